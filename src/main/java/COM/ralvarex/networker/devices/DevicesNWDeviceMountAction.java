/*
 * Mounts the selected device's volume. For a device whose media family is cloud, it asks the
 * server for the volumes at the device's remote user location. It mounts the only one directly,
 * or, when there are several, opens a dialog whose volume_label field offers them as a domain and
 * mounts the choice when OK arrives in gtActionPerformed. Other devices are mounted at once with
 * no label. launchMountDialog resets volumeDomain and mountDlg on each run, and doMountOperation
 * uses them to decide where the label comes from.
 */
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
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Handles the mount operation on devices.
 */
public class DevicesNWDeviceMountAction extends DevicesNWDeviceAction
   implements GtActionListener {

  /**
   * Error message when unable to determine the type of device.
   */
  public static final String ERR_NO_MEDIA_FAMILY =
      I18N.JI18N(72449, "Unable to determine the type of device");

  /**
   * Error message when no cloud volume is available to mount.
   */
  public static final String ERR_NO_CLOUD_VOL =
      I18N.JI18N(73190, "Could not find any cloud volume to mount");

  /**
   * Null for non-cloud devices; when set, it is non-empty and makes doMountOperation send a volume
   * label.
   */
  private GtValueList		  volumeDomain;
  /**
   * Non-null only while a choice among several cloud volumes is offered.
   */
  private GwtDialog		  mountDlg;
  private boolean		  cloudDevice = false;


  public DevicesNWDeviceMountAction(String       name,
                                    String       iconRootName,
                                    NamedMenuLocation menuLocation,
                                    ToolBarLocation   toolBarLocation,
                                    MenuLocation      popupMenuLocation) {
    super(name, iconRootName, menuLocation, toolBarLocation, popupMenuLocation);
  }

  /**
   * Always false, even though a cloud device with several volumes opens a dialog.
   */
  public boolean hasEllipsis() {
    boolean retVal = false;
    return retVal;
  }

  /**
   * Returns true whenever it returns; a failed mount surfaces as an exception instead. With domain
   * [A, B] and a dialog, the label is the one chosen in the dialog; with domain [A] and no dialog,
   * it is A.
   */
  private boolean doMountOperation() throws Exception {
    boolean result = false;
    String volumeLabel = null;

    // If this is a cloud device, need to specify which cloud volume to
    // mount, taken from either the volume domain or
    // the one specified by the user in the mount dialog
    if (volumeDomain != null) {
      if (mountDlg != null) {
	GtAttrList al = mountDlg.getPanel().getObject().getAttrList();
	GtValue sv = al.getSingleValueForAttr("volume_label");
        volumeLabel = sv.getStringValue();
      } else {
        volumeLabel = volumeDomain.elementAt(0).getStringValue();
      }
    }

    // The pool is null, so no volume_pool attribute is sent.
    doOperation(NetWorkerConstants.DO_MOUNT, NetWorkerConstants.DOV_NONE,
                volumeLabel, null);
    this.node.getPanel().displayObject(this.node.getDetailsInstanceObject());
    result = true;
    return result;
  }

  public GtObject getMountDlgInstanceData() {
    GtObject result = new GtObject();
    GtAttr attr;

    // Needs a non-empty volumeDomain; the dialog opens with the first volume preselected.
    attr = new GtAttr("volume_label", new GtValue(volumeDomain.elementAt(0).getStringValue()));
    result.addAttr(attr);
    return result;
  }

  private void getVolumeDomain() throws Exception {
    GtObjectList resList;
    String cloudUserName;
    GtValue sv;
    GtAttrList attrList;

    // Redisplays the details before reading the selected device, so its remote user is taken from
    // the refreshed data.
    this.node.getPanel().displayObject(this.node.getDetailsInstanceObject(),
                                         "table_display",
                                         "resnum");

    attrList = this.node.getSelectedDevice();
    sv = attrList.getSingleValueForAttr("remote user");
    // Without a remote user there is no location to search, which is reported as no cloud volume.
    if (sv == null || ((cloudUserName = sv.getStringValue()) == null)) {
      throw new Exception(ERR_NO_CLOUD_VOL);
    }

    GtObject query = new GtObject();
    query.addAttr(new GtAttr("server_name", new GtValue(this.serverName)));
    query.addAttr(new GtAttr("volume_location", new GtValue(cloudUserName)));
    resList = getServiceProvider().sendMessage("networker/get_volumes", query,
		    "networker/get_volumes");

    if (resList != null) {
      // If the reply is null, the domain stays null from the reset in launchMountDialog, and the
      // check below throws.
      volumeDomain = new GtValueList();
      for (int i = 0; i < resList.size(); i++) {
        GtObject obj;
        String vol;

        // Add each volume name to the volume domain.
        obj = resList.objectAt(i);
        attrList = obj.getAttrList();
        vol = attrList.getSingleValueForAttr("name").getStringValue();
	volumeDomain.addValue(new GtValue(vol));
      }
    }
    // Covers both a null reply and an empty list, so callers can rely on at least one volume.
    if ((volumeDomain == null) || (volumeDomain.size() == 0)) {
      throw new Exception(ERR_NO_CLOUD_VOL);
    }
  }

  private void launchMountDialog() {
    GtObject meta;
    GtObject data;
    GtAttrList attrList;

    try {
      attrList = this.node.getSelectedDevice();
      GtValue sv;

      // Clears the previous run's state; a leftover mountDlg would make doMountOperation read the
      // label from an old dialog.
      volumeDomain = null;
      mountDlg = null;
      cloudDevice = false;

      // Determine if this is a cloud device.
      sv = attrList.getSingleValueForAttr("media family");
      if (sv == null) {
        throw new Exception(ERR_NO_MEDIA_FAMILY);
      } else {
        if (sv.getStringValue().equals("cloud")) {
          cloudDevice = true;
	  getVolumeDomain();

	  // There is more than one so user should choose
	  if (volumeDomain != null && volumeDomain.size() > 1) {
            meta = Util.getGuiMetaObject(DevicesNWDeviceLabelAction.class,
                                	     "/oily/nwadmin/meta",
                                	     "nw_devices_mount");
            data = getMountDlgInstanceData();

            GtAttr volumeDomainAttr = new GtAttr("domain");
            volumeDomainAttr.addValueList(volumeDomain);

            NetWorkerUtil.updateMetaForAttribute(meta, "volume_label", volumeDomainAttr);

	    mountDlg = new GwtDialog(getServiceProvider(),
                                   (String)getValue(Action.NAME), false, null,
                                   GwtDialog.okcanButtons,
                                   GwtDialog.okcanCloseButtons,
                                   null,
                                   GwtDialog.OK_BUTTON,
                                   (GtActionListener)this,
                                   meta, data);
    	    mountDlg.show();

	  // Go ahead and mount the only one found
    	  } else {
            // Exactly one volume: with mountDlg null, doMountOperation takes element 0.
            doMountOperation();
	  }
        } else {	// Go ahead and mount
          // volumeDomain is null here, so no label is sent.
          doMountOperation();
        }
      }
    } catch (Exception ex) {
      // Covers a missing media family, no cloud volumes and mount failures alike.
      GwtDialog.exceptionDialog(getServiceProvider(), ex);
      Debug.println(ex);
    }
  }

  public void performAction(ActionEvent e) throws UnsupportedSelectionException {

    super.performAction(e);
    try {
      // The base class returned early for this command after storing node, server and provider,
      // which this dialog path needs.
      if (e.getActionCommand().equals(NetWorkerConstants.NSRVAL_MNT)) {
        launchMountDialog();
      }
    } catch(Exception gte) {
      GwtDialog.exceptionDialog(getServiceProvider(), gte);
    }
  }

  /**
   * This gets called by the GwtPanel when the user clicks the ok
   * button on the mount dialog.
   */
  public void gtActionPerformed(GtActionEvent e) {
    String command;

    command = e.getCommand();

    // OK
    if (command.equals(GwtDialog.OK_BUTTON)) {
      // doMountOperation reads the chosen volume from mountDlg and already redisplays the folder,
      // so a success redisplays it twice.
      try {
	// Mount the selected volume
	if (doMountOperation()) {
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
    }
  }
}
