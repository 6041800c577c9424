package COM.ralvarex.networker.devices;

import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;

/**
 * The Data Domain systems folder of the devices tree for 8.1 and later servers.
 */
public class DevicesNWDataDomainFolder81 extends DevicesNWDataDomainFolder
{
	public DevicesNWDataDomainFolder81()
	{
	}

	public DevicesNWDataDomainFolder81(RootNavigationNode rootNode, ServiceProvider provider)
	{
		super(rootNode, provider);
	}
}
