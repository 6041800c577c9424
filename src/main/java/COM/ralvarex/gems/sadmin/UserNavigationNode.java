/*
 * Serves the Users node of a system administration console. It fetches every user from the server,
 * reshapes each record into a table row, and supplies the create, edit, delete and permissions
 * actions that work on that table. getDetailsInstanceObject fills the users hashtable, keyed by
 * id, and ModifyUserAction later reads that table to find the full record behind a selected row.
 * TableSelectionCallback records the selected user name and turns the New, Permissions and Delete
 * actions on or off; getDisabledTabs reads that name when the edit dialog is built. Create and
 * edit both hash the password with SHA1 under native authentication and send the user message.
 * They then compare the chosen host names with the previous ones and send the difference for the
 * user's Priv_ group as a separate ownership update.
 */
package COM.ralvarex.gems.sadmin;

import COM.ralvarex.gems.GemsBaseConstants;
import COM.ralvarex.gems.GemsProductContext;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtConstants;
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
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.GtUtils;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.SHA1;
import COM.ralvarex.util.X509Cert;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.KeyStroke;

/**
*  class for sysadmin's users details display node
*/
public class UserNavigationNode extends NavigationNode
{
	/**
	 * Passed to the superclass as the node name; getText looks up the localized form of this
	 * English text.
	 */
	public static final String NODE_NAME = "Users";
	/**
	 * Holds one entry, a TableSelectionCallback, created by the two-argument constructor; after
	 * the no-argument constructor it stays null, and getDetailsGtActions returns that null.
	 */
	BasicGtAction gtActions[];
	/**
	 * Maps each user's meta id string to the full record from acm/getuser. A refresh that returns
	 * rows replaces the whole table; a refresh that returns none leaves the old table in place.
	 */
	Hashtable users;      // temporary storage of the objects
	/**
	 * Written by TableSelectionCallback when a row is selected and read by
	 * ModifyUserAction.getDisabledTabs; it keeps the last name when the selection becomes empty.
	 */
	String selectedUser = null;     // currently selected user

/**
 * Only sets the help id: no name, root node or service provider is passed up, and gtActions stays
 * null.
 */
public UserNavigationNode()
{
	setHelpID(GemsProductContext.HID_SOFT_ADMIN_TASK_USERS_NODE);
}

public UserNavigationNode(RootNavigationNode rootNode, ServiceProvider sp)
{
	super(NODE_NAME, rootNode, sp);
	setHelpID(GemsProductContext.HID_SOFT_ADMIN_TASK_USERS_NODE);
	// The callback is an inner-class instance bound to this node, so selection events in the
	// details table update this node's selectedUser.
	gtActions = new BasicGtAction[1];
	gtActions[0] = new TableSelectionCallback();
}

// Node actions, in this order:
//   New (security administrators only)
//   ChooseColumns
//   Refresh
public BasicAction[] nodeActionsToEnable()
{
	BasicAction actions[] = null;
	int i=0;

	// The array size depends on the role: a security administrator gets three slots with New
	// first, anyone else gets two. The counter i places the two shared actions at slots 1 and 2,
	// or at slots 0 and 1.
	if (getServiceProvider().isSecAdmin()) {
	    actions = new BasicAction[3];
	    actions[i++] = getRootNode().getNodeActionForNode(this.getClass(),CreateUserAction.class);
	} else
	    actions = new BasicAction[2];
	actions[i++] = getRootNode().getNodeActionForNode(this.getClass(),TableGtAttrDisplay.ChooseColumnsAction.class);
	actions[i++] = getRootNode().getNodeActionForNode(this.getClass(),NavigationNode.NodeRefreshAction.class);
	return actions;
}

// Details actions, in this order:
//   New (security administrators only)
//   Refresh
public BasicAction[] detailsActionsToEnable()
{
	// Follows the same sizing rule as nodeActionsToEnable, with two slots for a security
	// administrator and one otherwise.
	BasicAction actions[] = null;
	int i=0;

	if (getServiceProvider().isSecAdmin()) {
	    actions = new BasicAction[2];
	    actions[i++] = getRootNode().getDetailsActionForNode(this.getClass(),CreateUserAction.class);
	} else
	    actions = new BasicAction[1];
        // The counter is not advanced because this is the last slot: index 1 for a security
        // administrator, index 0 otherwise.
        actions[i] = getRootNode().getDetailsActionForNode(this.getClass(),NavigationNode.NodeRefreshAction.class);
	return actions;
}

public Class getDefaultDetailsActionClass()
{
	// Edit is the default details action; UserPermissionsAction reuses its dialog with a different
	// tab selected.
	return ModifyUserAction.class;
}

public Class[] getNodeActionClasses()
{
	// All three classes are listed whatever the role; nodeActionsToEnable chooses the subset that
	// is actually enabled.
	Class result[] = new Class[3];

	result[0] = CreateUserAction.class;   // "New"
	result[1] = TableGtAttrDisplay.ChooseColumnsAction.class;
	result[2] = NavigationNode.NodeRefreshAction.class; // "Refresh"
	return result;
}

public Class[] getDetailsActionClasses()
{
	// All five classes are listed; detailsActionsToEnable and TableSelectionCallback decide which
	// of them are enabled at a given moment.
	Class result[] = new Class[5];

	result[0] = CreateUserAction.class; // "New"
	result[1] = ModifyUserAction.class; 
	result[2] = DeleteUserAction.class; 
	result[3] = UserPermissionsAction.class;
	result[4] = NavigationNode.NodeRefreshAction.class; // "Refresh"
	return result;
}

public BasicGtAction[] getDetailsGtActions()
{
	return gtActions;
}

public String getText()
{
	String nodeName = getNodeName();
	return I18N.getLocalizedStringByEn(nodeName);
}

public String getClosedIcon()
{
	return "i_tree_user_16";
}

public String getPreferencesKey()
{
	// The suffix _external or _native keeps the preferences saved under one authentication mode
	// apart from those saved under the other, since each mode loads its own dialog and table meta.
	String pref = super.getPreferencesKey();
	if (getServiceProvider().externalAuthentication ()) 
	    pref = pref.concat("_external");
	else
	    pref = pref.concat("_native");
	return pref;
}

public String getDetailsTitle()
{
	// objectCount comes from the last getDetailsInstanceObject call, so twelve fetched users give
	// "Users (12)" with the English node name.
	return getText()+" ("+objectCount+")";
}

public GtObject getUserMetaInfo ()
	throws Exception	
{
	// The dialog meta name depends on the authentication mode; CreateUserAction and
	// ModifyUserAction both load their dialog layout through this method.
	String metaVal = null;
	// modulify these meta to use the included tab panel in the dialog to display multiple tabs.
	if (getServiceProvider().externalAuthentication()) 
	    metaVal = "sadmin_user_external_dlg";
	else
	    metaVal = "sadmin_user_native_dlg";
	GtObject meta = Util.getGuiMetaObject(UserNavigationNode.class,"/oily/gconsole/meta",metaVal);
	return meta;
}

public GtObject getDetailsMetaInfo()
	throws Exception
{
	String metaVal = null;
	if (getServiceProvider().externalAuthentication ()) 
	    metaVal = "sadmin_user_external_det";
	else
	    metaVal = "sadmin_user_native_det";
	GtObject meta = Util.getGuiMetaObject(UserNavigationNode.class,"/oily/gconsole/meta",metaVal);
	// The title uses objectCount as it stands when this runs, so it shows whatever count the last
	// fetch left behind.
	Util.patchTableTitle(meta,"table_display",getDetailsTitle());
	return meta;
}

public GtObject getDetailsInstanceObject()
{
	GtObject instance = null;
	GtObject query = new GtObject();
	GtObjectList res = null;

	// The count is reset before the request, so a fetch that fails or returns no rows leaves the
	// title at 0.
	objectCount = 0;
	try {
		// The query holds a string-typed name attribute with no value, and it is sent to
		// acm/getuser.
		query.addAttr(new GtAttr("name",GtValue.GT_STRING));
		res = getServiceProvider().sendMessage("acm/getuser",query,"user");
	} catch (Exception e) {
		// After an error the dialog is shown and res stays null, so the method returns a null
		// instance and users keeps its previous contents.
		GwtDialog.exceptionDialog(getServiceProvider(),e);
	}
	if (res != null && res.size() > 0) {
		users = new Hashtable();
		for (GtObject obj : res) {
			// use id as the key for the users hashtable in case user changes its name
			GtAttr attr = obj.getMetaAttrList().getAttr("id");
			// Each record is expected to carry an id meta attribute; its first value, as a string,
			// becomes the hashtable key that ModifyUserAction looks up.
			GtValue id = attr.getValueList().valueAt(0);

			users.put(id.toString(),obj);
			GtAttr last_login = obj.getAttrList().getAttr("last_login");
			// last_login holds one attribute-list value, and its attributes are merged into the
			// record's own attribute list.
			obj.addAttrList(last_login.getValueList().valueAt(0).getAttrListValue());

			// For the built-in administrator, full_name and description that read exactly
			// "Administrator account" are replaced by the GtConstants admin name string;
			// ModifyUserAction.patchInstance applies the same substitution.
			if ((obj.getAttrList()).getSingleValueForAttr("name").getStringValue().equals("administrator")) {
			    GtAttr tmp = obj.getAttrList().getAttr("full_name");
			    if(tmp != null && tmp.getValueList() != null && tmp.getValueList().getFirstValue().getStringValue().equals("Administrator account"))
			        	tmp.getValueList().getFirstValue().setStringValue(GtConstants.GTV_ADMIN_NAME_STR);
			    tmp = obj.getAttrList().getAttr("description");
			    if(tmp != null && tmp.getValueList() != null && tmp.getValueList().getFirstValue().getStringValue().equals("Administrator account"))
			        	tmp.getValueList().getFirstValue().setStringValue(GtConstants.GTV_ADMIN_NAME_STR);
			}

			// extract hidden membership
			GtAttr hiddenAttr = new GtAttr("hidden",GtValue.GT_STRING);
			// Membership names starting with Priv_ are moved into the new hidden attribute, so the
			// edit dialog never lists them and ModifyUserAction can put them back on save. After
			// each remove, j-- makes the loop test the same index again; for example [all,
			// Priv_bob, admins] removes index 1, then tests admins at index 1.
			GtValueList membershipName = obj.getAttrList().getAttr("membership_name").getValueList();
			for (int j = 0; membershipName != null && j < membershipName.size(); j++) {
				if ((membershipName.valueAt(j).getStringValue()).startsWith("Priv_")) {
				    hiddenAttr.addValue(membershipName.valueAt(j));
				    membershipName.remove(j);
				    j--;
				}
			}
			// hidden is added even when it collected no values, so every fetched record carries
			// it.
			obj.addAttr(hiddenAttr);
			
			GtValueList membershipDispName = obj.getAttrList().getAttr("membership_disp_name").getValueList();
			// Display names drop the same Priv_ prefix and keep the same index-back step. Each
			// name that is kept is replaced by its localized text whenever I18N returns one.
			for (int j = 0; membershipDispName != null && j < membershipDispName.size(); j++) {
				if ((membershipDispName.valueAt(j).getStringValue()).startsWith("Priv_")) {
					membershipDispName.remove(j);
					j--;
				} else {
					String str = I18N.getLocalizedStringByEn(membershipDispName.valueAt(j).getStringValue());
					if(str != null)
						membershipDispName.valueAt(j).setStringValue(str);
				}
			}
		}
		// Set only when rows came back; together with the earlier reset, an empty result shows a
		// count of 0.
		objectCount = res.size();
		// The whole list is folded into one object under the table_display attribute that the
		// details meta describes.
		instance = Util.convertGtObjectListToGtObject(res,"table_display");
	}
	return instance;
}

public void tableSignedOn(TableGtAttrDisplay table)
{
	// Binds the shared Choose Columns action to the table that has just signed on, so the action
	// works on this node's table.
	BasicAction action = getRootNode().getNodeActionForNode(this.getClass(),TableGtAttrDisplay.ChooseColumnsAction.class);
	((TableGtAttrDisplay.ChooseColumnsAction)action).setTable(table);
}

String getSelectedUser()
{
	return selectedUser;
}

void setSelectedUser(String user)
{
	selectedUser = user;
}

/**
 * Looks up groups by exact name; getOwnershipObject uses it to find the private Priv_ group of a
 * user.
 */
GtObjectList getGroup(String name)
	throws Exception
{
	GtObject query = new GtObject();

	query.addAttr(new GtAttr("name",new GtValue(name)));
	GtObjectList groups = getServiceProvider().sendMessage("acm/getgroup",query,"group");
	return groups;
}

GtObjectList getKnownHosts()
	throws Exception
{
	GtObject query = new GtObject();

	query.addAttr(new GtAttr("object_type",new GtValue("host")));
	// Every host known to the server is fetched, and the list becomes the domain that the Objects
	// field offers for selection.
	GtObjectList hosts = getServiceProvider().sendMessage("psm/fetch",query,"host");
	return hosts;

}

GtObjectList getOwnedHosts(GtObjectList hostsKnown, GtObject user)
{
	// A null or empty host list gives null rather than an empty list.
	if (hostsKnown == null || hostsKnown.size() <= 0)
	    return null;

	// A user with no membership meta values gets a clone of the whole known list.
	GtValueList membership = (user.getMetaAttrList().getValueListForAttr("membership"));
	// without a membership list the user owns every known host
	if (membership == null)
	    return (GtObjectList)hostsKnown.clone();

	GtObjectList hostsOwned = null;

	// looking for host which has membership as one of its members
	for (int i = 0; i < hostsKnown.size(); i++) {
	     GtObject host = hostsKnown.objectAt(i);
	     GtValueList owners = (host.getMetaAttrList().getValueListForAttr("owners"));

	     if (owners == null)
		continue;

	     // check one by one
	     boolean found = false;
	     // found stops the owner scan after the first match, so each host is added at most once.
	     for (int j = 0; j < owners.size() && !found; j++) {
		  for (int k = 0; k < membership.size(); k++) {
		       if (owners.valueAt(j).equals(membership.valueAt(k))) {
			   if (hostsOwned == null)
			       hostsOwned = new GtObjectList();
			   hostsOwned.addObject(host);
			   found = true;
			   break;
		       }
		  }
	     }
	}
	// The result stays null, not an empty list, when no host matched; patchInstance then leaves
	// Objects without values.
	return (hostsOwned);
}

/**
 * Turns the host selection into an update for the user's private group. Names present in
 * changedObject's Objects but not in prevObject's become Add ids, and names present in prevObject
 * but not in changedObject become Remove ids. For example, previous [h1, h2] and new [h2, h3] give
 * Add [id of h3] and Remove [id of h1].
 */
GtObject getOwnershipObject(GtObject userObject, GtObject prevObject, GtObject changedObject, GtObjectList objList)
	throws Exception
{
	GtObject ownershipObj = null;
	GtValueList newObjects = null;
	GtValueList prevObjects = null;
	GtValueList addList, removeList;
	GtAttr attr;

	// The group lookup runs before the Objects check, so a user with no Priv_ group raises the
	// exception even when nothing about ownership changed.
	String userName = userObject.getAttrList().getSingleValueForAttr("name").getStringValue();
	// This will get objects for this user
	GtObjectList groups = getGroup("Priv_"+userName);

	// There must be a group for this user
	if (groups == null || groups.size() <= 0)
	    throw (new Exception(I18N.JI18N(17099,"Invalid user information")));

	attr = changedObject.getAttrList().getAttr("Objects");
	// Without an Objects attribute in the dialog result, no ownership update is built.
	if (attr == null)
		return (null);

	newObjects = attr.getValueList();
	// With no previous object, as in the create case, prevObjects stays null: every selected name
	// counts as added and removeList is null.
	if (prevObject != null) {
		attr = prevObject.getAttrList().getAttr("Objects");
		prevObjects = attr.getValueList();
	}

	addList = buildIdList(newObjects,prevObjects,objList);
	removeList = buildIdList(prevObjects,newObjects,objList);
	// Returns null when neither list has any ids, so callers skip the acm/update_ownership
	// message.
	if (addList == null && removeList == null)
		return (null);

	// Now prepare the argument for acm/update_ownership
	ownershipObj = new GtObject();
	// The update is addressed by the id meta attribute of the first group that matched the Priv_
	// name.
	ownershipObj.addMetaAttr(groups.objectAt(0).getMetaAttrList().getAttr("id"));

	if (addList != null) {
		attr = new GtAttr("Add");
		attr.addValueList(addList);
		ownershipObj.addAttr(attr);
	}
	if (removeList != null) {
		attr = new GtAttr("Remove");
		attr.addValueList (removeList);
		ownershipObj.addAttr(attr);
	}
	return (ownershipObj);
}

GtValue getObjectId(GtObjectList objList, String objName)
{
	GtValue id = null;
	// A linear search by exact name; the first match wins, and null is returned when no object has
	// that name.
	for (int i = 0; i < objList.size(); i++) {
	     GtObject obj = objList.objectAt(i);
	     if (objName.equals(obj.getAttrList().getSingleValueForAttr("name").getStringValue())) {
		id = obj.getMetaAttrList().getSingleValueForAttr("id");
		break;
	     }
	}
	return (id);
}

/**
 * Collects the ids of names in newList that are missing from oldList, comparing strings exactly
 * and case-sensitively. Names with no matching object in objList are skipped. The result is null,
 * not empty, when nothing qualifies or newList is null.
 */
GtValueList buildIdList(GtValueList newList, GtValueList oldList, GtObjectList objList)
{
	GtValueList idList = null;

	if (newList == null)
		return (null);

	for (int i = 0; i < newList.size(); i++) {
	     String name = newList.valueAt(i).getStringValue();
	     boolean isNew = true;
	     if (oldList != null) {
		 for (int j = 0; j < oldList.size(); j++) {
		      if (name.equals(oldList.valueAt(j).getStringValue())) {
			   isNew = false;
			   break;
		      }
		 }
	     }
	     if (isNew) {
		 GtValue id = getObjectId(objList,name);
		 if (id != null) {
		     if (idList == null)
			 idList = new GtValueList();
		     idList.addValue(id);
		 }
	     }
	}
	return (idList);
}

/**
 * Returns null when the input passes, otherwise the localized message of the first rule that
 * fails, checked in the order written. For example, name "bob" with password "BOB" fails the
 * user-name rule because that comparison ignores case. "abc12345" passes the length rule at
 * exactly 8 characters, and the final check compares the first values of the password and the
 * confirmation.
 */
public static String validatePasswd(GtAttr passwd, GtAttr confirm, GtAttr userName)
{
	String eStr = null;
	if (userName == null || userName.getValueList() == null) {
        	eStr = I18N.JI18N(60766, "Invalid user name");
	} else if (passwd == null || passwd.getValueList() == null) {
		eStr = I18N.JI18N(42526, "Password field is empty");
	} else if (confirm == null || confirm.getValueList() == null) {
		eStr = I18N.JI18N(42527, "Confirm Password field is empty");
	} else if (passwd.getValueList().getFirstValue().getStringValue().equalsIgnoreCase(userName.getValueList().getFirstValue().getStringValue())) {
		eStr = I18N.JI18N(56135, "Password cannot be the same as user name");
	} else if (passwd.getValueList().getFirstValue().getStringValue().length() < 8) {
		eStr = I18N.JI18N(56136, "Password must contain at least 8 characters");
	} else if (passwd.getValueList().getFirstValue().equals(confirm.getValueList().getFirstValue()) == false) {
		eStr = I18N.JI18N(17082, "Passwords entered do not match");
	}
	return eStr;
}

public static class CreateUserAction extends BasicAction implements GtActionListener
{
	/**
	 * dialog, meta and hostsKnown are set in performAction and read in gtActionPerformed, so OK
	 * handling depends on the dialog having been opened by this instance.
	 */
	GwtDialog dialog;
	GtObject meta;
	GtObjectList hostsKnown;

	public CreateUserAction()
	{
		// File > New in the menu, toolbar and popup, all at position 10,10.
		super(GwtMenuConstants.GTV_MENU_FILE_NEW,"i_tool_new_18",new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE,10,10),new ToolBarLocation(10,10),new MenuLocation(10,10));
	}

	public KeyStroke getAccelerator()
	{
		// Ctrl+N.
		return KeyStroke.getKeyStroke(KeyEvent.VK_N,KeyEvent.CTRL_DOWN_MASK);
	}

	public void performAction(ActionEvent e)
	{
		// The action's selection is the node itself; nothing happens without one.
		UserNavigationNode node = (UserNavigationNode)getSelection();

		if (node == null)
		    return;

		try {
			hostsKnown = node.getKnownHosts();
			meta = node.getUserMetaInfo();
			if (meta == null)
				throw new IllegalStateException(NavigationNode.errormsgNoMeta);

			// The meta is patched before the instance is built, and both go into the dialog
			// together.
			patchMeta(meta,node,hostsKnown);
			GtObject instance = patchInstance();

			// The action passes itself as the listener, so the dialog's buttons come back to
			// gtActionPerformed.
			dialog = new GwtDialog(node.getServiceProvider(),I18N.JI18N(17100,"Create User"),false,null,GwtDialog.okrstcanButtons,null,
					GwtDialog.okrstcanModifiedButtons,GwtDialog.OK_BUTTON,this,meta,instance,null,null,true,null,null);
			dialog.show();
		} catch (Exception ex) {
			GwtDialog.exceptionDialog(node.getServiceProvider(),ex);
		}
	}

	public void gtActionPerformed(GtActionEvent e)
	{
		// Only button presses are handled; other gt events from the dialog panel are ignored.
		if (! (e.getSource() instanceof ButtonGtOrnamentDisplay))
			return;

		if (e.getCommand().equals(GwtDialog.CANCEL_BUTTON)) {
			dialog.dispose();
		} else if (e.getCommand().equals(GwtDialog.OK_BUTTON)) {
			UserNavigationNode node = (UserNavigationNode)getSelection();
			try {
				// changedObj keeps the dialog values unchanged, including Objects, for the
				// ownership step; newObj is the copy that is altered and sent.
				GtObject changedObj = dialog.getObject(null);
				GtObject newObj = changedObj.makeCopy();
				GtAttr userName = newObj.getAttrList().getAttr("name");
				// A missing name or a name without values stops creation before anything is sent.
				if (userName == null || userName.getValueList() == null)
				    		throw (new Exception(I18N.JI18N(17224,"User Name is empty")));
				if(userName.getLength() > 64 )
					throw (new Exception(I18N.JI18N(62054, "Maximum allowed size of User Name field is 64 characters.")));
				GtAttr passwd = newObj.getAttrList().getAttr("password");
				GtAttr confirm = newObj.getAttrList().getAttr("confirm_password");
                 
				// Runs only under native authentication and only when a password or confirmation
				// field is present. The plaintext password and its confirmation are replaced by
				// one password attribute holding the SHA1 digest of the UTF-8 text.
				if (!getServiceProvider().externalAuthentication () && (passwd != null || confirm != null)) {
					String eStr = UserNavigationNode.validatePasswd(passwd, confirm, userName);
					if (eStr != null)
						throw (new Exception(eStr));
					SHA1 sha1 = new SHA1();
					sha1.init();
					sha1.updateUTF8(passwd.getValueList().getFirstValue().getStringValue());
					sha1.finish();

					newObj.getAttrList().removeElement(confirm);
					newObj.getAttrList().removeElement(passwd);
					GtAttr passwordAttr = new GtAttr("password",new GtValue(sha1.digestBits));
					newObj.addAttr(passwordAttr);
				}
				// Membership in administrators or sec_administrators requires membership in all as
				// well. For example, [administrators] alone is rejected, while [all,
				// administrators] passes.
				GtValueList membership = newObj.getAttrList().getAttr("membership_name").getValueList();
				if ((membership != null) && 
                                    (membership.contains(new GtValue("administrators")) &&
                                        !membership.contains(new GtValue("all"))))
                                       throw (new Exception(I18N.JI18N(56029,"Console Application Administrator must also be a Console User")));

				if ((membership != null) && 
                                    (membership.contains(new GtValue("sec_administrators")) &&
                                        !membership.contains(new GtValue("all"))))
                                       throw (new Exception(I18N.JI18N(56030, "Console Security Administrator must also be a Console User")));

				// A new record gets its object type, an empty last_login built from the three
				// fields that the fetch later lifts into the row, and an empty preferences list.
				newObj.getAttrList().addAttr(new GtAttr("object_type",new GtValue("user")));
				GtAttrList loginAttrList = new GtAttrList();
				loginAttrList.addAttr(new GtAttr("login_time",GtValue.GT_TIME)); 
				loginAttrList.addAttr(new GtAttr("logout_time",GtValue.GT_TIME)); 
				loginAttrList.addAttr(new GtAttr("login_info",GtValue.GT_STRING));
				newObj.getAttrList().addAttr(new GtAttr("last_login",new GtValue(loginAttrList)));
				newObj.getAttrList().addAttr(new GtAttr("preferences",GtValue.GT_ATTRLIST));
				// Objects is not part of the user record; host ownership is sent separately after
				// acm/createuser.
				GtAttr objectsAttr = newObj.getAttrList().getAttr("Objects");
				if (objectsAttr != null)
					newObj.getAttrList().removeElement(objectsAttr);
				node.getServiceProvider().sendMessage("acm/createuser",newObj);
				// update the ownership of the selected objects if it changed
				GtObject ownershipObj = node.getOwnershipObject(changedObj,null,changedObj,hostsKnown);
				if (ownershipObj != null)
					node.getServiceProvider().sendMessage("acm/update_ownership",ownershipObj);
				dialog.dispose();
				// Redisplays the node so the table shows the new user.
				node.displayObject();
			} catch (Exception ex) {
				GwtDialog.exceptionDialog(node.getServiceProvider(),ex);
			}
		}
	}

	/**
	 * A new user starts with all preselected in membership_name, which already satisfies the
	 * administrator membership rules.
	 */
	GtObject patchInstance()
	{
		UserNavigationNode node = (UserNavigationNode)getSelection();
		GtObject instance = new GtObject();
		GtAttr membership_name = new GtAttr("membership_name");
		membership_name.addValue(new GtValue("all"));
		instance.addAttr(membership_name);
		return instance;
	}

	void patchMeta(GtObject meta, UserNavigationNode node, GtObjectList hostsKnown)
	{
		// The table part is removed from the dialog meta, leaving only the attribute display.
		Util.removeTableDisplayFromMeta(meta);
		GtAttrList displayDesc = (meta.getAttrList().getSingleValueForAttr("display_desc")).getAttrListValue();
		GtValueList components = displayDesc.getSingleValueForAttr("attribute_display").getAttrListValue().getAttr("components").getValueList();
		if (components != null) {
		    // a new user has no login information or certificates yet
		    for (int i = 0; i < components.size(); i++) {
			 GtAttrList comp = components.valueAt(i).getAttrListValue();
			 if (comp.findAttr("information") != null || comp.findAttr("certificates") != null) {
			     components.remove(i); 
			     i--;
			 }
		    }
		}
		GtAttr tabNames = displayDesc.findAttr("tab_names");
		if (tabNames != null && tabNames.getValueList().contains(new GtValue(GemsBaseConstants.GTV_LOGIN_INFORMATION)))
			tabNames.getValueList().remove(new GtValue(GemsBaseConstants.GTV_LOGIN_INFORMATION));
		if (tabNames != null && tabNames.getValueList().contains(new GtValue(GemsBaseConstants.GTV_CERTIFICATES)))
			tabNames.getValueList().remove(new GtValue(GemsBaseConstants.GTV_CERTIFICATES));

		GtAttrList objAttrList = displayDesc.findAttr("Objects").getValueList().getFirstValue().getAttrListValue();
		if (hostsKnown != null) {
			// The Objects field offers every known host name, and default_value holds the same
			// list, so all hosts start selected for a new user.
			GtValueList hosts = Util.convertGtObjectListToGtValueList(hostsKnown,"name");
			GtAttr attr = objAttrList.getAttr("domain");
			attr.addValueList(hosts);
			attr = new GtAttr("default_value",GtValue.GT_STRING);
			attr.addValueList(hosts);
			objAttrList.addAttr(attr);
		}

		// Under external authentication the membership group lists are not loaded.
		if (getServiceProvider().externalAuthentication()) 
		    return;

		try {
			GtObject query = new GtObject();
			GtObjectList res = null;
			query.addAttr(new GtAttr("name",GtValue.GT_STRING));
			res = node.getServiceProvider().sendMessage("acm/getgroup",query,"group");
			// remove Priv_ from the list
			for (int i = 0; i < res.size(); i++) {
				String name = (res.objectAt(i).getAttrList()).getSingleValueForAttr("name").getStringValue();
								if (name.startsWith ("Priv_")) {
				    res.remove(i);
				    i--;
				}
			}
			// domain holds group names and display_domain holds localized full names, both built
			// from the same filtered list so their positions line up.
			GtValueList groups = Util.convertGtObjectListToGtValueList(res,"name");
			GtAttr domain = ((meta.getAttrList().getSingleValueForAttr("display_desc")).getAttrListValue()).findAttr("membership_name").getValueList().getFirstValue().getAttrListValue().getAttr("domain");
			domain.addValueList(groups);
			groups = Util.convertGtObjectListToGtValueList(res,"full_name");
			for (GtValue group: groups) {
			    String str = I18N.getLocalizedStringByEn(group.getStringValue());
			    if(str != null)
			       group.setStringValue(str);
			}
			GtAttr dispDomain = (((meta.getAttrList().getSingleValueForAttr("display_desc")).getAttrListValue()).findAttr("membership_name")).getValueList().getFirstValue().getAttrListValue().getAttr("display_domain");
			dispDomain.addValueList(groups);
		} catch (Exception e) {
			// A failure while loading groups is shown in a dialog, but the method still returns,
			// so the create dialog opens without those lists.
			GwtDialog.exceptionDialog(node.getServiceProvider(),e);
		}
	}
}

/**
*  Modify User ("Edit..." in the Details panel)
*/

public static class ModifyUserAction extends BasicAction implements GtActionListener
{
	GwtDialog dialog;
	/**
	 * previousObj is the record stored in the node's users table, so changes made to it here also
	 * change that stored record.
	 */
	GtObject previousObj;
	GtObjectList hostsKnown;

	public ModifyUserAction()
	{
		super(GwtMenuConstants.GTV_MENU_FILE_PROPERTIES,"i_tool_properties_18", new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE,10,20),new ToolBarLocation(10,20),new MenuLocation(10,20));
	    setEnabled(true);
	}

	/**
	 * Lets subclasses such as UserPermissionsAction supply their own label and menu positions.
	 */
	public ModifyUserAction(String name,String iconRootName, NamedMenuLocation menuLocation,ToolBarLocation toolBarLocation,MenuLocation popupMenuLocation)
	{
	    super(name,iconRootName,menuLocation,toolBarLocation,popupMenuLocation);
	}

	public boolean hasEllipsis()
	{
		return true;
	}

	public KeyStroke getAccelerator()
	{
		// Ctrl+O.
		return KeyStroke.getKeyStroke(KeyEvent.VK_O,KeyEvent.CTRL_DOWN_MASK);
	}

	public void performAction(ActionEvent e) throws UnsupportedSelectionException
	{
		UserNavigationNode node = (UserNavigationNode)getSelection();

		if (node == null)
		    return;

		// get the selected table row
		GtValueList selection = node.getPanel().getSelection("table_display").getValueList();

		// Only a single selected row is edited; selecting several rows raises
		// UnsupportedSelectionException.
		if (selection.size() > 1)
		    throw new UnsupportedSelectionException();
		GtValue userName = selection.valueAt(0).getAttrListValue().getAttr("name").getValueList().valueAt(0);
		GtValue idKey = selection.valueAt(0).getAttrListValue().getAttr("id").getValueList().valueAt(0);
		// The full record is looked up by the id string key that getDetailsInstanceObject stored.
		previousObj = (GtObject)node.users.get(idKey.toString());
		GtAttr id = (previousObj.getAttrList()).getAttr("id");
		// The id attribute is removed from the stored record itself, so the copies made on OK lack
		// it as well.
		previousObj.getAttrList().removeElement(id);
		try {
			// find hosts Owned by this user
			hostsKnown = node.getKnownHosts();
			// The hosts this user owns become the preselected Objects values, and the known list
			// becomes the domain.
			GtObjectList hostsOwned = node.getOwnedHosts(hostsKnown, previousObj);
			GtObject meta = node.getUserMetaInfo();
			if (meta == null)
				throw new IllegalStateException(NavigationNode.errormsgNoMeta);

			// Meta, instance, then certificates: patchInstance adds Objects, which
			// getOwnershipObject later reads as the previous selection.
			patchMeta(meta,node,hostsKnown);
			patchInstance(previousObj,node,hostsOwned);
			patchCertificate(previousObj, userName);
                        
			dialog = new GwtDialog(node.getServiceProvider(),I18N.JI18N(17101,"Edit User"),false,null,GwtDialog.okrstcanButtons,null,GwtDialog.okrstcanModifiedButtons,GwtDialog.OK_BUTTON,this,meta,previousObj);
			dialog.show();
		} catch (Exception ex) {
			GwtDialog.exceptionDialog(node.getServiceProvider(),ex);
		}
	}

	public void gtActionPerformed(GtActionEvent e)
	{
		if (! (e.getSource() instanceof ButtonGtOrnamentDisplay))
			return;

		UserNavigationNode node = (UserNavigationNode)getSelection();

		// Reset needs no work here.
		if (e.getCommand().equals(GwtDialog.RESET_BUTTON)) {
		} else if (e.getCommand().equals(GwtDialog.CANCEL_BUTTON)) {
			dialog.dispose();
		} else if (e.getCommand().equals(GwtDialog.OK_BUTTON)) {
			try {
				// get changed info
				GtObject changedObj = dialog.getObject(previousObj.makeCopy(),true);

				GtObject newObj = previousObj.makeCopy();
				newObj.addAttrList(changedObj.getAttrList());

                                // remove the last login attribute
                                GtAttr last = (newObj.getAttrList()).getAttr("last_login");
                                // The nested last_login value is dropped before sending; the
                                // fields lifted out of it at fetch stay in place.
                                newObj.getAttrList().removeElement(last);

				GtAttr passwd = newObj.getAttrList().getAttr("password");
				GtAttr confirm = newObj.getAttrList().getAttr("confirm_password");
				GtAttr passwordAttr = null;
                                
				// Uses the same native-only hashing as creation; when neither password field is
				// present, the stored password is left alone.
				if (!getServiceProvider().externalAuthentication () 
                                    && (passwd != null || confirm != null)) {
					String eStr = UserNavigationNode.validatePasswd(passwd,confirm,newObj.getAttrList().getAttr("name"));
					if (eStr != null)
						throw (new Exception(eStr));
					SHA1 sha1 = new SHA1();
					sha1.init();
					sha1.updateUTF8(passwd.getValueList().getFirstValue().getStringValue());
					sha1.finish();

					newObj.getAttrList().removeElement(confirm);
					newObj.getAttrList().removeElement(passwd);
					passwordAttr = new GtAttr("password",new GtValue(sha1.digestBits));
					newObj.addAttr(passwordAttr);
				}
				// add the hidden memberships back
				GtAttr membershipAttr = newObj.getAttrList().getAttr("membership_name");
				// Hidden Priv_ memberships are appended unless already present. For example,
				// membership [all] with hidden [Priv_bob] is sent as [all, Priv_bob].
				GtValueList hidden = newObj.getAttrList().getAttr("hidden").getValueList();
				if (hidden != null) {
					for (int j = 0; j < hidden.size(); j++) {
						if (membershipAttr.getValueList() == null || membershipAttr.getValueList().contains(hidden.valueAt(j)) == false)
							membershipAttr.addValue(hidden.valueAt(j));
					}
				}
				// The membership rules are checked after the hidden values are restored, against
				// the list that will actually be sent.
				GtValueList membership = newObj.getAttrList().getAttr("membership_name").getValueList();
				if ((membership != null) && 
                                    (membership.contains(new GtValue("administrators")) &&
                                        !membership.contains(new GtValue("all"))))
                                       throw (new Exception(I18N.JI18N(56029, "Console Application Administrator must also be a Console User")));
				if ((membership != null) &&
                                    (membership.contains(new GtValue("sec_administrators")) &&
                                        !membership.contains(new GtValue("all"))))
                                       throw (new Exception(I18N.JI18N(56030, "Console Security Administrator must also be a Console User")));

				GtAttr objectsAttr = newObj.getAttrList().getAttr("Objects");
				if (objectsAttr != null)
				    newObj.getAttrList().removeElement(objectsAttr);
				// do not send the meta attributes
				newObj.setMetaAttrList(null);
				// If the preferences value is null, clear it before sending.
				GtAttr prefAttr = newObj.getAttrList().getAttr("preferences");
				// A preferences attribute holding a null value is emptied so it is sent with no
				// values.
				if (GtPath.newInstance().hasNullValue(prefAttr)) {
					prefAttr.getValueList().removeAllElements();
				}
				node.getServiceProvider().sendMessage("acm/setuser",newObj);
				// update the ownership of the selected objects if it changed
				GtObject ownershipObj = node.getOwnershipObject(previousObj,previousObj,changedObj,hostsKnown);
				if (ownershipObj != null)
				    node.getServiceProvider().sendMessage("acm/update_ownership",ownershipObj);
				// close the dialog and refresh the table
				dialog.dispose();
				node.displayObject();
			} catch (Exception ex) {
				GwtDialog.exceptionDialog(node.getServiceProvider(),ex);
			}
		} else if (e.getCommand().equals(GtConstants.GTV_DELETE_BUTTON)) {
			// delete the certificate
			try {
				GtValue idVal;
				// Deletes the selected certificate on the server, then removes its row locally and
				// selects a neighbour.
				GtAttr selection = dialog.getPanel().getSelection("cert_fields");
				if (selection == null || selection.getValueList() == null || selection.getValueList().size() == 0)
					return;
				idVal = selection.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("id");
				// send a message to the server to delete it.
				GtObject query = new GtObject();
				query.addAttr(new GtAttr("id",idVal));
				query.addAttr(new GtAttr("user",previousObj.getAttrList().getSingleValueForAttr("name")));
				getServiceProvider().sendMessage("acm/delete_certificate",query,"acm/delete_certificate");
				// update the ui
				GtAttr attr = dialog.getPanel().getAttr("cert_fields");
				GtAttr key = null;
				for (int i = 0; i < attr.getValueList().size(); i++) {
					GtValue val = attr.getValueList().valueAt(i);
					if (val.getAttrListValue().getSingleValueForAttr("id").equals(idVal)) {
						attr.getValueList().remove(i);
						int index = -1;
						// The next row takes the deleted row's index, and the previous row is used
						// when the last row was deleted. For example, deleting index 2 of 3
						// selects index 1, and deleting the only row clears the selection.
						if (i < attr.getValueList().size()) {
							index = i;
						} else if (i > 0) {
							index = i-1;
						}
						if (index >= 0)
					    		key = attr.getValueList().valueAt(index).getAttrListValue().getAttr("id");
						break;
					}
				}
				dialog.getPanel().setAttr("cert_fields", attr);
				if (key != null) {
					dialog.getPanel().setSelection("cert_fields", key);
				} else {
					dialog.getPanel().clearSelection();
				}
			} catch (Exception ex) {
				GwtDialog.exceptionDialog(node.getServiceProvider(),ex);
			}
		} else if(e.getCommand().equals(GtConstants.GTV_DETAIL_BUTTON)) {
			// Builds a field/value table from the selected certificate, skipping fields that are
			// absent, and opens a certificate dialog.
			GtValue issuedTo, issuedBy, version, serialnumber, sigalgname, issuerdn, subjectdn, validfrom, validto, signature;
			GtAttr selection = dialog.getPanel().getSelection("cert_fields");
			if (selection == null || selection.getValueList() == null || selection.getValueList().size() == 0)
				return;
			GtAttrList certAl = selection.getValueList().valueAt(0).getAttrListValue();

			issuedTo = certAl.getSingleValueForAttr("issued_to");
			issuedBy = certAl.getSingleValueForAttr("issued_by");
			version = certAl.getSingleValueForAttr("version");
			serialnumber = certAl.getSingleValueForAttr("serial_number");
			sigalgname = certAl.getSingleValueForAttr("signature_algname");
			issuerdn = certAl.getSingleValueForAttr("issuerdn");
			subjectdn = certAl.getSingleValueForAttr("subjectdn");
			validfrom = certAl.getSingleValueForAttr("valid_from");
			validto = certAl.getSingleValueForAttr("valid_to");
			signature = certAl.getSingleValueForAttr("signature");
			GtObject instanceData = new GtObject();
			instanceData.addAttr(new GtAttr("issued_to",issuedTo));
			instanceData.addAttr(new GtAttr("issued_by",issuedBy));
			// Add the detail fields and then from the UI, use the listeners to "peel" 
			// the detailed info out
			GtAttr certField = new GtAttr("cert_fields");
			GtAttrList al = null;
			if (version != null) {
		            al = new GtAttrList();
		            al.addAttr(new GtAttr("field",new GtValue(I18N.JI18N(2623,"Version"))));
		            al.addAttr(new GtAttr("value",version));
		            certField.addValue(new GtValue(al));
			}
			if (serialnumber != null) {
				al = new GtAttrList();
				al.addAttr(new GtAttr("field",new GtValue(I18N.JI18N(74844,"Serial Number"))));
				al.addAttr(new GtAttr("value",serialnumber));
				certField.addValue(new GtValue(al));
			}
			if (sigalgname != null) {
				al = new GtAttrList();
				al.addAttr(new GtAttr("field",new GtValue(I18N.JI18N(74845,"Signature Algorithm"))));
				al.addAttr(new GtAttr("value",sigalgname));
				certField.addValue(new GtValue(al));
			}
			if (issuerdn != null) {
				al = new GtAttrList();
				al.addAttr(new GtAttr("field",new GtValue(I18N.JI18N(74846,"Issuer"))));
				al.addAttr(new GtAttr("value",issuerdn));
				certField.addValue(new GtValue(al));
			}
			if (subjectdn != null) {
				al = new GtAttrList();
				al.addAttr(new GtAttr("field",new GtValue(I18N.JI18N(74847,"Subject"))));
				al.addAttr(new GtAttr("value",subjectdn));
				certField.addValue(new GtValue(al));
			}
			if (validfrom != null) {
				al = new GtAttrList();
				al.addAttr(new GtAttr("field",new GtValue(I18N.JI18N(74848,"Valid From"))));
				al.addAttr(new GtAttr("value",validfrom));
				certField.addValue(new GtValue(al));
			}
			if (validto != null) {
				al = new GtAttrList();
				al.addAttr(new GtAttr("field",new GtValue(I18N.JI18N(74849,"Valid To"))));
				al.addAttr(new GtAttr("value",validto));
				certField.addValue(new GtValue(al));
			}
			if (signature != null) {
				al = new GtAttrList();
				al.addAttr(new GtAttr("field",new GtValue(I18N.JI18N(74850,"Signature"))));
				al.addAttr(new GtAttr("value",signature));
				certField.addValue(new GtValue(al));
			}
			instanceData.addAttr(certField);
			GtObject metaInfo = Util.getGuiMetaObject(UserNavigationNode.class,"/oily/gconsole/meta","sadmin_cert_dlg");
			// Each table row holds the full value, and selecting a row copies that value into
			// field_detail. The event data is the row index into certField, which this local class
			// captures.
			class TableSelectionGtAction extends BasicGtAction
			{
				public TableSelectionGtAction(String name,String gtAttrName)
				{
					super(name,gtAttrName);
				}
	
				public void gtActionPerformed(GtActionEvent e)
				{
					if (e.getCommand().equals("selectionChanged")) {
						int currentRow = ((Integer)e.getData()).intValue();
						GtValue row = certField.getValueList().get(currentRow);
						GtValue val = row.getAttrListValue().getAttr("value").getValueList().getFirstValue();
						getPanel().setAttr("field_detail",new GtAttr("field_detail",val));
					}
				}
			}
			GwtDialog detdialog = new GwtDialog(node.getServiceProvider(),I18N.JI18N(16701,"Certificate"),true,null,new String[]{GwtDialog.CLOSE_BUTTON},new String[]{GwtDialog.CLOSE_BUTTON},null,GwtDialog.CLOSE_BUTTON,new TableSelectionGtAction(null,null),metaInfo,instanceData);
			detdialog.show();
		}
	}

    protected String getSelectedTabName() {
        // The edit dialog opens on the General tab; UserPermissionsAction overrides this.
        return "General";
    }
    
	protected GtValueList getDisabledTabs(UserNavigationNode node)
	{
		GtValueList vlDisabled = null;
		String currentUser = node.getServiceProvider().getCurrentUser();
		String selectedUser = node.getSelectedUser();
       
		// A user who is neither a security administrator nor an application administrator cannot
		// use the Permissions and Certificates tabs of another user; the name comparison ignores
		// case. Otherwise the method returns null.
		if (node.getServiceProvider().isSecAdmin() == false && 
                    node.getServiceProvider().isAppAdmin() == false && selectedUser != null && 
                    !selectedUser.equalsIgnoreCase(currentUser)) {
			vlDisabled = new GtValueList();
			vlDisabled.addValue(new GtValue(GtConstants.GTV_PERMISSIONS_STR));
			vlDisabled.addValue(new GtValue(GemsBaseConstants.GTV_CERTIFICATES));
		}
		return vlDisabled;
	}


	private static X509Cert[] getCertsFromDB(ServiceProvider sp, GtValue userName)
		throws Exception
	{
		// The zero-length array is returned when there are no results, and it also serves as the
		// type argument for toArray.
		X509Cert[] certs = new X509Cert[0];
		
		GtObject query = new GtObject();
		GtAttr userAttr = new GtAttr("user");
		userAttr.addValue(userName);
		query.addAttr(userAttr);

		GtObjectList res = sp.sendMessage("acm/get_certificate",query,"acm/get_certificate");
		if (res == null || res.size() == 0)
			return certs;

		int size = 3;
		ArrayList<X509Cert> al = new ArrayList<X509Cert>();
		// In each result, the last string-typed first value becomes the certificate id. Up to
		// three opaque values are collected in attribute order; for example [id, A, B] gives bytes
		// [A, B, null].
		for (GtObject obj:res) {
			byte[][] bytes = new byte[size][];
			GtAttrList groups = obj.getAttrList();
			int idx = 0;
			// string values carry the id, opaque values the certificate data
			String id = null;
			for (GtAttr attr: groups) {
				GtValue val = attr.getValueList().getFirstValue();
				if (val.getType() == GtValue.GT_STRING)
					id = val.getStringValue();
				if (val.getType() == GtValue.GT_OPAQUE) {
               		if (idx < size) {
						bytes[idx] = val.getOpaqueValue();
						idx++;
					}
				}
			}
			X509Cert certInDb = X509Cert.loadCertificates(bytes);
			certInDb.setId(id);
			al.add(certInDb);
		}
		certs = al.toArray(certs);
		return certs;
	}

	/**
	 * One cert_fields row per stored certificate, holding every field that the Detail button later
	 * reads back by the same keys; the two dates go through the shared date-time formatter.
	 */
	void patchCertificate(GtObject instance,GtValue userName)
		throws Exception
	{
		// Add the certificates
		GtAttr certField = new GtAttr("cert_fields",GtValue.GT_ATTRLIST);
		X509Cert[] certs = getCertsFromDB(getServiceProvider(), userName);
		for (X509Cert cert: certs) {
			GtAttrList al = new GtAttrList();
			al.addAttr(new GtAttr("issued_to",new GtValue(cert.getIssuedTo())));
			al.addAttr(new GtAttr("issued_by",new GtValue(cert.getIssuedBy())));
			al.addAttr(new GtAttr("id",new GtValue(cert.getId())));
			al.addAttr(new GtAttr("version",new GtValue(cert.getVersion())));
			al.addAttr(new GtAttr("serial_number",new GtValue(cert.getSerialNumber())));
			al.addAttr(new GtAttr("signature_algname",new GtValue(cert.getSigAlgName())));
			al.addAttr(new GtAttr("issuerdn",new GtValue(cert.getIssuerDN())));
			al.addAttr(new GtAttr("subjectdn",new GtValue(cert.getSubjectDN())));
			al.addAttr(new GtAttr("valid_from",new GtValue(GtUtils.dateTimeFormatter.format(cert.getValidFrom()))));
			al.addAttr(new GtAttr("valid_to",new GtValue(GtUtils.dateTimeFormatter.format(cert.getValidTo()))));
			al.addAttr(new GtAttr("signature",new GtValue(cert.getSignature())));
			certField.addValue(new GtValue(al));
		}
		instance.addAttr(certField);
	}

	void patchInstance(GtObject instance, UserNavigationNode node, GtObjectList hostsOwned)
	{
		// Objects is always added, empty when the user owns no hosts, so getOwnershipObject always
		// finds a previous Objects attribute during an edit.
		GtAttr objects = new GtAttr("Objects",GtValue.GT_STRING);
		instance.addAttr(objects);
		if (hostsOwned != null) {
			GtValueList hosts = Util.convertGtObjectListToGtValueList(hostsOwned,"name");
			objects.addValueList(hosts);
		}

		// Applies the same administrator text substitution as the fetch, and the record must have
		// a name.
		if ((instance.getAttrList()).getSingleValueForAttr("name").getStringValue().equals("administrator")) {
		    	GtAttr tmp = instance.getAttrList().getAttr("full_name");
			if(tmp != null && tmp.getValueList() != null && tmp.getValueList().getFirstValue().getStringValue().equals("Administrator account"))
			    tmp.getValueList().getFirstValue().setStringValue(GtConstants.GTV_ADMIN_NAME_STR);
			tmp = instance.getAttrList().getAttr("description");
			if(tmp != null && tmp.getValueList() != null && tmp.getValueList().getFirstValue().getStringValue().equals("Administrator account"))
				tmp.getValueList().getFirstValue().setStringValue(GtConstants.GTV_ADMIN_NAME_STR);
		}
	}

	void patchMeta(GtObject meta, UserNavigationNode node, GtObjectList hostsKnown)
	{
		Util.removeTableDisplayFromMeta(meta);
		GtAttrList displayDesc = (meta.getAttrList().getSingleValueForAttr("display_desc")).getAttrListValue();
		// Under native authentication, both password fields are flagged blank_password. The
		// password flags come from attr_desc and the confirmation flags from display_desc. Users
		// who are not security administrators get a read-only membership list.
		if (!getServiceProvider().externalAuthentication ()) {
		    GtValueList passwordFlags = (meta.getAttrList().getSingleValueForAttr("attr_desc")).getAttrListValue().findAttr("password").getValueList().getFirstValue().getAttrListValue().getValueListForAttr("flags");
		    GtValueList confirmFlags = displayDesc.findAttr("confirm_password").getValueList().getFirstValue().getAttrListValue().getValueListForAttr("flags");
		    passwordFlags.addValue(new GtValue("blank_password"));
		    confirmFlags.addValue(new GtValue("blank_password"));
		    if (!node.getServiceProvider().isSecAdmin()) {
		       GtValueList membership = (meta.getAttrList().getSingleValueForAttr("attr_desc")).getAttrListValue().findAttr("membership_name").getValueList().getFirstValue().getAttrListValue().getValueListForAttr("flags");
		       membership.addValue(new GtValue("ro"));
		    }
		}
		GtAttrList attrDisplay = displayDesc.getSingleValueForAttr("attribute_display").getAttrListValue();
		// getSelectedTabName picks the tab that opens first, which is how UserPermissionsAction
		// reuses this dialog.
		attrDisplay.addAttr(new GtAttr("select",new GtValue(getSelectedTabName())));
		GtValueList vlDisabled = getDisabledTabs(node);
		if (vlDisabled != null) {
			GtAttr newAttr = new GtAttr("disabled",GtValue.GT_STRING);
			newAttr.addValueList(vlDisabled);
			attrDisplay.addAttr(newAttr);
		}
		// The Objects field is filled only when no tabs are disabled. It is read-only unless the
		// viewer is a security administrator.
		if (vlDisabled == null) {
			GtAttrList objAttrList = ((displayDesc.findAttr("Objects")).getValueList().getFirstValue().getAttrListValue());
			if (hostsKnown != null) {
			       GtValueList hosts = Util.convertGtObjectListToGtValueList(hostsKnown,"name");
			       GtAttr domainAttr = objAttrList.getAttr("domain");
			       domainAttr.addValueList(hosts);
			}
			if (!node.getServiceProvider().isSecAdmin()) {
			   GtValueList flags = objAttrList.getValueListForAttr("flags");
			   flags.addValue(new GtValue("ro"));
			}
		}

		if (getServiceProvider().externalAuthentication()) 
		    return;

		try {
			GtObject query = new GtObject();
			GtObjectList res = null;
			query.addAttr(new GtAttr("name",GtValue.GT_STRING));
			res = node.getServiceProvider().sendMessage("acm/getgroup",query,"group");
			// remove Priv_ from the list
			for (int i = 0; i < res.size(); i++) {
			     String name = res.objectAt(i).getAttrList().getSingleValueForAttr("name").getStringValue();
			     if (name.startsWith("Priv_")) {
				 res.remove(i);
				 i--;
			     }
			}
			GtValueList groups = Util.convertGtObjectListToGtValueList(res,"name");
			GtAttr domain = meta.getAttrList().getSingleValueForAttr("display_desc").getAttrListValue().findAttr("membership_name").getValueList().getFirstValue().getAttrListValue().getAttr("domain");
			domain.addValueList(groups);
			groups = Util.convertGtObjectListToGtValueList(res,"full_name");
			for (GtValue group: groups) {
			     String str = I18N.getLocalizedStringByEn(group.getStringValue());
			     if(str != null)
				group.setStringValue(str);
			}
			GtAttr dispDomain = ((meta.getAttrList().getSingleValueForAttr("display_desc")).getAttrListValue()).findAttr("membership_name").getValueList().getFirstValue().getAttrListValue().getAttr("display_domain");
			dispDomain.addValueList(groups);
		} catch (Exception e) {
			GwtDialog.exceptionDialog(node.getServiceProvider(),e);
		}
	}
}

public static class DeleteUserAction extends BasicAction
{
public DeleteUserAction()
{
	// File > Delete at position 10,30.
	super(GwtMenuConstants.GTV_MENU_FILE_DELETE,"i_tool_delete_18", new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE,10,30),new ToolBarLocation(10,30),new MenuLocation(10,30));
}

public KeyStroke getAccelerator()
{
	// The Delete key with no modifier.
	return KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,0);
}

public void performAction(ActionEvent e)
{
	UserNavigationNode node = (UserNavigationNode)getSelection();

	if (node == null)
	    return;

	// get the selected table rows
 	GtValueList selection = node.getPanel().getSelection("table_display").getValueList();
	String message = null;

	// One selected row names the user in the question; any other count uses the plural message.
	if (selection.size() == 1) {
		GtValue name = selection.valueAt(0).getAttrListValue().getSingleValueForAttr("name");
		Object[] arguments = { name.toString() };
		message = GstMessageFormat.format(I18N.JI18N(17102,"Are you sure you want to delete user {0}?"),arguments);
	} else {
		message = I18N.JI18N(32962,"Are you sure you want to delete selected users?");
	}
	if(GwtDialog.questionDialog(node.getServiceProvider(),message).equals(GwtDialog.YES_BUTTON)) {
		try {
			// send a message to the server to delete it
			for (int i = 0; i < selection.size(); i++) {
			     GtAttr idKey = selection.valueAt(i).getAttrListValue().getAttr("id");
			     GtObject obj = new GtObject();
			     obj.addMetaAttr(idKey);
			     node.getServiceProvider().sendMessage("acm/deleteuser",obj);
			}
		} catch (Exception ex) {
			GwtDialog.exceptionDialog(node.getServiceProvider(),ex);
		}
	// The refresh runs after any answer of Yes, even when a deletion failed.
	node.displayObject();
	}
}
}

/**
*  Modify User Permissions - edit permissions of the user from the details panel
*/

public static class UserPermissionsAction extends ModifyUserAction
{
	public UserPermissionsAction()
	{
		// Placed under Edit > Permissions in the menu and popup, with no toolbar entry.
		super(GwtMenuConstants.GTV_MENU_EDIT_PERMISSIONS,"i_tool_properties_18", 
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_EDIT,20,10),null,new MenuLocation(20,10));
	    setEnabled(true);
	}

	public void performAction(ActionEvent e) throws UnsupportedSelectionException
	{
		UserNavigationNode node = (UserNavigationNode)getSelection();

		if (node == null)
		    return;

		// Reuses the whole edit flow; only the tab selected on opening differs.
		super.performAction(e);
	}

	protected String getSelectedTabName()
	{
            return "Permissions";
	}
}

public class TableSelectionCallback extends DefaultTableGtAction
{
	public TableSelectionCallback()
	{
		// Bound to the enclosing node, so the base table handling and the code below act on that
		// node.
		super(UserNavigationNode.this);
	}

	public void gtActionPerformed(GtActionEvent e)
	{
		// The base handling runs first, then the role-based enabling below.
		super.gtActionPerformed(e);
		if (e.getCommand().equals("selectionChanged")) {
			UserNavigationNode node = UserNavigationNode.this;
			String selectedUser = null;
			String currentUser = node.getServiceProvider().getCurrentUser();
			GtAttrList selectedAttrList = null;
			GtValueList selectedVallist = e.getValueList();
			// With an empty selection selectedUser stays null here, and the node keeps its
			// previous name.
			if (selectedVallist != null && selectedVallist.getFirstValue() != null)
				selectedAttrList = selectedVallist.getFirstValue().getAttrListValue();
			if (selectedAttrList != null) {
				selectedUser = selectedAttrList.getSingleValueForAttr("name").getStringValue();
				node.setSelectedUser(selectedUser);
			}
			boolean enabled = false;
			// New is enabled only for security administrators.
			if (node.getServiceProvider().isSecAdmin()){
				enabled = true;
			}
			BasicAction action = node.getRootNode().getDetailsActionForNode(node.getClass(),UserNavigationNode.CreateUserAction.class);
			action.setEnabled(enabled);
			enabled = false;
			// Permissions is enabled for a security administrator, or for users viewing their own
			// row, with the name comparison ignoring case.
			if ((selectedUser != null) && (node.getServiceProvider().isSecAdmin() || selectedUser.equalsIgnoreCase(currentUser)))
				enabled = true;
			action = node.getRootNode().getDetailsActionForNode(node.getClass(),UserNavigationNode.UserPermissionsAction.class);
			action.setEnabled(enabled);
			enabled = false;
			// Delete is enabled only for a security administrator, and never on the administrator
			// row, whatever its case.
			if ((selectedUser != null) && (!selectedUser.equalsIgnoreCase("administrator")) && (node.getServiceProvider().isSecAdmin())) {
				enabled = true;
			}
			action = node.getRootNode().getDetailsActionForNode(node.getClass(),UserNavigationNode.DeleteUserAction.class);
			action.setEnabled(enabled);
	 	}
        }
}

}
