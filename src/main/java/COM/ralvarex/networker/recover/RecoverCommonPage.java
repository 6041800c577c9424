package COM.ralvarex.networker.recover;

import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.networker.config.WizardCommonPage;

/**
 * Base class for the pages of the recover wizard. It gives access to the wizard and its panel
 * and controls when the Next button is enabled.
 */
public abstract class RecoverCommonPage extends WizardCommonPage
{
    protected RecoverWizard recoverWizard = null;

    public RecoverCommonPage(RecoverWizard wizardObj)
    {
        recoverWizard = wizardObj;
    }

    public GwtWizard getWizard()
    {
        return recoverWizard.getWizard();
    }

    public GtObjectPanel getPanel()
    {
        return getWizard().getPanel();
    }

    /**
     * True once the user has gone as far as this page.
     */
    public boolean hasPageBeenReached()
    {
        RecoverCommonPage[] pages = recoverWizard.commonPages;
        for (int i = 0; pages != null && i < pages.length; i++) {
            if (pages[i] == this)
                return getWizard().getFurthestPage() >= i;
        }
        return false;
    }

    public void validatePage()
    {
        if (isPageValid())
            enableNext();
        else
            disableNext();
    }

    /**
     * Whether the recover reads from a Data Domain Cloud Tier copy, so the user must confirm the
     * recall first. Only the pages that pick copies know; the others answer false.
     */
    public boolean validateifDDCTCopy()
    {
        return false;
    }

    /** override this if page can be invalid */
    public boolean isPageValid()
    {
        return true;
    }

    /**
     * The review contents of one virtual machine of a multi-VM recover. Pages that are the same
     * for every VM give their plain review contents.
     */
    public String getReviewContents(int vmIndex)
    {
        return getReviewContents();
    }

    /**
     * The review contents of a page that differs per virtual machine are those of the first one.
     */
    public String getReviewContents()
    {
        return getReviewContents(0);
    }

    protected void disableNext()
    {
        GwtWizard wizard = getWizard();
        wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
        wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
    }

    protected void enableNext()
    {
        GwtWizard wizard = getWizard();
        wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
        wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
    }
}
