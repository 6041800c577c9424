/*
 * Builds a navigation-tree folder that groups three license-manager child nodes (licenses,
 * allowances, usage) and lists them as a three-row table in its details view. On construction it
 * asks the provider for "lem/get_lic_server" and keeps the "llm_hosts" value as the server name.
 * That name is passed to the children when they are built, and again whenever setServer changes
 * it. With no server name, the details meta is built in code as a text notice instead of being
 * loaded from the meta files. Double-clicking a table row appends that row's name to this node's
 * path and selects the matching node.
 */
package COM.ralvarex.gems.sadmin;

import COM.ralvarex.comtsk.rap.RapResourceNode;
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
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

import java.util.Vector;

public class LicenseFolderNode extends NavigationNode {
 /**
  * Null means no server was found or set; buildChildren then skips setServer and
  * getDetailsMetaInfo shows the notice.
  */
 String llmServer = null;
  /**
   * Stays null until buildChildren runs; setServer only pushes the name to children once this is
   * filled.
   */
  NavigationNode[] children = null;
  /**
   * Created lazily on the first getDetailsGtActions call and reused afterwards.
   */
  BasicGtAction[] gtActions;
  

  /**
   * Passed to super as the node name; getText localizes it back through the English-keyed lookup.
   */
  private static final String FOLDER_NAME = I18N.JI18N(87144, "NLM");

  public LicenseFolderNode(){
  }

  public LicenseFolderNode(RootNavigationNode rootNode,
			   ServiceProvider provider) {
    super(FOLDER_NAME, rootNode, provider);

    // An exception during this query shows a dialog and leaves the server null rather than failing
    // construction.
    llmServer = getLLMServer(getServiceProvider());
  }

  public boolean allowsChildren() {
    return true;
  }

  public NavigationNode[] buildChildren() {

  	// Same order as getAllNodeClasses and as the table rows in getDetailsInstanceObject.
  	children = new NavigationNode[3];

  	LicenseResourceNode licenses =
		new LicenseResourceNode(getRootNode(), getServiceProvider());
        AllowanceResourceNode allowances =
		new AllowanceResourceNode(getRootNode(), getServiceProvider());
        UsageResourceNode usage =
		new UsageResourceNode(getRootNode(), getServiceProvider());
	
	// When no server is known, the children are created without a server being set.
	if(llmServer != null) {
  		licenses.setServer(llmServer);
  		allowances.setServer(llmServer);
  		usage.setServer(llmServer);
	}

  	children[0] = licenses;
  	children[1] = allowances;
  	children[2] = usage;
  	return children;

  }

  public BasicGtAction[] getDetailsGtActions(){
    if (gtActions == null) {
      gtActions = new BasicGtAction[1];
      //add double-click listener that drills down to the selected child node
      gtActions[0] = new TableSelectionCallback();
    }
    return gtActions;
  }

  public Class[] getAllNodeClasses(){
  	Class[] classes = new Class[3];
  	classes[0] = LicenseResourceNode.class;
  	classes[1] = AllowanceResourceNode.class;
  	classes[2] = UsageResourceNode.class;
  	return classes;
  }

  public String getText(){
    String nodeName = getNodeName();
    return I18N.getLocalizedStringByEn(nodeName);
  }

  public String getDetailsTitle(){
    // objectCount is 3 once getDetailsInstanceObject has run, so server "host1" yields "NLM
    // Server: host1 (3)".
    Object [] arguments = { getServer(), new Integer(objectCount)};
    String title = getServer();
    if (title == null)
    	title = I18N.JI18N(22896, "NLM Server: Unknown NLM Server");
    else
    	title = GstMessageFormat.format(I18N.JI18N(81469, "NLM Server: {0} ({1})"), arguments);

    return title; 
  }


  public COM.ralvarex.gst.GtObject getDetailsMetaInfo()
      throws Exception {


    // if no llm server specified need to create custom meta object
    if(llmServer == null) {
      GtObject meta = new GtObject();

      GtAttrList display = new GtAttrList();
      GtAttrList components = new GtAttrList();
      GtAttrList clist = new GtAttrList();
      GtAttrList licenseMeta = new GtAttrList();

      // Describes a comment-style label with font size 11 holding the notice text.
      licenseMeta.addAttr(new GtAttr("ornament", 
				  new GtValue("Comment")));
      licenseMeta.addAttr(new GtAttr("font size", new GtValue(11)));
      licenseMeta.addAttr(new GtAttr("type",
				  new GtValue("string")));
      licenseMeta.addAttr(new GtAttr("label_type",
				  new GtValue("label_skip_extend")));
      String szText = Rebrand.convert(I18N.JI18N(149568, "NetWorker License Manager Not Specified\nLicenses managed directly by the NetWorker server are administered\nfrom NetWorker Administration window\n(Server task, Registration window)"));
	  	licenseMeta.addAttr(new GtAttr("text", 
			      new GtValue(szText)));

      // Nesting is display_desc, then attribute_display, then components, then the "License
      // Manager" entry.
      clist.addAttr(new GtAttr("License Manager", 
			      new GtValue(licenseMeta)));

      components.addAttr(new GtAttr("components", 
				  new GtValue(clist)));

      display.addAttr(new GtAttr("attribute_display",
			    new GtValue(components)));

      meta.addAttr(new GtAttr("display_desc", new GtValue(display)));

      return meta;

    } 
    else {
      String metaVal = null;
      metaVal = "sadmin_license_fldr_det";
      GtObject meta = Util.getGuiMetaObject(LicenseFolderNode.class,
					  "/oily/gconsole/meta", metaVal);

      // Patches the loaded table so its title shows the current server name and row count.
      Util.patchTableTitle(meta, "table_display", getDetailsTitle());
      return meta;
    }
  }

  public GtObject getDetailsInstanceObject(){
  
      // Each row carries only a "name"; these names are what the double-click handler appends to
      // the path.
      GtObjectList res = new GtObjectList();

      // licensing
      GtObject instance = new GtObject();

      GtAttrList al = new GtAttrList();
      al.addAttr(new GtAttr("name", new GtValue("NLM Licensing")));
      instance.addAttrList(al);
      res.addObject(instance);

      // allowance
      al = new GtAttrList();
      al.addAttr(new GtAttr("name", new GtValue("NLM Allowance")));
      instance = new GtObject();
      instance.addAttrList(al);
      res.addObject(instance);

      // Usage
      al = new GtAttrList();
      al.addAttr(new GtAttr("name", new GtValue("NLM Usage")));
      instance = new GtObject();
      instance.addAttrList(al);
      res.addObject(instance);

      // set counter
      objectCount = 3;

      // Flattened into one object under "table_display", the same key the selection lookup reads.
      instance = Util.convertGtObjectListToGtObject(res, "table_display");
     
      return instance;
  }

  public Vector<String> getPath() {
    Vector<String> buildPath = new Vector<String>();

    // Walks up to the root, inserting each text at index 0 so the result runs root first and ends
    // with this node's text.
    NavigationNode parent = this;

    while (parent != null) {
      buildPath.insertElementAt(parent.getText(),0);
      parent = parent.getParent();
    }

    return buildPath;
  }

  public class TableSelectionCallback extends DefaultTableGtAction{
    public TableSelectionCallback(){
      super(LicenseFolderNode.this);
    }

    public void gtActionPerformed(GtActionEvent event){
      // The base table action handles the event before the drill-down check.
      super.gtActionPerformed(event);
      NavigationNode node = LicenseFolderNode.this;
      // table double click
      if (event.getCommand().equals("doubleClick")) {
        // The user wants to drill down one level when double clicking
        Vector<String> buildPath = LicenseFolderNode.this.getPath();
        // Reads the first selected row's "name", for example "NLM Usage", which becomes the last
        // path element.
        GtAttr attr = getPanel().getSelection("table_display");
        String selection =
	   		attr.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("name").getStringValue();
        buildPath.addElement(selection);
        String [] path = new String[buildPath.size()];
        buildPath.copyInto(path);
        // Selecting by the full text path makes the tree move to the child whose text matches the
        // row name.
        node.setSelection(null,null,path);
      }

    }//end of event listener
  }

  // called from other actions to update llm server name
  public void setServer(String serverName){
  	llmServer = serverName;

  	if(children != null) {
  		// update children settings
  		for(int i =0; i < children.length; i++) {
  			// Every child built by buildChildren is cast here, so each must be a RapResourceNode.
  			RapResourceNode tmp = (RapResourceNode)children[i];
			// if string is null, change child nodes reflect that and enable
	                // LicenseChangeServerAction to work again.
    	                if(serverName != null) {
  				tmp.setServer(serverName);
        		} else {
      				// A null name leaves the child's server untouched and only zeroes its object
      				// count.
      				tmp.objectCount = 0;
			}
  			// Each child is reset before this folder resets its own tree.
  			tmp.resetTree();
  		}
  	}
  	resetTree();
  }

  public String getServer(){
  	return llmServer;
  }
  
  public Class[] getNodeActionClasses() {
        Class [] classes = new Class[1];
        // Only the change-server action is attached to this node.
        classes[0] = LicenseChangeServerAction.class;
        return classes;
  }

  public BasicAction[] nodeActionsToEnable() {
    BasicAction[] actions = new BasicAction[1];
    // Looks up the instance the root registered for this node class rather than creating a new
    // action.
    actions[0] = getRootNode().getNodeActionForNode(getClass(),
                                  LicenseChangeServerAction.class);
    return actions;
  }

  /**
   * Returns null when the reply is empty or lacks "llm_hosts", or when the call throws.
   */
  public static String getLLMServer(ServiceProvider provider) {
    String llmServer = null;
    // get llm server information
    try
    {
      GtObject query = new GtObject();
      GtObject instance = null;
      GtObjectList objs =
        provider.sendMessage("lem/get_lic_server",
                   query, "lem/get_lic_server");
      // success
      if (objs != null && objs.size() > 0){
        instance = objs.objectAt(0);
        // check if llm server defined
        // get the current llm_host
        if (instance.getAttrList().getSingleValueForAttr("llm_hosts") != null) {
          llmServer = instance.getAttrList().
	                getSingleValueForAttr("llm_hosts").getStringValue();
        }
      }
    }
    catch (Exception exception){
      // The exception is shown to the user and not rethrown, so the caller sees only a null
      // result.
      GwtDialog.exceptionDialog(provider, exception);
    }
    return llmServer;
  }

    /**
     * A null message becomes a fixed "Unable to contact" text; otherwise the message is passed
     * through a bare "{0}" pattern. The new Exception carries only that message.
     */
    protected Exception processException(Exception e) {
	Object[] arguments = {e.getMessage()};
	
	String msg = "";
	if (e.getMessage() == null) {
	  msg = I18N.JI18N(40141,"Unable to contact NetWorker License Manager");
	} else {
    msg = GstMessageFormat.format(I18N.JI18N(73469, "{0}"), arguments);
	}
	
	Exception final_e = new Exception(msg);
    
  return final_e;
    
}
}
