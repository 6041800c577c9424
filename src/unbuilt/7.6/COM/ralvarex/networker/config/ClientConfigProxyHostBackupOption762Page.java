/*
 * Supplies a wizard page with no input checks: every hook returns true, and preProcessPage just
 * delegates to processPage. The review shows the client name and the virtual client flag from the
 * panel's wizard_base fields. getPageAttrs submits a virtual client attribute set to true only
 * when configWizard.isClientOnVirtualMachine() holds, and otherwise returns an empty list.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.util.I18N;

public class ClientConfigProxyHostBackupOption762Page extends
		ClientConfigCommonPage {

	public ClientConfigProxyHostBackupOption762Page(
			ClientConfigWizard configWizard) {
		super(configWizard);
	}

	public boolean init(GtObject instance) {
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * COM.ralvarex.networker.config.ClientConfigWizardPage#preProcessPage(COM
	 * .legato.gwt.gtpanel.GtActionEvent)
	 */
	public boolean preProcessPage(GtActionEvent e) {
		// Entry runs the same logic as processPage, which accepts every event.
		return processPage(e);		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * COM.ralvarex.networker.config.ClientConfigWizardPage#processPage(COM.ralvarex
	 * .gwt.gtpanel.GtActionEvent)
	 */
	public boolean processPage(GtActionEvent e) {
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * COM.ralvarex.networker.config.ClientConfigWizardPage#postProcessPage(COM
	 * .legato.gwt.gtpanel.GtActionEvent)
	 */
	public boolean postProcessPage(GtActionEvent e) {
		return true;
	}	
	
	public boolean getUserConfirmation() {
		return true;
	}

	/**
	 * function to get review contents.
	 * 
	 * @return a string codes the review for this page
	 */
	public String getReviewContents() {
		GwtWizard wizard = configWizard.getWizard();
		StringBuffer results = new StringBuffer();
		GtValue val = null;
		
		// Client Name 
		val = RemoteAgentWizard.getValueForAttr(wizard, "wizard_base.name",
				"name");
		
		if (val != null) {
			// String.valueOf turns a null string value into the text "null" rather than throwing.
			addReviewItem(results, I18N.JI18N(16495,"Name"), String.valueOf(val.getStringValue()));
		}			
				
		// virtual client
		val = RemoteAgentWizard.getValueForAttr(wizard,
				"wizard_base.virtual client", "virtual client");

		if (val != null) {
			// The flag is shown as the text "true" or "false" taken from its boolean value.
			addReviewItem(results, NetWorkerConstants.GTV_VIRTUAL_CLIENT, String.valueOf(val.getBooleanValue()));
		} 		

		return results.toString();
	}
	
	public GtAttrList getPageAttrs() {		
		
		GtAttrList al = new GtAttrList();
		
		// virtual client
		if (configWizard.isClientOnVirtualMachine()) {
			al.addAttr(new GtAttr("virtual client", new GtValue(true)));
		}
        
        return al;
	}		

}
