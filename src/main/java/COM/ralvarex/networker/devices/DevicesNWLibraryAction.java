package COM.ralvarex.networker.devices;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.networker.NetWorkerConstants;

/**
 * Base for library actions: doOperation starts an autochanger operation on a library and hands
 * its operation instance to DevicesNWServerNode, which answers the operation's questions.
 */
public abstract class DevicesNWLibraryAction extends BasicAction
{
	protected String serverName;
	protected String libraryName;

	public DevicesNWLibraryAction(String name, String iconRootName, NamedMenuLocation menuLocation,
				      ToolBarLocation toolBarLocation, MenuLocation popupMenuLocation)
	{
		super(name, iconRootName, menuLocation, toolBarLocation, popupMenuLocation);
	}

	/**
	 * Starts one autochanger operation (NetWorkerConstants.ACO_*) on the library; slots and pool
	 * may be null. Returns the operation instance, or null when the server gave none.
	 */
	public Integer doOperation(long operation, long opValue, String slots, String pool) throws Exception
	{
		GtObject query = new GtObject();
		query.addAttr(new GtAttr("server_name", new GtValue(serverName)));
		query.addAttr(new GtAttr("name", new GtValue(libraryName)));
		query.addAttr(new GtAttr("operation", new GtValue((int) operation)));
		query.addAttr(new GtAttr("operation_value", new GtValue((int) opValue)));
		if (slots != null)
			query.addAttr(new GtAttr("slot_list", new GtValue(slots)));
		if (pool != null)
			query.addAttr(new GtAttr("volume_pool", new GtValue(pool)));
		GtObjectList res = getServiceProvider().sendMessage(NetWorkerConstants.GTM_NSM_AUTO_START_OP, query,
								    NetWorkerConstants.GTM_NSM_AUTO_START_OP);
		Integer inst = null;
		if (res != null && res.size() > 0)
			inst = DevicesNWServerNode.getInstanceNumber(res.objectAt(0));
		if (inst != null)
			DevicesNWServerNode.insertNewOperation(getServiceProvider(), inst);
		return inst;
	}
}
