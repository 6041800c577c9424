package COM.ralvarex.networker.protection;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.config.ConfigNWVirtualizationTopNode;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.JSONtoGtObjectParser;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProtectionNWSelectionNode extends NetWorkerResourceNode 
{
	protected static final String DATE_EXCEPTION = 
			I18N.JI18N(152779, "Start Date should be lesser than End Date");

	private static final List<Boolean> ALL_PROTECTION_GROUPS = Arrays.asList(false, true, true, true, true, true, true, true, true, true, true, false, false, true, true, false, true);
	private static final List<Boolean> VMDISK_PROTECTION_GROUPS = Arrays.asList(false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, true);
	private static final List<Boolean> VM_PROTECTION_GROUPS = Arrays.asList(true, true, true, true, true, true, true, true, true, true, true, false, false, true, true, false, false);
	private static final List<Boolean> NO_PROTECTION_GROUPS = Arrays.asList(false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false);

	public static final HashMap<String, JSONtoGtObjectParser.JSON_TYPES> JSON_TYPES_MAP = new HashMap<String, JSONtoGtObjectParser.JSON_TYPES>();
	
	private ConfigNWVirtualizationTopNode virtualizationNode;

	private GtAttr policyActionSeqAttr;
	
	private GtValueList vCenterDomainList;
	
	private Map<String, String> ruleResIdMap = new HashMap<String, String>();
	
	@Override
	public void launchResourceEditor(BasicGtAction editorListener, String operation, GtAttrList initialValues, boolean isCopyAction)
	
	{
		// The rest of this method reads the editor dialog's instance and panel, so the base editor
		// is launched first.
		super.launchResourceEditor(editorListener, operation, initialValues, isCopyAction);
		Map<String, GtAttrList> vCenterMap = getvCenterMap();
		
		// vCenterDomainList is only set during a copy launch. Until then, the vCenter view is not
		// refreshed here.
		if(vCenterDomainList != null)
		{
			intializeVirtualizationTopNode();
			virtualizationNode.refreshvCenterView(vCenterDomainList, vCenterMap);
		}
		
		GtObject instanceObject = getResourceEditorDialog().getInstance();
		GtAttrList instanceAttrList = instanceObject.getAttrList();
		
		// A copy is kept because a copy action later removes "policy_workflow" from the instance.
		// The copy still drives the action check and the read-only decision.
		GtAttr actionSeqAttr = instanceAttrList.getAttr("policy_workflow");
		if(actionSeqAttr != null)
			policyActionSeqAttr = actionSeqAttr.makeCopy();
		else
			policyActionSeqAttr = null;
		
		GtObjectPanel panel = getResourceEditorDialog().getPanel();
		
		// Copying an existing group goes through create_resource with isCopyAction set. It is
		// handled like an edit so that the source group's values are shown.
		if(operation.equals("edit_resource") || (operation.equals("create_resource") && isCopyAction))
		{
			if(NetWorkerUtil.isNW93(getServiceProvider()))
			{
				enableCompFor93(true);
			}
			// Edit and copy both expect "group_type" to be present in the instance.
			String selectionType = instanceAttrList.getSingleValueForAttr("group_type").getStringValue();
			if(!isCopyAction)
			{
				// The group type is fixed when editing but can be changed on a copy.
				panel.setReadOnlyState(true, "group_type");
			}
			if (selectionType.equals("dynamic client"))
			{
				
				panel.showCard("work_items_panel", "dynamic_client_panel");
			}
			else if (selectionType.equals("query"))
			{
				panel.showCard("work_items_panel", "query_panel");
				if(isCopyAction)
				{
					long start = getHours(instanceObject.getAttrList().findAttr("date_previous_interval"), instanceObject.getAttrList().findAttr("date_previous_units"), true);
					long end = getHours(instanceObject.getAttrList().findAttr("date_end_interval"), instanceObject.getAttrList().findAttr("date_end_units"), true);
					// For a copied query, the date range is checked up front. An error is shown
					// when the end value exceeds the start value.
					if(end > start)
					{
						GtAttrList al = new GtAttrList();
						al.addAttr(new GtAttr("text", new GtValue(DATE_EXCEPTION)));
						panel.updateMeta(new GtAttr("exception", new GtValue(al)));
					}
				}
			}
			else if (selectionType.equals("saveset-id"))	
			{
				
				panel.showCard("work_items_panel", "saveset_panel");
			}
			else if (selectionType.equals("nasdevice"))	
			{
				
				panel.showCard("work_items_panel", "nasdevice_panel");
			}
			else if (selectionType.equals("vmware"))	
			{
				panel.showCard("work_items_panel", "vmware_panel");
				GtValue domainValue = instanceAttrList.getSingleValueForAttr("work item subtype");
				// Backup optimization is shown only for "All" groups on NW91 or later, excluding
				// NW9050.
				if (NetWorkerUtil.isNW91(getServiceProvider()) && !NetWorkerUtil.isNW9050(getServiceProvider()) && domainValue.getStringValue().equals("All"))
				{
					{
						panel.setFlagForAttrInPanel("backup_optimization", "invisible", false);	// visible on edit panel
					}
				}

				if (NetWorkerUtil.isNW93(getServiceProvider()) && domainValue.getStringValue().equals("All"))
				{
					panel.setFlagForAttrInPanel("dynamic_association", "invisible", false);	// visible on edit panel
					
					enableCompFor93(false);
					if(operation.equals("edit_resource") && isCopyAction)
					{
						panel.setValueForAttrInPanel("dynamic_association", new GtValue(true));
					}
				}
				if(policyActionSeqAttr != null)
				{
					try {
						GtAttr policyActionSeqAttr = this.policyActionSeqAttr;
						boolean containsAction = containsAction(GtAttr.firstStringValue(this.policyActionSeqAttr));
						if(containsAction)
						{
							// When editing, a workflow with actions becomes read-only for every
							// subtype except "All". On copy, the workflow is dropped from the
							// instance instead.
							if(!isCopyAction)
							{
								if(!domainValue.getStringValue().equals("All"))
								{
									GtAttr flagsAttr = new GtAttr("flags", new GtValue("ro"));
									GtAttrList al = new GtAttrList();
									al.addAttr(flagsAttr);	// read only for non all groups
									getResourceEditorDialog().getPanel().updateMeta(new GtAttr("policy_workflow", new GtValue(al)));
								}
							}
							else
								instanceAttrList.removeAttr("policy_workflow");
						}
					} catch (Exception e) {}
				}
				GtAttr displayDomainAttr = new GtAttr("display_domain", domainValue);
				GtAttr domainAttr = new GtAttr("domain", domainValue);
				GtAttrList al = new GtAttrList();
				al.addAttr(displayDomainAttr);
				al.addAttr(domainAttr);
				panel.updateMeta(new GtAttr("work item subtype", new GtValue(al)));

				al = new GtAttrList();
				GtAttr disableNodeTypesAttr = new GtAttr("is cb enabled", 5);
				// The four flag lists have the same length and are sent position by position as
				// "is cb enabled" values. Keep their positions aligned when adding or changing an
				// entry.
				List<Boolean> disableNodeTypes = VM_PROTECTION_GROUPS;
				GtValue disableAllNodesValue = instanceAttrList.getSingleValueForAttr("work items disabled");
				// A disabled group overrides the VMDK and "All" choices, so every flag is false. A
				// notice naming the group, its VBA and its workflow is also shown.
				if(disableAllNodesValue != null && disableAllNodesValue.getStringValue().equalsIgnoreCase("Yes"))
				{
					disableNodeTypes = NO_PROTECTION_GROUPS;
					String groupName = instanceAttrList.getSingleValueForAttr("name").getStringValue();
					String policyActionSeqName = instanceAttrList.getSingleValueForAttr("policy_workflow").getStringValue();
					String vbaName = getVBAName(policyActionSeqName);
					String[] strs = {groupName, vbaName, policyActionSeqName};
					String s = GstMessageFormat.format(I18N.JI18N(142064, "Group {0} is disabled. Run cross sync 'nsrim -X -S -h {1}' manually" +
							" or it \n will be run when policy/workflow '{2}' is run."), strs);
					GtAttr vCenterCommentTextAttr = new GtAttr("text", new GtValue(s));
					GtAttrList vCenterCommentAl = new GtAttrList();
					vCenterCommentAl.addAttr(vCenterCommentTextAttr);
					panel.updateMeta(new GtAttr("info_vcenter_comment", new GtValue(vCenterCommentAl)));
				}
				else if(domainValue.getStringValue().equals("VMDK"))
				{
					disableNodeTypes = VMDISK_PROTECTION_GROUPS;
				}
				else if(domainValue.getStringValue().equals("All"))
				{
					disableNodeTypes = ALL_PROTECTION_GROUPS;
				}
				for(int i = 0 ; i < disableNodeTypes.size(); i++)
				{
					disableNodeTypesAttr.addValue(new GtValue(disableNodeTypes.get(i).booleanValue()));
				}
				al.add(disableNodeTypesAttr);
				panel.updateMeta(new GtAttr("browse_vcenter", new GtValue(al)));
				String rootNode = null;
				GtValueList workItemList = instanceAttrList.getValueListForAttr("work items");
				// Values passed in by the caller take precedence over the instance's stored work
				// items.
				if(initialValues != null)
					workItemList = initialValues.getValueListForAttr("work items");
				List<String> morefIds = new ArrayList<String>();
				List<String> morefIdsAndPaths = new ArrayList<String>();
				List<String> uuIds = new ArrayList<String>();
				String vCenter = null;
				if(workItemList != null)
				{
					for(int j = 0 ; j < workItemList.size(); j++)
					{
						String workItemValue = workItemList.valueAt(j).getStringValue();
						// Each work item is a JSON string. When several carry "vcenter_name", the
						// last one wins.
						GtObject workItem = JSONtoGtObjectParser.jsonToGtObject(workItemValue, JSON_TYPES_MAP);
						GtValue vCenterValue = workItem.getAttrList().getSingleValueForAttr("vcenter_name");
						if(vCenterValue != null)
							vCenter = vCenterValue.getStringValue();
						GtValueList clientList = workItem.getAttrList().getValueListForAttr("clients");
						if(clientList != null)
						{
							for(int k = 0 ; k < clientList.size(); k++)
							{
								String type = clientList.valueAt(k).getAttrListValue().getSingleValueForAttr("type").getStringValue();
								if(type != null)
								{
									if(type.equals("VMDisk"))
									{
										GtValue vmMorefId = clientList.valueAt(k).getAttrListValue().getSingleValueForAttr("moref-id");
										if(domainValue.getStringValue().equals("All"))
										{
											GtValueList disks = clientList.valueAt(k).getAttrListValue().getValueListForAttr("disks");
											for(int l = 0 ; l < disks.size(); l++)
											{
												// Each disk of a VM is keyed as disk value +
												// "vm-morefid" + the VM's moref id. For example,
												// disk "d1" on moref "vm-42" gives
												// "d1vm-morefidvm-42". The bare disk value also goes
												// to uuIds for the retry.
												morefIds.add(disks.valueAt(l).getStringValue() + "vm-morefid" + vmMorefId.getStringValue());
												uuIds.add(disks.valueAt(l).getStringValue());
											}
										}
										else
										{
											GtValue value = clientList.valueAt(k).getAttrListValue().getSingleValueForAttr("filename");
											if(value != null)
											{
												morefIdsAndPaths.add(value.getStringValue() + "vm-morefid" + vmMorefId.getStringValue());
												morefIds.add(value.getStringValue());
											}
										}
									}
									else if(type.equals("VirtualMachine"))
									{
										GtValue value = clientList.valueAt(k).getAttrListValue().getSingleValueForAttr("moref-id");
										if(value != null)
											morefIds.add(value.getStringValue());
										value = clientList.valueAt(k).getAttrListValue().getSingleValueForAttr("uuid");
										if(value != null)
											uuIds.add(value.getStringValue());
									}
									else
									{
										GtValue moref = clientList.valueAt(k).getAttrListValue().getSingleValueForAttr("moref-id"); 
										GtValueList disks = clientList.valueAt(k).getAttrListValue().getValueListForAttr("disks");
										if(type.equals("VirtualMachine") && disks != null)
										{
											for(int l = 0 ; l < disks.size(); l++)
											{
												GtValue value = disks.valueAt(l).getAttrListValue().getSingleValueForAttr("uuid");
												if(value != null)
												{
													morefIds.add(value.getStringValue() + "vm-morefid" + moref.getStringValue());
													uuIds.add(value.getStringValue());
												}
											}
										}
										else if(moref != null)
										{
											// Other client types put their moref id in both lists,
											// so the uuid retry can still find them.
											morefIds.add(moref.getStringValue());
											uuIds.add(moref.getStringValue());
										}
									}
								}
							}
						}
					}
				}
				if(vCenterMap != null && vCenterMap.size() > 0)
				{
					// A stored vcenter only attaches its tree. Without one, a copy reloads the
					// vcenter choices, allows an empty value, and preselects the vcenter found in
					// the work items.
					GtValue vCenterValue = instanceObject.getAttrList().getSingleValueForAttr("vcenter");
					if(vCenterValue != null)
					{
						instanceObject.getAttrList().addAttr(new GtAttr("browse_vcenter", new GtValue(vCenterMap.get(vCenterValue.getStringValue()))));
					}
					else
					{
						GtValue keyValue = panel.getValue("vcenter");
						if(isCopyAction)
						{
							intializeVirtualizationTopNode();
							// This list is kept in the field, so later launches refresh the
							// vCenter view with it.
							vCenterDomainList = virtualizationNode.getVCenters();
							GtAttr vCenterDomianAttr = new GtAttr("domain", 9);
							vCenterDomianAttr.addValueList(vCenterDomainList);
							GtAttr vCenterDisplayDomainAttr = new GtAttr("display_domain", 9);
							vCenterDisplayDomainAttr.addValueList(vCenterDomainList);
							GtAttr flagsAttr = new GtAttr("flags", new GtValue("nullok"));
							al = new GtAttrList();
							al.addAttr(vCenterDomianAttr);
							al.addAttr(vCenterDisplayDomainAttr);
							al.addAttr(flagsAttr);
							panel.updateMeta(new GtAttr("vcenter", new GtValue(al)));
							if(vCenter != null)
							{
								keyValue = new GtValue(vCenter);
								instanceObject.getAttrList().addAttr(new GtAttr("vcenter", keyValue));
								panel.setAttr("vcenter", new GtAttr("vcenter", keyValue));
							}
						}
						if(keyValue != null)
						{
							String key = keyValue.toString();
							GtAttrList treeAttrList = (GtAttrList)vCenterMap.get(key);
							if(treeAttrList != null)
							{
								// The tree's "name" becomes the root used when building the
								// selection below.
								rootNode = treeAttrList.getSingleValueForAttr("name").getStringValue();
								panel.setAttr("browse_vcenter", new GtAttr("browse_vcenter", new GtValue(treeAttrList.makeCopy())));
								if(NetWorkerUtil.isNW93(getServiceProvider()) && domainValue.getStringValue().equals("All"))
								{
									disableComponent(panel, false, "preview_rule");
								}
							}
							if(operation.equals("edit_resource"))
							{
								// Once a group is saved, its vcenter cannot be changed.
								getResourceEditorDialog().getPanel().setReadOnlyState(Boolean.TRUE, "vcenter");	// group vcenter cannot be changed
							}
						}
					}
				}
				intializeVirtualizationTopNode();
				// When any VMDisk filename entries were collected, they are sent instead of
				// morefIds. The disk lookup then matches on "filename" + "vm-morefid" + VM moref.
				GtValueList paths = virtualizationNode.getSelectionPaths(vCenter, morefIdsAndPaths.size() > 0 ? morefIdsAndPaths : morefIds, domainValue.getStringValue());
				// The uuid retry runs only when no filename entries were collected, the moref
				// lookup resolved fewer paths than moref ids were sent, uuids exist, and the
				// subtype is "All".
				if(morefIdsAndPaths.size() == 0 && paths.size() != morefIds.size() && !uuIds.isEmpty() && domainValue.getStringValue().equals("All")) // if moref ids don't resolve all paths, retry with the uuids
				{
					paths = virtualizationNode.getSelectionPaths(vCenter, uuIds, domainValue.getStringValue());
				}
				if(paths != null && paths.size() > 0)
				{
					GtAttr setNodeSelectionAttr = getTreeAttr(paths, rootNode, "browse_vcenter", morefIds, uuIds);
					panel.setSelection("browse_vcenter", setNodeSelectionAttr.makeCopy());
				}
			}
			else if (selectionType.equals("client"))
			{
				
				// make remove button read only if work items are empty
				GtValueList workItemsList = instanceAttrList.getValueListForAttr("work items");
    			if(workItemsList == null || (workItemsList != null && workItemsList.size() < 1))
    				panel.setReadOnlyState(true, "removeclient_button");
			}
			
			updateRuleList();
			
			GtValue ruleAttr = instanceAttrList.getSingleValueForAttr("vproxy group rule");
			updateRuleListCombo(ruleResIdMap.keySet());
			String ruleName = null;
			if(ruleAttr != null)
			{
				// ruleResIdMap maps the rule name to a resource id, and the group stores the id.
				// The name is found by scanning the values and taking the first match. When
				// nothing matches, the combo is left blank.
				for(Map.Entry<String, String> entry : ruleResIdMap.entrySet())
				{
					if(entry.getValue().equals(ruleAttr.getStringValue()))
					{
						ruleName = entry.getKey();
						break;
					}
				}
			}
			if(ruleName != null)
				getResourceEditorDialog().getPanel().setValueForAttrInPanel("rule", new GtValue(ruleName));
			else
				getResourceEditorDialog().getPanel().setValueForAttrInPanel("rule", new GtValue(""));
		}
		else if (operation.equals("create_resource"))
		{
			// A new group has no work items yet, so removal is disabled. Maximum instances starts
			// at 1.
			panel.setReadOnlyState(true, "removeclient_button");
			panel.setValueForAttrInPanel("maximum instances", new GtValue(1));
			
			if(NetWorkerUtil.isNW93(getServiceProvider()))
				panel.setValueForAttrInPanel("dynamic_association", new GtValue(true));
			enableCompFor93(true);
		}
		
		GtValue periodValue = getResourceEditorDialog().getInstance().getAttrList().getSingleValueForAttr("period");
		if(periodValue != null)
		{
		    String period = periodValue.getStringValue();
		    // "up_to_now" has no end date, so the end interval and units are locked.
		    if(period != null && period.equals("up_to_now"))
		    {
		    	panel.setReadOnlyState(true, "date_end_interval");
		    	panel.setReadOnlyState(true, "date_end_units");
		    }
		}
		
		GtValue chooseDynamicClientValue = getResourceEditorDialog().getInstance().getAttrList().getSingleValueForAttr("choose_clients_radio_pane");
		if(chooseDynamicClientValue != null)
		{
			String chooseDynamicClient = chooseDynamicClientValue.getStringValue();
		    // When all clients are chosen, tags do not apply.
		    if(chooseDynamicClient != null && chooseDynamicClient.equals("Choose all clients"))
		    {
		    	panel.setReadOnlyState(true, "tag");
		    }
		}
		
	}

	/**
	 * Splits "policy/workflow" at the first slash. For example, "Gold/VMs" gives policy "Gold" and
	 * workflow "VMs". The method returns the first action's abvVbaName. It returns null when the
	 * name is null, when no action carries that value, or when the lookup throws.
	 */
	private String getVBAName(String policyActionSeqName) 
	{
		String vbaName = null;
		if(policyActionSeqName != null)
		{
			int index = policyActionSeqName.indexOf("/");
			String policyName = policyActionSeqName.substring(0, index);
			String actionSeqName = policyActionSeqName.substring(index + 1);
			try {
				DataProtectionPolicy policy = DataProtectionPolicy
						.getDataProtectionPolicy(getServiceProvider(), policyName);
				GtAttr actionsAttr = policy.getActions(actionSeqName);
				GtValueList actionsValueList = actionsAttr.getValueList();
				for (int i = 0; i < actionsValueList.size(); i++) 
				{
					GtValue eachActionValue = actionsValueList.valueAt(i);
					GtValue vbaValue = eachActionValue.getAttrListValue().getSingleValueForAttr("abvVbaName");
					if(vbaValue != null)
					{
						return vbaValue.getStringValue();
					}
				}
			}
			catch(Exception e) {}
		}
		return vbaName;
	}

	/**
	 * Returns true only when the workflow has at least one action. Lookup exceptions propagate to
	 * the caller.
	 */
	private boolean containsAction(String policyAtionSeqValue) throws Exception
	{
		String policyName = NetWorkerUtil.getPolicyNameFromPolicyWorkflowName(policyAtionSeqValue);
		String actionSeqName = NetWorkerUtil.getWorkflowNameFromPolicyWorkflowName(policyAtionSeqValue);
		DataProtectionPolicy dpPolicy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), policyName);
		GtAttr actionsAttr = dpPolicy.getActions(actionSeqName);
		GtValueList actionsValueList = actionsAttr.getValueList();
		if(actionsValueList != null && actionsValueList.size() > 0)
			return true;
		else
			return false;
	}

}
