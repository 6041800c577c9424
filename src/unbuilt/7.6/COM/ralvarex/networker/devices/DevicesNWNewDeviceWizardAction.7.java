/*
 * Builds the actions that a device-setup wizard runs to create Data Domain and Avamar resources:
 * an Avamar deduplication node, label templates, pools, managed-application hosts and an SNMP trap
 * port change. The outer class holds state that the non-static inner actions read: the wizard
 * reference, the current trap port, lists of existing devices and an existing managed application.
 * The resource actions fill their attribute lists in setupAction, and their review and invoke
 * methods then read those lists, so setupAction must run first. The host actions keep the host ID
 * that an add returns so that undo can remove that host. The trap port action restores the stored
 * outer port on undo.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.ddomain.DDomainConstants;
import COM.ralvarex.gems.GemsBaseConstants;
import COM.ralvarex.gems.sadmin.NMCConfigWizardAction;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Inner actions reach the fields below through DevicesNWNewDeviceWizardAction.this, so these
 * fields must be set before the actions are built or run.
 */
public class DevicesNWNewDeviceWizardAction extends BasicAction implements GtActionListener
{
    /**
     * Read by the CreateManagedAppAction constructor for the gather-usage and SNMP-trap choices,
     * so it must be set before that action is built.
     */
    private GwtWizard	wizard; // a reference to the wizard
    /**
     * Port that ChangeTrapdPortAction.undo sends back, so it must hold the port in force before
     * the change.
     */
    private int         trapdPort;
    /**
     * These three lists hold one attribute-list value per device, and
     * ModifyPoolAction.getDevicesInPool reads "name", "volume name" and "volume pool" from each; a
     * null list counts as empty.
     */
    private GtValueList existingDDDevices;
    private GtValueList existingAFTDDevices;
    private GtValueList existingOtherDevices;
    /**
     * When non-null, CreateManagedAppAction copies its "attributes" list; the modify path and the
     * modify undo also copy it, so it must be set whenever create is false.
     */
    private GtObject    existingManagedApp;
    
    /**
     * Creates an "NSR De-duplication Node" resource from the user's attribute list and refreshes
     * the dedupe-node folder after the resource is handled.
     */
    public class AddAvamarAction extends WizardResourceAction {
        public AddAvamarAction () {
            super ("NSR De-duplication Node", 
                    I18N.JI18N(78197, "Avamar Deduplication Node"), 500, true, false);
            create = true;
        }
        
        /**
         * Works on a copy of the given list, so later edits by the caller don't change what is
         * reviewed or sent; the name is the first value of "name".
         */
        public void setupAction(GtAttrList avamar){
            resourceAttrs = avamar.makeCopy();
            resourceName = resourceAttrs.getValueListForAttr("name").getFirstValue().getStringValue();
            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("remote user", 9));
            al.addAttr(new GtAttr("password", 9));
            
            // Add the meta attr for the client_encr
            GtAttr encrMetaAttr = new GtAttr("client_encr", new GtValue(al));
            resourceMetaAttrs = new GtAttrList();
            resourceMetaAttrs.addAttr(encrMetaAttr);
        }
        /*
         * Lists the Avamar de-dup node attributes shown for review;
         * the password is masked
         */
        public void addAttrsReviewContents(StringBuffer results){
            // Name and remote user are read without null checks, so setupAction must have received
            // both attributes.
            addReviewItem(results, NetWorkerConstants.GTV_AVAMAR_DEDUP_NODE_NAME, resourceAttrs.getSingleValueForAttr("name").getStringValue());
            GtValue val = resourceAttrs.getSingleValueForAttr("comment");
            // A missing comment, or one of zero length, still gets a row with an empty string, so
            // the review table always has the same rows.
            if(val != null && val.getLength() > 0){
                addReviewItem(results, NetWorkerConstants.GTV_AVAMAR_DEDUP_COMMENT, resourceAttrs.getSingleValueForAttr("comment").getStringValue());
            } else{
                addReviewItem(results, NetWorkerConstants.GTV_AVAMAR_DEDUP_COMMENT, "");
            }
            
            addReviewItem(results, NetWorkerConstants.GTV_AVAMAR_DEDUP_RCMDUSER, resourceAttrs.getSingleValueForAttr("remote user").getStringValue());
            addReviewItem(results, NetWorkerConstants.GTV_AVAMAR_DEDUP_PASSWORD, "******");
        }   
        
        public String invokeAction() throws Exception
        {
            // Both lists are copied again, so the action's own lists stay unchanged by the call
            // and can be sent again.
            GtObject resource = new GtObject();
            resource.addAttrList(resourceAttrs.makeCopy());
            if(resourceMetaAttrs != null){
                resource.addMetaAttrList(resourceMetaAttrs.makeCopy());
            }
            // When doTwice is set, an exception from the first call is dropped and tryAgain stays
            // true, so the call is made a second time and only the second exception reaches the
            // caller; when doTwice is unset, a single call is made.
            boolean tryAgain = true;
            
            if(doTwice){
                try{
                    newResource = handleRapResource(resource, resourceType);
                    tryAgain = false;
                } catch(Exception e){}
            }
            
            if(tryAgain){
                newResource = handleRapResource(resource, resourceType);
            }
            
            // refresh the object browser's contents
            DevicesNWDedupeNodeFolder.setToRefresh();
            
            // {0} takes the action title and {1} the node name in the message below.
            Object[] args = {title, resourceName};
            
            return GstMessageFormat.format(
                        I18N.JI18N(78472, "Successfully added new {0} \"{1}\""), args);
        }
    }
    
    /**
     * Creates an "NSR label" template named after the pool that the user entered for the device.
     */
    public class AddLabelTemplateAction extends WizardResourceAction {
        public AddLabelTemplateAction () {
            super ("NSR label", I18N.JI18N(16700, "Label Template"), 450, true, false);
        }
        
        public void setupAction(GtAttrList device){
            resourceName = device.getSingleValueForAttr("pool_name").getStringValue();
            
            // Removes underscores, dots, hyphens and whitespace to form the label prefix; "DD
            // Pool_1.a" becomes "DDPool1a".
            String next = resourceName.replaceAll("[_.-]|\\s", "");
            resourceAttrs = new GtAttrList();
            // The copied pool_name attribute is renamed "name", so the template has the pool's
            // name, which AddPoolAction uses for its "label template" value.
            GtAttr attr = device.getAttr("pool_name").makeCopy();
            attr.setName("name");
            resourceAttrs.addAttr(attr);
            // "fields" holds the prefix and the range "001-999", and "next" starts at prefix plus
            // ".001", so the pool "DD Pool_1.a" gives a first label of "DDPool1a.001".
            attr = new GtAttr("fields", 6);
            attr.addValue(new GtValue(next));
            attr.addValue(new GtValue("001-999"));
            resourceAttrs.addAttr(attr);
            resourceAttrs.addAttr(new GtAttr("next", new GtValue(next+".001")));
            resourceAttrs.addAttr(new GtAttr("separator", new GtValue(".")));
        }
        
        public void addAttrsReviewContents(StringBuffer resultHTML){
            addReviewItem(resultHTML, I18N.JI18N(78456, "Label Template Name"), resourceName);
        }
    }
    
    /**
     * Creates an "NSR pool" for the entered pool name and lists the given device names in it.
     */
    public class AddPoolAction extends WizardResourceAction {
        /**
         * Device names put into the pool; TreeSet iteration gives them in sorted order.
         */
        TreeSet<String> devNames;
        public AddPoolAction (TreeSet<String> devNames) {
            super ("NSR pool", I18N.JI18N(16479, "Pool"), 400, true, true);
            this.devNames = devNames;
        }
        
        public void setupAction(GtAttrList device){
            resourceName = device.getSingleValueForAttr("pool_name").getStringValue();
            resourceAttrs = new GtAttrList();
            GtAttr attr = device.getAttr("pool_name").makeCopy();
            attr.setName("name");
            resourceAttrs.addAttr(attr);
            // Type "Backup Clone" also adds "store index entries" set to "No"; any other type
            // leaves that attribute out.
            String poolType = device.getSingleValueForAttr("pool_type").getStringValue();
            attr = new GtAttr("pool type", new GtValue(poolType));
            resourceAttrs.addAttr(attr);
            resourceAttrs.addAttr(new GtAttr("media type required", new GtValue("Data Domain")));
            if(poolType.equals("Backup Clone")){
                resourceAttrs.addAttr(new GtAttr("store index entries", new GtValue("No")));
            }
            // Points at the label template of the same name that AddLabelTemplateAction builds
            // from the same pool_name.
            resourceAttrs.addAttr(new GtAttr("label template", new GtValue(resourceName)));
            // Built from devNames in sorted order; an empty set gives an empty "devices"
            // attribute.
            attr = new GtAttr("devices", 6);
            Iterator<String> it = devNames.iterator();
            while(it.hasNext()){
                attr.addValue(new GtValue(it.next()));
            }
            resourceAttrs.addAttr(attr);            
        }
        
        public void addAttrsReviewContents(StringBuffer resultHTML){
            addReviewItem(resultHTML, I18N.JI18N(78457, "Pool Name"), resourceName);
            addReviewItem(resultHTML, I18N.JI18N(78458, "Pool Type"), resourceAttrs.getSingleValueForAttr("pool type").getStringValue());
            addReviewItem(resultHTML, I18N.JI18N(16700, "Label Template"), resourceAttrs.getSingleValueForAttr("label template").getStringValue());
            
            GtValueList vl = resourceAttrs.getValueListForAttr("devices");
            addReviewItem(resultHTML, I18N.JI18N(2593, "Devices"), formatValueLists(vl)); 
        }
    }
    
    /**
     * Adds the given devices to an existing pool, found by name, and records that pool as the
     * resource being changed.
     */
    public class ModifyPoolAction extends WizardResourceAction {
        TreeSet<String> devNames;
        public ModifyPoolAction (TreeSet<String> devNames) {
            super ("NSR pool", I18N.JI18N(16479, "Pool"), 300, false, true);
            this.devNames = devNames;
        }
        
        public void setupAction(GtAttrList pool){
            resourceName = pool.getSingleValueForAttr("name").getStringValue();
            // Only the first pool object returned is used, so at least one pool with this name
            // must exist.
            GtObjectList res = getPoolList(resourceName);
            
            GtObject obj = res.objectAt(0); 
            resourceAttrs = new GtAttrList();
            resourceAttrs.addAttr(pool.getAttr("name"));
            // The resource identifier from the fetched pool goes with the name so that the
            // existing pool is the one changed.
            resourceAttrs.addAttr(obj.getAttrList().getAttr("resource identifier"));
            resourceAttrs.addAttr(new GtAttr("media type required", new GtValue("Data Domain")));    
            GtAttr attr = obj.getAttrList().getAttr("devices").makeCopy();
            // an empty device list is filled with the existing devices labeled into this pool
            if(attr.getValueList() == null 
                    || attr.getValueList().size() == 0){
                GtValueList otherDevices = getDevicesInPool(resourceName, 
                        DevicesNWNewDeviceWizardAction.this.existingDDDevices);
                if(otherDevices != null)
                    attr.addValueList(otherDevices);
                otherDevices = getDevicesInPool(resourceName, 
                        DevicesNWNewDeviceWizardAction.this.existingAFTDDevices);
                if(otherDevices != null)
                    attr.addValueList(otherDevices);
                otherDevices = getDevicesInPool(resourceName, 
                        DevicesNWNewDeviceWizardAction.this.existingOtherDevices);
                if(otherDevices != null)
                    attr.addValueList(otherDevices);
            }

            // New device names are appended in sorted order after any devices already in the list.
            Iterator<String> it = devNames.iterator();
            while(it.hasNext()){
                attr.addValue(new GtValue(it.next()));
            }
            resourceAttrs.addAttr(attr);
            // Hands the fetched pool's attributes to the base action as the resource's state
            // before this change.
            setExistingResource(obj.getAttrList());
        }
        
        public void addAttrsReviewContents(StringBuffer resultHTML){
            addReviewItem(resultHTML, I18N.JI18N(78457, "Pool Name"), resourceName);
            
            GtValueList vl = resourceAttrs.getValueListForAttr("devices");
            addReviewItem(resultHTML, I18N.JI18N(2593, "Devices"), 
                    formatValueLists(vl)); 
        }
        
        /**
         * Returns the names of devices that have a "volume name" and whose "volume pool" equals
         * poolName; a device in PoolA with no volume name is skipped. A null device list gives an
         * empty list, never null.
         */
        public GtValueList getDevicesInPool(String poolName, GtValueList devices){
            GtValueList vl = new GtValueList();
            if(devices == null)
                return vl;
            for(int i = 0; i < devices.size(); i++){
                GtAttrList al = devices.valueAt(i).getAttrListValue();
                GtValue val = al.getSingleValueForAttr("volume name");
                if(val != null){
                    val = al.getSingleValueForAttr("volume pool");
                    if(val != null && poolName.equals(val.getStringValue())){
                        vl.addValue(al.getSingleValueForAttr("name"));
                    }
                }
            }
            return vl;
        }
    }

    /**
     * The key action, creating/modifying DD System.
     *
     * This action creates/modifies an existing DD system
     */
    public class CreateManagedAppAction extends RemoteAgentWizardInteractionApi.WizardAction {
        String hostName;
        GtAttrList attributes;
        /**
         * Set only by an add that returned an ID; undo removes a host only when this is non-null.
         */
        GtValue hostID;
        boolean create;
        boolean gatherUsage;
        boolean snmpEvents;
        
        public CreateManagedAppAction (boolean create) {
            attributes = null;
            hostID = null;
            this.create = create;
            // The wizard's gather-usage and SNMP-trap choices decide which attributes and features
            // are sent and what the review shows.
            gatherUsage = RemoteAgentWizard.getValueForAttr
                (wizard, "ddomain.gather usage", "gather usage").getBooleanValue();
            snmpEvents = RemoteAgentWizard.getValueForAttr
                (wizard, "ddomain.snmp traps", "snmp traps").getBooleanValue();
            hostName = getDDSystemName();
   
            attributes = new GtAttrList();
            // When modifying, the existing app's "attributes" list is the starting point, and the
            // community string and trap attributes are added to it.
            if (existingManagedApp != null) {
                attributes = existingManagedApp.getAttrList().getSingleValueForAttr("attributes").
                    getAttrListValue().makeCopy();
            }
            // The community string is left empty unless usage gathering is on, and the trap list
            // is empty unless SNMP events are on, when getTraps supplies it.
            GtAttr attr = new GtAttr("community_string", 6);
            GtAttr traps = new GtAttr("enabled traps", 6);
            if (gatherUsage) {
                attr.addValue(
                    new GtValue(getValueFromWizard("ddomain.community string", "community string")));
            }
            if (snmpEvents) {
                traps = getTraps();
            }
            attributes.addAttr(attr);
            attributes.addAttr(traps);
        }
        
        /**
         * Returns the resource's name
         */
        public String getName()
        {
            return hostName;
        }
        
        public String getActionTitle() {
            Object[] args = {hostName};
            if (create) {
            return GstMessageFormat.format
                (I18N.JI18N(78459, "Adding new Host \"{0}\""), args);
            }
            else {
                return GstMessageFormat.format
                (I18N.JI18N(78460, "Modifying existing Host \"{0}\""), args);
            }
        }
        
        /**
         * Returns the priority of this class
         */
        public int getPriority()
        {
            // Priority 180 differs from the 170 of ChangeTrapdPortAction.
            return 180;
        }
        
        public String getReviewContents() {
            StringBuffer results = new StringBuffer(
                "\n<table align=left frame=void cellpadding=0 cellspacing=1>");
            
            addReviewItem(results, I18N.JI18N(67439, "Hostname"), hostName);
            if (gatherUsage) {
                // The community string is read only when gatherUsage is set, because only then did
                // the constructor give it a value.
                addReviewItem(results, 
                    I18N.JI18N(78461, "Community String"), 
                    attributes.getSingleValueForAttr("community_string").getStringValue());
            } else {
                addReviewItem(results, 
                    I18N.JI18N(80359, "Gather Usage"), 
                    I18N.JI18N(-1, "Disabled"));
            }
            if (snmpEvents) {
                GtValueList vl = attributes.getValueListForAttr("enabled traps");
                addReviewItem(results, I18N.JI18N(78462, "Traps"), formatValueLists(vl));   
            } else {
                addReviewItem(results, 
                    I18N.JI18N(80360, "Receive SNMP trap events"), 
                    I18N.JI18N(-1, "Disabled"));
            }
            // the final contents
            results.append("</table>");
            
            return results.toString();
        }
        
        // adds or modifies the Data Domain host and its managed application,
        // enabling managed events when SNMP traps are received
        public String invokeAction() throws Exception {
            // The attribute list is sent as one "attributes" value, the same key the constructor
            // reads from an existing app.
            GtAttr attr = new GtAttr("attributes", new GtValue(attributes));
            GtAttr featureAttr = new GtAttr("app_feature", 6);
            if (snmpEvents) {
                featureAttr.addValue(new GtValue("managed_event"));
            }
            // Out-parameter that receives the new host's ID from the add call.
            GtValueList vl = new GtValueList();
        	try {
                 if (create) {
                     NMCConfigWizardAction.addHostWithManagedAppAndFeatures
                        (getServiceProvider(), hostName, "DataDomain", 
                        DDomainConstants.GTV_DATA_DOMAIN_DESCRIPTION, "EMC Corporation", null, attr,
                        featureAttr, vl);
                    if (vl.size() > 0)
                        hostID = vl.valueAt(0);
                }
                else {
                    // The copy of the existing app gets the new "attributes" value, and
                    // existingManagedApp is kept for undo.
                    GtObject managedApp = existingManagedApp.makeCopy();
                    managedApp.addAttr(attr);
                    NMCConfigWizardAction.modifyManagedApp(getServiceProvider(),
                        hostName, "DataDomain", managedApp, featureAttr);
                }
            } catch (Exception e) {
                // The ID is also taken when the add fails part way, so undo can remove a host that
                // was already created before the exception is rethrown.
                if (vl.size() > 0)
        		    hostID = vl.valueAt(0);
        		throw e;
        	}
            
            Object[] args = {hostName};
            
            // successfully added message
            if (create) {
            return GstMessageFormat.format
                (I18N.JI18N(78463, "Successfully added Host \"{0}\""), args);
            }
            else {
                return GstMessageFormat.format
                (I18N.JI18N(78464,  "Successfully modified Host \"{0}\""), args);
            }
        }
        
        /**
         * Undoing an add removes the host only if an ID was captured. Undoing a modify sends the
         * stored existingManagedApp again with its own app_feature attribute.
         */
        public String undo() throws Exception {
            if (create) {        
                if (hostID != null)
                    NMCConfigWizardAction.removeHost(getServiceProvider(), hostID);
            }
            else {
                GtObject managedApp = existingManagedApp.makeCopy();
                GtAttr featureAttr = existingManagedApp.getAttrList().getAttr("app_feature");
                NMCConfigWizardAction.modifyManagedApp(getServiceProvider(),
                    hostName, "DataDomain", managedApp, featureAttr);
            }
            Object[] args = {hostName};
            
            // successfully rolled back message
            return GstMessageFormat.format
                (I18N.JI18N(78465, "Successfully rolled back Host \"{0}\""), args)
                + "<BR>";
        }
    }
    
    /**
     * Adds an Avamar host with an empty attribute list and the managed_event feature, and removes
     * it again on undo.
     */
    public class AddAvamarManagedAppAction extends RemoteAgentWizardInteractionApi.WizardAction {
        String hostName;
        GtAttrList attributes;
        GtValue hostID;
        
        public AddAvamarManagedAppAction (String hostName) {
            attributes = null;
            hostID = null;
            this.hostName = hostName;
        }
        
        /**
         * Returns the resource's name
         */
        public String getName()
        {
            return hostName;
        }
        
        public String getActionTitle() {
            Object[] args = {hostName};
            return GstMessageFormat.format
                (I18N.JI18N(83291, "Adding new Avamar Host \"{0}\""), args);
        }
        
        /**
         * Returns the priority of this class
         */
        public int getPriority()
        {
            return 180;
        }
        
        public String getReviewContents() {
            StringBuffer results = new StringBuffer(
                "\n<table align=left frame=void cellpadding=0 cellspacing=1>");
            
            addReviewItem(results, I18N.JI18N(16495, "Name"), hostName);
            // the final contents
            results.append("</table>");
            
            return results.toString();
        }
        
        // adds the Avamar host with its managed application
        // and enables managed events
        public String invokeAction() throws Exception {
            // The attribute list is always empty here; only the host and the managed_event feature
            // carry information.
            attributes = new GtAttrList();
            GtAttr attr = new GtAttr("attributes", new GtValue(attributes));
            GtAttr featureAttr = new GtAttr("app_feature", 6);
            featureAttr.addValue(new GtValue("managed_event"));
            GtValueList vl = new GtValueList();
        	try {
                NMCConfigWizardAction.addHostWithManagedAppAndFeatures
                        (getServiceProvider(), hostName, "Avamar", 
                         GemsBaseConstants.GTV_AVAMAR_DESCRIPTION, "EMC Corporation",
                         null, attr, featureAttr, vl);
                if (vl.size() > 0)
                    hostID = vl.valueAt(0);
            } catch (Exception e) {
                // As in CreateManagedAppAction, a host ID returned before the failure is kept so
                // that undo can remove the host.
                if (vl.size() > 0)
        		    hostID = vl.valueAt(0);
        		throw e;
        	}
            
            Object[] args = {hostName};
            
            // successfully added message
            return GstMessageFormat.format
                (I18N.JI18N(78463, "Successfully added Host \"{0}\""), args);
        }
        
        public String undo() throws Exception {                  
            // Without a captured ID there is no host to remove, and only the message is returned.
            if (hostID != null)
                NMCConfigWizardAction.removeHost(getServiceProvider(), hostID);
        
            Object[] args = {hostName};
            
            // successfully rolled back message
            return GstMessageFormat.format
                (I18N.JI18N(83292, "Successfully rolled back Avamar Host \"{0}\""), args)
                + "<BR>";
        }
    }
    
    /**
     * Changes the port of the SNMP trap process.
     */
    public class ChangeTrapdPortAction extends RemoteAgentWizardInteractionApi.WizardAction {
        /**
         * Port that invokeAction sends; undo sends the outer trapdPort instead.
         */
        int newPort;
        
        /**
         * Constructor, keeps the port to switch to
         */
        public ChangeTrapdPortAction (int newPort) {
            this.newPort = newPort;
        }
        
        /**
         * Returns the action's name
         */
        public String getName() {
            return I18N.JI18N(80361, "Change Port");
        }
        
        /**
         * Returns the action's title
         */
        public String getActionTitle() {            
            return I18N.JI18N(80362, "Change SNMP Process Port");
        }
    
        /**
         * Returns the priority of this class
         */
        public int getPriority() {
            // Priority 170 differs from the 180 of the host actions.
            return 170;
        }
    
        /**
         * Returns the confirmation contents of the class
         */
        public String getReviewContents() {
            StringBuffer results = new StringBuffer(
                "\n<table align=left frame=void cellpadding=0 cellspacing=1>");
            addReviewItem(results, I18N.JI18N(80356, "SNMP Process Port"), String.valueOf(newPort));
            // the final contents
            results.append("</table>");
            
            return results.toString();
        }
    
        /**
         * Invokes a GtMessage, setting the port
         * @throws Exception if an exception condition is thrown
         */
        public String invokeAction() throws Exception {
            // Sends one "snmp/setport" message that carries the port as its "trapd_port"
            // attribute.
            GtObject query = new GtObject();
            query.addAttr(new GtAttr("trapd_port", new GtValue(newPort)));
            getServiceProvider().sendMessage("snmp/setport", query);
            return I18N.JI18N(80363, "Successfully changed port");
        }
        
        /**
         * Undoes the setting of the new port
         * 
         * @throws Exception if an exception condition is thrown
         */
        public String undo() throws Exception {
            // Sends the same message with the stored outer trapdPort to go back to the port used
            // before the change.
            GtObject query = new GtObject();
            query.addAttr(new GtAttr("trapd_port", new GtValue(trapdPort)));
            getServiceProvider().sendMessage("snmp/setport", query);
            return I18N.JI18N(80364, "Successfully rolled back port change");
        }
    }    
}
