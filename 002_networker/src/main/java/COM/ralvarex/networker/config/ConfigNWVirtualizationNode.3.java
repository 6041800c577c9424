package COM.ralvarex.networker.config;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.I18N;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigNWVirtualizationNode extends NetWorkerResourceNode {

	
	protected boolean resourceEditorMeta = false;
	protected GtObject originalMeta = null;

	public GtAttrList environment;

	private HashMap<String, Integer> vmCountMap = new HashMap<String, Integer>();

	private HashMap selectionMap = new HashMap<>();

	private Map<String, Map<String, List<String>>> selectionsPoliciesMap;

	// Count variables for populating vmCountMap
	private int allVMs = 0;
	private int protectedVMs = 0;
	private int unprotectedVMs = 0;
	private int overProtectedVMs = 0;
	private int cannotProtectVMs = 0;

	private boolean clickAction = false;

	/**
	 * Walks the environment tree depth first and adds one row per "vm" node. Container nodes only
	 * set their level's name, and the strings are passed by value, so a name set in one subtree
	 * never reaches its siblings. Counters add to the fields, so callers reset them first.
	 */
	public void buildTableInstanceInfo(GtObjectList clientData, GtValueList rowList, GtAttrList current,
			String virtualCenter, String dataCenter, String cluster, String esxServer, String filter) {
		// One of "node_object_type" or "object_type" must be present, and "name" and "path" must
		// be present too.
		GtValue typeValue = current.getSingleValueForAttr("node_object_type");
		if (typeValue == null) {
			typeValue = current.getSingleValueForAttr("object_type");
		}
		String type = typeValue.getStringValue();
		String name = current.getSingleValueForAttr("name").getStringValue();
		if (type.equals("virtualcenter")) {
			virtualCenter = name;
		} else if (type.equals("datacenter")) {
			dataCenter = name;
		} else if (type.equals("cluster")) {
			cluster = name;
		} else if (type.equals("host")) {
			esxServer = name;
		} else if (type.equals("vm")) {
			GtAttrList attrList = new GtAttrList();
			attrList.addAttr(new GtAttr("object_type", new GtValue(type)));
			if (virtualCenter != null)
				attrList.addAttr(new GtAttr("virtualcenter", new GtValue(virtualCenter)));
			if (dataCenter != null)
				attrList.addAttr(new GtAttr("datacenter", new GtValue(dataCenter)));
			if (cluster != null)
				attrList.addAttr(new GtAttr("cluster", new GtValue(cluster)));
			if (esxServer != null)
				attrList.addAttr(new GtAttr("host", new GtValue(esxServer)));
			attrList.addAttr(new GtAttr("vm", new GtValue(name)));
			attrList.addAttr(new GtAttr("path", new GtValue(current.getSingleValueForAttr("path").getStringValue())));

			addNotNullAttr(current, attrList, "group");
			GtValueList selectionValueList = attrList.getValueListForAttr("group");
			if (selectionValueList != null && selectionValueList.size() > 0) {
				GtValueList policyValueList = null;
				GtValueList actionSequenceValueList = null;
				for (int i = 0; i < selectionValueList.size(); i++) {
					GtValue eachSelection = (GtValue) selectionValueList.get(i);
					// Relies on selectionsPoliciesMap having been loaded by
					// getDetailsInstanceObject.
					Map<String, List<String>> policyMap = selectionsPoliciesMap.get(eachSelection.getStringValue());
					if (policyMap != null) {
						Object[] policyKeys = policyMap.keySet().toArray();
						for (int j = 0; j < policyKeys.length; j++) {
							if (policyValueList == null) {
								policyValueList = new GtValueList();
							}
							String eachPolicy = (String) policyKeys[j];
							GtValue policyValue = new GtValue(eachPolicy);
							// A policy reached through several groups is listed only once.
							if (!policyValueList.contains(policyValue)) {
								policyValueList.add(policyValue);
							}

							List<String> actionSequences = policyMap.get(eachPolicy);
							if (actionSequences != null && actionSequences.size() > 0) {
								if (actionSequenceValueList == null) {
									actionSequenceValueList = new GtValueList();
								}
								for (int k = 0; k < actionSequences.size(); k++) {
									String eachActionSequence = actionSequences.get(k);
									// The workflow display value is built from both the workflow
									// and its policy.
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
				// "policy" and "workflow" are only added when at least one group maps to a known
				// policy.
				if (policyValueList != null && policyValueList.size() > 0) {
					GtAttr policyAttr = new GtAttr("policy");
					policyAttr.addValueList(policyValueList);
					attrList.add(policyAttr);
				}
				if (actionSequenceValueList != null && actionSequenceValueList.size() > 0) {
					GtAttr actionSequenceAttr = new GtAttr("workflow");
					actionSequenceAttr.addValueList(actionSequenceValueList);
					attrList.add(actionSequenceAttr);
				}
			}
			addNotNullAttr(current, attrList, "protected_containers");
			addNotNullAttr(current, attrList, "vmdk");
			addNotNullAttr(current, attrList, "policyvba_protected_by");
			addNotNullAttr(current, attrList, "name");
			addNotNullAttr(current, attrList, "moref-id");
			addNotNullAttr(current, attrList, "uuid");
			addNotNullAttr(current, attrList, "type");
			addNotNullAttr(current, attrList, "node_object_subtype");

			addNotNullAttr(current, attrList, "node_id");

			// For finding the number of Unprotected, Protected,
			// OverProtected and Cannot
			// be protected VMs
			GtAttr subTypeAttr = current.getAttr("node_object_subtype");
			GtAttr selectionsAttr = current.getAttr("group");

			

			// Classification: any subtype means cannot be protected, whatever its groups.
			// Otherwise any group means protected, and more than one group also counts as
			// over-protected. A VM in 2 groups adds 1 to protectedVMs and 1 to overProtectedVMs.
			if (subTypeAttr == null) {
				// Normal cases
				if (selectionsAttr != null) {
					GtValueList selectionsValueList = selectionsAttr.getValueList();
					int numberofSelectionsProtecting = selectionsValueList.size();
					protectedVMs++;
					if (numberofSelectionsProtecting > 1) {
						overProtectedVMs++;
					}
				} else {
					unprotectedVMs++;
				}
			} else {
				cannotProtectVMs++;
			}

			// The counters are updated before filtering, so they cover every VM while rowList
			// holds only the rows that pass the filter. A null filter keeps every row.
			if (filter == null || addFilteredRow(filter, attrList)) {
				rowList.add(new GtValue(attrList));
			}

			// Counts every VM, used for the total count of VMs
			allVMs++;
		}
		
		// Every child inherits the context names set so far, including any set by this node.
		GtValueList children = current.getValueListForAttr("children");
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				// children inherit the parent references
				buildTableInstanceInfo(clientData, rowList, children.valueAt(i).getAttrListValue(), virtualCenter,
						dataCenter,
						cluster,
						esxServer,
						filter);
			}
		}

	}

	/**
	 * Filters are matched by substring and the first matching branch wins, so this order decides
	 * the result when the filter holds more than one view constant. An unknown filter keeps the
	 * row.
	 */
	private boolean addFilteredRow(String filter, GtAttrList attrList) {

		GtAttr policyAttr = attrList.getAttr("group");
		boolean returnValue = false;
		GtValue subType = attrList.getSingleValueForAttr("node_object_subtype");
		if (filter.indexOf(NetWorkerConstants.GTV_VCENTER_VIEW_UNPROTECTED) != -1) {
			if (policyAttr == null && subType == null) {
				returnValue = true;
			}
		} else if (filter.indexOf(NetWorkerConstants.GTV_VCENTER_VIEW_PROTECTED) != -1) {
			if (policyAttr != null && subType == null) {
				returnValue = true;
			}
		} else if (filter.indexOf(NetWorkerConstants.GTV_VCENTER_VIEW_OVERPROTECTED) != -1) {
			// Over-protected uses the same test as the counters: more than one "group" value on a
			// VM with no subtype.
			if (policyAttr != null && subType == null) {
				GtValueList policyValueList = policyAttr.getValueList();
				if (policyValueList != null && policyValueList.size() > 1) {
					returnValue = true;
				}
			}
		} else if (filter.indexOf(NetWorkerConstants.GTV_VCENTER_VIEW_CANNOTBEPROTECTED) != -1) {
			if (subType != null) {
				returnValue = true;
			}
		} else
			returnValue = true;

		return returnValue;
	}

	@Override
	public GtObject getDetailsInstanceObject() {
		// The counters accumulate across calls, so they are reset before each rebuild. Otherwise
		// refreshes would add up.
		this.allVMs = 0;
		this.objectCount = 0;
		this.protectedVMs = 0;
		this.unprotectedVMs = 0;
		this.overProtectedVMs = 0;
		this
				.cannotProtectVMs = 0;
		
		ConfigNWVirtualizationTopNode topNode = this.getTopNode(this);
		String filter = topNode.filter;
		
		try {
			selectionsPoliciesMap = this.getSelectionsPoliciesMap();
		} catch (Exception e) {
			
		}

		// Without a panel the map view is assumed.
		boolean inMapView = true;
		if (this.getPanel() != null) {
			this.pickCardBasedOnViewType();
			inMapView = inMapView();
		} 
		GtObject obj = new GtObject();
		if (inMapView) {
			this.selectionMap.clear();
			GtAttr attr = new GtAttr("map_display", 9);
			GtAttrList attrList = new GtAttrList();
			GtValueList nodeList = new GtValueList();
			GtValueList edgeList = new GtValueList();
			buildMapInstanceInfo(nodeList, edgeList, environment, 1, null, filter);
			fillInPolicyASSelectionInfoForMapData(nodeList, edgeList);
			GtAttr nodeAttr = new GtAttr("node_list", 9);
			if (nodeList != null && nodeList.size() > 0) {
				nodeAttr.addValueList(nodeList);
				attrList.addAttr(nodeAttr);
			}

			GtAttr edgeAttr = new GtAttr("edge_list", 9);
			if (edgeList != null && edgeList.size() > 0) {
				edgeAttr.addValueList(edgeList);
				attrList.addAttr(edgeAttr);
			} else if ((nodeList != null) && (nodeList.size() == 1)) {
				// Node List has only virtual center
				String nodeType = nodeList.valueAt(0).getAttrListValue().getSingleValueForAttr("node_object_type")
						.getStringValue();
				// Only the virtual center node and no edges means there is nothing to draw, so the
				// node list is dropped.
				if (nodeType.equals("virtualcenter")) {
					// Disabling nothing to show
					attrList.removeAttr("node_list");
				}
			}

			if (filter != null) {
				attrList.addAttr(this.getFilterAttr(filter));
			}

			if (topNode.overViewFilter != null) {
				GtAttr overviewFilterAttr = new GtAttr("overview_filter");
				overviewFilterAttr.setType(9);
				overviewFilterAttr.addValue(new GtValue(topNode.overViewFilter));
				attrList.addAttr(overviewFilterAttr);
			}

			attr.addValue(new GtValue(attrList));
			obj.addAttr(attr);
		} else {
			GtAttr attr = new GtAttr("table_display", 9);
			GtObjectList res = this.getClientList();
			GtValueList rowList = new GtValueList();
			String virtualCenter = null, dataCenter = null, cluster = null;
			ConfigNWVirtualizationNode parent = null;
			// Seeds the context from ancestors up to the first one that is not this class. Host is
			// not collected here and starts as null.
			for (NavigationNode node = getParent(); node != null && node instanceof ConfigNWVirtualizationNode; node = node
					.getParent()) {
				parent = (ConfigNWVirtualizationNode) node;
				String type = parent.environment.getSingleValueForAttr("object_type").getStringValue();
				String name = parent.environment.getSingleValueForAttr("name").getStringValue();
				if (type.equals("virtualcenter"))
					virtualCenter = name;
				else if (type.equals("datacenter"))
					dataCenter = name;
				else if (type.equals("cluster")) {
					cluster = name;
				}
			}
			if (res != null) {
				buildTableInstanceInfo(res, rowList, environment, virtualCenter, dataCenter, cluster, null, filter);
			}

			// objectCount is the filtered row count shown in the title, unlike allVMs.
			this.objectCount = rowList.size();
			// With a single virtual center, every row gets that center's "sel_name" as its
			// "virtualcenter" value.
			if (!topNode.multiVirtualCenters) {
				GtValue val = topNode.environment.getSingleValueForAttr("sel_name");
				if (val != null) {
					for (GtValue row : rowList) {
						GtAttrList attrList = row.getAttrListValue();
						attrList.addAttr(new GtAttr("virtualcenter", val));
					}
				}
			}

			attr.addValueList(rowList);
			obj.addAttr(attr);
		}

		// Counts are published only after the view is built, because building fills the counters.
		vmCountMap.put(NetWorkerConstants.GTV_VCENTER_VIEW_ALL, this.allVMs);
		vmCountMap.put(NetWorkerConstants.GTV_VCENTER_VIEW_PROTECTED, this.protectedVMs);
		vmCountMap.put(NetWorkerConstants.GTV_VCENTER_VIEW_UNPROTECTED, this.unprotectedVMs);
		vmCountMap.put(NetWorkerConstants.GTV_VCENTER_VIEW_OVERPROTECTED, this.overProtectedVMs);
		vmCountMap.put(NetWorkerConstants.GTV_VCENTER_VIEW_CANNOTBEPROTECTED, this.cannotProtectVMs);

		// Must follow setting objectCount, since the title shows it.
		this.refreshTitleComponents();

		return obj;
	}

	@Override
	public void displayObject() {
		// Skipped while clickAction is set.
		if (this.getPanel() != null && !this.clickAction) {
			super.displayObject(this.getDetailsInstanceObject(), "table_display", "vm");
		}
	}

	@Override
	public GtObject getResourceEditorMetaAndInstance(String actionName, GtObjectList reInstance) throws Exception {
		GtObject dialogMeta = null;
		if (actionName.equals("create_resource")) {
			// The flag is true only while the create meta is retrieved.
			resourceEditorMeta = true;
			dialogMeta = retrieveResourceMeta(true, getResourceType(), 3, reInstance);
			resourceEditorMeta = false;
		} else {
			showList = null; // refresh list;
			meta = super.getDetailsMetaInfo();
			// originalMeta keeps an unaltered copy. Only dialogMeta loses its table display.
			originalMeta = meta.makeCopy();
			dialogMeta = meta.makeCopy();
			Util.removeTableDisplayFromMeta(dialogMeta);

			GtObject instanceData = getResourceInstanceObject(getResourceType(), getShowList());
			if (instanceData != null)
				reInstance.addElement(instanceData);
		}
		return dialogMeta;
	}

	/**
	 * Returns null when no attribute is selected. In table view with no row selected, the list
	 * comes back without "physical host".
	 */
	protected GtAttrList getIntialCreateAttrs() {
		this.identifySelectedResource();

		if (attrNameSelected != null && attrNameSelected.length > 0 && attrNameSelected[0] != null) {

			GtAttrList attrList = new GtAttrList();
			attrList.addAttr(attrNameSelected[0]);
			attrList.addAttr(new GtAttr("virtual client", new GtValue(true)));
			String physicalHost = null;
			if (this.inMapView()) {
				GtAttrList selected = this.getSelectedNode();

				GtAttrList mapData = this.getPanel().getAttr("map_display").getValueList().valueAt(0)
						.getAttrListValue();

				// For a VM the host is its direct parent in the map. For other nodes it is two
				// edges up.
				if (selected != null && selected.getSingleValueForAttr("object_type").getStringValue().equals("vm")) {
					String id = selected.getSingleValueForAttr("node_id").getStringValue();
					String parentid = getParentNodeId(id, mapData.getValueListForAttr("edge_list"));
					GtAttrList contents = getNodeContents(parentid, mapData.getValueListForAttr("node_list"));
					if (contents != null) {
						physicalHost = contents.getSingleValueForAttr("name").getStringValue();
					}
				} else {
					String id = null;
					if (selected != null) {
						id = selected.getSingleValueForAttr("node_id").getStringValue();
					}
					// With nothing selected the id is null, no edge matches, and physical host
					// ends as null.
					String parentid = getParentNodeId(id, mapData.getValueListForAttr("edge_list"));
					parentid = getParentNodeId(parentid, mapData.getValueListForAttr("edge_list"));
					GtAttrList contents = getNodeContents(parentid, mapData.getValueListForAttr("node_list"));
					if (contents != null) {
						physicalHost = contents.getSingleValueForAttr("name").getStringValue();
					}
				}
			} else {
				GtAttr attr = this.getPanel().getSelection("table_display");
				if (attr != null && attr.getValueList() != null && attr.getValueList().size() > 0) {
					GtAttrList selected = attr.getValueList().valueAt(0).getAttrListValue();
					physicalHost = selected.getSingleValueForAttr("host").getStringValue();
				} else
					return attrList;

			}
			attrList.addAttr(new GtAttr("physical host", new GtValue(physicalHost)));
			return attrList;
		}
		return null;
	}

	/**
	 * Linear scan, first match wins. Returns null when no node has that id. Every node needs a
	 * "node_id".
	 */
	public GtAttrList getNodeContents(String nodeId, GtValueList nodeList) {
		for (int i = 0; i < nodeList.size(); i++) {
			GtAttrList attrList = nodeList.valueAt(i).getAttrListValue();
			if (attrList.getSingleValueForAttr("node_id").getStringValue().equals(nodeId)) {
				return attrList;
			}
		}
		return null;
	}

	/**
	 * Returns the source of the first edge that targets nodeId, or null if there is none.
	 */
	public String getParentNodeId(String nodeId, GtValueList edgeList) {
		for (int i = 0; i < edgeList.size(); i++) {
			GtAttrList attrList = edgeList.valueAt(i).getAttrListValue();
			if (attrList.getSingleValueForAttr("target_node").getStringValue().equals(nodeId)) {
				return attrList.getSingleValueForAttr("source_node").getStringValue();
			}
		}
		return null;
	}

	@Override
	public String getNodeName() {
		return environment.getSingleValueForAttr("name").getStringValue();
	}

	@Override
	public String getDetailsTitle() {

		ConfigNWVirtualizationTopNode topNode = this.getTopNode(this);

		String displayType = null;
		String type = environment.getSingleValueForAttr("object_type").getStringValue();
		if (type.equals("datacenter")) {

			displayType = I18N.JI18N(67635, "Data Center");

		} else if (type.equals("cluster")) {

			displayType = I18N.JI18N(67636, "Cluster");

		} else if (type.equals("host")) {

			displayType = I18N.JI18N(16589, "Host");

		} else if (type.equals("virtualcenter")) {

			displayType = I18N.JI18N(67634, "Virtual Center");

		} else if (type.equals("folder")) {

			displayType = I18N.JI18N(16971, "Folder");

		} else if (type.equals("resource-pool")) {

			displayType = I18N.JI18N(106039, "Resource Pool");

		} else if (type.equals("virtual-app")) {

			displayType = I18N.JI18N(106040, "Virtual Application");

		} else if (type.equals("vm-template")) {

			displayType = I18N.JI18N(106041, "VM Template");

		}
		// The title also reads "Refreshing..." while the top node refreshes.
		if (!topNode.refreshingInProcess) {
			return displayType + ": " + getNodeName() + " (" + this.objectCount + ")";
		} else {
			return displayType + ": " + getNodeName() + " (" + this.objectCount + ")" + " Refreshing...";
		}
	}

	@Override
	public String getPreferencesKey() {
		String type = environment.getSingleValueForAttr("object_type").getStringValue();
		return "ConfigNWVirtualizationNode" + "/" + type;
	}

	@Override
	public String getClosedIcon() {
		String type = environment.getSingleValueForAttr("object_type").getStringValue();
		if (type.equals("datacenter"))
			return "i_tree_vdatacenter_16";
		else if (type.equals("cluster")) {
			return "i_tree_cluster_16";
		} else if (type.equals("host"))
			return "i_tree_esx_16";
		else if (type.equals("virtualcenter"))
			return getVCIcon();
		else if (type.equals("folder"))
			return "i_tree_virtfolder_16";
		else if (type.equals("resource-pool"))
			return "i_tree_virtresourcepool_16";
		else if (type.equals("virtual-app"))
			return "i_tree_vapp_16";
		else
			return "i_tree_virtfolder_16";
	}

	protected String getVCIcon() {
		if (hasAutoDiscoveryFailed(environment))
			return "i_tree_virtualcenterF_16";
		else
			return "i_tree_virtualcenter_16";
	}

	/**
	 * Failure is reported only when the status is idle and the trimmed last message is non-empty
	 * and is neither of the two success texts, compared ignoring case. A missing status or message
	 * never counts as failure.
	 */
	protected static boolean hasAutoDiscoveryFailed(GtAttrList attrList) {
		GtValue lastMesage = attrList.getSingleValueForAttr("last message");
		GtValue status = attrList.getSingleValueForAttr("status");
		if (status != null && status.getStringValue().equalsIgnoreCase("idle")) {
			if (lastMesage != null) {
				String message = lastMesage.getStringValue().trim();
				if (message.length() > 0 && !message.equalsIgnoreCase("Successful")
						&& !message.equalsIgnoreCase("Skip based on schedule"))
					return true;
			}
		}
		return false;
	}

	@Override
	public Class[] getNodeActionClasses() {
		Class[] classes = new Class[5];
		if (NetWorkerUtil.isNW91(this.getServiceProvider()) && !NetWorkerUtil.isNW9050(this.getServiceProvider())) {
			classes = new Class[6];
		}
		classes[0] = TableGtAttrDisplay.ChooseColumnsAction.class;
		classes[1] = ConfigNWVirtualizationTopNode.VRefreshAction.class;
		classes[2] = AddVCenterAction.class;
		classes[3] = ModifyVCenterAction.class;
		classes[4] = DeleteVCenterAction.class;
		if (NetWorkerUtil.isNW91(this.getServiceProvider())) {
			classes[5] = InstallVcenterPluginAction.class;
		}
		return classes;
	}

}
