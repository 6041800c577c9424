/*
 * Supplies static helpers and menu actions for protection policies, workflows and protection
 * groups. The helpers reshape display metadata for tables and dialogs, turn a policy's workflows
 * into node and edge lists for a map view with tooltip text, and fetch a workflow's run status to
 * decide which start, stop and restart actions are enabled. The nested actions run on a policy,
 * workflow or group name that the caller sets on them beforehand, and they report failures in
 * dialogs. The ad-hoc start action shows either a client table or a pruned tree of virtual
 * machines and disks, then sends the picked entries as a work items string. The add/remove group
 * action finds which groups hold each selected work item and writes the changed work item lists
 * back. Lookup maps filled in static blocks supply pool attributes, labels, icons and renderers,
 * and one static flag carries state between recursive tree-pruning calls.
 */
package COM.ralvarex.networker.protection;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtArrayList;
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
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.components.mapping.GNodeRenderer;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.config.ConfigNWClientNode;
import COM.ralvarex.networker.config.ConfigNWVirtualizationTopNode;
import COM.ralvarex.networker.devices.DevicesNWNASDeviceFolder;
import COM.ralvarex.networker.hosts.HostsNWServerNode;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.JSONtoGtObjectParser;
import COM.ralvarex.util.Rebrand;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * All members are static or nested types, and the private constructor below keeps the class from
 * being instantiated, so every static map and flag here is shared by all callers in the process.
 */
public final class ProtectionUtil
{
    /**
     * Dot-joined key paths, parent to child, that JSONtoGtObjectParser.gtObjectToJSON must write
     * as arrays of objects. showSelectionsvCenterClientsDialog passes this map when it turns the
     * chosen tree entries into the work items string. That object holds a clients list, and its
     * entries may carry disks.
     */
    public static final HashMap<String,JSONtoGtObjectParser.JSON_TYPES> JSON_TYPES_MAP;

    static {
        JSON_TYPES_MAP = new HashMap<String, JSONtoGtObjectParser.JSON_TYPES>();
        JSON_TYPES_MAP.put("clients", JSONtoGtObjectParser.JSON_TYPES.OBJECT_ARRAY);
        JSON_TYPES_MAP.put("clients"+"."+"disks", JSONtoGtObjectParser.JSON_TYPES.OBJECT_ARRAY);
    }

	/**
	 * Label of the dialog start button, also compared with GwtDialog.getResult() to learn whether
	 * the user confirmed. The nested action classes declare their own constant of the same name
	 * and text, which hides this one inside them.
	 */
	public static final String START_BUTTON = I18N.JI18N(16639, "Start");

    /**
     * Keys of the per-workflow map assembled in showSelectionsvCenterClientsDialog. Each maps to a
     * list of strings except VCENTER, which holds a GtValue. The dialog code and its callback read
     * them back with casts, so the value types must stay as stored there.
     */
    private static final String MOREFIDS = "morefIds";
    private static final String MOREFIDS_AND_PATHS = "morefIdsAndPaths";
    private static final String VCENTER = "vCenter";
    private static final String UUIDS = "uuids";
    private static final String VMDKVMUUIDS = "vmdkvmuuids";

    /**
     * Shared between recursive calls of enableDisableNode91. A VirtualMachine node sets it from
     * whether its uuid is in the vmdk list, and a later VMDisk node matched only by uuid is kept
     * only when it is true. Because children are walked after their parent, a disk sees the flag
     * left by the machine visited most recently before it. Being static, the value also outlasts a
     * single walk.
     */
    private static boolean isVMSelected = false;

    /**
     * Put before every schedule activity value of an action whose type is neither backup nor
     * server backup, so 'full' on a clone action becomes 'clone_full' in the activities_pattern
     * list.
     */
    private static final String CLONE_PREFIX = "clone_";

	/**
	 * Never called; the class exists only for its static helpers and nested action types.
	 */
	private ProtectionUtil() 
	{
	}
	
	/**
	 * Returns the distinct restricted data zone names in the order the query returns them, asking
	 * only for the name attribute. A null result gives an empty list. If the query throws, an
	 * error dialog is shown and the names gathered before the failure, possibly none, are
	 * returned.
	 */
	protected static GtValueList getRDZNames(RapResourceNode node)
	{
		GtValueList valueList = new GtValueList();			
		GtAttrList showList = new GtAttrList();
		GtAttr attr = new GtAttr("name");
		showList.addAttr(attr);
		try
		{
			GtObjectList rdzList = node.performRapQuery("NSR restricted data zone", null, "networker/query_resources", showList);
			if(rdzList != null)
			{
				for(int i=0;i<rdzList.size();i++)
				{
                    GtValue nameValue = rdzList.get(i).getAttrList().getSingleValueForAttr("name");
                    // Duplicate names are dropped with a linear contains check, so the cost grows
                    // with the square of the result size.
                    if(!valueList.contains(nameValue)) {
                        valueList.add(nameValue);
                    }
				}
			}		
		}
		catch(Exception err)
		{
			GwtDialog.exceptionDialog(node.getServiceProvider(), err);
		}
		return (valueList);
	}

	/**
	 * Builds a table component named tableName from the node's details metadata, for embedding in
	 * another dialog. The columns of every tab are collected into a new components attribute of
	 * the table_display entry. The table is placed either by cell constraints or by xPos/yPos, and
	 * select adds a leading checkbox column. The metadata returned by getDetailsMetaInfo is edited
	 * in place. It must contain table_display and tab_names, and each matched tab must have the
	 * components nesting read below.
	 */
	public static GtAttr getResourceTableMeta(RapResourceNode node, String tableName, GtValue tableConstraints, int xPos, int yPos, boolean select) throws Exception
	{                		
		GtObject resourceMeta = node.getDetailsMetaInfo();
        GtAttrList resourceMetaAttrList = resourceMeta.getAttrList();
		GtAttr resourceTable = resourceMetaAttrList.findAttr("table_display");
		GtAttr resourceTabsAttr = resourceMetaAttrList.findAttr("tab_names");
		GtAttr resourceTabsMappedAttr = resourceMetaAttrList.findAttr("tab_mapped_names");
		GtValueList resourceTabsValueList = resourceTabsAttr.getValueList();
		// Optional list of alternative tab names, index-aligned with tab_names; it stays null when
		// the metadata has none.
		GtValueList resourceTabsMappedValueList = null;
		if(resourceTabsMappedAttr != null)
		{
			resourceTabsMappedValueList = resourceTabsMappedAttr.getValueList();
		}

        GtAttr tableColumns = new GtAttr("components", GtValue.GT_ATTRLIST);
        GtAttrList tableCompsValueList = new GtAttrList();
		// For tab i the mapped name is tried first, and the plain tab name only if the mapped name
		// finds no attribute. A tab found under neither name is skipped. Example: tab_names
		// ['General'] with tab_mapped_names ['GeneralMapped'] and no GeneralMapped attribute falls
		// back to General.
		for(int i=0; i<resourceTabsValueList.size(); i++)
		{
			String eachTab = null;
			GtAttr eachTabAttr = null;
			if(resourceTabsMappedValueList != null && resourceTabsMappedValueList.get(i) != null)
			{
				eachTab = resourceTabsMappedValueList.get(i).getStringValue();
				eachTabAttr = resourceMetaAttrList.findAttr(eachTab);
			}
			if(eachTabAttr == null) // not found in mapped name
			{
				eachTab = resourceTabsValueList.get(i).getStringValue();
				eachTabAttr = resourceMetaAttrList.findAttr(eachTab);
			}
			if(eachTabAttr != null)
			{
                // A tab attribute holds one attribute list, and its components attribute holds the
                // list of column attributes as its first value.
                GtValueList tabColumnsValueList = eachTabAttr.getValueList().get(0).getAttrListValue().findAttr("components").getValueList();
                GtAttrList eachTableColumnAttrList = tabColumnsValueList.get(0).getAttrListValue();
                for(int j=0; j<eachTableColumnAttrList.size(); j++)
                {                                   
                    GtAttr eachColumn = eachTableColumnAttrList.get(j);

                    // Each column is forced to position 0,0. Both inserts go to index 0, so the
                    // list ends as xPos, yPos, then the original entries.
                    eachColumn.getValueList().get(0).getAttrListValue().add(0, new GtAttr("yPos", new GtValue(0)));
                    eachColumn.getValueList().get(0).getAttrListValue().add(0, new GtAttr("xPos", new GtValue(0)));
                }
                // The columns of all tabs are appended in tab order into one list, which becomes
                // the single value of the components attribute created above.
                tableCompsValueList.addAll(eachTableColumnAttrList);
			}
		}
        tableColumns.addValue(new GtValue(tableCompsValueList));
        GtAttrList resourceTableAttrList = resourceTable.getValueList().get(0).getAttrListValue();
        resourceTableAttrList.add(tableColumns);
		// With constraints, such as the '2, 4, 5, 5' passed by showSelectionsClientsDialog, the
		// table is laid out by cell_constraints. Otherwise the caller's xPos and yPos are inserted
		// at the front, xPos first.
		if(tableConstraints != null)
		{
            GtAttr tableCellConstraints = new GtAttr("cell_constraints", tableConstraints);
			resourceTable.getValueList().get(0).getAttrListValue().add(0, tableCellConstraints);
		}
		else
		{			
			resourceTable.getValueList().get(0).getAttrListValue().add(0, new GtAttr("yPos", new GtValue(yPos)));
			resourceTable.getValueList().get(0).getAttrListValue().add(0, new GtAttr("xPos", new GtValue(xPos)));
		}
		// The checkbox column goes in at index 0 of both columns and widths, so the two lists stay
		// index-aligned; width 50 belongs to the select column.
		if(select)
		{
			resourceTableAttrList.findAttr("columns").getValueList().add(0,new GtValue("select"));
			resourceTableAttrList.findAttr("widths").getValueList().add(0,new GtValue(50));
            GtAttr editableColumnsAttr = new GtAttr("editable_columns", new GtValue("select"));
			resourceTableAttrList.add(0, editableColumnsAttr);
            GtValueList flagsValueList = resourceTableAttrList.getValueListForAttr("flags");
            GtValue multiEditValue = new GtValue("multi_edit");
            // A table flagged multi_edit is switched to single_select once the checkbox column is
            // added; other flags stay as they are.
            if(flagsValueList.contains(multiEditValue))
            {
                flagsValueList.remove(multiEditValue);
                flagsValueList.add(new GtValue("single_select"));
            }
			
			// The column definition itself, a boolean CheckBox with domain true/false and flag
			// single, goes first in the table's components list to match its position in columns.
			GtAttr selectColumn = createColumn("select", 0, 0, " ", "CheckBox", "boolean", "single");
			resourceTableAttrList.getValueListForAttr("components").get(0).getAttrListValue().add(0, selectColumn);
		}
		// The result carries the table_display values under the caller's name, for example
		// client_table, so it can be placed in a dialog's component list beside other components.
		GtAttr returnResourceTable = new GtAttr(tableName, GtValue.GT_ATTRLIST);
		returnResourceTable.addValueList(resourceTable.getValueList());
		
		return (returnResourceTable);
	}
	
	/**
	 * Builds one table column description with position, label, control, type and the given flags.
	 * A CheckBox column also gets a domain of true then false. The public overload further down
	 * does the same with the flag fixed to single.
	 */
	static GtAttr createColumn(String name, int xPos, int yPos, String displayName, String control, String type, String flag) 
	{
		GtAttr columnAttr = new GtAttr(name, GtValue.GT_ATTRLIST);
		GtAttrList columnAttrList = new GtAttrList();
		columnAttrList.addAttr(new GtAttr("xPos", new GtValue(xPos)));
		columnAttrList.addAttr(new GtAttr("yPos", new GtValue(yPos)));
		columnAttrList.addAttr(new GtAttr("display_name", new GtValue(displayName)));
		columnAttrList.addAttr(new GtAttr("control", new GtValue(control)));
		columnAttrList.addAttr(new GtAttr("type", new GtValue(type)));
		columnAttrList.addAttr(new GtAttr("flags", new GtValue(flag)));
		if(control.equals("CheckBox"))
		{
            GtAttr domainAttr = new GtAttr("domain", new GtValue(true));
			domainAttr.getValueList().add(new GtValue(false));
			columnAttrList.addAttr(domainAttr);
		}
		columnAttr.addValue(new GtValue(columnAttrList));
		return columnAttr;
	}
	
	/**
	 * A group counts as protected only when the map has an entry for it. The map is shaped as
	 * getSelectionsPoliciesMap returns it: group name to policy name to workflow names. A null map
	 * makes every group unprotected, and the inner map's content is not examined.
	 */
	static boolean isUnprotected(Map<String, Map<String, List<String>>> map, String selectionName)
	{		
		if (map != null)
		{	
			Map<String, List<String>> policiesMap = map.get(selectionName); 
			if (policiesMap != null)
			{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Makes the name column take its icon from the state column instead of a fixed icon. The state
	 * domain becomes Unprotected, Protected and its icon_domain becomes unprotectedIcon,
	 * protectedIcon. The two lists are index-aligned, so the n-th state value shows the n-th icon.
	 * Both meta and stateAttr are changed in place, and the name component must exist at the path
	 * below.
	 */
	public static void addStateInfo(GtObject meta, GtAttr stateAttr, 
			String protectedIcon, String unprotectedIcon)
	{
		GtAttr nameAttr = GtPath.newInstance().selectFirstAttr(meta, "/display_desc/attribute_display/components/General/components/name");
		GtAttrList nameAttrList = nameAttr.getValueList().get(0).getAttrListValue();
		//remove the icon
		nameAttrList.removeAttr("icon_name");
		//add the icon reference column
		GtAttr iconRefAttr = new GtAttr("icon_reference_column", new GtValue("state"));
		nameAttrList.add(iconRefAttr);
		
		GtAttrList stateAttrList = stateAttr.getValueList().get(0).getAttrListValue();
		stateAttrList.removeAttr("domain");
		//add a new icon domain and domain
		GtAttr domainAttr = new GtAttr("domain");
		GtValue value = new GtValue("Unprotected");
		domainAttr.addValue(value);
		GtValueList domainList = domainAttr.getValueList();
		domainList.add(new GtValue("Protected"));
		stateAttrList.add(domainAttr);
    	
		GtAttr iconDomainAttr = new GtAttr("icon_domain");
		GtValue iconDomainValue = new GtValue(unprotectedIcon);
		iconDomainAttr.addValue(iconDomainValue);
		GtValueList iconDomainList = iconDomainAttr.getValueList();
		iconDomainList.add(new GtValue(protectedIcon));
		stateAttrList.add(iconDomainAttr);	
	}
	
	/**
	 * Builds an HTML tooltip: the bold name, a horizontal rule when there is extra information,
	 * then one row per more_info entry in the form '<b>label: </b>value'. Only the first value of
	 * moreInfo is read, so it must hold at least one attribute list.
	 */
	public static String getMapToolTip(GtValueList moreInfo, String name, boolean isNameInList)
	{
		StringBuilder tip = new StringBuilder();

		tip.append("<html><b>");
		tip.append(name);
		tip.append("</b><br>");
		GtValueList toolTipValueList = new GtValueList();
		GtAttrList moreInfoAttrList = moreInfo.get(0).getAttrListValue();
		if(moreInfoAttrList.size() > 0)
		{
			tip.append("<hr>");
		}
		for(int i=0;i<moreInfoAttrList.size();i++)
		{
			// When the caller says the first entry is the name, that entry is skipped so the name
			// is not shown twice.
			if(i==0 && isNameInList)
			{
				continue;
			}
			GtAttr attr = moreInfoAttrList.get(i);
			String tipStr = attr.getName() + ": " + GtAttr.firstValue(attr);
			// An entry whose plain 'label: value' text equals the name is also left out; every
			// other entry becomes a row with a bold label.
			if(!tipStr.equals(name))
			{
				tipStr = "<b>"+attr.getName()+": </b>" + GtAttr.firstValue(attr);
				toolTipValueList.add(new GtValue(new GtAttr("name", new GtValue(tipStr))));
			}
		}
		
		tip.append(GNodeRenderer.valueListToHtmlTable(toolTipValueList, "name", 8, false));					
		tip.append("</html>");		
		return tip.toString();
	}
	
	/**
	 * Finds the group node that sits beside a policy subtree. Starting at the node's parent, it
	 * climbs past every consecutive ProtectionNWPolicyNode. It then returns the first child of the
	 * ancestor it reached that is a ProtectionNWSelectionNode. It returns null when the climb runs
	 * off the top or that ancestor has no such child.
	 */
	public static ProtectionNWSelectionNode getSelectionNode(NavigationNode node)
	{
		NavigationNode p = node.getParent();
		while(p != null && p instanceof ProtectionNWPolicyNode)
		{
			p = p.getParent();
		}
		if(p != null)
		{
			NavigationNode[] children = p.getChildren();
			for(int i=0; i<children.length; i++)
			{
				if(children[i] instanceof ProtectionNWSelectionNode)
				{
					ProtectionNWSelectionNode pnwsNode = (ProtectionNWSelectionNode) children[i];
					return(pnwsNode);
				}
			}
		}
		return null;
	}
	
	/**
	 * Adds a schedule_activity_display attribute, wrapping an activities_pattern list, to every
	 * row that has actionScheduleActivity; rows without it are untouched. Rows are changed in
	 * place. Each such row must also carry actionType, which decides whether the activities get
	 * the clone prefix.
	 */
	public static void addScheduleDisplayColumn(GtValueList vl)
	{
		if(vl != null)
		{
			for(int i=0; i<vl.size(); i++)
			{
				GtAttrList al = vl.valueAt(i).getAttrListValue();
				GtAttr activityAttr = al.findAttr("actionScheduleActivity");
		    	if(activityAttr != null)
		    	{
		    		GtValueList activites = activityAttr.getValueList();
					// For backup and server backup the original activity list is passed on as it
					// is; other action types get a new list. Example: a clone row with activities
					// ['full', 'incr'] yields ['clone_full', 'clone_incr'].
					GtValueList acitivitiesForRenderer = activites;
					String actionType = al.findSingleValueForAttr("actionType").getStringValue();
					if(!actionType.equals("backup") && !actionType.equals("server backup"))
					{
						acitivitiesForRenderer = new GtValueList();
						for(GtValue value : activites)
						{
							acitivitiesForRenderer.addValue(new GtValue(CLONE_PREFIX + value.getStringValue()));
						}
					}
		    		GtAttr activitiesAttr = new GtAttr("activities_pattern");
			    	activitiesAttr.addValueList(acitivitiesForRenderer);
			    	GtAttrList attrList = new GtAttrList();
			    	attrList.add(activitiesAttr);
			    	GtAttr patternAttr = new GtAttr("schedule_activity_display");
			    	patternAttr.addValue(new GtValue(attrList));
			    	al.addAttr(patternAttr);
			    }
			}
		}				
	}
	
	/**
	 * Overwrites, in place, each row's actionType value and, when present, its abBackupSubtype
	 * value with the display names from PolicyActionWizard. A value with no display name is left
	 * alone. The subtype is only examined in rows that have an actionType. Code that compares raw
	 * type strings, such as addScheduleDisplayColumn, may no longer see them after this runs on
	 * the same rows.
	 */
	public static void replaceActionTypesNames(RapResourceNode node, GtValueList vl)
	{
		if(vl != null)
		{
			for(int i=0; i<vl.size(); i++)
			{
				GtAttrList al = vl.valueAt(i).getAttrListValue();
				GtValue actionType = al.findSingleValueForAttr("actionType");
				if(actionType != null)
				{
					String displayActionType = PolicyActionWizard.getActionsDisplayName(node, actionType.getStringValue());
					if(displayActionType != null)
					{
						actionType.setStringValue(displayActionType);
					}
					GtValue actionSubType = al.findSingleValueForAttr("abBackupSubtype");
					if(actionSubType != null)
					{
						String displayActionSubType = PolicyActionWizard.getActionsDisplayName(node, actionSubType.getStringValue());
						if(displayActionSubType != null)
						{
							actionSubType.setStringValue(displayActionSubType);
						}
					}
				}
			}
		}		
	}

	/**
	 * Separator inside map node ids. A workflow node is 'policyWorkflows::W' and its group
	 * 'workflowGroups::G'. An action is 'policyWorkflows::W::A' and its output
	 * 'policyWorkflows::W::<output name>::<level>'.
	 */
	private static String DOUBLE_COLON_DELIMETER = "::";
	private static String NOT_APPLICABLE = I18N.JI18N(138958, "N/A");
	/**
	 * Output label for an action that has neither a destination pool value nor one of the fixed
	 * output labels chosen in getOutputInformation.
	 */
	private static String NO_POOL = I18N.JI18N(138959, "Any Pool");
	protected static String SAVESETS = I18N.JI18N(2638,"Save Sets");

	/**
	 * Maps an action type, or a type and backup subtype joined by '_', to the attribute that holds
	 * the action's destination pool. Example: actionType backup with abBackupSubtype traditional
	 * forms the key backup_traditional and reads abtDestinationPool. Entries mapped to null have
	 * no pool attribute, and getOutputInformation falls back to a fixed label for them.
	 */
	static final Map<String,String> ACTION_TYPE_DEST_MAP = new HashMap<String,String>();
	/**
	 * Display labels for action, workflow and group attributes. addMoreInfoValue keeps an
	 * attribute in more_info only when it has a label here, so a new attribute must be added to
	 * this map before it appears in map tooltips. Several pool keys share the label Destination
	 * Pool.
	 */
	static final Map<String,String> PROPERTIES_DISPLAY_MAP = new HashMap<String,String>();

	private static final String OBJECT_TYPE_PREFIX_A = "a";
	private static final String UNDERSCORE = "_";

	private static final String STATUS_GREEN = "green";
	private static final String POWER_STATE_ON = "on";
	private static final String POWER_STATE_OFF = "off";
	private static final String CONNECTED = "connected";

    static {
        ACTION_TYPE_DEST_MAP.put("server backup", "asbDestinationPool");
        ACTION_TYPE_DEST_MAP.put("backup_traditional", "abtDestinationPool");
        ACTION_TYPE_DEST_MAP.put("backup_snapshot", "absDestinationPool");
        ACTION_TYPE_DEST_MAP.put("backup_vmware", "abvDestinationPool");
        ACTION_TYPE_DEST_MAP.put("backup_vmware-vproxy", "abvProxyDestinationPool");
        ACTION_TYPE_DEST_MAP.put("clone", "acDestinationPool");
        ACTION_TYPE_DEST_MAP.put("discover", null);
        ACTION_TYPE_DEST_MAP.put("probe", null);
        ACTION_TYPE_DEST_MAP.put("check connectivity", null);
        ACTION_TYPE_DEST_MAP.put("generate index", null);
        ACTION_TYPE_DEST_MAP.put("expire", null);
        ACTION_TYPE_DEST_MAP.put("autostage", null);
        ACTION_TYPE_DEST_MAP.put("recover space", null);
        ACTION_TYPE_DEST_MAP.put("VBA checkpoint discover", null);   
        ACTION_TYPE_DEST_MAP.put("VBA checkpoint backup", "vbaCheckPointBackupDestinationPool");        

        PROPERTIES_DISPLAY_MAP.put("actionName", "Name");
        PROPERTIES_DISPLAY_MAP.put("actionComment", "Comment");
        PROPERTIES_DISPLAY_MAP.put("actionDrivenBy", "Driven by");
        PROPERTIES_DISPLAY_MAP.put("actionEnabled", "Enabled");

        PROPERTIES_DISPLAY_MAP.put("actionConcurrent", "Concurrent");
        PROPERTIES_DISPLAY_MAP.put("actionSchedulePeriod", "Schedule Period");
        PROPERTIES_DISPLAY_MAP.put("actionScheduleActivity", "Schedule Activity");
        PROPERTIES_DISPLAY_MAP.put("actionScheduleOverride", "Schedule Override");
        PROPERTIES_DISPLAY_MAP.put("actionRetries", "Retries");

        PROPERTIES_DISPLAY_MAP.put("actionRetryDelay", "Retry Delay");
        PROPERTIES_DISPLAY_MAP.put("actionFailureImpact", "Failure Impact");
        PROPERTIES_DISPLAY_MAP.put("actionCompletionNotification", "Completion Notification");
        PROPERTIES_DISPLAY_MAP.put("actionParallelism", "Parallelism");
        PROPERTIES_DISPLAY_MAP.put("actionInactivityTimeout", "Inactivity Timeout");

        PROPERTIES_DISPLAY_MAP.put("actionCustomTags", "Custom Tags");
        PROPERTIES_DISPLAY_MAP.put("actionSoftLimit", "Soft Limit");
        PROPERTIES_DISPLAY_MAP.put("actionHardLimit", "Hard Limit");
        PROPERTIES_DISPLAY_MAP.put("actionStarttime", "Start Time");
        PROPERTIES_DISPLAY_MAP.put("actionWorkItemFilter", "Work Item Filter");

        PROPERTIES_DISPLAY_MAP.put("actionSpecific", "Specific");
        PROPERTIES_DISPLAY_MAP.put("abForceBackupLevel", "Force backup Level");
        PROPERTIES_DISPLAY_MAP.put("actionType", "Type");
        PROPERTIES_DISPLAY_MAP.put("abBackupSubtype", "Backup Subtype");
        PROPERTIES_DISPLAY_MAP.put("abDestinationStorageNode", "Destination Storage Node");

        PROPERTIES_DISPLAY_MAP.put("abRetentionPeriod", "Retention Period");
        PROPERTIES_DISPLAY_MAP.put("abSuccessThreshold", "Success Threshold");
        PROPERTIES_DISPLAY_MAP.put("warning", "Warning");
        PROPERTIES_DISPLAY_MAP.put("success", "Success");
        PROPERTIES_DISPLAY_MAP.put("actionBackupSubtypeSpecific", "Backup Subtype Specific"); 

        PROPERTIES_DISPLAY_MAP.put("abtDestinationPool", "Destination Pool");
        PROPERTIES_DISPLAY_MAP.put("abtTimestampFormat", "Timestamp Format");
        PROPERTIES_DISPLAY_MAP.put("abtEstimate", "Estimate");
        PROPERTIES_DISPLAY_MAP.put("abtVerifySyntheticFull", "Verify Synthetic Full");
        PROPERTIES_DISPLAY_MAP.put("abtRevertToFullWhenSyntheticFullFails", "Revert To Full When Synthetic Full Fails");
        PROPERTIES_DISPLAY_MAP.put("abtFileInactivityThreshold", "File Inactivity Threshold");
        PROPERTIES_DISPLAY_MAP.put("abtFileInactivityAlertThreshold", "File Inactivity Alert Threshold");
        PROPERTIES_DISPLAY_MAP.put("abtEnableDDRetentionLock", "Apply DD Retention Lock");
        PROPERTIES_DISPLAY_MAP.put("abtDDRetentionLockTime", "DD Retention Lock Time");
        PROPERTIES_DISPLAY_MAP.put("abtBrowsePeriod", "Browse Period");

        PROPERTIES_DISPLAY_MAP.put("absDestinationPool", "Destination Pool");
        PROPERTIES_DISPLAY_MAP.put("absMinimumRetentionPeriod", "Minimum Retention Period");

        PROPERTIES_DISPLAY_MAP.put("abaDestinationPool", "Destination Pool");
        PROPERTIES_DISPLAY_MAP.put("abaDeleteSource", "Delete Source");

        PROPERTIES_DISPLAY_MAP.put("abvVbaName", "Vba Name");
        PROPERTIES_DISPLAY_MAP.put("abvDestinationPool", "Destination Pool");
        PROPERTIES_DISPLAY_MAP.put("abvProxyZEnableDDRetentionLock", "Apply DD Retention Lock");
        PROPERTIES_DISPLAY_MAP.put("abvProxyZDDRetentionLockTime", "DD Retention Lock Time");

        PROPERTIES_DISPLAY_MAP.put("acSourceStorageNode", "Source Storage Node");
        PROPERTIES_DISPLAY_MAP.put("acDestinationStorageNode", "Destination Storage Node");
        PROPERTIES_DISPLAY_MAP.put("acRetentionPeriod", "Retention Period");
        PROPERTIES_DISPLAY_MAP.put("acDestinationPool", "Destination Pool");
        PROPERTIES_DISPLAY_MAP.put("acDeleteSource", "Delete Source");
        PROPERTIES_DISPLAY_MAP.put("acEnableDDRetentionLock", "Apply DD Retention Lock");
        PROPERTIES_DISPLAY_MAP.put("acDDRetentionLockTime", "DD Retention Lock Time");
        PROPERTIES_DISPLAY_MAP.put("acBrowsePeriod", "Browse Period");

        PROPERTIES_DISPLAY_MAP.put("adDiscoverType", "Discover Type");
        PROPERTIES_DISPLAY_MAP.put("apAllProbesMustSucceed", "All Probes Must Succeed");
        PROPERTIES_DISPLAY_MAP.put("agGenerateIndexType", "Generate Index Type");
        PROPERTIES_DISPLAY_MAP.put("NAS snapshot", "NAS snapshot");
        PROPERTIES_DISPLAY_MAP.put("acAllClientsMustSucceed", "All Clients Must Succeed");

        PROPERTIES_DISPLAY_MAP.put("aasDevices", "Devices");
        PROPERTIES_DISPLAY_MAP.put("aasMaxStoragePeriod", "Max Storage Period");

        PROPERTIES_DISPLAY_MAP.put("arsDevices", "Devices");

        PROPERTIES_DISPLAY_MAP.put("asbPrinter", "Printer");
        PROPERTIES_DISPLAY_MAP.put("asbDestinationStorageNode", "Destination Storage Node");
        PROPERTIES_DISPLAY_MAP.put("asbRetentionPeriod", "Retention Period");
        PROPERTIES_DISPLAY_MAP.put("asbDestinationPool", "Destination Pool");

        PROPERTIES_DISPLAY_MAP.put("VBA checkpoint discover", "VBA Checkpoint Discover");
        PROPERTIES_DISPLAY_MAP.put("VBA checkpoint backup", "VBA Checkpoint Backup");

        PROPERTIES_DISPLAY_MAP.put("workflowName", "Name");
        PROPERTIES_DISPLAY_MAP.put("workflowEnabled", "Enabled");
        PROPERTIES_DISPLAY_MAP.put("workflowComment", "Comment");
        PROPERTIES_DISPLAY_MAP.put("workflowNextstart", "Next start");
        PROPERTIES_DISPLAY_MAP.put("workflowDescription", "Description");
        PROPERTIES_DISPLAY_MAP.put("workflowStarttime", "Start time");
        PROPERTIES_DISPLAY_MAP.put("workflowInterval", "Interval");
        PROPERTIES_DISPLAY_MAP.put("workflowEndtime", "Interval End");
        PROPERTIES_DISPLAY_MAP.put("workflowAutostartEnabled", "Autostart Enabled");
        PROPERTIES_DISPLAY_MAP.put("workflowRestartWindow", "Restart Window");
        PROPERTIES_DISPLAY_MAP.put("workflowCompletionNotification", "Completion Notification");

        PROPERTIES_DISPLAY_MAP.put("name", "Name");
        PROPERTIES_DISPLAY_MAP.put("type", "Type");
        PROPERTIES_DISPLAY_MAP.put("work item type", "Work Item Type");
        PROPERTIES_DISPLAY_MAP.put("work item source", "Work Item Source");
        PROPERTIES_DISPLAY_MAP.put("work item desc", "Work Items");
        PROPERTIES_DISPLAY_MAP.put("group_type", "Group Type");
        PROPERTIES_DISPLAY_MAP.put("work item subtype", "Group Sub-type");

        PROPERTIES_DISPLAY_MAP.put("policy", "Policy");
        PROPERTIES_DISPLAY_MAP.put("workflow", "Workflow");
	}

	/**
	 * Node attribute naming the kind of map node: Workflow, Protection Group, an output label, or
	 * the action type for action nodes. getNodeData uses the same value as the key into
	 * RENDERER_MAP and ICONMAP.
	 */
	protected static final String MAP_DISPLAY_OBJECT_TYPE = "map_display_object_type"; 

	/**
	 * Kinds of map node. They serve both as map object types and as the shown names of output
	 * nodes; for example, a probe action's output node is named Clients to Backup.
	 */
	protected static final String CHECKPOINTS = "Checkpoints";
	protected static final String VBA_INTERNAL_STORAGE = "VBA Internal Storage";
	protected static final String CLIENTS_TO_BACKUP = "Clients to Backup";
	protected static final String DESTINATION_POOL = "Pool";
	protected static final String WORKFLOW = "Workflow";
	protected static final String PROTECTION_GROUP = "Protection Group";

	protected static final String DISPLAY_TEXT = "display_text";
	/**
	 * Fully qualified renderer class names, stored as strings in each node's node_renderer
	 * attribute. Renaming or moving those classes therefore requires changing these strings too.
	 */
	protected static final String MAPPING_ACTIONSEQUENCE_RENDERER = "COM.ralvarex.networker.protection.MappingActionSeqenceRenderer";
	protected static final String MAPPING_GROUP_RENDERER = "COM.ralvarex.networker.protection.MappingGroupRenderer";
	protected static final String MAPPING_ACTION_RENDERER = "COM.ralvarex.networker.protection.MappingActionRenderer";
	protected static final String MAPPING_POOL_RENDERER = "COM.ralvarex.networker.protection.MappingPoolRenderer";
	/**
	 * A value equal to this string is skipped when addMoreInfoValue joins an attribute's values.
	 */
	protected static final String IGNORE = "ignore";

    private static final String DATA_ICON = "dpp_data";
    protected static final String VBA_ICON = "dpp_vba";

    /**
     * Icon names placed into ICONMAP below, and from there into the Image attribute of nodes and
     * edges.
     */
    protected static final String CHECKPOINT_ICON = "dpp_checkpoint";
    protected static final String DESTPOOL_ICON = "dpp_destpool";
    protected static final String WORKFLOW_ICON = "i_tree_actionsequence_16";
    protected static final String SELCTION_ICON = "i_tree_selection_16";
    protected static final String CLIENTS_TO_BACKUP_ICON = "i_tree_group_16";
	protected static final String SAVESET_ICON = "i_tree_saveset_16";

    /**
     * Renderer per map object type. Types with no entry, which include every action type, fall
     * back to MAPPING_ACTION_RENDERER in getNodeData. Several output kinds share the pool
     * renderer.
     */
    protected static Map<String,String> RENDERER_MAP = new HashMap<String, String>();
	/**
	 * Icon per map object type and per action type, because action nodes and edges use their
	 * action type as the key. SAVESETS is a translated string, so that key follows the current
	 * language. A type with no entry yields a null Image value.
	 */
	protected static Map<String,String> ICONMAP = new HashMap<String, String>();

	static {
		ICONMAP.put(WORKFLOW, WORKFLOW_ICON);
		ICONMAP.put(DESTINATION_POOL, DESTPOOL_ICON);
		ICONMAP.put(CHECKPOINTS, CHECKPOINT_ICON);
		ICONMAP.put(VBA_INTERNAL_STORAGE, VBA_ICON);
		ICONMAP.put(PROTECTION_GROUP, SELCTION_ICON);
		ICONMAP.put(CLIENTS_TO_BACKUP, CLIENTS_TO_BACKUP_ICON);
		ICONMAP.put(SAVESETS, SAVESET_ICON);
		// Action type keys are plain raw type strings without a subtype, the same values carried
		// in each action's actionType.
		ICONMAP.put("backup", "dpp_vbaaction");
		ICONMAP.put("discover", "dpp_discoveraction");
		ICONMAP.put("probe", "dpp_probeaction");
		ICONMAP.put("check connectivity", "dpp_testconnectivityaction");
		ICONMAP.put("generate index", "dpp_genericaction");
		ICONMAP.put("expire", "dpp_genericaction");
		ICONMAP.put("server backup", "dpp_serverbackupaction");
		ICONMAP.put("autostage", "dpp_autostageaction");
		ICONMAP.put("recover space", "dpp_genericaction");
		ICONMAP.put("VBA checkpoint backup", "dpp_cpbackupaction");
		ICONMAP.put("VBA checkpoint discover", "dpp_cpdiscoveraction");
		ICONMAP.put("clone", "dpp_cloneaction");
		RENDERER_MAP.put(WORKFLOW, MAPPING_ACTIONSEQUENCE_RENDERER);
		RENDERER_MAP.put(DESTINATION_POOL, MAPPING_POOL_RENDERER);
		RENDERER_MAP.put(CHECKPOINTS, MAPPING_POOL_RENDERER);
		RENDERER_MAP.put(VBA_INTERNAL_STORAGE, MAPPING_POOL_RENDERER);
		RENDERER_MAP.put(PROTECTION_GROUP, MAPPING_GROUP_RENDERER);
		RENDERER_MAP.put(CLIENTS_TO_BACKUP, MAPPING_POOL_RENDERER);
	}

	/**
	 * Maps an action key to a set of other action keys. Backup keys join type and subtype with no
	 * separator (backuptraditional), unlike the '_' used in ACTION_TYPE_DEST_MAP, so keys from one
	 * map cannot be used in the other.
	 */
	protected static HashMap<String,HashSet<String>> drivenByMap; 
	protected static HashSet<String> primaryActions; 
	static
	{
		drivenByMap = new HashMap<String,HashSet<String>>();
		// Each set is built with double-brace initialization, which creates an anonymous HashSet
		// subclass per entry and fills it in its instance initializer.
		drivenByMap.put("backuptraditional", new HashSet<String>() {{
						add("probe");
						add("check connectivity");
					}}
					);
		drivenByMap.put("backupsnapshot", new HashSet<String>() {{
						add("discover");
						add("probe");
						add("check connectivity");
					}}
					);
		drivenByMap.put("generate index", new HashSet<String>() {{
						add("discover");
						add("backupsnapshot");
					}}
					);
		drivenByMap.put("clone", new HashSet<String>() {{
						add("backuptraditional");
						add("backupsnapshot");
						add("backupvmware");
						add("backupvmware-vproxy");
						add("clone");
						add("discover");
						add("generate index");
						add("server backup");
						add("VBA checkpoint backup");
					}}
					);
		drivenByMap.put("probe", new HashSet<String>() {{
						add("check connectivity");
					}}
					);
		drivenByMap.put("VBA checkpoint backup", new HashSet<String>() {{
						add("VBA checkpoint discover");
					}}
					);
		drivenByMap.put("expire", new HashSet<String>() {{
						add("server backup");
					}}
					);
		// Set of plain action type names, without subtypes.
		primaryActions = new HashSet<String>() {{
						add("backup");
						add("clone");
						add("probe");
						add("discover");
						add("generate index");
						add("check connectivity");
						add("server backup"); 
						add("expire");
						add("VBA checkpoint discover");
						add("VBA checkpoint backup");
					}}
					;
	}

	/**
	 * Turns a policy's workflows into node and edge lists for the map view. For each workflow it
	 * may add a workflow node to mainGroupNodeList at column 1, and it adds a group node one
	 * column right when the workflow names a group. Each action then gets an action node, an
	 * output node one column further, and the edges between them. Columns come from a per-workflow
	 * levelMap and appear as object_type 'a' plus the level, for example a3. Node ids are
	 * namespaced by workflow, so equal action names in two workflows stay apart.
	 */
	protected static void createdNodesEdges(GtValueList asValueList, GtValueList selectionsValueList, GtValueList nodeList, GtValueList edgeList, GtValueList mainGroupNodeList, boolean addActionSequence)
	{
		// Cache of groups already passed over, keyed by name, plus the scan position k. Both
		// persist across all workflows, so selectionsValueList is read forward at most once in
		// total. A matched group is not cached, but the break leaves k on it, so a repeat lookup
		// of the same group finds it at once.
		Map<String, GtAttrList> map = new HashMap<String, GtAttrList>();
		int k = 0;		    	
    	for (int i=0;i<asValueList.size();i++)
    	{		    		
    		// Each workflow is processed through makeCopy, and getHashMapForValueList below adds
    		// name attributes to the action entries reached from that copy.
    		GtValue asValue = asValueList.get(i).makeCopy();
    		
    		HashMap<String,Integer> levelMap = new HashMap<String,Integer>();			    	
    		int column = 1;
            
    		String actionSequence = asValue.getAttrListValue().getSingleValueForAttr("workflowName").getStringValue();
    		
    		
    		String actionSequenceNodeId = "policyWorkflows" + DOUBLE_COLON_DELIMETER +  actionSequence;
    		    		    		            
            // Without the workflow node, the other nodes get no main_group. The workflow's own
            // level is also missing, so actions with neither a driver nor a group start at level
            // 1.
            if(addActionSequence)
            {
	            mainGroupNodeList.add(getNodeData(actionSequenceNodeId,    actionSequence,	                                                  		                                      
	                                            STATUS_GREEN, OBJECT_TYPE_PREFIX_A+column,  
		                                        POWER_STATE_ON, CONNECTED, 
		                                        asValue.getAttrListValue(), WORKFLOW, null, actionSequence, null));
		        levelMap.put(actionSequenceNodeId, column);
		    }
	    	                    
	        GtValue selectionsValue = asValue.getAttrListValue().getSingleValueForAttr("workflowGroups");
	        String selection = null;
	        String selectionNodeId = null;
	        GtAttrList selectionAttrList = null;
	        // A workflow without workflowGroups gets no group node, and its undriven actions get
	        // no incoming edge.
	        if(selectionsValue != null)
	        {
	        	selection = selectionsValue.getStringValue();
	        	selectionNodeId = "workflowGroups" + DOUBLE_COLON_DELIMETER +  selection;
	        	
	        	if(selectionsValueList != null)
	        	{                    
	        		selectionAttrList = map.get(selection);
	        		if(selectionAttrList == null)
	        		{
        				// The scan resumes where the previous lookup stopped, and every group
        				// passed over is cached by name. If no entry matches, selectionAttrList
        				// stays null and the group node is built without more_info.
        				for(; k < selectionsValueList.size(); k++)
        				{                            		
    	                	GtValue selectionAttrValue = selectionsValueList.get(k);    	                    
    	                    GtValue selectionNameValue = selectionAttrValue.getAttrListValue().getSingleValueForAttr("name");
    	                    if(selectionNameValue.equals(selectionsValue))
    	                    {
    	                        selectionAttrList = selectionAttrValue.getAttrListValue();
    	                        break;
    	                    }
    	                    map.put(selectionNameValue.getStringValue(), selectionAttrValue.getAttrListValue());                            	
        				}
	        		}
	        	}
	        	levelMap.put(selectionNodeId, column + 1);
	        	nodeList.add(getNodeData(selectionNodeId,    selection,	                                                  		                                      
	        			STATUS_GREEN, OBJECT_TYPE_PREFIX_A + levelMap.get(selectionNodeId),  
	        			POWER_STATE_ON, CONNECTED, 
	        			selectionAttrList, PROTECTION_GROUP,  addActionSequence ? actionSequenceNodeId : null, actionSequence, null));    		            
	        }
	        
    	        	        	        
			GtAttr policyActionsAttr = asValue.getAttrListValue().getAttr("workflowActions");
    	    if(policyActionsAttr != null && policyActionsAttr.getValueList() != null)
    	    {
	    	    GtValueList policyActionsValueList = policyActionsAttr.getValueList();
	    	    // Index of this workflow's actions by actionName. As a side effect, every action
	    	    // entry gains a name attribute equal to its actionName, which the driven-by lookup
	    	    // below reads.
	    	    HashMap<String,GtValue> actionMap = getHashMapForValueList("actionName", "name", policyActionsValueList);
	    	    //this creates a map of actions so that we can figure out the pool name. based on the driven by
	    	    for(int j=0; j < policyActionsValueList.size(); j++)
	    	    {    	    	    	
	    	    	GtValue policyActionsValue = policyActionsValueList.get(j);    	    	  
	    	    	GtAttrList policyActionsValueAttrList = policyActionsValue.getAttrListValue().makeCopy();
	    	    	GtValue actionTypeValue = policyActionsValueAttrList.getSingleValueForAttr("actionType");
	    	    	String actionType = actionTypeValue.getStringValue();
	    	    	// actionDrivenBy names the action whose output feeds this one. The driving
	    	    	// action must come earlier in workflowActions, because its level is read from
	    	    	// levelMap. A name that matches no action of the workflow is treated as if
	    	    	// absent.
	    	    	GtValue previousValue = policyActionsValueAttrList.getSingleValueForAttr("actionDrivenBy");    	    	
                    String policyActionName = policyActionsValueAttrList.getSingleValueForAttr("actionName").getStringValue();
	    	    	String policyActionId = actionSequenceNodeId + DOUBLE_COLON_DELIMETER +  policyActionsValueAttrList.getSingleValueForAttr("actionName").getStringValue();
	    	    	GtValue prevObj = previousValue == null ? null : actionMap.get(previousValue.getStringValue());
	    	    	Integer previousLevel = 0;
	    	    	if(prevObj != null)
	    	    	{
	    	    		String[] prevPoolName = new String[1];
	    	    		String[] prevMapObjectType = new String[1];
	    	    		String[] prevPoolId = new String[1];	    	    		
	    	    		String previousName = prevObj.getAttrListValue().findSingleValueForAttr("name").getStringValue();
	    	    		String previousId = actionSequenceNodeId + DOUBLE_COLON_DELIMETER +  previousName;
	    	    		// Recomputes the driver's output id at the level used when that output
	    	    		// node was created (the driver's level plus one), so the edge below lands
	    	    		// on the existing output node. Example: a probe at level 3 had its output
	    	    		// at 'policyWorkflows::W::Clients to Backup::4'. An action driven by it
	    	    		// gets previousLevel 4, the same id, and level 5 for itself.
	    	    		previousLevel = levelMap.get(previousId) + 1;
	    	    		getOutputInformation(actionSequenceNodeId, prevObj.getAttrListValue(), previousLevel, prevPoolName, prevMapObjectType, prevPoolId);	    	    			
	    	    		addEdge(prevPoolId[0], policyActionId, edgeList);	    	    				    		
	    	    	}
	    	    	else if(selectionsValue != null)
	    	    	{
	    	    		previousLevel = levelMap.get(selectionNodeId);
	    	    		addEdge(selectionNodeId, policyActionId, edgeList);	    	    		
	    	    	}
	    	    	else
	    	    	{
	    	    		Integer level = levelMap.get(actionSequenceNodeId); 
	    	    		if(level != null)
	    	    		{
	    	    			previousLevel = level;
	    	    		}	    	    		
	    	    	}	    	    	    	    	
	    	    	// An action sits one column right of whatever it attaches to, and its output
	    	    	// node one column further.
	    	    	levelMap.put(policyActionId, previousLevel + 1);	    	    		    	    	    	    											
	    	    	String[] poolName = new String[1];
	    	    	String[] mapObjectType = new String[1];
	    	    	String[] poolId = new String[1];			    	    	
	    	    	getOutputInformation(actionSequenceNodeId, policyActionsValueAttrList, levelMap.get(policyActionId) + 1, poolName, mapObjectType, poolId);	    	    	
					GtValue nodeValue = getNodeData(policyActionId, policyActionName,	                                                  		
	    	    	                                         STATUS_GREEN, OBJECT_TYPE_PREFIX_A + levelMap.get(policyActionId),  
	    	    		    			                             POWER_STATE_ON, CONNECTED, 
	    	    		    			                             policyActionsValueAttrList, actionType, addActionSequence ? actionSequenceNodeId : null, actionSequence, policyActionName);
	    	    	nodeList.add(nodeValue);
	    	    	// The output node's more_info is built from a name attribute only, and
	    	    	// addMoreInfoValue skips name, so that more_info ends up empty.
	    	    	GtAttrList destPoolAttrList = new GtAttrList();
	    	    	destPoolAttrList.add(new GtAttr("name", new GtValue(poolName[0])));
	    	    	Integer level = levelMap.get(policyActionId);
	    	    	levelMap.put(poolId[0], level + 1);
	    	    	GtValue poolValue = getNodeData(poolId[0], poolName[0],	                                                  		
												                     STATUS_GREEN, OBJECT_TYPE_PREFIX_A + levelMap.get(poolId[0]),                                                  		
												                     POWER_STATE_ON, CONNECTED, 
												                     destPoolAttrList, mapObjectType[0], addActionSequence ? actionSequenceNodeId : null, actionSequence, policyActionName);	    	    			    	    	    		
	    	    	nodeList.add(poolValue);	    	    		    	    	
	    	    	addEdge(policyActionId, poolId[0], edgeList);
	    	    }
    	    }
    	} 
	}

	/**
	 * Derives an action's output node (name, map object type and id) and returns them through the
	 * one-element arrays. The pool key is the action type, extended with '_' and the backup
	 * subtype when there is one. If the action holds a value for the pool attribute found in
	 * ACTION_TYPE_DEST_MAP, that value is the name and the type is Pool. Example: a backup with
	 * subtype traditional and abtDestinationPool 'Data' at level 4 gives
	 * 'policyWorkflows::W::Data::4'.
	 */
	private static void getOutputInformation(String asNodeId, GtAttrList previousAttrList, Integer nextLevel, String[] poolName, String[] mapObjectType, String[] poolId)
	{
		String actionType = previousAttrList.getSingleValueForAttr("actionType").getStringValue();
	    String destPoolKey = actionType;
	    GtValue actionSubType = previousAttrList.getSingleValueForAttr("abBackupSubtype");
	    if(actionSubType != null)
	    {
	    	destPoolKey += UNDERSCORE + actionSubType.getStringValue();
	    }

	    GtValue destPoolValue = previousAttrList.getSingleValueForAttr(ACTION_TYPE_DEST_MAP.get(destPoolKey));

	    poolName[0] = NOT_APPLICABLE;	//assume N/A
 	    mapObjectType[0] = DESTINATION_POOL;
     	if (destPoolValue != null)
     	{
     		poolName[0] = destPoolValue.getStringValue();   
     	}
     	else 
     	{
     		// Without a pool value, the output follows from the action type. Checkpoint discover
     		// gives Checkpoints, connectivity checks and probes give Clients to Backup, and
     		// discover and index generation give Save Sets; each of these is also used as the
     		// object type. Any other type keeps the Pool object type and is named Any Pool.
     		if(actionType.equals("VBA checkpoint discover"))
     		{
     			poolName[0] = CHECKPOINTS;
     			mapObjectType[0] = poolName[0];
     		}
     		else if(actionType.equals("check connectivity") || 
     		   actionType.equals("probe"))
     		{
     			mapObjectType[0] = CLIENTS_TO_BACKUP;
     			poolName[0] = mapObjectType[0];
     		}
     		else if(actionType.equals("discover") ||
     				actionType.equals("generate index"))
     		{
     			mapObjectType[0] = SAVESETS; 
     			poolName[0] = mapObjectType[0];
     		}		     	
     		else if(destPoolValue == null)
     		{
     			//other actions without a destination pool, e.g. expire, autostage, recover space
     			poolName[0] = NO_POOL;
     		}
     	}
	    // The level is part of the id, so a caller that needs to find an output again must pass
	    // the level the output was created with.
	    poolId[0] = asNodeId + DOUBLE_COLON_DELIMETER +  poolName[0] + DOUBLE_COLON_DELIMETER + nextLevel;
	}

	/**
	 * Plain edge with only source_node and target_node, used between map nodes; getEachRelation
	 * builds the richer edge form.
	 */
	private static void addEdge(String nodeName1, String nodeName2, GtValueList edgeList)
	{
		GtAttrList edgeValueAttrList = new GtAttrList();
		edgeValueAttrList.add(new GtAttr("source_node", new GtValue(nodeName1)));
		edgeValueAttrList.add(new GtAttr("target_node", new GtValue(nodeName2)));
		edgeList.add(new GtValue(edgeValueAttrList));
	}
	
	/**
	 * Maps the text of each entry's key attribute to the entry, and copies that key value onto the
	 * entry as a new addAttribute attribute, which changes the input list. With duplicate keys the
	 * later entry wins in the map, though every entry gets the attribute. Keys are made with
	 * toString() while createdNodesEdges looks them up with getStringValue(), so lookups match
	 * only where the two give the same text.
	 */
	protected static HashMap<String,GtValue> getHashMapForValueList(String key, String addAttribute, GtValueList valueList)
	{
		HashMap<String,GtValue> map = new HashMap<String, GtValue>();
		for(int i=0; i<valueList.size(); i++)
		{
			GtValue value = valueList.get(i);
			GtAttrList attrList = value.getAttrListValue();
			GtValue keyValue = attrList.getSingleValueForAttr(key);
			String name = keyValue.toString();
			attrList.add(new GtAttr(addAttribute, keyValue));
			map.put(name, value);
		}
		return (map);
	}

	/**
	 * Builds a decorated edge: the arrow value, the action type's icon, black text, and a white
	 * background when enabled or disabled_gray otherwise. It also carries the action name as
	 * display_text, plus more_info when attributes are given.
	 */
	protected static GtValue getEachRelation(String nodeName1, String nodeName2, String dppActionName, String dppActionType, int arrow, boolean enabled, GtAttrList valueAttr)
	{
		GtValue edgeListValue = new GtValue();
		GtAttrList edgeValueAttrList = new GtAttrList();
		edgeValueAttrList.add(new GtAttr("source_node", new GtValue(nodeName1)));
		edgeValueAttrList.add(new GtAttr("target_node", new GtValue(nodeName2)));
		edgeValueAttrList.add(new GtAttr("arrow", new GtValue(arrow)));
		edgeValueAttrList.add(new GtAttr("Image", new GtValue(ICONMAP.get(dppActionType))));
		edgeValueAttrList.add(new GtAttr("color", new GtValue("black")));
		edgeValueAttrList.add(new GtAttr("background_color", new GtValue(enabled ? "white" : "disabled_gray")));
		edgeValueAttrList.add(new GtAttr(DISPLAY_TEXT, new GtValue(dppActionName)));
		if(valueAttr != null)
		{
			edgeValueAttrList.add(getMoreInfo(valueAttr));
		}
		edgeListValue.setAttrListValue(edgeValueAttrList);
		return (edgeListValue);
	}

	/**
	 * Builds one map node from its id, label and state values. Only Workflow nodes are flagged
	 * is_main_group, and main_group and actionName are added only when given. The renderer and
	 * image are looked up by mapDisplayObjectType, which must not be null, with the action
	 * renderer as fallback. valueAttr, when present, becomes more_info.
	 */
	protected static GtValue getNodeData(String nodeName, String displayName, String status, String objectType, String powerState, String connectionState, 
										  GtAttrList valueAttr, String mapDisplayObjectType, String mainGroup, String workflow, String actionName)
	{
		GtValue nodeListValue = new GtValue(9);
		GtAttrList nodeValueAttrList = new GtAttrList();
		nodeValueAttrList.add(new GtAttr("node_id", new GtValue(nodeName)));	  								
		nodeValueAttrList.add(new GtAttr("name", new GtValue(displayName)));
		nodeValueAttrList.add(new GtAttr("status", new GtValue(status)));
		nodeValueAttrList.add(new GtAttr("object_type", new GtValue(objectType)));
		nodeValueAttrList.add(new GtAttr("power-state", new GtValue(powerState)));
		nodeValueAttrList.add(new GtAttr(MAP_DISPLAY_OBJECT_TYPE, new GtValue(mapDisplayObjectType)));
		if(mapDisplayObjectType.equals(WORKFLOW))
		{
			nodeValueAttrList.add(new GtAttr("is_main_group", new GtValue(true)));
		}
		if(mainGroup != null)
		{
			nodeValueAttrList.add(new GtAttr("main_group", new GtValue(mainGroup)));
		}
		if(actionName != null)
		{
			nodeValueAttrList.add(new GtAttr("actionName", new GtValue(actionName)));
		}
		nodeValueAttrList.add(new GtAttr("workflowName", new GtValue(workflow)));
		String renderer = RENDERER_MAP.get(mapDisplayObjectType);
		if(renderer == null)
		{
			renderer = MAPPING_ACTION_RENDERER;
		}
		nodeValueAttrList.add(new GtAttr("node_renderer", new GtValue(renderer)));					
		nodeValueAttrList.add(new GtAttr("connection-state", new GtValue(connectionState)));
		nodeValueAttrList.add(new GtAttr("Image", new GtValue(ICONMAP.get(mapDisplayObjectType))));
		if(valueAttr != null)
		{
			nodeValueAttrList.add(getMoreInfo(valueAttr));
		}
		nodeListValue.setAttrListValue(nodeValueAttrList);
		return (nodeListValue);
	}
	
	/**
	 * Builds the more_info attribute: one labelled, comma-joined entry for each attribute of
	 * valueAttrList that has a display label and at least one shown value.
	 */
	protected static GtAttr getMoreInfo(GtAttrList valueAttrList)
	{
		GtAttr moreInfoAttr = new GtAttr("more_info");	   	    				
		moreInfoAttr.setType(GtValue.GT_ATTRLIST);
		GtAttrList list = new GtAttrList();
		for(int i=0; i<valueAttrList.size(); i++)
		{									    					
			addMoreInfoValue(valueAttrList.get(i), list);
		}
		moreInfoAttr.addValue(new GtValue(list));								
		return (moreInfoAttr);
	}
	
	/**
	 * Statuses that allow starting a workflow are 1 to 4. The restart set (2 and 3) lies inside it
	 * and the stop set (5 to 8) is disjoint from it, so start and stop are never enabled for the
	 * same status. Any other value enables none of the three.
	 */
	public static boolean policyActionSeqCanBeStarted(int status)
	{
        switch(status)
        {
		   case 1 :
		   case 2 :
		   case 3 :
		   case 4 :
				return true;
        }
		return false;
	}
	
	/**
	 * Restart is allowed only for statuses 2 and 3.
	 */
	public static boolean policyActionSeqCanBeRestarted(int status)
	{
        switch(status)
        {
		   case 2 :
		   case 3 :
				return true;
        }
		return false;
	}
	
	/**
	 * Stop is allowed only for statuses 5 to 8.
	 */
	public static boolean policyActionSeqCanBeStopped(int status)
	{
        switch(status)
        {
		   case 5 :
		   case 6 :
		   case 7 :
		   case 8 :
				return true;
        }
		return false;		
	}
	
	/**
	 * Reads the group name of each entry of protectedByValueList and finds the group of that name
	 * in the selection node's details instance. If that group has work items and names both a
	 * policy and a workflow, the combined policy/workflow name is added to
	 * actionSequenceValueListForStart. No status check and no duplicate check are made, so a group
	 * listed twice yields two entries.
	 */
	public static void fillValidStartAS(ServiceProvider provider, String serverName, GtValueList protectedByValueList, ProtectionNWSelectionNode protectionNWSelectionNode, GtValueList actionSequenceValueListForStart)
	{
		for(int i=0;i<protectedByValueList.size();i++)
		{
			String selectionName = protectedByValueList.get(i).getAttrListValue().getSingleValueForAttr("group").getStringValue();
			GtObject dppSelectionNodeInstance = protectionNWSelectionNode.getDetailsInstanceObject();
			GtValueList workItems = null;   
			GtValue policyWorkflowVal = null;
			// Groups are read from the first attribute of the instance object. An empty or missing
			// instance means no group can be found, and the entry is skipped.
			if(dppSelectionNodeInstance != null && dppSelectionNodeInstance.getAttrList().size() > 0)
			{
	            GtValueList selectionInstanceValueList = dppSelectionNodeInstance.getAttrList().get(0).getValueList();
	            for(int j=0;j<selectionInstanceValueList.size();j++)
	            {
	            	GtAttrList eachSelection = selectionInstanceValueList.get(j).getAttrListValue();
	            	String eachSelectionName = eachSelection.getSingleValueForAttr("name").getStringValue();
	            	// The scan stops at the first entry with this name that names both a policy
	            	// and a workflow. A same-named entry lacking them still sets workItems but
	            	// lets the scan go on.
	            	if(eachSelectionName.equals(selectionName))
	            	{
	           			workItems = eachSelection.getValueListForAttr("work items");
	           			GtValue policyValue = eachSelection.getSingleValueForAttr("policy");
	           			GtValue actionSequenceValue = eachSelection.getSingleValueForAttr("workflow");
	           			if(policyValue != null && actionSequenceValue != null)
	           			{
		           			String policyName = policyValue.getStringValue();
		           			String workflowName = actionSequenceValue.getStringValue();
		           			policyWorkflowVal = new GtValue(NetWorkerUtil.getPolicyWorkflowName(workflowName, policyName));	  			
		           			break;
	           			}
	            	}
	        	}
			}
			if(workItems != null && policyWorkflowVal !=  null)
			{
		    	try
		    	{
		        	actionSequenceValueListForStart.add(policyWorkflowVal);
		    	}
		    	catch(Exception e)
		    	{			    	
		    	}        	 
			}
		}
	}
	
	/**
	 * Asks the server for the run status of one workflow and returns the integer status attribute
	 * of the first response object, the value the policyActionSeqCan* methods test. Exceptions
	 * from the request reach the caller.
	 */
	public static int getPolicyActionSeqStatus(ServiceProvider provider, GtValue serverName, GtValue policyName, GtValue actionSequenceName) throws Exception
	{
		int status = 1;
		GtObject query = new GtObject();
		query.addAttr(new GtAttr("server_name", serverName));
		query.addAttr(new GtAttr("policy_name", policyName));
		query.addAttr(new GtAttr("workflow", actionSequenceName));
		GtObjectList responseData = provider.sendMessage("networker/get_policy_status", query, "networker/get_policy_status");
		GtObject responseObject = responseData.get(0);		
		status = responseObject.getAttrList().getSingleValueForAttr("status").getIntValue();
		return status;
	}
	
	/**
	 * Pairs policy i with workflow i, so both lists must be index-aligned and the workflow list at
	 * least as long as the policy list. One status request is made per pair, and only pairs whose
	 * status allows a start are returned as combined policy/workflow names. A pair whose request
	 * fails is left out without notice.
	 */
	public static GtValueList getFilteredActionSequencesToStart(ServiceProvider provider, String serverName, GtValueList policyValueList, GtValueList actionSequenceValueList)
	{
		GtValueList actionSequenceValueListForStart = new GtValueList();
		for(int i=0; i<policyValueList.size(); i++)
		{
			String policyName = policyValueList.get(i).getStringValue();
			String actionSequenceName = actionSequenceValueList.get(i).getStringValue();
			try
			{
				int status = getPolicyActionSeqStatus(provider, new GtValue(serverName), new GtValue(policyName), new GtValue(actionSequenceName));
				boolean policyCanBeStarted = policyActionSeqCanBeStarted(status);
	            if(policyCanBeStarted)
	            {
	            	actionSequenceValueListForStart.add(new GtValue(NetWorkerUtil.getPolicyWorkflowName(actionSequenceName, policyName)));
	            }						
			}
			catch(Exception e)
			{			    	
			}        	
		}
	    return actionSequenceValueListForStart;
	}
	
	/**
	 * Sets the enabled state of the four workflow actions registered for the node's class from a
	 * single status request. Start-with-ad-hoc-clients and start also need their caller flag,
	 * restart needs enableStart as well, and stop depends on the status alone. If the request or
	 * an action lookup fails, the actions not yet reached keep their previous state and no error
	 * is shown.
	 */
	static void setPolicyActionSequenceStatus(ServiceProvider provider, RapResourceNode node, GtValue serverName, GtValue policyName, GtValue actionSequenceName, boolean enableStart, boolean enableStartWithAdhocClients)
	{
		try
		{
			int status = getPolicyActionSeqStatus(provider, serverName, policyName, actionSequenceName);
			RootNavigationNode rootNode = node.getRootNode();
			Class nodeClass = node.getClass();
			StartWithAdhocClientsAction startWithAdhocClientsAction = (StartWithAdhocClientsAction) rootNode.getDetailsActionForNode(nodeClass, StartWithAdhocClientsAction.class);
			boolean policyCanBeStarted = ProtectionUtil.policyActionSeqCanBeStarted(status);
			startWithAdhocClientsAction.setEnabled(enableStartWithAdhocClients && policyCanBeStarted);									
            
			StartActionSequence startActionSequenceAction = (StartActionSequence) rootNode.getDetailsActionForNode(nodeClass, StartActionSequence.class);
			startActionSequenceAction.setEnabled(enableStart && policyCanBeStarted);
		    StopActionSequence stopActionSequenceAction = (StopActionSequence) rootNode.getDetailsActionForNode(nodeClass, StopActionSequence.class);
			stopActionSequenceAction.setEnabled(ProtectionUtil.policyActionSeqCanBeStopped(status));
		    RestartActionSequence restartActionSequenceAction = (RestartActionSequence) rootNode.getDetailsActionForNode(nodeClass, RestartActionSequence.class);			
			restartActionSequenceAction.setEnabled(enableStart && ProtectionUtil.policyActionSeqCanBeRestarted(status));
		}
		catch (Exception e)
		{
		}				
	}
	
	/**
	 * Appends one entry to list for valueAttr, labelled from PROPERTIES_DISPLAY_MAP: its values
	 * joined with ', ', skipping any value equal to ignore. Attributes named name, unlabelled
	 * attributes and those with no shown value add nothing. Only int, string and boolean values
	 * are written, and a value of another type adds just the separator. Example: values 2, ignore,
	 * true under actionRetries give 'Retries' = '2, true'.
	 */
	protected static void addMoreInfoValue(GtAttr valueAttr, GtAttrList list)
	{
		GtValueList valueList = valueAttr.getValueList();
		if(valueList != null && valueList.size() > 0)
		{
			String attribute = valueAttr.getName();							
			StringBuilder sb = null;					
			for(int i=0; i<valueList.size(); i++)
			{
				GtValue value = valueList.get(i);								
				if(value.equals(new GtValue(IGNORE)))
				{
					continue;
				}
				// The name check sits inside the loop, so a name attribute never starts the
				// builder and is dropped as a whole.
				if(attribute.equals("name")) //already = node name
				{
					continue;		
				}
				if(sb == null)
				{
					sb = new StringBuilder();
				}
				else
				{
					sb.append(", ");
				}
				int valueType = value.getType();
				if(valueType == GtValue.GT_INT)
				{
					sb.append(value.getIntValue());
				}
				else if(valueType == GtValue.GT_STRING)
				{
					sb.append(value.getStringValue());
				}
				else if(valueType == GtValue.GT_BOOLEAN)
				{
					sb.append(value.getBooleanValue());
				}
			}
			if(sb != null && !sb.toString().equals(""))
			{
				String displayAttribute = PROPERTIES_DISPLAY_MAP.get(attribute);
				if(displayAttribute != null)
				{
					list.add(new GtAttr(displayAttribute, new GtValue(sb.toString())));
				}
			}
		}						
    }	
	
	/**
	 * Base for workflow and policy menu actions. Callers set the policy name, and where needed the
	 * workflow and group names, before the action runs. getDataProtectionPolicy looks the policy
	 * up again on every call from the current policyName.
	 */
	public static abstract class PolicyOperationAction extends BasicAction 
	{
		protected String policyName;
		private NetWorkerResourceNode resourceNode;
		protected String selectionName;
		private String actionSequenceName;

		public PolicyOperationAction(String name, MenuLocation menuLocation)
		{
			super(name, null, null, null, menuLocation);
		}
		
		public PolicyOperationAction(String name, String iconRootName, NamedMenuLocation menuLocation, ToolBarLocation toolBarLocation, MenuLocation popupMenuLocation)		
		{
			super(name, iconRootName, menuLocation, toolBarLocation, popupMenuLocation);
		}
		
		/**
		 * Returns null after showing an error dialog when the lookup fails, so every subclass
		 * checks for null before using the policy.
		 */
		protected DataProtectionPolicy getDataProtectionPolicy()
		{
			DataProtectionPolicy policy = null;
			try
			{
				policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), policyName);
			}
			catch(Exception exp)
			{
				GwtDialog.exceptionDialog(getServiceProvider(), exp);
			}	  
			return policy;
		}
		
	    /**
	     * Uses the node set by setNetWorkerResourceNode or, on first use, the current selection
	     * cast to NetWorkerResourceNode. Once cached, the node is not refreshed from later
	     * selections.
	     */
	    protected NetWorkerResourceNode getNetWorkerResourceNode()
	    {
			if(resourceNode == null)
			{
				resourceNode = (NetWorkerResourceNode)getSelection();
			}
	    	return resourceNode;
	    }	    

		public void setActionSequenceName(String actionSequenceName) 
		{
			this.actionSequenceName = actionSequenceName;
		}
		
		protected String getActionSequenceName() 
		{
			return (this.actionSequenceName);
		}
		
	    public void setNetWorkerResourceNode(NetWorkerResourceNode node)
	    {
	    	this.resourceNode = node;
	    }

	    public void setPolicyName(String policyName)
	    {
	    	this.policyName = policyName;
	    }
	    
	    public void setSelectionName(String selectionName)
	    {
	    	this.selectionName = selectionName;
	    }
	    
    	/**
    	 * Accepts the combined policy/workflow name and splits it with NetWorkerUtil into the two
    	 * parts stored by the setters.
    	 */
    	public void setPolicyActionSequenceName(String actionSequencePolicy)
    	{
    		String policyName = NetWorkerUtil.getPolicyNameFromPolicyWorkflowName(actionSequencePolicy);
    		String actionSequenceName = NetWorkerUtil.getWorkflowNameFromPolicyWorkflowName(actionSequencePolicy);
    		setActionSequenceName(actionSequenceName);
    		setPolicyName(policyName);    		
    	}
	}
	
	/**
	 * Restarts the workflow named by getActionSequenceName() in the current policy; errors are
	 * shown in a dialog.
	 */
	public static class RestartActionSequence extends PolicyOperationAction 
	{
		public RestartActionSequence()
		{
			super(I18N.JI18N(17265,"Restart"), new MenuLocation(1L, 3L, null));
		}

		public RestartActionSequence(String name)
		{
			super(name,null, null, null, new MenuLocation(1L, 2L, null));
		}
		
		public RestartActionSequence(String name, MenuLocation menuLocation)
		{
			super(name, null, null, null, menuLocation);
		}

		public void performAction(ActionEvent e)
		{
            DataProtectionPolicy policy = getDataProtectionPolicy();
			if(policy != null)
			{
				try
				{
					policy.restartActionSequence(getServiceProvider(), getActionSequenceName());
				}
				catch(Exception exp)
				{
					GwtDialog.exceptionDialog(getServiceProvider(), exp);
				}	  
			}
		}
	}
	
	/**
	 * Restarts the whole current policy. A failed policy lookup or a failed restart is reported in
	 * a dialog.
	 */
	public static class RestartPolicy extends PolicyOperationAction 
	{
		public RestartPolicy()
		{
			super(I18N.JI18N(17265,"Restart"), new MenuLocation(1L, 3L, null));
		}
		
		public void performAction(ActionEvent e)
		{
            DataProtectionPolicy policy = getDataProtectionPolicy();
			if(policy != null)
			{
				try
				{
					policy.restartPolicy(getServiceProvider());
				}
				catch(Exception exp)
				{
					GwtDialog.exceptionDialog(getServiceProvider(), exp);
				}
			}
		}
	}
	
	/**
	 * Starts one workflow of the current policy; setPolicyActionSequenceStatus decides when this
	 * action is enabled.
	 */
	public static class StartActionSequence extends PolicyOperationAction 
	{
		public StartActionSequence()
		{
			super(I18N.JI18N(16639,"Start"), new MenuLocation(1L, 1L, null));
		}

		public StartActionSequence(String name)
		{
			super(name,null, null, null, new MenuLocation(1L, 2L, null));
		}
		
		public StartActionSequence(String name, MenuLocation menuLocation)
		{
			super(name, null, null, null, menuLocation);
		}

		public void performAction(ActionEvent e)
		{
            DataProtectionPolicy policy = getDataProtectionPolicy();
			if(policy != null)
			{
				// On servers where isNW99 is true, a workflow for which hasVMWareAction reports
				// true is not started. The user gets a message naming the policy, and the method
				// returns.
				if (NetWorkerUtil.isNW99(getServiceProvider()) && 
					DataProtectionPolicy.hasVMWareAction(getServiceProvider(), policy.getPolicyName(), getActionSequenceName()) )
				{
					GwtDialog.messageDialog(getServiceProvider(), MessageFormat.format(I18N.JI18N(183128, "Backup action {0} via VBA is disabled. Please migrate to vProxy."), policyName));
					return;
				}
				try
				{
					policy.startActionSequence(getServiceProvider(), getActionSequenceName());
				}
				catch(Exception exp)
				{
					GwtDialog.exceptionDialog(getServiceProvider(), exp);
				}	  
			}
		}

	}    

	/**
	 * Starts every workflow of one policy, or of each policy in a list. When setPolicyNameList was
	 * called, one confirmation names all the policies and each is then started in turn. Otherwise
	 * the single current policy is confirmed and started.
	 */
	public static class StartPolicy extends PolicyOperationAction 
	{
		List<String> policyNameList;

		public StartPolicy()
		{
			super(I18N.JI18N(16639,"Start"), new MenuLocation(1L, 1L, null));
		}
		
		public void setPolicyNameList(List<String> policyNameList)
		{
			this.policyNameList = policyNameList;
		}


		public void performAction(ActionEvent e)
		{
			// Only the NO answer stops, and it returns before the list is cleared, so the list
			// stays set. After a completed loop the list is cleared, so the next run takes the
			// single-policy path unless a new list is set. The loop leaves policyName set to the
			// last entry.
			if(policyNameList != null)
			{
				String policyNames = policyNameList.toString();
				String confirm = GwtDialog.questionDialog(getServiceProvider(), MessageFormat.format(I18N.JI18N(145055,"Do you want to start all the workflows in Policy/s {0}?"), policyNames));
				if(confirm.equals(GwtDialog.NO_BUTTON))
				{
					return;
				}				
				for(int i=0; i<policyNameList.size(); i++)
				{
					String policyName = policyNameList.get(i);
					this.setPolicyName(policyName);										
					DataProtectionPolicy policy = getDataProtectionPolicy();
					if(policy != null)
					{
						try
						{
							policy.startPolicy(getServiceProvider());
						}
						catch(Exception exp)
						{
							GwtDialog.exceptionDialog(getServiceProvider(), exp);
						}
					}		
				}
				policyNameList = null;
				return;
			}			
            DataProtectionPolicy policy = getDataProtectionPolicy();
			if(policy != null)
			{
				try
				{
					String confirm = GwtDialog.questionDialog(getServiceProvider(), MessageFormat.format(I18N.JI18N(142400,"Do you want to start all the workflows in Policy {0}?"), policy.getPolicyName()));
					if(confirm.equals(GwtDialog.NO_BUTTON))
					{
						return;
					}
					policy.startPolicy(getServiceProvider());
				}
				catch(Exception exp)
				{
					GwtDialog.exceptionDialog(getServiceProvider(), exp);
				}
			}

		}
	}    

	/**
	 * Starts a workflow for a chosen subset of a group's work items, and the setter called last
	 * picks the flow. setValues clears the client map and, for client or nasdevice groups, leads
	 * to a table dialog of clients. setValuesvCenterClients sets the map and, for the virtual
	 * machine selection type, leads to a tree dialog. Both flows end by sending a work items
	 * string to startActionSequenceForAdhocClients.
	 */
	public static class StartWithAdhocClientsAction extends BasicAction 
	{
		protected static final String START_BUTTON = I18N.JI18N(16639,"Start");

		/**
		 * Rows shown in the client table, used as its instance data.
		 */
		private GtValueList selectedClients;
		/**
		 * Combined policy/workflow names offered in the client dialog's workflow list.
		 */
		private GtValueList actionSequences;
		private RapResourceNode selectedClientNode;		
		/**
		 * Group kind from the caller. client and nasdevice choose the table flow and decide which
		 * column goes into the work items string.
		 */
		private String selectionType;
		/**
		 * Group subtype. All switches tree marking to the pruning walk, and VMDK makes marking
		 * compare file names.
		 */
		private String selectionSubType;

		/**
		 * When true, the client table gets a checkbox column and only ticked rows are sent; when
		 * false, every row is sent.
		 */
		private boolean select = false;
		/**
		 * For the tree flow, maps each combined workflow name to the attribute lists of the
		 * clients it covers.
		 */
		Map<GtValue, List<GtAttrList>> vl;
		/**
		 * Kept as a field so the workflow selection callback can reach the dialog; it is assigned
		 * before the dialog is shown.
		 */
		GwtDialog dialog;

		public StartWithAdhocClientsAction()
		{
			super(I18N.JI18N(133920,"Start Individual Client"), null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 10L, 13L, null), null, new MenuLocation(1L, 3L, null));
		}

		public boolean hasEllipsis() 
		{
	    	return true;
	    }	 

    	public void setValues(String selectionType, RapResourceNode selectedClientNode, GtValueList actionSequences, GtValueList selectedClients, boolean select)
    	{
    		this.selectionType = selectionType;
    		this.selectedClientNode = selectedClientNode;
    	    this.actionSequences = actionSequences;
    	    this.selectedClients = selectedClients;
    	    this.vl = null;
    	    this.select = select;
    	}

		public void performAction(ActionEvent e)
	    {   	
			RapResourceNode resourceNode = (RapResourceNode)getSelection();
	        try
	        {
	        	// The table flow needs the map cleared and at least one workflow, and the tree
	        	// flow needs a non-empty map. Any other selection type does nothing, and errors
	        	// from either dialog end in an error dialog.
	        	if(vl == null && actionSequences != null && actionSequences.size() > 0)
	        	{
	        		if(selectionType.equals("client") || selectionType.equals("nasdevice"))
		        	{
		        		showSelectionsClientsDialog(resourceNode, actionSequences, selectedClientNode);
		        	}		        	
		        }
	        	else
	        	{	
	        		if(vl != null && vl.size() > 0 && selectionType.equals("vmware"))
	        		{
	        			showSelectionsvCenterClientsDialog(resourceNode,selectedClientNode, vl);			        	
	        		}
	        	}		        	        
	        }
	        catch (Exception err)
            {
            	GwtDialog.exceptionDialog(getServiceProvider(), err);	
            }	        
	     }
		
		public void setValuesvCenterClients(String selectionType, String selectionSubType, RapResourceNode selectedClientNode, Map<GtValue, List<GtAttrList>> vl) 
		{
	 		this.selectionType = selectionType;
	 		this.selectionSubType = selectionSubType;
	 		this.selectedClientNode = selectedClientNode;
			this.vl = vl;
		}

		/**
		 * Shows a dialog with a workflow list above a tree of virtual machines and disks loaded
		 * from GUI metadata. For every workflow in the map it gathers the ids of that workflow's
		 * clients. It shows the pruned or marked tree for the first workflow, and the callback
		 * redoes this when another is chosen. On Start, the entries picked in the tree are turned
		 * into JSON and sent as the work items string.
		 */
		private void showSelectionsvCenterClientsDialog(RapResourceNode resourceNode, RapResourceNode selectedClientNode, Map<GtValue, List<GtAttrList>> clientMap) throws Exception
		{
		  GtObject dlgMeta = new GtObject();

		  GtAttrList display = new GtAttrList();
	      GtAttrList components = new GtAttrList();
	      //layout
	      GtAttrList clist = new GtAttrList();
	      //main layout
	      GtAttr layoutAttr = new GtAttr("layout", new GtValue(new GtAttr("type", new GtValue("forms"))));
	      GtAttrList layoutAttrAttrList = layoutAttr.getValueList().get(0).getAttrListValue();  
	      layoutAttrAttrList.add(new GtAttr("column_spec", new GtValue("4dlu,pref,8dlu,pref,4dlu,max(160dlu;pref):grow,4dlu")));
	      layoutAttrAttrList.add(new GtAttr("row_spec", new GtValue("6dlu,pref,6dlu,fill:max(250dlu;pref):grow,8dlu")));

	      String actionSequenceStr = NetWorkerConstants.GTA_ACTION_SEQUENCE_STR;
	      GtAttrList actionSequencesCombo = new GtAttrList();
	      actionSequencesCombo.addAttr(new GtAttr ("display_name", new GtValue(actionSequenceStr)));
	      GtAttr cellConstraints = new GtAttr("cell_constraints", new GtValue("4, 2"));
	      GtAttr labelConstraints = new GtAttr("label_cell_constraints", new GtValue("2, 2"));	          		          
	      actionSequencesCombo.add(0, cellConstraints);
	      actionSequencesCombo.add(0, labelConstraints);
	      actionSequencesCombo.addAttr(new GtAttr("control", new GtValue("ComboBox")));
	      GtAttr actionSequenceDomainAttr = new GtAttr("domain");

	      GtAttr displayActionSequenceDomainAttr = new GtAttr("display_domain");

	      // Keys come from the field map rather than from clientMap; performAction passes that
	      // same field, so both refer to one map. The first key in key-set order becomes the
	      // initial choice.
	      Object[] clientMapKeys = vl.keySet().toArray();

	      for(int i = 0; i < clientMapKeys.length; i++)
	      {
	          GtValue policyActionSequence = (GtValue) clientMapKeys[i];

	          actionSequenceDomainAttr.addValue(policyActionSequence);
	          GtValue displayPolicyWorkflow = NetWorkerUtil.getDisplayPolicyWorkflowValue(policyActionSequence);
	          if(displayPolicyWorkflow != null)
	          {
	              displayActionSequenceDomainAttr.addValue(displayPolicyWorkflow);
	          }
	      }

	      actionSequencesCombo.addAttr(actionSequenceDomainAttr);
	      actionSequencesCombo.addAttr(displayActionSequenceDomainAttr);
	      GtAttr actionSequenceInsets = new GtAttr("insets");
	      GtValueList vlInsets = new GtValueList();
	      vlInsets.addValue(new GtValue(12));
	      vlInsets.addValue(new GtValue(10));
	      vlInsets.addValue(new GtValue(10));
	      vlInsets.addValue(new GtValue(10));
	      actionSequenceInsets.addValueList(vlInsets);
	      actionSequencesCombo.addAttr(actionSequenceInsets);
	      clist.addAttr(new GtAttr("workflows", new GtValue(actionSequencesCombo)));
	      //get the table component from Group tree component
	      GtObject treePanel = Util.getGuiMetaObject(ProtectionNWSelectionNode.class, "/oily/nwadmin/meta", "group_override_vcenter_clients_panel");
	      GtAttr treePanelAttr = treePanel.getAttrList().getAttr("work_items_panel");
	      clist.add(treePanelAttr);
	    
	      GtAttr attrDisplayCompsAttr = new GtAttr("components", GtValue.GT_ATTRLIST);
		  GtValueList list = new GtValueList();
		  list.add(new GtValue(clist));
		  attrDisplayCompsAttr.addValueList(list);
		  //panel components
	      components.add(layoutAttr);
	      components.addAttr(attrDisplayCompsAttr);

	      display.addAttr(new GtAttr("attribute_display", new GtValue(components)));
	      dlgMeta.addAttr(new GtAttr("display_desc", new GtValue(display)));

	      GtObject instanceData = new GtObject();

	      Map<GtValue, Map> map = new HashMap<GtValue, Map>();
	      if(clientMap != null)
	      {
	          for(int i = 0; i < clientMapKeys.length; i++)
	          {
	              GtValue policyActionSequence = (GtValue) clientMapKeys[i];
	              List<GtAttrList> clientList = vl.get(policyActionSequence);
	              List<String> morefIds = new ArrayList<String>();
	              List<String> uuids = new ArrayList<String>();
	              List<String> vmdkvmuuids = new ArrayList<String>();
	              List<String> morefIdsAndPaths = new ArrayList<String>();
	              GtValue vCenterValue = null;
	              // Three client shapes are handled. With disks, the machine uuid goes to
	              // vmdkvmuuids, and each disk uuid joined with the machine moref goes to
	              // morefIds; disk d1 on vm-7 gives 'd1vm-morefidvm-7', the same form
	              // enableDisableNode91 builds. With a moref-id, the id itself goes to morefIds.
	              // With a vm-morefid, the filename joined with it goes to morefIdsAndPaths and
	              // the filename to morefIds. For All groups, uuids are collected as well.
	              for(int j = 0; j < clientList.size(); j++)
	              {
	                  GtAttrList al = clientList.get(j);
	                  
	                  // Overwritten for each client, so the tree shown belongs to the
	                  // virtualcenter of the last client in the list.
	                  vCenterValue = al.getSingleValueForAttr("virtualcenter");

	                  GtAttr morefIdAttr = al.getAttr("moref-id");
	                  GtAttr uuidAttr  = al.getAttr("uuid");
	                  if(al.getAttr("disks") != null)
	                  {
	                      GtValueList vl = al.getValueListForAttr("disks");

	                      //Here put all vm_vmdk_uuids to vmdkvmuuids
	                      vmdkvmuuids.add(GtAttr.firstStringValue(uuidAttr));
	                      for(int k = 0; k < vl.size(); k++)
	                      {
	                          //here morefIds add all vmdk
	                          String uuid = vl.valueAt(k).getStringValue();
	                          morefIds.add(uuid + "vm-morefid" + GtAttr.firstStringValue(morefIdAttr));

	                          if(selectionSubType.equals("All"))
	                          {

	                              if(uuid != null)
	                              {
	                                  uuids.add(uuid);
	                              }
	                          }
	                      }
	                  }

	                  else if(morefIdAttr != null)
	                  {
	                      morefIds.add(GtAttr.firstStringValue(morefIdAttr));
	                      if(selectionSubType.equals("All"))
	                      {
	                          // For All groups without a uuid value, the moref-id stands in the
	                          // uuid list so every such client adds one entry.
	                          if(uuidAttr != null && uuidAttr.getValueList() != null)
	                          {
	                              uuids.add(uuidAttr.getValueList().getFirstValue().getStringValue());
	                          }
	                          else
	                          {
	                              uuids.add(GtAttr.firstStringValue(morefIdAttr));
	                          }

	                      }
	                  }
	                  else if(al.getAttr("vm-morefid") != null)
	                  {
	                      GtValue value = al.getSingleValueForAttr("filename");
	                      GtValue vmMorefIdValue = al.getSingleValueForAttr("vm-morefid");
	                      if(value != null)
	                      {
	                          morefIdsAndPaths.add(value.getStringValue() + "vm-morefid" + vmMorefIdValue.getStringValue());
	                          morefIds.add(value.getStringValue());
	                      }
	                  }
	              }
	              Map eachActionSequenceMap = new HashMap();
	              eachActionSequenceMap.put(ProtectionUtil.MOREFIDS, morefIds);
	              eachActionSequenceMap.put(ProtectionUtil.MOREFIDS_AND_PATHS, morefIdsAndPaths);
	              eachActionSequenceMap.put(ProtectionUtil.UUIDS, uuids);
	              eachActionSequenceMap.put(ProtectionUtil.VMDKVMUUIDS, vmdkvmuuids);
	              eachActionSequenceMap.put("group_type", selectionSubType);
	              eachActionSequenceMap.put(ProtectionUtil.VCENTER, vCenterValue);

	              map.put(policyActionSequence, eachActionSequenceMap);
	          }
	      }

	      // The initial state uses the first value of the workflow domain, which is the first map
	      // key.
	      GtValue actionSequenceValue = GtAttr.firstValue(actionSequenceDomainAttr);
	      GtValue vCenterValue = (GtValue) map.get(actionSequenceValue).get(ProtectionUtil.VCENTER);
	      List<String> morefIds = (List<String>) map.get(actionSequenceValue).get(ProtectionUtil.MOREFIDS);	      
	      List<String> morefIdsAndPaths = (List<String>) map.get(actionSequenceValue).get(ProtectionUtil.MOREFIDS_AND_PATHS);
	      List<String> uuIds = (List<String>) map.get(actionSequenceValue).get(ProtectionUtil.UUIDS);
	      List<String> vmdkvmuuids = (List<String>) map.get(actionSequenceValue).get(ProtectionUtil.VMDKVMUUIDS);
	      String selectionType =(String) map.get(actionSequenceValue).get("group_type"); 
	      
	      ProtectionNWSelectionNode protectionNWSelectionNode = (ProtectionNWSelectionNode) selectedClientNode;
	      ConfigNWVirtualizationTopNode virtualizationNode = protectionNWSelectionNode.getVirtualizationTopNode();
	      Map<String,GtAttrList> vCenterMap = protectionNWSelectionNode.getvCenterMap();
	      String rootNode = null;
	      if(vCenterMap != null && vCenterMap.size() > 0)
	      {
	          
	        if(vCenterValue != null)
	        {
	            // The tree for the client's virtualcenter is pruned or marked on the result of
	            // makeCopy, not on the attribute list held in vCenterMap. Its name becomes the
	            // root for selection paths.
	            GtAttrList treeAttrList = vCenterMap.get(vCenterValue.getStringValue()).makeCopy();
	            rootNode = treeAttrList.getSingleValueForAttr("name").getStringValue();
	            List<String> tempMorefIds = new ArrayList<String>();
	            tempMorefIds.addAll(morefIds);
	            // ids and uuids go into one match list, since a tree node may be matched by
	            // either.
	            if(!uuIds.isEmpty())
	            {
	            	tempMorefIds.addAll(uuIds);
	            }

	            //crop the tree and mark which nodes are editable
	            enableDisableNode(selectionType, treeAttrList, tempMorefIds, vmdkvmuuids);
	            instanceData.addAttr(new GtAttr("browse_vcenter", new GtValue(treeAttrList)));
	        	}
	      	}	      
	          // Runs when the workflows list changes. It rebuilds the ids for the chosen workflow,
	          // replaces browse_vcenter in the open dialog with a freshly marked tree, and
	          // reapplies the pre-selection. It reads the dialog field, which is set before the
	          // dialog is shown.
	          BasicGtAction actionSequenceCallBack = new BasicGtAction("workflows", "workflows")
	          {	            
	              public void gtActionPerformed(GtActionEvent e)
	              {
	            	  String name = e.getName();
	                  if(name.equals("workflows") && e.getCommand().equals("selectionChanged"))
	                  {	                 
	                      Object data = e.getData();
	                      GtValue actionSequenceValue = new GtValue((String) data);
	                      GtValue vCenterValue = (GtValue) map.get(actionSequenceValue).get(ProtectionUtil.VCENTER);
	                      List<String> morefIds = (List<String>) map.get(actionSequenceValue).get(ProtectionUtil.MOREFIDS);
	                      List<String> morefIdsAndPaths = (List<String>) map.get(actionSequenceValue).get(ProtectionUtil.MOREFIDS_AND_PATHS);
	                      List<String> uuIds = (List<String>) map.get(actionSequenceValue).get(ProtectionUtil.UUIDS);
	                      List<String> vmdkvmuuids = (List<String>) map.get(actionSequenceValue).get(ProtectionUtil.VMDKVMUUIDS);
	                      String selectionType =(String) map.get(actionSequenceValue).get("group_type"); 

	                      Map<String,GtAttrList> vCenterMap = protectionNWSelectionNode.getvCenterMap();
	                      String rootNode = null;
	                      if(vCenterMap != null && vCenterMap.size() > 0)
	                      {
	                          
	                        if(vCenterValue != null)
	                        {
	                            GtAttrList treeAttrList = vCenterMap.get(vCenterValue.getStringValue()).makeCopy();
	                            rootNode = treeAttrList.getSingleValueForAttr("name").getStringValue();
	                            List<String> tempMorefIds = new ArrayList<String>();
	                            tempMorefIds.addAll(morefIds);
	                            if(!uuIds.isEmpty())
	                            {
	                            	tempMorefIds.addAll(uuIds);
	                            }

	                            //crop the tree and mark which nodes are editable
	                            enableDisableNode(selectionType, treeAttrList, tempMorefIds, vmdkvmuuids);

	                            dialog.getPanel().setAttr("browse_vcenter", new GtAttr("browse_vcenter", new GtValue(treeAttrList.makeCopy())));

	                            // Pre-selection paths come from morefIdsAndPaths when any were
	                            // collected, otherwise from morefIds. The lookup is redone with
	                            // uuids when four things hold: no morefIdsAndPaths were collected,
	                            // the group is All, uuids exist, and the number of paths found
	                            // differs from morefIds. Example: three morefIds but only two
	                            // paths found triggers the uuid lookup.
	                            GtValueList paths = virtualizationNode.getSelectionPaths(vCenterValue.getStringValue(), morefIdsAndPaths.size() > 0 ? morefIdsAndPaths : morefIds, selectionType);
	                            if(morefIdsAndPaths.size() <= 0 && paths.size() != morefIds.size() && !uuIds.isEmpty() && selectionType.equals("All"))
	                            {
	                                paths = virtualizationNode.getSelectionPaths(vCenterValue.getStringValue(), uuIds, selectionType);
	                            }
	                            if(paths != null && paths.size() > 0)
	                            {                                
	                            	GtAttr setNodeSelectionAttr = protectionNWSelectionNode.getTreeAttr(paths, rootNode, "browse_vcenter", morefIds, uuIds);
	                                dialog.getPanel().setSelection("browse_vcenter", setNodeSelectionAttr.makeCopy());
	                            }
	                        	}
	                      	}
	                  	}
	              	}
	          	};
	      	// Start is compared with the dialog result once show returns, and the callback is
	      	// attached so that workflow changes reach it.
	      	String[] buttons = new String[] {START_BUTTON, GwtDialog.CANCEL_BUTTON};
	      	dialog = new GwtDialog(resourceNode.getServiceProvider(), Rebrand.convert(I18N.JI18N(130469, "Start Workflow")),
	    		  true, null, buttons, buttons, null, GwtDialog.CANCEL_BUTTON, actionSequenceCallBack, dlgMeta, instanceData);

	      	// vCenterString stays null when no client carried a virtualcenter. The pre-selection
	      	// below repeats the callback's logic for the initial workflow.
	      	String vCenterString = null;
	      	if(vCenterValue != null)
	      	{
	      		vCenterString = vCenterValue.getStringValue();
	      	}
	      	// used to pre-select client type entries given the morefids
	      	GtValueList paths = virtualizationNode.getSelectionPaths(vCenterString, morefIdsAndPaths.size() > 0 ? morefIdsAndPaths : morefIds, selectionType);
	      	if(morefIdsAndPaths.size() <= 0 && paths.size() != morefIds.size() && !uuIds.isEmpty() && selectionType.equals("All"))
	      	{
	      		paths = virtualizationNode.getSelectionPaths(vCenterValue.getStringValue(), uuIds, selectionType);
	      	}
	      	if(paths != null && paths.size() > 0)
	      	{
	      		GtAttr setNodeSelectionAttr = protectionNWSelectionNode.getTreeAttr(paths, rootNode, "browse_vcenter", morefIds, uuIds).makeCopy();
	      		// Only on this initial pass, and only for All groups, is the selection attribute
	      		// renamed select_node before it is applied.
	      		if(selectionType != null && selectionType.equals("All"))
	      		{
	      			setNodeSelectionAttr.setName("select_node");
	      		}
	      		dialog.getPanel().setSelection("browse_vcenter", setNodeSelectionAttr);
		    }	      	
	    	dialog.show();
			if(dialog.getResult().equals(START_BUTTON))
			{
				GtValue actionSequence = dialog.getPanel().getValue("workflows");			
				if(actionSequence != null && actionSequence.getStringValue() != null)
				{
					GtAttr browsevCenterAttr = dialog.getPanel().getAttr("browse_vcenter");
					String selectedWorkItemsSubSetStr = null;
					// Work items are built only when the tree attribute has values, and getMorefId
					// fills the list of chosen clients. The object with vcenter_name and clients
					// is written as JSON and every double quote is escaped with a backslash, so
					// the text can sit inside quotes. For example, {"a":1} is sent as work
					// items:"{\"a\":1}"; followed by a newline.
					if(browsevCenterAttr != null && browsevCenterAttr.getValueList() != null && browsevCenterAttr.getValueList().size() > 0)
					{
						GtValueList morefID = new GtValueList();
						protectionNWSelectionNode.getMorefId(browsevCenterAttr, morefID, selectionType);
						GtObject o = new GtObject();
						GtAttr vCenterAttr = new GtAttr("vcenter_name", vCenterValue);
						o.addAttr(vCenterAttr);
						GtAttr clientsAttr = new GtAttr("clients", GtValue.GT_ATTRLIST);
						clientsAttr.addValueList(morefID);
						o.addAttr(clientsAttr);						
						String jsonString = JSONtoGtObjectParser.gtObjectToJSON(o, JSON_TYPES_MAP);
						String s = jsonString.replaceAll("\"", "\\\\\"");															
						selectedWorkItemsSubSetStr = "work items:\"" + s + "\";\n";
					}
					if(selectedWorkItemsSubSetStr != null)
					{
						String name = actionSequence.getStringValue();
						String policyName = NetWorkerUtil.getPolicyNameFromPolicyWorkflowName(name);		
						String actionSequenceName = NetWorkerUtil.getWorkflowNameFromPolicyWorkflowName(name);						
						try
						{
							DataProtectionPolicy policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), policyName);
							policy.startActionSequenceForAdhocClients(getServiceProvider(), policyName, actionSequenceName, selectedWorkItemsSubSetStr);
						}
						catch(Exception exp)
						{
							GwtDialog.exceptionDialog(getServiceProvider(), exp);
						}
					}
					else
					{
						// When nothing is selected in the tree, the user is told and no request is
						// sent.
						GwtDialog.exceptionDialog(getServiceProvider(), I18N.JI18N(170096, "No entities selected to start the workflow"));
					}					
				}
			}	    	
		}

		/**
		 * Chooses tree marking by group subtype. All uses enableDisableNode91, which removes
		 * unmatched branches. Any other subtype uses the two-argument walk, which only marks nodes
		 * editable or not. selectionSubType must not be null.
		 */
		public void enableDisableNode(String selectionSubType, GtAttrList current, List<String> enableList, List<String> vmdkVmUuids)
		{
	          if(!selectionSubType.equals("All"))
	          {
	              enableDisableNode(current, enableList);
	          }
	          else
	          {
	              enableDisableNode91(current, enableList, vmdkVmUuids);
	          }
		}

    /**
     * Result of the pruning walk for one node. NO_CHILD_SELECTED tells the parent to remove the
     * node. CHILD_SELECTED means the node matched or kept all its children, and
     * GRANDCHILD_SELECTED means it kept only some. Callers here only tell NO_CHILD_SELECTED apart
     * from the rest.
     */
    public static enum CHILD_TYPE
    {
    		CHILD_SELECTED,
    		GRANDCHILD_SELECTED,
    		NO_CHILD_SELECTED
    }
    
    /**
     * Marks the nodes of the tree as editable or not, based on the
     * moref ids / uuids of each node. Nodes below which nothing is
     * selected are removed from the tree; the result for a node is
     * passed up to its parent.
     * @param current
     * @param enableList
     * @param vmdkVmUuids
     * @return
     */
    public CHILD_TYPE enableDisableNode91(GtAttrList current, List<String> enableList, List<String> vmdkVmUuids)
    {
    	// A node matched by its own id returns at once, keeping its children unvisited and
    	// unmarked. A non-center node with no id at all is removed together with its subtree.
    	GtValueList children = current.getValueListForAttr("children");
    	String type = current.getSingleValueForAttr("object_type").getStringValue();
        GtValue entityTypeVal = current.getSingleValueForAttr("type");
        String entityType = null;
        if(entityTypeVal != null)
        {
            entityType = entityTypeVal.getStringValue();
        }
    	// Center and virtualization nodes are never matched themselves; they survive only if some
    	// descendant does.
    	if(type.equals("virtualcenter") || type.equals("virtualization"))
    	{
                //fall through for the vcenter and virtualization nodes as these require a look down the tree
                //unlike other nodes where we can look at the individual node
    	}
    	else
    	{
    	    // Id order is moref-id first, else uuid joined with vm-morefid, the same form used for
    	    // disks in showSelectionsvCenterClientsDialog. A node with neither is dropped.
    	    String id = null;
            GtValue val = current.getSingleValueForAttr("moref-id");
            if(val != null)
            {
                id = val.getStringValue();
            }
            else
            {
                GtValue uuid = current.getSingleValueForAttr("uuid");
                GtValue vmmo = current.getSingleValueForAttr("vm-morefid");
                if(uuid != null && vmmo != null)
                {
                    id = uuid.getStringValue() + "vm-morefid" + vmmo.getStringValue();
                }
            }
            if(id == null)
            {
                //no child selected.. remove
                return CHILD_TYPE.NO_CHILD_SELECTED;
            }
            if(enableList.contains(id))
    		{
    			current.add(new GtAttr("each node is editable", new GtValue(true)));
                return CHILD_TYPE.CHILD_SELECTED;
    		}
            else
            {
                // Second try, on the bare uuid. A VMDisk matched this way is kept only if the last
                // VirtualMachine visited had its uuid in vmdkVmUuids.
                val = current.getSingleValueForAttr("uuid");
                if(val != null)
                {
                    id = val.getStringValue();
                }
                if(enableList.contains(id))
                {
                    if (entityType != null && entityType.equals("VMDisk") && ProtectionUtil.isVMSelected == false)
                    {
                        return CHILD_TYPE.NO_CHILD_SELECTED;
                    	
                    }
                    current.add(new GtAttr("each node is editable", new GtValue(true)));
                    return CHILD_TYPE.CHILD_SELECTED;
                }
                // A VirtualMachine that matched nothing sets the shared flag for the disks beneath
                // it, and the walk then goes on into its children.
                if (entityType != null && entityType.equals("VirtualMachine"))
                {
                    if (val != null && vmdkVmUuids != null && vmdkVmUuids.contains(val.getStringValue()))
                    {
                         ProtectionUtil.isVMSelected = true;
                    }
                    else
                    {
                         ProtectionUtil.isVMSelected = false;
                    }
                    
                }
            }
            
    	}

       
       // proceed with the children.. if any..
    	if(children != null)
    	{
            int originalChildCount = children.size();           
    		// The index only moves on when a child is kept, because removal shifts the rest down.
    		// Example: with children A, B, C and B removed, i stays 1 and the next check is on C.
    		for(int i=0; i<children.size();)
    		{
                GtAttrList child = children.get(i).getAttrListValue();
    			CHILD_TYPE chType = enableDisableNode91(child, enableList, vmdkVmUuids);
                if(chType == CHILD_TYPE.NO_CHILD_SELECTED)
    			{
    				children.remove(i);
    			}
    			else
    			{
    				i++;
    			}
    		}
    		// A node whose children are all removed is removed too. A kept parent is marked not
    		// editable, so only matched nodes are marked editable.
    		if(children.size() == 0)
    		{    	        		
    			return CHILD_TYPE.NO_CHILD_SELECTED;
    		}
            else
            {
                current.add(new GtAttr("each node is editable", new GtValue(false)));
                if(originalChildCount != children.size())
                {
                    return CHILD_TYPE.GRANDCHILD_SELECTED;
                }
                else
                {
                    return CHILD_TYPE.CHILD_SELECTED;
                }
            }
    	}
    	else
    	{
            //leaf node
        	return CHILD_TYPE.NO_CHILD_SELECTED;
    	}
    }
		
		/**
		 * Marks every node editable or not without removing any. VMDK groups compare a node's
		 * filename against enableList and other groups its moref-id; a node with no such value is
		 * not editable. Children go through the four-argument dispatcher with the field
		 * selectionSubType, so the whole subtree follows the same rule.
		 */
		public void enableDisableNode(GtAttrList current, List<String> enableList)
		{
            GtValueList children = current.getValueListForAttr("children");

            GtValue enableValue = null;

            //VMDK groups are matched on the file name, others on the moref-id
            if(selectionSubType.equals("VMDK"))
            {
                enableValue = current.getSingleValueForAttr("filename");
            }
            else
            {
                enableValue = current.getSingleValueForAttr("moref-id");
            }
            
			if(enableValue != null )
			{
				String pathString = enableValue.getStringValue();				
				if(enableList.contains(pathString))
				{
					current.add(new GtAttr("each node is editable", new GtValue(true)));
				}
				else
				{
					current.add(new GtAttr("each node is editable", new GtValue(false)));					
				}			
			}
			else
			{
				current.add(new GtAttr("each node is editable", new GtValue(false)));
			}
			if(children != null)
			{
				for(int i=0;i<children.size();i++)
				{
					GtAttrList child = children.get(i).getAttrListValue();
					enableDisableNode(selectionSubType, child, enableList, null);
				}
			}            
		}
		
		/**
		 * Shows a dialog with the workflow list and a client table. getResourceTableMeta builds
		 * the table from the selected node's metadata, places it at cell constraints 2, 4, 5, 5,
		 * and adds a checkbox column when select is set. On Start it builds the work items string
		 * from the table rows and starts the chosen workflow for those items only.
		 */
		private void showSelectionsClientsDialog(RapResourceNode resourceNode, GtValueList actionSequences, RapResourceNode selectedClientNode) throws Exception
		{
		  GtObject dlgMeta = new GtObject();

		  GtAttrList display = new GtAttrList();
	      GtAttrList components = new GtAttrList();
	      //layout
	      GtAttrList clist = new GtAttrList();	      
	      //main layout
	      GtAttr layoutAttr = new GtAttr("layout", new GtValue(new GtAttr("type", new GtValue("forms"))));
	      GtAttrList layoutAttrAttrList = layoutAttr.getValueList().get(0).getAttrListValue();  
	      layoutAttrAttrList.add(new GtAttr("column_spec", new GtValue("4dlu,pref,8dlu,pref,4dlu,pref:grow,4dlu")));
	      layoutAttrAttrList.add(new GtAttr("row_spec", new GtValue("6dlu,pref,6dlu,pref,8dlu,pref,4dlu,pref:grow, 4dlu")));
	          	         
	      String actionSequenceStr = NetWorkerConstants.GTA_ACTION_SEQUENCE_STR;
	      
	      GtAttrList actionSequencesCombo = new GtAttrList();
	      actionSequencesCombo.addAttr(new GtAttr ("display_name", new GtValue(actionSequenceStr)));
	      GtAttr cellConstraints = new GtAttr("cell_constraints", new GtValue("4, 2"));
	      GtAttr labelConstraints = new GtAttr("label_cell_constraints", new GtValue("2, 2"));	          		          
	      actionSequencesCombo.add(0, cellConstraints);
	      actionSequencesCombo.add(0, labelConstraints);
	      actionSequencesCombo.addAttr(new GtAttr("control", new GtValue("ComboBox")));	    	  
	      GtAttr actionSequenceDomainAttr = new GtAttr("domain");
	      actionSequenceDomainAttr.addValueList(actionSequences);
	      actionSequencesCombo.addAttr(actionSequenceDomainAttr);
	      
	      // The list shows the names from getDisplayPolicyWorkflowList, while the value read back
	      // on Start comes from the actionSequences domain.
	      GtValueList displayActionSequences = NetWorkerUtil.getDisplayPolicyWorkflowList(actionSequences);
	      GtAttr displayActionSequenceDomainAttr = new GtAttr("display_domain");
	      displayActionSequenceDomainAttr.addValueList(displayActionSequences);
	      actionSequencesCombo.addAttr(displayActionSequenceDomainAttr);
 	          
	      GtAttr actionSequenceInsets = new GtAttr("insets");
	      GtValueList vlInsets = new GtValueList();
	      vlInsets.addValue(new GtValue(12));
	      vlInsets.addValue(new GtValue(10));
	      vlInsets.addValue(new GtValue(10));
	      vlInsets.addValue(new GtValue(10));
	      actionSequenceInsets.addValueList(vlInsets);
	      actionSequencesCombo.addAttr(actionSequenceInsets);
	      
	      clist.addAttr(new GtAttr("workflows", new GtValue(actionSequencesCombo)));
	            	      
	      clist.add(ProtectionUtil.getResourceTableMeta(selectedClientNode, "client_table", new GtValue("2, 4, 5, 5"), 0, 0, select));

	      GtAttr attrDisplayCompsAttr = new GtAttr("components", GtValue.GT_ATTRLIST);
		  GtValueList list = new GtValueList();
		  list.add(new GtValue(clist));
		  attrDisplayCompsAttr.addValueList(list);
		  //panel components
	      components.add(layoutAttr);
	      components.addAttr(attrDisplayCompsAttr);

	      display.addAttr(new GtAttr("attribute_display", new GtValue(components)));
	      dlgMeta.addAttr(new GtAttr("display_desc", new GtValue(display)));

	      GtObject instanceData = new GtObject();
	      GtAttr clientTableInstanceAttr = new GtAttr("client_table", GtValue.GT_ATTRLIST);
	      clientTableInstanceAttr.addValueList(selectedClients);
	      instanceData.addAttr(clientTableInstanceAttr);
	      String[] buttons = new String[] { START_BUTTON, GwtDialog.CANCEL_BUTTON };

	      GwtDialog dialog = new GwtDialog(resourceNode.getServiceProvider(), Rebrand.convert(I18N.JI18N(130469, "Start Workflow")),
	    		  true, null, buttons, buttons, null, GwtDialog.CANCEL_BUTTON, null, dlgMeta, instanceData);
	      dialog.show();
				
			if(dialog.getResult().equals(START_BUTTON))
			{
				GtValue actionSequence = dialog.getPanel().getValue("workflows");			
				if(actionSequence != null && actionSequence.getStringValue() != null)
				{
					GtAttr clientTable = dialog.getPanel().getAttr("client_table");
					GtValueList selectedClientsValueList = clientTable.getValueList();
					// The string is 'work items: ', then each row's value joined with ',', and
					// ';\n' is appended before sending. Client groups send the resnum column and
					// nasdevice groups the name; with select on, only ticked rows count. Two
					// client rows therefore give 'work items: ' + resnum1 + ',' + resnum2 + ';\n'.
					StringBuilder sb = null;
					for(int i=0; i<selectedClientsValueList.size(); i++)
					{
						GtValue resNum = selectedClientsValueList.get(i).getAttrListValue().getSingleValueForAttr("resnum");
						GtValue name = selectedClientsValueList.get(i).getAttrListValue().getSingleValueForAttr("name");
						if(!select)
						{
							if (sb == null)
							{
								sb = new StringBuilder();
								sb.append("work items: ");
							}
							else
							{
								sb.append(",");
							}
							if (selectionType.equals("client"))
							{
								sb.append(resNum);
							}
							else if (selectionType.equals("nasdevice"))
							{
								sb.append(name);
							}
						}
						else
						{
							boolean isClientSelected = selectedClientsValueList.get(i).getAttrListValue().getSingleValueForAttr("select").getBooleanValue();
				    		if(isClientSelected)
				    		{
				    			if (sb == null)
								{
									sb = new StringBuilder();
									sb.append("work items: ");
								}
								else
								{
									sb.append(",");
								}
								if (selectionType.equals("client"))
								{
									sb.append(resNum);
								}
								else if (selectionType.equals("nasdevice"))
								{
									sb.append(name);
								}
				    		}
						}
					}
					String name = actionSequence.getStringValue();
					String policyName = NetWorkerUtil.getPolicyNameFromPolicyWorkflowName(name);		
					String actionSequenceName = NetWorkerUtil.getWorkflowNameFromPolicyWorkflowName(name);						
					try
					{
						// sb stays null when no row qualified; the user is then told, and no
						// request is sent.
						if (sb != null)
						{
							sb.append(";\n");
							DataProtectionPolicy  policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), policyName);
							policy.startActionSequenceForAdhocClients(getServiceProvider(), policyName, actionSequenceName, sb.toString());
						}
						else
						{
							GwtDialog.exceptionDialog(getServiceProvider(), I18N.JI18N(170097, "No clients selected to start the workflow"));
						}
					}
					catch(Exception exp)
					{
						GwtDialog.exceptionDialog(getServiceProvider(), exp);
					}
				}
			}
		}
	} 	

	/**
	 * Starts a workflow against something other than its usual pairing. With
	 * setStartWithActionSequence(true), the user picks another workflow, from the current policy
	 * or from all policies when none is set, and it is started with this action's group. Otherwise
	 * the user picks another protection group and the current workflow is started with it.
	 */
	public static class StartWith extends PolicyOperationAction 
	{
		protected static final String START_BUTTON = I18N.JI18N(16639,"Start");
		private boolean startWithActionSequence;	
		/**
		 * Workflow names to leave out of the choice list. setActionSequenceNames refills this list
		 * owned by the action, so later changes to the caller's list have no effect.
		 */
		private GtValueList actionSequenceNames = new GtValueList();
		
		public StartWith()
		{
			this(I18N.JI18N(121692,"Start With"));
		}

		public StartWith(String name)
		{
			super(name, new MenuLocation(1L, 4L, null));			
		}

		public StartWith(String name, MenuLocation menuLocation)
		{
			super(name, menuLocation);
		}
		
		/**
		 * Builds the modal workflow chooser from GUI metadata. It shows an empty object, then puts
		 * the choices into the domain of the workflows field through updateMeta.
		 */
		private GwtDialog createSelectAdhocActionSequenceDialog(GtValue domainValues)
		{	
			GtObject dialogMeta = Util.getGuiMetaObject(HostsNWServerNode.class, "/oily/nwadmin/meta", "select_actionsequences_dlg");			
			GwtDialog dialog = new GwtDialog(getServiceProvider(), I18N.JI18N(130470,"Select Workflow"), true, null, 
					new String[]{START_BUTTON, GwtDialog.CANCEL_BUTTON},
					new String[]{START_BUTTON, GwtDialog.CANCEL_BUTTON},
					null,
				    GwtDialog.CANCEL_BUTTON,
					null,
					dialogMeta);
			dialog.setSize(new Dimension(350,150));
			dialog.getPanel().displayObject(new GtObject());  
			dialog.getPanel().updateMeta(new GtAttr("workflows", domainValues));  
			return(dialog);			
		}

		/**
		 * Works like the workflow chooser, but fills the groups field and uses a narrower dialog.
		 */
		private GwtDialog createSelectAdhocSelectionDialog(GtValue domainValues)
		{	
			GtObject dialogMeta = Util.getGuiMetaObject(HostsNWServerNode.class, "/oily/nwadmin/meta", "select_group_dlg");			
			GwtDialog dialog = new GwtDialog(getServiceProvider(), I18N.JI18N(122776,"Select Adhoc Selection"), true, null, 
					new String[]{START_BUTTON, GwtDialog.CANCEL_BUTTON},
					new String[]{START_BUTTON, GwtDialog.CANCEL_BUTTON},
					null,
				    GwtDialog.CANCEL_BUTTON,
					null,
					dialogMeta);			
			dialog.setSize(new Dimension(250,150));
			dialog.getPanel().displayObject(new GtObject());  
			dialog.getPanel().updateMeta(new GtAttr("groups", domainValues));  
			return(dialog);			
		}
			
		/**
		 * Returns an attribute list with one domain attribute of 'workflow(policy)' names, or an
		 * empty list when there are none, which makes performAction show a message instead of a
		 * dialog. If loading all policies fails, the error is shown and the list may be empty.
		 */
		private GtAttrList getAllActionSequenceNames(DataProtectionPolicy policy, GtValueList actionSequenceNames)
		{
		    GtAttrList returnList = new GtAttrList();
		    GtValueList names = new GtValueList();
		    if (policy != null)
		    {
			    buildActionSequenceDisplayNameList(policy, actionSequenceNames, names);
		    }
		    else
		    {
		        List<DataProtectionPolicy> dpPolicies = null;
		        try
		        {
					dpPolicies = DataProtectionPolicy.getDataProtectionPolicies(getServiceProvider(), null);
				}
		        catch(Exception e)
				{
					GwtDialog.exceptionDialog(getServiceProvider(), e);
				}
		        if (dpPolicies != null)
		        {
			    	for(DataProtectionPolicy dpPolicy: dpPolicies)
					{
			    		buildActionSequenceDisplayNameList(dpPolicy, actionSequenceNames, names);
					}
		        }
		    }
			if(!names.isEmpty())
			{					
				GtAttr attr = new GtAttr("domain");
				attr.addValueList(names);
				returnList.addAttr(attr);
			}			
			return returnList;
			
		}
		
		/**
		 * Appends 'workflow(policy)' for each workflow of dpPolicy that is not named in
		 * actionSequenceNames; W2 in policy Gold gives 'W2(Gold)'. The exclusion compares the bare
		 * workflowName values.
		 */
		private void buildActionSequenceDisplayNameList(DataProtectionPolicy dpPolicy, GtValueList actionSequenceNames, GtValueList namesList)
		{
			GtAttr actionSeqsAttr = dpPolicy.getActionSequences(dpPolicy.getPolicyName());
	    	if(actionSeqsAttr != null)
	    	{
		    	GtValueList actionSeqsValueList = actionSeqsAttr.getValueList();
		    	if(actionSeqsValueList != null)
		    	{
					for(GtValue gtValue : actionSeqsValueList)
					{
						GtAttrList al = gtValue.getAttrListValue();
						GtValue asName = al.findSingleValueForAttr("workflowName");
						if(actionSequenceNames != null && actionSequenceNames.contains(asName))
						{
							continue;
						}
						GtValue asDisplayName = new GtValue(asName.getStringValue() + "(" +  dpPolicy.getPolicyName() + ")");						
						namesList.addValue(asDisplayName);
					}
		    	}
			}					
		}
		
		/**
		 * Returns the domain of all protection group names with the current group removed from it
		 * in place. An empty list is returned when no domain is available.
		 */
		private GtAttrList getAllSelections(String selectionName)
		{
		    GtAttrList returnList = new GtAttrList();	    
			GtAttr attr = NetWorkerUtil.getDomainAttrForResourceType(getNetWorkerResourceNode(), "NSR Protection Group", null);
			if(attr != null && attr.getValueList() != null)
			{
				if(selectionName != null)
					attr.getValueList().remove(new GtValue(selectionName));
				returnList.addAttr(attr);
			}
			return returnList;
			
		}
		
		public boolean hasEllipsis() 
		{
	    		return true;
	    }

		public void performAction(ActionEvent e) 
		{
		    DataProtectionPolicy policy = getDataProtectionPolicy();
			GwtDialog dialog = null;		
			if(startWithActionSequence)
			{
				GtAttrList al = getAllActionSequenceNames(policy, actionSequenceNames);
				if(!al.isEmpty())
				{					
					dialog = createSelectAdhocActionSequenceDialog(new GtValue(al));
					dialog.show();
					if(dialog.getResult().equals(START_BUTTON))
					{
						GtValue actionSequence = dialog.getPanel().getValue("workflows");			
						if(actionSequence != null && actionSequence.getStringValue() != null)
						{								
							String name = actionSequence.getStringValue();
							String policyName = NetWorkerUtil.getPolicyNameFromPolicyWorkflowName(name);		
							String actionSequenceName = NetWorkerUtil.getWorkflowNameFromPolicyWorkflowName(name);						
							try
							{
							    // When no policy was found at the start, it is looked up from the
							    // policy part of the chosen name.
							    if(policy == null)
							    {
							        policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), policyName);
							    }
                                policy.startActionSequence(getServiceProvider(), actionSequenceName, selectionName);
							}
							catch(Exception exp)
							{
								GwtDialog.exceptionDialog(getServiceProvider(), exp);
							}
						}
					}
				}
				else
				{
					GwtDialog.messageDialog(getServiceProvider(), I18N.JI18N(122777,"There are no adhoc action sequences available to start."));
				}
			}
			else
			{
				// The group branch uses the policy from getDataProtectionPolicy directly, so
				// policyName must be set before this mode runs.
				GtAttrList al = getAllSelections(selectionName);				
				if(!al.isEmpty())
				{					
					dialog = createSelectAdhocSelectionDialog(new GtValue(al));
					dialog.show();
					if(dialog.getResult().equals(START_BUTTON))
					{
						GtValue alternateSelection = dialog.getPanel().getValue("groups");			
						if(alternateSelection != null)
						{							
							try
							{
							    policy.startActionSequence(getServiceProvider(), getActionSequenceName(), alternateSelection.getStringValue());
							}
							catch(Exception exp)
							{
								GwtDialog.exceptionDialog(getServiceProvider(), exp);
							}
						}
					}
				}
				else
				{
					GwtDialog.messageDialog(getServiceProvider(), I18N.JI18N(122778,"There are no adhoc selections available to start the action sequence with."));
				}
			}
		}
		
		public void setActionSequenceNames(GtValueList actionSequenceNames)
		{
			this.actionSequenceNames.clear();
			if(actionSequenceNames != null)
			{
				this.actionSequenceNames.addAll(actionSequenceNames);
			}
		}
		
		public void setStartWithActionSequence(boolean startWithActionSequence)
		{
			this.startWithActionSequence = startWithActionSequence;
		}
	}

	/**
	 * Stops one workflow of the current policy; errors are shown in a dialog.
	 */
	public static class StopActionSequence extends PolicyOperationAction 
	{
		public StopActionSequence()
		{
			super(I18N.JI18N(17275,"Stop"), new MenuLocation(1L, 2L, null));
		}
		
		public StopActionSequence(String name)
		{
			super(name, null, null, null, new MenuLocation(1L, 2L, null));
		}
		
		public StopActionSequence(String name, MenuLocation menuLocation)
		{
			super(name, null, null, null, menuLocation);
		}
		
		
		public void performAction(ActionEvent e)
		{
            DataProtectionPolicy policy = getDataProtectionPolicy();
			if(policy != null)
			{
				try
				{
					policy.stopActionSequence(getServiceProvider(), getActionSequenceName());
				}
				catch(Exception exp)
				{
					GwtDialog.exceptionDialog(getServiceProvider(), exp);
				}
			}
    	}
	}    
		
	/**
	 * Stops the whole current policy; errors are shown in a dialog.
	 */
	public static class StopPolicy extends PolicyOperationAction 
	{
		public StopPolicy()
		{
			super(I18N.JI18N(17275,"Stop"), new MenuLocation(1L, 2L, null));
		}
		
		public void performAction(ActionEvent e)
		{
            DataProtectionPolicy policy = getDataProtectionPolicy();
			if(policy != null)
			{
				try
				{
					policy.stopPolicy(getServiceProvider());
				}
				catch(Exception exp)
				{
					GwtDialog.exceptionDialog(getServiceProvider(), exp);
				}
			}
    	}
	}
		
	/**
	* Adds the selected clients/devices to, or removes them from, protection groups
	*/
	public static class BaseAddToSelectionAction extends BasicAction 
	{
		/**
		 * The tree node the action works on. performAction accepts only the three node classes
		 * below and records which one in caller, and every query and update switches on that.
		 */
		private Object node;		
		private String workItemType;
		private String workItemSource;
		private String workItemName;
		private GtAttr rowSelected;
		private String server;
		/**
		 * Computed by getSelectionsAddedToResource: true when the selected work items are not all
		 * in the same groups.
		 */
		private boolean enableOKButtonInDialog = false;

		public final static int HostsNWServerNodeClass = 0;
		public final static int ConfigNWClientNodeClass = 1;
		public final static int DevicesNWNASDeviceFolderClass = 2;
		/**
		 * Code of the node class, set at the start of performAction from the node's class.
		 */
		private int caller = -1;

		public BaseAddToSelectionAction()
		{
			super(I18N.JI18N(134370,"Add/Remove Group"), null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 22L, 22L, null), null, new MenuLocation(52L, 0L, null));
		}

		/**
		 * Steps: identify the node class, find the groups holding each selected work item, and
		 * list every group of this work item type. The groups are shown as a checkbox table with
		 * the holding groups ticked, and each row is applied on OK. Nothing happens for other node
		 * classes or when no rows are selected.
		 */
		public void performAction(ActionEvent event) throws RuntimeException, Error, BasicAction.UnsupportedSelectionException
		{
			if(node instanceof HostsNWServerNode)
			{
				caller = HostsNWServerNodeClass;
			}
			else if(node instanceof ConfigNWClientNode)
			{
				caller = ConfigNWClientNodeClass;
			}
			else if(node instanceof DevicesNWNASDeviceFolder)
			{
				caller = DevicesNWNASDeviceFolderClass;
			}
			else
			{
				return;
			}
			if(rowSelected != null) 
			{
				GtObject dialogMeta = drawDialog();
				String[] buttons = drawButtons();      
				List<String> selectionsAddedToResource = getSelectionsAddedToResource();  			
				GtObjectList resourceSelectionsObjectList = getResourceSelectionsObjectList();
				GtValueList selectionList = getSelectionList(resourceSelectionsObjectList, selectionsAddedToResource); 				
				GtObject dialogInstance = getDialogInstance(selectionList);				

				//Display all the work item names in  dialog title
				GtArrayList<String> selectedClients = new GtArrayList<String>();
				// The title lists each distinct work item name once, in row order.
				for(int rowIndex = 0; rowIndex < rowSelected.getValueList().size(); rowIndex++)
				{
					String selectedClient = rowSelected.getValueList().get(rowIndex).getAttrListValue().findSingleValueForAttr("name").getStringValue();
					if(!selectedClients.contains(selectedClient))
					{
						selectedClients.add(selectedClient);
					}
				}
				String title = GstMessageFormat.format(I18N.JI18N(134371, "Add/Remove Group - {0}"), new Object[]{selectedClients});
				
				GwtDialog dialog = new GwtDialog(getServiceProvider(), title, true, null, buttons, buttons,
						enableOKButtonInDialog ? null : new String[]{GwtDialog.OK_BUTTON}, GwtDialog.CANCEL_BUTTON, null, dialogMeta, dialogInstance);
				
				dialog.show();
				// On OK every row is applied, ticked or not. Ticked groups get all selected items
				// added and unticked ones have them removed, each only where that changes the
				// group.
				if(dialog.getResult().equals(GwtDialog.OK_BUTTON))
				{
					handleDialogResult(dialog, selectionsAddedToResource);
				}
			}
		}
		
		public boolean hasEllipsis() 
		{
		    return true;
		}

		public void setNode(Object node)
		{
			this.node = node;
		}
			
		public void setWorkItemType(String workItemType)
		{
			this.workItemType = workItemType;			
		}
		
		public void setWorkItemSource(String workItemSource)
		{
			this.workItemSource = workItemSource;			
		}
		
		public void setWorkItemName(String workItemName)
		{
			this.workItemName = workItemName;
		}
				
		public void setRowSelected(GtAttr rowSelected)
		{
			this.rowSelected = rowSelected;
		}

		public void setServer(String server)
		{
			this.server = server;
		}
		
		/**
		 * Starts from a clone of the standard message dialog meta. It adds a comment label at row
		 * 0 and, at row 1, a table with columns select, group, policy and workflow, widths 25, 75,
		 * 75 and 300 in that order; only select is editable.
		 */
		private GtObject drawDialog()
		{
			GtObject dialogMeta = (GtObject) GwtDialog.messageDialogMeta.clone();
			GtAttr ad = dialogMeta.getAttrList().findAttr("attribute_display");					
			GtAttrList compList = new GtAttrList();
			GtAttrList al = new GtAttrList();
			al.addAttr(new GtAttr("xPos", new GtValue(0)));
			al.addAttr(new GtAttr("yPos", new GtValue(0)));
			al.add(new GtAttr("text", new GtValue(I18N.JI18N(134372, "Add/Remove selected Clients to/from the following Groups"))));
			al.add(new GtAttr("type", new GtValue("string")));
			al.add(new GtAttr("label_type", new GtValue("label_skip_extend")));
			al.add(new GtAttr("ornament", new GtValue("Comment")));					
			compList.addAttr(new GtAttr("add_remove_comment", new GtValue(al)));			
			al = new GtAttrList();									
			al.addAttr(new GtAttr("xPos", new GtValue(0)));
		    al.addAttr(new GtAttr("yPos", new GtValue(1)));
			al.addAttr(new GtAttr("type", new GtValue("list")));
			al.addAttr(new GtAttr("label_type", new GtValue("label_skip_extend")));
			al.addAttr(new GtAttr("rows", new GtValue(8)));
			al.addAttr(new GtAttr("sort_column", new GtValue("group")));
			al.addAttr(new GtAttr("control", new GtValue("Table")));
			al.addAttr(new GtAttr("editable_columns", new GtValue("select")));
			GtAttr columnAttr = new GtAttr("columns", new GtValue("select"));
			columnAttr.addValue(new GtValue("group"));
			columnAttr.addValue(new GtValue("policy"));
			columnAttr.addValue(new GtValue("workflow"));
			al.addAttr(columnAttr);
			GtAttr attr = new GtAttr("widths", new GtValue(25));
			attr.addValue(new GtValue(75));
			attr.addValue(new GtValue(75));
			attr.addValue(new GtValue(300));
			al.addAttr(attr);
			GtAttr componentsAttr = new GtAttr("components", GtValue.GT_ATTRLIST);
			GtAttrList columns = new GtAttrList();
			columns.add(ProtectionUtil.createColumn("select", 0, 0, " ", "CheckBox", "boolean"));
			columns.add(ProtectionUtil.createColumn("group", 1, 0, I18N.JI18N(16697, "Group"), "SingleText", "string"));
			columns.add(ProtectionUtil.createColumn("policy", 2, 0, I18N.JI18N(16706, "Policy"), "SingleText", "string"));
			columns.add(ProtectionUtil.createColumn("workflow", 3, 0, I18N.JI18N(130473, "Workflows"), "SingleText", "string"));
			componentsAttr.addValue(new GtValue(columns));
			al.add(componentsAttr);	            
			compList.addAttr(new GtAttr("table_display", new GtValue(al)));
			GtAttr comp = ad.getValueList().valueAt(0).getAttrListValue().getAttr("components");
			comp.addValue(new GtValue(compList));
			return dialogMeta;
		}
		
		private String[] drawButtons()
		{
			String[] buttons = new String[2];
			buttons[0] = GwtDialog.OK_BUTTON;
			buttons[1] = GwtDialog.CANCEL_BUTTON;
			return buttons;		
		}
		
		/**
		 * For each selected row, queries the groups whose work items include that row's
		 * workItemName value, and returns the union of group names in first-seen order. Each row's
		 * hit count is kept, and enableOKButtonInDialog becomes true once any count differs from
		 * the union size. Example: A in G1 and G2 with B in G1 gives union 2 and counts 2 and 1,
		 * so it becomes true. Both only in G1 gives counts 1 and 1 against 1, so it stays false.
		 */
		private List<String> getSelectionsAddedToResource()
		{
			List<String> selectionsAddedToResource = new ArrayList<String>();
      		enableOKButtonInDialog = false;      		
      		int selectionsInRes[] = new int[rowSelected.getValueList().size()];
			GtAttrList queryAttributes = new GtAttrList();									
			GtObjectList selectionsObjectList = null;
			queryAttributes.addAttr(new GtAttr("work item type", new GtValue(workItemType)));
			if (workItemSource != null)
			{
				queryAttributes.addAttr(new GtAttr("work item source", new GtValue(workItemSource)));
			}
			for(int workItemIndex = 0; workItemIndex < rowSelected.getValueList().size(); workItemIndex++)
			{
				selectionsObjectList = null;
				// The query list is reused across rows, so the previous row's work items filter is
				// removed before the current one is added.
				queryAttributes.removeAttr("work items");
				queryAttributes.addAttr(new GtAttr("work items", rowSelected.getValueList().get(workItemIndex).getAttrListValue().findSingleValueForAttr(workItemName)));
				switch(caller)
				{
					case HostsNWServerNodeClass:
						try
						{
				            selectionsObjectList = ((HostsNWServerNode)node).performRapQuery("NSR Protection Group", queryAttributes, ((HostsNWServerNode)node).getMessage(RapResourceNode.MSG_GET_DETAILS_INSTANCE), new GtAttrList());
			            }
			            
			            catch(Exception e)
			            {
							GwtDialog.exceptionDialog(getServiceProvider(), e);
			            }    					    				
						break;
					case ConfigNWClientNodeClass:
						try
						{
				            selectionsObjectList = ((ConfigNWClientNode)node).performRapQuery("NSR Protection Group", queryAttributes, ((ConfigNWClientNode)node).getMessage(RapResourceNode.MSG_GET_DETAILS_INSTANCE), new GtAttrList());
			            }
			            
			            catch(Exception e)
			            {
							GwtDialog.exceptionDialog(getServiceProvider(), e);
			            }    					    				
						break;
					case DevicesNWNASDeviceFolderClass:
						try
						{
				            selectionsObjectList = ((DevicesNWNASDeviceFolder)node).performRapQuery("NSR Protection Group", queryAttributes, ((DevicesNWNASDeviceFolder)node).getMessage(RapResourceNode.MSG_GET_DETAILS_INSTANCE), new GtAttrList());
			            }
			            
			            catch(Exception e)
			            {
							GwtDialog.exceptionDialog(getServiceProvider(), e);
			            }    					    				
						break;
				}
				// A failed query shows an error and leaves that row with a count of 0.
				if(selectionsObjectList != null && selectionsObjectList.size() > 0)
		        {		            				
		        	for(int i = 0; i < selectionsObjectList.size(); i++)
		        	{                
		        		String selection = selectionsObjectList.get(i).getAttrList().getSingleValueForAttr("name").getStringValue();		                
		        		if(!selectionsAddedToResource.contains(selection))
		        		{
		        			selectionsAddedToResource.add(selection);
		        		}
		        		selectionsInRes[workItemIndex]++;
		        	}		        	 
		        }		    				
			}
			for(int i = 0; i < selectionsInRes.length; i++)
			{
				if(selectionsInRes[i] != selectionsAddedToResource.size())
				{
					enableOKButtonInDialog = true;
					break;
				}
			}						
			return selectionsAddedToResource;
		}
		
		/**
		 * Lists every protection group for this work item type and source, whatever its work
		 * items, to fill the table rows.
		 */
		private GtObjectList getResourceSelectionsObjectList()
		{			
			GtObjectList resourceSelectionsObjectList = null;
			GtAttrList queryAttributes = new GtAttrList();									
			queryAttributes.addAttr(new GtAttr("work item type", new GtValue(workItemType)));
			if (workItemSource != null)
			{
				queryAttributes.addAttr(new GtAttr("work item source", new GtValue(workItemSource)));
			}
			switch(caller)
			{
				case HostsNWServerNodeClass:
					try
					{
						resourceSelectionsObjectList = ((HostsNWServerNode)node).performRapQuery("NSR Protection Group", queryAttributes, ((HostsNWServerNode)node).getMessage(RapResourceNode.MSG_GET_DETAILS_INSTANCE), new GtAttrList());
		            }
					catch(Exception e)
		            {
						GwtDialog.exceptionDialog(getServiceProvider(), e);
		            }    					    																		 
					break;
				case ConfigNWClientNodeClass:
					try
					{
						resourceSelectionsObjectList = ((ConfigNWClientNode)node).performRapQuery("NSR Protection Group", queryAttributes, ((ConfigNWClientNode)node).getMessage(RapResourceNode.MSG_GET_DETAILS_INSTANCE), new GtAttrList());
					}
					catch(Exception e)
		            {
						GwtDialog.exceptionDialog(getServiceProvider(), e);
		            }    					    																		 
					break;
				case DevicesNWNASDeviceFolderClass:
					try
					{
						resourceSelectionsObjectList = ((DevicesNWNASDeviceFolder)node).performRapQuery("NSR Protection Group", queryAttributes, ((DevicesNWNASDeviceFolder)node).getMessage(RapResourceNode.MSG_GET_DETAILS_INSTANCE), new GtAttrList());
					}
					catch(Exception e)
					{
						GwtDialog.exceptionDialog(getServiceProvider(), e);
		        	}    					    																		 
					break;
			}
			return resourceSelectionsObjectList;
		}
		
		/**
		 * Builds one table row per group. select is ticked when the group holds any selected item,
		 * followed by the group name, its policies, and the workflows of all those policies in
		 * policy order. If the policy map cannot be loaded, an error is shown and the rows keep
		 * empty policy and workflow lists.
		 */
		private GtValueList getSelectionList(GtObjectList resourceSelectionsObjectList, List<String> selectionsAddedToResource)
		{
			Map<String, Map<String, List<String>>> selectionsMap = null;  			
			try
			{
				selectionsMap = ProtectionUtil.getSelectionsPoliciesMap(getServiceProvider());				
			}
			catch (Exception e)
			{
				GwtDialog.exceptionDialog(getServiceProvider(), e);     			
			}	        					
			GtValueList selectionList = new GtValueList();		
			if(resourceSelectionsObjectList != null && resourceSelectionsObjectList.size() > 0)
			{
				for(int i = 0; i < resourceSelectionsObjectList.size(); i++)
				{                
					String selection = resourceSelectionsObjectList.get(i).getAttrList().getSingleValueForAttr("name").getStringValue();					 					
					boolean select = selectionsAddedToResource.contains(selection);
					GtAttr selectionAttr = new GtAttr("group", new GtValue(selection));
					GtAttr policyAttr = new GtAttr("policy", GtValue.GT_STRING);
					GtValueList policyValueList = new GtValueList();
					GtAttr actionSeqAttr = new GtAttr("workflow", GtValue.GT_STRING);
					GtValueList actionSeqValueList = new GtValueList();					
					if(selectionsMap != null)
					{
						Map<String, List<String>> policyActionSeqMap = selectionsMap.get(selection);	    			
						if(policyActionSeqMap != null)
						{
							Object[] policies = policyActionSeqMap.keySet().toArray();
							if(policies != null)
							{									
								for(int k=0;k<policies.length;k++)
								{
									String policy = (String)policies[k];
									policyValueList.add(new GtValue(policy));	    						
									List<String> actionSeqs = policyActionSeqMap.get(policy);	    						
									if(actionSeqs != null)
									{	    							
										for(int l=0;l<actionSeqs.size();l++)
										{
											String actionSeq = actionSeqs.get(l);	    								
											actionSeqValueList.add(new GtValue(actionSeq));
										}
									}
								}
							}
						}
					}
					policyAttr.addValueList(policyValueList);
					actionSeqAttr.addValueList(actionSeqValueList);
					GtAttrList row = new GtAttrList();
					// Each attribute is inserted at index 0, so adding them in reverse gives the
					// order select, group, policy, workflow, matching the table columns.
					row.add(0, actionSeqAttr);
					row.add(0, policyAttr);
					row.add(0, selectionAttr);										
					row.add(0, new GtAttr("select", new GtValue(select)));
					selectionList.add(new GtValue(row));								
				}
			}
			return selectionList;
		}							
		
		/**
		 * The instance attribute shares the table_display name of the table component, which is
		 * how the rows reach the table. An empty object is returned when there are no groups.
		 */
		private GtObject getDialogInstance(GtValueList selectionList)
		{
			GtObject dialogInstance = new GtObject();
			if(selectionList != null && selectionList.size() > 0)
			{
				GtAttr dialogInstanceAttr = new GtAttr("table_display");
				dialogInstanceAttr.addValueList(selectionList);
				dialogInstance.addAttr(dialogInstanceAttr);			
			}
			return dialogInstance;
		}
		
		/**
		 * Reads the edited rows back from the dialog, adds or removes the selected items for each
		 * group, then asks the node to display itself again.
		 */
		private void handleDialogResult(GwtDialog dialog, List<String> selectionsAddedToResource)
		{
			GtAttr resultAttr = dialog.getPanel().getAttr("table_display");
			GtValueList resultValueList = resultAttr.getValueList();			
			for(int i = 0; i < resultValueList.size(); i++)
			{
				GtValue row = resultValueList.get(i);
				GtValue selectValue = row.getAttrListValue().getSingleValueForAttr("select");
				GtValue selectionValue = row.getAttrListValue().getSingleValueForAttr("group");
				String selection = selectionValue.getStringValue();
				if(selectValue.getBooleanValue())
				{															
					updateSelection(selection, node, rowSelected, true);
				}
				else
				{	
					updateSelection(selection, node, rowSelected, false);
				}					
			}
			switch(caller)
			{
				case HostsNWServerNodeClass:
					((HostsNWServerNode)node).displayObject();
					break;
				case ConfigNWClientNodeClass:
					((ConfigNWClientNode)node).displayObject();
					break;
				case DevicesNWNASDeviceFolderClass:
					((DevicesNWNASDeviceFolder)node).displayObject();
					break;
			}					
		}
		
		/**
		 * Fetches the group by name and work item type, then for each selected row adds its work
		 * item when absent or removes it when present. Every single change sends the group's whole
		 * work items list again through updateWorkItemsInSelection. An error is shown in a dialog
		 * and ends the update of that group.
		 */
		private void updateSelection(String selection, Object node, GtAttr rowSelected, boolean add)
		{
			try
			{
			    GtAttrList queryAttributes = new GtAttrList();
			    queryAttributes.addAttr(new GtAttr("work item type", new GtValue(workItemType)));
			    queryAttributes.addAttr(new GtAttr ("name", new GtValue(selection)));
			    GtObjectList selectionsObjectList = null;
			    switch(caller)
			    {
					case HostsNWServerNodeClass:
						selectionsObjectList = ((HostsNWServerNode)node).performRapQuery("NSR Protection Group", queryAttributes, ((HostsNWServerNode)node).getMessage(RapResourceNode.MSG_GET_DETAILS_INSTANCE), new GtAttrList());
						break;
					case ConfigNWClientNodeClass:
						selectionsObjectList = ((ConfigNWClientNode)node).performRapQuery("NSR Protection Group", queryAttributes, ((ConfigNWClientNode)node).getMessage(RapResourceNode.MSG_GET_DETAILS_INSTANCE), new GtAttrList());
						break;
					case DevicesNWNASDeviceFolderClass:
						selectionsObjectList = ((DevicesNWNASDeviceFolder)node).performRapQuery("NSR Protection Group", queryAttributes, ((DevicesNWNASDeviceFolder)node).getMessage(RapResourceNode.MSG_GET_DETAILS_INSTANCE), new GtAttrList());
						break;
			    }
				if(selectionsObjectList != null && selectionsObjectList.size() > 0)
			    {		            				
				   	GtAttrList selectionAttrList = selectionsObjectList.get(0).getAttrList();
            		for(int workItemIndex = 0; workItemIndex < rowSelected.getValueList().size(); workItemIndex++)
            		{
	            		GtAttr workItemsAttr = selectionAttrList.findAttr("work items");				    
					    GtValueList workItemsValueList = workItemsAttr.getValueList();
					    GtValue workItemToBeUpdated = null;
					    workItemToBeUpdated = rowSelected.getValueList().get(workItemIndex).getAttrListValue().findSingleValueForAttr(workItemName);
					    if(add)
	            		{
	            			if(workItemsValueList == null || !workItemsValueList.contains(workItemToBeUpdated))
	            			{
	            				workItemsAttr.addValue(workItemToBeUpdated);
	            				updateWorkItemsInSelection(selectionAttrList, node, workItemsAttr);
	            			}
	            		}
	            		else
	            		{	
	            			if(workItemsValueList != null && workItemsValueList.contains(workItemToBeUpdated))
	            			{
	            				workItemsValueList.removeElement(workItemToBeUpdated);
	            				updateWorkItemsInSelection(selectionAttrList, node, workItemsAttr);
	            			}
	            		}
            		}				
        		}
			}
			catch(Exception e)
	        {
				GwtDialog.exceptionDialog(getServiceProvider(), e);
	        }					
		}
		
		/**
		 * The update carries only the type, the group's resource identifier and the new work items
		 * attribute.
		 */
		private void updateWorkItemsInSelection(GtAttrList selectionAttrList, Object node, GtAttr workItemsAttr)
		{
            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr ("type", new GtValue("NSR Protection Group")));
		    al.addAttr(selectionAttrList.findAttr("resource identifier"));
            al.add(workItemsAttr);
            try
            {
            	switch(caller)
			    {
					case HostsNWServerNodeClass:
						((HostsNWServerNode)node).updateResource(false, al, null);
						break;
					case ConfigNWClientNodeClass:
						((ConfigNWClientNode)node).updateResource(false, al, null);
						break;
					case DevicesNWNASDeviceFolderClass:
						((DevicesNWNASDeviceFolder)node).updateResource(false, al, null);
						break;
			    }				
            }
            catch(Exception e)
            {
	    		GwtDialog.exceptionDialog(getServiceProvider(), e);
	        }
		}
	}
		
	/**
	 * Public form of createColumn with the flags fixed to single, used for the add/remove group
	 * table.
	 */
	public static GtAttr createColumn(String name, int xPos, int yPos, String displayName, String control, String type)
	{	
		GtAttr columnAttr = new GtAttr(name, GtValue.GT_ATTRLIST);
		GtAttrList columnAttrList = new GtAttrList();
		columnAttrList.addAttr(new GtAttr ("xPos", new GtValue(xPos)));
		columnAttrList.addAttr(new GtAttr ("yPos", new GtValue(yPos)));
		columnAttrList.addAttr(new GtAttr ("display_name", new GtValue(displayName)));
		columnAttrList.addAttr(new GtAttr ("control", new GtValue(control)));
		columnAttrList.addAttr(new GtAttr ("type", new GtValue(type)));
		columnAttrList.addAttr(new GtAttr ("flags", new GtValue("single")));
		if(control.equals("CheckBox"))
		{
			GtAttr domainAttr = new GtAttr("domain", new GtValue(true));
			domainAttr.getValueList().add(new GtValue(false));
			columnAttrList.addAttr(domainAttr);
		}
		columnAttr.addValue(new GtValue(columnAttrList));
		return columnAttr;
	}
			
	/*
	 * Maps each group name to its policies, and each policy to the workflows that use the group
	 */
	public static Map<String, Map<String, List<String>>> getSelectionsPoliciesMap(ServiceProvider provider) throws Exception 
	{				
		// Example: a policy P with workflow W1 on group G1 and W2 on groups G1 and G2 yields {G1:
		// {P: [W1, W2]}, G2: {P: [W2]}}. Workflows without workflowGroups add nothing, so
		// isUnprotected, given this map, treats a group as unprotected exactly when no workflow
		// lists it.
		Map<String, Map<String, List<String>>> selectionsPoliciesMap = new HashMap<String, Map<String, List<String>>>();		
		List<DataProtectionPolicy> dpPolicies = DataProtectionPolicy.getDataProtectionPolicies(provider, null);
		for (int i = 0; i < dpPolicies.size(); i++)
		{
		   	DataProtectionPolicy dpPolicy = dpPolicies.get(i);
			String policyName = dpPolicy.getPolicyName();
    		GtAttr actionSeqsAttr = dpPolicy.getActionSequences(policyName);
    		if(actionSeqsAttr != null)
	    	{
		    	GtValueList actionSeqsValueList = actionSeqsAttr.getValueList();
		    	if(actionSeqsValueList != null)
		    	{
		    		for(int j = 0; j < actionSeqsValueList.size(); j++)
					{		    			
						GtAttrList eachActionSeq = actionSeqsValueList.get(j).getAttrListValue();
						String actionSeqName = eachActionSeq.findSingleValueForAttr("workflowName").getStringValue();					
						GtAttr actionSeqSelectionsAttr = eachActionSeq.findAttr("workflowGroups"); 		    			
						if(actionSeqSelectionsAttr != null)
						{
							GtValueList actionSeqSelectionsValueList = actionSeqSelectionsAttr.getValueList();
							if(actionSeqSelectionsValueList != null && actionSeqSelectionsValueList.size() > 0)
							{
								for(int k = 0; k < actionSeqSelectionsValueList.size(); k++)
								{
									GtValue actionSeqSelectionValue = actionSeqSelectionsValueList.get(k);							
									String actionSeqSelection = actionSeqSelectionValue.getStringValue();									
									Map<String, List<String>>  policyMap = selectionsPoliciesMap.get(actionSeqSelection);				
									List<String> actionSeqList = null;
									if(policyMap == null)
									{		    				
										policyMap = new HashMap<String, List<String>>();
										actionSeqList = new ArrayList<String>();
										policyMap.put(policyName, actionSeqList);
										selectionsPoliciesMap.put(actionSeqSelection, policyMap);
									}
									else
									{
										actionSeqList = policyMap.get(policyName);
										if(actionSeqList == null)
										{
											actionSeqList = new ArrayList<String>();
											policyMap.put(policyName, actionSeqList);
										}												
									}
									actionSeqList.add(actionSeqName);
								}		    					
							}		    				
						}		    			
					}
		    	}
			}
		}	         		
    	 return selectionsPoliciesMap;
    }
	
	/*
	checks if a policy has a VMware backup action that does not use the VBA internal storage
	*/
	public static boolean isVBANonGsanPolicy(ServiceProvider provider, String policyName)
	{
		// Returns true at the first backup action with the subtype tested below whose
		// abvUseVbaInternalStorage is missing or false. A policy without workflowActions, one with
		// no such action, or any exception gives false, and the exception is not reported.
		boolean isEnable = false;
	    
	    try
	    {
	    	DataProtectionPolicy policy = DataProtectionPolicy.getDataProtectionPolicy(provider, policyName);
	    	GtAttr attr = policy.getActions("workflowActions");
	    	if (attr == null)
    		{
    			return isEnable;
    		}
	    	if (attr.getValueList() != null && !attr.getValueList().isEmpty())
	    	{
	    		GtValueList actions = attr.getValueList();
	    		for (GtValue action: actions)
	    		{
	    			GtAttrList actionAttrs = action.getAttrListValue();
	    			if (actionAttrs== null || actionAttrs.isEmpty())
	    			{
	    				continue;
	    			}
	    			GtValue typeVal = actionAttrs.getSingleValueForAttr("actionType");
	    			GtValue subTypeVal = actionAttrs.getSingleValueForAttr("abBackupSubtype");
	    			GtValue gsanPolicyVal = actionAttrs.getSingleValueForAttr("abvUseVbaInternalStorage");
	    			if (typeVal == null || !(typeVal.getStringValue().equals("backup")))
	    			{
	    				continue;
	    			}
	    			if (subTypeVal == null || !(subTypeVal.getStringValue().equals("vmware")))
	    			{
	    				continue;
	    			}
	    			if (gsanPolicyVal == null || (gsanPolicyVal != null && gsanPolicyVal.getBooleanValue() == false))
	    			{
	    				isEnable = true;
	    				return isEnable;
	    			}
	    		}
	    	}
	    }
	    catch(Exception e)
	    {
	    }
	    return isEnable;
	}
}
