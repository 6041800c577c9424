package COM.ralvarex.networker.devices;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.util.I18N;

/**
 * this class represents the page which used to get the vcenter from the user. This page will be used while configuring
 * a vmware proxy
 * 
 */
public class SelectTheVMwareProxyConfigurationMethod extends VMwareProxyCommonPage
{

    /**
     * this method is the constructor.
     * 
     * @param wiz -
     *            the reference to the wizard.
     */
    public SelectTheVMwareProxyConfigurationMethod(VMwareProxyWizard91 wiz)
    {
        super(wiz);
    }

    /**
     * this is the method that has initialization code for the page
     * 
     * @param object -
     *            the parameter.
     * @return true if successful, else false
     * 
     */
    @Override
    public boolean init(GtObject object)
    {
        // The domain built by the wizard is wrapped in an attr list and pushed as meta onto the
        // vCenter attribute. This runs on every init.
        GtAttr domain = vmwareProxyWizard.buildVCenterDomain();
        GtAttrList list = new GtAttrList();
        list.addAttr(domain);
        getPanel().updateMeta(new GtAttr("wizard_base.proxy config type vcenter", new GtValue(list)));
        // Next is enabled only once a vCenter value is present; see isPageValid.
        if (isPageValid())
        {
            getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
        }
        else
        {
            getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
        }
        return true;
    }

    /**
     * this is the method that will be invoked before user navigates to this page.
     * 
     * @param ae -
     *            the action event.
     * @return true if successful, else false
     * 
     */
    @Override
    public boolean preProcessPage(GtActionEvent ae)
    {
        if (isPageValid())
        {
            getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
        }
        else
        {
            getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
        }
        return true;
    }

    /**
     * this is the method that will be invoked to process the page.
     * 
     * @param ae -
     *            the action event.
     * @return true if successful, else false
     * 
     */
    @Override
    public boolean processPage(GtActionEvent ae)
    {
        if (ae.isCommand("selectionChanged"))
        {
            int furthestFilledPage = getWizard().getFurthestPage();
            // Any selectionChanged on this page, not only the radio, clears the sidebar if pages
            // after the proxy type page were already reached. The radio choice swaps the page map,
            // so those later pages may no longer apply.
            if (furthestFilledPage > getWizard().getPageIndex("page_vmware_proxy_type"))
            {
                getWizard().clearSidebar();
            }
            if (ae.getName().equals("proxy config type radio"))
            {
                String selectedRadio = getPanel().getRadioSelectedInPanel("proxy config type radio");
                // The radio decides which page map the wizard follows. The constant is compared
                // first, so a null selection does not throw and falls into the redeploy branch.
                if (NetWorkerConstants.GTA_VMWARE_TYPE_PROXY_CONFIG.equals(selectedRadio))
                {
                    vmwareProxyWizard.setDefaultPageMap();
                }
                else if (NetWorkerConstants.GTA_VMWARE_TYPE_PROXY_DEPLOY_CONFIG.equals(selectedRadio))
                {
                    vmwareProxyWizard.setDeplAndConfigPageMap();
                }
                else // case for redeploy and configure
                {
                    vmwareProxyWizard.setReDeplAndConfigPageMap();
                }
            }
        }
        return true;
    }

    /**
     * this is the method that will be invoked after navigating from page to other page. Validations will be done here.
     * 
     * @param ae
     *            the action event.
     * @return true if successful, else false
     * 
     */
    @Override
    public boolean postProcessPage(GtActionEvent ae)
    {
        return true;
    }

    /**
     * this is the method that will be used to validate the page.
     * 
     * @return true if successful, else false
     * 
     */
    @Override
    public boolean isPageValid()
    {
        GtValueList values = getPanel().getValueListForAttrInPanel("wizard_base.proxy config type vcenter",
                                                                   "proxy config type vcenter");
        // A null or empty value list means no vCenter is chosen, which keeps Next disabled.
        if (values == null || values.isEmpty())
        {
            return false;
        }
        return true;
    }

    /**
     * this is the method that returns if the user confirmation is required or not.
     * 
     * @return true if successful, else false
     * 
     */
    @Override
    public boolean getUserConfirmation()
    {
        return true;
    }

    /**
     * this is the method that will be invoked to display the page information
     * 
     * @return headers of the page in a html format
     * 
     */
    @Override
    public String getReviewContents()
    {
        StringBuilder results = new StringBuilder();

        // The radio value is shown as stored, not run through I18N.
        addReviewItem(results, I18N.JI18N(112977, "Configuration Method"),
                getPanel().getRadioSelectedInPanel("proxy config type radio"));
        addReviewItem(results, I18N.JI18N(83176, "vCenter"),
                getPanel().getStringValueForAttrInPanel("wizard_base.proxy config type vcenter",
                                                        "proxy config type vcenter"));
        return results.toString();
    }

    /**
     * this is the method that is not required.
     * 
     * @return always returns null
     * 
     */
    @Override
    public GtAttrList getPageAttrs()
    {
        return null;
    }
}
