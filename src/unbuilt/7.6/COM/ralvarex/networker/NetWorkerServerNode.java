package COM.ralvarex.networker;

import COM.ralvarex.comtsk.rap.RapResourcePropertiesAction;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtMessageResponse;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.ChangeObserver;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.util.Rebrand;

import java.util.Enumeration;

/**
  * The NetWorkerServerNode class is a sub-class of
  * NetWorkerResourceNode representing a NetWorker server.
  */
public abstract class NetWorkerServerNode extends NetWorkerResourceNode
                                       implements ChangeObserver
{
    //---------------------------------------------------------- Fields ---

    private static String ALERT_ICON_NAME = "nwserveralert.gif";
    private static String DEFAULT_ICON_NAME = "i_tree_nwserver_16";

    /**
     * Changed only in updateChanged, so the provider's application state is pushed only when
     * availability flips, not on every monitoring response.
     */
    private boolean serverDown     = false;
    private boolean hasAlerts      = false;
    /**
     * Lazily filled by getSupportedTypes. It stays null when the query fails or returns nothing,
     * so the next call queries the server again.
     */
    private GtValueList supportedTypes = null;


    public NetWorkerServerNode() {}

    /**
      * Create new instance
      * @param       rootNode   the navigation tree root node
      */
    public NetWorkerServerNode(RootNavigationNode rootNode, ServiceProvider provider)
    {
        super(provider.getCurrentServer(),
              "NSR",
              provider.getCurrentServer(),
              DEFAULT_ICON_NAME,
              rootNode,
              provider) ;

        // Monitoring responses arrive through updateChanged. nodeDestroyed must unregister with
        // the same hint, server and observer to stop them.
        provider.registerObserver("monitoring", provider.getCurrentServer(), this);
    }

    /**
     * Undoes the constructor's registration so the provider stops calling updateChanged on a
     * discarded node.
     */
    public void         nodeDestroyed()
    {
        getServiceProvider().unregisterObserver("monitoring",
                                                getServiceProvider().getCurrentServer(),
                                                this);
    }

    public BasicAction[] detailsActionsToEnable()
    {
        BasicAction  actionsToEnable[] = new BasicAction[1];
        actionsToEnable[0] = getResourcePropertiesAction();
        return actionsToEnable;
    }

    /**
      * Returns the name of the icon used to indicate an alert condition.
      */
    public String       getAlertIcon() {return ALERT_ICON_NAME;}

    /**
      * Returns the name of the icon used to indicate the closed
      * state.
      */
    public String       getClosedIcon()
    {return hasAlerts ? getAlertIcon() : getDefaultIcon();}

    /**
      * Returns the name of the default icon.
      */
    public String       getDefaultIcon()
    {return DEFAULT_ICON_NAME;}

     /**
      * Overridden to unwrap the "table_display" attributes of the instance.
      */
    public GtObject      getDetailsInstanceObject()
    {

        // When the instance wraps its data in "table_display", that inner list replaces the outer
        // one. Without it, the object is returned as fetched and the current selection is left
        // alone.
        GtObject    instanceData = super.getDetailsInstanceObject();
        if( instanceData != null)
        {
            // replace the attribute list with the table_display contents
            GtValue val = instanceData.getAttrList().getSingleValueForAttr("table_display");
            if(val !=null) {
                GtAttrList attrs = (GtAttrList) val.getAttrListValue();
                instanceData.setAttrList(attrs);
                // setting current name and resid

                attrNameSelected = new GtAttr[1];
                attrNameSelected[0] = attrs.getAttr("name");
                attrResidSelected = new GtAttr[1];
                attrResidSelected[0] = attrs.getAttr("resource identifier");
                setNodeData(instanceData);
            }

        }
        return instanceData;
    }

/**
 * Overridden to get meta object from server and add a "string" type attr to showList
 * for each attribute it describes.
 * @return GtObject containing the detail panel meta data.
 */

    public GtObject getDetailsMetaInfo() throws Exception
    {
        GtObject    metaInfo;
        // Fetched again on every call; nothing is cached.
        metaInfo = Util.getGuiMetaObject(NetWorkerServerNode.class,
                                        "/oily/nwadmin/meta",
                                        "nw_server");
        //
        // check if showlist has been set
        //
        if( showList == null) {
            // Called only to get showList set up, since the loop below appends to it; the returned
            // meta is discarded.
            super.getDetailsMetaInfo();
        }

        //
        // Take attr desc from server meta and add all attribute to showlist
        //

        if (!diagnosticMode)
        {
            // Every attribute named in the server's attr_desc is shown as a plain string, whatever
            // its declared type.
            GtAttrList attrDesc = (GtAttrList)
                metaInfo.getAttrList().getSingleValueForAttr("attr_desc").getAttrListValue();
                for (int i = 0; i < attrDesc.size(); i++)
                {
                        showList.addAttr(new GtAttr(((GtAttr) attrDesc.elementAt(i)).getName(),
                                                            new GtValue("string")));
                }
        }

       return metaInfo;

    }


   /**
    * Pull the meta information for editing from server
    *
    *  @param   operation      "modify" operation.
    *  @param   reInstance     "modify" instance data.
    *
    *  @return                 the meta information.
    */

   public GtObject getResourceEditorMetaAndInstance(String  operation,
                                                                                                    GtObjectList reInstance) throws Exception
   {
           // Called for its effect on meta, which is returned below. table_display is stripped so
           // the editor works on the flat attributes.
           super.getDetailsMetaInfo();
       Util.removeTableDisplayFromMeta(meta);

           // reInstance is an output list. It gets the current instance only when one is found and
           // is otherwise left unchanged.
           GtObject instance = getResourceInstanceObject(getResourceType(), getShowList());
           if (instance != null) {
               reInstance.addElement(instance);

           }

       return meta;
   }

  /**
    * Returns the title for the NetWorker server details panel.
    */
    public String       getDetailsTitle()
    {return Rebrand.convert(NetWorkerConstants.GTV_NSRTYPE_NSR) + ": " + getText();}

    /**
      * Return the preference key used to fetch the properties
      * used to initialize the details panel.
      *
      * @return the simple class name.
      */
    public String       getPreferencesKey()
    {
        // getClass gives the concrete subclass, e.g. "COM.ralvarex.networker.X" yields "X". A name
        // without a package has lastIndexOf -1 and is kept whole.
        String cName = this.getClass().getName();
        int    index = cName.lastIndexOf('.');
        return cName.substring(index + 1);
    }

    /**
     *
     * No action classes appear on the Details table pane.
     */

        public BasicGtAction[] getDetailsGtActions(){return null;}

    public Class[] getNodeActionClasses()
    {
        Class[] arr   = new Class[1];
        arr[0]        = RapResourcePropertiesAction.class;
        return arr;
    }

     /**
      * Returns the name of the icon used to indicate the node is expanded.
      */
    public String       getOpenIcon()
    {return getClosedIcon();}

    /**
      * Returns the NetWorker server instance name.
      */
    public String       getServerName() {return getText();}

    /**
      * Returns the list of supported resource types.
      */
    public GtValueList  getSupportedTypes()
    {
        // Only the first successful query is cached. An exception is shown in a dialog and null is
        // returned.
        if (supportedTypes == null)
        {
            //
            // Create the query to send to the server.
            //
            GtObject query = new GtObject();
            query.addAttr(new GtAttr("server_name", new GtValue(getServerName())));

            //
            // Try to query for the specific resources
            //
            try
            {
                //
                // Fetch the resources.
                //
                GtObjectList res = getServiceProvider().sendMessage("networker/get_supported_restypes",
                                                                    query,
                                                                    "networker/get_supported_restypes");

                //
                // Did we get anything?
                //
                if( (res != null) && (res.size() > 0) )
                {
                    //
                    // Extract the type list
                    //
                    GtObject obj = (GtObject)res.objectAt(0);
                    // Only the first result object is read; the list comes from its "types
                    // created" attribute.
                    GtAttr attrTypes = (GtAttr)obj.getAttrList().getAttr("types created");
                    if (attrTypes != null) supportedTypes = attrTypes.getValueList();
                }
            }
            catch (Exception ex)
            { GwtDialog.exceptionDialog(getServiceProvider(), ex); }
        }
        return supportedTypes;
    }

    public boolean      hasAlerts() {return hasAlerts;}

    public boolean      isServerDown() {return serverDown;}

    public boolean identifySelectedResource()
    {
        return (attrNameSelected == null || attrResidSelected == null) ? false : true;
    }


    /**
      * Returns true if the given resource is supported by the server.
      */
    public boolean      isResourceTypeSupported(String type)
    {
        boolean isSupported   = false;
        // Goes through the getter rather than the field so the lazy server query runs on first
        // use.
        GtValueList supportedTypes = getSupportedTypes();
        if (supportedTypes != null)
        {
            for (Enumeration e = supportedTypes.elements(); e.hasMoreElements();)
            {
                GtValue value = (GtValue)e.nextElement();
                // Exact, case-sensitive match. A null type never matches, so the result is false.
                if (value.getStringValue().equals(type))
                {
                    isSupported = true;
                    break;
                }
            }
        }
        return isSupported;
    }

    public void         setAlertFlag(boolean hasAlerts)
    {this.hasAlerts = hasAlerts;}

    /**
      * Tracks server availability from the monitoring responses and
      * updates the managed application state when it changes.
      */
    public void         updateChanged(String hint, Object arg)
    {
        // Monitoring callbacks must pass a GtMessageResponse; any other type throws
        // ClassCastException.
        GtMessageResponse resp = (GtMessageResponse) arg;

        // A null response carries no news, and availability is left as it was.
        if (resp == null)
        {
            return;
        }
        else if (resp.errorObject != null)
        {
            // Only the first error after the server was up is reported. Further errors stay silent
            // until a good response clears serverDown.
            if (!serverDown)
            {
                serverDown = true;
                try
                {
                    // Turns the error object into an exception so it can be shown in the system
                    // error dialog.
                    Util.errorObjectToException(resp.errorObject);
                }
                catch (Exception ex)
                {
                    GwtDialog.systemErrorDialog(getServiceProvider(), ex);
                }
                finally
                {
                    // In finally so the provider learns the server is down even if building or
                    // showing the error fails.
                    getServiceProvider().setManagedApplicationState(serverDown);
                }
            }
        }
        else if (serverDown)
        {
            // The first good response after an outage marks the server up again.
            serverDown = false;
            getServiceProvider().setManagedApplicationState(serverDown);
        }
    }

}
