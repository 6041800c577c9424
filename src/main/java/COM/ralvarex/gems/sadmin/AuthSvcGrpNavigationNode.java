/*
 * Shows the groups of the authentication service as a details table and offers dialog actions to
 * create, edit and delete them. getDetailsInstanceObject fetches groups and users from the service
 * provider, turns each group's member ids into user names and records the id of the user named
 * "administrator" in the administrators group. ModifyAuthSvcGrpAction reads that recorded id to
 * refuse removing that user from that group. Create and delete are enabled only for security
 * admins, through the enable lists and TableSelectionCallback. Each dialog action stores its
 * dialog and starting object in performAction, and gtActionPerformed depends on those fields, so
 * performAction must run first.
 */
package COM.ralvarex.gems.sadmin;

import COM.ralvarex.gems.GemsProductContext;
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
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Navigation node implementing the 'Groups' node.
 */

public class AuthSvcGrpNavigationNode extends NavigationNode
{
    /**
     * Table callbacks returned by getDetailsGtActions; only the two-argument constructor sets
     * this, so it stays null after the no-argument constructor.
     */
    BasicGtAction[] gtActions;
    String selectedGroup = null;
    /**
     * Id of the "administrator" user found among the members of the "administrators" group. It is
     * reset to null and recomputed on each getDetailsInstanceObject, and it stays null when no
     * such member resolves, which turns off the removal check in the modify action.
     */
    String administratorId = null;

    public static final String NODE_NAME = "Groups";

    /**
     * Sets only the help id, leaving the name, root node, service provider and gtActions unset.
     */
    public AuthSvcGrpNavigationNode()
    {
	setHelpID(GemsProductContext.HID_SOFT_ADMIN_TASK_USERS_NODE);
    }

    public AuthSvcGrpNavigationNode(RootNavigationNode rootNode,
				    ServiceProvider serviceProvider)
    {
	super(NODE_NAME, rootNode, serviceProvider);
	setHelpID(GemsProductContext.HID_SOFT_ADMIN_TASK_USERS_NODE);
	// A single selection callback, so that every table selection change re-evaluates which actions
	// are enabled.
	gtActions = new BasicGtAction[]
	{
	 new TableSelectionCallback()
	};
    }

    //Specifies what action should be enabled when a particular node is selected
    public BasicAction[] detailsActionsToEnable()
    {
	// The array is sized to be filled exactly: a security admin gets [Create, Refresh] and anyone
	// else gets [Refresh].
	BasicAction[] actions = null;
	int i = 0;
	if (getServiceProvider().isSecAdmin())
	{
	    actions = new BasicAction[2];
	    actions[i++] = getRootNode().getDetailsActionForNode(this.getClass(), CreateAuthSvcGrpAction.class);
	}
	else
	{
	    actions = new BasicAction[1];
	}
	// i is 1 after Create was added and 0 otherwise, so Refresh always takes the last slot.
	actions[i] = getRootNode().getDetailsActionForNode(this.getClass(), NavigationNode.NodeRefreshAction.class);
	return actions;
    }
    
    public String getText()
    {
	String nodeName = getNodeName();
	// Looks up the localized text using the English node name, "Groups" for this node.
	return I18N.getLocalizedStringByEn(nodeName);
    }
    
    public String getPreferencesKey()
    {
	/* modify the default key to keep all group preferences in one set */
	String pref = super.getPreferencesKey();
	// Appends a suffix to the inherited key, so a base key "K" becomes "K_combined".
	pref = pref.concat("_combined");
	return(pref);
    }
    
    
    
    
    /**
     * A security admin gets [Create, ChooseColumns, Refresh] and anyone else gets [ChooseColumns,
     * Refresh]; i advances after each slot so there are no gaps.
     */
    public BasicAction[] nodeActionsToEnable()
    {
	BasicAction[] actions = null;
	int i = 0;
	if (getServiceProvider().isSecAdmin())
	{
	    actions = new BasicAction[3];
	    actions[i++] = getRootNode().getNodeActionForNode(this.getClass(), CreateAuthSvcGrpAction.class);
	}
	else
	{
	    actions = new BasicAction[2];
	}
	actions[i++] = getRootNode().getNodeActionForNode(this.getClass(), TableGtAttrDisplay.ChooseColumnsAction.class);
	actions[i++] = getRootNode().getNodeActionForNode(this.getClass(), NavigationNode.NodeRefreshAction.class);
	return actions;
    }
    
    public Class getDefaultDetailsActionClass()
    {
	return ModifyAuthSvcGrpAction.class;
    }
    
    public Class[] getNodeActionClasses()
    {
	// The full set of node-level action classes; nodeActionsToEnable enables a subset of these
	// depending on the user's role.
	Class[] classes = new Class[3];
	classes[0] = CreateAuthSvcGrpAction.class;
	classes[1] = TableGtAttrDisplay.ChooseColumnsAction.class;
	classes[2] = NavigationNode.NodeRefreshAction.class;
	return classes;
    }

    public Class[] getDetailsActionClasses()
    {
	// Modify and Delete appear here but not in detailsActionsToEnable; Delete's enabled state is
	// set by TableSelectionCallback.
	Class[] classes = new Class[4];
	classes[0] = CreateAuthSvcGrpAction.class;
	classes[1] = ModifyAuthSvcGrpAction.class;
	classes[2] = DeleteAuthSvcGrpAction.class;
	classes[3] = NavigationNode.NodeRefreshAction.class;
	return classes;
    }
    
    public BasicGtAction[] getDetailsGtActions()
    {
	return gtActions;
    }
    
    public String getClosedIcon()
    {
	return "i_tree_grouprole_16";
    }

    public String getDetailsTitle()
    {
	// objectCount comes from the most recent getDetailsInstanceObject call, for example "Groups
	// (5)" after five groups were fetched.
	return(getText() + " (" + objectCount +")");
    }

    public GtObject getDetailsMetaInfo()
	throws Exception
    {
	String metaVal = null;
	GtObject meta;
	metaVal = "sadmin_authsvcgroup_native_det";
	// Loads the details metadata relative to UserNavigationNode.class, while the dialog actions
	// load theirs relative to this class.
	meta = Util.getGuiMetaObject(UserNavigationNode.class, "/oily/gconsole/meta", metaVal);

        /* set table title - the details title */
	Util.patchTableTitle(meta,
                             "table_display",
                             getDetailsTitle());

	return meta;
    }
    
    public GtObject getDetailsInstanceObject()
    {
	GtObject instance = null;
	GtObject query = new GtObject();
	GtObjectList groups = null;
	GtObjectList users = null;
	// Resetting both values first means a failed fetch leaves the count at 0 and no administrator
	// id.
	objectCount =0;
	administratorId = null;
	try
	{
	    // One query object, holding a string "name" attribute, serves both requests.
	    query.addAttr(new GtAttr("name", GtValue.GT_STRING));
	    groups = getServiceProvider().sendMessage("acm/authsvc_getgroup",query,"group");
	    users = getServiceProvider().sendMessage("acm/authsvc_getuser", query, "user");
	} 
	catch (Exception e)
	{
	    // A failure of either request is reported here. If groups are missing the method returns
	    // null below; if only the users request failed, no member names are added.
	    GwtDialog.exceptionDialog( getServiceProvider(), e);
	}
	
        if(groups == null) return null;
        
	for (int i=0;i < groups.size(); i++)
	{   
	    GtValue descVal = groups.objectAt(i).getAttrList().getSingleValueForAttr("description");
	    GtAttr grpName = groups.objectAt(i).getAttrList().getAttr("name");
	    boolean isAdminGroup = false;
	    // The group name is matched case-insensitively, so "Administrators" also enables the
	    // lookup of the administrator id.
	    if(GtAttr.firstStringValue(grpName).equalsIgnoreCase("administrators"))
		isAdminGroup=true;
	    // Replaces the description value in place with its localized text.
	    if(descVal != null)
		groups.objectAt(i).getAttrList().getSingleValueForAttr("description").setStringValue(I18N.getLocalizedStringByEn(descVal.getStringValue()));
	    GtValueList memberIds = groups.objectAt(i).getAttrList().getValueListForAttr("authsvc_user_id");
	    GtValueList memberNames = new GtValueList();
	    // Linear scan of all users for each member id, stopping at the first match. Ids with no
	    // matching user are dropped; for example, ids [u1, u9] with only u1=alice give
	    // members_names [alice].
	    for(int j=0; memberIds!=null && j < memberIds.size(); j++)
	    {
		GtValue memberId = memberIds.elementAt(j);
		for(int k=0; users!=null && k < users.size(); k++)
		{
		    GtValue userId = users.objectAt(k).getAttrList().findSingleValueForAttr("authsvc_user_id");
		    if(userId != null && userId.getStringValue().equals(memberId.getStringValue()))
		    {
			String userName = users.objectAt(k).getAttrList().findSingleValueForAttr("name").getStringValue();
			memberNames.add(new GtValue(userName));
			// Recorded only inside the administrators group; if several groups match, the last
			// match wins.
			if(isAdminGroup && userName.equalsIgnoreCase("administrator"))
			    administratorId = new String(userId.getStringValue());
			break;
		    }
		}
	    }
	    // Groups whose members all fail to resolve get no members_names attribute at all.
	    if(!memberNames.isEmpty())
	    {
		GtAttr memberNamesAttr = new GtAttr("members_names");
		memberNamesAttr.addValueList(memberNames);
		groups.objectAt(i).addAttr(memberNamesAttr);
	    }
	}
	objectCount = groups.size();	
	// Wraps the list into the object behind the "table_display" table used by the actions'
	// selections.
	instance = Util.convertGtObjectListToGtObject(groups, "table_display");
	return instance;
    }
    
    // hands the table over to the choose-columns action
    public void tableSignedOn( TableGtAttrDisplay table )
    {
	// The cast assumes the root node registered a ChooseColumnsAction for this node class.
	BasicAction action = getRootNode().getNodeActionForNode(this.getClass(), TableGtAttrDisplay.ChooseColumnsAction.class);
	((TableGtAttrDisplay.ChooseColumnsAction)action).setTable(table);
    }
    
    
    //Internal actions
    public static class ModifyAuthSvcGrpAction extends BasicAction implements GtActionListener
    {
	
	/**
	 * Shared between performAction and gtActionPerformed; opening the dialog again overwrites both
	 * fields.
	 */
	GwtDialog dialog;
	GtObject previousObj;
	
	public ModifyAuthSvcGrpAction()
	{
	    super(
		GwtMenuConstants.GTV_MENU_FILE_PROPERTIES,
                "i_tool_properties_18",
		new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE, 10L, 20L),
		new ToolBarLocation(10L, 20L),
		new MenuLocation(10L, 20L)
		);
	    setEnabled(true);
	}

	public ModifyAuthSvcGrpAction(
	    String name,
	    String iconRootName,
	    NamedMenuLocation menuLocation,
	    ToolBarLocation toolBarLocation,
	    MenuLocation popupMenuLocation
	    )
	{
	    super(name, iconRootName, menuLocation, toolBarLocation, popupMenuLocation);
	}
	
	
	
	public boolean hasEllipsis()
	{
	    return true;
	}
	
	public KeyStroke getAccelerator()
	{
            // Ctrl+O opens the edit dialog.
            KeyStroke ks =  KeyStroke.getKeyStroke(KeyEvent.VK_O,
						   InputEvent.CTRL_DOWN_MASK);
            return ks;
	}
	
	public void performAction(ActionEvent event)
	    throws UnsupportedSelectionException
	{
	    AuthSvcGrpNavigationNode node = (AuthSvcGrpNavigationNode) getSelection();
	    if (node == null)
	    {
		return;
	    }

	    // No table selection returns quietly; more than one selected row throws
	    // UnsupportedSelectionException.
	    if( node.getPanel().getSelection("table_display") == null) return;
	    GtValueList selection = node.getPanel().getSelection("table_display").getValueList();
	    if (selection.size() > 1)
	    {
		throw new UnsupportedSelectionException();
	    }

	    try
	    {
		String metaVal = null;
		GtObject meta = null;
		metaVal = "sadmin_authsvcgroup_native_dlg";
		meta = Util.getGuiMetaObject(AuthSvcGrpNavigationNode.class, "/oily/gconsole/meta", metaVal);
		// A missing metadata object aborts through the catch below, which shows it in an exception
		// dialog.
		if(meta == null) throw new IllegalStateException(errormsgNoMeta);
		GtObject query = new GtObject();
		GtObjectList res = null;
		query.addAttr(new GtAttr("name", GtValue.GT_STRING));
		res = getServiceProvider().sendMessage("acm/authsvc_getuser",query,"user");
	    
		GtValueList users = new GtValueList();
		GtValueList userId = new GtValueList();
		// Builds parallel lists of names and ids. A user without a name is skipped in both lists,
		// so position i in each refers to the same user.
		for(int i=0;res != null && i < res.size(); i++) {
		    GtAttrList attrlist = res.objectAt(i).getAttrList();
		    if(attrlist.getSingleValueForAttr("name") != null) {
			String name =  attrlist.getSingleValueForAttr("name").getStringValue();
			users.addValue(new GtValue(name));
			userId.addValue(new GtValue(attrlist.getSingleValueForAttr("authsvc_user_id").getStringValue()));
		    }

		}

		// Marks the group name read-only, so the edit dialog cannot rename the group.
		GtAttr nameAttrFlags = meta.getAttrList().getSingleValueForAttr("attr_desc").
		    getAttrListValue().findAttr("name").getValueList().getFirstValue().getAttrListValue().getAttr("flags");
		nameAttrFlags.addValueList(new GtValueList());
		nameAttrFlags.getValueList().addValue(new GtValue("ro"));

		// The allowed member values are the ids, and display_domain shows the name at the same
		// position for each id.
		GtAttr domain = meta.getAttrList().getSingleValueForAttr("display_desc").getAttrListValue().findAttr("authsvc_user_id").getValueList().getFirstValue().getAttrListValue().getAttr("domain");
		domain.addValueList(userId);

		GtAttr dispDomain = meta.getAttrList().getSingleValueForAttr("display_desc").getAttrListValue().findAttr("authsvc_user_id").getValueList().getFirstValue().getAttrListValue().getAttr("display_domain");
		dispDomain.addValueList(users);

		if (!node.getServiceProvider().isSecAdmin())
		{
		    // group member name is readonly for non-secadmin
		    GtAttr members = meta.getAttrList().getSingleValueForAttr("attr_desc").getAttrListValue().findAttr("authsvc_user_id").getValueList().getFirstValue().getAttrListValue().getAttr("flags");
		    members.addValueList(new GtValueList());
		    members.getValueList().addValue(new GtValue("ro"));
		}

		// Starting object for the dialog, built from the attributes of the single selected row.
		previousObj = new GtObject();
		previousObj.addAttrList(selection.valueAt(0).getAttrListValue());
		dialog = new GwtDialog(node.getServiceProvider(),I18N.JI18N(117030,"Edit Group"), false, null, GwtDialog.okrstcanButtons,
				       null,
				       GwtDialog.okrstcanModifiedButtons,
				       GwtDialog.OK_BUTTON,
				       this,
				       meta, previousObj); 
            
		dialog.show(); 
	    }
	    catch (Exception e)
	    {
		GwtDialog.exceptionDialog( node.getServiceProvider(), e);
		return;
	    } 
	    
	}
	
	public void gtActionPerformed( GtActionEvent event )
	{
	    // Ignores events that do not come from a dialog button.
	    if( !(event.getSource() instanceof ButtonGtOrnamentDisplay ) ) return;
	    AuthSvcGrpNavigationNode node = (AuthSvcGrpNavigationNode) getSelection();
	    
	    // Reset needs no handling here and leaves the dialog open.
	    if ( event.getCommand().equals( GwtDialog.RESET_BUTTON ) )
	    {
		return;
	    } else if ( event.getCommand().equals( GwtDialog.CANCEL_BUTTON ) )
	    {
		dialog.dispose();
	    } else if ( event.getCommand().equals( GwtDialog.OK_BUTTON) )
	    {
		try
		{
		    // Edits are applied to a copy of the starting object, so previousObj keeps the values
		    // it was opened with.
		    GtObject changedObj = dialog.getObject(previousObj.makeCopy(), false);

		    //Check if the group being edited is administrators. If so if the administrator user is removed then dont allow it
		    GtAttr grpName = changedObj.getAttrList().getAttr("name");
		    // The check only runs when an administrator id was recorded and the edited group is
		    // named administrators.
		    if(node.administratorId != null && GtAttr.firstStringValue(grpName).equalsIgnoreCase("administrators"))
		    {
			GtValueList memberIds = changedObj.getAttrList().getValueListForAttr("authsvc_user_id");
			boolean found = false;
			for(int j=0; memberIds!=null && j < memberIds.size(); j++)
			{
			    String memberId = memberIds.elementAt(j).getStringValue();
			    if(node.administratorId.equalsIgnoreCase(memberId))
			    {
				found = true;
				break;
			    }
			}
			// Showing the error and returning leaves the dialog open so the membership can be
			// corrected.
			if(!found)
			{
			    GwtDialog.exceptionDialog(node.getServiceProvider(), I18N.JI18N(138894,"Administrator user cannot be removed from the Administrators group."));
			    return;
			}
		    }
		    // The dialog closes and the node refreshes only after the update is sent; if it
		    // throws, the dialog stays open with the error shown.
		    node.getServiceProvider().sendMessage("acm/authsvc_setgroup",changedObj);
		    dialog.dispose();
		    node.displayObject();
		} 
		catch (Exception e)
		{
		    GwtDialog.exceptionDialog( node.getServiceProvider(), e);
		}
	    }
	}
    }
    
    public static class CreateAuthSvcGrpAction extends BasicAction
	implements GtActionListener
    {
	GwtDialog dialog;
	GtObject previousObj;
	
	public
	    CreateAuthSvcGrpAction()
	{
	    super(
		GwtMenuConstants.GTV_MENU_FILE_NEW,
                "i_tool_properties_18",
		new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE, 10L, 10L),
		new ToolBarLocation(10L, 10L),
		new MenuLocation(10L, 10L)
		);
	    setEnabled(true);
	}
	
	public
	    CreateAuthSvcGrpAction(
			    String name,
			    String iconRootName,
			    NamedMenuLocation menuLocation,
			    ToolBarLocation toolBarLocation,
			    MenuLocation popupMenuLocation
		)
	{
	    super(name, iconRootName, menuLocation, toolBarLocation, popupMenuLocation);
	}
	
	public KeyStroke getAccelerator()
	{
            // Ctrl+N opens the create dialog.
            KeyStroke ks =  KeyStroke.getKeyStroke(KeyEvent.VK_N,
						   InputEvent.CTRL_DOWN_MASK);
            return ks;
	}
	
	public boolean hasEllipsis()
	{
	    return true;
	}
	
	public void performAction(ActionEvent event)
	    throws UnsupportedSelectionException
	{
	    AuthSvcGrpNavigationNode node = (AuthSvcGrpNavigationNode) getSelection();
	    try
	    {
		String metaVal = null;
		GtObject meta = null;
		metaVal = "sadmin_authsvcgroup_native_dlg";
		meta = Util.getGuiMetaObject(AuthSvcGrpNavigationNode.class, "/oily/gconsole/meta", metaVal);
		if(meta == null) throw new IllegalStateException(errormsgNoMeta);
		GtObject query = new GtObject();
		GtObjectList res = null;
		query.addAttr(new GtAttr("name", GtValue.GT_STRING));
		res = getServiceProvider().sendMessage("acm/authsvc_getuser",query,"user");
	    
		GtValueList users = new GtValueList();
		GtValueList userId = new GtValueList();
		for(int i=0;res != null && i < res.size(); i++) {
		    GtAttrList attrlist = res.objectAt(i).getAttrList();
		    if(attrlist.getSingleValueForAttr("name") != null) {
			String name =  attrlist.getSingleValueForAttr("name").getStringValue();
			users.addValue(new GtValue(name));
			userId.addValue(new GtValue(attrlist.getSingleValueForAttr("authsvc_user_id").getStringValue()));
		    }
		}

		GtAttr domain = meta.getAttrList().getSingleValueForAttr("display_desc").getAttrListValue().findAttr("authsvc_user_id").getValueList().getFirstValue().getAttrListValue().getAttr("domain");
		domain.addValueList(userId);

		GtAttr dispDomain = meta.getAttrList().getSingleValueForAttr("display_desc").getAttrListValue().findAttr("authsvc_user_id").getValueList().getFirstValue().getAttrListValue().getAttr("display_domain");
		dispDomain.addValueList(users);

		// For non-admins this marks members_names read-only, whereas the modify action marks the
		// authsvc_user_id field.
		if (!node.getServiceProvider().isSecAdmin())
		{
		    // group member name is readonly for non-secadmin
		    GtAttr members = meta.getAttrList().getSingleValueForAttr("attr_desc").getAttrListValue().findAttr("members_names").getValueList().getFirstValue().getAttrListValue().getAttr("flags");
		    members.addValueList(new GtValueList());
		    members.getValueList().addValue(new GtValue("ro"));
		}

		// An empty starting object, so the create dialog opens blank.
		previousObj = new GtObject();
		dialog = new GwtDialog(node.getServiceProvider(), I18N.JI18N(68122,"Create Group"), false, null, GwtDialog.okrstcanButtons,
				       null,
				       GwtDialog.okrstcanModifiedButtons,
				       GwtDialog.OK_BUTTON,
				       this,
				       meta, previousObj); 
            
		dialog.show(); 
	    }
	    catch (Exception e)
	    {
		GwtDialog.exceptionDialog( node.getServiceProvider(), e);
		return;
	    } 
	}
	
	public void gtActionPerformed( GtActionEvent event )
	{
	    if( !(event.getSource() instanceof ButtonGtOrnamentDisplay ) ) return;
	    AuthSvcGrpNavigationNode node = (AuthSvcGrpNavigationNode) getSelection();
	    
	    if ( event.getCommand().equals( GwtDialog.RESET_BUTTON ) )
	    {
		return;
	    } else if ( event.getCommand().equals( GwtDialog.CANCEL_BUTTON ) )
	    {
		dialog.dispose();
	    } else if ( event.getCommand().equals( GwtDialog.OK_BUTTON) )
	    {
		try
		{
		    GtObject changedObj = dialog.getObject(previousObj.makeCopy(), false);
		    // Sends the new group without the administrator check the modify action makes, then
		    // closes the dialog and refreshes the table.
		    node.getServiceProvider().sendMessage("acm/authsvc_creategroup",changedObj);
		    dialog.dispose();
		    node.displayObject();
		} 
		catch (Exception e)
		{
		    GwtDialog.exceptionDialog( node.getServiceProvider(), e);
		}
	    }
	}
    }
    
    public static class DeleteAuthSvcGrpAction extends BasicAction
    {
	public DeleteAuthSvcGrpAction()
	{
	    // setEnabled is not called here; TableSelectionCallback enables this action on selection
	    // changes.
	    super(
		GwtMenuConstants.GTV_MENU_FILE_DELETE,
                "i_tool_delete_18",
		new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE, 10L, 30L),
		new ToolBarLocation(10L, 30L),
		new MenuLocation(10L, 30L)
		);
	}
	
	public KeyStroke getAccelerator()
	{
            // The Delete key, with no modifier keys.
            KeyStroke ks =  KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,
						   0);
            return ks;
	}
        
	public void performAction(ActionEvent event)
	{
	    AuthSvcGrpNavigationNode node = (AuthSvcGrpNavigationNode) getSelection();
	    if (node == null)
	    {
		return;
	    }        
		
	    if( node.getPanel().getSelection("table_display") == null) return;
	    GtValueList selection = node.getPanel().getSelection("table_display").getValueList();
            //make sure user is not deleting Administrators group
	    for(int i=0; i < selection.size(); i++)
	    {
		GtAttr grpName = selection.valueAt(i).getAttrListValue().getAttr("name");
		if(GtAttr.firstStringValue(grpName).equalsIgnoreCase("administrators"))
		{
		    GwtDialog.exceptionDialog( node.getServiceProvider(), I18N.JI18N(138895,"Administrators group cannot be deleted from the user interface."));
		    return;
		}
	    }
	    String message = null;
	    
	    // A single row gets a message that names the group, and several rows get a generic
	    // question.
	    if (selection.size() == 1)
	    {
		GtValue name = selection.valueAt(0).getAttrListValue().getSingleValueForAttr("name");
		Object[] arguments = {name.toString()};
		message = GstMessageFormat.format(I18N.JI18N(117031,"Are you sure you want to delete group {0}?"),arguments);
	    } else
	    {
		message = I18N.JI18N(117032,"Are you sure you want to delete selected groups?");
	    }
	    
	    // Deletion runs only when the user answers Yes.
	    if ( GwtDialog.questionDialog( node.getServiceProvider(), message).equals( GwtDialog.YES_BUTTON ) )
	    {
		
		try
		{
		    // One delete request per row, each carrying only the name attribute. An exception
		    // stops the loop, and groups deleted before it stay deleted.
		    for(int i=0; i < selection.size() ; i++)
		    {
			GtAttr grpName = selection.valueAt(i).getAttrListValue().getAttr("name");
			GtObject obj = new GtObject();
			// A row without a name sends an empty object.
			if(grpName != null)
			    obj.addAttr(grpName);
			node.getServiceProvider().sendMessage("acm/authsvc_deletegroup",obj);
		    }
		}
		catch (Exception e)
		{
		    GwtDialog.exceptionDialog( node.getServiceProvider(), e);
		}
		// The table refreshes after success or failure, so it shows which groups were actually
		// removed.
		node.displayObject();
	    }
	}
    }
    
    /**
     * An inner class bound to its enclosing node, whose root node and service provider it uses.
     */
    public class TableSelectionCallback extends NavigationNode.DefaultTableGtAction 
    {
	public TableSelectionCallback()
	{
	    super(AuthSvcGrpNavigationNode.this);
	}
	
	public void gtActionPerformed(GtActionEvent e)
	{
	    // Default table handling runs first; the enabling below follows only on selection changes.
	    super.gtActionPerformed(e);
	    if (e.getCommand().equals("selectionChanged"))
	    {
		AuthSvcGrpNavigationNode node = AuthSvcGrpNavigationNode.this;
		boolean enabled = false;
		// Whether the actions are enabled depends only on the security-admin role, not on which
		// rows are selected.
		if (node.getServiceProvider().isSecAdmin())
		{
		    enabled = true;
		}
		/*** creating and deleting groups is allowed for secadmins only ***/
		node.getRootNode().getDetailsActionForNode(node.getClass(), CreateAuthSvcGrpAction.class).setEnabled(enabled);

		node.getRootNode().getDetailsActionForNode(node.getClass(), DeleteAuthSvcGrpAction.class).setEnabled(enabled);
	    }
	}
    }
}
