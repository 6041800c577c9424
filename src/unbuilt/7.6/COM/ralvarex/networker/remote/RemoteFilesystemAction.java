package COM.ralvarex.networker.remote;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.util.Sort;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <p/>
 * RemoteFilesystemAction is the gtaction for the file system browser for defining
 * backups of filesystem for NetWorker clients using Remote Filesystem Recover Agent.
 * See {@link COM.ralvarex.gwt.api.GtAction}
 * </p>
 *
 * @see RemoteAgentWizard
 */

public class RemoteFilesystemAction implements GtActionListener {


    /**
     * The name of the remote file system recover agent.
     */
    public static final String FS_REMOTE_AGENT = "nsrfsra";


    // The communication api that provide the comminication layer
    RemoteAgentCommunicationApi communicationApi;

    // file system type like unix, windows
    String filesystem;

    // at top level of the tree
    GtValueList treeRootValues;

    // selections for current host
    GtValueList paths;

    // handle the case where agent is going to push
    String agentHost;



    public RemoteFilesystemAction(RemoteAgentCommunicationApi communicationApi) {
        this.communicationApi = communicationApi;
    }



    /**
     * Sets the host for the remote agent. This can be different than
     * the authorized server. If a remote agent host is not set, then
     * authorized server is used as the host.
     */
    public void setRemoteAgentHost(String host) {
        this.agentHost = host;
        treeRootValues = null; // for new host
        filesystem = null;
    }




    public String getRemoteAgentHost() {
        if (agentHost != null)
            return agentHost;
        return communicationApi.getRemoteAgentHost();
    }




    /**
     * Sets the paths that needs to initially checked in the browser tree.
     */
    public void setPaths(GtValueList paths) {
        this.paths = paths;
    }


    /**
     * Obtains the initial selection to be used to preset the tree when it is 
     * created in the dialog.
     */
    public GtAttrList getInitialValues() {
        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("name", new GtValue(getRemoteAgentHost())));
        al.addAttr(new GtAttr("object_type", new GtValue("client")));
        GtAttrList initialValues = new GtAttrList();
        initialValues.addAttr(new GtAttr("file_browser", new GtValue(al)));
        return initialValues;
    }



    /**
     * Closes the connection that was opened to remote host
     */
    public void close() {
        communicationApi.closeConnection();
    }




    /**
     * Returns the top level nodes for which the file system trees are desired.
     */
    public GtValueList getTreeRootValues() {
        return treeRootValues;
    }




    /**
     * Obtains the top level nodes(all volumes on a windows machine or
     * "/" on a unix machine) for which the file system trees are desired.
     */
    public void fetchTreeRootValues() {
        // Root listing is cached: only the first call after construction or setRemoteAgentHost
        // queries the agent.
        if (treeRootValues != null) {
            return;
        }
        // A null path list asks the agent for its volume table rather than a directory, and also
        // sets filesystem from the reply.
        treeRootValues = listDirectory(null);
        if (treeRootValues == null) {
            return;
        }

        // arrange in descending order by length
        Object oa[] = new Object[treeRootValues.size()];
        treeRootValues.copyInto(oa);
        Sort.sort(oa, 1, new Sort.Comparator() {
            public int compare(int i1, int i2) {
                return 0;
            }
            public int compare(Object obj1, Object obj2) {
                String str1 = ((GtValue)obj1).getAttrListValue().getSingleValueForAttr("name").getStringValue();
                String str2 = ((GtValue)obj2).getAttrListValue().getSingleValueForAttr("name").getStringValue();
                if ((str1.length() - str2.length()) < 0)
                    return 1;
                else if ((str1.length() - str2.length()) > 0)
                    return -1;
                else
                    return 0;
            }
        });

        // The sorted order is copied back into the same list object, so callers that already hold
        // it see the new order.
        treeRootValues.removeAllElements();
        for (int i = 0; i < oa.length; i++) {
            treeRootValues.addElement((GtValue)oa[i]);
        }
    }




    /**
     * Returns the initial tree selection to be used to preset the tree when
     * it is created in the dialog.
     */
    public GtAttr getTreeSelection() {

        // This must run first: getPathSep and the unix check below need filesystem, which only a
        // root listing sets.
        fetchTreeRootValues();

        GtAttr treeSelection = new GtAttr("file_browser", 9);

        // top is the client node that is handed out; current walks down as path components are
        // added.
        GtAttrList top = new GtAttrList(), current = top;
        current.addAttr(new GtAttr("name", new GtValue(getRemoteAgentHost())));
        // if no paths then no initial selection
        if (paths == null) {
            return treeSelection;
        }

        // A single "All" (any case), or "/" on unix, selects the whole client node with no
        // children.
        if ((paths.size() == 1) && ((paths.valueAt(0).getStringValue().equalsIgnoreCase("All")) ||
                ("unix".equals(filesystem) && paths.valueAt(0).getStringValue().equals(getPathSep())))) {
            // all
            treeSelection.addValue(new GtValue(top));
        } else if (treeRootValues != null) {
            // build a children node below the client for each path; after a failed root listing
            // there is no preset
            GtAttr attr = new GtAttr("children", new GtValue(new GtAttrList()));
            current.addAttr(attr);
            current = ((GtAttrList)attr.getValueList().valueAt(0).getAttrListValue());
            // client is the children list of the client node; current is reset to it after each
            // path.
            GtAttrList client = current;

            for (int i = 0; i < paths.size(); i++) {
                GtValue val = paths.valueAt(i);
                String saveSet = val.getStringValue();
                // "/usr/lib//" becomes "/usr/lib", so no empty last component is produced.
                saveSet = stripTrailingPathSep(saveSet);

                // The roots are sorted longest first, so only the longest root that is a prefix of
                // the save set adds a branch.
                for (int j = 0; j < treeRootValues.size(); j++) {

                    String matchingRoot = null;
                    String tmp = treeRootValues.valueAt(j).getAttrListValue().getSingleValueForAttr("name").getStringValue();

                    // The prefix test is case sensitive even on windows.
                    if (saveSet.startsWith(tmp, 0)) {
                        matchingRoot = tmp;
                    }

                    if (matchingRoot != null) {
                        // For root "/" and save set "/usr/lib" the remainder is "usr/lib", which
                        // gives nested nodes "usr" then "lib".
                        String ss = saveSet.substring(matchingRoot.length());
                        current.addAttr(new GtAttr("name", new GtValue(matchingRoot)));
                        // The save set equals the root, so the root is a leaf and must carry no
                        // children list.
                        if (ss == null || ss.length() == 0) {
                            GtAttr childrenAttr = current.getAttr("children");
                            if (childrenAttr != null)
                                current.remove(childrenAttr);
                        } else {
                            attr = new GtAttr("children", new GtValue(new GtAttrList()));
                            current.addAttr(attr);
                            current = ((GtAttrList)attr.getValueList().valueAt(0).getAttrListValue());
                        }
                        StringTokenizer st = new StringTokenizer(ss, getPathSep());
                        while (st.hasMoreTokens()) {
                            String tok = st.nextToken();
                            current.addAttr(new GtAttr("name", new GtValue(tok)));
                            // A children list is added only between components, so the last
                            // component stays a leaf.
                            if (st.hasMoreTokens()) {
                                attr = new GtAttr("children", new GtValue(new GtAttrList()));
                                current.addAttr(attr);
                                current = ((GtAttrList)attr.getValueList().valueAt(0).getAttrListValue());
                            }
                        }
                        treeSelection.addValue(new GtValue(top));
                        // The next save set starts again directly under the client.
                        current = client;
                        break;
                    }
                }
            }
        }
        return treeSelection;
    }




    /**
     *  Returns the list of files and directories at a given level in the filesystem tree.
     */ 
    public GtValueList listDirectory(Vector pathComponents) {
        GtObject query = new GtObject();
        query.addAttr(new GtAttr("message type", new GtValue("list files")));

        // On unix every component gets a leading "/" (["usr","lib"] gives "/usr/lib"); on windows
        // the separator only goes between components (["C:","temp"] gives "C:\temp"). filesystem
        // must already be set by a root listing.
        String path = "";
        if (pathComponents != null) {
            for (int i = 0; i < pathComponents.size(); i++) {
                if (i != 0 || filesystem.equals("unix"))
                    path += getPathSep();
                GtValue val = (GtValue)pathComponents.elementAt(i);
                path += ((GtAttrList)val.getAttrListValue()).getSingleValueForAttr("name");
            }
            query.addAttr(new GtAttr("dir", new GtValue(path)));
        } else {
            query.addAttr(new GtAttr("list fstab", 6));
        }

        GtObjectList res = null;
        try {
            Vector<String> types = new Vector<String>();
            types.addElement("client");
            types.addElement("disk");
            types.addElement("system volume");
            types.addElement("dir");
            types.addElement("file");
            res = communicationApi.sendRemoteAgentMessage(getRemoteAgentHost(), FS_REMOTE_AGENT, query, types);
        } catch(Exception e) {
            GwtDialog.exceptionDialog(communicationApi.getServiceProvider(), e);
        }

        // set filesytem type
        if (filesystem == null && res != null && res.size() > 0) {
            filesystem = res.objectAt(0).getAttrList().getSingleValueForAttr("filesystem type").getStringValue();
        }

        GtValueList vl = null;
        if (res != null) {
            vl = new GtValueList();
            for (int i = 0; i < res.size(); i++) {
                // Names compare case sensitively unless the agent reports windows; a still unknown
                // type counts as case sensitive.
                GtValue matchCase = new GtValue(!"windows".equalsIgnoreCase(filesystem));
                res.objectAt(i).getAttrList().add(new GtAttr("match_case",matchCase));
                vl.addValue(new GtValue(res.objectAt(i).getAttrList()));
            }
        }
        return vl;
    }




    /**
     * Strips all trailing path separators, recursively.
     */
    private String stripTrailingPathSep(String s) {
        // "a\\\" on windows becomes "a"; a string made only of separators becomes "". filesystem
        // must be set.
        if (s != null && s.endsWith(getPathSep())) {
            s = s.substring(0, s.length() - 1);
            return stripTrailingPathSep(s);
        } 
        return s;
    }




    /**
     * Return the path separator character.
     */
    private String getPathSep() {
        // Any type other than "unix" uses the backslash.
        if (filesystem.equals("unix"))
            return "/";
        return "\\";
    }




    /**
     * Collects the full paths of the leaf nodes of the tree into results.
     */
    public void traverseChildren(GtValueList results, GtValueList nodes, String path) {
        for (int i = 0; i < nodes.size(); i++) {
            GtAttrList al = (GtAttrList)nodes.valueAt(i).getAttrListValue();
            GtValueList children  = al.getValueListForAttr("children");
            String newPath = null;
            // A null path marks the top level, where the node name is used as is.
            if (path == null)
                newPath = al.getSingleValueForAttr("name").getStringValue();
            else 
                newPath = path + (path.endsWith(getPathSep()) ? "" : getPathSep()) + al.getSingleValueForAttr("name").getStringValue();
            // A node with an empty children list counts as a leaf.
            if (children != null && children.size() > 0) {
                traverseChildren(results, children, newPath);
            } else {
                results.addValue(new GtValue(newPath));
            }
        }
    }



    /**
     * Handles the event from the tree to expand itself as the tree is traversed by user interaction
     */
    public void gtActionPerformed(GtActionEvent e) {
        if (e.getCommand().equals("treeExpanded") && e.getName().equals("file_browser")) {
            expandTree(e);
        }
    }




    /**
     *  Replaces the event data with the children of the expanded node.
     */ 
    public void expandTree(GtActionEvent e) {
        // The event data is both input and output: it arrives as the expanded tree path and leaves
        // holding only the listing.
        Vector<GtValueList> vec = (Vector)e.getData();
        if (vec.size() < 1)
            return;
        // The first path element is dropped; the rest are the filesystem components passed to
        // listDirectory.
        vec.removeElementAt(0);
        GtValueList vl = null;
        // Expanding the top node reuses the cached roots when they exist.
        if (vec.size() == 0 && (getTreeRootValues() != null)) {
            vl = getTreeRootValues();
        }
        else {
            vl = listDirectory(vec.size() == 0 ? null : vec);
        }
        vec.removeAllElements();
        // If the listing failed the vector is left empty.
        if (vl != null)
            vec.addElement(vl);
    }
}
