/*
 * Navigation folder for users and roles, with four fixed child nodes and a list of
 * system-administration subtask actions. Its details view is a two-row table, Users and Roles,
 * laid out by the sadmin_user_fldr_det meta. Double-clicking a row builds the chain of display
 * texts from the root down to this folder, appends the row's name, and asks the node to select
 * that path.
 */
package COM.ralvarex.gems.sadmin;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.util.I18N;

import java.util.Vector;

public class UserFolderNode extends NavigationNode
{
    BasicGtAction gtActions[];

    private static final String FOLDER_NAME = I18N.JI18N(56047, "Users and Roles");

    /**
     * Default Constructor.
     */
    public UserFolderNode() {}

    /**
     * Constructor.
     */
    public UserFolderNode(RootNavigationNode rootnode, ServiceProvider serviceProvider)
    {
	// FOLDER_NAME becomes the node name, which getText localizes again through
	// getLocalizedStringByEn.
	super(FOLDER_NAME, rootnode, serviceProvider);
    }

    @Override
    public boolean allowsChildren()
    {
	return true;
    }

    public NavigationNode[] buildChildren()
    {
	// The groups node comes first and the users node second, the reverse of the order in
	// getAllNodeClasses; then the authentication service's groups and external authorities.
	NavigationNode children[] = new NavigationNode[4];
			
	UserNavigationNode users = new UserNavigationNode(getRootNode(),
						    getServiceProvider());
						    
	GroupNavigationNode groups = new GroupNavigationNode(getRootNode(),
								getServiceProvider());
        
	children[0] = groups;
	children[1] = users;
	children[2] = new AuthSvcGrpNavigationNode(getRootNode(), getServiceProvider());
	children[3] = new ExternalAuthoritiesNavigationNode(getRootNode(), getServiceProvider());

	return children;
    }

    public BasicGtAction[] getDetailsGtActions()
    {
	// Created on first request and cached, so every call returns the same one-element array
	// holding a single TableSelectionCallback.
	if (gtActions == null)
	{	
	    gtActions = new BasicGtAction[1];
	    gtActions[0] = new TableSelectionCallback();
	}
	return gtActions;
    }

    public Class[] getAllNodeClasses()
    {
        Class[] classes = new Class[4];
        classes[0] = UserNavigationNode.class;
        classes[1] = GroupNavigationNode.class;
        classes[2] = AuthSvcGrpNavigationNode.class;
        classes[3] = ExternalAuthoritiesNavigationNode.class;
        return classes;
    }

    public String getText()
    {
        String nodeName = getNodeName();
	return I18N.getLocalizedStringByEn(nodeName);
    }

    public Class[] getSubtaskActionClasses()
    {
	Class[] classes = {
                            SystemOptionsAction.class,
			    BackupServerAction.class,
                            NMCConfigWizardAction.class,
                            SignOnWizardAction.class,
                            SetupAuthenticationAction.class,
                            ConfigAuthSvcOptionsAction.class,
                            MigrateUserAction.class
		       };
	return classes;
    }

    public String getDetailsTitle()
    {
	return FOLDER_NAME;
    }

    public GtObject getDetailsMetaInfo()
	throws Exception
    {
	GtObject meta = Util.getGuiMetaObject(UserFolderNode.class, "/oily/gconsole/meta",
					      "sadmin_user_fldr_det");
	// The details table is titled with the folder name.
	Util.patchTableTitle(meta, "table_display", getDetailsTitle());
	return meta;
    }

    public GtObject getDetailsInstanceObject()
    {
	// Each row is an object whose only attribute is a name; the list is then folded into one
	// object under table_display, the same key the double-click handler reads.
	GtObjectList res = new GtObjectList();
	GtObject instance = new GtObject();
	GtAttrList al = new GtAttrList();
	al.addAttr(new GtAttr("name", new GtValue("Users")));
	instance.addAttrList(al);
	res.addObject(instance);
	al = new GtAttrList();
	al.addAttr(new GtAttr("name", new GtValue("Roles")));
	instance = new GtObject();
	instance.addAttrList(al);
	res.addObject(instance);
	
	instance = Util.convertGtObjectListToGtObject(res, "table_display");
	return instance;
    }

    /**
     * Returns the display texts of this node and its ancestors, root first.
     */
    public Vector<String> getPath()
    {
	NavigationNode n = this;
	Vector<String> buildPath = new Vector<String>();
	while(n != null)
	{
	    // Inserting at index 0 while walking up puts the root first: for a folder under root R the
	    // result is [R's text, this folder's text].
	    buildPath.insertElementAt(n.getText(),0);
	    n = n.getParent();
	}
	return buildPath;
    }

    /**
     * Navigates to the double-clicked row of the details table.
     */
    public class TableSelectionCallback extends DefaultTableGtAction
    {
	/**
	 * Constructor.
	 */
	public TableSelectionCallback()
	{
	    super(UserFolderNode.this);
	}

	
	@Override
	public void gtActionPerformed(GtActionEvent anEvent)
	{
	    // The base handler processes every event first; only doubleClick adds navigation.
	    super.gtActionPerformed(anEvent);
	    NavigationNode node = UserFolderNode.this;
	    
	    if(anEvent.getCommand().equals("doubleClick")) 
	    {
        	Vector<String> buildPath = UserFolderNode.this.getPath();
		// Takes the name attribute of the first value in the table_display selection, for example
		// Users, and appends it as the last path element.
		GtAttr attr = getPanel().getSelection("table_display");
		String selection = attr.getValueList().valueAt(0).getAttrListValue().
					getSingleValueForAttr("name").getStringValue();
        	buildPath.addElement(selection);
        	String[] path = new String[buildPath.size()];
        	buildPath.copyInto(path);
        	node.setSelection(null, null, path);
	    }
	}
    }
}
