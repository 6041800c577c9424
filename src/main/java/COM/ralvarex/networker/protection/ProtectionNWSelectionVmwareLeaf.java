/*
 * Represents one VMware protection group as a childless leaf in the navigation tree. Its details
 * load queries the group resource by name and adds display-only attributes: group type, backup
 * optimization, dynamic association, rule name, selected vCenter paths and policy workflows. It
 * also resizes and re-borders the matching panel fields. It remembers the unprotected state, the
 * workflow text and the path count from each load, and calls the selection manager to refresh when
 * any of them changes. Nested actions create, copy, edit and delete groups, and the delete action
 * also removes the clients listed in the group's work items.
 */
package COM.ralvarex.networker.protection;

import COM.ralvarex.comtsk.rap.RapResourceDeleteAction;
import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.comtsk.rap.RapResourcePropertiesAction;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.JSONtoGtObjectParser;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.KeyStroke;

/**
 * Leaf node representing a VMware protection group.
 */

public class ProtectionNWSelectionVmwareLeaf extends ProtectionNWSelectionNode
{
    /**
     * Group name; used as the query key, the details title and the key into the
     * selections-to-policies map.
     */
    private String selectionName;
    /**
     * True when the constructor's state was "Unprotected", or when the last details load found no
     * policy entry for this group; it selects the closed icon.
     */
    private boolean unprotected;
    /**
     * Newline-joined workflow text from the last details load, or null if there was none; compared
     * with the next load to detect changes.
     */
    private String actionSequencePolicy = null;
    /**
     * Number of vCenter paths found by the last details load; compared with the next load to
     * detect changes.
     */
    public int pathsSize = 0;

    /**
     * Leaves every field at its default, so selectionName stays null.
     */
    public ProtectionNWSelectionVmwareLeaf()
    {

    }

    public boolean allowsChildren()
    {
        return false;
    }


    /**
     * Passes "NSR Protection Group" as the resource type and the protected icon as the default
     * icon.
     */
    public ProtectionNWSelectionVmwareLeaf(String serverName,
                                           String selectionName,
                                           RootNavigationNode rootNode,
                                           ServiceProvider provider,
                                           String state)
    {
        super(serverName, "NSR Protection Group", selectionName, rootNode, provider, "i_tree_selection_16");
        this.selectionName = selectionName;

         // A null state counts as protected; the match is case-sensitive, so only exactly
         // "Unprotected" sets the flag.
         unprotected = state == null ? false : state.equals("Unprotected");
     }

    /**
     * Copies only the unprotected flag from the refreshed node; a node of any other class makes
     * the cast throw ClassCastException.
     */
    public void resetNodeInformation(NavigationNode node)
    {
        super.resetNodeInformation(node);

        unprotected = ((ProtectionNWSelectionVmwareLeaf)node).unprotected;
    }

    public String getClosedIcon()
    {
        if (unprotected)
        {
            return "i_tree_selectionnotprotected_16";
        }
        else
        {
            return "i_tree_selection_16";
        }
    }

    public String getDetailsTitle()
    {
        return selectionName;
    }

    public BasicAction[] detailsActionsToEnable()
    {
        return getDetailsActions();
    }

    public Class[] getNodeActionClasses()
    {
        return new Class[] {SelectionVmwareNew.class,
                            SelectionDeleteVmware.class,
                            SelectionCopyVmwareProperties.class,
                            SelectionModifyVmwareProperties.class,
                            NavigationNode.NodeRefreshAction.class};
    }

    /**
     * Same as the node actions but without delete.
     */
    public Class[] getDetailsActionClasses()
    {
        return new Class[] {SelectionVmwareNew.class, SelectionCopyVmwareProperties.class, SelectionModifyVmwareProperties.class, NavigationNode.NodeRefreshAction.class};
    }

    public BasicAction[] nodeActionsToEnable()
    {
        return getNodesActions();
    }

    /**
     * Reads the details panel layout stored under the "group_vmware_det" key.
     */
    public GtObject getDetailsMetaInfo() throws Exception
    {
        GtObject metaInfo = Util.getGuiMetaObject(ProtectionNWSelectionQueryLeaf.class, "/oily/nwadmin/meta", "group_vmware_det");
        return metaInfo;
    }

    /**
     * Queries the group and decorates the first result with display attributes for the details
     * panel. It then compares the new unprotected flag, workflow text and path count with the
     * stored ones and asks the selection manager to refresh on any difference. Returns null when
     * the query yields nothing or an exception is shown in a dialog.
     */
    public GtObject getDetailsInstanceObject()
    {
        GtObject instanceData = null;
        // These hold the values from this load; if the query returns nothing they stay null, false
        // and 0, and those defaults are still compared and stored below.
        String currActionSequencePolicy = null;
        boolean unprotectedCur = false;
        int pathsSizeCur = 0;

        try
        {
            GtAttrList queryAttributes = new GtAttrList();
            queryAttributes.addAttr(new GtAttr("name", new GtValue(selectionName)));

            // The cast requires the parent to be a RapResourceNode; a null show list skips the
            // extra column.
            GtAttrList showList = ((RapResourceNode)getParent()).getShowList();
            // Also query backup optimization on NW91 servers other than NW9050
            if (showList != null && NetWorkerUtil.isNW91(getServiceProvider()) && NetWorkerUtil.isNW9050(getServiceProvider()) == false)
            {
                showList.add(new GtAttr("backup optimization", GtValue.GT_STRING));
            }

            // Looks up the protection group whose name equals this leaf's name, returning the
            // show-list columns.
            GtObjectList res = performRapQuery("NSR Protection Group", queryAttributes, getMessage(MSG_GET_DETAILS_INSTANCE), showList);

            if (res != null && res.size() > 0)
            {
                boolean noPaths = true;

                generateResnum(res);

                // Only the first matching object is used.
                GtObject resObject = res.get(0);
                GtAttrList resAttrList = resObject.getAttrList();
                GtAttr workItemsAttr = resAttrList.getAttr("work items");
                // The subtype may be absent; subType then stays null, and VMDisk clients below
                // take the filename branch.
                GtValue subTypeValue = resAttrList.getSingleValueForAttr("work item subtype");
                String subType = null;

                if (subTypeValue != null)
                {
                    subType = subTypeValue.getStringValue();
                    // For subtype "All" on these servers, "Performance" in any letter case is
                    // copied as Performance; any other value becomes Capacity.
                    if(subType.equals("All") && NetWorkerUtil.isNW91(getServiceProvider()) && NetWorkerUtil.isNW9050(getServiceProvider()) == false )
                    {
                        GtValue backupOptimizationVal = resAttrList.getSingleValueForAttr("backup optimization");
                        if (backupOptimizationVal != null)
                        {
                            if (backupOptimizationVal.getStringValue().equalsIgnoreCase("Performance"))
                                 resAttrList.add(new GtAttr("backup_optimization", new GtValue("Performance")));
                            else
                                 resAttrList.add(new GtAttr("backup_optimization", new GtValue("Capacity")));
                        }
                    }
                }
                // The delete action reads this group_type value to decide whether to remove
                // clients.
                resAttrList.addAttr(new GtAttr("group_type", new GtValue("VMware")));

                //NW93+: show group dynamic association and group rule if selected.
                if(NetWorkerUtil.isNW93(this.getServiceProvider()))
                {
                        // "Yes" in any letter case gives true and any other value gives false; if
                        // the attribute is absent, nothing is added.
                        GtValue value = resAttrList.getSingleValueForAttr("vproxy group auto update");
                        if (value != null)
                        {
                            if (value.getStringValue().equalsIgnoreCase("Yes"))
                                resAttrList.addAttr(new GtAttr("group_dynamic_association", new GtValue(true)));
                            else
                                resAttrList.addAttr(new GtAttr("group_dynamic_association", new GtValue(false)));
                        }
                        // The rule is stored as an id, so its name is found by a reverse search of
                        // the name-to-id map; the first entry whose id matches wins.
                        value = resAttrList.getSingleValueForAttr("vproxy group rule");
                        String ruleName = null;
                        if(value != null && value.getStringValue() != null)
                        {
                            // Reloads the rule map before searching it.
                            updateRuleList();
                            Iterator iterator = this.getRuleResIdMap().entrySet().iterator();
                             while(iterator.hasNext())
                             {
                                Map.Entry<String, String> entry = (Map.Entry<String, String>)iterator.next();
                                if(entry.getValue().equals(value.getStringValue())) {
                                    ruleName = entry.getKey();
                                    break;
                                }
                             }
                        }
                        // With no matching id, no group_rule_selected attribute is added.
                        if(ruleName != null)
                            resAttrList.addAttr(new GtAttr("group_rule_selected", new GtValue(ruleName)));
                }

                // Each work item is a JSON string; it is parsed to collect the lookup keys that
                // turn into tree paths.
                if (workItemsAttr != null && workItemsAttr.getValueList() != null)
                {
                    List<String> morefIds = new ArrayList<String>();
                    List<String> uuIds = new ArrayList<String>();

                    GtValueList workItemList = workItemsAttr.getValueList();
                    // If several work items name a vCenter, the last one is used for the path
                    // lookup.
                    String vCenter = null;

                    for(int j=0; j<workItemList.size(); j++)
                    {
                        String workItemValue = workItemList.get(j).getStringValue();
                        GtObject workItem = JSONtoGtObjectParser.jsonToGtObject(workItemValue, JSON_TYPES_MAP);
                        GtValue vCenterValue = workItem.getAttrList().getSingleValueForAttr("vcenter_name");

                        if (vCenterValue != null)
                        {
                            vCenter = vCenterValue.getStringValue();
                            resAttrList.addAttr(new GtAttr("vcenter_name", vCenterValue));
                        }

                        GtValueList clientList = workItem.getAttrList().getValueListForAttr("clients");

                        if (clientList != null)
                        {
                            for (int k = 0; k < clientList.size(); k++)
                            {
                                String type = clientList.get(k).getAttrListValue().getSingleValueForAttr("type").getStringValue();

                                if (type != null)
                                {
                                    // A whole-VM client contributes its moref-id and its uuid to
                                    // the two key lists separately.
                                    if(!type.equals("VMDisk"))
                                    {
                                        GtValue value = clientList.get(k).getAttrListValue().getSingleValueForAttr("moref-id");

                                        if (value != null)
                                            morefIds.add(value.getStringValue());

                                        value = clientList.get(k).getAttrListValue().getSingleValueForAttr("uuid");

                                        if (value != null)
                                            uuIds.add(value.getStringValue());
                                    }
                                    else
                                    {
                                        // A disk client's key joins the disk value and the VM
                                        // moref id with "vm-morefid"; for example, disk "d1" on VM
                                        // "vm-42" gives "d1vm-morefidvm-42".
                                        GtValue vmMorefId = clientList.get(k).getAttrListValue().getSingleValueForAttr("moref-id");

                                        // For subtype "All", every entry in the client's disks
                                        // list adds a joined key to morefIds and the raw disk
                                        // value to uuIds.
                                        if (subType != null && subType.equals("All"))
                                        {
                                            GtValueList disks = clientList.get(k).getAttrListValue().getValueListForAttr("disks");

                                            for (int l = 0; l < disks.size(); l++)
                                            {
                                                morefIds.add(disks.valueAt(l).getStringValue() + "vm-morefid" + vmMorefId.getStringValue());
                                                uuIds.add(disks.valueAt(l).getStringValue());
                                            }

                                        }
                                        else
                                        {
                                            // For other subtypes, one joined key is built from the
                                            // client's filename.
                                            GtValue value = clientList.get(k).getAttrListValue().getSingleValueForAttr("filename");

                                            if (value != null)
                                                morefIds.add(value.getStringValue() + "vm-morefid" + vmMorefId.getStringValue());
                                        }
                                    }
                                }
                            }
                        }
                    }

                       // Resolves the collected keys to display paths in the virtualization tree.
                       GtValueList paths = getVirtualizationTopNode().getSelectionPaths(vCenter, morefIds, subType);

                       // For subtype "All", a count mismatch triggers a retry with the uuid keys;
                       // for example, 3 keys that resolve to 2 paths cause a retry.
                       if (paths != null && paths.size() != morefIds.size() && "All".equals(subType))
                           paths = getVirtualizationTopNode().getSelectionPaths(vCenter, uuIds, subType);

                       if (paths != null)
                       {
                            // The paths are joined into one value, one per line; for example,
                            // ["a","b"] becomes "a\nb".
                            GtAttr pathsAttr = new GtAttr("vcenter_selected_paths", GtValue.GT_STRING);
                            StringBuilder sb = null;
                            for(int i=0; i<paths.size(); i++)
                            {
                                if (sb == null)
                                {
                                    sb = new StringBuilder();
                                    sb.append(paths.get(i));
                                }
                                else
                                {
                                    sb.append("\n");
                                    sb.append(paths.get(i));
                                }
                            }

                            if (sb != null)
                                  pathsAttr.addValue(new GtValue(sb.toString()));
                            resAttrList.add(pathsAttr);
                            // Sets the field's row count to the number of paths so the panel shows
                            // every line.
                            GtAttrList al = new GtAttrList();
                            pathsSizeCur = paths.size();
                            al.addAttr(new GtAttr("rows", new GtValue(pathsSizeCur)));
                            getPanel().updateMeta(new GtAttr("vcenter_selected_paths", new GtValue(al)));

                            noPaths = (pathsSizeCur <= 0) ? true : false;
                        }
                }
                else
                {
                    getPanel().setFlagForAttrInPanel("policy_workflow", "no_bordered", true);
                    getPanel().setFlagForAttrInPanel("save sets", "no_bordered", true);
                }

                // Maps selection name to policy name to the list of workflow names.
                Map<String, Map<String, List<String>>> map = null;

                try {
                    // A failure is shown in a dialog and the load continues with a null map, which
                    // marks the group unprotected.
                    intializeClientNode();
                    map = clientNode.getSelectionsPoliciesMap();
                }
                catch (Exception e)
                {
                    GwtDialog.exceptionDialog(getServiceProvider(), e);
                }

                GtAttr actionSeqsAttr = new GtAttr("policy_workflow", GtValue.GT_STRING);
                boolean noActionSequence = true;
                if(map != null)
                {
                    Map<String, List<String>> policiesMap = map.get(selectionName);

                    if(policiesMap != null)
                    {
                        Object[] keys = policiesMap.keySet().toArray();
                        int rows = 0;
                        StringBuilder sb = null;
                        for(int j=0; j<keys.length; j++)
                        {
                            String policy = (String) keys[j];
                            List<String> actionSeqs = policiesMap.get(policy);
                            for(int k=0; k<actionSeqs.size(); k++)
                            {
                                if (sb == null)
                                    sb = new StringBuilder();
                                else
                                    sb.append("\n");
                                // Each workflow takes one line holding its display name built from
                                // the workflow and its policy; rows counts those lines.
                                sb.append(NetWorkerUtil.getPolicyWorkflowDisplayName(actionSeqs.get(k), policy));
                                ++rows;
                            }
                        }

                        noActionSequence = (rows <= 0)?true:false;
                        GtAttrList al = new GtAttrList();
                        al.addAttr(new GtAttr("rows", new GtValue(rows)));
                        getPanel().updateMeta(new GtAttr("policy_workflow", new GtValue(al)));
                        if (sb != null)
                        {
                            currActionSequencePolicy = sb.toString();
                            actionSeqsAttr.addValue(new GtValue(currActionSequencePolicy));
                        }
                        resAttrList.add(actionSeqsAttr);
                    }
                    else
                    {
                        // Having no policy entry for this group means it is unprotected.
                        unprotectedCur = true;
                    }
                }
                else
                {
                    unprotectedCur = true;
                }

                // A change in protection state is stored and refreshed here at once, so the later
                // check below fires only on workflow or path-count changes.
                if (unprotected != unprotectedCur)
                {
                    unprotected = unprotectedCur;

                    getSelectionManager().refreshSelection();
                }

                // Fields with no content are drawn without a border.
                getPanel().setFlagForAttrInPanel("policy_workflow", "no_bordered", noActionSequence);
                getPanel().setFlagForAttrInPanel("vcenter_selected_paths", "no_bordered", noPaths);

                instanceData = new GtObject();
                instanceData.addAttrList(resAttrList);
            }

            // Are we going to refresh the model?
            if (unprotected != unprotectedCur ||
                (currActionSequencePolicy == null) && (actionSequencePolicy != null) ||
                pathsSize != pathsSizeCur ||
                (currActionSequencePolicy != null) && (actionSequencePolicy == null) ||
                ((currActionSequencePolicy != null) && (actionSequencePolicy != null) &&
                 (!currActionSequencePolicy.equals(actionSequencePolicy))))
            {
                // Stores this load's values for the next comparison.
                unprotected = unprotectedCur;
                actionSequencePolicy = currActionSequencePolicy;
                pathsSize = pathsSizeCur;

                getSelectionManager().refreshSelection();
            }
        }
        catch (Exception err)
        {
            GwtDialog.exceptionDialog(getServiceProvider(), err);
        }

        return instanceData;
    }

    /**
     * Deletes a VMware group and removes its clients.
     *
     */

    public static class SelectionDeleteVmware extends RapResourceDeleteAction.RapResourceDeleteActionFromParent
    {
        /**
         * Deletes with the Delete key and no modifiers.
         */
        public KeyStroke getAccelerator()
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);
        }

        /**
         * Deletes the group's node in its parent folder. Only when that succeeds does it remove,
         * for each work item of a VMware group, the clients listed in it from the group's vCenter.
         */
        public void performAction(ActionEvent ae)
        {
            RapResourceNode originalNode = (RapResourceNode)getSelection();

            // Nothing is selected, so there is nothing to delete.
            if (originalNode == null)
                return;

            RapResourceNode node = originalNode.identifyNodeInParentFolder();

            if (node != null)
            {

                // Read from the panel's displayed object, which carries the attributes added by
                // getDetailsInstanceObject, including group_type.
                GtAttrList eachSelection = originalNode.getPanel().getObject().getAttrList();
                boolean selectionsDeleted = delete(node);

                if (selectionsDeleted)
                {
                    // Compared without regard to letter case, so "VMware" set by the details load
                    // matches.
                    String selectionType = eachSelection.getSingleValueForAttr("group_type").getStringValue();
                    GtValue selectionNameValue = eachSelection.getSingleValueForAttr("name");

                    if (selectionType.equalsIgnoreCase("vmware"))
                    {
                        GtAttr workItemsAttr = eachSelection.getAttr("work items");
                        if (workItemsAttr != null && workItemsAttr.getValueList() != null) {
                            GtValueList workItemList = workItemsAttr.getValueList();
                            for(int j=0; j<workItemList.size(); j++)
                            {
                                String workItemValue = workItemList.get(j).getStringValue();
                                GtObject workItem = JSONtoGtObjectParser.jsonToGtObject(workItemValue, JSON_TYPES_MAP);
                                GtValue vCenterValue = workItem.getAttrList().getSingleValueForAttr("vcenter_name");
                                GtValueList clientsValueList = workItem.getAttrList().getValueListForAttr("clients");
                                // Work items without a clients list are skipped; a missing vCenter
                                // name is passed as null.
                                if(clientsValueList != null)
                                    ((ProtectionNWSelectionNode) node).removeClients(clientsValueList, vCenterValue == null ? null : vCenterValue.getStringValue(), selectionNameValue);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Action which displays the properties of a VMware group.
     *
     */

    public static class SelectionModifyVmwareProperties extends RapResourcePropertiesAction.RapResourcePropertiesActionFromParent
    {
        /**
         * isNew selects the create_resource layout and create mode; isCopyAction opens a
         * create-mode editor pre-filled from the selected group.
         */
        boolean isNew = false;
        boolean isCopyAction = false;

        /**
         * The plain properties action: edit mode, menu group 10, weight 2.
         */
        public SelectionModifyVmwareProperties()
        {
            super(GwtMenuConstants.GTV_MENU_FILE_PROPERTIES,
                "i_tool_properties_18",
                null,
                null,
                new MenuLocation(10L, 2L, null));
        }

        public SelectionModifyVmwareProperties(String menu, boolean  isNew, boolean isCopyAction, String iconName, long menuGroup, long menuWt, NamedMenuLocation subMenu)
        {
            super(menu, iconName, null, null, new MenuLocation(menuGroup, menuWt, subMenu));
            this.isCopyAction = isCopyAction;
            this.isNew = isNew;
        }

        public KeyStroke getAccelerator()
        {
            return null;
        }

        /**
         * Fetches the editor layout and the first instance object, then opens the editor. New or
         * copy actions open it in create mode and the copy flag is passed through. If fetching
         * fails the error is shown and nothing opens; with no instance object no editor opens
         * either.
         */
        protected void launchResourceEditor()
        {
            GtObject instance = null;
            GtObject meta = null;
            try
            {
                GtObjectList ol = new GtObjectList();
                // Only isNew picks the create layout; a copy fetches the edit layout and instance.
                meta = node.getResourceEditorMetaAndInstance(isNew ? "create_resource"
                                                    : "edit_resource", ol);
                if (ol.size() > 0) {
                    instance = ol.objectAt(0);
                }
            }
            catch (Exception e)
            {
                GwtDialog.exceptionDialog(getServiceProvider(), e);

                return;
            }

            // The listener is told to create a resource for new and copy actions and to update one
            // otherwise.
            RapResourceNode.ResourceEditorListener listener = new RapResourceNode.ResourceEditorListener(node,
                                 isNew || isCopyAction,
                                 meta);

            if (instance != null)
            {
                node.launchResourceEditor(listener, (isNew || isCopyAction) ? "create_resource"
                                                 : "edit_resource", instance.getAttrList(), isCopyAction);
            }

        }

        public boolean hasEllipsis()
        {
           return false;
        }
    }

    public static class SelectionCopyVmwareProperties extends SelectionModifyVmwareProperties
    {
        /**
         * Copy action: menu group 20, weight 3, not new but copy, so the editor opens in create
         * mode pre-filled with the selected group.
         */
        public SelectionCopyVmwareProperties()
        {
            super(GwtMenuConstants.GTV_MENU_EDIT_COPY, false, true, "i_tool_properties_18",
                                      20L,
                                      3L,
                                      null);
        }

        /**
         * On NW91 servers, a group of type "NSR Protection Group" whose work item type is vmware
         * (any letter case) and whose subtype is exactly VMDK or VirtualMachine is refused with a
         * message. Every other case goes on to the shared editor launch.
         */
        protected void launchResourceEditor()
        {
            if(NetWorkerUtil.isNW91(node.getServiceProvider()))
            {
                ProtectionNWSelectionVmwareLeaf leafBeingCopied = (ProtectionNWSelectionVmwareLeaf)getSelection();

                if (leafBeingCopied.getResourceType().equals("NSR Protection Group"))
                {
                    GtAttrList selection = leafBeingCopied.getPanel().getObject().getAttrList();
                    if (selection != null)
                    {
                        String itemType = selection.getSingleValueForAttr("work item type").getStringValue();

                        if (itemType.equalsIgnoreCase("vmware"))
                        {
                            String itemSubType = selection.getSingleValueForAttr("work item subtype").getStringValue();

                            if (itemSubType.equals("VMDK") || itemSubType.equals("VirtualMachine"))
                            {
                                GwtDialog.messageDialog(getServiceProvider(), I18N.JI18N(157669,"A VMware group having VMDK OR VirtualMachine sub-type cannot be copied."));

                                return;
                            }
                        }
                    }
                }
            }
            super.launchResourceEditor();
        }
    }

    public static class SelectionVmwareNew extends SelectionModifyVmwareProperties
    {
        /**
         * New action: menu group 10, weight 1, create mode with an empty editor.
         */
        public SelectionVmwareNew()
        {
            super(GwtMenuConstants.GTV_MENU_FILE_NEW, true, false, "i_tool_properties_18",
                                      10L,
                                      1L,
                                      null);
        }
        public KeyStroke getAccelerator()
        {
            return null;
        }

    }
}
