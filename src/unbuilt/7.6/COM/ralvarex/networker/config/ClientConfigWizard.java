package COM.ralvarex.networker.config;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gems.enterprise.HostSupport;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.devices.DevicesNWUtil;
import COM.ralvarex.networker.remote.RemoteAgentConfigApi;
import COM.ralvarex.networker.remote.RemoteAgentConfigWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteAgentUtil;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * This wizard will be used to configure a remote agent. It
 * provides client configuration through the use of the plug-in wizards
 * that NetWorker provides. This is the base Wizard class, and it needs
 * to be extended to provide plugin specific configuration options.
 *
 */
public abstract class ClientConfigWizard extends
	RemoteAgentWizard implements
				RemoteAgentConfigWizardInteractionApi
{
    // Constants
    public static final int NUMBER_OF_COMMON_PAGES = 17;
    /**
     * Also the action name used by CreateProxyBackupHostClientAction, so processReviewPage can
     * remove the action.
     */
    public static final String CREATE_PROXY_CLIENT_ACTION_NAME = "Create client for Proxy Backup Host";
    
    boolean create;
    boolean hasDedupNodes = false;
    boolean vmOSIsWindows = true;
    // dedup backup attributes
    boolean pluginSupportDedup = true;
    boolean pluginSupportDDPool = true;
    boolean pluginSupportMediaPool = true;
    boolean prevPickClientVirtual = false;
    boolean curPickClientVirtual = false;
    boolean isVCB = false;
    boolean isStateClearAlready = false;
    boolean is_7_5_2_ProxyBackupHost = false;

    String origBackupType = null;
    /**
     * Reset to traditional by clearState. A proxy type of VCB or VADP read in getWizardInstance
     * replaces it.
     */
    String prevVcbBackupType = NetWorkerConstants .GTV_TRADITIONAL_BACKUP;
    String prevProxyHost = null;
    String prevPickClient = null;
    String curPickClient = null;
    GtObject clientMeta;
    GtObject wizardMeta;
    GtObjectList allClientsRes = null;
    GtAttrList defaultValues;

    GtValueList policyDomains;
    /**
     * Filled by get761ProxyBackupHostDomain. Null until that query returns results.
     */
    GtValueList allClients = null;
    GtObjectList newPolicies;
    GtObjectList newHypervisors = null;
    /**
     * Hosts in insertion order, without duplicates.
     */
    Set<String>    remoteClients;
    //This is set to true of prev chosen client or current chosen client has siblings
    boolean chosenClientHasSiblings;

    /**
     * Null until fetchClientOSType succeeds.
     */
    GtAttr osType = null;
    GtAttr nwVersion = null;
    GtAttr curBackupTypeAttr = null;

    // Interface handlers for the different common pages in the wizard.
    protected ClientConfigCommonPage [] commonPages;

    public static final int HYPERVISOR_ACTION_PRIORITY = 3000;

    /**
     * Indexes into commonPages and into the page map. Each constant must match the slot filled in
     * createCommonPages. FINISH_PAGE + 1 must equal NUMBER_OF_COMMON_PAGES, because plugin pages
     * are numbered from that count upward.
     */
    public static class Page {
	  public static final int SELECT_CLIENT_AND_TYPE_PAGE = 0;
	  public static final int SHOW_CLIENT_AND_TYPE_PAGE = 1;
	  public static final int SELECT_BACKUP_TYPE_PAGE = 2;
	  public static final int CONFIGURE_VIRTUAL_CLIENT_PAGE = 3;
	  public static final int SPECIFY_DE_DUPLICATION_OPTION_PAGE = 4;
	  public static final int SELECT_VCB_BACKUP_LEVEL = 5;
	  public static final int CHOOSE_CLIENT_PROPERTIES = 6;
	  public static final int SPECIFY_BACKUP_GROUP = 7;
	  public static final int STORAGE_NODE_AFFINITY = 8;
	  public static final int SPECIFY_BACKUP_TARGET_PAGE = 9;
	  public static final int SELECT_CLIENT_AND_TYPE_762_PAGE = 10;
	  public static final int SELECT_VCB_BACKUP_LEVEL_762 = 11;
      public static final int SPECIFY_PROXY_HOST_FILESYSTEM_SNAPSHOT_OPTIONS_762 = 12;
      public static final int SPECIFY_PROXY_HOST_RETRY_LOOKUP_TRANSPORT_OPTIONS_762 = 13;
      public static final int SPECIFY_PROXY_HOST_BACKUP_OPTION_762 = 14;
	  public static final int REVIEW_PAGE = 15;
	  public static final int FINISH_PAGE = 16;
    };

    /**
     * Constructor
     */
    public ClientConfigWizard(RapResourceNode node, boolean create) {
	// createCommonPages runs inside this constructor, before subclass fields are initialised. The
	// page constructors must not call back into subclass state.
	super(node,
	      I18N.JI18N(66054, "Client Backup Configuration"),
	      create ? I18N.JI18N(34107, "Create") : I18N.JI18N(64850, "Modify"));
	this.create = create;
	createCommonPages();
    }
    
    /**
     * Return the <code>GtObjectWizard</code> meta object for
     * display.  The meta is modifed with specific plugin
     * attributes in the gem/meta file.
     *
     * @return parsed meta object
     * @exception Exception on performing query for meta
     */
    public GtObject getWizardMeta() throws Exception {
	// Obtain the meta object from the description file.
	// Note: Supporting Localization
	GtObject meta = Util.getGuiMetaObject(
						ClientConfigWizard.class,
					    "/oily/nwadmin/meta",
					    "client_config_base_wizard"
					    );
	// The domains are filled before rebranding so the inserted values are converted too.
	// setProxyBackupHostDomain also fills allClients as a side effect.
	setDedupNodeDomain(meta);
	setProxyBackupHostDomain(meta);
	setPoolDomain(meta);
	setVCBPageMeta(meta);

	Rebrand.convertObject(meta, null);
	return meta;
    }
    
    /**
     * Rewrites the VCB page of the meta: the VCB radio name, the backup comment text, and the
     * proxy host flags. Each path must exist, otherwise a NullPointerException is thrown.
     */
    private void upgradeCfgVCBPageMeta(GtObject meta)
    {
//      set the radio names label for vcb backup type pane;
    GtPath gtpath = GtPath.newInstance();
    GtAttr attr = 
        gtpath.selectFirstAttr(meta, "/display_desc/attribute_display/" +
                                    "components/page_cfg_vcb_client/" +
                                    "components/vcb backup type pane");
    GtAttrList al = attr.getValueList().getFirstValue().getAttrListValue();     
    pageLoop:
        for (int i=0;i<al.size();i++){
            GtAttr paneAttr = (GtAttr)al.elementAt(i);
            if(paneAttr.getName().equals("radio_names")){
                GtValueList chvl = paneAttr.getValueList();
                for (Iterator it = chvl.iterator(); it.hasNext();){
                    GtValue val = (GtValue)it.next();
                    if(val.getStringValue().equals(NetWorkerConstants.GTV_VCB_BACKUP)){
                        val.setStringValue(NetWorkerConstants.GTV_VCB_BACKUP_762);
                        break pageLoop;
                    }
                }
                // Only the first radio_names attribute is examined, whether or not it held the VCB
                // name.
                break pageLoop;
            }
        }
    
//  expand backup type comment; 
    attr = gtpath.selectFirstAttr(meta, "/display_desc/attribute_display/" +
                                        "components/page_cfg_vcb_client/" +
                                        "components/vcb backup type pane/" +
                                        "components/vcb backup comment/text");
    attr.getValueList().getFirstValue().setStringValue(NetWorkerConstants.GTV_VCB_BACKUP_COMMENT_TEXT_762);
    
    // replace the flags of the proxy backup host with sort_ascending
    attr = gtpath.selectFirstAttr(meta, "/display_desc/attribute_display/" +
            "components/page_cfg_vcb_client/" +
            "components/vcb backup type pane/" +
            "components/wizard_base.Proxy backup host/flags");
    // The existing flags are dropped so that sort_ascending is the only flag.
    attr.getValueList().removeAllElements();
    GtValue val = new GtValue("sort_ascending");
    GtValueList vl = new GtValueList();
    vl.add(val);
    attr.addValueList(vl);
}
    /**
     * Set up the common pages for the wizard
     *
     * Note: The Order of these pages should match that defined in @see Page
     */
    private void createCommonPages()
    {
        // Sized to include REVIEW_PAGE and FINISH_PAGE. Those two slots are not filled below and
        // stay null.
        commonPages = new ClientConfigCommonPage[NUMBER_OF_COMMON_PAGES];

        commonPages[Page.SELECT_CLIENT_AND_TYPE_PAGE]           = new ClientConfigPickClientPage(this);
        commonPages[Page.SHOW_CLIENT_AND_TYPE_PAGE]             = new ClientConfigShowClientPage(this);
        commonPages[Page.SELECT_BACKUP_TYPE_PAGE]               = new ClientConfigBackupTypePage(this);
        commonPages[Page.CONFIGURE_VIRTUAL_CLIENT_PAGE]         = new ClientConfigVCBPage(this);
        commonPages[Page.SPECIFY_DE_DUPLICATION_OPTION_PAGE]    = new ClientConfigDedupPage(this);
        commonPages[Page.SELECT_VCB_BACKUP_LEVEL]               = new ClientConfigVCBOptionsPage(this);
        commonPages[Page.CHOOSE_CLIENT_PROPERTIES]              = new ClientConfigPropertiesPage(this);
        commonPages[Page.SPECIFY_BACKUP_GROUP]                  = new ClientConfigGroupPage(this);
        commonPages[Page.STORAGE_NODE_AFFINITY]                 = new ClientConfigStorageNodePage(this);
        commonPages[Page.SPECIFY_BACKUP_TARGET_PAGE]            = new ClientConfigBackupTargetPage(this);
        commonPages[Page.SELECT_CLIENT_AND_TYPE_762_PAGE]       = new ClientConfigPickClient762Page(this);
        commonPages[Page.SELECT_VCB_BACKUP_LEVEL_762]           = new ClientConfigVCBOptions762Page(this);
        commonPages[Page.SPECIFY_PROXY_HOST_FILESYSTEM_SNAPSHOT_OPTIONS_762]        = new ClientConfigProxyHostFileSystemSnapshotOptions762Page(this);
        commonPages[Page.SPECIFY_PROXY_HOST_RETRY_LOOKUP_TRANSPORT_OPTIONS_762]    = new ClientConfigRetryLookupTransportOptions762Page(this);
        commonPages[Page.SPECIFY_PROXY_HOST_BACKUP_OPTION_762]    = new ClientConfigProxyHostBackupOption762Page(this);
    }

    /**
     * Only the 15 created pages are initialised. The review and finish slots have no handler.
     */
    private void initializeWizardPages(GtObject defaultObj)
    {
        commonPages[Page.SELECT_CLIENT_AND_TYPE_PAGE].init(defaultObj);
        commonPages[Page.SHOW_CLIENT_AND_TYPE_PAGE].init(defaultObj);
        commonPages[Page.SPECIFY_DE_DUPLICATION_OPTION_PAGE].init(defaultObj);
        commonPages[Page.SELECT_BACKUP_TYPE_PAGE].init(defaultObj);
        commonPages[Page.CONFIGURE_VIRTUAL_CLIENT_PAGE].init(defaultObj);
        commonPages[Page.SELECT_VCB_BACKUP_LEVEL].init(defaultObj);
        commonPages[Page.CHOOSE_CLIENT_PROPERTIES].init(defaultObj);
        commonPages[Page.SPECIFY_BACKUP_GROUP].init(defaultObj);
        commonPages[Page.STORAGE_NODE_AFFINITY].init(defaultObj);
        commonPages[Page.SPECIFY_BACKUP_TARGET_PAGE].init(defaultObj);
        commonPages[Page.SELECT_CLIENT_AND_TYPE_762_PAGE].init(defaultObj);
        commonPages[Page.SELECT_VCB_BACKUP_LEVEL_762].init(defaultObj);
        commonPages[Page.SPECIFY_PROXY_HOST_FILESYSTEM_SNAPSHOT_OPTIONS_762].init(defaultObj);
        commonPages[Page.SPECIFY_PROXY_HOST_RETRY_LOOKUP_TRANSPORT_OPTIONS_762].init(defaultObj);
        commonPages[Page.SPECIFY_PROXY_HOST_BACKUP_OPTION_762].init(defaultObj);
    }

    /**
     * Compares two GtAttrList and returns an AttrList containing the
     * differences. The second list being the baseline so only the original
     * attrs are added to the list being returned.
     * Duplicate attribute names exit in different pages so the extended class
     * must add the required attrs to the review list.
     *
     * @param newAl  Updated list
     * @param origAl Original Attribute listing
     * @return list of GtAttr changed
     */
    protected GtAttrList compareAttrList(GtAttrList newAl,
					 GtAttrList origAl)
    {
	// Returns the original attributes whose new value differs. Attributes present in only one of
	// the lists are ignored. Example: orig {comment="a", schedule="x"} and new {comment="b"} give
	// {comment="a"}.
	GtAttrList diffAl = new GtAttrList();
	for (GtAttr origAttr : origAl) {
	    // findAttr returns one match, so when names repeat only one new attribute is compared.
	    GtAttr newAttr = newAl.findAttr(origAttr.getName());
	    if (newAttr != null) {
		if (!origAttr.equals(newAttr)) {
		    // if the values don't match add it to the list.
		    diffAl.addAttr(origAttr);
		}
	    }
	}
	return diffAl;
    }

    /**
     * Shows the checkpoint restart card only for Filesystem backups
     * (and, for virtual clients, only with traditional backup);
     * otherwise shows the empty card.
     */
    protected void updateCheckpointRestartPanel()
    {
        // When neither backup type is known, the panel is left untouched. On a virtual machine
        // with no VCB selection, an empty list is sent.
        GtAttrList al = new GtAttrList();
        String backupType = getRemoteAgentBackupType();

        String vcBackupType = getVirtualClientBackupType();

        if((backupType == null) && (vcBackupType == null))
            return;

        if (isClientOnVirtualMachine()) { 
            if(vcBackupType != null) {

                if(vcBackupType.equals(NetWorkerConstants.GTV_TRADITIONAL_BACKUP)
                   && "Filesystem".equals(backupType))
                {
                    //Update the check point restart pane in VC backup only if the creator has checked the traditional backup option.
                    al.addAttr(new GtAttr("select", new GtValue("page_checkpoint_restart_card")));
                } else {
                    al.addAttr(new GtAttr("select", new GtValue("page_checkpoint_restart_empty_card")));
                }
            }
        } 

        //Update the checkpoint restart panel only if its backuptype is filesystem.
        if(!isClientOnVirtualMachine() && backupType != null)
        {
            if(backupType.equals("Filesystem"))
            {
                al.addAttr(new GtAttr("select", new GtValue("page_checkpoint_restart_card")));
            } else {
                al.addAttr(new GtAttr("select", new GtValue("page_checkpoint_restart_empty_card")));
            }
        }
        wizard.getPanel().updateMeta(new GtAttr("checkpoint restart pane",
                            new GtValue(al)));
    }

    
    /**
     * Call to get the type of the chosen backup agent
     * 
     * @return Type of the backup type that was chosen
     **/
    protected String getClientBackupType() {
        return getRemoteAgentBackupType();
    }

    protected void setDedupNodeDomain(GtObject meta) {
	// get the dedup node list
	GtAttr dispAttr = meta.getAttrList().getAttr("display_desc");
	GtAttr domainAttr = GtPath.newInstance().selectAttrs(dispAttr,
		"/display_desc/attribute_display/components"
			+ "/page_specify_backup_target/components"
			+ "/data target pane/components"
			+ "/wizard_base.De-duplication node").
	    findAttr("domain");
	// Reset on each call. Set true only when at least one dedup node exists. The domain attribute
	// must exist in the meta.
	hasDedupNodes=false;
	GtValueList vl = getDedupNodeList();
	if (vl != null) {
	    domainAttr.addValueList(vl);
	    hasDedupNodes = true;
	}
    }

    /**
     * getDedupNodeList - fetch the dedup nodes
     *
     * @return GtValueList of De-dup nodes
     */
    protected GtValueList getDedupNodeList() {
        GtObjectList dnodes = (GtObjectList) DevicesNWUtil
                .getDedupNodeNames((ConfigNWClientNode) node);
        GtValueList dNames = null;
        // Returns null rather than an empty list when there are no nodes; callers test for null.
        if (dnodes != null && dnodes.size() > 0) {
            dNames = new GtValueList();
            for (int j = 0; j < dnodes.size(); j++) {
                String nodeName = ((GtObject) dnodes.elementAt(j))
                        .getAttrList().getAttr("name").getValueList()
                        .getFirstValue().getStringValue();
                dNames.addValue(new GtValue(nodeName));
            }
        }
        return dNames;
    }
    
    protected void setPoolDomain(GtObject meta) {
	//Implement this in the derived classes to handle pool domains
    }

    protected void setVCBPageMeta(GtObject meta) {
	//Implement this in the derived classes to handle VCB feature
    }

    /**
     * gets the backup pools of the server
     *
     * @returns GtValueList  containing all the pools available;
     *                             null if no element exists
     */
    protected GtValueList getMediaPool() {
        // Returns null rather than an empty list when there are no pools.
        GtObjectList pools = (GtObjectList) DevicesNWUtil
                .getBackupPool((ConfigNWClientNode) node);
        GtValueList poolNames = null;
        if (pools != null && pools.size() > 0) {
            poolNames = new GtValueList();
            for (int j = 0; j < pools.size(); j++) {
                String nodeName = ((GtObject) pools.elementAt(j))
                        .getAttrList().getAttr("name").getValueList()
                        .getFirstValue().getStringValue();
                poolNames.addValue(new GtValue(nodeName));
            }
        }
        return poolNames;
    }

    private  void  setProxyBackupHostDomain(GtObject meta) 
    {
        // Reset on each call so clients from an earlier meta load do not remain.
        allClientsRes = new GtObjectList();
        GtValueList proxyClients = new GtValueList();
        GtValueList proxyClients761 = new GtValueList();

        try {
            // check the version of server
            proxyClients761 = get761ProxyBackupHostDomain();
            // The 7.6.1 query runs on every server version because it also fills allClients and
            // allClientsRes. processReviewPage relies on allClients to avoid creating a proxy
            // client that already exists.
            if (NetWorkerUtil.isNW762(getServiceProvider())) {
                proxyClients = get762ProxyBackupHostDomain();
            } else {
                proxyClients = proxyClients761;
            }
                

            // With no candidates, the proxy host domain in the meta is left as it was.
            if (proxyClients == null || proxyClients.size() == 0) {
                return;
            } 

            // get the proxy client list
            GtAttr dispAttr = meta.getAttrList().getAttr("display_desc");
            GtAttr domainAttr = GtPath.newInstance().selectAttrs(dispAttr,
                    "/display_desc/attribute_display/components"
                    + "/page_cfg_vcb_client/components"
                    + "/vcb backup type pane"
                    + "/components"
                    + "/wizard_base.Proxy backup host").
                        findAttr("domain");

            if (proxyClients.size() > 0) {
                domainAttr.addValueList(proxyClients);
            }
        } catch (Exception e) {
            // Errors are shown to the user and swallowed, so getWizardMeta still returns the meta.
            GwtDialog.exceptionDialog(node.getServiceProvider(), e);
        }
    }

    protected GtValueList get761ProxyBackupHostDomain() 
    {
        // The return value is built from the collected proxy hosts or allClients. When no proxy host values were
        // collected, the list of all client names is returned; that is null if the query found no
        // clients.
        GtValueList vl = new GtValueList ();
        GtValueList proxyClients = new GtValueList ();
        GtObjectList res = null;
        
        try {            
            GtObject query = new GtObject();
            query.addAttr(new GtAttr("server_name", new GtValue(node.getServer())));            
            
            GtAttrList queryAttrs = new GtAttrList();
            queryAttrs.addAttr(new GtAttr("type", new GtValue("NSR client")));
            query.addAttr(new GtAttr("query_attributes", new GtValue(queryAttrs)));            
    
            GtAttrList wantedAttrs = new GtAttrList();
            wantedAttrs.addAttr(new GtAttr("name", 6));
            wantedAttrs.addAttr(new GtAttr("virtual client", 6));        
            wantedAttrs.addAttr(new GtAttr("Proxy backup host", 6));
            wantedAttrs.addAttr(new GtAttr("application information", 6));        
            query.addAttr(new GtAttr("wanted_attributes", new GtValue(wantedAttrs)));          
    
            String message = "networker/query_resources";
            res = (GtObjectList) node.getServiceProvider().sendMessage(
                    message, query, message
            );
            if (res != null && res.size() > 0) {
                proxyClients = new GtValueList ();
                allClients = new GtValueList ();
                for (int i = 0; i < res.size(); i++) {
                    GtAttrList al = ((GtObject) res.elementAt(i)).getAttrList();  
                    GtValue name = al.getAttr("name").getValueList().getFirstValue();
                    // Deduplicated by name. allClientsRes keeps the first resource seen for each
                    // name.
                    if (!allClients.contains(name)) {
                        allClients.addValue(name);
                        allClientsRes.add(res.elementAt(i));
                    }
    		// The server reports this flag as the string "Yes". Each virtual client's first proxy
    		// host is collected once.
    		if (al.getAttr("virtual client").getValueList().getFirstValue().getStringValue().equals("Yes")) {
                        vl = al.getAttr("Proxy backup host").getValueList();
    			if (vl != null && !proxyClients.contains(vl.getFirstValue())) {
                            proxyClients.addValue(vl.getFirstValue());
                        }                
                    }                        
                }    
            }
        } catch (Exception e) {
            GwtDialog . exceptionDialog(node.getServiceProvider(), e);
        }
        if (proxyClients.size() > 0) {
    	return proxyClients;
        } else {
    	return allClients;
        }
    }

    protected GtValueList get762ProxyBackupHostDomain() 
    {
        // Never returns null; with no proxy hosts the list is empty.
        GtValueList proxyVl = new GtValueList();
        GtPath gtpath = GtPath.newInstance();
        GtObjectList ol = ((ConfigNWClientNode)node).getProxyHosts();
        if(ol != null && ol.size() > 0) {
            String vc = null;
            for(GtObject obj : ol) {
                GtValue name = gtpath.selectFirstValue(obj, "name");
                GtValueList vl = gtpath.selectValues(obj, "application information");
                for(GtValue v : vl) {
                    String proxyserver = name.getStringValue();
                    String value = v.getStringValue();
                    // VADP is tested first, so a value containing both keys counts as VADP. The
                    // substring assumes the key starts the value and is followed by one separator
                    // character.
                    if(value.contains("VADP_HOST")) {
                        // A value that is just the key, or the key plus one character, has no
                        // vCenter part and is skipped.
                        if(value.length() > "VADP_HOST".length()+1) {
                            vc = value.substring("VADP_HOST".length() + 1);
                            if(vc != null && vc.length() > 0) {
                                // Example: host "proxy1" with "VADP_HOST=vc1" gives "proxy1:vc1
                                // (VADP)". Duplicates are skipped.
                                proxyserver = name.getStringValue() + ":" + 
                                            vc + " (" + "VADP" + ")";
                                GtValue val = new GtValue(proxyserver);
                                if(!proxyVl.contains(val)) {
                                    proxyVl.add(val);
                                }
                            }
                         }
                    } else if(value.contains("VCB_HOST")) {
                        if(value.length() > "VCB_HOST".length() + 1) {
                            vc = value.substring("VCB_HOST".length() + 1);
                            if(vc != null && vc.length() > 0) {
                                proxyserver = name.getStringValue() + " (" + "VCB" + ")";
                                proxyserver = name.getStringValue() + ":" + 
                                            vc + " (" + "VCB" + ")";
                                GtValue val = new GtValue(proxyserver);
                                if(!proxyVl.contains(val)) {
                                    proxyVl.add(val);
                                }
                            }
                        }
                    }
                }
            }
        }
        return proxyVl;
    }

    /**
         * @exception Exception	if there is a problem obtaining the type string
         */
    public String getWizardFeature() throws Exception
    {
	return "Configuration";
    }
    
    /**
     * Generates the GtObject that the wizard will use, however this object is empty and when 
     *
     * <code>wizard.manage</code> is called causes the gui to call <code>initializeWizardContent</code>
     *
     * to prepare before the current page is loaded.
     *
     * @param wizardMeta - The initial wizard structure that every wizard has.
     *          This is supplied to make it easier to create the meta this method returns.
     * @return GtObject - instance to 
     * @exception Exception if there is a problem obtaining the instance object
     */
    public GtObject getWizardInstance(GtObject wizardMeta) throws Exception
    {
    // Kept for the storage node and policy domain changes below, which edit this object in place.
    this.wizardMeta = wizardMeta;
	GtObject instance=new GtObject();

	// populate the attrs that the resource is initially at
	// this can be used to determine if a change in the storage node
	// or cloning options have occurred when the wizards complete

	// Determine if the  resource is selected.  If  client is 
        // selected then set modifying to true, else set to false.
	node.identifySelectedResource();
        
        // al fills the "wizard_base" attribute used on 7.6.2 servers. al761 fills
        // "wizard_base_761" and carries only the client name.
        GtAttrList al = new GtAttrList();
    GtAttrList al761 = new GtAttrList();
        policyDomains = new GtValueList();
        newPolicies = new GtObjectList();
        newHypervisors = new GtObjectList();
        remoteClients = new LinkedHashSet<String>();

        // Cleared so a repeated call cannot reuse meta or defaults from an earlier run.
        clientMeta = null;
        defaultValues = null;

        GtObjectList cre = new GtObjectList();
        
        // On create, cre receives a template resource whose attributes become the defaults. On
        // modify, the defaults come from the query further down instead.
        clientMeta = ((ConfigNWClientNode) node)
            .fetchResourceMeta(create, "NSR client", false, cre);
        

        if (create) {
            // These are the template values themselves. The virtual client and physical host
            // changes below therefore alter what later pages see as defaults.
            defaultValues = ((GtObject) cre.elementAt(0)).getAttrList();
            GtAttr[] selected = node.getNameSelected();
            String nodeName = null;
            // Only the first selected name is used. With no selection, no name is set and
            // vmOSIsWindows keeps its previous value.
            if (selected != null && selected.length > 0) {
                nodeName = selected[0].getValueList().valueAt(0).getStringValue();
                al.addAttr(new GtAttr("name", new GtValue(nodeName)));
                al761.addAttr(new GtAttr("name", new GtValue(nodeName)));
                GtAttrList vmAttr = ConfigNWVirtualizationTopNode.getVMInfo(node, nodeName);
                if (vmAttr != null) {
                    // Any VM info found for the name marks the new client as virtual.
                    defaultValues.getAttr("virtual client").
                            getValueList().getFirstValue().setBooleanValue(true);
                }
                // obtain the ESX node the VM is on and store the value in the client's
                // resource attribute.
                GtValue phyHost = getVMPhysicalHost(node, nodeName);
                if (phyHost != null) {
                    defaultValues.getAttr ("physical host").addValue(phyHost);
                }
                // obtain the os information of the selected host
                vmOSIsWindows = getIsVMOSWindows(node, nodeName);
            }
        } else {
            // Guards the modify path; an empty selection cannot be edited.
            GtAttrList[] tmp = node.getSelectedResourceAttributes();
            if (tmp == null || tmp.length == 0) {
                throw new Exception ("Unable to get selection");
            }
            
            // make copy so that we don't imact the list used for display
            GtAttrList showList = node.getShowList().makeCopy();
            showList.addAttr(new GtAttr("backup config",
                                    6));
            
            // Only the first selected resource id is queried, so a multi-selection edits the first
            // client.
            GtAttrList queryAttrs =
                new GtAttrList(node.getResidSelected()[0]);      
            
            GtObjectList res = node.performRapQuery("NSR client", queryAttrs,
                    "networker/query_resources", showList);
            if (res == null || res.size() == 0) {
                throw new Exception ("Unable to get selection");
            }

            defaultValues = res.objectAt(0).getAttrList();

            GtValue val = defaultValues.getSingleValueForAttr
                ("name").makeCopy();
            al.addAttr(new GtAttr ("mod_client_name", val));
            // Setting both to the same name makes isPickClientChanged report no change until the
            // user picks another client.
            prevPickClient = curPickClient = val.getStringValue();
            al761.addAttr(new GtAttr ("name", val));
            al.addAttr(new GtAttr ("name", val));

            // set the name of the modified client as the remote host
            setRemoteAgentHost(val.getStringValue());

            val = defaultValues.getSingleValueForAttr
                ("virtual client");
            if (val != null) {
                al.addAttr(new GtAttr ("mod virtual client",val.makeCopy()));
                al.addAttr(new GtAttr ("virtual client",val.makeCopy()));
                
            }
            val = defaultValues.getSingleValueForAttr("client OS type");         
            if (val != null) {
                al.addAttr(new GtAttr ("mod client OS type", val.makeCopy()));
            }
            val = defaultValues.getSingleValueForAttr("NetWorker version");
            if (val != null) {
                al.addAttr(new GtAttr ("mod NetWorker version",val.makeCopy()));
            }
            val = defaultValues.getSingleValueForAttr
                ("backup type");
            if (val != null) {
                al.addAttr(new GtAttr ("mod_backup_type", val));
                setRemoteAgentBackupType(val.getStringValue());
            } else {
                setRemoteAgentBackupType(null);
            }

        } // else if modify
        //common attr in wizard_base
        al.addAttr(defaultValues.getAttr("comment").makeCopy());
        // Every attribute copied here must exist in the defaults; a missing one throws
        // NullPointerException at makeCopy.
        al.addAttr(defaultValues.getAttr("browse policy").makeCopy());
        al.addAttr(defaultValues.getAttr("retention policy").makeCopy());
        al.addAttr(defaultValues.getAttr("schedule").makeCopy());
        al.addAttr(defaultValues.getAttr("parallelism").makeCopy());
        al.addAttr(defaultValues.getAttr("storage nodes").makeCopy());
        al.addAttr(defaultValues.getAttr("recover storage nodes").makeCopy());
        al.addAttr(defaultValues.getAttr("De-duplication backup").makeCopy());
        al.addAttr(defaultValues.getAttr("De-duplication node").makeCopy());
        al.addAttr(defaultValues.getAttr("virtual client").makeCopy());
        al.addAttr(defaultValues.getAttr("physical host").makeCopy());
        al.addAttr(defaultValues.getAttr("Proxy backup type").makeCopy());
        al.addAttr(defaultValues.getAttr("application information").makeCopy());
        al.addAttr(defaultValues.getAttr("save set").makeCopy());
        al.addAttr(defaultValues.getAttr("remote access").makeCopy());
        
        // store the previous selection for the backup type for VCB client
        if (defaultValues.getAttr("Proxy backup type").getValueList() != null) {
            // A stored proxy type of VCB or VADP marks the client as a proxy backup.
            // updateWizardPageMap reads isVCB later to decide how far back the user may go.
            prevVcbBackupType = 
                defaultValues.getAttr("Proxy backup type").
                    getValueList().getFirstValue().getStringValue();
            if (prevVcbBackupType.equals("VCB") || 
                    prevVcbBackupType.equals("VADP")) {
                isVCB = true;
            }                    
        }

        // store the previous selection for the backup type for client
        if (defaultValues.getAttr("backup type").getValueList () != null) {
            origBackupType = 
                defaultValues.getAttr("backup type").
                    getValueList().getFirstValue().getStringValue();
        }
        
        // for modify of VADP client, get the hypervisor information from 
        // the "application information" attribute
        if (prevVcbBackupType != null && prevVcbBackupType.equals("VADP")) {
            // For a VADP client the panel shows the proxy host as "<proxy_host>:<vcenter> (VADP)".
            // That is the same format get762ProxyBackupHostDomain builds, so the value matches a
            // domain entry.
            String hypervisor = null;
            String proxyHost = null;
            GtAttr appAttr = defaultValues.getAttr("application information");
            if (appAttr != null && appAttr.getValueList() != null &&
                appAttr.getValueList().size() > 0) {
                GtValueList vl = appAttr.getValueList();                    
                if (vl != null) {
                    
                    //looking for VADP_HYPERVISOR=<hypervisor name>
                    for (GtValue val : vl) {
                        // Only the first value containing VADP_HYPERVISOR is used.
                        if (val.getStringValue().contains("VADP_HYPERVISOR")) {
                            hypervisor = val.getStringValue();
                            break;
                        }                    
                    }
            
                    if (hypervisor != null) { 
                        proxyHost = defaultValues.getAttr("Proxy backup host").getValueList().
                            getFirstValue().getStringValue().trim(); 
            
                        // set the proxy host to show <proxy_host>:<vcenter> (<proxy_type>)
                        proxyHost = proxyHost + ":" + 
                            hypervisor.substring(hypervisor.indexOf("=")+1).trim() +
                            " (" + prevVcbBackupType  +")";
            
                        GtAttr proxyAttr = new GtAttr("Proxy backup host", new GtValue(proxyHost));
                        al.addAttr(proxyAttr);
                    } else {
                        // no hypervisor found, the proxy backup host is left unset
                    }
                }
            } else {
                // no hypervisor found, the proxy backup host is left unset
            }
        } else {
                al.addAttr(defaultValues.getAttr("Proxy backup host").makeCopy());
        }

        // set the domain value for the storage nodes
        GtAttr snattr = wizardMeta.getAttrList().findAttr("storage nodes");
        // The client's storage nodes, renamed "domain", become the choices for the wizard's
        // storage node attributes. wizardMeta must already hold "storage nodes" and "recover
        // storage nodes" with a first value.
        GtAttr domain = defaultValues.getAttr("storage nodes").makeCopy();
        domain.setName("domain");
        snattr.getValueList().valueAt(0).getAttrListValue().addAttr(domain);

        snattr = wizardMeta.getAttrList().findAttr("recover storage nodes");
        domain = defaultValues.getAttr("recover storage nodes").makeCopy();
        domain.setName("domain");
        snattr.getValueList().valueAt(0).getAttrListValue().addAttr(domain);

	// set the domain for the groups.
	GtAttrList wantedList = new GtAttrList();
	wantedList.addAttr(new GtAttr("name",
				      6));
	wantedList.addAttr(new GtAttr("start time",
				      6));
	wantedList.addAttr(new GtAttr("schedule",
				      6));
	GtObjectList res = node.performRapQuery("NSR group",
						null,
						"networker/query_resources",
						wantedList);
	// An empty group list is reported as a missing privilege, and the wizard does not open.
	if (res == null || res.size() == 0) {
	    throw new Exception
            (I18N.JI18N(69683,
            "Permission denied. The user needs \"Configure NetWorker\" priviledge to launch the wizard."));
	}

	GtObject obj = Util.convertGtObjectListToGtObject(res,
									   "group_list");

	// set the select attribute to false for all groups
	GtPath.newInstance().addAttr(
                                     obj, "/group_list", new GtAttr("select",new GtValue(false)));

	// now reset the select attribute for the selected groups
	// from defaultValues
	GtAttr selGrp = defaultValues.getAttr("group");
	// Groups are matched by name value equality. A selected group absent from the server's list is
	// skipped without error.
	if (selGrp != null && selGrp.getValueList() != null &&
	    selGrp.getValueList().size() > 0) {
	    GtValueList grpList = obj.getAttrList().
		getAttr("group_list").getValueList();
	    for (int i=0; i<selGrp.getValueList().size(); i++) {
		GtValue selGrpName = (GtValue)selGrp.getValueList().
		    elementAt(i);
		for (int j=0; j<grpList.size(); j++) {
		    if (((GtValue)grpList.elementAt(j)).
			getAttrListValue().getAttr("name").
			getValueList().getFirstValue().
			equals(selGrpName)) {
			((GtValue)grpList.elementAt(j)).getAttrListValue().
			    getAttr("select").getValueList().getFirstValue().
			    setBooleanValue(true);
			break;
		    }
		}
	    }
	}
	al.addAttr(obj.getAttrList().findAttr("group_list"));
	// set the default values for group page
	al.addAttr(new GtAttr ("client retries",new GtValue(1)));
	// Defaults for a new group: 1 client retry, start time 21:00, autostart off.
	al.addAttr(new GtAttr ("start time",new GtValue("21:00")));
	al.addAttr(new GtAttr ("autostart",new GtValue(false)));

	// move browse, retention and schedule policy to the wizard base
	moveDomain(
		   clientMeta,
		   wizardMeta,
		   "browse policy", "wizard_base.browse policy");
	moveDomain(
		   clientMeta,
		   wizardMeta,
		   "retention policy",
		   "wizard_base.retention policy");
	moveDomain(
		   clientMeta,
		   wizardMeta,
		   "schedule",
		   "wizard_base.schedule");
	policyDomains = getDomain(
				  clientMeta, "browse policy",
				  "wizard_base.browse policy");
	//call the method to be overridden in the inheriting class to add attrs
	setWizardSpecificAttrs (defaultValues, al);

	//call the method to be overridden in the inheriting class to set domains on wizard
	setWizardSpecificDomains(clientMeta, wizardMeta);

	//set defaults and initialize objects
	GtObject defaultObj = new GtObject();
	// Runs after the subclass hooks, so the pages are initialised with any defaults those hooks
	// changed.
	defaultObj.addAttrList(defaultValues);
	initializeWizardPages(defaultObj);

	// Both base attributes are always added, whichever server version is in use.
	GtAttr attr = new GtAttr("wizard_base", 9);
	attr.addValue(new GtValue(al));
	instance.addAttr(attr);

	//support 7.6.1 branch
	attr = new GtAttr("wizard_base_761", 9);
	attr.addValue(new GtValue(al761));
	instance.addAttr(attr);
	
	return instance;
    }

    /**
     * Multi-Host --
     * Overridable methods the derived class can override to add additional
     * attributes, default panes, and domains to the wizard.
     * This is hook for derived classes to customize their own
     * specific attributes
     *
     * @param defaultValues  values for returning the default
     * @param al (out) managed attrs for client_config_base_wizard
     */
    protected void setWizardSpecificAttrs(
					  GtAttrList defaultValues,
					  GtAttrList al)
    {
        //Base virtual class
    }

    /**
     * Multi-Host --
     * Default implementation of domains
     * client are used.  This can be over-ridden in
     * the derived class to handle specific domains
     * in the pages specific to that derived class
     *
     * @param clientMeta   obtain domains from
     * @param wizardMeta   to store initial domains on
     */
    protected void setWizardSpecificDomains(
					    GtObject clientMeta,
					    GtObject wizardMeta)
    {
        //Base virtual class
    }

    /**
     * Multi-Host --
     * Callback for the wizard that allows the target wizard to perform any
     * initialization it needs beofre the wizard panel is displayed.
     * This was over-ridden to initialize the client name pane with the
     * name the user selected when launching the wizard.
     **/
    public boolean initializeWizardContext()
    {
	// On create, the client pick page is processed at once. On modify, the panel is filled from
	// the existing client's storage nodes and VCB settings.
	if (create) {
	    commonPages[Page.SELECT_CLIENT_AND_TYPE_PAGE].processPage(null);
	} else {
	    setGlobalClientValues();
	    initializeVcbSelections();
	}
	return true;
    }

    /**
     * Changing this so that it copies the order from pageMap in the
     * baseWizard the object is in the following order:
     *    page_cfg_pick_client
     *    page_cfg_show_or_mod_client
     *    page_cfg_choose_backup_type
     *    page_cfg_vcb_client              #if it is vcb
     *    page_cfg_vcb_opt                 #if vcb and, traditional
     *    page_cfg_choose_client_properties
     *    page_cfg_populate_groups
     *    page_cfg_storage_node            #if more than one storage node
     *                                     #or if the storage node is not server.
     *    page_backedup_app_comments       #the one we are included in
     */
    public void initializeDefaultPageMap(int[] order)
    {
	// The map must have exactly one entry per common page; any other length throws.
	if (order.length != 17) {
	    throw new IndexOutOfBoundsException(
					"Default Page Map is wrong size");
	} else {
	    pageMap = new int[17];
	    for (int i=0;i<order.length; i++) {
		pageMap[i] = order[i];
	    }
	}
    }

    /**
     * Checks if a plugin is required for the Modify feature's pages
     * VCB backup doesn't have a plugin, neither does the Filesystem backup
     *
     * @return true if a plugin is required
     **/
    public boolean isPluginNeededForModify()
    {
        // A non-Filesystem backup needs a plugin. A Filesystem backup needs one unless its proxy
        // type is exactly "VCB", so VADP still needs one. The "backup type" attribute must be
        // present.
        boolean fetch = false;
        //Both VCB and Filesystem backups do not have plugins associated
        String backupType = defaultValues.getSingleValueForAttr("backup type").getStringValue();
        if(!backupType.equals("Filesystem"))
            fetch = true;
        else {
            GtAttr proxyBackupTypeAttr = defaultValues.getAttr("Proxy backup type");
            if (proxyBackupTypeAttr.getValueList() != null) {
                //Backup Type is VCB, and it has moved off of the plugin
                String proxyBackupType = proxyBackupTypeAttr.getValueList().getFirstValue().getStringValue();
                if ((proxyBackupType == null) || !proxyBackupType.equals("VCB"))
                    fetch = true;
            } else {
                fetch = true;
            }
        }
        return fetch;
    }

    /**
     * Search the storage node list for one that matches
     * the HOSTNAME of the server.  Do a match that could
     * be a fully qualified name or a host name
     *
     * @param provider ServiceProvider
     * @param vl GtValueList
     * @Param String serverHost
     *
     * @return found storage node or null
     */
    private static GtValue searchSNs(ServiceProvider provider,
				     GtValueList vl,
				     String serverHost)
    {
	// Each list entry is resolved through name lookup before comparing. hostNameCompare lets a
	// short name match a fully qualified one. The first match wins.
	for (int i=0; i<vl.size(); i++) {
	    String host = HostSupport.getHostNameByAddress(
						provider,
						vl.valueAt(i).
						getStringValue());

	    if (HostSupport.hostNameCompare(serverHost, host)) {
		return vl.valueAt(i);
	    }
	}
	return null;
    }

    /**
     * Walk the list of valid storage nodes on the
     * server and check to see if any of them are
     * the server.  If none matches the current server
     * host, the name of the NSR resource is tried.
     * @param node RapResourceNode
     * @param vl GtValueList of storage nodes
     * @return GtValue of default storage node.
     */
    public static GtValue findServerStorageNode(RapResourceNode node,
						GtValueList vl)
    {
	// Returns null for a null or empty list.
	if (vl == null || vl.size() == 0) {
	    return null;
	}

	// First get the host name of the server.
	String serverHost = HostSupport.
	    getHostNameByAddress(node.getServiceProvider(),
				 node.getServiceProvider()
				 .getCurrentServer());
						       
	// find the host name in the list.
	GtValue stNode = searchSNs(node.getServiceProvider(), vl, serverHost);
	if (stNode == null) {
	    // the server host may not match by DNS name,
	    // so try the name of the NSR resource.
	    try {
		GtAttrList showList = new GtAttrList();
		showList.addAttr(new GtAttr ("name", new GtValue("string")));
		GtObjectList res = node.performRapQuery
		    ("NSR", new GtAttrList(), "networker/query_resources",
		     showList);

		// Only the first NSR resource is used. Lookup errors are swallowed, so the result stays
		// null.
		if (res != null && res.size() > 0) {
		    String nsrServer = res.objectAt(0).getAttrList().
			getSingleValueForAttr("name").getStringValue();
		    stNode = searchSNs(node.getServiceProvider(), vl, nsrServer);
		}
	    } catch (Exception e) {
	    }
	}

	return stNode;

    }

    /**
     * Overridable method to modify actions based on certain events.
     *
     * @param e
     */
    public void gtActionPerformed(GtActionEvent e)
    {
	super.gtActionPerformed(e);
    }

    /**
     * Called when next is pressed on base mode and we are
     * moving on to plugin specific wizards
     * @return true;  If don't move on for some reason return false
     **/
    protected boolean moveIntoPlugin()
    {
	if(!fetchPluginWizardPages())
	    return false;

	setGlobalClientValues();

	return true;
    }

    /**
     * Called when next is pressed - but before the wizard interprets the response
     **/
    protected boolean preProcessNextPage(GtActionEvent e)
    {
        // The next-page index is used only when it names a common page other than the review and
        // finish pages, whose slots hold no handler. Plugin pages, with higher indexes, always pass.
        if((wizard.getNextPage() < ClientConfigWizard.NUMBER_OF_COMMON_PAGES)
            && (wizard.getNextPage() != Page.REVIEW_PAGE)
            && (wizard.getNextPage() != Page.FINISH_PAGE)) {
            return commonPages[wizard.getNextPage()].preProcessPage(e);
        }
        return true;
    }

    /**
     * Called when next is pressed on each page - derived class can do any
     * processing here If have to stop moving forward return false - otherwise
     * returns true
     * @return true if can move to next page
     **/
    protected boolean postProcessCurrentPage(GtActionEvent e)
    {
        // Only common pages before the review page have handlers. Plugin pages, with indexes of
        // NUMBER_OF_COMMON_PAGES and up, always pass.
        if(wizard.getCurrentPage() < Page.REVIEW_PAGE) {
            return commonPages[wizard.getCurrentPage()].postProcessPage(e);
        }

        return true;
    }

    /**
     * Get the value for virtual client attribute from current pane
     *
     * @return true if client selected is a VM
     */
    protected boolean isClientOnVirtualMachine()
    {
	return getValueForAttr (wizard, "wizard_base.virtual client",
				"virtual client").
	    getBooleanValue();
    }

    /**
     * Compare the saved off state values for client from the
     * current state.  This is used to detect if the user has
     * changed their mind an gone back to change one of the
     * driving variables.
     *
     * @return true if state changed
     */
    protected boolean isPickClientChanged()
    {
	// With nothing saved yet, the state counts as changed.
	if (prevPickClient == null) {
	    return true;
	}
	return !(prevPickClient.equals(curPickClient)) ||
	    prevPickClientVirtual != curPickClientVirtual;
    }

    /**
     * Get the current pick client type
     */
    protected String getPickClientType()
    {
	// Null when the client type pane has no selection.
	GtAttr attr = wizard.getPanel().getAttr
	    ("pick client type pane");
	if (attr == null || attr.getValueList() == null ||
	    attr.getValueList().size() == 0) {
	    return null;
	}
	return attr.getValueList().valueAt(0).
	    getStringValue();
    }

    // set the client values onto the wizard
    protected void initializeVcbSelections()
    {
	// Runs only when a proxy backup type attribute exists. The save set radio is set only for VCB
	// and VADP.
	GtAttrList al = new GtAttrList();
	GtAttr attr = defaultValues.getAttr("Proxy backup type");
	if (attr == null) {
	    return;
	}
		
    GtValue proxyType = null;
    try {
        // set the vcb backup type pane
        if (attr.getValueList () != null) {
            GtValue val = attr.getValueList().getFirstValue();
            if (val != null) {
                // Maps the stored proxy type to a radio name: VCB to the VCB choice, VADP to the
                // 7.6.2 choice, anything else to traditional.
                if (val.getStringValue().equals("VCB")) {
                    proxyType = new GtValue(NetWorkerConstants.
                            GTV_VCB_BACKUP);
                } else if (val.getStringValue().equals("VADP")) {
                    proxyType = new GtValue(
                                    NetWorkerConstants.GTV_VCB_BACKUP_762);
                }
            }
        } 
        al = new GtAttrList();
        if (proxyType == null) {
            al.addAttr(new GtAttr ("select",new GtValue
	                           (NetWorkerConstants.GTV_TRADITIONAL_BACKUP)));
        } else {
            al.addAttr(new GtAttr ("select", proxyType));
        }
        wizard.getPanel().updateMeta(new GtAttr("vcb backup type pane",
                new GtValue(al)));
    }catch (ArrayIndexOutOfBoundsException e) {
        //The Proxy backup type may be not set for upgrade client. And the panel will milfunction if no value selected for radio button.
        //So let the value be VADP for radio button if backup type is VCB
	if (proxyType.getStringValue().equals(NetWorkerConstants.GTV_VCB_BACKUP)) {
	    proxyType = new GtValue(NetWorkerConstants.GTV_VCB_BACKUP_762);
	    al = new GtAttrList();
            al.addAttr(new GtAttr ("select",proxyType));
            wizard.getPanel().updateMeta(new GtAttr("vcb backup type pane",
                                    new GtValue(al)));
        }
    }

    if (proxyType == null) {
	return;
    }

	// set the vcb backup level pane
	// handles VCB and VADP
	GtValueList vl = defaultValues.getAttr("save set").getValueList();
	if (vl != null && vl.getFirstValue() != null) {
	    String ss = vl.getFirstValue().getStringValue();
	    al = new GtAttrList();
	    boolean clearSS = true;
	    // "*FULL*" and "ALLVMFS" map to radio choices, so the save set field is cleared. Any other
	    // save set is a file list and stays in the field.
	    if (ss.equals("*FULL*")) {
		al.addAttr(new GtAttr ("select",
				       new GtValue(NetWorkerConstants.
						   GTV_IMAGE_LEVEL_BACKUP)));
	    } else if (ss.equals("ALLVMFS")) {
		al.addAttr(new GtAttr ("select",
				       new GtValue(NetWorkerConstants.
						   GTV_BACKUP_ALL_FILES)));
	    } else {
		al.addAttr(new GtAttr ("select",
				       new GtValue(NetWorkerConstants.
						   GTV_LIST_FILES_FOR_BACKUP)));
		clearSS = false;
	    }
	    wizard.getPanel().updateMeta
	       (new GtAttr("vcb backup level pane", new GtValue(al)));
	    wizard.getPanel().updateMeta
	       (new GtAttr("Specify proxy backup options pane",new GtValue(al)));
	    // Clearing the panel's save set keeps the special value from also appearing as a literal
	    // file entry.
	    if (clearSS) {
		attr = new GtAttr("save set", 6);
		al = new GtAttrList();
		al.addAttr(attr);
		attr = new GtAttr("wizard_base", new GtValue(al));
		wizard.getPanel().setAttr("wizard_base.save set", attr);
	    }
	    return;
	} 
    }
    
    /**
     * Validates the client host name prior attempting to create it.
     * 
     * @return true if valid
     */
    protected boolean isValidClientHost() {
        // 7.6.2 servers keep the name under wizard_base, older ones under wizard_base_761.
        GtValue val = null;
        if (NetWorkerUtil.isNW762(getServiceProvider())) {
            val = getValueForAttr(wizard, "wizard_base.name", "name");
        } else {
            val = getValueForAttr(wizard, "wizard_base_761.name", "name");
        }
        if (val == null) {
            return false;
        } 

        boolean valid = true;
        String name = null;
        try {   
            name = val.getStringValue();
            GtObject query = new GtObject();
            query.addAttr(new GtAttr("hostname", new GtValue(name)));
            GtObjectList res = (GtObjectList) node.getServiceProvider()
                                    .sendMessage("networker/is_valid_host", 
                                                query, 
                                                "networker/is_valid_host");
            if (res != null && res.size() > 0) {
                    val = res.objectAt(0).getAttrList()
                                    .getSingleValueForAttr("is_valid_host");
                    // A reply without is_valid_host, or an empty reply, leaves the host valid.
                    if (val != null) {
                        valid = val.getBooleanValue();
                    }
                    // Thrown inside the try so that the resolve failure goes through the same
                    // dialog path as other errors.
                    if (!valid) {
                        Object[] arguments = {name};
                        throw new Exception(GstMessageFormat.format(
                                            I18N.JI18N(68501, "Failed to resolve client host {0}."), 
                                            arguments));
                    }
                }
        } catch (Exception e) {
            // Any error counts as invalid.
            valid = false;
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }
        return valid;
    }

    /**
     * Returns whether we are using the Traditional Backup support
     * @return true if using VCB Traditional Backup
     **/
     protected boolean isTraditionBackup()
     {
         String backupType = getVirtualClientBackupType();

         if(backupType == null)
             return false;

         return (backupType.equals(NetWorkerConstants.GTV_TRADITIONAL_BACKUP));
     }

     /**
      * Checks whether the selected client OS Type is Windows
      * 
      * @return true if the client OS type is Windows
      */
     protected boolean isWinClient() {
         // osType is cached after the first fetch. Failing that, a virtual client falls back to
         // the VM's OS identifier.
         if (osType == null) {
             fetchClientOSType(getClientName());
         }
         if (osType != null) {
             return isWinType(osType);
         } else if (isClientOnVirtualMachine()) {
            return getIsVMOSWindows(node, getClientName());
        }
        return false;
    }
     
    /**
     * Return true if the client OS type contains "window"
     * @param osType GtAttr of the osType
     * @return Whether the OS type contains the word "window"
     */
    private boolean isWinType(GtAttr osType) {
        // Expects the wrapped form built in fetchClientOSType, with the value under /wizard_base.
        // Example: "Microsoft Windows Server" contains "window", so the result is true.
        boolean isWin = false;
        if (osType != null) {
            GtValue val = GtPath.newInstance()
                     .selectFirstValue(osType, "/wizard_base/client OS type");
            if (val != null) {
               if(val.getStringValue().toLowerCase().indexOf("window") > -1) {
                    isWin = true;
               }
            }
        }
        return isWin;
    }

	/**
         * Gets the backup type based on the VCB backup type selected
         * @return Backup type selected in the Choose VCB Backup Type pane
         **/
	protected String getVirtualClientBackupType()
	{
		// Null when the VCB backup type pane has no selection.
		GtAttr attr = wizard.getPanel().
 			 getAttr("vcb backup type pane");
	    if (attr == null || attr.getValueList() == null ||
      	    	attr.getValueList().size() == 0) {
    	        return null;
        	}

    		return attr.getValueList().valueAt(0).
		    getStringValue();
	}

    /**
     * Multi-Host --
     * Obtain the physical host for Virtual Machine backups
     *
     * @param node ConfigureClientNode to perform queries on
     * @param vcName virtual client to find physical host for.
     * @return physical host (ESX host) the VM is on.
     */
    protected GtValue getVMPhysicalHost (RapResourceNode node, String vcName)
    {
        // Returns the first "host" value of the VM info, or null.
        GtValue phyHost = null;
        if (node != null && vcName != null) {
            GtAttrList vmAttr = ConfigNWVirtualizationTopNode.getVMInfo(node, vcName);
            if (vmAttr != null) {
                GtAttr esxServer = vmAttr.getAttr("host");
                if (esxServer != null && esxServer.getValueList() != null) {
                    phyHost = esxServer.getValueList().getFirstValue();
                }
            }
        }
        return phyHost;
    }
    
    /**
     * Multi-Host --
     * Obtain the os information for Virtual Machine backups
     *
     * @param node ConfigureClientNode to perform queries on
     * @param vcName virtual client to find physical host for.
     * @return true if the host selected in an windows host
     */
    protected boolean getIsVMOSWindows (RapResourceNode node, String vcName)
    {
        // Defaults to Windows when there is no node or name, or no VM info. A VM with a missing or
        // empty os-identifier counts as not Windows. The "win" prefix test is case-sensitive.
        boolean isWindows = true;
        if ( node != null && vcName != null) {
            GtAttrList vmAttr = ConfigNWVirtualizationTopNode.getVMInfo(node, vcName);        
            if (vmAttr != null) {
                GtAttr osIdentifier = vmAttr.getAttr("os-identifier");
                if (osIdentifier != null && osIdentifier.getValueList() != null &&
                    osIdentifier.getValueList().getFirstValue().
                    getStringValue().length() > 0) {
                    isWindows = osIdentifier.getValueList().getFirstValue().
                            getStringValue().startsWith("win");
                } else {
                    isWindows = false;
                }
            }
        }
        return isWindows;
    }

        /**
         * Obtain the Proxy backup host name from the panel
         *
         * @return String value of Proxy Backup host
         **/
        protected String getProxyBackupHost()
        {
            // Returns the trimmed proxy host from the panel, or null.
            GtAttr attr = wizard.getPanel().getAttr
                ("wizard_base.Proxy backup host");
            if (attr != null) {
                GtValue val =
                    GtPath.newInstance().selectFirstValue
                    (attr, "/wizard_base/Proxy backup host");
                if (val != null) {
                    return val.getStringValue().trim();
                }
            }
            return null;
        }

    /**
     * Common handler for the up and down buttons of the storage node
     * selection panel. Moves the selected list entry up or down.
     * @param btnName
     */
    protected void moveStorageNode(String btnName)
    {
	// Any button name other than the three tested is treated as the backup list's up button.
	String snWbaseData = "wizard_base.storage_node_data";
	String snName = "sn_name";
	String snData = "storage_node_data";
	boolean up = true;
	if (btnName.equals("sn_down_btn")) {
	    up = false;
	} else if (btnName.equals("sn_rec_up_btn")) {
	    snWbaseData = "wizard_base.storage_node_recover_data";
	    snName = "sn_rec_name";
	    snData = "storage_node_recover_data";
	} else if (btnName.equals("sn_rec_down_btn")) {
	    snWbaseData = "wizard_base.storage_node_recover_data";
	    snName = "sn_rec_name";
	    snData = "storage_node_recover_data";
	    up = false;
	}

	// get the selected storate node
	GtAttr snSel = wizard.getPanel().getSelection(snWbaseData);
	if (snSel == null) {
	    return;
	}
	// The row is located by its name, because the table rows are copies rather than the selected
	// value.
	String name = snSel.getValueList().getFirstValue().getAttrListValue().findAttr(snName).getValueList().getFirstValue().getStringValue();

	// need to find the row in the wizard base
	GtAttr snTbl = wizard.getPanel().getAttr(snWbaseData);
	if (snTbl == null) {
	    return;
	}
	GtValueList snVl = snTbl.getValueList().getFirstValue().getAttrListValue().getValueListForAttr(snData);
	boolean found = false;
	int idx = 0;
	for (idx=0; idx<snVl.size(); idx++) {
	    if (((GtValue)snVl.elementAt(idx)).getAttrListValue().getAttr(snName).getValueList().getFirstValue().getStringValue().equals(name)) {
		found = true;
		break;
	    }
	}
	if (!found) {
	    return;
	}

	// make sure the selected line is not first in up, last in down
	if ((up && idx == 0) || (!up && idx == snVl.size()-1)) {
	     // The first row cannot move up and the last cannot move down; these presses do nothing.
	     return;
	}

	// swap with idx if up and idx+1 if down
	GtAttrList snVlCopy = ((GtValue)snVl.elementAt(idx)).getAttrListValue().makeCopy();
	// Example: moving up from index 2 removes the row and reinserts its copy at 1. The selection
	// is then restored to the moved row by name.
	GtValue sn = new GtValue (snVlCopy);
	snVl.removeElementAt(idx);
	int newIdx = 0;
	if (up) {
	    newIdx = idx-1;
	} else {
	    newIdx = idx+1;
	}
	snVl.insertElementAt(sn, newIdx);
	wizard.getPanel().setAttr(snWbaseData, snTbl);

	// set the selection
	wizard.getPanel().setSelection(snWbaseData, snVlCopy.getAttr(snName));
    }

    /**
     * Obtain the Service Provider for the wizard
     * 
     * @return ServiceProvider for current Configure Client
     **/
    protected ServiceProvider getConfigServiceProvider()
    {
        return node.getServiceProvider();
    }
    
    /**
     * Get the server that is providing configuration for the remote agent
     * @return current  Server
     **/
    protected String getConfigServer() 
    {
        return node.getServer();
    }
    
    /**
     * Get the tree node that can be used by the wizard
     * 
     * @return RapResourceNode that is being used to provide configuration
     **/
    protected RapResourceNode getSelectedNode() 
    {
        return node;
    }
    
        /**
         * Set the Proxy backup host value in the panel
         *
         * @param name Proxy Backup host to set
         **/
        public void setProxyBackupHost(String name)
        {
            // The panel must already hold this attribute. The value is changed only when a Proxy
            // backup host entry exists inside it.
            GtAttr attr = wizard.getPanel().getAttr
                ("wizard_base.Proxy backup host");
	    GtValue val = attr.getValueList().getFirstValue().
		getAttrListValue().getSingleValueForAttr
		("Proxy backup host");

	    if (val != null) {
		val.setStringValue(name);
	    }

	    wizard.getPanel().setAttr("wizard_base.Proxy backup host", attr);
        }
        
        /**
         * Obtain the server name that the client panel has chosen
         * 
         * @return String name of client chosen in the first panel
         **/
	public String getClientName() {
	    // Returns the trimmed name from the attribute matching the server version, or null.
	    GtAttr attr = null;
		if (NetWorkerUtil.isNW762(getServiceProvider())) {
			attr = wizard.getPanel().getAttr("wizard_base.name");
			if (attr != null) {
				GtValue val = GtPath.newInstance().selectFirstValue(attr,
						"/wizard_base/name");
				if (val != null) {
					return val.getStringValue().trim();
				}
			}
		} else {
			attr = wizard.getPanel().getAttr("wizard_base_761.name");
			if (attr != null) {
				GtValue val = GtPath.newInstance().selectFirstValue(attr,
						"/wizard_base_761/name");
				if (val != null) {
					return val.getStringValue().trim();
				}
			}
		}


        return null;
    }

    /**
     * User pressed the Finish button Derived class is expected to implement -
     * if necessary derived class may call up to this method
     */
    public void processReviewPage()
    {
    // Replace the "Finish" button with create/modify.
    wizard.setNextButtonName( create ?
            NetWorkerConstants.GTV_CREATE_BUTTON:
            NetWorkerConstants.GTV_MODIFY_BUTTON );
    
    // The earlier proxy client action is removed before any new one is added. Going back and
    // changing the proxy host then leaves a single action.
    if(getVirtualClientBackupType().equals(NetWorkerConstants.GTV_VCB_BACKUP)) {
        String proxyHost = getProxyBackupHost();
        if (prevProxyHost != null) {
   	    actionFactory.removeWizardAction(CREATE_PROXY_CLIENT_ACTION_NAME);
        }
        if (proxyHost != null) {
   	    boolean createClient = true;
   	    // No client is created for a proxy host that already exists as a client.
   	    if (allClients != null && allClients.size() > 0) {
   		if (allClients.contains(new GtValue(proxyHost))) {
   		    createClient = false;
   		}
   	    }
   	    if (createClient) {
   		actionFactory.addWizardAction(
   		    new CreateProxyBackupHostClientAction(
   			proxyHost));
   	    }

   	    prevProxyHost = proxyHost;
        }
    }
    

    // For traditional backups the plugin's create attributes and review text go into the client
    // action.
    if (isTraditionBackup() && getRemoteAgent() != null) {
        GtAttrList review = getRemoteAgent().getClientCreateReviewContents();
        GtAttrList attrs = getRemoteAgent().getClientCreateAttrs();
        actionFactory.addWizardAction (
            getCreateClientActionClass(attrs, review));
    } else {
        actionFactory.addWizardAction (
            getCreateClientActionClass(null, null));
    }	
	// The removal name must match CreateGroupAction.getName().
	if (getGroupPageSelection().equals(NetWorkerConstants.GTA_CREATE_NEW_GRP)){
	    actionFactory.addWizardAction(new CreateGroupAction());
	} else {
	    actionFactory.removeWizardAction("Create Group");
	}
	
    if (newPolicies.size() > 0) {
        for(int i=0; i<newPolicies.size(); i++) {
            actionFactory.addWizardAction(new CreatePolicyAction((GtObject)newPolicies.get(i)));
        }
    }
    
    if(newHypervisors.size() > 0) {
        for(int i=0; i<newHypervisors.size();i++) {
            actionFactory.addWizardAction(new CreateHypervisorAction((GtObject)newHypervisors.get(i)));
        }
    }

	// Recomputed on each review, so it reflects the current remote access entries.
	remoteClients = checkForRemoteClients();
	if(remoteClients.size() > 0) {
	    for(Iterator iter = remoteClients.iterator(); iter.hasNext();) {
	    actionFactory.addWizardAction(new CreateRemoteClientAction((String)iter.next()));
	    }
	}
	// Called last so the base class sees all actions added above.
	super.processReviewPage();
    }
    
    /**
     * Returns hosts from the remote access entries that have no client resource, deduplicated and
     * in entry order.
     */
    private Set checkForRemoteClients() 
    {
	LinkedHashSet<String> list = new LinkedHashSet<String>();
	GtValueList vl = getValueListForAttr(wizard, "wizard_base.remote access", "remote access");
	if(vl != null && !vl.isEmpty()) {
	for(GtValue val : vl) {
	    String token = val.getStringValue();
	    String host = null;
	    // Entries of the form user@host keep the part after the first '@'. Example: "admin@hostA"
	    // gives "hostA".
	    if (token.indexOf("@") > -1) {
		host = token.substring(token.indexOf ("@") + 1);
	    } else {
		host = token;
	    }
	    // Names that cannot be canonicalised are skipped.
	    host = getCanonicalHostName(host);
	    if(host != null && !doesClientResourceExist(host))
		list.add(host);
	}

	if (isTraditionBackup() && getRemoteAgent() != null) {
	    GtAttrList al = getRemoteAgent().getClientCreateAttrs();
	    GtAttr attr = al.findAttr("remote access");
	    if (attr != null) {
		vl = attr.getValueList();
		for(int i=0; i < vl.size(); i++) {
		    String token = ((GtValue)vl.get(i)).getStringValue();
		    String host = null;
		    if (token.indexOf("@") > -1) {
			host = token.substring(token.indexOf ("@") + 1);
		    } else {
			host = token;
		    }
		    host = getCanonicalHostName(host);
		    if(host != null && !doesClientResourceExist(host))
			list.add(host);
		}
	    }
	}
	return list;

	} else {
		return list;
	}
    }

    private boolean doesClientResourceExist(String clientName) 
    {
	if (clientName == null) {
	    return false;
	}

	GtAttrList queryAttrs = new GtAttrList();
	queryAttrs.addAttr(new GtAttr ("name", new GtValue(clientName)));

	GtAttrList wantedList = new GtAttrList();
	wantedList.addAttr (new GtAttr ("backup type", 6));
	wantedList.addAttr (new GtAttr ("client OS type", 6));
	wantedList.addAttr (new GtAttr ("NetWorker version", 6));

	GtObjectList res = null; 
	try {
	    res = node.performRapQuery("NSR client", queryAttrs, 
		"networker/query_resources", wantedList);
	} catch (Exception e) {
		// A failed query is logged and treated as "no such client", which leads to a create action
		// for that host.
		Debug.println(e);
		res = null;
	}
	if (res != null && res.size() > 0) {
	    return true;
	}
	return false;
    }

    protected void clearBackupTypePageState()
    {
	// Undoes updateWizardPageMap. Any common entry that pointed at the plugin start is redirected
	// to getPageAfterPlugin(), so the common chain skips the plugin. The loop stops one short of
	// the end because the last slot is rewritten to -1 as the finish marker.
	if (remoteAgent != null) {
	    //Save off the temp pages we are combining
	    int tmp[] = new int[NUMBER_OF_COMMON_PAGES];
	    //Only copy up the prev page -1 to skip reviews
	    for (int i=0; i<NUMBER_OF_COMMON_PAGES-1; i++) {
		if (pageMap[i] == getPluginPageIdx()) {
		    tmp[i] = getPageAfterPlugin();
		} else {
		    tmp[i] = pageMap[i];
		}
	    }
	    // Must run while pageMap still has its old length, because that length bounds the plugin
	    // pages being removed. Replacing pageMap first would shrink the range to nothing.
	    wizard.removePagesFromWizard(NUMBER_OF_COMMON_PAGES, pageMap.length -1);
	    // The new map has exactly NUMBER_OF_COMMON_PAGES entries, so isPluginWizardFetched reports
	    // false afterwards.
	    pageMap = (int [])tmp.clone();
	    //Put in the finish page
	    pageMap [NUMBER_OF_COMMON_PAGES-1] = -1;

	    //Reset the pageMap for wizard base to 1.
	    wizard.setNewPageMap((int [])pageMap.clone(),
							(create)? 0: 1);

	    wizard.setCurrentPage(Page.SELECT_BACKUP_TYPE_PAGE);
	}


	RemoteAgentUtil.closeRemoveAgentConnectionConnection(
				    node.getServiceProvider(), connection);
	connection = null;
	remoteAgent = null;
	actionFactory = new RemoteAgentWizard.WizardActionFactory(wizard);
	setRemoteAgentBackupType(null);
	return;
    }

    /**
     * bkupTypeChange true keeps the chosen host and its backup type list. False also clears them
     * and makes the list read-only.
     */
    protected void clearState(boolean bkupTypeChange)
    {
	if (remoteAgent != null) {
	    wizard.removePagesFromWizard(NUMBER_OF_COMMON_PAGES, pageMap.length -1);
	    RemoteAgentUtil.closeRemoveAgentConnectionConnection(node.getServiceProvider(), connection);
	    remoteAgent = null;
	}
	/** set pagemap to default page map defined in setDefaultPageMap!!**/
	setDefaultPageMap();
	connection = null;
	actionFactory = new RemoteAgentWizard.WizardActionFactory(wizard);
	setRemoteAgentBackupType(null);
	curPickClient = null;
	prevPickClient = null;
	curPickClientVirtual = false;
	prevPickClientVirtual = false;
	curBackupTypeAttr = null;
	prevVcbBackupType  = NetWorkerConstants.GTV_TRADITIONAL_BACKUP;
	if (!bkupTypeChange) {
	    chosenClientHasSiblings=false;
	    setRemoteAgentHost(null);
	    remoteAgentExecutables = null;
	    GtAttr attr = new GtAttr("backup type",
				     6);
	    GtAttrList al = new GtAttrList();
	    al.addAttr(attr);
	    attr = new GtAttr("wizard_base", new GtValue(al));
	    wizard.getPanel().setAttr("wizard_base.avail_app_data", attr);
	    enableDisableComponent("wizard_base.avail_app_data", false);
	}
    }

    protected boolean fetchBackupTypeContents()
    {
	GtAttr selection = wizard.getPanel().getSelection
	    ("wizard_base.avail_app_data");

	// before we get the list on available backup types we need
	// to know if the user has entered  client or not.  If a client
	// exists fetch a list of the backup types for the  client.
	GtValue val = null;
	if (NetWorkerUtil.isNW762(getServiceProvider())) {
	    val = getValueForAttr(wizard, "wizard_base.name", "name");
	} else {
	    val = getValueForAttr(wizard, "wizard_base_761.name", "name");
	}
	// With no client name entered, no backup type list can be fetched.
	if (val == null) {
	    return false;
	}
	String name = val.getStringValue();

	// Fills remoteAgentExecutables, whose keys become one table row each.
	if (!buildExecutableList(name,
				 "Configuration")) {
	    return false;
	}

	GtAttr data = new GtAttr ("avail_app_data", 9);
	for (Enumeration keys = remoteAgentExecutables.keys();
	     keys.hasMoreElements(); ) {
	    GtAttr attr = new GtAttr("avail_app", 6);
	    attr.addValue(new GtValue((String)keys.nextElement()));
	    GtAttrList al = new GtAttrList();
	    al.addAttr(attr);
	    data.addValue(new GtValue(al));
	}
	GtAttrList al = new GtAttrList();
	al.addAttr(data);
	GtAttr attr = new GtAttr ("wizard_base", new GtValue(al));
	wizard.getPanel().setAttr ("wizard_base.avail_app_data", attr);

	// if we get selection, put it back
	if (selection != null && selection.getValueList() != null &&
	    selection.getValueList().size() != 0) {
	    // The earlier selection is restored after the table is rebuilt.
	    wizard.getPanel().setSelection("wizard_base.avail_app_data",
					   selection);
	}
	setRemoteAgentHost(name);
	// set the value for NetWorker version and OS platform
	fetchClientOSType(name);
	enableDisableComponent("wizard_base.avail_app_data", true);
	return true;
    }

    /** Determines if the plugin wizard pages have already been fetch
	@return true if loaded **/
    protected boolean isPluginWizardFetched()
    {
	// Holds because pageMap has exactly NUMBER_OF_COMMON_PAGES entries until updateWizardPageMap
	// appends plugin pages.
	return pageMap.length > NUMBER_OF_COMMON_PAGES;
    }
    
    private void fetchClientOSType(String clientName) 
    {
        GtAttrList showList = new GtAttrList();
	    showList.addAttr(new GtAttr ("client OS type", new GtValue("string")));
	    showList.addAttr(new GtAttr ("NetWorker version", new GtValue("string")));
	    GtObjectList res = null;
	    try {
		    // Queries the client's own service. Errors are swallowed, so the OS type and version
		    // stay unchanged.
		    res = node.performRapQuery(
		         clientName, "390113", "1", "NSRLA", 
		         null, "networker/query_resources", showList);
	    } catch (Exception e) {
        }
	    if (res != null && res.size() > 0) {
            //set the values for os type in the wizard
	        GtAttrList al = new GtAttrList();
	        al.addAttr(res.objectAt(0).getAttrList().getAttr("client OS type"));
	        GtAttr attr = new GtAttr ("wizard_base", new GtValue(al));
	        wizard.getPanel().setAttr ("wizard_base.client OS type", attr);
		// Cached for isWinClient; it is not refetched while set.
		osType = attr.makeCopy();

	        al = new GtAttrList();
	        al.addAttr(res.objectAt(0).getAttrList().getAttr("NetWorker version"));
	        attr = new GtAttr ("wizard_base", new GtValue(al));
	        wizard.getPanel().setAttr ("wizard_base.NetWorker version", attr);
		nwVersion = attr.makeCopy();

	    } 
    }

    /** Enables/Disables a swing object
	@param name string name of object
	@param enable true to enable, false to make it read-only
	**/
    public void enableDisableComponent(
				       String name,
				       boolean enable)
    {
	GtAttrList al = new GtAttrList ();
	GtAttr attr = new GtAttr ("flags",
				  6);
	// An empty flags list makes the component editable; "ro" makes it read-only.
	if (!enable) {
	    attr.addValue (new GtValue("ro"));
	}
	al.addAttr(attr);
	
	wizard.getPanel().updateMeta (new GtAttr (name,
						  new GtValue(al)));
    }
    /**
     * Mutates both lists in place. clientValues gets canonical names, and domain is reordered so
     * the client's current nodes come first. Nothing happens if either list is null.
     */
    private void setupStorageNodeList(GtValueList clientValues, GtValueList domain, GtValue server)
    {
	//If client values null, or domain null nothing to do
	if (clientValues == null || domain == null) { return; }

	// if server is in SN list replace with server
	int sIndex = clientValues.indexOf(new GtValue("nsrserverhost"));
	// "nsrserverhost" in the client's list stands for the server. It is swapped for the storage
	// node found to match the server, at the same position, so order is kept.
	if(server != null && sIndex >= 0) {
	    clientValues.removeElementAt(sIndex);
	    clientValues.insertElementAt(server.makeCopy() , sIndex);
	}

	// replace any non FQDN Storage nodes with FQDN Storage node
	for(int i=0; i<clientValues.size(); i++) {
	    // An entry that is not literally in the domain is replaced by a domain entry that
	    // hostNameCompare says is the same host, for example a short name replaced by its fully
	    // qualified form. The inner loop keeps scanning after a replacement, so the last match
	    // wins.
	    if(!domain.contains(clientValues.valueAt(i))){
		for(int j=0; j<domain.size(); j++) {
		    if(HostSupport.hostNameCompare(clientValues.valueAt(i).getStringValue(),
			    domain.valueAt(j).getStringValue())) {
			clientValues.removeElementAt(i);
			clientValues.insertElementAt(domain.valueAt(j).makeCopy() , i);
		    }
		}
	    }
	}
	//Make the clientValues the first items in the list.
	//Starting from the bottom to ensure the existing storage nodes get written it to the attribute.
	for (int i=clientValues.size()-1; i>=0; i--) {
	    // Moving each client value to the front, from the last to the first, leaves the client's
	    // nodes first in their own order. Example: client [b, a] and domain [a, b, c]: a moves
	    // first, giving [a, b, c]; then b moves, giving [b, a, c].
	    GtValue key = (GtValue)clientValues.valueAt(i);
	    int index = domain.indexOf(key);
	    if (index >= 0) {
		GtValue val = (GtValue)domain.valueAt(index);
		domain.removeElementAt(index);
		//Put it in the first location
		domain.insertElementAt(val, 0);
	    }
	}
    }

    /**
     * Fills the storage node, recover storage node and parallelism
     * settings of the wizard from the chosen client.
     */
    protected void setGlobalClientValues(){
	GtAttrList queryAttrs = new GtAttrList();
	// get the storage node list for the client.  This list
	// is what we will use to fill in the wizard in both
	// modify and create cases.  This is so we can verify
	// that the storage node exists before we select it
	// for an action.
	if(getRemoteAgentHost() != null) {
	    queryAttrs.addAttr(new GtAttr ("name", new GtValue(getRemoteAgentHost())));
	} else {
	    queryAttrs.addAttr(new GtAttr ("name", new GtValue(getClientName())));
	}

	GtAttrList wantedList = new GtAttrList();
	wantedList.addAttr (new GtAttr ("name", 6));
	wantedList.addAttr (new GtAttr ("storage nodes", 6));

	wantedList.addAttr (new GtAttr
			    ("recover storage nodes", 6));

	wantedList.addAttr (new GtAttr ("parallelism", 1));
	wantedList.addAttr (new GtAttr ("Proxy backup type", 6));
	GtObjectList res = null; 
	GtAttrList client = null;
	try {
	    res = node.performRapQuery
		("NSR client", queryAttrs,
		 "networker/query_resources", wantedList);

	    // On create, any existing client with this name counts as a sibling. On modify, the edited
	    // client itself is one result, so more than one result is needed.
	    if (res != null && (((create) && (res.size () > 0)) ||
				(res.size() > 1))) {
				chosenClientHasSiblings=true;
	    }
	    else {
				chosenClientHasSiblings = false;
			}

	    // If no client resource matches, the wizard's initial values stand in. A query exception
	    // returns before the panel is touched, so the storage node tables keep their previous
	    // contents.
	    if (res != null && res.size() > 0) {
		client = res.objectAt(0).getAttrList();
	    } else {
		client = defaultValues;
	    }
	} catch (Exception e) {
	    return;
	}
		
	GtObjectList snodes = DevicesNWUtil.getSnodes((ConfigNWClientNode) node);
	// get the domain for the storage nodes and its index
	GtAttr domain = new GtAttr("domain", 6);
	for(int i=0; i<snodes.size(); i++) {
	    domain.addValue(snodes.objectAt(i).getAttrList().getSingleValueForAttr("name"));
	}

	// Null when no storage node resolves to the server. The radio-pane checks below then leave the
	// default selection unchanged.
	GtValue foundServer = findServerStorageNode(node,
						    domain.getValueList());

	// set the list of storage node
	GtAttr curSN = client.getAttr ("storage nodes");
	GtValueList curSNList = curSN.getValueList();
	// Must run before the rows are built, because it reorders the domain so the client's current
	// nodes are listed first.
	setupStorageNodeList(curSNList, domain.getValueList(), foundServer);
	GtAttr data = new GtAttr ("storage_node_data",
					9);


	// for each storage node in domain, find it in the list from
	int i=0;
	String name = null;

	String path = "/storage_node_data/name[name=?]";
	// The inner loop leaves i at the storage node resource whose name matches this domain entry.
	// The attributes below are read from that resource.
	for (int j=0; j<domain.getValueList().size(); j++) {
	    name = ((GtValue)(domain.getValueList().elementAt(j))).getStringValue();
	    // not using gstUtil method, so double check the nodes exist. 
	    for (i=0; i<snodes.size(); i++) {
		GtValueList vl = new  GtValueList();
		vl.add(new GtValue(name));
		GtAttr snAttr = new GtAttr("storage_node_data", 9);		
		snAttr.addValue(new GtValue(snodes.objectAt(i).getAttrList()));
		GtAttrList snAl = GtPath.newInstance().selectAttrs(snAttr, path, new GtValueList[]{vl});		
		if (snAl != null && snAl.size() > 0) 
		    break;		    
	    }

	    GtAttr attr = new GtAttr ("sn_name", 6);
	    attr.addValue(
		    snodes.objectAt(i).getAttrList().getSingleValueForAttr("name"));
	    GtAttrList snodeal = new GtAttrList ();
	    snodeal.addAttr (attr);

	    // check to see if this storage node is selected or not
	    boolean sel = false;
	    if (curSNList != null) {
		for (int k=0; k<curSNList.size(); k++) {
		    if (name.equals(((GtValue)curSNList.elementAt(k)).getStringValue())) {
			sel = true;
		    }
		}
	    }
	    attr = new GtAttr ("sn_selected", new GtValue(sel));
	    snodeal.addAttr (attr);

	    attr = new GtAttr ("sn_type", 6);
	    GtValue nodeTypeVal =
		    snodes.objectAt(i).getAttrList().getSingleValueForAttr("type of storage node");
	    attr.addValue(nodeTypeVal);
	    snodeal.addAttr (attr);

	    attr = new GtAttr ("sn_configured", 6);
	    attr.addValue(
		    snodes.objectAt(i).getAttrList().getSingleValueForAttr
		    ("storage node is configured"));
	    snodeal.addAttr (attr);

	    attr = new GtAttr ("sn_dev_share_mode",
					       6);
	    attr.addValue(
		    snodes.objectAt(i).getAttrList().getSingleValueForAttr
		    ("device sharing mode"));
	    snodeal.addAttr (attr);

	    attr = new GtAttr ("sn_num_of_devices",
					       6);
	    attr.addValue
		(snodes.objectAt(i).getAttrList().getSingleValueForAttr
		 ("number of devices"));
	    snodeal.addAttr (attr);

	    data.addValue(new GtValue (snodeal));

	}
	GtAttrList al = new GtAttrList ();
	al.addAttr (data);
	GtAttr attr = new GtAttr ("wizard_base", new GtValue(al));
	wizard.getPanel().setAttr ("wizard_base.storage_node_data", attr);
	//End of storage node setup

	//Recover Storage nodes setup
	GtAttr recDomain = domain.makeCopy();
	// The recover list uses a copy of the domain, so it can be ordered by the client's recover
	// nodes without disturbing the backup table just written.
	GtAttr curRecSN = client.getAttr ("recover storage nodes");
	GtValueList curRecSNList = curRecSN.getValueList();
	setupStorageNodeList(curRecSNList, recDomain.getValueList(), foundServer);

	al = new GtAttrList ();
	al.addAttr (recDomain);

	data = new GtAttr("storage_node_recover_data",
					9);


	for (int j=0; j<recDomain.getValueList().size(); j++) {
	    name = ((GtValue)(recDomain.getValueList().elementAt(j))).getStringValue();
	    // not using gstUtil method, so double check the nodes exist. 
	    for (i=0; i<snodes.size(); i++) {
		GtValueList vl = new  GtValueList();
		vl.add(new GtValue(name));
		GtAttr snAttr = new GtAttr("storage_node_data", 9);		
		snAttr.addValue(new GtValue(snodes.objectAt(i).getAttrList()));
		GtAttrList snAl = GtPath.newInstance().selectAttrs(snAttr, path, new GtValueList[]{vl});		
		if (snAl != null && snAl.size() > 0) 
		    break;		    
	    }

	    attr = new GtAttr ("sn_rec_name",
					       6);
	    attr.addValue
		(snodes.objectAt(i).getAttrList().getSingleValueForAttr("name"));
	    GtAttrList snodeal = new GtAttrList ();
	    snodeal.addAttr (attr);

	    // check to see if this storage node is selected or not
	    boolean sel = false;
	    if (curRecSNList != null) {
		for (int k=0; k<curRecSNList.size(); k++) {
		    if (name.equals(((GtValue)curRecSNList.elementAt(k)).getStringValue())) {
			sel = true;
		    }
		}
	    }
	    attr = new GtAttr ("sn_rec_selected", new GtValue(sel));
	    snodeal.addAttr (attr);

	    attr = new GtAttr ("sn_rec_type", 6);
	    GtValue nodeTypeVal =
		    snodes.objectAt(i).getAttrList().getSingleValueForAttr("type of storage node");
	    attr.addValue (nodeTypeVal);
	    snodeal.addAttr (attr);

	    attr = new GtAttr ("sn_rec_configured",
					       6);
	    attr.addValue
		(snodes.objectAt(i).getAttrList().getSingleValueForAttr
		 ("storage node is configured"));
	    snodeal.addAttr (attr);

	    attr = new GtAttr
		("sn_rec_dev_share_mode", 6);
	    attr.addValue
		(snodes.objectAt(i).getAttrList().getSingleValueForAttr
		 ("device sharing mode"));
	    snodeal.addAttr (attr);

	    attr = new GtAttr
		("sn_rec_num_of_devices", 6);
	    attr.addValue
		(snodes.objectAt(i).getAttrList().getSingleValueForAttr
		 ("number of devices"));
	    snodeal.addAttr (attr);

	    data.addValue(new GtValue (snodeal));

	}

	al = new GtAttrList ();
	al.addAttr (data);

	attr = new GtAttr ("wizard_base", new GtValue(al));
	wizard.getPanel().setAttr ("wizard_base.storage_node_recover_data",
				   attr);

	// select the storage node list option when the client has several
	// storage nodes or one that is not the server
	if(curSNList != null && curSNList.size() > 0) {
	    // The list option is chosen when the client has more than one node, or one node that is
	    // neither the server placeholder nor the resolved server. If the server did not resolve, a
	    // single node leaves the default selection.
	    if (curSNList.size() > 1) {
		al = new GtAttrList();
		al.addAttr(new GtAttr ("select",
				      new GtValue(NetWorkerConstants.GTV_AFFINITY_SN_LIST)));
		wizard.getPanel().updateMeta(new GtAttr("sn_radio_pane",
							new GtValue(al)));
	    } else if (!curSNList.valueAt(0).getStringValue().equals("nsrserverhost") &&
		       foundServer != null &&
		       !curSNList.valueAt(0).getStringValue().equals(foundServer.getStringValue())) {
		al = new GtAttrList();
		al.addAttr(new GtAttr ("select",
				      new GtValue(NetWorkerConstants.GTV_AFFINITY_SN_LIST)));
		wizard.getPanel().updateMeta(new GtAttr("sn_radio_pane",
						new GtValue(al)));
	    }
	}

	if (curRecSNList != null && curRecSNList.size() > 0) {
	    if (curRecSNList.size() > 1) {
		al = new GtAttrList();
		al.addAttr(new GtAttr ("select",
				      new GtValue(NetWorkerConstants.GTV_AFFINITY_REC_SN_LIST)));
		wizard.getPanel().updateMeta(new GtAttr("rec_sn_radio_pane",
							new GtValue(al)));
	    } else if (!curRecSNList.valueAt(0).getStringValue().equals("nsrserverhost") &&
		       foundServer != null &&
		       !curRecSNList.valueAt(0).getStringValue().equals(foundServer.getStringValue())) {
		al = new GtAttrList();
		al.addAttr(new GtAttr ("select",
				      new GtValue(NetWorkerConstants.GTV_AFFINITY_REC_SN_LIST)));
		wizard.getPanel().updateMeta(new GtAttr("rec_sn_radio_pane",
							new GtValue(al)));
	    }				
	}

	// parallelism
	GtAttr paraAttr = client.getAttr ("parallelism");
	al = new GtAttrList ();
	al.addAttr (paraAttr);

	attr = new GtAttr ("wizard_base", new GtValue(al));
	wizard.getPanel().setAttr ("wizard_base.parallelism", attr);

    }
    /**
     * Icon for the given storage node type; currently none.
     * 
     * @param type storage node type
     * @return empty string
     */
    private String getStorageNodeIcon(String type) 
    {
        // Always returns an empty string.
        return "";
    }
    
    /**
     * Obtain the value stored in the group page
     * 
     * @return String value of the selected radio button
     **/
    protected String getGroupPageSelection() 
    {
        // Null when no group radio is selected.
        GtAttr attr = wizard.getPanel().getAttr("page_groups");
        if (attr == null || attr.getValueList() == null ||
                attr.getValueList().size() == 0) {
                return null;
        }

        return attr.getValueList().valueAt(0).getStringValue();
    }	
    
    /**
     * Validate the type is supported by the client.
     * This does not account for Type 'filesystem' and is meant to be
     * used for 'Advanced' clients
     * 
     * @param clientName Name of the client
     * @param type NetWorker Saveset type 
     * @return  true if valid false if invalid
     */
    protected boolean isSupportedRAConfigType(String clientName, String type)
    {
        // Matches backup types exactly. On error the dialog is shown and the type is reported as
        // unsupported.
        boolean supported = false;
        try {
            GtObjectList res = getExecutableList(
                    node, clientName, "Configuration");
    
            if (res != null) {
                for (int i=0; i < res.size(); i++) {
                    GtObject obj = res.objectAt(i);
                    GtValue val = obj.getAttrList().
                            getSingleValueForAttr("backup type");
                    if(val.getStringValue().equals(type)){
                        supported=true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            GwtDialog.exceptionDialog(node.getServiceProvider(), e);
            return false; 
        } 
        
        return supported;
    }
    
    /**
     * Checks and sets the client name alias as the real client name.
     * If names between the ones the user entered and the ones found 
     * differ, the real client name (found) is set
     * 
     * @return true if valid
     */
    protected boolean checkClientNameAlias() {
        // Returns true when the entered name was replaced by the client's real name, and also
        // after an error. Returns false when no name is entered or the name needs no change.
        GtValue val = null;
        if (NetWorkerUtil.isNW762(getServiceProvider())) {
            val = getValueForAttr(wizard, "wizard_base.name", "name");
        } else {
            val = getValueForAttr(wizard, "wizard_base_761.name", "name");
        }
        if (val == null) {
            return false;
        } 

        boolean hasAlias = false;
        String name = null;
        try {   
            name = val.getStringValue();
            GtObject query = new GtObject();
            query.addAttr(new GtAttr("server_name", 
                                    new GtValue(node.getServer())));            
            
            GtAttrList queryAttrs = new GtAttrList();
            queryAttrs.addAttr(new GtAttr("type", new GtValue("NSR client")));
            // Finds clients that list the entered name among their aliases. Only the first result
            // is used.
            queryAttrs.addAttr(new GtAttr("aliases", new GtValue(name)));
            query.addAttr(new GtAttr("query_attributes", new GtValue(queryAttrs)));            
    
            GtAttrList wantedAttrs = new GtAttrList();
            wantedAttrs.addAttr(new GtAttr("name", 6));
            wantedAttrs.addAttr(new GtAttr("aliases", 6));        
            query.addAttr(new GtAttr("wanted_attributes", new GtValue(wantedAttrs)));          
    
            String message = "networker/query_resources";
            GtObjectList res = (GtObjectList) node.getServiceProvider().sendMessage(
                    message, query, message);
            if (res != null && res.size() > 0) {
                GtObject obj = (GtObject)res.get(0);
                GtValue cname = GtPath.newInstance().selectFirstValue(obj, "name");
                
                // server name and client name are different use the server name (which is the correct one)
                if(!cname.getStringValue().equals(name)){
                    GtAttr attr = new GtAttr("name", cname.makeCopy());
                    GtAttrList al = new GtAttrList();
                    al.addAttr(attr);
                    if (NetWorkerUtil.isNW762(getServiceProvider())) {
                        attr = new GtAttr ("wizard_base", new GtValue(al));
                        wizard.getPanel().setAttr ("wizard_base.name", attr);
                    } else {
                        attr = new GtAttr ("wizard_base_761", new GtValue(al));
                        wizard.getPanel().setAttr ("wizard_base_761.name", attr);
                    }
                    hasAlias = true;
                }           
            }
        } catch (Exception e) {
            hasAlias = true;
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }
        return hasAlias;
    }

    /**
     * Retrieve the pages from the plugin wizards.
     * @return true if successful
     */
    public boolean fetchPluginWizardPages()
    {
	// A plugin that is already loaded is reused, so its pages are not fetched twice.
	if (getRemoteAgent() != null) {
	    return true;
	}

	// On create, the backup type comes from the selected table row. On modify, it is already set
	// from the client, and only the executable list is rebuilt.
	if (create) {
	    // get the selected backup type
	    GtValue val =
		getSelectedTableValueForAttr(wizard,
			"wizard_base.avail_app_data", "avail_app_data",
			"avail_app");
	    if (val == null) {
		return false;
	    }
	    setRemoteAgentBackupType(val.getStringValue());
	} else {
	    // get the type of avail_app for the host
	    if (!buildExecutableList(getRemoteAgentHost(),
				     "Configuration")) {
		return false;
	    }
	}
	// On failure the backup type is cleared so no stale type remains.
	if (!super.fetchPluginWizardPages()) {
	    setRemoteAgentBackupType(null);
	    return false;
	}
        
        // cached the virtual client. when the pick client is changes
        // we need to clear the state of wizard. The new backup wizard 
        // is obtained based on the virtual client and not just the host
        // name.
        setVirtualHost(getRemoteAgentHost());
        // An empty comment clears any text left from an earlier virtual client.
        String remoteAccessComment = "";
        if (isVirtual()) {
            remoteAccessComment = I18N.JI18N(68623, 
                    "This client is a virtual host. Please add the physical host below using username@hostname format");
        }
        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("text", new GtValue(remoteAccessComment)));
        wizard.getPanel().updateMeta(new GtAttr("wizard_base.remote_access_comment",
                            new GtValue(al)));

	//  Get the remote plugin capabilities
	pluginSupportDedup = getRemoteAgent().isDedupSupported();

	try {
	    // Preset to true so that a plugin without this method leaves it supported.
	    pluginSupportDDPool = true;
	    pluginSupportDDPool = getRemoteAgent().isDataDomainPoolSupported();
	} catch (Error e) {
	    // older plugin interface without this method, assume supported
	}

	try {
	    pluginSupportMediaPool = true;
	    pluginSupportMediaPool = getRemoteAgent().isMediaPoolSupported();
	} catch (Error e) {
	    // older plugin interface without this method, assume supported
	}

	// Set navigation indexes
	setPluginPageIdx(pageMap[getPageBeforePluginIdx()]);

	return true;
    }
    /**
     * Return the Object handling the call backs
     **/
    public RemoteAgentConfigApi getRemoteAgent()
    {
        return (RemoteAgentConfigApi) remoteAgent;
    }

    /**
     * Subclasses return a subclass of this from getCreateClientActionClass.
     */
    public abstract class CreateClientAction extends
	RemoteAgentWizardInteractionApi.WizardAction
    {
    }

    public class CreateDefaultClientAction extends
	RemoteAgentWizardInteractionApi.WizardAction
    {

	protected String clientName;
	protected GtObject newResource;

	public CreateDefaultClientAction(String clientName) {
	    // The name is trimmed here. A null name throws NullPointerException.
	    this.clientName = clientName.trim();
	}

	public String getName() {
	    return "Create client";
	}
	
	public String getActionTitle() {
	    Object[] arguments = {clientName};
	    return GstMessageFormat.format(I18N.JI18N(66840, "Adding new client \"{0}\""), arguments);
	}

	public int getPriority() {
	    return getClientActionPriority();
	}
	
	public String getReviewContents() {
StringBuffer results = new StringBuffer("\n<table align=left " +
"frame=void cellpadding=0 cellspacing=1>");

GtAttrList resAl = wizard.getPanel().getObject().getAttrList();
if (resAl == null) {
	return "";
}

if (clientName != null && !clientName.equals("")) {
addReviewItem(results, I18N.JI18N(16470, "Client Name"), clientName);
}

results.append("</table>");
	    return results.toString();
	}	

	public String invokeAction() throws Exception {
	    return invokeAction(create);
	}


	/**
	 * Creates a client with save set "All" from the client meta. newResource is kept for undo.
	 */
	protected String invokeAction (boolean action) throws Exception {
	    // create the client
	    GtObject resource = new GtObject();
	    resource.addAttr(
		new GtAttr("name", new GtValue(clientName)));
	    resource.addAttr(
		new GtAttr("save set", new GtValue("All")));
	    // create it.
	    newResource = handleResource(clientMeta, resource,
				  "NSR client", true);

	    Object []arguments = { clientName };
	    return GstMessageFormat.format(I18N.JI18N(66842,
				"Successfully added new client \"{0}\""), arguments);
	}

	public String undo() throws Exception {
	    // undo requires a prior invokeAction, because it deletes by the created resource's
	    // identifier.
	    GtObject query = new GtObject();
	
	    if ( node.getServer() != null )
	    query.addAttr(new GtAttr("server_name", new GtValue(node.getServer())));
	
	    query.addAttr(new GtAttr("type", new GtValue( "NSR client" )));
	    query.addAttr(newResource.getAttrList().findAttr("resource identifier"));

	    getServiceProvider().sendMessage(node.getMessage(6), query);
	    Object []arguments = { clientName };
	    return GstMessageFormat.format(
	    I18N.JI18N(66844,"Successfully rolled back client \"{0}\""), arguments)
	    + "<BR>";
	}
    }

    /**
     * Creates a client resource for the proxy backup host.
     */
    public class CreateProxyBackupHostClientAction extends
							CreateDefaultClientAction
    {
	public CreateProxyBackupHostClientAction(String clientName) {
	    super(clientName);
	}

	/**
	 * Matches CREATE_PROXY_CLIENT_ACTION_NAME so processReviewPage can remove the action by name.
	 */
	public String getName() {
	    return CREATE_PROXY_CLIENT_ACTION_NAME;
	}
	
	public String getActionTitle() {
	    GtValue val = new GtValue(clientName);
	    Object[] arguments = {val};
	    return GstMessageFormat.format(I18N.JI18N(68121,
			       "Adding new client for Proxy Backup Host \"{0}\""), arguments);
	}	
	public int getPriority() {
	    return getPlainClientActionPriority();
	}
	public String invokeAction() throws Exception {
	    return super.invokeAction (true);
	}
    }

    public class CreateGroupAction extends
	RemoteAgentWizardInteractionApi.WizardAction
    {
	private GtObject newResource;
	private String groupName;

	public String getName() {
	    return "Create Group";
	}
	
	public String getActionTitle() {
	    GtValue val = getValueForAttr(wizard, "wizard_base.group_name", "group_name");
	    Object[] arguments = {val};
	    return GstMessageFormat.format(I18N.JI18N(66845, "Adding new group \"{0}\""), arguments);
	}
	public int getPriority() {
	    return getGroupActionPriority();
	}

	public String getReviewContents() {
StringBuffer results = new StringBuffer("\n<table align=left " +
"frame=void cellpadding=0 cellspacing=1>");
GtValue val;

GtAttrList resAl = wizard.getPanel().getObject().getAttrList();
if (resAl == null) {
	return "";
}

val = getValueForAttr(wizard, "wizard_base.group_name", "group_name");
if (val != null && !val.getStringValue().equals("")) {
addReviewItem(results, I18N.JI18N(16495, "Name"), val.toString());
}
val = getValueForAttr(wizard, "wizard_base.group_comment", "group_comment");
if (val != null && !val.getStringValue().equals("")) {
addReviewItem(results, I18N.JI18N(16491, "Comment"), val.toString());
}
val = getValueForAttr(wizard, "wizard_base.client retries", "client retries");
if (val != null) {
addReviewItem(results, I18N.JI18N(66846, "Client Retries"), val.toString());
}
val = getValueForAttr(wizard, "wizard_base.start time", "start time");
if (val != null && !val.getStringValue().equals("")) {
addReviewItem(results, I18N.JI18N(16483, "Start Time"), val.toString());
}
val = getValueForAttr(wizard, "wizard_base.autostart", "autostart");
if (val != null) {
addReviewItem(results, I18N.JI18N(17642, "Autostart"),
val.getBooleanValue()?I18N.JI18N(2392, "Yes"):I18N.JI18N(2393, "No"));
}
	    

results.append("</table>");
	    return results.toString();
	}	
	public String invokeAction() throws Exception {	    
		GtAttrList resAl = wizard.getPanel().getObject().getAttrList();
	    GtObjectList cre = new GtObjectList();
	     
	    GtObject meta = ((ConfigNWClientNode)node).
		fetchResourceMeta(true,
				  "NSR group",
				  false,
				  cre);
	     
	    GtObject resource = (GtObject) cre.elementAt(0);
	     
	    // The group name is copied and renamed to "name". Retries, start time and autostart come
	    // from wizard_base unchanged.
	    GtAttrList baseAl = resAl.getSingleValueForAttr
		("wizard_base").getAttrListValue();
	    GtAttr attr = baseAl.getAttr("group_name").makeCopy();
	    groupName = attr.getValueList().valueAt(0).getStringValue();
	    attr.setName("name");
	    resource.addAttr(attr);
	    resource.addAttr(baseAl.getAttr("client retries"));
	    resource.addAttr(baseAl.getAttr("start time"));
	    resource.addAttr(baseAl.getAttr("autostart"));
	    newResource = handleResource(meta, resource,
				  "NSR group", true);

	    Object []arguments = { groupName };
	    return GstMessageFormat.format(I18N.JI18N(68635,
				"Successfully added new group \"{0}\""), arguments);
	}

	public String undo() throws Exception {
	    GtObject query = new GtObject();
	
	    if ( node.getServer() != null )
	    query.addAttr(new GtAttr("server_name", new GtValue(node.getServer())));
	
	    query.addAttr(new GtAttr("type", new GtValue( "NSR group" )));
	    query.addAttr(newResource.getAttrList().findAttr("resource identifier"));

	    getServiceProvider().sendMessage(node.getMessage(6), query);
	    Object []arguments = { groupName };
	    return GstMessageFormat.format(
	    I18N.JI18N(66847,"Successfully rolled back group \"{0}\""), arguments);
	}
    }

    public class CreateHypervisorAction extends
        RemoteAgentWizardInteractionApi.WizardAction
    {
        private GtObject newHypervisorRes = null;
        private GtObject newTaskRes = null;
        private GtObject hypervisor = null;        
        private String hypervisorName = null;
        private String username = null;
        private String password = null;
        

        /**
         * Name, username and password are read once here. Later edits to the hypervisor object are
         * not picked up.
         */
        public CreateHypervisorAction(GtObject hypervisor)
        {
            this.hypervisor = hypervisor;
            setAttributes();
        }
        
        private void setAttributes()
        {
            GtValue val = GtPath.newInstance().
                    selectFirstValue(hypervisor, "/hypervisor_base/name");
            if (val != null) {
                hypervisorName = val.getStringValue();
            }

            val = GtPath.newInstance().
                    selectFirstValue(hypervisor, "/hypervisor_base/username");
            if (val != null) {
                username = val.getStringValue();
            }

            val = GtPath.newInstance().
                    selectFirstValue(hypervisor, "/hypervisor_base/password");
            if (val != null) {
                password = val.getStringValue();
            }
        }

        /**
         * Includes the vCenter name, so each hypervisor gets its own action name.
         */
        public String getName() {
            return "Create vCenter " + hypervisorName;
        }

        public String getActionTitle() {
            Object[] arguments = {hypervisorName};
            return GstMessageFormat.format(I18N.JI18N(83175,
                "Adding new vCenter \"{0}\""), arguments);
        }

        public int getPriority() {
            return getHypervisorActionPriority();
        }

        public String getReviewContents() {
            StringBuffer results = new StringBuffer("\n<table align=left frame=void " +
		"cellpadding=0 cellspacing=1>");

            addReviewItem(results, I18N.JI18N(83176, "vCenter"), 
                hypervisorName);
            addReviewItem(results, I18N.JI18N(61734, "Username"), 
                username);
            // The password is masked in the review.
            addReviewItem(results, I18N.JI18N(16506, "Password"), 
                "********");

            results.append("</table>");
            return results.toString();
        }

        public String invokeAction() throws Exception {
            
            //get meta for adding the new hypervisor
	    GtObjectList cre = new GtObjectList();
	    GtObject meta = ((ConfigNWClientNode)node).
		fetchResourceMeta(true,
				  "NSR hypervisor",
				  false,
				  cre);
	     
            //fill hypervisor's meta with details
	    GtObject resource = (GtObject) cre.elementAt(0);
            GtAttr attr = new GtAttr("name", new GtValue(hypervisorName));
            resource.addAttr(attr);
            
            attr = new GtAttr("username", new GtValue(username));
            resource.addAttr(attr);
            
            attr = new GtAttr("password", new GtValue(password));
            resource.addAttr(attr);
            
	    // The hypervisor is created first, then the task that names it as "NSR hypervisor:<name>".
	    // Undo deletes both in the same order.
	    this.newHypervisorRes = handleResource(meta, resource,
				  "NSR hypervisor", true);

            //get meta to create a poll vCenter task
            cre = new GtObjectList();
            meta = ((ConfigNWClientNode)node).
                fetchResourceMeta(true, 
                                  "NSR task", 
                                  false, 
                                  cre);
            //set details
            resource = (GtObject) cre.elementAt(0);
            attr = new GtAttr("name", new GtValue(hypervisorName));
            resource.addAttr(attr);
            
            GtValue val = new GtValue(hypervisorName);
            attr = new GtAttr("action", new GtValue("NSR hypervisor:" + val));
            resource.addAttr(attr);
            
            this.newTaskRes = handleResource(meta, resource,
                                      "NSR task", true);
            
	    Object []arguments = { hypervisorName };
	    return GstMessageFormat.format(I18N.JI18N(83177,
                "Successfully added new vCenter host  \"{0}\""), arguments);
	}

	public String undo() throws Exception {
	    //delete vCenter
            GtObject query = new GtObject();

            if (node.getServer() != null)
            query.addAttr(new GtAttr("server_name", new GtValue(node.getServer())));
            query.addAttr(new GtAttr("type", new GtValue("NSR hypervisor")));
            query.addAttr(newHypervisorRes.getAttrList().findAttr("resource identifier"));
            getServiceProvider().sendMessage(node.getMessage(6), query);

            //delete poll task
            query = new GtObject();

            if (node.getServer() != null)
            query.addAttr(new GtAttr("server_name", new GtValue(node.getServer())));
            query.addAttr(new GtAttr("type", new GtValue("NSR task")));
            query.addAttr(newTaskRes.getAttrList().findAttr("resource identifier"));
            getServiceProvider().sendMessage(node.getMessage(6), query);

	    Object []arguments = { hypervisorName };
	    return GstMessageFormat.format(
                I18N.JI18N(83178,"Successfully rolled back vCenter \"{0}\""), 
                arguments);
	}
    }
    
    public class CreatePolicyAction extends
    RemoteAgentWizardInteractionApi.WizardAction
    {
         private GtObject newResource;
         private GtObject policy;
         private String policyName;
         
         public CreatePolicyAction(GtObject policy) 
         {
             this.policy = policy;
             setPolicyName();
         }
         
         private void setPolicyName()
         {
             // The policy must have a name at construction, otherwise a NullPointerException is
             // thrown.
             policyName = GtPath.newInstance().
             selectFirstValue(policy, "/policy_base/name").getStringValue(); 
         }
         
         public String getName() {
             return "Create Policy " + policyName;
         }
         
         public String getActionTitle() {
             Object[] arguments = {policyName};
             return GstMessageFormat.format(I18N.JI18N(66848, "Adding new policy \"{0}\""), arguments);
         }
         
         /**
          * Policies use the group action priority.
          */
         public int getPriority() {
             return getGroupActionPriority();
         }
         
         public String getReviewContents() {
                StringBuffer results = new StringBuffer("\n<table align=left " +
             "frame=void cellpadding=0 cellspacing=1>");
                GtValue val;
                
                if (policy == null) {
                        return "";
                }
                
                val = GtPath.newInstance().selectFirstValue(policy, "/policy_base/name");
                if (val != null && !val.getStringValue().equals("")) {
                addReviewItem(results, I18N.JI18N(16495, "Name"), val.toString());
                }
                GtValue numPeriod = GtPath.newInstance().
                        selectFirstValue(policy, "/policy_base/number of periods");
                GtValue period = GtPath.newInstance().
                        selectFirstValue(policy, "/policy_base/period");
                if(numPeriod != null && period != null) {
                addReviewItem(results, I18N.JI18N(16799, "Period"), numPeriod.toString() + " " + period.toString());
                }
         
                results.append("</table>");
                    return results.toString();
         }
         
         public String invokeAction() throws Exception {
	     GtObjectList cre = new GtObjectList();
	     GtObject meta = ((ConfigNWClientNode)node).
		 fetchResourceMeta(true,
				   "NSR policy",
				   false,
				   cre);
	     
	     GtObject resource = (GtObject) cre.elementAt(0);
	             
	     GtAttr attr = new GtAttr("name",
                     GtPath.newInstance().
                     selectFirstValue(policy, "/policy_base/name"));
	     resource.addAttr(attr);
	     attr = new GtAttr("number of periods",
		     GtPath.newInstance().
                     selectFirstValue(policy, "/policy_base/number of periods"));
	     resource.addAttr(attr);
	     attr = new GtAttr("period",
		     GtPath.newInstance().
                     selectFirstValue(policy, "/policy_base/period"));
	     resource.addAttr(attr);
	     
	     newResource = handleResource(meta, resource,
				   "NSR policy" , true);
	     
	     Object []arguments = { policyName };
	     return GstMessageFormat.format(I18N.JI18N(66849,
				 "Successfully added new policy \"{0}\""), arguments);
         }
         
         public String undo() throws Exception {
             GtObject query = new GtObject();
         	
             if ( node.getServer() != null )
             query.addAttr(new GtAttr("server_name", new GtValue(node.getServer())));
         	
             query.addAttr(new GtAttr("type", new GtValue( "NSR policy" )));
             query.addAttr(newResource.getAttrList().findAttr("resource identifier"));

             getServiceProvider().sendMessage(node.getMessage(6), query);
             Object []arguments = { policyName };
             return GstMessageFormat.format(
                 I18N.JI18N(66850,"Successfully rolled back policy \"{0}\""), arguments);
         }
    }

    public class CreateRemoteClientAction extends 
                                CreateDefaultClientAction {
	public CreateRemoteClientAction(String clientName) {
	    super (clientName);
	}

	/**
	 * Includes the host name, so each remote client gets its own action name.
	 */
	public String getName() {
	    return "Create Remote Client:" + clientName;
	}
	
	public String getReviewContents() {
StringBuffer results = new StringBuffer("\n<table align=left " +
"frame=void cellpadding=0 cellspacing=1>");

GtAttrList resAl = wizard.getPanel().getObject().getAttrList();
if (resAl == null) {
	return "";
}

if (clientName != null && !clientName.equals("")) {
addReviewItem(results, I18N.JI18N(66257,"Remote Client Name"), clientName);
}

results.append("</table>");
	    return results.toString();
	}	
    }

	/**
	 * Update the page map with pages from the plugin by inserting
	 * after the select client page at the default case.
	 * @param newPageMap
	 */
	public void updateWizardPageMap(int [] newPageMap)
	{		
	    //Note: already indexed from 0 but the plugin starts at 0 as well
	    //so this number needs to be incremented
	    int startPage = getStartPageNumInPageMap(newPageMap);

	    // The merged map keeps the 17 common entries and then the plugin entries shifted by
	    // NUMBER_OF_COMMON_PAGES. Example with plugin map {1, -1}: tmp[17] = 18, and tmp[18] =
	    // getPageAfterPlugin(), because the -1 check runs after the copy and overwrites it. The
	    // plugin's last page therefore links back into the common pages instead of ending the
	    // wizard.
	    int tmp[] = new int[ClientConfigWizard.NUMBER_OF_COMMON_PAGES + newPageMap.length];
	    //Add in the original pages
	    for (int i=0; i<NUMBER_OF_COMMON_PAGES; i++) {
		tmp[i] = pageMap[i];
	    }

	    //Copy over the new ones
	    for (int i=0; i<newPageMap.length; i++) {
		if (newPageMap[i] < 0) {
		    tmp[i+ClientConfigWizard.NUMBER_OF_COMMON_PAGES] = newPageMap[i];
		} else {
		    tmp[i+ClientConfigWizard.NUMBER_OF_COMMON_PAGES] = (int)newPageMap[i]+ClientConfigWizard.NUMBER_OF_COMMON_PAGES;
		}
	    if (newPageMap[i] == -1) {
		    tmp[i+ClientConfigWizard.NUMBER_OF_COMMON_PAGES] = 
			getPageAfterPlugin();
		}
	    }

	    //Set the plugin indexes.
	    setPluginPageIdx(ClientConfigWizard.NUMBER_OF_COMMON_PAGES+startPage);
	    // Splices the plugin in: the common page before the plugin now points at the plugin's
	    // first page. setPluginPageIdx must run first, because this line reads the new index.
	    tmp[getPageBeforePluginIdx()] = getPluginPageIdx();
	    pageMap = tmp;

		//This will limit the user to go back when uncheck clone attributes.
		if (!create && wizard.getCurrentPage() < ClientConfigWizard.NUMBER_OF_COMMON_PAGES) {
			/**
			 * check whether the backup type differs from the original one
			 */
			if (!isVCB && origBackupType != null && getRemoteAgentBackupType() != null && !getRemoteAgentBackupType().equals(origBackupType)) {
				//limit to go back to before the plugin
				wizard.setFurthestPage(wizard.getCurrentPage());
			} else {
				//Right now hold on to the branch/wizard until the review has occurred
				wizard.setFurthestPage(
					getReviewAndAcceptPage(pageMap));
			}
		}

	    //Now update the wizard pagemap and set our fwd pointer to after the plugin wizard
	    wizard.setNewPageMap(pageMap, -3);
	}

	/**
	 * static utility method that determines the page in the page
	 * map when the end of the wizard is located.
	 *
	 * @param pageMap pages to walk
	 * @return review page
	 */
	static int getReviewAndAcceptPage(int pageMap[])
	{
	    // finishPage is the index of the last -1 entry, and reviewPage is the last index whose
	    // entry points at it. Example: {1, 2, -1} gives finishPage 2 and reviewPage 1. If no entry
	    // is -1, both stay 0.
	    int reviewPage=0;
	    int finishPage=0;

	    for (int i=0; i<pageMap.length; i++) {
		if (pageMap[i] == -1) {
		    finishPage = i;
		}
	    }
	    for (int i=0; i<pageMap.length; i++) {
		if (pageMap[i] == finishPage) {
		    reviewPage = i;
		}
	    }
	    return reviewPage;
	}

	/**
	 * static utility method that determines where the first page of the
	 * plugin was put into the pagemap.
	 * @param pageMap vector storing the mapping to the wizard
	 * @return int index into the page map where the new pages are to be inserted
	 */
	static int getStartPageNumInPageMap(int []pageMap)
	{
	    // -1 means no more pages
	    // Search forwards until we hit -1
	    //When we hit that we know that we have hit the end of this list
	    int toReturn=0;

	    // Each entry holds the index of the page that follows; -1 marks the end of the chain. The
	    // last -1 is found first, then the chain is walked back to its head. Example: {1, 2, -1}
	    // gives 2, then head 0. The result is the first plugin page, relative to the plugin's own
	    // numbering.
	    for (int i=0; i<pageMap.length; i++) {
		if (pageMap[i] == -1) {
		    toReturn = i;
		}
	    }

	    //To eliminate finish navigate backwards to the last entry
	    return getPrevInPageMap(pageMap, toReturn);
	}

	/**
	 * Follows the links to the 'prior' page back to the first page
	 * of the chain.
	 *
	 * @param pageMap pages to search through
	 * @param page finding the previous page for
	 */
	static int getPrevInPageMap(int []pageMap, int page)
	{
	    // Walks backwards from page to the page whose entry points at it, then repeats, until no
	    // entry points at the current page. Example: with {1, 2, -1} and page 2, entry 1 points at
	    // 2 and entry 0 points at 1, so the result is 0. A cycle in the map would recurse without
	    // end, so the map must be an acyclic chain.
	    for (int i=0; i<pageMap.length; i++) {
		if (pageMap[i] == page) {
		    return getPrevInPageMap(pageMap, i);
		}
	    }
	    return page;
	}

    public void clearSidebarHyperLinks()  {
	wizard.clearSidebar();
    }

    public GtAttrList getClientInitialValues() {
	return defaultValues;
    }
    public boolean isCreate()  {
	return create;
    }

    public GtObject getClientResourceMeta() {
	return clientMeta;
    }
    public boolean isDedupBackupEnabled(){
	return false;
    }
    public String getDedupNodeName(){
	return null;
    }
    /**
     * Checks that a given set of values has the given value
     *
     * @param values Array of values to check
     * @param value The given value to search for
     */
    public boolean hasValue(String[] values, String value)
    {
	// Case-insensitive. A null array element throws NullPointerException.
	for(int i=0; i<values.length; i++) {
	    if(values[i].equalsIgnoreCase(value))
		return true;
	}
	return false;
    }
    public int getHypervisorActionPriority() {
        // Returns the same value as HYPERVISOR_ACTION_PRIORITY without reading it, so the two must
        // be changed together.
        return 3000;
    }    
    public boolean isDataDomainBackupEnabled() {
	return false;
    }
    public String getDataDomainPool() {
	return null;
    }
    public boolean isPoolEnabled() {
	return false;
    }

    public  String getPool() {
	return null;
    }

    /////////////////////////////////////////////////////////
    //  ABSTRACT METHODS
    ////////////////////////////////////////////////////////
    public abstract CreateClientAction
	getCreateClientActionClass(GtAttrList attrs, GtAttrList review);
    
    abstract public void setDefaultPageMap();
    /**
     * Common page the plugin's last page returns to.
     */
    abstract public int getPageAfterPlugin();
    abstract public int getPluginPageIdx();
    /**
     * Index in the page map of the common page that leads into the plugin.
     */
    abstract public int getPageBeforePluginIdx();
    abstract public void setPageBeforePluginIdx(int pageIdx);
    abstract public void setPluginPageIdx(int pageIdx);

    abstract public int getClientActionPriority();
    abstract public int getGroupActionPriority();
    abstract public int getPlainClientActionPriority();    
}
