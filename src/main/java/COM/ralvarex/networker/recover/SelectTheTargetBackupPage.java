/*
 * Runs a recover-wizard page where the user picks one backup (saveset) for each virtual machine
 * chosen earlier in the wizard. Its central state is savedBackups, a map from VM name to the
 * attributes of that VM's chosen backup, kept in selected-VM order. A null value means no backup
 * is chosen, and the page is valid only when every selected VM has a non-null entry. On first
 * arrival preProcessPage fills the map with the first saveset the server returns for each VM, and
 * when an existing wizard is reopened init rebuilds it from saved wizard data. buildBackupTable
 * fills the table for the VM being shown, table selections write the chosen row back into the map,
 * and getPageAttrs serializes the map into wizard data for later use.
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
import COM.ralvarex.gwt.framework.LServiceProvider;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.components.ComboBoxGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.rpc.lg_uint64_t;
import COM.ralvarex.util.I18N;

import java.awt.Dimension;
import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class SelectTheTargetBackupPage extends RecoverCommonPage {
    /**
     * Savesets fetched by the latest buildBackupTable call for the VM being shown; resetPage
     * replaces it with an empty list.
     */
    private GtObjectList ol = new GtObjectList();
    /**
     * Filter level passed to fetchSaveSetsByName by buildBackupTable; fetchSavesetAttributes
     * passes the same literal 1.
     */
    private static final int FILTER_LEVEL = 1;
    /**
     * One key per selected VM name, in insertion order; a null value marks a VM with no usable
     * backup. isPageValid compares the key count with the selected VM count, so entries for VMs
     * outside the selection would make the page invalid.
     */
    protected LinkedHashMap<String, GtAttrList> savedBackups = new LinkedHashMap<>();
    /**
     * Position in getSelectedVMs of the VM being shown. buildBackupTable uses it, not its VM-name
     * argument, to look up VM info and saveset name, so it must be set before each table rebuild.
     */
    private int selectedIndex = 0;
    /**
     * True only around programmatic buildBackupTable calls; while true the table selection handler
     * neither clears the sidebar nor overwrites an existing entry with null.
     */
    boolean keepSidebar = false;
    /**
     * True only during init's restore path; it stops buildBackupTable from selecting the first row
     * when the saved saveset is not in the table.
     */
    boolean isFromSavedData = false;
    /**
     * Set by fetchSavesetAttributes from the VM info of the last VM it describes; getPageAttrs
     * exports it only for single-VM recovery.
     */
    private GtValue osName;


    public SelectTheTargetBackupPage(RecoverWizard91 wizardObj) {
        super(wizardObj);
    }

    /**
     * Adjusts table meta, then restores the saved choices when an existing wizard is reopened on a
     * page other than check results and this page was reached before. It always refreshes the
     * warning and clears isFromSavedData, and it always returns true.
     */
    public boolean init(GtObject obj) {
        updatePageMeta();
        if (!recoverWizard.isCreate() && !getWizard().isCurrentPageName("page_check_results")) {
            int furthest = getWizard().getFurthestPage();
            // A furthest page at or past this page means a previous visit stored "backupentry" and
            // "selectedvm" in the wizard data.
            if (furthest >= getWizard().getPageIndex("page_vm_select_backup")) {
                isFromSavedData = true;
                GtValueList vmList = new GtValueList();
                GtValueList backupEntries = recoverWizard.getWizardDataValueList("backupentry");
                GtValue selectedVm = recoverWizard.getWizardDataValue("selectedvm");
                if (backupEntries != null && !backupEntries.isEmpty()) {
                    // Each saved entry holds "backupvmname" and an optional "backupval"; entries
                    // for VMs no longer selected are skipped, so the map and combo cover only
                    // current VMs.
                    for (int i = 0; i < backupEntries.size(); i++) {
                        GtAttrList backupEntryAttrs = backupEntries.get(i).getAttrListValue();
                        GtValue backupVmName = backupEntryAttrs.getSingleValueForAttr("backupvmname");
                        if (((RecoverWizard91)recoverWizard).getSelectedVMs().contains(backupVmName.getStringValue())) {
                            if (backupVmName.getStringValue().equals(selectedVm.getStringValue())) {
                                // Example: with selected VMs [a, b, c] and saved selectedvm b,
                                // selectedIndex becomes 1.
                                selectedIndex = ((RecoverWizard91)recoverWizard).getSelectedVMs().indexOf(selectedVm.getStringValue());
                            }
                            vmList.add(backupVmName);
                            GtValue backupVal = backupEntryAttrs.getSingleValueForAttr("backupval");
                            // An entry saved without a backup is restored as null, keeping the
                            // page invalid until the user picks one.
                            if (backupVal == null) {
                            	savedBackups.put(backupVmName.getStringValue(), null);
                            }
                            else {
                                GtAttrList backupValAttrs = backupVal.getAttrListValue();
                                if (backupValAttrs != null && !backupValAttrs.isEmpty()) {
                                    String selectedSSID = backupValAttrs.getSingleValueForAttr("saveset_id_as_string").getStringValue();
                                    // The saveset is fetched again by its saved ID; if the server
                                    // no longer lists that ID the result is null and the user must
                                    // choose again.
                                    GtAttrList attrs = fetchSavesetAttributes(((RecoverWizard91)recoverWizard).getSelectedVMs().indexOf(backupVmName.getStringValue()), selectedSSID);
                                    if (attrs != null) {
                                    	savedBackups.put(backupVmName.getStringValue(), attrs);
                                    } else
                                    	savedBackups.put(backupVmName.getStringValue(), null);

                                }
                                else
                                	savedBackups.put(backupVmName.getStringValue(), null);
                            }
                        }
                    }
                }
                // When any selected VM lacks a backup, the wizard is sent back to this page.
                if (!isPageValid())
                    recoverWizard.getWizard().setCurrentPage(recoverWizard.page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_SELECT_BACKUP_TITLE));
                // With selectedIndex 0 the first selected VM is shown, replacing the saved
                // selectedvm value.
                if (selectedIndex == 0)
                    selectedVm = new GtValue(((RecoverWizard91)recoverWizard).getSelectedVMs().get(0));
                GtAttrList domainList = new GtAttrList();
                GtAttr domainAttr = new GtAttr("domain");
                domainAttr.addValueList(vmList);
                domainList.addAttr(domainAttr);
                // The combo's domain is limited to VMs that had saved entries, in the order of
                // those entries.
                this.getPanel().updateMeta(new GtAttr("wizard_base.target vm list", new GtValue(domainList)));
                this.getPanel().setValueForAttrInPanel("wizard_base.target vm list", selectedVm);
                String selectedSSID = null;
                // The VM's saved saveset ID lets buildBackupTable preselect that row; it stays
                // null when no backup is saved.
                GtAttrList backupVals = savedBackups.get(selectedVm.getStringValue());
                if (backupVals != null)
                    selectedSSID = backupVals.getSingleValueForAttr("saveset_id_as_string").getStringValue();
                // keepSidebar guards the selection events that the rebuilt table raises, so they
                // do not clear the sidebar or wipe restored entries.
                keepSidebar = true;
                buildBackupTable(selectedSSID, selectedVm.getStringValue());
                keepSidebar = false;
                handleMultiVMRecoverPanel();
            }
        }
        setWarnMessage();
        isFromSavedData = false;
        return true;
    }

    /**
     * When isNW92 returns false for the server, the "backup app consistent" column is removed from
     * the available-backups table meta before that meta is given to the panel. Only the first
     * matching column is removed, and any exception is shown in a dialog instead of being thrown.
     */
    private void updatePageMeta() {
        if (!NetWorkerUtil.isNW92(recoverWizard.getServiceProvider())) {
            try {
                GtObject wizardmeta = recoverWizard.getWizardMeta();
                // The page's display meta is the first value of the wizard meta's
                // "attribute_display" attribute.
                GtValue currentPageAttr = wizardmeta.getAttrList().findAttr("attribute_display").getValueList().valueAt(0);
                GtAttrList al = currentPageAttr.getAttrListValue();
                if (al != null) {
                    GtAttr availableBackupsTableMeta = al.findAttr("wizard_base.available backups table");
                    if (availableBackupsTableMeta != null) {
                        // The column names are the "columns" attribute in the first value of the
                        // table meta.
                        GtAttr attr = availableBackupsTableMeta.getValueList().get(0).getAttrListValue().getAttr("columns");
                        GtValueList vl = attr.getValueList();
                        Iterator<GtValue> iter = vl.iterator();
                        while(iter.hasNext()) {
                            GtValue val = iter.next();
                            if (val.getStringValue().equals("backup app consistent")) {
                                iter.remove();
                                break;
                            }
                        }
                        this.getPanel().updateMeta(availableBackupsTableMeta);
                    }
                }
            } catch(Exception e) {
                GwtDialog.exceptionDialog(recoverWizard.getServiceProvider(), e);
            }
        }
    }

    /**
     * Describes one saveset of the VM at this index in the selected list. It finds the VM's
     * saveset name, fetches the savesets with that name, and takes the one whose ID equals
     * selectedSSID, or the first one returned when selectedSSID is null. The result holds ID, long
     * ID, backup date, the VM's disks and any non-empty clone groups. It is null when the VM has
     * no saveset name, when the fetch returns nothing for a null ID, or when the given ID is not
     * listed. Exceptions are shown in a dialog and whatever was built so far is returned.
     */
    private GtAttrList fetchSavesetAttributes(int index, String selectedSSID) {
        GtAttrList wal = null;
        boolean		isSelectedSaveSetFound = false;

        SelectTheVMToRecoverPage page = ((RecoverWizard91) recoverWizard).getVMToRecoverPage();
        String saveSetName = page.getSelectedVMSaveSetName(index);
        if (saveSetName != null) {
            String vCenterName = this.getPanel().getStringValueForAttrInPanel("wizard_base.recovery type vcenter", "recovery type vcenter");
            GtObjectList ol = null;
            try {
                ol = recoverWizard.fetchSaveSetsByName(vCenterName, true, true, saveSetName, LServiceProvider.getMaxTime(), 1, null);
                if (ol != null && !ol.isEmpty()) {
                    wal = new GtAttrList();
                }
                // This first pass only checks that the ID is present, so an unknown ID yields null
                // instead of some other saveset.
                if (selectedSSID != null) {
                		for (GtObject saveSet : ol) {
                			GtValue val = saveSet.getAttrList().getSingleValueForAttr("saveset_id_as_string");
                			if (val != null && val.getStringValue().equals(selectedSSID)) {
                				isSelectedSaveSetFound = true;
                				break;
                			}
                		}
                		if (!isSelectedSaveSetFound)
                			return null;
                }
                for (GtObject saveSet : ol) {
                		GtValue val = saveSet.getAttrList().getSingleValueForAttr("saveset_id_as_string");
                		// Once the selected ID is known to be present, every other saveset is
                		// skipped; without an ID the first saveset is taken.
                		if (isSelectedSaveSetFound  && !val.getStringValue().equals(selectedSSID))
                			continue;
                		wal.addAttr(new GtAttr("saveset_id_as_string", val));
                    wal.addAttr(saveSet.getAttrList().getAttr("saveset_longid_as_string").makeCopy());
                    val = saveSet.getAttrList().getSingleValueForAttr("saveset_time");
                    wal.addAttr(new GtAttr("backup date", val));
                    // Disks and OS name come from the VM info held by the VM-selection page, not
                    // from the saveset.
                    GtAttrList al = page.getSelectedVMInfo(index);
                    osName = al.getSingleValueForAttr("os-name");
                    GtValueList valList = al.getValueListForAttr("disks");
                    GtAttr attr = new GtAttr("Backup Disks");
                    attr.addValueList(valList);
                    wal.addAttr(attr);

                    GtValueList clones = saveSet.getAttrList().getValueListForAttr("clones");
                    if (clones != null) {
                        attr = new GtAttr("DDClones");
                        GtAttr nonDDAttr = new GtAttr("NonDDClones");
                        GtAttr originalBackupsAttr = new GtAttr("OriginalBackups");
                        // Clones are grouped by pool and media. A pool in recoverWizard.clonePools
                        // with media "Data Domain" goes to DDClones, and any other media goes to
                        // NonDDClones. A pool in clonePools with no media type is dropped. A pool
                        // outside clonePools goes to OriginalBackups, and a clone with no pool is
                        // dropped. Example: with clonePools {P1}, a Data Domain clone in P1 is a
                        // DD clone and a clone in P2 is an original backup.
                        for (GtValue clone : clones) {
                            GtAttrList cloneAttrs = clone.getAttrListValue();
                            GtValue volumePool = cloneAttrs.getSingleValueForAttr("volume_pool");
                            if (volumePool != null) {
                                if (recoverWizard.clonePools.contains(volumePool.getStringValue())) {
                                    GtValue savesetMediaType = cloneAttrs.getSingleValueForAttr("media type");
                                    if(savesetMediaType!=null){
                                        if (savesetMediaType.getStringValue().equals("Data Domain")) {
                                            attr.addValue(clone);
                                        }else {
                                            nonDDAttr.addValue(clone);
                                        }
                                    }
                                }else {
                                    originalBackupsAttr.addValue(clone);
                                }
                            }
                        }
                        // Empty groups are left out, so readers find a group attribute only when
                        // it holds clones.
                        if (attr.getValueList() != null && !attr.getValueList().isEmpty())
                            wal.addAttr(attr);
                        if (nonDDAttr.getValueList() != null && !nonDDAttr.getValueList().isEmpty())
                            wal.addAttr(nonDDAttr);
                        if (originalBackupsAttr.getValueList() != null && !originalBackupsAttr.getValueList().isEmpty())
                            wal.addAttr(originalBackupsAttr);
                    }
                    // Only one saveset is described, so the loop stops after the first one it
                    // keeps.
                    break;
                }
            }
            catch (Exception ex) {
                GwtDialog.exceptionDialog(recoverWizard.getServiceProvider(),ex);
            }
        }
        return wal;
    }

    /**
     * Returns null both for a selected VM with no chosen backup and for a name that is not a key.
     */
    public GtAttrList getSavedBackup(String selectedVM) {
    	return savedBackups.get(selectedVM);
    }

    /**
     * Clears all page state and empties the table by giving it an empty "available backups table"
     * attribute. preProcessPage calls it before it fills the map again.
     */
    private void resetPage() {
        keepSidebar = false;
        isFromSavedData = false;
        ol = new GtObjectList();
        selectedIndex = 0;
        savedBackups = new LinkedHashMap<>();
        GtAttrList al = new GtAttrList();
        GtAttr backups = new GtAttr("available backups table", GtValue.GT_ATTRLIST);
        al.addAttr(backups);
        GtAttr attr = new GtAttr("wizard_base", new GtValue(al));
        this.getPanel().setAttr("wizard_base.available backups table", attr);
        this.getPanel().setValueForAttrInPanel("wizard_base.selected vm", null);
        handleMultiVMRecoverPanel();
    }

    /**
     * Shows the "target vm configure panel" only for multi-VM recovery, by setting its "visible"
     * meta.
     */
    private void handleMultiVMRecoverPanel() {
        GtAttr attr = new GtAttr("visible", new GtValue(((RecoverWizard91)recoverWizard).isMultiVMRecover()));
        GtAttrList al = new GtAttrList();
        al.addAttr(attr);
        attr = new GtAttr("target vm configure panel", new GtValue(al));
        this.getPanel().updateMeta(attr);
    }

    /**
     * Fills the table with one row per saveset of the VM at selectedIndex; selectedVM only sets
     * the "selected vm" display. A row whose ID matches selectedSSID is selected by its backup
     * date. Any failure is shown in a dialog and leaves the table as it was.
     */
    private void buildBackupTable(String selectedSSID, String selectedVM) {
        boolean selectedSavesetExists = false;
        long selColumn = 0;
        String vCenterName = this.getPanel().getStringValueForAttrInPanel("wizard_base.recovery type vcenter", "recovery type vcenter");
        this.getPanel().setValueForAttrInPanel("wizard_base.selected vm", new GtValue(selectedVM));
        try {
            SelectTheVMToRecoverPage page = ((RecoverWizard91) recoverWizard).getVMToRecoverPage();
            GtAttrList originalInfo = page.getVmInfo(selectedIndex);
            // If the VM info lacks "os-identifier", it is copied once from the first fetched
            // saveset that carries one.
            boolean hasOsType = originalInfo.getSingleValueForAttr("os-identifier") != null ? true : false;

            String vmSavesetName = page.getSelectedVMSaveSetName(selectedIndex);
            ol = recoverWizard.fetchSaveSetsByName(vCenterName, true, true, vmSavesetName, LServiceProvider.getMaxTime(), FILTER_LEVEL, null);

            GtValueList backupEntries = new GtValueList();
            for(GtObject obj : ol) {
                GtAttrList vminfo = obj.getAttrList().getSingleValueForAttr("vm_info").getAttrListValue();
                if (!hasOsType) {
                    GtValue os = vminfo.getSingleValueForAttr("os-identifier");
                    if (os != null) {
                        hasOsType = true;
                        originalInfo.addAttr(vminfo.getAttr("os-identifier").makeCopy());
                    }
                }
                // Each row holds date, app-consistent flag, location, datastores, disks, both IDs,
                // size, clone groups and clone counts.
                GtAttrList backupEntry = new GtAttrList();
                GtValue timeVal = obj.getAttrList().getSingleValueForAttr("saveset_time");
                GtAttr attr = new GtAttr("backup date", timeVal);
                backupEntry.add(attr);
                GtValue vmAppConsistent = obj.getAttrList().getSingleValueForAttr("saveset_vm_app_consistent");
                // A missing app-consistent flag is shown as false.
                if (vmAppConsistent != null && vmAppConsistent.getBooleanValue()) {
                    attr = new GtAttr("backup app consistent", new GtValue(true));
		}
                else
                    attr = new GtAttr("backup app consistent", new GtValue(false));
                backupEntry.add(attr);
                GtValue val = vminfo.getSingleValueForAttr("path");
                attr = new GtAttr("backup location", val);
                backupEntry.add(attr);
                // One datastore value is added per disk; for example, two disks on ds1 and ds2
                // give the values ds1 and ds2.
                attr = new GtAttr("backup ds", GtValue.GT_STRING);
                GtValueList valList = vminfo.getValueListForAttr("disks");
                for (GtValue value : valList) {
                    attr.addValue(value.getAttrListValue().getSingleValueForAttr("datastore"));
                }
                backupEntry.add(attr);
                attr = new GtAttr("Backup Disks");
                attr.addValueList(valList);
                backupEntry.add(attr);
                val = obj.getAttrList().getSingleValueForAttr("saveset_id_as_string");
                // Rows are selected by backup date, so the matching row's time is kept in
                // selColumn.
                if (selectedSSID != null && val.getStringValue().equals(selectedSSID)) {
                    selColumn = timeVal.getTimeValue();
                    selectedSavesetExists = true;
                }
                attr = new GtAttr("saveset_id_as_string", val);
                backupEntry.add(attr);

                val = obj.getAttrList().getSingleValueForAttr("saveset_longid_as_string");
                attr = new GtAttr("saveset_longid_as_string", val);
                backupEntry.add(attr);

                val = obj.getAttrList().getSingleValueForAttr("size");
                attr = new GtAttr("backup size", val);
                backupEntry.add(attr);
                long countDDClones = 0;
                long countNonDDClones = 0;
                long countOriginalBackups = 0;
                // Clones are classified as in fetchSavesetAttributes, and each group is also
                // counted; unlike there, the group attributes are added even when empty.
                GtValueList clones = obj.getAttrList().getValueListForAttr("clones");
                if (clones != null) {
                    attr = new GtAttr("DDClones");
                    GtAttr nonDDAttr = new GtAttr("NonDDClones");
                    GtAttr originalBackupsAttr = new GtAttr("OriginalBackups");
                    for (GtValue clone : clones) {
                        GtAttrList cloneAttrs = clone.getAttrListValue();
                        GtValue volumePool = cloneAttrs.getSingleValueForAttr("volume_pool");
                        if (volumePool != null) {
                            if (recoverWizard.clonePools.contains(volumePool.getStringValue())) {
                                GtValue savesetMediaType = cloneAttrs.getSingleValueForAttr("media type");
                                if (savesetMediaType != null) {
                                    if (savesetMediaType.getStringValue().equals("Data Domain")) {
                                        countDDClones++;
                                        attr.addValue(clone);
                                    } else {
                                        countNonDDClones++;
                                        nonDDAttr.addValue(clone);
                                    }
                                }
                            } else {
                                countOriginalBackups++;
                                originalBackupsAttr.addValue(clone);
                            }
                        }
                    }
                    backupEntry.add(attr);
                    backupEntry.add(nonDDAttr);
                    backupEntry.add(originalBackupsAttr);
                }
                // "backup dd" counts DD clones plus original backups, and "backup non dd" counts
                // the other clones. Example: 1 DD clone, 2 originals and 1 other clone give "3"
                // and "1"; clones without a pool or media type count nowhere.
                val = new GtValue(Long.toString(countDDClones + countOriginalBackups));
                attr = new GtAttr("backup dd", val);
                backupEntry.add(attr);
                val = new GtValue(Long.toString(countNonDDClones));
                attr = new GtAttr("backup non dd", val);
                backupEntry.add(attr);

                backupEntries.addValue(new GtValue(backupEntry));
            }
            this.getPanel().setValueListForAttrInPanel("wizard_base.available backups table", backupEntries);
            // With no matching row, the first row is selected unless the table is empty or saved
            // data is being restored; in that last case nothing is selected.
            if (!selectedSavesetExists) {
                if (!isFromSavedData && !backupEntries.isEmpty()) {
            		selColumn = backupEntries.get(0).getAttrListValue().getAttr("backup date").getValueList().getFirstValue().getTimeValue();
            		this.getPanel().setSelection("wizard_base.available backups table", new GtAttr("backup date", GtValue.createGtValueTime(selColumn)));
            	}
            }
            else {
                this.getPanel().setSelection("wizard_base.available backups table", new GtAttr("backup date", GtValue.createGtValueTime(selColumn)));
            }
        }
        catch (Exception ex) {
            GwtDialog.exceptionDialog(recoverWizard.getServiceProvider(), ex);
        }
    }

    /**
     * Enables Next only while every selected VM has a backup, then rebuilds the page when it is
     * first entered. It always returns true.
     */
    public boolean preProcessPage(GtActionEvent e) {
        if (isPageValid())
            recoverWizard.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
        else {
            recoverWizard.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
        }

        int furthest = getWizard().getFurthestPage();
        // && binds tighter than ||, so the rebuild runs on Next before this page was reached, or
        // on a "furthest page" command while initialVM is set.
        if (e.getCommand().equals(GwtWizard.NEXT_BUTTON) && furthest < this.getWizard().getPageIndex("page_vm_select_backup")
                || (e.getCommand().equals("furthest page") && ((RecoverWizard91)recoverWizard).initialVM != null)) {
            // resetPage sets selectedIndex to 0, which matches the table built below for
            // vms.get(0).
            resetPage();
            GtValueList vmList = new GtValueList();
            List<String> vms = ((RecoverWizard91)recoverWizard).getSelectedVMs();
            for (int i=0; i<vms.size(); i++) {
            	// Keys are inserted in selected-VM order, which getPreviewDialogInstance relies on
            	// when it pairs entries with getSelectedVMInfo(i).
            	savedBackups.put(vms.get(i), fetchSavesetAttributes(i, null));
                vmList.add(new GtValue(vms.get(i)));
            }
            GtAttrList domainList = new GtAttrList();
            GtAttr domainAttr = new GtAttr("domain");
            domainAttr.addValueList(vmList);
            domainList.addAttr(domainAttr);
            this.getPanel().updateMeta(new GtAttr("wizard_base.target vm list", new GtValue(domainList)));
            keepSidebar = true;
            buildBackupTable(null, vms.get(0));
            keepSidebar = false;
            setWarnMessage();
        }
        return true;

    }

    /**
     * Handles combo, prev/next, table-selection and preview events; it always returns true.
     */
    public boolean processPage(GtActionEvent e) {
        if (e.getName().equals("wizard_base.target vm list")) {
            if (e.isCommand("selectionChanged")) {
                keepSidebar = true;
                // The combo index becomes selectedIndex before the rebuild, because
                // buildBackupTable looks the VM up by index.
                selectedIndex = ((ComboBoxGtAttrDisplay)e.getSource()).getSelectedIndex();
                String selectedVM = this.getPanel().getStringValueForAttrInPanel("wizard_base.target vm list", "target vm list");
                // A saved backup's ID preselects its row; otherwise the table is built with no
                // preferred row.
                if (savedBackups.get(selectedVM) != null) {
                    GtAttrList al = savedBackups.get(selectedVM);
                    GtValue val = al.getSingleValueForAttr("saveset_id_as_string");
                    String ssid = null;
                    if (val != null)
                        ssid = val.getStringValue();
                    buildBackupTable(ssid, selectedVM);
                }
                else
                    buildBackupTable(null, selectedVM);
                keepSidebar = false;
            }
        }
        else if (e.getName().equals("target prev button")) {
            // Prev and next move selectedIndex only within the selected VM list and show that VM
            // in the combo.
            if (selectedIndex - 1 >= 0) {
                selectedIndex--;
                String prevVM = ((RecoverWizard91)recoverWizard).getSelectedVMs().get(selectedIndex);
                this.getPanel().setValueForAttrInPanel("wizard_base.target vm list", new GtValue(prevVM));
            }
        }
        else if (e.getName().equals("target next button")) {
            if (selectedIndex+1 < ((RecoverWizard91)recoverWizard).getSelectedVMs().size()) {
                selectedIndex++;
                String nextVM = ((RecoverWizard91)recoverWizard).getSelectedVMs().get(selectedIndex);
                this.getPanel().setValueForAttrInPanel("wizard_base.target vm list", new GtValue(nextVM));
            }
        }
        else if (e.getName().equals("wizard_base.available backups table")) {
            if (e.isCommand("selectionChanged")) {
                int furthest = getWizard().getFurthestPage();
                // The sidebar is cleared only when the user has gone past this page and the
                // selection change did not come from a programmatic rebuild.
                if (furthest > this.getWizard().getPageIndex("page_vm_select_backup") && !keepSidebar)
                    getWizard().clearSidebar();
                String currentVM = ((RecoverWizard91)recoverWizard).getSelectedVMs().get(selectedIndex);
                GtAttr saveTime = this.getPanel().getTableSelection("wizard_base.available backups table", "backup date");
                // An empty selection nulls an existing entry, unless keepSidebar is set; the
                // containsKey test means no key is ever added here, so the key count stays equal
                // to the VM count.
                if (saveTime == null) {
                    if (savedBackups.containsKey(currentVM) && !keepSidebar)
                    	savedBackups.put(currentVM, null);
                } else
                	savedBackups.put(currentVM, getContentToSave());
                setWarnMessage();
            }
        }
        else if (e.getName().equals("target preview button")) {
            // The preview dialog is built from GUI meta, given its help, filled with one row per
            // VM, then shown.
            GtObject previewDialogMeta = Util.getGuiMetaObject(
                    SelectTheTargetBackupPage.class, "/oily/nwadmin/meta", "recover_preview_vm_meta");
            GwtDialog previewDialog = new GwtDialog(recoverWizard.getServiceProvider(),
            		I18N.JI18N(153443, "Preview of all Virtual Machines"),
					true,
					null,
					new String[] { GwtDialog.OK_BUTTON},
					new String[] { GwtDialog.OK_BUTTON},
					null,
					GwtDialog.OK_BUTTON, null, previewDialogMeta, null, null, null, false, null, null);
            previewDialog.setSize(new Dimension(600,250));
            recoverWizard.getWizard().addDialogHelp(previewDialogMeta, "recover_preview_vm_meta");
            getPreviewDialogInstance(previewDialog);
            previewDialog.show();
        }
        return true;
    }

    /**
     * Adds one preview row per map entry, reading VM info by position, so map order must equal
     * selected-VM order. A VM without a backup shows time 0 and a config-valid flag of false.
     */
    private void getPreviewDialogInstance(GwtDialog previewDialog) {
        if(savedBackups.keySet().size() > 0) {
            GtValueList previewEntries = new GtValueList();
            Iterator it = savedBackups.keySet().iterator();
            int i = 0;
            while(it.hasNext()) {
                GtAttrList previewEntry = new GtAttrList();
                String vmName = (String)it.next();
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

                GtAttrList savedBackup = savedBackups.get(vmName);
                if (savedBackup == null) {
                    attr = new GtAttr("preview vm backup date", GtValue.GT_TIME);
                    attr.addValue(GtValue.createGtValueTime(0));
                    previewEntry.add(attr);
                    attr = new GtAttr("preview vm config valid", new GtValue(false));
                    previewEntry.add(attr);
                }
                else {
                    attr = new GtAttr("preview vm backup date", savedBackup.getSingleValueForAttr("backup date"));
                    previewEntry.add(attr);
                    attr = new GtAttr("preview vm config valid", new GtValue(true));
                    previewEntry.add(attr);
                }
                previewEntries.addValue(new GtValue(previewEntry));
                i++;
            }
            previewDialog.getPanel().setValueListForAttrInPanel("preview vm table", previewEntries);
        }
    }

    public boolean postProcessPage(GtActionEvent e) {
        return true;
    }

    /**
     * Example: with three selected VMs and three keys of which one maps to null, the page is
     * invalid; with only two keys it is invalid as well.
     */
    public boolean isPageValid() {
        if (((RecoverWizard91)recoverWizard).getSelectedVMs() == null || savedBackups == null ||
            ((RecoverWizard91)recoverWizard).getSelectedVMs().size() != savedBackups.size())
            return false;
        if (savedBackups.values().contains(null))
            return false;
        return true;
    }

    public boolean getUserConfirmation() {
        return true;
    }

    /**
     * Returns the backup date and saveset ID of the VM at vmIndex as review items, or an empty
     * string when it has no saved backup.
     */
    public String getReviewContents(int vmIndex) {
    	GtAttrList attrList;
	GtAttr dateAttr;
        GtAttr savesetAttr;
        GtValueList vals;
        GtValue val;
        GtValue saveSetId;
        String formattedDate;
    	String selectedVm = ((RecoverWizard91) recoverWizard).getSelectedVMs().get(vmIndex);

    	attrList = savedBackups.get(selectedVm);
    	StringBuilder results = new StringBuilder();
    	if(attrList != null){
    		dateAttr = attrList.getAttr("backup date");
    		if(dateAttr != null){
    			vals = dateAttr.getValueList();
    			if(vals != null){
    				val = vals.getFirstValue();
    				// Times are in seconds and Date expects milliseconds, hence the
    				// multiplication; for example 1 becomes 1000. A missing value formats as time
    				// 0.
    				long backupDate =  ((val==null)? 0 : val.getTimeValue());
    				DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
    	                    Locale.US);
    	            formattedDate = format.format(new Date(backupDate*1000));
    				addReviewItem(results, I18N.JI18N(149792, "Backup Date"), formattedDate);
    			}
    		}
    		savesetAttr = attrList.getAttr("saveset_id_as_string");
    		if(savesetAttr != null){
    			vals = savesetAttr.getValueList();
    			if(vals != null){
    				saveSetId = savesetAttr.getValueList().getFirstValue();
    				addReviewItem(results, I18N.JI18N(97829, "Saveset ID"), saveSetId.getStringValue());
    			}
    		}
    	}
        return results.toString();
    }

    /**
     * Serializes the page as "wizard data" then "wizard_base" containing "backupentry",
     * "selectedvm" and, for single-VM recovery, "OS"; init reads this shape back. A VM without a
     * backup keeps its name but gets no "backupval", which init turns back into a null entry.
     */
    public GtAttrList getPageAttrs() {

        GtAttrList attrList = new GtAttrList();
        GtAttr attr = new GtAttr("backupentry");
        GtValueList vals = new GtValueList();
        Iterator it = savedBackups.keySet().iterator();
        while (it.hasNext()) {
            GtAttrList attrs = new GtAttrList();
            GtValue val = null;
            String vm = (String)it.next();
            if (savedBackups.get(vm) != null) {
                val = new GtValue(savedBackups.get(vm));
		GtAttr backupValAttr = new GtAttr("backupval", val);
		attrs.add(backupValAttr);
            }
            GtAttr backupVmName = new GtAttr("backupvmname", new GtValue(vm));
            attrs.add(backupVmName);
            vals.add(new GtValue(attrs));
        }
        attr.addValueList(vals);
        attrList.add(attr);
        String selectedVm = ((RecoverWizard91) recoverWizard).getSelectedVMs().get(selectedIndex);
        attrList.add(new GtAttr("selectedvm", new GtValue(selectedVm)));
        if (!((RecoverWizard91) recoverWizard).isMultiVMRecover() && osName != null)
            attrList.add(new GtAttr("OS", osName));
        attr = new GtAttr("wizard_base", new GtValue(attrList));
        GtAttrList wal = new GtAttrList();
        wal.addAttr(attr);
        attr = new GtAttr("wizard data", new GtValue(wal));
        GtAttrList al = new GtAttrList();
        al.addAttr(attr);
        return al;
    }

    /**
     * Builds a map entry from the selected table row, with the same attribute names that
     * fetchSavesetAttributes uses: both IDs, backup date, disks and any non-empty clone groups. It
     * returns null when no saveset ID is selected.
     */
    private GtAttrList getContentToSave() {
        GtAttrList wal = null;

        GtAttr savesetAttr = this.getPanel().getTableSelection("wizard_base.available backups table",
        		"saveset_id_as_string");
        if (savesetAttr != null){
            GtValueList vals = savesetAttr.getValueList();
            if(vals != null){
                wal = new GtAttrList();
                GtValue saveSetId = savesetAttr.getValueList().getFirstValue();
                wal.addAttr(new GtAttr("saveset_id_as_string", saveSetId));
            }
            GtValue val =this.getPanel().getSelectedTableValueForAttrInPanel("wizard_base.available backups table",
        		"available backups table", "saveset_longid_as_string");
            wal.addAttr(new GtAttr("saveset_longid_as_string", val.makeCopy()));
        }
        if (wal != null) {
            GtAttr savesetTime = this.getPanel().getTableSelection("wizard_base.available backups table", "backup date");
            if (savesetTime != null)
                wal.addAttr(new GtAttr("backup date", savesetTime.getValueList().getFirstValue()));
            GtValueList backupDisks = this.getPanel().getSelectedTableValueListForAttrInPanel("wizard_base.available backups table",
            		"available backups table", "Backup Disks");
            GtAttr attr = new GtAttr("Backup Disks");
            attr.addValueList(backupDisks);
            wal.addAttr(attr);

            GtValueList originalBackups = this.getPanel().getSelectedTableValueListForAttrInPanel("wizard_base.available backups table",
            		"available backups table", "OriginalBackups");
            if (originalBackups != null && !originalBackups.isEmpty()) {
                attr = new GtAttr("OriginalBackups");
                attr.addValueList(originalBackups);
                wal.addAttr(attr);
            }

            GtValueList ddClones = this.getPanel().getSelectedTableValueListForAttrInPanel("wizard_base.available backups table",
            		"available backups table", "DDClones");
            if (ddClones != null && !ddClones.isEmpty()) {
                attr = new GtAttr("DDClones");
                attr.addValueList(ddClones);
                wal.addAttr(attr);
            }

            GtValueList nonDdClones = this.getPanel().getSelectedTableValueListForAttrInPanel("wizard_base.available backups table",
            		"available backups table", "NonDDClones");
            if (nonDdClones != null && !nonDdClones.isEmpty()) {
                attr = new GtAttr("NonDDClones");
                attr.addValueList(nonDdClones);
                wal.addAttr(attr);
            }
        }
        return wal;
    }

    /**
     * The warning is flagged invisible exactly when the page is valid.
     */
    private void setWarnMessage() {
        this.getPanel().setFlagForAttrInPanel("target warn msg", "invisible", isPageValid());
    }

    /**
     * Returns true only when the saved backup for key has a NonDDClones attribute whose single
     * value has media type "DD Cloud Tier", compared ignoring case; longValue is only checked for
     * null.
     */
    public boolean checkMediaType(String key, lg_uint64_t longValue){
    	
    	if(key != null && longValue !=null){
    		GtAttrList attrList = savedBackups.get(key);
	    	if(attrList !=null){
	    		GtValue value = attrList.getSingleValueForAttr("NonDDClones");
	    		if(value != null){
	    			GtValue media = value.getAttrListValue().getSingleValueForAttr("media type");
	    			if(media !=null && media.getStringValue().equalsIgnoreCase("DD Cloud Tier")){
	    				return true;
	    			}
	    		}
	    	}
    	}
    	return false;
    }    

}
