/*
 * Lets the user change the retention and browse times of one or more selected save sets through a
 * dialog, and sends the change to the server. performAction builds the dialog and registers this
 * object as its listener, so every button press and check-box change comes back to
 * gtActionPerformed. On OK the radio choice decides the times, the new retention time is checked
 * against each row's browse time, and getSavesetsForChange packs the server name, times and save
 * set ids into the object sent as "networker/change_ss_expiration". The dialog reference is shared
 * by all helper methods, so they must run only after performAction has created it.
 */
package COM.ralvarex.networker;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.GRadioPane;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.framework.LServiceProvider;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.components.CheckBoxGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.GtOrnamentDisplay;
import COM.ralvarex.util.I18N;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashSet;
import javax.swing.JPanel;

public class ChangeSavesetsExpirationAction implements GtActionListener {

    protected NetWorkerResourceNode selNode;
    private GtObject metaInfo = null;
    private GwtDialog changeDialog = null;
    private String changeType = null;
    private GtAttrList[] selected = null;
    /**
     * Refreshed after a successful submit so that it shows the new times; it may be null.
     */
    private VolumeShowSaveSetsAction parentDialog = null;
    GtObject instance = null;
    ServiceProvider provider = null;
    /**
     * Shared MEDIUM date-time formatter, used only to show the offending browse time in the
     * validation message.
     */
    DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
	    DateFormat.MEDIUM);

    public ChangeSavesetsExpirationAction(ServiceProvider provider, VolumeShowSaveSetsAction parentDialog, GtAttrList[] instance) {
        this.provider = provider;
        // Array clone copies only the array, so later changes to the caller's array do not affect
        // this action, but the GtAttrList rows are still shared.
        selected = instance.clone();
        this.parentDialog = parentDialog;
    }

    public void performAction(ActionEvent e) {
        GtObject instanceData = null;
        // Only a single selection pre-fills the dialog with that row's attributes.
        if (selected.length == 1) {
            instanceData = new GtObject();
            instanceData.setAttrList(selected[0]);
        }
        try {
        	// The dialog layout comes from the named meta object; a failure here or in building
        	// the dialog is shown in an exception dialog rather than thrown to the caller.
        	metaInfo = Util.getGuiMetaObject(ChangeSavesetsExpirationAction.class, "/oily/nwadmin/meta", "nw_savesets_management_9_0_dlg");

            changeDialog = new GwtDialog(provider,
                NetWorkerConstants.GTV_CHANGE_EXPIRATION, false, null,
                GwtDialog.okcanButtons, GwtDialog.okcanCloseButtons, null,
                GwtDialog.OK_BUTTON, this, metaInfo, instanceData);
            changeDialog.show();
        } catch (Exception ex) {
            GwtDialog.exceptionDialog(provider, ex);
        }

    }

    /**
     * This action is performed when a dialog button is pressed. On OK the
     * information is sent to the back end.
     *
     * @param e
     *            The GtActionEvent for the button that is pressed.
     */
    @Override
    public void gtActionPerformed(GtActionEvent e) {
        if (e.getCommand().equals(GwtDialog.OK_BUTTON)) {
            changeType = changeDialog.getPanel()
                .getSelection("change expiration pane")
                .getValueList().getFirstValue().getStringValue();
            try {
                // Validation runs only for the explicit retention-time choice; the other choices
                // compute their times in getSavesetsForChange, so they skip the check.
                if ((!changeType
                     .equals(NetWorkerConstants.GTV_CHANGE_SAVESETS_RETENTION_TIME))
                    || this.isNewExpirationValid()) {

                    GtObject ss = getSavesetsForChange();
                    if (ss != null) {
                        provider.sendMessage("networker/change_ss_expiration", ss);
                        if (this.parentDialog != null) {
                            this.parentDialog.refresh();
                        }
                    } else {
                        e.cancelEvent();
                    }
                } else {
                    // Cancelling the OK event is how a failed validation blocks the submit;
                    // isNewExpirationValid has already shown the reason.
                    e.cancelEvent();
                }
            } catch (Exception ex) {
                GwtDialog.exceptionDialog(provider, ex);
                // A send failure is reported and the OK event is cancelled as well, so the parent
                // dialog is refreshed only after a successful send.
                e.cancelEvent();
            }
        } else if (e.getCommand().equals(GwtDialog.CANCEL_BUTTON)) {
            changeDialog = null;
        } else if (e.getCommand().equals("selectionChanged") && e.getName().equalsIgnoreCase("apply to all clones")) {
            // While the retention-time choice is selected, the check box state (the Boolean event
            // data) enables or disables the "new browse time" field of the radio pane.
            for (Component comp : ((CheckBoxGtAttrDisplay) e.getSource()).getParent().getComponents()) {
                // Searches the check box's sibling components for the expiration pane, whose first
                // child must be the GRadioPane; any other layout would make the cast fail.
                if (comp instanceof Container && comp.getName().equals("change expiration pane")) {
                    GRadioPane radioPanel = (GRadioPane) ((Container) comp).getComponent(0);
                    for (int i = 0; i < radioPanel.getComponentCount(); i++) {
                        if (!(radioPanel.getComponent(i) instanceof JPanel)) continue;
                        for (Component field : ((JPanel) radioPanel.getComponent(i)).getComponents()) {
                            if (field instanceof GtOrnamentDisplay && "new browse time".equalsIgnoreCase(field.getName())
                                && radioPanel.getSelected().equalsIgnoreCase(NetWorkerConstants.GTV_CHANGE_SAVESETS_RETENTION_TIME)) {
                                radioPanel.disableOrnament((GtOrnamentDisplay) field, ((Boolean) e.getData()).booleanValue());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Get the savesets information to submit to the server for change
     * expiration time.
     * @return The savesets information to change. If no saveset is
     *         selected, an empty object is returned.
     */
    protected GtObject getSavesetsForChange() {

        long newRetentionTime = 0;
        long newBrowseTime = 0;

        GtObject ssObj = new GtObject();
        if (selected != null && selected.length != 0) {
            String changeType = changeDialog.getPanel()
                .getSelection("change expiration pane")
                .getValueList().getFirstValue().getStringValue();
            if (changeType.equals(NetWorkerConstants.GTV_CHANGE_SAVESETS_RETENTION_TIME)) {
                newRetentionTime = this.getNewRetentionTime();
                newBrowseTime = this.getNewBrowseTime();
            } else if (changeType.equals(NetWorkerConstants.GTV_KEEP_SAVESETS_INDEFINITELY)) {
                // Both times are set to the provider's maximum time, so the save sets are kept
                // indefinitely.
                newBrowseTime = newRetentionTime = LServiceProvider.getMaxTime();
            } else {
                // Any other choice sets both times to now, in seconds since the epoch, so the save
                // sets expire immediately.
                newBrowseTime = newRetentionTime = System.currentTimeMillis() / 1000;
            }

            ssObj.addAttr(new GtAttr ("server_name",
                                      new GtValue(provider.getCurrentServer())));

            boolean isToAllClones = isApplyChangeToAllClones();
            // A zero time, such as an empty date field, leaves that policy attribute out of the
            // request instead of sending zero.
            if (newRetentionTime > 0) {
              ssObj.addAttr(new GtAttr("retention policy",GtValue.createGtValueTime(newRetentionTime)));
            }
            if (newBrowseTime > 0) {
              // Only servers for which isNW194 holds get the separate browse time; for the others
              // the browse policy is set to the retention time.
              ssObj.addAttr(new GtAttr("browse policy", GtValue.createGtValueTime(NetWorkerUtil.isNW194(provider) ? newBrowseTime : newRetentionTime)));
            }
            //add savesets information to object.
            GtAttr attr4Save = new GtAttr("save sets", GtValue.GT_ATTRLIST);
            HashSet<String> ssSet = new HashSet<String>();   //for those selected savesets with clones are marked by "Apply change to all clones"
            for (int i = 0; i < selected.length; ++i) {
              GtAttrList al = new GtAttrList();
              //find out if already has the same saveset in the list. If so this time do not add duplicated saveset.
              String ssidStr = selected[i].getSingleValueForAttr("saveset_id_as_string").getStringValue();
              // With "apply to all clones" each save set is sent once, by saveset_id only, without
              // a clone_id. For example, rows (A, clone 1), (A, clone 2) and (B, clone 3) give two
              // entries, A and B. Without the flag they give three entries, each with its
              // clone_id.
              if (isToAllClones) {
                if (!ssSet.contains(ssidStr)) {
                  ssSet.add(ssidStr);
                  al.addAttr(new GtAttr("saveset_id", selected[i].getSingleValueForAttr("saveset_id")));
                  attr4Save.addValue(new GtValue(al));
                }
              } else {
                al.addAttr(new GtAttr("saveset_id", selected[i].getSingleValueForAttr("saveset_id")));
                if (selected[i].getSingleValueForAttr("clone_id") != null) {
                  // The clone id is rebuilt as a new GtValue from its 64-bit value instead of
                  // passing the row's value on directly.
                  al.addAttr(new GtAttr("clone_id", new GtValue(selected[i].getSingleValueForAttr("clone_id").get_lg_uint64_t_value())));
                }
                attr4Save.addValue(new GtValue(al));
              }
            }
            ssObj.addAttr(attr4Save);
        }
        return ssObj;
    }

    private boolean isApplyChangeToAllClones() {
        // A null attribute list from the dialog is read as "not checked".
        GtAttrList al = changeDialog.getPanel().getObject().getAttrList();
        if (al == null) {
            return false;
        }
        //get the "apply to all clones" flag
        return al.getAttr("apply to all clones").getValueList().getFirstValue().getBooleanValue();
    }

    private boolean isNewExpirationValid() {
        GtAttrList al = changeDialog.getPanel().getObject().getAttrList();
        if (al == null) {
            return false;
        }
        //get new expiration time
        long newRetentionTime = this.getNewRetentionTime();

        if (newRetentionTime == 0) {
          // A zero retention time means no date was entered, so the user is asked for one before
          // any per-row check runs.
          GwtDialog.exceptionDialog(provider, I18N.JI18N(144341, "Please provide new time"));
          return false;
        }
        return validatNewRetentionTime(newRetentionTime);
    }

    private long getNewBrowseTime() {
        GtAttrList al = changeDialog.getPanel().getObject().getAttrList();
        if (al == null) {
            return 0;
        }
        //get new browse time

        GtValueList newBrowseValue = al
                .getAttr("new browse time").getValueList();
        // The time is the "begin date" inside the first value of the "new browse time" attribute;
        // a null value list gives 0, which callers treat as "not set".
        return newBrowseValue == null ? 0
            : newBrowseValue.getFirstValue()
            .getAttrListValue()
            .getSingleValueForAttr("begin date")
            .getTimeValue();
    }

    private long getNewRetentionTime() {
        GtAttrList al = changeDialog.getPanel().getObject().getAttrList();
        if (al == null) {
            return 0;
        }
        //get new expiration time

        GtValueList newRetentionValue = al
                .getAttr("new retention time").getValueList();
        // Reads the "new retention time" field the same way as getNewBrowseTime; 0 means no date
        // was given.
        return newRetentionValue == null ? 0
            : newRetentionValue.getFirstValue()
            .getAttrListValue()
            .getSingleValueForAttr("begin date")
            .getTimeValue();
    }

    private boolean validatNewRetentionTime(long newRetentionTime) {
        long currentTime = System.currentTimeMillis();

        long browseTime = 0;
        boolean isValid = true;
        int idx = 0;

        // Stops at the first row that fails, so idx afterwards points at the row named in the
        // error message.
        for (; idx < selected.length; ++idx) {
            GtValue browseValue= selected[idx].getSingleValueForAttr("saveset_browse_time");
            if(null != browseValue)
            {
              browseTime = browseValue.getTimeValue();
            }
            //browse time is 0 in some cases. treat as valid.
            if (browseTime != 0) {
              // For servers where isNW193 holds, a browse time of Long.MAX_VALUE is skipped, so it
              // never makes the new retention time invalid.
              if(NetWorkerUtil.isNW193(provider) && browseTime == Long.parseLong("9223372036854775807")) {
                continue;
              } else {
                // Browse times and the new retention time are both in seconds and are compared
                // directly.
                if (newRetentionTime < browseTime) {
                  // Only a strictly earlier time fails: with a browse time of 5000, a retention
                  // time of 4000 is rejected and 5000 is accepted.
                  isValid=false;
                }
              }
            }
            if (!isValid) {
                break;
            }
        }
        if (!isValid) {
            // Browse times are in seconds, so they are multiplied by 1000 to get the milliseconds
            // that Date expects before formatting.
            Object[] arguments = {selected[idx].getSingleValueForAttr("saveset_id_as_string").getStringValue(),format.format(new Date(selected[idx].getSingleValueForAttr("saveset_browse_time").getTimeValue() * 1000))};
            String message = MessageFormat.format(I18N.JI18N(164825, "The new retention time must be later than the [{1}] of save set {0}"), arguments);
            GwtDialog.exceptionDialog(provider, message);
            return false;
        }
        return true;
    }
}
