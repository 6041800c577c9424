/*
 * Narrows the NAS devices folder to a single device: it has no children, and the optional
 * attributes of its details query carry only the node's name.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;

/**
 * One NAS device of the NAS devices folder: its details list that device only.
 */
public class DevicesNWNASDeviceNode extends DevicesNWNASDeviceFolder
{
	public DevicesNWNASDeviceNode()
	{
	}

	public DevicesNWNASDeviceNode(String serverName, String deviceName, RootNavigationNode rootNode,
				      ServiceProvider provider)
	{
		super(serverName, deviceName, rootNode, provider);
	}

	public boolean allowsChildren()
	{
		// Returns false so the node stays a leaf, even though it extends the folder.
		return false;
	}

	protected GtAttrList getOptionalAttributes(int messageID)
	{
		GtAttrList al = new GtAttrList();
		al.addAttr(new GtAttr("name", new GtValue(getNodeName())));
		return al;
	}
}
