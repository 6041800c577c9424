/*
 * Builds the navigation children of a NetWorker server node. buildChildren adds eight fixed
 * resource-type nodes, then one of two nodes chosen by the isNW92 check. It then adds one generic
 * node per server-reported supported type that is not on a case-insensitive exclusion list. Both
 * constructors pass straight to NetWorkerServerNode; ServerNWRootNode.makeServerNode uses the
 * two-argument one. The node also lists its Task-menu action classes and reports that it has
 * children and wants them sorted.
 */
package COM.ralvarex.networker.server;

import COM.ralvarex.comtsk.rap.RapResourcePropertiesAction;
import COM.ralvarex.gst.GtArrayList;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerServerNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.config.ConfigNWAuditLogNode;
import COM.ralvarex.networker.config.ConfigNWConnectEMCNode;
import COM.ralvarex.networker.config.ConfigNWLicenseNode;
import COM.ralvarex.networker.config.ConfigNWNotificationNode;
import COM.ralvarex.networker.config.ConfigNWUserGroupNode;

/**
 * Server node whose children are fixed resource-type nodes plus any further types the server
 * reports as supported.
 */
public class ServerNWServerNode extends NetWorkerServerNode {
	/**
	 * Delegates to the superclass no-argument constructor; buildChildren later relies on
	 * getServer, getRootNode and getServiceProvider, whose values in this form come only from the
	 * superclass.
	 */
	public ServerNWServerNode() {
		super();
	}

	/**
	 * ServerNWRootNode.makeServerNode calls this with itself as the root node and the provider for
	 * the server being shown.
	 */
	public ServerNWServerNode(RootNavigationNode node, ServiceProvider nwprovider) {
		super(node, nwprovider);
	}

	/*******************************************************************************
	 * Build children
	 * 
	 ******************************************************************************/
	@Override
	public NavigationNode[] buildChildren() {
		// Null is returned only if no node was added. The fixed part below always adds nine nodes,
		// so the list is never empty by the time it is checked.
		NavigationNode children[] = null;
		// Read once, before any node is built, so the single version-dependent node below follows
		// this one answer.
		boolean isNW92 = NetWorkerUtil.isNW92(getServiceProvider());

		// Every node is built with the same server, root node and provider, so each child reads
		// from the same server connection as this node.
		GtArrayList<NetWorkerResourceNode> typeNodes = new GtArrayList();
		typeNodes.addElement(new ConfigNWAuditLogNode(getServer(), getRootNode(), getServiceProvider()));
		// Lockbox, directive and policy have no dedicated class and use the generic node with a
		// type string, a plural type constant and an icon name. Leftover types further down pass
		// the type string twice and no icon instead.
		typeNodes.addElement(new NetWorkerResourceNode(getServer(), "NSR lockbox",
				NetWorkerConstants.GTV_NSRTYPE_LOCKBOX_PL, "i_tree_lockbox_16", getRootNode(), getServiceProvider()));
		typeNodes.addElement(new ConfigNWUserGroupNode(getServer(), getRootNode(), getServiceProvider()));
		typeNodes.addElement(new ConfigNWNotificationNode(getServer(), getRootNode(), getServiceProvider()));
		typeNodes.addElement(new NWServerRDZNode(getServer(), getRootNode(), getServiceProvider()));
		typeNodes.addElement(new ConfigNWLicenseNode(getServer(), getRootNode(), getServiceProvider()));
		typeNodes.addElement(new NetWorkerResourceNode(getServer(), "NSR directive",
				NetWorkerConstants.GTV_NSRTYPE_DIRECTIVE_PL, "i_tree_directive_16", getRootNode(),
				getServiceProvider()));
		typeNodes.addElement(new NetWorkerResourceNode(getServer(), "NSR policy",
				NetWorkerConstants.GTV_NSRTYPE_POLICY_PL, "i_tree_timepol_16", getRootNode(), getServiceProvider()));

		// The version check picks one of two node classes, matching slot 7 in
		// ServerNWRootNode.getAllNodeClasses.
		if (isNW92) {
			typeNodes.addElement(new ESRSNode(getServer(), getRootNode(), getServiceProvider()));
		} else {
			typeNodes.addElement(new ConfigNWConnectEMCNode(getServer(), getRootNode(), getServiceProvider()));
		}

		// other supported nsrtypes not already treated above
		GtValueList vlSupportedTypes = getSupportedTypes();
		// A null list skips the extra types, so only the nine fixed nodes are returned.
		if (vlSupportedTypes != null) {
			int typeCount = vlSupportedTypes.size();
			// Types come back in server order, and each one that passes the exclusion test adds
			// exactly one node. A type the server lists twice would add two nodes.
			for (int cnt_type = 0; cnt_type < typeCount; cnt_type++) {
				// Each value is read as a string, and the test below ignores case, so "nsr
				// LOCKBOX" is excluded just as "NSR lockbox" is.
				String type = vlSupportedTypes.valueAt(cnt_type).getStringValue();
				// Case-insensitive exclusion list. It holds every type added as a fixed node
				// above, including both version-dependent types whichever one was added, so none
				// appears twice. It also holds types kept out of this tree entirely. A new fixed
				// node needs its type added here too.
				if (!type.equalsIgnoreCase("NSR client") && !type.equalsIgnoreCase("NSR Protection Policy")
						&& !type.equalsIgnoreCase("NSR schedule") && !type.equalsIgnoreCase("NSR Protection Group")
						&& !type.equalsIgnoreCase("NSR hypervisor") && !type.equalsIgnoreCase("NSR probe")
						&& !type.equalsIgnoreCase("NSR Protection policy action")
						&& !type.equalsIgnoreCase("NSR Protection policy workflow")
						&& !type.equalsIgnoreCase("NSR NAS discovery task")
						&& !type.equalsIgnoreCase("NSR unconfigured library")
						&& !type.equalsIgnoreCase("NSR Data Domain") && !type.equalsIgnoreCase("NSR CloudBoost")
						&& !type.equalsIgnoreCase("NSR NAS Device") && !type.equalsIgnoreCase("NSR Storage Node")
						&& !type.equalsIgnoreCase("NSR De-duplication Node") && !type.equalsIgnoreCase("NSR device")
						&& !type.equalsIgnoreCase("NSR jukebox") && !type.equalsIgnoreCase("NSR operation status")
						&& !type.equalsIgnoreCase("NSR stage") && !type.equalsIgnoreCase("NSR VBA Server")
						&& !type.equalsIgnoreCase("NSR label") && !type.equalsIgnoreCase("NSR pool")
						&& !type.equalsIgnoreCase("NSR recover") && !type.equalsIgnoreCase("NSR auditlog")
						&& !type.equalsIgnoreCase("NSR license") && !type.equalsIgnoreCase("NSR lockbox")
						&& !type.equalsIgnoreCase("NSR notification") && !type.equalsIgnoreCase("NSR usergroup")
						&& !type.equalsIgnoreCase("NSR restricted data zone")
						&& !type.equalsIgnoreCase("NSR directive") && !type.equalsIgnoreCase("NSR policy")
						&& !type.equalsIgnoreCase("NSR ESRS") && !type.equalsIgnoreCase("NSR ConnectEMC")
						&& !type.equalsIgnoreCase("NSR Rule") && !type.equalsIgnoreCase("NSR client fix")
						&& !type.equalsIgnoreCase("NSR action") && !type.equalsIgnoreCase("NSR clone")
						&& !type.equalsIgnoreCase("NSR data protection policy") 
						&& !type.equalsIgnoreCase("NSR Snapshot Policy")
						&& !type.equalsIgnoreCase("NSR archive request") && !type.equalsIgnoreCase("NSR task")
						&& !type.equalsIgnoreCase("NSR") && !type.equalsIgnoreCase("NSR Report Home")
						&& !type.equalsIgnoreCase("NSR group") && !type.equalsIgnoreCase("NSR service")
						&& !type.equalsIgnoreCase("NSR VMware Proxy")) {
					// Leftover types use the type string for both arguments and get no icon.
					typeNodes.addElement(new NetWorkerResourceNode(getServer(), type, type, null, getRootNode(),
							getServiceProvider()));
				}
			}
		}

		if (typeNodes.size() > 0) {
			// The array is sized to the list, so it holds exactly the collected nodes in insertion
			// order.
			children = typeNodes.toArray(new NavigationNode[typeNodes.size()]);
		}

		return (children);
	}

	/**
	 * Besides the server's properties, the management of the users and groups of the
	 * authentication service (Task menu).
	 */
	public Class[] getNodeActionClasses() {
		// The server's own properties action comes first, followed by the two
		// authentication-service management actions.
		return new Class[] { RapResourcePropertiesAction.class, ManageAuthSvcUserAction.class,
				ManageAuthSvcGroupAction.class };
	}

	/**
	 * Returns true, so the children built above are marked for sorting rather than for keeping
	 * their insertion order.
	 */
	public boolean doSortChildren() {
		return true;
	}

	/**
	 * Always true, matching buildChildren, which adds at least the nine fixed nodes.
	 */
	public boolean allowsChildren() {
		return true;
	}
}
