package COM.ralvarex.networker.config;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.util.ArrayList;
import java.util.List;

public class ClientConfigPickClientPage extends ClientConfigCommonPage {
	
	/**
	 * Name of the protection group list selection in the panel.
	 */
	String selectionComboName = "protection group list";
    /**
     * The full name is the short name with the "wizard_base." prefix; panel lookups take both.
     */
    String selectionComboFullName = "wizard_base.protection group list";

    /**
     * Constructor.
     */
    public ClientConfigPickClientPage(ClientConfigWizard configWizard) {
		super(configWizard);
    }

    /**
     * Perform page initialization, such as setting names of config panel
     * components.
     * 
     * @return Whether initialization was successful or not.
     */
    public boolean init(GtObject obj) {
		return true;
    }

    /**
     * Process the page for button clicks and text events.
     * 
     * @return Whether the event was handled successfully.
     */
    public boolean processPage(GtActionEvent e) {
	
	if (e.isCommand("dataChanged")) {
	    if (e.isName("wizard_base.name")) {
	    	// Sidebar and wizard state are cleared only when the user has returned to this page
	    	// from further on.
	    	if (getWizard().getCurrentPage() != getWizard().getFurthestPage()) {
	    		getWizard().clearSidebar();
	    	    // Reset the configuration wizard state.
	    	    configWizard.clearState(false);
	    	}

	    // Update downstream pages mapping when client name changes.
		configWizard.updatePageMapAtPickClientPage();
	    }
	} else if (e.isCommand("selectionChanged") && e.isName("pick client type pane")) {
		// Clear the wizard sidebar and state when the user changes the
		// client type.
		if (getWizard().getCurrentPage() != getWizard().getFurthestPage()) {
		    getWizard().clearSidebar();
		    configWizard.clearState(false);
		}
	
		// Update downstream pages mapping when client type changes.
		configWizard.updatePageMapAtPickClientPage();
    }

    return true;
    }

    public GtValueList getSelectionName() {
	return getPanel().getValueListForAttrInPanel(
		selectionComboFullName, selectionComboName);
    }

    /**
     * Perform processing after this page is completed (next or finish is
     * pressed).
     * 
     * @return Whether page post-processing was successful or not.
     */
    public boolean postProcessPage(GtActionEvent e) {
	
	// Checks run only on Next from the furthest page, in this order: alias, backup type contents,
	// OS support. The first failure keeps the user on this page.
	if ((getWizard().getFurthestPage() == getWizard().getCurrentPage())
		&& (e.isCommand(GwtWizard.NEXT_BUTTON))) {
	    if (!configWizard.checkAlias()) {
	    	return false;
	    }
	    
	    if (!configWizard.fetchBackupTypeContents()) {
	    	return false;
	    }

	    // An unsupported OS also disables Next, so the user cannot continue until the input
	    // changes.
	    if (!configWizard.isSupportedOS()) {
		// Compatible client not found so we can't configure the client.
		// Disable the next button so the user can't continue.
		configWizard.disableNext();
		
		// Tell the framework to stay on this page.
		return false;
	    }
	
	    // A NAS client is configured through the plugin as a Filesystem client.
	    if ((configWizard.isNASClient())) {
	    	
		// set the backup type so that it isn't left at null
	    	configWizard.setRemoteAgentBackupType(
	    			"Filesystem");
	    	// A NAS client goes straight into the plugin; other client types return true and
	    	// continue through the normal pages.
	    	return configWizard.moveIntoPlugin();
		}
    }

    return true;
    }

    /**
     * Perform final validation at end of page.
     * 
     * @return Whether the client name has a value.
     * 
     */
    public boolean isPageValid() {
	// Only a null name is rejected; an empty value passes.
	return configWizard.getPanel().getValueForAttrInPanel(
			"wizard_base.name",
			"name") != null;
    }

    /**
     * Update name and comment fields when doing a multiple client create.
     * 
     * @param name
     *            Client name
     * @param comment
     *            Client comment
     * 
     *            This method sets the items above and makes the name field
     *            read-only so that the user cannot change it.
     */
    protected void updateNameForMultiCreate(GtValue name, GtValue comment) {
	// Name and comment come from the multiple-create input, and the name is then locked.
	getPanel().setValueForAttrInPanel(
		"wizard_base.name", name);
	getPanel().setValueForAttrInPanel("wizard_base.comment", comment);

	// Make the name field read-only
	getPanel().setReadOnlyState(true,
		"wizard_base.name");
    }
    
    /**
     * @return The history card contents for this page.
     */
    public String getReviewContents() {
    StringBuffer results;
    GtValue val;
    GtValueList vl;
	GwtWizard wizard = configWizard.getWizard();
	
	results = new StringBuffer();
	val = null;

	val = wizard.getPanel().getValueForAttrInPanel(
		    "wizard_base.name",
		    "name");
	if (val != null) {
	    addReviewItem(results, I18N.JI18N(16495, "Name"), val
		    .getStringValue());
	}
	
	val = wizard.getPanel().getValueForAttrInPanel(
		    "wizard_base.comment", "comment");
	if (val != null) {
	    addReviewItem(results, I18N.JI18N(16491, "Comment"), val
		    .getStringValue());
	}

	vl = wizard.getPanel().getValueListForAttrInPanel(
		    "wizard_base.tag", "tag");
	if ((vl != null) && (vl.size() > 0)) {
	    addReviewItem(results, I18N.JI18N(134913, "Tag"), vl
		    .valueListToString());
	}

	vl = wizard.getPanel().getValueListForAttrInPanel(
	        "wizard_base.protection group list", "protection group list");
	    if ((vl != null) && (vl.size() > 0)) {
		addReviewItem(results, I18N.JI18N(16697, "Group"), vl
			.valueListToString());
	    }
	
    String clientType = getPickClientType();
    if (clientType.equals(NetWorkerConstants.GTV_CLIENT_TYPE_NDMP))
    {
    	// Put out something just so that the review page will say we selected ndmp
    	addReviewItem(results, NetWorkerConstants.GTV_CLIENT_TYPE_NDMP, "true");
    }
    else if (clientType.equals(NetWorkerConstants.GTV_CLIENT_TYPE_NAS))
    {
    	// The NAS flag is written through I18N, while the NDMP flag is the literal "true".
    	addReviewItem(results, NetWorkerConstants.GTV_CLIENT_TYPE_NAS, 
    			I18N.JI18N(102596, "true"));
    }
    
	
    return results.toString();
    } // end of getRiviewContents

    /**
     * Add those configuration items that were entered on this page to the
     * common attribute list.
     * 
     * @return The attributes of this page.
     */
    public GtAttrList getPageAttrs() {
	GtAttrList al = new GtAttrList();

	// add client name and comment
    al.addAttr(getPanel().getNestedAttrInPanel(
				"wizard_base.name"));
    al.addAttr(getPanel().getNestedAttrInPanel(
				"wizard_base.comment"));
    al.addAttr(getPanel().getNestedAttrInPanel(
    			"wizard_base.tag"));
    al.addAttr(getPanel().getNestedAttrInPanel(
			"wizard_base.protection group list"));
    
    // Filesystem is currently the only backup type for NAS devices.
    if (configWizard.isNASClient()){
    	// NAS is checked before NDMP, so a NAS client gets the NAS device flag, the ndmp flag and
    	// the Filesystem backup type. An NDMP client gets only the ndmp flag.
    	al.addAttr(new GtAttr("NAS device", 
    			new GtValue(true)));	
    	al.addAttr(new GtAttr("ndmp", 
    			new GtValue(true)));	
    	al.addAttr(new GtAttr("backup type", 
			new GtValue("Filesystem")));	
    }
    else if (configWizard.isNDMPClient()){
    	al.addAttr(new GtAttr("ndmp", 
    			new GtValue(true)));	
    }
    		
	
    return al;
    }
    
    /**
     * Returns the actions needed on the server for this page, so they can
     * be performed and undone if the client create has to be rolled back.
     *
     * @return list of actions, or null if there are none.
     */
	public List<RemoteAgentWizardInteractionApi.WizardAction> getWizardActions() {
		ArrayList<RemoteAgentWizardInteractionApi.WizardAction> arr = 
									new ArrayList<RemoteAgentWizardInteractionApi.WizardAction>();

		// if it's a NAS device, we need to check to see if we have to create the 
		// corresponding NSR NAS Device resource (if it's not there)
	    if (configWizard.isNASClient())
	    {
	    	// The device is created only when no NSR NAS Device already has the client's name. A
	    	// failed query also leads to creation.
	    	boolean create = false;
	        try {
		    	GtAttrList queryAttrs = new GtAttrList();
		    	queryAttrs.addAttr(new GtAttr("name", 
		    			new GtValue(configWizard.getClientName())));
		    	GtObjectList res = getNode().performRapQuery("NSR NAS Device", 
		    						queryAttrs, "networker/query_resources", null);
		    	create = (res == null || res.size() == 0);
	        } catch (Exception ex){
	        	
	        	// won't probably pop up here, but just in case...
	        	create = true;
	        }
	        if (create)
	        	arr.add(new CreateNASDeviceAction());
	    }
	
		// Null, not an empty list, means there is no action to perform.
		return (arr.isEmpty() ? null : arr);
	}
    
    /**
     * Action used to create the NSR NAS Device resource for a NAS client.
     */
    public class CreateNASDeviceAction 
    					extends RemoteAgentWizardInteractionApi.WizardAction {
    	
    	private GtObject newNASDeviceRes = null;
    	private String nasDeviceName = null;
    	
    	// attribute list containing the client create attributes from the
    	// remote agent
    	private GtAttrList createAl = null;

    	/**
    	 * Constructor.
    	 */
    	public CreateNASDeviceAction(){
    		super();	
    		
    		// The device name and remote agent attributes are taken when the action is built;
    		// later changes in the wizard do not affect it.
    		nasDeviceName = configWizard.getClientName();
    		if (configWizard.getRemoteAgent() != null){
    			// Without a remote agent, createAl stays null. The review contents then return
    			// null and invokeAction creates nothing.
    			createAl = configWizard.getRemoteAgent().getClientCreateAttrs();
    		}
    	}
    	
    	/**
    	 * @return Internal name of operation.
    	 */
    	public String getName(){
    		return "Create NAS Device";    // No i18n necessary.
    	}
    	
    	/**
    	 * @return Title for this action.
    	 */
    	public String getActionTitle(){
    		Object arguments[] = { nasDeviceName };
    		return GstMessageFormat.format(
    				I18N.JI18N(107520, // "Adding new NAS Device \"{0}\"" 
    				"Adding new NAS Device \"{0}\""), arguments);
    	}
    	
    	/**
    	 * @return Order this operation is to happen at.
    	 */
    	// need to occur right after the client resource is created
    	public int getPriority(){
    		// One above the client action's priority, so the device is created right after the
    		// client resource.
    		return configWizard.getClientActionPriority() + 1;
    	}
    	
    	/**
    	 * @return The history card contents for this page.
    	 */
    	public String getReviewContents(){
			if (createAl == null)
				return null;

    		// The review items go inside an HTML table; the closing tag is appended before
    		// returning.
    		StringBuffer results = new StringBuffer(
    				"\n<table align=left frame=void cellpadding=0 cellspacing=1>");
    		GtAttr attr;
    		
    		addReviewItem(results, I18N.JI18N(16495, // "Name"	
    				"Name"), nasDeviceName);

    		// following are indicated in the config wizard
    		attr = createAl.findAttr("NAS management user");
    		if (attr != null && !attr.getValueList().isEmpty()){
        		addReviewItem(results, 
        				I18N.JI18N(127094, // "NAS Management User"
        				"NAS Management User"), attr.getValueList().getFirstValue().getStringValue());
    		}
    		
    		// the password itself is masked in the review
    		attr = createAl.findAttr("NAS management password");
    		if (attr != null && !attr.getValueList().isEmpty()){
        		addReviewItem(results, 
        				I18N.JI18N(127095, // "NAS Management Password"
        				"NAS Management Password"), "********");
    		}
    		
    		// optional management name of the device
    		GtValue mgntVal = createAl.findSingleValueForAttr("NAS device management name");
    		if (mgntVal != null){
    			String mgmtName = mgntVal.getStringValue();
    			if ( mgmtName != null && mgmtName.length() > 0){
    				addReviewItem(results, 
    					I18N.JI18N(127096, // "NAS Device Management Name"
    					"NAS Device Management Name"), mgmtName);
    			}
    		}
    		results.append("</table>");
    		return results.toString();
    	}
    	
    	/**
    	 * Creates the NAS resource on the server.
    	 * @return String indicating that new resource was created.
    	 */
    	public String invokeAction() throws Exception{
    		if (createAl == null)
    			return null;
    		
	    	// Get the NSR NAS Device resource template
	    	GtObjectList cre = new GtObjectList();
	    	GtObject meta =
	    		getNode().fetchResourceMeta(true, "NSR NAS Device", false, cre);
	    	// The first entry of cre is the resource template that is filled in and sent.
	    	GtObject resource = cre.elementAt(0);
	    	
	    	// fill in important and other attributes
	    	GtAttr attr = new GtAttr("name", new GtValue(nasDeviceName));
	    	resource.addAttr(attr);
	    	
    		// Management user and password are both required. If either is missing, null is
    		// returned and no resource is created.
    		attr = createAl.findAttr("NAS management user");
    		if (attr != null && !attr.getValueList().isEmpty()){
    	    	resource.addAttr(attr);
    		}
    		else
    			return null;
    		
    		attr = createAl.findAttr("NAS management password");
    		if (attr != null && !attr.getValueList().isEmpty()){
    	    	resource.addAttr(attr);
    		}
    		else
    			return null;
    		
    		attr = createAl.findAttr("NAS device management name");
    		// The management name is optional and is copied only when it has values.
    		if (attr != null && attr.getValueList() != null && !attr.getValueList().isEmpty()){
    	    	resource.addAttr(attr);
    		}

    		
	    	// The created resource is kept so that undo can find its resource identifier.
	    	newNASDeviceRes = configWizard.handleResource(meta, resource, "NSR NAS Device", true);

    		Object arguments[] = { nasDeviceName };
    		return GstMessageFormat.format(
    				I18N.JI18N(107522, // "Successfully added new NAS Device  \"{0}\"" 
    				"Successfully added new NAS Device  \"{0}\""), arguments);
    	}
    	
        /**
         * Rolls back the addition of a NAS device.
         *
         * @return String indicating that device was successfully undo'd.
         */
        public String undo() throws Exception {
            // Try to delete the NAS device.
            GtObject query = new GtObject();

            // Make sure to add the correct server info.
            if ( getNode().getServer() != null )
            {
                // server_name is added only when the node has a server set.
                query.addAttr(new GtAttr("server_name",
                                         new GtValue(getNode().getServer())));
            }
            query.addAttr(new GtAttr("type", new GtValue("NSR NAS Device")));
            // The resource identifier of the created device selects what is deleted.
            query.addAttr(newNASDeviceRes.getAttrList().findAttr("resource identifier"));

            // Send the delete message to the server to rollback.
            configWizard.getServiceProvider().sendMessage(getNode().getMessage(RapResourceNode.MSG_GET_DELETE_RESOURCE), query);

            Object arguments[] = { configWizard.getClientName() };
            return GstMessageFormat.format(I18N.JI18N(107523 /* Successfully rolled back NAS device \"{0}\" */, "Successfully rolled back NAS Device \"{0}\""),
                                           arguments);
        }
    }

    /**
	 * @return Whether a user confirmation from the server is necessary.
	 */
    public boolean getUserConfirmation() {
		// Unlike the NDMP credentials page, this page asks for confirmation from the server.
		return true;
    }
    
    protected String getPickClientType() {
	return getPanel().getRadioSelectedInPanel("pick client type pane");
    }
}
