/*
 * Represents one VMware protection group as a leaf in the navigation tree. Its details view
 * queries the "NSR Protection Group" resource by name and adds derived attributes: the group type,
 * the vCenter name, the selected vCenter paths and the policy/workflow lines. It also decides
 * whether the group is protected, which sets the tree icon. The fields unprotected,
 * actionSequencePolicy and pathsSize keep the results of the last details query, and the selection
 * is refreshed whenever a new query changes any of them. Nested action classes supply new, copy,
 * modify and delete for the menus.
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
import COM.ralvarex.util.JSONtoGtObjectParser;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.KeyStroke;

/**
 * <code>ProtectionNWSelectionVmwareLeaf</code> is a VMWare type selection leaf node
 */
public class ProtectionNWSelectionVmwareLeaf extends ProtectionNWSelectionNode 
{
    /**
     * Group name used as the query key, the details title and the key into the
     * selections-to-policies map.
     */
    private String selectionName;
    /**
     * Chooses the tree icon. It is set by the constructor, copied over in resetNodeInformation and
     * recomputed by getDetailsInstanceObject.
     */
    private boolean unprotected;
    /**
     * Newline-joined workflow display text from the last details query, or null if it had none.
     * Compared with the next query's text to detect changes.
     */
    private String actionSequencePolicy = null;
    /**
     * Number of vCenter paths found by the last details query. It is 0 before any query and after
     * a query that finds no paths.
     */
    public int pathsSize = 0;

    /**
     * Leaves selectionName null and unprotected false.
     */
    public ProtectionNWSelectionVmwareLeaf()
    {
        // serialization only
    }
    
    /**
     * A leaf node, so it never offers children.
     */
    public boolean allowsChildren ()
    {
        return false;
    }

    public ProtectionNWSelectionVmwareLeaf(String serverName,
                                           String selectionName,
                                           RootNavigationNode rootNode,
                                           ServiceProvider provider,
                                           String state)
    {
        super (serverName, "NSR Protection Group", selectionName, rootNode, provider, "i_tree_selection_16");

        this.selectionName = selectionName;
        // Only the exact, case-sensitive string "Unprotected" marks the group unprotected. Null
        // and any other state, such as "unprotected", count as protected.
        this.unprotected = state==null?false:state.equals("Unprotected");
    }

    public void resetNodeInformation (NavigationNode node)
    {
        super.resetNodeInformation (node);

        // The node passed in must be a ProtectionNWSelectionVmwareLeaf, or the cast throws. Only
        // the protection flag is copied; this node keeps its own cached workflow text and path
        // count.
        this.unprotected = ((ProtectionNWSelectionVmwareLeaf) node).unprotected; 
    }   
    /**
     * The icon follows the unprotected flag, so it changes only after that flag is updated.
     */
    public String getClosedIcon ()
    {
        if (this.unprotected)
        {
            return "i_tree_selectionnotprotected_16";
        }
        else
        {
            return "i_tree_selection_16";
        }
    }

    public String getDetailsTitle ()
    {
        return this.selectionName;
    }

    public BasicAction[] detailsActionsToEnable ()
    {
        // Enables every details action that the framework built from getDetailsActionClasses.
        return (BasicAction[])getDetailsActions();
    }

    /**
     * The tree menu offers delete, while the details menu below offers the same actions without
     * delete.
     */
    public Class[] getNodeActionClasses ()
    {
        return new Class[] {
            SelectionVmwareNew.class,
            SelectionDeleteVmware.class,
            SelectionCopyVmwareProperties.class,
            SelectionModifyVmwareProperties.class,
            NodeRefreshAction.class
        };
    }

    public Class[] getDetailsActionClasses ()
    {
        return new Class[] {
            SelectionVmwareNew.class,
            SelectionCopyVmwareProperties.class,
            SelectionModifyVmwareProperties.class,
            NodeRefreshAction.class
        };
    }

    public BasicAction[] nodeActionsToEnable ()
    {
        BasicAction[] actions = getNodesActions ();

        return actions;
    }

    /**
     * Loads the "group_vmware_det" entry from the given meta path as the layout for the details
     * panel.
     */
    public GtObject getDetailsMetaInfo () throws Exception
    {
        return Util.getGuiMetaObject (ProtectionNWSelectionQueryLeaf.class, 
                                      "/oily/nwadmin/meta",
                                      "group_vmware_det");
    }
 
    /**
     * Builds the details object. It returns null when the query finds nothing or throws before the
     * object is made. As side effects it updates the panel's row counts and border flags and
     * refreshes the selection when the cached state changes.
     */
    public GtObject getDetailsInstanceObject ()
    {
        GtObject instanceData = null;

        try
        {
            // Values computed by this call. They are compared with the matching fields at the end.
            String currActionSequencePolicy = null;
            boolean unprotectedCur = false;
            int pathsSizeCur = 0;

            // Run a query.
            GtAttrList queryAttributes = new GtAttrList();
            queryAttributes.addAttr(new GtAttr("name", new GtValue(this.selectionName)));
            // Queries by name only. The parent must be a RapResourceNode, because its show list
            // limits the attributes returned.
            GtObjectList res = performRapQuery ("NSR Protection Group", 
                                                queryAttributes,
                                                getMessage (1),
                                                ((RapResourceNode) getParent ()).getShowList ());

            // With no result, the change check at the end still runs using protected, no workflow
            // text and zero paths. This resets the cached fields to those values.
            if (null != res &&
                res.size () > 0)
            {
                // Stays true unless path lookup returns at least one path. It decides whether the
                // paths field is drawn without a border.
                boolean noPaths = true;

                generateResnum (res);

                // We know we have only one object for this selection.
                GtObject resObject = (GtObject) res.get (0);
                GtAttrList resAttrList = resObject.getAttrList();

                GtAttr workItemsAttr = resAttrList.getAttr("work items");
                // Adds the type marker that SelectionDeleteVmware reads to decide whether it must
                // remove VMware clients.
                resAttrList.addAttr(new GtAttr("group_type",new GtValue("VMware")));
                                                               
                if (workItemsAttr != null && workItemsAttr.getValueList() != null)
                {
                    List<String> morefIds = new ArrayList<String>();
                    GtValueList workItemList = (GtValueList) workItemsAttr.getValueList ();
                    String vCenter = null;
                    // Each work item is a JSON string parsed into a GtObject. When more than one
                    // names a vCenter, the last one wins for the path lookup, but a vcenter_name
                    // attribute is added for each of them.
                    for (int j=0; j<workItemList.size(); j++)
                    {
                        String workItemValue = ((GtValue) workItemList.get(j)).getStringValue();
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
                            for (int k=0; k<clientList.size(); k++)
                            {
                                String type = ((GtValue) clientList.get(k)).getAttrListValue().getSingleValueForAttr("type").getStringValue();
                                if (type != null)
                                {
                                    // A non-disk client adds its moref-id. A VMDisk client adds
                                    // its filename, then "vm-morefid", then its moref-id. For
                                    // example, filename D and moref-id M give "Dvm-morefidM".
                                    if(!type.equals("VMDisk"))
                                    {
                                        GtValue value = ((GtValue) clientList.get(k)).getAttrListValue().getSingleValueForAttr("moref-id");
                                        if (value != null)
                                        {
                                            morefIds.add(value.getStringValue());
                                        }
                                    }
                                    else
                                    {
                                        // disk entry: file name joined with the owning VM's moref-id
                                        GtValue value = ((GtValue) clientList.get(k)).getAttrListValue().getSingleValueForAttr("filename");
                                        GtValue vmMorefIdValue = ((GtValue) clientList.get(k)).getAttrListValue().getSingleValueForAttr("moref-id");
                                        if (value != null)
                                        {
                                            morefIds.add(value.getStringValue() + "vm-morefid" + vmMorefIdValue.getStringValue());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Turns the collected ids into display paths. vCenter is null if no work item
                    // named one.
                    GtValueList paths = getVirtualizationTopNode().getSelectionPaths(vCenter, morefIds, null);
                    if (null != paths)
                    {
                        GtAttr pathsAttr = new GtAttr("vcenter_selected_paths", 6);
                        StringBuffer sb = null;
                        // Joins the paths with newlines into one value, so paths p1, p2 and p3
                        // become "p1\np2\np3". For an empty list no value is added, but the
                        // attribute is still added with rows set to 0.
                        for (int i=0; i < paths.size(); i++)
                        {
                            if (sb == null)
                            {
                                sb = new StringBuffer();
                                sb.append((Object) paths.get(i));
                            } else
                            {
                                sb.append("\n");
                                sb.append((Object) paths.get(i));
                            }                        
                        }
                        if(sb != null)
                        {
                            pathsAttr.addValue(new GtValue(sb.toString()));
                        }
                        resAttrList.add(pathsAttr);
                        GtAttrList al = new GtAttrList();
                        pathsSizeCur = paths.size();
                        // Sets the panel's row count for the paths field to the number of paths,
                        // so the field can show each one.
                        al.addAttr(new GtAttr("rows", 
                                              new GtValue(pathsSizeCur)));
                        getPanel().updateMeta(new GtAttr("vcenter_selected_paths",
                                                          new GtValue(al)));

                        noPaths = pathsSizeCur <= 0;
                    }                 
                // since there is not workItems in the DB, we have an empty policy            
                }
                else
                {
                    // No work items means no paths and no save sets, so both fields lose their
                    // borders. The policy_workflow flag is set again further down from the policy
                    // map.
                    getPanel().setFlagForAttrInPanel("policy_workflow", "no_bordered", true);  
                    getPanel().setFlagForAttrInPanel("save sets", "no_bordered", true);   
                }

                // Check if a selection is protected or not
                Map<String,Map<String,List<String>>> map = null;
                try
                { 
                    // The client node is looked up once and kept in clientNode for later calls. If
                    // the lookup or map fetch fails, a dialog is shown and map stays null, which
                    // counts as unprotected.
                    if(clientNode == null)
                    {
                        clientNode = getClientNode();
                    } 
                    map = clientNode.getSelectionsPoliciesMap();
                }
                catch(Exception e)
                {
                    GwtDialog.exceptionDialog(getServiceProvider(), e);
                }

                GtAttr actionSeqsAttr = new GtAttr("policy_workflow", 6);
                boolean noActionSequence = true;
                if (map != null) 
                {
                    // The map goes from selection name to policy name to a list of workflow names.
                    // A group that is missing from the map is treated as unprotected.
                    Map<String,List<String>> policiesMap = map.get(this.selectionName);
                    if (policiesMap != null)
                    {
                        Object[] keys = policiesMap.keySet().toArray();
                        StringBuffer sb = null;
                        int rows = 0;
                        // Each workflow under each policy becomes one display line, in key-set
                        // order. rows counts the lines.
                        for(int j=0; j<keys.length; j++)
                        {
                            String policy = (String)keys[j];
                            List<String> actionSeqs = policiesMap.get(policy);
                            for (int k=0; k<actionSeqs.size(); k++) 
                            {
                                if (sb == null)
                                {
                                     sb = new StringBuffer();
                                } else
                                {
                                    sb.append("\n");
                                }
                                sb.append(NetWorkerUtil.getPolicyWorkflowDisplayName(actionSeqs.get(k), policy));  
                                rows++;
                             }
                        }
                        // A policy entry with no workflows still counts as protected, but gives
                        // zero rows, no text, an attribute with no value and a borderless field.
                        noActionSequence = rows <= 0;

                        GtAttrList al = new GtAttrList();
                        al.addAttr(new GtAttr("rows",
                                              new GtValue(rows)));

                        getPanel().updateMeta(new GtAttr("policy_workflow",
                                                         new GtValue(al)));
                        if (sb != null)
                        {
                            currActionSequencePolicy = sb.toString();
                            actionSeqsAttr.addValue(new GtValue(currActionSequencePolicy));
                        }
                        resAttrList.add(actionSeqsAttr);
                    } else
                    {
                        // Unprotected
                        unprotectedCur = true;
                    }
                } else
                {
                    // Unprotected
                    unprotectedCur = true;
                }
                
                // Updating the flag here lets the icon change at once. Because unprotected now
                // equals unprotectedCur, the check below is triggered only by the text or the path
                // count.
                if (unprotected != unprotectedCur)
                {
                    unprotected = unprotectedCur;

                    getSelectionManager().refreshSelection (); 
                }

                // Each field is drawn borderless when it has nothing to show.
                getPanel().setFlagForAttrInPanel("policy_workflow", "no_bordered", noActionSequence);
                getPanel().setFlagForAttrInPanel("vcenter_selected_paths", "no_bordered", noPaths);

                // Create GtObject and return it.
                instanceData = new GtObject();
                instanceData.addAttrList(resAttrList);

            }

            // Triggers a refresh when the protection state, the workflow text (including a change
            // between null and non-null) or the path count differs from the cached value. For
            // example, 2 cached paths and 3 now causes a refresh and stores 3.
            if (unprotected != unprotectedCur ||
                (currActionSequencePolicy == null && actionSequencePolicy != null) ||
                (pathsSize != pathsSizeCur) ||

                (currActionSequencePolicy != null && actionSequencePolicy == null) ||
                (currActionSequencePolicy != null && actionSequencePolicy != null &&
                 !currActionSequencePolicy.equals(actionSequencePolicy)))
            {        
                unprotected = unprotectedCur;
                actionSequencePolicy = currActionSequencePolicy;
                pathsSize = pathsSizeCur;

                getSelectionManager().refreshSelection (); 
            }

        } catch (Exception err) {
            // Errors are shown in a dialog, and whatever was built so far is returned. This is
            // null if the failure came before the object was created.
            GwtDialog.exceptionDialog(getServiceProvider (), err);
        }
        return instanceData;
    }

    /**
     * Deletes the group's resource through its parent folder and then removes the group's VMware
     * clients from the tree.
     */
    public static class SelectionDeleteVmware extends RapResourceDeleteAction.RapResourceDeleteActionFromParent 
    {
        public KeyStroke getAccelerator ()
        {
            // Bound to the Delete key with no modifier keys.
            return KeyStroke.getKeyStroke (KeyEvent.VK_DELETE,
                0);
        }

        public void performAction (ActionEvent ev) 
        {     
            // Does nothing when there is no selection or the matching node cannot be found in the
            // parent folder.
            RapResourceNode originalNode = (RapResourceNode) getSelection ();   

            if (originalNode == null ) return;

            RapResourceNode node = originalNode.identifyNodeInParentFolder ();

            if (node == null)
            {
                return;
            }

            // Reads the panel's attributes before the delete, so the work items and group_type
            // used below are the ones shown before removal.
            GtAttrList eachSelection = originalNode.getPanel().getObject().getAttrList();

            boolean selectionsDeleted = delete (node);
                
            if (selectionsDeleted)
            {
            
                // Depends on the group_type attribute that getDetailsInstanceObject adds. The
                // comparison ignores case, so "VMware" matches.
                String selectionType = eachSelection.getSingleValueForAttr("group_type").getStringValue();   
                GtValue selectionNameValue = eachSelection.getSingleValueForAttr("name");
                
                if(selectionType.equalsIgnoreCase("vmware"))
                {            
                    GtAttr workItemsAttr = eachSelection.getAttr("work items");
                    if (workItemsAttr != null && workItemsAttr.getValueList() != null)
                    {
                        GtValueList workItemList = (GtValueList) workItemsAttr.getValueList ();
                        for (int j=0; j<workItemList.size(); j++)
                        {
                            String workItemValue = ((GtValue) workItemList.get(j)).getStringValue();
                            GtObject workItem = JSONtoGtObjectParser.jsonToGtObject(workItemValue, ProtectionNWSelectionNode.JSON_TYPES_MAP);
                            GtValue vCenterValue = workItem.getAttrList().getSingleValueForAttr("vcenter_name");
                            GtValueList clientsValueList = workItem.getAttrList().getValueListForAttr("clients");
                            // For each work item that has clients, removes them from the parent
                            // node, passing the work item's vCenter name (or null) and the group
                            // name.
                            if (clientsValueList != null)
                            {
                                ((ProtectionNWSelectionNode) node).removeClients(clientsValueList,vCenterValue == null ? null : vCenterValue.getStringValue(),selectionNameValue);
                            }
                        }
                    }
                } 
            }                           
        }
    }
 
    /**
     * Opens the resource editor for this group. The isNew and isCopyAction flags choose between
     * modify, create and copy.
     */
    public static class SelectionModifyVmwareProperties
                                extends RapResourcePropertiesAction.RapResourcePropertiesActionFromParent
     {
 
         boolean isNew = false;
         boolean isCopyAction = false;
 
        public SelectionModifyVmwareProperties ()
        {
           // The default is a plain modify action under File, Properties, in menu group 10 with
           // weight 2.
           this (GwtMenuConstants.GTV_MENU_FILE_PROPERTIES, 
                  false,
                  false,
                 "i_tool_properties_18",
                 10L,
                 2L,
                 null);
        }
     
        // used by the new and copy actions
        public SelectionModifyVmwareProperties (String menu,
                                                   boolean isNew,
                                                   boolean isCopyAction,
                                                   String iconName,
                                                   long menuGroup,
                                                   long menuWt,
                                                   NamedMenuLocation subMenu)
        {
            // The menu group, weight and optional submenu decide where the entry appears and in
            // what order.
            super(menu,
                  iconName, null, null ,
                  new MenuLocation (menuGroup, menuWt, subMenu));
     
                  this.isCopyAction = isCopyAction;
                  this.isNew = isNew;
        }
   
        /**
         * New fetches "create_resource" meta. Modify and copy fetch "edit_resource", so a copy
         * starts from the existing values. If the fetch fails a dialog is shown, and if no
         * instance comes back no editor opens.
         */
        protected void launchResourceEditor ()
        {                
            GtObject instance = null;
            GtObject meta = null;
     
            try 
            {                
                GtObjectList ol = new GtObjectList();
                meta = node.getResourceEditorMetaAndInstance ((isNew?"create_resource":"edit_resource"), 
                                                              ol);
     
                if (ol.size() > 0) instance = ol.objectAt(0);
            }
            catch (Exception e) {
                GwtDialog.exceptionDialog(getServiceProvider(), e);
                return;
            }
     
            // The listener is told to create a resource for both new and copy, so a copy saves as
            // a new resource and does not overwrite the original.
            RapResourceNode.ResourceEditorListener listener = new RapResourceNode.ResourceEditorListener(node, (isNew || isCopyAction), meta);
     
            if (instance != null) 
            {
                node.launchResourceEditor(listener, (isNew || isCopyAction) 
                                                             ? "create_resource" 
                                                             : "edit_resource",
                                                  instance.getAttrList(),
                                                  isCopyAction);         
            }
        }
     
        /**
         * The menu label gets no trailing ellipsis.
         */
        public boolean hasEllipsis ()
        {
             return false;
         }
    }
 
     
 
    /**
     * Copy action under Edit, Copy, in menu group 20 with weight 3. It edits existing values but
     * saves a new resource.
     */
    public static class SelectionCopyVmwareProperties extends SelectionModifyVmwareProperties
    {
        public SelectionCopyVmwareProperties () 
        {
            super(GwtMenuConstants.GTV_MENU_EDIT_COPY, 
                                        false,
                                        true,
                                       "i_tool_properties_18", 
                                       20L,                        
                                       3L,
                                       null);
        }
     }
     
     /**
      * New action under File, New, in menu group 10 with weight 1. Only the weight puts it ahead
      * of modify, which has weight 2.
      */
     public static class SelectionVmwareNew extends SelectionModifyVmwareProperties
     {
         public SelectionVmwareNew()
         {
             super(GwtMenuConstants.GTV_MENU_FILE_NEW,
                   true,
                   false,
                  "i_tool_properties_18",
                  10L,
                  1L,
                  null);
         }
        
        public KeyStroke getAccelerator ()
        {
            // Ctrl+N opens the create editor.
            return KeyStroke.getKeyStroke(KeyEvent.VK_N,
                    KeyEvent.CTRL_DOWN_MASK);
        }
     }
}
