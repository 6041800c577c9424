/*
 * Runs a console wizard that configures how console logins are authenticated: either natively or
 * through an ordered table of external LDAP-style authorities, together with the external roles of
 * the Security Administrator group. performAction resets per-run state, loads the wizard metadata
 * and preselects native mode if the server reports it, then builds the instance from the group's
 * roles and the server's authority list. gtActionPerformed routes every wizard button and panel
 * event. Table rows are identified by a per-run hidden_key counter. Edits to the detail fields are
 * copied into the selected row, and validateAuthority checks that row with the server before the
 * user can leave it. Finish either removes all authorities or commits roles and authorities, then
 * stores the chosen method. Several boolean flags mark selections and writes that the code makes
 * itself, so the events they fire are not treated as user input.
 */
package COM.ralvarex.gems.sadmin;

import COM.ralvarex.gems.GemsBaseConstants;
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
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.components.GtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *         Class for the SignOnWizard console action.
 */
public class
SignOnWizardAction extends BasicAction implements GtActionListener
{

	// Private variables
	private GwtWizard wizard;
	/**
	 * True when native authentication is chosen. It is set from the server in
	 * initAuthenicationMethod and from the radio pane in gtActionPerformed, and it decides both
	 * the Next/Finish label and which commit path Finish takes.
	 */
	private boolean nativeNmcAuth = false;
	/**
	 * Server-reported native mode captured when the metadata is built; initialization clears it at
	 * the start of each run.
	 */
	private boolean origNmcAuth = false;
	/**
	 * True only while handleAuthTableSelection runs for a user selection, so the dataChanged
	 * events fired by loading the detail fields are not copied back into the table as edits.
	 */
	private boolean selectingAuthTable = false;
	/**
	 * True while handleComponentAction writes the table back and reselects the row, so the
	 * selectionChanged event this causes skips validation and reloading.
	 */
	private boolean updatingField = false;
	/**
	 * Set when Add creates a row, which forces validateAuthority before the next page change,
	 * move, add or selection. It is cleared by a successful validation or by deleting a row.
	 */
	private boolean addingAuthority = false;
	/**
	 * True while the code itself reselects a row (error recovery, delete, move, entering the
	 * authorities page). During that time selection events skip validation and field writes are
	 * not counted in fieldModified.
	 */
	private boolean resettingSelection = false;
	/**
	 * Fixed arguments passed to handleMoveAuthAction to pick the direction.
	 */
	private boolean up = true;
	private boolean down = false;

	/**
	 * Number of user edits to an existing row since its last validation. Any value above zero
	 * triggers validateAuthority and marks the row "update".
	 */
	private int fieldModified = 0;
	/**
	 * Source of hidden_key values, which give rows an identity that does not depend on name or
	 * position. For example, three loaded rows get "0", "1" and "2", and the next added row gets
	 * "3". initialization resets it for each run.
	 */
	private int nextHiddenKey = 0;
	/**
	 * Group object fetched by getSecAdmRoleList; updateExternalRole edits its ext_role values and
	 * sends it back, so that call depends on this being set.
	 */
	private GtObject secAdminGroup = null;
	/**
	 * Instance data as the wizard was opened. It is compared against the wizard's current object
	 * to detect role and authority changes at Finish.
	 */
	protected GtObject wizardInstance;
	/**
	 * Page_mngauthority attribute built from the loaded authority list. getOrigAuthorities and
	 * isAuthModified use it to reach the rows that existed at start.
	 */
	private GtAttr origAuthList = null;
	/**
	 * Copy of the hidden_key of the row selected last. It is used to restore the selection after
	 * an error and to find the row that validateAuthority checks.
	 */
	private GtAttr prevSelHiddenKey = null;

	/**
	 * Localized status labels for an authority row.
	 */
	static final String REQUIRES_UPDATE = I18N.JI18N(64903, 
		"Requires Update");
	static final String UPDATED = I18N.JI18N(65379, "Up-to-date");

	/** Constants */
	static final String LOCALDIRECTORYTEST = "LocalDirectoryTest";
	/**
	 * Placeholder name given to rows created by Add. Validation rejects a row that still carries
	 * it, and removal from the server skips it.
	 */
	static final String NEW_AUTHORITY = "new authority";

	public SignOnWizardAction() {
		// Registers the action on the task menu location under the localized wizard title.
		super(I18N.JI18N( 64411, 
		     "Configure Login Authentication"),
		     null,
		     new NamedMenuLocation( GwtMenuConstants.GTV_MENU_TASK, 0L, 12L ),
		     null, null );
	}

	public boolean 
	hasEllipsis() {
		// Marks the menu entry as opening further dialog.
		return true;
	}

	public void 
	setEnabled( boolean b ) {
		// The action can be enabled only when the caller asks for it and the current user is a
		// security administrator.
		super.setEnabled( b && getServiceProvider().isSecAdmin() );
        	}

	public void
	performAction(ActionEvent event) {
		// The role is checked again at invocation; a non-administrator gets a message and no
		// wizard is built.
		if (!getServiceProvider().isSecAdmin()) {
			GwtDialog.messageDialog(getServiceProvider(),
				I18N.JI18N( 64427,
"The Configure Login Authentication wizard can be run only by a Console Security Administrator"
));

			return;
		}

		try {
			// The same action object serves every run, so flags, keys and saved lists from a
			// previous run must be cleared before anything is loaded.
			initialization();

			// Order matters: getWizardMeta may set nativeNmcAuth, which the label check below
			// reads, and getInstance sets secAdminGroup and origAuthList, which later commits
			// need.
			GtObject wizardmeta = getWizardMeta();
			wizardInstance = getInstance(wizardmeta);

			// Create and show wizard.
			wizard = new GwtWizard(getServiceProvider(),
				I18N.JI18N(64411, "Configure Login Authentication"),
				false, this, wizardmeta, wizardInstance, true);
			// When native mode is already active, the first page offers Finish directly.
			if (nativeNmcAuth) {
				wizard.setNextButtonName(GwtWizard.FINISH_BUTTON);
			}
			wizard.show();
		} catch (Exception ex) {
			// A failure while loading data or talking to the server shows an exception dialog, and
			// the wizard is not shown.
			GwtDialog.exceptionDialog(getServiceProvider(), ex);
		}
	}

	public void initialization() throws Exception
	{
		// Resets every per-run flag, counter and saved value; wizard and wizardInstance are
		// replaced by performAction itself.
		selectingAuthTable = false;
		updatingField = false;
		addingAuthority = false;
		resettingSelection = false;
		secAdminGroup = null;
		origAuthList = null;
		prevSelHiddenKey = null;

		fieldModified = 0;
		nextHiddenKey = 0;
		nativeNmcAuth = false;
		origNmcAuth = false;
	}

	/**
	* Obtains the meta data for the wizard.
	*
	* @return
	*       Meta data.
	*/
	public GtObject getWizardMeta() throws Exception
	{
		// Loads the wizard description resource signon_config_wiz from the console metadata path.
		GtObject meta = Util.getGuiMetaObject(SignOnWizardAction.class,
		                         "/oily/gconsole/meta", "signon_config_wiz");

		// The native default is written into the metadata before Rebrand converts it. This is why
		// the radio event in gtActionPerformed compares against Rebrand.convert of the same
		// constant.
		initAuthenicationMethod(meta);

		Rebrand.convertObject(meta, null);
		return meta;
	}

	public void
	initAuthenicationMethod(GtObject meta) throws Exception
	{
		// Determine type of user authentication.
		GtObject query = new GtObject();
		// Asks the server whether native authentication is the current method.
		GtObjectList objs = getServiceProvider().sendMessage(
			"acm/is_native_nmc_authenication", query,
			"acm/is_native_nmc_authenication" );

		// Set authentication type selection in the wizard.
		if ( objs != null  && objs.size()>0) {
			// Reads the boolean from the first returned object. A missing or false value leaves
			// the metadata default and nativeNmcAuth untouched.
			GtValue val =
			objs.objectAt(0).getAttrList().getSingleValueForAttr(
			"native_nmc_authenication");
			if ( val != null && val.getBooleanValue()) {
				// Walks display_desc to the Page_selauthmeth pane and its "select" attribute, then
				// sets the default choice to the native constant. This depends on that path
				// existing in the metadata.
				GtValueList vl = meta.getAttrList().getValueListForAttr(
					"display_desc");
				GtAttr attr = vl.get(0).getAttrListValue().
					      findAttr("Page_selauthmeth").getValueList().
					      getFirstValue().getAttrListValue().findAttr("select");
				attr.getValueList().getFirstValue().setStringValue(
					GemsBaseConstants.GTV_NATIVE_NMC);
				nativeNmcAuth = true;
				origNmcAuth = nativeNmcAuth;
			}
		}
	}

	/**
	 * Sends one boolean attribute to the server, true for native authentication. gtActionPerformed
	 * calls this last at Finish.
	 */
	public void setAuthenticationMethod( boolean method ) throws Exception {
		GtObject query = new GtObject();
		GtAttr attr = new GtAttr( "native_nmc_authenication" , GtValue.GT_BOOLEAN );
		attr.addValue( new GtValue( method ) );
		query.addAttr( attr );
		getServiceProvider().sendMessage( "acm/set_authenication_method", query );
	}

	public GtAttrList getSecAdmRoleList() throws Exception
	{
		// Fetches the sec_administrators group and keeps it in secAdminGroup. It returns a page
		// list (object_type Page_secadminrole plus ext_role) only when the group has ext_role
		// values, returns null when it has none, and throws when the server returns no group.
		GtAttrList secAdmRoleList = null;

		// Get the Security Administrator list of external roles.
		GtObject query = new GtObject();
		query.addAttr(new GtAttr("name", new GtValue("sec_administrators")));
		GtObjectList objs =
		       getServiceProvider().sendMessage( "acm/getgroup",
		       query, "group" );
		if (objs != null && objs.size() > 0) {
			secAdminGroup = objs.objectAt(0);
			// Create attribute list for external role table list.
			GtValueList valList = null;
			// Guards against a group that has no ext_role attribute at all.
			if ( secAdminGroup.getAttrList().getAttr("ext_role") != null){
			     valList = secAdminGroup.getAttrList().getAttr("ext_role").getValueList();
			}
			if (valList != null) {
				secAdmRoleList = new GtAttrList();
				secAdmRoleList.addAttr(new GtAttr("object_type",
					new GtValue("Page_secadminrole")));
				GtAttr attr = new GtAttr("ext_role");
				attr.addValueList(valList);
				secAdmRoleList.addAttr(attr);
			}

		} else {
			// Without the group the roles cannot be edited or saved, so the wizard is not opened.
			throw new Exception(I18N.JI18N(60774, 
				"Failed to get Security Administrator role details"
				));
		}
		return secAdmRoleList;
	}

	public GtAttrList getManageAuthoritiesList() throws Exception
	{
		// Builds the authority table from the server's list. It leaves out the LocalDirectoryTest
		// entry and adds three columns to each remaining row: a fresh hidden_key, the fixed
		// auth_type label, and status "none", which means unchanged. Later steps turn that status
		// into add, update or delete. The result is always a non-null list holding one auth_table
		// attribute.
		GtObject query = new GtObject();
		GtAttrList al = null;
		GtValueList vl = new GtValueList();
		GtObjectList objs = null;

		objs = getServiceProvider().sendMessage( "acm/get_authenication_authorities", query,
						"acm/get_authenication_authorities" );

		// Remove 'LocalDirectoryTest' from the list.
		for (int i=0; objs!=null && i<objs.size(); i++) {
			al = objs.objectAt(i).getAttrList();
			if (al.getSingleValueForAttr("external authority name") != null){
				String name =
					al.getSingleValueForAttr("external authority name").getStringValue();
				if (name.equals(LOCALDIRECTORYTEST)) {
					continue;
				}
			}
			// Example: with nextHiddenKey at 0 the row gets "0" and the counter moves to 1.
			GtAttr hiddenKeyAttr = new GtAttr("hidden_key",
				new GtValue(Integer.toString(nextHiddenKey++)));
			GtAttr typeAttr = new GtAttr("auth_type",
				new GtValue("LDAP-v3 / Active Directory"));
			GtAttr statusAttr = new GtAttr("status",
				new GtValue("none"));
			al.addAttr(hiddenKeyAttr);
			al.addAttr(typeAttr);
			al.addAttr(statusAttr);
			vl.addValue(new GtValue(al));
		}
		GtAttrList authList = new GtAttrList();
		GtAttr tblAttr = new GtAttr("auth_table",
					     GtValue.GT_ATTRLIST);
		// Rows are attached only when the server returned objects. If every returned object was
		// LocalDirectoryTest, an empty list is attached instead.
		if ( objs != null && objs.size() > 0 ){
			tblAttr.addValueList(vl);
		}
		authList.addAttr(tblAttr);
		return authList;
	}

	public GtObject getInstance(GtObject meta) throws Exception
	{
		// Combines the role page and the authority page into the wizard instance. Because
		// getManageAuthoritiesList always returns a list, the result is never null.
		GtObject instance = null;

		GtAttrList secAdmRoleList = getSecAdmRoleList();
		if (secAdmRoleList != null) {
			if (instance == null) {
				instance = new GtObject();
			}
			instance.addAttr(new GtAttr("Page_secadminrole",
				new GtValue(secAdmRoleList)));
		}

		GtAttrList authList = getManageAuthoritiesList();
		if (authList != null) {
			if (instance == null) {
				instance = new GtObject();
			}
			// Keeps the loaded authority page for later comparison and deletion detection at
			// Finish.
			origAuthList = new GtAttr("Page_mngauthority", new GtValue(authList));
			instance.addAttr(new GtAttr("Page_mngauthority",
				new GtValue(authList)));
		}

		return instance;
	}

	public void
	gtActionPerformed(GtActionEvent event) {
		try {
			// Every wizard button, radio change, table selection and field edit arrives here. Any
			// exception is shown to the user and cancels the event, so the wizard stays on its
			// page.
			String button = event.getCommand();

			// Ignore sign on and sign off events.
			if (button.equals("info_signed_on") ||
			    button.equals("info_signed_off")) {
				return;
			}

			// Determine what type of authoritication will be used.
			if (event.getName().equals("Page_selauthmeth.radio_pane")) {
				// The radio data holds the rebranded label, so it is compared with the converted
				// native constant. A match makes the selection page end the wizard with Finish.
				nativeNmcAuth = event.getData().equals(
					Rebrand.convert(GemsBaseConstants.GTV_NATIVE_NMC));
				// Change next button on second page.
				if (wizard != null) {
					if (nativeNmcAuth) {
						wizard.setNextButtonName(
							GwtWizard.FINISH_BUTTON);
					} else {
						wizard.setNextButtonName(
							GwtWizard.NEXT_BUTTON);
					}
				}
				return;
			}

			// Get the current page name.
			String pageName = null;
			// Events that arrive when no page is current are ignored.
			if (wizard != null) {
				pageName = wizard.getPageName(wizard.getCurrentPage());
				if (pageName == null) {
					return;
				}
			}

			// Handle Back, Next, and Finish wizard buttons.
			if (button.equals(GwtWizard.BACK_BUTTON)) {
				// Handle Back button.
				wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
				// When going back from the role page, setSelectionForNextPage restores the
				// authorities table selection; it does nothing for other page names.
				if (pageName.equals("Page_secadminrole")) {
					setSelectionForNextPage(
						wizard.getPageName(wizard.getPreviousPage()));
				}
			} else if (button.equals(GwtWizard.NEXT_BUTTON)) {
				// Handle Next button.
				if (pageName.equals("Page_selauthmeth")) {
					// In native mode the active page is held on the current page and the button
					// becomes Finish, so no further pages are visited. Otherwise the wizard
					// advances one page.
					if (nativeNmcAuth) {
						wizard.setNextActivePage(wizard.getCurrentPage());
						wizard.setNextButtonName(GwtWizard.FINISH_BUTTON);
					} else {
						wizard.setNextActivePage(wizard.getCurrentPage()+1);
						wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
					}
					// Prepares the selection and detail fields of the page about to appear.
					setSelectionForNextPage(
						wizard.getPageName(wizard.getNextPage()));
				} else if (pageName.equals("Page_mngauthority")) {
					// A pending add or edit must pass server validation before the page can be
					// left; a thrown exception is cancelled in the catch block below.
					if ((fieldModified > 0) || addingAuthority) {
						validateAuthority(); // may throw exception
					}
					// At least one authority row is required to continue.
					if ( isEmptyTable("Page_mngauthority.auth_table") ) {
						throw new Exception ( I18N.JI18N(63118, 
												 "Authority is required."
												 ) );
					}
					wizard.setNextButtonName(GwtWizard.FINISH_BUTTON);
				}
			} else if (button.equals(GtConstants.GTV_UP_BUTTON)) {
				// Moving needs two or more rows. A pending add or user edit is validated first,
				// but not while the code itself is resetting the selection.
				if (getAuthorityCount() > 1) {
					if ( addingAuthority ||
                         (fieldModified > 0 && !resettingSelection) )
					{
						validateAuthority();
					}
					handleMoveAuthAction(up);
				}
			} else if (button.equals(GtConstants.GTV_DOWN_BUTTON)) {
				if (getAuthorityCount() > 1) {
					if ( addingAuthority
					    || (fieldModified > 0 && !resettingSelection) )
					{
						validateAuthority();
					}
					handleMoveAuthAction(down);
				}
			} else if (button.equals(GtConstants.GTV_ADD_BUTTON)) {
				// A pending add or edit must be valid before another row is created.
				if ( (fieldModified > 0) || addingAuthority) {
					validateAuthority();
				}
				handleAddAuthAction();
			} else if (button.equals(GtConstants.GTV_DELETE_BUTTON)) {
				// Deleting needs no validation because the pending row may be the one removed.
				handleDeleteAuthAction();
			} else if (button.equals("selectionChanged")) {
				// Handle all gtActionPerformed events from clicking
				// any table row selection except the one after updating external
				// authority attribute.
				if (event.getSource() instanceof TableGtAttrDisplay &&
				    !updatingField)
				{
					if ( (addingAuthority && !resettingSelection)
					      || (fieldModified > 0 && !resettingSelection) )
					{
						validateAuthority();
					}
					// The flag stops the field loads done by handleAuthTableSelection from coming
					// back as dataChanged edits.
					selectingAuthTable = true;
					handleAuthTableSelection("Page_mngauthority");
					selectingAuthTable = false;
				}
			} else if (button.equals("dataChanged")) {
				// Field changes are copied into the selected row unless they come from loading a
				// selection.
				if (!selectingAuthTable) {
					handleComponentAction(event.getSource());
				}
			} else if (button.equals(GwtWizard.FINISH_BUTTON)) {
				//-------------------------------------
				// Commit changes and exit wizard
				//-------------------------------------

				// If native nmc all previous configurations should be cleared
				if (nativeNmcAuth) {
				   removeAllAuthorities();
				} else {
				   commitExternalRoles();
				   commitAllAuthorities();
				}
				
				setAuthenticationMethod( nativeNmcAuth );
				wizard.dispose();
				wizard = null;
			} else if (button.equals(GwtDialog.CANCEL_BUTTON)) {
				// Cancel discards all table and role changes; nothing is sent to the server.
				wizard.dispose();
				wizard = null;
			}
		} catch (Exception ex) {
			// Shows the failure and cancels the event so the wizard does not move on.
			GwtDialog.exceptionDialog(getServiceProvider(), ex);
			event.cancelEvent();
			// Re-select to the previous selection if works
			if ( wizard.getPageName(wizard.getCurrentPage()).equals("Page_mngauthority") && 
					prevSelHiddenKey != null ){
				resettingSelection = true;
				wizard.getPanel().setSelection("Page_mngauthority.auth_table",
					prevSelHiddenKey);
				resettingSelection = false;
			}
		}
	}

	public int getAuthorityCount() throws Exception
	{
		// The panel attribute wraps one value whose first attribute holds the rows, so the row
		// count is the size of that inner list. A missing table or list counts as 0.
		GtAttr attr = wizard.getPanel().getAttr("Page_mngauthority.auth_table");
		if (attr == null) {
			return 0;
		}
		GtValueList vl = attr.getValueList();
		if (vl == null || vl.getFirstValue() == null ||
		    (vl.getFirstValue().getAttrListValue().get(0).getValueList() == null)){
			return 0;
		}
		return vl.getFirstValue().getAttrListValue().get(0).getValueList().size();
	}

	public boolean isEmptyTable(String tableName) throws Exception
	{
		// Same layout as getAuthorityCount. A missing attribute, missing list or zero rows all
		// count as empty.
		GtAttr attr = wizard.getPanel().getAttr(tableName);
		if (attr == null) {
			return true;
		}
		GtValueList vl = attr.getValueList();
		if ( vl == null || vl.getFirstValue() == null ||
			 (vl.getFirstValue().getAttrListValue().get(0).getValueList() == null) ||
			 (vl.getFirstValue().getAttrListValue().get(0).getValueList().size() == 0 ) ){
			return true;
		}
		return false;
	}

	public void updateExternalRole() throws Exception
	{
		// Returns at once when the roles match those loaded at start, so an unchanged group is not
		// rewritten.
		if (!isExternalRolesPageChanged()) {
			return;
		}

		// Reads the current ext_role values from the role page of the wizard object.
		GtObject newObj = wizard.getObject(null);
		GtAttrList roleListPage = (newObj.getAttrList().getSingleValueForAttr(
			"Page_secadminrole")).getAttrListValue();
		GtAttr roles = roleListPage.getAttr("ext_role");

   		// Makes sure the group has an ext_role attribute, then clears it and refills it from the
   		// page. No roles on the page leaves it empty.
   		if (secAdminGroup.getAttrList().getAttr("ext_role") == null){
        	secAdminGroup.addAttr(new GtAttr( "ext_role", GtValue.GT_STRING ));
        }
        if (secAdminGroup.getAttrList().getAttr("ext_role").getValueList() != null){
	        secAdminGroup.getAttrList().getAttr("ext_role").getValueList().removeAllElements();
        }
        if (roles != null && roles.getValueList() != null){
        	secAdminGroup.getAttrList().getAttr("ext_role").addValueList(roles.getValueList());
        }
		// Marks the update as coming from this wizard before sending the group back with
		// acm/setgroup.
		secAdminGroup.addAttr(new GtAttr( "is_signon_wizard", new GtValue(true) ));
		getServiceProvider().sendMessage("acm/setgroup", secAdminGroup);
	}

	public void handleTableSelection () {
		String pageName = null;
		// Loads detail fields only when the authorities page is current.
		pageName = wizard.getPageName(wizard.getCurrentPage());

		if ( pageName.equals("Page_mngauthority") ) {
			handleAuthTableSelection(pageName);
		}
	}

	public void
	handleAuthTableSelection(String pageName) {
		// Get selected row in the table.
		String tableName = pageName
		     + "." + "auth_table";
		String selAuthName = pageName
		     + "." + "selected external authority name";
		updateAttrInPanelForSelectedTableRow( tableName, "external authority name",
		     selAuthName);
   		String selType = pageName 
                     + "." + "auth_type";
   		updateAttrInPanelForSelectedTableRow( tableName, "auth_type",
   		     selType);
		String selServerName = pageName
		     + "." + "selected serverName";
		updateAttrInPanelForSelectedTableRow( tableName, "serverName",
		     selServerName);
		String distName = pageName
		     + "." + "bindDN";
		updateAttrInPanelForSelectedTableRow( tableName, "bindDN",
		     distName);
		String password = pageName
		     + "." + "bindPassword";
		updateAttrInPanelForSelectedTableRow( tableName, "bindPassword",
		     password);
		String usrPath = pageName
		     + "." + "userSearchPath";
		updateAttrInPanelForSelectedTableRow( tableName, "userSearchPath",
		     usrPath);
		String grpPath = pageName
		     + "." + "groupSearchPath";
		updateAttrInPanelForSelectedTableRow( tableName, "groupSearchPath",
		     grpPath);
		String grpName = pageName
		     + "." + "groupNameAttribute";
		updateAttrInPanelForSelectedTableRow( tableName, "groupNameAttribute",
		     grpName);
		String ldapTimeOut = pageName
		     + "." + "ldapTimeout";
		updateAttrInPanelForSelectedTableRow( tableName, "ldapTimeout",
		     ldapTimeOut);
		String usrId = pageName
		     + "." + "userIdAttribute";
		updateAttrInPanelForSelectedTableRow( tableName, "userIdAttribute",
		     usrId);
		String usrObjClass = pageName
		     + "." + "userObjectClass";
		updateAttrInPanelForSelectedTableRow( tableName, "userObjectClass", 
		     usrObjClass);
		String grpObjClass = pageName
		     + "." + "groupObjectClass";
		updateAttrInPanelForSelectedTableRow( tableName, "groupObjectClass",
		     grpObjClass);
		String grpMemAttr = pageName
		     + "." + "groupMemberAttribute";
		updateAttrInPanelForSelectedTableRow( tableName,  "groupMemberAttribute",
		     grpMemAttr);
		String servCert = pageName
		     + "." + "serverCertFile";
		updateAttrInPanelForSelectedTableRow( tableName, "serverCertFile",
		     servCert);
		String clientCert = pageName
		     + "." + "clientCertificate";
		updateAttrInPanelForSelectedTableRow( tableName, "clientCertificate",
			 clientCert);
		String clientKey = pageName
			 + "." + "clientKeyFile";
		updateAttrInPanelForSelectedTableRow( tableName, "clientKeyFile",
			 clientKey);
		String protocol = pageName
		     + "." + "protocol";
		updateAttrInPanelForSelectedTableRow( tableName, "protocol",
		     protocol);
		String portNumber = pageName
		     + "." + "portNumber";
		updateAttrInPanelForSelectedTableRow( tableName, "portNumber",
		     portNumber);
		String ldapDbgLevel = pageName
		     + "." + "ldapDebugLevel";
		updateAttrInPanelForSelectedTableRow( tableName, "ldapDebugLevel",
		     ldapDbgLevel);

 		// Enable the authority fields for the selection
		enableAuthorityPanels(true);

		// Keeps a copy of the selected row's key for later restore and validation. Any failure
		// reading it leaves the previous key in place.
		try {
		    GtAttr hiddenKey = wizard.getPanel().getSelection(tableName)
					.getValueList().getFirstValue().getAttrListValue().findAttr("hidden_key");
			if (hiddenKey != null) {
				prevSelHiddenKey = hiddenKey.makeCopy();
			}
		} catch (Exception ex) { }
	}

	boolean
	updateAttrInPanelForSelectedTableRow ( String tableAttrName, String tableAttrToGet,
		   String attrToUpdate ) {
		// Reads column tableAttrToGet from the current table selection and writes it into panel
		// field attrToUpdate. It returns true when the column exists; otherwise an empty attribute
		// is written, which clears the field.
		GtAttr  keyAttr = null;
		
		GtAttr  attr = wizard.getPanel().getSelection( tableAttrName );
	    if (attr != null) {
	       GtAttrList attributes = null;
	       // The dotted table name is walked one segment at a time. For
	       // "Page_mngauthority.auth_table" the walk starts from a list holding the selection,
	       // takes the Page_mngauthority attribute, descends into its list, then takes auth_table.
	       if ( tableAttrName.indexOf ('.') >= 0) {
	           StringTokenizer st = new StringTokenizer (tableAttrName, ".", false);
	           attributes = new GtAttrList();
	           attributes.addAttr(attr);
			   while (st.hasMoreTokens()) {
			   	 String name = st.nextToken();
			   	 attr = attributes.getAttr(name);
			   	 attributes = (attr.getValueList().valueAt(0).getAttrListValue());
			   }
		   }
		   // A single value means exactly one selected row, whose attribute list holds the
		   // columns.
		   if (attr.getValueList() != null && attr.getValueList().size() == 1) {
				attributes = (attr.getValueList().valueAt(0).getAttrListValue());
				keyAttr = attributes.getAttr( tableAttrToGet );
			}
		}
		GtAttr updateAttr = null; 
		if ( keyAttr == null ) {
		   updateAttr = new GtAttr ( );
		} else {
		   updateAttr = keyAttr;
		}
		// The value is rewrapped to match the dotted field name. For "Page_mngauthority.bindDN"
		// the column attribute is renamed bindDN and wrapped in a Page_mngauthority attribute
		// whose list contains it, which is the shape setAttr expects.
		if ( attrToUpdate.indexOf ('.') >= 0) {
	        StringTokenizer st = new StringTokenizer (attrToUpdate, ".", false);
	        Vector<String> names = new Vector<String>();
			while (st.hasMoreTokens()) {
				String name = st.nextToken();
				names.addElement(name);
			}
			updateAttr.setName(names.elementAt( names.size()-1).toString());
			for (int i = (names.size()-2); i >=0; i--) {
				GtAttrList al = new GtAttrList();
				al.addAttr(updateAttr);
				updateAttr = new GtAttr(names.elementAt(i).toString(), new GtValue(al));
			}
		 } else {
		    updateAttr.setName( attrToUpdate );
		 }
		 wizard.getPanel().setAttr(attrToUpdate, updateAttr);

	       // Enable the LDAPS attributes if protocol was selected
	     GtAttr protocol = (updateAttr.getValueList().firstElement().getAttrListValue()).findAttr("protocol");
	     if ( protocol != null && protocol.getType() != 0 ) {
		    enableLDAPSAttributes((protocol.getValueList().getFirstValue().getStringValue()).equals("ldaps"));		       
	     }
	     return (keyAttr != null);
	   }

	   private void
	   enableAuthorityPanels(boolean enable) {
		// One flags change, keypress_events plus "ro" when disabling, is applied to every
		// authority field except the certificate fields. enableLDAPSAttributes controls those.
		String pageName = "Page_mngauthority";
		GtAttr flags;
		GtAttrList changes = new GtAttrList();

		// Set flags for external authority name
		flags = new GtAttr("flags", new GtValue("keypress_events"));
		if (!enable) {
			flags.addValue(new GtValue("ro"));
		}
		changes.addAttr(flags);
		wizard.updateMeta(new GtAttr(pageName + "." +
			"selected external authority name", new GtValue(changes)));

		// Set flags for other fields
		wizard.updateMeta(new GtAttr(pageName + "." +
			"selected serverName", new GtValue(changes)));
		wizard.updateMeta(new GtAttr(pageName + "." +
			"bindDN", new GtValue(changes)));
		wizard.updateMeta(new GtAttr(pageName + "." +
			"bindPassword", new GtValue(changes)));
		wizard.updateMeta(new GtAttr(pageName + "." +
			"userSearchPath", new GtValue(changes)));
		wizard.updateMeta(new GtAttr(pageName + "." +
			"groupSearchPath", new GtValue(changes)));
		wizard.updateMeta(new GtAttr(pageName + "." +
			"groupNameAttribute", new GtValue(changes)));
		wizard.updateMeta(new GtAttr(pageName + "." +
			"ldapTimeout", new GtValue(changes)));
		wizard.updateMeta(new GtAttr(pageName + "." +
			"userIdAttribute", new GtValue(changes)));
		wizard.updateMeta(new GtAttr(pageName + "." +
			"userObjectClass", new GtValue(changes)));
		wizard.updateMeta(new GtAttr(pageName + "." +
			"groupObjectClass", new GtValue(changes)));
		wizard.updateMeta(new GtAttr(pageName + "." +
			"groupMemberAttribute", new GtValue(changes)));
		wizard.updateMeta(new GtAttr(pageName + "." +
			"ldapDebugLevel", new GtValue(changes)));
		wizard.updateMeta(new GtAttr(pageName + "." +
			"protocol", new GtValue(changes)));
		wizard.updateMeta(new GtAttr(pageName + "." +
			"portNumber", new GtValue(changes)));

		// When an existing row is being edited, its name is locked again after the general enable.
		// Only a row created by Add can be named.
		if (enable && !addingAuthority) {
			// External authority name cannot be changed while editing.
			flags = new GtAttr("flags", new GtValue("keypress_events"));
			flags.addValue(new GtValue("ro"));
			GtAttrList nameChanges = new GtAttrList();
			nameChanges.addAttr(flags);
			wizard.updateMeta(new GtAttr(pageName + "." +
				"selected external authority name",
				new GtValue(nameChanges)));
		}
	   }

	   private void
	   enableLDAPSAttributes(boolean enable) {
		// Makes the server certificate, client certificate and client key fields editable or
		// read-only, using the same flags pattern as enableAuthorityPanels.
		String pageName = "Page_mngauthority";
		GtAttr flags;
		GtAttrList changes = new GtAttrList();

		flags = new GtAttr("flags", new GtValue("keypress_events"));
		if (!enable) {
			flags.addValue(new GtValue("ro"));
		}
		changes.addAttr(flags);

		// Update the LDAPS attributes
		wizard.updateMeta(new GtAttr(pageName + "." +
			"serverCertFile", new GtValue(changes)));
		wizard.updateMeta(new GtAttr(pageName + "." +
			"clientCertificate", new GtValue(changes)));
		wizard.updateMeta(new GtAttr(pageName + "." +
			"clientKeyFile", new GtValue(changes)));
	   }

	   private void
	   setSelectionForNextPage(String pageName) {
		// Only the authorities page has a selection to restore. resettingSelection keeps the
		// reselection from triggering validation or counting edits.
		if (pageName.equals("Page_mngauthority")) {
			resettingSelection = true;
			setAuthSelection();
			resettingSelection = false;
		}
	   }

	   private void
	   setAuthSelection() {
		// Restores the remembered row or, if there is none, selects the first row and remembers
		// its key. Then it loads the detail fields. With no rows the fields are disabled instead.
		String pageName = "Page_mngauthority";

		String tableName = pageName + '.' + "auth_table";
		GtAttr tableAttr = wizard.getPanel().getAttr(tableName);
		if (tableAttr == null) {
			return;
		}

		if (prevSelHiddenKey != null) {
			wizard.getPanel().setSelection(tableName, prevSelHiddenKey);
		} else {
			// Select first authority in list
			GtValue authority = tableAttr.getValueList().valueAt(0).
					getAttrListValue().getSingleValueForAttr("auth_table");
			if (authority == null) {
				// No authorities in list, so disable the authority fields
				enableAuthorityPanels(false);
				return;
			}

			GtAttr authHiddenKey = authority.getAttrListValue().getAttr("hidden_key");
			wizard.getPanel().setSelection(tableName, authHiddenKey);
			prevSelHiddenKey = authHiddenKey.makeCopy();
		}
		handleAuthTableSelection(pageName);
	   }

	   public void
	   handleComponentAction(Object src) {
		// Copies one edited detail field into the selected row. The row is found by hidden_key,
		// and the field name is mapped to its column. Integer input is stored as a decimal string,
		// for example 636 becomes "636", and empty input becomes an empty-string column. The table
		// is then pushed back to the panel, the row is reselected, and the edit is counted.
		String pageName = "Page_mngauthority";

		String tableName = pageName + "." + "auth_table";
		String srcName = ((GtAttrDisplay)src).getName();

		// Get names of attributes and table row field.
		GtAttr tableAttr = wizard.getPanel().getAttr(tableName);
		GtAttr selectedAuthority = wizard.getPanel().getSelection(tableName);

		if (selectedAuthority == null) {
			return;
		}

		// The selection has the same wrapped shape as the table: a value list whose attribute list
		// holds auth_table, and its first value is the selected row.
		selectedAuthority = wizard.getPanel().getSelection(tableName).getValueList().
				valueAt(0).getAttrListValue().getAttr("auth_table");
		GtAttr hidden_key_Attr = selectedAuthority.getValueList().valueAt(0).
			getAttrListValue().getAttr("hidden_key");

		if (hidden_key_Attr == null) {
			return;
		}
		GtValue hidden_key = hidden_key_Attr.getValueList().valueAt(0);
		int separator = srcName.indexOf('.');
		// The field text after the first dot names the inner attribute. For
		// "Page_mngauthority.bindDN" the bindDN attribute is read from the panel's
		// Page_mngauthority attribute.
		GtAttr update = (wizard.getPanel().getAttr(srcName).getValueList().
				valueAt(0).getAttrListValue().getAttr(srcName.substring(separator+1,
				srcName.length())));
		GtValueList authorities =
			tableAttr.getValueList().valueAt(0).getAttrListValue().
			getAttr("auth_table").getValueList();

		if (authorities == null) {
			return;
		}

		GtAttrList foundAuthority = null;
		// Find selected authority from the authority table
		for (int i=0; i<authorities.size(); i++) {
			foundAuthority =
				(authorities.elementAt(i).getAttrListValue());
			if (foundAuthority.getSingleValueForAttr( "hidden_key" ).equals(hidden_key)) {
				break;
			}
		}

		// foundAuthority is null only when the row list is empty.
		if (foundAuthority == null) {
			return;
		}

		// Determine which field is modified.
		String tableColumn = null;
		String selAuthName = pageName + "."
		     + "selected external authority name";
		String selServerName = pageName + "."
		     + "selected serverName";
		String distName = pageName + "."
		     + "bindDN";
		String password = pageName + "."
		     + "bindPassword";
		String usrPath = pageName + "."
		     + "userSearchPath";
		String grpPath = pageName + "."
		     + "groupSearchPath";
		String grpName = pageName + "."
		     + "groupNameAttribute";
		String ldapTimeOut = pageName + "."
		     + "ldapTimeout";
		String usrId = pageName + "."
		     + "userIdAttribute";
		String usrObjClass = pageName + "."
		     + "userObjectClass";
		String grpObjClass = pageName + "."
		     + "groupObjectClass";
		String grpMemAttr = pageName + "."
		     + "groupMemberAttribute";
		String servCert = pageName + "."
		     + "serverCertFile";
		String ldapDbgLevel = pageName + "."
		     + "ldapDebugLevel";
		String portNumber = pageName + "."
		     + "portNumber";
		String protocol = pageName + "."
		     + "protocol";
		String clientCert = pageName + "."
		     + "clientCertificate";
		String clientKeyFile = pageName + "."
			 + "clientKeyFile";


		// Only the listed fields map to columns; any other source, such as auth_type, is ignored.
		if (srcName.equals(selAuthName)) {
			tableColumn = "external authority name";
		} else if (srcName.equals(selServerName)) {
			tableColumn = "serverName";
		} else if (srcName.equals(distName)) {
			tableColumn = "bindDN";
		} else if (srcName.equals(password)) {
			tableColumn = "bindPassword";
		} else if (srcName.equals(usrPath)) {
			tableColumn = "userSearchPath";
		} else if (srcName.equals(grpPath)) {
			tableColumn = "groupSearchPath";
		} else if (srcName.equals(grpName)) {
			tableColumn = "groupNameAttribute";
		} else if (srcName.equals(ldapTimeOut)) {
			tableColumn = "ldapTimeout";
		} else if (srcName.equals(usrId)) {
			tableColumn = "userIdAttribute";
		} else if (srcName.equals(usrObjClass)) {
			tableColumn = "userObjectClass";
		} else if (srcName.equals(grpObjClass)) {
			tableColumn = "groupObjectClass";
		} else if (srcName.equals(grpMemAttr)) {
			tableColumn = "groupMemberAttribute";
		} else if (srcName.equals(servCert)) {
			tableColumn = "serverCertFile";
		} else if (srcName.equals(ldapDbgLevel)) {
			tableColumn = "ldapDebugLevel";
		} else if (srcName.equals(portNumber)) {
			tableColumn = "portNumber";
		} else if (srcName.equals(protocol)) {
			tableColumn = "protocol";
			// Enable the LDAPS attributes only for the ldaps protocol
			enableLDAPSAttributes((update.getValueList().getFirstValue().getStringValue()).equals("ldaps"));
		} else if (srcName.equals(clientCert)) {
			tableColumn = "clientCertificate";
		} else if (srcName.equals(clientKeyFile)) {
			tableColumn = "clientKeyFile";
		} else {
			return;
		}
		GtValueList vl = foundAuthority.getValueListForAttr(tableColumn);
		GtValueList newVl = update.getValueList();
		// Example: a port field holding the integer 389 replaces the row's column with the string
		// "389". A column missing from the row is added as a new attribute.
		if (newVl != null && newVl.size() != 0) {
			boolean intType = false;
			if (newVl.getFirstValue().getType() == GtValue.GT_INT) {
				intType = true;
			}
			if (vl != null) {
				// Modify table row value
				vl.removeAllElements();
				if (intType) {
					GtValueList convertNewVl = new GtValueList();
					convertNewVl.addValue(new GtValue(
						Integer.toString(newVl.getFirstValue().getIntValue())));
					vl.merge(convertNewVl);
				} else {
					vl.merge(newVl);
				}
			} else {
				// Create new table row column
				GtAttr colAttr = new GtAttr(tableColumn);
				if (intType) {
					GtValueList convertNewVl = new GtValueList();
					convertNewVl.addValue(new GtValue(
						Integer.toString(newVl.getFirstValue().getIntValue())));
					colAttr.addValueList(convertNewVl);
				} else {
					colAttr.addValueList(newVl);
				}
				foundAuthority.addAttr(colAttr);
			}
		} else {
			// Create empty string
			GtAttr colAttr = new GtAttr(tableColumn, new GtValue(""));
			foundAuthority.addAttr(colAttr);
		}
		// updatingField covers the write-back and reselection so the resulting selectionChanged
		// event is skipped. The key copy keeps validation pointed at this row.
		updatingField = true;
		wizard.getPanel().setAttr(tableName, tableAttr);
		wizard.getPanel().setSelection(tableName, hidden_key_Attr);
		prevSelHiddenKey = hidden_key_Attr.makeCopy(); 
		updatingField = false;
		// Only user edits to an existing row count. An added row is validated anyway through
		// addingAuthority, and code-driven resets are not edits.
		if (!(addingAuthority || resettingSelection)) {
			fieldModified++;
		}
	   }

	   public void
	   handleAddAuthAction() {
		// Appends a row with default LDAP values (ldap protocol, port "389", timeout "30000", and
		// the rest), the placeholder name, status "add" and a fresh key. It then selects the row
		// and enables its fields, including the name.
		String pageName = "Page_mngauthority";
		String tableName = pageName + "." + "auth_table";
		GtAttr tableAttr = wizard.getPanel().getAttr(tableName);
		GtValueList authorities =
		tableAttr.getValueList().valueAt(0).getAttrListValue().
		getAttr("auth_table").getValueList();

		// Set initial values for new authority.

		GtAttrList newAuthority = new GtAttrList();
		newAuthority.addAttr(new GtAttr("external authority name",
			new GtValue(NEW_AUTHORITY)));
		newAuthority.addAttr(new GtAttr("auth_type",
			new GtValue("LDAP-v3 / Active Directory")));
		newAuthority.addAttr(new GtAttr("protocol",
			new GtValue("ldap")));
		newAuthority.addAttr(new GtAttr("portNumber",
			new GtValue(("389").toString())));
		newAuthority.addAttr(new GtAttr("ldapTimeout",
			new GtValue(("30000").toString())));
		newAuthority.addAttr(new GtAttr("ldapDebugLevel",
			new GtValue(("0").toString())));
		newAuthority.addAttr(new GtAttr("groupNameAttribute",
			new GtValue(("cn").toString())));
		newAuthority.addAttr(new GtAttr("userIdAttribute",
			new GtValue(("uid").toString())));
		newAuthority.addAttr(new GtAttr("groupObjectClass",
			new GtValue(("groupOfUniqueNames").toString())));
		newAuthority.addAttr(new GtAttr("groupMemberAttribute",
			new GtValue(("uniqueMember").toString())));
		newAuthority.addAttr(new GtAttr("status",
			new GtValue(("add").toString())));
		GtAttr hidden_key_attr = new GtAttr("hidden_key",
			new GtValue(Integer.toString(nextHiddenKey++)));
		newAuthority.addAttr(hidden_key_attr);

		// A table loaded without any rows has no value list yet, so the first row is added
		// straight to the auth_table attribute.
		if (authorities == null) {
			tableAttr.getValueList().valueAt(0).getAttrListValue().
						getAttr("auth_table").addValue(new GtValue(newAuthority));
		} else {
			authorities.addValue(new GtValue(newAuthority));
		}
		wizard.getPanel().setAttr(tableName, tableAttr);
		wizard.getPanel().setSelection(tableName, hidden_key_attr);
		prevSelHiddenKey = hidden_key_attr.makeCopy(); 
		// addingAuthority forces validation before the user leaves the row. fieldModified is reset
		// because the new row is validated as a whole.
		addingAuthority = true;
		fieldModified = 0;

		enableAuthorityPanels(true);
	   }

	   public GtValueList 
	   getAuthorities() {		
		// Returns the live row list of the panel table, or null when the table or its list is
		// missing.
		String pageName = "Page_mngauthority";
		String table_name = pageName + "." + "auth_table";
		GtAttr tableAttr = wizard.getPanel().getAttr(table_name);

		if (tableAttr == null) {
			return null;
		}

		// Get list of authority tables.
		GtValueList authorities =
			tableAttr.getValueList().valueAt(0).getAttrListValue().
			getAttr("auth_table").getValueList();

		return authorities ;
	   }

	   public void
	   handleDeleteAuthAction() throws Exception {
		// Removes the selected row from the panel table only; the server learns of the deletion at
		// Finish, when commitAllAuthorities finds the key missing. The selection then moves to the
		// previous row. Deleting index 2 of 4 selects index 1, and deleting index 0 selects the
		// new first row.
		int currentPage = wizard.getCurrentPage();
		String pageName = wizard.getPageName(currentPage);
		String tableName = pageName + "." + "auth_table";
		GtAttr tableAttr = wizard.getPanel().getAttr(tableName);
		if (tableAttr == null ) {
			return;
		}

		if ( wizard.getPanel().getSelection(tableName) == null) {
		    return;
		}
		GtAttr selectedAuthority = wizard.getPanel().getSelection(tableName).
				getValueList().valueAt(0).getAttrListValue().getAttr("auth_table");

		if (selectedAuthority == null) {
			return;
		}

		GtAttr hiddenKeyAttr = selectedAuthority.getValueList().valueAt(0).
			getAttrListValue().getAttr("hidden_key");

		if (hiddenKeyAttr == null) {
			return;
		}
		GtValue hiddenKey = hiddenKeyAttr.getValueList().valueAt(0);

		GtValueList authorities =
			tableAttr.getValueList().valueAt(0).getAttrListValue().
			getAttr("auth_table").getValueList();

		 if (authorities == null) {
			return;
		}

		GtAttrList foundAuthority = null;
		// Get index of selected authority in the table.
		int idx = 0;
		for (idx = 0; idx < authorities.size(); idx++) {
			foundAuthority =
				(authorities.elementAt(idx).getAttrListValue());
			if (foundAuthority.getSingleValueForAttr( "hidden_key" ).equals(hiddenKey)) {
				break;
			}
		}

		if (foundAuthority == null) {
			return;
		}

		// A pending add or edit goes away with the row, so no validation is forced afterwards.
		if (addingAuthority) {
			addingAuthority = false;
		}
		fieldModified = 0;

		// Delete selected authority from the table.
		authorities.removeElementAt(idx);
		wizard.getPanel().setAttr(tableName, tableAttr);
		// With the last row gone the detail fields are disabled.
		if (authorities.size() == 0) {
			enableAuthorityPanels(false);
		} else {
			// Find previous authority in the new list
			if (idx > 0) {
				--idx;
			}
			foundAuthority = authorities.elementAt(idx).getAttrListValue();
			// The code-driven reselection must not validate or count the loaded fields as edits.
			resettingSelection = true;
			wizard.getPanel().setSelection(tableName, foundAuthority.getAttr("hidden_key"));
			prevSelHiddenKey = foundAuthority.getAttr("hidden_key").makeCopy();
			handleAuthTableSelection(pageName);
			resettingSelection = false;
		}
	   }

	   public void
	   handleMoveAuthAction(boolean moveUp) throws Exception {
		// Swaps the selected row with its neighbour. For example, moving up from index 2 removes
		// the row and inserts it at index 1. Moving up from the first row or down from the last
		// does nothing.
		String pageName = "Page_mngauthority";
		String tableName = pageName + "." + "auth_table";
		GtAttr tableAttr = wizard.getPanel().getAttr(tableName);
		if (tableAttr == null || wizard.getPanel().getSelection(tableName) == null) {
		    return;
		}
		GtAttr selectedAuthority = wizard.getPanel().getSelection(tableName).
				getValueList().valueAt(0).getAttrListValue().getAttr("auth_table");
		if (selectedAuthority == null) {
			return;
		}
		GtAttr hidden_key_Attr = selectedAuthority.getValueList().valueAt(0).
			getAttrListValue().getAttr("hidden_key");

		if (hidden_key_Attr == null) {
			return;
		}

		GtValue hidden_key = hidden_key_Attr.getValueList().valueAt(0);

		GtValueList authorities =
			tableAttr.getValueList().valueAt(0).getAttrListValue().
			getAttr("auth_table").getValueList();

		 if (authorities == null) {
			return;
		}

		GtAttrList foundAuthority = null;
		// Get index of selected authority in the table.
		int idx = 0;
		for (idx = 0; idx < authorities.size(); idx++) {
			foundAuthority =
				(authorities.elementAt(idx).getAttrListValue());
			if (foundAuthority.getSingleValueForAttr( "hidden_key" ).equals(hidden_key)) {
				break;
			}
		}

		if (foundAuthority == null) {
			return;
		}

		// Check if movement is allowed or not.
		if ((moveUp && (idx == 0)) ||
		    (!moveUp && (idx == (authorities.size()-1)))) {
			return;
		}

		// Move authority to new list location.
		GtAttrList foundAuthorityCopy = foundAuthority.makeCopy();
		GtValue auth = new GtValue(foundAuthorityCopy);
		authorities.removeElementAt(idx);
		int newIdx = 0;
		if (moveUp) {
			newIdx = idx - 1;
		} else {
			newIdx = idx + 1;
		}

		authorities.insertElementAt(auth, newIdx);
		wizard.getPanel().setAttr(tableName, tableAttr);
		resettingSelection = true;
		wizard.getPanel().setSelection(tableName, foundAuthorityCopy.getAttr("hidden_key"));
		handleAuthTableSelection(pageName);
		resettingSelection = false;
		prevSelHiddenKey = foundAuthorityCopy.getAttr("hidden_key").makeCopy();
	   }

	   public void
	   commitExternalRoles() throws Exception {
		// Runs at Finish in external mode. At least one role is required and no role may repeat.
		// The server then checks the roles against the current authority table, and only after
		// that is the group updated.
		GtObject newObj = wizard.getObject(null);
		GtAttrList roleListPage =
			(newObj.getAttrList().getSingleValueForAttr("Page_secadminrole")).getAttrListValue();
		GtAttr roles = roleListPage.getAttr("ext_role");
		if (roles == null || roles.getValueList() == null) {
			throw new Exception(I18N.JI18N( 63120, 
				"External role is required."));
		}

		// Validate external roles do not duplicate.
		HashSet<String> rolesSet = new HashSet<String>();
		GtValueList rolesVl = roles.getValueList();
		for (int i = 0; i < rolesVl.size(); i++) {
			String role = rolesVl.elementAt(i).getStringValue();
			// Example: roles "admins", "ops", "admins" fail on the third entry with a message
			// naming admins.
			if (rolesSet.contains(role)) {
				Object[] arguments = {role};
				throw new Exception(GstMessageFormat.format(
					I18N.JI18N( 66197, 
						"External role <{0}> specified more than once."),
					arguments));
			}
			rolesSet.add(role);
		}

		// Validate external roles exist on authorities
		GtObject obj = new GtObject();
		obj.addAttr(roles);
		
		GtValueList curAuthorities = getCurAuthorities();
		GtAttr authorities = new GtAttr("authorities");
		authorities.addValueList(curAuthorities);
		obj.addAttr(authorities);
		// A server-side rejection throws here, which stops Finish before any role or authority is
		// saved.
		getServiceProvider().sendMessage( "acm/validate_external_roles", obj );

		// Update Security Administrator external roles.
		updateExternalRole();
	   }

	   public void
	   validateAuthority() throws Exception {

		// Checks the row whose key matches prevSelHiddenKey. It must have a real name and a port
		// from 1 to 65535, and the server must accept it; then the row's status is updated. On
		// other pages, where no table exists, it does nothing.
		int currentPage = wizard.getCurrentPage();
		String pageName = wizard.getPageName(currentPage);
		String tableName = pageName + "." + "auth_table";
		GtAttr tableAttr = wizard.getPanel().getAttr(tableName);

		if (tableAttr == null) {
			return;
		}

		GtValueList vl =
			tableAttr.getValueList().getFirstValue().getAttrListValue().
					getAttr("auth_table").getValueList();

		// An empty table has nothing to validate.
		if (vl.size() == 0) {
			return;
		}

		boolean found = false;
		GtAttrList selAuth = null;
		for (int i = 0; i < vl.size(); i++) {
			selAuth = vl.elementAt(i).getAttrListValue();
			GtAttr hiddenKey = selAuth.findAttr("hidden_key");
			if (hiddenKey.equals(prevSelHiddenKey)) {
				found = true;
				break;
			}
		}

		// If no row matches the remembered key, for example because nothing was ever selected, the
		// action is refused.
		if (!found) {
			throw new Exception(I18N.JI18N(66798, 
						"No new or modified authority is found to validate."));
		}

		String authName = getAuthAttrValue(selAuth, "external authority name");
		// A row still carrying the placeholder name has not been named by the user.
		if (authName == null || NEW_AUTHORITY.equals(authName)) {
			throw new Exception(I18N.JI18N( 66799, "Authority definition must specify bind authority name"));
		}

		// Verify port number is in range.
		int portInt;
		String portNumber = getAuthAttrValue(selAuth, "portNumber");
		// Example: "0" or "70000" fails the range check, "abc" fails parsing, and "636" passes.
		// The range exception is not a NumberFormatException, so it keeps its own message.
		try {
			portInt = Integer.parseInt(portNumber);
			//Port was able to parse, now need to check range
			if(portInt < 1 || portInt > 65535 ) {
				throw new Exception(I18N.JI18N(67426, "Port Number is out of range.  Valid values are 1 through 65535."));
			}
		} catch (NumberFormatException ex) {
			throw new Exception(I18N.JI18N(67427, "Invalid Port Number."));
		}

		// Validate the authority with the server.
		GtObject query = new GtObject();
		query.addAttr(new GtAttr("external authority name", new GtValue(authName)));

                // The name and port are always sent; the other columns are sent only when present
                // with a readable value.
                query.addAttr(new GtAttr("portNumber", new GtValue(portNumber)));

		if (getAuthAttrValue(selAuth, "serverName") != null) {
			query.addAttr(new GtAttr("serverName",  new GtValue(
				getAuthAttrValue(selAuth, "serverName"))));
		}
		if (getAuthAttrValue(selAuth, "bindDN") != null) {
			query.addAttr(new GtAttr("bindDN",  new GtValue(
				getAuthAttrValue(selAuth, "bindDN"))));
		}
		if (getAuthAttrValue(selAuth, "bindPassword") != null) {
			query.addAttr(new GtAttr("bindPassword",  new GtValue(
				getAuthAttrValue(selAuth, "bindPassword"))));
		}
		if (getAuthAttrValue(selAuth, "userSearchPath") != null) {
			query.addAttr(new GtAttr("userSearchPath",  new GtValue(
				getAuthAttrValue(selAuth, "userSearchPath"))));
		}
		if (getAuthAttrValue(selAuth, "groupSearchPath") != null) {
			query.addAttr(new GtAttr("groupSearchPath",  new GtValue(
				getAuthAttrValue(selAuth, "groupSearchPath"))));
		}
		if (getAuthAttrValue(selAuth, "groupNameAttribute") != null) {
			query.addAttr(new GtAttr("groupNameAttribute",  new GtValue(
				getAuthAttrValue(selAuth, "groupNameAttribute"))));
		}
		if (getAuthAttrValue(selAuth, "userIdAttribute") != null) {
			query.addAttr(new GtAttr("userIdAttribute",  new GtValue(
				getAuthAttrValue(selAuth, "userIdAttribute"))));
		}
		if (getAuthAttrValue(selAuth, "userObjectClass") != null) {
			query.addAttr(new GtAttr("userObjectClass",  new GtValue(
				getAuthAttrValue(selAuth, "userObjectClass"))));
		}
		if (getAuthAttrValue(selAuth, "groupObjectClass") != null) {
			query.addAttr(new GtAttr("groupObjectClass",  new GtValue(
				getAuthAttrValue(selAuth, "groupObjectClass"))));
		}
		if (getAuthAttrValue(selAuth, "groupMemberAttribute") != null) {
			query.addAttr(new GtAttr("groupMemberAttribute",  new GtValue(
				getAuthAttrValue(selAuth, "groupMemberAttribute"))));
		}
		if (getAuthAttrValue(selAuth, "ldapTimeout") != null) {
			query.addAttr(new GtAttr("ldapTimeout",  new GtValue(
				getAuthAttrValue(selAuth, "ldapTimeout"))));
		}
		if (getAuthAttrValue(selAuth, "serverCertFile") != null) {
			query.addAttr(new GtAttr("serverCertFile",  new GtValue(
				getAuthAttrValue(selAuth, "serverCertFile"))));
		}
		if (getAuthAttrValue(selAuth, "protocol") != null) {
			query.addAttr(new GtAttr("protocol",  new GtValue(
				getAuthAttrValue(selAuth, "protocol"))));
		}
		if (getAuthAttrValue(selAuth, "ldapDebugLevel") != null) {
			query.addAttr(new GtAttr("ldapDebugLevel",  new GtValue(
				getAuthAttrValue(selAuth, "ldapDebugLevel"))));
		}
		// A rejected authority throws here, before any status change, so the flags stay set and
		// validation repeats on the next action.
		getServiceProvider().sendMessage( "acm/validate_external_authority", query );

		// An added row keeps status "add". An edited row becomes "update" unless it is an unsaved
		// add. The table is written back and the edit count cleared.
		if (addingAuthority) {
			selAuth.getAttr("status").getValueList().getFirstValue().setStringValue("add");
			addingAuthority = false;
		} else if (fieldModified > 0) {
			if (!"add".equals(selAuth.getAttr("status").getValueList().getFirstValue().getStringValue())) {
				selAuth.getAttr("status").getValueList().getFirstValue().setStringValue("update");
			}
			wizard.getPanel().setAttr(tableName, tableAttr);
			fieldModified = 0;
		}
	}

	   public GtAttrList getAuthAttrToUpdate(GtAttrList newAuth, GtAttrList origAuth) throws Exception
	   {
		// Collects the attributes of newAuth whose value differs from the same-named attribute in
		// origAuth, plus any attributes of newAuth beyond origAuth's count. Example: with 10
		// original and 12 new attributes, elements 10 and 11 are added as well.
		GtAttrList updateAuth = new GtAttrList();
		for (int i = 0; i < origAuth.size(); i++) {
			GtAttr origAttr = origAuth.elementAt(i);
			GtAttr newAttr = newAuth.getAttr(origAttr.getName());
			if (newAttr != null) {
				if (!(origAttr.equals(newAttr))) {
					updateAuth.addAttr(newAttr);
				}
			}
		}

		//If the authority has more Attr (newly added) added them to the updateList
		if( newAuth.size() > origAuth.size() ) {
			for (int j= origAuth.size(); j < newAuth.size(); j++ ) {
				updateAuth.addAttr(newAuth.elementAt(j));
			}
		}
		return updateAuth;
	   }

	   public GtValueList getExternalRoles() {
		GtValueList roles = null;
		// Current ext_role values from the role page, or null when the page or the attribute is
		// absent.
		if ((wizard.getObject(null).getAttrList().getSingleValueForAttr(
				"Page_secadminrole") != null)) {
			roles = wizard.getObject(null).getAttrList().getSingleValueForAttr(
				"Page_secadminrole").getAttrListValue().getValueListForAttr("ext_role");
		}
		return roles;
	   }

	   public boolean isAuthModified( GtAttrList authority) throws Exception
	   {
		// Compares a row with the row of the same key in the loaded list. Rows without a key, or
		// rows added during this run, report false.
		GtAttr hiddenKeyAttr = authority.getAttr("hidden_key");
		if ( hiddenKeyAttr == null ) {
			return false;
		}

		// Check if existing authority contents have changed.
		GtAttrList origAuthority = getAuthorityByHiddenKey(hiddenKeyAttr, origAuthList);
		if ( origAuthority == null ) {
			return false;
		}
		return !authority.equals(origAuthority);
	   }

	   public boolean
	   isExternalRolesPageChanged() throws Exception {
		// A role list present on one side only counts as a change. When both exist they are sorted
		// before comparing, so reordering roles alone is not a change.
		GtValueList curRoles = getExternalRoles();
		GtValueList origRoles = null;

		if ((wizardInstance.getAttrList().getSingleValueForAttr(
				"Page_secadminrole") != null)) {
			origRoles = wizardInstance.getAttrList().getSingleValueForAttr(
				"Page_secadminrole").getAttrListValue().getValueListForAttr("ext_role");
		}

		if ((curRoles == null && origRoles != null) ||
		    (curRoles != null && origRoles == null)) {
			return true;
		} else if (curRoles == null && origRoles == null) {
			return false;
		} else {
			curRoles.sort(1);
			origRoles.sort(1);
			return !origRoles.equals(curRoles);
		}
	   }

	   public boolean
	   isAuthPageChanged() throws Exception
	   {
		// Compares the current rows with the rows the wizard opened with; a reorder or a status
		// change also counts as a change.
		GtValueList curAuthorities = getAuthorities();
		GtValueList origAuthorities =
			(wizardInstance.getAttrList().getSingleValueForAttr("Page_mngauthority")).getAttrListValue().getValueListForAttr("auth_table");
		return !curAuthorities.equals(origAuthorities);
	   }

	   public GtAttrList
	   getAuthorityByHiddenKey(GtAttr key, GtAttr authorities) throws Exception {
		// authorities has the page shape of origAuthList: one wrapped value whose auth_table list
		// holds the rows. It returns the first row with an equal key, or null.
		GtValueList authValueList =
			authorities.getValueList().valueAt(0).getAttrListValue().
			getAttr("auth_table").getValueList();
		GtAttrList authority = null;
		for (int i = 0; i < authValueList.size(); i++) {
			authority = authValueList.valueAt(i).getAttrListValue();
			GtAttr hiddenKeyAttr = authority.getAttr("hidden_key");
			if (hiddenKeyAttr != null && hiddenKeyAttr.equals(key)) {
				return authority;
			}
		}
		return null;
	   }

	   public void
	   setAuthorityList(GtAttr destAuth, GtAttrList srcAuth) throws Exception {
		// Replaces the row in destAuth whose key matches srcAuth's key; nothing changes when no
		// key matches.
		GtAttr srcAuthHiddenKey = srcAuth.findAttr("hidden_key");
		GtValueList authValueList =
			destAuth.getValueList().valueAt(0).getAttrListValue().
			getAttr("auth_table").getValueList();
		GtAttrList al = null;
		for (int i = 0; i < authValueList.size(); i++) {
			al = authValueList.valueAt(i).getAttrListValue();
			GtAttr hiddenKeyAttr = al.getAttr("hidden_key");
			if (hiddenKeyAttr != null && hiddenKeyAttr.equals(srcAuthHiddenKey)) {
				authValueList.valueAt(i).setAttrListValue(srcAuth);
				break;
			}
		}
	   }

	   public String
	   getAuthAttrValue(GtAttrList authority, String name) throws Exception {
		// Returns the first value as a string, according to the attribute type. For example, an
		// int 389 becomes "389" and a boolean becomes "true" or "false". A missing attribute,
		// missing list or other type gives null.
		GtAttr attr = authority.findAttr(name);

		if ((attr == null) || (attr.getValueList() == null)) {
			return null;
		}

		// Process value according to type
		String val = null;
		switch (attr.getType()) {
			case GtValue.GT_INT:
				val = Integer.toString(attr.getValueList().
					getFirstValue().getIntValue());
				break;
			case GtValue.GT_BOOLEAN:
				val = String.valueOf(attr.getValueList().
					getFirstValue().getBooleanValue());
				break;
			case GtValue.GT_STRING:
				val = attr.getValueList().
					getFirstValue().getStringValue();
				break;
		}
		return val;
	    }

	   /*For LDAP table Remove all */
	   public void
	   removeAllAuthorities() throws Exception {
		// Remove all previous authorities.
		removeAllAuthoritiesfromFile();
		// File removal must run first because it reads the panel table that
		// removeAllAuthoritiesfromPanel then empties.
		removeAllAuthoritiesfromPanel();
	   }

	   /*For LDAP table Remove all from file*/
	   public void
	   removeAllAuthoritiesfromFile() throws Exception {
		// Remove all authorities from the file
		GtValueList authorities = getAuthorities();
		// Sends the server every distinct authority name from the current table and from the
		// loaded list, so rows deleted in the table during this run are removed too. Example:
		// current "A" and the placeholder, original "A" and "B", sends "A" and "B".
		GtValueList origAuthorities = getOrigAuthorities();
		if ( (authorities == null || authorities.size() == 0) &&
		     (origAuthorities == null || origAuthorities.size() == 0) ) {
		    return;
		}

		GtValueList vl = new GtValueList();
		HashSet<String> names = new HashSet<String>();
		// Create list of external authority names.
		for (int i = 0; authorities != null && i < authorities.size(); i++) {
			GtValue authority = authorities.elementAt(i);
			GtValue authName = authority.getAttrListValue().findAttr("external authority name")
				.getValueList().getFirstValue();
			// Placeholder rows were never configured on the server.
			if (authName.getStringValue().equals(NEW_AUTHORITY)) {
				continue;
			}
			if (names.add(authName.getStringValue())) {
				vl.addValue(authName);
			}
		}
		// Authorities removed from the table are still configured, so the original ones are
		// included too.
		for (int i = 0; origAuthorities != null && i < origAuthorities.size(); i++) {
			GtValue authName = origAuthorities.elementAt(i).getAttrListValue()
				.findAttr("external authority name").getValueList().getFirstValue();
			// The set keeps each name once even when it appears in both lists.
			if (names.add(authName.getStringValue())) {
				vl.addValue(authName);
			}
		}
		// With no names nothing is sent.
		if ( vl.size() > 0 ){
			GtObject query = new GtObject();
			GtAttr attr = new GtAttr("external authority name");
			attr.addValueList(vl);
			query.addAttr(attr);

			getServiceProvider().sendMessage( "acm/remove_external_authorities", query );

		}
	   }

	   /*For LDAP table Remove all from panel*/
	   public void
	   removeAllAuthoritiesfromPanel() {
		String pageName = "Page_mngauthority";
		String tableName = pageName + "." + "auth_table";
		// Replaces the panel table with an empty auth_table attribute; nothing is sent to the
		// server here.
		GtAttr tableAttr = wizard.getPanel().getAttr(tableName);
		if (tableAttr == null) {
			return;
		}

		// Replace empty authority list in the reference.
		GtAttr tblAttr = new GtAttr("auth_table", GtValue.GT_ATTRLIST);
		GtValueList vl = new GtValueList();
		tblAttr.addValueList(vl);
		wizard.getPanel().setAttr(tableName, tblAttr);
	   }

	   public void
	   commitAllAuthorities() throws Exception {
		// Create and commit authority list
		if (!isAuthPageChanged()) {
			// An unchanged table sends nothing.
			return;
		}

		// Get current authority list from table attribute
		GtValueList delAuthorities = new GtValueList();
		// The server receives every current row with its status (none, add or update), plus every
		// original row whose key no longer appears, marked "delete".
		GtValueList curAuthorities = getCurAuthorities();
		GtValueList origAuthorities = getOrigAuthorities();
		// Keys are indexed by position, so containsValue is what searches for a matching
		// hidden_key.
		Hashtable<String, GtAttr> curAuthKeys = new Hashtable<String, GtAttr>();
		for (int j = 0; j < curAuthorities.size(); j++) {
			GtAttr curKey = curAuthorities.elementAt(j).getAttrListValue().findAttr("hidden_key");
			curAuthKeys.put(String.valueOf(j), curKey);
		}

		//determine deleted authorities exist in the original, and set their status to be 'delete'
		for(int i = 0;  origAuthorities!=null && i < origAuthorities.size(); i++) {
			GtAttr origKey = origAuthorities.elementAt(i).getAttrListValue().findAttr("hidden_key");
			// Example: original keys 0, 1 and 2 against current keys 0, 2 and 3 marks row 1
			// "delete". The list sent is then rows 0, 2, 3 followed by row 1.
			if ( !curAuthKeys.containsValue(origKey) ) {
				origAuthorities.elementAt(i).getAttrListValue().getAttr("status").getValueList().getFirstValue().setStringValue("delete");
				delAuthorities.add( origAuthorities.elementAt(i) );
			}
		}

		//merge the two lists
		if (delAuthorities != null && delAuthorities.size() > 0) {
			curAuthorities.merge(delAuthorities);
		}
		GtObject obj = new GtObject();
		GtAttr attr = new GtAttr("authorities");
		attr.addValueList(curAuthorities);
		obj.addAttr(attr);
		// The combined list goes to the server in one commit.
		getServiceProvider().sendMessage("acm/gui_api_commit_authorities", obj);
	   }

           public GtValueList getCurAuthorities() throws Exception {
		   // Live row list of the panel table, or null when there is no table; it has the same
		   // wrapped layout as getAuthorities.
		   GtValueList auth_vl = null;
		   String pageName = "Page_mngauthority";
		   String tableName = pageName + "." + "auth_table";
		   GtAttr tableAttr = wizard.getPanel().getAttr(tableName);
		   if (tableAttr == null) {
			   return auth_vl;
		   }
		   auth_vl = (tableAttr.getValueList().getFirstValue().getAttrListValue().
			   getAttr("auth_table").getValueList());
		   return auth_vl;
	   }

	   public GtValueList getOrigAuthorities() throws Exception {
		   // Requires origAuthList, which getInstance sets; returns the rows loaded at start.
		   GtValueList vl = origAuthList.getValueList().getFirstValue().getAttrListValue().
		          getValueListForAttr("auth_table");
		   return vl;
	   }
}
