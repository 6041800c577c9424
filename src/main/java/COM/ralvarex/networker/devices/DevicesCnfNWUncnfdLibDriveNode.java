/*
 * Adds no behavior to DevicesCnfNWUncnfdDriveNode. It is a separate class, and
 * DevicesCnfNWUncnfdLibraryNode creates its drive children as this type.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;

/**
 * A drive of a library that is not configured yet.
 */
public class DevicesCnfNWUncnfdLibDriveNode extends DevicesCnfNWUncnfdDriveNode
{
	public DevicesCnfNWUncnfdLibDriveNode()
	{
	}

	public DevicesCnfNWUncnfdLibDriveNode(String nodeName, GtObject nodeData, RootNavigationNode rootNode,
					      ServiceProvider provider, String serverName, String iconName,
					      GtValueList deviceNames)
	{
		// All arguments pass straight to the parent constructor.
		super(nodeName, nodeData, rootNode, provider, serverName, iconName, deviceNames);
	}
}
