/*
 * Extends the host navigation node so that its details come from SNMP reads of the host's single
 * managed-app record, and supplies its own node actions, details actions and table-event handler.
 * getDetailsInstanceObject refreshes the community string first. It then reads an alerts table,
 * asks isVersion5DDR for the version, and reads a file-system table whose columns depend on that
 * version. It stores the result as the node data. displayObject and getDetailsTitle read
 * percentageUsed and ddrVersion, which only that call sets, so the details must be fetched before
 * they are shown.
 */
package COM.ralvarex.gems.enterprise;

import COM.ralvarex.ddomain.DDomainUtil;
import COM.ralvarex.ddomain.config.DDomainManagedAppHandler;
import COM.ralvarex.gems.sadmin.NMCConfigWizardAction;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;

import java.awt.event.ActionEvent;

/**
 * Customized EnterpriseHostNavigationNode with extended
 * nodeActions and detailsActions
 */
public class EnterpriseDataDominSystemNavigationNode
   extends EnterpriseHostNavigationNode
{
   /**
    * Set by refreshCommunityString from the managed app's community_string attribute; it keeps its
    * earlier value when the lookup does not return exactly one record.
    */
   GtAttr communityString;
   /**
    * Written by getDetailsInstanceObject and read by displayObject to fill the bar chart's
    * "complete" value.
    */
   int      percentageUsed = 0;
   /**
    * Null until isVersion5DDR has run, in which case getDetailsTitle falls back to the plain node
    * text.
    */
   String      ddrVersion;

   public EnterpriseDataDominSystemNavigationNode()
   {

   }

   public EnterpriseDataDominSystemNavigationNode(String nodeName, GtObject nodeData,
         RootNavigationNode rootNode, ServiceProvider serviceProvider)
   {
      super(nodeName, nodeData, rootNode, serviceProvider);

      // Replaces any gtActions set by the superclass constructor with a one-element array holding
      // this node's own handler.
      gtActions = new BasicGtAction[1];
      gtActions[0] = new EnterpriseDDomainNodeGtAction();
   }

   public BasicAction[] detailsActionsToEnable()
   {
      // The third slot for the spawn action exists only when desktop support is reported; each
      // hasDesktopSupport call makes a fresh reflective call.
      BasicAction[] actions = new BasicAction[hasDesktopSupport() ? 3 : 2];
      actions[0] = getRootNode().getDetailsActionForNode(this.getClass(), DDomainModifyManagedAppAction.class);
      actions[1] = getRootNode().getDetailsActionForNode(this.getClass(), NodeRefreshAction.class);
      if (hasDesktopSupport())
         actions[2] = getRootNode().getDetailsActionForNode(this.getClass(), DDomainSpawnAppAction.class);
      return actions;
   }

   public String getClosedIcon()
   {
      // Default priority 7 is used when the shared priority map has no entry for this node name;
      // the priority indexes treeDDSysNodeIcons, so stored values must lie within that array.
      int pri = 7;
      if (EnterpriseRootFolderNode.dataDomainSystemsPriority.containsKey(getNodeName()))
      {
         pri = EnterpriseRootFolderNode.dataDomainSystemsPriority.get(getNodeName()).intValue();
      }
         
      return DDomainUtil.treeDDSysNodeIcons[pri];
   }

   public GtObject getDetailsInstanceObject()
   {
      // Created a new instance to avoid the null objects
      GtObject instance = new GtObject();

      // One-element array used as an out-parameter: isVersion5DDR writes the version-5 flag into
      // slot 0 and returns the version string separately.
      boolean isDDR5[] = new boolean[1];
      try
      {
         // Must run first, since every SNMP read below passes communityString.
         refreshCommunityString();

         // if no value in the communityString, return.
         // Allow empty display for the other tabs
         if (communityString == null || communityString.getValueList() == null ||
             communityString.getValueList().size() == 0)
         {
            // Resetting to 0 stops displayObject from drawing usage left over from an earlier
            // fetch.
            percentageUsed = 0;  
            return instance;
         }
         GtAttr attr = new GtAttr("ddomain_alerts", GtValue.GT_ATTRLIST);
         attr.addValueList(getServiceProvider().snmpGetTable(getNodeName(),
            communityString,
            ".1.3.6.1.4.1.19746.1.4.1.1",
            DDomainManagedAppHandler.ALERTS_TABLE_OIDS,
            DDomainManagedAppHandler.ALERTS_TABLE_NAMES,
            DDomainManagedAppHandler.ALERTS_TABLE_TYPES));

         instance.addAttr(attr);

         // Determine which File System info to build based on the version of DataDomain
         isDDR5[0] = false;
         // Sets ddrVersion as a side effect that getDetailsTitle later reads.
         ddrVersion = DDomainManagedAppHandler.isVersion5DDR(getServiceProvider(),getNodeName(), communityString, isDDR5);

         boolean version5 = isDDR5[0];                  
         
         attr = new GtAttr("ddomain_info", GtValue.GT_ATTRLIST);
         GtAttrList infoAl = new GtAttrList();

         // The version flag only selects the column OIDs; names and types are the same for both
         // versions, so the rows have one shape either way.
         GtValueList fsSpace = getServiceProvider().snmpGetTable(getNodeName(),
            communityString,
            ".1.3.6.1.4.1.19746.1.3.2.1",
            (version5)?(DDomainManagedAppHandler.FS_SPACE_TABLE_V5_OIDS):(DDomainManagedAppHandler.FS_SPACE_TABLE_PRE5_OIDS),
            DDomainManagedAppHandler.FS_SPACE_TABLE_NAMES,
            DDomainManagedAppHandler.FS_SPACE_TABLE_TYPES);

         // When the table read returns null, ddomain_info is still added but empty, and
         // percentageUsed keeps whatever value it had before.
         if (fsSpace != null)
         {
            // we will need two calls to snmpGet to get the rest of the information
            String tmp = getServiceProvider().snmpGet(getNodeName(),
               communityString,
               ".1.3.6.1.4.1.19746.1.3.1.2.0"); 

            // The scalar string read into tmp and the table rows go to buildFSTableInstance, which
            // fills infoAl and returns the usage percentage.
            percentageUsed = DDomainManagedAppHandler.buildFSTableInstance(tmp,fsSpace,infoAl);
            
            infoAl.addAttr(new GtAttr("ddinfo_status", new GtValue(DDomainManagedAppHandler.lookupFSStatus(
                                      getServiceProvider().snmpGet(getNodeName(), communityString, ".1.3.6.1.4.1.19746.1.3.1.1.0" )         
                                             ))));

            // The same scalar string is shown with a unit suffix, so "120" becomes "120 GiB".
            infoAl.addAttr(new GtAttr("ddinfo_virtual_sp", new GtValue(tmp+" GiB")));        

            attr.addValue(new GtValue(infoAl));

         }
         instance.addAttr(attr);

         // The name, object_type and id are copied from the current node data before setNodeData
         // replaces it, so the new object keeps the node's identity.
         instance.addAttr(getNodeData().getAttrList().getAttr("name"));
         instance.addAttr(getNodeData().getAttrList().getAttr("object_type"));
         instance.addMetaAttr(getNodeData().getMetaAttrList().getAttr("id"));

         setNodeData(instance); 
      }
      catch (Exception e)
      {
         // Any failure shows an exception dialog and still returns the partly filled instance
         // instead of throwing.
         GwtDialog.exceptionDialog(getServiceProvider(), e);
      }
      return instance;
   }

   public GtObject getDetailsMetaInfo()
      throws Exception
   {
      // Loads the "view_meta" GUI description from the given path, resolved relative to this
      // class.
      GtObject meta = Util.getGuiMetaObject(EnterpriseDataDominSystemNavigationNode.class,
                                       "/oily/ddomain/meta",
                                       "view_meta");


      return meta;
   }

   public void displayObject(GtObject instance, String text, String meta)
   {
      super.displayObject(instance, text, meta);
      GtAttrList al = new GtAttrList();
      // After the superclass display, a meta update sets the nested bar chart under ddomain_info
      // to percentageUsed; for example, 42 draws a bar 42 percent complete.
      al.addAttr(new GtAttr("complete", new GtValue(percentageUsed)));

      GtAttr progress = new GtAttr("ddomain_info.fsinfo_bar_chart", new GtValue(al));
      getPanel().updateMeta(progress);
   }

   public String getDetailsTitle()
   {
      // For example, a version "5.0" and node text "host1" give the title "5.0: host1".
      if (ddrVersion == null) return getText();
      return (ddrVersion + ": "+getText());
   }

   /**
    * Returns the GtAction classes to be placed on the toolbar and the menus
    *
    * @return Class[]
    */
   public Class[] getNodeActionClasses()
   {
      Class[] classes =
      {
            EnterpriseNodeChooseColumnsAction.class,
            NodeRefreshAction.class,
            DDomainModifyManagedAppAction.class,
            DDomainSpawnAppAction.class,
            CopyNodeAction.class,
            MoveNodeAction.class,
            DeleteNodeAction.class,
      };

      return classes;
   }

   /**
    * Returns the GtAction classes to be placed on the toolbar and the menus
    *
    * @return Class[]
    */
   public Class[] getDetailsActionClasses()
   {
      // detailsActionsToEnable enables these actions from the same set, dropping the spawn action
      // when desktop support is absent.
      Class[] classes =
      {
            NodeRefreshAction.class,
            DDomainModifyManagedAppAction.class,
            DDomainSpawnAppAction.class,
      };

      return classes;
   }

   public void refreshCommunityString()
   {
      // Only a result with exactly one managed app is used; null, empty or multiple results leave
      // communityString unchanged.
      GtObjectList res = NMCConfigWizardAction.getManagedAppsForHost(getServiceProvider(), getNodeName());

      if (res == null || res.size() != 1)
      {
         return;
      }
      // Follows the single value of the "attributes" attribute to its attribute list; if
      // community_string is absent the field can become null, which getDetailsInstanceObject
      // treats as having no community string.
      communityString = res.objectAt(0).getAttrList().getSingleValueForAttr("attributes"). getAttrListValue().getAttr("community_string"); 
   }

   /**
    * Checks to see that there is a support for desktop
    * using a reflected call to determine what is supported
    * The result is returned untyped from the reflectionInvokeMethod call so
    * it is returned as an object and cast
    *
    * @return true if desktop class is supported
    */
   public boolean hasDesktopSupport()
   {
      // Invokes the static java.awt.Desktop.isDesktopSupported through the service provider; a
      // null result counts as unsupported.
      Boolean b = (Boolean)getServiceProvider().reflectionInvokeMethod( null, "java.awt.Desktop",
                                                                        null, null, "isDesktopSupported",
                                                                        null, null );
      if (b == null) return false;
      else return b.booleanValue();
   }
   public static class DDomainModifyManagedAppAction extends ModifyManagedAppAction 
   {
      protected GtObject getAppObject()
      {
         NavigationNode node = getSelection();

         GtObjectList res = NMCConfigWizardAction.getManagedAppsForHost(getServiceProvider(), node.getNodeName());

         // Takes the first managed-app record for the selected host, whereas
         // refreshCommunityString requires exactly one.
         return (res.objectAt(0));
      }
   }
   public static class DDomainSpawnAppAction extends SpawnManagedAppAction
   {
      public void performAction(ActionEvent event)
      {
         EnterpriseHostNavigationNode node = (EnterpriseHostNavigationNode) this.getSelection();
         // With no selection the action does nothing.
         if (node == null) return;

         // Opens an application window at an http address built from the node name.
         node.getServiceProvider().spawnApplicationWindow(null, null, "http://" + node.getNodeName());
      }
   }

   /**
    * Create a new BasicGtAction for the DDomain System Node
    * So that these events do not bubble up the heirarchy
    */
   public class EnterpriseDDomainNodeGtAction
      extends BasicGtAction
   {
      public EnterpriseDDomainNodeGtAction()
      {
         // Built with null arguments for both superclass parameters.
         super(null, null);
      }

      public void gtActionPerformed(GtActionEvent e)
      {
         EnterpriseDataDominSystemNavigationNode node = EnterpriseDataDominSystemNavigationNode.this;

         String command = e.getCommand();

         // "info_signed_on" calls tableSignedOn only when the source is a table display, and
         // "selectionChanged" calls it only when at least one row is selected; all other commands
         // are ignored.
         if (e.getCommand().equals("info_signed_on"))
         {
            if (e.getSource() instanceof TableGtAttrDisplay)
            {
               tableSignedOn((TableGtAttrDisplay) e.getSource());
            }
         }
         else if (command.equals("selectionChanged"))
         {
            int selectedCount = ((TableGtAttrDisplay) e.getSource()).getSelectedRowCount();
            if (selectedCount != 0) tableSignedOn((TableGtAttrDisplay) e.getSource());
         }

      }
   }
}
