/*
 * Represents a configured library under a storage node, fixing the library tree icon and building
 * its drive children as library drive nodes that share its root, service provider and server.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;

/**
 * A configured library ("NSR jukebox") of a storage node, with its configured drives.
 */
public class DevicesCnfNWCnfdLibraryNode extends DevicesCnfNWLibraryNode
{
	public DevicesCnfNWCnfdLibraryNode()
	{
	}

	public DevicesCnfNWCnfdLibraryNode(String name, String type, GtObject obj, RootNavigationNode rootNode,
					   ServiceProvider provider, String serverName)
	{
		super(name, type, obj, rootNode, provider, serverName, "i_tree_lib_16");
	}

	/**
	 * Builds the child node for one drive: the device name becomes the node name, the drive icon
	 * is fixed, and no device-name list is passed.
	 */
	protected NavigationNode makeDriveNode(String deviceName, GtObject driveData)
	{
		return new DevicesCnfNWCnfdLibDriveNode(deviceName, driveData, getRootNode(), getServiceProvider(),
							getServer(), "i_tree_drive_16", null);
	}
}
