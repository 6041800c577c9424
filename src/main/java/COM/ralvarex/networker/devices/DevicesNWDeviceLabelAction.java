package COM.ralvarex.networker.devices;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Handles the label operation on devices.
 */
public class DevicesNWDeviceLabelAction extends DevicesNWDeviceAction
   implements GtActionListener {
  /**
   * Error message when no volume label is specified.
   */
  public static final String ERR_NO_VOLUME_LABEL = 
    I18N.JI18N(17328, "You must specify a volume label.");

  /**
   * Question asked before moving a volume to another pool.
   * "{0}" = volume label (old and new are the same)
   * "{2}" = old volume pool
   * "{3}" = new volume pool
   */
  public static final String QUESTION_NEW_POOL = 
    I18N.JI18N(17329, "You are about to relabel volume {0} and move it from pool {2} to pool {3}.\nWould you like to continue?");

  /**
   * Question asked before relabeling a volume and moving it to another pool.
   * "{0}" = old volume label
   * "{1}" = new volume label
   * "{2}" = old volume pool
   * "{3}" = new volume pool
   */
  public static final String QUESTION_NEW_LABEL_POOL = 
    I18N.JI18N(17330, "You are about to relabel volume {0} of pool {2} as volume {1} in pool {3}.\nWould you like to continue?");

  /**
   * Question asked before relabeling a volume without moving it to another pool.
   * "{0}" = old volume label
   * "{1}" = new volume label
   */
  public static final String QUESTION_NEW_LABEL = 
    I18N.JI18N(17331, "You are about to relabel volume {0} as {1}.\nWould you like to continue?");

  /**
   * Question asked before recycling a volume (label and pool are the same).
   * "{0}" = volume label
   */
  public static final String QUESTION_RECYCLE = 
    I18N.JI18N(17332, "You are about to recycle volume {0}.\nWould you like to continue?");

  public static final String ERR_NO_MEDIA_FAMILY =
      I18N.JI18N(72449, "Unable to determine the type of device");

  /**
   * Values shown in and read back from the label dialog. oldLabel and oldPool hold what the device
   * reported before the dialog opened. Comparing against them picks the confirmation question.
   */
  private String                  volumeLabel;
  private String                  volumePool;
  private String                  oldLabel;
  private String                  oldPool;

  /**
   * Dialog checkbox events toggle these flags instead of reading the box. They must therefore
   * start equal to what getLabelDlgInstanceData showed.
   */
  private boolean                 mountAfter   = false;
  private boolean                 manualRecycle = false;
  private boolean		  cloudDevice = false;
  private GtAttr                  poolDomain;
  private GwtDialog		  labelDlg;


  public DevicesNWDeviceLabelAction(String       name,
                                    String       iconRootName,
                                    NamedMenuLocation menuLocation,
                                    ToolBarLocation   toolBarLocation,
                                    MenuLocation      popupMenuLocation) {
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
   * Label the selected volume based on user input, then mount the volume if
   * the user selected that option.
   * <p>
   * If the label or pool changes, or the volume is recycled, the user is
   * asked to confirm first.
   */
  private boolean doLabelOperation() throws Exception {
    boolean result = false;
    GtAttrList al;
    GtValue sv;
    String question = null;
    String tmplt = null;
    Object[] fargs = null;

    al = labelDlg.getPanel().getObject().getAttrList();
    sv = al.getSingleValueForAttr("volume_label");
    volumeLabel = sv == null ? null : sv.getStringValue();
    // Without a label nothing is sent. The exception reaches gtActionPerformed, which cancels the
    // OK event.
    if (volumeLabel == null) {
      throw new Exception(ERR_NO_VOLUME_LABEL);
    } else {
      sv = al.getSingleValueForAttr("volume_pool");
      volumePool = sv.getStringValue();
      sv = al.getSingleValueForAttr("recycle");
      manualRecycle = sv.getBooleanValue();
      sv = al.getSingleValueForAttr("mount after label");
      mountAfter = sv.getBooleanValue();

      //
      // Check if user wants to move volume to a different pool,
      // prompt the user to ensure the operation is desired.
      //
      fargs = new Object[] {oldLabel, volumeLabel, oldPool, volumePool};

      // With the label unchanged, the same pool means a recycle and another pool means a move.
      if (volumeLabel.equals(oldLabel)) {
        tmplt = volumePool.equals(oldPool) ? QUESTION_RECYCLE : QUESTION_NEW_POOL;
      } else if (oldLabel != null) {
        tmplt = volumePool.equals(oldPool) ? QUESTION_NEW_LABEL : QUESTION_NEW_LABEL_POOL;
      }

      if (tmplt != null) {
        question = GstMessageFormat.format(tmplt, fargs);
      }

      // Label any time, even if recycling.
      if (question == null ||
          GwtDialog.questionDialog(getServiceProvider(), question).equals(GwtDialog.YES_BUTTON)) {
	// Call up the mount if user requested
        doOperation(mountAfter ? NetWorkerConstants.DO_LABEL_MOUNT : NetWorkerConstants.DO_LABEL_UNMOUNT,
                                 manualRecycle ? NetWorkerConstants.DOV_RECYCLE_MANUAL : NetWorkerConstants.DOV_NONE,
                                 volumeLabel, volumePool);
        // Reached only when no question was needed or the user answered yes. Code 4, the same one
        // getOperationCode gives for label, is sent when mount-after is set. Recycle travels as
        // operation value 1. Returning false on a declined question makes the caller skip the
        // refresh.
        result = true;
      }
    }

    return result;
  }

  /**
   * A snapshot of the current fields for the dialog. It is used for the first display and again
   * after a pool change brings a new label.
   */
  public GtObject getLabelDlgInstanceData() {
    GtObject result = new GtObject();
    GtAttr attr;

    attr = new GtAttr("name", new GtValue(this.deviceName));
    result.addAttr(attr);
    attr = new GtAttr("volume_pool", new GtValue(volumePool));
    result.addAttr(attr);
    attr = new GtAttr("volume_label", new GtValue(volumeLabel));
    result.addAttr(attr);
    attr = new GtAttr("recycle", new GtValue(manualRecycle));
    result.addAttr(attr);
    attr = new GtAttr("mount after label", new GtValue(mountAfter));
    result.addAttr(attr);
    return result;
  }

  public GtAttr getPoolDomain() {
    return poolDomain;
  }

  private void launchLabelDialog() {
    GtObject meta;
    GtObject data;
    String title;

    try {
      // This must run first, because the pool domain and the instance data read the fields it
      // fills.
      setupForLabeling();
      meta = Util.getGuiMetaObject(DevicesNWDeviceLabelAction.class,
                                   "/oily/nwadmin/meta",
                                   "nw_devices_label");

      // Add the appropriate objects as domains in the meta object
      NetWorkerUtil.updateMetaForAttribute(meta, "volume_pool", getPoolDomain());

      data = getLabelDlgInstanceData();

      // Override the title of the ok/cancel dialog for cloud devices
      if (cloudDevice)
        title = I18N.JI18N(72458, "Create new cloud volume");
      else
        title = (String)getValue(Action.NAME);

      // This action is the listener, so OK and field changes arrive in gtActionPerformed. labelDlg
      // is kept so doLabelOperation can read the entered values.
      labelDlg = new GwtDialog(getServiceProvider(), title, false, null,
				GwtDialog.okcanButtons, GwtDialog.okcanCloseButtons, null,
				GwtDialog.OK_BUTTON, (GtActionListener)this,
				meta, data);
      labelDlg.show();
    } catch (Exception ex) {
      GwtDialog.exceptionDialog(getServiceProvider(), ex);
    }
  }

  private void setupForLabeling() throws Exception {
    GtAttrList attrList;
    GtValue sv;
    GtValueList poolList;
    GtObjectList resList;
    String pool;

    attrList = this.node.getSelectedDevice();

    // Reset on each launch so values from an earlier dialog do not carry over. For cloud devices
    // the label stays null here, and the pool's next label is used.
    oldLabel = null;
    volumePool = null;
    volumeLabel = null;
    cloudDevice = false;

    // Determine if this is a cloud device.
    sv = attrList.getSingleValueForAttr("media family");
    if (sv == null) {
      throw new Exception(ERR_NO_MEDIA_FAMILY);
    } else {
      if (sv.getStringValue().equals("cloud"))
        cloudDevice = true;
    }

    if (!cloudDevice) {
      // Read the label (and slot info) from the device.
      doOperation(NetWorkerConstants.DO_VERIFY, NetWorkerConstants.DOV_NONE, null, null);
      // Redisplay so the selected device reflects what the read just returned. The device is
      // fetched again below.
      this.node.getPanel().displayObject(this.node.getDetailsInstanceObject(),
                                           "table_display",
                                           "resnum");
  
      attrList = this.node.getSelectedDevice();
      sv = attrList.getSingleValueForAttr("volume label");
      if (sv != null) {
        oldLabel = sv.getStringValue();
      }
      volumeLabel = oldLabel;
  
      sv = attrList.getSingleValueForAttr("volume pool");
      if (sv != null) {
        volumePool = sv.getStringValue();
      }
      // oldPool stays null when the device reports no pool, even though volumePool then becomes
      // Default.
      oldPool = volumePool;
    }

    // If no pool set, set default
    if (volumePool == null) {
      volumePool = "Default";
    }

    // If no label found, use the next label for the pool
    if (volumeLabel == null) {
      volumeLabel = DevicesNWUtil.getNextLabelForPool(getServiceProvider(),
                                                      this.serverName,
                                                      volumePool);
    }

    poolList = new GtValueList();
    resList = NetWorkerUtil.getResourceNames(getServiceProvider(),
                                             this.serverName,
                                             "NSR pool");
    // A null resource list leaves the pool domain empty.
    if (resList != null) {
      for (int i = 0; i < resList.size(); i++) {
        GtObject obj;

        // Add each pool name to the pool domain.
        obj = resList.objectAt(i);
        attrList = obj.getAttrList();
        pool = attrList.getSingleValueForAttr("name").getStringValue();
        poolList.addValue(new GtValue(pool));
      }
    }
    poolDomain = new GtAttr("domain");
    poolDomain.addValueList(poolList);

    // reset the dialog options
    manualRecycle = false;
    mountAfter = true;
  }

  public void performAction(ActionEvent e) throws UnsupportedSelectionException {

    // Sets node, server and provider. For label it returns before sending anything, and other
    // commands are finished by the superclass.
    super.performAction(e);
    try {
      if (e.getActionCommand().equals(NetWorkerConstants.NSRVAL_LBL)) {
        launchLabelDialog();
      }
    } catch(Exception gte) {
      GwtDialog.exceptionDialog(getServiceProvider(), gte);
    }
  }

  /**
   * This gets called by the GwtPanel for events from the label dialog.
   */
  public void gtActionPerformed(GtActionEvent e) {
    String command;

    command = e.getCommand();

    // OK
    if (command.equals(GwtDialog.OK_BUTTON)) {
      try {
	// Label the selected volume
	if (doLabelOperation()) {	// Calls doOperation() if user confirms
          this.node.getPanel().displayObject(this.node.getDetailsInstanceObject());
	}
      } catch (Exception gte) {
	// Display exception dialog for notification of error.
	GwtDialog.exceptionDialog(getServiceProvider(), gte);

	// Cancel the event.
	e.cancelEvent();
      }
    } else if (command.equals("info_signed_on") ||
		(command.equals("info_signed_off"))) {
    } else {
      // If the pool changes, get the next label automatically.
      if (e.getName().equals("volume_pool") &&
	  command.equals("selectionChanged")) {
        // A pool change replaces any label typed so far with that pool's next label. If the lookup
        // fails the previous label stays, and the dialog is redisplayed either way.
        volumePool = e.getData().toString();
        try {
          volumeLabel = DevicesNWUtil.getNextLabelForPool(getServiceProvider(),
                                                      this.serverName,
                                                      volumePool);
        } catch (Exception gte) {
          GwtDialog.exceptionDialog(getServiceProvider(), gte);
        }
	labelDlg.getPanel().displayObject(getLabelDlgInstanceData());
      } else if (e.getName().equals("recycle")) {
	// Each event flips the flag, which relies on it matching the box from the start.
	manualRecycle = !manualRecycle;
      } else if (e.getName().equals("mount after label")) {
	mountAfter = !mountAfter;
      }
    }
  }
}
