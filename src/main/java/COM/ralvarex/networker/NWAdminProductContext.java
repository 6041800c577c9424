/*
 * Connects the admin client to the GUI framework as a ProductContext for one server session.
 * setServiceProvider must run first, because every later call sends its queries through
 * m_provider. startUp registers the help map and a "monitoring" observer. It then queries the
 * current server for its version, OS type, policy migration state, RDZ name and release level, and
 * stores each result as a provider property. Polling starts only when the user can query policies
 * or usergroups. Monitoring responses reach monitoringChanged, which relies on getActions having
 * already created the supply-input toolbar action. Both the migration dialog and the File-menu
 * action lead to openMigrationLogFile.
 */
package COM.ralvarex.networker;

import COM.ralvarex.comtsk.services.PollService;
import COM.ralvarex.gst.GtArrayList;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtMessageResponse;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.ChangeObserver;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.ProductContext;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.framework.LServiceProvider;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.activities.ActivitiesNWServerNode;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps per-session state (poller, observer, cached actions) for the server named by the provider,
 * plus static helpers and a static RDZ map that all instances share.
 */
public class NWAdminProductContext implements ProductContext {

    /**
     * Built lazily by getActions; later calls return this same array.
     */
    private BasicAction[] m_actions = null;
    /**
     * The one active poller. startPollingService replaces it after stopping the old one, and
     * shutDown stops it.
     */
    private PollService m_poller = null;
    private ServiceProvider m_provider = null;
    /**
     * The only toolbar action. monitoringChanged loads it with a prompt and request and toggles it
     * on or off.
     */
    private SupplyInputAction m_supplyInput = null;
    /**
     * Kept so shutDown can unregister the exact instance that startUp registered.
     */
    private ChangeObserver m_monObs = null;

    /**
     * Help IDs 0 to 18 are slot indexes into the array built by idMapInit. Its length of 19 must
     * grow if a new ID is added past 18.
     */
    public static int HID_TOP = 0;
    public static int HID_NWADMIN_TOP = 1;
    public static int HID_ACTIVITIES_TASK = 2;
    public static int HID_CONFIG_TASK = 3;
    public static int HID_CONFIG_TASK_SERVER_NODE = 4;
    public static int HID_DEVICE_TASK = 5;
    public static int HID_DEVICE_TASK_SERVER_NODE = 6;
    public static int HID_DEVICE_TASK_LIBRARY_OP = 7;
    public static int HID_DEVICE_TASK_DEVICE_OP = 8;
    public static int HID_MEDIA_TASK = 9;
    public static int HID_MEDIA_TASK_SERVER_NODE = 10;
    public static int HID_MEDIA_TASK_LABEL_TEMP = 11;
    public static int HID_MEDIA_TASK_MEDIA_POOL = 12;
    public static int HID_MEDIA_TASK_VOLUME = 13;
    public static int HID_MEDIA_TASK_INDEX = 14;
    public static int HID_MEDIA_TASK_SAVESET = 15;
    public static int HID_RECOVER_TASK = 16;
    public static int HID_HOSTS_TASK = 17;
    public static int HID_SERVER_TASK = 18;

    // names of the properties that tell the server's release level
    public static String IS_KEYSTONE = "is keystone";
    /**
     * Provider property keys set by startUp. When a higher release check returns true, startUp
     * also sets the lower keys true without querying them.
     */
    public static String IS_NEWPORT = "is newport";
    public static String IS_NW75 = "is NW75";
    public static String IS_NW761 = "is NW761";

    /**
     * Stored per server by appending "/" and the server name. The value "No" suppresses the
     * migration dialog for that server.
     */
    private static final String PREF_SHOWN_MONITORING_DIALOG =
        "shown monitoring dialog";

    // Migration Dialog strings
    private static final String OPEN_LOG_BUTTON = 
        I18N.JI18N(141711, "Open Migration Log File");
    /**
     * OPEN_LOG_BUTTON's text is both the button label and the command the dialog listener tests
     * for.
     */
    private static final String[] MIGRATION_BUTTONS =
                                { OPEN_LOG_BUTTON, GwtDialog.CLOSE_BUTTON };

    /**
     * Passed to the dialog as its close-button set, so only Close is treated as closing.
     */
    private static final String[] MIGRATION_CLOSE_BUTTONS =
                                { GwtDialog.CLOSE_BUTTON };

    /**
     * client log dialog buttons
     */
    private static final String[] logDialogButtons = {

        GwtDialog.PRINT_BUTTON, GwtDialog.SAVE_BUTTON, GwtDialog.OK_BUTTON};

    /** 
     * Holds the rdzId for each nw server.
     */
    public static HashMap<String, String> usersRdzsPerServer = 
        new HashMap<String, String>();

    ////////////////////////////////////////////////////////////////////////
    /////////////// private methods   //////////////////////////////////////
    private void startPollingService(String taskName, boolean suspend) 
        throws Exception
    {
        // The poller takes a list of task names; this one holds a single task.
        GtArrayList<String> tasks = new GtArrayList<String>(1);
        tasks.addElement(taskName);
        // The old poller must be stopped before its reference is overwritten, or it would keep
        // polling. With suspend true it gets stopForNow; otherwise it gets a full stop.
        if (m_poller != null) {
            if (suspend) {
                m_poller.stopForNow();
            } else {
                m_poller.stop();
            }
        }
        // Binds the new poller to whatever server is current at call time.
        m_poller = new PollService(m_provider, tasks, 
                                   "NetWorker", 
                                   "monitoring", 
                                   m_provider.getCurrentServer());

        Debug.println (3, "Start polling: " + taskName);

        m_poller.start();
    }

    /**
     * Exceptions from sendMessage are not caught here, so they reach startUp's handler, which
     * shows an error and shuts down.
     */
    private void getNWServerVersion() throws Exception
    {
        GtObject query = new GtObject();
        query.addAttr(new GtAttr("server_name",
                                 new GtValue(m_provider.getCurrentServer())));
        // Stays 0 when the reply has no rows or no "version" attribute, so the "version" property
        // is always set, with 0 standing for "not reported".
        int ver = 0;
        GtObjectList res = 
            m_provider.sendMessage("networker/get_nw_server_version", query,
                                   "networker/get_nw_server_version");
        if (res != null && res.size() > 0) {
            GtValue val = res.objectAt(0).getAttrList().
                getSingleValueForAttr("version");
            if (val != null) {
                ver = val.getIntValue();
            }
        }
        m_provider.setProperty("version", new Integer(ver));
    }

    /** 
     * Retrieves the NW server version and OS type, and shows the migration
     * dialog when a policy migration has finished.
     */
    private void getNWServerInfo() {

        // Stays null unless both version and OS type arrive.
        String server_info = null;
        String server_version = null;
        String server_os_type = null;

        // Setup query for the NSR resource
        GtObject query = new GtObject();
        // The query filters on resource type "NSR" and asks for four attributes: version, OS type
        // and the two migration fields.
        query.addAttr(new GtAttr("server_name",
                                 new GtValue(m_provider.getCurrentServer())));

        GtAttrList queryAttrs = new GtAttrList();
        queryAttrs.addAttr(new GtAttr("type",
                                      new GtValue("NSR")));
        query.addAttr(new GtAttr("query_attributes",
                                 new GtValue(queryAttrs)));

        GtAttrList wantedAttrs = new GtAttrList();
        wantedAttrs.addAttr(new GtAttr("version"));
        wantedAttrs.addAttr(new GtAttr("server OS type"));
        // Policy migration state
        wantedAttrs.addAttr(new GtAttr("Policy migration attempted"));
        wantedAttrs.addAttr(new GtAttr("Policy migration status"));
        query.addAttr(new GtAttr("wanted_attributes",
                                 new GtValue(wantedAttrs)));

        // Any failure in the query or the dialog logic is only logged. The method still goes on to
        // store server_info, which is then null.
        try {
            // Execute query and store off info from string attributes
            GtObjectList res = 
                m_provider.sendMessage("networker/query_resources", query,
                                       "networker/query_resources");
            if (res != null && res.size() > 0) {
                // Only the first returned resource is read.
                GtAttrList al = res.objectAt(0).getAttrList();

                GtValue val = 
                    al.getSingleValueForAttr("version");
                // OS type is read only when version is present, so server_info needs both values.
                if (val != null) {
                    server_version = val.getStringValue();
                    val = al.getSingleValueForAttr("server OS type");
                    if (val != null) {
                        server_os_type = val.getStringValue();
                    }
                }

                GtValue attempt =
                    al.getSingleValueForAttr("Policy migration attempted");
                // The dialog is considered only when "attempted" is exactly "Yes" and the status
                // is exactly "Success" or "Failed". Any other status shows nothing.
                if (attempt != null &&
                    attempt.getStringValue().equals("Yes")) {
                    GtValue status =
                        al.getSingleValueForAttr("Policy migration status");

                    if (status != null) {
                        if (status.getStringValue().equals("Success") ||
                            status.getStringValue().equals("Failed")) {

                            // Reads this server's shown-dialog preference.
                            GtValueList vl = m_provider.getUserPref(0,
                                              (PREF_SHOWN_MONITORING_DIALOG +
                                                "/" +
                                                m_provider.getCurrentServer()));

                            // The dialog is shown when the preference is missing, empty or "Yes".
                            // showMigrationDialog then writes "No", so the next startup for this
                            // server skips it.
                            if ((vl == null) ||
                                (vl.size() == 0)  ||
                                (vl.valueAt(0).getStringValue().equals("Yes"))) {

                                showMigrationDialog(
                                                al.getSingleValueForAttr(
                                                    "Policy migration status").getStringValue());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
           Debug.println(e);
        }

        // Store off server info
        if ((server_version != null) && (server_os_type != null)) {
            // For version "V" and OS type "X" this gives " (V - X)".
            server_info = " (" + server_version + " - " + server_os_type + ")";
        }
        // Set even when null, which replaces any earlier value for this provider.
        m_provider.setProperty("server_info", server_info);
    }

    //////////////////////////////////////////////////////////////////////////
    /////////////// ProductContext interface implementations /////////////////
    ////////////////////////////////////////////////////////////////////////
    public void startUp() throws Exception {
        // The help map is registered before any server query, so help works even if a later step
        // fails.
        m_provider.setIDMap(idMapInit());

        // Captured so the anonymous observer can forward updates to this instance.
        final NWAdminProductContext context = this;
        m_monObs = new ChangeObserver() {
                NWAdminProductContext m_context = context;
                
                public void updateChanged(String obsKey, Object arg) {
                    // Every "monitoring" update is cast to GtMessageResponse, so only message
                    // responses may be published under that key.
                    m_context.monitoringChanged((GtMessageResponse)arg);
                }
            };
        // startUp and shutDown use the same key, server and observer, which unregistering
        // requires.
        m_provider.registerObserver ("monitoring", 
                                     m_provider.getCurrentServer(), 
                                     m_monObs);
        // Order of startup queries: version, server info, RDZ, then the release-level cascade.
        // getNWServerInfo catches its own errors; the others abort startup.
        try {
            getNWServerVersion();
            getNWServerInfo();
	    getRDZInfo();
            GtObject query = new GtObject();
            query.addAttr(new GtAttr("server_name",
                                     new GtValue(m_provider.getCurrentServer())));

	    boolean newport = false;
	    boolean keystone = false;
	    boolean nw75 = false;
	    boolean nw761 = false;

	    // Release checks run from the newest level down. The first true result sets that level and
	    // all lower ones true and sends no further queries. A false result stores false and tries
	    // the next level. Example: is_nw761 false, is_nw75 true gives IS_NW761 false and IS_NW75,
	    // IS_NEWPORT and IS_KEYSTONE true, after two messages.
	    GtObjectList res =
                m_provider.sendMessage("networker/is_nw761_server", query,
                                       "networker/is_nw761_server");
            if (res != null && res.size() > 0) {
                GtValue val = res.objectAt(0).getAttrList().
                    getSingleValueForAttr("is_nw761_server");
                if (val != null) {
                    nw761 = val.getBooleanValue();
                }
            }
            // Stored whether true or false, so IS_NW761 is always set once this point is reached.
            m_provider.setProperty(IS_NW761, new Boolean(nw761));
	    if (nw761 == true) {
		//set to same values for newport, keystone and nw75
		m_provider.setProperty(IS_NW75, new Boolean(nw761));
		m_provider.setProperty(IS_NEWPORT, new Boolean(nw761));
		m_provider.setProperty(IS_KEYSTONE, new Boolean(nw761));
	    } else {
                // Reached only when the previous check was false. The same query object is reused
                // because every check needs only server_name.
                res =
                    m_provider.sendMessage("networker/is_nw75_server", query,
                                           "networker/is_nw75_server");
                if (res != null && res.size() > 0) {
                    GtValue val = res.objectAt(0).getAttrList().
                        getSingleValueForAttr("is_nw75_server");
                    if (val != null) {
                        nw75 = val.getBooleanValue();
                    }
                }
                m_provider.setProperty(IS_NW75, new Boolean(nw75));
                if (nw75 == true) {
                    //set to same values for newport and keystone
                    m_provider.setProperty(IS_NEWPORT, new Boolean(nw75));
                    m_provider.setProperty(IS_KEYSTONE, new Boolean(nw75));
                } else {
                    // Newport check, reached only when both newer checks were false.
                    res =
                        m_provider.sendMessage("networker/is_newport_server", query,
                                               "networker/is_newport_server");
                    if (res != null && res.size() > 0) {
                        GtValue val = res.objectAt(0).getAttrList().
                            getSingleValueForAttr("is_newport_server");
                        if (val != null) {
                            newport = val.getBooleanValue();
                        }
                    }
                    m_provider.setProperty(IS_NEWPORT, new Boolean(newport));
                    if (newport == true) {
                        //set to same value for keystone
                        m_provider.setProperty(IS_KEYSTONE, new Boolean(newport));
                    } else {
                        // Last check. Its result alone decides IS_KEYSTONE.
                        res =
                            m_provider.sendMessage("networker/is_keystone_server", query,
                                                   "networker/is_keystone_server");
                        if (res != null && res.size() > 0) {
                            GtValue val = res.objectAt(0).getAttrList().
                                getSingleValueForAttr("is_keystone_server");
                            if (val != null) {
                                keystone = val.getBooleanValue();
                            }
                        }
                        m_provider.setProperty(IS_KEYSTONE, new Boolean(keystone));
                    } // newport
                } // nw75
            } // nw761
        } catch (Exception e) {
	    // On failure the user sees the error, shutDown stops any poller and unregisters the
	    // observer, and the exception is rethrown so the caller knows startup failed.
	    GwtDialog.exceptionDialog(m_provider, e);
            shutDown();
            throw e;
        }

        // Polling is needed if policies or usergroups can be queried on
        // the server.
        boolean needPolling = checkTimePolicies(m_provider);
        // checkUserGroup runs only when no policies were found, so the "nw_sec_user" property is
        // set only on that path.
        if (!needPolling) {
            needPolling = checkUserGroup(m_provider);
        }
        // Start polling for Activities tab
        if (needPolling)
            startPollingService("server_activities", false);
        ((LServiceProvider)m_provider).backdoorSelectTask(NetWorkerConstants.GTV_TASK_MONITORING);
    }

    /**
     * No work is needed after launch.
     */
    public void postLaunch() throws Exception {
    }

    /**
     * The null checks let this run from startUp's failure path, even before a poller exists or a
     * provider is set.
     */
    public void shutDown() throws Exception {
        if (m_poller != null) {
            m_poller.stop();
        }
        if (m_provider != null) {
            m_provider.unregisterObserver ("monitoring", 
                                           m_provider.getCurrentServer(), 
                                           m_monObs);
        }
    }

    public void setServiceProvider(ServiceProvider provider) {
        m_provider = provider;
    }

    /**
     * Always reports that a task monitoring panel exists.
     */
    public boolean hasTaskMonitoringPanel() {
        return true;
    }

    /**
     * Builds the action array once, holding a single SupplyInputAction at toolbar location (10,
     * 10). Reusing it keeps m_supplyInput pointing at the instance actually shown, which
     * monitoringChanged updates.
     */
    public BasicAction[] getActions() {
        if (m_actions == null) {
            GtArrayList<BasicAction> actions = new GtArrayList<BasicAction>(1);
            m_supplyInput = new SupplyInputAction(
                                      new ToolBarLocation(10L, 10L));
            actions.addElement(m_supplyInput);
            m_actions = actions.toArray(new BasicAction[actions.size()]);
        }
        return m_actions;
    }

    /**
     * No extra window menus are added.
     */
    public String [] getExtraWindowMenuNames() {
        return null;
    }

    /**
     * Each call adds a new OpenMigrationLogFileAction instance to the caller's list.
     */
    public void addExtraDefaultActions(List<BasicAction> recipient) {
        recipient.add(new OpenMigrationLogFileAction());
    }

   /**
    * Stores the server's RDZ name in the static map, keyed by server name. If the reply has no
    * rows or no "name", the map is left as it was, so an earlier entry for that server stays.
    */
   private void getRDZInfo() throws Exception {
        GtObject query = new GtObject();
        query.addAttr(new GtAttr("server_name",
                                 new GtValue(m_provider.getCurrentServer())));
        GtObjectList res =
                m_provider.sendMessage("networker/get_rdz_name", query,
                                       "networker/get_rdz_name");
        if (res != null && res.size() > 0) {
                GtValue val = res.objectAt(0).getAttrList().
                    getSingleValueForAttr("name");
                if (val != null) {

                    usersRdzsPerServer.put(m_provider.getCurrentServer(), val.getStringValue());
                }
        }
    }

   /**
    * Returns null for a server whose RDZ was never stored.
    */
   public static String getRDZ(String server) {

        return usersRdzsPerServer.get(server);
    }

//////////////////////////////////////////////////////////////////////////
/////////////// NetWorker static methods /////////////////
////////////////////////////////////////////////////////////////////////

    public static String[] idMapInit() {
        // One slot per help ID 0 to 18. Several sub-task IDs share their parent task's page, and
        // HID_TOP and HID_NWADMIN_TOP share one page.
        String[] idmap = new String[19];
        idmap[HID_TOP] = "help_curr/index.html#GUID-A28CE668-2D06-4F52-8928-E2A245C91619.html";
        idmap[HID_NWADMIN_TOP] = "help_curr/index.html#GUID-A28CE668-2D06-4F52-8928-E2A245C91619.html";
        idmap[HID_ACTIVITIES_TASK] = "help_curr/index.html#GUID-841D649B-4ED9-43CD-959B-D4C3718F71FB.html";
            
        idmap[HID_CONFIG_TASK] = "help_curr/index.html#GUID-0292A3C4-8B5A-45A7-9F67-01D23BF248AD.html";
        idmap[HID_CONFIG_TASK_SERVER_NODE] = "help_curr/index.html#GUID-0292A3C4-8B5A-45A7-9F67-01D23BF248AD.html";

        idmap[HID_DEVICE_TASK] = "help_curr/index.html#GUID-EDF6A803-133F-4DBB-A75D-568F6290FFE0.html";
        idmap[HID_DEVICE_TASK_SERVER_NODE] = "help_curr/index.html#GUID-EDF6A803-133F-4DBB-A75D-568F6290FFE0.html";
        idmap[HID_DEVICE_TASK_LIBRARY_OP] = "help_curr/index.html#GUID-EDF6A803-133F-4DBB-A75D-568F6290FFE0.html";
        idmap[HID_DEVICE_TASK_DEVICE_OP] = "help_curr/index.html#GUID-EDF6A803-133F-4DBB-A75D-568F6290FFE0.html";

        idmap[HID_MEDIA_TASK] = "help_curr/index.html#GUID-23BD070C-28C3-4BF4-8A8E-2C1A668C02AE.html";
        idmap[HID_MEDIA_TASK_SERVER_NODE] = "help_curr/index.html#GUID-23BD070C-28C3-4BF4-8A8E-2C1A668C02AE.html";
        idmap[HID_MEDIA_TASK_LABEL_TEMP] = "help_curr/index.html#GUID-23BD070C-28C3-4BF4-8A8E-2C1A668C02AE.html";
        idmap[HID_MEDIA_TASK_MEDIA_POOL] = "help_curr/index.html#GUID-23BD070C-28C3-4BF4-8A8E-2C1A668C02AE.html";
        idmap[HID_MEDIA_TASK_VOLUME] = "help_curr/index.html#GUID-23BD070C-28C3-4BF4-8A8E-2C1A668C02AE.html";
        idmap[HID_MEDIA_TASK_INDEX] = "help_curr/index.html#GUID-23BD070C-28C3-4BF4-8A8E-2C1A668C02AE.html";
        idmap[HID_MEDIA_TASK_SAVESET] = "help_curr/index.html#GUID-23BD070C-28C3-4BF4-8A8E-2C1A668C02AE.html";

        idmap[HID_RECOVER_TASK] = "help_curr/index.html#GUID-3F84C2A3-BB0B-403C-938B-9B85FAC89B21.html";
        idmap[HID_HOSTS_TASK] = "help_curr/index.html#GUID-34E54905-0411-4169-BDE7-849D41D35EEF.html";
        idmap[HID_SERVER_TASK] = "help_curr/index.html#GUID-93D4737F-9D42-44FB-9529-21B6A36C2D18.html";

        return idmap;
    }

    /**
     * An inner, non-static class so it can reach m_provider. It must therefore be built after
     * setServiceProvider, which addExtraDefaultActions does.
     */
    public class OpenMigrationLogFileAction extends BasicAction  {

        public OpenMigrationLogFileAction() {

            // Uses OPEN_LOG_BUTTON as its label and places itself in the File menu at positions 30
            // and 10.
            super(NWAdminProductContext.OPEN_LOG_BUTTON, null,
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE, 30L, 10L), null,
                      null, m_provider);
        }

        /*
         * Called when the open migration log action is performed.
         */
        public void performAction(ActionEvent e) {

                // Performs the same query and dialog as the Open button in the migration dialog.
                openMigrationLogFile();
        }
    }

    /**
     * Fetches the server's "Policy migration logs" attribute. If the attribute is absent it shows
     * an information message; otherwise it builds a read-only display description and shows the
     * log through a ClientLog dialog.
     */
    private void openMigrationLogFile() {
        // Setup query for the migration logs of the NSR resource
        GtObject query = new GtObject();
        query.addAttr(new GtAttr("server_name",
                                 new GtValue(m_provider.getCurrentServer())));

        GtAttrList queryAttrs = new GtAttrList();
        queryAttrs.addAttr(new GtAttr("type",
                                      new GtValue("NSR")));
        query.addAttr(new GtAttr("query_attributes",
                                 new GtValue(queryAttrs)));

        GtAttrList wantedAttrs = new GtAttrList();
        wantedAttrs.addAttr(new GtAttr("Policy migration logs"));
        query.addAttr(new GtAttr("wanted_attributes",
                                 new GtValue(wantedAttrs)));

        // Stays null when the query returns no rows or throws.
        GtValue log = null;

        try {
            GtObjectList res = 
                m_provider.sendMessage("networker/query_resources", query,
                                       "networker/query_resources");

            if (res != null && res.size() > 0) {
                GtAttrList al = res.objectAt(0).getAttrList();

                log = al.getSingleValueForAttr("Policy migration logs");
                // A resource without the log attribute ends the method after an information
                // dialog.
                if (log  == null) {                        
                    String message = 
                                 I18N.JI18N(159145, 
                                            "Migration log is not available for the fresh install or upgrade which requires no migration.");
                    GwtDialog dialog =
                                 new GwtDialog(m_provider,
                                      I18N.JI18N(3112, "Information"),
                                      true, message);

                    dialog.show();
                    return;
                }
            }
        } catch (Exception e) {
            GwtDialog.exceptionDialog(m_provider, e);
        }

        // The description nests as display_desc, then attribute_display, then components. The
        // components are a "messages" text area and a "filler" ornament.
        GtObject meta = new GtObject();
        GtAttrList display = new GtAttrList();
        GtAttrList components = new GtAttrList();
        GtAttrList clist = new GtAttrList();
        GtAttrList gal = new GtAttrList();
        // A read-only multi-line text control, 35 rows high, whose name "messages" matches the
        // instance attribute added further down.
        gal.addAttr(new GtAttr("control", new GtValue("MultiText")));
        gal.addAttr(new GtAttr("label_type", new GtValue("label_skip_extend")));
        gal.addAttr(new GtAttr("xPos", new GtValue(0)));
        gal.addAttr(new GtAttr("yPos", new GtValue(0)));
        gal.addAttr(new GtAttr("rows", new GtValue(35)));

        gal.addAttr(new GtAttr("flags", new GtValue("ro")));
        // Three int values form an RGB triple for the background colour.
        GtAttr clr = new GtAttr("background_color", GtValue.GT_INT);
        // white
        clr.addValue(new GtValue(255));
        clr.addValue(new GtValue(255));
        clr.addValue(new GtValue(255));
        gal.addAttr(clr);
        // insets
        GtAttr insets = new GtAttr("insets", GtValue.GT_INT);
        // Four inset values of 10 each.
        insets.addValue(new GtValue(10));
        insets.addValue(new GtValue(10));
        insets.addValue(new GtValue(10));
        insets.addValue(new GtValue(10));
        gal.addAttr(insets);

        clist.addAttr(new GtAttr("messages", new GtValue(gal)));

        GtAttrList al = new GtAttrList();
        // The filler's "size" holds two values, 800 then 1.
        al.addAttr(new GtAttr("ornament", new GtValue("Filler")));
        GtAttr attr = new GtAttr("size", new GtValue(800));
        attr.addValue(new GtValue(1));
        al.addAttr(attr);

        clist.addAttr(new GtAttr("filler", new GtValue(al)));

        components.addAttr(new GtAttr("components", new GtValue(clist)));
        
        display.addAttr(new GtAttr("attribute_display", new GtValue(components)));

        meta.addAttr(new GtAttr("display_desc", new GtValue(display)));

        GtAttrList clData = new GtAttrList();
        // ClientLog reads the log value from this list under the key "job log file".
        clData.addAttr(new GtAttr("job log file", log));

        ActivitiesNWServerNode.ClientLog clog =
            new ActivitiesNWServerNode.ClientLog(clData, m_provider);

        GtObject instance = new GtObject();
        // The dialog is shown only when ClientLog returns data. Its first value becomes the
        // "messages" instance attribute that fills the text control.
        GtAttr cld = clog.getClientLogData();
        if (cld != null) {
            GtAttr data = 
                new GtAttr("messages",
                           cld.getValueList().valueAt(0));
            instance.addAttr(data);
            GwtDialog dialog = 
                new GwtDialog(m_provider,
                              I18N.JI18N(141712,
                                         "Migration Log File"), 
                              true, null,
                              logDialogButtons,
                              GwtDialog.messageDialogButtons,
                              null,
                              GwtDialog.OK_BUTTON,
                              clog,
                              meta,
                              instance,
                              null, null, null, null);


            // The dialog takes clog as a constructor argument and clog needs the dialog, so this
            // link can only be set after construction.
            clog.setParent(dialog);
            dialog.show();
        }
    }

    private void showMigrationDialog(String status) {

        // "Success" picks the success wording and title. Any other status, in practice "Failed",
        // picks the failure wording.
        String s = status.equals("Success") ? 
                     I18N.JI18N(141713, "was successful") :
                     I18N.JI18N(145086, "has failed");
                     
        // Fills the message's two placeholders: {0} is the server name and {1} is the chosen
        // phrase.
        final Object[] arguments = {m_provider.getCurrentServer(),
                                    s };

        String title =
                   status.equals("Success") ? I18N.JI18N(164621, "NetWorker Migration Succeeded") :
                                      I18N.JI18N(145087,
                                                 "NetWorker Migration Failed");
                          
        // Example: server "srv1" with status "Success" gives {0}=srv1 and {1}="was successful".
        String message =
                    GstMessageFormat.format(
                        I18N.JI18N(141715,
                                   "Migration of the NetWorker Server {0} {1}. " +
                                   "Use the button below to view the migration log file.\nThe migration log file can " +
                                   "always be viewed later from the File menu."), arguments);

        // Handles only the Open Migration Log File command. Close is left to the dialog's own
        // close handling.
        GtActionListener l = new GtActionListener()
        {
            public void gtActionPerformed(GtActionEvent e) {
                if (e.isCommand(NWAdminProductContext.OPEN_LOG_BUTTON))
                    openMigrationLogFile();
            }
        };

        GwtDialog dialog =
                        new GwtDialog(m_provider,
                                      title,
                                      true, message,
                                      MIGRATION_BUTTONS,
                                      MIGRATION_CLOSE_BUTTONS,
                                      null,
                                      GwtDialog.CLOSE_BUTTON, l,
                                      null);

        // Writing "No" after the dialog means getNWServerInfo will not show it again for this
        // server on later startups.
        dialog.show();
        GtValueList vl = new GtValueList();
        vl.addValue(new GtValue("No")); 
        m_provider.setUserPref(0,
                               PREF_SHOWN_MONITORING_DIALOG + "/" + m_provider.getCurrentServer(), vl);
    }

    /**
     * Works in two phases. First it checks the response for an expired token and, if so, closes
     * the window. Then it scans the monitoring data for a job needing user input. The supply-input
     * action ends up enabled only when such a job is found; the first match supplies its prompt
     * and request.
     */
    public void monitoringChanged (GtMessageResponse resp) {
        boolean found = false;
        
        // The error object is turned into an exception only to inspect it. Only an expired-token
        // GtException leads to closing the window; other errors are ignored here.
        if (resp != null && resp.errorObject != null) {
            try {
                Util.errorObjectToException(resp.errorObject);
            }
            catch (GtException ex1) {
                if (NetWorkerUtil.hasTokenExpired(ex1) && m_provider != null) {
                    // the token has expired, so close the window
                    ((LServiceProvider)m_provider).invokeFromWithinCallback(
                        new Runnable() {
                            public void run() {
				if(m_provider != null) {
                                	((LServiceProvider) m_provider).windowClosing(null);
				}
                            }
                        });
                }
            }
            
        } 
        // Responses with no data skip the scan, and found stays false.
        if ((resp != null) && 
            (resp.responseData != null) && 
            (resp.responseData.size() > 0)) {
            // Gathers every object whose data_type is "nsr_opstat" into one attribute, one value
            // per job.
            GtAttr objs = extract("nsr_opstat", resp.responseData);
            GtValueList vl = objs.getValueList();
            int size = vl != null ? vl.size() : 0;
            // The loop stops at the first job that needs input, so only that job's prompt is
            // offered.
            for (int i = 0; i < size && !found; ++i) {
                // if there is a job that need user input, enable the button
                GtAttrList attrs = vl.valueAt(i).getAttrListValue();
                GtValue needs_input = attrs.getSingleValueForAttr("user_input");
                if (needs_input.getBooleanValue()) {
                    GtValue server = 
                        attrs.getSingleValueForAttr("server_name");
                    GtValue prompt =
                        attrs.getSingleValueForAttr("prompt");
                    GtValue op_inst =
                        attrs.getSingleValueForAttr("operation instance");
                    // create input request object
                    GtObject request = new GtObject();
                    request.addAttr(new GtAttr("server_name",
                                               new GtValue(server.getStringValue())));
                    request.addAttr(new GtAttr("operation instance",
                                               new GtValue(op_inst.getStringValue())));
                    m_supplyInput.setup(prompt.getStringValue(),
                                        request, m_provider);
                    found = true;
                }
            }
        }
        // Runs on every update, so the action is disabled again once no job needs input.
        m_supplyInput.setEnabled(found);
    }

    /**
     * Builds an unnamed attribute with one value per object whose "data_type" equals type. Each
     * value wraps that object's whole attribute list. Objects with no attribute list or no
     * data_type are skipped, and no match yields an attribute with no values.
     */
    private GtAttr extract(String type, GtObjectList data)
    {
        GtAttr attr = new GtAttr ();
        for (int i = 0; i < data.size(); ++i) {
            GtObject obj = data.objectAt(i);
            GtAttrList attrs = obj.getAttrList();
            if (attrs != null) {
                GtValue gtval = attrs.getSingleValueForAttr("data_type");
                if (gtval != null && gtval.getStringValue().equals(type)) {
                    attr.addValue(new GtValue(attrs));
                }
            }
        }
        return attr; 
    }

    // Checks whether any "NSR policy" resources can be queried on the server.
    static public boolean checkTimePolicies (ServiceProvider provider)
    {
        // Returns true only when the first returned "NSR policy" resource has a name. Query errors
        // are logged and give false. The result is also stored as the "nw_no_priv_user" property.
        boolean gotResults = false;
        GtObject query = new GtObject();
        query.addAttr(new GtAttr("server_name",
                                 new GtValue(provider.getCurrentServer())));
        
        GtAttrList queryAttrs = new GtAttrList();
        queryAttrs.addAttr(new GtAttr("type",
                                      new GtValue("NSR policy")));
        query.addAttr(new GtAttr("query_attributes",
                                 new GtValue(queryAttrs)));
        
        GtAttrList wantedAttrs = new GtAttrList();
        wantedAttrs.addAttr(new GtAttr("name"));

        query.addAttr(new GtAttr("wanted_attributes",
                                 new GtValue(wantedAttrs)));
        
        try {
            GtObjectList res = 
                provider.sendMessage("networker/query_resources", query,
                                     "networker/query_resources");
            if (res != null && res.size() > 0) {
                GtAttrList al = res.objectAt(0).getAttrList();
                GtValue val = al.getSingleValueForAttr("name");
                if (val != null) {
                    gotResults = true;
                }
            }
        } catch (Exception e) {
           Debug.println(e);
        }
        Debug.print(9, "set nw user: " + gotResults);
        // The property is set on every path, including after an error.
        provider.setProperty("nw_no_priv_user",
                             new Boolean(gotResults));
        return gotResults;
    }
    
    // Checks whether any "NSR usergroup" resources can be queried on the server.
    static public boolean checkUserGroup(ServiceProvider provider)
    {
        // Runs the same query as checkTimePolicies but for "NSR usergroup" resources, and stores
        // the result as "nw_sec_user". The two methods differ in how they treat errors.
        boolean gotResults = false;
        GtObject query = new GtObject();
        query.addAttr(new GtAttr("server_name",
                                 new GtValue(provider.getCurrentServer())));

        GtAttrList queryAttrs = new GtAttrList();
        queryAttrs.addAttr(new GtAttr("type",
                                      new GtValue("NSR usergroup")));
        query.addAttr(new GtAttr("query_attributes",
                                 new GtValue(queryAttrs)));

        GtAttrList wantedAttrs = new GtAttrList();
        wantedAttrs.addAttr(new GtAttr("name"));

        query.addAttr(new GtAttr("wanted_attributes",
                                 new GtValue(wantedAttrs)));

        try {
            GtObjectList res =
                provider.sendMessage("networker/query_resources", query,
                                     "networker/query_resources");
            if (res != null && res.size() > 0) {
                GtAttrList al = res.objectAt(0).getAttrList();
                GtValue val = al.getSingleValueForAttr("name");
                if (val != null) {
                    gotResults = true;
                }
            }
        } catch (Exception e) {
           Debug.println(e);
            // If we got any errors we assume this user IS in a usergroup.
            gotResults = true;
        }
        // The property is set on every path, whether the query succeeded or threw.
        Debug.print(9, "set nw sec user: " + gotResults);
        provider.setProperty("nw_sec_user",
                             new Boolean(gotResults));

        return gotResults;
    }
}
