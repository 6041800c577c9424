/*
 * Adds a "Configure Service Account" entry to the task menu, enabled only for security
 * administrators. The entry edits the server's authentication-service account in an OK/Cancel
 * dialog. performAction reads the current configuration with "acm/authsvc_getconfig" and refuses
 * to open the dialog when no authentication host is configured. gtActionPerformed then handles the
 * dialog's buttons through the shared dialog field, so it relies on performAction having created
 * that dialog. On OK it copies the panel's attributes into a new request, marks the service
 * account name for client- and server-side encryption, and sends it with "acm/authsvc_setconfig".
 */
package COM.ralvarex.gems.sadmin;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

import java.awt.event.ActionEvent;

/*
	SetupAuthentication menu action
*/
public class SetupAuthenticationAction
    extends BasicAction
    implements GtActionListener
{
    private GwtDialog dialog;
    GtAttr client=null;

    /*
        Create the configure service account action
    */
    public SetupAuthenticationAction()
    {
        super(I18N.JI18N(121807,"Configure Service Account"),
              null,
              new NamedMenuLocation (GwtMenuConstants.GTV_MENU_TASK, 0, 12),
              null,
              null);
    }

    /*
        Indicate that this command display as "....".
    */
    public boolean hasEllipsis ()
    {
            return true;
    }

    public void setEnabled(boolean enabled)
    {
        // Even setEnabled(true) leaves the action disabled when the user is not a security
        // administrator.
        super.setEnabled(enabled && getServiceProvider().isSecAdmin());
    }

    public GtObject getDialogMeta() throws Exception
    {
        GtObject  meta =  Util.getGuiMetaObject (SetupAuthenticationAction.class,
                                                "/oily/gconsole/meta",
                                                "sadmin_setup_authsvc_dlg");

        Rebrand.convertObject (meta, null);
        return (meta);
    }

    /*
        When the action is invoked, read the current authentication service
        configuration and bring up the service account dialog.
    */
    public void performAction (ActionEvent evt)
    {
        GtObject instance   = null;

        // Retrieve the current authentication service configuration
        try{
            GtObject         query   = new GtObject();
            GtObjectList objs = getServiceProvider().sendMessage("acm/authsvc_getconfig", query, "acm/authsvc_getconfig");
            // When the server returns no objects, instance stays null and the dialog opens without
            // initial values.
            if(objs!= null && objs.size() > 0){
                instance = objs.objectAt(0);
                // A configuration without a hostname is treated as "not configured"; the exception
                // is reported by the handler below and the method returns before any dialog is
                // built.
                if(instance.getAttrList().findSingleValueForAttr("acm_authsvc_hostname") == null)
                    throw new Exception (I18N.JI18N(136383,"The NMC server has not been configured to use authentication service"));
            }
        }catch(Exception ex){
            GwtDialog.exceptionDialog(getServiceProvider(),ex);
            return;
        }

        // Show the dialog with the retrieved configuration
        try {
            GtObject  meta =  getDialogMeta();
            // This object is passed as the listener, so button presses arrive in
            // gtActionPerformed.
            dialog = new GwtDialog (getServiceProvider(),
                                    I18N.JI18N(121807,"Configure Service Account"),
                                    false,
                                    null,
                                    GwtDialog.okcanButtons,
                                    GwtDialog.okcanButtons,
                                    null,
                                    GwtDialog.OK_BUTTON,
                                    this,
                                    meta,
                                    instance );
            dialog.show();

        } catch (Exception ex) {
            GwtDialog.exceptionDialog(getServiceProvider(), ex);
        }
    }

    /*
        Catch the desktop actions that happen for this class, and
        dispatch them: OK saves the configuration, Cancel closes the dialog.
    */
    public void
    gtActionPerformed (GtActionEvent evt)
    {
        if (evt.getCommand ().equals(GwtDialog.CANCEL_BUTTON)) {
            dialog.dispose();

        } else if (evt.getCommand ().equals(GwtDialog.OK_BUTTON)) {
            try {
                GtObject    detailsObj = dialog.getPanel().getObject(null,
                                                             false);
                // When the panel yields no object, nothing is sent, but the dialog is still
                // disposed.
                if (detailsObj != null) {
                    GtObject  request = new GtObject();
                    request.addAttrList(detailsObj.getAttrList());

                    GtAttrList  encryptedAttrList = new GtAttrList();
                    // The account name is marked for encryption only when the panel supplied a
                    // value for it.
                    if (request.getAttrList().findSingleValueForAttr("acm_authsvc_svc_act_name") != null)
                        encryptedAttrList.add(new GtAttr("acm_authsvc_svc_act_name", GtValue.GT_STRING));
                    // Both the client_encr and server_encr meta attributes carry the same list
                    // naming the account-name attribute.
                    if (!encryptedAttrList.isEmpty()){
                        GtAttr clntEncrAttr = new GtAttr("client_encr", GtValue.GT_ATTRLIST);
                        clntEncrAttr.addValue(new GtValue(encryptedAttrList));
                        request.addMetaAttr(clntEncrAttr);
                        GtAttr serverEncrAttr = new GtAttr("server_encr", GtValue.GT_ATTRLIST);
                        serverEncrAttr.addValue(new GtValue(encryptedAttrList));
                        request.addMetaAttr(serverEncrAttr);
                    }
                    getServiceProvider().sendMessage ("acm/authsvc_setconfig", request);
                }
                dialog.dispose();
            } catch (Exception exception) {
                // A failure anywhere in the save path skips dialog.dispose(), so the dialog stays
                // open; the event is cancelled and the error is shown.
                evt.cancelEvent();
                GwtDialog.exceptionDialog(getServiceProvider(), exception);
            }
        }

    }

}
