/*
 * Supplies the children of a server node in the protection view: clients, protection groups,
 * policies, virtualization, schedules and probes. Each child is built from the same server, root
 * node and service provider, and the children are shown sorted rather than in the order they are
 * built.
 */
package COM.ralvarex.networker.protection;

import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerServerNode;
import COM.ralvarex.networker.config.ConfigNWClientNode;
import COM.ralvarex.networker.config.ConfigNWScheduleNode;
import COM.ralvarex.networker.config.ConfigNWVirtualizationTopNode;

/**
 * This class is a interpreter for "NSR Server" object type. 
 * It returns children for the root of the Protection view
 * @desc a protection domain entry node
 **/
public class ProtectionNWServerNode extends NetWorkerServerNode
{

	/**
	 * Used exclusively for serialization
	 */
	public ProtectionNWServerNode ()
	{
	}

	public ProtectionNWServerNode (RootNavigationNode rootNode,
	        ServiceProvider provider)
	{
		super (rootNode, provider);
	}

	public boolean allowsChildren ()
	{
		return true;
	}

	public NavigationNode[] buildChildren ()
	{
		// The array size must match the number of assignments below. Adding a child without
		// enlarging it throws an ArrayIndexOutOfBoundsException.
		NavigationNode[] children = new NavigationNode[6];
		int i = 0;

		children[i++] = new ConfigNWClientNode (getServer (), getRootNode (),
		        getServiceProvider ());
		children[i++] = new ProtectionNWSelectionNode (getServer (),
		        getRootNode (), getServiceProvider ());
		children[i++] = new ProtectionNWPolicyFolder (getServer (),
		        getRootNode (), getServiceProvider ());
		children[i++] = new ConfigNWVirtualizationTopNode(getServer(),getRootNode(), getServiceProvider ());
		children[i++] = new ConfigNWScheduleNode (getServer (), getRootNode (),
		        getServiceProvider ());
		// Probes have no dedicated node class here, so they use the generic resource node for the
		// "NSR probe" type with its own label and icon.
		children[i++] = new NetWorkerResourceNode (getServer (),
		        "NSR probe", 
				NetWorkerConstants.GTV_NSRTYPE_PROBE_PL,
				"i_tree_probe_16",
				getRootNode (),
		        getServiceProvider ());

		return (children);
	}

	/**
	 * Children are sorted, so the build order above does not decide the display order.
	 */
	public boolean doSortChildren ()
	{
		return true;
	}
}
