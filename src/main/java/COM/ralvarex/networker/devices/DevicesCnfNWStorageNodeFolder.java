package COM.ralvarex.networker.devices;

import COM.ralvarex.comtsk.rap.RapResourceCopyAction;
import COM.ralvarex.comtsk.rap.RapResourceDeleteAction;
import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.comtsk.rap.RapResourcePropertiesAction;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.networker.NetWorkerConstants;

/**
 *	This class represents the Storage Node folder in the nwadmin GUI.
 */
public class DevicesCnfNWStorageNodeFolder extends DevicesNWNavigationNode
{
	
	public DevicesCnfNWStorageNodeFolder()
	{
	}
	
	public DevicesCnfNWStorageNodeFolder(RootNavigationNode rootNode,
													ServiceProvider provider)
	{
		super(provider.getCurrentServer(), "NSR Storage Node",
				NetWorkerConstants.GTV_NSRTYPE_SNODE_PL, 
				"i_tree_snfldr_16", rootNode, provider);
	}
	
	public boolean isFolder()
	{
		return true;
	}
	
	// Redisplay the node
	public void displayObject()
	{
		super.displayObject();
		refresh();
	}
	
	public boolean allowsChildren()
	{
		return true;
	}
	
	/**
	 *	Lists all of the Storage Node resources retrieved from the server
	 */
	public NavigationNode[] buildChildren()
	{
		NavigationNode[] children = null;
		// this folder gets all the StorageNode objects, which are used to populate the tree and also used to init the
		// details panel.
		if (getResourceMeta() == null)	// the details panel and main tree both use this; only need to build once
		{
			try
			{
				getDetailsMetaInfo();
			}
			catch (Exception e)
			{
				GwtDialog.exceptionDialog(getServiceProvider(), e);
				return children;
			}
		}
		GtObject inst = getDetailsInstanceObject();	// gets all the StorageNode  objects and puts them in the instance data
		if (inst != null && inst.getAttrList() != null)
		{ 
			GtValueList storageNodeList = inst.getAttrList().getValueListForAttr("table_display");
			int sNodeCount = storageNodeList.size();
			if (sNodeCount == 0)
				return children;
			children = new NavigationNode[sNodeCount];
			for (int i=0; i<sNodeCount; i++)
			{
				GtAttrList sal = storageNodeList.valueAt(i).getAttrListValue();
				String storageNodeName = sal.getSingleValueForAttr("name").getStringValue();
				GtObject storageNode = new GtObject();
				storageNode.addAttrList(sal.makeCopy());					
				children[i] = new DevicesCnfNWStorageNode(storageNodeName, getServer(), storageNode, getRootNode(), getServiceProvider());
			}
			return children;
		}
		else
			return children;
	}
	
	/**
	 *  Utility method to get all "NSR Storage Node" objects, using the show list of the storage node folder.
	 */
	public static GtObjectList getAllStorageNodes(RapResourceNode node) throws Exception
	{
		// get list of "NSR Storage Node" objects
		DevicesCnfNWStorageNodeFolder snFolder = findStorageNodeFolder(node);
		return getAllStorageNodes(node, snFolder.showList);
	}
	
	public static GtObjectList getAllStorageNodes(RapResourceNode node, GtAttrList showList) throws Exception
	{	
		// get list of "NSR Storage Node" objects	
		GtObjectList res = node.performRapQuery("NSR Storage Node", null, "networker/query_resources", showList);
		return res;
	}
	
	/**
	 * Returns the storage node folder among the children of the server node above the given node.
	 */
	public static DevicesCnfNWStorageNodeFolder findStorageNodeFolder(NavigationNode node)
	{
		NavigationNode currentNode = null;
		for (currentNode = node; (!(currentNode instanceof DevicesNWServerNode)); currentNode = currentNode.getParent())
			;			
		NavigationNode[] children = currentNode.getChildren();
		for (int i = 0; i < children.length; i++)
			if (children[i] instanceof DevicesCnfNWStorageNodeFolder)
				return (DevicesCnfNWStorageNodeFolder) children[i];
		return null;
	}
	
	/**
	 * Return an array of classes to be used as actions for the details panel. For each node,
	 * these classes will be used to identify which actions to "turn on" for this object.
	 */
	public Class[] getDetailsActionClasses()
	{
		Class[] cltmp = super.getDetailsActionClasses();
		Class[] classes = new Class[cltmp.length + 1];
		System.arraycopy(cltmp, 0, classes, 0, cltmp.length);
		classes[cltmp.length] = DevicesNWUtil.ChangeSelection.class;
		return classes;
	}

	/**
	 * Handle selections.  If a storage node is selected, enable "Properties", "Delete" and "Copy".
	 */
	public void handleSelection(GtValueList selection)
	{
		super.handleSelection(selection);
		BasicAction[] actions = new BasicAction[3];
		if (selection == null || selection.size() == 0)
			return;
		actions[0] = getRootNode().getDetailsActionForNode(getClass(), RapResourcePropertiesAction.class);	// properties
		actions[1] = getRootNode().getDetailsActionForNode(getClass(), RapResourceDeleteAction.class);	// Delete
		actions[2] = getRootNode().getDetailsActionForNode(getClass(), RapResourceCopyAction.class);	// Copy
		enableDisableActionList(true, actions);
	}

	/**
	 * Returns the action to be performed by default on a selection in the details panel of this node
	 */
	public Class getDefaultDetailsActionClass()
	{
		return DevicesNWUtil.ChangeSelection.class;
	}
}
