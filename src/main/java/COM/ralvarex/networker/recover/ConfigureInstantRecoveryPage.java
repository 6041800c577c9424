/*
 * Configures an instant recovery of one virtual machine: the destination vCenter and tree
 * location, the new VM name, power and network options and a vProxy, which it turns into recover
 * command options and saved wizard data. preProcessPage fills the page with defaults the first
 * time the wizard reaches it, init reloads saved wizard data when an existing recovery is
 * modified, and processPage keeps the panel consistent as the user edits it. The destination is
 * wrapped in a BrowseVCenter held in currentVCenter, while defaultVCenter holds the source
 * vCenter's tree; most path helpers walk one of these two trees by path segment. getPageAttrs
 * reads the final panel state and writes both the option string and the "wizard data" that init
 * later reads back.
 */
package COM.ralvarex.networker.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Wizard page for the instant recovery destination; its panel attributes are read and written
 * through getPanel() from the common recover page.
 */
public class ConfigureInstantRecoveryPage extends RecoverCommonPage
{
	/**
	 * Browse wrapper for the destination vCenter; stays null until vCenter info is found, so every
	 * helper that walks its tree checks it for null first.
	 */
	protected BrowseVCenter currentVCenter = null;
	/**
	 * Info of the VM's source vCenter, named on the general information page; used to decide
	 * whether the original location is offered and to check for name clashes there.
	 */
	protected GtValue defaultVCenter;
	/**
	 * Index of the VM whose info getVmInfo() returns; resetPage sets it back to 0.
	 */
	protected int selectedIndex = 0;
	/**
	 * True only while init restores saved values; processPage returns at once while it is set, so
	 * events raised during restoration do not rebuild the destination state.
	 */
	boolean isInsideModifyInit = false;
	/**
	 * Keyed by folder moref, holds display strings such as "Web (Path: /Prod/Web)"; filled
	 * together with the datacenter map below, so both maps always have the same keys.
	 */
	protected LinkedHashMap<String, String> vmFolderMorefPathMap = new LinkedHashMap<String, String>();
	/**
	 * Keyed by folder moref, holds the path of the datacenter the folder was found under.
	 */
	protected LinkedHashMap<String, String> vmFolderMorefDatacenterMap = new LinkedHashMap<String, String>();

	public ConfigureInstantRecoveryPage(RecoverWizard91 wizardObj)
	{
		super(wizardObj);
	}

	/**
	 * Restores the page only when an existing recovery is modified: not in create mode, not on the
	 * check results page, the recovery method is instant, and the wizard has already reached the
	 * instant options page, so saved wizard data exist.
	 */
	@Override
	public boolean init(GtObject obj)
	{
		// In case of recover if recovery method is "Instant Recovery" go back to instance options page and will get
		// populated.
		if (recoverWizard.isCreate()
				|| (getWizard().isCurrentPageName("page_check_results"))) {

			// No need to process init.
		} else {
			// Set before any panel value changes and cleared once the restore block ends.
			isInsideModifyInit = true;
			// The furthest page index shows whether the instant options page was ever visited;
			// only then does the wizard hold saved values for this page.
			int furthest = getWizard().getFurthestPage();
			String recoveryMethod = getPanel()
					.getRadioSelectedInPanel("recovery method radio");
			if (recoveryMethod.equals(NetWorkerConstants.GTA_RECOVERY_METHOD_INSTANT)
					&& (furthest >= getWizard().getPageIndex("page_vm_instant_options"))) {
				// Get instant destination options radio data
				GtValue radio = recoverWizard.getWizardDataValue("instant options destination radio");

				// Get the VCenter server from General Information Page.

				String vCenterDefault = getPanel().getStringValueForAttrInPanel(
						"wizard_base.recovery type vcenter",
						"recovery type vcenter");
				// Looked up from the source vCenter name and may be null; later checks treat null
				// as "original location not available".
				defaultVCenter = ((RecoverWizard91) recoverWizard).getVCenterInfo(vCenterDefault);

				// Get VCenter and tree browse.
				GtValue selectedVCenter = recoverWizard.getWizardDataValue("instant options destination vcenter");
				GtValue selVcenterInfo = null;
				if (selectedVCenter != null) {
					// Stays null when no destination vCenter was saved, and then no browse tree is
					// built.
					selVcenterInfo = ((RecoverWizard91) recoverWizard).getVCenterInfo(selectedVCenter.getStringValue());
				}
				getPanel().setValueForAttrInPanel("wizard_base.instant options destination vcenter", selectedVCenter);

				// Get last browsed path and set the same.
				GtValue treePath = recoverWizard.getWizardDataValue("instant options vcenter tree browse");
				String path = null;
				if (treePath != null) {
					path = treePath.getStringValue();
				}
				if (selVcenterInfo != null) {
					// The saved path is re-selected in the tree; setSelection puts the vCenter
					// name in front of it. A null filter keeps every VM node.
					currentVCenter = new BrowseVCenter("wizard_base.instant options vcenter tree browse",
							"instant options vcenter tree browse", selVcenterInfo.getAttrListValue(), path,
							null);
				}

				// Label for the original destination, e.g. source vCenter "vc1" and VM path
				// "/DC/vm/web01" give "/vc1/DC/vm".
				GtAttrList al = new GtAttrList();
				al.addAttr(new GtAttr("text", new GtValue(getOriginalPath())));
				GtAttr attr = new GtAttr("instant options original destination", new GtValue(al));
				getPanel().updateMeta(attr);

				// Set the available proxy list for the selected vCenter
				if (selectedVCenter != null) {
					// updateProxyList also clears the vProxy value, which is why the saved vProxy
					// is written only afterwards.
					updateProxyList(selectedVCenter.getStringValue());
				}

				// Get the VM name (initialize with the original VM name).
				GtValue vmName = recoverWizard.getWizardDataValue("instant options vm name");
				if (vmName == null) {
					// Without a saved name, the name of the first selected VM is used.
					vmName = new GtValue(((RecoverWizard91) recoverWizard).getSelectedVMs().get(0));
				}

				String uniqueName = vmName.getStringValue();
				if (selVcenterInfo != null) {
					// Made unique against the destination tree, e.g. "web01" already present there
					// becomes "web01_1".
					uniqueName = getUniqueVmName(vmName.getStringValue(), selVcenterInfo.getAttrListValue());
				}

				getPanel().setValueForAttrInPanel("wizard_base.instant options vm name",
						new GtValue(uniqueName));
				// Runs after the name is written because it reads the name from the panel.
				setWarnMessage();

				// Set power on status
				GtValue power = recoverWizard.getWizardDataValue("instant options vm power status");
				getPanel().setValueForAttrInPanel("wizard_base.instant options vm power status", power);

				// Set network connect status
				if (!power.getBooleanValue()) {
					getPanel().setReadOnlyState(true, "wizard_base.instant options vm connect status");
					getPanel().setValueForAttrInPanel("wizard_base.instant options vm connect status", new GtValue(true));
				} else {
					GtValue connection = recoverWizard.getWizardDataValue("instant options vm connect status");
					getPanel().setValueForAttrInPanel("wizard_base.instant options vm connect status", connection);
				}

				// Set vProxy value
				GtValue proxy = recoverWizard.getWizardDataValue("instant options vproxy selection");
				getPanel().setValueForAttrInPanel("wizard_base.instant options vproxy selection", proxy);

				// Runs after the panel values are in place; it keeps the saved radio only if the
				// original location is still valid.
				disableAndSelectOptions(radio);

				// Depends on the browse tree built above and on the restored path selection.
				hideUnHideEsxCombo();

				// If the restored values fail validation, the wizard moves to the page whose index
				// matches the instant options title so the user can correct them.
				if (isPageValid() == false) {
					recoverWizard.getWizard().setCurrentPage(
							recoverWizard.page
								.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_INSTANT_OPTIONS_TITLE));
				}
			}
			isInsideModifyInit = false;
		}

		// In create mode network connect always starts checked and locked, as it does for a
		// powered-off VM.
		if (recoverWizard.isCreate()) {
			getPanel().setValueForAttrInPanel("wizard_base.instant options vm connect status", new GtValue(true));
			getPanel().setReadOnlyState(true, "wizard_base.instant options vm connect status");
		}
		return true;
	}

	/**
	 * Offers the original location only when the VM's original parent path exists in the source
	 * vCenter tree and does not end at a non-DRS cluster; otherwise that choice is disabled and
	 * different location is selected. When it is offered, the saved radio (or original location if
	 * none is saved) is selected, and the ESX host combo is hidden for original location.
	 */
	private void disableAndSelectOptions(GtValue radio)
	{
		// Check whether selected VM can be restored to original path or not.
		GtAttr disableAttrList = new GtAttr("disabled");
		GtAttr enableAttrList = new GtAttr("enabled");
		// With true the VM's recorded path is used whatever radio is selected.
		String stp = getSelectedVMPath(true);
		boolean validPath = false;
		if (defaultVCenter != null) {
			// Stays false when the source vCenter info is missing, which disables the original
			// location.
			validPath = validPath(stp, defaultVCenter.getAttrListValue());
		}
		// Checked against the destination browse tree, not the source vCenter info.
		boolean validResource = validResourcePath(stp);
		if (validPath && validResource) {
			enableAttrList.addValue(new GtValue(NetWorkerConstants.GTA_INSTANT_OPTIONS_ORIGINAL_LOCATION));
			GtAttrList list = new GtAttrList();
			list.addAttr(enableAttrList);
			getPanel().updateMeta(
					new GtAttr("instant options destination radio", new GtValue(list)));
		} else {
			disableAttrList.addValue(new GtValue(NetWorkerConstants.GTA_INSTANT_OPTIONS_ORIGINAL_LOCATION));
			GtAttrList list = new GtAttrList();
			list.addAttr(disableAttrList);
			getPanel().updateMeta(
					new GtAttr("instant options destination radio", new GtValue(list)));
		}

		if (validPath && validResource) {
			if (radio != null) {
				getPanel().selectRadioInPanel("instant options destination radio", radio.getStringValue());
				// For a saved different location the ESX host combo keeps the visibility chosen by
				// hideUnHideEsxCombo.
				if (radio.getStringValue().equals(NetWorkerConstants.GTA_INSTANT_OPTIONS_ORIGINAL_LOCATION)) {
					getPanel().setFlagForAttrInPanel("wizard_base.instant options esx host",
							"invisible", true);
				}
			} else {
				getPanel().selectRadioInPanel("instant options destination radio",
						NetWorkerConstants.GTA_INSTANT_OPTIONS_ORIGINAL_LOCATION);
				getPanel().setFlagForAttrInPanel("wizard_base.instant options esx host",
						"invisible", true);
			}
		} else {
			getPanel().selectRadioInPanel("instant options destination radio",
					NetWorkerConstants.GTA_INSTANT_OPTIONS_DIFF_LOCATION);
		}
	}

	/**
	 * Sets the Next button from the panel state at entry. If the wizard has never reached the
	 * instant options page, it resets the page and seeds defaults: the source vCenter as
	 * destination, its tree preselected at the VM's original parent path, a unique VM name, that
	 * vCenter's proxy list and the radio choice.
	 */
	@Override
	public boolean preProcessPage(GtActionEvent e)
	{
		if (isPageValid()) {
			recoverWizard.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
		} else {
			recoverWizard.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
		}
		int furthest = getWizard().getFurthestPage();
		if (furthest < getWizard().getPageIndex("page_vm_instant_options")) {
			// Clears name, radio, tree, message and option flags before the defaults are written.
			resetPage();

			// Get the VCenter server from General Information Page.
			String vCenterDefault = getPanel().getStringValueForAttrInPanel(
					"wizard_base.recovery type vcenter",
					"recovery type vcenter");
			getPanel().setValueForAttrInPanel("wizard_base.instant options destination vcenter",
					new GtValue(vCenterDefault));
			// Stored in defaultVCenter so validPath and isVMInVCenter work on the source tree.
			defaultVCenter = ((RecoverWizard91) recoverWizard).getVCenterInfo(vCenterDefault);

			// Wrap the vCenterinfo for browse
			String stp = getSelectedVMPath(true);
			if (defaultVCenter != null) {
				currentVCenter = new BrowseVCenter("wizard_base.instant options vcenter tree browse",
						"instant options vcenter tree browse",
						defaultVCenter.getAttrListValue(), stp, null);
			}
			hideUnHideEsxCombo();

			GtAttrList al = new GtAttrList();
			al.addAttr(new GtAttr("text", new GtValue(getOriginalPath())));
			GtAttr attr = new GtAttr("instant options original destination", new GtValue(al));
			getPanel().updateMeta(attr);

			// The default name comes from the "name" attribute of the VM's info.
			GtValue vmName = getVmInfo().getSingleValueForAttr("name");
			String uniqueName = vmName.getStringValue();
			if (defaultVCenter != null) {
				uniqueName = getUniqueVmName(vmName.getStringValue(), defaultVCenter.getAttrListValue());
			}
			getPanel().setValueForAttrInPanel("wizard_base.instant options vm name",
					new GtValue(uniqueName));

			// Populate ProxyList for the corresponding vCenter Name
			if (vCenterDefault != null) {
				// Only a non-null source vCenter name gets a proxy list.
				updateProxyList(vCenterDefault);
			}
			setWarnMessage();
			// A null radio makes original location the default when it is valid.
			disableAndSelectOptions(null);
		}
		return true;
	}

	/**
	 * Reads the info of the selected VM at the given index from the VM selection page.
	 */
	protected GtAttrList getVmInfo(int vmIndex)
	{
		SelectTheVMToRecoverPage page = ((RecoverWizard91) recoverWizard).getVMToRecoverPage();
		GtAttrList vminfo = page.getSelectedVMInfo(vmIndex);
		return vminfo;
	}

	protected GtAttrList getVmInfo()
	{
		return getVmInfo(selectedIndex);
	}

	/**
	 * Routes panel events. A new destination vCenter rebuilds the browse tree with no selection
	 * (or clears the tree when no info is found) and then refreshes proxies, the warning and the
	 * ESX combo. The power toggle locks network connect on while the VM is off. Radio, name and
	 * tree-check events refresh only the views that depend on them.
	 */
	@Override
	public boolean processPage(GtActionEvent e)
	{
		if (isInsideModifyInit) {
			return true;
		}
		if (e.isCommand("selectionChanged")) {
			if (e.isName("wizard_base.instant options destination vcenter")) {
				String vcenter = getPanel().getStringValueForAttrInPanel(
						"wizard_base.instant options destination vcenter",
						"instant options destination vcenter");
				GtValue val = ((RecoverWizard91) recoverWizard).getVCenterInfo(vcenter);
				if (val != null) {
					currentVCenter = new BrowseVCenter("wizard_base.instant options vcenter tree browse",
							"instant options vcenter tree browse", val.getAttrListValue(), null,
							null);
				} else {
					getPanel().setValueForAttrInPanel(
							"wizard_base.instant options vcenter tree browse", null);
				}
				updateProxyList(vcenter);
				setWarnMessage();
				hideUnHideEsxCombo();
			} else if (e.isName("wizard_base.instant options vm power status")) {
				boolean isSelected = getPanel().getValueForAttrInPanel(
						"wizard_base.instant options vm power status",
						"instant options vm power status").getBooleanValue();
				if (isSelected) {
					// Powered on, the user may choose network connect freely.
					getPanel().setReadOnlyState(false, "wizard_base.instant options vm connect status");
				} else {
					getPanel().setValueForAttrInPanel("wizard_base.instant options vm connect status",
							new GtValue(true));
					getPanel().setReadOnlyState(true, "wizard_base.instant options vm connect status");
				}
			} else if (e.isName("instant options destination radio")) {
				setWarnMessage();
				hideUnHideEsxCombo();
			}
		} else if (e.isCommand("dataChanged")) {
			if (e.isName("wizard_base.instant options vm name")) {
				setWarnMessage();
			}
		} else if (e.isCommand("treePathChecked")) {
			if (e.isName("wizard_base.instant options vcenter tree browse")) {
				hideUnHideEsxCombo();
			}
		}
		return true;
	}

	@Override
	public boolean postProcessPage(GtActionEvent e)
	{
		return true;
	}

	/**
	 * When the selected path passes through a DRS cluster, the ESX host combo lists that cluster's
	 * host names, which buildTheTree collected in clusterDSMap. The combo is shown if the selected
	 * leaf is a DRS cluster or the path contains one, and hidden otherwise.
	 */
	private void hideUnHideEsxCombo()
	{
		GtValue path = getClusterInPath();
		if (path != null && currentVCenter != null) {
			GtValueList sdf = currentVCenter.clusterDSMap.get(path.getStringValue());
			GtAttrList domainList = new GtAttrList();
			GtAttr domainAttr = new GtAttr("domain");
			domainAttr.addValueList(sdf);
			domainList.addAttr(domainAttr);
			getPanel().updateMeta(
					new GtAttr("wizard_base.instant options esx host", new GtValue(domainList)));
		}
		
		if ((currentVCenter != null && currentVCenter.isSelectedLeafCluster() && currentVCenter.isDRSCluster())
				|| getClusterInPath() != null) {
			getPanel().setFlagForAttrInPanel("wizard_base.instant options esx host",
					"invisible", false);
		} else {
			getPanel().setFlagForAttrInPanel("wizard_base.instant options esx host",
					"invisible", true);
		}
	}

	/**
	 * Valid only when a VM name is set and no VM of that name exists in the browse tree (or there
	 * is no tree), a path resolves, and for a different location the selected leaf is not a
	 * non-DRS cluster. For example, a leaf with drs-config-enabled "false" counts as a cluster
	 * that is not DRS, so a host must be chosen instead.
	 */
	@Override
	public boolean isPageValid()
	{
		// A VM with the same name must not already exist in the selected vCenter.
		GtValue val = getPanel().getValueForAttrInPanel(
				"wizard_base.instant options vm name",
				"instant options vm name");
		if (val != null && (currentVCenter == null || !currentVCenter.isVMInVCenter(val.getStringValue()))) {
			// Should select a path
			if (getSelectedVMPath(false) == null) {
				return false;
			}

			if (getPanel().isRadioSelectedInPanel("instant options destination radio",
					NetWorkerConstants.GTA_INSTANT_OPTIONS_DIFF_LOCATION)) {
				// For non-dr cluster, host must be selected
				if ((currentVCenter != null && currentVCenter.isSelectedLeafCluster() && !currentVCenter.isDRSCluster())) {
					return false;
				}
				return true;
			}
			return true;
		}
		return false;
	}

	/**
	 * Collects every VM name in the whole source vCenter tree on each call; returns false when
	 * there is no source vCenter info.
	 */
	protected boolean isVMInVCenter(String vmName)
	{
		boolean present = false;
		if (defaultVCenter != null) {
			Set<String> vmNames = new HashSet<String>();
			findVMNames(defaultVCenter.getAttrListValue(), vmNames, null);
			present = vmNames.contains(vmName);
		}
		return present;
	}
	
	/**
	 * Shows the clash message when the VM name already exists: in the source vCenter for original
	 * location, in the browse tree for a different location. When neither radio applies, or there
	 * is no browse tree, the message flag is left as it was.
	 */
	private void setWarnMessage()
	{
		GtValue val = getPanel().getValueForAttrInPanel(
				"wizard_base.instant options vm name",
				"instant options vm name");
		if (val != null) {
			if (getPanel().isRadioSelectedInPanel("instant options destination radio",
					NetWorkerConstants.GTA_INSTANT_OPTIONS_ORIGINAL_LOCATION)) {
				getPanel().setFlagForAttrInPanel("instant options message",
						"invisible", !isVMInVCenter(val.getStringValue()));
			} else if (getPanel().isRadioSelectedInPanel("instant options destination radio",
					NetWorkerConstants.GTA_INSTANT_OPTIONS_DIFF_LOCATION)) {
				if (currentVCenter != null) {
					getPanel().setFlagForAttrInPanel("instant options message",
							"invisible",
							!currentVCenter.isVMInVCenter(val.getStringValue()));
				}
			}
		}
	}

	@Override
	public boolean getUserConfirmation()
	{
		return true;
	}

	public boolean isPowerOn()
	{
		return getPanel().getValueForAttrInPanel(
				"wizard_base.instant options vm power status",
				"instant options vm power status").getBooleanValue();
	}

	/**
	 * Counts only while power is on, so a powered-off VM never reports network connect, even
	 * though its checkbox is forced on.
	 */
	public boolean isConnectNetwork()
	{
		return isPowerOn()
				&& getPanel().getValueForAttrInPanel("wizard_base.instant options vm connect status",
						"instant options vm connect status")
					.getBooleanValue();
	}

	/**
	 * Builds the review summary from the current panel values, with localized labels and values.
	 */
	@Override
	public String getReviewContents(int vmIndex)
	{
		StringBuilder results = new StringBuilder();
		addReviewItem(results, I18N.JI18N(158887, "Target vCenter Name"),
				getSelectedVCenter());
		addReviewItem(results, I18N.JI18N(151593, "vCenter Path"), getSelectedVMPath(false));
		addReviewItem(results, I18N.JI18N(158888, "Target Virtual Machine Name"),
				getPanel().getStringValueForAttrInPanel(
						"wizard_base.instant options vm name",
						"instant options vm name"));
		addReviewItem(results, I18N.JI18N(151726, "Power On"),
				isPowerOn() ? I18N.JI18N(102596, "true") : I18N.JI18N(
						-1, "false"));
		String vProxy = getPanel().getStringValueForAttrInPanel(
				"wizard_base.instant options vproxy selection",
				"instant options vproxy selection");
		addReviewItem(results, I18N.JI18N(181587, "Selected vProxy"),
				vProxy);
		addReviewItem(results, I18N.JI18N(151727, "Connect Network"),
				isConnectNetwork() ? I18N.JI18N(102596, "true") : I18N.JI18N(
						-1, "false"));
		return results.toString();
	}

	/**
	 * Produces two results: "recover options", a command option string, and "wizard data" nested
	 * under "wizard_base", which init reads back. Example: vCenter vc2, moref vm-42, name web01_1,
	 * power on and connect on give " -c vc2 -M vm-42 -V 'web01_1'", then any path arguments, then
	 * " -o P -o N".
	 */
	@Override
	public GtAttrList getPageAttrs()
	{
		GtAttrList pAttrs = new GtAttrList();
		GtAttrList wal = new GtAttrList();
		StringBuilder options = new StringBuilder();
		String vCenter = getSelectedVCenter();
		// With no vCenter, neither -c nor the radio and vCenter wizard data are written.
		if (vCenter != null) {
			options.append(" -c ");
			options.append(vCenter);
			String radio = getPanel().getRadioSelectedInPanel(
					"instant options destination radio");
			wal.addAttr(new GtAttr("instant options destination radio", new GtValue(radio)));
			wal.addAttr(new GtAttr("instant options destination vcenter", new GtValue(vCenter)));
		}
		List<String> moref = ((RecoverWizard91) recoverWizard).getSelectedVMMorefs();
		// Only the first selected VM moref is used; with none, the string holds at most the -c
		// part.
		if (moref != null && moref.size() > 0) {
			options.append(" -M ");
			options.append(moref.get(0));
			String vmName = getPanel().getStringValueForAttrInPanel(
					"wizard_base.instant options vm name",
					"instant options vm name");
			if (vmName != null) {
				options.append(" -V ");
				// The name is wrapped in single quotes.
				options.append("'");
				options.append(vmName);
				options.append("'");
				wal.addAttr(new GtAttr("instant options vm name", new GtValue(vmName)));
			}
			String path = getSelectedVMPath(false);
			if (path != null && currentVCenter != null) {
				// The node list starts with the vCenter root and continues with each matched node
				// on the path.
				GtValueList vpath = currentVCenter.getPath(path);
				String pargs = currentVCenter.getVProxyCommandArgs(vpath);
				if (pargs != null) {
					options.append(pargs);
				}
				wal.addAttr(new GtAttr("instant options vcenter tree browse", new GtValue(path)));
			}
			if (isPowerOn()) {
				options.append(" -o P");
			}
			wal.addAttr(new GtAttr("instant options vm power status", new GtValue(isPowerOn())));
			if (isConnectNetwork()) {
				options.append(" -o N");
			}
			wal.addAttr(new GtAttr("instant options vm connect status", new GtValue(isConnectNetwork())));
			// Same condition that makes the ESX host combo visible in hideUnHideEsxCombo.
			if ((currentVCenter != null && currentVCenter.isSelectedLeafCluster() && currentVCenter.isDRSCluster())
					|| getClusterInPath() != null) {
				String id = getPanel()
					.getStringValueForAttrInPanel(
							"wizard_base.instant options esx host",
							"instant options esx host");
				// currentVCenter is non-null here: the first test needs it, and getClusterInPath
				// returns null without it.
				String hostMoref = currentVCenter.hostMorefMap.get(id);
				if (hostMoref != null) {
					options.append(" -H ");
					options.append(hostMoref);
				}
			}

			String vProxy = getPanel().getStringValueForAttrInPanel(
					"wizard_base.instant options vproxy selection",
					"instant options vproxy selection");
			// updateProxyList sets the value to "", so no vProxy chosen means no -p.
			if ((vProxy != null) && (!vProxy.isEmpty())) {
				options.append(" -p ");
				options.append(vProxy);
				wal.addAttr(new GtAttr("instant options vproxy selection", new GtValue(vProxy)));
			}
		}
		pAttrs.addAttr(new GtAttr("recover options", new GtValue(options.toString())));
		GtAttr attr = new GtAttr("wizard_base", new GtValue(wal));
		// The page values end up as {"wizard data": {"wizard_base": {...}}}.
		wal = new GtAttrList();
		wal.addAttr(attr);
		attr = new GtAttr("wizard data", new GtValue(wal));
		pAttrs.addAttr(attr);
		return pAttrs;
	}

	// This method is used in the review contents to retrieve the VCenter name.
	public String getSelectedVCenter()
	{
		if (getPanel().isRadioSelectedInPanel("instant options destination radio",
				NetWorkerConstants.GTA_INSTANT_OPTIONS_ORIGINAL_LOCATION)) {
			return getPanel().getStringValueForAttrInPanel(
					"wizard_base.recovery type vcenter",
					"recovery type vcenter");
		}
		return getPanel().getStringValueForAttrInPanel(
				"wizard_base.instant options destination vcenter",
				"instant options destination vcenter");
	}

	/**
	 * With originalLoc true the VM's original parent path is returned whatever radio is selected.
	 */
	protected String getSelectedVMPath(boolean originalLoc)
	{
		return getSelectedVMPath(originalLoc, "instant options destination radio",
				NetWorkerConstants.GTA_INSTANT_OPTIONS_ORIGINAL_LOCATION);
	}

	/**
	 * For the original location, drops the last segment of the VM's "path", e.g.
	 * "/DC/host/Cluster1/web01" gives "/DC/host/Cluster1". If that ends at a non-DRS cluster, the
	 * VM's "esxi-name" is appended, giving "/DC/host/Cluster1/esx01". A path whose only slash is
	 * at index 0 yields null. Otherwise the "path" of the tree's selected leaf is returned, or
	 * null when nothing is selected.
	 */
	protected String getSelectedVMPath(boolean originalLoc, String radioPaneName, String redioButtonName)
	{
		String path = null;
		if (originalLoc || getPanel().isRadioSelectedInPanel(radioPaneName, redioButtonName)) {
			GtAttrList vminfo = getVmInfo();
			GtValue val = vminfo.getSingleValueForAttr("path");
			if (val != null) {
				int index = val.getStringValue().lastIndexOf("/");
				if (index > 0) {
					path = val.getStringValue().substring(0, index);
					if (isNonDrsCluster(path)) {
						GtValue esxiName = vminfo.getSingleValueForAttr("esxi-name");
						if (esxiName != null && esxiName.getStringValue() != null) {
							path += "/" + esxiName.getStringValue();
						}
					}
				}
			}
		} else {
			GtAttrList al = null;
			if (currentVCenter != null) {
				al = currentVCenter.getSelectedLeaf();
			}
			if (al != null) {
				GtValue val = al.getSingleValueForAttr("path");
				if (val != null) {
					path = val.getStringValue();
				}
			}
		}
		return path;
	}

	/**
	 * Walks the vCenter tree one path segment at a time, matching child "name" values; true only
	 * if every segment is found. A null path, or one with no segments such as "/", gives false.
	 */
	protected boolean validPath(String path, GtAttrList vCenterInfo)
	{
		boolean found = false;
		if (path != null) {
			StringTokenizer st = new StringTokenizer(path, "/", false);
			GtValueList current = vCenterInfo.getValueListForAttr("children");
			while (st.hasMoreElements()) {
				found = false;
				String name = st.nextToken();
				for (int i = 0; (current != null) && (i < current.size()); i++) {
					GtAttrList al = current.valueAt(i).getAttrListValue();
					if (al.getSingleValueForAttr("name").getStringValue().equals(name)) {
						current = al.getValueListForAttr("children");
						found = true;
						break;
					}
				}
				if (!found) {
					return found;
				}
			}
		}
		return found;
	}

	// Returns false when the path ends at a non-DRS cluster, otherwise true.
	protected boolean validResourcePath(String path)
	{
		// Starts true, so a null path or no browse tree counts as valid; a tree root without
		// children gives false. Each segment resets the flag, so only a final segment that names a
		// non-DRS cluster makes the result false.
		boolean found = true;
		if (path != null && currentVCenter != null) {
			StringTokenizer st = new StringTokenizer(path, "/", false);
			GtValueList current = currentVCenter.getvCenterInfo().getValueListForAttr("children");
			if (current == null) {
				return false;
			}
			while (st.hasMoreElements()) {
				found = true;
				String name = st.nextToken();
				for (int i = 0; (current != null) && (i < current.size()); i++) {
					GtAttrList al = current.valueAt(i).getAttrListValue();
					if (al.getSingleValueForAttr("name").getStringValue().equals(name)) {
						current = al.getValueListForAttr("children");
						if (currentVCenter.isCluster(al) && currentVCenter.isDRSCluster(al) == false
								&& !st.hasMoreElements()) {
							found = false;
							break;
						} else {
							if (current == null) {
								break;
							}
						}
					}
				}
				if (!found) {
					return found;
				}
			}
		}
		return found;
	}

	// Returns true if the path ends at a non-drs cluster.
	protected boolean isNonDrsCluster(String path)
	{
		boolean found = false;

		if (path != null) {
			StringTokenizer st = new StringTokenizer(path, "/", false);
			GtValueList current = null;
			if (currentVCenter != null) {
				current = currentVCenter.getvCenterInfo().getValueListForAttr("children");
			} else if (defaultVCenter != null) {
				current = defaultVCenter.getAttrListValue().getValueListForAttr("children");
			}
			while (st.hasMoreElements()) {
				String name = st.nextToken();
				for (int i = 0; (current != null) && (i < current.size()); i++) {
					GtAttrList al = current.valueAt(i).getAttrListValue();
					if (al != null && al.getSingleValueForAttr("name").getStringValue().equals(name)) {
						current = al.getValueListForAttr("children");

						if (currentVCenter != null) {
							if (currentVCenter.isCluster(al) && !currentVCenter.isDRSCluster(al)
									&& !st.hasMoreElements()) {
								found = true;
								break;
							}
						} else {
							// No browse tree yet, read the DRS flag from the default vCenter info
							GtValue drs = al.getSingleValueForAttr("drs-config-enabled");
							if (drs != null) {
								boolean isDrs = (Boolean.parseBoolean(drs.getStringValue()));
								if (!isDrs && !st.hasMoreElements()) {
									found = true;
									break;
								}
							}
						}
					}
				}
			}
		}
		return found;
	}

	/**
	 * Defaults: first VM, no name, original location, no tree selection, power off, network
	 * connect on and locked, message hidden.
	 */
	private void resetPage()
	{
		selectedIndex = 0;
		getPanel().setValueForAttrInPanel("wizard_base.instant options vm name", null);
		getPanel().selectRadioInPanel("instant options destination radio",
				NetWorkerConstants.GTA_INSTANT_OPTIONS_ORIGINAL_LOCATION);
		getPanel().setValueForAttrInPanel("wizard_base.instant options vcenter tree browse", null);
		getPanel().setValueForAttrInPanel("wizard_base.instant options vm connect status", new GtValue(true));
		getPanel().setReadOnlyState(true, "wizard_base.instant options vm connect status");
		getPanel().setFlagForAttrInPanel("instant options message",
				"invisible", true);
		getPanel().setValueForAttrInPanel("wizard_base.instant options vm power status", new GtValue(false));
	}

	/**
	 * Returns the "name" value of the first DRS cluster on the selected path, or null. The walk
	 * descends through matched nodes and stops at a node without children.
	 */
	protected GtValue getClusterInPath()
	{
		GtValue clusterName = null;
		String path = getSelectedVMPath(false);
		if (path != null && currentVCenter != null) {
			StringTokenizer st = new StringTokenizer(path, "/", false);
			GtValueList current = currentVCenter.vCenterInfo.getValueListForAttr("children");
			while (st.hasMoreElements()) {
				String name = st.nextToken();
				for (int i = 0; i < current.size(); i++) {
					GtAttrList al = current.valueAt(i).getAttrListValue();
					if (al.getSingleValueForAttr("name").getStringValue().equals(name)) {
						current = al.getValueListForAttr("children");
						if (current == null) {
							break;
						} else if (currentVCenter.isDRSCluster(al)) {
							clusterName = al.getSingleValueForAttr("name");
							break;
						}
					}
				}
				if (clusterName != null) {
					return clusterName;
				}
			}
		}
		return clusterName;
	}

	/**
	 * Appends "_n" until the name is absent from the tree, raising n past any suffix it meets.
	 * Example with names {web01, web01_1}: "web01" is taken, "web01_1" is taken, its suffix 1
	 * makes the sequence 2, and "web01_2" is returned. A name not in the tree is returned
	 * unchanged.
	 */
	protected String getUniqueVmName(String vmName, GtAttrList node)
	{
		String name = vmName;
		Set<String> vmNames = new HashSet<String>();
		findVMNames(node, vmNames, null);

		int sequence = 1;
		if (vmNames.contains(vmName)) {
			// Append an increasing numeric suffix until the name is unique
			name = vmName + "_" + sequence;
			while (vmNames.contains(name)) {
				try {
					int index = name.indexOf(vmName);
					// Takes the text after vmName and "_", e.g. "1" from "web01_1".
					String eachSequence = name.substring(index + vmName.length() + "_".length());
					int eachSequenceInt = Integer.valueOf(eachSequence);
					if (eachSequenceInt >= sequence) {
						sequence = eachSequenceInt + 1;
					}

					name = vmName + "_" + sequence;
				} catch (Exception e) {
					Debug.println(e);
				}
			}
		}

		return name;

	}

	/**
	 * Recursively adds the name of each node whose object_type is "vm" to vmNames and returns that
	 * same set. When morefs is given, it also maps the VM's vm_uuid (or uuid if vm_uuid is
	 * missing) to its moref-id.
	 */
	private Set<String> findVMNames(GtAttrList node, Set<String> vmNames, Map<String, String> morefs)
	{
		if (node.getSingleValueForAttr("object_type").getStringValue().equals("vm")) {
			vmNames.add(node.getSingleValueForAttr("name").getStringValue());
			if (morefs != null) {
				GtValue val = node.getSingleValueForAttr("vm_uuid");
				if (val == null) {
					val = node.getSingleValueForAttr("uuid");
				}
				if (val != null) {
					String uuid = val.getStringValue();
					val = node.getSingleValueForAttr("moref-id");
					if (val != null) {
						morefs.put(uuid, val.getStringValue());
					}
				}
			}
		}

		GtValueList children = node.getValueListForAttr("children");
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				findVMNames(children.valueAt(i).getAttrListValue(), vmNames, morefs);
			}
		}

		return vmNames;
	}

	// Return the original path of the virtual machine
	protected String getOriginalPath()
	{
		// Example: recovery type vCenter "vc1" and original parent "/DC/vm" give "/vc1/DC/vm";
		// with no path the result is "/vc1".
		String stp = getSelectedVMPath(true);
		StringTokenizer st = null;
		if (stp != null) {
			st = new StringTokenizer(stp, "/", false);
		}
		StringBuilder sb = new StringBuilder();

		sb.append("/");
		sb.append(getPanel().getStringValueForAttrInPanel(
				"wizard_base.recovery type vcenter",
				"recovery type vcenter"));
		if (st != null) {
			while (st.hasMoreElements()) {
				String name = st.nextToken();
				sb.append("/");
				sb.append(name);
			}
		}
		return sb.toString();
	}

	// -------------------VM FOLDER--------------------------
	// Cache the information of vm folder containing vm folder more ids to path mapping
	protected void loadVmFolderInfoFromVcenter(String vCenter)
	{
		vmFolderMorefPathMap.clear();
		vmFolderMorefDatacenterMap.clear();
		LinkedHashMap<String, HashMap<String, String>> folderInfo = ((RecoverWizard91) recoverWizard)
				.getVCenterVmFolderInfo(vCenter);
		LinkedHashMap<String, ArrayList<String>> parentFolderMappingInfo = ((RecoverWizard91) recoverWizard)
				.getVCenterVmParentFolderInfo(vCenter);
		if ((folderInfo == null) || (parentFolderMappingInfo == null)) {
			return;
		}

		// Datacenters come from currentVCenter's tree, so the browse tree should show the same
		// vCenter passed in.
		HashMap<String, String> datacenters = getDatacenters();
		if ((datacenters == null) || (datacenters.isEmpty())) {
			return;
		}

		// traverse all the folders
		boolean isCloudVcenter = ((RecoverWizard91) recoverWizard).cloudvCenters.contains(vCenter);
		for (Map.Entry<String, String> entry : datacenters.entrySet()) {
			ArrayList<String> folderMorefs = parentFolderMappingInfo.get(entry.getKey());
			String datacenterPath = entry.getValue();
			loadSubFolderInfo("", datacenterPath, isCloudVcenter, false, folderMorefs, folderInfo,
					parentFolderMappingInfo);
		}
	}

	/**
	 * Recursively records each folder moref under a display path built from the parent path, e.g.
	 * "Prod" then its child "Web" give "Prod (Path: /Prod)" and "Web (Path: /Prod/Web)". Only the
	 * parent folder's own permission flag is passed to its children.
	 */
	private void loadSubFolderInfo(String parentFolderPath, String datacenterPath, boolean isCloudVcenter,
			boolean parentPermitted, ArrayList<String> folderMorefs,
			LinkedHashMap<String, HashMap<String, String>> folderInfo,
			LinkedHashMap<String, ArrayList<String>> parentFolderMappingInfo)
	{
		for (String folderMoref : folderMorefs) {
			HashMap<String, String> folder = folderInfo.get(folderMoref);
			if (folder != null) {
				// check if we have permissions on the particular folder being traversed
				boolean permitted = (folder.get("permissions").equals("Yes"));
				String newparentFolderPath = parentFolderPath + "/" + folder.get("name");
				String folderPath = folder.get("name") + " (Path: " + newparentFolderPath + ")";

				// Outside cloud vCenters every folder is cached.
				if (!isCloudVcenter || (isCloudVcenter && (permitted || parentPermitted))) {
					vmFolderMorefPathMap.put(folderMoref, folderPath);
					vmFolderMorefDatacenterMap.put(folderMoref, datacenterPath);
				}

				ArrayList<String> childFolderMorefs = parentFolderMappingInfo.get(folderMoref);
				if (childFolderMorefs != null) {
					loadSubFolderInfo(newparentFolderPath, datacenterPath, isCloudVcenter, permitted,
							childFolderMorefs, folderInfo, parentFolderMappingInfo);
				}
			}
		}
	}

	/**
	 * Linear search in insertion order; returns the first moref whose display path and datacenter
	 * both match, or null.
	 */
	protected String getVmFolderMorefFromPath(String path, String datacenterPath)
	{
		String val = null;

		for (String key : vmFolderMorefPathMap.keySet()) {
			if (vmFolderMorefPathMap.get(key).equals(path)
					&& (vmFolderMorefDatacenterMap.get(key).equals(datacenterPath))) {
				val = key;
				break;
			}
		}

		return val;
	}

	/**
	 * Rebuilds the path up to and including the first node whose type is "datacenter", e.g.
	 * "/DC/vm/Prod" gives "/DC". With no datacenter on the path the whole path is rebuilt. Returns
	 * "" for a null path or no browse tree, and null when the tree root has no children.
	 */
	protected String getDatacenterPath(String path)
	{
		StringBuilder pathBuilder = new StringBuilder();
		if ((path != null) && (currentVCenter != null)) {
			StringTokenizer st = new StringTokenizer(path, "/", false);
			GtValueList current = currentVCenter.getvCenterInfo().getValueListForAttr("children");
			if (current == null) {
				return null;
			}
			boolean datacenterFound = false;
			while ((st.hasMoreElements()) && (!datacenterFound)) {
				String name = st.nextToken();
				pathBuilder.append("/");
				pathBuilder.append(name);
				for (int i = 0; (current != null) && (i < current.size()); i++) {
					GtAttrList al = current.valueAt(i).getAttrListValue();
					if (al.getSingleValueForAttr("name").getStringValue().equals(name)) {
						if (al.getSingleValueForAttr("type").getStringValue().equalsIgnoreCase("datacenter")) {
							datacenterFound = true;
							break;
						} else {
							current = al.getValueListForAttr("children");
						}
					}
				}
			}
		}
		return pathBuilder.toString();
	}

	// gets the list of datacenters for the selected vcenter and the morefid to path mapping
	protected HashMap<String, String> getDatacenters()
	{
		HashMap<String, String> datacenters = new HashMap<String, String>();
		if (currentVCenter != null) {
			GtValueList current = currentVCenter.getvCenterInfo().getValueListForAttr("children");
			if (current == null) {
				return datacenters;
			}
			traverseToDatacenter("", current, datacenters);
		}
		return datacenters;
	}

	/**
	 * Descends through non-datacenter nodes and stops at each datacenter, so datacenters inside
	 * datacenters are not searched.
	 */
	private void traverseToDatacenter(String parentPath, GtValueList current, HashMap<String, String> datacenters)
	{
		for (int i = 0; (current != null) && (i < current.size()); i++) {
			GtAttrList al = current.valueAt(i).getAttrListValue();
			String newparentFolderPath = parentPath + "/" + al.getSingleValueForAttr("name");
			GtValue typeVal = al.getSingleValueForAttr("type");
			if ((typeVal != null) && (typeVal.getStringValue().equalsIgnoreCase("datacenter"))) {
				String morefId = al.getSingleValueForAttr("moref-id").getStringValue();
				datacenters.put(morefId, newparentFolderPath);
			} else {
				GtValueList newCurrent = al.getValueListForAttr("children");
				traverseToDatacenter(newparentFolderPath, newCurrent, datacenters);
			}
		}
	}

	/**
	 * Replaces the vProxy combo's choices with the given vCenter's list and clears the selection,
	 * so a proxy from another vCenter does not stay selected.
	 */
	private void updateProxyList(String vCenter)
	{
		GtValueList proxyList = ((RecoverWizard91) recoverWizard).getVproxyList(vCenter);
		GtAttrList vproxyDomain = new GtAttrList();
		GtAttr domainAttr = new GtAttr("domain");
		domainAttr.addValueList(proxyList);
		vproxyDomain.addAttr(domainAttr);
		getPanel().updateMeta(
				new GtAttr("wizard_base.instant options vproxy selection", new GtValue(vproxyDomain)));
		getPanel().setValueForAttrInPanel("wizard_base.instant options vproxy selection", new GtValue(""));
	}

	/**
	 * Wraps one vCenter's tree for the browse attribute. The shown tree is a reshaped copy: hosts
	 * under DRS clusters are moved into clusterDSMap (cluster name to host names) and hostMorefMap
	 * (host name to moref), and VMs outside vmMorefsToBeRetained are dropped when that set is
	 * given. VM names and uuid-to-moref entries come from the info as passed in.
	 */
	public class BrowseVCenter
	{
		private Set<String> vmNames = null;
		/**
		 * VM uuid to moref-id, used by isVMUuidInVCenter.
		 */
		protected Map<String, String> vmUUIdToMoref = null;
		private String attrFullName;
		private String attrName;
		private String vCenterName;
		protected GtAttrList vCenterInfo;
		/**
		 * Keyed by cluster name alone, so clusters with the same name share one host list.
		 */
		protected Map<String, GtValueList> clusterDSMap;
		/**
		 * Keyed by host name, which is the value the ESX host combo returns.
		 */
		protected Map<String, String> hostMorefMap;
		/**
		 * When null, no VM is pruned from the tree.
		 */
		private Set<String> vmMorefsToBeRetained;

		public BrowseVCenter(String attrFullName, String attrName, GtAttrList vCenterInfo, String initialPath,
				Set<String> vmMorefsToBeRetained)
		{
			this.attrFullName = attrFullName;
			this.attrName = attrName;
			this.vmMorefsToBeRetained = vmMorefsToBeRetained;
			updateVCenter(vCenterInfo);
			setSelection(initialPath);
		}

		/**
		 * Replaces the tree and every derived map and pushes the reshaped copy into the panel.
		 */
		public void updateVCenter(GtAttrList vCenterInfo)
		{
			vCenterName = vCenterInfo.getSingleValueForAttr("name").getStringValue();
			clusterDSMap = new HashMap<String, GtValueList>();
			hostMorefMap = new HashMap<String, String>();
			// buildTheTree removes nodes, so it works on the value from makeCopy rather than the
			// argument.
			this.vCenterInfo = vCenterInfo.makeCopy();
			buildTheTree(this.vCenterInfo.getValueListForAttr("children"));
			getPanel().setValueForAttrInPanel(attrFullName, new GtValue(this.vCenterInfo));
			vmNames = new HashSet<String>();
			vmUUIdToMoref = new HashMap<String, String>();
			// Scans the argument, so VMs pruned from the shown tree still count as present.
			findVMNames(vCenterInfo, vmNames, vmUUIdToMoref);
		}

		public boolean isVMInVCenter(String name)
		{
			return vmNames.contains(name);
		}

		public boolean isVMUuidInVCenter(String uuid)
		{
			return vmUUIdToMoref.keySet().contains(uuid);
		}

		public void clearSelection()
		{
			getPanel().setSelection(attrFullName, new GtAttr("clear_selection", new GtValue(true)));
		}

		/**
		 * Builds a one-branch chain of name/children nodes and selects it, e.g. "/DC/vm" in
		 * vCenter vc1 gives vc1 → DC → vm. A null path leaves the selection as it is.
		 */
		public void setSelection(String path)
		{
			if (path == null) {
				return;
			}
			path = "/" + vCenterName + path;
			StringTokenizer st = new StringTokenizer(path, "/", false);
			GtAttrList top = new GtAttrList();
			GtAttrList current = top;
			while (st.hasMoreElements()) {
				String name = st.nextToken();
				current.addAttr(new GtAttr("name", new GtValue(name)));
				if (st.hasMoreElements()) {
					GtAttr children = new GtAttr("children", new GtValue(new GtAttrList()));
					current.addAttr(children);
					current = children.getValueList().valueAt(0).getAttrListValue();
				}
			}
			getPanel().setSelection(attrFullName, new GtAttr(attrName, new GtValue(top)));
		}

		/**
		 * Removes from the caller's set any uuid not in this vCenter, then finds the paths of the
		 * matching VMs and merges them into one tree in which shared prefixes reuse existing
		 * nodes. That tree is selected under the vCenter root name.
		 */
		public void selectVirtualMachines(Set<String> vmUuids)
		{
			Iterator<String> it = vmUuids.iterator();
			while (it.hasNext()) {
				if (!isVMUuidInVCenter(it.next())) {
					it.remove();
				}
			}

			Set<String> sel = new HashSet<String>();
			selectVMs(vCenterInfo, vmUuids, sel);
			GtAttr top = new GtAttr("children", GtValue.GT_ATTRLIST);
			Iterator<String> iter = sel.iterator();
			while (iter.hasNext()) {
				String path = iter.next();
				StringTokenizer st = new StringTokenizer(path, "/", false);
				GtAttr cur = top;
				while (st.hasMoreElements()) {
					String name = st.nextToken();
					GtValue found = null;
					GtValueList vl = cur.getValueList();
					if (vl != null) {
						for (int i = 0; i < vl.size(); i++) {
							GtAttrList al = vl.valueAt(i).getAttrListValue();
							if (al.getSingleValueForAttr("name").getStringValue().equals(name)) {
								found = vl.valueAt(i);
							}
						}
					}
					if (found == null) {
						GtAttrList al = new GtAttrList();
						al.addAttr(new GtAttr("name", new GtValue(name)));
						if (st.hasMoreElements()) {
							al.addAttr(new GtAttr("children", GtValue.GT_ATTRLIST));
						}
						found = new GtValue(al);
						cur.addValue(found);
						al = found.getAttrListValue();
						cur = al.getAttr("children");
					} else {
						cur = found.getAttrListValue().getAttr("children");
					}
				}
			}

			// Selection is set only when top holds a value list.
			if (top.getValueList() != null) {
				GtAttrList al = new GtAttrList();
				al.addAttr(new GtAttr("name", new GtValue(vCenterName)));
				al.addAttr(top);
				getPanel().setSelection(attrFullName, new GtAttr(attrName, new GtValue(al)));
			}

		}

		/**
		 * Collects the "path" of each VM node whose uuid (or vm_uuid if uuid is missing) is in
		 * vmUuids.
		 */
		private void selectVMs(GtAttrList node, Set<String> vmUuids, Set<String> selections)
		{
			if (node.getSingleValueForAttr("object_type").getStringValue()
					.equals("vm")) {
				GtValue uuidVal = node.getSingleValueForAttr("uuid");
				if (uuidVal == null) {
					uuidVal = node.getSingleValueForAttr("vm_uuid");
				}
				if (uuidVal != null && vmUuids.contains(uuidVal.getStringValue())) {
					GtValue val = node.getSingleValueForAttr("path");
					if (val != null) {
						selections.add(val.getStringValue());
					}
				}
			}

			GtValueList children = node.getValueListForAttr("children");
			if (children != null) {
				for (int i = 0; i < children.size(); i++) {
					selectVMs(children.valueAt(i).getAttrListValue(), vmUuids, selections);
				}
			}
		}

		public GtValueList getPath(String path)
		{
			return getPath(path, vCenterInfo);
		}

		/**
		 * Recursively reshapes the tree. Host children of DRS clusters are recorded in the maps
		 * and removed, so the browse tree shows such clusters without hosts and a host is picked
		 * through the ESX host combo. VM nodes are removed when a retain set is given and does not
		 * contain their moref-id.
		 */
		public void buildTheTree(GtValueList vCenterInfo)
		{
			if (vCenterInfo != null) {
				Iterator<GtValue> iter = vCenterInfo.iterator();
				while (iter.hasNext()) {
					GtAttrList resourceList = iter.next().getAttrListValue();
					if (resourceList != null) {
						if (resourceList.getSingleValueForAttr("object_type") != null) {
							if (resourceList.getSingleValueForAttr("object_type")
								.getStringValue()
								.equals("cluster")
									&& isDRSCluster(resourceList)) {
								GtValueList vmHostResource = resourceList
									.getValueListForAttr("children");
								if (vmHostResource != null) {
									Iterator<GtValue> iterator = vmHostResource.iterator();
									while (iterator.hasNext()) {
										GtValue vmHostResourceIt = iterator.next();
										if (vmHostResourceIt.getAttrListValue()
											.getSingleValueForAttr("object_type")
											.getStringValue()
											.equals("host")) {
											GtValueList gtValueList = clusterDSMap.get(resourceList
												.getSingleValueForAttr("name")
												.getStringValue());
											if (gtValueList != null) {
												GtValue hostName = vmHostResourceIt.getAttrListValue()
													.getSingleValueForAttr("name");
												gtValueList.addValue(hostName);
												hostMorefMap.put(hostName.getStringValue(), vmHostResourceIt
													.getAttrListValue()
													.getSingleValueForAttr("moref-id")
													.getStringValue());
											} else {
												gtValueList = new GtValueList();
												GtValue hostName = vmHostResourceIt.getAttrListValue()
													.getSingleValueForAttr("name");
												gtValueList.addValue(hostName);
												hostMorefMap.put(hostName.getStringValue(), vmHostResourceIt
													.getAttrListValue()
													.getSingleValueForAttr("moref-id")
													.getStringValue());
											}
											clusterDSMap.put(resourceList.getSingleValueForAttr(
												"name").getStringValue(), gtValueList);
											// Removing through the iterator drops the host from
											// the shown tree while the loop goes on.
											iterator.remove();
										}
									}
								}
							} else if (resourceList.getSingleValueForAttr("object_type")
								.getStringValue()
								.equals("vm") && vmMorefsToBeRetained != null) {
								String morefId = resourceList.getSingleValueForAttr("moref-id")
									.getStringValue();
								if (!vmMorefsToBeRetained.contains(morefId)) {
									iter.remove();
								}
							}
						}
					}
					// Still descends into each node, including removed VM nodes, once the node
					// itself has been handled.
					buildTheTree(resourceList.getValueListForAttr("children"));
				}
			}
		}

		/**
		 * Returns the vCenter root followed by each node matched along the path, each copied
		 * without its children; it stops at the first segment that does not match and returns the
		 * nodes found so far. E.g. "/DC/host/C1" gives [root, DC, host, C1].
		 */
		public GtValueList getPath(String path, GtAttrList vCenterInfo)
		{
			StringTokenizer st = new StringTokenizer(path, "/", false);
			GtValueList vl = new GtValueList();
			GtAttrList al = vCenterInfo.makeCopy();
			al.removeAttr("children");
			vl.addValue(new GtValue(al));
			GtValueList current = vCenterInfo.getValueListForAttr("children");
			while (st.hasMoreElements()) {
				String name = st.nextToken();
				boolean found = false;
				for (int i = 0; i < current.size(); i++) {
					al = current.valueAt(i).getAttrListValue();
					if (al.getSingleValueForAttr("name").getStringValue().equals(name)) {
						current = al.getValueListForAttr("children");
						al = al.makeCopy();
						al.removeAttr("children");
						vl.addValue(new GtValue(al));
						found = true;
						break;
					}
				}
				if (!found) {
					return vl;
				}
			}
			return vl;
		}

		/**
		 * The selection is a chain with one child per level, so following "children" reaches the
		 * deepest chosen node; null when nothing is selected.
		 */
		public GtAttrList getSelectedLeaf()
		{
			GtValue val = getPanel().getSelectedValueForAttrInPanel(attrFullName, attrName);
			if (val != null) {
				GtAttrList al = val.getAttrListValue();
				while (al != null) {
					GtValue children = al.getSingleValueForAttr("children");
					if (children == null) {
						break;
					} else {
						al = children.getAttrListValue();
					}
				}
				return al;
			}
			return null;
		}

		/**
		 * Any node carrying "drs-config-enabled" counts as a cluster, whatever the flag's value.
		 */
		protected boolean isSelectedLeafCluster()
		{
			GtAttrList attrList = getSelectedLeaf();
			boolean cluster = false;
			if (attrList != null) {
				GtValue drs = attrList.getSingleValueForAttr("drs-config-enabled");
				if (drs != null) {
					cluster = true;
				}
			}
			return cluster;
		}

		/**
		 * True only when the flag parses as true.
		 */
		protected boolean isDRSCluster(GtAttrList al)
		{
			boolean isDrs = false;
			if (al != null) {
				GtValue drs = al.getSingleValueForAttr("drs-config-enabled");
				if (drs != null) {
					isDrs = (Boolean.parseBoolean(drs.getStringValue()));
				}
			}
			return isDrs;
		}

		protected boolean isCluster(GtAttrList al)
		{
			boolean cluster = false;
			if (al != null) {
				GtValue drs = al.getSingleValueForAttr("drs-config-enabled");
				if (drs != null) {
					cluster = true;
				}
			}
			return cluster;
		}

		protected boolean isDRSCluster()
		{
			GtAttrList al = getSelectedLeaf();
			return isDRSCluster(al);
		}

		public GtAttrList getSelection()
		{
			GtValue val = getPanel().getSelectedValueForAttrInPanel(attrFullName, attrName);
			if (val != null) {
				return val.getAttrListValue();
			}
			return null;
		}

		/**
		 * Turns the nodes of a path into vProxy arguments: a datacenter gives -A, a cluster gives
		 * -L, a host after a cluster gives -H, and a host without a cluster gives -C plus -H with
		 * its host-moref-id. The last resource pool or virtual app on the path is added at the end
		 * as -r. Nodes lacking a type or moref are skipped. Example: [root, DC d1, cluster c1,
		 * pool r1] gives " -A d1 -L c1 -r r1".
		 */
		public String getVProxyCommandArgs(GtValueList vpath)
		{
			if (vpath == null) {
				return null;
			}
			StringBuilder options = new StringBuilder();
			String actualResourcePool = null;
			boolean isClusterPresent = false;
			for (int i = 0; i < vpath.size(); i++) {
				GtAttrList al = vpath.valueAt(i).getAttrListValue();
				String type = null;
				String id = null;
				GtValue val = al.getSingleValueForAttr("object_type");
				if (val != null) {
					type = val.getStringValue();
				}
				val = al.getSingleValueForAttr("moref-id");
				if (val != null) {
					id = val.getStringValue();
				}
				if ((type != null) && (id != null)) {
					if (type.equals("datacenter")) {
						options.append(" -A ");
						options.append(id);
					} else if (type.equals("cluster")) {
						options.append(" -L ");
						options.append(id);
						isClusterPresent = true;
					} else if (type.equals("host")) {
						if (isClusterPresent) {
							options.append(" -H ");
							options.append(id);
						} else {
							options.append(" -C ");
							options.append(id);
							
							// get the corresponding host moref id
							String hostMorefId = al.getSingleValueForAttr("host-moref-id")
								.getStringValue();

							options.append(" -H ");
							options.append(hostMorefId);
						}
					} else if (type.equals("resource-pool") || type.equals("virtual-app")) {
						actualResourcePool = id;
					}
				}
			}
			if (actualResourcePool != null) {
				options.append(" -r ");
				options.append(actualResourcePool);
			}
			return options.toString();
		}

		public String getVcenterName()
		{
			return vCenterName;
		}

		public GtAttrList getvCenterInfo()
		{
			return vCenterInfo;
		}
	}
}
