/*
 * Drives a multi-page wizard whose pages and actions come partly from a plugin fetched from a
 * remote agent on a client host. show builds the GwtWizard from the meta and instance objects a
 * subclass supplies. buildExecutableList then maps the client's backup types to agent executables,
 * and fetchPluginWizardPages opens an agent connection, loads the plugin classes through a
 * URLClassLoader and merges the plugin's pages into the wizard. Every GUI event passes through
 * gtActionPerformed, which prepares the review and finish pages, forwards the event to a file
 * system browser action and to the plugin, and closes agent connections when the wizard ends. The
 * plugin calls back through the public methods to send agent messages over cached connections,
 * register wizard actions and use the server's lockbox, and WizardActionFactory runs those actions
 * in priority order, rolling back earlier ones when one fails.
 */
package COM.ralvarex.networker.remote;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.gwt.gtpanel.components.GtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.config.ConfigNWClientNode;
import COM.ralvarex.rpc.nulong_t;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.HTMLEncoder;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

import java.net.InetAddress;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Subclasses supply the wizard meta, instance, feature tag and page map; this class listens to the
 * wizard's events and is also the interaction API handed to the loaded plugin.
 */
public abstract class RemoteAgentWizard 
    implements GtActionListener,
	       RemoteAgentWizardInteractionApi {

    protected GwtWizard wizard;
    /**
     * Page numbers the wizard steps through, set by subclasses in setDefaultPageMap and
     * updateWizardPageMap.
     */
    protected int[] pageMap;
    /**
     * Main agent connection, opened by openConnection; the sendRemoteAgentMessage overloads
     * without a host and isClientVirtual send over it, and fetchPluginWizardPages skips opening
     * one while it is non-null.
     */
    protected nulong_t connection;
    /**
     * Plugin instance created by fetchPluginWizardPages; once it is non-null,
     * fetchPluginWizardPages returns at once and gtActionPerformed also forwards every event to
     * it.
     */
    protected RemoteAgentApi remoteAgent;
    /**
     * Created in show after the wizard exists, so it is null before show and the wizard action
     * methods need show to have run.
     */
    protected WizardActionFactory actionFactory;
    /**
     * Backup type to agent executable name, rebuilt by buildExecutableList and set to null by
     * clearState; getAgentExecutable treats null as not read yet.
     */
    protected Hashtable<String, String> remoteAgentExecutables;
    /**
     * Extra connections keyed by createConnKey, opened on first use by getConnection and closed by
     * closeConnection and clearState.
     */
    protected Hashtable<String, nulong_t> remoteAgentConnections;
    protected RapResourceNode node; 
    protected String goButtonName;
    /**
     * Client host the main connection targets; the FSPS messages also go to this host.
     */
    protected String remoteAgentHost;
    /**
     * Backup type chosen in the wizard; fetchPluginWizardPages looks it up in both executable
     * maps.
     */
    protected String backupType;
    protected String title;
    /**
     * Component name to file system browser action; the constructor and clearState both put an
     * entry under DEF_REMOTE_FS, which getRemoteFilesystem falls back to.
     */
    protected Map<String, RemoteFilesystemAction> remotefsMap;
    /** The agent's resources (backup type, features, ...) keyed by backup type. */
    protected HashMap<String, GtAttrList> remoteAgentResourcesByBackupType = new HashMap<String, GtAttrList>();
    /**
     * Holds the value given to setVirtual or the agent's answer fetched by setVirtualHost.
     */
    boolean isVirtualHost;
    /**
     * Set by setVirtual so that setVirtualHost keeps the explicit value instead of asking the
     * agent.
     */
    boolean vflag;
    /** Handed to the GwtWizard that show() builds. */
    protected boolean showSidebar;
    /** NDMP host and credentials the agent connection logs in with, set by setNDMPParams. */
    protected String ndmpHost;
    protected String ndmpUser;
    protected String ndmpPassword;
    
    /**
     * Key of the default file system action in remotefsMap.
     */
    static protected final String DEF_REMOTE_FS = "default";
    
    public RemoteAgentWizard(RapResourceNode node, 
			     String title,
			     String goButtonName) {
	// Same as the four-argument form with the sidebar hidden.
	this(node, title, goButtonName, false);
    }

    public RemoteAgentWizard(RapResourceNode node, 
			     String title,
			     String goButtonName,
			     boolean showSidebar) {
	this.node = node;
	this.goButtonName = goButtonName;
	this.title = title;
	this.showSidebar = showSidebar;
	// The connection table and the default file system action exist from construction on, so
	// closeConnection and getRemoteFilesystem work even before show.
	remoteAgentConnections = new Hashtable<>();
	remotefsMap = new HashMap<>();
	remotefsMap.put(DEF_REMOTE_FS, new RemoteFilesystemAction(this));	
    }

    public void show() {
	
	// The steps run in this order because the wizard needs the meta and instance, the action
	// factory needs the wizard, and the page map must be set before the wizard is shown;
	// initializeWizardContext runs after show, and a false result disposes the wizard.
	try {
	    GtObject wizardmeta = getWizardMeta();
	    GtObject wizardInstance = getWizardInstance(wizardmeta);
	    wizard = new GwtWizard(node.getServiceProvider(),
				   title,
				   false,
				   this,
				   wizardmeta, 
				   wizardInstance,
				   showSidebar);
	    actionFactory = 
		new WizardActionFactory(wizard);
	    setDefaultPageMap();
	    wizard.show();
	    if (!initializeWizardContext())
		wizard.dispose();
	} catch(Exception e) {
	    // Any exception from building or showing the wizard, including one from the subclass
	    // hooks, is reported in a dialog instead of being thrown.
	    GwtDialog.exceptionDialog(node.getServiceProvider(), e);
	}
    }

    /**
     *   Return a resource meta object
     */
    public abstract GtObject getWizardMeta() throws Exception;
    
    /**
     *   Return the feature tag of the wizard
     */
    public abstract String getWizardFeature() throws Exception;

    /**
     *   Return the instance of this wizard 
     */
    public abstract GtObject getWizardInstance(GtObject meta) throws Exception;

    /**
     *   Set the contents of the wizard after showing it, return false
     *   to dispose of it
     */
    public abstract boolean initializeWizardContext();

    /**
     *   Set the initial page map for this wizard, later might be modified
     *   by the remote agent
     */
    public abstract void setDefaultPageMap();
    
    /**
     *     Set the new page map for this wizard
     *    @param pageMap the integer array represent a list of page numbers 
     */
    public abstract void updateWizardPageMap(int[] pageMap);

    /**
     *   Is the deduplication backup enabled or not.
     */
    public boolean isDedupBackupEnabled() {
	// Deduplication is off unless a subclass overrides this.
	return false;
    }

    public String getDedupNodeName() {
	// No deduplication node name unless a subclass overrides this.
	return null;
    }

    public void setRemoteAgentHost(String host) { 
	remoteAgentHost = host;
    }
    
    public String getRemoteAgentHost() {
	return remoteAgentHost;
    }

    public void setRemoteAgentBackupType(String type) {
	backupType = type;
    }

    public String getRemoteAgentBackupType() {
	return backupType;
    }
    
    /**
     * A mechanism for intercepting events from the GUI. 
     *
     * @param e the GtActionEvent to be processed.
     */
    
    public void gtActionPerformed(GtActionEvent e) {

	// Going Back onto the review page rebuilds its contents, so they match the actions registered
	// at that moment.
	if (e.getCommand().equals(GwtWizard.BACK_BUTTON)) {
	    if(wizard.getPageName(wizard.getPreviousPage()).equals("page_review")) {
		processReviewPage();
	    }
	    
	} else if (e.getCommand().equals("click") && 
		   e.getName().equals("Sidebar")) {

	    // A sidebar click jumps straight to a page, so the review or finish page is prepared here
	    // just as a Next press would prepare it.
	    if(e.getData().equals(NetWorkerConstants.GTA_NWWIZ_PAGE_REVIEW_SIDEBAR)) {
		processReviewPage();
	    } else if(e.getData().equals(NetWorkerConstants.GTA_NWWIZ_PAGE_FINISH_SIDEBAR)) {
		processFinishPage();
	    }
	    
	} else if (e.getCommand().equals(GwtWizard.CANCEL_BUTTON)) {

	    // A cancel event with null data asks the user first, and any answer but Yes cancels the
	    // event so the wizard stays open; non-null data closes the wizard without asking.
	    if (e.getData() == null) {
		String answer = 
		    GwtDialog.questionDialog(getServiceProvider(),
					     I18N.JI18N(64366, "Are you sure you want to close this wizard?"));
		if(GwtDialog.YES_BUTTON.equals(answer)) {
		    closeConnection();
		    node.displayObject();
		} else {
		    e.cancelEvent();
		}		    
	    } else {
		closeConnection();
		node.displayObject();
	    }
	    
	} else if (e.getCommand().equals(GwtWizard.FINISH_BUTTON)) {
	    
	    // Finish closes every agent connection and returns the node to its own object display.
	    closeConnection();
	    node.displayObject();
	    
	} else if (e.getCommand().equals(goButtonName)) {
	    
	    // The go button runs the registered actions only when pressed on the review page, and
	    // their HTML output is shown in the results attribute.
	    if(wizard.getPageName(wizard.getCurrentPage()).equals("page_review")){
		processWizardActions();
	    }
	    
	} else if (e.getCommand().equals("browse_is_supported")) {
	    
	    // Fills in the browse parameter map before the same event reaches the file system action
	    // below.
	    processBrowseParameters(e);
	}
	
	// Every event, including those handled above, goes next to the file system action chosen for
	// it and then to the loaded plugin.
	getRemoteFilesystem(e).gtActionPerformed(e);

        if (remoteAgent != null) 
	    remoteAgent.gtActionPerformed(e);

	// The event has been processed and the event was not 
	//  canceled during the processing

	if(!e.isCanceled() && e.getCommand().equals(GwtWizard.NEXT_BUTTON)) {
	    
	    // The target is the page Next leads to, so its contents are ready before the wizard moves
	    // there.
	    if(wizard.getPageName(wizard.getNextPage()).equals("page_review")) {
		
		processReviewPage();
		
	    } else if(wizard.getPageName(wizard.getNextPage()).equals("page_finish")) {
		
		processFinishPage();
	    }
	}
    }

    protected RemoteFilesystemAction getRemoteFilesystem(GtActionEvent e) {
	// Use the filesystem action registered for the component that
	// raised a browse event, otherwise fall back to the default one.
	
	if((e.getCommand().equals("treeExpanded") && e.getName().equals("file_browser"))
	   || (e.getCommand().equals("browse_is_supported"))) {
	    
	    Object source = e.getSource();
	    String gtAttrName = null;
	    
	    // The component name comes from a BasicGtAction or a GtAttrDisplay source; any other
	    // source leaves it null, which finds no entry and falls back to the default action.
	    if(source instanceof BasicGtAction) {
		gtAttrName = ((BasicGtAction) source).getGtAttrName();
		
	    } else if(source instanceof GtAttrDisplay) {
		gtAttrName = ((GtAttrDisplay) source).getName();
	    }
	    
	    RemoteFilesystemAction fs = remotefsMap.get(gtAttrName);
	    
	    if(fs != null)
		return fs;
	}
	
	return remotefsMap.get(DEF_REMOTE_FS);
    }
    
    protected void processBrowseParameters(GtActionEvent e) {
	// The event data must be a Map; it receives the host of the file system action chosen for this
	// event under "client" and a true browse flag.
	Map map = (Map) e.getData();
	String clientName = getRemoteFilesystem(e).getRemoteAgentHost();
	map.put("client", clientName);
	map.put("browse_is_supported", Boolean.TRUE);
    }
    
    public void closeConnection() {

	// Closes the main connection first, then each non-null connection cached in
	// remoteAgentConnections.
	if (connection != null)
	    RemoteAgentUtil.closeRemoveAgentConnectionConnection(node.getServiceProvider(),
								connection);

	for(Enumeration enums = remoteAgentConnections.elements();
	    enums.hasMoreElements();) {
	    
	    nulong_t conn = (nulong_t) enums.nextElement();

	    if(conn != null) {
		RemoteAgentUtil.closeRemoveAgentConnectionConnection(node.getServiceProvider(),
								     conn);
	    }
	}
    }

    protected nulong_t getConnection(String agentHost, String agentExecuable) 
	throws Exception {

	
	// Connections are cached per host and executable: createConnKey("hostA", "exec") gives
	// "hostA:exec", so a second call with the same pair reuses the open connection.
	String key = createConnKey(agentHost, agentExecuable);
	nulong_t conn = remoteAgentConnections.get(key);
	
	// The auth server is resolved for this host on every new open, and a null connection is not
	// cached, so the next call tries again.
	if (conn == null) {
	    conn = 
		RemoteAgentUtil.
		openRemoteAgentConnection(getServiceProvider(),
					  RemoteAgentUtil.
					  getAuthServerName(getServiceProvider(),
							    node.getServer(),
							    agentHost),
					  null,
					  null,
					  agentHost,
					  agentExecuable);
	    if (conn != null)
		remoteAgentConnections.put(key, conn);
	}
	return conn;
    }

    protected String createConnKey(String remoteAgentHost, String remoteAgentExecuable) {
	return remoteAgentHost + ":" + remoteAgentExecuable;
    }
    
    public boolean openConnection(String backupType) throws Exception {

	// The argument is passed on as the agent executable to start on remoteAgentHost;
	// fetchPluginWizardPages passes the executable name it looked up. True means a connection is
	// open afterwards.
	return openConnection(remoteAgentHost, backupType) != null;
    }

    /**
     * Opens the wizard's connection to the agent executable on remoteHost, logging in to the
     * NDMP host when setNDMPParams named one. An open connection is kept as it is.
     */
    public nulong_t openConnection(String remoteHost, String agentExecutable) throws Exception {

	if (connection != null)
	    return connection; 
	
	String authServer = RemoteAgentUtil.getAuthServerName(getServiceProvider(),
							      node.getServer(),
							      remoteHost);
	// The NDMP login variant is used only when setNDMPParams stored a non-null host; both variants
	// log in through the auth server resolved for remoteHost.
	if (ndmpHost != null)
	    connection =
		RemoteAgentUtil.
		openRemoteAgentConnectionforNDMP(getServiceProvider(), authServer,
						 node.getServer(), null, null,
						 remoteHost, agentExecutable,
						 ndmpHost, ndmpUser, ndmpPassword);
	else
	    connection =
		RemoteAgentUtil.
		openRemoteAgentConnection(getServiceProvider(), authServer,
					  node.getServer(), null, null,
					  remoteHost, agentExecutable);
	return connection;
    }

    /**
     * The NDMP host and account the agent logs in to when the connection opens.
     */
    public void setNDMPParams(String ndmpHost, String ndmpUser, String ndmpPassword) {
	this.ndmpHost = ndmpHost;
	this.ndmpUser = ndmpUser;
	this.ndmpPassword = ndmpPassword;
    }

    /**
     * The NetWorker server as the client knows it: the client resource's server network
     * interface, else the server this console is connected to.
     */
    public String getNWServerNameFromClient() {
	return RemoteAgentUtil.getAuthServerName(getServiceProvider(), node.getServer(),
						 remoteAgentHost);
    }

    /**
     * Whether the agent resource of the backup type lists the feature.
     */
    public boolean isFeatureSupportedByBackupType(String backupType, String feature) {
	// A null backup type, a type that buildExecutableList did not read, or a resource without a
	// "features" list all give false.
	GtAttrList al = backupType == null ? null : remoteAgentResourcesByBackupType.get(backupType);
	if (al == null)
	    return false;
	GtValueList features = al.getValueListForAttr("features");
	return features != null && features.contains(new GtValue(feature));
    }

    /**
     * Forgets the actions gathered so far. Unless only the backup type changed, also what was
     * learned about the client: its agent resources, its connections and file system browsers.
     */
    protected void clearState(boolean bkupTypeChange) {
	if (actionFactory != null)
	    actionFactory.clearWizardActions();
	// A backup type change keeps what was learned about the client; only the gathered actions are
	// dropped.
	if (bkupTypeChange)
	    return;
	remoteAgentResourcesByBackupType.clear();
	remoteAgentExecutables = null;
	// Cached connections are closed before the table is emptied, so none stays open without an
	// entry to reach it.
	for (nulong_t conn : remoteAgentConnections.values())
	    RemoteAgentUtil.closeRemoveAgentConnectionConnection(getServiceProvider(), conn);
	remoteAgentConnections.clear();
	remotefsMap.clear();
	// The default action is recreated because getRemoteFilesystem and the one-argument
	// setFilesystemRemoteAgent depend on that entry.
	remotefsMap.put(DEF_REMOTE_FS, new RemoteFilesystemAction(this));
    }

    /**
     * Called once the agent's plugin is loaded and its pages are in the wizard.
     */
    public void notifyLoadedPlugin() {
    }

    public GtObjectPanel getPanel() {
	return wizard.getPanel();
    }

    /**
     * Reads the value list of attrName from the panel attribute panelAttr.
     */
    public GtValueList getValueListForAttrInPanel(String panelAttr, String attrName) {
	return wizard.getPanel().getValueListForAttrInPanel(panelAttr, attrName);
    }

    public GtValue getSelectedTableValueForAttrInPanel(String panelAttr, String table,
						       String column) {
	// Delegates to the static table lookup, run on this wizard.
	return getSelectedTableValueForAttr(wizard, panelAttr, table, column);
    }
    
    /**
     *  Prepare the review page for display.
     */
    	
    public void processReviewPage() {

	// Next is enabled so the user can go on from the review page.
	wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);

	// The review HTML is wrapped as a "review_contents" attribute inside a "wizard_base" attribute
	// list and set on the panel at "wizard_base.review_contents".
	String results = actionFactory.buildReviewContents();
	GtAttr attr = new GtAttr("review_contents", new GtValue(results));
	GtAttrList al = new GtAttrList();
	al.addAttr(attr);
	attr = new GtAttr("wizard_base", new GtValue(al));
	wizard.getPanel().setAttr("wizard_base.review_contents", attr);
    }

    public void processFinishPage() {

	// Next is renamed to Finish, so the following press sends FINISH_BUTTON, and gtActionPerformed
	// closes the connections.
	wizard.setNextButtonName(GwtWizard.FINISH_BUTTON);
	wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
    }

    /**
     *   Run the registered wizard actions and show their results
     */

    public void processWizardActions() {

	// When every action succeeds, running them also disables Back and Cancel and freezes the
	// sidebar; the HTML goes to "wizard_base.results" with the same nesting as the review
	// contents.
	String results = actionFactory.invokeWizardActions();

	GtAttr attr = new GtAttr("results", new GtValue(results));
	GtAttrList al = new GtAttrList();
	al.addAttr(attr);
	attr = new GtAttr("wizard_base", new GtValue(al));
	wizard.getPanel().setAttr("wizard_base.results", attr);
    }
	
    /**
     *   Query for a list of backup types  -- module/plugins supported by the given client
     */

    public static GtObjectList getExecutableList(RapResourceNode node,
					  String clientName,
					  String feature) throws Exception {

	// The show list names the columns wanted from each agent resource; buildExecutableList reads
	// "backup type" and "remote agent executable" from them.
	GtAttrList showList = new GtAttrList();
	
	showList.addAttr(new GtAttr("name", new GtValue("string")));
	showList.addAttr(new GtAttr("backup type", new GtValue("string")));
	showList.addAttr(new GtAttr("features", new GtValue("string")));
	showList.addAttr(new GtAttr("remote agent executable", 
				    new GtValue("string")));

	GtAttrList queryAttrs = new GtAttrList();
	// Only agent resources whose features include the given feature are returned.
	queryAttrs.addAttr(new GtAttr("features", new GtValue(feature)));

	GtObjectList res;

	res = 
	    node.performRapQuery(clientName, // NSR client,
				 "390113",  // application interface module number
				 "1",       // application interface module version number
				 "NSR remote agent",
				 queryAttrs,
				 "networker/query_resources",
				 showList);
	return res;
    }
    
    public GtObjectList getNWClientList() throws Exception {

	GtAttrList showList = new GtAttrList();
	
	showList.addAttr(new GtAttr("name", new GtValue("string")));
	showList.addAttr(new GtAttr("backup type", new GtValue("string")));
	
	// Null query attributes apply no filter, so every client resource comes back with its name and
	// backup type.
	GtAttrList queryAttrs = null;

	GtObjectList res;

	res = node.performRapQuery("NSR client",
				   queryAttrs,
				   "networker/query_resources",
				   showList);
	return res;
    }
    
    /**
     *   Fetch NSR remote agent provide objects and setup some book keeping 
     */

    public boolean buildExecutableList(String clientName,
				       String feature) {
	try {

	    GtObjectList res = getExecutableList(node, clientName, feature);

	    // An empty result is raised as an exception, so the dialog below reports it and the method
	    // returns false.
	    if (res == null || res.size() == 0)
		throw new Exception(I18N.JI18N(66700, "Client does not support remote operation"));
	    
	    
	    // Both maps are rebuilt from scratch; when two resources share a backup type, the later
	    // one wins in both maps.
	    remoteAgentExecutables = new Hashtable<>();
	    remoteAgentResourcesByBackupType.clear();
	    
	    for (int i=0; i < res.size(); i++) {
		
		GtObject obj = res.objectAt(i);
		GtValue val = obj.getAttrList().getSingleValueForAttr("backup type");
		remoteAgentResourcesByBackupType.put(val.getStringValue(), obj.getAttrList());

		remoteAgentExecutables.
		    put(val.getStringValue(), 
			obj.getAttrList().getSingleValueForAttr("remote agent executable").
			getStringValue());
	    }
	    return true;
	} catch (Exception e) {
	    // Errors are shown to the user rather than thrown.
	    GwtDialog.exceptionDialog(node.getServiceProvider(), e);
	    return false;
	}
    }
    
    /**
     *  Let the remote agent stuff the wizard with new pages.
     */

    public boolean fetchPluginWizardPages() {
	
	// Loading once is enough; later calls return at once without contacting the agent.
	if(remoteAgent != null) {
	    return true;
	}

	try {
	    
	    // An open main connection is reused as it is; only when there is none is the executable
	    // looked up and a connection opened.
	    if (connection == null) {
		String typeFromClient = remoteAgentExecutables.get(backupType);
		// a type derived from another one's resource (a block based backup from the file
		// system's) runs the agent that resource names
		GtAttrList derived = remoteAgentResourcesByBackupType.get(backupType);
		if (typeFromClient == null && derived != null && derived.getSingleValueForAttr("remote agent executable") != null)
		    typeFromClient = derived.getSingleValueForAttr("remote agent executable").getStringValue();
		
		if (typeFromClient == null) 
		    throw new Exception(I18N.JI18N(66836, "Unable to get plugin"));
		
		// openConnection receives the executable name here; once the connection is open, the
		// agent's debug level is set to Debug.level when that is above zero.
		if (!openConnection(typeFromClient)) 
		    return false;

		// setup the debugger on the remote agent side
		if (Debug.level > 0)
		    RemoteAgentUtil.turnOnDebug(node.getServiceProvider(), 
						connection, 
						Debug.level);
		
	    } 
	    
	    // The plugin is requested by this wizard's feature tag, and its description names the jars
	    // and the main class to load.
	    GtObject plugin = 
		RemoteAgentUtil.getRemoteAgentPlugin(node.getServiceProvider(),
						     connection,
						     getWizardFeature());
	    if (plugin == null) 
		throw new Exception(I18N.JI18N(66836, "Unable to get plugin"));
	    
	    GtValueList jarFiles = 
		plugin.getAttrList().getValueListForAttr("plugin jars");
	    String className = 
		plugin.getAttrList().getSingleValueForAttr("main classname").getStringValue();
	    
	    if(className == null)
		throw new Exception("Unable to get plugin class name");	      
	    
	    GtValueList resourceFiles = new GtValueList();
	    
	    // resourceFiles starts empty and is handed to the loader call; loadPluginResource then
	    // registers whatever it holds as message bundles.
	    URLClassLoader loader = 
		RemoteAgentUtil.
		getURLClassLoaderForJarFiles(getServiceProvider(),
					     this.getClass(),
					     jarFiles,
					     resourceFiles);

	    Class pluginClass = loader.loadClass(className);
	    // The main class needs a no-argument constructor and must implement RemoteAgentApi; it
	    // receives this wizard as its interaction API before anything else is asked of it.
	    remoteAgent = (RemoteAgentApi) pluginClass.newInstance();
	    remoteAgent.setInteractionApi(this);
	    
	    Util.installAlternativeResourceLoader(remoteAgent.getClass());
	    loadPluginResource(loader, resourceFiles);	
	    	    
	    // The plugin meta is rebranded and turned into a display descriptor; the plugin edits its
	    // "attribute_display" list and returns the page numbers it wants, then the edited pages
	    // are added to the wizard.
	    GtObject meta = remoteAgent.getWizardMeta();
	    Rebrand.convertObject(meta, null);
	    GtAttrList al = wizard.getPanel().getDisplayDescriptor(meta);

            al = al.getSingleValueForAttr("attribute_display").
		getAttrListValue();
	    
	    int[] pluginPageMap = remoteAgent.modifyWizardAttributeDisplay(al);
	    wizard.addNewPagesToWizard(al);

	    // The panel's current object is extended with the plugin's instance values and shown
	    // again, so existing entries stay and the new pages get their initial values.
	    GtObject obj = wizard.getPanel().getObject(null, false);
	    al = remoteAgent.getWizardInstance();

	    if(al != null) {
		obj.addAttrList(al);
	    }
	    
	    wizard.getPanel().displayObject(obj);
	    
	    // The page map is updated only after the plugin pages exist in the wizard.
	    updateWizardPageMap(pluginPageMap);
	    
	    wizard.updateHelpTable(meta);

	    notifyLoadedPlugin();
	    
	    return true;
	} catch (Exception e) {
	    // Any failure ends the wizard: the error is shown, every connection is closed and the
	    // wizard is disposed.
	    GwtDialog.exceptionDialog(node.getServiceProvider(), e);
	    closeConnection();
	    wizard.dispose();
	    return false;
	}
    }  

    protected void loadPluginResource(ClassLoader loader,  GtValueList resourceFiles) {
		
	for(int i = 0; i < resourceFiles.size(); i++) {
	    
	    GtValue val = resourceFiles.get(i);	    
	    String name = val.getStringValue();
	    // Keeps the base name between the last '/' and ".properties"; for example
	    // "res/Messages.properties" registers the bundle "Messages".
	    name = name.substring(name.lastIndexOf("/")+1, name.lastIndexOf(".properties"));
	    
	    I18N.registerBundle(name, loader);
	}
    }

    /**
     *   Utility methods to get some values from the wizard
     *   used by plugin extension
     */

    public static GtValue getValueForAttr(GwtWizard wizard,
					  String attrFullName,
					  String attrName) {

	// Reads the first value of the attribute at the full name as an attribute list and returns its
	// attrName value; null when the attribute or its value list is missing.
	GtAttr attr = wizard.getPanel().getAttr(attrFullName);
	GtValue val = null;
	
	if(attr != null && attr.getValueList()!= null) {
	    
	    val = attr.getValueList().valueAt(0).getAttrListValue().
			getSingleValueForAttr(attrName);
		
	}
	return val;
    }

    public static GtValue getSelectedValueForAttr(GwtWizard wizard,
						  String attrFullName,
						  String attrName) {

	// Same lookup as getValueForAttr, but on the panel's current selection instead of its stored
	// attribute.
	GtAttr attr = wizard.getPanel().getSelection(attrFullName);
	GtValue val = null;
	
	if(attr != null && attr.getValueList()!= null) {
	    
	    val = attr.getValueList().valueAt(0).getAttrListValue().
			getSingleValueForAttr(attrName);
		
	}
	return val;
    }

    public static GtValue getSelectedTableValueForAttr(GwtWizard wizard,
						  String attrFullName,
						  String attrName,
						  String colName) {

	// Two levels: first the attrName value of the selected row, then its colName value when that
	// value is itself an attribute list; otherwise the attrName value is returned as it is, and
	// null when the row or its attribute list is missing.
	GtAttr attr = wizard.getPanel().getSelection(attrFullName);
	if(attr != null && attr.getValueList()!= null) {

	    GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();
	    
	    if (al == null)
		return null;
	    
	    GtValue val = al.getSingleValueForAttr(attrName);
	
	    if (val != null) {
		
		al = val.getAttrListValue();
		if (al != null)
		    val = al.getSingleValueForAttr(colName);
	    }
	    return val;
	}
	return null;
    }

    public static GtValueList getValueListForAttr(GwtWizard wizard,
						  String attrFullName,
						  String attrName) {

	// Returns every value of attrName, not only the first, taken from the first value of the
	// attribute at the full name.
	GtAttr attr = wizard.getPanel().getAttr(attrFullName);
	GtValueList vl = null;
	
	if(attr != null && attr.getValueList()!= null) {
	    
	    vl = attr.getValueList().valueAt(0).getAttrListValue().
			getValueListForAttr(attrName);
		
	}
	return vl;
    }

    public static GtValueList getTableValueListForAttr(GwtWizard wizard,
						  String attrFullName,
						  String attrName) {

	// Same lookup as getValueListForAttr.
	GtAttr attr = wizard.getPanel().getAttr(attrFullName);
	GtValueList vl = null;
	
	if(attr != null && attr.getValueList()!= null) {
	    
	    vl = attr.getValueList().valueAt(0).getAttrListValue().
			getValueListForAttr(attrName);
		
	}
	return vl;
    }

    public static void moveDomain(GtObject resMeta, 
				  GtObject wizardMeta,
				  String attrName,
				  String destinationName) {
	
	// Copies the "domain" attribute of the resource meta attribute into the wizard meta attribute
	// named destinationName; a copy is added, so the resource meta keeps its own. Nothing changes
	// when either attribute, its values or the domain is missing.
	GtAttr orig = resMeta.getAttrList().findAttr(attrName);
	
	if(orig != null && orig.getValueList() != null && orig.getValueList().size() > 0) {

	    GtAttrList al = orig.getValueList().valueAt(0).getAttrListValue();
	    GtAttr domain = al.getAttr("domain");
	    if(domain != null) {
		GtAttr updateAttr = wizardMeta.getAttrList().findAttr(destinationName);
		if(updateAttr != null && updateAttr.getValueList() != null &&
		   updateAttr.getValueList().size() > 0) {
		    
		    al = updateAttr.getValueList().valueAt(0).getAttrListValue();
		    al.addAttr(domain.makeCopy());
		}
	    }
	}
    }

    public static GtValueList getDomain(GtObject resMeta,
					String attrName,
					String destinationName) {
	
	// Returns the "domain" values of the resource meta attribute, or null when that attribute, its
	// values or its domain is missing.
	GtAttr orig = resMeta.getAttrList().findAttr(attrName);
	
	if(orig != null && orig.getValueList() != null &&
	   orig.getValueList().size() > 0) {

	    GtAttrList al = orig.getValueList().valueAt(0).getAttrListValue();
	    GtAttr domain = al.getAttr("domain");

	    if(domain != null) {
		return domain.getValueList();
	    } 
	}
	return null;
    }
   
    /**
     *   Public methods called by the custom remote agent modules.
     *   These methods provide an interface to the underlying NetWorker 
     *   infrastructure.
     */

    public GwtWizard getWizard() {
	return wizard;
    }

    public ServiceProvider getServiceProvider() {
	return node.getServiceProvider();
    }

    public NavigationNode getNode() {
	return node;
    }

    public void sendRemoteAgentMessage(GtObject msg) 
	throws Exception {
	// The message is tagged with the main connection, which stays null until openConnection
	// succeeds.
	msg.addAttr(new GtAttr("connection", new GtValue(connection)));
	node.getServiceProvider().sendMessage("networker/remote_agent_sendmsg", msg);
    }

    public GtObjectList sendRemoteAgentMessage(GtObject msg, String objectType) 
	throws Exception {
	msg.addAttr(new GtAttr("connection", new GtValue(connection)));
	// The reply is read as objects of the given type.
	return node.getServiceProvider().sendMessage("networker/remote_agent_sendmsg", 
						     msg, objectType);
    }

    public GtObjectList sendRemoteAgentMessage(GtObject msg, Vector objectTypes) 
	throws Exception {
	msg.addAttr(new GtAttr("connection", new GtValue(connection)));
	return node.getServiceProvider().sendMessage("networker/remote_agent_sendmsg", 
						     msg, objectTypes);
    }

    public GtObjectList sendRemoteAgentMessage(String remoteAgentHost,
					       String remoteAgentExecuable,
					       GtObject msg, Vector objectTypes)
	throws Exception {

	// The connection comes from getConnection, so one to this host and executable is opened on
	// first use and reused afterwards.
	msg.addAttr(new GtAttr("connection", new GtValue(getConnection(remoteAgentHost, 
								       remoteAgentExecuable))));
	return node.getServiceProvider().sendMessage("networker/remote_agent_sendmsg", 
						     msg, objectTypes);
    }
    
    public GtObjectList sendRemoteAgentMessage(GtObject msg, List objectTypes) 
	throws Exception {
	msg.addAttr(new GtAttr("connection", new GtValue(connection)));
	return node.getServiceProvider().sendMessage("networker/remote_agent_sendmsg", 
						     msg, objectTypes);
    }

    public GtObjectList sendRemoteAgentMessage(String remoteAgentHost,
					       String remoteAgentExecuable,
					       GtObject msg, List objectTypes)
	throws Exception {

	msg.addAttr(new GtAttr("connection", new GtValue(getConnection(remoteAgentHost, 
								       remoteAgentExecuable))));
	return node.getServiceProvider().sendMessage("networker/remote_agent_sendmsg", 
						     msg, objectTypes);
    }

    /**
     * Sends to the agent of the backup type on the given host.
     */
    public GtObjectList sendRemoteAgentMessage(GtObject msg, String remoteAgentHost,
					       String backupType, List objectTypes)
	throws Exception {
	// getAgentExecutable turns the backup type into an executable name and throws when none is
	// known.
	return sendRemoteAgentMessage(remoteAgentHost, getAgentExecutable(backupType), msg,
				      objectTypes);
    }

    public GtObjectList sendRemoteAgentMessage(GtObject msg, String remoteAgentHost,
					       String backupType, Vector objectTypes)
	throws Exception {
	// The Vector overloads only cast to List and delegate.
	return sendRemoteAgentMessage(msg, remoteAgentHost, backupType, (List) objectTypes);
    }

    public int sendRemoteAgentMessageAsync(GtObject msg, String remoteAgentHost,
					   String backupType, List objectTypes,
					   ServiceProvider.GtMessageCallback callback)
	throws Exception {
	// Routed like the synchronous form, plus a "message async" flag; the callback gets the reply,
	// and the int from sendMessageAsync is returned.
	msg.addAttr(new GtAttr("connection",
			       new GtValue(getConnection(remoteAgentHost,
							 getAgentExecutable(backupType)))));
	msg.addAttr(new GtAttr("message async", new GtValue("Yes")));
	return node.getServiceProvider().sendMessageAsync("networker/remote_agent_sendmsg",
							  msg, objectTypes, callback);
    }

    public int sendRemoteAgentMessageAsync(GtObject msg, String remoteAgentHost,
					   String backupType, Vector objectTypes,
					   ServiceProvider.GtMessageCallback callback)
	throws Exception {
	return sendRemoteAgentMessageAsync(msg, remoteAgentHost, backupType, (List) objectTypes,
					   callback);
    }

    /**
     * Not supported by the wizard; always throws UnsupportedOperationException.
     */
    public void remoteAgentCancelCurrentAsyncMsg(String remoteAgentHost, String backupType)
	throws Exception {
	throw new UnsupportedOperationException("This method is unsupported");
    }

    /**
     * The agent executable of the backup type on the client, as the client's agent resources
     * name it; the file system agent for "Filesystem" when they were not read.
     */
    protected String getAgentExecutable(String backupType) throws Exception {
	// Example: with remoteAgentExecutables still null, "Filesystem" gives FS_REMOTE_AGENT, while
	// any other type throws.
	String executable = remoteAgentExecutables == null ? null
	    : remoteAgentExecutables.get(backupType);
	if (executable == null && "Filesystem".equals(backupType))
	    executable = RemoteFilesystemAction.FS_REMOTE_AGENT;
	if (executable == null)
	    throw new Exception(I18N.JI18N(66836, "Unable to get plugin"));
	return executable;
    }

    /**
     *  The FSPS messages go to the file system agent of the wizard's client, whatever agent
     *  runs the wizard's plugin.
     */
    public void sendFSPSRemoteAgentMessage(GtObject msg) throws Exception {
	// Uses the cached connection to the file system agent on remoteAgentHost, opening it on first
	// use.
	msg.addAttr(new GtAttr("connection",
			       new GtValue(getConnection(remoteAgentHost,
							 RemoteFilesystemAction.FS_REMOTE_AGENT))));
	node.getServiceProvider().sendMessage("networker/remote_agent_sendmsg", msg);
    }

    public GtObjectList sendFSPSRemoteAgentMessage(GtObject msg, String objectType)
	throws Exception {
	// A single object type is wrapped in a one-element list.
	return sendRemoteAgentMessage(remoteAgentHost, RemoteFilesystemAction.FS_REMOTE_AGENT,
				      msg, Collections.singletonList(objectType));
    }

    public GtObjectList sendFSPSRemoteAgentMessage(GtObject msg, List objectTypes)
	throws Exception {
	return sendRemoteAgentMessage(remoteAgentHost, RemoteFilesystemAction.FS_REMOTE_AGENT,
				      msg, objectTypes);
    }

    public GtObjectList sendFSPSRemoteAgentMessage(GtObject msg, Vector objectTypes)
	throws Exception {
	return sendFSPSRemoteAgentMessage(msg, (List) objectTypes);
    }

    /**
     * The executable argument is not used: FSPS messages always go to the file system agent.
     */
    public GtObjectList sendFSPSRemoteAgentMessage(String remoteAgentHost,
						   String remoteAgentExecuable,
						   GtObject msg, List objectTypes)
	throws Exception {
	return sendRemoteAgentMessage(remoteAgentHost, RemoteFilesystemAction.FS_REMOTE_AGENT,
				      msg, objectTypes);
    }

    public GtObjectList sendFSPSRemoteAgentMessage(String remoteAgentHost,
						   String remoteAgentExecuable,
						   GtObject msg, Vector objectTypes)
	throws Exception {
	return sendFSPSRemoteAgentMessage(remoteAgentHost, remoteAgentExecuable, msg,
					  (List) objectTypes);
    }
    
    /**
     *  Utility to set the encrypted attributes in the gstype object for the 
     *  the interaction api 
     */
    
    public GtObject setEncrAttr(GtObject msg, GtAttrList encryptedAttrList) {

	// The same encrypted attribute list is added as both the "client_encr" and the "server_encr"
	// meta attribute, and the message is returned for chaining.
	GtAttr clntEncrAttr = new GtAttr ("client_encr", GtValue.GT_ATTRLIST);
	clntEncrAttr.addValue(new GtValue(encryptedAttrList));
	msg.addMetaAttr(clntEncrAttr);

        GtAttr serverEncrAttr = new GtAttr ("server_encr", GtValue.GT_ATTRLIST);
        serverEncrAttr.addValue(new GtValue(encryptedAttrList));
        msg.addMetaAttr(serverEncrAttr);
	return msg;
    }

    public void addWizardAction(RemoteAgentWizardInteractionApi.WizardAction action) {
	// These delegate to the action factory, which exists only once show has run.
	actionFactory.addWizardAction(action);
    }

    public void removeWizardAction(RemoteAgentWizardInteractionApi.WizardAction action) {
	actionFactory.removeWizardAction(action);
    }

    public void removeWizardAction(String actionName) {
	actionFactory.removeWizardAction(actionName);
    }
    
    protected GtObject handleResource(GtObject meta,
				      GtObject resource, 
				      String type, 
				      boolean create) throws Exception {
	
	// a client's own settings are worked in by its node; the recover wizard's node has none
	if (node instanceof ConfigNWClientNode)
	    ((ConfigNWClientNode) node).processClientConfigWizardResult(resource, meta);
	
	// The query carries the server name, the optional ONC program number and version, the resource
	// type and every resource attribute, plus the node's encryption meta attributes when it has
	// them.
	GtObject query = new GtObject();
	
	if (node.getServer() != null)
	    query.addAttr(new GtAttr("server_name", new GtValue(node.getServer())));
	
	// Both hooks return null here, so these attributes are left out unless a subclass overrides
	// them.
	if (getRapProgramNumber() != null)
	    query.addAttr(new GtAttr("ONC program number", 
				     new GtValue(getRapProgramNumber())));
	if (getRapProgramVersion() != null)	
	    query.addAttr(new GtAttr("ONC version number", 
				     new GtValue(getRapProgramVersion())));
	query.addAttr(new GtAttr("type", new GtValue(type)));
	query.addAttrList(resource.getAttrList());
	
	GtAttr encrMetaAttr;
	if((encrMetaAttr = node.getEncrMetaAttr("client_encr")) != null) {
	    query.addMetaAttr(encrMetaAttr);      
	}
	if((encrMetaAttr = node.getEncrMetaAttr("server_encr")) != null) {
	    query.addMetaAttr(encrMetaAttr);      
	}
	
	
	// message index 4 creates the resource, 5 updates it
	int msgtype = 5;
  
	if (create)
	    msgtype = 4;
	
	// The same message name serves as the request and the reply type; the first returned object is
	// the result, or null when none comes back.
	String msg = node.getMessage(msgtype);
	GtObjectList res =
	    getServiceProvider().sendMessage(msg, query, msg);

	if (res != null && res.size() > 0)
	    return res.objectAt(0);
	
	return null;
    }

    protected String getRapProgramVersion() {
	return null;
    }

    protected String getRapProgramNumber() {
	return null;
    }
    
    /**
     *  Utility methods to store/retrieve/delete secrets to
     *  the local lockbox.
     */

    public void lockboxStoreSecret(String clientName, 
				   String name, String value) 
	throws Exception {

	// The secret name and value are declared encrypted through setEncrAttr before the message is
	// sent.
	GtObject msg = new GtObject();
	
	msg.addAttr(new GtAttr("nsrserverhost", new GtValue(node.getServer())));
	msg.addAttr(new GtAttr("client_name", new GtValue(clientName)));
	msg.addAttr(new GtAttr("lockbox_secret_name", new GtValue(name)));
	msg.addAttr(new GtAttr("lockbox_secret_value", new GtValue(value)));
	msg.addAttr(new GtAttr("canonical_notused", new GtValue("TRUE")));
	
	GtAttrList encryptedAttrList = new GtAttrList();
	encryptedAttrList.add(new GtAttr("lockbox_secret_name",
					 GtValue.GT_STRING));
	encryptedAttrList.add(new GtAttr("lockbox_secret_value",
					 GtValue.GT_STRING));
	setEncrAttr(msg, encryptedAttrList);
	
	node.getServiceProvider().sendMessage("networker/lockbox_store_secret", 
					      msg, 
					      "networker/lockbox_store_secret");      
    }
    
    public GtValue lockboxRetrieveSecret(String clientName, String name) 
	throws Exception {

	// The reply's first object gives lockbox_secret_value; an empty reply gives null.
	GtObject msg = new GtObject();
	
	msg.addAttr(new GtAttr("nsrserverhost", new GtValue(node.getServer())));
	msg.addAttr(new GtAttr("client_name", new GtValue(clientName)));
	msg.addAttr(new GtAttr("lockbox_secret_name", new GtValue(name)));
	msg.addAttr(new GtAttr("canonical_notused", new GtValue("TRUE")));
	
	GtAttrList encryptedAttrList = new GtAttrList();
	encryptedAttrList.add(new GtAttr("lockbox_secret_name", 
					 GtValue.GT_STRING));
	encryptedAttrList.add(new GtAttr("lockbox_secret_value", 
					 GtValue.GT_STRING));
	setEncrAttr(msg, encryptedAttrList);
	
	GtObjectList res =
	    node.getServiceProvider().
	    sendMessage("networker/lockbox_retrieve_secret", 
			msg, 
			"networker/lockbox_retrieve_secret");
	if (res != null && res.size() > 0) {
	    return res.get(0).getAttrList().getSingleValueForAttr("lockbox_secret_value");
	} 

	return null;
    }
    
    public void lockboxDeleteSecret(String clientName, String name) 
	throws Exception {
	// Identifies the secret by server, client and secret name; any reply is discarded.
	GtObject msg = new GtObject();
	
	msg.addAttr(new GtAttr("nsrserverhost", new GtValue(node.getServer())));
	msg.addAttr(new GtAttr("client_name", new GtValue(clientName)));
	msg.addAttr(new GtAttr("lockbox_secret_name", new GtValue(name)));
	msg.addAttr(new GtAttr("canonical_notused", new GtValue("TRUE")));
	
	node.getServiceProvider().sendMessage("networker/lockbox_delete_secret",
					      msg,
					      "networker/lockbox_delete_secret");
    }

    public void lockboxAddUser(String clientName, String userHost) 
	throws Exception {

	// Looks up the client's lockbox resource on the server; when there is none, the method returns
	// without changing anything.
	GtObject query = new GtObject();
	query.addAttr(new GtAttr("server_name", new GtValue(node.getServer())));
	
	GtAttrList queryAttrs = new GtAttrList();
        queryAttrs.addAttr(new GtAttr("type", new GtValue("NSR lockbox")));
	queryAttrs.addAttr(new GtAttr("name", new GtValue(clientName)));
	query.addAttr(new GtAttr("query_attributes", new GtValue(queryAttrs)));
	
	String message = "networker/query_resources";
	GtObjectList res = getServiceProvider().sendMessage(message, query, message);	
	
	if(res == null || res.size() == 0)
	    return;

	GtAttr userAttr = res.get(0).getAttrList().getAttr("users");
	// A missing user list is started with userHost; otherwise an exact string match means the user
	// is already listed, and the method returns without sending an update.
	if(userAttr.getValueList() == null) {
	    GtValueList vl = new GtValueList();
	    vl.add(new GtValue(userHost));
	    userAttr.addValueList(vl);
	} else {
	    boolean found = false;
	    for(int i = 0; i < userAttr.getValueList().size(); i++) {

		if(userAttr.getValueList().
		    elementAt(i).getStringValue().equals(userHost)) {
		    found = true;
		    break;
		}
	    }
	
	    if(found) {
		Debug.println(3, userHost+" is already in the User list");
		return;
	    }
	
	    userAttr.getValueList().add(new GtValue(userHost));
	}
	
	// Only the users and the resource identifier are sent, as an update through handleResource,
	// with the lockbox meta fetched from the node, which must be a ConfigNWClientNode.
	GtAttr resAttr = res.get(0).getAttrList().getAttr("resource identifier");
	GtObjectList cre = new GtObjectList();
	
	GtObject lockBoxMeta = ((ConfigNWClientNode) node).fetchResourceMeta(true,
									      "NSR lockbox", true, cre);
	
	GtObject resource = new GtObject();
	resource.addAttr(userAttr);
	resource.addAttr(resAttr);
	handleResource(lockBoxMeta, resource, "NSR lockbox", false);
    }

    public GtValue lockboxQoP(String serverName) 
	throws Exception {

	// Asks for the lockbox_qop of the node's server; null when no reply object comes back.
	GtObject msg = new GtObject();
	msg.addAttr(new GtAttr("nsrserverhost", new GtValue(node.getServer())));
	GtObjectList res =
	    node.getServiceProvider().sendMessage("networker/lockbox_qop", 
						  msg, 
						  "networker/lockbox_qop");
	if (res != null && res.size() > 0) 
	    return res.get(0).getAttrList().getSingleValueForAttr("lockbox_qop");
	
	return null;
    }

    protected boolean isClientVirtual(String clientName) {
	String msg = "is virtual";
	boolean isVirtual = false;

	// Asked over the main connection; a send failure is logged and, like an empty reply, gives
	// false.
	GtObject query = new GtObject();
	query.addAttr(new GtAttr("message type", new GtValue(msg)));
	query.addAttr(new GtAttr("client name", new GtValue(clientName)));

	GtObjectList res = null;

	try {
	    Vector<String> types = new Vector<>();
	    types.addElement(msg);
	    res = sendRemoteAgentMessage(query, types);
	}
	catch(Exception e) {
	    Debug.println(e);
	}

	if(res != null && res.size() > 0)
	    isVirtual = res.objectAt(0).getAttrList().getSingleValueForAttr("is virtual").getBooleanValue();

	return isVirtual;
    }

    /**
     * Set the virtual host state flag based on client virtual status,
     * unless it was already set explicitly.
     */
    protected void setVirtualHost(String clientName) {
	if(vflag)
	    return;
	isVirtualHost = isClientVirtual(clientName);
    }

    /**
     * Is the client hostname configured as a virtual host?
     * @return isVirtualHost flag.
     */
    public boolean isVirtual() {
	return isVirtualHost;
    }

    /**
     * Is the host a virtual host or not?
     * @param virtual flag.
     */
    public void setVirtual(boolean virtual) {
	isVirtualHost = virtual;
	vflag = true;
    }

    /**
     * Get the canonical hostname.
     * @param hostName The hostname.
     * @return the canonical hostname if it is longer than the given one,
     *         else the host name; null if the lookup fails.
     */
    public String getCanonicalHostName(String hostName) {
	try
	{
	    InetAddress addr = InetAddress.getByName(hostName);
	    String cn = addr.getCanonicalHostName();
	    // Example: "host" (4 characters) resolving to a 15-character name returns that name, while
	    // a resolved name of 4 or fewer characters returns "host".
	    if (cn.length() <= hostName.length())
	    	return hostName;
	    return cn;
	}
	catch(Exception e)
	{
	    Debug.print(1, e.getMessage());
	    return null;
	}
    }
    
    public void setFilesystemRemoteAgent(String agentHost) {
	// The default action always exists in remotefsMap, so this only sets its host.
	remotefsMap.get(DEF_REMOTE_FS).setRemoteAgentHost(agentHost);
    }
    
    public void setFilesystemRemoteAgent(String compName, String agentHost) {
	RemoteFilesystemAction fs = 
	    remotefsMap.get(compName);
	
	// An action is created on first use for a component, so browse events from that component
	// reach its own host.
	if (fs == null) {
	    fs = new RemoteFilesystemAction(this);
	    remotefsMap.put(compName, fs);
	}
	fs.setRemoteAgentHost(agentHost);
    }

    /**
     * Has no effect in this wizard.
     */
    public void setSnapshotSupport(RemoteAgentWizardInteractionApi.SNAPSHOT_SUPPORT_TYPE ss) {
    }


    /**
     * The version of the interaction API this wizard implements.
     */
    @Override
    public int getVersion() {
	return CLIENT_FRAMEWORK_VERSION;
    }

    /**
     * Holds the registered wizard actions and reviews, runs and undoes them; each pass sorts the
     * list by priority first, so the indices that undo uses match the run order.
     */
    public static class WizardActionFactory 
	implements Comparator<RemoteAgentWizardInteractionApi.WizardAction>{
	
	ArrayList<RemoteAgentWizardInteractionApi.WizardAction> wizardActions; 
	GwtWizard wizard;
	/** Whether an action of the last run failed. */
	boolean lastRunFailed = false;
	
	public WizardActionFactory(GwtWizard wizard) {
	    wizardActions = new ArrayList<RemoteAgentWizardInteractionApi.WizardAction>();
	    this.wizard = wizard;
	}
	
	public int compare(RemoteAgentWizardInteractionApi.WizardAction wa1, 
			   RemoteAgentWizardInteractionApi.WizardAction wa2) {
	    // Higher priority sorts first: priorities 10 and 5 give 5 - 10 = -5, which puts the 10
	    // first. Collections.sort is stable, so equal priorities keep their registration order.
	    return wa2.getPriority() - wa1.getPriority();
	}
	
	public void addWizardAction(RemoteAgentWizardInteractionApi.WizardAction action) {

	    // Remove any existing action with the same name.
	    
	    for(int i = 0; i < wizardActions.size(); i++) {
		
		// Names stay unique: a new action replaces a registered one of the same name and is
		// appended at the end, and the next sort sets its place.
		if(wizardActions.get(i).getName().equals(action.getName())) {
		    wizardActions.remove(i);
		    break;
		}
	    }
	    wizardActions.add(action);
	}
	
	public void removeWizardAction(RemoteAgentWizardInteractionApi.WizardAction action) {
	    // Removes by equals; the name form below removes only the first match, which is the only
	    // one given addWizardAction's rule.
	    wizardActions.remove(action);
	}
	
	public void removeWizardAction(String actionName) {
	    for(int i = 0; i < wizardActions.size(); i++) {
		
		if(wizardActions.get(i).getName().equals(actionName)) {
		    wizardActions.remove(i);
		    break;
		}
	    }
	}
	
	public void clearWizardActions() {
	    wizardActions.clear();
	}
	
	/**
	 * The registered action of that name, or null.
	 */
	public RemoteAgentWizardInteractionApi.WizardAction getWizardAction(String actionName) {
	    for (RemoteAgentWizardInteractionApi.WizardAction action : wizardActions) {
		if (action.getName().equals(actionName))
		    return action;
	    }
	    return null;
	}

	/**
	 * Runs the actions in priority order. When one fails, the ones before it are undone and
	 * its exception is thrown.
	 */
	public void invokeWizardAction() throws Exception {
	    // Example: with A, B, C sorted, a failure in C at index 2 calls undoWizardActions(1),
	    // which undoes B then A before the exception is thrown again; a failure at index 0 undoes
	    // nothing.
	    Collections.sort(wizardActions, this);
	    for (int i = 0; i < wizardActions.size(); i++) {
		try {
		    wizardActions.get(i).invokeAction();
		} catch (Exception e) {
		    if (i > 0)
			undoWizardActions(i - 1);
		    throw e;
		}
	    }
	}
	
	public String buildReviewContents() {
	    return runActionsGetOutput(true);
	}
	
	public String invokeWizardActions() {
	    return runActionsGetOutput(false);
	}

	/**
	 * Runs the actions as invokeWizardActions does; success[0] tells whether they all
	 * succeeded.
	 */
	public String invokeWizardActions(boolean[] success) {
	    // success must have at least one element; index 0 receives the outcome of this run.
	    String results = runActionsGetOutput(false);
	    success[0] = !lastRunFailed;
	    return results;
	}
	
	private String runActionsGetOutput(boolean review) {
	    // Builds an HTML page styled from the panel font, with headers two points larger than the
	    // body text and errors in red.
	    StringBuffer results = new StringBuffer("<html><head>");
	    results.append("<style type=\"text/css\"><!--");
	    results.append(".ActionHdr{");
	    results.append("background-color: #D8E8FE;");
	    results.append("font-family:");
	    results.append(wizard.getPanel().getFont().getFamily());
	    results.append(";"); 
	    results.append("font-size:");
	    results.append(wizard.getPanel().getFont().getSize()+2);
	    results.append("pt");
	    results.append(";"); 
	    results.append("font-weight:bold;}");
	    results.append("TD{");
	    results.append("font-family:");
	    results.append(wizard.getPanel().getFont().getFamily());
	    results.append(";");
	    results.append("font-size:");
	    results.append(wizard.getPanel().getFont().getSize());
	    results.append("pt");
	    results.append(";");
	    results.append("font-weight:");
	    results.append(wizard.getPanel().getFont().isBold() ?
			   "bold;}":"normal;}");
	    results.append(".Error{");
	    results.append("color: #FF0000;}");
	    results.append("--></style>");
	    results.append("</head>");
	    results.append("<body>\n");
	    results.append("<table width=100% align=left frame=void>");
	    Collections.sort(wizardActions, this);
	    boolean failed = false;
	    for(int i = 0 ; i < wizardActions.size(); i++)  {
		RemoteAgentWizardInteractionApi.WizardAction action = wizardActions.get(i);
		results.append("\n<tr><td colspan=2 class=ActionHdr>");
		results.append(action.getActionTitle());
		results.append("</td></tr>");
		results.append("\n<tr><td width=50></td><td>");
		// Review mode only asks each action for its review text and runs nothing, so it never
		// fails.
		if(review)
		    results.append(action.getReviewContents());
		else {
		    try {
			// Any Throwable from invokeAction, not just an Exception, is caught, and its message
			// is written into the page HTML-encoded.
			results.append(action.invokeAction());
		    } catch (Throwable e) {
			results.append(I18N.JI18N(66837, "Operation Failed") + 
				       "<br>");
			results.append("<div class=Error>");
			results.append(HTMLEncoder.encode(e.getMessage()));
			failed = true;
		    }
		}
		results.append("</td></tr>");
		// After a failure at index i, actions 0 to i-1 are undone, the failed one is not, and no
		// later action runs.
		if(failed) {
		    if(i != 0) {
			results.append("\n<tr><td colspan=2 class=ActionHdr>");
			results.append(I18N.JI18N(66838, "Undoing any previous Operations"));
			results.append("</td></tr>");
			results.append("\n<tr><td width=50></td><td>");
			results.append(undoWizardActions((i-1)));
			results.append("</td></tr>");
		    }
		    break;
		}
	    }
	    results.append("</table></body></html>");
	    // Review passes update this too, always setting it to false.
	    lastRunFailed = failed;
	    
	    // After a successful real run, Back, Cancel and the sidebar are locked so the user cannot
	    // return to pages whose actions have already run.
	    if(!review && !failed) {
		wizard.disableWizardButton(GwtWizard.BACK_BUTTON);
		wizard.disableWizardButton(GwtWizard.CANCEL_BUTTON);
		wizard.freezeSidebar();
	    }
	    
	    return results.toString();
	}
	
	public String undoWizardActions(int failed) {
	    StringBuffer results = new StringBuffer();
	    // failed is the index of the last action to undo; undo runs from it down to 0 after the
	    // same sort the run used.
	    Collections.sort(wizardActions, this);
	    for(int i = failed; i >= 0; i--) {
		RemoteAgentWizardInteractionApi.WizardAction action = wizardActions.get(i);
		Object[] arguments = { action.getActionTitle() };
		results.append
		    (GstMessageFormat.
		     format(I18N.JI18N(78475, "Rolling Back {0}"), 
			    arguments));
		results.append("<br>");
		// An undo error is written into the output, and the loop goes on to the earlier actions.
		try {
		    results.append(action.undo());
		} catch (Exception e) {
		    results.append(e.getMessage());
		    results.append("<br>");
		}
	    }
	    return results.toString();
	}
    }
}
