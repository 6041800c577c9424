package COM.ralvarex.networker.devices;

import COM.ralvarex.comtsk.rap.RapResourceCopyAction;
import COM.ralvarex.comtsk.rap.RapResourceDeleteAction;
import COM.ralvarex.comtsk.rap.RapResourceNewAction;
import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.comtsk.rap.RapResourcePropertiesAction;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.networker.NetWorkerConstants;

import java.awt.event.ActionEvent;
import java.util.Vector;

/**
 * This is the node for the "Storage Node" under the server node
 */
public class DevicesCnfNWStorageNode extends DevicesNWNavigationNode implements DevicesNWUtil.EnableAction.DeviceOperations
{
	private NavigationNode[] childrenCache = null;
	private GtObject deviceMeta;
	private GtAttrList deviceShowList;
	
	public DevicesCnfNWStorageNode()
	{
	}
	
	public DevicesCnfNWStorageNode(String nodeName, String serverName, GtObject nodeData, RootNavigationNode rootNode, ServiceProvider provider)
	{
		super(serverName, "NSR jukebox", nodeName, "i_tree_sn_16", rootNode, provider);
	}
	
	public boolean isFolder()
	{
		return false;
	}
	
	public boolean allowsChildren()
	{
		return true;	
	}
	

	public NavigationNode[] buildChildren()
	{
		if (getResourceMeta() == null)	// the details panel and main tree both use this; only need to build once
		{
			try
			{
				getDetailsMetaInfo();
			}
			catch (Exception e)
			{
				GwtDialog.exceptionDialog(getServiceProvider(), e);
				return null;
			}
		}
		GtObject inst = getDetailsInstanceObject();	// gets both cnf and uncnf libraries and puts them in the instance data
		if (inst != null && inst.getAttrList() != null)
		{
			GtValueList list = inst.getAttrList().getValueListForAttr("table_display");
			if (list.size() == 0)
				return null;
			Vector<NavigationNode> children = new Vector<NavigationNode>();
			for (int i=0; i<list.size(); i++)
			{
				GtAttrList al = list.valueAt(i).getAttrListValue();
				String name = al.getSingleValueForAttr("name").getStringValue();
				GtObject obj = new GtObject();
				obj.addAttrList(al.makeCopy());
				String type = al.getSingleValueForAttr("type").getStringValue();
				if (type.equalsIgnoreCase("NSR jukebox"))
					children.addElement(new DevicesCnfNWCnfdLibraryNode(name, "NSR jukebox", obj, getRootNode(), getServiceProvider(), getServer()));
				else if (type.equals("unconfigured library"))
					children.addElement(new DevicesCnfNWUncnfdLibraryNode(name, "NSR jukebox", obj, getRootNode(), getServiceProvider(), getServer()));
			}
			if (children.size() == 0)
				childrenCache = null;
			else
			{
				childrenCache = new NavigationNode[children.size()];
				children.copyInto(childrenCache);
			}
			return childrenCache;
		}
		else
			return null;
	}
	
	
	public NavigationNode[] getChildren()
	{
		if (childrenCache == null)
			buildChildren();	// children are built lazily the first time they are requested
		return childrenCache;
	}
	
	
	/**
	 * Returns the instance data for the details panel for StorageNode node
	 */
	public GtObject getDetailsInstanceObject()
	{
		GtObject instanceData = null;
		objectCount = 0;
		GtObjectList res = new GtObjectList();
		// first, get list of configured libraries
		GtObjectList tmp = getCnfdLibraries(getNodeName(), showList, getServiceProvider(), getServer());

		if (tmp != null && tmp.size() > 0)
			res.addAll(tmp);
			
		// now, get the list of uncofigured libraries
		tmp = getUncnfdLibraries(getNodeName(), showList, getServiceProvider(), getServer());
			if (tmp != null && tmp.size() > 0)
				res.addAll(tmp);
				
		tmp = getCnfdDevices(getNodeName(), deviceShowList, getServiceProvider(), getServer());
		if (tmp != null && tmp.size() > 0)
			res.addAll(tmp);

		// now see if this storage node has any unconfigured devices
		//		Query_resources:  type=NSR Storage Node name=getNodeName() 
		//		wanted_attributes: [ name, unconfig_device_names ]
		GtAttr devices = null;
		try
		{
			// this is still a query to the NSR Storage Node from which this node came
			GtAttrList al = new GtAttrList();
			al.addAttr(new GtAttr("name", new GtValue(getNodeName())));
			GtAttrList wanted = new GtAttrList();
			wanted.addAttr(new GtAttr("name", new GtValue("string")));
			wanted.addAttr(new GtAttr("unconfig device names", new GtValue("string")));
			GtObjectList ol = performRapQuery("NSR Storage Node", al, "networker/query_resources", wanted);
			if (ol != null && ol.size() > 0)
				devices = ol.objectAt(0).getAttrList().getAttr("unconfig device names"); 
			if (devices != null && devices.getValueList() != null && devices.getValueList().size() > 0)
			{
				// now get the info about these devices
				GtValueList vl = devices.getValueList();
				GtAttr attr = new GtAttr("name", new GtValue("string"));
				for (int i=0; i<vl.size(); i++)
					attr.addValue(new GtValue(getNodeName() + ":" + vl.valueAt(i)));
				tmp = getUncnfdDevices(attr, deviceShowList, getServiceProvider(), getServer());
				if (tmp != null && tmp.size() > 0)
					res.addAll(tmp);
			}
		}
		catch (Exception e)
		{
			GwtDialog.exceptionDialog(getServiceProvider(), e);
		}
		
		if (res != null && res.size() > 0)
		{
			generateResnum(res);
			instanceData = Util.convertGtObjectListToGtObject(res, "table_display");	
		}
		
		if (!DevicesNWDeviceFolder.displayRODevices)
		{
			instanceData = removeReadOnlyDevices(instanceData);
		}
		if (instanceData != null && instanceData.getAttrList() != null && instanceData.getAttrList().getAttr("table_display") != null && instanceData.getAttrList().getAttr("table_display").getValueList() != null)
			objectCount = instanceData.getAttrList().getAttr("table_display").getValueList().size();
			
		setNodeData(instanceData);
		return instanceData;
	}

	
	/**
	 * Return the meta data used to render the StorageNode node details panel
	 */
	public GtObject getDetailsMetaInfo() throws Exception
	{
		super.getDetailsMetaInfo();
		// get the device attributes
		deviceMeta = retrieveResourceMeta( false, "NSR device", MSG_GET_DETAILS_META, null);
		deviceShowList = makeShowList(deviceMeta);
		
		GtObject meta = null;
			meta = Util.getGuiMetaObject(DevicesCnfNWStorageNode.class, "/oily/nwadmin/meta", "nw_devices_all_folders");
			Util.patchTableTitle(meta, "table_display", getDetailsTitle());
		return meta;
	}
	
	public String getDetailsTitle()
	{
		return NetWorkerConstants.GTV_NSRTYPE_SNODE + ": " + getText() + " (" + objectCount + ")";
	}
	
	public Class getDefaultDetailsActionClass()
	{
		GtAttr attr = getPanel().getSelection("table_display");
		GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();
		String type = al.getSingleValueForAttr("type").getStringValue();
		if (type.equalsIgnoreCase("NSR jukebox")) 
			return DevicesNWUtil.ChangeSelection.class;
		else if (type.equals("unconfigured library"))
			return DevicesCnfNWLibraryActions.ConfigureLibraryAction.class;	// configure this library
		else if (type.equalsIgnoreCase("NSR device"))
			return DeviceResourcePropertiesAction.class;
		else
			return DevicesCnfNWDeviceActions.ConfigureDeviceAction.class; // unconfigured device
	}
	
	
	
	/**
	 * Set the passed meta's extended_data_mapping flag to enable the display of 
	 * the extended mapping data editor.
	 */
	public static void addExtendedMappingFlagToMeta(GtObject meta)
	{
		GtAttr at_disp_desc = meta.getAttrList().getAttr("display_desc");
		GtAttr at_disp_attr = at_disp_desc.getValueList().getFirstValue().getAttrListValue().getAttr("attribute_display");
		GtAttr at_table_attr = at_disp_attr.getValueList().getFirstValue().getAttrListValue().getAttr("table_display");
		GtAttr flags = at_table_attr.getValueList().getFirstValue().getAttrListValue().getAttr("flags");
		if (flags == null)
		{
			flags = new GtAttr("flags", GtValue.GT_STRING);			
			at_table_attr.getValueList().getFirstValue().getAttrListValue().addAttr(flags);
		}
		flags.addValue(new GtValue("extended_data_mapping"));		// finally, flags|[extended_data_mapping]
	}
	
	// queries to get various flavors of libraries either by name, or all flavors for a particular storage node
	public static GtObjectList getCnfdLibraryByName(String name, GtAttrList showList, ServiceProvider provider, String serverName)
	{
		return getLibrariesOrDrives(null, new GtAttr("name", new GtValue(name)), "networker/get_config_library", showList, provider, serverName);
	}


	public static GtObjectList getUncnfdLibraryByName(String name, String storageNode, GtAttrList showList, ServiceProvider provider, String serverName)
	{
		return getLibrariesOrDrives(storageNode, new GtAttr("name", new GtValue(name)), "networker/get_unconfig_library", showList, provider, serverName);
	}


	public static GtObjectList getCnfdLibraries(String storageNode, GtAttrList showList, ServiceProvider provider, String serverName)
	{
		return getLibrariesOrDrives(storageNode, null, "networker/get_config_library", showList, provider, serverName);
	}


	public static GtObjectList getUncnfdLibraries(String storageNode, GtAttrList showList, ServiceProvider provider, String serverName)
	{
		return getLibrariesOrDrives(storageNode, null, "networker/get_unconfig_library", showList, provider, serverName);
	}


	public static GtObjectList getCnfdDevices(String storageNode, GtAttrList showList, ServiceProvider provider, String serverName)
	{
		return getLibrariesOrDrives(storageNode, null, "networker/get_config_drive", showList, provider, serverName);
	}


	public static GtObjectList getUncnfdDrives(String storageNode, ServiceProvider provider, String serverName)
	{
		return getLibrariesOrDrives(storageNode, null, "networker/get_unconfig_drive", null, provider, serverName);
	}


	public static GtObjectList getUncnfdDevices(GtAttr devices, GtAttrList showList, ServiceProvider provider, String serverName)
	{
		return getLibrariesOrDrives(null, devices, "networker/get_unconfig_device", showList, provider, serverName);
	}




	/**
	 * Utility method -- Reads the deivce, library, or drive of all libraries types for a given Storage Node node
	 */
	private static GtObjectList getLibrariesOrDrives(String storageNode, GtAttr name, String message, GtAttrList showList, ServiceProvider provider, String serverName)
	{
		GtObjectList res = null;
		GtObject query = new GtObject();
		boolean isLibrary = false;
		query.addAttr(new GtAttr("server_name", new GtValue(serverName)));
		if (storageNode != null)
			query.addAttr(new GtAttr("storage_node", new GtValue(storageNode)));
		if (message.equals("networker/get_config_library") || message.equals("networker/get_unconfig_library"))
		{
			GtAttrList queryAttrs = new GtAttrList();
			queryAttrs.addAttr(new GtAttr("type", new GtValue("NSR jukebox")));
			if (name != null)
				queryAttrs.addAttr(name);
			query.addAttr(new GtAttr("query_attributes", new GtValue(queryAttrs)));
			isLibrary = true;
		}
		else if (message.equals("networker/get_unconfig_device"))
		{
			GtAttrList queryAttrs = new GtAttrList();
			queryAttrs.addAttr(new GtAttr("type", new GtValue("NSR device")));
			if (name != null)
				queryAttrs.addAttr(name);
			query.addAttr(new GtAttr("query_attributes", new GtValue(queryAttrs)));
		}
		else	// drive query
		{
			if (name != null)
				query.addAttr(name);
		}
		if (showList != null)
			query.addAttr(new GtAttr("wanted_attributes", new GtValue(showList)));
		try
		{
			res = provider.sendMessage(message, query, message);
		}
		catch (Exception e)
		{
			GwtDialog.exceptionDialog(provider, e);
		}
		boolean configured = (message.equals("networker/get_config_library") || message.equals("networker/get_config_drive"));		
		if (res != null)
		{
			for (int i=0; i<res.size(); i++)
			{
				GtObject obj = res.objectAt(i);
				obj.getAttrList().addAttr(new GtAttr("type", new GtValue(isLibrary ? (configured ? "NSR jukebox" : "unconfigured library") : (configured ? "NSR device" : "unconfigured drive"))));
				if (message.equals("networker/get_unconfig_library"))
				{
					// swap the names of the name and reference name attributes
					GtAttr unconfname = obj.getAttrList().getAttr("name");
					GtAttr refname = obj.getAttrList().getAttr("unconfig library reference names");
					unconfname.setName("unconfig library reference names"); 
					refname.setName("name");
				}
			}
		}
		return res;
	}
	
	
	/**
	 * Return an array of classes to be used as actions for ColumnsTreeNodes under BaseTreeNode
	 */
	public Class[] getNodeActionClasses()
	{
		Class[] tmp = super.getNodeActionClasses();
		int length = tmp.length;
		Class[] classes = new Class[length + 1];
		int j = 0;
		for (int i = 0; i < tmp.length; i++)
		{
			if (!tmp[i].equals(RapResourceNewAction.class))
			{ // Can't create a new Storage Node by right clicking on a Storage Node node
				classes[j++] = tmp[i];
			}
		}
		classes[j++] = RapResourceDeleteAction.RapResourceDeleteActionFromParent.class;
		classes[j++] = RapResourcePropertiesAction.RapResourcePropertiesActionFromParent.class;
		return classes;
	}
	
	/**
	 * Return an array of classes to be used as actions for ColumnsTreeNodes under BaseTreeNode
	 */
	public Class[] getDetailsActionClasses()
	{
		Class[] cltmp = super.getDetailsActionClasses();
		Class[] classes = new Class[cltmp.length + 5];
		int j = 0;
		for (int i = 0; i < cltmp.length; i++)
		{
			// Can't create a new SNN by right clicking on a SNN
			if (!cltmp[i].equals(RapResourceNewAction.class) && !cltmp[i].equals(RapResourceDeleteAction.class) && !cltmp[i].equals(RapResourceCopyAction.class))
			{
				if (cltmp[i].equals(RapResourcePropertiesAction.class)) // Use the device specific version for this resource
					classes[j++] = DeviceResourcePropertiesAction.class;
				else
					classes[j++] = cltmp[i];
			}
		}
		classes[j++] = DevicesNWUtil.EnableAction.class;   // enable, disable
		classes[j++] = DevicesDeleteAction.class; 		 // from RAP
		classes[j++] = DevicesNWLibraryFolder.LibraryOperation.class;	
		classes[j++] = DevicesCnfNWCnfdDriveNode.DeviceOperation.class;	// format, mount, etc.
		classes[j++] = DevicesCnfNWLibraryActions.ConfigureLibraryAction.class;
		classes[j++] = DevicesCnfNWLibraryActions.ReConfigureLibraryAction.class;
		classes[j++] = DevicesCnfNWDeviceActions.ConfigureDeviceAction.class;
		classes[j++] = DevicesNWUtil.ChangeSelection.class;
		return classes;
	}
	
	public BasicAction[] detailsActionsToEnable()
	{
		BasicAction[] actions = new BasicAction[2];
		actions[0] = getRootNode().getDetailsActionForNode(getClass(), DevicesCnfNWServerActions.ScanServerAction.class);
		actions[1] = getRootNode().getDetailsActionForNode(getClass(), DevicesCnfNWServerActions.ConfigureServerAction.class);
		return actions;
	}
	
	
	/*******
	 * Handle selections.  To determine which actions to apply to an object, we might need info on the selected object, and its attributes and values
	 */
	public void handleSelection(GtValueList selection)
	{
		super.handleSelection(selection);
		String type = null;
		BasicAction [] actions = null;
		if (selection == null || selection.size() == 0)
			return;
		type = selection.getFirstValue().getAttrListValue().getSingleValueForAttr("type").getStringValue();
		for (int i=1; i<selection.size(); i++)
		{
			if (!selection.valueAt(i).getAttrListValue().getSingleValueForAttr("type").getStringValue().equals(type))
				return;	// the selections are not all of the same type
		}
		
		if (type.equalsIgnoreCase("NSR jukebox"))
		{
			boolean enabled;
			enabled = DevicesNWNavigationNode.isEnabled(selection.getFirstValue().getAttrListValue());
			actions = new BasicAction[enabled ? 5 : 4];
			actions[0] = getRootNode().getDetailsActionForNode(getClass(), DeviceResourcePropertiesAction.class);	// properties
			actions[1] = getRootNode().getDetailsActionForNode(getClass(), DevicesDeleteAction.class);	// Delete
			actions[2] = getRootNode().getDetailsActionForNode(getClass(), DevicesNWLibraryFolder.LibraryOperation.class);
			actions[3] = getRootNode().getDetailsActionForNode(getClass(), DevicesNWUtil.EnableAction.class);
			if (enabled)
				actions[4] = getRootNode().getDetailsActionForNode(getClass(), DevicesCnfNWLibraryActions.ReConfigureLibraryAction.class);
		}
		else if (type.equals("unconfigured library"))
		{
			actions = new BasicAction[1];
			actions[0] = getRootNode().getDetailsActionForNode(getClass(), DevicesCnfNWLibraryActions.ConfigureLibraryAction.class);		// Configure this library
		}
		else if (type.equalsIgnoreCase("NSR device"))
		{
			actions = new BasicAction[4];
			actions[0] = getRootNode().getDetailsActionForNode(getClass(), DeviceResourcePropertiesAction.class);	// properties
			actions[1] = getRootNode().getDetailsActionForNode(getClass(), DevicesDeleteAction.class);	// Delete
			actions[2] = getRootNode().getDetailsActionForNode(getClass(), DevicesNWUtil.EnableAction.class);
			actions[3] = getRootNode().getDetailsActionForNode(getClass(), DevicesCnfNWCnfdDriveNode.DeviceOperation.class);	
		}
		else
		{
			actions = new BasicAction[1];
			actions[0] = getRootNode().getDetailsActionForNode(getClass(), DevicesCnfNWDeviceActions.ConfigureDeviceAction.class);	// "Configure Device"
		}
		enableDisableActionList(true, actions);
	}
	
	
	/**
	 * Used by the enable action to determine the object's enabled status
	 */
	public String[] getEnabled()
	{
		String[] strEnabled = null;
		GtAttr attr = getPanel().getSelection("table_display");
		if (attr != null)
		{
			strEnabled = new String[attr.getValueList().size()];
			for (int i=0; i<attr.getValueList().size(); i++)
			{
				strEnabled[i] = attr.getValueList().valueAt(i).getAttrListValue().getSingleValueForAttr("enabled").getStringValue();
			}
		}
		return strEnabled;
	}
	
	/**
	 *  Specialized version to handle editing with devices under storage nodes
	 */
	public GtObject getResourceEditorMetaAndInstance(String operation, GtObjectList reInstance)
		throws Exception
	{
		if (attrResidSelected == null || resAttributes == null)
			return null;	// can't do much with a null selection...
		// we have either a drive or a library selected
		String type = resAttributes[0].getSingleValueForAttr("type").getStringValue();
		GtObject dialogMeta = retrieveResourceMeta( false, type, MSG_GET_DETAILS_META, null);
		Util.removeTableDisplayFromMeta(dialogMeta);
		GtObject instanceData = getResourceInstanceObject(type, type.equalsIgnoreCase("NSR device") ? deviceShowList : showList);
		if (instanceData != null)
			reInstance.addElement(instanceData);
		return dialogMeta;
	}
	
	
	/**
	 *	Action to delete an object in a Storage Node.
	 */
	public static class DevicesDeleteAction extends RapResourceDeleteAction 
	{
		public void performAction(ActionEvent event) 
			throws BasicAction.UnsupportedSelectionException
		{
			DevicesCnfNWStorageNode node = (DevicesCnfNWStorageNode) getSelection();
			if (node == null || !node.identifySelectedResource())
				return;

			try
			{
				node.checkDeviceStatus(DevicesNWDeviceFolder.displayRODevices);
			}
			catch (Exception e)
			{
				GwtDialog.exceptionDialog(getServiceProvider(), e);
				return;
			}
			delete(node);
		}
		
	}
	
	
	/**
	 * Special version to display proper version of resource editor for the selected resource type.
	 */
	public static class DeviceResourcePropertiesAction extends RapResourcePropertiesAction
	{
		protected void launchResourceEditor()
		{
			DevicesCnfNWStorageNode node = (DevicesCnfNWStorageNode) getSelection();
			String type = node.getSelectedResourceAttributes()[0].getSingleValueForAttr("type").getStringValue();
			GtObject dialogMeta = null;
			try{
				dialogMeta = node.retrieveResourceMeta( false, type, MSG_GET_DETAILS_META, null);
			}
			catch (Exception e)
			{
				GwtDialog.exceptionDialog(getServiceProvider(), e);
				return;
			}
			RapResourceNode.ResourceEditorListener listener = new RapResourceNode.ResourceEditorListener(node, false, dialogMeta);
			node.launchResourceEditor(listener,"edit_resource", null);
		}
	}

}
