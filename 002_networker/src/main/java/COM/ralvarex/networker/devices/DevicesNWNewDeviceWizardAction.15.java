package COM.ralvarex.networker.devices;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class DevicesNWNewDeviceWizardAction extends BasicAction implements GtActionListener {

    private GwtWizard wizard;

    private boolean isNW81 = false; // 8.1
    private boolean isNW82 = false; // 8.2
    private boolean isNW91 = false; // 9.1
    private boolean isNW92 = false; // 9.2

    private int trapdPort;

    private boolean storageUnitExists;
    private boolean cloudtierStorageUnitExists;

    // True if this wizard created the given storage unit.
    private boolean createdStorageUnit;
    private boolean createdStorageUnitForCloudTier;

    // Fibre Channel host for DDBoost devices
    private String fcHostName;

    // This point stores the community string for the event target dialog
    private GtValue communityString = null;

    // Information about the DD Retention Lock feature
    private boolean useDDRetentionLockFeature = true;
    private boolean isComplianceSupported = false;
    private boolean prevRetentionLockStatusRetrieved = false;

    // Maps a DD system name to its mtrees, and each mtree to its retention lock
    // attributes
    private HashMap<String, HashMap<String, HashMap<String, String>>> ddRetentionLockInfo =
            new HashMap<String, HashMap<String, HashMap<String, String>>>();

    private TreeSet<String> dedicatedStorageNodes;

    private DeviceDataModel currentDeviceList;

    private RemoteAgentWizard.WizardActionFactory actionFactory;

    // The pre-existing event target (trap destination) for this host, if any.
    private GtObject existingManagedApp;

    private String storageUnitName;
    private String cloudtierStorageUnitName;

    private static final String CONFIGURE_BUTTON = I18N.JI18N(16425, "Configure");

    /**
     * Recompute the contents and switch to the review page
     */
    public void processReviewPage() {

        // Cleared first so returning to the review page rebuilds the action list instead of adding
        // to it.
        actionFactory.clearWizardActions();

        // Pull out the various parts needed for the panel data model,
        // assuming some data has already been entered by the user.
        HashMap<String, GtAttrList> newStorageNodes = new HashMap<String, GtAttrList>();
        HashMap<String, GtAttrList> newPools = new HashMap<String, GtAttrList>();
        HashMap<String, TreeSet<String>> poolToDevList = new HashMap<String, TreeSet<String>>();
        boolean usingPools = getPanel().getValueForAttrInPanel("ddomain.use pools", "use pools").getBooleanValue();

        for (int i = 0; i < currentDeviceList.size(); i++) {
            GtAttrList row = currentDeviceList.valueAt(i).getAttrListValue();
            String sNode = row.getSingleValueForAttr("storage_node").getStringValue();

            if (row.getSingleValueForAttr("new stnode").getBooleanValue()) {
                // Keyed by storage node name, so several rows on one node yield a single add
                // action, taken from the last such row.
                newStorageNodes.put(sNode, row);
            }
            String name = row.getSingleValueForAttr("pool_name").getStringValue();
            if (row.getSingleValueForAttr("new pool").getBooleanValue()) {
                // Keyed by pool name, so the last row of a new pool wins.
                newPools.put(name, row);
            }
            String type = row.getSingleValueForAttr("object_type").getStringValue();
            // Without pools, only "device" rows are collected. modifyExistingPools then works out
            // removals from existing pools based on these rows.
            if (usingPools || type.equals("device")) {
                TreeSet<String> devList = poolToDevList.get(name);
                if (devList == null) {
                    devList = new TreeSet<String>();
                    poolToDevList.put(name, devList);
                }
                // add device to pool
                String devName = row.getSingleValueForAttr("device_name").getStringValue();
                devList.add(devName);
            }
        }

        // collate the paths into strings, then add the make storage unit actions
        if (isDDBoost()
                && getPanel().isRadioSelectedInPanel("configuration type", NetWorkerConstants.GTV_DDOMAIN_BROWSE)) {
            // A TreeSet both removes duplicate paths and fixes their order.
            TreeSet<String> newPaths = new TreeSet<String>();
            for (int i = 0; i < currentDeviceList.size(); i++) {
                GtAttrList row = currentDeviceList.valueAt(i).getAttrListValue();
                String type = row.getSingleValueForAttr("object_type").getStringValue();
                if (type.equals("new folder")) {
                    newPaths.add(row.getSingleValueForAttr("storage unit").getStringValue());
                }
            }
            Iterator<String> it = newPaths.iterator();
            int count = 0;
            while (it.hasNext()) {
                // The TreeSet yields paths in sorted order, and each gets newPaths.size() minus
                // its index. For three paths the priorities are 3, 2 and 1, which
                // MakeStorageUnitAction.getPriority turns into 703, 702 and 701.
                MakeStorageUnitAction action = new MakeStorageUnitAction(it.next(), newPaths.size() - count++);
                actionFactory.addWizardAction(action);
            }
        }

        // Populate the actionFactory with actions of various types
        // Add storage node actions
        Iterator<GtAttrList> iterator = newStorageNodes.values().iterator();
        while (iterator.hasNext()) {
            WizardResourceAction action = new AddStorageNodeAction();
            action.setupAction(iterator.next());
            actionFactory.addWizardAction(action);
        }

        // Add device actions
        for (int i = 0; i < currentDeviceList.size(); i++) {
            GtAttrList row = currentDeviceList.valueAt(i).getAttrListValue();
            String fcHost = null;
            // The fibre channel host is passed only on 8.1 with DDBoost, when the row has the
            // attribute set to true and a host name is known. Otherwise the device gets null. The
            // attribute itself may be absent from a row.
            if (isNW81 && isDDBoost() && row.getSingleValueForAttr("enable fibre channel") != null
                    && row.getSingleValueForAttr("enable fibre channel").getBooleanValue() && fcHostName != null
                    && !fcHostName.isEmpty()) {
                fcHost = fcHostName;
            }

            WizardResourceAction action = new AddDeviceAction(getPanel().getStringValueForAttrInPanel(
                    "ddomain.ost username", "ost username"), getPanel().getStringValueForAttrInPanel(
                            "ddomain.ost password", "ost password"), fcHost);
            action.setupAction(row);
            actionFactory.addWizardAction(action);
        }

        // Get the new Pools and check them in the Add Pool list, check the existing mount
        // devices
        if (usingPools) {
            // New pools are added before existing pools are checked for device changes.
            addNewPools(newPools, poolToDevList);
            // now need to check to see if you need to add the devices to any new pools
            modifyExistingPools(poolToDevList);
        } else {
            // check to see if you need to remove devices from any existing pools
            modifyExistingPools(poolToDevList);
        }

        // Add CreateManagedApp action
        // check to see if anything changed.
        boolean equals = false;
        GtValue newCommunityString = null;
        boolean newSnmpTraps = getPanel().getValueForAttrInPanel("ddomain.snmp traps", "snmp traps").getBooleanValue();
        GtValue val = getPanel().getValueForAttrInPanel("ddomain.gather usage", "gather usage");
        if (val != null && val.getBooleanValue()) {
            newCommunityString = getPanel().getValueForAttrInPanel("ddomain.community string", "community string");
        }

        if (existingManagedApp != null && existingManagedApp.getAttrList() != null) {
            // find the existing community string
            GtValue attributes = existingManagedApp.getAttrList().getSingleValueForAttr("attributes");
            if (attributes != null && attributes.getAttrListValue() != null) {
                // The existing target's community string is kept in the field for later use.
                communityString = attributes.getAttrListValue().getSingleValueForAttr("community_string");
                // && binds tighter than ||, so this holds when both community strings are present
                // and equal, or both are absent. Unchecking "gather usage" leaves the new string
                // null, which matches a target that has none.
                if (communityString != null && newCommunityString != null && communityString.equals(newCommunityString)
                        || communityString == null && newCommunityString == null) {
                    // find the existing value for an snmp target
                    GtValue features = existingManagedApp.getAttrList().getSingleValueForAttr("app_feature");
                    // A missing feature value counts as traps disabled.
                    boolean snmpTraps = features != null && features.getStringValue().equals("managed_event");

                    // if we haven't changed snmp traps...
                    if (snmpTraps == newSnmpTraps) {
                        // if they are false, they are equal, so leave it.
                        if (!snmpTraps) {
                            equals = true;
                        } else {
                            // now see if the traps are the same.
                            GtValueList existingTraps = attributes.getAttrListValue().getValueListForAttr(
                                    "enabled traps");
                            GtValueList newExistingTraps = getTraps().getValueList();

                            // Same precedence as above: the trap lists match when both exist and
                            // are equal, or both are missing.
                            if (existingTraps != null && newExistingTraps != null
                                    && existingTraps.equals(newExistingTraps) || existingTraps == null
                                    && newExistingTraps == null) {
                                equals = true;
                            }
                        }
                    }
                }
            }
        }

        if (!equals) {
            // The flag is true when there was no existing event target for this host.
            CreateManagedAppAction action = new CreateManagedAppAction(existingManagedApp == null);
            actionFactory.addWizardAction(action);
        }

        if (newSnmpTraps) {
            int newPort = getPanel().getValueForAttrInPanel("ddomain.trapd_port", "trapd_port").getIntValue();
            // If this has changed, change it now.
            if (newPort != trapdPort) {
                ChangeTrapdPortAction action = new ChangeTrapdPortAction(newPort);
                actionFactory.addWizardAction(action);
            }
        }
        if (isNW81) {
            // If a community string is given, set it on the Data Domain too
            if (newCommunityString != null) {
                ModifyDataDomainAction action = new ModifyDataDomainAction(getDDSystemName(),
                        newCommunityString.getStringValue(), null);
                action.setPriority(175);
                actionFactory.addWizardAction(action);
            }
        }

        // iterate over the device list that was created and add the
        // mount devices and verifies actions
        if (usingPools) {
            HashSet<String> labelDevices = new HashSet<String>();
            HashSet<String> verifiedDevices = new HashSet<String>();
            for (int i = 0; i < currentDeviceList.size(); i++) {
                GtAttrList row = currentDeviceList.valueAt(i).getAttrListValue();
                String type = row.getSingleValueForAttr("object_type").getStringValue();
                if (type.equals("device")) {
                    MountDevicesAction action = new MountDevicesAction(row);
                    actionFactory.addWizardAction(action);
                } else {
                    String storageUnit = row.getSingleValueForAttr("storage unit").getStringValue();
                    if (row.getSingleValueForAttr("pools label").getBooleanValue()) {
                        // Only the first labeled row of each storage unit gets a label action.
                        // Later rows for the same unit are mounted instead.
                        if (!labelDevices.contains(storageUnit)) {
                            LabelDevicesAction action = new LabelDevicesAction(row);
                            actionFactory.addWizardAction(action);
                            labelDevices.add(storageUnit);
                        } else {
                            MountDevicesAction action = new MountDevicesAction(row);
                            actionFactory.addWizardAction(action);
                        }
                    } else if (!type.equals("device unlabeled")) {
                        String deviceName = row.getSingleValueForAttr("device_name").getStringValue();
                        // Verification runs once per storage unit, using the device name of the
                        // first row seen for that unit. "device unlabeled" rows are never
                        // verified.
                        if (!verifiedDevices.contains(storageUnit)) {
                            actionFactory.addWizardAction(new VerifyDeviceAction(deviceName));
                            verifiedDevices.add(storageUnit);
                        }
                    }
                }
            }
        }

        // Management
        if (isNW91
                && !wizard.getPanel().isRadioSelectedInPanel("management radio",
                        NetWorkerConstants.GTV_NO_MANAGMENT_CREDS)) {
            WizardResourceAction action = new UpdateDataDomainResourceAction();
            action.setupAction(null);
            actionFactory.addWizardAction(action);
        }

        // Data Domain Retention Lock (NW92)
        if (isNW92 && useDDRetentionLockFeature) {
            boolean hasDDRetentionLockAttributesChanged = false;
            // For example, storage unit "su1" gives the mtree "/data/col1/su1", the key used in
            // ddRetentionLockInfo.
            String mtree = "/data/col1/" + storageUnitName;
            List<String> listOfDevices = new ArrayList<String>();
            Map<String, String> rapAttributes = new HashMap<String, String>();

            // Check if the retention lock attributes have changed
            boolean oldLockStatus = false;
            String oldLockType = null;
            String oldMinRetentionPeriodInterval = null;
            String oldMinRetentionPeriodUnit = null;
            String oldMaxRetentionPeriodInterval = null;
            String oldMaxRetentionPeriodUnit = null;

            HashMap<String, HashMap<String, String>> ddMap = ddRetentionLockInfo.get(getDDSystemName());
            if (ddMap != null && !ddMap.isEmpty()) {
                HashMap<String, String> mtreeMap = ddMap.get(mtree);
                if (mtreeMap != null) {
                    String value = mtreeMap.get("dd_mtree_rl_status");
                    if (value != null) {
                        // Any status other than "RL Enabled" (case-insensitive) counts as
                        // disabled. With no entry for this system or mtree, the old status stays
                        // false and the type stays null.
                        if (value.equalsIgnoreCase("RL Enabled")) {
                            oldLockStatus = true;
                        } else {
                            // Retention Lock Status is Disabled
                            oldLockStatus = false;
                        }
                    }
                    value = mtreeMap.get("dd_mtree_rl_type");
                    if (value != null) {
                        oldLockType = value;
                    }
                }
            }

            // Collect the names of all devices in the list
            for (int i = 0; i < currentDeviceList.size(); i++) {
                // The retention lock change applies to every device in the list, not only new
                // ones.
                GtAttrList row = currentDeviceList.valueAt(i).getAttrListValue();
                String deviceName = row.getSingleValueForAttr("device_name").getStringValue();
                listOfDevices.add(deviceName);
            }
            String lockStatus = null;
            String newLockType = null;

            if (isComplianceSupported) {
                // Retention Lock is always enabled when compliance is supported
                lockStatus = "True";
                newLockType = getPanel().getRadioSelectedInPanel("data domain retention lock type radio");
                // Any selection other than the governance radio maps to "Compliance".
                if (newLockType.equalsIgnoreCase(NetWorkerConstants.GTA_GOVERNANCE_LOCK_STR)) {
                    newLockType = "Governance";
                } else {
                    newLockType = "Compliance";
                }
            } else {
                GtValue newLockStatus = getPanel().getValueForAttrInPanel("ddomain.enable retention lock",
                        "enable retention lock");
                // String.valueOf gives "true" or "false". The status is null when the panel has no
                // value.
                lockStatus = newLockStatus != null ? String.valueOf(newLockStatus.getBooleanValue()) : null;
                if ((newLockStatus != null && !prevRetentionLockStatusRetrieved)
                        || prevRetentionLockStatusRetrieved && newLockStatus.getBooleanValue() != oldLockStatus) {
                    hasDDRetentionLockAttributesChanged = true;
                }
                newLockType = "Governance";
            }

            rapAttributes.put("lock_status", lockStatus);
            rapAttributes.put("lock_type", newLockType);

            if (rapAttributes.size() > 0) {
                ModifyDeviceAction action = new ModifyDeviceAction(mtree, listOfDevices, rapAttributes);
                // Priority 105 places this action relative to the other queued actions. The
                // storage unit actions use 700 and up.
                action.setPriority(105);
                actionFactory.addWizardAction(action);
            }
        }

        // The Next button reads "Configure" on the review page. processFinishPage later turns it
        // into Finish.
        wizard.setNextButtonName(CONFIGURE_BUTTON);

        wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);

        // now build the review page and set it into the panel's contents
        String results = actionFactory.buildReviewContents();
        GtAttr attr = new GtAttr("review_contents", new GtValue(results));
        getPanel().setAttr("review_contents", attr);
    }

    /**
     * Switch to the Finish page
     */
    public void processFinishPage() {

        // turn the Next button into Finish and enable it
        wizard.setNextButtonName(GwtWizard.FINISH_BUTTON);
        wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);

    }

    /**
     * Method to perform the WizardActions from the actionFactory.
     */

    public void processWizardActions() {
        // Runs the queued actions and shows their combined result text on the panel.
        String results = actionFactory.invokeWizardActions();
        GtAttr attr = new GtAttr("results", new GtValue(results));
        getPanel().setAttr("results", attr);

    }

    /**
     * WizardAction class for adding a new folder to a DD device.
     * 
     */
    public class MakeStorageUnitAction extends RemoteAgentWizardInteractionApi.WizardAction {

        String path;
        int priority;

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
            // Offsets start at 700, and each path adds its own rank from processReviewPage.
            return 700 + priority;
        }

        private String getFullPath() {
            // The storage unit name and path are concatenated directly. No separator is inserted
            // between them, so the path must supply its own.
            if (DevicesNWNewDeviceWizardAction.this.isCloudTier()) {
                return DevicesNWNewDeviceWizardAction.this.getPathSep() + cloudtierStorageUnitName + path;
            } else {
                return DevicesNWNewDeviceWizardAction.this.getPathSep() + storageUnitName + path;
            }
        }

        public String getReviewContents() {
            StringBuilder results = new StringBuilder();

            results.append("\n<table align=left frame=void cellpadding=0 cellspacing=1>");
            addReviewItem(results, I18N.JI18N(88374, "Storage Path"), getFullPath());
            results.append("</table>");
            return results.toString();
        }

        public String invokeAction() throws Exception {

            if (DevicesNWNewDeviceWizardAction.this.isCloudTier()) {
                // The created flags are fields of the outer wizard, so every MakeStorageUnitAction
                // shares them. Only the first one run creates the unit, and never when the unit
                // already existed.
                if (!createdStorageUnitForCloudTier && !cloudtierStorageUnitExists) {
                    DevicesNWNewDeviceWizardAction.this.callDDCLFunction("path", cloudtierStorageUnitName,
                            "ddsm/create_stunit");
                    createdStorageUnitForCloudTier = true;
                }
            } else {
                if (!createdStorageUnit && !storageUnitExists) {
                    DevicesNWNewDeviceWizardAction.this.callDDCLFunction("path", storageUnitName,
                            "ddsm/create_stunit");
                    createdStorageUnit = true;
                }
            }
            // The folder is created after the storage unit has been ensured.
            DevicesNWNewDeviceWizardAction.this.callDDCLFunction("path", getFullPath(), "ddsm/mkdir");

            Object[] arguments = new Object[] { getFullPath() };
            return GstMessageFormat.format(I18N.JI18N(88375, "Successfully added Storage Path \"{0}\""), arguments);

        }

        public String undo() throws Exception {
            // The folder is removed first. The unit is deleted only if this wizard created it and
            // it did not exist before. The flag is then cleared so later undos do not try to
            // delete it again.
            DevicesNWNewDeviceWizardAction.this.callDDCLFunction("path", getFullPath(), "ddsm/rmdir");

            // Delete the storage unit too if this wizard created it
            if (DevicesNWNewDeviceWizardAction.this.isCloudTier()) {
                if (createdStorageUnitForCloudTier && !cloudtierStorageUnitExists) {
                    DevicesNWNewDeviceWizardAction.this.callDDCLFunction("path", cloudtierStorageUnitName,
                            "ddsm/delete_stunit");
                    createdStorageUnitForCloudTier = false;
                }
            } else {
                if (createdStorageUnit && !storageUnitExists) {

                    DevicesNWNewDeviceWizardAction.this.callDDCLFunction("path", storageUnitName,
                            "ddsm/delete_stunit");
                    createdStorageUnit = false;
                }
            }

            Object[] arguments = new Object[] { getFullPath() };
            return GstMessageFormat.format(I18N.JI18N(78452, "Successfully rolled back \"{0}\""), arguments) + "<BR>";

        }

    }

    /**
     * A class to handle the creation of new Storage Node resources
     */
    public class AddStorageNodeAction extends WizardResourceAction {

        public AddStorageNodeAction() {
            super("NSR Storage Node", I18N.JI18N(2946, "Storage Node"), 600, true, false);
        }

        public void setupAction(GtAttrList device) {
            resourceName = device.getSingleValueForAttr("storage_node").getStringValue();

            resourceAttrs = new GtAttrList();
            // The storage node attribute is renamed to "name" for the new resource.
            GtAttr attr = device.getAttr("storage_node").makeCopy();
            attr.setName("name");
            resourceAttrs.addAttr(attr);
            // From NW 8.2 on, also record whether the storage node is dedicated.
            if (NetWorkerUtil.isNW82(DevicesNWNewDeviceWizardAction.this.getServiceProvider())) {
                // The dedicated flag is stored as the strings "Yes" or "No", which
                // addAttrsReviewContents compares against.
                resourceAttrs.addAttr(new GtAttr("dedicated storage node", new GtValue(device.getSingleValueForAttr(
                        "dedicated snode").getBooleanValue() ? "Yes" : "No")));
            }
        }

        /**
         * Add the attrs to the review contents
         */
        public void addAttrsReviewContents(StringBuffer results) {
            addReviewItem(results, I18N.JI18N(16832, "Storage Node Name"), resourceName);
            if (NetWorkerUtil.isNW82(DevicesNWNewDeviceWizardAction.this.getServiceProvider())) {
                boolean isDedicated = resourceAttrs.getSingleValueForAttr("dedicated storage node").getStringValue()
                        .equals("Yes");
                boolean wasDedicated = false;

                // We need to make sure the existing stnode wasn't already dedicated.
                if (resourceName.startsWith("rd=")) {
                    int index = resourceName.indexOf(":");
                    if (index > 0) {
                        String name = resourceName.substring(3, index);
                        if (dedicatedStorageNodes.contains(name)) {
                            wasDedicated = true;
                        }
                    }
                }
                // The dedicated setting is shown only when it changes the host's current state.
                if (isDedicated != wasDedicated) {
                    addReviewItem(results, I18N.JI18N(81369, "Dedicated Storage Node"), isDedicated ? "Yes" : "No");
                }

            }

        }

    }

}
