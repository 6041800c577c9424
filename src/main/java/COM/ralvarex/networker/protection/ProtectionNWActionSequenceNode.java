/*
 * Represents one action sequence inside a protection policy as a navigation-tree node, named by
 * its own node name and the policy name it keeps. Drops of action rows, selection group rows and
 * selection client leaves become DataProtectionPolicy calls that copy or move an action or assign
 * a selection, after which the affected nodes are refreshed and redisplayed. The details view is
 * rebuilt on each load by getDetailsInstanceObject, and the nested ASNodeTableGtAction routes
 * panel events and keeps the enabled details actions in step with the table selection. objectCount
 * links the details load to the title card, and the grandparent folder's workflowSplitterPosition
 * links splitter events to nodeSelected. The static nested actions read the policy and sequence
 * names from the selected node and its parent, then hand off to their policy-node base classes.
 */
package COM.ralvarex.networker.protection;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.GTransferable;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

public class ProtectionNWActionSequenceNode extends NetWorkerResourceNode
{
    /**
     * Name of the owning policy; every backend call pairs it with getNodeName() as the sequence
     * name.
     */
    String policyName;
	
	/**
	 * Holds the workflowGroups value of this sequence as last read by getDetailsInstanceObject;
	 * null until that runs or when the attribute is absent.
	 */
	GtValue selectionsValue;

    /**
     * Leaves policyName unset, and the table action in gtActions is only created by the full
     * constructor.
     */
    public ProtectionNWActionSequenceNode() {
        super();
    }

    public ProtectionNWActionSequenceNode(String serverName, String policyName, String actionSequenceName,
                RootNavigationNode rootNode, ServiceProvider serviceProvider) {
        super(serverName, "NSR Protection Policy", // Localize computer name
                actionSequenceName, "i_tree_actionsequence_16", rootNode,
                serviceProvider);
	this.policyName = policyName;

        // nodeSelected casts gtActions[0] to ASNodeTableGtAction, so this slot must keep that
        // type.
        gtActions = new BasicGtAction[1]; // One table display
        gtActions[0] = new ASNodeTableGtAction();
    }

    public boolean allowsDrag() {
        return true;
    }

    /**
     * Only the first data flavor is examined. A table row is accepted when its attribute is named
     * workflowActions or its first row has type "NSR Protection Group" (case ignored). A tree item
     * is accepted only when it is a ProtectionNWSelectionClientLeaf. Any exception, such as an
     * empty flavor array, a failed cast or a null name, is swallowed and the drop is refused.
     */
    public boolean allowsDrop(Transferable t) {
        boolean allows = false;
        try {
            GTransferable.GDataFlavor[] transferFlavors = (GTransferable.GDataFlavor[]) t.getTransferDataFlavors();
            GTransferable data = (GTransferable)
                t.getTransferData(transferFlavors[0]);
            if (transferFlavors[0].equals(GTransferable.TABLE_FLAVOR)) { // Table row
                GtAttr attr = (GtAttr) data.copyTransferable();
                if (attr.getName().equals("workflowActions")) {
                    allows = true;
                }
                else {

                    GtValueList vl = attr.getValueList();
                    if (vl != null) {
                        // valueAt(0) expects at least one row; an empty list throws here and the
                        // catch below turns that into false.
                        GtAttrList al = (vl.valueAt(0)).getAttrListValue();
                        GtValue rapType = al.getSingleValueForAttr("type");
                        if (rapType != null && rapType.getStringValue().equalsIgnoreCase("NSR Protection Group")) { // Localize computer name
                            allows = true;
                        }
                    }
                }
            }
            else if (transferFlavors[0].equals(GTransferable.TREE_FLAVOR)) {// target tree
                if (data instanceof ProtectionNWSelectionClientLeaf) {
                    allows = true;
                }
            }
        }
        catch (Exception e) { 
        }
        return allows;
    }

    /**
     * Copy and cut both hand over this live node itself as the payload, not a copy of its data.
     */
    public Object copyTransferable() {
        return (Object) this;
    }
    public Object cutTransferable() {
        return (Object) this;
    }

    /**
     * context is the node the drag came from and decides the branch; for table drops data is a
     * GtAttr whose first value holds the dragged row's attribute list.
     */
    public void pasteTransferable(Object data, int action, Object context) {
        if (context instanceof ProtectionNWActionSequenceNode) {
            ProtectionNWActionSequenceNode sourceActionSequenceNode =
                (ProtectionNWActionSequenceNode ) context;
            // A row from another sequence node is handled only when it has an actionName; rows
            // without one are ignored.
            GtAttrList actionAttrList =  ((GtAttr) data).getValueList().get(0).getAttrListValue();
            GtValue actionSequenceAction = actionAttrList.getSingleValueForAttr("actionName");
            if (actionSequenceAction  != null) {
                String actionName = actionSequenceAction.getStringValue();
                // The source is the other sequence node's policy and sequence; the target is this
                // node's policy and sequence.
                copyOrMoveActions(sourceActionSequenceNode.policyName,
                                  sourceActionSequenceNode.getNodeName(),
                                  actionName, (action == TransferHandler.MOVE));
                // If it was a move, we need to manually refresh just the source.
                if (action == TransferHandler.MOVE) {
                    // copyOrMoveActions refreshes only this node, so after a move the source is
                    // refreshed here to drop the action it lost.
                    sourceActionSequenceNode.refresh();
                    sourceActionSequenceNode.displayObject();
                }
            }
        }
        else if (context instanceof ProtectionNWPolicyNode) {
            ProtectionNWPolicyNode sourcePolicyNode =
                (ProtectionNWPolicyNode) context;
            GtAttrList actionAttrList =  ((GtAttr) data).getValueList().get(0).getAttrListValue();
            GtValue actionSequenceAction = actionAttrList.getSingleValueForAttr("actionName");
            if (actionSequenceAction != null) { // Common case
                String actionName = actionSequenceAction.getStringValue();
                // Rows listed under a policy carry their owning sequence in the "actions workflow"
                // column, which is expected to be present whenever actionName is.
                String sourceActionSequenceName =
                    actionAttrList.getSingleValueForAttr("actions workflow").getStringValue();
                // For example, dragging an action of sequence S in policy P from P's listing onto
                // S under P returns here without any backend call.
                if (policyName.equals(sourcePolicyNode.getNodeName()) &&
                    sourceActionSequenceName.equals(getNodeName())) {
                    return; // Same object drop onto its self.
                }
                copyOrMoveActions(sourcePolicyNode.getNodeName(), sourceActionSequenceName,
                                  actionName, (action == TransferHandler.MOVE));
                // If it was a move, we need to manually refresh just the source.
                if (action == TransferHandler.MOVE) {
                    sourcePolicyNode.refresh();
                    sourcePolicyNode.displayObject();
                }
            }
            else { // This is a root action
                // Assignment of selections is the only place where root actions
                // appear.
                GtValue type = actionAttrList.getSingleValueForAttr("type");
                if (type != null && "NSR Protection Group".equals(type.getStringValue())) { // Localize computer name
                    String selectionName = actionAttrList.getSingleValueForAttr("name").getStringValue();
                    assignSelectionToActionSequence(selectionName);
                    // The policy node is refreshed even when the assignment failed, since
                    // assignSelectionToActionSequence reports errors itself and does not throw.
                    sourcePolicyNode.refresh();
                    sourcePolicyNode.displayObject();
                }
            }
			
        }
		else if (context instanceof ProtectionNWSelectionNode) {
			// From a selection node the data is either a group row, whose name column is the
			// selection, or a client leaf that reports its own selection.
			if (data instanceof GtAttr) {
				
				GtAttrList al = ((GtAttr) data).getValueList().get(0).getAttrListValue();

				String selectionName = al.getSingleValueForAttr("name").getStringValue();
				assignSelectionToActionSequence(selectionName);
				ProtectionNWSelectionNode node=(ProtectionNWSelectionNode) context;
				node.refresh();
				node.displayObject();
			} else if (data instanceof ProtectionNWSelectionClientLeaf) {
				ProtectionNWSelectionClientLeaf node = (ProtectionNWSelectionClientLeaf) data;

				String selectionName = node.getSelection();
				assignSelectionToActionSequence(selectionName);
				// Here the dragged leaf is refreshed, not the context node.
				node.refresh();
				node.displayObject();
			}
		} else {
			// From a client leaf context only table rows are handled, and the selection name comes
			// from the row's group column; any other drop does nothing.
			if (context instanceof ProtectionNWSelectionClientLeaf) {
				if (data instanceof GtAttr) {

					GtAttrList al = ((GtAttr) data).getValueList().get(0).getAttrListValue();

					String selectionName = al.getSingleValueForAttr("group").getStringValue();
					assignSelectionToActionSequence(selectionName);
					ProtectionNWSelectionClientLeaf node = (ProtectionNWSelectionClientLeaf) context;
					node.refresh();
					node.displayObject();
				} 
			}
		}
    }

    /**
     * Makes one backend call that moves or copies the action from the source policy and sequence
     * into this one, then refreshes this node. On failure the exception dialog is shown and the
     * refresh is skipped, but callers still refresh the source.
     */
    private void copyOrMoveActions(String sourcePolicyName, String sourceActionSequenceName,
                                   String actionName, boolean isMove) {
        try {
            DataProtectionPolicy.copyOrMoveAction(getServiceProvider(),
												  sourcePolicyName,
												  sourceActionSequenceName,
												  this.policyName,
												  getNodeName(),
												  actionName,
												  isMove);
            refresh();
        }
        catch(Exception exp) {
            GwtDialog.exceptionDialog(getServiceProvider(), exp);
        }
    }

	/**
	 * Arguments go in selection, sequence, policy order. On failure the exception dialog is shown
	 * and the refresh is skipped.
	 */
	private void assignSelectionToActionSequence(String selectionName) {
		try {
			DataProtectionPolicy.assignSelectionToActionSequence(getServiceProvider(), selectionName, getNodeName(), this.policyName);
			refresh();
		}
		catch(Exception exp) {
			GwtDialog.exceptionDialog(getServiceProvider(), exp);
		}

	}

    /**
     * Returns six fixed node actions, plus the start action only when the policy reports this
     * sequence startable. If the policy lookup or check throws, a dialog is shown and the six
     * fixed actions are still returned.
     */
    public BasicAction[] nodeActionsToEnable() {
        List<BasicAction> actionList = new ArrayList<BasicAction>();
        actionList.add(getRootNode().getNodeActionForNode(getClass(),
                                                          PolicyActionNewFromSequenceActionNode.class));
        actionList.add(getRootNode().getNodeActionForNode(getClass(),
                                                          ActionSequencePropertiesAction.class));
        actionList.add(getRootNode().getNodeActionForNode(getClass(),
                                                          ActionSequenceDeleteAction.class));
        actionList.add(getRootNode().getNodeActionForNode(getClass(),
                                                          ActionSequenceCopyAction.class));
        actionList.add(getRootNode().getNodeActionForNode(getClass(),
                                      TableGtAttrDisplay.ChooseColumnsAction.class));
        actionList.add(getRootNode().getNodeActionForNode(getClass(),
                                      NavigationNode.NodeRefreshAction.class));
        try {
            DataProtectionPolicy policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), policyName);
            if( policy.isWorkflowStartable(getServiceProvider(), getNodeName(), true) ) {
                // The root hands back one shared action instance, so the policy and sequence names
                // are set on it each time before it is offered.
                ProtectionUtil.StartActionSequence action = 
                    (ProtectionUtil.StartActionSequence) getRootNode().getNodeActionForNode(
                        getClass(), ProtectionUtil.StartActionSequence.class);
                action.setPolicyName( policyName );
                action.setActionSequenceName( getNodeName() );
                actionList.add(action);
            }
        }
        catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }
        BasicAction[] actions = new BasicAction[actionList.size()];
        return actionList.toArray(actions);
    }

    /**
     * Lists the same seven classes that nodeActionsToEnable requests, StartActionSequence
     * included, although that one is enabled only conditionally.
     */
    public Class[] getNodeActionClasses() {
        Class[] classes = new Class[7];
        classes[0] = PolicyActionNewFromSequenceActionNode.class;
        classes[1] = ActionSequencePropertiesAction.class;
        classes[2] = ActionSequenceDeleteAction.class;
        classes[3] = ActionSequenceCopyAction.class;
        classes[4] = TableGtAttrDisplay.ChooseColumnsAction.class;
        classes[5] = NavigationNode.NodeRefreshAction.class;
        classes[6] = ProtectionUtil.StartActionSequence.class;
        return classes;
    }

    /**
     * handleSelectionChanged and getMapActions look their actions up among these classes;
     * getMapActions uses six of the seven mapping actions, leaving out FitContentWidth.
     */
    public Class[] getDetailsActionClasses() {
        Class[] classes = new Class[14];
        classes[0] = ProtectionNWPolicyNode.PolicyActionNewAction.class;
        classes[1] = ProtectionNWPolicyNode.PolicyActionInsertAction.class;
        classes[2] = ProtectionNWPolicyNode.PolicyActionPropertiesAction.class;
        classes[3] = ProtectionNWPolicyNode.PolicyActionDeleteAction.class;
        classes[4] = ProtectionNWPolicyNode.PolicyActionCopyAction.class;
        classes[5] = ProtectionNWPolicyNode.PolicyNodeEditColumnAction.class;
        classes[6] = ProtectionNWPolicyNode.PolicyMappingZoomInAction.class;
        classes[7] = ProtectionNWPolicyNode.PolicyMappingZoomOutAction.class;
        classes[8] = ProtectionNWPolicyNode.PolicyMappingZoomAreaAction.class;
        classes[9] = ProtectionNWPolicyNode.PolicyMappingFitContentAction.class;
        classes[10] = ProtectionNWPolicyNode.PolicyMappingFitContentWidthAction.class;
        classes[11] = ProtectionNWPolicyNode.PolicyMappingResetAction.class;
        classes[12] = ProtectionNWPolicyNode.PolicyMappingOverviewAction.class;
        classes[13] = NavigationNode.NodeRefreshAction.class;
        return classes;
    }

    /* For now, all of our details are static and non-standard. So we pick them up here
     * and will load each time they are displayed.
     */
    public GtObject getDetailsInstanceObject() {
		// Reset first so that a failed or empty load makes getMoreDetailTitleInfo show the welcome
		// card.
		objectCount = 0;
		GtObject obj = new GtObject();
		try {
			DataProtectionPolicy policy = DataProtectionPolicy.getDataProtectionPolicy(
			getServiceProvider(),
			policyName);

			// workflowActions is the same table name that allowsDrop accepts and
			// handleSelectionChanged reads the selection from.
			GtAttr attr = policy.getActionsForActionSequence(
			getNodeName(),
			"workflowActions");
			if (attr != null && attr.getValueList() != null) {
				// Counted before common attributes are combined and the schedule column is added;
				// for example, three actions give 3, which selects the workflow card.
				objectCount = attr.getValueList().size();
				DataProtectionPolicy.combineCommonActionAttributes(attr.getValueList());
				ProtectionUtil.addScheduleDisplayColumn( attr.getValueList() );
				obj.addAttr(attr);
			}
			// map_display holds one attribute-list value containing node_list and edge_list.
			GtAttr policyMapAttr = new GtAttr("map_display", GtValue.GT_ATTRLIST);
			GtAttrList al = new GtAttrList();

			GtValueList nodeList = new GtValueList();
			GtValueList edgeList = new GtValueList();

			GtValueList asValueList = new GtValueList();
			// This sequence's own attribute list is the only entry, so the map is built from this
			// one sequence.
			GtAttrList asList = policy.getActionSequence(this.getNodeName());
			asValueList.add(new GtValue(asList));

			// Assumes that two levels up is where the selections are
			selectionsValue = asList.getSingleValueForAttr("workflowGroups");
			// The grandparent is the folder that nodeSelected casts to ProtectionNWPolicyFolder.
			// If no selection node is found there, selectionValueList stays null and is passed on
			// as null.
			ProtectionNWSelectionNode selectionNode = ProtectionUtil.getSelectionNode(
			this.getParent().getParent());

			GtValueList selectionValueList = null;
			if (selectionNode != null) {
				// This rebuilds the selection node's details on every load of this node.
				GtObject selectionDetailsObject = selectionNode.getDetailsInstanceObject();
				if (selectionDetailsObject != null)
				selectionValueList = selectionDetailsObject.getAttrList().getValueListForAttr("table_display");
			}
			// nodeList and edgeList are filled in place and then wrapped into the map attribute
			// below.
			ProtectionUtil.createdNodesEdges(
			asValueList,
			selectionValueList,
			nodeList,
			edgeList,
			null,
			false);

			GtAttr nodeAttr = new GtAttr("node_list", GtValue.GT_ATTRLIST);
			nodeAttr.addValueList(nodeList);
			al.addAttr(nodeAttr);

			GtAttr edgeAttr = new GtAttr("edge_list", GtValue.GT_ATTRLIST);
			edgeAttr.addValueList(edgeList);
			al.addAttr(edgeAttr);

			policyMapAttr.addValue(new GtValue(al));
			obj.addAttr(policyMapAttr);
			// Remember the object
			setNodeData(obj);
		} catch (Exception e) {
			GwtDialog.exceptionDialog(getServiceProvider(), e);
		}
		return obj;
    }

   /* For now, all of our details are static and non-standard. So we pick them up here
     * from non-standard locations.
     */
    public GtObject getDetailsMetaInfo() throws Exception {
        // Reads the policy_workflow entry from the meta path beside the policy folder class; any
        // failure propagates to the caller.
        GtObject dialogMeta = Util.getGuiMetaObject(ProtectionNWPolicyFolder.class,
                                                    "/oily/nwadmin/meta",
                                                    "policy_workflow");
        return dialogMeta;
    }
    /**
     * The properties action is the one named as the default details action.
     */
    public Class getDefaultDetailsActionClass() {
        return ProtectionNWPolicyNode.PolicyActionPropertiesAction.class;
    }
	
    /**
     * Chooses "welcome card" when the last load counted zero actions and "workflow card"
     * otherwise, and pushes that to the panel only when one exists. Always returns null.
     */
    public List<String> getMoreDetailTitleInfo() {
		GtAttrList al = new GtAttrList();
		al.addAttr(new GtAttr("select", new GtValue(objectCount == 0 ? "welcome card": "workflow card")));
		GtAttr attr = new GtAttr( "attribute_display", new GtValue(al));
		if( getPanel() != null )
			getPanel().updateMeta(attr);
        return null;
    }

   /* For now, all of our details are static and non-standard. Well, the actual values need
	* to be gotten. So we pick them up here
	*/
    public void nodeSelected() {
        super.nodeSelected(); // Do the traditional stuff
		// A stored position of 0 means none has been recorded yet, so the panel keeps its own
		// divider location.
		ProtectionNWPolicyFolder pf = (ProtectionNWPolicyFolder) this.getParent().getParent();
		
		if(pf.workflowSplitterPosition != 0) {
			GtAttrList  al = new GtAttrList();
			al.addAttr(new GtAttr("divider_location", new GtValue(pf.workflowSplitterPosition)));
			GtAttr attr = new GtAttr( "workflow card", new GtValue(al));
			getPanel().updateMeta(attr);
		}
        ((ASNodeTableGtAction ) gtActions[0]).handleSelectionChanged();
    }
    /**
     * Sets up the shared edit-column action for a right-clicked column. It is disabled and given
     * the generic name first, so every early return leaves it disabled as "Edit Column".
     */
    public void contextMenuFiringForMultiSelect(String columnName) {
        ProtectionNWPolicyNode.PolicyNodeEditColumnAction editColumn =
            (ProtectionNWPolicyNode.PolicyNodeEditColumnAction) getRootNode().
            getDetailsActionForNode(getClass(), ProtectionNWPolicyNode.PolicyNodeEditColumnAction.class);
        if (editColumn == null)
            return;

        editColumn.setEnabled(false);
        editColumn.setColumn(columnName);
        editColumn.putValue(BasicAction.NAME, I18N.JI18N(102276, "Edit Column")); // Localize Computer NAme

        GtObject dialogMeta = null;

        // Get out any attrs that we do not want to share in template. The table display
        // will let you edit some of this via double-click edit.
        if (columnName.equals("actions workflow") || columnName.equals("actionName") ||
            columnName.equals("actionType") || columnName.equals("abBackupSubtype") ||
            columnName.equals("actionDrivenBy") ||
            columnName.equals("schedule_activity_display") ||
            columnName.equals("actionSchedulePeriod") || // Localize
            columnName.equals("actionScheduleOverride")) { // Localize
            // Identity, type, trigger and schedule columns are left to the table's own
            // double-click editing, so the action stays disabled for them.
            return;
        }

        dialogMeta = Util.getGuiMetaObject(ProtectionNWPolicyFolder.class,
                                           "/oily/nwadmin/meta",
                                           "policy_action_wizard");
        // The column's attr_desc is looked up in the action wizard meta; a column with no
        // descriptor keeps the action disabled.
        GtAttr colMeta = findControl("attr_desc", dialogMeta.getAttrList(), columnName);

        if (colMeta == null)
            return;

        // A single "ro" flag anywhere in the flags list makes the column read-only, and the action
        // is then disabled but still renamed below.
        GtAttrList al = (colMeta.getValueList().valueAt(0)).getAttrListValue();
        GtValueList vl = al.getValueListForAttr("flags");
        boolean readOnly=false;
        if (vl != null) {
            for (int i = 0; i < vl.size(); i++) {
                if (vl.valueAt(i).getStringValue().equals("ro")) { // Localize
                    readOnly = true;
                    break;
                }
            }
        }

        GtValue val = al.getSingleValueForAttr("display_name");
        // Falls back to the raw column name when the descriptor has no display_name.
        String displayName = columnName;
        if (val != null) {
            displayName = val.getStringValue();
        }
        editColumn.setEnabled(!readOnly);
        editColumn.setPolicyName(policyName);
        editColumn.setType(false);

        // Update the name to say which column this applies to.
        Object[] arguments = {I18N.JI18N(16618, "Edit"), // Localize
                              displayName};
        // For example, "Edit" and a display name of Retention become "Edit Retention" through the
        // "{0} {1}" pattern.
        editColumn.putValue(BasicAction.NAME,
                            GstMessageFormat.format(I18N.JI18N(95341, "{0} {1}"), // Localize
                                                    arguments));
    }

    /**
     * Inner class, so it reads the enclosing node's policyName and node name. It is built with the
     * enclosing node and null for the super constructor.
     */
    public class ASNodeTableGtAction extends DefaultTableGtAction {
        public ASNodeTableGtAction() {
            super(ProtectionNWActionSequenceNode.this, null);
        }
        public void gtActionPerformed(GtActionEvent e) {
            // These four commands get only the default handling and stop here.
            if (e.isCommandIn(new String[] {"info_signed_off", "info_signed_on", "focusGained", "focusLost" })) { // Localize
                super.gtActionPerformed(e);
                return;
            }
            else if (e.isCommandIn(new String[] { "mapping_edge_tooltip", // Localize
                                                  "mapping_node_tooltip", // Localize
                                                  "mapping_edge_label_tooltip", // Localize
                                                  "mapping_right_click", "mapPanelDoubleClicked"})) { // localize
                // Map events go to the policy node's shared handler, with false marking a workflow
                // map, and then still reach the default handling at the end.
                ProtectionNWPolicyNode.handleMapEvents(e,
                                                       ProtectionNWActionSequenceNode.this,
                                                       ProtectionNWActionSequenceNode.this.getSelectionManager(),
                                                       policyName,
                                                       false); // workflow map
            }
            else if (e.getCommand().equals("selectionChanged") && e.getSource() instanceof TableGtAttrDisplay) { // Localize 
                // With at least one row selected the table is signed on before actions are
                // recomputed, and this branch returns without the default handling.
                int selCount = ((TableGtAttrDisplay) e.getSource()).getSelectedRowCount();
                if (selCount > 0) {
                    tableSignedOn((TableGtAttrDisplay) e.getSource());
                }
                handleSelectionChanged();
                return;
            }
			else if (e.isCommand("inquiry_allow_drag")) {
				// Drag inquiries are answered with true and then also passed to the default
				// handling.
				e.respond(new Boolean(true));
			}
			else if (e.getCommand().equals("splitterChanged")){ // Localize 
				// The position is stored on the folder so that nodeSelected on any sequence under
				// it restores the divider; the event data must be an Integer.
				ProtectionNWPolicyFolder pf = (ProtectionNWPolicyFolder) ProtectionNWActionSequenceNode.this.getParent().getParent();
				pf.workflowSplitterPosition = ((Integer) e.getData()).intValue();
			}
			else if( e.getSource() instanceof ButtonGtOrnamentDisplay ) {
				// The panel's new-action button fires the same action as the node menu entry, with
				// this table action as the event source.
				if( e.isCommand(NetWorkerConstants.GTA_NEW_ACTION_BTN_TXT) ) {
					PolicyActionNewFromSequenceActionNode action = (PolicyActionNewFromSequenceActionNode)
						getRootNode().getNodeActionForNode(ProtectionNWActionSequenceNode.class, 
														   PolicyActionNewFromSequenceActionNode.class);
					action.actionPerformed( new ActionEvent(this, 0, null)) ;
				}
			}
            // Every branch that did not return above ends here.
            super.gtActionPerformed(e);
        }
        /**
         * First disables all details actions, then enables a subset that depends on which rows of
         * the workflowActions table are selected.
         */
        public void handleSelectionChanged() {
            BasicAction[] actions = ProtectionNWActionSequenceNode.this.getDetailsActions();
            if (actions == null)
                return;

			String tableName = "workflowActions";
			String namePath = "/workflowActions/actionName";
            GtValueList selectedName = null;
            // selectedName stays null when the table has no selection; otherwise it holds the
            // actionName values of the selected rows.
            GtAttr selection =  getPanel().getSelection(tableName); 
            if (selection != null) {
                GtPath path = GtPath.newInstance();
                selectedName = path.selectValues(selection, namePath);
            }
            // Disable any actions whose selecton requirements are not met
            // by this selection. 
            enableDisableActionList(false, actions);
            // The workflow add action needs to be a special case.
            if (selectedName == null) {
                // Only activate the work-flow add action
                actions = new BasicAction[2];
                // With nothing selected only New and Refresh are enabled. New is preset to this
                // policy and sequence and locked so the user can't pick another sequence.
                actions[0] = getRootNode().getDetailsActionForNode( 
                                                   ProtectionNWActionSequenceNode.class,
                                                   ProtectionNWPolicyNode.PolicyActionNewAction.class);
                ((ProtectionNWPolicyNode.PolicyActionNewAction) actions[0]).setPolicyName(policyName);
                ((ProtectionNWPolicyNode.PolicyActionNewAction) actions[0]).setActionSequenceName(getNodeName());
                ((ProtectionNWPolicyNode.PolicyActionNewAction) actions[0]).setAllowsChangeActionSequence(false);
                actions[1] = getRootNode().getDetailsActionForNode( 
                                                       ProtectionNWActionSequenceNode.class,
                                                       NodeRefreshAction.class);
            }
            else {
				// With rows selected, the policy node helper builds the action list from the
				// selected names, and Refresh is always appended.
				ArrayList<BasicAction> actionList = ProtectionNWPolicyNode.getActionsForAction(getRootNode(), 
																		ProtectionNWActionSequenceNode.class,
																		getServiceProvider(),
																		policyName, 
																		getNodeName(),
																		selectedName, false, true);
				actionList.add(getRootNode().getDetailsActionForNode( 
									ProtectionNWActionSequenceNode.class,
									NodeRefreshAction.class));
				actions = new BasicAction[actionList.size()];
				actions = actionList.toArray(actions);
			}  
            enableDisableActionList(true, actions);
        }
    }
    /**
     * The selection must be an action sequence node, or the cast fails; its parent's name is taken
     * as the policy name.
     */
    public static class PolicyActionNewFromSequenceActionNode extends ProtectionNWPolicyNode.PolicyActionNewAction {
        public void performAction(ActionEvent e)throws UnsupportedSelectionException {
            ProtectionNWActionSequenceNode node = (ProtectionNWActionSequenceNode )  getSelection();
            NavigationNode parent = node.getParent();
            setPolicyName(parent.getNodeName());
            setActionSequenceName(node.getNodeName());
            super.performAction(e);
        }
    }
    /**
     * The base delete action takes a list of sequence names, so the single selected name is
     * wrapped in one.
     */
    public static class ActionSequenceDeleteAction extends ProtectionNWPolicyNode.PolicyActionSequenceDeleteAction {
        public void performAction(ActionEvent e)throws UnsupportedSelectionException {
            NavigationNode node = getSelection();
            NavigationNode parent = node.getParent();
            setPolicyName(parent.getNodeName());
            GtValueList vl = new GtValueList();
            vl.addValue(new GtValue(node.getNodeName()));
            setActionSequenceNames(vl);
            super.performAction(e);
        }
        /**
         * Redrawing refreshes the current selection rather than redrawing this action itself.
         */
        public void redraw() {
            getSelectionManager().refreshSelection();
        }
    }
    /**
     * Fills in the policy and sequence from the selected node and its parent before the base copy
     * runs.
     */
    public static class ActionSequenceCopyAction extends ProtectionNWPolicyNode.PolicyActionSequenceCopyAction {
        public void performAction(ActionEvent e)throws UnsupportedSelectionException {
            NavigationNode node = getSelection();
            NavigationNode parent = node.getParent();
            setPolicyName(parent.getNodeName());
            setActionSequenceName(node.getNodeName());
            super.performAction(e);
        }
        /**
         * After the base commit, selection of the copy is queued on the Swing event thread; the
         * path is the current server, the policy type constant, the policy name and the inherited
         * actionSequenceName as read when the runnable runs.
         */
        public void commitActionSequence() throws Exception {
            super.commitActionSequence();
            // Select the newly created action sequence in the tree.
            SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        NavigationNode node = getSelection();
                        NavigationNode parent = node.getParent();
                        node.setSelection(
                                          NetWorkerConstants.GTV_TASK_PROTECTION,
                                          null,
                                          new String[] {
                                              getServiceProvider().getCurrentServer(),
                                              NetWorkerConstants.GTV_NSRTYPE_DATA_PROTECTION_POLICY2_PL,
                                              parent.getNodeName(), // policy name
                                              actionSequenceName
                                          });
                    }
                });
        }
    }
    /**
     * Fills in the policy from the parent node and the sequence from the selected node before
     * opening the base properties.
     */
    public static class ActionSequencePropertiesAction extends ProtectionNWPolicyNode.PolicyActionSequencePropertiesAction {
        public void performAction(ActionEvent e) throws UnsupportedSelectionException {
            NavigationNode node = getSelection();
			NavigationNode parent = node.getParent();
			setPolicyName(parent.getNodeName());
			setActionSequenceName(node.getNodeName());

            super.performAction(e);
        }
    }
	/**
	 * Only "panelClicked" is handled, and it disables every map action returned by getMapActions.
	 */
	private void handleSelection(String command) {
        if (command.equals("panelClicked")) {
			ArrayList<BasicAction> mapActions = getMapActions();
			enableDisableActionList(false,
									mapActions.toArray(new BasicAction[mapActions.size()]));
			
		}
	}
	/**
	 * Looks up six mapping actions for this class from the root node; FitContentWidth is not among
	 * them.
	 */
	public ArrayList<BasicAction> getMapActions() {
		ArrayList<BasicAction> actions = new ArrayList<BasicAction>();
		actions.add(getRootNode().getDetailsActionForNode( getClass(),
															  ProtectionNWPolicyNode.PolicyMappingZoomInAction.class));
		actions.add(getRootNode().getDetailsActionForNode( getClass(),
															  ProtectionNWPolicyNode.PolicyMappingZoomOutAction.class));
		actions.add( getRootNode().getDetailsActionForNode( getClass(),
															   ProtectionNWPolicyNode.PolicyMappingZoomAreaAction.class));
		actions.add( getRootNode().getDetailsActionForNode( getClass(),
															   ProtectionNWPolicyNode.PolicyMappingFitContentAction.class));
		actions.add( getRootNode().getDetailsActionForNode( getClass(),
															   ProtectionNWPolicyNode.PolicyMappingResetAction.class));
		actions.add( getRootNode().getDetailsActionForNode( getClass(),
															   ProtectionNWPolicyNode.PolicyMappingOverviewAction.class));
		return actions;
	}
}
