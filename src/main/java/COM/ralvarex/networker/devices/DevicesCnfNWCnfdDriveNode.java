/*
 * Leaf navigation node for one configured drive, holding the device names from its node data's
 * "devices" attribute. Its details view queries configured NSR device resources and unconfigured
 * devices matching those names and merges them into one numbered table. The inherited action lists
 * drop the New action, and the details list also drops Delete and Copy and gains EnableAction.
 * Selecting an NSR device row enables the properties and enable actions. The nested
 * DeviceOperation opens the server's device list and reselects the same device there by name.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.comtsk.rap.RapResourceCopyAction;
import COM.ralvarex.comtsk.rap.RapResourceDeleteAction;
import COM.ralvarex.comtsk.rap.RapResourceNewAction;
import COM.ralvarex.comtsk.rap.RapResourcePropertiesAction;
import COM.ralvarex.gst.GtArrayList;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.awt.event.ActionEvent;
import java.util.List;

public class DevicesCnfNWCnfdDriveNode extends DevicesNWNavigationNode implements DevicesNWUtil.EnableAction.DeviceOperations {
  
  /**
   * Device names used as the name filter for the details queries.
   */
  private GtValueList deviceNames = null;

  public DevicesCnfNWCnfdDriveNode () {
    super();
  }
  
  public DevicesCnfNWCnfdDriveNode (String nodeName, GtObject nodeData, RootNavigationNode rootNode, ServiceProvider provider,
      String serverName, String iconName, GtValueList deviceNames) {
    super(serverName, "NSR device", nodeName, iconName, rootNode, provider);
    // The list comes from nodeData's "devices" attribute, not from the deviceNames argument.
    this.deviceNames = nodeData.getAttrList().getValueListForAttr("devices") ;
  }

  public boolean allowsChildren () {
    return false;
  }

  public GtValueList getDeviceNames() {
    return this.deviceNames;
  }

  /**
   * The refreshed node can be either a configured or an unconfigured drive node, because a drive
   * can change state; any other node type throws ClassCastException at the cast.
   */
  public void resetNodeInformation (NavigationNode newNode) {
    super.resetNodeInformation(newNode);
    if (newNode instanceof DevicesCnfNWCnfdDriveNode) { // can refresh after changing configured to unconfigured
      deviceNames = ((DevicesCnfNWCnfdDriveNode) newNode).getDeviceNames();
    } else {
      deviceNames = ((DevicesCnfNWUncnfdDriveNode) newNode).getDeviceNames();
    }
  }
  
  /**
   * Configured device resources are listed first, then unconfigured ones. The rows are numbered by
   * generateResnum and converted into the table_display object. If there are no rows, or the query
   * fails, null is stored as node data and returned.
   */
  public GtObject getDetailsInstanceObject() {
    GtObject instanceData = null;
    try {
      GtAttr devices = new GtAttr("name");
      GtValueList deviceNames = getDeviceNames();
      devices.addValueList(deviceNames);
      GtObjectList res = new GtObjectList();
      GtAttrList al = new GtAttrList();
      al.addAttr(devices);
      GtObjectList resConfd = performRapQuery("NSR device", al, "networker/query_resources", showList);
      if (null != resConfd && resConfd.size() > 0) {
        res.addAll(resConfd);
      }
      GtObjectList resUnconfd = DevicesCnfNWStorageNode.getUncnfdDevices(devices, showList, getServiceProvider(), getServer());
      if (null != resUnconfd && resUnconfd.size() > 0) {
        res.addAll(resUnconfd);
      }
      if (null != res && res.size() > 0) {
        generateResnum(res);
        instanceData = Util.convertGtObjectListToGtObject(res, "table_display");
      }
    }
    catch (Exception e) {
      Exception e1 = processException(e);      
      GwtDialog.exceptionDialog(getServiceProvider(), e1);
    }
    setNodeData(instanceData);
    return instanceData;
  }
  
  public String getDriveName () { return getText(); }

  public String getDetailsTitle () {
    Object[] arguments = {getNodeName()};
    String title = GstMessageFormat.format(I18N.JI18N(17318, "Drive: {0}"), arguments);
    return title;
  }
  
  public boolean isFolder() {
    return false;
  }
  
  /**
   * Returns the "enabled" value of each selected table row, in selection order, or null when
   * nothing is selected.
   */
  public String[] getEnabled() {
    String[] strEnabled = null;
    GtAttr attr = getPanel().getSelection("table_display");
    
    if (null != attr) {
      strEnabled = new String[attr.getValueList().size()];
      for (int i=0; i< attr.getValueList().size(); i++) {
        GtAttrList attributes = attr.getValueList().valueAt(i).getAttrListValue();
        strEnabled[i] = attributes.getSingleValueForAttr("enabled").getStringValue();
      }
    }
    return strEnabled;
  }
  
  public Class[] getNodeActionClasses () {
    Class[] cltmp = super.getNodeActionClasses();
    // The array is sized on the assumption that the parent list holds RapResourceNewAction exactly
    // once.
    Class[] classes = new Class[cltmp.length - 1];
    int j = 0;
    for (int i=0; i < cltmp.length; i++)
      if (!cltmp[i].equals(RapResourceNewAction.class))
        classes[j++] = cltmp[i];
    return classes;
  }
  
  public Class[] getDetailsActionClasses () {
    Class[] cltmp = super.getDetailsActionClasses();
    // Three classes are removed and one is added, so the size of length minus 2 assumes each
    // removed class appears once. For example, 6 parent classes give 3 kept plus EnableAction,
    // which is 4.
    Class[] classes = new Class[cltmp.length - 2];
    int j = 0;
    for (int i=0; i < cltmp.length; i++)
      if (!cltmp[i].equals(RapResourceNewAction.class) && !cltmp[i].equals(RapResourceDeleteAction.class) && !cltmp[i].equals(RapResourceCopyAction.class))
        classes[j++] = cltmp[i];
    classes[j++] = DevicesNWUtil.EnableAction.class;
    return classes;
  }
  
  public BasicAction[] detailsActionsToEnable () {
    BasicAction[] actions = new BasicAction[2];
    // Enables the server-level scan and configure actions for this node's details view.
    actions[0] = getRootNode().getDetailsActionForNode(this.getClass(), DevicesCnfNWServerActions.ScanServerAction.class);
    actions[1] = getRootNode().getDetailsActionForNode(this.getClass(), DevicesCnfNWServerActions.ConfigureServerAction.class);
    return actions;
  }
  
  public void handleSelection(GtValueList selection) {
    super.handleSelection(selection);
    if (selection == null || selection.size() == 0)
      return;
    else {
      // Properties and enable actions are enabled only when the first selected row's type is "NSR
      // device".
      if (!selection.getFirstValue().getAttrListValue().getSingleValueForAttr("type").getStringValue().equals("NSR device"))
        return;
      BasicAction[] actions = new BasicAction[2];
      actions[0] = getRootNode().getDetailsActionForNode(this.getClass(), RapResourcePropertiesAction.class);
      actions[1] = getRootNode().getDetailsActionForNode(this.getClass(), DevicesNWUtil.EnableAction.class);
      enableDisableActionList(true, actions);
    }
  }

  public static class DeviceOperation extends DevicesNWUtil.ChangeSelection {
   
    public DeviceOperation () {
      super(NetWorkerConstants.GTV_TASK_DEVICES, I18N.JI18N(3157, "Device Operations"), null, null, null,
          new MenuLocation(30L, 20L));
    }
    
    public List<String> buildPath (NetWorkerResourceNode node) {
      GtArrayList<String> path = new GtArrayList<String>();
      // The path is the server, then the device list node under it.
      path.addElement(node.getServer());
      path.addElement(NetWorkerConstants.GTV_NSRTYPE_DEVICE_PL);
      return path;
    }
    
    public void performAction (ActionEvent event) throws BasicAction.UnsupportedSelectionException {
      DevicesNWNavigationNode node = (DevicesNWNavigationNode) getSelection();
      String deviceName = null;
      GtAttr selection = node.getPanel().getSelection("table_display");
      if (null != selection) {
        if (null != selection.getValueList()) {
          // Only a single-row selection is supported; with no selection, nothing happens.
          if (selection.getValueList().size() > 1) 
            throw new BasicAction.UnsupportedSelectionException();
          // when this selection changes and super.performAction is invoked, the node will be changed also.
          // set the next selection therefore here.
          deviceName = selection.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("name").getStringValue();
          super.performAction(event);
          node = (DevicesNWNavigationNode) getSelection();
          GtAttr attr = new GtAttr("name", new GtValue(deviceName));
          node.getPanel().setSelection("table_display", attr);
        }
      }
    }
  }

}
