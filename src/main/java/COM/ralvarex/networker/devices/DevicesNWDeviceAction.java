/*
 * Shared base for device actions: performAction reads the single selected row of the device
 * folder, stores its server, device name and service provider in fields, and for commands other
 * than label and mount sends a start_device_operation message through doOperation and then
 * redisplays the folder. For label and mount it stops after storing that state, so subclasses call
 * super.performAction first and then open their own dialogs. doOperation depends on those fields,
 * so performAction must run before it.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.networker.NetWorkerConstants;

import java.awt.event.ActionEvent;

public class DevicesNWDeviceAction extends BasicAction {

  /**
   * Filled by performAction from the selection; doOperation reads serverName and deviceName, and
   * subclasses reuse node.
   */
  protected String serverName;
  protected String deviceName;
  protected DevicesNWDeviceFolder node;

  public DevicesNWDeviceAction(String name,
                               String iconRootName,
                               NamedMenuLocation menuLocation,
                               ToolBarLocation toolBarLocation,
                               MenuLocation popupMenuLocation) {
    super(name, iconRootName, menuLocation, toolBarLocation, popupMenuLocation);
  }

  public boolean hasEllipsis() {
    boolean retVal = false;
    if (getName().compareTo(NetWorkerConstants.NSRVAL_LBL) == 0) {
      retVal = true;
    }
    return retVal;
  }

  /**
   * Both codes are narrowed to int for the message; label and pool are added only when non-null,
   * so a plain unmount sends just server_name, name, operation and operation_value.
   */
  public void doOperation(long operation, long opValue,
			  String volumeLabel, String volumePool)
      throws Exception {
    GtAttr attr;
    GtObject query;

    query = new GtObject();

    attr = new GtAttr("server_name", new GtValue(this.serverName));
    query.addAttr(attr);
    attr = new GtAttr("name", new GtValue(this.deviceName));
    query.addAttr(attr);
    attr = new GtAttr("operation", new GtValue((int)operation));
    query.addAttr(attr);
    attr = new GtAttr("operation_value", new GtValue((int)opValue));
    query.addAttr(attr);
    if (volumeLabel != null) {
      attr = new GtAttr("volume_label", new GtValue(volumeLabel));
      query.addAttr(attr);
    }

    if (volumePool != null) {
      attr = new GtAttr("volume_pool", new GtValue(volumePool));
      query.addAttr(attr);
    }

    getServiceProvider().sendMessage("networker/start_device_operation", query, "networker/start_device_operation");
  }

  public long getOperationCode(String operation) {
    // A command matching none of the four constants yields DO_INVALID, which performAction still
    // passes to doOperation.
    long code = NetWorkerConstants.DO_INVALID;
    if (operation.equals(NetWorkerConstants.NSRVAL_MNT))
      code = NetWorkerConstants.DO_MOUNT;
    else if (operation.equals(NetWorkerConstants.NSRVAL_UNMNT))
      code = NetWorkerConstants.DO_UNMOUNT;
    else if (operation.equals(NetWorkerConstants.NSRVAL_LBL))
      code = NetWorkerConstants.DO_LABEL_MOUNT;
    else if (operation.equals(NetWorkerConstants.GTV_EJECT_WITHDRAW))
      code = NetWorkerConstants.DO_EJECT;

    return code;
  }

  public void performAction(ActionEvent e) throws UnsupportedSelectionException {
    String operation = e.getActionCommand();

    this.node = (DevicesNWDeviceFolder) getSelection();
    if (this.node == null) return;

    GtAttr volumeAttr = this.node.getPanel().getSelection("table_display");
    // No table selection means there is nothing to act on, so the action ends quietly.
    if ((volumeAttr == null) || (volumeAttr.getValueList() == null)) return;

    // Only one device can be selected.
    if (volumeAttr.getValueList().size() > 1) {
      throw new UnsupportedSelectionException();
    }

    // Get the server and device for the operation
    this.serverName = this.node.getServer();
    this.deviceName = this.node.getSelectedDeviceName();

    // Set the service provider for the request.
    setServiceProvider(this.node.getServiceProvider());

    // Label/mount operation is handled in the derived class
    if (operation.equals(NetWorkerConstants.NSRVAL_LBL) ||
        operation.equals(NetWorkerConstants.NSRVAL_MNT)) {
      // Returning here leaves the fields set for the subclass that opens the label or mount
      // dialog.
      return;
    }

    try {
      doOperation(getOperationCode(operation), NetWorkerConstants.DOV_NONE, null, null);
    } catch (Exception ex) {
      GwtDialog.exceptionDialog(getServiceProvider(), ex);
    } finally {
      // Runs even after a failed operation, so the panel shows the device's current state; a
      // failure here gets its own dialog.
      try {
        node.getPanel().displayObject(node.getDetailsInstanceObject());
      } catch (Exception ex) {
        GwtDialog.exceptionDialog(getServiceProvider(), ex);
      }
    }
  }
}
