package COM.ralvarex.gems.sadmin;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

import java.awt.event.ActionEvent;

/**
 * Defines the Configure Authentication Service Token Timeout task.
 *
 */
public class ConfigAuthSvcOptionsAction extends BasicAction implements GtActionListener {
  private static int MINUTES_PER_HOUR = 60;
  private static int MINUTES_PER_DAY  = 60 * 24;
  private static int RANGE_MAX_MINUTES= Integer.MAX_VALUE;
  /**
   * Both caps keep the converted minute count within int: MAX_DAYS = 2147483647 / 1440 = 1491308,
   * and 1491308 * 1440 = 2147483520; MAX_HOURS = 2147483647 / 60 = 35791394, and 35791394 * 60 =
   * 2147483640.
   */
  private static int MAX_DAYS         = RANGE_MAX_MINUTES / MINUTES_PER_DAY;
  private static int MAX_HOURS        = RANGE_MAX_MINUTES / MINUTES_PER_HOUR;
  private static int RANGE_MIN        = 1;
  private static String DEFAULT_TIMEOUT_VALUE = "8";
  private static String DEFAULT_TIMEOUT_UNIT  = GtConstants.GTV_HOURS;

  /**
   * Set only when the fetch returns an option with an id. A non-null value makes OK modify the
   * option instead of creating one.
   */
  private String Id = null;
  private GwtDialog dialog;
  GtAttr client = null;

  /**
   * Constructor.
   */
  public ConfigAuthSvcOptionsAction() {
    super(I18N.JI18N(142752, "Configure Authentication Service Token Timeout"), 
            null,
            new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 0L, 13L),
            null,
            null);
  }

    /**
     * Do we have an ellipsis ?
     * @return true if ellipsis present
     */
  public boolean hasEllipsis() {
    return true;
  }

  /**
   * Override of setEnabled to handle permissions.
   * @param enabled true if enabled, false if not
   */
  public void setEnabled(boolean enabled) {
    // The task stays disabled for anyone who is not a security administrator, whatever the caller
    // asks.
    super.setEnabled(enabled &&
                     getServiceProvider().isSecAdmin());
  }

  /**
   * Get the Dialog's Meta Object.
   * @return the meta object
   * @throws Exception if reading error
   */
  public GtObject getDialogMeta() throws Exception {
    GtObject meta = Util.getGuiMetaObject(ConfigAuthSvcOptionsAction.class,
                                          "/oily/gconsole/meta",
                                          "sadmin_config_authsvc_options_dlg");
    
    //replace ISS with Application Name
    Rebrand.convertObject(meta,  null);
    return meta;
  }

  /**
   * When the menu item is selected display the Dialog.
   * @param e the <code>ActionEvent</code> triggered by the menu item
   */
  public void performAction(ActionEvent e) {
    GtObject instance = null;
    try {
      GtAttr attr;

      //Fetch current settings
      GtObject query = new GtObject();
      GtObjectList objs;
      // First attempt to get the option
      attr = new GtAttr("name", new GtValue("TokenTimeoutInMinutes"));
      query.addAttr(attr);
      objs = getServiceProvider().sendMessage("acm/authsvc_get_server_option", query, "acm/authsvc_get_server_option");

      // If the option cannot be retrieved we fall back on default values.
      attr = new GtAttr("TokenTimeoutInMinutes");

      // With no stored option, the dialog shows the default of 8 hours.
      if (objs != null &&  objs.size() > 0 && objs.objectAt(0) != null) {

        instance = objs.objectAt(0);
        GtAttrList al = instance.getAttrList();
        Id = (al.getSingleValueForAttr("id") != null)
          ? al.getSingleValueForAttr("id").getStringValue()
          : null;
        GtValue val = al.getSingleValueForAttr("string_value");

        // A missing or non-numeric stored value throws here. The catch below reports it and the
        // dialog is not shown.
        int timeout = Integer.parseInt(val.getStringValue());
        int days = 0, hours = 0;
        // Whole days show in days, e.g. 2880 minutes gives 2 days. Anything else shows in whole
        // hours, truncated, e.g. 90 minutes gives 1 hour.
        if (timeout >= MINUTES_PER_DAY && timeout % (MINUTES_PER_DAY) == 0) {
          // it's an integer number of days

          days = timeout / MINUTES_PER_DAY;
          attr.addValue(new GtValue(String.valueOf(days)));
          attr.addValue(new GtValue(GtConstants.GTV_DAYS));
        } else {
          hours = timeout / MINUTES_PER_HOUR;
          // Values under one hour, e.g. 30 minutes, would give 0, so at least 1 hour is shown.
          attr.addValue(new GtValue(String.valueOf(hours > 0 ? hours : 1)));
          attr.addValue(new GtValue(GtConstants.GTV_HOURS));
        }
      } else {
        attr.addValue(new GtValue(DEFAULT_TIMEOUT_VALUE));
        attr.addValue(new GtValue(DEFAULT_TIMEOUT_UNIT));
      }

      // now create instance object
      instance = new GtObject();
      instance.addAttr(attr);
    } catch (Exception ex){
      GwtDialog.exceptionDialog(getServiceProvider(), ex);
      return; // we don't want to continue if we get an error
    }
    try {
      GtObject meta = getDialogMeta();

      dialog = new GwtDialog(getServiceProvider(),
    		  I18N.JI18N(142752, "Configure Authentication Service Token Timeout"),
                             false, 
                             null,
                             GwtDialog.okcanButtons, 
                             GwtDialog.okcanButtons,
                             null,
                             GwtDialog.OK_BUTTON,
                             this,
                             meta,
                             instance);

      dialog.show();
    }catch (Exception ex){
        GwtDialog.exceptionDialog(getServiceProvider(), ex);
    }
  }

  /**
   * This is the implementation of the GtActionListener interface.
   * We want to get the actionPerformed on the Cancel/OK Buttons and take action.
   * @param e the <code>GtActionEvent</code>
   */
  public void gtActionPerformed(GtActionEvent e) {
    if (e.getCommand().equals(GwtDialog.CANCEL_BUTTON)) {
      // close the window
      dialog.dispose();
    } else if (e.getCommand().equals(GwtDialog.OK_BUTTON)) {
      //go get the user input
      try {
        //Get request details from dialog
        GtObject detailsObj = dialog.getPanel().getObject(null, false);
        if (detailsObj != null){
          GtObject request = new GtObject();
          GtAttr attr;
          GtAttrList al = detailsObj.getAttrList();
          GtValueList vl;
          // With the attribute missing, or with other than two values, nothing is sent, yet the
          // dialog still closes.
          vl = al.getValueListForAttr("TokenTimeoutInMinutes");

          // only send when both value and unit are present
          if (vl != null && vl.size() == 2) {
          // The message templates refer to these by index: {0} is the minimum, {1} and {3} the
          // hour limit and unit, {2} and {4} the day limit and unit. Keep the order.
          Object[] arguments = {
            RANGE_MIN, 
            MAX_HOURS,
            MAX_DAYS,
            GtConstants.GTV_HOURS,
            GtConstants.GTV_DAYS
          };

          String unit  = vl.get(1).getStringValue();
          // A non-numeric entry throws here; the catch keeps the dialog open.
          int timeout  = Integer.parseInt(vl.get(0).getStringValue());

          // perform range checks on user data
          if (RANGE_MIN > timeout) {
            throw new Exception(GstMessageFormat.format(I18N.JI18N(142753, 
										"Timeout must be greater than {0}."), arguments));
          }
          // Any unit other than days or hours skips both upper checks and is then converted as
          // hours.
          if (unit.equals(GtConstants.GTV_DAYS) && timeout > MAX_DAYS) {
            throw new Exception(GstMessageFormat.format(I18N.JI18N(142754, 
										"Timeout cannot be greater than {2} {4}."), arguments));
          }
          if (unit.equals(GtConstants.GTV_HOURS) && timeout > MAX_HOURS) {
            throw new Exception(GstMessageFormat.format(I18N.JI18N(142755,
										"Timeout cannot be greater than {1} {3}."), arguments));
          }

          // convert hours to minutes
          timeout = timeout * MINUTES_PER_HOUR;

          // Days take both multiplications, e.g. 2 days gives 2 * 60 * 24 = 2880 minutes, while 8
          // hours gives 480. The caps above keep either product within int.
          if (unit.equals(GtConstants.GTV_DAYS)) {
            // convert days to minutes
            timeout = timeout * 24;
          }

          // build the option request
          al = new GtAttrList();
          attr = new GtAttr("name", new GtValue("TokenTimeoutInMinutes"));
          al.addAttr(attr);
          attr = new GtAttr("string_value", new GtValue(String.valueOf(timeout)));
          al.addAttr(attr);

          // The id from the earlier fetch picks modify over create. The reply of either request is
          // not read.
          if (Id != null) {
            attr = new GtAttr("id", new GtValue(Id));
            al.addAttr(attr);
            request.addAttrList(al);
            getServiceProvider().sendMessage("acm/authsvc_modify_server_option",request);
          } else {
            request.addAttrList(al);
            getServiceProvider().sendMessage("acm/authsvc_create_server_option",request);
          }
          }
        }

        //Do some cleanup
        dialog.dispose();
      } catch (Exception ex){
        e.cancelEvent(); // do not close the window
        GwtDialog.exceptionDialog(getServiceProvider(), ex);
      }
    }
  }
}
