package COM.ralvarex.networker.devices;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Queries and actions shared by the nodes of the devices tree and the wizards that use devices.
 */
public class DevicesNWUtil
{
	/**
	 * The "NSR Storage Node" resources of the node's server.
	 */
	public static GtObjectList getSnodes(NetWorkerResourceNode node)
	{
		GtObjectList res = null;
		try {
			GtAttrList wanted = new GtAttrList();
			wanted.addAttr(new GtAttr("name", new GtValue("string")));
			res = node.performRapQuery("NSR Storage Node", null, "networker/query_resources", wanted);
		} catch (Exception e) {
			GwtDialog.exceptionDialog(node.getServiceProvider(), e);
		}
		return res == null ? new GtObjectList() : res;
	}

	/**
	 * The devices of the node's server of one media family ("disk", "tape", ...).
	 */
	public static GtObjectList getDevicesByMediaFamily(NetWorkerResourceNode node, String family)
	{
		GtObjectList res = null;
		try {
			GtAttrList query = new GtAttrList();
			query.addAttr(new GtAttr("media family", new GtValue(family)));
			GtAttrList wanted = new GtAttrList();
			wanted.addAttr(new GtAttr("name", new GtValue("string")));
			wanted.addAttr(new GtAttr("media type", new GtValue("string")));
			wanted.addAttr(new GtAttr("media family", new GtValue("string")));
			res = node.performRapQuery("NSR device", query, "networker/query_resources", wanted);
		} catch (Exception e) {
			GwtDialog.exceptionDialog(node.getServiceProvider(), e);
		}
		return res == null ? new GtObjectList() : res;
	}

	/**
	 * The storage nodes that can read a volume at location: a device name (disk) or a library
	 * name (tape). A path "rd=SN:..." is on storage node SN, any other on the server; a volume of
	 * a network disk device (Data Domain, cloud) can be read by every storage node.
	 */
	public static Set<String> getDeviceSnodes(GtObjectList snodes, GtObjectList devices, String server,
						  String location, boolean tape)
	{
		Set<String> set = new HashSet<String>();
		if (location == null)
			return set;
		if (!tape && devices != null) {
			for (int i = 0; i < devices.size(); i++) {
				GtAttrList al = devices.objectAt(i).getAttrList();
				GtValue type = al.getSingleValueForAttr("media type");
				if (location.equals(al.getSingleValueForAttr("name").getStringValue()) && type != null
				    && !type.getStringValue().equals("adv_file") && !type.getStringValue().equals("file")) {
					for (int j = 0; snodes != null && j < snodes.size(); j++)
						set.add(snodes.objectAt(j).getAttrList().getSingleValueForAttr("name").getStringValue());
					return set;
				}
			}
		}
		String sn = server;
		if (location.startsWith("rd=") && location.indexOf(':') > 3)
			sn = location.substring(3, location.indexOf(':'));
		for (int j = 0; snodes != null && j < snodes.size(); j++)
			if (sn.equals(snodes.objectAt(j).getAttrList().getSingleValueForAttr("name").getStringValue()))
				set.add(sn);
		return set;
	}

	/**
	 * The label the next volume of a pool gets, from the pool's label template.
	 */
	public static String getNextLabelForPool(ServiceProvider provider, String serverName, String pool)
		throws Exception
	{
		GtObject query = new GtObject();
		query.addAttr(new GtAttr("server_name", new GtValue(serverName)));
		query.addAttr(new GtAttr("volume_pool", new GtValue(pool)));
		GtObjectList res = provider.sendMessage(NetWorkerConstants.GTM_NSM_POOL_NEXT_LABEL, query,
							NetWorkerConstants.GTM_NSM_POOL_NEXT_LABEL);
		if (res == null || res.size() == 0)
			return null;
		GtValue val = res.objectAt(0).getAttrList().getSingleValueForAttr("volume_label");
		return val == null ? null : val.getStringValue();
	}

	/**
	 * Enables the selected devices, libraries or drives, or disables them when the first of
	 * them is enabled.
	 */
	public static class EnableAction extends BasicAction
	{
		/**
		 * A node whose table rows can be enabled and disabled.
		 */
		public interface DeviceOperations
		{
			/** The "enabled" value of each selected row, or null without a selection. */
			public String[] getEnabled();
		}

		public EnableAction()
		{
			super(NetWorkerConstants.GTV_MENU_DEVICE_TASK_ENABLE_DISABLE, "i_tool_enable_18",
			      new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 30L,
						    NetWorkerConstants.GTV_MENU_DEVICE_ENABLE_DISABLE_WT),
			      new ToolBarLocation(120, 80),
			      new MenuLocation(30L, NetWorkerConstants.GTV_MENU_DEVICE_ENABLE_DISABLE_WT));
		}

		public void performAction(ActionEvent event) throws BasicAction.UnsupportedSelectionException
		{
			NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
			if (!(node instanceof DeviceOperations))
				throw new BasicAction.UnsupportedSelectionException();
			String[] enabled = ((DeviceOperations) node).getEnabled();
			if (enabled == null || enabled.length == 0 || !node.identifySelectedResource())
				return;
			String value = "Yes".equals(enabled[0]) ? "No" : "Yes";
			GtAttrList[] rows = node.getSelectedResourceAttributes();
			try {
				for (int i = 0; i < rows.length; i++) {
					GtValue type = rows[i].getSingleValueForAttr("type");
					GtAttrList al = new GtAttrList();
					al.addAttr(new GtAttr("type", new GtValue(type != null && type.getStringValue().startsWith("NSR ")
										 ? type.getStringValue() : node.getResourceType())));
					al.addAttr(rows[i].getAttr("name"));
					al.addAttr(rows[i].getAttr("resource identifier"));
					al.addAttr(new GtAttr("enabled", new GtValue(value)));
					node.updateResource(false, al, null);
				}
			} catch (Exception e) {
				GwtDialog.exceptionDialog(getServiceProvider(), e);
			}
			node.displayObject();
		}
	}

	/**
	 * Selects, in the tree of a task, the node that the selected table row stands for.
	 */
	public static class ChangeSelection extends BasicAction
	{
		private String task;

		public ChangeSelection()
		{
			this(NetWorkerConstants.GTV_TASK_DEVICES, null, null, null, null, null);
		}

		public ChangeSelection(String task, String name, String iconName, NamedMenuLocation menuLocation,
				       ToolBarLocation toolBarLocation, MenuLocation popupMenuLocation)
		{
			super(name, iconName, menuLocation, toolBarLocation, popupMenuLocation);
			this.task = task;
		}

		/**
		 * The path of the node to select: the texts of the selected node and its parents, then
		 * the name of the selected row.
		 */
		public List<String> buildPath(NetWorkerResourceNode node)
		{
			GtAttr attr = node.getPanel().getSelection("table_display");
			GtValueList vl = attr == null ? null : attr.getValueList();
			if (vl == null || vl.size() == 0)
				return null;
			List<String> path = new ArrayList<String>();
			for (NavigationNode n = node; n != null && !(n instanceof RootNavigationNode); n = n.getParent())
				path.add(0, n.getText());
			path.add(vl.valueAt(0).getAttrListValue().getSingleValueForAttr("name").getStringValue());
			return path;
		}

		public void performAction(ActionEvent event) throws BasicAction.UnsupportedSelectionException
		{
			NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
			if (node == null)
				return;
			List<String> path = buildPath(node);
			if (path != null)
				node.setSelection(task, null, path.toArray(new String[path.size()]));
		}
	}
}
