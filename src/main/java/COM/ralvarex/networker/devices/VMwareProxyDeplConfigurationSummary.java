package COM.ralvarex.networker.devices;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.remote.RemoteAgentWizard;

/**
 * Allow a user to review their selections, or change them.
 */
public class VMwareProxyDeplConfigurationSummary extends VMwareProxyCommonPage
{
	/**
	 * Constructor for this page.
	 */
	public VMwareProxyDeplConfigurationSummary(VMwareProxyWizard91 proxyWizard)
	{
		super(proxyWizard);
	}

	/**
	 * Initialize the page from the given GST object.
	 */
	public boolean init(GtObject obj)
	{
		return true;
	}

	/**
	 * @see RemoteAgentWizard.PageInterface#preProcessPage(GtActionEvent)
	 */
	public boolean preProcessPage(GtActionEvent e)
	{
		// Retrieve the actionFactory and set the contents for deploy panel
        RemoteAgentWizard.WizardActionFactory factory = vmwareProxyWizard.getActionFactory();
        // The proxy action class is added to the factory before buildReviewContents, so the review
        // text is built with it.
        factory.addWizardAction(vmwareProxyWizard.getVMwareProxyActionClass());
        String results = factory.buildReviewContents();
        getPanel().setValueForAttrInPanel("wizard_base.deploy review contents", new GtValue(results));
		return true;
	} // preProcessPage

	/**
	 * @see RemoteAgentWizard.PageInterface#processPage(GtActionEvent)
	 */
	public boolean processPage(GtActionEvent e)
	{
		// Only the deploy button command is acted on. If processDeployWizardActions fails, the
		// event is cancelled instead of being passed to preProcessNextPage.
		if (e.getCommand().equals(NetWorkerConstants.GTA_DEPLOY_BUTTON_NAME))
		{
			if (!vmwareProxyWizard.processDeployWizardActions()) {
				e.cancelEvent();
			}
			else {
				vmwareProxyWizard.preProcessNextPage(e);
			}
		}

		return true;
	}


	/**
	 * @see RemoteAgentWizard.PageInterface#postProcessPage(GtActionEvent)
	 */
	public boolean postProcessPage(GtActionEvent e)
	{
		return true;
	}

	/**
	 * @see RemoteAgentWizard.PageInterface#isPageValid()
	 */
	public boolean isPageValid()
	{
		return true;
	}
	
	/**
	* @see RemoteAgentWizard.PageInterface#getUserConfirmation()
	 */
	public boolean getUserConfirmation()
	{
		return true;
	}
	

	public String getReviewContents()
	{
		return "";
	} // getReviewContents


	/**
	 * Override parent class enableNext() to set the action button role as DEPLOY.
	 */
	protected void enableNext()
	{
		GwtWizard wizard = getWizard();
		wizard.setNextButtonName(NetWorkerConstants.GTA_DEPLOY_BUTTON_NAME);
		wizard.enableWizardButton(NetWorkerConstants.GTA_DEPLOY_BUTTON_NAME);

	} // enableNext

	public GtAttrList getPageAttrs()
	{
		return null;
	} // getPageAttrs
} // VMwareProxyDeplConfigurationSummary
