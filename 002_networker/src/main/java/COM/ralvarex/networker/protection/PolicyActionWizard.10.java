package COM.ralvarex.networker.protection;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.GtUtils;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.util.I18N;

import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A wizard used to manage policy actions.
 */
public class PolicyActionWizard implements GtActionListener
{
  private NetWorkerResourceNode node;
  private GwtWizard wizard;
  private GtAttrList actionProperties;
  private PolicyLevelsUtil helper;
  private static final SimpleDateFormat DateFormatter;

  public class AdvancedOptionsPage extends ActionWizardPage
  {
    class ScheduleOverride
    {
      private GtValue level;
      private GtValue day;
      private GtValue dayOfWeek;

      private GtValue displayLevel;
      private GtValue displayDay;
      private GtValue displayDayOfWeek;

      private String date;

      private String domainString;
      private String toString;
      private int hashCode = -1;
      private boolean useDomainString = true;

      public ScheduleOverride(GtValue level, GtValue displayLevel,
                              GtValue day, GtValue displayDay,
                              GtValue dayOfWeek, GtValue displayDayOfWeek)
      {
        this.level = level;
        this.displayLevel = displayLevel;

        this.day = day;
        this.displayDay = displayDay;

        this.dayOfWeek = dayOfWeek;
        this.displayDayOfWeek = displayDayOfWeek;
      }

      public ScheduleOverride(GtValue level, GtValue displayLevel)
      {
        this.level = level;
        this.displayLevel = displayLevel;

        this.day = new GtValue("last");
        this.displayDay = new GtValue(GtConstants.GTV_DISPLAY_LAST);
      }

      public ScheduleOverride(Date date, GtValue level, GtValue displayLevel)
      {
        this.level = level;
        this.displayLevel = displayLevel;

        this.date = DateFormatter.format(date);
      }

      /**
       * Builds the text used for equality, hashing and saving, and caches it on first use. The
       * fields it reads are never changed after construction, so the cache cannot go stale.
       * dayOfWeek decides the form first, then date; with neither set, the override means the last
       * day of every month.
       */
      public String toDomainString()
      {
        if(domainString == null)
        {
          String levelDisplay = level.getStringValue();
          // The stored override uses "incr_synth_full", but the domain string shows "synth_full".
          // getActionAttributes swaps it back before saving, so the two mappings must stay in
          // step.
          if(level.equals(new GtValue("incr_synth_full")))
          {
            levelDisplay = "synth_full";
          }
          StringBuilder builder = new StringBuilder();
          if(dayOfWeek != null)
          {
            builder.append(levelDisplay).append(" ").append(day.getStringValue()).append(" ")
                   .append(dayOfWeek.getStringValue()).append(" ").append("every month");
          }
          else
          {
            if(date != null)
            {
              builder.append(levelDisplay).append(" ").append(date);
            }
            else
            {
              // The last-day form writes a fixed phrase rather than reading the "last" value held
              // in day.
              builder.append(levelDisplay).append(" ").append("last day every month");
            }
          }
          domainString = builder.toString();
        }
        return domainString;
      }

      public String toString()
      {
        if(useDomainString)
        {
          return toDomainString();
        }
        if(toString != null)
        {
          return toString;
        }
        StringBuilder builder = new StringBuilder();
        if(dayOfWeek != null)
        {
          builder.append(displayLevel.getStringValue()).append(" ").append(displayDay.getStringValue()).append(" ")
                 .append(displayDayOfWeek.getStringValue()).append(" ").append(I18N.JI18N(127520, "every Month"));
        }
        else
        {
          if(date != null)
          {
            builder.append(displayLevel.getStringValue()).append(" ").append(date);
          }
          else
          {
            builder.append(displayLevel.getStringValue()).append(" ").append(displayDay.getStringValue()).append(" ")
                   .append(I18N.JI18N(127521, "day of Month"));
          }
        }
        toString = builder.toString();
        return toString;
      }

      public int hashCode()
      {
        if(hashCode == -1)
        {
          // Equality and hashing both use only the domain string, so two overrides that differ
          // only in display text count as equal. -1 marks "not yet computed"; if 31 plus the
          // string hash happens to be -1, the value is just recomputed on each call. The result is
          // still correct.
          hashCode = 31 + toDomainString().hashCode();
        }
        return hashCode;
      }

      public boolean equals(Object o)
      {
        if(o instanceof ScheduleOverride)
        {
          if(toDomainString().equals(((ScheduleOverride) o).toDomainString()))
          {
            return true;
          }
        }
        return false;

      }
    }

    /**
     * With the last-day option chosen, the day and weekday choices are ignored. Otherwise all
     * three choices and their display text are kept.
     */
    private ScheduleOverride createScheduleOverrideFromControls()
    {
      GtValue level = wizard.getPanel().getValue("schedule_overrides_panel_levels_combobox");
      GtValue levelDisplay = helper.getTraditionalLevelDisplay(level);

      GtValue dayNumber = wizard.getPanel().getValue("schedule_overrides_panel_day_combobox");
      GtValue dayNumberDisplay = helper.getDayNumberDisplay(dayNumber);

      GtValue dayOfWeek = wizard.getPanel().getValue("schedule_overrides_panel_dayofweek_combobox");
      GtValue dayOfWeekDisplay = helper.getDayOfWeekDisplay(dayOfWeek);

      String overrideOption = wizard.getPanel().getRadioSelectedInPanel("schedule_overrides_panel_overrides_radiopane");
      if(NetWorkerConstants.GTA_OVERRIDES_OPTION_LASTDAY_OF_MONTH.equals(overrideOption))
      {
        return new ScheduleOverride(level, levelDisplay);
      }
      return new ScheduleOverride(level, levelDisplay, dayNumber, dayNumberDisplay, dayOfWeek, dayOfWeekDisplay);
    }

    public String getReviewContents()
    {
      StringBuilder results = new StringBuilder();
      addReviewItem(results, NetWorkerConstants.GTA_RETRIES_STR, getReviewItemValue("actionRetries"));
      addReviewItem(results, NetWorkerConstants.GTA_RETRY_DELAY_STR, getReviewItemValue("actionRetryDelay"));
      addReviewItem(results, NetWorkerConstants.GTA_INACTIVITY_TIMEOUT_STR, getReviewItemValue("actionInactivityTimeout"));
      addReviewItem(results, NetWorkerConstants.GTA_PARALLELISM_STR, getReviewItemValue("actionParallelism"));
      addReviewItem(results, NetWorkerConstants.GTA_FAILURE_IMPACT_STR, getReviewItemValue("actionFailureImpact"));
      addReviewItem(results, NetWorkerConstants.GTA_SOFT_LIMIT_STR, getTimeFromGtValue(
          NetWorkerUtil.convertStringTimeToLong(wizard.getPanel().getAttr("actionSoftLimit"))));
      addReviewItem(results, NetWorkerConstants.GTA_HARD_LIMIT_STR, getTimeFromGtValue(
          NetWorkerUtil.convertStringTimeToLong(wizard.getPanel().getAttr("actionHardLimit"))));

      // The start time is shown only when isNW91 is true and isNW9050 is false, and not when it is
      // disabled. The relative form gets a "+" here, matching the value getActionAttributes sends.
      if(NetWorkerUtil.isNW91(node.getServiceProvider()) && !NetWorkerUtil.isNW9050(node.getServiceProvider()))
      {
        String startTimeValue = getTimeFromGtValue(wizard.getPanel().getValue("actionStarttime"));
        String startTimeOptions = getReviewItemValue("actionStartTimeOptions");
        if(!NetWorkerConstants.GTA_JSONVAL_ACTION_STARTTIME_DISABLED_STR.equalsIgnoreCase(startTimeOptions)) {
          if(startTimeOptions.equals(NetWorkerConstants.GTA_JSONVAL_ACTION_STARTTIME_RELATIVE_STR)) {
            startTimeValue = "+" + startTimeValue;
          }
          addReviewItem(results, NetWorkerConstants.GTA_START_TIME_STR, startTimeValue);
        }
      }

      addReviewItem(results, NetWorkerConstants.GTA_POLICY_NOTIFICATION_EXECUTE_ON_STR, getReviewItemValue(
        "policyCompletionNotificationExecuteOn"));
      // The notification action is left out of the review when notifications are set to "ignore",
      // matching the empty value that is saved.
      addReviewItem(results, NetWorkerConstants.GTA_POLICY_NOTIFICATION_ACTION_STR, wizard.getPanel().getStringValue(
        "policyCompletionNotificationExecuteOn").equals("ignore") ? null : getReviewItemValue(
        "policyCompletionNotificationAction"));
      addReviewItem(results, NetWorkerConstants.GTA_SCHEDULE_OVERRIDES_STR, getReviewItemValue("actionScheduleOverride"));
      return results.toString();
    }

    public GtAttrList getActionAttributes(GtObject wizardContent)
    {
      GtAttrList al = new GtAttrList();
      al.addAttr(wizardContent.getAttrList().getAttr("policyCompletionNotificationExecuteOn"));
      GtAttr attr = wizardContent.getAttrList().getAttr("policyCompletionNotificationAction");
      // When notifications are ignored, the action is sent as an empty value so an earlier command
      // is not kept.
      if(wizardContent.getAttrList().getSingleValueForAttr("policyCompletionNotificationExecuteOn").getStringValue().
        equals("ignore"))
      {
        attr = new GtAttr("policyCompletionNotificationAction", new GtValue(""));
      }
      al.addAttr(attr);
      al.addAttr(wizardContent.getAttrList().getAttr("actionRetries"));
      al.addAttr(wizardContent.getAttrList().getAttr("actionRetryDelay"));
      al.addAttr(wizardContent.getAttrList().getAttr("actionInactivityTimeout"));
      al.addAttr(wizardContent.getAttrList().getAttr("actionParallelism"));
      al.addAttr(wizardContent.getAttrList().getAttr("actionFailureImpact"));
      al.addAttr(wizardContent.getAttrList().getAttr("actionSoftLimit"));
      al.addAttr(wizardContent.getAttrList().getAttr("actionHardLimit"));

      // abForceBackupLevel is sent only when isNW91 is true.
      if(NetWorkerUtil.isNW91(node.getServiceProvider()))
      {
        al.addAttr(wizardContent.getAttrList().getAttr("abForceBackupLevel"));
      }

      GtAttr actionStartTime = wizardContent.getAttrList().getAttr("actionStarttime");
      GtAttr actionStartTimeOptions = wizardContent.getAttrList().getAttr("actionStartTimeOptions");
      // With no value list for the options, no start time attribute is added at all. A disabled
      // start time is sent as an empty string so any earlier value is cleared.
      if (actionStartTimeOptions.getValueList() != null) {
        String startTimeOptionsString = actionStartTimeOptions.getValueList().getFirstValue().getStringValue();
        if(NetWorkerConstants.GTA_JSONVAL_ACTION_STARTTIME_DISABLED_STR.equalsIgnoreCase(startTimeOptionsString)) {
          actionStartTime = new GtAttr("actionStarttime", new GtValue(""));
          al.addAttr(actionStartTime);
        } else {
          // Relative start time is sent as "HH:mm" prefixed with "+"

          if(NetWorkerConstants.GTA_JSONVAL_ACTION_STARTTIME_RELATIVE_STR.equalsIgnoreCase(startTimeOptionsString)) {
            DateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = new Date(actionStartTime.getValueList().getFirstValue().getTimeValue() * 1000L);
            String formattedTime = dateFormat.format(date);
            String relativeStartTime = "+" + formattedTime;
            actionStartTime = new GtAttr("actionStarttime", new GtValue(relativeStartTime));
            al.addAttr(actionStartTime);
          } else {
            al.addAttr(actionStartTime);
          }
        }
      }

      GtAttr override = wizardContent.getAttrList().getAttr("actionScheduleOverride");
      if(override.getValueList() != null)
      {
        // The schedule override attribute uses the level "incr_synth_full"
        // rather than "synth_full".

        replace(override.getValueList(), "synth_full", "incr_synth_full");
      }
      al.addAttr(override);
      return al;
    }

    private String getTimeFromGtValue(GtValue value)
    {
      GtAttrList al = new GtAttrList();
      al.addAttr(new GtAttr("type", new GtValue(10)));
      // Formats the value as a time interval for the review text.
      Format formatter = GtUtils.getDateFormatter(al, "time_interval");
      return GtUtils.formatValue(value, formatter);
    }
  }

  public class BackupActionSpecificPage extends ActionWizardPage
  {
    boolean initialized = false;

    public BackupActionSpecificPage()
    {
      super();
    }

    public boolean isPageValid()
    {
      return true;
    }

    public void preProcessPage(GtActionEvent e)
    {
      // The pool list and the first pool choice are loaded only once, so coming back to this page
      // keeps whatever the user picked. The retention-lock and browse-period visibility below is
      // set again on every visit.
      if(!initialized)
      {
        GtAttrList filter = new GtAttrList();
        // Only Backup pools are offered as destinations.
        filter.addAttr(new GtAttr("pool type", new GtValue("Backup")));
        GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool", filter);
        GtAttrList al = new GtAttrList();
        al.addAttr(domain);
        GtAttr attr = new GtAttr("abtDestinationPool", new GtValue(al));
        wizard.getPanel().updateMeta(attr);

        // When editing, the action's current pool is kept; when it has none, and for new actions,
        // "Default" is used.
        if(!isCreateOrInsert())
        {
          attr = actionProperties.getAttr("abtDestinationPool");
          if(attr == null || attr.getValueList() == null || attr.getValueList().size() <= 0)
          {
            wizard.getPanel().setAttr("abtDestinationPool", new GtAttr("abtDestinationPool", new GtValue("Default")));
          }
          else
          {
            wizard.getPanel().setAttr("abtDestinationPool", attr);
          }
        }
        else
        {
          wizard.getPanel().setAttr("abtDestinationPool", new GtAttr("abtDestinationPool", new GtValue("Default")));
        }

        initialized = true;
      }

      hideDataDomainRetentionLockComponents("data domain retention lock backup panel");
      if(NetWorkerUtil.isNW92(node.getServiceProvider()))
      {
        enableDisableDDRetentionLockComponents("abtEnableDDRetentionLock", "abtDDRetentionLockTime");
      }

      // The browse period is hidden when isNW194 is false; it is reviewed and sent only when
      // isNW194 is true.
      if(!NetWorkerUtil.isNW194(node.getServiceProvider()))
      {
        wizard.getPanel().setFlagForAttrInPanel("abtBrowsePeriod", "invisible", true);
      }
      super.preProcessPage(e);
    }

    public boolean processPage(GtActionEvent e)
    {
      if(e.isCommand("bkup new pool"))
      {
        GtActionListener l = new GtActionListener()
        {
          public void gtActionPerformed(GtActionEvent e)
          {
            // Refresh the pool domain, then select the newly created pool
            GtAttrList filter = new GtAttrList();
            filter.addAttr(new GtAttr("pool type", new GtValue("Backup")));
            GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool", filter);
            GtAttrList al = new GtAttrList();
            al.addAttr(domain);
            GtAttr attr = new GtAttr("abtDestinationPool", new GtValue(al));
            wizard.getPanel().updateMeta(attr);
            GtObject obj = (GtObject) e.getData();
            GtValue val = obj.getAttrList().getSingleValueForAttr("name");
            attr = new GtAttr("abtDestinationPool", val);
            wizard.getPanel().setAttr("abtDestinationPool", attr);
          }
        };
        createPool(l, true);
      }

      if(e.getName().equalsIgnoreCase("abtEnableDDRetentionLock"))
      {
        enableDisableDDRetentionLockComponents("abtEnableDDRetentionLock", "abtDDRetentionLockTime");
      }

      return true;
    }

    public boolean postProcessPage(GtActionEvent e)
    {
      // Lock time is checked against the retention period only when the lock is turned on. The
      // browse period is checked every time.
      if(NetWorkerUtil.isNW92(node.getServiceProvider()))
      {
        GtValue backupRetentionLockApply = wizard.getPanel().getValue("abtEnableDDRetentionLock");
        if(backupRetentionLockApply != null)
        {
          boolean applyRL = backupRetentionLockApply.getBooleanValue();
          if(applyRL == true)
          {
            validateDDRetentionLockTime(e, "abtDDRetentionLockTime", "abRetentionPeriod");
          }
        }
      }
      validateBrowseTime(e, "abtBrowsePeriod", "abRetentionPeriod", true);
      return true;
    }

    public String getReviewContents()
    {
      StringBuilder results = new StringBuilder();
      String backupSubtype = wizard.getPanel().getStringValue("abBackupSubtype");
      // Storage node, pool, retention and lock settings apply only to the "traditional" subtype.
      if(backupSubtype.equals("traditional"))
      {
        GtAttr attr = getStorageNodeAttr(null, "abDestinationStorageNode");
        addReviewItem(results, NetWorkerConstants.GTA_DESTINATION_STORAGE_NODE_STR,
            RemoteAgentWizardInteractionApi.WizardAction.formatValueLists(attr.getValueList()));
        addReviewItem(results, NetWorkerConstants.GTA_DESTINATION_POOL_STR, getReviewItemValue("abtDestinationPool"));
        if(NetWorkerUtil.isNW194(node.getServiceProvider()))
        {
          addReviewItem(results, NetWorkerConstants.GTA_BROWSE_PERIOD_STR, getReviewItemValue("abtBrowsePeriod"));
        }
        addReviewItem(results, NetWorkerConstants.GTA_RETENTION_PERIOD_STR, getReviewItemValue("abRetentionPeriod"));

        if(NetWorkerUtil.isNW92(node.getServiceProvider()))
        {
          String isApplyDDRetentionLock = getReviewItemValue("abtEnableDDRetentionLock");
          if(isApplyDDRetentionLock != null)
          {
            addReviewItem(results, NetWorkerConstants.GTA_POLICY_ENABLE_RETENTION_LOCK_STR, isApplyDDRetentionLock);
            if(Boolean.valueOf(isApplyDDRetentionLock) == true)
            {
              addReviewItem(results, NetWorkerConstants.GTA_POLICY_RETENTION_LOCK_TIME_STR,
                  getReviewItemValue("abtDDRetentionLockTime"));
            }
          }
        }
      }

      addReviewItem(results, NetWorkerConstants.GTA_SUCCESS_THRESHOLD_STR, getReviewItemValue("abSuccessThreshold"));
      addReviewItem(results, NetWorkerConstants.NSRJSONPROP_ACTION_BACKUP_CLIENTS_OVERRIDES_BEHAVIOR_DISP,
          getReviewItemValue("abClientOverridesBehavior"));

      return results.toString();
    }

    public GtAttrList getActionAttributes(GtObject wizardContent)
    {
      GtAttrList al = new GtAttrList();
      String backupSubtype = wizard.getPanel().getStringValue("abBackupSubtype");
      if(backupSubtype.equals("traditional"))
      {
        al.addAttr(getStorageNodeAttr(null, "abDestinationStorageNode"));
        al.addAttr(wizardContent.getAttrList().getAttr("abtDestinationPool"));
        al.addAttr(wizardContent.getAttrList().getAttr("abRetentionPeriod"));
        if(NetWorkerUtil.isNW194(node.getServiceProvider()))
        {
          al.addAttr(wizardContent.getAttrList().getAttr("abtBrowsePeriod"));
        }
        if(NetWorkerUtil.isNW92(node.getServiceProvider()))
        {
          GtAttr applyLockAttr = wizardContent.getAttrList().getAttr("abtEnableDDRetentionLock");
          if(applyLockAttr != null)
          {
            al.addAttr(applyLockAttr);
            GtValueList lockAttrValList = applyLockAttr.getValueList();
            // Lock time is sent only when the lock is on; otherwise it is sent empty so an older
            // lock time does not remain.
            if(lockAttrValList != null && (lockAttrValList.valueAt(0).getBooleanValue() == true))
            {
              al.addAttr(wizardContent.getAttrList().getAttr("abtDDRetentionLockTime"));
            }
            else
            {
              al.addAttr(new GtAttr("abtDDRetentionLockTime", new GtValue("")));
            }
          }
        }
      }

      al.addAttr(wizardContent.getAttrList().getAttr("abSuccessThreshold"));
      al.addAttr(wizardContent.getAttrList().getAttr("abClientOverridesBehavior"));
      // Edits leave both override flags as they are; only new or inserted actions set them to
      // false.
      if(isCreateOrInsert())
      {
        // New actions don't override the backup schedule or the retention period
        al.addAttr(new GtAttr("abOverrideBackupSchedule", new GtValue(false)));
        al.addAttr(new GtAttr("abOverrideRetentionPeriod", new GtValue(false)));
      }

      return al;
    }
  }

  /**
   * True only when the attribute exists and its text reads "true", in any letter case. A missing
   * attribute or any other text gives false.
   */
  private boolean isRetentionSameAsBackup()
  {
    GtAttr attr = wizard.getPanel().getAttr("acRetSameAsBkp");
    if(attr != null)
    {
      String isRetnSameAsBkp = attr.getValueList().valueListToString();
      if(isRetnSameAsBkp != null && (Boolean.valueOf(isRetnSameAsBkp) == true))
      {
        return true;
      }
    }
    return false;
  }

}
