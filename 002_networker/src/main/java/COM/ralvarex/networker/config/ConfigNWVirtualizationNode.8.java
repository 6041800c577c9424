package COM.ralvarex.networker.config;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.protection.ProtectionNWSelectionNode;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.JSONtoGtObjectParser;
import COM.ralvarex.util.Rebrand;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ConfigNWVirtualizationNode extends NetWorkerResourceNode {
    public GtAttrList environment;
    private HashMap<String, Integer> vmCountMap = new HashMap<String, Integer>();
    private HashMap selectionMap = new HashMap();
    private Map<String, Map<String, List<String>>> selectionsPoliciesMap;
    private int allVMs = 0;
    private int protectedVMs = 0;
    private int unprotectedVMs = 0;
    private int overProtectedVMs = 0;
    private int cannotProtectVMs = 0;
    private static String CLIENTS = "clients";

    /**
     * Adds one group and one container path to a node. After the change the warning attribute is
     * present only when the node's group list holds more than one value. A node with no group list
     * gets a copy of the attribute, and its warning is left as it is.
     */
    private void addPolicyVBAToChildren(GtValue containerToBeAddedTo, GtAttrList al, GtAttr policyAttr, GtValue path) {
        GtValue policyValue = GtAttr.firstValue(policyAttr);
        GtValueList selectionList = al.getValueListForAttr("group");
        if (selectionList == null) {
            al.add(policyAttr.makeCopy());
        } else {
            selectionList.add(policyValue.makeCopy());
        }
        GtValueList protectedConytainersList = al.getValueListForAttr("protected_containers");
        if (protectedConytainersList == null) {
            GtAttr protectedContainers = new GtAttr("protected_containers", path.makeCopy());
            al.add(protectedContainers);
        } else {
            protectedConytainersList.add(path.makeCopy());
        }
        GtAttr warningAttr = al.getAttr("warning");
        // selectionList was read before the append, so its size here already includes the new
        // value. For example, a node with one group that gains a second has size 2 and gets the
        // warning.
        if (warningAttr != null && selectionList != null && selectionList.size() <= 1) {
            al.removeAttr("warning");
        } else if (warningAttr == null && selectionList != null && selectionList.size() > 1) {
            al.add(new GtAttr("warning", new GtValue(Boolean.TRUE.booleanValue())));
        }
        if (al.getAttr("more_info") != null) {
            al.removeAttr("more_info");
        }
        // more_info is built from the node's other attributes, so it is replaced last, after the
        // group, path and warning changes.
        al.addAttr(new GtAttr("more_info", new GtValue(ConfigNWVirtualizationNode.getMoreInfo(al, DISPLAY_INFO, DISPLAY_INFO_STR))));
    }

    public static class RemoveSelectionAction extends BasicAction {
        private List<GtAttrList> vl;

        public RemoveSelectionAction(List<GtAttrList> vl) {
            // This constructor carries the nodes to act on. The no-argument form leaves vl unset
            // and uses a different menu position.
            super(I18N.JI18N(133373, "Remove From Group"), null, null, null, new MenuLocation(10L, 20L));
            this.vl = vl;
        }

        public RemoveSelectionAction() {
            super(I18N.JI18N(133373, "Remove From Group"), null, null, null, new MenuLocation(10L, 10L));
        }

        @Override
        public void performAction(ActionEvent event) {
            try {
                ConfigNWVirtualizationNode vNode = (ConfigNWVirtualizationNode) getSelection();
                ProtectionNWSelectionNode selectionNode = vNode.getSelectionNode();
                if (selectionNode != null) {
                    // The return value is not used. The call only runs before the dialog is built.
                    selectionNode.getDetailsMetaInfo();
                }
                vNode.showRemovePolicyDialog(vNode, this.vl);
            } catch (Exception e) {
                GwtDialog.exceptionDialog(getServiceProvider(), e);
            }
        }
    }

    private void showRemovePolicyDialog(ConfigNWVirtualizationNode vNode, List<GtAttrList> vl) {
        // Gathers the distinct protected-by entries of all selected nodes, so a group shared by
        // several clients gives one row.
        GtObject dialogMeta = vNode.getAddRemoveSelectionMeta(true);
        GtValueList selectionList = new GtValueList();
        for (int i = 0; i < vl.size(); i++) {
            GtAttrList al = vl.get(i);
            GtValueList eachClientSelectionList = al.getValueListForAttr("policyvba_protected_by");
            for (int j = 0; j < eachClientSelectionList.size(); j++) {
                GtValue value = (GtValue) eachClientSelectionList.get(j);
                if (!selectionList.contains(value)) {
                    selectionList.add(value);
                }
            }
        }
        GtValueList rows = new GtValueList();
        for (int i = 0; i < selectionList.size(); i++) {
            GtAttrList row = new GtAttrList();
            GtAttrList eachSelectionList = ((GtValue) selectionList.get(i)).getAttrListValue();
            GtAttr eachSelectionAttr = eachSelectionList.getAttr("group");
            // Maps a group name to its policies, each with a list of workflows. Only the first
            // policy key and its first workflow are shown, so a group under several policies shows
            // one of them, in whatever order the key set gives.
            Map<String, List<String>> map = vNode.selectionsPoliciesMap.get(((GtValue) eachSelectionAttr.getValueList().get(0)).getStringValue());
            Object[] key = null;
            if (map != null) {
                key = map.keySet().toArray();
            }
            // Rows are built with add(0, ...), so the final column order is select, group, policy,
            // workflow. A group with no entry in selectionsPoliciesMap gets a single space for
            // both policy and workflow.
            row.add(0, new GtAttr("workflow", new GtValue(map == null ? " " : map.get(key[0]).get(0))));
            row.add(0, new GtAttr("policy", new GtValue(map == null ? " " : (String) key[0])));
            row.add(0, eachSelectionAttr);
            // Every row starts ticked. Unticking a row is what marks its group for removal once OK
            // is pressed.
            row.add(0, new GtAttr("select", new GtValue(true)));
            rows.add(new GtValue(row));
        }
        GtObject dialogInstance = new GtObject();
        GtAttr dialogInstanceAttr = new GtAttr("table_display");
        dialogInstanceAttr.addValueList(rows);
        if (rows != null && rows.size() > 0) {
            dialogInstance.addAttr(dialogInstanceAttr);
        }
        String nodeName = null;
        // The dialog title names the node when one is selected, and uses "Multiple Clients"
        // otherwise.
        if (vl.size() == 1) {
            nodeName = vl.get(0).getSingleValueForAttr("name").getStringValue();
        } else {
            nodeName = "Multiple Clients";
        }
        GwtDialog dialog = new GwtDialog(vNode.getServiceProvider(), Rebrand.convert(I18N.JI18N(133374, "Remove Group") + " - " + nodeName), null, true, null, GwtDialog.okcanButtons, GwtDialog.okcanCloseButtons, new String[]{GwtDialog.OK_BUTTON}, GwtDialog.OK_BUTTON, null, dialogMeta, dialogInstance, null, null, true, false, null, null);
        dialog.show();
        if (dialog.getResult().equals(GwtDialog.OK_BUTTON)) {
            try {
                boolean remove = false;
                Map<String, List<GtAttrList>> clientsToBeUpdated = new HashMap<>();
                List<GtAttrList> selectionsPathsToBeRemoved = new ArrayList<>();
                GtAttr resultAttr = dialog.getPanel().getAttr("table_display");
                GtValueList resultValueList = resultAttr.getValueList();
                for (int i = 0; i < resultValueList.size(); i++) {
                    GtValue row = (GtValue) resultValueList.get(i);
                    GtValue selectValue = row.getAttrListValue().getSingleValueForAttr("select");
                    GtValue selectionValue = row.getAttrListValue().getSingleValueForAttr("group");
                    if (!selectValue.getBooleanValue()) {
                        remove = true;
                        GtObject query = new GtObject();
                        query.addAttr(new GtAttr("server_name", new GtValue(getServiceProvider().getCurrentServer())));
                        // Assumes the dialog returns rows in the order they were built. Row i must
                        // match selectionList.get(i), since both lists come from the same loop.
                        GtValue selectedPolicyVba = (GtValue) selectionList.get(i);
                        GtAttrList selectedSelectionsList = selectedPolicyVba.getAttrListValue();
                        GtAttrList queryAttributes = new GtAttrList();
                        queryAttributes.addAttr(new GtAttr("name", new GtValue(selectionValue.getStringValue())));
                        GtAttrList showList = new GtAttrList();
                        showList.addAttr(new GtAttr("name"));
                        showList.addAttr(new GtAttr("work items"));
                        showList.addAttr(new GtAttr("resource identifier"));
                        GtObjectList res = performRapQuery("NSR Protection Group", queryAttributes, getMessage(1), showList);
                        if (res != null) {
                            for (int j = 0; j < res.size(); j++) {
                                GtObject eachRes = (GtObject) res.get(j);
                                GtAttrList eachSelectionAttrList = eachRes.getAttrList();
                                GtAttr residAttr = eachSelectionAttrList.getAttr("resource identifier");
                                String eachSelectionName = eachSelectionAttrList.getSingleValueForAttr("name").getStringValue();
                                GtValueList workItemList = eachSelectionAttrList.getValueListForAttr("work items");
                                String workItem = workItemList.getFirstValue().getStringValue();
                                GtObject workItemObject = JSONtoGtObjectParser.jsonToGtObject(workItem, ProtectionNWSelectionNode.JSON_TYPES_MAP);
                                GtValueList clientValueList = workItemObject.getAttrList().getValueListForAttr(CLIENTS);
                                if (clientValueList != null) {
                                    Iterator<GtValue> clientIterator = clientValueList.iterator();
                                    while (clientIterator.hasNext()) {
                                        GtValue eachClientValue = clientIterator.next();
                                        for (int k = 0; k < vl.size(); k++) {
                                            GtAttrList al = vl.get(k);
                                            GtValue typeValueToBeRemoved = al.getSingleValueForAttr("type");
                                            // Nodes of any type other than "VMDisk" (or with no
                                            // type) match a client entry by "moref-id". Disks
                                            // instead match the entry's "disks" value against
                                            // their own "uuid".
                                            if (typeValueToBeRemoved == null || !typeValueToBeRemoved.getStringValue().equals("VMDisk")) {
                                                GtValue morefIdValue = eachClientValue.getAttrListValue().getSingleValueForAttr("moref-id");
                                                GtValue morefIdValueToBeRemoved = al.getSingleValueForAttr("moref-id");
                                                if (morefIdValue != null && morefIdValue.equals(morefIdValueToBeRemoved)) {
                                                    // Removing through the iterator lets the clients
                                                    // list be edited while it is walked. The matched
                                                    // node is recorded under the group name so the tree
                                                    // and the map edges can be updated afterwards.
                                                    clientIterator.remove();
                                                    List<GtAttrList> list = clientsToBeUpdated.get(eachSelectionName);
                                                    if (list == null) {
                                                        list = new ArrayList<>();
                                                        clientsToBeUpdated.put(eachSelectionName, list);
                                                    }
                                                    list.add(al);
                                                }
                                            } else {
                                                GtValue fileNameValue = eachClientValue.getAttrListValue().getSingleValueForAttr("disks");
                                                GtValue fileNameValueToBeRemoved = al.getSingleValueForAttr("uuid");
                                                if (fileNameValue != null && fileNameValue.equals(fileNameValueToBeRemoved)) {
                                                    clientIterator.remove();
                                                    List<GtAttrList> list = clientsToBeUpdated.get(eachSelectionName);
                                                    if (list == null) {
                                                        list = new ArrayList<>();
                                                        clientsToBeUpdated.put(eachSelectionName, list);
                                                    }
                                                    list.add(al);
                                                }
                                            }
                                        }
                                    }
                                }
                                // The edited work-item object is turned back into JSON and sent
                                // for every group the query returned, whether or not any client
                                // was removed from it. The group is found again by its resource
                                // identifier.
                                GtAttr workItemAttrUpdate = new GtAttr("work items", 6);
                                String jsonString = JSONtoGtObjectParser.gtObjectToJSON(workItemObject, ProtectionNWSelectionNode.JSON_TYPES_MAP);
                                workItemAttrUpdate.addValue(new GtValue(jsonString));
                                query = new GtObject();
                                if (vNode.getServer() != null) {
                                    query.addAttr(new GtAttr("server_name", new GtValue(vNode.getServer())));
                                }
                                query.addAttr(new GtAttr("type", new GtValue("NSR Protection Group")));
                                query.addAttr(residAttr);
                                query.addAttr(workItemAttrUpdate);
                                getServiceProvider().sendMessage(getMessage(5), query, getMessage(5));
                            }
                        }
                        // The protected-by entry is recorded for every unticked row, even when the
                        // query found nothing to edit.
                        selectionsPathsToBeRemoved.add(selectedSelectionsList);
                    }
                }
                if (remove) {
                    if (selectionsPathsToBeRemoved != null && selectionsPathsToBeRemoved.size() > 0) {
                        GtValueList nodesToBeUpdated = new GtValueList();
                        Object[] clientsToBeUpdatedKeys = clientsToBeUpdated.keySet().toArray();
                        for (int i = 0; i < clientsToBeUpdatedKeys.length; i++) {
                            List<GtAttrList> clientsToBeUpdatedList = clientsToBeUpdated.get(clientsToBeUpdatedKeys[i]);
                            for (int j = 0; j < clientsToBeUpdatedList.size(); j++) {
                                GtAttrList al = clientsToBeUpdatedList.get(j);
                                GtAttr pathAttr = getAttrFromInfo("path", al);
                                // Only nodes whose client entry was actually removed from a
                                // group's work items are updated in the local tree. The path comes
                                // from the node's more_info first, and from its own "path"
                                // attribute otherwise.
                                removeSelectionFromEnvironment(al.getSingleValueForAttr("node_id"), pathAttr == null ? null : GtAttr.firstValue(pathAttr), selectionsPathsToBeRemoved, this.environment, nodesToBeUpdated, false);
                            }
                        }
                        if (inMapView()) {
                            GtAttrList returnAL = new GtAttrList();
                            returnAL.addAttr(new GtAttr("update", new GtValue("remove_edge")));
                            GtValueList edgeList = new GtValueList();
                            for (int i = 0; i < selectionsPathsToBeRemoved.size(); i++) {
                                GtAttrList selectionPathToBeRemoved = selectionsPathsToBeRemoved.get(i);
                                GtValue policyValue = selectionPathToBeRemoved.getSingleValueForAttr("group");
                                List<GtAttrList> clientsToBeUpdatedList = clientsToBeUpdated.get(policyValue.getStringValue());
                                for (int j = 0; j < clientsToBeUpdatedList.size(); j++) {
                                    GtAttrList al = clientsToBeUpdatedList.get(j);
                                    // Edge sources use the "Selection>>" prefix plus the group
                                    // name. Each removed client's node_id is the edge target.
                                    GtAttr source = new GtAttr("source", new GtValue("Selection>>" + policyValue.getStringValue()));
                                    GtAttr target = new GtAttr("target", al.getSingleValueForAttr("node_id"));
                                    GtAttrList pathToBeRemoved = new GtAttrList();
                                    pathToBeRemoved.add(source);
                                    pathToBeRemoved.add(target);
                                    edgeList.add(new GtValue(pathToBeRemoved));
                                }
                            }
                            GtAttr edgeAttr = new GtAttr("edge_list");
                            edgeAttr.addValueList(edgeList);
                            returnAL.addAttr(edgeAttr);
                            GtAttr nodesToBeUpdatedAttr = new GtAttr("nodes_to_be_updated");
                            nodesToBeUpdatedAttr.addValueList(nodesToBeUpdated);
                            returnAL.addAttr(nodesToBeUpdatedAttr);
                            GtAttr nodeAttrsToBeUpdatedAttr = new GtAttr("node_attrs_to_be_updated");
                            nodeAttrsToBeUpdatedAttr.addValue(new GtValue("group"));
                            nodeAttrsToBeUpdatedAttr.addValue(new GtValue("policyvba_protected_by"));
                            nodeAttrsToBeUpdatedAttr.addValue(new GtValue("warning"));
                            nodeAttrsToBeUpdatedAttr.addValue(new GtValue("more_info"));
                            nodeAttrsToBeUpdatedAttr.addValue(new GtValue("protected_containers"));
                            returnAL.addAttr(nodeAttrsToBeUpdatedAttr);
                            // The node counts and the selection map are rebuilt before the map
                            // view is told which edges and node attributes changed.
                            updatePolicyMap();
                            GtAttr attr = new GtAttr("map_display", new GtValue(returnAL));
                            vNode.getPanel().updateMeta(attr);
                            // In map view only the changed parts are sent to the panel. Otherwise
                            // the whole details object is shown again below.
                            return;
                        }
                        vNode.getPanel().displayObject(getDetailsInstanceObject());
                    }
                    return;
                }
                return;
            } catch (Exception e2) {
                GwtDialog.exceptionDialog(vNode.getServiceProvider(), e2);
                return;
            }
        }
    }

    private void updatePolicyMap() {
        // All counters are set to zero first. updateVMCount then publishes whatever values they
        // hold after the map is rebuilt.
        this.objectCount = 0;
        this.allVMs = 0;
        this.protectedVMs = 0;
        this.unprotectedVMs = 0;
        this.overProtectedVMs = 0;
        this.cannotProtectVMs = 0;
        pickCardBasedOnViewType();
        this.selectionMap.clear();
        GtValueList nodeList = new GtValueList();
        GtValueList edgeList = new GtValueList();
        ConfigNWVirtualizationTopNode topNode = getTopNode(this);
        String filter = topNode.filter;
        buildMapInstanceInfo(nodeList, edgeList, this.environment, 1, null, filter);
        fillInPolicyASSelectionInfoForMapData(nodeList, edgeList);
        updateVMCount();
    }

    private void updateVMCount() {
        this.vmCountMap.put(NetWorkerConstants.GTV_VCENTER_VIEW_ALL, Integer.valueOf(this.allVMs));
        this.vmCountMap.put(NetWorkerConstants.GTV_VCENTER_VIEW_PROTECTED, Integer.valueOf(this.protectedVMs));
        this.vmCountMap.put(NetWorkerConstants.GTV_VCENTER_VIEW_UNPROTECTED, Integer.valueOf(this.unprotectedVMs));
        this.vmCountMap.put(NetWorkerConstants.GTV_VCENTER_VIEW_OVERPROTECTED, Integer.valueOf(this.overProtectedVMs));
        this.vmCountMap.put(NetWorkerConstants.GTV_VCENTER_VIEW_CANNOTBEPROTECTED, Integer.valueOf(this.cannotProtectVMs));
        refreshTitleComponents();
    }

    /**
     * Link button text has the form "Label (n)". The label is the part before the first "(" and
     * must be a key of vmCountMap. For example, "Protected (3)" becomes "Protected (5)" when the
     * protected count is 5. Text without "(" throws in substring.
     */
    private void refreshTitleComponents() {
        List comps = getDetailsComponents();
        if (comps == null) {
            return;
        }
        for (int i = 0; i < comps.size(); i++) {
            ButtonGtOrnamentDisplay.LinkButton b = (ButtonGtOrnamentDisplay.LinkButton) comps.get(i);
            String text = b.getText();
            text = text.substring(0, text.indexOf("(")).trim();
            int count = this.vmCountMap.get(text).intValue();
            b.setText(text + " (" + count + ")");
        }
    }

    /**
     * Walks the tree recursively from current. Once the node whose node_id equals
     * containerToBeRemovedFrom is reached, the removed groups are also stripped from all of its
     * descendants. Top-level calls pass false for updateChildren so that nothing above that node
     * is touched.
     */
    public void removeSelectionFromEnvironment(GtValue containerToBeRemovedFrom, GtValue path, List<GtAttrList> policiesPathsToBeRemoved, GtAttrList current, GtValueList nodesToBeUpdated, boolean updateChildren) {
        GtValue idValue = current.getSingleValueForAttr("node_id");
        boolean updateChildren2 = updateChildren;
        // The matching node itself loses its group child nodes and its protected-by entries.
        // Descendants lose only group names and the container path.
        if (idValue != null && idValue.equals(containerToBeRemovedFrom)) {
            updateChildren2 = true;
            removePolicyVBA(policiesPathsToBeRemoved, current);
            nodesToBeUpdated.add(new GtValue(current));
        } else if (updateChildren) {
            // Uses node_object_type if present, else object_type. Nodes of type "group" or "vba",
            // and nodes with neither type, are left unchanged.
            GtValue typeValue = current.getSingleValueForAttr("node_object_type");
            if (typeValue == null) {
                typeValue = current.getSingleValueForAttr("object_type");
            }
            if (typeValue != null && !typeValue.getStringValue().equals("group") && !typeValue.getStringValue().equals("vba")) {
                removePolicyVBAFromChildren(policiesPathsToBeRemoved, current, path);
                nodesToBeUpdated.add(new GtValue(current));
            }
        }
        GtValueList children = current.getValueListForAttr("children");
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                GtAttrList child = children.valueAt(i).getAttrListValue();
                removeSelectionFromEnvironment(containerToBeRemovedFrom, path, policiesPathsToBeRemoved, child, nodesToBeUpdated, updateChildren2);
            }
        }
    }

    /**
     * For each group being removed, drops that group name and the container path from this node. A
     * list that becomes empty is removed as a whole attribute. more_info is rebuilt once at the
     * end so it reflects every removal.
     */
    private void removePolicyVBAFromChildren(List<GtAttrList> policiesPathsToBeRemoved, GtAttrList al, GtValue path) {
        for (int i = 0; i < policiesPathsToBeRemoved.size(); i++) {
            GtAttrList policiesPaths = policiesPathsToBeRemoved.get(i);
            GtValue selectionValue = policiesPaths.getSingleValueForAttr("group");
            GtValueList selectionList = al.getValueListForAttr("group");
            if (selectionList != null) {
                selectionList.remove(selectionValue);
                if (selectionList.size() == 0) {
                    al.removeAttr("group");
                }
            }
            GtValueList protectedConytainersList = al.getValueListForAttr("protected_containers");
            if (protectedConytainersList != null) {
                protectedConytainersList.remove(path);
                if (protectedConytainersList.size() == 0) {
                    al.removeAttr("protected_containers");
                }
            }
            GtAttr warningAttr = al.getAttr("warning");
            // The warning marks a node that is in more than one group, so it is cleared once one
            // group or none remains.
            if (warningAttr != null && selectionList != null && selectionList.size() <= 1) {
                al.removeAttr("warning");
            }
        }
        if (al.getAttr("more_info") != null) {
            al.removeAttr("more_info");
        }
        al.addAttr(new GtAttr("more_info", new GtValue(ConfigNWVirtualizationNode.getMoreInfo(al, DISPLAY_INFO, DISPLAY_INFO_STR))));
    }

    /**
     * Removes the child nodes of object_type "group" whose name equals a removed group. It then
     * updates the node's "group" and "policyvba_protected_by" lists to match. A one-entry list is
     * dropped as a whole attribute rather than emptied.
     */
    private void removePolicyVBA(List<GtAttrList> policiesPathsToBeRemoved, GtAttrList al) {
        for (int i = 0; i < policiesPathsToBeRemoved.size(); i++) {
            GtAttrList policiesPaths = policiesPathsToBeRemoved.get(i);
            GtValue selectionValue = policiesPaths.getSingleValueForAttr("group");
            GtAttr children = al.getAttr("children");
            if (children != null && children.getValueList() != null) {
                GtValueList childrenValueList = children.getValueList();
                Iterator<GtValue> childrenValueIterator = childrenValueList.iterator();
                while (childrenValueIterator.hasNext()) {
                    GtValue childValue = childrenValueIterator.next();
                    GtValue childTypeValue = childValue.getAttrListValue().getSingleValueForAttr("object_type");
                    if (childTypeValue.getStringValue().equals("group")) {
                        GtValue childNameValue = childValue.getAttrListValue().getSingleValueForAttr("name");
                        if (selectionValue.equals(childNameValue)) {
                            childrenValueIterator.remove();
                            GtValueList selectionList = al.getValueListForAttr("group");
                            if (selectionList.size() == 1) {
                                al.removeAttr("group");
                            } else {
                                selectionList.remove(selectionValue);
                            }
                            GtValueList protectedByList = al.getValueListForAttr("policyvba_protected_by");
                            if (protectedByList.size() == 1) {
                                al.removeAttr("policyvba_protected_by");
                            } else {
                                // Protected-by entries are whole attribute lists, so the match is
                                // made on a value that wraps the entire removed entry, not on its
                                // group name.
                                protectedByList.remove(new GtValue(policiesPaths));
                            }
                            // more_info is rebuilt right after the group lists change, so its text
                            // follows the updated lists.
                            al.removeAttr("more_info");
                            al.addAttr(new GtAttr("more_info", new GtValue(ConfigNWVirtualizationNode.getMoreInfo(al, DISPLAY_INFO, DISPLAY_INFO_STR))));
                            GtAttr warningAttr = al.getAttr("warning");
                            if (warningAttr != null && selectionList != null && selectionList.size() == 1) {
                                al.removeAttr("warning");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * DISPLAY_INFO and DISPLAY_INFO_STR are parallel lists: a name's index in the first gives its
     * display key in the second. If the node's first more_info entry holds that key, a new
     * attribute holding only its first value is returned. Otherwise the node's own attribute of
     * that name is returned, which may be null.
     */
    private GtAttr getAttrFromInfo(String name, GtAttrList al) {
        GtValueList moreInfo = al.getValueListForAttr("more_info");
        GtAttr attr = new GtAttr(name);
        int index = DISPLAY_INFO.indexOf(name);
        if (moreInfo != null && index != -1) {
            String key = DISPLAY_INFO_STR.get(index);
            GtAttrList attrList = moreInfo.getFirstValue().getAttrListValue();
            for (int i = 0; i < attrList.size(); i++) {
                GtAttr eachAttr = (GtAttr) attrList.get(i);
                String eachAttrName = eachAttr.getName();
                if (eachAttrName.equals(key)) {
                    attr.addValue(GtAttr.firstValue(eachAttr));
                    return attr;
                }
            }
            return al.getAttr(name);
        }
        return al.getAttr(name);
    }
}
