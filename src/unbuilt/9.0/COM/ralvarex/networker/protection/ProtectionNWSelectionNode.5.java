/*
 * Turns the form data of a protection group editor into the attributes the server stores, then
 * hands the result to the inherited processResult. processResult reads the callback's
 * isNewResource flag. On creation, group_type picks which branches run and sets the work item type
 * and source. On edit, each branch runs when its source attribute is present. Table selections
 * become plain work item names, and query and saveset-id fields are gathered into a "work item
 * query" list. A vCenter browse tree becomes one JSON work item whose clients are compared with
 * the stored work items. The added and removed client lists, the vCenter name and the remembered
 * selection name go back to the callback. removeClients and addSelection apply such lists to the
 * virtualization tree one client at a time.
 */
package COM.ralvarex.networker.protection;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.config.ConfigNWVirtualizationTopNode;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.JSONtoGtObjectParser;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Node for a protection selection resource. It keeps two pieces of per-node state, the callback
 * and the first seen selection name, which are shared by processResult and addSelection.
 */
public class ProtectionNWSelectionNode extends NetWorkerResourceNode {

    /**
     * Type mapping passed to both jsonToGtObject and gtObjectToJSON, so stored work items are
     * parsed and new ones are written with the same mapping. It is static, so every instance
     * shares it.
     */
    public static final HashMap<String, JSONtoGtObjectParser.JSON_TYPES> JSON_TYPES_MAP = new HashMap<>();

    /**
     * Callback queried for create versus edit and told which vCenter clients were added or
     * removed. processResult dereferences it on its first line, so it must be set before any
     * result is processed.
     */
    private SelectionCallback currentListener;

    /**
     * Set only while it is still null, so the name from the first processed resource is kept for
     * later calls. addSelection reads it directly.
     */
    private GtValue selectionName;

    /**
     * Rewrites the editor's attributes in place before passing them to the superclass. The
     * listener's pending client changes are cleared first and set again only when a vCenter work
     * item is built. If the tag check below throws, the listener is therefore left cleared. On
     * edit, selectionType stays null, so every branch is guarded by create before that value is
     * used.
     */
    @Override
    public void processResult(GtObject resource, GtObject resMeta) throws Exception {
        boolean create = currentListener.isNewResource();
        currentListener.setClientToBeAddedRemoved(null, null, null, null);
        if (resource.getAttrList() != null) {
            if (selectionName == null) {
                selectionName = resource.getAttrList().findSingleValueForAttr("name");
            }
            String selectionType = null;
            if (create) {
                // On creation the resource is expected to carry group_type and both work item
                // attributes, because these lookups are dereferenced without null checks.
                selectionType = resource.getAttrList().findSingleValueForAttr("group_type").getStringValue();
                GtAttr workItemTypeAttr = resource.getAttrList().findAttr("work item type");
                GtAttr workItemSourceAttr = resource.getAttrList().findAttr("work item source");
                // Existing values are cleared so each attribute ends up holding exactly one value.
                workItemTypeAttr.getValueList().removeAllElements();
                workItemSourceAttr.getValueList().removeAllElements();

                // Mapping: query gives saveset-id and dynamic, saveset-id gives saveset-id and
                // static, and dynamic client gives client and dynamic. Any other type, for example
                // client, is copied as the type with static as the source.
                if (selectionType.equals("query")) {
                    workItemTypeAttr.addValue(new GtValue("saveset-id"));
                    workItemSourceAttr.addValue(new GtValue("dynamic"));
                } else if (selectionType.equals("saveset-id")) {
                    workItemTypeAttr.addValue(new GtValue("saveset-id"));
                    workItemSourceAttr.addValue(new GtValue("static"));
                } else if (selectionType.equals("dynamic client")) {
                    workItemTypeAttr.addValue(new GtValue("client"));
                    workItemSourceAttr.addValue(new GtValue("dynamic"));
                } else {
                    workItemTypeAttr.addValue(new GtValue(selectionType));
                    workItemSourceAttr.addValue(new GtValue("static"));
                }
            }

            // workitem type selection
            GtAttr clientTableAttr = resource.getAttrList().findAttr("client_table");
            // The table attribute was captured before it is removed, so its rows can still be read
            // after removeAttr takes it off the resource.
            if ( (!create && clientTableAttr != null) || (create && selectionType.equals("client")) ) {
                createAddAttrToResource(resource, "work items"); //add top-level attribute work items
                resource.getAttrList().removeAttr("client_table"); //remove top-level attribute client_table

                GtValueList workItemsValueList = resource.getAttrList().getValueListForAttr("work items");
                if (clientTableAttr != null) {
                    GtValueList clientTableList = clientTableAttr.getValueList();
                    for (int i = 0; i < clientTableList.size(); i++) {
                        GtValue clientValue = (GtValue) clientTableList.get(i);
                        GtAttrList clientAttrList = clientValue.getAttrListValue();
                        // Each row is an attribute list, and only rows whose select flag is true
                        // become work items.
                        boolean selected = clientAttrList.getSingleValueForAttr("select").getBooleanValue();
                        if (selected) {
                            String client = clientAttrList.getSingleValueForAttr("resource identifier").getStringValue();
                            // keep only the part of the identifier before any "("
                            int index = client.indexOf("(");
                            if (index != -1) {
                                // For example, "mars (prod)" becomes "mars ", because the space
                                // before the parenthesis is kept.
                                client = client.substring(0, index);
                            }
                            workItemsValueList.add(new GtValue(client));
                        }
                    }
                }
            }

            //add nasdevice work items
            GtAttr nasDeviceTableAttr = resource.getAttrList().findAttr("nasdevice_table");
            // Same pattern as the client table, but the device name is used as it stands, with no
            // trimming.
            if ( ( !create && nasDeviceTableAttr != null) || (create && selectionType.equals("nasdevice")) ) {
                createAddAttrToResource(resource, "work items"); //add top-level attribute work items
                resource.getAttrList().removeAttr("nasdevice_table"); //remove top-level attribute nasdevice_table

                GtValueList workItemsValueList = resource.getAttrList().getValueListForAttr("work items");
                if (nasDeviceTableAttr != null) {
                    GtValueList nasDeviceTableList = nasDeviceTableAttr.getValueList();
                    for (int i = 0; i < nasDeviceTableList.size(); i++) {
                        GtValue nasDeviceValue = (GtValue) nasDeviceTableList.get(i);
                        GtAttrList nasAttrList = nasDeviceValue.getAttrListValue();
                        boolean selected = nasAttrList.getSingleValueForAttr("select").getBooleanValue();
                        if (selected) {
                            String nasDevice = nasAttrList.getSingleValueForAttr("name").getStringValue();
                            workItemsValueList.add(new GtValue(nasDevice));
                        }
                    }
                }
            }


            //add query work items
            if ( !create || (create && selectionType.equals("query")) ) {
                GtAttr clientsAttr = resource.getAttrList().findAttr("clients");
                GtAttr policiesAttr = resource.getAttrList().findAttr("policies");
                GtAttr actionSeqsAttr = resource.getAttrList().findAttr("workflows");
                GtAttr actionsAttr = resource.getAttrList().findAttr("actions");
                GtAttr selectionsAttr = resource.getAttrList().findAttr("groups");
                GtAttr poolsAttr = resource.getAttrList().findAttr("source pools");
                GtAttr levelsAttr = resource.getAttrList().findAttr("levels");
                GtAttr maxInstancesAttr = resource.getAttrList().findAttr("maximum instances");
                GtAttr datePreviousAttr = resource.getAttrList().findAttr("date_previous_interval");
                GtAttr datePreviousUnitAttr = resource.getAttrList().findAttr("date_previous_units");
                GtAttr dateEndAttr = resource.getAttrList().findAttr("date_end_interval");
                GtAttr dateEndUnitAttr = resource.getAttrList().findAttr("date_end_units");
                GtAttr periodAttr = resource.getAttrList().findAttr("period");
                GtAttr savesetAttr = resource.getAttrList().findAttr("query_savesets");

                // The query list is only created when at least one of these fields is present. The
                // end-date and period fields alone do not trigger it.
                if (clientsAttr != null || policiesAttr != null || actionSeqsAttr != null || actionsAttr != null
                        || selectionsAttr != null || poolsAttr != null || levelsAttr != null
                        || maxInstancesAttr != null || datePreviousAttr != null || datePreviousUnitAttr != null
                        || savesetAttr != null) {
                    // Create "work item query" top level attribute if not exist
                    GtValueList workItemsQueryValueList = resource.getAttrList().getValueListForAttr("work item query");
                    // The list is reused if an earlier step already added it, so query items from
                    // different branches share one attribute.
                    if(workItemsQueryValueList == null){
                        createAddAttrToResource(resource, "work item query");
                        workItemsQueryValueList =
                                resource.getAttrList().getValueListForAttr("work item query");
                    }

                    //add clients
                    addResourceToQueryWorkItems(workItemsQueryValueList, clientsAttr,
                            "client_selected", "client_name");
                    //add policies
                    addResourceToQueryWorkItems(workItemsQueryValueList, policiesAttr,
                            "policy_selected", "policy_name");
                    //add action sequences
                    addResourceToQueryWorkItems(workItemsQueryValueList, actionSeqsAttr,
                            "workflow_selected", "workflow_name");
                    //add actions
                    addResourceToQueryWorkItems(workItemsQueryValueList, actionsAttr,
                            "action_selected", "action_name");

                    //add selections
                    addResourceToQueryWorkItems(workItemsQueryValueList, selectionsAttr,
                            "group_selected", "group_name");
                    //add pools
                    addResourceToQueryWorkItems(workItemsQueryValueList, poolsAttr,
                            "pool_selected", "pool_name");

                    //add level
                    addWorkItemToQueryWorkItems(workItemsQueryValueList, levelsAttr,
                            6, null);
                    //add save sets
                    addWorkItemToQueryWorkItems(workItemsQueryValueList, savesetAttr,
                            6, "save sets");
                    //add maximum instances
                    addWorkItemToQueryWorkItems(workItemsQueryValueList, maxInstancesAttr,
                            1, null);

                    //add date_previous_interval
                    addRelativeDate(workItemsQueryValueList, "start time", datePreviousAttr,
                            datePreviousUnitAttr, true);

                    //add date_end_interval
                    if (periodAttr != null) {
                        // The end time is only added when the period's first value is exactly
                        // "up_to". An empty or missing period leaves the query open-ended.
                        GtValueList periodValueList = periodAttr.getValueList();
                        if (periodValueList != null && periodValueList.size() > 0
                                && ((GtValue) periodValueList.get(0)).getStringValue().equals("up_to")) {
                            addRelativeDate(workItemsQueryValueList, "end time", dateEndAttr,
                                    dateEndUnitAttr, true);
                        }
                    }
                }
            }

            //add query savesetids work items
            if ( !create || (create && selectionType.equals("saveset-id")) ) {
                GtAttr savesetAttr = resource.getAttrList().findAttr("ssids");
                // Fetched again because the query branch above may have just created the list.
                GtValueList workItemsQueryValueList = resource.getAttrList().getValueListForAttr("work item query");
                if (savesetAttr != null) {
                    if(workItemsQueryValueList == null){
                        createAddAttrToResource(resource, "work item query");
                        workItemsQueryValueList =
                                resource.getAttrList().getValueListForAttr("work item query");
                    }
                    addWorkItemToQueryWorkItems(workItemsQueryValueList, savesetAttr,
                            6, null);
                }
            }

            // On creation of a client or nasdevice type the client table is still present here. On
            // edit it may already have been removed above, so its presence is checked first.
            if ( !create || (create && selectionType.equals("dynamic client")) ) {
                if(resource.getAttrList().findAttr("client_table") != null) {
                    resource.getAttrList().removeAttr("client_table"); //remove top-level attribute client_table
                }

                GtValueList workItemsQueryValueList = resource.getAttrList().getValueListForAttr("work item query");
                GtAttr chooseClientAttr = resource.getAttrList().findAttr("choose_clients_radio_pane");
                // A missing radio pane yields an empty string, which sends control to the tag
                // branch.
                String chooseClientValue = chooseClientAttr != null ? resource.getAttrList().getSingleValueForAttr("choose_clients_radio_pane")
                        .getStringValue() : "";

                //add work item all clients if selected
                if (chooseClientValue.equals("Choose all clients")) {
                    if(workItemsQueryValueList == null){
                        createAddAttrToResource(resource, "work item query");
                        workItemsQueryValueList =
                                resource.getAttrList().getValueListForAttr("work item query");
                    }

                    //create unnamed attr with the single value all-clients
                    GtValueList allClientAttrVl = new GtValueList();
                    allClientAttrVl.add(new GtValue("all-clients"));
                    // An attribute with no name is built only to carry the single all-clients
                    // value into the shared helper.
                    GtAttr allClientAttr = new GtAttr("");
                    allClientAttr.addValueList(allClientAttrVl);

                    addWorkItemToQueryWorkItems(workItemsQueryValueList, allClientAttr,
                            6, null);
                } //add work items for dynamic client tag
                else{
                    GtAttr clientTagAttr = resource.getAttrList().getAttr("tag");

                    // Only creating a dynamic client selection requires tags. On edit,
                    // selectionType is null, so missing tags are simply skipped.
                    if (selectionType != null && selectionType.equals("dynamic client") &&
                            (clientTagAttr == null || clientTagAttr != null && clientTagAttr.getValueList() == null)) {
                        throw new Exception(I18N.JI18N(143539, "Please specify one or more tags."));
                    }
                    // The raw tag attribute is always removed from the resource. When tags are
                    // present, their values survive only as query work items.
                    resource.getAttrList().removeAttr("tag");
                    if(clientTagAttr != null && clientTagAttr.getValueList() != null){
                        if(workItemsQueryValueList == null){
                            createAddAttrToResource(resource, "work item query");
                            workItemsQueryValueList =
                                    resource.getAttrList().getValueListForAttr("work item query");
                        }

                        addWorkItemToQueryWorkItems(workItemsQueryValueList, clientTagAttr,
                                6, null);
                    }
                }
            }

            // Virtual server (or vCenter Server) selection work items
            GtValueList clientsToBeRemoved = null;
            GtValueList clientsToBeAdded = null;
            String vCenterString = null;
            // Builds one work item object o, holding vcenter_name and clients, from the vcenter
            // choice and the browse tree. The three outer variables stay null unless this block
            // fills them.
            if ((!create || (create && selectionType.equals("vmware")))) {
                GtAttr vCenterAttr = resource.getAttrList().findAttr("vcenter");
                GtAttr browsevCenterAttr = resource.getAttrList().findAttr("browse_vcenter");
                GtValueList morefID = new GtValueList();
                GtObject o = new GtObject();
                GtValueList vCenterValueList = null;
                if (vCenterAttr != null) {
                    vCenterValueList = vCenterAttr.getValueList();
                }
                GtAttr vCenterName = null;
                if (vCenterValueList != null) {
                    vCenterName = new GtAttr("vcenter_name", vCenterAttr.getValueList().getFirstValue());
                }
                if (vCenterName != null) {
                    o.addAttr(vCenterName);
                }
                if (vCenterValueList != null) {
                    vCenterString = vCenterValueList.getFirstValue().getStringValue();
                }
                // The clients attribute is created empty and added to o even when nothing is
                // selected in the browse tree.
                GtAttr clientsAttr = new GtAttr("clients", 9);
                if (browsevCenterAttr != null) {

                    if (browsevCenterAttr.getValueList() != null) {
                        GtValueList browsevCenterValueList = browsevCenterAttr.getValueList();

                        if (browsevCenterValueList.size() == 1) {
                            GtValue value = (GtValue) browsevCenterValueList.get(0);
                            GtAttrList attrList = value.getAttrListValue();

                            // A single selected row with no moref-id, vm-morefid or children,
                            // whose object_type is virtualcenter or virtualization, means the
                            // top-level node itself was chosen.
                            if (attrList.getAttr("moref-id") == null && attrList.getAttr("vm-morefid") == null
                                    && attrList.getSingleValueForAttr("children") == null &&
                                    (attrList.getSingleValueForAttr("object_type").getStringValue()
                                            .equals("virtualcenter") ||
                                            attrList.getSingleValueForAttr("object_type").getStringValue()
                                                    .equals("virtualization"))) {
                                //the top-level node itself is selected:
                                //replace it with its direct children from the vCenter map
                                GtAttr vCenterAttrSelected = getResourceEditorDialog().getPanel().getAttr("vcenter");
                                // The children come from the map entry for the vcenter currently
                                // chosen in the editor panel, not from the resource. The entry
                                // must exist, because the lookup result is dereferenced directly.
                                GtAttrList treeAttrList = getvCenterMap().get(GtAttr.firstStringValue(vCenterAttrSelected)).makeCopy();
                                GtValueList children = treeAttrList.getValueListForAttr("children");
                                GtValueList browseValueList = browsevCenterAttr.getValueList();
                                browseValueList.removeAllElements();

                                for (int i = 0; i < children.size(); i++) {
                                    GtValue eachChildValue = (GtValue) children.get(i);
                                    // Each child's own children are removed, so only the direct
                                    // children are placed in the browse list.
                                    eachChildValue.getAttrListValue().removeAttr("children");
                                    browseValueList.add(eachChildValue);
                                }
                            }
                        }
                        GtObjectPanel panel = getResourceEditorDialog().getPanel();
                        // The subtype is the first value of the panel's "work item subtype"
                        // attribute. It is passed with the browse tree to getMorefId, which fills
                        // morefID.
                        String subType = ((GtValue) (panel.getAttr("work item subtype").getValueList().get(0))).getStringValue();
                        getMorefId(browsevCenterAttr, morefID, subType);

                        clientsToBeRemoved = new GtValueList();
                        clientsToBeAdded = new GtValueList();

                        // The stored work items come from instance, not from the edited resource,
                        // so the comparison is against the saved state.
                        GtAttr origWorkItemsAttr = instance.getAttrList().getAttr("work items");
                        if (origWorkItemsAttr != null && origWorkItemsAttr.getValueList() != null) {
                            GtValueList origWorkItemList = origWorkItemsAttr.getValueList();
                            for (int j = 0; j < origWorkItemList.size(); j++) {
                                String origWorkItemValue = ((GtValue) origWorkItemList.get(j)).getStringValue();
                                // Each stored work item is a JSON string that is parsed back into
                                // an object, mirroring how new work items are written below.
                                GtObject origWorkItem = JSONtoGtObjectParser.jsonToGtObject(origWorkItemValue, JSON_TYPES_MAP);
                                GtValueList origClientsValueList = origWorkItem.getAttrList().getValueListForAttr("clients");
                                if (origClientsValueList != null) {
                                    for (int i = 0; i < origClientsValueList.size(); i++) {
                                        GtValue eachOrigClientsValue = (GtValue) origClientsValueList.get(i);
                                        // For example, if the stored clients are A and B and the
                                        // new selection is B and C, then A is removed and C is
                                        // added. The lists are appended for each stored work item,
                                        // so with two work items the same value can be listed
                                        // twice.
                                        if (!morefID.contains(eachOrigClientsValue)) {
                                            clientsToBeRemoved.add(eachOrigClientsValue);
                                        }
                                    }
                                    for (int i = 0; i < morefID.size(); i++) {
                                        GtValue eachClientValue = (GtValue) morefID.get(i);
                                        if (!origClientsValueList.contains(eachClientValue)) {
                                            clientsToBeAdded.add(eachClientValue);
                                        }
                                    }
                                } else {
                                    // This work item has no clients, so every new selection counts
                                    // as added. The values are appended to the add list.
                                    for (int i = 0; i < morefID.size(); i++) {
                                        clientsToBeAdded.add((GtValue) morefID.get(i));
                                    }
                                }
                            }
                        } else {
                            // With no stored work items every selection counts as added. Here the
                            // added list is the same list object as morefID, which also becomes
                            // the clients value.
                            clientsToBeAdded = morefID;
                        }
                        clientsAttr.addValueList(morefID);
                    } else { //nothing selected in the browse tree: the original clients are to be removed
                        GtAttr origWorkItemsAttr = instance.getAttrList().getAttr("work items");
                        if (origWorkItemsAttr != null && vCenterValueList != null) {
                            GtValueList origWorkItemList = origWorkItemsAttr.getValueList();
                            vCenterString = vCenterValueList.getFirstValue().getStringValue();

                            if (origWorkItemList != null) {
                                for (int j = 0; j < origWorkItemList.size(); j++) {
                                    String origWorkItemValue = ((GtValue) origWorkItemList.get(j)).getStringValue();
                                    GtObject origWorkItem = JSONtoGtObjectParser.jsonToGtObject(origWorkItemValue, JSON_TYPES_MAP);
                                    // The clients of every stored work item are marked for removal.
                                    GtValueList origClientsValueList = origWorkItem.getAttrList().getValueListForAttr("clients");
                                    if (origClientsValueList != null) {
                                        if (clientsToBeRemoved == null) {
                                            clientsToBeRemoved = new GtValueList();
                                        }
                                        for (int i = 0; i < origClientsValueList.size(); i++) {
                                            clientsToBeRemoved.add((GtValue) origClientsValueList.get(i));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The work item is only stored when a vcenter was given. Otherwise o is built and
                // then discarded.
                o.addAttr(clientsAttr);
                if (vCenterString != null) {
                    // The new work item is serialized with the shared type map and appended to
                    // "work items", next to any items added by the table branches.
                    String jsonString = JSONtoGtObjectParser.gtObjectToJSON(o, JSON_TYPES_MAP);
                    createAddAttrToResource(resource, "work items");
                    GtValueList workItemsValueList = resource.getAttrList().getValueListForAttr("work items");
                    workItemsValueList.add(new GtValue(jsonString));
                }
            }

            // The earlier removals can leave the resource empty, and in that case the superclass
            // is not called.
            if(resource.getAttrList().size() > 0) {
                super.processResult(resource, resMeta);
            }

            // The listener is notified only after the superclass has processed the resource, and
            // only when a vcenter was involved.
            if (vCenterString != null) {
                currentListener.setClientToBeAddedRemoved(clientsToBeAdded,
                        clientsToBeRemoved, vCenterString, selectionName);
            }
        }
    }


    /**
     * For each client value, builds its tree id and looks up the node id and selection paths under
     * vCenterString. The group entry is then removed from the first path only. Clients with no
     * path are skipped silently.
     */
    protected void removeClients(GtValueList clientsToBeRemoved, String vCenterString, GtValue selectionNameValue) {
        List<String> morefIds = new ArrayList<>();
        for (int i = 0; i < clientsToBeRemoved.size(); i++) {
            GtValue value = (GtValue) clientsToBeRemoved.get(i);

            // A value with a filename uses an id of filename plus "vm-morefid" plus moref-id. For
            // example, filename "disk1" with moref-id "vm-42" gives "disk1vm-morefidvm-42".
            // Without a filename, the moref-id alone is used.
            GtValue idValue = value.getAttrListValue().getSingleValueForAttr("filename");
            if (idValue == null) {
                idValue = value.getAttrListValue().getSingleValueForAttr("moref-id");
            } else {
                idValue = new GtValue(idValue.getStringValue() + "vm-morefid"
                        + value.getAttrListValue().getSingleValueForAttr("moref-id").getStringValue());
            }

            ConfigNWVirtualizationTopNode virtualizationNode = getVirtualizationTopNode();
            String nodeid = virtualizationNode.getNodeIdForMorefId(vCenterString, idValue.getStringValue());
            // One list is reused across iterations and cleared each time, so every lookup asks for
            // exactly one id.
            morefIds.clear();
            morefIds.add(idValue.getStringValue());
            GtValueList path = virtualizationNode.getSelectionPaths(vCenterString, morefIds, null);
            if (path != null && path.size() > 0) {
                GtValueList nodesToBeUpdated = new GtValueList();

                // ***** set up input parameter to removeSelection *****
                List<GtAttrList> selectionsPathsToBeRemoved = new ArrayList<>();

                GtAttrList selectionPathsToBeRemovedAttrList = new GtAttrList();
                // The removal request is a one-element list naming this selection under the
                // attribute "group". The name comes from the parameter, not from the field.
                selectionPathsToBeRemovedAttrList.add(new GtAttr("group", selectionNameValue));
                selectionsPathsToBeRemoved.add(selectionPathsToBeRemovedAttrList);
                virtualizationNode.removeSelectionFromEnvironment(new GtValue(nodeid), (GtValue) path.get(0),
                        selectionsPathsToBeRemoved, virtualizationNode.environment, nodesToBeUpdated, false);
            }
        }
    }

    /**
     * Mirror of removeClients that adds the selection to each client's first path. It tags entries
     * with the field selectionName, so processResult must have set that field before this is
     * called.
     */
    protected void addSelection(GtValueList clientsToBeAdded, String vCenterString) {
        List<String> morefIds = new ArrayList<>();
        for (int i = 0; i < clientsToBeAdded.size(); i++) {
            GtValue value = (GtValue) clientsToBeAdded.get(i);

            // Same id rule as in removeClients, so an added and a removed client resolve to the
            // same tree id.
            GtValue idValue = value.getAttrListValue().getSingleValueForAttr("filename");
            if (idValue == null) {
                idValue = value.getAttrListValue().getSingleValueForAttr("moref-id");
            } else {
                idValue = new GtValue(idValue.getStringValue() + "vm-morefid"
                        + value.getAttrListValue().getSingleValueForAttr("moref-id").getStringValue());
            }

            ConfigNWVirtualizationTopNode virtualizationNode = getVirtualizationTopNode();
            String nodeid = virtualizationNode.getNodeIdForMorefId(vCenterString, idValue.getStringValue());
            morefIds.clear();
            morefIds.add(idValue.getStringValue());
            GtValueList path = virtualizationNode.getSelectionPaths(vCenterString, morefIds, null);
            if (path != null && path.size() > 0) {
                GtValueList nodesToBeUpdated = new GtValueList();

                // ***** set up input parameter to addSelection *****
                GtAttr selectionAttr = new GtAttr("group", selectionName);
                // A new nodesToBeUpdated list is created for each client. The vCenter name is
                // passed through to the environment call together with the group attribute.
                virtualizationNode.addSelectionToEnvironment(new GtValue(nodeid), (GtValue) path.get(0), selectionAttr,
                        virtualizationNode.environment, nodesToBeUpdated, false, vCenterString);
            }
        }
    }
}
