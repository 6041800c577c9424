package COM.ralvarex.networker.devices;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.media.MediaNWVolumeNode;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.util.I18N;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Wizard action for new devices. It holds the pool list and the choice metadata for the pool
 * pages. ModifyDataDomainAction updates the Data Domain resource and can undo that update.
 */
public class DevicesNWNewDeviceWizardAction extends BasicAction
					implements GtActionListener
{
	private GtObjectList pools;
	private GtAttr poolChoiceMeta;
	private GtAttr aftdPoolChoiceMeta;
	private GtAttr cloudTierPoolChoiceMeta;
	private TreeSet<String> existingPPPools;
	private TreeSet<String> existingDDCTPools;

	// Attributes and default pool names for the current device.
	// This allows us to manage the default/ or non-selected pool name
	// and swap it out if necessary.

	private DeviceDataModel currentDeviceList;
	private CloudBoostDataModel currentCloudBoostList;
	private CloudTierDataModel currentCloudTierDeviceList;

		// Update data domain attributes (SNMP community string, management host, user,
		// password, port, certificate and cloud unit)
	public class ModifyDataDomainAction extends RemoteAgentWizardInteractionApi.WizardAction
	{
		int priority = 550;
		String ddr;
		String new_community_string;
		String communitystr_ddr = null;
		String new_mgmt_host;
		String mgmt_host_ddr = null;
		String new_mgmt_user;
		String mgmt_user_ddr = null;
		String new_mgmt_password; 
		String mgmt_password_ddr = null;
		String new_mgmt_port;
		String mgmt_port_ddr = null;
		String new_mgmt_certificate;
		String mgmt_certificate_ddr = null;
		String new_cloud_unit;
		String cloud_unit_ddr = null;
		boolean attributes_updated = false;
		GtAttr resid = null;

		HashMap<String, String> changedAttributesMap = new HashMap<String, String>();

		/**
		 * changedAttributesMap may be null. Then every new_* management value stays null and only
		 * the SNMP community string can be written. The keys looked up here must match the strings
		 * used in getReviewContents and in the resource query.
		 */
		public ModifyDataDomainAction (String ddr, String new_community_string, HashMap<String, String> changedAttributesMap)
		{
			this.ddr = ddr;
			this.new_community_string = new_community_string;
			// new data domain attributes changed (other than SNMP community string)
			this.changedAttributesMap = changedAttributesMap;
			if (changedAttributesMap != null) {
				this.new_mgmt_host = changedAttributesMap.get("management host");
				this.new_mgmt_user = changedAttributesMap.get("management user");
				this.new_mgmt_password = changedAttributesMap.get("management password");
				this.new_mgmt_port = changedAttributesMap.get("management port");
				this.new_mgmt_certificate = changedAttributesMap.get("management certificate");
				this.new_cloud_unit = changedAttributesMap.get("cloud unit");
			}
		}

		public String getName()
		{
			return "Modifying Data Domain Resource Attribute(s)";
		}
		public String getActionTitle()
		{
			return I18N.JI18N(162480, "Modifying Data Domain Resource Attribute(s)");
		}
		public int getPriority()
		{
			return priority;
		}
		public void setPriority(int priority)
		{
			this.priority = priority;
		}
		/**
		 * Only attributes present in the map are listed. The password is always shown as asterisks
		 * and the certificate text is never shown, so neither reaches the review page.
		 */
		public String getReviewContents()
		{
			StringBuilder results = new StringBuilder("\n<table align=left frame=void cellpadding=0 cellspacing=1>");

			if (new_community_string != null)
				addReviewItem(
					results,
					I18N.JI18N(76975, "SNMP Community String"),
					new_community_string);

			if (changedAttributesMap != null) {
				Iterator<String> iter = changedAttributesMap.keySet().iterator();
				while (iter.hasNext()) {
					String key = iter.next();
					String value = changedAttributesMap.get(key);
					switch (key) {
					case "management host":
						addReviewItem(results, 
							I18N.JI18N(162494, "Management Host"), 
							value);
						break;
					case "management user":
						addReviewItem(results, 
							I18N.JI18N(162496, "Management User"), 
							value);
						break;
					case "management password":
						addReviewItem(results, 
							I18N.JI18N(103715, "Management Password"),
							"********");
						break;
					case "management port":
						addReviewItem(results, 
							I18N.JI18N(162499, "Management Port"),
							value);
						break;
					case "management certificate":						
						addReviewItem(results, 
							I18N.JI18N(162500, "Management Certificate"),
							"Contents will not be displayed in this page.");
						break;
					case "cloud unit":
						addReviewItem(results, 
							I18N.JI18N(162485, "Cloud Unit"),  
							value);
						break;
					}
				}
			}

			results.append("</table>");
			return results.toString();
		}

		/**
		 * Reads the current values first and keeps them in the *_ddr fields, because undo writes
		 * those values back. An attribute is added to updateObj only when its new value is
		 * non-null. It must also differ from the stored value, or have no stored value.
		 */
		public String invokeAction() throws Exception
		{
			GtObjectList res = null;
			GtAttrList query = new GtAttrList();
			boolean snmpAttributeChanged = false;
			boolean certificateAttributeChanged = false;
			boolean otherAttributeChanged = false;

			NetWorkerResourceNode node = (NetWorkerResourceNode) DevicesNWNewDeviceWizardAction.this.getSelection();

			//
			// Set up the query to find the correct resource
			// We want to show the community string and the management attributes
			//
			query.addAttr(new GtAttr("type", new GtValue("NSR Data Domain")));
			query.addAttr(new GtAttr("name",  new GtValue(ddr)));

			GtAttrList showList = new GtAttrList();
			showList.addAttr(new GtAttr("SNMP community string", new GtValue("string")));
			showList.addAttr(new GtAttr("management host", new GtValue("string")));
			showList.addAttr(new GtAttr("management user", new GtValue("string")));
			showList.addAttr(new GtAttr("management password", new GtValue("string")));
			showList.addAttr(new GtAttr("management port", new GtValue("string")));
			showList.addAttr(new GtAttr("management certificate", new GtValue("string")));
			showList.addAttr(new GtAttr("cloud unit",  new GtValue("string")));

			// Only the first matching resource is used. If nothing matches, nothing is sent and
			// the "no change" message is returned.
			res = node.performRapQuery ("NSR Data Domain", query, "networker/query_resources", showList);
			if ((res != null) && (res.size() > 0)) {
				GtAttrList als = res.objectAt (0).getAttrList();
				GtAttr attr = null;

				//
				// Set up to rewrite the resource
				//
				GtObject updateObj = new GtObject();
				updateObj.addAttr (new GtAttr ("server_name", new GtValue (node.getServer())));
				updateObj.addAttr (new GtAttr ("type", new GtValue ("NSR Data Domain")));
				// Kept in a field so that undo can address the same resource.
				resid = als.getAttr ("resource identifier");
				updateObj.addAttr (resid);

				if ((attr = als.findAttr("SNMP community string")) != null) {  // community string exists
					if (attr.getValueList() != null) {
						communitystr_ddr = als.getSingleValueForAttr("SNMP community string").getStringValue();
					}
				}

				// A null new value never overwrites anything, even when the stored string is
				// absent.
				if ((communitystr_ddr == null) ||							// no community string
					((communitystr_ddr != null) && (new_community_string != null)
							&& !communitystr_ddr.equals(new_community_string))) { // community string has changed
					if (new_community_string != null) {		
						snmpAttributeChanged = true;
						updateObj.addAttr (new GtAttr ("SNMP community string", new GtValue (new_community_string)));
					}
				}

				if (changedAttributesMap != null) { // checking other attributes
					// For each attribute, get the string and see if it needs to be updated
					if ((attr = als.findAttr("management host")) != null) {  // attribute exists
						if (attr.getValueList() != null) {
							mgmt_host_ddr = als.getSingleValueForAttr("management host").getStringValue();
						}
					}

					// The equals call is made on the stored value, so a null new value compares as
					// changed. The inner null check then still prevents the write.
					if ((mgmt_host_ddr == null) ||							// no current value
						((mgmt_host_ddr != null) && !mgmt_host_ddr.equals(new_mgmt_host))) { // value has changed
						if (new_mgmt_host != null) {		
							otherAttributeChanged = true;
							updateObj.addAttr (new GtAttr ("management host", new GtValue (new_mgmt_host)));
						}
					}
					
					if ((attr = als.findAttr("management user")) != null) {  // attribute exists
						if (attr.getValueList() != null) {
							mgmt_user_ddr = als.getSingleValueForAttr("management user").getStringValue();
						}
					}

					if ((mgmt_user_ddr == null) ||							// no current value
						((mgmt_user_ddr != null) && !mgmt_user_ddr.equals(new_mgmt_user))) { // value has changed
						if (new_mgmt_user != null) {		
							otherAttributeChanged = true;
							updateObj.addAttr (new GtAttr ("management user", new GtValue (new_mgmt_user)));
						}
					}

					if ((attr = als.findAttr("management password")) != null) {  // attribute exists
						if (attr.getValueList() != null) {
							mgmt_password_ddr = als.getSingleValueForAttr("management password").getStringValue();
						}
					}

					if ((mgmt_password_ddr == null) ||							// no current value
						((mgmt_password_ddr != null) && !mgmt_password_ddr.equals(new_mgmt_password))) { // value has changed
						if (new_mgmt_password != null) {		
							otherAttributeChanged = true;
							updateObj.addAttr (new GtAttr ("management password", new GtValue (new_mgmt_password)));
						}
					}

					if ((attr = als.findAttr("management port")) != null) {  // attribute exists
						if (attr.getValueList() != null) {
							mgmt_port_ddr = als.getSingleValueForAttr("management port").getStringValue();
						}
					}

					if ((mgmt_port_ddr == null) ||							// no current value
						((mgmt_port_ddr != null) && !mgmt_port_ddr.equals(new_mgmt_port))) { // value has changed
						if (new_mgmt_port != null) {		
							otherAttributeChanged = true;
							updateObj.addAttr (new GtAttr ("management port", new GtValue (new_mgmt_port)));
						}
					}
					if ((attr = als.findAttr("cloud unit")) != null) {  // attribute exists
						if (attr.getValueList() != null) {
							cloud_unit_ddr = als.getSingleValueForAttr("cloud unit").getStringValue();
						}
					}

					if ((cloud_unit_ddr == null) ||							// no current value
						((cloud_unit_ddr != null) && !cloud_unit_ddr.equals(new_cloud_unit))) { // value has changed
						if (new_cloud_unit != null) {		
							otherAttributeChanged = true;
							updateObj.addAttr (new GtAttr ("cloud unit", new GtValue (new_cloud_unit)));
						}
					}
					if ((attr = als.findAttr("management certificate")) != null) {  // attribute exists
						if (attr.getValueList() != null) {
							mgmt_certificate_ddr = als.getSingleValueForAttr("management certificate").getStringValue();
						}
					}

					// The certificate sets its own flag, so a certificate-only change is still
					// sent.
					if ((mgmt_certificate_ddr == null) ||							// no current value
						((mgmt_certificate_ddr != null) && !mgmt_certificate_ddr.equals(new_mgmt_certificate))) { // value has changed
						if (new_mgmt_certificate != null) {		
							certificateAttributeChanged = true;
							updateObj.addAttr (new GtAttr ("management certificate", new GtValue (new_mgmt_certificate)));
						}
					}
				}

				// Every send below carries the same updateObj, with all attributes collected
				// above. The flags decide only whether a send happens and set attributes_updated.
				if (otherAttributeChanged) {
					DevicesNWNewDeviceWizardAction.this.getServiceProvider()
					.sendMessage("networker/update_resource", updateObj);
					attributes_updated = true;
				}

				if (certificateAttributeChanged) {
					DevicesNWNewDeviceWizardAction.this.getServiceProvider()
					.sendMessage("networker/update_resource", updateObj);
					attributes_updated = true;
				}

				if (snmpAttributeChanged) {
					DevicesNWNewDeviceWizardAction.this.getServiceProvider()
					.sendMessage("networker/update_resource", updateObj);
					attributes_updated = true;
				}

				if (attributes_updated)
					return (I18N.JI18N(162486, "Successfully modified Data Domain Resource attribute(s)"));
			}
			// No change has been made.
			return (I18N.JI18N(162487, "No change made to Data Domain Resource attributes"));
		} //invoke action

		/**
		 * Runs only after a successful invokeAction that set resid. All seven attributes are
		 * rewritten, not just the changed ones.
		 */
		public String undo() throws Exception
		{
			NetWorkerResourceNode node = (NetWorkerResourceNode) DevicesNWNewDeviceWizardAction.this.getSelection();

			if ((attributes_updated == true) && (resid != null) && (node != null)) {
				//
				// Set up to rewrite the resource
				//
				GtObject updateObj = new GtObject();
				updateObj.addAttr (new GtAttr ("server_name", new GtValue (node.getServer())));
				updateObj.addAttr (new GtAttr ("type", new GtValue ("NSR Data Domain")));
				updateObj.addAttr (this.resid);

				if (communitystr_ddr != null) {
					updateObj.addAttr (new GtAttr ("SNMP community string", new GtValue (communitystr_ddr)));
				} else {
					// An attribute that had no stored value before the update is written back as
					// an empty string.
					updateObj.addAttr (new GtAttr ("SNMP community string", new GtValue ("")));
				}

				if (mgmt_host_ddr != null) {
					updateObj.addAttr (new GtAttr ("management host", new GtValue (mgmt_host_ddr)));
				} else {
					updateObj.addAttr (new GtAttr ("management host", new GtValue ("")));
				}

				if (mgmt_user_ddr != null) {
					updateObj.addAttr (new GtAttr ("management user", new GtValue (mgmt_user_ddr)));
				} else {
					updateObj.addAttr (new GtAttr ("management user", new GtValue ("")));
				}

				if (mgmt_password_ddr != null) {
					updateObj.addAttr (new GtAttr ("management password", new GtValue (mgmt_password_ddr)));
				} else {
					updateObj.addAttr (new GtAttr ("management password", new GtValue ("")));
				}

				if (mgmt_port_ddr != null) {
					updateObj.addAttr (new GtAttr ("management port", new GtValue (mgmt_port_ddr)));
				} else {
					updateObj.addAttr (new GtAttr ("management port", new GtValue ("")));
				}

				if (mgmt_certificate_ddr != null) {
					updateObj.addAttr (new GtAttr ("management certificate", new GtValue (mgmt_certificate_ddr)));
				} else {
					updateObj.addAttr (new GtAttr ("management certificate", new GtValue ("")));
				}

				if (cloud_unit_ddr != null) {
					updateObj.addAttr (new GtAttr ("cloud unit", new GtValue (cloud_unit_ddr)));
				} else {
					updateObj.addAttr (new GtAttr ("cloud unit", new GtValue ("")));
				}

				DevicesNWNewDeviceWizardAction.this.getServiceProvider()
				.sendMessage("networker/update_resource", updateObj);
				return (I18N.JI18N(162488,"Successfully rolled back saving Data Domain Resource attribute(s)"));
			}
			// No change has been made.
			return (I18N.JI18N(162489, "No need to rolled back saving Data Domain Resource attribute(s)"));
		}
	}


	/*
	 * When we get the list of media volumes, this will check the
	 * media type field and mark these pools as used for that type
	 * of value.  That way, we will not allow a user choice of a 
	 * pool to be a potential option if it is not appropriate (e.g.
	 * we don't want Magnetic tape in a DD boost pool)
	 */
	public void patchPoolMediaType()
	{
		// Reads the volumes of each disk media type on the server. The "media type required"
		// attribute added to pools here is the one that setExistingPoolDomain later filters on.
		NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
		GtObjectList ddVolumes = MediaNWVolumeNode.getVolumes(
			node, 
			node.getServer(),
			"disk",
			"Data Domain");

		GtObjectList ppointVolumes = MediaNWVolumeNode.getVolumes(
			node, 
			node.getServer(),
			"disk",
			"protectpoint");

		GtObjectList aftdVolumes = MediaNWVolumeNode.getVolumes(
			node, 
			node.getServer(),
			"disk",
			"adv_file");

		GtObjectList cbVolumes = MediaNWVolumeNode.getVolumes(
				node, 
				node.getServer(),
				"disk",
				"Cloud Boost");

		GtObjectList ddctVolumes = MediaNWVolumeNode.getVolumes(
				node, 
				node.getServer(),
				"disk",
				"DD Cloud Tier");
		
		// Keyed by pool name. If two pools share a name, the later one replaces the earlier one.
		HashMap<String, GtAttrList> availablePools = new HashMap<String, GtAttrList>();

		for (int i=0;i<pools.size();i++) {
			GtAttrList al = pools.objectAt(i).getAttrList();
			availablePools.put(
				al.getSingleValueForAttr("name").getStringValue(),
				al);
		}

		// Order matters, because a pool is tagged by the first list that uses it. For example, a
		// pool holding both Data Domain and adv_file volumes is tagged "Data Domain".
		patchPoolsForVolumeList (ddVolumes,availablePools,"Data Domain");
		patchPoolsForVolumeList (ppointVolumes,availablePools,"protectpoint");
		patchPoolsForVolumeList (aftdVolumes,availablePools,"adv_file");
		patchPoolsForVolumeList(cbVolumes,availablePools,"Cloud Boost");
		patchPoolsForVolumeList(ddctVolumes,availablePools,"DD Cloud Tier");
	}

	/**
	 * Volumes without a volume_pool are skipped. So are pools not in the map, either because they
	 * are unknown or because they were already tagged.
	 */
	private void patchPoolsForVolumeList (GtObjectList volumes, HashMap<String,GtAttrList> availablePools, String mediaType)
	{
		for (int i=0;i<volumes.size();i++) {
			GtAttrList al = volumes.objectAt(i).getAttrList();
			GtValue val = al.getSingleValueForAttr("volume_pool");
			if (val != null) {
				String poolName = val.getStringValue();
				GtAttrList pal = availablePools.get(poolName);
				if (pal != null) {
					pal.addAttr (new GtAttr ("media type required", new GtValue (mediaType)));
					// Removing the pool stops later volumes and later media types from adding a
					// second tag.
					availablePools.remove (poolName);
				}
			}
		}
	}

	/*
	 * Check to see if the user has changed the name of the pool that we set as the default
	 * name.  If this is the case, then get the "other" name that we set as the 
	 * default, and make sure that it stays unselected.
	 */
	public void setNewDefaultPoolName (final GtAttr selection, boolean dataDomain)
	{
		//
		// Don't bother if we are not using a data domain device
		//
		if (!dataDomain) {
			return;
		}

		// Looks at the first entry of "device pools" in the selected device. It then swaps the
		// pool name between its backup and clone defaults, so the default from the other mode does
		// not stay selected.
		boolean isBackup =
			getPanel().getStringValueForAttrInPanel(
				"ddomain.backup or clone",
				"backup or clone")
				.equals ("Backup");

		String curNewPool = getPanel().getStringValueForAttrInPanel (
			"ddomain.use new pool", 
			"use new pool");

		GtAttrList al = ((GtValue) selection.getValueList()
			.getFirstValue()
			.getAttrListValue()
			.getValueListForAttr("device pools")
			.get(0))
			.getAttrListValue();

		String poolNameDefault = getDefaultPoolName(al,false);
		String clonePoolNameDefault = getDefaultPoolName(al,true);

		al = new GtAttrList();

		// For example, if the clone default is "XClone" and the user switches to Backup while
		// "XClone" is filled in, it becomes "X". The clone branch below does the reverse.
		if (isBackup) {
			// OK to switch back to the other name if we are setting the pool
			// to a clone version of the pool that is currently selected
			// If we are cloning (i.e. 'Clone" is selected, then we 
			// already have a "Backup" name that is selected.
			if ((curNewPool != null)&&
				(clonePoolNameDefault != null)&&
				(curNewPool.equals (clonePoolNameDefault))) {

				al.addAttr (new GtAttr ("use new pool", new GtValue (poolNameDefault)));
				GtAttr attr = new GtAttr ("ddomain", new GtValue (al));

				getPanel().setAttr ("ddomain.use new pool", attr);
			}			
		} else {
			// only switch if we are switching back to the "Backup" version
			// to the chosen pool
			if ((curNewPool != null)&&
				(poolNameDefault != null)&&
				(curNewPool.equals (poolNameDefault))) {

				al.addAttr (new GtAttr ("use new pool", new GtValue (clonePoolNameDefault)));
				GtAttr attr = new GtAttr ("ddomain", new GtValue (al));

				getPanel().setAttr ("ddomain.use new pool", attr);
			}
		}
	}

	/*
	 * Used to provide a default pool name based on the attribute list
	 * of the device.
	 */
	private String getDefaultPoolName (GtAttrList deviceAl, boolean clone)
	{
		String name = null;

		// DD Boost and Cloud Boost take their defaults from their data models. Cloud Tier always
		// returns the clone default, whatever the clone flag says. Any other type except
		// ProtectPoint returns null.
		if (isDDBoost()) {
			return (!clone ? currentDeviceList.defaultPoolName : currentDeviceList.defaultClonePoolName);
		} else if (isCloudBoost()) {
			return (!clone ? currentCloudBoostList.defaultPoolName : currentCloudBoostList.defaultClonePoolName);
		} else if (isCloudTier()) {
			return currentCloudTierDeviceList.defaultClonePoolName;
		} else if (!isProtectPoint()) {
			return null;
		}

		// For ProtectPoint the name comes from device_name with the listed punctuation and
		// whitespace removed. For example, "pp_dev-01" becomes "ppdev01", or "ppdev01Clone" when
		// clone is true.
		name = deviceAl.getSingleValueForAttr("device_name")
			.getStringValue();

		// Remove the crazy characters and spaces from the name
		name = name.replaceAll("[\\\\/*\\[\\]()$!^'`\"?;~<>&|{}:_.-]|\\s", "");

		if (clone) {
			name = name+"Clone";
		}

		return name;
	}

	/*
	 * When we providing the choices of volumes to backup on, we want to filter
	 * out any backup or clone pools
	 */
	public void setExistingPoolDomain (boolean dataDomain)
	{
		// For non Data Domain devices the list is only built when the "pools label" checkbox is
		// set. Otherwise the method returns without touching the metadata.
		if (!dataDomain) {
			
			//
			// Don't do advanced file filtering unless we are presenting
			// the list of choices
			//
			
			GtValue val = getPanel().getValueForAttrInPanel ("aftd.pools label", "pools label");
			if ((val == null)||!val.getBooleanValue()) {
				return;
			}
		}

		boolean isBackup =
			getPanel().getStringValueForAttrInPanel(
				dataDomain ? "ddomain.backup or clone" : "aftd.backup or clone",
				"backup or clone")
				.equals ("Backup");

		// Cloud Tier devices are only offered clone pools.
		if (isCloudTier()) {
			isBackup = false;
		}
		
		GtAttr domain = new GtAttr ("domain", 6);

		for (int i=0;i<pools.size();i++) {
			GtObject obj = pools.objectAt (i);

			String name = obj.getAttrList().getSingleValueForAttr("name").getStringValue();
			boolean backupPool = obj.getAttrList().getSingleValueForAttr("pool type").getStringValue().equals ("Backup");
			GtValue val = obj.getAttrList().getSingleValueForAttr("media type required");

			if (dataDomain) {
				// Pools without a media type tag are always allowed. A tagged pool is skipped when
				// its tag belongs to a different kind of Data Domain device.
				if ((isDDBoost() && ((val != null) && !val.getStringValue().equals ("Data Domain")))
						|| (isProtectPoint() && ((val != null) && !val.getStringValue().equals ("protectpoint")))
						|| (isCloudTier() && ((val != null) && !val.getStringValue().equals ("DD Cloud Tier")))) {
					continue;
				}
			} else {
				// The "Default" and "Default Clone" pools get past the media check only when the
				// AFTD radio is selected. Any other tagged pool must be tagged adv_file.
				boolean filterDefaultPools = true;
				if (getPanel().isRadioSelectedInPanel("choose device type", NetWorkerConstants.GTV_TYPE_AFTD)) {
					// For an AFTD device the 'Default' and 'Default Clone' pools are always offered;
					// other pools bound to a non advanced file media type are skipped
					if (!name.equals ("Default") && !name.equals ("Default Clone")
						&& (val != null) && !val.getStringValue().equals ("adv_file")) {
						continue;
					}
					filterDefaultPools = false;
				}
				if (filterDefaultPools && (val != null) && !val.getStringValue().equals ("adv_file")) {
					continue;
				}
			}

			// The pool type must match the backup or clone mode. Data Domain never offers the two
			// Default pools. ProtectPoint drops names found in existingPPPools, and every type
			// except Cloud Tier drops names in existingDDCTPools.
			if (!(
				((isBackup && backupPool) || (!isBackup && !backupPool))
				&& (!dataDomain || (!name.equals ("Default") && !name.equals ("Default Clone")))
				&& (!isProtectPoint() || !existingPPPools.contains (name))
				&& (isCloudTier() || !existingDDCTPools.contains (name))))
				continue;

			domain.addValue (new GtValue (name));
		}

		// Cloud Tier is checked first, so a Cloud Tier device writes to its own metadata even when
		// dataDomain is true.
		if (isCloudTier()) {
			cloudTierPoolChoiceMeta.getValueList().
				valueAt (0).getAttrListValue().addAttr (domain);
			getPanel().updateMeta (cloudTierPoolChoiceMeta);
		} else
		if (dataDomain) {
			poolChoiceMeta.getValueList().
				valueAt (0).getAttrListValue().addAttr (domain);
			getPanel().updateMeta (poolChoiceMeta);
		} else {
			aftdPoolChoiceMeta.getValueList().
				valueAt (0).getAttrListValue().addAttr (domain);
			getPanel().updateMeta (aftdPoolChoiceMeta);
		}
	}

	public void showPoolsPage()
	{
		currentDeviceList.refreshTable(null, "ddomain.device pools", "device pools", true);
	}
}
