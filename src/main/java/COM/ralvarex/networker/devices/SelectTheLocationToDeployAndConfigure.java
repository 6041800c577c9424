package COM.ralvarex.networker.devices;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.I18N;

/**
 * VMware Proxy Conf Deploy Page
 */

public class SelectTheLocationToDeployAndConfigure extends
		VMwareProxyCommonPage {
	/**
	 * Marks a VM name as generated; updateVMName only replaces names that start with it.
	 */
	public static final String VMNAME_PREFIX = "EMC_vProxy_";

	/**
	 * Stays null until setupTree finds vCenter contents; isPageValid treats null as not ready.
	 */
	protected VCenterTreeBrowserManager currentVCenter = null;
	protected VCenterModel vcenterModel = null;

	public SelectTheLocationToDeployAndConfigure(VMwareProxyWizard91 wizardObj) {
		super(wizardObj);
	}

	@Override
	public boolean init(GtObject record)  {
		// Nothing is set up here; the page contents are built by resetPage on the first Next
		// arrival.
		return true;
	}

	/**
	 * Reset the page values if we've changed our path. This is necessary since
	 * the path is associated controlled by a configration tree. Since the
	 * values change sowe need to clear them. We will be nice and set the
	 * default timezone for them.
	 */
	private void resetPage() {

		// Timezones go first so the timezone field always has its list and the Etc/UTC default
		// after a reset.
		populateTimezones();

		vmwareProxyWizard.getPanel().setValueForAttrInPanel(
				"wizard_base.vmware vproxy nw options fqdn", null);
		vmwareProxyWizard.getPanel().setValueForAttrInPanel(
				"wizard_base.vmware vproxy nw options dns", null);
		vmwareProxyWizard.getPanel().setValueForAttrInPanel(
				"wizard_base.vmware vproxy nw options ipaddr", null);
		vmwareProxyWizard.getPanel().setValueForAttrInPanel(
				"wizard_base.vmware vproxy nw options gateway", null);
		vmwareProxyWizard.getPanel().setValueForAttrInPanel(
				"wizard_base.vmware vproxy nw options netmask", null);
		vmwareProxyWizard.getPanel().setValueForAttrInPanel(
				"wizard_base.vm proxy deployment option vm name", null);
		vmwareProxyWizard.getPanel().setValueForAttrInPanel(
				"wizard_base.vm proxy credentials root password", null);
		vmwareProxyWizard.getPanel().setValueForAttrInPanel(
				"wizard_base.vm proxy credentials confirm root password", null);
		vmwareProxyWizard.getPanel().setValueForAttrInPanel(
				"wizard_base.vm proxy credentials admin password", null);
		vmwareProxyWizard.getPanel().setValueForAttrInPanel(
				"wizard_base.vm proxy credentials confirm admin password", null);
		// Datastore and network choices depend on the tree path, so they are emptied until a path
		// is checked again.
		getPanel().updateMeta(
				new GtAttr("wizard_base.vm proxy deployment option datastore",
						new GtValue(new GtAttrList(new GtAttr("domain",
								GtValue.GT_STRING)))));
		getPanel().updateMeta(
				new GtAttr("wizard_base.vmware vproxy nw options network",
						new GtValue(new GtAttrList(new GtAttr("domain",
								GtValue.GT_STRING)))));
		// The tree is rebuilt last, for the vCenter currently chosen on the earlier page.
		setupTree();
	}

	private void populateTimezones() {
		GtValueList valueList = new GtValueList();
		valueList.add(new GtValue("US/Hawaii"));
		valueList.add(new GtValue("US/Alaska"));
		valueList.add(new GtValue("US/Pacific"));
		valueList.add(new GtValue("US/Mountain"));
		valueList.add(new GtValue("US/Central"));
		valueList.add(new GtValue("US/Eastern"));
		valueList.add(new GtValue("America/Caracas"));
		valueList.add(new GtValue("America/Argentina/Buenos_Aires"));
		valueList.add(new GtValue("America/Recife"));
		valueList.add(new GtValue("Etc/GMT+1"));
		valueList.add(new GtValue("Etc/UTC"));
		valueList.add(new GtValue("Europe/London"));
		valueList.add(new GtValue("Europe/Paris"));
		valueList.add(new GtValue("Africa/Cairo"));
		valueList.add(new GtValue("Europe/Moscow"));
		valueList.add(new GtValue("Asia/Baku"));
		valueList.add(new GtValue("Asia/Karachi"));
		valueList.add(new GtValue("Asia/Calcutta"));
		valueList.add(new GtValue("Asia/Dacca"));
		valueList.add(new GtValue("Asia/Bangkok"));
		valueList.add(new GtValue("Asia/Hong_Kong"));
		valueList.add(new GtValue("Australia/Sydney"));
		valueList.add(new GtValue("Pacific/Noumea"));
		valueList.add(new GtValue("Pacific/Fiji"));
		valueList.add(new GtValue("Pacific/Samoa"));

		GtAttr attr = new GtAttr("domain", GtValue.GT_STRING);
		attr.addValueList(valueList);

		// Now add the value list to the panel attribute.
		getPanel().updateMeta(
				new GtAttr("wizard_base.vm proxy deployment option timezone",
						new GtValue(new GtAttrList(attr))));

		// Now select the value Etc/UTC
		getPanel()
				.setValueForAttrInPanel(
						"wizard_base.vm proxy deployment option timezone",
						new GtValue("Etc/UTC"));
	}

	private void setupTree() {
		String vCenterSelected = getPanel()
				.getStringValueForAttrInPanel(
						"wizard_base.proxy config type vcenter",
						"proxy config type vcenter");

		// We need to populate the vCenter Model
		vcenterModel = new VCenterModel((RapResourceNode) vmwareProxyWizard
				.getNode(), vmwareProxyWizard.getServiceProvider(),
				vCenterSelected);

		// When the model has no contents currentVCenter is left unchanged, so on first entry the
		// page stays invalid.
		if (vcenterModel != null && vcenterModel.vCenterContents != null) {
			currentVCenter = new VCenterTreeBrowserManager(getPanel(),
					"wizard_base.vproxy conf deply tree browse",
					"vproxy conf deply tree browse",
					vcenterModel.vCenterContents.getAttrListValue(), null,
					"deployandconfigure");
		}

	}

	@Override
	public boolean preProcessPage(GtActionEvent e) {
		// Next is enabled or disabled from the values present before any reset; on first arrival
		// currentVCenter is still null, so Next starts disabled.
		if (isPageValid()) {
			getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
		} else {
			getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
		}

		int furthest = getWizard().getFurthestPage();
		// Values are reset only on a Next arrival while the furthest page reached is before this
		// one, so going Back and returning keeps what the user entered.
		if (e.getCommand().equals(GwtWizard.NEXT_BUTTON)
				&& furthest < getWizard().getPageIndex(
						"page_vmware_proxy_conf_deploy")) {
			// Clean out the values.
			resetPage();
		}

		return true;
	}

	@Override
	public boolean processPage(GtActionEvent e) {

		// Checking a tree path refreshes datastore and network lists; editing the FQDN recomputes
		// the default VM name.
		if (e.isCommand("treePathChecked")) {
			updateDatasourceAndNetwork();
		} else if (e.isCommand("dataChanged")) {
			if (e
					.isName("wizard_base.vmware vproxy nw options fqdn")) {
				updateVMName();
			}
		}

		return true;
	}

	/*
	 * Updates the datastore and network list based on the path that was
	 * selected from the tree. If the select tree path is the host we will pick
	 * the selected datastores/networks for that host. Otherwise, we calculate
	 * the datastores/network as it apply to the user. We will include the
	 * common elements as well.
	 */
	private void updateDatasourceAndNetwork() {
		GtValue val = getPanel()
						.getSelectedValueForAttrInPanel(
								"wizard_base.vproxy conf deply tree browse",
								"vproxy conf deply tree browse");

		String clusterMoref = null;
		String esxMoref = null;

		// Do we have a value?
		if (val != null) {
			// Get the attribute list.
			GtAttrList al = val.getAttrListValue();
			GtValue child;
			// The selected tree value is a chain of attribute lists linked through "children",
			// root first; the deepest cluster and deepest host on the chain win.
			while (al != null) {
				String type = al.getSingleValueForAttr(
						"object_type").getStringValue();
				// Clusters carry their id in "moref-id" but hosts in "host-moref-id", so the keys
				// are not interchangeable.
				if (type.equals("cluster")) {
					clusterMoref = al.getSingleValueForAttr("moref-id")
							.getStringValue();
				} else if (type.equals("host")) {
					esxMoref = al.getSingleValueForAttr(
							"host-moref-id").getStringValue();
				}
				child = al.getSingleValueForAttr("children");
				al = child != null ? child.getAttrListValue() : null;
			} 
		}

		/**
		 * Get the data store domain displays. If we do not have a valid esx
		 * node, then we'll select the valid cluster.
		 */
		GtAttr dsDomain = null;
		// A host on the path takes precedence over a cluster; with neither, the datastore domain
		// falls back to an empty one below.
		if (esxMoref != null) {
			dsDomain = vcenterModel.getDatasourceDomainFromEsx(esxMoref);
		} else if (clusterMoref != null) {
			dsDomain = vcenterModel.getDatasourceDomainFromCluster(clusterMoref);
		}

		// It is possible that we could have no selected datastores.
		if (dsDomain == null) {
			// An empty domain replaces the previous choices so datastores from an earlier
			// selection cannot stay selectable.
			dsDomain = new GtAttr("domain", GtValue.GT_STRING);
		}

		GtAttr netDomain = null;
		GtAttr netDispDomain = null;

		// Network resources.
		if (esxMoref != null) {
			GtAttr[] domains = vcenterModel.getNetworkDomainFromEsx(esxMoref);
			// Index 0 holds the values and index 1 the matching display names; both are applied
			// together.
			netDomain = domains[0];
			netDispDomain = domains[1];
		} else if (clusterMoref != null) {
			GtAttr[] domains = vcenterModel.getNetworkDomainFromCluster(clusterMoref);
			netDomain = domains[0];
			netDispDomain = domains[1];
		}

		// Even though we may have no selected resources, we still need a domain
		if (netDomain == null) {
			// Both domains are replaced as a pair so values and display names stay in step.
			netDomain = new GtAttr("domain", GtValue.GT_STRING);
			netDispDomain = new GtAttr("display_domain", GtValue.GT_STRING);
		}

		// Now set the new values
		GtAttrList al = new GtAttrList();
		al.addAttr(dsDomain);
		getPanel().updateMeta(
			new GtAttr(
				"wizard_base.vm proxy deployment option datastore",
				new GtValue(al)));

		al = new GtAttrList();
		al.addAttr(netDomain);
		al.addAttr(netDispDomain);
		getPanel().updateMeta(
			new GtAttr(
				"wizard_base.vmware vproxy nw options network",
				new GtValue(al)));

		// Clear out the review screen..
		clearSidebars();
	}

	/*
	 * Updates the virtual maching based on the setting the proxy server name.
	 * If the vm name has not been changed, we will default it to EMC_vProxy_.
	 * This way the user knows which vm's have been created and allows it to
	 * change the name easily if desired.
	 */
	private void updateVMName() {
		String fqdn = getPanel().getStringValueForAttrInPanel(
				"wizard_base.vmware vproxy nw options fqdn",
				"vmware vproxy nw options fqdn");

		String vmName = getPanel().getStringValueForAttrInPanel(
				"wizard_base.vm proxy deployment option vm name",
				"vm proxy deployment option vm name");

		// If we have a vmName and it is not a default vmname don't change it.
		if (vmName != null && !vmName.startsWith(VMNAME_PREFIX)) {
			return;
		}

		// Now, since it is a default, its either default, or null.
		String newVMName = null;
		if (fqdn == null) {
			// With no FQDN the name is the bare prefix, which still counts as a default and is
			// replaced once an FQDN is entered.
			newVMName = VMNAME_PREFIX;
		} else {
			// Only the host part before the first dot is used, e.g. "proxy1.lab.local" gives
			// VMNAME_PREFIX + "proxy1", and "proxy1" with no dot gives the same.
			int i = fqdn.indexOf(".");
			if (i >= 0) {
				fqdn = fqdn.substring(0, i);
			}

			newVMName = VMNAME_PREFIX + fqdn;
		}

		// Now set the default name.
		vmwareProxyWizard.getPanel().setValueForAttrInPanel(
				"wizard_base.vm proxy deployment option vm name",
				new GtValue(newVMName));
	}

	/*
	 * Removes the sidebar properties if we are beyond this page that may
	 * include review details for this page.
	 */
	private void clearSidebars() {
		int furthest = getWizard().getFurthestPage();
		// Sidebars are cleared only if the user has been past this page; otherwise there is
		// nothing stale to remove.
		if (furthest > getWizard()
				.getPageIndex("page_vmware_proxy_conf_deploy"))
			getWizard().clearSidebar();
	}

	/**
	 * Validates that the passwords match their confirmations and that the
	 * network addresses are valid IPv4 addresses.
	 */
	@Override
	public boolean postProcessPage(GtActionEvent e) {
		GtValue rootPwd = getPanel().getValueForAttrInPanel(
				"wizard_base.vm proxy credentials root password",
				"vm proxy credentials root password");
		GtValue confRootPwd = getPanel().getValueForAttrInPanel(
				"wizard_base.vm proxy credentials confirm root password",
				"vm proxy credentials confirm root password");
		GtValue adminPwd = getPanel().getValueForAttrInPanel(
				"wizard_base.vm proxy credentials admin password",
				"vm proxy credentials admin password");
		GtValue confAdminPwd = getPanel().getValueForAttrInPanel(
				"wizard_base.vm proxy credentials confirm admin password",
				"vm proxy credentials confirm admin password");

		// Passwords are checked before addresses; the first failing check shows its dialog and
		// keeps the user on this page.
		if (!rootPwd.equals(confRootPwd)) {
			GwtDialog.exceptionDialog(vmwareProxyWizard.getServiceProvider(),
					I18N.JI18N(158727, "Root password does not match with Confirm Root password."));
			return false;
		}

		if (!adminPwd.equals(confAdminPwd)) {
			GwtDialog.exceptionDialog(vmwareProxyWizard.getServiceProvider(),
					I18N.JI18N(158728, "Admin password does not match with Confirm Admin password."));
			return false;
		}

		GtValue val = getPanel().getValueForAttrInPanel(
				"wizard_base.vmware vproxy nw options ipaddr",
				"vmware vproxy nw options ipaddr");
		// isPageValid only requires these fields to be set; their format is checked only here,
		// when leaving the page.
		if (!NetWorkerUtil.isValidIPV4(val.getStringValue())) {
			GwtDialog.exceptionDialog(vmwareProxyWizard.getServiceProvider(),
					I18N.JI18N(158729, "IP address is invalid."));
			return false;
		}

		val = getPanel().getValueForAttrInPanel(
				"wizard_base.vmware vproxy nw options gateway",
				"vmware vproxy nw options gateway");
		if (!NetWorkerUtil.isValidIPV4(val.getStringValue())) {
			GwtDialog.exceptionDialog(vmwareProxyWizard.getServiceProvider(),
					I18N.JI18N(164780, "Gateway address is invalid."));
			return false;
		}

		val = getPanel().getValueForAttrInPanel(
				"wizard_base.vmware vproxy nw options netmask",
				"vmware vproxy nw options netmask");
		if (!NetWorkerUtil.isValidIPV4(val.getStringValue())) {
			GwtDialog.exceptionDialog(vmwareProxyWizard.getServiceProvider(),
					I18N.JI18N(164781, "Netmask address is invalid."));
			return false;
		}

		return true;
	}

	/*
	 * Determines if we can proceed to the next page. A tree path must be
	 * selected and every network, deployment and credential field must have
	 * a value.
	 */
	@Override
	public boolean isPageValid() {

		// Without a tree there is no location to deploy to, so the page can never be valid until
		// setupTree builds one.
		if (currentVCenter == null) {
			return false;
		}
		if (currentVCenter.getSelectedItemPath() == null) {
			return false;
		}

		if (getPanel().getValueForAttrInPanel(
				"wizard_base.vmware vproxy nw options fqdn",
				"vmware vproxy nw options fqdn") == null) {
			return false;
		}
		if (getPanel().getValueForAttrInPanel(
				"wizard_base.vmware vproxy nw options dns",
				"vmware vproxy nw options dns") == null) {
			return false;
		}

		if (getPanel().getValueForAttrInPanel(
				"wizard_base.vmware vproxy nw options ipaddr",
				"vmware vproxy nw options ipaddr") == null) {
			return false;
		}
		if (getPanel().getValueForAttrInPanel(
				"wizard_base.vmware vproxy nw options gateway",
				"vmware vproxy nw options gateway") == null) {
			return false;
		}
		if (getPanel().getValueForAttrInPanel(
				"wizard_base.vmware vproxy nw options netmask",
				"vmware vproxy nw options netmask") == null) {
			return false;
		}
		if (getPanel().getValueForAttrInPanel(
				"wizard_base.vm proxy deployment option vm name",
				"vm proxy deployment option vm name") == null) {
			return false;
		}
		if (getPanel().getValueForAttrInPanel(
				"wizard_base.vm proxy deployment option timezone",
				"vm proxy deployment option timezone") == null) {
			return false;
		}
		if (getPanel().getValueForAttrInPanel(
				"wizard_base.vm proxy deployment option datastore",
				"vm proxy deployment option datastore") == null) {
			return false;
		}
		if (getPanel().getValueForAttrInPanel(
				"wizard_base.vmware vproxy nw options network",
				"vmware vproxy nw options network") == null) {
			return false;
		}
		if (getPanel().getValueForAttrInPanel(
				"wizard_base.vm proxy credentials root password",
				"vm proxy credentials root password") == null) {
			return false;
		}
		if (getPanel().getValueForAttrInPanel(
				"wizard_base.vm proxy credentials confirm root password",
				"vm proxy credentials confirm root password") == null) {
			return false;
		}
		if (getPanel().getValueForAttrInPanel(
				"wizard_base.vm proxy credentials admin password",
				"vm proxy credentials admin password") == null) {
			return false;
		}
		if (getPanel()
				.getValueForAttrInPanel(
						"wizard_base.vm proxy credentials confirm admin password",
						"vm proxy credentials confirm admin password") == null) {
			return false;
		}

		return true;
	}

	@Override
	public boolean getUserConfirmation() {
		return true;
	}

	public String getVCenterPath() {
		// Returns null when there is no tree, no selected leaf or no "path" on it; the review then
		// omits the vCenter Path row.
		String path = null;
		if (currentVCenter != null) {
			GtAttrList al = currentVCenter.getSelectedLeaf();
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
	 * Returns a string of panel attributes to be displayed.
	 * 
	 * @return a string of panel attributes to be displayed.
	 */
	@Override
	public String getReviewContents() {
		StringBuilder results = new StringBuilder();

		String path = getVCenterPath();
		if (path != null) {
			addReviewItem(results, I18N.JI18N(151593, "vCenter Path"), path);
		}

		addReviewItem(results, I18N.JI18N(164786, "FQDN (hostname.domain)"), getPanel()
				.getStringValueForAttrInPanel(
						"wizard_base.vmware vproxy nw options fqdn",
						"vmware vproxy nw options fqdn"));
		addReviewItem(results, I18N.JI18N(158396, "DNS"), getPanel()
				.getValueListForAttrInPanel(
						"wizard_base.vmware vproxy nw options dns",
						"vmware vproxy nw options dns").valueListToString());
		addReviewItem(results, I18N.JI18N(68631, "IP Address"), getPanel()
				.getStringValueForAttrInPanel(
						"wizard_base.vmware vproxy nw options ipaddr",
						"vmware vproxy nw options ipaddr"));
		addReviewItem(results, I18N.JI18N(158394, "Gateway"), getPanel()
				.getStringValueForAttrInPanel(
						"wizard_base.vmware vproxy nw options gateway",
						"vmware vproxy nw options gateway"));
		addReviewItem(results, I18N.JI18N(158395, "Netmask"), getPanel()
				.getStringValueForAttrInPanel(
						"wizard_base.vmware vproxy nw options netmask",
						"vmware vproxy nw options netmask"));
		addReviewItem(results, I18N.JI18N(96697, "VM Name"), getPanel()
				.getStringValueForAttrInPanel(
						"wizard_base.vm proxy deployment option vm name",
						"vm proxy deployment option vm name"));
		addReviewItem(results, I18N.JI18N(158388, "Timezone"), getPanel()
				.getStringValueForAttrInPanel(
						"wizard_base.vm proxy deployment option timezone",
						"vm proxy deployment option timezone"));
		addReviewItem(results, I18N.JI18N(149869, "Datastore"), getPanel()
				.getStringValueForAttrInPanel(
						"wizard_base.vm proxy deployment option datastore",
						"vm proxy deployment option datastore"));
		// The network field stores an identifier, so the review shows its name from the model
		// instead.
		addReviewItem(results, I18N.JI18N(450, "Network"), vcenterModel.getNetworkName(getPanel()
				.getStringValueForAttrInPanel(
						"wizard_base.vmware vproxy nw options network",
						"vmware vproxy nw options network")));
		// Passwords are masked and never placed in the review text.
		addReviewItem(results, I18N.JI18N(158399, "Root Password"), "********");
		addReviewItem(results, I18N.JI18N(158400, "Admin Password"), "********");

		// Return the result
		return results.toString();
	}

	@Override
	public GtAttrList getPageAttrs() {

		// Build the attribute list we will return.
		GtAttrList al = new GtAttrList();

		// Build the CLI options.
		StringBuilder options = new StringBuilder();

		// Append vCenter type if we have it.
		String vCenterName = getPanel().getStringValueForAttrInPanel(
				"wizard_base.proxy config type vcenter",
				"proxy config type vcenter");
		if (vCenterName != null) {
			// Every option ends with one space, so the built string always ends with a trailing
			// space; -v is added only when a vCenter was chosen.
			options.append("-v ").append(vCenterName).append(" ");
		}

		/**
		 * We have to walk our path and select from that the esx servers, etc.
		 */
		addVCenterPath(options);

		// Append Hostname
		options.append("-h ").append(
				getPanel().getStringValueForAttrInPanel(
						"wizard_base.vmware vproxy nw options fqdn",
						"vmware vproxy nw options fqdn")).append(" ");
		// Append DNS
		GtValueList vl = getPanel().getValueListForAttrInPanel(
				"wizard_base.vmware vproxy nw options dns",
				"vmware vproxy nw options dns");
		options.append("-o ");
		for (int i =0; i < vl.size(); i++) {
			options.append(vl.valueAt(i).getStringValue());
			if (i < vl.size()-1) {
				options.append(",");
			}
		}
		options.append(" ");

		// Append IPAddr
		options.append("-i ").append(
				getPanel().getStringValueForAttrInPanel(
						"wizard_base.vmware vproxy nw options ipaddr",
						"vmware vproxy nw options ipaddr")).append(" ");
		// Append Gateway
		options.append("-g ").append(
				getPanel().getStringValueForAttrInPanel(
						"wizard_base.vmware vproxy nw options gateway",
						"vmware vproxy nw options gateway")).append(" ");
		// Append Netmask
		options.append("-m ").append(
				getPanel().getStringValueForAttrInPanel(
						"wizard_base.vmware vproxy nw options netmask",
						"vmware vproxy nw options netmask")).append(" ");
		// Append VM Name
		options.append("-n '").append(
				getPanel().getStringValueForAttrInPanel(
						"wizard_base.vm proxy deployment option vm name",
						"vm proxy deployment option vm name")).append("' ");
		// Append Timezone
		options.append("-t ").append(
				getPanel().getStringValueForAttrInPanel(
						"wizard_base.vm proxy deployment option timezone",
						"vm proxy deployment option timezone")).append(" ");
		// Append datastore
		options.append("-d ").append(
				vcenterModel.getDatastoreMoref(
				getPanel().getStringValueForAttrInPanel(
						"wizard_base.vm proxy deployment option datastore",
						"vm proxy deployment option datastore"))).append(" ");
		// Append Network
		options.append("-w ").append(
				getPanel().getStringValueForAttrInPanel(
						"wizard_base.vmware vproxy nw options network",
						"vmware vproxy nw options network")).append(" ");

		al.addAttr(new GtAttr("proxy_management_type_cli", new GtValue(
				options.toString())));
		// Passwords are passed as separate attributes and never written into the CLI options
		// string.
		al.addAttr(new GtAttr("vproxy admin passwd", getPanel()
				.getValueForAttrInPanel(
						"wizard_base.vm proxy credentials admin password",
						"vm proxy credentials admin password")));
		al.addAttr(new GtAttr("vproxy root passwd", getPanel()
				.getValueForAttrInPanel(
						"wizard_base.vm proxy credentials root password",
						"vm proxy credentials root password")));
		return al;
	}

	/**
	 * Adds the vCenter tree path to the appropriate options.
	 */
	public void addVCenterPath(StringBuilder options) {
		GtValue val = getPanel().getValueForAttrInPanel(
				"wizard_base.vproxy conf deply tree browse",
				"vproxy conf deply tree browse");

		/**
		 * Walk our path and start building up all the resource pools for root
		 * cluster/host.
		 */
		if (val != null) {
			// Our entrance.
			GtAttrList current = val.getAttrListValue();
			GtValue lastResourecePool = null;

			// Get the attribute list.
			while (current != null) {
				String type = current.getSingleValueForAttr("object_type").getStringValue();
				if (type.equals("host")) {
					// Every host on the path adds its own -e, while only the deepest resource pool
					// is kept for -r; clusters add nothing. E.g. cluster, host H, pool A, pool B
					// gives "-e H -r B". The GtValue itself is appended, so its string form is
					// what appears.
					options.append("-e ").append(current.getSingleValueForAttr("host-moref-id")).append(" ");
				} else if (type.equals("resource-pool")) {
					lastResourecePool = current.getSingleValueForAttr("moref-id");
				}
				
				val = current.getSingleValueForAttr("children");
				current = val == null ? null : val.getAttrListValue();
			}

			// Append our resource pool.
			if (lastResourecePool != null) {
				options.append("-r ").append(lastResourecePool).append(" ");
			}
		}
	}
}
