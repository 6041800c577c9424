package COM.ralvarex.gems.devcentral;

import COM.ralvarex.gems.GemsProductContext;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

import java.util.Vector;

/**
<p>
<b>Overview:</b> This class defines the class for a "NetWorker Servers" Navigation Node that contains
library nodes DeviceCentralNWServerNode.  This "folder" node sits above the library nodes.
 */
public class DeviceCentralFolderNode
    extends DeviceCentralNWServerNode
{
	/** Library Host Name List.*/
    Vector<String>     hosts;		// host name list

    /** Children of this node (library nodes).*/
    NavigationNode         children[];		// children of this node

/** Default constructor.*/
    public DeviceCentralFolderNode()
    {
    	// Replaces the server-node help ID set by the superclass constructor.
    	setHelpID(GemsProductContext.HID_DEVICE_CENTRAL_TASK_NW_SERVERS_NODE);
    }

    /**
     * Constructor for building within action contexts.
     */
    public DeviceCentralFolderNode(String value, RootNavigationNode rootNode, ServiceProvider provider)
    {
    	// The superclass stores value as serverName and creates gtActions. serverName is cleared
    	// again below.
    	super(value, (GtObject) null, rootNode, provider);
    	setHelpID(GemsProductContext.HID_DEVICE_CENTRAL_TASK_NW_SERVERS_NODE);
    	serverName = null; // null signifies *all* servers here.
    }

    /**
     * Overrides the superclass to return true -- we can have children.
     */
    public boolean allowsChildren()
    {
        return true;
    }

    /**
     * allows override classes to use full enterprise icon.
     */
    public String getClosedIcon()
    {
        return "i_tree_enterprise_16";
    }

    /**
     * This is all the GUI has to override to have the base class
     * handle the node builds and refresh operations. We put one
     * of each DeviceCentralNWServerNode under us, one for every
     * host that has a library.  Non-interactive.
     */
    public NavigationNode[] buildChildren()
    {
        children = null;

        try {
            getObjectData();

            // hosts is null unless the latest query returned at least one library. In that case null is
            // returned.
            if (hosts != null) {
                // allocate children
                children = new NavigationNode[hosts.size()];
        
                // One child per distinct host, in the order first seen. doSortChildren asks for
                // them to be re-sorted.
                for (int i = 0; i < hosts.size(); i++) {
                    String hostName = hosts.elementAt(i);
                    // Each child gets a one-attribute object carrying its host as "name".
                    GtAttr hostAttr = GtAttr.createSimple("name",hostName);
                    GtObject obj = new GtObject();
                    obj.addAttr(hostAttr);
                    children[i] = new DeviceCentralNWServerNode(hostName, obj, getRootNode(), getServiceProvider());
                }
            }
        } catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }

        return children;
    }

    /**
     * Wants resorted children.
     */
    public boolean doSortChildren()
    {
        return true;
    }

    public GtObject getDetailsInstanceObject() 
    {
    	GtObject instance = null;
        // Reset first so that a failed query shows "(0)" in the title. The count is of library
        // records, not servers.
        objectCount = 0;
        GtObjectList res = getObjectData();

        if (res != null) {
        	objectCount = res.size();
        	instance = Util.convertGtObjectListToGtObject(res, "table_display"); 	
        }
        return instance;
    }

    public GtObject getDetailsMetaInfo() throws Exception
    {
    	GtObject metaObj = Util.getGuiMetaObject(DeviceCentralFolderNode.class,"/oily/gconsole/meta","devcentral_fldr_det");
    	Util.patchTableTitle(metaObj,"table_display",getDetailsTitle());
    	return metaObj;
    }

    public String getDetailsTitle()
    { 
    	// For example, five libraries give "NetWorker Servers: all Libraries (5)". The count comes
    	// from the last getDetailsInstanceObject call.
    	return Rebrand.convert(I18N.JI18N(81467,"NetWorker Servers: all Libraries"))+" ("+objectCount+")";
    }


    private GtObjectList getObjectData()
    {
        GtObject queryobj = new GtObject();
        GtObjectList res = null;

        try {
		    // An empty query asks for the libraries of every server.
		    res = getServiceProvider().sendMessage("base/get_libraries", queryobj, "base/get_libraries");
        } catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }

        // create array of host names
        hosts = null;
        if (res != null && res.size() > 0) {
            hosts = new Vector<String>();

            for (int i = 0; i < res.size(); i++) {
                GtObject obj = res.objectAt(i);
                // Each library record is expected to carry server_name with at least one value.
                String host = obj.getAttrList().findAttr("server_name").getValueList().valueAt(0).getStringValue();

                // A server with three libraries still yields one host entry.
                if (!hosts.contains(host))
    	            hosts.add(host);
            }
        }
        return res;
    }

    /**
     * This node covers all servers, so the server is taken from the first selected table row.
     * Returns null if nothing is selected or the row has no server_name.
     */
    protected String getSelectedServer()
    {
        String name = null;
        GtAttr attr = this.getPanel().getSelection("table_display");
        if (attr != null) {
            GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();
            GtValue found = al.getSingleValueForAttr("server_name");
            if (found != null) name = found.getStringValue();
        }
        return name;
    }
}
