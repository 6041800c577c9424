/*
 * Collects per-VM rollback settings for a VM recovery wizard and turns them into recovery options.
 * The settings are the rollback method, chosen disks, power-on, proxy and, on servers detected by
 * isNW921, revert type and backing-disk deletion. Everything lives in savedHardDisks, keyed by VM
 * name: preProcessPage seeds defaults on the first arrival by Next, init restores saved entries on
 * a revisit, and processPage copies panel edits back into the map after each change. isPageValid,
 * the preview dialog, getReviewContents and getPageAttrs only read that map. getPageAttrs also
 * writes a "rollback saved vm" copy into wizard data, which init reads back on later visits.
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
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.I18N;

import java.awt.Dimension;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Most methods cast recoverWizard to RecoverWizard91 to reach the selected VMs, their backups,
 * vCenter data and proxy lists, so this page only works inside that wizard.
 */
public class ConfigureRollbackRecoveryPage extends RecoverCommonPage {
    /**
     * Position of the VM shown in the "rollback vm list" combo within getSelectedVMs(). It is
     * passed to getSelectedVMInfo, and the prev/next buttons keep it between 0 and size minus one.
     */
    private int selectedIndex = 0;
    /**
     * True while code is pushing stored values into the panel. The change events this causes then
     * neither clear the wizard sidebar nor overwrite the VM's map entry with half-loaded panel
     * state. Every place that sets it resets it to false afterwards.
     */
    boolean keepSidebar = false;
    /**
     * Per-VM settings keyed by VM name. Insertion order matters because getPreviewDialogInstance
     * pairs the i-th key with getSelectedVMInfo(i). A value can be null when init restored an
     * empty saved list; the preview and getPageAttrs read null as having no settings.
     */
    protected Map<String, GtAttrList> savedHardDisks = new LinkedHashMap<String, GtAttrList>();
    /**
     * Key for the revert-type radio value inside a VM's settings list; getReviewContents also
     * passes it to I18N as the review label.
     */
    private static final String REVERT_TYPE = "Revert Type";
    /**
     * Key for the delete-backing-disk checkbox value; it is only written when isNW921 holds.
     */
    private static final String DELETE_BACKING_DISK = "Delete Backing Disk";
    /**
     * Key for the chosen proxy in a VM's settings; fetchInitialAttributes seeds it with an empty
     * string.
     */
    private final String RECOVERY_PROXY = "recovery_proxy"; 

    /**
     * @param wizardObj :
     */
    public ConfigureRollbackRecoveryPage(RecoverWizard91 wizardObj) {
        // Only stores the wizard through the superclass; panel state is set later by
        // preProcessPage or init.
        super(wizardObj);
    }

    /**
     * Called just before a wizard is shown.
     * 
     * This code initializes the web page based on previous user selections.
     * 
     * @param obj GtObject object
     */
    @Override
    public boolean init(GtObject obj) {
        // Only do this stuff if we are not creating a new recovery
        if (!recoverWizard.isCreate()) {
            // Skip when the current page is the check results page
            if (!getWizard().isCurrentPageName(
                    "page_check_results")) {
                // Index of the furthest page the user has reached. It is compared with the index
                // of "page_vm_rollback_options" to tell whether this page ever held data worth
                // restoring.
                int furthest = getWizard().getFurthestPage();
                String recoveryMethod = getPanel().getRadioSelectedInPanel(
                        "recovery method radio");
                if (recoveryMethod.equals(NetWorkerConstants.GTA_RECOVERY_METHOD_ROLLBACK)) {
                    // If the furthest page we went was before Snapshot VM
                    // Rollback page, then there is no point in processing
                    // any data so don't do anything
                    if (furthest >= getWizard().getPageIndex(
                            "page_vm_rollback_options")) {
                        // Collects the saved VM names that are still selected, in saved order, and
                        // becomes the choice list of the VM combo.
                        GtValueList vmList = new GtValueList();
                        GtValueList vmHDList = recoverWizard
                                .getWizardDataValueList("rollback saved vm");
                        GtValue selectedVm = recoverWizard.getWizardDataValue(
                                "rollbackselectedvm");
                        // Fill in the previous vm values if we can
                        if ((vmHDList != null) && (!vmHDList.isEmpty())) {
                            // Each saved entry holds "rollbackvmname" and "rollbackval", the same
                            // shape getPageAttrs writes. Entries for VMs no longer selected are
                            // skipped, so their settings are dropped from the map.
                            for (int i = 0; i < vmHDList.size(); i++) {
                                GtAttrList vmAttrs = vmHDList.get(i).getAttrListValue();
                                GtValue rollbackVmName = vmAttrs.getSingleValueForAttr(
                                        "rollbackvmname");
                                if (((RecoverWizard91) recoverWizard).getSelectedVMs().contains(
                                        rollbackVmName.getStringValue())) {
                                    GtValue rollbackVal = vmAttrs.getSingleValueForAttr(
                                            "rollbackval");
                                    GtAttrList rollbackValAttrs = rollbackVal.getAttrListValue();
                                    vmList.add(rollbackVmName);
                                    // Record the index of the selected vm
                                    if (rollbackVmName.getStringValue().equals(
                                            selectedVm.getStringValue())) {
                                        // The index is looked up in getSelectedVMs(), not in the
                                        // saved list. For example, with selected VMs [a, b, c] and
                                        // saved selection "b", selectedIndex becomes 1 even if "b"
                                        // was saved first.
                                        selectedIndex = ((RecoverWizard91) recoverWizard)
                                                .getSelectedVMs().indexOf(
                                                        selectedVm.getStringValue());

                                    }
                                    // An empty or missing saved list keeps the VM as a key with a
                                    // null value. getPageAttrs writes such entries as empty lists,
                                    // so a round trip keeps them null.
                                    if ((rollbackValAttrs == null) || (rollbackValAttrs.isEmpty())) {
                                        savedHardDisks.put(rollbackVmName.getStringValue(), null);
                                    } else {
                                        savedHardDisks.put(rollbackVmName.getStringValue(),
                                                rollbackValAttrs);
                                    }
                                }
                            } // end for loop

                        } // end if for vmhdlist
                          // Fall back to the first selected VM
                        if (selectedIndex == 0) {
                            // Index 0 covers both no match and a saved selection that was the
                            // first VM; either way the first selected VM is shown.
                            selectedVm = new GtValue(((RecoverWizard91) recoverWizard)
                                    .getSelectedVMs().get(0));
                        }

                        // Replaces the combo's choices with the restored names and then selects
                        // selectedVm. The choices must be set first so the value can be chosen.
                        GtAttrList domainList = new GtAttrList();
                        GtAttr domainAttr = new GtAttr("domain");
                        domainAttr.addValueList(vmList);
                        domainList.addAttr(domainAttr);
                        getPanel().updateMeta(
                                new GtAttr("wizard_base.rollback vm list", new GtValue(
                                        domainList)));
                        getPanel().setValueForAttrInPanel("wizard_base.rollback vm list",
                                selectedVm);
                        // Stored settings of the VM now displayed; they prefill the revert type,
                        // power, delete and proxy controls below.
                        GtAttrList hardDiskAttr = savedHardDisks.get(selectedVm.getStringValue());

                        // Rebuilds the proxy choices for the vCenter currently chosen in the panel
                        // before the stored proxy is written into the proxy control.
                        String vCenterDefault = getPanel()
                                .getStringValueForAttrInPanel(
                                        "wizard_base.recovery type vcenter",
                                        "recovery type vcenter");
                        updateProxyList(vCenterDefault);

                        String revertTypeAttrVal = null;
                        // The revert type is restored only for isNW921 servers; when the stored
                        // list has no revert type, the data-only choice is selected.
                        if (NetWorkerUtil.isNW921(recoverWizard.getServiceProvider())) {
                            GtValue revertTypeAttr = hardDiskAttr
                                    .getSingleValueForAttr(REVERT_TYPE);
                            if (revertTypeAttr != null) {
                                revertTypeAttrVal = revertTypeAttr.getStringValue();
                                getPanel().selectRadioInPanel(
                                        "rollback type radio",
                                        revertTypeAttrVal);
                            } else {
                                getPanel()
                                        .selectRadioInPanel(
                                                "rollback type radio",
                                                NetWorkerConstants.GTA_ROLLBACK_TYPE_DATA);
                            }
                            // Data-only rollback hides the delete-backing-disk option, which
                            // matches processPage's handling of the "rollback type radio".
                            if (getPanel().getRadioSelectedInPanel(
                                    "rollback type radio").equals(
                                    NetWorkerConstants.GTA_ROLLBACK_TYPE_DATA)) {
                                getPanel()
                                        .setFlagForAttrInPanel(
                                                "wizard_base.rollback vm disk delete config change",
                                                "invisible", true);
                            }
                        }

                        // set the flag to allow us to keep the sidebar
                        keepSidebar = true;
                        // Each control is only overwritten when the stored list has that key;
                        // otherwise the panel keeps its current value.
                        if (hardDiskAttr.getSingleValueForAttr("Power on Option")!= null) {
                            getPanel().setValueForAttrInPanel("wizard_base.rollback vm power",
                                    hardDiskAttr.getSingleValueForAttr("Power on Option"));
                        }
                        if (NetWorkerUtil.isNW921(recoverWizard.getServiceProvider())) {
                            if (hardDiskAttr.getSingleValueForAttr("Delete Backing Disk") != null) {
                                getPanel().setValueForAttrInPanel(
                                        "wizard_base.rollback vm disk delete config change",
                                        hardDiskAttr.getSingleValueForAttr("Delete Backing Disk"));
                            }
                        }
                        if (hardDiskAttr.getSingleValueForAttr(RECOVERY_PROXY) != null) {
                            getPanel().setValueForAttrInPanel(
                                    "wizard_base.rollback vproxy selection",
                                    hardDiskAttr.getSingleValueForAttr(RECOVERY_PROXY));
                        }

                        // unset the flag
                        keepSidebar = false;
                        // check if an error message has to be displayed for
                        // the
                        // first vm
                        GtAttrList vmInfoAttrs = ((RecoverWizard91) recoverWizard)
                                .getVMToRecoverPage().getSelectedVMInfo(selectedIndex);
                        if (vmInfoAttrs != null) {
                            checkConfigChange(vmInfoAttrs);
                        }
                        // if single vm to recover, hide the recover
                        // multiple
                        // panel
                        handleMultiVMRecoverPanel();

                        // set the current page to the proper page
                        if ((getWizard().getFurthestPage() > getWizard().getPageIndex(
                                "page_vm_rollback_options"))
                                && (!postProcessing())) {
                            recoverWizard.getWizard().setCurrentPage(
                                    recoverWizard.page
                                            .getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_ROLLBACK_OPTIONS_TITLE));
                        }

                    }// furthest check

                }// recovery method check

            }// return from check-results

        }
        // Runs on every init, in create mode too: servers that fail isNW921 get the
        // config-and-data revert option hidden through the radio's "hidden" meta.
        if (!NetWorkerUtil.isNW921(recoverWizard.getServiceProvider())) {
            GtAttr hideRadio = new GtAttr("hidden",
                    GtValue.GT_STRING);
            hideRadio.addValue(new GtValue(NetWorkerConstants.GTA_ROLLBACK_TYPE_CONFIG_DATA));
            GtAttrList list = new GtAttrList();
            list.addAttr(hideRadio);
            getPanel()
                    .updateMeta(
                            new GtAttr(
                                    "rollback type radio",
                                    new GtValue(
                                            list)));

        }
        // Refreshes the warning from the current map contents.
        setWarnMessage();
        return true;

    }

    /**
     * Shows the "rollback vm configure panel" exactly when isMultiVMRecover() is true.
     */
    private void handleMultiVMRecoverPanel() {
        GtAttr attr = new GtAttr("visible",
                new GtValue(((RecoverWizard91) recoverWizard).isMultiVMRecover()));
        GtAttrList al = new GtAttrList();
        al.addAttr(attr);
        attr = new GtAttr("rollback vm configure panel", new GtValue(al));
        getPanel().updateMeta(attr);

    }

    /**
     * Puts the page back to first-visit defaults: all disks, empty disk choices, power off, delete
     * option hidden. The map is replaced with a new object, so old entries are discarded rather
     * than reused.
     */
    private void resetPage() {
        selectedIndex = 0;
        keepSidebar = false;
        savedHardDisks = new LinkedHashMap<String, GtAttrList>();
        getPanel().selectRadioInPanel("rollback method radio",
                NetWorkerConstants.GTA_ROLLBACK_ALLDISKS);
        GtValueList diskNames = new GtValueList();
        GtAttr disksAttr = new GtAttr("domain", GtValue.GT_STRING);
        disksAttr.addValueList(diskNames);
        getPanel().updateMeta(new GtAttr("wizard_base.rollback disk selection", new GtValue(disksAttr)));
        getPanel().setValueListForAttrInPanel("wizard_base.rollback disk selection",
                new GtValueList());
        getPanel().setValueForAttrInPanel("wizard_base.rollback vm power",
                new GtValue(false));
        getPanel().setFlagForAttrInPanel("wizard_base.rollback vm disk delete config change", "invisible", true);
        handleMultiVMRecoverPanel();

    }

    /**
     * @param vmInfo
     */
    private void checkConfigChange(GtAttrList vmInfo) {
        boolean configWarning = false;
        boolean powerWarning = false;
        // "moref-id" must be present in vmInfo; the lookup below uses it against the vCenter's VM
        // list.
        String morefId = vmInfo.getSingleValueForAttr("moref-id").getStringValue();
        GtValue changeVersionInSaveset = vmInfo.getSingleValueForAttr("change-version");

        // Look up the VM in the selected vCenter
        String vCenterDefault = getPanel().getStringValueForAttrInPanel("wizard_base.recovery type vcenter", "recovery type vcenter");
        GtValue defaultvCenter = ((RecoverWizard91) recoverWizard).getVCenterInfo(vCenterDefault);
        SelectTheVMRecoveryMethodPage vmMethodPage = (SelectTheVMRecoveryMethodPage) ((RecoverWizard91) recoverWizard)
                .getPageByName(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_RECOVERY_METHOD_TITLE);
        GtValue vm = null;
        if (defaultvCenter != null) {
            vm = vmMethodPage
                    .findVMByMorId(morefId, defaultvCenter.getAttrListValue());
        }
        // A VM missing from the vCenter gives only the config warning; the power check needs the
        // live VM, so it is skipped.
        if (vm == null) {
            configWarning = true;

        }else{
            // If either side lacks a change-version, no config warning comes from this check.
            if (changeVersionInSaveset != null) {
                // Get the changeversion from the VM in vCenter
                GtValue changeVersionInVcenter = vm.getAttrListValue().getSingleValueForAttr(
                        "change-version");

                // check if the changeversion saved in the save set and the
                // vcenter match
                if (changeVersionInVcenter != null
                        && !changeVersionInVcenter.getStringValue().equals(
                                changeVersionInSaveset.getStringValue())) {
                    configWarning = true;

                }
            }

            // check the power state
            GtValue ps = vm.getAttrListValue().getSingleValueForAttr("power-state");

            // Power-on is read from the panel, not from savedHardDisks, so the check reflects an
            // edit that has not been saved yet.
            boolean isPowerOnSelected = getPanel().getValueForAttrInPanel("wizard_base.rollback vm power",
                    "rollback vm power").getBooleanValue();

            if (ps != null && ps.getStringValue().equals("on")
                    && (!isPowerOnSelected)) {
                powerWarning = true;
            }

        }
        
        // On isNW921 servers the config-and-data revert type clears the config warning; that type
        // also recovers the configuration, as the -o B comment in getPageAttrs notes.
        if (configWarning && NetWorkerUtil.isNW921(recoverWizard.getServiceProvider())) {
            if (getPanel().getRadioSelectedInPanel("rollback type radio")
                    .equals(NetWorkerConstants.GTA_ROLLBACK_TYPE_CONFIG_DATA)) {
                configWarning = false;
            }
        }
        // Each comment is hidden when its warning is false.
        getPanel().setFlagForAttrInPanel("rollback diskwarning comment 1",
                "invisible", !configWarning);
        getPanel().setFlagForAttrInPanel("rollback diskwarning comment 2",
                "invisible", !powerWarning);

    }

    private void setWarnMessage() {
        // The warning message is hidden exactly when isPageValid() returns true.
        getPanel().setFlagForAttrInPanel("rollback warn msg",
                "invisible", isPageValid());

    }

    /**
     * Used for any work that needs to be done just before the wizard is shown.
     * 
     * This code enables/disables the wizard next button depending on whether or
     * not a selection has been made.
     * 
     * @return true - indicates the page is ready to be shown.
     * 
     */
    @Override
    public boolean preProcessPage(GtActionEvent e) {
        // enable the next button
        if (isPageValid()) {
            // This runs before the first-visit reset below. On a first visit the map is empty and
            // isPageValid() returns false, so the check is repeated once the defaults are seeded.
            recoverWizard.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);

        } else {
            // Next stays disabled until every VM in the map has a valid disk choice.
            recoverWizard.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
        }
        // First-visit setup only runs when this page is reached with the Next button.
        if (e.getCommand().equals(GwtWizard.NEXT_BUTTON)) {
            int furthest = getWizard().getFurthestPage();
            // populate only if this page has not been reached yet
            if (furthest < getWizard().getPageIndex("page_vm_rollback_options")) {
                // if going to this page for the first time, reset the page to
                // default state
                resetPage();
                // Each selected VM gets a fresh default settings list. VM names are map keys, so
                // two selections with the same name share one entry.
                SelectTheVMToRecoverPage page = ((RecoverWizard91) recoverWizard)
                        .getVMToRecoverPage();
                List<String> vms = page.getSelectedVMs();
                for (String vmName : vms) {
                    savedHardDisks.put(vmName, fetchInitialAttributes());
                }
                // The combo's choices come from the previous page's domain list. The value read
                // just after is assumed to be the VM whose backup disks are listed.
                GtAttrList domainList = page.getSelectedVMDomainList();

                getPanel().updateMeta(
                        new GtAttr("wizard_base.rollback vm list", new GtValue(domainList)));
                GtValue val = getPanel().getValueForAttrInPanel(
                        "wizard_base.rollback vm list", "rollback vm list");
                // Uses the "Backup Disks" of that VM's chosen backup as the disk-selection
                // choices.
                GtAttrList attrList = ((RecoverWizard91) recoverWizard).getTargetBackupPage()
                        .getSavedBackup(val.getStringValue());
                GtValueList gtValueList = attrList.getValueListForAttr("Backup Disks");
                // Suppresses map writes and sidebar clearing while updateDisks and
                // checkConfigChange change panel controls.
                keepSidebar = true;
                updateDisks(gtValueList);
                // now get the data for the first vm and check if it has a
                // configuration error
                GtAttrList vmInfoAttrList = page.getSelectedVMInfo(0);
                // Index 0 pairs with the VM that the combo is taken to show first.
                checkConfigChange(vmInfoAttrList);

                keepSidebar = false;

                String vCenterDefault = getPanel().getStringValueForAttrInPanel("wizard_base.recovery type vcenter",
                        "recovery type vcenter");
                // Proxy choices are rebuilt and the selection set to an empty string, which
                // matches the empty RECOVERY_PROXY default in fetchInitialAttributes.
                if (vCenterDefault != null) {
                    updateProxyList(vCenterDefault);
                    getPanel().setValueForAttrInPanel("wizard_base.rollback vproxy selection",
                            new GtValue(""));

                }
                setWarnMessage();
                // Repeats the Next check now that the map holds defaults, all of which use the
                // all-disks method and so pass isPageValid.
                if (isPageValid()) {
                    recoverWizard.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
                }

            }
        }
        return true;

    }

    /**
     * Update the disks when a new vm is selected
     * 
     * @param vmBackupDisks
     */
    private void updateDisks(GtValueList vmBackupDisks) {
        // A null list leaves the current disk choices unchanged.
        if (vmBackupDisks != null) {
            GtValueList diskNames = new GtValueList();
            GtAttr disksAttr = new GtAttr("domain", GtValue.GT_STRING);
            for (GtValue val : vmBackupDisks) {
                // independent persistent disks cant be rolled back, so do not
                // allow them to be selected
                if (NetWorkerUtil.isNW194(recoverWizard.getServiceProvider())
                        && NetWorkerUtil.isIndependentPersistent(val)) {
                    continue;
                }
                // Disks without a display-name are skipped too. For example, three backup disks
                // with one independent persistent disk on such a server give two choices.
                GtValue diskName = val.getAttrListValue().getSingleValueForAttr("display-name");
                if (diskName != null) {
                    diskNames.addValue(diskName);
                }
            }
            disksAttr.addValueList(diskNames);
            // Only the choice list changes here; the selected disks are set separately by the
            // caller.
            getPanel().updateMeta(new GtAttr("wizard_base.rollback disk selection", new GtValue(disksAttr)));

        }
    }

    /**
     * Handles user interaction with the rollback options panel.
     * 
     * @param e :
     * @return boolean :
     */
    @Override
    public boolean processPage(GtActionEvent e) {
        // Handles both radios, then saves the panel for the VM shown in the combo.
        if (e.isCommand("selectionChanged")
                && (e.getName().equals("rollback method radio") || e.getName()
                        .equals("rollback type radio"))) {
            GtValue vmValue = getPanel().getValueForAttrInPanel("wizard_base.rollback vm list",
                    "rollback vm list");
            if (e.getName().equals("rollback method radio")) {
                // Switching to all disks empties the disk selection, so the saved entry then
                // carries no stale disk list.
                if (((String) e.getData()).equals(NetWorkerConstants.GTA_ROLLBACK_ALLDISKS)) {
                    getPanel().setValueListForAttrInPanel("wizard_base.rollback disk selection",
                            new GtValueList());
                }
            } else if (e.getName().equals("rollback type radio")) {
                String selectedRadioValue = (String) e.getData();
                if (selectedRadioValue.equals(NetWorkerConstants.GTA_ROLLBACK_TYPE_DATA)) {
                    getPanel().setFlagForAttrInPanel(
                            "wizard_base.rollback vm disk delete config change",
                            "invisible", true);
                } else {
                    // Show the delete backing-disk option when Config and
                    // Data is selected
                    getPanel().setFlagForAttrInPanel(
                            "wizard_base.rollback vm disk delete config change",
                            "invisible", false);
                }
                // Reruns the warnings, since the revert type decides whether the config warning is
                // shown.
                GtAttrList attrList2 = ((RecoverWizard91) recoverWizard).getVMToRecoverPage()
                        .getSelectedVMInfo(selectedIndex);
                if (attrList2 != null) {
                    checkConfigChange(attrList2);
                }
            }
            // Replaces the VM's whole stored list with a fresh read of the panel, unless the page
            // is loading values itself.
            if (!keepSidebar) {
                savedHardDisks.put(vmValue.getStringValue(), loadPropertiesFromPanel());
            }
            // Any edit made after the user had gone further clears the sidebar, except while
            // keepSidebar is set.
            int furthest = getWizard().getFurthestPage();
            if ((furthest > getWizard().getPageIndex("page_vm_rollback_options"))) {
                if (!keepSidebar) {
                    getWizard().clearSidebar();
                }
            }
            setWarnMessage();
        }
        // Checks independent of the radio block above: disk list edits save the panel and refresh
        // the warning the same way.
        if (e.isCommand("dataChanged")
                && (e.getName().equals("wizard_base.rollback disk selection"))) {
            int furthest = getWizard().getFurthestPage();
            if ((furthest > getWizard().getPageIndex("page_vm_rollback_options"))) {
                if (!keepSidebar) {
                    getWizard().clearSidebar();
                }
            }
            GtValue vmValue = getPanel().getValueForAttrInPanel("wizard_base.rollback vm list",
                    "rollback vm list");
            if (!keepSidebar) {
                savedHardDisks.put(vmValue.getStringValue(), loadPropertiesFromPanel());
            }
            setWarnMessage();

        }
        // From here on only one branch runs, chosen by the event name.
        if (e.getName().equals("wizard_base.rollback vm list")) {
            if (e.isCommand("selectionChanged")) {// this means a
                                                  // combobox
                                                  // selection was
                                                  // made
                GtValue val = getPanel().getValueForAttrInPanel(
                        "wizard_base.rollback vm list", "rollback vm list");
                // Takes the combo's own index; this assumes the combo lists VMs in the order of
                // getSelectedVMs(), which the prev/next buttons index.
                selectedIndex = ((ComboBoxGtAttrDisplay) e.getSource()).getSelectedIndex();
                GtAttrList attrList = ((RecoverWizard91) recoverWizard).getTargetBackupPage()
                        .getSavedBackup(val.getStringValue());
                GtValueList gtValueList = attrList.getValueListForAttr("Backup Disks");
                // Settings saved earlier for the newly chosen VM, pushed into the panel below
                // while keepSidebar blocks saving.
                GtAttrList hardDiskAttr = savedHardDisks.get(val.getStringValue());

                // set the flag to allow us to keep the sidebar
                keepSidebar = true;

                updateDisks(gtValueList);
                // Only keys present in the stored list are applied; missing ones leave the panel
                // showing the previous VM's value.
                if (hardDiskAttr.getAttr("rollback method radio") != null) {
                    GtValue radio = hardDiskAttr
                            .getSingleValueForAttr("rollback method radio");
                    getPanel().selectRadioInPanel("rollback method radio",
                            radio.getStringValue());

                }

                // now for the hardwares
                if (hardDiskAttr.getValueListForAttr("Rollback Disks") != null) {
                    getPanel().setValueListForAttrInPanel(
                            "wizard_base.rollback disk selection",
                            hardDiskAttr.getValueListForAttr("Rollback Disks"));
                }

                if (hardDiskAttr.getSingleValueForAttr("Power on Option") != null) {
                    getPanel().setValueForAttrInPanel("wizard_base.rollback vm power",
                            hardDiskAttr.getSingleValueForAttr("Power on Option"));
                }
                if (hardDiskAttr.getSingleValueForAttr(RECOVERY_PROXY) != null) {
                    getPanel().setValueForAttrInPanel(
                            "wizard_base.rollback vproxy selection",
                            hardDiskAttr.getSingleValueForAttr(RECOVERY_PROXY));

                }
                if (NetWorkerUtil.isNW921(recoverWizard.getServiceProvider())) {
                    if (hardDiskAttr.getSingleValueForAttr(DELETE_BACKING_DISK) != null) {
                        getPanel().setValueForAttrInPanel(
                                "wizard_base.rollback vm disk delete config change",
                                hardDiskAttr.getSingleValueForAttr(DELETE_BACKING_DISK));
                    }
                }
                String revertTypeAttrVal = null;
                if (hardDiskAttr.getSingleValueForAttr(REVERT_TYPE) != null) {
                    revertTypeAttrVal = hardDiskAttr.getSingleValueForAttr(REVERT_TYPE)
                            .getStringValue();
                    getPanel().selectRadioInPanel(
                            "rollback type radio", revertTypeAttrVal);
                }
                // check if an error message has to be displayed for the current
                // vm
                GtAttrList attrList2 = ((RecoverWizard91) recoverWizard).getVMToRecoverPage()
                        .getSelectedVMInfo(selectedIndex);
                // The check runs only when the revert type is unset or data-only. With
                // config-and-data, the warning flags keep their previous state.
                if (attrList2 != null
                        && (revertTypeAttrVal == null || revertTypeAttrVal
                                .equals(NetWorkerConstants.GTA_ROLLBACK_TYPE_DATA))) {
                    checkConfigChange(attrList2);
                }
                // unset the flag
                keepSidebar = false;
            }
        } else if (e.getName().equals("rollback prev button")) {
            // The bounds check keeps the index at 0 or above; at the first VM the button does
            // nothing.
            if (selectedIndex - 1 >= 0) {
                selectedIndex--;
                String prevVM = ((RecoverWizard91) recoverWizard).getSelectedVMs().get(
                        selectedIndex);
                getPanel().setValueForAttrInPanel("wizard_base.rollback vm list",
                        new GtValue(prevVM));
            }
        } else if (e.getName().equals("rollback next button")) {
            // The upper bound keeps the index below the number of selected VMs; at the last VM the
            // button does nothing.
            if (selectedIndex + 1 < ((RecoverWizard91) recoverWizard).getSelectedVMs().size()) {
                selectedIndex++;
                String nextVM = ((RecoverWizard91) recoverWizard).getSelectedVMs().get(
                        selectedIndex);
                getPanel().setValueForAttrInPanel("wizard_base.rollback vm list",
                        new GtValue(nextVM));
            }
        } else if (e.getName().equals("rollback preview button")) {
            // open the preview vm dialog
            GtObject previewDialogMeta = Util.getGuiMetaObject(
                    ConfigureRollbackRecoveryPage.class,
                    "/oily/nwadmin/meta",
                    "recover_preview_vm_meta");
            GwtDialog previewDialog = new GwtDialog(recoverWizard.getServiceProvider(),
                    I18N.JI18N(153443, "Preview of all Virtual Machines"), true, null,
                    new String[] { GwtDialog.OK_BUTTON }, new String[] { GwtDialog.OK_BUTTON },
                    null, GwtDialog.OK_BUTTON, null, previewDialogMeta, null, null, null, false,
                    null, null);
            previewDialog.setSize(new Dimension(600, 250));
            recoverWizard.getWizard().addDialogHelp(previewDialogMeta,
                    "recover_preview_vm_meta");
            // Fills the "preview vm table" before show so the rows are present when the dialog
            // opens.
            getPreviewDialogInstance(previewDialog);
            previewDialog.show();
        } else if (e.isName("wizard_base.rollback vm power")) {
            // Power changes are saved and the checks rerun so the power warning follows the
            // checkbox.
            int furthest = getWizard().getFurthestPage();
            if ((furthest > getWizard().getPageIndex("page_vm_rollback_options"))) {
                if (!keepSidebar) {
                    getWizard().clearSidebar();
                }
            }
            GtValue vmValue = getPanel().getValueForAttrInPanel("wizard_base.rollback vm list",
                    "rollback vm list");
            if (!keepSidebar) {
                savedHardDisks.put(vmValue.getStringValue(), loadPropertiesFromPanel());
            }

            GtAttrList attrList2 = ((RecoverWizard91) recoverWizard).getVMToRecoverPage()
                    .getSelectedVMInfo(selectedIndex);
            if (attrList2 != null) {
                checkConfigChange(attrList2);
            }
        } else if (e.isName("wizard_base.rollback vproxy selection")) {
            int furthest = getWizard().getFurthestPage();
            if ((furthest > getWizard().getPageIndex("page_vm_rollback_options"))) {
                if (!keepSidebar) {
                    getWizard().clearSidebar();
                }
            }
            GtValue vmValue = getPanel().getValueForAttrInPanel("wizard_base.rollback vm list",
                    "rollback vm list");

            // Updates the stored RECOVERY_PROXY value in place instead of rereading the whole
            // panel. If the entry lacks that key, the change is not stored; no proxy stores an
            // empty string.
            GtAttrList attrList = savedHardDisks.get(vmValue.getStringValue());
            GtValue value = attrList.getSingleValueForAttr(RECOVERY_PROXY); 
            GtValue proxy = getVproxy();
            if (value != null){
                if (proxy != null){
                    value.setStringValue(proxy.getStringValue());
                } else {
                    value.setStringValue("");
                }
            }

        } else if (e.isName("wizard_base.rollback vm disk delete config change")) {
            // The delete-backing-disk checkbox saves the whole panel for the current VM, like the
            // other controls.
            int furthest = getWizard().getFurthestPage();
            if ((furthest > getWizard().getPageIndex("page_vm_rollback_options"))) {
                if (!keepSidebar) {
                    getWizard().clearSidebar();
                }
            }
            GtValue vmValue = getPanel().getValueForAttrInPanel("wizard_base.rollback vm list",
                    "rollback vm list");
            if (!keepSidebar) {
                savedHardDisks.put(vmValue.getStringValue(), loadPropertiesFromPanel());
            }
        }
        return true;
    }

    /**
     * Returns the panel's current proxy value, which may be null when nothing is chosen.
     */
    public GtValue getVproxy() {
        return getPanel().getValueForAttrInPanel("wizard_base.rollback vproxy selection",
                "rollback vproxy selection"); 
    }

    /**
     * This method creates an Attrlist for the required fileds of a vm which can
     * be set on the recover panel.
     * 
     * @return GtAttrList :
     */
    private GtAttrList fetchInitialAttributes() {
        // Default settings for one VM: all disks, power on false, empty proxy and, on isNW921
        // servers, delete backing disk false with data-only revert type. The keys match those
        // loadPropertiesFromPanel writes, so either list can be restored by processPage.
        GtAttrList wal = new GtAttrList();
        // set all the defaults for a vm
        // ROLLBACK_METHOD
        GtAttr radioGtrr = new GtAttr("rollback method radio", new GtValue(
                NetWorkerConstants.GTA_ROLLBACK_ALLDISKS));
        wal.addAttr(radioGtrr);
        // POWER ON OPTION
        GtValue powerOnValue = new GtValue(false);
        GtAttr powerOnGtAttr = new GtAttr("Power on Option", powerOnValue);
        wal.addAttr(powerOnGtAttr);
        
        GtValue recoveryVProxy = new GtValue(""); 
        GtAttr vProxyGtAttr = new GtAttr(RECOVERY_PROXY, recoveryVProxy);
        wal.addAttr(vProxyGtAttr);

        if (NetWorkerUtil.isNW921(recoverWizard.getServiceProvider())) {
            // DELETE BACKING DISK
            GtValue deleteBackingDisk = new GtValue(false);
            GtAttr deleteBackingDiskAttr = new GtAttr(DELETE_BACKING_DISK, deleteBackingDisk);
            wal.addAttr(deleteBackingDiskAttr);
            GtAttr revertType = new GtAttr(REVERT_TYPE, new GtValue(
                    NetWorkerConstants.GTA_ROLLBACK_TYPE_DATA));
            wal.addAttr(revertType);
        }

        return wal;
    }

    /**
     * Reads the settings of the current vm from the panel.
     * 
     * @return GtAttrList :
     */
    private GtAttrList loadPropertiesFromPanel() {
        GtAttrList wal = new GtAttrList();
        // First read the radio selection in panel
        String radioSelection = getPanel().getRadioSelectedInPanel(
                "rollback method radio");
        // Any radio value other than all disks is stored as selected disks.
        if (radioSelection.equals(NetWorkerConstants.GTA_ROLLBACK_ALLDISKS)) {
            GtValue radio = new GtValue(NetWorkerConstants.GTA_ROLLBACK_ALLDISKS);
            GtAttr radioGtrr = new GtAttr("rollback method radio",
                    radio);
            wal.addAttr(radioGtrr);

        } else {

            // An exception is shown in a dialog and the list is still returned. It then lacks
            // "Rollback Disks", so isPageValid reports the VM as invalid.
            try {
                GtValue radio = new GtValue(
                        NetWorkerConstants.GTA_ROLLBACK_SELECTEDDISKS);
                GtAttr radioGtrr = new GtAttr("rollback method radio",
                        radio);
                wal.addAttr(radioGtrr);
                GtValueList selectedDisks = getPanel().getValueListForAttrInPanel(
                        "wizard_base.rollback disk selection",
                        "rollback disk selection");
                if (selectedDisks != null) {
                    GtAttr backup = new GtAttr("Rollback Disks");
                    backup.addValueList(selectedDisks);
                    wal.addAttr(backup);
                }
            } catch (Exception ex) {
                GwtDialog.exceptionDialog(recoverWizard.getServiceProvider(), ex);
            }
        }
        // Power on is stored as read from the panel, without a null check.
        GtValue powerOnValue = getPanel().getValueForAttrInPanel("wizard_base.rollback vm power", "rollback vm power");
                
        GtAttr powerOnGtAttr = new GtAttr("Power on Option", powerOnValue);
        wal.addAttr(powerOnGtAttr);

        // Vproxy selection
        GtValue proxyValue = getPanel().getValueForAttrInPanel("wizard_base.rollback vproxy selection", "rollback vproxy selection");
        // The proxy key is written only when the panel has a value; without it, the vproxy handler
        // in processPage finds nothing to update.
        if (proxyValue != null) {
            GtAttr proxyGtAttr = new GtAttr(RECOVERY_PROXY, proxyValue);
            wal.addAttr(proxyGtAttr);
        }

        // Revert type and delete option are saved only for isNW921 servers, matching what init and
        // processPage restore.
        if (NetWorkerUtil.isNW921(recoverWizard.getServiceProvider())) {
            GtValue deleteBackingDisk = getPanel().getValueForAttrInPanel(
                    "wizard_base.rollback vm disk delete config change",
                    "rollback vm disk delete config change");
            GtAttr deleteBackingDiskAttr = new GtAttr(DELETE_BACKING_DISK, deleteBackingDisk);
            wal.addAttr(deleteBackingDiskAttr);
            String radioTypeName = getPanel().getRadioSelectedInPanel(
                    "rollback type radio");
            GtAttr revertType = new GtAttr(REVERT_TYPE,
                    new GtValue(radioTypeName));
            wal.addAttr(revertType);
        }
        return wal;

    }

    /**
     * Fills the preview dialog table with the rollback settings of every vm.
     * 
     * @param previewDialog
     */
    private void getPreviewDialogInstance(GwtDialog previewDialog) {
        // Builds one table row per map key. Counter i pairs the key with getSelectedVMInfo(i), so
        // rows line up only while map order equals the selection order set in preProcessPage.
        if (savedHardDisks.keySet().size() > 0) {
            GtValueList previewEntries = new GtValueList();
            int i = 0;

            for (Iterator<String> it = savedHardDisks.keySet().iterator(); it.hasNext();) {
                GtAttrList previewEntry = new GtAttrList();
                String vmName = it.next();
                SelectTheVMToRecoverPage page = ((RecoverWizard91) recoverWizard)
                        .getVMToRecoverPage();
                GtAttrList al = page.getSelectedVMInfo(i);
                // The row shows the VM name and, when present, the host name from the saveset
                // info.
                GtValue val = al.getSingleValueForAttr("name");
                GtAttr attr = new GtAttr("preview vm vmname", val);
                previewEntry.add(attr);
                val = al.getSingleValueForAttr("host-name");
                if (val != null) {
                    attr = new GtAttr("preview vm hostname", val);
                    previewEntry.add(attr);
                }
                GtAttrList savedVmHD = savedHardDisks.get(vmName);
                // A VM with no settings shows a zero time as its backup date and is marked
                // invalid.
                if (savedVmHD == null) {
                    attr = new GtAttr("preview vm backup date", GtValue.GT_TIME);
                    attr.addValue(GtValue.createGtValueTime(0));
                    previewEntry.add(attr);
                    attr = new GtAttr("preview vm config valid", new GtValue(
                            false));
                    previewEntry.add(attr);

                } else {
                    GtValue radioSel = savedVmHD
                            .getSingleValueForAttr("rollback method radio");
                    // Same rule as isPageValid(): all disks, or a non-empty Rollback Disks list.
                    if (radioSel != null
                            && radioSel.getStringValue().equals(
                                    NetWorkerConstants.GTA_ROLLBACK_ALLDISKS)) {
                        attr = new GtAttr("preview vm config valid", new GtValue(
                                true));
                        previewEntry.add(attr);
                    } else {
                        if (savedVmHD.getValueListForAttr("Rollback Disks") != null
                                && !savedVmHD.getValueListForAttr("Rollback Disks").isEmpty()) {
                            attr = new GtAttr("preview vm config valid", new GtValue(
                                    true));
                            previewEntry.add(attr);
                        } else {
                            attr = new GtAttr("preview vm config valid", new GtValue(
                                    false));
                            previewEntry.add(attr);
                        }
                    }
                    // The backup date comes from the chosen backup of that VM; with no saved
                    // backup a zero time is shown.
                    GtAttrList savedBackup = ((RecoverWizard91) recoverWizard)
                            .getTargetBackupPage().getSavedBackup(vmName);
                    if (savedBackup == null) {
                        attr = new GtAttr("preview vm backup date", GtValue.GT_TIME);
                        attr.addValue(GtValue.createGtValueTime(0));
                        previewEntry.add(attr);
                    } else {
                        attr = new GtAttr("preview vm backup date", savedBackup
                                .getSingleValueForAttr("backup date"));
                        previewEntry.add(attr);
                    }

                }
                previewEntries.addValue(new GtValue(previewEntry));
                i++;
            }
            previewDialog.getPanel().setValueListForAttrInPanel(
                    "preview vm table", previewEntries);

        }

    }

    /**
     * Used for any work that needs to be done once the wizard has been
     * validated and is closing. One use is to turn off the default wizard
     * action and take control of the wizard completion.
     * 
     * @param e Wizard action event object
     * @return true - true/false indicates whether wizard should continue (true)
     *         or if an error has occurred and it should NOT continue (false).
     */
    @Override
    public boolean postProcessPage(GtActionEvent e) {

        // Leaving the page is allowed or blocked by the power-state check below.
        return postProcessing();

    }

    /**
     * For each selected VM, looks up the live VM by moref-id in the chosen vCenter. The first VM
     * that is "on" while its stored power-on is false triggers one question dialog. Answering No
     * returns false and keeps the wizard here; any other button continues.
     */
    private boolean postProcessing() {
        // check if an error message has to be displayed for any vm
        List<String> vms = ((RecoverWizard91) recoverWizard).getSelectedVMs();
        SelectTheVMToRecoverPage page = ((RecoverWizard91) recoverWizard).getVMToRecoverPage();
        boolean displayErrorDialog = false;
        for (int i = 0; i < vms.size(); i++) {
            GtAttrList vmInfo = page.getSelectedVMInfo(i);
            String morefId = vmInfo.getSingleValueForAttr("moref-id").getStringValue();
            String vCenterDefault = getPanel().getStringValueForAttrInPanel("wizard_base.recovery type vcenter",
                    "recovery type vcenter");
            GtValue defaultvCenter = ((RecoverWizard91) recoverWizard).getVCenterInfo(vCenterDefault);
            SelectTheVMRecoveryMethodPage vmMethodPage = (SelectTheVMRecoveryMethodPage) ((RecoverWizard91) recoverWizard)
                    .getPageByName(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_RECOVERY_METHOD_TITLE);
            GtValue vmVal = null;
            if (defaultvCenter != null) {
                vmVal = vmMethodPage.findVMByMorId(morefId,
                        defaultvCenter.getAttrListValue());
            }
            // VMs not found in the vCenter are skipped and never trigger the question.
            if (vmVal != null) {
                GtValue ps = vmVal.getAttrListValue().getSingleValueForAttr("power-state");

                // Check the attrlist for hard disks to get the required
                // parameters for recovery
                GtAttrList hardDiskAttr = savedHardDisks.get(vms.get(i));
                // A missing "Power on Option" counts as false, so a running VM without it triggers
                // the question.
                boolean isPowerOnSelected = false;
                if (hardDiskAttr.getSingleValueForAttr("Power on Option") != null) {
                    isPowerOnSelected = hardDiskAttr.getSingleValueForAttr("Power on Option")
                            .getBooleanValue();
                }
                if (ps != null && ps.getStringValue().equals("on")
                        && (!isPowerOnSelected)) {
                    displayErrorDialog = true;
                    break;
                }

            }
        }

        if (displayErrorDialog) {
            String button = GwtDialog.questionDialog(recoverWizard.getServiceProvider(), I18N
                    .JI18N(155787, "Virtual Machine(s) will be powered OFF during recovery. Do you wish to continue?"));
            if (button.equals(GwtDialog.NO_BUTTON)) {
                return false;
            }
            return true;
        }
        return true;

    }

    /**
     * Determines if the page has been filled out correctly. Each vm must either
     * roll back all disks or have a disk selection.
     * 
     * @return boolean - true indicates page is valid; false indicates not
     *         filled out correctly.
     */
    @Override
    public boolean isPageValid() {
        // check the map and see if each element is valid
        // only if every element is valid then we should enble the continue
        // button
        boolean valid = false;
        for (Iterator<String> it = savedHardDisks.keySet().iterator(); it.hasNext();) {
            String vmName = it.next();
            GtAttrList savedVmHD = savedHardDisks.get(vmName);
            // A missing radio value falls through to the disk-list rule, so it is valid only with
            // a non-empty "Rollback Disks".
            GtValue radioSel = savedVmHD
                    .getSingleValueForAttr("rollback method radio");
            if (radioSel != null
                    && radioSel.getStringValue().equals(NetWorkerConstants.GTA_ROLLBACK_ALLDISKS)) {
                valid = true;

            } else {
                if (savedVmHD.getValueListForAttr("Rollback Disks") == null
                        || savedVmHD.getValueListForAttr("Rollback Disks").isEmpty()) {
                    valid = false;
                    break;
                } else {
                    valid = true;
                    continue;
                }
            }

        }
        return valid;

    }

    /**
     * Determines if the page needs confirmation from the user before moving
     * on...
     * 
     * @return boolean - true indicates the "Next" action should ask for
     *         confirmation; false indicates confirmation is not needed.
     */
    @Override
    public boolean getUserConfirmation() {
        // Always asks for confirmation.
        return true;

    }

    /**
     * Gets the review text for the rollback settings of a single vm.
     * 
     * @return String - String that represents the contents of the Review pane
     *         for this vm.
     */
    @Override
    public String getReviewContents(int vmIndex) {
        // vmIndex indexes getSelectedVMs(); a VM with no map entry yields an empty string.
        String selectedVm = ((RecoverWizard91) recoverWizard).getSelectedVMs().get(
                vmIndex);
        GtAttrList attrList = savedHardDisks.get(selectedVm);
        StringBuilder results = new StringBuilder();
        String displayText = "";
        if (attrList != null) {
            GtValue typeRadio = attrList.getSingleValueForAttr(REVERT_TYPE);
            if (typeRadio != null) {
                addReviewItem(results, I18N.JI18N(173378, REVERT_TYPE), typeRadio
                        .getStringValue());
            }
            // "rollback method radio" must be present in the stored list; only the selected-disks
            // value lists disk names, any other value shows "All".
            if (attrList.getSingleValueForAttr("rollback method radio")
                    .getStringValue().equals(NetWorkerConstants.GTA_ROLLBACK_SELECTEDDISKS)) {
                GtValueList diskList = attrList
                        .getValueListForAttr("Rollback Disks");
                if (diskList != null) {
                    for (GtValue disk : diskList) {
                        // Builds ", d1, d2" and then removes the first comma. For disks d1 and d2
                        // the text becomes " d1, d2" with a leading space.
                        if (disk.getStringValue() != null) {
                            displayText = displayText + ", " + disk.getStringValue();
                        }
                    }
                    displayText = displayText.replaceFirst(",", "");
                }

            } else {
                displayText = "All";
            }
            addReviewItem(results, I18N.JI18N(151532, "Disks"), displayText);

            boolean isPowerOnSelected = false;
            if (attrList.getSingleValueForAttr("Power on Option") != null) {
                isPowerOnSelected = attrList.getSingleValueForAttr("Power on Option")
                        .getBooleanValue();
            }
            addReviewItem(results, I18N.JI18N(151726, "Power On"), String
                    .valueOf(isPowerOnSelected));
            String proxy=null;
            // A missing proxy key passes null as the review value.
            if(attrList.getSingleValueForAttr(RECOVERY_PROXY) != null) {
                proxy = attrList.getSingleValueForAttr(RECOVERY_PROXY)
                .getStringValue();
            }
            addReviewItem(results, I18N.JI18N(181587, "Selected vProxy"),proxy);

            // the delete backing disk option is shown regardless of the revert type
            if (NetWorkerUtil.isNW921(recoverWizard.getServiceProvider())) {
                boolean deleteBackingDisk = false;
                if (attrList.getSingleValueForAttr(DELETE_BACKING_DISK) != null) {
                    deleteBackingDisk = attrList.getSingleValueForAttr(DELETE_BACKING_DISK)
                            .getBooleanValue();
                }
                addReviewItem(results,
                        I18N.JI18N(173377, "Delete existing disk in case of disk configuration mismatch"),
                        String.valueOf(deleteBackingDisk));
            }
        }
        return results.toString();

    }

    /**
     * Get this pages attribute list.
     * 
     * @return Gt attribute list.
     */
    @Override
    public GtAttrList getPageAttrs() {
        // Builds one option string per selected VM, in selection order; morefs must have the same
        // order and size because morefs.get(i) follows vms.get(i).
        GtAttr options = new GtAttr("recover options", GtValue.GT_STRING);
        List<String> morefs = ((RecoverWizard91) recoverWizard).getSelectedVMMorefs();
        List<String> vms = ((RecoverWizard91) recoverWizard).getSelectedVMs();
        for (int i = 0; i < vms.size(); i++) {
            String vm = vms.get(i);
            StringBuilder sb = new StringBuilder();
            GtAttrList attrList = savedHardDisks.get(vm);
            if (attrList != null) {
                if (attrList.getSingleValueForAttr("rollback method radio")
                        .getStringValue().equals(NetWorkerConstants.GTA_ROLLBACK_SELECTEDDISKS)) {
                    GtValueList diskList = attrList
                            .getValueListForAttr("Rollback Disks");
                    if (diskList != null) {
                        GtAttrList attrs = ((RecoverWizard91) recoverWizard).getTargetBackupPage()
                                .getSavedBackup(vm);
                        GtValueList selectedBackupDisks = attrs
                                .getValueListForAttr("Backup Disks");
                        // For each chosen disk name, the first backup disk with the same
                        // display-name adds " -d 'name/disk-key/datastore-moref'". For example,
                        // disk D with key 2000 and datastore M adds -d 'D/2000/M'. Chosen names
                        // with no matching backup disk add nothing.
                        for (GtValue disk : diskList) {
                            for (GtValue val : selectedBackupDisks) {
                                GtValue diskName = val.getAttrListValue()
                                        .getSingleValueForAttr("display-name");
                                if (diskName != null
                                        && disk.getStringValue() != null
                                        && disk.getStringValue().equals(diskName.getStringValue())) {
                                    sb.append(" -d ");
                                    sb.append("'");
                                    sb.append(disk.getStringValue());
                                    sb.append("/");
                                    // "disk-key" and "datastore-moref" must be present on a
                                    // matched backup disk; the values are read without null
                                    // checks.
                                    int diskKey = val.getAttrListValue()
                                            .getSingleValueForAttr("disk-key").getIntValue();
                                    sb.append(diskKey);
                                    sb.append("/");
                                    String datastoreId = val.getAttrListValue()
                                            .getSingleValueForAttr("datastore-moref")
                                            .getStringValue();
                                    sb.append(datastoreId);
                                    sb.append("'");
                                    break;
                                }
                            }
                        }
                    }

                }
                boolean isPowerOnSelected = false;
                if (attrList.getSingleValueForAttr("Power on Option") != null) {
                    isPowerOnSelected = attrList.getSingleValueForAttr("Power on Option")
                            .getBooleanValue();
                }
                // Power on adds " -o P"; a missing option counts as false and adds nothing.
                if (isPowerOnSelected) {
                    sb.append(" -o P");
                }
                if (NetWorkerUtil.isNW921(recoverWizard.getServiceProvider())) {
                    GtValue typeRadio = attrList.getSingleValueForAttr(REVERT_TYPE);
                    if (typeRadio != null
                            && typeRadio.getStringValue().equals(
                                    NetWorkerConstants.GTA_ROLLBACK_TYPE_CONFIG_DATA)) {
                        sb.append(" -o B");/* ask nwrecover to recover the configuration as well as the data */
                    }

                    // A true delete-backing-disk setting adds " -o F"; the flag is only considered
                    // for isNW921 servers.
                    boolean deleteBackingDisk = false;
                    if (attrList.getSingleValueForAttr(DELETE_BACKING_DISK) != null) {
                        deleteBackingDisk = attrList.getSingleValueForAttr(DELETE_BACKING_DISK)
                                .getBooleanValue();
                    }
                    if (deleteBackingDisk) {
                        sb.append(" -o F");
                    }
                }

                // Handle Vproxy selection
                GtValue vProxy = attrList.getSingleValueForAttr(RECOVERY_PROXY);
                // A proxy is added only when its string value is non-empty, so the empty default
                // adds nothing.
                if (vProxy != null && vProxy.getStringValue() != null && !vProxy.getStringValue().isEmpty()){
                    sb.append(" -p ");
                    sb.append(vProxy);
                }

            }

            // Override vCenter server information.
            String vCenter = getPanel().getStringValueForAttrInPanel("wizard_base.recovery type vcenter", "recovery type vcenter");
            // The vCenter is added for every VM, even one with no stored settings, as long as the
            // panel has a value.
            if (vCenter != null){
                sb.append(" -c ");
                sb.append(vCenter);
            } 


            // The moref always ends the string. A full example: " -d 'D/2000/M' -o P -c V -M m1".
            sb.append(" -M ");
            sb.append(morefs.get(i));
            options.addValue(new GtValue(sb.toString()));
        }

        // Also store the values in the case we come back to this page
        GtAttrList al = new GtAttrList();
        // Stores each map entry as "rollbackvmname" plus "rollbackval", the shape init reads from
        // "rollback saved vm". A null entry is stored as an empty list, which init turns back into
        // null.
        GtAttr hardDiskAttr = new GtAttr("rollback saved vm");
        GtValueList vals = new GtValueList();
        for (Iterator<String> it = savedHardDisks.keySet().iterator(); it.hasNext();) {
            GtValue val = null;
            String vmName = it.next();
            GtAttrList gtAttrList = savedHardDisks.get(vmName);
            if (gtAttrList != null) {
                val = new GtValue(gtAttrList);
            } else {
                val = new GtValue(new GtAttrList());

            }
            // Now store them in GtValueList
            GtAttr vmIndexAttr = new GtAttr("rollbackvmname", new GtValue(
                    vmName));
            GtAttr rollbackValAttr = new GtAttr("rollbackval", val);
            GtAttrList attrs = new GtAttrList();
            attrs.add(vmIndexAttr);
            attrs.add(rollbackValAttr);
            vals.add(new GtValue(attrs));
        }
        GtAttrList attrList = new GtAttrList();
        hardDiskAttr.addValueList(vals);
        attrList.add(hardDiskAttr);
        // now also save the last selected vm
        GtValue val = getPanel().getValueForAttrInPanel("wizard_base.rollback vm list",
                "rollback vm list");
        // Saves the combo's VM under "rollbackselectedvm" so init can show the same VM again.
        attrList.add(new GtAttr("rollbackselectedvm", val));
        GtAttr attr = new GtAttr("wizard_base", new GtValue(attrList));
        // Add these the wizard data node so that when the wizard re-loads, the
        // data is still there
        GtAttrList wal = new GtAttrList();
        wal.addAttr(attr);
        // Nested as "wizard data" holding "wizard_base", beside the "recover options" attribute,
        // so the wizard keeps these values when it reloads.
        attr = new GtAttr("wizard data", new GtValue(wal));
        // Add all attrs to a GtAttrList
        al.addAttr(options);
        al.addAttr(attr);
        return al;

    }

    /**
     * @param vCenter
     */
    private void updateProxyList(String vCenter) {
        // Replaces the proxy control's choices with the list for the given vCenter; the selected
        // value is not changed here.
        GtValueList proxyList = ((RecoverWizard91) recoverWizard).getVproxyList(vCenter);
        GtAttrList vproxyDomain = new GtAttrList();
        GtAttr domainAttr = new GtAttr("domain");
        domainAttr.addValueList(proxyList);
        vproxyDomain.addAttr(domainAttr);
        getPanel().updateMeta(
                new GtAttr("wizard_base.rollback vproxy selection", new GtValue(
                        vproxyDomain)));

    }

}
