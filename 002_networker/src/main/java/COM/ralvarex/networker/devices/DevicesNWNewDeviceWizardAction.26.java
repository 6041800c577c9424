package COM.ralvarex.networker.devices;
import COM.ralvarex.gems.enterprise.HostSupport;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.util.I18N;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;

public class DevicesNWNewDeviceWizardAction extends BasicAction implements GtActionListener 
{
	private GwtWizard wizard;
	private boolean selectingInTable;
	private boolean updatingField;
	private GtValueList existingCTDevices;
	private CloudTierDataModel currentCloudTierDeviceList;
	private RemoteAgentWizard.WizardActionFactory actionFactory;
	private String cloudtierStorageUnitName;
	
	private static final String CONFIGURE_BUTTON = I18N.JI18N(16425, "Configure");
	
	/**
	 * Copies the first selected storage node row into the radio pane and the fields. updatingField
	 * makes this a no-op during programmatic updates. With no selection it falls back to creating
	 * a new node with the dedicated flag off.
	 */
	private void handleCloudTierStorageNodeTableSelect() {
		if( updatingField )
			return;
		
		selectingInTable = true;
		
		GtAttr tableAttr = getPanel().getSelection("cloudtier.cloudtier device storage nodes");
		boolean useExisting = false;
		boolean dedicated = false;
		GtValue snName = null;
		
		if( tableAttr != null && tableAttr.getValueList() != null ) {
			GtAttrList snValues = tableAttr.getValueList().valueAt(0).getAttrListValue().
				getSingleValueForAttr("cloudtier device storage nodes").getAttrListValue();
			
			if( !snValues.getSingleValueForAttr("new stnode").getBooleanValue() )
				useExisting = true;
			
			if( snValues.getSingleValueForAttr("dedicated snode").getBooleanValue() )
				dedicated = true;
			
			snName = snValues.getSingleValueForAttr("storage_node");
		}
		
		GtAttrList al = new GtAttrList();
		
		if( useExisting )
			al.addAttr(new GtAttr("select",new GtValue(NetWorkerConstants.GTA_CT_USE_EXISTING_SN_STR)));
		else 
			al.addAttr(new GtAttr("select",new GtValue(NetWorkerConstants.GTA_CT_CREATE_NEW_SN_STR)));
		
		getPanel().updateMeta(new GtAttr("cloudtier_sn_radio_pane", new GtValue(al)));
		
		al = new GtAttrList();
		
		if( useExisting ) {
			if( snName == null )
				al.addAttr(new GtAttr("cloudtier snode pick", 6));
			else
				al.addAttr(new GtAttr("cloudtier snode pick", snName));
		} else {
			if( snName == null )
				al.addAttr(new GtAttr("cloudtier snode new", 6));
			else
				al.addAttr(new GtAttr("cloudtier snode new", snName));
		}
		
		
		GtAttr attr = new GtAttr("cloudtier", new GtValue(al));
		// Only the field that matches the radio choice receives the name.
		getPanel().setAttr(useExisting? "cloudtier.cloudtier snode pick" : "cloudtier.cloudtier snode new",
				attr);
		
		attr = new GtAttr("cloudtier dedicated snode", new GtValue(dedicated));
		al = new GtAttrList();
		al.addAttr(attr);				
		GtAttr base = new GtAttr("cloudtier", new GtValue(al));
		getPanel().setAttr("cloudtier.cloudtier dedicated snode", base);
		
		// the dedicated flag is read-only for an existing storage node that is the default one (or when no default is known)
		updateComponentReadOnlyState((useExisting && ((currentCloudTierDeviceList.defaultStorageNodeName == null) ||
				(snName != null &&  currentCloudTierDeviceList.defaultStorageNodeName.equals(snName.getStringValue()))))
						, "cloudtier.cloudtier dedicated snode");
		
		selectingInTable = false;
		
	}

	private void enableDisableCloudTierPools( boolean b ) {
		// The previous flag is saved and restored, so a nested call leaves an outer update still
		// marked in progress. Handlers return early while it is set.
		boolean prevUpdatingField = updatingField;
		updatingField = true;
		
		GtValue val = getPanel().getValueForAttrInPanel("cloudtier.cloudtier use pools", "cloudtier use pools");
		boolean disable = true;
		
		if( val != null && val.getBooleanValue() )
			disable = false;
		
		updateComponentReadOnlyState(disable, "cloudtier.cloudtier device pools");
		updateComponentReadOnlyState(disable, "cloudtier.cloudtier mount label");
		
		GtAttrList al = new GtAttrList();
		
		GtAttr attr = new GtAttr(disable ? "disabled" : "enabled", 6);
		attr.addValue(new GtValue(NetWorkerConstants.GTA_CT_USE_NEW_POOL_STR));
		attr.addValue(new GtValue(NetWorkerConstants.GTA_CT_USE_EXISTING_POOL_STR));
		al.addAttr(attr);
		getPanel().updateMeta(new GtAttr("cloudtier pools radio", new GtValue(al)));
		
		// columns and widths are filled in pairs and must stay the same length. The pool_name
		// column is present only when pools are used.
		GtAttr columns = new GtAttr("columns", 6);
		GtAttr widths = new GtAttr("widths", 1);
		
		columns.addValue(new GtValue("device_name"));
		widths.addValue(new GtValue(120));
		
		columns.addValue(new GtValue("storage unit"));
		widths.addValue(new GtValue(120));
		
		if( !disable ) {
			columns.addValue(new GtValue("pool_name"));
			widths.addValue(new GtValue(120));
		}
		
		columns.addValue(new GtValue("storage_node"));
		widths.addValue(new GtValue(120));
		
		columns.addValue(new GtValue("dedicated snode"));
		widths.addValue(new GtValue(120));
		
		al = new GtAttrList();
		al.addAttr(columns);
		al.addAttr(widths);
		
		attr = new GtAttr("cloudtier.cloudtier device storage nodes", new GtValue(al));
		getPanel().updateMeta(attr);
		
		// The flag is restored before showCloudTierPoolsPage, so that call runs with the caller's
		// state.
		updatingField = prevUpdatingField;
		
		if( !disable )
			showCloudTierPoolsPage();
	}
	
	/**
	 * With cloudtier set, nothing happens unless "use pools" is checked. Reads only the first
	 * selected row.
	 */
	private void selectCloudTierPoolTable( boolean cloudtier ) {
		if( updatingField )
			return;
		
		if( cloudtier ) {
			if( !getPanel().getValueForAttrInPanel("cloudtier.cloudtier use pools",
				"cloudtier use pools").getBooleanValue() )
				return;
		}
		
		selectingInTable = true;
		
		GtAttr tableAttr = getPanel().getSelection("cloudtier.cloudtier device pools");
		
		boolean useExisting = false;
		boolean label = false;
		GtValue poolName = null;
		
		if( tableAttr != null && tableAttr.getValueList() != null ) {
			GtAttrList poolValues = tableAttr.getValueList().valueAt(0).getAttrListValue().
				getSingleValueForAttr("cloudtier device pools").getAttrListValue();
						
			GtValue val = poolValues.getSingleValueForAttr("pool_type");
			
			val = poolValues.getSingleValueForAttr("new pool");
			
			if( val != null && !val.getBooleanValue() )
				useExisting = true;
			
			val = poolValues.getSingleValueForAttr("pools label");
			
			if( val != null && val.getBooleanValue() )
				label = true;
			
			poolName = poolValues.getSingleValueForAttr("pool_name");
		}
		
		
		GtAttrList al = new GtAttrList();
		
		// The backup or clone value is always "Backup Clone", whatever the row holds.
		al.addAttr(new GtAttr("backup or clone", new GtValue("Backup Clone" )));
		al.addAttr(new GtAttr("cloudtier mount label", new GtValue( label )));
		
		if( useExisting ) {
			if( poolName == null )
				al.addAttr(new GtAttr("cloudtier use existing pool", 6));
			else
				al.addAttr(new GtAttr("cloudtier use existing pool", poolName));
		} else {
			if( poolName == null )
				al.addAttr(new GtAttr("cloudtier use new pool", 6));
			else
				al.addAttr(new GtAttr("cloudtier use new pool", poolName));
		}
		
		
		GtAttr attr = new GtAttr("cloudtier", new GtValue(al));
		getPanel().setAttr("cloudtier.cloudtier mount label",
				attr);
			
		GtAttrList ual = new GtAttrList();
		ual.addAttr(new GtAttr("select",new GtValue(useExisting ? NetWorkerConstants.GTA_CT_USE_EXISTING_POOL_STR : 
			NetWorkerConstants.GTA_CT_USE_NEW_POOL_STR)));
		
		getPanel().updateMeta(new GtAttr("cloudtier pools radio", new GtValue(ual)));		
		getPanel().setAttr(useExisting ? "cloudtier.cloudtier use existing pool" : "cloudtier.cloudtier use new pool",
				attr);
		
		selectingInTable = false;
		
		// This is called after selectingInTable is cleared.
		setExistingPoolDomain(cloudtier);
	}

	/**
	 * With no selection, the manual name and storage unit fields are cleared and the remove button
	 * is disabled. Otherwise the row's device name and storage unit are renamed to the field
	 * names, and one list fills both fields.
	 */
	private void selectCloudTierManualDeviceTable() {
		if( updatingField )
			return;
		
		selectingInTable = true;
		
		GtAttr attr = getPanel().getSelection("cloudtier.cloudtier manual device results");
		
		if( attr == null ) {
			getPanel().setAttr("cloudtier.cloudtier manual device name", 
					new GtAttr("cloudtier manual device name", 6));
			getPanel().setAttr("cloudtier.cloudtier manual storage unit", 
					new GtAttr("cloudtier manual storage unit", 6));
			wizard.disableWizardButton("cloudtier remove device");
		} else {
			GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue().
				getSingleValueForAttr("cloudtier manual device results").getAttrListValue();
			
			GtAttr name = al.getAttr("device_name").makeCopy();
			GtAttr stunit = al.getAttr("storage unit").makeCopy();
			
			name.setName("cloudtier manual device name");
			stunit.setName("cloudtier manual storage unit");
			
			al = new GtAttrList();
			al.addAttr(name);
			al.addAttr(stunit);
			
			GtAttr base = new GtAttr("cloudtier", new GtValue(al));

			getPanel().setAttr("cloudtier.cloudtier manual device name",base);
			getPanel().setAttr("cloudtier.cloudtier manual storage unit",base);
			wizard.enableWizardButton("cloudtier remove device");
		}
		
		selectingInTable = false;
		
		
	}
	
	/**
	 * Invalid when any row has no storage node. A missing table counts as valid.
	 */
	private boolean isCloudTierStorageNodesPageInvalid() {
		boolean disable = false;
		GtValueList vl = getPanel().getValueListForAttrInPanel("cloudtier.cloudtier device storage nodes",
				"cloudtier device storage nodes");
		
		if( vl != null ) {
			for( int i = 0; i < vl.size(); i++ ) {
				GtValue val = vl.valueAt(i).getAttrListValue().getSingleValueForAttr("storage_node");
				if( val == null ) {
					disable = true;
					break;
				}
			}
		}
		
		return disable;
	}
	
	/**
	 * The manual page is invalid when there are no rows or any row has a blank device name or
	 * storage unit. It is also invalid when the storage unit is just the separator, is the cloud
	 * tier storage unit itself, or fails validateStoragePath. With separator "/" and unit "ct",
	 * both "ct" and "/ct/" are rejected, while "ct/dev1" becomes "/ct/dev1" and goes on to
	 * validateStoragePath.
	 */
	private boolean isCloudTierManualPageInvalid() {
		GtValueList vl = getPanel().getValueListForAttrInPanel("cloudtier.cloudtier manual device results",
				"cloudtier manual device results");
		
		boolean disable = vl == null || vl.size() == 0;
		
		if( !disable ) {
			for( int i = 0; i < vl.size(); i++ ) {
				GtAttrList al = vl.valueAt(i).getAttrListValue();
				
				GtValue val = al.getSingleValueForAttr("device_name");
				if( val == null || val.getStringValue().equals("") ) {
					disable = true;
					break;
				}
				
				val = al.getSingleValueForAttr("storage unit");
				if( val == null || val.getStringValue().equals("") ) {
					disable = true;
					break;
				}
				
				String path = val.getStringValue();
				
				if( path.equals(getPathSep()) ) {
					disable = true;
					break;
				}
				
				if( !path.startsWith(getPathSep())) {
					path = getPathSep() + path;
				}
				
				if( path.equals(getPathSep() + cloudtierStorageUnitName) ||
						path.equals(getPathSep() + cloudtierStorageUnitName + getPathSep())) {
					disable = true;
					break;
				}
				
				if( !validateStoragePath(path) ) {
					disable = true;
					break;
				}
			}
		}
		
		return disable;
	}

	private boolean isCloudTierSMTStorageUnitPaneValid() {
		// if configuring SMT, we are done once we have a valid storage unit
		if( !isCloudTierConfiguringSMT() )
			return true;
		
		return (getCloudTierSMTConfiguredStorageUnit() != null);
	}
	
	/**
	 * This is false when the attribute or its value is absent.
	 */
	private boolean isCloudTierConfiguringSMT() {
		GtAttr attr = getPanel().getAttr("cloudtier.cloudtier SMT configured");
		
		if( attr == null )
			return false;
		
		GtValue val = attr.getValueList().getFirstValue().getAttrListValue().getSingleValueForAttr("cloudtier SMT configured");
		return (val != null) ? val.getBooleanValue() : false;
	}
	
	
	/**
	 * Invalid when there are no rows or any row has a blank device name.
	 */
	private boolean isCloudTierBrowsePageInvalid() {
		GtValueList vl = getPanel().getValueListForAttrInPanel("cloudtier.cloudtier device results",
				"cloudtier device results");
		
		boolean disable = vl == null || vl.size() == 0;
		
		if( !disable ) {
			for( int i = 0; i < vl.size(); i++ ) {
				GtAttrList al = vl.valueAt(i).getAttrListValue();
				

				GtValue val = al.getSingleValueForAttr("device_name");
				
				if( val == null || val.getStringValue().equals("") ) {
					disable = true;
					break;
				}
			}
		}
		
		
		return disable;
	}
	
	
	/**
	 * Turns a browse result into tree rows; a null result gives null. Directory and volume-header
	 * entries are matched by path against existing cloud tier devices on the same Data Domain
	 * host, with host names resolved before comparing. A matching directory is marked "device
	 * unlabeled" and a matching volume header is marked "device". With separator "/", unit "ct"
	 * and entry "dev1", the compared path is "/ct/dev1".
	 */
	private GtValueList buildDDCLCloudTierTreeList( GtObjectList res ) {
		GtValueList vl = null;
		String path = getPathSep() + cloudtierStorageUnitName;
		
		if( res != null ) {
			String ddSystem = HostSupport.getHostNameByAddress(getServiceProvider(), 
					getDDSystemNameForCloudTier());
			
			vl = new GtValueList();
			
			for( int i = 0; i < res.size(); i++ ) {
				GtAttrList al = res.objectAt(i).getAttrList();
				
				String objType = al.getSingleValueForAttr("object_type").getStringValue();
								
				if( objType.equals("dir") || objType.equals("volhdr")) {
					String fullPath = path + "/" + al.getSingleValueForAttr("name").getStringValue();
					
					
					for( int j = 0; j < existingCTDevices.size(); j++ ) {
						GtAttrList eal = existingCTDevices.valueAt(j).getAttrListValue();
						
						if( eal.getSingleValueForAttr("media type").getStringValue().equals(NetWorkerConstants.GTV_TYPE_CLOUDTIER) &&
							HostSupport.hostNameCompare(HostSupport.getHostNameByAddress(getServiceProvider(),
									eal.getSingleValueForAttr("hostname").getStringValue()),
									ddSystem ) ) {
							if( eal.getSingleValueForAttr("path").getStringValue().equals( fullPath )) {
									al.addAttr(new GtAttr("object_type", new GtValue(objType.equals("dir") ? 
                                        "device unlabeled" : "device")));
									break;
							}
						}
					}
				}
				
				// we don't display the .snapshot subfolders in the browse tree
			    if ( !al.getSingleValueForAttr("name").getStringValue().equals(".snapshot")) {
				  al.addAttr(new GtAttr("children", 9));
				  vl.addValue(new GtValue(al));
                }


			}

		}
		
		return vl;
	}

	/**
	 * Builds the queued configuration actions and the review text. The factory is cleared first so
	 * that revisiting this page does not queue the same actions twice. Actions are queued in this
	 * order: storage unit folders (browse mode only), new storage nodes, one device per row, the
	 * Data Domain change, pools, then label, mount or verify.
	 */
	private void processCloudTierReviewPage(GtActionEvent e) {
		actionFactory.clearWizardActions();
		
		HashMap<String,GtAttrList> newStorageNodes = new HashMap<String,GtAttrList>();
		HashMap<String,GtAttrList> newPools = new HashMap<String,GtAttrList>();
		HashMap<String,TreeSet<String>> poolToDevList = new HashMap<String,TreeSet<String>>();
		
		boolean usingPools = getPanel().getValueForAttrInPanel("cloudtier.cloudtier use pools", 
			"cloudtier use pools").getBooleanValue();
		int i;
		
		// collect new storage nodes, new pools and the devices of each pool
		
		for( i = 0; i < currentCloudTierDeviceList.size(); i++ ) {
			GtAttrList row = currentCloudTierDeviceList.valueAt(i).getAttrListValue();
			
			String sNode = row.getSingleValueForAttr("storage_node").getStringValue();
			
			// Storage nodes and pools are keyed by name, so repeated rows queue one add each, and
			// the last row seen wins.
			if( row.getSingleValueForAttr("new stnode").getBooleanValue() )
				newStorageNodes.put(sNode, row);
			
			String name = row.getSingleValueForAttr("pool_name").getStringValue();
			if( row.getSingleValueForAttr("new pool").getBooleanValue() ) {
				newPools.put(name,row);
			}
			
			String type = row.getSingleValueForAttr("object_type").getStringValue();
			
			// if not using pools, just pick up the ones we have marked from browse
			if( usingPools || type.equals("device") ) {
				// Each pool maps to a sorted, duplicate-free set of device names. Without pools,
				// only rows typed "device" are collected.
				TreeSet<String> devList = poolToDevList.get(name);
				if( devList == null ) {
					devList = new TreeSet<String>();
					poolToDevList.put(name, devList);
				}
				
				String devName = row.getSingleValueForAttr("device_name").getStringValue();
				
				devList.add(devName);
			}
		}
		
		if( isCloudTier() && getPanel().isRadioSelectedInPanel("cloudtier configuration type",
					NetWorkerConstants.GTV_CTWIZ_DDOMAIN_BROWSE) ) {
			
			TreeSet<String> newPaths = new TreeSet<String>();
			
			for( i = 0; i < currentCloudTierDeviceList.size(); i++ ) {
				GtAttrList row = currentCloudTierDeviceList.valueAt(i).getAttrListValue();
				
				String type = row.getSingleValueForAttr("object_type").getStringValue();
				
				if( type.equals("new folder")) {
					newPaths.add(row.getSingleValueForAttr("storage unit").getStringValue());
				}
			}
			
			int count = 0;
			Iterator<String> it = newPaths.iterator();
			while( it.hasNext() ) {
				// newPaths is a TreeSet, so folders are de-duplicated and queued in sorted order.
				// Each action also gets a countdown: with three paths the values are 3, 2, 1.
				MakeStorageUnitAction action = new MakeStorageUnitAction(it.next(),newPaths.size() - (count++));
				actionFactory.addWizardAction(action);
			}
			
		}
				
		Iterator<GtAttrList> iterator = newStorageNodes.values().iterator();
		while( iterator.hasNext() ) {
			WizardResourceAction action = new AddStorageNodeAction();
			action.setupAction(iterator.next());
			actionFactory.addWizardAction(action);
		}
		
		for( i = 0; i < currentCloudTierDeviceList.size(); i++ ) {
			GtAttrList row = currentCloudTierDeviceList.valueAt(i).getAttrListValue();
			
			
			WizardResourceAction action = new AddDeviceAction(getPanel().getStringValueForAttrInPanel("cloudtier.dd username",
					"dd username"), getPanel().getStringValueForAttrInPanel("cloudtier.dd password",
					"dd password"),null);
			action.setupAction(row);
			actionFactory.addWizardAction(action);
		}
		
		// check if DD management info has changed

		HashMap<String, String> attributesMap = retrieveNSRDataDomainResourceByName(e);
		HashMap<String, String> changedAttributesMap = new HashMap<String, String>();
		
		String newHostname = getPanel().getStringValueForAttrInPanel("cloudtier.data domain management host","data domain management host");
		String newUsername = getPanel().getStringValueForAttrInPanel("cloudtier.data domain management user","data domain management user");
		String newPassword = getPanel().getStringValueForAttrInPanel("cloudtier.data domain management password","data domain management password");
		String newPort = getPanel().getStringValueForAttrInPanel("cloudtier.data domain management port","data domain management port");
		String newCloudUnit = getPanel().getStringValueForAttrInPanel("cloudtier.data domain cloud unit","data domain cloud unit");

		// The certificate is rebuilt with a newline after every line, so lines "A" and "B" give
		// "A\nB\n". The stored text must match that form or it counts as changed.
		StringBuilder newCertificate = new StringBuilder();
		GtValueList vl = getPanel().getAttr("cloudtier.data domain management certificate").getValueList();
		if ( vl != null ) {
			GtValue val = vl.getFirstValue();
			if ( val != null ) {
				GtAttrList al = val.getAttrListValue();
				if ( al != null ) {
					GtValueList vla = al.getValueListForAttr("data domain management certificate");
					if ( vla != null ) {
						Iterator<GtValue> iter = vla.iterator();
						while(iter.hasNext()) {
							GtValue gtv = (GtValue)iter.next();
							newCertificate.append(gtv.getStringValue());
							newCertificate.append("\n");
						}
					}
				}
			}
		}		
		
		String oldHostname = (String) attributesMap.get("management host");
		if (newHostname != null && !newHostname.equalsIgnoreCase(oldHostname)) {
			changedAttributesMap.put("management host",newHostname);
		}		

		String oldUsername = (String) attributesMap.get("management user");
		if (newUsername != null && !newUsername.equalsIgnoreCase(oldUsername)) {
			changedAttributesMap.put("management user",newUsername);
		}
		
		String oldPassword = attributesMap.get("management password");
		if (newPassword != null && !newPassword.equals(oldPassword)) {
			changedAttributesMap.put("management password",newPassword);
		}

		
		String oldPort = (String) attributesMap.get("management port");
		if (newPort != null && !newPort.equalsIgnoreCase(oldPort)) {
			changedAttributesMap.put("management port",newPort);
		}
		
		String oldCertificate = (String) attributesMap.get("management certificate");
		if (newCertificate != null && newCertificate.toString().trim().length() >= 0 && !newCertificate.toString().equalsIgnoreCase(oldCertificate)) {
			changedAttributesMap.put("management certificate",newCertificate.toString());
		}
		
		String oldCloudUnit = (String) attributesMap.get("cloud unit");
		if (newCloudUnit != null && !newCloudUnit.equalsIgnoreCase(oldCloudUnit)) {
			changedAttributesMap.put("cloud unit",newCloudUnit);
		}
		
		if (changedAttributesMap.size() > 0) {
			ModifyDataDomainAction action = null;
			if( isCloudTier() ) {
				action = new ModifyDataDomainAction(getDDSystemNameForCloudTier(),null,changedAttributesMap);
			}
			actionFactory.addWizardAction(action);
		}
		
		// modifyExistingPools runs in both cases; new pools are added first only when pools are in
		// use.
		if( usingPools ) {
			addNewPools(newPools,poolToDevList);
			modifyExistingPools(poolToDevList);
		} else
			modifyExistingPools(poolToDevList);
		
		// With pools, each row is handled by type. An existing labelled "device" is only mounted.
		// Otherwise only the first row of each storage unit is labelled and later rows on that
		// unit are mounted. Unlabelled rows are verified once per storage unit. Both sets are
		// keyed by storage unit, not device name.
		if( usingPools ) {
			HashSet<String> labelDevices = new HashSet<String>();
			HashSet<String> verifiedDevices = new HashSet<String>();
			
			for( i = 0; i < currentCloudTierDeviceList.size(); i++ ) {
				GtAttrList row = currentCloudTierDeviceList.valueAt(i).getAttrListValue();
				
				String type = row.getSingleValueForAttr("object_type").getStringValue();

				if( type.equals("device") ) {
					MountDevicesAction action = new MountDevicesAction(row);
					actionFactory.addWizardAction(action);
				} else {
					String storageUnit = row.getSingleValueForAttr("storage unit").getStringValue();

					if( row.getSingleValueForAttr("pools label").getBooleanValue() ) {
						if( !labelDevices.contains(storageUnit)) {
							LabelDevicesAction action = new LabelDevicesAction(row);
							actionFactory.addWizardAction(action);
							labelDevices.add(storageUnit);
						} else {
							MountDevicesAction action = new MountDevicesAction(row);
							actionFactory.addWizardAction(action);	
						}
					} else {
						if( !type.equals( "device unlabeled")) {
							String deviceName = row.getSingleValueForAttr("device_name").getStringValue();
							
							if( !verifiedDevices.contains(storageUnit) ) {
								actionFactory.addWizardAction(new VerifyDeviceAction(deviceName));
								verifiedDevices.add(storageUnit);
							}
						}
					}
				}
			}
		}
					
		// The Next button becomes Configure. The review text is built only after every action is
		// queued.
		wizard.setNextButtonName(CONFIGURE_BUTTON);
		wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
		
		String results = actionFactory.buildReviewContents();
		
		GtAttr attr = new GtAttr("review_contents", new GtValue(results));
		getPanel().setAttr("review_contents",attr);
	}

}
