/*
 * Backs a remote file browser tree for one agent host: tree-expand events become "list files" (or
 * "ndmp list files") messages sent through the communication API to the nsrfsra executable, and
 * selected path strings are turned back into a nested "file_browser" node tree. The filesystem
 * type is learned from the first reply and then fixes the path separator for every later call, so
 * getPathSep and getTreeSelection with paths need a prior successful listDirectory. The first
 * top-level listing also records treeRootNames, which getTreeSelection uses to match the first
 * path component to a root node.
 */
package COM.ralvarex.networker.remote;

import COM.ralvarex.gst.GtArrayList;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class RemoteFilesystemAction implements GtActionListener {

	/**
	 * Executable name passed with every list message this class sends, and used by the FSPS sends
	 * of the communication API.
	 */
	public static final String FS_REMOTE_AGENT = "nsrfsra";
	RemoteAgentCommunicationApi communicationApi;
	/**
	 * Names of the top-level entries from the first top-level listing, mount points excluded;
	 * filled once and never replaced.
	 */
	GtArrayList<String> treeRootNames = null;
	/**
	 * Either "unix" or something else; taken from the first reply's "filesystem type" attribute
	 * and kept for the object's lifetime.
	 */
	String filesystem;
	String agentHost;
	/**
	 * When set, listings use the NDMP message type and tree nodes are named after this host
	 * instead of the agent host.
	 */
	String ndmpHost = null;
	boolean queryCriticalVolumes = false;
	boolean isBlockBasedBackup;
	/**
	 * Filled only by a unix fstab listing; null until then.
	 */
	private GtArrayList<String> remoteMountPoints = null; 

	public RemoteFilesystemAction(RemoteAgentCommunicationApi communicationApi) {
		this.communicationApi = communicationApi;
		this.treeRootNames = null;
		this.remoteMountPoints = null;
	}
	/**
	 * Sets the flag to tell the block based backup
	 */
	public void setIsBlockBasedBackup(boolean isBlockBasedBackup){
		this.isBlockBasedBackup = isBlockBasedBackup;
	}
	/**
	* Sets the overriding remote agent host to send the list files command.
	*/
	public void setRemoteAgentHost(String agentHost) {
		this.agentHost = agentHost;
	}

	/**
	 * Sets the ndmp host to connect to browse the files
	 */
	public void setNDMPHost(String ndmpHost) {
		this.ndmpHost = ndmpHost;
	}

	/**
	 * Sets the queryCriticalVolumes flag
	 * @param queryCriticalVolumes
	 */
	public void setQueryCriticalVolumes(boolean queryCriticalVolumes) {
		this.queryCriticalVolumes = queryCriticalVolumes;
	}

	/**
	 * The override set by setRemoteAgentHost wins; otherwise the communication API's configured
	 * host is used.
	 */
	public String getRemoteAgentHost() {
		if (agentHost != null) {
			return agentHost;
		}
		return communicationApi.getRemoteAgentHost();
	}


	/**
	 * Gets the mount points reported by the remote agent in the fstab listing
	 */
	public List<String> getRemoteMountPoints(){
		return remoteMountPoints;
	}

	/**
	 * The root node is named after the NDMP host when one is set, otherwise after the agent host,
	 * and is typed "client".
	 */
	public GtAttrList getInitialValues() {
		GtAttrList al = new GtAttrList();
		if (ndmpHost != null) {
			al.addAttr(new GtAttr("name", new GtValue(ndmpHost)));
		} else {
			al.addAttr(
					new GtAttr("name",
							new GtValue(getRemoteAgentHost())));	
		}
		al.addAttr(new GtAttr("object_type", new GtValue("client")));
		GtAttrList initialValues = new GtAttrList();
		initialValues.addAttr(new GtAttr("file_browser", new GtValue(al)));
		return initialValues;
	}

	public void close() {
		communicationApi.closeConnection();	
	}

	/**
	 * Each path is split on the separator and walked into nested "children" lists, reusing nodes
	 * that already exist; e.g. unix paths "/usr/lib" and "/usr/bin" give top {name host, children
	 * [usr {children [lib, bin]}]}.
	 */
	public GtAttr getTreeSelection(GtValueList paths) {
		GtAttr treeSelection = new GtAttr("file_browser", GtValue.GT_ATTRLIST);
		GtAttrList top = new GtAttrList();
		if (ndmpHost != null) {
			top.addAttr(new GtAttr("name", new GtValue(ndmpHost)));
		} else {
			top.addAttr(
				new GtAttr("name", 
					new GtValue(getRemoteAgentHost())));
		}
		// A null list yields an empty file_browser attribute, not even the top node.
		if (paths == null) {
			return treeSelection;
		}

		// A single "All" (any case), or on unix a lone "/", selects the whole host, so the top
		// node goes out with no children.
		if ((paths.size() == 1) 
			&& (paths.valueAt(0).getStringValue().equalsIgnoreCase("All") 
			|| ((filesystem.equals("unix")) && paths.valueAt(0).getStringValue().equals(getPathSep())))) {
			treeSelection.addValue(new GtValue(top));
			return treeSelection;
		}

		GtAttr children = new GtAttr("children", GtValue.GT_ATTRLIST);
		for (int i = 0; i < paths.size(); i ++) {
			GtAttr current = children;

			StringTokenizer st = new StringTokenizer(paths.valueAt(i).getStringValue(), getPathSep());
			boolean first = true;
			while (st.hasMoreTokens() && current != null) {
				String tok = st.nextToken();

				GtValueList vl = current.getValueList();
				// The first token is swapped for the full tree root name so it matches the node
				// names the listing produced; e.g. on Windows root "C:\" is trimmed to "C:",
				// equals token "C:", and the node is named "C:\".
				if (first) {
					// find the matching file system, if any
					for (int j = 0; j < treeRootNames.size(); j++) {
						String root = treeRootNames.elementAt(j);
						if (root.startsWith(getPathSep()))
							root = root.substring(1);
						if (root.endsWith(getPathSep()))
							root = root.substring(0, root.length() - 1);

						// A root with an inner separator, such as "/mnt/data", covers several
						// tokens: if the path contains "mnt/data" and the root starts with the
						// token, the whole root becomes the node name.
						if ((root.indexOf(getPathSep()) > 0) && paths.valueAt(i).getStringValue().contains(root)) {
							if (root.startsWith(tok)) {
								tok = treeRootNames.elementAt(j);
								// discard the remaining tokens
								
								StringTokenizer remaining = new StringTokenizer(tok, getPathSep(), false);
								// Skips the root's remaining count-1 components, so for root
								// /mnt/data and path /mnt/data/x the next token read is x.
								for (int k = 1; k < remaining.countTokens(); k++) {st.nextToken();}
								break;
							}
						} else {
							if (tok.equals(root)) {
								tok = treeRootNames.elementAt(j);
								break;
							}
						}
					}
					first = false;
				}

				// An existing node with the same name and a children list is descended into rather
				// than added again.
				if (vl != null) {

					GtAttrList match = null;
					for (int j = 0; j < vl.size(); j ++ ) {
						GtAttrList al = vl.valueAt(j).getAttrListValue();
						String name = al.getSingleValueForAttr("name").getStringValue();
						if (name.equals(tok)) {
							match = al;
							break;
						}
					}

					if (match != null) {
						GtAttr ch = match.getAttr("children");
						if (ch != null) {
							current = ch;
							continue;
						}
					}
				}

				// create the hierarchy
				GtAttrList al = new GtAttrList();
				al.addAttr(new GtAttr("name", new GtValue(tok)));
				if (st.hasMoreTokens()) {
					al.addAttr(new GtAttr("children", GtValue.GT_ATTRLIST));
				}
				current.addValue(new GtValue(al));

				// Finds the node named tok in current's list and makes its children the new parent
				// for the next token.
				if (st.hasMoreTokens()) {
					vl = current.getValueList();
					for (int j = 0; j < current.getValueList().size(); j++) {
						al = current.getValueList().valueAt(j).getAttrListValue();

						if (al.getSingleValueForAttr("name").getStringValue().equals(tok)) {
							current = al.findAttr("children");
							break;
						}
					}
				} 

			} 

		}
		top.addAttr(children);
		treeSelection.addValue(new GtValue(top));
		return treeSelection;
	}

	/**
	 * Gets the directory listing from the remote agent.
	 * For block based backups only the top level listing is available.
	 */
	public GtValueList listDirectory(List pathComponents) {
		// Block-based backups expose only the top level; any deeper request returns null.
		if (isBlockBasedBackup && pathComponents != null) {
			return null;
		}

		// send the list-dir message 
		GtObject query = new GtObject(); 
		GtValueList filesAtRoot = null;
		boolean isFSTab = false;
		StringBuilder sPath = new StringBuilder("");


		if(ndmpHost != null){
			query.addAttr(new GtAttr("message type", new GtValue("ndmp list files")));
			// NDMP listings ask for at most 80000 entries.
			query.addAttr(new GtAttr("maxentries", new GtValue(80000)));
		}else{
			query.addAttr(new GtAttr("message type", new GtValue("list files")));
		}

		// Components' names are joined with the separator, prefixing it on unix; e.g. "usr","lib"
		// gives "/usr/lib", while Windows "C:\","Users" gives "C:\Users" with no doubled
		// separator.
		if (pathComponents != null) {
			for (int i = 0; i < pathComponents.size(); i++){
				GtValue val = (GtValue)pathComponents.get(i);
				String name = val.getAttrListValue().getSingleValueForAttr("name").getStringValue();
				if (i == 0 && filesystem.equals("unix") && !name.startsWith(getPathSep())) {
					name = getPathSep() + name;
				}

				if (i != 0 && !sPath.toString().endsWith(getPathSep())){
					sPath.append(getPathSep());
				}
				sPath.append(name);

			}
			query.addAttr(new GtAttr("dir", new GtValue(sPath.toString())));	

		} else {
			// A null path asks for the fstab (top-level volumes), plus critical-volume flags when
			// requested.
			query.addAttr(new GtAttr("list fstab", GtValue.GT_STRING));
			if (queryCriticalVolumes) {
				query.addAttr(new GtAttr("critical_vol", GtValue.GT_STRING));
			}
			// Only a non-NDMP top-level listing counts as fstab, which drives the mount-point
			// handling below.
			isFSTab = (ndmpHost == null);
		}

		String path = sPath.toString();


		GtObjectList res = new GtObjectList();
		GtArrayList<String> types = new GtArrayList<String>();
		types.addElement("client");
		types.addElement("disk");
		types.addElement("system volume");
		types.addElement("dir");
		types.addElement("file");
		types.addElement("mount point");
		try {
			// Non-NDMP directory listings go through the async utility; NDMP and top-level
			// listings always use the blocking send.
			if (ndmpHost == null  && !path.isEmpty()) {
				try {
					RemoteFilesystemUtil.listDirectoryAsync(res, path, communicationApi, getRemoteAgentHost(), "Filesystem");
				} catch (NoSuchMethodError e) {					
					// do blocking send - this is fallback 
					// if GWT version is not compatible with async messaging. 
					// All users of listDirectory method must be prepared to handle the case where the the
					// method returns an incomplete list or none at all, when the remote agent is unreachable or unresponsive					
					try {
						res = communicationApi.sendRemoteAgentMessage(getRemoteAgentHost(), FS_REMOTE_AGENT, query, types);
					} catch (Exception ex) {
						// The error is shown, and null is returned only when nothing was received;
						// a partial result is still processed.
						GwtDialog.exceptionDialog(communicationApi.getServiceProvider(), ex);
						if (res == null || res.size() == 0) {
							return null;
						}
					}
				}
			} else {
				res = communicationApi.sendRemoteAgentMessage(getRemoteAgentHost(), FS_REMOTE_AGENT, query, types);
			}
		} catch (Exception e) {
			// Same rule as above: a dialog, then null only for an empty result.
			GwtDialog.exceptionDialog(communicationApi.getServiceProvider(),e);
			if (res == null || res.size() == 0) {
				return null;
			}
		}

		if (filesystem == null && res.size() > 0) {
			// Read from the first reply object, so later calls rely on that object carrying
			// "filesystem type".
			filesystem = res.objectAt(0).getAttrList().getSingleValueForAttr("filesystem type").getStringValue();
		}
		if (filesystem == null) {
			return null;
		}

		// Mount points are recorded and removed from the fstab result, then "/" is listed with a
		// second call; that call passes a path, so it is not fstab and does not recurse again.
		if(isFSTab && filesystem.equals("unix")){
			remoteMountPoints = new GtArrayList<String>();
			GtObjectList mountPointList = new GtObjectList(); 
			for (int i = 0; i < res.size(); i++) {
				String objType = res.objectAt(i).getAttrList().getSingleValueForAttr("object_type").getStringValue();
				String name = res.objectAt(i).getAttrList().getSingleValueForAttr("name").getStringValue();
				if (objType.equals("mount point")) {
					remoteMountPoints.add(name);
					mountPointList.addObject(res.objectAt(i));	
				}				
			}
			res.removeAll(mountPointList);
			GtArrayList v = new GtArrayList();
			GtAttrList al = new GtAttrList();
			al.addAttr(new GtAttr("name", new GtValue(getPathSep())));
			v.add(new GtValue(al));
			filesAtRoot = listDirectory(v);

		}
		// Passes the unix flag, the fstab flag, the separator and the root contents for the
		// utility to shape the final node list.
		GtValueList vl = RemoteFilesystemUtil.postProcessDirectoryListing(res, filesystem.equals("unix"), isFSTab, false,
				getPathSep(), filesAtRoot);

		// on the re-entrant call with the new selection, don't replace the 
		// tree root names which just have the selected tree root node names.
		if (treeRootNames == null && 
				pathComponents == null && 
				vl != null) {
			treeRootNames = new GtArrayList();

			for (int i = 0; i < vl.size(); i++) {
				String objType = vl.valueAt(i).getAttrListValue().getSingleValueForAttr("object_type").getStringValue();
				String name = vl.valueAt(i).getAttrListValue().getSingleValueForAttr("name").getStringValue();
				if (objType.equals("mount point")) {
					continue;
				}
				treeRootNames.add(name);
			}
		}

		// Keeps only entries whose critical_vol attribute is present and true.
		if (queryCriticalVolumes) {
			// filter out all un-critical volumes.
			Iterator<GtValue> it = vl.iterator();
			while (it.hasNext()) {
				GtValue val = it.next();
				if (val.getAttrListValue().getSingleValueForAttr("critical_vol") != null &&
						val.getAttrListValue().getSingleValueForAttr("critical_vol").getBooleanValue()) {
					continue;
				}

				it.remove();
			}
		}
		
		

		return vl;
	}

	/**
	 * Requires filesystem to be set, which happens after the first reply.
	 */
	protected String getPathSep() {
		if (filesystem.equals("unix")) return "/";
		return "\\";
	}

	/**
	 * Depth-first walk that collects full leaf paths, the reverse of getTreeSelection; e.g. unix
	 * tree usr {lib, bin} with a null path yields "/usr/lib" and "/usr/bin".
	 */
	public static void traverseChildren(GtValueList results, GtValueList nodes, String path,  String filesystem, String pathSep) {
		for(int i = 0; i < nodes.size(); i++) {
			GtAttrList al = nodes.valueAt(i).getAttrListValue();

			GtValueList children =  al.getValueListForAttr("children");

			String newPath = null;
			if (path == null) {
				newPath = al.getSingleValueForAttr("name").getStringValue();
				if (filesystem.equals("unix") && !newPath.startsWith(pathSep)) {
					newPath = pathSep + newPath;
				}
			} else {
				newPath = path + (path.endsWith(pathSep) ? "" : pathSep) + al.getSingleValueForAttr("name").getStringValue();
			}

			// A node with no or empty children is a selected leaf; its path is emitted instead of
			// descended.
			if (children == null || children.size() <= 0) {
				results.addValue(new GtValue(newPath));
			} else {
				traverseChildren(results, children, newPath, filesystem, pathSep);
			}
		}
	}

	/**
	 * This just detects the treeExpanded action. As a result, the listDirectory is called. Once the list is obtained
	 * it is added as the value to the event. It is upto the caller of this api to process the event data list.
	 */
	public void gtActionPerformed(GtActionEvent e) {
		if (e.getCommand().equals("treeExpanded") && e.getName().equals("file_browser")) {
			expandTree(e);
		}

	}
	public void expandTree(GtActionEvent e) {

		// The event data list is both input and output; its first element is dropped and the rest
		// are the path components to list.
		List<Object> vec = (List<Object>)e.getData();
		if (vec.size() < 1) return;

		vec.remove(0);

		GtValueList vl = null;
		boolean newFolder = false;
		// A "new folder" node returns its own children without asking the agent.
		if (vec.size() > 0) {
			GtAttrList al = ((GtValue)vec.get(vec.size() -1)).getAttrListValue();
			if (al != null  && 
					al.getSingleValueForAttr("object_type") != null && 
					al.getSingleValueForAttr("object_type").getStringValue() != null 
					&& al.getSingleValueForAttr("object_type").getStringValue().equals("new folder")) {
				vl = al.getValueListForAttr("children");
				newFolder = true;
			}
		}

		if (!newFolder) {
			// With no components left, the top-level listing is requested.
			vl = listDirectory(vec.size() == 0 ? null : vec);
		}

		// The caller reads the result from the same list: one value list, or empty when nothing
		// was listed.
		vec.clear();
		if (vl != null){
			vec.add(vl);
		}
	}
	
	/**
	 * Determine whether a given path is a valid path on remote agent's host by sending
	 * a "list files" message to remote agent
	 */
	public boolean isPathValidOnRemoteAgentHost(String path) {
	    boolean isValid = false;
	    // Null or empty paths are invalid without contacting the agent.
	    if (path == null || path.isEmpty()) return isValid;
	    
		GtObject query = new GtObject(); 
		query.addAttr(new GtAttr("message type", new GtValue("list files")));
		query.addAttr(new GtAttr("dir", new GtValue(path)));
		try {
		GtArrayList<String> types = new GtArrayList<String>();
			types.addElement("client");
			types.addElement("disk");
			types.addElement("system volume");
			types.addElement("dir");
			types.addElement("file");
			// Validity means only that the send did not throw; the reply's content is not
			// examined.
			communicationApi.sendRemoteAgentMessage(getRemoteAgentHost(), FS_REMOTE_AGENT, query, types);
			isValid = true;	    	
	    } catch (Exception ex) { 
	        isValid = false;
	    }
		return isValid;
	}
	
}
