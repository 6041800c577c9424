/*
 * Backs the enterprise tree's nodes and the menu, toolbar and popup actions that act on them. Copy
 * and move place the node's id and object_type in one static PasteBuffer shared by all nodes, and
 * paste passes that buffer to the folder node's PasteAction. Default managed apps and their
 * feature names are fetched through "psm/fetch" and cached in static fields; callers get copies.
 * HostWizardAction builds wizard metadata with a host page, an app selection page, one page per
 * managed app and optional custom pages, hides pages through a page map, and on Finish creates the
 * host and managed app, deleting what it created if a later step fails. The remaining actions
 * launch a managed app's URL and annotate or dismiss rows of the bottom panel's alert table.
 */
package COM.ralvarex.gems.enterprise;

import COM.ralvarex.ddomain.config.DDomainManagedAppHandler;
import COM.ralvarex.gems.GemsBaseConstants;
import COM.ralvarex.gems.GemsProductContext;
import COM.ralvarex.gems.sadmin.NMCConfigWizardAction;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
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
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.KeyStroke;

/**
 * Base node of the enterprise tree. It does nothing on selection, is never editable, and leaves
 * deleteNode and modifyNode empty for subclasses to override. Most of its logic sits in the nested
 * actions, which find their node through the selection or the event source.
 */
public class EnterpriseNavigationNode extends NavigationNode
{
  /**
   * Servers with a lower version are pre-Harmony servers.
   */
  private static final int HARMONY_SERVER_VERSION = 9000;
  
  static final String DOLLAR_SERVER = "$server";
  
  /**
   * Selection name of the bottom panel's alert rows. displayObject and DismissAction use this
   * constant, while SpawnManagedAppAction and AnnotationAction write the same string inline.
   */
  static final String ALERTS_TABLE = "alert_table";
  
  /**
   * Shown by AnnotationAction when the new annotation's String.length() is greater than
   * ANNOT_MAX_LENGTH, which is 4096*3 = 12288 characters; a text of exactly 12288 characters is
   * accepted.
   */
  static final String ERR_ANNOT_LENGTH = I18N.JI18N(17023,"A single annotation cannot exceed 12 kB.");
  // maximum number of characters in a single annotation
  static final int ANNOT_MAX_LENGTH = 4096*3;
  
  static boolean editingNote = false;
  
  /**
   * Attribute name under which copyNode, moveNode and pasteTransferable wrap the node identity, so
   * that all three build payloads with the same attribute name.
   */
  static final String GTA_PASTE_BUFFER = I18N.JI18N(17016,"Paste Buffer");

  /**
   * Action codes stored in PasteBuffer.action; pasteTransferable stores the opposite code to the
   * one it receives.
   */
  static final int COPY_ACTION = 0;
  static final int MOVE_ACTION = 1;

  /**
   * One buffer shared by every node in the process. Each copy, move or non-null paste replaces it,
   * so only the most recent operation is kept.
   */
  protected static PasteBuffer pasteBuffer;
  /**
   * Filled on first use by getDefaultManagedAppNames and kept for the life of the class. A null
   * fetch result leaves it null, so the next call queries again.
   */
  protected static GtObjectList defaultManagedAppNames;
  /**
   * Per-app cache of feature descriptions, keyed by the app's "name" string and created lazily by
   * getFeatureNames.
   */
  protected static Hashtable<String, GtAttrList> defaultFeatureNames;
  
  /**
   * Object types of the topology hierarchy, filled once by the static block below in the order
   * "hdir", "host".
   */
  protected static Vector<String> hierarchyTypes = new Vector<String>();

  /**
   * Returned as is by getDetailsGtActions; this class never assigns it, so it stays null unless a
   * subclass sets it.
   */
  protected BasicGtAction[] gtActions;
  
  static 
  {
    hierarchyTypes.addElement("hdir");
    hierarchyTypes.addElement("host");
  }


  public EnterpriseNavigationNode()
  {
    super();
    
    setHelpID(GemsProductContext.HID_ENTERPRISE_TASK_ENTERPRISE_NODE);
  }

  /**
   * Hands all four arguments to NavigationNode and then sets the same help ID as the no-argument
   * constructor, so every enterprise node opens the same help topic unless a subclass sets
   * another.
   */
  public EnterpriseNavigationNode(String name, GtObject data,
    RootNavigationNode root_node,
    ServiceProvider sp)
  {
    super(name,data,root_node,sp);

    setHelpID(GemsProductContext.HID_ENTERPRISE_TASK_ENTERPRISE_NODE);
  }
  
  /**
   * Builds a payload object with one attribute, GTA_PASTE_BUFFER, whose value is an attribute list
   * of the node's meta "id" and its "object_type". It stores the payload with COPY_ACTION and
   * records the parent node, not this node, as the buffer's node.
   */
  protected void copyNode()
  {
    GtObject nodeData = getNodeData();
    GtObject object = new GtObject();
    GtAttrList al = new GtAttrList();

    al.addAttr(nodeData.getMetaAttrList().getAttr("id"));
    al.addAttr(nodeData.getAttrList().getAttr("object_type"));
    GtAttr attr = new GtAttr(GTA_PASTE_BUFFER, new GtValue(al));
    object.addAttr(attr);
    pasteBuffer = new PasteBuffer(COPY_ACTION, object, getParent());
  }
  
  /**
   * Empty hook that DeleteNodeAction calls with the selected node as both receiver and argument;
   * subclasses supply the real removal.
   */
  protected void deleteNode(EnterpriseNavigationNode node)
  {
  }

  public BasicGtAction[] getDetailsGtActions()
  {
    return gtActions;
  }

  public void handleSelection()
  {
  }

  public boolean isEditable()
  {
    return false;
  }
  
  /**
   * Empty hook called by ModifyNodeAction once the details table holds at most one selected row.
   */
  protected void modifyNode(EnterpriseNavigationNode node)
  {
  }

  /**
   * Builds the same id/object_type payload as copyNode; only the MOVE_ACTION code differs, and the
   * paste side uses that code to tell move from copy.
   */
  protected void moveNode()
  {
    GtObject nodeData = getNodeData();
    GtObject object = new GtObject();
    GtAttrList al = new GtAttrList();

    al.addAttr(nodeData.getMetaAttrList().getAttr("id"));
    al.addAttr(nodeData.getAttrList().getAttr("object_type"));
    GtAttr attr = new GtAttr(GTA_PASTE_BUFFER, new GtValue(al));
    object.addAttr(attr);
    pasteBuffer = new PasteBuffer(MOVE_ACTION, object, getParent());
  }

  /**
   * Based on returned polled_node data, we compile a list of Alerts
   * specifically for this host, and return it as a GtObject.
   */
  protected GtObject getAlertInfoForEachHost()
  {
    GtObject alertObj = null;
    GtAttr polledDataAttrs = null;
    
    // Alert rows come from the static polledData of EnterpriseRootFolderNode, which is shared by
    // all nodes, and only the first attribute of that object is examined.
    GtObject polledData = EnterpriseRootFolderNode.polledData;
    if ( polledData != null &&
         polledData.getAttrList() != null &&
         polledData.getAttrList().size() > 0 )
    {
      String nodeName = getNodeName();
      // The result attribute keeps the polled attribute's name and holds attribute-list values, so
      // it has the same shape as the source with only this host's rows.
      polledDataAttrs = new GtAttr(polledData.getAttrList().get(0).getName(), GtValue.GT_ATTRLIST );
      GtValue value = null;
      String attrValue = null;
      GtValueList list = polledData.getAttrList().get(0).getValueList();
      for (int i=0; i<list.size(); i++)
      {
        value = list.get(i);
        GtAttrList attrList = value.getAttrListValue();
        // Keeps a row only when its "server_name" string equals this node's name exactly; for
        // example, rows for "h1" and "h2" on node "h1" keep only the first.
        attrValue = attrList.getSingleValueForAttr( "server_name" ).getStringValue();
        if ( attrValue != null && attrValue.equals(nodeName) )
          polledDataAttrs.addValue( value );
      }
      // polledDataAttrs is always non-null here, so when polled data exists an object is returned
      // even if no row matched; null comes back only when polledData is missing or has no
      // attributes.
      if ( polledDataAttrs != null )
      {
        alertObj = new GtObject();
        alertObj.addAttr( polledDataAttrs );
      }
    }
    return alertObj;
  }

  /**
   * Returns a copy of the cached default managed app whose "name" value equals the given app's
   * "name" value, so callers can change the copy without touching the cache.
   */
  protected GtObject getDefaultManagedApp(GtObject managedApp)
    throws Exception
  {
    if (defaultManagedAppNames == null) getDefaultManagedAppNames();

    GtObject defaultMA = null;
    for (int j=0; j<defaultManagedAppNames.size(); j++)
    {
      GtObject obj = defaultManagedAppNames.objectAt(j);
      GtAttrList attrList = (obj != null) ? obj.getAttrList() : null;
      if (attrList != null)
      {
        if (attrList.getSingleValueForAttr("name").equals(
          managedApp.getAttrList().getSingleValueForAttr("name")))
        {
          // localize the vendor name returned from the server
          GtValue vendor = attrList.getSingleValueForAttr("vendor");
          if (vendor != null)
          {
            String vendorName = vendor.getStringValue();                      
            vendorName = (vendorName != null) ? I18N.getBrandLocalisedString(vendorName) : null;
            vendor.setStringValue(vendorName);
          }
          defaultMA = defaultManagedAppNames.objectAt(j);
          break;
        }
      }
    }
    return defaultMA.makeCopy();
  }

  /**
   * Fetches every "managed_app" object whose parent is /etc/default/MA on the first call only.
   * Each call returns a fresh copy of the cached list, or null when the fetch returned null.
   */
  protected GtObjectList getDefaultManagedAppNames()
    throws Exception
  {
    GtObjectList appNames = null;
    if (defaultManagedAppNames == null)
    {
      GtObject query = new GtObject();

      query.addMetaAttr(new GtAttr("parent", GtValue.createGtValueRef("/etc/default/MA")));
      query.addAttr(new GtAttr("object_type", new GtValue("managed_app")));

      defaultManagedAppNames = getServiceProvider().sendMessage(
        "psm/fetch", query, "managed_app");
    }
      
    if (defaultManagedAppNames != null) appNames = defaultManagedAppNames.makeCopy();
    return appNames;
  }  

  /**
   * Returns an attribute list with one attribute per feature of the managed app. Each attribute is
   * named after the feature's "name" and, when the feature has a "display_name", holds one
   * attribute list containing it. For example, feature "f" with display name "F" becomes f =
   * [{display_name: F}]. Results are cached by app name and handed out as copies; when the app has
   * no features null is returned and nothing is cached, so the next call queries again.
   */
  protected GtAttrList getFeatureNames(GtObject managedApp)
    throws Exception
  {
    if (defaultFeatureNames == null) defaultFeatureNames = new Hashtable<String, GtAttrList>();
    String appName = managedApp.getAttrList().getSingleValueForAttr("name").getStringValue();
    GtAttrList alfeatures = defaultFeatureNames.get(appName);

    if (alfeatures != null) return alfeatures.makeCopy();

    GtAttrList alv = null;
    GtObject query;
    GtObjectList features;

    query = new GtObject();
    // Features are children of the managed app object, so the query's parent is the app's meta
    // "id".
    query.addMetaAttr(new GtAttr("parent", managedApp.getMetaAttrList().getSingleValueForAttr("id")));
    query.addAttr(new GtAttr("object_type", new GtValue("app_feature")));

    features = getServiceProvider().sendMessage("psm/fetch",
        query, "app_feature");

    if (features != null && features.size() > 0)
    {
      for (int i=0; i<features.size(); i++)
      {
        GtAttrList al = features.objectAt(i).getAttrList();
        if (alfeatures == null) alfeatures = new GtAttrList();

        GtAttr displayName = al.getAttr("display_name");
        // The feature's name becomes the attribute name. buildMeta later renames these attributes
        // to page-qualified checkbox names, which is one reason the cache hands out copies.
        GtAttr attr = new GtAttr(al.getSingleValueForAttr("name").getStringValue(), GtValue.GT_ATTRLIST);
        if (displayName != null)
        {
          GtAttrList tmp = new GtAttrList();

          tmp.addAttr(displayName);
          attr.addValue(new GtValue(tmp));
        }

        alfeatures.addAttr(attr);
      }

      // The uncopied list is cached and a copy is returned, so later in-place edits such as
      // translation or renaming reach only the copy.
      defaultFeatureNames.put(appName, alfeatures);
      alv = alfeatures.makeCopy();
    }

    return alv;
  }  

  /**
   * Fetches the managed app's current "app_feature" objects without caching. getWizardMeta uses
   * them to tick only the features an existing app already has.
   */
  protected GtObjectList getFeatures(GtObject managedApp)
    throws Exception
  {
    GtObject query = new GtObject();
    query.addMetaAttr(new GtAttr("parent",
      managedApp.getMetaAttrList().getSingleValueForAttr("id")));
    query.addAttr(new GtAttr("object_type", new GtValue("app_feature")));

    GtObjectList features = getServiceProvider().sendMessage("psm/fetch",
      query, "app_feature");

    return features;
  }

  /**
   * Sends "base/set_app_features" with the managed app's id as meta parent, plus the host's name
   * as server_name, the app's name as managed_app, and a string list of enabled feature names.
   * Each entry of alFeatures must hold at least one value, and its first value is read as a
   * boolean; for example {a: true, b: false} sends app_feature = ["a"].
   */
  protected void setFeatures(GtAttrList alFeatures, GtObject host, GtObject managedApp)
    throws Exception
  {
    GtObject newObj = new GtObject();
    GtAttrList al = new GtAttrList();

    al.addAttr(new GtAttr("parent",
      managedApp.getMetaAttrList().getSingleValueForAttr("id")));
    newObj.addMetaAttrList(al);

    al = new GtAttrList();
    al.addAttr(new GtAttr("server_name",
      host.getAttrList().getSingleValueForAttr("name")));
    al.addAttr(new GtAttr("managed_app",
      managedApp.getAttrList().getSingleValueForAttr("name")));
    GtAttr attr = new GtAttr("app_feature", GtValue.GT_STRING);

    for (int i=0; i<alFeatures.size(); i++)
    {
      GtAttr feature = alFeatures.elementAt(i);
      if (feature.getValueList().valueAt(0).getBooleanValue()) attr.addValue(new GtValue(feature.getName()));
    }

    al.addAttr(attr);
    newObj.addAttrList(al);

    getServiceProvider().sendMessage("base/set_app_features", newObj);
  }

  /**
   * Runs the CopyNodeAction registered for this node's class with this node as the event source,
   * so the action copies this node rather than the current selection. It returns null because the
   * data travels through the static pasteBuffer, not through the return value.
   */
  public Object copyTransferable()
  {
    Class cls = getClass();
    CopyNodeAction cna = (CopyNodeAction)getRootNode().getNodeActionForNode(cls, CopyNodeAction.class);
    
    cna.actionPerformed(new ActionEvent(this, 0, null));

    return (null);
  }

  /**
   * Same as copyTransferable but runs MoveNodeAction, so the static buffer ends up holding a move
   * payload for this node.
   */
  public Object cutTransferable()
  {
    Class cls = getClass();
    MoveNodeAction mna = (MoveNodeAction)getRootNode().getNodeActionForNode(cls, MoveNodeAction.class);

    mna.actionPerformed(new ActionEvent(this, 0, null));

    return (null);
  }

  /**
   * With non-null data, the buffer is rebuilt from the given GtAttr's values, which must be a
   * GtAttr. The action code is swapped: MOVE_ACTION (1) stores COPY_ACTION (0), and any other
   * value stores MOVE_ACTION. context becomes the buffer's node. With null data the existing
   * buffer is reused. Either way the folder node's PasteAction then runs with this node as the
   * event source.
   */
  public void pasteTransferable(Object data, int action, Object context)
  {
    if (data != null)
    {
      GtObject object = new GtObject();
      GtAttr attr = new GtAttr(GTA_PASTE_BUFFER);
      GtValueList vl = ((GtAttr)data).getValueList();

      for (int i=0; i<vl.size(); i++)
      {
        GtValue val = vl.valueAt(i);
        attr.addValue(val);
      }
      object.addAttr(attr);

      pasteBuffer = new PasteBuffer((action == MOVE_ACTION) ? COPY_ACTION : MOVE_ACTION, object, (NavigationNode)context); // To get reverse action
    }

    BasicAction pasteAction = getRootNode().getDetailsActionForNode(EnterpriseFolderNavigationNode.class, EnterpriseFolderNavigationNode.PasteAction.class);
    pasteAction.actionPerformed(new ActionEvent(this, 0, null));
  }

  /****************************************************************************
  **
  **   Begin details table methods
  **
  ****************************************************************************/

  public void tableSignedOn(TableGtAttrDisplay table)
  {
    // Stores the details table in the ChooseColumnsAction registered for this node's class.
    // EnterpriseNodeChooseColumnsAction later reads it back from there when the node is selected.
    Class cls = getClass();
    TableGtAttrDisplay.ChooseColumnsAction cca =
      (TableGtAttrDisplay.ChooseColumnsAction)getRootNode().getNodeActionForNode(cls, TableGtAttrDisplay.ChooseColumnsAction.class);
    cca.setTable(table);
  }
  
  public void displayObject()
  {
    super.displayObject();
    if (getPanel() != null)
    {
      // Update the Events viewer with hosts and event_ids
      NavigationNode[] selectedNodes = getSelectionManager().getSelection();
      // The events panel follows the first selected node, in a window that has one.
      if (selectedNodes != null && selectedNodes.length > 0 && getRootNode().getBottomPanel() != null)
      {
         // The first selected node, which may not be this one, supplies the object, and rows in
         // the alert table are keyed by their "id" attribute.
         getRootNode().getBottomPanel().displayObject(
           selectedNodes[0].getBottomDetailsInstanceObject(),ALERTS_TABLE, "id");
      }
    }
  }

  /****************************************************************************
  **
  **   Choose columns of the details table shown by the selected node: the
  **   table is the one tableSignedOn handed to the node's ChooseColumnsAction.
  **
  ****************************************************************************/

  public static class EnterpriseNodeChooseColumnsAction
    extends TableGtAttrDisplay.ChooseColumnsAction
  {
    /**
     * Before delegating, copies into this action the table that tableSignedOn stored for the
     * selected node's class, so the column chooser works on the table of whatever node is now
     * selected. With no selection it does nothing.
     */
    public void performAction(ActionEvent event)
    {
      NavigationNode node = getSelection();
      if (node == null) return;
      setTable(((TableGtAttrDisplay.ChooseColumnsAction)node.getRootNode().getNodeActionForNode(
        node.getClass(), TableGtAttrDisplay.ChooseColumnsAction.class)).getTable());
      super.performAction(event);
    }
  }

  /****************************************************************************
  **
  **   PasteBuffer is an internal class for transmitting topology information
  **   (hosts, hdirs) during copy/move/paste operations.
  **
  ****************************************************************************/

  public static class PasteBuffer
  {
    /**
     * Payload built by copyNode, moveNode or pasteTransferable: one GTA_PASTE_BUFFER attribute
     * holding id/object_type lists.
     */
    GtObject object;
    /**
     * For copy and move, the parent of the source node; for paste, the context passed to
     * pasteTransferable.
     */
    NavigationNode node;
    /**
     * COPY_ACTION or MOVE_ACTION.
     */
    int action;

    public PasteBuffer(int action, GtObject object, NavigationNode node)
    {
      super();

      this.action = action;
      this.object = object;
      this.node = node;
    }
  }

  /****************************************************************************
  **
  **   BasicAction implementation that copies a tree node.
  **
  ****************************************************************************/

  public static class CopyNodeAction
    extends BasicAction
  {
    public CopyNodeAction()
    {
      // Appears in the Edit menu and in the popup menu only; the null icon and null toolbar
      // location give it no toolbar button.
      super(GwtMenuConstants.GTV_MENU_EDIT_COPY, null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_EDIT, 10, 10), null, new MenuLocation(2, 1));
    }

    public KeyStroke getAccelerator()
    {
      return (KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK));
    }

    /**
     * Uses the event source when it is an enterprise node, which is the case when copyTransferable
     * fires it; menu and key invocations fall back to the selection, which is cast directly and
     * must also be an EnterpriseNavigationNode.
     */
    public void performAction(ActionEvent event)
    {
      EnterpriseNavigationNode node = null;
      if (event.getSource() instanceof EnterpriseNavigationNode) {
        node = (EnterpriseNavigationNode)event.getSource();
      }
      else {
        node = (EnterpriseNavigationNode)getSelection();
      }
      if (node != null) node.copyNode();
    }
  }

  /****************************************************************************
  **
  **   BasicAction implementation that deletes a tree node.
  **
  ****************************************************************************/

  public static class DeleteNodeAction
    extends BasicAction
  {
    public DeleteNodeAction()
    {
      // Appears in the File menu, on the toolbar with the delete icon, and in the popup menu, and
      // is bound to the plain Delete key with no modifier.
      super(GwtMenuConstants.GTV_MENU_FILE_DELETE, "i_tool_delete_18",
          new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE, 10,30),
          new ToolBarLocation(10,30),
          new MenuLocation(1, 2));
    }

    public KeyStroke getAccelerator()
    {
      return(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
    }

    /**
     * Passes the selected node to its own deleteNode hook and then refreshes the selection so
     * views drop or reload the removed node; with no selection nothing happens.
     */
    public void performAction(ActionEvent event)
    {
      EnterpriseNavigationNode node = (EnterpriseNavigationNode)getSelection();
      if (node != null)
      {
        node.deleteNode(node);
        getSelectionManager().refreshSelection();
      }
    }
  }

  /****************************************************************************
  **
  **   BasicAction implementation that modifies a tree node.
  **
  ****************************************************************************/
  
  public static class ModifyNodeAction
    extends BasicAction
  {
    public ModifyNodeAction()
    {
      // Appears in the File menu, on the toolbar with the properties icon, and in the popup menu,
      // and is bound to Ctrl+O.
      super(GwtMenuConstants.GTV_MENU_FILE_PROPERTIES, "i_tool_properties_18",
            new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE, 10,20),
            new ToolBarLocation(10,20),
            new MenuLocation(1, 1));
    }

    public boolean hasEllipsis()
    {
      return (true);
    }

    public KeyStroke getAccelerator()
    {
      return(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK));
    }

    /**
     * If the node's panel has a "table_display" selection with more than one row, it throws
     * UnsupportedSelectionException. One row, no rows, no selection or no panel all go on to
     * modifyNode.
     */
    public void performAction(ActionEvent event)
      throws BasicAction.UnsupportedSelectionException
    {
      GtValueList selection = null;

      EnterpriseNavigationNode node = (EnterpriseNavigationNode)getSelection();
      if (node == null) return;

      if (node.getPanel() != null)
      {
        GtAttr attr = node.getPanel().getSelection("table_display");
        if (attr != null) selection = attr.getValueList();            
      }
      if (selection != null && selection.size() > 1) throw new BasicAction.UnsupportedSelectionException();
      node.modifyNode(node);
    }
  }

  /****************************************************************************
  **
  **   BasicAction implementation that moves a tree node.
  **
  ****************************************************************************/

  public static class MoveNodeAction
    extends BasicAction
  {
    public MoveNodeAction()
    {
      // Appears in the Edit menu and popup menu with no icon, toolbar button or accelerator,
      // unlike CopyNodeAction.
      super(GwtMenuConstants.GTV_MENU_EDIT_MOVE, null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_EDIT, 10, 30), null, new MenuLocation(2, 2));
    }

    /**
     * Chooses the node the same way as CopyNodeAction, so cutTransferable can target a node that
     * is not selected.
     */
    public void performAction(ActionEvent event)
    {
      EnterpriseNavigationNode node = null;
      if (event.getSource() instanceof EnterpriseNavigationNode) {
        node = (EnterpriseNavigationNode)event.getSource();
      }
      else {
        node = (EnterpriseNavigationNode)getSelection();
      }
      if (node != null) node.moveNode();
    }
  }

  /****************************************************************************
  **
  **   BasicAction implementation that maps the selected host to a managed app.
  **
  ****************************************************************************/
  
  /**
  * Supplies additional attributes for a specific managed app type.
  */
  public static interface ManagedAppCallback {
    public GtAttrList getAttributes(HostWizardAction action);
  }
  
  /**
   * Drives a wizard for adding a host and managed app. performAction builds the page metadata,
   * opens a GwtWizard with this object as listener, and applies the default page map.
   * gtActionPerformed then checks Next, swaps the page map when the app radio changes, and commits
   * on Finish or OK. Subclasses supply the title and the existing host and app, and either may be
   * null.
   */
  public static abstract class HostWizardAction extends BasicAction implements GtActionListener
  {

    public HostWizardAction(String menuName, String iconName,
                            NamedMenuLocation menuLoc, ToolBarLocation toolbarLoc, MenuLocation popupLoc)
    {
      super(menuName, iconName,
            menuLoc, toolbarLoc, popupLoc);
    }

    /**
     * Open wizard, or null once it is disposed; updateMap does nothing while it is null.
     */
    public GwtWizard wizard;
    public EnterpriseNavigationNode node;

    /**
     * Page names in wizard page order; the index of a name here is the page index used by pageMap,
     * getPageObject and getCurrentPage.
     */
    public GtValueList cardNames;

    /**
     * Default managed apps in the order their pages were built; applyPageData and updateMap derive
     * page indexes from positions in this list.
     */
    public GtObjectList managedApps;

    /**
     * Internal name of the app chosen on the selection page. It starts at the default app and is
     * replaced, through Rebrand.revert, whenever the radio selection changes.
     */
    public String currentApp = "NetWorker";

    public GtObject host, app;
    /**
     * For each page index, the index of the next page; -1 ends the path and -2 marks a page that
     * is skipped.
     */
    public int[] pageMap;
    /**
     * Set in getWizardMeta when a host page is built; it shifts every later page index up by one.
     */
    public boolean hasHostPage;

    /**
     * Port read from the "trapd_port" attribute of the "snmp/getport" reply while custom pages are
     * built.
     */
    public int trapdPort;

    /**
     * The wizard is built and shown only when getAppObject returns null; when an app already
     * exists the action does nothing visible. Failures while building the metadata or wizard are
     * shown in an exception dialog.
     */
    public void performAction(ActionEvent event)
    {
      EnterpriseNavigationNode node = (EnterpriseNavigationNode)getSelection();
      if (node == null) return;

      this.node = node;

      try
      {
        String title = getWizardTitle();

        host = getHostObject();
        app = getAppObject();
        if (app == null)
        {
          GtObject instance = new GtObject();

          GtObject meta = getWizardMeta(instance);

          wizard = new GwtWizard(node.getServiceProvider(), title, false,
            this, meta, instance, true);

          // Hides every per-app page except the default app's before the wizard is first shown;
          // firstDraw keeps the wizard on page 0.
          updateMap("NetWorker",true); // Set the default map

          wizard.show();
        }
      }
      catch (Exception e)
      {
        GwtDialog.exceptionDialog(node.getServiceProvider(), e);
      }
    }
    
    protected abstract String getWizardTitle();
    
    protected abstract GtObject getHostObject();

    protected abstract GtObject getAppObject();

    protected EnterpriseNavigationNode getNode() { return (node); }

    /**
     * Reads "name" from the page 0 object, which is the host page when one exists, and returns
     * null if the attribute or its first value is missing. The wizard must be open.
     */
    protected String getHostName()
    {
      GtAttrList al = wizard.getPageObject(0, null).getAttrList();
      String hostName = null;
      GtAttr hostAttr = al.findAttr("name");
      if (hostAttr != null && hostAttr.getValueList() != null && hostAttr.getValueList().getFirstValue() != null)
      {
        hostName = hostAttr.getValueList().getFirstValue().getStringValue();
      }
      return hostName;
    }

    /**
     * A radio change on "app_radio_pane" only updates currentApp and the page map. Events that do
     * not come from a button are ignored. Next, Finish, OK and Cancel are handled below. Any
     * exception thrown inside the try ends up in the catch, which both reports it and cancels the
     * button event.
     */
    public void gtActionPerformed(GtActionEvent event)
    {
      if (event.getName().equals("app_radio_pane") &&
          event.getCommand().equals("selectionChanged"))
      {
        // The radio label may be the rebranded name; reverting it gives the internal name that the
        // page lookups compare against.
        currentApp = Rebrand.revert((String)event.getData());
        updateMap(currentApp,false);
        return;
      }

      if (!(event.getSource() instanceof ButtonGtOrnamentDisplay)) return;

      try
      {
        String command = event.getCommand();
        if (command.equals(GwtWizard.NEXT_BUTTON))
        {
          // if the "Next" button was pressed for the Enterprise Folder 
          // Page then make sure the hostname is not blank
          int currentPage = wizard.getCurrentPage();
          // On a folder node, page 0 is the host page, whose name must have 1 to 80 characters; ""
          // fails and an 81-character name fails.
          if (currentPage == 0 && node instanceof EnterpriseFolderNavigationNode) 
          {
            String hostName = getHostName();
            if ( hostName == null || hostName.equals("") )
            {
              throw new Exception(I18N.JI18N(16959,"Please specify a hostname."));
            }
            // throw new exception if hostname exceeds 80 characters
            else if ( hostName.length() > 80 )
            {
              throw new Exception(I18N.JI18N(159394,"The Host Name field cannot exceed 80 characters"));
            }
          }
          // For managed nodes, if we're on the "Select Host Type" Page, 
          // then make sure the chosen Managed Application doesn't already exist.
          else if (currentPage == 0 && node instanceof EnterpriseHostNavigationNode)
          {
            // On a host node, Next is refused when any existing managed app of that host has a
            // "name" equal to currentApp.
            Hashtable managedApps = ((EnterpriseHostNavigationNode)node).managedApps;
            Enumeration e = (managedApps == null) ? null : managedApps.elements();
            while (e != null && e.hasMoreElements())
            {
              GtObject obj = (GtObject)e.nextElement();
              String name = obj.getAttrList().getSingleValueForAttr("name").getStringValue();
              if (name.equals(currentApp))
              {
                throw new Exception(I18N.JI18N(56509,"The requested managed application already exists on the host"));
              }
            }
          }
          else if (currentPage == 1 && "DataDomain".equals(currentApp))
          {
            // On page 1 with the trap-table app chosen, Next is refused when the host name matches
            // a host that already has that app type. The non-null match returned by isHostInList
            // is used as the name in the message.
            TreeSet<String> hosts = NMCConfigWizardAction.getHostsForManagedAppType(getServiceProvider(), "DataDomain");
            if (hosts != null)
            {
              String hostName = getHostName();
              String existingHost = NMCConfigWizardAction.isHostInList(getServiceProvider(), hosts, hostName);
              if (existingHost != null)
              {
                Object[] arguments = { existingHost };
                throw new Exception(GstMessageFormat.format(I18N.JI18N(80758,"The Data Domain System \"{0}\" is already defined"),arguments));
              }
            }
          }
        }
        else if (command.equals(GwtWizard.FINISH_BUTTON) || command.equals(GwtWizard.OK_BUTTON))
        {
          // Captured before applyPageData because that method assigns host when it creates one. A
          // newly created host needs the whole selection refreshed so the tree shows it, while an
          // existing host only redraws its details table.
          boolean refreshTree = (host == null) ? true : false;
          applyPageData();
          wizard.dispose();
          wizard = null;
          if (refreshTree)
          {
            getSelectionManager().refreshSelection();
          }
          else
          {
            node.displayObject(node.getDetailsInstanceObject(),
              "table_display", "id");
          }
        }
        else if (command.equals(GwtDialog.CANCEL_BUTTON))
        {
          // Cancel discards the wizard and redraws the node's details table, as the non-refresh
          // Finish path does.
          wizard.dispose();
          wizard = null;
          node.displayObject(node.getDetailsInstanceObject(),
           "table_display", "id");
        }
      }
      catch (Exception e)
      {
        // Shows the failure and cancels the button event, so a Next or Finish that failed
        // validation or server calls leaves the wizard open on the same page.
        GwtDialog.exceptionDialog(node.getServiceProvider(), e);
        event.cancelEvent();
      }
    }

    /**
     * Commits the wizard in order: create the host if there was none, create the managed app page
     * for currentApp under that host, set its features, and for the default app call addNWDDR. If
     * app creation fails, a host created here is deleted again. If setting features fails, the new
     * app and any new host are deleted before the error is rethrown.
     */
    protected void applyPageData()
      throws Exception
    {
      GtObject pageObj = null;
      GtObjectList res = null;
      boolean newHost = (host == null) ? true : false;
      GtValue hostID = null;


      if (host == null)
      {
        // Page 0 is the host page in this case; its object gets the node's id as meta parent and
        // is sent to "hierarchy/create_managed_node", and the first returned object becomes host.
        pageObj = wizard.getPageObject(0, null);
        pageObj.addMetaAttr(new GtAttr("parent",
          node.getNodeData().getMetaAttrList().getSingleValueForAttr("id")));

        res = node.getServiceProvider().sendMessage("hierarchy/create_managed_node",
                pageObj, "host");
        if (res != null && res.size() > 0) host = res.objectAt(0);
      }

      if (host != null && host.getMetaAttrList() != null)
      {
        hostID = host.getMetaAttrList().getSingleValueForAttr("id");
      }

      for (int i=0; i < managedApps.size(); i++)
      {
        GtObject appObject = managedApps.objectAt(i);
        String mapName = getManagedAppName(appObject);
        if (mapName.equals(currentApp))
        {
          // Pages run host page (if any), selection page, then one page per managed app in list
          // order, so app i sits at i + 2 with a host page or i + 1 without. For example, the
          // first app with a host page is page 2.
          pageObj = wizard.getPageObject(i + (hasHostPage ? 2 : 1), null);

          GtValue val = pageObj.getAttrList().getSingleValueForAttr("attributes");

          if (val != null && mapName.equals("DataDomain"))
          {
            // The first custom page follows all app pages. With a host page and three apps it is
            // page 2 + 3 = 5. Its trap table is reduced to the enabled trap names and sent with
            // community_string as the page's "attributes" value.
            GtObject obj = wizard.getPageObject((hasHostPage ? 2 : 1) + managedApps.size(), null);

            GtAttr attr = obj.getAttrList().getAttr("enabled traps");
            GtAttrList al = new GtAttrList();

            al.addAttr(getTrapTableContents(attr));
            al.addAttr(obj.getAttrList().getAttr("community_string"));

            val.setAttrListValue(al);
          }

          break;	//	There is only one Page Obj for a specific MA.
        }              
      }

      // The app is created only when a page for currentApp was found and the host has an id.
      if (pageObj != null && hostID != null)
      {
        GtAttrList al = pageObj.getAttrList();
        GtAttr features = al.getAttr("app_feature");
        // Features are removed from the create request and sent separately through setFeatures
        // once the app exists.
        al.removeElement(features);

        GtAttr url = al.getAttr("url");
        if(url==null || url.getValueList()==null || url.getValueList().valueAt(0)==null)
        {
          // A url attribute without a first value is dropped from the create request.
          al.removeElement(url);
        }

        al = new GtAttrList();
        al.addAttr(new GtAttr("parent", hostID));
        pageObj.addMetaAttrList(al);
        
        // map the name and vendor attributes back to EN
        String attrs[] = {"name", "vendor"};
        // Page values may hold rebranded names; name and vendor are reverted to the internal names
        // before they are sent to the server.
        Rebrand.revertObject(pageObj, attrs);

        try
        {
          res = node.getServiceProvider().sendMessage("managed_app/create",
                  pageObj, "managed_app");
        }
        catch (Exception e)
        {
          if (newHost)
          {
            node.getServiceProvider().sendMessage("hierarchy/delete_managed_node", host);
            // Clearing host means a retried Finish creates the host again rather than pointing at
            // the deleted one.
            host = null;
          }
          throw e;
        }

        GtObject managedApp = null;
        if (res != null && res.size() > 0) managedApp = res.objectAt(0);

        // The app_feature attribute's first value is the attribute list of feature checkboxes, one
        // boolean each, as setFeatures expects.
        GtValueList fvals = features.getValueList();
        if (fvals != null && managedApp != null)
        {
          try
          {
            node.setFeatures(fvals.valueAt(0).getAttrListValue(), host, managedApp);
          }
          catch (Exception e)
          {
            if (newHost)
            {
              node.getServiceProvider().sendMessage("hierarchy/delete_managed_node", host);
              host = null;
            }
            node.getServiceProvider().sendMessage("managed_app/delete", managedApp);
            throw e;
          }
        }
      }

      // For a Networker Host create a Network DD entry for the host
      if ( currentApp.equals("NetWorker") )
      {
        // With a host page, the name comes from the wizard's page 0; otherwise it is the existing
        // host's "name" attribute.
        NMCConfigWizardAction.addNWDDR(getServiceProvider(), hasHostPage ? getHostName() :
          host.getAttrList().getSingleValueForAttr("name").getStringValue());
      }
    }

    /**
     * Builds the wizard metadata and fills instance with each page's starting values. Pages are
     * added in order: host page when host is null, selection page when app is null (otherwise only
     * the given app's default), one page per managed app named after the app, then custom pages
     * for apps that carry an "attributes" value. It also sets cardNames, managedApps and a
     * straight-through pageMap.
     */
    protected GtObject getWizardMeta(GtObject instance)
      throws Exception
    {
      GtObject wizardMeta = null;

      cardNames = new GtValueList();
      GtValueList cardTitles = new GtValueList();
      GtValueList cardComments = new GtValueList();

      GtAttrList metaAttrs = new GtAttrList();
      GtAttr components = new GtAttr("components");

      // Numbers custom pages so their meta names stay distinct: the first is appName_custom_0, the
      // next appName_custom_1.
      int custom_page = 0;

      if (host == null)
      {
        buildHostPage(cardNames, cardTitles, cardComments, metaAttrs, components, instance);
        hasHostPage = true;
      }

      if (app == null)
      {
        managedApps = node.getDefaultManagedAppNames();
        buildSelectAppPage(cardNames, cardTitles, cardComments, metaAttrs, components, managedApps, instance);
      }
      else
      {
        // For an existing app only its own default entry is used, so there is exactly one app
        // page.
        GtObject defaultMA = node.getDefaultManagedApp(app);
        managedApps = new GtObjectList();
        managedApps.addObject(defaultMA);		  
      }

      // One app page template is loaded once and copied for each app, because buildMeta changes
      // the components it is given.
      GtObject appMeta = Util.getGuiMetaObject(EnterpriseNavigationNode.class, "/oily/gconsole/meta", "enterprise_map_dlg");
      if (appMeta == null) throw new IllegalStateException(NavigationNode.errormsgNoMeta);

      Util.removeTableDisplayFromMeta(appMeta);

      for (int i=0; i < managedApps.size(); i++)
      {
        GtObject applicationPg = appMeta.makeCopy();
        GtObject appObject = managedApps.objectAt(i);

        String appName = null;			  
        if (appObject != null)
        {
          GtAttrList attrList = appObject.getAttrList();
          if (attrList != null)
          {
            appName = attrList.getSingleValueForAttr("name").getStringValue();
            
            // localize the vendor name returned from the server
            GtValue vendor = attrList.getSingleValueForAttr("vendor");
            if (vendor != null)
            {
              String vendorName = vendor.getStringValue();
              vendorName = (vendorName != null) ? I18N.getBrandLocalisedString(vendorName) : null;
              vendor.setStringValue(vendorName);
            }
          }

          Object[] arguments = { Rebrand.convert(appName) };
          cardNames.addValue(new GtValue(appName));
          cardTitles.addValue(new GtValue(GstMessageFormat.format(I18N.JI18N(102539,"Manage {0}"), arguments)));
          cardComments.addValue(new GtValue(I18N.JI18N(93023,"Configure Console to monitor activities on the host")));
          
          // rebrand the name and vendor attributes
          String attrs[] = {"name", "vendor"};
          // Runs after appName and the card name are taken, so the card keeps the internal name
          // while the page's name and vendor values show the rebranded ones.
          Rebrand.convertObject(appObject, attrs);
          
          // localize the appObject description
          String transAttrs[] = {"description"};
          
          I18N.translateObject(appObject, transAttrs);

          GtAttrList features = node.getFeatureNames(appObject);
          
          // localize the features display name
          String transFeatureAttrs[] = {"display_name"};

          I18N.translateAttrList(features, transFeatureAttrs);
          
          GtAttr fattr = new GtAttr("app_feature", GtValue.GT_ATTRLIST);
          if (features != null)
          {
            // For a new app every feature starts checked. For an existing app only features it
            // already has are added as true and the rest get no entry. For example, features a, b
            // and c with current a give {a: true}.
            GtObjectList currentFeatures = (app == null) ? null : node.getFeatures(app);
            GtAttrList fal = new GtAttrList();
            for (int j=0; j<features.size(); j++)
            {
              String featureName = features.elementAt(j).getName();
              if (currentFeatures != null)
              {
                for (int k=0; k<currentFeatures.size(); k++)
                {
                  String name = currentFeatures.objectAt(k).getAttrList().getSingleValueForAttr("name").getStringValue();
                  if (name.equals(featureName))
                  {
                    fal.addAttr(new GtAttr(featureName, new GtValue(true)));
                    break;
                  }
                }
              }
              else fal.addAttr(new GtAttr(featureName, new GtValue(true)));
            }
            fattr.addValue(new GtValue(fal));
          }
          appObject.getAttrList().addAttr(fattr);
          // Each app page's starting values are stored under the app's name, matching the card
          // name so the page finds its instance data.
          instance.addAttr(new GtAttr(appName, new GtValue(appObject.getAttrList())));

          buildMeta(appName, features,
              applicationPg.getAttrList().getAttr("attr_desc"),
              applicationPg.getAttrList().getAttr("display_desc"),
              metaAttrs, components);
        }
      }

      // Custom pages are appended after all managed application pages.
      for (int i=0; i < managedApps.size(); i++)
      {
        GtObject appObject = managedApps.objectAt(i);
        GtValue val = appObject.getAttrList().getSingleValueForAttr("attributes");
        if (val != null)
        {
          GtAttrList al = val.getAttrListValue();
          // Each custom-page app's "attributes" list names the GUI meta file ("ma meta") and its
          // path ("ma meta path") that describe the extra pages.
          String maMeta = al.getSingleValueForAttr("ma meta").getStringValue();
          String maPath = al.getSingleValueForAttr("ma meta path").getStringValue();

          al.getSingleValueForAttr("ma action").getStringValue();

          String appName = appObject.getAttrList().getSingleValueForAttr("name").getStringValue();

          appMeta = Util.getGuiMetaObject(EnterpriseNavigationNode.class, maPath, maMeta);
          buildMeta(appName + "_custom_" + custom_page++, null,
            appMeta.getAttrList().getAttr("attr_desc"),
            appMeta.getAttrList().getAttr("display_desc"),
            metaAttrs, components);

          al = appMeta.getAttrList().getAttr("display_desc").getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("attribute_display").getAttrListValue();
          // The custom meta lists its own card names, titles and comments, which are appended
          // after all app pages, so page indexes continue from the app pages.
          GtValueList customNames = al.getValueListForAttr("card_names");
          GtValueList customTitles = al.getValueListForAttr("card_titles");
          GtValueList customComments = al.getValueListForAttr("card_comments");

          for (int j=0; j < customNames.size(); j++)
          {
            cardNames.addValue(customNames.valueAt(j));
            cardTitles.addValue(customTitles.valueAt(j));
            cardComments.addValue(customComments.valueAt(j));

            GtPath gtpath = GtPath.newInstance();
            // An existing "enabled traps" attribute under app's attributes is replaced by a trap
            // table instance built from its values. Otherwise an empty table is built and any
            // community_string is copied.
            GtAttr attr = gtpath.selectFirstAttr(app, "attributes/enabled traps");
            if (attr != null)
            {
              al = app.getAttrList().getSingleValueForAttr("attributes").getAttrListValue();
              al.remove(attr);
              attr = DDomainManagedAppHandler.buildTrapTableInstance(
                (attr.getValueList() != null) ? attr.getValueList() : new GtValueList());

              al.add(attr);
            }
            else
            {
              al = new GtAttrList();
              attr = DDomainManagedAppHandler.buildTrapTableInstance(null);	//	default to empty
              al.addAttr(attr);

              // copy over the community string, if any
              attr = gtpath.selectFirstAttr(app, "attributes/community_string");
              if (attr != null) al.addAttr(attr);
            }

            // The trap port is added to the custom page's values and kept in trapdPort when the
            // reply has at least one object.
            GtObjectList res = getServiceProvider().sendMessage("snmp/getport", new GtObject(), "snmp/getport");
            if (res != null && res.size() > 0)
            {
              attr = res.objectAt(0).getAttrList().getAttr("trapd_port");
              al.addAttr(attr);
              trapdPort = attr.getValueList().valueAt(0).getIntValue();
            }

            instance.getAttrList().addAttr(new GtAttr(customNames.valueAt(j).getStringValue(), new GtValue(al)));
          }
        }
      }

      // Each page points to the next and the last ends the path; with four cards the map is [1, 2,
      // 3, -1]. At least one card must exist, since the last index is written. updateMap replaces
      // this map before the wizard is shown.
      pageMap = new int[cardNames.size()];
      for (int i=0; i < cardNames.size(); i++)
      {
        pageMap[i] = i + 1;
      }
      pageMap[cardNames.size() - 1] = -1;

      // create meta attrs

      wizardMeta = new GtObject();

      GtAttr attr = new GtAttr("attr_desc");
      attr.addValue(new GtValue(metaAttrs));
      wizardMeta.addAttr(attr);

      GtAttrList al = new GtAttrList();
      GtAttr cattr = new GtAttr("card_names");
      cattr.addValueList(cardNames);
      al.addAttr(cattr);
      // A tabbed panel, with tab names taken from the card titles, is used only for an existing
      // app that has custom pages; all other cases get a card panel.
      if (app==null || custom_page==0) // card panel unless an existing app has custom pages
      {
        al.addAttr(new GtAttr("panel_type", new GtValue("card")));
      }
      else {
        al.addAttr(new GtAttr("panel_type", new GtValue("tabbed")));		  
        cattr = new GtAttr("tab_names");
        cattr.addValueList(cardTitles);
        al.addAttr(cattr);
      }
      cattr = new GtAttr("card_titles");
      cattr.addValueList(cardTitles);
      al.addAttr(cattr);
      cattr = new GtAttr("card_comments");
      cattr.addValueList(cardComments);
      al.addAttr(cattr);
      al.addAttr(components);

      attr = new GtAttr("attribute_display", new GtValue(al));

      al = new GtAttrList();
      al.addAttr(attr);
      attr = new GtAttr("display_desc", new GtValue(al));
      wizardMeta.addAttr(attr);

      return wizardMeta;
    }


    /**
     * Each row of the table is an attribute list with a boolean "enable trap" and a "trap name";
     * the names of enabled rows are copied in row order. For example, rows (A, true) and (B,
     * false) give ["A"].
     */
    public GtAttr getTrapTableContents(GtAttr table)
    {
      GtAttr attr = new GtAttr("enabled traps", GtValue.GT_STRING);

      for (int i=0; i<table.getValueList().size(); i++)
      {
        GtAttrList al = table.getValueList().valueAt(i).getAttrListValue();
        if (al.getSingleValueForAttr("enable trap").getBooleanValue())
          attr.addValue((al.getSingleValueForAttr("trap name")).makeCopy());
      }
      return attr;
    }

    public String getManagedAppName(GtObject obj)
    {
      return obj.getAttrList().getSingleValueForAttr("name").getStringValue();
    }

    /**
     * Rebuilds pageMap so the selection page leads to the chosen app's page, which ends the path
     * or leads to the first custom page, and every other app page is skipped. If no app matches,
     * index 0 is used. Example with a host page, apps A, B, C and no custom page, picking B gives
     * [1, 3, -2, -1, -2].
     */
    public void updateMap(String mapPicked, boolean firstDraw)
    {
      if (wizard == null) return;

      int selectionIndex = hasHostPage ? 2 : 1;
      pageMap = new int[cardNames.size()];

      for (int i=0; i < cardNames.size(); i++)
      {
        pageMap[i] = i+1;
      }

      // initialize to not visible
      pageMap[cardNames.size()-1] = -2;

      int appIndex = 0;
      for (int i=0; i < managedApps.size(); i++)
      {
        if ( getManagedAppName(managedApps.objectAt(i)).equals(mapPicked) )
        {
          appIndex = i;
          break;
        }
      }

      // The selection page sits at index 1 with a host page and at 0 without, and points to the
      // chosen app's page.
      pageMap[hasHostPage ? 1 : 0] = appIndex + selectionIndex;

      boolean extraPages = false;
      for (int i=0; i < managedApps.size(); i++)
      {
        if (i == appIndex)
        {
          GtValue val = managedApps.objectAt(i).getAttrList().getSingleValueForAttr("attributes");
          if (val != null)
          {
            // An app with "attributes" continues to the first custom page, at index
            // managedApps.size() + selectionIndex, which then ends the path.
            pageMap[i + selectionIndex] = managedApps.size() + selectionIndex;
            extraPages = true;
          }
          else pageMap[i + selectionIndex] = -1;
        }
        else pageMap[i + selectionIndex] = -2;
      }
      if (extraPages) pageMap[managedApps.size() + selectionIndex] = -1;

      int newPage = 0;	//	initial page
      // On the first draw the wizard starts at page 0. After a radio change with a host page it
      // stays on the selection page, index 1.
      if (!firstDraw && hasHostPage) newPage = 1;	//	first page is selection page
      wizard.setNewPageMap(pageMap, newPage);
    }

    // Pages

    public void buildHostPage(GtValueList cardNames, GtValueList cardTitles,
                              GtValueList cardComments, GtAttrList metaAttrs,
                              GtAttr components, GtObject instance)
      throws Exception
    {
      // Adds page "hostPage" from the enterprise_host_dlg template, registers its metadata and
      // seeds its instance with object_type "hostPage"; a missing template throws
      // IllegalStateException.
      GtObject hostMeta = Util.getGuiMetaObject(EnterpriseNavigationNode.class, "/oily/gconsole/meta",
        "enterprise_host_dlg");

      if (hostMeta == null)  throw new IllegalStateException(NavigationNode.errormsgNoMeta);

      Util.removeTableDisplayFromMeta(hostMeta);

      cardTitles.addValue(new GtValue(I18N.JI18N(16960,"Create Host")));
      cardComments.addValue(new GtValue(I18N.JI18N(16961,"Create a new host and add it to the Enterprise Hierarchy")));
      cardNames.addValue(new GtValue("hostPage"));

      buildMeta("hostPage", null,
                hostMeta.getAttrList().getAttr("attr_desc"),
                hostMeta.getAttrList().getAttr("display_desc"),
                metaAttrs, components);

      GtAttrList al = new GtAttrList();
      al.addAttr(new GtAttr("object_type", new GtValue("hostPage")));

      instance.addAttr(new GtAttr("hostPage", new GtValue(al)));
    }

    public void buildSelectAppPage(GtValueList cardNames, GtValueList cardTitles,
                                   GtValueList cardComments, GtAttrList metaAttrs,
                                   GtAttr components, GtObjectList managedApps,
                                   GtObject instance)
      throws Exception
    {
      // Rewrites the loaded select-app template so its "app_radio_pane" lists the given apps. The
      // first component's Comment attribute list is the model that each app copies to carry its
      // localized description.
      GtObject selectMeta = Util.getGuiMetaObject(EnterpriseFolderNavigationNode.class, "/oily/gconsole/meta",
        "enterprise_select_app_dlg");

      if (selectMeta == null)  throw new IllegalStateException(NavigationNode.errormsgNoMeta);

      cardTitles.addValue(new GtValue(I18N.JI18N(93024,"Select Host Type")));
      cardComments.addValue(new GtValue(I18N.JI18N(93025,"Select type of the new host")));

      String selectApp = "selectApp";
      cardNames.addValue(new GtValue(selectApp));

      GtAttrList alRadioPane = selectMeta.getAttrList().findAttr("app_radio_pane").
        getValueList().valueAt(0).getAttrListValue();
      
      GtValueList vlApps = alRadioPane.getAttr("radio_names").getValueList();
      GtValueList vlSelect = alRadioPane.getAttr("select").getValueList();
      GtValueList vlComponents = alRadioPane.getAttr("components").getValueList();
      GtAttrList alComment = vlComponents.valueAt(0).getAttrListValue().getValueListForAttr("Comment").
        valueAt(0).getAttrListValue();

      // The template's sample radio names, selection and components are cleared before they are
      // refilled from managedApps.
      vlApps.clear();
      vlSelect.clear();
      vlComponents.clear();

      for (int i=0; i<managedApps.size(); i++)
      {
        GtAttrList alApp = managedApps.objectAt(i).getAttrList();
        String appName = alApp.getSingleValueForAttr("name").getStringValue();
        
        // localize the description attribute
        String appDesc = I18N.getLocalizedStringByEn(alApp.getSingleValueForAttr("description").getStringValue());
        GtAttrList comment = alComment.makeCopy();
        comment.addAttr(new GtAttr("text", new GtValue(appDesc)));

        GtAttr attr = new GtAttr(appName, new GtValue(comment));
        GtAttrList al = new GtAttrList();
        al.addAttr(attr);

        // The default app is put first, under its rebranded label, and is the only preselected
        // entry. The trap-table app is listed only when no host exists yet, and every other app is
        // appended under its internal name.
        if ( appName.equals("NetWorker") )
        {
          GtValue val = new GtValue(Rebrand.convert(appName));
          vlApps.insertElementAt(val, 0);	// NetWorker appears first
          vlSelect.addValue(val);
          vlComponents.insertElementAt(new GtValue(al), 0);
        }
        else if ( !appName.equals("DataDomain") || host == null ) // Data Domain is offered only when creating a new host
        {
          vlApps.addValue(new GtValue(appName));
          vlComponents.addValue(new GtValue(al));
        }
      }

      buildMeta(selectApp, null, null,
                selectMeta.getAttrList().getAttr("display_desc"),
                metaAttrs, components);

      GtAttrList al = new GtAttrList();
      al.addAttr(new GtAttr("object_type", new GtValue(selectApp)));
      // The page's starting value selects currentApp under its rebranded label, matching the radio
      // entry inserted above.
      al.addAttr(new GtAttr("name", new GtValue(Rebrand.convert(currentApp))));

      instance.addAttr(new GtAttr(selectApp, new GtValue(al)));
    }

    // Assumes the features are prepended using the cardName
    public void buildMeta(String metaname, GtAttrList features, GtAttr attrDesc,
                          GtAttr displayDesc, GtAttrList metaAttrs,
                          GtAttr components)
    {
      GtAttrList al = new GtAttrList();
      GtAttr attr = new GtAttr(metaname);
      al.addAttr(new GtAttr("type", new GtValue("list")));
      if (attrDesc != null) al.addAttr(attrDesc);

      attr.addValue(new GtValue(al));
      metaAttrs.addAttr(attr);

      // patch features list so they are prepended by the current page (called cardName)

      GtAttr componentDesc = displayDesc.getValueList().valueAt(0).getAttrListValue().
        getSingleValueForAttr("attribute_display").getAttrListValue().getAttr("components");

      al = componentDesc.getValueList().valueAt(0).getAttrListValue();
      if (al.elementAt(0).getName().equals("hostimage")) al.remove(0);
      patchComponentList(metaname, componentDesc.getValueList());

      if (features != null)
      {
        GtAttrList fal;
        for (int i=0; i<features.size(); i++)
        {
          GtAttr fattr = features.elementAt(i);
          fal = null;
          // A feature without a display name gets a new attribute list attached at 1315; one with
          // a display name has its existing list extended in place.
          if (fattr.getValueList() == null)
          {
            fal = new GtAttrList();
          }
          else fal = fattr.getValueList().valueAt(0).getAttrListValue();

          fattr.setName(metaname + "." + "app_feature" + "." + fattr.getName());
          fal.addAttr(new GtAttr("type", new GtValue("boolean")));
          fal.addAttr(new GtAttr("control", new GtValue("CheckBox")));
          fal.addAttr(new GtAttr("label_type", new GtValue("label_skip_extend")));
          if (fattr.getValueList() == null)
          {
            fattr.addValue(new GtValue(fal));
          }
        }

        attr = new GtAttr("components", new GtValue(features));

        GtAttrList fpal = new GtAttrList();
        fpal.addAttr(attr);
        fpal.addAttr(new GtAttr("xPos", new GtValue(1)));
        fpal.addAttr(new GtAttr("yPos", new GtValue(99)));
        fpal.addAttr(new GtAttr("fill", new GtValue("horizontal")));
        fpal.addAttr(new GtAttr("label_type", new GtValue("group_box_extend")));
        fpal.addAttr(new GtAttr("display_name", new GtValue(I18N.JI18N(43343,"Features"))));

        attr = new GtAttr(metaname + "." + "app_feature", new GtValue(fpal));
        componentDesc.getValueList().valueAt(0).getAttrListValue().addAttr(attr);

        // add filler

        fpal = new GtAttrList();
        fpal.addAttr(new GtAttr("xPos", new GtValue(1)));
        fpal.addAttr(new GtAttr("yPos", new GtValue(100)));
        fpal.addAttr(new GtAttr("weighty", new GtValue((float)1.0)));
        fpal.addAttr(new GtAttr("anchor", new GtValue("northwest")));
        fpal.addAttr(new GtAttr("fill", new GtValue("both")));
        fpal.addAttr(new GtAttr("ornament", new GtValue("Filler")));

        attr = new GtAttr("size", GtValue.GT_INT);
        attr.addValue(new GtValue(10));
        attr.addValue(new GtValue(10));
        fpal.addAttr(attr);

        attr = new GtAttr("features filler", new GtValue(fpal));
        componentDesc.getValueList().valueAt(0).getAttrListValue().addAttr(attr);
      }

      al = new GtAttrList();
      al.addAttr(componentDesc);

      attr = new GtAttr(metaname, new GtValue(al));

      al = new GtAttrList();
      al.addAttr(attr);

      components.addValue(new GtValue(al));
    }

    /**
     * Recursively walks a component tree: attributes with a "control" are renamed metaname.name
     * (for example "name" on "hostPage" becomes "hostPage.name"), ornaments are left alone, and
     * any other attribute's nested "components" are walked.
     */
    public void patchComponentList(String metaname, GtValueList components)
    {
      for (int i=0; i<components.size(); i++)
      {
        GtAttrList al = components.valueAt(i).getAttrListValue();

        for (int j=al.size()-1; j>=0; j--)
        {
          GtAttr attr = al.elementAt(j);
          GtAttrList specifiers = attr.getValueList().valueAt(0).getAttrListValue();
          if (specifiers.getAttr("control") != null)
          {
            attr.setName(metaname + "." + attr.getName());
          }
          else if (specifiers.getAttr("ornament") != null)
          {
            continue;
          }
          else
          {
             GtValueList vl = specifiers.getValueListForAttr("components");
             if (vl != null) patchComponentList(metaname, vl);
          }
        }
      }
    }
  }

  /****************************************************************************
  **
  **   BasicAction implementation that launches the managed application
  **   of the selected host.
  **
  ****************************************************************************/

  public static class SpawnManagedAppAction extends BasicAction
  {
    /**
     * Placeholder for the server name in managed application URLs.
     */
    static final String DOLLAR_SERVER = "$server";
    
    /**
     * Path segment of the admin URL; for pre-harmony servers performAction replaces it with
     * PRE_HARMONY_NWADMIN.
     */
    static final String HARMONY_NWADMIN = "nwadmin";
    static final String PRE_HARMONY_NWADMIN = "nwadmin_old";
    
    public SpawnManagedAppAction()
    {
      // Appears in the Task menu and popup menu and is bound to Ctrl+Alt+L.
      super(I18N.JI18N(17015,"Launch Application"), 
        null,
        new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 10, 10),
        null,
        new MenuLocation(0, 0));
    }

    public boolean hasEllipsis()
    {
      return (true);
    }

    public KeyStroke getAccelerator()
    {
      return (KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_DOWN_MASK|InputEvent.ALT_DOWN_MASK));
    }

    protected String getNewUrl(String url, String server)
    {
      StringBuffer newUrl = new StringBuffer(60);
      int serverIndex = url.indexOf(DOLLAR_SERVER);
      if (serverIndex < 0)
      {
        newUrl.append(url);
      }
      else
      {
        newUrl.append(url.substring(0, serverIndex));
        newUrl.append(server);
        newUrl.append(url.substring(serverIndex + DOLLAR_SERVER.length(),
          url.length()));
      }
      return (newUrl.toString());
    }

    /**
     * Launches the app for a single alert row; more than one row throws
     * UnsupportedSelectionException. Rows whose server_type is "Console" are ignored. The managed
     * app is looked up under /etc/hosts/<server> by its reverted type name, and fetch or launch
     * errors are only printed.
     */
    protected void alertTableSelected(NavigationNode theNode, GtAttr attr)
      throws BasicAction.UnsupportedSelectionException
    {
      GtValueList selection = attr.getValueList();

      if (selection.size() > 1) throw new BasicAction.UnsupportedSelectionException();
      
      GtAttrList attributes =
        selection.valueAt(0).getAttrListValue();
      if (attributes != null)
      {
        GtObjectList mapps;
        String type =
          attributes.getSingleValueForAttr("server_type").getStringValue();
        if (type.equals("Console")) return;
        String server =
          attributes.getSingleValueForAttr("server_name").getStringValue();
        //
        // map the server_type back to EN for comparison
        //
        String server_type = Rebrand.revert(
          attributes.getSingleValueForAttr("server_type").getStringValue());
        //
        // Check list of unavailable servers to see if the
        // server is True Unavailable.  If so, ask for
        // permission to try the admin tool with it anyways.
        //
        Vector errServers = 
          (Vector)theNode.getServiceProvider().getProperty("unavailable servers");
        Object[] arguments = {server_type, server};
        // Entries of the "unavailable servers" property are the type and server name joined with
        // no separator, so type "X" on host "h1" is matched as "Xh1". Only a Yes answer continues
        // past an entry that matches.
        if (errServers != null && 
            errServers.size () > 0 &&
            errServers.contains (server_type + server))
        {
          if (GwtDialog.questionDialog(theNode.getServiceProvider(),
             GstMessageFormat.format(I18N.JI18N(16938,"{0} server {1} is not available. Would you like to attempt to connect to it anyway?"),arguments)).
              equals(GwtDialog.YES_BUTTON) == false) 
          {
            return;
          }
        }
        GtObject query_obj = new GtObject();
        StringBuffer parent_str = new StringBuffer(80);
        parent_str.append("/etc/hosts/");
        parent_str.append(server);
        GtAttr parent = new GtAttr("parent",
          GtValue.createGtValueRef(parent_str.toString()));
        //
        // Now server_type contains the english name of the server
        // corresponding to the MA guids contained in the alert
        // table's useraction field
        //
        GtAttr obj_name = new GtAttr("name",
          new GtValue(server_type));
        query_obj.addMetaAttr(parent);
        query_obj.addAttr(obj_name);
        try
        {
          mapps =
            theNode.getServiceProvider().sendMessage("psm/fetch",
            query_obj, "managed_app");
          
          String window_icon = "i_tree_nwlogo_16";
          String window_title="";          
          // The window title depends on whether the reverted type is the default app's type; the
          // icon is the same in both cases.
          if (server_type.equals("NetWorker"))
          {
            window_title = "NetWorker " + I18N.JI18N(3136,"Administration") + " " +
                           theNode.getServiceProvider().getCurrentServerVersion() + " - " + server;
          }
          else
          {
            window_title = "NetWorker Management Console " + theNode.getServiceProvider().getCurrentServerVersion() + " - " + server + " - " + server_type;
          }     
          //
          // Need to replace $server with the correct data
          //
          String url = null;
          if (type.equals("DataDomain"))
          {
            url = "https://" + server;
          }
          else
          {
            // The first fetched managed app's url is used, with "$server" replaced by the row's
            // server name.
            url = mapps.objectAt(0).getAttrList().
              getSingleValueForAttr("url").getStringValue();                  
            url = getNewUrl(url, server);
          }
          theNode.getServiceProvider().spawnApplicationWindow(window_title, window_icon, url);
        }
        catch (Exception e)
        {
          Debug.println(e);
        }
      }
    }

    /**
     * Returns whether or not the host is pre-harmony
     * 
     * @param serverName
     * @return true if pre-harmony
     */
    protected boolean isPreHarmonyServer( String serverName )
    {
      // Asks the server-version message for the named server and reports true only when a
      // "version" value exists and is below HARMONY_SERVER_VERSION. No reply, no version or any
      // exception gives false, so unknown servers keep the current URL.
      boolean isPreHarmony = false;

      try
      {
        // get the NetWorker version of the server
        GtObject query = new GtObject();
        query.addAttr(new GtAttr("server_name", new GtValue(serverName)));

        GtObjectList res =
          getServiceProvider().
            sendMessage("networker/get_nw_server_version", query, "networker/get_nw_server_version");
        if ( res != null && !res.isEmpty() )
        {
          GtValue versionValue = res.get( 0 ).getAttrList().getSingleValueForAttr("version");
          if ( versionValue != null && versionValue.getIntValue() < HARMONY_SERVER_VERSION )
          {
            isPreHarmony = true;
          }
        }
      }
      catch ( Exception e )
      {
        Debug.println( e );
        // just dump the exception
        // and return false
      }

      return isPreHarmony;
    }

    public void performAction(ActionEvent event)
      throws BasicAction.UnsupportedSelectionException
    {

      NavigationNode theNode = getSelection();
      if (theNode == null) return;
      // When the window's bottom panel has an alert selection, the launch follows that row instead
      // of the selected tree node.
      GtAttr attr = (theNode.getRootNode().getBottomPanel() == null) ? null :
        theNode.getRootNode().getBottomPanel().getSelection("alert_table");
      if (attr != null) 
      {
        alertTableSelected(theNode, attr);
        return;
      }
      String url = null;

      try
      {
        // For a tree node, the app list comes from the node's name, while the server name and type
        // come from the node's own "name" and "managed_app" attributes.
        GtObjectList mapps = NMCConfigWizardAction.getManagedAppsForHost(getServiceProvider(), theNode.getNodeName());
        String server =
          theNode.getNodeData().getAttrList().getSingleValueForAttr("name").getStringValue();
        String server_type = theNode.getNodeData().getAttrList().
              getSingleValueForAttr("managed_app").getStringValue();
        String window_icon = "i_tree_nwlogo_16";
        String window_title = "";
        if (server_type.equals("NetWorker"))
        {
            window_title = "NetWorker " + I18N.JI18N(3136,"Administration") + " " +
                           theNode.getServiceProvider().getCurrentServerVersion() + " - " + server; 
        }
        else
        {
            window_title = "NetWorker Management Console " + theNode.getServiceProvider().getCurrentServerVersion() + " - " + server + " - " + server_type;
        }
        
        if (server_type.equals("DataDomain"))
        {
          url = "https://" + server;
        }
        else
        {
          // If no managed apps are found, url stays null and nothing is launched, with no message.
          if (mapps != null)
          {
            url = mapps.objectAt(0).getAttrList().
              getSingleValueForAttr("url").getStringValue();
            //
            // for a pre-harmony server, the nwadmin URL "http://$server/nwadmin/index.jsp"
            // is changed to "http://$server/nwadmin_old/index.jsp"
            //
            if ( isPreHarmonyServer ( getSelection().getNodeName() )  // if it is a pre-harmony server request
                 && 
                 url.contains( HARMONY_NWADMIN ) // and it is the nwadmin url
               )
            {
              // String.replace changes every occurrence of the segment, not only the first.
              url = url.replace( HARMONY_NWADMIN, PRE_HARMONY_NWADMIN );
            }
          }
          if (url != null)
          {
            StringBuffer newUrl = new StringBuffer(60);
            // Same first-occurrence "$server" substitution as getNewUrl, done inline.
            int serverIndex = url.indexOf(DOLLAR_SERVER);
            if (serverIndex < 0)
            {
              newUrl.append(url);
            }
            else
            {
              newUrl.append(url.substring(0, serverIndex));
              newUrl.append(server);
              newUrl.append(url.substring(serverIndex + DOLLAR_SERVER.length(),
                  url.length()));
            }
            url = newUrl.toString();
          }
        }
        if (url != null)
        {
          theNode.getServiceProvider().spawnApplicationWindow(window_title, window_icon, url);
        }
      }
      catch (Exception e)
      {
        Debug.println(e);
      }
    }
  }
  
  /**
   * Adds a note to one alert row. performAction opens the dialog and stores the node, dialog and
   * the row's id in fields that the OK handler in gtActionPerformed reads, so it must run first.
   */
  public static class AnnotationAction extends BasicAction implements GtActionListener
  {
    private GwtDialog dialog;
    private GtAttr attrID;
    private NavigationNode node;
    
    public AnnotationAction()
    {
      super (GemsBaseConstants.GTV_MENU_EVENT_ANNOTATION,
             null,
             new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 20, 10),
             null,
             new MenuLocation(4, 0));
    }
    
    public boolean hasEllipsis()
    {
      return true;
    }
    
    /**
     * The dialog's "annotations" field shows the existing notes, or no value when there are none,
     * and "annotation" starts empty for the new note.
     */
    protected GtObject getDialogInstance(String annotations)
    {
      GtObject instance = new GtObject();
      GtAttr attr = new GtAttr("annotations", GtValue.GT_STRING);

      if (annotations != null) attr.addValue(new GtValue(annotations));
      instance.addAttr(attr);
      instance.addAttr(new GtAttr("annotation", GtValue.GT_STRING));

      return instance;
    }
    
    /**
     * Reads the alert selection of the bottom panel, which must exist. More than one row throws
     * UnsupportedSelectionException. The row's "id" attribute is kept for the OK handler, and a
     * failure to build the dialog is reported and the dialog is not shown.
     */
    public void performAction(ActionEvent e)
      throws BasicAction.UnsupportedSelectionException
    {
      node = getSelection();
      if (getSelection() == null) return;
      
      //  connect to details panel
      GtValueList selection = node.getRootNode().getBottomPanel().getSelection("alert_table").getValueList();
      //
      //.Check multiple selection
      //
      if (selection.size() > 1) throw new BasicAction.UnsupportedSelectionException();
      
      GtAttrList attributes;
      attributes = selection.valueAt(0).getAttrListValue();

      attrID = attributes.getAttr("id");

      GtAttr attrAnnotation = attributes.getAttr("annotations");

      String annotations = buildAnnotationList(attrAnnotation);
      
      try
      {
        GtObject dialogMeta = Util.getGuiMetaObject(AnnotationAction.class, "/oily/gconsole/meta", "event_annotations_dlg");
        dialog = new GwtDialog(node.getServiceProvider(), null, false,
          null, GwtDialog.okrstcanButtons,
          null, GwtDialog.okrstcanModifiedButtons, GwtDialog.OK_BUTTON, this, dialogMeta, getDialogInstance(annotations));
      } catch (Exception exception)
      {
        GwtDialog.exceptionDialog(node.getServiceProvider(), exception);
        return;
      }
      
      dialog.show();
      
    }

    /**
     * Joins the notes newest first, separated by a blank line, and trims the last separator;
     * values [a, b] give "b\n\na". A null attribute gives null.
     */
    private String buildAnnotationList(GtAttr attrAnnotation)
    {
      if (attrAnnotation == null) return null;

      StringBuffer buffer = new StringBuffer();
      GtValueList values = attrAnnotation.getValueList();
      int size = values.size();

      //
      // Make newer notes appear on top.
      //
      for (int i=size-1; i>=0; i--)
      {
        String annotation = values.valueAt(i).getStringValue();
        buffer.append(annotation);
        buffer.append("\n\n");
      }
      buffer.setLength(buffer.length()-2);
      return buffer.toString();
    }
    
    /**
     * Cancel closes the dialog. On OK, a note longer than ANNOT_MAX_LENGTH is reported and not
     * sent, while any other note is sent to "polling/add_annotation" with the row id as meta
     * attribute. The dialog closes in both cases. An exception instead keeps the dialog open by
     * cancelling the event.
     */
    public void gtActionPerformed(GtActionEvent e)
    {
            
      if (e.getCommand().equals(GwtDialog.CANCEL_BUTTON))
      {
        dialog.dispose();
      }
      else if (e.getCommand().equals(GwtDialog.OK_BUTTON))
      {
        try
        {
          GtObject annotation = dialog.getPanel().getObject(null, true);
          
          if(annotation!=null)
          {
            GtAttrList annotationAttrList = annotation.getAttrList();

            GtValue annotationV = annotationAttrList.getSingleValueForAttr("annotation");
            if(annotationV!=null && annotationV.getStringValue().length()>ANNOT_MAX_LENGTH)
            {
              GwtDialog.exceptionDialog(getServiceProvider(), new Exception(ERR_ANNOT_LENGTH));
            }
            else
            {
              annotation.addMetaAttr(attrID);

              node.getServiceProvider().sendMessage("polling/add_annotation", annotation);
            }
          }
          dialog.dispose();
        }
        catch (Exception exception)
        {
          e.cancelEvent();
          GwtDialog.exceptionDialog(getSelection().getServiceProvider(), exception);
        }
      }
    }
  }
  
  /**
   * Asks for confirmation and then sends "polling/dismiss" once per selected alert row, with that
   * row's "id" as meta attribute. The loop sits inside one try, so the first failure stops the
   * remaining rows and is shown in a dialog.
   */
  public static class DismissAction extends BasicAction 
  {
    private NavigationNode node;
    
    public DismissAction()
    {
      super (GemsBaseConstants.GTV_MENU_EVENT_DISMISS, null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 30, 10),
        null, new MenuLocation(5, 0));
    }
    
    public void performAction(ActionEvent event)
    {
      node = getSelection();
      if (getSelection() == null) return;
      //  connect to details panel
      GtValueList selection = node.getRootNode().getBottomPanel().getSelection(ALERTS_TABLE).getValueList();

      if (GwtDialog.questionDialog(node.getServiceProvider(), I18N.JI18N(38132,
        "Warning: Clicking Yes removes selected events from the\nEvents window of all Console users.\n\nAre you sure you want to dismiss the events?"))
        .equals(GwtDialog.YES_BUTTON))
      {
        try
        {
          for (int i=0; i < selection.size(); i++)
          {
            GtAttrList attributes = selection.valueAt(i).getAttrListValue();
            GtAttr attrID = attributes.getAttr("id");
            GtObject obj = new GtObject();
            obj.addMetaAttr(attrID);
            node.getServiceProvider().sendMessage("polling/dismiss", obj);
          }
        } catch (Exception e)
        {
          GwtDialog.exceptionDialog(node.getServiceProvider(), e);
        }
      }
    }
  }
}
