package COM.ralvarex.gems;

import COM.ralvarex.comtsk.services.PollService;
import COM.ralvarex.gems.sadmin.NMCConfigWizardAction;
import COM.ralvarex.gems.sadmin.NMCLicenseAgreementAction;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.ProductContext;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.framework.LMainWindow;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

import java.awt.event.ActionEvent;
import java.util.List;

/**
 * GemsProductContext is a implementation context class for the GWT APIs.
 * It initializes the map of context sensitive HTML help IDs, runs the managed
 * event poll service and brings up the first launch dialogs.
 */
public class GemsProductContext implements ProductContext
{
    /**
     * The one and only events service to run in the app context.
     */
    private PollService			m_eventsService;

    /**
     * The ID map is installed and the event poll service started before the launch dialogs, and
     * neither depends on them. A failure in the dialog part is shown to the user, not rethrown, so
     * the service keeps running.
     */
    public void startUp() throws Exception
    {
        m_provider.setIDMap(idMapInit());
        m_eventsService = new PollService(m_provider, "managed_event", "managed_event", null);
        m_eventsService.start();

        // Bring up the licensing agreement
        // and the configuration Wizard panels.
        try {
            GtObject queryobj, retobj;
            queryobj = new GtObject();
            retobj = new GtObject();
            // An empty value means the server sent no flag. The matching dialog is then shown.
            String launchval = "";
            String lic_launchval = "";

            // If the query returns null or no objects, both flags stay empty. The license dialog
            // then always runs, and the wizard runs for the administrator.
            GtObjectList objs = m_provider.sendMessage("generic/get_server_config", queryobj, "generic/get_server_config");
            if (objs != null && objs.size() > 0) {
                // Later objects overwrite earlier ones. fastStartLaunch is assigned, not OR-ed, so
                // the last object alone decides it.
                for (GtObject object : objs) {
                    GtAttrList al = object.getAttrList();
                    GtAttr attr = null;
                    // Only the first value of the attribute is read.
                    if ((attr = al.findAttr("license_agree_initial_launch")) != null)
                        lic_launchval = attr.getValueList().valueAt(0).getStringValue();
                    if ((attr = al.findAttr("initial_launch")) != null)
                        launchval = attr.getValueList().valueAt(0).getStringValue();

                    // check for special flag indicating that we want to
                    // avoid doing the dialogs.
                    fastStartLaunch = (attr = al.findAttr("fast_start_launch")) != null;
                }
            }

            // If the license agreement was not yet accepted, pop up that dialog.
            if (lic_launchval.equals("")) {
                NMCLicenseAgreementAction dlg = new NMCLicenseAgreementAction();
                dlg.setServiceProvider(m_provider);
                dlg.performAction(null);
                // The flag is written as soon as performAction returns. This code does not look at
                // the dialog's outcome.
                retobj.addAttr(new GtAttr("license_agree_initial_launch", new GtValue("1")));
                m_provider.sendMessage("generic/set_server_config", retobj, "generic/set_server_config");
            }

            // Only run the config wizard if we're running under Admin.
            if (launchval.equals("") && m_provider.getCurrentUser().equalsIgnoreCase("administrator")) {
                NMCConfigWizardAction wiz = new NMCConfigWizardAction(true);
                wiz.setServiceProvider(m_provider);
                wiz.performAction(null);
                // Clearing retobj keeps the license flag added above from being sent again with
                // the wizard flag.
                if (retobj.getAttrList() != null)
                retobj.getAttrList().removeAllElements();
                retobj.addAttr(new GtAttr("initial_launch", new GtValue("1")));
                m_provider.sendMessage("generic/set_server_config", retobj, "generic/set_server_config");
            }
        } catch (Exception e) {
            GwtDialog.exceptionDialog(m_provider, e);
        }
    }

    /**
     * Relies on startUp having set fastStartLaunch. The flag is removed on the server after the
     * action runs, so the fast start happens once.
     */
    public void postLaunch() throws Exception {
        if (fastStartLaunch) {
            BasicAction action =  new FastStartAction();
            action.setServiceProvider(m_provider);
            action.performAction(null);
            // now remove the special flag.
            try {
                GtObject query = new GtObject();
                query.addAttr(new GtAttr("fast_start_launch", GtValue.GT_STRING));
                m_provider.sendMessage("generic/remove_server_config", query, "generic/remove_server_config");
            } catch (Exception e) {
                GwtDialog.exceptionDialog(m_provider, e);
            }
        }
    }

    public void shutDown() throws Exception
    {
        // Precondition: startUp has run, because m_eventsService is only assigned there.
        m_eventsService.stop();
    }

    /**
     * The one and only ServiceProvider object for this application.
     */
    private ServiceProvider	m_provider;

    /**
     * Initializer.
     *
     * @param provider ServiceProvider object for this product.
     */
    public void setServiceProvider(ServiceProvider provider)
    {
        // Must be called before startUp, which uses m_provider on its first line.
        m_provider = provider;
    }

    public BasicAction[] getActions()                                                       
    {
        return null;
    }

    /**
     * Whether or not this product has a Task Monitoring panel.
     */
    public boolean hasTaskMonitoringPanel()
    {
        return false;
    }                                                        

    // The HID constants.
    //

    public static int HID_TOP = 0;
	/**
	 * Each HID value is an index into the array built by idMapInit. A new constant needs its own
	 * slot there and a larger array.
	 */
	public static int HID_CONSOLE_TOP = 1;
	public static int	HID_MANAGED_EVENT_TASK = 2;
	public static int	HID_ENTERPRISE_TASK = 3;
	public static int	HID_ENTERPRISE_TASK_ENTERPRISE_NODE = 4;
	public static int	HID_ENTERPRISE_TASK_SERVER_NODE = 5;
	public static int	HID_DEVICE_CENTRAL_TASK = 6;
	public static int	HID_DEVICE_CENTRAL_TASK_NW_SERVERS_NODE = 7;
	public static int	HID_DEVICE_CENTRAL_TASK_NW_SERVER_NODE = 8;
	public static int	HID_REPORT_TASK = 9;
	public static int	HID_SOFT_ADMIN_TASK = 10;
	public static int	HID_SOFT_ADMIN_TASK_USERS_NODE = 11;
	public static int	HID_SOFT_ADMIN_TASK_LICENSING_NODE = 12;

    /**
     * The routine for initializing the ID map.
     */
    public static String[]	idMapInit()
    {
        // The size is the largest HID (12) plus one. An index without an assignment would hold
        // null.
        String[] idmap = new String[13];

        // Several IDs share one page. For example, IDs 3, 4 and 5 all map to Enterprise.html.
        idmap[HID_TOP] = "01.html";
        idmap[HID_CONSOLE_TOP] = "01.html";
        idmap[HID_MANAGED_EVENT_TASK] = "Events.html";
        idmap[HID_ENTERPRISE_TASK] = "Enterprise.html";
        idmap[HID_ENTERPRISE_TASK_ENTERPRISE_NODE] = "Enterprise.html";
        idmap[HID_ENTERPRISE_TASK_SERVER_NODE] = "Enterprise.html";
        idmap[HID_DEVICE_CENTRAL_TASK] = "Libraries.html";
        idmap[HID_DEVICE_CENTRAL_TASK_NW_SERVERS_NODE] = "Libraries.html";
        idmap[HID_DEVICE_CENTRAL_TASK_NW_SERVER_NODE] = "Libraries.html";
        idmap[HID_REPORT_TASK] = "Reports.html";
        idmap[HID_SOFT_ADMIN_TASK] = "Setup.html";
        idmap[HID_SOFT_ADMIN_TASK_USERS_NODE] = "Setup.html";
        idmap[HID_SOFT_ADMIN_TASK_LICENSING_NODE] = "Setup.html";

        return idmap;
    }

    /**
     * Set only in startUp and read in postLaunch.
     */
    private boolean fastStartLaunch = false;

    public String[] getExtraWindowMenuNames()
    {
        return null;
    }

    public void addExtraDefaultActions(List<BasicAction> recipient)
    {
    }

    /**
     * Opens an administration window for the current server at the Devices task, then runs the
     * configure-server action inside that window.
     */
    public static class FastStartAction extends BasicAction {
        public FastStartAction() {
            this.setEnabled(true);
        }

        public void performAction(ActionEvent ev) {
            ServiceProvider provider = this.getServiceProvider();

            // Note that none of these are actually translatable, icon or product names. 
            String product = "nwadmin";
            String server = provider.getCurrentServer();

            // For server "srv" this reads "srv - NetWorker Administration", with Rebrand.convert
            // applied to the text after the server name.
            String title = server + Rebrand.convert(" - NetWorker " + I18N.JI18N(3136, "Administration")); 
            String icon = "i_logo_nw_20";
            String url = "gwt://" + server + "/?product=" + product + "&server=" + server + "&task=" + I18N.JI18N(2593, "Devices") + "&subtask=" + I18N.JI18N(2593, "Devices") + "&path=/" + server;

            // The cast is outside the try, so a window of another type throws out of
            // performAction.
            LMainWindow window = (LMainWindow)provider.spawnApplicationWindow(title, icon, url);

            try {
                // The class is loaded by name at run time. If it is missing or cannot be
                // instantiated, this is only logged, and the window stays open without the
                // configure step.
                String className = "COM.ralvarex.networker.devices.DevicesCnfNWServerActions$ConfigureServerAction";
                Class  actionClass = Class.forName(className);
                BasicAction action = (BasicAction)actionClass.newInstance();
                // This is important since otherwise the main window does not know
                // the server selected (among other things)
                action.setServiceProvider(window.getServiceProvider());
                action.setSelectionManager(window.getSelectionManager());
                action.performAction(null);
            } catch (Exception exc) {
                Debug.println(exc);
            }
        }
    }

} // GemsProductContext
