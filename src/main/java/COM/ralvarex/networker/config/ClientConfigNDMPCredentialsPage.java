package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.util.I18N;

public class ClientConfigNDMPCredentialsPage extends ClientConfigCommonPage {

    /**
     * Constructor.
     */
    public ClientConfigNDMPCredentialsPage(ClientConfigWizard wizardObj) {
	super(wizardObj);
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
     * Perform processing before this page is shown.
     * 
     * @return Whether page preprocessing was successful or not.
     */
    public boolean preProcessPage(GtActionEvent e) {

	// The credentials are stored with the client name only when the wizard loads; every other
	// event goes straight to the parent handler.
	if (e.isName("wizard loading")) {

	    // Retrieve the NDMP credentials that the user entered.
	    GtValue user = getPanel().getValueForAttrInPanel(
		    "wizard_base.ndmp_username",
		    "ndmp_username");
	    GtValue password = getPanel().getValueForAttrInPanel(
		    "wizard_base.ndmp_password",
		    "ndmp_password");

	    configWizard.setNDMPParams(getNDMPClientName(), user
		    .getStringValue(), password.getStringValue());
	}

	return super.preProcessPage(e);
    }

    /**
     * Process the page for button clicks and text events.
     * 
     * @return Whether the event was handled successfully.
     */
    public boolean processPage(GtActionEvent e) {
	// Editing either credential after the user has gone ahead and come back clears the sidebar, so
	// later pages must be visited again, and false is returned for this event.
	if ((e.isCommand("dataChanged"))
		&& (e
			.isNameIn(new String[] {
				"wizard_base.ndmp_username",
				"wizard_base.ndmp_password" }))
		&& (getWizard().getFurthestPage() > getWizard()
			.getCurrentPage())) {
	    getWizard().clearSidebar();
	    return false;
	}

	return true;
    }

    /**
     * Perform processing after this page is completed (next or finish is
     * pressed).
     * 
     * @return Whether page post-processing was successful or not.
     */
    public boolean postProcessPage(GtActionEvent e) {
	// Credentials are stored and the plugin entered only when Next is pressed on the furthest page
	// reached, so revisiting this page and going forward again does not repeat it.
	if ((e.isCommand(GwtWizard.NEXT_BUTTON))
		&& (getWizard().getFurthestPage() == getWizard()
			.getCurrentPage())) {

	    // Set the NDMP credentials into the configuration wizard object.
	    String clientName = configWizard.getClientName();
	    String username = getPanel()
		    .getValueForAttrInPanel(
			    "wizard_base.ndmp_username",
			    "ndmp_username")
		    .getStringValue();
	    String password = getPanel()
		    .getValueForAttrInPanel(
			    "wizard_base.ndmp_password",
			    "ndmp_password")
		    .getStringValue();

	    configWizard.setNDMPParams(clientName, username, password);
	    
	    // the config wizard object should be a Filesystem client
	    configWizard
	        .setRemoteAgentBackupType("Filesystem");
	    
	    // The result of moving into the plugin decides whether the wizard leaves this page.
	    return configWizard.moveIntoPlugin();
	}

	return true;
    }

    /**
     * Perform final validation at end of page.
     * 
     * @return Whether both the NDMP user name and password have a value.
     */
    public boolean isPageValid() {
	// Only null values are rejected, so an empty user name or password still passes.
	return getPanel().getValueForAttrInPanel(
		"wizard_base.ndmp_username",
		"ndmp_username") != null
		&& getPanel().getValueForAttrInPanel(
			"wizard_base.ndmp_password",
			"ndmp_password") != null;
    }

    /**
     * @return Whether a user confirmation from the server is necessary.
     */
    public boolean getUserConfirmation() {
	return false;
    }

    /**
     * Add the content of the review page for a single wizard page that gets
     * added to the review page.
     * 
     * @return The review contents for this page.
     */
    public String getReviewContents() {
	StringBuffer results = new StringBuffer();

	String user = getPanel()
		.getStringValueForAttrInPanel(
			"wizard_base.ndmp_username",
			"ndmp_username");
	addReviewItem(results, I18N.JI18N(3194, // "User"
		"User"), user);
	// The password is always shown as a fixed mask, whatever its length.
	addReviewItem(
		results,
		I18N.JI18N(16506, // "Password"
			"Password"), "***");

	return results.toString();
    }

    /**
     * Add those configuration items that were entered on this page to the
     * common attribute list that is passed to downstream server handler for
     * configuration.
     */
    public GtAttrList getPageAttrs() {
	GtAttrList al = new GtAttrList();

	// Panel values are passed unchanged under the attribute names the server handler expects.
	al.addAttr(new GtAttr("remote user", 
		              getPanel().getValueForAttrInPanel("wizard_base.ndmp_username", 
		              "ndmp_username")));
	al.addAttr(new GtAttr("password", 
			      getPanel().getValueForAttrInPanel("wizard_base.ndmp_password", 
			      "ndmp_password")));
	// The backup type is always Filesystem, matching the type set on the wizard in
	// postProcessPage.
	al.addAttr(new GtAttr("backup type", new GtValue(
        "Filesystem")));
	

	return al;
    }
    
    /**
     * @return The name of the NDMP client to be configured.
     */
    private String getNDMPClientName() {
	return configWizard.getClientName();
    }
}
