package COM.ralvarex.networker.protection;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import java.util.HashSet;

public class PolicyActionWizard implements GtActionListener {

	DataProtectionPolicy policy;
	private NetWorkerResourceNode node;
	private GwtWizard wizard;
	private String actionSequenceName;
	private String previousActionName;
	private String originalActionName = null;
	private PolicyLevelsUtil helper;

	private static int[] backupPageMap = {1, 15, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, 16, 17, -1};
	private static int[] clonePageMap = {2, -2, 15, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, 16, 17, -1};
	private static int[] snapshotPageMap = {3, -2, -2, 15, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, 16, 17, -1};
	private static int[] discoverPageMap = {4, -2, -2, -2, 15, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, 16, 17, -1};
	private static int[] probePageMap = {5, -2, -2, -2, -2, 15, -2, -2, -2, -2, -2, -2, -2, -2, -2, 16, 17, -1};
	private static int[] vmwarePageMap = {6, -2, -2, -2, -2, -2, 15, -2, -2, -2, -2, -2, -2, -2, -2, 16, 17, -1};
	private static int[] generateIdxPageMap = {7, -2, -2, -2, -2, -2, -2, 15, -2, -2, -2, -2, -2, -2, -2, 16, 17, -1};
	private static int[] testConnectivityPageMap = {8, -2, -2, -2, -2, -2, -2, -2, 15, -2, -2, -2, -2, -2, -2, 16, 17, -1};
	private static int[] serverBackupPageMap = {9, -2, -2, -2, -2, -2, -2, -2, -2, 15, -2, -2, -2, -2, -2, 16, 17, -1};
	private static int[] expirationBackupPageMap = {15, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, 16, 17, -1};
	private static int[] vbaCheckpointDiscoverPageMap = {15, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, 16, 17, -1};
	private static int[] vbaCheckpointBackupPageMap = {10, -2, -2, -2, -2, -2, -2, -2, -2, -2, 15, -2, -2, -2, -2, 16, 17, -1};
	private static int[] vproxypageMap = {11, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, 15, -2, -2, -2, 16, 17, -1};
	private static int[] vproxy92pageMap = {12, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, 15, -2, -2, 16, 17, -1};

	private int parallelism = 0;	

	public class ChooseActionTypePage extends ActionWizardPage {
		private boolean isScheduleManuallyChanged;

		/**
		 * Rebuilds the wizard for the chosen action type: the driven-by choices, default
		 * parallelism and retries, the page map, the schedule period and pattern, and the calendar
		 * card shown. The sidebar is cleared only when changed is true.
		 */
		private void handleActionTypeChanged(boolean changed) {

			String actionType = wizard.getPanel().getStringValue("actionType");
			String actionSubType = null;
			boolean forceBackupLevelInvisible = false;
			if (actionType.equals("backup")) {
				actionSubType = wizard.getPanel().getStringValue("abBackupSubtype");
				if (actionSubType != null && !actionSubType.equals("traditional") && !actionSubType.equals("snapshot")) {
					forceBackupLevelInvisible = true;
				}
			}
			else {
				forceBackupLevelInvisible = true;
			}
			
			if(NetWorkerUtil.isNW91((node.getServiceProvider()))) {
				wizard.getPanel().setFlagForAttrInPanel("abForceBackupLevel", "invisible", forceBackupLevelInvisible);
			}
			wizard.getPanel().setFlagForAttrInPanel("abBackupSubtype", "invisible", (actionSubType == null));
					
			boolean allowNull;
			GtAttr names = new GtAttr("domain", 6);
			String asName = wizard.getPanel().getStringValue("workflowName");
			GtAttr actionList = policy.getActionsForActionSequence(asName, "workflowActions");
			// An empty sequence allows "driven by nothing", since a first action has no action
			// before it.
			allowNull = actionList == null || actionList.getValueList() == null ? true : false;


			// On insert, the only choice offered is whatever drives the previous action. If that
			// action has no driver, null is allowed. With no previous action, names stays empty.
			if (isInsert()) {
				if(previousActionName != null) {
					GtAttr attr = policy.getAction(actionSequenceName, previousActionName, "attr");
					// assume single GtValue
					GtAttrList action = attr.getValueList().valueAt(0).getAttrListValue();
					GtValue val = action.getSingleValueForAttr("actionDrivenBy");
					if (val == null) {
						allowNull = true;
					}
					else {
						names.addValue(val);
					}
				}				
			}
			else {
				// The key is the type and subtype joined with no separator, e.g. "backup" +
				// "traditional" gives "backuptraditional". It must be built the same way as the
				// keys at 92-95 or no action will match.
				HashSet<String> driven = ProtectionUtil.drivenByMap.get(actionType + (actionSubType == null ? "" : actionSubType));
				
				if (driven != null && actionList != null && actionList.getValueList() != null) {
					GtValueList vl = actionList.getValueList();
					for (int i = 0; i < vl.size(); i++) {
						GtAttrList al = vl.valueAt(i).getAttrListValue();
						GtValue actionName = al.getSingleValueForAttr("actionName");
						String key = al.getSingleValueForAttr("actionType").getStringValue();
						GtValue val = al.getSingleValueForAttr("abBackupSubtype");
						if (val != null) {
							key += val.getStringValue();
						}
						if (driven.contains(key)) {
							// Leaves out the action being edited so it cannot be driven by itself.
							// In create mode originalActionName is null, so no action is left out.
							if (!(actionName.getStringValue().equals(originalActionName))) {
								names.addValue(actionName);
							}
						}
					}
				}
				// The head of the sequence may be driven by nothing, so editing it also allows
				// null.
				if (!allowNull) {
					GtAttrList first = policy.getHeadAction(asName);
					if (first.getSingleValueForAttr("actionName").getStringValue().equals(originalActionName)) {
						allowNull = true;
					}
				}
			}	
			// Read before updateMeta replaces the choice list, so a valid earlier pick can be
			// restored.
			GtValue previousDriven = wizard.getPanel().getValue("actionDrivenBy");
			GtAttr attr = new GtAttr("actionDrivenBy", 9);
			GtAttrList al = new GtAttrList();
			al.addAttr(names);
			GtAttr flags = null;
			if (allowNull) {
				flags = new GtAttr("flags", new GtValue("nullok"));
			}
			else {
				flags = new GtAttr("flags", 6);
			}
			al.addAttr(flags);
			attr.addValue(new GtValue(al));
			wizard.getPanel().updateMeta(attr);
			// With no earlier pick, the default is null if allowed, otherwise the last candidate.
			// An earlier pick is kept only if it is still a candidate.
			if (previousDriven == null) {
				if (allowNull) {
					wizard.getPanel().setValueForAttrInPanel("actionDrivenBy", null);
				} 
				else {
 					if (names.getValueList() != null) {
						wizard.getPanel().setValueForAttrInPanel("actionDrivenBy", names.getValueList().valueAt(names.getValueList().size() -1));
 					}
				}
			}
			else {
				if (names.getValueList() != null && names.getValueList().contains(previousDriven)) {
						wizard.getPanel().setValueForAttrInPanel("actionDrivenBy", previousDriven);
				}
			}
			
			// Base defaults for create and insert. Some types override them below: backup sets
			// 100, clone 0, check connectivity 8 with 3 retries. The parallelism field mirrors the
			// panel value.
			if (isCreateOrInsert()) {
				wizard.getPanel().setValueForAttrInPanel("actionParallelism", new GtValue(0));
				parallelism = 0;
				wizard.getPanel().setValueForAttrInPanel("actionRetries", new GtValue(1));
			}

			if (actionType.equals("backup")) {
							
				// Traditional weekly levels are the default. The vmware and vmware-vproxy subtypes
				// replace them with the VMware defaults.
				GtAttr activitiesPattern = new GtAttr("activities_pattern", 6);
				activitiesPattern.addValueList(helper.getDefaultTraditionalWeeklyLevels());
				
				if (actionSubType.equals("traditional")) {
					wizard.setNewPageMap(backupPageMap, -3);
				} else if (actionSubType.equals("snapshot")) {
					wizard.setNewPageMap(snapshotPageMap, -3);
				}
				else if (actionSubType.equals("vmware")) {
					wizard.setNewPageMap(vmwarePageMap, -3);
					activitiesPattern = new GtAttr("activities_pattern", 6);
					activitiesPattern.addValueList(helper.getDefaultVMwareTraditionalWeeklyLevels());
				}
				else if (actionSubType.equals("vmware-vproxy")) {
					if (NetWorkerUtil.isNW92(node.getServiceProvider())) {
						wizard.setNewPageMap(vproxy92pageMap, -3);
					}
					else {
						wizard.setNewPageMap(vproxypageMap, -3);
					}
					activitiesPattern = new GtAttr("activities_pattern", 6);
					activitiesPattern.addValueList(helper.getDefaultVMwareTraditionalWeeklyLevels());
				}
				updateScheduleOverridesLevelComboValues("backup");
				if (isCreateOrInsert()) {
					// A schedule the user has edited is never overwritten with the defaults.
					if (!isScheduleManuallyChanged ) {						
						GtAttrList attrList = new GtAttrList();
						attrList.addAttr(activitiesPattern);
						GtAttr schedulePattern = new GtAttr("schedule_pattern", new GtValue(attrList));
						wizard.getPanel().setAttr("schedule_pattern", schedulePattern);
					}
					wizard.getPanel().setValueForAttrInPanel("actionParallelism", new GtValue(100));
					parallelism = 100;
				}

			}
			else if (actionType.equals("clone")) {
				wizard.setNewPageMap(clonePageMap, -3);
				updateScheduleOverridesLevelComboValues("clone");
				if (isCreateOrInsert()) {
					wizard.getPanel().setValueForAttrInPanel("actionParallelism", new GtValue(0));
					parallelism = 0;
				}
			}
			else {
				if (actionType.equals("discover")) {
					wizard.setNewPageMap(discoverPageMap, -3);
				}
				else if (actionType.equals("probe")) {
					wizard.setNewPageMap(probePageMap, -3);
				}
				else if (actionType.equals("generate index")){
					wizard.setNewPageMap(generateIdxPageMap, -3);
				}
				else if (actionType.equals("check connectivity")) {
					wizard.setNewPageMap(testConnectivityPageMap, -3);
					if (isCreateOrInsert()) {
						wizard.getPanel().setValueForAttrInPanel("actionParallelism", new GtValue(8));
						parallelism = 8;
						wizard.getPanel().setValueForAttrInPanel("actionRetries", new GtValue(3));
					}
				}
				else if (actionType.equals("server backup")) {
					GtAttr activitiesPattern = new GtAttr("activities_pattern", 6);
					activitiesPattern.addValueList(helper.asValueList(helper.traditionalDefaultServerBackupMonthlyLevels));
					updateScheduleOverridesLevelComboValues("server backup");
					if (isCreateOrInsert()) {
						if (!isScheduleManuallyChanged ) {							
							GtAttrList attrList = new GtAttrList();
							attrList.addAttr(activitiesPattern);
							GtAttr scheduleServerBackupPattern = new GtAttr("schedule_serverbackup_pattern", new GtValue(attrList));
							wizard.getPanel().setAttr("schedule_serverbackup_pattern", scheduleServerBackupPattern);
							// Server backup defaults to a monthly period. It is excluded at 242 so
							// this is not reset to "week".
							attr = new GtAttr("actionSchedulePeriod");
							attr.addValue(new GtValue("month"));
							wizard.getPanel().setAttr("actionSchedulePeriod", attr);
						}
						
					}
					
				
					wizard.setNewPageMap(serverBackupPageMap, -3);
				}
				else if (actionType.equals("expire")) {
					wizard.setNewPageMap(expirationBackupPageMap, -3);
				}
				else if (actionType.equals("VBA checkpoint discover")) {
					wizard.setNewPageMap(vbaCheckpointDiscoverPageMap, -3);
				}
				else if (actionType.equals("VBA checkpoint backup")) {
					wizard.setNewPageMap(vbaCheckpointBackupPageMap, -3);
				}
			}
			
			if (isCreateOrInsert() && !actionType.equals("server backup")) {
				if (!isScheduleManuallyChanged ) {
					attr = new GtAttr("actionSchedulePeriod");
					attr.addValue(new GtValue("week"));
					wizard.getPanel().setAttr("actionSchedulePeriod", attr);
				}
			}
			// After a manual edit, the user's existing pattern is reshaped to the current period
			// instead of being replaced.
			if (actionType.equals("backup")) {
				wizard.getPanel().showCard("schedule_regular_clone_card_panel", "schedule_regular_calendar_card");		
				if(isScheduleManuallyChanged ) {
					updateActivityPattern(true, false);					
				}
			} else if (actionType.equals("server backup")) {
				wizard.getPanel().showCard("schedule_regular_clone_card_panel", "schedule_serverbackup_calendar_card");		
				if(isScheduleManuallyChanged ) {
					updateActivityPattern(false, true);					
				}
			}
			else {
				wizard.getPanel().showCard("schedule_regular_clone_card_panel", "schedule_clone_calendar_card");
				if(isScheduleManuallyChanged ) {
					updateActivityPattern(false, false);					
				}
			}
			autoGenerateActionName();
			if (changed) {
				wizard.clearSidebar();
			}
			
		}
		/**
		 * Any other type leaves both the level list and the display list empty.
		 */
		private void updateScheduleOverridesLevelComboValues(String actionType) {
			GtAttrList domainList = new GtAttrList();
			GtAttr domainAttr = new GtAttr("domain");
			GtAttr displayAttr = new GtAttr("display_domain");
			if("clone".equals(actionType)) {
				domainAttr.addValueList(helper.asValueList(helper.cloneLevels));
				displayAttr.addValueList(helper.asValueList(helper.cloneLevelsDisplay));
			}
			else if("backup".equals(actionType)) {
				domainAttr.addValueList(helper.asValueList(helper.traditionalLevels));
				displayAttr.addValueList(helper.asValueList(helper.traditionalLevelsDisplay));
			}
			else if("server backup".equals(actionType)) {
				domainAttr.addValueList(helper.asValueList(helper.traditionalSBLevels));
				displayAttr.addValueList(helper.asValueList(helper.traditionalSBLevelsDisplay));
			}
			domainList.addAttr(domainAttr);
			domainList.addAttr(displayAttr);
			wizard.getPanel().updateMeta(new GtAttr("schedule_overrides_panel_levels_combobox", new GtValue(domainList)));
		}
		private void handlePeriodChanged() {			
			boolean isBackup = wizard.getPanel().getStringValue("actionType").equals("backup");
			boolean isServerBackup = wizard.getPanel().getStringValue("actionType").equals("server backup");
			updateActivityPattern(isBackup, isServerBackup);
		}
		/**
		 * 
		 * @param isBackup		Choosen action is backup ?
		 * @param isServerBackup	Choosen action is Server Backup ?
		 */
		private void updateActivityPattern(boolean isBackup, boolean isServerBackup) {
			// Any selection other than "week" is treated as monthly.
			boolean isWeekly = wizard.getPanel().getRadioSelectedInPanel("actionSchedulePeriod").equals("week");
			GtValueList backupPatternList = null;
			GtValueList serverBackupPatternList = null;
			GtValueList clonePatternList = null;

			if (isBackup) {
				GtAttr attr = wizard.getPanel().getAttr("schedule_pattern");
				backupPatternList = ((GtValue)(attr.getValueList().firstElement())).getAttrListValue().getValueListForAttr("activities_pattern").makeCopy(null);
			} else if(isServerBackup) {
				GtAttr attr = wizard.getPanel().getAttr("schedule_serverbackup_pattern");
				serverBackupPatternList = ((GtValue)(attr.getValueList().firstElement())).getAttrListValue().getValueListForAttr("activities_pattern").makeCopy(null);
			}
			else {
				GtAttr attr = wizard.getPanel().getAttr("clone_pattern");
				clonePatternList = ((GtValue)(attr.getValueList().firstElement())).getAttrListValue().getValueListForAttr("activities_pattern").makeCopy(null);
			}
			if (isWeekly) {
				if (isBackup) {
					// Keeps only the first seven days, e.g. when switching back from a monthly
					// pattern.
					backupPatternList.setSize(7);
				}
				else if(isServerBackup) {
					serverBackupPatternList.setSize(7);
				}
				else {
					clonePatternList.setSize(7);				
				}
			}
			else {
				// monthly: repeat the weekly pattern four times, then the first three days
				if (isBackup) {
					// Cut to seven first so a 31-day list is not repeated whole. 4 x 7 + 3 = 31
					// entries, one per day of the longest month, and days 29-31 repeat days 1-3.
					GtValueList vl = new GtValueList();
					backupPatternList.setSize(7);
					vl.addAll(backupPatternList);
					vl.addAll(backupPatternList);
					vl.addAll(backupPatternList);
					vl.addAll(backupPatternList);
					vl.addValue(backupPatternList.valueAt(0));
					vl.addValue(backupPatternList.valueAt(1));
					vl.addValue(backupPatternList.valueAt(2));
					backupPatternList = vl;
				}else if (isServerBackup) {
					GtValueList vl = new GtValueList();
					// Monthly server backup ignores the current pattern and always restarts from
					// the default monthly levels.
					vl.addAll(helper.traditionalDefaultServerBackupMonthlyLevels);
					serverBackupPatternList = vl;
				}
				else {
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
			GtAttr attr;
			GtAttrList al;
			GtAttr activitiesPatternAttr = new GtAttr("activities_pattern");
			if (isBackup) {
				al = new GtAttrList();
				activitiesPatternAttr.addValueList(backupPatternList);
				al.addAttr(activitiesPatternAttr);
				attr = new GtAttr("schedule_pattern", new GtValue(al));
				wizard.getPanel().setAttr("schedule_pattern", attr); 
			} else if (isServerBackup) {
				al = new GtAttrList();
				activitiesPatternAttr.addValueList(serverBackupPatternList);
				al.addAttr(activitiesPatternAttr);
				attr = new GtAttr("schedule_serverbackup_pattern", new GtValue(al));
				wizard.getPanel().setAttr("schedule_serverbackup_pattern", attr); 
			}
			else {
				al = new GtAttrList();
				activitiesPatternAttr.addValueList(clonePatternList);
				al.addAttr(activitiesPatternAttr);
				attr = new GtAttr("clone_pattern", new GtValue(al));
				wizard.getPanel().setAttr("clone_pattern", attr);					
			}
		}

		public void handleMakeAllButton(String makeAllButtonName) {
			boolean weekly = wizard.getPanel().getRadioSelectedInPanel("actionSchedulePeriod").equals("week");
			GtValue level = null;
			String name = null;
			if (makeAllButtonName.equals("schedule_pattern_card_makeall_button")) {
				level = wizard.getPanel().getValue("schedule_pattern_card_levels_combobox");
				name = "schedule_pattern";
			}
			else if (makeAllButtonName.equals("clone_pattern_card_makeall_button")) {
				level = wizard.getPanel().getValue("clone_pattern_card_levels_combobox");
				name = "clone_pattern";
			}
			else {
				level = wizard.getPanel().getValue("schedule_serverbackup_pattern_card_levels_combobox");
				name = "schedule_serverbackup_pattern";
			}
			GtAttr attr = new GtAttr("activities_pattern", 6);
			// One entry per day: 7 for weekly, 31 for monthly. Each day gets its own copy of the
			// level.
			for (int i = 0; i < (weekly ? 7 : 31); i++)  {
				attr.addValue(level.makeCopy());
			}
			GtAttrList al = new GtAttrList();
			al.addAttr(attr);
			attr = new GtAttr(name, new GtValue(al));
			wizard.getPanel().setAttr(name, attr);
		}
	}
}
