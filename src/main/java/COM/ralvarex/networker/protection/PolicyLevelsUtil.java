/*
 * Holds fixed tables of backup and clone schedule levels, with their display strings and icon
 * names, plus tables of day names and day ordinals, all as GtValue lists. Default schedules are
 * copied into new GtValueList objects by asValueList or built in loops. Each lookup finds a
 * value's position in one list with indexOf and returns the entry at that position in a parallel
 * list, so every domain list and its display or icon list must keep the same order and length. One
 * instance is created when the class loads and is reached through getInstance.
 */
package COM.ralvarex.networker.protection;

import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.networker.NetWorkerConstants;

import java.util.Arrays;
import java.util.List;

/**
 * All tables are instance fields, so they exist once, inside the single instance held below.
 */
public final class PolicyLevelsUtil {

	// Shared GtValues
	private static final GtValue FULL = new GtValue("full");
	/**
	 * These shared instances fill the server-backup and SB lists, where one object appears at many
	 * positions.
	 */
	private static final GtValue INCR = new GtValue("incr");
	/**
	 * The cumulative level is the token "1", the same token as the third entry of
	 * traditionalLevels, so getTraditionalLevelDisplay maps it to the cumulative display string.
	 */
	private static final GtValue CUMMULATIVE_INCR = new GtValue("1");
	private static final GtValue SKIP = new GtValue("skip");
	private static final GtValue FULL_DISP = new GtValue(NetWorkerConstants.GTV_DISPLAY_LEVEL_FULL);
	private static final GtValue INCR_DISP = new GtValue(NetWorkerConstants.GTV_DISPLAY_LEVEL_INCR);
	private static final GtValue CUMMULATIVE_INCR_DISP = new GtValue(NetWorkerConstants.GTV_DISPLAY_LEVEL_CUMMULATIVE_INCR);
	private static final GtValue SKIP_DISP = new GtValue(NetWorkerConstants.GTV_DISPLAY_LEVEL_SKIP);
	private static final GtValue FULL_ICON = new GtValue("backup-full");
	private static final GtValue INCR_ICON = new GtValue("backup-incr");
	private static final GtValue CUMMULATIVE_INCR_ICON = new GtValue("backup-cumulative-incr");
	private static final GtValue SKIP_ICON = new GtValue("backup-skip");


	// Singleton
	static private final PolicyLevelsUtil instance = new PolicyLevelsUtil();
	
	/**
	 * The instance is built during class initialization, so there is no lazy setup and no locking.
	 */
	static public PolicyLevelsUtil getInstance() {
		return instance;
	}

	// Default level values
	final public List<GtValue> traditionalDefaultWeeklyLevels = Arrays.asList(
			new GtValue("full"), new GtValue("incr"), new GtValue("incr"),
			new GtValue("incr"), new GtValue("incr"), new GtValue("incr"),
			new GtValue("incr"));

	/**
	 * Unlike traditionalDefaultWeeklyLevels, this week has no full day; all seven entries are
	 * incr.
	 */
	final public List<GtValue> traditionalDefaultVMwareWeeklyLevels = Arrays.asList(
			new GtValue("incr"), new GtValue("incr"), new GtValue("incr"),
			new GtValue("incr"), new GtValue("incr"), new GtValue("incr"),
			new GtValue("incr"));
	
	/**
	 * Seven entries: full at index 0 and the cumulative "1" level at every other index.
	 */
	final public List<GtValue> traditionalDefaultServerBackupWeeklyLevels = Arrays.asList(
			FULL, CUMMULATIVE_INCR, CUMMULATIVE_INCR,
			CUMMULATIVE_INCR, CUMMULATIVE_INCR, CUMMULATIVE_INCR,
			CUMMULATIVE_INCR);
	
	/**
	 * 31 entries, one per day of the month, with full only at index 0; the first row holds four
	 * values and the other nine rows hold three.
	 */
	final public List<GtValue> traditionalDefaultServerBackupMonthlyLevels = Arrays.asList(
			FULL, CUMMULATIVE_INCR, CUMMULATIVE_INCR, CUMMULATIVE_INCR,
			CUMMULATIVE_INCR, CUMMULATIVE_INCR, CUMMULATIVE_INCR,
			CUMMULATIVE_INCR, CUMMULATIVE_INCR, CUMMULATIVE_INCR,
			CUMMULATIVE_INCR, CUMMULATIVE_INCR, CUMMULATIVE_INCR,
			CUMMULATIVE_INCR, CUMMULATIVE_INCR, CUMMULATIVE_INCR,
			CUMMULATIVE_INCR, CUMMULATIVE_INCR, CUMMULATIVE_INCR,
			CUMMULATIVE_INCR, CUMMULATIVE_INCR, CUMMULATIVE_INCR,
			CUMMULATIVE_INCR, CUMMULATIVE_INCR, CUMMULATIVE_INCR,
			CUMMULATIVE_INCR, CUMMULATIVE_INCR, CUMMULATIVE_INCR,
			CUMMULATIVE_INCR, CUMMULATIVE_INCR, CUMMULATIVE_INCR);

	/**
	 * Same shape as the server backup week, but it uses plain incr instead of the cumulative
	 * level.
	 */
	final public List<GtValue> traditionalDefaultBackupWeeklyLevels = Arrays.asList(
			FULL, INCR, INCR,
			INCR, INCR, INCR,
			INCR);
	
	/**
	 * Full only at index 0, unlike getDefaultTraditionalMonthlyLevels, which puts a full on every
	 * seventh day.
	 */
	final public List<GtValue> traditionalDefaultBackupMonthlyLevels = Arrays.asList(
			FULL, INCR, INCR, INCR,
			INCR, INCR, INCR,
			INCR, INCR, INCR,
			INCR, INCR, INCR,
			INCR, INCR, INCR,
			INCR, INCR, INCR,
			INCR, INCR, INCR,
			INCR, INCR, INCR,
			INCR, INCR, INCR,
			INCR, INCR, INCR);

	// Full/Incr levels
	final public List<GtValue> traditionalLevels = Arrays.asList(
			new GtValue("full"), new GtValue("incr"), new GtValue("1"),
			new GtValue("txnlog"), new GtValue("incr_synth_full"),
			new GtValue("skip"));

	/**
	 * Must stay index-aligned with traditionalLevels (six entries), because findAndReturn reuses
	 * the domain index here.
	 */
	final public List<GtValue> traditionalLevelsDisplay = Arrays.asList(
			new GtValue(NetWorkerConstants.GTV_DISPLAY_LEVEL_FULL), new GtValue(NetWorkerConstants.GTV_DISPLAY_LEVEL_INCR),
			new GtValue(NetWorkerConstants.GTV_DISPLAY_LEVEL_CUMMULATIVE_INCR), 
			new GtValue(NetWorkerConstants.GTV_DISPLAY_LEVEL_LOGS_ONLY),
			new GtValue(NetWorkerConstants.GTV_DISPLAY_LEVEL_SYNTHFULL),
			new GtValue(NetWorkerConstants.GTV_DISPLAY_LEVEL_SKIP));
	
	/**
	 * Also aligned with traditionalLevels; for example, "incr_synth_full" at index 4 maps to
	 * "backup-synfull".
	 */
	final public List<GtValue> traditionalLevelsIcons = Arrays.asList(
			new GtValue("backup-full"), new GtValue("backup-incr"), new GtValue("backup-cumulative-incr"),
			new GtValue("backup-logs"), new GtValue("backup-synfull"),
			new GtValue("backup-skip"));

	// Full/Incr levels for SB
	final public List<GtValue> traditionalSBLevels = Arrays.asList(
			FULL, INCR, CUMMULATIVE_INCR,
			SKIP);

	/**
	 * Aligned with traditionalSBLevels, four entries each; no lookup method in this class reads
	 * the SB lists.
	 */
	final public List<GtValue> traditionalSBLevelsDisplay = Arrays.asList(
			FULL_DISP, INCR_DISP,
			CUMMULATIVE_INCR_DISP, 
			SKIP_DISP);
	
	final public List<GtValue> traditionalSBLevelsIcons = Arrays.asList(
			FULL_ICON, INCR_ICON, CUMMULATIVE_INCR_ICON,
			SKIP_ICON);

	// Exec levels
	final public List<GtValue> cloneDefaultWeeklyLevels = Arrays.asList(
			new GtValue("exec"), new GtValue("exec"), new GtValue("exec"),
			new GtValue("exec"), new GtValue("exec"), new GtValue("exec"),
			new GtValue("exec"));

	/**
	 * Parallel to cloneLevelsDisplay and cloneLevelsIcons; all three lists hold two entries.
	 */
	final public List<GtValue> cloneLevels = Arrays.asList(
			new GtValue("exec"), new GtValue("skip") );
	
	final public List<GtValue> cloneLevelsDisplay = Arrays.asList(
			new GtValue(NetWorkerConstants.GTV_DISPLAY_LEVEL_EXEC), new GtValue(NetWorkerConstants.GTV_DISPLAY_LEVEL_SKIP) );
	
	final public List<GtValue> cloneLevelsIcons = Arrays.asList(
			new GtValue("execute"), new GtValue("execute-skip") );

	//
	// Transformation arrays for displayed values
	//
	final public List<GtValue> dayNumbers = Arrays.asList(
			new GtValue("first"), new GtValue("second"),
			new GtValue("third"), new GtValue("fourth"),
			new GtValue("last"));

	/**
	 * Aligned with dayNumbers, so "last" at index 4 maps to GTV_DISPLAY_LAST.
	 */
	final public List<GtValue> dayNumbersDisplay = Arrays.asList(
			new GtValue(GtConstants.GTV_DISPLAY_FIRST),
			new GtValue(GtConstants.GTV_DISPLAY_SECOND),
			new GtValue(GtConstants.GTV_DISPLAY_THIRD),
			new GtValue(GtConstants.GTV_DISPLAY_FOURTH),
			new GtValue(GtConstants.GTV_DISPLAY_LAST));

	/**
	 * Ordered Sunday to Saturday; daysOfWeekDisplay must follow the same order.
	 */
	final public List<GtValue> daysOfWeek = Arrays.asList(
			new GtValue("sunday"), new GtValue("monday"),
			new GtValue("tuesday"), new GtValue("wednesday"),
			new GtValue("thursday"), new GtValue("friday"),
			new GtValue("saturday"));

	final public List<GtValue> daysOfWeekDisplay = Arrays.asList(
			new GtValue(GtConstants.GTV_DISPLAY_SUNDAY),
			new GtValue(GtConstants.GTV_DISPLAY_MONDAY),
			new GtValue(GtConstants.GTV_DISPLAY_TUESDAY),
			new GtValue(GtConstants.GTV_DISPLAY_WEDNESDAY),
			new GtValue(GtConstants.GTV_DISPLAY_THURSDAY),
			new GtValue(GtConstants.GTV_DISPLAY_FRIDAY),
			new GtValue(GtConstants.GTV_DISPLAY_SATURDAY));

	// Helper methods to make a values list
	public GtValueList getDefaultTraditionalWeeklyLevels() {
		// A new GtValueList is built on each call, so adding or removing entries in it leaves the
		// shared default list unchanged.
		return asValueList(traditionalDefaultWeeklyLevels);
	}

	public GtValueList getDefaultVMwareTraditionalWeeklyLevels() {
		return asValueList(traditionalDefaultVMwareWeeklyLevels);
	}

	public GtValueList getDefaultTraditionalMonthlyLevels() {
		GtValueList levels = new GtValueList();
		GtValue full = new GtValue("full");
		GtValue incr = new GtValue("incr");
		// One level per day of the month, full every seventh day
		for (int i = 0; i < 31; i++) {
			// i % 7 == 0 holds for i = 0, 7, 14, 21 and 28, which gives 5 full entries and 26 incr
			// entries across the 31 days.
			if (i % 7 == 0) {
				// The same full object is added at each of those positions.
				levels.addValue(full);
			} else {
				levels.addValue(incr);
			}
		}
		return levels;
	}

	public GtValueList getDefaultCloneWeeklyLevels() {
		return asValueList(cloneDefaultWeeklyLevels);
	}

	public GtValueList getDefaultCloneMonthlyLevels() {
		GtValueList levels = new GtValueList();
		GtValue skip = new GtValue("skip");
		// One level per day of the month
		for (int i = 0; i < 31; i++) {
			// Every one of the 31 days is skip, so a clone month runs nothing by default.
			levels.addValue(skip);
		}
		return levels;
	}

	//
	// Helper methods
	//
	public GtValueList asValueList(List<GtValue> values) {
		GtValueList list = new GtValueList();
		// The list is new on each call, but it is filled with the GtValue objects held in the
		// given list.
		list.addAll(values);
		return list;
	}

	public GtValue getTraditionalLevelDisplay(GtValue traditionalLevelDomain) {
		return findAndReturn(traditionalLevelDomain, traditionalLevels,
				traditionalLevelsDisplay);
	}
	
	public GtValue getTraditionalLevelIcon(GtValue traditionalLevelDomain) {
		return findAndReturn(traditionalLevelDomain, traditionalLevels,
				traditionalLevelsIcons);
	}

	public GtValue getCloneLevelDisplay(GtValue cloneLevelDomain) {
		return findAndReturn(cloneLevelDomain, cloneLevels, cloneLevelsDisplay);
	}
	
	public GtValue getCloneLevelIcon(GtValue cloneLevelDomain) {
		return findAndReturn(cloneLevelDomain, cloneLevels, cloneLevelsIcons);
	}	

	public GtValue getDayNumberDisplay(GtValue dayNumberDomain) {
		return findAndReturn(dayNumberDomain, dayNumbers, dayNumbersDisplay);
	}

	public GtValue getDayOfWeekDisplay(GtValue dayOfWeekDomainName) {
		return findAndReturn(dayOfWeekDomainName, daysOfWeek, daysOfWeekDisplay);
	}

	private GtValue findAndReturn(GtValue domainValue,
			List<GtValue> domainValues, List<GtValue> targetValues) {
		GtValue returnValue = null;
		// indexOf compares with equals and returns the first match, so a domain list with
		// duplicates would always resolve to the earliest index; a null or unknown value gives -1.
		int index = domainValues.indexOf(domainValue);
		if (index != -1) {
			// For example, "txnlog" sits at index 3 of traditionalLevels, so this returns
			// GTV_DISPLAY_LEVEL_LOGS_ONLY for a display lookup or "backup-logs" for an icon
			// lookup.
			returnValue = targetValues.get(index);
		}

		// The result is null when the value is not found, and callers must handle that.
		return returnValue;
	}

	/**
	 * The constructor is private, so the instance returned by getInstance is the only one.
	 */
	private PolicyLevelsUtil() {
		
	}

}
