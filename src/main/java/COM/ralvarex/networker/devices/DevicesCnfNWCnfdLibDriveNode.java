/*
 * Node type for a drive that belongs to a configured library; it adds no behaviour and passes
 * every constructor argument unchanged to the configured-drive node it extends.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;

/**
 * A configured drive of a library.
 */
public class DevicesCnfNWCnfdLibDriveNode extends DevicesCnfNWCnfdDriveNode
{
	public DevicesCnfNWCnfdLibDriveNode()
	{
	}

	public DevicesCnfNWCnfdLibDriveNode(String nodeName, GtObject nodeData, RootNavigationNode rootNode,
					    ServiceProvider provider, String serverName, String iconName,
					    GtValueList deviceNames)
	{
		super(nodeName, nodeData, rootNode, provider, serverName, iconName, deviceNames);
	}
}
