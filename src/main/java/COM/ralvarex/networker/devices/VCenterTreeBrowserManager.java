package COM.ralvarex.networker.devices;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Responsible for managing the VCenter tree browser.
 */
public class VCenterTreeBrowserManager {
    /**
     * Keeps a private copy of the vCenter inventory shown in one tree browser attribute. It also
     * maps DRS cluster names to their host names, and host names to moref ids.
     */
    private String attrFullName;
    private String attrName;
    private String vCenterName;
    protected GtAttrList vCenterInfo;
    protected Map<String, GtValueList> clusterDSMap;
    protected Map<String, String> hostMorefMap;
    GtObjectPanel panel = null;
    private Set<String> vmNames = null;
    protected Map<String, String> vmUUIdToMoref = null;

    /**
     * Constructor.
     *
     * @param a_panel the object panel
     * @param a_tree_browser_attr_fname the tree browser attribute's full 
     *      name
     * @param a_tree_browser_attr_name the tree browser attribute's name
     * @param a_vcenter_info the latest vcenter info
     * @param a_initial_path the tree browser's initial path
     * @param type the vproxy wizard type
     */
    public VCenterTreeBrowserManager(GtObjectPanel a_panel, String a_tree_browser_attr_fname,
            String a_tree_browser_attr_name, GtAttrList a_vcenter_info, String a_initial_path, String type) {
        panel = a_panel;
        attrFullName = a_tree_browser_attr_fname;
        attrName = a_tree_browser_attr_name;
        // The typed overload does not fill vmNames, so they are collected here from the given info.
        updateVCenter(a_vcenter_info, type);
        vmNames = new HashSet<String>();
        vmUUIdToMoref = new HashMap<String, String>();
        VCenterModel.findVMNames(a_vcenter_info, vmNames, vmUUIdToMoref);
        setSelection(a_initial_path);
    }

    private GtObjectPanel getPanel() {
        return panel;
    }

    /**
     * Updates the tree browser.
     *
     * @param a_vcenter_info the vcenter info to show 
     */
    public void updateVCenter(GtAttrList a_vcenter_info) {
        vCenterName = a_vcenter_info.getSingleValueForAttr("name").getStringValue();
        // Both maps are recreated on every update, so clusters and hosts of a previous vCenter
        // never remain.
        clusterDSMap = new HashMap<String, GtValueList>();
        hostMorefMap = new HashMap<String, String>();
        vCenterInfo = a_vcenter_info.makeCopy();
        // The tree is pruned on the copy: hosts are taken out of DRS clusters, and VMs are too
        // when type is "configure".
        buildTheTree(vCenterInfo.getValueListForAttr("children"), null);
        getPanel().setValueForAttrInPanel(attrFullName, new GtValue(vCenterInfo));
        vmNames = new HashSet<String>();
        vmUUIdToMoref = new HashMap<String, String>();
        // VM names and UUIDs are collected from the argument, not from the pruned copy.
        VCenterModel.findVMNames(a_vcenter_info, vmNames, vmUUIdToMoref);
    }

    /**
     * Updates the tree browser.
     *
     * @param a_vcenter_info the vcenter info to show 
     * @param type the vproxy wizard type
     */
    public void updateVCenter(GtAttrList a_vcenter_info, String type) {
        // Unlike the one-argument overload, vmNames and vmUUIdToMoref are left as they were.
        vCenterName = a_vcenter_info.getSingleValueForAttr("name").getStringValue();
        clusterDSMap = new HashMap<String, GtValueList>();
        hostMorefMap = new HashMap<String, String>();
        vCenterInfo = a_vcenter_info.makeCopy();
        buildTheTree(vCenterInfo.getValueListForAttr("children"), type);
        getPanel().setValueForAttrInPanel(attrFullName, new GtValue(vCenterInfo));
    }

    /**
     * Test if a virtual machine is in the current vCenter tree.
     *
     * @param vmName the name of the target virtual machine 
     *
     * @return true if the virtual machine is in, otherwise false
     */
    public boolean isVMInVCenter(String vmName) {
        return vmNames.contains(vmName);
    }

    /**
     * Clears the vCenter selection.
     */
    public void clearSelection() {
        getPanel().setSelection(attrFullName, new GtAttr("clear_selection", new GtValue(true)));
    }

    /**
     * Sets the selection for the tree browser.
     *
     * @param path the path to select 
     */
    public void setSelection(String path) {
        if (path == null) {
            return;
        }

        // The path is taken as relative to the vCenter root and starting with "/". For example,
        // "/dc/cluster" becomes "/vc1/dc/cluster" for a vCenter named vc1. Empty tokens are
        // skipped, so doubled slashes have no effect.
        path = "/" + vCenterName + path;

        StringTokenizer st = new StringTokenizer(path, "/", false);
        GtAttrList top = new GtAttrList();
        GtAttrList current = top;
        // This builds a chain with one child per level, {name=vc1, children={name=dc,
        // children={name=cluster}}}. The last node gets no children attribute.
        while (st.hasMoreElements()) {
            String name = st.nextToken();
            current.addAttr(new GtAttr("name", new GtValue(name)));
            if (st.hasMoreElements()) {
                GtAttr children = new GtAttr("children", new GtValue(new GtAttrList()));
                current.addAttr(children);
                current = children.getValueList().valueAt(0).getAttrListValue();
            }
        }
        getPanel().setSelection(attrFullName, new GtAttr(attrName, new GtValue(top)));
    }

    /**
     * Returns the path of vCenter which is a list of all attribute lists except for
     * the "children" atribute of each entry.
     * Ex: "/dc/cluster/host" will return: { {name=dc, object_type=datacenter,
     * moref-id=datacenter-2, ...}, {name=cluster, object_type=cluster,
     * parent-appid=datacenter-2, moref-id=domain-c157, drs-config-enabled=false, ...},
     * {name=host, object_type=host, parent-appid=domain-c157, moref-id=host-161, ...} }.
     *
     * @param path The path to be looked up.
     *
     * @return the entries found along the path, stopping at the first name that is not found
     */
    public GtValueList getPath(String path) {
        return getPath(path, vCenterInfo);
    }

    /**
     * Selects the virtual machines in the vCenter tree browser.
     *
     * @param vmNames the names of the virtual machines to select 
     */
    public void selectVirtualMachines(Set<String> vmNames) {
        // Names not found in this vCenter are removed from the caller's set itself.
        Iterator<String> it = vmNames.iterator();
        while (it.hasNext()) {
            if (!isVMInVCenter(it.next())) {
                it.remove();
            }
        }
        Set<String> sel = new HashSet<String>();
        selectVMs(vCenterInfo, vmNames, sel);
        // sel contains all the paths to selected VMs.

        GtAttr top = new GtAttr("children", GtValue.GT_ATTRLIST);

        // The paths are merged into one tree, so common prefixes share a node. For example,
        // "/dc/h1/vmA" and "/dc/h1/vmB" give dc, then h1 with the children vmA and vmB. The
        // vCenter name is added on top at the end.
        for (String path : sel) {
            StringTokenizer st = new StringTokenizer(path, "/", false);
            GtAttr cur = top;
            while (st.hasMoreElements()) {
                String name = st.nextToken();
                GtValue found = null;
                GtValueList vl = cur.getValueList();
                if (vl != null) {
                    for (int i = 0; i < vl.size(); i++) {
                        GtAttrList al = vl.valueAt(i).getAttrListValue();
                        // There is no break, so if two siblings share a name, the last one is
                        // used.
                        if (al.getSingleValueForAttr("name").getStringValue().equals(name)) {
                            found = vl.valueAt(i);
                        }
                    }
                }
                if (found == null) {
                    // create values
                    GtAttrList al = new GtAttrList();
                    al.addAttr(new GtAttr("name", new GtValue(name)));
                    if (st.hasMoreElements()) {
                        al.addAttr(new GtAttr("children", GtValue.GT_ATTRLIST));
                    }
                    found = new GtValue(al);
                    cur.addValue(found);
                    al = found.getAttrListValue();
                    cur = al.getAttr("children");
                } else {
                    cur = found.getAttrListValue().getAttr("children");
                }
            }
        }
        // When no VM matched, the current selection is left unchanged rather than cleared.
        if (top.getValueList() != null) {
            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("name", new GtValue(vCenterName)));
            al.addAttr(top);
            getPanel().setSelection(attrFullName, new GtAttr(attrName, new GtValue(al)));
        }
    }

    private void selectVMs(GtAttrList node, Set<String> vmNames, Set<String> selections) {
        // Every visited node, including the root, must carry object_type.
        if (node.getSingleValueForAttr("object_type").getStringValue().equals("vm")) {
            if (vmNames.contains(node.getSingleValueForAttr("name").getStringValue())) {
                GtValue val = node.getSingleValueForAttr("path");
                if (val != null) {
                    selections.add(val.getStringValue());
                }
            }
        }
        GtValueList children = node.getValueListForAttr("children");
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                selectVMs(children.valueAt(i).getAttrListValue(), vmNames, selections);
            }
        }
    }

    // Hosts of a DRS cluster are taken out of the tree and collected in clusterDSMap;
    // for the "configure" type, only vProxy appliance VMs with a hostname are kept
    public void buildTheTree(GtValueList vCenterInfo, String type) {
        if (vCenterInfo != null) {
            Iterator<GtValue> iter = vCenterInfo.iterator();
            while (iter.hasNext()) {
                GtAttrList resourceList = iter.next().getAttrListValue();
                if (resourceList != null && resourceList.getSingleValueForAttr("object_type") != null) {
                    if (resourceList.getSingleValueForAttr("object_type").getStringValue().equals("cluster")
                            && isDRSCluster(resourceList)) {
                        //DRS is enabled
                        GtValueList vmHostResource = resourceList.getValueListForAttr("children");
                        if (vmHostResource != null) {
                            Iterator<GtValue> iterator = vmHostResource.iterator();
                            while (iterator.hasNext()) {
                                GtValue vmHostResourceIt = iterator.next();
                                if (vmHostResourceIt.getAttrListValue().getSingleValueForAttr("object_type").getStringValue()
                                        .equals("host")) {
                                    // The key is the cluster name only, so clusters with the same
                                    // name in different datacenters share one host list. In
                                    // hostMorefMap, a repeated host name keeps the last moref id.
                                    GtValueList gtValueList = clusterDSMap.get(resourceList.getSingleValueForAttr("name")
                                            .getStringValue());
                                    if (gtValueList == null) {
                                        gtValueList = new GtValueList();
                                        GtValue hostName = vmHostResourceIt.getAttrListValue().getSingleValueForAttr("name");
                                        gtValueList.addValue(hostName);
                                        //add moref id here as well
                                        hostMorefMap.put(hostName.getStringValue(), vmHostResourceIt.getAttrListValue()
                                                .getSingleValueForAttr("moref-id").getStringValue());
                                    } else {
                                        GtValue hostName = vmHostResourceIt.getAttrListValue().getSingleValueForAttr("name");
                                        gtValueList.addValue(hostName);
                                        hostMorefMap.put(hostName.getStringValue(), vmHostResourceIt.getAttrListValue()
                                                .getSingleValueForAttr("moref-id").getStringValue());
                                    }
                                    clusterDSMap.put(resourceList.getSingleValueForAttr("name").getStringValue(), gtValueList);
                                    // The host is removed through the iterator, which avoids a
                                    // ConcurrentModificationException. Its subtree is then no
                                    // longer visited by the recursion below.
                                    iterator.remove();
                                }
                            }
                        }
                    } else if ((resourceList.getSingleValueForAttr("object_type").getStringValue().equals("vm"))
                            && (type != null && type.equals("configure"))) {
                        GtValue val = resourceList.getSingleValueForAttr("annotation");
                        GtValue hostnameVal = resourceList.getSingleValueForAttr("host-name");
                        GtValue powerOn = resourceList.getSingleValueForAttr("power-state");

                        /* Remove the VM from the tree if it doesn't have
                         * the vProxy annotation, or if it doesn't have any hostname.
                         */

                        if (val == null || val.getStringValue() == null
                                || (!val.getStringValue().equals("This is EMC Backup and Recovery vProxy Appliance") && !val
                                .getStringValue().equals("This is Backup and Recovery vProxy Appliance"))
                                || hostnameVal == null || hostnameVal.getStringValue().isEmpty()) {
                            // Kept only are VMs that carry one of the two appliance annotations
                            // and a non-empty host-name.
                            iter.remove();
                        }

                        /* 
                         * If the virtual machine is a vProxy having a hostname and its power
                         * is not on, then mark it as powered off.
                         */
                        if (val != null
                                && val.getStringValue() != null
                                && ((val.getStringValue().equals("This is EMC Backup and Recovery vProxy Appliance")) || (val
                                        .getStringValue().equals("This is Backup and Recovery vProxy Appliance")))
                                        && ((hostnameVal != null) && (!hostnameVal.getStringValue().isEmpty()) && (powerOn != null))
                                        && !(("on".equals(powerOn.getStringValue())))) {
                            resourceList.removeAttr("object_type");
                            resourceList.addAttr(new GtAttr("object_type", new GtValue("power_off")));
                        }
                    }
                }
                // Entries without object_type are still descended into.
                buildTheTree(resourceList.getValueListForAttr("children"), type);
            }
        }
    }

    /**
     * The first entry is always the root itself, and every entry is a copy without its children.
     * For example, "/dc/x" with no x under dc returns [root, dc].
     */
    public GtValueList getPath(String path, GtAttrList vCenterInfo) {
        StringTokenizer st = new StringTokenizer(path, "/", false);
        GtValueList vl = new GtValueList();
        GtAttrList al = vCenterInfo.makeCopy();
        al.removeAttr("children");
        vl.addValue(new GtValue(al));
        GtValueList current = vCenterInfo.getValueListForAttr("children");
        while (st.hasMoreElements()) {
            String name = st.nextToken();
            boolean found = false;
            for (int i = 0; i < current.size(); i++) {
                al = current.valueAt(i).getAttrListValue();
                if (al.getSingleValueForAttr("name").getStringValue().equals(name)) {
                    current = al.getValueListForAttr("children");
                    al = al.makeCopy();
                    al.removeAttr("children");
                    vl.addValue(new GtValue(al));
                    found = true;
                    break;
                }
            }
            if (!found) {
                return vl;
            }
        }
        return vl;
    }

    /**
     * Only the first value of each children attribute is followed. For a selection holding several
     * branches, only the first branch's leaf is returned.
     */
    public GtAttrList getSelectedLeaf() {
        GtAttrList al;
        GtValue val = getPanel().getSelectedValueForAttrInPanel(attrFullName, attrName);
        if (val != null) {
            al = val.getAttrListValue();
            while (al != null) {
                GtValue children = al.getSingleValueForAttr("children");
                if (children == null) {
                    break;
                }
                al = children.getAttrListValue();
            }
            return al;
        } else {
            return null;
        }
    }

    /**
     * Indicates whether the currently selected leaf is a cluster.
     *
     * @return true if its a cluster, otherwise false
     */
    protected boolean isSelectedLeafCluster() {
        GtAttrList attrList = getSelectedLeaf();
        boolean cluster = false;
        if (attrList != null) {
            // Any drs-config-enabled value, even "false", counts as a cluster here and in
            // isCluster. isDRSCluster needs the value to parse as true, which ignores case.
            GtValue drs = attrList.getSingleValueForAttr("drs-config-enabled");
            if (drs != null) {
                cluster = true;
            }
        }
        return cluster;
    }

    /**
     * Indicates whether the given entry is a DRS cluster.
     *
     * @param al the entry to check
     *
     * @return true if its a DRS cluster, otherwise false
     */
    protected boolean isDRSCluster(GtAttrList al) {
        boolean isDrs = false;

        if (al != null) {
            GtValue drs = al.getSingleValueForAttr("drs-config-enabled");
            if (drs != null) {
                isDrs = Boolean.parseBoolean(drs.getStringValue());
            }
        }
        return isDrs;
    }

    /**
     * Indicates whether the given entry is a cluster.
     *
     * @param al the entry to check
     *
     * @return true if its a cluster, otherwise false
     */
    protected boolean isCluster(GtAttrList al) {
        boolean cluster = false;
        if (al != null) {
            GtValue drs = al.getSingleValueForAttr("drs-config-enabled");
            if (drs != null) {
                cluster = true;
            }
        }
        return cluster;
    }

    /**
     * Indicates whether the currently selected leaf is a DRS cluster.
     *
     * @return true if its a DRS cluster, otherwise false
     */
    protected boolean isDRSCluster() {
        GtAttrList al = getSelectedLeaf();
        return isDRSCluster(al);
    }

    /**
     * Gets the Attribute List for selection.
     *
     * @return the Attribute List for selection 
     */
    public GtAttrList getSelection() {
        GtAttrList al;
        GtValue val = getPanel().getSelectedValueForAttrInPanel(attrFullName, attrName);
        if (val != null) {
            al = val.getAttrListValue();
        } else {
            al = null;
        }
        return al;
    }

    /**
     * Gets the command options for vproxy installer based upon the specified item path.
     *
     * @param vpath The specified item path, ex. : /dc/cluster/host/resource-pool 
     *        to deploy on cluster
     *
     * @return the command options for vproxy installer based upon the specified item path
     */
    public String getVProxyCommandArgs(GtValueList vpath) {
        // Each entry needs both object_type and moref-id, or it is skipped. A host adds -H after a
        // cluster; without one it adds -C and -H with its host-moref-id, which must then be
        // present. Only the last resource pool is used, and it is appended at the end. For
        // example, [datacenter-2, domain-c157, host-161, pool resgroup-8] gives " -A datacenter-2
        // -L domain-c157 -H host-161 -r resgroup-8". The result starts with a space, or is empty
        // if nothing matched.
        if (vpath == null) {
            return null;
        }
        StringBuilder options = new StringBuilder();
        String actualResourcePool = null;
        boolean isClusterPresent = false;
        for (int i = 0; i < vpath.size(); i++) {
            GtAttrList al = vpath.valueAt(i).getAttrListValue();
            String type = null;
            String id = null;
            GtValue val = al.getSingleValueForAttr("object_type");
            if (val != null) {
                type = val.getStringValue();
            }
            val = al.getSingleValueForAttr("moref-id");
            if (val != null) {
                id = val.getStringValue();
            }
            if (type != null && id != null) {
                if (type.equals("datacenter")) {
                    options.append(" -A ");
                    options.append(id);
                } else if (type.equals("cluster")) {
                    options.append(" -L ");
                    options.append(id);
                    isClusterPresent = true;
                } else if (type.equals("host")) {
                    if (isClusterPresent) {
                        options.append(" -H ");
                        options.append(id);
                    } else {
                        options.append(" -C ");
                        options.append(id);
                        String hostMorefId = al.getSingleValueForAttr("host-moref-id").getStringValue();
                        options.append(" -H ");
                        options.append(hostMorefId);
                    }
                } else if (type.equals("resource-pool")) {
                    actualResourcePool = id;
                }
            }
        }
        if (actualResourcePool != null) {
            options.append(" -r ");
            options.append(actualResourcePool);
        }
        return options.toString();
    }

    public String getVcenterName() {
        return vCenterName;
    }

    /**
     * Returns value of the variable "vCenterInfo".
     *
     * @return value of the variable "vCenterInfo"
     */
    public GtAttrList getvCenterInfo() {
        return vCenterInfo;
    }

    /**
     * The path of the item selected in the browser tree.
     *
     * @return the path of the item selected in the browser tree
     */
    protected String getSelectedItemPath() {
        String path = null;
        GtAttrList al = getSelectedLeaf();
        if (al != null) {
            // A leaf without a path attribute gives null.
            GtValue val = al.getSingleValueForAttr("path");
            if (val != null) {
                path = val.getStringValue();
            }
        }
        return path;
    }

}
