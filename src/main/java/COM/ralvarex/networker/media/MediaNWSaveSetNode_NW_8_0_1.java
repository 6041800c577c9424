/*
 * Runs a save-set browser node with two modes, a general save-set panel and a VBA panel, and each
 * mode has its own query tab and result-list tab. The constructor seeds the instance data with
 * default filters for both modes and registers ten panel actions. A tab change goes through
 * respondToTabSelection to getData, which turns the panel's current object into a query with
 * getQueryAndSetInstanceData, sends it to the server and stores the returned rows as an sslist
 * attribute. Policy, workflow and action choices cascade: picking a policy rebuilds the workflow
 * rows, and a workflow change rebuilds the action rows that the query then reads. The per-mode
 * tab, count and selection fields decide the details title and which details actions are enabled.
 */
package COM.ralvarex.networker.media;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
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
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.gwt.gtpanel.components.DateRangeGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.ManageSavesetsExpiration;
import COM.ralvarex.networker.NWAdminProductContext;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.protection.DataProtectionPolicy;
import COM.ralvarex.networker.protection.ProtectionNWSelectionNode;
import COM.ralvarex.networker.media.MediaNWVolumeNode.MediaNWQueryManCloneJobHistoryAction;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Adds a second, VBA mode to the base save-set node. The inherited fields used here (currentTab,
 * sslistIsSelected, objectCount, gotData, instanceData, meta) hold the general mode's state, and
 * the vba fields below mirror them for the VBA mode.
 */
public class MediaNWSaveSetNode_NW_8_0_1 extends MediaNWSaveSetNode {


	/**
	 * Names of the resources of type NSR VBA Server, filled by updateMetaObject. It is null until
	 * that lookup first succeeds, and while it is null no client rows are added to the vmsave_set
	 * data.
	 */
	private GtValueList				vbaList				= null;
	/**
	 * Starts on the query tab. isTabSelected and setChooseTableColumn compare it with
	 * GTV_TAB_SS_LIST to tell whether the VBA result list is showing.
	 */
	private String						vbaCurrentTab		= NetWorkerConstants.GTV_TAB_SS_QUERY;
	/**
	 * Row count of the last VBA query. A count of zero makes getDetailsTitle leave the count out
	 * of the title.
	 */
	private int							vbaObjectCount		= 0;
	/**
	 * Set by MediaNWVBASaveSetSelectionGtAction whenever the VBA result table reports a selection
	 * change, and read by isTabSelected.
	 */
	private boolean						vbasslistIsSelected	= false;
	/**
	 * Captured by the sign-on actions when each result table signs on. Both are null before that,
	 * and setChooseTableColumn treats null as no table.
	 */
	private TableGtAttrDisplay			allSaveSetTable;
	private TableGtAttrDisplay			vbaSaveSetTable;

	/**
	 * These actions are kept in fields as well as in gtActions because updateMetaObject and the
	 * policy actions call them directly.
	 */
	private PolicySelectionGtAction		policySelectionGtAction;
	private VBAPolicySelectionGtAction		vbaPolicySelectionGtAction;
	private WorkflowSelectionGtAction		workflowSelectionGtAction;	
	private VBAWorkflowSelectionGtAction		vbaWorkflowSelectionGtAction;
	/**
	 * True only while QueryRefreshAction_NW_8_0_1.performAction runs. policySelected reads it to
	 * keep the stored policy when an event carries no value list.
	 */
	private boolean 				refreshingInProcess = false;

	// maps the level names offered in the panel to the level value sent in the query
	private static HashMap<String, Integer>	maxLevel = new HashMap<String, Integer>();

	static {
		// getQueryAndSetInstanceData rejects any level text that is not a key here with an
		// "Unknown level" error. For example, "Incremental" is sent as 10 and "Cumulative Incr" as
		// 1.
		maxLevel.put("Full", 0);
		maxLevel.put("Cumulative Incr", 1);
		maxLevel.put("Incremental", 10);
		maxLevel.put("Logs Only", 12);
		maxLevel.put("All", Integer.parseInt("1024"));
	}

	/**
	 * Does none of the setup done by the four-argument constructor: no filters, actions or server
	 * name are set here.
	 */
	public MediaNWSaveSetNode_NW_8_0_1()
	{
		super();
	}

	/**
	 * Both save_set and vmsave_set start with the same defaults from getDataAttr, and
	 * saveset_selection starts on the general mode, so a new node opens on the all-save-set card.
	 */
	public MediaNWSaveSetNode_NW_8_0_1(String text, RootNavigationNode rootNode, ServiceProvider provider, String serverName) {
		super(text, rootNode, provider);

		setHelpID(NWAdminProductContext.HID_MEDIA_TASK_SAVESET);

		this.serverName = serverName;
		// gotData starts false, so the first visit to a list tab sends a query.
		gotData = false;
		instanceData = new GtObject();
		instanceData.addAttr(getDataAttr("save_set"));
		instanceData.addAttr(getDataAttr("vmsave_set"));
		
		// put the currently selected saveset card name as the default
		GtAttr initAttr = new GtAttr("saveset_selection",
				new GtValue(NetWorkerConstants.GTV_ALL_SAVE_SET));
		instanceData.addAttr(initAttr);

		// The array length must match the ten actions assigned below; the panel dispatches its
		// events to these handlers.
		gtActions = new BasicGtAction[10];
		gtActions[0] = new TabSelectionGtAction_NW_8_0_1();
		gtActions[1] = new AllSaveSetTableSignOnGtAction();
		gtActions[2] = new VBASaveSetTableSignOnGtAction();
		gtActions[3] = new MediaNWAllSaveSetSelectionGtAction();
		gtActions[4] = new MediaNWVBASaveSetSelectionGtAction();
		gtActions[5] = new MediaNWSaveSetPanelSelectionGtAction();
		policySelectionGtAction = new PolicySelectionGtAction();
		gtActions[6] = policySelectionGtAction;
		workflowSelectionGtAction = new WorkflowSelectionGtAction();
		gtActions[7] = workflowSelectionGtAction;
		vbaPolicySelectionGtAction = new VBAPolicySelectionGtAction();
		gtActions[8] = vbaPolicySelectionGtAction;
		vbaWorkflowSelectionGtAction = new VBAWorkflowSelectionGtAction();
		gtActions[9] = vbaWorkflowSelectionGtAction;
	}

	/**
	 * Lists the details action classes for this node type. On servers where isNW82 holds, the
	 * array is one element longer.
	 */
	public Class[] getDetailsActionClasses()
	{
		// cltmp holds the three actions that are always offered; arraycopy keeps them at the front
		// so the optional expiration action lands at index 3.
		Class[] cltmp = new Class[3];
		cltmp[0] = SaveSetCloneAction.class;
		cltmp[1] = QueryRefreshAction_NW_8_0_1.class;
		cltmp[2] = MediaNWQueryManCloneJobHistoryAction.class;
		
		// Expiration management is only offered on NW 8.2 and later.
		Class[] classes = new Class[ NetWorkerUtil.isNW82(getServiceProvider()) ? cltmp.length+1 : cltmp.length];
		System.arraycopy(cltmp, 0, classes, 0, cltmp.length); 
		if (NetWorkerUtil.isNW82(getServiceProvider()))
			classes[cltmp.length] = MediaNWQueryManageSavesetsExpiration.class; 
		return classes;
	}

	/**
	 * When a row of the current mode's result list is selected on its list tab, this enables
	 * clone, refresh, clone-job history and, where isNW82 holds, expiration. Otherwise only
	 * refresh and clone-job history are enabled, so clone and expiration need a selected save set.
	 */
	public BasicAction [] detailsActionsToEnable() {
		
		BasicAction[] actions = null;
		
		boolean isSelected = isTabSelected();
		
		if( isSelected ) {
			actions = new BasicAction[ NetWorkerUtil.isNW82(getServiceProvider()) ? 4:3];
			actions[0] = getRootNode().getDetailsActionForNode( getClass(),
					SaveSetCloneAction.class );
			actions[1] = getRootNode().getDetailsActionForNode( getClass(),
					QueryRefreshAction_NW_8_0_1.class );
			actions[2] = getRootNode().getDetailsActionForNode( getClass(),
					MediaNWQueryManCloneJobHistoryAction.class );

			// Expiration management is only offered on NW 8.2 and later.
			if (NetWorkerUtil.isNW82(getServiceProvider()))
				actions[3] = getRootNode ().getDetailsActionForNode (getClass(),
						MediaNWQueryManageSavesetsExpiration.class);
		} else {
			actions = new BasicAction[2];
			actions[0] = getRootNode().getDetailsActionForNode( getClass(),
					QueryRefreshAction_NW_8_0_1.class );
			actions[1] = getRootNode().getDetailsActionForNode( getClass(),
					MediaNWQueryManCloneJobHistoryAction.class );
		}
	
		return actions;
		
	}

	/**
	 * True only when the mode named by saveset_selection is on its list tab and its table has a
	 * selection. For example, VBA mode on the query tab gives false even if vbasslistIsSelected is
	 * still true from an earlier visit.
	 */
	private boolean isTabSelected() {
		if (instanceData != null) {
			String selection = instanceData.getAttrList().getAttr("saveset_selection").getValueList().firstElement().getStringValue();
			if (selection.equals(NetWorkerConstants.GTV_VBA_SAVE_SET)) {
				return vbaCurrentTab.equals(
						NetWorkerConstants.GTV_TAB_SS_LIST)
						&& vbasslistIsSelected;
			} else {
				return currentTab.equals(
						NetWorkerConstants.GTV_TAB_SS_LIST)
						&& sslistIsSelected;
			}
		} else {
			return false;
		}
	}
	
	/**
	 * Refresh for the VBA mode. On the query tab it reloads the panel metadata (policy, volume,
	 * pool and VBA server lists); on the list tab it clears gotData and reruns getData. The
	 * general mode uses the inherited refresh.
	 */
	public static class QueryRefreshAction_NW_8_0_1 extends QueryRefreshAction {

		public void performAction(ActionEvent event) {
			MediaNWSaveSetNode_NW_8_0_1 node = (MediaNWSaveSetNode_NW_8_0_1) getSelection();
			if( node.instanceData != null) {
				String selection = node.instanceData.getAttrList().getAttr("saveset_selection").getValueList().firstElement().getStringValue();
				// The flag covers the whole refresh, so when updateMetaObject reaches
				// policySelected with no value list, the stored policy and its ticked workflows
				// are kept.
				node.refreshingInProcess=true;
				if (selection.equals(NetWorkerConstants.GTV_VBA_SAVE_SET)) {
					if (node.vbaCurrentTab.equals(
							NetWorkerConstants.GTV_TAB_SS_QUERY)) {
						try {
							node.updateMetaObject();
							node.resetMeta(true);
						} catch (Exception e) {
							GwtDialog.exceptionDialog(getServiceProvider(), e);
						}
					} else {
						// Marks the stored rows as stale before getData rebuilds them.
						node.gotData = false;
						try {
							node.getData();
						} catch (Exception e) {
							GwtDialog.exceptionDialog(getServiceProvider(), e);
						}
					}
					// The VBA card is shown again after either refresh path.
					node.getPanel().showCard("saveset_card_panel", "vbasaveset_card");
				} else {
					super.performAction(event);
				}
				node.refreshingInProcess=false;
			}

		}

	}
	
	/**
	 * Returns the policy names from getAllPolicyNames as string values, in the set's iteration
	 * order. When there are no names it returns null rather than an empty list.
	 */
	protected GtValueList getDPPolicyList() throws Exception
	{
		// get the list of Data Protection policies
        GtValueList dPPolicyList = null;
       	HashSet<String> policyNamesSet = DataProtectionPolicy.getAllPolicyNames(getServiceProvider(), true);
       	Iterator<String> policyNamesSetIter = policyNamesSet.iterator();
       	while (policyNamesSetIter.hasNext())
       	{
       		if (dPPolicyList == null) 
       			dPPolicyList = new GtValueList();
       		dPPolicyList.add(new GtValue(policyNamesSetIter.next()));
       	}
       	
		return dPPolicyList;
	}

	/**
	 * Keeps a policy if any of its workflows has an action of type backup with subtype vmware.
	 * Example: for a policy whose workflow A only clones and whose workflow B holds a
	 * backup/vmware action, the name is added while B is scanned. Returns null when no policy
	 * qualifies.
	 */
	protected GtValueList getVMPolicyList() throws Exception
	{
		// get the list of Data Protection policies that contain a vmware backup action
        GtValueList vMPolicyList = null;
       	ArrayList<DataProtectionPolicy> policies = 
       		DataProtectionPolicy.getDataProtectionPolicies(getServiceProvider(), null);
       			       	
       	if( policies != null && policies.size() > 0  ) {
       		for(int i=0; i < policies.size(); i++){

       			DataProtectionPolicy policy = policies.get(i);

       			GtValueList actionSequences = policy.getActionSequences();
       			boolean policyAdded = false;
       			if( actionSequences != null && actionSequences.size() > 0){
       				if (!policyAdded) {
       					// The break in the action loop ends only that loop; policyAdded then stops
       					// this workflow loop, so each policy name is added at most once.
       					for(int j=0; j < actionSequences.size() && !policyAdded; j++) {
       						GtAttrList actionSequence = actionSequences.get(j).getAttrListValue();
       						// The workflow's actions are looked up by the workflow's name within
       						// the same policy.
       						GtAttr actions = policy.getActionsForActionSequence (actionSequence.getSingleValueForAttr ("workflowName").
							    getStringValue(), "actions");
       						GtValueList actionsValueList = actions.getValueList();
       						if (actionsValueList != null && actionsValueList.size() > 0) {
       							for (int k=0; k<actionsValueList.size(); k++) {
       								GtValue actionValue = actionsValueList.get(k);
       								GtAttrList actionAttrList = actionValue.getAttrListValue();
       								String actionType = actionAttrList.getSingleValueForAttr("actionType").getStringValue();
       								if (actionType.equals("backup")) {
       									String actionSubType = actionAttrList.getSingleValueForAttr("abBackupSubtype").getStringValue();
       									if (actionSubType.equals("vmware")) {
       										if (vMPolicyList == null) 
       											vMPolicyList = new GtValueList();
       										vMPolicyList.add(new GtValue(policy.getPolicyName()));
       										policyAdded = true;
       										break;
       									}
       								}
       							}
       						}
       					}
       				}
       			}

       		}
       	}

		return vMPolicyList;
	}



	
	/**
	 * Sends a query_resources request for every resource of type NSR data protection policy on
	 * serverName, asking only for name, and returns those names. Unlike getDPPolicyList, it
	 * returns an empty list rather than null when the reply is null.
	 */
	protected GtValueList getPolicyList() throws Exception
	{
        // query the names of the data protection policies
        GtObject query = new GtObject ();
        query.addAttr (new GtAttr ("server_name", new GtValue (serverName)));
        GtAttrList queryAttrs = new GtAttrList ();
        queryAttrs.addAttr (new GtAttr ("type", new GtValue (
            "NSR data protection policy")));

        query.addAttr (new GtAttr ("query_attributes", new GtValue (queryAttrs)));

        GtAttrList wantedAttrs = new GtAttrList ();
        wantedAttrs.addAttr (new GtAttr ("name"));
        query.addAttr (new GtAttr ("wanted_attributes", new GtValue (wantedAttrs)));
        GtObjectList res = getServiceProvider().sendMessage(
            "networker/query_resources", query, "networker/query_resources");
		GtValueList policyList = new GtValueList();

		if( res != null ) {
			for( int i = 0; i < res.size(); i++ ) {
				GtObject obj = res.objectAt(i);
				GtAttrList al = obj.getAttrList();
				String vol = al.getSingleValueForAttr("name").getStringValue();
				policyList.addValue(new GtValue(vol));
			}

		}

		return policyList;
	}


	/**
	 * Returns the pair [start, end] in seconds since the epoch. The end is today at 23:59:59 local
	 * time, and the start is today at midnight minus 86400 seconds. Example: called at 10:00 on
	 * day D, the range runs from D-1 00:00:00 to D 23:59:59, two days in all.
	 */
	private GtValue[] getDefaultStartAndEndTimes() {
		GtValue[] ret = new GtValue[2];

		Calendar rightNow = Calendar.getInstance();

		// End time should be 11:59:59 for PM today
		rightNow.set(Calendar.AM_PM, Calendar.PM);
		rightNow.set(Calendar.HOUR, 11);
		rightNow.set(Calendar.HOUR_OF_DAY, 23);
		rightNow.set(Calendar.MINUTE, 59);
		rightNow.set(Calendar.SECOND, 59);
		rightNow.set(Calendar.MILLISECOND, 59);
		GtValue timeValue = new GtValue();
		// Dividing the milliseconds by 1000 gives the whole seconds that setTimeValue takes.
		timeValue.setTimeValue(rightNow.getTimeInMillis() / 1000);
		ret[1] = timeValue;

		// Start time is midnight of the previous day.
		rightNow.set(Calendar.HOUR_OF_DAY, 0);
		rightNow.set(Calendar.MINUTE, 0);
		rightNow.set(Calendar.SECOND, 0);
		rightNow.set(Calendar.MILLISECOND, 0);
		timeValue = new GtValue();
		timeValue.setTimeValue((rightNow.getTimeInMillis()/1000) - 86400);
		ret[0] = timeValue;
		rightNow = null;

		return ret;
	}


	/**
	 * Builds one filter attribute named saveSet holding a single attribute-list value. That value
	 * holds level All, count > 0, last_end_time set to the default two-day range, an empty policy
	 * name, and empty workflows_groups and workflows_actions lists. policySelected and
	 * workflowSelected later fill the two lists in place.
	 */
	private GtAttr getDataAttr(String saveSet) {
		GtAttr saveSetDataAttr = new GtAttr(saveSet);

		GtAttrList attrList = new GtAttrList();

		GtAttr initAttr = new GtAttr("level", new GtValue("All"));
		attrList.add(initAttr);

		initAttr = new GtAttr("count_op", new GtValue(">"));
		attrList.add(initAttr);

		initAttr = new GtAttr("count", new GtValue(0));
		attrList.add(initAttr);

		GtValue[] startAndEndTimes = getDefaultStartAndEndTimes();
		GtAttr startTime = new GtAttr("begin date", startAndEndTimes[0]);
		GtAttr endTime = new GtAttr("end date", startAndEndTimes[1]);
		GtAttrList al = new GtAttrList();
		al.addAttr(startTime);
		al.addAttr(endTime);
		initAttr = new GtAttr("last_end_time", new GtValue(al));
		attrList.add(initAttr);
		
		al = new GtAttrList();
		// policy name starts as a typed string attribute with no value; policySelected stores the
		// first chosen policy in it.
		initAttr = new GtAttr("policy name",GtValue.GT_STRING);
		attrList.add(initAttr);
		
		al = new GtAttrList();
		initAttr = new GtAttr("workflows_groups",new GtValue(al));
		attrList.add(initAttr);		
		
		al = new GtAttrList();
		initAttr = new GtAttr("workflows_actions",new GtValue(al));
		attrList.add(initAttr);		
		GtValue saveSetValue = new GtValue(attrList);

		saveSetDataAttr.addValue(saveSetValue);

		return saveSetDataAttr;
	}
	
	/**
	 * Handles the radio buttons that switch between the general and VBA modes. It shows the
	 * matching card, refreshes the title with that mode's count, and re-evaluates the
	 * choose-columns action.
	 */
	public class MediaNWSaveSetPanelSelectionGtAction extends BasicGtAction {

		public MediaNWSaveSetPanelSelectionGtAction() {
			super(null, "saveset_selection");
		}

		public void gtActionPerformed(GtActionEvent e) {
			MediaNWSaveSetNode node = MediaNWSaveSetNode_NW_8_0_1.this;
			// the radio buttons send the chosen text as the data of "selectionChanged"
			String command = e.isCommand("selectionChanged") ? String.valueOf(e.getData()) : e.getCommand();
			// A command that names neither mode changes neither the card nor instanceData, but the
			// column chooser is still re-evaluated.
			if( command.equals(NetWorkerConstants.GTV_VBA_SAVE_SET)) { 
				node.getPanel().showCard("saveset_card_panel", "vbasaveset_card"); 
				// instanceData is re-read from the panel so that saveset_selection names the new
				// mode before the title and column chooser read it.
				instanceData = getPanel().getObject();
				if( detailsTitle != null )
					detailsTitle.setText(getDetailsTitle());
			} else if(command.equals(NetWorkerConstants.GTV_ALL_SAVE_SET)){
				node.getPanel().showCard("saveset_card_panel", "saveset_card");
				instanceData = getPanel().getObject();
				if( detailsTitle != null )
					detailsTitle.setText(getDetailsTitle());
			}

			setChooseTableColumn();

		}

	}

	/**
	 * Enables the choose-columns action only when the current mode is on its list tab and its
	 * table has signed on; that table is then passed to tableSignedOn. With the general mode on
	 * the query tab, table stays null and the action is disabled.
	 */
	private void setChooseTableColumn() {
		TableGtAttrDisplay table = null;
		String selection = instanceData.getAttrList().getAttr("saveset_selection").getValueList().firstElement().getStringValue();
		if( selection.equals(NetWorkerConstants.GTV_ALL_SAVE_SET)) {
			if( currentTab.equals(NetWorkerConstants.GTV_TAB_SS_LIST)) {
				if( allSaveSetTable != null )
					table = allSaveSetTable;
			}
		} else if(selection.equals(NetWorkerConstants.GTV_VBA_SAVE_SET)) { 
			if( vbaCurrentTab.equals(NetWorkerConstants.GTV_TAB_SS_LIST)) {
				if(vbaSaveSetTable!=null) {
					table = vbaSaveSetTable;
				}
			}
		}

		boolean enabled = false;

		if( table != null ) {
			tableSignedOn(table);
			enabled = true;
		}
		getRootNode().getNodeActionForNode(getClass(), TableGtAttrDisplay.ChooseColumnsAction.class).setEnabled(enabled);

	}

	/**
	 * Appends the current mode's row count in parentheses, for example the node text followed by "
	 * (25)". A zero count or an unrecognised selection gives the plain text, and a missing
	 * instanceData is treated as the general mode.
	 */
	public String getDetailsTitle() {

		String selection = null;
		if (instanceData != null)
			selection = instanceData.getAttrList().getAttr("saveset_selection").getValueList().firstElement().getStringValue();

		if (selection == null || selection.equals(NetWorkerConstants.GTV_ALL_SAVE_SET)) {
			return objectCount == 0 ? NetWorkerConstants.GTV_SAVESET_NODE_TEXT: NetWorkerConstants.GTV_SAVESET_NODE_TEXT	+ " ("	+ objectCount + ")";	        
		} else if (selection != null && selection.equals(NetWorkerConstants.GTV_VBA_SAVE_SET)) {
			return vbaObjectCount == 0 ? NetWorkerConstants.GTV_SAVESET_NODE_TEXT : NetWorkerConstants.GTV_SAVESET_NODE_TEXT	+ " ("	+ vbaObjectCount + ")";	        
		} else {
			return NetWorkerConstants.GTV_SAVESET_NODE_TEXT;
		}
	    
	}

	/**
	 * Saves the panel's values into instanceData before the node is left. If reading fails because
	 * a date range is invalid, the failing range's two dates are reset to the defaults, the panel
	 * is read again, and any error during that recovery is ignored. Any other read error is
	 * rethrown, so super.nodeDeselected is not reached.
	 */
	public void nodeDeselected(NavigationNode movingToNode) {
		try {
			instanceData = getPanel().getObject(); 
		} catch (GtObjectPanel.GetObjectException ex) {
			if ( ex.getCause() instanceof DateRangeGtAttrDisplay.IllegalDateException)
			{
				try { 
					// Pre-set dates, or we get even more exceptions
					GtValue[] startAndEndTimes = getDefaultStartAndEndTimes();

					GtAttr from = new GtAttr("begin date", GtValue.GT_TIME);
					from.addValue(startAndEndTimes[0]);
					GtAttr to = new GtAttr("end date", GtValue.GT_TIME);
					to.addValue(startAndEndTimes[1]);
					GtAttrList al = new GtAttrList();
					al.addAttr(from);
					al.addAttr(to);

					String compName = ((DateRangeGtAttrDisplay.IllegalDateException)ex.getCause()).getCompName();
					// Only the two general-mode ranges are reset; for any other component name the
					// panel is read again unchanged.
					if (compName.equals("save_set.last_end_time")) {
						getPanel().setValueForAttrInPanel("save_set.last_end_time", new GtValue(al));
					}
					else if (compName.equals("save_set.clretent")) {
						getPanel().setValueForAttrInPanel("save_set.clretent", new GtValue(al));
					}

					instanceData = getPanel().getObject(); 

				} catch(Exception e ) { }

			} else {
				throw ex;
			}
		}

		super.nodeDeselected(movingToNode);

	}

	/**
	 * Loads the panel metadata, and fills its domain lists through updateMetaObject, only on the
	 * first call. Later calls reuse meta and only re-patch the table title with the server name
	 * and the node text.
	 */
	public GtObject getDetailsMetaInfo() throws Exception {
		if (meta == null) {
			meta = Util.getGuiMetaObject(MediaNWSaveSetNode.class, "/oily/nwadmin/meta", "nw_saveset_harmony");
			updateMetaObject();
		}
		String title = Rebrand.convert(NetWorkerConstants.GTV_NSRTYPE_NSR) + " " + serverName + " - " + getText();
		Util.patchTableTitle(meta, "table_display", title);
		return meta;
	}

	/**
	 * Fetches the policy, VMware policy, volume and pool lists and writes them as the dropdown
	 * domains of both panels' fields in meta, so meta must already be loaded. A failure in one
	 * fetch shows a single dialog and leaves that list and the later ones null. A failed VBA
	 * server lookup on its own is ignored and keeps the previous vbaList.
	 */
	protected void updateMetaObject() {
		GtValueList volumeList = null;
		GtValueList poolList = null;
		GtValueList dPPolicyList = null;
		GtValueList vMPolicyList = null;
		try
		{
			dPPolicyList = getDPPolicyList();
			vMPolicyList = getVMPolicyList();
			volumeList = getVolumeList();
			poolList = getComboListContents("NSR pool");
			try {
				vbaList = getComboListContents("NSR VBA Server");
			} catch (Exception e) {

			}
		} catch (Exception e) {
			GwtDialog.exceptionDialog(getServiceProvider(), e);
		}

		
		// Both panels are attributes of the first attribute_display value, and each panel's own
		// first value holds its field definitions.
		GtAttr allSaveSetPanel = meta.getAttrList().findAttr("attribute_display").getValueList().valueAt(0).getAttrListValue().findAttr("allsavesetpanel");
		GtAttrList allSaveSetPanelAttrList = allSaveSetPanel.getValueList().valueAt(0).getAttrListValue();

		GtAttr vbaSaveSetPanel = meta.getAttrList().findAttr("attribute_display").getValueList().valueAt(0).getAttrListValue().findAttr("vbasavesetpanel");
		GtAttrList vbaSaveSetPanelAttrList = vbaSaveSetPanel.getValueList().valueAt(0).getAttrListValue();

		addDomainsToAtr(allSaveSetPanelAttrList, dPPolicyList, "save_set.policy_name");
		addDomainsToAtr(vbaSaveSetPanelAttrList, vMPolicyList, "vmsave_set.policy");
		
		addDomainsToAtr(allSaveSetPanelAttrList, volumeList, "save_set.volume_name");
		addDomainsToAtr(allSaveSetPanelAttrList, poolList, "save_set.volume_pool");

		// Each VBA server becomes a client_name row marked vba_selected true, so by default every
		// server is queried.
		if( vbaList != null ) { 
			GtAttr clientAttr = new GtAttr("client_name", GtValue.GT_ATTRLIST);

			for(GtValue val : vbaList) {
				GtAttrList al = new GtAttrList();
				GtAttr attr = new GtAttr("vba_selected", new GtValue(true));
				al.addAttr(attr);
				attr = new GtAttr("vba_name", GtValue.GT_STRING);
				attr.addValue(val);
				al.addAttr(attr);
				clientAttr.addValue(new GtValue(al));
			}

			// The client rows go into the instance data rather than meta;
			// getQueryAndSetInstanceData reads their vba_selected ticks from the vmsave_set value.
			GtAttrList ss = instanceData.getAttrList().getAttr("vmsave_set").getValueList().getFirstValue().getAttrListValue();
			ss.addAttr(clientAttr);
		}
		
		addDomainsToAtr(vbaSaveSetPanelAttrList, poolList, "vmsave_set.volume_pool");
		addDomainsToAtr(vbaSaveSetPanelAttrList, volumeList, "vmsave_set.volume_name");
		
		// Firing both policy actions with a null value list makes policySelected rebuild the
		// workflow rows. During a refresh it keeps the stored policy; otherwise it resets the
		// policy to the empty string.
		policySelectionGtAction.gtActionPerformed(new GtActionEvent(new Object(),"selectionChanged",null,null));
		vbaPolicySelectionGtAction.gtActionPerformed(new GtActionEvent(new Object(),"selectionChanged",null,null));
	}

	/**
	 * Returns the name of each resource of type nsrType on serverName as a string value, in reply
	 * order, or an empty list when the reply is null. Exceptions from the lookup propagate to the
	 * caller.
	 */
	private GtValueList getComboListContents(String nsrType) throws Exception {
		GtValueList list = new GtValueList();
		// get the names of the resources of the given type
		GtObjectList res = NetWorkerUtil.getResourceNames(getServiceProvider(), serverName, nsrType);
		if( res != null ) {
			for( int i = 0; i < res.size(); i++ ) {
				GtObject obj = res.objectAt(i);
				GtAttrList al = obj.getAttrList();
				String vba = al.getSingleValueForAttr("name").getStringValue();
				list.addValue(new GtValue(vba));
			}

		}
		return list;
	}

	/**
	 * Replaces the domain of the field findAttrStr with valueList: any existing entries are
	 * removed first, then the new list is added. The field must exist in panelAttrList and must
	 * have a domain attribute.
	 */
	private void addDomainsToAtr(GtAttrList panelAttrList,
			GtValueList valueList, String findAttrStr) {
		GtAttr attr = panelAttrList.findAttr(findAttrStr);
		GtAttr domainAtt = attr.getValueList().valueAt(0).getAttrListValue().getAttr("domain");
		if(domainAtt.getValueList() != null)
		{
			domainAtt.getValueList().removeAllElements();
		}
		domainAtt.addValueList(valueList);
	}

	/**
	 * Reacts to tabChange events from attribute_display, and only while the node is selected. For
	 * the mode named by the panel's saveset_selection, it ignores events from the other mode's
	 * panel and repeated selections of the same tab, then updates that mode's tab field and calls
	 * respondToTabSelection.
	 */
	public class TabSelectionGtAction_NW_8_0_1 extends BasicGtAction {

		public TabSelectionGtAction_NW_8_0_1() {
			super(null, "attribute_display");
		}

		public void gtActionPerformed(GtActionEvent e)
		{
			MediaNWSaveSetNode node = MediaNWSaveSetNode_NW_8_0_1.this;
			String tab = (String) e.getData();
			String oldTab = null;

			if (!e.isCommand("tabChange"))
				return;
			if (!node.isSelected()) {
				return;
			}
			// tabSelected is recorded even when the event is then ignored for coming from the
			// other panel or for naming the tab already shown.
			node.tabSelected = tab;
			String selection = null;
			// The mode is read from the panel's live attribute rather than from instanceData; a
			// missing value is treated as the general mode.
			GtAttr selectionAttr = MediaNWSaveSetNode_NW_8_0_1.this.getPanel().getAttr("saveset_selection");
			if ( selectionAttr != null && selectionAttr.getValueList() != null) 
				selection = selectionAttr.getValueList().valueAt(0).getStringValue();
			if( selection == null || selection.equals(NetWorkerConstants.GTV_ALL_SAVE_SET)) {
				// Example: in general mode, a tab change in vbasavesetpanel returns here before
				// vbaCurrentTab is touched.
				if (!e.getName().equals("allsavesetpanel"))
					return;
				oldTab = currentTab;
				if (tab.equals(currentTab))
					return;
				currentTab = tab;
				MediaNWSaveSetNode_NW_8_0_1.this.respondToTabSelection(node, tab, oldTab, e, true);
			} else if(selection.equals(NetWorkerConstants.GTV_VBA_SAVE_SET)) {
				if (!e.getName().equals("vbasavesetpanel"))
					return;
				oldTab = vbaCurrentTab;
				if (tab.equals(vbaCurrentTab))
					return;
				vbaCurrentTab = tab;
				MediaNWSaveSetNode_NW_8_0_1.this.respondToTabSelection(node, tab, oldTab, e, false);
			}

		}

	}

	/**
	 * Moving to the list tab runs getData unless rows are already stored. If that fails, the tab
	 * change is cancelled and the old tab is requested back. An exception with a cause is only
	 * shown; one without a cause also zeroes the mode's count and removes its sslist before a
	 * details refresh is scheduled. Moving to the query tab with a non-zero count and no stored
	 * data zeroes that count and schedules a refresh.
	 */
	private void respondToTabSelection(MediaNWSaveSetNode node,
			String tab, String oldTab, GtActionEvent e, boolean isAllSaveSetSelected) {
		// Handle data refresh for each tab
		if (tab.equals(NetWorkerConstants.GTV_TAB_SS_LIST)) {
			Debug.println(3, "Tab Select: " + NetWorkerConstants.GTV_TAB_SS_LIST);
			if (!gotData) {
				try {
					getData();
				} catch (Exception exp) {
					// The no-data exceptions that getData throws itself have no cause, so they
					// take the else branch, which clears the mode's rows.
					if (exp.getCause() != null) 
						GwtDialog.exceptionDialog(getServiceProvider(), exp.getMessage());
					else {
						GtAttr saveSetDataAttr = null;
						if (isAllSaveSetSelected) {
							instanceData = getPanel().getObject();
							saveSetDataAttr = instanceData.getAttrList().findAttr("save_set");
							objectCount = 0;
						} else {
							instanceData = getPanel().getObject();
							saveSetDataAttr = instanceData.getAttrList().findAttr("vmsave_set");
							vbaObjectCount = 0;
						}
		            	// Remove reference of sslist
		            	GtAttr attr = saveSetDataAttr.getValueList().get(0).getAttrListValue().findAttr("sslist");
		            	if (attr != null)
		            		saveSetDataAttr.getValueList().get(0).getAttrListValue().remove(attr);
						// The pane refresh is queued through invokeFromWithinCallback, as getData
						// does, rather than run directly inside this event handler.
						getServiceProvider().invokeFromWithinCallback
		            		(new Runnable () {
		            			public void run() {
		    		        		refreshDetailsPane();
		            			}
		            		}
		            	);
						GwtDialog.exceptionDialog(getServiceProvider(), exp);
					}
					// cancelEvent together with respond(oldTab) puts the panel back on the
					// previous tab; the caller has already stored the new tab in currentTab or
					// vbaCurrentTab.
					e.cancelEvent();
					if( detailsTitle != null ) 
						detailsTitle.setText(getDetailsTitle());
					e.respond(oldTab);
				}
			} // if gotData
		} else if (tab.equals(NetWorkerConstants.GTV_TAB_SS_QUERY)) {
			if (isAllSaveSetSelected) {
				// A non-zero count while gotData is false belongs to rows that are no longer held,
				// so it is cleared and the title is redrawn.
				if ((objectCount != 0) && (!gotData)) {
					objectCount=0;
					getServiceProvider().invokeFromWithinCallback
					(new Runnable () {
						public void run() {
							node.refreshDetailsPane();
						}
					}
					);
				}
			} else {
				if ((vbaObjectCount != 0) && (!gotData)) {
					vbaObjectCount=0;
					getServiceProvider().invokeFromWithinCallback
					(new Runnable () {
						public void run() {
							node.refreshDetailsPane();
						}
					}
					);
				}

			}
			Debug.println(3, "Tab Select: " + NetWorkerConstants.GTV_TAB_SS_QUERY);
		}        
		node.enableRelevantDetailsActions();
		setChooseTableColumn();
	}

	/**
	 * Builds the query from the panel and sends nothing if the query is null, which happens when
	 * the clone-retention start is before the save start. On a non-empty result, the rows are
	 * stored as sslist on the mode's attribute of the panel's object, that object becomes
	 * instanceData, and the count and gotData are set. The pane refresh and card switch follow
	 * whenever a query was built.
	 */
	protected void getData() throws Exception {

		GtObject query = getQueryAndSetInstanceData();
		String selection = null;
		if (query != null) {
			GtObject object = getPanel().getObject();
			selection = object.getAttrList().getAttr("saveset_selection").getValueList().firstElement().getStringValue();
			GtObjectList res = null;

			// The client names chosen by getQueryAndSetInstanceData; in VBA mode these are the VBA
			// servers ticked vba_selected.
			GtAttr clientNameAttr = query.getAttrList().getAttr("client");

			// For VM backups, query each selected VBA client and merge the results.
			if( selection.equals(NetWorkerConstants.GTV_VBA_SAVE_SET)) {
				// The count is reset before sending, so a failed VBA query leaves a zero count for
				// the title.
				vbaObjectCount = 0;
				// no query can be sent without a selected client
				if( clientNameAttr == null || clientNameAttr.getValueList() == null )
				{
					throw new Exception(NetWorkerConstants.GTA_NO_DATASET_FOUND);
				} 

				GtValueList selVBAList = clientNameAttr.getValueList();
				for(int i=0; i<selVBAList.size(); i++) {
					try {
						// Before each send, a client attribute holding only this server is added
						// to the shared query; the replies are merged into res, and a failing
						// server is skipped.
						GtAttr attr = new GtAttr("client");
						attr.addValue(selVBAList.get(i));
						query.addAttr(attr);
						if( res == null )
							res = getServiceProvider().sendMessage("networker/get_savesets_by_query", query, "networker/get_savesets_by_query");
						else {
							GtObjectList tmp = getServiceProvider().sendMessage("networker/get_savesets_by_query", query, "networker/get_savesets_by_query");
							res.addAll(tmp);
						}
					} catch (Exception e) {
						// skip clients whose query fails
					}
				}
				if( res == null || (res != null && res.size() == 0)) {
					throw new Exception(NetWorkerConstants.GTA_NO_DATASET_FOUND);
				}	
			} else { 
				objectCount = 0;
				res = getServiceProvider().sendMessage("networker/get_savesets_by_query", query, "networker/get_savesets_by_query");
			}
			
			// In general mode, an empty reply stores nothing: gotData stays false and the count
			// stays zero, but the pane is still refreshed and the card shown.
			if (res != null && res.size() > 0) {
				// For VM save sets, the backup size is shown as the size.
				if( selection.equals(NetWorkerConstants.GTV_VBA_SAVE_SET)) {
						for( int i = 0; i < res.size(); i++ )
						{
							// Example: a row with size 10 and nw_gsan_backup_size 4 shows 4; a row
							// that lacks either field keeps its size unchanged.
							GtValue gsanVal = res.objectAt(i).getAttrList().findSingleValueForAttr("nw_gsan_backup_size");
							if(gsanVal != null)
							{
								GtValue sizeVal = res.objectAt(i).getAttrList().findSingleValueForAttr("size");
								if (sizeVal != null)
									sizeVal.set_lg_uint64_t_value(gsanVal.getLongValue());
							}
						}
				}

				// If conversion yields no attributes, this is reported as no data found, just like
				// an empty reply.
				GtObject listObj = Util.convertGtObjectListToGtObject(res, "table_display");
				if (listObj.getAttrList().size() == 0)
					throw  new Exception(NetWorkerConstants.GTA_NO_DATASET_FOUND);
				GtAttr resAttr = new GtAttr("sslist");
				resAttr.addValueList(listObj.getAttrList().getValueListForAttr("table_display"));

				// Take the panel's current object as the instance data
				instanceData = object;
				GtAttr saveSetDataAttr = null;
				if (selection.equals(NetWorkerConstants.GTV_ALL_SAVE_SET)) {
					saveSetDataAttr = instanceData.getAttrList().findAttr("save_set");
					objectCount = res.size();
				} else {
					saveSetDataAttr = instanceData.getAttrList().findAttr("vmsave_set");
					vbaObjectCount = res.size();
				}

				// Remove reference of sslist
            	GtAttr attr = saveSetDataAttr.getValueList().get(0).getAttrListValue().findAttr("sslist");
            	if (attr != null)
            		saveSetDataAttr.getValueList().get(0).getAttrListValue().remove(attr);

            	// Add a new reference of sslist
				saveSetDataAttr.getValueList().get(0).getAttrListValue().add(resAttr);

				// Set only after rows are stored, so respondToTabSelection skips the query on
				// later visits to the list tab until a refresh clears gotData.
				gotData = true;

			}
			
			// Update the wizard panel.
			getServiceProvider().invokeFromWithinCallback
			(new Runnable () {
				public void run() {
					refreshDetailsPane();
				}
			}
		);

			if (selection.equals(NetWorkerConstants.GTV_ALL_SAVE_SET)) 
				getPanel().showCard("saveset_card_panel", "saveset_card");
			else
				getPanel().showCard("saveset_card_panel", "vbasaveset_card");
				
		}

	}
	
	/**
	 * Copies each filled filter field of the current mode from the panel's object into a query for
	 * get_savesets_by_query. Date ranges become start and end times, the checkboxes become bit
	 * masks, the level becomes a number, and the policy choices become a policies list. It reads
	 * instanceData but never assigns it. It returns null after a dialog when the ranges conflict,
	 * and throws IllegalSelectException for an empty status or type choice or an unknown level.
	 */
	protected GtObject getQueryAndSetInstanceData()
	{
		GtValue savesetStartTime = null;
		GtValue cloneRentionStartTime = null;
		GtObject query = new GtObject();

		GtAttr attr = null;

		query.addAttr(new GtAttr("server_name", new GtValue(getServerName())));

		GtObject object = getPanel().getObject();
		GtAttr selectionAttr = object.getAttrList().findAttr("saveset_selection");

		GtAttr selectedAttr = null;
		boolean isAllSaveSetSelected = selectionAttr.getValueList().getFirstValue().getStringValue().equals(NetWorkerConstants.GTV_ALL_SAVE_SET);
		if (isAllSaveSetSelected) {
			selectedAttr = object.getAttrList().getAttr("save_set");
		} else {
			selectedAttr = object.getAttrList().getAttr("vmsave_set");
		}
		GtValue selectedValue = selectedAttr.getValueList().firstElement();

		GtAttrList allAttrs = selectedValue.getAttrListValue();
		attr = allAttrs.getAttr("client_name");
		// The general mode sends only the first client_name value. The VBA mode sends a client
		// attribute listing every row ticked vba_selected.
		if (attr != null && attr.getValueList() != null && !attr.getValueList().isEmpty()) {
			if (isAllSaveSetSelected) {
				Debug.println(1, "GTA_CLIENT_NAME: " + attr.getValueList().valueAt(0).getStringValue());
				query.addAttr(new GtAttr("client", attr.getValueList().valueAt(0)));
			} else {
				GtAttr clAttr = new GtAttr("client", GtValue.GT_STRING);
				for (GtValue val : attr.getValueList()) {
					GtAttrList al = val.getAttrListValue();
					if ((al.findSingleValueForAttr("vba_selected")).getBooleanValue()) {
						clAttr.addValue(new GtValue(al.findSingleValueForAttr("vba_name").getStringValue()));
					}
				}
				query.addAttr(clAttr);
			}
		}

		attr = allAttrs.getAttr("volume_name");
		// An empty volume name adds no volume filter; a filled one is sent under the attribute
		// name name.
		if (attr != null && attr.getValueList() != null
				&& attr.getValueList().valueAt(0) != null && !attr.getValueList().valueAt(0).getStringValue().equals("")) {
			Debug.println(1, "GTA_VOLUME_NAME: " + attr.getValueList().valueAt(0).getStringValue());
			query.addAttr(new GtAttr("name", attr.getValueList().valueAt(0)));
		}

		// vm_name, vcenter_name and saveset_name are passed through under their own names whenever
		// a first value exists, even an empty one.
		attr = allAttrs.getAttr("vm_name");
		if (attr != null && attr != null && attr.getValueList() != null && attr.getValueList().valueAt(0) != null)
			query.addAttr(attr);

		attr = allAttrs.getAttr("vcenter_name");
		if (attr != null && attr != null && attr.getValueList() != null && attr.getValueList().valueAt(0) != null)
			query.addAttr(attr);

		attr = allAttrs.getAttr("saveset_name");
		if (attr != null && attr != null && attr.getValueList() != null && attr.getValueList().valueAt(0) != null)
			query.addAttr(attr);

		// policy_name and volume_pool are sent only when their first value is non-empty.
		attr = allAttrs.getAttr("policy_name");
		if (attr != null && attr.getValueList() != null && attr.getValueList().valueAt(0) != null && !"".equals(attr.getValueList().valueAt(0).getStringValue()))
			query.addAttr(attr);

		attr = allAttrs.getAttr("volume_pool");
		if (attr != null && attr.getValueList() != null && attr.getValueList().valueAt(0) != null && !"".equals(attr.getValueList().valueAt(0).getStringValue()))
			query.addAttr(attr);

		attr = allAttrs.getAttr("last_end_time");

		if (attr != null && attr.getValueList() != null 
				&& attr.getValueList().valueAt(0) != null
				&& attr.getValueList().valueAt(0).getAttrListValue() != null)
		{
			GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();

			GtValue startTime = al.getSingleValueForAttr("begin date");
			// Kept for the comparison with the clone-retention start further down.
			savesetStartTime = startTime;
			GtValue endTime =  al.getSingleValueForAttr("end date");

			// A range missing its begin date falls back to the fixed Calendar date set below, and
			// a missing end date falls back to the current time, so a partial range still sends
			// both bounds.
			if (startTime != null) {
				query.addAttr(new GtAttr("start_time", startTime));
			} else {
				Calendar startDate = Calendar.getInstance();
				startDate.clear();
				startDate.set(1970, 1, 1);
				GtValue timeValue = new GtValue();
				timeValue.setTimeValue(startDate.getTimeInMillis() / 1000);
				query.addAttr(new GtAttr("start_time", timeValue));
			}
			if (endTime != null) {
				query.addAttr(new GtAttr("end_time", endTime));
			} else {
				Calendar rightNow = Calendar.getInstance();
				GtValue timeValue = new GtValue();
				timeValue.setTimeValue(rightNow.getTimeInMillis() / 1000);
				query.addAttr(new GtAttr("end_time", timeValue));
			}
		}

		attr = allAttrs.getAttr("saveset_id_as_string");
		if (attr != null && attr.getValueList() != null && attr.getValueList().valueAt(0) != null)
			query.addAttr(attr);

		attr = allAttrs.getAttr("checkpoint_id_and_seq");
		if (attr != null && attr.getValueList() != null && attr.getValueList().valueAt(0) != null)
			query.addAttr(attr);

		attr = allAttrs.getAttr("count_op");
		if (attr != null && attr.getValueList() != null && attr.getValueList().valueAt(0) != null)
			query.addAttr(attr);

		attr = allAttrs.getAttr("count");
		if (attr != null && attr.getValueList() != null && attr.getValueList().valueAt(0) != null)
			query.addAttr(attr);

		// The clone-retention range is handled like last_end_time but is sent as
		// clone_retention_start_time and clone_retention_stop_time.
		attr = allAttrs.getAttr("clretent");

		if (attr != null && attr.getValueList() != null 
				&& attr.getValueList().valueAt(0) != null
				&& attr.getValueList().valueAt(0).getAttrListValue() != null)
		{
			GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();

			GtValue startTime = al.getSingleValueForAttr("begin date");
			cloneRentionStartTime = startTime;
			GtValue endTime =  al.getSingleValueForAttr("end date");

			if (startTime != null) {
				query.addAttr(new GtAttr("clone_retention_start_time", startTime));
			} else {
				Calendar startDate = Calendar.getInstance();
				startDate.clear();
				startDate.set(1970, 1, 1);
				GtValue timeValue = new GtValue();
				timeValue.setTimeValue(startDate.getTimeInMillis() / 1000);
				query.addAttr(new GtAttr("clone_retention_start_time", timeValue));
			}
			if (endTime != null) {
				query.addAttr(new GtAttr("clone_retention_stop_time", endTime));
			} else {
				Calendar rightNow = Calendar.getInstance();
				GtValue timeValue = new GtValue();
				timeValue.setTimeValue(rightNow.getTimeInMillis() / 1000);
				query.addAttr(new GtAttr("clone_retention_stop_time", timeValue));
			}
		}

		// Clone time cannot be earlier than save time. Bail out.
		if ((savesetStartTime!=null) && (cloneRentionStartTime!=null))
		{
			// Only the two start times are compared. Example: a save range starting on day 10 with
			// a clone-retention range starting on day 9 is rejected, and getData then sends no
			// query.
			if (DateRangeGtAttrDisplay.getTimeValue(savesetStartTime) > DateRangeGtAttrDisplay.getTimeValue(cloneRentionStartTime))
			{
				GwtDialog.exceptionDialog(getServiceProvider(), I18N.JI18N(113289, "Clone Retention Time cannot be earlier than Save Time."));
				return null;
			}
		}

		// Status 
		int uiStatus = 0;
		boolean allStatusSelected = true;
		boolean allTypeSelected = true;

		// The VBA panel has no type pane, so allTypeSelected stays true there; level and type are
		// sent only in the general mode.
		if (isAllSaveSetSelected) {
			allStatusSelected = getPanel().isRadioSelectedInPanel("save_set_status_pane", NetWorkerConstants.GTV_SELECT_ALL);
			allTypeSelected = getPanel().isRadioSelectedInPanel("save_set_type_pane", NetWorkerConstants.GTV_SELECT_ALL);
		} else {
			allStatusSelected = getPanel().isRadioSelectedInPanel("vmsave_set_status_pane", NetWorkerConstants.GTV_SELECT_ALL);
		}

		if (!allStatusSelected) {
			attr = allAttrs.getAttr("browsable");
			if (attr != null
					&& attr.getValueList() != null
					&& attr.getValueList().valueAt(0) != null
					&& attr.getValueList().valueAt(0).getBooleanValue())
			{
				uiStatus |= 1;
			}

			attr = allAttrs.getAttr("recyclable");
			if (attr != null 
					&& attr.getValueList() != null
					&& attr.getValueList().valueAt(0) != null
					&& attr.getValueList().valueAt(0).getBooleanValue())
			{
				uiStatus |= 2;
			}

			attr = allAttrs.getAttr("recoverable");
			if (attr != null && attr.getValueList() != null
					&& attr.getValueList().valueAt(0) != null
					&& attr.getValueList().valueAt(0).getBooleanValue())
			{
				uiStatus |= 8;
			}

			attr = allAttrs.getAttr("scannedin");
			if (attr != null && attr.getValueList() != null
					&& attr.getValueList().valueAt(0) != null
					&& attr.getValueList().valueAt(0).getBooleanValue())
			{
				uiStatus |= 4;
			}

			attr = allAttrs.getAttr("aborted");
			if (attr != null && attr.getValueList() != null
					&& attr.getValueList().valueAt(0) != null
					&& attr.getValueList().valueAt(0).getBooleanValue())
			{
				uiStatus |= 0x10000;
			}

			attr = allAttrs.getAttr("suspect");
			if (attr != null && attr.getValueList() != null
					&& attr.getValueList().valueAt(0) != null
					&& attr.getValueList().valueAt(0).getBooleanValue())
			{
				uiStatus |= 0x20000;
			}

			attr = allAttrs.getAttr("inprogress");
			if (attr != null && attr.getValueList() != null
					&& attr.getValueList().valueAt(0) != null
					&& attr.getValueList().valueAt(0).getBooleanValue())
			{
				uiStatus |= 0x10;
			}
			
			attr = allAttrs.getAttr("checkpoint_enabled");
			if (attr != null && attr.getValueList() != null
					&& attr.getValueList().valueAt(0) != null
					&& attr.getValueList().valueAt(0).getBooleanValue())
			{
				uiStatus |= 0x800;
			}

			// When specific statuses are chosen but none is ticked, the query is refused.
			if (uiStatus == 0) 
				throw new IllegalSelectException(I18N.JI18N(60753,"Status is required"));
		}

		query.addAttr(new GtAttr("status", new GtValue(uiStatus)));

		if (isAllSaveSetSelected) {
			attr = allAttrs.findAttr("level");
			// An absent or empty level sends 0, the same number as Full.
			int level = 0;
			if( attr != null && attr.getValueList() != null
					&& attr.getValueList().valueAt(0) != null && !"".equals(attr.getValueList().valueAt(0).getStringValue())) {
				String level_str = attr.getValueList().valueAt(0).getStringValue();
				if( !maxLevel.containsKey(level_str)) {
					final Object[] arguments = { level_str };
					throw new IllegalSelectException(GstMessageFormat.format(I18N.JI18N(141901,"Unknown {0} level"), arguments));
				} 
				level = maxLevel.get(level_str).intValue();
			}	
			
			query.addAttr(new GtAttr("level", new GtValue(level)));
			
			// Type
			int uiType = 0;
			// As with status, Select All sends type 0. Otherwise each ticked type ORs in its bit;
			// for example, nw plus raw gives 0x40000000|0x100000 = 0x40100000.
			if (!allTypeSelected) {
				attr = allAttrs.getAttr("nw");
				if (attr != null 
						&& attr.getValueList() != null 
						&& attr.getValueList().valueAt(0) != null
						&& attr.getValueList().valueAt(0).getBooleanValue())
				{
					uiType |= 0x40000000;
				}

				attr = allAttrs.getAttr("datadomain_dedupe");
				if (attr != null && attr.getValueList() != null
						&& attr.getValueList().valueAt(0) != null
						&& attr.getValueList().valueAt(0).getBooleanValue())
				{
					uiType |= 0x100;
				}

				attr = allAttrs.getAttr("ndmp");
				if (attr != null && attr.getValueList() != null 
						&& attr.getValueList().valueAt(0) != null
						&& attr.getValueList().valueAt(0).getBooleanValue())
				{
					uiType |= 0x200000;
				}

				attr = allAttrs.getAttr("raw");
				if (attr != null && attr.getValueList() != null
						&& attr.getValueList().valueAt(0) != null
						&& attr.getValueList().valueAt(0).getBooleanValue())
				{
					uiType |= 0x100000;
				}

				boolean isSnapShot = false;
				boolean isProtectPoint = false;

				attr = allAttrs.getAttr("snapshot");
				if (attr != null && attr.getValueList() != null
						&& attr.getValueList().valueAt(0) != null
						&& attr.getValueList().valueAt(0).getBooleanValue())
				{
					isSnapShot = true;
				}

				attr = allAttrs.getAttr("protectpoint");
				if (attr != null && attr.getValueList() != null
						&& attr.getValueList().valueAt(0) != null
						&& attr.getValueList().valueAt(0).getBooleanValue())
				{
					isProtectPoint = true;
				}

				// snapshot and ProtectPoint save sets share the same type flag
				if (isSnapShot || isProtectPoint)
					uiType |= 0x4000000;
				
				// The extra protectpoint_type flag goes out only for ProtectPoint without
				// snapshot; with both ticked, only the shared bit is sent.
				if (!isSnapShot && isProtectPoint)
				{
					query.addAttr(new GtAttr("protectpoint_type", new GtValue(isProtectPoint)));
				}
				
				// Synthetic full save sets
				attr = allAttrs.getAttr("synthetic full");
				if (attr != null && attr.getValueList() != null
						&& attr.getValueList().valueAt(0) != null
						&& attr.getValueList().valueAt(0).getBooleanValue())
				{
					uiType |= 0x200;
				}

				// Rehydrated save sets
				attr = allAttrs.getAttr("rehydrated");
				if (attr != null && attr.getValueList() != null
						&& attr.getValueList().valueAt(0) != null
						&& attr.getValueList().valueAt(0).getBooleanValue())
				{
					uiType |= 0x400;
				}

				if (uiType == 0)
					throw new IllegalSelectException(I18N.JI18N(60754,"Type is required"));
			}
			query.addAttr(new GtAttr("type", new GtValue(uiType)));		
		}
		GtAttr policiesAttr = null;
		// With a non-empty policy name, each ticked workflow becomes one policies entry holding
		// the policy, the workflow and, if any ticked actions match it by action_workflow, a
		// policy action name list of them. Example: workflow W ticked, with its actions A1 ticked
		// and A2 not, gives one entry with only A1. When no workflow is ticked, a single entry
		// holding just the policy is sent.
		GtAttr policy = allAttrs.getAttr("policy name");
		if (policy != null && policy.getValueList() != null
				&& policy.getValueList().size() > 0 && !policy.getValueList().get(0).getStringValue().equals("")) {
			
			GtValueList workFlowsGroupsValueList = allAttrs.getValueListForAttr("workflows_groups");
			GtValueList workFlowsActionsValueList = allAttrs.getValueListForAttr("workflows_actions");

			if (workFlowsGroupsValueList != null) {
				GtAttrList eachPolicySelected;
				workFlowsActionsValueList.trimToSize();
				for (int i=0; i<workFlowsGroupsValueList.size(); i++){
					GtAttrList workFlowGroupAttrList = workFlowsGroupsValueList.get(i).getAttrListValue(); 
					if( workFlowGroupAttrList != null && workFlowGroupAttrList.size() !=0) {
						boolean workflowSelected = workFlowGroupAttrList.getSingleValueForAttr("workflows_selected").getBooleanValue();
						if( workflowSelected) {
							GtAttr workflow = workFlowGroupAttrList.getAttr("policy workflow name");
							GtValue workFlowValue = workFlowGroupAttrList.getSingleValueForAttr("policy workflow name");
							if (workFlowsActionsValueList != null) {
								GtValueList actionsValueList = null;
								for (int j=0; j<workFlowsActionsValueList.size(); j++) {
									GtAttrList workFlowActionAttrList = workFlowsActionsValueList.get(j).getAttrListValue();
									boolean workflowActionSelected = workFlowActionAttrList.getSingleValueForAttr("actions_selected").getBooleanValue();
									if( workflowActionSelected) {
										GtValue actionWorkflowValue = workFlowActionAttrList.getSingleValueForAttr("action_workflow");
										if (workFlowValue.equals(actionWorkflowValue)) {
											if (actionsValueList == null)
												actionsValueList = new GtValueList();
											GtValue actionValue = workFlowActionAttrList.getSingleValueForAttr("action");
											actionsValueList.add(actionValue);
										}
									}
								}
								if (actionsValueList != null && actionsValueList.size() > 0) {
									eachPolicySelected = new GtAttrList();
									eachPolicySelected.add(policy);
									eachPolicySelected.add(workflow);
									GtAttr actionsAttr = new GtAttr("policy action name",GtValue.GT_ATTRLIST);
									actionsAttr.addValueList(actionsValueList);
									eachPolicySelected.add(actionsAttr);
									if (policiesAttr == null) {
										policiesAttr = new GtAttr("policies", GtValue.GT_ATTRLIST);
										GtValueList policiesValueList = new GtValueList();
										policiesAttr.addValueList(policiesValueList);
									}
									(policiesAttr.getValueList()).addValue(new GtValue(eachPolicySelected));
								}
								else {
									eachPolicySelected = new GtAttrList();
									eachPolicySelected.add(policy);
									eachPolicySelected.add(workflow);
									if (policiesAttr == null) {
										policiesAttr = new GtAttr("policies",GtValue.GT_ATTRLIST);
										GtValueList policiesValueList = new GtValueList();
										policiesAttr.addValueList(policiesValueList);
									}
									GtValueList policiesValueList = policiesAttr.getValueList();
									policiesValueList.add(new GtValue(eachPolicySelected));
								}
							} else {
								eachPolicySelected = new GtAttrList();
								eachPolicySelected.add(policy);
								eachPolicySelected.add(workflow);
								if (policiesAttr == null) {
									policiesAttr = new GtAttr("policies",GtValue.GT_ATTRLIST);
									GtValueList policiesValueList = new GtValueList();
									policiesAttr.addValueList(policiesValueList);
								}
								GtValueList policiesValueList = policiesAttr.getValueList();
								policiesValueList.add(new GtValue(eachPolicySelected));
							}
						}
					} 
				}
			} 
			if (policy != null && policiesAttr == null) {
				GtAttrList eachPolicySelected = new GtAttrList();
				eachPolicySelected.add(policy);
				GtValueList policiesValueList = new GtValueList();
				policiesValueList.add(new GtValue(eachPolicySelected));
				policiesAttr = new GtAttr("policies",GtValue.GT_ATTRLIST);
				policiesAttr.addValueList(policiesValueList);
			}
			
			if (policiesAttr != null)
				query.addAttr(policiesAttr);
		}
		
		return query;
	}
	
	/**
	 * On a change of save_set.policy_name, policySelected stores the new policy and rebuilds the
	 * workflow rows. The panel's workflow table is then reloaded from instanceData, and the
	 * workflow action is fired so the action rows follow. When policySelected returns true, the
	 * event is cancelled and nothing is rebuilt.
	 */
	public class PolicySelectionGtAction extends BasicGtAction {

		public PolicySelectionGtAction() {
			super(null, "save_set.policy_name");
		}
		
		public void gtActionPerformed(GtActionEvent e) {
			if (e.getCommand().equals("selectionChanged")) {
				MediaNWSaveSetNode_NW_8_0_1 node = MediaNWSaveSetNode_NW_8_0_1.this;
				GtValueList vl = e.getValueList();
				try {
					String savesetStr = "save_set";
					if (!MediaNWSaveSetNode_NW_8_0_1.this.policySelected(node,instanceData, savesetStr, vl, false)) {
						if ( node.getPanel() != null) {
							node.getPanel().setAttr("save_set.workflows_groups", instanceData.getAttrList().getAttr(savesetStr));
						}
						workflowSelectionGtAction.gtActionPerformed(new GtActionEvent(new Object(), "dataChanged", null, null));
					} else {
						e.cancelEvent();
						return;
					}
				} catch (Exception err) {
					GwtDialog.exceptionDialog(MediaNWSaveSetNode_NW_8_0_1.this.getServiceProvider(), err);
					return;
				}
			}
		}
	}
	
	/**
	 * The same chain for vmsave_set.policy, except that policySelected keeps only workflows
	 * holding a vmware backup action, and the VBA workflow action follows.
	 */
	public class VBAPolicySelectionGtAction extends BasicGtAction {

		public VBAPolicySelectionGtAction() {
			super(null, "vmsave_set.policy");
		}
		
		public void gtActionPerformed(GtActionEvent e) {
			if (e.getCommand().equals("selectionChanged")) {
				MediaNWSaveSetNode_NW_8_0_1 node = MediaNWSaveSetNode_NW_8_0_1.this;
				GtValueList vl = e.getValueList();
				try {
					String savesetStr = "vmsave_set";
					if (!MediaNWSaveSetNode_NW_8_0_1.this.policySelected(node,instanceData, savesetStr, vl, true)) {
						if ( node.getPanel() != null) {
							node.getPanel().setAttr("vmsave_set.workflows_groups", instanceData.getAttrList().getAttr(savesetStr));
						}
						vbaWorkflowSelectionGtAction.gtActionPerformed(new GtActionEvent(new Object(), "dataChanged", null, null));
					} else {
						e.cancelEvent();
						return;
					}
				} catch (Exception err) {
					GwtDialog.exceptionDialog(MediaNWSaveSetNode_NW_8_0_1.this.getServiceProvider(), err);
					return;
				}
				
			}
		}
	}
	
	
	/**
	 * Stores the chosen policy in data and rebuilds workflows_groups from that policy's workflows.
	 * With a value list, its first value is the policy. With none during a refresh, the stored
	 * policy is kept and existing rows are reused; with none otherwise, the policy becomes the
	 * empty string. Returns true without changes only when there is no value list, a refresh is
	 * running and no policy is stored; otherwise it returns false.
	 */
	private boolean policySelected(MediaNWSaveSetNode_NW_8_0_1 node, GtObject data, String savesetStr, GtValueList vl, boolean filterByVBA) throws Exception{
		GtAttrList ss = data.getAttrList().getAttr(savesetStr).getValueList().getFirstValue().getAttrListValue();
		GtAttr ssPolicyAttr = ss.getAttr("policy name");
		GtValueList ssPolicyValueList = ssPolicyAttr.getValueList();
		GtValue policyValue = null;
		boolean samePolicy = false;
		if( vl != null) {
			policyValue = vl.getFirstValue();
		} else {
			if (ssPolicyValueList != null && refreshingInProcess ) {
				policyValue = ssPolicyValueList.get(0);
				samePolicy = true;
			} else if( vl != null || refreshingInProcess ) {
				return true;
			} else {
				policyValue = new GtValue("");
			}
		}

	
		if (ssPolicyValueList != null && !samePolicy)
			ssPolicyValueList.removeAllElements();

		if(!samePolicy)	
			ssPolicyAttr.addValue(policyValue);
	
		GtValueList workFlowGoupsActionsList = new GtValueList();
		GtAttr workFlowsGroup = ss.getAttr("workflows_groups");
		GtValueList workFlowsGroupList = workFlowsGroup.getValueList();

		// When no policy object is returned, no rows are built and the workflow list is emptied
		// below.
		DataProtectionPolicy policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), policyValue.getStringValue());
		if (policy != null) {
			GtAttr workflowAttr = policy.getActionSequences("policy workflow name");
			if (workflowAttr != null 
					&& workflowAttr.getValueList() != null 
					&& workflowAttr.getValueList().size() > 0 ) {
				GtValueList actionSequenceValueList = workflowAttr.getValueList();

				for (int i=0; i<actionSequenceValueList.size(); i++) {
					GtAttrList actionSequenceAttrList = actionSequenceValueList.get(i).getAttrListValue();
					GtValue actionSequenceNameValue = actionSequenceAttrList.getSingleValueForAttr("workflowName");
					// group of the workflow, used to look up its group type
					GtValue groupValue = actionSequenceAttrList.getSingleValueForAttr("workflowGroups");
					GtAttr actionsAttr = actionSequenceAttrList.getAttr("workflowActions");
					if (actionsAttr != null) {
						GtValueList actionsValueList = actionsAttr.getValueList();
						if (actionsValueList != null && actionsValueList.size() > 0) {
							GtAttrList attrList = new GtAttrList();
							
							boolean isVBA = false;
							// determine if there is a VBA Backup action in the workflow
							if (filterByVBA) {
								for (int k=0; k<actionsValueList.size(); k++) {
									GtValue actionValue = actionsValueList.get(k);
									GtAttrList actionAttrList = actionValue.getAttrListValue();
			 						String actionType = actionAttrList.getSingleValueForAttr("actionType").getStringValue();
			 						if (actionType.equals("backup")) {
			 							String actionSubType = actionAttrList.getSingleValueForAttr("abBackupSubtype").getStringValue();
			 									if (actionSubType.equals("vmware")) {
	 												isVBA = true;
			 										break;
			 									}
			 						}
								}
							}
							
							boolean added = false;
							// On a refresh, the existing row with the same workflow name is reused
							// as is, keeping its workflows_selected tick; workflows without a row
							// get a new unticked one.
							if (samePolicy) {
								if (!filterByVBA || (filterByVBA && isVBA)) {
									for (int j=0; j< workFlowsGroupList.size(); j++){
										GtAttrList existingWorkflowGroup = workFlowsGroupList.get(j).getAttrListValue();
										if( actionSequenceNameValue.equals(existingWorkflowGroup.getSingleValueForAttr("policy workflow name"))) {
											attrList = existingWorkflowGroup;
											added=true;
											break;
										}
									}
								}
							}

							if( !samePolicy || !added ) {
								if (!filterByVBA || (filterByVBA && isVBA)) {
									attrList.add(new GtAttr("workflows_selected", new GtValue(false)));
									attrList.add(new GtAttr("policy workflow name",actionSequenceNameValue));
									// group_type is looked up through the protection-group
									// selection node for this server, and it is left out when that
									// node returns nothing for the group.
									if (groupValue != null) {
										attrList.add(new GtAttr("group",groupValue));
										String [] path = { node.getServerName(), NetWorkerConstants.GTV_NSRTYPE_PROTECTION_GROUP_PL };
										ProtectionNWSelectionNode selectionNode = (ProtectionNWSelectionNode) getServiceProvider().getNode(NetWorkerConstants.GTV_TASK_PROTECTION, null, path);
										GtAttrList groupAttrList = selectionNode.getSelection(groupValue); 
										if (groupAttrList != null) {
											GtValue groupType = groupAttrList.getSingleValueForAttr("group_type");
											attrList.add(new GtAttr("group_type",groupType));
										}
									}
								}
							} 
							// A workflow that was filtered out leaves attrList empty and adds no
							// row.
							if (attrList.size() > 0)
								workFlowGoupsActionsList.add(new GtValue(attrList));
						}
					}
				} // end of for loop
			}
		}

		// When data is not the details instance object, the rebuilt rows go to the details
		// instance object's list, while the policy itself was stored in data.
		if( data != getDetailsInstanceObject()) {
			ss = getDetailsInstanceObject().getAttrList().getAttr(savesetStr).getValueList().getFirstValue().getAttrListValue();
			workFlowsGroup = ss.getAttr("workflows_groups");
			workFlowsGroupList = workFlowsGroup.getValueList();
		}
		
		// Clearing before adding replaces the whole list, so the workflows of a previously chosen
		// policy disappear.
		workFlowsGroupList.removeAllElements();
		
		workFlowsGroup.addValueList(workFlowGoupsActionsList);
		
		return false;
	}
	
	/**
	 * On dataChanged of the general workflow table, which PolicySelectionGtAction also fires, this
	 * pulls the panel's ticks into instanceData, rebuilds the action rows for the ticked
	 * workflows, and reloads the panel's workflows_actions table.
	 */
	public class WorkflowSelectionGtAction extends BasicGtAction {

		public WorkflowSelectionGtAction() {
			super(null, "save_set.workflows_groups");
		}

		public void gtActionPerformed(GtActionEvent e) {
			if (e.getCommand().equals("dataChanged")) {
				MediaNWSaveSetNode_NW_8_0_1 node = MediaNWSaveSetNode_NW_8_0_1.this;
				try { 
					syncWithPanel("save_set");
					workflowSelected(instanceData,"save_set");
					if ( node.getPanel() != null) {
						node.getPanel().setAttr("save_set.workflows_actions", instanceData.getAttrList().getAttr("save_set"));
					}
				} catch (Exception err) {
					GwtDialog.exceptionDialog(MediaNWSaveSetNode_NW_8_0_1.this.getServiceProvider(), err);
					return;
				}
			}
		}
	}
	
	/**
	 * The same steps as WorkflowSelectionGtAction, applied to vmsave_set and fired by
	 * VBAPolicySelectionGtAction.
	 */
	public class VBAWorkflowSelectionGtAction extends BasicGtAction {

		public VBAWorkflowSelectionGtAction() {
			super(null, "vmsave_set.workflows_groups");
		}

		public void gtActionPerformed(GtActionEvent e) {
			if (e.getCommand().equals("dataChanged")) {
				MediaNWSaveSetNode_NW_8_0_1 node = MediaNWSaveSetNode_NW_8_0_1.this;
				try { 
					syncWithPanel("vmsave_set");
					workflowSelected(instanceData,"vmsave_set");
					if ( node.getPanel() != null) {
						node.getPanel().setAttr("vmsave_set.workflows_actions", instanceData.getAttrList().getAttr("vmsave_set"));
					}
				} catch (Exception err) {
					GwtDialog.exceptionDialog(MediaNWSaveSetNode_NW_8_0_1.this.getServiceProvider(), err);
					return;
				}
			}
		}
	}
	
	/**
	 * The panel shows copies of the instance data: the workflows and actions ticked in its tables
	 * come back into the instance data, and the chosen policy goes into the panel's object, which
	 * the query reads. Only the two tables are read: reading the whole panel checks its date
	 * ranges, whose error the refresh shows once.
	 */
	private void syncWithPanel(String savesetStr) {
		if (getPanel() == null)
			return;
		GtAttrList ss = instanceData.getAttrList().getAttr(savesetStr).getValueList().getFirstValue().getAttrListValue();
		// A table that the panel does not return, or that has no rows, leaves the stored list
		// untouched; otherwise the stored rows are replaced by the panel's rows.
		for (String name : new String[] { "workflows_groups", "workflows_actions" }) {
			GtAttr shown = getPanel().getNestedAttrInPanel(savesetStr + "." + name);
			GtValueList rows = shown == null ? null : shown.getValueList();
			if (rows != null) {
				ss.getAttr(name).getValueList().removeAllElements();
				ss.getAttr(name).addValueList(rows);
			}
		}
		getPanel().setAttr(savesetStr + ".policy name", ss.getAttr("policy name"));
	}

	/**
	 * Rebuilds workflows_actions with one row for each action name of each ticked workflow in the
	 * stored policy. A row that already exists for the same policy, workflow and action is kept,
	 * tick included; new rows start unticked and carry action_group when the workflow has a group.
	 * Example: W ticked with actions A1 (already ticked) and A2 gives the kept A1 row and a new A2
	 * row.
	 */
	private void workflowSelected(GtObject data, String savesetStr) throws Exception{
		GtAttrList ss = data.getAttrList().getAttr(savesetStr).getValueList().getFirstValue().getAttrListValue();
		GtAttr workFlowsGroup = ss.getAttr("workflows_groups");
		GtAttr workflowsActions = ss.getAttr("workflows_actions");
		GtValue policyValue = ss.getSingleValueForAttr("policy name");
		GtValueList workflowsActionsList = workflowsActions.getValueList();
		GtValueList actionsList = new GtValueList();
		if( policyValue != null) {
			DataProtectionPolicy policy = 
				DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), policyValue.getStringValue());

			GtValueList workflowsGroupList = workFlowsGroup.getValueList();
			for (int i=0; i<workflowsGroupList.size(); i++){
				GtAttrList workflowGroupAttrList = workflowsGroupList.get(i).getAttrListValue(); 			
				boolean workflowSelected = workflowGroupAttrList.getSingleValueForAttr("workflows_selected").getBooleanValue();
				if( workflowSelected) {		
					GtValue workflowNameValue = workflowGroupAttrList.getSingleValueForAttr("policy workflow name");
					GtAttrList workflowAttrList  =  policy.getActionSequence(workflowNameValue.getStringValue());
					String workflowName = workflowNameValue.getStringValue();
					GtValue groupNameValue = workflowAttrList.getSingleValueForAttr("workflowGroups");
					GtValueList actionNamesList = policy.getActionNames(workflowName);
					if (actionNamesList != null && actionNamesList.size() > 0) {
						for (int j=0; j<actionNamesList.size(); j++) {
							GtAttrList attrList = new GtAttrList();
							GtValue actionValue = actionNamesList.get(j);
							boolean added = false;
							if (workflowsActionsList != null) {
								for (int k=0; k<workflowsActionsList.size();k++) {
									GtAttrList existingActionList = workflowsActionsList.get(k).getAttrListValue();
									GtValue exisitingActionValue = existingActionList.getSingleValueForAttr("action");
									GtValue exisitingActionWFValue = existingActionList.getSingleValueForAttr("action_workflow");
									GtValue exisitingActionPolicyValue = existingActionList.getSingleValueForAttr("policy");
									if (policyValue.equals(exisitingActionPolicyValue) &&
											workflowNameValue.equals(exisitingActionWFValue) && exisitingActionValue.equals(actionValue)) {
										actionsList.add(new GtValue(existingActionList));
										added = true;
										break;
									}
								}
							}
							if (!added) {
								attrList.add(new GtAttr("actions_selected", new GtValue(false)));
								attrList.add(new GtAttr("action", actionValue));
								attrList.add(new GtAttr("action_workflow", workflowNameValue));
								attrList.add(new GtAttr("policy", policyValue));
								if (groupNameValue != null)
									attrList.add(new GtAttr("action_group", groupNameValue));
								
								actionsList.add(new GtValue(attrList));
							}
						}
					}
				}
			}		
		}	
		// Rows belonging to unticked workflows drop out here, because only the ticked workflows
		// were copied into actionsList; with no stored policy the list ends up empty.
		workflowsActionsList.removeAllElements();
		workflowsActions.addValueList(actionsList);
	}
	
	/**
	 * Uses the inherited selection handling, bound to the general result table save_set.sslist.
	 */
	public class MediaNWAllSaveSetSelectionGtAction extends MediaNWSaveSetSelectionGtAction {

		public MediaNWAllSaveSetSelectionGtAction() {
			super("save_set.sslist");
		}

	}

	/**
	 * Records whether the VBA result table has a selection, meaning a non-null value list, then
	 * re-evaluates the details actions, which read that flag through isTabSelected.
	 */
	public class MediaNWVBASaveSetSelectionGtAction extends BasicGtAction {

		public MediaNWVBASaveSetSelectionGtAction() {
			super(null, "vmsave_set.sslist");
		}

		public void gtActionPerformed(GtActionEvent e) {
			if (e.getCommand().equals("selectionChanged")) {
				MediaNWSaveSetNode_NW_8_0_1 node = MediaNWSaveSetNode_NW_8_0_1.this;
				GtValueList vl = e.getValueList();
				node.vbasslistIsSelected = (vl == null) ? false : true;
				node.enableRelevantDetailsActions();
			}
		}
	}
	
    /**
     * Returns copies of the rows selected in the current mode's result table, taken from the first
     * attribute of the selection's first value. The general mode, or a missing instanceData, reads
     * save_set.sslist and gives null when nothing is selected. VBA mode reads vmsave_set.sslist,
     * and any other mode gives null.
     */
    public GtValueList getSelectedSaveSets() {

        GtValueList vl = null;
        String selection = null;
        if (instanceData != null)
        	selection = instanceData.getAttrList().getAttr("saveset_selection").getValueList().firstElement().getStringValue();
        GtAttr attr = null;
        if (selection != null && !selection.equals(NetWorkerConstants.GTV_ALL_SAVE_SET)) {
        	if( selection == null || selection.equals(NetWorkerConstants.GTV_VBA_SAVE_SET)) {
        			GtAttr vbaSaveSetAttr = getPanel().getSelection("vmsave_set.sslist");
        			// The attribute list is the returned object's first attr
        			attr = vbaSaveSetAttr.getValueList().getFirstValue().getAttrListValue().elementAt(0);
        	}
        } else { 
        	GtAttr saveSetAttr = getPanel().getSelection("save_set.sslist");

        	if (saveSetAttr == null) {
        		return null;
        	}

        	// The attribute list is the returned object's first attr
        	attr = saveSetAttr.getValueList().getFirstValue().getAttrListValue().elementAt(0);
        }
        if (attr != null) {

        	// Return a copy of the vl values so that modifications made by
        	// the caller do not affect the vl values in the current node.
        	GtAttr newAttr = attr.makeCopy();
        	vl = newAttr.getValueList();
        }

        return vl;
    }

	/**
	 * After the inherited handling, keeps the table that sent info_signed_on so that
	 * setChooseTableColumn can pass it to tableSignedOn later.
	 */
	public class AllSaveSetTableSignOnGtAction extends TableSignOnGtAction {

		public AllSaveSetTableSignOnGtAction() {
			super("save_set.sslist");
		}

		public void gtActionPerformed(GtActionEvent e) {
			super.gtActionPerformed(e);
			if (e.getCommand().equals("info_signed_on") &&
					e.getSource() instanceof TableGtAttrDisplay) {
				allSaveSetTable = (TableGtAttrDisplay)e.getSource();			
			}
		}

	}  

	/**
	 * Does the same as AllSaveSetTableSignOnGtAction for the VBA result table, storing it in
	 * vbaSaveSetTable.
	 */
	public class VBASaveSetTableSignOnGtAction extends TableSignOnGtAction {

		public VBASaveSetTableSignOnGtAction() {
			super("vmsave_set.sslist");
		}

		public void gtActionPerformed(GtActionEvent e) {
			super.gtActionPerformed(e);
			if (e.getCommand().equals("info_signed_on") &&
					e.getSource() instanceof TableGtAttrDisplay) {
				vbaSaveSetTable = (TableGtAttrDisplay)e.getSource();			
			}
		}

	} 
	
	/**
	 * Expiration action offered in the task menu. getSelected hands it the selected rows of the
	 * node's current mode.
	 */
	public static class MediaNWQueryManageSavesetsExpiration
			extends ManageSavesetsExpiration {
		
		public MediaNWQueryManageSavesetsExpiration() {
			super(NetWorkerConstants.GTV_CHANGE_EXPIRATION, null,
					new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 1L, 3L),
					null, new MenuLocation(1L, 3L));
		}
		
		public GtAttrList[] getSelected() {
			GtAttrList[] selectedList = null;
			MediaNWSaveSetNode node = (MediaNWSaveSetNode) getSelection();
			
			if (node == null)
				return selectedList;
			// The action switches to the node's provider only when that provider has a current
			// server.
			if (node.getServiceProvider().getCurrentServer() != null)
				setServiceProvider(node.getServiceProvider());
			
			GtValueList vl = node.getSelectedSaveSets();
			
			if (vl == null || vl.size() == 0)
				return null;
			
			selectedList = new GtAttrList[vl.size()];
			for (int i=0;i<vl.size();i++) {
				GtAttrList al = vl.valueAt(i).getAttrListValue();
				String status = vl.valueAt(i).getAttrListValue().getValueListForAttr("status").getFirstValue().getStringValue();
				// Rows are checked in order, and the first one whose status contains the
				// translated word recyclable aborts the whole selection with a dialog and null,
				// even if earlier rows were accepted.
				if (status.contains(I18N.JI18N(8579, "recyclable"))){
					Object [] arguments = 
	                    { vl.valueAt(i).
	                      getAttrListValue().
	                      getValueListForAttr("saveset_id_as_string").
	                      getFirstValue().
	                      getStringValue() };
					String message = 
	                    MessageFormat.format(I18N.JI18N(106973,
	                              "Cannot change browse/retention time of recyclable save set {0}"), 
	                              arguments);
					GwtDialog.exceptionDialog(getServiceProvider(), message);
					return null;
				}
				if (al != null)
					selectedList[i] = vl.valueAt(i).getAttrListValue();
			}
			return selectedList;
		}
	}
	
}
