package COM.ralvarex.networker.config;

import COM.ralvarex.comtsk.rap.RapResourceNewAction;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.components.GActionMenu;
import COM.ralvarex.gwt.components.mapping.GNode;
import COM.ralvarex.gwt.components.mapping.GNodeRenderer;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.protection.DataProtectionPolicy;
import COM.ralvarex.networker.protection.ProtectionNWSelectionNode;
import COM.ralvarex.networker.protection.ProtectionUtil;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Sort;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.swing.KeyStroke;

public class ConfigNWVirtualizationNode extends NetWorkerResourceNode {
	// environment attrlist
	public GtAttrList environment;
	public ConfigNWVirtualizationTopNode topNode;
	private Map<String, Map<String, List<String>>> selectionsPoliciesMap;
	private boolean clickAction = false;

	public static class SelectionNewAction extends RapResourceNewAction {
		private GtAttrList al; // Source GtAttrList

		public SelectionNewAction(GtAttrList al) {
			this.al = al;
		}

		public SelectionNewAction() {
			super(I18N.JI18N(133369, "New Group"), null, null, null, new MenuLocation(10L, 10L));// $JL-I18N$
		}

		public void performAction(ActionEvent e) {
			try {
				ConfigNWVirtualizationNode vNode = (ConfigNWVirtualizationNode) getSelection();
				if (vNode != null) {
					ProtectionNWSelectionNode protectionNWSelectionNode = vNode.getSelectionNode();
					// The editor works on the group node, not on the virtualization node.
					node = protectionNWSelectionNode;
					protectionNWSelectionNode.getDetailsMetaInfo();
				}
			} catch (Exception ex) {
			}
			// The editor is launched whether or not the group node was found.
			launchResourceEditor(null);
		}

		public KeyStroke getAccelerator() {
			return null;
		}
	}

	public static class RemoveSelectionAction extends BasicAction {
		private List<GtAttrList> vl; // Source vector of GtAttrList

		public RemoveSelectionAction(List<GtAttrList> vl) {
			super(I18N.JI18N(133373, "Remove From Group"), null, null, null, new MenuLocation(10L, 20L));// $JL-I18N$
			this.vl = vl;
		}

		public RemoveSelectionAction() {
			super(I18N.JI18N(133373, "Remove From Group"), null, null, null, new MenuLocation(10L, 10L));// $JL-I18N$
		}

		public void performAction(ActionEvent e) {
			try {
				ConfigNWVirtualizationNode vNode = (ConfigNWVirtualizationNode) this.getSelection();
				ProtectionNWSelectionNode selectionNode = vNode.getSelectionNode();
				if (null != selectionNode) {
					selectionNode.getDetailsMetaInfo();
				}
				// The dialog receives the nodes gathered when the menu was built.
				vNode.showRemovePolicyDialog(vNode, vl);
			} catch (Exception ex) {
				GwtDialog.exceptionDialog(getServiceProvider(), ex);
			}
		}
	}

	public class MappingClickGtAction extends BasicGtAction {
		public MappingClickGtAction() {
			super("click action", "map_display");// $JL-I18N$
		}

		public void gtActionPerformed(GtActionEvent e) {
			String command = e.getCommand();
			// right click on the mapping display
			if ("mapping_right_click".equals(command)) {
				BasicAction[] tmp = getMapActions();
				List<BasicAction> actions = new ArrayList<BasicAction>();
				for (int i = 0; i < tmp.length; i++)
					actions.add(tmp[i]);
				List<GNode> nodeList = (List<GNode>) e.getData();
				// The recover wizard is always in the menu, both for node clicks and for clicks on
				// empty space.
				LaunchRecoverWizardAction recoverWizard = new LaunchRecoverWizardAction();
				actions.add(recoverWizard);
				if ((nodeList != null) && (nodeList.size() > 0)) {
					List<GtAttrList> addToSelectionList = null;
					List<GtAttrList> removeSelectionList = null;
					List<GtAttrList> selectionPropertiesList = null;
					List<String> startPolicyList = null;
					Map<GtValue, List<GtAttrList>> startWithAdhocClientsMap = null;
					ProtectionNWSelectionNode protectionNWSelectionNode = getSelectionNode();
					// Assumes the selection manager holds at least one selected node.
					ConfigNWVirtualizationNode node = (ConfigNWVirtualizationNode) ConfigNWVirtualizationNode.this
							.getSelectionManager().getSelection()[0];
					for (int i = 0; i < nodeList.size(); i++) {
						GNode eachGNode = (GNode) nodeList.get(i);
						GtAttrList eachAl = eachGNode.getAttrList();
						String eachType = eachAl.getSingleValueForAttr("node_object_type").getStringValue();// $JL-I18N$
						GtAttr eachSubTypeAttr = eachAl.getAttr("node_object_subtype");// $JL-I18N$
						String eachSubType = null;
						// VM Disk related
						GtValue eachDiskModeValue = eachAl.getSingleValueForAttr("disk-mode");
						GtAttr selectionAttr = eachAl.getAttr("group");
						GtValue val = eachAl.getSingleValueForAttr("virtualcenter");

						// With several nodes selected, the last one carrying a virtualcenter value
						// sets the wizard's vCenter and UUID.
						if (val != null) {
							recoverWizard.setVCenterName(val.getStringValue());
							GtAttrList moreinfo = null;
							// The UUID comes from the VM's own more_info, but for a disk it comes
							// from the parent folder. The attribute name is "UUID" in the first
							// case and "uuid" in the second.
							if (eachType.equals("vm")) {
								moreinfo = eachAl.getSingleValueForAttr("more_info").getAttrListValue();
							} else if (eachType.equals("virtual-disk")) {
								moreinfo = eachGNode.getFolderParent().getAttrList();
							}
							// more info may be missing
							if (moreinfo != null) {
								if (eachType.equals("vm")) {
									recoverWizard.setVMUUID(moreinfo.getSingleValueForAttr("UUID").getStringValue());
								} else if (eachType.equals("virtual-disk")) {
									recoverWizard.setVMUUID(moreinfo.getSingleValueForAttr("uuid").getStringValue());
								}
							}
						}
						if (eachType.equals("group")) {
							if (selectionPropertiesList == null) {
								selectionPropertiesList = new ArrayList<GtAttrList>();
							}
							selectionPropertiesList.add(eachAl);
							// Group and policy nodes get only their own actions, never add, remove
							// or start-with-clients.
							continue;
						} else if (eachType.equals("policy")) {
							try {
								String name = eachAl.getSingleValueForAttr("name").getStringValue();
								GtAttr valForGroups = eachAl.getAttr("children");
								GtValueList valueList = valForGroups.getValueList();
								if (valueList != null && !valueList.isEmpty()) {
									Iterator iterator = valueList.iterator();
									while (iterator.hasNext()) {
										GtValue valueWorkflow = (GtValue) iterator.next();
										GtAttrList attrListWorkflow = valueWorkflow.getAttrListValue();
										GtValue workflowValue = attrListWorkflow.findSingleValueForAttr("workflow");
										DataProtectionPolicy policy = DataProtectionPolicy
												.getDataProtectionPolicy(ConfigNWVirtualizationNode.this.getServiceProvider(), name);
										String workflow = null;
										if (workflowValue != null)
											workflow = workflowValue.getStringValue();
										if (policy.isWorkflowStartable(ConfigNWVirtualizationNode.this.getServiceProvider(), workflow, true)) {
											if (startPolicyList == null) {
												startPolicyList = new ArrayList<>();
											}
											startPolicyList.add(name);
											// One startable workflow is enough, so a policy name
											// is added at most once per policy node.
											break;
										}
									}
								}
							} catch (Exception e1) {
							}
							continue;
						} else if (eachType.equals("vba") || eachType.equals("virtualcenter")) {
							// Skip add/remove to group for root node and vba node.
							continue;
						} else if (eachSubTypeAttr != null && (selectionAttr == null)) {
							// A node with a subtype is only handled here when it is in a group
							continue;
						}

						// Skip templates, disks below a subtyped folder and independent disks
						if (eachType.equals("vm-template")) {
							continue;
                        }else if (eachType.equals("virtual-disk")
								&& eachGNode
										.getFolderParent()
										.getNodeObjectSubType() != null) {
							// Disks whose parent folder carries a subtype are left out of group
							// actions.
							continue;
                        }else if (eachType.equals("virtual-disk") && eachType.equals("virtual-disk") 
										&& (eachDiskModeValue != null && 
										(eachDiskModeValue.equals(new GtValue(
												"independent_nonpersistent"))|| 
												eachDiskModeValue.equals(new GtValue(
														"independent_persistent"))))) {
							continue;
						}
						GtAttr protectedByAttr = eachAl.getAttr("policyvba_protected_by");// $JL-I18N$
						
						// Every node that reaches this point is offered Add To Group.
						if (eachSubType == null) {
							if (addToSelectionList == null)
								addToSelectionList = new ArrayList<GtAttrList>();
							addToSelectionList.add(eachAl);
						}
						if (selectionAttr != null) {
							// Remove From Group is offered only for a node that is in a group and
							// also has a protected-by attribute.
							if (protectedByAttr != null) {
								if (removeSelectionList == null)
									removeSelectionList = new ArrayList<GtAttrList>();
								removeSelectionList.add(eachAl);
							}
							GtValueList actionSequenceValueList = getActionSequences(selectionAttr.getValueList());
							if (actionSequenceValueList != null && actionSequenceValueList.size() > 0
									&& protectedByAttr != null) {
								GtValueList protectedByValueList = protectedByAttr.getValueList();
								if (protectedByValueList != null && protectedByValueList.size() > 0) {
									GtValueList actionSequenceValueListForStart = new GtValueList();
									// clickAction is true only while fillValidStartAS runs and is
									// lowered right after it returns.
									clickAction = true;
									ProtectionUtil.fillValidStartAS(ConfigNWVirtualizationNode.this.getServiceProvider(), serverName,
											protectedByValueList, protectionNWSelectionNode,
											actionSequenceValueListForStart);
									clickAction = false;
									for (int j = 0; j < actionSequenceValueListForStart.size(); j++) {
										GtValue actionSequencePolicy = (GtValue) actionSequenceValueListForStart
												.get(j);
										if (startWithAdhocClientsMap == null) {

											startWithAdhocClientsMap = new HashMap<>();
										}
										// The map is keyed by the workflow display value. A node
										// whose groups share several startable sequences is listed
										// under each of them, and a sequence gets one list holding
										// every selected node that can start it.
										List<GtAttrList> list = (List<GtAttrList>) startWithAdhocClientsMap
												.get(actionSequencePolicy);
										if (list == null) {
											list = new ArrayList<GtAttrList>();
											startWithAdhocClientsMap.put(actionSequencePolicy, list);
										}
										list.add(eachAl);
									}
								}
							}
						}
					}
					// New Group and group properties appear only when a group node is among the
					// clicked nodes.
					if (null != selectionPropertiesList) {
						actions.add(new SelectionNewAction());
						actions.add(new SelectionPropertiesAction(selectionPropertiesList));
					}
					if (null != startPolicyList) {
						ProtectionUtil.StartPolicy startPolicy = new ProtectionUtil.StartPolicy();
						startPolicy.setPolicyNameList(startPolicyList);
						actions.add(startPolicy);
					}

					if (null != addToSelectionList)
						actions.add(new AddToSelectionAction(addToSelectionList));
					if (null != removeSelectionList)
						actions.add(new RemoveSelectionAction(removeSelectionList));

					// This action instance comes from the root node and is shared between clicks,
					// so its map is either replaced or set to null here. Without the reset, a menu
					// would carry the previous click's start targets.
					VCenterStartWithAdhocClientsAction startWithAdhocClientsAction = (VCenterStartWithAdhocClientsAction) node
							.getRootNode()
							.getDetailsActionForNode(node.getClass(), VCenterStartWithAdhocClientsAction.class);
					if (startWithAdhocClientsMap != null && startWithAdhocClientsMap.size() > 0) {
						startWithAdhocClientsAction.vl = startWithAdhocClientsMap;
						actions.add(startWithAdhocClientsAction);
					} else {
						startWithAdhocClientsAction.vl = null;
					}
				} else {
					ConfigNWVirtualizationNode node = (ConfigNWVirtualizationNode) ConfigNWVirtualizationNode.this
							.getSelectionManager().getSelection()[0];
					// Walks up from the selected node until it reaches a virtualization or
					// virtualcenter node. The loop ends without a vCenter name when it runs out of
					// parents.
					while (node != null) {
						String type = node.environment.getSingleValueForAttr("object_type").getStringValue();// $JL-I18N$
						if (type.equals("virtualization")) {

							// A selection name wins; otherwise the first child's name is used.
							GtValue val = node.environment.getSingleValueForAttr("sel_name");
							// vcenters
							if (null != val) {
								recoverWizard.setVCenterName(val.getStringValue());
							} else {
								val = node.environment.getSingleValueForAttr("children");

								// virtualcenter

								if (null != val) {
									recoverWizard.setVCenterName(
											val.getAttrListValue().getSingleValueForAttr("name").getStringValue());
								}
							}
							break;
						} else if (type.equals("virtualcenter")) {
							recoverWizard
									.setVCenterName(node.environment.getSingleValueForAttr("name").getStringValue());
							break;
						}
						node = (ConfigNWVirtualizationNode) node.getParent();
					}
				}
				// Every action is enabled and bound to this node's selection manager and service
				// provider before it is shown.
				for (int i = 0; i < actions.size(); i++) {
					BasicAction a = (BasicAction) actions.get(i);
					a.setEnabled(true);
					a.setSelectionManager(ConfigNWVirtualizationNode.this.getSelectionManager());
					a.setServiceProvider(ConfigNWVirtualizationNode.this.getServiceProvider());
				}
				// Sort the actions into popup menu order
				BasicAction[] a = new BasicAction[actions.size()];
				a = (BasicAction[]) actions.toArray(a);
				// Orders the actions by their menu locations so the popup groups them
				// consistently.
				Sort.sort(a, BasicAction.SORT_POPUPMENU);
				GActionMenu.doProxyReplacement(a, true);
				e.respond(a);

			} else if (command.equals("overview_filter")) {
				ConfigNWVirtualizationNode node = (ConfigNWVirtualizationNode) ConfigNWVirtualizationNode.this
						.getSelectionManager().getSelection()[0];
				ConfigNWVirtualizationTopNode topNode = (ConfigNWVirtualizationTopNode) node.getTopNode(node);
				// The filter is stored on the top node so that every node under it sees the same
				// overview filter.
				topNode.overViewFilter = (GtAttrList) ((GtAttrList) e.getData());
			}
		}

		/**
		 * Collects the workflow display names for all policies bound to the given groups, each
		 * name once. For example, group g1 with policy P [w1, w2] and group g2 with P [w1] give
		 * two entries, (w1,P) and (w2,P). Returns null when the list is empty or no group maps to
		 * a policy with sequences.
		 */
		private GtValueList getActionSequences(GtValueList selectionValueList) {
			GtValueList actionSequenceValueList = null;
			if (selectionValueList != null && selectionValueList.size() > 0) {
				GtAttr policyAttr = null;
				GtValueList policyValueList = null;
				for (int i = 0; i < selectionValueList.size(); i++) {
					GtValue eachSelection = (GtValue) selectionValueList.get(i);
					// Keyed by group name; each value maps a policy name to its action sequence
					// names.
					Map<String, List<String>> policyMap = selectionsPoliciesMap.get(eachSelection.getStringValue());
					if (policyMap != null) {
						Object[] policyKeys = policyMap.keySet().toArray();
						for (int j = 0; j < policyKeys.length; j++) {
							if (policyValueList == null) {
								policyValueList = new GtValueList();
							}
							String eachPolicy = (String) policyKeys[j];
							GtValue policyValue = new GtValue(eachPolicy);
							if (!policyValueList.contains(policyValue)) {
								policyValueList.add(policyValue);
							}
							List<String> actionSequences = policyMap.get(eachPolicy);
							if (actionSequences != null && actionSequences.size() > 0) {
								if (actionSequenceValueList == null) {
									actionSequenceValueList = new GtValueList();
								}
								for (int k = 0; k < actionSequences.size(); k++) {
									String eachActionSequence = (String) actionSequences.get(k);
									GtValue actionSeqValue = new GtValue(NetWorkerUtil
											.getPolicyWorkflowDisplayName(eachActionSequence, eachPolicy));
									if (!actionSequenceValueList.contains(actionSeqValue)) {
										actionSequenceValueList.add(actionSeqValue);
									}
								}
							}
						}

					}
				}

				// add policy list
				if (policyValueList != null && policyValueList.size() > 0) {
					policyAttr = new GtAttr("policy");
					policyAttr.addValueList(policyValueList);
				}

				// add actionSequence list
				if (actionSequenceValueList != null && actionSequenceValueList.size() > 0) {
					GtAttr actionSequenceAttr = new GtAttr("workflow");
					actionSequenceAttr.addValueList(actionSequenceValueList);
				}
			}
			return actionSequenceValueList;
		}
	}

	/**
	 *This class is responsible for showing the tool tips for each node in the
	 * mapping view
	 */
	public class MappingToolTipGtAction extends BasicGtAction {
		public MappingToolTipGtAction() {
			super("tooltip action", "map_display"); // $JL-I18N$
		}

		public void gtActionPerformed(GtActionEvent e) {
			String command = e.getCommand();
			if (command.equals("mapping_node_tooltip")) {
				Object o = e.getData();
				GNode gnode = (GNode) o;
				GtAttrList al = gnode.getAttrList();
				GtAttr protectedContainers = al.getAttr("protected_containers");
				GtAttr selections = al.getAttr("group");
				// The tooltip is sent only when the node has protected containers or groups;
				// otherwise there is no response.
				if (protectedContainers != null || selections != null)
					e.respond(getVMToolTip(al.getSingleValueForAttr("name").getStringValue(), protectedContainers,
							selections));

			}
		}
	}

	/**
	 * This function fills the tool tip to be viewed by the customer.
	 * @param name name of the object
	 * @param protectedContainers list of containers that the object is being protected
	 * @param selections list o group names the the object is in
	 * @return returns the constructed tool tip
	 */
	public String getVMToolTip(String name, GtAttr protectedContainers, GtAttr selections) {
		StringBuilder tip = new StringBuilder();
		tip.append("<html><b>");
		tip.append(name);
		tip.append("</b>");
		GtValueList toolTipValueList = new GtValueList();
		if (protectedContainers != null) {
			GtValueList protectedContainersValueList = protectedContainers.getValueList();
			// Each value is wrapped in a "name" attribute so the table helper can render it under
			// the "name" column.
			for (int i = 0; i < protectedContainersValueList.size(); i++) {
				toolTipValueList.add(new GtValue(new GtAttr("name", (GtValue) protectedContainersValueList.get(i))));
			}
			tip.append("<hr><b>");
			tip.append("Protected Containers");
			tip.append("</b><br>");
			tip.append(GNodeRenderer.valueListToHtmlTable(toolTipValueList, "name", 8, false));
		}
		// A fresh list keeps the container rows out of the groups table.
		toolTipValueList = new GtValueList();
		if (selections != null) {
			GtValueList vbasValueList = selections.getValueList();
			for (int i = 0; i < vbasValueList.size(); i++) {
				toolTipValueList.add(new GtValue(new GtAttr("name", (GtValue) vbasValueList.get(i))));
			}
			tip.append("<hr><b>");
			tip.append("Groups");
			tip.append("</b><br>");
			tip.append(GNodeRenderer.valueListToHtmlTable(toolTipValueList, "name", 8, false));
		}
		tip.append("</html>");
		return tip.toString();
	}
}
