/*
 * Runs a multi-page configuration wizard for the console's application administrator and applies
 * its results through server messages. performAction builds the wizard from GUI metadata
 * (getWizardMeta) and a default instance (getInstance), which also caches the administrator user
 * object and the current backup server. gtActionPerformed then handles Next, field changes, Finish
 * and Cancel: it validates the password page through verifyPassword and applies everything in
 * commitChanges. The static helpers query and create hosts, managed apps and their features
 * through sendMessage calls and need no instance. When built for the initial launch, performAction
 * blocks its thread until Finish clears initialLaunch or a confirmed Cancel exits the process.
 */
package COM.ralvarex.gems.sadmin;

import COM.ralvarex.gems.enterprise.HostSupport;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;
import COM.ralvarex.util.SHA1;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.TreeSet;
import javax.swing.WindowConstants;

/**
 * This class contains the implementation of the Console Configuration wizard.
 */

public class NMCConfigWizardAction extends BasicAction implements GtActionListener
{  
   /**
    * Current wizard dialog, created by performAction and set to null on Finish or Cancel;
    * gtActionPerformed uses it for every event.
    */
   private GwtWizard wizard;
   /**
    * Administrator user object fetched by getInstance; commitChanges adds the hashed password to
    * it and sends it back, so getInstance must have run first.
    */
   GtObject adminUser = null;
   /**
    * Backup server value as read when the wizard opened; commitChanges compares the edited value
    * against it to decide whether an update is needed.
    */
   GtValue bkpServer = null;
   /**
    * Client attribute removed when the create-resource box is cleared, kept so it can be put back
    * when the box is checked again.
    */
   GtAttr client = null;
   /**
    * Set when a password page is submitted and cleared only once validation passes, so a failed
    * check forces validation again on the next try.
    */
   boolean pwdModified = false;
   /**
    * Volatile because performAction polls it in a sleep loop while gtActionPerformed clears it on
    * Finish. When true, getWizardMeta empties the password field flags, getInstance leaves out the
    * password page entry, verifyPassword always validates, and Cancel asks before exiting.
    */
   volatile boolean initialLaunch = false;
   /**
    * Registers the action in the task menu; initialLaunch stays false, so the wizard behaves as an
    * ordinary closable dialog.
    */
   public NMCConfigWizardAction()
   {
        super(I18N.JI18N(64414,"Console Configuration Wizard"), null,
               new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 0L,
                                     12L), null, null);
      }

    /**
     * Startup form: passing true makes performAction block and disables the window close control.
     */
    public NMCConfigWizardAction(boolean launch) {
        super(I18N.JI18N(64414,"Console Configuration Wizard"), null,
               new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 0L,
                                     12L), null, null);
        initialLaunch = launch;

    }
        
   /**
     * @see	COM.ralvarex.gwt.api.Action
     */
    public boolean hasEllipsis() { return true; }

   /**
     * @see	Component
     */
   public void setEnabled(boolean enabled) {
                        // Whatever the caller asks, the action stays disabled unless the current
                        // user is an application administrator.
                        super.setEnabled(enabled && getServiceProvider().isAppAdmin());
   }

   /**
     * Called when this action is performed. Executes the
     * wizard creation.
     */
    public void performAction(ActionEvent ev) {
	GtObject wizardinstance = null;
      // Check role of the current user
      boolean appAdmin = getServiceProvider().isAppAdmin( );

      if (!appAdmin) {
	GwtDialog.messageDialog( getServiceProvider( ),
				 I18N.JI18N(64415,"The Console Configuration wizard can be run only by a Console Application Administrator") );
	return;
      }

        try {
	    // Per-run state is reset so a previous run's backup server or password flag cannot affect
	    // this run's comparisons.
	    pwdModified = false;
	    bkpServer = null;
	    GtObject wizardmeta = getWizardMeta();
	    wizardinstance = getInstance();
	    // This action is passed in as the GtActionListener, so its gtActionPerformed handles the
	    // wizard's button and field events.
	    wizard = new GwtWizard(getServiceProvider(), I18N.JI18N(64414,"Console Configuration Wizard"),
				   false, this,
				   wizardmeta,
				   wizardinstance, true);
	    // With the close control disabled, leaving the first-launch wizard is only possible
	    // through Finish or the Cancel handling in gtActionPerformed.
	    if (initialLaunch)
		wizard.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	    wizard.show();
	} catch (Exception e)
	    {
		GwtDialog.exceptionDialog(getServiceProvider(), e);
		// Clearing the flag after a failure lets the wait loop below end instead of spinning with
		// no wizard on screen.
		initialLaunch = false;
	    }
	// On the initial launch, block until the wizard has been completed.
	while(initialLaunch)
	    try{
	    // Polls every 500 ms; the loop ends when Finish clears initialLaunch, or the process exits
	    // on a confirmed Cancel.
	    Thread.sleep(500);}catch(Exception e){ GwtDialog.exceptionDialog(getServiceProvider(), e); }
    }

    /** Gets the wizard metadata. */
    public GtObject getWizardMeta() throws Exception {
	// Loads the layout named nmc_config_wiz from the GUI metadata resources next to this class.
	GtObject meta = Util.getGuiMetaObject(
					      NMCConfigWizardAction.class,
					      "/oily/gconsole/meta",
					      "nmc_config_wiz");
	 if (initialLaunch) { // Clear the password field flags for the initial launch.
	     // Each chain walks display_desc to a field's description and empties its flags list; if
	     // any step is missing the chain throws, and performAction shows that in an exception
	     // dialog.
	     GtAttr pswdFlags = meta.getAttrList().getSingleValueForAttr("display_desc").getAttrListValue().findAttr("Page_Password.password").getValueList().getFirstValue().getAttrListValue().getAttr("flags");
	     pswdFlags.getValueList().removeAllElements();
	     pswdFlags = meta.getAttrList().getSingleValueForAttr("display_desc").getAttrListValue().findAttr("Page_Password.confirm_password").getValueList().getFirstValue().getAttrListValue().getAttr("flags");
	     pswdFlags.getValueList().removeAllElements();
	     GtAttr comment = meta.getAttrList().getSingleValueForAttr("display_desc").getAttrListValue().findAttr("card_comments");
             // Replaces the second card comment (index 1) with the password-rule text shown on
             // first launch.
             comment.getValueList().valueAt(1).setStringValue(I18N.JI18N(56137,"The password must contain at least eight characters and cannot be the\nsame as user name."));
	 }
	  // Apply rebranding to the metadata.
	  Rebrand.convertObject(meta,null);
	return meta;
    }

    /** Gets the default instance for the wizard. */
    public GtObject getInstance() throws Exception {
	// Builds the default field values page by page; each page is an attribute named after the page
	// whose value is an attribute list tagged with object_type.
	GtObject instance = new GtObject();
	GtAttrList welcome = new GtAttrList();
	welcome.addAttr(new GtAttr("object_type", new GtValue("Page_Welcome")));
	instance.addAttr(new GtAttr("Page_Welcome", new GtValue(welcome)));
	// Outside the initial launch an empty password page entry is included; on initial launch it is
	// left out.
	if (!initialLaunch) { 
	  GtAttrList ps = new GtAttrList();
	  ps.addAttr(new GtAttr("object_type", new GtValue("Page_Password")));
	  instance.addAttr(new GtAttr("Page_Password", new GtValue(ps)));
	}
	GtAttrList bkpSrvList = new GtAttrList();
	bkpSrvList.addAttr(new GtAttr("object_type", new GtValue("Page_Backup")));
	// Get Current Backup Server.
	GtObject query = new GtObject();
	// Only the first returned object is read. If the reply is null or empty, no Page_Backup entry
	// is added at all.
	GtObjectList objs = getServiceProvider().sendMessage("generic/get_dbbkp_server", query, "generic/get_dbbkp_server");
	if(objs!=null && objs.size()>0){
	  // Server, client and create-resource fields are each copied only when present; the server
	  // value is also kept in bkpServer for commitChanges.
	  if(objs.objectAt(0).getAttrList().findAttr("nmc_db_bkp_server")!=null) {
	    bkpServer = objs.objectAt(0).getAttrList().getSingleValueForAttr("nmc_db_bkp_server"); 
	    bkpSrvList.addAttr(new GtAttr("nmc_db_bkp_server",bkpServer)); 
	  }
	  if(objs.objectAt(0).getAttrList().findAttr("nmc_db_bkp_client") != null) 
	    bkpSrvList.addAttr(new GtAttr("nmc_db_bkp_client",objs.objectAt(0).getAttrList().getSingleValueForAttr("nmc_db_bkp_client")));
	  if(objs.objectAt(0).getAttrList().findAttr("nmc_db_create_res") != null) 
	    bkpSrvList.addAttr(new GtAttr("nmc_db_create_res",objs.objectAt(0).getAttrList().getSingleValueForAttr("nmc_db_create_res")));
	  instance.addAttr(new GtAttr("Page_Backup", new GtValue(bkpSrvList)));
	} 
	GtAttrList nwSrv = new GtAttrList();
	// Both host-page boxes start checked, so commitChanges requests both features unless the user
	// clears them.
	nwSrv.addAttr(new GtAttr("managed_event",new GtValue(true)));
	nwSrv.addAttr(new GtAttr("reporting_data",new GtValue(true)));
	instance.addAttr(new GtAttr("Page_Hosts", new GtValue(nwSrv)));
	// Save the Administrator User object.
	query = new GtObject();
 	query.addAttr(new GtAttr("name", new GtValue("administrator")));
 	// The administrator user must exist, since commitChanges updates this object; otherwise the
 	// wizard does not open and performAction shows the exception.
 	objs = getServiceProvider().sendMessage("acm/getuser", query, "user");
	if (objs != null && objs.size() > 0) {
	  adminUser = objs.objectAt(0);
	} else {
	  instance = null;
	  throw new Exception(I18N.JI18N(17076,"Failed to get Administrator user details"));
	}
	return instance;
    }

    /** Get list of Hosts that have the Managed App for the given
     * managed application type.
     * @param mappType Managed app to search. */
    public static TreeSet<String> getHostsForManagedAppType(ServiceProvider provider, 
							    String mappType){
      // Two queries: managed apps named mappType, then one multiple fetch of their parent hosts;
      // the result is the sorted set of host names.
      TreeSet<String> hosts = new TreeSet<String>();
      try{
	// Get the managed apps of the given type.
	GtObject query = new GtObject();
	query.addAttr(new GtAttr("name", new GtValue(mappType)));
	GtObjectList res = provider.sendMessage("managed_app/query", query, "managed_app");
	if (res != null && res.size() > 0) { 
	  // Filter ones that are not related to available host.
	    GtAttr id = new GtAttr("id", GtValue.GT_REFERENCE); 
	    for (int i =0 ; i < res.size() ;i++) {
	      GtObject obj = res.objectAt(i);
	      String path = obj.getMetaAttrList().getSingleValueForAttr("hpath").getStringValue();
	      // Apps whose hpath starts with /etc/default/MA are skipped; every other app adds its
	      // parent reference to the id list.
	      if (!path.startsWith("/etc/default/MA")) {
		id.addValue(obj.getMetaAttrList().getSingleValueForAttr("parent"));
	      }
	    }
	    // Returns null rather than an empty set when every app was skipped; callers such as
	    // addNWDDR check for null.
	    if (id.getValueList() == null || id.getValueList().size() == 0) {
	      return null;
	    }
	    // Now obtain the hosts for this.
	    query = new GtObject();
	    query.addMetaAttr(new GtAttr("fetch_type", new GtValue("multiple")));
	    query.addAttr(new GtAttr("object_type", new GtValue("host")));
	    query.addMetaAttr(id);
	    // If this fetch returns nothing, the set comes back empty even though parent ids were
	    // found.
	    res = provider.sendMessage("psm/fetch", query, "host");
	    if (res != null && res.size() > 0) {
	      for (int i=0 ; i < res.size() ; i++) {
		GtObject obj = res.objectAt(i);
		hosts.add(obj.getAttrList().getSingleValueForAttr("name").getStringValue());
	      }
	    }
	    return hosts;
	}
      }catch (Exception e){ throw new RuntimeException(e); }
      // Reached when the first query finds no app of this type.
      return null;
    }

    /** Checks whether the specified Host is part of this list. */
    public static String isHostInList(ServiceProvider provider, TreeSet<String> list, String host) {
      // The given host and each entry are resolved through getHostNameByAddress and compared with
      // hostNameCompare, so an address can match a host name; returns the entry as stored in the
      // list, or null when none matches.
      Iterator<String> it = list.iterator();
      String realHost = HostSupport.getHostNameByAddress(provider, host);
      while(it.hasNext()) { 
	String ddHost = it.next();
	String realddHost = HostSupport.getHostNameByAddress(provider, ddHost);
	if(HostSupport.hostNameCompare(realddHost,realHost)) {
	  return ddHost;
	}
      }
     return null;
    }

   /**
     * Gets all the managed application instances installed on
     * the given host.
     *
     * @param provider The service provider.
     * @param host     The name of the host.
     * @return         An object list of managed applications.
     */
    public static GtObjectList getManagedAppsForHost( ServiceProvider provider, 
					    String host ) {
	// Looks up the host by name, then queries apps whose parent is the host's id, then fetches
	// each app's app_feature children and attaches their names to the app as an app_feature
	// attribute. Returns null when the host is not found, the app query returns null, or any call
	// throws.
	try {
	  GtObject query = new GtObject();
	  query.addAttr(new GtAttr("name", new GtValue(host)));
	  GtObjectList res = provider.sendMessage("host/query", query, "host");
	  if (res != null && res.size() > 0) { 
	    GtObject obj = res.objectAt(0); 
	    // Now get ManagedAppsList
	    query = new GtObject();
	    GtAttr attr = obj.getMetaAttrList().getAttr("id");
	    attr.setName("parent");
	    query.addMetaAttr(attr); 
	    res = provider.sendMessage("managed_app/query", query, "managed_app");
	    // Now get features for each of the managed apps.
	    if (res != null) {
	      for (int i =0 ; i < res.size() ;i++) {
		GtObject managedApp = res.objectAt(i);
		// Now run a fetch message to get features.
		query = new GtObject();
		query.addMetaAttr(new GtAttr("parent",managedApp.getMetaAttrList().getSingleValueForAttr("id")));
		query.addAttr(new GtAttr("object_type", new GtValue("app_feature")));
		GtObjectList features = provider.sendMessage("psm/fetch", query, "app_feature");
		// A new attribute per app; it stays without values when the feature fetch returns null.
		attr = new GtAttr("app_feature",GtValue.GT_STRING);
		if (features != null) {
		  for (int j =0 ; j < features.size() ;j++) {
		    attr.addValue(features.objectAt(j).getAttrList().getSingleValueForAttr("name"));
		  }
		}
		managedApp.addAttr(attr);
	      }
	    }
	    return res;
	  }
        }catch (Exception e){ return null; }
      return null;
    }

  /**
   * Creates objects in order: finds the hierarchy directory at a fixed path, creates a managed
   * node under it, creates the managed app under the node, then sets the app's features. Each
   * reply's id, renamed to parent, links the next object to the one before. A missing reply in any
   * of the first three steps throws with its own message; objects already created stay.
   */
  public static void addHostWithManagedAppAndFeatures(ServiceProvider provider,
						      String host, 
						      String mappType,
						      String description,
						      String vendor,
						      String url, 
						      GtAttr attributes,
						      GtAttr featureAttr,
						      GtValueList returnHostID) throws Exception {

    GtAttr refAttr = new GtAttr("id", GtValue.createGtValueRef("/product/legato/gconsole/Hierarchy"));
    GtAttr hostID = null;
    GtObject query = new GtObject();
    query.addMetaAttr(refAttr);
    GtObjectList objs = provider.sendMessage("psm/fetch", query,"hdir");
    if(objs!=null && objs.size()>0){
      refAttr = objs.objectAt(0).getMetaAttrList().getAttr("id"); 
      // Now create the Node.
      refAttr.setName("parent");
      GtObject mgdNode = new GtObject();
      mgdNode.addAttr(new GtAttr("name", new GtValue(host)));
      // The aliases attribute is sent as an empty string-typed attribute.
      mgdNode.addAttr(new GtAttr("aliases",GtValue.GT_STRING));
      mgdNode.addMetaAttr(refAttr);
      objs = provider.sendMessage("hierarchy/create_managed_node", mgdNode, "host");
      if(objs!=null && objs.size()>0){
        refAttr = objs.objectAt(0).getMetaAttrList().getAttr("id"); 
	if (returnHostID != null) {
	  // Only the first id value is returned, so a later removeHost call can delete this node.
	  returnHostID.addValue(refAttr.getValueList().valueAt(0));
	}
	refAttr.setName("parent");
	// Create the Managed app now.
	GtObject mgdApp = new GtObject();
	mgdApp.addAttr(new GtAttr("name", new GtValue(mappType)));
	mgdApp.addAttr(new GtAttr("object_type", new GtValue("managed_app")));
	mgdApp.addAttr(new GtAttr("description", new GtValue(description)));
	mgdApp.addAttr(new GtAttr("vendor", new GtValue(vendor)));
	if (url != null) {
	  mgdApp.addAttr(new GtAttr("url", new GtValue(url)));
	}
	if (attributes != null) {
	  mgdApp.addAttr(attributes);
	}
	mgdApp.addMetaAttr(refAttr);
        objs = provider.sendMessage("managed_app/create", mgdApp, "managed_app");
        if(objs!=null && objs.size()>0){
          refAttr = objs.objectAt(0).getMetaAttrList().getAttr("id"); 
	  refAttr.setName("parent");
	  // Features are set only when featureAttr has a value list; otherwise the app is created
	  // without any.
	  if (featureAttr != null && featureAttr.getValueList() != null) {
	    GtObject features = new GtObject();
	    features.addAttr(featureAttr);
	    features.addAttr(new GtAttr("server_name", new GtValue(host)));
	    features.addAttr(new GtAttr("managed_app", new GtValue(mappType)));
	    features.addMetaAttr(refAttr);
	    provider.sendMessage("base/set_app_features", features);
	  }
	} else {
	  throw new Exception(I18N.JI18N(17079,"Failed to create Managed Application"));
	}
      } else {
	throw new Exception(I18N.JI18N(17078,"Failed to create Managed Node"));
      }
    } else {
	throw new Exception(I18N.JI18N(17077,"Failed to get Object hierarchy"));
    }
  }

  /**
   * Sends the app object as given, then sets its features keyed by host name and app type with the
   * app's id as parent; managedApp must carry an id meta attribute, as objects from
   * getManagedAppsForHost do.
   */
  public static void modifyManagedApp(ServiceProvider provider,
				      String host,
				      String mappType,
				      GtObject managedApp,
				      GtAttr features) throws Exception {
    provider.sendMessage("managed_app/modify", managedApp);
    GtObject message = new GtObject();
    message.addAttr(features);
    message.addAttr(new GtAttr("server_name", new GtValue(host)));
    message.addAttr(new GtAttr("managed_app", new GtValue(mappType)));
    GtAttr attr = managedApp.getMetaAttrList().getAttr("id");
    attr.setName("parent");
    message.addMetaAttr(attr);
    provider.sendMessage("base/set_app_features", message);
  }

  /**
   * Adds the Data Domain systems that a NetWorker server uses (its NSR Data
   * Domain resources) to the Enterprise as Data Domain hosts, those that are
   * not there yet.  A failure is only logged: the NetWorker host stays.
   */
  public static void addNWDDR(ServiceProvider provider, String server) {
    try {
      GtAttrList al = new GtAttrList();
      al.addAttr(new GtAttr("type", new GtValue("NSR Data Domain")));
      GtObject query = new GtObject();
      query.addAttr(new GtAttr("server_name", new GtValue(server)));
      query.addAttr(new GtAttr("query_attributes", new GtValue(al)));
      GtObjectList res = provider.sendMessage("networker/query_resources", query, "networker/query_resources");
      for (int i = 0; res != null && i < res.size(); i++) {
	// Each returned resource's name is taken as a host to add.
	String ddHost = res.objectAt(i).getAttrList().getSingleValueForAttr("name").getStringValue();
	TreeSet<String> hosts = getHostsForManagedAppType(provider, "DataDomain");
	// Existing hosts are matched through isHostInList, so a resource given by address still
	// matches a host stored by name.
	if (hosts != null && isHostInList(provider, hosts, ddHost) != null)
	  continue;
	GtAttrList attributes = new GtAttrList();
	// The new app gets the default enabled-traps list and an empty community string, with no URL
	// or features, and its node id is not returned.
	GtAttr traps = new GtAttr("enabled traps", GtValue.GT_STRING);
	traps.addValueList(COM.ralvarex.ddomain.config.DDomainManagedAppHandler.getDefaultTrapList());
	attributes.addAttr(traps);
	attributes.addAttr(new GtAttr("community_string", GtValue.GT_STRING));
	addHostWithManagedAppAndFeatures(provider, ddHost, "DataDomain",
					 COM.ralvarex.ddomain.DDomainConstants.GTV_DATA_DOMAIN_DESCRIPTION,
					 I18N.JI18N(78404,"Example Vendor Inc."), null,
					 new GtAttr("attributes", new GtValue(attributes)), null, null);
      }
    } catch (Exception e) {
      COM.ralvarex.util.Debug.println(e);
    }
  }

  public static void removeHost(ServiceProvider provider, GtValue hostID)
    throws Exception {
    // Deletes the managed node with the given id, such as the value placed in returnHostID by
    // addHostWithManagedAppAndFeatures.
    GtObject mgdNode = new GtObject();
    mgdNode.addMetaAttr(new GtAttr("id", hostID));
    provider.sendMessage("hierarchy/delete_managed_node", mgdNode);
  }



    public void verifyPassword(GtObject newObj) throws Exception {
	    GtAttr passwd = null;
	    GtAttr confirm = null;
	    GtAttrList pswdAttrList = null;
	    // Reads the password and confirm attributes only when a password page entry exists.
	    if (newObj != null && 
		newObj.getAttrList() != null && 
		newObj.getAttrList().getSingleValueForAttr("Page_Password") != null) {
		    pswdAttrList = newObj.getAttrList().getSingleValueForAttr("Page_Password").getAttrListValue();
		    passwd = pswdAttrList.getAttr("password");
		    confirm = pswdAttrList.getAttr("confirm_password");
		    pwdModified = true;
	    }
	    // Validation also runs when pwdModified is still set from an earlier failed check or on
	    // the initial launch. An error string from validatePasswd becomes an exception, which
	    // gtActionPerformed catches to cancel Next and keep the page open.
	    if (passwd!= null || confirm != null || pwdModified || initialLaunch) { /* password modified */
		    String eStr = UserNavigationNode.validatePasswd(passwd, confirm, new GtAttr("name", new GtValue("administrator")));
		    if (eStr != null) {
			throw new Exception(eStr);
		    }
		    pwdModified = false; 
       	    }
    }

    public void commitChanges(GtObject newObj) throws Exception {  
      // Applies three independent changes in order (password, backup server, host additions).
      // Failures are added to errors and do not stop the rest; partialSuccess records any success
      // so the final dialog can report both. Expects the Page_Password, Page_Backup and Page_Hosts
      // entries in newObj.
      String errors = "";
      boolean partialSuccess = false;
      // Deal with password change here. 
	GtAttrList procList = newObj.getAttrList().getSingleValueForAttr("Page_Password").getAttrListValue();
       	GtAttr passwd = procList.getAttr("password");
	// The password changes only when the field has values; the text is hashed and added to the
	// administrator object read in getInstance.
	if (passwd.getValueList() != null) {
	  String value = passwd.getValueList().getFirstValue().getStringValue();
	  // Hash the new password with SHA1 before sending it.
	  SHA1 s1 = new SHA1();
	  s1.init();
	  s1.updateASCII(value);
	  s1.finish();
	  passwd = new GtAttr("password", new GtValue(s1.digestBits));
	  adminUser.addAttr(passwd);
	  try {
	    getServiceProvider().sendMessage("acm/setuser", adminUser);
	    partialSuccess = true;
	  } catch (Exception e) {
	    errors = GstMessageFormat.format(I18N.JI18N(17083,"Failed to set the password: {0}\n"), new Object[] {e.getMessage()});
	  }
	}
	// Now deal with backup Server Change.
	procList = newObj.getAttrList().getSingleValueForAttr("Page_Backup").getAttrListValue();
	GtAttr bkpSrv = procList.getAttr("nmc_db_bkp_server");
	if (bkpSrv != null) {
	  // An update is sent when a server was set at open and is now cleared, or when the new first
	  // value is not equal to bkpServer; for example, opening with a server and clearing the field
	  // takes the first branch.
	  if ((bkpSrv.getValueList() == null && bkpServer != null) ||
	      (bkpSrv.getValueList() != null && !(bkpSrv.getValueList().getFirstValue().equals(bkpServer)))) {
	    // Server Value has changed, commit this.
	    GtObject request = new GtObject();
	    request.addAttr(bkpSrv);
	    // Create-resource is always sent, while the client goes only when present, since
	    // gtActionPerformed may have swapped it.
	    request.addAttr(procList.getAttr("nmc_db_create_res"));  
	    if (procList.getAttr("nmc_db_bkp_client") != null) {
	      request.addAttr(procList.getAttr("nmc_db_bkp_client"));     
	    }
	    try {
	      getServiceProvider().sendMessage("generic/set_dbbkp_server", request);
	      partialSuccess = true;
	    } catch (Exception e) {
	      errors += GstMessageFormat.format(I18N.JI18N(17085,"Failed to set the database backup server: {0}\n"), new Object[]{e.getMessage()});
	    }
	  }
	}
	// Get list of appFeatures
	procList = newObj.getAttrList().getSingleValueForAttr("Page_Hosts").getAttrListValue();
	GtAttr hosts = procList.getAttr("host");
	// Feature names come from the two host-page boxes; the same attribute is reused for every
	// server added below.
	GtAttr featureAttr = new GtAttr("app_feature", GtValue.GT_STRING); 
	if (procList.getAttr("managed_event").getValueList().getFirstValue().getBooleanValue())
	  featureAttr.addValue(new GtValue("managed_event"));
	if (procList.getAttr("reporting_data").getValueList().getFirstValue().getBooleanValue())
	  featureAttr.addValue(new GtValue("reporting_data"));
	// Can support multiple hosts for Wizard.
	if (hosts.getValueList() != null) {
	  // The host field is one multi-line string; each line, trimmed, is a separate server, so "a\n
	  // b" adds a and b.
	  String[] servers = hosts.getValueList().getFirstValue().getStringValue().split("\n");
	  for(int i=0; i < servers.length; i++) {
	    try {
	      addHostWithManagedAppAndFeatures(getServiceProvider(), servers[i].trim(),"NetWorker", 
					       I18N.JI18N(16962,"Backup and recover for the department and enterprise"),
					       I18N.JI18N(78404,"Example Vendor Inc."),
					       "gwt://localhost/?product=nwadmin&server=$server",
					       null, featureAttr, null);
	      partialSuccess = true;
	    } catch (Exception e) { 
	      errors += GstMessageFormat.format(Rebrand.convert(I18N.JI18N(17086,"Failed to add NetWorker server {0}: {1}\n")), new Object[] {servers[i],e.getMessage()});	    }
	  }
	}
	// For example, if the password succeeded and one server failed, the dialog lists that failure
	// and adds the line saying the rest succeeded.
	if (errors.length() != 0) {
	  errors = GstMessageFormat.format(I18N.JI18N(17087,"The following operation(s) failed:\n {0}"), new Object[]{errors});
	  if (partialSuccess) {
	    errors += I18N.JI18N(17088, "\nThe remaining operation(s) completed successfully." );
	  }
	  GwtDialog.messageDialog(getServiceProvider(), errors);
	}
    }


    // GtActionListener INTERFACE
    /**
     * Implemented to process the wizard button and field events.
     */
    public void gtActionPerformed(GtActionEvent event) {
	try {
	    String button = event.getCommand();
	    if (button.equals( GwtWizard.NEXT_BUTTON )) {
		// For users without the security-admin role, Next on the welcome page jumps to page index
		// 2, skipping the page in between.
		if (wizard.getPageName(wizard.getCurrentPage()).equals("Page_Welcome") && !getServiceProvider().isSecAdmin()) {
		  wizard.setNextActivePage(2);
		}

	    	if (wizard.getPageName(wizard.getCurrentPage()).equals("Page_Password")) {
		  // verifyPassword may throw here, and the catch below then cancels Next.
		  GtObject newObj = wizard.getObject(null, true);
		 
		  verifyPassword(newObj);
		}
	    } else if (event.getName().equals("Page_Backup.nmc_db_create_res") && event.getCommand().equals("selectionChanged")) { // Special handling for the server resource update.
		GtObject detailsObj = wizard.getObject(null);
		GtAttrList procList = detailsObj.getAttrList().getSingleValueForAttr("Page_Backup").getAttrListValue();
		// The event data is cast to Boolean and unboxed, so it must be a non-null Boolean.
		if (!(Boolean)event.getData()) {
		    client = procList.getAttr("nmc_db_bkp_client");
		    if (client != null) {
		      procList.removeElement(client);
		      procList.addAttr(new GtAttr("nmc_db_bkp_client",GtValue.GT_STRING));
		      wizard.getPanel( ).displayObject( detailsObj);
		    }
		    GtAttrList al = new GtAttrList();
                    al.addAttr(new GtAttr( "flags", new GtValue("ro")));
		    wizard.getPanel( ).updateMeta(new GtAttr ("Page_Backup.nmc_db_bkp_client",new GtValue(al))); 
		} else {
		   if (client != null) {
		    GtAttr oldAttr = procList.getAttr("nmc_db_bkp_client");
		    if (oldAttr != null)
		      procList.removeElement(oldAttr);
		      procList.addAttr(client);
		      wizard.getPanel( ).displayObject( detailsObj);
		    }
		    GtAttrList al = new GtAttrList();
                    al.addAttr(new GtAttr( "flags", GtValue.GT_STRING) );
		    wizard.getPanel( ).updateMeta(new GtAttr ("Page_Backup.nmc_db_bkp_client",new GtValue(al))); 
		}
	    } else if (button.equals( GwtWizard.FINISH_BUTTON )) {
	      // If commitChanges throws, the catch cancels the event and the wizard stays open;
	      // otherwise clearing initialLaunch releases performAction's wait loop.
	      commitChanges(wizard.getObject( null));
	      wizard.dispose();
              wizard= null;
	      initialLaunch = false;
	    } else if (button.equals( GwtDialog.CANCEL_BUTTON )) {  
	      // On the initial launch, No keeps the wizard open and Yes ends the process, because the
	      // interface cannot start unconfigured.
	      if (initialLaunch) { // Display warning that this needs to be done.
		if (GwtDialog.questionDialog( getServiceProvider( ),
					      I18N.JI18N(56138,"You must complete the wizard in order to start the user interface.\nAre you sure you want to cancel Configuration?")).equals(GwtDialog.NO_BUTTON)) {
		  event.cancelEvent();
		} else if (initialLaunch) { // Exit if this is the initial launch.
		  System.exit(0);
		} else {
		  wizard.dispose();
		  wizard=null;
		}
	      } else {
		wizard.dispose();
                wizard= null;
	      }
	    }
	} catch (Exception e) {
	    // Any failure is shown and the event is cancelled, so the wizard neither advances nor
	    // closes.
	    GwtDialog.exceptionDialog(getServiceProvider(), e);
	    event.cancelEvent();
	}
    }
}
