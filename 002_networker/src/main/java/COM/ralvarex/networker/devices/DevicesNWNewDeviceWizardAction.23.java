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
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteCommunicationApiImpl;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import java.util.Iterator;
import java.util.TreeSet;

public class DevicesNWNewDeviceWizardAction extends BasicAction
    implements GtActionListener
{

    private GwtWizard wizard;

    private boolean updatingField;// true means message is sent internally.

    private boolean loadedCloudTierTree;
    private String  fcHostNameForCloudTier;
    private boolean fcSupportChecked              = false;
    private boolean disableFC                     = false;
    private boolean noLablingNeeded;             // true means device get mounted with label,
                                                  // false means need to label device
    private boolean isOldCBBehavior               = true;
    /**
     * Cached device lists read by getDevicesInPool. A null list counts as no devices.
     */
    private GtValueList existingDDDevices;
    private GtValueList existingCBDevices;
    private GtValueList existingCTDevices;
    private GtValueList existingAFTDDevices;
    private GtValueList existingOtherDevices;

    private CloudTierDataModel currentCloudTierDeviceList;
    private RemoteCommunicationApiImpl remoteCommApi;

    private String          cloudtierStorageUnitName;
    private String          cloudtierStorageUnitNameDefault;

    /**
     * Builds the NSR device resource for a CloudBoost storage path, including its credentials and
     * session limits.
     */
    public class AddCloudBoostDeviceAction extends WizardResourceAction
    {

        String username;
        String password;

        /**
         * Get action name
         * 
         * @return name of action
         */
        public String getActionName()
        {
            return "CloudBoost Action";
        }

        public AddCloudBoostDeviceAction(String username, String password)
        {
            super("NSR device", I18N.JI18N(151526, "CloudBoost Device"), 500, true, false);
            this.username = username;
            this.password = password;
        }

        @Override
        public void setupAction(GtAttrList device)
        {
            String hostnameFqdn = getSelectedCBStorageNode();
            resourceAttrs = new GtAttrList();
            resourceAttrs.addAttr(new GtAttr("media type", new GtValue("Cloud Boost")));
            GtAttr attr = device.getAttr("storage path").makeCopy();
            attr.setName("device access information");
            GtValue val = attr.getValueList().valueAt(0);
            String stPath = val.getStringValue();
            // A trailing path separator is dropped first so the prefix rule below sees a clean
            // path. With the old behaviour off, "nw1/" becomes "<appliance fqdn>:base/nw1". A path
            // that already starts with "base/" keeps its prefix unchanged, so it never becomes
            // "base/base/".
            if (stPath.endsWith(getPathSep()))
                stPath = stPath.substring(0, stPath.length() - 1);
            // for release provide the base/ hardcoded
            if (isOldCBBehavior || stPath.startsWith("base/"))
                val.setStringValue(getCBApplianceFQDN() + ":" + stPath);
            else
                val.setStringValue(getCBApplianceFQDN() + ":" + "base/" + stPath);
            resourceAttrs.addAttr(attr);

            // The "name" attribute takes the device_name value, while resourceName applies the
            // same "base/" rule as the access information, e.g. "rd=<storage node fqdn>:base/nw1".
            attr = device.getAttr("device_name").makeCopy();
            attr.setName("name");
            // provide "base/" by default before the cloud storage path

	    if (isOldCBBehavior || stPath.startsWith("base/"))
                this.resourceName = "rd=" +  hostnameFqdn + ":" + stPath;
            else
                this.resourceName = "rd=" + hostnameFqdn + ":" + "base/" + stPath;

            resourceAttrs.addAttr(attr);

            resourceAttrs.addAttr(new GtAttr("cloudboost host fqdn", new GtValue(
                                                                                       getCBApplianceFQDN())));
            resourceAttrs.addAttr(new GtAttr("remote user", new GtValue(username)));
            resourceAttrs.addAttr(new GtAttr("password", new GtValue(password)));
            // New CloudBoost devices always get 10 target sessions and 80 max sessions.
            resourceAttrs.addAttr(new GtAttr("target sessions", new GtValue("10")));
            resourceAttrs.addAttr(new GtAttr("max sessions", new GtValue("80")));

            GtAttrList al = new GtAttrList();
            // The remote user and password are listed under the "client_encr" meta attribute,
            // apart from their values in resourceAttrs.
            al.addAttr(new GtAttr("remote user", 9));
            al.addAttr(new GtAttr("password", 9));
            GtAttr encrMetaAttr = new GtAttr("client_encr", new GtValue(al));
            resourceMetaAttrs = new GtAttrList();
            resourceMetaAttrs.addAttr(encrMetaAttr);
        }

        @Override
        public void addAttrsReviewContents(StringBuffer results)
        {
            addReviewItem(results, I18N.JI18N(151527, "CloudBoost Device Name"), resourceName);
            addReviewItem(results, I18N.JI18N(78455, "Device Access Information"),
                          resourceAttrs.getSingleValueForAttr(
                                                              "device access information").getStringValue());
            GtValue val = resourceAttrs.getSingleValueForAttr("remote user");
            if (val != null)
                addReviewItem(results, I18N.JI18N(16505, "User Name"), val.getStringValue());

            // The review never shows the password, only a fixed mask.
            val = resourceAttrs.getSingleValueForAttr("password");
            if (val != null)
                addReviewItem(results, I18N.JI18N(16506, "Password"), "********");

            val = resourceAttrs.getSingleValueForAttr("cloudboost host fqdn");
            if (val != null)
            {
                addReviewItem(results, I18N.JI18N(151528, "Hostname(FQDN)"), val.getStringValue());
            }
        }
    }

    /**
     * The storage node resource is named after the CloudBoost appliance FQDN, and its "name" value
     * is copied from the device's storage_node.
     */
    public class AddCloudBoostStorageNodeAction extends WizardResourceAction
    {

        public AddCloudBoostStorageNodeAction()
        {
            super("NSR Storage Node", I18N.JI18N(2946, "Storage Node"), 600, true, false);
        }

        @Override
        public void setupAction(GtAttrList device)
        {

            this.resourceName = getCBApplianceFQDN();

            resourceAttrs = new GtAttrList();
            GtAttr attr = device.getAttr("storage_node").makeCopy();
            attr.setName("name");
            resourceAttrs.addAttr(attr);
        }

        @Override
        public void addAttrsReviewContents(StringBuffer results)
        {
            addReviewItem(results, I18N.JI18N(16832, "Storage Node Name"), resourceName);
        }
    }

    /**
     * Adds the new devices to an existing pool's device list.
     */
    public class ModifyCloudBoostPoolAction extends WizardResourceAction
    {

        TreeSet<String> devNames;

        public ModifyCloudBoostPoolAction(TreeSet<String> devNames)
        {
            super("NSR pool", I18N.JI18N(16479, "Pool"), 300, false, true);
            this.devNames = devNames;
        }

        @Override
        public void setupAction(GtAttrList pool)
        {
            // The pool must carry a "name" value, or setupAction fails.
            resourceName = pool.getSingleValueForAttr("name").getStringValue();

            GtAttrList existPool = getPool(resourceName);

            resourceAttrs = new GtAttrList();
            resourceAttrs.addAttr(pool.getAttr("name"));
            if (isCloudBoost())
            {
                resourceAttrs.addAttr(new GtAttr("media type required", new GtValue(
                                                                                          "Cloud Boost")));
            }
            // When no pool with this name exists, only the name and the optional media type are
            // set, and no existing resource is recorded.
            if (existPool != null)
            {
                resourceAttrs.addAttr(existPool.getAttr("resource identifier"));
                GtAttr attr = existPool.getAttr("devices").makeCopy();

                // Only when the existing pool's devices list is empty are member devices taken
                // from the cached device lists. The new names are then appended without a
                // duplicate check, so a name already in the pool's list can appear twice.
                if ((attr.getValueList() == null) || (attr.getValueList().size() == 0))
                {
                    GtValueList otherDevices = null;
                    otherDevices = getDevicesInPool(resourceName, existingDDDevices);
                    if (otherDevices != null)
                    {
                        attr.addValueList(otherDevices);
                    }
                    otherDevices = getDevicesInPool(resourceName, existingAFTDDevices);
                    if (otherDevices != null)
                    {
                        attr.addValueList(otherDevices);
                    }
                    otherDevices = getDevicesInPool(resourceName, existingCBDevices);
                    if (otherDevices != null)
                    {
                        attr.addValueList(otherDevices);
                    }
                    otherDevices = getDevicesInPool(resourceName, existingCTDevices);
                    if (otherDevices != null)
                    {
                        attr.addValueList(otherDevices);
                    }
                    otherDevices = getDevicesInPool(resourceName, existingOtherDevices);
                    if (otherDevices != null)
                    {
                        attr.addValueList(otherDevices);
                    }
                }

                Iterator<String> it = devNames.iterator();
                while (it.hasNext())
                {
                    attr.addValue(new GtValue(it.next()));
                }
                resourceAttrs.addAttr(attr);

                setExistingResource(existPool);
            }
        }

        @Override
        public void addAttrsReviewContents(StringBuffer results)
        {
            addReviewItem(results, I18N.JI18N(78457, "Pool Name"), resourceName);

            GtValueList vl = resourceAttrs.getValueListForAttr("devices");
            addReviewItem(results, I18N.JI18N(2593, "Devices"),
                          RemoteAgentWizardInteractionApi.WizardAction.formatValueLists(vl));
        }

        /**
         * Never returns null: a null list gives an empty list. A device counts only if it has a
         * "volume name" and its "volume pool" equals poolName exactly.
         */
        public GtValueList getDevicesInPool(String poolName, GtValueList devices)
        {
            GtValueList vl = new GtValueList();

            if (devices == null)
                return vl;
            for (int i = 0; i < devices.size(); i++)
            {
                GtAttrList al = devices.valueAt(i).getAttrListValue();
                GtValue val = al.getSingleValueForAttr("volume name");
                if (val != null)
                {
                    val = al.getSingleValueForAttr("volume pool");
                    if ((val != null) && (poolName.equals(val.getStringValue())))
                    {
                        vl.addValue(al.getSingleValueForAttr("name"));
                    }
                }
            }
            return vl;
        }

    }

    /**
     * Creates a new pool holding the given devices, with a label template derived from the pool
     * name.
     */
    public class AddCloudBoostPoolAction extends WizardResourceAction
    {

        TreeSet<String> devNames;

        public AddCloudBoostPoolAction(TreeSet<String> devNames)
        {
            super("NSR pool", I18N.JI18N(16479, "Pool"), 400, true, true);
            this.devNames = devNames;
        }

        @Override
        public void setupAction(GtAttrList device)
        {
            // pool_name and pool_type are both required on the device attribute list.
            resourceName = device.getSingleValueForAttr("pool_name").getStringValue();
            resourceAttrs = new GtAttrList();
            GtAttr attr = device.getAttr("pool_name").makeCopy();
            attr.setName("name");
            resourceAttrs.addAttr(attr);

            String poolType = device.getSingleValueForAttr("pool_type").getStringValue();
            attr = new GtAttr("pool type", new GtValue(poolType));
            resourceAttrs.addAttr(attr);
            if (isCloudBoost())
            {
                resourceAttrs.addAttr(new GtAttr("media type required", new GtValue(
                                                                                          "Cloud Boost")));
            }

            // Backup Clone pools are created with index entries turned off.
            if (poolType.equals("Backup Clone"))
            {
                resourceAttrs.addAttr(new GtAttr("store index entries", new GtValue("No")));
            }

            // Every listed punctuation character and all whitespace are removed from the pool
            // name, so "My Pool_1.a" gives the label template "MyPool1a".
            resourceAttrs.addAttr(new GtAttr("label template", new GtValue(
                                                                                 resourceName.replaceAll("[\\\\/*\\[\\]()$!^'`\"?;~<>&|{}:_.-]|\\s", ""))));

            // Device names are added in the TreeSet's sorted order.
            attr = new GtAttr("devices", 6);
            Iterator<String> it = devNames.iterator();
            while (it.hasNext())
            {
                attr.addValue(new GtValue(it.next()));
            }
            resourceAttrs.addAttr(attr);
        }

        @Override
        public void addAttrsReviewContents(StringBuffer results)
        {
            addReviewItem(results, I18N.JI18N(78457, "Pool Name"), resourceName);
            addReviewItem(results, I18N.JI18N(78458, "Pool Type"),
                          resourceAttrs.getSingleValueForAttr("pool type").getStringValue());
            addReviewItem(results, I18N.JI18N(16700, "Label Template"),
                          resourceAttrs.getSingleValueForAttr("label template").getStringValue());

            GtValueList vl = resourceAttrs.getValueListForAttr("devices");
            addReviewItem(results, I18N.JI18N(2593, "Devices"),
                          RemoteAgentWizardInteractionApi.WizardAction.formatValueLists(vl));
        }
    }

    /**
     * Creates one directory through the remote agent and can roll it back.
     */
    public class MakeCloudBoostDeviceDirectoriesAction extends RemoteAgentWizardInteractionApi.WizardAction {
        String path;
        int priority;

        /**
         * Get action name
         * 
         * @return name of action
         */
        @Override
        public String getName() {
            return "mkdir:" + path;
        }

        public MakeCloudBoostDeviceDirectoriesAction(String path, int priority) {
            this.path = path;
            this.priority = priority;
        }

        @Override
        public String getActionTitle() {
            Object[] arguments = {getCBApplianceFQDN()};
            return GstMessageFormat.format(I18N.JI18N(79281,
                "Adding new directory on Storage Node {0}"), arguments);
        }

        @Override
        public int getPriority() {
            // Each directory action's own priority is added to 700, e.g. priority 2 gives 702.
            return 700 + priority;
        }

        @Override
        public String getReviewContents() {
            StringBuilder results = new StringBuilder("\n<table align=left frame=void cellpadding=0 cellspacing=1>");
            addReviewItem(results,
                I18N.JI18N(42245, "New Directory"),
                path);
            results.append("</table>");
            return results.toString();
        }

        @Override
        public String invokeAction() throws Exception {
            GtObject query = new GtObject();
            query.addAttr(new GtAttr("message type", new GtValue("make dir")));

            String tmpPath = path;
            query.addAttr(new GtAttr("dir", new GtValue(tmpPath)));

            remoteCommApi.sendRemoteAgentMessage(query);

            Object[] arguments = {tmpPath};
            return GstMessageFormat.format(
                                           I18N.JI18N(78451, "Successfully added directory \"{0}\""),
                                           arguments);

        }

        /**
         * Rollback sends "delete dir" for the same path that invokeAction created.
         */
        @Override
        public String undo() throws Exception {
            GtObject query = new GtObject();
            query.addAttr(new GtAttr("message type", new GtValue("delete dir")));

            String tmpPath = path;
            query.addAttr(new GtAttr("dir", new GtValue(tmpPath)));

            remoteCommApi.sendRemoteAgentMessage(query);

            Object[] arguments = {tmpPath};
            return GstMessageFormat.format(
                                           I18N.JI18N(78452, "Successfully rolled back \"{0}\""),
                                           arguments)
                                               +"<BR>";
        }
    }

    /**
     * Method to check if DD version is of required version or not.
     * @param host (optional)
     * @param requiredDDVersion
     * @param showErrorMsg
     * @return boolean return true if DD version is of equal or of greater version than
     *         requiredDDVersion, else returns false.
     */
    private boolean isDDOSOfRequiredVersion(String host, String requiredDDVersion, boolean showErrorMsg) {
        // Both a failed version query and a thrown exception return false from the finally block.
        // When shown, the error names an invalid DDOS version. An empty result skips that path and
        // reports a minimum-version failure instead.
        boolean isGetVersion = true;
        boolean isValidVersion = false;
        GtObjectList res = null;
        String version = null;
        try {
            res = callDDCLFunction(null, null, "ddsm/get_version");
            if (res != null && res.size() > 0) {
                version = res.objectAt(0).getAttrList().getSingleValueForAttr("dd_sys_ver").getStringValue();
                Debug.println(1, "The DD OS version selected for device creation is: " + version +
                              " and required DD OS version is: " + requiredDDVersion);
                if (version != null) {
                    // An equal version still passes, because both strings are equal whichever one
                    // is returned as greater.
                    if ((NetWorkerUtil.findGreaterVersionBetween(version, requiredDDVersion)).equals(version)) {
                        isValidVersion = true;
                    }
                } else {
                    isGetVersion = false;
                }
            }
        } catch (Exception e) {
            isGetVersion = false;
            e.printStackTrace();
        } finally {
            if (!isGetVersion) {
                if (showErrorMsg) {
                    GwtDialog.exceptionDialog(getServiceProvider(), new Exception(
                                                                                  NetWorkerConstants.GTV_DDWIZ_RETENTION_LOCK_DISP_MESSAGE_INVALID_DDOS_VERSION_ERROR));
                }
                return isGetVersion;
            }
        }
        if (!isValidVersion) {
            if (showErrorMsg) {
                GwtDialog
                    .exceptionDialog(getServiceProvider(),
                                     new Exception(
                                                   "The selected Data Domain system does not have the minimum required DDOS version. Install DDOS version " +
                                                   requiredDDVersion + " or later."));
            }
        }
        return isValidVersion;
    }

    // SUPPORT FUNCTION 

    public String getDDSystemNameForCloudTier() {
        return getPanel().getStringValueForAttrInPanel(
                                                       "cloudtier.select existing dd device",
                                                       "select existing dd device");
    }

    /**
     * Clears the cloud tier device selections and tables.
     *
     * @param configPage true to also reset the configuration page state and the device results tables
     */
    public void clearCloudTierDevicesTable(boolean configPage) {

        // The previous flag value is restored at the end rather than set to false. Calls made
        // while another internal update is running then leave the outer update still marked as
        // internal.
        boolean prevUpdatingField = updatingField;
        updatingField = true;

        noLablingNeeded = false;

        currentCloudTierDeviceList.clear();
        currentCloudTierDeviceList.defaultPoolName = null;
        currentCloudTierDeviceList.defaultClonePoolName = null;

        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("cloudtier use pools", new GtValue(true)));
        al.addAttr(new GtAttr("cloudtier device storage unit", 6));
        al.addAttr(new GtAttr("cloudtier device type pane", 6));
        al.addAttr(new GtAttr("cloudtier manual device name", 6));
        al.addAttr(new GtAttr("cloudtier manual storage unit", 6));

        // One attribute carrying all five sub-values is set on each field, which resets every
        // field to its default at once: use pools on and the other four empty.
        GtAttr attr = new GtAttr("cloudtier", new GtValue(al));
        getPanel().setAttr("cloudtier.cloudtier use pools", attr);
        getPanel().setAttr("cloudtier.cloudtier device storage unit", attr);
        getPanel().setAttr("cloudtier.cloudtier device type pane", attr);
        getPanel().setAttr("cloudtier.cloudtier manual device name", attr);
        getPanel().setAttr("cloudtier.cloudtier manual storage unit", attr);

        // Only a full reset clears the tree, FC state and result tables, so the browse page
        // reloads them. The pools and storage node tables below are always cleared.
        if (configPage) {
            loadedCloudTierTree = false;
            fcSupportChecked = false;
            disableFC = false;
            fcHostNameForCloudTier = null;

            getPanel().setSelection("cloudtier.cloudtier device tree",
                              new GtAttr("clear_selection", new GtValue(true)));
            currentCloudTierDeviceList.refreshTable(null, "cloudtier.cloudtier device results",
                                                    "cloudtier device results", true);
            currentCloudTierDeviceList.refreshTable(null, "cloudtier.cloudtier manual device results",
                                                    "cloudtier manual device results", true);
        }
        currentCloudTierDeviceList.refreshTable(null, "cloudtier.cloudtier device pools",
                                                "cloudtier device pools", true);
        currentCloudTierDeviceList.refreshTable(null, "cloudtier.cloudtier device storage nodes",
                                                "cloudtier device storage nodes", false);

        // force to reset furthest page
        wizard.setFurthestPage(wizard.getCurrentPage());
        setWizardPageMap();

        updatingField = prevUpdatingField;
    }

    /**
     * This method processes events received for the cloudtier configuration page.
     * 
     * @param e GtActionEvent containing information about the event.
     */

    private void processCloudTierConfigurationPage(GtActionEvent e) {
        // Going back skips all validation and only re-enables Next.
        if (e.getCommand().equals(GwtWizard.BACK_BUTTON)) {
            wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
            return;
        }

        // Editing the DD credentials while SMT is being configured unchecks it, so SMT has to be
        // configured again with the new values.
        if (isConfiguringCloudTierSMT() && e.getCommand().equals("dataChanged")
            && (e.getName().equals("cloudtier.dd username") || 
                e.getName().equals("cloudtier.dd password"))) {
            unCheckConfiguringCloudTierSMT();
            return;
        }

        // Next stays disabled until the DD system, user name and password all have values.
        boolean disable = getDDSystemNameForCloudTier() == null
            || getPanel().getStringValueForAttrInPanel("cloudtier.dd username", "dd username") == null
            || getPanel().getStringValueForAttrInPanel("cloudtier.dd password", "dd password") == null;

        // Checking SMT without all three values shows a message and unchecks SMT again.
        if (isConfiguringCloudTierSMT() && disable) {
            GwtDialog.messageDialog(getServiceProvider(),
                                 I18N.JI18N(112895, "Please provide valid host name, user name and password"));
            unCheckConfiguringCloudTierSMT();
            return;
        }

        if (!disable && e.getCommand().equals(NetWorkerConstants.GTV_CT_CONFIGURED_SMT)
            && e.getName().equals("cloudtier.cloudtier SMT configured")) {
            if (enableCloudTierSMTStorageUnitPane(isConfiguringCloudTierSMT())) {
                disable = !isCloudTierSMTStorageUnitPaneValid();
            }
        }

        if (!disable && e.getName().equals("SMT radio pane")) {
            disable = !isCloudTierSMTStorageUnitPaneValid();
        }

        if (!disable && e.getCommand().equals("dataChanged")
            && e.getName().equals("cloudtier.cloudtier SMT new su")) {
            // An empty new storage unit name keeps Next disabled.
            disable = (e.getData().toString().isEmpty());
        }

        wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
        if (disable) {
            wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
            wizard.clearSidebar();
        } else {
            wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
            // The sidebar is also cleared when the SMT checkbox changes and the page is valid.
            if (e.getCommand().equals(NetWorkerConstants.GTV_CT_CONFIGURED_SMT)
                && e.getName().equals("cloudtier.cloudtier SMT configured")) {
                wizard.clearSidebar();
            }
        }
    }

    /**
     * Nothing happens unless the SMT checkbox attribute and its value exist.
     * cloudtierStorageUnitName must be non-null here because equals is called on it.
     */
    private void resetCloudTierStorageUnitName() {
        GtAttr attr = getPanel().getAttr("cloudtier.cloudtier SMT configured");

        if (attr == null) {
            return;
        }

        GtValue val = attr.getValueList().getFirstValue().getAttrListValue().getSingleValueForAttr("cloudtier SMT configured");
        if (val == null) {
            return;
        }

        if (val.getBooleanValue() == true) {
            String selSU = getCloudTierSMTConfiguredStorageUnit();
            // A change of storage unit forces a full reset so the device tables reload for the new
            // unit. An unchanged name keeps the current selections.
            if (!cloudtierStorageUnitName.equals(selSU)) {
                cloudtierStorageUnitName = selSU;
                // force to refresh
                clearCloudTierDevicesTable(true);
            }
        } else if (!cloudtierStorageUnitName.equals(cloudtierStorageUnitNameDefault)) {
            cloudtierStorageUnitName = cloudtierStorageUnitNameDefault;
            clearCloudTierDevicesTable(true);
        }
    }

    private void processCloudTierBrowsePage(GtActionEvent e) throws Exception {
        // Defaults load only while defaultPoolName is null. Clearing the tables resets it, so the
        // defaults are fetched again after every clear.
        if (currentCloudTierDeviceList.defaultPoolName == null) {
            currentCloudTierDeviceList.getDefaults();
        }
        loadCloudTierTree(e);

        disableFC = false;
        fcSupportChecked = true;

        // A canceled event leaves the Next button as it was.
        if (!e.isCanceled()) {
            wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
            if (isCloudTierBrowsePageInvalid()) {
                wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
            } else {
                wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
            }
        }
    }
}
