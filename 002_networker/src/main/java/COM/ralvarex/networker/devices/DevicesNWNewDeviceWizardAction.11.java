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
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.util.I18N;
import java.util.HashMap;
import java.util.TreeSet;

public class DevicesNWNewDeviceWizardAction extends BasicAction
implements GtActionListener {


    private GwtWizard wizard;
    private boolean isNW81 = false;

    private boolean disableFC = false;
    private boolean fcSupportChecked =false;
    private boolean loadedDataDomainTree;

    private int deviceID;
    private String storageUnitName;




    /**
     * Next stays disabled while no device is listed or any listed device has a blank name.
     */
    public boolean isBrowsePageInvalid() {
        GtValueList vl = (GtValueList)getPanel().getValueListForAttrInPanel("ddomain.device results", "device results");
        boolean disable = (vl == null || vl.size() == 0);
        if (!disable) {
            for (int i=0; i < vl.size(); i++) {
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


    public void processBrowsePage(GtActionEvent e) throws Exception {
        if (currentDeviceList.defaultPoolName == null) {
            currentDeviceList.getDefaults();
        }

        loadDataDomainTree(e);
        
        // The Fibre Channel check runs at most once per wizard, and only after the Data Domain
        // tree has loaded. Until then disableFC keeps its initial false.
        if(isNW81 && loadedDataDomainTree && !fcSupportChecked) {
        	if (isDDSystemV53(getDDSystemName())) {
        		disableFC =false;
        	}else {
        		disableFC = true;
        	}
        	fcSupportChecked = true;
        }

        if (! e.isCanceled()) {
            wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);

            if (isBrowsePageInvalid()) {
                wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
            } else {
                wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
            }
        }
    }

    public void showManualPage() {
        currentDeviceList.refreshTable(null, "ddomain.manual device results", "manual device results", true);
    }



    /**
     * Next stays disabled unless the list is non-empty and every row has a device name and a
     * storage unit path. That path must not be the bare separator, must not be the storage unit
     * root, and must pass validateStoragePath.
     */
    public boolean isManualPageInvalid() {
        GtValueList vl = (GtValueList)getPanel().getValueListForAttrInPanel("ddomain.manual device results", "manual device results");
        boolean disable = (vl == null || vl.size() == 0);
        if(disable) {
        	return disable;
        }
        for (int i=0; i < vl.size(); i++) {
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
            if (!path.startsWith(getPathSep())) {
                path = getPathSep() + path;
            }
            // Rejects the storage unit root itself, with or without a trailing separator. The path
            // has already been given a leading separator, so "X" and sep+"X" are treated alike.
            if (path.equals(getPathSep() + storageUnitName)
                    || path.equals(getPathSep()+ storageUnitName+ getPathSep())) {
                disable = true;
                break;
            }
            if (!validateStoragePath(path)) {
            	disable = true;
            	break;
           }
        }

        return disable;
    }



    public void processManualPage(GtActionEvent event) {
        // A null default pool name marks the first visit to this page. If the hostname check
        // cancels the event, the method returns before getDefaults, so the whole block runs again
        // on the next visit.
        if (currentDeviceList.defaultPoolName == null) {
            checkDataDomainHostname(event);
            if (event.isCanceled()) {
                return;
            }
            currentDeviceList.getDefaults();

            String devName = getDDSystemName();
            deviceID = 1;
            // The next device number is one past the highest numeric suffix among existing devices
            // named "<system>_<n>". For system "dd1" with "dd1_1" and "dd1_4" it becomes 5.
            // "dd10_3" is skipped because the character after "dd1" is '0', not '_'. A non-numeric
            // suffix such as "dd1_a" is ignored by the catch.
            for (int i=0; i < existingDDDevices.size();i++) {
                GtAttrList al = existingDDDevices.valueAt(i).getAttrListValue();
                String hostname = al.getSingleValueForAttr("name").getStringValue();
                if (hostname.startsWith(devName) && hostname.length() > devName.length()
                        && hostname.charAt(devName.length()) == '_') {
                    String num = hostname.substring(devName.length()+1);
                    try {
                        int x = Integer.valueOf(num).intValue();
                        if (x >= deviceID) {
                            deviceID = x+1;
                        }
                    } catch (Exception e) {

                    }
                }
            }

        }
        wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);

        if (isManualPageInvalid()) {
            wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
        } else {
            wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
        }

        // The remove button follows the table selection.
        if (getPanel().getSelection("ddomain.manual device results") == null) {
            wizard.disableWizardButton("remove device");
        } else {
            wizard.enableWizardButton("remove device");
        }
    }


    public void addManualDevice() {
        String devName = getDDSystemName();
        GtAttrList al = new GtAttrList();
        // Post-increment keeps each added name unique within this wizard run.
        al.addAttr(new GtAttr("device_name", new GtValue(devName + "_" + deviceID++)));
        al.addAttr(new GtAttr("object_type", new GtValue("new folder")));
        al.addAttr(new GtAttr("storage unit", 6));
        al = currentDeviceList.addDevice(al);
        currentDeviceList.refreshTable(al, "ddomain.manual device results", "manual device results", true);
    }


    public void removeManualDevice() {
        GtAttr selection = getPanel().getSelection("ddomain.manual device results");
        if (selection == null || selection.getValueList() == null || selection.getValueList().size() == 0) {
            return;
        }
        GtAttrList al = selection.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("manual device results").getAttrListValue();
        al = currentDeviceList.removeDevice(al, true);
        currentDeviceList.refreshTable(al, "ddomain.manual device results", "manual device results", true);
        // If the user has already gone beyond this page and has now removed every device, the
        // devices table on later pages is cleared.
        if (wizard.getFurthestPage() != wizard.getCurrentPage() && currentDeviceList.size() == 0) {
            clearDevicesTable(false);
        }
    }


    /**
     * These two flags stop the table selection and the field edits from re-triggering each other.
     * Filling the fields from a selection fires change events, and refreshing the table after an
     * edit fires selection events.
     */
    private boolean selectingInTable;
    private boolean updatingField;
    public void selectManualDeviceTable() {
        if (updatingField) {
            return;
        }
        selectingInTable = true;
        GtAttr attr = getPanel().getSelection("ddomain.manual device results");
        if (attr == null) {
            getPanel().setAttr("ddomain.manual device name", new GtAttr("manual device name", 6));
            getPanel().setAttr("ddomain.manual storage unit", new GtAttr("manual storage unit", 6));
            wizard.disableWizardButton("remove device");
        } else {
            GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("manual device results").getAttrListValue();
            GtAttr name = al.getAttr("device_name").makeCopy();
            GtAttr stunit = al.getAttr("storage unit").makeCopy();
            name.setName("manual device name");
            stunit.setName("manual storage unit");
            al = new GtAttrList();
            al.addAttr(name);
            al.addAttr(stunit);

            // The same "ddomain" list carrying both attributes is passed for each panel path.
            GtAttr base = new GtAttr("ddomain", new GtValue(al));
            getPanel().setAttr("ddomain.manual device name", base);
            getPanel().setAttr("ddomain.manual storage unit", base);

            wizard.enableWizardButton("remove device");
        }
        selectingInTable = false;
    }

    public void handleManualDeviceChanged(GtActionEvent e) throws Exception {
        if (selectingInTable) {
            return;
        }

        // The previous value is restored instead of clearing the flag, so a nested call leaves the
        // outer call's guard in place.
        boolean prevUpdatingField = updatingField;
        updatingField = true;

        GtAttr selection = getPanel().getSelection("ddomain.manual device results");
        if (selection == null  || selection.getValueList() == null || selection.getValueList().size() == 0) {
            updatingField = prevUpdatingField;
            return;
        }
        GtValueList vl = selection.getValueList().valueAt(0).getAttrListValue().getValueListForAttr("manual device results");

        if (e.getName().equals("ddomain.manual device name")) {
            currentDeviceList.updateDeviceFromAttr(vl, "ddomain.manual device name", "device_name", true);
        }

        if (e.getName().equals("ddomain.manual storage unit")) {
            currentDeviceList.updateDeviceFromAttr(vl,"ddomain.manual storage unit", "storage unit", true);
        }

        currentDeviceList.refreshTable(null, "ddomain.manual device results", "manual device results", true);

        updatingField = prevUpdatingField;
    }

    private GtObjectList pools;


    /**
     * Only pools of type Backup and Backup Clone are listed. Returns null after showing the error
     * dialog if the query fails.
     */
    public GtObjectList getPoolList() {
        GtObjectList res = null;
        try {
            NetWorkerResourceNode node = (NetWorkerResourceNode)  getSelection();
            GtAttrList query = new GtAttrList();
            GtAttrList showList = new GtAttrList();
            showList.addAttr(new GtAttr("name", new GtValue("string")));
            showList.addAttr(new GtAttr("pool type", new GtValue("string")));
            showList.addAttr(new GtAttr("save sets", new GtValue("string")));
            showList.addAttr(new GtAttr("devices", new GtValue("string")));
            showList.addAttr(new GtAttr("media type required", new GtValue("string")));
            showList.addAttr(new GtAttr("enabled", new GtValue("string")));
            GtAttr attr = new GtAttr("pool type", 6);
            attr.addValue(new GtValue("Backup"));
            attr.addValue(new GtValue("Backup Clone"));
            query.addAttr(attr);
            res = node.performRapQuery("NSR pool", query, "networker/query_resources",  showList);
        } catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }
        return res;
    }


    /**
     * Requires pools to be loaded. A pool with no required media type matches any device kind.
     * Otherwise its media type must match the current kind, so a same-named pool of another kind
     * returns null.
     */
    public GtAttrList getPool(String poolName) {
        for (int i=0; i < pools.size(); i++) {
            GtAttrList al = pools.objectAt(i).getAttrList();
            if (al.getSingleValueForAttr("name").getStringValue().equals(poolName)) {
                if (al.getSingleValueForAttr("media type required") == null) {
                    return al;
                }
                String mediaType = al.getSingleValueForAttr("media type required").getStringValue();
                if ((isDDBoost() && mediaType.equals("Data Domain"))
                        || (isProtectPoint() && mediaType.equals("protectpoint"))
                        || (isCloudBoost() && mediaType.equals("Cloud Boost"))
                        || (isCloudTier() && mediaType.equals("DD Cloud Tier"))) {
                    return al;
                }
            }
        }
        return null;
    }


    /**
     * Fills snRDZ with each node's restricted data zone as a side effect. On error the dialog is
     * shown and the nodes gathered so far are returned.
     */
    public GtValueList getStorageNodeList() {
        GtObjectList res  = null;
        GtValueList sn = new GtValueList();
        try {
            NetWorkerResourceNode node = (NetWorkerResourceNode)  getSelection();
            GtAttrList showList = new GtAttrList();
            showList.addAttr(new GtAttr("name", new GtValue("string")));
            showList.addAttr(new GtAttr("restricted data zone", new GtValue("string")));
            if (NetWorkerUtil.isNW82(getServiceProvider())) {
            	showList.addAttr(new GtAttr("dedicated storage node", new GtValue("string")));
            }
            res = node.performRapQuery("NSR Storage Node", null, "networker/query_resources", showList);

            for (int i=0; i < res.size(); i++) {
                GtObject obj = res.objectAt(i);
                GtValue name = obj.getAttrList().getSingleValueForAttr("name");
                sn.addValue(name);
                if (obj.getAttrList().getSingleValueForAttr("restricted data zone") != null) {
                    snRDZ.put(name.getStringValue(), obj.getAttrList().getSingleValueForAttr("restricted data zone").getStringValue());
                }
                if (NetWorkerUtil.isNW82(getServiceProvider())) {
                	storeDedicatedStorageNode(obj.getAttrList(), false);
                }
            }
        } catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }

        return sn;
    }

    private HashMap<String, String> snRDZ = new HashMap<String, String>();

    private GtValueList existingDDDevices;
    private GtValueList existingCBDevices;
    private GtValueList existingCTDevices;
    private GtValueList existingAFTDDevices;
    private GtValueList existingOtherDevices;
    private TreeSet<String> existingPPPools;
    private TreeSet<String> existingDDCTPools;
    private TreeSet<String> dedicatedStorageNodes;

    /**
     * All device lists and pool sets are replaced on each call, so callers see only the latest
     * query. On failure they stay partially filled.
     */
    public void getExistingDeviceList() {
        GtObjectList res  = null;

        existingDDDevices = new GtValueList();
        existingAFTDDevices = new GtValueList();
        existingCBDevices = new GtValueList();
        existingCTDevices = new GtValueList();
        existingOtherDevices = new GtValueList();
        existingPPPools = new TreeSet<String>();
        existingDDCTPools = new TreeSet<String>();
        try {

            NetWorkerResourceNode node = (NetWorkerResourceNode)  getSelection();
            GtAttrList showList = new GtAttrList();
            GtAttrList query = new GtAttrList();

            showList.addAttr(new GtAttr("name", new GtValue("string")));
            showList.addAttr(new GtAttr("device access information", new GtValue("string")));
            showList.addAttr(new GtAttr("media type", new GtValue("string")));
            showList.addAttr(new GtAttr("volume name", new GtValue("string")));
            showList.addAttr(new GtAttr("volume pool", new GtValue("string")));
            showList.addAttr(new GtAttr("long volume id", new GtValue("string")));
            if (!NetWorkerUtil.isNW82(getServiceProvider())) {
            	showList.addAttr(new GtAttr("dedicated storage node", new GtValue("string")));
            }
            showList.addAttr(new GtAttr("path id", new GtValue("string")));
            showList.addAttr(new GtAttr("datazone id", new GtValue("string")));

            res = node.performRapQuery("NSR device", query, "networker/query_resources", showList);
            for (int i=0; i < res.size(); i++) {
                GtObject obj = res.objectAt(i);
                String type = obj.getAttrList().getSingleValueForAttr("media type").getStringValue();
                GtAttrList al = obj.getAttrList();
               // Data Domain and protectpoint access information is split at the last ':', so a
               // host part that itself contains ':' stays whole. "host:/p" gives host "host" and
               // path "/p". Entries without ':' are skipped entirely, so they reach neither
               // existingOtherDevices nor the dedicated storage node set.
               if (type.equals("Data Domain") || type.equals("protectpoint")) {
                    String accessInfo = obj.getAttrList().getSingleValueForAttr("device access information").getStringValue();
                    int index = accessInfo.lastIndexOf(":");
                    if (index > -1) {
                        al.addAttr(new GtAttr("hostname", new GtValue(accessInfo.substring(0, index))));
                        al.addAttr(new GtAttr("path", new GtValue(accessInfo.substring(index + 1))));
                        existingDDDevices.addValue(new GtValue(al));
                        if (type.equals("protectpoint") && obj.getAttrList().getSingleValueForAttr("volume pool")!=null) {
                            existingPPPools.add(obj.getAttrList().getSingleValueForAttr("volume pool").getStringValue());
                        }
                    } else {
                        // Skip devices whose access information has no host part
                        continue;
                    }
                } else if (type.equals("adv_file")) {
                    existingAFTDDevices.addValue(new GtValue(al));
                } else if (type.equals("Cloud Boost")) {
                    String accessInfo = obj.getAttrList().getSingleValueForAttr("device access information").getStringValue();
                    // Cloud Boost splits at the first ':'. With no ':' the index is -1, so the
                    // hostname attribute is created with no value and substring(0) makes the whole
                    // string the path.
                    int index = accessInfo.indexOf(":");
                    if (index > -1) {
                        al.addAttr(new GtAttr("hostname", new GtValue(accessInfo.substring(0, index))));
                    } else {
                        al.addAttr(new GtAttr("hostname", 6));
                    }
                    al.addAttr(new GtAttr("path", new GtValue(accessInfo.substring(index + 1))));
                    existingCBDevices.addValue(new GtValue(al));
                }
                
                // This test is not chained to the branches above. Every device that is not DD
                // Cloud Tier, including those already sorted above, is also added to
                // existingOtherDevices.
                if (type.equals("DD Cloud Tier")) {
                    String accessInfo = obj.getAttrList().getSingleValueForAttr("device access information").getStringValue();
                    int index = accessInfo.indexOf(":");
                    if (index > -1) {
                        al.addAttr(new GtAttr("hostname", new GtValue(accessInfo.substring(0, index))));
                    } else {
                        al.addAttr(new GtAttr("hostname", 6));
                    }
                    al.addAttr(new GtAttr("path", new GtValue(accessInfo.substring(index + 1))));
                    existingCTDevices.addValue(new GtValue(al));
                    
                    if (obj.getAttrList().getSingleValueForAttr("volume pool")!=null) {
                        existingDDCTPools.add(obj.getAttrList().getSingleValueForAttr("volume pool").getStringValue());
                    }
                } else {
                    existingOtherDevices.addValue(new GtValue(al));
                }

                // Before NW82 the dedicated flag is read from the device resource, whose name
                // carries an "rd=" prefix. From NW82 on it comes from the storage node resources
                // in getStorageNodeList.
                if (!NetWorkerUtil.isNW82(getServiceProvider())) {
                	storeDedicatedStorageNode(obj.getAttrList(), true);
                }
            }
        } catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }
    }
    
    /**
     * checkPrefix is true for device resources, whose names embed the storage node, and false for
     * storage node resources, whose names are used as they are.
     */
    private void storeDedicatedStorageNode(GtAttrList attrList, boolean checkPrefix) {
    	String name = attrList.getSingleValueForAttr("name").getStringValue();
    	GtValue val = attrList.getSingleValueForAttr("dedicated storage node");
    	if ((name != null) && (val != null)) {
    		if (val.getStringValue().equals("Yes")) {
    			if (checkPrefix) {
    				// Device names look like "rd=<storage node>:<path>"
    				if (name.startsWith("rd=")) {
    					int index = name.indexOf(":");
    					if (index > 0) {
    						name = name.substring(3, index);
    						if (!name.isEmpty()) {
    							dedicatedStorageNodes.add(name);
    						}
    					}
    				}
    			} else {
    				dedicatedStorageNodes.add(name);    				
    			}
    		}
    	}
    }

    private DeviceDataModel currentDeviceList;

    public class ModifyStorageNodeAction extends RemoteAgentWizardInteractionApi.WizardAction {
    	
    	private boolean newValueofIsDedicated;
    	private GtAttr resIdAttr;
    	private String name;
    	
        public ModifyStorageNodeAction(String name,  boolean newValueofIsDedicated) {
            super();
            this.name = name;
            this.newValueofIsDedicated = newValueofIsDedicated;
        }

        public String getReviewContents() {
            // Each review item adds a row to this HTML table, which is closed after the last item.
            StringBuilder results = new StringBuilder("\n<table align=left frame=void cellpadding=0 cellspacing=1>");

            addReviewItem(results, I18N.JI18N(16832, "Storage Node Name"), name);
            addReviewItem(results, I18N.JI18N(81369, "Dedicated Storage Node"), newValueofIsDedicated ?"Yes":"No");
         
            results.append("</table>");

            return results.toString();
        }

        public String getName() {
            return "Modifying Storage Node Resource, Dedicated Storage Node";
        }

        public String getActionTitle() {
            return I18N.JI18N(107582, "Modifying Storage Node Resource, Dedicated Storage Node");
        }

        public int getPriority() {
            return 600;
        }
        
        /**
         * The storage node is found by name to get its resource identifier, which updateAttribute
         * needs. If no node matches, nothing is written.
         */
        public String invokeAction() throws Exception {
            GtAttrList queryAttributes = new GtAttrList();
            queryAttributes.addAttr(new GtAttr("name", new GtValue(name)));
            GtAttrList showList = new GtAttrList();
            showList.addAttr(new GtAttr("resource identifier", new GtValue("string")));
            showList.addAttr(new GtAttr("name", new GtValue("string")));
            NetWorkerResourceNode node = (NetWorkerResourceNode)DevicesNWNewDeviceWizardAction.this.getSelection();
            GtObjectList res = node.performRapQuery("NSR Storage Node", queryAttributes, "networker/query_resources", showList);
            if (res !=null && res.size()>0) {
            	 resIdAttr = ((GtObject) res.get(0)).getAttrList().getAttr("resource identifier");
                 updateAttribute(newValueofIsDedicated);
        		return I18N.JI18N(107583, "Successfully modified Storage Node Resource, Dedicated Storage Node");
        	}
            return I18N.JI18N(107584, "No change made to Storage Node Resource, Dedicated Storage Node");
        }

        /**
         * Rollback writes the opposite of the value that invokeAction set.
         */
        public String undo() throws Exception {
            updateAttribute(!newValueofIsDedicated);
            return I18N.JI18N(107585, "Successfully rolled back saving Storage Node Resource, Dedicated Storage Node");
        }

        /**
         * The update is addressed by the resource identifier captured in invokeAction, so
         * invokeAction must have found the node first.
         */
        private void updateAttribute(boolean isDedicated) throws Exception {
            NetWorkerResourceNode node = (NetWorkerResourceNode)DevicesNWNewDeviceWizardAction.this.getSelection();
            
            GtObject updateObject = new GtObject();
            updateObject.addAttr( new GtAttr("server_name", new GtValue(node.getServer())));
            updateObject.addAttr(new GtAttr("type",  new  GtValue("NSR Storage Node")));
            updateObject.addAttr(resIdAttr);
            updateObject.addAttr(new GtAttr("dedicated storage node", new GtValue( isDedicated ?"Yes":"No")));
            DevicesNWNewDeviceWizardAction.this.getServiceProvider().sendMessage("networker/update_resource", updateObject);
            
        }

    }
    
    /**
     * Wraps an address containing ':' in square brackets unless it already has them.
     */
    private String addBracesIfIPV6Address(String ipv6Address) {
    	// "::1" becomes "[::1]", while "[::1]" is returned unchanged. The trimmed form is used
    	// only when brackets are added.
    	if(ipv6Address.contains(":") && !( ipv6Address.trim().matches("^\\[(.+)\\]$"))) {
    		ipv6Address = "[" + ipv6Address.trim() + "]";
    	}
    	return ipv6Address;
    }
}
