package COM.ralvarex.networker.devices;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerResourceNode;

/**
 * Base of the nodes of the devices tree whose details table lists devices, libraries or drives.
 * The table's selection changes are handed to handleSelection, which enables the actions that
 * fit the selected rows.
 */
public class DevicesNWNavigationNode extends NetWorkerResourceNode
{
	/**
	 * The name ending of the read-only twin of a disk device.
	 */
	public static final String READ_ONLY_SUFFIX = "_AF_readonly";

	public static final String ERR_DEVICE_MOUNTED =
		"Unmount the volume of each device before deleting it. Mounted:";

	public DevicesNWNavigationNode()
	{
	}

	public DevicesNWNavigationNode(String serverName, String resourceType, String nodeName,
				       String iconName, RootNavigationNode rootNode, ServiceProvider provider)
	{
		super(serverName, resourceType, nodeName, iconName, rootNode, provider);
		gtActions = new BasicGtAction[1];
		gtActions[0] = new NavigationNode.DefaultTableGtAction(this) {
			public void gtActionPerformed(GtActionEvent e)
			{
				super.gtActionPerformed(e);
				if ("selectionChanged".equals(e.getCommand()) && "table_display".equals(e.getName()))
					handleSelection(e.getValueList());
			}
		};
	}

	/**
	 * On keystone servers each node of the devices tree also scans the server for devices and
	 * configures its libraries (the nodes below filter these out where they do not fit).
	 */
	public Class[] getNodeActionClasses()
	{
		return withServerActions(super.getNodeActionClasses());
	}

	public Class[] getDetailsActionClasses()
	{
		return withServerActions(super.getDetailsActionClasses());
	}

	private Class[] withServerActions(Class[] cltmp)
	{
		if (!isKeystone())
			return cltmp;
		Class[] classes = new Class[cltmp.length + 2];
		System.arraycopy(cltmp, 0, classes, 0, cltmp.length);
		classes[cltmp.length] = DevicesCnfNWServerActions.ScanServerAction.class;
		classes[cltmp.length + 1] = DevicesCnfNWServerActions.ConfigureServerAction.class;
		return classes;
	}

	/**
	 * True when the row's "enabled" attribute is "Yes".
	 */
	public static boolean isEnabled(GtAttrList al)
	{
		GtValue val = al.getSingleValueForAttr("enabled");
		return val != null && "Yes".equals(val.getStringValue());
	}

	/**
	 * The enabled values of the selected rows, or null; the nodes that list devices say them.
	 */
	public String[] getEnabled()
	{
		return null;
	}

	/**
	 * Enables the actions of the node for a table selection; the nodes add the ones that fit
	 * the selected rows.
	 */
	public void handleSelection(GtValueList selection)
	{
		enableRelevantDetailsActions();
	}

	/**
	 * Every device of the server with its volume and state.
	 */
	public GtObjectList getDeviceInfo() throws Exception
	{
		GtAttrList wanted = new GtAttrList();
		wanted.addAttr(new GtAttr("name", new GtValue("string")));
		wanted.addAttr(new GtAttr("volume name", new GtValue("string")));
		wanted.addAttr(new GtAttr("enabled", new GtValue("string")));
		wanted.addAttr(new GtAttr("media type", new GtValue("string")));
		GtObjectList res = performRapQuery("NSR device", null, "networker/query_resources", wanted);
		return res == null ? new GtObjectList() : res;
	}

	/**
	 * Refuses to go on (throws) when a selected device, or its read-only twin that is hidden
	 * from the table, has a volume mounted.
	 */
	public void checkDeviceStatus(boolean displayRODevices) throws Exception
	{
		GtAttrList[] selected = getSelectedResourceAttributes();
		if (selected == null)
			return;
		GtObjectList devices = getDeviceInfo();
		String mounted = "";
		for (int i = 0; i < selected.length; i++) {
			GtValue val = selected[i].getSingleValueForAttr("name");
			if (val == null)
				continue;
			String name = val.getStringValue();
			for (int j = 0; j < devices.size(); j++) {
				GtAttrList al = devices.objectAt(j).getAttrList();
				String dev = al.getSingleValueForAttr("name").getStringValue();
				GtValue vol = al.getSingleValueForAttr("volume name");
				if (vol == null || vol.getStringValue() == null || vol.getStringValue().length() == 0)
					continue;
				if (dev.equals(name) || (!displayRODevices && dev.equals(name + "/" + READ_ONLY_SUFFIX)))
					mounted += "\n\t" + dev + " (" + vol.getStringValue() + ")";
			}
		}
		if (mounted.length() > 0)
			throw new Exception(ERR_DEVICE_MOUNTED + mounted);
	}

	/**
	 * Removes the read-only devices from the table of an instance; returns it.
	 */
	public GtObject removeReadOnlyDevices(GtObject inst)
	{
		if (inst == null || inst.getAttrList() == null)
			return inst;
		GtValueList vl = inst.getAttrList().getValueListForAttr("table_display");
		if (vl == null)
			return inst;
		for (int i = vl.size() - 1; i >= 0; i--) {
			GtValue name = vl.valueAt(i).getAttrListValue().getSingleValueForAttr("name");
			if (name != null && name.getStringValue() != null
			    && name.getStringValue().endsWith(READ_ONLY_SUFFIX))
				vl.remove(i);
		}
		return inst;
	}
}
