package COM.ralvarex.comtsk.rap;

import COM.ralvarex.comtsk.ComtskConstants;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtConstants;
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
import COM.ralvarex.gwt.api.SelectedAction;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.GtAttrListPanel;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.gwt.gtpanel.components.GtOrnamentDisplay;
import COM.ralvarex.gwt.gtpanel.components.MultiTextGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.MBT;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * This class represents the base class for the Rap subtype nodes
 * implemented on the GUI Client.
 *
 */
public abstract class RapResourceNode extends NavigationNode 
{
   /* RAP messages */
   public static final String RAPATTR_NAME			= "name";
   public static final String RAPATTR_TYPE		        = "type";

   public static final int MSG_GET_DETAILS_INSTANCE = 1;
   public static final int MSG_GET_DETAILS_META	= 2;
   public static final int MSG_GET_RESOURCE_INFO	        = 3;
   public static final int MSG_GET_CREATE_RESOURCE	= 4;
   public static final int MSG_GET_UPDATE_RESOURCE	= 5;
   public static final int MSG_GET_DELETE_RESOURCE	= 6;

   public static final String FIELD_HELP_BUTTON = I18N.JI18N(17167,"Field Help");

   // for user preferences
   public static final String GTA_PREF_DIAGNOSTIC_MODE   = "diagnostic_mode";

    /* default editor buttons and parameters */
    public static String[] editorButtons = new String[3];
    static {
	    // put "Ok" button first
	    editorButtons[0] = GwtDialog.OK_BUTTON;
	    editorButtons[1] = GwtDialog.RESET_BUTTON;
	    editorButtons[2] = GwtDialog.CANCEL_BUTTON;
    }
    
    public  static boolean diagnosticMode;

    protected static final String GTA_RESNUM = "resnum";
    protected static final int GTA_ERRNUM_FAILED_RETRIEVE_ON_UPDATE = 6;
    
    protected GtAttr[]         attrNameSelected      = null;
    protected GtAttr[]         attrResidSelected     = null;
    protected GtAttrList[]     resAttributes         = null;
    protected GtObject         meta;
    protected GtObject         instance;
    protected GtAttrList       showList;
    protected BasicGtAction[]  gtActions = null;
    protected GtAttr           clientEncrAttr;
    protected GtAttr           serverEncrAttr;
    private GwtDialog          editorDialog;
    private GwtDialog          helpDialog;
    private MultiTextGtAttrDisplay helpTextComp;
    protected Hashtable<String, String> helpTable;
    protected String           serverName;
    private String             resourceType;
    private String             iconName;
    
   /**
    *  Default Constructor for use by loading classes on the server.
    */
    public RapResourceNode () 
    {
    }
   /**
    * Constructor.
    * @param serverName the name of the server that contains the resource.
    * @param resourceType the type of the RAP resource.
    * @param nodeName the name of this resource
    * @param rootNode the root node
    * @param serviceProvider the serviceProvider of the window that this node belongs to.
    */
    public RapResourceNode (String serverName, String resourceType, String nodeName, 
			    String iconName, RootNavigationNode rootNode, 
			    ServiceProvider serviceProvider)
    {
        super (nodeName, rootNode, serviceProvider);

	this.serverName = serverName;
	this.resourceType = resourceType;
	this.iconName = iconName;
	gtActions = new BasicGtAction[1];
	gtActions[0] = new NavigationNode.DefaultTableGtAction(this);
	helpTable = new Hashtable<String, String>();

	// The construction and display of the the node table
	// are handled in the getDetailsInstanceObject method.
    }


   /** 
    *  Allow the class that extends RapResourceNode to specify that
    *  resources on the node can be dragged to destinations that support
    *  drag/drop.  
    */  
    public boolean  allowsResourceDrag() 
    { 
	return false;
    }

   /**
    * Allow the class that extends RapResourceNode to specify that
    * other nodes or resources can be dropped on this node if the 
    * other resources support drag/drop.
    */ 
    public  boolean  allowsResourceDrop() 
    { 
	return false; 
    }

    /*
     * Build the help table with the help for each tab on the Resource Editor dialog.
     * @param dialogMeta The meta of the editor dialog.
     */
    protected void buildHelpTable(GtObject dialogMeta) {
	// Get the display_desc
	helpTable.clear();
	GtAttrList displayDesc = null;
	GtValue value = dialogMeta.getAttrList().
	    getSingleValueForAttr("display_desc");
	if (value == null) {
	    return;
	}
	displayDesc = value.getAttrListValue();
	if (displayDesc == null) {
	    return;
	}

	GtValueList tabNames = null;
	GtValueList components = null;

	// Get the tab_names and components values.
	GtAttr attr = displayDesc.findAttr("tab_names");
	if (attr != null) {
	    tabNames = attr.getValueList();
	}

	attr = displayDesc.findAttr("components");
	if (attr != null) {
	    components = attr.getValueList();
	}

	// Build help for each tab.
	if (tabNames == null || components == null) {
	    return;
	}
	for (int i = 0; i < tabNames.size(); i++) {	
	    String tab = tabNames.valueAt(i).getStringValue();
	    String help =
		buildHelpForTab(components.valueAt(i).
				getAttrListValue().findAttr("components").
				getValueList().valueAt(0).getAttrListValue());
	    helpTable.put(tab, help);
	}
    }

    /*
     * Build the help for one tab on the Resource Editor dialog.
     * @param components The meta for the tab.
     * @return String containing the help.
     */
    protected String buildHelpForTab(GtAttrList components) {
	return GwtDialog.buildHelpForPage(getServiceProvider().getCurrentFont(), components);
    }
    /**
     * Set the encryption flag for different display modes
     * (client_encr or server_encr).
     * This is needed in order to pass the value in the meta off to 
     * the server to be retrieved from the instance on a modify action.
     * @param resourceEncr an attribute list where each attribute is an
     *			   encrypted attribute listed in either the
     *			   server_encr or client_encr instance attributes.
     * @param metaAttrName One of "server_encr" or "client_encr" depending on
     *			   which mode the encryption flags pertain to.
     */
     public void  setEncrMetaAttr(GtAttrList resourceEncr, String metaAttrName)
     {
         if (resourceEncr == null) {
	     if (metaAttrName == "client_encr")
	         clientEncrAttr = null;
             else
	         serverEncrAttr = null;
	     return;
	 }
	 GtAttr metaAttr = new GtAttr(metaAttrName, GtValue.GT_ATTRLIST);
	 GtValue metaValue = new GtValue(resourceEncr);
	 metaAttr.addValue(metaValue);
         /* These two member variables store the attributes to be encrypted */
	 if (metaAttrName == "client_encr")
	     clientEncrAttr = metaAttr;
         else
	     serverEncrAttr = metaAttr;
     }

     /**
     * Set the encryption flag for different display modes
     * (client_encr or server_encr). This is usually used to pass
     * the meta value of encr attributes to the server.
     * This is needed in order to pass the value in the meta off to 
     * the server to be retrieved from the instance on a modify action.
     * @param resourceEncr an attribute which represents the meta value
     *			   of encrytped attributes.
     * @param metaAttrName One of "server_encr" or "client_encr" depending on
     *			   which mode the encryption flags pertain to.
     */
     public void setEncrMetaAttr(GtAttr resourceEncr, String metaAttrName)
     {
	 if (metaAttrName == "client_encr")
	     clientEncrAttr = resourceEncr;
	 else
	     serverEncrAttr = resourceEncr;
     }

    /**
    * Return the encrypted attributes that will be sent ot the server
    * for consultation of instance values.
    * @param metaAttrName one of client_encr or server_encr depending
    * on the resource mode for which the encryption flags pertain to.
    */
    public GtAttr getEncrMetaAttr(String metaAttrName)
    {
	if (metaAttrName == "client_encr")
	     return clientEncrAttr;
	else
	    return serverEncrAttr;
    }
   /**
    *  List default actions.
    */
    public BasicAction[] detailsActionsToEnable() 
    {
	BasicAction[] actions = new BasicAction[2];

	actions[0] =
	    getRootNode().getDetailsActionForNode(getClass(),
			     RapResourceNewAction.class);
	actions[1] =
	    getRootNode().getDetailsActionForNode(getClass(),
			     NavigationNode.NodeRefreshAction.class);
	return actions;
    }


    /**
    *  Display the node data in a table.
    */
    public void  displayObject () 
    {
        if (getPanel() != null)
            super.displayObject(getDetailsInstanceObject(), "table_display", GTA_RESNUM);
    }

    
    /*
     * Generates the resource number by parsing the full resource string and storing it in an attribute called resnum.
     * 
     * @param  resList GtObjectList 
     */
    public void generateResnum(GtObjectList resList)
    {
    	if(resList != null) {
            for (int i = 0; i < resList.size(); i++) {
        		GtAttrList       attributes    = resList.objectAt(i).getAttrList();
        		GtValue          valResid      = attributes.getSingleValueForAttr("resource identifier");
        		if (valResid != null) {
        			String           stringResid   = valResid.getStringValue();
        			int              indexSeqnum   = stringResid.indexOf("(");
        			String           stringResnum  = stringResid.substring(0,indexSeqnum);
        			attributes.addAttr(new GtAttr(GTA_RESNUM,new GtValue(stringResnum)));
        		}
        	}
    	}
    }

   /**
    *  Return the closed icon for this node.
    */
    public String getClosedIcon () { return iconName != null ? iconName : super.getClosedIcon(); }

    protected BasicAction getCopyResourceAction()
    {
	return getRootNode().getDetailsActionForNode(getClass(),
		    RapResourceCopyAction.class);
    }

    public Class getDefaultDetailsActionClass() { return RapResourcePropertiesAction.class;}

    protected BasicAction getDeleteResourceAction()
    {
	return getRootNode().getDetailsActionForNode(getClass(),
		    RapResourceDeleteAction.class);
    }

    /**
    *  Return all of the details actions that might apply for this
    *  node.
    */
    public Class[] getDetailsActionClasses()
    {
	Class[] classes = new Class[8];
	classes[0] = RapResourceNewAction.class;
	classes[1] = RapResourcePropertiesAction.class;
	classes[2] = RapResourceDeleteAction.class;
	classes[3] = RapResourceCopyAction.class;
	classes[4] = NavigationNode.NodeRefreshAction.class;
	classes[5] = RapResourceEditColumnAction.class;
	classes[6] = RapResourceAppendColumnAction.class;
	classes[7] = RapResourceRemoveColumnAction.class;
	return classes;
    }

   /** 
    *  This method returns meta to be used in the construction
    *  of the GtAttrDisplay component associated with this
    *  node's details panel.
    */
    public BasicGtAction[] getDetailsGtActions() 
    {
	return gtActions;
    }

   /**
    *  This returns the resource drag action, if allowed.
    */
    public  String  getResourceDragActions () 
    { 
	return null; 
    }

   /** 
    *  List all of the attributes that should be displayed
    *  in the details panel for the node, include those added to
    *  the resource via the Show Attributes menu item.
    */
    public  GtAttrList  getShowList () 
    {
	return showList;
    }

    /**
     * Perform a query using the currently available Rap services.
     * This method uses the result of getServer().
     * @param rapType The type of the RAP resource.
     * @param queryAttributes attribute list to send in the query. May be null.
     * @param message The name of the message to send to the server.
     * @param showList the attributes to display in the table.
     * @return the GtObjectList resource that matched the query attributes.
     */
   public GtObjectList performRapQuery(String rapType, 
					  GtAttrList queryAttributes, 
					  String message,
					  GtAttrList showList)
       throws Exception
   {
       return performRapQuery(getServer(), 
			      getRapProgramNumber(),
			      getRapProgramVersion(),
			      rapType, queryAttributes, 
			      message, showList);
   }
    /**
     * Perform a query using the currently available Rap services.
     * @param serverName The name of the server.
     * @param programNumber The program number.
     * @param programVersion The program version number.
     * @param rapType The type of the RAP resource.
     * @param queryAttributes attribute list to send in the query. May be null.
     * @param message The name of the message to send to the server.
     * @param showList the attributes to display in the table.
     * @return the GtObjectList resource that matched the query attributes.
     */
    public GtObjectList performRapQuery(String serverName, 
				      String programNumber, 
				      String programVersion,
				      String rapType,
				      GtAttrList queryAttributes,
				      String message,
				      GtAttrList showList)
	throws Exception
    {
	GtObjectList res = null;
	GtObject             instanceData = null;
	GtObject             query = new GtObject();

	// Add in an attribute specifying the server name.					  
	if (getServer() != null)
	    query.addAttr(new GtAttr("server_name", new GtValue(serverName)));

	// Add in RPC program number and version number
	if (programNumber != null)
	    query.addAttr(new GtAttr("ONC program number", new GtValue(programNumber)));

	if (programVersion != null)
	    query.addAttr(new GtAttr("ONC version number", new GtValue(programVersion)));

	// Create the query_attributes attribute.
	GtAttrList queryAttrs = new GtAttrList();
	queryAttrs.addAttr(new GtAttr("type", new GtValue(rapType)));
	GtObject.mergeAttrLists(queryAttrs, queryAttributes);
	query.addAttr(new GtAttr("query_attributes", new GtValue(queryAttrs)));

	if (showList != null) {//if any other attributes to be retrieved
	    query.addAttr(new GtAttr("wanted_attributes", new GtValue(showList)));
	}

        // set client_encr/server_encr flags appropriately so that 
        // the server can decrypt data
	GtAttr clntEncrMetaAttr;
        if ((clntEncrMetaAttr = getEncrMetaAttr("client_encr")) != null)
	    query.addMetaAttr(clntEncrMetaAttr);

	GtAttr srvrEncrMetaAttr;
        if ((srvrEncrMetaAttr = getEncrMetaAttr("server_encr")) != null)
	    query.addMetaAttr(srvrEncrMetaAttr);

	res = getServiceProvider().sendMessage(message, query, message);
    // Sometime, Server returns encrypted resource instance attributes
    // enable GUI client decrypted the encrypted attributes from Server

    try {

       // server_encr is having the attributes list for decryption
	   if ( ( srvrEncrMetaAttr != null ) && 
		( srvrEncrMetaAttr.getValueList() != null )  && 
		( srvrEncrMetaAttr.getValueList().size() != 0 ) ){
		GtAttrList decrAttrs = srvrEncrMetaAttr.getValueList().valueAt(0).getAttrListValue();
		// check each attribute for decryption
	       for(int i=0 ; i<decrAttrs.size() ; i++) {
	    	  GtAttr dAttr = decrAttrs.elementAt(i);
     
	          if(res != null) {
	          // find out the same attribute in the server response object to decrypt the encrypted value
    	       for(int j=0; j<res.size(); j++) {
	        	  GtObject gtObj = res.objectAt(j);
	        	  if(gtObj.getAttrList() != null) {
	        		  GtAttr attr = gtObj.getAttrList().getAttr(dAttr.getName());
	        		  if((attr != null) && (attr.getType() == GtValue.GT_STRING) && (attr.getValueList() != null)) {
	        			  // check each value whether corresponding value is encrypted
	        	    	  for(int k=0; k<attr.getValueList().size(); k++) {
	        	    		  GtValue val = attr.getValueList().valueAt(k);
	        	    		  // GUI is getting response in UTF8 / default encoding
	        	    		  byte[] bytes = (val.getStringValue()).getBytes("UTF8"); 
	        	    		  byte[] crypt = (new String("\010"+"\001"+"\007"+"\006"+"\007"+"\t"+"\002")).getBytes(); 
		        			// XOR each byte of input String with respective byte of "crypt" byte array for decryption
	        	    		  int byteIndex = 0;
	        	    		  int keyIndex = 0;
	        	    		  while((byteIndex < bytes.length)) {
	        	    			  if(keyIndex >= crypt.length)
	        	    				  keyIndex = 0;
	        	    			  if(bytes[byteIndex] != crypt[keyIndex]) {
	        	    				  bytes[byteIndex] = (byte)(bytes[byteIndex] ^ crypt[keyIndex]);
	        	    			  }
	        	    			  byteIndex++; keyIndex++;
	        	    		  }
	        	    		  // convert decrypted byte array to string
	        	    		  // update the decrypted attribute value into the response object
	        	    		  val.setStringValue(new String(bytes, "UTF8"));
	        	      	  }     // end for: each value
	        	    }           // end if: attr not null
	        	 }              // end if: attrList is not null
	          }                 // end for: each resource instance
	        }                   // end if: res is not null
            }                   // end for: each attribute to decrypt
          }                     // end if: encr values present
       } catch (Exception e11) {
             	     // a failed decryption is only logged
             	    Debug.println(e11);
    }
    return res;
    }


   /** 
    *  Retrieve all instance values for the specified supported attribute values 
    * on the current resource.
    *
    * @param rapType The RAP object type of the resource.
    * @param showList show list of the attributes required
    */
    public GtObject  getResourceInstanceObject (String rapType, GtAttrList showList) 
	throws Exception
    {
	GtObject             instanceData = null;

        GtAttrList    queryAttrs = 
	  new GtAttrList(getResidSelected()[0]); //add the selected resource id

	GtAttrList optAttrs = getOptionalAttributes(MSG_GET_DETAILS_INSTANCE); //get any optional attrs
	GtObject.mergeAttrLists(queryAttrs, optAttrs);

	try {
	    GtObjectList res = performRapQuery(rapType, queryAttrs, 
					       getMessage(MSG_GET_DETAILS_INSTANCE),
					       showList);
	
	    if (res != null && res.size() > 0) {
		instanceData = res.objectAt(0);
	    }
	}
	catch (Exception e) {
	    Exception e1 = processException(e);
	    throw e1;
	}
	return instanceData;
    }
   /** 
    *  Retrieve the details instance object for the details panel.
    */
    public GtObject  getDetailsInstanceObject () 
    {
	GtObject             instanceData = null;

	objectCount = 0;
	try {
	    GtObjectList res = performRapQuery(getResourceType(), 
						   getOptionalAttributes(MSG_GET_DETAILS_INSTANCE),
						   getMessage(MSG_GET_DETAILS_INSTANCE),
						   getTableShowList());

	    if (res != null && res.size() > 0) {
            // send gtvalue of a list attribute named "table_display" having several gtobject containing attrlist
        	generateResnum(res);
        	objectCount = res.size();
        	
        	instanceData = Util.convertGtObjectListToGtObject(res, "table_display");
            }
	} catch (Exception e) {
                  Exception e1 = processException(e);
                  GwtDialog.exceptionDialog(getServiceProvider(), e1);
	}	
	setNodeData(instanceData);
        return instanceData;
    }

   /** 
    *  Retrieve the details meta object to be used with the details panel.
    */
    public GtObject getDetailsMetaInfo () throws Exception
    {
	meta = retrieveResourceMeta(false, getResourceType(), MSG_GET_DETAILS_META, null);
	if (showList == null)
	    showList = makeShowList(meta);

	patchMeta(meta, allowsResourceDrag(), allowsResourceDrop(),
		  getResourceDragActions());

	Util.patchTableTitle(meta, "table_display",
			     I18N.JI18N(16526,"NetWorker Server") + " " + serverName + " - " + getText());
	return meta;
    }

    private void checkAttrFlagsforEncr(GtAttr orgAttr,GtAttrList encrList) {

	if(orgAttr.getValueList() == null || 
	   orgAttr.getValueList().getFirstValue() == null ||
	   orgAttr.getValueList().getFirstValue().getType() != GtValue.GT_ATTRLIST) {
	    return;
	} 
	GtValueList orgAttrValList = orgAttr.getValueList();
	Enumeration orgAttrValEnum = orgAttrValList.values();
	while(orgAttrValEnum.hasMoreElements()) {
	    GtValue orgAttrVal = (GtValue) orgAttrValEnum.nextElement();
	    GtValueList vl = 
		orgAttrVal.getAttrListValue()
		.getValueListForAttr("flags");
	    // check if this AttributeList has "flags" and type 
	    // if it does, check if value of flags is "crypt"
	    if(vl == null || 
	       (vl != null && !vl.contains(new GtValue("crypt")))) {
		Enumeration orgAttrEnum = 
		    orgAttrVal.getAttrListValue().attributes();
		while(orgAttrEnum.hasMoreElements()) {
		    GtAttr curEl = (GtAttr) orgAttrEnum.nextElement();
		    checkAttrFlagsforEncr(curEl,encrList);
		}
	    } else {
		// found this attribute which needs to be decrypted
		encrList.addAttr(new GtAttr(orgAttr.getName(),orgAttr.getType()));
	    }
	}
    }

    private void createEncrMetaAttr(GtObject meta) 
    {
	GtAttrList encrList = new GtAttrList();
	GtAttrList metaAttr = meta.getAttrList();
	if(metaAttr == null)
	    return;
	Enumeration attributes = metaAttr.attributes();
	while(attributes.hasMoreElements()) {
	    GtAttr curAttr= (GtAttr) attributes.nextElement();
	    checkAttrFlagsforEncr(curAttr,encrList);
	}
	if(encrList.size() != 0) {
	    setEncrMetaAttr(encrList,"client_encr");
	    setEncrMetaAttr(encrList,"server_encr");
	}
    }

   /*
    *  Do we want to query using the wanted_attributes scheme?  The default
    *  is false.  The subclass can override in order to return TRUE.
    */
    protected boolean isTableMinQuery() { return false; }

   /*
    * Return the list of attributes to show.  By default returns
    * everything that is in the showList.
    */
    public GtAttrList getTableShowList()
    {
	if (!isTableMinQuery())
	    return showList;

	/* Do some optimization for queries on the details table.  Fetch
	 * from the protocol endpoint only those attributes that are currently
	 * being displayed in the details table.
	 */
	TableGtAttrDisplay.ChooseColumnsAction action =
	    (TableGtAttrDisplay.ChooseColumnsAction)
		getRootNode().getNodeActionForNode(getClass(),
			     TableGtAttrDisplay.ChooseColumnsAction.class);
	if (action == null)
	    return showList;
	TableGtAttrDisplay table = action.getTable();
	if (table == null)
	    return showList;

	/* Go through the list of attributes and see which ones
	 * should be included in the query.
	 */
	GtAttrList     al  = new GtAttrList();
	List<String> columnIds = table.getColumnIdentifiers();
	for (GtAttr attr : showList)
	{
	    String name = attr.getName();
	    if (columnIds.contains(name) || name.equals (RAPATTR_NAME) || name.equals (RAPATTR_TYPE))
		al.addAttr(attr);
	}

	return al;
    }   

    /**
    *  Generate the showlist from the meta object passed in.
    */
    public GtAttrList makeShowList(GtObject inputMeta)
    {
	GtAttrList     showList  = new GtAttrList();

	GtValueList    vl        = inputMeta.getAttrList().getSingleValueForAttr("display_desc").getAttrListValue().
	  							getSingleValueForAttr("attribute_display").getAttrListValue().
								getValueListForAttr("components");

	for (int i=0; i<vl.size(); i++) {

		GtAttrList      comp = vl.valueAt(i).getAttrListValue();
		GtAttrList      al   = comp.elementAt(0).getValueList().valueAt(0).getAttrListValue();

		al = al.getSingleValueForAttr("components").getAttrListValue();

		for (int j=0; j<al.size(); j++) {

			GtAttr      attr = al.elementAt(j);
			GtValue     val  = attr.getValueList().valueAt(0).getAttrListValue().
								getSingleValueForAttr("control");

			if (val != null) {

				String      control = val.getStringValue();
						val  = attr.getValueList().valueAt(0).getAttrListValue().
								getSingleValueForAttr("type");
				GtAttr           show    = new GtAttr(attr.getName(), val);

				if (val.getStringValue().equals("boolean")) {

					GtValueList  domain = attr.getValueList().valueAt(0).getAttrListValue().
						  						getValueListForAttr("domain");
					show.getValueList().merge(domain);

				} else if (val.getStringValue().equals("string") &&
					   (control.equals("ComboBox") ||
					    control.equals("RadioButton") ||
					    control.equals("OrderedMultiSelectList") || 
					    control.equals("CheckBoxList") ||
					    control.equals("CheckBoxPanel"))) {

					GtValueList  domain = attr.getValueList().valueAt(0).getAttrListValue().
						  						getValueListForAttr("domain");

					if (domain != null)	/* merge only if a domain is returned */
						show.getValueList().merge(domain);
				}
				showList.addAttr(show);
			}
		}
		// always add "type" into showlist for all resources,
		// instead of checking it in meta file

		showList.addAttr(new GtAttr(RapResourceNode.RAPATTR_TYPE, 
						new GtValue("string")));
	}
	return showList;
    }
   /**
    *  Enable drag and drop in the table meta for this
    *  resource type if so desired.
    */
    protected void patchMeta (GtObject meta, boolean allowsDrag, boolean allowsDrop,
							  String dragActions) 
    {
	if ((!allowsDrag) && (!allowsDrop))
	    return;

	GtAttrList     alTable   = meta.getAttrList().getSingleValueForAttr("display_desc").getAttrListValue()
	    .getSingleValueForAttr("attribute_display").getAttrListValue()
	    .getSingleValueForAttr("table_display").getAttrListValue();
	GtAttr         flags = alTable.getAttr("flags");
	GtValueList    vl    = flags != null ? flags.getValueList() : null;

	if (vl == null)
	    vl = new GtValueList();
	if (allowsDrag)
	    vl.addValue(new GtValue("drag_enabled"));
	if (allowsDrop)
	    vl.addValue(new GtValue("drop_enabled"));

	if (flags == null) {
	    flags = new GtAttr("flags", GtValue.GT_STRING);
	    flags.addValueList(vl);
	    alTable.addAttr(flags);
	}
	else if (flags.getValueList() == null)
	    flags.addValueList(vl);
	alTable.addAttr(new GtAttr("master_icon_column", 
					new GtValue("name")));
	alTable.addAttr(new GtAttr("master_label_column", 
					new GtValue("name")));
	if (dragActions != null) {
	    alTable.addAttr(new GtAttr("drag_actions", 
					new GtValue(dragActions)));
	}
    }
    protected GtObject retrieveResourceMeta(boolean create, String type, int messageID, GtObjectList createInstance)
	throws Exception
    {
	return retrieveResourceMeta(create, type, messageID, diagnosticMode, createInstance);
    }

   /**
    *  Retrieve the meta obtained from the server based on the parameters passed
    *  in.
    *
    * @param create If "true" then a new resource is being created
    * @param type The RAP object type of the resource.
    * @param messageID The ID of the message calling this method. See RapResourceNode
    * @param fetchAllAttrs whether to fetch all attributes associated 
    *			   with the given resource 
    */
    public GtObject retrieveResourceMeta (boolean create, String type, int messageID, 
				boolean fetchAllAttrs, GtObjectList createInstance) 
	throws Exception 
   {
        GtObject             metaObj = null;
	GtObject             query   = new GtObject();

	
	// Add in an attribute specifying the server name.
	if (getServer() != null)
	    query.addAttr(new GtAttr("server_name", new GtValue(getServer())));

	if (getRapProgramNumber() != null)
	    query.addAttr(new GtAttr("ONC program number", new GtValue(getRapProgramNumber())));

	if (getRapProgramVersion() != null)
	    query.addAttr(new GtAttr("ONC version number", new GtValue(getRapProgramVersion())));

	query.addAttr(new GtAttr("type", new GtValue(type)));

	GtValue op;
	if (create)
	    op = new GtValue("create_resource");
	else 
	    op = new GtValue("edit_resource");

	query.addAttr(new GtAttr("operation", op));

	if (attrNameSelected != null && attrNameSelected[0] != null){
	   query.addAttr(attrNameSelected[0]);
	}

	if ( fetchAllAttrs ) {
	    query.addAttr(new GtAttr(GTA_PREF_DIAGNOSTIC_MODE, new GtValue(fetchAllAttrs)));
	}

	query.addAttrList(getOptionalAttributes(messageID));

        Vector<String> objectTypes = new Vector<String>();
        objectTypes.addElement("otd");
        objectTypes.addElement(type);
 
 	GtObjectList res = getServiceProvider().sendMessage(getMessage(messageID),
 						    query, objectTypes);

	if (res != null && res.size() > 0)
	{
	    metaObj = res.objectAt(0);

	    if (create && res.size() > 1 && createInstance != null){
	        createInstance.addElement(res.objectAt(1));
	    }
	}
	createEncrMetaAttr(metaObj);
	return metaObj;
    }

   /**
    *  Generate the details title for the node using the information
    *  from the <code>objectCount</code> attribute.  This is only
    *  set by the <code>getDetailsInstanceObject</code> method.
    */
    public String getDetailsTitle() 
    {
	return getText() + " (" + objectCount + ")";
    }
    
 
    public String getMessage (int messageID) 
    {
	String message = null;
	switch (messageID) {
        case MSG_GET_DETAILS_INSTANCE:
	     message = "rapex/query";
	     break;
        case MSG_GET_DETAILS_META:
	     message = "rapex/get_info";
	     break;
        case MSG_GET_RESOURCE_INFO:
	     message = "rapex/get_info";
	     break;
	case MSG_GET_CREATE_RESOURCE:
	     message = "rapex/create";
	     break;
	case MSG_GET_UPDATE_RESOURCE:
	     message = "rapex/update";
	     break;
	case MSG_GET_DELETE_RESOURCE:
	     message = "rapex/delete";
	     break;
	default	:
	     GwtDialog.exceptionDialog(getServiceProvider(), new IllegalStateException(I18N.JI18N(17168,"Wrong message ID")));
	     break;
	}

	return message;
    }


   /**
    * @return the selected name attributes. This is automatically reset too
    * null if there is no selection, when the treeValueChanged() method is called.
    */
   public GtAttr[] getNameSelected() 
   {
       return attrNameSelected;
   }

   /**
    *  Get the list of Rap actions available for all rap nodes.
    */
   public Class[] getNodeActionClasses()
   {
       Class[] classes = new Class[3];
       classes[0] = RapResourceNewAction.class;
       classes[1] = TableGtAttrDisplay.ChooseColumnsAction.class;
       classes[2] = NavigationNode.NodeRefreshAction.class;
       return classes;
   }

   /* get all subtasks that apply to the node.
    */
    public Class[] getSubtaskActionClasses() {
	Class[] classes = new Class[1];
	classes[0] = DiagnosticModeAction.class;
	return classes;
    }


   /**
    * @return the open icon for this node. By default, this is
    * the same as the closed icon for this node.
    */
   public String getOpenIcon() 
   {
       return getClosedIcon();
   }
   /** 
    *  Return the preferences key for a particular node type.
    */
   public String getPreferencesKey()
   {
       return  super.getPreferencesKey() + "/" + getNodeName ();
   }

   /** Return the class implementing the RapResourceNewAction
    */
    protected BasicAction getNewResourceAction()
    {
	return getRootNode().getDetailsActionForNode(getClass(),
			     RapResourceNewAction.class);
    }
   /** 
    *  Return any optional attributes that should be included
    * on a message invocation that needs an instance object for processing.
    * @param messageID The ID of one of the RapResourceNode messages.
    * @return GtAttrList 
    */
    protected GtAttrList getOptionalAttributes(int messageID) 
    {
	return (GtAttrList)null;
    }

   /** 
    * @return the attributes to place on the create action when initals values
    * are required.
    */
   protected GtAttrList getIntialCreateAttrs() 
   {
       return (GtAttrList)null;
   }

   /** 
    * @return the RPC program number of this interface. 
    */
   protected abstract String getRapProgramNumber();

   /** 
    * @return the RPC program version of this interface. 
    */
   protected abstract String getRapProgramVersion();

   /**
    * @return the selected reource identifier attributes. This is automatically reset too
    * null if there is no selection, when the treeValueChanged() method is called.
    */
    public GtAttr[]  getResidSelected () 
    {
        return attrResidSelected;
    }


  /**
   * @return the default editor buttons.
   */
   public String[] getResourceEditorButtons() { return editorButtons; }

   public String[] getResourceModifyButtons(String resourceOperation) { return GwtDialog.okrstcanModifiedButtons; }

   public String[] getResourceCloseButtons() { return GwtDialog.okrstcanCloseButtons; }

  /**
   * @return the actions to be added to the editor actions menu. This is null by default.
   */
   public BasicAction[] getResourceEditorActions() { return (BasicAction[])null; }

   protected GwtDialog getResourceEditorDialog () { return editorDialog; }

  /**
   * @return the actions to be disabled by default in the editor actions menu. This is null by default.
   */
   public BasicAction[] getResourceEditorDisabledActions() { return (BasicAction[])null; }

   /** Return the class implementing the RapResourcePropertiesAction
    */
    protected BasicAction getResourcePropertiesAction()
    {
	return getRootNode().getDetailsActionForNode(getClass(),
			     RapResourcePropertiesAction.class);
    }

  public String getResourceType() { return resourceType; }


    /**
     * @return Type of the resource for display purposes to the user.
     *
     * Returning non null value from here will bypass the default string
     * used for displaying the resource type in dialog titles etc.
     */
    protected String getResourceTypeForDisplay() { return null; }

 
   /** 
    * @return the current resource instance object selected.
    */
   public GtObject getResourceInstance() { return instance; }

   /** 
    * @return the current resource meta object selected.
    */
   public GtObject getResourceMeta() { return meta; }

   /** 
    * @return the selected resource identifier attributes. This is automatically reset too
    * null if there is no selection, when the treeValueChanged() method is called.
    * NOTE: In general this will be non-null only if one and only one row has been
    * selected.
    */
   public GtAttrList[] getSelectedResourceAttributes() { return resAttributes; }


   /**
   * @return the name of the server to which this node was connected to the server
   * on when it was created.
   */
   public String getServer() { return serverName; }

   /* whether the node can be copied to another server of the same type
    * resource_type. In a multi-server environment, default is to always
    * allow copy.
    */
   public boolean isCopyMetaCompliant() {
	return true;
   }

   /**
    *  The goal for all resources is to construct a tree where each
    *  node is a folder.
    */
    public boolean  isFolder () { return true; }

   /**
    *  This is the method that is called when a folder is selected in
    *  the tree and the user hits the delete key or the "Delete" menu item
    *  is selected.
    */
   public boolean identifySelectedResource()
    {
	GtAttr attrSelected = getPanel().getSelection("table_display");
	return identifySelectedResource(attrSelected);
    }

    /**
     * @param attrSelected the selected resource attributes in the details panel.
     *
     * @return true if one or more resources have been selected, false otherwise.
     */
    public boolean identifySelectedResource(GtAttr attrSelected)
    {
	int        i;
	GtValueList    vl;

        attrNameSelected = null;  
        attrResidSelected = null;  

	if (attrSelected != null)
	{
	    vl = attrSelected.getValueList();
	    attrNameSelected = new GtAttr[vl.size()];
	    attrResidSelected = new GtAttr[vl.size()];
	    resAttributes = new GtAttrList[vl.size()];

	    for (i = 0; i < vl.size(); i++)
	      {
		  resAttributes[i] = vl.valueAt(i).getAttrListValue();
		  attrNameSelected[i] = resAttributes[i].getAttr(RAPATTR_NAME);
		  attrResidSelected[i] = resAttributes[i].getAttr("resource identifier");
	      }
	}
	return attrResidSelected != null;
    }

   /**
    * Identify the resource that is described in the attribute list. This
    * new mechanism avoids the need to have to craft a GtAttr with the 
    * key resource identifiers to spoof the table row selection to cause
    * the editor dialog to be displayed on the correct object following an
    * edit performed in the treetable view. 
    * @param al GtAttrList describing the current selection in the
    *           treetable view.
    */
    public void identifyResourceFromAttrList(GtAttrList al)
    {
	resAttributes = new GtAttrList[1];
	attrNameSelected = new GtAttr[1];
	attrResidSelected = new GtAttr[1];

	resAttributes[0] = al;
	attrNameSelected[0] = resAttributes[0].getAttr(RAPATTR_NAME);
	attrResidSelected[0] = resAttributes[0].getAttr("resource identifier");
    }

   /**
    * Identify this node among the rows of the parent folder.
    * If the node is not in the list it returns null.
    * @return RapResourceNode Parent node that was successfully identified
    */
    public RapResourceNode identifyNodeInParentFolder()
    {
	RapResourceNode parent = (RapResourceNode)getParent();
	GtValueList     vl     = parent.getNodeData().getAttrList().getValueListForAttr("table_display");
	parent.attrNameSelected	   = null;
	parent.attrResidSelected = null;

	for (int i = 0; i < vl.size(); i++) {
	    GtAttrList al = vl.valueAt(i).getAttrListValue();
	    if (getNodeName().equals(al.getSingleValueForAttr(RAPATTR_NAME).getStringValue())) {
		parent.resAttributes = new GtAttrList[1];
		parent.resAttributes[0] = al;
		parent.attrNameSelected = new GtAttr[1];
		parent.attrNameSelected[0] = al.getAttr(RAPATTR_NAME);
		parent.attrResidSelected = new GtAttr[1];
		parent.attrResidSelected[0]  = al.getAttr("resource identifier");
	    }
	}
	if (parent.attrResidSelected == null) {
	    return null;
	}
	return parent;
    }

    /**
    * Invoked by all editor actions to retrieve the resource meta and
    * instance as required by the associated resource operation.
    * @param resourceOperation The Rap operation which will be be performed on
    *				 the resource
    * @param newInstance used to hold the instance.
    * @return GtObject meta object.
    * @exception If an error occurs while interacting with the server.
    */
    public GtObject getResourceEditorMetaAndInstance(String resourceOperation, GtObjectList newInstance) throws Exception
    {
      GtObject dialogMeta = (GtObject)null;
      if (resourceOperation.equals("create_resource"))	
      {
	dialogMeta = retrieveResourceMeta(true, getResourceType(), MSG_GET_RESOURCE_INFO, newInstance);
      }
      else
      {
	meta = getDetailsMetaInfo();
	dialogMeta = meta.makeCopy();
	Util.removeTableDisplayFromMeta(dialogMeta);

        GtObject    instanceData = getResourceInstanceObject(getResourceType(),getShowList());
        if (instanceData != null) newInstance.addElement(instanceData);
      }
      return dialogMeta;
    }

   /**
    * Puts the values of the copied resource into the editor's instance: by default those that
    * the resource type names (customizeForCopy with its meta). A node whose editor shows
    * attributes of its own copies them by its dialog meta.
    */
    public void customizeCopyProcess(GtObject dialogMeta, GtObject instance,
                                     GtAttrList initialValues) throws Exception
    {
        GtObject     copyMeta = retrieveResourceMeta(true, getResourceType(),
                                                                MSG_GET_RESOURCE_INFO, true, null);
        customizeForCopy(instance,copyMeta,initialValues);
    }

   /**
    * This method is automatically called for <code>CopyAction</code> if the
    * <code>initialValues</code> is specified as an argument.
    * The method sets the default value for <code>instance</code> of the
    * resource. During the copy operation (i.e. creating new resource), only non-readonly
    * attributes are copied. Name is set to "<Copy of [old name of the resource]>". 
    * One thing to note here is that the method assumes the "name" key
    * attribute is at the initalValues. Since it is very unlikely the situation,
    * when we allow copy with out key attribute's value, it would be safe to
    * assume this covers all the cases. Method can be overridden to customize further.
    *
    * @param instance that needs to be copied.
    */
    public void customizeForCopy(GtObject instance,GtObject meta,
                                        GtAttrList initialValues) throws Exception
    {
    	// get the whole display_desc, whose value type is GtAttrList containing attribute_display AttrList	
       GtValue         displayDesc = meta.getAttrList().getSingleValueForAttr("display_desc");
       // get only attribute_display portion, of type GtAttrList containing all attribute properties	
       GtAttrList     attrDisplay = displayDesc.getAttrListValue().getSingleValueForAttr("attribute_display").getAttrListValue();
       boolean skip =false;
       for(int j=0;j<initialValues.size();j++) {
    	    skip = false;	
        	String attrName = initialValues.elementAt(j).getName();
        	// to retrieve flag attributes, need to pass attribute_display (each attribute properties) to GtAttr.findAttr
        	GtAttr foundInMeta = attrDisplay.findAttr(attrName);
        	if(foundInMeta != null) {
        		    // skip readonly attributes
        			if((foundInMeta.getValueList() != null)
        					&& (foundInMeta.getValueList().getFirstValue() != null)
        					&& (foundInMeta.getValueList().getFirstValue().getType() == GtValue.GT_ATTRLIST)
        					&& (foundInMeta.getValueList().getFirstValue().getAttrListValue() != null))
        			{
        			    GtAttr flags = foundInMeta.getValueList().getFirstValue().getAttrListValue().findAttr("flags");
		            	if ((flags != null) && (flags.getValueList() != null)){
		            		GtValueList flagValues = flags.getValueList();	
		            		for(int k=0;k<flagValues.size();k++) {
		            			if ((flagValues.valueAt(k).getStringValue()).equals("ro") && (allowsToSkipForCopy(attrName)) ) {	
					                skip = true;
					                break;
				            	}
		            		} // for
		            	} // i.e., flags
		            }
		            // selectively add only non-skipped attributes, also exclude resnum,resource identifier and name explicitly
		            if (!skip && 
			            !(initialValues.elementAt(j).getName()).equals(GTA_RESNUM) &&
			            !(initialValues.elementAt(j).getName()).equals("resource identifier") &&
			            !(initialValues.elementAt(j).getName()).equals(RAPATTR_NAME) 
			            ){
				            instance.getAttrList().addAttr(initialValues.elementAt(j));	
			        }
		    }	
       }
       // now append <Copy of > before the name of the Copied source resource
       String name= initialValues.getSingleValueForAttr(RAPATTR_NAME).getStringValue();
       instance.getAttrList().addAttr(new GtAttr(RAPATTR_NAME,
		new GtValue("<Copy of "+name+">")));
    }


   protected boolean allowsToSkipForCopy(String attrName)
   {
	   return true;
   }

    /**
    * Launches a Resource Editor dialog for the operation. This method invokes
    * the getResourceEditorMetaAndInstance() on the presumption that the meta that is
    * requested is a result of the users interaction with the node.
    *
    * @param editorListener The ResourceEditorListener to attach to the 
    *			    AttrDisplay action listener.
    * @param resourceOperation The Rap operation which will be be performed on
    *				 the resource to be performed through the editor. The
    *				 operation is used to query the server for any additional
    *				 information needed, specific to the operation.
    * @param initialValues initial values to set in the editor.
    */
   public void launchResourceEditor(BasicGtAction editorListener, String resourceOperation,
							   GtAttrList initialValues)	
   {
       launchResourceEditor (editorListener, resourceOperation, initialValues, false);
   }
   
    /**
     * Launches a Resource Editor dialog for the operation. This method invokes
     * the getResourceEditorMetaAndInstance() on the presumption that the meta that is
     * requested is a result of the users interaction with the node.
     *
     * @param editorListener The ResourceEditorListener to attach to the 
     *			    AttrDisplay action listener.
     * @param resourceOperation The Rap operation which will be be performed on
     *				 the resource to be performed through the editor. The
     *				 operation is used to query the server for any additional
     *				 information needed, specific to the operation.
     * @param initialValues initial values to set in the editor.
     * @param isCopyAction  copy flag.
     */
    public void launchResourceEditor(BasicGtAction editorListener, String resourceOperation,
                                     GtAttrList initialValues, boolean isCopyAction)
    {
        try
        {
            GtObjectList    newInstance = new GtObjectList();
            GtObject        dialogMeta  = getResourceEditorMetaAndInstance(resourceOperation, newInstance);

            if (newInstance.size() > 0)
                instance = newInstance.elementAt(0);
            else  
                instance = new GtObject();    

	    if (initialValues != null)
            {
                if (isCopyAction)
                    customizeCopyProcess(dialogMeta, instance, initialValues);
                else
		    instance.addAttrList(initialValues);
            }

            processMeta(dialogMeta);
            processInstance();
	    buildHelpTable(dialogMeta);
            editorDialog = new GwtDialog(getServiceProvider(), null, false, null, getResourceEditorButtons(),
                                         getResourceCloseButtons(), getResourceModifyButtons(resourceOperation),
                                         GwtDialog.OK_BUTTON, updateRapResourceCallback(editorListener),
                                         dialogMeta, instance, getResourceEditorActions(),
                                         getResourceEditorDisabledActions(),
                                         false,
                                         true,
                                         null,
                                         null);
     	    editorDialog.show();                           
        }
        catch (Exception e)
        {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }
    }

    // default implementation for updating rap resource on the server 
    // using GtActionListsner
    protected GtActionListener updateRapResourceCallback(GtActionListener listener){
    	return listener;
    }


    /**
     * Pops up the help dialog.
     * @param selectedTabObject The selected tab. This is a String that corresponds to the
     * name of a tab.
     * @param attributeObject The selected attribute. This is a String that corresponds to the
     * name of an attribute.
     */
    protected void popupHelpDialog(Object selectedTabObject, Object attributeObject) {
	String selectedTab = (String)selectedTabObject;
	String attribute = (String)attributeObject;
	GtObject metaHelp =
	  Util.getGuiMetaObject(RapResourceNode.class, 
				"/oily/gwt/meta", 
				"rap_resource_help_dlg");
	GtObject instanceHelp = new GtObject();
	String help = helpTable.get(selectedTab);
	instanceHelp.addAttr(new GtAttr("help",
					new GtValue(help)));
	String[] okButton = new String[1];
	okButton[0] = GwtDialog.OK_BUTTON;
	GtActionListener callback =
	    new GtActionListener() {
		    public void gtActionPerformed(GtActionEvent e) {
			if (e.getCommand().equals("info_signed_on") &&
			    (e.getSource() instanceof MultiTextGtAttrDisplay)) {
			    helpTextComp = (MultiTextGtAttrDisplay)e.getSource();
			}
		    }};			
  	helpDialog = new GwtDialog(getServiceProvider(), 
				   null,
				   false, 
				   ComtskConstants.RAP_RESOURCE_HELP_DIALOG_MESSAGE,
				   okButton,
				   okButton,
				   null,
				   GwtDialog.OK_BUTTON, 
				   callback,
				   metaHelp,
				   instanceHelp);
	
	helpTextComp.setSelection(attribute);
	helpDialog.show();
    }

   /**
    * Process an action taken from the GUI. Called after the modifications
    * to the resource have been sent to the server.
    */
    protected void processAction(GtObject resource, int rapAction) throws Exception {
    }

   /**
    * Process an event to be handled before the details instance is 
    * refreshed. 
    */
    protected void processEvent(GtActionEvent e) {
    }

   /**
    * Process an extra meta action when required. Specifically changing
    * values of the the meta based on resource information found in
    * the instance version of the object.
    */
    protected void processMeta(GtObject meta) throws Exception {
    }

   /**
    * Process an extra instance action when required. Specifically changing
    * values of the the meta based on resource information found in
    * the instance version of the object.
    */
    protected void processInstance() throws Exception {
    }

   /**
    * Override this method to look for error codes from the server to
    * trigger some action.
    */
    protected Exception processException(Exception e) {
       return e;
    }

   /**
    * Handles a cancel command associated with a Rap editor dialog. This
    * method should be overriden when you need to take action following
    * the cancellation of an editor command.
    */
    protected void processCancelCommand() { }

   /**
    * Handles a processing which is executed after a commit,
    * before the node is refreshed and redisplayed.
    */
    protected void processPostCommit() throws Exception { }

   /**
    * Gives the attributes to send, besides the edited column, in the
    * update of one selected resource of a column edit; null for none.
    * @param selectedRow the resource's row in the details table.
    */
    protected GtAttrList processMultiEditRow(GtAttrList selectedRow) { return null; }

   /**
    * Handles a processing which is executed after the updates of a
    * column edit, before the node is refreshed and redisplayed.
    */
    protected void processMultiEditPostCommit() throws Exception { }

   /**
    * The editor meta of one attribute of this node's resources (its entry
    * of the editor's components), or null.
    */
    public GtAttr getColumnMeta(String columnName) throws Exception
    {
	GtObject editorMeta = getDetailsMetaInfo().makeCopy();
	Util.removeTableDisplayFromMeta(editorMeta);
	return findComponent(editorMeta.getAttrList(), columnName);
    }

    private static GtAttr findComponent(GtAttrList al, String name)
    {
	for (int i = 0; al != null && i < al.size(); i++) {
	    GtAttr attr = al.elementAt(i);
	    GtValueList vl = attr.getValueList();
	    for (int j = 0; vl != null && j < vl.size(); j++) {
		if (vl.valueAt(j).getType() != GtValue.GT_ATTRLIST)
		    continue;
		GtAttrList sub = vl.valueAt(j).getAttrListValue();
		if (attr.getName().equals(name) && sub.getAttr("control") != null)
		    return attr;
		GtAttr found = findComponent(sub, name);
		if (found != null)
		    return found;
	    }
	}
	return null;
    }

   /**
    * Fits the column actions to the column of the details table that the
    * pop-up menu is opened on: Edit for an attribute that may be changed,
    * Add to and Remove from for one that holds a list of values.
    */
    public void contextMenuFiringForMultiSelect(String columnName)
    {
	RapResourceEditColumnAction[] actions = new RapResourceEditColumnAction[] {
	    (RapResourceEditColumnAction)getRootNode().getDetailsActionForNode(getClass(), RapResourceEditColumnAction.class),
	    (RapResourceEditColumnAction)getRootNode().getDetailsActionForNode(getClass(), RapResourceAppendColumnAction.class),
	    (RapResourceEditColumnAction)getRootNode().getDetailsActionForNode(getClass(), RapResourceRemoveColumnAction.class) };
	GtAttrList info = null;
	try {
	    GtAttr colMeta = columnName == null ? null : getColumnMeta(columnName);
	    if (colMeta != null)
		info = colMeta.getValueList().valueAt(0).getAttrListValue();
	} catch (Exception e) {
	    Debug.println(e);
	}
	GtValueList flags = info == null ? null : info.getValueListForAttr("flags");
	boolean editable = info != null && (flags == null || !flags.contains(new GtValue("ro")));
	String control = info == null ? "" : info.getSingleValueForAttr("control").getStringValue();
	boolean list = control.equals("EditableList") || control.equals("CheckBoxList")
	    || control.equals("OrderedMultiSelectList");
	GtValue displayName = info == null ? null : info.getSingleValueForAttr("display_name");
	for (int i = 0; i < actions.length; i++) {
	    if (actions[i] == null)
		continue;
	    actions[i].setColumn(columnName);
	    actions[i].setDisplayName(displayName != null ? displayName.getStringValue() : columnName);
	    actions[i].setEnabled(editable && (i == 0 || list));
	}
    }

   /**
    * Allow the node to perform any required transformations on the data
    * before it is sent to the server.
    */
   protected void processResult(GtObject resource, GtObject resMeta) throws Exception { 

       GtAttrList    attrList     = resource.getAttrList();
       
       // remove object type attribute
       GtAttr        objectType   = attrList.getAttr("object_type");
       if (objectType != null)
           attrList.removeElement(objectType);
       
       /* this is used for our MBT processing */
       GtAttr newattr = null;
       
       /* this is required for BOOL */ 
       GtValue         displayDesc = resMeta.getAttrList().getSingleValueForAttr("display_desc");
       GtAttrList       attrDisplay = displayDesc.getAttrListValue().getSingleValueForAttr("attribute_display").getAttrListValue();

       Enumeration  attributes = attrList.attributes();
    
       while (attributes.hasMoreElements()) {
           GtAttr   attr = (GtAttr) attributes.nextElement();
           
           if (attr.getType() == GtValue.GT_INT) {
                GtValueList vlist = attr.getValueList();
                if ((vlist == null) || (vlist.size() == 0)) {
                    /* Ignore null attributes */
                } else {
                    GtValue   intValue = vlist.getFirstValue();
                    intValue.setStringValue(intValue.toString());
                }
                attr.setType(GtValue.GT_STRING);
            } else if (attr.getType() == GtValue.GT_BOOLEAN) {
                GtValueList     vlist = attr.getValueList();
                if ((vlist == null) || (vlist.size() == 0)) {
                    /* Ignore null attributes */
                } else {
                    /* 
                     * The string value is taken from the domain
                     * in the metadata.
                     */
                    GtValueList domain = attrDisplay.findAttr(attr.getName()).getValueList().valueAt(0).getAttrListValue().getValueListForAttr("domain");
                    GtValue boolValue = vlist.getFirstValue();
                    boolValue.setStringValue(domain.valueAt((boolValue.getBooleanValue()) ? 0:1).getStringValue());
                    attr.setType(GtValue.GT_STRING);
                }
           } else if (attr.getType() == GtValue.GT_TIME) {
                GtValueList   vlist = attr.getValueList();
                if ((vlist == null) || (vlist.size() == 0)) {
                    /* Ignore null attributes */
                } else {
                    GtValue      timeValue = vlist.getFirstValue();
                    DateFormat   format = DateFormat.getDateTimeInstance(
                                            DateFormat.MEDIUM,
                                            DateFormat.MEDIUM,
                                            Locale.US);
                    String       val = format.format(new Date(timeValue.getTimeValue()*1000L));
                    timeValue.setStringValue(val);
                }
                attr.setType(GtValue.GT_STRING);       
           } else if (attr.getType() == GtValue.GT_STRING) {

                //
                // Process the attributes that have the echombt flag MBT format.
                //
                // These attributes are represent multi-byte character format 
                // in the form of 'MUL:MUL\ : ...' 
		// by using the valuelist element of the GtValue
                // parse the valuelist  and display it as 'MUL: MUL: ...' 
		// 
		//

	        boolean isMBTEcho = false;
                GtValueList     vlist = attr.getValueList();
                if ((vlist == null) || (vlist.size() == 0)) {
                    // Ignore null attributes 
                } else if (attrDisplay.findAttr(attr.getName()) == null ) {
                    // Ignore null attributes 
                } else if (attrDisplay.findAttr(attr.getName()).getValueList() == null ) { 
                    // Ignore null attributes
                } else {
                     GtValueList valList = 
			attrDisplay.findAttr(attr.getName()).getValueList();
		      if ((valList == null) ||  (valList.size() == 0 )) {
		       } else if ((valList.valueAt(0) == null ) ||
				   (valList.valueAt(0).getType() != GtValue.GT_ATTRLIST)){
		       } else {
			 // 1. get the attrlist
			 // 2. get the valuelist of the "flags" attrlist
			 // 3. check for value "echombt"
			 GtAttrList aList = valList.valueAt(0).getAttrListValue();
			 if (aList != null) {
				GtValueList flags =
				aList.getValueListForAttr("flags");
				if (flags != null) {
				for (int index = 0; index < flags.size(); index++) {
					GtValue flagVal = flags.elementAt(index);
                if (   (flagVal.getStringValue() != null) 
                       && (flagVal.getStringValue().equals("echombt"))){
						isMBTEcho = true;
                   }
        	         } // for
		        } // if flags != null
		       }  // if: aList!=null
		       } // if: valList null checks
		   } // if else: validity checks.

		   if ( isMBTEcho ) {
		       GtValueList vList = attr.getValueList();
		       GtValueList newVList = new GtValueList();
                       if (vList != null) {
		      for (int i = 0 ; i < vList.size() ; i++) {
			    newVList.addValue(new GtValue(MBT.mbstombts(vList.valueAt(i).getStringValue())));
		    }
		}     
		       // create an <attrname>+MBT to particular attribute
		       newattr = new GtAttr(attr.getName()+" MBT");
		       newattr.addValueList(newVList);
		       // In case "<attr name> +MBT" is already present,
		       // we need to remove that and add the new attr.
		       GtAttr tmpAttr = attrList.findAttr(attr.getName()+" MBT");
		       if (tmpAttr != null)
		   	    attrList.removeElement(tmpAttr);
		       attrList.addAttr(newattr);
		   }
	      }
	}  // end while
   }
   
    /**
     * Set the associated server for this node. The method is used after a 
     * node has been copied and there is a need to set the server name accordingly.
     */
     public void setServer(String serverName)
    {
	this.serverName = serverName;
    }

   /* This method is called when the table interface of this node
    * has just signed on.
    */
    public void tableSignedOn(TableGtAttrDisplay table) {
	((TableGtAttrDisplay.ChooseColumnsAction)
	 getRootNode().getNodeActionForNode(getClass(),
			     TableGtAttrDisplay.ChooseColumnsAction.class)).
	    setTable(table);
    }

    /**
    * GtActionListener that handles the editors OK, CANCEL and HELP commands.
    * It calls the processAction() method in the case of an ok.
    */
   public static class ResourceEditorListener extends BasicGtAction
   {
       private String     selectedTab = null;
       protected RapResourceNode node         = null;
       protected boolean  newResource;
       private GtObject   meta;
       private ResourceEditorListenerCallback callback;
       /** The column operation of the editor; NO_OP for an editor of whole resources. */
       public RapResourceEditColumnAction.COLUMN_OP_TYPE colEditType =
	   RapResourceEditColumnAction.COLUMN_OP_TYPE.NO_OP;

       /**
        * Told of each resource the editor committed, after the commit.
        */
       public interface ResourceEditorListenerCallback
       {
	   public void processPostCommit(GtObject resource) throws Exception;
       }

       /**
        * Constructor.
        * @param node The associated RapResourceNode.
        * @param newResource indicates whether the operation to perform on the instance is
        *                    create.
        */
       public ResourceEditorListener (RapResourceNode node, boolean newResource)
       {
	   super("Resource Editor Listener", null);
	   this.node = node;
	   this.newResource = newResource;
	   this.meta = node.meta;
       }
     
       /** Constructor
        * @param node The associated RapResourceNode.
        * @param newResource indicates whether the operation to perform on the instance is
        *                    create.
        * @param meta to be used when committing the resource.
        */
       public ResourceEditorListener (RapResourceNode node, boolean newResource, GtObject meta)
       {
	   this (node, newResource);
	   this.meta = meta;
       }

       /** Constructor
        * @param callback told of the committed resource; may be null.
        */
       public ResourceEditorListener (RapResourceNode node, boolean newResource, GtObject meta,
				      ResourceEditorListenerCallback callback)
       {
	   this (node, newResource, meta);
	   this.callback = callback;
       }

       public boolean isNewResource()
       {
	   return newResource;
       }

       /**
	* Handle events from the Editors Ok, Cancel and Help buttons. 
	* To use this method the RapResourceEditorListener should be attached
	* as the GtActionListener to the AttrDisplay facade in place of
	* the default listener that is created for the editor dialog facade.
	*/
       public void gtActionPerformed(GtActionEvent e)
       {
	   // let the node process the event first
	   node.processEvent(e);

	   if( e.getSource() instanceof GtAttrListPanel ) {
	       if( e.getCommand().equals("selectionChanged") ) {
		   selectedTab = e.getName();
	       }
	   }
	   else if( e.getSource() instanceof ButtonGtOrnamentDisplay ) {
	       // just extract the meta if the ok-button was hit 
	       if( e.getCommand().equals(GwtDialog.OK_BUTTON) ) {
		   try {
		       commitChanges(e);
		       node.processPostCommit();
		   }
		   catch( Exception exception ) {
		       Exception exception1 = node.processException(exception);
	   
		       if( exception1 != null ) {
			   GwtDialog.exceptionDialog(node.getServiceProvider(), exception1);
			   // suppress event delivery (do not close editor)
			   e.cancelEvent();
			   return;
		       }
		   }
		   // As a result of the ModifyResourceAction, the details table 
		   // must be refreshed on the selected node.
		   // Don't do a refresh if a folder without children.
		   if(!node.isFolder() || node.allowsChildren() )
		       node.refresh ();
		   node.displayObject ();
		   
		   node.editorDialog = null;
	       }
	       // just handle disposal of the dialog if the user hits the 
	       // cancel button
	       else if( e.getCommand().equals(GwtDialog.CANCEL_BUTTON) ) {
		   node.processCancelCommand();

		   // get the selection to reflect the invalid state of the
		   // node in the display.
		   if (!node.isFolder())
		       node.getSelectionManager().refreshSelection();
		    
		   // dispose of the help dialog too if we had one
		   if (node.helpDialog != null) {
		       node.helpDialog.dispose();
		       node.helpDialog = null;
		   }

		   node.editorDialog = null;
	       }
	       // pop-up context sensitive help menu
	       else if( e.getCommand().equals(GtConstants.GTV_FIELD_HELP_BUTTON) || 
			e.getCommand().equals(GwtDialog.HELP_BUTTON)) {
           GtOrnamentDisplay comp = GtObjectPanel.getPrevFocusOwner();
           String currentAttribute = null;
           if (comp != null && comp.getTypeInfo().getSingleValueForAttr("display_name") != null) {
               currentAttribute = comp.getTypeInfo().getSingleValueForAttr("display_name").getStringValue() ;
           }
           node.popupHelpDialog(selectedTab, currentAttribute);
       }
   	   }
       }

       /**
        * Commits changes to the GtObjects prior to performing 
        * any other processing.  This method is called only if the user 
	* presses the OK button.  This method should be used
	* for operations that commit the dialog and process the
	* node in a synchronous fashion.
	* @param e The action that was performed.
        */

       public void commitChanges(GtActionEvent e) throws Exception
       {
	   GtObject resource = null;

	   if (colEditType != RapResourceEditColumnAction.COLUMN_OP_TYPE.NO_OP) {
	       commitColumn();
	       return;
	   }
	   resource = getPanel().getObject (null, newResource == false);

	   if (resource != null) {

	       // Allow the subclass to do any processing for the resource
	       // prior to committing the results.
	       if (meta != null)
		   node.processResult(resource, meta);
	       else
		   node.processResult(resource, node.meta);
	       	
	       int action = (newResource) ? RapResourceNode.MSG_GET_CREATE_RESOURCE :
		   RapResourceNode.MSG_GET_UPDATE_RESOURCE;

	       /* Now build the user query which should contain the following required attributes:
		* [ server_name | RPCProgramNum | RPCProgramVer }, type, ... ]
		*/
	       GtObject query = new GtObject();

	       if (node.getServer() != null)
		   query.addAttr(new GtAttr("server_name", 
					    new GtValue(node.getServer())));
	     
	       if (node.getRapProgramNumber() != null)
		   query.addAttr(new GtAttr("ONC program number", 
					    new GtValue(node.getRapProgramNumber())));
   
	       if (node.getRapProgramVersion() != null)
		   query.addAttr(new GtAttr("ONC version number", 
					    new GtValue(node.getRapProgramVersion())));

	       query.addAttr(new GtAttr("type", new GtValue(node.getResourceType())));
		
	       // add in the instance attributes.
	       query.addAttrList(resource.getAttrList());

	       // add in the optional attributes
	       query.addAttrList(node.getOptionalAttributes(action));

	       if(!newResource) {

		   /* They're using the select option to retrieve these values */
		   query.addAttr(node.attrResidSelected[0]);

	       } 

	       GtAttr encrMetaAttr;
	       if ((encrMetaAttr = node.getEncrMetaAttr("client_encr")) != null)
		   query.addMetaAttr(encrMetaAttr);
	       
	       if ((encrMetaAttr = node.getEncrMetaAttr("server_encr")) != null)
		   query.addMetaAttr(encrMetaAttr);
	       
              GtObjectList reply = node.getServiceProvider().sendMessage (node.getMessage (action), query);
	      
	       // Allow the subclass global visibility for any processing.
	       node.processAction(resource, action);
	       // the callbacks read a created resource's identifier, which the reply carries
	       if (newResource && reply != null && reply.size() > 0 && reply.objectAt(0).getAttrList().getAttr("resource identifier") != null)
		   resource.addAttr(reply.objectAt(0).getAttrList().getAttr("resource identifier").makeCopy());
	       if (callback != null)
		   callback.processPostCommit(resource);
	   }
       }

       /**
	* Commits a column edit: the column's value in the dialog is set on
	* (EDIT_COLUMN), added to (APPEND_COLUMN) or taken from (REMOVE_COLUMN)
	* each selected resource, one update a resource. The node may add
	* attributes for a row (processMultiEditRow).
	*/
       protected void commitColumn() throws Exception
       {
	   GtObject edited = getPanel().getObject(null, false);
	   node.processResult(edited, meta != null ? meta : node.meta);
	   GtAttrList[] rows = node.getSelectedResourceAttributes();
	   for (int i = 0; rows != null && i < rows.length; i++) {
	       GtObject query = new GtObject();
	       if (node.getServer() != null)
		   query.addAttr(new GtAttr("server_name", new GtValue(node.getServer())));
	       if (node.getRapProgramNumber() != null)
		   query.addAttr(new GtAttr("ONC program number", new GtValue(node.getRapProgramNumber())));
	       if (node.getRapProgramVersion() != null)
		   query.addAttr(new GtAttr("ONC version number", new GtValue(node.getRapProgramVersion())));
	       query.addAttr(new GtAttr("type", new GtValue(node.getResourceType())));
	       for (int j = 0; edited.getAttrList() != null && j < edited.getAttrList().size(); j++) {
		   GtAttr attr = edited.getAttrList().elementAt(j).makeCopy();
		   GtAttr held = rows[i].getAttr(attr.getName());
		   if (colEditType != RapResourceEditColumnAction.COLUMN_OP_TYPE.EDIT_COLUMN) {
		       GtValueList values = new GtValueList();
		       for (int k = 0; held != null && held.getValueList() != null && k < held.getValueList().size(); k++)
			   values.addValue(held.getValueList().valueAt(k));
		       for (int k = 0; attr.getValueList() != null && k < attr.getValueList().size(); k++) {
			   GtValue v = attr.getValueList().valueAt(k);
			   if (colEditType == RapResourceEditColumnAction.COLUMN_OP_TYPE.REMOVE_COLUMN)
			       values.removeElement(v);
			   else if (!values.contains(v))
			       values.addValue(v);
		       }
		       attr = new GtAttr(attr.getName(), attr.getType());
		       attr.addValueList(values);
		   }
		   query.addAttr(attr);
	       }
	       query.addAttrList(node.processMultiEditRow(rows[i]));
	       query.addAttrList(node.getOptionalAttributes(MSG_GET_UPDATE_RESOURCE));
	       query.addAttr(node.attrResidSelected[i]);
	       node.getServiceProvider().sendMessage(node.getMessage(MSG_GET_UPDATE_RESOURCE), query);
	       node.processAction(query, MSG_GET_UPDATE_RESOURCE);
	       if (callback != null)
		   callback.processPostCommit(query);
	   }
	   node.processMultiEditPostCommit();
       }
   }

    // To enable the diagnostic mode.
    public static class DiagnosticModeAction extends SelectedAction {

	public DiagnosticModeAction() {
            super(GwtMenuConstants.GTV_MENU_VIEW_DIAGNOSTIC_MD, (String)null,
                new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 40L, 10L), null, null, false);
	}

	public KeyStroke getAccelerator() {
            return KeyStroke.getKeyStroke(KeyEvent.VK_D, 640);
        }

	public boolean getSelected() {
	    // get userpreference item from server side
	    GtValueList vl = getServiceProvider().getUserPref(0, GTA_PREF_DIAGNOSTIC_MODE );
	    if((vl != null) && (vl.size() != 0) && (vl.getFirstValue() != null)) {
		diagnosticMode = vl.getFirstValue().getBooleanValue();
	    }	
	    else{
		diagnosticMode = false;
	    }
	    return diagnosticMode;
        }

        public void setSelected(boolean selected) {
		diagnosticMode = selected;
            super.setSelected(selected);
		    // send userpreference item to server side
		    GtValueList vl = new GtValueList();
		    vl.addValue(new GtValue(diagnosticMode));

		    getServiceProvider().
					setUserPref( 0, GTA_PREF_DIAGNOSTIC_MODE, vl);

        }

        public void performAction(ActionEvent e) {
            super.performAction(e);
    		getServiceProvider().resetAllTreesInAllWindows();
        }
	
    }

    /**
     * Edits one column of the details table for every selected resource:
     * a dialog shows only that attribute's control, and OK sets its value on
     * each of them. The column is the one the details pop-up menu was opened
     * on (contextMenuFiringForMultiSelect).
     */
    public static class RapResourceEditColumnAction extends BasicAction implements GtActionListener {

	/** What a column edit does to the values of the selected resources. */
	public enum COLUMN_OP_TYPE { NO_OP, EDIT_COLUMN, APPEND_COLUMN, REMOVE_COLUMN }

	public String columnName;
	private String verb;

	public RapResourceEditColumnAction() {
	    this(I18N.JI18N(16618, "Edit"), 10);
	}

	protected RapResourceEditColumnAction(String verb, long weight) {
	    super(I18N.JI18N(102276, "Edit Column"), null, null, null, new MenuLocation(40, weight));
	    this.verb = verb;
	    setEnabled(false);
	}

	/** The column operation of this action. */
	protected COLUMN_OP_TYPE getColumnOperation() {
	    return COLUMN_OP_TYPE.EDIT_COLUMN;
	}

	public boolean hasEllipsis() {
	    return true;
	}

	public void setColumn(String columnName) {
	    this.columnName = columnName;
	}

	/** Names the action after the column, for example "Edit Comment". */
	public void setDisplayName(String displayName) {
	    Object[] arguments = {verb, displayName};
	    putValue(Action.NAME, GstMessageFormat.format(I18N.JI18N(95341, "{0} {1}"), arguments));
	}

	/**
	 * Returns the meta of a dialog that shows the column's control alone.
	 * @param colMeta the column's entry of the editor meta.
	 */
	public GtObject buildMeta(GtAttr colMeta) {
	    GtAttrList components = new GtAttrList();
	    if (colMeta != null)
		components.addAttr(colMeta);
	    GtAttrList attributeDisplay = new GtAttrList();
	    attributeDisplay.addAttr(new GtAttr("components", new GtValue(components)));
	    GtAttrList displayDesc = new GtAttrList();
	    displayDesc.addAttr(new GtAttr("attribute_display", new GtValue(attributeDisplay)));
	    GtObject dialogMeta = new GtObject();
	    dialogMeta.addAttr(new GtAttr("display_desc", new GtValue(displayDesc)));
	    return dialogMeta;
	}

	public void performAction(ActionEvent e) {
	    RapResourceNode node = (RapResourceNode) getSelection();
	    if (node == null || columnName == null || !node.identifySelectedResource()) {
		return;
	    }
	    GtAttr colMeta = null;
	    try {
		colMeta = node.getColumnMeta(columnName);
	    } catch (Exception ex) {
		GwtDialog.exceptionDialog(getServiceProvider(), ex);
		return;
	    }
	    if (colMeta == null) {
		return;
	    }
	    // One row shows its value to be edited; an addition or a removal starts empty.
	    GtObject instance = new GtObject();
	    GtAttr held = node.getSelectedResourceAttributes()[0].getAttr(columnName);
	    if (held != null && getColumnOperation() == COLUMN_OP_TYPE.EDIT_COLUMN
		&& node.getSelectedResourceAttributes().length == 1) {
		instance.addAttr(held.makeCopy());
	    }
	    ResourceEditorListener listener = new ResourceEditorListener(node, false);
	    listener.colEditType = getColumnOperation();
	    node.editorDialog = new GwtDialog(node.getServiceProvider(), (String) getValue(Action.NAME), false, null,
					      GwtDialog.okrstcanButtons, node.getResourceCloseButtons(),
					      GwtDialog.okrstcanModifiedButtons, GwtDialog.OK_BUTTON,
					      node.updateRapResourceCallback(listener), buildMeta(colMeta), instance,
					      null, null, false, true, null, null);
	    node.editorDialog.show();
	}

	public void gtActionPerformed(GtActionEvent e) {
	}
    }

    /** Adds the values given in its dialog to one column of every selected resource. */
    public static class RapResourceAppendColumnAction extends RapResourceEditColumnAction {
	public RapResourceAppendColumnAction() {
	    super("Add to", 20);
	}

	protected COLUMN_OP_TYPE getColumnOperation() {
	    return COLUMN_OP_TYPE.APPEND_COLUMN;
	}
    }

    /** Removes the values given in its dialog from one column of every selected resource. */
    public static class RapResourceRemoveColumnAction extends RapResourceEditColumnAction {
	public RapResourceRemoveColumnAction() {
	    super("Remove from", 30);
	}

	protected COLUMN_OP_TYPE getColumnOperation() {
	    return COLUMN_OP_TYPE.REMOVE_COLUMN;
	}
    }

}
