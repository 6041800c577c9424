/*
 * A library node of the Libraries folder. It takes all of its behavior from
 * DevicesCnfNWCnfdLibraryNode, and DevicesNWLibraryFolder creates one for each table row.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;

/**
 * A library of the Libraries folder.
 */
public class DevicesNWLibraryNode extends DevicesCnfNWCnfdLibraryNode
{
	public DevicesNWLibraryNode()
	{
	}

	public DevicesNWLibraryNode(String name, String type, GtObject obj, RootNavigationNode rootNode,
				    ServiceProvider provider, String serverName)
	{
		super(name, type, obj, rootNode, provider, serverName);
	}
}
