package COM.ralvarex.gems.devcentral;

import COM.ralvarex.gems.GemsBaseConstants;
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
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.KeyStroke;

/**
<b>Overview:</b> This class defines the class for a NetWorker Server Navigation Node that contains
library information.  This "node" should not be used alone, rather it should be used as a child
of the DeviceCentralFolderNode. */
public class DeviceCentralNWServerNode
    extends NavigationNode
{
    /** List of details actions that are attached to the details of this NCN class.*/
    protected BasicGtAction[] gtActions;	// list of details actions for this node

    /** Name of the NetWorker server that this node referrs to.*/
    protected String serverName = null;		// the name of this server

    /** Default constructor.*/
    public DeviceCentralNWServerNode()
    {
    	// Nodes built this way keep serverName null and gtActions null.
    	setHelpID(GemsProductContext.HID_DEVICE_CENTRAL_TASK_NW_SERVER_NODE);
    }

    /**
     * Constructor for building within action contexts.
     */
    public DeviceCentralNWServerNode(String value, GtObject nodeData, RootNavigationNode rootNode, ServiceProvider provider)
    {
        super(value, nodeData, rootNode, provider);
    	setHelpID(GemsProductContext.HID_DEVICE_CENTRAL_TASK_NW_SERVER_NODE);
    	serverName = value; // set the server name into the node as it is "the" node data.

        // The single details action is created per node instance.
        gtActions = new BasicGtAction[1];
        gtActions[0] = new DefaultTableGtAction(this);	// add the default "double click" action
    }

    /**
     * allows override classes to use differnet icon.
     */
    public String getClosedIcon()
    {
        return "i_tree_host_16";
    }

    /**
     * Returns table actions
     */
    public BasicGtAction[] getDetailsGtActions()
    {
        return gtActions;
    }

    /*
     * Returns default details action class.
    */
    public Class getDefaultDetailsActionClass()
    {
        return AdministerLibraryAction.class;
    }

    /**
     * Returns details action table list. Used to figure out what cntrl-space toolbar stuff
     * to show in details tables.
     */
    public Class[] getDetailsActionClasses()
    {
        Class classes[] = new Class[1];

        classes[0] = AdministerLibraryAction.class;

        return classes;
    }

    public GtObject getDetailsInstanceObject() 
    {
        GtObject instance = null;
        GtObject queryobj = new GtObject();
        GtObjectList res = null;
        // Reset so that a failed query leaves the title at "(0)".
        objectCount = 0;
        try {
            queryobj.addAttr(new GtAttr("server_name", new GtValue(serverName)));
            res = getServiceProvider().sendMessage("base/get_libraries", queryobj, "base/get_libraries");
        } catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }

        if (res != null) {
            objectCount = res.size();
            instance = Util.convertGtObjectListToGtObject(res, "table_display");
        }
        return instance;
    }

    public GtObject getDetailsMetaInfo() throws Exception
    {
    	GtObject metaObj = Util.getGuiMetaObject(DeviceCentralNWServerNode.class,"/oily/gconsole/meta","devcentral_server_det");
    	Util.patchTableTitle(metaObj,"table_display",getDetailsTitle());
    	return metaObj;
    }

    public String getDetailsTitle()
    {
        // For node text "srv" with three libraries, this gives "NetWorker Server: srv (3)".
        Object[] arguments = { (Object)getText(), (Integer)objectCount};
        String result = GstMessageFormat.format(I18N.JI18N(81468,"NetWorker Server: {0} ({1})"), arguments);
        return result;
    }

    /**
     * Classes which nodes allow, note the various needs for duplicate copies (sometimes several) of
     * standard actions, needed for differing I18N for menu button titles and actions (menus, toolbars,
     * accelerators, etc.) browser panel tables.
     */
    public Class[] getNodeActionClasses()
    {
        Class[] classes = new Class[2];

        classes[0] = RefreshAction.class;
        classes[1] = TableGtAttrDisplay.ChooseColumnsAction.class;

        return classes;
    }

    /**
     * allows override classes to use differnet icon.
     */
    public String getOpenIcon()
    {
        // Open and closed icons are the same, and subclasses change both by overriding
        // getClosedIcon.
        return getClosedIcon();
    }

    /**
     * Returns the server name for here and below (the view from the root of this node)
     */
    protected String getServerName()
    {
        return serverName;
    }

    /**
     * Here it is the node's own server. The folder subclass reads it from the selected row
     * instead.
     */
    protected String getSelectedServer()
    {
    	return serverName;
    }

    /**
     * called back after table is setup from signon
     */
    public void tableSignedOn(TableGtAttrDisplay table)
    {
        ((TableGtAttrDisplay.ChooseColumnsAction)
                getRootNode().getNodeActionForNode(getClass(), TableGtAttrDisplay.ChooseColumnsAction.class)).setTable(table);
    }

//////////////////////
// inner action classes

    public static class AdministerLibraryAction
        extends BasicAction
    {
        public AdministerLibraryAction()
        {
            // Placed in the task menu at group 10, order 10, with no toolbar entry and no
            // right-click entry.
            super(I18N.JI18N(40550,"Administer Library"), // name
                  null, // short name
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 10, 10), // first menu location and group/order
                  null, // no toolbar (for now)
                  new MenuLocation(0, 0)); // no right click menu location (for now)
        }

        public boolean hasEllipsis()
        {
            return true;
        }

        public void performAction(java.awt.event.ActionEvent ev)
        {
            try {
	            // The selection may also be the folder subclass, which is why the server is
	            // fetched through getSelectedServer.
	            DeviceCentralNWServerNode node = (DeviceCentralNWServerNode) getSelection();

        
	            if (node == null) return; // should not be possible

	            String library = null;

	            GtAttr selected = node.getPanel().getSelection("table_display");
	            GtValueList selection = (selected == null) ? new GtValueList() : selected.getValueList();

	            // Only one selected row is supported. More than one throws, and the exception is
	            // shown by the catch below.
	            if (selection.size() > 1) 
                    throw new BasicAction.UnsupportedSelectionException();        

	            if (selection.size() > 0)
	                library = selection.valueAt(0).getAttrListValue().getSingleValueForAttr("library_name").getStringValue();

	            String server = node.getSelectedServer();
	            if (server == null)
	                throw new BasicAction.UnsupportedSelectionException();
	            
	            // Entries are "NetWorker" joined to the server name with no separator, e.g.
	            // "NetWorkersrv" for server "srv".
	            Vector errServers = (Vector)node.getServiceProvider().getProperty("unavailable servers");
	            
	            Object[] arguments = { "NetWorker", server }; 
	            if(errServers != null && errServers.size() > 0) {
	                String qualifiedServerName = "NetWorker" + server;
	                if(errServers.contains(qualifiedServerName)) {
	                    // Answering anything but Yes stops here, and no window is opened.
	                    if(!(GwtDialog.questionDialog(node.getServiceProvider(),GstMessageFormat.format(I18N.JI18N(16938,"{0} server {1} is not available. Would you like to attempt to connect to it anyway?"),arguments)).equals(GwtDialog.YES_BUTTON)))
	                        return; // if user doesn't want to continue exit the method.
	                }
	            }
            
                String url = null;

                url = "gwt://localhost"+"?"+"product"+"="+"nwadmin";

                url = url + "&" + "server" + "=" + server;								// the server name (required)
                url = url + "&" + "task" + "=" + I18N.JI18N(2593,"Devices");	// the task (required by GTV)
                url = url + "&" + "path" + "=" + "/"+server+"/" + GemsBaseConstants.GTV_TASK_LIBRARIES;			// library (Requires server and optional the library)
                if (library != null) url = url + "/" + library;

                node.getServiceProvider().spawnApplicationWindow(server + Rebrand.convert(" - NetWorker " + I18N.JI18N(3136,"Administration")), "i_logo_nw_20", url);// the icon
            } catch (Exception e) {
                GwtDialog.exceptionDialog(getServiceProvider(), e);
            }
        }
    }

    public static class RefreshAction
        extends BasicAction
    {
        public RefreshAction()
        {
            // Placed in the View menu at group 30, order 10.
            super(GwtMenuConstants.GTV_MENU_VIEW_REFRESH, // name
                  null, // short name
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 30, 10), // first menu location and group/order
                  null, // no toolbar (for now)
                  new MenuLocation(0, 0)); // no right click menu location (for now)
        }

        public KeyStroke getAccelerator()
        {
            // F5 with no modifier keys.
            return KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        }

        public void performAction(java.awt.event.ActionEvent ev)
        {

            DeviceCentralNWServerNode node = (DeviceCentralNWServerNode) getSelection();

            String response = GwtDialog.YES_BUTTON;

            // Only a refresh of all servers (the folder node, whose serverName is null) asks for
            // confirmation first.
            if (node.getServerName() == null) {
                response = GwtDialog.questionDialog(node.getServiceProvider(), Rebrand.convert(I18N.JI18N(16939,"Refreshing library data for all NetWorker servers may take considerable time.\nWould you like to start the operation?")));
            }

            if (response.equals(GwtDialog.YES_BUTTON)) {

                GtObject queryobj = new GtObject();
                GtObjectList res = null;

                try {
                    // Leaving out server_name polls the library information of every server.
                    if (node.getServerName() != null)
                        queryobj.addAttr(new GtAttr("server_name", new GtValue(node.getServerName())));
                    res = node.getServiceProvider().sendMessage("base/poll_library_info", queryobj, "base/poll_library_info");
                } catch (Exception e) {
                    GwtDialog.exceptionDialog(node.getServiceProvider(), e);
                }

                // The folder rebuilds its children, because the set of servers with libraries may
                // have changed.
                if (node.getServerName() == null) node.refresh();

                // The table is redisplayed even when the poll failed.
                node.displayObject(node.getDetailsInstanceObject(), "table_display", "id");
            }
        }
    }
}
