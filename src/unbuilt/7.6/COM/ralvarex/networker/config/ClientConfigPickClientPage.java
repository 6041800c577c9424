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
 * This class implements the processing for the configuration wizard page where the
 * user select the client to configure.
 */
public class ClientConfigPickClientPage extends ClientConfigCommonPage
{

    /**
     * Pages are created by ClientConfigWizard, which they reach through configWizard.
     */
    public ClientConfigPickClientPage(ClientConfigWizard configWizard)
    {
        super(configWizard);
    }

    /**
     * init the page with default values
     *
     * @param obj default object
     *
     * @return boolean return true if succeeds.
     *                  Or the wizard page cannot be displayed
     */
    public boolean init(GtObject obj)
    {
        // Nothing to do to initialize.
        return true;
    }

    /**
     * preprocess the page
     *
     * @return true to continue else false to stop from further processing
     *          Or the page won't be displayed, if information required is not
     *          available at this point.
     */
    public boolean preProcessPage(GtActionEvent e)
    {
        // Reuses processPage so the Next button state is set on entry to the page.
        return processPage(e);
    }

    /**
     * Check all the values on the current page and determine if the next button
     * can be enabled or not.
     *
     * @return true to continue else false to stop from further processing
     *
     */
    public boolean processPage(GtActionEvent e)
    {

        boolean disable = false;

        GwtWizard wizard = configWizard.getWizard();

        // A client name is the only requirement for Next. processPage still returns true either
        // way, so only the button reflects it.
        if (configWizard.getClientName() == null)
        {
            disable = true;
        }
        wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
        if (disable)
        {
            wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
            // Sidebar links are cleared whenever Next is disabled.
            configWizard.clearSidebarHyperLinks();
        }
        else
        {
            wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
        }
        return true;
    }

    /**
     * postprocess page, called only if user decides to continue
     *
     * @return true to continue else false to stop from further processing
     *
     */
    public boolean postProcessPage(GtActionEvent e)
    {
        GwtWizard wizard = configWizard.getWizard();

        // If the same client is picked again, the physical host entry and the pick history are
        // left as they are.
        if (configWizard.curPickClient != null &&
            configWizard.curPickClient.equals(configWizard.getClientName()))
        {
            // client name not changed so
            // do not update the physical host entry
            return true;
        }

        GtValue phyHostVal = configWizard.getVMPhysicalHost(
                configWizard.getSelectedNode(), configWizard.getClientName());

        // Recomputed for every changed pick, before the physical host is set, even when no
        // physical host is found.
        configWizard.vmOSIsWindows = configWizard.getIsVMOSWindows(
                configWizard.getSelectedNode(), configWizard.getClientName());

        if (phyHostVal != null)
        {
            setVirtPhyscialHost(wizard, phyHostVal.getStringValue());
        }

        // First pass: both are null, so prev starts as the current name. On every later pass, the
        // old cur moves into prev before cur is overwritten. Picks A, B, C give prev=A cur=A,
        // prev=A cur=B, prev=B cur=C.
        if (configWizard.prevPickClient == null
                && configWizard.curPickClient == null)
        {
            configWizard.prevPickClient = configWizard.getClientName();

            configWizard.prevPickClientVirtual =
                configWizard.isClientOnVirtualMachine();
        }
        else
        {
            configWizard.prevPickClient = configWizard.curPickClient;

            // The virtual flag moves with the name, so prev and cur always describe the same
            // picks.
            configWizard.prevPickClientVirtual  =
                configWizard.curPickClientVirtual;
        }
        
        configWizard.curPickClient = configWizard.getClientName();

        configWizard.curPickClientVirtual =
            configWizard.isClientOnVirtualMachine();

        return true;
    }

    /**
     * To notify user for  any changes that's going to happen
     *
     * @return true if no confirmation is required.
     *              false if confirmation is required (wizard page will be
     *                                                  brought into focus)
     *
     */
    public boolean getUserConfirmation()
    {
        return true;
    }


    /**
     * html content for review page
     *
     * @return String contents for final review page in format that can be
     *         added to an HTML table.
     *
     */
    public String getReviewContents()
    {
        GwtWizard wizard = configWizard.getWizard();

        StringBuffer results = new StringBuffer();

        GtValue val = null;

        // The name is read from "wizard_base_761", not "wizard_base".
        val = RemoteAgentWizard.getValueForAttr(wizard,
                                                "wizard_base_761.name",
                                                "name");

        if (val != null)
        {
            addReviewItem(results,
                          I18N.JI18N(16495, "Name"),
                          String.valueOf(val.getStringValue()));
        }

        // A row appears whenever the attribute has a value, whether true or false.
        val = RemoteAgentWizard.getValueForAttr(wizard,
                                                "wizard_base.virtual client",
                                                "virtual client");

        if (val != null)
        {
            addReviewItem(results,
                          NetWorkerConstants.GTV_VIRTUAL_CLIENT,
                          String.valueOf(val.getBooleanValue()));
        }

        return results.toString();
    }

    /**
     * Helper routine to retrieve values returned from this page
     *
     * @return the GtAttrList with the data values.
     */
    public GtAttrList getPageAttrs()
    {
        GtAttrList al = new GtAttrList();

        // "virtual client" is added only when true; otherwise the attribute is left out
        // altogether.
        if (configWizard.isClientOnVirtualMachine())
        {
            al.addAttr(
                new GtAttr("virtual client", new GtValue(true)));
        }
        return al;
    }

    /**
     * Set the wizard data object value for the physical host name for a
     * virtual client being configured.
     *
     * @param wizard  an instance of the GwtWizard object
     * @param name physical host name
     */
    private void setVirtPhyscialHost(GwtWizard wizard, String name)
    {
        GtValue val;

        GtAttr attr = wizard.getPanel().getAttr("wizard_base.physical host");

        // "wizard_base.physical host" must exist, and its first value must be an attribute list
        // holding "physical host". If that inner value is missing, the name is not set.
        val = attr.getValueList().getFirstValue().getAttrListValue()
                                              .getSingleValueForAttr(
                                                  "physical host");
        if (val != null)
        {
            val.setStringValue(name);
        }
        // The updated attribute is written back to the panel.
        wizard.getPanel().setAttr("wizard_base.physical host", attr);
    }
}
