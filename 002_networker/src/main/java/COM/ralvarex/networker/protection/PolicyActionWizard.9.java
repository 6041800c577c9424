package COM.ralvarex.networker.protection;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class PolicyActionWizard implements GtActionListener
{
	private NetWorkerResourceNode node;
	private GwtWizard wizard;
	private GtAttrList actionProperties;
	private PolicyLevelsUtil helper;
	private Map<String, Map<String, String>> scheduleMap =  null;

	private static final SimpleDateFormat DateFormatter;

	private int parallelism = 0;

	public class ChooseActionTypePage extends ActionWizardPage
	{
		/**
		 * "Concurrent" can be edited only when drivenBy has at least one value.
		 */
		public void handleDriveByChanged ()
		{
			GtAttr attr = wizard.getPanel ().getAttr ("actionDrivenBy");
			boolean disable = (attr == null || attr.getValueList () == null || attr.getValueList ().size () == 0);
			wizard.getPanel ().setReadOnlyState (disable, "actionConcurrent");
		}

		@Override
		public String getReviewContents ()
		{
			String  backupType;

			backupType = wizard.getPanel ().getStringValue ("actionType");

			StringBuilder results = new StringBuilder ();

			addReviewItem(results, NetWorkerConstants.GTA_ACTION_NAME_STR,  getReviewItemValue ("actionName"));
			addReviewItem(results, NetWorkerConstants.GTA_COMMENT_STR,  getReviewItemValue ("actionComment"));
			addReviewItem(results,NetWorkerConstants.GTA_ENABLED_STR,  getReviewItemValue ("actionEnabled"));
			addReviewItem(results,NetWorkerConstants.GTA_ACTION_SEQUENCE_STR,  getReviewItemValue ("workflowName"));
			addReviewItem(results,NetWorkerConstants.GTA_DRIVEN_BY_STR,  getReviewItemValue ("actionDrivenBy"));
			addReviewItem(results,NetWorkerConstants.GTA_CONCURRENT_STR,  getReviewItemValue ("actionConcurrent"));
			addReviewItem(results,NetWorkerConstants.GTA_ACTION_TYPE_STR,  getReviewItemValue ("actionType"));

			if (backupType.equals ("backup"))
			{
				addReviewItem(results,NetWorkerConstants.GTA_BACKUP_TYPE_STR,  getReviewItemValue ("abBackupSubtype"));

				//if nw-9.1 and action type is backup and backup sub type is traditional or snapshot.
				if(NetWorkerUtil.isNW91(node.getServiceProvider()))
				{
					// The forced backup level is listed only for traditional or snapshot subtypes
					// on NW 9.1.
					if ((getReviewItemValue ("abBackupSubtype").equals ("traditional")) || (getReviewItemValue ("abBackupSubtype").equals ("snapshot")))
					{
						addReviewItem(results,NetWorkerConstants.GTA_FORCE_BACKUP_LEVEL_STR,  getReviewItemValue ("abForceBackupLevel"));
					}
				}
			}

			// If nw-1911, then take action schedule period from Selected Schedule else show from provided entries.
			if(NetWorkerUtil.isNW1911(node.getServiceProvider()) && (wizard.getPanel().getValue("actionScheduleSelection") != null) && (wizard.getPanel().getValue("actionScheduleSelection").getStringValue().equalsIgnoreCase("Select")))
			{
				addReviewItem(results,NetWorkerConstants.GTA_SCHEDULE_PERIOD_STR,  "reference");
			}
			else
			{
				addReviewItem(results,NetWorkerConstants.GTA_SCHEDULE_PERIOD_STR,  getReviewItemValue ("actionSchedulePeriod"));
			}


			if(NetWorkerUtil.isNW1911(node.getServiceProvider()) && (wizard.getPanel().getValue("actionScheduleSelection") != null) && (wizard.getPanel().getValue("actionScheduleSelection").getStringValue().equalsIgnoreCase("Select")) && (wizard.getPanel().getValue("actionScheduleSelectionComboBox") != null))
			{
				addReviewItem(results,NetWorkerConstants.GTA_SCHEDULE_ACTIONS_STR,wizard.getPanel().getValue("actionScheduleSelectionComboBox").getStringValue());
			}
			else if (isBackupCalendar ())
			{
				GtValueList vl = null;
				if (backupType.equals ("server backup"))
				{
					vl = ((GtValue)wizard.getPanel ().getAttr ("schedule_serverbackup_pattern").getValueList ().firstElement ()).getAttrListValue ().getValueListForAttr ("activities_pattern");
				}
				else
				{
					vl = ((GtValue)wizard.getPanel ().getAttr ("schedule_pattern").getValueList ().firstElement ()).getAttrListValue ().getValueListForAttr ("activities_pattern");
				}

				// The name is rewritten only on the list returned by makeCopy; the panel's own
				// pattern is never passed to replace.
				GtValueList copy = vl.makeCopy(null);
				replace (copy,"incr_synth_full","synth_full");

				addReviewItem(results,NetWorkerConstants.GTA_SCHEDULE_ACTIONS_STR,copy.valueListToString ());
			}
			else
			{
				addReviewItem(results,NetWorkerConstants.GTA_SCHEDULE_ACTIONS_STR,((GtValue)wizard.getPanel ().getAttr ("clone_pattern").getValueList ().firstElement ()).getAttrListValue ().getValueListForAttr ("activities_pattern").valueListToString ());
			}
			return results.toString ();
		}

		@Override
		public GtAttrList getActionAttributes (GtObject wizardContent)
		{
			GtAttrList  al = new GtAttrList ();
			String	  backupType = wizard.getPanel ().getStringValue ("actionType");

			al.addAttr(wizardContent.getAttrList ().getAttr ("actionName"));
			al.addAttr (wizardContent.getAttrList ().getAttr ("actionComment"));
			al.addAttr (wizardContent.getAttrList ().getAttr ("actionEnabled"));

			al.addAttr (wizardContent.getAttrList ().getAttr ("actionDrivenBy"));
			al.addAttr (wizardContent.getAttrList ().getAttr ("actionConcurrent"));

			al.addAttr(wizardContent.getAttrList ().getAttr("actionType"));

			if (backupType.equals ("backup"))
			{
				al.addAttr(wizardContent.getAttrList ().getAttr("abBackupSubtype"));

				// New backup actions start with no schedule or retention override, and clients may
				// override.
				if (isCreateOrInsert ())
				{
					al.addAttr (new GtAttr ("abOverrideBackupSchedule", new GtValue (false)));
					al.addAttr (new GtAttr ("abOverrideRetentionPeriod", new GtValue (false)));
					al.addAttr (new GtAttr ("abClientOverridesBehavior", new GtValue ("clientCanOverride")));
				}
			}
			else
			{
				// Non-backup action types still send abBackupSubtype, with this fixed value.
				al.addAttr(new GtAttr ("abBackupSubtype",6));
			}
			al.addAttr(wizardContent.getAttrList ().getAttr("actionSchedulePeriod"));
			if (isBackupCalendar ())
			{
				GtAttr attr=null;
				if (wizard.getPanel ().getStringValue ("actionType").equals("server backup"))
				{
					attr = ((GtValue)wizard.getPanel ().getAttr ("schedule_serverbackup_pattern").getValueList ().firstElement ()).getAttrListValue ().getAttr ("activities_pattern").makeCopy ();
				}
				else
				{
					attr = ((GtValue)wizard.getPanel ().getAttr ("schedule_pattern").getValueList ().firstElement ()).getAttrListValue ().getAttr ("activities_pattern").makeCopy ();
				}

				// The pattern is sent under the action's attribute name, whichever pattern it came
				// from.
				attr.setName("actionScheduleActivity");
				al.addAttr (attr);
			}
			else
			{
				GtAttr attr = ((GtValue)wizard.getPanel ().getAttr ("clone_pattern").getValueList ().firstElement ()).getAttrListValue ().getAttr ("activities_pattern").makeCopy ();
				attr.setName("actionScheduleActivity");
				al.addAttr (attr);
			}

			return al;
		}
	}

	/**
	 * Rewrites values in place and ignores a null list. A value changes only if one of its
	 * space-separated tokens equals target, ignoring case; String.replace then swaps every
	 * case-sensitive occurrence of target, e.g. "incr_synth_full every quarter" becomes
	 * "synth_full every quarter".
	 */
	private static void replace(GtValueList vl,String target, String replacement)
	{
		if (vl != null)
		{
			for (Iterator<GtValue> it = vl.iterator(); it.hasNext(); )
			{
				GtValue v = it.next();
				String  str = v.getStringValue();
				String[] tokens = str.split(" ");
				for (int i = 0; i < tokens.length; i++)
				{
					if (tokens[i].equalsIgnoreCase(target))
					{
						v.setStringValue(str.replace(target, replacement));
						break;
					}
				}
			}
		}
	}

	public class AdvancedOptionsPage extends ActionWizardPage
	{
		boolean initialized = false;
		private boolean stopEventCycle;

		public AdvancedOptionsPage ()
		{
			super ();
		}

		@Override
		public boolean isPageValid ()
		{
			// Any setting other than "ignore" requires a notification action.
			if ( !wizard.getPanel().getStringValue("policyCompletionNotificationExecuteOn").equals("ignore") &&
					wizard.getPanel().getStringValue("policyCompletionNotificationAction") == null)
			{
				return false;
			}
			return true;
		}

		@Override
		public void preProcessPage (GtActionEvent e)
		{
			super.preProcessPage (e);

			boolean    backup = isBackupCalendar ();
			String	   actionType = wizard.getPanel ().getStringValue ("actionType");
			boolean    isServerBackup = actionType.equals ("server backup");

			GtValueList pattern = ((GtValue)wizard.getPanel ().getAttr (backup ? (isServerBackup ? "schedule_serverbackup_pattern" : "schedule_pattern") : "clone_pattern").getValueList ().firstElement ()).getAttrListValue ().getValueListForAttr ("activities_pattern").makeCopy (null);
			GtAttr attr = getCalendarAttributes ("schedule_regular_calendar",backup,isServerBackup,pattern);

			if (isCreate ())
			{
				//get the default action parallelism
				if ((NetWorkerUtil.isNW195((node.getServiceProvider ())))|| (!actionType.equals ("clone")))
				{
					wizard.getPanel ().setAttr ("actionParallelism", new GtAttr ("actionParallelism", new GtValue (parallelism)));

					GtAttr flagsAttr =  new GtAttr ("flags", new GtValue (" "));
					GtAttrList al = new GtAttrList();
					al.addAttr(flagsAttr);

					wizard.getPanel ().updateMeta (new GtAttr("actionParallelism",new GtValue(al)));
				}
				else
				{
					wizard.getPanel ().setAttr ("actionParallelism", new GtAttr ("actionParallelism", new GtValue (0)));

					GtAttr flagsAttr =  new GtAttr ("flags", new GtValue ("ro"));
					GtAttrList al = new GtAttrList();
					al.addAttr(flagsAttr);

					wizard.getPanel ().updateMeta (new GtAttr("actionParallelism",new GtValue(al)));
				}

				// New actions start with both limits at "0 Hours".
				GtAttr attr2 = new GtAttr ("actionHardLimit");

				attr2.addValue (new GtValue ("0"));
				attr2.addValue (new GtValue ("Hours"));
				wizard.getPanel().setAttr("actionHardLimit",attr2);

				attr2 = new GtAttr ("actionSoftLimit");

				attr2.addValue (new GtValue ("0"));
				attr2.addValue (new GtValue ("Hours"));
				wizard.getPanel().setAttr ("actionSoftLimit",attr2);
			}

			// In properties mode the stored limits are time values and are converted to the
			// panel's display form.
			if (isProperties())
			{
					long softLimitVal = ( (GtValue) actionProperties.getAttr("actionSoftLimit")
							.getValueList().get(0)).getTimeValue();
					long hardLimitVal = ( (GtValue) actionProperties.getAttr("actionHardLimit")
							.getValueList().get(0)).getTimeValue();

					wizard.getPanel().setAttr("actionSoftLimit", NetWorkerUtil.
							convertLongTimeToString("actionSoftLimit", softLimitVal));
					wizard.getPanel().setAttr("actionHardLimit", NetWorkerUtil.
							convertLongTimeToString("actionHardLimit", hardLimitVal));
			}

			// If nw-1911 and if schedule action is select and have schedule selection combo box.
			if(NetWorkerUtil.isNW1911(node.getServiceProvider()) && (wizard.getPanel().getValue("actionScheduleSelection") != null) && (wizard.getPanel().getValue("actionScheduleSelection").getStringValue().equalsIgnoreCase("Select")) && (wizard.getPanel().getValue("actionScheduleSelectionComboBox") != null))
			{
				String scheduleName =  wizard.getPanel().getValue("actionScheduleSelectionComboBox").getStringValue();

			    // To compare global schedule's override object with action schedule override attribute.
			    if(scheduleMap.get(scheduleName) != null)
			    {
			    	String overrideListString = scheduleMap.get(scheduleName).get("override");

					// This if is check whether schedule have override or not.
					if(overrideListString != null)
					{
						// A comma-separated "override" entry from the selected schedule becomes
						// one value per item. A single entry without a comma becomes one value.
						GtAttr override = new GtAttr ("actionScheduleOverride");
						GtValueList overrideGtValueList = new GtValueList();

						if (overrideListString.contains(","))
						{
							String[] overrideListArray = overrideListString.split(",");
							for(String eachOverride :  overrideListArray)
							{
								GtValue value = new GtValue(eachOverride);
								overrideGtValueList.add(value);
							}
						}
						else
						{
							overrideGtValueList.add(new GtValue(overrideListString));
						}
						override.addValueList (overrideGtValueList);
						wizard.getPanel().setAttr("actionScheduleOverride", override);
					}
					else
					{
						// If the selected schedule has no overrides, the action's list is cleared
						// to an empty list instead of keeping old entries.
						GtAttr override = new GtAttr ("actionScheduleOverride");
						GtValueList overrideGtValueList = new GtValueList();

						override.addValueList (overrideGtValueList);
						wizard.getPanel().setAttr("actionScheduleOverride", override);
					}

				}// End of scheduleMap check.

			} //End of isNW1911 and select schedule action check.


			/* pre process any overrides that may have been set */
			GtAttr override = wizard.getPanel ().getAttr ("actionScheduleOverride");
			// The override list on the panel holds "synth_full", but the calendar copy below is
			// switched back to "incr_synth_full". The two names must stay opposite, or the
			// calendar and the list will not match.
			if (override.getValueList () != null)
			{
				replace (override.getValueList (), "incr_synth_full", "synth_full");
			}

			wizard.getPanel ().setAttr ("actionScheduleOverride",override);


			GtAttr copy = override.makeCopy ();
			copy.setName ("calendar_pattern_override");

			if (copy.getValueList () != null)
			{
				replace (copy.getValueList (), "synth_full", "incr_synth_full");
			}

			((GtValue)attr.getValueList ().firstElement ()).getAttrListValue ().addAttr (copy);

			wizard.getPanel ().setAttr("schedule_regular_calendar",attr);


			handleNotificationCommand ();

		}

		@Override
		public boolean processPage (GtActionEvent e)
		{
			if (stopEventCycle)
			{
				return true;
			}

			if (e.isCommand ("dataChanged"))
			{
				if (e.isName ("schedule_regular_calendar") && e.getData () != null)
				{
					// The calendar sends {Date, old level, new level}, in that order.
					Object[] calendarData = (Object[]) e.getData();
					Date date = (Date) calendarData[0];

					// While this flag is set, processPage returns at once, so the setAttr calls
					// below are not handled as new page events. The old override is removed before
					// the new one is added, so a level change leaves one entry per date.
					stopEventCycle = true;
					// remove the old override
					GtValue oldLevel = new GtValue((String) calendarData[1]);
					ScheduleOverride override = createOverride(date, oldLevel);
					updateOverridesList(override.toDomainString(), true);
					// add the new override
					GtValue newLevel = new GtValue((String) calendarData[2]);
					override = createOverride(date, newLevel);
					updateOverridesList(override.toDomainString(), false);
					stopEventCycle = false;
				}
				else if (e.isName("actionScheduleOverride"))
				{
					// The calendar receives only the override list, with "synth_full" turned back
					// into "incr_synth_full", and not the pattern set in preProcessPage.
					GtAttr overrideAttr = new GtAttr ("calendar_pattern_override");
					GtValueList vl = getOverrides(false);
					replace (vl, "synth_full", "incr_synth_full");
					overrideAttr.addValueList (vl);
				    // now convert this to an attr list and add it to the overrides
					GtAttrList al = new GtAttrList();
					al.addAttr(overrideAttr);

					//and now add the attrlist as the value of the calendar attr
					GtAttr attr = new GtAttr ("schedule_regular_calendar");
					attr.addValue(new GtValue (al));
					wizard.getPanel ().setAttr ("schedule_regular_calendar", attr);
				}
				else if(e.isName("policyCompletionNotificationExecuteOn"))
				{
					handleNotificationCommand ();
				}
			}
			else if (e.getSource() instanceof ButtonGtOrnamentDisplay &&
					e.isName("schedule_overrides_panel_add_button"))
			{
				// The add button appends the override built from the controls and never removes an
				// entry.
				ScheduleOverride override = createScheduleOverrideFromControls();
				updateOverridesList(override.toDomainString(), false);
			}
			return true;
		}

		@Override
		public boolean postProcessPage (GtActionEvent e)
		{
			try
			{
				//These will validate the values to go out...
				wizard.getPanel().getAttr ("actionRetries");
				wizard.getPanel().getAttr ("actionRetryDelay");
				wizard.getPanel().getAttr ("actionInactivityTimeout");
				wizard.getPanel().getAttr ("actionParallelism");


				return true;
			}
			catch (Exception ex)
			{
				GwtDialog.exceptionDialog (node.getServiceProvider(), ex);

				return false;
			}
		}

		/**
		 * The action field is hidden exactly when notifications are set to "ignore".
		 */
		private void handleNotificationCommand ()
		{
			String exon = wizard.getPanel ().getStringValue ("policyCompletionNotificationExecuteOn");
			wizard.getPanel ().setFlagForAttrInPanel ("policyCompletionNotificationAction", "invisible", exon.equals ("ignore"));
		}

		/**
		 * The display text comes from the traditional levels for backup calendars and from the
		 * clone levels otherwise, matching getLevelDisplayName.
		 */
		private ScheduleOverride createOverride (Date d, GtValue level)
		{
			GtValue levelDisplay=null;
			if (isBackupCalendar())
			{
				levelDisplay = helper.getTraditionalLevelDisplay(level);
			}
			else
			{
				levelDisplay = helper.getCloneLevelDisplay(level);
			}

			return new ScheduleOverride(d, level, levelDisplay);
		}

		private void updateOverridesList (String override, boolean remove)
		{
			// A missing list starts out empty. The result is always stored as a new
			// actionScheduleOverride attribute.
			GtValueList vl = getOverrides (false);

			if (vl == null)
			{
				vl = new GtValueList();
			}

			if (remove)
			{
				// Removal depends on GtValue equality with the domain string built by
				// createOverride.
				vl.remove (new GtValue(override));
			}
			else
			{
				vl.addValue (new GtValue(override));
			}

			GtAttr attr = new GtAttr ("actionScheduleOverride");
			attr.addValueList (vl);
			wizard.getPanel ().setAttr ("actionScheduleOverride", attr);
		}

		/**
		 * With false, returns the panel's list as it stands, which may be null. With true, keeps
		 * only entries whose first token is a known level: "level date" where the date parses,
		 * "level every quarter", "level last day every month", or "level dayNumber dayOfWeek ..."
		 * with a known day number and day of week.
		 */
		private GtValueList getOverrides (boolean discardInvalidOverrides)
		{
			GtAttr overridesAttr = wizard.getPanel ().getAttr ("actionScheduleOverride");
			GtValueList currentOverrides = overridesAttr.getValueList ();

			if (discardInvalidOverrides == false)
			{
				return currentOverrides;
			}
			else
			{
				GtValueList validOverrides = new GtValueList();

				String[] tokens;
				GtValue levelDisplayNameValue;
				StringBuilder builder = new StringBuilder();

				if (currentOverrides != null)
				{
					for (GtValue value : currentOverrides)
					{
						if ((value.getStringValue() != null) && (value.getStringValue().isEmpty() == false))
						{
							builder.setLength(0);
							tokens = value.getStringValue().trim().split(" ");

							if (tokens.length == 2)
							{
								levelDisplayNameValue = new GtValue(tokens[0]);
								if ((getLevelDisplayName(levelDisplayNameValue) != null))
								{
									try
									{
										DateFormatter.parse(tokens[1]);
										validOverrides.add(value);
									}
									catch (ParseException e)
									{}
								}
							}
							else if (tokens.length == 3)
							{
								levelDisplayNameValue = new GtValue(tokens[0]);
								if ((getLevelDisplayName(levelDisplayNameValue) != null))
								{
									// The whole value must match exactly, so any extra spacing or
									// wording drops the entry.
									builder.append(tokens[0]).append(" ").append("every quarter");
									if (value.getStringValue().equals(builder.toString()))
									{
										validOverrides.addValue(value);
									}
								}
							}
							else if (tokens.length == 5)
							{
								levelDisplayNameValue = new GtValue(tokens[0]);
								if ((getLevelDisplayName(levelDisplayNameValue) != null))
								{
									builder.append(tokens[0]).append(" ").append("last day every month");
	   								if (value.getStringValue().equals(builder.toString()))
									{
										validOverrides.add(value);
									}
	   								else if ((helper.getDayNumberDisplay(new GtValue(tokens[1])) != null) &&
											(helper.getDayOfWeekDisplay(new GtValue(tokens[2])) != null))
	   								{
	   									builder.append(tokens[0]).append(" ").
	   									append(tokens[1]).append(" ").append(tokens[2]).append(" ").append("every month");
	   									validOverrides.add(value);
	   								}
								}
							}
						}
					}
				}
				return validOverrides;
			}
		}

		private GtValue getLevelDisplayName(GtValue levelDomain)
		{
			if (isBackupCalendar())
			{
				return helper.getTraditionalLevelDisplay(levelDomain);
			}
			else
			{
				return helper.getCloneLevelDisplay(levelDomain);
			}
		}
	}
}
