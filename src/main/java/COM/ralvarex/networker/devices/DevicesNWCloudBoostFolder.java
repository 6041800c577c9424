/*
 * Lists the server's CloudBoost appliance resources as children, taken from the rows of the
 * folder's own details data.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;

/**
 * The CloudBoost appliances folder: the server's "NSR CloudBoost" resources, one child node each
 * listing the devices of that appliance.
 */
public class DevicesNWCloudBoostFolder extends NetWorkerResourceNode
{
	public DevicesNWCloudBoostFolder()
	{
	}

	public DevicesNWCloudBoostFolder(RootNavigationNode rootNode, ServiceProvider provider)
	{
		super(provider.getCurrentServer(), "NSR CloudBoost", NetWorkerConstants.GTV_NSRTYPE_CLOUDBOOST_PL,
		      "i_tree_cb-folder_16", rootNode, provider);
	}

	public boolean allowsChildren()
	{
		return true;
	}

	public NavigationNode[] buildChildren()
	{
		// Loads the resource metadata first if it is missing; a failure is ignored and the details
		// read below goes ahead.
		if (getResourceMeta() == null) {
			try {
				getDetailsMetaInfo();
			} catch (Exception e) {
			}
		}
		GtObject inst = getDetailsInstanceObject();
		// No instance, no attribute list, or a missing or empty "table_display" gives null,
		// meaning no children.
		GtValueList vl = inst == null || inst.getAttrList() == null ? null
			: inst.getAttrList().getValueListForAttr("table_display");
		if (vl == null || vl.size() == 0)
			return null;
		NavigationNode[] children = new NavigationNode[vl.size()];
		// Each row's "name" becomes one DevicesNWCloudBoostNode child, in table order.
		for (int i = 0; i < vl.size(); i++)
			children[i] = new DevicesNWCloudBoostNode(getRootNode(), getServiceProvider(),
				vl.valueAt(i).getAttrListValue().getSingleValueForAttr("name").getStringValue(),
				"i_tree_cb-system_16");
		return children;
	}
}
