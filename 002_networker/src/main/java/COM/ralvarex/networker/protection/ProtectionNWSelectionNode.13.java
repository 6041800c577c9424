package COM.ralvarex.networker.protection;

import COM.ralvarex.comtsk.rap.RapResourceCopyAction;
import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.comtsk.rap.RapResourcePropertiesAction;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.gwt.gtpanel.components.CommentGtOrnamentDisplay;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.config.ConfigNWClientNode;
import COM.ralvarex.networker.devices.DevicesNWNASDeviceFolder;
import COM.ralvarex.networker.protection.ProtectionUtil.StartWithAdhocClientsAction.CHILD_TYPE;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.JSONtoGtObjectParser;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProtectionNWSelectionNode extends NetWorkerResourceNode
{
	/**
	 * Callback for the selection resource editor. Its preview and table helpers read from and
	 * write into the editor panel.
	 */
	public static class SelectionCallback extends RapResourceNode.ResourceEditorListener
	{
		private String vCenterString;

		public class PreviewAction extends BasicAction implements GtActionListener
		{
			private boolean isVMSelected = false;
			/**
			 * Keyed by the parent machine uuid; each set holds that machine's disks, unique by
			 * uuid.
			 */
			private Map<String, Set<VirtualObject>> vmVmdkMap = new HashMap<String, Set<VirtualObject>>();
			private Map<String, Set<VirtualObject>> vmVmdkExclMap = new HashMap<String, Set<VirtualObject>>();

			/**
			 * Updates the given included list as per the excluded list
			 * 
			 * @param inclUuidList
			 * @param excluUuidList
			 */
			private void updateIncludedList(List<String> inclUuidList, List<String> excluUuidList)
			{
				List<String> vmkdkIds = new ArrayList<String>();

				Iterator<String> iterator = inclUuidList.iterator();

				while (iterator.hasNext())
				{
					String string = iterator.next();

					// if inclusion list contains the element of exclusion list, the
					// remove
					// from inclusion list
					if (excluUuidList.contains(string))
					{
						iterator.remove();
						continue;
					}
					else
					{
						// A machine with some excluded disks is replaced by the uuids of its
						// remaining disks taken from vmVmdkMap. A machine with no exclusions stays
						// as a whole entry.
						if (vmVmdkExclMap.get(string) != null && !vmVmdkExclMap.get(string).isEmpty())
						{
							iterator.remove();

							Set<VirtualObject> exclList = vmVmdkExclMap.get(string);
							Set<VirtualObject> orgList = vmVmdkMap.get(string);

							for (VirtualObject virtualObject : orgList)
							{

								// if already disk is not available on the excluded
								// list
								// add those items in the inclusion list
								if (!exclList.contains(virtualObject))
								{
									vmkdkIds.add(virtualObject.getUUID());
								}

							}

						}
					}
				}

				// Disk ids are appended only after the loop ends. Adding them while the iterator
				// is live would break the iteration, and appending after it also means they are
				// not checked against the exclusion list again.
				if (!vmkdkIds.isEmpty())
				{
					inclUuidList.addAll(vmkdkIds);
				}

			}

			/**
			 * Prunes the preview tree to the selected entries and marks every
			 * remaining node as editable or not.
			 * 
			 * @return CHILD_TYPE
			 */
			public CHILD_TYPE updatePreviewTree(GtAttrList veCenterObj, GtAttrList node, List<String> enableList,
					List<String> vmUuids)
			{
				GtValueList veCenterObjChildren = node.getValueListForAttr("children");

				String currentType = node.getSingleValueForAttr("object_type").getStringValue();

				// for some nodes the type field is not found, so checking for
				// null value to avoid an exception
				GtValue virtualTypeValue = node.getSingleValueForAttr("type");

				String virtualMachineType = null;

				if (virtualTypeValue != null)
				{
					virtualMachineType = virtualTypeValue.getStringValue();
				}

				// virtual center and virtualization nodes are only checked
				// through their children
				if (!currentType.equals("virtualcenter") && !currentType.equals("virtualization"))
				{

					String vmMorefId = null;
					// Each entity should not have same uuid, this will ensure the
					// uniqueness for each node, in case
					// of vm-disk it is not possible to ensure uniqueness with uuid
					// attribute alone, compose uuid attribute
					// with vm-moref-id will ensure uniqueness for each vm-disk
					// entity

					GtValue tempVmMorefId = node.getSingleValueForAttr("moref-id");

					if (tempVmMorefId != null)
					{
						vmMorefId = tempVmMorefId.getStringValue();
					}
					else
					{
						 GtValue uuidVal = node.getSingleValueForAttr("uuid");
						 GtValue vmmorefIdVal = node.getSingleValueForAttr("vm-morefid");

						if (uuidVal != null && vmmorefIdVal != null)
						{
							// Example: uuid "u1" and vm-morefid "vm-7" give "u1vm-morefidvm-7".
							// The same disk uuid under two machines then yields two distinct ids.
							vmMorefId = uuidVal.getStringValue() + "vm-morefid" + vmmorefIdVal.getStringValue();
						}

					}
					// nodes without any id are left out of the preview
					if (vmMorefId == null)
					{
						return CHILD_TYPE.NO_CHILD_SELECTED;
					}


					GtValue uuidTemp = node.getSingleValueForAttr("uuid");


					 if (uuidTemp != null && enableList.contains(uuidTemp.getStringValue()))
					 {
						 // The disk map is filled before the enable checks, so it is built even
						 // when this node is later pruned.
						 createVmVmdkMap(node, veCenterObjChildren, virtualMachineType);
					 }


					if (enableList.contains(vmMorefId))
					{
						// A direct match is kept whole: it returns before the loop below, so its
						// children are neither walked nor pruned.
						node.add(new GtAttr("each node is editable", new GtValue(true)));
						return CHILD_TYPE.CHILD_SELECTED;
					}

					// fall back to the uuid when the node has one
					if (uuidTemp != null)
					{
						vmMorefId = uuidTemp.getStringValue();
					}

					if (enableList.contains(vmMorefId) || vmUuids.contains(vmMorefId))
					{
						// exclude the VMDisk unless its virtual machine is selected
						if (virtualMachineType != null && virtualMachineType.equals("VMDisk") && !isVMSelected)
						{
							return CHILD_TYPE.NO_CHILD_SELECTED;
						}
						else
						{
							node.add(new GtAttr("each node is editable", new GtValue(true)));
							return CHILD_TYPE.CHILD_SELECTED;
						}
					}
					else if (virtualMachineType != null && virtualMachineType.equals("VirtualMachine"))
					{
						if (veCenterObjChildren != null)
						{

							for (GtValue value : veCenterObjChildren)
							{
								GtAttrList eachvmDiSkList = value.getAttrListValue();
								GtValue eachVMDiskUuid = eachvmDiSkList.getSingleValueForAttr("uuid");

								if (eachVMDiskUuid != null && vmUuids.contains(eachVMDiskUuid.getStringValue()))
								{
									// Stays true until the next VirtualMachine node is visited, so
									// it applies to all disks of this machine.
									isVMSelected = true;
									break;
								}
								else
								{
									isVMSelected = false;
								}
							}
						}
					}

				}

				if (veCenterObjChildren != null)
				{
					int childrenNode = veCenterObjChildren.size();
					int i = 0;
					// The index advances only when a child is kept, because remove(i) shifts the
					// next child into slot i. A for loop over size() would skip the child after
					// each removal.
					while (i < veCenterObjChildren.size())
					{
						GtAttrList childNode = veCenterObjChildren.valueAt(i).getAttrListValue();
						// Depth-first: each child is pruned before this node decides its own
						// result, so a parent survives only if at least one descendant was kept.
						CHILD_TYPE chType = updatePreviewTree(node, childNode, enableList, vmUuids);

						if (chType == CHILD_TYPE.NO_CHILD_SELECTED)
						{
							veCenterObjChildren.remove(i);
						}
						else
						{
							i++;
						}
					}


					if (veCenterObjChildren.size() == 0)
					{
						return CHILD_TYPE.NO_CHILD_SELECTED;
					}

					// Container nodes that survive only through their descendants are shown but
					// not editable. Nodes matched directly are marked editable instead.
					node.add(new GtAttr("each node is editable", new GtValue(false)));

					// Fewer children than on entry means only part of this subtree was chosen, so
					// GRANDCHILD_SELECTED tells the parent the selection is partial.
					if (childrenNode != veCenterObjChildren.size())
					{
						return CHILD_TYPE.GRANDCHILD_SELECTED;
					}
					else
					{
						return CHILD_TYPE.CHILD_SELECTED;
					}

				}
				return CHILD_TYPE.NO_CHILD_SELECTED;
			}

			/**
			 * Maps the uuid of the given node to the entries of its children
			 */
			private void createVmVmdkMap(GtAttrList parentNode, GtValueList excludeList, String entityType)
			{
				GtValue parentId = parentNode.getSingleValueForAttr("uuid");
				GtValue vmMoref = parentNode.getSingleValueForAttr("moref-id");

				if (vmMoref == null)
				{
					vmMoref = parentNode.getSingleValueForAttr("vm-morefid");

				}

				String parentStr = null;
				String id = null;
				String vmmorefStr = null;
				VirtualObject excludedItem = null;

				for (GtValue gtValue : excludeList)
				{

					GtAttrList attrList = gtValue.getAttrListValue();
					GtValue value = attrList.getSingleValueForAttr("uuid");


					if (value != null)
					{
						id = value.getStringValue();
					}


					if (parentId != null)
					{
						parentStr = parentId.getStringValue();
					}

					if (vmMoref != null)
					{
						vmmorefStr = vmMoref.getStringValue();
					}

					String name = attrList.getSingleValueForAttr("name").getStringValue();

					if (id != null && parentStr != null && vmmorefStr != null)
					{
						excludedItem = new VirtualObject(id, parentStr, name, vmmorefStr, entityType);

						// The set already ignores duplicates through VirtualObject.equals. The
						// contains check keeps the first entry recorded for a uuid.
						if (vmVmdkMap.get(parentStr) != null)
						{
							if (!(vmVmdkMap.get(parentStr).contains(excludedItem)))
							{
								vmVmdkMap.get(parentStr).add(excludedItem);
							}

						}
						else
						{
							Set<VirtualObject> vmdk = new HashSet<VirtualObject>();
							vmdk.add(excludedItem);
							vmVmdkMap.put(parentStr, vmdk);
						}

					}

				}

			}

			/**
			 * Builds the JSON with the vCenter name and the moref ids of the
			 * selected clients
			 * 
			 * @return the JSON, or null when no vCenter is set
			 */
			private String getSelectedClients()
			{

				String jsonString = null;
				GtValueList morefID = new GtValueList();
				GtObject clientsObject = new GtObject();

				GtValueList vCenterValueList = null;
				GtObjectPanel panel = ((ProtectionNWSelectionNode) SelectionCallback.this.node).getResourceEditorDialog().getPanel();
				GtAttr vCenterAttr = panel.getAttr("vcenter");
				if (vCenterAttr != null)
				{
					vCenterValueList = vCenterAttr.getValueList();
				}
				GtAttr vCenterName = null;
				if (vCenterValueList != null)
				{
					vCenterName = new GtAttr("vcenter_name", vCenterAttr.getValueList().getFirstValue());
				}
				if (vCenterName != null)
				{
					clientsObject.addAttr(vCenterName);
				}

				if (vCenterValueList != null)
				{
					// Kept in a field, so a vCenter value read on an earlier call persists across
					// later calls.
					vCenterString = vCenterValueList.getFirstValue().getStringValue();
				}
				GtAttr clientsAttr = new GtAttr("clients", 9);

				// The panel must have a "work item subtype" attribute with at least one value,
				// otherwise this throws.
				String subType = ((GtValue) panel.getAttr("work item subtype").getValueList().get(0)).getStringValue();

				GtAttr browsevCenterAttr = panel.getAttr("browse_vcenter");
				if ((browsevCenterAttr != null) && (browsevCenterAttr.getValueList() != null))
				{

					ProtectionNWSelectionNode protectionNWSelectionNode = (ProtectionNWSelectionNode) SelectionCallback.this.node;
					protectionNWSelectionNode.getMorefId(browsevCenterAttr, morefID, subType);
				}

				clientsAttr.addValueList(morefID);
				clientsObject.addAttr(clientsAttr);
				// With no vCenter nothing is serialized and the method returns null.
				if (vCenterString != null)
				{

					jsonString = JSONtoGtObjectParser.gtObjectToJSON(clientsObject, JSON_TYPES_MAP);
				}

				return jsonString;

			}
		}

		/**
		 * Identity is the uuid alone, so two objects with the same uuid but different parent, name
		 * or type count as the same. UUID must be non-null before the object is hashed or
		 * compared.
		 */
		static class VirtualObject
		{
			String UUID = null;
			String parentId = null;
			String name = null;
			String vmMoref = null;
			String type = null;

			public String getVmMoref()
			{
				return vmMoref;
			}

			public String getType()
			{
				return type;
			}

			public String getUUID()
			{
				return UUID;
			}

			public String getParentId()
			{
				return parentId;
			}

			public void setParentId(String parentId)
			{
				this.parentId = parentId;
			}

			public String getName()
			{
				return name;
			}

			public VirtualObject(String UUID, String parentId, String name, String vmMoref, String type)
			{
				this.name = name;
				this.UUID = UUID;
				this.parentId = parentId;
				this.vmMoref = vmMoref;
				this.type = type;
			}

			/**
			 * Overridden for storing unique values in the collection
			 */
			@Override
			public int hashCode()
			{
				return UUID.hashCode();
			}

			/**
			 * Overridden for checking uniqueness by uuid
			 */
			@Override
			public boolean equals(Object obj)
			{
				if (obj instanceof VirtualObject)
				{
					VirtualObject other = (VirtualObject) obj;

					return other.getUUID().equals(this.getUUID());
				}

				return false;

			}

		}

		static class ResourcePropertiesAction extends RapResourcePropertiesAction
		{

			private GtAttr selectedRow;
			private RapResourceNode selectionResourceNode;

			ResourcePropertiesAction(ServiceProvider provider, RapResourceNode selectionResourceNode, GtAttr selectedRow)
			{
				this.selectedRow = selectedRow;
				this.selectionResourceNode = selectionResourceNode;

			}

			public void performAction(ActionEvent e) throws UnsupportedSelectionException
			{
				// node must point at the selection resource before launchResourceEditor, which
				// edits whatever node holds.
				node = selectionResourceNode;
				selectionResourceNode.identifySelectedResource(selectedRow);
				launchResourceEditor();

			}

		}

		/**
		 * Depth-first search for the first button or comment ornament with the given name. Returns
		 * null when no descendant matches.
		 */
		private Component getComponent(String name, Component component)
		{
			Component tempComponent = null;

			if ((Object) component instanceof ButtonGtOrnamentDisplay)
			{
				ButtonGtOrnamentDisplay button = (ButtonGtOrnamentDisplay) (Object) component;
				if (button.getName() != null && button.getName().equals(name))
				{
					return component;
				}

			}
			else
			{
				if ((Object) component instanceof CommentGtOrnamentDisplay)
				{
					CommentGtOrnamentDisplay comment = (CommentGtOrnamentDisplay) (Object) component;
					if (comment.getName() != null && comment.getName().equals(name))
					{
						return component;
					}

				}
			}

			for (Component temp : ((Container) component).getComponents())
			{
				tempComponent = getComponent(name, temp);

				if (tempComponent != null)
				{
					break;
				}

			}

			return tempComponent;
		}

		
		private GtObject getAllDataForResource(ProtectionNWSelectionNode selectionNode, RapResourceNode node, String type, boolean add,
				TableGtAttrDisplay table, TableGtAttrDisplay editTable, String tableName)
		{

			List<String> filterList = new ArrayList<String>();

			GtAttr filterAttr = table.getAttr();
			if (filterAttr != null)
			{
				GtValueList filterAttrValueList = filterAttr.getValueList();
				if (filterAttrValueList != null)
				{

					for (int i = 0; i < filterAttrValueList.size(); i++)
					{

						String resourceName = ((GtValue) filterAttrValueList.get(i)).getAttrListValue()
								.findSingleValueForAttr("resource identifier").getStringValue();

						// Identifiers like "client1 (3)" are compared without the bracket suffix,
						// here as "client1".
						int index = resourceName.indexOf("(");

						if (index != -1)
						{
							resourceName = resourceName.substring(0, index);
						}
						filterList.add(resourceName.trim());

					}

				}
			}

			GtObject returnObject = new GtObject();

			try
			{

				GtAttrList showList = node.getShowList();

				GtObjectList resourceOjectList = selectionNode.performRapQuery(type, new GtAttrList(), selectionNode.getMessage(1), showList);
				node.generateResnum(resourceOjectList);
				GtAttr tableAttr = new GtAttr(tableName);
				GtValueList valueList = new GtValueList();

				if(editTable != null){
					GtAttr editTableAttr = editTable.getAttr();  
					if(editTableAttr != null && editTableAttr.getValueList() != null) {

						// The edit table's rows are the starting list, so new rows are appended
						// after them.
						valueList = editTableAttr.getValueList();
						for (int i = 0; i < valueList.size(); i++)
						{
							String resourceName = ((GtValue) valueList.get(i)).getAttrListValue().findSingleValueForAttr("resource identifier").getStringValue();
							int index = resourceName.indexOf("(");
							if (index != -1)
							{
								resourceName = resourceName.substring(0, index);
							}
							filterList.add(resourceName.trim());
						}
					}
				}



				Map<String, GtAttrList> selectionPolicy = null;

				if (node instanceof DevicesNWNASDeviceFolder)
				{
					selectionPolicy = ((DevicesNWNASDeviceFolder) node).getNasDeviceSelectionsPolicies();
				}
				else
				{
					if (node instanceof ConfigNWClientNode)
					{
						selectionPolicy = ((ConfigNWClientNode) node).getClientSelectionsPolicies();
					}
				}




				for (int i = 0; i < resourceOjectList.size(); i++)
				{
					GtObject object = (GtObject) resourceOjectList.get(i);
					GtAttrList objectAttrList = object.getAttrList();

					if(node instanceof DevicesNWNASDeviceFolder)
					{
						((DevicesNWNASDeviceFolder) node).addSelectionInfo(selectionPolicy, objectAttrList);
					}
					else
					{
						if(node instanceof ConfigNWClientNode)
						{
							((ConfigNWClientNode) node).addSelectionInfo(selectionPolicy, objectAttrList);
						}
					}



					String resNum = objectAttrList.findSingleValueForAttr("resource identifier").getStringValue();

					// Every queried identifier is expected to contain "("; otherwise substring
					// throws and the catch below shows the exception dialog.
					resNum = resNum.substring(0, resNum.indexOf("("));



					// add=true offers resources not yet in either table; add=false keeps only
					// those already listed there.
					if (add)
					{

						if (!filterList.contains(resNum.trim()))
						{
							objectAttrList.add(new GtAttr("select", new GtValue(false)));
							valueList.add(new GtValue(objectAttrList));
						}


					}
					else
					{

						if (filterList.contains(resNum.trim()))
						{
							objectAttrList.add(new GtAttr("select", new GtValue(false)));
							valueList.add(new GtValue(objectAttrList));
						}
					}

				}

				// The table attribute is added only when there are rows, so an empty result is an
				// empty GtObject.
				if (valueList.size() > 0)
				{
					tableAttr.addValueList(valueList);
					returnObject.addAttr(tableAttr);
				}
			}
			catch (Exception exception)
			{
				GwtDialog.exceptionDialog(selectionNode.getServiceProvider(), exception);
			}

			return returnObject;
		}
	}

	public GtAttr createColumn(String name, int xPos, int yPos, String displayName, String control, String type,
			String flag)
	{

		GtAttr columnAttr = new GtAttr(name, 9);
		GtAttrList columnAttrList = new GtAttrList();
		columnAttrList.addAttr(new GtAttr("xPos", new GtValue(xPos)));
		columnAttrList.addAttr(new GtAttr("yPos", new GtValue(yPos)));
		columnAttrList.addAttr(new GtAttr("display_name", new GtValue(displayName)));
		columnAttrList.addAttr(new GtAttr("control", new GtValue(control)));
		columnAttrList.addAttr(new GtAttr("type", new GtValue(type)));
		columnAttrList.addAttr(new GtAttr("flags", new GtValue(flag)));

		// Check box columns get a two-value domain: true and false.
		if (control.equals("CheckBox"))
		{

			GtAttr domainAttr = new GtAttr("domain", new GtValue(true));
			domainAttr.getValueList().add(new GtValue(false));
			columnAttrList.addAttr(domainAttr);

		}

		columnAttr.addValue(new GtValue(columnAttrList));

		return columnAttr;
	}

	@Override
	protected String getResourceTypeForDisplay()
	{
		return NetWorkerConstants.GTV_NSRTYPE_PROTECTION_GROUP;
	}

	private SelectionCallback currentListener;
	private GtObject instance_local;
	
	protected GtActionListener updateRapResourceCallback(GtActionListener listener)
	{
		// Each call replaces the stored listener and carries over the new-resource flag. The given
		// listener must be a ResourceEditorListener.
		this.currentListener = new ProtectionNWSelectionNode.SelectionCallback(this,
				((RapResourceNode.ResourceEditorListener) listener).isNewResource());
		return this.currentListener;
	}
	
	public static class ConfigSelectionCopyAction extends RapResourceCopyAction
	{
		/**
		 * Refuses to copy VMware groups of VMDK or VirtualMachine sub-type.
		 */
		protected void launchResourceEditor()
		{
			GtObject instance = null;
			GtObject meta = null;

			try
			{
				GtObjectList objectList = new GtObjectList();
				meta = node.getResourceEditorMetaAndInstance("edit_resource", objectList);
				if (objectList.size() > 0)
				{
					instance = (GtObject) objectList.objectAt(0);
				}
			}
			catch (Exception e)
			{
				// Without meta and instance there is nothing to copy, so the action stops after
				// the dialog.
				GwtDialog.exceptionDialog(getServiceProvider(), e);
				return;
			}

			ResourceEditorListener listener = new ResourceEditorListener(node, true, meta);

			// When the query returns no instance, no editor opens and no message is shown.
			if (instance != null)
			{
				String type = instance.getAttrList().getSingleValueForAttr("type").getStringValue();
				if (type.equals("NSR Protection Group"))
				{
					String itemType = instance.getAttrList().getSingleValueForAttr("work item type")
							.getStringValue();
					if (itemType.equalsIgnoreCase("vmware"))
					{
						String itemSubType = instance.getAttrList().getSingleValueForAttr("work item subtype")
								.getStringValue();

						if (itemSubType.equals("VMDK") || itemSubType.equals("VirtualMachine"))
						{
							GwtDialog.messageDialog(getServiceProvider(), I18N.JI18N(157669,
											"A VMware group having VMDK OR VirtualMachine sub-type cannot be copied."));
							return;
						}

					}
				}

				node.launchResourceEditor(listener, "create_resource", instance.getAttrList(), true);
			}
		}
	}
	
	private class SelectionNodeTableGtAction extends NavigationNode.DefaultTableGtAction {
		
		public SelectionNodeTableGtAction() {
			
			super(ProtectionNWSelectionNode.this, null);
		}
		
		public void gtActionPerformed(GtActionEvent e) {
			
			if (e.isCommand("inquiry_allow_drag")) {					
				
				// dragging is allowed
				e.respond(new Boolean(true));
			}
			
			// The drag inquiry is answered here, but the event still goes to the default handler.
			super.gtActionPerformed(e);
		}
		
	}
	
	public GtValueList getSelections(GtValueList selectionNames, boolean reload)
			throws Exception
	{

		GtValueList list = new GtValueList();

		GtObject instanceObject = instance_local;

		// The stored instance is reused unless none exists yet or a reload is asked for.
		if (instance_local == null || reload)
		{
			instanceObject = getDetailsInstanceObject(false);
		}

		GtAttrList instanceList = instanceObject.getAttrList();

		GtValueList instanceValueList = instanceList.getValueListForAttr("table_display");

		for (int i = 0; i < instanceValueList.size(); i++)
		{
			GtValue eachGroup = (GtValue) instanceValueList.get(i);

			GtAttrList eachGroupAttrList = eachGroup.getAttrListValue();

			GtValue groupName = eachGroupAttrList.getSingleValueForAttr("name");

			// Groups are picked by their "name" value; groups not found are left out, so the
			// result may be shorter than selectionNames.
			if (selectionNames.contains(groupName))
			{
				list.add(new GtValue(eachGroupAttrList));
			}
		}

		return list;
	}

	public GtAttrList getSelection(GtValue selectionName) throws Exception
	{

		GtValueList selectionNames = new GtValueList();

		selectionNames.add(selectionName);

		GtValueList selections = getSelections(selectionNames, false);

		if (selections != null && selections.size() > 0)
		{
			return selections.valueAt(0).getAttrListValue();
		}

		// Null when no group has that name.
		return null;

	}

	public static final HashMap<String, JSONtoGtObjectParser.JSON_TYPES> JSON_TYPES_MAP = new HashMap<String, JSONtoGtObjectParser.JSON_TYPES>();

}
