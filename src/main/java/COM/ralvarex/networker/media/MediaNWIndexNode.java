/*
 * Navigation node that lists the client indexes of one server in a "table_display" table keyed by
 * client_name. displayObject fills the table from getDetailsInstanceObject, which sends
 * get_indexes for the stored server name and records the row count in objectCount; getDetailsTitle
 * shows that count, so the title reflects the most recent fetch. The static helpers getServerName
 * and getClientNameFromSelClient let the index actions read the server and the client name of the
 * first selected row. The details action list connects the show-save-sets, cross-check and refresh
 * actions to this node.
 */
package COM.ralvarex.networker.media;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.util.Rebrand;

public class MediaNWIndexNode extends NavigationNode {

    /**
     * Set only by the four-argument constructor; the no-argument constructor leaves it null.
     */
    private String serverName;
    BasicGtAction[] gtActions;

    public MediaNWIndexNode()
    {
	super();
    }
    
    public MediaNWIndexNode(String name,
			    RootNavigationNode root,
			    ServiceProvider sp,
			    String server)
    {
	super(name, root, sp);
	serverName = server;
	// A single default table action that points back at this node.
	gtActions = new BasicGtAction[1];
	gtActions[0] = new NavigationNode.DefaultTableGtAction(this);
    }

    public void displayObject()
    {
	// With no panel there is nowhere to show data, so no query is sent.
	if(getPanel() != null)
	    super.displayObject(getDetailsInstanceObject(), 
				"table_display",
				"client_name");
    }

    public Class getDefaultDetailsActionClass()
    {
	return MediaNWIndexShowSaveSetsAction.class;
    }

    /**
     * overrides NavigationNode
     */
    public Class[] getNodeActionClasses() 
    {
	Class classes[] = new Class[1];
	classes[0] = TableGtAttrDisplay.ChooseColumnsAction.class;
	return classes;
    }

    /**
     * overrides NavigationNode
     */
    public Class[] getDetailsActionClasses()
    {
	Class classes[] = new Class[3];
	classes[0] = MediaNWIndexShowSaveSetsAction.class;
	classes[1] = MediaNWIndexCrossCheckAction.class;
	classes[2] = NavigationNode.NodeRefreshAction.class;
	return classes;
    }

    public BasicGtAction[] getDetailsGtActions()
    {
	return gtActions;
    }

    /**
     * get the server name
     */
    public String getServerName()
    {
	return serverName;
    }

    /**
     * Gives the table to the choose-columns action registered for this node class, so column
     * choices apply to this table; the cast assumes that action is registered.
     */
    public void tableSignedOn(TableGtAttrDisplay t)
    {
	((TableGtAttrDisplay.ChooseColumnsAction)
	 getRootNode().getNodeActionForNode(this.getClass(),
			    TableGtAttrDisplay.ChooseColumnsAction.class)).setTable(t);
    }

    /**
     * overrides NavigationNode
     * @return array of detail actions that are currently enabled.  
     */
    public BasicAction[] detailsActionsToEnable()
    {
	// Only the refresh action is reported as enabled.
	BasicAction detailsActions[] = new BasicAction[1];
	detailsActions[0] = 
	    getRootNode().getDetailsActionForNode(this.getClass(),
			      NavigationNode.NodeRefreshAction.class);
	return detailsActions;

    }

    /**
     * overrides NavigationNode
     * @return the meta info object for the rdisplays
     */
    public GtObject getDetailsMetaInfo() throws Exception { 
	GtObject meta = Util.getGuiMetaObject(MediaNWIndexNode.class,
	    		      "/oily/nwadmin/meta", "nw_index");	
        // For server srv1 and node text T, this gives the converted NSR type name followed by "
        // srv1 - T".
        String title = Rebrand.convert(NetWorkerConstants.GTV_NSRTYPE_NSR) + " " + serverName + " - " + getText();
	Util.patchTableTitle(meta, "table_display", title);

	return meta;
    } 

    /**
     * overrides NavigationNode
     * @return the instance object for the rdisplays
     */
    public GtObject getDetailsInstanceObject() {
	GtObject query = new GtObject();
	GtObject instanceData = null;

	// Reset before the query, so a failed or empty fetch leaves the count at 0 and the title reads
	// "T (0)".
	objectCount = 0;

	try {
	    query.addAttr(new GtAttr("server_name", new GtValue(serverName)));
	    GtObjectList res =  getServiceProvider().sendMessage(
		"networker/get_indexes",
		query, "networker/get_indexes");
	
	    // With no rows, instanceData stays null and that null is returned.
	    if (res!= null && res.size() > 0) {
		objectCount = res.size();
		instanceData = Util.convertGtObjectListToGtObject(res, "table_display");
	    }
	} 
        catch (Exception e) {
	    // Errors are shown to the user and not thrown; the method then returns null.
	    GwtDialog.exceptionDialog(getServiceProvider(), e);
	}
	return instanceData;
    }

    /**
     * overrides NavigationNode
     * @return The title for the Details panel
     */
    public String getDetailsTitle()
    {
	return getText() + " (" + objectCount + ")";
    }

    /** 
     * overrides NavigationNode
     * @return Gets the closed icon name
     */
    public String getClosedIcon() 
    { 
	return "i_tree_index_16"; 
    }

    public String getOpenIcon() 
    { 
	return getClosedIcon(); 
    }

    /**
     * Get the server name from a node
     */
    public static String getServerName(NavigationNode node)
    {
	// The caller must pass a MediaNWIndexNode, or the cast throws.
	return ((MediaNWIndexNode)node).getServerName();
    }

    /**
     * Query panel to get selected client name
     */
    public static String getClientNameFromSelClient(NavigationNode node)
    {
        String clientName = null;
 
	// Only the first selected row is read; the result is null when there is no selection or that
	// row has no client_name.
	GtAttr attr = node.getPanel().getSelection("table_display");
	if (attr != null) {
            GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();
	    GtValue found = al.getSingleValueForAttr("client_name");
	    if (found != null)
                clientName = found.getStringValue();
        }
 
        return clientName;
    }

}
