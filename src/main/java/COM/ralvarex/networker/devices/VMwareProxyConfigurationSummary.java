/*
 * Review page of the proxy configuration wizard: on entry it has the wizard build the review
 * content, and its next button is replaced by the register button, whose press advances the wizard
 * through preProcessNextPage. Its other overrides accept the page unconditionally.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;

public class VMwareProxyConfigurationSummary extends VMwareProxyCommonPage {

    public VMwareProxyConfigurationSummary(VMwareProxyWizard91 wizardObj) {
        super(wizardObj);
    }

    @Override
    public boolean init(GtObject obj) {
        return true;
    }

    @Override
    public boolean preProcessPage(GtActionEvent e) {
        vmwareProxyWizard.processReviewPage();
        return true;
    }

    @Override
    public boolean processPage(GtActionEvent e) {
        // Only the register command moves the wizard on; other events on this page are accepted
        // with no action.
        if (e.getCommand().equals(NetWorkerConstants.GTA_PROXY_REGISTER_BUTTON)) {
            vmwareProxyWizard.preProcessNextPage(e);
        }
        return true;
    }

    @Override
    public boolean postProcessPage(GtActionEvent e) {
        return true;
    }

    @Override
    public boolean isPageValid() {
        return true;
    }

    @Override
    public boolean getUserConfirmation() {
        return true;
    }

    @Override
    public String getReviewContents() {
        return "";
    }

    @Override
    protected void enableNext() {
        GwtWizard wizard = getWizard();
        // The register button takes the place of Next and is enabled as soon as the page is shown.
        String name = NetWorkerConstants.GTA_PROXY_REGISTER_BUTTON;
        wizard.setNextButtonName(name);
        wizard.enableWizardButton(name);
    }

    @Override
    public GtAttrList getPageAttrs() {
        return null;
    }
}
