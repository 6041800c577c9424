/*
 * Drives a recover-wizard page where, for each selected VM, the user picks the recovery source:
 * the original backup, a DD clone, or a non-DD clone with a staging pool. The backup and clone
 * lists come from the target-backup page's getSavedBackup. buildVolumeTables turns one VM's lists
 * into three tables, enables or disables the matching radio values and selects a row. Each VM's
 * choice lives in savedCloneInfo: panel event handlers update it, isPageValid checks it, and
 * getPageAttrs writes it out as recover option strings and as wizard data that init reads back
 * when the page is revisited.
 */
package COM.ralvarex.networker.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.components.ComboBoxGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.rpc.lg_uint64_t;
import COM.ralvarex.util.I18N;

import java.awt.Dimension;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * this class controls the select alternate
 * sources for recover page in the recover wizard.
 *
 */

public class SelectAlternateSourcesForRecoverPage extends RecoverCommonPage {

  /**
   * Disk devices fetched from the wizard the first time getDeviceNameFromVolume needs them, then
   * reused until resetPage sets this back to null.
   */
  private GtObjectList devices = null;
  /**
   * Per VM name, the chosen source: the "alternate source recover radio" value, plus "clone_id"
   * for clone sources and "nondd staging pool" for non-DD clones. A null value means the VM has no
   * usable choice, which makes isPageValid fail. Insertion order follows the selected-VM list, and
   * getPreviewDialogInstance relies on that when it pairs keys with getSelectedVMInfo(i).
   */
  protected LinkedHashMap<String, GtAttrList> savedCloneInfo =
       new LinkedHashMap<String, GtAttrList>();
  /**
   * Position in the wizard's getSelectedVMs() list of the VM whose tables are shown. The prev and
   * next buttons, the VM combo and getPageAttrs all read or move it.
   */
  private int selectedIndex = 0;
  /**
   * True while this class fills tables and radios itself. The processPage handlers then neither
   * clear the sidebar, nor reselect rows, nor overwrite savedCloneInfo in response to the events
   * those programmatic changes raise.
   */
  boolean  keepSidebar = false;

  public SelectAlternateSourcesForRecoverPage(RecoverWizard91 wizardObj) {
       super(wizardObj);
  }

  /**
   * Restores the page from saved wizard data when it is shown again outside create mode. It
   * rebuilds savedCloneInfo from the "cloneentry" list, revalidates each saved choice against the
   * VM's current backups, and redraws the tables for the VM that was last selected. It always
   * refreshes the warning message and returns true.
   */
  public boolean init(GtObject obj) {
    if (!recoverWizard.isCreate()) {
      // The restore is skipped while the wizard is on "page_check_results" and before this page
      // has been reached. The first visit is set up by preProcessPage instead.
      if (!getWizard().isCurrentPageName("page_check_results") && hasPageBeenReached()) {
        GtValueList vmList = new GtValueList();
        // "cloneentry" and "cloneselectedvm" are the attribute names getPageAttrs writes under
        // "wizard data", so this reads back what an earlier save produced.
        GtValueList cloneEntries = recoverWizard.getWizardDataValueList("cloneentry");
        GtValue selectedVm = recoverWizard.getWizardDataValue("cloneselectedvm");

        if (cloneEntries != null && !(cloneEntries.isEmpty())) {
          for (int i = 0; i < cloneEntries.size(); i++) {
            GtAttrList backupEntryAttrs = cloneEntries.get(i).getAttrListValue();
            GtValue cloneVmName = backupEntryAttrs.getSingleValueForAttr("clonevmname");
            // Entries for VMs that are no longer selected are dropped, so savedCloneInfo only gets
            // keys that isPageValid can match against the current selection.
            if (((RecoverWizard91) recoverWizard).getSelectedVMs().contains(cloneVmName.getStringValue())) {
              vmList.add(cloneVmName);

              if (cloneVmName.getStringValue().equals(selectedVm.getStringValue())) {
                // The index is taken from the selected-VM list rather than from the loop counter,
                // because skipped entries would otherwise shift it.
                selectedIndex = ((RecoverWizard91) recoverWizard).getSelectedVMs().indexOf(selectedVm.getStringValue());
              }

              GtValue cloneVal = backupEntryAttrs.getSingleValueForAttr("cloneval");
              // An entry saved without "cloneval" was a VM with no valid choice, so it is restored
              // as null and the page stays invalid until the user picks a row.
              if (cloneVal == null) {
                savedCloneInfo.put(cloneVmName.getStringValue(), null);
              } else {
                GtAttrList cloneValAttrs = cloneVal.getAttrListValue();
                lg_uint64_t selectedRow = null;
                if (cloneValAttrs != null && !cloneValAttrs.isEmpty()) {
                  if (cloneValAttrs.getSingleValueForAttr("clone_id") != null) {
                    selectedRow = cloneValAttrs.getSingleValueForAttr("clone_id").get_lg_uint64_t_value();
                  }
                  String selectedRadio = cloneValAttrs.getSingleValueForAttr("alternate source recover radio").getStringValue();
                  String selectedPool = null;
                  if (selectedRadio.equals(NetWorkerConstants.GTA_ALTERNATE_NONDDCLONE_RECOVER)) {
                    GtValue poolVal = cloneValAttrs.getSingleValueForAttr("nondd staging pool");
                    if (poolVal != null) {
                      selectedPool = poolVal.getStringValue();
                    }
                  }
                  // The saved radio, clone row and pool are passed in so that
                  // fetchCloneInformationFromSave can keep them where the VM's current backup
                  // lists still contain them and fall back otherwise.
                  GtAttrList attrs = fetchCloneInformationFromSave(cloneVmName.getStringValue(),
                      selectedRadio, selectedRow, selectedPool);
                  if (attrs != null) {
                    savedCloneInfo.put(cloneVmName.getStringValue(), attrs);
                  } else {
                    savedCloneInfo.put(cloneVmName.getStringValue(), null);
                  }
                } else {
                  savedCloneInfo.put(cloneVmName.getStringValue(), null);
                }
              }
            }
          }
        }

        // selectedIndex is also 0 when the saved VM sits first in the list, so replacing
        // selectedVm with element 0 changes nothing in that case. Otherwise it covers a saved VM
        // that was not found.
        if (selectedIndex == 0) {
          selectedVm = new GtValue(((RecoverWizard91) recoverWizard).getSelectedVMs().get(0));
        }

        // The VM combo only offers VMs that had a saved entry, in the order those entries were
        // stored.
        GtAttrList domainList = new GtAttrList();
        GtAttr domainAttr = new GtAttr("domain");
        domainAttr.addValueList(vmList);
        domainList.addAttr(domainAttr);
        getPanel().updateMeta(new GtAttr("wizard_base.alternate source vm list", new GtValue(domainList)));
        getPanel().setValueForAttrInPanel("wizard_base.alternate source vm list", selectedVm);
        lg_uint64_t selectedRow = null;
        String selectedRadio = NetWorkerConstants.GTA_ALTERNATE_BACKUP_RECOVER;

        // Without a saved choice for the shown VM, the original-backup radio value and no row or
        // pool are passed on, and buildVolumeTables falls back to whichever list is not empty.
        GtAttrList cloneVals = savedCloneInfo.get(selectedVm.getStringValue());
        String selectedPool = null;
        if (cloneVals != null) {
          if (cloneVals.getSingleValueForAttr("clone_id") != null) {
            selectedRow = cloneVals.getSingleValueForAttr("clone_id").get_lg_uint64_t_value();
          }
          selectedRadio = cloneVals.getSingleValueForAttr("alternate source recover radio").getStringValue();
          GtValue poolVal = cloneVals.getSingleValueForAttr("nondd staging pool");
          if (poolVal != null) {
            selectedPool = poolVal.getStringValue();
          }
        }

        // keepSidebar stays true only around the table rebuild, so the selection events it fires
        // are not taken as user edits.
        keepSidebar = true;
        buildVolumeTables(selectedRadio, selectedRow, selectedVm.getStringValue(), selectedPool);
        keepSidebar = false;
        // Shows the per-VM configuration panel only for a multi-VM recover.
        handleMultiVMRecoverPanel();

        // For file level recovery the non-DD clone table, its staging pool and its radio value are
        // hidden. Otherwise all three are shown again, since an earlier visit may have hidden
        // them.
        if (getPanel().getRadioSelectedInPanel("recovery method radio").equals(NetWorkerConstants.GTA_RECOVERY_METHOD_FLR)) {
          getPanel().setFlagForAttrInPanel("wizard_base.nondd clones table", "invisible", true);
          getPanel().setFlagForAttrInPanel("wizard_base.nondd staging pool", "invisible", true);
          GtAttr hideRadio = new GtAttr("hidden", GtValue.GT_STRING);
          hideRadio.addValue(new GtValue(NetWorkerConstants.GTA_ALTERNATE_NONDDCLONE_RECOVER));
          GtAttrList list = new GtAttrList();
          list.addAttr(hideRadio);
          getPanel().updateMeta(new GtAttr("alternate source recover radio", new GtValue(list)));
        } else {
          getPanel().setFlagForAttrInPanel("wizard_base.nondd clones table", "invisible", false);
          getPanel().setFlagForAttrInPanel("wizard_base.nondd staging pool", "invisible", false);
          GtAttr showRadio = new GtAttr("show", GtValue.GT_STRING);
          showRadio.addValue(new GtValue(NetWorkerConstants.GTA_ALTERNATE_NONDDCLONE_RECOVER));
          GtAttrList list = new GtAttrList();
          list.addAttr(showRadio);
          getPanel().updateMeta(new GtAttr("alternate source recover radio", new GtValue(list)));
        }
      }
    }

    // Runs on every init, also when the restore above was skipped, so the warning always matches
    // the current validity.
    setWarnMessage();

    return true;
  }

  /**
   * Builds the default choice for a VM on its first visit, preferring in turn the original backup,
   * the first DD clone and the first non-DD clone. For a non-DD clone it also picks the first pool
   * of type "Backup Clone" with the DD media type checked below. The result always holds the radio
   * attribute, whose value is null when the VM has no saved backup or all three lists are empty.
   */
  private GtAttrList fetchCloneInformation(String selectedVM) {
    GtAttrList saveAttrs = new GtAttrList();
    SelectTheTargetBackupPage targetBackupPage = (SelectTheTargetBackupPage) ((RecoverWizard91) recoverWizard)
        .getPageByName(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_SELECT_BACKUP_TITLE);
    GtAttrList attrList = targetBackupPage.getSavedBackup(selectedVM);
    String radioSelection = null;
    if (attrList != null && !attrList.isEmpty()) {
      GtValueList vals = attrList.getValueListForAttr("OriginalBackups");
      if (vals != null && !vals.isEmpty()) {
        radioSelection = NetWorkerConstants.GTA_ALTERNATE_BACKUP_RECOVER;
      } else {
        vals = attrList.getValueListForAttr("DDClones");
        if (vals != null && !vals.isEmpty()) {
          radioSelection = NetWorkerConstants.GTA_ALTERNATE_DDCLONE_RECOVER;
          // Only the first clone's id is stored; the tables later select that row.
          saveAttrs.add(new GtAttr("clone_id", vals.valueAt(0).getAttrListValue().getSingleValueForAttr("clone_id")));
        } else {
          vals = attrList.getValueListForAttr("NonDDClones");
          if (vals != null && !vals.isEmpty()) {
            radioSelection = NetWorkerConstants.GTA_ALTERNATE_NONDDCLONE_RECOVER;
            saveAttrs.add(new GtAttr("clone_id", vals.valueAt(0).getAttrListValue().getSingleValueForAttr("clone_id")));
            // find the first Data Domain clone pool
            String selectionClonePool = null;
            // Without an early break, selectionClonePool == null keeps the first matching pool.
            // With pools [P1 "Backup Clone", P2 "Backup Clone"], both of the media type checked
            // here, P1 is kept.
            for (GtObject obj : recoverWizard.pools) {
              GtValue poolName = obj.getAttrList().getSingleValueForAttr("name");
              GtValue poolType = obj.getAttrList().getSingleValueForAttr("pool type");
              GtValue poolMedia = obj.getAttrList().getSingleValueForAttr("media type required");

              if (selectionClonePool == null && poolType != null && poolType.getStringValue() != null
                  && poolType.getStringValue().equals("Backup Clone") && poolMedia != null
                  && poolMedia.getStringValue() != null && poolMedia.getStringValue().equals("Data Domain")) {
                selectionClonePool = poolName.getStringValue();
              }
            }
            // When no pool matches, no staging pool attribute is stored, and updateClonePools
            // later chooses one for the panel.
            if (selectionClonePool != null) {
              saveAttrs.add(new GtAttr("nondd staging pool", new GtValue(selectionClonePool)));
            }

          }
        }
      }
    }
    saveAttrs.add(new GtAttr("alternate source recover radio", new GtValue(radioSelection)));
    return saveAttrs;
  }
  /**
   * Revalidates a restored choice against the VM's current backup lists. The saved radio is kept
   * when its own list is not empty, and for clone sources the saved row is kept when a clone with
   * the same id still exists. Otherwise it falls back to another non-empty list. As in
   * fetchCloneInformation, the result always carries the radio attribute, null when nothing is
   * available.
   */
  private GtAttrList fetchCloneInformationFromSave(String selectedVM, String selectedRadio,
      lg_uint64_t selectedRow, String selectedPool) {
    GtAttrList saveAttrs = new GtAttrList();
    SelectTheTargetBackupPage targetBackupPage = (SelectTheTargetBackupPage) ((RecoverWizard91) recoverWizard)
        .getPageByName(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_SELECT_BACKUP_TITLE);
    GtAttrList attrList = targetBackupPage.getSavedBackup(selectedVM);
    String radioSelection = null;
    if (attrList != null && !attrList.isEmpty()) {
      GtValueList originalBackups = attrList.getValueListForAttr("OriginalBackups");
      GtValueList ddClones = attrList.getValueListForAttr("DDClones");
      GtValueList nonDdClones = attrList.getValueListForAttr("NonDDClones");
      // A null saved radio takes the same order as a first visit: backup, then DD clone, then
      // non-DD clone.
      if (selectedRadio != null) {
        // Saved backup choice: try the backup, then the first DD clone, then the first non-DD
        // clone with the first matching clone pool.
        if (selectedRadio.equals(NetWorkerConstants.GTA_ALTERNATE_BACKUP_RECOVER)) {
          if (originalBackups != null && !originalBackups.isEmpty()) {
            radioSelection = NetWorkerConstants.GTA_ALTERNATE_BACKUP_RECOVER;
          } else if (ddClones != null && !ddClones.isEmpty()) {
            radioSelection = NetWorkerConstants.GTA_ALTERNATE_DDCLONE_RECOVER;
            saveAttrs.add(new GtAttr("clone_id", ddClones.valueAt(0).getAttrListValue().getSingleValueForAttr("clone_id")));
          } else if (nonDdClones != null && !nonDdClones.isEmpty()) {
            radioSelection = NetWorkerConstants.GTA_ALTERNATE_NONDDCLONE_RECOVER;
            saveAttrs.add(new GtAttr("clone_id", nonDdClones.valueAt(0).getAttrListValue().getSingleValueForAttr("clone_id")));
            // find the first Data Domain clone pool
            String selectionClonePool = null;
            for (GtObject obj : recoverWizard.pools) {
              GtValue poolName = obj.getAttrList().getSingleValueForAttr("name");
              GtValue poolType = obj.getAttrList().getSingleValueForAttr("pool type");
              GtValue poolMedia = obj.getAttrList().getSingleValueForAttr("media type required");

              if (selectionClonePool == null && poolType != null && poolType.getStringValue() != null
                  && poolType.getStringValue().equals("Backup Clone") && poolMedia != null
                  && poolMedia.getStringValue() != null && poolMedia.getStringValue().equals("Data Domain")) {
                selectionClonePool = poolName.getStringValue();
              }
            }
            if (selectionClonePool != null) {
              saveAttrs.add(new GtAttr("nondd staging pool", new GtValue(selectionClonePool)));
            }
          }
        } else if (selectedRadio.equals(NetWorkerConstants.GTA_ALTERNATE_DDCLONE_RECOVER)) {
          if (ddClones != null && !ddClones.isEmpty()) {
            radioSelection = NetWorkerConstants.GTA_ALTERNATE_DDCLONE_RECOVER;
            GtAttr cloneAttr = null;
            for (GtValue val : ddClones) {
              GtValue cloneVal = val.getAttrListValue().getSingleValueForAttr("clone_id");
              // equals(null) is false, so a null selectedRow never matches and the first DD clone
              // is taken below.
              if (cloneVal != null && cloneVal.get_lg_uint64_t_value().equals(selectedRow)) {
                cloneAttr = new GtAttr("clone_id", cloneVal.makeCopy());
                break;
              }
            }
            // The saved clone id no longer exists among the DD clones, so the first one replaces
            // it.
            if (cloneAttr == null) {
              cloneAttr = new GtAttr("clone_id", ddClones.valueAt(0).getAttrListValue().getSingleValueForAttr("clone_id"));
            }
            saveAttrs.add(cloneAttr);
          } else if (originalBackups != null && !originalBackups.isEmpty()) {
            radioSelection = NetWorkerConstants.GTA_ALTERNATE_BACKUP_RECOVER;
          } else if (nonDdClones != null && !nonDdClones.isEmpty()) {
            radioSelection = NetWorkerConstants.GTA_ALTERNATE_NONDDCLONE_RECOVER;
            saveAttrs.add(new GtAttr("clone_id", nonDdClones.valueAt(0).getAttrListValue().getSingleValueForAttr("clone_id")));
            // find the first Data Domain clone pool
            String selectionClonePool = null;
            for (GtObject obj : recoverWizard.pools) {
              GtValue poolName = obj.getAttrList().getSingleValueForAttr("name");
              GtValue poolType = obj.getAttrList().getSingleValueForAttr("pool type");
              GtValue poolMedia = obj.getAttrList().getSingleValueForAttr("media type required");

              if (selectionClonePool == null && poolType != null && poolType.getStringValue() != null
                  && poolType.getStringValue().equals("Backup Clone") && poolMedia != null
                  && poolMedia.getStringValue() != null && poolMedia.getStringValue().equals("Data Domain")) {
                selectionClonePool = poolName.getStringValue();
              }
            }
            if (selectionClonePool != null) {
              saveAttrs.add(new GtAttr("nondd staging pool", new GtValue(selectionClonePool)));
            }
          }
        } else {
          // GTA_ALTERNATE_NONDDCLONE_RECOVER
          if (nonDdClones != null && !nonDdClones.isEmpty()) {
            // Saved non-DD clone choice: keep the saved clone id when present, else the first
            // non-DD clone. Then fall back to the backup, and after that to the first DD clone.
            radioSelection = NetWorkerConstants.GTA_ALTERNATE_NONDDCLONE_RECOVER;
            GtAttr cloneAttr = null;
            for (GtValue val : nonDdClones) {
              GtValue cloneVal = val.getAttrListValue().getSingleValueForAttr("clone_id");
              if (cloneVal != null && cloneVal.get_lg_uint64_t_value().equals(selectedRow)) {
                cloneAttr = new GtAttr("clone_id", cloneVal.makeCopy());
                break;
              }
            }
            if (cloneAttr == null) {
              cloneAttr = new GtAttr("clone_id", nonDdClones.valueAt(0).getAttrListValue().getSingleValueForAttr("clone_id"));
            }
            saveAttrs.add(cloneAttr);

            // Default pool for the case where the saved pool is not among the clone pools. It is
            // the first entry of recoverWizard.pools whatever its type, and that list must not be
            // empty when this branch runs.
            String defaultSelectionClonePool = recoverWizard.pools.get(0).getAttrList().getSingleValueForAttr("name")
                .getStringValue();

            String selectionClonePool = null;
            for (GtObject obj : recoverWizard.pools) {
              GtValue poolName = obj.getAttrList().getSingleValueForAttr("name");
              GtValue poolType = obj.getAttrList().getSingleValueForAttr("pool type");
              GtValue poolMedia = obj.getAttrList().getSingleValueForAttr("media type required");

              // Unlike the first-match loops elsewhere, this one looks for the saved pool name and
              // stops at it. A saved name "P2" in pools [P1, P2], both of the matching type,
              // yields P2.
              if (poolType != null && poolType.getStringValue() != null && poolType.getStringValue().equals("Backup Clone")
                  && poolMedia != null && poolMedia.getStringValue() != null && poolMedia.getStringValue().equals("Data Domain")
                  && poolName.getStringValue().equals(selectedPool)) {
                selectionClonePool = poolName.getStringValue();
                break;
              }
            }
            if (selectionClonePool != null) {
              saveAttrs.add(new GtAttr("nondd staging pool", new GtValue(selectionClonePool)));
            } else {
              saveAttrs.add(new GtAttr("nondd staging pool", new GtValue(defaultSelectionClonePool)));
            }
          } else if (originalBackups != null && !originalBackups.isEmpty()) {
            radioSelection = NetWorkerConstants.GTA_ALTERNATE_BACKUP_RECOVER;
          } else if (ddClones != null && !ddClones.isEmpty()) {
            radioSelection = NetWorkerConstants.GTA_ALTERNATE_DDCLONE_RECOVER;
            saveAttrs.add(new GtAttr("clone_id", ddClones.valueAt(0).getAttrListValue().getSingleValueForAttr("clone_id")));
          }
        }
      } else {
        // Same order as fetchCloneInformation, applied when no radio value was saved.
        if (originalBackups != null && !originalBackups.isEmpty()) {
          radioSelection = NetWorkerConstants.GTA_ALTERNATE_BACKUP_RECOVER;
        } else if (ddClones != null && !ddClones.isEmpty()) {
          radioSelection = NetWorkerConstants.GTA_ALTERNATE_DDCLONE_RECOVER;
          saveAttrs.add(new GtAttr("clone_id", ddClones.valueAt(0).getAttrListValue().getSingleValueForAttr("clone_id")));
        } else if (nonDdClones != null && !nonDdClones.isEmpty()) {
          radioSelection = NetWorkerConstants.GTA_ALTERNATE_NONDDCLONE_RECOVER;
          saveAttrs.add(new GtAttr("clone_id", nonDdClones.valueAt(0).getAttrListValue().getSingleValueForAttr("clone_id")));
          // find the first Data Domain clone pool
          String selectionClonePool = null;
          for (GtObject obj : recoverWizard.pools) {
            GtValue poolName = obj.getAttrList().getSingleValueForAttr("name");
            GtValue poolType = obj.getAttrList().getSingleValueForAttr("pool type");
            GtValue poolMedia = obj.getAttrList().getSingleValueForAttr("media type required");

            if (selectionClonePool == null && poolType != null && poolType.getStringValue() != null
                && poolType.getStringValue().equals("Backup Clone") && poolMedia != null
                && poolMedia.getStringValue() != null && poolMedia.getStringValue().equals("Data Domain")) {
              selectionClonePool = poolName.getStringValue();
            }
          }
          if (selectionClonePool != null) {
            saveAttrs.add(new GtAttr("nondd staging pool", new GtValue(selectionClonePool)));
          }
        }
      }
    }
    saveAttrs.add(new GtAttr("alternate source recover radio", new GtValue(radioSelection)));
    return saveAttrs;
  }

  /**
   * Clears all per-visit state and empties the three tables before a first visit fills them.
   * savedCloneInfo gets a new map rather than being cleared.
   */
  private void resetPage() {
    devices = null;
    selectedIndex = 0;
    keepSidebar = false;
    savedCloneInfo =  new LinkedHashMap<String, GtAttrList>();

    // Each table is replaced by an empty attr-list attribute wrapped in "wizard_base", so rows
    // from an earlier VM selection do not stay visible.
    GtAttrList al = new GtAttrList();
    GtAttr clones = new GtAttr("dd clones table", GtValue.GT_ATTRLIST);
    al.addAttr(clones);
    GtAttr attr = new GtAttr("wizard_base", new GtValue(al));
    getPanel().setAttr("wizard_base.dd clones table", attr);

    clones = new GtAttr("dd backup table", GtValue.GT_ATTRLIST);
    al.addAttr(clones);
    attr = new GtAttr("wizard_base", new GtValue(al));
    getPanel().setAttr("dd backup table", attr);

    al = new GtAttrList();
    clones = new GtAttr("nondd clones table", GtValue.GT_ATTRLIST);
    al.addAttr(clones);
    attr = new GtAttr("wizard_base", new GtValue(al));
    getPanel().setAttr("wizard_base.nondd clones table", attr);

    // Visibility of the multi-VM panel is reapplied after the reset.
    handleMultiVMRecoverPanel();
  }

  /**
   * Runs before the page handles an event. It first sets the Next button from isPageValid. On a
   * Next that arrives before this page has been reached, it builds default choices for every
   * selected VM and shows the first one.
   */
  public boolean preProcessPage(GtActionEvent e) {
    if (isPageValid()) {
      recoverWizard.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
    } else {
      recoverWizard.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
    }
    // hasPageBeenReached distinguishes the first arrival, which needs defaults, from a return. A
    // return is restored by init and must not overwrite the user's choices.
    if (e.getCommand().equals(GwtWizard.NEXT_BUTTON) &&
          !hasPageBeenReached()) {
      resetPage();

      GtValueList vmList = new GtValueList();
      List<String> vms = ((RecoverWizard91) recoverWizard).getSelectedVMs();
      // Every selected VM gets a key here, so after this loop savedCloneInfo.size() equals the VM
      // count and isPageValid only fails on null entries.
      for (int i = 0; i < vms.size(); ++i) {
        savedCloneInfo.put(vms.get(i), fetchCloneInformation(vms.get(i)));
        vmList.add(new GtValue(vms.get(i)));
      }
      GtAttrList domainList = new GtAttrList();
      GtAttr domainAttr = new GtAttr("domain");
      domainAttr.addValueList(vmList);
      domainList.addAttr(domainAttr);
      getPanel().updateMeta(new GtAttr("wizard_base.alternate source vm list", new GtValue(domainList)));

      keepSidebar = true;
      // Starts from the original-backup radio value with no row and no pool. buildVolumeTables
      // moves to a clone list when the first VM has no backup, matching what fetchCloneInformation
      // stored for it.
      buildVolumeTables(NetWorkerConstants.GTA_ALTERNATE_BACKUP_RECOVER, null, vms.get(0), null);

      String recoveryMethod = getPanel().getRadioSelectedInPanel("recovery method radio");
      // Same FLR show-or-hide step as in init, so the non-DD option is never offered for file
      // level recovery.
      if (recoveryMethod.equals(NetWorkerConstants.GTA_RECOVERY_METHOD_FLR)) {
        getPanel().setFlagForAttrInPanel("wizard_base.nondd clones table", "invisible", true);
        getPanel().setFlagForAttrInPanel("wizard_base.nondd staging pool", "invisible", true);
        GtAttr hideRadio = new GtAttr("hidden", GtValue.GT_STRING);
        hideRadio.addValue(new GtValue(NetWorkerConstants.GTA_ALTERNATE_NONDDCLONE_RECOVER));
        GtAttrList list = new GtAttrList();
        list.addAttr(hideRadio);
        getPanel().updateMeta(new GtAttr("alternate source recover radio", new GtValue(list)));
      } else {
        getPanel().setFlagForAttrInPanel("wizard_base.nondd clones table", "invisible", false);
        getPanel().setFlagForAttrInPanel("wizard_base.nondd staging pool", "invisible", false);
        GtAttr showRadio = new GtAttr("show", GtValue.GT_STRING);
        showRadio.addValue(new GtValue(NetWorkerConstants.GTA_ALTERNATE_NONDDCLONE_RECOVER));
        GtAttrList list = new GtAttrList();
        list.addAttr(showRadio);
        getPanel().updateMeta(new GtAttr("alternate source recover radio", new GtValue(list)));
      }
      // keepSidebar is reset only after the radio meta update, because that update can raise radio
      // events that must not reselect rows.
      keepSidebar = false;
      setWarnMessage();
    }

    // Going back or jumping through the sidebar restores the standard Next button name.
    if (e.isCommandIn(new String[] { GwtWizard.BACK_BUTTON, "Sidebar"})) {
      getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
    }
    return true;
  }

  /**
   * The warning is invisible exactly when isPageValid returns true.
   */
  private void setWarnMessage() {
    getPanel().setFlagForAttrInPanel("alternate source warn msg", "invisible", isPageValid());
  }

  /**
   * Handles this page's panel events, dispatching on the source attribute name. It covers VM
   * switching, radio and table changes, prev and next navigation, the preview dialog and staging
   * pool edits. Every branch returns true.
   */
  public boolean processPage(GtActionEvent e) {
    // The VM combo changed: show that VM's tables with its saved choice, or with backup-first
    // defaults if it has none.
    if (e.getName().equals("wizard_base.alternate source vm list")) {
      if (e.isCommand("selectionChanged")) {
        keepSidebar = true;
        // selectedIndex follows the combo position. That equals the VM's position in
        // getSelectedVMs() only while the combo lists the selected VMs in the same order, as
        // preProcessPage builds it.
        selectedIndex = ((ComboBoxGtAttrDisplay) e.getSource()).getSelectedIndex();
        String selectedVM = getPanel().getStringValueForAttrInPanel(
            "wizard_base.alternate source vm list", "alternate source vm list");
        // A saved entry may lack "clone_id" (backup choice) or "nondd staging pool", so each is
        // read separately and passed on as null when missing.
        if (savedCloneInfo.get(selectedVM) != null) {
          GtAttrList al = savedCloneInfo.get(selectedVM);

          GtValue cloneVal = al.getSingleValueForAttr("clone_id");
          lg_uint64_t clone = null;
          if (cloneVal != null) {
            clone = cloneVal.get_lg_uint64_t_value();
          }

          String chosenRadioStr = NetWorkerConstants.GTA_ALTERNATE_BACKUP_RECOVER;
          GtValue chosenRadio = al.getSingleValueForAttr("alternate source recover radio");
          if (chosenRadio != null) {
            chosenRadioStr = chosenRadio.getStringValue();
          }

          GtValue poolVal = al.getSingleValueForAttr("nondd staging pool");
          if (poolVal != null) {
            buildVolumeTables(chosenRadioStr, clone, selectedVM, poolVal.getStringValue());
          } else {
            buildVolumeTables(chosenRadioStr, clone, selectedVM, null);
          }
        } else {
          // A VM whose choice was cleared gets the backup-first defaults, and buildVolumeTables
          // falls back if it has no backup.
          buildVolumeTables(NetWorkerConstants.GTA_ALTERNATE_BACKUP_RECOVER, null, selectedVM, null);
        }
        keepSidebar = false;
      }
    } else if (e.getName().equals("alternate source recover radio")) {
      // Only a user click on the radio selects the first row of the matching table. The event from
      // selectRadioInPanel inside buildVolumeTables is ignored so the restored row is kept.
      if (!keepSidebar) {
        if (getPanel().getRadioSelectedInPanel("alternate source recover radio").equals(NetWorkerConstants.GTA_ALTERNATE_BACKUP_RECOVER)) {
          GtValueList vals = getPanel().getValueListForAttrInPanel("wizard_base.dd backup table", "dd backup table");
          if (vals != null && vals.get(0) != null) {
            GtValue val = vals.get(0).getAttrListValue().getSingleValueForAttr("clone_id");
            getPanel().setSelection("wizard_base.dd backup table", new GtAttr("clone_id", val));
          }
        } else if (getPanel().getRadioSelectedInPanel("alternate source recover radio").equals(NetWorkerConstants.GTA_ALTERNATE_DDCLONE_RECOVER)) {
          GtValueList vals = getPanel().getValueListForAttrInPanel("wizard_base.dd clones table", "dd clones table");
          if (vals != null && vals.get(0) != null) {
            GtValue val = vals.get(0).getAttrListValue().getSingleValueForAttr("clone_id");
            getPanel().setSelection("wizard_base.dd clones table", new GtAttr("clone_id", val));
          }
        } else {
          GtValueList vals = getPanel().getValueListForAttrInPanel("wizard_base.nondd clones table", "nondd clones table");
          if (vals != null && vals.get(0) != null) {
            GtValue val = vals.get(0).getAttrListValue().getSingleValueForAttr("clone_id");
            getPanel().setSelection("wizard_base.nondd clones table", new GtAttr("clone_id", val));
          }
        }
      }
    } else if (e.getName().equals("wizard_base.dd backup table") || e.getName().equals("wizard_base.dd clones table")
        || e.getName().equals("wizard_base.nondd clones table")) {
      if (e.isCommand("selectionChanged")) {
        int furthest = getWizard().getFurthestPage();
        String recoveryMethod = getPanel().getRadioSelectedInPanel("recovery method radio");

        // Once the wizard has gone past this page, or past the recovery-method page for file level
        // recovery, a changed source clears the sidebar so later pages are visited again.
        // Programmatic changes under keepSidebar never clear it.
        if (((recoveryMethod.equals(NetWorkerConstants.GTA_RECOVERY_METHOD_FLR) && furthest > getWizard().getPageIndex("page_vm_recovery_method")) ||
              (furthest > getWizard().getPageIndex("page_vm_alternate_sources"))) && !keepSidebar) {
          getWizard().clearSidebar();
        }
        // The choice is stored under the VM at selectedIndex, so that index must match the VM
        // whose tables are shown.
        String currentVM = ((RecoverWizard91) recoverWizard).getSelectedVMs().get(this.selectedIndex);
        String tableName = null;
        // The table read is the one for the current radio value; selections left in the other two
        // tables are ignored.
        if (getPanel().getRadioSelectedInPanel("alternate source recover radio").equals(NetWorkerConstants.GTA_ALTERNATE_BACKUP_RECOVER)) {
          tableName = "wizard_base.dd backup table";
        } else if (getPanel().getRadioSelectedInPanel("alternate source recover radio").equals(NetWorkerConstants.GTA_ALTERNATE_DDCLONE_RECOVER)) {
          tableName = "wizard_base.dd clones table";
        } else {
          tableName = "wizard_base.nondd clones table";
        }
        // A cleared selection removes the VM's choice by storing null, which keeps its key and
        // makes isPageValid fail. This happens only for a VM that already has a key and only
        // outside programmatic updates.
        if (getPanel().getTableSelection(tableName, "clone_id") == null) {
          if (savedCloneInfo.containsKey(currentVM) && !keepSidebar) {
            // if not initializing, must delete selection
            savedCloneInfo.put(currentVM, null);
          }
        } else {
          GtAttrList al = new GtAttrList();
          String selectedRadio = getPanel().getRadioSelectedInPanel("alternate source recover radio");
          al.add(new GtAttr("alternate source recover radio", new GtValue(selectedRadio)));
          // A backup choice stores only the radio value; getSelectedLongSaveSetID and getPageAttrs
          // take the backup's clone id from the saved backup itself.
          if (!selectedRadio.equals(NetWorkerConstants.GTA_ALTERNATE_BACKUP_RECOVER)) {
            al.add(new GtAttr("clone_id", getPanel().getTableSelection(tableName, "clone_id").getValueList().getFirstValue()));
            // keep the staging pool, if one is set
            GtValue val = getPanel().getValueForAttrInPanel("wizard_base.nondd staging pool", "nondd staging pool");
            if (val != null) {
              al.add(new GtAttr("nondd staging pool", val));
            }
          }
          savedCloneInfo.put(currentVM, al);
        }
        setWarnMessage();
      }
    } else if (e.getName().equals("alternate source prev button")) {
      // The bounds check keeps selectedIndex inside the selected-VM list. Only the combo value is
      // set here.
      if (this.selectedIndex - 1 >= 0) {
        this.selectedIndex--;
        String prevVM = ((RecoverWizard91) recoverWizard).getSelectedVMs().get(this.selectedIndex);

        getPanel().setValueForAttrInPanel("wizard_base.alternate source vm list", new GtValue(prevVM));
      }
    } else if (e.getName().equals("alternate source next button")) {
      if (this.selectedIndex + 1 < ((RecoverWizard91) recoverWizard).getSelectedVMs().size()) {
        this.selectedIndex++;
        String nextVM = ((RecoverWizard91) recoverWizard).getSelectedVMs().get(selectedIndex);
        getPanel().setValueForAttrInPanel("wizard_base.alternate source vm list", new GtValue(nextVM));
      }
    } else if (e.getName().equals("alternate source preview button")) {

      // Builds a modal dialog with only an OK button from the "recover_preview_vm_meta" meta
      // object, fills its table from savedCloneInfo, and shows it.
      GtObject previewDialogMeta = Util.getGuiMetaObject(SelectTheTargetBackupPage.class, "/oily/nwadmin/meta", "recover_preview_vm_meta");
      GwtDialog previewDialog = new GwtDialog(recoverWizard.getServiceProvider(),
          I18N.JI18N(153443, "Preview of all Virtual Machines"), true, null,
          new String[] {GwtDialog.OK_BUTTON}, new String[] {GwtDialog.OK_BUTTON}, null, GwtDialog.OK_BUTTON,
          null, previewDialogMeta, null, null, null, false, null, null);
      previewDialog.setSize(new Dimension(600, 250));

      recoverWizard.getWizard().addDialogHelp(previewDialogMeta, "recover_preview_vm_meta");

      getPreviewDialogInstance(previewDialog);
      previewDialog.show();
    } else if (e.getName().equals("wizard_base.nondd staging pool")) {
      // A staging pool change clears the sidebar under the same rule as a table change.
      int furthest = getWizard().getFurthestPage();
      String recoveryMethod = getPanel().getRadioSelectedInPanel("recovery method radio");

      if (((recoveryMethod.equals(NetWorkerConstants.GTA_RECOVERY_METHOD_FLR) && furthest > getWizard().getPageIndex("page_vm_recovery_method")) ||
            (furthest > getWizard().getPageIndex("page_vm_alternate_sources"))) && !keepSidebar) {
        getWizard().clearSidebar();
      }
      // The new pool replaces the old one in the current VM's entry. A VM whose entry is null
      // keeps null, since a pool alone is not a valid choice.
      if (!keepSidebar) {
        String currentVM = ((RecoverWizard91) recoverWizard).getSelectedVMs().get(this.selectedIndex);
        GtAttrList attrList = savedCloneInfo.get(currentVM);
        if (attrList != null) {
          attrList.removeAttr("nondd staging pool");
          attrList.addAttr( new GtAttr("nondd staging pool",
              getPanel().getSelectedValueForAttrInPanel("wizard_base.nondd staging pool", "nondd staging pool")));
          savedCloneInfo.put(currentVM, attrList);
        }
      }
    }

    return true;
  }

  /**
   * Fills the preview table with one row per key of savedCloneInfo: name and host name, whether
   * the VM has a valid choice, and the backup date. Nothing is set when the map is empty.
   */
  private void getPreviewDialogInstance(GwtDialog previewDialog) {
    if (savedCloneInfo.keySet().size() > 0) {
      SelectTheTargetBackupPage targetBackupPage = (SelectTheTargetBackupPage) ((RecoverWizard91) recoverWizard)
          .getPageByName(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_SELECT_BACKUP_TITLE);

      GtValueList previewEntries = new GtValueList();
      int i = 0;
      for (Iterator<String> it = savedCloneInfo.keySet().iterator(); it.hasNext(); ) {
        GtAttrList previewEntry = new GtAttrList();

        String vmName = it.next();
        // Add Name, hostname to preview vm table
        SelectTheVMToRecoverPage page = ((RecoverWizard91) recoverWizard).getVMToRecoverPage();
        // The counter i pairs the k-th map key with the k-th selected VM info. This holds because
        // the keys were inserted in selected-VM order.
        GtAttrList al = page.getSelectedVMInfo(i);
        GtValue val = al.getSingleValueForAttr("name");
        GtAttr attr = new GtAttr("preview vm vmname", val);
        previewEntry.add(attr);
        val = al.getSingleValueForAttr("host-name");
        if (val != null) {
          attr = new GtAttr("preview vm hostname", val);
          previewEntry.add(attr);
        }
        // Add backup date, Clone config status to preview vm table
        GtAttrList savedClonetInfo = savedCloneInfo.get(vmName);
        if (savedClonetInfo != null) {
          // if vm has valid clone configuration
          attr = new GtAttr("preview vm config valid", new GtValue(true));
          previewEntry.add(attr);

          // copy backup date
          GtAttrList savedBackup = targetBackupPage.getSavedBackup(vmName);
          // Without a saved backup, or when the VM has no valid choice, the date column gets time
          // 0.
          if (savedBackup == null) {
            attr = new GtAttr("preview vm backup date", GtValue.GT_TIME);
            attr.addValue(GtValue.createGtValueTime(0L));
            previewEntry.add(attr);
          } else {
            attr = new GtAttr("preview vm backup date", savedBackup.getSingleValueForAttr("backup date"));
            previewEntry.add(attr);
          }
        } else {
          attr = new GtAttr("preview vm backup date", GtValue.GT_TIME);
          attr.addValue(GtValue.createGtValueTime(0L));
          previewEntry.add(attr);

          attr = new GtAttr("preview vm config valid", new GtValue(false));
          previewEntry.add(attr);
        }
        previewEntries.addValue(new GtValue(previewEntry));
        i++;
      }

      previewDialog.getPanel().setValueListForAttrInPanel("preview vm table", previewEntries);
    }
  }

  /**
   * Finds the disk device whose "volume id" equals volid and returns its name, or null when volid
   * is null or no device matches. isEnabled acts as an out parameter: when not null, it is set to
   * whether the device's "enabled" attribute reads "Yes".
   */
  private String getDeviceNameFromVolume(String volid, GtValue isEnabled) {
    if (volid == null) {
      return null;
    }

    // Device lookup is cached in devices because buildVolumeTables calls this once per table row.
    if (devices == null) {
      devices = recoverWizard.getDevices("disk");
    }

    for (GtObject obj : devices) {
      GtValue vas = obj.getAttrList().getSingleValueForAttr("volume id");
      if (vas != null) {
        if (vas.getStringValue().equals(volid)) {
          if (isEnabled != null) {
            isEnabled.setBooleanValue(obj.getAttrList().getSingleValueForAttr("enabled").getStringValue().equals("Yes"));
          }
          return obj.getAttrList().getSingleValueForAttr("name").getStringValue();
        }
      }
    }

    return null;
  }

  /**
   * Sends a "visible" meta update for the configure panel that is true only when the wizard
   * reports a multi-VM recover.
   */
  private void handleMultiVMRecoverPanel() {
    GtAttr attr = new GtAttr("visible", new GtValue(((RecoverWizard91) recoverWizard).isMultiVMRecover()));
    GtAttrList al = new GtAttrList();
    al.addAttr(attr);
    attr = new GtAttr("alternate source vm configure panel", new GtValue(al));
    getPanel().updateMeta(attr);
  }
  /**
   * Fills the three source tables for one VM from its saved backup and sets the source radio. The
   * backup table holds only the first original backup; the DD and non-DD tables hold all clones.
   * Radio values with an empty list are disabled, and chosenRadio moves off an empty list before
   * it is selected. Example: chosen backup with all three lists empty goes to non-DD in the first
   * step, stays there in the second, and returns to backup in the third.
   */
  private void buildVolumeTables(String chosenRadio, lg_uint64_t chosenRow, String selectedVM, String selectedPool) {

    SelectTheTargetBackupPage page = (SelectTheTargetBackupPage) ((RecoverWizard91) recoverWizard)
        .getPageByName(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_SELECT_BACKUP_TITLE);
    GtAttrList attrList = page.getSavedBackup(selectedVM);
    GtValueList backups = null;
    GtValueList ddClones = null;
    GtValueList tapeClones = null;
    String SSID = null;
    // Without a saved backup all three lists stay null, so every radio value is disabled and every
    // table emptied.
    if (attrList != null && !attrList.isEmpty()) {
      backups = attrList.getValueListForAttr("OriginalBackups");
      ddClones = attrList.getValueListForAttr("DDClones");
      String recoveryMethod = getPanel().getRadioSelectedInPanel("recovery method radio");
      // For file level recovery the non-DD list is left null, so its table stays empty and that
      // radio value is disabled.
      if (!recoveryMethod.equals(NetWorkerConstants.GTA_RECOVERY_METHOD_FLR)) {
        tapeClones = attrList.getValueListForAttr("NonDDClones");
      }
      // The save set id is shown in each non-DD clone row.
      SSID = attrList.getSingleValueForAttr("saveset_id_as_string").getStringValue();
    }

    GtAttr disableRadios = new GtAttr("disabled", GtValue.GT_STRING);
    GtAttr enabledRadios = new GtAttr("enabled", GtValue.GT_STRING);

    if (backups != null && !backups.isEmpty()) {
      GtAttrList al = backups.valueAt(0).getAttrListValue();

      // put cols in an attr list
      GtAttrList cols = new GtAttrList();
      GtValue val = al.getSingleValueForAttr("volume_location");
      cols.addAttr(new GtAttr("dd system name", val));
      val = al.getSingleValueForAttr("volume_id_as_string");

      // isEnabled starts false and is only overwritten when a device matches. The device name and
      // enabled columns are added only for a match.
      GtValue isEnabled = new GtValue(false);
      String devName = getDeviceNameFromVolume(val.getStringValue(), isEnabled);
      if (devName != null) {
        cols.addAttr(new GtAttr("nw device name", new GtValue(devName)));
        cols.addAttr(new GtAttr("enabled", isEnabled));
      }
      val = al.getSingleValueForAttr("volume_name");
      cols.addAttr(new GtAttr("clone volume", val));
      val = al.getSingleValueForAttr("volume_pool");
      cols.addAttr(new GtAttr("clone pool", val));
      cols.addAttr(al.getAttr("clone_id"));
      getPanel().setValueForAttrInPanel("wizard_base.dd backup table", new GtValue(cols));

      enabledRadios.addValue(new GtValue(NetWorkerConstants.GTA_ALTERNATE_BACKUP_RECOVER));
      if (chosenRadio.equals(NetWorkerConstants.GTA_ALTERNATE_BACKUP_RECOVER)) {
        // select the row in the table
        getPanel().setSelection("wizard_base.dd backup table", al.getAttr("clone_id"));
      }
    } else {
      // empty table, disable the backup option
      disableRadios.addValue(new GtValue(NetWorkerConstants.GTA_ALTERNATE_BACKUP_RECOVER));

      // The backup choice moves to the DD clones if there are any, else to the non-DD clones,
      // which the third step may move again.
      if (chosenRadio.equals(NetWorkerConstants.GTA_ALTERNATE_BACKUP_RECOVER)) {
        if (ddClones != null && !ddClones.isEmpty()) {
          chosenRadio = NetWorkerConstants.GTA_ALTERNATE_DDCLONE_RECOVER;
        } else {
          chosenRadio = NetWorkerConstants.GTA_ALTERNATE_NONDDCLONE_RECOVER;
        }
      }
      GtValueList cols = new GtValueList();
      getPanel().setValueListForAttrInPanel("wizard_base.dd backup table", cols);
    }

    if (ddClones != null && !ddClones.isEmpty()) {
      GtValueList rows = new GtValueList();

      GtAttr defaultSelection = null;
      for (int i = 0; i < ddClones.size(); i++) {
        GtAttrList al = ddClones.valueAt(i).getAttrListValue();

        // put cols in an attr list
        GtAttrList cols = new GtAttrList();
        GtValue val = al.getSingleValueForAttr("volume_location");
        cols.addAttr(new GtAttr("dd system name", val));
        val = al.getSingleValueForAttr("volume_id_as_string");

        GtValue isEnabled = new GtValue(false);
        String devName = getDeviceNameFromVolume(val.getStringValue(), isEnabled);
        if (devName != null) {
          cols.addAttr(new GtAttr("nw device name", new GtValue(devName)));
          cols.addAttr(new GtAttr("enabled", isEnabled));
        }
        val = al.getSingleValueForAttr("volume_name");
        cols.addAttr(new GtAttr("clone volume", val));
        val = al.getSingleValueForAttr("volume_pool");
        cols.addAttr(new GtAttr("clone pool", val));

        // The first clone row is the default selection when no chosenRow is given.
        if (defaultSelection == null) {
          defaultSelection = al.getAttr("clone_id");
        }

        cols.addAttr(al.getAttr("clone_id"));
        rows.addValue(new GtValue(cols));
      }
      getPanel().setValueListForAttrInPanel("wizard_base.dd clones table", rows);
      enabledRadios.addValue(new GtValue(NetWorkerConstants.GTA_ALTERNATE_DDCLONE_RECOVER));

      // The DD table's row is selected only when the DD radio value is chosen. A chosenRow is
      // selected as given, even when no row carries that id.
      if (chosenRadio.equals(NetWorkerConstants.GTA_ALTERNATE_DDCLONE_RECOVER) && defaultSelection != null) {
        // select the row in the table
        if (chosenRow != null) {
          getPanel().setSelection("wizard_base.dd clones table", new GtAttr("clone_id", new GtValue(chosenRow)));
        } else {
          getPanel().setSelection("wizard_base.dd clones table", defaultSelection);
        }
      }
    } else {
      // empty table, disable "From Clones" option
      disableRadios.addValue(new GtValue(NetWorkerConstants.GTA_ALTERNATE_DDCLONE_RECOVER));
      // A DD choice with no DD clones moves to the backup if present, else to the non-DD clones.
      if (chosenRadio.equals(NetWorkerConstants.GTA_ALTERNATE_DDCLONE_RECOVER)) {
        if (backups != null && !backups.isEmpty()) {
          chosenRadio = NetWorkerConstants.GTA_ALTERNATE_BACKUP_RECOVER;
        } else {
          chosenRadio = NetWorkerConstants.GTA_ALTERNATE_NONDDCLONE_RECOVER;
        }
      }
      GtValueList rows = new GtValueList();
      getPanel().setValueListForAttrInPanel("wizard_base.dd clones table", rows);
    }

    if (tapeClones != null && !tapeClones.isEmpty()) {
      GtValueList rows = new GtValueList();

      GtAttr defaultSelection = null;
      for (int i = 0; i < tapeClones.size(); i++) {
        GtAttrList al = tapeClones.valueAt(i).getAttrListValue();

        // put cols in an attr list
        GtAttrList cols = new GtAttrList();
        GtValue val = al.getSingleValueForAttr("volume_name");
        cols.addAttr(new GtAttr("nondd clone volume", val));
        val = al.getSingleValueForAttr("volume_pool");
        cols.addAttr(new GtAttr("nondd clone pool", val));
        val = al.getSingleValueForAttr("volume_location");
        cols.addAttr(new GtAttr("volume_location", val));
        val = al.getSingleValueForAttr("media type");
        cols.addAttr(new GtAttr("nondd clone media type", val));

        // SSID is non-null here, because the non-DD list is only read inside the same block that
        // sets it.
        cols.addAttr(new GtAttr("nondd clone ssid", new GtValue(SSID)));

        if (defaultSelection == null) {
          defaultSelection = al.getAttr("clone_id");
        }

        cols.addAttr(al.getAttr("clone_id"));
        rows.addValue(new GtValue(cols));
      }
      getPanel().setValueListForAttrInPanel("wizard_base.nondd clones table", rows);
      enabledRadios.addValue(new GtValue(NetWorkerConstants.GTA_ALTERNATE_NONDDCLONE_RECOVER));

      if (chosenRadio.equals(NetWorkerConstants.GTA_ALTERNATE_NONDDCLONE_RECOVER) && defaultSelection != null) {
        // select the row in the table
        if (chosenRow != null) {
          getPanel().setSelection("wizard_base.nondd clones table", new GtAttr("clone_id", new GtValue(chosenRow)));
        } else {
          getPanel().setSelection("wizard_base.nondd clones table", defaultSelection);
        }
      }
      // The first backup's pool is passed on so updateClonePools can offer it as the original
      // backup pool.
      String backupVolumePool = null;
      if (backups != null && !backups.isEmpty()) {
        GtAttrList al = backups.valueAt(0).getAttrListValue();
        GtValue val = al.getSingleValueForAttr("volume_pool");
        if (val != null) {
          backupVolumePool = val.getStringValue();
        }
      }
      updateClonePools(backupVolumePool, selectedPool);

    } else {
      // empty table, disable "From NonDD Clones" option
      disableRadios.addValue(new GtValue(NetWorkerConstants.GTA_ALTERNATE_NONDDCLONE_RECOVER));
      // A non-DD choice with no non-DD clones moves to the DD clones, else to the backup, even
      // when the backup is disabled too.
      if (chosenRadio.equals(NetWorkerConstants.GTA_ALTERNATE_NONDDCLONE_RECOVER)) {
        // need choose other
        if (ddClones != null && !ddClones.isEmpty()) {
          chosenRadio = NetWorkerConstants.GTA_ALTERNATE_DDCLONE_RECOVER;
        } else {
          chosenRadio = NetWorkerConstants.GTA_ALTERNATE_BACKUP_RECOVER;
        }
      }

      GtValueList rows = new GtValueList();
      getPanel().setValueListForAttrInPanel("wizard_base.nondd clones table", rows);
    }

    // Disabled and enabled values go out as two separate meta updates, disabled first.
    GtAttrList list = new GtAttrList();
    if (disableRadios.getValueList() != null) {
      list.addAttr(disableRadios);
      getPanel().updateMeta(new GtAttr("alternate source recover radio", new GtValue(list)));
    }
    if (enabledRadios.getValueList() != null) {
      list = new GtAttrList();
      list.addAttr(enabledRadios);
      getPanel().updateMeta(new GtAttr("alternate source recover radio", new GtValue(list)));
    }

    // The radio is selected last, after every table and meta update, so the radio event sees the
    // final tables.
    getPanel().selectRadioInPanel("alternate source recover radio", chosenRadio);
  }

  /**
   * Nothing is done after processing; it always returns true.
   */
  public boolean postProcessPage(GtActionEvent e) {
    return true;
  }

  /**
   * Fills the staging pool combo with the original backup's pool, labelled with a suffix, and
   * every pool of type "Backup Clone" with the DD media type. The selection order is: selectedPool
   * if listed, else the backup pool, else the first clone pool. Example: pools [A type "Backup", B
   * a matching clone pool] with backupVolumePool "A" and no selectedPool give ["A (Original Backup
   * Pool)", "B"] with the first selected.
   */
  private void updateClonePools(String backupVolumePool, String selectedPool) {
    // get and format pool list to remove Backup pools and non-ddr clone pool
    String selectionBackupPool = null;
    String selectionClonePool = null;
    GtValueList poolList = new GtValueList();

    boolean selectedPoolExists = false;
    for (GtObject obj : recoverWizard.pools) {
      GtValue poolName = obj.getAttrList().getSingleValueForAttr("name");
      GtValue poolType = obj.getAttrList().getSingleValueForAttr("pool type");
      GtValue poolMedia = obj.getAttrList().getSingleValueForAttr("media type required");

      // Only the pool of type "Backup" named like the backup's pool is listed; other backup pools
      // are left out.
      if (backupVolumePool != null && poolName.getStringValue().equals(backupVolumePool) &&
          poolType != null && poolType.getStringValue() != null && poolType.getStringValue().equals("Backup")) {
        // The suffix makes the label differ from the pool name. getPageAttrs strips it again, and
        // a selectedPool only matches the labelled form.
        String backupPool = poolName.getStringValue() + " (Original Backup Pool)";
        if (selectedPool != null && backupPool.equals(selectedPool)) {
          selectedPoolExists = true;
        }
        selectionBackupPool = backupPool;
        poolList.add(new GtValue(backupPool));
      } else if (poolType != null && poolType.getStringValue() != null && poolType.getStringValue().equals("Backup Clone") &&
          poolMedia != null && poolMedia.getStringValue() != null && poolMedia.getStringValue().equals("Data Domain")) {
        poolList.add(poolName);
        if (selectedPool != null && poolName.getStringValue().equals(selectedPool)) {
          selectedPoolExists = true;
        }

        if (selectionClonePool == null) {
          selectionClonePool = poolName.getStringValue();
        }
      }
    }

    GtAttrList domainList = new GtAttrList();
    GtAttr domainAttr = new GtAttr("domain");
    domainAttr.addValueList(poolList);
    domainList.addAttr(domainAttr);
    getPanel().updateMeta(new GtAttr("wizard_base.nondd staging pool", new GtValue(domainList)));

    // When nothing qualifies, the domain is empty and no value is set.
    if (selectedPoolExists) {
      getPanel().setValueForAttrInPanel("wizard_base.nondd staging pool", new GtValue(selectedPool));
    } else if (selectionBackupPool != null) {
      getPanel().setValueForAttrInPanel("wizard_base.nondd staging pool", new GtValue(selectionBackupPool));
    } else if (selectionClonePool != null){
      getPanel().setValueForAttrInPanel("wizard_base.nondd staging pool", new GtValue(selectionClonePool));
    }
  }

  /**
   * Valid when every selected VM has a key in savedCloneInfo and none maps to null. For file level
   * recovery, the current VM's backup or DD clone table must also have rows.
   */
  public boolean isPageValid() {
    boolean isValid = true;
    // A size check is enough for key coverage only because keys are added only for selected VMs.
    if (((RecoverWizard91) recoverWizard).getSelectedVMs() == null ||
        savedCloneInfo == null ||
        ((RecoverWizard91) recoverWizard).getSelectedVMs().size() != savedCloneInfo.size()) {
      isValid = false;
    } else {
      // A null value is a VM whose choice was cleared or could not be restored.
      if (savedCloneInfo.values().contains(null)) {
        isValid = false;
      }
    }

    // The table check reads the panel, so it covers only the VM whose tables are shown.
    if (isValid && NetWorkerConstants.GTA_RECOVERY_METHOD_FLR.equals(getPanel().getRadioSelectedInPanel("recovery method radio"))) {
      // file level recovery needs a backup or a Data Domain clone
      GtValueList backups = getPanel().getValueListForAttrInPanel("wizard_base.dd backup table", "dd backup table");
      GtValueList clones = getPanel().getValueListForAttrInPanel("wizard_base.dd clones table", "dd clones table");
      if ((backups == null || backups.isEmpty()) && (clones == null || clones.isEmpty())) {
        isValid = false;
      }
    }
    return isValid;
  }

  /**
   * The page never asks for confirmation; it always returns true.
   */
  public boolean getUserConfirmation() {
    return true;
  }

  /**
   * Builds "<long save set id>/<clone id>" for the first selected VM only. For a backup choice the
   * clone id comes from the saved backup's "OriginalBackups" value; for a clone choice it comes
   * from the stored "clone_id".
   */
  public String getSelectedLongSaveSetID() {
    SelectTheTargetBackupPage page = (SelectTheTargetBackupPage) ((RecoverWizard91) recoverWizard)
        .getPageByName(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_SELECT_BACKUP_TITLE);
    String vm = ((RecoverWizard91) recoverWizard).getSelectedVMs().get(0);
    GtAttrList backupAttrs = page.getSavedBackup(vm);
    GtAttrList attrs = savedCloneInfo.get(vm);
    GtValue cloneId = null;
    if (attrs != null) {
      String radioSelection = savedCloneInfo.get(vm).getSingleValueForAttr("alternate source recover radio").getStringValue();
      // Any radio value other than the two clone choices is treated as the backup choice.
      if (!radioSelection.equals(NetWorkerConstants.GTA_ALTERNATE_DDCLONE_RECOVER) && !radioSelection.equals(NetWorkerConstants.GTA_ALTERNATE_NONDDCLONE_RECOVER)) {
        GtAttrList al = backupAttrs.getSingleValueForAttr("OriginalBackups").getAttrListValue();
        cloneId = al.getSingleValueForAttr("clone_id");
      } else {
        cloneId = savedCloneInfo.get(vm).getSingleValueForAttr("clone_id");
      }
    }
    return backupAttrs.getSingleValueForAttr("saveset_longid_as_string") + "/" + cloneId;

  }

  /**
   * Returns the review text for the VM at vmIndex: its source, its clone id for clone sources, and
   * its staging pool for non-DD clones. A VM without a saved choice gives an empty string.
   */
  public String getReviewContents(int vmIndex) {
    String selectedVm = ((RecoverWizard91) recoverWizard).getSelectedVMs().get(vmIndex);
    GtAttrList attrList = savedCloneInfo.get(selectedVm);

    StringBuilder results = new StringBuilder();
    if (attrList != null) {
      String selectedRadio = attrList.getSingleValueForAttr("alternate source recover radio").getStringValue();
      addReviewItem(results, I18N.JI18N(152002, "Recovery Source"), selectedRadio);

      GtAttr clone = null;
      if (selectedRadio.equals(NetWorkerConstants.GTA_ALTERNATE_DDCLONE_RECOVER) || selectedRadio.equals(NetWorkerConstants.GTA_ALTERNATE_NONDDCLONE_RECOVER)) {
        clone = attrList.getAttr("clone_id");
      }

      if (clone != null && clone.getValueList() != null) {
        GtValue val = clone.getValueList().getFirstValue();
        if (val != null) {
          addReviewItem(results, I18N.JI18N(78504, "Clone ID"), val.getLongValue().toString());
        }
      }

      // The staging pool is only reviewed for non-DD clones, although DD entries may carry one
      // too.
      if (selectedRadio.equals(NetWorkerConstants.GTA_ALTERNATE_NONDDCLONE_RECOVER)) {
        GtAttr attr = attrList.getAttr("nondd staging pool");
        if (attr != null && attr.getValueList().getFirstValue() != null) {
          addReviewItem(results, I18N.JI18N(154704, "Staging Volume Pool"), attr.getValueList().getFirstValue().getStringValue());
        }
      }
    }
    return results.toString();
  }

  /**
   * Returns the page's output in two parts. Outside file level recovery, "recover options" holds
   * one command-option string per VM with a saved choice. "wizard data" always holds the
   * "cloneentry" list and "cloneselectedvm", which init reads back on a later visit.
   */
  public GtAttrList getPageAttrs() {
    GtAttrList retAl = new GtAttrList();
    GtAttrList attrList = new GtAttrList();

    // File level recovery gets no "recover options" attribute at all.
    if (!getPanel().getRadioSelectedInPanel("recovery method radio").equals(NetWorkerConstants.GTA_RECOVERY_METHOD_FLR)) {
      GtAttr options = new GtAttr("recover options", GtValue.GT_STRING);
      SelectTheTargetBackupPage page = (SelectTheTargetBackupPage) ((RecoverWizard91) recoverWizard)
          .getPageByName(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_SELECT_BACKUP_TITLE);

      int i = 0;
      for (String vm : ((RecoverWizard91) recoverWizard).getSelectedVMs()) {
        StringBuilder sb = new StringBuilder();
        GtAttrList backupAttrs = page.getSavedBackup(vm);
        GtValue saveSetId = backupAttrs.getSingleValueForAttr("saveset_id_as_string");

        GtAttrList attrs = savedCloneInfo.get(((RecoverWizard91) recoverWizard).getSelectedVMs().get(i));
        if (attrs != null) {
          String radioSelection = savedCloneInfo.get(((RecoverWizard91) recoverWizard).getSelectedVMs().get(i))
              .getSingleValueForAttr("alternate source recover radio").getStringValue();
          GtValue cloneId = null;
          if (radioSelection.equals(NetWorkerConstants.GTA_ALTERNATE_DDCLONE_RECOVER) || radioSelection.equals(NetWorkerConstants.GTA_ALTERNATE_NONDDCLONE_RECOVER)) {
            cloneId = savedCloneInfo.get(((RecoverWizard91) recoverWizard).getSelectedVMs().get(i))
                .getSingleValueForAttr("clone_id");
          }
          // Example: save set "123" with clone 456 and pool "P" gives ` -S 123/456 -b "P"`. For a
          // backup choice no clone id is appended.
          if (saveSetId != null) {
            sb.append(" -S ");
            sb.append(saveSetId.getStringValue());
            if (cloneId != null) {
              sb.append("/");
              sb.append(cloneId.getLongValue().toString());
            }
          }

          if (radioSelection.equals(NetWorkerConstants.GTA_ALTERNATE_NONDDCLONE_RECOVER)) {
            GtValue pool = savedCloneInfo.get(((RecoverWizard91) recoverWizard).getSelectedVMs().get(i))
                .getSingleValueForAttr("nondd staging pool");
            if (pool != null) {
              sb.append(" -b ");
              sb.append("\"");

              // the original backup pool is listed with a suffix; strip it to get the real pool name
              if (pool.getStringValue().contains("(Original Backup Pool)")) {
                // indexOf minus one also drops the space before the suffix. For "A (Original
                // Backup Pool)" indexOf gives 2, and substring(0, 1) yields "A".
                String poolVal = pool.getStringValue().substring(0, pool.getStringValue().indexOf("(Original Backup Pool)") - 1);
                sb.append(poolVal);
              } else {
                sb.append(pool.getStringValue());
              }
              sb.append("\"");
            }
          }
          options.addValue(new GtValue(sb.toString()));
          i++;
        }
      }

      retAl.addAttr(options);
    }

    // Every key in savedCloneInfo becomes an entry with "clonevmname". "cloneval" is added only
    // when the choice is not null, and init restores a missing one as null.
    GtAttr attr = new GtAttr("cloneentry");
    GtValueList vals = new GtValueList();
    for (Iterator<String> it = savedCloneInfo.keySet().iterator(); it.hasNext();) {
      GtAttrList attrs = new GtAttrList();

      GtValue val = null;
      String vm = it.next();
      if (savedCloneInfo.get(vm) != null) {
        val = new GtValue(savedCloneInfo.get(vm));
        GtAttr backupValAttr = new GtAttr("cloneval", val);
        attrs.add(backupValAttr);
      }
      GtAttr vmIndexAttr = new GtAttr("clonevmname", new GtValue(vm));
      attrs.add(vmIndexAttr);
      vals.add(new GtValue(attrs));
    }
    attr.addValueList(vals);
    attrList.add(attr);

    // The VM shown now is saved so init can show the same VM again.
    String selectedVm = ((RecoverWizard91) recoverWizard).getSelectedVMs().get(selectedIndex);
    attrList.add(new GtAttr("cloneselectedvm", new GtValue(selectedVm)));

    // Nested as "wizard data" then "wizard_base", the same path from which init's
    // getWizardDataValueList reads these values.
    attr = new GtAttr("wizard_base", new GtValue(attrList));
    GtAttrList wal = new GtAttrList();
    wal.addAttr(attr);
    attr = new GtAttr("wizard data", new GtValue(wal));
    retAl.addAttr(attr);

    return retAl;
  }

  /**
   * Returns true as soon as the target-backup page's checkMediaType accepts one VM's saved clone
   * id, and false otherwise.
   */
  public boolean isDDCTCopy() {
    SelectTheTargetBackupPage page = ((RecoverWizard91) recoverWizard).getTargetBackupPage();

    for (Map.Entry<String, GtAttrList> entry : savedCloneInfo.entrySet()) {
      GtAttrList values = entry.getValue();
      // VMs without a choice are skipped, and without a target-backup page every entry is skipped,
      // so the result is false.
      if (values == null || page == null) {
        continue;
      }

      GtValue cloneid = values.getSingleValueForAttr("clone_id");
      if (cloneid != null && page.checkMediaType(entry.getKey(), cloneid.getLongValue())) {
        return true;
      }
    }
    return false;
  }
}
