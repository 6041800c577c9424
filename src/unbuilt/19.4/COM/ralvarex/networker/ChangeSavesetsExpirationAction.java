/*
 * Drives a dialog that changes the expiration of save sets selected in a parent save-set listing.
 * performAction loads the dialog metadata and opens a GwtDialog with this object as its listener.
 * gtActionPerformed then handles OK, Cancel and the "apply to all clones" check box. On OK it
 * validates a retention-time change, builds a request from the dialog's current values and the
 * selected rows, sends it as "networker/change_ss_expiration" and refreshes the parent. The
 * helpers read the dialog through changeDialog, so they only work after performAction has created
 * it.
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
import COM.ralvarex.util.Debug;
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
    private GtAttrList selected[] = null;
    private VolumeShowSaveSetsAction parentDialog = null;
    GtObject instance = null;
    ServiceProvider provider = null;

    /**
     * Formats a save set's browse time as a medium date and time for the error message shown when
     * a new retention time is rejected.
     */
    DateFormat format =  DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
		     	   					  DateFormat.MEDIUM);

    public ChangeSavesetsExpirationAction(ServiceProvider provider,
					  VolumeShowSaveSetsAction parentDialog,
					  GtAttrList selectedAttrs[]) {
	this.provider = provider;
	// Cloning copies only the array. Later changes to the caller's array don't alter this
	// selection, but the GtAttrList elements are still shared.
	this.selected = (GtAttrList[])selectedAttrs.clone();
	this.parentDialog = parentDialog;
    }

    public void performAction(ActionEvent e) {
	GtObject instanceData = null;
	GtAttrList ins = null;
	GtAttrList[] selected = this.selected;
	GtValue browse_date= null;
	GtAttr selectItem = null;

        // Only a single selected row prefills the dialog with that row's attributes. With several
        // rows, instanceData stays null and the dialog opens without instance data.
        if(selected.length == 1){

	    ins = selected[0];
	    browse_date= new GtValue();
	    browse_date.setStringValue(selected[0].getAsString());
	    selectItem= new GtAttr();
	    selectItem.setSimple("selected", selected[0].getAsString());
	    selectItem.setName("selected");
	    instanceData = new GtObject();
	    instanceData.setAttrList(ins);
	}
	try {
	    // Failures while loading the metadata or building the dialog are shown in an exception
	    // dialog and are not thrown to the caller.
	    metaInfo = Util.getGuiMetaObject(
		ChangeSavesetsExpirationAction.class,
		"/oily/nwadmin/meta", "nw_savesets_management_9_0_dlg");

	    changeDialog = new GwtDialog(provider,
		NetWorkerConstants.GTV_CHANGE_EXPIRATION,
		false, null,
		GwtDialog.okcanButtons,
		GwtDialog.okcanCloseButtons,
		null,
		GwtDialog.OK_BUTTON,
		this,
		metaInfo,
		instanceData);

	    changeDialog.show();
	} catch (Exception ex) {
	    GwtDialog.exceptionDialog(provider, ex);
	}
    }


    public void gtActionPerformed(GtActionEvent e) {

	// This method handles action events that occur when
	// a user presses the various dialog buttons and when
	// the "apply to all clones" check box changes.

	if (e.getCommand().equals(GwtDialog.OK_BUTTON)) {

	    // The first value selected in the radio pane picks the mode. This mode decides both
	    // validation here and which times getSavesetsForChange sends.
	    changeType =changeDialog.getPanel().getSelection("change expiration pane") .
                                            getValueList().getFirstValue().getStringValue();
            try {
		// Only the retention-time mode is validated. On failure isNewExpirationValid has already
		// shown its error, and the event is cancelled without sending anything.
		if (changeType.equals( NetWorkerConstants.GTV_CHANGE_SAVESETS_RETENTION_TIME) &&
		     !isNewExpirationValid()) {
		   e.cancelEvent();
		   return;
		}
		GtObject ss = getSavesetsForChange();
		if (ss != null) {
		    provider.sendMessage(
			"networker/change_ss_expiration", ss);

		    // The parent listing is refreshed after sending so that it can show the changed
		    // expiration values.
		    if (parentDialog != null) {
			parentDialog.refresh();
		    }
		    return;
		} else {
		    e.cancelEvent();
		    return;
		}
	    } catch (Exception ex) {
		GwtDialog.exceptionDialog(provider, ex);
		e.cancelEvent();
		return;
	    }

	} else if (e.getCommand().equals(GwtDialog.CANCEL_BUTTON)) {
	    // After Cancel, any helper that calls changeDialog.getPanel() would throw a
	    // NullPointerException until performAction creates a new dialog.
	    changeDialog = null;
	} else if (e.getCommand().equals("selectionChanged")) {
                if( e.getName().equalsIgnoreCase("apply to all clones"))
		{
                    changeType = changeDialog.getPanel().getSelection("change expiration pane") .
                                            getValueList().getFirstValue().getStringValue();
                    Debug.print(7 , "Entered for check box change for All Clones :" + changeType);
		// The new browse time field is only enabled or disabled while the retention-time mode is
		// selected. In the other modes, toggling the check box changes nothing here.
		if (changeType.equals(NetWorkerConstants.GTV_CHANGE_SAVESETS_RETENTION_TIME)) {
		   CheckBoxGtAttrDisplay cbg = (CheckBoxGtAttrDisplay)e.getSource();
		   // The field is found by walking the check box's sibling components to the container
		   // named "change expiration pane". It then takes that container's first child as the
		   // radio pane and searches each JPanel inside it for the ornament named "new browse
		   // time".
		   Component comps[] = cbg.getParent().getComponents();

		   for(Component comp : comps){
		       if(comp instanceof Container){
		          Container panel = (Container)comp;
		          if(panel.getName().equals("change expiration pane")){
			    GRadioPane radioPanel = (GRadioPane)panel.getComponent(0);

                             for(int i = 0 ; i < radioPanel.getComponentCount() ; i++){
				 Component GTA_Exp_Panel = radioPanel.getComponent(i);
				 if(!(GTA_Exp_Panel instanceof JPanel))
                                 continue;

                             Component GTA_Exp_Comp[] = ((JPanel)GTA_Exp_Panel).getComponents();
                             for(Component comp2 : GTA_Exp_Comp)
                             {
                                 if(comp2 instanceof GtOrnamentDisplay)
                             	 {
					if(comp2.getName() != null){
					if(comp2.getName().equalsIgnoreCase("new browse time")){
					       if(radioPanel != null){
					            // The check box's boolean state, carried in the event data, is
					            // passed to disableOrnament for the browse time ornament.
					            if(radioPanel.getSelected().equalsIgnoreCase(NetWorkerConstants.GTV_CHANGE_SAVESETS_RETENTION_TIME))
							radioPanel.disableOrnament((((GtOrnamentDisplay)comp2)),((Boolean)e.getData()).booleanValue());
		      			}
                                    }
			      }
                         }
                    }
                 }
               }
	   }
	}
      }
     }
    }
    }

    protected GtObject getSavesetsForChange() {
	GtObject ssObj = new GtObject();
	// A null or empty selection yields a request with no attributes at all, not even the server
	// name.
	if(selected==null || selected.length==0 ) {
	    return ssObj;
	}
	String changeType = changeDialog.getPanel().
        getSelection("change expiration pane").
        getValueList().getFirstValue().getStringValue();


	long newRetentionTime = 0L;
	long newBrowseTime = 0L;
        if (changeType.equals(NetWorkerConstants.GTV_CHANGE_SAVESETS_RETENTION_TIME)) {
            newRetentionTime = getNewRetentionTime();
            newBrowseTime = getNewBrowseTime();
	}else if (changeType.equals(NetWorkerConstants.GTV_KEEP_SAVESETS_INDEFINITELY)) {
	    // Keeping save sets indefinitely sends the maximum time as retention. newBrowseTime stays
	    // 0, so no browse policy is added.
	    newRetentionTime = LServiceProvider.getMaxTime();
	}else {
	    // In the remaining mode, retention becomes the current time in seconds, for example 4999
	    // ms truncating to 4 s. The browse time still comes from the dialog.
	    newRetentionTime = (long)(System.currentTimeMillis()/1000);
	    newBrowseTime = getNewBrowseTime();
	}
	
	ssObj.addAttr(new GtAttr("server_name", new GtValue(provider.getCurrentServer())));
	boolean isToAllClones = isApplyChangeToAllClones();
	// A time of zero means no value was given, so the matching policy attribute is left out of the
	// request.
	if(newRetentionTime > 0){
	    ssObj.addAttr(new GtAttr("retention policy", GtValue.createGtValueTime(newRetentionTime)));   
	}
	if(newBrowseTime > 0){
	    // On servers where isNW194 holds, the browse policy carries the dialog's browse time.
	    // Otherwise it carries the new retention time, with the browse time serving only to decide
	    // whether the attribute is sent.
	    ssObj.addAttr(new GtAttr("browse policy", GtValue.createGtValueTime(NetWorkerUtil.isNW194(provider)? newBrowseTime : newRetentionTime )));   
	}
	GtAttr attr = new GtAttr("save sets", 9);
        HashSet<String> ssSet = new HashSet<String>();
	for(int i=0; i<selected.length; i++) {
            GtAttrList al = new GtAttrList();
	    String ssidStr = selected[i].getSingleValueForAttr("saveset_id_as_string").getStringValue();
            // When applying to all clones, rows are de-duplicated by save set id and only
            // saveset_id is sent. For example, rows (A, clone 1), (A, clone 2) and (B, clone 3)
            // produce entries A and B. Without the option, the same rows produce three entries.
            if(isToAllClones){ 
	       if(!ssSet.contains(ssidStr)){
		  ssSet.add(ssidStr);    
		  al.addAttr(new GtAttr("saveset_id", selected[i].getSingleValueForAttr("saveset_id")));
		  attr.addValue(new GtValue(al));                     
	       }
            }else{
              al.addAttr(new GtAttr("saveset_id", selected[i].getSingleValueForAttr("saveset_id")));
	      // clone_id is added only for rows that have one, so a row without it names the save set
	      // alone.
	      if(selected[i].getSingleValueForAttr("clone_id") != null){
                 al.addAttr(new GtAttr("clone_id", new GtValue(selected[i].getSingleValueForAttr("clone_id").get_lg_uint64_t_value())));
	      }
	      attr.addValue(new GtValue(al));
            }	    
	}
	ssObj.addAttr(attr);
	return ssObj;
    }

    private boolean isApplyChangeToAllClones(){
	GtAttrList al = changeDialog.getPanel().getObject().getAttrList();
	if(al == null) return false;
	// When the dialog object has an attribute list, the "apply to all clones" attribute must be
	// present in it, or this line throws.
	return al.getAttr("apply to all clones").getValueList().getFirstValue().getBooleanValue();
    }

    private boolean isNewExpirationValid()
    {
       GtAttrList al = changeDialog.getPanel().getObject().getAttrList();
       if(al == null) return false;;
       long newRetentionTime = getNewRetentionTime();

       // A zero retention time means the dialog's new retention time was not filled in, so the
       // user is asked for a value instead of the change being checked further.
       if ( newRetentionTime == 0 ) {
               // new retention time is required in "Change Expiration" dialog box
               GwtDialog.exceptionDialog(provider, I18N.JI18N(144341, "Please provide new time"));
	       return false;
       }

       return validatNewRetentionTime(newRetentionTime);
      
     }

    private long getNewBrowseTime() {
	GtAttrList al = changeDialog.getPanel().getObject().getAttrList();
	if(al == null)
	   return 0;
	GtValueList newBrowseValue = null;
	if(al.getAttr("new browse time") != null)
	{
	  newBrowseValue = al.getAttr("new browse time").getValueList();
	}
	// If the "new browse time" attribute is missing, the result is 0, and getSavesetsForChange
	// then sends no browse policy.
	return newBrowseValue == null ? 0 : (newBrowseValue.getFirstValue().getAttrListValue().getSingleValueForAttr("begin date")).getTimeValue();
    }

    private long getNewRetentionTime() {
       GtAttrList al = changeDialog.getPanel().getObject().getAttrList();
       if(al == null)
          return 0;
       // Unlike the browse time, the "new retention time" attribute is assumed to be present in
       // the dialog's attribute list.
       GtValueList newRetentionValue = al.getAttr("new retention time").getValueList();
       return newRetentionValue == null ? 0 : (newRetentionValue.getFirstValue().getAttrListValue().getSingleValueForAttr("begin date")).getTimeValue();
    }

    private boolean validatNewRetentionTime(long newRetentionTime) {
	long currentTime = System.currentTimeMillis();
	long browseTime = 0;
	boolean isValid = true;
	int idx = 0;
	// The loop stops at the first offending row, so idx still points at it when the error message
	// is built.
	for(; idx < selected.length; idx++){
	    GtValue browseValue = selected[idx].getSingleValueForAttr("saveset_browse_time");
	    if(null != browseValue){
		browseTime = browseValue.getTimeValue();
	    }

	    // Skip save sets without a browse time and, on NW 19.3, those browsable indefinitely.
	    if(browseTime != 0 && !(NetWorkerUtil.isNW193(provider) && browseTime == Long.parseLong("9223372036854775807"))) {
		// Browse times and the new retention time are both in seconds and are compared directly.
		// If the new retention time is earlier than any selected save set's browse time, the whole
		// change is rejected.
		if (newRetentionTime < browseTime) {
		    isValid = false;
		}
		if ( !isValid)
		    break;
	    }
	}
	if( !isValid ){
	    // Browse times are in seconds and are multiplied by 1000 because Date takes milliseconds.
	    // The save set id fills {0} and the formatted browse time fills {1}.
	    Object[] arguments = {selected[idx].getSingleValueForAttr("saveset_id_as_string").getStringValue(),
		 		  format.format(new Date(selected[idx].getSingleValueForAttr("saveset_browse_time").getTimeValue()*1000))};
	    String message = MessageFormat.format(I18N.JI18N(164825,"The new retention time must be later than the [{1}] of save set {0}"), 
						  arguments);
	    GwtDialog.exceptionDialog(provider, message);
	    return false;
	}
	return true;
    }

}
