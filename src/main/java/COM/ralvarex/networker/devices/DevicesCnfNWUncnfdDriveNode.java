/*
 * Turns the configured-drive node into one for an unconfigured drive by making configure-device
 * its default details action and appending it to the inherited details actions. Construction and
 * children come unchanged from DevicesCnfNWCnfdDriveNode.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;

/**
 * A drive that is not configured yet: its details list its unconfigured devices, each of which
 * can be configured.
 */
public class DevicesCnfNWUncnfdDriveNode extends DevicesCnfNWCnfdDriveNode
{
	public DevicesCnfNWUncnfdDriveNode()
	{
	}

	public DevicesCnfNWUncnfdDriveNode(String nodeName, GtObject nodeData, RootNavigationNode rootNode,
					   ServiceProvider provider, String serverName, String iconName,
					   GtValueList deviceNames)
	{
		super(nodeName, nodeData, rootNode, provider, serverName, iconName, deviceNames);
	}

	public Class getDefaultDetailsActionClass()
	{
		return DevicesCnfNWDeviceActions.ConfigureDeviceAction.class;
	}

	public Class[] getDetailsActionClasses()
	{
		// Keeps every inherited details action and puts configure-device last.
		Class[] cltmp = super.getDetailsActionClasses();
		Class[] classes = new Class[cltmp.length + 1];
		System.arraycopy(cltmp, 0, classes, 0, cltmp.length);
		classes[cltmp.length] = DevicesCnfNWDeviceActions.ConfigureDeviceAction.class;
		return classes;
	}
}
