package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;

public class ClientConfigShowClientPage extends ClientConfigCommonPage {
    public ClientConfigShowClientPage(ClientConfigWizard configWizard) {
        super(configWizard);
    }
        
    public boolean init(GtObject obj) {
        return true;
    }

    public boolean preProcessPage(GtActionEvent e) {
       return processPage(e);
    }

    public boolean processPage(GtActionEvent e) {

        GwtWizard wizard = configWizard.getWizard();

        // make sure the next button is enabled
        wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
        wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);

        return true;
    }  

    // Uses the selected node and client name (which may have changed since a
    // 'back') to set the local vmOSIsWindows.
    public boolean postProcessPage(GtActionEvent e) {

        configWizard.vmOSIsWindows = configWizard.getIsVMOSWindows(configWizard.getSelectedNode(), configWizard.getClientName());

        return true;
    }

    public boolean getUserConfirmation() {
        return true;
    }

    public String getReviewContents() {
        // show nothing
        return "";
    }

    public GtAttrList getPageAttrs() {
        return null;
    }
}
