package COM.ralvarex.networker.config;

import COM.ralvarex.comtsk.rap.RapResourceNewAction;
import COM.ralvarex.comtsk.rap.RapResourceNode;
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
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.protection.ProtectionNWSelectionNode;
import COM.ralvarex.util.I18N;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

/**
 * The environment attributes "name", "sel_name" and "resource identifier" are read by the modify
 * and remove actions to target a vCenter.
 */
public class ConfigNWVirtualizationNode extends NetWorkerResourceNode {
   public ConfigNWVirtualizationTopNode topNode;
   public GtAttrList environment;

   static class HypervisorResourceNode extends NetWorkerResourceNode {
      private ConfigNWVirtualizationTopNode vNode;
      private ProtectionNWSelectionNode selectionNode;
      private boolean isCreate;
      private boolean authenticationError;

      HypervisorResourceNode(ServiceProvider provider,
                             ProtectionNWSelectionNode selectionNode,
                             boolean isCreate,
                             boolean authenticationError) {
         super(provider.getCurrentServer(), "NSR hypervisor", null, null, null, provider);
         this.selectionNode = selectionNode;
         this.isCreate = isCreate;
         this.authenticationError = authenticationError;

         // Username and password are the attributes registered with setEncrMetaAttr under
         // "client_encr". A new credential field added to the dialog would need to join this list.
         GtAttrList encAttrs = new GtAttrList();
         encAttrs.add(new GtAttr("username"));
         encAttrs.add(new GtAttr("password"));
         setEncrMetaAttr(encAttrs, "client_encr");

         String[] path = {provider.getCurrentServer(),I18N.JI18N(103377, "VMware View")};
         // The cast requires the node at the server / "VMware View" path to be a
         // ConfigNWVirtualizationTopNode. processPostCommit dereferences vNode, so a failed lookup
         // only surfaces after a commit.
         vNode = (ConfigNWVirtualizationTopNode)provider.getNode(NetWorkerConstants.GTV_TASK_PROTECTION,
                 null, path, false);
      }

      protected String getResourceTypeForDisplay() {
         return "vCenter";
      }

      public void processResult(GtObject resource, GtObject resMeta) throws Exception {
         // Before the base class processes the result, every saved hypervisor gets the current
         // server as its proxy.
         resource.getAttrList().add(new GtAttr("proxy", new GtValue(getServiceProvider().getCurrentServer())));
         super.processResult(resource, resMeta);
      }

      /**
       * Only AddVCenterAction supplies a selection node, so the vCenter list is refreshed only
       * after a create. The virtualization view is refreshed after every commit.
       */
      protected void processPostCommit() throws Exception {
         if (selectionNode != null) {
            selectionNode.updateVCenterList();
         }
         // The cast requires the action registered for the top node's class to be a
         // VRefreshAction. setVNode must precede performAction so the refresh targets this node.
         ConfigNWVirtualizationTopNode.VRefreshAction vRefreshAction = (ConfigNWVirtualizationTopNode.VRefreshAction)
                 vNode.getRootNode().getNodeActionForNode(vNode.getClass(),
                         ConfigNWVirtualizationTopNode.VRefreshAction.class);
         vRefreshAction.setVNode(vNode);
         vRefreshAction.performAction(null);
      }

      /**
       * The rows are laid out as follows: the error notice at yPos 0 only when authenticationError
       * is set, host name at 1, user name at 2, password at 3, and the cloud checkbox at 4 only on
       * NW921. The clist keys "name", "username" and "password" are the names HypervisorCallback
       * reads back from the panel.
       */
      public GtObject getResourceEditorMetaAndInstance(String operation, GtObjectList instance) throws Exception {
         GtObject dlgMeta = new GtObject();
         GtAttrList display = new GtAttrList();
         GtAttr objDisplayAttr = new GtAttr("object_display", 9);
         GtAttrList displayNameList = new GtAttrList();
         displayNameList.add(new GtAttr("display_name",new GtValue(isCreate ? I18N.JI18N(143563, "Add vCenter") : I18N.JI18N(155522, "Modify vCenter"))));
         objDisplayAttr.addValue(new GtValue(displayNameList));
         display.add(objDisplayAttr);

         //components
         GtAttrList components = new GtAttrList();
         GtAttrList clist = new GtAttrList();
         // This list is replaced with a new one for each later component. Reusing it would append
         // values to the list already attached to an earlier component.
         GtValueList vlInsets = new GtValueList();

         // error component
         if (authenticationError) {
            GtAttrList error = new GtAttrList();
            error.addAttr(new GtAttr("xPos", new GtValue(1)));
            error.addAttr(new GtAttr("yPos", new GtValue(0)));
            error.addAttr(new GtAttr("ornament", new GtValue("Comment")));
            error.addAttr(new GtAttr("text", new GtValue(I18N.JI18N(155523, "Authentication Failure. Re-enter Username and Password"))));
            GtAttr errorInsets = new GtAttr("insets");
            vlInsets.addValue(new GtValue(10));
            vlInsets.addValue(new GtValue(10));
            vlInsets.addValue(new GtValue(10));
            vlInsets.addValue(new GtValue(10));
            errorInsets.addValueList(vlInsets);
            error.addAttr(errorInsets);
            clist.addAttr(new GtAttr("Error", new GtValue(error)));
         }

         // name component
         GtAttrList hostName = new GtAttrList();
         hostName.addAttr(new GtAttr("xPos", new GtValue(1)));
         hostName.addAttr(new GtAttr("yPos", new GtValue(1)));
         hostName.addAttr(new GtAttr("display_name", new GtValue(I18N.JI18N(16501, "Host Name"))));
         hostName.addAttr(new GtAttr("name", new GtValue("name")));
         hostName.addAttr(new GtAttr("control", new GtValue("SingleText")));
         hostName.addAttr(new GtAttr("num_columns", new GtValue(50)));
         // keypress_events makes each keystroke reach HypervisorCallback, which drives the OK
         // check. On edit, "ro" is added so the host name, the key ModifyVCenterAction queries by,
         // cannot be changed.
         GtAttr flags = new GtAttr("flags", new GtValue("keypress_events"));
         if (operation.equals("edit_resource")) {
            flags.addValue(new GtValue("ro"));
         }
         hostName.addAttr(flags);
         GtAttr hostNameInsets = new GtAttr("insets");
         vlInsets = new GtValueList();
         vlInsets.addValue(new GtValue(10));
         vlInsets.addValue(new GtValue(10));
         vlInsets.addValue(new GtValue(10));
         vlInsets.addValue(new GtValue(10));
         hostNameInsets.addValueList(vlInsets);
         hostName.addAttr(hostNameInsets);
         clist.addAttr(new GtAttr("name", new GtValue(hostName)));


         // username
         GtAttrList userName = new GtAttrList();
         userName.addAttr(new GtAttr("xPos", new GtValue(1)));
         userName.addAttr(new GtAttr("yPos", new GtValue(2)));
         userName.addAttr(new GtAttr("display_name", new GtValue(I18N.JI18N(16505, "User Name"))));
         userName.addAttr(new GtAttr("name", new GtValue("username")));
         userName.addAttr(new GtAttr("control", new GtValue("SingleText")));
         userName.addAttr(new GtAttr("num_columns", new GtValue(50)));
         userName.addAttr(new GtAttr("flags", new GtValue("keypress_events")));
         GtAttr userNameInsets = new GtAttr("insets");
         vlInsets = new GtValueList();
         vlInsets.addValue(new GtValue(0));
         vlInsets.addValue(new GtValue(10));
         vlInsets.addValue(new GtValue(10));
         vlInsets.addValue(new GtValue(10));
         userNameInsets.addValueList(vlInsets);
         userName.addAttr(userNameInsets);
         clist.addAttr(new GtAttr("username", new GtValue(userName)));


         // password
         GtAttrList pswd = new GtAttrList();
         pswd.addAttr(new GtAttr("xPos", new GtValue(1)));
         pswd.addAttr(new GtAttr("yPos", new GtValue(3)));
         pswd.addAttr(new GtAttr("display_name", new GtValue(I18N.JI18N(16506, "Password"))));
         pswd.addAttr(new GtAttr("name", new GtValue("password")));
         pswd.addAttr(new GtAttr("control", new GtValue("PasswordText")));
         pswd.addAttr(new GtAttr("num_columns", new GtValue(50)));
         pswd.addAttr(new GtAttr("flags", new GtValue("keypress_events")));
         GtAttr pswdInsets = new GtAttr("insets");
         vlInsets = new GtValueList();
         vlInsets.addValue(new GtValue(0));
         vlInsets.addValue(new GtValue(10));
         vlInsets.addValue(new GtValue(10));
         vlInsets.addValue(new GtValue(10));
         pswdInsets.addValueList(vlInsets);
         pswd.addAttr(pswdInsets);
         clist.addAttr(new GtAttr("password", new GtValue(pswd)));

         if (NetWorkerUtil.isNW921(getServiceProvider())) {
            // cloud
            GtAttrList inCloud = new GtAttrList();
            inCloud.addAttr(new GtAttr("xPos", new GtValue(1)));
            inCloud.addAttr(new GtAttr("yPos", new GtValue(4)));
            inCloud.add(new GtAttr("type", new GtValue("boolean")));
            inCloud.addAttr(new GtAttr("display_name", new GtValue(I18N.JI18N(173084, "Deployed in Cloud"))));
            inCloud.addAttr(new GtAttr("name", new GtValue("cloud")));
            inCloud.addAttr(new GtAttr("control", new GtValue("CheckBox")));
            GtAttr domainAttr = new GtAttr("domain", 6);
            domainAttr.addValue(new GtValue("Yes"));
            domainAttr.addValue(new GtValue("No"));
            inCloud.addAttr(domainAttr);
            inCloud.addAttr(new GtAttr("flags", new GtValue("keypress_events")));
            GtAttr inCloudInsets = new GtAttr("insets");
            vlInsets = new GtValueList();
            vlInsets.addValue(new GtValue(0));
            vlInsets.addValue(new GtValue(10));
            vlInsets.addValue(new GtValue(10));
            vlInsets.addValue(new GtValue(10));
            inCloudInsets.addValueList(vlInsets);
            inCloud.addAttr(inCloudInsets);
            clist.addAttr(new GtAttr("cloud", new GtValue(inCloud)));
         }

         components.addAttr(new GtAttr("components", new GtValue(clist)));
         display.addAttr(new GtAttr("attribute_display", new GtValue(components)));

         // Help text stays empty for any operation other than create_resource or edit_resource.
         // The NW921 texts also describe the Deployed in Cloud checkbox, which only appears on
         // NW921.
         String helpText = "";
         if (NetWorkerUtil.isNW921(getServiceProvider())) {
            if ("create_resource".equals(operation)) {
               helpText = I18N.JI18N(173085, "<html><body><p>This window allows you to add a new vCenter. "
                       + "<p>It has the following elements:</p>"
                       + "<p><strong>Host Name</strong>-&nbsp;To specify the FQDN of the vCenter server.&nbsp;"
                       + " </p>"
                       + "<p><strong>User Name</strong>-&nbsp;To specify a user account that has permissions to perform"
                       + " backups.&nbsp;"
                       + " </p>"

                       + "<p><strong>Password</strong>-&nbsp;&nbsp;&nbsp;&nbsp;To specify password for the account"
                       + " for the vCenter server.&nbsp;"
                       + " </p>"

                       + "<p><strong>Deployed in Cloud</strong>-&nbsp;&nbsp;&nbsp;&nbsp;"
                       + "Select this attribute if vCenter server is deployed in Cloud.&nbsp;"
                       + " </p>" + "</body></html>");
            } else if ("edit_resource".equals(operation)) {
               helpText = I18N.JI18N(180575, "<html><body><p>This window allows you to modify vCenter "
                       + "information. "
                       + "<p>It has the following elements:</p>"
                       + "<p><strong>Host Name</strong>-&nbsp;To modify the FQDN of the vCenter server.&nbsp; </p>"
                       + "<p><strong>User Name</strong>-&nbsp;To modify the user account that has permissions to perform"
                       + " backups.&nbsp; </p>"
                       + "<p><strong>Password</strong>-&nbsp;&nbsp;&nbsp;&nbsp;"
                       + "To modify password for the account for the vCenter server.&nbsp; </p>"
                       + "<p><strong>Deployed in Cloud</strong>-&nbsp;&nbsp;&nbsp;&nbsp;"
                       + "Select this attribute if vCenter server is deployed in Cloud.&nbsp; </p>"
                       + "</body></html>");
            }
         } else {
            if ("create_resource".equals(operation)) {
               helpText = I18N.JI18N(161527, "<html><body><p>This window allows you to add a new vCenter. "
                       + "<p>It has the following elements:</p>"
                       + "<p><strong>Host Name</strong>-&nbsp;To specify the FQDN of the vCenter server.&nbsp;"
                       + " </p>"
                       + "<p><strong>User Name</strong>-&nbsp;To specify a user account that has permissions to perform"
                       + " backups.&nbsp;"
                       + " </p>"

                       + "<p><strong>Password</strong>-&nbsp;&nbsp;&nbsp;&nbsp;To specify password for the account"
                       + " for the vCenter server.&nbsp;"
                       + " </p>"
                       + "</body></html>");
            } else if ("edit_resource".equals(operation)) {
               helpText = I18N.JI18N(161528, "<html><body><p>This window allows you to modify vCenter "
                       + "information. "
                       + "<p>It has the following elements:</p>"
                       + "<p><strong>Host Name</strong>-&nbsp;To modify the FQDN of the vCenter server.&nbsp; </p>"
                       + "<p><strong>User Name</strong>-&nbsp;To modify the user account that has permissions to perform"
                       + " backups.&nbsp; </p>"
                       + "<p><strong>Password</strong>-&nbsp;&nbsp;&nbsp;&nbsp;"
                       + "To modify password for the account for the vCenter server.&nbsp; </p>"
                       + "</body></html>");
            }
         }
         display.addAttr(new GtAttr("page_help_text", new GtValue(helpText)));
         dlgMeta.addAttr(new GtAttr("display_desc", new GtValue(display)));
         // The built metadata is also kept in meta as well as returned.
         meta = dlgMeta;

         return dlgMeta;
      }

      /**
       * The default editor listener is swapped for HypervisorCallback, keeping its new-resource
       * flag. The cast requires the incoming listener to be a ResourceEditorListener.
       */
      protected GtActionListener updateRapResourceCallback(GtActionListener currentListener) {
         currentListener = new HypervisorCallback(this, ((RapResourceNode.ResourceEditorListener) currentListener).isNewResource());
         return currentListener;
      }

      public GwtDialog getResourceEditorDialog() {
         return super.getResourceEditorDialog();
      }

      class HypervisorCallback extends RapResourceNode.ResourceEditorListener {
         HypervisorCallback(RapResourceNode node, boolean newResource) {
            super(node, newResource);
         }

         /**
          * OK is handed to the base listener to commit. Every other event except sign-on and
          * sign-off notices re-checks whether OK may be enabled.
          */
         public void gtActionPerformed(GtActionEvent e) {
            if (e.getCommand().equals(GwtDialog.OK_BUTTON)) {
               super.gtActionPerformed(e);
            }

            if (!e.getCommand().equals("info_signed_on") && !e.getCommand().equals("info_signed_off") &&
                    !e.getCommand().equals(GwtDialog.OK_BUTTON)) {

               String name = e.getName();

               // With no dialog open there is nothing to update, and the event is ignored.
               GwtDialog dlg = ((HypervisorResourceNode) node).getResourceEditorDialog();
               if (dlg != null) {
                  GtObjectPanel dlgPanel = dlg.getPanel();
                  GtValue hostName = dlgPanel.getValue("name");
                  GtValue userName = dlgPanel.getValue("username");
                  GtValue pswd = dlgPanel.getValue("password");

                  // The value carried by the event takes precedence over the panel value for the
                  // field that raised it. Non-String data leaves all three panel values as read.
                  if (e.getData() instanceof String) {
                     String data = (String) e.getData();

                     if (name.equals("name")) {
                        hostName = data == null ? null : new GtValue(data);
                     } else if (name.equals("username")) {
                        userName = data == null ? null : new GtValue(data);
                     } else if (name.equals("password")) {
                        // A blank or whitespace-only password counts as missing, but an empty host
                        // name or user name does not, so "" in those fields still enables OK.
                        pswd = (data == null || data.trim().equals("")) ? null : new GtValue(data);
                     }
                  }

                  // OK is enabled only while host name, user name and password are all present.
                  if (hostName == null || userName == null || pswd == null) {
                     dlg.setButtonEnabled(GwtDialog.OK_BUTTON, false);
                  } else {
                     dlg.setButtonEnabled(GwtDialog.OK_BUTTON, true);
                  }
               }
            }
         }
      }

   }

   public static class AddVCenterAction extends BasicAction {
      ConfigNWVirtualizationTopNode vNode;
      ProtectionNWSelectionNode selectionNode;

      /**
       * Add, Modify and Remove share the first location value 30 and differ in the second (0, 3
       * and 5).
       */
      public AddVCenterAction() {
         super(I18N.JI18N(143563, "Add vCenter"), null,
               new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 30L, 0L),
               null,
               new MenuLocation(30L, 0L));
      }

      /**
       * The selection node passed here is handed to the new HypervisorResourceNode, so its vCenter
       * list is refreshed after the add commits.
       */
      public void setVNode(ConfigNWVirtualizationTopNode vNode, ProtectionNWSelectionNode selectionNode) {
         this.vNode = vNode;
         this.selectionNode = selectionNode;
      }

      public void performAction(ActionEvent event) {
         // true marks a create and false means no authentication error, so the dialog opens
         // without the error row and with an editable host name.
         HypervisorResourceNode hypervisorNode = new HypervisorResourceNode(getServiceProvider(), selectionNode, true, false);
         RapResourceNewAction hypervisorNewAction = new RapResourceNewAction();
         hypervisorNewAction.setNode(hypervisorNode);
         hypervisorNewAction.launchResourceEditor(null);
      }
   }

   public static class ModifyVCenterAction extends BasicAction {
      public ModifyVCenterAction() {
         super(I18N.JI18N(155522, "Modify vCenter"), null,
               new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 30L, 3L),
               null,
               new MenuLocation(30L, 3L));
      }

      public void performAction(ActionEvent event) {
         // The selection must be a ConfigNWVirtualizationNode. Its environment supplies "name"
         // when several vCenters are shown and "sel_name" otherwise.
         ConfigNWVirtualizationNode node = (ConfigNWVirtualizationNode) getSelection();
         ConfigNWVirtualizationTopNode topNode = node.getTopNode(node);
         String name = null;
         if (topNode.multiVirtualCenters) {
            name = node.environment.getSingleValueForAttr("name").getStringValue();
         } else {
            name = node.environment.getSingleValueForAttr("sel_name").getStringValue();
         }
         modifyVCenter(name, false);
      }

      /**
       * When authenticationError is true, the password is left out of the query and the edit
       * dialog opens with the authentication error row.
       */
      public void modifyVCenter(String name, boolean authenticationError) {
         GtAttrList al = new GtAttrList();
         al.addAttr(new GtAttr("name", new GtValue(name)));
         ConfigNWVirtualizationNode.HypervisorResourceNode hypervisorNode = new ConfigNWVirtualizationNode.HypervisorResourceNode(getServiceProvider(), null, false, authenticationError);
         try {
            GtAttrList showlist = new GtAttrList();
            showlist.addAttr(new GtAttr("name", new GtValue("string")));
            showlist.addAttr(new GtAttr("username", new GtValue("string")));
            showlist.addAttr(new GtAttr("type", new GtValue("string")));
            if (NetWorkerUtil.isNW921(getServiceProvider())) {
               // The cloud attribute is requested with the same 6 / Yes / No shape the dialog's
               // cloud domain uses.
               GtAttr attr = new GtAttr("cloud", 6);
               attr.addValue(new GtValue("boolean"));
               attr.addValue(new GtValue("Yes"));
               attr.addValue(new GtValue("No"));
               showlist.addAttr(attr);
            }

            if (!authenticationError) {
               showlist.addAttr(new GtAttr("password", new GtValue("string")));
            }
            // The lookup is by host name, and only the first match is edited. When nothing
            // matches, no dialog opens and no message is shown.
            GtObjectList ol = hypervisorNode.performRapQuery("NSR hypervisor", al, "networker/query_resources", showlist);
            if (ol != null && ol.size() > 0) {
               // The returned attributes identify the existing resource before the editor opens,
               // so the commit modifies it rather than creating a new one.
               hypervisorNode.identifyResourceFromAttrList(ol.objectAt(0).getAttrList());
               RapResourceNode.ResourceEditorListener listener = new RapResourceNode.ResourceEditorListener(hypervisorNode, false);
               hypervisorNode.launchResourceEditor(listener, "edit_resource", ol.objectAt(0).getAttrList());
            }
         } catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
         }
      }
   }

   public static class DeleteVCenterAction extends BasicAction {
      public DeleteVCenterAction() {
         super(I18N.JI18N(143562, "Remove vCenter"), null,
               new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 30L, 5L),
               null,
               new MenuLocation(30L, 5L));
      }

      public void performAction(ActionEvent event) {
         ConfigNWVirtualizationNode node = (ConfigNWVirtualizationNode) getSelection();
         // topNode is final because the refresh Runnable below captures it.
         final ConfigNWVirtualizationTopNode topNode = node.getTopNode(node);
         String name = null;
         if (topNode.multiVirtualCenters) {
            name = node.environment.getSingleValueForAttr("name").getStringValue();
         } else {
            name = node.environment.getSingleValueForAttr("sel_name").getStringValue();
         }
         Object[] arguments = {name};
         String message = MessageFormat.format(I18N.JI18N(155524, "Are you sure you want to delete vCenter {0}?"), arguments);
         // Any answer other than YES cancels the removal.
         if (!GwtDialog.questionDialog(node.getServiceProvider(), message).equals(GwtDialog.YES_BUTTON)) return;

         GtObject query = new GtObject();
         // The resource identifier taken from the selected node's environment picks the resource
         // to delete, alongside the server and the "NSR hypervisor" type.
         GtAttr resid = node.environment.getAttr("resource identifier");
         query.addAttr(resid);
         query.addAttr(new GtAttr("server_name", new GtValue(node.getServer())));
         query.addAttr(new GtAttr("type", new GtValue("NSR hypervisor")));

         try {
            // message 6 deletes the resource
            node.getServiceProvider().sendMessage(node.getMessage(6), query);
            // The refresh is queued only after the delete message has been sent without throwing.
            // A refresh failure is reported in its own dialog.
            getServiceProvider().invokeFromWithinCallback(new Runnable() {
               public void run() {
                  try {
                     topNode.getRootNode().getNodeActionForNode(topNode.getClass(),ConfigNWVirtualizationTopNode.VRefreshAction.class).performAction(null);
                  } catch (Exception err) {
                     GwtDialog.exceptionDialog(getServiceProvider(), err);
                  }
               }
            });
         } catch (Exception e) {
            GwtDialog.exceptionDialog(node.getServiceProvider(), e);
         }
      }
   }
}
