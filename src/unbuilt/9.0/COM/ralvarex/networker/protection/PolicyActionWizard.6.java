/*
 * Reacts to choices on the first page of a wizard that creates, inserts or edits one action in an
 * action sequence of a protection policy, and keeps the rest of the wizard consistent with them.
 * When the action type or backup subtype changes, handleActionTypeChanged swaps in one of the
 * static page maps, rebuilds the list of actions that may drive this one, writes parallelism,
 * retry and schedule defaults, and picks the schedule calendar card. Schedule patterns live in
 * panel attributes as an activities_pattern list with 7 entries for a weekly period or 31 for a
 * monthly one. The period, make-all and review handlers reshape, fill and read those lists. All
 * state is shared through the wizard panel and the outer-class fields.
 */
package COM.ralvarex.networker.protection;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerConstants;
import java.util.HashSet;

public class PolicyActionWizard implements GtActionListener
{

   private GwtWizard wizard;
   /**
    * Supplies a sequence's existing actions, its head action and single actions by name, which are
    * used to build the driven-by choices.
    */
   DataProtectionPolicy policy;
   /**
    * Sequence used only to look up previousActionName during insert; the driven-by list itself is
    * built from the workflowName panel value.
    */
   private String actionSequenceName;
   /**
    * When set during insert, this action's own driven-by value becomes the only driven-by choice
    * offered.
    */
   private String previousActionName; // for insert
   /**
    * Compared against each listed action so the edited action is never offered as driving itself,
    * and against the head action to allow an empty driven-by.
    */
   private String originalActionName = null; // for edit only

   /**
    * Source of default weekly and monthly level lists and of the level domains shown in the
    * schedule override combobox.
    */
   private PolicyLevelsUtil helper;

   // page maps handed to the wizard; -2 marks a skipped page
   private static int[] backupPageMap = {
      1, // mandatory page
      11, // destination page
      -2, -2, -2, -2, -2, -2, -2, -2, -2,
      12, // advanced page
      13, // review page
      -1 // end of list
   };

   /**
    * Every map has 13 slots before the -1 terminator, with advanced page 12 and review page 13 in
    * the last two. For the maps that start with mandatory page k (1 to 10), destination page 11
    * sits at slot k.
    */
   private static int[] clonePageMap = {
      2, // mandatory page
      -2,
      11, // destination page
      -2, -2, -2, -2, -2, -2, -2, -2,
      12, // advanced page
      13, // review page
      -1 // end of list
   };

   /**
    * Chosen for the snapshot subtype of a backup action, not for a separate action type.
    */
   private static int[] snapshotPageMap = {
      3, // mandatory page
      -2, -2,
      11, // destination page
      -2, -2, -2, -2, -2, -2, -2,
      12, // advanced page
      13, // review page
      -1 // end of list
   };

   private static int[] discoverPageMap = {
      4, // mandatory page
      -2, -2, -2,
      11, // destination page
      -2, -2, -2, -2, -2, -2,
      12, // advanced page
      13, // review page
      -1 // end of list
   };

   private static int[] probePageMap = {
      5, // mandatory page
      -2, -2, -2, -2,
      11, // destination page
      -2, -2, -2, -2, -2,
      12, // advanced page
      13, // review page
      -1 // end of list
   };

   /**
    * Chosen for the vmware subtype of a backup action.
    */
   private static int[] vmwarePageMap = {
      6, // mandatory page
      -2, -2, -2, -2, -2,
      11, // destination page
      -2, -2, -2, -2,
      12, // advanced page
      13, // review page
      -1 // end of list
   };

   private static int[] generateIdxPageMap = {
      7, // mandatory page
      -2, -2, -2, -2, -2, -2,
      11, // destination page
      -2, -2, -2,
      12, // advanced page
      13, // review page
      -1 // end of list
   };

   private static int[] testConnectivityPageMap = {
      8, // mandatory page
      -2, -2, -2, -2, -2, -2, -2,
      11, // destination page
      -2, -2,
      12, // advanced page
      13, // review page
      -1 // end of list
   };

   private static int[] serverBackupPageMap = {
      9, // mandatory page
      -2, -2, -2, -2, -2, -2, -2, -2,
      11, // destination page
      -2,
      12, // advanced page
      13, // review page
      -1 // end of list
   };

   /**
    * Has no mandatory page, so the wizard starts at destination page 11;
    * vbaCheckpointDiscoverPageMap has the same layout.
    */
   private static int[] expirationBackupPageMap = {
      11, // destination page
      -2, -2, -2, -2, -2, -2, -2, -2, -2, -2,
      12, // advanced page
      13, // review page
      -1 // end of list
   };

   private static int[] vbaCheckpointDiscoverPageMap = {
      11, // destination page
      -2, -2, -2, -2, -2, -2, -2, -2, -2, -2,
      12, // advanced page
      13, // review page
      -1 // end of list
   };

   /**
    * Nine skipped slots follow mandatory page 10, so destination page 11 lands at slot 10,
    * directly before advanced and review.
    */
   private static int[] vbaCheckpointBackupPageMap = {
      10, // mandatory page
      -2, -2, -2, -2, -2, -2, -2, -2, -2,
      11, // destination page
      12, // advanced page
      13, // review page
      -1 // end of list
   };

   /**
    * Mirrors the last default written to actionParallelism on create or insert. A backup create
    * first writes 0 and then 100, so it ends at 100.
    */
   private int parallelism = 0;

   /**
    * Handles the type, period, make-all, driven-by and review events of the first page, reading
    * and writing the shared wizard panel.
    */
   public class ChooseActionTypePage extends ActionWizardPage
   {
      /**
       * Recomputes everything that depends on type and subtype, in a fixed order: driven-by
       * choices, defaults, page map, schedule, card, then the generated name. The sidebar is
       * cleared last, and only when changed is true.
       */
      private void handleActionTypeChanged(boolean changed)
      {
         // will update based on what is the selection for sub types
         String actionType = wizard.getPanel().getStringValue("actionType");

         String actionSubType = null;
         // Only backup has a subtype. For other types it stays null, which hides the subtype field
         // and makes the drivenByMap key the bare type.
         if (actionType.equals("backup")) {
            actionSubType = wizard.getPanel().getStringValue("abBackupSubtype");
         }

         // Hide the subtype field unless a backup subtype is selected.
         wizard.getPanel().setFlagForAttrInPanel("abBackupSubtype",
                                                 "invisible",
                                                 actionSubType == null);

         // update valid driven-by for the current action type
         GtAttr names = new GtAttr("domain", 6);
         String asName = wizard.getPanel().getStringValue("workflowName");

         // An empty driven-by is allowed only when the sequence has no action list yet, since no
         // other action exists that could drive this one.
         boolean allowNull = true;
         GtAttr actionList = policy.getActionsForActionSequence(asName, "workflowActions");
         if (actionList == null || actionList.getValueList() == null) {
            allowNull = true;
         } else {
            allowNull = false;
         }

         // On insert, the only choice is the driven-by value of the action being inserted after.
         // If that action has none, empty is allowed. With no previousActionName, the list stays
         // empty.
         if (isInsert()) {
            if (previousActionName != null) {
               GtAttr attr = policy.getAction(actionSequenceName, previousActionName, "attr");
               GtAttrList action = attr.getValueList().valueAt(0).getAttrListValue();
               GtValue val = action.getSingleValueForAttr("actionDrivenBy");
               if (val == null) {
                  allowNull = true;
               } else {
                  names.addValue(val);
               }
            }
         } else {
            // The key is type plus subtype, and each existing action is keyed the same way. If the
            // set for key "clone" held "backuptraditional", an existing action of type backup with
            // subtype traditional would be listed.
            HashSet<String> driven = ProtectionUtil.drivenByMap.get(actionType + ((actionSubType == null) ? "" : actionSubType));
            if (driven != null && actionList != null && actionList.getValueList() != null) {
               GtValueList vl = actionList.getValueList();
               for (int i = 0; i < vl.size(); i++) {
                  GtAttrList al = vl.valueAt(i).getAttrListValue();
                  GtValue val;
                  GtValue actionName = al.getSingleValueForAttr("actionName");
                  String key = al.getSingleValueForAttr("actionType").getStringValue();
                  if ((val = al.getSingleValueForAttr("abBackupSubtype")) != null) {
                     key += val.getStringValue();
                  }

                  if (driven.contains(key)) {
                     // Skips the action being edited; on create, originalActionName is null, so no
                     // action is skipped.
                     if (!actionName.getStringValue().equals(originalActionName)) {
                        names.addValue(actionName);
                     }
                  }
               }
            }

            // if the current action is the head of the list, it may have
            // no driven-by.
            if (!allowNull) {
               // An edited action that heads the sequence may have no driven-by. On create,
               // originalActionName is null and never equals the head's name, so the flag stays
               // false.
               GtAttrList firstAction = policy.getHeadAction(asName);
               if (firstAction.getSingleValueForAttr("actionName").getStringValue().equals(originalActionName)) {
                  allowNull = true;
               }
            }
         }

         // Read before updateMeta so the earlier selection can be kept or replaced once the
         // choices change.
         GtValue previousDriven = (wizard.getPanel()).getValue("actionDrivenBy");
         // update driven by list meta data
         GtAttr attr = new GtAttr("actionDrivenBy", 9);
         GtAttrList al = new GtAttrList();
         al.addAttr(names);

         // A nullok flag lets the panel accept an empty driven-by; otherwise the flags attribute
         // carries no values.
         GtAttr flags = null;
         if (allowNull) {
            flags = new GtAttr("flags", new GtValue("nullok"));
         } else {
            flags = new GtAttr("flags", 6);
         }
         al.addAttr(flags);
         attr.addValue(new GtValue(al));

         (wizard.getPanel()).updateMeta(attr);

         // With no earlier value and null not allowed, the last choice is selected: names [a, b,
         // c] selects c.
         if (previousDriven == null) { // drivenBy was empty before, put the latest if not null is allowed
            if (allowNull) {
               (wizard.getPanel()).setValueForAttrInPanel("actionDrivenBy", null);
            } else {
               if (names.getValueList() != null) {
                  (wizard.getPanel()).setValueForAttrInPanel("actionDrivenBy", names.getValueList().valueAt(
                          names.getValueList().size() - 1));
               }
            }
         } else { // see if new list still has it
            // If the earlier value is missing from the new choices, this method leaves the panel
            // value as it is.
            if (names.getValueList() != null && names.getValueList().contains(previousDriven)) {
               (wizard.getPanel()).setValueForAttrInPanel("actionDrivenBy", previousDriven);
            }
         }

         // Set parallelism and retry default values.
         if (isCreateOrInsert()) {
            (wizard.getPanel()).setValueForAttrInPanel("actionParallelism", new GtValue(0));
            // Generic defaults, later overridden per type: a backup create ends with parallelism
            // 100, and check connectivity ends with 8 and 3 retries.
            parallelism = 0;
            (wizard.getPanel()).setValueForAttrInPanel("actionRetries", new GtValue(1));
         }

         if (actionType.equals("backup")) {
            // check what the user wants
            GtAttr activitiesPattern = new GtAttr("activities_pattern", 6);

            // Traditional weekly levels are the default pattern, and only the vmware subtype swaps
            // in the VMware levels. A subtype other than the three listed leaves the page map as
            // it was.
            activitiesPattern.addValueList(helper.getDefaultTraditionalWeeklyLevels());
            if (actionSubType.equals("traditional")) {
               wizard.setNewPageMap(backupPageMap, -3);
            } else if (actionSubType.equals("snapshot")) {
               wizard.setNewPageMap(snapshotPageMap, -3);
            } else if (actionSubType.equals("vmware")) {
               wizard.setNewPageMap(vmwarePageMap, -3);
               activitiesPattern = new GtAttr("activities_pattern", 6);
               activitiesPattern.addValueList(helper.getDefaultVMwareTraditionalWeeklyLevels());
            }

            updateScheduleOverridesLevelComboValues("backup");

            if (isCreateOrInsert()) {
               // A schedule the user already edited is not overwritten with defaults.
               if (!isScheduleManuallyChanged) {
                  GtAttrList attrList = new GtAttrList();
                  attrList.addAttr(activitiesPattern);
                  GtAttr schedulePattern = new GtAttr("schedule_pattern", new GtValue(attrList));
                  (wizard.getPanel()).setAttr("schedule_pattern",
                                    schedulePattern);
               }

               (wizard.getPanel()).setValueForAttrInPanel("actionParallelism", new GtValue(100));
               parallelism = 100;
            }
         } else if (actionType.equals("clone")) {
            wizard.setNewPageMap(clonePageMap, -3);
            updateScheduleOverridesLevelComboValues("clone");
            if (isCreateOrInsert()) {
               (wizard.getPanel()).setValueForAttrInPanel("actionParallelism", new GtValue(0));
               parallelism = 0;
            }
         } else if (actionType.equals("discover")) {
            wizard.setNewPageMap(discoverPageMap, -3);
         } else if (actionType.equals("probe")) {
            wizard.setNewPageMap(probePageMap, -3);
         } else if (actionType.equals("generate index")) {
            wizard.setNewPageMap(generateIdxPageMap, -3);
         } else if (actionType.equals("check connectivity")) {
            wizard.setNewPageMap(testConnectivityPageMap, -3);
            if (isCreateOrInsert()) {
               (wizard.getPanel()).setValueForAttrInPanel("actionParallelism", new GtValue(8));
               parallelism = 8;
               (wizard.getPanel()).setValueForAttrInPanel("actionRetries", new GtValue(3));
            }
         } else if (actionType.equals("server backup")) {
            GtAttr activitiesPattern = new GtAttr("activities_pattern", 6);

            // Server backup starts from the monthly default levels instead of a weekly pattern.
            activitiesPattern.addValueList(helper.asValueList(helper.traditionalDefaultServerBackupMonthlyLevels));

            updateScheduleOverridesLevelComboValues("server backup");

            if (isCreateOrInsert()) {
               if (!isScheduleManuallyChanged) {
                  GtAttrList attrList = new GtAttrList();
                  attrList.addAttr(activitiesPattern);
                  GtAttr scheduleSBPattern = new GtAttr("schedule_serverbackup_pattern", new GtValue(attrList));
                  (wizard.getPanel()).setAttr("schedule_serverbackup_pattern", scheduleSBPattern);

                  // Server backup defaults to a monthly period, which is why the weekly default
                  // below excludes it.
                  attr = new GtAttr("actionSchedulePeriod");
                  attr.addValue(new GtValue("month"));
                  (wizard.getPanel()).setAttr("actionSchedulePeriod", attr);
               }
            }
            wizard.setNewPageMap(serverBackupPageMap, -3);
         } else if (actionType.equals("expire")) {
            wizard.setNewPageMap(expirationBackupPageMap, -3);
         } else if (actionType.equals("VBA checkpoint discover")) {
            wizard.setNewPageMap(vbaCheckpointDiscoverPageMap, -3);
         } else if (actionType.equals("VBA checkpoint backup")) {
            wizard.setNewPageMap(vbaCheckpointBackupPageMap, -3);
         }

         // set periodicity for the selected action type,
         // if the user has already selected periodicity for the action, retain it.

         // some of the actions like server backup, backup will have its custom cards handled below

         if (isCreateOrInsert() && !actionType.equals("server backup") && !isScheduleManuallyChanged) {
            // Every other type gets a weekly period on create or insert, matching the 7-entry
            // default patterns, unless the schedule was edited.
            attr = new GtAttr("actionSchedulePeriod");
            attr.addValue(new GtValue("week"));
            (wizard.getPanel()).setAttr("actionSchedulePeriod", attr);
         }

         // choose the scheduling card to show based on the action type
         if (actionType.equals("backup")) {
            (wizard.getPanel()).showCard("schedule_regular_clone_card_panel",
                                     "schedule_regular_calendar_card");
            // A user-edited pattern is reshaped to the selected period instead of being replaced
            // by defaults.
            if (isScheduleManuallyChanged) {
               updateActivityPattern(true, false);
            }
         } else if (actionType.equals("server backup")) {
            (wizard.getPanel()).showCard("schedule_regular_clone_card_panel",
                                     "schedule_serverbackup_calendar_card");
            if (isScheduleManuallyChanged) {
               updateActivityPattern(false, true);
            }
         } else { //clone
            (wizard.getPanel()).showCard("schedule_regular_clone_card_panel",
                                     "schedule_clone_calendar_card");
            // Every type other than backup and server backup, not only clone, ends up here and
            // uses clone_pattern.
            if (isScheduleManuallyChanged) {
               updateActivityPattern(false, false);
            }
         }

         // Runs after type, subtype and defaults are settled in the panel.
         autoGenerateActionName();

         // changed wizard page map, need to clear out panels accessed
         if (changed) {
            // Runs only after the page map may have been replaced above.
            wizard.clearSidebar();
         }
      }

      /**
       * Starts false as a Java field. When set, it makes the type handler keep and reshape the
       * existing schedule instead of writing defaults.
       */
      private boolean isScheduleManuallyChanged;

      /**
       * Sets the level choices of the schedule override combobox for clone, backup or server
       * backup.
       */
      private void updateScheduleOverridesLevelComboValues(String actionType)
      {
         GtAttrList domainList = new GtAttrList();
         GtAttr domainAttr = new GtAttr("domain");
         GtAttr displayAttr = new GtAttr("display_domain");

         if ("clone".equals(actionType)) {
            domainAttr.addValueList(helper.asValueList(helper.cloneLevels));
            displayAttr.addValueList(helper.asValueList(helper.cloneLevelsDisplay));

         } else if ("backup".equals(actionType)) {
            domainAttr.addValueList(helper.asValueList(helper.traditionalLevels));
            displayAttr.addValueList(helper.asValueList(helper.traditionalLevelsDisplay));

         } else if ("server backup".equals(actionType)) {
            domainAttr.addValueList(helper.asValueList(helper.traditionalSBLevels));
            displayAttr.addValueList(helper.asValueList(helper.traditionalSBLevelsDisplay));
         }
         // Both attributes are always added, so for any other type the combobox gets domain and
         // display lists with no values.
         domainList.addAttr(domainAttr);
         domainList.addAttr(displayAttr);

         wizard.getPanel().updateMeta(new GtAttr("schedule_overrides_panel_levels_combobox", new GtValue(domainList)));
      }

      private void handlePeriodChanged()
      {
         // Both flags false selects the clone_pattern branch in updateActivityPattern.
         boolean isBackup = (wizard.getPanel()).getStringValue("actionType").equals("backup");
         boolean isServerBackup = (wizard.getPanel()).getStringValue("actionType").equals("server backup");

         updateActivityPattern(isBackup, isServerBackup);
      }

      /**
       * Reshapes the stored pattern to match the selected period and writes it back as a new
       * attribute of the same name.
       */
      private void updateActivityPattern(boolean isBackup, boolean isServerBackup)
      {
         boolean isWeekly = (wizard.getPanel()).getRadioSelectedInPanel("actionSchedulePeriod").equals("week");

         GtValueList backupPatternList = null;
         GtValueList serverBackupPatternList = null;
         GtValueList clonePatternList = null;

         // We will read the existing pattern value from the UI, based upon the schedule period:
         // weekly -> 7 values, monthly -> 31 values.
         if (isBackup) {
            GtAttr attr = (wizard.getPanel()).getAttr("schedule_pattern");
            // The edits below act on the makeCopy result, not on the list held by the panel
            // attribute; the panel changes only through setAttr at the end.
            backupPatternList = ((GtValue) attr.getValueList().firstElement()).getAttrListValue().getValueListForAttr(
                    "activities_pattern").makeCopy(null);
         } else if (isServerBackup) {
            GtAttr attr = (wizard.getPanel()).getAttr("schedule_serverbackup_pattern");
            serverBackupPatternList = ((GtValue) attr.getValueList().firstElement()).getAttrListValue().getValueListForAttr(
                    "activities_pattern").makeCopy(null);
         } else {
            GtAttr attr = (wizard.getPanel()).getAttr("clone_pattern");
            clonePatternList = ((GtValue) attr.getValueList().firstElement()).getAttrListValue().getValueListForAttr(
                    "activities_pattern").makeCopy(null);
         }
         if (isWeekly) {
            if (isBackup) {
               // Weekly keeps the first 7 entries, one per weekday.
               backupPatternList.setSize(7);
            } else if (isServerBackup) {
               serverBackupPatternList.setSize(7);
            } else {
               clonePatternList.setSize(7);
            }
         } else {
            if (isBackup) {
               GtValueList vl = new GtValueList();
               // Monthly repeats the first 7 entries four times and appends entries 0 to 2. From
               // [d0..d6] that gives 28 + 3 = 31 entries, so day 29 gets d0 and day 31 gets d2.
               backupPatternList.setSize(7);
               vl.addAll(backupPatternList);
               vl.addAll(backupPatternList);
               vl.addAll(backupPatternList);
               vl.addAll(backupPatternList);
               vl.addValue(backupPatternList.valueAt(0));
               vl.addValue(backupPatternList.valueAt(1));
               vl.addValue(backupPatternList.valueAt(2));
               backupPatternList = vl;
            } else if (isServerBackup) {
               GtValueList vl = new GtValueList();
               // Server backup ignores the existing pattern and resets to the default monthly
               // levels.
               vl.addAll(helper.traditionalDefaultServerBackupMonthlyLevels);
               serverBackupPatternList = vl;
            } else {
               GtValueList vl = new GtValueList();
               clonePatternList.setSize(7);
               vl.addAll(clonePatternList);
               vl.addAll(clonePatternList);
               vl.addAll(clonePatternList);
               vl.addAll(clonePatternList);
               vl.addValue(clonePatternList.valueAt(0));
               vl.addValue(clonePatternList.valueAt(1));
               vl.addValue(clonePatternList.valueAt(2));
               clonePatternList = vl;
            }
         }

         // A fresh attribute wraps the reshaped list in the same nesting the reads above expect:
         // name, then attribute list, then activities_pattern.
         GtAttr activitiesPatternAttr = new GtAttr("activities_pattern");
         GtAttrList al = new GtAttrList();
         if (isBackup) {
            activitiesPatternAttr.addValueList(backupPatternList);
            al.addAttr(activitiesPatternAttr);
            GtAttr attr = new GtAttr("schedule_pattern", new GtValue(al));
            (wizard.getPanel()).setAttr("schedule_pattern", attr);
         } else if (isServerBackup) {
            activitiesPatternAttr.addValueList(serverBackupPatternList);
            al.addAttr(activitiesPatternAttr);
            GtAttr attr = new GtAttr("schedule_serverbackup_pattern", new GtValue(al));
            (wizard.getPanel()).setAttr("schedule_serverbackup_pattern", attr);
         } else {
            activitiesPatternAttr.addValueList(clonePatternList);
            al.addAttr(activitiesPatternAttr);
            GtAttr attr = new GtAttr("clone_pattern", new GtValue(al));
            (wizard.getPanel()).setAttr("clone_pattern", attr);
         }
      }

      /**
       * Fills every day of one pattern with the level selected in the matching combobox.
       */
      public void handleMakeAllButton(String makeAllButtonName)
      {
         // If weekly period schedule is selected, then use 7, otherwise 31.
         boolean weekly = (wizard.getPanel()).getRadioSelectedInPanel("actionSchedulePeriod").equals("week");

         // Find the correct levels-combo box to draw from.
         GtValue level = null;
         String name = null;
         // Any button name other than the two checked falls through to the server backup pattern.
         if (makeAllButtonName.equals("schedule_pattern_card_makeall_button")) {
            level = wizard.getPanel().getValue("schedule_pattern_card_levels_combobox");
            name = "schedule_pattern";
         } else if (makeAllButtonName.equals("clone_pattern_card_makeall_button")) {
            level = wizard.getPanel().getValue("clone_pattern_card_levels_combobox");
            name = "clone_pattern";
         } else {
            level = wizard.getPanel().getValue("schedule_serverbackup_pattern_card_levels_combobox");
            name = "schedule_serverbackup_pattern";
         }

         GtAttr attr = new GtAttr("activities_pattern", 6);
         // A weekly period gives 7 copies of the level, a monthly one 31, so the lengths match
         // updateActivityPattern.
         for (int i = 0; i < (weekly ? 7 : 31); i++) {
            attr.addValue(level.makeCopy());
         }
         GtAttrList al = new GtAttrList();
         al.addAttr(attr);
         attr = new GtAttr(name, new GtValue(al));
         (wizard.getPanel()).setAttr(name, attr);
      }

      public void handleDriveByChanged()
      {
         // actionConcurrent is read-only whenever no driven-by value is set, covering a null
         // attribute, a null list and an empty list.
         GtAttr attr = (wizard.getPanel()).getAttr("actionDrivenBy");
         (wizard.getPanel()).setReadOnlyState(attr == null || attr.getValueList() == null
                 || attr.getValueList().size() == 0, "actionConcurrent");
      }


      @Override
      public String getReviewContents()
      {
         // Builds the review text in page order; the subtype line appears only for backup actions.
         String backupType = wizard.getPanel().getStringValue("actionType");

         StringBuffer results = new StringBuffer();
         addReviewItem(results, NetWorkerConstants.GTA_ACTION_NAME_STR, getReviewItemValue("actionName"));
         addReviewItem(results, NetWorkerConstants.GTA_COMMENT_STR, getReviewItemValue("actionComment"));
         addReviewItem(results, NetWorkerConstants.GTA_ENABLED_STR, getReviewItemValue("actionEnabled"));

         addReviewItem(results, NetWorkerConstants.GTA_ACTION_SEQUENCE_STR, getReviewItemValue("workflowName"));

         addReviewItem(results, NetWorkerConstants.GTA_DRIVEN_BY_STR, getReviewItemValue("actionDrivenBy"));
         addReviewItem(results, NetWorkerConstants.GTA_CONCURRENT_STR, getReviewItemValue("actionConcurrent"));

         addReviewItem(results, NetWorkerConstants.GTA_ACTION_TYPE_STR, getReviewItemValue("actionType"));
         if (backupType.equals("backup")) {
            addReviewItem(results, NetWorkerConstants.GTA_BACKUP_TYPE_STR, getReviewItemValue("abBackupSubtype"));
         }
         addReviewItem(results, NetWorkerConstants.GTA_SCHEDULE_PERIOD_STR, getReviewItemValue("actionSchedulePeriod"));
         // Backup calendars are read from the server backup or regular schedule pattern, depending
         // on the type. Other calendars are read from clone_pattern.
         if (isBackupCalendar()) {
               GtValueList vl = null;
               if (backupType.equals("server backup")) {
                  vl = ((GtValue) wizard.getPanel().getAttr("schedule_serverbackup_pattern").getValueList().firstElement()).getAttrListValue().getValueListForAttr("activities_pattern");
               } else {
                  vl = ((GtValue) wizard.getPanel().getAttr("schedule_pattern").getValueList().firstElement()).getAttrListValue().getValueListForAttr("activities_pattern");
               }

               GtValueList copy = vl.makeCopy(null);
               // The replacement only changes the displayed copy, so the pattern stored in the
               // panel keeps incr_synth_full.
               replace(copy, "incr_synth_full", "synth_full");
               addReviewItem(results, NetWorkerConstants.GTA_SCHEDULE_ACTIONS_STR, copy.valueListToString());
         } else {
            // The clone pattern is printed as stored, without a copy or replacement.
            addReviewItem(results, NetWorkerConstants.GTA_SCHEDULE_ACTIONS_STR, ((GtValue) wizard.getPanel().getAttr("clone_pattern").getValueList().firstElement()).getAttrListValue().getValueListForAttr("activities_pattern").valueListToString());
         }
         return results.toString();
      }
   }

}
