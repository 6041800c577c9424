/*
 * Drives the wizard page where the user names a recovery, picks whether it starts now or at a
 * scheduled time, and sets an optional hard stop time and a resource persistence choice. init
 * copies an existing recovery's attributes into the panel. Each panel event goes through
 * preProcessPage and processPage, which re-check the name and both times and enable or disable
 * Next. getPageAttrs then turns the panel state back into a recovery attribute list. The three
 * validity flags hold the outcome of earlier checks between events, so the result of a check
 * depends on which events came before it.
 */
package COM.ralvarex.networker.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.util.I18N;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RecoverRunRecoverPage extends RecoverCommonPage
{
    /**
     * Starts false so a new recovery cannot move on until a non-blank name is typed; init sets it
     * true when an existing recovery already has a name.
     */
    private boolean isValidName = false;
    /**
     * Both time flags start true because a recovery that starts now needs neither time.
     */
    private boolean isValidHardStopTime = true;
    private boolean isValidRunTime = true;

    public RecoverRunRecoverPage(RecoverWizard recoverWizard)
    {
	super(recoverWizard);
    }

    public boolean init(GtObject obj) {
       GtAttr attr;
       GtValue val;
       GtAttrList al;
       GwtWizard wizard = recoverWizard.getWizard();

       // In create mode there is no stored recovery to load, so the panel keeps its defaults.
       if (recoverWizard.isCreate()) {
	       return true;
       }

       GtAttrList defaultValues = obj.getAttrList();

       attr = defaultValues.getAttr("name");
       if (attr != null && attr.getValueList() != null) {
	       val = attr.getValueList().valueAt(0);
           // Connect attrs to the elements on the panel.
	       wizard.getPanel().setValueForAttrInPanel("wizard_base.name", val);
	       isValidName = true;
       }

       attr = defaultValues.getAttr("comment");
       if (attr != null && attr.getValueList() != null) {
           // Connect attrs to the elements on the panel.
	       wizard.getPanel().setValueForAttrInPanel("wizard_base.comment", attr.getValueList().valueAt(0));
       }

       attr = defaultValues.getAttr("status");
       if (attr != null && attr.getValueList() != null) {
           String status = attr.getValueList().getFirstValue().getStringValue();
           // Only a stored status of exactly "Start later" switches the radio to the scheduled
           // option and fills the run-at field; any other status leaves the radio as the panel set
           // it.
           if (status != null && status.equals("Start later")) {
             al = new GtAttrList();
             al.addAttr(new GtAttr("select", new GtValue(NetWorkerConstants.GTA_RUN_RECOVER_ON)));
             wizard.getPanel().updateMeta(new GtAttr("run recover radio", new GtValue(al)));
             // The stored start time is wrapped in an attribute list under "begin date", the same
             // shape getPageAttrs later reads back and renames.
             val = defaultValues.getSingleValueForAttr("start date");
             if (val != null) {
	       al = new GtAttrList();
               attr = new GtAttr("begin date", val);
               al.addAttr(attr);
	       // Connect attrs to the elements on the panel.
               wizard.getPanel().setValueForAttrInPanel("wizard_base.run at", new GtValue(al));
             }
           }
       }

       // The hard stop field is made read-only when a stored hard stop date exists and editable
       // when none does.
       val = defaultValues.getSingleValueForAttr("hard stop date");
       if (val != null) {
	       al = new GtAttrList();
           attr = new GtAttr("begin date", val);
           al.addAttr(attr);
	   // Connect attrs to the elements on the panel.
           wizard.getPanel().setValueForAttrInPanel("wizard_base.hard stop", new GtValue(al));

           getPanel().setReadOnlyState(true, "wizard_base.hard stop");
       }
       else {
           getPanel().setReadOnlyState(false, "wizard_base.hard stop");
       }

       // The auto-remove option is selected only when the stored flag is present and false; a
       // missing value keeps the panel default.
       val = defaultValues.getSingleValueForAttr("persist resource");
       if (val != null && !val.getBooleanValue()) {
           wizard.getPanel().selectRadioInPanel(
		"recover persistence options",
		NetWorkerConstants.GTV_AUTO_REMOVE);
        }

       return true;
    }


    /**
     * Refreshes the review page and the start/schedule options first, so even a Back press, which
     * skips validation, leaves them up to date.
     */
    public boolean preProcessPage(GtActionEvent e) {

	recoverWizard.processReviewPage();
	handleStartAndSchedule();
	if (e.getCommand().equals(GwtWizard.BACK_BUTTON))
	    return true;

        return processPage(e);
    }

    /**
     * Returns true when Next should be enabled. A help click returns true at once and leaves every
     * flag unchanged.
     */
    public boolean processPage(GtActionEvent e) {
	   if (e.isCommandIn(new String[]{"help_icon_button"}))
	      return true;

	   boolean enable;

	   GwtWizard wizard = recoverWizard.getWizard();

	   // A new or copied recovery with no name yet is marked invalid before this event is read, so
	   // a name change event can still set it back to true.
	   if ((recoverWizard.isCreate() || recoverWizard.isCopy())
		&& recoverWizard.getRecoverName() == null) {
	       isValidName = false;
	   }

	   if (e.isCommand("dataChanged")) {
	      if (e.isName("wizard_base.name")) {
		  isValidName = true;
		  String name = (e.getData() == null) ? null : e.getData().toString();
 	          if (name == null || name.trim().length() == 0)
		      isValidName = false;
	      }
	      else if (e.isName("wizard_base.run at")){
		    // A run-at change counts as valid here when its data is a non-empty string; the date
		    // check below can still override this.
		    String s = (String) e.getData();
		    isValidRunTime = (s != null && !s.isEmpty());
	      }
	   }

	   // Leaving "start now" selected makes the start time irrelevant, so its flag is forced true
	   // and the hard stop is locked.
	   if (e.isNameIn(new String[]{"run recover radio", "wizard_base.run at", GwtWizard.NEXT_BUTTON, "Sidebar"})) {
	      if (isStartRecoverNow()) {
	        isValidRunTime = true;  // don't need a runtime time if start reovery now
	        getPanel().setReadOnlyState(true, "wizard_base.hard stop");
              } else {
                // Errors are shown only for changes made on this page; Next and Sidebar events
                // re-check silently and just block navigation.
                boolean showErrorDialog = !e.isNameIn(new String[]{"Sidebar", GwtWizard.NEXT_BUTTON});
                getPanel().setReadOnlyState(false, "wizard_base.hard stop");
	        isValidRunTime = validateRecoveryStartTime(showErrorDialog);
              }
	   }


	   // The hard stop is re-checked whenever the radio, either time, Next or Sidebar fires,
	   // because it depends on both the start time and the current clock.
	   if (!isStartRecoverNow() && e.isNameIn(new String[]{"run recover radio", "wizard_base.hard stop", "wizard_base.run at", "Sidebar", GwtWizard.NEXT_BUTTON})) {
              boolean showErrorDialog = !e.isNameIn(new String[]{"Sidebar", GwtWizard.NEXT_BUTTON});
	      isValidHardStopTime = validateHardStopTime(showErrorDialog);
	   }

           // enable is true when some required check has failed; when starting now only the name
           // counts.
           enable = isStartRecoverNow() ?
		(! isValidName) : (! isValidName || !isValidRunTime || !isValidHardStopTime);

	   if (enable) {
	         wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
	   } else {
		 wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);

		 // The start/schedule options are refreshed only after a valid name, radio or run-at
		 // change, which keeps the FLR restriction applied after user edits.
		 if (e.isCommandIn(new String[]{"dataChanged", "selectionChanged"})
			&& e.isNameIn(new String[]{"wizard_base.name",
						  "run recover radio", "wizard_base.run at"})) {
			handleStartAndSchedule();
	   	 }
	   }

	   return ! enable;
    }

    public boolean postProcessPage(GtActionEvent e) {
	   return true;
    }

    /**
     * Same rule as processPage, computed from the stored flags without handling an event.
     */
    public boolean isPageValid() {
        return isStartRecoverNow() ? isValidName : (isValidName && isValidRunTime && isValidHardStopTime);
    }

    /**
     * The Next button is relabelled as the run or schedule button to match the radio before it is
     * enabled.
     */
    protected void enableNext() {
	   String name;
	   GwtWizard wizard = getWizard();
	   name = isStartRecoverNow() ? NetWorkerConstants.GTV_RUN_RECOVER_BUTTON
			: NetWorkerConstants.GTV_SCHEDULE_RECOVER_BUTTON;

	   wizard.setNextButtonName(name);
	   wizard.enableWizardButton(name);
    }

    protected void disableNext() {
	   String name;
	   GwtWizard wizard = getWizard();
	   name = isStartRecoverNow() ? NetWorkerConstants.GTV_RUN_RECOVER_BUTTON
			: NetWorkerConstants.GTV_SCHEDULE_RECOVER_BUTTON;

	   wizard.setNextButtonName(name);
	   wizard.disableWizardButton(name);
	   // When the user is on a page before the furthest one reached, disabling Next also clears
	   // the sidebar so the later pages cannot be jumped to.
	   if (wizard.getCurrentPage() != wizard.getFurthestPage())
	       wizard.clearSidebar();
    }

    public boolean getUserConfirmation() {
	return true;
    }

    /**
     * The review text for this page is always empty.
     */
    public String getReviewContents() {
        StringBuilder results = new StringBuilder("");

	return results.toString();
    }

    /**
     * Turns the panel's wizard_base values into recovery attributes. Example: a run-at value
     * holding "begin date"=T becomes "start date"=T plus status "Start later".
     */
    public GtAttrList getPageAttrs() {
	GwtWizard wizard = recoverWizard.getWizard();
	GtAttrList al = new GtAttrList();
	GtAttr attr = null, timeAttr = null;

	 GtAttrList resAl =  wizard.getPanel().getObject().getAttrList();
	 GtAttrList baseAl =  resAl.getSingleValueForAttr("wizard_base").getAttrListValue();

	al.addAttr(new GtAttr("name", new GtValue(recoverWizard.getRecoverName())));
	al.addAttr(baseAl.getAttr("comment"));

	if (isStartRecoverNow()) {
                // The save dialog path leaves out the "Start now" status and sends only the other
                // attributes.
                if (!((RecoverWizard81)recoverWizard).isSaveDialog) {
		     attr = new GtAttr("status", new GtValue("Start now"));
		     al.addAttr(attr);
	        }
	}
	else {
            // look at Run at attribute for Start date
            if (baseAl.getAttr("run at") != null) {
	           // The run-at attribute is copied before its "begin date" is renamed, so the panel's
	           // own attribute keeps its name.
	           attr = baseAl.getAttr("run at").makeCopy();
	           if (attr != null && attr.getLength() > 0) {
	             timeAttr = attr.getValueList().getFirstValue().getAttrListValue().getAttr("begin date");
	             timeAttr.setName("start date");
	             al.addAttr(timeAttr);
                   }
            }

	    // The status attribute is always added when scheduling, but it only gets the "Start later"
	    // value when a start date was found; otherwise it goes out as an empty string attribute.
	    attr = new GtAttr("status", GtValue.GT_STRING);

	    if (timeAttr != null && timeAttr.getValueList() != null && timeAttr.getValueList().size() != 0)
	       attr.addValue(new GtValue("Start later"));
	    al.addAttr(attr);
	}

        // The hard stop is sent only for scheduled recoveries, so a value left in the locked field
        // while starting now is dropped.
        if (! this.isStartRecoverNow()) {
	    attr = baseAl.getAttr("hard stop");
	    if (attr != null && attr.getLength() > 0) {
	       attr = attr.makeCopy();
	       timeAttr = attr.getValueList().getFirstValue().getAttrListValue().getAttr("begin date");
	       timeAttr.setName("hard stop date");
	       al.addAttr(timeAttr);
	    }
        }

	al.addAttr(new GtAttr("persist resource", getRecoverResourcePersistenceOption()));
	return al;
    }

    /**
     * A missing radio attribute counts as a scheduled start.
     */
    public boolean isStartRecoverNow() {
	GwtWizard wizard = recoverWizard.getWizard();

	GtAttr attr = wizard.getPanel().getAttr("run recover radio");
	if (attr != null) {
	    if (attr.getValueList().getFirstValue().getStringValue()
                .equals(NetWorkerConstants.GTA_START_RECOVER_NOW))
             return true;
	}

        return false;
    }

    /**
     * Also shows or hides the check-results page to match the start choice.
     */
    public void handleStartAndSchedule()
    {
	boolean startRecoverNow = isStartRecoverNow();

        recoverWizard.showHideCheckResultsPage(startRecoverNow);

	GtValue val;
	val = getPanel().getValue("recovery method radio");

	   // for FLR, disable the scheduled start option and freeze the hard stop panel.
	if (val != null && getPanel().getRadioSelectedInPanel("recovery method radio").equals(NetWorkerConstants.GTA_RECOVERY_METHOD_FLR)) {
          // With FLR chosen, the scheduled option is marked disabled through panel metadata rather
          // than deselected.
          GtAttrList al = new GtAttrList();
          GtAttr attr = new GtAttr("disabled", new GtValue(NetWorkerConstants.GTA_RUN_RECOVER_ON));
          al.addAttr(attr);
          getPanel().updateMeta(new GtAttr("run recover radio", new GtValue(al)));
	  getPanel().setReadOnlyState(true, "wizard_base.hard stop");
	}

  }

   /**
    * Anything except the persist choice, including a missing radio, maps to "No".
    */
   private GtValue getRecoverResourcePersistenceOption() {
      GwtWizard wizard = recoverWizard.getWizard();

      GtAttr attr = wizard.getPanel().getAttr("recover persistence options");
      if (attr != null) {
          if (attr.getValueList().getFirstValue().getStringValue().equals(NetWorkerConstants.GTV_PERSIST))
            return new GtValue("Yes");
      }

      return new GtValue("No");
  }

   // this is a GtValue with a begin date
   private GtValue getRecoverTime() 
   {
      // Null when starting now or when the run-at field has no entries; callers read "begin date"
      // from the returned value and treat null as no start time.
      GtValue runAt = null;

      if (isStartRecoverNow())
         return null;

      GwtWizard wizard = recoverWizard.getWizard();
      GtAttr attr = wizard.getPanel().getAttr("wizard_base.run at");

      if (attr != null && attr.getValueList().getFirstValue().getAttrListValue().getLength() > 0) {
         runAt = attr.getValueList().getFirstValue().getAttrListValue().get(0).getValueList().getFirstValue();
      }  

      return runAt;
   }

   /**
    * An empty start time is filled with the next local midnight and still counts as valid, so the
    * user sees a default rather than an error.
    */
   private boolean validateRecoveryStartTime(boolean showErrorDialog) {
      boolean valid = true;
      GtValue recoverTime = getRecoverTime();
      if (recoverTime == null) {
         // Example: at 15:40 on a day D, zeroing the time fields and adding one day gives
         // 00:00:00.000 on D+1.
         Calendar date = Calendar.getInstance(Locale.getDefault());
         date.set(Calendar.HOUR_OF_DAY, 0);
         date.set(Calendar.MINUTE, 0);
         date.set(Calendar.SECOND, 0);
         date.set(Calendar.MILLISECOND, 0);
         date.add(Calendar.DATE, 1);  // tomorrow
         Date midnight = date.getTime();

         GtValue val = new GtValue();
         // Panel times are held in seconds, so the millisecond value is divided by 1000 here and
         // multiplied by 1000L when read, using long to avoid int overflow.
         val.setTimeValue(midnight.getTime()/1000);
         GtAttr attr = new GtAttr("begin date", val);
         GtAttrList al = new GtAttrList();
         al.addAttr(attr);
         recoverWizard.getWizard().getPanel().setValueForAttrInPanel("wizard_base.run at", new GtValue(al));

      } else {
         long recoverTimeInMilliSeconds = 1000L * recoverTime.getAttrListValue().findAttr("begin date").getValueList().firstElement().getTimeValue();
         Date now = new Date();
         // A start time equal to the current millisecond is rejected as well, since the test is
         // not strictly greater.
         if (recoverTimeInMilliSeconds <= now.getTime()) {
            valid = false;
            if (showErrorDialog) {
               GwtDialog.exceptionDialog(recoverWizard.getServiceProvider(), 
                 I18N.JI18N(101274, "Recovery start time must be in the future."));
            }
         }
      }

      return valid;
   }

   /**
    * With no hard stop set the time is valid. Example: start 10:00 and stop 10:00 fails, stop
    * 10:01 passes.
    */
   private boolean validateHardStopTime(boolean showErrorDialog) {
      boolean valid = true;
      GtValue hardStopTime = getRecoverHardStopTime();
      if (hardStopTime != null) {
         long hardStopTimeInMilliSeconds = 1000L * hardStopTime.getAttrListValue().findAttr("begin date").getValueList().firstElement().getTimeValue();
         GtValue recoverTime = getRecoverTime();
         if (recoverTime != null) {
            long recoverTimeInMilliSeconds = 1000L * recoverTime.getAttrListValue().findAttr("begin date").getValueList().firstElement().getTimeValue();
            if (hardStopTimeInMilliSeconds <= recoverTimeInMilliSeconds) {
               valid = false;
               if (showErrorDialog) {
                  GwtDialog.exceptionDialog(recoverWizard.getServiceProvider(), 
                    I18N.JI18N(101275, "Hard stop time must be later than the Recovery start time."));
               }
            }
         } else {
            // Without a start time to compare against, the hard stop is checked against the
            // current clock instead.
            Date now = new Date();
            if (hardStopTimeInMilliSeconds <= now.getTime()) {
               valid = false;
               if (showErrorDialog) {
                  GwtDialog.exceptionDialog(recoverWizard.getServiceProvider(), 
                     I18N.JI18N(101276, "Hard stop time must be in the future."));
               }
            }
         }               
      }
      return valid;
   }

   // this is a GtValue with a begin date
   private GtValue getRecoverHardStopTime() {
      // Unlike getRecoverTime this does not look at the radio, so a hard stop is returned even
      // when starting now.
      GtValue stopTime = null;
      GwtWizard wizard = recoverWizard.getWizard();
      GtAttr attr = wizard.getPanel().getAttr("wizard_base.hard stop");
      if (attr != null && attr.getValueList().getFirstValue().getAttrListValue().getLength() > 0) {
         stopTime = attr.getValueList().getFirstValue().getAttrListValue().get(0).getValueList().getFirstValue();
      }
      return stopTime;
   }

}
