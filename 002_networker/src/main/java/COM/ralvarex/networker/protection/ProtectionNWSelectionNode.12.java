package COM.ralvarex.networker.protection;
import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.JSONtoGtObjectParser;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProtectionNWSelectionNode extends NetWorkerResourceNode {

    public static final HashMap<String, JSONtoGtObjectParser.JSON_TYPES> JSON_TYPES_MAP = new HashMap<String, JSONtoGtObjectParser.JSON_TYPES>();

    /**
     * Maps the rule name shown in the panel to the rule's resource id.
     */
    private Map<String, String> ruleResIdMap = new HashMap<String, String>();

    private static GtObject excludedObject;

    public static class SelectionCallback extends RapResourceNode.ResourceEditorListener {

        static class VirtualObject {
            String UUID = null;
            String parentId = null;
            String name = null;
            String vmMoref = null;
            String type = null;

            public String getVmMoref() {
                return vmMoref;
            }

            public String getType() {
                return type;
            }

            public String getUUID() {
                return UUID;
            }

            public String getParentId() {
                return parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public String getName() {
                return name;
            }

            public VirtualObject(String UUID, String parentId, String name, String vmMoref, String type) {
                this.name = name;
                this.UUID = UUID;
                this.parentId = parentId;
                this.vmMoref = vmMoref;
                this.type = type;
            }

            @Override
            public int hashCode() {
                // Identity is the UUID alone, so two objects with the same UUID but a different
                // parent, name or type count as one in a set. UUID must not be null, or hashing
                // and equals throw NullPointerException.
                return UUID.hashCode();
            }

            @Override
            public boolean equals(Object obj) {
                if (obj instanceof VirtualObject) {
                    VirtualObject exl = (VirtualObject) obj;
                    return exl.getUUID().equals(this.getUUID());
                }
                return false;
            }
        }

        /*
         * Shows a dialog previewing the virtual machines and disks covered by the
         * selected rule, and records which of them the user excludes.
         */
        public class PreviewAction extends BasicAction implements GtActionListener {

            private boolean isVMSelected = false;
            private Map<String, Set<VirtualObject>> vmVmdkMap = new HashMap<String, Set<VirtualObject>>();
            /**
             * Maps a VM uuid to its excluded items. Each set is either a single VirtualMachine
             * entry or only VMDisk entries of that VM.
             */
            private Map<String, Set<VirtualObject>> vmVmdkExclMap = new HashMap<String, Set<VirtualObject>>();
            private GwtDialog dialog = null;
            private GtAttrList vCenterInfo = null;

            /**
             * Invoked when an action occurs.
             */
            @Override
            public void gtActionPerformed(GtActionEvent e) {
                // Tree check events update the exclusions, and OK turns them into the result. Any
                // other command, such as cancel, changes nothing.
                if (e.isCommand("treePathChecked") && e.getData() != null) {
                    browseTreeChecked((GtAttr) e.getData());
                } else if (e.isCommand(GwtWizard.OK_BUTTON)) {
                    // first get the vcenter selected
                    GtValue vCenter = ((ProtectionNWSelectionNode) SelectionCallback.this.node).getResourceEditorDialog().getPanel()
                            .getValue("vcenter");
                    if (vCenter != null && vCenter.getStringValue() != null) {
                        // A new result object is built on each OK only when a vCenter is chosen.
                        // Otherwise the static field keeps what it held before, and the clients
                        // attribute is added to that.
                        excludedObject = new GtObject();
                        GtAttr vCenterName = new GtAttr("vcenter_name", vCenter);
                        excludedObject.addAttr(vCenterName);
                    }
                    GtAttr clientsAttr = new GtAttr("clients", 9);
                    GtValueList exclList = new GtValueList();
                    GtAttrList exclAttrList = null;
                    for (String key : vmVmdkExclMap.keySet()) {
                        Set<VirtualObject> exlu = vmVmdkExclMap.get(key);
                        exclAttrList = new GtAttrList();
                        for (Iterator iterator = exlu.iterator(); iterator.hasNext(); ) {
                            VirtualObject excludedItems = (VirtualObject) iterator.next();
                            GtAttr morefIdAttr = new GtAttr("moref-id", new GtValue(excludedItems.getVmMoref()));
                            exclAttrList.add(morefIdAttr);
                            GtAttr uuidAttr = null;
                            // For disk-level exclusions the uuid written is the owning VM's, taken
                            // from parentId. The disk uuids go in the "disks" list. This must
                            // match the layout performAction reads back from "vproxy group exclude
                            // items".
                            if (excludedItems.getType().equals("VMDisk")) {
                                uuidAttr = new GtAttr("uuid", new GtValue(excludedItems.getParentId()));
                            } else if (excludedItems.getType().equals("VirtualMachine")) {
                                uuidAttr = new GtAttr("uuid", new GtValue(excludedItems.getUUID()));
                            }
                            if (uuidAttr != null)
                                exclAttrList.add(uuidAttr);
                            GtValue typeValue = new GtValue(excludedItems.getType());
                            exclAttrList.add(new GtAttr("type", typeValue));
                            // Only the first item is read for moref, uuid and type, because every
                            // set holds either one VirtualMachine entry or only VMDisk entries of
                            // the same VM. HashSet order is unspecified, so which disk comes first
                            // does not matter.
                            break;
                        }
                        GtAttr disks = new GtAttr("disks", 6);
                        for (VirtualObject excludedItems : exlu) {
                            if (excludedItems.getType().equals("VMDisk")) {
                                disks.addValue(new GtValue(excludedItems.getUUID()));
                            }
                        }
                        // Disks are attached only for disk-level exclusions. A whole-VM entry
                        // carries no "disks" attribute.
                        if (disks.getValueList() != null && !disks.getValueList().isEmpty()) {
                            exclAttrList.add(disks);
                        }
                        // A VM whose set was emptied by re-checking gives an empty list here and
                        // is skipped.
                        if (exclAttrList != null && !exclAttrList.isEmpty()) {
                            exclList.add(new GtValue(exclAttrList));
                        }

                    }
                    if (exclList != null && !exclList.isEmpty()) {
                        clientsAttr.addValueList(exclList);
                    }
                    if (excludedObject != null) {
                        // The clients attribute is attached even when nothing is excluded, and
                        // then carries no values.
                        excludedObject.addAttr(clientsAttr);
                    }
                }
            }

            /*
             * Walks down to the checked leaf node and updates the exclusions from its check status
             */
            private void browseTreeChecked(GtAttr attr) {

                GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();
                GtAttrList parent = null;
                // Descends through "children" to the leaf of the checked path. parent ends as the
                // node just above the leaf, which for a disk is its VM.
                while (al != null) {
                    GtValue val = al.getSingleValueForAttr("children");
                    if (val != null) {
                        parent = al;
                        al = val.getAttrListValue();
                        continue;
                    } else {
                        // leaf node
                        GtValue value = null;
                        boolean selected = false;
                        if (al.getSingleValueForAttr("is checked") != null)
                            selected = al.getSingleValueForAttr("is checked").getBooleanValue();
                        value = al.getSingleValueForAttr("type");
                        String entityType = null;
                        if (value != null) {
                            entityType = value.getStringValue();
                        }
                        if (entityType != null && entityType.equals("VMDisk") && parent != null) {
                            updateVmdkExclude(parent, al, entityType, selected);
                        } else if (entityType != null && entityType.equals("VirtualMachine")) {

                            //get vm name
                            String name = null;
                            value = al.getSingleValueForAttr("name");
                            if (value != null) {
                                name = value.getStringValue();
                            }

                            // Get VM uuid
                            value = al.getSingleValueForAttr("vm_uuid");
                            // vm_uuid is preferred, and uuid is used only when vm_uuid is absent.
                            if (value == null)
                                value = al.getSingleValueForAttr("uuid");

                            String uuid = null;
                            if (value != null)
                                uuid = value.getStringValue();

                            String vmMoref = null;
                            value = al.getSingleValueForAttr("moref-id");
                            if (value != null) {
                                if (value.getStringValue() != null)
                                    vmMoref = value.getStringValue();
                            }
                            // Exclusions are keyed by VM uuid. Unchecking a VM replaces any
                            // disk-level exclusions with one VM entry whose parentId is its own
                            // uuid.
                            Set<VirtualObject> excludedObj = vmVmdkExclMap.get(uuid);
                            //if not selected then exclude
                            if (!selected) {
                                if (excludedObj != null && excludedObj.size() > 0) {
                                    excludedObj.clear();
                                    excludedObj.add(new VirtualObject(uuid, uuid, name, vmMoref, entityType));
                                } else {
                                    excludedObj = new HashSet<VirtualObject>();
                                    excludedObj.add(new VirtualObject(uuid, uuid, name, vmMoref, entityType));
                                    vmVmdkExclMap.put(uuid, excludedObj);
                                }
                            } else { //if checked then include it
                                // The emptied set stays in the map. Empty sets add no table rows,
                                // and on OK they produce no clients entry.
                                if (excludedObj != null && excludedObj.size() > 0) {
                                    excludedObj.clear();
                                }
                            }

                        }
                        setExcludedTableData();
                        break;
                    }//  leaf
                }
            }

            private void updateVmdkExclude(GtAttrList parent, GtAttrList al, String entityType, boolean selected) {
                GtValue value = null;
                String name = null;
                value = al.getSingleValueForAttr("display_name");
                if (value != null) {
                    name = value.getStringValue();
                }

                // Get VM uuid
                value = al.getSingleValueForAttr("vm_uuid");
                if (value == null)
                    value = al.getSingleValueForAttr("uuid");

                String uuid = null;
                if (value != null)
                    uuid = value.getStringValue();

                String vmMoref = null;
                String parentUUID = null;
                // Disk nodes carry the VM moref under "vm-morefid", while VM nodes use "moref-id".
                value = al.getSingleValueForAttr("vm-morefid");
                if (value != null) {
                    if (value.getStringValue() != null)
                        vmMoref = value.getStringValue();
                }
                value = parent.getSingleValueForAttr("vm_uuid");
                if (value == null)
                    value = parent.getSingleValueForAttr("uuid");
                if (value != null) {
                    if (value.getStringValue() != null)
                        parentUUID = value.getStringValue();
                }
                // The disk's VM uuid from the parent node, vm_uuid first and uuid as fallback, is
                // the map key. A disk checked with no parent node is never recorded.
                Set<VirtualObject> excludedObj = vmVmdkExclMap.get(parentUUID);


                // if not selected then exclude it
                if (!selected) {
                    // If the VM is already excluded whole, that entry is dropped and the disk
                    // entry is added in its place, so the set never mixes a VM entry with disk
                    // entries.
                    if (excludedObj != null && excludedObj.size() > 0) {
                        Set<VirtualObject> set = excludedObj;
                        Iterator<VirtualObject> exlItr = set.iterator();
                        while (exlItr.hasNext()) {
                            VirtualObject excluded = exlItr.next();
                            if (excluded.getUUID().equals(parentUUID)) {
                                // The break is required: clearing the set while this iterator is
                                // live would make the next call to next() throw
                                // ConcurrentModificationException.
                                excludedObj.clear();
                                break;
                            }

                        }
                        VirtualObject o = new VirtualObject(uuid, parentUUID, name, vmMoref, entityType);
                        if (!excludedObj.contains(o)) {
                            excludedObj.add(o);
                        }
                    } else {
                        excludedObj = new HashSet<VirtualObject>();
                        excludedObj.add(new VirtualObject(uuid, parentUUID, name, vmMoref, entityType));
                        vmVmdkExclMap.put(parentUUID, excludedObj);
                    }
                }//not selected end
                else { // if selected then include it
                    Set<VirtualObject> orgVmdk = vmVmdkMap.get(parentUUID);
                    boolean vmPresent = false;
                    // Checking a disk removes its own entry and any whole-VM entry. If the VM had
                    // been excluded whole, the VM's other disks known in vmVmdkMap are re-added
                    // one by one, so they stay excluded.
                    if (excludedObj != null && excludedObj.size() > 0) {
                        Set<VirtualObject> set = excludedObj;
                        Iterator<VirtualObject> exlItr = set.iterator();
                        while (exlItr.hasNext()) {
                            VirtualObject excluded = exlItr.next();
                            if (excluded.getUUID().equals(parentUUID)) {
                                exlItr.remove();
                                vmPresent = true;
                            }
                            if (excluded.getUUID().equals(uuid))
                                exlItr.remove();
                        }
                        if (vmPresent && orgVmdk != null) {
                            for (VirtualObject excludedItems : orgVmdk) {
                                if (!excludedItems.getUUID().equals(uuid)) {
                                    VirtualObject o = new VirtualObject(
                                            excludedItems.getUUID(), excludedItems.getParentId(),
                                            excludedItems.getName(), vmMoref, entityType);
                                    if (!excludedObj.contains(o))
                                        excludedObj.add(o);
                                }
                            }
                            vmVmdkExclMap.put(parentUUID, excludedObj);
                        }
                    }
                }// selected

            }

            /**
             * Rebuilds the whole table from every set on each change. VMs show their name and
             * uuid; disks show the display name and their own disk uuid.
             */
            private void setExcludedTableData() {
                Collection<Set<VirtualObject>> exludedItems = vmVmdkExclMap.values();
                GtValueList existingRows = new GtValueList();
                for (Set<VirtualObject> entry : exludedItems) {
                    for (VirtualObject excludedItems : entry) {
                        GtAttrList row = new GtAttrList();
                        row.addAttr(new GtAttr("preview_table_name",
                                new GtValue(excludedItems.getName())));
                        row.addAttr(new GtAttr("preview_table_uuid",
                                new GtValue(excludedItems.getUUID())));
                        existingRows.addValue(new GtValue(row));

                    }
                }
                // Requires dialog to be set, which happens only in performAction when a rule id
                // was found.
                dialog.getPanel().setValueListForAttrInPanel("preview_table", existingRows);
            }

            @Override
            public void performAction(java.awt.event.ActionEvent e) throws RuntimeException, Error, UnsupportedSelectionException {
                //get vm_preview dialog here
                GtObject dialogMeta = Util.getGuiMetaObject(ProtectionNWSelectionNode.class, "/oily/nwadmin/meta", "policy_preview_vm");
                // get selected vCenter
                GtValue vCenter = ((ProtectionNWSelectionNode) SelectionCallback.this.node).getResourceEditorDialog().getPanel().getValue("vcenter");
                Map<String, GtAttrList> virtualizationMap = ((ProtectionNWSelectionNode) SelectionCallback.this.node).getvCenterMap();
                GtObject gtObject = null;
                GtValueList gtValue = null;
                // get vmware exclude json objects rules
                GtValueList existingExclItems = SelectionCallback.this.node.getResourceInstance().getAttrList().getValueListForAttr("vproxy group exclude items");
                // Earlier exclusions are kept as a JSON string in the first value of "vproxy group
                // exclude items". They are parsed back into the same per-VM sets that OK writes.
                if (existingExclItems != null && existingExclItems.getFirstValue() != null) {
                    gtObject = JSONtoGtObjectParser.jsonToGtObject(existingExclItems.getFirstValue().getStringValue(), JSON_TYPES_MAP);
                    gtValue = gtObject.getAttrList().getValueListForAttr("clients");
                }

                List<String> inclMorefList = new ArrayList<String>();
                List<String> inclUuidList = new ArrayList<String>();
                List<String> excluMorefList = new ArrayList<String>();
                List<String> excluUuidList = new ArrayList<String>();

                if (gtValue != null) {
                    for (GtValue gtAttr : gtValue) {

                        // Entries without a "type" are skipped. Any type other than VirtualMachine
                        // is treated as a disk-level entry with a "disks" list.
                        if (gtAttr != null && !gtAttr.getAttrListValue().isEmpty() &&
                                (gtAttr.getAttrListValue().getSingleValueForAttr("type") != null)) {
                            if (gtAttr.getAttrListValue().getSingleValueForAttr("type").getStringValue().equals("VirtualMachine")) {
                                String uuidStr = gtAttr.getAttrListValue().getSingleValueForAttr("uuid").getStringValue();
                                String morefStr = gtAttr.getAttrListValue().getSingleValueForAttr("moref-id").getStringValue();
                                excluMorefList.add(morefStr);
                                excluUuidList.add(uuidStr);
                                Set<VirtualObject> excludedItems = new HashSet<VirtualObject>();
                                String vmName = null;
                                if (vCenter != null && vCenter.getStringValue() != null) {
                                    vmName = ((ProtectionNWSelectionNode) SelectionCallback.this.node).getVirtualizationTopNode().getNameForMorefId(vCenter.getStringValue(), morefStr);

                                }
                                // If the name cannot be resolved from the moref, the literal
                                // "VirtualMachine" is shown as the name.
                                if (vmName != null)
                                    excludedItems.add(new VirtualObject(uuidStr, uuidStr, vmName, morefStr, "VirtualMachine"));
                                else
                                    excludedItems.add(new VirtualObject(uuidStr, uuidStr, "VirtualMachine", morefStr, "VirtualMachine"));
                                // put replaces any set held for this VM, but keys from an earlier
                                // opening of the dialog remain until pruned below.
                                vmVmdkExclMap.put(uuidStr, excludedItems);

                            } else {
                                String uuidStr = gtAttr.getAttrListValue().getSingleValueForAttr("uuid").getStringValue();
                                String morefStr = gtAttr.getAttrListValue().getSingleValueForAttr("moref-id").getStringValue();
                                excluMorefList.add(morefStr);
                                Set<VirtualObject> excludedItems = new HashSet<VirtualObject>();
                                GtValueList valueList = gtAttr.getAttrListValue().getValueListForAttr("disks");
                                for (GtValue gtValue2 : valueList) {
                                    excluUuidList.add(gtValue2.getStringValue());
                                    // Each stored disk becomes its own entry with the VM uuid as
                                    // parent, and "VMDisk" shown as its name.
                                    excludedItems.add(new VirtualObject(gtValue2.getStringValue(), uuidStr, "VMDisk", morefStr, "VMDisk"));
                                }
                                vmVmdkExclMap.put(uuidStr, excludedItems);
                            }
                        }
                    }
                }


                GtObject query = new GtObject();
                String rule_id = null;
                GtObjectList res = null;
                query.addAttr(new GtAttr("server_name", new GtValue(SelectionCallback.this.node.getServiceProvider().getCurrentServer())));

                String selectedVm = getSelectedClients();
                if (selectedVm != null) {
                    query.addAttr(new GtAttr("work items", new GtValue(selectedVm)));
                    GtAttr key = ((ProtectionNWSelectionNode) SelectionCallback.this.node).getResourceEditorDialog().getPanel().getAttr("rule");
                    // The panel shows the rule by name, and ruleResIdMap turns it into the rule
                    // resource id sent to the server.
                    if (key != null && key.getValueList() != null && !key.getValueList().isEmpty())
                        rule_id = ((ProtectionNWSelectionNode) SelectionCallback.this.node).ruleResIdMap.get(key.getValueList().getFirstValue().getStringValue());
                    if (rule_id != null) {
                        query.addAttr(new GtAttr("vproxy group rule", new GtValue(rule_id)));
                        try {
                            res = SelectionCallback.this.node.getServiceProvider().sendMessage("networker/get_vproxy_merge_workitems", query, "networker/get_vproxy_merge_workitems");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                GtObject previewObj = null;
                if (res != null && res.size() > 0) {
                    previewObj = res.objectAt(0);
                }

                List<String> previewUuidList = new ArrayList<String>();
                List<String> previewVmdkUuidList = new ArrayList<String>();
                if (previewObj != null && previewObj.getAttrList() != null && previewObj.getAttrList().size() > 0) {
                    GtValue previewValue = previewObj.getAttrList().getSingleValueForAttr("clients_preview");
                    if ((previewValue != null) && (previewValue.getStringValue() != null)
                            && !previewValue.getStringValue().trim().isEmpty()) {
                        GtObject previewItems = JSONtoGtObjectParser.jsonToGtObject(previewValue.getStringValue(), JSON_TYPES_MAP);
                        // list of vm ids to be backed up
                        GtValueList clientList = previewItems.getAttrList().getValueListForAttr("clients");
                        // The server's clients_preview JSON lists what the rule would back up. VM
                        // entries give a VM uuid, and disk entries give disk uuids.
                        for (GtValue vmObj : clientList) {
                            String vm = vmObj.getAttrListValue().getSingleValueForAttr("type").getStringValue();
                            if ("VirtualMachine".equals(vm))
                                previewUuidList.add(vmObj.getAttrListValue().getSingleValueForAttr("uuid").getStringValue());
                            else {
                                if ("VMDisk".equals(vm)) {
                                    GtValueList diskids = vmObj.getAttrListValue().getValueListForAttr("disks");
                                    for (GtValue disk : diskids) {
                                        previewVmdkUuidList.add(disk.getStringValue());
                                    }
                                }
                            }
                        }
                    }
                }

                inclUuidList.addAll(previewUuidList);
                inclUuidList.addAll(previewVmdkUuidList);

                // Keys are VM uuids and previewUuidList holds only uuids of VirtualMachine preview
                // entries. Stored exclusions survive only for VMs listed that way; a VM that
                // appears in the preview only through its disks loses them here.
                Iterator<Map.Entry<String, Set<VirtualObject>>> it = vmVmdkExclMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Set<VirtualObject>> pair = it.next();
                    if (!previewUuidList.contains(pair.getKey())) {
                        it.remove();
                    }
                }


                // Without a rule id no dialog is built, so dialog stays null and no tree events
                // can reach browseTreeChecked or setExcludedTableData.
                if (rule_id != null) {
                    String[] buttons = {GwtDialog.OK_BUTTON, GwtDialog.CANCEL_BUTTON};
                    dialog =
                            new GwtDialog(((ProtectionNWSelectionNode) SelectionCallback.this.node).getServiceProvider(), I18N.JI18N(178259, "Preview Virtual machines"),
                                    true, null, buttons, buttons, null, GwtDialog.CANCEL_BUTTON, this,
                                    dialogMeta, null, null, null, false, true, null, null);
                    if (vCenter != null) {
                        GtAttrList vCenterOrg = virtualizationMap.get(vCenter.getStringValue());
                        if (vCenterOrg != null) {
                            // A copy is used so changes made to the preview tree do not alter the
                            // shared vCenter map.
                            vCenterInfo = vCenterOrg.makeCopy();
                            updatePreviewTree(null, vCenterInfo, previewUuidList, previewVmdkUuidList);
                            dialog.getPanel().setAttr("preview_vm", new GtAttr("preview_vm", new GtValue(vCenterInfo)));
                            updateIncludedList(inclUuidList, excluUuidList);
                            GtValueList paths = ((ProtectionNWSelectionNode) SelectionCallback.this.node).getVirtualizationTopNode().getSelectionPaths(vCenter.getStringValue(), inclUuidList, "All");
                            if (paths != null && paths.size() > 0) {
                                String rootNode = vCenterInfo.getSingleValueForAttr("name").getStringValue();
                                GtAttr setNodeSelectionAttr =
                                        ((ProtectionNWSelectionNode) SelectionCallback.this.node).getTreeAttr(paths, rootNode, "preview_vm", inclMorefList, inclUuidList);
                                // Copied so later changes to the panel's selection do not reach
                                // the attribute built by getTreeAttr.
                                dialog.getPanel().setSelection("preview_vm", setNodeSelectionAttr.makeCopy());
                            }
                            setExcludedTableData();
                        }
                    }
                    dialog.setSize(new Dimension(550,500));
                    dialog.show();
                } else
                    GwtDialog.messageDialog(SelectionCallback.this.node.getServiceProvider(), I18N.JI18N(180969, "Please select a rule and try again."));
            }
        }

    }



}
