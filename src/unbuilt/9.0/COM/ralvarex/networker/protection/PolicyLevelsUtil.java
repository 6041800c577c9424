/*
 * Holds, as one shared instance, the fixed tables used to show and fill policy schedules: backup
 * and clone level values, weekday and week-ordinal values. Each kind has parallel lists, so one
 * index ties a stored domain value to its display value and, for levels, its icon name. The
 * get...Display and get...Icon methods look up the domain value's index in one list and return the
 * entry at that index in the other through findAndReturn. The getDefault... methods build fresh
 * GtValueList schedules of 7 entries for a week and 31 for a month.
 */
package COM.ralvarex.networker.protection;

import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.networker.NetWorkerConstants;

import java.util.Arrays;
import java.util.List;

/**
 * Keep a list of default policy levels/actions.
 */
public final class PolicyLevelsUtil
{
    /**
     * Shared constants reused by the server-backup lists below; "1" is the stored value that the
     * display tables pair with the cumulative incremental label.
     */
    private static final GtValue FULL = new GtValue("full");
    private static final GtValue INCR = new GtValue("incr");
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
    
    /**
     * Static fields are set in textual order, so this must stay below FULL, INCR and the other
     * constants: created any earlier, its instance lists would hold nulls in their places.
     */
    private static final PolicyLevelsUtil instance = new PolicyLevelsUtil();
    
    /**
     * Seven entries, one per weekday, full at index 0 and incr for the other six. Arrays.asList
     * gives a fixed-size list: set works, but add or remove throws.
     */
    public  final List<GtValue> traditionalDefaultWeeklyLevels =
            Arrays.asList(new GtValue[] {new GtValue("full"), 
                                         new GtValue("incr"),
                                         new GtValue("incr"), 
                                         new GtValue("incr"),
                                         new GtValue("incr"), 
                                         new GtValue("incr"),
                                         new GtValue("incr")});
    
    /**
     * Seven incr entries, with no full day in the week.
     */
    public  final List<GtValue> traditionalDefaultVMwareWeeklyLevels =
            Arrays.asList(new GtValue[] {new GtValue("incr"), 
                                         new GtValue("incr"),
                                         new GtValue("incr"), 
                                         new GtValue("incr"),
                                         new GtValue("incr"), 
                                         new GtValue("incr"),
                                         new GtValue("incr")});
    
    /**
     * A full at index 0 followed by six cumulative incrementals ("1").
     */
    public  final List<GtValue> traditionalDefaultServerBackupWeeklyLevels =
            Arrays.asList(new GtValue[] {FULL, CUMMULATIVE_INCR, CUMMULATIVE_INCR, 
                                         CUMMULATIVE_INCR, CUMMULATIVE_INCR, CUMMULATIVE_INCR, 
                                         CUMMULATIVE_INCR});
    
    /**
     * 31 entries, one per day of the month: a full at index 0, then thirty cumulative
     * incrementals.
     */
    public  final List<GtValue> traditionalDefaultServerBackupMonthlyLevels = 
            Arrays.asList(new GtValue[] {FULL, CUMMULATIVE_INCR, CUMMULATIVE_INCR, CUMMULATIVE_INCR, 
                                         CUMMULATIVE_INCR, CUMMULATIVE_INCR, CUMMULATIVE_INCR, 
                                         CUMMULATIVE_INCR, CUMMULATIVE_INCR, CUMMULATIVE_INCR, 
                                         CUMMULATIVE_INCR, CUMMULATIVE_INCR, CUMMULATIVE_INCR, 
                                         CUMMULATIVE_INCR, CUMMULATIVE_INCR, CUMMULATIVE_INCR, 
                                         CUMMULATIVE_INCR, CUMMULATIVE_INCR, CUMMULATIVE_INCR, 
                                         CUMMULATIVE_INCR, CUMMULATIVE_INCR, CUMMULATIVE_INCR, 
                                         CUMMULATIVE_INCR, CUMMULATIVE_INCR, CUMMULATIVE_INCR, 
                                         CUMMULATIVE_INCR, CUMMULATIVE_INCR, CUMMULATIVE_INCR, 
                                         CUMMULATIVE_INCR, CUMMULATIVE_INCR, CUMMULATIVE_INCR});
   
    /**
     * This list and the next two run in parallel, with six entries each: the same index links a
     * stored level to its display value and icon name. For example "txnlog" at index 3 pairs with
     * the logs-only display and "backup-logs". Reordering one list must be matched in the others.
     */
    public  final List<GtValue> traditionalLevels = Arrays.asList(new GtValue[]{new GtValue("full"), 
                                                                                new GtValue("incr"),
                                                                                new GtValue("1"), 
                                                                                new GtValue("txnlog"),
                                                                                new GtValue("incr_synth_full"), 
                                                                                new GtValue("skip")});
    
    public  final List<GtValue> traditionalLevelsDisplay = 
            Arrays.asList(new GtValue[] {new GtValue(NetWorkerConstants.GTV_DISPLAY_LEVEL_FULL), 
                                         new GtValue(NetWorkerConstants.GTV_DISPLAY_LEVEL_INCR),
                                         new GtValue(NetWorkerConstants.GTV_DISPLAY_LEVEL_CUMMULATIVE_INCR), 
                                         new GtValue(NetWorkerConstants.GTV_DISPLAY_LEVEL_LOGS_ONLY),
                                         new GtValue(NetWorkerConstants.GTV_DISPLAY_LEVEL_SYNTHFULL), 
                                         new GtValue(NetWorkerConstants.GTV_DISPLAY_LEVEL_SKIP)});
    
    public  final List<GtValue> traditionalLevelsIcons = 
            Arrays.asList(new GtValue[] {new GtValue("backup-full"), 
                                         new GtValue("backup-incr"),
                                         new GtValue("backup-cumulative-incr"), 
                                         new GtValue("backup-logs"),
                                         new GtValue("backup-synfull"), 
                                         new GtValue("backup-skip")});
    
    /**
     * These three parallel lists cover four server-backup levels and reuse the shared constants.
     * CUMMULATIVE_INCR at index 2 pairs with its display value and "backup-cumulative-incr".
     */
    public  final List<GtValue> traditionalSBLevels = Arrays.asList(new GtValue[]{FULL, INCR, CUMMULATIVE_INCR, SKIP});
    public  final List<GtValue> traditionalSBLevelsDisplay = Arrays.asList(new GtValue[]{FULL_DISP, INCR_DISP, CUMMULATIVE_INCR_DISP, SKIP_DISP});
    public  final List<GtValue> traditionalSBLevelsIcons = Arrays.asList(new GtValue[]{FULL_ICON, INCR_ICON, CUMMULATIVE_INCR_ICON, SKIP_ICON});
    
    /**
     * Seven "exec" entries, so cloning runs every day of the week by default.
     */
    public  final List<GtValue> cloneDefaultWeeklyLevels =
            Arrays.asList(new GtValue[] {new GtValue("exec"), 
                                         new GtValue("exec"),
                                         new GtValue("exec"), 
                                         new GtValue("exec"),
                                         new GtValue("exec"), 
                                         new GtValue("exec"),
                                         new GtValue("exec")});
    
    /**
     * Parallel with cloneLevelsDisplay and cloneLevelsIcons: "exec" maps to index 0 and "execute",
     * "skip" to index 1 and "execute-skip".
     */
    public  final List<GtValue> cloneLevels = Arrays.asList(new GtValue[]{new GtValue("exec"), 
                                                                                new GtValue("skip")});
    
    public  final List<GtValue> cloneLevelsDisplay = 
            Arrays.asList(new GtValue[] {new GtValue(NetWorkerConstants.GTV_DISPLAY_LEVEL_EXEC), 
                                         new GtValue(NetWorkerConstants.GTV_DISPLAY_LEVEL_SKIP)});
   
    public  final List<GtValue> cloneLevelsIcons = 
            Arrays.asList(new GtValue[] {new GtValue("execute"), 
                                         new GtValue("execute-skip")});
    
    /**
     * Week ordinals, index-aligned with dayNumbersDisplay; "last" is index 4.
     */
    public final List<GtValue> dayNumbers = Arrays.asList(new GtValue[]{new GtValue("first"), 
                                                                        new GtValue("second"), 
                                                                        new GtValue("third"), 
                                                                        new GtValue("fourth"), 
                                                                        new GtValue("last")});
    
    public final List<GtValue> dayNumbersDisplay = 
            Arrays.asList(new GtValue[]{new GtValue(GtConstants.GTV_DISPLAY_FIRST), 
                                        new GtValue(GtConstants.GTV_DISPLAY_SECOND), 
                                        new GtValue(GtConstants.GTV_DISPLAY_THIRD), 
                                        new GtValue(GtConstants.GTV_DISPLAY_FOURTH), 
                                        new GtValue(GtConstants.GTV_DISPLAY_LAST)});
    
    /**
     * Starts at Sunday (index 0) and is index-aligned with daysOfWeekDisplay.
     */
    public final List<GtValue> daysOfWeek = Arrays.asList(new GtValue[]{new GtValue("sunday"),
                                                                        new GtValue("monday"),
                                                                        new GtValue("tuesday"),
                                                                        new GtValue("wednesday"),
                                                                        new GtValue("thursday"),
                                                                        new GtValue("friday"),
                                                                        new GtValue("saturday")});
    
    public final List<GtValue> daysOfWeekDisplay = 
                    Arrays.asList(new GtValue[]{new GtValue(GtConstants.GTV_DISPLAY_SUNDAY), 
                                                new GtValue(GtConstants.GTV_DISPLAY_MONDAY), 
                                                new GtValue(GtConstants.GTV_DISPLAY_TUESDAY), 
                                                new GtValue(GtConstants.GTV_DISPLAY_WEDNESDAY), 
                                                new GtValue(GtConstants.GTV_DISPLAY_THURSDAY), 
                                                new GtValue(GtConstants.GTV_DISPLAY_FRIDAY), 
                                                new GtValue(GtConstants.GTV_DISPLAY_SATURDAY)});

    public static PolicyLevelsUtil getInstance()
    {
        return instance;
    }
    
    /**
     * Each call builds a new GtValueList through asValueList, so a caller that changes the result
     * does not change the backing field.
     */
    public GtValueList getDefaultTraditionalWeeklyLevels()
    {
        return asValueList(traditionalDefaultWeeklyLevels);
    }
    
    public GtValueList getDefaultVMwareTraditionalWeeklyLevels()
    {
        return asValueList(traditionalDefaultVMwareWeeklyLevels);
    }
    
    /**
     * Built in a loop instead of from a table: an index i with i % 7 == 0 gets full, so indexes 0,
     * 7, 14, 21 and 28 give 5 fulls and 26 incrs. The same two GtValue objects are added over and
     * over.
     */
    public GtValueList getDefaultTraditionalMonthlyLevels()
    {
        GtValueList levels = new GtValueList();
        GtValue full = new GtValue("full");
        GtValue incr = new GtValue("incr");
        
        for (int i=0; i < 31; i++)
        {
            if ((i % 7) == 0)
            {
                levels.addValue(full);
            }
            else
            {
                levels.addValue(incr);
            }
        }
        
        return levels;
    }
    
    public GtValueList getDefaultCloneWeeklyLevels()
    {
        return asValueList(cloneDefaultWeeklyLevels);
    }
    
    /**
     * 31 entries, all the same "skip" GtValue object, so by default no clone runs on any day of
     * the month.
     */
    public GtValueList getDefaultCloneMonthlyLevels()
    {
        GtValueList levels = new GtValueList();
        GtValue skip = new GtValue("skip");
        
        for (int i=0; i < 31; i++)
        {
            levels.addValue(skip);
        }
        
        return levels;
    }

    /**
     * Public helper that copies the given elements into a new GtValueList with addAll.
     */
    public GtValueList asValueList(List<GtValue> values)
    {
        GtValueList list = new GtValueList();
        list.addAll(values);
        return list;
    }
    
    /**
     * Returns null for a level outside traditionalLevels; the level lookups never search the
     * server-backup (SB) lists.
     */
    public GtValue getTraditionalLevelDisplay(GtValue traditionalLevelDomain)
    {
        return findAndReturn(traditionalLevelDomain, traditionalLevels, traditionalLevelsDisplay);
    }
    
    public GtValue getTraditionalLevelIcon(GtValue traditionalLevelDomain)
    {
        return findAndReturn(traditionalLevelDomain, traditionalLevels, traditionalLevelsIcons);
    }
    
    public GtValue getCloneLevelDisplay(GtValue cloneLevelDomain)
    {
        return findAndReturn(cloneLevelDomain, cloneLevels, cloneLevelsDisplay);
    }
    
    public GtValue getCloneLevelIcon(GtValue cloneLevelDomain)
    {
        return findAndReturn(cloneLevelDomain, cloneLevels, cloneLevelsIcons);
    }
    
    public GtValue getDayNumberDisplay(GtValue dayNumberDomain)
    {
        return findAndReturn(dayNumberDomain, dayNumbers, dayNumbersDisplay);
    }
    
    public GtValue getDayOfWeekDisplay(GtValue dayOfWeekDomainName)
    {
        return findAndReturn(dayOfWeekDomainName, daysOfWeek, daysOfWeekDisplay);
    }
    
    /**
     * Matches with List.indexOf, which compares entries with GtValue.equals; a value not in the
     * list, or null, gives -1, and the method returns null. Example: "1" is found at index 2 of
     * traditionalLevels, so the cumulative incremental display value is returned. It needs
     * targetValues to be at least as long as domainValues.
     */
    private GtValue findAndReturn(GtValue domainValue, List<GtValue> domainValues, List<GtValue> targetValues)
    {
        GtValue returnValue = null;
        int index = domainValues.indexOf(domainValue);
        if (index != -1)
        {
            returnValue = (GtValue)targetValues.get(index);
        }
        return returnValue;
    }

    /**
     * A private constructor, so the only instance is the one getInstance returns.
     */
    private PolicyLevelsUtil()
    {
        super();
    }
    
    
    
}
