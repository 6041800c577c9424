/*
 * Final page of the recover wizard: it sets the recover name and comment, whether the recovery
 * starts now or at a scheduled time, an optional hard stop time and whether the resource persists.
 * processPage updates three validity flags from panel events. The same rules drive the
 * Next/Run/Schedule button and isPageValid. init fills the fields from a stored resource when not
 * in create mode. getPageAttrs turns the panel values back into resource attributes such as
 * status, start date and hard stop date.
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

public class RecoverRunRecoverPage extends RecoverCommonPage {
	
	/**
	 * The name starts invalid, so a new recover cannot proceed until a name is typed or loaded;
	 * the time flags start valid because starting now needs no times.
	 */
	private boolean isValidName = false, isValidHardStopTime = true, isValidRunTime = true;
	
	public RecoverRunRecoverPage(RecoverWizard recoverWizard) {
		super(recoverWizard);
	}
	
	public boolean init(GtObject obj) {
		if (recoverWizard.isCreate())
			return true;

		GwtWizard wizard = recoverWizard.getWizard();
		GtAttrList defaultValues = obj.getAttrList();
		GtAttr attr = defaultValues.getAttr("name");
		if (attr != null && attr.getValueList() != null) {
			GtValue val = attr.getValueList().valueAt(0);
			wizard.getPanel().setValueForAttrInPanel("wizard_base.name", val);
			this.isValidName = true;
		}
		attr = defaultValues.getAttr("comment");
		if (attr != null && attr.getValueList() != null)
			wizard.getPanel().setValueForAttrInPanel("wizard_base.comment", attr.getValueList().valueAt(0));
		attr = defaultValues.getAttr("status");
		if (attr != null && attr.getValueList() != null) {
			String status = attr.getValueList().getFirstValue().getStringValue();
			// A stored "Start later" status switches the run radio to the scheduled option and
			// copies the stored start date into the run-at field, wrapped as "begin date".
			if (status != null && status.equals("Start later")) {
				GtAttrList al = new GtAttrList();
				al.addAttr(new GtAttr("select", new GtValue(NetWorkerConstants.GTA_RUN_RECOVER_ON)));
				wizard.getPanel().updateMeta(new GtAttr("run recover radio", new GtValue(al)));
				GtValue val = defaultValues.getSingleValueForAttr("start date");
				if (val != null) {
					al = new GtAttrList();
					attr = new GtAttr("begin date", val);
					al.addAttr(attr);
					wizard.getPanel().setValueForAttrInPanel("wizard_base.run at", new GtValue(al));
				}
			}
		}

		// A stored hard stop date is shown read-only; otherwise the field stays editable.
		GtValue val = defaultValues.getSingleValueForAttr("hard stop date");
		if (val != null) {
			GtAttrList al = new GtAttrList();
			attr = new GtAttr("begin date",  val);
			al.addAttr(attr);
			wizard.getPanel().setValueForAttrInPanel("wizard_base.hard stop", new GtValue(al));
			this.getPanel().setReadOnlyState(true, "wizard_base.hard stop");
		} else
			this.getPanel().setReadOnlyState(false, "wizard_base.hard stop");

		val = defaultValues.getSingleValueForAttr("persist resource");
		// Only an explicit false for persist resource selects auto-remove; a missing value leaves
		// the radio as it is.
		if (val != null && val.getBooleanValue() == false)
			wizard.getPanel().selectRadioInPanel("recover persistence options", NetWorkerConstants.GTV_AUTO_REMOVE);
		
		return true;
	}
	
	public boolean preProcessPage(GtActionEvent e) {
		// The review is refreshed and start/schedule effects are applied before anything else;
		// Back skips validation, and any other command runs processPage so the button matches
		// current values.
		recoverWizard.processReviewPage();
		this.handleStartAndSchedule();
		if (e.getCommand().equals(GwtWizard.BACK_BUTTON))
			return true;
		return this.processPage(e);
	}
	
	public boolean processPage(GtActionEvent e) {
		
		if (e.isCommandIn(new String[] {"help_icon_button"}))
				return true;
		
		GwtWizard wizard = recoverWizard.getWizard();
		// In create or copy mode with no recover name, the name is invalid whatever was typed
		// before.
		if ((recoverWizard.isCreate() || recoverWizard.isCopy()) && recoverWizard.getRecoverName() == null)
			this.isValidName = false;
		if (e.isCommand("dataChanged")) {
			if (e.isName("wizard_base.name")) {
				this.isValidName = true;
				String name = e.getData().toString();
				if (name == null || name.trim().length() == 0)
					this.isValidName = false;
			} else if (e.isName("wizard_base.run at")) {
				String s = (String)e.getData();
				this.isValidRunTime = (s != null && !s.isEmpty());
			}
		}
		
		// Starting now marks the run time valid and locks the hard stop field; scheduling unlocks
		// it and checks the start time again.
		if (e.isNameIn(new String[] {"run recover radio", "wizard_base.run at",
				GwtWizard.NEXT_BUTTON, "Sidebar"}))
			if (this.isStartRecoverNow()) {
				this.isValidRunTime = true;
                this.getPanel().setReadOnlyState(true, "wizard_base.hard stop");
            }
            else {
                // Error dialogs appear for edits to the radio or run-at field but not for Sidebar
                // or Next clicks, where only the flag is updated.
                boolean showErrorDialog = e.isNameIn(new String[] {"Sidebar", GwtWizard.NEXT_BUTTON}) != true;
                this.getPanel().setReadOnlyState(false, "wizard_base.hard stop");
				this.isValidRunTime = this.validateRecoveryStartTime(showErrorDialog);
            }

		// The hard stop is only checked when scheduling.
		if (!this.isStartRecoverNow()
				&& e.isNameIn(new String[] {"run recover radio", "wizard_base.hard stop", "wizard_base.run at",
								"Sidebar", GwtWizard.NEXT_BUTTON}))
			this.isValidHardStopTime = this.validateHardStopTime(e.isNameIn(new String[] {"Sidebar", GwtWizard.NEXT_BUTTON}) != true);


		// Starting now needs only a valid name; scheduling also needs valid run and hard stop
		// times.
		boolean disable = this.isStartRecoverNow() ? !this.isValidName : (!this.isValidName || !this.isValidRunTime || !this.isValidHardStopTime);
		if (disable)
			wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
		else {
			wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
			// After the button is enabled, changes to the name, the run radio or the run-at field
			// reapply the start/schedule side effects.
			if (e.isCommandIn(new String[] {"dataChanged", "selectionChanged"}) && e.isNameIn(new String[] {"wizard_base.name", "run recover radio", "wizard_base.run at"}))
				handleStartAndSchedule();
		}
		
		// The result tells the wizard whether the page may advance.
		return !disable;
	}
	
	public boolean postProcessPage(GtActionEvent e) {
		return true;
	}
	
	public boolean isPageValid() {
		return isStartRecoverNow() ? this.isValidName
				: this.isValidName && this.isValidRunTime
						&& this.isValidHardStopTime;
	}
	
	protected void enableNext() {
		GwtWizard wizard = this.getWizard();
		// The button label follows the mode: the run label when starting now, the schedule label
		// otherwise.
		String name = this.isStartRecoverNow() ? NetWorkerConstants.GTV_RUN_RECOVER_BUTTON : NetWorkerConstants.GTV_SCHEDULE_RECOVER_BUTTON;
		wizard.setNextButtonName(name);
		wizard.enableWizardButton(name);
	}
	
	protected void disableNext() {
		GwtWizard wizard = this.getWizard();
		String name = this.isStartRecoverNow() ? NetWorkerConstants.GTV_RUN_RECOVER_BUTTON : NetWorkerConstants.GTV_SCHEDULE_RECOVER_BUTTON;
		wizard.setNextButtonName(name);
		wizard.disableWizardButton(name);
		// Disabling on any page other than the furthest one visited also clears the sidebar.
		if (wizard.getCurrentPage() != wizard.getFurthestPage())
			wizard.clearSidebar();
	}
	
	public boolean getUserConfirmation() {
		return true;
	}
	
	public String getReviewContents() {
		StringBuilder results = new StringBuilder();
		return results.toString();
	}
	
	public GtAttrList getPageAttrs() {
		GwtWizard wizard = recoverWizard.getWizard();
		
		GtAttrList al = new GtAttrList();
		GtAttr attr = null, timeAttr = null;
		GtAttrList resAl = wizard.getPanel().getObject().getAttrList(), baseAl = resAl.getSingleValueForAttr("wizard_base").getAttrListValue();
		al.addAttr(new GtAttr("name", new GtValue(recoverWizard.getRecoverName())));
		al.addAttr(baseAl.getAttr("comment"));
		if (isStartRecoverNow()) {
			// In the save dialog the "Start now" status is left out.
			if (!((RecoverWizard81)recoverWizard).isSaveDialog) {
				attr = new GtAttr("status", new GtValue("Start now"));
				al.addAttr(attr);
			}
		} else {
			if (baseAl.getAttr("run at") != null) {
				// The nested "begin date" attribute of the run-at copy is renamed "start date" for
				// the resource.
				attr = baseAl.getAttr("run at").makeCopy();
				if (attr != null && attr.getLength() > 0) {
					timeAttr = attr.getValueList().getFirstValue().getAttrListValue().getAttr("begin date");
					timeAttr.setName("start date");
					al.addAttr(timeAttr);
				}
			}
			attr = new GtAttr("status", 6);
			// Status holds "Start later" only when a start date value exists; otherwise the status
			// attribute is added empty.
			if (timeAttr != null && timeAttr.getValueList() != null && timeAttr.getValueList().size() != 0)
				attr.addValue(new GtValue("Start later"));
			al.addAttr(attr);
		}
		if (!isStartRecoverNow()) {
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
	
	public boolean isStartRecoverNow() {
		GwtWizard wizard = recoverWizard.getWizard();
		GtAttr attr = wizard.getPanel().getAttr("run recover radio");
		// True only when the first value of the run radio equals the start-now constant; a missing
		// attribute gives false.
		if (attr != null && attr.getValueList().getFirstValue().getStringValue().equals(NetWorkerConstants.GTA_START_RECOVER_NOW))
			return true;
		return false;
	}

	public void handleStartAndSchedule() {
		boolean startRecoverNow = this.isStartRecoverNow();
		recoverWizard.showHideCheckResultsPage(startRecoverNow);
		GtValue val = this.getPanel().getValue("recovery method radio");
		// With the FLR recovery method, the scheduled-run option is disabled and the hard stop
		// field is locked.
		if (val != null
				&& this.getPanel().getRadioSelectedInPanel("recovery method radio").equals(
						NetWorkerConstants.GTA_RECOVERY_METHOD_FLR)) {
			GtAttrList al = new GtAttrList();
			GtAttr attr = new GtAttr("disabled", new GtValue(NetWorkerConstants.GTA_RUN_RECOVER_ON));
			al.addAttr(attr);
			this.getPanel().updateMeta(new GtAttr("run recover radio", new GtValue(al)));
			this.getPanel().setReadOnlyState(true, "wizard_base.hard stop");
		}
	}

	private GtValue getRecoverResourcePersistenceOption() {
		GwtWizard wizard = recoverWizard.getWizard();
		GtAttr attr = wizard.getPanel().getAttr("recover persistence options");
		// "Yes" only when persist is selected; anything else, including a missing attribute, gives
		// "No".
		if (attr != null && attr.getValueList().getFirstValue().getStringValue().equals(NetWorkerConstants.GTV_PERSIST))
			return new GtValue("Yes");
		return new GtValue("No");
	}

	private GtValue getRecoverTime() {
		GtValue runAt = null;
		if (!this.isStartRecoverNow()) {
			GwtWizard wizard = recoverWizard.getWizard();
			GtAttr attr = wizard.getPanel().getAttr("wizard_base.run at");
			// Takes the value of the first attribute in the run-at attribute list; the result is
			// null when starting now or when that list is empty.
			if (attr != null && attr.getValueList().getFirstValue().getAttrListValue().getLength() > 0)
				runAt = ((GtAttr) attr.getValueList().getFirstValue().getAttrListValue().get(0)).getValueList().getFirstValue();
		}

		return runAt;
	}

	private boolean validateRecoveryStartTime(boolean showErrorDialog) {
		boolean valid = true;

		GtValue recoverTime = getRecoverTime();
		// When no start time is set, a default is written into the panel and the result stays
		// valid.
		if (recoverTime == null) {
			Calendar date = Calendar.getInstance();
			// Default the start time to the coming midnight.
			date.set(Calendar.HOUR_OF_DAY, 0);
			date.set(Calendar.MINUTE, 0);
			date.set(Calendar.SECOND, 0);
			date.set(Calendar.MILLISECOND, 0);
			// At 15:30 the fields reset to 00:00 of the same day and one day is added, giving
			// 00:00 of the next day; it is stored in seconds.
			date.add(Calendar.DAY_OF_MONTH, 1);
			Date midnight = date.getTime();
			GtValue val = new GtValue();
			val.setTimeValue(midnight.getTime() / 1000L);
			GtAttr attr = new GtAttr("begin date", val);
			GtAttrList al = new GtAttrList();
			al.addAttr(attr);
			recoverWizard.getWizard().getPanel().setValueForAttrInPanel("wizard_base.run at", new GtValue(al));
		} else {
			long recoverTimeInMilliSeconds = ((GtValue) recoverTime.getAttrListValue().
					findAttr("begin date").getValueList().firstElement()).getTimeValue() * 1000L;
			Date now = new Date();

			if (recoverTimeInMilliSeconds <= now.getTime()) {
				valid = false;
				if (showErrorDialog)
					GwtDialog.exceptionDialog(recoverWizard.getServiceProvider(),
							I18N.JI18N(101274, "Recovery start time must be in the future."));
			}
		}

		return valid;
	}

	private boolean validateHardStopTime(boolean showErrorDialog) {
		boolean valid = true;

		GtValue hardStopTime = getRecoverHardStopTime();

		// With no hard stop set, the result is valid.
		if (hardStopTime != null) {
			long hardStopTimeInMilliSeconds = ((GtValue) hardStopTime.getAttrListValue().
					findAttr("begin date").getValueList().firstElement()).getTimeValue() * 1000L;

			GtValue recoverTime = getRecoverTime();
			if (recoverTime != null) {
				long recoverTimeInMilliSeconds = ((GtValue) recoverTime.getAttrListValue().
						findAttr("begin date").getValueList().firstElement()).getTimeValue() * 1000L;

				// The hard stop must be strictly after the start, so a start of 02:00 with a stop
				// of 02:00 is rejected.
				if (hardStopTimeInMilliSeconds <= recoverTimeInMilliSeconds) {
					valid = false;
					if (showErrorDialog)
						GwtDialog.exceptionDialog(recoverWizard.getServiceProvider(),
								I18N.JI18N(101275, "Hard stop time must be later than the Recovery start time."));
				}
			} else {
				// Without a start time, the hard stop is compared with the current time instead.
				Date now = new Date();
				if (hardStopTimeInMilliSeconds <= now.getTime()) {
					valid = false;
					if(showErrorDialog)
						GwtDialog.exceptionDialog(recoverWizard.getServiceProvider(),
								I18N.JI18N(101276, "Hard stop time must be in the future."));
				}
			}
		}

		return valid;
	}

	private GtValue getRecoverHardStopTime() {
		GtValue stopTime = null;

		GwtWizard wizard = recoverWizard.getWizard();
		GtAttr attr = wizard.getPanel().getAttr("wizard_base.hard stop");
		// Reads the hard stop the same way getRecoverTime reads the run-at field, but it does not
		// depend on the start-now choice.
		if (attr != null && attr.getValueList().getFirstValue().getAttrListValue().getLength() > 0)
			stopTime = ((GtAttr) attr.getValueList().getFirstValue().getAttrListValue().get(0)).getValueList().getFirstValue();

		return stopTime;
	}

}
