package COM.ralvarex.networker.protection;

import COM.ralvarex.comtsk.rap.RapResourceDeleteAction;
import COM.ralvarex.comtsk.rap.RapResourceNewAction;
import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.comtsk.rap.RapResourcePropertiesAction;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import javax.swing.Action;
import javax.swing.KeyStroke;

public class ProtectionNWPolicyNode extends NetWorkerResourceNode {
    /**
     * Holds the name of the current details tab. getDefaultDetailsActionClass and
     * contextMenuFiringForMultiSelect call equals on it, so it must be set before either runs.
     */
    String tabSelected = null;

    public static class PolicyActionInsertAction extends PolicyActionNewAction {

        public PolicyActionInsertAction() {
            super(I18N.JI18N(138957, "Insert Before"), null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE, 10L, 11L), null, new MenuLocation(10L, 11L));
        }

        @Override
        public void performAction(ActionEvent e) throws BasicAction.UnsupportedSelectionException {
            try {
                NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
                DataProtectionPolicy policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), getPolicyName());
                // INSERT mode uses the inherited sequence and previous-action names to place the
                // new action. Any failure in the policy lookup or the wizard goes to an error
                // dialog, not to the caller.
                new PolicyActionWizard(node, policy, PolicyActionWizard.WIZARD_TYPE.INSERT, actionSequenceName, previousActionName, null, this);
            } catch (Exception ex) {
                GwtDialog.exceptionDialog(getServiceProvider(), ex);
            }
        }
    }

    public static class PolicySelectionNewAction extends RapResourceNewAction {

        String policyName;

        public void setPolicyName(String policyName) {
            this.policyName = policyName;
        }

        @Override
        public void performAction(ActionEvent e) {
            try {
                // The node is fetched again on every run. Its details metadata is loaded before
                // the editor opens for a new selection, which has no existing resource.
                node = ProtectionNWSelectionNode.getNode(getServiceProvider());
                node.getDetailsMetaInfo();
                setNode(node);
                launchResourceEditor(null);
            } catch (Exception ex) {
                GwtDialog.exceptionDialog(getServiceProvider(), ex);
            }
        }
    }

    public static class PolicySelectionPropertiesAction extends RapResourcePropertiesAction {

        GtAttr selection;

        public void setSelection(GtAttr selection) {
            this.selection = selection;
        }

        @Override
        public void performAction(ActionEvent e) throws BasicAction.UnsupportedSelectionException {
            // No selection, or one with no value list, does nothing and shows no message.
            if ((selection == null) || (selection.getValueList() == null)) {
                return;
            }
            // More than one row throws before any node lookup, so the user gets the multi-row
            // message and no editor opens.
            if (selection.getValueList().size() > 1) {
                throw new BasicAction.UnsupportedSelectionException(I18N.JI18N(84674, "Properties is not supported for multiple rows. Please select a single row and try again, or use the multi-edit feature."));
            }
            try {
                node = ProtectionNWSelectionNode.getNode(getServiceProvider());
                node.identifySelectedResource(selection);
                node.getDetailsMetaInfo();
                launchResourceEditor();
            } catch (Exception ex) {
                GwtDialog.exceptionDialog(getServiceProvider(), ex);
            }
        }
    }

    public static class PolicySelectionDeleteAction extends RapResourceDeleteAction {

        GtAttr selection;

        public void setSelection(GtAttr selection) {
            this.selection = selection;
        }

        @Override
        public void performAction(ActionEvent e) throws BasicAction.UnsupportedSelectionException {
            // Unlike the other actions here, lookup and delete failures are not caught, so they
            // reach the caller.
            NetWorkerResourceNode node = ProtectionNWSelectionNode.getNode(getServiceProvider());
            node.identifySelectedResource(selection);
            delete(node);
        }
    }

    public static class PolicyMappingZoomInAction extends BasicAction {

        public PolicyMappingZoomInAction() {
            super(I18N.JI18N(67478, "Zoom In"), null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 60L, 30L), null, new MenuLocation(40L, 40L));
        }

        @Override
        public void performAction(ActionEvent event) {
            NavigationNode node = getSelection();
            // The last argument is false for all three zoom actions. Zoom in and zoom out differ
            // only in the value "zoom_in" or "zoom_out".
            updateMeta(node, "zoom", new GtValue("zoom_in"), false);
        }

        public KeyStroke getAccelerator() {

            return KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, InputEvent.CTRL_DOWN_MASK);
        }
    }

    public static class PolicyMappingZoomOutAction extends BasicAction {

        public PolicyMappingZoomOutAction() {
            // The View-menu positions 30, 40 and 50 in group 60 keep Zoom In, Zoom Out and Zoom
            // Area in that order.
            super(I18N.JI18N(67479, "Zoom Out"), null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 60L, 40L), null, new MenuLocation(40L, 50L));
        }

        @Override
        public void performAction(ActionEvent event) {
            NavigationNode node = getSelection();
            updateMeta(node, "zoom", new GtValue("zoom_out"), false);
        }

        public KeyStroke getAccelerator() {

            return KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, InputEvent.CTRL_DOWN_MASK);
        }
    }

    public static class PolicyMappingZoomAreaAction extends BasicAction {

        public PolicyMappingZoomAreaAction() {
            super(I18N.JI18N(67480, "Zoom Area"), null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 60L, 50L), null, new MenuLocation(40L, 60L));
        }

        @Override
        public void performAction(ActionEvent event) {
            NavigationNode node = getSelection();
            updateMeta(node, "zoom_area", new GtValue(true), false);
        }
    }

    @Override
    public Class[] getDetailsActionClasses() {
        // The size must equal the number of entries below. An extra entry without a larger size
        // throws ArrayIndexOutOfBoundsException, and a larger size leaves null slots.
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
        classes[22] = NavigationNode.NodeRefreshAction.class;
        return classes;
    }

    @Override
    public BasicAction[] nodeActionsToEnable() {
        List<BasicAction> actionList = new ArrayList<BasicAction>();
        actionList.add(getRootNode().getNodeActionForNode(this.getClass(), PolicyModifyProperties.class));
        BasicAction newASAction = getRootNode().getNodeActionForNode(this.getClass(), PolicyActionSequenceNewActionFromNode.class);
        actionList.add(newASAction);
        BasicAction copyPolicyAction = getRootNode().getNodeActionForNode(this.getClass(), PolicyCopyProperties.class);
        actionList.add(copyPolicyAction);
        actionList.add(getRootNode().getNodeActionForNode(this.getClass(), RapResourceDeleteAction.RapResourceDeleteActionFromParent.class));
        actionList.add(getRootNode().getNodeActionForNode(this.getClass(), TableGtAttrDisplay.ChooseColumnsAction.class));
        actionList.add(getRootNode().getNodeActionForNode(this.getClass(), NavigationNode.NodeRefreshAction.class));
        // The migration actions are offered only on servers that pass the NW91 check, and only for
        // policies that isVBANonGsanPolicy accepts.
        if (NetWorkerUtil.isNW91(getServiceProvider())) {
            boolean isEnable = ProtectionUtil.isVBANonGsanPolicy(getServiceProvider(), getNodeName());
            if (isEnable) {
                actionList.add(getRootNode().getNodeActionForNode(this.getClass(), MigrationReadinessAction.class));
                actionList.add(getRootNode().getNodeActionForNode(this.getClass(), MigrationAction.class));
            }
        }
        String policyName = getNodeName();
        // Exactly one of Enable or Disable is added. A stored true offers Disable and a stored
        // false offers Enable. An empty map, a null name or a policy with no entry also offers
        // Enable.
        if (!EnableWorkflowVisual.policyVisualStatus.isEmpty() && policyName != null && EnableWorkflowVisual.policyVisualStatus.get(policyName) != null) {
            if ((Boolean) EnableWorkflowVisual.policyVisualStatus.get(policyName)) {
                actionList.add(getRootNode().getNodeActionForNode(this.getClass(), DisableWorkflowVisual.class));
            } else {
                actionList.add(getRootNode().getNodeActionForNode(this.getClass(), EnableWorkflowVisual.class));
            }
        } else {
            actionList.add(getRootNode().getNodeActionForNode(this.getClass(), EnableWorkflowVisual.class));
        }
        BasicAction[] actions = new BasicAction[actionList.size()];
        return actionList.toArray(actions);
    }

    @Override
    public BasicAction[] detailsActionsToEnable() {
        // This node supplies no details actions of its own.
        return null;
    }

    public Class getDefaultDetailsActionClass() {
        // An unknown tab has no default action and returns null.
        if (tabSelected.equals(NetWorkerConstants.GTV_TAB_ACTION_SEQUENCES_NAME)) {
            return PolicyActionSequencePropertiesAction.class;
        } else if (tabSelected.equals(NetWorkerConstants.GTV_TAB_ACTION_NAME)) {
            return PolicyActionPropertiesAction.class;
        } else if (tabSelected.equals(NetWorkerConstants.GTV_TAB_PROTECTION_GROUPS_NAME)) {
            return PolicySelectionPropertiesAction.class;
        } else {
            return null;
        }

    }

    @Override
    public void contextMenuFiringForMultiSelect(String columnName) {
        PolicyNodeEditColumnAction editColumn = (PolicyNodeEditColumnAction) (Object) getRootNode().getDetailsActionForNode(this.getClass(), PolicyNodeEditColumnAction.class);
        if (editColumn == null) {
            return;
        }
        // The action is disabled and given the generic label first, so every early return below
        // leaves it disabled as "Edit Column".
        editColumn.setEnabled(false);
        editColumn.setColumn(columnName);
        editColumn.putValue(Action.NAME, I18N.JI18N(102276, "Edit Column"));
        GtObject dialogMeta = null;
        if (tabSelected.equals(NetWorkerConstants.GTV_TAB_ACTION_SEQUENCES_NAME)) {
            // On the sequences tab the name and group columns are never editable by column edit.
            // The same holds for the listed columns on the actions tab below.
            if (columnName.equals("workflowName") || columnName.equals("workflowGroups")) {
                return;
            }
            dialogMeta = Util.getGuiMetaObject(ProtectionNWPolicyFolder.class, "/oily/nwadmin/meta", "policy_workflow_properties");
        } else if (tabSelected.equals(NetWorkerConstants.GTV_TAB_ACTION_NAME)) {
            if (columnName.equals("actions workflow") || columnName.equals("actionName") || columnName.equals("actionType") || columnName.equals("abBackupSubtype") || columnName.equals("actionDrivenBy") || columnName.equals("schedule_activity_display") || columnName.equals("actionSchedulePeriod") || columnName.equals("actionScheduleOverride")) {
                return;
            }
            dialogMeta = Util.getGuiMetaObject(ProtectionNWPolicyFolder.class, "/oily/nwadmin/meta", "policy_action_wizard");
        } else {
            return;
        }

        // Both branches that reach here have set dialogMeta. A column with no attr_desc entry in
        // that metadata keeps the action disabled.
        GtAttr colMeta = findControl("attr_desc", dialogMeta.getAttrList(), columnName);
        if (colMeta == null) {
            return;
        }
        // The column's description sits in the first value of its attr_desc entry.
        GtAttrList al = colMeta.getValueList().valueAt(0).getAttrListValue();
        GtValueList vl = al.getValueListForAttr("flags");
        boolean readOnly = false;
        if (vl != null) {
            for (int i = 0; i < vl.size(); i++) {
                // A single "ro" flag is enough to make the column read-only. A column with no
                // flags list stays editable.
                if (vl.valueAt(i).getStringValue().equals("ro")) {
                    readOnly = true;
                    break;
                }
            }
        }
        GtValue val = al.getSingleValueForAttr("display_name");
        // If the metadata has no display_name, the raw column name is used as the label.
        String displayName = columnName;
        if (val != null) {
            displayName = val.getStringValue();
        }
        editColumn.setEnabled(!readOnly);
        editColumn.setPolicyName(getNodeName());
        // isWorkflow is true only on the action sequences tab. The actions tab gives false.
        editColumn.setType(tabSelected.equals(NetWorkerConstants.GTV_TAB_ACTION_SEQUENCES_NAME) ? true : false);
        Object[] arguments = {I18N.JI18N(16618, "Edit"), displayName};
        // The label is built as "{0} {1}", so a display name of Pool gives "Edit Pool".
        editColumn.putValue(Action.NAME, GstMessageFormat.format(I18N.JI18N(95341, "{0} {1}"), arguments));
    }

    public static class PolicyNodeEditColumnAction extends RapResourceNode.RapResourceEditColumnAction implements GtActionListener {

        public boolean isWorkflow = false;
        GwtDialog dialog = null;
        private GtAttr storageNodes;
        private GtAttr storageNodesDisplay;
        private String policyName;

        public PolicyNodeEditColumnAction() {
            // canButton is static, so every instance writes the same single slot. The array
            // already exists here because static fields are set up when the class first loads.
            canButton[0] = GwtDialog.CANCEL_BUTTON;
        }
        private static HashSet<String> supportsRetention;
        private static HashSet<String> supportsStorageNode;
        private static HashSet<String> supportsPool;
        private static HashSet<String> supportsDDRetentionLock;
        static {
            // Action types that take a retention setting. VBA checkpoint backup is listed here and
            // for pools, but not for storage nodes.
            supportsRetention = new HashSet<String>();
            supportsRetention.add("backup");
            supportsRetention.add("clone");
            supportsRetention.add("server backup");
            supportsRetention.add("VBA checkpoint backup");

            supportsStorageNode = new HashSet<String>();
            supportsStorageNode.add("backup");
            supportsStorageNode.add("clone");
            supportsStorageNode.add("server backup");

            supportsPool = new HashSet<String>();
            supportsPool.add("backup");
            supportsPool.add("clone");
            supportsPool.add("server backup");
            supportsPool.add("VBA checkpoint backup");

            // Only backup and clone are listed for DD retention lock.
            supportsDDRetentionLock = new HashSet<String>();
            supportsDDRetentionLock.add("backup");
            supportsDDRetentionLock.add("clone");
        }
        public static String[] canButton = new String[1];
        public void setType(boolean isWorkflow) {
            this.isWorkflow = isWorkflow;
        }

        public void setPolicyName(String policyName) {
            this.policyName = policyName;
        }

        public String getPolicyName() {
            return policyName;
        }

    }
}
