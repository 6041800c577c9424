/*
 * Lists the server's configured libraries as DevicesNWLibraryNode children built from the rows of
 * the folder's details table, and adds the enable and library-operation actions to that table.
 * LibraryOperation finds the target library from the selected library node or from a single
 * selected table row. It then opens a dialog whose operation and pool choices are filled in at run
 * time. On OK it maps the chosen operation name to its autochanger code and starts it through
 * doOperation, which also registers the started operation with DevicesNWServerNode. The action
 * holds the library and server names between performAction and gtActionPerformed.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.comtsk.rap.RapResourceCopyAction;
import COM.ralvarex.comtsk.rap.RapResourceDeleteAction;
import COM.ralvarex.comtsk.rap.RapResourcePropertiesAction;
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
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.GstMessageFormat;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * The Libraries folder: the server's configured libraries ("NSR jukebox"), one child node each.
 */
public class DevicesNWLibraryFolder extends DevicesNWNavigationNode
	implements DevicesNWUtil.EnableAction.DeviceOperations
{
	public DevicesNWLibraryFolder()
	{
	}

	public DevicesNWLibraryFolder(String serverName, RootNavigationNode rootNode, ServiceProvider provider)
	{
		super(serverName, "NSR jukebox", NetWorkerConstants.GTV_NSRTYPE_JB_PL, "i_tree_libfldr_16",
		      rootNode, provider);
	}

	public boolean allowsChildren()
	{
		return true;
	}

	public NavigationNode[] buildChildren()
	{
		// Loads the resource metadata if it is missing; a failure is ignored and the details read
		// goes ahead.
		if (getResourceMeta() == null) {
			try {
				getDetailsMetaInfo();
			} catch (Exception e) {
			}
		}
		GtObject inst = getDetailsInstanceObject();
		GtValueList vl = inst == null || inst.getAttrList() == null ? null
			: inst.getAttrList().getValueListForAttr("table_display");
		// No instance, no attribute list, or a missing or empty table gives null, meaning no
		// children.
		if (vl == null || vl.size() == 0)
			return null;
		NavigationNode[] children = new NavigationNode[vl.size()];
		for (int i = 0; i < vl.size(); i++) {
			// Each child receives its own copy (makeCopy) of its row's attributes as library data,
			// and the row's "name" becomes the node name.
			GtAttrList al = vl.valueAt(i).getAttrListValue();
			GtObject obj = new GtObject();
			obj.addAttrList(al.makeCopy());
			children[i] = new DevicesNWLibraryNode(al.getSingleValueForAttr("name").getStringValue(),
							       "NSR jukebox", obj, getRootNode(), getServiceProvider(), getServer());
		}
		return children;
	}

	public Class[] getDetailsActionClasses()
	{
		// Same additions as in DevicesCnfNWLibraryNode's details actions: enable, then library
		// operation.
		Class[] cltmp = super.getDetailsActionClasses();
		Class[] classes = new Class[cltmp.length + 2];
		System.arraycopy(cltmp, 0, classes, 0, cltmp.length);
		classes[cltmp.length] = DevicesNWUtil.EnableAction.class;
		classes[cltmp.length + 1] = LibraryOperation.class;
		return classes;
	}

	public void handleSelection(GtValueList selection)
	{
		super.handleSelection(selection);
		// With rows selected, five row actions are switched on: properties, delete, copy, enable
		// and library operation; with none selected, only the base enabling runs.
		if (selection == null || selection.size() == 0)
			return;
		BasicAction[] actions = new BasicAction[5];
		actions[0] = getRootNode().getDetailsActionForNode(getClass(), RapResourcePropertiesAction.class);
		actions[1] = getRootNode().getDetailsActionForNode(getClass(), RapResourceDeleteAction.class);
		actions[2] = getRootNode().getDetailsActionForNode(getClass(), RapResourceCopyAction.class);
		actions[3] = getRootNode().getDetailsActionForNode(getClass(), DevicesNWUtil.EnableAction.class);
		actions[4] = getRootNode().getDetailsActionForNode(getClass(), LibraryOperation.class);
		enableDisableActionList(true, actions);
	}

	public String[] getEnabled()
	{
		// Returns null without a selection; otherwise each selected row's "enabled" value, in
		// order.
		GtAttr attr = getPanel().getSelection("table_display");
		if (attr == null)
			return null;
		String[] enabled = new String[attr.getValueList().size()];
		for (int i = 0; i < enabled.length; i++)
			enabled[i] = attr.getValueList().valueAt(i).getAttrListValue().getSingleValueForAttr("enabled").getStringValue();
		return enabled;
	}

	/**
	 * Runs an operation (inventory, label, reset, deposit, withdraw) on the selected library, or
	 * on the library of the selected node.
	 */
	public static class LibraryOperation extends DevicesNWLibraryAction implements GtActionListener
	{
		/**
		 * OPERATIONS and CODES are parallel arrays: the dialog shows the names, and the index of
		 * the chosen name picks the code at the same index, so both must keep the same length and
		 * order.
		 */
		private static final String[] OPERATIONS = { NetWorkerConstants.NSRVAL_INVENTORY,
			NetWorkerConstants.NSRVAL_LABEL, NetWorkerConstants.NSRVAL_RESET,
			NetWorkerConstants.NSRVAL_DEPOSIT, NetWorkerConstants.NSRVAL_WITHDRAW };
		private static final long[] CODES = { NetWorkerConstants.ACO_INVENTORY, NetWorkerConstants.ACO_LABEL,
			NetWorkerConstants.ACO_RESET, NetWorkerConstants.ACO_DEPOSIT, NetWorkerConstants.ACO_WITHDRAW };

		/**
		 * Set by performAction and read by gtActionPerformed when OK is pressed.
		 */
		private GwtDialog dialog;

		public LibraryOperation()
		{
			super(NetWorkerConstants.GTV_MENU_DEVICE_TASK_LIBRARY_OPS, "i_tool_libops_18",
			      new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 30L,
						    NetWorkerConstants.GTV_MENU_DEVICE_LIBRARY_OPERATION_WT),
			      null,
			      new MenuLocation(NetWorkerConstants.GTV_MENU_LIB_DEVICE_OPS_GRP,
					       NetWorkerConstants.GTV_MENU_DEVICE_LIBRARY_OPERATION_WT));
		}

		public boolean hasEllipsis()
		{
			return true;
		}

		public void performAction(ActionEvent event) throws BasicAction.UnsupportedSelectionException
		{
			NavigationNode node = getSelection();
			// Only devices-tree nodes are accepted, since the server name comes from
			// DevicesNWNavigationNode.getServer.
			if (!(node instanceof DevicesNWNavigationNode))
				throw new BasicAction.UnsupportedSelectionException();
			// Cleared first, so a library resolved by an earlier run does not remain if resolution
			// fails below.
			libraryName = null;
			// A library node names the library itself; any other node needs exactly one selected
			// table row, whose "name" is used; e.g. two selected rows throw
			// UnsupportedSelectionException.
			if (node instanceof DevicesCnfNWLibraryNode) {
				libraryName = node.getNodeName();
			} else {
				GtAttr attr = node.getPanel().getSelection("table_display");
				if (attr == null || attr.getValueList() == null || attr.getValueList().size() != 1)
					throw new BasicAction.UnsupportedSelectionException();
				libraryName = attr.getValueList().valueAt(0).getAttrListValue()
					.getSingleValueForAttr("name").getStringValue();
			}
			serverName = ((DevicesNWNavigationNode) node).getServer();
			try {
				// The dialog layout comes from the nw_library_operation GUI metadata; its
				// "operation" and "volume_pool" choices are then replaced with the five operation
				// names and the server's NSR pool names.
				GtObject meta = Util.getGuiMetaObject(DevicesNWLibraryFolder.class, "/oily/nwadmin/meta",
								      "nw_library_operation");
				GtAttr domain = new GtAttr("domain");
				for (int i = 0; i < OPERATIONS.length; i++)
					domain.addValue(new GtValue(OPERATIONS[i]));
				NetWorkerUtil.updateMetaForAttribute(meta, "operation", domain);
				domain = new GtAttr("domain");
				GtObjectList pools = NetWorkerUtil.getResourceNames(getServiceProvider(), serverName, "NSR pool");
				// A null pool list leaves the pool choices empty.
				for (int i = 0; pools != null && i < pools.size(); i++)
					domain.addValue(pools.objectAt(i).getAttrList().getSingleValueForAttr("name"));
				NetWorkerUtil.updateMetaForAttribute(meta, "volume_pool", domain);
				GtObject data = new GtObject();
				// The dialog starts with the first operation (inventory), an empty slot list and
				// the pool named "Default".
				data.addAttr(new GtAttr("operation", new GtValue(OPERATIONS[0])));
				data.addAttr(new GtAttr("slot_list", new GtValue("")));
				data.addAttr(new GtAttr("volume_pool", new GtValue("Default")));
				// This action is passed as the dialog's listener, which is how button presses
				// reach gtActionPerformed.
				dialog = new GwtDialog(getServiceProvider(), (String) getValue(Action.NAME) + ": " + libraryName,
						       false, null, GwtDialog.okcanButtons, GwtDialog.okcanCloseButtons, null,
						       GwtDialog.OK_BUTTON, this, meta, data);
				dialog.show();
			} catch (Exception e) {
				GwtDialog.exceptionDialog(getServiceProvider(), e);
			}
		}

		public void gtActionPerformed(GtActionEvent e)
		{
			// Any command other than OK returns without starting an operation.
			if (!GwtDialog.OK_BUTTON.equals(e.getCommand()))
				return;
			GtAttrList al = dialog.getPanel().getObject().getAttrList();
			String op = al.getSingleValueForAttr("operation").getStringValue();
			GtValue slots = al.getSingleValueForAttr("slot_list");
			GtValue pool = al.getSingleValueForAttr("volume_pool");
			int i = 0;
			// Finds the index of the chosen name; the loop stops at the last index, so a name
			// matching none of the earlier entries selects the last one, withdraw.
			while (i < OPERATIONS.length - 1 && !OPERATIONS[i].equals(op))
				i++;
			try {
				// A blank or whitespace-only slot list becomes null, so no slot_list is sent; e.g.
				// " 3-5 " is sent as "3-5".
				String slotList = slots == null || slots.getStringValue() == null
					|| slots.getStringValue().trim().length() == 0 ? null : slots.getStringValue().trim();
				// The pool is passed only for the label operation, and the operation value is
				// always ACOV_NONE.
				doOperation(CODES[i], NetWorkerConstants.ACOV_NONE, slotList,
					    CODES[i] == NetWorkerConstants.ACO_LABEL && pool != null ? pool.getStringValue() : null);
				Object[] arguments = { op, libraryName };
				GwtDialog.messageDialog(getServiceProvider(),
					GstMessageFormat.format("The operation {0} was started on library {1}.", arguments));
			} catch (Exception ex) {
				GwtDialog.exceptionDialog(getServiceProvider(), ex);
				// The event is cancelled only after a failure; a successful start lets the OK go
				// through.
				e.cancelEvent();
			}
		}
	}
}
