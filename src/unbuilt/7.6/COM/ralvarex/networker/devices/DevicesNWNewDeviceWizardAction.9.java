package COM.ralvarex.networker.devices;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.config.ClientConfigWizard;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import java.util.TreeSet;

public class DevicesNWNewDeviceWizardAction extends BasicAction implements GtActionListener
{
    /**
     * GwtWizard reference
     */
    private GwtWizard	wizard;
    	
    /**
     * Data model
     */
    private int currentID;	// Next hidden_id given to a new row
    private boolean selectingInTable;
    private boolean updatingField;
    
    /**
     * AFTD related variables
     */
    private boolean					loadedAFTDSNDomain;
    private GtObjectList 			pools;
    private GtValueList 			storageNodes;
    	
    private GtValueList 			existingDDDevices;
    private GtValueList 			existingAFTDDevices;
    private GtValueList 			existingOtherDevices;
    private TreeSet<String>			dedicatedStorageNodes;
    
    private AFTDDataModel			currentAFTDList;
    
    /**
     * Inner class to hold attributes of displayed device list
     */
    public class DeviceDataModel extends GtValueList
    {
    	public String defaultPoolName;
    	public String defaultPoolType;
    	public boolean defaultNewPool;
    	public String defaultStorageNodeName;
    	
    	public String basename = "ddomain";
    	
	    /**
	     * Computes default values for this list
	     */
    	public void getDefaults()
    	{
	    	// Determine default pool
    		String devName = getDDSystemName();
			defaultPoolName = devName;
			// The pool name is the DD system name with '_', '.' and '-' removed. For example,
			// "dd_sys.1" becomes "ddsys1".
			defaultPoolName = defaultPoolName.replaceAll("[_.-]", "");

			defaultNewPool = true;
			boolean isBackup = true;
			// If a pool of that name exists it is reused. Its type is kept as "Backup Clone" when
			// it is one, otherwise "Backup" is assumed.
			for (int i = 0; i < pools.size(); i++)
			{
				GtObject obj = pools.objectAt(i);
				if (!obj.getAttrList().getSingleValueForAttr("name").getStringValue().equals(
				    defaultPoolName))
				    continue;
				// Found one that matches name
				defaultNewPool = false;
				if (obj.getAttrList().getSingleValueForAttr("pool type").getStringValue().equals(
				    "Backup Clone"))
				    isBackup = false;
				break;
			}
			defaultPoolType = isBackup ? "Backup" : "Backup Clone";
				
			// Find default storage node: the server's own one, else the first one
			defaultStorageNodeName = getDefaultStorageNodeName();
    	}
    	
    	public String getDefaultStorageNodeName()
    	{
    		// Null is returned only when there are no storage nodes. Callers then add storage_node
    		// with no value.
    		if (storageNodes.size() == 0)
    			return null;
    		
    		GtValue stNode = ClientConfigWizard.findServerStorageNode( 
    			(RapResourceNode)getSelection(), storageNodes);
    		// If the server has no storage node of its own, the first known node is the default.
    		if (stNode == null)
    			stNode = storageNodes.valueAt(0);
    		
    		return stNode.getStringValue();
    	}
    	
    	public boolean isDedicatedStorageNode(String storageNode)
    	{
    		if (dedicatedStorageNodes.contains(storageNode))
    			return true;
    		
    		// Besides nodes already known to be dedicated, a node counts as dedicated when a row
    		// in this list creates it as a new node flagged dedicated.
    		for (int i = 0; i < size(); i++)
			{
				GtAttrList row = valueAt(i).getAttrListValue();
				GtValue snVal = row.getSingleValueForAttr("storage_node");
				if (snVal == null || !snVal.getStringValue().equals(storageNode))
					continue;
				// Found one: is it dedicated?
				GtValue newNode = row.getSingleValueForAttr("new stnode");
				GtValue dedicatedNode = row.getSingleValueForAttr("dedicated snode");
				if (newNode != null && newNode.getBooleanValue() && dedicatedNode != null && 
					dedicatedNode.getBooleanValue())
					return true;
			}
   			return false;
    	}
    	
	    /**
	     * Adds default device attributes to the attr list passed in
	     * and adds that attr list to the list
	     */
    	public GtAttrList addDevice(GtAttrList al)
    	{
			al.addAttr( new GtAttr("pool_type", new GtValue(defaultPoolType) ) );
			al.addAttr( new GtAttr("pool_name", new GtValue(defaultPoolName) ) );
			al.addAttr( new GtAttr("pools label", new GtValue(true) ) );
			// currentID is shared by all lists, so hidden_id is unique across them and increases
			// with each added row.
			if (defaultStorageNodeName != null)
				al.addAttr( new GtAttr("storage_node", new GtValue(defaultStorageNodeName) ) );
			else
				al.addAttr( new GtAttr("storage_node", 6) );
			al.addAttr( new GtAttr("dedicated snode", new GtValue(false) ) );
			al.addAttr( new GtAttr("new pool", new GtValue(defaultNewPool) ) );
			al.addAttr( new GtAttr("new stnode", new GtValue(false) ) );
			
			// HiddenId allows multiple matches handled properly on delete
			al.addAttr( new GtAttr("hidden_id", new GtValue(currentID++) ) );	
	
			addValue(new GtValue(al));
			return al;
    	}
    	
	    /**
	     * Removes device specified by attrlist
	     */
    	public GtAttrList removeDevice(GtAttrList al)
    	{
			// Find matching id and remove row
			int num = al.getSingleValueForAttr("hidden_id").getIntValue();
			GtAttrList retAl = null;
			for (int i = 0; i < size(); i++)
			{
				GtAttrList row = valueAt(i).getAttrListValue();
				if (row.getSingleValueForAttr("hidden_id").getIntValue() != num)
					continue;
				// Only the first row with this id is removed. The break also avoids indexing past
				// the shifted list. The row that slides into slot i, else the new last row,
				// becomes the one to select. The result is null when the list is now empty.
				remove(i);
				if ( i < size() )
					retAl = valueAt(i).getAttrListValue();
				else if (size() > 0)
					retAl = valueAt(size()-1).getAttrListValue();
				break;	// Assumes only one - performance...
			}	    	
			return retAl;
    	}
    	
	    /**
	     * Removes device matching attrName and given value
	     */
    	public void removeDevice(String attrName, String attrValue)
    	{
			for (int i = 0; i < size(); i++)
			{
				GtAttrList row = valueAt(i).getAttrListValue();
				if (!row.getSingleValueForAttr(attrName).getStringValue().equals(attrValue))
					continue;
				remove(i);
				break;		// Assumes only one - performance...
			}	    	
    	}
		 
	    /**
	     * Updates table with new value for each device
	     * found in selection, and updates the data record
	     */
		public void updateDevice(GtValueList selection, String attrName, GtValue value)
		{
			// For each row to be updated, get the id that matches in the model
			for (int i = 0; i < selection.size(); i++)
			{
				int id = selection.valueAt(i).getAttrListValue().getSingleValueForAttr("hidden_id").
					getIntValue();
				for (int j = 0; j < size(); j++)
				{
					GtAttrList al = valueAt(j).getAttrListValue();
					if (id == al.getSingleValueForAttr("hidden_id").getIntValue())
					{
						al.addAttr( new GtAttr(attrName, value ) ); // adds or replaces
						break;
					}
				}
			}
		}
		
	    /** 
	     * Updates device when renamed in filesystem
	     */
		public void updateDevicePath(String oldPath, String newPath)
		{
			for (int i = 0; i < size(); i++)
			{
				GtAttrList row = valueAt(i).getAttrListValue();
				GtValue val = row.getSingleValueForAttr("storage unit");
				// A row matches when its unit equals oldPath or lies under it, meaning the prefix
				// is followed by the separator. For example, oldPath "/a/b" matches "/a/b/c" but
				// not "/a/bc".
				if (!val.getStringValue().startsWith(oldPath))
					continue;
				// The device name is renamed only on an exact match, and only while it still has
				// the default form. For system "dd1" and oldPath "/a/b" that form is "dd1_b", so a
				// user-chosen name is kept.
				if (val.getStringValue().equals(oldPath))
				{
					// Found it: also update device name if it matches old path
					GtValue name = row.getSingleValueForAttr("device_name");
					int index = oldPath.lastIndexOf(getPathSep());
					String devName = getDDSystemName() + '_' + 
					    oldPath.substring(index+1);
					if ( name.getStringValue().equals(devName) )
					{
						index = newPath.lastIndexOf(getPathSep());
						name.setStringValue(getDDSystemName() + '_' + 
							newPath.substring(index+1));
					}
				}
				else if ( ! val.getStringValue().
					substring(oldPath.length(), oldPath.length()+1).equals(getPathSep()) )
					continue;
				else	// Some children will need correcting too
				{
					// For a child the remainder is kept. With oldPath "/a/b", unit "/a/b/c" and
					// newPath "/x", the unit becomes "/x/c".
					String tail = val.getStringValue().substring(oldPath.length());
					val.setStringValue(newPath + tail);
					continue;
				}
				val.setStringValue(newPath);
				// Every matching row is updated.
				continue;
			}	    			
		}
	
		/**
		 * Updates selected entries with value from given attribute
		 */
		public void updateDeviceFromAttr(GtValueList selection, String propertyName, 
			String attrName)
		{
			GtAttr attr = wizard.getPanel().getAttr(propertyName);
			if (attr == null)
				return;			
			// For each row to be updated, get the id that matches in the model
			for (int i = 0; i < selection.size(); i++)
			{
				int id = selection.valueAt(i).getAttrListValue().getSingleValueForAttr("hidden_id").
					getIntValue();
				for (int j = 0; j < size(); j++)
				{
					GtAttrList al = valueAt(j).getAttrListValue();
					if (id == al.getSingleValueForAttr("hidden_id").getIntValue())
					{
						GtAttr column = al.getAttr(attrName);
						GtValueList vl = ((GtAttr)attr.getValueList().valueAt(0).
							getAttrListValue().elementAt(0)).getValueList();
						// The new value is the first value of the first attribute in the panel
						// attribute. When there is none, the column is reset to an empty attribute
						// of the same name and type.
						if (vl != null)
						{
							GtValue val = vl.valueAt(0);
							if (column.getValueList() != null)
								column.getValueList().clear();	// clear any old value							
							column.addValue(val);
						}
						else
							al.addAttr( new GtAttr(column.getName(), column.getType() ) );	// adds or replaces
					}
				}
			}
		}	
			    	
		/**
		 * Forms an attribute of the table to display in the table
		 */
		public GtAttr getTableAttr(String tableName)
		{
			GtAttr tableAttr = new GtAttr(basename, 9);
			// An empty list yields an attribute with no values. Callers test getValueList() for
			// null to tell that case apart.
			if (size() > 0)
			{
				GtAttr attr = new GtAttr(tableName, 9);
				attr.addValueList(this);
				GtAttrList al = new GtAttrList();
				al.addAttr(attr);
				tableAttr.addValue( new GtValue(al) );
			}
			return tableAttr;
		}
		
		
		/**
		 * Refreshes table with given list, do not call unless change to the list
		 */
	    public void refreshTable(GtAttrList newSelection, String tableBaseName, String tableName) 
	    {
	    	// The old selection is read before setAttr replaces the table, because the selection
	    	// is lost once the rows are reloaded.
	    	GtAttr selection = null;
	    	if (newSelection == null)
	    		selection = wizard.getPanel().
	    		getSelection(tableBaseName);
			GtAttr attr = getTableAttr(tableName);
			boolean prevUpdatingField = updatingField;
	    	// Holding updatingField true while the table attribute is replaced keeps
	    	// selectAFTDConfigTable from reacting to the selection events the reload fires. The
	    	// previous value is restored, not false, so a caller that already set it
	    	// (handleAFTDConfigDataChanged) stays suppressed.
	    	if (attr.getValueList() != null) {
	    		updatingField = true;
	    	}
			wizard.getPanel().setAttr( tableBaseName, attr );
			if (attr.getValueList() != null) {
	    		updatingField = prevUpdatingField;
			}
	    	// Attempt to set selection on the same object selected before refresh
			if (attr.getValueList() != null)
			{
				GtAttr key = null;
				// Use device matching newSelection if it exists
				if (newSelection != null)
					key = newSelection.getAttr("hidden_id");
				// Else which entry was selected before?
				else if (selection != null && selection.getValueList() != null && 
					selection.getValueList().size() > 0)
				{
					GtValueList rows = 
						attr.getValueList().valueAt(0).getAttrListValue().getValueListForAttr(tableName);
						
					// The rebuilt key holds the hidden_id of every previously selected row that
					// still exists after the reload. A deleted row simply drops out of the
					// selection.
					key = new GtAttr("hidden_id", 1);
					GtValueList vl = selection.getValueList().valueAt(0).getAttrListValue().
						getValueListForAttr(tableName);
					for (int i = 0; i < vl.size(); i++)
					{
						GtValue hKey = vl.valueAt(i).getAttrListValue().
							getSingleValueForAttr("hidden_id");
						for (int j = 0; j < rows.size(); j++)
						{
							GtValue rKey = rows.valueAt(j).getAttrListValue().
								getSingleValueForAttr("hidden_id");
							if (hKey.equals(rKey))
							{
								key.addValue(hKey);
								break;
							}
						}
					}
				}
				// If nothing survived, or the caller gave no usable row, selection falls back to
				// the first row. An empty list has no value list, so this block is skipped and no
				// selection is set.
				if ((key == null || key.getValueList() == null) && size() > 0)
					key = valueAt(0).getAttrListValue().getAttr("hidden_id");	// back to first row
				wizard.getPanel().setSelection( tableBaseName, key );
			}
	    }
	
	    /**
	     * Add new device for path to list, not just the global list for all DD devices
	     */
  	 	public GtAttrList addNewDeviceFromTree(String path)
   	 	{
			GtAttrList deviceToAdd = new GtAttrList();
			
			int index = path.lastIndexOf("/");
			String devName = getDDSystemName() + '_' + path.substring(index+1);
			deviceToAdd.addAttr( new GtAttr("device_name", new GtValue(devName) ) );
			deviceToAdd.addAttr( new GtAttr("storage unit", new GtValue(path) ) );
			
			// Use defaults taken while reading DD systems
			deviceToAdd.addAttr( new GtAttr("pool_type", new GtValue(defaultPoolType) ) );
			deviceToAdd.addAttr( new GtAttr("pool_name", new GtValue(defaultPoolName) ) );
			deviceToAdd.addAttr( new GtAttr("pools label", new GtValue(true) ) );
			if (defaultStorageNodeName != null)
				deviceToAdd.addAttr( new GtAttr("storage_node", new GtValue(defaultStorageNodeName) ) );
			else
				deviceToAdd.addAttr( new GtAttr("storage_node", 6) );
			deviceToAdd.addAttr( new GtAttr("dedicated snode", new GtValue(false) ) );
			deviceToAdd.addAttr( new GtAttr("new pool", new GtValue(defaultNewPool) ) );
			deviceToAdd.addAttr( new GtAttr("new stnode", new GtValue(false) ) );
			
			// HiddenId allows multiple matches handled properly on delete
			deviceToAdd.addAttr( new GtAttr("hidden_id", new GtValue(currentID++) ) );	
	
			addValue(new GtValue(deviceToAdd));
			return deviceToAdd;					
   	 	}
    }		 // End class DeviceDataModel
    
	/**
	 * Publishes the names of the current AFTD devices as the browse value
	 */
	public void updateAFTDBrowseValue()
	{
		GtAttr attr = new GtAttr("browse value", 6);
		for (int i = 0; i < currentAFTDList.size(); i++)
		{
			GtAttrList row = currentAFTDList.valueAt(i).getAttrListValue();
			// One browse value is added per device, in list order.
			attr.addValue( row.getSingleValueForAttr("device_name") );
		}
		GtAttrList al = new GtAttrList();
		al.addAttr(attr);
		GtAttr base = new GtAttr("aftd", new GtValue(al) );
		wizard.getPanel().setAttr( "aftd.browse value", base );
	}
		
	/**
	 * Determines validity of aftd storage node page
	 */
	public boolean isAFTDStNodePageInvalid()
	{
		boolean disable = getValueFromWizard("aftd.storage_node", "storage_node") == null; 
		if (!disable)
		{
			// Browse mode needs a remote user and password. Manual mode needs at least one manual
			// path.
			if (getBooleanFromWizard("browse or manual", NetWorkerConstants.GTV_BROWSE_AFTD))
				disable = getValueFromWizard("aftd.remote user", "remote user") == null || 
					getValueFromWizard("aftd.password", "password") == null;
			else
				disable = getValueFromWizard("aftd.manual path", "manual path") == null;
		}
		return disable;
	}

	/**
	 * AFTD storage node page changes
	 */
	public void processAFTDStNodePage(boolean clearDevices, boolean snChanged)
	{
		// Devices are cleared only when this page is revisited after going further, because a
		// changed storage node or path invalidates the generated list.
		if ( clearDevices && wizard.getFurthestPage() != wizard.getCurrentPage() )		// back page
			clearAFTDDevices(true);
		if (snChanged)
		{
			// Show whether the chosen storage node is dedicated
			String hostname = getValueFromWizard("aftd.storage_node", "storage_node");
			// The dedicated flag reflects only the known dedicated set, not new nodes flagged in
			// the rows.
			boolean dedicatedValue = dedicatedStorageNodes.contains(hostname);
			GtAttr attr = new GtAttr("aftd dedicated snode", new GtValue(dedicatedValue));
			GtAttrList al = new GtAttrList();
			al.addAttr(attr);
			GtAttr base = new GtAttr("aftd", new GtValue(al) );
			wizard.getPanel().setAttr( "aftd.aftd dedicated snode", base );
			// Control is read-only when the default storage node is chosen
			updateComponentReadOnlyState(
				currentAFTDList.defaultStorageNodeName != null && 
				currentAFTDList.defaultStorageNodeName.equals(hostname),
				"aftd.aftd dedicated snode");
		}
		
		// Final checks on next button
		wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
		if (isAFTDStNodePageInvalid())
			wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
		else
			wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
	}
	
	/** 
	 * AFTD storage node page display
	 */
	public void showAFTDStNodePage() throws Exception
	{
		if (!loadedAFTDSNDomain)
		{
			if (storageNodes.size() == 0)
			{
				// The error is thrown before the loaded flag is set, so the check runs again on
				// the next visit.
				throw new Exception(I18N.JI18N(80781, 
					"There are no defined Storage Nodes on this server."));
			}
			loadedAFTDSNDomain = true;
			setExistingSNodeDomain("aftd.storage_node");
			
			// Set storage node default
			GtAttrList al = new GtAttrList();
			al.addAttr( new GtAttr("storage_node", new GtValue(currentAFTDList.defaultStorageNodeName) ) );
			GtAttr base = new GtAttr("aftd", new GtValue(al) );
			
			wizard.getPanel().setAttr("aftd.storage_node", base);
		}
	}

	/**
	 * Creates the device list from the manual paths
	 * when it has not been generated yet
	 */
	public void makeManualAFTDDevices() throws Exception
	{
		// A non-empty list means devices were already generated, so returning to this page keeps
		// any edits.
		if (currentAFTDList.size() != 0)	// Only if table hasn't been generated
			return;
			
		String dupDevMsg = I18N.JI18N(80488, "Device \"{0}\" is already defined");
    	GtValueList vl = RemoteAgentWizard.
    		getValueListForAttr(wizard, "aftd.manual path", "manual path");
		for (int i = 0; i < vl.size(); i++)
		{
			String name = vl.valueAt(i).getStringValue();
			
			// Make sure it isn't there already
			name = currentAFTDList.getFullDeviceName(name);
			// The full device name is checked against AFTD, other and DD devices. A clash with any
			// of them rejects the whole set.
			for (int j = 0; j < existingAFTDDevices.size(); j++)
			{
				GtAttrList eal = existingAFTDDevices.valueAt(j).getAttrListValue();
				if (eal.getSingleValueForAttr("name").getStringValue().equals(name))
				{
					Object[] arguments = { name };
					// The list is emptied before throwing, so no partial list remains and the next
					// call rebuilds it from scratch.
					currentAFTDList.clear();
					throw new Exception(GstMessageFormat.format( dupDevMsg, arguments));
				}
			}
			for (int j = 0; j < existingOtherDevices.size(); j++)
			{
				GtAttrList eal = existingOtherDevices.valueAt(j).getAttrListValue();
				if (eal.getSingleValueForAttr("name").getStringValue().equals(name))
				{
					Object[] arguments = { name };
					currentAFTDList.clear();
					throw new Exception(GstMessageFormat.format( dupDevMsg, arguments));
				}
			}
			for (int j = 0; j < existingDDDevices.size(); j++)
			{
				GtAttrList eal = existingDDDevices.valueAt(j).getAttrListValue();
				if (eal.getSingleValueForAttr("name").getStringValue().equals(name))
				{
					Object[] arguments = { name };
					currentAFTDList.clear();
					throw new Exception(GstMessageFormat.format( dupDevMsg, arguments));
				}
			}
			
			// No duplicates found: add manual device to model
			GtAttrList al = new GtAttrList();
			al.addAttr(  new GtAttr("device_name", vl.valueAt(i)) );
			currentAFTDList.addDevice(al);
		}
	}	 
	
	/**
	 * Determines validity of aftd browse page
	 */
	public boolean isAFTDBrowsePageInvalid()
	{
    	GtValueList vl = RemoteAgentWizard.
    		getValueListForAttr(wizard, "aftd.browse path", "browse path");
		
		return vl == null || vl.size() == 0;
	}

	/**
	 * AFTD browse page (load tree here)
	 */
	public void processAFTDBrowsePage(GtActionEvent e)
	{
		loadAFTDTree( e ); 
		if (!e.isCanceled())
		{
			// Final checks on next button
			wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
			if (isAFTDBrowsePageInvalid())
				wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
			else
				wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
		}
	}
	
	/**
	 * AFTD Pools page display 
	 */
	public void showAFTDPoolsPage()
	{
		currentAFTDList.refreshTable(null, "aftd.aftd pools table", "aftd pools table");
	}

	/**
	 * AFTD Pools page
	 */
	public void processAFTDPoolsPage()
	{
		boolean disable = false;
		for (int i = 0; i < currentAFTDList.size(); i++)
		{
			GtAttrList al = currentAFTDList.valueAt(i).getAttrListValue();
			GtValue val = al.getSingleValueForAttr("pools label");
			// Next stays disabled while any row that labels into a pool has an empty pool name.
			if (val != null && val.getBooleanValue())
			{
				val = al.getSingleValueForAttr("pool_name");
				if (val == null || val.getStringValue().equals(""))
				{
					disable = true;
					break;
				}
			}
		}

		// Final checks on next button
		wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
		if (disable)
			wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
		else
			wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);

	}
	
	/**
	 * AFTD CFG page processing 
	 */
	public void processAFTDConfigPage()
	{
		// Final checks on next button
		wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
		wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
	}
	
	/**
	 * AFTD Configuration page
	 */
	public void showAFTDConfigPage()
	{
		currentAFTDList.refreshTable(null, "aftd.aftd config table", "aftd config table");
	}
	
	/**
	 * AFTD table selection - process table record on config pages
	 */
	public void selectAFTDConfigTable() 
	{
		// Skipped while refreshTable or a field edit is reloading the table. Otherwise the reload
		// would reset the edit fields.
		if (updatingField) {
			return;
		}
		selectingInTable = true;
		GtAttr attr = wizard.getPanel().getSelection("aftd.aftd config table");
		if ( attr == null || attr.getValueList() == null || attr.getValueList().size() == 0 )
		{
			wizard.getPanel().setAttr("aftd.device_name", new GtAttr("name", 6) );
			wizard.getPanel().setAttr("aftd.comment", new GtAttr("comment", 6) );
		}
		else
		{
			// Only the first selected row is shown in the fields. It is copied, so the fields
			// never share attributes with the model row.
			GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr(
				"aftd config table").getAttrListValue().makeCopy();
			GtAttr base = new GtAttr("aftd", new GtValue(al) );
			wizard.getPanel().setAttr("aftd.device_name", base);
			wizard.getPanel().setAttr("aftd.comment", base);
			wizard.getPanel().setAttr("aftd.target sessions", base);
			wizard.getPanel().setAttr("aftd.max sessions", base);
		}
		selectingInTable = false;
	}
	
	/**
	 * AFTD config table field changes: comment, session values
	 */
	public void handleAFTDConfigDataChanged(String changedAttribute)
	{
		// Fields are written from the table while a row is being selected. Without this guard
		// those writes would be copied back into the rows as if the user had edited them.
		if (selectingInTable)
			return;
		boolean prevUpdatingField = updatingField;
		updatingField = true;
		// Update for selection 
		GtAttr selection = wizard.getPanel().getSelection("aftd.aftd config table");
		if (selection == null || selection.getValueList() == null || 
			selection.getValueList().size() == 0)
		{
			// updatingField must be restored on this early return too, or later selection events
			// would stay ignored.
			updatingField = prevUpdatingField;
			return;
		}	
		GtValueList vlSelection = selection.getValueList().valueAt(0).
			getAttrListValue().getValueListForAttr("aftd config table");
		
		// Iterate through selected values
		for (int i = 0; i < vlSelection.size(); i++)
		{
			GtAttrList al = vlSelection.valueAt(i).getAttrListValue();
			int id = al.getSingleValueForAttr("hidden_id").getIntValue();
			for (int j = 0; j < currentAFTDList.size(); j++)
			{
				al = currentAFTDList.valueAt(j).getAttrListValue();
				if (id == al.getSingleValueForAttr("hidden_id").getIntValue())
				{
					if ( changedAttribute.equals("aftd.comment") )
						updateRowData(al, "aftd.comment","comment");
					else if ( changedAttribute.equals("aftd.target sessions") )
						updateRowData(al, "aftd.target sessions","target sessions");
					else if ( changedAttribute.equals("aftd.max sessions") )
						updateRowData(al, "aftd.max sessions","max sessions");
				}
			}
		}
		
		// The refresh runs while updatingField is still true, so the reload does not trigger
		// selectAFTDConfigTable and overwrite the fields being edited.
		currentAFTDList.refreshTable(null, "aftd.aftd config table", "aftd config table");
		updatingField = prevUpdatingField;
	}
}
