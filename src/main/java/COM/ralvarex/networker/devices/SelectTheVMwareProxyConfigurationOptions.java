/*
 * Collects a VMware proxy's name, password, port and session limits in panel attributes named
 * "wizard_base.vproxy ...". preProcessPage enables or disables Next using isPageValid. When the
 * furthest page reached is still before "page_configuration_options", it also resets the fields,
 * copies the hostname into the name and sets port 9090. processPage clears the sidebar once the
 * wizard has gone past that page. postProcessPage rejects the page when a session limit is not
 * numeric, when both limits are zero, or when a non-null port falls outside 0 to 65535.
 * getReviewContents reads the same attributes back for the summary.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.util.I18N;

/**
 * <B>COM.ralvarex.networker.devices.SelectTheVMwareProxyConfigurationOptions</B><br>
 */
public class SelectTheVMwareProxyConfigurationOptions extends VMwareProxyCommonPage {
    /** Constructor
     *
     * @param proxyWizard reference to VMWare Proxy Wizard object
     */
    public SelectTheVMwareProxyConfigurationOptions (VMwareProxyWizard91 proxyWizard) {
        super (proxyWizard);
    }

    /**
     * Page initialization method.
     *
     * @param arg unused
     */
    public boolean init(GtObject arg) {
        // Nothing is set up here; field values are seeded by resetPage, which preProcessPage
        // calls.
        return true;
    }

    protected void resetPage() {
        // Name, comment and password become null, so isPageValid reports the page invalid until
        // the user fills in name and password. Both session limits start at 0, which
        // postProcessPage rejects unless the user raises at least one.
        getPanel().setValueForAttrInPanel("wizard_base.vproxy name", null);
        getPanel().setValueForAttrInPanel("wizard_base.vproxy comment", null);
        getPanel().setValueForAttrInPanel("wizard_base.vproxy password", null);
        getPanel().setValueForAttrInPanel("wizard_base.vproxy vproxy port", new GtValue("9090"));
        getPanel().setValueForAttrInPanel("wizard_base.vproxy hot add sessions", new GtValue(0));
        getPanel().setValueForAttrInPanel("wizard_base.vproxy nbd sessions", new GtValue(0));
    }

    /**
     * Operations to perform before the user interacts with page controls.
     *
     * @param e <code>GtActionEvent</code>.
     */
    public boolean preProcessPage (GtActionEvent e) {
        // Next stays disabled unless name, password and port are all non-null.
        if (isPageValid()) {
            getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
        }
        else {
            getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
        }

        int furthestPage = getWizard().getFurthestPage();

        // The reset happens only on forward navigation to a page not yet reached. For example, if
        // the furthest page is 1 and "page_configuration_options" is index 2, the fields are
        // reset; on a later revisit the furthest page is at least 2, so the user's entries are
        // kept.
        if (e.getCommand().equals(GwtWizard.NEXT_BUTTON) && furthestPage < getWizard().getPageIndex("page_configuration_options")) {
            resetPage();
            String hostName = getPanel().getStringValueForAttrInPanel("wizard_base.vproxy hostname",
                                                                      "vproxy hostname");
            // When no hostname was entered, the name stays null after the reset and Next remains
            // disabled.
            if (hostName != null) {
                getPanel().setValueForAttrInPanel("wizard_base.vproxy name", new GtValue(hostName));
            }

            getPanel().setValueForAttrInPanel("wizard_base.vproxy vproxy port", new GtValue("9090"));
        }
        // After going Back or using the sidebar, the Next button gets its standard name again.
        if (e.isCommandIn(new String[] { GwtWizard.BACK_BUTTON, "Sidebar" }))
        {
            getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
        }
        return true;
    }

    /**
     * Operations to perform when the user interacts with page controls.
     *
     * @param e <code>GtActionEvent</code>.
     */

    public boolean processPage (GtActionEvent e) {
        int furthestPage = getWizard().getFurthestPage();

        // The sidebar is cleared only when the user has already gone beyond this page, so that
        // later pages must be revisited in order.
        if (furthestPage > getWizard().getPageIndex("page_configuration_options")) {
            getWizard().clearSidebar();
        }
        return true;
    }

    /*
     * Validates the session limits and the proxy port
     *
     * @param  e
     * @return true if the values are acceptable
     */
    public boolean postProcessPage (GtActionEvent e) {
        try {
            // getIntValue may throw NumberFormatException for a non-numeric entry. The catch below
            // shows the exception itself in a dialog and keeps the user on the page.
            int proposedHotAddSessions = getPanel().getValueForAttrInPanel(
                "wizard_base.vproxy hot add sessions",
                "vproxy hot add sessions"
            ).getIntValue();
            int proposedNBDSessions = getPanel().getValueForAttrInPanel(
                    "wizard_base.vproxy nbd sessions",
                    "vproxy nbd sessions"
                ).getIntValue();

            // For example, hot add 0 with NBD 4 passes, while both 0 shows the message and returns
            // false.
            if ((proposedHotAddSessions == 0) && (proposedNBDSessions == 0)) {
                GwtDialog.exceptionDialog(vmwareProxyWizard.getServiceProvider(),
                                          I18N.JI18N(162968, "At least one of 'maximum hotadd sessions' and 'maximum NBD sessions' must be non-zero"));
                return false;
            }
        }
        catch (NumberFormatException exception) {
            GwtDialog.exceptionDialog(vmwareProxyWizard.getServiceProvider(),
                                      exception);
            return false;
        }

        String proxyPort = getPanel().getStringValueForAttrInPanel("wizard_base.vproxy vproxy port", "vproxy vproxy port");
        // A null port skips the range check and the page is accepted. isPageValid still keeps Next
        // disabled in that case.
        if(proxyPort != null) {
            try {
                int proxyPortNumber = 0;
                proxyPortNumber = Integer.parseInt(proxyPort);
                // For example, "9090" is accepted. "70000" shows the range message and falls
                // through to the false return below. "abc" is caught and shows the same message.
                if(proxyPortNumber >= 0 && proxyPortNumber <= 65535) {
                    return true;
                }
                else {
                    GwtDialog.exceptionDialog(vmwareProxyWizard.getServiceProvider(),
                                     I18N.JI18N(163987, "VM Proxy Port should be in the range of 0 to 65535"));
                }
            } catch (NumberFormatException e1) {
                GwtDialog.exceptionDialog(vmwareProxyWizard.getServiceProvider(),
                                 I18N.JI18N(163987, "VM Proxy Port should be in the range of 0 to 65535"));
                return false;
            }
            return false;
        }
        return true;
    }

    /*
     * Test if the page contents are valid
     * @return boolean
     */
    public boolean isPageValid () {
        String name = getPanel().getStringValueForAttrInPanel("wizard_base.vproxy name", "vproxy name");
        String password = getPanel().getStringValueForAttrInPanel("wizard_base.vproxy password", "vproxy password");
        String proxyPort = getPanel().getStringValueForAttrInPanel("wizard_base.vproxy vproxy port", "vproxy vproxy port");
        // Only nullness is checked here; the comment field is not required, and port format is
        // left to postProcessPage.
        if ((name == null) || (password == null) ||(proxyPort == null)) {
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Fetches the user review/confirmation
     * @return boolean Review/Confirmation return value
     */
    public boolean getUserConfirmation() {
        return true;
    }

    /**
     *  String for displaying the user review.
     *
     *  @return String review String
     */
    public String getReviewContents() {
        StringBuffer returnVal = new StringBuffer();

        // VMware Proxy Name
        addReviewItem(returnVal, I18N.JI18N(158285, "VMware Proxy Name"),
                      getPanel().getStringValueForAttrInPanel("wizard_base.vproxy name", "vproxy name"));
        // The username shown is always the literal "admin"; it is not read from the panel.
        addReviewItem(returnVal, I18N.JI18N(61734, "Username"),
        		"admin");
        addReviewItem(returnVal, I18N.JI18N(15928, "Port"),
                      getPanel().getStringValueForAttrInPanel("wizard_base.vproxy vproxy port",
                              "vproxy vproxy port"));
        
        // Session limits are read as integers and printed in decimal, so a non-numeric value would
        // throw here as it would in postProcessPage.
        addReviewItem(returnVal, I18N.JI18N(158286, "Maximum Hot add sessions"),
                      Integer.toString(getPanel().getValueForAttrInPanel("wizard_base.vproxy hot add sessions", "vproxy hot add sessions").getIntValue()));
        addReviewItem(returnVal, I18N.JI18N(158291, "Maximum NBD sessions"),
                Integer.toString(getPanel().getValueForAttrInPanel("wizard_base.vproxy nbd sessions", "vproxy nbd sessions").getIntValue()));

        return returnVal.toString();
    }

    /*
     * Returns no page attributes
     */
    @Override
    public GtAttrList getPageAttrs () {
        return null;
    }

}
