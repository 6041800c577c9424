/*
 * Holds three parallel eight-entry tables of tree icon names and domain labels, ordered from
 * emergency down to a plain entry, and a helper that picks the more urgent of two alert
 * priorities, where the smaller number wins.
 */
package COM.ralvarex.ddomain;

public class DDomainUtil {
    /**
     * Equals 7, the index of the last, unmarked entry in each table.
     */
    public static final int DEFAULT_PRIORITY = 0x07;
    public static String treeDDFolderIcons[] = { "i_tree_dd-folder-emergency_16",
            "i_tree_dd-folder-alert_16", "i_tree_dd-folder-critical_16",
            "i_tree_dd-folder-waiting_16", "i_tree_dd-folder-warning_16",
            "i_tree_dd-folder-notify_16", "i_tree_dd-folder-information_16",
            "i_tree_dd-folder_16" };

    public static String treeDDSysNodeIcons[] = {
            "i_tree_dd-system-emergency_16", "i_tree_dd-system-alert_16",
            "i_tree_dd-system-critical_16", "i_tree_dd-system-waiting_16",
            "i_tree_dd-system-warning_16", "i_tree_dd-system-notify_16",
            "i_tree_dd-system-information_16", "i_tree_dd-system_16" };

    public static String treeDDSysNodeDomain[] = {
            "data domain system emergency", "data domain system alert",
            "data domain system critical", "data domain system waiting",
            "data domain system warning", "data domain system notify",
            "data domain system information", "data domain system" };

    /**
     * Returns the highest priority of the two alerts passed in
     * (the lower value is the higher priority).
     */
    public static Integer getHighestAlertPriority(Integer curAlert,
            Integer newAlert) {
        // Compares unboxed values: (3, 5) returns 3, and on a tie curAlert is returned; a null
        // argument throws NullPointerException from intValue().
        return ((newAlert.intValue() < curAlert.intValue() ? newAlert
                : curAlert));
    }

}
