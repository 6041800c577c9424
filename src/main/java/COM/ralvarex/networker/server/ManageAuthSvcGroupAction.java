package COM.ralvarex.networker.server;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.gwt.gtpanel.components.GtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.awt.event.ActionEvent;

/**
 *  Manage Authentication Service Groups
 *  Action to manage groups
 */
public class ManageAuthSvcGroupAction extends BasicAction
                                                     implements GtActionListener {

	private GtObjectList deletedGroups = new GtObjectList();	// store any groups marked for deletion
	private GtValue prevSelectedId = null;					// need this to determine which groups have been modified in update
	private String authServerName = null;					// current selection of authentication service server
	private String administratorId = null;
	private GtObject metaInfo = null;						// panel display meta-information
	private GwtDialog dialog = null;						// the dialog window (to get reference to panel)
	private boolean updatingField = false;					// checks if updaing detail field display
	private int fieldModified = 0;							// counter to keep track of fields modified in details pane
	private boolean selectingGroupTable = false;			// selecting from group table
	private boolean addingGroup = false;					// keep track of add operation while validating
	private boolean resettingSelection = false;				// detect as not a result of user action
	final static String EXISTING_GROUP = "existing_group";
	final static String MODIFIEDGROUP = "modified group";
	final static String NEW_GROUP = "new group";
	/**
	 * Source of temporary ids for added rows. Each add takes the current value and then decrements
	 * it, so the first add gets "-1" and the next "-2". init() does not reset it, so ids keep
	 * falling across later runs of performAction.
	 */
	int dummyAuthGroupId = -1;								// use for keeping track of new groups being created
	String tableName = "mnggroup_nw_authsvc_panel_table";

	/**
	 *  Class constructor
	 */
	public ManageAuthSvcGroupAction() {
		super(I18N.JI18N(138055, "Manage Authentication Service Groups"),
			  null,
			  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK,
			  		40L, 20L),
			  null,
			  new MenuLocation(40L, 20L));
	}

	// Callback to get whether this task requires an ellipsis or not.
	public boolean hasEllipsis() {
		return true;
	}

	/**
	 *  The event callback.
	 *  Do what is appropriate here.
	 */
	public void performAction(ActionEvent event) {
		GtObject instanceData = null;
		GtObject query = null;

		init();
		try {
			// get hostname from getconfig of Authentication server
			query = new GtObject();
			// If getconfig returns no object, authServerName keeps its previous value and the
			// dialog is still built.
			GtObjectList objs = getServiceProvider().sendMessage("acm/authsvc_getconfig", query,
				"acm/authsvc_getconfig");

			if (objs != null && objs.size() > 0) {
				instanceData = objs.objectAt(0);
				// A config without a hostname aborts the dialog with this message.
				if (instanceData.getAttrList().findSingleValueForAttr("acm_authsvc_hostname") == null) {
					throw new Exception(I18N.JI18N(137813,
						"The NMC server has not been configured to use authentication service."));
				}
				authServerName = instanceData.getAttrList().findSingleValueForAttr("acm_authsvc_hostname").getStringValue();
			}

			// Before showing the dialog, get the task information for the panel.
			metaInfo = Util.getGuiMetaObject(ManageAuthSvcGroupAction.class, "/oily/nwadmin/meta",
				"nw_authsvc_group_mgmt");

			// need to get authsvc_user_id domain (i.e "attr_desc.authsvc_user_id.[ROW 0].domain")
			// need to update meta panel prior to showing the dialog
			UpdateUserDomain();

			// Get the data.
			instanceData = getDetailsData();

			// Now create a new GwtDialog with the provided content and associated actions.
			dialog = new GwtDialog(
				getServiceProvider(),
				(String) getValue("Name"),
				false,							// resizable
				null,							// site controllers
				GwtDialog.okcanButtons,			// buttons
				GwtDialog.okrstcanCloseButtons,			// buttons [default, for overriding]
				null,							// help tag
				GwtDialog.OK_BUTTON,				// default button
				this,							// using this as the actionListener
				metaInfo,						// task meta-information
				instanceData,					// instance pop content
				(BasicAction []) null,			// augmenting actions (not used)
				(BasicAction []) null,			// gtv augmenting actions (not used)
				false,							// offer all 'custom' controllers
				false,							// offer all source controllers
				null,							// controllers to offer (not used)
				null);							// augmenting controllers (not used)

			// Show the dialog window. [This occurs asynchronously]
			dialog.show();
			// Selecting the first row fills the details pane and sets prevSelectedId. With an
			// empty table, the details pane is disabled.
			setDefaultTableSelection();
		}
		// show the exception caused by the dialog
		catch (Exception e) {
			GwtDialog.exceptionDialog(getServiceProvider(), e);
		}
	}

	public void gtActionPerformed(GtActionEvent e) {
		String cmd = e.getCommand();
		String button = e.getCommand();

		Debug.println(3,"cmd " + cmd);
		try {
			if (cmd.equals("info_signed_on")) {

				// The dialog is here.
				// So more customization can be done.
				if (e.getSource() instanceof TableGtAttrDisplay) {
					TableGtAttrDisplay.ChooseColumnsAction action =
						new TableGtAttrDisplay.ChooseColumnsAction();
					action.setTable((TableGtAttrDisplay) e.getSource());
				}
			}
			else if (cmd.equals(NetWorkerConstants.GTA_CHANGE_AUTH_NAME)) {
				GtObjectPanel panel = dialog.getPanel();
				GtAttr att = panel.getAttr("acm_authsvc_hostname");
				authServerName = att.getValueList().valueAt(0).getStringValue();
				init();

				// need to get authsvc_user_id domain (i.e "attr_desc.authsvc_user_id.[ROW 0].domain")
				// need to update meta panel prior to showing the dialog
				UpdateUserDomain();

				// update form display
				GtObject inst = getDetailsData();
				panel.setAttr("mnggroup_nw_authsvc_panel_table",
					inst.getAttrList().getAttr("mnggroup_nw_authsvc_panel_table"));
				setDefaultTableSelection();
			}
			else if (cmd.equals(GwtDialog.OK_BUTTON)) {
				// before OK is executed, need to go through updates for field
				if ((addingGroup && !resettingSelection) ||
					(fieldModified > 0 && !resettingSelection)) {
					validateGroup();
				}
				commitChanges();
				// Reset so that a later commit does not send these deletions again.
				deletedGroups = new GtObjectList();	// clean up after commit
				dialog = null;
			}
			else if (button.equals("dataChanged")) {
				// Filling the detail fields from a table row fires dataChanged. Without this
				// guard, those values would be written back into the row and mark it as modified.
				if (!selectingGroupTable) {
					handleComponentAction(e.getSource());
				}
			}
			else if (button.equals("selectionChanged")) {
				// handleComponentAction re-sets the table and its selection under updatingField.
				// The selectionChanged that this raises is ignored here.
				if (e.getSource() instanceof TableGtAttrDisplay &&
					!updatingField) {

					// before switching group's field, need to go through updates of previous
					// group's field
					if ((addingGroup && !resettingSelection) ||
						(fieldModified > 0 && !resettingSelection)) {
						validateGroup();
					}
					selectingGroupTable = true;
					handleGroupTableSelection();
					selectingGroupTable = false;
				}
			}
			else if (button.equals(GtConstants.GTV_ADD_BUTTON)) {
				// Unlike OK and selectionChanged, this check ignores resettingSelection.
				if (addingGroup || fieldModified > 0) {// before adding new group, check for errors in current group first
					validateGroup();
				}
				handleAddGroupAction();
			}
			else if (button.equals(GtConstants.GTV_DELETE_BUTTON)) {
				handleDeleteGroupAction();
			}
		}
		catch (Exception ex) {
			// handle exception & bring up error dialog
			GwtDialog.exceptionDialog(getServiceProvider(), ex);

			// user cancelled action, bring table selection back to previous selection recorded at
			// prevSelectedId
			e.cancelEvent();
			if (prevSelectedId != null) {
				// The re-selection below fires selectionChanged and dataChanged again. The flag
				// keeps those events from validating again and from counting as user edits.
				resettingSelection = true;
				dialog.getPanel().setSelection(tableName,
					new GtAttr("authsvc_group_id", prevSelectedId.makeCopy()));
				resettingSelection = false;
			}
		}
	}

	/**
	 * performAction may run more than once on this object, so the per-dialog state is cleared
	 * here. authServerName, metaInfo and dummyAuthGroupId are not reset.
	 */
	private void init() {

		// Initialize everything here
		deletedGroups = new GtObjectList();  		// store any groups marked for deletion
		prevSelectedId = null;						// need this to determine which groups have been modified in update
		updatingField = false;						// checks if updaing detail field display
		fieldModified = 0;							// counter to keep track of fields modified in details pane
		selectingGroupTable = false;				// selecting from group table
		addingGroup = false;						// if adding new group
		resettingSelection = false;					// detect if reset selection from user's action
		administratorId = null;						// user ID of administrator
	}

	private GtObject getDetailsData() {
		GtObject instanceData = null;
		GtObject query = new GtObject();
		GtAttrList al = null;
		GtValueList vl = new GtValueList();
		boolean adminCheckDone = false;

		try {
			query.addAttr(new GtAttr("acm_authsvc_hostname", new GtValue(authServerName)));
			query.addAttr(new GtAttr("name", GtValue.GT_STRING));
			GtObjectList res = getServiceProvider().sendMessage("acm/authsvc_getgroup", query,
				"group");
			for (int i = 0; res != null && i < res.size(); i++) {
				al = res.objectAt(i).getAttrList();
				// This marker makes the row's name read-only, and at commit it selects setgroup
				// instead of creategroup.
				GtAttr existingAttr = new GtAttr(EXISTING_GROUP, new GtValue("true"));
				al.addAttr(existingAttr);
				vl.addValue(new GtValue(al));

				// Only the first group named "administrators" (any case) is checked. If it does
				// not hold the administrator user, administratorId is cleared, which turns off the
				// membership check in validateGroup. UpdateUserDomain must run first, because it
				// sets administratorId.
				if (adminCheckDone == false && administratorId != null) {
					GtValue nameVl = al.findSingleValueForAttr("name");
					if (nameVl != null) {
						String name = nameVl.getStringValue();
						if (name.equalsIgnoreCase("administrators")) {
							boolean found = false;
							adminCheckDone = true;
							GtValueList userIds = al.getValueListForAttr("authsvc_user_id");
							for (int j = 0; userIds != null && j < userIds.size(); j++) {
								String userId = userIds.elementAt(j).getStringValue();
								if (administratorId.equalsIgnoreCase(userId)) {
									found = true;
									break;
								}
							}
							if (!found) {
								administratorId = null;
							}
						}
					}
				}
			}
		}
		// show the exception caused by the dialog
		catch (Exception ex) {
			// The error is shown, and the groups read so far, possibly none, are still returned.
			GwtDialog.exceptionDialog(getServiceProvider(), ex);
		}

		GtAttr groupList = new GtAttr("mnggroup_nw_authsvc_panel_table",
			GtValue.GT_ATTRLIST);
		if (!vl.isEmpty()) {
			groupList.addValueList(vl);
		}
		instanceData = new GtObject();
		instanceData.addAttr(groupList);

		// include the authentication service host
		instanceData.addAttr(new GtAttr("acm_authsvc_hostname", new GtValue(authServerName)));

		return instanceData;
	}

    private void UpdateUserDomain() throws Exception {
		GtObjectList users = null;
		// The id is looked up again for the currently selected server.
		administratorId = null;

		// step 1 - look up the users of the authentication service
		try {
			GtObject query = new GtObject();
			query.addAttr(new GtAttr("acm_authsvc_hostname", new GtValue(authServerName)));
			query.addAttr(new GtAttr("name", GtValue.GT_STRING));
			users = getServiceProvider().sendMessage("acm/authsvc_getuser", query,
				"user");

			for (int i = 0 ; users != null && i < users.size() ; i++) {
				// find the administrator user and keep its authsvc_user_id
				GtValue userNameVl = users.objectAt(i).getAttrList().findSingleValueForAttr("name");
				String userName = null;
				if (userNameVl != null) {
					userName = userNameVl.getStringValue();
				}

				// A user without a name ends the search, and users after it are not checked.
				if (userName == null) {
					break;
				}

				// The first user named "administrator" (any case) supplies administratorId.
				if (userName.equalsIgnoreCase("administrator")) {
					String userId = users.objectAt(i).getAttrList().findSingleValueForAttr("authsvc_user_id").getStringValue();
					administratorId = new String(userId);
					break;
				}
			}
		}
		catch (Exception ex) {
			GwtDialog.exceptionDialog(getServiceProvider(), ex);
		}

		// step 2 - Update meta panel
		GtAttr domain = metaInfo.getAttrList().getSingleValueForAttr("attr_desc")
					.getAttrListValue().findAttr("authsvc_user_id").
					getValueList().getFirstValue().getAttrListValue().getAttr("domain");
		int len = 0;
		// Both lists are emptied from the end. They are then refilled from the same users list:
		// domain gets the user ids and display_domain gets the names. If the lookup failed, both
		// stay empty.
		GtValueList vl = domain.getValueList();
		if (vl != null) {
			while ((len = vl.size()) > 0) {
				vl.remove(len - 1);
			}
		}

		GtAttr dispDomain = metaInfo.getAttrList().getSingleValueForAttr("attr_desc")
					.getAttrListValue().findAttr("authsvc_user_id").
					getValueList().getFirstValue().getAttrListValue().getAttr("display_domain");
		vl = dispDomain.getValueList();
		if (vl != null) {
			while ((len = vl.size()) > 0) {
				vl.remove(len - 1);
			}
		}

		if (users != null) {
			GtValueList authSvcGroupsVList = Util.convertGtObjectListToGtValueList(users, "authsvc_user_id");
			domain.addValueList(authSvcGroupsVList);
			authSvcGroupsVList = Util.convertGtObjectListToGtValueList(users, "name");
			dispDomain.addValueList(authSvcGroupsVList);
		}
	}

	private void setDefaultTableSelection() {
		GtAttr tableAttr = dialog.getPanel().getAttr("mnggroup_nw_authsvc_panel_table");

		// The table may have no attribute at all, for example when getDetailsData found no groups.
		if (tableAttr == null) {
			return;
		}

		// get group list
		if (tableAttr == null || tableAttr.getValueList() == null ||
			tableAttr.getValueList().valueAt(0) == null) {

			enableDetailsPanel(false, false);
		}
		else {
			GtValue group = tableAttr.getValueList().valueAt(0);
			GtAttr groupId = group.getAttrListValue().getAttr("authsvc_group_id");

			// set current selection as first in table
			dialog.getPanel().setSelection("mnggroup_nw_authsvc_panel_table", groupId);

			// populate fields
			selectingGroupTable = true;
			handleGroupTableSelection();
			selectingGroupTable = false;
			prevSelectedId = GtAttr.firstValue(groupId).makeCopy();
		}
	}

	private void enableDetailsPanel(boolean enable, boolean existing_group) {
		// The name field is first set with the other fields. It is then set again below, so an
		// existing group's name stays read-only while the rest stays editable.
		dialog.getPanel().setReadOnlyState(!enable, "nw_authsvc_del_btn");
		dialog.getPanel().setReadOnlyState(!enable, "sel_obj_name");
		dialog.getPanel().setReadOnlyState(!enable, "description");
		dialog.getPanel().setReadOnlyState(!enable, "authsvc_user_id");

		// if group already exists, disable editing for new group name field
		if (enable && existing_group) {
			enable = false;
		}
		dialog.getPanel().setReadOnlyState(!enable, "sel_obj_name");
	}

	public void handleGroupTableSelection() {
		updateAttrInPanelForSelectedTableRow("name", "sel_obj_name");
		updateAttrInPanelForSelectedTableRow("description", "description");
		updateAttrInPanelForSelectedTableRow("authsvc_user_id", "authsvc_user_id");

		// determine whether to enable editing of panel or not
		// i.e. an existing group cannot be renamed, but a newly added one can
		boolean existing_group = false;
		// Only rows carrying EXISTING_GROUP count as existing. Rows added in this dialog keep an
		// editable name.
		if (dialog.getPanel().getSelection(tableName) != null &&
			dialog.getPanel().getSelection(tableName).getValueList().
				getFirstValue().getAttrListValue().findAttr(EXISTING_GROUP) != null) {
			// if existing group, disable editing of row field in details pane
			existing_group = true;
		}

		// An empty selection makes this lookup throw, which is ignored. prevSelectedId then keeps
		// its earlier value.
		try
		{
			// update prevSelectedId
			GtAttr idAttr = dialog.getPanel().getSelection(tableName).getValueList().
				getFirstValue().getAttrListValue().findAttr("authsvc_group_id");
			if (idAttr != null) {
				prevSelectedId = GtAttr.firstValue(idAttr).makeCopy();
			}
		} catch (Exception e) {}

		// update delete button
		enableDetailsPanel(true, existing_group);
	}

	void updateAttrInPanelForSelectedTableRow(String tableAttrToGet, String attrToUpdate) {
		// get table col for selected row
		GtValueList tableValueList = dialog.getPanel().
			getSelectedValueListForAttrInPanel(tableName, tableAttrToGet);

		// update corresponding panel value with table value list
		GtAttr newAttr = new GtAttr(attrToUpdate);
		// A selected row without this column clears the field, because the panel gets an attribute
		// with no values.
		if (tableValueList != null) {
			newAttr.addValueList(tableValueList.makeCopy(null));
		}

		dialog.getPanel().setAttr(attrToUpdate, newAttr);
	}

	public void handleAddGroupAction() {
		// get list of groups from panel
		// add a new group to table and make it the current selection
		GtAttr tableAttr = dialog.getPanel().getAttr(tableName);
		GtValueList groups = tableAttr.getValueList();

		// use a default group name
		GtAttrList newGroup = new GtAttrList();
		// The default name "new group" is rejected by validateGroup until the user changes it.
		newGroup.addAttr(new GtAttr("name", new GtValue(ManageAuthSvcGroupAction.NEW_GROUP)));

		// generate a unique authsvc_group_id to help us with table row, since table does not support
		// id)
		String groupId = Integer.toString(dummyAuthGroupId--);
		GtAttr groupIdAttr = new GtAttr("authsvc_group_id", new GtValue(groupId));
		newGroup.addAttr(groupIdAttr);

		// add new group to table
		if (groups == null) {
			tableAttr.addValue(new GtValue(newGroup));
		}
		else {
			groups.addValue(new GtValue(newGroup));
		}

		// update table and set current selection
		dialog.getPanel().setAttr(tableName, tableAttr);
		dialog.getPanel().setSelection(tableName, groupIdAttr);
		// addingGroup forces validation on the next selection change, OK or add. fieldModified
		// restarts at 0 because handleComponentAction does not count edits while a new row is
		// pending.
		addingGroup = true;
		fieldModified = 0;

		// make sure detils pane is enabled
		enableDetailsPanel(true, false);

		prevSelectedId = new GtValue(groupId);
	}

	public void handleDeleteGroupAction() {
		GtAttr tableAttr = dialog.getPanel().getAttr(tableName);
		if (tableAttr == null) {
			return;
		}

		// get id of current table selection
		if (dialog.getPanel().getSelection(tableName) == null) {
			return;
		}

		GtAttr selectedGroup = dialog.getPanel().getSelection(tableName);
		if (selectedGroup == null) {
			return;
		}

		GtAttr idAttr = selectedGroup.getValueList().
			valueAt(0).getAttrListValue().getAttr("authsvc_group_id");
		if (idAttr == null) {
			return;
		}

		GtValue id = idAttr.getValueList().valueAt(0);

		// deleting Administrators not allowed
		GtAttr nameAttr = selectedGroup.getValueList().
			valueAt(0).getAttrListValue().getAttr("name");
		String name = GtAttr.firstStringValue(nameAttr);
		// The Administrators group (any case) cannot be removed.
		if (name.equalsIgnoreCase("administrators")) {
			GwtDialog.exceptionDialog(getServiceProvider(),
				I18N.JI18N(140090, "Cannot delete Administrators group."));
			return;
		}

		// search table for index with same id
		GtValueList groups = tableAttr.getValueList();
		if (groups == null) {
			return;
		}

		int idx;
		GtAttrList foundGroup = null;
		for (idx = 0; idx < groups.size(); idx++) {
			foundGroup = groups.elementAt(idx).getAttrListValue();
			if (foundGroup.getSingleValueForAttr("authsvc_group_id").equals(id)) {
				break;
			}
		}
		if (foundGroup == null) {
			return;
		}

		// Deleting the selected row discards its pending add or edit, so nothing is left to
		// validate.
		if (addingGroup) {
			addingGroup = false;
		}
		fieldModified = 0;

		// delete idx location from panel
		groups.removeElementAt(idx);
		dialog.getPanel().setAttr(tableName, tableAttr);

		// mark group id to be deleted by later commit (only non dummy enumerated in Authentication svc)
		if (id.getStringValue().charAt(0) != '-' || Integer.parseInt(id.getStringValue()) >= 0) {
			GtObject delGroup = new GtObject();
			delGroup.addAttr(new GtAttr("authsvc_group_id", new GtValue(id.getStringValue())));
			delGroup.addAttr(new GtAttr("name",
				new GtValue(foundGroup.findSingleValueForAttr("name").getStringValue())));
			deletedGroups.add(delGroup);
		}

		// need to reset current selection
		// if no more rows delete button is disabled
		if (groups.size() == 0) {
			enableDetailsPanel(false, false);
		}
		else {
			// get previously selected idx-- unless it is already at beginning
			if (idx > 0) {
				idx--;
			}
			foundGroup = groups.elementAt(idx).getAttrListValue();

			// set key to previous selection
			resettingSelection = true;
			dialog.getPanel().setSelection(tableName, foundGroup.getAttr("authsvc_group_id"));
			handleGroupTableSelection();
			resettingSelection = false;

			// remember the new selection
			prevSelectedId = foundGroup.findSingleValueForAttr("authsvc_group_id").makeCopy();
		}
		addingGroup = false;
	}

	/**
	 *  validate the current group that was added or modified
	 */
	public void validateGroup() throws Exception {
		GtAttr tableAttr = dialog.getPanel().getAttr(tableName);
		if (tableAttr == null) {
			return;
		}

		GtValueList vl = tableAttr.getValueList();
		if (vl.size() == 0) {
			return;
		}

		// find index in table corresponding to current added or modified row
		boolean found = false;
		GtAttrList selGroup = null;
		int i;
		for (i = 0; i < vl.size(); i++) {
			 selGroup = vl.elementAt(i).getAttrListValue();
			 GtAttr id = selGroup.findAttr("authsvc_group_id");
			 // The row checked is the one whose id matches prevSelectedId, which is the last
			 // selected or edited row. It is not looked up from the current selection. That lets
			 // selectionChanged validate the row being left.
			 if (GtAttr.firstStringValue(id).equals(prevSelectedId.getStringValue())) {
				found = true;
				break;
			 }
		}

		if (!found) {
			throw new Exception(I18N.JI18N(
				118037, "No new or modified group found to validate."));
		}

		// The name is rejected if it is missing, empty or still equals NEW_GROUP ("new group").
		GtAttr groupName = selGroup.findAttr("name");
		// the group name must be set and not left at the default
		if (groupName == null || groupName.getValueList() == null ||
			groupName.getValueList().getFirstValue() == null ||
			groupName.getValueList().getFirstValue().getStringValue().length() == 0 ||
			groupName.getValueList().getFirstValue().getStringValue().equals(
			ManageAuthSvcGroupAction.NEW_GROUP)) {

			Object[] arguments = {ManageAuthSvcGroupAction.NEW_GROUP};
			throw new Exception(GstMessageFormat.format(I18N.JI18N(140091,
				"Group name cannot be empty or left with default value '{0}'"),arguments));
		}
		// determine if there are any other groups with the same name
		for (i = 0; i < vl.size(); i++) {
			GtAttrList tmpGroup = vl.elementAt(i).getAttrListValue();
			// Rows are compared by identity, so only the row being checked is skipped. Names are
			// compared ignoring case, so "Sales" and "SALES" clash.
			if (tmpGroup != selGroup) {
				String  tmpGroupName = tmpGroup.findSingleValueForAttr("name").getStringValue();
				if (tmpGroupName.equalsIgnoreCase(GtAttr.firstStringValue(groupName))) {
					Object[] arguments = {tmpGroupName};
					throw new Exception(GstMessageFormat.format(I18N.JI18N(118039,
						"group with name '{0}' already exists"), arguments));
				}
			}
		}

		// check for admin in administrator group
		String name = GtAttr.firstStringValue(groupName);
		// This check applies only while administratorId is known. UpdateUserDomain or
		// getDetailsData may have cleared it.
		if (name.equalsIgnoreCase("administrators") &&
			administratorId != null) {

			// user ID of administrator not selected, display message
			GtValueList userIds = selGroup.getValueListForAttr("authsvc_user_id");
			found = false;
			for (int j = 0; userIds != null && j < userIds.size(); j++) {
				String userId = userIds.elementAt(j).getStringValue();
				if (administratorId.equalsIgnoreCase(userId)) {
					found = true;
					break;
				}
			}
			if (!found) {
				throw new Exception(I18N.JI18N(138896,
					"Administrator user must be part of Administrators group."));
			}
		}

		// Validation passed, so nothing is pending any more.
		addingGroup = false;
		fieldModified = 0;
	}

	public void handleComponentAction(Object src) {
		String srcName = ((GtAttrDisplay) src).getName();
		GtAttr tableAttr = dialog.getPanel().getAttr(tableName);

		// get id of current table selection
		GtAttr selectedGroup = dialog.getPanel().getSelection(tableName);
		if (selectedGroup == null) {
			return;
		}

		GtAttr idAttr = selectedGroup.getValueList().
			valueAt(0).getAttrListValue().getAttr("authsvc_group_id");
		if (idAttr == null) {
			return;
		}

		GtValue idValue = idAttr.getValueList().valueAt(0);

		// get the updated panel value
		GtAttr update = dialog.getPanel().getAttr(srcName);

		// search table for index with same id
		GtValueList groups = tableAttr.getValueList();
		if (groups == null) {
			return;
		}

		GtAttrList foundGroup = null;
		for (int i = 0; i < groups.size(); i++) {
			foundGroup = groups.elementAt(i).getAttrListValue();
			if (foundGroup.getSingleValueForAttr("authsvc_group_id").equals(idValue)) {
				break;
			}
		}
		if (foundGroup == null) {
			return;
		}

		// change the corresponding attribute
		String tableColumn = null;
		// The details field sel_obj_name maps to the table column "name". Other fields use the
		// same name as their column.
		if (srcName.equals("sel_obj_name")) {
			tableColumn = "name";
		}
		else {
			tableColumn = srcName;
		}

		// add key "modified group" to foundGroup so we know this one was modified later for change
		foundGroup.addAttr(new GtAttr(MODIFIEDGROUP, new GtValue(true)));

		GtValueList vl = foundGroup.getValueListForAttr(tableColumn);
		GtValueList newVl = null;
		if (update != null) {
			newVl = update.getValueList();
		}
		// An empty field is stored as "", so clearing a field does not remove the column.
		if (newVl == null || newVl.size() == 0) {
			GtAttr colAttr = new GtAttr(tableColumn, new GtValue(""));
			foundGroup.addAttr(colAttr);
		}
		else {
			boolean intType = false;
			// When the first value has type 1, it is read with getIntValue and stored as its
			// decimal string, keeping only that one value. For example, 42 becomes "42".
			if (newVl.getFirstValue().getType() == GtValue.GT_INT) {
				intType = true;
			}

			if (vl != null) {
				vl.removeAllElements();
				if (intType) {
					GtValueList convertNewVl = new GtValueList();
					convertNewVl.addValue(new GtValue(
						Integer.toString(newVl.getFirstValue().getIntValue())));
					vl.merge(convertNewVl);
				}
				else {
					vl.merge(newVl);
				}
			}
			else {
				GtAttr colAttr = new GtAttr(tableColumn);
				if (intType) {
					GtValueList convertNewVl = new GtValueList();
					convertNewVl.addValue(new GtValue(
						Integer.toString(newVl.getFirstValue().getIntValue())));
					colAttr.addValueList(convertNewVl);
				}
				else {
					colAttr.addValueList(newVl);
				}
				foundGroup.addAttr(colAttr);
			}
		}

		// update table and set current selection
		updatingField = true;
		dialog.getPanel().setAttr(tableName, tableAttr);
		dialog.getPanel().setSelection(tableName, idAttr);
		prevSelectedId = idValue.makeCopy();
		updatingField = false;
		// Only edits to existing rows made by the user are counted. Edits to a pending new row are
		// covered by addingGroup.
		if (!addingGroup && !resettingSelection) {
			fieldModified++;
		}
	}

	public void commitChanges() throws Exception {
		boolean error = false;
		int op = 0;		// operation
		GtAttr tableAttr = dialog.getPanel().getAttr(tableName);

		if (tableAttr == null) {
			return;
		}

		GtValueList vl = tableAttr.getValueList();
		if (vl != null && vl.size() > 0) {
			for (int i = 0; i < vl.size() && !error; i++) {
				GtAttrList group = vl.elementAt(i).getAttrListValue();
				try {
					// Rows read from the server carry EXISTING_GROUP, and they are sent only if
					// handleComponentAction marked them MODIFIEDGROUP. Rows without the marker
					// were added here and are created. Their temporary negative id is removed
					// before sending.
					if (group.findAttr(EXISTING_GROUP) != null) {
						// its in table and exists in data base too
						// just set group
						if (group.findAttr(MODIFIEDGROUP) != null) {
							// op records which call was running, so the failure message says
							// "modify" or "create".
							op = 0;
							GtObject msgdata = new GtObject();
							msgdata.addAttrList(group.makeCopy()); // no mods
							msgdata.addAttr(new GtAttr("acm_authsvc_hostname",
								new GtValue(authServerName)));
							getServiceProvider().sendMessage("acm/authsvc_setgroup", msgdata,
								"group");
						}
					}
					else {
						// not in data base yet
						// make create call
						// remove temporary authsvc_group_id
						op = 1;
						GtObject msgdata = new GtObject();
						msgdata.addAttrList(group.makeCopy());
						msgdata.removeAttribute("authsvc_group_id");
						msgdata.addAttr(new GtAttr("acm_authsvc_hostname",
							new GtValue(authServerName)));
						getServiceProvider().sendMessage("acm/authsvc_creategroup",
							msgdata, "group");
					}
				}
				catch (Exception e) {
					String opStr;
					if (op == 0) {
						opStr = I18N.JI18N(118049, "modify");
					}
					else {
						opStr = I18N.JI18N(6054, "create");
					}
					String groupName = group.findSingleValueForAttr("name").getStringValue();

					Object[] arguments = {opStr, groupName, e.getMessage()};
					String msg = GstMessageFormat.format(
						I18N.JI18N(118041,
						"Unable to {0} group '{1}' ({2}).\nDo you want to continue commiting any remaining changes?"),
						arguments);

					// Answering No stops the remaining create and modify calls.
					String str = GwtDialog.questionDialog(getServiceProvider(), msg);
					if (GwtDialog.NO_BUTTON.equals(str)) {
						error = true;
					}
				}
			}
		}

		// All new or modified groups are commited
		// delete any marked groups
		if (!error && !deletedGroups.isEmpty()) {
			// Deletions are skipped if the user answered No while creating or modifying groups.
			for (int i = 0; i < deletedGroups.size() && !error; i++) {
				deletedGroups.objectAt(i).addAttr(new GtAttr("acm_authsvc_hostname",
						new GtValue(authServerName)));
				try {
					getServiceProvider().sendMessage("acm/authsvc_deletegroup",
						deletedGroups.objectAt(i), "group");
				}
				catch (Exception e) {
					String username = deletedGroups.objectAt(i).getAttrList().
						findSingleValueForAttr("name").getStringValue();

					// the message refers to arguments {1} and {2}
					Object[] arguments = {"", username, e.getMessage()};
					String msg = GstMessageFormat.format(I18N.JI18N(118042,
						"Unable to delete group '{1}' ({2}).\nDo you want to continue commiting any remaining changes?"),
						arguments);

					String str = GwtDialog.questionDialog(getServiceProvider(), msg);
					if (GwtDialog.NO_BUTTON.equals(str)) {
						error = true;
					}
				}
			}
		}
	}
}
