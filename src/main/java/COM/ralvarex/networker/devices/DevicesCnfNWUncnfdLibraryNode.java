/*
 * Shows a library that a storage node detected but that has no resource yet, using the data passed
 * in rather than a resource query. Its drives are built as DevicesCnfNWUncnfdLibDriveNode with the
 * unconfigured icon. Its node and details menus are replaced outright with only refresh and
 * configure-library, and selecting a row enables configure-library.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;

/**
 * A library that a storage node detected but that is not configured yet, with its drives.
 */
public class DevicesCnfNWUncnfdLibraryNode extends DevicesCnfNWLibraryNode
{
	public DevicesCnfNWUncnfdLibraryNode()
	{
	}

	public DevicesCnfNWUncnfdLibraryNode(String name, String type, GtObject obj, RootNavigationNode rootNode,
					     ServiceProvider provider, String serverName)
	{
		super(name, type, obj, rootNode, provider, serverName, "i_tree_unconfig_16");
	}

	protected NavigationNode makeDriveNode(String deviceName, GtObject driveData)
	{
		// Passes null device names, so each drive child carries only the single "devices" value
		// built in buildChildren.
		return new DevicesCnfNWUncnfdLibDriveNode(deviceName, driveData, getRootNode(), getServiceProvider(),
							  getServer(), "i_tree_unconfig_16", null);
	}

	/** The library has no resource yet: the details show it as its storage node listed it. */
	public GtObject getDetailsInstanceObject()
	{
		// Wraps the stored library in a one-row list and converts it to a "table_display" object,
		// so the details table shows exactly one row; objectCount is set to match, and the result
		// becomes the node data.
		GtObjectList res = new GtObjectList();
		res.addObject(libraryData);
		objectCount = 1;
		GtObject inst = Util.convertGtObjectListToGtObject(res, "table_display");
		setNodeData(inst);
		return inst;
	}

	public Class getDefaultDetailsActionClass()
	{
		return DevicesCnfNWLibraryActions.ConfigureLibraryAction.class;
	}

	public Class[] getNodeActionClasses()
	{
		// Replaces rather than extends the inherited list, so library operations, enable and the
		// keystone server actions are not offered here.
		return new Class[] { NavigationNode.NodeRefreshAction.class,
				     DevicesCnfNWLibraryActions.ConfigureLibraryAction.class };
	}

	public Class[] getDetailsActionClasses()
	{
		return new Class[] { NavigationNode.NodeRefreshAction.class,
				     DevicesCnfNWLibraryActions.ConfigureLibraryAction.class };
	}

	public void handleSelection(GtValueList selection)
	{
		// Does not call the base handleSelection, so properties, enable and library operation are
		// not switched on here; only configure-library is.
		enableRelevantDetailsActions();
		if (selection != null && selection.size() > 0)
			enableDisableActionList(true, new BasicAction[] {
				getRootNode().getDetailsActionForNode(getClass(), DevicesCnfNWLibraryActions.ConfigureLibraryAction.class) });
	}
}
