package COM.ralvarex.networker.protection;

import COM.ralvarex.comtsk.rap.RapResourceDeleteAction;
import COM.ralvarex.comtsk.rap.RapResourceNewAction;
import COM.ralvarex.comtsk.rap.RapResourcePropertiesAction;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.components.GTransferable;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * A class to manage a policy node.
 */

public class ProtectionNWPolicyNode extends NetWorkerResourceNode {
    /**
     * Holds the name from the most recent tabChange event. It is read by the drop check and by
     * handleSelectionChanged.
     */
    String tabSelected = null;

    /**
     * New action sequence action launched from the node itself; takes the
     * policy name from the selected node.
     */
    public static class PolicyActionSequenceNewActionFromNode extends PolicyActionSequenceNewAction {
        @Override
        public void performAction(ActionEvent e) throws BasicAction.UnsupportedSelectionException {
            // The selection must be a ProtectionNWPolicyNode. Its name is set before the
            // superclass runs, so the new sequence is created under this policy.
            ProtectionNWPolicyNode node = (ProtectionNWPolicyNode)getSelection();
            setPolicyName(node.getNodeName());
            super.performAction(e);
        }
    }

    /**
     * Creates a new selection (protection group) for a policy.
     */
    public static class PolicySelectionNewAction extends RapResourceNewAction {
        String policyName;

        public void setPolicyName(String policyName) {
            this.policyName = policyName;
        }

        @Override
        public void performAction(ActionEvent e) {
            try {
                // The node's details meta info is loaded before it is handed to the editor. Any
                // failure is shown in a dialog rather than thrown.
                node = ProtectionNWSelectionNode.getNode(getServiceProvider());
                node.getDetailsMetaInfo();
                setNode(node);
                launchResourceEditor(null);
            } catch (Exception ex) {
                GwtDialog.exceptionDialog(getServiceProvider(), ex);
            }
        }
    }

    /**
     * Shows the properties of the selected selection (protection group).
     */
    public static class PolicySelectionPropertiesAction extends RapResourcePropertiesAction {
        GtAttr selection;

        public void setSelection(GtAttr selection) {
            this.selection = selection;
        }

        public void performAction(ActionEvent e) throws BasicAction.UnsupportedSelectionException {
            // With no selection, or a selection with no value list, the action does nothing.
            if (selection != null && selection.getValueList() != null) {
                // only a single row can be edited here
                if (selection.getValueList().size() > 1) {
                    // Only a single row can be edited here, so more than one selected row is
                    // refused with a localized message.
                    throw new BasicAction.UnsupportedSelectionException(I18N.JI18N(84674,
                            "Properties is not supported for multiple rows. Please select a single row and try again, or use the multi-edit feature."));
                }
                try {
                    node = ProtectionNWSelectionNode.getNode(getServiceProvider());
                    node.identifySelectedResource(selection);
                    node.getDetailsMetaInfo();
                    launchResourceEditor();
                } catch (Exception ex) {
                    GwtDialog.exceptionDialog(getServiceProvider(), ex);
                }
                return;
            }
        }
    }

    /**
     * Deletes the selected selection (protection group).
     */
    public static class PolicySelectionDeleteAction extends RapResourceDeleteAction {
        GtAttr selection;

        public void setSelection(GtAttr selection) {
            this.selection = selection;
        }

        @Override
        public void performAction(ActionEvent e) throws BasicAction.UnsupportedSelectionException {
            // The selected group is identified on the shared selection node before delete runs on
            // it.
            NetWorkerResourceNode node = ProtectionNWSelectionNode.getNode(getServiceProvider());
            node.identifySelectedResource(selection);
            delete(node);
        }
    }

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
            // Sign-on, sign-off and focus events go straight to the superclass and skip the
            // handling below.
            if (e.isCommandIn(new String[] {"info_signed_off", "info_signed_on", "focusGained", "focusLost"})) {
                super.gtActionPerformed(e);
                return;
            } else if (e.isCommandIn(new String[] {"mapping_edge_tooltip", "mapping_node_tooltip", "mapping_edge_label_tooltip",
                    "mapping_right_click", "mapPanelDoubleClicked"})) {
                handleMapEvents(e, ProtectionNWPolicyNode.this, getSelectionManager(), getNodeName(), true);
            } else if (e.getCommand().equals("tabChange")) {
                // The tab is stored before the actions are rebuilt, because handleSelectionChanged
                // picks its table from tabSelected.
                tabSelected = (String)e.getData();
                // update the actions for the new tab.
                handleSelectionChanged();
                // tabChange and selectionChanged return without calling the superclass. All other
                // events fall through to it at the end.
                return;
            } else if (e.getCommand().equals("selectionChanged") && e.getSource() instanceof TableGtAttrDisplay) {
                // The table is signed on only when at least one row is selected. Actions are
                // rebuilt even when the selection becomes empty.
                int selCount = ((TableGtAttrDisplay)e.getSource()).getSelectedRowCount();
                if (selCount > 0) {
                    tableSignedOn((TableGtAttrDisplay)e.getSource());
                }

                handleSelectionChanged();
                return;
            } 
            else if (e.getCommand().equals("inquiry_allow_drag")) {
                // Dragging is always allowed. Whether a drop is accepted is decided by
                // inquiry_allow_drop.
                e.respond(new Boolean(true));
            } else if (e.getCommand().equals("inquiry_allow_drop")) {
                boolean resp = false;

                try {
                    Transferable t = (Transferable)e.getData();
                    // A drop is accepted only on the action sequences tab, and only the first
                    // transfer flavor is read. An action sequence already in this policy is
                    // refused. A selection client leaf is accepted only while a row is selected in
                    // the policyWorkflows table. Any exception is logged and the answer stays
                    // false.
                    if (t != null && tabSelected.equals(NetWorkerConstants.GTV_TAB_ACTION_SEQUENCES_NAME)) {
                        GTransferable.GDataFlavor[] transferFlavors = 
                            (GTransferable.GDataFlavor[])t.getTransferDataFlavors();

                        GTransferable data = (GTransferable)
                            t.getTransferData(transferFlavors[0]);

                        if (data instanceof ProtectionNWActionSequenceNode) {

                            // Check if node is already in this policy

                            if (!((ProtectionNWActionSequenceNode)data).policyName.equals(getNodeName())) {
                                resp = true;
                            }

                        } else if (data instanceof ProtectionNWSelectionClientLeaf) {

                            if (getPanel().getSelection("policyWorkflows") != null) {
                                resp = true;
                            }
                        }
                    }
                } catch (Exception ex) {
                    Debug.println(ex);
                }
                // A response is always sent, false unless one of the checks above passed.
                e.respond(new Boolean(resp));
            } else if (e.isCommandIn(new String[] {"dropCopy", "dropMove"})) {
                try {
                    Transferable t = (Transferable)e.getData();
                    if (t != null) {
                        GTransferable.GDataFlavor[] transferFlavors = 
                            (GTransferable.GDataFlavor[])t.getTransferDataFlavors();

                        GTransferable data = (GTransferable)
                            t.getTransferData(transferFlavors[0]);

                        if (data instanceof ProtectionNWSelectionClientLeaf) {
                            // For a selection leaf, the event source is the target workflow row.
                            // Its first value's workflowName receives the selection, then the node
                            // is redisplayed.
                            GtAttr as = (GtAttr)e.getSource();
                            if (as != null && as.getValueList() != null) {
                                String asName = as.getValueList().valueAt(0).getAttrListValue().
                                    getSingleValueForAttr("workflowName").getStringValue();

                                String selName =  ((ProtectionNWSelectionClientLeaf)data).getNodeName();

                                try {
                                    DataProtectionPolicy.assignSelectionToActionSequence(getServiceProvider(), selName, asName, getNodeName());
                                    displayObject();
                                } catch (Exception exp) {
                                    GwtDialog.exceptionDialog(getServiceProvider(), exp);
                                }
                            }
                        } else if (data instanceof ProtectionNWActionSequenceNode) {

                            // With dropMove, addActionSequenceToPolicy also removes the sequence
                            // from its old policy. The source node is refreshed afterwards so it
                            // shows the change.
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
                    // Failures during a drop are only logged, and nothing is shown to the user.
                    Debug.println(ex);
                }
            } else if (e.getCommand().equals("splitterChanged")) {
                // The parent must be a ProtectionNWPolicyFolder. The splitter position is kept
                // there only while the visual flag stored for this policy's name is true.
                ProtectionNWPolicyFolder pf = (ProtectionNWPolicyFolder)getParent();
                String policyName = getText();
                if ((!EnableWorkflowVisual.policyVisualStatus.isEmpty()) && (policyName != null) &&
                    (EnableWorkflowVisual.policyVisualStatus.get(policyName) != null) &&
                    ((Boolean)EnableWorkflowVisual.policyVisualStatus.get(policyName)).booleanValue()) {
                    pf.policySplitterPosition = (Integer)e.getData();
                }
            }
            else if (e.getSource() instanceof ButtonGtOrnamentDisplay && 
                    e.isCommand(NetWorkerConstants.GTA_NEW_WF_BTN_TXT)) {
                    // Create Workflow button is pressed, dispatch PolicyActionSequenceNewActionFromNode
                    PolicyActionSequenceNewActionFromNode action = 
                    		(PolicyActionSequenceNewActionFromNode)getRootNode().
                    		getNodeActionForNode(ProtectionNWPolicyNode.class, PolicyActionSequenceNewActionFromNode.class);
                    	
                    // The Create Workflow button reuses the node action registered for this class.
                    // That action takes the policy name from its selected node.
                    action.actionPerformed(new ActionEvent (this, 0, null));
            }
            // Map events, drag and drop, splitter and button events also reach the superclass
            // handler.
            super.gtActionPerformed(e);
        }

        /**
         * Called when selection changes and a tab change occurs.  Sets the proper
         * actions for that selection.
         */
        public void handleSelectionChanged() {
            // The workflows tab is the default; other tabs use their own table.
            final BasicAction[] actions = getDetailsActions();
            // Without details actions there is nothing to enable or disable.
            if (actions == null) return;

            String tableName = "policyWorkflows";
            String namePath =  "/policyWorkflows/workflowName";

            // The workflows table and name path are the defaults. They stay in force for the
            // action sequences tab and for any tab not matched below.
            if (tabSelected.equals(NetWorkerConstants.GTV_TAB_PROTECTION_GROUPS_NAME)) {
                tableName = "policy groups";
                namePath =  "/policy selections/name";
            } else if (tabSelected.equals(NetWorkerConstants.GTV_TAB_ACTION_NAME)) {
                tableName = "workflowActions";
                namePath = "/workflowActions/actionName";
            }

            GtValueList selectedName = null;
            // No selected row leaves selectedName null, which routes to the empty-tab branch
            // below.
            GtAttr selection = ProtectionNWPolicyNode.this.getPanel().getSelection(tableName);

            if (selection != null) {
                GtPath path = GtPath.newInstance();
                selectedName = path.selectValues(selection,namePath);
            }

            // disable the actions from the previous list.
            // after we will set the appropriate actions for the new selection.

            enableDisableActionList(false, actions);

            BasicAction[] b; // actions we will enable.

            // if this object has nothing in it, then set
            // new as popup, refresh as popup, and nothing else

            if (objectCount == 0) {
                BasicAction[] ba = new BasicAction[2];

                ba[0] = (BasicAction)getRootNode().getDetailsActionForNode(ProtectionNWPolicyNode.class, PolicyActionSequenceNewAction.class);
                ((PolicyActionSequenceNewAction)ba[0]).setPolicyName(getNodeName());

                ba[1] = (BasicAction)getRootNode().getDetailsActionForNode(ProtectionNWPolicyNode.class, NavigationNode.NodeRefreshAction.class);

                b = ba;

                // else if the tab is empty, set new as popup and refresh as popup.

            } else if (selectedName == null) {

                if (tabSelected.equals(NetWorkerConstants.GTV_TAB_ACTION_SEQUENCES_NAME)) {
                    BasicAction[] ba = new BasicAction[2];

                    ba[0] = (BasicAction)getRootNode().getDetailsActionForNode(ProtectionNWPolicyNode.class, PolicyActionSequenceNewAction.class);
                    ((PolicyActionSequenceNewAction)ba[0]).setPolicyName(getNodeName());
                    ((PolicyActionSequenceNewAction)ba[0]).setActionSequenceName(null);

                    ba[1] = (BasicAction)getRootNode().getDetailsActionForNode(ProtectionNWPolicyNode.class, NavigationNode.NodeRefreshAction.class);
                    b = ba;

                } else if (tabSelected.equals(NetWorkerConstants.GTV_TAB_PROTECTION_GROUPS_NAME)) {
                    BasicAction[] ba = new BasicAction[2];

                    ba[0] = (BasicAction)getRootNode().getDetailsActionForNode(ProtectionNWPolicyNode.class, PolicySelectionNewAction.class);
                    ((PolicySelectionNewAction)(Object)ba[0]).setPolicyName(getNodeName());

                    ba[1] = (BasicAction)getRootNode().getDetailsActionForNode(ProtectionNWPolicyNode.class, NavigationNode.NodeRefreshAction.class);
                    b = ba;

                } else if (tabSelected.equals(NetWorkerConstants.GTV_TAB_ACTION_NAME)) {
                    // Actions tab has a new action default when the workflow tab is not empty.
                    // ensure at least one action sequence exists before enabling.

                    boolean hasSequences = false;

                    try {
                        DataProtectionPolicy policy = 
                            DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), getNodeName());

                        GtValueList vl = policy.getActionSequences();

                        hasSequences = (vl != null && vl.size() > 0);
                    } catch (Exception ex) {
                        GwtDialog.exceptionDialog(getServiceProvider(), ex);
                    }

                    // Refresh only, unless the policy already has at least one action sequence. If
                    // the policy lookup fails, a dialog is shown and the tab is treated as having
                    // no sequences.
                    BasicAction[] ba = new BasicAction[hasSequences ? 2 : 1];

                    ba[0] = (BasicAction)getRootNode().getDetailsActionForNode(ProtectionNWPolicyNode.class, NavigationNode.NodeRefreshAction.class);

                    if (hasSequences) {
                        ba[0] = (BasicAction)getRootNode().getDetailsActionForNode(ProtectionNWPolicyNode.class, PolicyActionNewAction.class);
                        ((PolicyActionNewAction)ba[0]).setPolicyName(getNodeName());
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
                BasicAction ba;

                // New new action with policy name set

                ba = (BasicAction)getRootNode().getDetailsActionForNode(ProtectionNWPolicyNode.class, PolicyActionSequenceNewAction.class);
                ((PolicyActionSequenceNewAction)ba).setPolicyName(getNodeName());
                ((PolicyActionSequenceNewAction)ba).setActionSequenceName(null);

                actionList.add(ba);

                // refresh action.

                ba = (BasicAction)getRootNode().getDetailsActionForNode(ProtectionNWPolicyNode.class, NavigationNode.NodeRefreshAction.class);
                actionList.add(ba);

                // Properties

                PolicyActionSequencePropertiesAction apa = (PolicyActionSequencePropertiesAction)getRootNode().getDetailsActionForNode(ProtectionNWPolicyNode.class, PolicyActionSequencePropertiesAction.class);
                apa.setPolicyName(getNodeName());
                // Properties, copy and start use only the first selected workflow name. Delete,
                // below, is given the full list of selected names.
                apa.setActionSequenceName(selectedName.valueAt(0).getStringValue());

                actionList.add(apa);

                // Delete
                PolicyActionSequenceDeleteAction asda = (PolicyActionSequenceDeleteAction)getRootNode().getDetailsActionForNode(ProtectionNWPolicyNode.class, PolicyActionSequenceDeleteAction.class);
                asda.setPolicyName(getNodeName());
                asda.setActionSequenceNames(selectedName);

                actionList.add(asda);

                // copy
                PolicyActionSequenceCopyAction asca = 
                    (PolicyActionSequenceCopyAction)getRootNode().
                    getDetailsActionForNode(ProtectionNWPolicyNode.class, PolicyActionSequenceCopyAction.class);

                asca.setPolicyName(getNodeName());
                asca.setActionSequenceName(selectedName.valueAt(0).getStringValue());

                actionList.add(asca);

                // Start is added only when the policy reports the selected workflow as startable.
                // If the lookup fails, a dialog is shown and the actions already collected are
                // still enabled.
                try {
                    DataProtectionPolicy policy = 
                        DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), getNodeName());

                    boolean canStart =
                        policy.isWorkflowStartable(getServiceProvider(),
                                                   selectedName.valueAt(0).getStringValue(),
                                                   true);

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

                b = new BasicAction[actionList.size()];
                b = (BasicAction[])actionList.toArray(b);

            } else if (tabSelected.equals(NetWorkerConstants.GTV_TAB_PROTECTION_GROUPS_NAME)) {
                List<BasicAction> actionList = new ArrayList<BasicAction>();
                BasicAction ba;

                // New, set policy node.

                ba = (BasicAction)getRootNode().getDetailsActionForNode(ProtectionNWPolicyNode.class, PolicySelectionNewAction.class);
                ((PolicySelectionNewAction)(Object)ba).setPolicyName(getNodeName());

                actionList.add(ba);

                // refresh
                ba = (BasicAction)getRootNode().getDetailsActionForNode(ProtectionNWPolicyNode.class, NavigationNode.NodeRefreshAction.class);
                actionList.add(ba);

                // properties
                PolicySelectionPropertiesAction spa =(PolicySelectionPropertiesAction)(Object) getRootNode().
                    getDetailsActionForNode(ProtectionNWPolicyNode.class, PolicySelectionPropertiesAction.class);
                // Properties and delete receive the raw table selection. Properties rejects more
                // than one row, and the list may hold an empty selection.
                spa.setSelection(selection);
                ((List)actionList).add((Object)spa);

                // delete
                PolicySelectionDeleteAction sda =(PolicySelectionDeleteAction)(Object) getRootNode().
                    getDetailsActionForNode(ProtectionNWPolicyNode.class, PolicySelectionDeleteAction.class);
                sda.setSelection(selection);
                ((List)actionList).add((Object)sda);

                try {
                    // The start check uses the workflow named in the first selected group row's
                    // "groups workflow" attribute.
                    String asName =selection.getValueList().valueAt(0).getAttrListValue().
                        getSingleValueForAttr("groups workflow").getStringValue();
                    

                    DataProtectionPolicy policy = 
                        DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), getNodeName());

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

                b = new BasicAction[actionList.size()];
                b = (BasicAction[])actionList.toArray(b);
            } else if (tabSelected.equals(NetWorkerConstants.GTV_TAB_ACTION_NAME)) {
                // find the associated action sequence for this selection
                GtAttrList row = selection.getValueList().valueAt(0).getAttrListValue();
                // The action rows are resolved against the workflow named in the first selected
                // row's "actions workflow" attribute.
                String asName = row.getSingleValueForAttr("actions workflow").getStringValue();

                ArrayList<BasicAction> actionList = getActionsForAction(getRootNode(), ProtectionNWPolicyNode.class, 
                        getServiceProvider(), getNodeName(), asName, selectedName, false, false);
                // add refresh.
                actionList.add(getRootNode().getDetailsActionForNode(this.getClass(), NavigationNode.NodeRefreshAction.class));
                b = new BasicAction[actionList.size()];
                b = (BasicAction[])actionList.toArray(b);
            } else {
                // unknown tab, keep the current actions
                b = actions;
            }

            // Only the set chosen above is enabled. Map actions are enabled next on every tab.
            enableDisableActionList(true, b);

            // enable the map actions
            ArrayList<BasicAction> mapActions = getMapActions(getRootNode(), ProtectionNWPolicyNode.class);
            // Map actions are enabled regardless of the tab or selection.
            enableDisableActionList(true, mapActions.toArray(new BasicAction[mapActions.size()]));
            
        }
    }
}
