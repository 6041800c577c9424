/*
 * Drives a wizard that creates or modifies a backup client resource, combining sixteen common
 * pages, indexed by the WizardPages ordinals, with pages a remote agent supplies that are appended
 * after them. Routing lives in a page map: an int array whose entry for each page holds the index
 * of the next page, -2 for pages off the route and -1 at the end. Static templates are cloned and
 * rerouted by client kind and snapshot storage type. gtActionPerformed hands each event to page
 * objects found through three maps that share the same instances. getWizardInstance loads
 * defaultValues, which pages, getWizardAttr and the review actions read; processReviewPage queues
 * the actions that write, retry and undo the resource.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gems.enterprise.HostSupport;
import COM.ralvarex.gst.GtArrayList;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.protection.DataProtectionPolicy;
import COM.ralvarex.networker.remote.RemoteAgentConfigApi;
import COM.ralvarex.networker.remote.RemoteAgentConfigWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class ClientConfigWizard extends RemoteAgentWizard implements
        RemoteAgentConfigWizardInteractionApi
{
    /**
     * Holds the snapshot settings that the snapshot pages fill in and that
     * setPowerSnapSpecificWizardAttrs loads from an existing client. getWizardAttr,
     * getPowerSnapCommonAttributes and the mirror check all read from it.
     */
    protected ClientConfigPowerSnapConfig snapConfig = new ClientConfigPowerSnapConfig();

    /**
     * True when the wizard adds a new client, false when it modifies a selected one. It picks the
     * page map templates, the start page, the review button label and how CreateClientAction
     * writes and undoes the resource.
     */
    boolean create;
    /**
     * Set when several clients are created at once. It routes the multi-create page into the
     * pick-client page and limits the backup type list to "Filesystem".
     */
    boolean multiCreate;
    /**
     * True only while super.fetchPluginWizardPages runs inside fetchPluginWizardPages, so code
     * called during that fetch can tell it apart. It is cleared on both the success and the
     * failure path.
     */
    boolean fetchingPluginPages   = false;
    /**
     * Set by setGlobalClientValues from how many client resources share the chosen name: any match
     * on create, or more than one on modify.
     */
    boolean chosenClientHasSiblings = false;
    /**
     * True only while the next page's preProcessPage runs after a Next click. During that time
     * gtActionPerformed also routes field events to the next page, because the wizard's current
     * page name still refers to the page being left. The finally block resets it even when
     * preProcessPage throws.
     */
    boolean preProcessingPage = false;

    String initialGroup = null;
    String initialType = null;
    /**
     * On modify, both are set to the stored client name when the resource is loaded; clearState
     * clears them together.
     */
    String prevPickClient = null;
    String curPickClient = null;

    /**
     * Attribute values of the client being worked on: the create defaults returned with the
     * metadata on create, or the queried resource on modify. Pages are initialised from it,
     * getResource merges over it, and undo compares against a copy of it.
     */
    GtAttrList defaultValues;
    /**
     * Resource metadata for the client type, fetched in getWizardInstance and passed to
     * handleResource for each create, modify and undo.
     */
    GtObject clientMeta;
    /**
     * The wizard metadata handed to getWizardInstance. When an NDMP or NAS client is modified,
     * components are removed from its show-client page.
     */
    GtObject wizardMeta;
    /**
     * Protection-group selection domain built in getWizardMeta and attached to the group list
     * component of the pick or show page.
     */
    GtAttr selectionDomain;
    /**
     * Host names from the remote access lists that still need their own client resource;
     * checkForRemoteClients rebuilds it at each review.
     */
    Set<String> remoteClients;

    /**
     * Cached copies of the panel attributes written by fetchClientOSType. Each is a "wizard_base"
     * attribute wrapping the value, which is why isWinType and isSupportedOS read them through the
     * path /wizard_base/client OS type. osType stays null until a fetch succeeds.
     */
    GtAttr osType = null;
    GtAttr nwVersion = null;
    /**
     * Mirror information from the remote agent. SummaryPage.preProcessPage sets it, and resets it
     * to null when it is empty or unavailable, so the check-mirrors button then does nothing.
     */
    GtAttrList mirrorInfo = null;

    // Map wizard pages to page instances. These include both common pages
    // and an instance of remote agent page in its place.
    private HashMap<Integer, ClientConfigCommonPage> pageIndexToPage;
    /**
     * Lookup by page name, as the wizard reports it from getCurrentPageName, getNextPageName and
     * getPreviousPageName. The keys match the page component names in the wizard metadata, such as
     * page_pk_client.
     */
    private HashMap<String, ClientConfigCommonPage> pageNameToPage;
    /**
     * Lookup by the data carried by a Sidebar click event, used to find the page the user jumps
     * to.
     */
    private HashMap<String, ClientConfigCommonPage> pageSidebarToPage;

    // preserve the order of pages. It should not be changed
    private enum WizardPages {
        /**
         * Each ordinal is the page's index both in the page map and in pageIndexToPage. Inserting
         * or reordering constants would shift every index and break the int templates below, which
         * are written with the literal numbers 0 to 15.
         */
        CREATE_MULTI_PAGE,
        PICK_CLIENT_PAGE,
        SHOW_CLIENT_PAGE,

        BACKUP_TYPE_PAGE,

        PS_OPTIONS_PAGE,
        PS_CLARION_SYMMETRIX_MIRROR_PAGE,
        PS_CLARION_MIRROR_PAGE,
        PS_RECOVERPOINT_CRED_PAGE,
        PS_XTREMIO_CRED_PAGE,
        PS_POWERSTORE_CRED_PAGE,
        PS_PROTECTPOINT_DESTINATION_PAGE,

        BACKUP_OPTIONS_PAGE,

        NDMP_CLIENT_CRED_PAGE,
        NDMP_BACKUP_OPTIONS_PAGE,

        SUMMARY_PAGE,
        CHECK_RESULTS_PAGE
    };

    //
    // Wizard creation page maps. They set up the default pages before
    // the plug-ins are loaded.
    //
    public int pageBeforePlugin = WizardPages.BACKUP_OPTIONS_PAGE.ordinal();
    /**
     * Index the plugin's first page gets in the combined page map. It starts at 16, one past the
     * last common page, and updateWizardPageMap sets it to 16 plus the plugin's start page.
     * pageBeforePlugin, just above, is the common page whose successor entry is rewritten to point
     * here.
     */
    public int pluginPageIdx = WizardPages.CHECK_RESULTS_PAGE.ordinal() + 1; // NB: number of pages here
    /**
     * Ordinal 14, the summary page. updateWizardPageMap makes each plugin entry that ends the
     * plugin's own map (-1) lead here.
     */
    public static int PAGE_AFTER_PLUGIN = WizardPages.SUMMARY_PAGE.ordinal();

    /**
     * Evaluates to 16. Indices below it are common pages with objects in pageIndexToPage; indices
     * from it upward belong to the plugin, which is why loops over the route check i <
     * NUMBER_OF_COMMON_PAGES before looking up a page.
     */
    public static int NUMBER_OF_COMMON_PAGES =
        WizardPages.CHECK_RESULTS_PAGE.ordinal()+1;

    /**
     * Priority returned by getClientActionPriority for the main client action and for
     * remote-client actions; CreateMultiClientAction uses its position instead.
     */
    public static final int CLIENT_ACTION_PRIORITY   = 1000;
    public static final int PLAIN_CLIENT_ACTION_PRIORITY   = 5000;

    /**
     * Route templates with one entry per common page, each holding the index of the following
     * page. For create FS the route is pick client (1), backup type (3), backup options (11),
     * summary (14), check results (15), which ends with -1; every other entry is -2. Callers clone
     * these before changing them so the static arrays stay intact.
     */
    public static final int[] pageMapCreateFS =      {-2,	 3, -2, 11, -2,	-2, -2,	-2, -2,	-2, -2,	14, -2,	-2,	15,	-1 };
    public static final int[] pageMapModifyFS =      {-2,	-2, 11, -2, -2,	-2, -2,	-2, -2,	-2, -2,	14, -2, -2,	15, -1 };
    public static final int[] pageMapModifyNoType =  {-2,	-2, 2,  11,	-2, -2, -2, -2, -2, -2, -2,	14,	-2,	-2,	15,	-1 };

    /**
     * NDMP route: the pick or show page leads to NDMP credentials (12), NDMP backup options (13),
     * then common backup options (11), summary and check results.
     */
    public static final int[] pageMapCreateNDMP =    {-2,	 12, -2,-2,	-2, -2,	-2, -2, -2, -2, -2,	14,	13,	11,	15,	-1 };
    public static final int[] pageMapModifyNDMP =    {-2,	-2, 12, -2,	-2, -2,	-2, -2, -2,	-2, -2,	14,	13,	11,	15,	-1 };

    /**
     * Modify route for snapshot clients with the default storage type: show client (2), snapshot
     * options (4), the mirror page at 5, then backup options (11). getPSPageMap starts from this
     * and reroutes entries 4 to 10 for other types.
     */
    public static final int[] pageMapModifyPSSym =   {-2,	-2,  4, -2,	 5, 11, -2, -2,	-2,	-2, -2,	14, -2, -2,	15, -1 };

    /**
     * NAS route: the pick or show page goes straight to summary (14) and check results, with no
     * backup type or options pages.
     */
    public static final int[] pageMapCreateNAS =     {-2,	14, -2,	-2,	-2,	-2,	-2,	-2,	-2,	-2, -2,	-2, -2, -2, 15, -1 };
    public static final int[] pageMapModifyNAS =     {-2,	-2, 14, -2,	-2,	-2,	-2,	-2,	-2,	-2, -2,	-2, -2, -2, 15, -1 };

    /**
     * Server error numbers checked in handleCreate. 34 triggers the client id lookup and prompt;
     * 35 allows one automatic retry.
     */
    protected static final int ERR_CLIENTID_MISMATCH = 34;
    protected static final int ERR_DUPLICATE_CLIENTID = 35;

    /**
     * Names under which the main action is registered in the action factory; getCreateClientAction
     * looks the action up by the same name.
     */
    static final String CREATE_ACTION_NAME = "Create Client";
    static final String MODIFY_ACTION_NAME = "Modify Client";

    //For alias client name check.
    private TreeSet<String> clientAndAliasNames = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
    /**
     * Both alias caches use case-insensitive ordering, so "HostA" and "hosta" are treated as the
     * same client name.
     */
    private Map<String, GtValueList> clientAliasMap = new TreeMap<String, GtValueList>(String.CASE_INSENSITIVE_ORDER);

    // Backup types for which no remote access comment is shown for virtual hosts
    private Set < String > noRemoteAccessMsgSet = new HashSet<String>() {
        {
            // fetchPluginWizardPages compares the backup type string against these; for these
            // types no virtual-host remote access note is shown.
            add("SQL Server"); add("Microsoft Exchange Server");
            add("Hyper-V Server"); add("SharePoint Server");
        }
    };
    // Operating systems the wizard cannot configure
    private Set < String > unSupportedOS = new HashSet<String>(){ { add("openvms"); } };

    // =====================================================================

    public ClientConfigWizard(
        RapResourceNode node,
        String initialGroup,
        String initialType,
        boolean create,
        boolean multiCreate)
    {
        // The last argument selects the action label by mode; the title is the same for create and
        // modify.
        super( node,
               I18N.JI18N( 66054, "Client Backup Configuration" ),
               create ? I18N.JI18N( 34107, "Create" ) : I18N.JI18N( 64850, "Modify" ));

        this.create = create;
        this.multiCreate = multiCreate;
        this.initialGroup = initialGroup;
        this.initialType = initialType;

        // Builds the page objects and lookup maps in the constructor so they exist before the
        // first event or getWizardInstance call needs them.
        createCommonPages();
    }

    public ClientConfigWizard(
        RapResourceNode node,
        GtAttrList defaultValues)
    {
        // Modify mode with no initial group or type; the supplied values are stored afterwards.
        this(node, null, null, false, false);
        // getWizardInstance resets defaultValues to null before loading, so these values are seen
        // only by calls made before it runs.
        this.defaultValues = defaultValues;
    }

    // =====================================================================

    @Override
    @SuppressWarnings("unchecked")
    public GtObject getWizardMeta()
        throws Exception
    {
        // Wizard has dynamic selection
        List<GtValue> levels = Arrays.asList(
            new GtValue[] {
                new GtValue( "full" ),
                new GtValue( "incr" )
            });
        GtValueList vl = new GtValueList();
        vl.addAll(levels);
        // Loads the base wizard metadata from the GUI resources; the group list component path
        // selected below is expected to exist in it.
        GtObject meta = Util.getGuiMetaObject(
            ClientConfigWizard.class,
            "/oily/nwadmin/meta", "client_config_90_base_wizard");

        // Will need to add some dynamic selection
        GtAttrList filter = new GtAttrList();
        // Limits the protection group domain to groups whose work item type is client.
        filter.addAttr(new GtAttr("work item type", new GtValue("client")));
        selectionDomain = NetWorkerUtil.getDomainAttrForResourceType(
            (NetWorkerResourceNode) this.node, "NSR Protection Group", filter);

        // Attach the protection group selection domain to the group list
        GtPath path = GtPath.newInstance();

        // Create mode shows groups on the pick-client page, and modify mode on the show-client
        // page under a mod_ prefixed name. The domain is attached to whichever component this
        // wizard displays.
        GtValue val = path.selectFirstValue( meta,
            isCreate()
            ? "/display_desc/attribute_display/components"
              + "/page_pk_client/components"
              + "/wizard_base.protection group list"
            : "/display_desc/attribute_display/components"
              + "/page_sh_client/components"
              + "/wizard_base.mod_protection group list"
            );

        val.getAttrListValue().addAttr(selectionDomain);

        return meta;
    }

    // =====================================================================

    @Override
    public void gtActionPerformed(GtActionEvent e)
    {
        // Sign-on and sign-off notices carry no wizard input and are ignored before any page or
        // super sees them.
        if ( e.getCommand().equals( "info_signed_on" )) {
            return;
        }
        if ( e.getCommand().equals( "info_signed_off" )) {
            return;
        }

        // Events can arrive before the wizard exists
        if ( wizard == null ) {
            // Also guards the lookups below, which all call the wizard.
            return;
        }

        // Records whether super.gtActionPerformed already ran, so the call at the end happens at
        // most once per event.
        boolean superCalled = false;

        if ( e.isCommand( GwtWizard.NEXT_BUTTON )) {

            // The page being left decides first. When postProcessPage returns false the event is
            // cancelled and the wizard stays on that page.
            ClientConfigCommonPage page = pageNameToPage.get(
                wizard.getCurrentPageName()
            );

            if ( page != null ) {
                if ( ! page.postProcessPage( e )) {
                    e.cancelEvent();
                    return;
                }
            }
            else {
                // No common page object means the current page belongs to the plugin, so the
                // superclass handles leaving it and may cancel the move itself.
                super.gtActionPerformed(e);
                superCalled = true;
                if (e.isCanceled())
                    return;
            }

            // This still names the page ahead, because the move has not happened yet;
            // preProcessPage prepares that page before it is displayed.
            String pageName = wizard.getNextPageName();
            page = pageNameToPage.get(pageName);

            if (page != null) {
                try {
                    // Field events fired while the next page loads its values reach that page
                    // through the preProcessingPage branch below.
                    preProcessingPage = true;
                    page.preProcessPage(e);
                } finally {
                    preProcessingPage = false;
                }
            }
        }
        else if ( e.isCommand( GwtWizard.BACK_BUTTON )) {

            // Back follows the same check as Next, but prepares the previous page and does not set
            // preProcessingPage.
            ClientConfigCommonPage page = pageNameToPage.get(
                wizard.getCurrentPageName()
            );

            if ( page != null ) {
                if ( ! page.postProcessPage( e )) {
                    e.cancelEvent();
                    return;
                }
            }
            else {
                super.gtActionPerformed(e);
                superCalled = true;
                if (e.isCanceled())
                    return;
            }

            page = pageNameToPage.get(wizard.getPreviousPageName());

            if (page != null) {
                page.preProcessPage( e );
            }
        }
        else if ( e.isCommand( "click" ) && e.isName( "Sidebar" )) {
            ClientConfigCommonPage page = pageNameToPage.get(
                wizard.getCurrentPageName()
            );

            if ( page != null ) {
                if ( ! page.postProcessPage( e )) {
                    e.cancelEvent();
                    return;
                }
            }
            else {
                super.gtActionPerformed(e);
                superCalled = true;
                if (e.isCanceled())
                    return;
            }

            // The sidebar target comes from the event data rather than the page map, since the
            // user can jump to any linked page.
            page = pageSidebarToPage.get( e.getData());

            if ( page != null ) {
                page.preProcessPage( e );
            }
        }
        else {
            // Any other event, such as a field change or a button inside a page, goes to the
            // current page. validatePage runs only when processPage returns true.
            ClientConfigCommonPage page = pageNameToPage.get(
                wizard.getCurrentPageName()
            );

            if ( page != null ) {
                if ( page.processPage( e )) {
                    page.validatePage();
                }
            }

            // While the next page is being prepared, its own setup fires events that must reach it
            // even though the wizard still reports the previous page as current.
            if ( preProcessingPage ) {
                page = pageNameToPage.get(
                    wizard.getNextPageName()
                );

                if ( page != null ) {
                    if ( page.processPage( e )) {
                        page.validatePage();
                    }
                }
            }
        }

        // Plugin-page navigation already went to super above. This call covers common-page
        // navigation and every other command.
        if (!superCalled) {
            // Call super in case the button click has triggered a wizard
            // state change
            super.gtActionPerformed(e);
        }
    }

    // =====================================================================

    public  abstract class CreateGroupAction
        extends RemoteAgentWizardInteractionApi.WizardAction { }

    // =========================================================================

    public class SummaryPage extends ClientConfigCommonPage
    {

        public SummaryPage(ClientConfigWizard configWizard)
        {
            super(configWizard);
        }

        @Override
        public boolean init( GtObject obj )
        {
            return true;
        }

        @Override
        public boolean preProcessPage( GtActionEvent e )
        {
            boolean visible = false;

            // Only snapshot clients can have mirrors to check; for other clients the button stays
            // hidden.
            if ( configWizard.isPowersnapClient()) {
                try {
                    // The check mirrors button is shown only when the
                    // remote agent returns mirror information
                    ClientConfigWizard.this.mirrorInfo = ClientConfigWizard.this.getRemoteAgent().getPowerSnapCheckMirrorInformation();

                    if ( ClientConfigWizard.this.mirrorInfo != null && ! ClientConfigWizard.this.mirrorInfo.isEmpty())
                        visible = true;
                }
                catch (Exception ex) {
                }
            }

            // The invisible flag is the inverse of visible, so the button shows only when mirror
            // information arrived. A failing remote call leaves it hidden.
            getPanel().setFlagForAttrInPanel(
                    "powersnap check mirrors button", "invisible", !visible);

            // Clearing mirrorInfo makes processPage ignore a click on a button that is no longer
            // valid.
            if (!visible)
                ClientConfigWizard.this.mirrorInfo = null;

            return true;
        }

        @Override
        public boolean processPage(GtActionEvent e)
        {
            // The check runs only for a click on the check-mirrors button itself while mirrorInfo
            // holds data. The outcome of validatePowerSnapConfig is shown in dialogs, and this
            // method still returns true.
            if ( e.getSource() instanceof ButtonGtOrnamentDisplay
            &&   e.isName( "powersnap check mirrors button" )
            &&   null != ClientConfigWizard.this.mirrorInfo ) {
                validatePowerSnapConfig( ClientConfigWizard.this.mirrorInfo );
            }

            return true;
        }

        @Override
        public boolean postProcessPage(GtActionEvent e)
        {
            // Back, or a sidebar jump to any page other than review, means leaving the review
            // page, whose next button carries the create or modify label set by processReviewPage.
            if (e.getCommand().equals(GwtWizard.BACK_BUTTON)
                || e.isCommand( "click" )
                    && e.isName( "Sidebar" )
                    && ! e.getData().equals(
                         NetWorkerConstants.GTA_NWWIZ_PAGE_REVIEW_SIDEBAR
                         ))
            {
                // Leaving the review page: restore the normal next button
                getWizard().setNextButtonName( GwtWizard.NEXT_BUTTON );
            }

            return true;
        }

        @Override
        public boolean getUserConfirmation()
        {
            return true;
        }

        @Override
        public String getReviewContents()
        {
            return "";
        }

        @Override
        public GtAttrList getPageAttrs()
        {
            // Contributes no attributes to the resource.
            GtAttrList al = new GtAttrList();
            return al;
        }

        @Override
        public boolean isPageValid()
        {
           return true;
        }

        //PowerSnap configuration validation if mirror exist for the mirror type selected.
        public boolean validatePowerSnapConfig(GtAttrList checkMirrorSaveset)
        {

            // Builds a "powersnap check mirrors" message from the snapshot settings and the mirror
            // save sets, sends it to the remote agent, and shows the reason string it returns.
            // Returns false when a required value is absent, the send fails, or no result comes
            // back; returns true after showing a dialog for any returned result.
            GtObject query = new GtObject();
            GtObjectList res = null;
            String scmType = null;

            // All three values come from snapConfig through getWizardAttr. If any is null, nothing
            // is sent and the method ends at the failure dialog below.
            GtValue scmTypeValue =  ClientConfigWizard.this.getWizardAttrValue( "scm-type" );
            if(null != scmTypeValue)
                scmType = scmTypeValue.getStringValue() ;

            GtValue mirrorType = ClientConfigWizard.this.getWizardAttrValue( "mirror type" );
            GtValue datamover = ClientConfigWizard.this.getWizardAttrValue( "datamover" );

            if ( null != scmTypeValue  &&  null != mirrorType &&  null != datamover) {

                GtAttr attr;
                GtValue hostsname = null;
                GtValue username = null;
                GtValue password = null;

                query.addAttr( new GtAttr( "mirror type", mirrorType ));
                query.addAttr( new GtAttr( "message type", new GtValue( "powersnap check mirrors" )));

                attr = new GtAttr( "save set" , GtValue.GT_STRING );

                // checkMirrorSaveset must hold a "Check Mirror Saveset" attribute; its values
                // become the save sets to check.
                attr.addValueList(checkMirrorSaveset.getAttr("Check Mirror Saveset").getValueList());

                query.addAttr(attr);
                // The server name comes from defaultValues, so getWizardInstance must already have
                // loaded them.
                query.addAttr(new GtAttr(
                    "nsr_server",
                    new GtValue(ClientConfigWizard.this.getClientInitialValues().getSingleValueForAttr("server").getStringValue())));
                query.addAttr( new GtAttr( "datamover", datamover ));

                // ProtectPoint - deal with the scmtype changing on us
                if ("emcrp".equals(scmType) && "protectpoint".equals(ClientConfigWizard.this.snapConfig.getSelectedScmType())) {
                    scmTypeValue = new GtValue("protectpoint");
                }

                query.addAttr( new GtAttr( "scm-type", scmTypeValue ));

                // These storage types need the array or appliance host name. "emcclar" needs only
                // that; the other three also need a user name and a password.
                if ( scmType.equalsIgnoreCase("emcrp") || scmType.equalsIgnoreCase("emcclar")
                     || scmType.equalsIgnoreCase("emc-xtremio") || scmType.equalsIgnoreCase("emc-powerstore")) {
                    hostsname = ClientConfigWizard.this.getWizardAttrValue("clar rp hostname");
                    if (null == hostsname) {
                        GwtDialog dialog = new GwtDialog(
                        ClientConfigWizard.this.getServiceProvider(),
                        I18N.JI18N( 2902, "Error" ),
                        true,
                        I18N.JI18N( 123422, "Hostname required to validate the snapshot management." ) );
                        dialog.show();
                        return false;
                    }
                    query.addAttr( new GtAttr("clar rp hostname", hostsname ));
                    if ( scmType.equalsIgnoreCase("emcrp") || scmType.equalsIgnoreCase("emc-xtremio")
                        || scmType.equalsIgnoreCase("emc-powerstore")) {
                        username = ClientConfigWizard.this.getWizardAttrValue("username");
                        password = ClientConfigWizard.this.getWizardAttrValue("password");
                        if ((null == username || null == password)) {
                            GwtDialog dialog = new GwtDialog(
                                ClientConfigWizard.this.getServiceProvider(),
                                I18N.JI18N( 2902, "Error" ),
                                true,
                                I18N.JI18N( 123423, "Both user name and password are required to validate the snapshot management." ) );
                            dialog.show();
                            return false;
                        }

                        query.addAttr( new GtAttr("username", username ));
                        query.addAttr( new GtAttr("password", password ));

                        // Hands the query and a description of the password attribute to
                        // setEncrAttr, and continues with the object it returns.
                        GtAttr pswdMetaAttr = new GtAttr(
                            "password",
                            GtValue.GT_STRING);
                        query = ClientConfigWizard.this.setEncrAttr(
                            query,
                            new GtAttrList( pswdMetaAttr));
                    }
                }

                // Asks for the reply to carry the "Reason string" attribute that is read below.
                GtArrayList<String> types = new GtArrayList<String>();
                types.addElement( "Reason string" );

                try {
                    // Fetch the ProtectPoint protection group and media pool details
                    if (scmType.equalsIgnoreCase("protectpoint")) {
                        // Selected groups come from the pick page on create and from the show page
                        // on modify.
                        GtValueList groups = null;
                        if ( ClientConfigWizard.this.create ) {
                            groups = ClientConfigWizard.this.getPickClientPage().getSelectionName();
                        } else {
                            groups = ClientConfigWizard.this.getShowClientPage().getSelectionName();
                        }
                        if (groups != null) {
                            GtAttr gAttr = new GtAttr("protectpoint protection group", GtValue.GT_STRING);
                            GtAttr pAttr = new GtAttr("protectpoint media pool", GtValue.GT_STRING);
                            // A group is added only when its policy has a snapshot backup action
                            // with a destination pool. This keeps the values of gAttr and pAttr
                            // paired by position, group to pool.
                            for (int i=0; i<groups.size(); i++) {
                                GtValue val = getProtectPointValidationInformation(groups.valueAt(i).getStringValue());
                                if ( val != null ) {
                                    gAttr.addValue(groups.valueAt(i));
                                    pAttr.addValue(val);
                                }
                            }
                            if (gAttr.getValueList() != null) {
                                query.addAttr(gAttr);
                                query.addAttr(pAttr);
                            }

                        }
                    }

                    // Exceptions from building or sending the query are shown in an error dialog
                    // and end the check with false.
                    res = ClientConfigWizard.this.sendFSPSRemoteAgentMessage( query, types );

                    query = null;
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    GwtDialog dialog = new GwtDialog(
                        ClientConfigWizard.this.getServiceProvider(),
                        I18N.JI18N( 2902, "Error" ),
                        true,
                        ex.getMessage());
                    dialog.show();
                    return false;
                }

            } else {
                System.out.println("Missing parameter printed as null. scmTypeValue:" + scmTypeValue + " mirrorType:" + mirrorType + " mount host:" + datamover);
            }

            String validate = null;

            // Only the first returned object is read.
            if( res != null && ! res.isEmpty())  {
                validate = res.objectAt( 0 ).getAttrList().getSingleValueForAttr("Reason string").toString();

                // A non-empty reason string is shown as information; an empty one means the agent
                // replied without usable text. Both paths return true.
                if ( null != validate && ! validate.isEmpty() ) {

                    GwtDialog dialog = new GwtDialog(
                        ClientConfigWizard.this.getServiceProvider(),
                        I18N.JI18N( 3112, "Information" ),
                        true,
                        validate);
                    dialog.show();
                }
                else {
                    GwtDialog dialog = new GwtDialog(
                        ClientConfigWizard.this.getServiceProvider(),
                        I18N.JI18N( 2902, "Error" ),
                        true,
                        I18N.JI18N( 102536, "The remote agent process returned an incorrect result. Check the remote agent logs." ) );
                    dialog.show();
                }
            }
            else {
                // Reached when no result came back, including when a required value was null and
                // nothing was sent.
                GwtDialog dialog = new GwtDialog(
                    ClientConfigWizard.this.getServiceProvider(),
                    I18N.JI18N( 2902, "Error" ),
                    true,
                    I18N.JI18N( 102537, "Could not validate the snapshot configuration." ) );
                dialog.show();
                return false;
            }

            return true;

        }

        /**
         * Resolves a selected group name to its policy and workflow, then scans that workflow's
         * actions. It returns the destination pool of the first action whose type is backup and
         * whose subtype is snapshot. Returns null when the group has no policy mapping, the
         * workflow has no action sequence or actions list, or no action matches.
         */
        public GtValue getProtectPointValidationInformation(String groupName) throws Exception {
            GtAttrList al = DataProtectionPolicy.getPolicyFromSelection(ClientConfigWizard.this.getServiceProvider(), groupName);
            if (al == null)
                return null;
            String policyName = al.getSingleValueForAttr("policyName").getStringValue();
            String workflowName = al.getSingleValueForAttr("workflowName").getStringValue();
            DataProtectionPolicy policy = DataProtectionPolicy.getDataProtectionPolicy(ClientConfigWizard.this.getServiceProvider(), policyName);
            al = policy.getActionSequence(workflowName);
            if (al == null)
                return null;
            GtValueList vl = al.getValueListForAttr("workflowActions");
            if (vl == null)
                return null;
            for (int i=0; i<vl.size(); i++) {
                GtAttrList aal = vl.valueAt(i).getAttrListValue();
                if (aal.getSingleValueForAttr("actionType").getStringValue().equals("backup")
                      && (aal.getSingleValueForAttr("abBackupSubtype").getStringValue().equals("snapshot"))) {
                    return aal.getSingleValueForAttr("absDestinationPool");
                }
            }
            return null;
        }
    }

    /**
     * Final page: every hook accepts, and the page contributes nothing to the review or to the
     * resource.
     */
    public class CheckResultsPage extends ClientConfigCommonPage
    {

        public CheckResultsPage(ClientConfigWizard configWizard)
        {
            super(configWizard);
        }

        @Override
        public boolean init( GtObject obj )
        {
            return true;
        }

        @Override
        public boolean preProcessPage( GtActionEvent e )
        {
            return true;
        }

        @Override
        public boolean processPage(GtActionEvent e)
        {
            return true;
        }

        @Override
        public boolean postProcessPage(GtActionEvent e)
        {
            return true;
        }

        @Override
        public boolean getUserConfirmation()
        {
            return true;
        }

        @Override
        public String getReviewContents()
        {
            return "";
        }

        @Override
        public GtAttrList getPageAttrs()
        {
            GtAttrList al = new GtAttrList();
            return al;
        }

        @Override
        public boolean isPageValid()
        {
           return true;
        }
    }

    // =========================================================================

    protected boolean isCheckpointRestartSupported() {
        // Only an Error thrown by the agent call is caught. The answer then becomes true when the
        // backup type is Filesystem and stays false otherwise. With no remote agent the result is
        // false.
        boolean isCheckpointRestartSupported = false;
        try {
            if ( getRemoteAgent() != null ) {
                isCheckpointRestartSupported = getRemoteAgent().isCheckpointRestartSupported();
            }
        }
        catch (Error e) {
            // catches unrealized message error
            // hacky exception made for Filesystem
            if ( "Filesystem".equals( getRemoteAgentBackupType() ) ) {
                isCheckpointRestartSupported = true;
            }
        }
        return isCheckpointRestartSupported;
    }

    protected String getClientBackupType() {
        return getRemoteAgentBackupType();
    }

    public RemoteAgentConfigApi getRemoteAgent( ) {
        // Casts the remote agent held by the superclass to the config API. Callers such as
        // processReviewPage expect it to be set.
        return (RemoteAgentConfigApi)(remoteAgent);
    }

    protected ServiceProvider getConfigServiceProvider( )
    {
        return node.getServiceProvider( );
    }

    protected String getConfigServer( )
    {
        return node.getServer( );
    }

    protected RapResourceNode getSelectedNode( )
    {
        return node;
    }

    public String getClientName( )
    {
        if ( create ) {
            // On create, the trimmed name typed on the pick page is used; if that field is null,
            // the modify field is read instead.
            String str = wizard.getPanel().getStringValueForAttrInPanel("wizard_base.name", "name");
            if ( str != null )
                return(str.trim());
        }
        return wizard.getPanel().getStringValueForAttrInPanel("wizard_base.mod_client_name", "mod_client_name");
    }

    /**
     * Resolves each value in vl as an address to a host name and returns the first value whose
     * host matches serverHost. Both names are lower-cased before hostNameCompare. Returns null
     * when nothing matches or vl is empty.
     */
    public static GtValue searchSNs(ServiceProvider provider, GtValueList vl, String serverHost) {
        for (int i=0; i<vl.size(); i++) {
            String host = HostSupport.getHostNameByAddress(provider, vl.valueAt(i).getStringValue());
            if (HostSupport.hostNameCompare(serverHost.toLowerCase(), host.toLowerCase()))
                return vl.valueAt(i);
        }
        return null;
    }

    /**
     * Resets the next button label before disabling the button, since the review page may have
     * renamed it to a create or modify label.
     */
    protected void disableNext() {
        wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
        wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);

        if (wizard.getCurrentPage() != wizard.getFurthestPage()) {
            // If we have moved back in the top level nw wizard, we no longer
            // have sidebar links that are valid, so clear out the sidebar.
            wizard.clearSidebar();
        }
    }

    /**
     * Also restores the standard label that the review page may have replaced.
     */
    protected void enableNext() {
        wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
        wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
    }

    // ==================================================================

    public void createCommonPages() {

        // Each page object is created once, and the three maps below hold the same instances, so
        // state a page keeps is shared whichever map finds it. All sixteen ordinals get an entry,
        // which initializeWizardPages relies on.
        pageIndexToPage = new HashMap<Integer,ClientConfigCommonPage>();
        pageIndexToPage.put(
                WizardPages.CREATE_MULTI_PAGE.ordinal(), new ClientConfigCreateMultiPage(this)
        );
        pageIndexToPage.put(
                WizardPages.PICK_CLIENT_PAGE.ordinal(), new ClientConfigPickClientPage(this)
        );
        pageIndexToPage.put(
                WizardPages.SHOW_CLIENT_PAGE.ordinal(), new ClientConfigShowClientPage(this)
        );

        pageIndexToPage.put(
                WizardPages.BACKUP_TYPE_PAGE.ordinal(), new ClientConfigBackupTypePage(this)
        );

        pageIndexToPage.put(
                WizardPages.BACKUP_OPTIONS_PAGE.ordinal(), new ClientConfigBackupOptionsPage(this)
        );

        pageIndexToPage.put(
                WizardPages.PS_OPTIONS_PAGE.ordinal(), new ClientConfigPowersnapOptionsPage(this)
        );
        pageIndexToPage.put(
                WizardPages.PS_CLARION_SYMMETRIX_MIRROR_PAGE.ordinal(), new ClientConfigSymmetrixMirrorPolicyPage(this)
        );
        pageIndexToPage.put(
                WizardPages.PS_CLARION_MIRROR_PAGE.ordinal(), new ClientConfigClariionMirrorPolicy(this)
        );
        pageIndexToPage.put(
                WizardPages.PS_RECOVERPOINT_CRED_PAGE.ordinal(), new ClientConfigRecoverpointCredentials(this)
        );
        pageIndexToPage.put(
                WizardPages.PS_XTREMIO_CRED_PAGE.ordinal(), new ClientConfigXtremIOCredentials(this)
        );
        pageIndexToPage.put(
                WizardPages.PS_POWERSTORE_CRED_PAGE.ordinal(), new ClientConfigPowerStoreCredentials(this)
        );
        pageIndexToPage.put(
                    WizardPages.PS_PROTECTPOINT_DESTINATION_PAGE.ordinal(), new ClientConfigProtectPointDestinationPage(this)
        );

        pageIndexToPage.put(
                WizardPages.NDMP_CLIENT_CRED_PAGE.ordinal(), new ClientConfigNDMPCredentialsPage(this)
        );
        pageIndexToPage.put(
                WizardPages.NDMP_BACKUP_OPTIONS_PAGE.ordinal(), new ClientConfigNDMPBackupOptionsPage(this)
        );

        pageIndexToPage.put(
                WizardPages.SUMMARY_PAGE.ordinal(), new SummaryPage(this)
        );
        pageIndexToPage.put(
                WizardPages.CHECK_RESULTS_PAGE.ordinal(), new CheckResultsPage(this)
        );

        // Keys must match the page names in the wizard metadata, since gtActionPerformed looks
        // pages up by the names the wizard reports.
        pageNameToPage = new HashMap<String, ClientConfigCommonPage>();
        pageNameToPage.put( "page_multi_create",
                pageIndexToPage.get( WizardPages.CREATE_MULTI_PAGE.ordinal()));
        pageNameToPage.put( "page_pk_client",
                pageIndexToPage.get( WizardPages.PICK_CLIENT_PAGE.ordinal()));
        pageNameToPage.put( "page_sh_client",
                pageIndexToPage.get( WizardPages.SHOW_CLIENT_PAGE.ordinal()));

        pageNameToPage.put( "page_avail_backup_type",
                pageIndexToPage.get( WizardPages.BACKUP_TYPE_PAGE.ordinal()));

        pageNameToPage.put( "page_backup_options_common",
                pageIndexToPage.get( WizardPages.BACKUP_OPTIONS_PAGE.ordinal()));

        pageNameToPage.put( "page_ps_select",
                pageIndexToPage.get( WizardPages.PS_OPTIONS_PAGE.ordinal()));
        pageNameToPage.put( "page_ps_symmetrix_mirror",
                pageIndexToPage.get( WizardPages.PS_CLARION_SYMMETRIX_MIRROR_PAGE.ordinal()));
        pageNameToPage.put( "page_ps_clariion_mirror",
                pageIndexToPage.get( WizardPages.PS_CLARION_MIRROR_PAGE.ordinal()));
        pageNameToPage.put( "page_ps_recoverpoint_credentials",
                pageIndexToPage.get( WizardPages.PS_RECOVERPOINT_CRED_PAGE.ordinal()));
        pageNameToPage.put( "page_ps_extremeio_credentials",
                pageIndexToPage.get( WizardPages.PS_XTREMIO_CRED_PAGE.ordinal()));
        pageNameToPage.put( "page_ps_powerstore_credentials",
                pageIndexToPage.get( WizardPages.PS_POWERSTORE_CRED_PAGE.ordinal()));
        pageNameToPage.put( "page_ps_protectpoint_destination",
                pageIndexToPage.get( WizardPages.PS_PROTECTPOINT_DESTINATION_PAGE.ordinal()));

        pageNameToPage.put( "page_ndmp_client_creds",
                pageIndexToPage.get( WizardPages.NDMP_CLIENT_CRED_PAGE.ordinal()));
        pageNameToPage.put( "page_ndmp_backup_options",
                pageIndexToPage.get( WizardPages.NDMP_BACKUP_OPTIONS_PAGE.ordinal()));

        pageNameToPage.put( "page_review",
                pageIndexToPage.get( WizardPages.SUMMARY_PAGE.ordinal()));
        pageNameToPage.put( "page_finish",
                pageIndexToPage.get( WizardPages.CHECK_RESULTS_PAGE.ordinal()));


        // Keys are the data values of sidebar clicks; review and finish use their page names
        // directly.
        pageSidebarToPage = new HashMap<String, ClientConfigCommonPage>();
        pageSidebarToPage.put( NetWorkerConstants.GTA_NWCCWIZ_PAGE_CREATE_MULTI_90_SIDEBAR,
                pageIndexToPage.get( WizardPages.CREATE_MULTI_PAGE.ordinal()));
        pageSidebarToPage.put( NetWorkerConstants.GTA_NWCCWIZ_PAGE_PICK_CLIENT_90_SIDEBAR,
                pageIndexToPage.get( WizardPages.PICK_CLIENT_PAGE.ordinal()));
        pageSidebarToPage.put( NetWorkerConstants.GTA_NWCCWIZ_PAGE_SHOW_CLIENT_90_SIDEBAR,
                pageIndexToPage.get( WizardPages.SHOW_CLIENT_PAGE.ordinal()));

        pageSidebarToPage.put( NetWorkerConstants.GTA_NWCCWIZ_PAGE_BACKUP_TYPE_90_SIDEBAR,
                pageIndexToPage.get( WizardPages.BACKUP_TYPE_PAGE.ordinal()));

        pageSidebarToPage.put( NetWorkerConstants.GTA_NWCCWIZ_PAGE_BACKUP_OPTIONS_90_SIDEBAR,
                pageIndexToPage.get( WizardPages.BACKUP_OPTIONS_PAGE.ordinal()));

        pageSidebarToPage.put( NetWorkerConstants.GTA_NWCCWIZ_PAGE_PS_SELECT_90_SIDEBAR,
                pageIndexToPage.get( WizardPages.PS_OPTIONS_PAGE.ordinal()));
        pageSidebarToPage.put( NetWorkerConstants.GTA_NWCCWIZ_PAGE_PS_SYMMETRIX_MIRROR_90_SIDEBAR,
                pageIndexToPage.get( WizardPages.PS_CLARION_SYMMETRIX_MIRROR_PAGE.ordinal()));
        pageSidebarToPage.put( NetWorkerConstants.GTA_NWCCWIZ_PAGE_PS_CLARIION_MIRROR_90_SIDEBAR,
                pageIndexToPage.get( WizardPages.PS_CLARION_MIRROR_PAGE.ordinal()));
        pageSidebarToPage.put( NetWorkerConstants.GTA_NWCCWIZ_PAGE_PS_RECOVERPOINT_CREDENTIALS_90_SIDEBAR,
                pageIndexToPage.get( WizardPages.PS_RECOVERPOINT_CRED_PAGE.ordinal()));
        pageSidebarToPage.put( NetWorkerConstants.GTA_NWCCWIZ_PAGE_PS_XTREMIO_CREDENTIALS_901_SIDEBAR,
                pageIndexToPage.get( WizardPages.PS_XTREMIO_CRED_PAGE.ordinal()));
        pageSidebarToPage.put( NetWorkerConstants.GTA_NWCCWIZ_PAGE_PS_POWERSTORE_CREDENTIALS_1902_SIDEBAR,
                pageIndexToPage.get( WizardPages.PS_POWERSTORE_CRED_PAGE.ordinal()));
        pageSidebarToPage.put( NetWorkerConstants.GTA_NWCCWIZ_PAGE_PS_PROTECTPOINT_DESTINATION_90_SIDEBAR,
                pageIndexToPage.get( WizardPages.PS_PROTECTPOINT_DESTINATION_PAGE.ordinal()));

        pageSidebarToPage.put( NetWorkerConstants.GTA_NWCCWIZ_PAGE_NDMP_CLIENT_CREDS_90_SIDEBAR,
                pageIndexToPage.get( WizardPages.NDMP_CLIENT_CRED_PAGE.ordinal()));
        pageSidebarToPage.put( NetWorkerConstants.GTA_NWCCWIZ_PAGE_NDMP_BACKUP_OPTIONS_90_SIDEBAR,
                pageIndexToPage.get( WizardPages.NDMP_BACKUP_OPTIONS_PAGE.ordinal()));

        pageSidebarToPage.put( "page_review",
                pageIndexToPage.get( WizardPages.SUMMARY_PAGE.ordinal()));

        pageSidebarToPage.put("page_finish",
                pageIndexToPage.get( WizardPages.CHECK_RESULTS_PAGE.ordinal()));
    }

    /**
     * These casts rely on createCommonPages putting those page classes at those ordinals.
     */
    public ClientConfigPickClientPage getPickClientPage() {
        return (ClientConfigPickClientPage) this.pageIndexToPage.get( WizardPages.PICK_CLIENT_PAGE.ordinal());
    }

    public ClientConfigShowClientPage getShowClientPage() {
        return (ClientConfigShowClientPage) this.pageIndexToPage.get( WizardPages.SHOW_CLIENT_PAGE.ordinal());
    }

    public ClientConfigPowersnapOptionsPage getPowersnapSelectPage() {
        return (ClientConfigPowersnapOptionsPage) this.pageIndexToPage.get( WizardPages.PS_OPTIONS_PAGE.ordinal());
    }

    public int getNumberOfCommonPages() {
        return NUMBER_OF_COMMON_PAGES;
    }

    public int getClientAndTypePageIdx() {
        return( WizardPages.PICK_CLIENT_PAGE.ordinal() );
    }

    public int getShowClientPageIdx() {
        return( WizardPages.SHOW_CLIENT_PAGE.ordinal() );
    }

    public int getReviewPageIdx() {
        return( WizardPages.SUMMARY_PAGE.ordinal() );
    }
    public int getBackupTypePageIdx() {
        return( WizardPages.BACKUP_TYPE_PAGE.ordinal() );
    }

    public int getBackupOptionsPageIdx() {
        return( WizardPages.BACKUP_OPTIONS_PAGE.ordinal() );
    }

    /**
     * Always 14, the summary page, whatever plugin is loaded.
     */
    public int getPageAfterPlugin( ) {
        return(PAGE_AFTER_PLUGIN);
    }

    public int getPluginPageIdx( ) {
        return(pluginPageIdx);
    }

    /**
     * Set by updateWizardPageMap once the plugin's start page is known.
     */
    public void setPluginPageIdx( int idx ) {
        pluginPageIdx = idx;
    }

    public int getPageBeforePluginIdx( ) {
        return(pageBeforePlugin);
    }

    /**
     * Normally the backup options page. NAS routes set it to the pick or show page, since they
     * have no options page.
     */
    public void setPageBeforePluginIdx( int idx ) {
        pageBeforePlugin = idx;
    }

    public int getClientActionPriority( ) {
        return( CLIENT_ACTION_PRIORITY );
    }

    public int getPlainClientActionPriority( ) {
        return( PLAIN_CLIENT_ACTION_PRIORITY );
    }

    @Override
    public void clearSidebarHyperLinks() {
        wizard.clearSidebar();
    }

    @Override
    public GtAttrList getClientInitialValues() {
        return defaultValues;
    }

    @Override
    public boolean isCreate() {
        return create;
    }

    @Override
    public boolean isNASClient() {
        // On create the pick page's client type decides, and any exception there, such as no type
        // chosen yet, yields false. On modify the stored "NAS device" flag decides, and an absent
        // flag gives false.
        boolean isNAS = false;

        if (isCreate()) {
            try {
                String clientType = getPickClientPage().getPickClientType();
                isNAS = clientType.equals(NetWorkerConstants.GTV_CLIENT_TYPE_NAS);
            }  catch (Exception e) {
            }
        }
        else {
            GtAttrList clientInitialValues = getClientInitialValues();
            if (clientInitialValues != null) {
                GtValue value = clientInitialValues.getSingleValueForAttr( "NAS device" );

                if (value != null) {
                    isNAS = value.getBooleanValue();
                }
            }
        }
        return isNAS;
    }

    @Override
    public boolean isNDMPClient()
    {
        // On modify a client counts as NDMP only when "ndmp" is true and "NAS device" is not, so a
        // NAS device with ndmp set is treated as NAS.
        boolean isNDMP = false;

        if (isCreate()) {
            try {
                String clientType = getPickClientPage().getPickClientType();
                isNDMP = clientType.equals(NetWorkerConstants.GTV_CLIENT_TYPE_NDMP);
            }  catch (Exception e) { }
        }
        else {
            GtAttrList clientInitialValues = getClientInitialValues();
            if (clientInitialValues != null) {
                GtValue ndmpVal = clientInitialValues.getSingleValueForAttr(
                    "ndmp");
                GtValue nasVal = clientInitialValues.getSingleValueForAttr(
                    "NAS device");
                isNDMP = (ndmpVal != null && ndmpVal.getBooleanValue() &&
                          (nasVal == null || ! nasVal.getBooleanValue()));
            }
        }
        return isNDMP;
    }

    @Override
    public boolean isPowersnapClient()
    {
        // On create the "powersnap enabled" checkbox decides; an absent value means false.
        if (create) {
            GtValue val = wizard.getPanel().getValueForAttrInPanel(
                "wizard_base.powersnap enabled",
                "powersnap enabled"
            );

            if (val == null) {
                return false;
            }

            return val.getBooleanValue();
        }

        // On modify, defaultValues must contain "application information". A client counts as
        // snapshot when an entry names NSR_DATA_MOVER, or names NSR_SNAP_TYPE together with
        // protectpoint.
        GtValueList vlAppInfo = defaultValues.getAttr(
            "application information" ).getValueList();

        if ( vlAppInfo == null ) {
            return(false);
        }

        for (GtValue val: vlAppInfo) {
            if ( val.toString().contains("NSR_DATA_MOVER") || (val.toString().contains("NSR_SNAP_TYPE") && val.toString().contains("protectpoint"))) {
                return true;
            }
        }
        return false;
    }

    public String getPSClientMirrorType()
    {

        // Defaults to "symm-dmx", which is also the answer on create and for clients not
        // configured for snapshots.
        String type = "symm-dmx";

        if (!isCreate() && isPowersnapClient()) {
            GtValueList vlAppInfo = defaultValues.getAttr(
                "application information" ).getValueList();

            // Entries are scanned in order, and a later match overwrites an earlier one. A
            // protectpoint type entry followed by an NSR_SNAP_TECH entry gives "emcrp": for
            // ["NSR_SNAP_TYPE=protectpoint", "NSR_SNAP_TECH=x"] the first sets protectpoint and
            // the second falls to the last branch, matching how setPowerSnapSpecificWizardAttrs
            // stores such clients.
            for ( GtValue val: vlAppInfo ) {
                if ( val.toString().contains("symm-dmx")) {
                    type = "symm-dmx";
                }
                else if ( val.toString().contains("emcclar")) {
                    type = "emcclar";
                }
                else if ( val.toString().contains("emcrp")) {
                    type = "emcrp";
                }
                else if ( val.toString().contains("emc-xtremio")) {
                    type = "emc-xtremio";
                }
                else if ( val.toString().contains("emc-powerstore")) {
                    type = "emc-powerstore";
                }
                else if ( val.toString().contains("NSR_SNAP_TYPE") && val.toString().contains("protectpoint")) {
                    type = "protectpoint";
                }
                else if ("protectpoint".equals(type) && val.toString().contains("NSR_SNAP_TECH")) {
                    type = "emcrp";
                }
            }

        }

        return type;
    }

    @Override
    public GtObject getClientResourceMeta( )
    {
        return clientMeta;
    }

    @Override
    public boolean isDataDomainBackupEnabled(){
        // Fixed answers: these interface queries report disabled or null for this wizard.
        return false;
    }

    public boolean isRolloverSnapPolicy(String name) {
        return false;
    }

    @Override
    public String getDataDomainPool(){
        return null;
    }

    @Override
    public boolean isPoolEnabled() {
        return false;
    }

    @Override
    public String getPool() {
        return null;
    }

    @Override
    public GtAttrList getPowerSnapCommonAttributes() {
        // Builds the snapshot settings keyed by their application-information names. Every type
        // gets NSR_SNAP_TYPE and NSR_DATA_MOVER, and each listed storage type adds its own host,
        // mirror and credential entries. Other types, protectpoint included, get only those two.
        // scmType must be non-null, since equals is called on it.
        GtAttrList powerSnapAttrList = new GtAttrList();
        String scmType = snapConfig.getScmtype();
        powerSnapAttrList.addAttr(new GtAttr("NSR_SNAP_TYPE", new GtValue(scmType)));
        powerSnapAttrList.addAttr(new GtAttr("NSR_DATA_MOVER",new GtValue(snapConfig.getDatamover())));

        if (scmType.equals("symm-dmx")) {
            powerSnapAttrList.addAttr(new GtAttr("SYMM_SNAP_TECH",new GtValue(snapConfig.getSymmMirrorType())));
            powerSnapAttrList.addAttr(new GtAttr("SYMM_SNAP_REMOTE",new GtValue(snapConfig.isSymmIsLocal() ? "true" : "false")));
        }
        else if (scmType.equals("emcclar")) {
            powerSnapAttrList.addAttr(new GtAttr("EMCCLAR_SNAP_SUBTYPE",new GtValue(snapConfig.getClarMirrorType())));
            powerSnapAttrList.addAttr(new GtAttr("FRAME_IP",new GtValue(snapConfig.getSelectedClarIP())));
        }
        else if (scmType.equals("emcrp")) {
            powerSnapAttrList.addAttr(new GtAttr("NSR_SNAP_TECH",new GtValue(snapConfig.getEmcRpMirrorType())));
            powerSnapAttrList.addAttr(new GtAttr("RP_APPLIANCE_NAME",new GtValue(snapConfig.getSelectedRpIP())));
            powerSnapAttrList.addAttr(new GtAttr("username",new GtValue(snapConfig.getRpUserName())));
            powerSnapAttrList.addAttr(new GtAttr("password",new GtValue(snapConfig.getRpPassword())));
        }
        else if (scmType.equals("emc-xtremio")) {
            powerSnapAttrList.addAttr(new GtAttr("NSR_XTREMIO_HOSTNAME",new GtValue(snapConfig.getSelectedXTremIOIP())));
            powerSnapAttrList.addAttr(new GtAttr("username",new GtValue(snapConfig.getXTremIOUserName())));
            powerSnapAttrList.addAttr(new GtAttr("password",new GtValue(snapConfig.getXTremIOPassword())));
        }
        else if (scmType.equals("emc-powerstore")) {
            powerSnapAttrList.addAttr(new GtAttr("NSR_POWERSTORE_HOSTNAME",new GtValue(snapConfig.getSelectedPowerStoreIP())));
            powerSnapAttrList.addAttr(new GtAttr("username",new GtValue(snapConfig.getPowerStoreUserName())));
            powerSnapAttrList.addAttr(new GtAttr("password",new GtValue(snapConfig.getPowerStorePassword())));
        }
        return powerSnapAttrList;
    }

    @Override
    public GtValueList arePathsSnappable( GtValueList pathComponents) {

        // Asks the remote agent, via a "list ps volumes" message, which disks the current snapshot
        // settings can snap. It then returns the entries of pathComponents whose "name" starts
        // with a returned disk name. Null means the question could not be asked or answered: no
        // snapshot type, an absent host or datamover, a failed send, or an empty reply.
        GtValueList snappableList = new GtValueList();
        String filesystemType = null;
        GtObject query = new GtObject();

        GtAttrList powerSnapAttrList = getPowerSnapCommonAttributes();
        if (powerSnapAttrList == null || powerSnapAttrList.size() == 0) {
            return null;
        }

        GtValue scmValue = null;
        if (powerSnapAttrList.getAttr("NSR_SNAP_TYPE") != null) {
            scmValue = powerSnapAttrList.getAttr("NSR_SNAP_TYPE").getValueList().getFirstValue();
        }

        GtValueList testResult = new GtValueList();

        String scmtype= null;
        if (null != scmValue && scmValue.getLength() > 0) {
            scmtype = scmValue.getStringValue() ;
        }
        if (null == scmtype || scmtype.isEmpty()) {
            return null;
        }

        // ProtectPoint - deal with the scmtype changing on us
        if ("emcrp".equals(scmtype) && "protectpoint".equals(snapConfig.getSelectedScmType())) {
            scmValue = new GtValue("protectpoint");
        }

        query.addAttr( new GtAttr( "scm-type", scmValue ));

        GtValue mirrorType = null;

        // The protectpoint test matches only when snapConfig's own type is protectpoint. Both
        // types read the remote flag and technology entries, which getPowerSnapCommonAttributes
        // fills only for symm-dmx.
        if (scmtype.equals("symm-dmx") || scmtype.equals("protectpoint")) {

            GtValue isSymmLocalValue = null;

            if (powerSnapAttrList.getAttr("SYMM_SNAP_REMOTE") != null) {
                isSymmLocalValue = powerSnapAttrList.getAttr("SYMM_SNAP_REMOTE").getValueList().getFirstValue();
            }

            if (null != isSymmLocalValue && isSymmLocalValue.getLength() > 0) {
                // The flag is sent as the int from compareToIgnoreCase against "false". "false"
                // gives 0, and "true" gives 't' minus 'f', 116 - 102 = 14, so 0 stands for "false"
                // and any non-zero number for anything else.
                query.addAttr( new GtAttr( "symm snap remote", new GtValue(isSymmLocalValue.getStringValue().compareToIgnoreCase("false"))));
            }

            if (powerSnapAttrList.getAttr("SYMM_SNAP_TECH") != null) {
                mirrorType = powerSnapAttrList.getAttr("SYMM_SNAP_TECH").getValueList().getFirstValue();
            }

        }
        else if (scmtype.equals("emcclar")) {

            GtValue clarHostname = null;
            if (powerSnapAttrList.getAttr("FRAME_IP") != null) {
                clarHostname = powerSnapAttrList.getAttr("FRAME_IP").getValueList().getFirstValue();
            }

            // For storage types that need an array host, an absent host means no query is sent.
            if (null != clarHostname && clarHostname.getLength() > 0) {
                query.addAttr( new GtAttr( "clar rp hostname", clarHostname ));
            }   else {
                return null;
            }

            if (powerSnapAttrList.getAttr("EMCCLAR_SNAP_SUBTYPE") != null) {
                mirrorType = powerSnapAttrList.getAttr("EMCCLAR_SNAP_SUBTYPE").getValueList().getFirstValue();
            }
        }
        else if (scmtype.equals("emcrp")) {

            GtValue rpHostname = null;
            if (powerSnapAttrList.getAttr("RP_APPLIANCE_NAME") != null) {
                rpHostname = powerSnapAttrList.getAttr("RP_APPLIANCE_NAME").getValueList().getFirstValue();
            }

            if (null != rpHostname && rpHostname.getLength() > 0) {
                query.addAttr( new GtAttr( "clar rp hostname", rpHostname ));
            }   else {
                return null;
            }

            GtValue userName = null;
            if (powerSnapAttrList.getAttr("username") != null) {
                userName = powerSnapAttrList.getAttr("username").getValueList().getFirstValue();
            }

            // User name and password are each added only when non-empty. Adding the password also
            // routes the query through setEncrAttr, whose result is used from then on.
            if (null != userName && userName.getLength() >0)
                query.addAttr( new GtAttr( "username", userName ));
            GtValue password = null;

            if (powerSnapAttrList.getAttr("password") != null) {
                password = powerSnapAttrList.getAttr("password").getValueList().getFirstValue();
            }

            if (null != password && password.getLength() > 0) {
                query.addAttr( new GtAttr( "password", password ));
                GtAttr pswdMetaAttr = new GtAttr(
                    "password",
                    GtValue.GT_STRING);
                query = setEncrAttr(
                    query,
                    new GtAttrList( pswdMetaAttr));
            }

            if (powerSnapAttrList.getAttr("NSR_SNAP_TECH") != null) {
                mirrorType = powerSnapAttrList.getAttr("NSR_SNAP_TECH").getValueList().getFirstValue();
            }

        }
        else if (scmtype.equals("emc-xtremio")) {

            GtValue rpHostname = null;
            if (powerSnapAttrList.getAttr("NSR_XTREMIO_HOSTNAME") != null) {
                rpHostname = powerSnapAttrList.getAttr("NSR_XTREMIO_HOSTNAME").getValueList().getFirstValue();
            }

            if (null != rpHostname && rpHostname.getLength() > 0) {
                query.addAttr( new GtAttr( "clar rp hostname", rpHostname ));
            }   else {
                return null;
            }

            GtValue userName = null;
            if (powerSnapAttrList.getAttr("username") != null) {
                userName = powerSnapAttrList.getAttr("username").getValueList().getFirstValue();
            }

            if (null != userName && userName.getLength() >0)
                query.addAttr( new GtAttr( "username", userName ));

            GtValue password = null;

            if (powerSnapAttrList.getAttr("password") != null) {
                password = powerSnapAttrList.getAttr("password").getValueList().getFirstValue();
            }

            if (null != password && password.getLength() > 0) {
                query.addAttr( new GtAttr( "password", password ));
                GtAttr pswdMetaAttr = new GtAttr(
                    "password",
                    GtValue.GT_STRING);
                query = setEncrAttr(
                    query,
                    new GtAttrList( pswdMetaAttr));
            }
        }
        else if (scmtype.equals("emc-powerstore")) {

            GtValue rpHostname = null;
            if (powerSnapAttrList.getAttr("NSR_POWERSTORE_HOSTNAME") != null) {
                rpHostname = powerSnapAttrList.getAttr("NSR_POWERSTORE_HOSTNAME").getValueList().getFirstValue();
            }

            if (null != rpHostname && rpHostname.getLength() > 0) {
                query.addAttr( new GtAttr( "clar rp hostname", rpHostname ));
            }   else {
                return null;
            }

            GtValue userName = null;
            if (powerSnapAttrList.getAttr("username") != null) {
                userName = powerSnapAttrList.getAttr("username").getValueList().getFirstValue();
            }

            if (null != userName && userName.getLength() >0)
                query.addAttr( new GtAttr( "username", userName ));

            GtValue password = null;

            if (powerSnapAttrList.getAttr("password") != null) {
                password = powerSnapAttrList.getAttr("password").getValueList().getFirstValue();
            }

            if (null != password && password.getLength() > 0) {
                query.addAttr( new GtAttr( "password", password ));
                GtAttr pswdMetaAttr = new GtAttr(
                    "password",
                    GtValue.GT_STRING);
                query = setEncrAttr(
                    query,
                    new GtAttrList( pswdMetaAttr));
            }
        }

        // The mirror type is optional, while the datamover is required.
        if (null != mirrorType && mirrorType.getLength() > 0) {
            query.addAttr( new GtAttr( "mirror type", mirrorType ));
        }

        GtValue dataMover = null;
        if (powerSnapAttrList.getAttr("NSR_DATA_MOVER") != null) {
            dataMover = powerSnapAttrList.getAttr("NSR_DATA_MOVER").getValueList().getFirstValue();
        }

        if (null != dataMover && dataMover.getLength() > 0) {
            query.addAttr( new GtAttr( "datamover", dataMover ));
        }   else {
            return null;
        }

        // Every query names the message type and this server.
        query.addAttr( new GtAttr( "message type", new GtValue( "list ps volumes" )));
        query.addAttr( new GtAttr( "nsr_server", new GtValue(getConfigServer())));

        GtObjectList res = null;

        try {
            GtArrayList<String> types = new GtArrayList<String>();
            // Requests client, disk, dir and file objects; only objects whose object_type is
            // "disk" are compared below.
            types.addElement("client");
            types.addElement("disk");
            types.addElement("dir");
            types.addElement("file");

            res = sendFSPSRemoteAgentMessage( query, types );
        }
        catch (Exception e) {
            return null;
        }
        if (res == null || res.isEmpty()) {
            return null;
        }
        // The first object's filesystem type governs the whole comparison.
        GtValue filesystemValue = res.objectAt(0).getAttrList().getSingleValueForAttr("filesystem type");

        if (null != filesystemValue) {
            filesystemType = filesystemValue.getStringValue();
        }

        GtValueList vl = null;

        vl = new GtValueList();
        // Matching is case-sensitive except on windows, and this flag is attached to every
        // returned object as "match_case".
        GtValue matchCase = new GtValue(!"windows".equalsIgnoreCase(filesystemType));

        for (int i= 0; i <res.size(); i++) {

            // Modifies the reply objects before wrapping each attribute list as a value.
            res.objectAt(i).getAttrList().add(new GtAttr(
                                               "match_case",
                                               matchCase ));
            vl.addValue(new GtValue( res.objectAt( i ).getAttrList()));
        }

        snappableList = vl;

        GtValue snapPathName,  type, testPathName;

        for ( GtValue snapPath : snappableList ){

            snapPathName = snapPath.getAttrListValue().getSingleValueForAttr("name");
            type = snapPath.getAttrListValue().getSingleValueForAttr("object_type");

            // On windows, disk "C:\" matches path "c:\Data\x" because both sides are lower-cased.
            // Elsewhere "/data" matches "/data/db" but not "/Data/db". A path is added once for
            // each disk name that prefixes it.
            if (type != null && snapPathName != null && type.getStringValue().equalsIgnoreCase("disk")) {
                for (GtValue testPath : pathComponents) {
                    testPathName = testPath.getAttrListValue().getSingleValueForAttr("name");
                    if (null != filesystemType && filesystemType.equalsIgnoreCase("windows")) {
                        if (testPathName.getStringValue().toLowerCase().startsWith(snapPathName.getStringValue().toLowerCase())) {
                            testResult.add(testPath);
                        }
                    }
                    else if (testPathName.getStringValue().startsWith(snapPathName.getStringValue())) {
                        testResult.add(testPath);
                    }
                }
            }
        }

        return testResult;
    }

    @Override
    public boolean isBlockBasedBackupClient()
    {
        boolean isBBB = false;

        // Any exception while reading the setting counts as not block based.
        try {
            isBBB = isBlockBackupEnabled();
        }
        catch (Exception e) {
            // nothing
        }

        return isBBB;
    }

    /*
    ** Implement logic for deciding if the client wizard should attempt to
    ** configure BBB
    ** Still only applies to FS clients
    */
    protected boolean isBlockBackupSupported()
    {
        // NDMP and snapshot clients never get block based backup. For other clients, the remote
        // agent's backup type must list the feature.
        boolean isSupported = false;
        if (isNDMPClient()) {
            isSupported = false;
        }
        else if (isPowersnapClient()) {
            isSupported = false;
        }
        else {
            isSupported = isFeatureSupportedByBackupType(getRemoteAgentBackupType(), "Block Based Backup");
        }

        return isSupported;
    }

    protected boolean isClientPerformBBBByDefault()
    {
        boolean isDefaultBBB = false;

        // Only Errors from the agent call are caught; with no agent, or after such an Error, the
        // default is false.
        try {
            if ( getRemoteAgent() != null ) {
                isDefaultBBB = getRemoteAgent().isBlockBasedBackupByDefault();
            }
        }
        // catches unrealized message error
        catch (Error e) {
            // do nothing
        }

        return isDefaultBBB;
    }

    protected boolean isBlockBackupEnabled()
    {
        // The checkbox is read only when the feature is supported, so an earlier tick is ignored
        // for unsupported clients.
        if (isBlockBackupSupported()) {
            GtValue val = getPanel().getValueForAttrInPanel(
                "wizard_base.Block based backup",
                "Block based backup"
            );

            if (val != null) {
                return val.getBooleanValue();
            }
        }

        return false;
    }

    @Override
    public String getNDMPClientName() {
        // Returns null unless the client is NDMP or NAS; otherwise the wizard's client name is
        // returned.
        if (! isNDMPClient() && ! isNASClient()) {
            return null;
        }

        return getClientName();
    }

    // =====================================================================

    @Override
    public String getWizardFeature() throws Exception
    {
        return "Configuration";
    }

    // =====================================================================

    protected boolean isPluginWizardFetched()
    {
        // Plugin pages are appended after the 16 common entries, so a longer map means they were
        // fetched.
        return pageMap.length > getNumberOfCommonPages();
    }

    @Override
    protected void clearState(boolean bkupTypeChange)
    {
        super.clearState(bkupTypeChange);

        // Plugin pages must be removed while pageMap still has its long form, because its length
        // gives the range to remove; setDefaultPageMap replaces the map afterwards.
        if (isPluginWizardFetched()) {
            wizard.removePagesFromWizard(getNumberOfCommonPages(), pageMap.length - 1);
            // The agent connection is closed and dropped so that fetchPluginWizardPages loads a
            // new one instead of returning early.
            closeConnection();
            remoteAgent = null;
        }
        setDefaultPageMap();

        setRemoteAgentBackupType(null);
        curPickClient = null;
        prevPickClient = null;

        ClientConfigBackupTypePage page =
            (ClientConfigBackupTypePage) pageIndexToPage.get(
                WizardPages.BACKUP_TYPE_PAGE.ordinal());

        // Forgets the chosen backup type so the page starts unselected.
        page.chosenBackupType = null;

        // A fresh action factory drops any actions queued by an earlier review.
        this.actionFactory = new WizardActionFactory(wizard);
    }

    /**
     * Resets everything, reroutes by the chosen client type, then shows the backup type page.
     */
    protected void clearStateAtBackupTypePage() {
        clearState(true);
        updatePageMapAtPickClientPage();
        wizard.setCurrentPage(getBackupTypePageIdx());
    }
    // ======================================================================

    @Override
    public boolean fetchPluginWizardPages()
    {
        // An existing remote agent means the plugin pages are already in place.
        if ( getRemoteAgent() != null )
            return( true );

        // On create of a regular client, the backup type is the row picked in the available-types
        // table; without a selection nothing is fetched.
        if (create && ! isNDMPClient() && ! isNASClient()) {
            GtValue val = getSelectedTableValueForAttrInPanel(
                "wizard_base.avail_app_data",
                "avail_app_data", "avail_app"
            );

            if (val == null)
                return false;

            setRemoteAgentBackupType( val.getStringValue() );
        }
        else if (!buildExecutableList( getRemoteAgentHost(), "Configuration" )) {
            //
            // This queries the nsr server for the existing configuration
            // and lets us build the executable list for the given client
            // and subtype.
            //
            return false;
        }

        // Set for the duration of the superclass fetch and reset on both paths.
        fetchingPluginPages = true;

        if (!super.fetchPluginWizardPages()) {
            //
            // Back out of this plug-in attach if it could not start
            // from a valid state.
            //
            setRemoteAgentBackupType (null) ;
            fetchingPluginPages = false;
            return false;
        }

        fetchingPluginPages = false;

        // The remote agent host is recorded as the virtual host before isVirtual is asked.
        setVirtualHost(getRemoteAgentHost());
        String remoteAccessComment =  "";

        // Virtual hosts need the physical host in remote access, except
        // for the backup types listed in noRemoteAccessMsgSet
        if (create && isVirtual() &&
            ! noRemoteAccessMsgSet.contains( getRemoteAgentBackupType() )) {
            // The note goes into the panel's remote access comment component, and only on create.
            remoteAccessComment = I18N.JI18N(140606, "This client is a virtual host. Please add the physical host into \"Remote Access\" section\nusing username@hostname format.");
            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("text", new GtValue(remoteAccessComment)));
            wizard.getPanel().updateMeta(new GtAttr("wizard_base.remote_access_comment", new GtValue(al)));
        }

        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public GtObject getWizardInstance(GtObject wizardMeta)
        throws Exception
    {
        // Returns an object whose single "wizard_base" attribute holds the initial field values.
        // Along the way it loads clientMeta and defaultValues, sets the remote agent host and
        // backup type, and initialises every common page.
        this.wizardMeta = wizardMeta;

        GtObject instance = new GtObject();
        GtAttrList al = new GtAttrList();
        remoteClients = new LinkedHashSet<String>();

        //
        // Grab the client metadata
        //
        clientMeta = null;
        // Cleared so each call reloads; the modify branch below therefore queries the server on
        // every modify.
        defaultValues = null;

        GtObjectList cre = new GtObjectList();

        // With the create flag the call also fills cre with create info, whose first element
        // supplies the create defaults.
        clientMeta = ((NetWorkerResourceNode) node).fetchResourceMeta(
            create,
            "NSR client",
            true,
            cre);

        if (create) {
            //
            // On a create the initial value comes from the create info
            // returned with the resource meta
            //
            defaultValues = cre.elementAt(0).getAttrList();

            //
            // We need to pick our initial name from the selection so the user
            // does not need to type the client name over again...
            //
            GtAttr [] selected = node.getNameSelected();

            // Pre-fills the name from the first value of the first selected item, copied so wizard
            // edits leave the selection untouched.
            if ( selected != null && selected.length > 0)  {
                al.addAttr( new GtAttr(
                    "name",
                    selected[0].getValueList().valueAt(0).makeCopy()));
            }
            //
            // this is pre-populated from the selected Protection Group
            //
            if ( initialGroup != null )
                al.addAttr( new GtAttr(
                    "protection group list",
                    new GtValue(initialGroup)));

            // These three are left out of the create defaults, so getResource's merge over the
            // defaults does not carry them into the new client unless a page sets them.
            defaultValues.removeAttr("retention policy");
            defaultValues.removeAttr("schedule");
            defaultValues.removeAttr("storage nodes");
        }
        else {
            //
            // On a modify, we need to fetch up the resource using a
            // query_resources
            //
            if ( defaultValues == null ) {
                // This wizard has not had the resource values filled in.
                node.identifySelectedResource();
                GtAttrList[] tmp = node.getSelectedResourceAttributes();

                if ( tmp == null || tmp.length == 0 )
                    throw new Exception("Unable to get selection");

                // Builds the show list from the metadata plus backup config and application
                // information, so the query returns these as well.
                GtAttrList showList = node.makeShowList(clientMeta);

                // add the save set attribute so it will be preloaded...
                showList.addAttr( new GtAttr(
                    "backup config", GtValue.GT_STRING ));
                // add the application information so it will be preloaded...
                showList.addAttr( new GtAttr(
                    "application information", new GtValue( "string" )));

                GtAttrList queryAttrs = new GtAttrList(
                    node.getResidSelected()[0]);

                // Queries the client by the resource id of the first selection; an empty reply
                // aborts with an exception.
                GtObjectList res = node.performRapQuery("NSR client",
                    queryAttrs,
                    "networker/query_resources",
                    showList);
                if ( res == null || res.size() == 0 )
                    throw new Exception("Unable to get selection");

                // generateResnum runs on the reply before its first entry becomes defaultValues.
                node.generateResnum( res );
                defaultValues = res.objectAt(0).getAttrList();
                // The copied name fills both the create and the modify name fields, and becomes
                // the current and previous picked client.
                GtValue val = defaultValues.getSingleValueForAttr("name").makeCopy();
                al.addAttr( new GtAttr( "name", val ));
                al.addAttr( new GtAttr( "mod_client_name", val ));
                prevPickClient = curPickClient = val.getStringValue();
                // NDMP and NAS clients are configured through the server host, regular clients
                // through the client itself.
                if (isNDMPClient() || isNASClient()) {
                    setRemoteAgentHost(getSelectedNode ( ).getServiceProvider().getCurrentServer());
                    GtAttr attr = defaultValues.getAttr("remote user");
                    if (attr != null) {
                        attr = attr.makeCopy();

                        // NDMP clients get their credentials in the ndmp_ fields; NAS clients keep
                        // the stored attribute names.
                        if (isNDMPClient()) {
                            attr.setName("ndmp_username");
                        }
                        al.addAttr( attr);
                    }
                    attr = defaultValues.getAttr("password");
                    if (attr != null) {
                        attr = attr.makeCopy();

                        if (isNDMPClient()) {
                            attr.setName("ndmp_password");
                        }
                        al.addAttr( attr);
                    }
                } else {
                    setRemoteAgentHost(val.getStringValue());
                }

                val = defaultValues.getSingleValueForAttr("comment");
                if (val != null)
                    al.addAttr( new GtAttr( "mod_comment", val.makeCopy()));
                // Tag and group lists are copied under mod_ names for the show page, and only when
                // they have values.
                GtAttr attr = defaultValues.getAttr( "tag" );
                if ( attr != null && attr.getValueList() != null ) {
                    attr = attr.makeCopy();
                    attr.setName( "mod_client_tag" );
                    al.addAttr( attr);
                }
                attr = defaultValues.getAttr("protection group list");
                if (attr != null  && attr.getValueList() != null) {
                    attr = attr.makeCopy();
                    attr.setName("mod_protection group list");
                    al.addAttr( attr);
                }

                // For these clients the show page hides the OS, version and backup type
                // components, and the type is fixed to Filesystem.
                if (isNDMPClient() || isNASClient())
                {
                   GtPath path = GtPath.newInstance();
                   GtAttrList mal = path.selectFirstValue(wizardMeta,
                   "/display_desc/attribute_display/components" +
                            "/page_sh_client/components").getAttrListValue();
                   mal.removeAttr (  "wizard_base.mod_backup_type" );
                   mal.removeAttr (  "wizard_base.mod client OS type" );
                   mal.removeAttr (  "wizard_base.mod NetWorker version" );
                   mal.removeAttr("mod type group box");
                   setRemoteAgentBackupType("Filesystem");
                   al.addAttr( new GtAttr( "mod_backup_type", new GtValue( "Filesystem")));
                } else {

            		// Asks the client for its OS and version; absent values are left out.
            		GtObjectList resRA = getRemoteClientOSAndNWVersion (defaultValues.getSingleValueForAttr("name").getStringValue());
            		if (resRA != null && resRA.size() > 0) {
            			GtAttrList cal = resRA.objectAt(0).getAttrList();

                        val = cal.getSingleValueForAttr( "OS" );
                        if (val != null) {
                            al.addAttr( new GtAttr( "mod client OS type", val));
                        }

                        val = cal.getSingleValueForAttr( "NetWorker version" );
                        if (val != null) {
                            al.addAttr( new GtAttr( "mod NetWorker version", val));
                        }
            		}

                    // With no stored backup type the type stays null, and loadPluginOnModify later
                    // responds by offering the backup type page.
                    val = defaultValues.getSingleValueForAttr( "backup type" );
                    if (val != null) {
                        al.addAttr( new GtAttr( "mod_backup_type", val));
                        setRemoteAgentBackupType( val.getStringValue() );
                    }
                    else {
                        setRemoteAgentBackupType( null );
                    }
                }
            } // end refresh from server
        }

        //
        // and move the default values in common pages...
        //
        al.addAttr( defaultValues.getAttr("parallelism").makeCopy());
        // Each of these attributes is expected in defaultValues. makeCopy keeps the panel's values
        // separate from defaultValues.
        al.addAttr( defaultValues.getAttr("priority").makeCopy());
        al.addAttr( defaultValues.getAttr("application information").makeCopy());
        al.addAttr( defaultValues.getAttr("save set").makeCopy());
        al.addAttr( defaultValues.getAttr("remote access").makeCopy());
        al.addAttr( defaultValues.getAttr("tag").makeCopy());
        al.addAttr( defaultValues.getAttr("NAS device").makeCopy());

        al.addAttr(defaultValues.getAttr(
            "Block based backup").makeCopy());

        al.addAttr(defaultValues.getAttr(
            "Parallel save streams per save set").makeCopy());

        // Client's Data Domain interface config to display in gui
        al.addAttr(defaultValues.getAttr(
            "Data Domain interface").makeCopy() );

        // Client direct component shows the default value
        al.addAttr(defaultValues.getAttr(
                "Client direct").makeCopy());

        // A stored snapshot client gets the checkbox ticked and its snapshot settings parsed into
        // snapConfig.
        if ( ! isCreate() && isPowersnapClient()) {
            al.addAttr(new GtAttr("powersnap enabled", new GtValue(true) ));
            setPowerSnapSpecificWizardAttrs(defaultValues, al);
        }

        // Empty table for the multi-create page.
        al.addAttr( new GtAttr( "create multi table", GtValue.GT_ATTRLIST ));

        // Push up to top-level control for selection
        moveDomain(clientMeta, wizardMeta, "Data Domain interface", "wizard_base.Data Domain interface");

        // Create the object instance for content initialization
        GtObject defaultObj = new GtObject();
        // Pages initialise from defaultValues wrapped in an object.
        defaultObj.addAttrList(defaultValues);

        // Use the instance to initialize all pages
        initializeWizardPages(defaultObj);

        // Now create the object for initialization

        GtAttr attr = new GtAttr("wizard_base", GtValue.GT_ATTRLIST);
        attr.addValue(new GtValue(al));
        instance.addAttr(attr);

        return(instance);
    }
    /**
    ** Advance options values
    */
    private String getAdvancedOptionsValues(String property) {
        // Returns the text after the first '=' of the first application-information entry that
        // starts with property, or null. "NSR_PS_DEBUG_LEVEL=3" gives "3". For "K=a=b" only "a" is
        // returned, since split breaks at every '='.
        if (defaultValues == null)
            return null;
        String propertyValue = null;
        GtValueList appVal = defaultValues.getValueListForAttr("application information");
        if (appVal != null && !appVal.isEmpty()){
            for(GtValue value : appVal) {
                if(value != null) {
                    String stringValue = value.getStringValue();
                    if (stringValue != null && stringValue.startsWith(property)) {
                        String[] val = stringValue.split("=");
                        propertyValue = val[1];
                        return propertyValue;
                    }
                }
            }
        } else {
            return propertyValue;
        }
        return propertyValue;
    }

    @Override
    public boolean initializeWizardContext() {
        // The work runs through invokeFromWithinCallback, and this method returns true regardless
        // of what the callback does.
        node.getServiceProvider().invokeFromWithinCallback(
            new Runnable() {
                @Override
                public void run() {
                    GtActionEvent event = new GtActionEvent(
                        wizard, "wizard loading", "wizard loading", null );

                    if ( ! create ) {
                        // A stored debug level above zero fills in the level and opens the
                        // advanced options card. Non-numeric text makes parseInt throw.
                        String level = getAdvancedOptionsValues(
                            "NSR_PS_DEBUG_LEVEL=" );
                        int debugLevel = level != null ? Integer.parseInt(level) : 0;
                        if ( debugLevel > 0 ) {
                           getPanel().setValueForAttrInPanel(
                               "wizard_base.debug", new GtValue( debugLevel ));
                           getPanel().setValueForAttrInPanel(
                                "wizard_base.advanced_options",
                                new GtValue( true ));
                           getPanel().showCard(
                                "wizard_base.advanced_panel",
                                "advanced options card");
                        }

                        // Initialize each page before the plugin page so that
                        // their default values are ready for partial fetches
                        // (i.e. powersnap fetches)

                        int i,
                        loadPluginPage = isNDMPClient() ?
                            WizardPages.NDMP_BACKUP_OPTIONS_PAGE.ordinal() :
                            WizardPages.SHOW_CLIENT_PAGE.ordinal();

                        // Walks the route from the first page, preparing each page up to and
                        // including loadPluginPage: the NDMP options page for NDMP clients, the
                        // show page otherwise. Pages are prepared in route order.
                        for ( i = wizard.getFirstPage();
                              true;
                              i = wizard.getPageAfter( i ))
                        {
                            // pageIndexToPage holds only common pages, so the route must reach
                            // loadPluginPage before any plugin index.
                            pageIndexToPage.get( i ).preProcessPage( event );

                            if ( i == loadPluginPage)
                                break;
                        }
                        // When the plugin loads, the common pages after it on the route are
                        // prepared too. The walk stops at check results and skips plugin indices
                        // of 16 and above.
                        if ( loadPluginOnModify() ) {
                            for ( i = wizard.getPageAfter( loadPluginPage );
                                  i != WizardPages.CHECK_RESULTS_PAGE.ordinal();
                                  i = wizard.getPageAfter( i ))
                            {
                                if ( i < getNumberOfCommonPages())
                                    pageIndexToPage.get( i ).preProcessPage( event );
                            }
                        }
                        else
                            wizard.setFurthestPage(WizardPages.SHOW_CLIENT_PAGE.ordinal());
                    }
                    else {
                        // Create prepares only the first page, either the multi-create or the pick
                        // page, and allows no jump beyond it.
                        if ( multiCreate ) {
                            pageIndexToPage.get(
                                WizardPages.CREATE_MULTI_PAGE.ordinal()
                                ).preProcessPage( event );
                            wizard.setFurthestPage(
                                WizardPages.CREATE_MULTI_PAGE.ordinal());
                        }
                        else {
                            pageIndexToPage.get(
                                WizardPages.PICK_CLIENT_PAGE.ordinal()
                                ).preProcessPage( event );
                            wizard.setFurthestPage(
                                WizardPages.PICK_CLIENT_PAGE.ordinal());
                        }
                    }
                }
            }
        );

        return true;
    }

    protected boolean loadPluginOnModify() {

        // There are three outcomes. A stored type the client supports loads the plugin pages. A
        // NAS client loads the Filesystem pages. Any other client gets the backup type page
        // inserted, and false is returned so the user picks the type first.
        if ( getRemoteAgentBackupType() != null && isSupportedRAConfigType( getRemoteAgentHost(), getRemoteAgentBackupType() )) {

            if ( ! moveIntoPlugin())
                return false;
        }
        else {
            setRemoteAgentBackupType (null) ;
            if ( isNASClient() ) {
                setRemoteAgentBackupType ("Filesystem") ;
                if ( ! fetchPluginWizardPages () ) {
                    return false;
                }
            } else {
                // Insert the backup type page after the show client page
                updatePageMapAtShowPageForNoType();
                fetchBackupTypeContents();
                return false;
            }
        }

        // After loading, the sidebar may jump anywhere up to the summary.
        wizard.setFurthestPage(WizardPages.SUMMARY_PAGE.ordinal());

        return true;
    }

    protected void updatePageMapAtShowPageForNoType(){
        // On the modify FS map, where entry 2 is 11, entry 2 becomes 3 and entry 3 becomes 11,
        // giving show client, backup type, backup options. pageMap is changed in place.
        int save = pageMap[WizardPages.SHOW_CLIENT_PAGE.ordinal()];
        pageMap[WizardPages.SHOW_CLIENT_PAGE.ordinal()] = WizardPages.BACKUP_TYPE_PAGE.ordinal();
        pageMap[WizardPages.BACKUP_TYPE_PAGE.ordinal()] = save;
        wizard.setNewPageMap(pageMap, WizardPages.SHOW_CLIENT_PAGE.ordinal());
    }

    public void updatePageMapAtPickClientPage() {
        ClientConfigPickClientPage page =
            (ClientConfigPickClientPage) pageIndexToPage.get(
                WizardPages.PICK_CLIENT_PAGE.ordinal());

        String clientType = page.getPickClientType();

        int[] tmpPageMap = null;

        if ( clientType.equals( NetWorkerConstants.GTV_TRADITIONAL_NW_CLIENT )) {
            // Templates are cloned because their entries are edited here and later.
            tmpPageMap = pageMapCreateFS.clone();

            // In multi-create, the multi-create page (0) leads into the pick page.
            if ( multiCreate )
                tmpPageMap[0] = WizardPages.PICK_CLIENT_PAGE.ordinal();
        }
        else if ( clientType.equals( NetWorkerConstants.GTV_CLIENT_TYPE_NDMP )) {
            tmpPageMap = pageMapCreateNDMP.clone();

            if ( multiCreate )
                tmpPageMap[0] = WizardPages.PICK_CLIENT_PAGE.ordinal();
        }
        else if ( clientType.equals( NetWorkerConstants.GTV_CLIENT_TYPE_NAS )) {
            // NAS has no options page, so any plugin route is attached to the pick page instead.
            tmpPageMap = pageMapCreateNAS.clone();

            if ( multiCreate )
                tmpPageMap[0] = WizardPages.PICK_CLIENT_PAGE.ordinal();
            // no plugin, so the pick client page leads to the next page
            setPageBeforePluginIdx( WizardPages.PICK_CLIENT_PAGE.ordinal() );
        }

        // check against old pagemap
        boolean update = false;
        // Only the 16 common entries are compared. If they match, the current map, including any
        // plugin entries, is kept; if they differ, the new 16-entry map replaces it.
        for( int i = 0; i < NUMBER_OF_COMMON_PAGES; i++ ) {
            if ( pageMap[i] != tmpPageMap[i] ) {
                update = true;
                break;
            }
        }
        // if different, update
        if ( update ) {
            pageMap = tmpPageMap;
            wizard.setNewPageMap( pageMap, -3 );
        }
    }

    // added powersnap page
    public void updatePageMapAtBackupTypePage() {

        // Only switches pageMap to the snapshot route; the map is not pushed to the wizard here.
        if (isPowersnapClient()) {
            pageMap = getPSPageMap();
        }
    }

    public void updatePageMapAtPSOptionsPage(String scmtype ) {

        // route the pages according to the storage type
        pageMap = pageMap.clone();
        // pageMap was cloned just above, so the array previously handed to the wizard is not
        // edited in place.
        boolean update = false;

        // Each listed type routes snapshot options (4) to its own page, routes that page to backup
        // options (11), and takes the other five snapshot pages off the route with -2. For
        // "emcclar", entry 4 becomes 6 and entry 6 becomes 11. An unlisted type keeps the routing
        // and nothing is pushed.
        if ( scmtype.equals("symm-dmx") ) {
            pageMap[WizardPages.PS_OPTIONS_PAGE.ordinal()] = WizardPages.PS_CLARION_SYMMETRIX_MIRROR_PAGE.ordinal();
            pageMap[WizardPages.PS_CLARION_MIRROR_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_RECOVERPOINT_CRED_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_PROTECTPOINT_DESTINATION_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_XTREMIO_CRED_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_POWERSTORE_CRED_PAGE.ordinal()] = -2;

            pageMap[WizardPages.PS_CLARION_SYMMETRIX_MIRROR_PAGE.ordinal()] = WizardPages.BACKUP_OPTIONS_PAGE.ordinal();
            update = true;
        }
        else if ( scmtype.equals( "emcclar") ) {
            pageMap[WizardPages.PS_OPTIONS_PAGE.ordinal()] = WizardPages.PS_CLARION_MIRROR_PAGE.ordinal();
            pageMap[WizardPages.PS_CLARION_SYMMETRIX_MIRROR_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_RECOVERPOINT_CRED_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_PROTECTPOINT_DESTINATION_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_XTREMIO_CRED_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_POWERSTORE_CRED_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_CLARION_MIRROR_PAGE.ordinal()] = WizardPages.BACKUP_OPTIONS_PAGE.ordinal();
            update = true;
        }
        else if (scmtype.equals("emcrp")) {
            pageMap[WizardPages.PS_OPTIONS_PAGE.ordinal()] = WizardPages.PS_RECOVERPOINT_CRED_PAGE.ordinal();
            pageMap[WizardPages.PS_CLARION_MIRROR_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_CLARION_SYMMETRIX_MIRROR_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_PROTECTPOINT_DESTINATION_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_XTREMIO_CRED_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_POWERSTORE_CRED_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_RECOVERPOINT_CRED_PAGE.ordinal()] = WizardPages.BACKUP_OPTIONS_PAGE.ordinal();
            update = true;
        }
        else if (scmtype.equals("protectpoint")) {
            pageMap[WizardPages.PS_OPTIONS_PAGE.ordinal()] = WizardPages.PS_PROTECTPOINT_DESTINATION_PAGE.ordinal();
            pageMap[WizardPages.PS_CLARION_SYMMETRIX_MIRROR_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_CLARION_MIRROR_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_RECOVERPOINT_CRED_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_XTREMIO_CRED_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_POWERSTORE_CRED_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_PROTECTPOINT_DESTINATION_PAGE.ordinal()] = WizardPages.BACKUP_OPTIONS_PAGE.ordinal();
            update = true;
        }
        else if (scmtype.equals("emc-xtremio")) {
            pageMap[WizardPages.PS_OPTIONS_PAGE.ordinal()] = WizardPages.PS_XTREMIO_CRED_PAGE.ordinal();
            pageMap[WizardPages.PS_CLARION_MIRROR_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_CLARION_SYMMETRIX_MIRROR_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_RECOVERPOINT_CRED_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_PROTECTPOINT_DESTINATION_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_XTREMIO_CRED_PAGE.ordinal()] = WizardPages.BACKUP_OPTIONS_PAGE.ordinal();
            pageMap[WizardPages.PS_POWERSTORE_CRED_PAGE.ordinal()] = -2;
            update = true;
        }
        else if (scmtype.equals("emc-powerstore")) {
            pageMap[WizardPages.PS_OPTIONS_PAGE.ordinal()] = WizardPages.PS_POWERSTORE_CRED_PAGE.ordinal();
            pageMap[WizardPages.PS_CLARION_MIRROR_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_CLARION_SYMMETRIX_MIRROR_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_RECOVERPOINT_CRED_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_PROTECTPOINT_DESTINATION_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_XTREMIO_CRED_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_POWERSTORE_CRED_PAGE.ordinal()] = WizardPages.BACKUP_OPTIONS_PAGE.ordinal();
            update = true;
        }
        // if different, update
        if ( update ) {
            wizard.setNewPageMap( pageMap, -3 );
        }
    }

    @Override
    public void setDefaultPageMap() {
        // Create picks the NAS or FS template. The NDMP create route is set later by
        // updatePageMapAtPickClientPage, once the client type is chosen.
        if ( create ) {
                if ( isNASClient() ) {
                    pageMap = pageMapCreateNAS.clone();
                }
            else {
                pageMap = pageMapCreateFS.clone();
                }
            if ( multiCreate )
                pageMap[0] = WizardPages.PICK_CLIENT_PAGE.ordinal();
        }
        else {
            // On modify the checks run in order: NAS before NDMP, then snapshot, then plain FS.
            // NAS also moves the plugin attach point to the show page.
            if ( isNASClient() ) {
                pageMap = pageMapModifyNAS.clone();
                setPageBeforePluginIdx(WizardPages.SHOW_CLIENT_PAGE.ordinal());
            }
            else if (isNDMPClient()) {
                pageMap = pageMapModifyNDMP.clone();
            }
            //IMP NOTE : This is initial page map of modify mode.
            else if (isPowersnapClient()) {
                pageMap = getPSPageMap();
            }
            else {
                pageMap = pageMapModifyFS.clone();
            }
        }

        // The start page is the multi-create page, the pick page or the show page.
        wizard.setNewPageMap(pageMap,
             create
                 ? ( multiCreate
                     ? WizardPages.CREATE_MULTI_PAGE.ordinal()
                     : WizardPages.PICK_CLIENT_PAGE.ordinal())
                 : WizardPages.SHOW_CLIENT_PAGE.ordinal());
    }

    protected int[] getPSPageMap() {
        int[] pageMap;
        // route by the mirror type of the existing client
        pageMap = pageMapModifyPSSym.clone();
        // Starts from the symm-dmx route and reroutes it for the stored mirror type. "symm-dmx"
        // and unlisted types keep show, options, mirror page 5, backup options.
        String mtype = getPSClientMirrorType();

        if ( mtype.equals("emcclar") ) {
            pageMap[WizardPages.PS_OPTIONS_PAGE.ordinal()] = WizardPages.PS_CLARION_MIRROR_PAGE.ordinal();
            pageMap[WizardPages.PS_CLARION_SYMMETRIX_MIRROR_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_RECOVERPOINT_CRED_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_XTREMIO_CRED_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_POWERSTORE_CRED_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_PROTECTPOINT_DESTINATION_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_CLARION_MIRROR_PAGE.ordinal()] = WizardPages.BACKUP_OPTIONS_PAGE.ordinal();
        }
        else if (mtype.equals("emcrp")) {
            pageMap[WizardPages.PS_OPTIONS_PAGE.ordinal()] = WizardPages.PS_RECOVERPOINT_CRED_PAGE.ordinal();
            pageMap[WizardPages.PS_CLARION_MIRROR_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_CLARION_SYMMETRIX_MIRROR_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_PROTECTPOINT_DESTINATION_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_XTREMIO_CRED_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_POWERSTORE_CRED_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_RECOVERPOINT_CRED_PAGE.ordinal()] = WizardPages.BACKUP_OPTIONS_PAGE.ordinal();
        }
        else if (mtype.equals("protectpoint")) {
            pageMap[WizardPages.PS_OPTIONS_PAGE.ordinal()] = WizardPages.PS_PROTECTPOINT_DESTINATION_PAGE.ordinal();
            pageMap[WizardPages.PS_CLARION_SYMMETRIX_MIRROR_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_CLARION_MIRROR_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_RECOVERPOINT_CRED_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_XTREMIO_CRED_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_POWERSTORE_CRED_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_PROTECTPOINT_DESTINATION_PAGE.ordinal()] = WizardPages.BACKUP_OPTIONS_PAGE.ordinal();
        }
        else if (mtype.equals("emc-xtremio")) {
            pageMap[WizardPages.PS_OPTIONS_PAGE.ordinal()] = WizardPages.PS_XTREMIO_CRED_PAGE.ordinal();
            pageMap[WizardPages.PS_CLARION_MIRROR_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_CLARION_SYMMETRIX_MIRROR_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_RECOVERPOINT_CRED_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_PROTECTPOINT_DESTINATION_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_POWERSTORE_CRED_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_XTREMIO_CRED_PAGE.ordinal()] = WizardPages.BACKUP_OPTIONS_PAGE.ordinal();
        }

        else if (mtype.equals("emc-powerstore")) {
            pageMap[WizardPages.PS_OPTIONS_PAGE.ordinal()] = WizardPages.PS_POWERSTORE_CRED_PAGE.ordinal();
            pageMap[WizardPages.PS_CLARION_MIRROR_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_CLARION_SYMMETRIX_MIRROR_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_RECOVERPOINT_CRED_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_PROTECTPOINT_DESTINATION_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_XTREMIO_CRED_PAGE.ordinal()] = -2;
            pageMap[WizardPages.PS_POWERSTORE_CRED_PAGE.ordinal()] = WizardPages.BACKUP_OPTIONS_PAGE.ordinal();
        }

        // On create, getPSClientMirrorType returns "symm-dmx", and the route becomes pick client,
        // backup type, snapshot options, mirror page 5, backup options, with the show page
        // removed.
        if ( create ) {
            pageMap[WizardPages.PICK_CLIENT_PAGE.ordinal()] = WizardPages.BACKUP_TYPE_PAGE.ordinal();
            pageMap[WizardPages.BACKUP_TYPE_PAGE.ordinal()] = WizardPages.PS_OPTIONS_PAGE.ordinal();
            pageMap[WizardPages.SHOW_CLIENT_PAGE.ordinal()] = -2;
        }
        return pageMap;
    }

    protected boolean moveIntoPlugin() {
        // Server values are pushed only after a successful fetch.
        if ( ! fetchPluginWizardPages())
            return false;

        setGlobalClientValues();

        return true;
    }

    /**
     * Returns the single value of the attribute getWizardAttr builds, or null when the list comes
     * back without it.
     */
    public GtValue getWizardAttrValue(String attrName) {

        GtAttrList al = getWizardAttr(attrName);
        if (al != null)
            return al.getSingleValueForAttr(attrName);
        return null;
    }

    @Override
    public GtAttrList getWizardAttr(String attrName)
    {
        // Returns a list holding at most one attribute under the requested name. Snapshot names
        // are answered from snapConfig, selection and option names from the pages or defaults, and
        // all other names from the wizard panel.
        GtAttrList rtnAttrList = new GtAttrList();
        GtAttr attr = null;

        if ( attrName == null ) {
            return rtnAttrList;
        }
        /*
        ** Convenience functions while migrating PowerSnap additions from the page classes to this one.
        */
        if ( attrName.equals( "powersnap enabled" )) {
            attr = new GtAttr( "powersnap enabled", GtValue.GT_STRING );
            if (isPowersnapClient()) {
                attr.addValue( new GtValue("Yes"));
            }   else {
                attr.addValue( new GtValue("No"));
            }
        }
        else if (attrName.equals( "scm-type" )) {
            attr = new GtAttr( "scm-type", GtValue.GT_STRING );
            attr.addValue( new GtValue( snapConfig.getScmtype()));
        }
        else if (attrName.equals( "datamover" )) {
            attr = new GtAttr( "datamover", GtValue.GT_STRING );
            attr.addValue( new GtValue( snapConfig.getDatamover()));
        }
        else if (attrName.equals( "mirror type" )) {
            attr = new GtAttr( "mirror type", GtValue.GT_STRING );
            // Types without a mirror type here, such as "emc-xtremio" and "emc-powerstore", yield
            // an empty string.
            String mirrortype = "";
            if (snapConfig.getScmtype().equals("emcclar")) {
                mirrortype = snapConfig.getClarMirrorType();
            }   else if (snapConfig.getScmtype().equals("symm-dmx")){
                mirrortype = snapConfig.getSymmMirrorType();
            }    else if (snapConfig.getScmtype().equals("emcrp")){
                mirrortype = snapConfig.getEmcRpMirrorType();
            }  else if (snapConfig.getScmtype().equals("protectpoint")) {
                mirrortype = snapConfig.getPPMirrorType();
            }

            attr.addValue( new GtValue( mirrortype ));
        }
        else if (attrName.equals( "symm snap remote" )) {
            attr = new GtAttr( "symm snap remote", GtValue.GT_STRING );
            attr.addValue( new GtValue( snapConfig.isSymmIsLocal()?"true":"false"));
        }
        else if (attrName.equals( "clar rp hostname" )) {
            attr = new GtAttr( "clar rp hostname", GtValue.GT_STRING );
            // The hostname stays null for symm-dmx and protectpoint.
            String hostname = null;
            if (snapConfig.getScmtype().equals("emcclar")) {
                hostname = snapConfig.getSelectedClarIP();
            }   else if (snapConfig.getScmtype().equals("emcrp")) {
                hostname = snapConfig.getSelectedRpIP();
            }   else if (snapConfig.getScmtype().equals("emc-xtremio")) {
                hostname = snapConfig.getSelectedXTremIOIP();
            }   else if (snapConfig.getScmtype().equals("emc-powerstore")) {
                hostname = snapConfig.getSelectedPowerStoreIP();
            }

            attr.addValue( new GtValue( hostname ));
        }
        else if (attrName.equals( "username" )) {
            attr = new GtAttr( "username", GtValue.GT_STRING );
            String username = null;
            if (snapConfig.getScmtype().equals("emcclar")) {
                username = snapConfig.getClarUserName();
            }   else if (snapConfig.getScmtype().equals("emcrp")) {
                username = snapConfig.getRpUserName();
            }   else if (snapConfig.getScmtype().equals("emc-xtremio")) {
                username = snapConfig.getXTremIOUserName();
            }   else if (snapConfig.getScmtype().equals("emc-powerstore")) {
                username = snapConfig.getPowerStoreUserName();
            }
            // User name and password fall back to an empty string when the type has none.
            if (null != username) {
                attr.addValue( new GtValue( username ));
            } else {
                attr.addValue( new GtValue( "" ));
            }
        }
        else if (attrName.equals( "password" )) {
            attr = new GtAttr( "password", GtValue.GT_STRING );
            String password = null;
            if (snapConfig.getScmtype().equals("emcclar")) {
                password = snapConfig.getClarPassword();
            }   else if (snapConfig.getScmtype().equals("emcrp")) {
                password = snapConfig.getRpPassword();
            }   else if (snapConfig.getScmtype().equals("emc-xtremio")) {
                password = snapConfig.getXTremIOPassword();
            }   else if (snapConfig.getScmtype().equals("emc-powerstore")) {
                password = snapConfig.getPowerStorePassword();
            }
            if (null != password) {
                attr.addValue( new GtValue( password ));
            } else {
                attr.addValue( new GtValue( "" ));
            }
        }
        /* Groups are needed for workflow validation */
        else if (attrName.equals( "group" )) {
            attr = new GtAttr( "group", GtValue.GT_STRING);
            GtValueList vl = null;
            // Same page choice as the protectpoint group lookup in the summary page.
            if (create) {
                vl = getPickClientPage().getSelectionName();
            } else {
                vl = getShowClientPage().getSelectionName();
            }

            if (vl != null) {
                attr.addValueList(vl);
            }
        }
        else if (attrName.equals( "Parallel save streams per save set" ) || attrName.equals( "Client direct" ) || attrName.equals( "Block based backup" ) || attrName.equals( "parallelism" ) || attrName.equals( "priority" ) || attrName.equals( "remote access" ) ) {

            // These backup option values come from the backup options page's current attributes
            // rather than straight from the panel.
            ClientConfigCommonPage page = pageIndexToPage.get(
                WizardPages.BACKUP_OPTIONS_PAGE.ordinal()
                );
             GtAttrList al = page.getPageAttrs();

                if (al != null)
                    attr = al.getAttr(attrName);
        }
        else if ( attrName.equals("application information")){
            // Adds the defaultValues attribute itself when it has values, and no attribute
            // otherwise.
            if(defaultValues.getAttr( "application information" ) != null && defaultValues.getValueListForAttr( "application information" ) != null )
                rtnAttrList.addAttr( defaultValues.getAttr( "application information" ) );
        }
        else if ( attrName.equals( "wizard_base.ps_storage_control_options" )){

            attr = new GtAttr( "wizard_base.ps_storage_control_options", GtValue.GT_STRING );
            attr.addValue(new GtValue(snapConfig.getSelectedScmType() ) );
        }
        else if (attrName.equals("client name")) {

            attr = new GtAttr( "client name", GtValue.GT_STRING );
            attr.addValue( new GtValue( getClientName()));
        }
        else {  // other attributes are read from the wizard panel

            String name = attrName;
            // "comment" is read from the panel as "wizard_base.comment"; a name that already
            // contains wizard_base is used unchanged.
            if ( ! name.contains( "wizard_base" ))
                name = "wizard_base." + attrName;

            attr = getPanel().getAttr( name );
        }

        if(attr != null){
            rtnAttrList.addAttr(attr);
        }

        return rtnAttrList;
    }

    protected void setGlobalClientValues() {
        // Fetch the client values from the server, as they are not part
        // of the wizard meta, and push them into the main wizard.

        GtAttrList queryAttrs = new GtAttrList();
        // Queries client resources with this name for parallelism, parallel save streams, priority
        // and remote access.
        queryAttrs.addAttr(
            new GtAttr("name",
                       new GtValue(getClientName())));

        GtAttrList wantedList = new GtAttrList();

        wantedList.addAttr( new GtAttr( "name", GtValue.GT_STRING ));
        wantedList.addAttr( new GtAttr( "parallelism", GtValue.GT_INT ));
        GtAttr attr =new GtAttr(
            "Parallel save streams per save set",
            GtValue.GT_STRING );
        attr.addValue( new GtValue(
            "boolean" ));
        attr.addValue( new GtValue(
            "Enabled" ));
        attr.addValue( new GtValue(
            "Disabled" ));
        wantedList.addAttr( attr );
        wantedList.addAttr( new GtAttr(
            "priority",
            GtValue.GT_STRING));
        wantedList.addAttr(new GtAttr(
                "remote access",
                GtValue.GT_STRING));

        GtAttrList client = null;

        try {
            GtObjectList res = node.performRapQuery("NSR client",
                                                    queryAttrs,
                                                    "networker/query_resources",
                                                    wantedList);
            // On create any match means the name is already in use. On modify the client itself
            // matches, so only a second match counts. A modify with two results sets true, and so
            // does a create with one.
            if (res != null &&
                (  (  create && res.size() > 0)
                || res.size() > 1)) {
                chosenClientHasSiblings = true;
            } else {
                chosenClientHasSiblings = false;
            }

            if (res != null && res.size() > 0) {

                client = res.objectAt(0).getAttrList();

                // overwrite the existing parallelism attribute
                GtAttr attribute = client.getAttr(
                    "parallelism");
                // The server's parallelism replaces the default value so later merges use it.
                if (defaultValues
                        .getAttr( "parallelism" ) != null)
                    defaultValues.removeAttr("parallelism");

                defaultValues.addAttr( attribute);
            }   else {
                // With no match, the defaults supply the panel values.
                client = defaultValues;
            }
        }
        catch (Exception e) {
            // A failed query leaves chosenClientHasSiblings and the panel as they were.
            return;
        }

        wizard.getPanel().setValueForAttrInPanel(
            "wizard_base.parallelism",
            client.getSingleValueForAttr(
                "parallelism"));

        wizard.getPanel().setValueForAttrInPanel(
            "wizard_base.Parallel save streams per save set",
            client.getSingleValueForAttr(
                "Parallel save streams per save set"));

        wizard.getPanel().setValueForAttrInPanel(
            "wizard_base.priority",
            client.getSingleValueForAttr(
                "priority"));

        GtValueList vl =
                client.getValueListForAttr("remote access");

        // Remote access is pushed only when present.
        if (vl != null)
            wizard.getPanel().setValueListForAttrInPanel(
                    "wizard_base.remote access",
                    vl);

    }
    
 /**
 ** Check for alias client name while creating a new client
*/
	protected boolean checkAlias() {
		// Before starting the client creation sessions, need to check if the client name the logged user would like to provide
		// is already an alias of another client.
		String specifiedName = getClientName();
		// ipv6 validation check for client name.
		if(specifiedName.contains(":") && !NetWorkerUtil.isNW90(getServiceProvider())){
            // Names containing ':' are taken as IPv6 and refused unless NetWorkerUtil.isNW90
            // reports true for this server.
            GwtDialog dialog = new GwtDialog(
                    getServiceProvider(), I18N.JI18N(2902, "Error"), true,
                    I18N.JI18N(160488, "Enter fully qualified domain name, or IPv4 IP as Client Name. IPv6 names are not supported") );
            dialog.show();
            return false;
		}
		// Loads or reuses the case-insensitive map from client name to aliases.
		clientAliasMap = getClientAliasMap();
		// A name that is itself a client needs no alias check. Otherwise only the first client
		// whose aliases contain the name is considered.
		if (clientAliasMap != null && !clientAliasMap.isEmpty() && !clientAliasMap.containsKey(specifiedName)) {
			for (Object o : clientAliasMap.keySet()) {
				if (clientAliasMap.get(o) != null && clientAliasMap.get(o).contains(new GtValue(specifiedName), true)) {
					String clientName = (String) o;
					Object[] arguments = { specifiedName, clientName };
					String str = GstMessageFormat.format(
							I18N.JI18N(144008, "The specified client name {0} is already an alias of client {1}.\nDo you want to use {1} as client name instead?"),
							arguments);
					String result =
		                    GwtDialog.questionDialog(getServiceProvider(), str);
					// Yes puts the owning client's name into the name field and continues; any
					// other answer stops with false.
					if (GwtDialog.YES_BUTTON.equals(result)){
					    GtAttr attr = new GtAttr(
					    		"name",new GtValue(clientName));
					    GtAttrList al = new GtAttrList();
					    al.addAttr(attr);
					    attr = new GtAttr(
					    		"wizard_base",new GtValue(al));
						//Setting client name is same as alias of it.
					    wizard.getPanel().setAttr("wizard_base.name", attr);
				        return true;
					}
					return false;
				}
			}
		}
		// No alias conflict was found.
		return true;
	}
		
	/**
	** Fetch valid executable types for the local OS
	*/
	protected boolean fetchBackupTypeContents() {
		//
		// Use our host (which should be the nsr server) to get list of
		// available RAs.
		//
		String name = null;

		// NDMP and NAS types are listed from the server host, and other clients' types from the
		// client name.
		if ( isNDMPClient() || isNASClient() ) {
			name = getSelectedNode ( ).getServiceProvider().getCurrentServer();
		}   else {
			name = getClientName();
		}

		// This queries the nsr server for the existing configuration
		// and lets us build the executable list for the given client
		// and subtype.

		if ( ! buildExecutableList( name, "Configuration" ))
			return false;

		GtAttr data = new GtAttr( "avail_app_data", GtValue.GT_ATTRLIST );
		// Builds one table row per backup type from the executable list. Each row has an
		// "avail_app" name and a "ps_enabled" Yes or No from the snapshot feature check.
		Set<String> keySet = remoteAgentResourcesByBackupType.keySet();
		// Modifying a snapshot client offers only types that support snapshots, so the client
		// cannot be switched to a type without them.
		boolean limitToPSOnly = ( ! isCreate() && isPowersnapClient());

		if (keySet != null) {
			Iterator<String> keyIterator = keySet.iterator();

			while (keyIterator.hasNext()) {

				GtAttr attr = new GtAttr("avail_app", GtValue.GT_STRING);
				String backupType = keyIterator.next();

				if (multiCreate
				&&  ! backupType.equals("Filesystem"))
				{
					continue; // just filesystem for now
				}

				attr.addValue(new GtValue(backupType));
				GtAttrList al = new GtAttrList();
				al.addAttr(attr);
				attr = new GtAttr("ps_enabled", GtValue.GT_STRING);
				boolean snapshopSupported = isFeatureSupportedByBackupType(backupType, "Snapshot Management 2");
				if (limitToPSOnly && ! snapshopSupported)
				    continue;
				if (snapshopSupported) {
					attr.addValue(new GtValue("Yes"));
				} else {
					attr.addValue(new GtValue("No"));
				}
				al.addAttr(attr);
				data.addValue(new GtValue(al));
			}
		}
		GtAttrList al = new GtAttrList();
		al.addAttr(data);
		GtAttr attr = new GtAttr("wizard_base", new GtValue(al));
		// Replaces the whole table attribute in the panel.
		wizard.getPanel().setAttr("wizard_base.avail_app_data", attr);
		// Records the host used for the listing as the remote agent host.
		setRemoteAgentHost( name );

		if (!isNDMPClient() && !isNASClient()) {
			// For regular clients the OS lookup also fills osType, which isWinClient and
			// isSupportedOS use.
			fetchClientOSType(getClientName());
		}

	    return true;
	 }

	/**
	** Get the client OS type and NetWorker version from the client
	*/

	private void fetchClientOSType(String clientName) {
		try {
			// No reply, or an empty one, leaves osType and nwVersion unchanged.
			GtObjectList res = getRemoteClientOSAndNWVersion(clientName);
			if (res == null || res.size() <= 0) {
				return;
			}
			GtAttrList al = new GtAttrList();
			GtAttr osTypeAttr = res.objectAt(0)
					.getAttrList().getAttr( "OS" );
			// Renames the returned OS attribute to the panel field name before wrapping it.
			osTypeAttr.setName( "client OS type" );
			al.addAttr( osTypeAttr );
			GtAttr attr = new GtAttr("wizard_base", new GtValue(al));
			wizard.getPanel().setAttr("wizard_base.client OS type", attr);
			osType = attr.makeCopy();
			al = new GtAttrList();
			al.addAttr( res.objectAt(0)
					.getAttrList().getAttr( "NetWorker version" ) );
			attr = new GtAttr("wizard_base", new GtValue(al));
			wizard.getPanel().setAttr("wizard_base.NetWorker version", attr);
			nwVersion = attr.makeCopy();
		}
		catch (Exception e) {
			// Any failure, including an absent attribute, shows an exception dialog; caches
			// already written keep their new values.
			GwtDialog.exceptionDialog(node.getServiceProvider(), e);
		}
	}
	
    /**
    ** Get windows type from the resource
    */
	protected boolean isWinClient() {
	    // Fetches on first use. If the fetch fails, the client counts as not windows.
	    if (osType == null){
	        fetchClientOSType(getClientName());
	    }
	    if(osType != null)
	        return isWinType(osType);
	    else
	        return false;
	}
	
	/**
	** Check if Operating system is supported or not.
	*/
	protected boolean isSupportedOS() {
		// An unknown OS is allowed; only an OS containing "openvms", ignoring case, is refused
		// with a dialog.
		if (osType == null)
			return true;
		GtValue val = GtPath.newInstance().selectFirstValue(osType,
				"/wizard_base/client OS type");
		if (val == null)
			return true;
		String clientOS = val.getStringValue().toLowerCase();
		for (String unOS : unSupportedOS) {
			if (clientOS.contains(unOS)) {
				Object[] arguments = new Object[] { val.getStringValue() };
				GwtDialog dialog = new GwtDialog(getServiceProvider(),
						I18N.JI18N(2902, "Error"), true,
						GstMessageFormat.format(
								I18N.JI18N(145138,
										"Configuration of a client running \"{0}\" operating system is not supported by the wizard.\nPlease configure this client manually."),
								arguments));
				dialog.show();
				return false;
			}
		}
		return true;
	}
	
	/**
	 ** Get windows type from the resource
	 */
	private boolean isWinType(GtAttr osType) {
		boolean isWin = false;
		if(osType != null){
			GtValue val = GtPath.newInstance().selectFirstValue(osType, "/wizard_base/client OS type");
			// Any OS text containing "window", ignoring case, counts.
			if (val != null && val.getStringValue().toLowerCase().indexOf("window") > -1){
				isWin = true;
			}
		}
		return isWin;
	}
	
    /**
    ** Toggle SnapShotManagement support on wizard
    */
    protected boolean is_nsm_supported() {
        // Reports the Filesystem type's "Snapshot Management 2" feature.
        return isFeatureSupportedByBackupType("Filesystem","Snapshot Management 2");
    }

    @SuppressWarnings("unchecked")
    protected void setPowerSnapSpecificWizardAttrs(
        GtAttrList defaultValues,
        GtAttrList al)
    {
        // Parses the stored application information into snapConfig and keeps unrecognised entries
        // through setOrigAppInfo. The selected type is reset first, so a protectpoint client is
        // marked only by the NSR_SNAP_TECH branch below.
        snapConfig.setSelectedScmType(null);
        GtValueList valList = null;
        GtValueList tempVaList = new GtValueList();

        GtAttr appInfoAl = null;
        appInfoAl = defaultValues.getAttr( "application information" );
        // defaultValues must contain "application information"; the snapshot check in
        // getWizardInstance already relies on it.
        valList = appInfoAl.getValueList();

        if ( valList != null ) {

            // Works on a copy so recognised entries can be removed while the loop walks the stored
            // list.
            tempVaList.merge( valList );

            for ( GtValue val : valList ) {

                if (val.getStringValue().contains("=")) {

                    // The value is the trimmed text after the first '=' only. "FRAME_IP= host1 "
                    // gives "host1", and "A=b=c" gives "b=c".
                    String appInfoString = val.getStringValue().split("=", 2)[1].trim();

                    // Keys are matched with contains, in this order, and the first matching branch
                    // wins.
                    if (val.getStringValue().contains("NSR_DATA_MOVER")) {
                        snapConfig.setDatamover(appInfoString);
                        tempVaList.remove( val );
                    }
                    else if (val.getStringValue().contains("NSR_SNAP_TYPE")) {
                        snapConfig.setScmtype(appInfoString);
                        tempVaList.remove( val );
                    }
                    else if (val.getStringValue().contains("SYMM_SNAP_TECH")) {
                        if  (appInfoString.equalsIgnoreCase("SNAP")) {
                            // A stored "SNAP" technology is shown as "VDEV".
                            appInfoString = "VDEV";
                        }
                        snapConfig.setSymmMirrorType(appInfoString);
                        tempVaList.remove( val );
                    }
                    else if (val.getStringValue().contains("SYMM_SNAP_REMOTE")) {
                        // A stored TRUE remote flag sets the local setting to false; anything else
                        // sets it to true.
                        snapConfig.setSymmIsLocal(!appInfoString.equalsIgnoreCase("TRUE"));
                        tempVaList.remove( val );
                    }
                    else if (val.getStringValue().contains("EMCCLAR_SNAP_SUBTYPE")) {
                        snapConfig.setClarMirrorTypeModify(appInfoString);
                        tempVaList.remove( val );
                    }
                    else if (val.getStringValue().contains("FRAME_IP")) {
                        snapConfig.setSelectedClarIP(appInfoString);
                        tempVaList.remove( val );
                    }

                    else if (val.getStringValue().contains("NSR_SNAP_TECH")) {
                        // Takes effect only when the NSR_SNAP_TYPE entry came earlier in the list.
                        // Protectpoint clients are then held as "emcrp" with "protectpoint" as the
                        // selected type.
                        snapConfig.setEmcRpMirrorTypeModify(appInfoString);
                        if ("protectpoint".equals(snapConfig.getScmtype())) {
                            snapConfig.setScmtype("emcrp");
                            snapConfig.setSelectedScmType("protectpoint");
                        }
                        tempVaList.remove( val );
                    }
                    else if (val.getStringValue().contains("RP_APPLIANCE_NAME")) {
                        snapConfig.setSelectedRpIP(appInfoString);
                        tempVaList.remove( val );
                        try {
                            // Credentials are read from the lockbox named after the client, under
                            // keys built from the entry name and host. For example,
                            // RP_APPLIANCE_NAME=rp1 reads "RP_APPLIANCE_NAME_rp1_username" and
                            // "RP_APPLIANCE_NAME_rp1_password". Lookup errors leave the
                            // credentials unset.
                            String lockboxname = defaultValues.getSingleValueForAttr("name").getStringValue();
                            GtValue username = lockboxRetrieveSecret(
                                lockboxname,
                                "RP_APPLIANCE_NAME_"
                                + appInfoString + "_username");
                            if (null != username && username.getLength() > 0 ) {
                                snapConfig.setRpUserName(username.getStringValue());
                            }
                            GtValue password = lockboxRetrieveSecret(
                                lockboxname,
                                "RP_APPLIANCE_NAME_"
                                + appInfoString + "_password");
                            if (null != password && password.getLength() > 0) {
                                snapConfig.setRpPassword(password.getStringValue());
                            }
                        } catch (Exception e) {
                        }
                    }
                    else if (val.getStringValue().contains("NSR_XTREMIO_HOSTNAME")) {
                        snapConfig.setSelectedXTremIOIP(appInfoString);
                        tempVaList.remove( val );
                        try {
                            String lockboxname = defaultValues.getSingleValueForAttr("name").getStringValue();
                            GtValue username = lockboxRetrieveSecret(
                                lockboxname,
                                "NSR_XTREMIO_HOSTNAME_"
                                + appInfoString + "_username");
                            if (null != username && username.getLength() > 0 ) {
                                snapConfig.setXTremIOUserName(username.getStringValue());
                            }
                            GtValue password = lockboxRetrieveSecret(
                                lockboxname,
                                "NSR_XTREMIO_HOSTNAME_"
                                + appInfoString + "_password");
                            if (null != password && password.getLength() > 0) {
                                snapConfig.setXTremIOPassword(password.getStringValue());
                            }
                        } catch (Exception e) {
                        }
                    }
                    else if (val.getStringValue().contains("NSR_POWERSTORE_HOSTNAME")) {
                        snapConfig.setSelectedPowerStoreIP(appInfoString);
                        tempVaList.remove( val );
                        try {
                            String lockboxname = defaultValues.getSingleValueForAttr("name").getStringValue();
                            GtValue username = lockboxRetrieveSecret(
                                lockboxname,
                                "NSR_POWERSTORE_HOSTNAME_"
                                + appInfoString + "_username");
                            if (null != username && username.getLength() > 0 ) {
                                snapConfig.setPowerStoreUserName(username.getStringValue());
                            }
                            GtValue password = lockboxRetrieveSecret(
                                lockboxname,
                                "NSR_POWERSTORE_HOSTNAME_"
                                + appInfoString + "_password");
                            if (null != password && password.getLength() > 0) {
                                snapConfig.setPowerStorePassword(password.getStringValue());
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
            // The leftover entries, those without '=' or with an unrecognised key, are handed to
            // snapConfig.
            snapConfig.setOrigAppInfo(tempVaList);
        }
    }
    
	/**
	 * For Remote client OS and NetWorker version
	 */
	private GtObjectList getRemoteClientOSAndNWVersion(String clientName) throws Exception {
		// Queries the named client for its "OS" and "NetWorker version" attributes; exceptions
		// from the query reach the caller.
		GtObjectList res = null;
	    GtAttrList showList = new GtAttrList();
	    showList.addAttr( new GtAttr( "OS", new GtValue( "string"  ) ) );
	    showList.addAttr( new GtAttr( "NetWorker version", new GtValue( "string"  ) ) );
	    res = node.performRapQuery(
	    		clientName,
	    		"390113",
	    		"1",
	    		"NSRLA",
	    		null,
	    		"networker/query_resources",
	    		showList
	    		);
	    return res;
	}
	
	protected boolean isSupportedRAConfigType(String clientName, String type) {
		boolean supported = false;
		try {
			// A type is supported when any configuration executable for the client lists a "backup
			// type" equal to it, with exact case. Errors show a dialog and give false.
			GtObjectList res = getExecutableList( node, clientName, "Configuration" );
			if (res != null) {
				for (int i= 0; i < res.size(); i++) {
					GtObject obj = res.objectAt(i);
					GtValue val = obj.getAttrList().getSingleValueForAttr( "backup type" );
					if (val.getStringValue().equals(type)) {
						supported = true;
						break;
					}
				}
			}
		} catch (Exception e) {
			GwtDialog.exceptionDialog( node.getServiceProvider(), e);
			return false;
		}

		return supported;
	}

    /**
     ** Plug-in, plus common page setup
     */
    @Override
    public void updateWizardPageMap( int[] newPageMap ) {

        // Combines the 16 common entries with the plugin map. Plugin page indices shift up by 16,
        // negative entries are copied, and each -1 end entry is redirected to the summary page
        // (14). If plugin map {1, -1} starts at page 0, this gives 16 → 17 and 17 → 14, and backup
        // options entry 11 becomes 16.
        int startPage = GwtWizard.getStartPageNumInPageMap( newPageMap );

        int tmp[] = new int[getNumberOfCommonPages() + newPageMap.length];
        for( int i = 0; i < getNumberOfCommonPages(); i++ ) {
            tmp[i] = pageMap[i];
        }
        for( int i = 0; i < newPageMap.length; i++ ) {
            if ( newPageMap[i] < 0 ) {
                tmp[i + getNumberOfCommonPages()] = newPageMap[i]; // copy along
            }
            else {
                tmp[i + getNumberOfCommonPages()] = newPageMap[i] + getNumberOfCommonPages();
            }
            if (newPageMap[i] == -1) { // review always next page
                tmp[i + getNumberOfCommonPages()] = getPageAfterPlugin();
            }
        }
        // The attach point entry is overwritten last, so it points into the plugin even if it
        // previously led elsewhere.
        setPluginPageIdx(getNumberOfCommonPages() + startPage);
        tmp[getPageBeforePluginIdx()] = getPluginPageIdx();
        pageMap = tmp;

        if ( ! create ) {
            // On modify, jumps up to the summary are allowed once the plugin pages exist.
            wizard.setFurthestPage(WizardPages.SUMMARY_PAGE.ordinal());
        }

        wizard.setNewPageMap( pageMap, -3);
    }

    public CreateClientAction getCreateClientAction() {
        // Returns the action processReviewPage registered under the current mode's name; the cast
        // expects that action to be a CreateClientAction.
        return((CreateClientAction)actionFactory.getWizardAction( create ? CREATE_ACTION_NAME : MODIFY_ACTION_NAME ));
    }
    public CreateClientAction getCreateClientActionClass(GtAttrList review) {
        return new CreateClientAction(review);
    }


    public class CreateClientAction
        extends RemoteAgentWizardInteractionApi.WizardAction
    {
        /**
         * Review items from the remote agent, listed before the page contributions.
         */
        private GtAttrList pluginReviewContents;
        protected GtObject newResource;
        /**
         * Copy of the resource last built by getResource; on modify, undo compares it against
         * defaultValues.
         */
        private GtObject updatedResource;
        protected String clientName;

        public CreateClientAction() { }

        public CreateClientAction(final GtAttrList review) {
            super();
            pluginReviewContents = review;
            // The remote agent host is preferred as the client name, but NDMP and NAS clients
            // always use the name typed in the wizard.
            clientName = ( ClientConfigWizard.this.getRemoteAgentHost() != null)
                         ? ClientConfigWizard.this.getRemoteAgentHost()
                         : ClientConfigWizard.this.getClientName();
            if ((ClientConfigWizard.this.isNDMPClient() || ClientConfigWizard.this.isNASClient()) ) {
                clientName = ClientConfigWizard.this.getClientName();
            }
        }

        @Override
        public String getName() {
            return ClientConfigWizard.this.create ? CREATE_ACTION_NAME : MODIFY_ACTION_NAME;
        }

        @Override
        public String getActionTitle() {
            Object[] arguments = { clientName };
            if ( ClientConfigWizard.this.create ) {
                return GstMessageFormat.format(
                    I18N.JI18N(66840, "Adding new client \"{0}\""),
                    arguments
                    );
            }
            else {
                return GstMessageFormat.format(
                    I18N.JI18N(66841, "Modifying client \"{0}\""),
                    arguments
                    );
            }
        }

        @Override
        public int getPriority() {
            return ClientConfigWizard.this.getClientActionPriority();
        }

        @Override
        public String getReviewContents() {
            // Without panel attributes no review is produced.
            GtAttrList resAl = ClientConfigWizard.this.wizard.getPanel().getObject().getAttrList();
            if ( resAl == null )
                return "";

            // An HTML table whose rows come from addReviewItem and the page contributions.
            StringBuilder results = new StringBuilder(
                "\n<table align=left frame=void cellpadding=0 cellspacing=1>");

            populateReviewContents(results);

            results.append( "</table>" );

            return results.toString();
        }

        protected void populateReviewContents(StringBuilder results)
        {
            if ( pluginReviewContents != null ) {
                for ( int i = 0; i < pluginReviewContents.size(); i++ ) {
                    GtAttr attr = pluginReviewContents.elementAt( i );

                    // Each plugin review attribute becomes one row: its name with its formatted
                    // values.
                    addReviewItem(results, attr.getName(), formatValueLists( attr.getValueList()));
                }
            }

            //
            // Now collect data from the wizard pages, which follows on
            // after the plug-in pages...
            //
            for ( int i = ClientConfigWizard.this.wizard.getFirstPage(); i != WizardPages.SUMMARY_PAGE.ordinal(); i = ClientConfigWizard.this.wizard.getPageAfter( i )) {

                // Walks the route from the first page to the summary and reads only common pages;
                // plugin indices are skipped because pluginReviewContents covers them.
                if ( i < NUMBER_OF_COMMON_PAGES ) {
                    String s = ClientConfigWizard.this.pageIndexToPage.get( i ).getReviewContents();
                    if( s != null ) {
                        results.append(s);
                    }
                }
            }
        }

        public GtObject getResource( GtObject resource) {
            GtAttrList al = new GtAttrList();

            updatedResource = null;

            // Page attributes are merged into al in route order, reading only the common pages
            // that lie before the summary.
            for ( int i = ClientConfigWizard.this.wizard.getFirstPage(); i != WizardPages.SUMMARY_PAGE.ordinal(); i = ClientConfigWizard.this.wizard.getPageAfter( i )) {
                if ( i < NUMBER_OF_COMMON_PAGES ) {
                    GtAttrList pal = ClientConfigWizard.this.pageIndexToPage.get( i ).getPageAttrs();
                    if ( pal != null ) {
                        GtObject.mergeAttrLists( al, pal);
                        // When a page supplies application information, the merged attribute also
                        // replaces the one held in defaultValues.
                        if(pal.getAttr( "application information" ) != null){
                            GtAttr attr = al.getAttr( "application information" );

                            if (ClientConfigWizard.this.defaultValues.getAttr( "application information" ) != null)
                                ClientConfigWizard.this.defaultValues.removeAttr( "application information" );
                            ClientConfigWizard.this.defaultValues.addAttr(attr);
                        }
                    }
                }
            }

            if (ClientConfigWizard.this.getRemoteAgent() != null) {
                // Plugin attributes are merged after the page attributes.
                GtObject.mergeAttrLists( al, ClientConfigWizard.this.getRemoteAgent().getClientCreateAttrs() );
            }

            // Create starts from a copy of defaultValues and merges the wizard values on top, so
            // unedited defaults are written too.
            if ( ClientConfigWizard.this.create ) {
                GtAttrList tmp = ClientConfigWizard.this.defaultValues.makeCopy();
                GtObject.mergeAttrLists( tmp, al );
                al = tmp;
            }

            boolean isNonAscii = false;

            // The merged list must contain "save set". Any non-ASCII save set name adds a save
            // operation mode: "I18N:mode=utf8path" for windows clients and "I18N:mode=nativepath"
            // otherwise.
            GtValueList savesets = al.getValueListForAttr("save set");
            for (GtValue ss : savesets) {
                if ( I18N.isStringNonAscii(ss.getStringValue()) ) {
                    isNonAscii = true;
                    break;
                }
            }

            if ( isNonAscii ) {
                String saveOps = "I18N:mode=nativepath";

                if ( ClientConfigWizard.this.isWinClient() ) {
                    saveOps = "I18N:mode=utf8path";
                }

                al.addAttr( new GtAttr( "Save operations", new GtValue( saveOps )));
            }

            if(!ClientConfigWizard.this.create) {
                // Modify addresses the existing resource by its identifier.
                GtAttr resid = ClientConfigWizard.this.defaultValues.getAttr("resource identifier");
                al.addAttr(resid);
            }

            resource.setAttrList(al);

            // Kept so undo can compare against it.
            updatedResource = resource.makeCopy();

            return updatedResource;
        }

        protected void handleCreate(GtObject resource)
            throws Exception
        {
            // Retries until handleResource succeeds or an error is rethrown. The reapply flag
            // allows a duplicate client id error to trigger only one retry.
            boolean reapply = false;

            while (true) {
                try {
                    newResource = ClientConfigWizard.this.handleResource( ClientConfigWizard.this.clientMeta, resource, "NSR client", ClientConfigWizard.this.create );
                    break;
                }
                catch (Exception e) {
                    boolean retry = false;

                    if ( e instanceof GtException ) {

                        // A client id mismatch looks up the id mapping for the name on this server
                        // and asks the user; each further mismatch asks again.
                        if (( (GtException) e).getNumber() == ERR_CLIENTID_MISMATCH ) {

                            GtValue name =
                                resource.getAttrList()
                                    .getSingleValueForAttr("name");

                            GtObject query = new GtObject();

                            query.addAttr( new GtAttr(
                                "server_name",
                                new GtValue(
                                    ClientConfigWizard.this.getServiceProvider().getCurrentServer() )));
                            query.addAttr( new GtAttr("client", name));

                            GtObjectList result = null;

                            try {
                                result = ClientConfigWizard.this.getServiceProvider().sendMessage("networker/hostname_to_id_mapping", query, "networker/hostname_to_id_mapping");
                            }
                            catch (Exception msgE) {
                                throw msgE;
                            }

                            // Cancelling raises "Operation cancelled by user". Otherwise the
                            // resource may now carry a "client id", and it is sent again.
                            if (!addDeletedClient( resource,
                                                   name.getStringValue(),
                                                   result))
                               throw new Exception(
                                   I18N.JI18N(98605, "Operation cancelled by user"));

                            retry = true;
                        }

                        else if ( ( (GtException) e).getNumber()
                                    == ERR_DUPLICATE_CLIENTID && ! reapply) {
                                reapply = true;
                                retry = true;
                            }
                    }

                    // Any other error, or a second duplicate id error, is passed on to the caller.
                    if ( ! retry )
                        throw e;
                }
            }
        }

        /**
        ** Add a client when a deleted client with
        ** duplicate Id is discovered.
        ** @param currentClient: new client which is being created.
        ** @param result: query results on client id which is discovered
        ** as duplicate.
        ** returns true if client creation can be continued or false if cancelled
        */
        protected boolean addDeletedClient(GtObject resource,
                                         String currentClient,
                                         GtObjectList result) {

            // Reads the other client's name and the id, from "mm operation id", out of the first
            // mapping result.
            String theOtherClient = result.get(0).getAttrList().
                                       findSingleValueForAttr(
                                           "client")
                                           .getStringValue();

            String clientId = result.get(0).getAttrList().
                                      findSingleValueForAttr(
                                          "mm operation id")
                                          .getStringValue();

            Object[] msgArguments = {theOtherClient, clientId, currentClient};
            final String reuseClientId =
                I18N.JI18N(98606, "Yes, Associate");

            final String createNew =
                    I18N.JI18N(98607, "No, Create New");

            String[] options = { reuseClientId, createNew,
                                 GwtDialog.CANCEL_BUTTON};
            String question =
                GstMessageFormat.format(
                    I18N.JI18N(98608, "Found an existing client " +
                            "\"{0}\" associated with client id: " +
                            "\"{1}\".\n" +
                            "Do you want to associate the clientid" +
                            " with \"{2}\"?"),
                    msgArguments);
            GwtDialog questionDialog = new GwtDialog( ClientConfigWizard.this.getServiceProvider(),
                    I18N.JI18N(98609, "Add Deleted Client"),
                    true, question  , options, options, null,
                    GwtDialog.CANCEL_BUTTON, null, null, null );
            questionDialog.show();

            // Cancel returns false. "Yes, Associate" adds the found id to the resource as "client
            // id". "No, Create New" continues without changes.
            if( questionDialog.getResult()
                              .equals( GwtDialog.CANCEL_BUTTON )) {
                return false;
            } else if (questionDialog.getResult()
                              .equals( reuseClientId )) {
                /*
                 * If choice is to reuseClientId, then add this client id to
                 * resource information.
                 */

                GtAttr clientIdAttr = new GtAttr("client id");

                GtValueList valueList = new GtValueList();
                valueList.add(new GtValue(clientId));

                clientIdAttr.addValueList(valueList);

                resource.getAttrList().addAttr(clientIdAttr);
                return true;
            }
            return true;
        }

        @Override
        public String invokeAction( )
            throws Exception
        {
            // Builds the resource, creates it with retries or modifies it in one call, and returns
            // a success message naming clientName.
            GtObject resource = new GtObject();

            // getResource also records updatedResource for a later undo
            resource = getResource(resource);

            if ( ClientConfigWizard.this.create )
                handleCreate(resource);
            else
                newResource = ClientConfigWizard.this.handleResource( ClientConfigWizard.this.clientMeta, resource, "NSR client", ClientConfigWizard.this.create );

            String retMsg = null;
            Object[] arguments = { clientName };
            if ( ClientConfigWizard.this.create ) {
                retMsg = GstMessageFormat.format(
                    I18N.JI18N(66842, "Successfully added new client \"{0}\""),
                    arguments
                    );
            }
            else {
                retMsg = GstMessageFormat.format(
                    I18N.JI18N(66843,"Successfully modified client \"{0}\""),
                    arguments
                    );
            }

            return retMsg;
        }

        @Override
        public String undo( )
            throws Exception
        {
            // A create is undone by deleting the new resource, found by the identifier in
            // newResource.
            if ( ClientConfigWizard.this.create ) {
                GtObject query = new GtObject();

                if (ClientConfigWizard.this.node.getServer() != null) {
                    query.addAttr( new GtAttr( "server_name", new GtValue(ClientConfigWizard.this.node.getServer())));
                }

                query.addAttr( new GtAttr( "type",
                                           new GtValue( "NSR client" )));

                query.addAttr(newResource.getAttrList().findAttr( "resource identifier" ));

                ClientConfigWizard.this.getServiceProvider().sendMessage(ClientConfigWizard.this.node.getMessage(RapResourceNode.MSG_GET_DELETE_RESOURCE), query);
            }
            else  {
                // A modify is undone by sending back, for each attribute whose value changed, the
                // value defaultValues held, addressed by the resource identifier. Nothing is sent
                // when no resource was built or nothing differs.
                if ( updatedResource != null ) {

                  GtAttrList origAl = ClientConfigWizard.this.defaultValues.makeCopy();
                  GtAttrList newAl = updatedResource.getAttrList();
                    if (newAl != null && newAl.size() > 0) {
                        GtAttrList undoAttrList = ClientConfigWizard.this.compareAttrList(newAl, origAl);

                        if (undoAttrList != null && undoAttrList.size() > 0) {
                            GtObject undoResource = new GtObject();
                            GtAttr resid = newAl.getAttr("resource identifier");
                            undoAttrList.addAttr(resid);
                            undoResource.addAttrList(undoAttrList);
                            newResource = ClientConfigWizard.this.handleResource( ClientConfigWizard.this.clientMeta, undoResource, "NSR client", ClientConfigWizard.this.create );
                        }
                    }
                }
            }// end modify branch

            // The message names the remote agent host rather than clientName.
            Object[] arguments = { ClientConfigWizard.this.getRemoteAgentHost() };
            String ret = GstMessageFormat.format(
                I18N.JI18N(66844,
                           "Successfully rolled back client \"{0}\""),
                arguments) + "<BR>";

            return ret;
        }
    }

    public CreateMultiClientAction getCreateMultiAction(int position, String clientName, GtObject resource) {
        return new CreateMultiClientAction(position, clientName, resource);
    }

    public class CreateMultiClientAction
        extends CreateClientAction
    {

        int position;
        GtObject resource;

        public CreateMultiClientAction(int position, String clientName, GtObject resource) {
            // Passing null runs the parent constructor with no plugin review items; the name it
            // computes is then overwritten.
            super(null);
            this.clientName = clientName;
            this.position = position;
            this.resource = resource;
        }

        @Override
        public String getName() {
            // The position is appended so each client's action has its own name, such as "Create
            // Client3".
            return "Create Client" + position;
        }

        @Override
        public String getActionTitle() {
            Object[] arguments = { this.clientName };
            return GstMessageFormat.format(
                I18N.JI18N(134339, "Repeating configuration for new client \"{0}\""),
                arguments
                );
        }

        @Override
        public int getPriority() {
            // The position is used as the priority.
            return position;
        }

        @Override
        public String getReviewContents() {
            return "";
        }

        @Override
        public GtObject getResource( GtObject obj) {
            // Returns the prebuilt resource and ignores the argument, so the parent's merging and
            // save-operation logic does not run.
            return( resource);
        }

    }

    public class CreateRemoteClientAction
        extends RemoteAgentWizardInteractionApi.WizardAction
    {
        protected String clientName;
        protected GtObject newResource;

        public CreateRemoteClientAction(String clientName) {
            super();
            // The name must be non-null, since it is trimmed here.
            this.clientName = clientName.trim();
        }


        @Override
        public String getName() {
            return "Create Remote Client:" + clientName;
        }

        @Override
        public String getReviewContents() {
            StringBuilder results =
                new StringBuilder(
                    "\n" +
                    "<table align=left frame=void cellpadding=0 cellspacing=1>");

            GtAttrList resAl = ClientConfigWizard.this.wizard.getPanel().getObject().getAttrList();
            if ( resAl == null )
                return "";

              if ( clientName != null && !clientName.equals("")) {
                  addReviewItem(results, I18N.JI18N( 66257, "Remote Client Name" ), clientName);
              }

            results.append( "</table>" );

            return results.toString();
          }

        public GtObject getResource() {
            GtObject resource = new GtObject();
            // The resource carries only the name and the save set "All".
            resource.addAttr( new GtAttr( "name", new GtValue( clientName )));
            resource.addAttr( new GtAttr( "save set", new GtValue("All")));

            return resource;
        }


        @Override
        public String undo( )
            throws Exception
        {

            // Deletes the resource this action created, found by its identifier.
            GtObject query = new GtObject();

            if (ClientConfigWizard.this.node.getServer() != null) {
                query.addAttr( new GtAttr( "server_name", new GtValue(ClientConfigWizard.this.node.getServer())));
            }

            query.addAttr( new GtAttr( "type",
                                       new GtValue( "NSR client" )));

            query.addAttr(newResource.getAttrList().findAttr( "resource identifier" ));

            ClientConfigWizard.this.getServiceProvider().sendMessage(ClientConfigWizard.this.node.getMessage(RapResourceNode.MSG_GET_DELETE_RESOURCE), query);

            Object[] arguments = { this.clientName };
            String ret = GstMessageFormat.format(
                I18N.JI18N(66844, "Successfully rolled back client \"{0}\""),
                arguments
                ) + "<BR>";

            return ret;
        }

        @Override
        public String getActionTitle() {
            Object[] arguments = { clientName };
            return GstMessageFormat.format(
                I18N.JI18N(66840, "Adding new client \"{0}\""),
                arguments
                );
        }
        @Override
        public int getPriority() {
            return ClientConfigWizard.this.getClientActionPriority();
        }

        @Override
        public String invokeAction( )
            throws Exception
        {
            // The create flag is passed in, but invokeAction(boolean) does not read it and always
            // creates.
            return invokeAction( ClientConfigWizard.this.create );
        }

        protected String invokeAction( boolean action )
            throws Exception
        {
            GtObject resource = getResource();

            newResource = ClientConfigWizard.this.handleResource( ClientConfigWizard.this.clientMeta, resource, "NSR client", true );

            Object[] arguments = { clientName };
            String retMsg = GstMessageFormat.format(
                    I18N.JI18N(66842, "Successfully added new client \"{0}\""),
                    arguments
                    );

            return retMsg;
        }
    }


    @Override
    protected GtObject handleResource(GtObject meta, GtObject resource, String type, boolean create)
        throws Exception {
        GtObject res = super.handleResource (meta, resource, type, create) ;
        return res;
    }

    protected GtAttrList compareAttrList(GtAttrList newAl, GtAttrList origAl) {

        // Collects the attributes of origAl whose name exists in newAl with a different value.
        // Parallelism 4 before and 8 after yields parallelism 4. Attributes absent from newAl are
        // not included.
        GtAttrList diffAl = new GtAttrList();

        GtAttr newAttr;
        for (GtAttr origAttr : origAl) {
            newAttr = newAl.findAttr(origAttr.getName());
            if (newAttr != null &&  ! origAttr.equals(newAttr)) {
                diffAl.addAttr(origAttr);
            }
        }
        return diffAl;
    }

    // finishing now
    @Override
    public void processReviewPage() {

        // Create relabels the next button as create. Modify relabels it as modify and sets a
        // comment on the next page, but only when a next page exists.
        if ( create ) {
            wizard.setNextButtonName(NetWorkerConstants.GTV_CREATE_BUTTON);
        }
        else if ( wizard.getNextPage() != -1 ) {
            wizard.setPageComment( wizard.getNextPage(), NetWorkerConstants.GTA_NWCCWIZ_PAGE_REVIEW_MODIFY_COMMENT );
            wizard.setNextButtonName(NetWorkerConstants.GTV_MODIFY_BUTTON );
        }

        // The remote agent must be loaded by now; its review items go to the main action.
        GtAttrList review = getRemoteAgent().getClientCreateReviewContents();
        // Clears earlier actions so repeated visits to the review page do not queue duplicates.
        actionFactory.clearWizardActions();

        CreateClientAction action =
            getCreateClientActionClass(review);
        actionFactory.addWizardAction(action);

        // add sundry actions based on wizard page contents

        for (int i = wizard.getFirstPage(); i != wizard.getFinishPage(); i = wizard.getPageAfter( i )) {
            if ( i < NUMBER_OF_COMMON_PAGES ) {
                List<RemoteAgentWizardInteractionApi.WizardAction> l = pageIndexToPage.get( i ).getWizardActions();
                if (l != null) {
                    for (RemoteAgentWizardInteractionApi.WizardAction a : l ) {
                        actionFactory.addWizardAction(a);
                    }
                }
            }
        }

        // add actions creating the remote access clients
        remoteClients = checkForRemoteClients();
        // Remote clients are queued only when the agent's createRemoteAccessClients returns true.
        if (remoteClients.size() > 0 && getRemoteAgent().createRemoteAccessClients()) {
            Iterator i = remoteClients.iterator();
            while (i.hasNext()) {
                actionFactory.addWizardAction(new CreateRemoteClientAction((String)i.next()));
            }
        }
        // now continue with other review processing
        super.processReviewPage();
    }

    /**
     * Uses the same panel flag as SummaryPage.preProcessPage.
     */
    protected void setSnapshotValidationButtonVisible(boolean visible) {
        wizard.getPanel().setFlagForAttrInPanel(
                "powersnap check mirrors button",
                "invisible",
                ! visible);
    }

    protected Set<String> checkForRemoteClients() {
        LinkedHashSet<String> list = new LinkedHashSet<String>();
            // Reads host names from the panel's remote access list: "user@hostA" gives "hostA",
            // "user=u host=hostB" gives "hostB", and a bare entry is taken whole.
            GtValueList vl = getValueListForAttrInPanel("wizard_base.remote access", "remote access");

            if (vl == null || vl.isEmpty())
                return list;
            for (GtValue val : vl) {
                    String token = val.getStringValue();
                String token_lc = token.toLowerCase();
                    String host = null;
                    if (token.indexOf("@") > -1) {
                        host = token.substring(token.indexOf("@")+1);
                } else if (token_lc.indexOf("host=") > -1) {
                    // "host=" is found ignoring case, but the text is taken from the unchanged
                    // entry, from after "host=" to the end.
                    host = token.substring(token_lc.indexOf("host=")+5);
                    } else {
                        host = token;
                    }
                    addClientResourceIfNeeded(host, list);
            }

            // For traditional clients with a remote agent, the agent's own remote access entries
            // are parsed the same way.
            String clientType = getPickClientPage().getPickClientType();

            if ( clientType.equals( NetWorkerConstants.GTV_TRADITIONAL_NW_CLIENT ) && getRemoteAgent() != null) {
                GtAttrList al = getRemoteAgent().getClientCreateAttrs();
            if (al == null)
                    return list;
                GtAttr attr = al.findAttr( "remote access" );

            if (attr == null)
                        return list;
                vl = attr.getValueList();
                for (int i=0; i<vl.size(); i++) {
                    String token = vl.get(i).getStringValue();
                String token_lc = token.toLowerCase();
                    String host = null;
                if (token.indexOf("@") > -1) {
                        host = token.substring(token.indexOf("@")+1);
                } else if (token_lc.indexOf("host=") > -1) {
                    host = token.substring(token_lc.indexOf("host=")+5);
                    } else {
                        host = token;
                    }
                    addClientResourceIfNeeded(host, list);
                }
            }

            return list;
    }

    /**
     * Skips null names, wildcard entries containing '*', and names already known as clients or
     * aliases, ignoring case. Returns whether the name was added.
     */
    private boolean addClientResourceIfNeeded(String clientName, LinkedHashSet<String> set) {
        if (clientName != null && ! clientName.contains("*") && ! getClientAndAliasNames().contains(clientName)) {
            set.add(clientName);
            return true;
        }
        return false;
    }

    private TreeSet<String> getClientAndAliasNames() {
        // Built on first use and reused afterwards. An empty result from the server leaves the set
        // empty, so the query repeats on the next call.
        if (clientAndAliasNames == null || clientAndAliasNames.isEmpty()) {
            if (clientAndAliasNames == null) {
                clientAndAliasNames = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
            }
            GtObjectList res = getClientAliasObjList();
            if (res != null) {
                for (int i=0; i<res.size(); i++) {
                    GtAttrList al = res.objectAt(i).getAttrList();
                    clientAndAliasNames.add(al.getSingleValueForAttr("name").getStringValue());
                    GtValueList vl = al.getValueListForAttr("aliases");
                    if (vl != null) {
                        for (GtValue val : vl) {
                            clientAndAliasNames.add(val.getStringValue());
                        }
                    }
                }
            }
        }
        return clientAndAliasNames;
    }
	 /**
	** Return a client and its aliases map for a server
    */
	private Map<String, GtValueList> getClientAliasMap() {
		// Built and reused like the name set above. Clients without aliases map to null.
		if (clientAliasMap == null || clientAliasMap.isEmpty()) {
			if (clientAliasMap == null) {
				clientAliasMap = new TreeMap<String, GtValueList>(
						String.CASE_INSENSITIVE_ORDER);
			}
			GtObjectList res = getClientAliasObjList();
			if (res != null) {
				for (int i = 0; i < res.size(); i++) {
					GtAttrList al = res.objectAt(i).getAttrList();
					GtValue clientNameVal = al
							.getSingleValueForAttr("name");
				if (clientNameVal != null) {
					    GtValueList vl = al.getValueListForAttr("aliases");
					    clientAliasMap.put(clientNameVal.getStringValue(), vl);
					}
				}
			}
		}
		return clientAliasMap;
	}

     private GtObjectList getClientAliasObjList() {
        // No filter attributes are given. Any query failure yields null, which the callers treat
        // as no clients.
        GtAttrList queryAttrs = new GtAttrList();
		GtAttrList wantedList = new GtAttrList();
        wantedList.addAttr( new GtAttr( "name", GtValue.GT_STRING ));
        wantedList.addAttr( new GtAttr( "aliases", GtValue.GT_STRING ));
        GtObjectList res = null;
        try {
            res = node.performRapQuery("NSR client",
                                                    queryAttrs,
                                                    "networker/query_resources",
                                                    wantedList);

        }   catch (Exception e) {
        }
        return res;
    }

    public void initializeWizardPages( GtObject object ) {
        // Initialises the 16 common pages in index order with the same object; plugin pages are
        // not included.
        for( int i = 0; i < NUMBER_OF_COMMON_PAGES; i++ ) {
            pageIndexToPage.get( i ).init( object );
        }
    }
}
