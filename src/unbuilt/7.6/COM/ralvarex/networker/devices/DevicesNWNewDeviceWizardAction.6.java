/*
 * Builds and runs a wizard that adds storage-system devices to the backup server, along with their
 * storage nodes, pools, label templates, storage-unit directories and an SNMP managed-app entry.
 * The SNMP page is first filled by preloadSNMPPage from any managed app already registered for the
 * host, and processSNMPPage gates the Next button. processReviewPage turns the device table and
 * SNMP settings into a queue of wizard actions on actionFactory and shows their summary.
 * processWizardActions then runs that queue. The inner action classes share outer state:
 * storageUnitName, the storage-unit flags and dedicatedStorageNodes.
 */
package COM.ralvarex.networker.devices;
import COM.ralvarex.ddomain.config.DDomainManagedAppHandler;
import COM.ralvarex.gems.sadmin.NMCConfigWizardAction;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;

public class DevicesNWNewDeviceWizardAction extends BasicAction implements GtActionListener {
	private GwtWizard wizard;
	/**
	 * Port the trap daemon uses now; processReviewPage queues a port change only when the page's
	 * value differs from it.
	 */
	private int trapdPort;
	/**
	 * Saved and restored by the enable/disable methods so that a nested call does not clear an
	 * outer caller's setting.
	 */
	private boolean updatingField;
	/**
	 * Guards preloadSNMPPage so the page is filled from the host only once, unless the caller
	 * forces a reload.
	 */
	private boolean loadedSNMPPage;
	/**
	 * Together with createdStorageUnit, decides whether MakeStorageUnitAction creates or deletes
	 * the storage unit itself. Shared by every such action, so only the first invoke creates it.
	 */
	private boolean storageUnitExists;
	private boolean createdStorageUnit;
	/**
	 * Storage nodes known to be dedicated; AddDeviceAction compares against it to decide whether
	 * the review shows the dedicated flag.
	 */
	private TreeSet<String> dedicatedStorageNodes;
	/**
	 * Device table rows; each row feeds one AddDeviceAction and may add a storage node, pool or
	 * labelling action.
	 */
	private DeviceDataModel currentDeviceList;
	private RemoteAgentWizard.WizardActionFactory actionFactory;
	/**
	 * Managed app found for the host by preloadSNMPPage, or null; processReviewPage compares the
	 * page against it.
	 */
	private GtObject existingManagedApp;
	/**
	 * Storage unit name that prefixes every device path and every directory made by
	 * MakeStorageUnitAction.
	 */
	private String storageUnitName;
	private static final String CONFIGURE_BUTTON = I18N.JI18N(16425, "Configure");

	public void preloadSNMPPage(boolean ignoreMapp) {
		// Runs when forced or on the first visit. The flag below is set even when the body is
		// skipped.
		if (ignoreMapp || !loadedSNMPPage) {
			GtAttrList al;
			GtValue communityString = null;
			GtValueList existingTraps = null;
			String ddrName = getDDSystemName();
			// Both start true, so with no host name or no matching managed app both checkboxes
			// default to on.
			boolean gatherUsage = true;
			boolean receiveTraps = true;
			GtObjectList existingManagedApps =
					ddrName != null ? NMCConfigWizardAction.getManagedAppsForHost(this.getServiceProvider(),
							ddrName) : null;
			existingManagedApp = null;
			// Only the first managed app for the host is examined, and it is used only if its name
			// matches.
			if (existingManagedApps != null && existingManagedApps.size() > 0) {
				GtObject mapp = existingManagedApps.objectAt(0);
				if (mapp.getAttrList().getSingleValueForAttr("name").getStringValue().equals("DataDomain")) {
					existingManagedApp = mapp;
					GtAttrList attributes =
					        mapp.getAttrList().getSingleValueForAttr("attributes").getAttrListValue();
					communityString = attributes.getSingleValueForAttr("community_string");
					// An absent or empty community string means usage gathering was off.
					if (communityString == null || communityString.getStringValue().length() == 0) {
						gatherUsage = false;
					}
					existingTraps = attributes.getValueListForAttr("enabled traps");
					// An empty list stands in for a missing one so the trap table is built from
					// the existing selection rather than from null.
					if (existingTraps == null) {
						existingTraps = new GtValueList();
					}
					GtValue val = mapp.getAttrList().getSingleValueForAttr("app_feature");
					if (val == null || !val.getStringValue().equals("managed_event")) {
						receiveTraps = false;
					}
				}
			}
			GtAttr traps = DDomainManagedAppHandler.buildTrapTableInstance(existingTraps);
			traps.setName("traps");
			al = new GtAttrList();
			al.addAttr(traps);
			GtAttr attr = new GtAttr("community string", 6);
			if (communityString != null) {
				attr.addValue(communityString);
			}
			al.addAttr(attr);
			al.addAttr(new GtAttr("trapd_port", new GtValue(trapdPort)));
			al.addAttr(new GtAttr("gather usage", new GtValue(gatherUsage)));
			al.addAttr(new GtAttr("snmp traps", new GtValue(receiveTraps)));
			// One composite attribute holds all five SNMP fields and is set under each field's
			// path on the panel.
			attr = new GtAttr("ddomain", new GtValue(al));
			wizard.getPanel().setAttr("ddomain.traps", attr);
			wizard.getPanel().setAttr("ddomain.community string", attr);
			wizard.getPanel().setAttr("ddomain.trapd_port", attr);
			wizard.getPanel().setAttr("ddomain.gather usage", attr);
			wizard.getPanel().setAttr("ddomain.snmp traps", attr);

			// The warning text is empty when no managed app exists, which leaves the comment
			// blank.
			attr =
					new GtAttr("text", new GtValue(existingManagedApp != null
							? NetWorkerConstants.GTA_EXISTING_MAP_WARNING : ""));
			al = new GtAttrList();
			al.addAttr(attr);
			wizard.getPanel().updateMeta(new GtAttr("managed app exists comment", new GtValue(al)));
		}
		loadedSNMPPage = true;
	}

	public void processSNMPPage() {
		GtValue val = RemoteAgentWizard.getValueForAttr(wizard, "ddomain.gather usage", "gather usage");
		boolean disable = false;
		// Next is disabled only when usage gathering is checked and the community string is null
		// or empty. With gathering unchecked, Next stays enabled whatever the string holds.
		if (val != null && val.getBooleanValue()) {
			String cStr = getValueFromWizard("ddomain.community string", "community string");
			disable = cStr == null || cStr.equals("");
		}
		wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
		if (disable) {
			wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
		} else {
			wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
		}
	}

	public void enableDisableGatherUsage() {
		boolean prevUpdatingField = updatingField;
		updatingField = true;
		GtValue val = RemoteAgentWizard.getValueForAttr(wizard, "ddomain.gather usage", "gather usage");
		boolean disable = true;
		// A missing value counts as unchecked, so the community string field becomes read-only.
		if (val != null && val.getBooleanValue()) {
			disable = false;
		}
		updateComponentReadOnlyState(disable, "ddomain.community string");
		updatingField = prevUpdatingField;
	}

	public void enableDisableSNMPTraps() {
		boolean prevUpdatingField = updatingField;
		updatingField = true;
		GtValue val = RemoteAgentWizard.getValueForAttr(wizard, "ddomain.snmp traps", "snmp traps");
		boolean disable = true;
		if (val != null && val.getBooleanValue()) {
			disable = false;
		}
		// All four trap-related fields follow the single SNMP-traps checkbox.
		updateComponentReadOnlyState(disable, "port comment");
		updateComponentReadOnlyState(disable, "ddomain.trapd_port");
		updateComponentReadOnlyState(disable, "ddomain.traps");
		updateComponentReadOnlyState(disable, "reset to default");
		updatingField = prevUpdatingField;
	}

	public GtAttr getTraps() {
		// Expects the traps table to be present; each row is read for its "enable trap" flag.
		GtValueList vl = RemoteAgentWizard.getValueListForAttr(wizard, "ddomain.traps", "traps");
		GtAttr traps = new GtAttr("enabled traps", 6);
		for (int i = 0; i < vl.size(); i++) {
			GtAttrList al = vl.valueAt(i).getAttrListValue();
			if (al.getSingleValueForAttr("enable trap").getBooleanValue()) {
				// Only the names of enabled rows are copied, in table order, so processReviewPage
				// can compare the result with the stored trap list.
				traps.addValue(al.getSingleValueForAttr("trap name").makeCopy());
			}
		}
		return traps;
	}

	public boolean hasLabelTemplate(String name) {
		GtObjectList res = null;
		new GtValueList();
		try {
			NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
			GtAttrList showList = new GtAttrList();
			showList.addAttr(new GtAttr("name", new GtValue("string")));

			GtAttrList query = new GtAttrList();
			query.addAttr(new GtAttr("name", new GtValue(name)));

			// Asks the server for label resources with this name. Any result means the template
			// already exists.
			res = node.performRapQuery("NSR label", query, "networker/query_resources", showList);
			if (res != null && res.size() > 0) {
				return true;
			}
		} catch (Exception e) {
			// On failure the error is shown and false is returned, so the caller queues a label
			// template action.
			GwtDialog.exceptionDialog(this.getServiceProvider(), e);
			return false;
		}
		return false;
	}

	public void processReviewPage() {
		NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();

		// Actions from an earlier review visit are dropped, so going back and forth does not queue
		// duplicates.
		actionFactory.clearWizardActions();

		Hashtable<String, GtAttrList> newStorageNodes = new Hashtable<String, GtAttrList>();
		Hashtable<String, GtAttrList> newPools = new Hashtable<String, GtAttrList>();
		Hashtable<String, TreeSet<String>> poolToDevList = new Hashtable<String, TreeSet<String>>();

		boolean usingPools = RemoteAgentWizard.getValueForAttr(wizard, "ddomain.use pools", "use pools")
				.getBooleanValue();
		for (int i = 0; i < currentDeviceList.size(); i++) {
			GtAttrList row = currentDeviceList.valueAt(i).getAttrListValue();
			String sNode = row.getSingleValueForAttr("storage_node").getStringValue();
			if (row.getSingleValueForAttr("new stnode").getBooleanValue()) {
				// Keyed by node name, so several rows on the same new node yield one storage-node
				// action (the last row wins).
				newStorageNodes.put(sNode, row);
			}
			if (usingPools) {
				String name = row.getSingleValueForAttr("pool_name").getStringValue();
				if (row.getSingleValueForAttr("new pool").getBooleanValue()) {
					newPools.put(name, row);
				}
				// Collects the device names of every pool, new or existing. New pools are later
				// removed from this map, so what remains is existing pools to modify.
				TreeSet<String> devList = poolToDevList.get(name);
				if (devList == null) {
					devList = new TreeSet<String>();
					poolToDevList.put(name, devList);
				}
				String devName = row.getSingleValueForAttr("device_name").getStringValue();
				devList.add(devName);
			}
		}

		if (getBooleanFromWizard("configuration type", NetWorkerConstants.GTV_DDOMAIN_BROWSE)) {
			TreeSet<String> newPaths = new TreeSet<String>();
			getBrowserContents("ddomain.device tree", "device tree", newPaths);
			// Priority counts down in sorted order. For paths a, b and c the counts are 3, 2 and
			// 1, so getPriority returns 703, 702 and 701.
			Iterator<String> it = newPaths.iterator();
			int count = 0;
			while (it.hasNext()) {
				MakeStorageUnitAction action = new MakeStorageUnitAction(it.next(), newPaths.size() - count++);
				actionFactory.addWizardAction(action);
			}
		}
		Enumeration<GtAttrList> newSNAl = newStorageNodes.elements();
		while (newSNAl.hasMoreElements()) {
			WizardResourceAction action = new AddStorageNodeAction();
			action.setupAction(newSNAl.nextElement());
			actionFactory.addWizardAction(action);
		}
		for (int i = 0; i < currentDeviceList.size(); i++) {
			GtAttrList row = currentDeviceList.valueAt(i).getAttrListValue();
			WizardResourceAction action =
					new AddDeviceAction(getValueFromWizard("ddomain.ost username", "ost username"),
							getValueFromWizard("ddomain.ost password", "ost password"));
			action.setupAction(row);
			actionFactory.addWizardAction(action);
		}
		if (usingPools) {
			Enumeration<String> npKeys = newPools.keys();
			while (npKeys.hasMoreElements()) {
				String name = npKeys.nextElement();
				// Removing the new pool here leaves only existing pools for the ModifyPoolAction
				// loop below.
				TreeSet<String> devList = poolToDevList.remove(name);
				WizardResourceAction action = new AddPoolAction(devList);
				action.setupAction(newPools.get(name));
				actionFactory.addWizardAction(action);
				// A label template is queued only when the server has none with the pool's name.
				if (!hasLabelTemplate(name)) {
					action = new AddLabelTemplateAction();
					action.setupAction(newPools.get(name));
					actionFactory.addWizardAction(action);
				}
			}
			Enumeration<String> modPools = poolToDevList.keys();
			while (modPools.hasMoreElements()) {
				String name = modPools.nextElement();
				TreeSet<String> devList = poolToDevList.get(name);
				WizardResourceAction action = new ModifyPoolAction(devList);
				GtAttrList al = new GtAttrList();
				al.addAttr(new GtAttr("name", new GtValue(name)));
				action.setupAction(al);
				actionFactory.addWizardAction(action);
			}
		}

		boolean equals = false;
		boolean newSnmpTraps = RemoteAgentWizard.getValueForAttr(wizard, "ddomain.snmp traps", "snmp traps")
				.getBooleanValue();
		// Without an existing app, equals stays false and a create action is queued.
		if (existingManagedApp != null) {
			GtValue attributes = existingManagedApp.getAttrList().getSingleValueForAttr("attributes");
			GtValue communityString =
					attributes.getAttrListValue().getSingleValueForAttr("community_string");
			GtValue val = RemoteAgentWizard.getValueForAttr(wizard, "ddomain.gather usage", "gather usage");
			GtValue newCommunityString = null;
			// When usage gathering is unchecked the new string is null. An existing app that has a
			// community string then counts as changed.
			if (val != null && val.getBooleanValue()) {
				newCommunityString =
						RemoteAgentWizard.getValueForAttr(wizard, "ddomain.community string", "community string");
			}
			if ((communityString != null && newCommunityString != null && communityString
					.equals(newCommunityString))
					|| (communityString == null && newCommunityString == null)) {
				GtValue features = existingManagedApp.getAttrList().getSingleValueForAttr("app_feature");
				boolean snmpTraps = features != null && features.getStringValue().equals("managed_event");
				// Matching trap settings mean equal. When traps are off, trap lists are not
				// compared; when they are on, the stored and selected trap lists must also match.
				if (snmpTraps == newSnmpTraps) {
					if (!snmpTraps) {
						equals = true;
					} else {
						GtValueList existingTraps =
								attributes.getAttrListValue().getValueListForAttr("enabled traps");
						GtValueList newExistingTraps = getTraps().getValueList();
						if ((existingTraps != null && newExistingTraps != null && existingTraps
								.equals(newExistingTraps)) || existingTraps == null && newExistingTraps == null) {
							equals = true;
						}
					}
				}
			}
		}
		if (!equals) {
			// The flag is true when no managed app exists yet.
			CreateManagedAppAction action = new CreateManagedAppAction(existingManagedApp == null);
			actionFactory.addWizardAction(action);
		}

		// The port is compared only when traps are enabled; otherwise any edit to it is ignored.
		if (newSnmpTraps) {
			int newPort = RemoteAgentWizard.getValueForAttr(wizard, "ddomain.trapd_port", "trapd_port").getIntValue();
			if (newPort != trapdPort) {
				ChangeTrapdPortAction action = new ChangeTrapdPortAction(newPort);
				actionFactory.addWizardAction(action);
			}
		}

		if (usingPools) {
			for (int i = 0; i < currentDeviceList.size(); i++) {
				GtAttrList row = currentDeviceList.valueAt(i).getAttrListValue();
				// Labelling is queued per device row, and only when pools are in use.
				if (row.getSingleValueForAttr("pools label").getBooleanValue()) {
					LabelDevicesAction action = new LabelDevicesAction(row);
					actionFactory.addWizardAction(action);
				}
			}
		}

		wizard.setNextButtonName(CONFIGURE_BUTTON);
		wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
		// The review text is built from the queued actions, so it must follow every
		// addWizardAction call above.
		String results = actionFactory.buildReviewContents();
		GtAttr attr = new GtAttr("review_contents", new GtValue(results));
		wizard.getPanel().setAttr("review_contents", attr);
	}

	public void processFinishPage() {
		wizard.setNextButtonName(GwtWizard.FINISH_BUTTON);
		wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
	}

	public void processWizardActions() {
		// Runs the actions queued by processReviewPage; the combined result text goes to the
		// results page.
		String results = actionFactory.invokeWizardActions();
		GtAttr attr = new GtAttr("results", new GtValue(results));
		wizard.getPanel().setAttr("results", attr);
	}

	public class MakeStorageUnitAction extends RemoteAgentWizardInteractionApi.WizardAction {
		public MakeStorageUnitAction(String path, int priority) {
			this.path = path;
			this.priority = priority;
		}

		public String getName() {
			return path;
		}

		public String getActionTitle() {
			return I18N.JI18N(83171, "Adding new storage unit");
		}

		public int getPriority() {
			// 700 plus the countdown from processReviewPage, so storage-unit directories rank
			// above storage nodes (600) and devices (500).
			return 700 + priority;
		}

		private String getFullPath() {
			// For storage unit "su" and path "/d1", with "/" as the separator, the full path is
			// "/su/d1".
			return getPathSep() + storageUnitName + path;
		}

		public String getReviewContents() {
			StringBuffer results = new StringBuffer("\n<table align=left frame=void cellpadding=0 cellspacing=1>");
			addReviewItem(results, I18N.JI18N(78480, "Storage Unit"), getFullPath());
			results.append("</table>");
			return results.toString();
		}

		public String invokeAction() throws Exception {
			// The storage unit is created at most once per wizard and never when it already
			// exists; the shared flag records that this wizard made it.
			if (!createdStorageUnit && !storageUnitExists) {
				callDDCLFunction("path", storageUnitName, "ddsm/ddcl_create_stunit");
				createdStorageUnit = true;
			}
			callDDCLFunction("path", getFullPath(), "ddsm/ddcl_mkdir");
			Object arguments[] = new Object[] {getFullPath()};
			return GstMessageFormat.format(I18N.JI18N(83172, "Successfully added Storage Unit \"{0}\""),
					arguments);
		}

		public String undo() throws Exception {
			callDDCLFunction("path", getFullPath(), "ddsm/ddcl_rmdir");
			// The unit is deleted only if this wizard created it. The flag is cleared so later
			// undos do not delete it again.
			if (createdStorageUnit && !storageUnitExists) {
				callDDCLFunction("path", storageUnitName, "ddsm/ddcl_delete_stunit");
				createdStorageUnit = false;
			}
			Object arguments[] = new Object[] {getFullPath()};
			return GstMessageFormat.format(I18N.JI18N(78452, "Successfully rolled back \"{0}\""), arguments)
					+ "<BR>";
		}

		/**
		 * Path under the storage unit, also used as the action's name.
		 */
		String path;
		/**
		 * Countdown position assigned by processReviewPage, added to the base priority.
		 */
		int priority;
	}

	public class AddStorageNodeAction extends WizardResourceAction {
		public AddStorageNodeAction() {
			// Storage-node actions use priority 600.
			super("NSR Storage Node", I18N.JI18N(2946, "Storage Node"), 600, true, false);
		}

		@Override
		public void setupAction(GtAttrList device) {
			resourceName = device.getSingleValueForAttr("storage_node").getStringValue();
			resourceAttrs = new GtAttrList();
			// The row's storage_node attribute, renamed, becomes the new resource's name.
			GtAttr attr = device.getAttr("storage_node").makeCopy();
			attr.setName("name");
			resourceAttrs.addAttr(attr);
		}

		@Override
		public void addAttrsReviewContents(StringBuffer results) {
			addReviewItem(results, I18N.JI18N(16832, "Storage Node Name"), resourceName);
		}
	}

	public class AddDeviceAction extends WizardResourceAction {

		public AddDeviceAction(String username, String password) {
			// Device actions use priority 500.
			super("NSR device", I18N.JI18N(78453, "Data Domain Device"), 500, true, false);
			this.username = username;
			this.password = password;
		}

		@Override
		public void setupAction(GtAttrList device) {
			resourceAttrs = new GtAttrList();

			GtAttr attr = device.getAttr("device_name").makeCopy();
			attr.setName("name");
			String devName = getDDSystemName();
			resourceName = attr.getValueList().valueAt(0).getStringValue();
			resourceAttrs.addAttr(attr);

			resourceAttrs.addAttr(new GtAttr("media type", new GtValue("Data Domain")));

			attr = device.getAttr("storage unit").makeCopy();
			attr.setName("device access information");
			GtValue val = attr.getValueList().valueAt(0);
			String stPath = val.getStringValue();
			// Normalises the path to start with the separator and drop one trailing separator,
			// then ensures it lies under the storage unit. With unit "su", "dir1/" becomes
			// "/su/dir1", while "su/dir1" stays "/su/dir1".
			if (!stPath.startsWith(getPathSep())) {
				stPath = getPathSep() + stPath;
			}
			if (stPath.endsWith(getPathSep())) {
				stPath = stPath.substring(0, stPath.length() - 1);
			}
			// A path that is exactly the unit itself is nested again, so "su" becomes "/su/su".
			if (stPath.equals(getPathSep() + storageUnitName)
					|| !stPath.startsWith(getPathSep() + storageUnitName + getPathSep())) {
				stPath = getPathSep() + storageUnitName + stPath;
			}
			// The access string becomes "<system name>:<path>", written into the first value of
			// the copied attribute.
			val.setStringValue(devName + ":" + stPath);
			resourceAttrs.addAttr(attr);

			resourceAttrs.addAttr(new GtAttr("dedicated storage node", new GtValue(device.getSingleValueForAttr(
					"dedicated snode").getBooleanValue() ? "Yes" : "No")));

			resourceAttrs.addAttr(new GtAttr("remote user", new GtValue(username)));
			resourceAttrs.addAttr(new GtAttr("password", new GtValue(password)));
			resourceAttrs.addAttr(new GtAttr("target sessions", new GtValue("1")));
			resourceAttrs.addAttr(new GtAttr("max sessions", new GtValue("10")));

			// Meta attribute naming the two credential fields under "client_encr".
			GtAttrList al = new GtAttrList();
			al.addAttr(new GtAttr("remote user", 9));
			al.addAttr(new GtAttr("password", 9));
			GtAttr encrMetaAttr = new GtAttr("client_encr", new GtValue(al));

			resourceMetaAttrs = new GtAttrList();
			resourceMetaAttrs.addAttr(encrMetaAttr);
		}

		@Override
		public void addAttrsReviewContents(StringBuffer results) {
			addReviewItem(results, I18N.JI18N(78454, "Data Domain Device Name"), resourceName);
			addReviewItem(results, I18N.JI18N(78455, "Device Access Information"), resourceAttrs
					.getSingleValueForAttr("device access information").getStringValue());

			boolean isDedicated =
					resourceAttrs.getSingleValueForAttr("dedicated storage node").getStringValue()
							.equals("Yes");
			// Names that are not in rd= form count as not dedicated, so a dedicated device always
			// shows the flag.
			boolean wasDedicated = false;
			// If the resource name is of the form rd=<host>:<path>, then we know the name, we can check if
			// it was dedicated or not. If not, we don't know for sure.
			if (resourceName.startsWith("rd=")) {
				int index = resourceName.indexOf(':');
				if (index > 0) {
					// For "rd=nodeA:/path", this takes "nodeA". If nodeA is in the dedicated set
					// and the device is dedicated, no line is added.
					String name = resourceName.substring(3, index);
					if (dedicatedStorageNodes.contains(name)) {
						wasDedicated = true;
					}
				}
			}
			// The dedicated flag appears in the review only when it differs from what is known.
			if (isDedicated != wasDedicated) {
				addReviewItem(results, I18N.JI18N(81369, "Dedicated Storage Node"), isDedicated ? "Yes" : "No");
			}
		}

		/**
		 * Credentials passed in from the wizard and stored as the device's remote user and
		 * password.
		 */
		String username;
		String password;
	}
}
