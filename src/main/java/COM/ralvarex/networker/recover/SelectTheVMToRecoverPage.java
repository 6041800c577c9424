package COM.ralvarex.networker.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.framework.LServiceProvider;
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

/**
 * Wizard page for selecting the VMs to recover.
 */
@SuppressWarnings("serial")
public class SelectTheVMToRecoverPage extends ConfigureInstantRecoveryPage
{
	/**
	 * All the VM names (and UUIDs) and their corresponding attributes
	 * 
	 */
	private HashMap<String, GtAttrList>        currentVMs       = new HashMap<String, GtAttrList>();

	/**
	 * Maps each folder in the vcenter to the VM names (and UUIDs) in that folder
	 */
	private HashMap<String, HashSet<String>>   locationMap      = new HashMap<String, HashSet<String>>();

	/**
	 * Maps the hostname of each VM to the VM name (and UUID)
	 */
	private HashMap<String, String>            hostnameMap      = new HashMap<String, String>();

	/**
	 * Maps the IP address of each VM to the VM name (and UUID)
	 */
	private HashMap<String, String>            IPMap            = new HashMap<String, String>();

	/**
	 * Maps each datastore onto the VM names (and UUIDs) on that datastore
	 */
	private HashMap<String, HashSet<String>>   datastoreMap     = new HashMap<String, HashSet<String>>();

	/**
	 * Maps each network onto the VM names (and UUIDs) on that network
	 */
	private HashMap<String, HashSet<String>>   netMap           = new HashMap<String, HashSet<String>>();

	/**
	 * Maps each VM UUID to its name
	 */
	private HashMap<String, String>            uuidToNameMap    = new HashMap<String, String>();

	/**
	 * Set once the browse vcenter tab has been built
	 */
	private boolean                            isBrowseVcenterInitialized = false;

	/**
	 * Used to disable the listeners while we are manipulating backup times
	 */
	private boolean                            isBackupButtonInProgress = false;

	/**
	 * Used for the historical page
	 */
	private int                                currentBackup    = -1;
	/**
	 * Backups browsed on the historical tab, oldest first; currentBackup is the index of the one
	 * shown, -1 before any.
	 */
	private ArrayList<GtValue>                 backups          = new ArrayList<GtValue>();
	private BrowseVCenter              		   historicalVCenter;

	/**
	 * 24 * 60 * 60 = 86400; save times are compared in seconds.
	 */
	private static final long DAY = 24 * 60 * 60; // a day in seconds

	/**
	 * Used in the searchplace
	 */
	private GtAttrList vmList = null;
	
	/**
	 * Depth level used when fetching save sets
	 */
	private static final int FILTER_LEVEL = 1;
	
	/**
	 * Together these form the key suffix, e.g. " (UUID: abc)".
	 */
	private static final String UUID_APPEND_STRING_OPEN = " (UUID: ";
	private static final String UUID_APPEND_STRING_CLOSE = ")";
	
	/**
	 * To generate strings containing VM name and UUID
	 */
	private StringBuilder bld = new StringBuilder();		
			
	/**
	 * Constructs the select the vm to recover page
	 * 
	 * @param wizardObj The wizardObj that this page will be part of
	 */
	public SelectTheVMToRecoverPage(RecoverWizard91 wizardObj) {
		super(wizardObj);
	}

	/**
	 * When not creating, or when an initial VM is given, this function fetches the vm info and
	 * restores the previously selected vms and tab
	 * 
	 * @return always true
	 */
	public boolean init(GtObject obj)
	{
		// The nested ifs without braces return early only when creating and no initial VM was
		// given. Editing an existing recovery, or creating one with an initial VM, goes on to
		// restore the earlier selection.
		if (recoverWizard.isCreate())
		if (((RecoverWizard91) recoverWizard).initialVM == null)
			return true;
		int furthest = getWizard().getFurthestPage();
		// The earlier selection is restored only if the user already reached this page before.
		if (furthest >= getWizard().getPageIndex("page_vm_select_vm"))
		{
			String vCenterName = getPanel().getStringValueForAttrInPanel("wizard_base.recovery type vcenter", "recovery type vcenter");
			if (vCenterName == null)
				return true;

			if (!recoverWizard.showLastPageOnly)
				((RecoverWizard91) recoverWizard).startVCenterFetch(vCenterName);

			setupVMInfo(vCenterName);

			// Keep the previously selected tab, if any
			GtValue selectedTab = recoverWizard.getWizardDataValue("vmselect recover tabs");
			if (selectedTab != null)
			{
				GtAttrList al = new GtAttrList();
				GtAttr attr = new GtAttr("select", selectedTab);
				al.addAttr(attr);
				getPanel().updateMeta(new GtAttr("vmselect recover tabs", new GtValue(al)));
			}

			// Update the panel
			GtValueList vl = recoverWizard.getWizardDataValueList("vm_uuid");
			if (vl != null)
			{
				boolean found = false;
				for (int i = 0; i < vl.size(); i++)
				{
					String uuid = vl.valueAt(i).getStringValue();
					// The name is null when this uuid is not among the VMs found in this vCenter's
					// backups. The key then becomes " (UUID: x)", which is never in currentVMs, so
					// that VM is skipped.
					String name = uuidToNameMap.get(uuid);
					String vmNameUuid = getVmNameUuid(name, uuid);
					GtAttrList vm = currentVMs.get(vmNameUuid);
					if (vm != null)
					{	
						// False keeps the sidebar of later pages while the earlier selection is
						// restored.
						addRowToVMList(vmNameUuid, false);
						found = true;
					}
				}

				// With only the last page shown, the rows are enough; tab state and the not-found
				// jump are skipped.
				if (recoverWizard.showLastPageOnly)
					return true;
				
				if (selectedTab != null)
				{	
					if(selectedTab.getStringValue().equals(NetWorkerConstants.GTA_RECOVER_BROWSE_VCENTER))
					{	
						initBrowseVcenterTab();
						updateVCenterFromTable(currentVCenter);
					}	
					else if (selectedTab.getStringValue().equals(NetWorkerConstants.GTA_RECOVER_BROWSE_VM))
						updateVCenterFromTable(historicalVCenter);
				}
				// In case some VMs earlier selected don't exist now
				if (!found)
					recoverWizard.getWizard().setCurrentPage(recoverWizard.page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_SELECT_VM_TITLE));
			}
		}
		return true;
	}

	// Helper to get the name + UUID
	private String getVmNameUuid(String vmName, String uuid)
	{
		// The builder is a shared field, so each call resets it first and the result must be
		// copied out as a String. The method is not reentrant. Example: "web01" and "abc" give
		// "web01 (UUID: abc)"; a null uuid gives "web01"; both null give "".
		bld.setLength(0);
		
		if (vmName != null)
			bld.append(vmName);
		
		if (uuid != null)
			bld.append(UUID_APPEND_STRING_OPEN).append(uuid).append(UUID_APPEND_STRING_CLOSE);
		
		return bld.toString();
	}
	
	// Resets all values in the panel
	private void resetPage()
	{
		// Select the search tab
		GtAttrList ual = new GtAttrList();
		ual.addAttr(new GtAttr("select", new GtValue(NetWorkerConstants.GTA_RECOVER_SEARCH_VM)));
		getPanel().updateMeta(new GtAttr("vmselect recover tabs", new GtValue(ual)));
		getPanel().selectRadioInPanel("vmselect source vm radio", NetWorkerConstants.GTA_RECOVER_SPECIFY_VM_NAME);
		
		getPanel().setValueForAttrInPanel("wizard_base.vm search name", null);

		// Clear the search text
		getPanel().setValueForAttrInPanel("wizard_base.vm search field", null);
		getPanel().setValueListForAttrInPanel("wizard_base.vm search results", null);
		
		// Clear the source vm list
		getPanel().setValueListForAttrInPanel("wizard_base.source vms", null);

		// The browse vcenter tab has to be built again
		isBrowseVcenterInitialized = false;
		
		// Cleared so the name field has no list until setupVMInfo builds it again.
		vmList = null;
		
	}

	/**
	 * Enables the Next button if the page is valid. The first time this page is reached, the
	 * page is reset and the vcenter info is fetched
	 * 
	 * @return always true, does not change the wizard data
	 */
	public boolean preProcessPage(GtActionEvent e)
	{
		if (isPageValid())
			recoverWizard.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
		else
			recoverWizard.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);

		// this is the first time we come to this page so we init the vc info
		int furthest = getWizard().getFurthestPage();
		// Only on the first visit is the page reset and the vCenter data fetched; later visits
		// keep the selection.
		if (furthest < getWizard().getPageIndex("page_vm_select_vm"))
		{
			resetPage();
			String vCenterName = getPanel().getStringValueForAttrInPanel("wizard_base.recovery type vcenter", "recovery type vcenter");
			((RecoverWizard91) recoverWizard).startVCenterFetch(vCenterName);
			setupVMInfo(vCenterName);
		}

		return true;
	}

	/**
	 * handles the following actions: tabchange, dataset, treepathchecked, datachanged, the
	 * buttons and the source vm radio
	 * 
	 * @return always true, does not change the wizard data
	 */
	public boolean processPage(GtActionEvent e)
	{
		if (e.isCommand("tabChange"))
		{
			String tab = (String) e.getData();
			if(tab.equals(NetWorkerConstants.GTA_RECOVER_BROWSE_VCENTER))
			{	
				initBrowseVcenterTab();
				updateVCenterFromTable(currentVCenter);
			}	
			else if (tab.equals(NetWorkerConstants.GTA_RECOVER_BROWSE_VM))
				updateVCenterFromTable(historicalVCenter);
		}
		else if (e.isCommand("dataSet"))
		{
			// user hit enter while searching for name, we add to table
			if (e.isName("wizard_base.vm search name"))
			{
				addVMFromName();
			}
		}
		else if (e.isCommand("treePathChecked"))
		{
			if (e.isName("wizard_base.search tree browse"))
			{	
				browseTreeChecked((GtAttr) e.getData());
			}
			else if (e.isName("wizard_base.vm browse backup tree"))
			{
				browseTreeChecked((GtAttr) e.getData());
			}	
		}
		else if (e.isCommand("dataChanged"))
		{
			if (e.isName("wizard_base.vm browse backup time"))
				setBackupTime();
		}
		else if (e.getSource() instanceof ButtonGtOrnamentDisplay)
		{
			if (e.isName("vm search button"))
			{
				searchForVMs();
			}
			else if (e.isName("vm search add button"))
			{
				addVMFromSearch();
			}
			else if (e.isName("source remove button"))
			{
				removeRowsFromVMList();
			}
			else if (e.isName("vm backup prev btn"))
			{
				moveBackup(true);
			}
			else if (e.isName("vm backup next btn"))
			{
				moveBackup(false);
			}
		}
		else if (e.isName("vmselect source vm radio"))
		{
			String rm = getPanel().getRadioSelectedInPanel("vmselect source vm radio");
			// The search option uses an empty domain, so any name can be typed; the other option
			// limits entry to the known names in vmList, which is null until setupVMInfo fills it.
			if (rm.equalsIgnoreCase(NetWorkerConstants.GTA_RECOVER_SPECIFY_VM_SEARCH)) {
				GtAttr domain = new GtAttr("domain", GtValue.GT_STRING);
				getPanel().updateMeta(new GtAttr("wizard_base.vm search name", new GtValue(new GtAttrList(domain))));
			} else
				getPanel().updateMeta(new GtAttr("wizard_base.vm search name", new GtValue(vmList)));
		}
		return true;
	}
	
	/*
	 * Inits the Browse Vcenter tab
	 */
	public void initBrowseVcenterTab()
	{
		// If tab is initialized, nothing to be done
		if (!isBrowseVcenterInitialized)
		{
			GtValue vCenterName = getPanel().getValueForAttrInPanel("wizard_base.recovery type vcenter", "recovery type vcenter");
			getPanel().setValueForAttrInPanel("wizard_base.search source vcenter", vCenterName);

			GtValue selVcenterInfo = ((RecoverWizard91) recoverWizard).getVCenterInfo(vCenterName.getStringValue(), false);
			if (selVcenterInfo != null)
			{
				// Selected VM morefs
				Set<String> vmMorefs = new HashSet<String>();
				// These are the morefs of every VM known from the backups, not just the rows in
				// the source list.
				if (!currentVMs.isEmpty())
				{
					for (String key : currentVMs.keySet())
					{
						GtAttrList attrs = currentVMs.get(key);
						GtAttrList vminfo = attrs.getSingleValueForAttr("vm_info").getAttrListValue();
						vmMorefs.add(vminfo.getSingleValueForAttr("moref-id").getStringValue());
					}
				}

				currentVCenter = new BrowseVCenter("wizard_base.search tree browse", "search tree browse", selVcenterInfo.getAttrListValue(), null, vmMorefs);
				
				// All set.
				isBrowseVcenterInitialized = true;
			}
		}
	}

	/**
	 * Nothing to do after this page.
	 * 
	 * @return always true
	 */
	public boolean postProcessPage(GtActionEvent e)
	{
		return true;
	}

	/**
	 * Checks to see if you have selected at least one vm
	 * 
	 * @return true if VMs have been selected
	 */
	public boolean isPageValid()
	{
		List<String> vms = getSelectedVMs();
		// Next is enabled only with at least one row; no rows and no list both count as invalid.
		return !(vms == null || vms.size() <= 0);
	}

	/**
	 * Nothing to confirm here
	 * 
	 * @return always true
	 */
	public boolean getUserConfirmation()
	{
		return true;
	}

	/**
	 * Builds the review text for one selected VM: its name (except for instant and vm
	 * recovery) and its hostname
	 * 
	 * @param vmIndex the counter representing the index of the VM selected for review
	 * @return the review text
	 */
	public String getReviewContents(int vmIndex)
	{
		StringBuilder results = new StringBuilder();

		List<String> selected = getSelectedVMs();
		List<String> selectedUuids = getSelectedVmUuids();
		
		// vmIndex must be valid for the current rows. The name and uuid at that index form the
		// currentVMs key.
		String vmName = selected.get(vmIndex);

		String radio = getPanel().getRadioSelectedInPanel("recovery method radio");
		if (!radio.equals(NetWorkerConstants.GTA_RECOVERY_METHOD_INSTANT)
				&& !radio.equals(NetWorkerConstants.GTA_RECOVERY_METHOD_VM))
			addReviewItem(results, I18N.JI18N(158886, "Source Virtual Machine Name"), vmName);

		String vmNameUuid = getVmNameUuid(vmName, selectedUuids.get(vmIndex));

		GtAttrList al = currentVMs.get(vmNameUuid);
		al = al.getSingleValueForAttr("vm_info").getAttrListValue();
		GtValue val = al.getSingleValueForAttr("host-name");
		if (val != null)
			addReviewItem(results, I18N.JI18N(67439, "Hostname"), val.getStringValue());

		return results.toString();
	}

	/**
	 * Collects the uuids, names and morefs of the selected VMs and the chosen tab.
	 * 
	 * @return the wizard data that has been gathered from the user selection
	 */
	public GtAttrList getPageAttrs()
	{
		GtAttrList al = new GtAttrList();
		GtAttrList wal = new GtAttrList();

		// Add VM UUIDs
		List<String> selected = getSelectedVmUuids();
		if (selected != null)
		{
			GtAttr attr = new GtAttr("vm_uuid", GtValue.GT_STRING);
			for (String vm : selected)
				attr.addValue(new GtValue(vm));
			wal.addAttr(attr);
		}

		// Keep the history of the tab chosen
		GtAttr tabAttr = getWizard().getPanel().getSelection("vmselect recover tabs");
		wal.addAttr(tabAttr);

		// Add the selected vm names
		List<String> vms = getSelectedVMs();
		if (vms != null) {
			GtAttr attr = new GtAttr("vm-name", GtValue.GT_STRING);
			for (String vm : vms)
				attr.addValue(new GtValue(vm));	
			wal.addAttr(attr);
		}
		
		// Add the selected vm morefs
		List<String> morefs = getSelectedVMMorefs();
		if (morefs != null) {
			GtAttr attr = new GtAttr("vm-moref", GtValue.GT_STRING);
			for (String moref : morefs)
				attr.addValue(new GtValue(moref));	
			wal.addAttr(attr);
		}

		// The result nests as "wizard data" holding "wizard_base" holding the page attributes.
		GtAttr attr = new GtAttr("wizard_base", new GtValue(wal));
		wal = new GtAttrList();
		wal.addAttr(attr);

		attr = new GtAttr("wizard data", new GtValue(wal));
		al.addAttr(attr);

		return al;
	}

	// Adds the VM whose name was typed in
	private void addVMFromName()
	{
		GtValue val = getPanel().getValueForAttrInPanel("wizard_base.vm search name", "vm search name");
		if (val != null)
		{
			addRowToVMList(val.getStringValue(), true);
			// Clear the entry
			getPanel().setValueForAttrInPanel("wizard_base.vm search name", null);
		}
	}

	// Adds 1 VM from the found VMs
	private void addVMFromSearch()
	{
		GtValue val = getPanel().getSelectedValueForAttrInPanel("wizard_base.vm search results", "vm search results");		
		if (val != null)
			addRowToVMList(val.getStringValue(), true);
	}

	// Adds/removes any selected VMs from the list of VMs to recover
	private void browseTreeChecked(GtAttr attr)
	{
		// Follows the first entry of each "children" level down to the checked leaf. The break at
		// the end means only that one node is handled per event.
		GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();
		while (al != null)
		{
			GtValue val = al.getSingleValueForAttr("children");
			if (val != null)
			{
				al = val.getAttrListValue();
				continue;
			}

			String name = al.getSingleValueForAttr("name").getStringValue();

			// Get UUID - returns null for datacenter, folder, cluster, etc.
			GtValue uuidVal = al.getSingleValueForAttr("vm_uuid");
			if (uuidVal == null)
				uuidVal = al.getSingleValueForAttr("uuid");		
			String uuid = null;
			if (uuidVal != null)
				uuid = uuidVal.getStringValue();		
			String vmNameUuid = getVmNameUuid(name, uuid);

			boolean selected = al.getSingleValueForAttr("is checked").getBooleanValue();
			if (!selected)
			{
				// VM has been deselected
				int furthest = getWizard().getFurthestPage();
				// Later pages were built from the old selection, so their sidebar entries are
				// cleared.
				if (furthest > getWizard().getPageIndex("page_vm_select_vm"))
					getWizard().clearSidebar();

				// Remove the matching row from the source vm list
				GtValueList existingRows = getPanel().getValueListForAttrInPanel("wizard_base.source vms", "source vms");
				for (int j = 0; j < existingRows.size(); j++)
				{
					// A node without a uuid, such as a folder or datacenter, matches a row by name
					// alone. Only the first matching row is removed.
					if (name.equals(existingRows.valueAt(j).getAttrListValue().getSingleValueForAttr("source vm name").getStringValue())
							&&
						(uuid == null || uuid.equals(existingRows.valueAt(j).getAttrListValue().getSingleValueForAttr("source vm uuid").getStringValue())))
						{
							existingRows.removeElementAt(j);
							break;
						}
				}
				getPanel().setValueListForAttrInPanel("wizard_base.source vms", existingRows);
			}
			else // Only want to add checked VMs
				addRowToVMList(vmNameUuid, true);
			break;
		}
	}

	// Remove the selected VM rows from the list
	private void removeRowsFromVMList()
	{
		int furthest = getWizard().getFurthestPage();
		if (furthest > getWizard().getPageIndex("page_vm_select_vm"))
			getWizard().clearSidebar();

		// Remove all selected rows from source vm list
		GtValueList existingRows = getPanel().getValueListForAttrInPanel("wizard_base.source vms", "source vms");

		GtValueList selected = getPanel().getSelectedValueListForAttrInPanel("wizard_base.source vms", "source vms");

		if (selected != null)
		for (int i = 0; i < selected.size(); i++)
		{
			String name = selected.valueAt(i).getAttrListValue().getSingleValueForAttr("source vm name")
					.getStringValue();
			for (int j = 0; j < existingRows.size(); j++)
			{
				// Rows are matched by name only, and only the first row with that name is removed
				// per selected row.
				if (name.equals(existingRows.valueAt(j).getAttrListValue().getSingleValueForAttr("source vm name").getStringValue()))
				{
					existingRows.removeElementAt(j);
					break;
				}
			}
		}
		getPanel().setValueListForAttrInPanel("wizard_base.source vms", existingRows);
	}

	// Internal helper to add a VM (by name + uuid) to the recover list
	private void addRowToVMList(String vmName, boolean clearSidebar)
	{
		// update the source vm list with this name
		int furthest = getWizard().getFurthestPage();
		if (furthest > getWizard().getPageIndex("page_vm_select_vm") && clearSidebar)
			getWizard().clearSidebar();

		GtAttrList vmal = currentVMs.get(vmName);
		if (vmal != null)
		{
			GtAttrList al = null;
			if (vmal.getSingleValueForAttr("vm_info") != null)
				al = vmal.getSingleValueForAttr("vm_info").getAttrListValue();
			if (al != null)
			{
				GtAttrList row = new GtAttrList();
				GtAttr attr;
				GtValue val;
				
				// Make sure we don't add dups	
				GtValueList existingRows = getPanel().getValueListForAttrInPanel("wizard_base.source vms", "source vms");
				if (existingRows == null)
					existingRows = new GtValueList();
				else 
				{
					for (int i = 0; i < existingRows.size(); i++)
					{
						// Rows store only the plain name, so any " (UUID: ...)" suffix is cut off
						// before comparing. Duplicates are found by name and UUID, so a second
						// VM with the same name but another UUID is still added.
						if (vmName.contains(UUID_APPEND_STRING_OPEN))
						   vmName = vmName.substring(0, vmName.lastIndexOf(UUID_APPEND_STRING_OPEN));
						
						GtValue rowUuid = existingRows.valueAt(i).getAttrListValue().getSingleValueForAttr("source vm uuid");
						GtValue newUuid = vmal.getSingleValueForAttr("vm_uuid");
						if (vmName.equals(existingRows.valueAt(i).getAttrListValue().getSingleValueForAttr("source vm name").getStringValue())
								&& (rowUuid == null || newUuid == null || newUuid.getStringValue().equals(rowUuid.getStringValue()))) {
							return;
						}
					}
				}
				row.addAttr(new GtAttr("source vm name", al.getSingleValueForAttr("name")));
				attr = new GtAttr("source vm hostname", GtValue.GT_STRING);
				val = al.getSingleValueForAttr("host-name");		
				if (val != null)
					attr.addValue(val);
				row.addAttr(attr);
				attr = new GtAttr("source vm uuid", GtValue.GT_STRING);
				val = vmal.getSingleValueForAttr("vm_uuid");
				if (val != null)
					attr.addValue(val);
				row.addAttr(attr);
				attr = new GtAttr("source vm ip", GtValue.GT_STRING);
				val = al.getSingleValueForAttr("ip-address");
				if (val != null)
					attr.addValue(val);
				row.addAttr(attr);
				GtAttr disks = new GtAttr("source vm datastores", GtValue.GT_STRING);
				GtValueList vl = al.getValueListForAttr("disks");
				// Every VM info reaching here is expected to carry a "disks" list.
				for (int i = 0; i < vl.size(); i++)
					disks.addValue(vl.valueAt(i).getAttrListValue().getSingleValueForAttr("datastore"));
				row.addAttr(disks);
				GtAttr networks = new GtAttr("source vm network", GtValue.GT_STRING);
				vl = al.getValueListForAttr("networks");		
				networks.addValueList(vl);
				row.addAttr(networks);
				existingRows.addValue(new GtValue(row));
				getPanel().setValueListForAttrInPanel("wizard_base.source vms", existingRows);
			}
		}
	}

	/**
	 * Activates whichever VMs we have selected in Vcenter tree - useful when going back and forth
	 */
	private void updateVCenterFromTable(BrowseVCenter vc)
	{
		if (vc != null)
		{
			// Select the current vms if any
			vc.clearSelection();

			List<String> vms = getSelectedVmUuids();
			HashSet<String> set = new HashSet<String>();
			if (vms != null)
			{
				set.addAll(vms);
				vc.selectVirtualMachines(set);
			}
		}
	}
	
	/**
	 * When clicking the Search button, lists the VMs whose name, folder, hostname, IP address,
	 * datastore or network contains the search text.
	 */
	private void searchForVMs()
	{
		HashSet<String> results = new HashSet<String>();

		// Get the search text
		String pattern = getPanel().getStringValueForAttrInPanel("wizard_base.vm search field", "vm search field");
		// An empty search text is not null and matches every key.
		if (pattern == null)	return;// nothing to search for

		for (String key : currentVMs.keySet())
		{
			// Keys include the UUID suffix, so part of a UUID also matches. Matching is
			// case-sensitive and by substring.
			if (key.contains(pattern))
				results.add(key);
		}

		for (String key : locationMap.keySet())
		{
			if (key.contains(pattern))
			{
				HashSet<String> vms = locationMap.get(key);
				results.addAll(vms);
			}
		}

		for (String key : hostnameMap.keySet())
		{
			if (key.contains(pattern))
			{
				// Each hostname and IP maps to one VM; if several share one, the VM read last in
				// setupVMInfo wins.
				results.add(hostnameMap.get(key));
			}
		}

		for (String key : IPMap.keySet())
		{
			if (key.contains(pattern))
			{
				results.add(IPMap.get(key));
			}
		}

		for (String key : datastoreMap.keySet())
		{
			if (key.contains(pattern))
			{
				HashSet<String> vms = datastoreMap.get(key);
				results.addAll(vms);
			}
		}

		for (String key : netMap.keySet())
		{
			if (key.contains(pattern))
			{
				HashSet<String> vms = netMap.get(key);
				results.addAll(vms);
			}
		}

		GtValueList vl = new GtValueList();
		for (String res : results)
		{
			vl.addValue(new GtValue(res));
		}

		getPanel().setValueListForAttrInPanel("wizard_base.vm search results", vl);
	}

	private void setupVMInfo(String vCenterName)
	{
		try
		{
			// Collect all VMs associated with this vCenter
			GtValueList vl = recoverWizard.getSaveSetsOfClient(vCenterName);
			GtObjectList ol = recoverWizard.fetchSaveSetsByNames(vCenterName, false, true, vl, LServiceProvider.getMaxTime(), FILTER_LEVEL, null);

			long lastSaveTime = 0;
			GtAttrList lastSaveSet = null;

			// All maps are rebuilt from scratch for this vCenter, so VMs of a previously chosen
			// vCenter do not linger.
			currentVMs.clear();
			locationMap.clear();
			hostnameMap.clear();
			IPMap.clear();
			datastoreMap.clear();
			netMap.clear();
			backups.clear();
			uuidToNameMap.clear();
			
			GtAttrList al = new GtAttrList();
			al.addAttr(new GtAttr("name", new GtValue(vCenterName)));
			al.addAttr(new GtAttr("object_type", new GtValue("virtualcenter")));
			historicalVCenter = new ConfigureInstantRecoveryPage.BrowseVCenter("wizard_base.vm browse backup tree", "vm browse backup tree", al, null, null);
			GtAttr domain = new GtAttr("domain", GtValue.GT_STRING);
			
			for (int i = 0; i < ol.size(); i++)
			{
				GtObject obj = ol.objectAt(i);
				GtValue value = obj.getAttrList().getSingleValueForAttr("vm_info");
				GtAttrList vminfo = null;
				if (value != null)
					vminfo = value.getAttrListValue();
				
				GtValue val = null;
				if (vminfo != null) {
					val = vminfo.getSingleValueForAttr("name");
				}
				
				// It is UUID that identifies the VM - and we use UUID internally here so get it 
				GtValue uVal = obj.getAttrList().getSingleValueForAttr("vm_uuid");
			
				// Save sets without a uuid or a VM name are left out of every search map and the
				// name list.
				if (uVal!=null && val!=null) {
				String name = val.getStringValue();
				String uuid = uVal.getStringValue();
				
				uuidToNameMap.put(uuid, name);
				
				// Store the VM name + UUID
				String vmNameUuid = getVmNameUuid(name, uuid);
				
				currentVMs.put(vmNameUuid, obj.getAttrList());					
								
				// Add the VM name + UUID to domain list
				GtValue domainVal = new GtValue(vmNameUuid);
				domain.addValue(domainVal);
				
				// Set up the maps we will use to search
				GtValue path = vminfo.getSingleValueForAttr("path");
				GtValue hostname = vminfo.getSingleValueForAttr("host-name");
				GtValue ip = vminfo.getSingleValueForAttr("ip-address");
				GtValueList disks = vminfo.getValueListForAttr("disks");
				GtValueList networks = vminfo.getValueListForAttr("networks");
				
				if (path != null)
				{
					String sp = path.getStringValue();
					// Keeps the folder part of the path, e.g. "/dc/vm/folder/web01" gives
					// "/dc/vm/folder". A path without '/' makes substring throw, and the catch
					// below then ends the whole setup with a dialog.
					sp = sp.substring(0, sp.lastIndexOf('/'));
					HashSet<String> vms = locationMap.get(sp);
					if (vms == null)
					{
						vms = new HashSet<String>();
						locationMap.put(sp, vms);
					}
					vms.add(vmNameUuid);
				}
				
				if (hostname != null)
					hostnameMap.put(hostname.getStringValue(), vmNameUuid);					
				
				if (ip != null)
					IPMap.put(ip.getStringValue(), vmNameUuid);

				if (disks != null)
				{
					for (int j = 0; j < disks.size(); j++)
					{
						al = disks.valueAt(j).getAttrListValue();
						GtValue ds = al.getSingleValueForAttr("datastore");
						HashSet<String> vms = datastoreMap.get(ds.getStringValue());
						if (vms == null)
						{
							vms = new HashSet<String>();
							datastoreMap.put(ds.getStringValue(), vms);
						}
						vms.add(vmNameUuid);
					}
				}		
				if (networks != null)
				{
					for (int j = 0; j < networks.size(); j++)
					{
						String net = networks.valueAt(j).getStringValue();
						HashSet<String> vms = netMap.get(net);
						if (vms == null)
						{
							vms = new HashSet<String>();
							netMap.put(net, vms);
						}
						vms.add(vmNameUuid);
					}
				}		
			}
				
				// The newest save set is tracked over all objects, including those skipped above.
				// On equal times the first one seen is kept, since the test is strictly greater.
				long st = obj.getAttrList().getSingleValueForAttr("saveset_time").getTimeValue();
				if (st > lastSaveTime) {
					lastSaveTime = st;
					lastSaveSet = obj.getAttrList();
				}
			}
			
			// Set the searchplace
			getPanel().setValueForAttrInPanel("wizard_base.vm search name", null);
			vmList = new GtAttrList();
			vmList.addAttr(domain);
			getPanel().updateMeta(new GtAttr("wizard_base.vm search name", new GtValue(vmList)));
			
			// Setup the latest backup tree and time for the historical page
			if (lastSaveSet != null) {
				GtValue bkup = getBackupTree(lastSaveSet);
				currentBackup = 0;
				backups.add(bkup);
				historicalVCenter.updateVCenter(bkup.getAttrListValue());
				
				// Set the time(s)
				al = new GtAttrList();
				GtAttr attr = new GtAttr("begin date", lastSaveSet.getSingleValueForAttr("saveset_time"));
				al.addAttr(attr);
				
				// Avoids callback for datachanged from the savetimes listener
				isBackupButtonInProgress = true; 
				
				getPanel().setValueForAttrInPanel("wizard_base.vm browse backup time", new GtValue(al));
				
				isBackupButtonInProgress = false;
			}
		}
		catch (Exception ex)
		{
			GwtDialog.exceptionDialog(recoverWizard.getServiceProvider(), ex);
		}
	}

	// Builds the vcenter folder tree of the VMs in the backup of the given save set
	public GtValue getBackupTree(GtAttrList saveset) throws Exception
	{
		String vCenterName = saveset.getSingleValueForAttr("client").getStringValue();
	
		GtObjectList ol = getBackupSavesets(saveset);

		GtAttr vCenterChildren = new GtAttr("children", GtValue.GT_ATTRLIST);

		for (int i = 0; i < ol.size(); i++)
		{
			GtObject obj = ol.objectAt(i);
			GtValue value = obj.getAttrList().getSingleValueForAttr("vm_info");
			if (value != null)
			{
				GtAttrList vminfo = value.getAttrListValue();
				String path = vminfo.getSingleValueForAttr("path").getStringValue();
				String mrpath = vminfo.getSingleValueForAttr("moref-path").getStringValue();
				GtAttr current = vCenterChildren;

				// The path and moref-path must have the same number of segments; each name token
				// is paired with the type token at the same depth.
				StringTokenizer stPath = new StringTokenizer(path, "/", false);
				StringTokenizer stMPath = new StringTokenizer(mrpath, "/", false);

				// Construct the tree - esp. for vms
				while (stPath.hasMoreElements())
				{
					GtAttr found = null;
					GtValueList vl = current.getValueList();
					String name = stPath.nextToken();
					String type = ((RecoverWizard91) recoverWizard).vmINfoMorefTypeToNodeType(stMPath.nextToken());

					if (vl != null)
					{
						for (int j = 0; j < vl.size(); j++)
						{
							GtAttrList node = vl.valueAt(j).getAttrListValue();
							// A matching node is reused only if it has "children". A VM leaf has
							// none, so a second VM with the same name in the same folder gets its
							// own node.
							if (node.getSingleValueForAttr("name").getStringValue().equals(name))
							{
								found = node.getAttr("children");
								break;
							}
						}
					}

					if (found != null)
					{	
						current = found;
						continue;
					}	
					GtAttrList al = new GtAttrList();
					al.addAttr(new GtAttr("name", new GtValue(name)));
					al.addAttr(new GtAttr("object_type", new GtValue(type)));

					if (type.equals("vm"))
					{
						al.addAttr(new GtAttr("path", new GtValue(path)));
						// Keep the uuid.
						al.addAttr(obj.getAttrList().getAttr("vm_uuid").makeCopy());
						al.addAttr(vminfo.getAttr("moref-id").makeCopy());
					}

					// Only inner segments get a "children" list. After the last segment current
					// becomes null, which is fine because the loop ends there.
					if (stPath.hasMoreElements())
						al.addAttr(new GtAttr("children", GtValue.GT_ATTRLIST));

					GtValue val = new GtValue(al);
					current.addValue(val);
					current = val.getAttrListValue().getAttr("children");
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
	 * Return anchor savetime of given saveset.
	 * return 0 if no anchor was found.
	 */
	public long getAnchorSaveTime(GtAttrList saveset) throws Exception
	{
		String vCenterName = saveset.getSingleValueForAttr("client").getStringValue();
		String savesetName = saveset.getSingleValueForAttr("saveset_name").getStringValue();
        long endTime = saveset.getSingleValueForAttr("saveset_time").getTimeValue();
        long startTime = 0;
        
        // endTime - 1 leaves out the given save set itself, so the newest save set of the same
        // name before it is the anchor. Its time is the anchor time; 0 means there is none.
        GtObjectList ol = recoverWizard.fetchSaveSetsByName(vCenterName, false, false, savesetName, (endTime - 1), 1, null);
        
        if (ol != null && ol.size() > 0)
        {
        	startTime = ol.objectAt(0).getAttrList().getSingleValueForAttr("saveset_time").getTimeValue();
        
            return startTime;
        } 
        
        return 0;
	}

	public GtObjectList getBackupSavesets(GtAttrList saveset) throws Exception
	{
		String vCenterName = saveset.getSingleValueForAttr("client").getStringValue();
        long endTime = saveset.getSingleValueForAttr("saveset_time").getTimeValue();
        long startTime = getAnchorSaveTime(saveset);
        
        GtAttrList al = new GtAttrList();
        if (saveset.getAttr("policy name") != null)
        {    
            al.addAttr(NetWorkerUtil.mediaDBAttrName(saveset.getAttr("policy name")));
        } 
        if (saveset.getAttr("policy workflow name") != null)
        {
             al.addAttr(NetWorkerUtil.mediaDBAttrName(saveset.getAttr("policy workflow name")));           
        } 
		// Fetches every save set of the client from the anchor time up to this save set's time.
		// The policy and workflow attributes are added only when present.
		GtObjectList ol = recoverWizard.savesetRangeQueryWithAttrs(vCenterName, startTime, endTime, new lg_uint64_t(0), 1, al);

		return ol;
	}

	private void setBackupTime()
	{
		// Ignore changes made while we set the backup time ourselves
		if (isBackupButtonInProgress)
			return;

		try
		{
			GtValue val = getPanel().getValueForAttrInPanel("wizard_base.vm browse backup time", "vm browse backup time");
			if (val != null)
			{
				long time = val.getAttrListValue().getSingleValueForAttr("begin date").getTimeValue();
				String vCenterName = getPanel().getStringValueForAttrInPanel("wizard_base.recovery type vcenter", "recovery type vcenter");
				GtObjectList ol = recoverWizard.fetchSaveSetsByName(vCenterName, false, false, null, time, FILTER_LEVEL, null);

				if (ol != null && ol.size() > 0)
				{
					GtAttrList saveset = ol.objectAt(0).getAttrList();
					GtAttrList al = new GtAttrList();
					al.addAttr(NetWorkerUtil.mediaDBAttrName(saveset.getAttr("policy name")));
					al.addAttr(NetWorkerUtil.mediaDBAttrName(saveset.getAttr("policy workflow name")));
					// Checks that a save set of the same policy and workflow is found at that time
					// plus one day. Only when it is does the browsed tree change, and the list is
					// reset to this single backup.
					ol = recoverWizard.fetchSaveSetsByName(vCenterName, false, false, null, time + DAY, 1, al);
					if (ol != null && ol.size() > 0)
					{
						val = getBackupTree(saveset);
						currentBackup = 0;
						backups.clear();
						backups.add(val);
						historicalVCenter.updateVCenter(val.getAttrListValue());
						updateVCenterFromTable(historicalVCenter);
					}
				}
				else
				{
					GwtDialog.exceptionDialog(recoverWizard.getServiceProvider(), I18N.JI18N(152773, "No backups found for this time."));
					if (currentBackup >= 0 && backups.size() > 0)
					{
					  final GtValue bkup = backups.get(currentBackup);
					  // The previous time is put back after the current event is handled. The flag
					  // keeps that change from running this method again.
					  SwingUtilities.invokeLater(new Runnable()
					  {
						@Override
						public void run()
						{
							GtAttrList al = new GtAttrList();
							GtAttr attr = new GtAttr("begin date", bkup.getAttrListValue().getSingleValueForAttr("saveset_time"));
							al.addAttr(attr);
							
							// Avoids callback for datachanged from the savetimes listener
							isBackupButtonInProgress = true; 
							
							getPanel().setValueForAttrInPanel("wizard_base.vm browse backup time", new GtValue(al));
							
							isBackupButtonInProgress = false;
						}
					  });
					}
				}
			}
		}
		catch (Exception e1)
		{
			GwtDialog.exceptionDialog(recoverWizard.getServiceProvider(), e1);
		}
	}

	private void moveBackup(boolean previous)
	{
		boolean moved = false;
		// The flag stays set for the whole move, so the time set at the end does not re-enter
		// setBackupTime. The catch swallows exceptions, so the reset at the end always runs.
		isBackupButtonInProgress = true;
		final int MAX_DAYS = 7;
		int nDays = 0;
		GtAttrList nextBackup = null;
		
		try
		{
			if (previous) // Go back a day or page
			{
				if (currentBackup > 0)
				{
					currentBackup--;
					moved = true;
				}
				else if (backups.size() > 0) // Look for an earlier backup, up to about a week back
				{
					GtAttrList earliest = backups.get(0).getAttrListValue();
					long startTime = getAnchorSaveTime(earliest);
					long endTime = earliest.getSingleValueForAttr("saveset_time").getTimeValue();
					String vCenterName = earliest.getSingleValueForAttr("client").getStringValue();
					String policyName = earliest.getSingleValueForAttr("policy name").getStringValue();
					String workflowName = earliest.getSingleValueForAttr("policy workflow name").getStringValue();
					// With no earlier save set of the same name, the search starts one day before
					// the earliest browsed backup.
					if (startTime == 0) startTime = endTime - DAY;
					
					while (nextBackup == null)
					{
						GtObjectList ol = recoverWizard.savesetRangeQueryWithAttrs(vCenterName, startTime, endTime,
								new lg_uint64_t(0), 1, null);
						if (ol != null)
						{
							// Filter the results to remove the policy names we have
							for (int i = 0; i < ol.size();)
							{
								GtAttrList al = ol.objectAt(i).getAttrList();
								String pName = al.getSingleValueForAttr("policy name").getStringValue();
								String wName = al.getSingleValueForAttr("policy workflow name").getStringValue();
								// Save sets of the policy and workflow already shown are dropped.
								// The index advances only when nothing was removed, so no element
								// is skipped.
								if (policyName.equals(pName) && workflowName.equals(wName))
									ol.remove(i);
								else
									i++;
							}
							
							if (ol.size() > 0)
							{
								// Sort by latest backup time
								Collections.sort(ol, new Comparator<GtObject>()
								{
									public int compare(GtObject obj1, GtObject obj2)
									{
										long saveTime1 = obj1.getAttrList().getSingleValueForAttr("saveset_time").getTimeValue();
										long saveTime2 = obj2.getAttrList().getSingleValueForAttr("saveset_time").getTimeValue();
										// Sorted newest first, so index 0 is the latest backup of
										// another policy or workflow in the window.
										return (int) (saveTime2 - saveTime1);
									}
								});
								
								nextBackup = ol.objectAt(0).getAttrList();
							}
						}
						
						// A found backup ends the loop, because the while condition is then false.
						if (nextBackup != null) continue; // Go around again if we got one
		
						// A window starting at 0 was the last query; stop even if nothing was
						// found.
						if (startTime == 0) break;	
						
						endTime = startTime;
						startTime = endTime - DAY;
						
						// After the first window, seven more one-day windows are tried, going back
						// one day each. When nDays reaches 7, the start drops to 0, so one last
						// query covers everything before, and then the loop stops.
						if (nDays++ >= MAX_DAYS) // only check for x days back
							startTime = 0;
					}
					
					if (nextBackup != null)
					{
						GtValue bkup = getBackupTree(nextBackup);
						currentBackup = 0;
						// The older backup goes to the front, so index 0 is again the current one
						// and the list stays ordered oldest to newest.
						backups.add(0, bkup); // Add to the beginning
						moved = true;
					}
				}
			}
			else // Go forward a day or page
			{
				if (currentBackup < backups.size() - 1)
				{
					currentBackup++;
					moved = true;
				}
				else if (backups.size() > 0) // Look for a later backup
				{
					GtAttrList latest = backups.get(backups.size() - 1).getAttrListValue();
					// Plus one second, so the latest browsed backup itself is not found again.
					long startTime = latest.getSingleValueForAttr("saveset_time").getTimeValue() + 1;
		
					// Search one day at a time after the last browsed backup
					long endTime = startTime + DAY;
					String vCenterName = latest.getSingleValueForAttr("client").getStringValue();
					
					while (nextBackup == null)
					{
						GtObjectList ol = recoverWizard.savesetRangeQueryWithAttrs(vCenterName, startTime, endTime,
								new lg_uint64_t(0), 1, null);
						if (ol != null && ol.size() > 0)
						{
							// Sort by earilest backup time
							Collections.sort(ol, new Comparator<GtObject>()
							{
								public int compare(GtObject obj1, GtObject obj2)
								{
									long saveTime1 = obj1.getAttrList().getSingleValueForAttr("saveset_time").getTimeValue();
									long saveTime2 = obj2.getAttrList().getSingleValueForAttr("saveset_time").getTimeValue();
									// Sorted oldest first, so index 0 is the first backup after
									// the last browsed one.
									return (int) (saveTime1 - saveTime2);
								}
							});
							
							GtAttrList backup = ol.objectAt(0).getAttrList();
		
							// Look up the save set of the same policy and workflow for this backup
							long bTime = backup.getSingleValueForAttr("saveset_time").getTimeValue();
							GtAttrList al = new GtAttrList();
							al.addAttr(NetWorkerUtil.mediaDBAttrName(backup.getAttr("policy name")));
							al.addAttr(NetWorkerUtil.mediaDBAttrName(backup.getAttr("policy workflow name")));
							// The save set returned by this lookup, not the range result, becomes
							// the next backup. Nothing is taken when the lookup is empty, and the
							// search moves on a day.
							ol = recoverWizard.fetchSaveSetsByName(vCenterName, false, false, null, bTime + DAY, 1, al);
							if (ol != null && ol.size() > 0)
							{
								nextBackup = ol.objectAt(0).getAttrList();
							}
						}
						
						if (nextBackup != null) continue; // Go around again if we got one
						
						startTime = endTime;
						endTime += DAY;
						
						// Save times are in seconds, so the clock is divided by 1000. The search
						// stops once the window starts after the current time.
						if (startTime > (System.currentTimeMillis() / 1000)) // stop once past the current time
							break;			
					}
					
					if (nextBackup != null)
					{
						GtValue bkup = getBackupTree(nextBackup);
						// currentBackup was the last index here, so after the increment it points
						// at the entry appended next.
						currentBackup++;
						backups.add(bkup);
						moved = true;
					}
				}
			}
		}
		catch (Exception e)
		{
			GwtDialog.exceptionDialog(recoverWizard.getServiceProvider(), e);
		}
		
		if (moved)
		{
			GtValue val = backups.get(currentBackup);
			historicalVCenter.updateVCenter(val.getAttrListValue());
			GtAttrList al = new GtAttrList();
			GtAttr attr = new GtAttr("begin date", val.getAttrListValue().getSingleValueForAttr("saveset_time"));
			al.addAttr(attr);
			// This does not trigger setBackupTime, because isBackupButtonInProgress is still true.
			getPanel().setValueForAttrInPanel("wizard_base.vm browse backup time", new GtValue(al));
			
			// Restore the checkbox selections
			updateVCenterFromTable(historicalVCenter);
		}
		
		isBackupButtonInProgress = false;
	}
	/**
	 * Gives you a list of all the VMs that you selected to be recovered.
	 * 
	 * @return an Arraylist of all the VM names
	 */
	public List<String> getSelectedVMs()
	{
		GtValueList rows = getPanel().getValueListForAttrInPanel("wizard_base.source vms", "source vms");
		ArrayList<String> array = new ArrayList<String>();

		// A missing row list gives null here, while getSelectedVmUuids gives an empty list.
		// Callers check for null.
		if (rows == null)
			return null;

		for (int i = 0; i < rows.size(); i++)
		{
			array.add(rows.valueAt(i).getAttrListValue().getSingleValueForAttr("source vm name").getStringValue());
		}
		return array;
	}
	
	// Helper
	private List<String> getSelectedVmUuids()
	{
		GtValueList rows = getPanel().getValueListForAttrInPanel("wizard_base.source vms", "source vms");
		ArrayList<String> array = new ArrayList<String>();

		if (rows == null)
			return array;

		for (int i = 0; i < rows.size(); i++)
		{
			array.add(rows.valueAt(i).getAttrListValue().getSingleValueForAttr("source vm uuid").getStringValue());
		}
		return array;
	}
	
	/**
	 * Gives you a list of all the VM morefs that you selected to be recovered.
	 * 
	 * @return an Arraylist of all the VM morefs
	 */
	public List<String> getSelectedVMMorefs()
	{
		ArrayList<String> array = new ArrayList<String>();
		List<String> vms = getSelectedVMs();
		List<String> vmUuids = getSelectedVmUuids();
		GtAttrList al;
		
		// Ensure Vcenter info
		initBrowseVcenterTab();
				
		// The names and uuids come from the same rows, so index i refers to the same VM in both
		// lists.
		for (int i = 0; vms != null && i < vms.size(); i++)
		{
			String vmName = vms.get(i);
			String uuid = vmUuids.get(i);

			String vmNameUuid = getVmNameUuid(vmName, uuid);
			
			al = currentVMs.get(vmNameUuid);
			
			// Map the UUID to the moref - uses full vcenter tree
			if (currentVCenter != null && currentVCenter.vmUUIdToMoref.get(uuid) != null)
				array.add(currentVCenter.vmUUIdToMoref.get(uuid));
			else
				array.add(al.getSingleValueForAttr("vm_info").getAttrListValue().getSingleValueForAttr("moref-id").getStringValue());
		}
		return array;
	}
	
	/**
	 * Call this to get list of vms to be used to constrain searches
	 * based off this recover wizard.
	 * @return domainlist list with attr "domain" set for the search
	 */
	public GtAttrList getSelectedVMDomainList() {
		
		GtValueList vmList = new GtValueList();
		List<String> vms = getSelectedVMs();
		for (int i = 0; vms != null && i < vms.size(); i++) 
			vmList.add(new GtValue(vms.get(i)));
		
		GtAttrList domainList = new GtAttrList();
		GtAttr domainAttr = new GtAttr("domain");
		domainAttr.addValueList(vmList);
		domainList.addAttr(domainAttr);
		return domainList;
	}
	
	public GtValueList getVMNameListFromWizardData()
	{
		GtValueList vl = recoverWizard.getWizardDataValueList("vm-name");
		return vl;
	}
	
	public GtValueList getVMMorefListFromWizardData()
	{
		GtValueList vl = recoverWizard.getWizardDataValueList("vm-moref");
		return vl;
	}	

	/**
	 * Gets the save set name of the selected VM at the given index
	 */
	public String getSelectedVMSaveSetName(int vmIndex)
	{
		List<String> vms = getSelectedVMs();
		List<String> vmUuids = getSelectedVmUuids();
		
		String name = vms.get(vmIndex);
		String uuid = vmUuids.get(vmIndex);
		String vmNameUuid = getVmNameUuid(name, uuid);
		
		GtAttrList al = currentVMs.get(vmNameUuid);
		if (al != null) {
			return al.getSingleValueForAttr("saveset_name").getStringValue();
		}
		return null;
	}

	public GtAttrList getSelectedVMInfo(int vmIndex)
	{
		List<String> vms = getSelectedVMs();
		List<String> vmUuids = getSelectedVmUuids();
		
		String name = vms.get(vmIndex);
		String uuid = vmUuids.get(vmIndex);
		String vmNameUuid = getVmNameUuid(name, uuid);
		
		GtAttrList al = currentVMs.get(vmNameUuid);		
		return al.getSingleValueForAttr("vm_info").getAttrListValue();
	}

	/**
	 * Checks to see if you selected more than a single VM to recover
	 * 
	 * @return true is you want to recover multiple VMs
	 */
	public boolean isMultiVMRecover()
	{
		GtValueList rows = getPanel().getValueListForAttrInPanel("wizard_base.source vms", "source vms");
		// More than one row counts as a multi-VM recovery.
		return (rows != null && rows.size() > 1);
	}

	/**
	 * Checks to see if the VM we are restoring is windows based.
	 * 
	 * @return true is the operating system for this VM is windows
	 */
	public boolean isWindows()
	{
		GtAttrList al = getSelectedVMInfo(0);

		GtValue val = al.getSingleValueForAttr("os-identifier");
		if (val == null)
			return false;
		String os = val.getStringValue();
		// Only the first selected VM is checked, and the prefix test is case-sensitive.
		return 	os.startsWith("win");
	}
}
