/*
 * Collects and checks input for a wizard that adds Data Domain devices, picked from a browse tree
 * or typed in by hand, and AFTD devices. The page handlers refresh the device tables through
 * currentDeviceList and turn the Next button on or off from the matching validity check. The
 * table-select and field-change handlers share the selectingInTable and updatingField flags, so
 * copying a row into the edit fields does not write back into the row, and the reverse. Pool,
 * storage node and existing device data come from resource queries on the selected
 * NetWorkerResourceNode, and query errors are shown in an exception dialog. processManualPage
 * reads existingDDDevices, a field that only getExistingDeviceList assigns, so that method must
 * run first.
 */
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
import COM.ralvarex.gwt.gtpanel.components.TreeGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import java.util.ArrayList;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Drives the wizard for adding new devices in the NetWorker devices UI.
 */
public class DevicesNWNewDeviceWizardAction extends BasicAction implements GtActionListener {
    /**
     * Every panel read and write and every button change goes through this wizard.
     */
    private GwtWizard  wizard;

    // Data Domain browser
    private TreeGtAttrDisplay  browseDDTree;

    /**
     * Next numeric suffix for hand-entered device names; processManualPage computes it and
     * addManualDevice takes and advances it.
     */
    private int                deviceID;

    // to prevent update loop
    private boolean            selectingInTable, updatingField;

    // pools information
    private GtObjectList       pools;
    private GtAttr             poolChoiceMeta;
    private GtAttr             aftdPoolChoiceMeta;

    // device access info
    private GtValueList        existingDDDevices, existingAFTDDevices, existingOtherDevices;
    /**
     * Sorted set of storage node names taken from dedicated "rd=" devices, rebuilt on each
     * getExistingDeviceList call.
     */
    private TreeSet<String>  dedicatedStorageNodes;

    /**
     * Device model behind both the browse results table and the manual device table.
     */
    private DeviceDataModel    currentDeviceList;
    /**
     * AFTD device model; removeFolder updates it when the tree passed in is not browseDDTree.
     */
    private AFTDDataModel      currentAFTDList;

    /**
     * isManualPageInvalid rejects a path that names only this storage unit, so each device needs a
     * subfolder below it.
     */
    private String             storageUnitName;
    
    
    /**
     * Removes the selected folders of type "new folder" from tree t, then removes the matching
     * devices from the model behind that tree. If the tree returns null, nothing changes.
     */
    public void removeFolder(TreeGtAttrDisplay t)
    {
        Vector types = new Vector();
        types.addElement("new folder");
        ArrayList checked = t.removeSelectedFolder(types);
        if (checked != null) {
            for (int i = 0; i < checked.size(); i++) {
                String path = (String)checked.get(i);
                // drop everything before the second '/'
                int index = path.indexOf('/', 1);
                // For example, "/dd1/su1/dev1" has its second '/' at index 4, which leaves
                // "/su1/dev1", the form the models match on.
                path = path.substring(index);
                // The tree is picked by identity: only browseDDTree maps to the Data Domain model.
                if (t == browseDDTree)
                    currentDeviceList.removeDevice("storage unit", path);
                else
                    currentAFTDList.removeDevice("device_name", path);
            }
            // The table refresh runs once after the loop rather than once per removed device.
            if (t == browseDDTree) {
                currentDeviceList.refreshTable(null, 
                    "ddomain.device results",  // property name
                    "device results");         // attribute name
            }
            else {
                updateAFTDBrowseValue();
            }
        }
    }

    /**
     * Copies the selected result row's device_name and storage unit into the two edit fields under
     * the field names.
     */
    public void handleDevResultsTableSelect()
    {
        // Returns while handleDeviceNameChanged is writing the row, so the refresh it triggers
        // does not copy values back.
        if (updatingField)
            return;
        // Set so that the field-change handlers fired by the setAttr calls below return at once.
        selectingInTable = true;
        GtAttr attr = wizard.getPanel().getSelection("ddomain.device results");
        // With no row selected, both fields are reset to empty type-6 attributes.
        if (attr == null) {
            wizard.getPanel().setAttr("ddomain.device device name", new GtAttr("device device name", 6));
            wizard.getPanel().setAttr("ddomain.device storage unit", new GtAttr("device storage unit", 6));
        }
        else {
            // The selection wraps the row: its first value holds a list whose "device results"
            // value is the row's own attribute list.
            GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();
            al = al.getSingleValueForAttr("device results").getAttrListValue(); 
            // Copies are renamed, which leaves the row's own attributes untouched.
            GtAttr name = al.getAttr("device_name").makeCopy();
            GtAttr stunit = al.getAttr("storage unit").makeCopy();
            name.setName("device device name");
            stunit.setName("device storage unit");
            al = new GtAttrList();
            al.addAttr(name);
            al.addAttr(stunit);
            // Both fields get the same composite "ddomain" value holding the two renamed
            // attributes.
            GtAttr base = new GtAttr("ddomain", new GtValue(al));
            wizard.getPanel().setAttr("ddomain.device device name", base);
            wizard.getPanel().setAttr("ddomain.device storage unit", base);
        }
        selectingInTable = false;
    }

    /**
     * Writes the edited device name back into the selected result row, then refreshes the table.
     */
    public void handleDeviceNameChanged()
    {
        if (selectingInTable)
            return;
        // The earlier flag value is saved and restored, not cleared, so a nested call leaves an
        // outer call's guard in place.
        boolean prevUpdatingField = updatingField;
        updatingField = true;
            // the currently selected device in table of "ddomain.device results"
        GtAttr selection = wizard.getPanel().getSelection("ddomain.device results");
        if (selection != null && selection.getValueList() != null && selection.getValueList().size() > 0) {
            currentDeviceList.updateDeviceFromAttr(
                selection.getValueList().valueAt(0).getAttrListValue().getValueListForAttr("device results"),
                "ddomain.device device name", "device_name");
            currentDeviceList.refreshTable(null, 
                "ddomain.device results",  // property name
                "device results");         // attribute name
        }
        updatingField = prevUpdatingField;
    }
    
    // Update the device list table whenever a change happens
    // This is only handling the row update
    // propertyName: i.e. "ddomain.device results"
    // attrName: i.e. "device results"
    private void updateRowData(GtAttrList al, String propertyName, String attrName)
    {
        GtAttr attr = wizard.getPanel().getAttr(propertyName);
        if (attr == null)
            return;
        GtAttr column = al.getAttr(attrName);
        GtValueList vl = ((GtAttr) attr.getValueList().valueAt(0).getAttrListValue().elementAt(0)).getValueList();
        if (vl != null) {
            if (column.getValueList() != null)
                column.getValueList().clear();
            column.addValue(vl.valueAt(0));
        }
        else {
            al.addAttr(new GtAttr(column.getName(), column.getType()));
        }
    }

    /**
     * True when the first string value of attrName equals booleanValue exactly, for example a
     * radio value against a constant.
     */
    public boolean getBooleanFromWizard(String attrName, String booleanValue)
    {
        return wizard.getPanel().getAttr(attrName).getValueList().valueAt(0).getStringValue().equals(booleanValue);
    }

    /**
     * Returns null for a missing value, a null string or an empty string, so callers need only
     * test for null.
     */
    public String getValueFromWizard(String baseName, String leafName)
    {
        GtValue val = RemoteAgentWizard.getValueForAttr(wizard, baseName, leafName);
        if (val == null || val.getStringValue() == null || val.getStringValue().length() == 0) {
            return null;
        }
        return val.getStringValue();
    }

    public void handleDDSystemNameChanged()
    {
        // Clears the devices only when the user has come back to an earlier page, as the tables
        // built from the old system name would be stale.
        if (wizard.getFurthestPage() != wizard.getCurrentPage()) {
            clearDevicesTable(true);
        }
    }

    public void processPickTypePage()
    {
        wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
        wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
    }

    public void processChecklistPage()
    {
        wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
        wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
    }

    /**
     * Next stays off until the system name, OST user name and OST password are all non-empty.
     */
    public void processHostPage()
    {
        boolean disable = getDDSystemName() == null
            || (getValueFromWizard("ddomain.ost username", "ost username") == null
            || getValueFromWizard("ddomain.ost password", "ost password") == null);
        wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
        if (disable) {
            wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
        }
        else {
            wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
        }
    }

    /**
     * Invalid when any of the name, remote user or password is missing or empty.
     */
    public boolean isAvamarConfigPageInvalid()
    {
        boolean disable = false;
        if (getValueFromWizard("avamar.name", "name") == null ||
            getValueFromWizard("avamar.remote user", "remote user") == null ||
            getValueFromWizard("avamar.password", "password") == null)
        {
            disable = true;
        }
        return disable;
    }

    public void processAvamarConfigPage(boolean clearSeqPages)
    {
        wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
        if (isAvamarConfigPageInvalid()) {
            wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);

            // When invalid and asked to, pulls the furthest page back to this one and rebuilds the
            // page map, so later pages built from old input cannot be reached.
            if (clearSeqPages && wizard.getFurthestPage() > wizard.getCurrentPage()) {
                wizard.setFurthestPage(wizard.getCurrentPage());
                setWizardPageMap();
            }
        }
        else {
            wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
        }
    }

    public void showBrowsePage()
    {
        currentDeviceList.refreshTable(null, 
            "ddomain.device results",  // property name
            "device results");  // attribute name
    }

    /**
     * Invalid when the results list is missing or empty, or when any row has no device_name or an
     * empty one.
     */
    public boolean isBrowsePageInvalid()
    {
        GtValueList vl = RemoteAgentWizard.getValueListForAttr(wizard,
                "ddomain.device results", "device results");
        boolean disable = (vl == null || vl.size() == 0);
        if (!disable) {
            // verify checked items have devices names
            for (int i = 0; i < vl.size(); i++) {
                GtAttrList al = vl.valueAt(i).getAttrListValue();
                GtValue val = al.getSingleValueForAttr("device_name");
                if (val == null || val.getStringValue().equals("")) {
                    disable = true;
                    break;
                }
            }
        }
        return disable;
    }
    
    public void processBrowsePage(GtActionEvent e) throws Exception
    {
        // A null defaultPoolName marks defaults as not yet loaded, so they load only once.
        if (currentDeviceList.defaultPoolName == null)
            currentDeviceList.getDefaults();

        loadDataDomainTree(e);
        // loadDataDomainTree may cancel the event; then the button state is left as it was.
        if(!e.isCanceled())
        {
            wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
            if (isBrowsePageInvalid()) {
                wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
            }
            else {
                wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
            }
        }
    }

    public void showManualPage()
    {
        currentDeviceList.refreshTable(null, 
            "ddomain.manual device results",  // property name
            "manual device results");  // attribute name
    }

    /**
     * Checks each manual row in turn and stops at the first failure: it needs a name and a storage
     * unit, a path that is not just the separator and not the storage unit itself, and a path that
     * passes validateStoragePath.
     */
    public boolean isManualPageInvalid()
    {
        GtValueList vl = RemoteAgentWizard.getValueListForAttr(wizard,
                "ddomain.manual device results", "manual device results");
        boolean disable = (vl == null || vl.size() == 0);
        if (!disable) {
            // verify checked items have devices names
            for (int i = 0; i < vl.size(); i++) {
                GtAttrList al = vl.valueAt(i).getAttrListValue();
                GtValue val = al.getSingleValueForAttr("device_name");
                if (val == null || val.getStringValue().equals("")) {
                    disable = true;
                    break;
                }
                val = al.getSingleValueForAttr("storage unit");
                if (val == null || val.getStringValue().equals("")) {
                    disable = true;
                    break;
                }
                String path = val.getStringValue();
                if (path.equals(getPathSep())) {
                    disable = true;
                    break;
                }
                if (!path.startsWith(getPathSep()))
                    path = getPathSep() + path;
                if (path.equals(getPathSep() + storageUnitName) ||
                    path.equals(getPathSep() + storageUnitName + getPathSep()))
                {
                    disable = true;
                    break;
                }
                if (!validateStoragePath(path, true)) {
                    disable = true;
                    break;
                }
            }
        }
        return disable;
    }

    // navigating away from the manual page --> Next
    public void processManualPage(GtActionEvent e)
    {
        // Setup runs only on the first pass, marked by defaults not yet loaded, and stops if the
        // hostname check cancels the event.
        if (currentDeviceList.defaultPoolName == null) {
            // this is to start out with new devices
            checkDataDomainHostname(e);
            if(e.isCanceled())
                return;
            currentDeviceList.getDefaults();
            String devName = getDDSystemName();
            // continue numbering after existing "<system>_<n>" devices
            deviceID = 1;
            // Picks one more than the highest number on an existing "<system>_<n>" device. For
            // system "dd1" with devices "dd1_3", "dd1_x" and "dd1_7", deviceID becomes 8; "dd1_x"
            // fails to parse and is ignored, and "dd10_2" is skipped because its fourth character
            // is '0', not '_'.
            for (int i = 0; i < existingDDDevices.size(); i++) {
                GtAttrList al = existingDDDevices.valueAt(i).getAttrListValue();
                String hostname = al.getSingleValueForAttr("name").getStringValue();
                if (hostname.startsWith(devName) && hostname.length() > devName.length()
                        && hostname.charAt(devName.length()) == '_') {
                    String num = hostname.substring(devName.length()+1);
                    try {
                        int x = Integer.valueOf(num);
                        // A parsed number below the current deviceID, negatives included, does not
                        // lower it.
                        if (x >= deviceID)
                            deviceID = x + 1;
                    } catch (Exception ex) { }
                }
            }
        }

        wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
        if (isManualPageInvalid()) {
            wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
        }
        else {
            wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
        }
        // The remove button follows the table selection.
        if (wizard.getPanel().getSelection("ddomain.manual device results") == null) {
            wizard.disableWizardButton("remove device");
        }
        else {
            wizard.enableWizardButton("remove device");
        }
    }

    public void addManualDevice()
    {
        // add a device to the model
        String devName = getDDSystemName();
        GtAttrList newDevAttrList = new GtAttrList();
        // Post-increment: with deviceID 8 the new device is "dd1_8" and the next one will be
        // "dd1_9".
        newDevAttrList.addAttr(new GtAttr("device_name",
                new GtValue(devName + "_" + deviceID++)));
        // The storage unit starts empty, so isManualPageInvalid fails until the user fills it in.
        newDevAttrList.addAttr(new GtAttr("storage unit", 6));
        // The list that addDevice returns is the one passed on to refreshTable.
        newDevAttrList = currentDeviceList.addDevice(newDevAttrList);
        currentDeviceList.refreshTable(newDevAttrList,
            "ddomain.manual device results",  // property name
            "manual device results");  // attribute name
    }

    public void removeManualDevice()
    {
        // Does nothing when no row is selected.
        GtAttr selection = wizard.getPanel().getSelection("ddomain.manual device results");
        if (selection == null || selection.getValueList() == null || selection.getValueList().size() == 0)
            return;
        GtAttrList al = selection.getValueList().valueAt(0).getAttrListValue();
        // Unwraps the row's attribute list the same way the selection handlers do, then removes it
        // from the model.
        al = al.getSingleValueForAttr("manual device results").getAttrListValue();
        al = currentDeviceList.removeDevice(al);
        currentDeviceList.refreshTable(al, 
            "ddomain.manual device results",  // property name
            "manual device results");         // attribute name
        // If the user returned to this page and removed every device, the devices table is cleared
        // with false, unlike the system name change, which passes true.
        if (wizard.getFurthestPage() != wizard.getCurrentPage() && currentDeviceList.size() == 0) {
            // user has removed all devices
            clearDevicesTable(false);
        }
    }

    /**
     * Same copy-into-fields logic as handleDevResultsTableSelect for the manual table, and it also
     * turns the remove button on or off.
     */
    public void selectManualDeviceTable()
    {
        if (updatingField)
            return;
        selectingInTable = true;
        GtAttr attr = wizard.getPanel().getSelection("ddomain.manual device results");
        if (attr == null) {
            wizard.getPanel().setAttr("ddomain.manual device name", new GtAttr("manual device name", 6));
            wizard.getPanel().setAttr("ddomain.manual storage unit", new GtAttr("manual storage unit", 6));
            wizard.disableWizardButton("remove device");
        }
        else {
            GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();
            al = al.getSingleValueForAttr("manual device results").getAttrListValue(); 
            GtAttr name = al.getAttr("device_name").makeCopy();
            GtAttr stunit = al.getAttr("storage unit").makeCopy();
            name.setName("manual device name");
            stunit.setName("manual storage unit");
            al = new GtAttrList();
            al.addAttr(name);
            al.addAttr(stunit);
            GtAttr base = new GtAttr("ddomain", new GtValue(al));
            wizard.getPanel().setAttr("ddomain.manual device name", base);
            wizard.getPanel().setAttr("ddomain.manual storage unit", base);
            wizard.enableWizardButton("remove device");
        }
        selectingInTable = false;
    }

    /**
     * Writes both the edited name and storage unit back into the selected manual row and refreshes
     * the table, restoring updatingField on either path.
     */
    public void handleManualDeviceChanged()
    {
        if (selectingInTable)
            return;
        boolean prevUpdatingField = updatingField;
        updatingField = true;

            // the currently selected device in table of "ddomain.manual device results"
        GtAttr selection = wizard.getPanel().getSelection("ddomain.manual device results");
        if (selection != null && selection.getValueList() != null && selection.getValueList().size() != 0) {
            GtValueList vl = selection.getValueList().valueAt(0).getAttrListValue().getValueListForAttr("manual device results");
            currentDeviceList.updateDeviceFromAttr(vl, "ddomain.manual device name",
                "device_name");
            currentDeviceList.updateDeviceFromAttr(vl, "ddomain.manual storage unit",
                "storage unit");
            currentDeviceList.refreshTable(null, 
                "ddomain.manual device results",  // property name
                "manual device results");  // attribute name
            updatingField = prevUpdatingField;
            return;
        }
        updatingField = prevUpdatingField;
    }

    // poolName may be null
    public GtObjectList getPoolList(String poolName)
    {
        // Stays null, and null is returned, if the query throws.
        GtObjectList res = null;
        try {
            NetWorkerResourceNode node = (NetWorkerResourceNode)getSelection();

            GtAttrList query = new GtAttrList();
            GtAttrList showList = new GtAttrList();
            showList.addAttr(new GtAttr("name", new GtValue("string")));
            showList.addAttr(new GtAttr("pool type", new GtValue("string")));
            showList.addAttr(new GtAttr("save sets", new GtValue("string")));
            showList.addAttr(new GtAttr("devices", new GtValue("string")));
            showList.addAttr(new GtAttr("media type required", new GtValue("string")));

            // One multi-valued query attribute, so the query lists pools of type Backup or Backup
            // Clone.
            GtAttr attr = new GtAttr("pool type", 6);
            attr.addValue(new GtValue("Backup"));
            attr.addValue(new GtValue("Backup Clone"));
            query.addAttr(attr);

            // A given poolName also restricts the query to that pool name.
            if (poolName != null) {
                showList.addAttr(new GtAttr("devices", new GtValue("string")));
                query.addAttr(new GtAttr("name", new GtValue(poolName)));
            }

            res = node.performRapQuery("NSR pool", query, "networker/query_resources", showList);
        }
        catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }
        return res;
    }

    // get the list of storage nodes
    public GtValueList getStorageNodeList()
    {
        // The returned list holds the names added before any failure, so it may be empty but is
        // not null.
        GtObjectList res = null;
        GtValueList sn = new GtValueList();
        try {
            NetWorkerResourceNode node = (NetWorkerResourceNode)getSelection();

            GtAttrList showList = new GtAttrList();
            showList.addAttr(new GtAttr("name", new GtValue("string")));

            res = node.performRapQuery("NSR Storage Node", null, "networker/query_resources", showList);
            for (int i = 0; i < res.size(); i++) {
                GtObject obj = res.objectAt(i);
                GtValue name = obj.getAttrList().getSingleValueForAttr("name");
                sn.addValue(name);
            }
        }
        catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }
        return sn;
    }

    /**
     * Sorts all device resources into Data Domain, adv_file and other lists, and records dedicated
     * remote storage nodes.
     */
    public void getExistingDeviceList()
    {
        GtObjectList res = null;
        // All four collections are replaced before the query, so each call starts fresh even if
        // the query fails.
        existingDDDevices = new GtValueList();
        existingAFTDDevices = new GtValueList();
        existingOtherDevices = new GtValueList();
        dedicatedStorageNodes = new TreeSet<>();

        try {
            NetWorkerResourceNode node = (NetWorkerResourceNode)getSelection();
            GtAttrList showList = new GtAttrList();
            GtAttrList query = new GtAttrList();
            showList.addAttr(new GtAttr("name", new GtValue("string")));
            showList.addAttr(new GtAttr("device access information", new GtValue("string")));
            showList.addAttr(new GtAttr("media type", new GtValue("string")));
            showList.addAttr(new GtAttr("volume name", new GtValue("string")));
            showList.addAttr(new GtAttr("volume pool", new GtValue("string")));
            showList.addAttr(new GtAttr("dedicated storage node", new GtValue("string")));
            
            res = node.performRapQuery("NSR device", query, "networker/query_resources", showList);

            for (int i = 0; i < res.size(); i++) {
                GtObject obj = res.objectAt(i);
                String type = obj.getAttrList().getSingleValueForAttr("media type").getStringValue();
                GtAttrList al = obj.getAttrList();
                if (type.equals("Data Domain")) {
                    // access information is "hostname:path"
                    GtValue access = obj.getAttrList().getSingleValueForAttr("device access information");
                    String accessInfo = access == null ? "" : access.getStringValue();
                    // Split at the first ':' only, so "dd1:/su1/dev1" gives hostname "dd1" and
                    // path "/su1/dev1". Later colons stay in the path. A value with no ':' is skipped.
                    int index = accessInfo.indexOf(':');
                    // The continue also skips the storage node check below for such a device.
                    if (index < 0) continue;
                    al.addAttr(new GtAttr("hostname", new GtValue(accessInfo.substring(0, index))));
                    al.addAttr(new GtAttr("path", new GtValue(accessInfo.substring(index+1))));
                    existingDDDevices.addValue(new GtValue(al));
                }
                else if (type.equals("adv_file")) {
                    existingAFTDDevices.addValue(new GtValue(al));
                }
                else {
                    existingOtherDevices.addValue(new GtValue(al));
                }
                
                // remote devices are named "rd=<storage node>:..."
                String name = obj.getAttrList().getSingleValueForAttr("name").getStringValue();
                // For "rd=sn1:dev", the ':' is at index 6 and substring(3, 6) gives "sn1"; it is
                // kept only if "dedicated storage node" is "Yes".
                if (name.startsWith("rd=")) {
                    int index = name.indexOf(':');
                    if (index > 0) {
                        name = name.substring(3, index);
                        GtValue val = obj.getAttrList().getSingleValueForAttr("dedicated storage node");
                        if (val != null && val.getStringValue().equals("Yes") && name != null) {
                            dedicatedStorageNodes.add(name);
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }
    }

    //--------------------------------------------------------------------------------------------------
    //'setExistingPoolDomain' updates the available pool list in the wizard
    //--------------------------------------------------------------------------------------------------
    public void setExistingPoolDomain(boolean dataDomain)
    {
        if (!dataDomain) {
            // only when the AFTD pools label is set
            GtValue val = RemoteAgentWizard.getValueForAttr(wizard, "aftd.pools label", "pools label");
            if (val == null || !val.getBooleanValue())
                return;
        }
        // The choice between backup and clone decides which pool type matches: Backup matches
        // "Backup" pools and anything else matches non-Backup pools.
        boolean isBackup = getValueFromWizard(dataDomain? "ddomain.backup or clone" : "aftd.backup or clone",
                            "backup or clone").equals("Backup");
        boolean useExisting = false;
        if (dataDomain)
            useExisting = getBooleanFromWizard("pools radio", NetWorkerConstants.GTA_USE_EXISTING_POOL_STR);
        GtAttr domain = new GtAttr("domain", 6);
        // Example: pools Default (Backup), DDPool (Backup, needs Data Domain media) and Clone1
        // (Backup Clone). A Data Domain backup lists only DDPool, and an AFTD backup lists only
        // Default.
        for (int i = 0; i < pools.size(); i++) {
            GtObject obj = pools.objectAt(i);
            // backup or clone
            boolean backupPool = obj.getAttrList().getSingleValueForAttr("pool type").getStringValue().equals("Backup");
            // media type
            // AFTD cannot use pools requiring Data Domain media
            GtValue val = obj.getAttrList().getSingleValueForAttr("media type required");
            if (!dataDomain && val != null && val.getStringValue().equals("Data Domain"))
                continue;
            String name = obj.getAttrList().getSingleValueForAttr("name").getStringValue();
            // selected backup type
            if ((isBackup && backupPool) || (!isBackup && !backupPool)) {
                // cannot belong to "Default" or "Default Clone" (except AFTD)
                if (!dataDomain || (!(name.equals("Default") || name.equals("Default Clone")))) {
                    domain.addValue(new GtValue(name));
                }
            }
        }
        // The domain is appended to the first value's attribute list of the chosen meta, then the
        // panel gets the new meta.
        if (dataDomain) {
            poolChoiceMeta.getValueList().valueAt(0).getAttrListValue().addAttr(domain);
            wizard.getPanel().updateMeta(poolChoiceMeta);
        }
        else {
            aftdPoolChoiceMeta.getValueList().valueAt(0).getAttrListValue().addAttr(domain);
            wizard.getPanel().updateMeta(aftdPoolChoiceMeta);
        }
    }

    /**
     * Refreshes the device pools table from the same device model used by the browse and manual
     * pages.
     */
    public void showPoolsPage()
    {
        currentDeviceList.refreshTable(null, 
            "ddomain.device pools",  // property name
            "device pools");         // attribute name
    }


}
