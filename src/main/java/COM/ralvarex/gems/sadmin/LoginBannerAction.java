/*
 * Shows a modal Accept/Decline disclaimer at login, using banner text fetched from the server with
 * "acm/get_banner", and reports the user's choice back to the server. performAction loads the
 * dialog metadata and the banner data first. getDialogInstanceData clears the static
 * displayLoginBanner flag when the fetch fails or the text is blank, and the dialog is built only
 * while that flag is still true. The inner callback shares the dialog field: Accept disposes of
 * it, while Decline or closing the window exits the process after logging the choice.
 */
package COM.ralvarex.gems.sadmin;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

import java.awt.event.ActionEvent;

public class LoginBannerAction extends BasicAction {

	GwtDialog dialog = null;
	public static final String ACCEPT_BUTTON = I18N.JI18N(17090,"Accept");
	public static final String DECLINE_BUTTON = I18N.JI18N(17091,"Decline");
	/**
	 * Static, so it is shared by every instance; nothing shown sets it back to true once it has
	 * been cleared.
	 */
	public static boolean displayLoginBanner = true;
	
	public LoginBannerAction() {
		super(I18N.JI18N(194955,"NetWorker Server Login Disclaimer"),
				null, 
				null, 
				null,
				null);
	}

	public void performAction(ActionEvent e) {
		GtObject metaInfo  = null;
		GtObject instanceData = null;
		try {
			metaInfo = getDialogMetaInfo();
			instanceData = getDialogInstanceData();
			CallbackGtAction callback = new CallbackGtAction();
			
			String [] actionButtons = new String[2];
			actionButtons[0] = ACCEPT_BUTTON;
			actionButtons[1] = DECLINE_BUTTON;
			
			String [] closeButtons = new String[1];
			closeButtons[0] = DECLINE_BUTTON;
			
			// The flag reflects the fetch that just ran in getDialogInstanceData.
			if(displayLoginBanner==true){
				dialog = new GwtDialog(getServiceProvider(), null, true, null,
						actionButtons,
						closeButtons, null,
						DECLINE_BUTTON,
						callback,
						metaInfo, instanceData);
				
				dialog.show();
			}
		}catch(Exception ex) {
			// A failed banner fetch does not reach this handler, because getDialogInstanceData
			// catches it itself; errors from the metadata lookup or from building the dialog are
			// shown here.
			GwtDialog.exceptionDialog(getServiceProvider(), ex);
		}
	}

	private GtObject getDialogInstanceData() throws Exception {
		GtObject obj = null;
		GtObjectList res = null;
		String bannerText = null;
		// Read and store information here
		GtObject query = new GtObject();
		GtAttr attr = new GtAttr("banner", GtValue.GT_STRING);
		query.addAttr(attr);
		
		try {
			res = getServiceProvider().sendMessage("acm/get_banner", query, "acm/get_banner");

		}catch(Exception e) {
			// A failed request suppresses the banner and returns null data instead of throwing.
			displayLoginBanner = false;
			Debug.println(0, e);
			return obj;
		}
		// Only the first "banner" value of the first returned object is used.
		if(res != null && res.size() > 0) {
			bannerText = res.objectAt(0).getAttrList().getValueListForAttr("banner").get(0).getStringValue();
		}
		// The branch runs only for non-null text that is not blank; blank text such as "  " also
		// suppresses the banner.
		if(bannerText!=null && (bannerText == null || !bannerText.trim().isEmpty())){
			// For example, "line1\nline2" becomes "line1<br/>line2".
			if(bannerText!= null && bannerText.contains("\n"))
				bannerText = bannerText.replaceAll("\n", "<br/>");
			obj = new GtObject();
			obj.addAttr(new GtAttr("login_banner_agrement_text", new GtValue(bannerText)));
		}else{
			//There is no Login Banner text present.
			displayLoginBanner = false;
		}
		return obj;
	}

	private GtObject getDialogMetaInfo() throws Exception {

		GtObject  meta =  Util.getGuiMetaObject(LoginBannerAction.class,
				"/oily/gconsole/meta",
				"login_banner_agree_dlg");

		Rebrand.convertObject(meta, null);
		return meta;
	}
	
	public class CallbackGtAction extends BasicGtAction {
		/**
		 * Trivial constructor to satisfy abstract class
		 */
		public CallbackGtAction()
		{
			super(null, null);
		}

		/**
		* Catch the desktop actions that happen for this class, and
		* dispatch them: Accept closes the dialog, Decline or closing
		* the dialog exits the application.
		*/
		public void gtActionPerformed(GtActionEvent evt)
		{

			String cmd = evt.getCommand();
			if (cmd.equals(ACCEPT_BUTTON)) {
				dialog.dispose();
				// The field is cleared after dispose, so a later command on this callback would
				// hit a null dialog.
				dialog = null;
				logUserInput(true);
			} else if (cmd.equals(DECLINE_BUTTON) || cmd.equals("CloseDialog")) {
				// The choice is logged before System.exit, and a logging failure is only printed,
				// so the exit still happens.
				logUserInput(false);
				System.exit(0);
			}
		}
		
		private void logUserInput(boolean isAccepted) {
			GtObject query = new GtObject();
			GtAttr attr = new GtAttr("isAccepted", GtValue.GT_BOOLEAN);
			attr.addValue(new GtValue(isAccepted));
			query.addAttr(attr);
			try {
				getServiceProvider().sendMessage("acm/get_banner", query, "acm/get_banner");
			}catch (Exception e) {
				Debug.println(3, e);
			}
		}
	}
}
