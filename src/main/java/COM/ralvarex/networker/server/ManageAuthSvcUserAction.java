/*
 * Runs a menu action that opens a dialog for listing, adding, editing and deleting the users of
 * the authentication service the NMC server is configured for. performAction reads the configured
 * host and service account, fills the group choices in the GUI metadata, loads the user table and
 * shows the dialog with this object as its listener. gtActionPerformed routes panel events:
 * selecting a row copies its columns into the detail fields, edits to those fields are written
 * back into the selected row, and pending edits are validated before another row, an add or OK is
 * handled. All changes stay in the table rows until OK, when commitChanges sends creates and
 * modifications and then the deletions collected in deletedUsers. Boolean fields shared by the
 * methods mark panel updates made by the code, so that the events those updates fire are not taken
 * as user edits.
 */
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
 * Acts as both the menu action and the dialog's listener, so the edit state lives in instance
 * fields that init resets on each opening.
 */
public class ManageAuthSvcUserAction extends BasicAction
    implements GtActionListener
{
    /**
     * Users removed from the table that already exist on the server, each holding its id and name;
     * they are sent as deletions only when OK commits.
     */
    private GtObjectList deletedUsers = new GtObjectList();
    /**
     * Copy of the authsvc_user_id of the row whose details are shown; validateUser finds the row
     * to check by it, and a failed event restores the table selection to it.
     */
    private GtValue prevSelectedId = null;
    /**
     * Host name of the authentication service, sent with every request.
     */
    private String authServerName = null;
    /**
     * Name of the service account from the config, or null when the config has none; that
     * account's details are mostly read-only, and deleting it asks for confirmation.
     */
    private String svcAccountName = null;
    private GtObject metaInfo = null;
    /**
     * Created by each performAction and set to null after a successful OK.
     */
    private GwtDialog dialog = null;
    /**
     * True while handleComponentAction rewrites the table and reselects the row, so the
     * selectionChanged events this fires are ignored.
     */
    private boolean updatingField = false;
    /**
     * Number of edits made to an existing row since it was last validated; above zero forces
     * validation before a row change, an add or OK.
     */
    private int fieldModified = 0;
    /**
     * True while the selected row's values are copied into the detail fields, so the dataChanged
     * events this fires are not written back as edits.
     */
    private boolean selectingUserTable = false;
    /**
     * True while a row just added has not yet passed validateUser.
     */
    private boolean addingUser = false;
    /**
     * True while the selection is moved back by the code after an error or a delete, which
     * suppresses validation and edit counting.
     */
    private boolean resettingSelection = false;

    /**
     * Marker attribute put on rows loaded from the server; commitChanges modifies these rows
     * instead of creating them.
     */
    static final String EXISTING_USER = "existing_user";
    /**
     * Marker attribute added to a row on any edit; commitChanges sends a modification for an
     * existing row only when it carries this marker.
     */
    static final String MODIFIEDUSER = "modified user";
    /**
     * Default name of an added row; validateUser rejects it, so the user must type a real name.
     */
    static final String NEW_USER = "new user";

    /**
     * Next placeholder id for an added row, decremented on each add; init does not reset it, so
     * placeholder ids keep falling across openings of the dialog.
     */
    int dummyAuthUserId = -1;
    /**
     * Id of the group named administrators, or null; when null, the Administrators-group rule in
     * validateUser is skipped.
     */
    String administratorGrpId = null;

    /**
     * Name of the panel attribute that holds the user table; each value is one user's attribute
     * list.
     */
    String tableName = "mnguser_nw_authsvc_panel_table";

    public ManageAuthSvcUserAction() {
	super(I18N.JI18N(138054,"Manage Authentication Service Users"), 
	      null, 
	      new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 40L, 10L),
	       null,
              new MenuLocation(40L, 10L));
    }

    public
    boolean hasEllipsis()
    {
        return true;
    }
    
    /**
     * init runs first so that flags and data from an earlier opening of the dialog do not carry
     * over.
     */
    public void performAction(ActionEvent evt) {
	GtObject instanceData = null;
	GtObject query = null;

	init();

	try {
	    query = new GtObject();

	    GtObjectList objs =
		getServiceProvider().sendMessage("acm/authsvc_getconfig", 
						 query, 
						 "acm/authsvc_getconfig");

	    // With no config object returned, authServerName stays null and the later queries are sent
	    // with a null host.
	    if (objs != null && objs.size() > 0) {
		instanceData = objs.objectAt(0);
		// A config without a host name raises an exception, which the catch shows as an error, and
		// no dialog is opened.
		if (instanceData.getAttrList().findSingleValueForAttr("acm_authsvc_hostname") == null) {

		    throw new Exception(I18N.JI18N(137813,"The NMC server has not been configured to use authentication service."));
		}
		authServerName = instanceData.getAttrList().
		    findSingleValueForAttr("acm_authsvc_hostname").getStringValue();
                if (instanceData.getAttrList().findSingleValueForAttr("acm_authsvc_svc_act_name") != null) {
		    svcAccountName = new String(instanceData.getAttrList().
			findSingleValueForAttr("acm_authsvc_svc_act_name").getStringValue());
                }
	    }

	    // metaInfo must be loaded before UpdateGroupDomain, which edits the group field's choices
	    // inside it.
	    metaInfo = 
		Util.getGuiMetaObject(ManageAuthSvcUserAction.class, 
				      "/oily/nwadmin/meta",
				      "nw_authsvc_user_mgmt");

            UpdateGroupDomain();

	    // Runs after UpdateGroupDomain because its administrator check needs administratorGrpId.
	    instanceData = getDetailsData();

	    dialog = new GwtDialog(getServiceProvider(), 
				    (String) getValue("Name"), 
				    false, 
				    null, 
				    GwtDialog.okcanButtons,
				    GwtDialog.okrstcanCloseButtons, 
				    null, 
				    GwtDialog.OK_BUTTON, 
				    this,
				    metaInfo, 
				    instanceData, 
				    (BasicAction[]) null, 
				    (BasicAction[]) null, 
				    false, 
				    false, 
				    null, 
				    null);  

	    dialog.show();
	    // Runs after show because the selection is made through the dialog's panel.
	    setDefaultTableSelection();

        } catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(),e);
        }
    }
			
    /**
     * Dispatches panel events by command string; any exception from a handler is shown, the event
     * is cancelled, and the table selection is put back on prevSelectedId.
     */
    public void gtActionPerformed(GtActionEvent evt) {

	String cmd = evt.getCommand();
	// cmd and button hold the same string; both names are used for the comparisons below.
	String button = evt.getCommand();

	Debug.println(3,"cmd " + cmd);

	try {
	    if (cmd.equals("info_signed_on")) {
		if (evt.getSource() instanceof TableGtAttrDisplay) {
		    TableGtAttrDisplay.ChooseColumnsAction action = 
			new TableGtAttrDisplay.ChooseColumnsAction();
		    action.setTable((TableGtAttrDisplay) evt.getSource()); 
		}
	    }else if (cmd.equals(NetWorkerConstants.GTA_CHANGE_AUTH_NAME)) {

		// Switching host discards pending adds, edits and deletions made against the previous
		// host, then reloads its groups and users and replaces the table.
		GtObjectPanel panel = dialog.getPanel();
		GtAttr att = panel.getAttr("acm_authsvc_hostname");
		authServerName = att.getValueList().valueAt(0).getStringValue();
		deletedUsers = new GtObjectList();
		prevSelectedId = null;
		fieldModified = 0;
		addingUser = false;
		UpdateGroupDomain();
		GtObject inst = getDetailsData();

		// Set the new value list for the user table
		panel.setAttr("mnguser_nw_authsvc_panel_table",inst.getAttrList().
			getAttr("mnguser_nw_authsvc_panel_table"));

		setDefaultTableSelection();

	    }else if (cmd.equals(GwtDialog.OK_BUTTON)) {

		// Pending work is validated only when it comes from the user; a selection being restored
		// by the code is excluded.
		if ((addingUser && !resettingSelection) ||
		    (fieldModified > 0 && !resettingSelection)) {
		    validateUser();
		}
		// A validation exception skips both the commit and the reset of dialog, so the catch can
		// still reselect through the panel.
		commitChanges();
		deletedUsers = new GtObjectList();
		dialog = null;

	    }else if (button.equals("dataChanged")) {

		if(!selectingUserTable) {
		    // Edits are pushed into the selected row, except while the row's own values are being
		    // copied into the fields.
		    handleComponentAction(evt.getSource());
		}

	    }else if (button.equals("selectionChanged")) {

		// Table selection changes fired by handleComponentAction's reselect are ignored through
		// updatingField.
		if (evt.getSource() instanceof TableGtAttrDisplay
		    && !updatingField) {

		    // Pending edits are validated before leaving a row; on failure the catch selects the
		    // previous row again.
		    if ((addingUser && !resettingSelection) ||
			(fieldModified > 0 && !resettingSelection)) {
			validateUser();
		    }

		    selectingUserTable = true;
		    handleUserTableSelection();
		    selectingUserTable = false;  

		}else if (evt.getName().equals("user_enabled") && 
		    !updatingField && !selectingUserTable) {
		    handleComponentAction(evt.getSource());
		}
		
	    }else if (button.equals(GtConstants.GTV_ADD_BUTTON)) {

		// Validating first keeps an unfinished new row or edit from being left behind when another
		// row is added.
		if (addingUser || fieldModified > 0) {
		    validateUser();
		}
		handleAddUserAction();

	    }else if (button.equals(GtConstants.GTV_DELETE_BUTTON)) {

		handleDeleteUserAction();
		
	    }
	}catch (Exception ex) {
	    GwtDialog.exceptionDialog(getServiceProvider(),ex);
	    // Cancelling the event is followed by restoring the selection, so the row that failed
	    // validation stays shown for correction.
	    evt.cancelEvent();

	    if (prevSelectedId != null) {
		// The flag keeps the restoring selection event from running validation again.
		resettingSelection = true;
		dialog.getPanel().setSelection(tableName, 
				new GtAttr("authsvc_user_id", prevSelectedId.makeCopy()));
		resettingSelection = false;
	    }
	}
    }

    /**
     * Resets the per-dialog edit state; dummyAuthUserId, metaInfo and dialog are left as they are.
     */
    private void init(){

	deletedUsers = new GtObjectList();
	prevSelectedId = null;
	updatingField = false;
	fieldModified = 0;
	selectingUserTable = false;
	addingUser = false;
	resettingSelection = false;
	authServerName = null;
	svcAccountName = null;
	administratorGrpId = null;
    }

    /**
     * Fetches the users of authServerName and packs each one as a table row marked EXISTING_USER,
     * returning them with the host name as the dialog's data. A request failure is shown, and an
     * empty table is still returned so the dialog can open.
     */
    private GtObject getDetailsData() throws Exception{

	GtObject 	instanceData = null;
	GtObject 	query = new GtObject();
	GtAttrList	al = null;
	GtValueList	vl = new GtValueList();
        boolean		adminCheckDone = false;

	try {
 
            query.addAttr(new GtAttr("acm_authsvc_hostname", new GtValue(authServerName)));
            query.addAttr(new GtAttr("name", GtValue.GT_STRING));

	    GtObjectList res = getServiceProvider().sendMessage("acm/authsvc_getuser", 
								query, 
								"user"); 


	    for (int i = 0; (res != null) && i < res.size(); i++) {
		al = res.objectAt(i).getAttrList();

		//
		// Determine if this user is the administrator. If so, make
		// sure this user is in the Administrators group
		//
	        if (!adminCheckDone && administratorGrpId != null) {
		    GtValue nameVl = al.findSingleValueForAttr("name");
		    if (nameVl != null) {
		        String name = nameVl.getStringValue();
		        if (name.equalsIgnoreCase("administrator")) {
			    boolean	found = false;
		            adminCheckDone = true;
			    GtValueList groupIds = al.getValueListForAttr("authsvc_group_id");
		    	    for (int j=0; groupIds != null && (j < groupIds.size()); j++){
		        	String groupId = 
					groupIds.elementAt(j).getStringValue();
		        	if (administratorGrpId.equalsIgnoreCase(groupId)) {
			    	    found = true;
			    	    break;
		        	}
		    	    }
			    if (!found) {
				administratorGrpId = null;
			    }
		        }
		    }
	        }
	
		// Rows loaded here are modified rather than created on commit, keep their name read-only,
		// and may leave the password blank.
		GtAttr ev = new GtAttr(EXISTING_USER,new GtValue("true"));
		al.addAttr(ev);

		vl.addValue(new GtValue(al));

	    }
	}catch (Exception ex) {
	    GwtDialog.exceptionDialog(getServiceProvider(),ex);

	}

        // Build the user table attribute from the collected users
        GtAttr userList = new GtAttr("mnguser_nw_authsvc_panel_table", GtValue.GT_ATTRLIST);
	// With no users the table attribute gets no values, which setDefaultTableSelection treats as
	// an empty table.
	if (!vl.isEmpty()){
	    userList.addValueList(vl);
	}

        instanceData = new GtObject();
        instanceData.addAttr(userList);
	instanceData.addAttr(new GtAttr("acm_authsvc_hostname", 
				       new GtValue(authServerName)));

        return instanceData;
    }

    /**
     * Finds the id of the group named administrators and refills the group field's choices in
     * metaInfo: domain gets the group ids and display_domain the names, in the same order, so
     * position i pairs an id with its name. metaInfo must already be loaded.
     */
    private void UpdateGroupDomain()
    	throws Exception 
    {
 	GtObjectList groups = null;

	administratorGrpId = null;
	try
	{
            GtObject query = new GtObject();

            query.addAttr(new GtAttr("acm_authsvc_hostname", new GtValue(authServerName)));
            query.addAttr(new GtAttr("name", GtValue.GT_STRING));
	    groups = getServiceProvider().sendMessage("acm/authsvc_getgroup", 
							      query, 
							      "group"); 

	    for (int i=0; groups != null && i < groups.size(); i++) {
		// Names are matched case-insensitively, and the first match wins.
		String name = groups.objectAt(i).getAttrList().getSingleValueForAttr("name").getStringValue();
		if (name.equalsIgnoreCase("administrators")) {
		    administratorGrpId = new String(groups.objectAt(i).getAttrList().getSingleValueForAttr("authsvc_group_id").getStringValue());
		    break;
		}
	    }
	}
	catch (Exception ex) {
	    GwtDialog.exceptionDialog(getServiceProvider(),ex);

	}

	// Walks from metaInfo's attr_desc to the descriptor of authsvc_group_id and takes its list of
	// allowed values.
	GtAttr domain = metaInfo.getAttrList().
			         getSingleValueForAttr("attr_desc").
				 getAttrListValue().
				 findAttr("authsvc_group_id").
				 getValueList().
				 getFirstValue().
				 getAttrListValue().
				 getAttr("domain");	
	int len = 0;
	GtValueList vl = domain.getValueList();
	if (vl != null)
	    while((len = vl.size()) > 0) vl.remove(len-1);
	
	GtAttr dispDomain = metaInfo.getAttrList().
			         getSingleValueForAttr("attr_desc").
				 getAttrListValue().
				 findAttr("authsvc_group_id").
				 getValueList().
				 getFirstValue().
				 getAttrListValue().
				 getAttr("display_domain");
	vl = dispDomain.getValueList();

	if (vl != null)
	    while((len = vl.size()) > 0) vl.remove(len-1);

	// If the group query failed, both choice lists stay empty.
	if (groups != null) {
	    GtValueList authSvcGroupsVList = 
		Util.convertGtObjectListToGtValueList(groups, "authsvc_group_id");		    
	    domain.addValueList(authSvcGroupsVList);

	    authSvcGroupsVList = 
		Util.convertGtObjectListToGtValueList(groups, "name");		    
	    dispDomain.addValueList(authSvcGroupsVList);
	}
    }

    /**
     * Selects the first table row and shows its details, or locks the details panel when there are
     * no rows.
     */
    private void setDefaultTableSelection(){
        GtAttr tableAttr = dialog.getPanel().getAttr(tableName);
        GtAttr userId; 

        if (tableAttr == null){
	    return;
        }

        // With no rows, everything in the details panel, the delete button included, is made
        // read-only.
        if (tableAttr == null || 
	    tableAttr.getValueList() == null||
	    tableAttr.getValueList().valueAt(0) == null){

	    enableDetailsPanel(false,false,false);
	    return;
        }

        GtValue user = tableAttr.getValueList().valueAt(0);
        userId = user.getAttrListValue().getAttr("authsvc_user_id");

        dialog.getPanel().setSelection(tableName, userId);

        // The flag stops the field updates made while filling the details from being written back
        // as edits.
        selectingUserTable = true;
        handleUserTableSelection();
        selectingUserTable = false;

        // Records the first row's id so that validation and error recovery refer to it.
        prevSelectedId = GtAttr.firstValue(userId).makeCopy();
    }

    /**
     * setReadOnlyState takes a read-only flag, so each call passes !enable. Example: (true, true,
     * false) leaves every detail field editable except sel_obj_name.
     */
    private void enableDetailsPanel(boolean enable, boolean existing_user, boolean isSvcAccount){
        // The delete button is set before the service-account adjustment, so the service account
        // stays deletable.
        dialog.getPanel().setReadOnlyState(!enable,"nw_authsvc_del_btn");
	if (enable && isSvcAccount)
	    enable = false;

        dialog.getPanel().setReadOnlyState(!enable,"sel_first_name");
        dialog.getPanel().setReadOnlyState(!enable,"sel_last_name");
        dialog.getPanel().setReadOnlyState(!enable, "description");
	// For the service account the other fields are read-only, but the group field is left
	// editable.
	if (isSvcAccount)
	    dialog.getPanel().setReadOnlyState(false, "authsvc_group_id");
	else
            dialog.getPanel().setReadOnlyState(!enable, "authsvc_group_id");
        dialog.getPanel().setReadOnlyState(!enable, "email");
        dialog.getPanel().setReadOnlyState(!enable, "password");
        dialog.getPanel().setReadOnlyState(!enable, "confirm_password");
        dialog.getPanel().setReadOnlyState(!enable, "user_enabled");
	// Names of existing users cannot be changed; only a new row's name is editable.
	if (enable && existing_user)
	    enable = false;
	dialog.getPanel().setReadOnlyState(!enable, "sel_obj_name");

    }


    /**
     * Copies the selected row's columns into the detail fields, records the row id in
     * prevSelectedId, and unlocks the details according to whether the row is an existing user or
     * the service account.
     */
    public void handleUserTableSelection(){

	updateAttrInPanelForSelectedTableRow("name", "sel_obj_name");
	updateAttrInPanelForSelectedTableRow("first_name", "sel_first_name");
	updateAttrInPanelForSelectedTableRow("last_name", "sel_last_name");
	updateAttrInPanelForSelectedTableRow("description", "description");
	updateAttrInPanelForSelectedTableRow("email", "email");
	updateAttrInPanelForSelectedTableRow("user_enabled", "user_enabled");
	updateAttrInPanelForSelectedTableRow("authsvc_group_id", "authsvc_group_id");
	updateAttrInPanelForSelectedTableRow("password", "password");
	updateAttrInPanelForSelectedTableRow("confirm_password", "confirm_password");

	boolean existing_user = false;
	if ((dialog.getPanel().getSelection(tableName) != null) &&
	     dialog.getPanel().getSelection(tableName).getValueList().getFirstValue().
	     getAttrListValue().findAttr(EXISTING_USER) != null) {
	    existing_user = true;
	}

	try {

	  // Exceptions are swallowed when nothing is selected, leaving prevSelectedId unchanged.
	  GtAttr idAttr = dialog.getPanel().getSelection(tableName).getValueList().getFirstValue().
			               getAttrListValue().findAttr("authsvc_user_id");

	  if(idAttr != null) {
	      prevSelectedId = GtAttr.firstValue(idAttr).makeCopy();
	  }
       }catch (Exception ex) {}

	 GtValue nameValue = null;
	if (dialog.getPanel().getSelection(tableName) != null) {
	    nameValue = dialog.getPanel().getSelection(tableName).getValueList().getFirstValue().
	     getAttrListValue().findSingleValueForAttr("name");
	}
	boolean isSvcAccount = false;
	// A row counts as the service account only if it came from the server and its name matches
	// svcAccountName in any case.
	if (existing_user && svcAccountName != null 
            && svcAccountName.equalsIgnoreCase(nameValue.getStringValue()))
	    isSvcAccount = true;

        enableDetailsPanel(true, existing_user, isSvcAccount);
    }

    /**
     * Sets a panel field from one column of the selected row; when the row lacks that column, the
     * field is set with no values, clearing what a previous row left there.
     */
    void updateAttrInPanelForSelectedTableRow(String tableAttrToGet, String attrToUpdate){
        GtValueList tableValueList = dialog.getPanel().getSelectedValueListForAttrInPanel(tableName, tableAttrToGet);

        GtAttr  newAttr = new GtAttr(attrToUpdate);
        if (tableValueList != null){
            newAttr.addValueList(tableValueList.makeCopy(null));
        }
        dialog.getPanel().setAttr(attrToUpdate, newAttr);
    }

    /**
     * Appends a placeholder row named NEW_USER and enabled by default, selects it, and unlocks all
     * its detail fields, including the name.
     */
    public void handleAddUserAction(){

	GtAttr tableAttr = dialog.getPanel().getAttr(tableName);

	GtValueList users = tableAttr.getValueList();

	GtAttrList newUser = new GtAttrList();

	newUser.addAttr(new GtAttr ("name", new GtValue (NEW_USER)));
	// set the user_enabled flag to be checked by default
	newUser.addAttr(new GtAttr("user_enabled", new GtValue (true)));
	// The first add gives "-1" and the next "-2"; a negative id marks a row with no server id, and
	// commitChanges removes it before creating the user.
	String userId = java.lang.Integer.toString(dummyAuthUserId--);
	GtAttr userIdAttr =  new GtAttr("authsvc_user_id", new GtValue (userId));
	newUser.addAttr(userIdAttr);


	// A table with no rows has no value list yet, so the first row is added to the attribute
	// itself.
	if (users == null){
	    tableAttr.addValue(new GtValue (newUser));
        }else{
	    users.addValue(new GtValue (newUser));
	}

	dialog.getPanel().setAttr(tableName, tableAttr);
	dialog.getPanel().setSelection(tableName, userIdAttr);
	// addingUser makes the next row change, add or OK validate this row; fieldModified restarts
	// because edits to a new row are not counted.
	addingUser = true;
	fieldModified = 0;
	enableDetailsPanel(true, false, false);
	// validateUser finds the new row through this id.
	prevSelectedId = new GtValue (userId);
    }

    /**
     * Removes the selected row from the table, records a server user for deletion on commit, and
     * selects a neighbouring row.
     */
    public void handleDeleteUserAction() 
    {
	GtAttr tableAttr = dialog.getPanel().getAttr(tableName);

	if(tableAttr == null){
	    return;
	}  

	if(dialog.getPanel().getSelection(tableName) == null){
	    return;
	}  

	GtAttr selectedUser = dialog.getPanel().getSelection(tableName);
	if (selectedUser == null)
	    return;

	GtAttr idAttr = selectedUser.getValueList().valueAt(0).getAttrListValue().getAttr("authsvc_user_id");
	if (idAttr == null)
	    return;
	GtValue id = idAttr.getValueList().valueAt(0);

	GtAttr nameAttr = selectedUser.getValueList().valueAt(0).getAttrListValue().getAttr("name");
	String name = GtAttr.firstStringValue(nameAttr);
	//
	// The administrator user cannot be deleted
	//
	if (name.equalsIgnoreCase("administrator")) {
            GwtDialog.exceptionDialog(getServiceProvider(),I18N.JI18N(140092,"Cannot delete Administrator user."));
	    return;
	}

	//
	// If Service account is attempting to be deleted warn the
	// user of severe consequences
	//
	if (svcAccountName != null && name.equalsIgnoreCase(svcAccountName)) {
	    Object arguments [] = { svcAccountName };
	    String message = GstMessageFormat.format(I18N.JI18N(142980, "The NMC server uses {0} account. If you delete this account, the NMC server\ncannot gather reporting data and monitor events on the managed NetWorker server.\nAre you sure you want to delete {0}?"), 
						arguments);
	    String str = GwtDialog.questionDialog(getServiceProvider(),message);
	    if (str.equals(GwtDialog.NO_BUTTON)) {
		return;
	    }
	}

	GtValueList users = tableAttr.getValueList();

	if(users == null){
	    return;
	}

	GtAttrList foundUser = null;
	int    	   idx = 0;
	// Finds the row with the selected id; GtValue.equals compares the ids.
	for (idx = 0; idx < users.size(); idx++){
	    foundUser = users.elementAt(idx).getAttrListValue();
	    if(foundUser.getSingleValueForAttr("authsvc_user_id").equals(id)){
		break;
	    }
	}

	if (foundUser == null) {
	    return;
	}

	if (addingUser) {
	    addingUser = false;
	}

	// Pending add and edit state is dropped because the selected row being removed is the one that
	// held it.
	fieldModified = 0;

        // Remove the user from the list
        users.removeElementAt(idx);
        dialog.getPanel().setAttr(tableName, tableAttr);

        // Negative ids are placeholders for users not yet created on the server
        if ((id.getStringValue().charAt(0) != '-') || 
            java.lang.Integer.parseInt(id.getStringValue()) >= 0) {
            GtObject delUser = new GtObject();
            delUser.addAttr(new GtAttr("authsvc_user_id", new GtValue(id.getStringValue())));
	    delUser.addAttr(new GtAttr("name", new GtValue(foundUser.findSingleValueForAttr("name").getStringValue())));
            deletedUsers.add(delUser);
        }

        // When the last row is gone, the details panel is locked.
        if (users.size() == 0){

            enableDetailsPanel(false, false, false);
	}else{

	    // Selects the previous row; deleting row 2 selects row 1, while deleting row 0 selects the
	    // row that moved into index 0.
	    if (idx > 0) idx--;
            foundUser = users.elementAt(idx).getAttrListValue();
	    // The flag keeps this reselection from triggering validation or edit counting.
	    resettingSelection = true;
	    dialog.getPanel().setSelection(tableName, foundUser.getAttr("authsvc_user_id"));
	    handleUserTableSelection();
	    resettingSelection = false;

	    prevSelectedId = foundUser.findSingleValueForAttr("authsvc_user_id").makeCopy(); 
        }

	addingUser = false;
    }

    /**
     * Checks the row whose id matches prevSelectedId and throws an exception with a localized
     * message for the first rule it breaks; on success it clears addingUser and fieldModified.
     * Callers rely on the exception so the catch in gtActionPerformed can restore the selection.
     */
    public void validateUser() 
    	throws Exception 
    {
	GtAttr tableAttr = dialog.getPanel().getAttr(tableName); 

	if(tableAttr == null){
	    return;
	}  

	GtValueList vl = tableAttr.getValueList();

	if (vl.size() == 0){
	    return;
	}

	int    	   i;
	boolean    found = false;
	GtAttrList selUser = null;
	for (i = 0; i < vl.size(); i++){
	    selUser = vl.elementAt(i).getAttrListValue();
	    GtAttr id = selUser.findAttr("authsvc_user_id");    
	    // prevSelectedId must be set; callers only validate after an add or edit has set it.
	    if(GtAttr.firstStringValue(id).equals(prevSelectedId.getStringValue())){
		found = true;
		break;
	    }
	}

	if(!found){
	    throw new Exception (I18N.JI18N(118044, "No new or modified user found to validate."));
	}

	// Check for empty name value
	GtAttr userName = selUser.findAttr("name");

	// A missing, empty or untouched default name is rejected.
	if (userName == null ||
	    userName.getValueList() == null ||
	    userName.getValueList().getFirstValue() == null || 
	    userName.getValueList().getFirstValue().getStringValue().length() == 0 ||
	    userName.getValueList().getFirstValue().getStringValue().equals(NEW_USER)) {
	    Object arg [] = {NEW_USER};
	    throw new Exception (GstMessageFormat.format(I18N.JI18N(118045, "User name canot be empty or left with default value '{0}'"), arg));
	}

	// Check for duplicate name value
	GtAttrList tmpUser; 
	String     tmpUserName;
	for (i = 0; i < vl.size(); i++){
	    tmpUser = vl.elementAt(i).getAttrListValue();
	    // The row is skipped by identity; names compare case-insensitively, so "Bob" clashes with
	    // "bob".
	    if (tmpUser == selUser) continue;

	    tmpUserName = tmpUser.findSingleValueForAttr("name").getStringValue();
	    if (tmpUserName.equalsIgnoreCase(GtAttr.firstStringValue(userName))){
		Object arg [] = {tmpUserName};
		throw new Exception (GstMessageFormat.format(I18N.JI18N(118046, "User with name '{0}' already exists"), arg));
	    }
	}

	// Check password fields
	boolean existing_user = false;

	if (selUser.findAttr(EXISTING_USER) != null) {
	    existing_user = true;
	}

	GtValue pswdValue = selUser.findSingleValueForAttr("password");
	GtValue confPswdValue = selUser.findSingleValueForAttr("confirm_password");
	
	// New users need a non-empty, matching password and confirmation. Existing users may leave
	// both blank to keep their password, but if either is filled both must match, so password "x"
	// with a blank confirmation fails.
	if (existing_user != true) {
	    if(pswdValue == null ||
	       pswdValue.getStringValue().length() == 0 || 
	       confPswdValue == null ||
	       confPswdValue.getStringValue().length() == 0){

		throw new Exception (I18N.JI18N(118047, "Password and Confirm Password fields cannot be empty"));
	    }

	    if(!pswdValue.getStringValue().equals(confPswdValue.getStringValue())){
		throw new Exception (I18N.JI18N(118048, "Password and Confirm password fields do not match"));
	    }
	}else{

	    if ((pswdValue == null || 
	    	pswdValue.getStringValue().length() == 0) &&
		confPswdValue != null && 
		confPswdValue.getStringValue().length() > 0){
		throw new Exception (I18N.JI18N(118048, "Password and Confirm password fields do not match"));
	    }

	    if (pswdValue != null &&
	    	pswdValue.getStringValue().length() > 0 &&
		(confPswdValue == null || 
		confPswdValue.getStringValue().length() == 0)){
		throw new Exception (I18N.JI18N(118048, "Password and Confirm password fields do not match"));
	    }

	    if (pswdValue != null &&
		confPswdValue != null &&
		!pswdValue.getStringValue().equals(confPswdValue.getStringValue())){
		throw new Exception (I18N.JI18N(118048, "Password and Confirm password fields do not match"));
	    }
	}

	//
	// Determine if this user is the administrator. If so, make
	// sure this user is in the Administrators group
	//
	String name = GtAttr.firstStringValue(userName);
	// The administrator must stay in the Administrators group and enabled, checked only when that
	// group's id is known.
	if (name.equalsIgnoreCase("administrator")) {
	    if (administratorGrpId != null) {
		GtValueList groupIds = selUser.getValueListForAttr("authsvc_group_id");
		found = false;
		for (int j=0; groupIds != null && (j < groupIds.size()); j++){
		    String groupId = groupIds.elementAt(j).getStringValue();
		    if (administratorGrpId.equalsIgnoreCase(groupId)) {
			found = true;
			break;
		    }
		}
		if (!found) {
		    throw new Exception (I18N.JI18N(138896,"Administrator user must be part of Administrators group."));
		}
		GtValue enabled = selUser.findSingleValueForAttr("user_enabled");
                if (!enabled.getBooleanValue()){
                    throw new Exception (I18N.JI18N(140093,
			"Administrator user cannot be disabled."));
		}
	    }
	}
	addingUser = false;
	fieldModified = 0;

    }

    /**
     * Writes the changed detail field's value into the matching column of the selected table row,
     * marks the row modified, and reselects it.
     */
    public void handleComponentAction(java.lang.Object src){

	String srcName = ((GtAttrDisplay) src).getName();

	GtAttr tableAttr = dialog.getPanel().getAttr(tableName);

	GtAttr selectedUser = dialog.getPanel().getSelection(tableName);
	if (selectedUser == null)
	    return;

	GtAttr idAttr = selectedUser.getValueList().valueAt(0).getAttrListValue().getAttr("authsvc_user_id");
	if (idAttr == null)
	    return;

	GtValue idValue = idAttr.getValueList().valueAt(0);

	GtAttr update = dialog.getPanel().getAttr(srcName);

	GtValueList users = tableAttr.getValueList();

	if(users == null){

	    return;
	}

	GtAttrList foundUser = null;
	int    i = 0;
	for (i = 0; i < users.size(); i++){
	    foundUser = users.elementAt(i).getAttrListValue();
	    if(foundUser.getSingleValueForAttr("authsvc_user_id").equals(idValue)){
		break;
	    }
	}

	if (foundUser == null){

	    return;
	}

	// Map the name in the Panel to name in the Table
	String tableColumn = null;
	// Detail fields with a sel_ prefix map to table columns; other fields share their column's
	// name.
	if (srcName.equals("sel_obj_name")) {
	    tableColumn = "name";
	}else if (srcName.equals("sel_first_name")) {
	    tableColumn = "first_name";
	}else if (srcName.equals("sel_last_name")) {
	    tableColumn = "last_name";
	}else {
	    tableColumn = srcName;
	}

	foundUser.addAttr(new GtAttr(MODIFIEDUSER, new GtValue(true)));

	GtValueList vl = foundUser.getValueListForAttr(tableColumn);
	GtValueList newVl = null;

	if (update != null)
	    newVl = update.getValueList();

	if (newVl != null && newVl.size() != 0) {

	    // Convert int values to string values
	    boolean intType = false;
	    // Integer field values are stored as strings, so 7 becomes "7".
	    if (newVl.getFirstValue().getType() == GtValue.GT_INT) 
		intType = true;

	    // An existing column list is emptied and refilled in place.
	    if (vl != null){
		vl.removeAllElements();
		if (intType) {
		    GtValueList convertNewVl = new GtValueList();
		    convertNewVl.addValue(new GtValue(
				java.lang.Integer.toString(newVl.getFirstValue().getIntValue())));
		    vl.merge(convertNewVl);	
		}else {
		    vl.merge(newVl);	
		}
	    }else {
		GtAttr colAttr = new GtAttr(tableColumn);
		if (intType) {
		    GtValueList convertNewVl = new GtValueList();
		    convertNewVl.addValue(new GtValue(
				java.lang.Integer.toString(newVl.getFirstValue().getIntValue())));
		    colAttr.addValueList(convertNewVl);
		}else {
		    colAttr.addValueList(newVl);
		}
		foundUser.addAttr(colAttr);
	    }

	}else {
	    // A field left with no value stores an empty string in the column.
	    GtAttr colAttr = new GtAttr(tableColumn, new GtValue(""));
	    foundUser.addAttr(colAttr);
	}

	// updatingField is held across the table reset and reselect, so the selectionChanged events
	// they fire are ignored.
	updatingField = true;
	dialog.getPanel().setAttr(tableName, tableAttr);

	dialog.getPanel().setSelection(tableName, idAttr);

	prevSelectedId = idValue.makeCopy();

	updatingField = false;
	// Only edits to existing rows are counted, and not those made while a selection is being
	// restored.
	if (!addingUser && !resettingSelection) fieldModified++;
    }


    /**
     * Sends each table row to the server, creating new rows and modifying edited existing rows,
     * then sends the collected deletions; after each failure the user may choose to stop.
     */
    public void commitChanges() 
    	throws Exception 
    {
	GtObject msgdata = null;
	boolean  error = false;
	int      op = 0;
	String   opStr;
	String   username;
	String   msg;

	GtAttr tableAttr = dialog.getPanel().getAttr(tableName); 

	if(tableAttr == null){
	    return;
	}  

	GtValueList vl = tableAttr.getValueList();

	// The client_encr and server_encr meta attributes, each naming name and password as string
	// fields, are built once and attached to every create and modify.
	if (vl != null && vl.size() > 0) {
	    // Construct encrypted attr list type
	    GtAttrList encryptedAttrList = new GtAttrList(); 
	    encryptedAttrList.add(new GtAttr("name", GtValue.GT_STRING));
	    encryptedAttrList.add(new GtAttr("password", GtValue.GT_STRING));
	    GtAttr clntEncrAttr = new GtAttr("client_encr", GtValue.GT_ATTRLIST);
	    clntEncrAttr.addValue(new GtValue(encryptedAttrList));
	    GtAttr serverEncrAttr = new GtAttr("server_encr", GtValue.GT_ATTRLIST);
	    serverEncrAttr.addValue(new GtValue(encryptedAttrList));

	    int i = 0;
	    for (i=0; i < vl.size() && !error; i++) {

		GtAttrList user = vl.elementAt(i).getAttrListValue();
		try {

		    // Existing rows without the MODIFIEDUSER marker send nothing.
		    if(user.findAttr(EXISTING_USER) != null){
		
			if (user.findAttr(MODIFIEDUSER) != null){
			    op = 0;
			    msgdata = new GtObject();
			    msgdata.addAttrList(user.makeCopy());
			    msgdata.addAttr(new GtAttr("acm_authsvc_hostname", 
						       new GtValue(authServerName)));
			    msgdata.addMetaAttr(clntEncrAttr);
			    msgdata.addMetaAttr(serverEncrAttr);
                            // confirm_password is dropped from the request but stays in the table
                            // row.
                            msgdata.removeAttribute("confirm_password");
			    getServiceProvider().sendMessage("acm/authsvc_setuser", 
							      msgdata, 
							      "user");
			}
		    }else{
			op = 1;
			msgdata = new GtObject();
			msgdata.addAttrList(user.makeCopy());

			// The negative placeholder id is removed before the create request.
			msgdata.removeAttribute("authsvc_user_id");

			msgdata.addAttr(new GtAttr("acm_authsvc_hostname", 
						         new GtValue(authServerName)));
			msgdata.addMetaAttr(clntEncrAttr);
			msgdata.addMetaAttr(serverEncrAttr);
                        msgdata.removeAttribute("confirm_password");
			getServiceProvider().sendMessage("acm/authsvc_createuser", 
							  msgdata, 
							  "user");
		    }
		}catch (Exception e) {
		    // op picks the verb of the failed request; answering NO ends the loop and skips all
		    // deletions.
		    if (op == 0) 
			opStr = I18N.JI18N(118049, "modify");
		    else 
		        opStr = I18N.JI18N(6054, "create");
		    username = user.findSingleValueForAttr("name").getStringValue();
		    Object arguments [] = { opStr, username, e.getMessage() };
		    msg = GstMessageFormat.format(I18N.JI18N(118050, "Unable to {0} user '{1}' ({2}).\nDo you want to continue commiting any remaining changes?"), 
		    						  arguments);
		    String str = GwtDialog.questionDialog(getServiceProvider(),msg);
		    if (GwtDialog.NO_BUTTON.equals(str)) {
			error = true;
		    }
		}
	    }
	}

	// Deletes are skipped if the user stopped creates and modifies above. Each delete carries
	// the current host name.
	if (!error && !deletedUsers.isEmpty()) {
	    for (int i=0; i < deletedUsers.size() && !error; i++) {
		// Each deletion is sent with the host name, which is added to the stored object when it is
		// attempted.
		deletedUsers.objectAt(i).addAttr(new GtAttr("acm_authsvc_hostname", 
					         new GtValue(authServerName)));
		try {
		    getServiceProvider().sendMessage("acm/authsvc_deleteuser", 
						          deletedUsers.objectAt(i), 
						          "user");
		}catch (Exception e) {
		    GtValue nameVal = 
			deletedUsers.objectAt(i).getAttrList().findSingleValueForAttr("name");
		    username = nameVal.getStringValue();
		    // The message uses placeholders {1} and {2}
		    Object arguments [] = { "", username, e.getMessage() };
		    msg = GstMessageFormat.format(I18N.JI18N(118051, "Unable to delete user '{1}' ({2}).\nDo you want to continue commiting any remaining changes?"), 
		    						  arguments);
		    String str = GwtDialog.questionDialog(getServiceProvider(),msg);
		    // Answering NO stops the remaining deletions.
		    if (GwtDialog.NO_BUTTON.equals(str)) {
			error = true;
		    }
		}
	    }

    
	}
    }

}
