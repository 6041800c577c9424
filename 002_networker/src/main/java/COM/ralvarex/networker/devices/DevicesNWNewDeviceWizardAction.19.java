package COM.ralvarex.networker.devices;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class DevicesNWNewDeviceWizardAction extends BasicAction implements GtActionListener
{
	private int currentID;
	private int currentStorageUnitID;
	private boolean updatingField;
	private boolean isOldCBBehavior = true;
	private GtObjectList pools;
	private GtValueList storageNodes;
	private GtValueList existingDDDevices;
	private GtValueList existingCBDevices;
	private String storageUnitName;

	public class DeviceDataModel extends GtValueList
	{
		public String defaultPoolName;
		public String defaultClonePoolName;
		public String defaultPoolType;
		public boolean defaultNewPool;
		public String defaultStorageNodeName;

		public void refreshTable(GtAttr tableContents, GtAttrList newSelection, String tableBaseName, String tableName)
		{
			GtAttr selection = null;
			if (newSelection == null)
			{
				// The current selection must be read before setAttr replaces the table contents,
				// because it is used afterwards to reselect the same rows.
				selection = getPanel().getSelection(tableBaseName);
			}
			// The previous flag value is restored rather than reset to false, so a refresh started
			// while the flag is already raised leaves it raised afterwards.
			boolean prevUpdatingField = updatingField;
			if (tableContents.getValueList() != null)
			{
				updatingField = true;
			}
			getPanel().setAttr(tableBaseName, tableContents);
			if (tableContents.getValueList() != null)
			{
				// Restore to previous value.
				updatingField = prevUpdatingField;
			}
			if (tableContents.getValueList() != null)
			{
				// Set default or highlighted selection.
				GtAttr key = null;
				if (newSelection != null)
				{
					key = newSelection.getAttr("hidden_id");
				}
				else
				{
					if (selection != null)
					{
						if (selection.getValueList() != null && selection.getValueList().size() > 0)
						{
							// Only selected rows whose hidden_id still appears in the new contents
							// are carried over; rows that vanished from the table are dropped from
							// the selection.
							GtValueList rows = tableContents.getValueList().valueAt(0).getAttrListValue().getValueListForAttr(tableName);
							key = new GtAttr("hidden_id", 1);
							GtValueList vl = selection.getValueList().valueAt(0).getAttrListValue().getValueListForAttr(tableName);
							for (int i = 0; i < vl.size(); i++)
							{
								GtValue hKey = vl.valueAt(i).getAttrListValue().getSingleValueForAttr("hidden_id");
								for (int j = 0; j < rows.size(); j++)
								{
									GtValue rKey = rows.valueAt(j).getAttrListValue().getSingleValueForAttr("hidden_id");
									if (hKey.equals(rKey))
									{
										key.addValue(hKey);
										break;
									}
								}
							}
						}
					}
				}
				// When no earlier selection survives and the table is not empty, the first row of
				// the first table value becomes the selection.
				if ((key == null || key.getValueList() == null) && tableContents.getValueList().size() > 0)
				{
					if (key == null)
					{
						key = new GtAttr("hidden_id", 1);
					}
					key = tableContents.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr(tableName).getAttrListValue().getAttr("hidden_id");
				}
				getPanel().setSelection(tableBaseName, key);
			}
		}

		/**
		 * The device name is the DD system name plus the last path segment, e.g. system "dd1" and
		 * path "/su/dev1" give "dd1_dev1". A path without "/" is used whole.
		 */
		public GtAttrList addNewDeviceFromTree(String path, String type)
		{
			GtAttrList deviceToAdd = new GtAttrList();
			int index = path.lastIndexOf("/");
			String ddSysName = getDDSystemName();
			String devName = ddSysName + "_" + path.substring(index + 1);
			boolean foundPool = false;
			deviceToAdd.addAttr(new GtAttr("device_name", new GtValue(devName)));
			deviceToAdd.addAttr(new GtAttr("object_type", new GtValue(type)));
			deviceToAdd.addAttr(new GtAttr("storage unit", new GtValue(path)));
			deviceToAdd.addAttr(new GtAttr("disk pool", new GtValue(path)));
			if (type.equals("device") || type.equals("device unlabeled"))
			{
				// Check existing forced pools.
				String accessPath = ddSysName + ":" + getPathSep() + storageUnitName + path;
				// An existing device with the same access information makes the new row inherit
				// its pool, matched by pool name or by membership in the pool's "devices" list.
				// The loop does not stop at the first matching pool.
				for (int i = 0; i < existingDDDevices.size(); i++)
				{
					GtAttrList al = existingDDDevices.valueAt(i).getAttrListValue();
					String access = al.getSingleValueForAttr("device access information").getStringValue();
					if (access.equals(accessPath))
					{
						GtValue pVal = al.getSingleValueForAttr("volume pool");
						GtValue dNameVal = al.getSingleValueForAttr("name");
						for (int j = 0; j < pools.size(); j++)
						{
							GtObject obj = pools.objectAt(j);
							GtAttrList pal = obj.getAttrList();
							GtValue pname = pal.getSingleValueForAttr("name");
							GtValueList devCrit = pal.getValueListForAttr("devices");
							if ((pVal != null && pname.equals(pVal)) ||
								(devCrit != null && devCrit.contains(dNameVal)))
							{
								foundPool = true;
								deviceToAdd.addAttr(new GtAttr("pool_type", pal.getSingleValueForAttr("pool type")));
								deviceToAdd.addAttr(new GtAttr("pool_name", pname));
								deviceToAdd.addAttr(new GtAttr("pools label", new GtValue(false)));
								deviceToAdd.addAttr(new GtAttr("new pool", new GtValue(false)));
							}
						}
					}
				}
			}
			if (foundPool == false)
			{
				deviceToAdd.addAttr(new GtAttr("pool_type", new GtValue(defaultPoolType)));
				if (isProtectPoint()) {
					//
					//Pool name is the device name without special characters and whitespace, the clone pool name adds "Clone" at the end
					//
					defaultPoolName = devName.replaceAll("[\\\\/*\\[\\]()$!^'`\"?;~<>&|{}:_.-]|\\s", "");
					defaultClonePoolName = defaultPoolName + "Clone";
				}
				deviceToAdd.addAttr(new GtAttr("pool_name", new GtValue(defaultPoolName)));
				deviceToAdd.addAttr(new GtAttr("pools label", new GtValue(true)));
				deviceToAdd.addAttr(new GtAttr("new pool", new GtValue(defaultNewPool)));
			}
			if (defaultStorageNodeName != null)
			{
				deviceToAdd.addAttr(new GtAttr("storage_node", new GtValue(defaultStorageNodeName)));
			}
			else
			{
				// Without a default storage node the first entry of storageNodes is used, so that
				// list must not be empty here.
				deviceToAdd.addAttr(new GtAttr("storage_node", storageNodes.valueAt(0)));
			}
			deviceToAdd.addAttr(new GtAttr("dedicated snode", new GtValue(false)));
			deviceToAdd.addAttr(new GtAttr("new stnode", new GtValue(false)));
			// Both ids come from counters on the enclosing action, so they are unique across every
			// model of one action, not just within this list.
			deviceToAdd.addAttr(new GtAttr("hidden_id", new GtValue(currentID++)));
			deviceToAdd.addAttr(new GtAttr("hidden_storageunit_id", new GtValue(currentStorageUnitID++)));
			addValue(new GtValue(deviceToAdd));
			return deviceToAdd;
		}
	}

	//
	// The model class for CloudBoost.
	//
	public class CloudBoostDataModel extends DeviceDataModel
	{
		public String cbApplianceName;
		public String cbHostNameFqdn;

		public CloudBoostDataModel()
		{
			super();
			// basename is set before getDefaults runs.
			basename = "cloudboost";
			getDefaults();
		}

		//
		// Helper function for updating default values.
		//
		@Override
		public void getDefaults()
		{
			cbHostNameFqdn = getCBApplianceFQDN();
			// Without an appliance FQDN the pool and storage-node defaults keep their earlier
			// values.
			if (cbHostNameFqdn == null)
			{
				return;
			}

			// Cleanup name.
			defaultPoolName = cbHostNameFqdn;
			// Strips the listed punctuation and all whitespace, e.g. "host-1.dom" becomes
			// "host1dom" and the clone pool "host1domClone".
			defaultPoolName = defaultPoolName.replaceAll("[\\\\/*\\[\\]()$!^'`\"?;~<>&|{}:_.-]|\\s", "");
			defaultClonePoolName = defaultPoolName + "Clone";
			defaultNewPool = true;
			boolean isBackup = true;

			GtAttrList pal = getPool(defaultPoolName);
			// An existing pool of that name is reused rather than created, and a "Backup Clone"
			// pool makes that the default type. Otherwise the type is "Backup".
			if (pal != null)
			{
				defaultNewPool = false;
				if (pal.getSingleValueForAttr("pool type").getStringValue().equals("Backup Clone"))
				{
					isBackup = false;
				}
			}
			defaultPoolType = (isBackup) ? "Backup" : "Backup Clone";
			defaultStorageNodeName = getDefaultStorageNodeName();
		}

		//
		// Add a device, with defaults.
		//
		@Override
		public GtAttrList addDevice(GtAttrList al)
		{
			al.addAttr(new GtAttr("pool_type", new GtValue(defaultPoolType)));
			al.addAttr(new GtAttr("pool_name", new GtValue(defaultPoolName)));
			al.addAttr(new GtAttr("pools label", new GtValue(true)));
			al.addAttr(new GtAttr("storage_node", new GtValue(getDefaultStorageNodeName())));
			al.addAttr(new GtAttr("dedicated snode", new GtValue(false)));
			al.addAttr(new GtAttr("new pool", new GtValue(defaultNewPool)));
			al.addAttr(new GtAttr("new stnode", new GtValue(false)));
			al.addAttr(new GtAttr("hidden_id", new GtValue(currentID++)));
			al.addAttr(new GtAttr("hidden_storageunit_id", new GtValue(currentStorageUnitID++)));
			addValue(new GtValue(al));
			return al;
		}		

		// Moves the first row under oldPath to newPath, renaming its device when the name follows the path.
		@Override
		public void updateDevicePath(String oldPath, String newPath)
		{
			StringBuilder newDevicePath = new StringBuilder();
			for (int i = 0; i < size(); i++)
			{
				GtAttrList row = valueAt(i).getAttrListValue();
				GtValue val = row.getSingleValueForAttr("storage path");
				if (val.getStringValue().startsWith(oldPath))
				{
					if (val.getStringValue().equals(oldPath))
					{
						GtValue name = row.getSingleValueForAttr("device_name");
						String devName = getSelectedCBStorageNode() + ":" + oldPath;
						if (name.getStringValue().equals(devName))
						{
							name.setStringValue(getSelectedCBStorageNode() + ":" + newPath);
							newDevicePath.append(newPath);
						}
					}
					else
					{
						if (val.getStringValue().substring(oldPath.length(), oldPath.length() + 1).equals(getPathSep()))
						{
							String tail = val.getStringValue().substring(oldPath.length());
							newDevicePath.append(newPath);
							newDevicePath.append(tail);
						}
						else
						{
							continue;
						}
					}
					val.setStringValue(newDevicePath.toString());
					break;
				}
			}
		}

		//In case of other attr update do standard update
		//In case of multi devce supported we need to add/delete devices in the grid.
		@Override
		public void updateDeviceFromAttr(GtValueList selection, String propertyName, String attrName, boolean isMultiDevSupport)
		{
			// Attributes other than the device name, and single-device mode, go through the
			// generic update.
			if (!attrName.equals("device_name"))
			{
				updateMultiDevicesFromAttr(selection, propertyName, attrName, isMultiDevSupport);
			}
			else
			{
				if (!isMultiDevSupport)
				{
					updateMultiDevicesFromAttr(selection, propertyName, attrName, isMultiDevSupport);
				}
				else
				{
					GtAttr attr = getPanel().getAttr(propertyName);
					if (attr == null)
					{
						return;
					}

					boolean clearDeviceName = false;
					GtValueList devicesList = null;
					if (propertyName.equals("cloudboost.manual device name cloudboost"))
					{
						devicesList = attr.getValueList().getFirstValue().getAttrListValue().getValueListForAttr("manual device name cloudboost");
					}
					else if (propertyName.equals("cloudboost.device device name cloudboost"))
					{
						devicesList = attr.getValueList().getFirstValue().getAttrListValue().getValueListForAttr("device device name cloudboost");
					}
					else
					{
						devicesList = attr.getValueList().getFirstValue().getAttrListValue().getValueListForAttr("manual device name cloudboost");
						if (devicesList != null && devicesList.valueListToString() != null)
						{
						}
					}
					// An empty name list means the user cleared every device name of the selected
					// row.
					if (devicesList == null || devicesList.getFirstValue() == null)
					{
						clearDeviceName = true;
					}

					// All model rows sharing this storage-unit id are the devices shown in one
					// grid row.
					Integer selSUId = ((GtValue) selection.getFirstValue().getAttrListValue().getAttr("hidden_storageunit_id").getValueList().elementAt(0)).getIntValue();
					// Iteration follows hidden_id order, and entries are compared position by
					// position with devicesList.
					TreeMap<Integer, String> model = new TreeMap<Integer, String>();//This is ordered by device Id
					for (int i=0 ; size()>i ; i++ )
					{
						Integer suId = ((GtValue) elementAt(i)).getAttrListValue().getAttr("hidden_storageunit_id").getValueList().getFirstValue().getIntValue();
						String dev = ((GtValue) elementAt(i)).getAttrListValue().getAttr("device_name").getValueList().getFirstValue().getStringValue();
						Integer id = ((GtValue) elementAt(i)).getAttrListValue().getAttr("hidden_id").getValueList().getFirstValue().getIntValue();
						if (selSUId.equals(suId))
						{
							if (clearDeviceName)
							{
								// Clearing writes an empty name into the first row of that storage
								// unit only and returns at once.
								GtAttr newDeviceNameAttr = new GtAttr("device_name", new GtValue(""));//handle clear of all device names
								((GtValue) elementAt(i)).getAttrListValue().addAttr(newDeviceNameAttr);
								return;
							}
							if (!(model.containsKey(id)))
							{
								model.put(id, dev);
							}
						}
					}
					if (devicesList != null)
					{
						// The same count is treated as a rename. The first positional mismatch
						// identifies the edited device, and only that device gets the new name.
						if (devicesList.size() == model.size())//Modified existing
						{
							String editingDeviceName = null;
							String deviceName = null;
							Integer deviceId = 0;
							boolean notMatch = false;
							int cnt = 0;
							for (Map.Entry<Integer,String> entry : model.entrySet())
							{
								deviceId = entry.getKey();
								deviceName = entry.getValue();
								if (!deviceName.equals(((GtValue) devicesList.elementAt(cnt)).getStringValue().trim()))
								{
									notMatch = true;
									editingDeviceName = ((GtValue) devicesList.elementAt(cnt)).getStringValue().trim();
									break;
								}
								cnt++;
							}
							if (notMatch)
							{
								for (int i=0 ; size()>i ; i++ )
								{
									Integer id = ((GtValue) elementAt(i)).getAttrListValue().getAttr("hidden_id").getValueList().getFirstValue().getIntValue();
									if (id.equals(deviceId))
									{
										GtAttr newDeviceNameAttr = new GtAttr("device_name", new GtValue(editingDeviceName));
										((GtValue) elementAt(i)).getAttrListValue().addAttr(newDeviceNameAttr);
									}
								}
							}
						}
						else if (devicesList.size() > model.size())//added a device, the new name is the last one in the list
						{
							String newDeviceName = ((GtValue) devicesList.elementAt(devicesList.size()-1)).getStringValue().trim();
							duplicateDevice(selection.getFirstValue().getAttrListValue(),newDeviceName);
						}
						else//delete devices. As model can be ordered by deviceId search blindly
						{
							for (int i=0 ; devicesList.size()>i ; i++ )
							{
								String dev = ((GtValue) devicesList.elementAt(i)).getStringValue();
								for (Map.Entry<Integer,String> entry : model.entrySet())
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
							//the entries left in the model are the deleted devices, remove them all
							if (model.size()>0)
							{
								for(Map.Entry<Integer,String> entry : model.entrySet())
								{
									Integer lastId = entry.getKey();
									for (int k=0 ; size()>k ; k++ )
									{
										Integer id = ((GtValue) elementAt(k)).getAttrListValue().getAttr("hidden_id").getValueList().getFirstValue().getIntValue();
										if (id.equals(lastId))
										{
											removeDevice(((GtValue) elementAt(k)).getAttrListValue());
											break;
										}
									}
								}
							}
						}
					}
				}
			}
		}

		@Override
		public GtAttr getTableAttr(GtValueList model, String tableName,boolean isStorageUnitView)
		{
			GtAttr tableAttr = new GtAttr(basename, 9);
			if (model.size() > 0)
			{
				GtAttr attr = new GtAttr(tableName, 9);
				if (isStorageUnitView)
				{
					// The storage-unit view merges rows with the same hidden_storageunit_id into
					// one row whose device_name list collects every name. Rows come out in HashMap
					// order, not model order.
					HashMap<Integer, GtValue> rows = new HashMap<>();
					for (int i = 0; model.size() > i; i++)
					{
						String type = model.valueAt(i).getAttrListValue().getSingleValueForAttr("object_type").getStringValue();
						// Plain "device" rows are left out of the CloudBoost device table in this
						// view.
						if (type != null && type.equals("device") && tableName.equals("table device cloudboost"))
						{
							continue;
						}
						int id = model.valueAt(i).getAttrListValue().getSingleValueForAttr("hidden_storageunit_id").getIntValue();
						GtValue currentDeviceView = model.valueAt(i).makeCopy();
						if (rows.containsKey(id))
						{
							GtValue rowVal = rows.get(id);
							String deviceName = currentDeviceView.getAttrListValue().getSingleValueForAttr("device_name").getStringValue();
							GtValueList devicesPerRow = rowVal.getAttrListValue().getValueListForAttr("device_name");
							devicesPerRow.addValue(new GtValue(deviceName));
						}
						else
						{
							rows.put(id, currentDeviceView);
						}
					}
					if (!rows.isEmpty())
					{
						for (Map.Entry<Integer,GtValue> entry : rows.entrySet())
						{
							attr.addValue(entry.getValue());
						}
					}
				}
				else
				{
					attr.addValueList(model);
				}
				GtAttrList al = new GtAttrList();
				al.addAttr(attr);
				tableAttr.addValue(new GtValue(al));
			}
			return tableAttr;
		}

		@Override
		public GtAttrList addNewDeviceFromTree(String path, String type)
		{
			GtAttrList deviceToAdd = new GtAttrList();
			String devName = null;

			// The newer layout puts "base/" in front of the path in the name, storage path and
			// access path, but not in the disk pool. E.g. node "cb1" and path "su/d1" give
			// "cb1:base/su/d1".
			if (isOldCBBehavior)
			{
				devName = getSelectedCBStorageNode() + ":" + path;
			}
			else
			{
				devName = getSelectedCBStorageNode() + ":" + "base/" + path;
			}
			boolean foundPool = false;
			deviceToAdd.addAttr(new GtAttr("device_name", new GtValue(devName)));
			deviceToAdd.addAttr(new GtAttr("object_type", new GtValue(type)));
			if (isOldCBBehavior)
			{
				deviceToAdd.addAttr(new GtAttr("storage path", new GtValue(path)));
			}
			else
			{
				deviceToAdd.addAttr(new GtAttr("storage path", new GtValue("base/" + path)));
			}
			deviceToAdd.addAttr(new GtAttr("disk pool", new GtValue(path)));
			if (type.equals("device") || type.equals("device unlabeled"))
			{
				// Check existing forced pools.
				String accessPath = null;
				if (isOldCBBehavior)
				{
					// Unlike the DD variant, no path separator is inserted between the appliance
					// name and the storage unit.
					accessPath = getCBApplianceFQDN() + ":" + storageUnitName + path;
				}
				else
				{
					accessPath = getCBApplianceFQDN() + ":" + "base/" + storageUnitName + path;
				}
				for (int i = 0; i < existingCBDevices.size(); i++)
				{
					GtAttrList al = existingCBDevices.valueAt(i).getAttrListValue();
					String access = al.getSingleValueForAttr("device access information").getStringValue();
					if (access.equals(accessPath))
					{
						GtValue pVal = al.getSingleValueForAttr("volume pool");
						GtValue dNameVal = al.getSingleValueForAttr("name");
						for (int j = 0; j < pools.size(); j++)
						{
							GtObject obj = pools.objectAt(j);
							GtAttrList pal = obj.getAttrList();
							GtValue pname = pal.getSingleValueForAttr("name");
							GtValueList devCrit = pal.getValueListForAttr("devices");
							if ((pVal != null && pname.equals(pVal)) ||
								(devCrit != null && devCrit.contains(dNameVal)))
							{
								foundPool = true;
								deviceToAdd.addAttr(new GtAttr("pool_type", pal.getSingleValueForAttr("pool type")));
								deviceToAdd.addAttr(new GtAttr("pool_name", pname));
								deviceToAdd.addAttr(new GtAttr("pools label", new GtValue(false)));
								deviceToAdd.addAttr(new GtAttr("new pool", new GtValue(false)));
							}
						}
					}
				}
			}
			if (foundPool == false)
			{
				deviceToAdd.addAttr(new GtAttr("pool_type", new GtValue(defaultPoolType)));
				deviceToAdd.addAttr(new GtAttr("pool_name", new GtValue(defaultPoolName)));
				deviceToAdd.addAttr(new GtAttr("pools label", new GtValue(true)));
				deviceToAdd.addAttr(new GtAttr("new pool", new GtValue(defaultNewPool)));
			}
			if (defaultStorageNodeName != null)
			{
				deviceToAdd.addAttr(new GtAttr("storage_node", new GtValue(defaultStorageNodeName)));
			}
			else
			{
				deviceToAdd.addAttr(new GtAttr("storage_node", storageNodes.valueAt(0)));
			}
			deviceToAdd.addAttr(new GtAttr("dedicated snode", new GtValue(false)));
			deviceToAdd.addAttr(new GtAttr("new stnode", new GtValue(false)));
			deviceToAdd.addAttr(new GtAttr("hidden_id", new GtValue(currentID++)));
			deviceToAdd.addAttr(new GtAttr("hidden_storageunit_id", new GtValue(currentStorageUnitID++)));
			addValue(new GtValue(deviceToAdd));
			return deviceToAdd;
		}

		// The CloudBoost appliance is the default storage node.
		@Override
		public String getDefaultStorageNodeName()
		{
			return getCBApplianceFQDN();
		}

		@Override
		public boolean isDedicatedStorageNode(String storageNode)
		{
			// For CloudBoost, the storage node is never dedicated.
			return false;
		}
	}


}
