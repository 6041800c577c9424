/*
 * Lets the user pick one or more virtual machines to recover from backups of the vCenter chosen
 * earlier in the wizard. setupVMInfo fetches that vCenter's save sets and indexes each VM by name,
 * UUID, folder path, hostname, IP, datastore and network. It also builds a browsable tree for the
 * newest backup. The user fills the "source vms" table by typing a name, picking search results,
 * or checking VMs in the current-vCenter tree or the historical-backup tree. Every getter reads
 * the selection back from that table. The backups list and currentBackup track which backup tree
 * is shown, and isBackupButtonInProgress stops the page's own writes to the backup-time field from
 * being handled as user edits.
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
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.rpc.lg_uint64_t;
import COM.ralvarex.util.I18N;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

public class SelectTheVMToRecoverPage extends ConfigureInstantRecoveryPage {
	
	/**
	 * VM name to the full attribute list of the save set it came from. Filled by setupVMInfo; a
	 * later save set with the same VM name replaces the earlier entry.
	 */
	private HashMap<String, GtAttrList> currentVMs = new HashMap<String, GtAttrList>();
	/**
	 * Folder part of a VM's path (everything before the last '/') to the names of the VMs in that
	 * folder, used by the path part of searchForVMs.
	 */
	private HashMap<String, HashSet<String>> locationMap = new HashMap<String, HashSet<String>>();
	/**
	 * Hostname to VM name; only one VM is kept per hostname, the last one indexed.
	 */
	private HashMap<String, String> hostnameMap = new HashMap<String, String>();
	/**
	 * IP address to VM name; only one VM is kept per address, the last one indexed.
	 */
	private HashMap<String, String> IPMap = new HashMap<String, String>();
	/**
	 * Datastore name to the names of all VMs with a disk on it.
	 */
	private HashMap<String, HashSet<String>> datastoreMap = new HashMap<String, HashSet<String>>();
	/**
	 * Network name to the names of all VMs attached to it.
	 */
	private HashMap<String, HashSet<String>> netMap = new HashMap<String, HashSet<String>>();
	/**
	 * Both UUID maps are filled together in setupVMInfo, so a VM present in one is present in the
	 * other.
	 */
	private HashMap<String, String> nameToUUIDMap = new HashMap<String, String>();
	private HashMap<String, String> uuidToNameMap = new HashMap<String, String>();
	
	/**
	 * Set once initBrowseVcenterTab has built currentVCenter. resetPage clears it so the tree is
	 * rebuilt for the next vCenter.
	 */
	private boolean isBrowseVcenterInitialized = false;
	/**
	 * True while this page itself writes "vm browse backup time". setBackupTime, which the
	 * resulting dataChanged event triggers, returns at once while it is set.
	 */
	private boolean isBackupButtonInProgress = false;
	/**
	 * Index into backups of the tree shown in the historical browser; stays -1 until a backup has
	 * been loaded.
	 */
	private int currentBackup = -1;
	/**
	 * Backup trees from getBackupTree. moveBackup inserts older ones at the front and appends
	 * newer ones at the end, and setBackupTime replaces the whole list with one entry.
	 */
	private ArrayList<GtValue> backups = new ArrayList<GtValue>();
	private BrowseVCenter historicalVCenter;
	/**
	 * One day in seconds, since save set times are compared with System.currentTimeMillis()/1000.
	 */
	private final static long DAY = 24*60*60L;
	/**
	 * Meta holding a "domain" attribute that lists every known VM name. It is put back on the name
	 * field whenever the specify-name radio is chosen.
	 */
	private GtAttrList vmList = null;

	public SelectTheVMToRecoverPage(RecoverWizard91 wizObj) {
		super(wizObj);
	}
	
	/**
	 * Restores the page from saved wizard data when it is revisited. It reloads VM data and the
	 * selected tab, then re-adds table rows for the saved UUIDs without clearing the sidebar.
	 * Returns early when creating without an initial VM or before the wizard has reached this
	 * page. If none of the saved VMs still exist, it jumps back to the selection page.
	 */
	public boolean init(GtObject gtObj) {
		if(recoverWizard.isCreate() && ((RecoverWizard91)recoverWizard).initialVM == null)
			return true;
		int furthest = getWizard().getFurthestPage();
		if(furthest < getWizard().getPageIndex("page_vm_select_vm"))
			return true;
		
		String vCenterName = (String) getPanel().getStringValueForAttrInPanel("wizard_base.recovery type vcenter", 
    		"recovery type vcenter");
		
		if(vCenterName != null) {
			// The vCenter fetch is skipped when the wizard shows only its last page; the save set
			// data is still loaded so the getters work.
			if(!recoverWizard.showLastPageOnly)
				((RecoverWizard91)recoverWizard).startVCenterFetch(vCenterName);
			setupVMInfo(vCenterName);
			GtValue selectedTab = (GtValue)recoverWizard.getWizardDataValue("vmselect recover tabs");
			if(selectedTab != null){
				GtAttrList al = new GtAttrList();
				GtAttr attr = new GtAttr("select",selectedTab);
				al.addAttr(attr);
				getPanel().updateMeta(new GtAttr("vmselect recover tabs", new GtValue(al)));
			}
			// Saved UUIDs are turned back into names through uuidToNameMap, which setupVMInfo has
			// just rebuilt. A UUID whose VM is missing from the current save sets is skipped.
			GtValueList vl = recoverWizard.getWizardDataValueList("vm_uuid");
			if(vl != null) {
				boolean found = false;
				for(int i = 0; i < vl.size(); i++){
					String uuid = vl.valueAt(i).getStringValue();
					String name = uuidToNameMap.get(uuid);
					GtAttrList vm = currentVMs.get(name);
					if(vm != null) {
						// false: restoring saved rows must not clear the sidebar the way a user
						// edit does.
						addRowToVMList(name, false);
						found = true;
					}
				}
				if(recoverWizard.showLastPageOnly)
					return true;
				// Re-syncs the tree on the restored tab with the restored table rows, just as a
				// tab change would.
				if(selectedTab!= null){
					if((selectedTab.getStringValue()).equals(NetWorkerConstants.GTA_RECOVER_BROWSE_VCENTER)) {
						initBrowseVcenterTab();
		            	updateVCenterFromTable(currentVCenter);
		            }else if((selectedTab.getStringValue()).equals(NetWorkerConstants.GTA_RECOVER_BROWSE_VM)) {
		            	updateVCenterFromTable(historicalVCenter);
		            }
				}
				if (found == false) 
					// none of the saved VMs was found; jump back to the selection page
					recoverWizard.getWizard().setCurrentPage(recoverWizard.page.getPageIndex(
						NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_SELECT_VM_TITLE));
			}
		}

		return true;
	}
	
	private void resetPage() {
		GtAttrList ual = new GtAttrList();
  	  	ual.addAttr(new GtAttr("select", new GtValue(NetWorkerConstants.GTA_RECOVER_SEARCH_VM)));
		getPanel().updateMeta(new GtAttr("vmselect recover tabs", new GtValue(ual)));
		getPanel().selectRadioInPanel("vmselect source vm radio", 
				NetWorkerConstants.GTA_RECOVER_SPECIFY_VM_NAME);
		getPanel().setValueForAttrInPanel("wizard_base.vm search name", null);
		getPanel().setValueForAttrInPanel("wizard_base.vm search field", null);
		getPanel().setValueListForAttrInPanel("wizard_base.vm search results", null);
		getPanel().setValueListForAttrInPanel("wizard_base.source vms", null);
		isBrowseVcenterInitialized = false;
		vmList = null;
	}
	
	/**
	 * Enables Next only when at least one VM is in the table. Until the wizard has gone past this
	 * page, every showing resets the page and reloads VMs for the vCenter currently selected, so a
	 * changed vCenter starts with an empty selection.
	 */
	public boolean preProcessPage(GtActionEvent event){

		if(this.isPageValid()){
			recoverWizard.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
		}else{
			recoverWizard.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
		}
		int furthest = getWizard().getFurthestPage();
		if(furthest < getWizard().getPageIndex("page_vm_select_vm")) {		
			resetPage();
			String vCenterName = (String) getPanel().getStringValueForAttrInPanel("wizard_base.recovery type vcenter", 
	    		"recovery type vcenter");
			((RecoverWizard91)recoverWizard).startVCenterFetch(vCenterName);
			setupVMInfo(vCenterName);
		}
		return true;
	}

	/**
	 * Sends each panel event to its handler. Tab changes re-sync a tree, entries in the name field
	 * add a row, checking a tree node adds or removes a row, and a backup-time change reloads the
	 * backup. Buttons search, add, remove or move between backups.
	 */
	public boolean processPage(GtActionEvent event) {
		  
		if(event.isCommand("tabChange")){
            String tab = (String)event.getData();
            // Each tab change re-applies the table to that tab's tree, so checks made on the other
            // tab or from search show up.
            if(tab.equals(NetWorkerConstants.GTA_RECOVER_BROWSE_VCENTER)) {
            	initBrowseVcenterTab();
            	updateVCenterFromTable(currentVCenter);
            }else if(tab.equals(NetWorkerConstants.GTA_RECOVER_BROWSE_VM)) {
            	updateVCenterFromTable(historicalVCenter);
            }
            
      }else if(event.isCommand("dataSet")){
    	  if(event.isName("wizard_base.vm search name")) {
    		  addVMFromName();
    	  }
  	  }else if(event.isCommand("treePathChecked")) {
         	if(event.isName("wizard_base.search tree browse")) {
         		browseTreeChecked((GtAttr)event.getData());
         	}else if(event.isName("wizard_base.vm browse backup tree")) {
         		browseTreeChecked((GtAttr)event.getData());
         	}
  	  }else if(event.isCommand("dataChanged")) {
  		  if(event.isName("wizard_base.vm browse backup time")) {
  			  setBackupTime();
  		  }
  	  }else if(event.getSource() instanceof ButtonGtOrnamentDisplay) {
  		  if(event.isName("vm search button")) {
  			  searchForVMs();
  		  }else if(event.isName("vm search add button")) {
  			  addVMFromSearch();
  		  }else if(event.isName("source remove button")) {
  			  removeRowsFromVMList();
  		  }else if(event.isName("vm backup prev btn")) {
  			  moveBackup(true);
  		  }else if(event.isName("vm backup next btn")) {
  			  moveBackup(false);
  		  }
  	  }else if (event.isName("vmselect source vm radio")){
  		  String rm= getPanel().getRadioSelectedInPanel("vmselect source vm radio");
  		  if (rm.equalsIgnoreCase(NetWorkerConstants.GTA_RECOVER_SPECIFY_VM_SEARCH)){
  			  GtAttr domain = new GtAttr("domain", 6);
  			  getPanel().updateMeta(new GtAttr("wizard_base.vm search name", 
  				  new GtValue(new GtAttrList(domain))));
  		  }else{
  			  getPanel().updateMeta(new GtAttr("wizard_base.vm search name", new GtValue(vmList)));
  		  }
  	  }

      return true;
    }
	
	/**
	 * Builds the current-vCenter tree only once per reset. The moref-ids of all VMs known from
	 * backups are passed to the tree. If getVCenterInfo returns null the flag stays false, so a
	 * later call tries again.
	 */
	public void initBrowseVcenterTab(){
		
		if(!this.isBrowseVcenterInitialized){

			GtValue vCenterName = getPanel().getValueForAttrInPanel("wizard_base.recovery type vcenter", 
        			"recovery type vcenter");
        		// Copies the vCenter chosen earlier into this tab's vCenter field before the tree
        		// is built.
        		getPanel().setValueForAttrInPanel("wizard_base.search source vcenter", vCenterName);
        		
			GtValue selVcenterInfo = ((RecoverWizard91)recoverWizard).getVCenterInfo(vCenterName.getStringValue());
			
			if(selVcenterInfo != null){
				
				Set<String> vmMorefs = new HashSet<String>();
				if(!currentVMs.isEmpty()) {
					for(String key: currentVMs.keySet()) {
						GtAttrList attrs = currentVMs.get(key);
						GtAttrList vminfo = attrs.getSingleValueForAttr("vm_info").getAttrListValue();
						vmMorefs.add(vminfo.getSingleValueForAttr("moref-id").getStringValue());					
					}
				}
				 currentVCenter = new BrowseVCenter("wizard_base.search tree browse", 
					"search tree browse",
					 selVcenterInfo.getAttrListValue(), null, vmMorefs);
				 this.isBrowseVcenterInitialized = true;
			
			}
			
		
		}
	
	}
	
	public boolean postProcessPage(GtActionEvent event){

		return true;
	}

	/**
	 * A null list, when the table has no value at all, and an empty table both count as invalid.
	 */
	public boolean isPageValid() {
		
		List<String> vms = getSelectedVMs();
		
		return (vms != null) && (vms.size() > 0);
		
		
         
	}
	
	public boolean getUserConfirmation(){
		return true;
	}
	
	
	/**
	 * Builds review text for the VM at vmIndex in table order. The name line is added only when
	 * the recovery method is neither instant nor VM recovery. The hostname line is added only when
	 * the VM's info carries one.
	 */
	public String getReviewContents(int vmIndex){
		
		StringBuffer results = new StringBuffer();
		
		List<String> selected = getSelectedVMs();

		String vmName = selected.get(vmIndex);
		String radio = getPanel().getRadioSelectedInPanel("recovery method radio");

		if(!radio.equals(NetWorkerConstants.GTA_RECOVERY_METHOD_INSTANT) && 
			!radio.equals(NetWorkerConstants.GTA_RECOVERY_METHOD_VM))
			addReviewItem(results,I18N.JI18N(158886,
				"Source Virtual Machine Name"), vmName);
		
		// Assumes the table row's name is a key in currentVMs, which holds because addRowToVMList
		// only adds known names.
		GtAttrList al = (GtAttrList)currentVMs.get(vmName);
		al = al.getSingleValueForAttr("vm_info").getAttrListValue();
		GtValue val = al.getSingleValueForAttr("host-name");
		if(val != null)
			addReviewItem(results, I18N.JI18N(67439, 
				"Hostname"), val.getStringValue());
		
		return results.toString();
       
	}
	
	/**
	 * Packs the selection as wizard data, then wizard_base, holding vm_uuid, the tab selection,
	 * vm-name and vm-moref lists. init reads vm_uuid and the tab selection back when the page is
	 * revisited.
	 */
	public GtAttrList getPageAttrs() {
		GtAttrList al = new GtAttrList();
		GtAttrList wal = new GtAttrList();
		
		// getSelectedVMUUIDs and getSelectedVMMorefs return empty lists rather than null, so
		// vm_uuid and vm-moref are always written; vm-name is left out when the table has no
		// value.
		List<String> selected = getSelectedVMUUIDs();
		if(selected != null) {
			GtAttr attr = new GtAttr("vm_uuid", 6);
			for(String sel : selected) 
				attr.addValue(new GtValue(sel));
			wal.addAttr(attr);
		}

		GtAttr tabAttr = (GtAttr)getWizard().getPanel().getSelection("vmselect recover tabs");
		wal.addAttr(tabAttr);
		
		List<String> vms = getSelectedVMs();
		if(vms != null) {
			GtAttr attr = new GtAttr("vm-name", 6);
			for(String vm : vms) 
				attr.addValue(new GtValue(vm));
			wal.addAttr(attr);
		}
		
		// getSelectedVMMorefs calls initBrowseVcenterTab, so saving the page can build the
		// current-vCenter tree even if its tab was never opened.
		List<String> morefs = getSelectedVMMorefs();
		if(morefs != null) {
			GtAttr attr = new GtAttr("vm-moref", 6);
			for(String moref : morefs) 
				attr.addValue(new GtValue(moref));
			wal.addAttr(attr);
		}
		
		
		GtAttr attr = new GtAttr("wizard_base", new GtValue(wal));
		wal = new GtAttrList();
		wal.addAttr(attr);
		attr = new GtAttr("wizard data", new GtValue(wal));
		
		al.addAttr(attr);
		return al;
	}
	/*
	 * Takes the VM name in the text field and adds it to the VM table
	 */
	private void addVMFromName() {
		// The field is cleared after every entry. A name that is not a known VM is dropped
		// silently by addRowToVMList.
		GtValue val = getPanel().getValueForAttrInPanel("wizard_base.vm search name", "vm search name");
		if(val != null) {
			addRowToVMList(val.getStringValue(), true);
			getPanel().setValueForAttrInPanel("wizard_base.vm search name", null);
		}
	}
	/*
	 * Get the VM name from the search table and add it to the VM table
	 */
	private void addVMFromSearch() {
		GtValue val = getPanel().getSelectedValueForAttrInPanel("wizard_base.vm search results", "vm search results");
		if(val != null) {
			addRowToVMList(val.getStringValue(), true);
		}
	}	
	/*
	 * Gets the VM from the browse vcenter tree and add it to the VM table
	 */
	private void browseTreeChecked(GtAttr attr) {
		// Follows the first child at each level of the event's tree path until it reaches a node
		// with no "children" attribute: the node that was checked or unchecked.
		GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();
		String name;
		boolean selected;
		while(al != null) {
			GtValue val = al.getSingleValueForAttr("children");
			if(val != null) {
				al = (GtAttrList)val.getAttrListValue();
			}else {
				name = al.getSingleValueForAttr("name").getStringValue();
				selected = al.getSingleValueForAttr("is checked").getBooleanValue();
				// Unchecking removes the first row with that name. Checking goes through
				// addRowToVMList, which ignores duplicates and unknown names.
				if(!selected) {
					int furthest = getWizard().getFurthestPage();
					// As with the other table edits, the sidebar is cleared only when the user has
					// already gone past this page.
					if(furthest > getWizard().getPageIndex("page_vm_select_vm")) {
						getWizard().clearSidebar();
					}
					GtValueList existingRows = getPanel().getValueListForAttrInPanel("wizard_base.source vms", 
							"source vms");
					// Only the first match is removed; names are unique in the table because
					// addRowToVMList refuses duplicates.
					for(int j = 0; j < existingRows.size(); j++) {
						if(name.equals(existingRows.valueAt(j).getAttrListValue().getSingleValueForAttr(
								"source vm name").getStringValue())) {
							existingRows.removeElementAt(j);
							break;
						}
					}
					getPanel().setValueListForAttrInPanel("wizard_base.source vms", existingRows);
					break;
				}
				addRowToVMList(name, true);
				break;
			}
		}
	}
	
	/*
	 * Removes the selected VMS from the vm table
	 */
	private void removeRowsFromVMList() {
		// Removes each row selected in the table by matching its VM name. The table is written
		// back even when nothing was selected.
		int furthest = getWizard().getFurthestPage();
		if(furthest > getWizard().getPageIndex("page_vm_select_vm")) {
			getWizard().clearSidebar();
		}
		GtValueList existingRows = getPanel().getValueListForAttrInPanel("wizard_base.source vms", "source vms");
		GtValueList selected = getPanel().getSelectedValueListForAttrInPanel("wizard_base.source vms", "source vms");
		if(selected != null) {
			for(int i = 0; i < selected.size(); i++) {
				String name = selected.valueAt(i).getAttrListValue().getSingleValueForAttr(
					"source vm name").getStringValue();
				for(int j = 0; j < existingRows.size(); j++) {
					if(name.equals(existingRows.valueAt(j).getAttrListValue().getSingleValueForAttr(
							"source vm name").getStringValue())) {
						existingRows.removeElementAt(j);
						break;
					}
				}
			}
		}
		getPanel().setValueListForAttrInPanel("wizard_base.source vms", existingRows);
	}
	/*
	 * Gets all the necessary vm information and adds it to the vm table
	 */
	private void addRowToVMList(String vmName, boolean clearSidebar) {
		int furthest = getWizard().getFurthestPage();
		if(furthest > getWizard().getPageIndex("page_vm_select_vm") &&
				(clearSidebar == true)) {
			getWizard().clearSidebar();
		}
		
		GtAttrList al = currentVMs.get(vmName);
		if(al != null) {
			// Entries from setupVMInfo are save set lists with vm_info nested inside; without
			// vm_info the list itself is read as the VM info.
			if(al.getSingleValueForAttr("vm_info") != null)
				al = al.getSingleValueForAttr("vm_info").getAttrListValue();
			GtAttrList row = new GtAttrList();
			// first check if it exists in the list
			GtValueList existingRows = getPanel().getValueListForAttrInPanel("wizard_base.source vms", "source vms");
			// A table with no value yet is treated as empty.
			if(existingRows == null) {
				existingRows = new GtValueList();
			}else {
				for(int i = 0; i < existingRows.size(); i++) {
					if(vmName.equals(existingRows.valueAt(i).getAttrListValue().getSingleValueForAttr(
							"source vm name").getStringValue()))
						// already in the list
						return;
				}
			}
			row.addAttr(new GtAttr("source vm name", 
					al.getSingleValueForAttr("name")));
			GtAttr attr = new GtAttr("source vm hostname", 6);
			GtValue val = al.getSingleValueForAttr("host-name");
			if(val != null) 
				attr.addValue(val);
			row.addAttr(attr);
			attr = new GtAttr("source vm ip", 6);
			val = (GtValue) al.getSingleValueForAttr("ip-address");
			if(val != null) 
				attr.addValue(val);
			row.addAttr(attr);
			GtAttr disks = new GtAttr("source vm datastores", 
					6);
			// One datastore value is added per disk, so a VM with two disks on datastore ds1 lists
			// ds1 twice.
			GtValueList vl = al.getValueListForAttr("disks");
			for(int i = 0; i < vl.size(); i++) {
				disks.addValue(vl.valueAt(i).getAttrListValue().getSingleValueForAttr(
						"datastore"));
			}
			row.addAttr(disks);
			GtAttr networks = new GtAttr("source vm network", 
					6);
			vl = (GtValueList) al.getValueListForAttr("networks");
			networks.addValueList(vl);
			row.addAttr(networks);
			
			existingRows.addValue(new GtValue(row));
			getPanel().setValueListForAttrInPanel("wizard_base.source vms", existingRows);
		}
	}
	
	/*
	 * Update the vCenter browser tree from the vm table
	 * @param vc vCenter object to update
	 */
	private void updateVCenterFromTable(BrowseVCenter vc) {
		if(vc != null) {
			vc.clearSelection();
			List<String> vms = getSelectedVMs();
			HashSet<String> set = new HashSet<String>();
			if(vms != null) {
				set.addAll(vms);
				vc.selectVirtualMachines(set);
			}
		}
	}
	
	private void searchForVMs() {
		HashSet<String> results = new HashSet<String>();
		String pattern = getPanel().getStringValueForAttrInPanel("wizard_base.vm search field", "vm search field");
		if(pattern == null)
			return;
		
		// VM name search
		for(String key : currentVMs.keySet()) {
			if(key.contains(pattern)) {
				results.add(key);
			}
		}
		
		// path search
		for(String key : locationMap.keySet()) {
			if(key.contains(pattern)) {
				HashSet<String> vms = locationMap.get(key);
				results.addAll(vms);
			}
		}
		
		// hostname search
		for(String key : hostnameMap.keySet()) {
			if(key.contains(pattern)) {
				results.add(hostnameMap.get(key));
			}
		}
		
		// IP search
		for(String key : IPMap.keySet()) {
			if(key.contains(pattern)) {
				results.add(IPMap.get(key));
			}
		}	
		
		// Datastore search
		for(String key : datastoreMap.keySet()) {
			if(key.contains(pattern)) {
				HashSet<String> vms = datastoreMap.get(key);
				results.addAll(vms);
			}
		}
		
		// Network search
		for(String key : netMap.keySet()) {
			if(key.contains(pattern)) {
				HashSet<String> vms = netMap.get(key);
				results.addAll(vms);
			}
		}
		
		// load up results into the table, this is strictly VM names
		GtValueList vl = new GtValueList();
		for(String res : results) {
			vl.addValue(new GtValue(res));
		}
		getPanel().setValueListForAttrInPanel("wizard_base.vm search results", vl);
	}
	
	
	/**
	 * Reloads everything about the vCenter's backups. Every save set is fetched, all indexes and
	 * the backup list are cleared, and a fresh historical tree is made. Only save sets that carry
	 * both vm_uuid and a VM name in vm_info are indexed. The newest save set of all is turned into
	 * the first backup tree. Any exception is shown in a dialog, leaving the indexes partly
	 * filled.
	 */
	private void setupVMInfo(String vCenterName) {
		try {
			GtValueList vl = recoverWizard.getSaveSetsOfClient(vCenterName);
			// Integer.MAX_VALUE is passed as the count, so no save set of the client is left out.
			GtObjectList ol = recoverWizard.fetchSaveSetsByNames(vCenterName, false, true, vl, Integer.MAX_VALUE, null);
			GtValue value;
			GtAttrList vminfo;
			long lastSaveTime =0 , st;
			GtAttrList lastSaveSet = null;
			currentVMs.clear();
			locationMap.clear();
			hostnameMap.clear();
			IPMap.clear();
			datastoreMap.clear();
			netMap.clear();
			backups.clear();
			nameToUUIDMap.clear();
			uuidToNameMap.clear();
			// al is reused later, for each disk entry and for the backup-time value.
			GtAttrList al = new GtAttrList();
			al.addAttr(new GtAttr("name", new GtValue(vCenterName)));
			al.addAttr(new GtAttr("object_type", new GtValue("virtualcenter")));
			historicalVCenter = new BrowseVCenter("wizard_base.vm browse backup tree", "vm browse backup tree", 
					al, null, null);
			// Attribute type 6 is used for every list attribute on this page; domain gathers all
			// indexed VM names for the name field's list.
			GtAttr domain = new GtAttr("domain", 6);
			for(int i = 0; i < ol.size(); i++) {
				GtObject obj = ol.objectAt(i);
				
				value = obj.getAttrList().getSingleValueForAttr("vm_info");
				vminfo = null;
				if(value != null)
					vminfo = value.getAttrListValue();
				GtValue val = null;
				if(vminfo != null)
					val = vminfo.getSingleValueForAttr("name");
				GtValue uVal =  obj.getAttrList().getSingleValueForAttr("vm_uuid");
				if(uVal != null && val != null) {
					String vmName = val.getStringValue();
					String uuid = uVal.getStringValue();
					nameToUUIDMap.put(vmName, uuid);
					uuidToNameMap.put(uuid, vmName);
					currentVMs.put(vmName, obj.getAttrList());
					domain.addValue(val);
					
					GtValue path = vminfo.getSingleValueForAttr("path");
					GtValue hostname =  vminfo.getSingleValueForAttr("host-name");
					GtValue ip = vminfo.getSingleValueForAttr("ip-address");
					GtValueList disks = vminfo.getValueListForAttr("disks");
					GtValueList networks = vminfo.getValueListForAttr("networks");
					
					
					if(path != null) {
						String sp = path.getStringValue();
						// Keeps the folder only: path "/DC1/vm/apps/web01" is indexed under
						// "/DC1/vm/apps".
						sp = sp.substring(0,sp.lastIndexOf('/'));
						HashSet<String> vms = locationMap.get(sp);
						if(vms == null) {
							vms = new HashSet<String>();
							locationMap.put(sp,vms);
						}
						vms.add(vmName);
					}		
					if(hostname != null) {
						hostnameMap.put(hostname.getStringValue(), vmName);
					}
					
					if(ip != null)	{
						IPMap.put(ip.getStringValue(), vmName);	
					}
					
					if(disks != null) {
						for(int j = 0; j < disks.size(); j++) {
							al = disks.valueAt(j).getAttrListValue();
							GtValue ds = al.getSingleValueForAttr("datastore");
							HashSet<String> vms = (HashSet<String>) datastoreMap.get(ds.getStringValue());
							if(vms == null) {
								vms = new HashSet<String>();
								datastoreMap.put(ds.getStringValue(), vms);
							}
							vms.add(vmName);
						}
					}
					
					if(networks != null) {
						for(int j = 0; j < networks.size(); j++) {
							String net = networks.valueAt(j).getStringValue();
							HashSet<String> vms = netMap.get(net);
							if(vms == null) {
								vms = new HashSet<String>();
								netMap.put(net, vms);
							}
							vms.add(vmName);
						}
					}
				}
				// Newest save set by saveset_time over every object, indexed or not; on a tie the
				// first one seen is kept.
				st = obj.getAttrList().getSingleValueForAttr("saveset_time").getTimeValue();
				if(st > lastSaveTime) {
					lastSaveTime = st;
					lastSaveSet = obj.getAttrList();
				}
			}
			getPanel().setValueForAttrInPanel("wizard_base.vm search name", null);
			
			vmList = new GtAttrList();
			vmList.addAttr(domain);
			getPanel().updateMeta(new GtAttr("wizard_base.vm search name", new GtValue(vmList)));

			if(lastSaveSet != null) {
				GtValue bkup = getBackupTree(lastSaveSet);
				currentBackup = 0;
				backups.add(bkup);
				historicalVCenter.updateVCenter(bkup.getAttrListValue());
				
				al = new GtAttrList();
				GtAttr attr = new GtAttr("begin date", lastSaveSet.getSingleValueForAttr("saveset_time"));
				al.addAttr(attr);
				// The flag brackets the write so setBackupTime ignores the dataChanged event it
				// causes.
				isBackupButtonInProgress = true;
				getPanel().setValueForAttrInPanel("wizard_base.vm browse backup time", new GtValue(al));
				isBackupButtonInProgress = false;
			}
		}catch (Exception ex) {
 			GwtDialog.exceptionDialog(recoverWizard.getServiceProvider(), ex);
		}
	}
	
	/**
	 * Turns one backup into a tree for BrowseVCenter. Each VM save set in that backup's range is
	 * merged by path, walking path and moref-path tokens in step; the moref token gives each node
	 * its type. Nodes with the same name at a level are shared, so "DC1/host/a" and "DC1/host/b"
	 * share DC1 and host. The top node keeps the save set's client, name, time and policy
	 * attributes, which moveBackup and setBackupTime read back later.
	 */
	public GtValue getBackupTree(GtAttrList saveset)  throws Exception{ 
		GtValue value;
		String vCenterName = saveset.getSingleValueForAttr("client").getStringValue();
		GtObjectList ol= getBackupSavesets(saveset);
		
		
		GtAttr vCenterChildren = new GtAttr("children", 9);
		
		for(int i = 0; i < ol.size(); i++) {
			GtObject obj = ol.objectAt(i);
			value = obj.getAttrList().getSingleValueForAttr("vm_info");
			if(value != null) {
				GtAttrList vminfo = value.getAttrListValue();
				String path = vminfo.getSingleValueForAttr("path").getStringValue();
				String mrpath = vminfo.getSingleValueForAttr("moref-path").getStringValue();
				GtAttr current = vCenterChildren;
				StringTokenizer stPath = new StringTokenizer(path, "/", false);
				StringTokenizer stMPath = new StringTokenizer(mrpath, "/", false);
				// moref-path must have at least as many '/'-separated tokens as path, because the
				// two are consumed one for one.
				while(stPath.hasMoreElements()) {
					GtAttr found = null;
					GtValueList vl = current.getValueList();
					String name = stPath.nextToken();
					String type = ((RecoverWizard91)recoverWizard).vmINfoMorefTypeToNodeType(stMPath.nextToken());
					if(vl != null) { 
						for(int j = 0; j < vl.size(); j++) {
							GtAttrList node = vl.valueAt(j).getAttrListValue();
							if(((GtValue)node.getSingleValueForAttr("name")).getStringValue().equals(name)) {
								found = (GtAttr)node.getAttr("children");
								break;
							}
						}
					}
					if(found != null) {
						current = found;
					}else {
						GtAttrList al = new GtAttrList();
						al.addAttr(new GtAttr("name", new GtValue(name)));
						al.addAttr(new GtAttr("object_type", new GtValue(type)));
						// Only VM leaves carry path, vm_uuid and moref-id; the tree matches these
						// to table rows.
						if(type.equals("vm")) {
							al.addAttr(new GtAttr("path", new GtValue(path)));
							al.addAttr((GtAttr)obj.getAttrList().getAttr("vm_uuid").makeCopy());
							al.addAttr((GtAttr)vminfo.getAttr("moref-id").makeCopy());
						}
						// A children attribute is added only when more path tokens follow. current
						// becomes null only at the last token, when the loop is about to end.
						if(stPath.hasMoreElements())
							al.addAttr(new GtAttr("children", 9));
						GtValue val = new GtValue(al);
						current.addValue(val);
						current = val.getAttrListValue().getAttr("children");
					}
				}
			}
		}
		
		
		GtAttrList top = new GtAttrList();
		top.addAttr(new GtAttr("name", new GtValue(vCenterName)));
		top.addAttr(new GtAttr("object_type", new GtValue("virtualcenter")));
		top.addAttr(vCenterChildren);
		top.addAttr(saveset.getAttr("client"));
		top.addAttr(saveset.getAttr("saveset_name"));
		top.addAttr(saveset.getAttr("saveset_time"));
		top.addAttr(saveset.getAttr("policy name"));
		top.addAttr(saveset.getAttr("policy workflow name"));
		
		return new GtValue(top);
		
	}
	
	/**
	 * Finds the time of the first save set with the same client and save set name returned for
	 * time endTime - 1, one second before this backup. Returns 0 when none is found, and callers
	 * treat 0 as having no anchor.
	 */
	public long getAnchorSaveTime(GtAttrList saveset) throws Exception {
		
		String vCenterName = saveset.getSingleValueForAttr("client").getStringValue();
		String savesetName = saveset.getSingleValueForAttr("saveset_name").getStringValue();
		long endTime = saveset.getSingleValueForAttr("saveset_time").getTimeValue();   
        long startTime = 0;
        
		GtObjectList ol = recoverWizard.fetchSaveSetsByName(vCenterName, false, false,
			savesetName, endTime - 1, null);
		if((ol != null) && (ol.size() > 0)) {
			startTime = ol.objectAt(0).getAttrList().getSingleValueForAttr("saveset_time").getTimeValue();  
			return startTime;
		}
		return 0;
	}
	
	/**
	 * Fetches every save set of the client between the anchor time and this backup's time. When
	 * the save set records a policy or workflow name, the query is narrowed to it. An anchor of 0
	 * makes the range start at 0.
	 */
	public GtObjectList getBackupSavesets(GtAttrList saveset) throws Exception{
		
		String vCenterName = saveset.getSingleValueForAttr("client").getStringValue();
		long endTime = saveset.getSingleValueForAttr("saveset_time").getTimeValue();   
        long startTime = getAnchorSaveTime(saveset);
        
		GtAttrList al = new GtAttrList();
		if(saveset.getAttr("policy name") != null)
			al.addAttr(NetWorkerUtil.mediaDBAttrName(saveset.getAttr("policy name")));
		if(saveset.getAttr("policy workflow name") != null)
			al.addAttr(NetWorkerUtil.mediaDBAttrName(saveset.getAttr("policy workflow name")));
		GtObjectList ol = recoverWizard.savesetRangeQueryWithAttrs(vCenterName, startTime, 
			endTime, new lg_uint64_t(0), al);
		return ol;
	}

	
	/**
	 * Handles a user change to the backup time. It finds a save set at that time and checks for
	 * one with the same policy and workflow up to a day later. If found, the backup list is reset
	 * to this one tree. If nothing exists at that time, it shows a message and puts the previous
	 * time back. If only the second query fails, nothing changes.
	 */
	private void setBackupTime() {
		if(isBackupButtonInProgress)
			return;
		try {
			GtValue val = getPanel().getValueForAttrInPanel("wizard_base.vm browse backup time", "vm browse backup time");
			if(val != null) {
				long time = val.getAttrListValue().getSingleValueForAttr("begin date").getTimeValue();
				String vCenterName = getPanel().getStringValueForAttrInPanel("wizard_base.recovery type vcenter", 
						"recovery type vcenter");
	        	GtObjectList ol  = recoverWizard.fetchSaveSetsByName(vCenterName, false, false, null, time, null); 
	        	if(ol != null && ol.size() > 0) {
	        		GtAttrList saveset = ol.objectAt(0).getAttrList();
	        		GtAttrList al = new GtAttrList();
	        		
	        		al.addAttr(NetWorkerUtil.mediaDBAttrName(saveset.getAttr("policy name")));
	        		al.addAttr(NetWorkerUtil.mediaDBAttrName(saveset.getAttr("policy workflow name")));
	        		
	        		ol = recoverWizard.fetchSaveSetsByName(vCenterName, false, false, null, time + DAY, al);
	        		if(ol != null && ol.size() > 0) {
	        			GtValue bkup = getBackupTree(saveset);
	        			currentBackup = 0;
	        			backups.clear();
						backups.add(bkup);
						historicalVCenter.updateVCenter(bkup.getAttrListValue());
						updateVCenterFromTable(historicalVCenter);
	        		}
	        	}else {
	        		GwtDialog.exceptionDialog(recoverWizard.getServiceProvider(), I18N.JI18N(
	        			152773, "No backups found for this time."));
	        		if(currentBackup >=0 && backups.size() > 0) {
	        			final GtValue bkup = backups.get(currentBackup);
	        			// The old time is restored on a later event-queue pass, after the current
	        			// event finishes. The flag keeps that write from re-entering this method.
	        			SwingUtilities.invokeLater(new Runnable() {
							public void run() {
			        			GtAttrList al = new GtAttrList();
			        			GtAttr attr = new GtAttr("begin date", bkup.getAttrListValue().getSingleValueForAttr("saveset_time"));
			        			al.addAttr(attr);
			        			isBackupButtonInProgress = true;
			        			getPanel().setValueForAttrInPanel("wizard_base.vm browse backup time", new GtValue(al));
			        			isBackupButtonInProgress = false;								
							}	        				
	        			});
	        		}
	        	}
			}
			
		}catch(Exception e) {
			GwtDialog.exceptionDialog(recoverWizard.getServiceProvider(), e);
		}
	}

	/**
	 * Steps to the previous or next backup. The cached list is used first; past either end, it
	 * searches the server one day at a time. The flag is held for the whole call, so the
	 * backup-time write at the end does not trigger setBackupTime. It is cleared even after an
	 * exception because the catch sits inside.
	 */
	private void moveBackup(boolean previous) {
		boolean moved = false;
		isBackupButtonInProgress = true;
		try {
			int nDays = 0;
			GtAttrList nextBackup = null;
			if(previous) {
				if(currentBackup > 0) {
					currentBackup--;
					moved = true;
				}else if(backups.size() > 0) {
					GtAttrList earliest = backups.get(0).getAttrListValue();
					
					long startTime = getAnchorSaveTime(earliest);
					long endTime = earliest.getSingleValueForAttr("saveset_time").getTimeValue();
					String vCenterName = earliest.getSingleValueForAttr("client").getStringValue();
					String policyName = earliest.getSingleValueForAttr("policy name").getStringValue();
					String workflowName = earliest.getSingleValueForAttr("policy workflow name").getStringValue();
					
					// With no anchor, the first backward window is the day before the earliest
					// backup.
					if(startTime == 0)
						startTime = endTime - DAY;
					while(nextBackup == null) {
						GtObjectList ol = recoverWizard.savesetRangeQueryWithAttrs(vCenterName,
								startTime, endTime, new lg_uint64_t(0), null);
						
						if(ol != null) {
							for(int i=0; i < ol.size();) {
								GtAttrList al = ol.objectAt(i).getAttrList();
								String pName = al.getSingleValueForAttr("policy name").getStringValue();
								String wName = al.getSingleValueForAttr("policy workflow name").getStringValue();
								// Save sets from the same policy and workflow as the earliest
								// backup are dropped, so the step back lands on a different policy
								// or workflow.
								if(policyName.equals(pName) && workflowName.equals(wName)) {
									ol.remove(i);
								}else {
									i++;
								}
							}
							if(ol.size() > 0) {
									// Newest first, so objectAt(0) is the latest remaining save
									// set in the window.
									Collections.sort(ol, new Comparator<GtObject>(){

									public int compare(GtObject obj1, GtObject obj2) {
										long saveTime1 = obj1.getAttrList().getSingleValueForAttr("saveset_time").getTimeValue();
										long saveTime2 = obj2.getAttrList().getSingleValueForAttr("saveset_time").getTimeValue();
										return (int) (saveTime2 - saveTime1);
									}					
								});
								
								nextBackup =  ol.objectAt(0).getAttrList();
							}
						}
						if(nextBackup != null)
							break;
						// Each miss moves the window back one day. After eight misses the start is
						// set to 0, so one last query covers everything earlier, and a miss there
						// ends the loop.
						if(startTime == 0) {
							break;
						}else {
							endTime = startTime;
							startTime = endTime - DAY;
							nDays++;
							if(nDays > 7) {
								startTime = 0;
							}
						}
					}
					if(nextBackup != null) {
						GtValue bkup = getBackupTree(nextBackup);
						currentBackup = 0;
						// Inserted at the front, so currentBackup 0 points at it.
						backups.add(0, bkup);
						moved = true;
					}
				}
			}else {
				if(currentBackup < (backups.size() - 1)) {
					currentBackup++;
					moved = true;
				}else if(backups.size() > 0) {
					GtAttrList latest = backups.get(backups.size() - 1).getAttrListValue();
					// Forward search starts one second after the latest loaded backup; with that
					// backup at T the first window is T+1 to T+1+DAY.
					long startTime = latest.getSingleValueForAttr("saveset_time").getTimeValue() + 1;
					long endTime = startTime + DAY;
					String vCenterName = latest.getSingleValueForAttr("client").getStringValue();
					
					while(nextBackup == null) {
						GtObjectList ol = recoverWizard.savesetRangeQueryWithAttrs(vCenterName,
								startTime, endTime, new lg_uint64_t(0), null);
						
						if(ol != null && ol.size() > 0) {
							// Oldest first, so objectAt(0) is the earliest save set after the
							// current one.
							Collections.sort(ol, new Comparator<GtObject>(){

								public int compare(GtObject obj1, GtObject obj2) {
									long saveTime1 = obj1.getAttrList().getSingleValueForAttr("saveset_time").getTimeValue();
									long saveTime2 = obj2.getAttrList().getSingleValueForAttr("saveset_time").getTimeValue();
									return (int) (saveTime1 - saveTime2);
								}					
							});
							
							GtAttrList backup =  ol.objectAt(0).getAttrList();
							long bTime = backup.getSingleValueForAttr("saveset_time").getTimeValue();
			        		GtAttrList al = new GtAttrList();
			        		
			        		al.addAttr(NetWorkerUtil.mediaDBAttrName(backup.getAttr("policy name")));
			        		al.addAttr(NetWorkerUtil.mediaDBAttrName(backup.getAttr("policy workflow name")));
			        		
			        		// The backup actually used is the save set returned for bTime + DAY
			        		// with the same policy and workflow, not the window's raw result.
			        		ol = recoverWizard.fetchSaveSetsByName(vCenterName, false, false, null, bTime + DAY, al);
			        		if(ol != null && ol.size() > 0)
			        			nextBackup =  ol.objectAt(0).getAttrList();
						}
						if(nextBackup != null)
							break;
						startTime = endTime;
						endTime += DAY;
						// Stops once the window passes the current time in seconds.
						if(endTime > (System.currentTimeMillis()/1000))
							break;
					}
					
					if(nextBackup != null) {
						GtValue bkup = getBackupTree(nextBackup);
						// currentBackup was the last index, so after the append it points at the
						// new last entry.
						currentBackup++;
						backups.add(bkup);
						moved = true;
					}
				}
			}
		}catch(Exception e) {
			GwtDialog.exceptionDialog(recoverWizard.getServiceProvider(), e);
		}
		// The tree, backup-time field and checks change only when a move happened; a failed search
		// leaves the view as it was.
		if(moved) {
			GtValue val = backups.get(currentBackup);
			historicalVCenter.updateVCenter(val.getAttrListValue());
			GtAttrList al = new GtAttrList();
			GtAttr attr = new GtAttr("begin date", val.getAttrListValue().getSingleValueForAttr("saveset_time"));
			al.addAttr(attr);
			getPanel().setValueForAttrInPanel("wizard_base.vm browse backup time", new GtValue(al));
			updateVCenterFromTable(historicalVCenter);
		}
		isBackupButtonInProgress = false;
	}
	
	
	/**
	 * VM names in table order, the order vmIndex refers to elsewhere. Returns null when the table
	 * has no value and an empty list when it has no rows.
	 */
	public List<String> getSelectedVMs() {
		GtValueList rows = (GtValueList) getPanel().getValueListForAttrInPanel("wizard_base.source vms", "source vms");
		ArrayList<String> array = new ArrayList<String>();
		if(rows == null) {
			return null;
		}
		for(int i = 0; i < rows.size(); i++) {
			array.add(rows.valueAt(i).getAttrListValue().getSingleValueForAttr(
					"source vm name").getStringValue());
		}
		return array;
	}
	
	/**
	 * For each selected VM, prefers the moref from the current-vCenter tree's UUID map and falls
	 * back to the moref-id stored in the backup. Returns an empty list when the current-vCenter
	 * tree could not be built.
	 */
	public List<String> getSelectedVMMorefs() {
		ArrayList<String> array = new ArrayList<String>();
		List<String> vms = getSelectedVMs();
		String vmName;
		GtAttrList al;
		String moref;
		initBrowseVcenterTab();
		if(currentVCenter != null) {
			for(int i = 0; (vms != null) && (i < vms.size());i++) {
				vmName = vms.get(i);
				al = currentVMs.get(vmName);
				GtValue uVal =  al.getSingleValueForAttr("vm_uuid");

	  		if(currentVCenter.vmUUIdToMoref.get(uVal.getStringValue()) != null) {
	   			array.add(currentVCenter.vmUUIdToMoref.get(uVal.getStringValue()));
	  		}else {
				moref = al.getSingleValueForAttr("vm_info").
						getAttrListValue().getSingleValueForAttr("moref-id").getStringValue();  
				array.add(moref);
	  		}
			}
		}

		return array;
	}
	/**
	 * One UUID per table row, looked up through the save set in currentVMs.
	 */
	public List<String> getSelectedVMUUIDs() {
		ArrayList<String> array = new ArrayList<String>();
		List<String> vms = getSelectedVMs();
		String vmName;
		GtAttrList al;
		for(int i = 0; (vms != null) && (i < vms.size());i++) {
			vmName = vms.get(i);
			al = currentVMs.get(vmName);
			GtValue uVal =  al.getSingleValueForAttr("vm_uuid");
			array.add(uVal.getStringValue());
		}
		return array;
	}
	
	/**
	 * Builds a "domain" attribute listing the selected VM names, in table order.
	 */
	public GtAttrList getSelectedVMDomainList() {
		GtValueList vmList = new GtValueList();
		List<String> vms = getSelectedVMs();
		for(int i = 0; (vms != null) && (i < vms.size());i++) {
			vmList.add(new GtValue((String)vms.get(i)));
		}
		GtAttrList domainList = new GtAttrList();
		GtAttr domainAttr = new GtAttr("domain");
		domainAttr.addValueList(vmList);
		domainList.addAttr(domainAttr);
		return domainList;
	}
	/**
	 * Returns null when the VM at vmIndex is not in currentVMs.
	 */
	public String getSelectedVMSaveSetName(int vmIndex) {
		List<String> vms = getSelectedVMs();
		String name = vms.get(vmIndex);
		GtAttrList al = currentVMs.get(name);
		if(al != null)
			return al.getSingleValueForAttr("saveset_name").getStringValue();
		return null;
	}
	
	public GtAttrList getSelectedVMInfo(int vmIndex) {
		List<String> vms = getSelectedVMs();
		String name = vms.get(vmIndex);
		GtAttrList al = currentVMs.get(name);
		return al.getSingleValueForAttr("vm_info").getAttrListValue();
	}
	
	/**
	 * True only with more than one row in the table.
	 */
	public boolean isMultiVMRecover() {
		GtValueList rows = (GtValueList) getPanel().getValueListForAttrInPanel("wizard_base.source vms", "source vms");
		if(rows == null) {
			return false;
		}
		return (rows.size() > 1);
	}
	
	/**
	 * Looks only at the first selected VM: true when its os-identifier starts with lowercase
	 * "win", false when it has none.
	 */
	public boolean isWindows() {
		GtAttrList al = getSelectedVMInfo(0);
		GtValue val = al.getSingleValueForAttr("os-identifier");
		if(val == null)
			return false;
		
		String os =  val.getStringValue();
		return os.startsWith("win");
	}
	
}
