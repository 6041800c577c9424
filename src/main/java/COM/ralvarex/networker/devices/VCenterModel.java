/*
 * Fetches one vCenter's inventory from the server, wraps it as a tree of attribute lists rooted at
 * a virtualcenter node, and builds lookup maps from it and from an optional mapping XML. The
 * constructor calls fetchVCenterView once, so the maps are filled before any getter runs; the
 * getters only read them. buildClusterMap fills the cluster-to-host map from the tree, while the
 * host, datastore and network maps come from the mapping XML. Any failure during the fetch is
 * shown in a dialog, leaving the maps with whatever was added before it. isProxyExistsInNW is
 * separate and queries proxy resources on the current server.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.config.ConfigNWVirtualizationTopNode;
import COM.ralvarex.util.I18N;

import java.io.StringReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class VCenterModel {
	/**
	 * Filled by buildClusterMap from the inventory tree; the four maps below are filled only from
	 * the mapping XML.
	 */
	protected HashMap<String, HashSet<String>> clusterMorefToESXMorefs = new HashMap<String, HashSet<String>>();
	protected HashMap<String, HashSet<String>> hostMorefToDatastoreNames = new HashMap<String, HashSet<String>>();
	protected HashMap<String, HashSet<String>> hostMorefToNetworkMorefs = new HashMap<String, HashSet<String>>();
	/**
	 * Holds only datastores whose name and moref-id were both found in the mapping XML.
	 */
	protected HashMap<String, String> datastoreNameToMoref = new HashMap<String, String>();
	protected HashMap<String, String> networkMorefToName = new HashMap<String, String>();

	private RapResourceNode node = null;
	private ServiceProvider provider = null;
	private String vCenterName = null;

	/**
	 * Root node named after the vCenter with the parsed environment as its children; stays null if
	 * the fetch fails before it is built.
	 */
	public GtValue vCenterContents = null;

	public VCenterModel(RapResourceNode node, ServiceProvider provider, String vCenterName) {
		this.node = node;
		this.provider = provider;
		this.vCenterName = vCenterName;
		fetchVCenterView();
	}

	/**
	 * Unions the datastore names of every host in the cluster, so a datastore shared by hosts
	 * appears once: hosts A{ds1,ds2} and B{ds2} give the values ds1, ds2. The cluster and each of
	 * its hosts must be keys of the maps, since the looked-up sets are iterated directly.
	 */
	public GtAttr getDatasourceDomainFromCluster(String clusterMoref) {
		HashSet<String> esxList = clusterMorefToESXMorefs.get(clusterMoref);
		HashSet<String> datastores = new HashSet<String>();
		for (String esx : esxList) {
			HashSet<String> ds = hostMorefToDatastoreNames.get(esx);
			datastores.addAll(ds);
		}
		GtAttr domain = new GtAttr("domain", GtValue.GT_STRING);
		for (String name : datastores) {
			domain.addValue(new GtValue(name));
		}
		return domain;
	}

	/**
	 * Returns the host's own datastore names; the moref must be a key of
	 * hostMorefToDatastoreNames.
	 */
	public GtAttr getDatasourceDomainFromEsx(String esxMoref) {
		HashSet<String> datastores = hostMorefToDatastoreNames.get(esxMoref);
		GtAttr domain = new GtAttr("domain", GtValue.GT_STRING);
		for (String name : datastores) {
			domain.addValue(new GtValue(name));
		}
		return domain;
	}

	/**
	 * Returns two parallel attributes: position n of domain holds a network moref and position n
	 * of display_domain its name, because both are added in the same loop pass. Order follows
	 * HashSet iteration.
	 */
	public GtAttr[] getNetworkDomainFromCluster(String clusterMoref) {
		HashSet<String> esxList = clusterMorefToESXMorefs.get(clusterMoref);
		HashSet<String> networks = new HashSet<String>();
		for (String esx : esxList) {
			HashSet<String> ds = hostMorefToNetworkMorefs.get(esx);
			networks.addAll(ds);
		}
		GtAttr domain = new GtAttr("domain", GtValue.GT_STRING);
		GtAttr dispDomain = new GtAttr("display_domain", GtValue.GT_STRING);
		for (String moref : networks) {
			domain.addValue(new GtValue(moref));
			dispDomain.addValue(new GtValue(networkMorefToName.get(moref)));
		}
		GtAttr[] domains = { domain, dispDomain };
		return domains;
	}

	/**
	 * Same pairing as getNetworkDomainFromCluster, for the networks of a single host.
	 */
	public GtAttr[] getNetworkDomainFromEsx(String esxMoref) {
		HashSet<String> networks = hostMorefToNetworkMorefs.get(esxMoref);
		GtAttr domain = new GtAttr("domain", GtValue.GT_STRING);
		GtAttr dispDomain = new GtAttr("display_domain", GtValue.GT_STRING);
		for (String moref : networks) {
			domain.addValue(new GtValue(moref));
			dispDomain.addValue(new GtValue(networkMorefToName.get(moref)));
		}
		GtAttr[] domains = { domain, dispDomain };
		return domains;
	}

	public String getDatastoreMoref(String dsName) {
		return datastoreNameToMoref.get(dsName);
	}

	public String getNetworkName(String netMoref) {
		return networkMorefToName.get(netMoref);
	}

	/**
	 * Depth-first walk that adds the name of every node of type "vm" to vmNames and returns that
	 * same set. When morefs is given it also maps the VM's uuid (vm_uuid preferred, otherwise
	 * uuid) to its moref-id, skipping the VM if either is missing. Every node must carry
	 * object_type.
	 */
	protected static Set<String> findVMNames(GtAttrList node, Set<String> vmNames, Map<String, String> morefs) {
		if (node.getSingleValueForAttr("object_type").getStringValue().equals("vm")) {
			vmNames.add(node.getSingleValueForAttr("name").getStringValue());
			if (morefs != null) {
				GtValue val = node.getSingleValueForAttr("vm_uuid");
				if (val == null)
					val = node.getSingleValueForAttr("uuid");
				if (val != null) {
					String uuid = val.getStringValue();
					val = node.getSingleValueForAttr("moref-id");
					if (val != null) {
						morefs.put(uuid, val.getStringValue());
					}
				}
			}
		}
		GtValueList children = node.getValueListForAttr("children");
		if (children != null) {
			for (int i=0; i<children.size(); i++)
				VCenterModel.findVMNames(children.valueAt(i).getAttrListValue(), vmNames, morefs);
		}
		return vmNames;
	}

	public void fetchVCenterView() {
		try {
			GtObject query = new GtObject();
			query.addAttr(new GtAttr("vcenter_name", new GtValue(vCenterName)));
			query.addAttr(new GtAttr("server_name", new GtValue(provider.getCurrentServer())));
			// The query identifies the vCenter and the server currently selected in the provider.
			GtObjectList res = provider.sendMessage("networker/get_vcenter_view", query, "networker/get_vcenter_view");
			if (res == null)
				throw new Exception (I18N.JI18N (155889, "Unable to fetch vCenter environment."));
			// Only the first returned object is read; its "xml" attribute holds the environment.
			GtAttrList al = res.objectAt(0).getAttrList();
			GtValue val = al.getSingleValueForAttr("xml");
			if (val == null || val.getStringValue().trim().equals(""))
				throw new Exception (I18N.JI18N (155889, "Unable to fetch vCenter environment."));
			// The parsed environment becomes the children of the synthetic virtualcenter root
			// built below.
			GtValueList vl = ConfigNWVirtualizationTopNode.parseEnvironment(node, val.getStringValue(), vCenterName);
			GtAttrList wal = new GtAttrList();
			wal.addAttr(new GtAttr("name", new GtValue(vCenterName)));
			wal.addAttr(new GtAttr("object_type", new GtValue("virtualcenter")));
			GtAttr ch = new GtAttr("children", GtValue.GT_ATTRLIST);
			if (vl != null) ch.addValueList(vl);
			wal.addAttr(ch);
			vCenterContents = new GtValue(wal);
			// Runs after the tree is complete, because it walks from the root to find clusters.
			buildClusterMap(wal);
			GtValueList additionalInfo = al.getValueListForAttr("additional_info");
			if (additionalInfo != null) {
				// Only the first additional_info entry is examined; it is used only if it has name
				// "mapping" and a non-blank xml value, whichever order those attributes come in.
				GtAttrList infos = additionalInfo.getFirstValue().getAttrListValue();
				boolean mappingfound = false;
				String mappingXml = null;
				for(GtAttr attr : infos) {
					if(attr.getName().equals("name") && attr.getValueList().getFirstValue() != null && attr.getValueList().getFirstValue().getStringValue().equals("mapping")){
						mappingfound = true;
					}
					else if(attr.getName().equals("xml") && attr.getValueList().getFirstValue() != null){
						mappingXml = attr.getValueList().getFirstValue().getStringValue();
					}
				}
				if(mappingfound && mappingXml != null && !mappingXml.trim().equals("")){
					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
					// the mapping XML comes from the server; do not resolve external entities
					dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
					dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					dbf.setExpandEntityReferences(false);
					DocumentBuilder db = dbf.newDocumentBuilder();
					InputSource in = new InputSource(new StringReader(mappingXml));
					Document result = db.parse(in);
					if(result != null){
						// Matches datastore elements at any depth of the document.
						NodeList nodeList = result.getElementsByTagName("datastore");
						if(nodeList != null){
							for(int i = 0; i < nodeList.getLength(); i++){
								NodeList children = nodeList.item(i).getChildNodes();
								if(children != null){
									String dsName = null;
									String dsMoref = null;
									GtAttr hosts = new GtAttr("hosts", GtValue.GT_STRING);
									for(int j = 0; j < children.getLength(); j++){
										if(children.item(j).getNodeName().equals("name")){
											Node child = children.item(j);
											dsName = child.getFirstChild().getNodeValue();
											// recovery datastores are not offered
											if (dsName.startsWith("EMC-FLR")||dsName.startsWith("EMC-Recover"))
												break;
										} else if(children.item(j).getNodeName().equals("moref-id")){
											Node child = children.item(j);
											dsMoref = child.getFirstChild().getNodeValue();
										} else if(children.item(j).getNodeName().equals("host")){
											// A host counts only if its first access-mode is
											// readWrite, its first accessible is "1" and it has a
											// moref-id. dsName is read at that moment, so the
											// datastore's name element must precede its host
											// elements.
											Element esxElement = (Element)children.item(j);
											NodeList accessModeChildren = esxElement.getElementsByTagName("access-mode");
											if(accessModeChildren != null && accessModeChildren.getLength() > 0){
												String accessMode = accessModeChildren.item(0).getFirstChild().getNodeValue();
												if(accessMode.equals("readWrite")){
													NodeList accessibleChildren = esxElement.getElementsByTagName("accessible");
													if(accessibleChildren != null && accessibleChildren.getLength() > 0){
														String accessible = accessibleChildren.item(0).getFirstChild().getNodeValue();
														if(accessible.equals("1")){
															// getElementsByTagName searches the host element's
															// descendants; the first moref-id is taken as the
															// host's moref.
															NodeList morefIdChildren = esxElement.getElementsByTagName("moref-id");
															if(morefIdChildren != null && morefIdChildren.getLength() > 0){
																String moref = morefIdChildren.item(0).getFirstChild().getNodeValue();
																hosts.addValue(new GtValue(moref));
																HashSet<String> dsNames = hostMorefToDatastoreNames.get(moref);
																if (dsNames == null) {
																	dsNames = new HashSet<String>();
																	hostMorefToDatastoreNames.put(moref, dsNames);
																}
																dsNames.add(dsName);
															}
														}
													}
												}
											}
										}
									}
									if(dsName != null && dsMoref != null){
										datastoreNameToMoref.put(dsName, dsMoref);
									}
								}
							}
						}

						// Matches every network element, including the text-only network
						// references inside host elements.
						nodeList = result.getElementsByTagName("network");
						if(nodeList != null){
							for(int i = 0; i < nodeList.getLength(); i++){
								NodeList children = nodeList.item(i).getChildNodes();
								if(children != null){
									// Reuses al, which is no longer needed for the response, to
									// count the attributes found in this element.
									al = new GtAttrList();
									String netName = null;
									String netMoref = null;
									for(int j = 0; j < children.getLength(); j++){
										if(children.item(j).getNodeName().equals("name")){
											Node child = children.item(j);
											netName = child.getFirstChild().getNodeValue();
											al.addAttr(new GtAttr("name", new GtValue(netName)));
										}
										else if(children.item(j).getNodeName().equals("moref-id")){
											Node child = children.item(j);
											netMoref = child.getFirstChild().getNodeValue();
											al.addAttr(new GtAttr("moref-id", new GtValue(netMoref)));
										}
									}
									// Size 2 means both name and moref-id were found once; the
									// text-only network references inside hosts add nothing and
									// are skipped here.
									if(netName != null && al.size() == 2){
										networkMorefToName.put(netMoref, netName);
									}
								}
							}
						}

						// Also matches host elements nested under datastores; only entries that
						// list at least one network child are stored.
						nodeList = result.getElementsByTagName("host");
						if(nodeList != null){
							for(int i = 0; i < nodeList.getLength(); i++){
								NodeList children = nodeList.item(i).getChildNodes();
								if(children != null){
									HashSet<String> nws = new HashSet<String>();
									String moref = null;
									for(int j = 0; j < children.getLength(); j++){
										if(children.item(j).getNodeName().equals("moref-id")){
											Node child = children.item(j);
											moref = child.getFirstChild().getNodeValue();
										}
										else if(children.item(j).getNodeName().equals("network")){
											Node child = children.item(j);
											// Each network child of a host holds a network moref
											// as its text.
											String nwMoref = child.getFirstChild().getNodeValue();
											nws.add(nwMoref);
										}
									}
									if(moref != null && nws.size() > 0){
										// A later host element with the same moref replaces the
										// earlier network set.
										hostMorefToNetworkMorefs.put(moref, nws);
									}
								}
							}
						}
					}
				}
			}
		}
		catch (Exception e) {
			// Any exception here, from the query, the XML parsing or a missing attribute, ends the
			// fetch and is shown to the user instead of being thrown.
			GwtDialog.exceptionDialog(provider, e);
		}
	}

	/**
	 * Recursive walk: a cluster records only its direct host children, a host ends the branch, and
	 * any other type (such as the virtualcenter root) recurses into its children. Hosts not
	 * directly under a cluster are never recorded.
	 */
	private void buildClusterMap(GtAttrList al) {
		String type = al.getSingleValueForAttr("object_type").getStringValue();
		if (type.equals("cluster")) {
			GtValueList vl = al.getValueListForAttr("children");
			if (vl != null) {
				// Every cluster with children must carry moref-id; it becomes the map key.
				String clMoref = al.getSingleValueForAttr("moref-id").getStringValue();
				for (int i=0; i<vl.size(); i++) {
					GtAttrList child = vl.valueAt(i).getAttrListValue();
					 type = child.getSingleValueForAttr("object_type").getStringValue();
					 if (type.equals("host")) {
						 String esxMoref = child.getSingleValueForAttr("moref-id").getStringValue();
						 clusterMorefToESXMorefs.get(clMoref);
						 HashSet<String> esxs = clusterMorefToESXMorefs.get(clMoref);
						 if (esxs == null) {
							 esxs = new HashSet<String>();
							 clusterMorefToESXMorefs.put(clMoref, esxs);
						 }
						 esxs.add(esxMoref);
					 }
				}
			}
		} else if (type.equals("host")) {
			return;
		} else {
			GtValueList vl = al.getValueListForAttr("children");
			if (vl != null) {
				for (int i=0; i<vl.size(); i++) {
					buildClusterMap(vl.valueAt(i).getAttrListValue());
				}
			}
		}
	}


	/**
	 * Returns true when a VMware proxy whose Vcenter equals vCenterName exactly has a name equal
	 * to vmHostName or to ipAddress, ignoring case. The parameter vCenterName hides the field of
	 * the same name. A failed query is swallowed and gives false.
	 */
	protected boolean isProxyExistsInNW(String proxyName, String vmHostName, String ipAddress, String vCenterName) {

		GtAttrList showList = new GtAttrList();
		// Lists the attributes the query should return for each proxy resource.
		showList.addAttr(new GtAttr("name", new GtValue("string")));
		showList.addAttr(new GtAttr("IP address", new GtValue("string")));
		showList.addAttr(new GtAttr("Vcenter", new GtValue("string")));
		NetWorkerResourceNode node = new NetWorkerResourceNode(provider.getCurrentServer(), "NSR VMware Proxy" , null , null , null , this.provider);
		GtObjectList res = null;
		try {
			res = node.performRapQuery("NSR VMware Proxy", null, "networker/query_resources", showList);
		} catch (Exception e) {
		}

		if( res == null || res.isEmpty())
			return false;

		for (GtObject obj: res) {
			GtValue name = obj.getAttrList().getSingleValueForAttr("name");
			GtValue vCenterHost = obj.getAttrList().getSingleValueForAttr("Vcenter");
			// Proxies without a Vcenter value are skipped, and a null vCenterName skips them all,
			// giving false.
			if( vCenterHost == null || vCenterName == null || vCenterHost.getStringValue() == null)
				continue;
			else{
				// Example: Vcenter "vc1", vCenterName "vc1", proxy name "Proxy01" and vmHostName
				// "proxy01" give true; with vCenterName "VC1" the vCenter check fails.
				if( vCenterHost.getStringValue().equals(vCenterName)) {
					if( vmHostName != null) {
						if(vmHostName.equalsIgnoreCase(name.getStringValue()))
							return true;
					}
					if( ipAddress != null) {
						if(ipAddress.equalsIgnoreCase(name.getStringValue()))
							return true;
					}
				}
			}
		}
		return false;

	}
}
