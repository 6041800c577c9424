/*
 * Lists clone configurations held on a backup server and edits them in a resource editor. Each
 * clone is stored as two server resources: a clone resource and a companion task resource named
 * "clone.<name>" whose action is "NSR clone:<name>". The details view merges task fields into each
 * clone row, and saving writes the clone first and the task second. Editing runs in a fixed order:
 * getResourceEditorMetaAndInstance loads cloneMeta, processInstance builds the selection tables
 * and the schedule calendar from it, processEvent keeps the actions array, period and
 * calendarAttribute in step with user clicks, and commitChanges turns actions back into a plan
 * string. The nested action classes set the shared isCreate and isCopy flags before they launch
 * the editor.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.comtsk.rap.RapResourceCopyAction;
import COM.ralvarex.comtsk.rap.RapResourceDeleteAction;
import COM.ralvarex.comtsk.rap.RapResourceNewAction;
import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.comtsk.rap.RapResourcePropertiesAction;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.IntervalFormatter;
import COM.ralvarex.gwt.gtpanel.components.CalendarFieldGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.RadioButtonGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Navigation node that represents the Clones entry in the
 * Configuration subtree.
 */
public class ConfigNWCloneNode extends NetWorkerResourceNode {
    /**
     * Key under which processInstance stores the task's resource identifier in the editor instance
     * during an edit; createModifyClone reads it back and renames it to "resource identifier" so
     * the task update targets the existing task.
     */
    private static final String TASK_RES_ID = "task res id";
    /**
     * GtPath locations of individual dialog components; getResourceEditorMetaAndInstance attaches
     * server-supplied domain attributes under these paths, and the name component gets a read-only
     * flag when editing.
     */
    private static final String GTP_CLONE_NAME = "/display_desc/attribute_display/components/general/components/identity_panel/components/name";
    private static final String GTP_CLONE_BROWSE_POLICY = "/display_desc/attribute_display/components/general/components/index_management_panel/components/browse policy";
    private static final String GTP_CLONE_RETENTION_POLICY = "/display_desc/attribute_display/components/general/components/index_management_panel/components/retention policy";
    private static final String GTP_CLONE_DEST_POOL = "/display_desc/attribute_display/components/general/components/data_target_panel/components/destination pool";
    private static final String GTP_CLONE_DEST_SN = "/display_desc/attribute_display/components/general/components/storage_node_panel/components/destination storage node";
    private static final String GTP_CLONE_SOURCE_SN = "/display_desc/attribute_display/components/general/components/storage_node_panel/components/source storage node";
    private static final String GTP_CLONE_FORCE = "/display_desc/attribute_display/components/general/components/data_target_panel/components/force";
    /**
     * Parent of the storage node components; processMeta removes the source storage node entry
     * here unless both diagnosticMode and isNW762() hold.
     */
    private static final String GTP_CLONE_SN_PANEL = "/display_desc/attribute_display/components/general/components/storage_node_panel/components";

    // dynamic attribute domains
    private static final String GTP_CLONE_BROWSE_POLICY_DOMAIN = "/display_desc/attribute_display/components/Miscellaneous/components/browse policy/domain";
    /**
     * The domain paths point into the clone resource meta (cloneMeta), not the dialog meta, and
     * are read before the dialog meta is returned.
     */
    private static final String GTP_CLONE_RETENTION_POLICY_DOMAIN = "/display_desc/attribute_display/components/Miscellaneous/components/retention policy/domain";
    private static final String GTP_CLONE_SOURCE_POOL_DOMAIN = "/display_desc/attribute_display/components/Miscellaneous/components/source pools/domain";
    private static final String GTP_CLONE_DEST_POOL_DOMAIN = "/display_desc/attribute_display/components/Miscellaneous/components/destination pool/domain";
    private static final String GTP_CLONE_DEST_SN_DOMAIN = "/display_desc/attribute_display/components/Miscellaneous/components/destination storage node/domain";
    private static final String GTP_CLONE_SOURCE_SN_DOMAIN = "/display_desc/attribute_display/components/Miscellaneous/components/source storage node/domain";
    private static final String GTP_CLONE_GROUP_DOMAIN = "/display_desc/attribute_display/components/Miscellaneous/components/groups/domain";
    private static final String GTP_CLONE_FORCE_DOMAIN = "/display_desc/attribute_display/components/Miscellaneous/components/force/domain";
    /**
     * Value of the radio selection that chooses between matching by save set ID and matching by
     * criteria; processMeta sets it to the ID mode when the instance already lists ssids.
     */
    private static final String GTP_CLONE_SS_SELECTION_PANEL = "/display_desc/attribute_display/components/saveset_selection/components/saveset_selection_panel/select";

    /**
     * Path without a leading slash into the table meta; getDetailsMetaInfo removes the source
     * storage node column from the attribute list found here.
     */
    private static final String GTP_CLONE_ATTR_DISPLAY_COMPONENTS = "display_desc/attribute_display/components";
    /**
     * Predicates picking the names of rows whose selected flag is true from the tables that
     * resetCloneTables builds; createModifyClone uses the same predicates inline.
     */
    private static final String GTP_CLONE_GROUP_SELECTED = "/clone_groups/group_name[group_selected=true]";
    private static final String GTP_CLONE_CLIENT_SELECTED = "/clone_clients/client_name[client_selected=true]";
    private static final String GTP_CLONE_POOL_SELECTED = "/clone_source_pools/pool_name[pool_selected=true]";
    /**
     * Parameterised path: the "?" is filled with the selected name's value list, so the delete
     * action finds the resource identifier of the matching table row.
     */
    private static final String GTP_RESID = "/table_display/resource identifier[name=?]";
    private static final String GTP_DIALOG_TITLE = "display_desc/object_display/display_name";
    /**
     * Set by the new, properties and copy actions before the editor opens; processMeta and
     * processInstance choose between create defaults and loading an existing task from these two
     * flags.
     */
    protected boolean isCreate = true;
    protected boolean isCopy = false;
    /**
     * Clone resource meta with its domains; it is set in getResourceEditorMetaAndInstance and must
     * exist before resetCloneTables runs, because resetCloneTables reads the group and source pool
     * domains from it.
     */
    protected GtObject cloneMeta;
    /**
     * Task resource paired with the clone being edited, or a default task on create;
     * resetCalendarInstance reads period and plan from it, so it must be set first.
     */
    protected GtObject taskInstance;

    /**
     * Plan tokens: "exec" runs the clone on that day and "skip" does not; only "exec" gets a
     * calendar image.
     */
    private static final String SCHEDULE_EXEC = "exec";
    private static final String SCHEDULE_SKIP = "skip";
    /**
     * Monthly default of 31 tokens on five lines (7, 7, 7, 7 and 3 tokens) that executes only on
     * day 1.
     */
    private static final String DEFAULT_CLONE_SCHEDULE_MONTH =
            "exec skip skip skip skip skip skip\nskip skip skip skip skip skip skip\nskip skip skip skip skip skip skip\nskip skip skip skip skip skip skip\nskip skip skip";
    /**
     * Weekly default of seven tokens executing only on the first day; the all-skip variant is
     * given to temporary preview tasks so they do not run on a schedule.
     */
    private static final String DEFAULT_CLONE_SCHEDULE_WEEK = "exec skip skip skip skip skip skip";
    private static final String DISABLED_CLONE_SCHEDULE_WEEK = "skip skip skip skip skip skip skip";
    private static final String CLONE_IMAGE = "i_table_clone_16";
    /**
     * Either "Week" or "Month"; it decides whether 7 or 31 entries of actions are shown and saved,
     * and how a day index is mapped into actions.
     */
    private String period;
    /**
     * Day number from the last calendar click, relative to the month (1-based).
     */
    private int selectedDay;
    /**
     * Offset added when mapping a clicked day into the 7 weekly slots of actions; with firstDay 0,
     * day 3 maps to index 2.
     */
    private int firstDay;
    /**
     * One plan token per day. setupActions fills all 31 entries by cycling through the plan's
     * tokens, so the weekly and monthly views read from the same array.
     */
    private String actions[] = new String[31];
    /**
     * Calendar attribute rebuilt by updateCalendarData; resetCalendar pushes it to the panel and
     * resetCalendarInstance stores a copy of it in the instance.
     */
    private GtAttr calendarAttribute;

    /**
     * Create a Clones node.
     */
    public ConfigNWCloneNode() {
    }

    /**
     * Accessor used by resetCalendarInstance; it returns null until processInstance has assigned a
     * task.
     */
    protected GtObject getTaskInstance() {
        return taskInstance;
    }

    /**
     * Create a Clones node.
     * 
     * @param serverName the name of the server this node represents
     * @param rootNode the root node of the navigation tree
     * @param provider the service provider to use
     */
    public ConfigNWCloneNode(String serverName, RootNavigationNode rootNode, ServiceProvider provider) {
        // Registers the node for the clone resource type with the tree icon; the navigation label
        // comes from the constant passed as the node name.
        super(serverName, "NSR clone", NetWorkerConstants.GTV_NSRTYPE_CLONE_PL,
                "i_tree_clone_16", rootNode, provider);
    }

    // constructor for subclasses
    public ConfigNWCloneNode(String serverName, String resourceType,
            String nodeName, String iconName, RootNavigationNode rootNode,
            ServiceProvider provider) {
        super(serverName, resourceType, nodeName, iconName, rootNode,
                provider);
    }
     
    /**
     * Enables the new action and the refresh action in the details pane; delete, copy and run are
     * listed in getDetailsActionClasses but are not enabled here.
     */
    public BasicAction[] detailsActionsToEnable() {
        BasicAction[] actions = new BasicAction[2];
        actions[0] = getRootNode().getDetailsActionForNode(getClass(),
                ConfigCloneNewAction.class);
        actions[1] = getRootNode().getDetailsActionForNode(getClass(),
                NavigationNode.NodeRefreshAction.class);
        return actions;
    }

    /**
     * Opening a row in the details table runs the properties action, which edits the selected
     * clone.
     */
    public Class getDefaultDetailsActionClass() {
        return ConfigClonePropertiesAction.class;
    }

    public BasicAction[] nodeActionsToEnable() {
        BasicAction[] actions = new BasicAction[2];
        actions[0] = getRootNode().getNodeActionForNode(getClass(),
                ConfigCloneNewAction.class);
        actions[1] = getRootNode().getNodeActionForNode(getClass(),
                TableGtAttrDisplay.ChooseColumnsAction.class);            
        return actions;
    }

    /**
     * All six details actions the root node creates for this node; the array order fixes their
     * order of registration.
     */
    public Class[] getDetailsActionClasses() {
        Class[] classes = new Class[6];
        classes[0] = ConfigCloneNewAction.class;
        classes[1] = ConfigClonePropertiesAction.class;
        classes[2] = ConfigCloneDeleteAction.class;
        classes[3] = ConfigCloneCopyAction.class;
        classes[4] = NavigationNode.NodeRefreshAction.class;
        classes[5] = ConfigCloneRunAction.class;
        return classes;
    }

    /**
     * Node-level actions: create a clone and choose the visible table columns.
     */
    public Class[] getNodeActionClasses() {
        Class[] classes = new Class[2];
        classes[0] = ConfigCloneNewAction.class;
        classes[1] = TableGtAttrDisplay.ChooseColumnsAction.class;
        return classes;
    }

    /**
     * Supplies the clone-specific delete action so that generic delete handling also removes the
     * paired task.
     */
    protected BasicAction getDeleteResourceAction() {
        return getRootNode().getDetailsActionForNode(getClass(),
                ConfigCloneDeleteAction.class);
    }

    protected BasicAction getCopyResourceAction() {
        return getRootNode().getDetailsActionForNode(getClass(),
                ConfigCloneCopyAction.class);
    }

    /**
     * Builds the task name paired with a clone, for example "nightly" becomes "clone.nightly".
     */
    public static String convertToCloneTaskName(String cloneName) {
        return "clone." + cloneName;
    }

    /**
     * Builds the task action string that, together with the task name, identifies a clone's task;
     * "nightly" gives "NSR clone:nightly".
     */
    public static String convertToCloneTaskAction(String cloneName) {
        return "NSR clone:" + cloneName;
    }

    /**
     * Maps each clone name to its task name for a multi-value query. For example, [a, b] becomes
     * [clone.a, clone.b]; a null list gives an empty list rather than null.
     */
    public static GtValueList convertToCloneTaskNames(GtValueList cloneNames) {
        GtValueList vl = new GtValueList();
        if (cloneNames == null)
            return vl;
        Iterator<GtValue> iter = cloneNames.iterator();
        while (iter.hasNext()) {
            GtValue val = iter.next();
            vl.addValue(new GtValue(convertToCloneTaskName(val.getStringValue())));
        }
        return vl;
    }

    /**
     * Parses the hour part of a task interval. "12:00" gives 12, "30:00" is capped to 24, a null
     * input gives 24, and a non-numeric part such as "x:00" throws inside the try, which leaves
     * the default of 24.
     */
    private int convertHours(String hours) {
        int h = 24;
        if (hours == null)
            return h;
        try {
            String[] s = hours.split(":");
            if (s.length > 0)
                h = Integer.parseInt(s[0]);
            if (h > 24)
                h = 24;
        } catch (Exception e) {
            // probably the hours string is not in the format hours:mins, parse fails, return default
            // 24
            e.printStackTrace();
        }
        return h;
    }

    /**
     * Formats an hour count for the task's interval attribute, for example 6 becomes "6:00"; the
     * first assignment is always replaced.
     */
    private String convertHours(int hours) {
        String s = "24:00";
        s = hours + ":00";
        return s;
    }

    /**
     * Queries every client resource, with a null query and only name and backup type shown, and
     * returns the distinct names; any failure is logged and gives the names collected so far,
     * possibly none.
     */
    protected static GtValueList getClientNames(RapResourceNode node) {

        GtValueList clientNames = new GtValueList();
        try {
            GtAttrList showList = new GtAttrList();    // generates the 'show_list'
            showList.addAttr(new GtAttr("name", new GtValue("string")));
            showList.addAttr(new GtAttr("backup type", new GtValue("string")));
            GtAttrList queryAttrs = null;    // query
            GtObjectList res = node.performRapQuery("NSR client", queryAttrs,
                    "networker/query_resources", showList);

            GtValueList vl = GtPath.newInstance().selectValues(res, "/name");
            Iterator<GtValue> iter = vl.iterator();
            while (iter.hasNext()) {
                GtValue val = iter.next();
                // A client name can appear more than once in the query result, so duplicates are
                // dropped to keep one table row per client.
                if (!clientNames.contains(val))
                    clientNames.add(val);
            }
        } catch (Exception e) {
            Debug.println(e);
        }
        return clientNames;
    }

    /**
     * Finds the identifier of the task paired with a clone by querying on both task name and
     * action. When several tasks match, the first one is used; when none match, the result is
     * null.
     */
    protected GtValue getTaskResId(String cloneName) throws Exception {
        GtAttrList showList = new GtAttrList();
        showList.addAttr(new GtAttr("resource identifier", new GtValue("string")));

        GtAttrList queryAttrs = new GtAttrList();
        queryAttrs.addAttr(new GtAttr("name", new GtValue(
                convertToCloneTaskName(cloneName))));
        queryAttrs.addAttr(new GtAttr("action", new GtValue(
                convertToCloneTaskAction(cloneName))));

        GtObjectList res = performRapQuery("NSR task", queryAttrs,
                "networker/query_resources", showList);

        if (res != null && res.size() > 0) {
            GtValue val = GtPath.newInstance().selectFirstValue(
                    res.get(0), "resource identifier");
            return val;
        }

        return null;
    }

    /**
     * Fetches the tasks for many clones in one query by giving the "name" attribute one value per
     * clone; the wanted list names the task fields that the details view merges into clone rows.
     */
    protected GtObjectList getTaskInstances(GtValueList cloneNames) throws Exception {
        GtAttrList queryAttrs = new GtAttrList();

        GtAttr attr = new GtAttr("name");
        attr.addValueList(convertToCloneTaskNames(cloneNames));
        queryAttrs.addAttr(attr);

        GtAttrList wantedList = new GtAttrList();
        wantedList.addAttr(new GtAttr("name", new GtValue("string")));
        wantedList.addAttr(new GtAttr("resource identifier", new GtValue(
                "string")));
        wantedList.addAttr(new GtAttr("action", new GtValue("string")));
        wantedList.addAttr(new GtAttr("status", new GtValue("string")));
        wantedList.addAttr(new GtAttr("job id", new GtValue("string")));
        wantedList.addAttr(new GtAttr("last start", new GtValue("string")));
        wantedList.addAttr(new GtAttr("last end", new GtValue("string")));
        wantedList.addAttr(new GtAttr("start time", new GtValue("string")));
        wantedList.addAttr(new GtAttr("interval", new GtValue("string")));
        wantedList.addAttr(new GtAttr("last message", new GtValue("string")));
        wantedList.addAttr(new GtAttr("autostart", new GtValue("string")));
        wantedList.addAttr(new GtAttr("period", new GtValue("string")));
        wantedList.addAttr(new GtAttr("plan", new GtValue("string")));

        GtObjectList res = performRapQuery("NSR task", queryAttrs,
                "networker/query_resources", wantedList);

        return res;
    }

    /**
     * Writes the editor's values to the server as a clone resource plus its task and returns
     * {clone id, task id}. With create false, both attribute lists carry existing resource
     * identifiers so they are updated instead of created. The clone is written first and its new
     * identifier is stored back into al, so a failing clone write stops before the task is
     * touched.
     */
    String[] createModifyClone(boolean create, GtAttrList al) throws Exception {
        GtPath gtpath = GtPath.newInstance();
        // create the Clone resource
        GtAttrList clone = new GtAttrList();
        clone.addAttr(new GtAttr("type", new GtValue("NSR clone")));
        clone.addAttr(al.getAttr("name"));
        clone.addAttr(al.getAttr("comment"));
        clone.addAttr(al.getAttr("browse policy"));
        clone.addAttr(al.getAttr("retention policy"));
        clone.addAttr(al.getAttr("destination pool"));
        clone.addAttr(al.getAttr("destination storage node"));
        // The source storage node is sent only when both conditions hold, which matches
        // processMeta hiding that field otherwise.
        if (isNW762() && diagnosticMode)
            clone.addAttr(al.getAttr("source storage node"));
        clone.addAttr(al.getAttr("force"));
        clone.addAttr(al.getAttr("maximum instances"));

        // The mode is read from the live dialog selection rather than from al, so this method
        // needs an open resource editor, including when called for preview.
        GtAttr selAttr = getResourceEditorDialog().getPanel().getSelection("saveset_selection_panel");
        boolean selId = selAttr.getValueList().getFirstValue().getStringValue().equals(NetWorkerConstants.GTV_CLONE_MATCH_SSID);
        // Matching by save set ID clears every criteria attribute by sending it with no values,
        // and fixes the start time to "1 day ago"; the criteria branch clears ssids instead, so
        // only one matching mode is ever stored.
        if (selId) {
            clone.addAttr(al.getAttr("ssids"));
            clone.addAttr(new GtAttr("groups"));
            clone.addAttr(new GtAttr("clients"));
            clone.addAttr(new GtAttr("source pools"));
            clone.addAttr(new GtAttr("save sets"));
            clone.addAttr(new GtAttr("levels"));
            clone.addAttr(new GtAttr("start time", new GtValue("1 day ago")));
        } else {
            clone.addAttr(new GtAttr("ssids"));
            // Only rows whose selected flag is true become values; with no row ticked, the
            // attribute is sent empty, which clears the list on the server.
            GtValueList selgroups = gtpath.selectValues(al.getAttr("clone_groups"), "/clone_groups/group_name[group_selected=true]");
            GtValueList selclients = gtpath.selectValues(al.getAttr("clone_clients"), "/clone_clients/client_name[client_selected=true]");
            GtValueList selpools = gtpath.selectValues(al.getAttr("clone_source_pools"), "/clone_source_pools/pool_name[pool_selected=true]");

            GtAttr groups = new GtAttr("groups", GtValue.GT_STRING);
            groups.addValueList(selgroups);
            clone.addAttr(groups);

            GtAttr clients = new GtAttr("clients", GtValue.GT_STRING);
            clients.addValueList(selclients);
            clone.addAttr(clients);

            GtAttr pools = new GtAttr("source pools", GtValue.GT_STRING);
            pools.addValueList(selpools);
            clone.addAttr(pools);

            clone.addAttr(al.getAttr("save sets"));
            clone.addAttr(al.getAttr("levels"));
        
            // Combines the two relative-date fields of the dialog, for example interval 2 with
            // unit "week" gives "2 week ago".
            String relDate = getRelativeDate(al);
            clone.addAttr(new GtAttr("start time", new GtValue(relDate)));
        }

        // On edit, the clone's own resource identifier from the instance selects the resource to
        // modify.
        if (!create)
            clone.addAttr(al.getAttr("resource identifier"));

        GtObject resource = new GtObject();
        resource.addAttrList(clone);
        processResult(resource, meta);

        // create the task for the clone
        GtAttrList task = new GtAttrList();
        task.addAttr(new GtAttr("type", new GtValue("NSR task")));
        task.addAttr(al.getAttr("comment"));
        task.addAttr(al.getAttr("plan"));

        // The dialog shows autostart as a check box (boolean), while the task expects the words
        // "Enabled" or "Disabled"; a string value is passed through unchanged.
        GtValue autoVal = al.getSingleValueForAttr("autostart");
        if (autoVal.getType() == GtValue.GT_BOOLEAN) {
            boolean enabled = al.getSingleValueForAttr("autostart").getBooleanValue();
            task.addAttr(new GtAttr("autostart", new GtValue(enabled ? "Enabled"
                    : "Disabled")));
        } else {
            task.addAttr(al.getAttr("autostart"));
        }

        GtValue val = al.getSingleValueForAttr("schedule_start_time");
        StringBuffer buffer = new StringBuffer();
        // Converts the dialog's time value into a 24-hour time string for the task's start time.
        IntervalFormatter.formatAs24HourTime(val, buffer);
        task.addAttr(new GtAttr("start time", new GtValue(buffer.toString())));

        val = al.getSingleValueForAttr("schedule_interval");
        if (val != null)    // not sure if this will always be there. so be prepared for it
            task.addAttr(new GtAttr("interval", new GtValue((convertHours(val.getIntValue())))));

        // A missing name gives an empty string, which yields the task name "clone." and action
        // "NSR clone:".
        val = al.getSingleValueForAttr("name");
        String name = val == null ? "" : val.getStringValue();
        task.addAttr(new GtAttr("name", new GtValue(
                convertToCloneTaskName(name))));
        task.addAttr(new GtAttr("action", new GtValue(
                convertToCloneTaskAction(name))));
        // Copy of the task identifier stored by processInstance, renamed so the server updates
        // that task; a fresh copy keeps the instance's own attribute unchanged.
        if (!create) {
            GtAttr attr = al.getAttr(TASK_RES_ID).makeCopy();
            attr.setName("resource identifier");
            task.addAttr(attr);
        }
        // Any period value other than "Month" (case ignored) is written as "Week".
        String period = "Week";
        val = al.getSingleValueForAttr("period");
        if (val.getStringValue().equalsIgnoreCase("Month"))
            period = "Month";
        task.addAttr(new GtAttr("period", new GtValue(period)));

        // Now make the changes in the server.
        String[] resids = new String[2];
        String resid = updateResource(create, clone, null);
        resids[0] = resid;
        al.addAttr(new GtAttr("resource identifier", new GtValue(resid)));
        // do task last in case this fails.
        resid = updateResource(create, task, null);
        // Second slot holds the task identifier; getPreviewSSData needs both slots non-null before
        // starting a preview.
        resids[1] = resid;

        return resids;
    }

    /**
     * Builds the clone start time from the dialog's two date fields; both attributes must be
     * present and hold a value, since their first values are read without checks.
     */
    private static String getRelativeDate(GtAttrList al) {
        GtAttr datePrev = al.getAttr("date_previous_interval");
        GtAttr dateUnit = al.getAttr("date_previous_units");
        int interval = datePrev.getValueList().getFirstValue().getIntValue();
        String unit = dateUnit.getValueList().getFirstValue().getStringValue();
        return interval + " " + unit + " ago";
    }

    /**
     * Splits a clone start time such as "3 days ago" into date_previous_interval 3 and
     * date_previous_units "day". Plural units are folded to singular; a null value, a missing or
     * non-numeric count, a missing unit or an unknown unit leaves the object unchanged.
     */
    private static void setRelativeDate(GtObject insObj, GtValue dateVal) {
        if (dateVal == null)
            return;

        String date = dateVal.getStringValue(); // 1 week ago
        StringTokenizer st = new StringTokenizer(date, " ", false);
        int inverval = 0;
        String unit = null;

        // need a number
        if (!st.hasMoreTokens()) {
            Debug.println(0,
                    "ConfigNWCloneNode.setRelativeDate() does not have inverval date="
                            + date);
            return;
        }
        try {
            inverval = Integer.valueOf(st.nextToken()).intValue();
        } catch (java.lang.NumberFormatException e) {
            Debug.println(e);
            return;
        }

        // look for units
        if (!st.hasMoreTokens()) {
            Debug.println(0,
                    "ConfigNWCloneNode.setRelativeDate() does not have units date="
                            + date);
            return;
        }
        String val = st.nextToken();
        if (val.equalsIgnoreCase("day") || val.equalsIgnoreCase("days"))
            unit = "day";
        else if (val.equalsIgnoreCase("week") || val.equalsIgnoreCase("weeks"))
            unit = "week";
        else if (val.equalsIgnoreCase("month") || val.equalsIgnoreCase("months"))
            unit = "month";
        else if (val.equalsIgnoreCase("year") || val.equalsIgnoreCase("years"))
            unit = "year";
        else {
            Debug.println(0,
                    "ConfigNWCloneNode.setRelativeDate() has unrecognized units date="
                            + date);
            return;
        }

        insObj.addAttr(new GtAttr("date_previous_interval", new GtValue(inverval)));
        insObj.addAttr(new GtAttr("date_previous_units", new GtValue(unit)));
    }

    /**
     * Replaces the dialog's display name in place; if the meta has no display name, the title is
     * left as it is.
     */
    protected void modifyResourceTitle(GtObject dialogMeta, String title) {
        // set the title of the resource editor.
        GtValue val = GtPath.newInstance().selectFirstValue(dialogMeta, GTP_DIALOG_TITLE);
        if (val != null)
            val.setStringValue(title);
    }

    /**
     * Builds the editor dialog meta and, for edits, appends the selected clone's instance to
     * reInstance. The clone meta, with its dynamic domains, is kept in cloneMeta for
     * resetCloneTables. Each domain found in that meta is attached under the matching dialog
     * component, so drop-downs list server values. The result is also stored in the meta field,
     * which createModifyClone later passes to processResult.
     */
    public GtObject getResourceEditorMetaAndInstance(String operation, GtObjectList reInstance) throws Exception {
        // load the dialog meta object for the resource editor
        GtObject dialogMeta = Util.getGuiMetaObject(ConfigCloneNewAction.class, "/oily/nwadmin/meta",
                "clone_dialog");

        // load the clone resource meta;
        if (operation.equals("create_resource")) {
            // On create, retrieveResourceMeta is asked for a default instance, which it may add to
            // reInstance.
            cloneMeta = retrieveResourceMeta(true, getResourceType(), MSG_GET_RESOURCE_INFO, reInstance);
        } else {
            cloneMeta = retrieveResourceMeta(false, getResourceType(), MSG_GET_RESOURCE_INFO, reInstance);
            // The editor for an existing clone has no table display, and its title becomes "<type>
            // <Properties> - <first selected name>".
            Util.removeTableDisplayFromMeta(dialogMeta);

            modifyResourceTitle(dialogMeta, NetWorkerConstants.GTV_NSRTYPE_CLONE + " "
                    + GwtMenuConstants.GTV_MENU_FILE_PROPERTIES + " - "
                    + getNameSelected()[0].getValueList().valueAt(0).getStringValue());

            // query the given clone's instance
            GtObject instanceData = getResourceInstanceObject(getResourceType(),
                    getShowList());

            // If the instance query returns nothing, reInstance gains no instance from this
            // branch.
            if (instanceData != null)
                reInstance.addElement(instanceData);
        }

        // setup dynamic domains for dialog
        // get domains before they are wiped out.
        GtPath gtpath = GtPath.newInstance();
        gtpath.selectValues(cloneMeta, GTP_CLONE_SOURCE_POOL_DOMAIN);

        // Each selectAttrs result holds the domain attribute, if any; only the first element is
        // attached below.
        GtAttrList sourceSN = gtpath.selectAttrs(cloneMeta, GTP_CLONE_SOURCE_SN_DOMAIN);
        gtpath.selectValues(cloneMeta, GTP_CLONE_GROUP_DOMAIN);
        GtAttrList destPool = gtpath.selectAttrs(cloneMeta, GTP_CLONE_DEST_POOL_DOMAIN);
        GtAttrList destSN = gtpath.selectAttrs(cloneMeta, GTP_CLONE_DEST_SN_DOMAIN);
        GtAttrList force = gtpath.selectAttrs(cloneMeta, GTP_CLONE_FORCE_DOMAIN);
        GtAttrList browsePolicies = gtpath.selectAttrs(cloneMeta, GTP_CLONE_BROWSE_POLICY_DOMAIN);
        GtAttrList retentionPolicies = gtpath.selectAttrs(cloneMeta, GTP_CLONE_RETENTION_POLICY_DOMAIN);

        // make the clone name read only
        if (!operation.equalsIgnoreCase("create_resource")) {
            // The name identifies the clone and its task, so the name is read-only for every
            // operation except create.
            gtpath.addAttr(dialogMeta, GTP_CLONE_NAME, new GtAttr("flags", new GtValue("ro")));
        }

        // Each domain is attached only when the clone meta supplies one, so a missing domain
        // leaves the dialog component as defined in the static meta.
        if (browsePolicies.size() > 0)
            gtpath.addAttr(dialogMeta, GTP_CLONE_BROWSE_POLICY, browsePolicies.get(0));

        if (retentionPolicies.size() > 0)
            gtpath.addAttr(dialogMeta, GTP_CLONE_RETENTION_POLICY, retentionPolicies.get(0));

        if (destPool.size() > 0)
            gtpath.addAttr(dialogMeta, GTP_CLONE_DEST_POOL, destPool.get(0));

        if (destSN.size() > 0)
            gtpath.addAttr(dialogMeta, GTP_CLONE_DEST_SN, destSN.get(0));
        if (sourceSN.size() > 0)
            gtpath.addAttr(dialogMeta, GTP_CLONE_SOURCE_SN, sourceSN.get(0));

        if (force.size() > 0)
            gtpath.addAttr(dialogMeta, GTP_CLONE_FORCE, force.get(0));

        meta = dialogMeta;
        return dialogMeta;
    }

    /**
     * Removes preview clones, whose names contain "____tmpClone", from a query result so they do
     * not show in the details table; it needs every clone to have a name.
     */
    protected void removeTempClones(GtObjectList res) {
        GtObjectList ol = new GtObjectList();
        Iterator<GtObject> iter = res.iterator();
        while (iter.hasNext()) {
            GtObject clone = iter.next();
            String cloneName = GtPath.newInstance().selectFirstValue(clone, "name").getStringValue();
            if (cloneName.indexOf("____tmpClone") > -1)
                ol.add(clone);
        }
        res.removeAll(ol);
    }

    /**
     * Derives a clone's status label from its task. Checks run in order: no last start gives
     * "Never run", status running gives "Running", idle with a start but no end gives
     * "Interrupted", and a last message of Successful or Skipped with every save set good gives
     * "Succeeded". Anything else gives "Failed". The result is returned as a "last message"
     * attribute for the clone.
     */
    protected GtAttr getCloneStatus(GtAttrList cloneAl, GtAttrList taskAl) {
        GtValue status = taskAl.getSingleValueForAttr("status");
        GtValue lastStart = taskAl.getSingleValueForAttr("last start");
        GtValue lastEnd = taskAl.getSingleValueForAttr("last end");

        GtAttr all = cloneAl.getAttr("all");
        GtAttr good = cloneAl.getAttr("good");

        GtValue lastMessage = taskAl.getSingleValueForAttr("last message");
        boolean failed = false;
        // Without an "all" list, no save set comparison is made and failed stays false, so the
        // task's last message alone decides.
        if (all == null || all.getValueList() == null) {
            //look at last_message
        } else {
            Iterator<GtValue> iter = all.getValueList().iterator();
            for (; iter.hasNext();) {
                GtValue val = iter.next();
                // Any save set in "all" that is missing from "good", compared by the part before
                // "/", marks the run as failed.
                if (good.getValueList() == null || !containsSaveset(good.getValueList(), val)) {
                    failed = true;
                    break;
                }
            }
        }

        String statusStr = null;
        if (lastStart == null)
            statusStr = I18N.JI18N(16672, "Never run");
        else if (status != null && "running".equals(status.getStringValue()))
            statusStr = I18N.JI18N(3121, "Running");
        else if (status != null && "idle".equals(status.getStringValue()) && lastStart != null && lastEnd == null)
            statusStr = I18N.JI18N(16549, "Interrupted");
        else if (!failed && lastMessage != null && (lastMessage.getStringValue().equalsIgnoreCase("Successful") || lastMessage.getStringValue().equalsIgnoreCase("Skipped")))
            statusStr = I18N.JI18N(16671, "Succeeded");
        else
            statusStr = I18N.JI18N(16548, "Failed");
        return new GtAttr("last message", new GtValue(statusStr));
    }

    /**
     * Returns the instance objects for the details table view.
     */
    public GtObject getDetailsInstanceObject() {
        // Builds the details table: queries clones, hides preview clones, fetches the paired tasks
        // for all clone names in one query, copies task fields into each clone under table column
        // names, and converts the list into a "table_display" object. objectCount is reset first
        // and stays 0 on an empty result or an error. Errors open an exception dialog, and the
        // node data is then set to null.
        GtObject instanceData = null;
        objectCount = 0;
        try {
            GtPath gtpath = GtPath.newInstance();
            GtObjectList res = performRapQuery(getResourceType(),
                    getOptionalAttributes(MSG_GET_DETAILS_INSTANCE), getMessage(MSG_GET_DETAILS_INSTANCE),
                    showList);
            if (res != null && res.size() > 0) {
                removeTempClones(res);
                // Numbering runs after the temporary clones are removed, so the numbers cover only
                // the visible rows.
                generateResnum(res);
                // query the task resources matching the clone names.
                GtValueList names = gtpath.selectValues(res, "name");
                GtObjectList taskIns = getTaskInstances(names);
                // add the task info into corresponding clone and use it.
                Iterator<GtObject> iter = res.iterator();
                while (iter.hasNext()) {
                    GtObject clone = iter.next();
                    GtValue cloneName = gtpath.selectFirstValue(clone, "name");

                    Iterator<GtObject> taskIter = taskIns.iterator();
                    while (taskIter.hasNext()) {
                        GtObject task = taskIter.next();
                        GtValue taskName = gtpath.selectFirstValue(task,
                                "name");
                        GtValue taskAction = gtpath.selectFirstValue(task,
                                "action");
                        // A task belongs to a clone only when both its name and its action match
                        // the derived forms; the inner loop stops at the first match.
                        if (convertToCloneTaskName(cloneName.getStringValue()).equals(taskName.getStringValue())
                                && convertToCloneTaskAction(cloneName.getStringValue()).equals(taskAction.getStringValue())) {
                            GtAttrList cloneAl = clone.getAttrList();
                            GtAttrList taskAl = task.getAttrList();
                            GtAttr attr = taskAl.getAttr("start time");
                            // Task attributes are renamed and moved into the clone row so that
                            // they fill schedule columns without clashing with the clone's own
                            // "start time".
                            if (attr != null && attr.getValueList().size() > 0) {
                                attr.setName("schedule_start_time");
                                cloneAl.add(attr);
                            }
                            GtAttr interAttr = taskAl.getAttr("interval");
                            if (interAttr != null && interAttr.getValueList().size() > 0) {
                                String hours = interAttr.getValueList().getFirstValue().getStringValue();
                                // The interval "6:00" is shown as "6 Hours"; a value of 1 or less
                                // uses the singular "Hour".
                                int hour = convertHours(hours);
                                String interval = hour + " " +
                                        I18N.JI18N(3019, "Hours");
                                if (hour <= 1)
                                    interval = hour + " " +
                                            I18N.JI18N(16169, "Hour");
                                cloneAl.add(new GtAttr("schedule_interval",
                                        new GtValue(interval)));
                            }
                            GtAttr periodAttr = taskAl.getAttr("period");
                            String period = null;
                            if (periodAttr != null && periodAttr.getValueList().size() > 0) {
                                cloneAl.add(periodAttr);
                                period = periodAttr.getValueList().getFirstValue().getStringValue();
                            }

                            // The plan becomes a readable list of execution days; a null period
                            // lets convPlanToCalendar infer the period from the token count.
                            GtValue planVal = gtpath.selectFirstValue(taskAl.getAttr("plan"), "plan");
                            if (planVal != null)
                                cloneAl.add(new GtAttr("calendar", new GtValue(convPlanToCalendar(period, planVal.toString()))));

                            // form clone status,should match nwadmin behavior.
                            cloneAl.add(getCloneStatus(cloneAl, taskAl));

                            // These two attributes are renamed without a null check, so each
                            // matched task is expected to return last start and last end.
                            attr = taskAl.getAttr("last start");
                            attr.setName("schedule_last_started");
                            cloneAl.add(attr);
                            attr = taskAl.getAttr("last end");
                            attr.setName("schedule_last_end");
                            cloneAl.add(attr);

                            GtValue autoVal = gtpath.selectFirstValue(taskAl.getAttr("autostart"), "autostart");
                            // Enabled or Disabled, convert to boolean.
                            boolean autostart = false;
                            // The task's "Enabled" or "Disabled" wording is turned back into a
                            // boolean for the table column; any other value counts as false.
                            if (autoVal != null && autoVal.getStringValue().equals("Enabled"))
                                autostart = true;
                            cloneAl.add(new GtAttr("autostart", new GtValue(
                                    autostart)));

                            // rename groups, clients and source pools

                            attr = cloneAl.getAttr("groups");
                            // The server names are renamed to the keys used by the edit tables, so
                            // the table columns and the editor read the same attributes.
                            attr.setName("clone_groups");
                            attr = cloneAl.getAttr("clients");
                            attr.setName("clone_clients");
                            attr = cloneAl.getAttr("source pools");
                            attr.setName("clone_source_pools");

                            break;
                        }
                    }
                }
                objectCount = res.size();

                instanceData = Util.convertGtObjectListToGtObject(
                        res, "table_display");
            }
        } catch (Exception e) {
            Exception e1 = processException(e);
            GwtDialog.exceptionDialog(getServiceProvider(), e1);
        }
        // Runs after an error as well, so the node keeps no stale rows.
        setNodeData(instanceData);
        return instanceData;
    }

    /**
     * Loads the clone meta into meta, builds the show list once, and returns the static clone
     * table meta, which decides the columns.
     */
    public GtObject getDetailsMetaInfo() throws Exception {
        meta = retrieveResourceMeta(false, getResourceType(), MSG_GET_DETAILS_META, null);

        if (showList == null)
            showList = makeShowList(meta);

        // apply table display to meta for clones
        GtObject dialogMeta = Util.getGuiMetaObject(ConfigCloneNewAction.class, "/oily/nwadmin/meta",
                "clone_table");

        // The source storage node column is hidden unless both diagnosticMode and isNW762() are
        // true.
        if (!diagnosticMode || !isNW762()) {
            GtValue val = GtPath.newInstance().selectFirstValue(dialogMeta,
                    GTP_CLONE_ATTR_DISPLAY_COMPONENTS);
            if (val != null && val.getType() == GtValue.GT_ATTRLIST) {
                val.getAttrListValue().removeAttr("source storage node");
            }
        }
        return dialogMeta;
    }

    /**
     * Adjusts the editor meta before display. It preselects the save set ID mode when the instance
     * lists ssids, removes the table display, disables the last status tab when creating or
     * copying (no run has happened yet), and hides the source storage node field under the same
     * condition as the table.
     */
    protected void processMeta(GtObject metaObj) throws Exception {
        GtPath gtpath = GtPath.newInstance();
        GtValue ssids = gtpath.selectFirstValue(instance, "ssids");
        // Relies on instance being loaded before meta processing; an empty ssids string keeps the
        // criteria mode.
        if (ssids != null && ssids.getStringValue().length() > 0) {
            GtValue val = gtpath.selectFirstValue(metaObj, GTP_CLONE_SS_SELECTION_PANEL);
            val.setStringValue(NetWorkerConstants.GTV_CLONE_MATCH_SSID);
        }

        Util.removeTableDisplayFromMeta(metaObj);

        if (isCreate || isCopy) {
            // disable the last status tab
            GtAttrList displayDesc = metaObj.getAttrList().getSingleValueForAttr("display_desc").getAttrListValue();
            GtAttrList attrDisplay = displayDesc.getSingleValueForAttr("attribute_display").getAttrListValue();
            GtAttr newAttr = new GtAttr("disabled", GtValue.GT_STRING);
            newAttr.addValue(new GtValue(
                    NetWorkerConstants.GTA_LAST_STATUS_TAB));
            attrDisplay.addAttr(newAttr);
        }

        if (!diagnosticMode || !isNW762()) {
            GtValue val = gtpath.selectFirstValue(metaObj,
                    GTP_CLONE_SN_PANEL);

            if (val != null && val.getType() == GtValue.GT_ATTRLIST) {
                val.getAttrListValue().removeAttr("source storage node");
            }
        }
    }

    /**
     * Fills the editor instance from the clone and its task. It rebuilds the selection tables,
     * splits the start time into relative date fields, obtains a default task on create or the
     * existing task otherwise, adds the schedule fields, and builds the calendar. For an edit, it
     * also attaches the last run's save set status.
     */
    protected void processInstance() throws Exception {

        // Needs cloneMeta from getResourceEditorMetaAndInstance, which supplies the group and pool
        // domains for the tables.
        resetCloneTables();

        GtPath gtpath = GtPath.newInstance();
        GtValue stVal = gtpath.selectFirstValue(instance, "start time");
        setRelativeDate(instance, stVal);

        if (isCreate) {
            // form and populate the task instance.
            GtObjectList taskInstanceList = new GtObjectList();
            // Asking for meta with the create flag yields a default task instance in the list; its
            // plan is replaced with the one-execution default that matches its period.
            retrieveResourceMeta(true, "NSR task", MSG_GET_RESOURCE_INFO, taskInstanceList);
            if (taskInstanceList.size() > 0) {
                taskInstance = taskInstanceList.get(0);
                // modify the schedule according to the period
                GtValue planVal = gtpath.selectFirstValue(taskInstance, "plan");
                GtValue periodVal = gtpath.selectFirstValue(taskInstance, "period");
                if (periodVal.getStringValue().equalsIgnoreCase("Week"))
                    planVal.setStringValue(DEFAULT_CLONE_SCHEDULE_WEEK);
                else
                    planVal.setStringValue(DEFAULT_CLONE_SCHEDULE_MONTH);
            }
        } else {
            String cloneName = gtpath.selectFirstValue(instance, "name").getStringValue();
            // A copy starts with the name "<Copy of X>", so the task is looked up for X. For
            // example, "<Copy of nightly>" loses its 9-character prefix and its closing ">",
            // leaving "nightly".
            if (isCopy && cloneName.startsWith("<Copy of "))
                cloneName = cloneName.substring(9, cloneName.length() - 1);
            GtObjectList res = getTaskResources(this, cloneName);
            if (res == null || res.size() <= 0)
                throw new Exception(
                        I18N.JI18N(78497,
                                ("NetWorker cannot find the requested Clone Task information on the server.")));
            // assuming only one there, as the query was for the exact value
            taskInstance = res.get(0);

            // Only a real edit records the task identifier; a copy saves as new resources, so it
            // must not carry the source task's identifier.
            if (!isCopy) {
                // add resource id of task for edit
                GtValue resVal = gtpath.selectFirstValue(taskInstance, "resource identifier");
                if (resVal != null) {
                    GtAttr taskAttr = instance.getAttrList().getAttr(TASK_RES_ID);
                    if (taskAttr == null)
                        instance.addAttr(new GtAttr(TASK_RES_ID, resVal));
                    else
                        taskAttr.getValueList().add(resVal);
                }
            }
        }

        // New clones start enabled, weekly and every 24 hours.
        if (isCreate) {
            instance.addAttr(new GtAttr("autostart", new GtValue(true)));
            instance.addAttr(new GtAttr("period", new GtValue("Week")));
            instance.addAttr(new GtAttr("schedule_interval", new GtValue(24)));

        } else {
            // fill the schedule instance as it will be the same for
            // create and modify.
            instance.addAttr(taskInstance.getAttrList().getAttr("period"));

            // translate the date as the date formater accepts date.
            GtValue val = gtpath.selectFirstValue(taskInstance, "start time");
            if (val != null) {
                GtValue timeVal = new GtValue();
                // The task stores a time string, but the dialog's time field needs a time value,
                // so it is converted here.
                timeVal.setTimeValue(IntervalFormatter.timeStringToTime(val.getStringValue()));
                instance.addAttr(new GtAttr("schedule_start_time", timeVal));
            }
            val = gtpath.selectFirstValue(taskInstance, "interval");
            if (val != null) {
                // The task's "h:mm" interval becomes the integer hour the dialog edits, for
                // example "12:00" becomes 12.
                instance.addAttr(new GtAttr("schedule_interval",
                        new GtValue(convertHours(val.getStringValue()))));
            }
            // display only 'enabled' and 'disabled' for autostart
            GtValue autoVal = gtpath.selectFirstValue(taskInstance, "autostart");
            boolean autostart = false;
            if (autoVal != null && autoVal.getStringValue().equals("Enabled"))
                autostart = true;
            GtAttr autoAttr = new GtAttr("autostart", new GtValue(
                    autostart));
            instance.addAttr(autoAttr);
            // Run status and last start and end times belong to the source clone, so a copy does
            // not show them.
            if (!isCopy) {
                // set clone status either succeeded or failed.
                // form clone status,should match nwadmin behavior.
                instance.addAttr(getCloneStatus(instance.getAttrList(), taskInstance.getAttrList()));
                // status tab
                GtValue startVal = gtpath.selectFirstValue(taskInstance, "last start");
                if (startVal != null) {
                    instance.addAttr(new GtAttr("schedule_last_started", startVal));
                    instance.addAttr(new GtAttr("status_last_started", startVal));
                }
                GtValue endVal = gtpath.selectFirstValue(taskInstance, "last end");
                if (endVal != null) {
                    instance.addAttr(new GtAttr("schedule_last_end", endVal));
                    instance.addAttr(new GtAttr("status_last_end", endVal));
                }
            }
        }
        // Builds the calendar from taskInstance's period and plan; this must follow the task
        // lookup above.
        resetCalendarInstance();

        // Successful and failed save set lists are attached only when the clone has a recorded
        // last end and the status query returned data.
        if (!isCreate || !isCopy) {
            GtValue etVal = gtpath.selectFirstValue(instance, "schedule_last_end");
            GtObject statusInstance = getStatusSSData();
            if (etVal != null && statusInstance != null && statusInstance.getAttrList().size() > 0) {
                GtAttr ss = statusInstance.getAttrList().getAttr("status_successful_ss");
                if (ss != null)
                    instance.addAttr(ss);

                GtAttr ff = statusInstance.getAttrList().getAttr("status_failed_ss");
                if (ff != null)
                    instance.addAttr(ff);
            }
        }
    }

    /**
     * Handles editor events. Sign-on notices are ignored. Reset restores the selection mode,
     * tables and calendar. A calendar click toggles a day. A period radio change with focus
     * reloads the default plan. A mode change that disagrees with the stored instance enables OK
     * and Reset. The preview button opens the save set preview.
     */
    protected void processEvent(GtActionEvent e) {
        if (e.getCommand().equals("info_signed_on")
                || e.getCommand().equals("info_signed_off")) {
            return;
        }
        // Reset rebuilds the state that the generic reset does not cover: the radio mode from the
        // instance's ssids, the three selection tables, and the calendar from the task's stored
        // plan.
        if (e.getCommand().equals(GwtDialog.RESET_BUTTON)) {
            GtPath gtpath = GtPath.newInstance();
            GtValue ssids = gtpath.selectFirstValue(instance, "ssids");
            GtAttrList al = new GtAttrList();
            if (ssids != null && ssids.getStringValue().length() > 0)
                al.addAttr(new GtAttr("select", new GtValue(NetWorkerConstants.GTV_CLONE_MATCH_SSID)));
            else
                al.addAttr(new GtAttr("select", new GtValue(NetWorkerConstants.GTV_CLONE_MATCH_CRITERIA)));

            getResourceEditorDialog().getPanel().updateMeta(new GtAttr("saveset_selection_panel", new GtValue(al)));

            // manually select the groups and clients and source pools
            resetCloneTables();

            resetCalendarInstance();
        }

        // The event data is the clicked day number; the day's token is toggled between exec and
        // skip, then the calendar is rebuilt and pushed to the panel.
        if (e.getSource() instanceof CalendarFieldGtAttrDisplay
                && e.getCommand().equals("click")) {
            // need to get the day and set in actions

            selectedDay = ((Integer) e.getData()).intValue();
            setLevel(selectedDay);
            updateCalendarData();
            resetCalendar();

        }
        // The focus check limits this to a change the user makes on the radio button; a new period
        // replaces all 31 actions with that period's default plan.
        if (e.getCommand().equals("selectionChanged")
                && e.getSource() instanceof RadioButtonGtAttrDisplay
                && ((RadioButtonGtAttrDisplay) e.getSource()).hasFocus()) {
            String actionString = DEFAULT_CLONE_SCHEDULE_WEEK;
            String s = e.getData().toString();
            if ("Week".equalsIgnoreCase(s)) {
                period = "Week";
                actionString = DEFAULT_CLONE_SCHEDULE_WEEK;
            } else {
                period = "Month";
                actionString = DEFAULT_CLONE_SCHEDULE_MONTH;
            }

            setupActions(actionString);
            updateCalendarData();
            resetCalendar();
        }
        if (e.getCommand().equals("selectionChanged") &&
                e.getName().equals("saveset_selection_panel") && getResourceEditorDialog() != null) {
            GtValue ssids = GtPath.newInstance().selectFirstValue(instance, "ssids");
            // OK and Reset are enabled when the chosen mode and the presence of an "ssids" value
            // in the instance disagree, that is, when the mode itself has been changed.
            if ((NetWorkerConstants.GTV_CLONE_MATCH_CRITERIA.equals(e.getData()) && ssids != null) ||
                ((!NetWorkerConstants.GTV_CLONE_MATCH_CRITERIA.equals(e.getData()) && ssids == null))) {
                getResourceEditorDialog().setButtonEnabled(GwtDialog.OK_BUTTON, true);
                getResourceEditorDialog().setButtonEnabled(GwtDialog.RESET_BUTTON, true);
            }
        }
        if (e.getName().equals("saveset_preview"))
            showSavesetPreviewDialog();

    }

    /**
     * Saves the editor's current settings as a temporary clone and task, starts the task in
     * preview mode, waits for it to finish, then asks the server for the status of the save sets
     * it found. It returns null when the task disappears, on timeout or on any error, which is
     * only logged. The temporary resources are not deleted here; callers do that.
     */
    protected GtObject getPreviewSSData(String tempCloneName) {
        GtObject data = null;
        try {
            // create temporary resource named 'tempcloneName'
            GtAttrList al = getResourceEditorDialog().getPanel().getObject().getAttrList();
            // The attributes are overridden so the temporary clone is labelled, disabled and
            // scheduled to skip every day; it runs only through the explicit preview start below.
            al.removeAttr("name");
            al.addAttr(new GtAttr("name", new GtValue(tempCloneName)));
            al.removeAttr("comment");
            al.addAttr(new GtAttr("comment", new GtValue(
                    "Generated resource. Internal use only")));
            al.removeAttr("autostart");
            al.addAttr(new GtAttr("autostart", new GtValue(false)));
            al.removeAttr("plan");
            al.addAttr(new GtAttr("plan", new GtValue(DISABLED_CLONE_SCHEDULE_WEEK)));
            // Passes create true, so both a new clone and a new task are written even if the
            // editor is editing an existing clone.
            String[] resids = createModifyClone(true, al);
            if (resids[0] != null && resids[1] != null) {
                // start the task in preview mode
                GtAttrList task = new GtAttrList();
                task.addAttr(new GtAttr("type", new GtValue("NSR task")));
                task.addAttr(new GtAttr("resource identifier", new GtValue(
                        resids[1])));
                // Setting autostart to "preview" on the existing task starts a preview run.
                task.addAttr(new GtAttr("autostart", new GtValue("preview")));

                updateResource(false, task, null);

                // now wait for the task to complete by checking "job id".
                GtAttrList wantedList = new GtAttrList();
                wantedList.addAttr(new GtAttr("name", new GtValue("string")));
                wantedList.addAttr(new GtAttr("action", new GtValue("string")));
                wantedList.addAttr(new GtAttr("status", new GtValue("string")));
                wantedList.addAttr(new GtAttr("last end", new GtValue(
                        "string")));
                wantedList.addAttr(new GtAttr("job id", new GtValue("string")));

                GtAttrList queryList = new GtAttrList();
                queryList.addAttr(new GtAttr("resource identifier", new GtValue(
                        resids[1])));

                // query for the task status want to make sure job id is cleared.
                boolean running = true;
                boolean timeout = false;
                boolean deleted = false;
                int i = 0;
                // Polls every 2 seconds. The run is treated as complete once "job id" is empty and
                // "last end" holds a value. If the task is no longer found it counts as deleted,
                // and after the 3001st poll, about 100 minutes, the wait ends as a timeout.
                while (running) {
                    Thread.sleep(2000);
                    GtObjectList res = performRapQuery("NSR task", queryList, "networker/query_resources", wantedList);
                    if (res == null || res.size() == 0) {
                        deleted = true;
                        break;
                    }
                    for (int j = 0; j < res.size(); j++) {
                        GtObject obj = res.objectAt(j);
                        GtValue val = obj.getAttrList().getSingleValueForAttr("job id");
                        GtValue valLastStart = obj.getAttrList().getSingleValueForAttr("last end");
                        // The variable named valLastStart holds "last end"; an empty job id alone
                        // would also match a task that has not started yet, so a recorded end is
                        // required too.
                        if ((val == null || val.getStringValue().length() == 0) && valLastStart != null && valLastStart.getStringValue().length() > 0) {
                            Debug.println(2, "Clone preview end time is"
                                    + valLastStart.getStringValue());
                            running = false;
                        }
                    }
                    if (i == 3000) {
                        running = false;
                        timeout = true;
                    }
                    i++;
                }

                if (deleted)
                    return null;

                if (timeout) {
                    Debug.println(0, "Clone preview timed out! clone name:"
                            + tempCloneName);
                    return null;
                }

                // find the saveset from the temp clone resource
                GtAttr ssAttr = null;
                wantedList = new GtAttrList();
                wantedList.addAttr(new GtAttr("name", new GtValue("string"))); 
                wantedList.addAttr(new GtAttr("all", new GtValue("string")));
                queryList = new GtAttrList();
                queryList.addAttr(new GtAttr("name",
                        new GtValue(tempCloneName)));
                GtObjectList res = performRapQuery("NSR clone", queryList,
                        "networker/query_resources", wantedList);
                if (res != null && res.size() > 0) {
                    // The preview run's "all" list is sent as "good" so the status message reports
                    // those save sets as the ones to be cloned.
                    ssAttr = res.objectAt(0).getAttrList().getAttr(
                            "all");
                    ssAttr.setName("good");
                }

                GtObject query = new GtObject();
                if (getServer() != null)
                    query.addAttr(new GtAttr("server_name", new GtValue(
                            getServer())));
                query.addAttr(ssAttr);

                res = getServiceProvider().sendMessage(
                        "networker/clone_status_saveset", query,
                        "networker/clone_status_saveset");

                if (res != null && res.size() > 0)
                    data = res.objectAt(0);
            }
        } catch (Exception e) {
            Debug.println(e);
        }
        return data;
    }

    /**
     * Sends the instance's good save sets, plus the entries of "all" that are missing from "good",
     * as "failed" to the status message, and returns the first object of the reply. Both
     * attributes are looked up at index 0 before the null check.
     */
    protected GtObject getStatusSSData() {
        GtObject data = null;

        GtAttr all = GtPath.newInstance().selectAttrs(instance, "all").get(0);
        GtAttr good = GtPath.newInstance().selectAttrs(instance, "good").get(0);
        GtAttr failed = new GtAttr("failed", GtValue.GT_STRING);

        try {
            if (all == null || all.getValueList() == null) {
                return data;
            }
            Iterator<GtValue> iter = all.getValueList().iterator();
            for (; iter.hasNext();) {
                GtValue val = iter.next();
                // The comparison uses only the part before "/", so entries that differ only after
                // the slash count as the same save set.
                if (good.getValueList() == null || !containsSaveset(good.getValueList(), val)) {
                    failed.addValue(val);
                }
            }

            GtObject query = new GtObject();

            if (getServer() != null)
                query.addAttr(new GtAttr("server_name", new GtValue(getServer())));

            query.addAttr(good);
            query.addAttr(failed);

            GtObjectList res = getServiceProvider().sendMessage("networker/clone_status_saveset", query,
                            "networker/clone_status_saveset");

            if (res != null && res.size() > 0)
                data = res.objectAt(0);

        } catch (Exception e) {
            Debug.println(e);
        }
        return data;
    }

    /**
     * Reports whether ssid matches any entry of vl by the part before "/"; a null list or a null
     * ssid gives false.
     */
    protected boolean containsSaveset(GtValueList vl, GtValue ssid) {
        if (vl == null || ssid == null) 
            return false;
        
        for (GtValue val : vl) {
            String ss1 = extractSaveset(val.getStringValue());
            String ss2 = extractSaveset(ssid.getStringValue());
            if (ss1.equals(ss2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the text before the first "/", or the whole string when there is none; "123/456"
     * gives "123".
     */
    protected String extractSaveset(String ssid) {
        if (ssid == null)
            return null;
        if (ssid.indexOf('/') > -1)
            return ssid.substring(0, ssid.indexOf('/'));
        return ssid;
    }

    /**
     * Finds a free name of the form "____tmpClone_<host>_<i>" for i from 0 to 99 and stops at the
     * first name no clone uses. If the host name cannot be resolved, the host part is left out.
     * The "____tmpClone" marker lets removeTempClones hide these clones from the table.
     */
    protected String getTempCloneName() throws Exception {
        String name = null;
        String temp = "____tmpClone";
        try {
            temp = temp + "_" + InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            Debug.println(e);
        }
        // If all 100 names are taken, the loop ends and the last name tried is returned.
        for (int i = 0; i < 100; i++) {
            name = temp + "_" + i;
            if (!doesCloneNameExist(name))
                break;
        }
        return name;
    }

    /**
     * True when at least one clone resource with exactly this name is returned.
     */
    protected boolean doesCloneNameExist(String cloneName) throws Exception {
        GtAttrList wantedList = new GtAttrList();
        wantedList.addAttr(new GtAttr("name", new GtValue("string")));

        GtAttrList query = new GtAttrList();
        query.addAttr(new GtAttr("name", new GtValue(cloneName)));

        GtObjectList res = performRapQuery("NSR clone", query,
                "networker/query_resources", showList);
        if (res != null && res.size() > 0)
            return true;
        return false;
    }

    //  ask the server to create a clone resource based on the settings.
    protected void showSavesetPreviewDialog() {
        // Opens a close-only preview dialog whose callback fills it on first focus. The finally
        // block deletes the temporary resources by name after show() returns or when an error
        // occurs; the callback thread deletes them too.
        String tempCloneName = null;
        try {
            tempCloneName = getTempCloneName();

            GtObject dialogMeta = Util.getGuiMetaObject(
                            ConfigCloneNewAction.class,
                            "/oily/nwadmin/meta",
                            "clone_ss_preview_dialog");

            GwtDialog dialog = new GwtDialog(
                    getServiceProvider(),
                    I18N.JI18N(78498, "Preview save sets"),
                    true,
                    null,
                    new String[] { GwtDialog.CLOSE_BUTTON },
                    new String[] { GwtDialog.CLOSE_BUTTON },
                    null,
                    GwtDialog.CLOSE_BUTTON,
                    new PreviewCallbackAction(tempCloneName),
                    dialogMeta,
                    null);

            dialog.show();
        } catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        } finally {
            deleteCloneResources(tempCloneName);
        }
    }

    /**
     * Deletes every task paired with the clone name and then every clone with that name; a null
     * name does nothing and failures are only logged.
     */
    protected void deleteCloneResources(String cloneName) {
        if (cloneName == null)
            return;
        try {
            GtAttrList wantedList = new GtAttrList();
            wantedList.addAttr(new GtAttr("name", new GtValue("string")));
            wantedList.addAttr(new GtAttr("resource identifier", new GtValue(
                    "string")));

            GtAttrList showList = new GtAttrList();
            showList.addAttr(new GtAttr("name", new GtValue("string")));
            showList.addAttr(new GtAttr("resource identifier", new GtValue(
                    "string")));

            // delete the task resource first
            GtObjectList res = getTaskResources(this, cloneName);
            // The task is deleted before the clone, matching the delete action.
            for (int i = 0; i < res.size(); i++) {
                GtObject obj = res.objectAt(i);
                deleteResource("NSR task", obj.getAttrList().getSingleValueForAttr(
                        "resource identifier"));
            }

            GtAttrList query = new GtAttrList();
            query.addAttr(new GtAttr("name", new GtValue(cloneName)));

            res = performRapQuery("NSR clone", query, "networker/query_resources", showList);
            for (int i = 0; i < res.size(); i++) {
                GtObject obj = res.objectAt(i);
                deleteResource("NSR clone", obj.getAttrList().getSingleValueForAttr("resource identifier"));
            }

        } catch (Exception e) {
            Debug.println(e);
        }
    }

    /**
     * Sends a delete message for one resource of the given type, with the server name added when
     * known.
     */
    private void deleteResource(String type, GtValue resid) throws Exception {
        GtObject query = new GtObject();
        if (getServer() != null)
            query.addAttr(new GtAttr("server_name", new GtValue(getServer())));
        query.addAttr(new GtAttr("type", new GtValue(type)));
        query.addAttr(new GtAttr("resource identifier", resid));
        getServiceProvider().sendMessage(getMessage(MSG_GET_DELETE_RESOURCE), query);
    }

    // rebuild the group, source pool and client selection tables from the instance
    private void resetCloneTables() {
        // Rebuilds the three selection tables from the domains and the instance's current lists.
        // Each table has one row per known value, with a selected flag that is true when the
        // instance lists that value. The old table attributes are then replaced, so calling it
        // again, as Reset does, drops unsaved ticks.
        GtPath gtpath = GtPath.newInstance();

        GtValueList sourcePools = gtpath.selectValues(cloneMeta, GTP_CLONE_SOURCE_POOL_DOMAIN);
        GtValueList groups = gtpath.selectValues(cloneMeta, GTP_CLONE_GROUP_DOMAIN);

        GtValueList groupList = gtpath.selectValues(instance, "groups");
        GtValueList sourcePoolList = gtpath.selectValues(instance, "source pools");
        GtValueList clientList = gtpath.selectValues(instance, "clients");

        // create the various attributes for the tables
        GtAttr grpAttr = new GtAttr("clone_groups", GtValue.GT_ATTRLIST);
        Iterator<GtValue> iter = groups.iterator();
        while (iter.hasNext()) {
            GtValue val = iter.next();
            GtAttrList al = new GtAttrList();
            GtAttr attr = new GtAttr("group_selected",
                    new GtValue(groupList.contains(val)));
            al.addAttr(attr);
            attr = new GtAttr("group_name", GtValue.GT_STRING);
            attr.addValue(val);
            al.addAttr(attr);
            grpAttr.addValue(new GtValue(al));
        }

        GtAttr poolAttr = new GtAttr("clone_source_pools", GtValue.GT_ATTRLIST);
        iter = sourcePools.iterator();
        while (iter.hasNext()) {
            GtValue val = iter.next();
            GtAttrList al = new GtAttrList();
            GtAttr attr = new GtAttr("pool_selected",
                    new GtValue(sourcePoolList.contains(val)));
            al.addAttr(attr);
            attr = new GtAttr("pool_name", GtValue.GT_STRING);
            attr.addValue(val);
            al.addAttr(attr);
            poolAttr.addValue(new GtValue(al));
        }

        GtAttr clientAttr = new GtAttr("clone_clients", GtValue.GT_ATTRLIST);
        // The client list comes from a live query, not from the clone meta, so clients already on
        // the instance are appended to keep them visible and ticked.
        GtValueList clientNames = getClientNames(this);
        // keep the clients the instance already lists, even if the client query returned none
        iter = clientList.iterator();
        while (iter.hasNext()) {
            GtValue val = iter.next();
            if (!clientNames.contains(val))
                clientNames.add(val);
        }
        iter = clientNames.iterator();
        while (iter.hasNext()) {
            GtValue val = iter.next();
            GtAttrList al = new GtAttrList();
            GtAttr attr = new GtAttr("client_selected",
                    new GtValue(clientList.contains(val)));
            al.addAttr(attr);

            attr = new GtAttr("client_name", GtValue.GT_STRING);
            attr.addValue(val);
            al.addAttr(attr);
            clientAttr.addValue(new GtValue(al));
        }

        // remove from the instance and add the new attr
        instance.getAttrList().removeAttr("clone_groups");
        instance.getAttrList().removeAttr("clone_source_pools");
        instance.getAttrList().removeAttr("clone_clients");

        // The removals above keep a single copy of each table attribute when the method runs more
        // than once.
        instance.addAttr(grpAttr);
        instance.addAttr(poolAttr);
        instance.addAttr(clientAttr);

    }

    // resets the calendar values which might have been changed by the user
    private void resetCalendar() {
        // Pushes the rebuilt calendar into the open panel; this needs a resource editor dialog.
        getResourceEditorDialog().getPanel().setAttr("calendar", calendarAttribute);
    }

    //resets the calendar attribute in the instance to original calendar attr
    private void resetCalendarInstance() {
        // Rebuilds actions and the calendar from the task's stored period and plan, so edits to
        // the calendar are discarded. Period defaults to "Week" when the task has none, and the
        // task is expected to carry a plan. A copy of the attribute is stored in the instance, so
        // later rebuilds of calendarAttribute do not change it.
        GtAttrList al = getTaskInstance().getAttrList();
        GtAttr attrPeriod = al.getAttr("period");
        period = "Week";
        if (attrPeriod != null) {
            GtValueList vl = attrPeriod.getValueList();      // assume one value here
            if (vl != null && vl.size() > 0)
                period = vl.valueAt(0).getStringValue();
        }
        String actionString = al.getSingleValueForAttr("plan").getStringValue().trim();
        setupActions(actionString);

        updateCalendarData();

        if (getResourceInstance().getAttrList().getAttr("calendar") != null)
            getResourceInstance().getAttrList().removeAttr("calendar");
        getResourceInstance().addAttr(calendarAttribute.makeCopy());
    }

    //create GtValueList from actions array - update the calendar attribute
    private void updateCalendarData() {
        // Week shows 7 entries and any other period shows 31; each entry's note image marks an
        // exec day.
        int numdays = 31;
        if ("Week".equals(period))
            numdays = 7;

        GtValueList vl = new GtValueList();
        for (int i = 0; i < numdays; i++) {
            GtAttrList day = new GtAttrList();
            day.addAttr(new GtAttr("note_image", new GtValue(
                    getLevelImageName(actions[i]))));
            vl.addValue(new GtValue(day));
        }

        calendarAttribute = new GtAttr("calendar");
        calendarAttribute.addValueList(vl);
    }

    /**
     * Only "exec", in any case, gets the clone image; every other token gets an empty image name.
     */
    private String getLevelImageName(String level) {
        String imageName = "";
        // support only exec for now
        if (SCHEDULE_EXEC.equalsIgnoreCase(level)) {
            imageName = CLONE_IMAGE;
        }
        return imageName;
    }

    // selectedDay relative to the month
    private void setLevel(int day) {
        // Toggles the clicked day: skip becomes exec and anything else becomes skip.
        String level = getLevel(day);
        if (SCHEDULE_SKIP.equalsIgnoreCase(level)) {
            level = SCHEDULE_EXEC;
        } else
            level = SCHEDULE_SKIP;

        // In week mode a month day is folded into the 7 weekly slots; with firstDay 0, day 10 maps
        // to index 2.
        if (period.equals("Week"))
            actions[(day - 1 + firstDay) % 7] = level;
        else
            actions[day - 1] = level;

    }

    // selectedDay is relative to the month
    private String getLevel(int day) {
        // Uses the same mapping as setLevel, so reading and toggling address the same slot.
        if (period.equals("Week"))
            return actions[(day - 1 + firstDay) % 7];
        return actions[day - 1];
    }

    private void setupActions(String actionString) {
        // Tokenizes on whitespace, so plans split by spaces or newlines give the same tokens.
        Vector<String> tokens = new Vector<String>();
        // cleanup actionString
        // in broadcast clone plan is "\n" separated.
        StringTokenizer st = new StringTokenizer(actionString);
        while (st.hasMoreTokens())
            tokens.addElement(st.nextToken());

        Object[] levels = tokens.toArray();

        int j = 0;
        // The tokens are repeated until all 31 slots are filled. A 7-token weekly plan sets
        // actions[7] to the first token again, so switching to the month view shows the week
        // pattern repeated.
        for (int i = 0; i < 31; i++) {
            actions[i] = (String) levels[j++];
            if (j == levels.length)
                j = 0;
        }
    }

    // get the action string of the schedule. to be used for saving resource in the server.
    String getActionString() {
        // Writes the plan saved on commit. A week gives 7 space-separated tokens; a month gives 31
        // tokens with a newline after every seventh, which makes five lines. The final trailing
        // character, a space, is cut.
        StringBuffer buffer = new StringBuffer();
        int daysInPeriod = period.equals("Week") ? 7 : 31;
        for (int i = 0; i < daysInPeriod; i++) {
            buffer.append(actions[i]).append(' ');
            if (daysInPeriod == 31 && (i + 1) % 7 == 0)
                buffer.append("\n"); // monthly plan will be written on 5 lines
        }
        buffer.setLength(buffer.length() - 1); // delete the extra space

        return buffer.toString();
    }

    /**
     * Turns a plan into readable execution days. A week plan lists day names from
     * Util.getDayOfWeek separated by ", ", and a month plan lists day numbers separated by ",".
     * For example, exec at tokens 0 and 14 of a month plan gives "1,15". When period is null,
     * fewer than 8 tokens is taken as a week.
     */
    private String convPlanToCalendar(String period, String actionString) {
        Vector<String> tokens = new Vector<String>();
        // cleanup actionString
        // in broadcast clone plan is "\n" separated.
        StringTokenizer st = new StringTokenizer(actionString);
        while (st.hasMoreTokens())
            tokens.addElement(st.nextToken());

        Object[] levels = tokens.toArray();

        boolean isWeek = false;
        if (period == null) {
            if (levels.length < 8)
                isWeek = true;
        } else if ("Week".equalsIgnoreCase(period))
            isWeek = true;

        StringBuffer sb = new StringBuffer(120);
        // Tokens beyond the period's length, index 7 or more for a week and 31 or more for a
        // month, are ignored.
        for (int i = 0; i < levels.length; i++) {
            if (levels[i].equals("exec")) {
                if (isWeek) {
                    if (i < 7)
                        sb.append(Util.getDayOfWeek(i)).append(", ");
                } else {
                    if (i < 31)
                        sb.append(i + 1).append(",");
                }
            }
        }
        // Removes the trailing separator: two characters after a day name and one after a day
        // number.
        if (sb.length() > 0) {
            if (isWeek)
                sb.delete(sb.length() - 2, sb.length());
            else
                sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Queries the tasks paired with a clone name, with the fields the editor needs. A null name
     * sends a null query to ConfigNWVirtualizationTopNode.queryTaskResources.
     */
    public static GtObjectList getTaskResources(RapResourceNode node, String name)
            throws Exception {
        GtAttrList wantedList = new GtAttrList();
        wantedList.addAttr(new GtAttr("name", new GtValue("string")));
        wantedList.addAttr(new GtAttr("resource identifier", new GtValue(
                "string")));
        wantedList.addAttr(new GtAttr("status", new GtValue("string")));
        wantedList.addAttr(new GtAttr("job id", new GtValue("string")));
        wantedList.addAttr(new GtAttr("last start", new GtValue("string")));
        wantedList.addAttr(new GtAttr("last end", new GtValue("string")));
        wantedList.addAttr(new GtAttr("start time", new GtValue("string")));
        wantedList.addAttr(new GtAttr("interval", new GtValue("string")));
        wantedList.addAttr(new GtAttr("last message", new GtValue("string")));
        wantedList.addAttr(new GtAttr("autostart", new GtValue("string")));
        wantedList.addAttr(new GtAttr("period", new GtValue("string")));
        wantedList.addAttr(new GtAttr("plan", new GtValue("string")));

        GtAttrList query = null;
        if (name != null) {
            query = new GtAttrList();
            query.addAttr(new GtAttr("name", new GtValue(
                    convertToCloneTaskName(name))));
            query.addAttr(new GtAttr("action", new GtValue(
                    convertToCloneTaskAction(name))));
        }
        GtObjectList res = ConfigNWVirtualizationTopNode.queryTaskResources(node, query, wantedList);

        return res;
    }

    protected void buildHelpTable(GtObject dialogMeta) {
        super.buildHelpTable(dialogMeta);
    }


    /**
     * Preview dialog callback: the first focus on the save set table starts a background thread
     * that builds the preview, deletes the temporary resources, and fills the table and the
     * comment text.
     */
    class PreviewCallbackAction extends BasicGtAction {
        private String cloneName;
        /**
         * Ensures the preview runs once per dialog, even though the table can gain focus many
         * times.
         */
        private boolean initialized = false;

        public PreviewCallbackAction(String cloneName) {
            super(null, null);
            this.cloneName = cloneName;
        }

        /**
         * Runs in its own thread because getPreviewSSData sleeps while polling. The comment
         * defaults to the no-save-sets text and changes only when the reply carries a successful
         * save set list.
         */
        private void getPreviewData() {
            Thread t = new Thread("Preview Thread") {
                public void run() {
                    GtObject instanceData = getPreviewSSData(cloneName);
                    // Cleans up the temporary clone and task as soon as the preview data is
                    // fetched.
                    deleteCloneResources(cloneName);
                    String comment = I18N.JI18N(80030,"There are no save sets to be cloned! Please check your configuration.");
                    if (instanceData != null) {
                        GtAttr attr = instanceData.getAttrList().getAttr("status_successful_ss");
                        if (attr != null) {
                            getPanel().setAttr("status_successful_ss", attr);
                            comment = I18N.JI18N(78500,"Save sets to be cloned for this configuration");
                        }
                    }

                    GtAttrList al = new GtAttrList();
                    al.addAttr(new GtAttr("text", new GtValue(comment)));
                    GtAttr attr = new GtAttr("clone_preview_comment", new GtValue(al));
                    getPanel().updateMeta(attr);
                }
            };
            t.start();
        }

        public void gtActionPerformed(GtActionEvent e) {
            if (e.getCommand().equals("focusGained") && e.getName().equals("status_successful_ss") && !initialized) {
                initialized = true;
                getPreviewData();
            }
        }
    }


    /**
     * Action to configure a new clone.
     */
    public static class ConfigCloneNewAction extends RapResourceNewAction {
        /**
         * Marks the node as creating before launch, so processMeta and processInstance apply
         * create defaults; the listener is told the resource is new.
         */
        public void launchResourceEditor(GtAttrList initialValues) {
            ((ConfigNWCloneNode) node).isCreate = true;
            CloneResourceEditorListener listener = new CloneResourceEditorListener(
                    node, true);
            node.launchResourceEditor(listener, "create_resource", initialValues);
        }
    }

    /**
     * Action to edit the properties of selected clone
     */
    public static class ConfigClonePropertiesAction extends
            RapResourcePropertiesAction {
        /**
         * Marks the node as editing, so processInstance loads the existing task and records its
         * identifier for the update.
         */
        protected void launchResourceEditor() {
            ((ConfigNWCloneNode) node).isCreate = false;
            CloneResourceEditorListener listener = new CloneResourceEditorListener(
                    node, false);
            node.launchResourceEditor(listener, "edit_resource", null);
        }
    }

    /**
     * Editor listener that saves through createModifyClone, so each commit writes both the clone
     * and its task.
     */
    public static class CloneResourceEditorListener extends RapResourceNode.ResourceEditorListener {
        private boolean newResource;
        private GtObject meta;

        public CloneResourceEditorListener(RapResourceNode node, boolean newResource) {
            super(node, newResource);
            this.newResource = newResource;
        }

        public CloneResourceEditorListener(RapResourceNode node, boolean newResource,
                GtObject meta) {
            super(node, newResource, meta);
            this.newResource = newResource;
            this.meta = meta;
        }

        /**
         * The panel's "plan" is replaced with the plan built from actions, so calendar clicks are
         * what is saved.
         */
        public void commitChanges(GtActionEvent e) throws Exception {
            GtAttrList al = getPanel().getObject().getAttrList();
            al.removeAttr("plan");
            al.addAttr(new GtAttr("plan", new GtValue(((ConfigNWCloneNode) node).getActionString())));

            ((ConfigNWCloneNode) node).createModifyClone(newResource, al);
        }

    }

    /**
     * Action to delete the selected Clone Config
     */
    public static class ConfigCloneDeleteAction extends
            RapResourceDeleteAction {


        /**
         * Sends a delete for one resource through the selected node's service provider.
         */
        private void deleteResource(String type, GtValue resid) throws Exception {
            RapResourceNode node = (RapResourceNode) getSelection();
            GtObject query = new GtObject();
            if (node.getServer() != null)
                query.addAttr(new GtAttr("server_name", new GtValue(
                        node.getServer())));
            query.addAttr(new GtAttr("type", new GtValue(type)));
            query.addAttr(new GtAttr("resource identifier", resid));
            node.getServiceProvider().sendMessage(node.getMessage(MSG_GET_DELETE_RESOURCE), query);
        }

        /**
         * Deletes the selected clones after confirmation. For each name, the paired tasks are
         * deleted first, then the clone, whose identifier is read from the node's table data. The
         * node is redisplayed afterwards even when the answer is no; errors open an exception
         * dialog.
         */
        public void performAction(ActionEvent e) {
            try {

                ConfigNWCloneNode node = (ConfigNWCloneNode) getSelection();
                if (node == null || !node.identifySelectedResource())
                    return;

                // separate text for multiple selections
                String message = null;
                // More than one selection gets a generic prompt; a single one names the resource
                // type and its name.
                if (node.getNameSelected().length > 1) {
                    message = I18N.JI18N(32954,
                            "Are you sure you want to delete selected resources?");
                } else {
                    String resourceName = node.getNameSelected()[0].getValueList()
                            .valueAt(0).getStringValue();

                    Object[] arguments = { NetWorkerConstants.GTV_NSRTYPE_CLONE.toLowerCase(),
                                          resourceName };
                    message = GstMessageFormat.format(I18N.JI18N(17166,
                            "Are you sure you want to delete {0} {1}?"),
                            arguments);
                }

                GtObject nodeData = node.getNodeData();

                String answer = GwtDialog.questionDialog(node.getServiceProvider(),
                        message);
                if (answer.equals(GwtDialog.YES_BUTTON)) {
                    for (GtAttr attr : node.getNameSelected()) {
                        String name = attr.getValueList().getFirstValue().getStringValue();
                        GtAttrList wantedList = new GtAttrList();
                        wantedList.addAttr(new GtAttr("name", new GtValue("string")));
                        wantedList.addAttr(new GtAttr("resource identifier", new GtValue("string")));

                        // delete the task resource first
                        GtObjectList res = getTaskResources(node, name);
                        for (int i = 0; i < res.size(); i++) {
                            GtObject obj = res.objectAt(i);
                            deleteResource("NSR task", obj.getAttrList().getSingleValueForAttr("resource identifier"));
                        }

                        // The selected name fills the "?" in GTP_RESID, which picks the matching
                        // table row's resource identifier.
                        GtValue resVal = GtPath.newInstance().selectFirstValue(
                                nodeData, GTP_RESID, attr.getValueList());
                        deleteResource("NSR clone", resVal);
                    }
                }
                node.displayObject();
            } catch (Exception ex) {
                GwtDialog.exceptionDialog(getServiceProvider(), ex);
            }
        }
    }
    /**
     * Action to copy the selected Clone configuration resource
     */
    public static class ConfigCloneCopyAction extends RapResourceCopyAction {
        /**
         * Opens a new-resource editor filled from the selected clone. isCopy is true during
         * launch, so processInstance strips the "<Copy of" wrapper to find the source task and
         * skips its status and identifier. It is reset to false when launchResourceEditor returns.
         */
        protected void launchResourceEditor() {
            GtObject instance = null;
            GtObject meta = null;
            try {
                meta = node.retrieveResourceMeta(true, node.getResourceType(),
                        MSG_GET_DETAILS_META, true, null);
                instance = node.getResourceInstanceObject(node.getResourceType(),
                        node.makeShowList(meta));
            } catch (Exception e) {
                GwtDialog.exceptionDialog(getServiceProvider(), e);
                return;
            }

            // The listener is created with newResource true, so commit creates a fresh clone and
            // task instead of updating the source.
            ResourceEditorListener listener = new CloneResourceEditorListener(
                    node, true, meta);

            ((ConfigNWCloneNode) node).isCreate = false;
            ((ConfigNWCloneNode) node).isCopy = true;
            node.launchResourceEditor(listener, "create_resource",
                    instance.getAttrList(), true);
            ((ConfigNWCloneNode) node).isCopy = false;
        }
    }   // end class ConfigNWCloneNode.ConfigCloneCopyAction

    /**
     * Action to start the selected clones
     */

    public static class ConfigCloneRunAction extends BasicAction {
        /**
         * Set on each run so that the catch block can reach the service provider.
         */
        ConfigNWCloneNode node;

        public ConfigCloneRunAction() {
            // context menu

            super(I18N.JI18N(16639, "Start"), null,
                    new NamedMenuLocation(
                            GwtMenuConstants.GTV_MENU_TASK, 35, 35), null,
                    new MenuLocation(25, 30));
        }

        /**
         * Starts the clones selected in the table after confirmation. Each task is found by clone
         * name and updated with autostart "Start now". A null selection returns; if nothing is
         * selected by name, no prompt is shown.
         */
        public void performAction(ActionEvent event) {
            try {
                node = (ConfigNWCloneNode) getSelection();
                // verify there are stuff in the selection variable
                if (node == null) {
                  return;
                }

                GtPath gtpath = GtPath.newInstance();
                GtAttr selAttr = node.getPanel().getSelection(
                        "table_display");
                GtValueList nameVl = gtpath.selectValues(selAttr, "table_display/name");
                if (nameVl != null) {
                    String message = I18N.JI18N(78538,
                            "Are you sure you want to start selected clones?");
                    // A single selection gets a prompt that names the clone; otherwise the generic
                    // prompt is kept.
                    if (nameVl.size() == 1) {
                        String[] args = { nameVl.get(0).getStringValue() };
                        message = GstMessageFormat.format(I18N.JI18N(78501,
                                "Are you sure you want to start clone {0}?"), args);
                    }
                    String answer = GwtDialog.questionDialog(
                            node.getServiceProvider(), message);
                    if (GwtDialog.YES_BUTTON.equals(answer)) {
                        Iterator<GtValue> nameIter = nameVl.iterator();
                        while (nameIter.hasNext()) {
                            GtValue nameVal = nameIter.next();
                            // getTaskResId returns null when no paired task matches, and that null
                            // is then sent as the identifier.
                            GtValue taskId = node.getTaskResId(
                                    nameVal.toString());
                            GtAttrList task = new GtAttrList();
                            task.addAttr(new GtAttr("type",
                                    new GtValue("NSR task")));
                            task.addAttr(new GtAttr(
                                    "resource identifier", taskId));
                            task.addAttr(new GtAttr("autostart",
                                    new GtValue("Start now")));

                            node.updateResource(false, task, null);
                        }
                    }
                }
            } catch (Exception e) {
                GwtDialog.exceptionDialog(node.getServiceProvider(), e);
            }
        }
    }
}
