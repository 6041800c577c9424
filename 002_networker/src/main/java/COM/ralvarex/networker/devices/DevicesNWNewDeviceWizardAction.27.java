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
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.util.I18N;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public class DevicesNWNewDeviceWizardAction extends BasicAction implements GtActionListener
{
    public class CloudTierDataModel extends DeviceDataModel
    {
        public CloudTierDataModel()
        {
            super();
            basename = "cloudtier";
        }
        public void getDefaults() 
        {
            String devName = getDDSystemNameForCloudTier();

            // Should never happen but better safe than sorry
            if(devName == null) {
                return;
            }
            // Separator, quote, shell, bracket and punctuation characters and all whitespace are
            // stripped before "Clone" is appended: "dd-01.lab x" gives "dd01labxClone". Pool and
            // clone pool get the same name.
            defaultClonePoolName = defaultPoolName = devName.replaceAll("[\\\\/*\\[\\]()$!^'`\"?;~<>&|{}:_.-]|\\s","") + "Clone";

            // Suggest new
            defaultNewPool = true;

            // An existing pool with that name is reused instead of proposed as new.
            GtAttrList pal = getPool(defaultClonePoolName);
            if(pal != null) {
                // pool with name in use
                defaultNewPool = false;
            }
            // Defaults to type backup clone
            defaultPoolType = "Backup Clone";
            // Get from panel
            defaultStorageNodeName =  getDefaultStorageNodeName();
        }

        public boolean isDedicatedStorageNode(String storageNode) 
        {
            // A node counts as dedicated if it is listed in dedicatedStorageNodes or a row here
            // marks it both new and dedicated.
            if(dedicatedStorageNodes.contains(storageNode)) {
                return true;
            }
            for(int i = 0; i < size(); i++) {
                GtAttrList row = valueAt(i).getAttrListValue();
                GtValue snVal = row.getSingleValueForAttr("storage_node");
                if(snVal != null && snVal.getStringValue().equals(storageNode)) {
                    GtValue newNode = row.getSingleValueForAttr("new stnode");
                    GtValue dedicatedNode = row.getSingleValueForAttr("dedicated snode");
                    if(newNode != null && newNode.getBooleanValue() && dedicatedNode != null && dedicatedNode.getBooleanValue()) {
                        return true;
                    }
                }
            }
            return false;
        }

        public GtAttrList addDevice(GtAttrList al)
        {
            al.addAttr(new GtAttr("pool_type",new GtValue(defaultPoolType)));
            al.addAttr(new GtAttr("pool_name",new GtValue(defaultPoolName)));
            al.addAttr(new GtAttr("pools label",new GtValue(true)));
            if(defaultStorageNodeName != null) {
                al.addAttr(new GtAttr("storage_node",new GtValue(defaultStorageNodeName)));
            } else {
                // With no default storage node the first known node is used, so storageNodes must
                // not be empty.
                al.addAttr(new GtAttr("storage_node",storageNodes.valueAt(0)));
            }               
            al.addAttr(new GtAttr("dedicated snode",new GtValue(false)));
            al.addAttr(new GtAttr("new pool",new GtValue(defaultNewPool)));
            al.addAttr(new GtAttr("new stnode",new GtValue(false)));
            // Add hidden_id
            al.addAttr(new GtAttr("hidden_id",new GtValue(currentID++)));
            al.addAttr(new GtAttr("hidden_storageunit_id",new GtValue(currentStorageUnitID++)));
            addValue(new GtValue(al));
            return al;
        }
        // overridden method
        // to cloud tier device data model to update device names
        public void updateDevicePath(String oldPath, String newPath) 
        {
            int i;
            StringBuilder newName = new StringBuilder();
            StringBuilder devName = new StringBuilder();

            // Only the first row whose storage unit starts with oldPath is updated; the method
            // returns right after it.
            for(i = 0; i < size(); i++) {
                GtAttrList row = valueAt(i).getAttrListValue();
                GtValue val = row.getSingleValueForAttr("storage unit");
                // string value starts with old path    
                if(val.getStringValue().startsWith(oldPath)) {
                    // string value is exactly the same as old path
                    if(val.getStringValue().equals(oldPath)) {
                        GtValue name = row.getSingleValueForAttr("device_name");
                        // Update the device name currently set. If it matches exactly.
                        int index = oldPath.lastIndexOf(getPathSep());
                        devName.delete(0,devName.length());
                        devName.append(getDDSystemNameForCloudTier()).append("_").append(oldPath.substring(index+1));

                        // The device name is renamed only while it still equals the generated
                        // "<system>_<last segment>" form, so a name the user typed is kept.
                        // Example: system "dd1", "a/b" to "a/c" turns "dd1_b" into "dd1_c".
                        if(name.getStringValue().equals(devName.toString())) {
                            index = newPath.lastIndexOf(getPathSep());
                            // newname should be dname_..path...
                            newName.delete(0,newName.length());
                            newName.append(getDDSystemNameForCloudTier()).append("_").append(newPath.substring(index+1));
                            name.setStringValue(newName.toString());
                        } 
                    } else {
                        // only a sub path of the old path counts as a match
                        if(!val.getStringValue().substring(oldPath.length(), oldPath.length() + 1).equals(getPathSep())) {
                            continue;
                        }
                        // The remainder is kept under the new prefix: "a/b/x" with oldPath "a/b"
                        // and newPath "a/c" becomes "a/c/x".
                        StringBuilder path1 = new StringBuilder(newPath);
                        String path2 = val.getStringValue().substring(oldPath.length());
                        path1.append(path2);
                        newPath = path1.toString();
                    }
                    val.setStringValue(newPath);
                    return;
                }
            }
        }

        // overridden method - Update the devices
        // to update the device names
        public void updateDeviceFromAttr(GtValueList selection, String propertyName, String attrName, boolean isMultiDevSupport)
        {
            // Only device_name edits with multi-device support are handled here; every other edit
            // goes to updateMultiDevicesFromAttr.
            if (!attrName.equals("device_name")) {
                updateMultiDevicesFromAttr(selection, propertyName, attrName, isMultiDevSupport);
                return;  
            }

            if (!isMultiDevSupport) {
                updateMultiDevicesFromAttr(selection, propertyName, attrName, isMultiDevSupport);
                return;
            }
            
            GtAttr attr = getPanel().getAttr(propertyName);
            if (attr == null)
            {
                return;    
            }            

            boolean clearDeviceName = false;
            GtValueList devicesList = null;
            if (propertyName.equals("cloudtier.cloudtier device type pane"))
            {
                devicesList = attr.getValueList().getFirstValue().getAttrListValue().getValueListForAttr("cloudtier device type pane");
            }
            else
            {
                devicesList = attr.getValueList().getFirstValue().getAttrListValue().getValueListForAttr("cloudtier manual device name");
            }
      
            // check if either manual or auto path is empty
            if (devicesList == null ||
                devicesList.getFirstValue() == null)
            {
                clearDeviceName = true;
            }

            // Get the select row's unique ID
            Integer selSUId =  ((GtValue)selection.getFirstValue().getAttrListValue().getAttr("hidden_storageunit_id").getValueList().elementAt(0)).getIntValue();

            // TreeMap keeps the rows in ascending hidden_id order, and the code below compares
            // them by position with the pane list, so both must list devices in the same order.
            TreeMap<Integer, String> model = new TreeMap <Integer, String>();

            // put only the devices under the select storage unit with
            // unique ID as the key and the device name as the value
            for (int i=0; size() > i; i++)
            {
                // Every row must carry hidden_storageunit_id, device_name and hidden_id, since
                // each is read without a null check.
                Integer suId = ((GtValue)elementAt(i)).getAttrListValue().getAttr("hidden_storageunit_id").getValueList().getFirstValue().getIntValue();
                String dev = ((GtValue)elementAt(i)).getAttrListValue().getAttr("device_name").getValueList().getFirstValue().getStringValue();
                Integer id = ((GtValue)elementAt(i)).getAttrListValue().getAttr("hidden_id").getValueList().getFirstValue().getIntValue();

                if (selSUId.equals(suId))
                {
                    if (clearDeviceName)
                    {
                        GtAttr newDeviceNameAttr = new GtAttr("device_name", new GtValue("")); 
                        ((GtValue)elementAt(i)).getAttrListValue().addAttr(newDeviceNameAttr);

                        return;
                    }
                    else if (!model.containsKey(id))
                    {
                        model.put(id, dev);
                    }
                }
            }

            if (devicesList != null)
            {
                // Update an existing device name:
                // 1. both UI blue path counts are equal
                // 2. any item in the model (each map entity represents a row) are not equal
                // 3. find the row that does not match
                // 4. update the device name and return
                if (devicesList.size() == model.size())
                {
                    String editingDeviceName = null;
                    String deviceName = null;
                    // Read only when notMatch is set, so the initial 0 is never used to pick a
                    // row.
                    Integer deviceId = 0;
                    boolean notMatch = false;
                    int cnt = 0;
                    for (Map.Entry<Integer, String> entry : model.entrySet())
                    {
                        deviceId = entry.getKey();
                        deviceName = entry.getValue();
                        if (!deviceName.equals(((GtValue)devicesList.elementAt(cnt)).getStringValue().trim()))
                        {
                            notMatch = true;
                            editingDeviceName = ((GtValue)devicesList.elementAt(cnt)).getStringValue().trim();
                            break;
                        }
                        cnt++;
                    }
                    if (notMatch)
                    {
                        for (int i=0; size() > i; i++)
                        {
                            Integer id = ((GtValue)elementAt(i)).getAttrListValue().getAttr("hidden_id").getValueList().getFirstValue().getIntValue();
                            if (id.equals(deviceId))
                            {
                                GtAttr newDeviceNameAttr = new GtAttr("device_name", new GtValue(editingDeviceName)); 
                                ((GtValue)elementAt(i)).getAttrListValue().addAttr(newDeviceNameAttr);
                            }
                        }
                    }
                }
                // add a new one
                // Here we do not consider multiple devices are added concurrently
                else if (devicesList.size() > model.size())
                {
                    String newDeviceName = ((GtValue)devicesList.elementAt(devicesList.size()-1)).getStringValue().trim();
                    duplicateDevice(selection.getFirstValue().getAttrListValue(), newDeviceName);
                }
                // remove existing ones
                else
                {
                    for (int i=0; devicesList.size() > i; i++)
                    {
                        String dev =  ((GtValue)devicesList.elementAt(i)).getStringValue();
                        for (Map.Entry<Integer, String> entry : model.entrySet())
                        {
                            Integer existingDevId = entry.getKey();
                            String existingDevName = entry.getValue();        
                            if (existingDevName.equals(dev))
                            {
                                model.remove(existingDevId);
                                break;
                            }
                        }
                    }

                    if (model.size() > 0)
                    {
                        for (Map.Entry<Integer, String> entry : model.entrySet())
                        {
                            Integer lastId = entry.getKey();
                            for (int k=0; size() > k; k++)
                            {
                                Integer id = ((GtValue)elementAt(k)).getAttrListValue().getAttr("hidden_id").getValueList().getFirstValue().getIntValue();
                                if (id.equals(lastId))
                                {
                                    removeDevice(((GtValue)elementAt(k)).getAttrListValue());
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }    
        
        public GtAttr getTableAttr(GtValueList model, String tableName, boolean isStorageUnitView) 
        {
            // The table attribute is named by basename, which this model sets to "cloudtier".
            GtAttr tableAttr = new GtAttr(basename, 9);
            // An empty model gives a table attribute with no values.
            if(model.size() > 0) {
                GtAttr attr = new GtAttr(tableName, 9);
                if(isStorageUnitView) {
                    // In the storage unit view, rows sharing a hidden_storageunit_id collapse into
                    // one row: the first row seen is kept and later rows only add their device
                    // name to its device_name list.
                    HashMap<Integer, GtValue> rows = new HashMap<Integer, GtValue>();
                    for(int i = 0; (model.size() > i); i++) {
                        String type = model.valueAt(i).getAttrListValue().getSingleValueForAttr("object_type").getStringValue();
                        // The pools table leaves out rows whose object_type is "device".
                        if((type != null && type.equals("device")) && tableName.equals("cloudtier device pools")) {
                            continue;
                        }
                        int id = model.valueAt(i).getAttrListValue().getSingleValueForAttr("hidden_storageunit_id").getIntValue();
                        GtValue currentDeviceView = model.valueAt(i).makeCopy();
                        if(!rows.containsKey(id)) {
                            rows.put(id, currentDeviceView);
                        } else {
                            // increment the devices per row
                            GtValue rowVal = rows.get(id);
                            String deviceName = currentDeviceView.getAttrListValue().getSingleValueForAttr("device_name").getStringValue();
                            GtValueList devicesPerRow = rowVal.getAttrListValue().getValueListForAttr("device_name");
                            devicesPerRow.addValue(new GtValue(deviceName));
                        }
                    }
                    if(!rows.isEmpty()) {
                        // HashMap iteration order is unspecified, so merged rows are not
                        // guaranteed to appear in model order.
                        for(Map.Entry<Integer, GtValue> entry:rows.entrySet()) {
                            attr.addValue(entry.getValue());    
                        }
                    }
                } else {
                    attr.addValueList(model);
                }
                GtAttrList al = new GtAttrList();
                al.addAttr(attr);
                // Add the stuff we added
                tableAttr.addValue(new GtValue(al));
            }
            return tableAttr;
        }

        // Adds a device for the given storage unit path
        public GtAttrList addNewDeviceFromTree(String path, String type) {
            GtAttrList deviceToAdd =  new GtAttrList();
            int index = path.lastIndexOf("/");

            String ddSysName = getDDSystemNameForCloudTier();
            // The device name is the system name, an underscore and the last "/" segment:
            // "su1/dir2" on "dd1" gives "dd1_dir2".
            String devName = ddSysName + "_" + path.substring(index + 1);
            boolean foundPool = false;
            deviceToAdd.addAttr(new GtAttr("device_name", new GtValue(devName)));
            deviceToAdd.addAttr(new GtAttr("object_type", new GtValue(type)));
            deviceToAdd.addAttr(new GtAttr("storage unit", new GtValue(path)));
            deviceToAdd.addAttr(new GtAttr("disk pool", new GtValue(path)));
            
            if (type.equals("device") || type.equals("device unlabeled")) {
                // No separator is inserted between the storage unit name and path, so the path
                // must carry its own leading separator to match. Example: "dd1", "/", "ct1", "/a"
                // gives "dd1:/ct1/a".
                String accessPath = ddSysName + ":" + getPathSep() + cloudtierStorageUnitName + path; 
                for (int i=0; i < existingCTDevices.size(); i++) {
                    GtAttrList al = existingCTDevices.valueAt(i).getAttrListValue();
                    String access = al.getSingleValueForAttr("device access information").getStringValue();

                    if (access.equals(accessPath)) {
                        GtValue pVal = al.getSingleValueForAttr("volume pool");

                        GtValue dNameVal = al.getSingleValueForAttr("name");
                        
                        for (int j=0; j < pools.size(); j++) {
                            GtObject obj = pools.objectAt(j);
                            GtAttrList pal = obj.getAttrList();
                            
                            GtValue pname  = pal.getSingleValueForAttr("name");
                            
                            GtValueList devCrit = pal.getValueListForAttr("devices");

                            // A pool matches when its name equals the device's volume pool or its
                            // devices list names the device; a match marks the pool as existing.
                            if ((pVal != null && pname.equals(pVal)) ||
                                (devCrit != null && devCrit.contains(dNameVal))) {
                                
                                foundPool = true;
                                
                                deviceToAdd.addAttr(new GtAttr("pool_type",pal.getSingleValueForAttr("pool type")));
                                deviceToAdd.addAttr(new GtAttr("pool_name",pname));
                                deviceToAdd.addAttr(new GtAttr("pools label",new GtValue(false)));
                                deviceToAdd.addAttr(new GtAttr("new pool",new GtValue(false)));
                            }
                        }
                    }
                }
            }

            // A path with no matching existing device or pool gets the wizard defaults.
            if (!foundPool) {
                deviceToAdd.addAttr(new GtAttr("pool_type",new GtValue(defaultPoolType)));
                deviceToAdd.addAttr(new GtAttr("pool_name",new GtValue(defaultPoolName)));
                deviceToAdd.addAttr(new GtAttr("pools label",new GtValue(true)));
                deviceToAdd.addAttr(new GtAttr("new pool",new GtValue(defaultNewPool)));
            }
            if(defaultStorageNodeName != null) {
                deviceToAdd.addAttr(new GtAttr("storage_node",new GtValue(defaultStorageNodeName)));
            } else {
                deviceToAdd.addAttr(new GtAttr("storage_node",storageNodes.valueAt(0)));
            }               
            deviceToAdd.addAttr(new GtAttr("dedicated snode",new GtValue(false)));
            deviceToAdd.addAttr(new GtAttr("new stnode",new GtValue(false)));
            // Add hidden_id
            deviceToAdd.addAttr(new GtAttr("hidden_id",new GtValue(currentID++)));
            // Every call opens a new storage unit id, so each row added here starts its own
            // storage unit.
            deviceToAdd.addAttr(new GtAttr("hidden_storageunit_id",new GtValue(currentStorageUnitID++)));
            addValue(new GtValue(deviceToAdd));
            return deviceToAdd;            
        }
    }

    private GwtWizard wizard;
    private int currentID;
    private int currentStorageUnitID;
    private GtObjectList pools;
    private GtValueList storageNodes;
    private GtValueList existingCTDevices;
    private TreeSet<String> dedicatedStorageNodes;
    private String cloudtierStorageUnitName;

    private boolean isCloudTierManualPathValid(GtActionEvent e)
    {
        boolean isInvalid = false;
       // check if current selected storage unit is valid
        String manualPath = getCloudTierManualDevicePath();
        // A missing path shows the message but leaves the Next button and the event untouched;
        // only the sentinel path disables Next and cancels the event.
        if (manualPath == null)
        {
            isInvalid = true;
            GwtDialog.messageDialog(getServiceProvider(), I18N.JI18N(171029,
                "Please provide a valid storage path that is relative to the Data Domain mount point"));
            return false;
        }

        // The sentinel is compared ignoring case.
        if(manualPath.equalsIgnoreCase("INVALID_DEVICE_PATH")) {
            isInvalid = true;
            GwtDialog.messageDialog(getServiceProvider(), 
                I18N.JI18N(171029,
                "Please provide a valid storage path that is relative to the Data Domain mount point"));
        }
        
        if (isInvalid)
        {
            wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
            e.cancelEvent();      
            return false;
        }  
        
        return true;
    } 
    private String getCloudTierManualDevicePath()
    {
        String manualPath = null;
        GtAttr attr = getPanel().getAttr("cloudtier.cloudtier manual storage unit"); 
        if (attr == null)
        {
            return null;
        }

        GtValue val = attr.getValueList().getFirstValue().getAttrListValue().getSingleValueForAttr("cloudtier manual storage unit");
        if (val == null)
        {
            return null;
        }
        
        manualPath = val.getStringValue();
        // trim any leading spaces
        String temp = manualPath.replaceAll("^\\s+","");
        
        // trim any trailing spaces
        manualPath = temp.replaceAll("\\s+$","");

        String delimiter = "/";

        // An empty path is returned as "" and passes validation; a path starting with "/" is
        // replaced by the sentinel because storage paths must be relative.
        if(manualPath.length() > 0) {
            if(manualPath.startsWith(delimiter)) {
                manualPath = "INVALID_DEVICE_PATH";
            } else {
                // split by /
                String [] tokens = manualPath.split(delimiter);
                // at least one token is present
                if(tokens.length < 1) {
                    manualPath = "INVALID_DEVICE_PATH";
                }
            }
        }

        return manualPath;
    }
    
    private void displayCertificateWarningDialog()
    {
        // The MTree path is "/data/col1/" followed by the storage unit name.
        StringBuilder mTreeName = new StringBuilder("/data/col1/");
        String cloudUnitName = getPanel().getStringValueForAttrInPanel("cloudtier.data domain cloud unit", "data domain cloud unit");
        GwtDialog.messageDialog(getServiceProvider(), 
                "Updating the Data Movement Policy to an app-based policy on MTree \"" + mTreeName.append(cloudtierStorageUnitName).toString() + "\" and Cloud Unit \"" + cloudUnitName + "\"");
    }

    private HashMap<String, String> retrieveNSRDataDomainResourceByName(GtActionEvent e)
    {
        String systemName = getDDSystemNameForCloudTier();
        HashMap<String, String> attributesMap = new HashMap<String, String>();

        // initialize to empty string
        attributesMap.put("management host", "");
        attributesMap.put("management user", "");
        attributesMap.put("management password", "");
        attributesMap.put("management port", "");
        attributesMap.put("management certificate", "");
        attributesMap.put("cloud unit", "");

        try
        {
            // Any failure here, including the cast of the selection, lands in the catch and
            // returns whatever was filled so far.
            NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
            GtObjectList res = null;
            GtAttrList query = new GtAttrList();
            query.addAttr(new GtAttr("type", new GtValue("NSR Data Domain")));
            query.addAttr(new GtAttr("name", new GtValue(systemName)));
            GtAttrList showList = new GtAttrList();
            res = node.performRapQuery("NSR Data Domain", query, "networker/query_resources", showList);
            
            boolean isFailedToRetrieveAttr = false;

            if (res != null &&
                res.size() > 0)
            {
                // Only the first result is used, and its name must match the system name ignoring
                // case.
                GtAttrList infoAl = res.objectAt(0).getAttrList();

                if (infoAl != null)
                {
                    GtValue name = infoAl.getSingleValueForAttr("name");
                    if (name != null &&
                        name.getStringValue().equalsIgnoreCase(systemName))
                    {
                        GtValue hostname = infoAl.getSingleValueForAttr("management host");       
                        if (hostname != null)
                        {
                            attributesMap.put("management host", hostname.makeCopy().getStringValue());
                        }
                        GtValue username = infoAl.getSingleValueForAttr("management user"); 
                        if (username != null)
                        {
                            attributesMap.put("management user", username.makeCopy().getStringValue());
                        }
                        GtValue password = infoAl.getSingleValueForAttr("management password"); 
                        if (password != null)
                        {
                            attributesMap.put("management password", password.makeCopy().getStringValue());
                        }
                        GtValue port = infoAl.getSingleValueForAttr("management port"); 
                        if (port != null)
                        {
                            attributesMap.put("management port", port.makeCopy().getStringValue());
                        }               
                        GtValue certificate = infoAl.getSingleValueForAttr("management certificate"); 
                        if (certificate != null)
                        {
                            attributesMap.put("management certificate", certificate.makeCopy().getStringValue());
                        }               
                        GtValue cloudUnit = infoAl.getSingleValueForAttr("cloud unit"); 
                        if (cloudUnit != null)
                        {
                            attributesMap.put("cloud unit", cloudUnit.makeCopy().getStringValue());
                        }
                    }
                    else
                    {
                        isFailedToRetrieveAttr = true;
                    }
                }                   
            }
            else
            {
                isFailedToRetrieveAttr = true;
            }

            // The failure message is shown only for selectionChanged events; other triggers fail
            // silently with empty values.
            if (isFailedToRetrieveAttr &&
                e.getCommand().equals("selectionChanged"))
            {
                GwtDialog.messageDialog(getServiceProvider(), I18N.JI18N(151367,
                    "Could not retrieve one or more attributes value for the selected Data Domain system"));
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        return attributesMap;
    }

}
