/*
 * A navigation tree node for the server's resources of the NSRTYPE_EVA_SERVER type, shown with the
 * i_tree_vba_16 icon.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;

/**
 * The VMware Backup Appliances of the server ("NSR VBA Server" resources).
 */
public class VirtualizationNWVBANode extends NetWorkerResourceNode
{
	/**
	 * Only the three-argument constructor passes type, label and icon to the parent.
	 */
	public VirtualizationNWVBANode()
	{
	}

	public VirtualizationNWVBANode(String serverName, RootNavigationNode rootNode, ServiceProvider provider)
	{
		super(serverName, NetWorkerConstants.NSRTYPE_EVA_SERVER, NetWorkerConstants.GTV_NSRTYPE_EVA_SERVER_PL,
		      "i_tree_vba_16", rootNode, provider);
	}
}
