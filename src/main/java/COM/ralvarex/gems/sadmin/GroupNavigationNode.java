/*
 * A navigation node that lists roles fetched with "acm/getgroup" in a table, with a nested action
 * for editing one role. The node chooses meta and preference keys by whether the service provider
 * uses external authentication. getDetailsInstanceObject drops groups whose names start with
 * "Priv_", localizes full names and descriptions, and sets objectCount, which the title uses.
 * ModifyGroupAction opens a dialog on the single selected row with patched meta. On OK it rejects
 * duplicate external roles before sending "acm/setgroup" and redisplaying the node.
 */
package COM.ralvarex.gems.sadmin;

import COM.ralvarex.gems.GemsProductContext;
import COM.ralvarex.gst.GtAttr;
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

/**
 * A navigation node listing the roles (groups)
 *
 */
public class GroupNavigationNode extends NavigationNode
{
	/**
	 * Only the two-argument constructor fills this, so after the no-argument constructor
	 * getDetailsGtActions returns null.
	 */
	BasicGtAction[] gtActions;
	String selectedGroup = null;

	public static final String NODE_NAME = "Roles";
    
    public GroupNavigationNode()
    {
        setHelpID(GemsProductContext.HID_SOFT_ADMIN_TASK_USERS_NODE);
    }
    
    public GroupNavigationNode(RootNavigationNode rootNode, ServiceProvider provider)
    {
        super(NODE_NAME, rootNode, provider);
        setHelpID(GemsProductContext.HID_SOFT_ADMIN_TASK_USERS_NODE);
    	gtActions = new BasicGtAction[1];
    	gtActions[0] = new DefaultTableGtAction(this);
    }

    public BasicAction[] detailsActionsToEnable()
    {
        BasicAction[] actions =  {getRootNode().getDetailsActionForNode(getClass(),NodeRefreshAction.class)};
        return actions;
    }

	public String getText()
    {
		String nodeName = getNodeName();
        return I18N.getLocalizedStringByEn(nodeName);
    }

	/**
	 * Keeps separate preferences for each authentication mode: a base key K becomes "K_external"
	 * or "K_native".
	 */
	public String getPreferencesKey()
	{
		String pref = super.getPreferencesKey();
		if (getServiceProvider().externalAuthentication())
			pref = pref.concat("_external");
		else
			pref = pref.concat("_native");
		return pref;
	}

    public BasicAction[] nodeActionsToEnable(){
        BasicAction[] actions = {
                getRootNode().getNodeActionForNode(getClass(),TableGtAttrDisplay.ChooseColumnsAction.class),
                getRootNode().getNodeActionForNode(getClass(),NodeRefreshAction.class),
        };
        return actions;
    }

    public Class getDefaultDetailsActionClass(){
        return (ModifyGroupAction.class);
    }

    public Class[] getNodeActionClasses(){
        Class[] classes = {
            TableGtAttrDisplay.ChooseColumnsAction.class,
            NodeRefreshAction.class
        };
        return classes;
    }

    public Class[] getDetailsActionClasses(){
        Class[] classes = {
            ModifyGroupAction.class,
            NodeRefreshAction.class
        };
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

    /**
     * objectCount comes from the last getDetailsInstanceObject call. For example, three listed
     * roles give "Roles (3)" in English.
     */
    public String getDetailsTitle()
    {
        return (getText() + " (" + objectCount + ")");
    }

    /**
     * Chooses the external or native details meta, then patches the title of table_display with
     * getDetailsTitle.
     */
    public GtObject getDetailsMetaInfo() throws Exception
    {
		String metaVal = null;
		if( getServiceProvider().externalAuthentication() )
			metaVal = "sadmin_group_external_det";
		else
			metaVal = "sadmin_group_native_det";

        GtObject meta = Util.getGuiMetaObject(UserNavigationNode.class, "/oily/gconsole/meta", metaVal);
        Util.patchTableTitle(meta, "table_display", getDetailsTitle());
        return meta;
    }

    public GtObject getDetailsInstanceObject()
    {
        GtObject instance = null;
        GtObject query = new GtObject();
        GtObjectList res = null;
		// Reset before fetching, so a failed query leaves the count at zero and returns a null
		// instance.
		objectCount = 0;
        try
        {
			query.addAttr(new GtAttr("name", GtValue.GT_STRING));
            res = getServiceProvider().sendMessage("acm/getgroup", query, "group");
        }
        catch (Exception e)
        {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
            return instance;
        }
		// Removing at i and stepping i back re-checks the element that moved into slot i. With
		// [Priv_a, Admin], removing index 0 moves Admin to index 0, and i goes to -1 and then back
		// to 0.
		for(int i=0; i<res.size(); i++)
		{

			String name = res.objectAt(i).getAttrList().getSingleValueForAttr("name").getStringValue();
			if (name.startsWith("Priv_"))
			{
				res.remove(i);
				i--;
			}
            
            else
            {
			    // Only kept rows get their full_name and description replaced by the localized
			    // text looked up by the English string.
			    String fullName = res.objectAt(i).getAttrList().getSingleValueForAttr("full_name").getStringValue();
                res.objectAt(i).getAttrList().getSingleValueForAttr("full_name").setStringValue(I18N.getLocalizedStringByEn(fullName));
                
                String desc = res.objectAt(i).getAttrList().getSingleValueForAttr("description").getStringValue();
                res.objectAt(i).getAttrList().getSingleValueForAttr("description").setStringValue(I18N.getLocalizedStringByEn(desc));              
            }
		}
		// Counted after filtering, so hidden Priv_ groups do not appear in the title count.
		objectCount = res.size();
        instance = Util.convertGtObjectListToGtObject(res, "table_display");
        
        return instance;
    }

	/**
	 * Gives the table to this node class's shared ChooseColumnsAction so the column chooser works
	 * on it.
	 */
	public void tableSignedOn(TableGtAttrDisplay table)
	{
		BasicAction action = getRootNode().getNodeActionForNode(getClass(), TableGtAttrDisplay.ChooseColumnsAction.class);
		((TableGtAttrDisplay.ChooseColumnsAction)action).setTable(table);
	}

    /**
     * Opens an "Edit Role" dialog on the selected row. dialog and previousObj are set by
     * performAction and read by gtActionPerformed, so the button handling relies on performAction
     * having run first.
     */
    public static class ModifyGroupAction extends BasicAction implements GtActionListener
    {
        GwtDialog dialog;
    	/**
    	 * The selected row's attributes. They serve as the dialog instance, and their makeCopy
    	 * result receives the edited values on OK.
    	 */
    	GtObject previousObj;

        public ModifyGroupAction(){
            super(GwtMenuConstants.GTV_MENU_FILE_PROPERTIES,
                    "i_tool_properties_18",
                    new NamedMenuLocation(
                        GwtMenuConstants.GTV_MENU_FILE,
                        10,
                        20),
                    new ToolBarLocation(
                        10,
                        20),
                    new MenuLocation(
                        10,
                        20));
           setEnabled(true);
        }

        public ModifyGroupAction(
                String name,
                String iconRootName,
                NamedMenuLocation menuLocation,
                ToolBarLocation toolBarLocation,
                MenuLocation popupMenuLocation){
            super( name,
                iconRootName,
                menuLocation,
                toolBarLocation,
                popupMenuLocation);

        }

        public boolean hasEllipsis()
        {
            return true;
        }

        public void performAction(ActionEvent event) throws UnsupportedSelectionException
        {
            GroupNavigationNode node = (GroupNavigationNode) getSelection();
            if(node == null)
                return;

        	GtValueList selection = node.getPanel().getSelection("table_display").getValueList();
            // More than one selected row throws. The braces that follow only form a plain block.
            if (selection.size() > 1)
                throw new UnsupportedSelectionException();
            {
                try
                {
					String metaVal = null;
		    		if(getServiceProvider().externalAuthentication() )
						metaVal = "sadmin_group_extenal_dlg";
				    else  
						metaVal = "sadmin_group_native_dlg";

		    		GtObject meta = Util.getGuiMetaObject(GroupNavigationNode.class, "/oily/gconsole/meta", metaVal);
		    		if(meta == null)
		    			throw new IllegalStateException(NavigationNode.errormsgNoMeta);

	            	// fetch the user names
	            	GtObject query = new GtObject();
	            	GtObjectList res = null;
	            	query.addAttr(new GtAttr("name", GtValue.GT_STRING));
	            	// All user names from "acm/getuser", turned into a value list of their name
	            	// values.
	            	res = getServiceProvider().sendMessage("acm/getuser", query, "user");
	            	GtValueList users = Util.convertGtObjectListToGtValueList(res, "name");

					// Native mode only: the domain and display_domain of members_names both
					// receive the same user names, so each choice has a matching label.
					if( !getServiceProvider().externalAuthentication() )
					{
						// set the user choice
						GtAttr domain = meta.getAttrList().getSingleValueForAttr("display_desc").getAttrListValue().findAttr("members_names").getValueList().getFirstValue().getAttrListValue().getAttr("domain");
						domain.addValueList(users);
						GtAttr disp_domain = meta.getAttrList().getSingleValueForAttr("display_desc").getAttrListValue().findAttr("members_names").getValueList().getFirstValue().getAttrListValue().getAttr("display_domain");
						disp_domain.addValueList(users);
					}
					// if not SecAdmin make the role members read-only, based on authentication mode
					if (!node.getServiceProvider().isSecAdmin() )
					{
						if( getServiceProvider().externalAuthentication() )
						{
							GtAttr ext_role = meta.getAttrList().getSingleValueForAttr("attr_desc").getAttrListValue().findAttr("ext_role").getValueList().getFirstValue().getAttrListValue().getAttr("flags");
							ext_role.addValueList(new GtValueList()); 
							ext_role.getValueList().addValue(new GtValue("ro")); 	
						}
						else
						{
							GtAttr members = meta.getAttrList().getSingleValueForAttr("attr_desc").getAttrListValue().findAttr("members_names").getValueList().getFirstValue().getAttrListValue().getAttr("flags");
							members.addValueList(new GtValueList());
							members.getValueList().addValue(new GtValue("ro")); 
						}
					}
					// set the previous details and pass this to set group call
	            	previousObj = new GtObject();
	            	// Takes the attribute list of the first selected row.
	            	previousObj.addAttrList(selection.valueAt(0).getAttrListValue());
					dialog = new GwtDialog(
					        node.getServiceProvider(),
					        I18N.JI18N(56034
					        ,"Edit Role"
					        ),
					        false,
					        null,
					        GwtDialog.okrstcanButtons,
					        null,
					        GwtDialog.okrstcanModifiedButtons,
					        GwtDialog.OK_BUTTON,
					        this,
					        meta,
					        previousObj);
					dialog.show();
                }
                catch(Exception exception){
                    GwtDialog.exceptionDialog(node.getServiceProvider(), exception);
                }
            }
        }

        public void gtActionPerformed(GtActionEvent event){
            // Only button events are handled. Other panel events fall through here and are
            // ignored.
            if(!(event.getSource() instanceof ButtonGtOrnamentDisplay)) return;
            GroupNavigationNode node = (GroupNavigationNode) getSelection();

            if (event.getCommand().equals(GwtDialog.RESET_BUTTON))
            	return;

            if (event.getCommand().equals(GwtDialog.CANCEL_BUTTON)) {
                    dialog.dispose();

            } else if (event.getCommand().equals(GwtDialog.OK_BUTTON)) {
                try {
                    // Reads the dialog's values into the object returned by
                    // previousObj.makeCopy().
                    GtObject changedObj = dialog.getObject(previousObj.makeCopy(),false);

                	changedObj.getAttrList().getSingleValueForAttr("name").getStringValue();

					// check if external role exist more than once
					GtValueList roles = changedObj.getAttrList().getValueListForAttr("ext_role");
					if( roles != null )
					{
						// Compares each role with every other one and throws on the first equal
						// pair. For [a, b, a], i=0 matches j=2, so the error names "a". The catch
						// shows the error and skips sending and disposing. Stopping i at size-2
						// still finds every pair, because a pair that includes the last role is
						// found while i is at the earlier role.
						for(int i=0; i<roles.size()-1; i++)
						{
							for(int j=0; j<roles.size(); j++)
							{
								if( j != i && roles.get(i).getStringValue().equals( roles.get(j).getStringValue() ))
								{
									String msg = GstMessageFormat.format(I18N.JI18N(67434
											, "External role \"{0}\" has been specified more than once"), 
										roles.get(i).getStringValue());
									throw new Exception(msg);
								}
							}
						}
					}							
                	// Sent only after the duplicate check passes. Afterward the dialog closes and
                	// the node is redisplayed.
                	node.getServiceProvider().sendMessage("acm/setgroup", changedObj);

                    dialog.dispose();
                    node.displayObject();
                } catch(Exception e){
                    GwtDialog.exceptionDialog(node.getServiceProvider(), e);
                }

            }

        }
    }



}
