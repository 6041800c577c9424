package COM.ralvarex.networker.devices;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.remote.RemoteCommunicationApiImpl;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Devices_New_Device action class.
 */
public class DevicesNWNewDeviceWizardAction extends BasicAction implements
		GtActionListener {
	private GwtWizard wizard;
	private boolean isNW80 = false;
	private boolean isNW81 = false;
	private boolean selectingInTable;

	private boolean updatingField;
	private boolean loadedAFTDTree;
	private boolean loadedAFTDSNDomain;
	private boolean noLablingNeeded;

	private GtValueList storageNodes;
	private GtValueList existingDDDevices;
	private GtValueList existingCTDevices;
	private GtValueList existingAFTDDevices;
	private GtValueList existingOtherDevices;
	private TreeSet<String> dedicatedStorageNodes;

	private AFTDDataModel currentAFTDList;

	private RemoteCommunicationApiImpl remoteCommApi;
	private String filesystem;
	private String datazoneID;

	private static final String DEFAULT_DEVICE_NAME = I18N.JI18N(91653,
			"<Enter a device name>");

	private static final String QUESTION_ENABLE_POOL = I18N
			.JI18N(101734,
					"Pool {0} is disabled. Do you wish to enable it so that it can be used for labeling?");

	/**
	 * Pools the user has agreed to enable for labeling.
	 */
	private Set<String> poolsToBeEnabled = new HashSet<String>();

	public String getDatazoneID() {
		// The value is cached once found. An empty or failed query leaves it null, so the next
		// call queries again.
		if (datazoneID != null)
			return datazoneID;

		NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
		GtAttrList showList = new GtAttrList();
		GtAttrList query = new GtAttrList();
		showList
				.addAttr(new GtAttr("datazone id",
						new GtValue("string")));
		try {
			// Exceptions are printed and swallowed, so callers get null on failure.
			GtObjectList res = node.performRapQuery("NSR", query,
					"networker/query_resources", showList);
			if (res != null && res.size() != 0)
				datazoneID = res
						.objectAt(0)
						.getAttrList()
						.getSingleValueForAttr(
								"datazone id")
						.getStringValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return datazoneID;
	}

	/**
	 * Returns {@code true} if panel indicates network path used to access AFTD
	 * volumes.
	 * 
	 * @return {@code true} if network path is used to access AFTD volumes
	 */
	public boolean useNetworkPath() {
		// The network path option is honoured only when isNW80 is set, whatever the panel holds.
		if (!isNW80)
			return false;
		GtValue val = getPanel().getValueForAttrInPanel(
				"aftd.aftd storage is remote",
				"aftd storage is remote");
		boolean nwPath = false;
		if (val != null && val.getBooleanValue())
			nwPath = true;
		return nwPath;
	}

	/**
	 * Returns the Share name, i.e. \\host\share
	 * 
	 * @return Returns the Share name
	 */
	public String getShareName() {
		String share = getPanel().getStringValueForAttrInPanel(
				"aftd.aftd network path", 
				"aftd network path");
		if (share == null)
			return null;
		
		String pathSep = "\\";
		// Any forward slash makes "/" the separator; otherwise backslash is assumed. Only one
		// trailing separator is removed, e.g. "\\host\share\" becomes "\\host\share".
		if (share.contains("/"))
			pathSep = "/";
		
		// remove the trailing path separator
		if (share.endsWith(pathSep))
			share = share.substring(0, share.length()-1);
		
		return share;
	}

	/**
	 * Enable/Disable network path to AFTD volume depending on values in panel.
	 */
	public void enableDisableNetworkPath() {
		// The previous value is saved and restored rather than reset, so an update already in
		// progress keeps its guard.
		boolean prevUpdatingField = updatingField;
		updatingField = true;

		boolean disable = !useNetworkPath();
		updateComponentReadOnlyState(disable,
				"aftd.aftd network path");

		updatingField = prevUpdatingField;
	}

	/**
	 * Update panel with data from AFTD.
	 */
	public void updateAFTDBrowseValue() {
		GtAttr attr = new GtAttr("browse value", 6);
		for (int i = 0; i < currentAFTDList.size(); i++) {
			GtAttrList row = currentAFTDList.valueAt(i).getAttrListValue();
			attr.addValue(row
					.getSingleValueForAttr("device path"));
		}
		GtAttrList al = new GtAttrList();
		al.addAttr(attr);
		GtAttr base = new GtAttr("aftd", new GtValue(al));
		getPanel().setAttr("aftd.browse value", base);
	}

	/**
	 * Check if Storage Node page is specified incorrectly.
	 * 
	 * @return true, if storage Node page is not specified correctly.
	 */
	private boolean isAFTDStNodePageInvalid() {
		boolean isInvalid = false;

		// A storage node is always required. With a network path, the path is required, and an NFS
		// path needs only a user while other shares need a user and password. Local use needs a
		// path only in manual mode.
		if (!isStorageNodeSpecified()) {
			isInvalid = true;
		} else {
			if (useNetworkPath()) {
				if (!isNetworkPathSpecified()) {
					isInvalid = true;
				} else {
					if (isNFSPathSpecified()) {
						if (!isUsernameSpecified())
							isInvalid = true;
					} else if (!isUsernameAndPasswordSpecified())
						isInvalid = true;
				}
			} else if (useManualDevicePath() && !isManualPathSpecified())
				isInvalid = true;
		}
		return isInvalid;

	}

	/**
	 * Check if storage node specified.
	 * 
	 * @return true, if storage node specified.
	 */
	private boolean isStorageNodeSpecified() {
		if (getPanel().getStringValueForAttrInPanel(
				"aftd.storage_node",
				"storage_node") == null)
			return false;
		return true;
	}

	/**
	 * @return true, if manual path should be specified
	 */
	private boolean useManualDevicePath() {
		// The browse radio value differs between isNW80 and older servers.
		if (getPanel().isRadioSelectedInPanel(
				"browse or manual",
				isNW80 ? NetWorkerConstants.GTV_BROWSE_AFTD
						: NetWorkerConstants.GTV_BROWSE_AFTD_PRE_80))
			return false;
		return true;
	}

	/**
	 * Check if manual path specified.
	 * 
	 * @return true, if manual path specified.
	 */
	private boolean isManualPathSpecified() {
		if (getPanel().getStringValueForAttrInPanel(
				"aftd.manual path",
				"manual path") == null)
			return false;
		return true;
	}

	/**
	 * Check if remote user name and password specified.
	 * 
	 * @return true, if remote user name and password specified.
	 */
	private boolean isUsernameAndPasswordSpecified() {
		if (getPanel().getStringValueForAttrInPanel(
				"aftd.remote user",
				"remote user") != null
				&& getPanel().getStringValueForAttrInPanel(
						"aftd.password",
						"password") != null)
			return true;
		return false;
	}

	/**
	 * Check if remote username specified.
	 * 
	 * @return true, if remote username specified.
	 */
	private boolean isUsernameSpecified() {
		if (getPanel().getStringValueForAttrInPanel(
				"aftd.remote user",
				"remote user") == null)
			return false;
		return true;
	}

	/**
	 * Check if network share path specified.
	 * 
	 * @return true, if network share path specified.
	 */
	private boolean isNetworkPathSpecified() {
		if (getPanel().getStringValueForAttrInPanel(
				"aftd.aftd network path",
				"aftd network path") == null)
			return false;
		return true;
	}
	
	private boolean isNFSPath(String path) {

		// if path is null then its not NFS
		if (path == null)
			return false;
		
		int colonIndex = path.indexOf(":");
		int slashIndex = path.indexOf('/');

		// NFS form is recognised only when isNW81 is set and the path is not a UNC share. It must
		// be "host:" with the colon last and no slash, or have a colon before the first slash. For
		// example "nas:/export/aftd" has the colon at 3 and the slash at 4, so it is NFS; "C:\dir"
		// and ":/x" are not.
		if (isNW81 && !path.startsWith("\\\\")) {
			if ((colonIndex > 0 && slashIndex < 0 && colonIndex == path.length() - 1)
					|| (colonIndex > 0 && slashIndex > 0 && colonIndex < slashIndex))
				return true;
		}
		return false;
	}

	/**
	 * Check if the path specified for network share is of NFS type.
	 * 
	 * @return true, if the path specified for network share is of NFS type
	 */
	private boolean isNFSPathSpecified() {
		String path = getPanel().getStringValueForAttrInPanel(
				"aftd.aftd network path",
				"aftd network path");

		return isNFSPath(path);
	}

	/**
	 * Process Storage Node page.
	 */
	public void processAFTDStNodePage(boolean clearDevices, boolean snChanged) {
		if (clearDevices) {
			// Devices are rebuilt only when the user has come back from a later page, because they
			// were made for the previous storage node.
			if (wizard.getFurthestPage() != wizard.getCurrentPage())
				clearAFTDDevices(true);
		}

		if (snChanged) {
			String hostname = getPanel().getStringValueForAttrInPanel(
					"aftd.storage_node",
					"storage_node");
			boolean dedicatedValue = dedicatedStorageNodes.contains(hostname);
			GtAttr attr = new GtAttr("aftd dedicated snode",
					new GtValue(dedicatedValue));
			GtAttrList al = new GtAttrList();
			al.addAttr(attr);
			GtAttr base = new GtAttr("aftd", new GtValue(
					al));
			getPanel().setAttr("aftd.aftd dedicated snode",
					base);
			
			// The dedicated flag is locked when there is no default storage node or when the
			// chosen host is the default.
			updateComponentReadOnlyState(
					currentAFTDList.defaultStorageNodeName == null
							|| currentAFTDList.defaultStorageNodeName
									.equals(hostname),
					"aftd.aftd dedicated snode");
		}
		wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);

		if (isAFTDStNodePageInvalid())
			wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
		else
			wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
	}

	/**
	 * Show Storage Node page.
	 * 
	 * @throws Exception the exception
	 */
	public void showAFTDStNodePage() throws Exception {
		// The storage node domain and default are set only on the first visit, so later visits
		// keep the user's choice.
		if (!loadedAFTDSNDomain) { // must be loaded once
			if (storageNodes.size() == 0)
				throw new Exception(
						I18N.JI18N(88376, "There are no defined storage nodes on this server."));

			loadedAFTDSNDomain = true;
			setExistingSNodeDomain("aftd.storage_node");

			GtAttrList al = new GtAttrList();
			// The default storage node is preferred; otherwise the first known storage node is
			// used.
			if (currentAFTDList.defaultStorageNodeName == null)
				al.addAttr(new GtAttr("storage_node",
						storageNodes.valueAt(0)));
			else
				al.addAttr(new GtAttr("storage_node",
						new GtValue(currentAFTDList.defaultStorageNodeName)));

			GtAttr base = new GtAttr("aftd",
					new GtValue(al));

			getPanel().setAttr("aftd.storage_node", base);
		}
	}

	/**
	 * Make manual AFTD devices (Browse Path page).
	 * 
	 * @exception Exception
	 */
	public void makeManualAFTDDevices() throws Exception {

		// The list is built only once, so coming back to this page keeps the edits until
		// clearAFTDDevices empties it.
		if (currentAFTDList.size() != 0)
			return;

		GtValueList vl = getPanel().getValueListForAttrInPanel(
				"aftd.manual path",
				"manual path");
		if (vl != null)
			for (int i = 0; i < vl.size(); i++) {
				String path = vl.valueAt(i).getStringValue();
				// The name keeps the path as typed, before the share prefix is added.
				String name = path;
				if (useNetworkPath()) {
					String share = getShareName();
					String manPathSep = "/";
					
					// The separator follows the share, e.g. share "\\host\share" with path "dev1"
					// gives "\\host\share\dev1", and "nas:/export" with "aftd1" gives
					// "nas:/export/aftd1".
					if (share.indexOf('\\') >= 0)
						manPathSep = "\\";
					if (!path.startsWith(manPathSep)) 
						path = manPathSep + path;	
					
					path = share + path;
				}
				GtAttrList al = new GtAttrList();
				al.addAttr(new GtAttr("device_name",
						new GtValue(name)));
				al.addAttr(new GtAttr("device path",
						new GtValue(path)));
				currentAFTDList.addDevice(al);
			}
	}

	/**
	 * Returns {@code true} if AFTD browse page is invalid.
	 * @return {@code true} if AFTD browse page is invalid
	 */
	public boolean isAFTDBrowsePageInvalid() {
		GtValueList vl = getPanel().getValueListForAttrInPanel(
				"aftd.browse path",
				"browse path");
		return (vl == null || vl.size() == 0);
	}

	/**
	 * Process AFTD Browse page.
	 * 
	 * @param e
	 *            the action event
	 */
	public void processAFTDBrowsePage(GtActionEvent e) {
		loadAFTDTree(e);

		if (!e.isCanceled()) {
			wizard.setPageComment(
					9,
					useNetworkPath() ? NetWorkerConstants.GTA_DEVWIZ_PAGE_AFTD_BROWSE_REMOTE_COMMENT
							: NetWorkerConstants.GTA_DEVWIZ_PAGE_AFTD_BROWSE_COMMENT);

			wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
			if (isAFTDBrowsePageInvalid())
				wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
			else
				wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
		}
	}

	/**
	 * Show AFTD pools page.
	 */
	public void showAFTDPoolsPage() {
		GtValueList vl = currentAFTDList.getFilteredModel(false, 
				"object_type", new GtValue(
				"device"));
		GtAttr attr = currentAFTDList.getTableAttr(vl,
				"aftd pools table", false);
		currentAFTDList.refreshTable(attr, null,
				"aftd.aftd pools table",
				"aftd pools table");
	}

	/**
	 * Process AFTD pools page.
	 */
	public void processAFTDPoolsPage() {
		boolean disable = false;
		// Next stays disabled while any row marked for labeling lacks a pool name.
		for (GtValue value : currentAFTDList) {
			GtAttrList al = value.getAttrListValue();
			GtValue shouldPoolBeLabeled = al
					.getSingleValueForAttr("pools label");
			if (shouldPoolBeLabeled != null && shouldPoolBeLabeled.getBooleanValue()) {
				GtValue poolName = al
						.getSingleValueForAttr("pool_name");
				if (poolName == null || poolName.getStringValue().isEmpty()) {
					disable = true;
					break;
				}
			}
		}

		wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
		if (disable)
			wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
		else
			wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
	}

	/**
	 * Ensures that those pools which were chosen as labeled pools are enabled,
	 * asking the user whether disabled pools should be enabled.
	 * 
	 * @return true if all pools are enabled or marked to be enabled
	 * @throws Exception
	 */
	private boolean ensureAFTDPoolsAreEnabledForLabeling() throws Exception {
		boolean allGood = true;
		// Rows without a pool name are skipped. The check stops at the first pool the user
		// declines to enable.
		for (GtValue value : currentAFTDList) {
			GtAttrList al = value.getAttrListValue();
			GtValue shouldPoolBeLabeled = al
					.getSingleValueForAttr("pools label");
			GtValue poolName = al
					.getSingleValueForAttr("pool_name");
			if (poolName != null
					&& !isPoolEnabled(poolName.getStringValue(), shouldPoolBeLabeled)) {
				allGood = false;
				break;
			}
		}
		return allGood;
	}

	private boolean ensureDataDomainPoolsAreEnabledForLabeling() {
		boolean allGood = true;
		GtValue val = getPanel().getValueForAttrInPanel(
				"ddomain.use pools",
				"use pools");
		// Pools are checked only when "use pools" is checked.
		if (val == null || !val.getBooleanValue()) {
			return allGood;
		}
		GtValueList vl = getPanel().getValueListForAttrInPanel(
				"ddomain.device pools",
				"device pools");
		if (vl == null) {
			return allGood;
		}
		for (GtValue value : vl) {
			val = value.getAttrListValue()
					.getSingleValueForAttr("pool_name");
			String poolName = val.getStringValue();
			GtValue shouldPoolBeLabeled = value.getAttrListValue()
					.getSingleValueForAttr("pools label");
			if (!isPoolEnabled(poolName, shouldPoolBeLabeled)) {
				allGood = false;
				break;
			}
		}
		return allGood;
	}

	/**
	 * Makes sure the pool is enabled if the labeling option is true This leverages
	 * a question dialog and user input
	 * 
	 * @param poolName
	 *            name of the pool
	 * @param shouldPoolBeLabeled
	 *            true if the pool is being used for labeling otherwise false
	 * @return true if no change needed on pools or if the pool is enabled and
	 *         user voted for enabling it in case pool was disabled
	 */
	private boolean isPoolEnabled(String poolName, GtValue shouldPoolBeLabeled) {
		boolean allGood = false;
		// When the pool is not used for labeling it is dropped from the set, so a pool the user
		// accepted earlier is not enabled after the option is turned off.
		if (shouldPoolBeLabeled != null && shouldPoolBeLabeled.getBooleanValue()) {
			// A pool the user already agreed to enable is not asked about again; a declined pool
			// is asked about again on the next check.
			if (poolsToBeEnabled.contains(poolName)) {
				allGood = true;
			} else {
				GtAttrList pal = getPool(poolName);
				// Only a pool whose "enabled" value is "No" triggers the question; an unknown pool
				// counts as enabled.
				if (pal != null
						&& pal.getSingleValueForAttr(
								"enabled").equals(
								new GtValue("No"))) {
					String[] buttons = { GwtDialog.YES_BUTTON, GwtDialog.NO_BUTTON };
					Object[] arguments = { poolName };
					String question = GstMessageFormat.format(QUESTION_ENABLE_POOL,
							arguments);
					if (askUser(question, buttons, GwtDialog.YES_BUTTON).equals(
							GwtDialog.YES_BUTTON)) {
						poolsToBeEnabled.add(poolName);
						allGood = true;
					} else {
						poolsToBeEnabled.remove(poolName);
					}
				} else {
					allGood = true;
				}
			}
		} else {
			// if no pools need to be labeled or label option is false make sure none is
			// going to be enabled
			poolsToBeEnabled.remove(poolName);
			allGood = true;
		}
		return allGood;
	}

	private String askUser(String question, String[] buttons,
			String defaultButton) {

		GwtDialog dialog = new GwtDialog(getServiceProvider(),
				I18N.JI18N(17170, "Question"), true, question, buttons, buttons, null,
				defaultButton, null, (GtObject) GwtDialog.messageDialogMeta
						.clone(), null);

		dialog.show();
		return (dialog.getResult());
	}

	/**
	 * Process AFTD config page.
	 */
	public void processAFTDConfigPage() {
		boolean disable = false;
		TreeSet<String> devices = new TreeSet<String>();

		// Next is disabled at the first row whose name is empty, still the placeholder, repeated
		// within the wizard, or already used by any existing device. All comparisons are exact and
		// case-sensitive.
		for (int i = 0; i < currentAFTDList.size(); i++) {
			GtAttrList al = currentAFTDList.valueAt(i).getAttrListValue();
			GtValue val = al
					.getSingleValueForAttr("device_name");
			if (val == null || val.getStringValue() == null
					|| val.getStringValue().equals("")) {
				disable = true;
				break;
			} else {
				String name = val.getStringValue();
				if (name.equals(DEFAULT_DEVICE_NAME)) {
					disable = true;
					break;
				}
				if (devices.contains(name)) {
					disable = true;
					break;
				}
				devices.add(name);
				if (containsName(existingAFTDDevices, name)
						|| containsName(existingDDDevices, name)
						|| containsName(existingCTDevices, name)
						|| containsName(existingOtherDevices, name)) {
					disable = true;
					break;
				}
			}
		}

		wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);

		if (disable)
			wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
		else
			wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
	}

	/**
	 * Return true if existing devices list contains name.
	 * 
	 * @param gtValueList
	 *            the existing devices list.
	 * @param name
	 *            the name.
	 * @return true, if the existing devices list contains name.
	 */
	private boolean containsName(GtValueList gtValueList, String name) {
		// A null list counts as empty.
		if (gtValueList != null)
			for (GtValue value : gtValueList) {
				GtAttrList eal = value.getAttrListValue();
				if (eal
						.getSingleValueForAttr("name")
						.getStringValue().equals(name))
					return true;
			}
		return false;
	}

	/**
	 * Show AFTD config page.
	 */
	public void showAFTDConfigPage() {
		currentAFTDList.refreshTable(null,
				"aftd.aftd config table",
				"aftd config table", false);
	}

	/**
	 * selectAFTDConfigTable. Set config fields when current AFTD changes.
	 */
	public void selectAFTDConfigTable() {
		// Panel updates made by this class raise selection events, and these must not reload the
		// fields mid-update.
		if (updatingField)
			return;
		selectingInTable = true;
		GtAttr attr = getPanel().getSelection(
				"aftd.aftd config table");
		if (attr == null) {
			getPanel().setAttr(
					"aftd.device_name",
					new GtAttr("name",
							6));
			getPanel()
					.setAttr(
							"aftd.comment",
							new GtAttr("comment",
									6));
		} else {

			// A copy is shown so editing the fields does not change the table row directly;
			// changes reach the row only through handleAFTDConfigDataChanged.
			GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue()
					.getSingleValueForAttr("aftd config table")
					.getAttrListValue().makeCopy();
			GtAttr base = new GtAttr("aftd", new GtValue(al));
			getPanel().setAttr("aftd.device_name", base);
			getPanel().setAttr("aftd.comment", base);
			getPanel().setAttr("aftd.device path", base);
			getPanel().setAttr("aftd.client direct", base);
			getPanel().setAttr("aftd.max sessions", base);
			getPanel().setAttr("aftd.target sessions", base);
		}

		selectingInTable = false;
	}

	/**
	 * Handle config data change (from user).
	 * 
	 * @param changedAttribute
	 *            the changed attribute
	 */
	public void handleAFTDConfigDataChanged(String changedAttribute) {
		// Field writes made by selectAFTDConfigTable must not be copied back into the rows, or
		// loading a selection would overwrite the rows it came from.
		if (selectingInTable)
			return;
		boolean prevUpdatingField = updatingField;
		updatingField = true;

		GtAttr selection = getPanel().getSelection(
				"aftd.aftd config table");
		if (selection == null || selection.getValueList() == null
				|| selection.getValueList().size() == 0) {
			// The flag is restored on every exit path, not cleared, so calls nested inside another
			// update keep it set.
			updatingField = prevUpdatingField;
			return;
		}
		// The change is applied to every selected row, matched to the device list by hidden_id, so
		// one edit updates a multi-row selection.
		GtValueList vlSelection = selection.getValueList().valueAt(0)
				.getAttrListValue().getValueListForAttr(
						"aftd config table");

		for (int i = 0; i < vlSelection.size(); i++) {
			GtAttrList al = vlSelection.valueAt(i).getAttrListValue();
			int id = al.getSingleValueForAttr("hidden_id")
					.getIntValue();

			for (int j = 0; j < currentAFTDList.size(); j++) {
				al = currentAFTDList.valueAt(j).getAttrListValue();
				if (id == al.getSingleValueForAttr("hidden_id")
						.getIntValue()) {
					if (changedAttribute
							.equals("aftd.comment"))
						updateRowData(al, "aftd.comment",
								"comment");
					else if (changedAttribute
							.equals("aftd.target sessions"))
						updateRowData(al, "aftd.target sessions",
								"target sessions");
					else if (changedAttribute
							.equals("aftd.max sessions"))
						updateRowData(al, "aftd.max sessions",
								"max sessions");
					else if (changedAttribute
							.equals("aftd.device_name"))
						updateRowData(al, "aftd.device_name",
								"device_name");
					else if (changedAttribute
							.equals("aftd.client direct"))
						updateRowData(al, "aftd.client direct",
								"client direct");
				}
			}
		}

		// The table is refreshed while updatingField is still set, so the selection events it
		// raises are ignored by selectAFTDConfigTable.
		currentAFTDList.refreshTable(null,
				"aftd.aftd config table",
				"aftd config table", false);

		updatingField = prevUpdatingField;
	}

	public void closeRemoteAgentConnection() {
		if (remoteCommApi != null) {
			remoteCommApi.closeConnection();
			// Nulled so later calls do nothing.
			remoteCommApi = null;
		}
	}

	public void clearAFTDDevices(boolean clearAll) {
		// A full clear also drops the remote connection, the loaded tree, the filesystem and the
		// browse values. A partial clear only empties the device rows.
		if (clearAll) {
			closeRemoteAgentConnection();
			loadedAFTDTree = false;
			filesystem = null;
		}
		noLablingNeeded = false;
		currentAFTDList.clear();

		// The furthest page is reset so the wizard cannot skip ahead to pages built from the old
		// devices.
		wizard.setFurthestPage(wizard.getCurrentPage());
		setWizardPageMap();

		// The pools table gets an empty list so no rows from the previous devices stay visible.
		GtAttr attr = currentAFTDList.getTableAttr(new GtValueList(),
				"aftd pools table", false);
		currentAFTDList.refreshTable(attr, null,
				"aftd.aftd pools table",
				"aftd pools table");

		currentAFTDList.refreshTable(null,
				"aftd.aftd config table",
				"aftd config table", false);

		if (clearAll)
			updateAFTDBrowseValue();
	}

}
