package COM.ralvarex.gems.sadmin;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.components.CheckBoxGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.GtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.awt.event.ActionEvent;

/**
 * Migrate users to the authentication service.
 */
public class MigrateUserAction extends BasicAction {
	private GtValue prevSelectedId = null;
	private String serverName = null;
	private GtObject metaInfo = null;
	private GwtDialog dialog = null;
	/**
	 * Set while handleComponentAction writes the table back and reselects the row, so the
	 * resulting selectionChanged neither revalidates nor reloads the detail fields from the row
	 * being written.
	 */
	private boolean updatingField = false;
	/**
	 * Number of field edits since the selected row last passed validateSelUser; a nonzero count
	 * makes a table selection change validate the row being left.
	 */
	private int fieldModified = 0;
	/**
	 * Set while handleUserTableSelection copies a row into the detail fields, so the dataChanged
	 * and selectionChanged events those writes raise are not copied back into the table.
	 */
	private boolean selectingUserTable = false; // true if a new user is being selected in the table
	/**
	 * Set while reselecting prevSelectedId after a failure, so that reselection skips
	 * validateSelUser and does not count as an edit.
	 */
	private boolean resettingSelection = false;
	private boolean initialLaunch = false;

	String tableName = "miguser_authsvc_panel_table";
	private static final String MIGRATE_BUTTON = I18N.JI18N(143564, "Migrate Users And Delete Unselected Users");
	private static final String[] MIGRATE_BUTTONS = { MIGRATE_BUTTON, GwtDialog.CLOSE_BUTTON };
	private static final String[] MIGRATE_CLOSE_BUTTONS = { GwtDialog.CLOSE_BUTTON };

	public MigrateUserAction() {
		super(I18N.JI18N(134190, "Migrate Users"),
			null,
			new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 0L, 14L),
			null,
			null);
		initialLaunch = false;
	}

	/**
	 * Migrate user.
	 */
	public MigrateUserAction(boolean launchVal) {
		super(I18N.JI18N(134190, "Migrate Users"),
			null,
			new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 0L, 14L),
			null,
			null);
		initialLaunch = launchVal;
	}

	public void setEnabled(boolean enabled) {
		// Only a security administrator can enable the action.
		super.setEnabled(enabled && getServiceProvider().isSecAdmin());
	}

    public boolean hasEllipsis() {
        return true;
    }

	public void performAction(ActionEvent e) {
		GtObject instanceData = null;
		String administratorsGrpId = null;
		String usersGrpId = null;

		// Clears the selection and event-guard state left over from an earlier launch of this
		// action.
		init();
		try {
			// Determine if authentication is enabled and what is the server name
			// Only want users that are in this Authentication Service. So this
			// will be used in subsequents calls.
			GtObject query = new GtObject();

			GtObjectList objs = getServiceProvider().
				sendMessage("acm/authsvc_getconfig", query, "acm/authsvc_getconfig");
			// The hostname is required. If the config query returns nothing, the action stops with
			// an error.
			if (objs == null || objs.size() == 0)
				throw new Exception(I18N.JI18N(134191,
					"The console server has not been configured to use authentication service."));
			if (objs != null && objs.size() > 0) {
				GtObject obj = objs.objectAt(0);
				if (obj.getAttrList().findSingleValueForAttr("acm_authsvc_hostname") == null)
					throw new Exception(I18N.JI18N(134191,
						"The console server has not been configured to use authentication service."));
				else
					serverName = new String(obj.getAttrList().findSingleValueForAttr("acm_authsvc_hostname").getStringValue());
			}

			// Collect any users to migrate
			query = new GtObject();
			query.addAttr(new GtAttr("acm_authsvc_hostname", new GtValue(serverName)));
			query.addAttr(new GtAttr("name", GtValue.GT_STRING));				

			GtObjectList usersToMigrate = getServiceProvider().
				sendMessage("acm/get_miguser", query, "user");
			// Nothing to show, so the dialog is not opened.
			if(usersToMigrate == null || usersToMigrate.size() == 0) {
				throw new Exception(I18N.JI18N(134192, "There are no users to migrate."));
			}

			metaInfo = Util.getGuiMetaObject(MigrateUserAction.class, "/oily/gconsole/meta", "sadmin_users_migrate_dlg");

			// Fill the selection domains of the dialog with the NMC group names and
			// the authentication service group names.
			GtObjectList nmcGroups = getServiceProvider().
				sendMessage("acm/getgroup", query, "group");
			// Priv_ groups are dropped from the choices. The decrement keeps i on the element that
			// moves into the removed slot.
			for (int i = 0; i < nmcGroups.size(); i++) {
				GtValue val = (nmcGroups.objectAt(i).getAttrList()).getSingleValueForAttr("name");
				String name = val.getStringValue();
                if (name.startsWith("Priv_")) {
                    nmcGroups.remove(i);
                    i--;
                }
			}
			// Domain values are group names and display values are the localized full names, taken
			// in the same list order so the two stay in step.
			GtValueList nmcGroupsVlist = Util.convertGtObjectListToGtValueList(nmcGroups, "name");

			GtAttr domain = metaInfo.getAttrList().getSingleValueForAttr
				("attr_desc").getAttrListValue().findAttr("membership_name").getValueList().getFirstValue().
				getAttrListValue().getAttr("domain");
			domain.addValueList(nmcGroupsVlist);
			
			// add localized version of group names
			nmcGroupsVlist = Util.convertGtObjectListToGtValueList(nmcGroups, "full_name");
			// localize groups in nmc group list
			for (GtValue group : nmcGroupsVlist) {
				String str = I18N.getLocalizedStringByEn(group.getStringValue());
				if (str != null) {                
					group.setStringValue(str);
				}
			}
			GtAttr dispDomain = metaInfo.getAttrList().getSingleValueForAttr
				("attr_desc").getAttrListValue().findAttr("membership_name").getValueList().getFirstValue().
				getAttrListValue().getAttr("display_domain");
			dispDomain.addValueList(nmcGroupsVlist);

			// Authentication service groups
			query = new GtObject();
			query.addAttr(new GtAttr("acm_authsvc_hostname", new GtValue(serverName)));
			query.addAttr(new GtAttr("name", GtValue.GT_STRING));

			GtObjectList groups = getServiceProvider().sendMessage("acm/authsvc_getgroup", query, "group");
			if (groups != null) {
				for (int i = 0; i < groups.size(); i++) {
					String name = (groups.objectAt(i).getAttrList()).getSingleValueForAttr("name").getStringValue();
					if(name.equalsIgnoreCase("administrators"))
						administratorsGrpId = new String(groups.objectAt(i).getAttrList().getSingleValueForAttr("authsvc_group_id").getStringValue());
					else if(name.equalsIgnoreCase("Users"))
						usersGrpId = new String(groups.objectAt(i).getAttrList().getSingleValueForAttr("authsvc_group_id").getStringValue());
					
					// Stop scanning once both group ids are known.
					if(administratorsGrpId != null && usersGrpId != null)
						break;
				}
				// The values stored are group ids, shown by the group names in the same order.
				GtValueList authSvcGroupsVList = Util.convertGtObjectListToGtValueList(groups, "authsvc_group_id");

				domain = metaInfo.getAttrList().getSingleValueForAttr
					("attr_desc").getAttrListValue().findAttr("authsvc_group_id").getValueList().getFirstValue().
					getAttrListValue().getAttr("domain");
				domain.addValueList(authSvcGroupsVList);

				authSvcGroupsVList = Util.convertGtObjectListToGtValueList(groups, "name");
				dispDomain = metaInfo.getAttrList().getSingleValueForAttr
					("attr_desc").getAttrListValue().findAttr("authsvc_group_id").getValueList().getFirstValue().
					getAttrListValue().getAttr("display_domain");
				dispDomain.addValueList(authSvcGroupsVList);
			}

			GtActionListener dlglistener = new MyDialogListener();
			instanceData = getDetailsData(usersToMigrate, administratorsGrpId, usersGrpId);
			dialog = new GwtDialog(getServiceProvider(),
				(String)getValue("Name"),
				false,
				null,
				MIGRATE_BUTTONS,
				MIGRATE_CLOSE_BUTTONS,
				null,   // dflt button attr
				GwtDialog.CLOSE_BUTTON,
				dlglistener,
				metaInfo,
				instanceData);
			dialog.show();

			// Must run after show, because it reads and selects through the dialog panel.
			setDefaultTableSelection();

		} catch (Exception ex) {
			GwtDialog.exceptionDialog(getServiceProvider(), ex);
		}
	}

	private class MyDialogListener implements GtActionListener {
		public void gtActionPerformed(GtActionEvent e) {

			String cmd = e.getCommand();
			Debug.println(3, "cmd " + cmd);
			try {
				if (cmd.equals("info_signed_on")) {
					if (e.getSource() instanceof TableGtAttrDisplay) {
						TableGtAttrDisplay.ChooseColumnsAction action = new TableGtAttrDisplay.ChooseColumnsAction();
						action.setTable((TableGtAttrDisplay)e.getSource());
					}
				}
				else if (cmd.equals(MigrateUserAction.MIGRATE_BUTTON)) {
					// Every row marked for migration is checked before anything is sent;
					// validateAllUser leaves prevSelectedId on the failing row, which the catch
					// below reselects.
					validateAllUser();
					if (!commitChanges())
					{
						// no errors, close the dialog
						dialog.dispose();
						dialog = null;
					}
					else	// there was an error, reselect the last processed user
					{
						// Some rows failed and stay in the table; reselect the last one that was
						// processed without triggering validation.
						if (prevSelectedId != null) {
							resettingSelection = true;
							dialog.getPanel().setSelection(tableName, new GtAttr("id", prevSelectedId.makeCopy()));
							resettingSelection = false;
						}
					}
				} else if (cmd.equals(GwtDialog.CLOSE_BUTTON)) {
					String msg;
					if (initialLaunch) {
						msg = I18N.JI18N(142962, "Are you sure you want to cancel user migration?\n\nYou can also migrate users from the Setup menu at a later time.");
					} else {
						msg = I18N.JI18N(142963, "Are you sure you want to cancel user migration?");
					}
					String str = GwtDialog.questionDialogWithTitle(getServiceProvider(), I18N.JI18N(142946, "Cancel User Migration"), msg);
					// Answering No keeps the dialog open.
					if (GwtDialog.NO_BUTTON.equals(str)) {
						e.cancelEvent();
					}
				} else if (cmd.equals("dataChanged")) {
					// Ignore echoes of handleUserTableSelection filling the detail fields.
					if (!selectingUserTable)
						handleComponentAction(e.getSource());
				} else if (cmd.equals("selectionChanged")) {
					if (e.getSource() instanceof CheckBoxGtAttrDisplay)	// migrate/delete check box selection
					{
						// migrate checked
						if (!updatingField && !selectingUserTable) {
							handleComponentAction(e.getSource());
						}
					}

					if (e.getSource() instanceof TableGtAttrDisplay)	// change selection in the table
					{
						if (!updatingField) {
							// Validate the row being left only if it was edited and this is not a
							// programmatic reselect; a failure reaches the catch below, which
							// cancels the event and reselects that row.
							if (fieldModified > 0 && !resettingSelection) {
								validateSelUser();
							}

							selectingUserTable = true;
							handleUserTableSelection();
							selectingUserTable = false;
						}
					}
				}
			} catch (Exception ex) {
				GwtDialog.exceptionDialog(getServiceProvider(), ex);
				e.cancelEvent();
				// Put the selection back on the row that failed, with resettingSelection set so
				// this reselect is not validated again.
				if (prevSelectedId != null) {
					resettingSelection = true;
					dialog.getPanel().setSelection(tableName, new GtAttr("id", prevSelectedId.makeCopy()));
					resettingSelection = false;
				}
			}
		}
	}


	private void init()
	{
		prevSelectedId = null;
		updatingField = false;
		fieldModified = 0;
		selectingUserTable = false;
		resettingSelection = false;
	}


	private GtObject getDetailsData(GtObjectList res, String administratorsGrpId, String usersGrpId) throws Exception {
		GtObject instanceData = null;
		GtAttrList al = null;
		GtValueList vl = new GtValueList();

		// go through the list of everyone
		boolean isSecAdmin = false;
		// Each row starts marked for migration, enabled and with a forced password change. The id
		// is copied from the meta attributes into the row so the panel can select and match rows
		// by it.
		for (int i = 0; i < res.size(); i++) {
			al = res.objectAt(i).getAttrList();

			// add the migrate = true attr
			GtAttr attr = new GtAttr("migrate_user", new GtValue(true));
			al.addAttr(attr);

			// set the default account creation dialog values
			attr = new GtAttr("user_enabled", new GtValue(true));
			al.addAttr(attr);

			// set the default account creation dialog values
			attr = new GtAttr("authsvc_pswd_must_change", new GtValue(true));
			al.addAttr(attr);

			// we will need the ID value so pull it and dup it
			GtAttr idAttr = res.objectAt(i).getMetaAttrList().getAttr("id");
			al.addAttr(idAttr.makeCopy());

			// create our hidden group membership list
			GtAttr hiddenAttr = new GtAttr("hidden", GtValue.GT_STRING);
			// do we have group membership?
			GtAttr membershipName = al.getAttr("membership_name");
			// Reset for each user, so the administrators group is only added for users in
			// sec_administrators.
			isSecAdmin = false;
			if (membershipName != null) {
				// remember whether the user is a Security Administrator
				if (membershipName.getValueList() != null &&
					membershipName.getValueList().contains(
					new GtValue("sec_administrators"))) {
					isSecAdmin = true;
				}

				// extract Priv_ groups and stuff them into the hidden group membership
				for (int j = 0; membershipName.getValueList() != null && j < membershipName.getValueList().size(); j++) {
					if (membershipName.getValueList().valueAt(j).getStringValue().startsWith("Priv_")) {
						hiddenAttr.addValue(membershipName.getValueList().valueAt(j));
						membershipName.getValueList().remove(j);
						j--;
					}
				}
				// add the new filtered hidden group membership attr
				al.addAttr(hiddenAttr);
			}

			// extract Priv_ from translated displayed group membership as well
			// if there is a definition for it
            GtAttr membershipDispName = al.getAttr("membership_disp_name");
            if (membershipDispName != null) { 
            	for (int j = 0; membershipDispName.getValueList() != null && j < membershipDispName.getValueList().size(); j++) {
	            	if (membershipDispName.getValueList().valueAt(j).getStringValue().startsWith("Priv_")) {
	            		membershipDispName.getValueList().remove(j);
	            		j--;
	            	} else {
	            		// handle localized group names
	            		String str = I18N.getLocalizedStringByEn(membershipDispName.getValueList().valueAt(j).getStringValue());
	            		if (str != null) {
	            			membershipDispName.getValueList().valueAt(j).setStringValue(str);
	            		}
	            	}
            	}
            }

			// Every migrated user gets the Users group if one was found. Security administrators
			// also get the administrators group, or only that group when no Users group was found.
			GtAttr authcGroups = null;
			if(usersGrpId != null) {
				authcGroups = new GtAttr("authsvc_group_id", new GtValue(usersGrpId));
			}

			if(isSecAdmin == true && administratorsGrpId != null) {
				// create the attr if we do not have one
				if(authcGroups == null) {
					authcGroups = new GtAttr("authsvc_group_id", new GtValue(administratorsGrpId));
				} else  {
					authcGroups.addValue(new GtValue(administratorsGrpId));
				}
			}

			if(authcGroups != null)
				al.add(authcGroups);

			vl.addValue(new GtValue(al));
		}

		GtAttr userList = new GtAttr("miguser_authsvc_panel_table", GtValue.GT_ATTRLIST);
		if (!vl.isEmpty()) {
			userList.addValueList(vl);
		}

		instanceData = new GtObject();
		instanceData.addAttr(userList);
		instanceData.addAttr(new GtAttr("acm_authsvc_hostname", new GtValue(serverName)));

		return instanceData;
	}


	/**
	 * Selects the first row and fills the detail fields from it. The copy runs with
	 * selectingUserTable set, and the row's id is remembered so later validation targets that row.
	 */
	private void setDefaultTableSelection()
	{
		GtAttr tableAttr = dialog.getPanel().getAttr("miguser_authsvc_panel_table");
		if (tableAttr == null)
			return;

		if (tableAttr != null &&
			tableAttr.getValueList() != null &&
			tableAttr.getValueList().valueAt(0) != null) {
			GtValue user = tableAttr.getValueList().valueAt(0);
			GtAttr userId = user.getAttrListValue().getAttr("id");

			dialog.getPanel().setSelection("miguser_authsvc_panel_table", userId);

			selectingUserTable = true;
			handleUserTableSelection();
			selectingUserTable = false;
			prevSelectedId = GtAttr.firstValue(userId).makeCopy();
		} else {
			// nothing to select, disable the panel so it doesn't look ready for data entry
			enableDetailsPanel(false);
		}
	}


	/**
	 * The user name field is always read-only. The other detail fields follow enable.
	 */
	private void enableDetailsPanel(boolean enable)
	{
		// Fields disabled always
		dialog.getPanel().setReadOnlyState(true, "sel_mig_obj_name");

		dialog.getPanel().setReadOnlyState(!enable, "sel_mig_first_name");
		dialog.getPanel().setReadOnlyState(!enable, "sel_mig_last_name");
		dialog.getPanel().setReadOnlyState(!enable, "description");

		dialog.getPanel().setReadOnlyState(!enable, "authsvc_group_id");
		dialog.getPanel().setReadOnlyState(!enable, "email");

		dialog.getPanel().setReadOnlyState(!enable, "password");
		dialog.getPanel().setReadOnlyState(!enable, "confirm_password");
		dialog.getPanel().setReadOnlyState(!enable, "user_enabled");
	}


	/**
	 * Overwrites every detail field from the selected row. Callers set selectingUserTable so the
	 * writes are not echoed back. If the selected id cannot be read, prevSelectedId keeps its old
	 * value.
	 */
	public void handleUserTableSelection()
	{
		// Just reset all values from the selected table row.
		updateAttrInPanelForSelectedTableRow("migrate_user", "sel_migrate_user");
		updateAttrInPanelForSelectedTableRow("name", "sel_mig_obj_name");
		updateAttrInPanelForSelectedTableRow("first_name", "sel_mig_first_name");
		updateAttrInPanelForSelectedTableRow("last_name", "sel_mig_last_name");
		updateAttrInPanelForSelectedTableRow("description", "description");

		updateAttrInPanelForSelectedTableRow("email", "email");
		updateAttrInPanelForSelectedTableRow("user_enabled", "user_enabled");
		updateAttrInPanelForSelectedTableRow("authsvc_group_id", "authsvc_group_id");
		updateAttrInPanelForSelectedTableRow("membership_name", "membership_name");

		updateAttrInPanelForSelectedTableRow("password", "password");
		updateAttrInPanelForSelectedTableRow("confirm_password", "confirm_password");
		updateAttrInPanelForSelectedTableRow("authsvc_pswd_must_change", "authsvc_pswd_must_change");
		updateAttrInPanelForSelectedTableRow("authsvc_pswd_never_expires", "authsvc_pswd_never_expires");

		// remember the id of the selected user
		try {
			GtAttrList al = dialog.getPanel().getSelection(tableName).getValueList().getFirstValue().getAttrListValue();
			GtAttr idAttr = al.findAttr("id");
			if (idAttr != null)
				prevSelectedId = GtAttr.firstValue(idAttr).makeCopy();
		} catch (Exception ignore) {
		}

		// enable all the user editable fields
		enableDetailsPanel(true);
	}


	/**
	 * The column values are copied so that editing the field does not alter the row directly. A
	 * missing column gives an attribute with no values, which clears the field.
	 */
	void updateAttrInPanelForSelectedTableRow(String tableAttrToGet, String attrToUpdate) 
	{
		GtValueList tableValueList = dialog.getPanel().getSelectedValueListForAttrInPanel(tableName, tableAttrToGet);

		GtAttr newAttr = new GtAttr(attrToUpdate);
		if(tableValueList != null)
			newAttr.addValueList(tableValueList.makeCopy(null));

		dialog.getPanel().setAttr(attrToUpdate, newAttr);
	}


	/**
	 * Rules for a row to migrate: a name is present, password and confirm_password are both
	 * non-empty and equal, and membership in administrators or sec_administrators requires
	 * membership in all.
	 */
	public void validateSingleUserItems(GtAttrList selUser) throws Exception
	{
		// Missing arguments
		GtAttr userName = selUser.findAttr("name");
		if(userName == null || userName.getValueList() == null || 
			userName.getValueList().getFirstValue() == null)
			throw new Exception(I18N.JI18N(134193, "User name cannot be empty."));

		GtValue pswdValue = selUser.findSingleValueForAttr("password");
		GtValue confPswdValue = selUser.findSingleValueForAttr("confirm_password");

		// Empty passwords and no password confirmation
        if (pswdValue == null ||
            pswdValue.getStringValue().length() == 0 ||
            confPswdValue == null ||
            confPswdValue.getStringValue().length() == 0) {
			throw new Exception(I18N.JI18N(142247, "To migrate a user, you must specify matching values in the Password and Confirm Password fields.\n" + 
				"Clear the Migrate box if you do not want to migrate the user."));
		}    

		if(pswdValue.getStringValue().equals(confPswdValue.getStringValue()) == false) {
			throw new Exception(I18N.JI18N(142248, "The values specified in the Password and Confirm Password fields do not match."));
        }    

		// make sure the administrators group/sec admin group is validated
		GtAttr membershipAttr = selUser.findAttr("membership_name");
		if(membershipAttr != null) {
			GtValueList membership = membershipAttr.getValueList();
			if(membership != null && 
				membership.contains(new GtValue("administrators")) &&  !membership.contains(new GtValue("all"))) {
					throw new Exception(I18N.JI18N(56029, "Console Application Administrator must also be a Console User"));
				}

			if(membership != null && 
				membership.contains(new GtValue("sec_administrators")) &&  !membership.contains(new GtValue("all"))) {
					throw new Exception(I18N.JI18N(56030, "Console Security Administrator must also be a Console User"));
				}
		}
	}


	/**
	* Validates the previously selected user if it is marked for migration.
	*/    
	public void validateSelUser() throws Exception
	{
		GtAttr tableAttr = dialog.getPanel().getAttr(tableName);
		if (tableAttr == null)
			return;

		GtValueList vl = tableAttr.getValueList();
		if (vl.size() == 0)
			return;

		GtAttr userId;
		boolean found = false;
		GtAttrList selUser = null;
		for (int i = 0; i < vl.size(); i++) {
			selUser = vl.elementAt(i).getAttrListValue();
			userId = selUser.findAttr("id");
			if (GtAttr.firstValue(userId).equals(prevSelectedId)) {
				found = true;
				break;
			}
		}

		if (!found) {
			throw new Exception(I18N.JI18N(118044, "No new or modified user found to validate."));
		}

		// Eliminate the checking of the selected user if the migrate is disabled.
		GtAttr migrate = selUser.findAttr("migrate_user");
		if(migrate != null && migrate.getValueList() != null && 
			migrate.getValueList().getFirstValue().getBooleanValue() == false) {
			return;
		}

		validateSingleUserItems(selUser);
		fieldModified = 0;
	}
	
	/**
	* Validates all migrate users. 
	*/    
	public void validateAllUser() throws Exception
	{
		GtAttr tableAttr = dialog.getPanel().getAttr(tableName);
		if (tableAttr == null)
			return;

		GtValueList vl = tableAttr.getValueList();
		if (vl.size() == 0)
			return;

		GtAttrList selUser = null;
		for (int i = 0; i < vl.size(); i++) {
			selUser = vl.elementAt(i).getAttrListValue();
			GtAttr userId = selUser.findAttr("id");

			// Eliminate the checking of the selected user if the migrate is disabled.
			GtAttr migrate = selUser.findAttr("migrate_user");
			if(migrate != null && migrate.getValueList() != null && 
				migrate.getValueList().getFirstValue().getBooleanValue() == false) {
				continue;
			}

			prevSelectedId = GtAttr.firstValue(userId).makeCopy();
			validateSingleUserItems(selUser);
		}
	}


	/**
	* Handles changes for a component
	*/
	public void handleComponentAction(Object src)
	{
		// Writes the edited field back into the selected row, matched by id. Detail field names
		// that start with sel_ map to their table column; all others share the column's name.
		String srcName = ((GtAttrDisplay)src).getName();

		GtAttr tableAttr = dialog.getPanel().getAttr(tableName);

		GtAttr selectedUser = dialog.getPanel().getSelection(tableName);
		if (selectedUser == null)
			return;

		// get the id of the selected user
		GtAttr idAttr = selectedUser.getValueList().valueAt(0).getAttrListValue().getAttr("id");
		if (idAttr == null)
			return;

		GtValue idValue =  idAttr.getValueList().valueAt(0);

		GtAttr update = dialog.getPanel().getAttr(srcName);
		GtValueList users = tableAttr.getValueList();
		if(users == null) 
			return;

		// make sure we get a hold to the actual attr that has the same id
		GtAttrList foundUser = null;
		for(int i = 0; i < users.size(); i++) {
			foundUser = users.elementAt(i).getAttrListValue();
			if((foundUser.getSingleValueForAttr("id")).equals(idValue)) {
				break;
			}
		}

		if(foundUser == null) 
			return;

		// Translate the fields to the field that needs to be saved in
		// the User attr
		String tableColumn = null;
		if (srcName.equals("sel_mig_obj_name")) {
			tableColumn = "name";
		} else if (srcName.equals("sel_mig_first_name")) {
			tableColumn = "first_name";
		} else if (srcName.equals("sel_mig_last_name")) {
			tableColumn = "last_name";
		} else if (srcName.equals("sel_migrate_user")) {
			tableColumn = "migrate_user";
		} else {
			tableColumn = srcName;
		}

		// We only want to manipulate our found user. So let's find the right
		// columns for our valuelists to manip.
		GtValueList vl = foundUser.getValueListForAttr(tableColumn);
		GtValueList newVl = null;

		if(update != null)
			newVl = update.getValueList();

		// If there is no value then just add in that row.
		if(newVl == null || newVl.size() == 0) {
			GtAttr colAttr = new GtAttr(tableColumn, new GtValue(""));
			foundUser.addAttr(colAttr);
		} else {
			boolean intType = false;
			// When the first value is of type 1, only its getIntValue is stored, as a decimal
			// string, e.g. 5 is stored as "5".
			if(newVl.getFirstValue().getType() == GtValue.GT_INT)
				intType = true;

			if (vl != null) {
				vl.removeAllElements();
				if(intType) {
					GtValueList convertNewVl = new GtValueList();
					convertNewVl.addValue(new GtValue(Integer.toString(newVl.getFirstValue().getIntValue())));
					vl.merge(convertNewVl);
				} else {
					vl.merge(newVl);
				}
			} else {
				// If the table does not contain the column, then add a new one
				GtAttr colAttr = new GtAttr(tableColumn);
				if(intType) {
					GtValueList convertNewVl = new GtValueList();
					convertNewVl.addValue(new GtValue(Integer.toString(newVl.getFirstValue().getIntValue())));
					colAttr.addValueList(convertNewVl);
				} else {
					colAttr.addValueList(newVl);
				}

				foundUser.addAttr(colAttr);
			}
		}

		// now that we have updated our found user, we need to give it back to the panel
		// and make sure that the panel makes that user selected again and that the
		// table is actually updated before anything else is tried.
		updatingField = true;
		dialog.getPanel().setAttr(tableName, tableAttr);
		dialog.getPanel().setSelection(tableName, idAttr);

		prevSelectedId = idValue.makeCopy();
		updatingField = false;

		// Edits replayed during a reselect do not count as user changes.
		if (!resettingSelection)
		{
			fieldModified++;
		}
	}


	/**
	* Commit individual changes for all user entries.
	* Returns true if an error occurred.
	*/
	public boolean commitChanges() throws Exception
	{
		boolean hasError = false;
        boolean migrate = true;

		GtAttr tableAttr = dialog.getPanel().getAttr(tableName);
		if (tableAttr == null)
			return hasError;

		GtValueList vl = tableAttr.getValueList();
		if (vl.size() <= 0)
			return hasError;

		// Mark name and password for encryption
		GtAttrList encryptedAttrList = new GtAttrList();
		encryptedAttrList.add(new GtAttr("name", GtValue.GT_STRING));
		encryptedAttrList.add(new GtAttr("password", GtValue.GT_STRING));

		GtAttr clntEncrAttr = new GtAttr("client_encr", GtValue.GT_ATTRLIST);
		clntEncrAttr.addValue(new GtValue(encryptedAttrList));
		GtAttr serverEncrAttr = new GtAttr("server_encr", GtValue.GT_ATTRLIST);
		serverEncrAttr.addValue(new GtValue(encryptedAttrList));

		for (int i = 0; i < vl.size(); i++) {
			GtAttrList user = vl.elementAt(i).getAttrListValue();
			GtObject msgdata = new GtObject();
			GtAttr userId = null;
			try {
                // Default case
                migrate = true;
                
                // Eliminate the processing of any field that isn't marked for migration
				GtAttr migrateAttr = user.findAttr("migrate_user");
	            if(migrateAttr != null && migrateAttr.getValueList() != null && 
						migrateAttr.getValueList().getFirstValue().getBooleanValue() == false) {
                    migrate = false;
	            }

                // Works on a copy, so the table row keeps id, hidden and confirm_password for a
                // retry.
                msgdata.addAttrList(user.makeCopy());
                msgdata.removeAttribute("domain");
                // Kept before id is removed below; the catch uses it to reselect the failing row.
                userId = msgdata.getAttrList().getAttr("id");  // save this, if this user fails

                if (migrate == true) {
                    // remove the id from the message data for creation
                    msgdata.removeAttribute("id");

                    // since we are migrating, we need to set external_users = true
                    msgdata.addAttr(new GtAttr("external_users", new GtValue(true)));

                    // Add in the hidden groups
                    GtAttr membershipAttr = msgdata.getAttrList().getAttr("membership_name");
                    // getDetailsData adds hidden only to rows that have membership_name, so
                    // membershipAttr exists whenever hidden does. Groups already present are not
                    // added twice.
                    GtAttr hiddenAttr = msgdata.getAttrList().getAttr("hidden");
                    GtValueList hidden = hiddenAttr != null ? hiddenAttr.getValueList() : null;
                    if(hidden != null) {
                        for (int j = 0; j < hidden.size(); j++) {
                            if(membershipAttr.getValueList() == null || membershipAttr.getValueList().contains(hidden.valueAt(j)) == false)
                                membershipAttr.addValue(hidden.valueAt(j));
                        }
                    }

                    // remove the hidden attr from the message data
                    msgdata.removeAttribute("hidden");

                    // Add in the encryption note
                    msgdata.addMetaAttr(clntEncrAttr);
                    msgdata.addMetaAttr(serverEncrAttr);

                    // remove the confirm password field from the message data
                    msgdata.removeAttribute("confirm_password");

                    getServiceProvider().sendMessage("acm/createuser", msgdata, "user");
                } else {
                    // copy the ID so we can reuse it for deletion
                    GtAttr idAttr = msgdata.getAttrList().findAttr("id");
                    // For deletion the id goes in the meta attributes instead of the attributes.
                    msgdata.addMetaAttr(idAttr.makeCopy());

                    msgdata.removeAttribute("id");
                    msgdata.removeAttribute("external_users");

                    // force it !
                    msgdata.addAttr(new GtAttr("force", new GtValue(true)));

                    // send in the delete
                    getServiceProvider().sendMessage("acm/deleteuser", msgdata, "user");
                }

				// remove the processed user from the table
				vl.remove(i);
				i--;	// we removed, so the next one moves down
			} catch (Exception ex) {
				String username = user.findSingleValueForAttr("name").getStringValue();
				Object[] arguments = new Object[] { username, ex.getMessage() };

				hasError = true;
				String msg;
                // Is this a create/delete error
                if (migrate == true) {
                    msg = GstMessageFormat.format(I18N.JI18N(142452, "Unable to create the user '{0}' ({1}).\nDo you want to continue commiting any remaining changes?"), arguments);
                } else {
                    msg = GstMessageFormat.format(I18N.JI18N(142453, "Unable to delete the user '{0}' ({1}).\nDo you want to continue commiting any remaining changes?"), arguments);
                }
				String str = GwtDialog.questionDialogWithTitle(getServiceProvider(), I18N.JI18N(142454, "Error detected"), msg);
				// No stops the loop, leaving this row and all later rows in the table, and points
				// prevSelectedId at this user.
				if (GwtDialog.NO_BUTTON.equals(str)) {
					// Reset selection and stop committing
					fieldModified = 0;
					updatingField = false;
					prevSelectedId = GtAttr.firstValue(userId).makeCopy();
					break;
				}

				// Just reset selection (Next one will be selected soon)
				fieldModified = 0;
				updatingField = false;
				prevSelectedId = GtAttr.firstValue(userId).makeCopy();

			}
		}

		// Set the new data
		dialog.getPanel().setAttr(tableName, tableAttr);
		return hasError;
	}	
};
