/*
 * Builds the review step of the proxy redeployment wizard. Before the page shows, it registers the
 * wizard's proxy action class with the wizard's action factory. It then puts the factory's review
 * text into the panel's redeploy review attribute. Every other page step accepts without checks,
 * and getPageAttrs returns null.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentWizard;

/**
 * Lets the user review the redeployment before it runs on the next page.
 */
public class VMwareProxyReDeplConfigurationSummary extends VMwareProxyCommonPage
{
	public VMwareProxyReDeplConfigurationSummary(VMwareProxyWizard91 proxyWizard)
	{
		super(proxyWizard);
	}

	public boolean init(GtObject obj)
	{
		return true;
	}

	public boolean preProcessPage(GtActionEvent e)
	{
		RemoteAgentWizard.WizardActionFactory factory = vmwareProxyWizard.getActionFactory();
		// The action class is added before buildReviewContents is called on the same factory.
		factory.addWizardAction(vmwareProxyWizard.getVMwareProxyActionClass());
		getPanel().setValueForAttrInPanel("wizard_base.redeploy review contents",
						  new GtValue(factory.buildReviewContents()));
		return true;
	}

	public boolean processPage(GtActionEvent e)
	{
		return true;
	}

	public boolean postProcessPage(GtActionEvent e)
	{
		return true;
	}

	public boolean isPageValid()
	{
		return true;
	}

	public boolean getUserConfirmation()
	{
		return true;
	}

	public GtAttrList getPageAttrs()
	{
		return null;
	}
}
