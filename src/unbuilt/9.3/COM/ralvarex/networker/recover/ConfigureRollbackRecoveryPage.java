/*
 * Lets the user choose, for each VM picked for a rollback recovery, whether to roll back all disks
 * or only chosen disks, and whether to power the VM on afterwards. Each VM's choices are kept in
 * savedHardDisks under its name. Panel events write the shown VM's choices into that map through
 * fetchSavesetAttributes, and switching VMs reads them back into the panel. preProcessPage seeds
 * the map with defaults on a first visit, init rebuilds it from wizard data, and getPageAttrs
 * writes it back out as wizard data and as per-VM recover option strings. Page validity and the
 * power-off warnings are computed from the same map.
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
import COM.ralvarex.util.I18N;

import java.awt.Dimension;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConfigureRollbackRecoveryPage extends RecoverCommonPage {

   /**
    * Position of the shown VM in the wizard's selected-VM list. The prev and next buttons step it,
    * and getSelectedVMInfo is looked up with it.
    */
   private int selectedIndex = 0;
   /**
    * Set to true while the page itself fills the radio, disk list and power widgets. While it is
    * true, processPage neither overwrites savedHardDisks nor clears the sidebar, so programmatic
    * updates are not mistaken for user edits.
    */
   boolean keepSidebar = false;
   /**
    * VM name to an attr list holding "rollback method radio", an optional "Rollback Disks" and
    * "Power on Option". The value is null when restored data was empty. Insertion order matters
    * because the preview and getPageAttrs iterate it.
    */
   protected Map<String, GtAttrList> savedHardDisks = new LinkedHashMap<String, GtAttrList>();

   public ConfigureRollbackRecoveryPage(RecoverWizard91 wizardObj) {
      super(wizardObj);
   }

   @Override
   public boolean init(GtObject obj) {
      // Restoring only happens when the wizard is not creating a new item and the check-results
      // page is not the current one.
      if (!recoverWizard.isCreate() && !getWizard().isCurrentPageName("page_check_results")) {
         int furthest = getWizard().getFurthestPage();
         String recoveryMethod = getPanel().getRadioSelectedInPanel("recovery method radio"); 
         // Saved choices are restored only when rollback is the selected recovery method and the
         // user has already reached this page.
         if (recoveryMethod.equals(NetWorkerConstants.GTA_RECOVERY_METHOD_ROLLBACK)
             && furthest >= getWizard().getPageIndex("page_vm_rollback_options")) {
            GtValueList vmList = new GtValueList();
            // Each entry is an attr list with "rollbackvmname" and "rollbackval", the same shape
            // getPageAttrs writes under "rollback saved vm".
            GtValueList vmHDList = (GtValueList) recoverWizard.getWizardDataValueList("rollback saved vm");
            GtValue selectedVm = (GtValue)recoverWizard.getWizardDataValue("rollbackselectedvm");
            if (vmHDList != null && !vmHDList.isEmpty()) {
               for (int i = 0; i < vmHDList.size(); i++) {
                  GtAttrList vmAttrs = ((GtValue)vmHDList.get(i)).getAttrListValue();
                  GtValue rollbackVmName = vmAttrs.getSingleValueForAttr("rollbackvmname");
                  // Entries for VMs that are no longer selected are skipped, so the rebuilt map
                  // and combo hold only currently selected VMs.
                  if(((RecoverWizard91) recoverWizard).getSelectedVMs().contains(rollbackVmName.getStringValue()))
                  {
                     GtValue rollbackVal = vmAttrs.getSingleValueForAttr("rollbackval");
                     GtAttrList rollbackValAttrs = rollbackVal.getAttrListValue();
                     vmList.add(rollbackVmName);
                     if(rollbackVmName.getStringValue().equals(selectedVm.getStringValue()))
                     {
                        // The index is taken from the selected-VM list, not from vmHDList, so it
                        // matches the lookups made by the prev and next buttons.
                        selectedIndex = ((RecoverWizard91) recoverWizard).getSelectedVMs().indexOf(selectedVm.getStringValue());
                     }
                     // An empty saved list is stored as null, so later checks treat it like a VM
                     // with no saved choices.
                     if (rollbackValAttrs != null && !rollbackValAttrs.isEmpty()) {
                        savedHardDisks.put(rollbackVmName.getStringValue(), rollbackValAttrs);
                     } else {
                        savedHardDisks.put(rollbackVmName.getStringValue(), null);
                     }
                  }
               }
            }
            
            // When selectedIndex is 0, the first selected VM replaces the saved selection as the
            // VM to show.
            if(this.selectedIndex == 0)
            {
               selectedVm = new GtValue(((RecoverWizard91) recoverWizard).getSelectedVMs().get(0));
            }
            // Set Rollback vm list in combobox.
            GtAttrList domainList = new GtAttrList();
            // The combo's domain is replaced by the restored VM names, in the order they were
            // saved.
            GtAttr domainAttr = new GtAttr("domain");
            domainAttr.addValueList(vmList);
            domainList.addAttr(domainAttr);
            getPanel().updateMeta(new GtAttr("wizard_base.rollback vm list", new GtValue(domainList)));

            getPanel().setValueForAttrInPanel("wizard_base.rollback vm list", selectedVm);

            // The backup chosen for this VM on the target-backup page supplies the "Backup Disks"
            // used to fill the disk choices.
            GtAttrList attrList = ((RecoverWizard91)recoverWizard).getTargetBackupPage().getSavedBackup(selectedVm.getStringValue());
            GtAttrList hardDiskAttr = (GtAttrList)savedHardDisks.get(selectedVm.getStringValue());
            GtValueList gtValueList = attrList.getValueListForAttr("Backup Disks");	
            if(hardDiskAttr != null && hardDiskAttr.getAttr("rollback method radio") != null){
               GtValue radio = hardDiskAttr.getSingleValueForAttr("rollback method radio");
               // select the previously selected radio for current VM
               getPanel().selectRadioInPanel("rollback method radio",radio.getStringValue());
            } 
            // The radio, disk and power updates below raise panel events. keepSidebar keeps
            // processPage from saving or clearing the sidebar while they run.
            keepSidebar = true; 
            updateDisks(gtValueList);
            if(hardDiskAttr != null && hardDiskAttr.getValueListForAttr("Rollback Disks") != null){
               getPanel().setValueListForAttrInPanel("wizard_base.rollback disk selection", hardDiskAttr.getValueListForAttr("Rollback Disks"));
            }

            // Power on Option
            if(hardDiskAttr != null && hardDiskAttr.getSingleValueForAttr("Power on Option") != null){
               getPanel().setValueForAttrInPanel("wizard_base.rollback vm power", hardDiskAttr.getSingleValueForAttr("Power on Option"));
            }

            keepSidebar = false;
            // The VM info is fetched by position, using the index found above, for the config and
            // power warnings.
            GtAttrList vmInfoAttrs = ((RecoverWizard91) recoverWizard).getVMToRecoverPage().getSelectedVMInfo(selectedIndex);
            if (vmInfoAttrs != null) {
               checkConfigChange(vmInfoAttrs);
            }
            handleMultiVMRecoverPanel();
            // If the user had gone past this page and answers No to the power-off question in
            // postProcessing, the wizard is moved back to this page.
            if (getWizard().getFurthestPage() > getWizard().getPageIndex("page_vm_rollback_options") &&
                !postProcessing()) {
               recoverWizard.getWizard().setCurrentPage(recoverWizard.page.getPageIndex(
               NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_ROLLBACK_OPTIONS_TITLE));
            }
         }
      }
      // The warning is refreshed on every init, including when nothing was restored.
      setWarnMessage();
      return true;
   }

   /**
    * Shows the per-VM navigation panel only for a multiple-VM recovery. The boolean is sent as a
    * nested "visible" attr in a meta update.
    */
   private void handleMultiVMRecoverPanel () {
      GtAttr attr = new GtAttr("visible", new GtValue(((RecoverWizard91)recoverWizard).isMultiVMRecover() ));
      GtAttrList al = new GtAttrList();
      al.addAttr(attr);
      attr = new GtAttr("rollback vm configure panel", new GtValue(al));
      getPanel().updateMeta(attr);
   }

   /**
    * Returns the page to defaults: an empty map, index 0, all-disks radio, an empty disk domain
    * and selection, and power-on unchecked.
    */
   private void resetPage() {
      selectedIndex = 0;
      keepSidebar = false;
      // A new map is created rather than cleared, so any choices from an earlier visit are
      // dropped.
      savedHardDisks = new LinkedHashMap<String, GtAttrList>();
      getPanel().selectRadioInPanel("rollback method radio",NetWorkerConstants.GTA_ROLLBACK_ALLDISKS);
      /* reset rollback disk selection */
      GtValueList diskNames = new GtValueList();
      GtAttr disksAttr = new GtAttr("domain",6);
      disksAttr.addValueList(diskNames);
      getPanel().updateMeta(new GtAttr("wizard_base.rollback disk selection", new GtValue(disksAttr)));
      getPanel().setValueListForAttrInPanel("wizard_base.rollback disk selection", new GtValueList());
      getPanel().setValueForAttrInPanel("wizard_base.rollback vm power", new GtValue(false));
      handleMultiVMRecoverPanel();
   }

   /**
    * Looks up the live VM by its "moref-id" in the vCenter chosen on the panel. Warning 1 shows
    * when that VM is not found, or when both change versions exist and differ. Warning 2 shows
    * when the live VM is on and power-on is not checked.
    */
   private void checkConfigChange(GtAttrList vmInfo) {
      boolean configWarning = false;
      boolean powerWarning = false;    
      String morefId = vmInfo.getSingleValueForAttr("moref-id").getStringValue();
      GtValue changeVersionInSaveset = vmInfo.getSingleValueForAttr("change-version");
      // Check for change in config
      String vCenterDefault = getPanel().getStringValueForAttrInPanel("wizard_base.recovery type vcenter",
                                                                      "recovery type vcenter");
      GtValue defaultvCenter = ((RecoverWizard91)recoverWizard).getVCenterInfo(vCenterDefault);
      SelectTheVMRecoveryMethodPage vmMethodPage = (SelectTheVMRecoveryMethodPage)((RecoverWizard91)recoverWizard).getPageByName(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_RECOVERY_METHOD_TITLE);  
      GtValue vm = vmMethodPage.findVMByMorId(morefId, defaultvCenter.getAttrListValue());
      if (vm == null) {
         configWarning = true;
      } else {
         // Without a change version in the saveset, the config is not compared, so warning 1 stays
         // hidden for a VM that was found.
         if (changeVersionInSaveset != null) {
            GtValue changeVersionInVcenter = vm.getAttrListValue().getSingleValueForAttr("change-version");
            if (changeVersionInVcenter != null &&
                !changeVersionInVcenter.getStringValue().equals(changeVersionInSaveset.getStringValue())) {
               configWarning = true;
            }
         }
         GtValue ps = vm.getAttrListValue().getSingleValueForAttr("power-state");
         boolean isPowerOnSelected = getPanel().getValueForAttrInPanel("wizard_base.rollback vm power",
                                                                       "rollback vm power").getBooleanValue();
         // For example, power-state "on" with the checkbox cleared sets powerWarning, so
         // "invisible" becomes false and warning 2 appears.
         if (ps != null && ps.getStringValue().equals("on") && !isPowerOnSelected) {
            powerWarning = true;
         }
      }
      getPanel().setFlagForAttrInPanel("rollback diskwarning comment 1",
                                       "invisible", !configWarning);
      getPanel().setFlagForAttrInPanel("rollback diskwarning comment 2",
                                       "invisible" , !powerWarning );
   }

   /**
    * The "invisible" flag equals page validity, so the message shows exactly while isPageValid is
    * false.
    */
   private void setWarnMessage() {
      // Show the warn message while the page is not valid.
      getPanel().setFlagForAttrInPanel("rollback warn msg",
                                       "invisible", isPageValid());
   }

   @Override
   public boolean preProcessPage(GtActionEvent e) {

      // Next is enabled or disabled by validity on every pre-process event, not only on Next.
      if (isPageValid()) {
         recoverWizard.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
      } else {
         recoverWizard.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
      }
      if (e.getCommand().equals(GwtWizard.NEXT_BUTTON)) {
         int furthest = getWizard().getFurthestPage();
         // Seeding happens only while this page is beyond the furthest page reached. Later Next
         // presses keep the user's choices.
         if (furthest < getWizard().getPageIndex("page_vm_rollback_options")) {
            resetPage();
            SelectTheVMToRecoverPage page = ((RecoverWizard91)recoverWizard).getVMToRecoverPage();
            List<String> vms = page.getSelectedVMs();
            // Each selected VM starts with all disks and power-on false, because false means the
            // panel checkbox is not read. Insertion follows the selected-VM order, which the
            // preview relies on.
            for(String vmName : vms)
               savedHardDisks.put(vmName, fetchSavesetAttributes(NetWorkerConstants.GTA_ROLLBACK_ALLDISKS,
                                                                 false));
            GtAttrList domainList = page.getSelectedVMDomainList();
            getPanel().updateMeta(new GtAttr("wizard_base.rollback vm list", new GtValue(domainList)));

            // The combo value is read back after the domain update, so the disk list is loaded for
            // the VM the combo now shows.
            GtValue val = getPanel().getValueForAttrInPanel("wizard_base.rollback vm list",
                                                            "rollback vm list");
            GtAttrList attrList = ((RecoverWizard91)recoverWizard).getTargetBackupPage().getSavedBackup(val.getStringValue());
            GtValueList gtValueList = attrList.getValueListForAttr("Backup Disks");
            keepSidebar = true;
            updateDisks(gtValueList);
            // Index 0 matches the selectedIndex set by resetPage, since the first VM is the one
            // shown.
            GtAttrList vmInfoAttrList = page.getSelectedVMInfo(0);
            checkConfigChange(vmInfoAttrList);
            keepSidebar = false;
            setWarnMessage();
         }
      }
      return true;
   }

   /**
    * Rebuilds the disk-selection domain from each backup disk's "display-name", skipping disks
    * that have none. A null list leaves the domain unchanged. The current selection is never set
    * here.
    */
   private void updateDisks(GtValueList vmBackupDisks) {
      if (vmBackupDisks != null) {
		 GtValueList diskNames = new GtValueList();
		 GtAttr disksAttr = new GtAttr("domain",6);
		 for (GtValue val : vmBackupDisks) {
			GtValue diskName = val.getAttrListValue().getSingleValueForAttr("display-name");
			if (diskName != null)
			   diskNames.addValue(diskName);
		 }
		 disksAttr.addValueList(diskNames);
		 getPanel().updateMeta(new GtAttr("wizard_base.rollback disk selection", new GtValue(disksAttr)));
      }
   }

   @Override
   public boolean processPage(GtActionEvent e) {
      if (e.isCommand("selectionChanged") && e.getName().equals("rollback method radio")) {
         // The event data is the new radio value. Choosing all disks clears any ticked disks.
         if(((String)e.getData()).equals(NetWorkerConstants.GTA_ROLLBACK_ALLDISKS))
         {
            getPanel().setValueListForAttrInPanel("wizard_base.rollback disk selection",new GtValueList());
         }
         GtValue vmValue = getPanel().getValueForAttrInPanel("wizard_base.rollback vm list",
                                                             "rollback vm list");
         if(!keepSidebar)
            savedHardDisks.put(vmValue.getStringValue(), fetchSavesetAttributes((String)e.getData(), true));
         int furthest = getWizard().getFurthestPage();
         // After the user has gone past this page, a user edit clears the wizard sidebar.
         // Programmatic edits made while keepSidebar is set do not.
         if (furthest > getWizard().getPageIndex("page_vm_rollback_options") && !keepSidebar)
         {
            getWizard().clearSidebar();
         } 
         setWarnMessage();
      }
      if (e.isCommand("dataChanged") && e.getName().equals("wizard_base.rollback disk selection")) {
         int furthest = getWizard().getFurthestPage();
         if (furthest > getWizard().getPageIndex("page_vm_rollback_options") && !keepSidebar)
         {
            getWizard().clearSidebar();
         }
         GtValue vmValue = getPanel().getValueForAttrInPanel("wizard_base.rollback vm list",
                                                             "rollback vm list");
         if(!keepSidebar)
            savedHardDisks.put(vmValue.getStringValue(), fetchSavesetAttributes(null, true));
         setWarnMessage();
      }

      if (e.getName().equals("wizard_base.rollback vm list")) {   
         // If Rollback VM list is changed. 
         if (e.isCommand("selectionChanged")) {
            GtValue val = getPanel().getValueForAttrInPanel("wizard_base.rollback vm list",
                                                            "rollback vm list");
            // The combo's own index becomes selectedIndex. The prev and next buttons and
            // getSelectedVMInfo then use that value as a position in the selected-VM list.
            selectedIndex = ((ComboBoxGtAttrDisplay)e.getSource()).getSelectedIndex();

            GtAttrList attrList = ((RecoverWizard91)recoverWizard).getTargetBackupPage().getSavedBackup(val.getStringValue());
            GtValueList gtValueList = attrList.getValueListForAttr("Backup Disks");	
            // With no saved entry, the radio, disk and power widgets keep whatever the previous VM
            // left in them.
            GtAttrList hardDiskAttr = (GtAttrList)savedHardDisks.get(val.getStringValue());

            // update the disk list
            keepSidebar = true; 
            updateDisks(gtValueList);
            // select the appropriate radio button
            if(hardDiskAttr != null && hardDiskAttr.getAttr("rollback method radio") != null){
               GtValue radio = hardDiskAttr.getSingleValueForAttr("rollback method radio");
               // select the previously selected radio for current VM
               getPanel().selectRadioInPanel("rollback method radio",radio.getStringValue());
            }
            // check all the previously selected disks
            if(hardDiskAttr != null && hardDiskAttr.getValueListForAttr("Rollback Disks") != null){
               getPanel().setValueListForAttrInPanel("wizard_base.rollback disk selection", hardDiskAttr.getValueListForAttr("Rollback Disks"));
            }
            // Power on Option
            if(hardDiskAttr != null && hardDiskAttr.getSingleValueForAttr("Power on Option") != null){
               getPanel().setValueForAttrInPanel("wizard_base.rollback vm power", hardDiskAttr.getSingleValueForAttr("Power on Option"));
            }
            GtAttrList attrList2 = ((RecoverWizard91) recoverWizard).getVMToRecoverPage().getSelectedVMInfo(selectedIndex);
            if (attrList2 != null) {
               checkConfigChange(attrList2);
            }
            keepSidebar=false;
         }
      } else if(e.getName().equals("rollback prev button")) {
         //goto Previous VM
         if(selectedIndex - 1 >= 0)
         {
            selectedIndex--;
            String prevVM = ((RecoverWizard91) recoverWizard).getSelectedVMs().get(selectedIndex);
            getPanel().setValueForAttrInPanel("wizard_base.rollback vm list", new GtValue(prevVM));
         }

      } else if(e.getName().equals("rollback next button")) {
         //goto Next VM
         if(selectedIndex + 1 < ((RecoverWizard91) recoverWizard).getSelectedVMs().size())
         {
            selectedIndex++;
            String nextVM = ((RecoverWizard91) recoverWizard).getSelectedVMs().get(selectedIndex);
            getPanel().setValueForAttrInPanel("wizard_base.rollback vm list", new GtValue(nextVM));
         }
      }
      else if (e.getName().equals("rollback preview button")) {
         // display the preview dialog
         GtObject previewDialogMeta = Util.getGuiMetaObject(ConfigureRollbackRecoveryPage.class, "/oily/nwadmin/meta",
                                                            "recover_preview_vm_meta");

         // The dialog is modal and offers only OK. It is sized to 600x250 and filled by
         // getPreviewDialogInstance before it is shown.
         GwtDialog previewDialog = new GwtDialog(
						 recoverWizard.getServiceProvider(),
						 I18N.JI18N(153443, "Preview of all Virtual Machines"),
						 true, // Dialog is modal 
						 null, // default resizable,minimizable,maximizable
						 new String[] { GwtDialog.OK_BUTTON },
						 new String[] { GwtDialog.OK_BUTTON },
						 null, // no availableCommands
						 GwtDialog.OK_BUTTON, null, 
						 previewDialogMeta, null, null, null, false,
						 null, null
						 );

         previewDialog.setSize( new Dimension(600,250) );
         recoverWizard.getWizard().addDialogHelp(
               previewDialogMeta,
               "recover_preview_vm_meta" );

         getPreviewDialogInstance(previewDialog);
         previewDialog.show();

      } else if (e.isName("wizard_base.rollback vm power")) {
         // A power checkbox change is saved like a disk change. The config check is then rerun, so
         // warning 2 follows the checkbox.
         int furthest = getWizard().getFurthestPage();
         if (furthest > getWizard().getPageIndex("page_vm_rollback_options") && !keepSidebar) {
            getWizard().clearSidebar();
         }
         GtValue vmValue = getPanel().getValueForAttrInPanel("wizard_base.rollback vm list",
                                                             "rollback vm list");
         if(!keepSidebar)
            savedHardDisks.put(vmValue.getStringValue(), fetchSavesetAttributes(null, true));

         GtAttrList attrList2 = ((RecoverWizard91) recoverWizard).getVMToRecoverPage().getSelectedVMInfo(selectedIndex);
         if (attrList2 != null) {
            checkConfigChange(attrList2);
         }
      }

      return true;
   }

   // radioSelection is the rollback method radio value; if null it is read from the panel.
   // readPowerOnFromPanel if true - gets the value from panel ,if false - value is initialized to false.
   private GtAttrList fetchSavesetAttributes(String radioSelection, boolean readPowerOnFromPanel) {
      // The radio is normalised: any value other than all-disks is stored as selected-disks.
      // "Rollback Disks" is added only when the panel returns a list.
      GtAttrList wal = new GtAttrList();

      if(radioSelection == null)
         radioSelection =  getPanel().getRadioSelectedInPanel("rollback method radio");  
      if(radioSelection.equals(NetWorkerConstants.GTA_ROLLBACK_ALLDISKS))
         //rollback all disk is selected
      {
         GtValue radio = new GtValue(NetWorkerConstants.GTA_ROLLBACK_ALLDISKS);
         GtAttr radioGtrr = new GtAttr("rollback method radio", radio);
         wal.addAttr(radioGtrr);
      }
      else
         //individual disks selected
         try {
            GtValue radio = new GtValue(NetWorkerConstants.GTA_ROLLBACK_SELECTEDDISKS);
            GtAttr radioGtrr = new GtAttr("rollback method radio", radio);
            wal.addAttr(radioGtrr);
            GtValueList selectedDisks = getPanel().getValueListForAttrInPanel("wizard_base.rollback disk selection",
                                                                              "rollback disk selection");
            if (selectedDisks != null) {
               GtAttr backup = new GtAttr("Rollback Disks");
               backup.addValueList(selectedDisks);
               wal.addAttr(backup);
            }

         }catch(Exception ex)
         {
            // If reading the disk selection fails, an exception dialog is shown. The list is still
            // returned with the radio and power entries, but no disks.
            GwtDialog.exceptionDialog(recoverWizard.getServiceProvider(), ex);
         }
      // Power-on stays false unless it is read from the panel, as happens when preProcessPage
      // seeds the defaults.
      GtValue powerOnValue = new GtValue(false);
      if (readPowerOnFromPanel) {
         powerOnValue = getPanel().getValueForAttrInPanel("wizard_base.rollback vm power",
                                                          "rollback vm power");
      }
      GtAttr powerOnGtAttr = new GtAttr("Power on Option", powerOnValue);
      wal.addAttr(powerOnGtAttr);
      return wal;

   }

   /**
    * Adds one preview row per map entry. The VM name and host are taken from getSelectedVMInfo at
    * the entry's position, so map order must follow the selected-VM order. A null entry gives a
    * zero-time backup date and an invalid config.
    */
   private void getPreviewDialogInstance(GwtDialog previewDialog) {
      if (savedHardDisks.keySet().size() > 0) {
         GtValueList previewEntries = new GtValueList();
         int i = 0;

         // looping through the list of vms and adding an entry for each
         // to the preview field

         for (Iterator<String> it = savedHardDisks.keySet().iterator(); it.hasNext();) {
            GtAttrList previewEntry = new GtAttrList();
            String vmName = it.next(); 

            SelectTheVMToRecoverPage page = ((RecoverWizard91) recoverWizard).getVMToRecoverPage();
            GtAttrList al = page.getSelectedVMInfo(i);
            GtValue val = al.getSingleValueForAttr("name");               
            GtAttr attr = new GtAttr("preview vm vmname", val);
            previewEntry.add(attr);

            val = al.getSingleValueForAttr("host-name");
            if (val != null) {
               attr = new GtAttr("preview vm hostname", val);
               previewEntry.add(attr);
            }

            GtAttrList savedVmHD = (GtAttrList)(savedHardDisks.get(vmName));
            if (savedVmHD == null) {
               attr = new GtAttr("preview vm backup date", 10);
               attr.addValue(GtValue.createGtValueTime(0L));
               previewEntry.add(attr);
               attr = new GtAttr("preview vm config valid", new GtValue(false));
               previewEntry.add(attr);		
            } else {
               // A config counts as valid when it rolls back all disks or has a "Rollback Disks"
               // list. A selected-disks entry without that list is invalid.
               GtValue radioSel = savedVmHD.getSingleValueForAttr("rollback method radio");
               if (radioSel != null && radioSel.getStringValue().equals(NetWorkerConstants.GTA_ROLLBACK_ALLDISKS)) {
                  attr = new GtAttr("preview vm config valid", new GtValue(true));
                  previewEntry.add(attr);			   
               } else {
                  if (savedVmHD.getValueListForAttr("Rollback Disks") != null) {
                     attr = new GtAttr("preview vm config valid", new GtValue(true));
                     previewEntry.add(attr);
                  } else {
                     attr = new GtAttr("preview vm config valid", new GtValue(false));
                     previewEntry.add(attr);
                  }
               } 

               GtAttrList savedBackup = (GtAttrList)(((RecoverWizard91)recoverWizard).getTargetBackupPage().getSavedBackup(vmName));
               // Without a saved backup, the date falls back to time zero, the same as for a null
               // entry.
               if (savedBackup == null) {
                  attr = new GtAttr("preview vm backup date", 10);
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

   @Override
   public boolean postProcessPage(GtActionEvent e) {
      // The outcome of the power-off question in postProcessing is the result.
      return postProcessing();
   }

   /**
    * Checks the selected VMs in order and stops at the first one that is live, powered "on" and
    * not set to power on. For that VM the user is asked once. No returns false and any other
    * answer returns true. VMs not found in vCenter are skipped.
    */
   private boolean postProcessing() {
      List<String> vms = ((RecoverWizard91) recoverWizard).getSelectedVMs();
      SelectTheVMToRecoverPage page = ((RecoverWizard91) recoverWizard).getVMToRecoverPage();
      boolean displayErrorDialog = false;
      for(int i =0; i < vms.size(); i++) {
         GtAttrList vmInfo = page.getSelectedVMInfo(i);
         String morefId = vmInfo.getSingleValueForAttr("moref-id").getStringValue();
         String vCenterDefault = getPanel().getStringValueForAttrInPanel("wizard_base.recovery type vcenter",
                                                                         "recovery type vcenter");
         GtValue defaultvCenter = ((RecoverWizard91) recoverWizard).getVCenterInfo(vCenterDefault);
         SelectTheVMRecoveryMethodPage vmMethodPage = (SelectTheVMRecoveryMethodPage) ((RecoverWizard91) recoverWizard).getPageByName(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_RECOVERY_METHOD_TITLE);
         GtValue vmVal = vmMethodPage.findVMByMorId(morefId, defaultvCenter.getAttrListValue());
         if(vmVal != null) {
            GtValue ps = vmVal.getAttrListValue().getSingleValueForAttr("power-state");
            GtAttrList hardDiskAttr = (GtAttrList)savedHardDisks.get(vms.get(i));
            boolean isPowerOnSelected = false;
            // A missing entry or missing option counts as power-on not selected, so it can trigger
            // the question.
            if(hardDiskAttr != null && hardDiskAttr.getSingleValueForAttr("Power on Option") != null) {
               isPowerOnSelected = hardDiskAttr.getSingleValueForAttr("Power on Option").getBooleanValue();
            }
            if (ps != null && ps.getStringValue().equals("on") && !isPowerOnSelected) {
               displayErrorDialog = true;
               break;
            }
         }
      }
      if (displayErrorDialog) {
         String button  =
            GwtDialog.questionDialog(recoverWizard.getServiceProvider(),
                                     I18N.JI18N(155787, "Virtual Machine(s) will be powered OFF during recovery. Do you wish to continue?"));
         if (button.equals(GwtDialog.NO_BUTTON)) {
            return false;
         } else {
            return true;
         }
      }
      return true;
   }

   @Override
   public boolean isPageValid() {
      // The result is true only when the map has at least one entry and every entry is all-disks
      // or has a disk list. An empty map gives false. For example, A set to all disks and B set to
      // selected disks with no list gives false.
      boolean valid = false;
      for (Iterator<String> it = savedHardDisks.keySet().iterator(); it.hasNext();) {
         String vmName = it.next();
         GtAttrList savedVmHD = (GtAttrList)(savedHardDisks.get(vmName));
         // check if individual disk selected option has any selected disks
         GtValue radioSel = savedVmHD.getSingleValueForAttr("rollback method radio");
         if (radioSel != null && radioSel.getStringValue().equals(NetWorkerConstants.GTA_ROLLBACK_ALLDISKS)) {
            valid = true;		   
         } else {
            if (savedVmHD.getValueListForAttr("Rollback Disks") == null) {
               valid = false;
               break;
            } else
               valid = true;
         }
      }
      return valid;
   }

   @Override
   public boolean getUserConfirmation()
   {
      return true;
   }

   @Override
   public String getReviewContents(int vmIndex) {
      // The VM name is taken from the selected-VM list at vmIndex, and its saved choices are
      // looked up by that name. A VM with no entry yields an empty string.
      String selectedVm = ((RecoverWizard91) recoverWizard).getSelectedVMs().get(vmIndex);
      GtAttrList attrList = savedHardDisks.get(selectedVm);
      StringBuffer results = new StringBuffer();
      String displayText = "";
      if(attrList != null)
      {
         if(attrList.getSingleValueForAttr("rollback method radio").getStringValue().equals(NetWorkerConstants.GTA_ROLLBACK_SELECTEDDISKS))
         {
            GtValueList diskList = attrList.getValueListForAttr("Rollback Disks"); 
            if(diskList != null){
               for(GtValue disk : diskList)
               {
                  if(disk.getStringValue() != null)
                     displayText+= ", "+disk.getStringValue();
               }
               // Only the leading comma is removed. For example, disks d1 and d2 build ", d1, d2",
               // which becomes " d1, d2", keeping the leading space.
               displayText = displayText.replaceFirst(",", "");
            }
         }
         else
         {
            displayText = "All";
         }
         addReviewItem(results, I18N.JI18N(151532, "Disks"), displayText);
         boolean isPowerOnSelected = false;
         if(attrList.getSingleValueForAttr("Power on Option") != null)
         {
            isPowerOnSelected = attrList.getSingleValueForAttr("Power on Option").getBooleanValue();
         }
         // Power-on is shown as "true" or "false". It is false when the option is absent.
         addReviewItem(results, I18N.JI18N(151726, "Power On"), String.valueOf(isPowerOnSelected));
      }
      return results.toString();
   }

   @Override
   public GtAttrList getPageAttrs() {

      // Builds one option string per selected VM. For example, one ticked disk with power-on gives
      // " -d 'Virtual disk number 2/2002/datastore-1001' -o P -c <vcenter> -M <moref>". The morefs
      // and VM-name lists are read at the same index, so they must share order.
      GtAttr options = new GtAttr("recover options",6);
      List<String> morefs = ((RecoverWizard91) recoverWizard).getSelectedVMMorefs();
      List<String> vms = ((RecoverWizard91) recoverWizard).getSelectedVMs();
      //Also add here the disks to be recovered.
      for(int i = 0; i < vms.size(); i++)
      {
         String vm = vms.get(i);
         StringBuilder sb = new StringBuilder();
         GtAttrList attrList = savedHardDisks.get(vm);
         if(attrList != null)
         {
            if(attrList.getSingleValueForAttr("rollback method radio").getStringValue().equals(NetWorkerConstants.GTA_ROLLBACK_SELECTEDDISKS))
            {
               GtValueList diskList = attrList.getValueListForAttr("Rollback Disks"); 

               if(diskList != null){
                  GtAttrList attrs = ((RecoverWizard91)recoverWizard).getTargetBackupPage().getSavedBackup(vm); 
                  GtValueList selectedBackupDisks = attrs.getValueListForAttr("Backup Disks");
                  // Each ticked disk is matched by display name against the chosen backup's disks,
                  // and the first match wins. A ticked name missing from the backup adds nothing.
                  for(GtValue disk : diskList)  {
                     for(GtValue val : selectedBackupDisks) {
                        GtValue diskName = val.getAttrListValue().getSingleValueForAttr("display-name");
                        if((diskName != null) && (disk.getStringValue() != null)
                           && disk.getStringValue().equals(diskName.getStringValue())) {    
                           sb.append(" -d ");
                           // Format of the diskname : <diskname>/<disk-key>/<datastore-moref>
                           /* Example> "Virtual disk number 2/2002/datastore-1001" */
                           sb.append("'");
                           sb.append(disk.getStringValue());
                           sb.append("/");
                           int diskKey = val.getAttrListValue().getSingleValueForAttr("disk-key").getIntValue();
                           sb.append(diskKey);
                           sb.append("/");
                           String datastoreId = val.getAttrListValue().getSingleValueForAttr("datastore-moref").getStringValue();
                           sb.append(datastoreId);
                           sb.append("'");
                           break;
                        }
                     }
                  }
               }
            }

            boolean isPowerOnSelected = false;
            if(attrList.getSingleValueForAttr("Power on Option") != null)
            {
               isPowerOnSelected = attrList.getSingleValueForAttr("Power on Option").getBooleanValue();
            }
            if(isPowerOnSelected)
               sb.append(" -o P");                     
         }
         String vCenter = getPanel().getStringValueForAttrInPanel("wizard_base.recovery type vcenter",
                                                                  "recovery type vcenter");
         // " -c" is added only when a vCenter is selected on the panel, while " -M" with the VM's
         // moref is always appended.
         if (vCenter != null ){
            sb.append(" -c ");
            sb.append(vCenter);
         }
         sb.append(" -M ");
         sb.append(morefs.get(i));   
         options.addValue(new GtValue(sb.toString()));
      }
      GtAttrList al = new GtAttrList();

      GtAttr hardDiskAttr = new GtAttr("rollback saved vm");
      GtValue val = null;
      GtAttrList gtAttrList = null;
      GtValueList vals = new GtValueList();

      GtAttr vmIndexAttr = null;
      GtAttr rollbackValAttr = null;

      // Wraps each map entry as {rollbackvmname, rollbackval} in map order. A null entry becomes
      // an empty list, which init turns back into null.
      for (Iterator<String> it = savedHardDisks.keySet().iterator(); it.hasNext();) {
         val = null;
         String vmName = (String)it.next();
         gtAttrList = (GtAttrList)savedHardDisks.get(vmName);
         if (gtAttrList != null)
            val = new GtValue((GtAttrList)savedHardDisks.get(vmName));
         else {
            gtAttrList = new GtAttrList();
            val = new GtValue(gtAttrList);
         }

         vmIndexAttr = new GtAttr("rollbackvmname", new GtValue(vmName));
         rollbackValAttr = new GtAttr("rollbackval", val);
         GtAttrList attrs  = new GtAttrList();
         attrs.add(vmIndexAttr);
         attrs.add(rollbackValAttr);		    
         vals.add(new GtValue(attrs));
      }
      gtAttrList = new GtAttrList();
      hardDiskAttr.addValueList(vals);		
      gtAttrList.add(hardDiskAttr);
      val = getPanel().getValueForAttrInPanel("wizard_base.rollback vm list",
                                              "rollback vm list");
      // The VM currently shown is saved as "rollbackselectedvm", which init reads to choose the VM
      // to show.
      gtAttrList.add(new GtAttr("rollbackselectedvm", val));
      GtAttr attr = new GtAttr("wizard_base", new GtValue(gtAttrList));	
      GtAttrList wal = new GtAttrList();
      wal.addAttr(attr);
      // The saved VMs and selection are nested as "wizard data" to "wizard_base". The option
      // strings sit beside them at the top level of the returned list.
      attr = new GtAttr("wizard data", new GtValue(wal));

      al.addAttr(options);
      al.addAttr(attr);

      return al;
   }
}
