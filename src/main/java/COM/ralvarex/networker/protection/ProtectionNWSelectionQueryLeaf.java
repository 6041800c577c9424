/*
 * Builds a non-expandable tree leaf for a query-based protection group and fills its details
 * panel. When the panel asks for the instance object, the leaf looks up the group by name and
 * parses each "work item query" entry of the form resource=a,b,c into a map. It turns levels,
 * maximum instances, start/end time and the per-resource lists into display attributes, and
 * switches each panel section's border on or off depending on whether it has content. It then
 * reads the group's policy/workflow membership from the client node. If the protection flag or the
 * workflow text differs from the stored values, it saves the new values and asks the selection
 * manager to refresh. Nested actions open the resource editor to create, copy or modify the group.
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

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.KeyStroke;

/**
 ** Leaf node for a query based protection group.
 **
 ** The details panel shows the elements of the group's work item query
 ** and the policy workflows the group belongs to.
 **/

public class ProtectionNWSelectionQueryLeaf extends ProtectionNWSelectionNode {
    // query resources whose panel borders are reset when there is nothing to show
    private static final List<String> QUERY_RESOURCES = Arrays
        .asList(new String[] { "clients", "policies", "workflows", "actions", "groups", "source pools" });
    /**
     * Display name; also used as the "name" in the group query and as the key into the
     * selections-policies map.
     */
    private String selectionName;
    /**
     * Chooses the closed icon; set from the constructor's state and overwritten by
     * getDetailsInstanceObject when the loaded membership differs.
     */
    private boolean unprotected;
    /**
     * Newline-joined policy/workflow text from the last details load, compared with the fresh text
     * to decide whether a refresh is needed; null until a load finds workflows.
     */
    private String actionSequencePolicy = null;

    
    /**
     * Leaves every field at its default, so selectionName stays null until node information is set
     * some other way.
     */
    public ProtectionNWSelectionQueryLeaf() {
    }


    @Override
    public boolean allowsChildren() {
        // Query groups are leaves, so the tree never offers to expand them.
        return false;
    }


    /**
     ** Create a treenode representing a selection.
     ** @param serverName the host
     ** @param selectionName the display name
     ** @param rootNode the Tree root node
     ** @param serviceProvider the shared service provider
     ** @param state the protection state, "Unprotected" if not protected
     **/
    public ProtectionNWSelectionQueryLeaf(String serverName, String selectionName, 
                                             RootNavigationNode rootNode, ServiceProvider serviceProvider,
                                             String state) {
        super(serverName, "NSR Protection Group", selectionName, rootNode, serviceProvider, 
              "i_tree_selection_16");
        this.selectionName = selectionName;
        // Only the exact, case-sensitive string "Unprotected" marks the leaf unprotected; null or
        // any other state counts as protected.
        this.unprotected = (state == null) ?
            false : state.equals("Unprotected");
    }


    @Override
    public void resetNodeInformation(NavigationNode node) {
        super.resetNodeInformation(node);
        // The node is cast to this class, so any other node type throws ClassCastException; only
        // the protection flag is copied, while selectionName and the cached workflow text keep
        // their current values.
        this.unprotected = ((ProtectionNWSelectionQueryLeaf)node).unprotected;
    }


    @Override
    public String getDetailsTitle() {
        return this.selectionName;
    }


    @Override
    public String getClosedIcon() {
        if (unprotected)
            return "i_tree_selectionnotprotected_16";
        else
            return "i_tree_selection_16";
    }


    /**
     ** Detail actions that are enabled/disabled at the same time as the node
     ** actions.
     **/
    @Override
    public BasicAction[] detailsActionsToEnable() {
        return getDetailsActions();
    }


    @Override
    public Class[] getNodeActionClasses() {
        // Same set as the details actions plus delete-from-parent, so delete is offered on the
        // tree node but not in the details panel.
        return new Class[] {SelectionQueryNew.class,
                            RapResourceDeleteAction.RapResourceDeleteActionFromParent.class,
                            SelectionCopyQueryProperties.class,
                            SelectionModifyQueryProperties.class,
                            NavigationNode.NodeRefreshAction.class,
        };
    }


    @Override
    public Class[] getDetailsActionClasses() {
        return new Class[] {SelectionQueryNew.class,
                            SelectionCopyQueryProperties.class,
                            SelectionModifyQueryProperties.class,
                            NavigationNode.NodeRefreshAction.class,
        };
    }


    @Override
    public GtObject getDetailsMetaInfo() throws Exception {
        // Loads the "group_query_det" layout, whose attribute names (levels, period, exception,
        // policy_workflow, the resource tables) are the ones filled in below.
        GtObject metaInfo = Util.getGuiMetaObject(ProtectionNWSelectionQueryLeaf.class,
                                                  "/oily/nwadmin/meta", "group_query_det");

        return metaInfo;
    }

    @Override
    public BasicAction[] nodeActionsToEnable() {
        // Node actions are enabled and disabled as one set.
        return getNodesActions();
    }


    @Override
    public GtObject getDetailsInstanceObject() {
        // Stays null when the query finds no group or an exception is thrown before the result is
        // built.
        GtObject instanceData = null;

        try {           
            // Both start as "protected, no workflows"; if no group is found they keep these
            // values, and the change check at the end compares the stored state against them.
            String currActionSequencePolicy = null;
            boolean unprotectedCur = false;
            
            GtAttrList queryAttributes = new GtAttrList();
            queryAttributes.addAttr(new GtAttr("name", new GtValue(selectionName)));

            // Asks for the "NSR Protection Group" resource with this name, requesting the parent's
            // show list of attributes; the parent must be a RapResourceNode.
            GtObjectList res = this.performRapQuery(
                                        "NSR Protection Group",
                                        queryAttributes,
                                        getMessage(MSG_GET_DETAILS_INSTANCE),
                                        ((RapResourceNode)getParent()).getShowList());

            if ((res != null) && (res.size() > 0)) {

                generateResnum(res);

                // Only the first matching resource is used; its attribute list is extended in
                // place and becomes the returned object.
                GtObject resObject = res.get(0);
                GtAttrList resAttrList = resObject.getAttrList();
                GtAttr workItemQueryAttr = resAttrList
                        .findAttr("work item query");
                // Marks the group type for the panel; added whether or not a work item query
                // exists.
                resAttrList.addAttr(new GtAttr("group_type", new GtValue("Query")));

                if ((workItemQueryAttr != null) && (workItemQueryAttr.getValueList() != null)) {
                    GtValueList queryList = workItemQueryAttr.getValueList();
                    Map<String, List<GtValue>> queryMap = new HashMap<String, List<GtValue>>();
                    // Each entry must contain "="; for example "clients=c1,c2" maps key "clients"
                    // to [c1, c2]. StringTokenizer skips empty tokens, so "clients=" gives an
                    // empty list and "a,,b" gives [a, b]. A repeated key replaces the earlier
                    // list.
                    for (int j = 0; j < queryList.size(); j++) {
                        String queryValue = queryList.get(j).getStringValue();
                        int index = queryValue.indexOf("=");

                        String resourceName = queryValue.substring(0, index);
                        List<GtValue> list = new ArrayList<GtValue>();
                        queryMap.put(resourceName, list);
                        String resources = queryValue.substring(index + 1);

                        StringTokenizer   st = new StringTokenizer(resources, ",");
                        while (st.hasMoreElements()) {
                            list.add(new GtValue(st.nextToken()));
                        }
                    }

                    // set level to panel
                    if (queryMap.get("levels") != null) {

                        List<GtValue> levels = queryMap.get("levels");
                        GtAttr levelsAttr = new GtAttr("levels", GtValue.GT_STRING);
                        // Joins all levels into one value, e.g. [full, incr] becomes "full, incr";
                        // an empty list adds the attribute with no value.
                        StringBuffer sb = null;
                        for (int j = 0; j < levels.size(); j++) {
                            if (sb == null) {
                                sb = new StringBuffer();
                                sb.append(levels.get(j));
                            } else {
                                sb.append(", ");
                                sb.append(levels.get(j));
                            }
                        }
                        if (sb != null)
                            levelsAttr.addValue(new GtValue(sb.toString()));
                        resAttrList.addAttr(levelsAttr);
                    }

                    // set instance to panel
                    if (queryMap.get("maximum instances") != null) {

                        List<GtValue> maxInstances = queryMap.get("maximum instances");
                        GtAttr maxInstanceAttr = new GtAttr("maximum instances", GtValue.GT_STRING);
                        // Unlike levels, each maximum-instances token stays a separate value of
                        // the attribute.
                        for (int j = 0; j < maxInstances.size(); j++) {
                            maxInstanceAttr.addValue(maxInstances.get(j));
                        }
                        resAttrList.addAttr(maxInstanceAttr);
                    }

                    // set date to panel
                    boolean hasStartTime = false;
                    boolean hasEndTime = false;
                    if (queryMap.get("start time") != null) {
                        List<GtValue> starttime = queryMap.get("start time");
                        // Only the first token of the start time is used, and the attribute names
                        // passed here are the ones read back below when both bounds exist.
                        setRelativeDate(resObject, starttime.get(0), "date_previous_interval", "date_previous_units", true);
                        hasStartTime = true;
                    }

                    if (queryMap.get("end time") != null) {
                        List<GtValue> endtime = queryMap.get("end time");
                        setRelativeDate(resObject, endtime.get(0), "date_end_interval", "date_end_units", true);
                        hasEndTime = true;
                    }

                    // With both bounds the period reads "up to". The two values are converted to
                    // comparable hour counts; if end is further back than start (say start 48, end
                    // 72) the exception text is shown, otherwise a blank text clears it.
                    if (hasStartTime && hasEndTime) {
                        resAttrList.addAttr(new GtAttr("period", new GtValue("up to")));
                        long start = getHours(resAttrList.findAttr("date_previous_interval"),
                                              resAttrList.findAttr("date_previous_units"), false);
                        long end = getHours(resAttrList.findAttr("date_end_interval"),
                                            resAttrList.findAttr("date_end_units"), false);

                        String text = " ";
                        if (end > start)
                            text = DATE_EXCEPTION;

                        GtAttrList al = new GtAttrList();
                        al.addAttr(new GtAttr("text", new GtValue(text)));
                        getPanel().updateMeta(new GtAttr("exception", new GtValue(al)));

                    } else if (hasStartTime && resAttrList.getSingleValueForAttr("date_previous_interval") != null) {
                        resAttrList.addAttr(new GtAttr("period", new GtValue("up to now")));
                    }

                    // fill the query resource tables
                    resetQueryTables(resObject, queryMap);
                } else {

                    // Without a work item query no tables are filled, so every query section is
                    // drawn without a border.
                    for (int i = 0; i < QUERY_RESOURCES.size(); i++) {
                        getPanel().setFlagForAttrInPanel(QUERY_RESOURCES.get(i), "no_bordered", true);
                    }
                    getPanel().setFlagForAttrInPanel("policy_workflow", "no_bordered", true);
                }
                // set policy workflow to panel
                Map<String, Map<String, List<String>>> map = null;
                try {
                    // The client node is fetched once and reused; on failure a dialog is shown,
                    // map stays null, and the group is treated as unprotected below.
                    if (clientNode == null)
                        clientNode = getClientNode();
                    
                    map = clientNode.getSelectionsPoliciesMap();

                } catch(Exception e) {
                    GwtDialog.exceptionDialog(getServiceProvider(), e);
                }

                GtAttr actionSeqsAttr = new GtAttr("policy_workflow", GtValue.GT_STRING);

                if (map != null) {
                    Map<String, List<String>> policiesMap = map.get(selectionName);
                    if (policiesMap != null) {
                        // Each workflow of each policy becomes one line via the display-name
                        // helper, in the map's key order; for example, policy P with W1 and W2
                        // plus policy Q with W3 gives 3 lines and rows = 3.
                        Object[] keys = policiesMap.keySet().toArray();
                        StringBuffer sb = null;
                        int rows = 0;
                        for (int j = 0; j < keys.length; j++) {
                            String policy = (String)keys[j];
                            List<String> actionSeqs = policiesMap.get(policy);
                            unprotectedCur = false;
                            for (int k = 0; k < actionSeqs.size(); k++) {
                                if (sb == null) {
                                    sb = new StringBuffer();
                                } else {
                                    sb.append("\n");
                                }
                                sb.append(NetWorkerUtil.getPolicyWorkflowDisplayName(actionSeqs.get(k), policy));
                                rows++;
                            }
                        }

                        // The workflow section gets a border only when at least one line was
                        // produced.
                        getPanel().setFlagForAttrInPanel("policy_workflow", "no_bordered", rows <= 0);

                        GtAttrList al = new GtAttrList();
                        al.addAttr(new GtAttr("rows", new GtValue(rows)));
                        getPanel().updateMeta(new GtAttr("policy_workflow",
                                                          new GtValue(al)));
                        if (sb != null) {
                            currActionSequencePolicy = sb.toString();
                            actionSeqsAttr.addValue(new GtValue(currActionSequencePolicy));
                        }
                        // Added even when empty, so the panel always receives a policy_workflow
                        // attribute for a group found in the map.
                        resAttrList.add(actionSeqsAttr);
                    } else {
                        // No map entry for this group means it belongs to no policy: it is flagged
                        // unprotected, and the borders set by resetQueryTables are turned off
                        // again.
                        for (int i = 0; i < QUERY_RESOURCES.size(); i++) {
                            getPanel().setFlagForAttrInPanel(QUERY_RESOURCES.get(i), "no_bordered", true);
                        }
                                                
                        // if policy is null
                        getPanel().setFlagForAttrInPanel("policy_workflow", "no_bordered", true);
                        unprotectedCur = true;
                    }
                } else {
                    // Same handling when the policies map could not be obtained at all.
                    for (int i = 0; i < QUERY_RESOURCES.size(); i++) {
                        getPanel().setFlagForAttrInPanel(QUERY_RESOURCES.get(i), "no_bordered", true);
                    }
                    getPanel().setFlagForAttrInPanel("policy_workflow", "no_bordered", true);
                    unprotectedCur = true;
                }


                // create the object to return     
                instanceData = new GtObject();
                instanceData.addAttrList(resAttrList);
            }
            
            // Null-aware comparison of the flag and the workflow text; only a real difference
            // stores the new values and triggers one refresh, so repeated loads with unchanged
            // data do not refresh again.
            if (unprotected != unprotectedCur ||
                (currActionSequencePolicy == null && actionSequencePolicy != null) ||
                (currActionSequencePolicy != null && actionSequencePolicy == null) ||
                (currActionSequencePolicy != null && actionSequencePolicy != null && !currActionSequencePolicy.equals(actionSequencePolicy)))
                {
                    unprotected = unprotectedCur;
                    actionSequencePolicy = currActionSequencePolicy;
                    getSelectionManager().refreshSelection();
                }
        } catch (Exception err) {
            // Any failure, including a malformed query entry, shows a dialog and returns whatever
            // instanceData holds, normally null.
            GwtDialog.exceptionDialog(getServiceProvider(), err);
        }

        return instanceData;
    }

    private void resetQueryTables(GtObject reInstance, Map<String, List<GtValue>> map) {
        // Adds one attribute per resource type in a fixed order; a null map yields empty,
        // unbordered tables.
        GtAttr selectionsAttr = getQueryAttr("groups", "group_name", "group_selected", map == null ? null : map.get("groups"));
        reInstance.addAttr(selectionsAttr);
        
        GtAttr poolAttr = getQueryAttr("source pools", "pool_name", "pool_selected", map == null ? null : map.get("source pools"));
        reInstance.addAttr(poolAttr);
        
        GtAttr clientAttr = getQueryAttr("clients", "client_name", "client_selected", map == null ? null : map.get("clients"));
        reInstance.addAttr(clientAttr);
        
        GtAttr policyAttr = getQueryAttr("policies", "policy_name", "policy_selected", map == null ? null : map.get("policies"));
        reInstance.addAttr(policyAttr);

        GtAttr actionSeqPolicyAttr = getQueryAttr("workflows", "workflow_name", "workflow_selected", map == null ? null : map.get("workflows"));
        reInstance.addAttr(actionSeqPolicyAttr);

        GtAttr actionAttr = getQueryAttr("actions", "action_name", "action_selected", map == null ? null : map.get("actions"));
        reInstance.addAttr(actionAttr);

        // Save sets are filled here but are not in QUERY_RESOURCES, so the no-query and no-policy
        // branches leave their border unchanged.
        GtAttr savesetAttr = getQueryAttr("save sets", "save sets", "save sets", map == null ? null : map.get("save sets"));
        reInstance.addAttr(savesetAttr);
    }
    
    private GtAttr getQueryAttr(String resourceAttrName, String nameColumn, String selectColumn, List<GtValue> resourceList) {
        
        GtAttr returnAttr = new GtAttr(resourceAttrName, GtValue.GT_STRING);
        // Joins the values with newlines, e.g. [c1, c2] becomes "c1\nc2" with rows = 2; a null or
        // empty list leaves sb null, adds no value, leaves the rows meta untouched and removes the
        // border.
        StringBuffer sb = null;
        if (resourceList != null) {
            for (GtValue val : resourceList) {
               if (sb == null) {
                   sb = new StringBuffer();
                   sb.append(val);
               } else {
                   sb.append("\n");
                   sb.append(val);
               }
            }
        }
        
        boolean hasBorder = false;
        if (sb != null) {
            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("rows", new GtValue(resourceList.size())));
            getPanel().updateMeta(new GtAttr(resourceAttrName, new GtValue(al)));
            returnAttr.addValue(new GtValue(sb.toString()));
            hasBorder = true;
        }
        getPanel().setFlagForAttrInPanel(resourceAttrName, "no_bordered", !hasBorder);
        return returnAttr;
    }
    
    
    /**
     ** Action for creating/copying/editing Protection network selections 
     **/
    public static class SelectionModifyQueryProperties extends RapResourcePropertiesAction.RapResourcePropertiesActionFromParent {
        /**
         * Selects whether the editor data is loaded with "create_resource" or "edit_resource".
         */
        boolean isNew = false;
        /**
         * A copy loads the existing group's values for editing but opens the editor in create
         * mode, so saving makes a new group.
         */
        boolean isCopyAction = false;

        public SelectionModifyQueryProperties() {
            // Defaults to plain editing: the Properties menu entry, group 10 at weight 2, neither
            // new nor copy.
            super(GwtMenuConstants.GTV_MENU_FILE_PROPERTIES,
                  "i_tool_properties_18",
                  null, null,
                  new MenuLocation(10L,
                                   2L, null));
        }

        public SelectionModifyQueryProperties(String menu,
                                                 boolean isNew, boolean isCopyAction,
                                                 String iconName, long menuGroup,
                                                 long menuWt,
                                                 NamedMenuLocation subMenu) {
            super(menu, iconName, null, null, new MenuLocation(menuGroup, menuWt, subMenu));
            this.isCopyAction = isCopyAction;
            this.isNew = isNew;
        }

        @Override
        protected void launchResourceEditor() {
            GtObject instance = null;
            GtObject meta = null;
            try {
                GtObjectList ol = new GtObjectList();
                // The call fills ol with the instance and returns the editor meta; only the first
                // instance is used.
                meta = node.getResourceEditorMetaAndInstance(isNew ? "create_resource" : "edit_resource", ol);
                if (ol.size() > 0) {
                    instance = ol.objectAt(0);
                }
            } catch (Exception e) {
                GwtDialog.exceptionDialog(getServiceProvider(), e);
                // Returning here stops the editor from opening with missing meta.
                return;
            }
            // The listener is told whether this is a create (new or copy) so it handles the result
            // as a new resource.
            RapResourceNode.ResourceEditorListener listener =
                new RapResourceNode.ResourceEditorListener(
                                                           node, isNew || isCopyAction, meta);
            // If no instance came back, nothing opens and no message is shown.
            if (instance != null) {
                node.launchResourceEditor(
                        listener,
                        ((isNew || isCopyAction) ? "create_resource"
                                : "edit_resource"), 
                        instance.getAttrList(), 
                        isCopyAction);
            }
        }

        
        public boolean hasEllipsis() {
            // The menu label is shown without a trailing ellipsis.
            return false;
        }
    }


    /** For creating a new protection selection */
    public static class SelectionQueryNew extends SelectionModifyQueryProperties {
        public SelectionQueryNew() {
            // File > New in group 10 at weight 1, placed before Properties at weight 2; always
            // opens in create mode.
            super(GwtMenuConstants.GTV_MENU_FILE_NEW,
                  true, false,
                  "i_tool_properties_18",
                  10L, 1L, null);
        }
        
        public KeyStroke getAccelerator() {
            // Ctrl+N triggers the create action.
            return KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_DOWN_MASK);
        }
    }


    /** For copying a protection selection to a new selection. */
    public static class SelectionCopyQueryProperties extends SelectionModifyQueryProperties {
        public SelectionCopyQueryProperties() {
            // Edit > Copy in its own menu group 20; copies the current group's values into a
            // create-mode editor.
            super(GwtMenuConstants.GTV_MENU_EDIT_COPY,
                  false, true,
                  "i_tool_properties_18",
                  20L, 3L, null);
        }
    }    
}
