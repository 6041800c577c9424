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
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.GTransferable;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.I18N;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class ProtectionNWPolicyNode extends NetWorkerResourceNode {


    public static class PolicyActionSequenceNewActionFromNode extends PolicyActionSequenceNewAction {
        public void performAction(ActionEvent e) throws UnsupportedSelectionException {
            ProtectionNWPolicyNode node = (ProtectionNWPolicyNode) getSelection();
            // The selection must be a ProtectionNWPolicyNode. Its name is set before the base
            // action runs, so the new workflow goes into this policy.
            setPolicyName(node.getNodeName());
            super.performAction(e);
        }
    }

    private static final String NEW_WORKFLOW_NAME = I18N.JI18N(130454, "Workflow");

    String tabSelected = null;

    private static Map<String, String> DISPLAY_POOL_ACTION_MAP = new HashMap<String, String>();

    // Maps each action type to the attribute that holds its destination pool
    static {
        DISPLAY_POOL_ACTION_MAP.put("traditional", "abtDestinationPool");
        DISPLAY_POOL_ACTION_MAP.put("snapshot", "absDestinationPool");
        DISPLAY_POOL_ACTION_MAP.put("vmware", "abvDestinationPool");
        DISPLAY_POOL_ACTION_MAP.put("vmware-vproxy", "abvProxyDestinationPool");
        DISPLAY_POOL_ACTION_MAP.put("clone", "acDestinationPool");
        DISPLAY_POOL_ACTION_MAP.put("server backup", "asbDestinationPool");
        DISPLAY_POOL_ACTION_MAP.put("VBA checkpoint backup", "vbaCheckPointBackupDestinationPool");
    }

    private static final int RESTART_WINDOW_DEFAULT = 24;
    private static final int RESTART_WINDOW_MAX_HOURS = 168;            // 1 week
    private static final int RESTART_WINDOW_MAX_MINUTES = 10080;


    public ProtectionNWPolicyNode() {
        super();
    }

    public ProtectionNWPolicyNode(String server, String policyName, RootNavigationNode rootNode, ServiceProvider serviceProvider) {
        super(server, "NSR Protection Policy", policyName, "i_tree_policy_16",
              rootNode, serviceProvider);

        // nodeSelected relies on slot 0 holding a PolicyNodeGtAction.
        gtActions = new BasicGtAction[1];
        gtActions[0] = new PolicyNodeGtAction();
    }

    public NavigationNode[] buildChildren() {
        NavigationNode ans[] = null;
        try {
            DataProtectionPolicy policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), getNodeName());
            GtAttr asAttr = policy.getActionSequences("policyWorkflows");
            if (asAttr == null) return null;

            GtValueList vl = asAttr.getValueList();
            if (vl == null) return null;
            // One child per workflow entry, each named by its workflowName. A policy with no
            // workflow list yields null.
            ans = new NavigationNode[vl.size()];
            for (int i = 0; i < vl.size(); i++) {
                GtAttrList al = vl.valueAt(i).getAttrListValue();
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

    public boolean doSortChildren() {
        return true;
    }

    public GtObject getDetailsInstanceObject() {
        GtObject obj = new GtObject();
        // Reset before the fetch, so a failure leaves the count at 0 and the title shows the
        // welcome card.
        objectCount = 0;

        try {

            DataProtectionPolicy policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), getNodeName());
            GtAttr asAttr = policy.getActionSequences("policyWorkflows");
            if (asAttr != null && asAttr.getValueList() != null)
                objectCount = asAttr.getValueList().size();
            obj.addAttr(asAttr);

            GtAttr attr = policy.getActions("workflowActions");
            if (attr != null) {
                if (attr.getValueList() != null) {
                    DataProtectionPolicy.combineCommonActionAttributes(attr.getValueList());
                    ProtectionUtil.addScheduleDisplayColumn(attr.getValueList());
                }
            }
            obj.addAttr(attr);


            // add selection node info
            obj.addAttr(getSelections(policy, true));

            // The map is built only when this policy's entry is true. A missing entry or false
            // skips it.
            if (!EnableWorkflowVisual.policyVisualStatus.isEmpty() &&
                EnableWorkflowVisual.policyVisualStatus.get(policy.getPolicyName()) != null &&
                EnableWorkflowVisual.policyVisualStatus.get(policy.getPolicyName())) {

                GtAttr policyMapAttr = new GtAttr("map_display", 9);
                GtAttrList al = new GtAttrList();

                GtValueList nodeList = new GtValueList();
                GtValueList edgeList = new GtValueList();
                GtValueList mainGroupNodeList = new GtValueList();
                if (asAttr != null && asAttr.getValueList() != null) {
                    GtValueList asValueList = asAttr.getValueList();

                    //get the selection attribute table_display
                    ProtectionNWSelectionNode selectionNode = ProtectionUtil.getSelectionNode(getParent());
                    GtValueList selectionValueList = null;
                    if (selectionNode != null) {
                        GtObject selectionDetailsObject = selectionNode.getDetailsInstanceObject(false);
                        if (selectionDetailsObject != null)
                            selectionValueList = selectionDetailsObject.getAttrList().getValueListForAttr("table_display");

                    }

                    ProtectionUtil.createdNodesEdges(asValueList, selectionValueList, nodeList, edgeList, mainGroupNodeList, true);

                }
                //force the nodes and edges
                GtAttr nodeAttr = new GtAttr("node_list", 9);
                nodeAttr.addValueList(nodeList);
                al.addAttr(nodeAttr);

                GtAttr edgeAttr = new GtAttr("edge_list", 9);
                edgeAttr.addValueList(edgeList);
                al.addAttr(edgeAttr);

                GtAttr mainGroupNodeAttr = new GtAttr("main_group_node_list", 9);
                mainGroupNodeAttr.addValueList(mainGroupNodeList);
                al.addAttr(mainGroupNodeAttr);

                policyMapAttr.addValue(new GtValue(al));
                obj.addAttr(policyMapAttr);

            }

            setNodeData(obj);

        }
        catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }

        return obj;
    }

    public GtObject getDetailsMetaInfo() throws Exception {
        GtObject dialogMeta = Util.getGuiMetaObject(ProtectionNWPolicyFolder.class, "/oily/nwadmin/meta", "policy_node");
        return dialogMeta;
    }

    public List<String> getMoreDetailTitleInfo() {
        GtAttrList al = new GtAttrList();
        // Uses the workflow count left by the last getDetailsInstanceObject call: 0 gives "welcome
        // card", anything else "policy card".
        al.addAttr(new GtAttr("select", new GtValue((objectCount == 0) ? "welcome card" : "policy card")));

        GtAttr attr = new GtAttr("attribute_display", new GtValue(al));

        if (getPanel() != null)            
            getPanel().updateMeta(attr);

        // Always returns null. The title is updated only through the panel side effect above.
        return null;
    }

    public void nodeSelected() {
        super.nodeSelected();
        ProtectionNWPolicyFolder pf = (ProtectionNWPolicyFolder) getParent();
        DataProtectionPolicy policy = null;
        GtAttrList al = new GtAttrList();
        int splitterPosition = 0;
        try {
            policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), getNodeName());
        }
        catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }

        // A non-zero position on the folder wins and also becomes the shared remembered position.
        // Otherwise the shared value is used.
        if (pf.policySplitterPosition != 0) {
            EnableWorkflowVisual.enabledPolicySplitterPosition = pf.policySplitterPosition;
            splitterPosition = pf.policySplitterPosition;
        } else
            splitterPosition = EnableWorkflowVisual.enabledPolicySplitterPosition;

        if (!EnableWorkflowVisual.policyVisualStatus.isEmpty() && policy != null &&
            EnableWorkflowVisual.policyVisualStatus.get(policy.getPolicyName()) != null &&
            EnableWorkflowVisual.policyVisualStatus.get(policy.getPolicyName())) {
            // The divider location is sent only when the map panel is shown.
            al.addAttr(new GtAttr("divider_location", new GtValue(splitterPosition)));
            al.addAttr(new GtAttr("enable_bottom_panel", new GtValue(true)));

        } else
            al.addAttr(new GtAttr("enable_bottom_panel", new GtValue(false)));    
        

        //update the title card
        GtAttr attr = new GtAttr("policy card", new GtValue(al));
        getPanel().updateMeta(attr);

        //update the enabled state of the node's actions
        ((PolicyNodeGtAction) gtActions[0]).handleSelectionChanged();
    }

    @Override
    public boolean allowsChildren() {
        return true;
    }

    public boolean allowsDrop(Transferable t) {
        boolean allowsDrop = false;
        GTransferable.GDataFlavor transferFlavors[] = (GTransferable.GDataFlavor[]) t.getTransferDataFlavors();
        try {
            // Only the first flavor is examined. For table drops only the first row is checked, so
            // an empty row list throws and the drop is refused.
            GTransferable data = (GTransferable) t.getTransferData(transferFlavors[0]);
            if (data instanceof ProtectionNWActionSequenceNode) {
                allowsDrop = true;
            } else if (transferFlavors[0].equals(GTransferable.TABLE_FLAVOR)) {
                GtAttr attr = (GtAttr) data.copyTransferable();
                GtValueList vl = attr.getValueList();
                if (vl != null) {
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
        return allowsDrop;
    }

    public void pasteTransferable(Object data, int action, Object context) {
        // context must be the policy node the workflow came from. For any other context the paste
        // is ignored.
        if (context instanceof ProtectionNWPolicyNode) {
            ProtectionNWPolicyNode sourcePolicyNode = (ProtectionNWPolicyNode) context;
            if (data instanceof ProtectionNWActionSequenceNode) {
                ProtectionNWActionSequenceNode asNode = (ProtectionNWActionSequenceNode) data;
                // Only ACTION_MOVE removes the workflow from the source. Any other drop action
                // copies it.
                addActionSequenceToPolicy(asNode.getNodeName(), sourcePolicyNode.getNodeName(), action == DnDConstants.ACTION_MOVE);
                asNode.refresh();
            } else if (data instanceof GtAttr) {
                GtAttr attr = (GtAttr) data;
                GtValueList vl = attr.getValueList();
                // Each row is added on its own. Rows without a workflowName are skipped.
                // addActionSequenceToPolicy reports its own errors, so one failing row does not
                // stop the rest.
                for (int i = 0; i < vl.size(); i++) {
                    GtValue val = vl.valueAt(i).getAttrListValue().getSingleValueForAttr("workflowName");
                    if (val != null) {
                        addActionSequenceToPolicy(val.getStringValue(), sourcePolicyNode.getNodeName(), action == DnDConstants.ACTION_MOVE);
                    }
                }
            }
        }
    }

    public void addActionSequenceToPolicy(String actionSequenceName, String sourcePolicyName, boolean move) {
        try {
            DataProtectionPolicy policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), getNodeName());
            GtAttrList as = policy.getActionSequence(actionSequenceName);
            // A name clash in this policy aborts through the catch below, which shows the message
            // in a dialog. Neither policy is modified.
            if (as != null) {
                Object args[] = { getNodeName(), actionSequenceName };
                String message = MessageFormat.format(I18N.JI18N(130459,"Policy {0} already contains a workflow named {1}?"), args);
                throw new Exception(message);
            }

            DataProtectionPolicy sourcePolicy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), sourcePolicyName);
            GtAttrList sourceAS = sourcePolicy.getActionSequence(actionSequenceName);

            // If the action is a move, we have to delete it from the
            // source policy first. If it's not, then we have to clear
            // the workflowGroups attribute if it has any data.
            if (move) {
                // The server backup workflow is refused before anything is deleted, so the source
                // policy stays unchanged. The name check ignores case.
                if (actionSequenceName.equalsIgnoreCase(
                    NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_SERVER_BACKUP_STR)) {
                    GwtDialog.exceptionDialog(
                            getServiceProvider(),
                            new Exception(
                                    "The selected default workflow cannot be " +
                                    "moved."));
                    return;
                }
                
                GtValueList vl = new GtValueList();
                vl.add(new GtValue(actionSequenceName));
                // Because this is a move, the workflow is deleted from the source policy before it
                // is written here. sourceAS was read before the delete, so it still holds the full
                // definition that is passed to updateActionSequence.
                sourcePolicy.deleteActionSequences(getServiceProvider(), vl);
            } else {
                GtValueList groups = sourceAS.getValueListForAttr("workflowGroups");
                // Groups are cleared only when the source workflow has some. A missing or empty
                // list is copied as it is.
                if (groups != null && !groups.isEmpty()) {
                    GtAttr groupAttr = new GtAttr("workflowGroups", 6);
                    sourceAS.addAttr(groupAttr);
                }
            }

            policy.updateActionSequence(getServiceProvider(), actionSequenceName, sourceAS);
            refresh();
            displayObject();
        } catch (Exception exp) {
            GwtDialog.exceptionDialog(getServiceProvider(), exp);
        }
    }

    public Class[] getNodeActionClasses() {
        // Both isNW91 checks must agree. Index 8 and 9 exist only in the 10-slot array.
        Class[] al = new Class[8];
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
        if (NetWorkerUtil.isNW91(getServiceProvider())) {
            al[8] = MigrationReadinessAction.class;
            al[9] = MigrationAction.class;
        }
        return al;
    }

    public static void enableNodeActions(NavigationNode currentNavNode) {
        if (currentNavNode == null) return;

        BasicAction[] actions = currentNavNode.getNodesActions();
        if (actions != null) {
            BasicAction[] enableActions = currentNavNode.nodeActionsToEnable();
            // Every action is disabled unless the very same instance (compared with ==) appears in
            // nodeActionsToEnable. A null list disables them all.
            for (int j = 0; j < actions.length; j++) {
                BasicAction action = actions[j];
                boolean enable = false;
                if (enableActions != null) {
                    for (int k = 0; k < enableActions.length; k++) {
                        if (enableActions[k] == action) {
                            enable = true;
                            break;
                        }
                    }
                }
                action.setEnabled(enable);
            }
        }
    }

    public static class PolicyModifyProperties
            extends RapResourcePropertiesAction.RapResourcePropertiesActionFromParent
            implements RapResourceNode.ResourceEditorListener.ResourceEditorListenerCallback {

        boolean isCopyAction = false;

        public PolicyModifyProperties() {
            super(GwtMenuConstants.GTV_MENU_FILE_PROPERTIES, null, null, null, new MenuLocation(10, 10));
        }

        public PolicyModifyProperties(String menu, boolean isNew, boolean isCopyAction, String iconName, long menuGroup,
                                      long menuWt, NamedMenuLocation subMenu) {
            super(menu, iconName, null, null, new MenuLocation(menuGroup, menuWt, subMenu));
            this.isCopyAction = isCopyAction;
        }

        protected void launchResourceEditor() {
            GtObject instance = null;
            GtObject meta = null;
            try {

                GtObjectList ol = new GtObjectList();
                meta = node.getResourceEditorMetaAndInstance("edit_resource", ol);
                // Only the first returned instance is used. With none, no editor is opened.
                if (ol.size() > 0) {
                    instance = ol.objectAt(0);
                }
            }
            catch (Exception e) {
                GwtDialog.exceptionDialog(getServiceProvider(), e);
                return;
            }

            RapResourceNode.ResourceEditorListener listener =
                    new RapResourceNode.ResourceEditorListener(node, isCopyAction, meta, this);

            if (instance != null) {
                // In copy mode the editor opens as create_resource, using the existing policy's
                // attributes as the starting values.
                node.launchResourceEditor(listener,
                                          isCopyAction ? "create_resource" :
                                          "edit_resource",
                                          instance.getAttrList(), isCopyAction);
            }
        }

        public boolean hasEllipsis() {
            return false;
        }

        public void processPostCommit(GtObject instance) throws Exception {
        }

        public KeyStroke getAccelerator() {
            return null;
        }


    }

    public static class PolicyCopyProperties extends PolicyModifyProperties {
        public PolicyCopyProperties() {
            super(GwtMenuConstants.GTV_MENU_EDIT_COPY, false, true, null, 20, 3, null);
        }

        protected void launchResourceEditor() {
            ProtectionNWPolicyNode policyBeingCopied =
                    (ProtectionNWPolicyNode) getSelection();
            // Policies containing a VMware backup action are not copied. The user only gets a
            // message.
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

        public void processPostCommit(GtObject instance) throws Exception {
            // The name is read now from the committed instance. The reselection is deferred to the
            // event thread so it runs after commit processing finishes.
            final String name = instance.getAttrList().getSingleValueForAttr("name").getStringValue();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    NavigationNode node = (NavigationNode) getSelection();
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

    public static class EnableWorkflowVisual extends BasicAction {
        /**
         * Keyed by policy name (node text) and shared by all policy nodes. A missing entry means
         * the visual map is off.
         */
        private static Map<String, Boolean> policyVisualStatus = new HashMap<String, Boolean>();
        /**
         * A stored position of 0 is treated as unset. performAction then falls back to 300.
         */
        private static int enabledPolicySplitterPosition = 300;

        public EnableWorkflowVisual() {
            super(I18N.JI18N(75701, "Enable"), null, null, null,
                  new MenuLocation(40,
                                   10,
                                   new NamedMenuLocation(I18N.JI18N(182714, "Visual Representation"), 10, 10)));
        }

        public void performAction(ActionEvent e) throws RuntimeException, Error, UnsupportedSelectionException {
            // get the menu selections
            NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
            DataProtectionPolicy policy = null;
            try {
                policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), node.getText());
            }
            catch (Exception e1) {
                GwtDialog.exceptionDialog(getServiceProvider(), e1);
                return;
            }
            GtAttr asAttr = policy.getActionSequences("policyWorkflows");
            // Policies with more than 50 workflows are refused with a warning, and their visual
            // status is left unchanged.
            if (asAttr != null && asAttr.getValueList() != null &&
                asAttr.getValueList().size() > 50) {
                GwtDialog.warningDialog(getServiceProvider(),
                                        "Visual representation is not advisable for policy having more than 50 workflows.");
                return;
            }

            ProtectionNWPolicyFolder pf = (ProtectionNWPolicyFolder) node.getParent();

            // The status must be stored before displayObject, because getDetailsInstanceObject
            // builds map_display only when the entry is true.
            policyVisualStatus.put(node.getText(), true);
            node.displayObject(); // refresh display
            GtAttrList al = new GtAttrList();

            //show the workflow map panel
            al.addAttr(new GtAttr("enable_bottom_panel", new GtValue(true)));
            // Example: a stored position of 0 gives the folder 300. A stored position of 420 is
            // used as it is.
            if (enabledPolicySplitterPosition == 0) {
                pf.policySplitterPosition = 300;
            } else
                pf.policySplitterPosition = enabledPolicySplitterPosition;

            al.addAttr(new GtAttr("divider_location", new GtValue(pf.policySplitterPosition)));

            //update the title card
            GtAttr attr = new GtAttr("policy card", new GtValue(al));
            node.getPanel().updateMeta(attr);


            ProtectionNWPolicyNode.updateMeta(node, "fit_content", new GtValue(true), false);
            ProtectionNWPolicyNode.enableNodeActions(node);

        }

    }

    public static class DisableWorkflowVisual extends BasicAction {

        public DisableWorkflowVisual() {
            super(I18N.JI18N(148942, "Disable"), null, null, null,
                  new MenuLocation(40,
                                   10,
                                   new NamedMenuLocation(I18N.JI18N(182714,
                                                                    "Visual Representation"),
                                                         10, 20)));
        }

        public void performAction(ActionEvent e) throws RuntimeException, Error, UnsupportedSelectionException {
            // get the menu selections
            NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
            // Stored as false rather than removed. Both paths then read it as disabled.
            EnableWorkflowVisual.policyVisualStatus.put(node.getText(), false);

            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("enable_bottom_panel", new GtValue(false)));
            // update the title card
            GtAttr attr = new GtAttr("policy card", new GtValue(al));
            node.displayObject(); // refresh display
            node.getPanel().updateMeta(attr);
            ProtectionNWPolicyNode.enableNodeActions(node);

        }


    }

}
