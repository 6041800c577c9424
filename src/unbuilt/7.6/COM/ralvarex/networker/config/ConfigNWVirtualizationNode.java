/*
 * Shows one level of a discovered virtualization hierarchy as a navigation node. The levels are
 * virtual center, data center, cluster and host, and each is held in the attribute list
 * `environment`; VMs are not tree nodes and appear only in the details panel. The static
 * `viewType`, shared by every instance, picks one of two views. The map view builds node and edge
 * lists by recursion over `environment` and then adds application, group and proxy-host nodes
 * taken from resource queries. The table view builds one row per VM, merged with each matching
 * client resource. The current map or table selection decides which resource actions are enabled
 * and which resource the create and edit dialogs act on. The nested actions send map commands
 * through the panel's "map_display" meta, start a native client found in the Windows registry, or
 * start auto-discovery monitoring.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.comtsk.rap.RapResourceCopyAction;
import COM.ralvarex.comtsk.rap.RapResourceDeleteAction;
import COM.ralvarex.comtsk.rap.RapResourceNewAction;
import COM.ralvarex.comtsk.rap.RapResourcePropertiesAction;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.GroupAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.gwt.components.GActionMenu;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.components.mapping.GNode;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;
import COM.ralvarex.util.Sort;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.KeyStroke;

/**
 * Each instance wraps one non-VM element of the discovery tree. Its children are built from the
 * nested "children" lists of that same data. `topNode` supplies the lookup tables vmToESX and
 * esxToCluster and the multiVirtualCenters flag, which all nodes of one tree share.
 */
public class ConfigNWVirtualizationNode
	extends ConfigNWClientNode
{
	/**
	 * Holds object_type, name, node_id and a "children" list of nested elements that have the same
	 * shape. Almost every method reads it, so it must be set before the node is displayed.
	 */
	public GtAttrList environment;
	/**
	 * Root of the hierarchy this node was built from; it is passed unchanged to every child
	 * created in buildChildren.
	 */
	public ConfigNWVirtualizationTopNode topNode;
	/**
	 * Holds the meta object most recently loaded by getDetailsMetaInfo, with its table columns
	 * already trimmed for this node's level.
	 */
	public GtObject realMeta;
	/**
	 * A one-shot flag: the next getDetailsMetaInfo(boolean[]) call reports it and clears it.
	 */
	public boolean needsReset;
	/**
	 * Static, so a view switch made on one node applies to every virtualization node; the code
	 * compares it only against "map_view", so any other value means the table view.
	 */
	public static String viewType = "map_view";

	public ConfigNWVirtualizationNode() {
		super();
	}

	public ConfigNWVirtualizationNode(String server,
					  RootNavigationNode rootNode,
					  ServiceProvider provider,
					  GtAttrList environment,
					  ConfigNWVirtualizationTopNode topNode) {
		// The superclass gets a fixed resource type and a generic icon; getClosedIcon later picks
		// an icon by the object_type in `environment`.
		super(server, "NSR client",  NetWorkerConstants.GTV_NSRTYPE_HYPERVISOR_PL,
			  "i_tree_virtualization_16",
			  rootNode, provider);
		this.environment = environment;
		this.topNode = topNode;
	}

	/**
	 * Copies the refreshed node's data so this node shows the new discovery results. The cast
	 * requires the argument to be a node of this class.
	 */
	public void resetNodeInformation(NavigationNode node) {
		super.resetNodeInformation(node);
		environment = ((ConfigNWVirtualizationNode)node).environment;
	}
	
	public boolean allowsChildren() {
		return true;
	}

	public boolean doSortChildren() {
		return true;
	}

	public void nodeDestroyed() {
		super.nodeDestroyed();
		// Closes any open map overview window once the node goes away.
		closeViewDialog();
	}

	public void nodeDeselected(NavigationNode selectingNode) {
		super.nodeDeselected(selectingNode);
		// Moving from one virtualization node to another leaves the overview window open;
		// selecting any other kind of node, or nothing, closes it.
		if ((selectingNode == null) || (!(selectingNode instanceof ConfigNWVirtualizationNode))) {
			closeViewDialog();
		}
	}

	/**
	 * Creates one child node for each entry in "children" whose object_type is not "vm", so VMs
	 * never become tree nodes. Returns null instead of an empty array, for example for a host
	 * whose three children are all VMs, or when "children" is missing.
	 */
	public NavigationNode[] buildChildren() {
		GtValueList vl = environment.getValueListForAttr("children");
		if (vl != null) {
			Vector children = new Vector();
			for (int i = 0;i < vl.size();i++) {
				GtAttrList al = vl.valueAt(i).getAttrListValue();
				if (!al.getSingleValueForAttr("object_type").getStringValue().equals("vm")) {
				children.addElement(new ConfigNWVirtualizationNode(getServer(), getRootNode(), 
									getServiceProvider(), al, topNode));
				}
			}
			if (children.size() > 0) {
				ConfigNWVirtualizationNode[] nodes = new ConfigNWVirtualizationNode[children.size()];
				children.copyInto(nodes);
				return nodes;
			}
		}
		return null;
	}

	/**
	 * Writes the pending reset flag into responseCondition[0] and clears it before loading the
	 * meta, so only the first call after a reset reports true.
	 */
	public GtObject getDetailsMetaInfo(boolean[] responseCondition) throws Exception {
		responseCondition[0] = needsReset;
		needsReset = false;
		return getDetailsMetaInfo();
	}

	public GtObject getDetailsMetaInfo() throws Exception {
		super.getDetailsMetaInfo();
		// The meta is reloaded on every call, so the column removals below begin from the full
		// column list each time and do not pile up across calls.
		realMeta = Util.getGuiMetaObject(ConfigNWVirtualizationTopNode.class,"/oily/nwadmin/meta", "virtualzation_view_meta");
		String type = environment.getSingleValueForAttr("object_type").getStringValue();
		// These defaults apply to types outside the chain below, such as the top node. With
		// several virtual centers no column is dropped and rows sort by "virtualcenter"; with a
		// single one the first column is dropped and rows sort by "datacenter".
		int count = topNode.multiVirtualCenters ? 0 : 1;
		String sortColumn = topNode.multiVirtualCenters ? "virtualcenter" : "datacenter";
		// Each deeper level drops one more leading column. For example, at a cluster node count is
		// 3, so the first three columns and their widths are removed and the table sorts by
		// "host".
		if (type.equals("virtualcenter")) {
			count = 1;
			sortColumn = "datacenter";
		} else if (type.equals("datacenter")) {
			count = 2;
			sortColumn = "cluster";
		} else if (type.equals("cluster")) {
			count = 3;
			sortColumn = "host";
		} else if (type.equals("host")) {
			count = 4;
			sortColumn = "vm";
		}

		// Walks display_desc, then attribute_display, then the first value of table_display, to
		// reach the column, width and sort settings that are edited in place.
		GtAttrList dispDescriptor = realMeta.getAttrList().getSingleValueForAttr("display_desc").getAttrListValue();
		GtAttrList attrDisplay = dispDescriptor.getSingleValueForAttr("attribute_display").getAttrListValue();
		GtAttrList al = attrDisplay.findAttr("table_display").getValueList().valueAt(0).getAttrListValue();
		GtValueList columns = al.getValueListForAttr("columns");
		GtValueList widths = al.getValueListForAttr("widths");
		GtValue sort = al.getSingleValueForAttr("sort_column");
		sort.setStringValue(sortColumn);
		// Removing index 0 `count` times drops the first `count` entries. Columns and widths are
		// trimmed together so that each width stays paired with its column.
		for (int i=0;i<count;i++) {
			columns.removeElementAt(0);
			widths.removeElementAt(0);
		}

		return realMeta;
	}
	
	/**
	 * Walks the environment tree depth first and emits map nodes for clusters, hosts and VMs;
	 * virtual centers and data centers only pass the recursion on. A node is emitted before its
	 * children are visited, which the host-to-cluster lookup below relies on. For example, cluster
	 * c1, then host h1, then vm v1 produces the nodes c1, h1, v1 and the edges c1→h1 and h1→v1.
	 */
	public void buildMapInstanceInfo(GtValueList nodeList, GtValueList edgeList, GtAttrList current) {
		String type = current.getSingleValueForAttr("object_type").getStringValue();
		String name = current.getSingleValueForAttr("name").getStringValue();
		if (type.equals("vm")) {
			String id = current.getSingleValueForAttr("node_id").getStringValue();
			// A VM map node is a full copy of the discovery entry, so later changes to it do not
			// touch `environment`. Its parent edge comes from the topNode vmToESX table, not from
			// the tree position.
			GtAttrList al = current.makeCopy();	
			nodeList.add(new GtValue(al));
			al = new GtAttrList();
			al.addAttr(new GtAttr("source_node", new GtValue(topNode.vmToESX.get(id))));
			al.addAttr(new GtAttr("target_node", new GtValue(id)));
			edgeList.add(new GtValue(al));
		} else if (type.equals("host")) { 
			String id = current.getSingleValueForAttr("node_id").getStringValue();
			
			// make node
			GtAttrList al = new GtAttrList();
			al.addAttr(new GtAttr("object_type", new GtValue(type)));
			al.addAttr(new GtAttr("name", new GtValue(name)));
			al.addAttr(new GtAttr("node_id", new GtValue(id)));
			// The host keeps its "children" list, so the map has its VMs under it; the VMs
			// themselves still arrive as separate nodes through the recursion below.
			GtAttr children = current.getAttr("children");
			if (children != null) {
				al.addAttr(current.getAttr("children"));
			}
			nodeList.add(new GtValue(al));

			// make esx to cluster edge
			al = new GtAttrList();
			String cluster = topNode.esxToCluster.get(id);
			if (cluster != null) {
				// The edge is added only if the cluster node was already emitted. That holds when
				// the cluster is an ancestor within this subtree, but not when the node being
				// viewed is the host itself, so that host gets no cluster edge.
				for (int i=0;i<nodeList.size();i++) {
					if (nodeList.valueAt(i).getAttrListValue().getSingleValueForAttr("node_id").getStringValue().
							equals(cluster)) {
						al.addAttr(new GtAttr("source_node", new GtValue(cluster)));
						al.addAttr(new GtAttr("target_node", new GtValue(id)));
						edgeList.add(new GtValue(al));
						break;
					}
				}
			}
		} else if (type.equals("cluster")) {
			String id = current.getSingleValueForAttr("node_id").getStringValue();
			
			// make node
			GtAttrList al = new GtAttrList();
			al.addAttr(new GtAttr("object_type", new GtValue(type)));
			al.addAttr(new GtAttr("name", new GtValue(name)));
			al.addAttr(new GtAttr("node_id", new GtValue(id)));
			GtAttr ch = current.getAttr("children");
			if (ch != null) {
				al.addAttr(ch);
			}
			nodeList.add(new GtValue(al));

		} 

		// The recursion runs after this element's node is added, so a parent node always comes
		// before its children in nodeList.
		GtValueList children = current.getValueListForAttr("children");
		if (children != null) {
			for (int i=0;i<children.size();i++) {
				buildMapInstanceInfo(nodeList, edgeList, children.valueAt(i).getAttrListValue());
			}
		}
	}

	/**
	 * Queries every client resource with the current show list and runs generateResnum on the
	 * result; the map code later reads each object's "resnum" value. On failure an error dialog is
	 * shown and null is returned, and every caller loops with a null check.
	 */
	public GtObjectList getClientList() {
		GtObjectList res = null;
		try {
			res = performRapQuery("NSR client", null, "networker/query_resources", getShowList());
			generateResnum(res);
		} catch (Exception e) {
			GwtDialog.exceptionDialog(getServiceProvider(),e);
		}
		return res;
	}

	public GtObjectList getGroupList() {
		GtObjectList res = null;
		try {
			ConfigNWGroupNode group = getGroupNode();
			// The group node's show list is filled on first use by loading its meta, because the
			// query needs it to know which attributes to return.
			if (group.getShowList() == null) {
				group.getDetailsMetaInfo();
			}
			res = group.performRapQuery("NSR group", null, "networker/query_resources", group.getShowList());
			generateResnum(res);
		} catch (Exception e) {
			GwtDialog.exceptionDialog(getServiceProvider(),e);
		}
		return res;
	}

	/**
	 * Matches when the client name or any of its aliases equals the VM name, ignoring case. For
	 * example, VM "web01" matches a client named "WEB01" or a client whose aliases include
	 * "web01".
	 */
	public boolean matchClientToVM(GtObject client, String vmName) {
		// match on the name
		if (client.getAttrList().getSingleValueForAttr("name").getStringValue().
			equalsIgnoreCase(vmName)) {
			return true;
		}
		
		// match on aliases
		GtValueList aliases = client.getAttrList().getValueListForAttr("aliases");
		if (aliases != null) {
			for (int k=0;k<aliases.size();k++) {
				if (aliases.valueAt(k).getStringValue().equalsIgnoreCase(vmName)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * For each VM node, every matching client adds one application node per group. It also adds a
	 * VM→application edge, an application→group edge and, when set, an application→proxy-host
	 * edge. Group and proxy-host nodes are created at the end, one per distinct name, so that all
	 * edges aimed at them share one target id. objectCount ends as the number of VM nodes.
	 */
	public void fillInClientInfoForMapData(GtValueList nodeList, GtValueList edgeList) {
		GtObjectList res = getClientList();

		int appCount = 0;
		objectCount = 0;
		Hashtable<String, String> groupList = new Hashtable<String, String>();
		Set<String> proxyHosts = new HashSet<String>();
		// The application nodes added inside this loop make nodeList longer, and the bound is read
		// again on each pass; those nodes have type "application", so they are skipped.
		for (int i=0;i<nodeList.size();i++) {
			GtAttrList nl = nodeList.valueAt(i).getAttrListValue();
			if (nl.getSingleValueForAttr("object_type").getStringValue().equals("vm")) {
				objectCount++;
				String clientName = nl.getSingleValueForAttr("name").getStringValue();
				String id = nl.getSingleValueForAttr("node_id").getStringValue();
				for (int j=0;(res != null) && j<res.size();j++) {
					GtObject obj = res.objectAt(j);
					if (matchClientToVM(obj, clientName)) {
						GtValueList groupVl = obj.getAttrList().getValueListForAttr("group");
						// A client with no group gets one empty value, so it still produces a
						// single application node.
						if (groupVl == null) { // for null groups
							groupVl = new GtValueList();
							groupVl.addValue(new GtValue());
						}
						for (GtValue grpVal : groupVl) {
							String applicationName = obj.getAttrList().getSingleValueForAttr("resnum").
								getStringValue();
							String groupName = grpVal.toString();
							boolean scheduled = obj.getAttrList().getSingleValueForAttr("scheduled backup").
								getBooleanValue();
							// The id joins resnum, a fixed tag and the group. For example, resnum
							// "3" in group "Default" gives "3:application:Default", so a client in
							// two groups produces two separate application nodes.
							String appId = applicationName + ":" + "application" + ":" + groupName;

							// create application node
							GtAttrList al = new GtAttrList();
							al.addAttr(new GtAttr("object_type", new GtValue("application")));
							al.addAttr(new GtAttr("name", new GtValue(applicationName)));
							al.addAttr(new GtAttr("node_id", new GtValue(appId)));
							al.addAttr(new GtAttr("display_name", new GtValue(obj.getAttrList().getSingleValueForAttr("name").getStringValue())));
							// The attributes are copied so the map node does not share attribute
							// objects with the query result.
							al.addAttr(obj.getAttrList().getAttr("comment").makeCopy());
							al.addAttr(obj.getAttrList().getAttr("backup type").makeCopy());
							al.addAttr(obj.getAttrList().getAttr("group").makeCopy());
							al.addAttr(obj.getAttrList().getAttr("save set").makeCopy());
							al.addAttr(obj.getAttrList().getAttr("aliases").makeCopy());
							al.addAttr(obj.getAttrList().getAttr("Proxy backup type").makeCopy());
							// A second copy of "backup type" is added under the name app_type; the
							// original attribute stays as well.
							GtAttr atype = obj.getAttrList().getAttr("backup type").makeCopy();
							atype.setName("app_type");
							al.addAttr(atype);
							nodeList.add(new GtValue(al));

							// add application node as child of client
							GtAttr children = nl.getAttr("children");
							if (children != null) {
								children.addValue(new GtValue(al));
							} else {
								nl.addAttr(new GtAttr("children", new GtValue(al)));
							}

							// client to application links
							al = new GtAttrList();
							al.addAttr(new GtAttr("source_node", new GtValue(id)));
							al.addAttr(new GtAttr("target_node", new GtValue(appId)));
							// A client with scheduled backup turned off is drawn with a dashed
							// edge.
							if (!scheduled) {
								al.addAttr(new GtAttr("edge_line_type", new GtValue("dashed")));
							}
							edgeList.add(new GtValue(al));
							
							// application to group link
							if (groupName != null) {
								// The group name goes in as a key, so the keys give the distinct
								// group names whose nodes are built after the loop.
								groupList.put(groupName, clientName);
								al = new GtAttrList();
								al.addAttr(new GtAttr("source_node", new GtValue(appId)));
								al.addAttr(new GtAttr("target_node",
									new GtValue(grpVal.getStringValue() + ":" + "group")));
								edgeList.add(new GtValue(al));
							}
							
							// links for proxy hosts
							GtValue proxyVal = obj.getAttrList().getSingleValueForAttr("Proxy backup host");
							String proxyHost = null;
							if (proxyVal != null) {
								proxyHost = proxyVal.getStringValue();
							}
							// An empty proxy host value counts as none; the set keeps one entry
							// per host name.
							if ((proxyHost != null) && (proxyHost.length() > 0)) {
								proxyHosts.add(proxyHost);
								al = new GtAttrList();
								al.addAttr(new GtAttr("source_node", new GtValue(appId)));
								al.addAttr(new GtAttr("target_node",
									new GtValue(proxyHost + ":" + "proxy_host")));
								edgeList.add(new GtValue(al));
							}
						}
					}
				}
			}
		}

		// create group list and add to node list
		Enumeration groupNames = groupList.keys();
		// The group resources are fetched once, after every group name is known.
		res = getGroupList();
		while (groupNames.hasMoreElements()) {
			GtAttrList al = new GtAttrList();
			String name = (String)groupNames.nextElement();
			al.addAttr(new GtAttr("object_type", new GtValue("group")));
			al.addAttr(new GtAttr("node_id", new GtValue(name + ":" + "group")));
			// The first group resource with the same name gives its name, comment, autostart and
			// start time. If none matches, the node carries only its type and id.
			for (int i=0;(res != null) && i<res.size();i++) {
				GtAttrList gal = res.objectAt(i).getAttrList();
				if (name.equals(gal.getSingleValueForAttr("name").getStringValue())) {
					al.addAttr(gal.getAttr("name"));
					al.addAttr(gal.getAttr("comment"));
					al.addAttr(gal.getAttr("autostart"));
					al.addAttr(gal.getAttr("start time"));
					break;
				}
			}
			nodeList.add(new GtValue(al));
		}

		// create proxy hosts and add to node list
		for (String proxyHost : proxyHosts) {
			GtAttrList al = new GtAttrList();
			al.addAttr(new GtAttr("object_type", new GtValue("proxy_host")));
			al.addAttr(new GtAttr("node_id", new GtValue(proxyHost + ":" + "proxy_host")));
			al.addAttr(new GtAttr("name", new GtValue(proxyHost)));
			nodeList.add(new GtValue(al));
		}
	}

	/**
	 * Depth-first walk that passes ancestor names down as parameters. Each branch gets its own
	 * copies, so siblings never see each other's names. A VM row holds the hierarchy names plus
	 * "vm". Each matching client gives one row built from a copy of that client merged with the
	 * row, so a VM matched by two clients yields two rows. A VM with no match gets a bare row with
	 * no "name" or "resource identifier".
	 */
	public void buildTableInstanceInfo(GtObjectList clientData, GtValueList rowList, GtAttrList current, 
									   String virtualCenter, String dataCenter, String cluster, String esxServer) {
		String type = current.getSingleValueForAttr("object_type").getStringValue();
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
			boolean found = false;
			GtAttrList al = new GtAttrList(); 
			al.addAttr(new GtAttr("object_type", new GtValue(type)));
			if (virtualCenter != null) {
				al.addAttr(new GtAttr("virtualcenter", new GtValue(virtualCenter)));
			}
			if (dataCenter != null) {
				  al.addAttr(new GtAttr("datacenter", new GtValue(dataCenter)));
			}
			if (cluster != null) {
				  al.addAttr(new GtAttr("cluster", new GtValue(cluster)));
			}
			if (esxServer != null) {
				  al.addAttr(new GtAttr("host", new GtValue(esxServer)));
			}
			al.addAttr(new GtAttr("vm", new GtValue(name)));

			// is there client data to merge?
			for (int i=0;(clientData != null) && i<clientData.size();i++) {
				GtObject obj = clientData.objectAt(i);
				if (matchClientToVM(obj, name)) {
					GtAttrList cal = obj.getAttrList().makeCopy();
					// The merged client copy, not the bare row, is what gets added, so the row
					// also carries the client's attributes.
					GtObject.mergeAttrLists(cal, al);
					rowList.add(new GtValue(cal));
					found = true;
				}	
			}
			if (!found) {
				rowList.add(new GtValue(al));
			}
		}
		
		GtValueList children = current.getValueListForAttr("children");
		if (children != null) {
			for (int i=0;i<children.size();i++) {
				buildTableInstanceInfo(clientData, rowList, children.valueAt(i).getAttrListValue(), 
									   virtualCenter, dataCenter, cluster, esxServer);
			}
		}
	}

	/**
	 * Builds the panel data for the current view and resets objectCount, which getDetailsTitle
	 * shows, to the number of VMs or the number of rows.
	 */
	public GtObject getDetailsInstanceObject() {
		objectCount = 0;
		pickCardBasedOnViewType(); // need this in case the view type switched
		GtObject obj = new GtObject();

		if (inMapView()) {
			GtAttr attr = new GtAttr("map_display", 9);
			GtAttrList al = new GtAttrList();
			GtValueList nodeList = new GtValueList();
			GtValueList edgeList = new GtValueList();
			buildMapInstanceInfo(nodeList, edgeList, environment);
			fillInClientInfoForMapData(nodeList, edgeList);

			GtAttr nodeAttr = new GtAttr("node_list", 9);
			// Each list attribute is added only when it is non-empty, so an empty subtree gives a
			// map_display holding an empty attribute list.
			if ((nodeList != null) && (nodeList.size() > 0)) {
				nodeAttr.addValueList(nodeList);
				al.addAttr(nodeAttr);
			}
		
			GtAttr edgeAttr = new GtAttr("edge_list", 9);
			if ((edgeList != null) && (edgeList.size() > 0)) {
				edgeAttr.addValueList(edgeList);
				al.addAttr(edgeAttr);
			}
			attr.addValue(new GtValue(al));
			obj.addAttr(attr);
		} else {
			GtAttr attr = new GtAttr("table_display", 9);
			GtObjectList res = getClientList();
			
			// look up the tree to get the virtual/datacenter/cluster node info
			GtValueList rowList = new GtValueList();
			String virtualCenter = null;
			String dataCenter = null;
			String cluster = null;
			NavigationNode p = getParent();
			while (p != null) {
				if (p instanceof ConfigNWVirtualizationNode) {
					ConfigNWVirtualizationNode parent = (ConfigNWVirtualizationNode)p;
					String type = parent.environment.getSingleValueForAttr("object_type").getStringValue();
					String name = parent.environment.getSingleValueForAttr("name").getStringValue();
					
					if (type.equals("virtualcenter")) {
						virtualCenter = name;
					} else if (type.equals("datacenter")) {
						dataCenter = name;
					} else if (type.equals("cluster")) {
						cluster = name;
					}
					p = p.getParent();
				} else {
					break;
				}
			}
			buildTableInstanceInfo(res, rowList, environment, virtualCenter, dataCenter, cluster, null);
			// This counts rows, so a VM matched by several clients is counted more than once.
			objectCount = rowList.size();

			// With a single virtual center, each row is given its name from the top node's
			// sel_name. getTableSelection later reads this "virtualcenter" value from the selected
			// row.
			if (!topNode.multiVirtualCenters) { // add in virtualcenter attr
				GtValue val = topNode.environment.getSingleValueForAttr("sel_name");
				if (val != null) {
					String name = val.getStringValue();
					for (GtValue row : rowList) {
						GtAttrList al = row.getAttrListValue();
						al.addAttr(new GtAttr("virtualcenter", val));
					}
				}
			
			}
			attr.addValueList(rowList);
			obj.addAttr(attr);
		}
		return obj;
	}

	public void displayObject() {
		if (getPanel() != null) {
			super.displayObject(getDetailsInstanceObject(),"table_display","vm");
		}
	}

	/**
	 * For a create, the resource meta is fetched with resourceEditorMeta set to true only for that
	 * call. For an edit, showList is cleared before the meta is loaded so that it is built again.
	 * The meta is copied twice, keeping an unchanged original and a dialog copy without the table
	 * display, and the current instance is added to reInstance when one is found.
	 */
	public GtObject getResourceEditorMetaAndInstance(String operation, 
													 GtObjectList reInstance) throws Exception {
		GtObject dialogMeta = null;
		if (operation.equals("create_resource")) {
			resourceEditorMeta = true;
			dialogMeta = retrieveResourceMeta(true,getResourceType(),
											  3,
											  reInstance);
			resourceEditorMeta = false;
		} else {
			showList = null; // reset
			meta = super.getDetailsMetaInfo();
			originalMeta = meta.makeCopy();
			dialogMeta = meta.makeCopy();
			Util.removeTableDisplayFromMeta(dialogMeta);
			GtObject instanceData = getResourceInstanceObject(getResourceType(), getShowList());
			if (instanceData != null) {
				reInstance.addElement(instanceData);
			}
		}
		return dialogMeta;
	}
	
	/**
	 * Prefills a new client with the selected name, "virtual client" set to true and its "physical
	 * host". Returns null when nothing is selected. In the table view with no selected row, it
	 * returns the list without a physical host.
	 */
	protected GtAttrList getIntialCreateAttrs() {
		identifySelectedResource();
		if ((attrNameSelected != null) && (attrNameSelected.length > 0) && (attrNameSelected[0] != null)) {
			GtAttrList al = new GtAttrList();
			al.addAttr(attrNameSelected[0]);
			al.addAttr(new GtAttr("virtual client", new GtValue(true)));
			String physicalHost = null;
		
			if (inMapView()) {
				GtAttrList sel = getSelectedNode();
				GtAttrList mapData = ((GtValueList)getPanel().getAttr("map_display").getValueList()).valueAt(0).getAttrListValue();
				if (sel.getSingleValueForAttr("object_type").getStringValue().equals("vm")) {
					String id = sel.getSingleValueForAttr("node_id").getStringValue(); 
					// In the map, a VM's incoming edge comes from its host, so one step up reaches
					// the host node, whose name becomes the physical host.
					String parentid = getParentNodeId(id,mapData.getValueListForAttr("edge_list"));
					GtAttrList contents = getNodeContents(parentid,mapData.getValueListForAttr("node_list"));
					physicalHost = contents.getSingleValueForAttr("name").getStringValue();
				} else {
					// app
					String id = sel.getSingleValueForAttr("node_id").getStringValue(); 
					// For any other map node, two steps up are taken. For an application such as
					// "3:application:Default" that is the application, then its VM, then the host.
					String parentid = getParentNodeId(id,mapData.getValueListForAttr("edge_list"));
					parentid = getParentNodeId(parentid,mapData.getValueListForAttr("edge_list"));
					GtAttrList contents = getNodeContents(parentid,mapData.getValueListForAttr("node_list"));
					physicalHost = contents.getSingleValueForAttr("name").getStringValue();
				}
				
			} else {
				GtAttr attr = getPanel().getSelection("table_display");
				if ((attr != null) && (attr.getValueList() != null) && (attr.getValueList().size() > 0)) {
					GtAttrList sel = attr.getValueList().valueAt(0).getAttrListValue();
					physicalHost = sel.getSingleValueForAttr("host").getStringValue();
				} else {
					return al;
				}
			}
			al.addAttr(new GtAttr("physical host", new GtValue(physicalHost)));
			return al;
		} 
		return null;
	}

	/**
	 * Linear search that returns the first node whose node_id equals the given id, or null if none
	 * does.
	 */
	public GtAttrList getNodeContents(String nodeId, GtValueList nodeList) {
		for (int i=0;i<nodeList.size();i++) {
			GtAttrList al = nodeList.valueAt(i).getAttrListValue();
			if (al.getSingleValueForAttr("node_id").getStringValue().equals(nodeId)) {
				return al;
			}
		}
		return null;
	}

	/**
	 * Returns the source of the first edge aimed at nodeId, or null when the node has no incoming
	 * edge, which is how the top of a map chain is found.
	 */
	public String getParentNodeId(String nodeId, GtValueList edgeList) {
		for (int i=0;i<edgeList.size();i++) {
			GtAttrList al = edgeList.valueAt(i).getAttrListValue();
			if (al.getSingleValueForAttr("target_node").getStringValue().equals(nodeId)) {
				return al.getSingleValueForAttr("source_node").getStringValue();
			}
		}
		return null;
	}

	public String getNodeName() {
		return environment.getSingleValueForAttr("name").getStringValue();
	}

	/**
	 * Produces text such as "Cluster: c1 (12)". The count is objectCount from the last
	 * getDetailsInstanceObject call.
	 */
	public String getDetailsTitle() {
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
		}
		return displayType + ": " + getNodeName() + " (" + objectCount + ")";
	}
	
	/**
	 * Includes the object type, for example "ConfigNWVirtualizationNode/cluster", so all nodes of
	 * one level share one preferences key.
	 */
	public String getPreferencesKey() {
		String type = environment.getSingleValueForAttr("object_type").getStringValue();
		return "ConfigNWVirtualizationNode/" + type;
	}

	public String getClosedIcon() {
		String type = environment.getSingleValueForAttr("object_type").getStringValue();
		if (type.equals("datacenter")) {
			return "i_tree_datacenter_16";
		} else if (type.equals("cluster")) {
			return "i_tree_cluster_16";
		} else if (type.equals("host")) {
			return "i_tree_esx_16";
		} else if (type.equals("virtualcenter")) {
			return getVCIcon();
		}
		return "i_tree_fldrclosed_16";
	}
 
	protected String getVCIcon() {
		if (hasAutoDiscoveryFailed(environment)) {
			return "i_tree_virtualcenterF_16";
		}
		return "i_tree_virtualcenter_16";
	}	
	
	/**
	 * Examples: status "idle" with the message "Connection refused" returns true; status "idle"
	 * with an empty or blank message returns false; any status other than idle returns false,
	 * whatever the message.
	 */
	protected static boolean hasAutoDiscoveryFailed(GtAttrList al) {
		// if the status is idle and the last message is not Successful or Skip based on schedule
		// it means it's a failure state
		GtValue lastMesage = al.getSingleValueForAttr("last message");
		GtValue status = al.getSingleValueForAttr("status");
		if ((status != null) && status.getStringValue().equalsIgnoreCase("idle")) {
			if (lastMesage != null) {
				String message = lastMesage.getStringValue().trim();
				if (message.length() > 0) {
					if (!message.equalsIgnoreCase("Successful") && !message.equalsIgnoreCase(
						"Skip based on schedule")) {
						return true;
					}
				}
			}
		} 
		return false;
	}

	/**
	 * Appends RunAutoDiscovery and, on Windows only, the native client launcher. The array is
	 * sized for exactly the entries added, so an added entry also needs its size term raised.
	 */
	public Class[] getNodeActionClasses() {
		Class cltmp[] = super.getNodeActionClasses();
		int windowsAdd = Util.isWindows() ? 1 : 0;
		Class classes[] = new Class[cltmp.length+1+windowsAdd];
		System.arraycopy(cltmp,0,classes,0,cltmp.length);
		classes[cltmp.length+0] = RunAutoDiscovery.class;
		if (Util.isWindows()) {
			classes[cltmp.length+1] = ActivitiesNWLaunchVMwareClient.class;
		}
		return classes;
	}

	public Class[] getDetailsActionClasses() {
		Class cltmp[] = super.getDetailsActionClasses();
		int windowsAdd = Util.isWindows() ? 1 : 0;
		// Room is made for the 16 view and map actions plus the launcher on Windows; the indexes
		// below must stay within that count.
		Class classes[] = new Class[cltmp.length+16+windowsAdd];
		System.arraycopy(cltmp,0,classes,0,cltmp.length);
		classes[cltmp.length+0] = VisualizationModeAction.class;
		classes[cltmp.length+1] = MappingZoomInAction.class;
		classes[cltmp.length+2] = MappingZoomOutAction.class;
		classes[cltmp.length+3] = MappingZoomAreaAction.class;
		classes[cltmp.length+4] = MappingFitContentAction.class;
		classes[cltmp.length+5] = MappingResetAction.class;
		classes[cltmp.length+6] = MappingOverviewAction.class;
		classes[cltmp.length+7] = MappingShowAction.class;
		classes[cltmp.length+8] = MappingExpandClusterAction.class;
		classes[cltmp.length+9] = MappingExpandESXAction.class;
		classes[cltmp.length+10] = MappingExpandVMsAction.class;
		classes[cltmp.length+11] = MappingExpandGroupsAction.class;
		classes[cltmp.length+12] = MappingCollapseClusterAction.class;
		classes[cltmp.length+13] = MappingCollapseESXAction.class;
		classes[cltmp.length+14] = MappingCollapseVMsAction.class;
		classes[cltmp.length+15] = MappingCollapseGroupsAction.class;
		if (Util.isWindows()) {
			classes[cltmp.length+16] = ActivitiesNWLaunchVMwareClient.class;
		}
		return classes;
	}

	/**
	 * Returns the selected map node only when exactly one node is selected. A multiple selection,
	 * no selection or a missing panel gives null.
	 */
	public GtAttrList getSelectedNode() {
		GtObjectPanel panel = getPanel();
		if (panel != null) {
			GtAttr selAttr = panel.getSelection("map_display");
			if ((selAttr != null) && (selAttr.getValueList() != null) && (selAttr.getValueList().size() == 1)) {
				 GtAttrList al = selAttr.getValueList().valueAt(0).getAttrListValue();
				 return al;
			}
		}
		return null;

	}

	/**
	 * Only a group selected in the map view switches to the group resource type; the table view
	 * always uses the client type.
	 */
	public String getResourceType() {
		if (!inMapView()) {
			return "NSR client";
		}
		GtAttrList selected = getSelectedNode();
		if ((selected != null) && selected.getSingleValueForAttr("object_type").getStringValue().equals("group")) {
			return "NSR group";
		}
		return "NSR client";
	}

	/**
	 * In the table view the superclass fills the selection arrays, and each name is then replaced
	 * with the row's "vm" value, up to the array length. In the map view an application or proxy
	 * host is resolved to its client resource, while a VM sets only the name. The result reports
	 * whether attrResidSelected is set.
	 */
	public boolean identifySelectedResource() {
		GtObject obj = null;
		if (!inMapView()) {
			super.identifySelectedResource();
			GtAttr attr = getPanel().getSelection("table_display");
			if ((attrNameSelected != null) && (attr != null)) {
				GtValueList vl = attr.getValueList();
				for (int i=0;i<vl.size();i++) {
					GtAttrList al = ((GtValueList)attr.getValueList()).valueAt(i).getAttrListValue();
					if (i < attrNameSelected.length) {
						attrNameSelected[i] = new GtAttr("name", al.getSingleValueForAttr("vm").makeCopy());
					}
				}
			}
		} else {
			GtAttrList selected = getSelectedNode();
			if (selected == null) {
				return false;
			}
				
			String type = selected.getSingleValueForAttr("object_type").getStringValue();
			if (type.equals("application")) {
				attrNameSelected = new GtAttr[1];
				attrResidSelected = new GtAttr[1];
				resAttributes = new GtAttrList[1];
				// The application node's name holds the client's resnum. It serves here as a
				// temporary identifier to fetch the instance, and then the real name and
				// identifier from that instance replace it.
				attrResidSelected[0] = new GtAttr("resource identifier", selected.getSingleValueForAttr("name"));
				try {
					obj = getResourceInstanceObject("NSR client", getShowList());
				} catch (Exception e) {
					return false;
				}
				resAttributes[0] = obj.getAttrList();
				attrNameSelected[0] = resAttributes[0].getAttr("name");
				attrResidSelected[0] = resAttributes[0].getAttr("resource identifier");
			} else if (type.equals("proxy_host")) {
				attrNameSelected = new GtAttr[1];
				attrResidSelected = new GtAttr[1];
				resAttributes = new GtAttrList[1];
				
				GtObjectList res = null;
				try {
					GtAttrList query = new GtAttrList();
					query.addAttr(selected.getAttr("name"));
					// A proxy host is looked up as a client with the same name, and the identifier
					// of the first match is used.
					res = performRapQuery("NSR client", query, "networker/query_resources", getShowList());
					generateResnum(res);
					if (res.size() == 0) {
						return false;
					}
					attrResidSelected[0] = res.objectAt(0).getAttrList().getAttr("resource identifier");
					obj = getResourceInstanceObject("NSR client", getShowList());
				} catch (Exception e) {
					Debug.println(e);
					return false;
				}
				resAttributes[0] = obj.getAttrList();
				attrNameSelected[0] = resAttributes[0].getAttr("name");
				attrResidSelected[0] = resAttributes[0].getAttr("resource identifier");
			} else if (type.equals("vm")) {
				attrNameSelected = new GtAttr[1];
				attrNameSelected[0] = selected.getAttr("name");
			}
		}

		return attrResidSelected != null;
	}

	/**
	 * Pushes a card selection into the panel meta, so the panel must already exist when this runs.
	 */
	public void pickCardBasedOnViewType() {
		GtAttrList al = new GtAttrList();
		al.addAttr(new GtAttr("select", new GtValue(viewType.equals("map_view") ? "map_card" : "table_card")));
		getPanel().updateMeta(new GtAttr("attribute_display", new GtValue(al)));
	}

	public boolean inMapView() {
		return viewType.equals("map_view");
	}

	/**
	 * Sends "overview" false to the map, which undoes the true value sent by MappingOverviewAction
	 * and hides its window. Nothing is sent when there is no panel.
	 */
	public void closeViewDialog() {
		GtAttrList al = new GtAttrList();
		al.addAttr(new GtAttr("overview", new GtValue(false)));
		GtAttr attr = new GtAttr("map_display",new GtValue(al));
		if (getPanel() != null) {
			getPanel().updateMeta(attr);
		}
	}

	/**
	 * The create dialog gets no modify buttons; every other operation uses the superclass buttons.
	 */
	public String[] getResourceModifyButtons (String operation) {
		if ((operation != null) && (operation.equals("create_resource"))) {
			return null;
		} 
		return super.getResourceModifyButtons(operation);
	}

	/**
	 * Two-choice group action, table or map, with map as its starting choice. Each constructed
	 * instance is appended to the static `actions` vector.
	 */
	public static class VisualizationModeAction extends GroupAction {
		public static Vector actions = new Vector();

		private static final String[] groups = { 
			GtConstants.GTV_TABLE_STR,
			GtConstants.GTV_MAP_STR};
		private static final KeyStroke[] accelerators = {
			KeyStroke.getKeyStroke(KeyEvent.VK_T, Event.CTRL_MASK),        // table   Ctrl+T
			KeyStroke.getKeyStroke(KeyEvent.VK_M, Event.CTRL_MASK),        // map     Ctrl+M
		};
		private static final String[] icons = {
			"i_tool_table_18",
			"i_mapview_18"};
	
		public VisualizationModeAction() {
			super(groups, icons, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW,50L,20L),
				  new ToolBarLocation(150L, 10L),
				  new MenuLocation(30L, 0L),
				  GtConstants.GTV_MAP_STR);
			actions.addElement(this);
		}

		/**
		 * Sets the shared viewType and rebuilds the panel data, which also switches the card. It
		 * then resets the enabled actions as if nothing were selected. A switch to the table view
		 * first hides the map overview window.
		 */
		public void performAction(ActionEvent event) {
			String newView = null;
			super.performAction(event);

			ConfigNWVirtualizationNode node = (ConfigNWVirtualizationNode)getSelection();
			if (node != null) {
				if (getSelected().equals(GtConstants.GTV_TABLE_STR)) {
					newView = "table_view";
					node.closeViewDialog();
				} else if (getSelected().equals(GtConstants.GTV_MAP_STR)) {
					newView = "map_view";
				}
				ConfigNWVirtualizationNode.viewType = newView;
				node.getPanel().displayObject(node.getDetailsInstanceObject());
				node.handleSelection(null);
			}
		}

		public KeyStroke[] getAccelerators() {
			return accelerators;
		}
	}

	/**
	 * Registers the three panel callbacks: map clicks, map tooltips and table selection.
	 */
	public BasicGtAction[] getDetailsGtActions() {
		BasicGtAction gtActions[] = new BasicGtAction[3];

		gtActions[0] = new MappingClickGtAction();
		gtActions[1] = new MappingToolTipGtAction();
		gtActions[2] = new TableSelectionCallback();

		return gtActions;
	}

	/**
	 * On a selection change with at least one row, the table is signed on before the actions are
	 * recomputed. A double click goes to the superclass only when the row has both "name" and
	 * "resource identifier", that is, when it was merged with a client; bare VM rows are ignored.
	 */
	public class TableSelectionCallback extends ClientTableGtAction {
		public void gtActionPerformed(GtActionEvent e) {
			ConfigNWVirtualizationNode node = ConfigNWVirtualizationNode.this;
			String command = e.getCommand();
			if (command.equals("selectionChanged")) {
			    int selCount = ((TableGtAttrDisplay)e.getSource()).getSelectedRowCount();
				if (selCount != 0) {
					ConfigNWVirtualizationNode.this.tableSignedOn((TableGtAttrDisplay)e.getSource());
				}
				node.handleSelection(e.getValueList());
			} else if (e.getCommand().equals("doubleClick")) {
				GtAttrList al = ((GtValueList)e.getValueList()).valueAt(0).getAttrListValue();
				if ((al.getAttr("name") == null) || (al.getAttr("resource identifier") == null)) {
					// ignore
				} else {
					super.gtActionPerformed(e);
				}
			} else {
				super.gtActionPerformed(e);
			}
		}
	}
	
	public BasicAction[] nodeActionsToEnable() {
		BasicAction actions[] = super.nodeActionsToEnable();
		if (actions == null) {
			return null;
		}
		// Until a hypervisor is configured on the top node, only its auto-discovery dialog action
		// stays enabled, and the slot remains null if that action is not in the list.
		if (this instanceof ConfigNWVirtualizationTopNode) {
			ConfigNWVirtualizationTopNode top = (ConfigNWVirtualizationTopNode)this;
			if (!top.hypervisorConfigured()) {
				BasicAction tmp[] = new BasicAction[1];
				for (int i=0;i<actions.length;i++) {
					if (actions[i] instanceof ConfigNWVirtualizationTopNode.AutoDiscoveryDialogAction) {
						tmp[0] = actions[i];
						break;
					}
				}
				return tmp;
			}
		}
		// Without a virtual center to connect to, the launcher is removed. The shorter array has
		// room for all but one entry, so this relies on the launcher appearing in the list exactly
		// once.
		if (Util.isWindows() && (ActivitiesNWLaunchVMwareClient.getSelectedVC(this) == null)) {
			BasicAction tmp[] = new BasicAction[actions.length - 1];
			int j=0;
			for (int i=0;i<actions.length;i++) {
				if (!(actions[i] instanceof ActivitiesNWLaunchVMwareClient)) {
					tmp[j++] = actions[i];
				}
			}
			actions = tmp;
		}
		return actions;
	}

	/**
	 * Length is the base actions plus one for the view toggle, plus all map actions in the map
	 * view, or one launcher slot in the table view when a virtual center is known. For example, 5
	 * base actions in the table view with a launcher give 7 slots: the launcher at index 5 and the
	 * toggle at index 6.
	 */
	public BasicAction[] detailsActionsToEnable() {
		BasicAction tmp[] = super.detailsActionsToEnable();
		BasicAction[] mapActions = getMapActions();
		boolean launchVC = Util.isWindows() && (ActivitiesNWLaunchVMwareClient.getSelectedVC(this) != null);
		int length = tmp.length + 1 + (inMapView() ? mapActions.length : (launchVC ? 1 : 0));
		BasicAction actions[] = new BasicAction[length];
		System.arraycopy(tmp,0,actions,0,tmp.length);
		if (inMapView()) {
			System.arraycopy(mapActions,0,actions,tmp.length,mapActions.length);
		} else if (launchVC) {
			actions[length -2] = getRootNode().getDetailsActionForNode(this.getClass(),
				 	 				   ActivitiesNWLaunchVMwareClient.class);
		}
		actions[length -1] = getRootNode().getDetailsActionForNode(this.getClass(),
				 	 				   VisualizationModeAction.class);
		return actions;
	}

	/**
	 * All details actions are disabled first and then the defaults are enabled again, so nothing
	 * from an earlier selection stays active. A selected row that carries a client adds five
	 * resource actions to the three common ones.
	 */
	public void handleSelection(GtValueList selection) {
		enableDisableActionList(false,getDetailsActions());
		enableDisableActionList(true,detailsActionsToEnable());
		if ((selection == null) || (selection.size() == 0)) {
			return;
		}

		GtAttrList al = ((GtValueList)selection).valueAt(0).getAttrListValue();
		boolean hasClient = (al.getAttr("name") != null) && (al.getAttr("resource identifier") != null);
		BasicAction actions[] = new BasicAction[hasClient ? 8 : 3];
	
		int i = 0;
		actions[i++] = getRootNode().getDetailsActionForNode(this.getClass(),
				 	 				   RapResourceNewAction.class);
		actions[i++] = getRootNode().getDetailsActionForNode(this.getClass(),
				 	 				   NavigationNode.NodeRefreshAction.class);
		actions[i++] = getRootNode().getDetailsActionForNode(this.getClass(),
				 	 				   ConfigureNewClientWizardAction.class);
		if (hasClient) {
			actions[i++] = getRootNode().getDetailsActionForNode(this.getClass(),
					 	 				   RapResourcePropertiesAction.class);
			actions[i++] = getRootNode().getDetailsActionForNode(this.getClass(),
					 	 				   RapResourceDeleteAction.class);
			actions[i++] = getRootNode().getDetailsActionForNode(this.getClass(),
					 	 				   RapResourceCopyAction.class);
			actions[i++] = getRootNode().getDetailsActionForNode(this.getClass(),
					 	 				   ModifyExistingClientWizardAction.class);
			actions[i++] = getRootNode().getDetailsActionForNode(this.getClass(),
					 	 				   RecoverClientWizardAction.class);
		} 
		enableDisableActionList(true,actions);
	}

	/**
	 * Returns the 16 view and map actions, with the launcher as a 17th entry when a virtual center
	 * can be found; right-click menus reuse this list.
	 */
	public BasicAction[] getMapActions() {
		boolean launchVC = Util.isWindows() && (ActivitiesNWLaunchVMwareClient.getSelectedVC(this) != null);
		BasicAction actions[] = new BasicAction[launchVC ? 17 : 16];
		actions[0] = getRootNode().getDetailsActionForNode(this.getClass(),
				 	 				   VisualizationModeAction.class);
		actions[1] = getRootNode().getDetailsActionForNode(this.getClass(),
								   MappingZoomInAction.class);
		actions[2] = getRootNode().getDetailsActionForNode(this.getClass(),
								   MappingZoomOutAction.class);
		actions[3] = getRootNode().getDetailsActionForNode(this.getClass(),
								   MappingZoomAreaAction.class);
		actions[4] = getRootNode().getDetailsActionForNode(this.getClass(),
								   MappingFitContentAction.class);
		actions[5] = getRootNode().getDetailsActionForNode(this.getClass(),
								   MappingResetAction.class);
		actions[6] = getRootNode().getDetailsActionForNode(this.getClass(),
								   MappingOverviewAction.class);
		actions[7] = getRootNode().getDetailsActionForNode(this.getClass(),
								   MappingShowAction.class);
		actions[8] = getRootNode().getDetailsActionForNode(this.getClass(),
								   MappingExpandClusterAction.class);
		actions[9] = getRootNode().getDetailsActionForNode(this.getClass(),
								   MappingExpandESXAction.class);
		actions[10] = getRootNode().getDetailsActionForNode(this.getClass(),
								    MappingExpandVMsAction.class);
		actions[11] = getRootNode().getDetailsActionForNode(this.getClass(),
								    MappingExpandGroupsAction.class);
		actions[12] = getRootNode().getDetailsActionForNode(this.getClass(),
								    MappingCollapseClusterAction.class);
		actions[13] = getRootNode().getDetailsActionForNode(this.getClass(),
								    MappingCollapseESXAction.class);
		actions[14] = getRootNode().getDetailsActionForNode(this.getClass(),
								    MappingCollapseVMsAction.class);
		actions[15] = getRootNode().getDetailsActionForNode(this.getClass(),
								    MappingCollapseGroupsAction.class);
		if (launchVC) {
			actions[16] = getRootNode().getDetailsActionForNode(this.getClass(),
								    ActivitiesNWLaunchVMwareClient.class);
		}
		return actions;
	}

	/**
	 * Climbs past every virtualization ancestor to the first other node and returns that node's
	 * first child that is a group node, or null when it has none.
	 */
	public ConfigNWGroupNode getGroupNode() {
		NavigationNode p = getParent();
		while (p != null) {
			if (p instanceof ConfigNWVirtualizationNode) {
				p = p.getParent();
			} else {
				break;
			}
		}
		NavigationNode children[] = p.getChildren();
		for (int i=0;i<children.length;i++) {
			if (children[i] instanceof ConfigNWGroupNode) {
				return (ConfigNWGroupNode)children[i];
			}
		}
		return null;
	}

	public static class GroupPropertiesAction extends RapResourcePropertiesAction {
		public void performAction(ActionEvent event) throws BasicAction.UnsupportedSelectionException {
			try {
				ConfigNWVirtualizationNode vNode = (ConfigNWVirtualizationNode)getSelection();
				ConfigNWGroupNode group = vNode.getGroupNode();
				// node is switched to the group node before the lookup, so the editor launched
				// below acts on the group. The first query match becomes the selected resource.
				// On failure the error is shown and the editor is not launched.
				node = group;
				GtAttrList selected = vNode.getSelectedNode();
				GtAttrList query = new GtAttrList();
				query.addAttr(selected.getAttr("name"));	
				// The group meta is loaded before the query so its show list is available.
				group.getDetailsMetaInfo();
				GtObjectList res = group.performRapQuery("NSR group", query, "networker/query_resources", group.getShowList());
				vNode.generateResnum(res);
 				group.identifyResourceFromAttrList(res.objectAt(0).getAttrList());
			} catch (Exception e) {
				GwtDialog.exceptionDialog(getServiceProvider(), e);
				return;
			}
			launchResourceEditor();
		}
	}

	public static class GroupCopyWithClientsAction extends ConfigNWGroupNode.CopyWithClientsAction {
		public void performAction(ActionEvent event) {
			try {
				ConfigNWVirtualizationNode vNode = (ConfigNWVirtualizationNode)getSelection();
				ConfigNWGroupNode group = vNode.getGroupNode();
				// The editor is opened on the group node and told to copy the group's clients
				// along with it.
				node = group;
				GtAttrList selected = vNode.getSelectedNode();
				GtAttrList query = new GtAttrList();
				query.addAttr(selected.getAttr("name"));	
				group.getDetailsMetaInfo();
				GtObjectList res = group.performRapQuery("NSR group", query, "networker/query_resources", group.getShowList());
				vNode.generateResnum(res);
 				group.identifyResourceFromAttrList(res.objectAt(0).getAttrList());
				((ConfigNWGroupNode)node).copyWithClients = true;
			} catch (Exception e) {
			}
			launchResourceEditor();
		}
	}

	/**
	 * Like every map action below, this sends a single command in an attribute list under
	 * "map_display" through the panel's updateMeta, and the map display then acts on it.
	 */
	public static class MappingZoomInAction extends BasicAction {
		public MappingZoomInAction() {
			super(I18N.JI18N(67478,"Zoom In"), "i_zoomin_18",
				  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW,60L,30L),
				  new ToolBarLocation(150L, 20L),
				  new MenuLocation(30L,  10L));		  
		}
		public void performAction(ActionEvent event) {
			ConfigNWVirtualizationNode node = (ConfigNWVirtualizationNode)getSelection();
			GtAttrList al = new GtAttrList();
			al.addAttr(new GtAttr("zoom", new GtValue("zoom_in")));
			GtAttr attr = new GtAttr("map_display",new GtValue(al));
			node.getPanel().updateMeta(attr);
		}
        public KeyStroke getAccelerator() {
                return KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, InputEvent.CTRL_DOWN_MASK);
        }
	}

	public static class MappingZoomOutAction extends BasicAction {
		public MappingZoomOutAction() {
			// Sends "zoom_out" through the same "map_display" command path.
			super(I18N.JI18N(67479,"Zoom Out"), "i_zoomout_18",
				  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW,60L,40L),
				  new ToolBarLocation(150L, 30L),
				  new MenuLocation(30L,  20L)); 
		}
		public void performAction(ActionEvent event) {
			ConfigNWVirtualizationNode node = (ConfigNWVirtualizationNode)getSelection();
			GtAttrList al = new GtAttrList();
			al.addAttr(new GtAttr("zoom", new GtValue("zoom_out")));
			GtAttr attr = new GtAttr("map_display",new GtValue(al));
			node.getPanel().updateMeta(attr);
		}
        public KeyStroke getAccelerator() {
                return KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, InputEvent.CTRL_DOWN_MASK);
        }
	}

	public static class MappingZoomAreaAction extends BasicAction {
		public MappingZoomAreaAction() {
			// Sends "zoom_area" true.
			super(I18N.JI18N(67480,"Zoom Area"), "i_zoomarea_18",
				  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW,60L,50L),
				  new ToolBarLocation(150L, 40L),
				  new MenuLocation(30L,  30L));
		}
		public void performAction(ActionEvent event) {
			ConfigNWVirtualizationNode node = (ConfigNWVirtualizationNode)getSelection();
			GtAttrList al = new GtAttrList();
			al.addAttr(new GtAttr("zoom_area", new GtValue(true)));
			GtAttr attr = new GtAttr("map_display",new GtValue(al));
			node.getPanel().updateMeta(attr);
		}
	}

	public static class MappingFitContentAction extends BasicAction {
		public MappingFitContentAction() {
			// Sends "fit_content" true.
			super(I18N.JI18N(67481,"Fit Content"), "i_fitcontent_18",
				  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW,60L,60L),
				  new ToolBarLocation(150L, 50L),
				  new MenuLocation(30L,  40L));
		}
		public void performAction(ActionEvent event) {
			ConfigNWVirtualizationNode node = (ConfigNWVirtualizationNode)getSelection();
			GtAttrList al = new GtAttrList();
			al.addAttr(new GtAttr("fit_content", new GtValue(true)));
			GtAttr attr = new GtAttr("map_display",new GtValue(al));
			node.getPanel().updateMeta(attr);
		}
        public KeyStroke getAccelerator() {
                return KeyStroke.getKeyStroke(KeyEvent.VK_0, InputEvent.CTRL_DOWN_MASK);
        }
	}

	public static class MappingResetAction extends BasicAction {
		public MappingResetAction() {
			// Has no icon or toolbar slot, so it is reached only from the menus.
			super(I18N.JI18N(3678,"Reset"), null,
				  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW,60L,65L),
				  null,
				  new MenuLocation(30L,  45L));
		}
		public void performAction(ActionEvent event) {
			ConfigNWVirtualizationNode node = (ConfigNWVirtualizationNode)getSelection();
			GtAttrList al = new GtAttrList();
			al.addAttr(new GtAttr("reset_to_default", new GtValue(true)));
			GtAttr attr = new GtAttr("map_display",new GtValue(al));
			node.getPanel().updateMeta(attr);
		}
        public KeyStroke getAccelerator() {
                return KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK);
        }
	}

	public static class MappingOverviewAction extends BasicAction {
		public MappingOverviewAction() {
			// Sends "overview" true; closeViewDialog sends false to hide the window again.
			super(I18N.JI18N(67741,"Overview"), "i_showoverview_18",
				  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW,60L,70L),
				  new ToolBarLocation(150L, 60L),
				  new MenuLocation(30L,  50L));
		}
		public void performAction(ActionEvent event) {
			ConfigNWVirtualizationNode node = (ConfigNWVirtualizationNode)getSelection();
			GtAttrList al = new GtAttrList();
			al.addAttr(new GtAttr("overview", new GtValue(true)));
			GtAttr attr = new GtAttr("map_display",new GtValue(al));
			node.getPanel().updateMeta(attr);
		}
        public KeyStroke getAccelerator() {
                return KeyStroke.getKeyStroke(KeyEvent.VK_W, Event.CTRL_MASK);
        }
		public boolean hasEllipsis() {
			return true;
		}
	}

	public static class MappingShowAction extends BasicAction {
		public MappingShowAction() {
			super(I18N.JI18N(16768,"Show"), null,
				  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW,60L,80L),
				  null,
				  new MenuLocation(30L,  60L));
		}
		public void performAction(ActionEvent event) {
			ConfigNWVirtualizationNode node = (ConfigNWVirtualizationNode)getSelection();
			GtAttrList al = new GtAttrList();
			al.addAttr(new GtAttr("show", new GtValue(true)));
			GtAttr attr = new GtAttr("map_display",new GtValue(al));
			node.getPanel().updateMeta(attr);
		}
		public boolean hasEllipsis() {
			return true;
		}
	}

	public static class MappingExpandClusterAction extends BasicAction {
		public MappingExpandClusterAction() {
			// The expand and collapse actions send an object type, "cluster", "host", "vm" or
			// "group", that matches the object_type values the map builders put on their nodes.
			super(NetWorkerConstants.GTV_MENU_CONFIGURE_ALL_CLUSTERS, null,
				  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW,60L,100L,new NamedMenuLocation(NetWorkerConstants.GTV_CONFIG_EXPAND,0L,0L)),
				  null,
				  new MenuLocation(30L,  80L,new NamedMenuLocation(NetWorkerConstants.GTV_CONFIG_EXPAND,0L,0L)));
		}
		public void performAction(ActionEvent event) {
			ConfigNWVirtualizationNode node = (ConfigNWVirtualizationNode)getSelection();
			GtAttrList al = new GtAttrList();
			al.addAttr(new GtAttr("expand_by_type", new GtValue("cluster")));
			GtAttr attr = new GtAttr("map_display",new GtValue(al));
			node.getPanel().updateMeta(attr);
		}
	}

	public static class MappingExpandESXAction extends BasicAction {
		public MappingExpandESXAction() {
			super(NetWorkerConstants.GTV_MENU_CONFIGURE_ALL_ESX, null,
				  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW,60L,100L,new NamedMenuLocation(NetWorkerConstants.GTV_CONFIG_EXPAND,0L,1L)),
				  null,
				  new MenuLocation(30L,  80L,new NamedMenuLocation(NetWorkerConstants.GTV_CONFIG_EXPAND,0L,1L)));
		}
		public void performAction(ActionEvent event) {
			ConfigNWVirtualizationNode node = (ConfigNWVirtualizationNode)getSelection();
			GtAttrList al = new GtAttrList();
			al.addAttr(new GtAttr("expand_by_type", new GtValue("host")));
			GtAttr attr = new GtAttr("map_display",new GtValue(al));
			node.getPanel().updateMeta(attr);
		}
	}

	public static class MappingExpandVMsAction extends BasicAction {
		public MappingExpandVMsAction() {
			super(NetWorkerConstants.GTV_MENU_CONFIGURE_ALL_VMS, null,
				  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW,60L,100L,
				  new NamedMenuLocation(NetWorkerConstants.GTV_CONFIG_EXPAND,0L,2L)),
				  null,
				  new MenuLocation(30L,  80L,new NamedMenuLocation(NetWorkerConstants.GTV_CONFIG_EXPAND,0L,2L)));
		}
		public void performAction(ActionEvent event) {
			ConfigNWVirtualizationNode node = (ConfigNWVirtualizationNode)getSelection();
			GtAttrList al = new GtAttrList();
			al.addAttr(new GtAttr("expand_by_type", new GtValue("vm")));
			GtAttr attr = new GtAttr("map_display",new GtValue(al));
			node.getPanel().updateMeta(attr);
		}
	}

	public static class MappingExpandGroupsAction extends BasicAction {
		public MappingExpandGroupsAction() {
			super(NetWorkerConstants.GTV_MENU_CONFIGURE_ALL_GROUPS, null,
				  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW,60L,100L,
				  new NamedMenuLocation(NetWorkerConstants.GTV_CONFIG_EXPAND,0L,3L)),
				  null,
				  new MenuLocation(30L,  80L,new NamedMenuLocation(NetWorkerConstants.GTV_CONFIG_EXPAND,0L,3L)));
		}
		public void performAction(ActionEvent event) {
			ConfigNWVirtualizationNode node = (ConfigNWVirtualizationNode)getSelection();
			GtAttrList al = new GtAttrList();
			al.addAttr(new GtAttr("expand_by_type", new GtValue("group")));
			GtAttr attr = new GtAttr("map_display",new GtValue(al));
			node.getPanel().updateMeta(attr);
		}
	}

	public static class MappingCollapseClusterAction extends BasicAction {
		public MappingCollapseClusterAction() {
			// Shares its label with the expand action but sits under the collapse submenu and
			// sends "collapse_by_type".
			super(NetWorkerConstants.GTV_MENU_CONFIGURE_ALL_CLUSTERS,
				  null,
				  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW,60L,110L,
				  new NamedMenuLocation(NetWorkerConstants.GTV_CONFIG_COLLAPSE,0L,0L)),
				  null,
				  new MenuLocation(30L,  90L,new NamedMenuLocation(NetWorkerConstants.GTV_CONFIG_COLLAPSE,0L,0L)));
		}
		public void performAction(ActionEvent event) {
			ConfigNWVirtualizationNode node = (ConfigNWVirtualizationNode)getSelection();
			GtAttrList al = new GtAttrList();
			al.addAttr(new GtAttr("collapse_by_type", new GtValue("cluster")));
			GtAttr attr = new GtAttr("map_display",new GtValue(al));
			node.getPanel().updateMeta(attr);
		}
	}

	public static class MappingCollapseESXAction extends BasicAction {
		public MappingCollapseESXAction() {
			super(NetWorkerConstants.GTV_MENU_CONFIGURE_ALL_ESX, null,
				  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW,60L,110L,
				  new NamedMenuLocation(NetWorkerConstants.GTV_CONFIG_COLLAPSE,0L,1L)),
				  null,
				  new MenuLocation(30L,  90L,new NamedMenuLocation(NetWorkerConstants.GTV_CONFIG_COLLAPSE,0L,1L)));
		}
		public void performAction(ActionEvent event) {
			ConfigNWVirtualizationNode node = (ConfigNWVirtualizationNode)getSelection();
			GtAttrList al = new GtAttrList();
			al.addAttr(new GtAttr("collapse_by_type", new GtValue("host")));
			GtAttr attr = new GtAttr("map_display",new GtValue(al));
			node.getPanel().updateMeta(attr);
		}
	}

	public static class MappingCollapseVMsAction extends BasicAction {
		public MappingCollapseVMsAction() {
			super(NetWorkerConstants.GTV_MENU_CONFIGURE_ALL_VMS, null,
				  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW,60L,110L,
				  new NamedMenuLocation(NetWorkerConstants.GTV_CONFIG_COLLAPSE,0L,2L)),
					null,
				  new MenuLocation(30L,  90L,new NamedMenuLocation(NetWorkerConstants.GTV_CONFIG_COLLAPSE,0L,2L)));
		}
		public void performAction(ActionEvent event) {
			ConfigNWVirtualizationNode node = (ConfigNWVirtualizationNode)getSelection();
			GtAttrList al = new GtAttrList();
			al.addAttr(new GtAttr("collapse_by_type", new GtValue("vm")));
			GtAttr attr = new GtAttr("map_display",new GtValue(al));
			node.getPanel().updateMeta(attr);
		}
	}

	public static class MappingCollapseGroupsAction extends BasicAction {
		public MappingCollapseGroupsAction() {
			super(NetWorkerConstants.GTV_MENU_CONFIGURE_ALL_GROUPS, null,
				  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW,60L,110L,
				  new NamedMenuLocation(NetWorkerConstants.GTV_CONFIG_COLLAPSE,0L,3L)),
				  null,
				  new MenuLocation(30L,  90L,new NamedMenuLocation(NetWorkerConstants.GTV_CONFIG_COLLAPSE,0L,3L)));
		}
		public void performAction(ActionEvent event) {
			ConfigNWVirtualizationNode node = (ConfigNWVirtualizationNode)getSelection();
			GtAttrList al = new GtAttrList();
			al.addAttr(new GtAttr("collapse_by_type", new GtValue("group")));
			GtAttr attr = new GtAttr("map_display",new GtValue(al));
			node.getPanel().updateMeta(attr);
		}
	}

	public class MappingClickGtAction extends BasicGtAction {
		public MappingClickGtAction() {
			super("click action","map_display");
		}

		/**
		 * For a right click, builds the popup from the map actions plus actions for the clicked
		 * node's type. The new instances are not registered with the node, so each is enabled and
		 * given this node's selection manager and service provider before being sorted into popup
		 * order and returned.
		 */
		public void gtActionPerformed(GtActionEvent e) {
			if ("mapping_right_click".equals(e.getCommand())) {
				BasicAction tmp[] = ConfigNWVirtualizationNode.this.getMapActions();
				Vector actions = new Vector();
				for (int i=0;i<tmp.length;i++) {
					actions.addElement((BasicAction)tmp[i]);
				}
				GtAttrList al = (GtAttrList)e.getData();
				if (al != null) {
					String type = al.getSingleValueForAttr("object_type").getStringValue();
					String name = al.getSingleValueForAttr("name").getStringValue();
					if (type.equals("vm")) {
						actions.addElement(new ConfigureNewClientWizardAction());
						actions.addElement(new RapResourceNewAction());
					} else if (type.equals("application")) {
						actions.addElement(new RapResourceNewAction());
						actions.addElement(new RapResourcePropertiesAction());
						actions.addElement(new RapResourceDeleteAction());
						actions.addElement(new RapResourceCopyAction());
						actions.addElement(new ConfigureNewClientWizardAction());
						actions.addElement(new ModifyExistingClientWizardAction());
						actions.addElement(new RecoverClientWizardAction());
					} else if (type.equals("proxy_host")) {
						actions.addElement(new RapResourceNewAction());
						actions.addElement(new RapResourcePropertiesAction());
						actions.addElement(new RapResourceDeleteAction());
						actions.addElement(new RapResourceCopyAction());
					} else if (type.equals("group")) {
						actions.addElement(new GroupPropertiesAction());
						actions.addElement(new GroupCopyWithClientsAction());
					}
				}
				for (int i=0;i<actions.size();i++) {
					BasicAction a = (BasicAction)actions.elementAt(i);
					a.setEnabled(true);
					a.setSelectionManager(ConfigNWVirtualizationNode.this.getSelectionManager());
					a.setServiceProvider(ConfigNWVirtualizationNode.this.getServiceProvider());
				}
				BasicAction a[] = new BasicAction[actions.size()];
				actions.copyInto(a);
				Sort.sort(a,BasicAction.SORT_POPUPMENU);
				GActionMenu.doProxyReplacement(a,true);
				e.respond(a);
			}
		}
	}

	public class MappingToolTipGtAction extends BasicGtAction {
		public MappingToolTipGtAction() {
			super("tooltip action", "map_display");
		}

		/**
		 * The clicked graph node's renderer produces the tooltip, using the current font and this
		 * node.
		 */
		public void gtActionPerformed(GtActionEvent e) {
			if ("mapping_node_tooltip".equals(e.getCommand())) {	
				ConfigNWVirtualizationNode node = ConfigNWVirtualizationNode.this;
				GNode gnode = (GNode) e.getData();
				e.respond(gnode.getRenderer().getToolTip(node.getServiceProvider().getCurrentFont(), node));
			}
		}
	}

	/**
	 * Starts a native client connected to the selected virtual center. The executable path comes
	 * from the registry, and a second key is tried if the first lookup fails. If both fail, the
	 * user is asked whether to open a web address built from the virtual center name instead.
	 */
	public static class ActivitiesNWLaunchVMwareClient extends BasicAction {
		public static final int HKEY_CLASSES_ROOT = 0x80000000;
		public static final int HKEY_LOCAL_MACHINE = 0x80000002;
		
		private static final int KEY_READ = 0x20019;
		private static final int NATIVE_HANDLE = 0;
		/**
		 * Indexes into the int array returned by the key-open call: the handle and the status
		 * code.
		 */
		private static final int ERROR_CODE = 1;
		private static final int ERROR_SUCCESS = 0;
		private static final int ERROR_FILE_NOT_FOUND = 2;

		public ActivitiesNWLaunchVMwareClient() {
			super(Rebrand.convert(I18N.JI18N(81532, "Launch vSphere Client")), null,
				  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK,0L,2L),
				  null,
				  new MenuLocation(0L,  2L));
		}
		
		public boolean hasEllipsis() {
			return true;
		}

		public void performAction(ActionEvent event) {
			ConfigNWVirtualizationNode node = (ConfigNWVirtualizationNode)getSelection();

			String vpxPath = null;
			String name = getSelectedVC(node);
			if (name == null) {
				// Without a virtual center the action fails with a localized message instead of
				// starting a client.
				throw new RuntimeException(I18N.JI18N(81533, "No Virtual Center selected"));
			}
			
			try {
				vpxPath = getRegistrySzValue(HKEY_CLASSES_ROOT,"VpxClient\\DefaultIcon", "");
			} catch (Exception e) {
				try {
					vpxPath = getRegistrySzValue(HKEY_LOCAL_MACHINE, "SOFTWARE\\VMWare, Inc.\\VMWare Virtual Infrastructure Client","LauncherPath") +"\\vpxclient.exe";
				} catch (Exception e2) {
					Debug.println(e2);

					Object[] args = {name};
					String answer = GwtDialog.questionDialog(getServiceProvider(), 
								GstMessageFormat.format(I18N.JI18N(82721,"Unable to locate the VMware vSphere client. Make sure the vSphere client is installed.\nDo you wish to contact Virtual Center {0} to install the vSphere client?"),args));
					if (answer.equals(GwtDialog.YES_BUTTON)) {
						getServiceProvider().spawnApplicationWindow(null,null,"http://" + name);	
					}
					return;
				}
			}
			// Arguments passed to the native launcher: the executable path, pass-through
			// authentication, and the server name after "-s".
			String args[] = new String[4];
			args[0] = vpxPath;
			args[1] = "-passthroughAuth";
			args[2] = "-s";
			args[3] = name;
			getServiceProvider().spawnNativeApplicationWindow(args);
		}

		/**
		 * Climbs to the nearest virtualcenter or top virtualization node. A virtual center gives
		 * its own name. A single-center top node gives sel_name, or null when that is missing.
		 * With several centers, the name is derived from the current map or table selection.
		 */
		public static String getSelectedVC(ConfigNWVirtualizationNode node) {
			String type = null;
			while (node != null) {
				type = node.environment.getSingleValueForAttr("object_type").getStringValue();
				if (type.equals("virtualcenter") || type.equals("virtualization")) {
					break;
				}
				node = (ConfigNWVirtualizationNode)node.getParent();
			}
			
			if (node == null) {
				return null;
			}
			String name = null;
			if (type.equals("virtualcenter")) {
				name = node.environment.getSingleValueForAttr("name").getStringValue();
			} else if (type.equals("virtualization"))  {
				if (!node.topNode.multiVirtualCenters) {
					GtValue val = node.environment.getSingleValueForAttr("sel_name");
					if (val == null) {
						return null;
					}
					name = val.getStringValue();
				}
			}
			if (name == null) {
				if (node.inMapView()) {
					name = getMapSelection(node);
				} else {
					name = getTableSelection(node);
				}
			}
			return name;
		}
		
		/**
		 * Reads the "virtualcenter" value of the first selected table row, or null when there is
		 * no selection or no such value.
		 */
		public static String getTableSelection(ConfigNWVirtualizationNode node) {
			GtAttr attr = node.getPanel().getSelection("table_display");
			if ((attr != null) && (attr.getValueList() != null) && attr.getValueList().size() > 0) {
				GtAttrList al = ((GtValueList)attr.getValueList()).valueAt(0).getAttrListValue();
				if (al == null) {
					return null;
				}
				GtValue val = al.getSingleValueForAttr("virtualcenter");
				return val == null ? null : val.getStringValue();
			}
			return null;
		}

		
		/**
		 * Follows incoming edges from the selected map node until none is left, and remembers the
		 * last id reached. For vm v1 under host h1 under cluster c1 that is c1. Its name is then
		 * looked up in the tree to find the virtual center above it.
		 */
		public static String getMapSelection(ConfigNWVirtualizationNode node) {
			GtAttrList al = node.getSelectedNode();
			if (al == null) {
				return null;
			}
			String node_id = al.getSingleValueForAttr("node_id").getStringValue();

			GtAttrList mapData = ((GtValueList)node.getPanel().getAttr("map_display").getValueList()).
				valueAt(0).getAttrListValue();
			if (mapData == null) {
				return null;
			}
			GtValueList nodeList = mapData.getValueListForAttr("node_list");
			if (nodeList == null) {
				return null;
			}
			String current_id = node_id;
			String previous_id = null;
			while (current_id != null) {
				String parent_id = node.getParentNodeId(current_id,mapData.getValueListForAttr("edge_list"));
				previous_id = current_id;
				current_id = parent_id;
			}
			// find node in node list
			GtAttrList top_parent = null;
			for (int i=0;i<nodeList.size();i++) {
				GtAttrList nal = nodeList.valueAt(i).getAttrListValue();
				if (nal.getSingleValueForAttr("node_id").getStringValue().equals(previous_id)) {
					top_parent = nal;
					break;
				}
			}

			// get name
			if (top_parent != null) {
				String node_name= top_parent.getSingleValueForAttr("name").
					getStringValue();

				// search the top node for this
				al = findVCNode(node.environment, node_name);
				return al.getSingleValueForAttr("name").getStringValue();
			}

			return null;		
		}

		/**
		 * Depth-first search by exact name. On the way back up, a found node is kept only if it is
		 * a virtual center; otherwise the node at the current level replaces it. For example,
		 * searching for cluster C in virtual center V, then data center D, then C returns V; with
		 * no virtual center on the path, the starting node is returned.
		 */
		public static GtAttrList findVCNode(GtAttrList current, String nodeName) {
			if (current.getSingleValueForAttr("name").getStringValue().equals(nodeName)) {
				return current;
			}
			
			GtAttr children = current.getAttr("children");
			if ((children != null) && (children.getValueList() != null)) {
				GtValueList vl = children.getValueList();
				for (int i=0;i<vl.size();i++) {
					GtAttrList al = findVCNode(vl.valueAt(i).getAttrListValue(), nodeName);
					if (al != null) {
						String ftype = al.getSingleValueForAttr("object_type").getStringValue();
						if (ftype.equals("virtualcenter")) {
							return al; 
						} else {
							return current;
						}
					}
				}
			}
			return null;
		}

		/**
		 * Calls private registry methods of the JDK's Windows preferences class through reflection
		 * to open the key for reading, query one value and close the key. A missing key, a failed
		 * open or a null value raises BackingStoreException, and any reflection failure, such as
		 * on other platforms, is wrapped in one.
		 */
		public static String getRegistrySzValue(int hive, String keyName, 
												String valueName) throws BackingStoreException {
			try {
				Class pclass = Preferences.userRoot().getClass();
				Method openKeyMethod = pclass.getDeclaredMethod("WindowsRegOpenKey1",
																new Class[] {int.class, byte[].class,int.class});
				Method closeKeyMethod = pclass.getDeclaredMethod("WindowsRegCloseKey",
																 new Class[] {int.class});
				Method queryValueMethod = pclass.getDeclaredMethod("WindowsRegQueryValueEx",
																   new Class[] {int.class, byte[].class});
				openKeyMethod.setAccessible(true); 
				closeKeyMethod.setAccessible(true); 
				queryValueMethod.setAccessible(true);       
				
				int[] result = (int[])openKeyMethod.invoke(null,
														   new Object[] {new Integer(hive),
																		 stringToByteArray(keyName),
																		 new Integer(KEY_READ)});
				if (result[ERROR_CODE] != ERROR_SUCCESS) {
					if (result[ERROR_CODE] == ERROR_FILE_NOT_FOUND) {
						throw new BackingStoreException("Not Found error opening key " + keyName);
					} else {
						throw new BackingStoreException("Error " + result[ERROR_CODE] + " opening key " + keyName);
					}
				}
				int hKey = result[NATIVE_HANDLE];
				
				byte[] b = (byte[])queryValueMethod.invoke(null,
														   new Object[] {new Integer(hKey), stringToByteArray(valueName)});
				// The key is closed before the null check, so the handle is released even when the
				// value is missing.
				closeKeyMethod.invoke(null, new Object[] {new Integer(hKey)});
				if (b == null) {
					throw new BackingStoreException("Value was empty");
				}
				// The final byte, the terminating zero, is left out of the returned string.
				return new String(b, 0, b.length-1);
			} 
			catch (BackingStoreException e) {
				throw e;
			} 
			catch (Exception e) {
				throw new BackingStoreException(e.getCause());
			}
		}
	
		/**
		 * Keeps the low 8 bits of each char and adds a zero terminator; for example "ab" becomes
		 * {97, 98, 0}.
		 */
		private static byte[] stringToByteArray(String str) {
			byte[] result = new byte[str.length()+1];
			for (int i=0;i<str.length(); i++) {
				result[i]=(byte)str.charAt(i);
			}
			result[str.length()] = 0;
			return result;
		}
	}

	public static class RunAutoDiscovery extends BasicAction {
		/**
		 * While this static field is set, performAction returns at once, so only one monitor runs
		 * at a time.
		 */
		public static ConfigNWVirtualizationTopNode.MonitorAutoDiscovery dialog;

		public RunAutoDiscovery() {
			// label, icon, menupath, toolbar path, popup path
			super(NetWorkerConstants.GTV_RUN_AUTO_DISCOVERY, null, 
				  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK,0L,1L),
				  null,
				  new MenuLocation(0L, 1L));
		}

		public void performAction(ActionEvent event) {
			// first find the topNode from which autodiscovery is being run (VC or VirtualizationNode)
			ConfigNWVirtualizationNode node = (ConfigNWVirtualizationNode)getSelection();
			if (dialog != null) {
				return;
			}
			String type = null;
			while (node != null) {
				type = node.environment.getSingleValueForAttr("object_type").getStringValue();
				if (type.equals("virtualcenter") || type.equals("virtualization")) {
					break;
				}
				node = (ConfigNWVirtualizationNode)node.getParent();
			}

			// With several virtual centers at the top node, name stays null and is passed on to
			// the task query that way.
			String name = null;
			if (type.equals("virtualcenter")) {
				name = node.environment.getSingleValueForAttr("name").getStringValue();
			} else if (type.equals("virtualization"))  {
				if (!node.topNode.multiVirtualCenters) {
					GtValue val = node.environment.getSingleValueForAttr("sel_name");
					if (val == null) {
						return;
					}
					name = val.getStringValue();
				}
			}

			// Keeps only task resources whose action starts with "NSR hypervisor". A query error
			// is shown, and the monitor still opens with whatever was collected; an empty or null
			// result opens nothing.
			GtValueList vl = new GtValueList();
			try {
				GtObjectList res = ConfigNWVirtualizationTopNode.getTaskResources(node, name);
				if ((res == null) || (res.size() == 0)) {
					return;
				}
				GtPath gtpath = GtPath.newInstance();
				for (int i=0; i < res.size(); i++) {
					GtAttrList al = res.objectAt(i).getAttrList();
					GtAttr action = al.getAttr("action");
					String s = gtpath.getFirstStringValue(action,"action");
					if (s != null) {
						if (s.startsWith("NSR hypervisor")) {
							vl.addValue(new GtValue(res.objectAt(i).getAttrList()));
						}
					}
				}
			} catch (Exception e) {
				GwtDialog.exceptionDialog(getServiceProvider(), e);
			}
			ConfigNWVirtualizationTopNode.MonitorAutoDiscovery dlg = 
				new ConfigNWVirtualizationTopNode.MonitorAutoDiscovery(vl, (NetWorkerResourceNode)getSelection());
			// When discovery finishes, the current selection is refreshed so the tree and panel
			// show the new results.
			ActionListener al = new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						ConfigNWVirtualizationNode selection =
							(ConfigNWVirtualizationNode) getSelection();
						selection.getSelectionManager().refreshSelection();
					}
				};
			dlg.discover(al);			
		}
	}


}
