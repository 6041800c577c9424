package COM.ralvarex.networker.protection;

import COM.ralvarex.comtsk.rap.RapResourceDeleteAction;
import COM.ralvarex.comtsk.rap.RapResourcePropertiesAction;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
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
import COM.ralvarex.gwt.api.SelectionManager;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.GActionMenu;
import COM.ralvarex.gwt.components.mapping.GNode;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Sort;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import javax.swing.KeyStroke;

/**
 * Navigation node for a protection policy. Its static helpers handle the policy map's tooltips,
 * right-click menus and double-clicks, and build the action lists those menus show.
 */
public class ProtectionNWPolicyNode extends NetWorkerResourceNode
{
   // Config
   private static Map<String,String> DISPLAY_POOL_ACTION_MAP = new HashMap<String,String>();

   public static class PolicySelectionPropertiesAction extends RapResourcePropertiesAction
   {
      GtAttr selection;

      public void setSelection(GtAttr selection)
      {
         this.selection = selection;
      }

      public void performAction(ActionEvent e) throws BasicAction.UnsupportedSelectionException
      {
         // Does nothing when no selection or value list was set. More than one value is rejected
         // with a message pointing to multi-edit.
         if (selection != null && selection.getValueList() != null)
         {
            if (selection.getValueList().size() > 1)
               throw new BasicAction.UnsupportedSelectionException(I18N.JI18N(84674,
                  "Properties is not supported for multiple rows. Please select a single row and try again, or use the multi-edit feature."));
            try
            {
               // node is the inherited field, not a local. The resource is identified and its
               // metadata loaded before the editor is launched.
               node = ProtectionNWSelectionNode.getNode(getServiceProvider());
               node.identifySelectedResource(selection);
               node.getDetailsMetaInfo();
               launchResourceEditor();
            }
            catch (Exception ex)
            {
               // Failures while resolving or opening the editor are reported in a dialog rather
               // than thrown.
               GwtDialog.exceptionDialog(getServiceProvider(), ex);
            }
         }
      }
   }

   public static class PolicySelectionDeleteAction extends RapResourceDeleteAction
   {
      GtAttr selection;

      public void setSelection(GtAttr selection)
      {
         this.selection = selection;
      }

      @Override
      public void performAction(ActionEvent e) throws BasicAction.UnsupportedSelectionException
      {
         // Resolves the chosen group through the shared selection node and deletes through it.
         // Exceptions from these calls are not caught here.
         NetWorkerResourceNode node = ProtectionNWSelectionNode.getNode(getServiceProvider());
         node.identifySelectedResource(selection);
         delete(node);
      }
   }

   public static class PolicyMappingZoomInAction extends BasicAction
   {
      public PolicyMappingZoomInAction()
      {
         super(I18N.JI18N(67478, "Zoom In"), null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 60, 30), null, new MenuLocation(40,40));
      }

      public void performAction(ActionEvent event)
      {
         NavigationNode node = getSelection();
         // Each map view action only updates one metadata key on the selected node, passing false
         // as the last argument.
         updateMeta(node, "zoom", new GtValue("zoom_in"), false);
      }

      public KeyStroke getAccelerator()
      {
         return KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, InputEvent.CTRL_DOWN_MASK);
      }

   }

   public static class PolicyMappingZoomOutAction extends BasicAction
   {
      public PolicyMappingZoomOutAction()
      {
         super(I18N.JI18N(67479, "Zoom Out"), null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 60, 40), null, new MenuLocation(40,50));
      }

      public void performAction(ActionEvent event)
      {
         NavigationNode node = getSelection();
         updateMeta(node, "zoom", new GtValue("zoom_out"), false);
      }

      public KeyStroke getAccelerator()
      {
         return KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, InputEvent.CTRL_DOWN_MASK);
      }
   }

   public static class PolicyMappingZoomAreaAction extends BasicAction
   {
      public PolicyMappingZoomAreaAction()
      {
         super(I18N.JI18N(67480, "Zoom Area"), null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 60, 50), null, new MenuLocation(40,60));
      }

      public void performAction(ActionEvent event)
      {
         NavigationNode node = getSelection();
         updateMeta(node, "zoom_area", new GtValue(true), false);
      }
   }

   public static class PolicyMappingFitContentAction extends BasicAction
   {
      public PolicyMappingFitContentAction()
      {
         super(I18N.JI18N(67481, "Fit Content"), null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 60, 60), null, new MenuLocation(40,70));
      }

      public void performAction(ActionEvent event)
      {
         NavigationNode node = getSelection();
         updateMeta(node, "fit_content", new GtValue(true), false);
      }

      public KeyStroke getAccelerator()
      {
         return KeyStroke.getKeyStroke(KeyEvent.VK_0, InputEvent.CTRL_DOWN_MASK);
      }
   }

   public static class PolicyMappingFitContentWidthAction extends BasicAction
   {
      public PolicyMappingFitContentWidthAction()
      {
         // The popup position 65 falls between Zoom Area (60) and Fit Content (70).
         super(I18N.JI18N(137795, "Fit Width"),
               null, 
               new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 62, 60),
               null, 
               new MenuLocation(40,65)
         );
      }

      public void performAction(ActionEvent event)
      {
         NavigationNode node = getSelection();
         updateMeta(node, "fit_content_width", new GtValue(true), false);
      }
   }

   public static void handleMapEvents(GtActionEvent e, NetWorkerResourceNode node, SelectionManager selectionManager, String policyName, boolean policyLevel)
   {
      String command = e.getCommand();
      Object data = e.getData();

      // The data object's type depends on the command: a Map for edge tooltips, a GNode for node
      // tooltips and double-clicks, a GtValueList for edge labels and a GNode list for
      // right-clicks.
      if (command.equals("mapping_edge_tooltip"))
      {
            if (data instanceof Map)
            {
                Map<String,Object> map = (Map<String,Object>)data;
                GtValueList moreInfo = (GtValueList)map.get("more_info");
                if (moreInfo != null)
                {
                    // Assumes the first more-info value carries a Name attribute.
                    String name = ((GtValue)moreInfo.get(0)).getAttrListValue().getSingleValueForAttr("Name").getStringValue();
                    e.respond(ProtectionUtil.getMapToolTip(moreInfo, I18N.JI18N(138956, "Action: ")+name, false));
                }
            }
      }
      else if (command.equals("mapping_node_tooltip"))
      {
            // The tooltip title is the node's object type followed by its trimmed display name.
            GNode gnode = (GNode)data;
            GtAttrList gNodeAttrList = gnode.getAttrList();
            GtValueList moreInfo = gnode.getMoreInfo();
            if (moreInfo != null)
            {
              String name = gnode.getDisplayName().trim();
              e.respond(ProtectionUtil.getMapToolTip(moreInfo, gNodeAttrList.getSingleValueForAttr("map_display_object_type").getStringValue()+ ": "+ name, true));
            }
      }
      else if (command.equals("mapping_edge_label_tooltip"))
      {
         GtValueList moreInfo = (GtValueList)data;
         if (moreInfo != null)
         {
               // Copes with an empty list or empty first entry by falling back to a single-space
               // title.
               GtAttrList moreInfoAttrList = (moreInfo.size() > 0)?((GtValue)moreInfo.get(0)).getAttrListValue():null;               
               GtAttr nameAttr = (moreInfoAttrList != null)?(GtAttr)moreInfoAttrList.firstElement():null;
               String name = (nameAttr != null)?I18N.JI18N(138956, "Action: ") + GtAttr.firstStringValue(nameAttr):" ";
               e.respond(ProtectionUtil.getMapToolTip(moreInfo, name, true));
         }
      }
      else if (command.equals("mapping_right_click"))
      {
         ArrayList<BasicAction> actions = getMapActions(node.getRootNode(), node.getClass());
         List<GNode> gNodeList = (List<GNode>)e.getData();

         // An empty or null list means the background was clicked. Only a policy-level map then
         // offers a new action sequence.
         if(gNodeList != null && gNodeList.size() > 0)
         {
            GNode gNode = (GNode)gNodeList.get(0);
            GtAttrList attrList = gNode.getAttrList();
            // Every clicked node is assumed to carry workflowName and map_display_object_type,
            // whatever its type.
            String asName = attrList.getSingleValueForAttr("workflowName").getStringValue();
            String type = attrList.getSingleValueForAttr("map_display_object_type").getStringValue();
            if(type.equals("Workflow"))
            {
               BasicAction actionItem = new PolicyActionSequencePropertiesAction();
               ((PolicyActionSequencePropertiesAction)actionItem).setPolicyName(policyName);
               ((PolicyActionSequencePropertiesAction)actionItem).setActionSequenceName(asName);
               actions.add(actionItem);

               actionItem = new PolicyActionSequenceDeleteAction();
               ((PolicyActionSequenceDeleteAction)actionItem).setPolicyName(policyName);
               GtValueList vl = new GtValueList(); vl.addValue(new GtValue(asName));
               ((PolicyActionSequenceDeleteAction)actionItem).setActionSequenceNames(vl);
               actions.add(actionItem);

               actionItem = new PolicyActionSequenceCopyAction();
               ((PolicyActionSequenceCopyAction)actionItem).setPolicyName(policyName);
               ((PolicyActionSequenceCopyAction)actionItem).setActionSequenceName(asName);
               actions.add(actionItem);

               actionItem = new PolicyActionNewAction();
               ((PolicyActionNewAction)actionItem).setPolicyName(policyName);
               ((PolicyActionNewAction)actionItem).setActionSequenceName(asName);
               actions.add(actionItem);
            }
            else if(type.equals("Protection Group"))
            {
               // The properties and delete actions share this attribute. It holds the group found
               // by name, or no value when the query finds none.
               GtAttr selection = new GtAttr("NSR Protection Group", 9);
               // Check if we have an object that exists
               GtAttrList selAl = getSelection(node, attrList.getAttr("name"));
               if (selAl != null)
                  selection.addValue(new GtValue(selAl));
               PolicySelectionPropertiesAction action = new PolicySelectionPropertiesAction();
               action.setSelection(selection);
               actions.add(action);
               PolicySelectionDeleteAction deleteAction = new PolicySelectionDeleteAction();
               deleteAction.setSelection(selection); 
               actions.add(deleteAction);
            }
            else
            {
               // Node types without an action display name are action outputs
               boolean forActionOutput = PolicyActionWizard.getActionsDisplayName(node, type) == null;
               GtValueList selected = new GtValueList();
               GtValue actionNameValue = attrList.getSingleValueForAttr("actionName");
               if (actionNameValue != null)
                  selected.addValue(actionNameValue);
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
            BasicAction actionItem = new PolicyActionSequenceNewAction();
            ((PolicyActionSequenceNewAction)actionItem).setPolicyName(policyName);
            actions.add(actionItem);
         }

         // Insertion order does not decide the menu layout. The sort below orders the entries by
         // their popup positions.
         actions.add(node.getRootNode().getDetailsActionForNode(node.getClass(), NavigationNode.NodeRefreshAction.class));

         // Every entry, including those fetched from the root node, is enabled and bound to this
         // map's selection manager and service provider before it is shown.
         for (int i = 0; i < actions.size(); i++)
         {
            BasicAction menuAction = (BasicAction )actions.get(i);
            menuAction.setEnabled(true);
            menuAction.setSelectionManager(selectionManager);
            menuAction.setServiceProvider(node.getServiceProvider());
         }

         BasicAction[] menuActions = new BasicAction[actions.size()];
         actions.toArray(menuActions);
         Sort.sort(menuActions, BasicAction.SORT_POPUPMENU);
         GActionMenu.doProxyReplacement(menuActions, true);
         e.respond(menuActions);
      }
      else if (e.isCommand("mapPanelDoubleClicked"))
      {
         GNode gNode = (GNode)e.getData();

         if(gNode != null)
         {
            GtAttrList attrList = gNode.getAttrList();
            String asName = attrList.getSingleValueForAttr("workflowName").getStringValue();
            String type = attrList.getSingleValueForAttr("map_display_object_type").getStringValue();
            BasicAction action = null;

            if(type.equals("Workflow"))
            {
                action = node.getRootNode().getDetailsActionForNode(ProtectionNWPolicyNode.class, PolicyActionSequencePropertiesAction.class);
                ((PolicyActionSequencePropertiesAction)action).setPolicyName(policyName);
                ((PolicyActionSequencePropertiesAction)action).setActionSequenceName(asName);
            }
            else if(type.equals("Protection Group"))
            {
               GtAttr selection = new GtAttr("NSR Protection Group", 9);
               // Check if we have an object that exists
               GtAttrList selAl = getSelection(node, attrList.getAttr("name"));
               if (selAl != null)
                  selection.addValue(new GtValue(selAl));

               action = node.getRootNode().getDetailsActionForNode(ProtectionNWPolicyNode.class, PolicySelectionPropertiesAction.class);
               ((PolicySelectionPropertiesAction)action).setSelection(selection);
            }
            else if(PolicyActionWizard.getActionsDisplayName(node, type) != null)
            {
                action = node.getRootNode().getDetailsActionForNode(ProtectionNWPolicyNode.class, PolicyActionPropertiesAction.class);
                ((PolicyActionPropertiesAction)action).setPolicyName(policyName);
                ((PolicyActionPropertiesAction)action).setActionSequenceName(asName);
                ((PolicyActionPropertiesAction)action).setActionName(attrList.getSingleValueForAttr("name").getStringValue());
            }

            if(action != null)
            {
                // An unsupported selection is ignored silently. Other exceptions are not caught
                // here.
                try
                {
                    // Rebuilds an AWT event from the map event's source, id and command.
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
    * Looks up the protection group by the given name attribute and returns the first match's name
    * and type. It returns null when the query returns null, and also on error, after showing the
    * error dialog.
    */
   private static GtAttrList getSelection(NetWorkerResourceNode node, GtAttr name)
   {
      try
      {
         GtAttrList showList = new GtAttrList();
         GtAttrList query = new GtAttrList();
         query.addAttr(name);
         showList.addAttr(new GtAttr("name", 6));
         showList.addAttr(new GtAttr("type", 6));
         GtObjectList res = node.performRapQuery("NSR Protection Group", query,
            "networker/query_resources", showList);
         if (res == null)
            return null;
         return res.objectAt(0).getAttrList();
      }
      catch (Exception err)
      {
         GwtDialog.exceptionDialog(node.getServiceProvider(), err);
      }
      return null;
   }

   public static ArrayList<BasicAction> getMapActions(RootNavigationNode rootNode, Class nodeClass)
   {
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

      return actions;
   }

    // Without a root node, a fresh instance of the action class is created
    private static BasicAction getAction(RootNavigationNode rootNode, Class nodeClass,  Class action)
    {

        if(rootNode != null)
        {
           return rootNode.getDetailsActionForNode(nodeClass, action);
        }
        try
        {
          return (BasicAction)action.newInstance();
        }
        catch(Exception e)
        {
        }
        return null;
     }

   /**
    * Builds the menu for one action node on the map. selectedAction must hold at least one value.
    * Only the first value names the action, but delete receives the whole list. Later entries
    * depend on the policy lookup below, so if the lookup fails only the new-action entry is always
    * present.
    */
   public static ArrayList<BasicAction> getActionsForAction(RootNavigationNode rootNode,
                                                             Class nodeClass,
                                                             ServiceProvider provider,
                                                             String policyName, String asName, GtValueList selectedAction,
                                                             boolean forActionOutput, boolean restrictActionSequence)
   {
      // Determine the name of the action selected -- it's possible multiple actions could be selected,
      // but only the first one will be used for pool/sorting determination
      String actionName = ((GtValue)selectedAction.valueAt(0)).getStringValue();
      String wfToCopyTo = null;
      HashSet insertableActions = null;
      ArrayList<BasicAction> actions = new ArrayList<BasicAction>();
      String actionType = null;
      String actionSubType = null;
      GtAttr attr = new GtAttr();

      // If the lookup fails, the error is shown and the method carries on. actionType and
      // actionSubType stay null, insertableActions stays null and wfToCopyTo stays null, so no
      // pool, insert or copy entries are added.
      try
      {
         DataProtectionPolicy policy = DataProtectionPolicy.getDataProtectionPolicy(
            provider, policyName);
         attr = policy.getAction(asName, actionName, "copy");
         insertableActions = PolicyActionWizard.getInsertableActionTypes(policy, asName, 
            GtAttr.firstValue(attr).getAttrListValue());

         // Figure out which workflow we need to copy to, if any
         wfToCopyTo = PolicyActionWizard.findAWorkflowToCopyTo(
            (GtAttrList)attr.getValueList().valueAt(0).getAttrListValue(), policy, restrictActionSequence?asName:null);
         actionType = ((GtValue)attr.getValueList().get(0)).getAttrListValue().getSingleValueForAttr("actionType").getStringValue();
         if (actionType.equals("backup"))
         {
            actionSubType = ((GtValue)attr.getValueList().get(0)).getAttrListValue().getSingleValueForAttr("abBackupSubtype").getStringValue();
         }
      }
      catch(Throwable ex)
      {
         GwtDialog.exceptionDialog(provider, ex);
      }

      // Always added first. With restrictActionSequence the new action cannot be moved to a
      // different action sequence.
      BasicAction action = getAction(rootNode, nodeClass, PolicyActionNewAction.class);
      ((PolicyActionNewAction)action).setPolicyName(policyName);
      ((PolicyActionNewAction)action).setActionSequenceName(asName);
      ((PolicyActionNewAction)action).setPreviousActionName(actionName);
      if(restrictActionSequence)
         ((PolicyActionNewAction)action).setAllowsChangeActionSequence(false);
      actions.add(action);

      // Display Pool Action (if applicable)
      String displayPool = (String)DISPLAY_POOL_ACTION_MAP.get((actionSubType == null ? actionType : actionSubType));
      // Null when the key has no pool column. The key is the backup subtype for backup actions and
      // the action type otherwise. It is also null after a failed lookup, because HashMap accepts
      // a null key.
      if (displayPool != null)
      {
         action = getAction(rootNode, nodeClass, PolicyActionEditPoolAction.class);
         // getAction returns null only when there is no root node and the action class cannot be
         // instantiated.
         if(action != null)
         {
            ((PolicyActionEditPoolAction)action).setPolicyName(policyName);
            ((PolicyActionEditPoolAction)action).setColumn(displayPool);
            ((PolicyActionEditPoolAction)action).setActionSequenceName(asName);
            ((PolicyActionEditPoolAction)action).setActionName(new GtValue(actionName));
            ((PolicyActionEditPoolAction)action).setAttrList((GtAttrList)((GtValue)attr.getValueList().get(0)).getAttrListValue());
            actions.add(action);
         }
      }

      // Action outputs get no properties, delete or copy entries. Only new, pool and insert can
      // apply to them.
      if(!forActionOutput)
      {
         action = getAction(rootNode, nodeClass, PolicyActionPropertiesAction.class);
         ((PolicyActionPropertiesAction)action).setPolicyName(policyName);
         ((PolicyActionPropertiesAction)action).setActionSequenceName(asName);
         ((PolicyActionPropertiesAction)action).setActionName(actionName);
         actions.add(action);

         action = getAction(rootNode, nodeClass, PolicyActionDeleteAction.class);
         ((PolicyActionDeleteAction)action).setPolicyName(policyName);
         ((PolicyActionDeleteAction)action).setActionSequenceName(asName);
         ((PolicyActionDeleteAction)action).setActionNames(selectedAction);
         actions.add(action);
      }

      // Only offered when the policy lookup succeeded.
      if(insertableActions != null)
      {
         action = getAction(rootNode, nodeClass, PolicyActionInsertAction.class);
         ((PolicyActionInsertAction)action).setPolicyName(policyName);
         ((PolicyActionInsertAction)action).setActionSequenceName(asName);
         ((PolicyActionInsertAction)action).setPreviousActionName(actionName);
         actions.add(action);
      }

      if(!forActionOutput)
      {
         // Null when findAWorkflowToCopyTo found no target. When restricting, the search is given
         // asName, otherwise null.
         if(wfToCopyTo != null)
         {
            // Copy To
            action = getAction(rootNode, nodeClass, PolicyActionCopyAction.class);
            ((PolicyActionCopyAction)action).setPolicyName(policyName);
            ((PolicyActionCopyAction)action).setActionSequenceName(asName);
            ((PolicyActionCopyAction)action).setCopyToWorkflow(wfToCopyTo);
            ((PolicyActionCopyAction)action).setActionName(actionName);
            actions.add(action);
         }
      }

      return actions;
   }

   // Looks for the selection node among the children of the nearest ancestor that is not a policy folder
   public ProtectionNWSelectionNode getSelectionNode()
   {
      NavigationNode parentNode;
      for (parentNode = getParent(); parentNode != null && parentNode instanceof ProtectionNWPolicyFolder; parentNode = parentNode.getParent())
      {
      }
      // Null when every ancestor is a policy folder, or when the first other ancestor has no
      // selection-node child.
      if (parentNode != null)
      {
         NavigationNode[] children = parentNode.getChildren();
         for (int i = 0; i < children.length; i++)
         {
            if (children[i] instanceof ProtectionNWSelectionNode)
               return (ProtectionNWSelectionNode)children[i];
         }
      }
      return null;
   }

   /**
    * The action must be a ProtectionUtil.PolicyOperationAction. When disabled, both names are
    * cleared to null instead of being left stale.
    */
   private static void setPolicyActionSeq(BasicAction action, boolean enabled, String policyName, String actionSequenceName)
   {
      ProtectionUtil.PolicyOperationAction policyOperationAction = (ProtectionUtil.PolicyOperationAction)action;
      if (enabled)
      {
         policyOperationAction.setPolicyName(policyName);
         policyOperationAction.setActionSequenceName(actionSequenceName);
      }
      else
      {
         policyOperationAction.setPolicyName(null);
         policyOperationAction.setActionSequenceName(null);
      }
   }

   public static class PolicyActionSequenceNewActionFromNode extends PolicyActionSequenceNewAction
   {
      @Override
      public void performAction(ActionEvent e) throws BasicAction.UnsupportedSelectionException
      {
         // The selection must be a ProtectionNWPolicyNode. Its node name becomes the policy name
         // before the normal new-sequence flow runs.
         ProtectionNWPolicyNode node = (ProtectionNWPolicyNode)getSelection();
         setPolicyName(node.getNodeName());
         super.performAction(e);
      }
   }

   public static class PolicyActionSequenceNewAction extends BasicAction implements GtActionListener,
         PolicyActionWizard.PolicyActionWizardCallback
   {
      GwtDialog dialog;
      String policyName;
      String actionSequenceName;
      String currentHeadAction;
      boolean actionsModified = false;
      /**
       * A new instance starts in create mode with no actions modified.
       */
      boolean isCreate = true;
   }
}
