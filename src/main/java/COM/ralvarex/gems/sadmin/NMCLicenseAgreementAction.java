/*
 * Shows a license agreement dialog with Accept and Decline buttons and keeps the calling thread
 * inside performAction until the user accepts. The dialog's layout is loaded from a meta resource,
 * and its content is one attribute naming the agreement document. The shared volatile flag
 * initial_launch links the two threads of control: performAction polls it every 500 ms, and the
 * callback clears it on Accept. Decline or closing the dialog ends the whole process through
 * System.exit(0).
 */
package COM.ralvarex.gems.sadmin;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

import java.awt.event.ActionEvent;

/**
 * Action class
 */
public class NMCLicenseAgreementAction extends BasicAction
{
    GwtDialog             dialog = null;
    /**
     * Set only by the constructor and cleared on Accept or on a setup failure, so a later call on
     * the same instance shows the dialog without waiting.
     */
    volatile boolean initial_launch = false;
    public final static String ACCEPT_BUTTON = I18N.JI18N(17090, "Accept");
    public final static String DECLINE_BUTTON = I18N.JI18N(17091, "Decline");
    /**
     * Constructor
     */
    public NMCLicenseAgreementAction()
    {
        super(I18N.JI18N(17092, "LicenseAgreement"), null, null, null, null);
        initial_launch = true;
    }

    /**
     * performAction - this function invokes the dialog and blocks until
     * the license agreement is accepted.
     */
    public void performAction(ActionEvent aEvent)
    {
	GtObject dialogMetaInfo = null;
        GtObject dialogInstanceData = null;
        try 
	{
	    dialogMetaInfo = getDialogMetaInfo();
            dialogInstanceData = getDialogInstanceData();
            CallbackGtAction callback = new CallbackGtAction();
	    String actionButtons[] = { ACCEPT_BUTTON , DECLINE_BUTTON };
	    String closeButtons[] = { DECLINE_BUTTON };
	    dialog = new GwtDialog( getServiceProvider(), null, false, 
				null, actionButtons, closeButtons, null,
				DECLINE_BUTTON, callback, dialogMetaInfo,
				dialogInstanceData);
            dialog.show();
	}
        catch (Exception e) 
	{ 
	    GwtDialog.exceptionDialog(getServiceProvider(),e); 
	    // Cleared so the wait loop below ends at once instead of polling for a dialog that never
	    // appeared.
	    initial_launch = false;
	}

	// Checks the flag every 500 ms; an interrupted sleep is reported in a dialog and the loop goes
	// on waiting.
	while (initial_launch)
		try {
		Thread.sleep(500);
        	}
		catch (Exception e)
		{
		GwtDialog.exceptionDialog(getServiceProvider(),e);
		}
	return;
     }


    private GtObject getDialogInstanceData()
        throws Exception
    {
        GtObject instanceData = new GtObject();
        // The agreement text is given as the resource path /EULA.html under the attribute name the
        // dialog meta expects.
        instanceData.addAttr(new GtAttr("license_agrement_text", new GtValue("/EULA.html")));
        return instanceData;
    }


    private GtObject getDialogMetaInfo()
        throws Exception
    {
	// Layout comes from the license_agree_dlg meta object under /oily/gconsole/meta, found
	// relative to this class, and is then passed through Rebrand.convertObject before use.
	GtObject meta =  Util.getGuiMetaObject(NMCLicenseAgreementAction.class, 
					       "/oily/gconsole/meta", 
					       "license_agree_dlg");
        Rebrand.convertObject(meta, null);
        return meta;
    }

    public class CallbackGtAction extends BasicGtAction
    {
	
	/** 
	 * Constructor
	 */
	public CallbackGtAction()
        {
	    super(null, null);
	}

	/**
	 * Accepting closes the dialog; declining or closing exits the application.
	 */
	public void gtActionPerformed(GtActionEvent anEvent)
	{
	    String cmd = anEvent.getCommand();
	    if (cmd.equals(ACCEPT_BUTTON))
	    {
		// Disposes before clearing the flag, so the dialog is gone by the time performAction
		// returns; volatile makes the cleared flag visible to the polling thread.
		dialog.dispose();
	    	dialog = null;
		initial_launch = false;
	    } 
	    else if (cmd.equals(DECLINE_BUTTON) || cmd.equals("CloseDialog"))
	    {
		System.exit(0);
	    }
	}
    }
}
