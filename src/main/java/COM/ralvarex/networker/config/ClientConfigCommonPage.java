/*
 * Base for client-configuration wizard pages. It holds the owning ClientConfigWizard, reaches the
 * GwtWizard and its panel through it, and drives the Next button for subclasses. preProcessPage
 * re-enables Next on Back and runs validatePage on Next, hyperlink clicks and wizard loading.
 * validatePage decides through the overridable isPageValid, which returns true by default.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;

import java.util.List;

public abstract class ClientConfigCommonPage extends WizardCommonPage
{
  protected ClientConfigWizard configWizard = null;
  
  public ClientConfigCommonPage (ClientConfigWizard wizardObj)
    {
      configWizard = wizardObj;
  }

  public GwtWizard getWizard ()
  {
    return configWizard.getWizard();
  }

  public GtObjectPanel getPanel ()
  {
    return getWizard ().getPanel ();
  }

  public NetWorkerResourceNode getNode ()
  {
    return (NetWorkerResourceNode)configWizard.getNode ();
  }

  public void validatePage ()
    {
      if (isPageValid ())
        {
          GwtWizard wizard = getWizard ();
          // Even a valid page does not get Next enabled on the review page.
          if (!wizard.isCurrentPageName ("page_review"))
            enableNext ();
        }
      else
        disableNext ();
    }

  @Override
  public boolean preProcessPage (GtActionEvent e)
  {
	 // Back enables Next without checking validity.
	 if(e.isCommand(GwtWizard.BACK_BUTTON)) {
	 	enableNext(); 
	 } else if(e.isCommand(GwtWizard.NEXT_BUTTON) || e.isCommand("click")) {
	    if(e.isCommand("click")) {
	    	//reset the next button name on hyperlink clicks
	    	getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
	    }
	    
	    validatePage();
	  } else if(e.isCommand("wizard loading")) {
		validatePage();
	  }
		
   return true;
  }
  
  public void pageCleared ()
    {
      // by default do nothing
    }

  /** override this if page can be invalid */
  public boolean isPageValid ()
    {
      return true;
    }

  
  protected void disableNext ()
    {
      GwtWizard wizard = configWizard.getWizard ();
      wizard.setNextButtonName (GwtWizard.NEXT_BUTTON);
      wizard.disableWizardButton (GwtWizard.NEXT_BUTTON);
      // When Next is disabled on a page behind the furthest, the sidebar is cleared as well.
      if (wizard.getCurrentPage () != wizard.getFurthestPage ())
        wizard.clearSidebar();
    }

  protected void enableNext ()
  {
    // enable the next button
    GwtWizard wizard = configWizard.getWizard ();
    wizard.setNextButtonName (GwtWizard.NEXT_BUTTON);
    wizard.enableWizardButton (GwtWizard.NEXT_BUTTON);
  }
  
  
   public List<RemoteAgentWizardInteractionApi.WizardAction> getWizardActions() {		  
		return null; 
  }

}
