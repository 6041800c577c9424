/*
 * Shows one library of a storage node in the devices tree. Its details table lists the library
 * itself, and its children are drive nodes built from the library's "devices" values. Each value
 * is wrapped in a small GtObject and handed to the subclass's makeDriveNode. The data given to the
 * constructor is kept in libraryData and read again each time children are built. Selecting table
 * rows runs handleSelection, which enables the properties, enable and library-operation actions,
 * and getEnabled supplies the selected rows' "enabled" values to the enable action.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.comtsk.rap.RapResourcePropertiesAction;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;

/**
 * A library of a storage node: its details show the library, its children its drives, one for
 * each device name of the library's "devices".
 */
public abstract class DevicesCnfNWLibraryNode extends DevicesNWNavigationNode
	implements DevicesNWUtil.EnableAction.DeviceOperations
{
	/** The library as its storage node listed it. */
	protected GtObject libraryData;

	/**
	 * Leaves libraryData null, so buildChildren returns null until library data is set.
	 */
	public DevicesCnfNWLibraryNode()
	{
	}

	public DevicesCnfNWLibraryNode(String name, String type, GtObject obj, RootNavigationNode rootNode,
				       ServiceProvider provider, String serverName, String iconName)
	{
		// The base constructor takes server, type and node name in a different order than this
		// constructor receives them.
		super(serverName, type, name, iconName, rootNode, provider);
		libraryData = obj;
	}

	/** The node of one drive of the library. */
	protected abstract NavigationNode makeDriveNode(String deviceName, GtObject driveData);

	public boolean isFolder()
	{
		return false;
	}

	public boolean allowsChildren()
	{
		return true;
	}

	public NavigationNode[] buildChildren()
	{
		// A missing library, a missing "devices" attribute or an empty list all give null, so the
		// tree shows no children rather than an empty array.
		GtValueList devices = libraryData == null ? null : libraryData.getAttrList().getValueListForAttr("devices");
		if (devices == null || devices.size() == 0)
			return null;
		NavigationNode[] children = new NavigationNode[devices.size()];
		for (int i = 0; i < devices.size(); i++) {
			// Each drive gets its own GtObject holding only a single-valued "devices" attribute
			// with its name; e.g. devices ["d1","d2"] yield two children, the first built from
			// deviceName "d1" and an object whose "devices" is "d1".
			GtObject drive = new GtObject();
			GtAttr attr = new GtAttr("devices", GtValue.GT_STRING);
			attr.addValue(new GtValue(devices.valueAt(i).getStringValue()));
			drive.addAttr(attr);
			children[i] = makeDriveNode(devices.valueAt(i).getStringValue(), drive);
		}
		return children;
	}

	/** The details list this library only. */
	protected GtAttrList getOptionalAttributes(int messageID)
	{
		GtAttrList al = new GtAttrList();
		al.addAttr(new GtAttr("name", new GtValue(getNodeName())));
		return al;
	}

	public Class[] getNodeActionClasses()
	{
		// On keystone servers the inherited list already ends with the scan and configure-server
		// actions, so the library operation is appended after them.
		Class[] cltmp = super.getNodeActionClasses();
		Class[] classes = new Class[cltmp.length + 1];
		System.arraycopy(cltmp, 0, classes, 0, cltmp.length);
		classes[cltmp.length] = DevicesNWLibraryFolder.LibraryOperation.class;
		return classes;
	}

	public Class[] getDetailsActionClasses()
	{
		Class[] cltmp = super.getDetailsActionClasses();
		// Two slots are added: the enable action, which reads getEnabled, and the library
		// operation.
		Class[] classes = new Class[cltmp.length + 2];
		System.arraycopy(cltmp, 0, classes, 0, cltmp.length);
		classes[cltmp.length] = DevicesNWUtil.EnableAction.class;
		classes[cltmp.length + 1] = DevicesNWLibraryFolder.LibraryOperation.class;
		return classes;
	}

	public void handleSelection(GtValueList selection)
	{
		super.handleSelection(selection);
		// The base call runs first; the three row actions below are switched on only when at least
		// one row is selected.
		if (selection == null || selection.size() == 0)
			return;
		BasicAction[] actions = new BasicAction[3];
		actions[0] = getRootNode().getDetailsActionForNode(getClass(), RapResourcePropertiesAction.class);
		actions[1] = getRootNode().getDetailsActionForNode(getClass(), DevicesNWUtil.EnableAction.class);
		actions[2] = getRootNode().getDetailsActionForNode(getClass(), DevicesNWLibraryFolder.LibraryOperation.class);
		enableDisableActionList(true, actions);
	}

	public String[] getEnabled()
	{
		// Returns null when nothing is selected; otherwise one entry per selected row, in
		// selection order, taken from the row's "enabled" value (e.g. "Yes").
		GtAttr attr = getPanel().getSelection("table_display");
		if (attr == null)
			return null;
		String[] enabled = new String[attr.getValueList().size()];
		for (int i = 0; i < enabled.length; i++)
			enabled[i] = attr.getValueList().valueAt(i).getAttrListValue().getSingleValueForAttr("enabled").getStringValue();
		return enabled;
	}
}
