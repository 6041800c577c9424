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
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import javax.swing.KeyStroke;

/**
 * Navigation node for a data protection policy; its nested classes are the menu actions for
 * workflow actions, protection group selections and the policy map view.
 */
public class ProtectionNWPolicyNode extends NetWorkerResourceNode {

    /**
     * Opens PolicyActionWizard in COPY mode, using an existing action as the template and
     * copyToWorkflow as the target workflow.
     */
    public static class PolicyActionCopyAction extends PolicyActionPropertiesAction {

        // Name of workflow action should be copied to.
        private String copyToWorkflow;

        public PolicyActionCopyAction() {
            super(GwtMenuConstants.GTV_MENU_EDIT_COPY, null,
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_EDIT, 10, 10),
                  null,
                  new MenuLocation(20, 10));
        }

        /**
         * Must be set before performAction; if left unset, null is passed to the wizard as the
         * target workflow.
         */
        public void setCopyToWorkflow(String copyToWorkflow) {
            this.copyToWorkflow = copyToWorkflow;
        }

        public void performAction(ActionEvent e) throws UnsupportedSelectionException {
            try {
                NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
                DataProtectionPolicy policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(),
                                                                                           getPolicyName());
                // The action is looked up by sequence and action name under "workflowActions";
                // only the first value of that attribute is used as the template.
                GtAttr attr = policy.getAction(actionSequenceName, actionName, "workflowActions");
                // Get one and only Action GtAttrList under Action attribute.
                new PolicyActionWizard(node, policy, PolicyActionWizard.WIZARD_TYPE.COPY, copyToWorkflow,
                                       previousActionName, attr.getValueList().valueAt(0).getAttrListValue(), this);
            } catch (Exception ex) {
                // Any failure, including a selection that is not a NetWorkerResourceNode, is shown
                // in a dialog and no wizard opens.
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

        public void setAttrList(GtAttrList attrList) {
            this.attrList = attrList;
        }

        // Set the action name and label this menu action "Edit Pool"
        public void setActionName(GtValue actionName) {
            // The label comes from the localized "Edit" word, the literal "Pool" and a localized
            // "{0} {1}" pattern, so translations may reorder the two words.
            Object[] arguments = { I18N.JI18N(16618, "Edit"), "Pool"};
            putValue("Name", GstMessageFormat.format(I18N.JI18N(95341, "{0} {1}"),arguments));
            this.actionName = actionName;
        }

        public GtValue getActionName() {
            return this.actionName;
        }

        public GtObject getDialogInstance(GtObject dialogMeta) {
            GtAttr attr = attrList.getAttr(this.columnName);
            GtObject instance = new GtObject();
            // Only the first value of the column is carried into the dialog; if the column is
            // missing or has no values, the instance is empty and the field starts blank.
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
            NetWorkerResourceNode node = (NetWorkerResourceNode)this.getSelection();
            GtAttr colMeta = node.findControl("attr_desc", dialogMeta.getAttrList(), this.columnName);
            // When the dialog meta has no control for this column, null is returned and no pool
            // field is built.
            if (colMeta == null) {
                return null;
            }
            // The domain and flag are added to the attribute list held in the first value of the
            // column's control entry.
            GtAttrList al = colMeta.getValueList().valueAt(0).getAttrListValue();
            GtAttrList action = this.attrList;
            // The pool field depends on actionType, so the action's attribute list must already
            // hold it; attrList must be set through setAttrList before this runs.
            String type = action.getSingleValueForAttr("actionType").getStringValue();
            String subtype = null;
            // subtype is read only for backup actions and stays null otherwise; the vmware check
            // below reaches it only after type.equals("backup") succeeds, so non-backup types
            // never touch it.
            if (type.equals("backup")) {
                subtype = action.getSingleValueForAttr("abBackupSubtype").getStringValue();
            }
            GtAttrList filter = new GtAttrList();
            // Clone actions may only pick pools of type "Backup Clone"; every other action type is
            // offered "Backup" pools. For example, type "clone" gives the filter {pool type =
            // Backup Clone}, while type "backup" with subtype "vmware" gives {pool type = Backup,
            // media type required = Data Domain}.
            filter.addAttr(new GtAttr("pool type", new GtValue(type.equals("clone") ?
                                   "Backup Clone" : "Backup")));
            // Both vmware and vmware-vproxy backups are further limited to pools that require Data
            // Domain media; other backup subtypes get the plain Backup filter.
            if (type.equals("backup") &&
                    (subtype.equals("vmware") ||
                     subtype.equals("vmware-vproxy"))) {
                filter.addAttr(new GtAttr("media type required", new GtValue("Data Domain")));
            }
            GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool", filter);
            al.addAttr(domain);
            // Only clone actions get the "nullok" flag, so the pool may be left empty for clones
            // but not for other types.
            if (type.equals("clone")) {
                al.addAttr(new GtAttr("flags", new GtValue("nullok")));
            }
            return colMeta;
        }

        public boolean commitEdit() {
            try {
                NetWorkerResourceNode node = (NetWorkerResourceNode)this.getSelection();
                // First, get the fully updated object from the dialog
                GtObject instance = getDialogContents();
                // The edited pool is added to attrList in place before the server call, so the
                // local list holds the new value whatever the update returns.
                GtAttr modifiedPool = instance.getAttrList().getAttr(this.columnName);
                this.attrList.addAttr(modifiedPool);

                // Finally, save to server
                DataProtectionPolicy policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), getPolicyName());
                // The policy is fetched again by name and the whole action list is sent, then the
                // node is redrawn so the table shows the new pool.
                policy.updateAction(node.getServiceProvider(), this.actionSequenceName, this.actionName.getStringValue(), this.attrList);
                node.displayObject();
            } catch (Exception err) {
                GwtDialog.exceptionDialog (getServiceProvider(), err);
                // Returning false tells the caller the edit was not committed; the error has
                // already been shown.
                return false;
            }

            return true;
        }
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

        public PolicyActionInsertAction() {
            super(I18N.JI18N(138957, "Insert Before"),
                  null,
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE, 10, 11),
                  null,
                  new MenuLocation(10, 11));
        }

        /**
         * INSERT mode places the new action relative to previousActionName and starts with no
         * template action.
         */
        public void performAction(ActionEvent e) throws UnsupportedSelectionException {
            try {
                NetWorkerResourceNode node = (NetWorkerResourceNode)this.getSelection();
                DataProtectionPolicy policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), getPolicyName());
                new PolicyActionWizard(node, policy, PolicyActionWizard.WIZARD_TYPE.INSERT, this.actionSequenceName,
                                        this.previousActionName, null, this);
            } catch (Exception ex) {
                GwtDialog.exceptionDialog (getServiceProvider(), ex);
            }
        }
    }

    /**
     * Asks for confirmation, then deletes every name in actionNames from the sequence in a single
     * call.
     */
    public static class PolicyActionDeleteAction extends BasicAction{

        // Name of the policy being edited.
        String policyName;

        // Name of the Actionsequence containing the Action being edited.
        String actionSequenceName;

        // Names of the Action being edited.
        GtValueList actionNames;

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

        public void performAction(ActionEvent e) throws UnsupportedSelectionException {
            String message = null;

            // Exactly one name gets a message naming that action; zero or several names get the
            // generic text. actionNames must be set before this runs.
            if (actionNames.size() == 1) {
                 Object[] arguments = {actionNames.valueAt(0).getStringValue()};
                 message = MessageFormat.format(I18N.JI18N(122621,
                                  "Are you sure you want to delete Action {0}?"), arguments);
            } else {
                 message = I18N.JI18N(122626, "Are you sure you want to delete the selected Actions ?");
            }
            RapResourceNode node = (RapResourceNode)getSelection();

            String yesno = GwtDialog.questionDialog(node.getServiceProvider(), message);
            // Any answer other than YES leaves the policy untouched.
            if (!yesno.equals(GwtDialog.YES_BUTTON)) {
                // The user declined; keep things the way they are.
                return;
            }

            try {
                policy = DataProtectionPolicy.getDataProtectionPolicy(this.getServiceProvider(), this.getPolicyName());
                policy.deleteActions(this.getServiceProvider(), this.getActionSequenceName(), this.getActionNames());
            } catch (Exception ex) {
                // A failed delete is reported, but the refresh below still runs.
                GwtDialog.exceptionDialog(getServiceProvider(), ex);
            }

            // Finally, refresh the resource node
            node.displayObject();
            this.getSelectionManager().refreshSelection();
        }
    }

    /*
    ---------------------------------------------------------------------------
        Protection Group menu bar actions that are inherited from
        Resource menu
    ---------------------------------------------------------------------------
    */

    public static class PolicySelectionNewAction extends RapResourceNewAction {

        String policyName;

        public void setPolicyName(String policyName) {
            this.policyName = policyName;
        }

        public void performAction(ActionEvent e) {
            try {
                // node is a field of the superclass; it is filled with the selection node and its
                // detail meta is loaded before the editor opens.
                node = ProtectionNWSelectionNode.getNode(getServiceProvider());
                node.getDetailsMetaInfo();
                this.setNode(node);
                launchResourceEditor(null);
            } catch (Exception ex) {
                GwtDialog.exceptionDialog(getServiceProvider(), ex);
            }
        }
    }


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

        GtAttr selection;

        public void setSelection(GtAttr selection) {
            this.selection = selection;
        }

        public void performAction(ActionEvent e) throws UnsupportedSelectionException {
            // The selection or its value list may be null; nothing to show then.
            if ((this.selection == null) || (this.selection.getValueList() == null)) {
                return;
            }
            // More than one selected value is rejected with an exception thrown outside the try,
            // so it reaches the caller instead of an error dialog; an empty value list still goes
            // on to the editor.
            if (this.selection.getValueList().size() > 1) {
                throw new UnsupportedSelectionException(
                    I18N.JI18N(84674, "Properties is not supported for multiple rows. Please select a single row and try again, or use the multi-edit feature."));
            }

            try {
                node = ProtectionNWSelectionNode.getNode(getServiceProvider());
                node.identifySelectedResource(this.selection);
                // Always refresh details when someone actually wants to see properties of a specific resource.
                node.getDetailsMetaInfo();
                launchResourceEditor();
            } catch (Exception ex) {
                GwtDialog.exceptionDialog(getServiceProvider(), ex);
            }
        }
    }

    /**
     * Deletes the selected policy selection.
     */
    public static class PolicySelectionDeleteAction extends RapResourceDeleteAction {

        GtAttr selection;

        public void setSelection(GtAttr selection) {
            this.selection = selection;
        }

        public void performAction(ActionEvent e) throws UnsupportedSelectionException {
            // There is no null check here; selection is passed to identifySelectedResource as it
            // stands, and errors are not caught in this method.
            NetWorkerResourceNode node = ProtectionNWSelectionNode.getNode(getServiceProvider());
            node.identifySelectedResource(selection);
            delete(node);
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
        // The hint always carries the key/value pair; overview mode adds the hidden-tab flag and
        // the legend on top of it.
        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr(key, value));
        if (isOverview) {
            al.addAttr(new GtAttr("display_show_tab", new GtValue(false)));
            //Adding legend to the overview
            GtAttr  legendLabelAttr = new GtAttr("display_legend");
            legendLabelAttr.setType(9);
            GtAttrList legendList = new GtAttrList();

            // Legend entries appear in the order they are added; generate index, expire and
            // recover space share the same generic icon.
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

            legendLabelAttr.addValue(new GtValue(legendList));
            al.addAttr(legendLabelAttr);
        }
        GtAttr attr = new GtAttr("map_display", new GtValue(al));
        // With no panel the hint is dropped without any error.
        GtObjectPanel panel = node.getPanel();
        if (panel != null) {
            panel.updateMeta(attr);
        }
    }

    /**
     * Map display actions: zoom in, zoom out, zoom area, fit content,
     * fit width, reset and overview.
     */
    public static class PolicyMappingZoomInAction extends BasicAction {

        public PolicyMappingZoomInAction() {
            super(I18N.JI18N(67478, "Zoom In"),
                  null,
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 60, 30),
                  null,
                  new MenuLocation(40, 40));
        }

        public void performAction(ActionEvent event) {
            NavigationNode node = this.getSelection();
            // Passing false keeps the tab and legend unchanged; only the zoom hint is sent.
            ProtectionNWPolicyNode.updateMeta(node, "zoom", new GtValue("zoom_in"), false);
        }

        public KeyStroke getAccelerator() { return KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, InputEvent.CTRL_DOWN_MASK); }
    }

    public static class PolicyMappingZoomOutAction extends BasicAction {

        public PolicyMappingZoomOutAction() {
            super(I18N.JI18N(67479, "Zoom Out"),
                   null,
                   new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 60, 40),
                   null,
                   new MenuLocation(40, 50));
        }

        public void performAction(ActionEvent event) {
            NavigationNode node = this.getSelection();
            ProtectionNWPolicyNode.updateMeta(node, "zoom", new GtValue("zoom_out"), false);
        }

        public KeyStroke getAccelerator() { return KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, InputEvent.CTRL_DOWN_MASK); }
    }

    public static class PolicyMappingZoomAreaAction extends BasicAction {

        public PolicyMappingZoomAreaAction() {
            super(I18N.JI18N(67480, "Zoom Area"),
                   null,
                   new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 60, 50),
                   null,
                   new MenuLocation(40, 60));
        }

        public void performAction(ActionEvent event) {
            NavigationNode node = this.getSelection();
            ProtectionNWPolicyNode.updateMeta(node, "zoom_area", new GtValue(true), false);
        }
    }

    public static class PolicyMappingFitContentAction extends BasicAction {

        public PolicyMappingFitContentAction() {
            super(I18N.JI18N(67481, "Fit Content"),
                   null,
                   new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 60, 60),
                   null,
                   new MenuLocation(40, 70));
        }

        public void performAction(ActionEvent event) {
            NavigationNode node = this.getSelection();
            ProtectionNWPolicyNode.updateMeta(node, "fit_content", new GtValue(true), false);
        }

        public KeyStroke getAccelerator() { return KeyStroke.getKeyStroke(KeyEvent.VK_0, InputEvent.CTRL_DOWN_MASK); }
    }

    public static class PolicyMappingFitContentWidthAction extends BasicAction {

        public PolicyMappingFitContentWidthAction() {
            super(I18N.JI18N(137795, "Fit Width"),
                   null,
                   new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 62, 60),
                   null,
                   new MenuLocation(40, 65));
        }

        public void performAction(ActionEvent event) {
            NavigationNode node = this.getSelection();
            ProtectionNWPolicyNode.updateMeta(node, "fit_content_width", new GtValue(true), false);
        }
    }

    public static class PolicyMappingResetAction extends BasicAction {

        public PolicyMappingResetAction() {
            super(I18N.JI18N(3678, "Reset"),
                   null,
                   new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 60, 65),
                   null,
                   new MenuLocation(40, 80));
        }

        public void performAction(ActionEvent event) {
            NavigationNode node = this.getSelection();
            // Reset sends both reset_to_default and force_reset directly instead of going through
            // updateMeta, so no overview legend is involved.
            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("reset_to_default", new GtValue(true)));
            al.addAttr(new GtAttr("force_reset", new GtValue(true)));
            GtAttr attr = new GtAttr("map_display", new GtValue(al));
            GtObjectPanel panel = node.getPanel();
            if (panel != null) {
                panel.updateMeta(attr);
            }
        }

        public KeyStroke getAccelerator() { return KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK); }
    }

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
            // Overview is the only action that passes true, which hides the tab and adds the icon
            // legend.
            ProtectionNWPolicyNode.updateMeta(node, "overview", new GtValue(true), true);
        }

        public KeyStroke getAccelerator() { return KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK); }

        public boolean hasEllipsis() {
            return true;
        }

    }

}
