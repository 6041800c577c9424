package COM.ralvarex.networker.protection;
import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.I18N;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.HashSet;

// This file shows part of the class ProtectionNWPolicyNode. This part holds the nested edit-column
// action, which builds the edit dialog for a policy workflow or policy action column, reads the
// current values into the dialog, validates the selected actions and handles dialog events.
// Members used here but declared in other parts of the class:
//   public boolean commitEdit()
//   private static GtAttrList getSelection(NetWorkerResourceNode node, GtAttr name)
public class ProtectionNWPolicyNode
    extends NetWorkerResourceNode {

  /**
   * A RapResourceEditColumnAction subclass that is used to build dialogs for editing
   * cells in policy workflow and policy action tables.
   */
  public static class PolicyNodeEditColumnAction
      extends RapResourceNode.RapResourceEditColumnAction
      implements GtActionListener {

    public boolean isWorkflow = false;

    GwtDialog dialog = null;
    private  GtAttr storageNodes;
    private  GtAttr storageNodesDisplay;

    // The only actions that allow editing of the retention period
    private static HashSet<String> supportsRetention = new HashSet<String>();

    // The only actions that allow editing of the Storage Node
    private static HashSet<String> supportsStorageNode = new HashSet<String>();

    // The only actions that allow editing of the Pool
    private static HashSet<String> supportsPool = new HashSet<String>();

    // The only actions that allow editing of the DD Retention Lock
    private static HashSet<String> supportsDDRetentionLock = new HashSet<String>();


    public static String[] canButton;
    /**
     * Use the selection to find the appropriate meta data for the attribute because not all
     * attributes are supported by all actions so the attributes will not all be present all the time.
     * @param dialogMeta the object to which the meta data for the dialog will be added
     * @param instance the object that contains only the cell whose data is being edited
     * @return the new attribute whose value can be used to edit the cell
     */
    public GtAttr buildDialogMeta(GtObject dialogMeta, GtObject instance) throws Exception {

      // The inherited selection is expected to be a NetWorkerResourceNode; any other type throws
      // ClassCastException.
      NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();

      // Search for the attribute we what to edit in the panel description
      GtAttr colMeta = node.findControl("attr_desc", dialogMeta.getAttrList(), columnName);

      // With no description for the column, null is returned and passed on to buildMeta.
      if (colMeta == null) {
        return null;
      }

      // Get the attr list whose values we will change to represent the selected policy
      GtAttrList al = colMeta.getValueList().valueAt(0).getAttrListValue();

      // Workflow columns other than notification and interval/end time keep their own meta
      // unchanged, with no type checks.
      if (isWorkflow) {
        if (!columnName.equals("workflowInterval") && !columnName.equals("workflowEndtime")) {

          // Two cell attributes deal with policy completion notification. They are edited together
          // in one dialog, so we have to create a custom meta Attribute for just them.
          // All other attributes just use their own meta
          if (columnName.equals("policyCompletionNotificationExecuteOn") ||
              columnName.equals("policyCompletionNotificationAction")) {

            // Create a new attribute list with the components section and the items we want to edit.
            GtAttrList mal = new GtAttrList();
            // yPos 0 puts the execute-on choice above the command at yPos 1.
            mal.addAttr(wrapComponent(node.findControl("attr_desc", dialogMeta.getAttrList(), "policyCompletionNotificationExecuteOn"), 0, null));

            GtAttr notificationWFMeta = node.findControl("attr_desc", dialogMeta.getAttrList(), "policyCompletionNotificationAction");
            // If the dialog meta has no policyCompletionNotificationAction description, this line
            // throws NullPointerException.
            GtAttrList notificationWFAttrList = ((GtValue) notificationWFMeta.getValueList().get(0)).getAttrListValue();

            // Widen the notification command field
            notificationWFAttrList.add(new GtAttr("num_columns", new GtValue(50)));

            mal.addAttr(wrapComponent(notificationWFMeta, 1, null));
            // Both fields go inside a "components" list under a new "notify" attribute, so the
            // dialog lays out two fields instead of one column.
            GtAttr comp = new GtAttr("components", new GtValue(mal));
            mal = new GtAttrList();
            mal.addAttr(comp);
            colMeta = new GtAttr("notify", new GtValue(mal));
          }
        } else {

          // These two attributes describe the interval and end time; the end time loses its flags
          GtAttrList mal = new GtAttrList();
          mal.addAttr(wrapComponent(
              node.findControl("attr_desc", dialogMeta.getAttrList(), "workflowInterval"), 0, null));
          // The end time description loses its flags attribute here.
          mal.addAttr(wrapComponent(
              node.findControl("attr_desc", dialogMeta.getAttrList(), "workflowEndtime"), 1,
              "flags"));
          GtAttr comp = new GtAttr("components", new GtValue(mal));
          mal = new GtAttrList();
          mal.addAttr(comp);
          // As with "notify", the pair is wrapped under a new "interval" attribute.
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
        // Only the first selected action decides the type; the loops below then check every
        // selected row against it, so any selection order gives the same result.
        String type = action.getSingleValueForAttr("actionType").getStringValue();
        // Subtype stays null for non-backup types; every read of it below sits behind a backup
        // type test, directly or through short-circuit evaluation.
        String subtype = null;

        if (type.equals("backup")) {
          subtype = action.getSingleValueForAttr("abBackupSubtype").getStringValue();
        }

        if (columnName.equals("abClientOverridesBehavior")) {

          if (instance.getAttrList() != null) {
            GtAttr clientsOvveridesBehaviorAttr = instance.getAttrList().getAttr("abClientOverridesBehavior");

            String clientsOvveridesBehavior = GtAttr.firstStringValue(clientsOvveridesBehaviorAttr);

            // Keep Legacy Backup Rules if it was part of the instance prior to editing, otherwise remove it from the list
              if (clientsOvveridesBehavior != null && !clientsOvveridesBehavior.equals("legacyBackupRules") ||
                  clientsOvveridesBehavior == null) {
                // get domain list
                GtAttrList colAttrList = colMeta.getValueList().getFirstValue().getAttrListValue();

                // Legacy backup rules are offered only when the cell already holds them. With a
                // null cell or, say, "x", the value leaves domain and its label leaves
                // display_domain; with "legacyBackupRules" both stay.
                if (colAttrList != null) {
                  GtValueList vl = colAttrList.getValueListForAttr("domain");

                  if (vl != null) {
                    vl.remove(new GtValue("legacyBackupRules"));
                  }

                  // get display_domain list
                  vl = colAttrList.getValueListForAttr("display_domain");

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
          mal.addAttr(wrapComponent(node.findControl("attr_desc", dialogMeta.getAttrList(), "policyCompletionNotificationExecuteOn"), 0, null));

          GtAttr notificationActionMeta = node.findControl("attr_desc", dialogMeta.getAttrList(), "policyCompletionNotificationAction");
          GtAttrList notificationActionAttrList = ((GtValue) notificationActionMeta.getValueList().get(0)).getAttrListValue();

          // Widen the notification command field
          notificationActionAttrList.add(new GtAttr("num_columns", new GtValue(50)));

          mal.addAttr(wrapComponent(notificationActionMeta, 1, null));
          GtAttr comp = new GtAttr("components", new GtValue(mal));
          mal = new GtAttrList();
          mal.addAttr(comp);
          colMeta = new GtAttr("notify", new GtValue(mal));
        }

        // Destination Pool the only value allowed depends on the type of the selected action
        else if (columnName.equals("abtDestinationPool")) {

          GtAttrList filter = new GtAttrList();
          // Clone actions choose from "Backup Clone" pools, all others from "Backup" pools; both
          // VMware backup subtypes are further limited to Data Domain media.
          filter.addAttr(new GtAttr("pool type", new GtValue(type.equals("clone") ? "Backup Clone" : "Backup")));

          if (type.equals("backup")) {
            if (subtype.equals("vmware") || subtype.equals("vmware-vproxy")) {
              filter.addAttr(new GtAttr("media type required", new GtValue("Data Domain")));
            }
          }

          GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool", filter);
          al.addAttr(domain);

          // Clone pools can be nullok
          if (type.equals("clone")) {
            // Only clone actions get the nullok flag on the pool.
            al.addAttr(new GtAttr("flags", new GtValue("nullok")));
          }

          // The selection may hold actions of any type.
          // Make sure all intended actions support setting the pool by checking.
          // It also checks whether they intermixed clone and non-clone actions
          for (int i = 0 ; i < selection.size() ; i++) {
            String thisType =
                selection.valueAt(i).getAttrListValue().getSingleValueForAttr("actionType").getStringValue();
            // Each row must match the first row's clone status. Picking a clone and a backup
            // action throws 142092 even if both types support a pool.
            if ((thisType.equals("clone") && !type.equals("clone")) ||
                (!thisType.equals("clone") && type.equals("clone"))) {
              throw new Exception(I18N.JI18N(142092,
                  "Mixing of clone and non-clone pools is not allowed"));
            }

            if (!ProtectionNWPolicyNode.PolicyNodeEditColumnAction.supportsPool.contains(thisType)) {
              // The column's display name for the message comes from its own description in al.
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

          // Only subtype "vmware" counts as non-backup here. A "vmware-vproxy" backup is treated
          // as a plain backup, though the pool filter groups it with vmware.
          boolean isBackup = (type.equals("backup") && !subtype.equals("vmware"));

          if (isBackup) {

            // just remove the dualmode flag
            GtValueList vl = al.getValueListForAttr("flags");
            // A backup keeps its own column description and only loses the dualmode flag.
            vl.remove(new GtValue("dualmode"));
          }

          else {

            // VMWare and clone use a different attribute
            String attrName = "asbDestinationStorageNode";
            if (type.equals("clone")) {
              attrName = "acDestinationStorageNode";
            }

            // VMware backups and the remaining non-clone types use asbDestinationStorageNode,
            // clone uses acDestinationStorageNode. The found meta is renamed below so the dialog
            // result is keyed by the edited column.
            colMeta = node.findControl("attr_desc", dialogMeta.getAttrList(), attrName);

            // Rename it so that it has the name that the update object will have
            colMeta.setName(columnName);
            // al now points into the substituted description, so the storage node lists added
            // below land there and not in the original column.
            al = colMeta.getValueList().valueAt(0).getAttrListValue();
          }

          // Fill in the Storage Nodes domain and display domain
          storageNodes = new GtAttr("domain", 6);
          storageNodesDisplay = new GtAttr("display_domain", 6);


          GtValue serverStorageNode = new GtValue();
          // For storage node edits getDialogInstance adds only the edited column, so element 0 is
          // the current cell value, or the list is null when the row had none.
          GtAttr snAttr = (instance.getAttrList() == null ? null : (GtAttr) instance.getAttrList().elementAt(0));

          PolicyActionWizard.setupStorageNodes(node, storageNodes, storageNodesDisplay, serverStorageNode, snAttr);

          al.addAttr(storageNodes);
          al.addAttr(storageNodesDisplay);

          // Check that the user is not trying to set this on illegal types or on a mix of backup and non-backup
          for (int i = 0 ; i < selection.size() ; i++) {
            boolean thisRowIsBackup = false;
            String thisType =
                selection.valueAt(i).getAttrListValue().getSingleValueForAttr("actionType").getStringValue();
            if (thisType.equals("backup")) {
              thisRowIsBackup = !(selection.valueAt(i).getAttrListValue().getSingleValueForAttr("abBackupSubtype").getStringValue().equals("vmware"));
            }

            // Backup and non-backup rows are described by different attributes, so one dialog
            // cannot serve both. This check runs before the type check, so a mix reports 142094
            // first.
            if (isBackup != thisRowIsBackup) {
              throw new Exception(I18N.JI18N(142094,
                  "Mixing of setting Storage Nodes for backup and non-backup Actions not supported"));
            }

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
            String thisType =
                selection.valueAt(i).getAttrListValue().getSingleValueForAttr("actionType").getStringValue();
            if (!ProtectionNWPolicyNode.PolicyNodeEditColumnAction.supportsRetention.contains(thisType)) {
              Object[] arguments = {
                  al.getSingleValueForAttr("display_name").getStringValue()
              };
              throw new Exception(MessageFormat.format(I18N.JI18N(142093, "Cannot edit {0} for the selected Actions"), arguments));
            }
          }
        }
        else if ((columnName.equals("abtDDRetentionLockTime"))) {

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
        else if ((columnName.equals("abvProxyZDDRetentionLockTime"))) {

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
      // The description is changed in place and the same attribute is returned. yPos stacks
      // components by index, and weighty 0.5 splits extra height between the two fields.
      GtAttrList al = GtAttr.firstValue(meta).getAttrListValue();
      al.addAttr(new GtAttr("yPos", new GtValue(index)));
      al.addAttr(new GtAttr("anchor", new GtValue("north")));
      al.addAttr(new GtAttr("weighty", new GtValue(0.5F)));
      al.addAttr(new GtAttr("fill", new GtValue("horizontal")));
      // Pass null to keep all attributes; otherwise the named one is removed, as with "flags" for
      // the end time.
      if (remove != null) {
        al.removeAttr(remove);
      }
      return meta;
    }

    /**
     * Build an instance with an attribute for the column being edited whose value is copied from
     * the first selected row of the panel.
     * @param dialogMeta the meta data for the dialog
     * @return the value of the cell currently being edited packaged up in an object
     */
    public GtObject getDialogInstance(GtObject dialogMeta) {
      NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
      GtObject instance = new GtObject();
      GtAttr attr;

      // The selected row is taken from a different table for policy workflows and workflow actions
      if (isWorkflow) {
        // Only the first selected row supplies values, and at least one row must be selected.
        GtAttrList al = node.getPanel().getSelection("policyWorkflows").getValueList().valueAt(0).getAttrListValue();
        attr = al.getAttr(columnName);

        // Only add cells that are present in the row
        if (attr != null) {
          // The edited column is added first so code reading element 0 gets it.
          instance.addAttr(attr);
        }

        // The policy completion notification needs both of its fields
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

        // The interval and the end time are edited together
        else if (columnName.equals("workflowInterval")) {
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
        // Action rows have no interval pair, so only the notification fields are paired here.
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
      return instance;
    }

    /**
     * Respond to the clicking of the button in the cell editor.
     * Build a gui for the dialog based on the meta-data stored in "ProtectionNWPolicyFolder/policy_workflow_properties
     * or in "ProtectionNWPolicyFolder/policy_action_wizard".
     * @param event the action event, not used
     */
    public void performAction(ActionEvent event) {
      try {

        // Find the unmodified dialog. This will be the full dialog since no attribute has been chosen
        GtObject dialogMeta = null;

        // The meta-data is looked up relative to ProtectionNWPolicyFolder
        if (isWorkflow) {
          dialogMeta = Util.getGuiMetaObject(ProtectionNWPolicyFolder.class, "/oily/nwadmin/meta", "policy_workflow_properties");
        } else {
          dialogMeta = Util.getGuiMetaObject(ProtectionNWPolicyFolder.class, "/oily/nwadmin/meta", "policy_action_wizard");
        }

        // Get only the object we need to edit and inject the meta-data for the attribute we want to edit. This is
        // calculated in buildDialogMeta().
        GtObject instance = getDialogInstance(dialogMeta);
        // The instance is built first because buildDialogMeta reads the current cell from it, both
        // to keep or prune legacyBackupRules and to seed the storage node choices.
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
          // Run before show, so the initial visibility matches the loaded values; dialog must
          // already be assigned.
          handleNotificationCommand();

        }

        // The end time is hidden when the interval is one day
        else if (columnName.equals("workflowInterval") || columnName.equals("workflowEndtime")) {
          handleIntervalCommand();
        }

        // Make the dialog visible
        dialog.show();

      }

      catch (Exception ex) {
        // Validation failures from buildDialogMeta end here, and no edit dialog is shown.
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

          // The dialog closes only when the commit succeeds; otherwise it stays open so the values
          // can be corrected.
          dialog.dispose();
        }
      }
      // various command fields
      else {

        // An enum field was changed.
        if (e.isCommand("selectionChanged")) {

          // Just handle the policy completion notification
          if (e.isName("policyCompletionNotificationExecuteOn")) {
            // Only a change of the execute-on choice toggles the command field; edits to the
            // command itself are ignored here.
            handleNotificationCommand();
          }
        }
        else if (e.isCommand("dataChanged")) {

          // Handle a change of the interval
          if (e.isName("workflowInterval")) {
            // Only interval changes are watched; changing the end time never alters visibility.
            handleIntervalCommand();
          }
        }
      }
    }

    /**
     * Hide or show the notification command depending on the selection in the combo box
     */
    private void handleNotificationCommand() {
      String exon = dialog.getPanel().getStringValue("policyCompletionNotificationExecuteOn");
      // Choosing "ignore" hides the command field and any other choice shows it.
      dialog.getPanel().setFlagForAttrInPanel("policyCompletionNotificationAction", "invisible",
          exon.equals("ignore"));
    }

    /**
     * Hide or show the end time for the interval depending on the selected interval
     */
    private void handleIntervalCommand() {
      long time = dialog.getPanel().getValue("workflowInterval").getTimeValue();
      // 86400 seconds is one day. The test is exact, so 43200 (twelve hours) still shows the end
      // time.
      dialog.getPanel().setFlagForAttrInPanel("workflowEndtime", "invisible",(time == 86400));
    }

    /**
     * Fill in the contents of an attribute that contains an updated value for the selected cell as well
     * as any related values that may also be editable.
     * @return the updated object
     * @throws Exception if the notification command is empty
     */
    public GtObject getDialogContents()
        throws Exception {

      GtObject instance = dialog.getObject(null);
      GtAttrList al = instance.getAttrList();

      // Deal with policy completion notification if it was changed
      if (columnName.equals("policyCompletionNotificationExecuteOn") ||
          columnName.equals("policyCompletionNotificationAction")) {

        // Ignoring the notification means no command, so we add a new attribute with an empty value
        if (al.getSingleValueForAttr("policyCompletionNotificationExecuteOn").getStringValue().equals("ignore")) {
          // With "ignore" an empty command is added, so the dialog's command value is not kept.
          al.addAttr(new GtAttr("policyCompletionNotificationAction", new GtValue("")));
        } else {
          GtValue value = al.getSingleValueForAttr("policyCompletionNotificationAction");

          if (value == null) {
            // Any choice other than "ignore" needs a command value, or the commit fails with this
            // message.
            throw new Exception(I18N.JI18N(140640, "Notification Command cannot be empty"));
          }
        }
      }


      if (isWorkflow) {
        // clear the endtime when the interval is one day
        if (columnName.equals("workflowInterval") || columnName.equals("workflowEndtime")) {
          long time = dialog.getPanel().getValue("workflowInterval").getTimeValue();
          if (time == 86400) {
            // For a one-day interval the end time is replaced by an attribute built with no value,
            // matching its hidden field.
            al.addAttr(new GtAttr("workflowEndtime", 6));
          }
        }
      }

      return instance;
    }

  }
}
