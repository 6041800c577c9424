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

/**
 * Same flow as ClientConfigPickClientPage. Its review reads "wizard_base.name" and reports the
 * client type from getPickClientType.
 */
public class ClientConfigPickClient762Page extends ClientConfigCommonPage{

	public ClientConfigPickClient762Page(ClientConfigWizard configWizard)
	{
		super(configWizard);
	}

	/**
	 * init the page with default values
	 * @param obj default object
	 * @returns boolean return true if succeeds.
	 *                  Or the wizard page cannot be displayed
	 */
	public boolean init(GtObject obj)
	{
		return true;
	}

	/**
	 * preprocess the page
	 * @returns true to continue else false to stop from further processing
	 *          Or the page won't be displayed, if information required is not
	 *          available at this point.
	 */
	public boolean preProcessPage(GtActionEvent e)
	{
		return processPage(e);
	}

	/**
	 * process the current page
	 * @returns true to continue else false to stop from further processing
	 *
	 */
	public boolean processPage(GtActionEvent e)
	{
		boolean disable = false;

		GwtWizard wizard = configWizard.getWizard();

		// Next stays disabled until a client name is chosen; the method still returns true.
		if (configWizard.getClientName() == null){
			disable = true;
		}
		wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
		if (disable){
			wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
			configWizard.clearSidebarHyperLinks();
		}
		else{
			wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
		}
		return true;
	}

	/**
	 * postprocess page, called only if user decides to continue
	 * @returns true to continue else false to stop from further processing
	 *
	 */
	public boolean postProcessPage(GtActionEvent e)
	{
		GwtWizard wizard = configWizard.getWizard();

		// Re-confirming the current client skips both the physical host update and the history
		// shift.
		if (configWizard.curPickClient != null
				&& configWizard.curPickClient.equals(configWizard.getClientName())) {
			// client name not changed so
			// do not update the physical host entry
			return true;
		}

		GtValue phyHostVal = configWizard.getVMPhysicalHost(
				configWizard.getSelectedNode(), configWizard.getClientName());
		
		// Recomputed for every changed pick, even when no physical host is found.
		configWizard.vmOSIsWindows = configWizard.getIsVMOSWindows(
				configWizard.getSelectedNode(), configWizard.getClientName());
		
		if (phyHostVal != null){
			setVirtPhyscialHost(wizard, phyHostVal.getStringValue());
		}

		// History. The first pass sets prev to the current name; later passes move cur into prev.
		// Picks A, B, C leave prev=A cur=A, then prev=A cur=B, then prev=B cur=C.
		if (configWizard.prevPickClient == null
				&& configWizard.curPickClient == null) {
			configWizard.prevPickClient = configWizard.getClientName();
			configWizard.prevPickClientVirtual = configWizard
					.isClientOnVirtualMachine();
		} else {
			configWizard.prevPickClient = configWizard.curPickClient;
			configWizard.prevPickClientVirtual  = configWizard.curPickClientVirtual;
		}
		configWizard.curPickClient = configWizard.getClientName();
		configWizard.curPickClientVirtual = configWizard.isClientOnVirtualMachine();

		return true;
	}

	/**
	 * To notify user for  any changes that's going to happen
	 * @returns true if no confirmation is required.
	 *              false if confirmation is required (wizard page will be brought into focus)
	 *
	 */
	public boolean getUserConfirmation ()
	{
		return true;
	}


	/**
	 * html content for review page
	 * @returns String contents
	 *
	 */
	public String getReviewContents ()
	{
		GwtWizard wizard = configWizard.getWizard();
		StringBuffer results = new StringBuffer ();
		String clientType;
		GtValue val = null;

		val = RemoteAgentWizard.getValueForAttr (wizard,
		      "wizard_base.name","name");

		if (val != null){
			addReviewItem (results, I18N.JI18N (16495, "Name"),
					String.valueOf (val.getStringValue()));
		}
		clientType = configWizard.getPickClientType();
		// getPickClientType must not return null. Only the VMware and proxy host types add a row.
		if (clientType.equals(NetWorkerConstants.GTV_VMWARE_CLIENT)) {
			addReviewItem(results,
					NetWorkerConstants.GTV_VIRTUAL_CLIENT,"true");
		} else if (clientType.equals(NetWorkerConstants.GTV_PROXY_HOST)) {
			addReviewItem(results,
					NetWorkerConstants.GTV_PROXY_HOST,"true");
		}

		return results.toString();
	}

	/**
	 *
	 *
	 * @ attr list for the page
	 */
	public GtAttrList getPageAttrs()
	{
		GtAttrList al = new GtAttrList();
		if (configWizard.isClientOnVirtualMachine()){
			al.addAttr(new GtAttr("virtual client", new GtValue(true)));
		}
		return al;
	}

	private void setVirtPhyscialHost(GwtWizard wizard, String name){
		GtValue val;
		GtAttr attr = wizard.getPanel().getAttr("wizard_base.physical host");
		// "wizard_base.physical host" must exist, and its first value must be an attribute list.
		val = attr.getValueList().getFirstValue().getAttrListValue()
			.getSingleValueForAttr("physical host");
		if (val != null){
			val.setStringValue(name);
		}
		// Written back to the panel after the nested value is updated.
		wizard.getPanel().setAttr("wizard_base.physical host", attr);
	}
}
