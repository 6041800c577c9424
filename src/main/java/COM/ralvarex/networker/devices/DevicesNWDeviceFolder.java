/*
 * Builds the device table and the device editor for one server. The details object from the base
 * class has its jukebox rows relabelled; when isKeystone() holds, unconfigured drives from all
 * storage nodes are merged in, and read-only devices are dropped unless the static
 * displayRODevices flag is set. The rows are then counted and stored as node data. When
 * isKeystone() is true, the node, details and selection action lists swap the base new,
 * properties, delete and copy actions for device-specific ones. Those actions set the shared
 * fields newResource, isCopy and currentMediaType before opening the editor. processEvent uses
 * these fields to set session ranges, and the editor listener can verify new file-type or cloud
 * devices after commit.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.comtsk.rap.RapResourceCopyAction;
import COM.ralvarex.comtsk.rap.RapResourceDeleteAction;
import COM.ralvarex.comtsk.rap.RapResourceNewAction;
import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.comtsk.rap.RapResourcePropertiesAction;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.SelectedAction;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.awt.event.ActionEvent;

/**
 * getEnabled and the selection helpers below all read the panel's "table_display" selection. The
 * nested action classes cast their node back to this class to reach its editor state.
 */
public class DevicesNWDeviceFolder extends DevicesNWNavigationNode
        implements DevicesNWUtil.EnableAction.DeviceOperations {

    /**
     * Prompt and result text shown by DeviceResourceEditorListener.commitChanges after a commit.
     * This pair is used for "adv_file" devices.
     */
    public static final String QUESTION_CHECK_AFTD_DIR = I18N.JI18N(34358, "Would you like to verify this file devices path?");
    public static final String AFTD_IS_GOOD = I18N.JI18N(74565, "File device path has been verified");

    /**
     * Prompt and result text used instead of the pair above when the committed media type is
     * "Atmos COS".
     */
    public static final String QUESTION_CHECK_CLOUD_DEV = I18N.JI18N(74241, "Would you like to verify the user credentials? This might take some time.");
    public static final String CLOUD_DEV_IS_GOOD = I18N.JI18N(74566, "Credentials have been verified");

    /**
     * True for the new and copy actions and false for properties. It is read when the editor
     * listener is built and when session defaults are written.
     */
    private boolean newResource = false;
    /**
     * True only for the copy action. processEvent clears it on the first media type change, so
     * copied session values are kept until the user picks another type.
     */
    private boolean isCopy = false;
    /**
     * Stays null until processEvent first sorts the editor instance. Each editor-launching action
     * resets it to null so the next editor is sorted again.
     */
    private MediaTypeStates currentMediaType = null;

    public DevicesNWDeviceFolder() {
    }

    /**
     * Sets the resource type to "NSR device" and takes the node name from the device constant.
     */
    public DevicesNWDeviceFolder(String serverName, RootNavigationNode rootNode, ServiceProvider sp) {
        super(serverName,
                "NSR device",
                NetWorkerConstants.GTV_NSRTYPE_DEVICE_PL,
                "i_tree_drfldr_16",
                rootNode,
                sp);
    }

    /**
     * Lets subclasses pass their own resource type, node name and icon.
     */
    protected DevicesNWDeviceFolder(String serverName,
            String resourceType,
            String nodeName,
            String iconName,
            RootNavigationNode rootNode,
            ServiceProvider sp) {
        super(serverName,
                resourceType,
                nodeName,
                iconName,
                rootNode,
                sp);
    }


    /**
     * The four extra show-list columns must be added only once. The null check therefore comes
     * before the super call, which must leave showList non-null because it is used without a check
     * below. Later calls find showList set and skip the additions.
     */
    @Override
    public GtObject getDetailsMetaInfo() throws Exception {
        boolean patch = false;
        // if the showlist has not been initialized, we need to initialize it
        // and add our own attributes in it.
        if (showList == null) {
            patch = true;
        }

        GtObject meta = super.getDetailsMetaInfo();
        if (patch) {
            showList.addAttr(new GtAttr("volume label", new GtValue("string")));
            showList.addAttr(new GtAttr("volume pool", new GtValue("string")));
            showList.addAttr(new GtAttr("cloud volume names", new GtValue("string")));
            showList.addAttr(new GtAttr("jukebox device", new GtValue("string")));
        }
        // domain and iconDomain are parallel lists. Entry i of one pairs with entry i of the
        // other: "jukebox device" goes with "i_table_libdeviceidle_16", and "unconfigured drive"
        // goes with "i_tree_unconfig_16". Both lists must keep the same order and length.
        GtValueList domain = new GtValueList();
        domain.addValue(new GtValue("NSR device"));
        domain.addValue(new GtValue("jukebox device"));
        domain.addValue(new GtValue("unconfigured drive"));
        GtValueList iconDomain = new GtValueList();
        iconDomain.addValue(new GtValue("i_table_sadeviceidle_16"));
        iconDomain.addValue(new GtValue("i_table_libdeviceidle_16"));
        iconDomain.addValue(new GtValue("i_tree_unconfig_16"));

        patchIconColumn(meta, domain, iconDomain);

        DevicesCnfNWStorageNode.addExtendedMappingFlagToMeta(meta);
        return meta;
    }

    /**
     * Rebuilds the full device table each time it is called. The steps run in a set order: relabel
     * jukebox rows, merge unconfigured drives, filter read-only devices, then count. objectCount
     * is reset to 0 first, so it stays 0 if no table_display survives.
     */
    @Override
    public GtObject getDetailsInstanceObject() {
        GtObject inst = super.getDetailsInstanceObject();

        objectCount = 0;
        GtAttr tDisplay = null;
        if (inst != null) {
            tDisplay = inst.getAttrList().getAttr("table_display");
        } else {
            inst = new GtObject(); // If we didn't find any existing resources, at least make a dummy object to hold unconfigured ones
        }
        if (tDisplay != null && tDisplay.getValueList() != null) {
            GtValueList vl = inst.getAttrList().getAttr("table_display").getValueList();
            for (int i = 0; i < vl.size(); i++) {
                GtAttrList al = vl.valueAt(i).getAttrListValue();

                // Jukebox Devices need to be "jukeboxy" in the type column.
                GtValue val = al.getSingleValueForAttr("jukebox device");
                // Only the exact string "Yes" marks a jukebox row. A missing value or any other
                // text leaves the type as reported. For example, a row with type "NSR device" and
                // jukebox device "Yes" ends up with type "jukebox device".
                boolean jukebox = val != null && val.getStringValue().equals("Yes");
                GtAttr attr = al.getAttr("type");
                if (jukebox) {
                    GtValueList tvl = attr.getValueList();
                    tvl.removeAllElements();
                    tvl.addValue(new GtValue("jukebox device"));
                }

            }
        }

        // Add in unconfigured devices, only on Keystone servers
        if (isKeystone()) {
            // A null or empty result leaves inst as it is. Otherwise the device list becomes a
            // table_display attribute, and the attribute list is created first if inst is the
            // empty placeholder made above.
            GtObjectList res = getAllUnconfiguredDevices();
            if (res != null && res.size() > 0) {
                GtObject unconf = Util.convertGtObjectListToGtObject(res, "table_display");
                if (inst.getAttrList() == null) {
                    inst.setAttrList(new GtAttrList());
                }
                GtObject.combineAttrLists(inst.getAttrList(), unconf.getAttrList());
            }
        }

        // Remove the read-only devices, if required
        if (!displayRODevices) {
            // The result is assigned back because removeReadOnlyDevices returns the object to use
            // from here on.
            inst = removeReadOnlyDevices(inst);
        }
        // Get the count in the table display after the combination
        if (inst.getAttrList() != null
                && inst.getAttrList().getAttr("table_display") != null
                && inst.getAttrList().getAttr("table_display").getValueList() != null) {
            // The count is taken after the merge and the filter, so it matches the rows that will
            // be displayed.
            objectCount = inst.getAttrList().getAttr("table_display").getValueList().size();
        }
        this.setNodeData(inst);

        return inst;
    }

    /**
     * Asks every storage node for its name and its "unconfig device names". Each entry is prefixed
     * with its node's name and a colon, and the combined list is used to fetch full rows shaped by
     * showList. It returns null when no node reports an unconfigured device. It also returns null
     * after any exception, which is shown in a dialog rather than thrown, so
     * getDetailsInstanceObject just skips the merge.
     */
    private GtObjectList getAllUnconfiguredDevices() {
        GtObjectList res = null;
        try {
            GtAttrList wanted = new GtAttrList();
            wanted.addAttr(new GtAttr("name", new GtValue("string")));
            wanted.addAttr(new GtAttr("unconfig device names", new GtValue("string")));
            GtObjectList sNodes = DevicesCnfNWStorageNodeFolder.getAllStorageNodes(this, wanted);
            GtValueList allDevices = new GtValueList();
            for (int i = 0; i < sNodes.size(); i++) {
                GtObject obj = sNodes.objectAt(i);
                GtValueList vl = obj.getAttrList().getValueListForAttr("unconfig device names");
                // Every storage node returned is expected to carry a "name" value, since it is
                // dereferenced without a check.
                String name = obj.getAttrList().getSingleValueForAttr("name").getStringValue();
                if (vl != null) {
                    for (int j = 0; j < vl.size(); j++) {
                        allDevices.addValue(new GtValue(name + ":" + vl.valueAt(j)));
                    }
                }
            }
            if (allDevices.size() == 0) {
                return res;
            }

            GtAttr devices = new GtAttr("name", GtValue.GT_STRING);
            devices.addValueList(allDevices);
            // showList is passed so the returned unconfigured rows have the same columns as the
            // configured devices they are merged with.
            res = DevicesCnfNWStorageNode.getUncnfdDevices(devices, showList, getServiceProvider(), getServer());
        } catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }
        return res;
    }


    @Override
    public void displayObject() {
        // Calls getDetailsInstanceObject each time, so every display re-queries devices and
        // reapplies the read-only filter. Rows are keyed by their "name" column.
        this.displayObject(getDetailsInstanceObject(), "table_display", "name");
    }

    /*
    * Override getResourceEditorMetaAndInstance so that an existing
    * device is shown with the type "NSR device"
    */
    @Override
    public GtObject getResourceEditorMetaAndInstance(String operation, GtObjectList reInstance) throws Exception {
        // For any operation other than "create_resource", reInstance must hold at least one object
        // with a "type" attribute. Its type is forced to "NSR device", so a row shown as "jukebox
        // device" in the table still edits as a plain device.
        GtObject retMeta = super.getResourceEditorMetaAndInstance(operation, reInstance);
        if (!operation.equals("create_resource")) {
            GtObject inst = reInstance.elementAt(0);
            // Fix the type attribute
            GtAttr attr = inst.getAttrList().getAttr("type");
            GtValueList tvl = attr.getValueList();
            tvl.removeAllElements();
            tvl.addValue(new GtValue("NSR device"));
        }
        return retMeta;
    }

    /*
    * find out the devices folder node.
    */
    public static DevicesNWDeviceFolder findDevicesFolder(DevicesNWNavigationNode node) {
        NavigationNode currentNode = null;

        // The node must have a DevicesNWServerNode ancestor; the devices folder is among its
        // children.
        for (currentNode = node; !(currentNode instanceof DevicesNWServerNode);) {
            currentNode = currentNode.getParent();
        }

        NavigationNode children[] = currentNode.getChildren();
        for (int i = 0; i < children.length; i++)
            if (children[i] instanceof DevicesNWDeviceFolder)
                return (DevicesNWDeviceFolder) children[i];
        return null;
    }

    /**
     * Picks the default action from the first selected row, so a selection must exist. An
     * unconfigured drive whose jukebox value is missing or "No" gets ConfigureDeviceAction. An
     * unconfigured drive with any other jukebox value gets no default (null). Every configured row
     * gets the device properties action.
     */
    public Class getDefaultDetailsActionClass() {
        GtAttr attr = this.getPanel().getSelection("table_display");
        GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();
        String type = al.getSingleValueForAttr("type").getStringValue();
        if (type.equals("unconfigured drive")) {
            GtValue jbox = al.getSingleValueForAttr("jukebox device");
            if (jbox != null && !jbox.getStringValue().equals("No")) {
                return null;
            } else {
                return DevicesCnfNWDeviceActions.ConfigureDeviceAction.class;
            }
        } else {
            return DeviceResourcePropertiesAction.class;
        }
    }

    @Override
    public Class[] getDetailsActionClasses() {
        // The extra slots hold the five common device actions. One more slot is added for
        // ConfigureDeviceAction when isKeystone() holds, and one more for the wizard when
        // isNW761() holds. For example, on Keystone a base list of 8 containing all four replaced
        // actions keeps 4 of them, then adds 4 replacements, 5 common actions and 1 configure
        // action, giving 14 = 8 + 6. With isNW761() the wizard makes it 15 = 8 + 7.
        Class[] tmp = super.getDetailsActionClasses();
        boolean keystone = isKeystone();
        boolean marzen = isNW761();
        Class[] classes = new Class[tmp.length + (marzen ? 7 : keystone ? 6 : 5)];
        int j = 0;
        for (int i = 0; i < tmp.length; i++) {
            // On Keystone, the base new, properties, delete and copy actions are replaced
            // by the device-specific versions added below.
            if (!keystone
                    || !(tmp[i].equals(RapResourceNewAction.class)
                    || tmp[i].equals(RapResourcePropertiesAction.class)
                    || tmp[i].equals(RapResourceDeleteAction.class)
                    || tmp[i].equals(RapResourceCopyAction.class))) {
                classes[j++] = tmp[i];
            }
        }

        if (keystone) {
            classes[j++] = DeviceResourceNewAction.class;
            classes[j++] = DeviceResourcePropertiesAction.class;
            classes[j++] = DeviceResourceDeleteAction.class;
            classes[j++] = DeviceResourceCopyAction.class;
        }

        classes[j++] = DevicesNWUtil.EnableAction.class;
        classes[j++] = DeviceMountAction.class;
        classes[j++] = DeviceUnmountAction.class;
        classes[j++] = DeviceLabelAction.class;
        classes[j++] = DeviceEjectAction.class;
        // Add ConfigureDeviceAction only on keystone.
        if (keystone) {
            classes[j++] = DevicesCnfNWDeviceActions.ConfigureDeviceAction.class;
        }
        if (marzen) {
            classes[j++] = DevicesNWNewDeviceWizardAction.class;
        }
        return classes;
    }

    @Override
    public Class[] getNodeActionClasses() {
        Class[] cltmp = super.getNodeActionClasses();
        if (!isKeystone()) {
            // Only on Keystone is the base implementation replaced.
            return cltmp;
        }
        boolean marzen = isNW761();
        // Replace the base new action with the device-specific one.
        Class[] classes = new Class[cltmp.length + (marzen ? 1 : 0)];
        int j = 0;

        for (int i = 0; i < cltmp.length; i++) {
            if (!cltmp[i].equals(RapResourceNewAction.class)) {
                classes[j] = cltmp[i];
                j++;
            }
        }
        if (marzen) {
            classes[classes.length - 2] = DevicesNWNewDeviceWizardAction.class;
        }
        classes[classes.length - 1] = DeviceResourceNewAction.class;


        return classes;
    }

    @Override
    public Class[] getSubtaskActionClasses() {
            Class[] cltmp = super.getSubtaskActionClasses();
        Class[] classes = new Class[1];
        if (cltmp!=null) {
                classes = new Class[cltmp.length+1];
        	for (int i = 0; i < cltmp.length; i++) {
             	classes[i] = cltmp[i];
            }
         }
        classes[classes.length-1] = DisplayROModeAction.class;
        return classes;
    }

    @Override
    public BasicAction[] detailsActionsToEnable() {
        boolean marzen = isNW761();
        BasicAction actions[] = new BasicAction[marzen ? 3 : 2];
        actions[0] = getRootNode().getDetailsActionForNode(
                getClass(),
                isKeystone() ? DeviceResourceNewAction.class : RapResourceNewAction.class);
        actions[1] = getRootNode().getDetailsActionForNode(getClass(), NavigationNode.NodeRefreshAction.class);
        if (marzen) {
            actions[2] = getRootNode().getDetailsActionForNode(getClass(), DevicesNWNewDeviceWizardAction.class);
        }
        return actions;
    }

    @Override
    protected BasicAction getNewResourceAction() {
        // Uses the same Keystone choice as detailsActionsToEnable, so the new action opened here
        // is the one that was enabled.
        return getRootNode().getDetailsActionForNode(getClass(),
                isKeystone() ? DeviceResourceNewAction.class : RapResourceNewAction.class);
    }

    @Override
    public void handleSelection(GtValueList selection) {
        super.handleSelection(selection);
        BasicAction actions[] = null;
        if (selection == null || selection.size() == 0) {
            return;
        }
        String type = selection.getFirstValue().getAttrListValue().getSingleValueForAttr("type").getStringValue();
        if (type.equals("unconfigured drive")) {
            GtValue val = selection.getFirstValue().getAttrListValue().getSingleValueForAttr("jukebox device");
            if ((val == null) || val.getStringValue().equals("No")) {
                actions = new BasicAction[1];
                actions[0] = getRootNode().getDetailsActionForNode(getClass(),
                        DevicesCnfNWDeviceActions.ConfigureDeviceAction.class);
            }
        } else {
            GtValue val = selection.getFirstValue().getAttrListValue().getSingleValueForAttr("media type");
            // Any of the four listed media types counts as file-type, and file-type rows get no
            // eject action.
            boolean isFile = val != null && (val.getStringValue().equals("file") ||
                    val.getStringValue().equals("adv_file") ||
                    val.getStringValue().equals("Data Domain") ||
                    val.getStringValue().equals("Atmos COS"));
            val = selection.getFirstValue().getAttrListValue().getSingleValueForAttr("volume name");
            // A present volume name means the device holds a volume, so unmount is offered instead
            // of mount.
            boolean hasVolume = val != null && val.getStringValue() != null;
            // Any type other than "NSR device" (ignoring case), such as "jukebox device", gets
            // only properties and enable. The array size follows the branches below: 2 for jukebox
            // rows, 6 for file-type devices and 7 for others. For example, a tape "NSR device"
            // with a volume gets properties, enable, unmount, label, delete, copy and eject.
            boolean jukebox = !type.equalsIgnoreCase("NSR device");
            actions = new BasicAction[jukebox ? 2 : isFile ? 6 : 7];
            int i = 0;
            actions[i++] = getRootNode().getDetailsActionForNode(getClass(), DeviceResourcePropertiesAction.class);
            actions[i++] = getRootNode().getDetailsActionForNode(getClass(), DevicesNWUtil.EnableAction.class);

            if (!jukebox) {
                if (hasVolume) {
                    actions[i++] = getRootNode().getDetailsActionForNode(getClass(), DeviceUnmountAction.class);
                } else {
                    actions[i++] = getRootNode().getDetailsActionForNode(getClass(), DeviceMountAction.class);
                }
                actions[i++] = getRootNode().getDetailsActionForNode(getClass(), DeviceLabelAction.class);
                actions[i++] = getRootNode().getDetailsActionForNode(getClass(), DeviceResourceDeleteAction.class);
                actions[i++] = getRootNode().getDetailsActionForNode(getClass(), DeviceResourceCopyAction.class);
                if (!isFile) {
                    actions[i++] = getRootNode().getDetailsActionForNode(getClass(), DeviceEjectAction.class);
                }
            }
        }

        this.enableDisableActionList(true, actions);
    }

    @Override
    public String[] getEnabled() {
        String[] strEnabled = null;
        GtAttr attr = getPanel().getSelection("table_display");
        if (attr != null) {
            strEnabled = new String[attr.getValueList().size()];
            for (int i = 0; i < attr.getValueList().size(); i++) {
                GtAttrList attributes = attr.getValueList().valueAt(i).getAttrListValue();
                strEnabled[i] = attributes.getSingleValueForAttr("enabled").getStringValue();
            }
        }
        return strEnabled;
    }

    /**
     * Returns null when there is no selection. Otherwise it returns the name of the first selected
     * row.
     */
    public String getSelectedDeviceName() {
        GtAttrList al = getSelectedDevice();
        if (al == null) return null;
        return al.getSingleValueForAttr("name").getStringValue();
    }

    /**
     * Returns the first selected row's attribute list. It returns null when the panel has no
     * table_display selection or the selection is empty.
     */
    public GtAttrList getSelectedDevice() {
        GtAttr attr = getPanel().getSelection("table_display");
        GtValueList vl = attr != null ? attr.getValueList() : null;
        if (vl == null || vl.size() == 0) return null;
        return vl.valueAt(0).getAttrListValue();
    }

    /**
     * Needs meta shaped with attribute_display → General → components, and in diagnostic mode also
     * a System tab holding "type". Any missing step throws. The type column then receives the
     * parallel domain and icon_domain lists, and the name column is told to take its icon from the
     * type column.
     */
    public static void patchIconColumn(GtObject patchMeta, GtValueList domain, GtValueList iconDomain) {
        // Patch metadata so that icons appear in the type column.
        GtAttrList components = patchMeta.getAttrList().findAttr("attribute_display").getValueList().valueAt(0).getAttrListValue();
        GtAttrList general = components.findAttr("General").getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("components").getAttrListValue();
        GtAttr type = null;
        if (!diagnosticMode) {
            // In GUI mode, the type column is listed on the GENERAL tab and needs to be created
            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("type", new GtValue("string")));
            al.addAttr(new GtAttr("display_name", new GtValue(I18N.JI18N(16494, "Type"))));
            al.addAttr(new GtAttr("control", new GtValue("SingleText")));
            type = new GtAttr("type", new GtValue(al));
            general.addAttr(type);

        } else {
            // In diagnostic mode we can simply borrow the metadata from the "type" attribute on the system tab
            type = components.findAttr("System").getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("components").getAttrListValue().getAttr("type");
        }

        GtAttrList typeAl = type.getValueList().valueAt(0).getAttrListValue();

        GtAttr attr = new GtAttr("domain", GtValue.GT_ATTRLIST);
        attr.addValueList(domain);
        typeAl.addAttr(attr);
        attr = new GtAttr("icon_domain", GtValue.GT_ATTRLIST);
        attr.addValueList(iconDomain);
        typeAl.addAttr(attr);
        typeAl.addAttr(new GtAttr("icon_display_mode", new GtValue("icon_labeled")));

        general.getSingleValueForAttr("name").getAttrListValue().addAttr(new GtAttr("icon_reference_column", new GtValue("type")));
    }

    /**
     * Used by DeviceResourceCopyAction. The metadata must be fetched first because
     * getEditorInstanceForCopy builds its show list from it.
     */
    GtObject getEditorMetaForCopy() throws Exception {
        return retrieveResourceMeta(true, getResourceType(), MSG_GET_DETAILS_META, true, null);
    }

    GtObject getEditorInstanceForCopy(GtObject meta) throws Exception {
        return getResourceInstanceObject(getResourceType(), makeShowList(meta));
    }

    /**
     * Runs for editor panel events and does nothing until both the editor dialog and the resource
     * instance exist. The first event after a launch sorts the instance's media type into a state
     * and applies its session ranges. Any other or missing type counts as NORMAL.
     */
    protected void processEvent(GtActionEvent e) {
        if (getResourceEditorDialog() == null || getResourceEditorDialog().getPanel() == null) {
            return;
        }
        if (getResourceInstance() == null) {
            return;
        }

        if (currentMediaType == null) {
            GtValue val = getResourceInstance().getAttrList().getSingleValueForAttr("media type");
            if (val != null) {
                if (val.getStringValue().equals("Data Domain")) {
                    currentMediaType = MediaTypeStates.DATA_DOMAIN;
                } else if (val.getStringValue().equals("adv_file")) {
                    currentMediaType = MediaTypeStates.AFTD;
                } else if (val.getStringValue().equals("Atmos COS")) {
                    currentMediaType = MediaTypeStates.CLOUD;
                } else {
                    currentMediaType = MediaTypeStates.NORMAL;
                }
            } else {
                currentMediaType = MediaTypeStates.NORMAL;
            }
            setSessionRanges();
        }

        if (e.getName().equals("media type") && e.getCommand().equals("selectionChanged")) {
            // From here on, setSessionRanges writes defaults for copies as well. For example, a
            // copied adv_file device switched to "Data Domain" gets target sessions 1 and max
            // sessions 10, each limited to 1 to 60.
            isCopy = false; // Copy operation needs edit-able fields
            String value = (String) e.getData();
            // Ranges are reapplied only when the state actually changes. Choosing the same type
            // again does not overwrite values the user has typed.
            if (value.equals("Data Domain")) {
                if (currentMediaType != MediaTypeStates.DATA_DOMAIN) {
                    currentMediaType = MediaTypeStates.DATA_DOMAIN;
                    setSessionRanges();
                }
            } else if (value.equals("adv_file")) {
                if (currentMediaType != MediaTypeStates.AFTD) {
                    currentMediaType = MediaTypeStates.AFTD;
                    setSessionRanges();
                }
            } else if (value.equals("Atmos COS")) {
                if (currentMediaType != MediaTypeStates.CLOUD) {
                    currentMediaType = MediaTypeStates.CLOUD;
                    setSessionRanges();
                }
            } else if (currentMediaType != MediaTypeStates.NORMAL) {
                currentMediaType = MediaTypeStates.NORMAL;
                setSessionRanges();
            }
        }
    }

    /**
     * currentMediaType must be set first; with null, every value stays 0. Target and max sessions
     * get the same min/max range. Defaults are written only for a new, non-copy resource, so edits
     * and fresh copies keep their current values. For example, NORMAL gives target 4, max 32 and a
     * range of 1 to 512.
     */
    public void setSessionRanges() {
        int targetDefault = 0;
        int maxDefault = 0;
        int minValue = 0;
        int maxValue = 0;

        if (currentMediaType == MediaTypeStates.NORMAL) {
            targetDefault = 4;
            maxDefault = 32;
            minValue = 1;
            maxValue = 512;
        } else if (currentMediaType == MediaTypeStates.DATA_DOMAIN) {
            targetDefault = 1;
            maxDefault = 10;
            minValue = 1;
            maxValue = 60;
        } else if (currentMediaType == MediaTypeStates.AFTD) {
            targetDefault = 1;
            maxDefault = 32;
            minValue = 1;
            maxValue = 512;
        } else if (currentMediaType == MediaTypeStates.CLOUD) {
            targetDefault = 1;
            maxDefault = 32;
            minValue = 1;
            maxValue = 512;
        }

        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("range_min", new GtValue(minValue)));
        al.addAttr(new GtAttr("range_max", new GtValue(maxValue)));

        getResourceEditorDialog().getPanel().updateMeta(new GtAttr("target sessions", new GtValue(al)));
        getResourceEditorDialog().getPanel().updateMeta(new GtAttr("max sessions", new GtValue(al)));

        if (newResource && !isCopy) {
            getResourceEditorDialog().getPanel().setAttr("target sessions", new GtAttr("target sessions", new GtValue(targetDefault)));
            getResourceEditorDialog().getPanel().setAttr("max sessions", new GtAttr("max sessions", new GtValue(maxDefault)));
        }
    }

    /**
     * NORMAL covers every media type other than the three named ones.
     */
    private enum MediaTypeStates {
        NORMAL, DATA_DOMAIN, AFTD, CLOUD
    }

    /**
     * Marks a fresh create before the listener is built, because the listener reads newResource in
     * its constructor. This lets processEvent write session defaults.
     */
    public static class DeviceResourceNewAction extends RapResourceNewAction {
        @Override
        public void launchResourceEditor(GtAttrList initialValues) {
            ((DevicesNWDeviceFolder) node).newResource = true;
            ((DevicesNWDeviceFolder) node).isCopy = false;
            ((DevicesNWDeviceFolder) node).currentMediaType = null;
            RapResourceNode.ResourceEditorListener listener = new DeviceResourceEditorListener(node);
            node.launchResourceEditor(listener, "create_resource", initialValues);
        }
    }

    /**
     * newResource is false, so the editor only gets ranges. The device's stored session values are
     * never replaced with defaults.
     */
    public static class DeviceResourcePropertiesAction extends RapResourcePropertiesAction {
        @Override
        protected void launchResourceEditor() {
            ((DevicesNWDeviceFolder) node).currentMediaType = null;
            ((DevicesNWDeviceFolder) node).newResource = false;
            ((DevicesNWDeviceFolder) node).isCopy = false;
            RapResourceNode.ResourceEditorListener listener = new DeviceResourceEditorListener(node);
            node.launchResourceEditor(listener, "edit_resource", null);
        }
    }

    /**
     * Loads the copy metadata and instance before changing any shared state. If loading fails, a
     * dialog is shown and the folder's editor state is left untouched. The copy opens as a
     * "create_resource" with the loaded values, and isCopy protects those values until the media
     * type changes.
     */
    public static class DeviceResourceCopyAction extends RapResourceCopyAction {
        @Override
        protected void launchResourceEditor() {
            GtObject instance = null;
            GtObject meta = null;

            try {
                meta = ((DevicesNWDeviceFolder) node).getEditorMetaForCopy();
                instance = ((DevicesNWDeviceFolder) node).getEditorInstanceForCopy(meta);
            } catch (Exception e) {
                GwtDialog.exceptionDialog(getServiceProvider(), e);
                return;
            }

            ((DevicesNWDeviceFolder) node).currentMediaType = null;
            ((DevicesNWDeviceFolder) node).newResource = true;
            ((DevicesNWDeviceFolder) node).isCopy = true;
            RapResourceNode.ResourceEditorListener listener = new DeviceResourceEditorListener(node, meta);
            node.launchResourceEditor(listener, "create_resource", instance.getAttrList(), true);
        }
    }

    public static class DeviceResourceDeleteAction extends RapResourceDeleteAction {
        /**
         * Deletion goes ahead only if a selected resource is identified and checkDeviceStatus,
         * given the shared read-only display flag, does not throw. A thrown exception is shown in
         * a dialog and nothing is deleted.
         */
        public void performAction(ActionEvent event) throws BasicAction.UnsupportedSelectionException {
            DevicesNWDeviceFolder node = (DevicesNWDeviceFolder) getSelection();
            if (node != null && node.identifySelectedResource()) {
                try {
                    node.checkDeviceStatus(displayRODevices);
                } catch (Exception e) {
                    GwtDialog.exceptionDialog(getServiceProvider(), e);
                    return;
                }
                delete(node);
            }
        }
    }

    /**
     * Both constructors read newResource when the listener is created, so the launching action
     * must set it first.
     */
    public static class DeviceResourceEditorListener extends RapResourceNode.ResourceEditorListener {
        public DeviceResourceEditorListener(RapResourceNode node) {
            super(node, ((DevicesNWDeviceFolder) node).newResource);
        }

        public DeviceResourceEditorListener(RapResourceNode node, GtObject meta) {
            super(node, ((DevicesNWDeviceFolder) node).newResource, meta);
        }

        /**
         * After the base commit, only two cases go on to verification: new "adv_file" devices and
         * any "Atmos COS" device. The user can decline. The check sleeps 2 seconds before every
         * attempt, including the first, so up to three attempts block about 6 seconds. Trace: i=0
         * fails with the recoverable RPC error 8, so i=1; the next failure makes i=2; a third
         * failure is rethrown. Any other error is rethrown at once.
         */
        @Override
        public void commitChanges(GtActionEvent e) throws Exception {
            super.commitChanges(e);

            GtObject resource = getPanel().getObject(null, false);
            GtAttr mediaTypeAttr = resource.getAttrList().getAttr("media type");
            String mtype = mediaTypeAttr.getValueList().valueAt(0).getStringValue();
            if ((!mtype.equals("adv_file") || !((DevicesNWDeviceFolder) node).newResource) && !mtype.equals("Atmos COS")) {
                return;
            }

            // The "changed" object (second argument true) is compared only for existing cloud
            // devices, so that unchanged credentials are not checked again.
            GtObject changed = getPanel().getObject(null, true);
            // Existing cloud devices are only checked when the credentials or server changed
            if (!((DevicesNWDeviceFolder) node).newResource && mtype.equals("Atmos COS")) {
                if (changed.getAttrList().getAttr("remote user") == null &&
                        changed.getAttrList().getAttr("password") == null &&
                        changed.getAttrList().getAttr("Server") == null) {
                    return;
                }
            }

            String question = null;
            String result = null;
            long opValue;

            if (mtype.equals("Atmos COS")) {
                question = QUESTION_CHECK_CLOUD_DEV;
                result = CLOUD_DEV_IS_GOOD;
                opValue = 8L;
            } else {
                question = QUESTION_CHECK_AFTD_DIR;
                result = AFTD_IS_GOOD;
                opValue = 7L;
            }

            String validate = GwtDialog.questionDialog(node.getServiceProvider(), question);
            // Only an explicit NO skips the check; any other answer goes ahead.
            if (validate.equals(GwtDialog.NO_BUTTON)) {
                return;
            }

            DevicesNWDeviceAction action = new DevicesNWDeviceAction(null, null, null, null, null);
            action.setServiceProvider(node.getServiceProvider());
            action.serverName = node.getServer();

            // Runs the device operation on the just-committed device, found by its name on this
            // node's server.
            action.deviceName = resource.getAttrList().getAttr("name").getValueList().valueAt(0).getStringValue();

            // Retry the health check up to two more times, two seconds apart, while it
            // fails with a recoverable RPC error
            int i = 0;
            while (true) {
                try {
                    Thread.currentThread().sleep(2000);
                    action.doOperation(opValue, NetWorkerConstants.DOV_NONE, null, null);
                    break;
                } catch (Exception ex) {
                    if (i >= 2 || !(ex instanceof GtException)) {
                        // A new device that fails verification is deleted before the exception is
                        // rethrown, so it does not stay configured.
                        if (((DevicesNWDeviceFolder) node).newResource &&
                                (mtype.equals("adv_file") || mtype.equals("Atmos COS"))) {
                            deleteFailedDevice(action.deviceName);
                        }
                        throw ex;
                    }

                    i++;
                    GtException gte = (GtException) ex;
                    if (!((gte.getSeverity() == GtException.GT_RECOVERABLE) &&
                            (gte.getReason() == GtException.GT_RC_ERRTYPE_RPC) &&
                            (gte.getNumber() == 8))) {
                        if (((DevicesNWDeviceFolder) node).newResource &&
                                (mtype.equals("adv_file") || mtype.equals("Atmos COS"))) {
                            deleteFailedDevice(action.deviceName);
                        }
                        throw ex;
                    }
                }
            }
            // Reached only after doOperation returns without an exception.
            GwtDialog.messageDialog(node.getServiceProvider(), result);
        }

        /**
         * Looks up the device's resource identifier by name and sends a delete message using the
         * first match. Nothing is sent when no match is found. Any failure is only printed to the
         * debug log, so commitChanges still rethrows the original verification error.
         */
        public void deleteFailedDevice(String deviceName) {
            // If there is a failure, delete the new device
            try {
                GtAttrList al = new GtAttrList();
                al.addAttr(new GtAttr("name", new GtValue(deviceName)));

                // We need the resource ID of the device that was created
                GtAttrList wanted = new GtAttrList();
                wanted.addAttr(new GtAttr("resource identifier", new GtValue("string")));

                GtObjectList ol = node.performRapQuery(
                        "NSR device",
                        al,
                        "networker/query_resources",
                        wanted);

                if (ol != null && ol.size() > 0) {
                    GtObject query = new GtObject();
                    query.addAttr(new GtAttr("server_name", new GtValue(node.getServer())));
                    query.addAttr(new GtAttr("type", new GtValue("NSR device")));
                    query.addAttr(new GtAttr("name", new GtValue(deviceName)));
                    GtAttr resid = ol.objectAt(0).getAttrList().getAttr("resource identifier");
                    query.addAttr(resid);

                    node.getServiceProvider().sendMessage(node.getMessage(MSG_GET_DELETE_RESOURCE),
                            query);
                }
            } catch (Exception e) {
                Debug.println(e);
            }
        }
    }

    /**
     * Mount is entry 0 of the device operations submenu under the task menu. It sits at toolbar
     * position 10 and context menu position 10.
     */
    public static class DeviceMountAction extends DevicesNWDeviceMountAction {
        public DeviceMountAction() {
            super(NetWorkerConstants.NSRVAL_MNT,
                    "i_tool_mount_18",
                    new NamedMenuLocation(
                            GwtMenuConstants.GTV_MENU_TASK,
                            30L, 10,
                            new NamedMenuLocation(NetWorkerConstants.GTV_MENU_DEVICE_TASK_DEVICE_OPS,
                                    30L, 0)),
                    new ToolBarLocation(120, 10),
                    new MenuLocation(30L, 10));
        }
    }

    /**
     * Unmount is submenu entry 1, at toolbar 20 and menu 20. handleSelection offers it instead of
     * mount when a volume name is present.
     */
    public static class DeviceUnmountAction extends DevicesNWDeviceAction {
        public DeviceUnmountAction() {
            super(NetWorkerConstants.NSRVAL_UNMNT,
                    "i_tool_unmount_18",
                    new NamedMenuLocation(
                            GwtMenuConstants.GTV_MENU_TASK,
                            30L, 10,
                            new NamedMenuLocation(NetWorkerConstants.GTV_MENU_DEVICE_TASK_DEVICE_OPS,
                                    30L, 1)),
                    new ToolBarLocation(120, 20),
                    new MenuLocation(30L, 20));
        }
    }

    /**
     * Label is submenu entry 2, at toolbar 30 and menu 30. It is the only one of these four
     * actions whose hasEllipsis returns true.
     */
    public static class DeviceLabelAction extends DevicesNWDeviceLabelAction {
        public DeviceLabelAction() {
            super(NetWorkerConstants.NSRVAL_LBL,
                    "i_tool_liblabel_18",
                    new NamedMenuLocation(
                            GwtMenuConstants.GTV_MENU_TASK,
                            30L, 10,
                            new NamedMenuLocation(NetWorkerConstants.GTV_MENU_DEVICE_TASK_DEVICE_OPS,
                                    30L, 2)),
                    new ToolBarLocation(120, 30),
                    new MenuLocation(30L, 30));
        }

        @Override
        public boolean hasEllipsis() {
            return true;
        }
    }

    /**
     * Eject/withdraw is submenu entry 3, at toolbar 70 and menu 40. handleSelection offers it only
     * for non-file devices.
     */
    public static class DeviceEjectAction extends DevicesNWDeviceAction {
        public DeviceEjectAction() {
            super(NetWorkerConstants.GTV_EJECT_WITHDRAW,
                    "i_tool_withdraw_18",
                    new NamedMenuLocation(
                            GwtMenuConstants.GTV_MENU_TASK,
                            30L, 10,
                            new NamedMenuLocation(NetWorkerConstants.GTV_MENU_DEVICE_TASK_DEVICE_OPS,
                                    30L, 3)),
                    new ToolBarLocation(120, 70),
                    new MenuLocation(30L, 40));
        }
    }

    /*********
    * Display RO Devices Action
    **********/
    public static final String GTA_PREF_DISPLAYRODEVICES_MODE = "displayROdevices_mode";
    /**
     * Static, so one value is shared by every folder instance. getDetailsInstanceObject reads it
     * to filter rows, and the delete action passes it on. It is reloaded from the user preference
     * whenever getSelected runs.
     */
    public static boolean displayRODevices = false;

    public static class DisplayROModeAction extends SelectedAction {
        public DisplayROModeAction() {
            super(GwtMenuConstants.GTV_MENU_VIEW_DISPLAYRODEVICES_MD,
                    null,
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 40L, 20L),
                    null, null, false);

        }

        @Override
        public boolean getSelected() {
            // A missing, empty or null preference counts as false, so read-only devices stay
            // hidden by default.
            GtValueList vl = getServiceProvider().getUserPref(0, GTA_PREF_DISPLAYRODEVICES_MODE);
            if (vl == null || vl.size() == 0 || vl.getFirstValue() == null) {
                displayRODevices = false;
            } else {
                displayRODevices = vl.getFirstValue().getBooleanValue();
            }
            return displayRODevices;
        }

        @Override
        public void setSelected(boolean selected) {
            // The static flag is set before the base update and then stored as a one-value boolean
            // preference, so it persists.
            displayRODevices = selected;
            super.setSelected(selected);
            GtValueList vl = new GtValueList();
            vl.addValue(new GtValue(displayRODevices));
            getServiceProvider().setUserPref(0, GTA_PREF_DISPLAYRODEVICES_MODE, vl);
        }

        @Override
        public void performAction(ActionEvent e) {
            // After the base handling, all trees in every window are reset. The device table then
            // applies the new filter the next time getDetailsInstanceObject builds it.
            super.performAction(e);
            getServiceProvider().resetAllTreesInAllWindows();
        }
    }

}
