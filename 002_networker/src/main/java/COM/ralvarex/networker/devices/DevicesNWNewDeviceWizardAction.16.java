package COM.ralvarex.networker.devices;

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
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.I18N;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

public class DevicesNWNewDeviceWizardAction extends BasicAction implements GtActionListener
{
	private GwtWizard wizard;
	private boolean isNW80 = false;
    private boolean isNW81 = false;
    private boolean isNW82 = false;
    private HashMap<String, String> snRDZ = new HashMap<String, String>();
    private GtValueList existingDDDevices;
    private GtValueList existingCBDevices;
    private GtValueList existingCTDevices;
    private GtValueList existingAFTDDevices;
    private GtValueList existingOtherDevices;
    private TreeSet<String> dedicatedStorageNodes;
    private String storageUnitName;
    private String cloudtierStorageUnitName;
    
    public class AddDeviceAction extends WizardResourceAction {
        String username;
        String password;
        String fibreChannelHost;
        
        public AddDeviceAction(String username, String password, String fibreChannelHost){
            // The title follows the same precedence used throughout: Cloud Tier first, then DD
            // Boost, otherwise ProtectPoint.
            super("NSR device", 
            		isCloudTier() ? I18N.JI18N(157263,"DD Cloud Tier Device") :
            			(isDDBoost() ? I18N.JI18N(78453,"Data Domain Device") : I18N.JI18N(127210, "ProtectPoint Device")), 500, true, false);
            this.username = username;
            this.password = password;
            this.fibreChannelHost = fibreChannelHost;
        }
        
        public void setupAction(GtAttrList device) {
        	resourceAttrs = new GtAttrList();
            GtAttr attr = device.getAttr("device_name").makeCopy();
            attr.setName("name");
            String devName = null;
            if (isCloudTier())
            {
                devName = getDDSystemNameForCloudTier();
            }
            else
            {
            	// For DDboost and ProtectPoint
            	devName = getDDSystemName();
            }
            // The device resource is named by the first "device_name" value, not by the system
            // name.
            resourceName = attr.getValueList().valueAt(0).getStringValue();
            resourceAttrs.addAttr(attr);
            String deviceType = null;
            if (isCloudTier()) 
            	deviceType = "DD Cloud Tier";
        	else
        		deviceType = isDDBoost() ? "Data Domain" : "protectpoint";
            resourceAttrs.addAttr(new GtAttr("media type", new GtValue(deviceType) ));
            attr = device.getAttr("storage unit").makeCopy();
            attr.setName("device access information");
            GtValue val = attr.getValueList().valueAt(0);
            String stPath = val.getStringValue();
            // The device access path is normalised to start with the separator and lose one
            // trailing separator, then prefixed with the storage unit unless the setup is manual.
            // Example with unit "su1": "dev1/" becomes sep+"dev1", then sep+"su1"+sep+"dev1", and
            // finally "<system>:" followed by that path.
            if (stPath.startsWith(getPathSep()) == false)
            	stPath = getPathSep() + stPath;
            if (stPath.endsWith(getPathSep()) == true)
            	stPath = stPath.substring(0, stPath.length() - 1);
            if (isDDBoost() && !isManualDDConfig())
            {
            	// A path that already starts with the unit folder is kept as is. A path equal to
            	// the bare unit name is still prefixed, so "su1" becomes sep+"su1"+sep+"su1".
            	if (stPath.equals(getPathSep() + storageUnitName) || !stPath.startsWith(getPathSep() + storageUnitName + getPathSep()))
            		stPath = getPathSep() + storageUnitName + stPath;
            }
            else if (isCloudTier() && !isManualCTConfig())
            {
            	if (stPath.equals(getPathSep() + cloudtierStorageUnitName) || !stPath.startsWith(getPathSep() + cloudtierStorageUnitName + getPathSep()))
            		stPath = getPathSep() + cloudtierStorageUnitName + stPath;
            }
            val.setStringValue(devName + ":" + stPath);
            resourceAttrs.addAttr(attr);
            
            // A ProtectPoint device is bound to the Data Domain system as its host.
            if (isProtectPoint()) 
            	resourceAttrs.addAttr( new GtAttr ("hosts", new GtValue( getDDSystemName() ) ) );
            
            attr = device.getAttr("storage_node");
            // Restricted data zones are keyed by storage node name. A node with no entry gets no
            // zone attribute.
            if (snRDZ.containsKey(attr.getValueList().getFirstValue().getStringValue())) {
            	resourceAttrs.addAttr( new GtAttr ("restricted data zone", 
            			new GtValue(snRDZ.get(attr.getValueList().getFirstValue().getStringValue())) ) );
            }
            if (!NetWorkerUtil.isNW82(getServiceProvider()))
            {
            	resourceAttrs.addAttr( new GtAttr ("dedicated storage node",
            		new GtValue(device.getSingleValueForAttr("dedicated snode").getBooleanValue() ? "Yes" : "No") ) );
            }
            resourceAttrs.addAttr( new GtAttr ("remote user", new GtValue( username ) ) );
            resourceAttrs.addAttr( new GtAttr ("password", new GtValue( password ) ) );
            // Fixed session limits per device type. ProtectPoint's target depends on whether the
            // server is NW80.
            if (isDDBoost() || isCloudTier()) {
            		resourceAttrs.addAttr( new GtAttr ("target sessions", new GtValue( "20") ) );
            		resourceAttrs.addAttr( new GtAttr ("max sessions", new GtValue( "60") ) );
            }
            else if(isProtectPoint()) {
            	if (isNW80)
            		resourceAttrs.addAttr( new GtAttr ("target sessions", new GtValue( "4") ) );
            	else	
            		resourceAttrs.addAttr( new GtAttr ("target sessions", new GtValue( "1") ) );
            	resourceAttrs.addAttr( new GtAttr ("max sessions", new GtValue( "32") ) );
            }
            if (isNW80)
                resourceAttrs.addAttr( new GtAttr ("max nsrmmd count", new GtValue("4") ) );
            // Fibre channel is offered only on NW81 and never for Cloud Tier. The null check
            // covers device lists that lack the flag.
            if (isNW81 && !isCloudTier() && device.getSingleValueForAttr("enable fibre channel") != null &&
                device.getSingleValueForAttr("enable fibre channel" ).getBooleanValue()) 
            {
                resourceAttrs.addAttr(new GtAttr("enable fibre channel", new GtValue("Yes")));
                // Without a host name only the flag is sent.
                if (fibreChannelHost != null)
                	resourceAttrs.addAttr(new GtAttr("fibre channel hostname", new GtValue(fibreChannelHost)));
            }
            
            // Lists the two credential attributes under the "client_encr" meta attribute sent with
            // the device resource.
            GtAttrList al = new GtAttrList();
            al.addAttr( new GtAttr("remote user", 9) );
            al.addAttr(new GtAttr("password", 9) );
            
            GtAttr encrMetaAttr = new GtAttr("client_encr", new GtValue(al));
            resourceMetaAttrs = new GtAttrList();
            resourceMetaAttrs.addAttr(encrMetaAttr);
        }
        
        public void addAttrsReviewContents(StringBuffer results) {
        	String deviceType = null;
            if (isCloudTier())
            	deviceType = "DD Cloud Tier Name";
            else
            	deviceType = 
            		isDDBoost() ? I18N.JI18N(78454,"Data Domain Device Name") : I18N.JI18N(134421,"ProtectPoint Device Name");
            addReviewItem(results, deviceType, resourceName);
            addReviewItem(results, I18N.JI18N(78455,"Device Access Information"), resourceAttrs.getSingleValueForAttr("device access information"
            		).getStringValue());
    		// Uses the same version check as setupAction, because the "dedicated storage node"
    		// attribute exists only when that check passed.
    		if (!NetWorkerUtil.isNW82(getServiceProvider())) 
    		{
    			// Reads the value that setupAction stored, so setupAction must run before the
    			// review is built.
    			boolean isDedicated = resourceAttrs.getSingleValueForAttr("dedicated storage node").getStringValue().equals("Yes");
    			boolean wasDedicated = false;
    			// Only names of the form "rd=<node>:<device>" give a storage node. For
    			// "rd=sn1:dev" the node is "sn1". Any other name counts as not dedicated before.
    			if (resourceName.startsWith("rd="))
    			{
    				int index = resourceName.indexOf(":");
    				if (index > 0)
    				{
    					String name = resourceName.substring(3, index);
    					if (dedicatedStorageNodes.contains(name))
    						wasDedicated = true;
    				}
    			}
    			// The dedicated flag is listed only when it changes the node's current state.
    			if (isDedicated != wasDedicated)
    				addReviewItem(results, I18N.JI18N(81369,"Dedicated Storage Node"), isDedicated ? "Yes" : "No" );
    		}
            if (isNW81 && !isCloudTier() && resourceAttrs.getSingleValueForAttr("enable fibre channel") != null && 
                resourceAttrs.getSingleValueForAttr("enable fibre channel").getStringValue().equals("Yes"))
            {
                addReviewItem(results, I18N.JI18N(94777,"Fibre Channel"), "Yes");
                if (resourceAttrs.getSingleValueForAttr("fibre channel hostname") != null)
                	addReviewItem(results, I18N.JI18N(94775,"Fibre Channel Host Name"), resourceAttrs.getSingleValueForAttr("fibre channel hostname").getStringValue());
            }
            GtValue val = resourceAttrs.getSingleValueForAttr("remote user");
            if (val != null)
            	addReviewItem(results, I18N.JI18N(83279,"Remote User"), val.getStringValue());
            // The password is listed only as a fixed mask.
            val = resourceAttrs.getSingleValueForAttr("password");
            if (val != null)
            	addReviewItem(results, I18N.JI18N(16506,"Password"), "********");
        }
    }

    public class AddLabelTemplateAction extends WizardResourceAction {
        public AddLabelTemplateAction()
        {
            super("NSR label", I18N.JI18N(16700,"Label Template"), 450, true, false);
        }
        
        public void setupAction(GtAttrList device) {
            resourceName = device.getSingleValueForAttr("pool_name").getStringValue();
            // Strips whitespace, underscores, dots, hyphens and shell or path punctuation from the
            // pool name, so "Pool_A 1" becomes "PoolA1". AddPoolAction applies the same pattern to
            // name its label template, so the two patterns must stay identical or the pool will
            // point at a template that was never created.
            resourceName = resourceName.replaceAll("[\\\\/*\\[\\]()$!^'`\"?;~<>&|{}:_.-]|\\s", "");
        	resourceAttrs = new GtAttrList();
            GtAttr attr = new GtAttr("name", new GtValue(resourceName));
            resourceAttrs.addAttr(attr);
            attr = new GtAttr("fields", 6);
            attr.addValue(new GtValue(resourceName));
            attr.addValue(new GtValue("001-999"));
            resourceAttrs.addAttr(attr);
            // The first label is the name, the separator "." and the start of the 001-999 range,
            // for example "PoolA1.001".
            resourceAttrs.addAttr(new GtAttr("next", new GtValue(resourceName + ".001")));
            resourceAttrs.addAttr(new GtAttr("separator", new GtValue(".")));
            resourceAttrs.addAttr(attr);
        }
        
        public void addAttrsReviewContents(StringBuffer results) {
            addReviewItem(results, I18N.JI18N(78456,"Label Template Name"), resourceName);
        }
    }
    
    public class AddPoolAction extends WizardResourceAction {
        TreeSet<String> devNames;
        public AddPoolAction(TreeSet<String> devNames)
        {
            super("NSR pool", I18N.JI18N(16479,"Pool"), 400, true, true);
            this.devNames = devNames;
        }
        
        public void setupAction(GtAttrList device) {
            resourceName = device.getSingleValueForAttr("pool_name").getStringValue();
            resourceAttrs = new GtAttrList();
            GtAttr attr = device.getAttr("pool_name").makeCopy();
            attr.setName("name");
            resourceAttrs.addAttr(attr);
            String poolType = device.getSingleValueForAttr("pool_type").getStringValue(); 
            attr = new GtAttr( "pool type", new GtValue( poolType ));
            resourceAttrs.addAttr(attr);
            if (isDDBoost())
            	resourceAttrs.addAttr(new GtAttr("media type required", new GtValue("Data Domain")));
            else if (isCloudTier())
            {
            	if (isDDBoost())
            		resourceAttrs.addAttr(new GtAttr("media type required", new GtValue("DD Cloud Tier")));
            }
            
            attr = device.getAttr("storage_node");
            if (snRDZ.containsKey(attr.getValueList().getFirstValue().getStringValue())) {
            	resourceAttrs.addAttr( new GtAttr ("restricted data zone", 
            			new GtValue(snRDZ.get(attr.getValueList().getFirstValue().getStringValue())) ) );
            }
            
            if (poolType.equals("Backup Clone"))
            	resourceAttrs.addAttr( new GtAttr( "store index entries", new GtValue( "No" )) );

            // Must produce the same name as AddLabelTemplateAction.setupAction builds for this
            // pool.
            resourceAttrs.addAttr(new GtAttr("label template", new GtValue(resourceName.replaceAll("[\\\\/*\\[\\]()$!^'`\"?;~<>&|{}:_.-]|\\s", ""))));
            attr = new GtAttr( "devices", 6 );
            for (Iterator<String> it = devNames.iterator(); it.hasNext(); )
            	attr.addValue(new GtValue(it.next()));
            resourceAttrs.addAttr(attr);
        }
        
        public void addAttrsReviewContents(StringBuffer results) {
            addReviewItem(results, I18N.JI18N(78457,"Pool Name"), resourceName);
            addReviewItem(results, I18N.JI18N(78458,"Pool Type"), resourceAttrs.getSingleValueForAttr("pool type").getStringValue());
            addReviewItem(results, I18N.JI18N(16700,"Label Template"), resourceAttrs.getSingleValueForAttr("label template").getStringValue());
            
            GtValueList vl = resourceAttrs.getValueListForAttr("devices");
	        addReviewItem(results, I18N.JI18N(2593,"Devices"), formatValueLists(vl));
        }
    }
    
    public class EnablePoolAction extends WizardResourceAction 
    {
        public EnablePoolAction(String poolName)
        {
            super("NSR pool", I18N.JI18N(16479,"Pool"), 300, false, true);
            // resourceName must be set before setupAction, because setupAction ignores its
            // argument and loads the pool by this name.
            this.resourceName = poolName;
            this.setupAction(null);
        }
        
        public void setupAction(GtAttrList al)
        {
        	
        	GtAttrList existPool = getPool(resourceName);
            resourceAttrs = new GtAttrList();
            // Only name, identifier and "enabled" are sent, so this update changes only the
            // enabled state.
            resourceAttrs.addAttr(existPool.getAttr("name"));
            resourceAttrs.addAttr(existPool.getAttr("resource identifier"));
            resourceAttrs.addAttr( new GtAttr ("enabled", new GtValue("Yes")));
        }
        
        public String getName()
        {
        	return "Enable " + resourceType + " " + resourceName;
        }
        
        public void addAttrsReviewContents(StringBuffer results) {
            addReviewItem(results, I18N.JI18N(75701,"Enable"), "true");
        }
    }
    
    public class ModifyPoolAction extends WizardResourceAction 
    {
    	TreeSet<String> devNames;
        public ModifyPoolAction(TreeSet<String> devNames)
        {
            super("NSR pool", I18N.JI18N(16479,"Pool"), 300, false, true);
            this.devNames = devNames;
        }
        
        public void setupAction(GtAttrList pool)
        {
        	// The pool name comes from the passed list. The identifier and devices come from the
        	// stored pool of that name.
        	resourceName = pool.getSingleValueForAttr("name").getStringValue();
        	GtAttrList existPool = getPool(resourceName);
            resourceAttrs = new GtAttrList();
            resourceAttrs.addAttr(pool.getAttr("name"));
            resourceAttrs.addAttr(existPool.getAttr("resource identifier"));
            if (isDDBoost())
            	resourceAttrs.addAttr(new GtAttr("media type required", new GtValue("Data Domain")));
            else if (isCloudTier())
            	resourceAttrs.addAttr(new GtAttr("media type required", new GtValue("DD Cloud Tier")));
            GtAttr attr = existPool.getAttr("devices").makeCopy();
            // An empty device list is rebuilt from existing devices already holding volumes of
            // this pool. The new devices are then appended in either case, without removing
            // duplicates.
            if (attr.getValueList() == null || attr.getValueList().size() == 0)
            {
            	// Pool lists no devices: carry over the existing devices whose volumes belong to this pool
            	GtValueList otherDevices;
            	otherDevices = getDevicesInPool(resourceName, existingDDDevices);
            	if (otherDevices != null) attr.addValueList(otherDevices);
            	otherDevices = getDevicesInPool(resourceName, existingAFTDDevices);
            	if (otherDevices != null) attr.addValueList(otherDevices);
            	otherDevices = getDevicesInPool(resourceName, existingCBDevices);
            	if (otherDevices != null) attr.addValueList(otherDevices);
            	otherDevices = getDevicesInPool(resourceName, existingCTDevices);
            	if (otherDevices != null) attr.addValueList(otherDevices);
            	otherDevices = getDevicesInPool(resourceName, existingOtherDevices);
            	if (otherDevices != null) attr.addValueList(otherDevices);
            }
            for (Iterator<String> it = devNames.iterator(); it.hasNext(); )
            	attr.addValue(new GtValue(it.next()));
            resourceAttrs.addAttr(attr);
            setExistingResource(existPool);
        }
        
        public void addAttrsReviewContents(StringBuffer results)
        {
            addReviewItem(results, I18N.JI18N(78457,"Pool Name"), resourceName);
            GtValueList vl = resourceAttrs.getValueListForAttr("devices");
	        addReviewItem(results, I18N.JI18N(2593,"Devices"), formatValueLists(vl));
        }
        
        public GtValueList getDevicesInPool(String poolName, GtValueList devices)
        {
			GtValueList vl = new GtValueList();
			// Returns an empty list, never null.
			if (devices == null) return vl;
			for (int i = 0; i < devices.size(); i++)
			{
				GtAttrList al = devices.valueAt(i).getAttrListValue();
				GtValue val = al.getSingleValueForAttr("volume name");
				// A device counts only if it has both a volume name and a volume pool, and the
				// pool name matches exactly.
				if (val == null) continue;
				val = al.getSingleValueForAttr("volume pool");
				if (val == null) continue;
				if (poolName.equals(val.getStringValue()))
					vl.addValue(al.getSingleValueForAttr("name"));
			}
			return vl;
        }
    }
    
    public class UpdateDataDomainResourceAction extends WizardResourceAction 
    {
    	public UpdateDataDomainResourceAction() {
    		super("NSR Data Domain", I18N.JI18N(76916,"Data Domain System"), 900, false, false);
    	}
    	
    	public void setupAction(GtAttrList device) {
    		// The radio choice decides which pair of panel fields supplies the management
    		// credentials. With GTV_USE_BOOST_CREDS the boost (ost) username and password are
    		// reused.
    		String radio = wizard.getPanel().getRadioSelectedInPanel("management radio");
    		String user = null;
    		String password = null;
    		if (radio.equals(NetWorkerConstants.GTV_USE_BOOST_CREDS))
    		{
    			user = getPanel().getStringValueForAttrInPanel("ddomain.ost username", "ost username");
    			password = getPanel().getStringValueForAttrInPanel("ddomain.ost password", "ost password");
    		}
    		else
    		{
    			user = getPanel().getStringValueForAttrInPanel("ddomain.management username", "management username");
    			password = getPanel().getStringValueForAttrInPanel("ddomain.management password", "management password");
    		}
    		this.resourceAttrs = new GtAttrList();
    		this.resourceAttrs.addAttr(new GtAttr("management user", new GtValue(user)));
    		this.resourceAttrs.addAttr(new GtAttr("management password", new GtValue(password)));
    		// The Data Domain resource is addressed by the system name, which handleRapResource
    		// uses for its lookup.
    		this.resourceName = getDDSystemName();
    	}
    	
        public String getActionTitle()
        { 
        	return I18N.JI18N(164352,"Updating Data Domain Management Credentials");
        }
    	
    	public int getPriority() { return 100; }
    	
    	public void addAttrsReviewContents(StringBuffer results) {
    		addReviewItem(results, I18N.JI18N(67439,"Hostname"), resourceName);
    		addReviewItem(results, I18N.JI18N(61734,"Username"), 
    				resourceAttrs.getSingleValueForAttr("management user").getStringValue());
    		addReviewItem(results, I18N.JI18N(16506,"Password"), "********");
    	}
    	
    	public GtObject handleRapResource(GtObject resource, String type) throws Exception
        {
        	// Looks up the existing Data Domain resource by name and copies its resource
        	// identifier onto the outgoing resource before the base handling. If nothing matches,
        	// or the result has no identifier, the resource is passed on unchanged.
        	NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
        	GtAttrList showList = new GtAttrList();
			GtAttrList query = new GtAttrList();
			query.addAttr(new GtAttr("name", new GtValue(resourceName)));
			showList.addAttr(new GtAttr("name", new GtValue("string")));
			GtObjectList res = node.performRapQuery(type, query, "networker/query_resources", showList);
			if (res != null && res.size() != 0)
			{
				GtAttr attr = res.objectAt(0).getAttrList().getAttr("resource identifier");
				if (attr != null)
				{
					resource.addAttr(attr);
				}
			}
        	return super.handleRapResource(resource, type);
        }
    }

}
