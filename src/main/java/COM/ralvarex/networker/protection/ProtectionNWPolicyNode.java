/*
 * Presents one data protection policy as a tree node and builds everything its details panel
 * shows: workflow children, the workflows, actions and protection groups tables, and an optional
 * workflow map. Each build fetches the policy again through
 * DataProtectionPolicy.getDataProtectionPolicy using the node name. getDetailsInstanceObject sets
 * objectCount, which getMoreDetailTitleInfo and handleSelectionChanged later read.
 * PolicyNodeGtAction takes every panel event, records the active tab in tabSelected, and rebuilds
 * which details actions are enabled. The static policyVisualStatus map in EnableWorkflowVisual is
 * written by the Enable and Disable actions and read by the detail build, nodeSelected,
 * nodeActionsToEnable and the splitter handler. The nested actions open wizards and dialogs that
 * write changes back to the server and then refresh the node.
 */
package COM.ralvarex.networker.protection;

import COM.ralvarex.comtsk.rap.RapResourceDeleteAction;
import COM.ralvarex.comtsk.rap.RapResourceNewAction;
import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.comtsk.rap.RapResourcePropertiesAction;
import COM.ralvarex.gst.GtArrayList;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtMessageResponse;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.SelectionManager;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.gwt.components.GActionMenu;
import COM.ralvarex.gwt.components.GTransferable;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.components.mapping.GNode;
import COM.ralvarex.gwt.gtpanel.DurationFormatter;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.config.ConfigNWVirtualizationTopNode;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Sort;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Each instance stands for one policy on one server, and the policy name is its node name. Nested
 * static actions find their node at run time through getSelection. Map and popup helpers are
 * static so that other node classes can reuse them with their own root node and node class.
 */
public class ProtectionNWPolicyNode extends NetWorkerResourceNode {


    /**
     * New action sequence action launched from the node itself; takes the
     * policy name from the selected node.
     */
    public static class PolicyActionSequenceNewActionFromNode extends PolicyActionSequenceNewAction {
        /**
         * Casts the selection to a policy node, so this action works only when a policy node is
         * selected. The policy name must be set before the superclass runs, because the superclass
         * loads the policy by that name and opens the new workflow dialog for it.
         */
        public void performAction(ActionEvent e) throws UnsupportedSelectionException {
            ProtectionNWPolicyNode node = (ProtectionNWPolicyNode) getSelection();
            // Copies the selected node's name into the inherited policyName field.
            // PolicyActionSequenceNewAction.performAction reads it through getPolicyName.
            setPolicyName(node.getNodeName());
            super.performAction(e);
        }
    }

    /**
     * Translated prefix for generated workflow names. PolicyActionSequenceNewAction.performAction
     * looks at existing names that start with it and adds the next free number, so existing
     * "Workflow1" and "Workflow3" give "Workflow4".
     */
    private static final String NEW_WORKFLOW_NAME = I18N.JI18N(130454, "Workflow");

    /**
     * Holds the name of the current details tab. getDefaultDetailsActionClass and
     * contextMenuFiringForMultiSelect call equals on it, so it must be set before either runs.
     * Holds the name from the most recent tabChange event. It is read by the drop check and by
     * handleSelectionChanged.
     */
    String tabSelected = null;

   // Config
   private static Map<String, String> DISPLAY_POOL_ACTION_MAP = new HashMap<String, String>();

    // Maps each action type to the attribute that holds its destination pool
    static {
        // Keys are action types, or backup subtypes when an action has one. getActionsForAction
        // looks up the subtype first and the type only when there is no subtype, and offers the
        // Edit Pool entry only when the lookup finds a column name.
        DISPLAY_POOL_ACTION_MAP.put("traditional", "abtDestinationPool");
        DISPLAY_POOL_ACTION_MAP.put("snapshot", "absDestinationPool");
        DISPLAY_POOL_ACTION_MAP.put("vmware", "abvDestinationPool");
        DISPLAY_POOL_ACTION_MAP.put("vmware-vproxy", "abvProxyDestinationPool");
        DISPLAY_POOL_ACTION_MAP.put("clone", "acDestinationPool");
        DISPLAY_POOL_ACTION_MAP.put("server backup", "asbDestinationPool");
        // Keys are compared exactly, so the spelling and case must match the actionType or
        // abBackupSubtype values that the server returns. A "clone" action finds
        // "acDestinationPool", while an unknown subtype finds nothing and gets no Edit Pool entry.
        DISPLAY_POOL_ACTION_MAP.put("VBA checkpoint backup", "vbaCheckPointBackupDestinationPool");
    }

    /**
     * Number of hours written into a new workflow's restart window. getDialogInstance stores it as
     * a number followed by the unit "Hours".
     */
    private static final int RESTART_WINDOW_DEFAULT = 24;
    private static final int RESTART_WINDOW_MAX_HOURS = 168;            // 1 week
    /**
     * The minute limit equals the hour limit times sixty (168 × 60 = 10080), so both units cap the
     * restart window at the same length of time.
     */
    private static final int RESTART_WINDOW_MAX_MINUTES = 10080;


    /**
     * No-argument form used when the framework creates the node without a server or policy. It
     * does not fill gtActions, which nodeSelected later casts and uses.
     */
    public ProtectionNWPolicyNode() {
        super();
    }

    /**
     * Registers the node as resource type "NSR Protection Policy" with the policy tree icon. It
     * installs one PolicyNodeGtAction as the handler for every panel event from this node's
     * details view.
     */
    public ProtectionNWPolicyNode(String server, String policyName, RootNavigationNode rootNode, ServiceProvider serviceProvider) {
        super(server, "NSR Protection Policy", policyName, "i_tree_policy_16",
              rootNode, serviceProvider);

        // A one-element array is enough because every panel event goes through the single
        // PolicyNodeGtAction. nodeSelected casts element 0 back to that type to refresh the
        // enabled actions.
        gtActions = new BasicGtAction[1];
        gtActions[0] = new PolicyNodeGtAction();
    }

    /**
     * Makes one ProtectionNWActionSequenceNode per entry of the policy's "policyWorkflows" list,
     * named by the entry's "workflowName". Returns null when the policy has no workflow attribute
     * or no values. If an exception occurs, the error is shown and ans is returned as it stands at
     * that point.
     */
    public NavigationNode[] buildChildren() {
        NavigationNode ans[] = null;
        try {
            // Loaded fresh on every call, so the children reflect the server's current workflows
            // and not a copy kept on this node.
            DataProtectionPolicy policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), getNodeName());
            GtAttr asAttr = policy.getActionSequences("policyWorkflows");
            if (asAttr == null) return null;

            GtValueList vl = asAttr.getValueList();
            if (vl == null) return null;
            // The array is sized to the server's workflow count. doSortChildren returning true
            // then lets the tree reorder the entries.
            ans = new NavigationNode[vl.size()];
            for (int i = 0; i < vl.size(); i++) {
                GtAttrList al = vl.valueAt(i).getAttrListValue();
                // Each child gets the server, the policy name from the loaded policy, and its own
                // workflow name. Together these let the child load its workflow on its own later.
                ans[i] = new ProtectionNWActionSequenceNode(getServer(),
                                                            policy.getPolicyName(),
                                                            al.getSingleValueForAttr(
                                                                    "workflowName").
                                                            getStringValue(),
                                                            getRootNode(),
                                                            getServiceProvider());
            }
        }
        catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }

        return ans;
    }

    /**
     * Returns true, so the tree sorts the workflow children instead of keeping the server's order.
     */
    public boolean doSortChildren() {
        return true;
    }

    /**
     * Builds the object the details panel shows: "policyWorkflows", "workflowActions", "policy
     * groups", and "map_display" when the map is on for this policy. The object is stored with
     * setNodeData only if every step succeeds. On failure the error is shown and a partly filled
     * object is returned.
     */
    public GtObject getDetailsInstanceObject() {
        GtObject obj = new GtObject();
        // Reset before the lookup, so a failed lookup leaves the count at zero.
        // getMoreDetailTitleInfo then shows the welcome card, and handleSelectionChanged offers
        // only New and Refresh.
        objectCount = 0;

        try {

            DataProtectionPolicy policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), getNodeName());
            GtAttr asAttr = policy.getActionSequences("policyWorkflows");
            // A workflow attribute with no value list leaves objectCount at zero, which counts the
            // same as a policy with no workflows.
            if (asAttr != null && asAttr.getValueList() != null)
                objectCount = asAttr.getValueList().size();
            obj.addAttr(asAttr);

            // The action rows of all workflows are asked for under the table name
            // "workflowActions", which is the name the Actions tab and handleSelectionChanged
            // select by.
            GtAttr attr = policy.getActions("workflowActions");
            if (attr != null) {
                if (attr.getValueList() != null) {
                    // Both helpers are given the row list itself and their return values are not
                    // used. Whatever they change is changed in the rows that are then attached to
                    // the details object.
                    DataProtectionPolicy.combineCommonActionAttributes(attr.getValueList());
                    ProtectionUtil.addScheduleDisplayColumn(attr.getValueList());
                }
            }
            obj.addAttr(attr);


            // add selection node info
            obj.addAttr(getSelections(policy, true));

            // The map is built only when the shared status map holds true for this policy's name.
            // A missing entry or false leaves "map_display" out of the object. The isEmpty check
            // skips the lookups when no policy has ever been toggled.
            if (!EnableWorkflowVisual.policyVisualStatus.isEmpty() &&
                EnableWorkflowVisual.policyVisualStatus.get(policy.getPolicyName()) != null &&
                EnableWorkflowVisual.policyVisualStatus.get(policy.getPolicyName())) {

                // "map_display" holds one attribute list with three child lists: node_list,
                // edge_list and main_group_node_list. The panel draws the workflow map from them.
                GtAttr policyMapAttr = new GtAttr("map_display", GtValue.GT_ATTRLIST);
                GtAttrList al = new GtAttrList();

                GtValueList nodeList = new GtValueList();
                GtValueList edgeList = new GtValueList();
                GtValueList mainGroupNodeList = new GtValueList();
                // With no workflows the three lists stay empty but are still attached below, so
                // the panel always gets all three keys.
                if (asAttr != null && asAttr.getValueList() != null) {
                    GtValueList asValueList = asAttr.getValueList();

                    //get the selection attribute table_display
                    ProtectionNWSelectionNode selectionNode = ProtectionUtil.getSelectionNode(getParent());
                    GtValueList selectionValueList = null;
                    if (selectionNode != null) {
                        // Passing false asks the selection node for its details object without the
                        // reload that the true argument would ask for.
                        GtObject selectionDetailsObject = selectionNode.getDetailsInstanceObject(false);
                        if (selectionDetailsObject != null)
                            selectionValueList = selectionDetailsObject.getAttrList().getValueListForAttr("table_display");

                    }

                    // nodeList, edgeList and mainGroupNodeList are passed in empty and filled by
                    // the helper. They are wrapped into attributes only after this call returns.
                    ProtectionUtil.createdNodesEdges(asValueList, selectionValueList, nodeList, edgeList, mainGroupNodeList, true);

                }
                //force the nodes and edges
                GtAttr nodeAttr = new GtAttr("node_list", GtValue.GT_ATTRLIST);
                // Each list is wrapped under a fixed key that the map panel reads, for example
                // "node_list". A renamed key would leave that part of the map empty.
                nodeAttr.addValueList(nodeList);
                al.addAttr(nodeAttr);

                GtAttr edgeAttr = new GtAttr("edge_list", GtValue.GT_ATTRLIST);
                edgeAttr.addValueList(edgeList);
                al.addAttr(edgeAttr);

                GtAttr mainGroupNodeAttr = new GtAttr("main_group_node_list", GtValue.GT_ATTRLIST);
                mainGroupNodeAttr.addValueList(mainGroupNodeList);
                al.addAttr(mainGroupNodeAttr);

                // The three lists become one GtValue of the "map_display" attribute, so the panel
                // gets nodes, edges and groups as one update.
                policyMapAttr.addValue(new GtValue(al));
                obj.addAttr(policyMapAttr);

            }

            // Reached only when no step above threw, so stored node data is always a complete
            // object.
            setNodeData(obj);

        }
        catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }

        return obj;
    }

    public GtObject getDetailsMetaInfo() throws Exception {
        // The panel layout for a policy node is the "policy_node" entry of the meta path, looked
        // up relative to ProtectionNWPolicyFolder and not to this class.
        GtObject dialogMeta = Util.getGuiMetaObject(ProtectionNWPolicyFolder.class, "/oily/nwadmin/meta", "policy_node");
        return dialogMeta;
    }

    /**
     * Switches the "attribute_display" card: "welcome card" when objectCount is zero, otherwise
     * "policy card". It depends on getDetailsInstanceObject having set objectCount first. It
     * always returns null, so the only effect is the card switch.
     */
    public List<String> getMoreDetailTitleInfo() {
        GtAttrList al = new GtAttrList();
        // With three workflows the select value is "policy card"; after a failed lookup or with
        // none it is "welcome card".
        al.addAttr(new GtAttr("select", new GtValue((objectCount == 0) ? "welcome card" : "policy card")));

        GtAttr attr = new GtAttr("attribute_display", new GtValue(al));

        // The card is switched only when a panel exists; otherwise only the null result is
        // returned.
        if (getPanel() != null)            
            getPanel().updateMeta(attr);

        // Returning null adds no extra title lines; the method is used only for the card switch
        // above.
        return null;
    }

    /**
     * When the node is selected, sets up the policy card: the bottom map panel is shown or hidden,
     * and the divider position is applied. Then it asks PolicyNodeGtAction to recompute the
     * enabled details actions.
     */
    public void nodeSelected() {
        super.nodeSelected();
        // The parent is cast to ProtectionNWPolicyFolder, because the splitter position is kept on
        // the folder and shared by its policy nodes.
        ProtectionNWPolicyFolder pf = (ProtectionNWPolicyFolder) getParent();
        DataProtectionPolicy policy = null;
        GtAttrList al = new GtAttrList();
        int splitterPosition = 0;
        try {
            // If the lookup fails, the error is shown and policy stays null. The code below then
            // takes the hidden map panel branch.
            policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), getNodeName());
        }
        catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }

        // A nonzero position saved on the folder wins and is also copied into the static default,
        // so policies under other folders later open at that position. Zero means the folder has
        // none yet, so the static default, 300 at start, is used.
        if (pf.policySplitterPosition != 0) {
            EnableWorkflowVisual.enabledPolicySplitterPosition = pf.policySplitterPosition;
            splitterPosition = pf.policySplitterPosition;
        } else
            splitterPosition = EnableWorkflowVisual.enabledPolicySplitterPosition;

        // The same enabled test that getDetailsInstanceObject uses, so the bottom panel is shown
        // only when a map was also built.
        if (!EnableWorkflowVisual.policyVisualStatus.isEmpty() && policy != null &&
            EnableWorkflowVisual.policyVisualStatus.get(policy.getPolicyName()) != null &&
            EnableWorkflowVisual.policyVisualStatus.get(policy.getPolicyName())) {
            // The divider position is sent only together with an enabled bottom panel. The hidden
            // case sends just the disable flag.
            al.addAttr(new GtAttr("divider_location", new GtValue(splitterPosition)));
            al.addAttr(new GtAttr("enable_bottom_panel", new GtValue(true)));

        } else
            al.addAttr(new GtAttr("enable_bottom_panel", new GtValue(false)));    
        

        //update the title card
        GtAttr attr = new GtAttr("policy card", new GtValue(al));
        // Updates the "policy card", which is the card getMoreDetailTitleInfo picks for a policy
        // with workflows.
        getPanel().updateMeta(attr);

        //update the enabled state of the node's actions
        ((PolicyNodeGtAction) gtActions[0]).handleSelectionChanged();
    }

    @Override
    public boolean allowsChildren() {
        // Returns true because workflows are listed as this node's children.
        return true;
    }

    /**
     * Accepts a drop of a dragged workflow node, or of table rows whose first row has a
     * "workflowName". Only the first data flavor is read. Any exception while reading the payload
     * counts as a refusal.
     */
    public boolean allowsDrop(Transferable t) {
        boolean allowsDrop = false;
        // The flavor array is cast to GDataFlavor[], and only element 0 is used, both for the
        // payload and for the flavor comparison below.
        GTransferable.GDataFlavor transferFlavors[] = (GTransferable.GDataFlavor[]) t.getTransferDataFlavors();
        try {
            GTransferable data = (GTransferable) t.getTransferData(transferFlavors[0]);
            // A workflow node from the tree can always be dropped here. addActionSequenceToPolicy
            // later rejects names that already exist in this policy.
            if (data instanceof ProtectionNWActionSequenceNode) {
                allowsDrop = true;
            } else if (transferFlavors[0].equals(GTransferable.TABLE_FLAVOR)) {
                // A table payload is read through copyTransferable as a GtAttr that holds the
                // dragged rows as attribute lists.
                GtAttr attr = (GtAttr) data.copyTransferable();
                GtValueList vl = attr.getValueList();
                if (vl != null) {
                    // Only the first row is checked. pasteTransferable later skips any row without
                    // a "workflowName", so a mixed selection passes this test and only its
                    // workflow rows are copied.
                    GtAttrList al = vl.valueAt(0).getAttrListValue();
                    GtValue actionSequence = al.getSingleValueForAttr("workflowName");
                    if (actionSequence != null) {
                        allowsDrop = true;
                    }
                }
            }
        } catch (Exception e) {
            // Ignore exceptions and assume this node does not allow
            // the drop.
        }
        // False unless one of the two accepted payloads was found.
        return allowsDrop;
    }

    /**
     * Runs only when context is a policy node, the source of the drag. A DnD move copies into this
     * policy and then removes the workflow from the source policy; every other action value
     * copies.
     */
    public void pasteTransferable(Object data, int action, Object context) {
        // Without a source policy node nothing happens, since the source policy name is needed to
        // read the workflow.
        if (context instanceof ProtectionNWPolicyNode) {
            ProtectionNWPolicyNode sourcePolicyNode = (ProtectionNWPolicyNode) context;
            if (data instanceof ProtectionNWActionSequenceNode) {
                ProtectionNWActionSequenceNode asNode = (ProtectionNWActionSequenceNode) data;
                // ACTION_MOVE becomes the move flag. All other drag actions, copy included, keep
                // the workflow in its source policy.
                addActionSequenceToPolicy(asNode.getNodeName(), sourcePolicyNode.getNodeName(), action == DnDConstants.ACTION_MOVE);
                // Refreshes the dragged node so its policy shows the change.
                asNode.refresh();
            } else if (data instanceof GtAttr) {
                GtAttr attr = (GtAttr) data;
                GtValueList vl = attr.getValueList();
                // Each row is copied or moved on its own call. An error on one row shows its
                // dialog and the loop goes on with the next row. Each call refreshes this node
                // again.
                for (int i = 0; i < vl.size(); i++) {
                    // Rows without "workflowName" give null and are skipped.
                    GtValue val = vl.valueAt(i).getAttrListValue().getSingleValueForAttr("workflowName");
                    if (val != null) {
                        addActionSequenceToPolicy(val.getStringValue(), sourcePolicyNode.getNodeName(), action == DnDConstants.ACTION_MOVE);
                    }
                }
            }
        }
    }

    /**
     * Copies or moves the named workflow from sourcePolicyName into this node's policy. Any
     * failure is shown in a dialog, and then the method returns without refreshing. On success it
     * refreshes both the children and the details view.
     */
    public void addActionSequenceToPolicy(String actionSequenceName, String sourcePolicyName, boolean move) {
        try {
            DataProtectionPolicy policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), getNodeName());
            // A non-null result means this policy already has a workflow of that name. A drop back
            // onto the same policy always hits this case and is refused.
            GtAttrList as = policy.getActionSequence(actionSequenceName);
            if (as != null) {
                Object args[] = { getNodeName(), actionSequenceName };
                String message = MessageFormat.format(I18N.JI18N(130459,"Policy {0} already contains a workflow named {1}?"), args);
                // The thrown exception is caught at the end of the method and shown, so no copy or
                // delete has been sent at this point.
                throw new Exception(message);
            }

            // The source workflow is read before any delete. The attribute list read here is what
            // gets written to the target policy afterwards.
            DataProtectionPolicy sourcePolicy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), sourcePolicyName);
            GtAttrList sourceAS = sourcePolicy.getActionSequence(actionSequenceName);

            // If the action is a move, we have to delete it from the
            // source policy first. If it's not, then we have to clear
            // the workflowGroups attribute if it has any data.
            if (move) {
                // The name is compared without case to the server backup action type constant. A
                // workflow of that name is refused before anything is deleted.
                if (actionSequenceName.equalsIgnoreCase(
                    NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_SERVER_BACKUP_STR)) {
                    GwtDialog.exceptionDialog(
                            getServiceProvider(),
                            new Exception(
                                    "The selected default workflow cannot be " +
                                    "moved."));
                    return;
                }
                
                // deleteActionSequences takes a list of names, so the single name is wrapped in a
                // one-entry list.
                GtValueList vl = new GtValueList();
                vl.add(new GtValue(actionSequenceName));
                // For a move the delete is sent first. If the update below then fails, the dialog
                // shows the error and the workflow is no longer in the source policy.
                sourcePolicy.deleteActionSequences(getServiceProvider(), vl);
            } else {
                // Copied workflows do not carry their protection groups. A non-empty
                // "workflowGroups" gets an empty attribute of the same name added to the list that
                // is sent below.
                GtValueList groups = sourceAS.getValueListForAttr("workflowGroups");
                if (groups != null && !groups.isEmpty()) {
                    // The empty attribute is typed string and has no values.
                    GtAttr groupAttr = new GtAttr("workflowGroups", GtValue.GT_STRING);
                    sourceAS.addAttr(groupAttr);
                }
            }

            // updateActionSequence is given the name and the source list. After it, refresh
            // rebuilds the children and displayObject rebuilds the details tables.
            policy.updateActionSequence(getServiceProvider(), actionSequenceName, sourceAS);
            refresh();
            displayObject();
        } catch (Exception exp) {
            // Covers the name clash, lookup errors and server errors alike. The message is the
            // exception's text.
            GwtDialog.exceptionDialog(getServiceProvider(), exp);
        }
    }

    /**
     * Lists the node's menu actions: eight always, plus the two migration actions at positions 8
     * and 9 when NetWorkerUtil.isNW91 is true. nodeActionsToEnable later decides which of the
     * created instances are enabled.
     */
    public Class[] getNodeActionClasses() {
        Class[] al = new Class[8];
        // A version reply of true gives a ten-slot array, so the two migration classes below have
        // room.
        if (NetWorkerUtil.isNW91(getServiceProvider())) {
            al = new Class[10];
        }
        al[0] = PolicyModifyProperties.class;
        al[1] = RapResourceDeleteAction.RapResourceDeleteActionFromParent.class;
        al[2] = PolicyActionSequenceNewActionFromNode.class;
        al[3] = TableGtAttrDisplay.ChooseColumnsAction.class;
        al[4] = NodeRefreshAction.class;
        al[5] = PolicyCopyProperties.class;
        al[6] = EnableWorkflowVisual.class;
        al[7] = DisableWorkflowVisual.class;
        // The same check is made a second time. Both calls must agree, or slots 8 and 9 would be
        // missing or left null.
        if (NetWorkerUtil.isNW91(getServiceProvider())) {
            al[8] = MigrationReadinessAction.class;
            al[9] = MigrationAction.class;
        }
        return al;
    }

    /**
     * Sets each node action's enabled state from nodeActionsToEnable. An action is enabled only if
     * the same instance is in that list, compared with ==, and every other action is disabled. A
     * null node does nothing; a null list disables all of them.
     */
    public static void enableNodeActions(NavigationNode currentNavNode) {
        if (currentNavNode == null) return;

        // getNodesActions gives the instances registered for this node. Identity matching works
        // because nodeActionsToEnable gets its entries from the same root node registry.
        BasicAction[] actions = currentNavNode.getNodesActions();
        if (actions != null) {
            // The list is computed once, before the loop, so every action is checked against the
            // same list.
            BasicAction[] enableActions = currentNavNode.nodeActionsToEnable();
            for (int j = 0; j < actions.length; j++) {
                BasicAction action = actions[j];
                boolean enable = false;
                if (enableActions != null) {
                    for (int k = 0; k < enableActions.length; k++) {
                        // A match by reference and not by equals, so a fresh instance of the same
                        // class would not count.
                        if (enableActions[k] == action) {
                            enable = true;
                            break;
                        }
                    }
                }
                // Disabled unless matched. The Visual Representation menu therefore offers exactly
                // one of Enable or Disable after a toggle.
                action.setEnabled(enable);
            }
        }
    }

    /**
     * Opens the policy resource editor, to edit or, when isCopyAction is set, to create a copy. It
     * is the callback for the editor listener, so processPostCommit runs after a commit.
     */
    public static class PolicyModifyProperties
            extends RapResourcePropertiesAction.RapResourcePropertiesActionFromParent
            implements RapResourceNode.ResourceEditorListener.ResourceEditorListenerCallback {

        /**
         * Chooses the editor operation and the copy flag passed to ResourceEditorListener and
         * launchResourceEditor.
         */
        boolean isCopyAction = false;

        /**
         * Properties menu entry with popup position (10, 10), in edit mode.
         */
        public PolicyModifyProperties() {
            super(GwtMenuConstants.GTV_MENU_FILE_PROPERTIES, null, null, null, new MenuLocation(10, 10));
        }

        /**
         * isNew is accepted but not stored; only isCopyAction changes behavior.
         */
        public PolicyModifyProperties(String menu, boolean isNew, boolean isCopyAction, String iconName, long menuGroup,
                                      long menuWt, NamedMenuLocation subMenu) {
            super(menu, iconName, null, null, new MenuLocation(menuGroup, menuWt, subMenu));
            this.isCopyAction = isCopyAction;
        }

        /**
         * Asks the node for "edit_resource" meta and instance even when copying, so the copy
         * dialog starts from the current policy's values. When the node returns no instance,
         * nothing is opened.
         */
        protected void launchResourceEditor() {
            GtObject instance = null;
            GtObject meta = null;
            try {

                GtObjectList ol = new GtObjectList();
                // node is the inherited field filled in by the parent action base. The call fills
                // ol with the instance objects and returns the meta.
                meta = node.getResourceEditorMetaAndInstance("edit_resource", ol);
                // Only the first instance is used.
                if (ol.size() > 0) {
                    instance = ol.objectAt(0);
                }
            }
            catch (Exception e) {
                GwtDialog.exceptionDialog(getServiceProvider(), e);
                return;
            }

            // Gets the copy flag and this action as callback. A committed copy then reaches
            // processPostCommit in the subclass.
            RapResourceNode.ResourceEditorListener listener =
                    new RapResourceNode.ResourceEditorListener(node, isCopyAction, meta, this);

            // A missing instance ends here without a message.
            if (instance != null) {
                node.launchResourceEditor(listener,
                                          isCopyAction ? "create_resource" :
                                          "edit_resource",
                                          instance.getAttrList(), isCopyAction);
            }
        }

        /**
         * The menu label gets no trailing dots.
         */
        public boolean hasEllipsis() {
            return false;
        }

        /**
         * An edit needs nothing after commit, because the listener's own refresh covers it. Only
         * the copy subclass overrides this.
         */
        public void processPostCommit(GtObject instance) throws Exception {
        }

        /**
         * No keyboard shortcut.
         */
        public KeyStroke getAccelerator() {
            return null;
        }


    }

    /**
     * Copies a policy through the resource editor in create mode. Policies holding a vmware backup
     * action are refused. After commit, the new policy is selected in the tree.
     */
    public static class PolicyCopyProperties extends PolicyModifyProperties {
        public PolicyCopyProperties() {
            // Edit > Copy entry, popup group 20, weight 3, not in edit mode but marked as copy.
            super(GwtMenuConstants.GTV_MENU_EDIT_COPY, false, true, null, 20, 3, null);
        }

        /**
         * A null workflow name in hasVMWareAction means the whole policy is searched, not one
         * workflow.
         */
        protected void launchResourceEditor() {
            ProtectionNWPolicyNode policyBeingCopied =
                    (ProtectionNWPolicyNode) getSelection();
            // A policy that passes this check reaches the superclass launcher, which opens the
            // editor in "create_resource" mode.
            if (DataProtectionPolicy.hasVMWareAction(
                    getServiceProvider(),
                    policyBeingCopied.getNodeName(),
                    null)) {
                GwtDialog.messageDialog(
                        getServiceProvider(),
                        I18N.JI18N(144015,
                                   "A policy containing a VMWare backup action cannot be copied."));
            } else {
                super.launchResourceEditor();
            }
        }

        /**
         * Reads the committed "name" and selects that policy in the protection task tree. The path
         * is server, policy list type, new name.
         */
        public void processPostCommit(GtObject instance) throws Exception {
            final String name = instance.getAttrList().getSingleValueForAttr("name").getStringValue();
            // invokeLater puts the selection on the event queue after the current event, so the
            // tree sees the new policy only once the commit has finished.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    NavigationNode node = getSelection();
                    // getSelection is called inside the runnable, so it reads the selection as it
                    // stands when the runnable runs.
                    node.setSelection(NetWorkerConstants.GTV_TASK_PROTECTION, null,
                                      new String[] { getServiceProvider().getCurrentServer(),
                                      NetWorkerConstants.GTV_NSRTYPE_DATA_PROTECTION_POLICY2_PL,
                                      name });
                }
            });

        }

        public KeyStroke getAccelerator() {
            return null;
        }
    }

    /**
     * Shows the workflow map for the selected policy. The shared state lives in two static fields,
     * so every policy node in the running program reads the same map and default divider.
     */
    public static class EnableWorkflowVisual extends BasicAction {
        /**
         * Keyed by policy name only; true means the map is shown. DisableWorkflowVisual stores
         * false instead of removing the entry. Policies with the same name on different servers
         * share one entry.
         */
        private static Map<String, Boolean> policyVisualStatus = new HashMap<String, Boolean>();
        /**
         * Starts at 300 and is changed by nodeSelected whenever the folder has a saved position.
         * performAction falls back to 300 when it is zero.
         */
        private static int enabledPolicySplitterPosition = 300;

        /**
         * First entry, weight 10, under the "Visual Representation" submenu in popup group 40.
         */
        public EnableWorkflowVisual() {
            super(I18N.JI18N(75701, "Enable"), null, null, null,
                  new MenuLocation(40,
                                   10,
                                   new NamedMenuLocation(I18N.JI18N(182714, "Visual Representation"), 10, 10)));
        }

        /**
         * Refuses policies with more than 50 workflows: 51 gives a warning and no change, while 50
         * proceeds. The policy is looked up and stored under node.getText(), the same key the
         * other readers of the map use.
         */
        public void performAction(ActionEvent e) throws RuntimeException, Error, UnsupportedSelectionException {
            // get the menu selections
            NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
            DataProtectionPolicy policy = null;
            try {
                // On failure the error is shown and nothing is changed.
                policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), node.getText());
            }
            catch (Exception e1) {
                GwtDialog.exceptionDialog(getServiceProvider(), e1);
                return;
            }
            GtAttr asAttr = policy.getActionSequences("policyWorkflows");
            // The check is strictly greater than 50.
            if (asAttr != null && asAttr.getValueList() != null &&
                asAttr.getValueList().size() > 50) {
                GwtDialog.warningDialog(getServiceProvider(),
                                        "Visual representation is not advisable for policy having more than 50 workflows.");
                return;
            }

            // The folder receives the divider position, which nodeSelected reads back later.
            ProtectionNWPolicyFolder pf = (ProtectionNWPolicyFolder) node.getParent();

            // Set before displayObject, so the rebuild in getDetailsInstanceObject includes
            // "map_display".
            policyVisualStatus.put(node.getText(), true);
            // Rebuilds the details object now, with the map lists in it.
            node.displayObject(); // refresh display
            GtAttrList al = new GtAttrList();

            //show the workflow map panel
            al.addAttr(new GtAttr("enable_bottom_panel", new GtValue(true)));
            // A zero static default means no position is known, so 300 is used.
            if (enabledPolicySplitterPosition == 0) {
                pf.policySplitterPosition = 300;
            } else
                pf.policySplitterPosition = enabledPolicySplitterPosition;

            // The same position is sent to the panel, so the folder and the panel agree.
            al.addAttr(new GtAttr("divider_location", new GtValue(pf.policySplitterPosition)));

            //update the title card
            GtAttr attr = new GtAttr("policy card", new GtValue(al));
            // The update goes to the "policy card", showing the bottom panel at that divider.
            node.getPanel().updateMeta(attr);


            // Sends fit_content through the map hint helper without overview mode, so the freshly
            // drawn map fits its panel.
            ProtectionNWPolicyNode.updateMeta(node, "fit_content", new GtValue(true), false);
            // Re-evaluates the node actions, so Disable becomes enabled and Enable disabled.
            ProtectionNWPolicyNode.enableNodeActions(node);

        }

    }

    /**
     * Hides the workflow map for the selected policy and stores false in the shared status map.
     */
    public static class DisableWorkflowVisual extends BasicAction {

        public DisableWorkflowVisual() {
            super(I18N.JI18N(148942, "Disable"), null, null, null,
                  new MenuLocation(40,
                                   10,
                                   new NamedMenuLocation(I18N.JI18N(182714,
                                                                    "Visual Representation"),
                                                         10, 20)));
        }

        /**
         * Needs no lookup and no count check; it only flips the stored status and hides the panel.
         */
        public void performAction(ActionEvent e) throws RuntimeException, Error, UnsupportedSelectionException {
            // get the menu selections
            NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
            // The entry stays in the map as false, so nodeActionsToEnable offers Enable again and
            // not Disable.
            EnableWorkflowVisual.policyVisualStatus.put(node.getText(), false);

            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("enable_bottom_panel", new GtValue(false)));
            // update the title card
            GtAttr attr = new GtAttr("policy card", new GtValue(al));
            // Rebuilt before the card update, so the details object no longer holds "map_display"
            // when the bottom panel is hidden.
            node.displayObject(); // refresh display
            node.getPanel().updateMeta(attr);
            // Swaps the enabled entry back to Enable.
            ProtectionNWPolicyNode.enableNodeActions(node);

        }


    }
    /************************* MIGRATION READINESS ACTION ************************************************/
    public static class MigrationReadinessAction extends BasicAction implements GtActionListener
      {
        /**
         * The results dialog. It is created anew on each performAction and read by the button
         * toggles and log callbacks; before the first run it is null and button updates do
         * nothing.
         */
        GwtDialog dialog;
        /**
         * Chosen in performAction and reused when this dialog dispatches to MigrationAction.
         */
        String policyName;
        /**
         * The in-progress log read and export fetches. The close methods cancel them on the server
         * through the connection attribute each callback keeps.
         */
        LogReaderCallback callback;
        LogExportCallback exportCallback;
        /**
         * The writer for the export file, shared by LogExportCallback and closeExportLog. Both
         * null it after closing on error or cancel.
         */
        Writer exportWriter = null;
        /**
         * Reply to the "analyze" request. openAnalyzeLog and the export handler read the "job log
         * file" from its first object.
         */
        GtObjectList result = null;
        /**
         * The log view keeps at most this many characters of the newest log text.
         */
        static int CHUNK_SIZE = 100000;

        public MigrationReadinessAction()
        {
          // "Analyze" entry, weight 10, in the "Policy Migration" submenu of popup group 60.
          super(I18N.JI18N(157307, "Analyze"), null, null, null,
              new MenuLocation(60, 10, new NamedMenuLocation(I18N.JI18N(-1, "Policy Migration"),
                  10, 10)));
        }

        /**
         * Supplies the dialog's policy name and a start time in whole seconds. performAction later
         * subtracts that start from the current time to show the duration.
         */
        private GtObject getDialogInstance()
        {
          GtObject obj = new GtObject();
          obj.addAttr(new GtAttr("policy migration analyze name", new GtValue(policyName)));
          // Milliseconds are divided by 1000 so the value matches the seconds read back through
          // getTimeValue.
          obj.addAttr(new GtAttr("policy migration analyze starttime", GtValue.createGtValueTime(System
              .currentTimeMillis() / 1000)));
          return obj;
        }

        /**
         * Sends a meta update for the named button: the flag "ro" makes it read-only, and a
         * "flags" attribute with no value clears that. Nothing is sent while dialog is null.
         */
        private void enabledisableButton(String button, boolean disable)
        {
          GtAttrList changes = new GtAttrList();
          // An empty "flags" attribute replaces the read-only flag with none.
          if (disable) changes.addAttr(new GtAttr("flags", new GtValue("ro")));
          else changes.addAttr(new GtAttr("flags"));
          // The enable and the disable case send the same kind of update; both need an existing
          // dialog.
          if (dialog != null && false == disable)
          {
            dialog.updateMeta(new GtAttr(button, new GtValue(changes)));
          }
          else if (dialog != null)
          {
            dialog.updateMeta(new GtAttr(button, new GtValue(changes)));
          }
        }

        /**
         * Resolves the policy, shows the results dialog with its buttons disabled, and sends an
         * "analyze" request. It then fills in status and duration and starts reading the job log
         * in the background.
         */
        @Override
        public void performAction(ActionEvent event)
            throws RuntimeException, Error, UnsupportedSelectionException
        {
          // The selected node may be a policy node or a node with a name selection. Either way the
          // policy name comes from it.
          NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
          // A null name selection means the node itself is the policy.
          if (node.getNameSelected() == null)
          {
            policyName = node.getNodeName();
          }
          else
          {
            GtAttr attrs[] = node.getNameSelected();
            // With several selected names, only the first value of the first selected attribute is
            // used.
            policyName = attrs[0].getValueList().get(0).getStringValue();
          }

          // The dialog layout is the "policy_migration_analyze" entry, looked up relative to
          // ProtectionNWPolicyFolder.
          GtObject meta = Util.getGuiMetaObject(ProtectionNWPolicyFolder.class,
              "/oily/nwadmin/meta", "policy_migration_analyze");

          // Buttons are Migrate and Close, with Close as the cancel button. This action receives
          // the button events through gtActionPerformed.
          dialog = new GwtDialog(getServiceProvider(), I18N.JI18N(157308, "Analyze Operation Results"), false,
              null, new String[] {GwtDialog.MIGRATE_BUTTON, GwtDialog.CLOSE_BUTTON}, new String[]{GwtDialog.CLOSE_BUTTON}, null,
              I18N.JI18N(134199, "Migrate"), this, meta, getDialogInstance(),
              null, null, false, true, null, null);
          // disable buttons
          enabledisableButton("policy migration analyze export", true); 
          // Migrate and Close stay read-only while the request runs, so neither can be pressed
          // until a reply has arrived.
          enabledisableButton(GwtDialog.MIGRATE_BUTTON, true);
          enabledisableButton(GwtDialog.CLOSE_BUTTON, true);
          // Shown at 600 by 400 before the request, so the user sees the dialog while waiting.
          dialog.setSize(new Dimension(600, 400));
          // show returns in time for the request below to be sent, since the code goes on to it.
          dialog.show();
          try
          {
            GtObject query = new GtObject();
            query.addAttr(new GtAttr("server_name", new GtValue(getServiceProvider().getCurrentServer())));
            query.addAttr(new GtAttr("policy_name", new GtValue(policyName)));
            query.addAttr(new GtAttr("policy_action", new GtValue("analyze")));
            // sendMessage returns the reply list, which the lines below read directly. result
            // stays as it was if this call throws.
            result = getServiceProvider().sendMessage("networker/vbaupgrade", query, "networker/vbaupgrade");
            // A missing reply or empty first object shows "failed" and re-enables only Close;
            // Migrate stays read-only.
            if (result == null || result.get(0) == null)
            {
              enabledisableButton(GwtDialog.CLOSE_BUTTON, false);
              dialog.getPanel().setValueForAttrInPanel("policy migration analyze status",
                  new GtValue("failed"));
            }
            else
            {
              // A reply enables Migrate and Close together, even when the reply's status is a
              // failure. gtActionPerformed then asks about forcing.
              enabledisableButton(GwtDialog.MIGRATE_BUTTON, false);
              enabledisableButton(GwtDialog.CLOSE_BUTTON, false);

              // The server's "completion status" is shown as given. When it is missing the text
              // "failed" is shown, which gtActionPerformed matches without case.
              GtValue val = result.get(0).getAttrList().getSingleValueForAttr(
                      "completion status");
              // A null status counts as a failure in the dialog.
              if (val == null)
                dialog.getPanel().setValueForAttrInPanel("policy migration analyze status",
                    new GtValue("failed"));
              else
                dialog.getPanel().setValueForAttrInPanel("policy migration analyze status",
                    val);

              // set the duration
              GtValue startTime = dialog.getPanel().getValue(
                  "policy migration analyze starttime");
              // The start time comes from the dialog, so it is the time getDialogInstance wrote. A
              // start of 1000 s and an end of 1090 s give 90 seconds, formatted by
              // DurationFormatter.
              if (startTime != null)
              {
                long start = startTime.getTimeValue();
                long end = System.currentTimeMillis() / 1000;
                // Both values are whole seconds, so the duration is in seconds.
                long duration = end - start;
                dialog.getPanel().setValueForAttrInPanel(
                    "policy migration analyze duration",
                    new GtValue(new DurationFormatter().format(duration)));
              }
              // The log is read only after a reply, because its file name comes from that reply.
              openAnalyzeLog();
            }
          }
          catch (Exception ex)
          {
            GwtDialog.exceptionDialog(getServiceProvider(), ex);
          }
        }

        /**
         * Starts a background fetch of the job log file named in the reply, read as "root". Both
         * data chunks and the connection notice go to a new LogReaderCallback. When the reply
         * names no file, nothing is fetched.
         */
        public void openAnalyzeLog()
        {
          GtObject openQuery = new GtObject();
          // result must be set by performAction before this runs.
          GtValue log = result.get(0).getAttrList().getSingleValueForAttr(
                  "job log file");
          if (log == null) return;

          openQuery.addAttr(new GtAttr("server_name", new GtValue(getServiceProvider().getCurrentServer())));
          openQuery.addAttr(new GtAttr("filename", log));
          // The file is read on the server as user "root".
          openQuery.addAttr(new GtAttr("poll_auth_user", new GtValue("root")));

          try
          {
            // A new callback per call, so an older fetch's text is not mixed into the new one.
            callback = new LogReaderCallback();
            GtArrayList<String> types = new GtArrayList<String>();
            types.add("networker/fileaccess_read");
            types.add("connection");
            // The response types list asks for both data chunks and the connection attribute
            // needed to cancel the fetch later.
            getServiceProvider().sendMessageAsync("networker/fileaccess_fetchasync", openQuery, types, callback);
          }
          catch (Exception e)
          {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
          }
        }

        /**
         * Collects log chunks into the dialog's log field and keeps only the newest text. It
         * remembers the connection so the fetch can be canceled, and notes when the fetch has
         * ended.
         */
        private class LogReaderCallback implements ServiceProvider.GtMessageCallback
        {
          /**
           * Initial capacity is the character limit, so the buffer normally does not grow before
           * truncation starts.
           */
          StringBuilder logFileContents = new StringBuilder(CHUNK_SIZE);
          /**
           * Set from the first response without log data; closeAnalyzeLog sends it with the cancel
           * request.
           */
          GtAttr connection;
          /**
           * Once true, closeAnalyzeLog sends no cancel, since the fetch already ended.
           */
          boolean finished = false;

          /**
           * Called once per server response. Errors are shown and end the handling of that
           * response only.
           */
          public void response(GtMessageResponse response)
          {
            // The error object is turned into an exception only so that it can be shown.
            if (response.errorObject != null)
            {
              try
              {
                // errorObjectToException throws the converted error, which is caught right below.
                Util.errorObjectToException(response.errorObject);
              }
              catch (Exception e)
              {
                GwtDialog.exceptionDialog(getServiceProvider(), e);
              }
              // The return skips this response's data; later responses are still handled.
              return;
            }
            // Only the first object of each response is read.
            if (response.responseData != null && response.responseData.size() > 0)
            {
              GtObject obj = response.responseData.objectAt(0);
              // Each log chunk arrives under the "networker/fileaccess_read" attribute; other
              // responses carry the connection instead.
              GtValue val = obj.getAttrList().getSingleValueForAttr("networker/fileaccess_read");
              if (val != null)
              {
                String valStr = val.getStringValue();
                // The first chunk is taken whole, even when it is longer than CHUNK_SIZE.
                if (logFileContents.length() == 0)
                {
                  logFileContents.append(val.getStringValue());
                }
                else
                {
                  // When the total passes the limit, only the last CHUNK_SIZE characters are kept,
                  // behind a banner. For example, 99,000 stored plus 2,000 new is 101,000; len is
                  // 1,000, and the newest 100,000 characters follow the banner.
                  if ((logFileContents.length() + valStr.length()) > CHUNK_SIZE)
                  {
                    // The number of characters to drop from the front of the joined text.
                    int len = ((logFileContents.length() + valStr.length()) - CHUNK_SIZE);
                    String tmp1 = logFileContents +valStr;
                    // The joined text starts with any earlier banner. That banner counts toward
                    // the length and is cut off by later truncations.
                    String tmp2 = tmp1.substring(len);
                    // The banner replaces the whole buffer, and the kept tail is appended after
                    // it.
                    logFileContents.replace(0,logFileContents.length(), "The contents of this log may have been truncated to fit this page.  Please click on the 'Export Log File' button to export the entire file.\n\n");
                    logFileContents.append(tmp2);
                  }
                  else
                  { 
                    logFileContents.append(valStr);
                  }  
                }
                // The whole buffer is pushed to the dialog after every chunk, so the view follows
                // the fetch.
                if (logFileContents.length() > 0)
                {
                  dialog.getPanel().setValueForAttrInPanel(
                          "policy migration analyze log",
                          new GtValue(logFileContents.toString()));
                  // Export is enabled once some log text exists.
                  enabledisableButton("policy migration analyze export", false);
                }
              }
              else
              {
                // Only the first connection attribute is kept; later ones are ignored.
                if (connection == null)
                {
                  connection = obj.getAttrList().getAttr("connection");
                }
              }
            }
          }

          /**
           * Marks the fetch as ended, so closeAnalyzeLog sends no cancel for it.
           */
          public void finished()
          {
            finished = true;
          }
        }

        /**
         * Cancels a log fetch that is still running: a callback must exist, its connection must be
         * known, and it must not be finished. callback is then cleared, so a second call does
         * nothing.
         */
        public void closeAnalyzeLog()
        {
          // Before the first connection response arrives, nothing is canceled.
          if (callback != null && callback.connection != null && !callback.finished)
          {
            GtObject msg = new GtObject();
            msg.addAttr(new GtAttr("server_name", new GtValue(getServiceProvider().getCurrentServer())));
            msg.addAttr(callback.connection);
            try
            {
              // The cancel names the server and the kept connection attribute.
              getServiceProvider().sendMessage("networker/fileaccess_cancelasync", msg);
            }
            catch (Exception e)
            {
              GwtDialog.exceptionDialog(getServiceProvider(), e);
            }
            // Cleared even if the cancel failed, so the action does not try again.
            callback = null;
          }
        }

        /**
         * Starts a second background fetch of the same job log and writes every chunk to f through
         * LogExportCallback. When the reply names no log file, nothing happens.
         */
        private void exportLogFile(File f, GtObjectList result, ServiceProvider provider)
        {
          GtObject exportOpenQuery = new GtObject();
          // The result passed in is the analyze reply held by this action.
          GtValue log = result.get(0).getAttrList().getSingleValueForAttr("job log file");
          if (log == null) return;

          exportOpenQuery.addAttr(new GtAttr("server_name", new GtValue(provider.getCurrentServer())));
          exportOpenQuery.addAttr(new GtAttr("filename", log));
          exportOpenQuery.addAttr(new GtAttr("poll_auth_user", new GtValue("root")));

          // The callback opens the file in its constructor, before the fetch is sent.
          exportCallback = new LogExportCallback(f);
          try
          {

            GtArrayList<String> types = new GtArrayList<String>();
            types.add("networker/fileaccess_read");
            types.add("connection");
            // Same request and types as the log view, but chunks go to the file instead of the
            // dialog.
            provider.sendMessageAsync("networker/fileaccess_fetchasync", exportOpenQuery, types,
                exportCallback);
          }
          catch (Exception e)
          {
            GwtDialog.exceptionDialog(provider, e);
          }
        }

        /**
         * Writes the export fetch into the file, re-enabling the export button after each chunk
         * and on error. Its connection and finished fields serve closeExportLog the same way as in
         * the reader.
         */
        private class LogExportCallback implements ServiceProvider.GtMessageCallback
        {
          GtAttr connection;
          boolean finished = false;

          /**
           * Opens f for writing in UTF-8. If f cannot be written and cannot be created, a message
           * is shown and no writer is opened.
           */
          public LogExportCallback(File f)
          {
            try
            {
              // A file that is not writable is created new; creation failing ends the export setup
              // with the read-only message.
              if (!f.canWrite())
              {
                // createNewFile returns false when the file already exists, as for an existing
                // read-only file.
                if (!f.createNewFile())
                {
                  Object args[] = new Object[] { f.getName()};
                  GwtDialog.messageDialog(getServiceProvider(),
                      GstMessageFormat.format(I18N.JI18N(157672,
                          "Unable to export the file. {0} is read only."), args));
                  // Without a writer the response handler skips every chunk.
                  return;
                }
              }
              // FileOutputStream without append starts the file empty, so an overwrite replaces
              // the old content.
              exportWriter = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
            }
            catch (Exception e)
            {
              GwtDialog.exceptionDialog(getServiceProvider(), e);
            }
          }

          /**
           * Called per response: writes chunks to the file, or records the connection.
           */
          public void response(GtMessageResponse response)
          {
            if (response.errorObject != null)
            {
              try
              {
                Util.errorObjectToException(response.errorObject);
              }
              catch (Exception e)
              {
                GwtDialog.exceptionDialog(getServiceProvider(), e);
              }
              // An error re-enables export and closes the file, so the user can try again.
              enabledisableButton("policy migration analyze export", false);
              // The writer is nulled after closing, so later chunks are skipped.
              if (exportWriter != null)
              {
                try { exportWriter.close();} catch (IOException e) {}
                exportWriter = null;
              }
              return;
            }
            if (response.responseData != null && response.responseData.size() > 0)
            {
              GtObject obj = response.responseData.objectAt(0);
              GtValue val = obj.getAttrList().getSingleValueForAttr("networker/fileaccess_read");
              // Chunks are written only while a writer is open.
              if (val != null && exportWriter != null)
              {
                try
                {
                  // The value's toString is written, then flushed, so the file grows chunk by
                  // chunk.
                  exportWriter.write(val.toString());
                  exportWriter.flush();
                }
                catch (Exception e)
                {
                  GwtDialog.exceptionDialog(getServiceProvider(), e);
                }
                finally
                {
                  // Export is re-enabled after each chunk, whether or not the write worked.
                  enabledisableButton("policy migration analyze export", false);
                }
              }
              else
              {
                // As in the reader, only the first connection attribute is kept.
                if (connection == null)
                {
                  connection = obj.getAttrList().getAttr("connection");
                }
              }
            }
          }

          /**
           * Closes the writer at the end of the fetch; the field keeps its reference.
           */
          public void finished()
          {
            finished = true;
            if (exportWriter != null)
            {
              try { exportWriter.close();} catch (IOException e) {}
            }
          }
        }

        /**
         * Cancels an export still running and closes the file. The rules match closeAnalyzeLog: a
         * callback and connection must exist and the fetch must not be finished.
         */
        public void closeExportLog()
        {
          // A finished or never-started export needs no cancel, and its writer is left as is.
          if (exportCallback != null && exportCallback.connection != null && !exportCallback.finished)
          {
            GtObject msg = new GtObject();
            msg.addAttr(new GtAttr("server_name", new GtValue(getServiceProvider().getCurrentServer())));
            msg.addAttr(exportCallback.connection);
            try
            {
              getServiceProvider().sendMessage("networker/fileaccess_cancelasync", msg);
            }
            catch (Exception e)
            {
              GwtDialog.exceptionDialog(getServiceProvider(), e);
            }
            // Cleared before closing, so later calls return at the first check.
            exportCallback = null;
            // Closes the writer and nulls it, so further chunks from this export are dropped.
            if (exportWriter != null)
            {
              try { exportWriter.close();} catch (IOException e) {}
              try { exportWriter.close();} catch (IOException e) {}
              exportWriter = null;
            }
          }
        }


        /**
         * Handles button events only. Migrate closes the log fetches and continues in
         * MigrationAction, after a force question when the analysis failed. Close also cancels
         * both fetches, and the export button opens a save dialog.
         */
        @Override
        public void gtActionPerformed(GtActionEvent e)
        {
          // Events from other components are ignored.
          if (e.getSource() instanceof ButtonGtOrnamentDisplay)
          {
            // Migrate is enabled only after a reply, so a status is present here.
            if (e.getCommand().equals(GwtDialog.MIGRATE_BUTTON))
            {
              // Read before the fetches close, because the status field belongs to this dialog.
              String val = dialog.getPanel().getStringValue("policy migration analyze status");
              // Both background fetches are canceled before the dialog is disposed.
              closeAnalyzeLog();
              closeExportLog();
              
              // "Failed" is matched without case, so the "failed" text set above matches it.
              if ((val != null) && (val.equalsIgnoreCase("Failed")))
              {
                 Object args[] = new Object[] { policyName };
                 String message = MessageFormat.format(
                    I18N.JI18N(157310,"Migration Readiness Check failed for the policy {0}. Do you still want to force migration?"), args);

                 // Any answer other than Yes leaves the analyze dialog open and migrates nothing.
                 String question = GwtDialog.questionDialog(getServiceProvider(), message);
                 if (!question.equals(GwtDialog.YES_BUTTON))
                 {
                   return;
                 }
                 // Disposed before MigrationAction opens its own results dialog.
                 dialog.dispose();
                 
                 NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
                 // The MigrationAction registered for policy nodes is used, not a new one, so it
                 // shares the selection manager and service provider.
                 MigrationAction action = (MigrationAction) node.getRootNode()
                 .getNodeActionForNode(ProtectionNWPolicyNode.class, MigrationAction.class);
                 // "MigrateAnalyzeForce" makes MigrationAction send "force_migrate" without asking
                 // again.
                 action.actionPerformed(new ActionEvent(e.getSource(), e.getID(), "MigrateAnalyzeForce"));
              }               
              else
              {
                 // A passed analysis continues straight to migration.
                 dialog.dispose();
                 NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
                 MigrationAction action = (MigrationAction) node.getRootNode()
                 .getNodeActionForNode(ProtectionNWPolicyNode.class, MigrationAction.class);
                 // The command is "Migrate" and the source is a button, not a JMenuItem.
                 // MigrationAction therefore sends "analyze_migrate" without its confirmation
                 // question.
                 action.actionPerformed(new ActionEvent(e.getSource(), e.getID(), "Migrate"));
              }
             }
             else if (e.getCommand().equals(GwtDialog.CLOSE_BUTTON))
             {
              // Closing cancels both fetches, so the server stops sending data to a closed dialog.
              closeAnalyzeLog();
              closeExportLog();
             }   
        
            // Checked for every button event, apart from the Migrate and Close chain above.
            if (e.getName().equals("policy migration analyze export"))
            {
              // Read-only while the chooser is open, so a second export cannot be started.
              enabledisableButton("policy migration analyze export", true);
              try
              {
                // A save chooser that asks before overwriting an existing file.
                JFileChooser chooser = new JFileChooser()
                {
                  @Override
                  public void approveSelection()
                  {
                    File f = getSelectedFile();
                    // Only for an existing file in a save dialog; new files are approved at once.
                    if (f.exists() && getDialogType() == SAVE_DIALOG)
                    {
                      int result = JOptionPane.showConfirmDialog(this, I18N.JI18N(96086,
                              "The file exists, overwrite?"), I18N.JI18N(96087,
                              "Existing file"), JOptionPane.YES_NO_CANCEL_OPTION);

                      // Yes approves and Cancel closes the chooser. No or closing the question
                      // keeps the chooser open for another name.
                      switch (result)
                      {
                      case JOptionPane.YES_OPTION:
                        super.approveSelection();
                        return;
                      case JOptionPane.CANCEL_OPTION:
                        cancelSelection();
                        return;
                      case JOptionPane.CLOSED_OPTION:
                        return;
                      case JOptionPane.NO_OPTION:
                        return;
                      }
                    }
                    super.approveSelection();
                  }
                };

                // The service provider is cast to ModalDialogHack to get the parent window, so the
                // chooser is modal over the console.
                Component parent = ((GwtDialog.ModalDialogHack)getServiceProvider())
                                             .getParentWindow();
                // showSaveDialog blocks until the chooser closes.
                int retVal = chooser.showSaveDialog(parent);
                // Only an approved choice starts the export. Cancel re-enables the button at once,
                // since no fetch will re-enable it.
                if (retVal == JFileChooser.APPROVE_OPTION)
                {
                  exportLogFile(chooser.getSelectedFile(), result, getServiceProvider());
                }
                else
                {
                  // The button is re-enabled only on this non-approved path; the fetch callbacks
                  // handle the approved one.
                  enabledisableButton("policy migration analyze export", false);
                }
              }
              catch (Exception ex)
              {
                // Any error in the chooser re-enables export before the error is shown.
                enabledisableButton("policy migration analyze export", false);
                GwtDialog.exceptionDialog(getServiceProvider(), ex);
              }
            }
          }
         }
       }

    // Policy migration action: runs the migrate and force-migrate requests, shows the results
    // dialog, opens and closes the migration log, and exports that log to a file.
    public static class MigrationAction extends BasicAction implements GtActionListener {
        /**
         * Created by each menu or "Migrate"/"MigrateAnalyzeForce" run. "MigrateForce" reuses it,
         * so that path needs an earlier run.
         */
        private GwtDialog dialog = null;
        LogReaderCallback callback;
        LogExportCallback exportCallback;
        Writer            exportWriter = null;
        GtObjectList      result = null;

        public MigrationAction()
        {

            // "Migrate" entry, weight 20, after "Analyze" in the "Policy Migration" submenu.
            super( I18N.JI18N( 134199, "Migrate" ), null, null, null,
                   new MenuLocation( 60L, 10L, new NamedMenuLocation( I18N.JI18N(-1, "Policy Migration" ), 10L, 20L )));
        }


        /**
         * Handles three commands. "MigrateForce" reuses the current dialog and policy. "migrate"
         * from a menu item asks first and sends "migrate"; from elsewhere it sends
         * "analyze_migrate". "MigrateAnalyzeForce" opens a dialog and sends "force_migrate". All
         * paths share the reply handling at the end.
         */
        @Override
        public void performAction(ActionEvent e) throws RuntimeException, Error, BasicAction.UnsupportedSelectionException {
            // Reset on each call. Only a confirmed menu migration sets it, and only that case
            // offers a forced retry after failure.
            menuMigrate = false;
            // Compared without case. This path opens no dialog and reuses policyName from the call
            // that set it.
            if(e.getActionCommand().equalsIgnoreCase("MigrateForce")) {
                // Export and Close are read-only until the reply is handled below.
                enabledisableButton("policy migration migrate export", true);
                enabledisableButton( GwtDialog.CLOSE_BUTTON, true);
                try {
                    GtObject query = new GtObject();
                    query.addAttr( new GtAttr( "server_name", new GtValue(getServiceProvider().getCurrentServer())));
                    query.addAttr( new GtAttr( "policy_name", new GtValue(policyName)));
                    query.addAttr( new GtAttr( "policy_action", new GtValue("force_migrate")));
                    // The reply replaces result, so openMigrateLog and export read the forced
                    // run's log.
                    result = getServiceProvider().sendMessage("networker/vbaupgrade", query, "networker/vbaupgrade");
                } catch (Exception ex) {
                    GwtDialog.exceptionDialog(getServiceProvider(), ex);
                }
            } else {
                // Same policy resolution as MigrationReadinessAction.performAction: the node's
                // name or the first selected name.
                NetWorkerResourceNode node = (NetWorkerResourceNode)getSelection();
                if (node.getNameSelected() == null) {
                    policyName = node.getNodeName();
                } else {
                    GtAttr[] attrs =  node.getNameSelected();
                    policyName = attrs[0].getValueList().get(0).getStringValue();
                }
                // The dialog layout is the "policy_migration_migrate" entry.
                GtObject meta = Util.getGuiMetaObject(ProtectionNWPolicyFolder.class, "/oily/nwadmin/meta", "policy_migration_migrate");
                // Close is both the only button and the cancel button.
                String[] migrateButtons = new String[1];
                migrateButtons[0] = GwtDialog.CLOSE_BUTTON;
                String[] closeButton = new String[1];
                closeButton[0] = GwtDialog.CLOSE_BUTTON;
                dialog = new GwtDialog(getServiceProvider(), I18N.JI18N(157312, "Migrate Operation Results"), false, null, migrateButtons, closeButton, null,
                                       GwtDialog.CLOSE_BUTTON, this, meta, getDialogInstance(), null, null, false, true, null, null);
                dialog.setSize(new Dimension(600, 400));
                // Read-only until the reply arrives.
                enabledisableButton("policy migration migrate export", true);
                enabledisableButton(GwtDialog.CLOSE_BUTTON, true);
                GtObject query = new GtObject();
                query.addAttr( new GtAttr( "server_name", new GtValue(getServiceProvider().getCurrentServer())));
                query.addAttr( new GtAttr( "policy_name", new GtValue(policyName)));
                // Matches "Migrate" from the analyze dialog too, since the check ignores case.
                if(e.getActionCommand().equalsIgnoreCase("migrate")) {
                    // Only a menu item counts as a user-started migration that needs a
                    // confirmation.
                    if(e.getSource() instanceof JMenuItem) {
                        menuMigrate = true;
                        Object[] arguments = {policyName};
                        String message = MessageFormat.format( I18N.JI18N(157311, "Are you sure you want to migrate Policy {0}?"), arguments );
                        // Declining returns before the dialog is shown, so it is never displayed.
                        if (! GwtDialog.questionDialog(getServiceProvider(), message).equals( GwtDialog.YES_BUTTON))
                            return;
                        // The menu path sends plain "migrate".
                        query.addAttr( new GtAttr( "policy_action", new GtValue("migrate")));
                    } else {
                        // Coming from the analyze dialog, the request is "analyze_migrate".
                        query.addAttr( new GtAttr( "policy_action", new GtValue("analyze_migrate")));
                    }
                    // Shown before the request, so the user sees the dialog while waiting.
                    dialog.show();
                    try {
                        result = getServiceProvider().sendMessage("networker/vbaupgrade", query, "networker/vbaupgrade");
                    } catch (Exception ex) {
                        GwtDialog.exceptionDialog(getServiceProvider(), ex);
                    }
                } else if (e.getActionCommand().equalsIgnoreCase("MigrateAnalyzeForce")) {
                    // Analyze dialog force path: a new dialog, then "force_migrate".
                    dialog.show();
                    try {
                        query.addAttr( new GtAttr( "policy_action", new GtValue("force_migrate")));
                        result = getServiceProvider().sendMessage("networker/vbaupgrade", query, "networker/vbaupgrade");
                    } catch (Exception ex) {
                        GwtDialog.exceptionDialog(getServiceProvider(), ex);
                    }
                }
            }

            // A reply with a first object enables Close and shows status, duration, and the log or
            // a force offer.
            if( result != null && result.get(0) != null) {
                // Export stays read-only here; the log reader enables it once text arrives.
                enabledisableButton( GwtDialog.CLOSE_BUTTON, false);
                // A missing "completion status" is shown as "failed".
                GtValue val  = result.get(0).getAttrList().getSingleValueForAttr("completion status");
                if (val == null)
                    dialog.getPanel().setValueForAttrInPanel("policy migration migrate status", new GtValue("failed"));
                else
                    dialog.getPanel().setValueForAttrInPanel("policy migration migrate status", val);
                // The start time is the one written by getDialogInstance, so the duration is
                // measured from dialog creation.
                GtValue startTime = dialog.getPanel().getValue("policy migration migrate starttime");
                if (startTime != null) {
                    long start    = startTime.getTimeValue();
                    long end      = System.currentTimeMillis()/1000;
                    long duration = end - start;
                    dialog.getPanel().setValueForAttrInPanel("policy migration migrate duration", new GtValue(new DurationFormatter().format(duration)));
                }
                // Read back from the panel, so a missing status gives "failed".
                String result = dialog.getPanel().getStringValue("policy migration migrate status");
                // Only a failed menu-started migration offers a forced retry. Declining opens the
                // log; accepting re-enters the registered MigrationAction with "MigrateForce".
                if("Failed".equalsIgnoreCase(result) && menuMigrate) {
                    Object[]args = {policyName};
                    String message =  MessageFormat.format( I18N.JI18N(157310, "Migration Readiness Check failed for the policy {0}. Do you still want to force migration?"), args );
                    if (! GwtDialog.questionDialog(getServiceProvider(), message).equals( GwtDialog.YES_BUTTON))
                        openMigrateLog();
                    else {
                        NetWorkerResourceNode node = (NetWorkerResourceNode)getSelection();
                        // The registered instance is fetched. When it is this object,
                        // "MigrateForce" reuses this dialog and policy name.
                        MigrationAction action = (MigrationAction)node.getRootNode().getNodeActionForNode(ProtectionNWPolicyNode.class, MigrationAction.class);
                        // A re-entrant call: the forced run goes through the same reply handling,
                        // with menuMigrate reset to false.
                        action.actionPerformed(new ActionEvent(e.getSource(), e.getID(), "MigrateForce"));
                    }
                } else
                    openMigrateLog();
            } else {
                // No reply: only Close is enabled and "failed" is shown.
                enabledisableButton( GwtDialog.CLOSE_BUTTON, false);
                dialog.getPanel().setValueForAttrInPanel("policy migration migrate status", new GtValue("failed"));
            }
        }


        /**
         * Fetches the job log named in result in the background, as "root", into a new
         * LogReaderCallback. It returns when the reply names no log.
         */
        public void openMigrateLog() {
            GtObject openQuery = new GtObject();

            // result must hold a reply with a first object; the caller checks that.
            GtValue log = result.get(0).getAttrList().getSingleValueForAttr("job log file");
            if (log == null)
                return;

            openQuery.addAttr(new GtAttr("server_name", new GtValue(getServiceProvider().getCurrentServer())));
            openQuery.addAttr(new GtAttr("filename", log));
            openQuery.addAttr(new GtAttr("poll_auth_user", new GtValue("root")));

            try {
                // A new callback per call, so the text of an earlier run is not mixed in.
                callback = new LogReaderCallback();
                GtArrayList<String> types = new GtArrayList();
                types.add("networker/fileaccess_read");
                types.add("connection");
                getServiceProvider().sendMessageAsync("networker/fileaccess_fetchasync", openQuery, types, callback);
            } catch (Exception e) {
                GwtDialog.exceptionDialog(getServiceProvider(), e);
            }

        }

        /**
         * Same chunk handling as the analyze reader, but it writes to "policy migration migrate
         * log" and re-enables the migrate export button.
         */
        private class LogReaderCallback implements ServiceProvider.GtMessageCallback {
            /**
             * Capacity equals the character limit kept in the view.
             */
            StringBuilder logFileContents = new StringBuilder(CHUNK_SIZE);
            GtAttr connection;
            boolean finished = false;

            /**
             * Called per response. Errors are shown and end only that response.
             */
            public void response(GtMessageResponse response) {
                if(response.errorObject != null) {
                    try {
                        Util.errorObjectToException(response.errorObject);
                    } catch (Exception e) {
                        GwtDialog.exceptionDialog(getServiceProvider(), e);
                    }
                    return;
                } 
                if (response.responseData != null && response.responseData.size() > 0) {
                    GtObject     obj = response.responseData.objectAt(0);
                    GtValue      val = obj.getAttrList().getSingleValueForAttr("networker/fileaccess_read");
                    if (val != null) {
                        String valStr = val.getStringValue();
                        if (logFileContents.length() == 0)
                            logFileContents.append(val.getStringValue());
                        else if (logFileContents.length() + valStr.length() > CHUNK_SIZE) {
                            // Characters to drop from the front of the joined text. For example,
                            // 100,000 stored plus 500 new drops 500, keeping the newest 100,000
                            // behind the banner.
                            final int len = logFileContents.length() + valStr.length() - CHUNK_SIZE;
                            final String tmp1 = logFileContents + valStr;
                            final String tmp2 = tmp1.substring(len);
                            logFileContents.replace(0,logFileContents.length(), "The contents of this log may have been truncated to fit this page.  Please click on the 'Export Log File' button to export the entire file.\n\n");
                            logFileContents.append(tmp2);
                        }
                        else
                            logFileContents.append(valStr);
                        // The whole buffer is pushed to the panel after each chunk.
                        if (logFileContents.length() > 0) {
                            dialog.getPanel().setValueForAttrInPanel("policy migration migrate log", new GtValue(logFileContents.toString()));
                            enabledisableButton("policy migration migrate export", false);
                        }
                    } else {
                        // The first connection attribute is kept for closeMigrateLog.
                        if (connection == null)
                            connection = obj.getAttrList().getAttr("connection");
                    }
                }
            }

            /**
             * Marks the end, so closeMigrateLog sends no cancel.
             */
            public void finished() {
                finished = true;
            }
        }

        /**
         * Cancels a running log fetch on the server and clears callback. It returns at once when
         * there is no callback, no connection yet, or the fetch has finished.
         */
        public void closeMigrateLog() {
            // These three conditions mirror closeAnalyzeLog.
            if ((callback == null) || (callback.connection == null) || callback.finished)
                return;

            GtObject msg = new GtObject();
            msg.addAttr( new GtAttr( "server_name", new GtValue(getServiceProvider().getCurrentServer())));
            msg.addAttr(callback.connection);
            try {
                // The cancel request carries the server and the connection attribute.
                getServiceProvider().sendMessage("networker/fileaccess_cancelasync", msg);
            } catch (Exception e) {
                GwtDialog.exceptionDialog(getServiceProvider(), e);
            }
            // Cleared even if the cancel failed.
            callback = null;

        }

        /**
         * Fetches the same log in the background into file f. It returns when the reply names no
         * log file.
         */
        private void exportLogFile (File f, GtObjectList result, ServiceProvider provider)
        {
            GtObject exportOpenQuery = new GtObject();
            // result here is the parameter, the migrate reply passed by gtActionPerformed.
            GtValue log = result.get(0).getAttrList().getSingleValueForAttr("job log file");

            if (log == null)
                return;

            exportOpenQuery.addAttr(new GtAttr("server_name", new GtValue(provider.getCurrentServer())));
            exportOpenQuery.addAttr(new GtAttr("filename", log));
            exportOpenQuery.addAttr(new GtAttr("poll_auth_user", new GtValue("root")));
            // The file is opened before the fetch starts; a failed open leaves exportWriter unset
            // and chunks are skipped.
            exportCallback = new LogExportCallback(f);

            try {
                GtArrayList<String> types = new GtArrayList();
                types.add("networker/fileaccess_read");
                types.add("connection");
                // Same request shape as openMigrateLog, but chunks go to the file.
                provider.sendMessageAsync("networker/fileaccess_fetchasync", exportOpenQuery, types, exportCallback);
            } catch (Exception e) {
                GwtDialog.exceptionDialog(provider, e);
            }
        }

        /**
         * Writes the export fetch to the file chunk by chunk; its fields serve closeExportLog.
         */
        private class LogExportCallback implements ServiceProvider.GtMessageCallback {
            GtAttr connection;
            boolean finished = false;

            /**
             * Opens f in UTF-8 when it can be written or created; otherwise it shows the read-only
             * message and leaves no writer.
             */
            public LogExportCallback(File f) {
                try {
                    // canWrite is true for an existing writable file. createNewFile is true only
                    // when a new file was made, so an existing read-only file falls into the
                    // message branch.
                    if (f.canWrite() || f.createNewFile())
                        exportWriter = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
                    else {
                        Object[] arguments = {f.getName()};
                        // Only a message, with no exception, so the export silently writes
                        // nothing.
                        GwtDialog.messageDialog(getServiceProvider(),
                                                GstMessageFormat.format( I18N.JI18N( 157672, "Unable to export the file. {0} is read only." ), arguments));
                    }
                } catch (Exception e) {
                    GwtDialog.exceptionDialog(getServiceProvider(), e);
                }
            }

            /**
             * Called per response: writes chunks, or records the connection.
             */
            public void response(GtMessageResponse response) {
                if(response.errorObject != null) {
                    try {
                        Util.errorObjectToException(response.errorObject);
                    } catch (Exception e) {
                        GwtDialog.exceptionDialog(getServiceProvider(), e);
                    }
                    // On error export is re-enabled and the file closed, so another try can start.
                    enabledisableButton("policy migration migrate export", false);
                    if (exportWriter != null) {
                        try { exportWriter.close(); } catch (IOException ioe) {}
                        exportWriter = null;
                    }
                    return;
                } 
                // Only the first object of each response is read.
                if (response.responseData != null && response.responseData.size() > 0) {
                    GtObject      obj   = response.responseData.objectAt(0);
                    GtValue       val   = obj.getAttrList().getSingleValueForAttr("networker/fileaccess_read");
                    // Data is written only while a writer is open; other responses may carry the
                    // connection.
                    if ((val != null) && (exportWriter != null)) {
                        try {
                            // After each read chunk the writer is flushed, and export is enabled
                            // again in finally whether or not the write failed. The writer is
                            // closed when the fetch finishes.
                            exportWriter.write(val.toString());
                            exportWriter.flush();
                        } catch (Exception e) {
                            GwtDialog.exceptionDialog(getServiceProvider(), e);
                        } finally {
                            enabledisableButton("policy migration migrate export", false);
                        }
                    } else {
                        // The first connection attribute is kept for closeExportLog.
                        if (connection == null)
                            connection = obj.getAttrList().getAttr("connection");
                    }
                }
            }

            /**
             * Closes the writer at the end of the fetch; the field keeps its reference.
             */
            public void finished() {
                finished = true;
                if (exportWriter != null) {
                    try { exportWriter.close(); } catch (IOException ioe) {}
                }
            }
        }

        /**
         * Cancels an unfinished export on the server and closes its file. It returns at once when
         * nothing is running.
         */
        public void closeExportLog() {
            // The same three conditions as closeMigrateLog.
            if ((exportCallback == null) || (exportCallback.connection == null) || exportCallback.finished)
                return;

            GtObject msg = new GtObject();
            msg.addAttr(new GtAttr("server_name", new GtValue(getServiceProvider().getCurrentServer())));
            msg.addAttr(exportCallback.connection);
            try {
                // Failure to cancel is shown, but the local state is still cleared below.
                getServiceProvider().sendMessage("networker/fileaccess_cancelasync", msg);
            } catch (Exception e) {
                GwtDialog.exceptionDialog(getServiceProvider(), e);
            }
            // Cleared first, so later calls return at the guard.
            exportCallback = null;
            // The writer is closed and nulled, so late chunks are dropped.
            if (exportWriter != null) {
                try {
                    exportWriter.close();
                } catch (IOException ioe) {
                    // Don't report ioe. 
                }
                try {
                    exportWriter.close();
                } catch (IOException ioe) {
                    // Don't report ioe. 
                }
                exportWriter = null;
            }

        }


        /**
         * Name and start time in whole seconds. performAction subtracts that start from the
         * current time to get the duration.
         */
        private GtObject getDialogInstance()
        {

            GtObject obj = new GtObject();
            obj.addAttr(new GtAttr("policy migration migrate name", new GtValue(policyName)));
            // Seconds, to match getTimeValue when the duration is worked out.
            obj.addAttr(new GtAttr("policy migration migrate starttime", GtValue.createGtValueTime(System.currentTimeMillis()/1000)));
            return obj;

        }

        /**
         * "ro" makes the named button read-only, and an empty "flags" clears it. Nothing is sent
         * before a dialog exists.
         */
        private void enabledisableButton(final String button, final boolean disable) {

            GtAttrList changes = new GtAttrList();

            // true means disable.
            if(disable)
                changes.addAttr(new GtAttr("flags", new GtValue("ro")));
            else
                changes.addAttr(new GtAttr("flags"));
            // Null before the first dialog, for example on a "MigrateForce" without an earlier
            // run.
            if(dialog != null)
                dialog.updateMeta(new GtAttr(button, new GtValue(changes)));
        }

        /**
         * Handles only the export button of the migrate dialog; Close and other events pass
         * without action here.
         */
        @Override
        public void gtActionPerformed( GtActionEvent e )
        {
            // Both conditions must hold: a button, and the migrate export button by name.
            if(e.getSource() instanceof ButtonGtOrnamentDisplay && e.getName().equals("policy migration migrate export"))
            {
                // Read-only until the export starts or the chooser is dismissed.
                enabledisableButton("policy migration migrate export", true);
                try {
                    JFileChooser chooser = new JFileChooser() {
                            @Override
                            public void approveSelection() {
                                File f = getSelectedFile();
                                // Only existing files in save mode trigger the overwrite question.
                                if(f.exists() && getDialogType() == SAVE_DIALOG){
                                    int result = JOptionPane.showConfirmDialog(this, I18N.JI18N(96086,"The file exists, overwrite?"), 
                                                                               I18N.JI18N(96087,"Existing file"), JOptionPane.YES_NO_CANCEL_OPTION);
                                    // Closing the question or No keeps the chooser open; Yes
                                    // approves; Cancel closes the chooser. Other values fall
                                    // through to approval.
                                    switch(result){
                                    case JOptionPane.CLOSED_OPTION:
                                        return;
                                    case JOptionPane.YES_OPTION:
                                        super.approveSelection();
                                        return;
                                    case JOptionPane.NO_OPTION:
                                        return;
                                    case JOptionPane.CANCEL_OPTION:
                                        cancelSelection();
                                        return;
                                    default:
                                    }
                                }
                                super.approveSelection();
                            }
                        };                    
                    // Parent window from the service provider, so the chooser is modal over the
                    // console window.
                    Component parent = ((GwtDialog.ModalDialogHack)getServiceProvider()).getParentWindow();
                    int retVal = chooser.showSaveDialog(parent);
                    // Approval starts the export with the migrate reply; otherwise the button is
                    // re-enabled at once.
                    if (retVal == JFileChooser.APPROVE_OPTION) 
                        exportLogFile(chooser.getSelectedFile(), result, getServiceProvider());                            
                    else
                        enabledisableButton("policy migration migrate export", false);
                } catch (Exception ex) {
                    enabledisableButton("policy migration migrate export", false);
                    GwtDialog.exceptionDialog(getServiceProvider(), ex);
                }
            }
        }

        /**
         * The policy for the current dialog, set by the menu and analyze paths and reused by
         * "MigrateForce".
         */
        private String policyName;
        /**
         * Character limit for the migrate log view.
         */
        private static int CHUNK_SIZE  = 100000;
        /**
         * True only for a confirmed menu migration; it enables the force offer after failure.
         */
        private boolean menuMigrate = false;

    }

    /*
    ---------------------------------------------------------------------------
        Policy Workflow Actions
    ---------------------------------------------------------------------------
    */

    /**
     * Actions that shows the PolicyActionWizard to Insert a Workflow Action.
     */
    public static class PolicyActionInsertAction extends PolicyActionNewAction {

        /**
         * "Insert Before" sits between New (10, 10) and Properties (10, 20), both in the File menu
         * and in the popup.
         */
        public PolicyActionInsertAction() {
            super(I18N.JI18N(138957, "Insert Before"), null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE, 10L, 11L), null, new MenuLocation(10L, 11L));
        }

        /**
         * Opens the wizard in INSERT mode for the workflow and the selected action that
         * getActionsForAction set. Errors are shown in a dialog.
         */
        @Override
        public void performAction(ActionEvent e) throws BasicAction.UnsupportedSelectionException {
            try {
                NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
                // The policy name comes from the setter, not from the selection.
                DataProtectionPolicy policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), getPolicyName());
                // previousActionName is the action the new one is inserted before; this action is
                // the wizard callback for wizardClosed.
                new PolicyActionWizard(node, policy, PolicyActionWizard.WIZARD_TYPE.INSERT, actionSequenceName, previousActionName, null, this);
            } catch (Exception ex) {
                GwtDialog.exceptionDialog(getServiceProvider(), ex);
            }
        }
    }

    /**
     * Creates a new selection (protection group) for a policy.
     */
    /*
    ---------------------------------------------------------------------------
        Protection Group menu bar actions that are inherited from
        Resource menu
    ---------------------------------------------------------------------------
    */
    public static class PolicySelectionNewAction extends RapResourceNewAction {

        /**
         * Set by handleSelectionChanged and kept for this action.
         */
        String policyName;

        public void setPolicyName(String policyName) {
            this.policyName = policyName;
        }

        /**
         * Opens the resource editor to create a new protection group, using the shared selection
         * node as editor owner.
         */
        @Override
        public void performAction(ActionEvent e) {
            try {
                // node is the inherited field, replaced with the selection node for this server's
                // service provider.
                node = ProtectionNWSelectionNode.getNode(getServiceProvider());
                // Loads the node's meta first, because the editor needs it.
                node.getDetailsMetaInfo();
                setNode(node);
                // A null argument starts the editor without an existing resource.
                launchResourceEditor(null);
            } catch (Exception ex) {
                GwtDialog.exceptionDialog(getServiceProvider(), ex);
            }
        }
    }

    /**
     * Shows the properties of the selected selection (protection group).
     */
    /*
    ---------------------------------------------------------------------------
        Policy Selection menu bar actions that are not inherited from other Resource menus.
    ---------------------------------------------------------------------------
    */


    /**
     * Pops up a Resource Properties dialog with the selected
     * policy selection.
     */
    public static class PolicySelectionPropertiesAction extends RapResourcePropertiesAction {

        /**
         * The selected group rows, given by handleSelectionChanged or the map popup.
         */
        GtAttr selection;

        /**
         * Called before performAction; the attribute's values are the selected rows.
         */
        public void setSelection(GtAttr selection) {
            this.selection = selection;
        }

        /**
         * Opens properties for exactly one selected group. No selection does nothing, and several
         * rows throw UnsupportedSelectionException.
         */
        @Override
        public void performAction(ActionEvent e) throws BasicAction.UnsupportedSelectionException {
            // A map popup for a group not found on the server gives an attribute with no values,
            // which ends here.
            if ((selection == null) || (selection.getValueList() == null)) {
                return;
            }
            // A two-row selection is refused with the multi-edit hint.
            if (selection.getValueList().size() > 1) {
                throw new BasicAction.UnsupportedSelectionException(I18N.JI18N(84674, "Properties is not supported for multiple rows. Please select a single row and try again, or use the multi-edit feature."));
            }
            try {
                // The editor runs on the shared selection node, not on this policy node.
                node = ProtectionNWSelectionNode.getNode(getServiceProvider());
                // Points the selection node at the chosen row before the editor opens.
                node.identifySelectedResource(selection);
                node.getDetailsMetaInfo();
                // Opens with the resource identified above.
                launchResourceEditor();
            } catch (Exception ex) {
                GwtDialog.exceptionDialog(getServiceProvider(), ex);
            }
        }
    }

    /**
     * Deletes the selected selection (protection group).
     * Deletes the selected policy selection.
     */
    public static class PolicySelectionDeleteAction extends RapResourceDeleteAction {

        /**
         * The rows to delete, set by handleSelectionChanged or the map popup.
         */
        GtAttr selection;

        public void setSelection(GtAttr selection) {
            this.selection = selection;
        }

        /**
         * Deletes the given groups through the shared selection node and its inherited delete.
         */
        @Override
        public void performAction(ActionEvent e) throws BasicAction.UnsupportedSelectionException {
            // The selection node for this server, found through the service provider.
            NetWorkerResourceNode node = ProtectionNWSelectionNode.getNode(getServiceProvider());
            node.identifySelectedResource(selection);
            // The superclass delete works on whatever identifySelectedResource selected.
            delete(node);
        }
    }

    /**
     * Map display actions: zoom in, zoom out, zoom area, fit content,
     * fit width, reset and overview.
     */
    public static class PolicyMappingZoomInAction extends BasicAction {

        /**
         * View menu (60, 30) and popup (40, 40). It sends "zoom" = "zoom_in" to the map panel.
         */
        public PolicyMappingZoomInAction() {
            super(I18N.JI18N(67478, "Zoom In"), null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 60L, 30L), null, new MenuLocation(40L, 40L));
        }

        @Override
        public void performAction(ActionEvent event) {
            NavigationNode node = getSelection();
            // Goes through the map hint helper without overview mode.
            updateMeta(node, "zoom", new GtValue("zoom_in"), false);
        }

        public KeyStroke getAccelerator() {

            // Ctrl with the plus key.
            return KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, InputEvent.CTRL_DOWN_MASK);
        }
    }

    /**
     * Zoom out, View (60, 40), popup (40, 50).
     */
    public static class PolicyMappingZoomOutAction extends BasicAction {

        public PolicyMappingZoomOutAction() {
            // Placed right after Zoom In in both menus.
            super(I18N.JI18N(67479, "Zoom Out"), null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 60L, 40L), null, new MenuLocation(40L, 50L));
        }

        @Override
        public void performAction(ActionEvent event) {
            NavigationNode node = getSelection();
            // Sends "zoom" = "zoom_out".
            updateMeta(node, "zoom", new GtValue("zoom_out"), false);
        }

        public KeyStroke getAccelerator() {

            // Ctrl with the minus key.
            return KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, InputEvent.CTRL_DOWN_MASK);
        }
    }

    /**
     * Lets the user pick an area on the map to zoom to.
     */
    public static class PolicyMappingZoomAreaAction extends BasicAction {

        public PolicyMappingZoomAreaAction() {
            // View (60, 50), popup (40, 60).
            super(I18N.JI18N(67480, "Zoom Area"), null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 60L, 50L), null, new MenuLocation(40L, 60L));
        }

        @Override
        public void performAction(ActionEvent event) {
            NavigationNode node = getSelection();
            // Sends "zoom_area" = true; the map panel then waits for the area choice.
            updateMeta(node, "zoom_area", new GtValue(true), false);
        }
    }

    /**
     * The registered details action classes. handleSelectionChanged, handleMapEvents and
     * getMapActions fetch their instances through getDetailsActionForNode with these classes.
     */
    @Override
    public Class[] getDetailsActionClasses() {
        // 23 entries, filled in slots 0 to 22; adding a class needs a bigger array.
        Class[] classes = new Class[23];
        classes[0] = PolicyActionSequenceNewAction.class;
        classes[1] = PolicyActionSequencePropertiesAction.class;
        classes[2] = PolicyActionSequenceDeleteAction.class;
        classes[3] = PolicyActionSequenceCopyAction.class;
        classes[4] = PolicyActionNewAction.class;
        classes[5] = PolicyActionInsertAction.class;
        classes[6] = PolicyActionPropertiesAction.class;
        classes[7] = PolicyActionDeleteAction.class;
        classes[8] = PolicyActionCopyAction.class;
        classes[9] = PolicySelectionNewAction.class;
        classes[10] = PolicySelectionPropertiesAction.class;
        classes[11] = PolicySelectionDeleteAction.class;
        classes[12] = PolicyNodeEditColumnAction.class;
        classes[13] = ProtectionUtil.StartActionSequence.class;
        classes[14] = PolicyMappingZoomInAction.class;
        classes[15] = PolicyMappingZoomOutAction.class;
        classes[16] = PolicyMappingZoomAreaAction.class;
        classes[17] = PolicyMappingFitContentAction.class;
        classes[18] = PolicyMappingFitContentWidthAction.class;
        classes[19] = PolicyMappingResetAction.class;
        classes[20] = PolicyMappingOverviewAction.class;
        classes[21] = PolicyActionEditPoolAction.class;
        // Refresh is listed too, so every tab can enable it.
        classes[22] = NavigationNode.NodeRefreshAction.class;
        return classes;
    }

    /**
     * Lists the node actions to enable. Properties, new workflow, copy, delete, choose columns and
     * refresh are always listed. The migration pair is added only when NetWorkerUtil.isNW91 and
     * isVBANonGsanPolicy are both true, and exactly one of Enable or Disable is added.
     */
    @Override
    public BasicAction[] nodeActionsToEnable() {
        List<BasicAction> actionList = new ArrayList<BasicAction>();
        // Every entry is the instance registered for this node class, so enableNodeActions can
        // match it by reference.
        actionList.add(getRootNode().getNodeActionForNode(this.getClass(), PolicyModifyProperties.class));
        // The node menu uses the variant that takes the policy name from the selected node.
        BasicAction newASAction = getRootNode().getNodeActionForNode(this.getClass(), PolicyActionSequenceNewActionFromNode.class);
        actionList.add(newASAction);
        BasicAction copyPolicyAction = getRootNode().getNodeActionForNode(this.getClass(), PolicyCopyProperties.class);
        actionList.add(copyPolicyAction);
        actionList.add(getRootNode().getNodeActionForNode(this.getClass(), RapResourceDeleteAction.RapResourceDeleteActionFromParent.class));
        actionList.add(getRootNode().getNodeActionForNode(this.getClass(), TableGtAttrDisplay.ChooseColumnsAction.class));
        actionList.add(getRootNode().getNodeActionForNode(this.getClass(), NavigationNode.NodeRefreshAction.class));
        // Version check first, so the policy check is not asked of older servers.
        if (NetWorkerUtil.isNW91(getServiceProvider())) {
            // A policy that fails this check gets no migration entries, and enableNodeActions
            // disables them.
            boolean isEnable = ProtectionUtil.isVBANonGsanPolicy(getServiceProvider(), getNodeName());
            if (isEnable) {
                actionList.add(getRootNode().getNodeActionForNode(this.getClass(), MigrationReadinessAction.class));
                actionList.add(getRootNode().getNodeActionForNode(this.getClass(), MigrationAction.class));
            }
        }
        // The same name key that the visual actions store under.
        String policyName = getNodeName();
        // Status true gives Disable; false or no entry gives Enable.
        if (!EnableWorkflowVisual.policyVisualStatus.isEmpty() && policyName != null && EnableWorkflowVisual.policyVisualStatus.get(policyName) != null) {
            if (EnableWorkflowVisual.policyVisualStatus.get(policyName)) {
                actionList.add(getRootNode().getNodeActionForNode(this.getClass(), DisableWorkflowVisual.class));
            } else {
                actionList.add(getRootNode().getNodeActionForNode(this.getClass(), EnableWorkflowVisual.class));
            }
        } else {
            actionList.add(getRootNode().getNodeActionForNode(this.getClass(), EnableWorkflowVisual.class));
        }
        // Sized to the list, which holds 7 to 9 entries.
        BasicAction[] actions = new BasicAction[actionList.size()];
        return actionList.toArray(actions);
    }

    @Override
    public BasicAction[] detailsActionsToEnable() {
        // Details actions are switched by handleSelectionChanged, so none are listed here.
        return null;
    }

    /**
     * The properties action to run on a double-click: workflows, actions or groups, according to
     * the active tab. Other tabs give null.
     */
    public Class getDefaultDetailsActionClass() {
        if (tabSelected.equals(NetWorkerConstants.GTV_TAB_ACTION_SEQUENCES_NAME)) {
            return PolicyActionSequencePropertiesAction.class;
        } else if (tabSelected.equals(NetWorkerConstants.GTV_TAB_ACTION_NAME)) {
            return PolicyActionPropertiesAction.class;
        } else if (tabSelected.equals(NetWorkerConstants.GTV_TAB_PROTECTION_GROUPS_NAME)) {
            return PolicySelectionPropertiesAction.class;
        } else {
            // Any other tab name gives no default action.
            return null;
        }

    }

    /**
     * Prepares the "Edit Column" menu entry for a right-clicked column when several rows are
     * selected. Key columns and read-only columns leave it disabled. Otherwise it is enabled and
     * labeled "Edit" plus the column's display name.
     */
    @Override
    public void contextMenuFiringForMultiSelect(String columnName) {
        // The registered edit column instance, cast through Object to the nested class.
        PolicyNodeEditColumnAction editColumn = (PolicyNodeEditColumnAction) (Object) getRootNode().getDetailsActionForNode(this.getClass(), PolicyNodeEditColumnAction.class);
        // Without a registered instance there is no menu entry to prepare.
        if (editColumn == null) {
            return;
        }
        // Disabled and generically labeled first, so every early return below leaves a disabled
        // "Edit Column".
        editColumn.setEnabled(false);
        editColumn.setColumn(columnName);
        // Resets the label left over from the last column.
        editColumn.putValue(Action.NAME, I18N.JI18N(102276, "Edit Column"));
        GtObject dialogMeta = null;
        // Workflows tab: everything but name and groups is checked against the workflow properties
        // meta.
        if (tabSelected.equals(NetWorkerConstants.GTV_TAB_ACTION_SEQUENCES_NAME)) {
            // Names and group links cannot be set on many workflows at once.
            if (columnName.equals("workflowName") || columnName.equals("workflowGroups")) {
                return;
            }
            // The same meta that PolicyNodeEditColumnAction.performAction loads for a workflow
            // edit.
            dialogMeta = Util.getGuiMetaObject(ProtectionNWPolicyFolder.class, "/oily/nwadmin/meta", "policy_workflow_properties");
        } else if (tabSelected.equals(NetWorkerConstants.GTV_TAB_ACTION_NAME)) {
            // Columns that identify or schedule an action are not edited in bulk: its workflow,
            // name, type, backup subtype, driver, schedule and overrides.
            if (columnName.equals("actions workflow") || columnName.equals("actionName") || columnName.equals("actionType") || columnName.equals("abBackupSubtype") || columnName.equals("actionDrivenBy") || columnName.equals("schedule_activity_display") || columnName.equals("actionSchedulePeriod") || columnName.equals("actionScheduleOverride")) {
                return;
            }
            dialogMeta = Util.getGuiMetaObject(ProtectionNWPolicyFolder.class, "/oily/nwadmin/meta", "policy_action_wizard");
        } else {
            return;
        }

        // A column with no entry in the meta stays disabled.
        GtAttr colMeta = findControl("attr_desc", dialogMeta.getAttrList(), columnName);
        if (colMeta == null) {
            return;
        }
        // The column's own settings: flags and display name.
        GtAttrList al = colMeta.getValueList().valueAt(0).getAttrListValue();
        GtValueList vl = al.getValueListForAttr("flags");
        boolean readOnly = false;
        // Any "ro" flag makes the column read-only.
        if (vl != null) {
            for (int i = 0; i < vl.size(); i++) {
                if (vl.valueAt(i).getStringValue().equals("ro")) {
                    readOnly = true;
                    break;
                }
            }
        }
        // A missing "display_name" falls back to the column key.
        GtValue val = al.getSingleValueForAttr("display_name");
        String displayName = columnName;
        if (val != null) {
            displayName = val.getStringValue();
        }
        // Enabled only for editable columns.
        editColumn.setEnabled(!readOnly);
        // The policy name is given here, since the action is shared and runs later.
        editColumn.setPolicyName(getNodeName());
        // true sends the edit to workflows, false to actions.
        editColumn.setType(tabSelected.equals(NetWorkerConstants.GTV_TAB_ACTION_SEQUENCES_NAME) ? true : false);
        Object[] arguments = {I18N.JI18N(16618, "Edit"), displayName};
        // For example, a "Retention" column gives the label "Edit Retention".
        editColumn.putValue(Action.NAME, GstMessageFormat.format(I18N.JI18N(95341, "{0} {1}"), arguments));
    }

  /**
   * A RapResourceEditColumnAction subclass that is used to build dialogs for editing
   * cells in policy workflow and policy action tables.
     * Edit column action that saves the edited values to the selected
     * policy workflows or to the selected workflow actions.
     */
  public static class PolicyNodeEditColumnAction extends RapResourceNode.RapResourceEditColumnAction implements GtActionListener {

        /**
         * true edits workflows from "policyWorkflows", false edits actions from "workflowActions".
         * It chooses the meta, the source row and the commit path.
         */
        public boolean isWorkflow = false;
        /**
         * The edit dialog; gtActionPerformed disposes it after a successful commit.
         */
        GwtDialog dialog = null;
        /**
         * The storage node domain built for the "abDestinationStorageNode" column.
         */
        private GtAttr storageNodes;
        /**
         * Display names matching the storage node domain entries.
         */
        private GtAttr storageNodesDisplay;
        /**
         * The policy whose rows are edited; commitEdit loads it by this name.
         */
        private String policyName;

        /**
         * Cancel is written into the static canButton array, which performAction passes as the
         * cancel button list.
         */
        public PolicyNodeEditColumnAction() {
            canButton[0] = GwtDialog.CANCEL_BUTTON;
        }
    // The only actions that allow editing of the retention period
    private static HashSet<String> supportsRetention;
    // The only actions that allow editing of the Storage Node
    private static HashSet<String> supportsStorageNode;
    // The only actions that allow editing of the Pool
    private static HashSet<String> supportsPool;
    // The only actions that allow editing of the DD Retention Lock
    private static HashSet<String> supportsDDRetentionLock;
        static {
            // actionType values that may have their retention period edited; every selected row is
            // checked.
            supportsRetention = new HashSet<String>();
            supportsRetention.add("backup");
            supportsRetention.add("clone");
            supportsRetention.add("server backup");
            supportsRetention.add("VBA checkpoint backup");

            // Types whose storage node can be set. Backups are further split into vmware and
            // other.
            supportsStorageNode = new HashSet<String>();
            supportsStorageNode.add("backup");
            supportsStorageNode.add("clone");
            supportsStorageNode.add("server backup");

            // Types whose destination pool can be set.
            supportsPool = new HashSet<String>();
            supportsPool.add("backup");
            supportsPool.add("clone");
            supportsPool.add("server backup");
            supportsPool.add("VBA checkpoint backup");

            // Types for the three DD retention lock columns.
            supportsDDRetentionLock = new HashSet<String>();
            supportsDDRetentionLock.add("backup");
            supportsDDRetentionLock.add("clone");
        }
        /**
         * Static and shared by all instances; the constructor fills slot 0.
         */
        public static String[] canButton = new String[1];
        /**
         * true means workflow editing.
         */
        public void setType(boolean isWorkflow) {
            this.isWorkflow = isWorkflow;
        }

        /**
         * Set by contextMenuFiringForMultiSelect before the action runs.
         */
        public void setPolicyName(String policyName) {
            this.policyName = policyName;
        }

        public String getPolicyName() {
            return policyName;
        }

    // This file shows part of the class ProtectionNWPolicyNode. This part holds the nested edit-column
    // action, which builds the edit dialog for a policy workflow or policy action column, reads the
    // current values into the dialog, validates the selected actions and handles dialog events.
    // Members used here but declared in other parts of the class:
    //   public boolean commitEdit()
    //   private static GtAttrList getSelection(NetWorkerResourceNode node, GtAttr name)
    /**
     * Use the selection to find the appropriate meta data for the attribute because not all
     * attributes are supported by all actions so the attributes will not all be present all the time.
     * @param dialogMeta the object to which the meta data for the dialog will be added
     * @param instance the object that contains only the cell whose data is being edited
     * @return the new attribute whose value can be used to edit the cell
     */
    public GtAttr buildDialogMeta(GtObject dialogMeta, GtObject instance) throws Exception {

      // The selected node gives both the panel holding the selected rows and the meta search.
      NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();

      // Search for the attribute we what to edit in the panel description
      GtAttr colMeta = node.findControl("attr_desc", dialogMeta.getAttrList(), columnName);

      // No control for the column means there is nothing to edit.
      if (colMeta == null) {
        return null;
      }

      // Get the attr list whose values we will change to represent the selected policy
      GtAttrList al = colMeta.getValueList().valueAt(0).getAttrListValue();

      // Workflow columns: the interval and end time pair, the notification pair, or the column's
      // own meta.
      if (isWorkflow) {
        // Interval and end time are handled together in the else branch below.
        if (!columnName.equals("workflowInterval") && !columnName.equals("workflowEndtime")) {

          // Two cell attributes deal with policy completion notification. They are edited together
          // in one dialog, so we have to create a custom meta Attribute for just them.
          // All other attributes just use their own meta
          if (columnName.equals("policyCompletionNotificationExecuteOn") ||
              columnName.equals("policyCompletionNotificationAction")) {

            // Create a new attribute list with the components section and the items we want to edit.
            GtAttrList mal = new GtAttrList();
            // The execute-on combo at row 0, above the command field.
            mal.addAttr(wrapComponent(node.findControl("attr_desc", dialogMeta.getAttrList(), "policyCompletionNotificationExecuteOn"), 0, null));

            // The command field's meta is changed in place, so its width applies inside the
            // dialog.
            GtAttr notificationWFMeta = node.findControl("attr_desc", dialogMeta.getAttrList(), "policyCompletionNotificationAction");
            GtAttrList notificationWFAttrList = notificationWFMeta.getValueList().get(0).getAttrListValue();

            // Widen the notification command field
            notificationWFAttrList.add(new GtAttr("num_columns", new GtValue(50)));

            // Row 1 puts the command below the combo.
            mal.addAttr(wrapComponent(notificationWFMeta, 1, null));
            GtAttr comp = new GtAttr("components", new GtValue(mal));
            mal = new GtAttrList();
            mal.addAttr(comp);
            // colMeta becomes a "notify" panel holding both fields.
            colMeta = new GtAttr("notify", new GtValue(mal));
          }
        } else {

          // These two attributes describe the interval and end time; the end time loses its flags
          GtAttrList mal = new GtAttrList();
          // Interval at row 0.
          mal.addAttr(wrapComponent(
              node.findControl("attr_desc", dialogMeta.getAttrList(), "workflowInterval"), 0, null));
          // End time at row 1 with its "flags" removed, so visibility is then set only by
          // handleIntervalCommand.
          mal.addAttr(wrapComponent(
              node.findControl("attr_desc", dialogMeta.getAttrList(), "workflowEndtime"), 1,
              "flags"));
          GtAttr comp = new GtAttr("components", new GtValue(mal));
          mal = new GtAttrList();
          mal.addAttr(comp);
          // colMeta becomes an "interval" panel holding both fields.
          colMeta = new GtAttr("interval", new GtValue(mal));
        }
      }

      else {

        // All other attributes are specific to the type of action being edited
        // selection is the set of all the selected workflow actions
        GtValueList selection = node.getPanel().getSelection("workflowActions").getValueList();

        // Get the action describing the first action selected. Its type decides which values
        // are offered, and all other selected actions are checked against it.
        GtAttrList action = selection.valueAt(0).getAttrListValue();
        // The first row's type decides the domain and filters. A selection of a backup and a clone
        // is checked against backup.
        String type = action.getSingleValueForAttr("actionType").getStringValue();
        // Null unless the first row is a backup.
        String subtype = null;

        // Only backups have "abBackupSubtype".
        if (type.equals("backup")) {
          subtype = action.getSingleValueForAttr("abBackupSubtype").getStringValue();
        }

        // Drops the "legacyBackupRules" choice from the domain unless the edited cell already
        // holds it.
        if (columnName.equals("abClientOverridesBehavior")) {

          // The instance holds the first row's cell, so its current value decides.
          if (instance.getAttrList() != null) {
            GtAttr clientsOvveridesBehaviorAttr = instance.getAttrList().getAttr("abClientOverridesBehavior");

            // firstStringValue gives null for a missing attribute, which counts as not legacy.
            String clientsOvveridesBehavior = GtAttr.firstStringValue(clientsOvveridesBehaviorAttr);

            // Keep Legacy Backup Rules if it was part of the instance prior to editing, otherwise remove it from the list
              if (clientsOvveridesBehavior != null && !clientsOvveridesBehavior.equals("legacyBackupRules") ||
                  clientsOvveridesBehavior == null) {
                // get domain list
                GtAttrList colAttrList = colMeta.getValueList().getFirstValue().getAttrListValue();

                // The first value of the column meta holds the domain lists.
                if (colAttrList != null) {
                  GtValueList vl = colAttrList.getValueListForAttr("domain");

                  if (vl != null) {
                    // The raw value is removed from "domain".
                    vl.remove(new GtValue("legacyBackupRules"));
                  }

                  // get display_domain list
                  vl = colAttrList.getValueListForAttr("display_domain");

                  // The matching display text is removed from "display_domain", so the two lists
                  // stay the same length.
                  if (vl != null) {
                    vl.remove(new GtValue(NetWorkerConstants.NSRJSONVAL_LEGACY_BACKUP_RULES_DISP));
                  }
                }

              }
          }
        }

        else if (columnName.equals("policyCompletionNotificationExecuteOn") ||
            columnName.equals("policyCompletionNotificationAction")) {

          // The same as for policy completion notification in policy workflow
          // cell editing applies here.
          GtAttrList mal = new GtAttrList();
          // Same combo and command pair as for workflows.
          mal.addAttr(wrapComponent(node.findControl("attr_desc", dialogMeta.getAttrList(), "policyCompletionNotificationExecuteOn"), 0, null));

          GtAttr notificationActionMeta = node.findControl("attr_desc", dialogMeta.getAttrList(), "policyCompletionNotificationAction");
          GtAttrList notificationActionAttrList = notificationActionMeta.getValueList().get(0).getAttrListValue();

          // Widen the notification command field
          notificationActionAttrList.add(new GtAttr("num_columns", new GtValue(50)));

          mal.addAttr(wrapComponent(notificationActionMeta, 1, null));
          GtAttr comp = new GtAttr("components", new GtValue(mal));
          mal = new GtAttrList();
          mal.addAttr(comp);
          // Renamed to "notify" like the workflow case.
          colMeta = new GtAttr("notify", new GtValue(mal));
        }

        // Destination Pool the only value allowed depends on the type of the selected action
        else if (columnName.equals("abtDestinationPool")) {

          // The pool filter comes from the first row: clone pools for clone actions, backup pools
          // for everything else.
          GtAttrList filter = new GtAttrList();
          // For example, "backup" with "traditional" gives pool type "Backup" and no media filter.
          filter.addAttr(new GtAttr("pool type", new GtValue(type.equals("clone") ? "Backup Clone" : "Backup")));

          // Backups with subtype "vmware" or "vmware-vproxy" also require the given media type.
          if (type.equals("backup")) {
            if (subtype.equals("vmware") || subtype.equals("vmware-vproxy")) {
              filter.addAttr(new GtAttr("media type required", new GtValue("Data Domain")));
            }
          }

          // The domain lists only pools matching the filter.
          GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool", filter);
          // Added to the column's own meta, so the pool combo lists these pools.
          al.addAttr(domain);

          // Clone pools can be nullok
          if (type.equals("clone")) {
            // Clone pools may be left empty.
            al.addAttr(new GtAttr("flags", new GtValue("nullok")));
          }

          // The selection may hold actions of any type.
          // Make sure all intended actions support setting the pool by checking.
          // It also checks whether they intermixed clone and non-clone actions
          for (int i = 0 ; i < selection.size() ; i++) {
            // Every row is checked against the first. A clone mixed with a non-clone throws.
            String thisType =
                selection.valueAt(i).getAttrListValue().getSingleValueForAttr("actionType").getStringValue();
            // Either direction of mixing is refused.
            if ((thisType.equals("clone") && !type.equals("clone")) ||
                (!thisType.equals("clone") && type.equals("clone"))) {
              throw new Exception(I18N.JI18N(142092,
                  "Mixing of clone and non-clone pools is not allowed"));
            }

            // A type outside supportsPool, such as "discover", is refused by name.
            if (!ProtectionNWPolicyNode.PolicyNodeEditColumnAction.supportsPool.contains(thisType)) {
              // The message uses the column's display name.
              Object[] arguments = {
                  al.getSingleValueForAttr("display_name").getStringValue()
              };
              throw new Exception(MessageFormat.format(I18N.JI18N(142093, "Cannot edit {0} for the selected Actions"), arguments));
            }
          }
        }

        // Destination Storage Node the only value allowed depends on the type of the selected action and
        // whether it is a VMWare backup
        else if (columnName.equals("abDestinationStorageNode")) {

          // True for backups other than "vmware". "vmware-vproxy" counts as backup here.
          boolean isBackup = (type.equals("backup") && !subtype.equals("vmware"));

          if (isBackup) {

            // just remove the dualmode flag
            GtValueList vl = al.getValueListForAttr("flags");
            // The plain backup meta keeps its attribute and only loses "dualmode".
            vl.remove(new GtValue("dualmode"));
          }

          else {

            // VMWare and clone use a different attribute
            String attrName = "asbDestinationStorageNode";
            // Clones use their own storage node control; vmware backups and other types use the
            // server backup control.
            if (type.equals("clone")) {
              attrName = "acDestinationStorageNode";
            }

            // Replaces colMeta with the other control.
            colMeta = node.findControl("attr_desc", dialogMeta.getAttrList(), attrName);

            // Rename it so that it has the name that the update object will have
            colMeta.setName(columnName);
            // al now points to the new control, so the storage node domain is added there.
            al = colMeta.getValueList().valueAt(0).getAttrListValue();
          }

          // Fill in the Storage Nodes domain and display domain
          storageNodes = new GtAttr("domain", GtValue.GT_STRING);
          storageNodesDisplay = new GtAttr("display_domain", GtValue.GT_STRING);


          // Filled by setupStorageNodes.
          GtValue serverStorageNode = new GtValue();
          // The first instance attribute is the edited cell, or null when the row had none.
          GtAttr snAttr = (instance.getAttrList() == null ? null : instance.getAttrList().elementAt(0));

          // Builds the storage node choices and their display names, taking the current value into
          // account.
          PolicyActionWizard.setupStorageNodes(node, storageNodes, storageNodesDisplay, serverStorageNode, snAttr);

          // Both lists go into the active control's meta.
          al.addAttr(storageNodes);
          al.addAttr(storageNodesDisplay);

          // Check that the user is not trying to set this on illegal types or on a mix of backup and non-backup
          for (int i = 0 ; i < selection.size() ; i++) {
            // Each row is classified the same way as the first.
            boolean thisRowIsBackup = false;
            String thisType =
                selection.valueAt(i).getAttrListValue().getSingleValueForAttr("actionType").getStringValue();
            if (thisType.equals("backup")) {
              // A "vmware" backup row counts as non-backup.
              thisRowIsBackup = !(selection.valueAt(i).getAttrListValue().getSingleValueForAttr("abBackupSubtype").getStringValue().equals("vmware"));
            }

            // A plain backup mixed with a vmware backup or a clone throws.
            if (isBackup != thisRowIsBackup) {
              throw new Exception(I18N.JI18N(142094,
                  "Mixing of setting Storage Nodes for backup and non-backup Actions not supported"));
            }

            // A type outside supportsStorageNode is refused.
            if (!supportsStorageNode.contains(thisType)) {
              Object[] arguments = {
                  al.getSingleValueForAttr("display_name").getStringValue()
              };
              throw new Exception(MessageFormat.format(I18N.JI18N(142093, "Cannot edit {0} for the selected Actions"), arguments));
            }
          }
        }

        else if (columnName.equals("abRetentionPeriod")) {

          // Any type is potentially included in the selection, so
          // make sure all intended actions support setting the retention period by checking
          for (int i = 0 ; i < selection.size() ; i++) {
            // Every row's type is checked, because a selection may mix types.
            String thisType =
                selection.valueAt(i).getAttrListValue().getSingleValueForAttr("actionType").getStringValue();
            // For example "discover" is not in supportsRetention.
            if (!ProtectionNWPolicyNode.PolicyNodeEditColumnAction.supportsRetention.contains(thisType)) {
              Object[] arguments = {
                  al.getSingleValueForAttr("display_name").getStringValue()
              };
              throw new Exception(MessageFormat.format(I18N.JI18N(142093, "Cannot edit {0} for the selected Actions"), arguments));
            }
          }
        }
        else if ((columnName.equals("abtDDRetentionLockTime"))) {

          // Same check for the DD retention lock time column.
          for (int i = 0 ; i < selection.size() ; i++) {
            String thisType =
                selection.valueAt(i).getAttrListValue().getSingleValueForAttr("actionType").getStringValue();
            // Only "backup" and "clone" pass.
            if (!ProtectionNWPolicyNode.PolicyNodeEditColumnAction.supportsDDRetentionLock.contains(thisType)) {
              Object[] arguments = {
                  al.getSingleValueForAttr("display_name").getStringValue()
              };
              throw new Exception(MessageFormat.format(I18N.JI18N(142093, "Cannot edit {0} for the selected Actions"), arguments));
            }
          }
        }
        else if ((columnName.equals("abvProxyZDDRetentionLockTime"))) {

          // Same check for the "abvProxyZDDRetentionLockTime" column.
          for (int i = 0 ; i < selection.size() ; i++) {
            String thisType =
                selection.valueAt(i).getAttrListValue().getSingleValueForAttr("actionType").getStringValue();
            if (!ProtectionNWPolicyNode.PolicyNodeEditColumnAction.supportsDDRetentionLock.contains(thisType)) {
              Object[] arguments = {
                  al.getSingleValueForAttr("display_name").getStringValue()
              };
              throw new Exception(MessageFormat.format(I18N.JI18N(142093, "Cannot edit {0} for the selected Actions"), arguments));
            }
          }
        }
        else if ((columnName.equals("acDDRetentionLockTime"))) {

          // Same check for the clone retention lock column.
          for (int i = 0 ; i < selection.size() ; i++) {
            String thisType =
                selection.valueAt(i).getAttrListValue().getSingleValueForAttr("actionType").getStringValue();
            if (!ProtectionNWPolicyNode.PolicyNodeEditColumnAction.supportsDDRetentionLock.contains(thisType)) {
              Object[] arguments = {
                  al.getSingleValueForAttr("display_name").getStringValue()
              };
              throw new Exception(MessageFormat.format(I18N.JI18N(142093, "Cannot edit {0} for the selected Actions"), arguments));
            }
          }
        }

        else if (columnName.equals("abClientOverridesBehavior")) {
          // Only backup rows may change client override behavior.
          for (int i = 0 ; i < selection.size() ; i++) {
            String thisType =
                selection.valueAt(i).getAttrListValue().getSingleValueForAttr("actionType").getStringValue();
            if (!thisType.equals("backup")) {
              Object[] arguments = {
                  al.getSingleValueForAttr("display_name").getStringValue()
              };
              throw new Exception(MessageFormat.format(I18N.JI18N(142093, "Cannot edit {0} for the selected Actions"), arguments));
            }
          }
        }
      }
      // May be the original control, a renamed storage node control, or the "notify" or "interval"
      // composite.
      return colMeta;
    }

    /**
     * Wrap the panel component with the meta data that will position it and remove unneeded flags
     * @param meta the meta data for the component
     * @param index the index of the component in the components list
     * @param remove the name of the attribute to remove or null if nothing is to be removed
     * @return the filled in meta data
     */
    public GtAttr wrapComponent(GtAttr meta, int index, String remove) {
      // The first value's attribute list is changed in place and the same meta returned. The
      // caller can therefore wrap a meta found in the loaded dialog meta.
      GtAttrList al = GtAttr.firstValue(meta).getAttrListValue();
      // yPos is the row: index 0 sits above index 1.
      al.addAttr(new GtAttr("yPos", new GtValue(index)));
      al.addAttr(new GtAttr("anchor", new GtValue("north")));
      // Each of the two rows takes half of the extra height.
      al.addAttr(new GtAttr("weighty", new GtValue(0.5F)));
      al.addAttr(new GtAttr("fill", new GtValue("horizontal")));
      // Only the named attribute is removed; a null name removes nothing.
      if (remove != null) {
        al.removeAttr(remove);
      }
      // The same object as the argument.
      return meta;
    }

    /**
     * Build an instance with an attribute for the column being edited whose value is copied from
     * the first selected row of the panel.
     * @param dialogMeta the meta data for the dialog
     * @return the value of the cell currently being edited packaged up in an object
     */
    public GtObject getDialogInstance(GtObject dialogMeta) {
      // The selected node's panel holds the table selection used below.
      NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
      GtObject instance = new GtObject();
      GtAttr attr;

      // The selected row is taken from a different table for policy workflows and workflow actions
      if (isWorkflow) {
        // The first selected workflow row gives the shown values.
        GtAttrList al = node.getPanel().getSelection("policyWorkflows").getValueList().valueAt(0).getAttrListValue();
        // A column missing from the row adds nothing; the dialog then starts empty.
        attr = al.getAttr(columnName);

        // Only add cells that are present in the row
        if (attr != null) {
          // The cell attribute from the row, so the dialog starts from its value.
          instance.addAttr(attr);
        }

        // The policy completion notification needs both of its fields
        if (columnName.equals("policyCompletionNotificationExecuteOn")) {
          // Editing either notification field loads the other too, since both appear in the
          // dialog.
          attr = al.getAttr("policyCompletionNotificationAction");
          if (attr != null) {
            instance.addAttr(attr);
          }
        } else if (columnName.equals("policyCompletionNotificationAction")) {
          attr = al.getAttr("policyCompletionNotificationExecuteOn");
          if (attr != null) {
            instance.addAttr(attr);
          }
        }

        // The interval and the end time are edited together
        else if (columnName.equals("workflowInterval")) {
          // Editing the interval also loads the end time, since both appear.
          attr = al.getAttr("workflowEndtime");
          if (attr != null) {
            instance.addAttr(attr);
          }
        } else if (columnName.equals("workflowEndtime")) {
          attr = al.getAttr("workflowInterval");
          if (attr != null) {
            instance.addAttr(attr);
          }
        }

      }

      // Get the columns that apply to all workflow action types
      else {
        // The first selected action row.
        GtAttrList al = node.getPanel().getSelection("workflowActions").getValueList().valueAt(0).getAttrListValue();
        attr = al.getAttr(columnName);

        if (attr != null) {
          instance.addAttr(attr);
        }

        if (columnName.equals("policyCompletionNotificationExecuteOn")) {
          attr = al.getAttr("policyCompletionNotificationAction");
          if (attr != null) {
            instance.addAttr(attr);
          }
        } else if (columnName.equals("policyCompletionNotificationAction")) {
          attr = al.getAttr("policyCompletionNotificationExecuteOn");
          if (attr != null) {
            instance.addAttr(attr);
          }
        }

      }
      // Holds one or two cell attributes, according to the column.
      return instance;
    }

    /**
     * Respond to the clicking of the button in the cell editor.
     * Build a gui for the dialog based on the meta-data stored in "ProtectionNWPolicyFolder/policy_workflow_properties
     * or in "ProtectionNWPolicyFolder/policy_action_wizard".
     * @param event the action event, not used
     */
    public void performAction(ActionEvent event) {
      // Builds and shows the edit dialog. Any error, including a rejection from buildDialogMeta,
      // is shown and no dialog opens.
      try {

        // Find the unmodified dialog. This will be the full dialog since no attribute has been chosen
        GtObject dialogMeta = null;

        // The meta-data is looked up relative to ProtectionNWPolicyFolder
        if (isWorkflow) {
          // The workflow properties layout holds every workflow column's control.
          dialogMeta = Util.getGuiMetaObject(ProtectionNWPolicyFolder.class, "/oily/nwadmin/meta", "policy_workflow_properties");
        } else {
          dialogMeta = Util.getGuiMetaObject(ProtectionNWPolicyFolder.class, "/oily/nwadmin/meta", "policy_action_wizard");
        }

        // Get only the object we need to edit and inject the meta-data for the attribute we want to edit. This is
        // calculated in buildDialogMeta().
        GtObject instance = getDialogInstance(dialogMeta);
        // The instance is built first, because the storage node path reads the current cell from
        // it.
        GtAttr colMeta = buildDialogMeta(dialogMeta, instance);

        // Replace the complete meta data with an attr list that contains only the attr specific to the object being
        // edited.
        dialogMeta = buildMeta(colMeta);

        // Build a custom version of the ok_reset_cancel dialog
        dialog = new GwtDialog(getServiceProvider(), null, false, null,
            GwtDialog.okrstcanButtons, PolicyNodeEditColumnAction.canButton, GwtDialog.okrstcanModifiedButtons,
            GwtDialog.OK_BUTTON, this, dialogMeta, instance, null, null, false, true, null, null);

        // Custom command handling for some attributes
        if (columnName.equals("policyCompletionNotificationExecuteOn") ||
            columnName.equals("policyCompletionNotificationAction")) {
          // Visibility is applied before show, so the first view already hides the command when
          // execute-on is "ignore".
          handleNotificationCommand();

        }

        // The end time is hidden when the interval is one day
        else if (columnName.equals("workflowInterval") || columnName.equals("workflowEndtime")) {
          // Hides the end time before show when the interval is one day.
          handleIntervalCommand();
        }

        // Make the dialog visible
        dialog.show();

      }

      catch (Exception ex) {
        // Validation errors such as "Mixing of clone and non-clone pools is not allowed" arrive
        // here.
        GwtDialog.exceptionDialog(getServiceProvider(), ex);
      }
    }

    /**
     * Called on dialog events. Either dispose the dialog after a successful OK
     * or handle hiding commands for attributes
     * @param e the action event for determine the sender of the button and the name of the field, if any, whose
     *          value changed
     */
    @Override
    public void gtActionPerformed(GtActionEvent e) {

      // button clicked
      if (e.getSource() instanceof ButtonGtOrnamentDisplay) {

        // OK was pressed and the edit was committed
        if (e.getCommand().equals(GwtDialog.OK_BUTTON) && commitEdit()) {

          // The dialog closes only when commitEdit returns true. On false it stays open with the
          // user's values.
          dialog.dispose();
        }
      }
      // various command fields
      else {

        // An enum field was changed.
        if (e.isCommand("selectionChanged")) {

          // Just handle the policy completion notification
          if (e.isName("policyCompletionNotificationExecuteOn")) {
            // Execute-on changes switch the command field's visibility.
            handleNotificationCommand();
          }
        }
        else if (e.isCommand("dataChanged")) {

          // Handle a change of the interval
          if (e.isName("workflowInterval")) {
            // Interval changes switch the end time's visibility.
            handleIntervalCommand();
          }
        }
      }
    }

    /**
     * Hide or show the notification command depending on the selection in the combo box
     */
    private void handleNotificationCommand() {
      // The current combo value of the dialog.
      String exon = dialog.getPanel().getStringValue("policyCompletionNotificationExecuteOn");
      // For example "ignore" hides the command; any other value shows it.
      dialog.getPanel().setFlagForAttrInPanel("policyCompletionNotificationAction", "invisible",
          exon.equals("ignore"));
    }

    /**
     * Hide or show the end time for the interval depending on the selected interval
     */
    private void handleIntervalCommand() {
      // Interval in seconds.
      long time = dialog.getPanel().getValue("workflowInterval").getTimeValue();
      // 86400 seconds hides the end time; any other interval shows it.
      dialog.getPanel().setFlagForAttrInPanel("workflowEndtime", "invisible",(time == PolicyActionSequenceNewAction.DAY));
    }

    /**
     * Fill in the contents of an attribute that contains an updated value for the selected cell as well
     * as any related values that may also be editable.
     * @return the updated object
     * @throws Exception if the notification command is empty
     */
    public GtObject getDialogContents()
        throws Exception {

      // The dialog's current values as an object.
      GtObject instance = dialog.getObject(null);
      // Changes to al change the returned instance.
      GtAttrList al = instance.getAttrList();

      // Deal with policy completion notification if it was changed
      if (columnName.equals("policyCompletionNotificationExecuteOn") ||
          columnName.equals("policyCompletionNotificationAction")) {

        // Ignoring the notification means no command, so we add a new attribute with an empty value
        if (al.getSingleValueForAttr("policyCompletionNotificationExecuteOn").getStringValue().equals("ignore")) {
          // Ignoring the notification stores an empty command, so the old command is cleared.
          al.addAttr(new GtAttr("policyCompletionNotificationAction", new GtValue("")));
        } else {
          // Any other execute-on value needs a command.
          GtValue value = al.getSingleValueForAttr("policyCompletionNotificationAction");

          if (value == null) {
            // Thrown to commitEdit, which shows it and returns false, so the dialog stays open.
            throw new Exception(I18N.JI18N(140640, "Notification Command cannot be empty"));
          }
        }
      }


      // End time clearing applies to workflows only.
      if (isWorkflow) {
        // clear the endtime when the interval is one day
        if (columnName.equals("workflowInterval") || columnName.equals("workflowEndtime")) {
          long time = dialog.getPanel().getValue("workflowInterval").getTimeValue();
          // With a one-day interval the end time is cleared by adding an empty string attribute.
          if (time == PolicyActionSequenceNewAction.DAY) {
            al.addAttr(new GtAttr("workflowEndtime", GtValue.GT_STRING));
          }
        }
      }

      // The instance, ready for commitEdit.
      return instance;
    }

        // When isWorkflow is set the edit applies to the selected workflows,
        // otherwise to the selected actions.

        public boolean commitEdit()
        {
            // Sends the dialog's values to every selected workflow or action. It refreshes and
            // returns true on success; it shows the error and returns false on failure.
            try
            {
                // The selected node's panel gives the selected rows.
                NetWorkerResourceNode node = (NetWorkerResourceNode)getSelection();
                // Validation errors from getDialogContents end the commit here.
                GtObject gtobj = getDialogContents();
                // Loaded by the name set on this action.
                DataProtectionPolicy policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), getPolicyName());
                // The workflow branch sends one multi-edit; the action branch sends one update per
                // row.
                if (isWorkflow) {
                    // A set, so duplicate names are sent once.
                    HashSet<String> names = new HashSet<String>();
                    // All selected workflow rows.
                    GtValueList vl = node.getPanel().getSelection("policyWorkflows").getValueList();
                    GtAttr intervalEndGtAttr = null;
                    GtAttr intervalGtAttr = null;

                    for (int i=0; i<vl.size(); i++) {
                        names.add(vl.valueAt(i).getAttrListValue().getSingleValueForAttr("workflowName").getStringValue());
                        // Values from the final row of the loop are used below.
                        intervalEndGtAttr = vl.valueAt(i).getAttrListValue().getAttr("workflowEndtime");
                        intervalGtAttr = vl.valueAt(i).getAttrListValue().getAttr("workflowInterval");
                    }
                    // Changing the start time of a one-day workflow also moves its end time to the
                    // new start. For example, a new start of 75,600 s sets the end time to 75,600
                    // s.
                    if (columnName.equals("workflowStarttime")) {
                        // With a one day interval the end time follows the new start time.
                        GtValue intervalGtVal = GtAttr.firstValue(intervalGtAttr);
                        // 86400 seconds is the day interval.
                        if (intervalGtVal.getTimeValue() == PolicyActionSequenceNewAction.DAY) {
                            // No end time attribute gives null.
                            GtValue endTimeVal = (intervalEndGtAttr == null) ? null : GtAttr.firstValue(intervalEndGtAttr);
                            GtAttrList gtAttrList = gtobj.getAttrList();
                            GtAttr startTimeAttr = gtAttrList.getAttr("workflowStarttime");
                            GtValue startTimeVal = GtAttr.firstValue(startTimeAttr);
                            // No end time exists, so one is made from the new start.
                            if (endTimeVal == null) {
                                intervalEndGtAttr = new GtAttr("workflowEndtime", GtValue.createGtValueTime(startTimeVal.getTimeValue()));
                            } else {
                                // An existing end time is changed in place.
                                endTimeVal.setTimeValue(startTimeVal.getTimeValue());
                            }
                            // The end time is sent with the start time.
                            gtobj.addAttr(intervalEndGtAttr);
                        }
                    }
                    // One request covers every selected workflow.
                    policy.multiEditActionSequences(getServiceProvider(), names, gtobj.getAttrList());
                }
                else {
                    // Parallel lists: entry i of each belongs to the same selected row.
                    ArrayList<GtAttrList> updates = new ArrayList<GtAttrList>();
                    ArrayList<String> actionSequenceNames = new ArrayList<String>();
                    ArrayList<String> actionNames = new ArrayList<String>();
                    // All selected action rows.
                    GtValueList vl = node.getPanel().getSelection("workflowActions").getValueList();
                    GtValueList combined = new GtValueList();

                    // One update per row.
                    for (int i=0; i<vl.size(); i++) {
                        actionSequenceNames.add(vl.valueAt(i).getAttrListValue().getSingleValueForAttr("actions workflow").getStringValue());
                        actionNames.add(vl.valueAt(i).getAttrListValue().getSingleValueForAttr("actionName").getStringValue());
                        // Pool, retention and storage node edits need the row's type, because the
                        // server applies them per type.
                        if (columnName.equals("abtDestinationPool") ||
                            columnName.equals("abRetentionPeriod") ||
                            columnName.equals("abDestinationStorageNode")) {
                            GtAttrList instanceAttrList = gtobj.getAttrList();
                            // The storage node value is read from the dialog result once per row.
                            GtValue storageNodeValue = instanceAttrList.findSingleValueForAttr("abDestinationStorageNode");

                            GtAttrList attrList = vl.valueAt(i).getAttrListValue();
                            GtAttr actionTypeAttr = attrList.getAttr("actionType");
                            GtValue actionTypeValue = attrList.findSingleValueForAttr("actionType");

                            // A backup row with no storage node stops the whole commit before any
                            // update is sent. The dialog stays open.
                            if (columnName.equals("abDestinationStorageNode") &&
                                actionTypeValue != null &&
                                actionTypeValue.getStringValue().equals("backup") &&
                                storageNodeValue == null) {
                                //
                                // Put up a dialog indicating that this
                                // backup action must have at least one
                                // storage node.
                                //
                                GwtDialog.messageDialog(node.getServiceProvider(),
                                                        I18N.JI18N(142520, "Backup type action must have at least one Storage Node."));
                                // false keeps the dialog open.
                                return false;
                            }

                            //
                            // Add action type attribute.
                            //
                            GtAttrList edit = gtobj.getAttrList().makeCopy();
                            // The row's actionType goes with the update.
                            edit.addAttr(actionTypeAttr);

                            //
                            // Add subtype attribute if it's present.
                            //
                            GtAttr attr = attrList.getAttr("abBackupSubtype");
                            // The subtype is added when the row has one.
                            if (attr != null) {
                                edit.addAttr(attr);
                            }
                            // The same list object is also placed in combined below.
                            updates.add(edit);

                            GtValue val = new GtValue();
                            // setAttrListValueNoCopy makes the value in combined and the entry in
                            // updates refer to one list. uncombineCommonActionAttributes then
                            // works on what multiEditActions sends.
                            val.setAttrListValueNoCopy(edit);
                            combined.addValue(val);
                        } else {
                            // Other columns are sent as a plain copy, with no type.
                            updates.add(gtobj.getAttrList().makeCopy());
                        }
                    }

                    // Called only when some typed updates were collected.
                    if (combined.size() > 0) {
                        DataProtectionPolicy.uncombineCommonActionAttributes(combined);
                    }
                    // Workflow names, action names and updates in matching order.
                    policy.multiEditActions(getServiceProvider(), actionSequenceNames, actionNames, updates);
                }

                // Rebuilds the details so the tables show the new values.
                node.displayObject();

                return true;
            } catch (Exception e)
            {
                GwtDialog.exceptionDialog(getServiceProvider(), e);
                // false keeps the dialog open.
                return false;
            }
        }

    }

    /**
     * Builds the "policy groups" table. Each group of the policy is copied with two columns put in
     * front: "selected objects", then "groups workflow". No group names, or no selection node,
     * gives an empty table.
     */
    private GtAttr getSelections(DataProtectionPolicy policy, boolean reload) throws Exception
    {
        // Keyed by group name, mapped to the workflows using it.
        HashMap<String, GtValueList> names = policy.getSelectionNames();

        // A null or empty map gives the empty table.
        if (names != null && names.size() != 0) {
            GtValueList vl = new GtValueList();

            Set<String> keys = names.keySet();
            // HashMap key order is not fixed, so the request order may differ between calls.
            for (String key : keys) {
                vl.addValue(new GtValue(key));
            }

            // The table attribute the Protection Groups tab reads.
            GtAttr sAttr = new GtAttr("policy groups", GtValue.GT_ATTRLIST);

            // Found through the ancestors.
            ProtectionNWSelectionNode selectionNode = getSelectionNode();
            if (selectionNode != null) {
                // The selection node returns rows for the named groups; reload is passed through.
                GtValueList scnList = selectionNode.getSelections(vl, reload);

                for (int i=0; i<scnList.size(); i++) {
                    // A copy, so the inserted columns do not change the selection node's rows.
                    GtAttrList al = scnList.get(i).getAttrListValue().makeCopy();
                    String name = al.getSingleValueForAttr("name").getStringValue();
                    // The workflows linked to this group.
                    GtAttr attr = new GtAttr("groups workflow", GtValue.GT_STRING);
                    GtValueList values = names.get(name);
                    if (values != null) attr.addValueList(values);
                    // Inserted at 0 first, so it ends up second.
                    al.insertElementAt(attr, 0);

                    // "selected objects" copies the values of "work item desc".
                    attr = new GtAttr("selected objects", GtValue.GT_STRING);
                    attr.addValueList(al.getValueListForAttr("work item desc"));
                    al.insertElementAt(attr, 0);

                    // One table row per group.
                    sAttr.addValue(new GtValue(al));
                }
            }

            // The table with its rows.
            return sAttr;
        }
        else
            return new GtAttr("policy groups", GtValue.GT_ATTRLIST);
    }

    /*
     * A class to manage a policy node.
     */

    /**
     * Class containing all the actions & refresh action for policy tabs.
     * 
     * @see COM.ralvarex.gwt.api.NavigationNode.DefaultTableGtAction
     */
    public class PolicyNodeGtAction extends NavigationNode.DefaultTableGtAction {

        /**
         * constructor.
         */
        public PolicyNodeGtAction() {
            // The outer policy node is the owner; no extra actions are passed.
            super(ProtectionNWPolicyNode.this, null);
        }
            
        /**
         * See DefaultTableGtAction gtActionPerformed for additional information.
         * 
         * Specifically handles additional events
         * <ul>
         *  <li> tabChange
         *  <li> selectionChanged
         *  <li> Mapping Events (see handleMapEvents)
         *  <li> drag and drop
         * </ul>
         * 
         * @param e event to process.
         * 
         */
        @Override
        public void gtActionPerformed(final GtActionEvent e) {
            // Focus and sign events go only to the superclass.
            if (e.isCommandIn(new String[] {"info_signed_off", "info_signed_on", "focusGained", "focusLost"})) {
                super.gtActionPerformed(e);
                return;
            } else if (e.isCommandIn(new String[] {"mapping_edge_tooltip", "mapping_node_tooltip", "mapping_edge_label_tooltip",
                    "mapping_right_click", "mapPanelDoubleClicked"})) {
                // Map events are handled at policy level. Then the superclass at the end also sees
                // them.
                handleMapEvents(e, ProtectionNWPolicyNode.this, getSelectionManager(), getNodeName(), true);
            } else if (e.getCommand().equals("tabChange")) {
                // Records the new tab, then rebuilds the enabled actions. The superclass is
                // skipped.
                tabSelected = (String)e.getData();
                // update the actions for the new tab.
                handleSelectionChanged();
                return;
            } else if (e.getCommand().equals("selectionChanged") && e.getSource() instanceof TableGtAttrDisplay) {
                // A table selection with at least one row signs that table on before the actions
                // are rebuilt.
                int selCount = ((TableGtAttrDisplay)e.getSource()).getSelectedRowCount();
                if (selCount > 0) {
                    // Passes the table to the superclass helper so table actions apply to it.
                    tableSignedOn((TableGtAttrDisplay)e.getSource());
                }

                // Rebuilds for the new selection, then returns without the superclass.
                handleSelectionChanged();
                return;
            } 
            else if (e.getCommand().equals("inquiry_allow_drag")) {
                // Any row may be dragged.
                e.respond(new Boolean(true));
            } else if (e.getCommand().equals("inquiry_allow_drop")) {
                // A drop is allowed only on the workflows tab: a workflow node from another
                // policy, or a group client leaf when a workflow row is selected.
                boolean resp = false;

                try {
                    Transferable t = (Transferable)e.getData();
                    // Other tabs refuse every drop.
                    if (t != null && tabSelected.equals(NetWorkerConstants.GTV_TAB_ACTION_SEQUENCES_NAME)) {
                        GTransferable.GDataFlavor[] transferFlavors = 
                            (GTransferable.GDataFlavor[])t.getTransferDataFlavors();

                        GTransferable data = (GTransferable)
                            t.getTransferData(transferFlavors[0]);

                        // A workflow node is accepted only from a different policy.
                        if (data instanceof ProtectionNWActionSequenceNode) {

                            // Check if node is already in this policy

                            if (!((ProtectionNWActionSequenceNode)data).policyName.equals(getNodeName())) {
                                // Dropping a workflow on its own policy is refused.
                                resp = true;
                            }

                        } else if (data instanceof ProtectionNWSelectionClientLeaf) {

                            // A group leaf needs a selected workflow row to attach to.
                            if (getPanel().getSelection("policyWorkflows") != null) {
                                resp = true;
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Errors are logged and the drop refused.
                    Debug.println(ex);
                }
                // The answer to the inquiry.
                e.respond(new Boolean(resp));
            } else if (e.isCommandIn(new String[] {"dropCopy", "dropMove"})) {
                try {
                    Transferable t = (Transferable)e.getData();
                    // Drop handling reads only the first data flavor.
                    if (t != null) {
                        GTransferable.GDataFlavor[] transferFlavors = 
                            (GTransferable.GDataFlavor[])t.getTransferDataFlavors();

                        GTransferable data = (GTransferable)
                            t.getTransferData(transferFlavors[0]);

                        // A group leaf is linked to the workflow in the target row.
                        if (data instanceof ProtectionNWSelectionClientLeaf) {
                            // The event source is the target row attribute.
                            GtAttr as = (GtAttr)e.getSource();
                            if (as != null && as.getValueList() != null) {
                                // The first target row's workflow name.
                                String asName = as.getValueList().valueAt(0).getAttrListValue().
                                    getSingleValueForAttr("workflowName").getStringValue();

                                // The group's name, from the dragged leaf.
                                String selName =  ((ProtectionNWSelectionClientLeaf)data).getNodeName();

                                try {
                                    // Links the group to the workflow in this policy, then
                                    // redraws.
                                    DataProtectionPolicy.assignSelectionToActionSequence(getServiceProvider(), selName, asName, getNodeName());
                                    displayObject();
                                } catch (Exception exp) {
                                    GwtDialog.exceptionDialog(getServiceProvider(), exp);
                                }
                            }
                        } else if (data instanceof ProtectionNWActionSequenceNode) {

                            // The dragged workflow node.
                            ProtectionNWActionSequenceNode asn = (ProtectionNWActionSequenceNode)data;

                            // Get the workflow node from the drag object,
                            // and put it in this node's workflow list.  If
                            // Move, then remove it from the old node.

                            addActionSequenceToPolicy(asn.getNodeName(), asn.policyName, e.isCommand("dropMove"));

                            // refresh the action sequence we came from.

                            asn.refresh();
                            
                        }
                    }  
                } catch (Exception ex) {
                    Debug.println(ex);
                }
            } else if (e.getCommand().equals("splitterChanged")) {
                // The folder keeps the divider position for all its policy nodes.
                ProtectionNWPolicyFolder pf = (ProtectionNWPolicyFolder)getParent();
                String policyName = getText();
                // Recorded only while the map is shown, so hiding it keeps the last shown
                // position.
                if ((!EnableWorkflowVisual.policyVisualStatus.isEmpty()) && (policyName != null) &&
                    (EnableWorkflowVisual.policyVisualStatus.get(policyName) != null) &&
                    EnableWorkflowVisual.policyVisualStatus.get(policyName).booleanValue()) {
                    // The event data is the new position.
                    pf.policySplitterPosition = (Integer)e.getData();
                }
            }
            else if (e.getSource() instanceof ButtonGtOrnamentDisplay && 
                    e.isCommand(NetWorkerConstants.GTA_NEW_WF_BTN_TXT)) {
                    // Create Workflow button is pressed, dispatch PolicyActionSequenceNewActionFromNode
                    PolicyActionSequenceNewActionFromNode action = 
                    		(PolicyActionSequenceNewActionFromNode)getRootNode().
                    		getNodeActionForNode(ProtectionNWPolicyNode.class, PolicyActionSequenceNewActionFromNode.class);
                    	
                    // Uses the registered From-Node variant, which takes the policy name from the
                    // selection.
                    action.actionPerformed(new ActionEvent (this, 0, null));
            }
            // The superclass also sees every other event, drops included.
            super.gtActionPerformed(e);
        }

        /**
         * Called when selection changes and a tab change occurs.  Sets the proper
         * actions for that selection.
         */
        public void handleSelectionChanged() {
            // The workflows tab is the default; other tabs use their own table.
            final BasicAction[] actions = getDetailsActions();
            // No details actions means nothing to enable.
            if (actions == null) return;

            // Defaults for the workflows tab: which table to read and which name path to take.
            String tableName = "policyWorkflows";
            String namePath =  "/policyWorkflows/workflowName";

            // For example, the groups tab reads "/policy groups/name".
            if (tabSelected.equals(NetWorkerConstants.GTV_TAB_PROTECTION_GROUPS_NAME)) {
                tableName = "policy groups";
                namePath =  "/policy groups/name";
            } else if (tabSelected.equals(NetWorkerConstants.GTV_TAB_ACTION_NAME)) {
                tableName = "workflowActions";
                namePath = "/workflowActions/actionName";
            }

            GtValueList selectedName = null;
            // The selected rows of the active table.
            GtAttr selection = ProtectionNWPolicyNode.this.getPanel().getSelection(tableName);

            // No selection leaves selectedName null, which picks the empty-selection branch below.
            if (selection != null) {
                GtPath path = GtPath.newInstance();
                // Collects the names of all selected rows.
                selectedName = path.selectValues(selection,namePath);
            }

            // disable the actions from the previous list.
            // after we will set the appropriate actions for the new selection.

            enableDisableActionList(false, actions);

            // Filled by exactly one branch below.
            BasicAction[] b; // actions we will enable.

            // if this object has nothing in it, then set
            // new as popup, refresh as popup, and nothing else

            if (objectCount == 0) {
                // A policy with no workflows offers only New workflow and Refresh, on any tab.
                BasicAction[] ba = new BasicAction[2];

                // New is told which policy it belongs to.
                ba[0] = getRootNode().getDetailsActionForNode(ProtectionNWPolicyNode.class, PolicyActionSequenceNewAction.class);
                ((PolicyActionSequenceNewAction)ba[0]).setPolicyName(getNodeName());

                // Refresh is always included.
                ba[1] = getRootNode().getDetailsActionForNode(ProtectionNWPolicyNode.class, NavigationNode.NodeRefreshAction.class);

                b = ba;

                // else if the tab is empty, set new as popup and refresh as popup.

            } else if (selectedName == null) {

                // Workflows tab, nothing selected: New and Refresh.
                if (tabSelected.equals(NetWorkerConstants.GTV_TAB_ACTION_SEQUENCES_NAME)) {
                    BasicAction[] ba = new BasicAction[2];

                    // A null workflow name means a new workflow, not a copy.
                    ba[0] = getRootNode().getDetailsActionForNode(ProtectionNWPolicyNode.class, PolicyActionSequenceNewAction.class);
                    ((PolicyActionSequenceNewAction)ba[0]).setPolicyName(getNodeName());
                    ((PolicyActionSequenceNewAction)ba[0]).setActionSequenceName(null);

                    ba[1] = getRootNode().getDetailsActionForNode(ProtectionNWPolicyNode.class, NavigationNode.NodeRefreshAction.class);
                    b = ba;

                } else if (tabSelected.equals(NetWorkerConstants.GTV_TAB_PROTECTION_GROUPS_NAME)) {
                    BasicAction[] ba = new BasicAction[2];

                    // Groups tab, nothing selected: New group and Refresh.
                    ba[0] = getRootNode().getDetailsActionForNode(ProtectionNWPolicyNode.class, PolicySelectionNewAction.class);
                    ((PolicySelectionNewAction)(Object)ba[0]).setPolicyName(getNodeName());

                    ba[1] = getRootNode().getDetailsActionForNode(ProtectionNWPolicyNode.class, NavigationNode.NodeRefreshAction.class);
                    b = ba;

                } else if (tabSelected.equals(NetWorkerConstants.GTV_TAB_ACTION_NAME)) {
                    // Actions tab has a new action default when the workflow tab is not empty.
                    // ensure at least one action sequence exists before enabling.

                    boolean hasSequences = false;

                    // Actions tab, nothing selected: Refresh, plus New action when the policy has
                    // workflows. For example, zero workflows gives only Refresh.
                    try {
                        DataProtectionPolicy policy = 
                            DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), getNodeName());

                        GtValueList vl = policy.getActionSequences();

                        // A null or empty list means there is no workflow to add to.
                        hasSequences = (vl != null && vl.size() > 0);
                    } catch (Exception ex) {
                        GwtDialog.exceptionDialog(getServiceProvider(), ex);
                    }

                    // Two slots when New action is added.
                    BasicAction[] ba = new BasicAction[hasSequences ? 2 : 1];

                    // Refresh first.
                    ba[0] = getRootNode().getDetailsActionForNode(ProtectionNWPolicyNode.class, NavigationNode.NodeRefreshAction.class);

                    if (hasSequences) {
                        // New action for this policy.
                        ba[1] = getRootNode().getDetailsActionForNode(ProtectionNWPolicyNode.class, PolicyActionNewAction.class);
                        ((PolicyActionNewAction)ba[1]).setPolicyName(getNodeName());
                    }

                    b = ba;
                } else {
                    // unknown tab, keep the current actions
                    b = actions;
                }

            } 
            
            else if (tabSelected.equals(NetWorkerConstants.GTV_TAB_ACTION_SEQUENCES_NAME)) {

                // we have something in the workflow list selected.

                List<BasicAction> actionList = new ArrayList<BasicAction>();
                // Workflows tab with a selection: New, Refresh, Properties, Delete, Copy, and
                // Start when allowed.
                BasicAction ba;

                // New new action with policy name set

                ba = getRootNode().getDetailsActionForNode(ProtectionNWPolicyNode.class, PolicyActionSequenceNewAction.class);
                ((PolicyActionSequenceNewAction)ba).setPolicyName(getNodeName());
                ((PolicyActionSequenceNewAction)ba).setActionSequenceName(null);

                // New clears the workflow name, so it creates rather than copies.
                actionList.add(ba);

                // refresh action.

                ba = getRootNode().getDetailsActionForNode(ProtectionNWPolicyNode.class, NavigationNode.NodeRefreshAction.class);
                actionList.add(ba);

                // Properties

                PolicyActionSequencePropertiesAction apa = (PolicyActionSequencePropertiesAction)getRootNode().getDetailsActionForNode(ProtectionNWPolicyNode.class, PolicyActionSequencePropertiesAction.class);
                // Properties uses the first selected name.
                apa.setPolicyName(getNodeName());
                // For several selected workflows, only the first opens.
                apa.setActionSequenceName(selectedName.valueAt(0).getStringValue());

                actionList.add(apa);

                // Delete
                PolicyActionSequenceDeleteAction asda = (PolicyActionSequenceDeleteAction)getRootNode().getDetailsActionForNode(ProtectionNWPolicyNode.class, PolicyActionSequenceDeleteAction.class);
                // Delete gets every selected name.
                asda.setPolicyName(getNodeName());
                // All selected names.
                asda.setActionSequenceNames(selectedName);

                actionList.add(asda);

                // copy
                PolicyActionSequenceCopyAction asca = 
                    (PolicyActionSequenceCopyAction)getRootNode().
                    getDetailsActionForNode(ProtectionNWPolicyNode.class, PolicyActionSequenceCopyAction.class);

                // Copy uses the first selected name.
                asca.setPolicyName(getNodeName());
                asca.setActionSequenceName(selectedName.valueAt(0).getStringValue());

                actionList.add(asca);

                // A lookup error is shown; the other actions are still enabled.
                try {
                    DataProtectionPolicy policy = 
                        DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), getNodeName());

                    // The true argument is passed to the check for the workflows tab; the groups
                    // tab passes false.
                    boolean canStart =
                        policy.isWorkflowStartable(getServiceProvider(),
                                                   selectedName.valueAt(0).getStringValue(),
                                                   true);

                    // Start is added only when allowed.
                    if (canStart) {
                        ProtectionUtil.StartActionSequence sa =(ProtectionUtil.StartActionSequence) getRootNode().
                            getDetailsActionForNode(ProtectionNWPolicyNode.class, ProtectionUtil.StartActionSequence.class);
                        actionList.add(sa);

                        sa.setPolicyName(getNodeName());
                        sa.setActionSequenceName(selectedName.valueAt(0).getStringValue());
                    }
                } catch (Exception ex) {
                    GwtDialog.exceptionDialog(getServiceProvider(), ex);
                }

                // Sized to the list.
                b = new BasicAction[actionList.size()];
                b = actionList.toArray(b);

            } else if (tabSelected.equals(NetWorkerConstants.GTV_TAB_PROTECTION_GROUPS_NAME)) {
                // Groups tab with a selection: New, Refresh, Properties, Delete, and Start when
                // allowed.
                List<BasicAction> actionList = new ArrayList<BasicAction>();
                BasicAction ba;

                // New, set policy node.

                ba = getRootNode().getDetailsActionForNode(ProtectionNWPolicyNode.class, PolicySelectionNewAction.class);
                ((PolicySelectionNewAction)(Object)ba).setPolicyName(getNodeName());

                actionList.add(ba);

                // refresh
                ba = getRootNode().getDetailsActionForNode(ProtectionNWPolicyNode.class, NavigationNode.NodeRefreshAction.class);
                actionList.add(ba);

                // properties
                PolicySelectionPropertiesAction spa =(PolicySelectionPropertiesAction)(Object) getRootNode().
                    getDetailsActionForNode(ProtectionNWPolicyNode.class, PolicySelectionPropertiesAction.class);
                // Properties gets the selection attribute and itself refuses more than one row.
                spa.setSelection(selection);
                ((List)actionList).add((Object)spa);

                // delete
                PolicySelectionDeleteAction sda =(PolicySelectionDeleteAction)(Object) getRootNode().
                    getDetailsActionForNode(ProtectionNWPolicyNode.class, PolicySelectionDeleteAction.class);
                // Delete gets the same rows.
                sda.setSelection(selection);
                ((List)actionList).add((Object)sda);

                // Start is keyed on the first group's workflow.
                try {
                    // The first row's "groups workflow" value.
                    String asName =selection.getValueList().valueAt(0).getAttrListValue().
                        getSingleValueForAttr("groups workflow").getStringValue();
                    

                    DataProtectionPolicy policy = 
                        DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), getNodeName());

                    // false is passed for the groups tab.
                    boolean canStart =
                        policy.isWorkflowStartable(getServiceProvider(),
                                                   asName,
                                                   false);

                    if (canStart) {
                        ProtectionUtil.StartActionSequence sa =(ProtectionUtil.StartActionSequence) getRootNode().
                            getDetailsActionForNode(ProtectionNWPolicyNode.class, ProtectionUtil.StartActionSequence.class);
                        actionList.add(sa);

                        sa.setPolicyName(getNodeName());
                        sa.setActionSequenceName(asName);
                    }
                } catch (Exception ex) {
                    GwtDialog.exceptionDialog(getServiceProvider(), ex);
                }

                // Sized to the list.
                b = new BasicAction[actionList.size()];
                b = actionList.toArray(b);
            } else if (tabSelected.equals(NetWorkerConstants.GTV_TAB_ACTION_NAME)) {
                // find the associated action sequence for this selection
                GtAttrList row = selection.getValueList().valueAt(0).getAttrListValue();
                // The first row's workflow decides the menu.
                String asName = row.getSingleValueForAttr("actions workflow").getStringValue();

                // Builds the action menu for the selected actions at policy level. Action outputs
                // are not excluded, and the workflow is not fixed.
                ArrayList<BasicAction> actionList = getActionsForAction(getRootNode(), ProtectionNWPolicyNode.class, 
                        getServiceProvider(), getNodeName(), asName, selectedName, false, false);
                // add refresh.
                actionList.add(getRootNode().getDetailsActionForNode(ProtectionNWPolicyNode.class, NavigationNode.NodeRefreshAction.class));
                // Sized to the list.
                b = new BasicAction[actionList.size()];
                b = actionList.toArray(b);
            } else {
                // unknown tab, keep the current actions
                b = actions;
            }

            // Enables exactly the chosen set; everything else was disabled above.
            enableDisableActionList(true, b);

            // enable the map actions
            ArrayList<BasicAction> mapActions = getMapActions(getRootNode(), ProtectionNWPolicyNode.class);
            // Map actions are enabled on every tab.
            enableDisableActionList(true, mapActions.toArray(new BasicAction[mapActions.size()]));
            
        }
    }


   /**
    * Fits the whole map into the panel.
    */
   public static class PolicyMappingFitContentAction extends BasicAction
   {
      public PolicyMappingFitContentAction()
      {
         // View (60, 60), popup (40, 70).
         super(I18N.JI18N(67481, "Fit Content"), null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 60, 60), null, new MenuLocation(40,70));
      }

      /**
       * Sends "fit_content" = true.
       */
      public void performAction(ActionEvent event)
      {
         NavigationNode node = getSelection();
         // Through the map hint helper, without overview mode.
         updateMeta(node, "fit_content", new GtValue(true), false);
      }

      public KeyStroke getAccelerator()
      {
         // Ctrl+0.
         return KeyStroke.getKeyStroke(KeyEvent.VK_0, InputEvent.CTRL_DOWN_MASK);
      }
   }

   /**
    * Fits the map to the panel width.
    */
   public static class PolicyMappingFitContentWidthAction extends BasicAction
   {
      public PolicyMappingFitContentWidthAction()
      {
         // View (62, 60), popup (40, 65).
         super(I18N.JI18N(137795, "Fit Width"),
               null, 
               new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 62, 60),
               null, 
               new MenuLocation(40,65)
         );
      }

      /**
       * Sends "fit_content_width" = true.
       */
      public void performAction(ActionEvent event)
      {
         NavigationNode node = getSelection();
         // Without overview mode.
         updateMeta(node, "fit_content_width", new GtValue(true), false);
      }
   }

   /**
    * Answers map panel events for node. Tooltips, a right-click popup and a double-click
    * properties action are produced from the clicked node's type. policyLevel is true for the
    * policy node and decides the empty-click New entry and the workflow restriction.
    */
   public static void handleMapEvents(GtActionEvent e, NetWorkerResourceNode node, SelectionManager selectionManager, String policyName, boolean policyLevel)
   {
      // Each branch handles one command and answers through respond.
      String command = e.getCommand();
      Object data = e.getData();

      // Edge tooltips carry a map with "more_info".
      if (command.equals("mapping_edge_tooltip"))
      {
            // Other data types get no answer.
            if (data instanceof Map)
            {
                Map<String,Object> map = (Map<String,Object>)data;
                // The more-info rows of the edge.
                GtValueList moreInfo = (GtValueList)map.get("more_info");
                if (moreInfo != null)
                {
                    // The first row's "Name" goes into the title.
                    String name = moreInfo.get(0).getAttrListValue().getSingleValueForAttr("Name").getStringValue();
                    // "Action: " plus the name, passed with false.
                    e.respond(ProtectionUtil.getMapToolTip(moreInfo, I18N.JI18N(138956, "Action: ")+name, false));
                }
            }
      }
      else if (command.equals("mapping_node_tooltip"))
      {
            // Node tooltips carry a GNode.
            GNode gnode = (GNode)data;
            GtAttrList gNodeAttrList = gnode.getAttrList();
            // No more-info means no tooltip.
            GtValueList moreInfo = gnode.getMoreInfo();
            if (moreInfo != null)
            {
              // Trimmed display name.
              String name = gnode.getDisplayName().trim();
              // The title is the node's type, then the name.
              e.respond(ProtectionUtil.getMapToolTip(moreInfo, gNodeAttrList.getSingleValueForAttr("map_display_object_type").getStringValue()+ ": "+ name, true));
            }
      }
      else if (command.equals("mapping_edge_label_tooltip"))
      {
         // Label tooltips carry the more-info list itself.
         GtValueList moreInfo = (GtValueList)data;
         if (moreInfo != null)
         {
               // An empty list gives no row.
               GtAttrList moreInfoAttrList = (moreInfo.size() > 0)?moreInfo.get(0).getAttrListValue():null;               
               // The first attribute is the action name.
               GtAttr nameAttr = (moreInfoAttrList != null)?moreInfoAttrList.firstElement():null;
               // With no name, a single space is the title.
               String name = (nameAttr != null)?I18N.JI18N(138956, "Action: ") + GtAttr.firstStringValue(nameAttr):" ";
               e.respond(ProtectionUtil.getMapToolTip(moreInfo, name, true));
         }
      }
      else if (command.equals("mapping_right_click"))
      {
         // Every popup starts with the seven map actions.
         ArrayList<BasicAction> actions = getMapActions(node.getRootNode(), node.getClass());
         // The clicked nodes.
         List<GNode> gNodeList = (List<GNode>)e.getData();

         // A click on a node; otherwise the empty-space branch below.
         if(gNodeList != null && gNodeList.size() > 0)
         {
            // Only the first node is used.
            GNode gNode = gNodeList.get(0);
            GtAttrList attrList = gNode.getAttrList();
            // Every clicked node carries its workflow name.
            String asName = attrList.getSingleValueForAttr("workflowName").getStringValue();
            String type = attrList.getSingleValueForAttr("map_display_object_type").getStringValue();
            // "Workflow" nodes get Properties, Delete, Copy and New Action for that workflow, as
            // fresh instances.
            if(type.equals("Workflow"))
            {
               // Fresh instances, so the registered ones keep their own settings.
               BasicAction actionItem = new PolicyActionSequencePropertiesAction();
               ((PolicyActionSequencePropertiesAction)actionItem).setPolicyName(policyName);
               ((PolicyActionSequencePropertiesAction)actionItem).setActionSequenceName(asName);
               actions.add(actionItem);

               // Delete for this one workflow.
               actionItem = new PolicyActionSequenceDeleteAction();
               ((PolicyActionSequenceDeleteAction)actionItem).setPolicyName(policyName);
               // A one-entry name list.
               GtValueList vl = new GtValueList(); vl.addValue(new GtValue(asName));
               ((PolicyActionSequenceDeleteAction)actionItem).setActionSequenceNames(vl);
               actions.add(actionItem);

               // Copy of this workflow.
               actionItem = new PolicyActionSequenceCopyAction();
               ((PolicyActionSequenceCopyAction)actionItem).setPolicyName(policyName);
               ((PolicyActionSequenceCopyAction)actionItem).setActionSequenceName(asName);
               actions.add(actionItem);

               // New action in this workflow.
               actionItem = new PolicyActionNewAction();
               ((PolicyActionNewAction)actionItem).setPolicyName(policyName);
               ((PolicyActionNewAction)actionItem).setActionSequenceName(asName);
               actions.add(actionItem);
            }
            else if(type.equals("Protection Group"))
            {
               // The group rows for Properties and Delete.
               GtAttr selection = new GtAttr("NSR Protection Group", GtValue.GT_ATTRLIST);
               // Check if we have an object that exists
               GtAttrList selAl = getSelection(node, attrList.getAttr("name"));
               // A group not found on the server leaves the attribute empty, and Properties then
               // returns without action.
               if (selAl != null)
                  selection.addValue(new GtValue(selAl));
               // Properties for this group.
               PolicySelectionPropertiesAction action = new PolicySelectionPropertiesAction();
               action.setSelection(selection);
               actions.add(action);
               // Delete for this group.
               PolicySelectionDeleteAction deleteAction = new PolicySelectionDeleteAction();
               deleteAction.setSelection(selection); 
               actions.add(deleteAction);
            }
            else
            {
               // Node types without an action display name are action outputs
               boolean forActionOutput = PolicyActionWizard.getActionsDisplayName(node, type) == null;
               // The action's name for getActionsForAction.
               GtValueList selected = new GtValueList();
               // Nodes without "actionName" give an empty list.
               GtValue actionNameValue = attrList.getSingleValueForAttr("actionName");
               if (actionNameValue != null)
                  selected.addValue(actionNameValue);
               // No root node, so fresh instances are made. The workflow is fixed when not at
               // policy level.
               ArrayList<BasicAction> selectedActions =
                    getActionsForAction(
                        null,
                        node.getClass(),
                        node.getServiceProvider(),
                        policyName,
                        asName,
                        selected,
                        forActionOutput,
                        !policyLevel
                    );
               actions.addAll(selectedActions);
            }
         } 
         else if (policyLevel)
         {
            // An empty click at policy level offers New workflow.
            BasicAction actionItem = new PolicyActionSequenceNewAction();
            ((PolicyActionSequenceNewAction)actionItem).setPolicyName(policyName);
            actions.add(actionItem);
         }

         // Refresh always comes last.
         actions.add(node.getRootNode().getDetailsActionForNode(node.getClass(), NavigationNode.NodeRefreshAction.class));

         // Every entry is enabled and wired to this selection manager and provider, since fresh
         // instances have neither.
         for (int i = 0; i < actions.size(); i++)
         {
            BasicAction menuAction = actions.get(i);
            // Enabled regardless of earlier state.
            menuAction.setEnabled(true);
            // Fresh instances need the selection manager to find the node.
            menuAction.setSelectionManager(selectionManager);
            menuAction.setServiceProvider(node.getServiceProvider());
         }

         // Sized to the list.
         BasicAction[] menuActions = new BasicAction[actions.size()];
         actions.toArray(menuActions);
         // Sorted by popup menu position.
         Sort.sort(menuActions, BasicAction.SORT_POPUPMENU);
         // Proxy replacement for the popup.
         GActionMenu.doProxyReplacement(menuActions, true);
         // The answer is the menu actions.
         e.respond(menuActions);
      }
      else if (e.isCommand("mapPanelDoubleClicked"))
      {
         // The double-clicked node.
         GNode gNode = (GNode)e.getData();

         // A click on empty space does nothing.
         if(gNode != null)
         {
            GtAttrList attrList = gNode.getAttrList();
            String asName = attrList.getSingleValueForAttr("workflowName").getStringValue();
            String type = attrList.getSingleValueForAttr("map_display_object_type").getStringValue();
            BasicAction action = null;

            // Workflow nodes open workflow properties.
            if(type.equals("Workflow"))
            {
                // The registered instance, fetched by the policy node class.
                action = node.getRootNode().getDetailsActionForNode(ProtectionNWPolicyNode.class, PolicyActionSequencePropertiesAction.class);
                ((PolicyActionSequencePropertiesAction)action).setPolicyName(policyName);
                ((PolicyActionSequencePropertiesAction)action).setActionSequenceName(asName);
            }
            else if(type.equals("Protection Group"))
            {
               // Group nodes open group properties with the queried row.
               GtAttr selection = new GtAttr("NSR Protection Group", GtValue.GT_ATTRLIST);
               // Check if we have an object that exists
               GtAttrList selAl = getSelection(node, attrList.getAttr("name"));
               if (selAl != null)
                  selection.addValue(new GtValue(selAl));

               // Registered group properties.
               action = node.getRootNode().getDetailsActionForNode(ProtectionNWPolicyNode.class, PolicySelectionPropertiesAction.class);
               ((PolicySelectionPropertiesAction)action).setSelection(selection);
            }
            else if(PolicyActionWizard.getActionsDisplayName(node, type) != null)
            {
                // Action nodes with a display name open action properties; action outputs open
                // nothing.
                action = node.getRootNode().getDetailsActionForNode(ProtectionNWPolicyNode.class, PolicyActionPropertiesAction.class);
                ((PolicyActionPropertiesAction)action).setPolicyName(policyName);
                ((PolicyActionPropertiesAction)action).setActionSequenceName(asName);
                ((PolicyActionPropertiesAction)action).setActionName(attrList.getSingleValueForAttr("name").getStringValue());
            }

            // An unknown type gives no action.
            if(action != null)
            {
                try
                {
                    // Runs directly. UnsupportedSelectionException is ignored, for example when
                    // several group rows are selected.
                    action.performAction(new ActionEvent(e.getSource(), e.getID(), e.getCommand()));
                }
                catch (BasicAction.UnsupportedSelectionException e1)
                {
                }
            }
         }
      }
   }


   /**
    * Queries the server for the protection group named by name, returning its "name" and "type". A
    * null result or an error gives null, and the error is shown.
    */
   private static GtAttrList getSelection(NetWorkerResourceNode node, GtAttr name)
   {
      try
      {
         GtAttrList showList = new GtAttrList();
         // The query matches on the given name attribute.
         GtAttrList query = new GtAttrList();
         query.addAttr(name);
         // Only these two fields are asked for.
         showList.addAttr(new GtAttr("name", GtValue.GT_STRING));
         showList.addAttr(new GtAttr("type", GtValue.GT_STRING));
         // A resource query for "NSR Protection Group".
         GtObjectList res = node.performRapQuery("NSR Protection Group", query,
            "networker/query_resources", showList);
         // No result means no group.
         if (res == null)
            return null;
         // The first match only.
         return res.objectAt(0).getAttrList();
      }
      catch (Exception err)
      {
         // Errors are shown.
         GwtDialog.exceptionDialog(node.getServiceProvider(), err);
      }
      // null for errors.
      return null;
   }

   /**
    * Returns the seven registered map actions for nodeClass, in menu order: zoom in, zoom out,
    * zoom area, fit content, fit width, reset, overview.
    */
   public static ArrayList<BasicAction> getMapActions(RootNavigationNode rootNode, Class nodeClass)
   {
      // A new list, so callers may add to it.
      ArrayList<BasicAction> actions = new ArrayList<BasicAction>();

        //Zoom In 
        actions.add(rootNode.getDetailsActionForNode(nodeClass, PolicyMappingZoomInAction.class));
        
        //Zoom Out
        actions.add(rootNode.getDetailsActionForNode(nodeClass, PolicyMappingZoomOutAction.class));

        // Zoom Area
        actions.add(rootNode.getDetailsActionForNode(nodeClass, PolicyMappingZoomAreaAction.class));

        // Fit Content
        actions.add(rootNode.getDetailsActionForNode(nodeClass, PolicyMappingFitContentAction.class));

        // Fit Content Width
        actions.add(rootNode.getDetailsActionForNode(nodeClass, PolicyMappingFitContentWidthAction.class));

        // Reset
        actions.add(rootNode.getDetailsActionForNode(nodeClass, PolicyMappingResetAction.class));

        // Overview
        actions.add(rootNode.getDetailsActionForNode(nodeClass, PolicyMappingOverviewAction.class));

      // Callers add their own entries after these seven.
      return actions;
   }

    // Without a root node, a fresh instance of the action class is created
    private static BasicAction getAction(RootNavigationNode rootNode, Class nodeClass,  Class action)
    {

        // With a root node, the registered instance is returned.
        if(rootNode != null)
        {
           // The registered instance for nodeClass.
           return rootNode.getDetailsActionForNode(nodeClass, action);
        }
        try
        {
          // Otherwise a fresh instance through the no-argument constructor.
          return (BasicAction)action.newInstance();
        }
        catch(Exception e)
        {
        }
        // null when construction failed.
        return null;
     }

   /**
    * Builds the menu for the selected actions. New is always first; then Edit Pool when mapped,
    * Properties and Delete for non-output nodes, Insert Before when insertable types exist, and
    * Copy To when a target workflow exists. The first selected action decides type, pool and
    * targets.
    */
   public static ArrayList<BasicAction> getActionsForAction(RootNavigationNode rootNode,
                                                             Class nodeClass,
                                                             ServiceProvider provider,
                                                             String policyName, String asName, GtValueList selectedAction,
                                                             boolean forActionOutput, boolean restrictActionSequence)
   {
      // Determine the name of the action selected -- it's possible multiple actions could be selected,
      // but only the first one will be used for pool/sorting determination
      String actionName = selectedAction.valueAt(0).getStringValue();
      // The workflow that Copy To targets, or null.
      String wfToCopyTo = null;
      // null means no Insert Before entry.
      HashSet insertableActions = null;
      ArrayList<BasicAction> actions = new ArrayList<BasicAction>();
      String actionType = null;
      String actionSubType = null;
      // Replaced by the lookup below.
      GtAttr attr = new GtAttr();

      // A failed lookup is shown, and the menu is built with null type, no pool, no insert and no
      // copy.
      try
      {
         // Loaded for this policy name.
         DataProtectionPolicy policy = DataProtectionPolicy.getDataProtectionPolicy(
            provider, policyName);
         // The action's attributes under the name "copy".
         attr = policy.getAction(asName, actionName, "copy");
         // Types that may be inserted before this action.
         insertableActions = PolicyActionWizard.getInsertableActionTypes(policy, asName, 
            GtAttr.firstValue(attr).getAttrListValue());

         // Figure out which workflow we need to copy to, if any
         wfToCopyTo = PolicyActionWizard.findAWorkflowToCopyTo(
            attr.getValueList().valueAt(0).getAttrListValue(), policy, restrictActionSequence?asName:null);
         // The type of the first action.
         actionType = attr.getValueList().get(0).getAttrListValue().getSingleValueForAttr("actionType").getStringValue();
         // Backups also have a subtype.
         if (actionType.equals("backup"))
         {
            actionSubType = attr.getValueList().get(0).getAttrListValue().getSingleValueForAttr("abBackupSubtype").getStringValue();
         }
      }
      catch(Throwable ex)
      {
         // Any error, including a missing action, is shown here.
         GwtDialog.exceptionDialog(provider, ex);
      }

      // New action comes first in every menu.
      BasicAction action = getAction(rootNode, nodeClass, PolicyActionNewAction.class);
      ((PolicyActionNewAction)action).setPolicyName(policyName);
      ((PolicyActionNewAction)action).setActionSequenceName(asName);
      ((PolicyActionNewAction)action).setPreviousActionName(actionName);
      // Locked to this workflow when restricted.
      if(restrictActionSequence)
         ((PolicyActionNewAction)action).setAllowsChangeActionSequence(false);
      // Always added.
      actions.add(action);

      // Display Pool Action (if applicable)
      String displayPool = DISPLAY_POOL_ACTION_MAP.get((actionSubType == null ? actionType : actionSubType));
      // A mapped pool column adds Edit Pool.
      if (displayPool != null)
      {
         // Edit Pool gets the column, workflow, action and row.
         action = getAction(rootNode, nodeClass, PolicyActionEditPoolAction.class);
         // Fresh creation may fail and give null.
         if(action != null)
         {
            ((PolicyActionEditPoolAction)action).setPolicyName(policyName);
            ((PolicyActionEditPoolAction)action).setColumn(displayPool);
            ((PolicyActionEditPoolAction)action).setActionSequenceName(asName);
            ((PolicyActionEditPoolAction)action).setActionName(new GtValue(actionName));
            ((PolicyActionEditPoolAction)action).setAttrList(attr.getValueList().get(0).getAttrListValue());
            // Edit Pool added.
            actions.add(action);
         }
      }

      // Properties and Delete are skipped for action outputs.
      if(!forActionOutput)
      {
         // Properties for the first action.
         action = getAction(rootNode, nodeClass, PolicyActionPropertiesAction.class);
         ((PolicyActionPropertiesAction)action).setPolicyName(policyName);
         ((PolicyActionPropertiesAction)action).setActionSequenceName(asName);
         ((PolicyActionPropertiesAction)action).setActionName(actionName);
         actions.add(action);

         // Delete gets every selected name.
         action = getAction(rootNode, nodeClass, PolicyActionDeleteAction.class);
         ((PolicyActionDeleteAction)action).setPolicyName(policyName);
         ((PolicyActionDeleteAction)action).setActionSequenceName(asName);
         ((PolicyActionDeleteAction)action).setActionNames(selectedAction);
         // Delete added.
         actions.add(action);
      }

      // Insert Before when insertable types exist.
      if(insertableActions != null)
      {
         // Inserts before the first action.
         action = getAction(rootNode, nodeClass, PolicyActionInsertAction.class);
         ((PolicyActionInsertAction)action).setPolicyName(policyName);
         ((PolicyActionInsertAction)action).setActionSequenceName(asName);
         ((PolicyActionInsertAction)action).setPreviousActionName(actionName);
         actions.add(action);
      }

      // Copy To is skipped for action outputs.
      if(!forActionOutput)
      {
         // Added only when a target workflow was found.
         if(wfToCopyTo != null)
         {
            // Copy To
            action = getAction(rootNode, nodeClass, PolicyActionCopyAction.class);
            ((PolicyActionCopyAction)action).setPolicyName(policyName);
            ((PolicyActionCopyAction)action).setActionSequenceName(asName);
            ((PolicyActionCopyAction)action).setCopyToWorkflow(wfToCopyTo);
            ((PolicyActionCopyAction)action).setActionName(actionName);
            // Copy To added.
            actions.add(action);
         }
      }

      // Callers may add entries.
      return actions;
   }

   // Looks for the selection node among the children of the nearest ancestor that is not a policy folder
   public ProtectionNWSelectionNode getSelectionNode()
   {
      // Walks up past every policy folder, then scans the first other ancestor's children for the
      // selection node. For example, server, folder, folder, node gives the server's children.
      NavigationNode parentNode;
      // The empty loop body just steps upward.
      for (parentNode = getParent(); parentNode != null && parentNode instanceof ProtectionNWPolicyFolder; parentNode = parentNode.getParent())
      {
      }
      // No non-folder ancestor means no selection node.
      if (parentNode != null)
      {
         // Its direct children only.
         NavigationNode[] children = parentNode.getChildren();
         for (int i = 0; i < children.length; i++)
         {
            // The first match wins.
            if (children[i] instanceof ProtectionNWSelectionNode)
               return (ProtectionNWSelectionNode)children[i];
         }
      }
      // null when not found.
      return null;
   }

   /**
    * Sets both names on a PolicyOperationAction when enabled, or clears both when not.
    */
   private static void setPolicyActionSeq(BasicAction action, boolean enabled, String policyName, String actionSequenceName)
   {
      // The action must be a PolicyOperationAction.
      ProtectionUtil.PolicyOperationAction policyOperationAction = (ProtectionUtil.PolicyOperationAction)action;
      // Enabled sets the policy and workflow.
      if (enabled)
      {
         policyOperationAction.setPolicyName(policyName);
         policyOperationAction.setActionSequenceName(actionSequenceName);
      }
      else
      {
         // Disabled clears both.
         policyOperationAction.setPolicyName(null);
         policyOperationAction.setActionSequenceName(null);
      }
   }

   /**
    * Creates or edits a workflow in a dialog with its actions table and group combo. performAction
    * loads the policy and begins an edit. OK commits the workflow; Cancel may cancel the edit. The
    * Properties (isCreate false) and Copy (isCreate true) subclasses reuse it.
    */
   public static class PolicyActionSequenceNewAction extends BasicAction implements GtActionListener,
         PolicyActionWizard.PolicyActionWizardCallback
   {
      /**
       * The workflow dialog, used by every handler.
       */
      GwtDialog dialog;
      /**
       * Set before performAction.
       */
      String policyName;
      /**
       * Null for a new workflow; the source name for copy; the edited name for properties.
       */
      String actionSequenceName;
      /**
       * The head action, recorded when the action wizard opens.
       */
      String currentHeadAction;
      /**
       * Set when actions or the workflow were saved during the dialog. Cancel then asks whether to
       * keep them.
       */
      boolean actionsModified = false;
      /**
       * true for create and copy.
       */
      boolean isCreate = true;

        /**
         * Tied to the actions table when it signs on.
         */
        private TableGtAttrDisplay.ChooseColumnsAction actionsChooseColumns
            = new TableGtAttrDisplay.ChooseColumnsAction();

	/**
	 * One day in seconds: 86,400.
	 */
	public final static long DAY = (24*60*60);

	/**
	 * true while the end time is hidden.
	 */
	private boolean hideIntervalEnd = true;
        /**
         * Read by commitActionSequence to drop the end time.
         */
        private boolean isHideIntervalEnd() { return hideIntervalEnd; }
        private void setHideIntervalEnd( boolean v ) { hideIntervalEnd = v; }

        // cached policy instance
        DataProtectionPolicy policy = null;

	/**
	 * New entry in the File menu, toolbar and popup, as create.
	 */
	public PolicyActionSequenceNewAction()
        {
            super(GwtMenuConstants.GTV_MENU_FILE_NEW,
                  "i_tool_new_18", /* icon key */
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE, 10, 10),
                  new ToolBarLocation(10, 10),
                  new MenuLocation(10, 10) );
	    // Create mode.
	    isCreate = true;
        }

	/**
	 * isCreate keeps its default, true; subclasses set their own.
	 */
	public PolicyActionSequenceNewAction (String name, String iconRootName,
                                              NamedMenuLocation menuLocation,
                                              ToolBarLocation toolBarLocation,
                                              MenuLocation popupMenuLocation)
	{
	    // The given menu placement.
	    super(name, iconRootName, menuLocation, toolBarLocation, popupMenuLocation);
	}

	/**
	 * Must be set before performAction.
	 */
	public void setPolicyName(String policyName)
	{
            this.policyName = policyName;
	}

	public String getPolicyName()
	{
	    return this.policyName;
	}

	public void setActionSequenceName( String actionSequenceName )
	{
	    this.actionSequenceName = actionSequenceName;
	}

        /**
         * Loads the policy and begins an edit, builds the meta with valid groups and the instance
         * with a name, then opens the dialog with hide rules applied.
         */
        public void performAction(java.awt.event.ActionEvent e)
            throws BasicAction.UnsupportedSelectionException
        {
	    // A failed lookup ends without a dialog.
	    try{
		// Loaded fresh.
		policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), getPolicyName());
		// Begins the edit; Cancel may call cancelEdit.
		policy.beginEdit();
		// Reset, so Cancel only asks when this dialog saved something.
		actionsModified = false;

	    }
	    catch(Exception ex){
		GwtDialog.exceptionDialog(getServiceProvider(), ex);
		return ;
	    }

	    // The selected node owns the dialog.
	    RapResourceNode node = (RapResourceNode) getSelection();
	    // The workflow properties layout.
	    GtObject meta = getDialogMeta(node);
            // Subclasses supply the current workflow.
            GtObject instance = getDialogInstance();
	    // An out-parameter filled by getValidGroups.
	    boolean dontAllowNull[] = new boolean[1];
	    // Groups that may be linked to this workflow.
	    GtAttr domain = getValidGroups(dontAllowNull);

	    // Path helper for the meta.
	    GtPath path = GtPath.newInstance();
	    // The group combo's component meta.
	    GtValue val = path.selectFirstValue(meta, "display_desc/attribute_display/components/workflowGroups");
	    // The combo lists only valid groups.
	    val.getAttrListValue().addAttr(domain);
	    // Group required: "nullok" is removed.
	    if (dontAllowNull[0]) {
		// The group attribute's flags.
		GtAttr attr = path.selectFirstAttr(meta, "attr_desc/workflowGroups/flags");
		// Empty is no longer allowed.
		attr.getValueList().remove(new GtValue("nullok"));
	    }
	    // New and copy need a generated name.
	    if (isCreate ) {

		// The copy source name, held while the field is cleared.
		String backupActionSequenceName = actionSequenceName;
		// Cleared for the name search.
		actionSequenceName = null;
		// Existing workflow names.
		GtAttr actionSeqNames = policy.getActionSequenceNames("name");

		// null when the policy has none.
		GtValueList actionSequenceValueList = actionSeqNames.getValueList();
		// A null list gives "Workflow1" below.
		if(actionSequenceValueList != null)
		{
                    // The smallest free number.
                    int sequence = 1;
                    // Each name is checked.
                    for( int i = 0; i < actionSequenceValueList.size(); i++ )
                            {
                                // The name at i.
                                String name = actionSequenceValueList.get(i).getStringValue();
				// Only names starting with the prefix count.
				int index = name.indexOf(NEW_WORKFLOW_NAME);
				// The prefix at position 0.
				if (index == 0) {
				    try {
					// The text after the prefix.
					String eachSequence = name.substring(index + NEW_WORKFLOW_NAME.length());
					// A non-number such as "Workflow" alone throws and is skipped.
					int eachSequenceInt = Integer.valueOf(eachSequence).intValue();
					// For example, "Workflow3" makes sequence 4.
					if (eachSequenceInt >= sequence) {
					    sequence = eachSequenceInt + 1;
					}
				    }
				    catch (Exception e1){
				    }
				}
                                // Reset each pass; the last pass decides.
                                actionSequenceName = null;
                                // A copy source name gives "<Copy of X>".
                                GtAttrList gtList = policy.getActionSequence(backupActionSequenceName);
                                // The source exists.
                                if(gtList != null){
                                    String wrkfName = gtList.getSingleValueForAttr("workflowName").getStringValue();
                                    if (wrkfName != null) {
                                        // For example, source "Nightly" gives "<Copy of Nightly>".
                                        actionSequenceName = I18N.JI18N(146587, "<Copy of ") + wrkfName + I18N.JI18N(-1, ">");
                                }
                            }else{
                                // Otherwise prefix plus the number found so far.
                                actionSequenceName = NEW_WORKFLOW_NAME + sequence;
			    }
			}
		}
		else {
		    // With no names, "Workflow1".
		    actionSequenceName = NEW_WORKFLOW_NAME + 1;
		}
	        // The instance gets the name.
	        instance.addAttr(new GtAttr ("workflowName", new GtValue(actionSequenceName)));
		// New workflows start with a one-day interval, so the end time is hidden.
		setHideIntervalEnd(true);
	    }
                
	    // Editor buttons, and Cancel allowed only when creating.
	    dialog = new GwtDialog(node.getServiceProvider(),
				   getTitle(),
				   false,
				   null,
				   RapResourceNode.editorButtons,
				   GwtDialog.okrstcanCloseButtons,
				   GwtDialog.okrstcanModifiedButtons,
				   GwtDialog.OK_BUTTON,
				   this,
                                   meta,
                                   instance,
                                   null, // attrList
                                   null, // options
				   isCreate, // allowCancel
                                   true, // useGuiPanel
                                   null, // callback;
                                   null); // mask

             // Edit mode: a non-day interval shows the end time with its saved value.
             if( !isCreate ) {
		 // The stored interval.
		 GtAttr interval = instance.getAttrList().getAttr("workflowInterval");
		 // Any interval other than 86400 shows the end time.
		 if (interval != null && interval.getValueList() != null && interval.getValueList().getFirstValue() != null &&interval.getValueList().getFirstValue().getTimeValue() != DAY) {
		     // Shows the end time.
		     dialog.getPanel().setFlagForAttrInPanel("workflowEndtime", "invisible", false);
		     setHideIntervalEnd(false);

		     // The saved end time, if present.
		     GtAttr savedEndTime = instance.getAttrList().getAttr("workflowEndtime");
		     if (savedEndTime != null && savedEndTime.getValueList() != null && savedEndTime.getValueList().getFirstValue() != null) {
			 GtValue savedEndTimeVal = savedEndTime.getValueList().getFirstValue();
			 // Restores it.
			 dialog.getPanel().setValueForAttrInPanel("workflowEndtime", savedEndTimeVal);
		     }
		 }
	     } else {
		 // Create mode marks the panel modified.
		 dialog.getPanel().setModified(true);
	     }
	     // Hides the command when execute-on is "ignore".
	     handleNotificationCommand();
	     // Shown last.
	     dialog.show();
        }

	/**
	 * Adds work item types and subtypes for the head action of actionSequenceName. For example, a
	 * vmware backup with VMDK save type gives type "vmware", subtype "VMDK".
	 */
	protected void getWorkItemTypeForHeadAction(String asName, GtAttr wiType, GtAttr wiSubType)
	{
            // The first action of the workflow.
            GtAttrList al = policy.getHeadAction(actionSequenceName);
            if (al != null) {
                String type = al.getSingleValueForAttr("actionType").getStringValue();
                // Backups use their subtype.
                if (type.equals("backup")) {
                    type = al.getSingleValueForAttr("abBackupSubtype").getStringValue();
                }
                // Client-type actions give "client" and "dynamic client".
                if (ProtectionNWSelectionNode.CLIENT_TYPE_ACTIONS.contains(type)) {
                    wiType.addValue(new GtValue("client"));
		    wiType.addValue(new GtValue("dynamic client"));
                }
                else if (type.equals("discover")) {
                    // "discover" gives "nasdevice".
                    wiType.addValue(new GtValue("nasdevice"));
                }
                else if (type.equals("vmware")) {
                    // "VMDK" save type gives subtype "VMDK", otherwise "VirtualMachine".
                    if (al.getSingleValueForAttr("abvVbaSaveType").getStringValue().equals("VMDK")) {
                        wiSubType.addValue(new GtValue("VMDK"));
                    } else {
                        wiSubType.addValue(new GtValue("VirtualMachine"));
                    }
                    // Type "vmware".
                    wiType.addValue(new GtValue("vmware"));
                }
                else if( type.equals("vmware-vproxy")) {
                    // "vmware-vproxy" gives type "vmware", subtype "All".
                    wiType.addValue(new GtValue("vmware"));
                    wiSubType.addValue(new GtValue("All"));
                }
                else if(type.equals("expire")) {
                    // "expire" gives a fixed literal.
                    wiType.addValue(new GtValue("some dummy value"));
                }
		else if(type.equals("clone")) {
                    // "clone" gives "query" and "saveset-id".
                    wiType.addValue(new GtValue("query"));
                    wiType.addValue(new GtValue("saveset-id"));
		}
            }
	}

	/**
	 * Returns the groups that may be linked to this workflow: those of its head action's types
	 * that no other workflow uses. It also sets dontAllowNull for vmware workflows whose subtype
	 * is not "All".
	 */
	protected GtAttr getValidGroups(boolean[] dontAllowNull )
	{
	    // Filled from the head action.
	    GtAttr wiType = new GtAttr("work item type", GtValue.GT_STRING);
	    GtAttr wiSubType = new GtAttr("work item subtype", GtValue.GT_STRING);

	    // New workflows have no head action.
	    if(actionSequenceName!=null) {
	        getWorkItemTypeForHeadAction(actionSequenceName, wiType, wiSubType);
            }

	    // Type and subtype filter the query.
	    GtAttrList query = new GtAttrList();
	    query.add(wiType);
	    query.add(wiSubType);

	    NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
	    // Groups matching the filter.
	    GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(node,
						    "NSR Protection Group",
                                                               query);
	    // The group names.
	    GtValueList vl = domain.getValueList();
	    // No values: return as is.
	    if (vl == null) {
		return domain;
	    }

	    // Lookup errors are shown and the list is kept as it is.
	    try {
		// Group name to its policy and workflow.
		Map<String, GtAttrList> selections = null;
                // Only fetched when there are groups.
                if (!vl.isEmpty()) {
                    // All policies' group links.
                    selections = DataProtectionPolicy.getDataProtectionPolicies(getServiceProvider());
                }

                // The iterator, so remove is allowed during iteration.
                for (Iterator<GtValue> iterator = vl.iterator(); iterator.hasNext() ;) {
		    String name = iterator.next().getStringValue();
		    // The link for this group.
		    GtAttrList al = selections.get(name);
		    // Unlinked groups stay.
		    if (al != null) {
                        // A group linked elsewhere is removed. A new workflow removes every linked
                        // group.
                        if (actionSequenceName == null ||
                            (!policy.getPolicyName().equals(al.getSingleValueForAttr("policyName").getStringValue())) ||
                            (!actionSequenceName.equals(al.getSingleValueForAttr("workflowName").getStringValue()))) {
                            // Removed from the domain.
                            iterator.remove();
		        }
		    }
		}
	    }

	    catch (Exception e) { GwtDialog.exceptionDialog(node.getServiceProvider(), e); }

	    // An empty group selection is not allowed for VMware workflows whose
	    // work item subtype is not "All"
	    if (dontAllowNull != null && vl.size() > 0 && actionSequenceName!=null && wiType.getValueList()!=null )
            {
		// The first type.
		GtValue val = GtAttr.firstValue(wiType);
		GtValue val2 = GtAttr.firstValue(wiSubType);
		// vmware with a subtype other than "All" needs a group.
		dontAllowNull[0] = (val!=null && val.getStringValue().equals("vmware") &&
                                    val2!=null && !val2.getStringValue().equals("All"));
	    }
	    // The filtered domain.
	    return domain;
	}


	/**
	 * Dispatches dialog events: OK, Cancel, the action buttons, name length, selection, add group,
	 * double-click, interval and restart window.
	 */
	public void gtActionPerformed(GtActionEvent e)
	{
	    Object source = e.getSource();
	    String command = e.getCommand();

            // A table signing on is tied to Choose Columns.
            if (source instanceof TableGtAttrDisplay) {
		TableGtAttrDisplay table = (TableGtAttrDisplay) source;

                // Sign-on ties the column chooser.
                if(command.equals("info_signed_on")) {
                    // Associate the 'Choose Columns' menu item with the
                    // action sequence table.
                    actionsChooseColumns.setTable( table );
                }
            }

	    // OK commits, selects a first workflow, and refreshes.
	    if (e.isCommand(GwtDialog.OK_BUTTON)) {

		try{

		    /*
		     * make my changes.
		     */
                    commitActionSequence();

		    /*
		     * Select the actionSequence in the nav tree if this is a create
		     * and it is the policy's only one, then refresh the selection.
		     */
		    GtAttr attr = policy.getActionSequenceNames("names");
		    // A policy's first new workflow is selected in the tree.
		    if(isCreate && attr!=null && attr.getValueList()!=null && attr.getValueList().size()==1) {
			selectWorkflow(policy.getPolicyName(), actionSequenceName);
                    }
			
		    // Cleared, so the next performAction reloads it.
		    policy = null;
		    // Refreshes the selection.
		    getSelectionManager().refreshSelection();
		}
		catch(Exception ex){
		    // Cancels the OK, so the dialog stays open.
		    e.cancelEvent();
		    GwtDialog.exceptionDialog(getServiceProvider(), ex);
		}
	    }
	    else if(e.isCommand(GwtDialog.CANCEL_BUTTON)) {
		// Saved changes: No cancels the edit; otherwise create may select.
		if(actionsModified) {
		    NavigationNode node = getSelection();
		    // Asks whether to keep them.
		    if(GwtDialog.questionDialog(node.getServiceProvider(), 
						I18N.JI18N(130460, 
							   "Changes to Actions in this Workflow were previously saved. Do you wish to keep them?"))
                       .equals(GwtDialog.NO_BUTTON)) {
                        // No reverts through cancelEdit.
                        policy.cancelEdit(getServiceProvider());
		    }
		    else if( isCreate ) {
			// Keeping them on create behaves like OK.
			try {
			    // Counted again.
			    GtAttr attr = policy.getActionSequenceNames("names");
			    if(attr!=null && attr.getValueList()!=null && attr.getValueList().size()==1) {
				selectWorkflow(policy.getPolicyName(), actionSequenceName);
                            }
			
			    // Cleared.
			    policy = null;

			    getSelectionManager().refreshSelection();
			}
			catch(Exception ex){
			    e.cancelEvent();
			    GwtDialog.exceptionDialog(getServiceProvider(), ex);
			}
		    }
		}
		// Cleared on every Cancel.
		policy = null;
	    }
            else if( e.isName("new button")) {
                // Opens the wizard for a new action.
                launchActionDialog(true);
            }
            else if( e.isName("edit button") ) {
                // Copy blocks action edits.
                if( this instanceof PolicyActionSequenceCopyAction ) {
                    GwtDialog.exceptionDialog( getServiceProvider(),
						 I18N.JI18N(184581, "Actions cannot be modified while copying of workflow is in progress."));
                }
                else {
                    // Opens the wizard on the selected action.
                    launchActionDialog( false );
                }
            }
            else if( e.isName("delete button") ) {
                // Deletes the selected actions.
                deleteAction();
            }
	    else if( e.isCommand("dataChanged") && e.isName("workflowName")
		     && e.getData() != null && !e.getData().equals("") ) {
		// 64 characters pass; 65 are rejected.
		if (e.getData().toString().length() > 64) {
		    GwtDialog.exceptionDialog(getServiceProvider(),
					      I18N.JI18N(153349, "Workflow name cannot have length exceeding 64 characters."));
		    // Rejects the change.
		    e.cancelEvent();
		}
            }
            else if( e.isCommand("selectionChanged") ) {
                // Action selection switches Edit and Delete.
                if( e.isName("workflowActions")) {
                    // Nothing selected makes both read-only.
                    boolean empty  = (dialog.getPanel().getSelection("workflowActions") == null);

                    // Edit read-only when empty.
                    dialog.getPanel().setReadOnlyState( empty, "edit button");
                    dialog.getPanel().setReadOnlyState( empty, "delete button");
		}
		else if( e.isName("policyCompletionNotificationExecuteOn") ) {
		    // Execute-on changes switch command visibility.
		    handleNotificationCommand();
		}
	    }
            else if(e.isName("add group btn")) {
                // Adds a group for this workflow name.
                String asName = dialog.getPanel().getStringValue("workflowName");
                // Its tail actions.
                GtValueList tailActions = policy.getTailActions(asName);
                // A first tail of "expire" is refused.
                if(tailActions!=null && tailActions.valueAt(0).getAttrListValue().getSingleValueForAttr("actionType").getStringValue()
                   .equals("expire")){
                    GwtDialog.exceptionDialog(getServiceProvider(), 
                        new Exception(I18N.JI18N(152638, 
                                                 "An expire action cannot be associated with a group.")));                    
                    return;
                }
                // Commits, then creates a group.
                createSelection();
            }
	    else if(e.isCommand("doubleClick") ) {
		// A double-click on an action row edits it.
		if( e.isName("workflowActions")) {
		    // Copy blocks it.
		    if( this instanceof PolicyActionSequenceCopyAction ) {
			GwtDialog.exceptionDialog( getServiceProvider(), I18N.JI18N(184581, "Actions cannot be modified while copying of workflow is in progress."));
		    }
		    else {
			launchActionDialog( false);
		    }
		}
	    }
	    else if( e.isCommand("dataChanged")) {
		// One day hides the end time; any other interval shows it, starting at the start time.
		if( e.isName("workflowInterval") ) {
		    // The new interval.
		    GtValue interval = (GtValue)e.getData();
		    // 86400 seconds.
		    if( interval !=null && interval.getTimeValue() == DAY) {
			// Only changes on a switch.
			if (!isHideIntervalEnd()) {
			    dialog.getPanel().setFlagForAttrInPanel("workflowEndtime", "invisible", true);
			    setHideIntervalEnd(true);
			}
                    }
		    else {
			// Showing again.
			if (isHideIntervalEnd()) {
			    // Starts at the start time.
			    GtValue startTime = dialog.getPanel().getValue("workflowStarttime");
			    if (startTime != null) {
				// Copied in.
				dialog.getPanel().setValueForAttrInPanel("workflowEndtime", startTime);
			    }
			    // Shows it.
			    dialog.getPanel().setFlagForAttrInPanel("workflowEndtime", "invisible", false);
			    setHideIntervalEnd(false);
			}
	            }
		}
		else if(e.isName("workflowRestartWindow")) {
		    // Clamps the restart window: a value below zero or above the limit is set to the
		    // maximum of its unit. For example, 200 Hours becomes 168 Hours.
		    GtAttr attr = dialog.getPanel().getAttr("workflowRestartWindow");
		    // The number part.
		    int value = Integer.parseInt(attr.getValueList().getFirstValue().toString());
		    // The unit.
		    String hrMin = attr.getValueList().lastElement().toString();
		    // Minutes above 10080 or below zero.
		    if( "Minutes".equals(hrMin) &&
		        (value < 0 || value > RESTART_WINDOW_MAX_MINUTES)) {
			// Reset to the maximum.
			GtAttr workflowRestartWindowAttr = new GtAttr("workflowRestartWindow", GtValue.GT_STRING);
			workflowRestartWindowAttr.addValue(new GtValue(String.valueOf(RESTART_WINDOW_MAX_MINUTES)));
			workflowRestartWindowAttr.addValue(new GtValue("Minutes"));
			// Replaces the field.
			dialog.getPanel().setAttr("workflowRestartWindow", workflowRestartWindowAttr);
		    } else if( "Hours".equals(hrMin) &&
		                (value < 0 || value > RESTART_WINDOW_MAX_HOURS)) {
		        // Hours above 168.
		        GtAttr workflowRestartWindowAttr = new GtAttr("workflowRestartWindow", GtValue.GT_STRING);
		        workflowRestartWindowAttr.addValue(new GtValue(String.valueOf(RESTART_WINDOW_MAX_HOURS)));
		        workflowRestartWindowAttr.addValue(new GtValue("Hours"));
		        dialog.getPanel().setAttr("workflowRestartWindow", workflowRestartWindowAttr);
		    }
		}

	    }
	}

        /**
         * Overridden by the Properties subclass.
         */
        public String getTitle()
        {
	    return I18N.JI18N(130461, "New Workflow");
        }

        /**
         * The same layout for every mode.
         */
        public GtObject getDialogMeta(RapResourceNode node)
        {
	    GtObject meta = Util.getGuiMetaObject(ProtectionNWPolicyFolder.class, "/oily/nwadmin/meta",
                                                  "policy_workflow_properties");
            return meta;
        }

        /**
         * Defaults for a new workflow: enabled, autostart, start time, one-day interval, empty
         * end, 24 Hours restart, notification ignored, and the policy's command.
         */
        public GtObject getDialogInstance()
        {
            GtObject obj = new GtObject();
            // Enabled.
            obj.addAttr(new GtAttr("workflowEnabled", new GtValue(true)));
            obj.addAttr(new GtAttr("workflowAutostartEnabled", new GtValue(true)));

            // this corresponds to 9pm
            obj.addAttr(new GtAttr("workflowStarttime", GtValue.createGtValueTime(21*60*60)));
	    // One day.
	    obj.addAttr(new GtAttr("workflowInterval",  GtValue.createGtValueTime(DAY)));
            // Empty end time.
            obj.addAttr(new GtAttr("workflowEndtime", GtValue.GT_TIME));

            // A time-typed restart window; the string form is added after it.
            obj.addAttr(new GtAttr("workflowRestartWindow", GtValue.createGtValueTime(DAY)));
	    // Number, then unit; gtActionPerformed reads the first and last values.
	    GtAttr workflowRestartWindowAttr = new GtAttr("workflowRestartWindow", GtValue.GT_STRING);
	    workflowRestartWindowAttr.addValue(new GtValue(String.valueOf(RESTART_WINDOW_DEFAULT)));
	    workflowRestartWindowAttr.addValue(new GtValue("Hours"));
	    obj.addAttr(workflowRestartWindowAttr);

	    // Notification ignored.
	    GtAttr notificationAttr = new GtAttr("policyCompletionNotificationExecuteOn", GtValue.GT_STRING);
	    notificationAttr.addValue(new GtValue("ignore"));
	    obj.addAttr(notificationAttr);

	    // The command the dialog starts with.
	    GtAttr commandAttr = new GtAttr("policyCompletionNotificationAction", GtValue.GT_STRING);
	    // Needs policy loaded, so it is called after performAction's lookup.
	    GtValue commandValue = policy.getCommand();
	    // The policy's command, when it has one.
	    if (commandValue != null) {
		commandAttr.addValue(commandValue);
	    }
	    obj.addAttr(commandAttr);
	    return obj;
        }

	/**
	 * Queues selection of the workflow in the tree.
	 */
	public void selectWorkflow( final String policyName, final String workflowName )
	    throws Exception
	{

	    // invokeLater runs it after the current event.
	    SwingUtilities.invokeLater(new Runnable() {

		    public void run() {
			NavigationNode node = getSelection();

			// Server, policy list type, policy, workflow.
			String[] path = { getServiceProvider().getCurrentServer(),
					  NetWorkerConstants.GTV_NSRTYPE_DATA_PROTECTION_POLICY2_PL,
					  policyName,
					  workflowName };

			// The protection task tree.
			node.setSelection(NetWorkerConstants.GTV_TASK_PROTECTION, null, path);
                    }
                    });
	}

	/**
	 * Hides the command when execute-on is "ignore".
	 */
	private void handleNotificationCommand()
	{
	    String exon = dialog.getPanel().getStringValue("policyCompletionNotificationExecuteOn");
	    dialog.getPanel().setFlagForAttrInPanel("policyCompletionNotificationAction", "invisible", exon.equals("ignore"));
	}

	/**
	 * The label gets trailing dots.
	 */
	public boolean hasEllipsis() { return true; }

	/**
	 * Validates and saves the dialog's workflow, renames the node on edit, and records the new
	 * name.
	 */
	public void commitActionSequence() throws Exception
	{
            // A copy, so changes do not touch the dialog.
            GtObject result = dialog.getObject(null).makeCopy();
            // A hidden end time is not sent.
            if( isHideIntervalEnd() )  {
                GtAttr intervalEndAttr = result.getAttrList().findAttr("workflowEndtime");
                if( intervalEndAttr != null )
                    result.getAttrList().removeAttr("workflowEndtime");
            }

	    // The name.
	    GtAttr attr = result.getAttrList().getAttr("workflowName");
            // A missing name is refused.
            if(attr!=null && attr.getValueList()!=null) {
		if( (attr != null) && (attr.getValueList() != null) && (attr.getValueList().getFirstValue() != null ) ) {
		    if( attr.getValueList().getFirstValue().toString() != null ) {
			// Over 64 characters throws.
			if (attr.getValueList().getFirstValue().toString().length() > 64) {
			    throw new Exception(I18N.JI18N(153349, "Workflow name cannot have length exceeding 64 characters."));
			}
		    }
		}

		// Ignore sends an empty command.
		if( result.getAttrList().getSingleValueForAttr("policyCompletionNotificationExecuteOn").getStringValue().equals("ignore") ) {
		    result.addAttr(new GtAttr("policyCompletionNotificationAction", GtValue.GT_STRING));
		}
		else {
		    // Any other value needs a command.
		    GtValue value = result.getAttrList().getSingleValueForAttr("policyCompletionNotificationAction");
		    if(value == null) {
			throw new Exception(I18N.JI18N(140640, "Notification Command cannot be empty"));
		    }
		}
                // The new name.
                String newActionSequenceName = attr.getValueList().valueAt(0).getStringValue();
                // The actions table.
                GtValueList vl = result.getAttrList().getValueListForAttr("workflowActions");
                if(vl!=null) {
                    for(int i=0; i<vl.size(); i++) {
                        // The display-only schedule column is not sent.
                        vl.valueAt(i).getAttrListValue().removeAttr("schedule_activity_display");
		    }
                }
                // Reverses the common combining.
                DataProtectionPolicy.uncombineCommonActionAttributes(vl);
                // Sent under the old name.
                policy.updateActionSequence(getServiceProvider(), actionSequenceName, result.getAttrList());
                // A rename updates the tree node.
                if(!isCreate && !newActionSequenceName.equals(actionSequenceName)) {
                    NavigationNode node  = getSelection();
                    if(node instanceof ProtectionNWActionSequenceNode) {
                        node.setText(newActionSequenceName);
                    }
                }
                // The new name from now on.
                actionSequenceName = newActionSequenceName;
                // Cancel will ask.
                actionsModified = true;
            }
            else {
		// No name.
		throw new Exception( I18N.JI18N( 130462, "Workflow name cannot be empty"));
	    }
	}

        /**
         * Commits the workflow when needed, then opens the action wizard to create or edit.
         */
        public void launchActionDialog(boolean isCreate)
        {
            try
            {
                // The owner.
                NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
                // The dialog's name.
                String asName = dialog.getPanel().getStringValue("workflowName");

                // The selected action.
                GtAttr sel = dialog.getPanel().getSelection("workflowActions");
                String previousActionName = null;
                GtAttrList properties = null;
                // Create inserts after the selection.
                if ( isCreate )
                {
                    // The selected action is the previous one.
                    if ( sel != null )
                    {
                        previousActionName = sel.getValueList().valueAt(0).getAttrListValue()
                            .getSingleValueForAttr("actionName").getStringValue();
                    }
                }
                else
                {
                    // Edit needs a selection.
                    if ( sel == null )
                    {
                        // we only enable the edit button when an item is
                        // selected.
                        // we shouldn't ever reach this point.
                        return;
                    }

                    // The stored action.
                    GtAttr attr = policy.getAction(asName, sel.getValueList().valueAt(0).getAttrListValue()
                            .getSingleValueForAttr("actionName").getStringValue(), "workflowActions");
                    // Its attributes.
                    properties = attr.getValueList().valueAt(0).getAttrListValue();
                }
                
                // Whether to commit first.
                boolean commit = false;
                // Always commit unless this is Properties with an unchanged name.
                if ( !(this instanceof PolicyActionSequencePropertiesAction) ||
                    !((PolicyActionSequencePropertiesAction)this).actionSequenceName.equals(asName) )
                {
                    commit = true;
                }

                //
                // if the name has not been changed then
                // we need to find out if the group has changed
                // if the group has changed then we need to commit
                // otherwise we are only editing the action sequence and not the group so don't commit
                //
                if ( !commit && actionSequenceName != null )
                {
                    // The stored workflow.
                    GtAttrList al = policy.getActionSequence( actionSequenceName );
                    // The dialog group.
                    GtValue group = dialog.getPanel().getValue( "workflowGroups" );
                    GtValue oldGroup = al != null ? al.getSingleValueForAttr( "workflowGroups" ) : null;
                    // A changed group also commits.
                    if ( ( group != null || oldGroup != null ) &&
                         ( ( group == null && oldGroup != null ) ||
                           ( group != null && oldGroup == null ) || !group.equals( oldGroup ) ) )
                    {
                        commit = true;
                    }
                }

                // Commits first, so the wizard sees the saved workflow.
                if ( commit )
                {
                    commitActionSequence();
                }

                // The head action.
                GtAttrList al = policy.getHeadAction(asName);
                if ( al != null )
                {
                    // Recorded.
                    currentHeadAction = al.getSingleValueForAttr("actionName").getStringValue();
                }

                // The wizard, with this as callback.
                new PolicyActionWizard(node, policy,
                                       (isCreate ? PolicyActionWizard.WIZARD_TYPE.CREATE : PolicyActionWizard.WIZARD_TYPE.PROPERTIES),
                                       asName, previousActionName, properties, this);
            }
            catch (Exception ex)
            {
                GwtDialog.exceptionDialog( getServiceProvider(), ex );
            }
        }

        /**
         * Commits the workflow, then opens a group editor preset for it.
         */
        public void createSelection()
        {
            try
            {
                // The shared selection node.
                ProtectionNWSelectionNode psn = ProtectionNWSelectionNode
                .getNode(getServiceProvider());

                // Its meta.
                psn.getDetailsMetaInfo();
                
                //
                // Commit the policy action sequence before we
                // begin creating the selection for it.
                //
                commitActionSequence();

                // Filled by the head action.
                GtAttr wiType = new GtAttr("domain", GtValue.GT_STRING);
                GtAttr wiSubType = new GtAttr("domain", GtValue.GT_STRING);
                // Types for the editor.
                getWorkItemTypeForHeadAction(actionSequenceName, wiType, wiSubType);

                // The editor node.
                CreateSelectionNode selNode = 
                    new CreateSelectionNode(psn.getServer(), psn.getRootNode(),
                        getServiceProvider(), psn, policy.getPolicyName(), actionSequenceName, wiType, wiSubType);
                // Its meta.
                selNode.getDetailsMetaInfo();
                // Create mode.
                RapResourceNode.ResourceEditorListener listener = new RapResourceNode.ResourceEditorListener(selNode, true);
                // Opens.
                selNode.launchResourceEditor(listener, "edit_resource", null, true);
                // Sets the name.
                selNode.updateName();
                // Sets the defaults.
                selNode.updateDefaults();
            }
            catch ( Exception e)
            {
                GwtDialog.exceptionDialog( getServiceProvider(), e );
            }
        }

        /**
         * A selection node preset for one workflow.
         */
        public class CreateSelectionNode extends ProtectionNWSelectionNode
        {
            String policyName;
            String actionSequenceName;
            GtAttr wiType;
            GtAttr wiSubType;
            /**
             * The real selection node.
             */
            ProtectionNWSelectionNode selectionNode;
            
            /**
             * Copies the client and NAS nodes from it.
             */
            public CreateSelectionNode(  String serverName,
                                      RootNavigationNode rootNode,
                                      ServiceProvider provider,
                                      ProtectionNWSelectionNode selectionNode,
                                      String policyName,
                                      String actionSequenceName,
                                      GtAttr wiType,
                                      GtAttr wiSubType)
            {
                super(serverName, rootNode, provider);
                this.policyName = policyName;
                this.actionSequenceName = actionSequenceName;
                this.wiType = wiType;
                this.wiSubType = wiSubType;
                this.selectionNode = selectionNode; 
                // Reused.
                clientNode = selectionNode.getClientNode();
                nasDeviceNode = selectionNode.getNASDeviceNode();
            }
            
            /**
             * From the real node.
             */
            public ConfigNWVirtualizationTopNode getVirtualizationTopNode()
            {
                return selectionNode.getVirtualizationTopNode();
            }
            
            /**
             * updateName
             * 
             * sets the name of the selection to
             * policyName_actionSequenceName
             */
            public void updateName()
            {
                // Name as policy_workflow, for example "Gold_Workflow1".
                getResourceEditorDialog().getPanel().setAttr("name", new GtAttr("name",
                    new GtValue(policyName + "_" + actionSequenceName)));
            }
            
            /**
             * Default max instances.
             */
            public void updateDefaults()
            {
                // Set to 1.
                getResourceEditorDialog().getPanel().setValueForAttrInPanel("maximum instances",
                    new GtValue(1));
            }

            /**
             * Create-mode meta with the workflow fixed and the types limited.
             */
            public GtObject getResourceEditorMetaAndInstance(String operation,
                GtObjectList reInstance) throws Exception
            {
                // Always create.
                GtObject dialogMeta = super.getResourceEditorMetaAndInstance("create_resource", reInstance);
                GtObject obj = reInstance.objectAt(0);
                GtPath gtpath = GtPath.newInstance();

                // The workflow flags.
                GtAttr attr = gtpath.selectFirstAttr(dialogMeta,
                    "/display_desc/attribute_display/components/General/components/main_panel/components/properties_panel/components/policy_workflow/flags");

                // Read-only.
                attr.addValue(new GtValue("ro"));

                // The workflow domain.
                attr = gtpath.selectFirstAttr(dialogMeta,
                    "/display_desc/attribute_display/components/General/components/main_panel/components/properties_panel/components/policy_workflow/domain");

                // Cleared.
                if ( attr.getValueList() != null )
                {
                    attr.getValueList().clear();
                }

                // The workflow's display name.
                String name = NetWorkerUtil.getPolicyWorkflowDisplayName( actionSequenceName, policyName);
                attr.addValue(new GtValue(name));
                obj.addAttr(new GtAttr("policy_workflow", new GtValue(name)));
                
                // Types limit the group type choices.
                if ( wiType.getValueList() != null )
                {
                    // The display names.
                    GtAttr display = new GtAttr("display_domain", GtValue.GT_STRING);
                    for ( int i = 0; i < wiType.getValueList().size(); ++i )
                    {
                        // A display name per type.
                        display.addValue(new GtValue(workItemsToDisplayName.get(wiType.getValueList().valueAt(i).getStringValue())));
                    }
                    // The group type meta.
                    GtValue val = gtpath.selectFirstValue(dialogMeta,
                        "/display_desc/attribute_display/components/General/components/main_panel/components/properties_panel/components/group_type");
                    val.getAttrListValue().addAttr(wiType);
                    val.getAttrListValue().addAttr(display);
                    // Defaults to the first type.
                    obj.addAttr(new GtAttr("group_type", wiType.getValueList().valueAt(0)));
                }
                
                // Subtype choices.
                if ( wiSubType.getValueList() != null )
                {
                    // "VMDK" or the machine subtype text.
                    GtAttr display = new GtAttr("display_domain", new GtValue(
                         wiSubType.getValueList().valueAt(0).getStringValue().equals("VMDK") ? 
                             NetWorkerConstants.NSRVAL_WORK_ITEM_SUBTYPE_VMDISK_STR : NetWorkerConstants.NSRVAL_WORK_ITEM_SUBTYPE_VIRTUALMACHINE_STR));
                    GtValue val = gtpath.selectFirstValue(dialogMeta,
                        "/display_desc/attribute_display/components/General/components/main_panel/components/properties_panel/components/work item subtype");
                    val.getAttrListValue().addAttr(wiSubType);
                    val.getAttrListValue().addAttr(display);
                    // Defaults to the first subtype.
                    obj.addAttr(new GtAttr("work item subtype", wiSubType.getValueList().valueAt(0)));
                }

                return dialogMeta;
            }

            /**
             * Only this workflow is valid.
             */
            protected GtValueList getValidActionSequnces(String selectionType,
                String selectionName) throws Exception
            {
                // we don't really validate the name of the action
                // sequence since we disable the name box and set it
                // to be the action sequence name.
                GtValueList vl = new GtValueList();
                // The one name.
                vl.addValue(new GtValue(NetWorkerUtil.getPolicyWorkflowDisplayName(actionSequenceName, policyName)));
                return vl;
            }

            /**
             * Saves, then refreshes the display and the combo.
             */
            protected void processAction(GtObject resource, int op)
                throws Exception
            {
                // Saves.
                super.processAction(resource, op);
                /* display the computed selection in the details panel. */
                ProtectionNWSelectionNode.getNode(getServiceProvider()).displayObject();
                
                // The new group's name.
                GtValue val = resource.getAttrList().getSingleValueForAttr("name");
                // Selects it in the combo.
                PolicyActionSequenceNewAction.this.updateGroupComboBox( val == null ? null : val.getStringValue() );
            }
        }

        /**
         * Confirms, deletes the selected actions, and reloads the table and groups.
         */
        public void deleteAction()
        {
            GtAttr sel = dialog.getPanel().getSelection("workflowActions");
            
            // Nothing selected does nothing.
            if ( sel == null ||
                 sel.getValueList() == null )
            {
                return;
            }

            GtValueList actions = sel.getValueList();
            
            String message = null;
            // One name or the plural message.
            if ( actions.size() == 1 )
            {
                Object[] arguments =
                {
                    actions.valueAt(0).getAttrListValue().getSingleValueForAttr(
                            "actionName").getStringValue()
                };
                message = MessageFormat.format(I18N.JI18N(122621,
                        "Are you sure you want to delete Action {0}?"),
                        arguments);
            }
            else
            {
                message = I18N.JI18N(122622,
                        "Are you sure you want to delete the selected Actions?");
            }
            // The owner.
            RapResourceNode node = (RapResourceNode) getSelection();
            if (!GwtDialog.questionDialog(
                    node.getServiceProvider(), message).equals(GwtDialog.YES_BUTTON))
            {
                return;
            }

            try
            {
                // The names.
                GtValueList names = new GtValueList();
                for ( int i = 0; i < actions.size(); ++i )
                {
                    names.addValue(actions.valueAt(i).getAttrListValue().getSingleValueForAttr("actionName"));
                }

                // The workflow.
                String asName = dialog.getPanel().getStringValue( "workflowName" );

                // Deleted on the server.
                policy.deleteActions(getServiceProvider(), asName, names);
                // Cancel will ask.
                actionsModified = true;
                // get the actions that have been modified
                GtAttr attr = policy.getActionsForActionSequence( asName,
                        "workflowActions" );
                
                // Recombines.
                DataProtectionPolicy.combineCommonActionAttributes(attr.getValueList());
                ProtectionUtil.addScheduleDisplayColumn(attr.getValueList());
                
                // set display list on the policy dialog.
                this.dialog.getPanel().setAttr( "workflowActions", attr );
                // Modified.
                this.dialog.getPanel().setModified(true);
                String groupName = this.dialog.getPanel()
                        .getStringValue( "workflowGroups" );
                // Re-filters groups, keeping the current one.
                updateGroupComboBox( groupName );
            }
            catch ( Exception ex )
            {
                GwtDialog.exceptionDialog( getServiceProvider(), ex );
            }
        }
        
        /**
         * Finish reloads the actions table and groups.
         */
        public void wizardClosed(String buttonPressed)
        {
            // Only Finish.
            if ( buttonPressed.equals(GwtWizard.FINISH_BUTTON) )
            {
                // The name.
                String actionSequenceName = dialog.getPanel().getStringValue( "workflowName" );
                // get the actions that have been modified
                GtAttr attr = policy.getActionsForActionSequence( actionSequenceName,
                        "workflowActions" );
                
                DataProtectionPolicy.combineCommonActionAttributes(attr.getValueList());
                ProtectionUtil.addScheduleDisplayColumn(attr.getValueList());

                // set display list on the policy dialog.
                this.dialog.getPanel().setAttr( "workflowActions", attr );
                // Modified.
                this.dialog.getPanel().setModified(true);
                actionsModified = true;
                String groupName = this.dialog.getPanel()
                        .getStringValue( "workflowGroups" );
                // Keeps the group.
                updateGroupComboBox( groupName );
            }
        }
        
        /**
         * Refreshes the group choices and keeps groupName only if it is still valid.
         */
        public void updateGroupComboBox( String groupName )
        {
            // The current valid groups.
            GtAttr domain = getValidGroups(null);

            // update the metafile to contain the new groups.
            GtAttrList al = new GtAttrList();
            al.addAttr( domain );
            GtAttr attr = new GtAttr("workflowGroups", new GtValue(al));
            // New choices.
            this.dialog.getPanel().updateMeta( attr );

            //
            // set the value of the control to be the group passed into this
            // method
            // or for popping up the dialog when creating an action the selected
            // group
            //
            attr = new GtAttr("workflowGroups", GtValue.GT_STRING);
            // Null clears.
            if ( groupName != null )
            {
                // A group no longer listed is dropped.
                for ( int i = 0; i < domain.getValueList().size(); ++i )
                {
                    if ( domain.getValueList().valueAt(i).getStringValue()
                            .equals(groupName) )
                    {
                        attr.addValue(new GtValue(groupName));
                        break;
                    }
                }
            }
            // Sets the value.
            this.dialog.getPanel().setAttr( "workflowGroups", attr );
        }
        
        /**
         * The wizard may not change the workflow.
         */
        public boolean allowChangeActionSequence()
        {
            return false;
        }
   }

    /**
     * Edits an existing workflow.
     */
    public static class PolicyActionSequencePropertiesAction extends
        PolicyActionSequenceNewAction
    {
        /**
         * The Properties entry.
         */
        public PolicyActionSequencePropertiesAction()
        {
            super(GwtMenuConstants.GTV_MENU_FILE_PROPERTIES, "i_tool_properties_18",
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE,
                            10L, 20L),
                    new ToolBarLocation(10L,
                            20L),
                    new MenuLocation(
                            10L,
                            20L));
            // Edit mode.
            isCreate = false;
        }

        /**
         * isCreate keeps its default, true.
         */
        public PolicyActionSequencePropertiesAction( String title,
                String iconRoot, NamedMenuLocation fileLocation,
                ToolBarLocation toolbar, MenuLocation pulldown )
        {
            super( title, iconRoot, fileLocation, toolbar, pulldown );
        }

        /**
         * Loads the stored workflow with its combined actions.
         */
        public GtObject getDialogInstance()
        {
            GtObject obj = new GtObject();
            
            // The stored workflow.
            GtAttrList al = policy.getActionSequence(actionSequenceName);
            GtValueList vl = al.getValueListForAttr("workflowActions");
            // Combined for display.
            DataProtectionPolicy.combineCommonActionAttributes(vl);
            ProtectionUtil.addScheduleDisplayColumn(vl);
            // Added.
            obj.addAttrList( al );
            return obj;
        }

        public String getActionSequenceName()
        {
            return actionSequenceName;
        }

        /**
         * "Workflow Properties - X".
         */
        public String getTitle()
        {
            Object[] arguments =
            { actionSequenceName };
            return GstMessageFormat.format(
                    I18N.JI18N(130463, "Workflow Properties - {0}"),
                    arguments);
        }
    }

    /**
     * Copies a workflow in create mode.
     */
    public static class PolicyActionSequenceCopyAction extends
        PolicyActionSequencePropertiesAction
    {
        /**
         * Edit > Copy.
         */
        public PolicyActionSequenceCopyAction()
        {
            super(GwtMenuConstants.GTV_MENU_EDIT_COPY, null,
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_EDIT,
                            10L, 10L),
                    null,
                    new MenuLocation(20L,
                                     10L));
            // Create.
            isCreate = true;
        }

        // make sure there aren't any VMWare backup actions
        public void performAction(ActionEvent e)
            throws      BasicAction.UnsupportedSelectionException
        {
            // Workflows with a vmware backup action are refused.
            if ( DataProtectionPolicy.hasVMWareAction(getServiceProvider(), getPolicyName(), actionSequenceName) )
            {
                GwtDialog.messageDialog(getServiceProvider(),
                                        I18N.JI18N(157667, "A workflow containing a VMWare backup action cannot be copied."));
                return;
            }
            
            // Then as create.
            super.performAction(e);
        }

        /**
         * The stored workflow without groups, named X_Copy.
         */
        public GtObject getDialogInstance()
        {
            GtObject obj = super.getDialogInstance();
            // Groups removed.
            obj.getAttrList().removeAttr("workflowGroups");
            GtValue val = obj.getAttrList().getSingleValueForAttr("workflowName");
            // For example, "Nightly" becomes "Nightly_Copy".
            val.setStringValue(val.getStringValue() + "_Copy");
            
            return obj;
        }
    }

    /**
     * Deletes the selected workflows after a confirmation.
     */
    public static class PolicyActionSequenceDeleteAction extends BasicAction
    {
        /**
         * Set before performAction.
         */
        String policyName;
        /**
         * Set before performAction.
         */
        GtValueList actionSequenceNames;

        // cached policy instance
        DataProtectionPolicy policy = null;
        
        /**
         * The Delete entry.
         */
        public PolicyActionSequenceDeleteAction()
        {
            super( GwtMenuConstants.GTV_MENU_FILE_DELETE, "i_tool_delete_18",
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE,
                            10L, 30L),
                    new ToolBarLocation(10L,
                            30L),
                            new MenuLocation(
                                    10L,
                                    30L));
        }

        public void setPolicyName(String policyName)
        {
            this.policyName = policyName;
        }

        public String getPolicyName()
        {
            return policyName;
        }

        public void setActionSequenceNames(GtValueList actionSequenceNames)
        {
            this.actionSequenceNames = actionSequenceNames;
        }

        public GtValueList getActionSequenceNames()
        {
            return actionSequenceNames;
        }

        /**
         * One name or the plural message, then delete and refresh.
         */
        public void performAction( ActionEvent e )
            throws BasicAction.UnsupportedSelectionException
        {
            String message = null;
            // Single.
            if ( actionSequenceNames.size() == 1 )
            {
                Object[] arguments =
                    { actionSequenceNames.valueAt(0).getStringValue() };
                message = MessageFormat.format(I18N.JI18N(130464,
                    "Are you sure you want to delete Workflow {0}?"), arguments);
            }
            else
            {
                message = I18N.JI18N(130465,
                                "Are you sure you want to delete the selected Workflows?");
            }
            // The owner.
            RapResourceNode node = (RapResourceNode) getSelection();
            // Anything but Yes returns.
            if ( !GwtDialog.questionDialog(node.getServiceProvider(), message)
                    .equals( GwtDialog.YES_BUTTON ) )
            {
                return;
            }

            try
            {
                // Loaded.
                policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), getPolicyName());
                // Deleted.
                policy.deleteActionSequences(getServiceProvider(), getActionSequenceNames());
            }
            catch ( Exception ex )
            {
                GwtDialog.exceptionDialog( getServiceProvider(), ex );
            }

            // Refreshes even after an error.
            redraw();
        }

        /**
         * Refreshes the selection.
         */
        public void redraw()
        {
            // Through the manager.
            getSelectionManager().refreshSelection();
        }
    }

    /**
     * Opens the wizard to create an action.
     */
    public static class PolicyActionNewAction extends BasicAction implements
        PolicyActionWizard.PolicyActionWizardCallback
    {
        /**
         * The open wizard.
         */
        PolicyActionWizard wizard;
        /**
         * The policy.
         */
        DataProtectionPolicy policy;
        String policyName;
        String actionSequenceName;
        String previousActionName;
        /**
         * The default allows changing the workflow.
         */
        boolean allowsChangeActionSequence = true;

        public PolicyActionNewAction()
        {
            super(GwtMenuConstants.GTV_MENU_FILE_NEW, "i_tool_new_18",
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE,
                            10L, 10L),
                    new ToolBarLocation(10L,
                            10L),
                            new MenuLocation(
                                    10L,
                                    10L));
        }

        /**
         * A custom placement.
         */
        public PolicyActionNewAction( String title, String iconRoot,
                NamedMenuLocation fileLocation, ToolBarLocation toolbar,
                MenuLocation pulldown )
        {
            super( title, iconRoot, fileLocation, toolbar, pulldown );
        }

        public void setPolicyName(String policyName)
        {
            this.policyName = policyName;
        }

        public String getPolicyName()
        {
            return policyName;
        }

        public void setActionSequenceName(String actionSequenceName)
        {
            this.actionSequenceName = actionSequenceName;
        }

        public String getActionSequenceName()
        {
            return actionSequenceName;
        }

        public void setPreviousActionName(String previousActionName)
        {
            this.previousActionName = previousActionName;
        }

        public String getPreviousActionName()
        {
            return previousActionName;
        }

        /**
         * getActionsForAction sets false when restricted.
         */
        public void setAllowsChangeActionSequence( boolean allowsChangeActionSequence )
        {
            this.allowsChangeActionSequence = allowsChangeActionSequence;
        }
        
        /**
         * Opens the CREATE wizard.
         */
        public void performAction( ActionEvent e )
            throws BasicAction.UnsupportedSelectionException
        {
            try
            {
                NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();

                policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), getPolicyName());

                // With this as callback.
                wizard = new PolicyActionWizard(node, policy, PolicyActionWizard.WIZARD_TYPE.CREATE,
                                                actionSequenceName, previousActionName, null, this);
            }
            catch (Exception ex)
            {
                GwtDialog.exceptionDialog( getServiceProvider(), ex );
            }
        }

        /**
         * Finish redraws.
         */
        public void wizardClosed(String buttonPressed)
        {
            // Only Finish.
            if ( buttonPressed.equals(GwtWizard.FINISH_BUTTON) )
            {
                RapResourceNode node = (RapResourceNode) getSelection();
                // Redraws.
                node.displayObject();
                // Refreshes.
                getSelectionManager().refreshSelection();
            }
        }
        
        /**
         * Asked by the wizard.
         */
        public boolean allowChangeActionSequence()
        {
            return allowsChangeActionSequence;
        }

        /**
         * Trailing dots.
         */
        public boolean hasEllipsis()
        {
            return true;
        }
    }

    /**
     * Opens the wizard on an existing action.
     */
    public static class PolicyActionPropertiesAction extends
        PolicyActionNewAction
    {
        /**
         * The action's name.
         */
        String actionName;

        public PolicyActionPropertiesAction()
        {
            super(GwtMenuConstants.GTV_MENU_FILE_PROPERTIES, "i_tool_properties_18",
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE,
                            10L, 20L),
                    new ToolBarLocation(10L,
                            20L),
                            new MenuLocation(
                                    10L,
                                    20L));
        }

        public PolicyActionPropertiesAction( String title, String iconRoot,
                NamedMenuLocation fileLocation, ToolBarLocation toolbar,
                MenuLocation pulldown )
        {
            super( title, iconRoot, fileLocation, toolbar, pulldown );
        }

        public void setActionName(String actionName)
        {
            this.actionName = actionName;
        }

        public String getActionName()
        {
            return actionName;
        }

        /**
         * Opens PROPERTIES with the stored action.
         */
        public void performAction( ActionEvent e )
            throws BasicAction.UnsupportedSelectionException
        {
            try
            {
                NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();

                DataProtectionPolicy policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), getPolicyName());
                // Under "workflowActions".
                GtAttr attr = policy.getAction( actionSequenceName, actionName,
                        "workflowActions" );

                // The first value.
                new PolicyActionWizard(node, policy, PolicyActionWizard.WIZARD_TYPE.PROPERTIES,
                                       actionSequenceName, previousActionName, attr
                                               .getValueList().valueAt(0)
                                               .getAttrListValue(), this);

            }
            catch (Exception ex)
            {
                GwtDialog.exceptionDialog( getServiceProvider(), ex );
            }
        }
    }


    /**
     * Copies an action into another workflow.
     */
    public static class PolicyActionCopyAction extends PolicyActionPropertiesAction {

        // Name of workflow action should be copied to.
        private String copyToWorkflow;

        /**
         * Edit > Copy.
         */
        public PolicyActionCopyAction() {
            super(GwtMenuConstants.GTV_MENU_EDIT_COPY, null,
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_EDIT, 10, 10),
                  null,
                  new MenuLocation(20, 10));
        }

        /**
         * Set by getActionsForAction.
         */
        public void setCopyToWorkflow(String copyToWorkflow) {
            this.copyToWorkflow = copyToWorkflow;
        }

        /**
         * COPY with the target workflow.
         */
        public void performAction(ActionEvent e) throws UnsupportedSelectionException {
            try {
                NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
                DataProtectionPolicy policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(),
                                                                                           getPolicyName());
                // The stored action.
                GtAttr attr = policy.getAction(actionSequenceName, actionName, "workflowActions");
                // Get one and only Action GtAttrList under Action attribute.
                new PolicyActionWizard(node, policy, PolicyActionWizard.WIZARD_TYPE.COPY, copyToWorkflow,
                                       previousActionName, attr.getValueList().valueAt(0).getAttrListValue(), this);
            } catch (Exception ex) {
                GwtDialog.exceptionDialog(getServiceProvider(), ex);
            }
        }
    }

    /**
     * Edit Pool column of Action in a Policy either at Workflow or at Protection group level
     */
    public static class PolicyActionEditPoolAction extends PolicyNodeEditColumnAction {

         // Name of the policy being edited.
        private String policyName;

        // Name of the Actionsequence containing the Action being edited.
        private String actionSequenceName;

        // Name of the Action being edited.
        private GtValue actionName;

        // Reference to the GtAttrList object which contains the Action currently being edited.
        private GtAttrList attrList;

        /**
         * Name setters, used by getActionsForAction.
         */
        public void setPolicyName(String policyName) {
            this.policyName = policyName;
        }

        public String getPolicyName() {
            return this.policyName;
        }

        public void setActionSequenceName(String actionSequenceName) {
            this.actionSequenceName = actionSequenceName;
        }

        public String getActionSequenceName() {
            return this.actionSequenceName;
        }

        /**
         * The action's row.
         */
        public void setAttrList(GtAttrList attrList) {
            this.attrList = attrList;
        }

        // Set the action name and label this menu action "Edit Pool"
        public void setActionName(GtValue actionName) {
            // Label "Edit Pool".
            Object[] arguments = { I18N.JI18N(16618, "Edit"), "Pool"};
            // Formatted.
            putValue("Name", GstMessageFormat.format(I18N.JI18N(95341, "{0} {1}"),arguments));
            this.actionName = actionName;
        }

        public GtValue getActionName() {
            return this.actionName;
        }

        /**
         * The pool column value from the stored row.
         */
        public GtObject getDialogInstance(GtObject dialogMeta) {
            // The column.
            GtAttr attr = attrList.getAttr(this.columnName);
            GtObject instance = new GtObject();
            // The first value only.
            if ((attr != null) && (attr.getValueList() != null) && (attr.getValueList().size() > 0)) {
                instance.addAttr(new GtAttr(this.columnName, attr.getValueList().getFirstValue()));
            }
            return instance;
        }

        /* Constructs the pool field by adding a pool domain filter;
         * the filter is set depending on clone and backup and vmware and non-vmware backup types
         */
        public GtAttr buildDialogMeta(GtObject dialogMeta, GtObject instance)
            throws Exception {
            // Pool meta from the stored row, with no multi-row checks.
            NetWorkerResourceNode node = (NetWorkerResourceNode)this.getSelection();
            // The control.
            GtAttr colMeta = node.findControl("attr_desc", dialogMeta.getAttrList(), this.columnName);
            if (colMeta == null) {
                return null;
            }
            GtAttrList al = colMeta.getValueList().valueAt(0).getAttrListValue();
            GtAttrList action = this.attrList;
            // The type.
            String type = action.getSingleValueForAttr("actionType").getStringValue();
            String subtype = null;
            if (type.equals("backup")) {
                subtype = action.getSingleValueForAttr("abBackupSubtype").getStringValue();
            }
            // The filter.
            GtAttrList filter = new GtAttrList();
            filter.addAttr(new GtAttr("pool type", new GtValue(type.equals("clone") ?
                                   "Backup Clone" : "Backup")));
            // vmware backups need the media filter.
            if (type.equals("backup") &&
                    (subtype.equals("vmware") ||
                     subtype.equals("vmware-vproxy"))) {
                filter.addAttr(new GtAttr("media type required", new GtValue("Data Domain")));
            }
            // Matching pools.
            GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool", filter);
            al.addAttr(domain);
            // Clone pools may be empty.
            if (type.equals("clone")) {
                al.addAttr(new GtAttr("flags", new GtValue("nullok")));
            }
            // The control.
            return colMeta;
        }

        /**
         * Writes the pool into the stored row and updates the action.
         */
        public boolean commitEdit() {
            try {
                NetWorkerResourceNode node = (NetWorkerResourceNode)this.getSelection();
                // First, get the fully updated object from the dialog
                GtObject instance = getDialogContents();
                // The new pool.
                GtAttr modifiedPool = instance.getAttrList().getAttr(this.columnName);
                // Changes the stored row.
                this.attrList.addAttr(modifiedPool);

                // Finally, save to server
                DataProtectionPolicy policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), getPolicyName());
                // Sent.
                policy.updateAction(node.getServiceProvider(), this.actionSequenceName, this.actionName.getStringValue(), this.attrList);
                // Redraw.
                node.displayObject();
            } catch (Exception err) {
                GwtDialog.exceptionDialog (getServiceProvider(), err);
                // false keeps the dialog open.
                return false;
            }

            return true;
        }
    }

    /**
     * Deletes the selected actions after a confirmation.
     */
    public static class PolicyActionDeleteAction extends BasicAction{

        // Name of the policy being edited.
        String policyName;

        // Name of the Actionsequence containing the Action being edited.
        String actionSequenceName;

        // Names of the Action being edited.
        GtValueList actionNames;

        /**
         * Loaded on delete.
         */
        DataProtectionPolicy policy = null;

        public PolicyActionDeleteAction() {
            super(GwtMenuConstants.GTV_MENU_FILE_DELETE,
                  "i_tool_delete_18",
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE, 10, 30),
                  new ToolBarLocation(10, 30),
                  new MenuLocation(10, 30));
        }

        public void setPolicyName(String policyName) {
            this.policyName = policyName;
        }

        public String getPolicyName() {
            return this.policyName;
        }

        public void setActionSequenceName(String actionSequenceName) {
            this.actionSequenceName = actionSequenceName;
        }

        public String getActionSequenceName() {
            return this.actionSequenceName;
        }

        public void setActionNames(GtValueList actionNames) {
            this.actionNames = actionNames;
        }

        public GtValueList getActionNames() {
            return this.actionNames;
        }

        /**
         * Confirms, deletes, and refreshes even after errors.
         */
        public void performAction(ActionEvent e) throws UnsupportedSelectionException {
            String message = null;

            // Singular.
            if (actionNames.size() == 1) {
                 Object[] arguments = {actionNames.valueAt(0).getStringValue()};
                 message = MessageFormat.format(I18N.JI18N(122621,
                                  "Are you sure you want to delete Action {0}?"), arguments);
            } else {
                 message = I18N.JI18N(122626, "Are you sure you want to delete the selected Actions ?");
            }
            RapResourceNode node = (RapResourceNode)getSelection();

            // Anything but Yes returns.
            String yesno = GwtDialog.questionDialog(node.getServiceProvider(), message);
            if (!yesno.equals(GwtDialog.YES_BUTTON)) {
                // The user declined; keep things the way they are.
                return;
            }

            try {
                // Loaded.
                policy = DataProtectionPolicy.getDataProtectionPolicy(this.getServiceProvider(), this.getPolicyName());
                // Deleted.
                policy.deleteActions(this.getServiceProvider(), this.getActionSequenceName(), this.getActionNames());
            } catch (Exception ex) {
                GwtDialog.exceptionDialog(getServiceProvider(), ex);
            }

            // Finally, refresh the resource node
            node.displayObject();
            this.getSelectionManager().refreshSelection();
        }
    }

    /**
     * Sends a "map_display" hint to the panel of the given node. In overview
     * mode the tab is hidden and a legend of the map icons is added.
     *
     * @param node      the node for the panel that should receive it
     * @param key       the value key that is the hint to the panel.
     * @param value     the actual value that is the hint
     * @param isOverview true - toggled overview mode
     */
    private static void updateMeta(NavigationNode node, String key, GtValue value, boolean isOverview) {
        // One key and value.
        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr(key, value));
        // Overview hides the tab and adds a legend.
        if (isOverview) {
            // Hides the tab.
            al.addAttr(new GtAttr("display_show_tab", new GtValue(false)));
            //Adding legend to the overview
            GtAttr  legendLabelAttr = new GtAttr("display_legend");
            // A list.
            legendLabelAttr.setType(GtValue.GT_ATTRLIST);
            GtAttrList legendList = new GtAttrList();

            // The icons.
            GtAttr legendLabel = new GtAttr ("Workflow", new GtValue("i_tree_actionsequence_16"));
            legendList.add(legendLabel);
            legendLabel = new GtAttr ("Protection Group", new GtValue("i_tree_selection_16"));
            legendList.add(legendLabel);
            legendLabel = new GtAttr ("Pool", new GtValue("dpp_destpool"));
            legendList.add(legendLabel);
            legendLabel = new GtAttr ("Checkpoints", new GtValue("dpp_checkpoint"));
            legendList.add(legendLabel);
            legendLabel = new GtAttr ("Clients to Backup", new GtValue("i_tree_group_16"));
            legendList.add(legendLabel);
            legendLabel = new GtAttr (ProtectionUtil.SAVESETS, new GtValue("i_tree_saveset_16"));
            legendList.add(legendLabel);
            legendLabel = new GtAttr (NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_BACKUP_STR, new GtValue("dpp_vbaaction"));
            legendList.add(legendLabel);
            legendLabel = new GtAttr (NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_DISCOVER_STR, new GtValue("dpp_discoveraction"));
            legendList.add(legendLabel);
            legendLabel = new GtAttr (NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_PROBE_STR, new GtValue("dpp_probeaction"));
            legendList.add(legendLabel);
            legendLabel = new GtAttr (NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_CHECK_CONNECTIVITY_STR, new GtValue("dpp_testconnectivityaction"));
            legendList.add(legendLabel);
            legendLabel = new GtAttr (NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_GENERATE_INDEX_STR, new GtValue("dpp_genericaction"));
            legendList.add(legendLabel);
            legendLabel = new GtAttr (NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_EXPIRE_STR, new GtValue("dpp_genericaction"));
            legendList.add(legendLabel);
            legendLabel = new GtAttr (NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_SERVER_BACKUP_STR, new GtValue("dpp_serverbackupaction"));
            legendList.add(legendLabel);
            legendLabel = new GtAttr (NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_RECOVER_SPACE_STR, new GtValue("dpp_genericaction"));
            legendList.add(legendLabel);
            legendLabel = new GtAttr (NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_VBA_CHECKPOINT_BACKUP_STR, new GtValue("dpp_cpbackupaction"));
            legendList.add(legendLabel);
            legendLabel = new GtAttr (NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_VBA_CHECKPOINT_DISCOVER_STR, new GtValue("dpp_cpdiscoveraction"));
            legendList.add(legendLabel);

            legendLabel = new GtAttr (NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_CLONE_STR, new GtValue("dpp_cloneaction"));
            legendList.add(legendLabel);

            // Added.
            legendLabelAttr.addValue(new GtValue(legendList));
            al.addAttr(legendLabelAttr);
        }
        // The hint.
        GtAttr attr = new GtAttr("map_display", new GtValue(al));
        // No panel: skip.
        GtObjectPanel panel = node.getPanel();
        if (panel != null) {
            panel.updateMeta(attr);
        }
    }

    /**
     * Resets the map.
     */
    public static class PolicyMappingResetAction extends BasicAction {

        public PolicyMappingResetAction() {
            // View (60, 65), popup (40, 80).
            super(I18N.JI18N(3678, "Reset"),
                   null,
                   new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 60, 65),
                   null,
                   new MenuLocation(40, 80));
        }

        /**
         * Sends reset_to_default and force_reset.
         */
        public void performAction(ActionEvent event) {
            NavigationNode node = this.getSelection();
            GtAttrList al = new GtAttrList();
            // Reset.
            al.addAttr(new GtAttr("reset_to_default", new GtValue(true)));
            // Forced.
            al.addAttr(new GtAttr("force_reset", new GtValue(true)));
            GtAttr attr = new GtAttr("map_display", new GtValue(al));
            GtObjectPanel panel = node.getPanel();
            if (panel != null) {
                panel.updateMeta(attr);
            }
        }

        /**
         * Ctrl+R.
         */
        public KeyStroke getAccelerator() { return KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK); }
    }

    /**
     * Overview mode.
     */
    public static class PolicyMappingOverviewAction extends BasicAction {

        public PolicyMappingOverviewAction() {
            super(I18N.JI18N(67741, "Overview"),
                   null,
                   new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 60, 70),
                   null,
                   new MenuLocation(40, 90));
        }

        public void performAction(ActionEvent event) {
            NavigationNode node = this.getSelection();
            // The overview hint with the legend.
            ProtectionNWPolicyNode.updateMeta(node, "overview", new GtValue(true), true);
        }

        /**
         * Ctrl+W.
         */
        public KeyStroke getAccelerator() { return KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK); }

        /**
         * Trailing dots.
         */
        public boolean hasEllipsis() {
            return true;
        }

    }

}
