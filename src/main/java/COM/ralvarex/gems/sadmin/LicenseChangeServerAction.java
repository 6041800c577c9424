/*
 * An action whose dialog shows and changes the license server setting for the selected node.
 * performAction stores the selected node, fetches the current setting with "lem/get_lic_server"
 * and opens the dialog on the first returned object. On OK, gtActionPerformed sends the panel's
 * values with "lem/set_lic_server" and passes the llm_hosts value, or null, to the stored node's
 * setServer. It then refreshes and redisplays that node, closes the dialog and refreshes the
 * selection. The node field links the two calls, so OK works on the node that was selected when
 * the dialog opened.
 */
package COM.ralvarex.gems.sadmin;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

import java.awt.event.ActionEvent;

public class LicenseChangeServerAction
    extends BasicAction
    implements GtActionListener
{
    private GwtDialog dialog;
    /**
     * The node is kept from performAction, so the OK handler updates the node that opened the
     * dialog: a license folder or a license resource node.
     */
    private NavigationNode node;

    public LicenseChangeServerAction()
    {
        //Change NLM Server
        super(I18N.JI18N(22895, "Change NLM Server")
        , null
        , new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK
                                , 10
                                , 10)
        , null
        , new MenuLocation(30
			    , 1));
    }

    public boolean hasEllipsis()
    {
        return true;
    }

    public GtObject getDialogMeta() throws Exception
    {
        GtObject meta = Util.getGuiMetaObject(
                LicenseChangeServerAction.class
                , "/oily/gconsole/meta"
                , "change_llm_det");
        Rebrand.convertObject(meta,null);
        return meta;
    }

    public void performAction(ActionEvent event)
    {
        node = getSelection();
        if(node == null) {
            return;
        }
        GtObject instance = null;
        try {
            GtObject query = new GtObject();
            // A failed query is reported, but the dialog still opens with a null instance.
            GtObjectList objs = node.getServiceProvider().sendMessage("lem/get_lic_server",query,"lem/get_lic_server");
            if (objs != null && objs.size() > 0) {
                instance = objs.objectAt(0);
            }
        }
        catch (Exception exception){
            GwtDialog.exceptionDialog(node.getServiceProvider(), exception);
        }
        try {
            GtObject meta = getDialogMeta();
            dialog = new GwtDialog(
                    node.getServiceProvider(),
                    I18N.JI18N(22895,"Change NLM Server"),
                    false,
                    null,
                    GwtDialog.okcanButtons,
                    GwtDialog.okcanButtons,
                    GwtDialog.okcanModifiedButtons,
                    GwtDialog.OK_BUTTON,
                    this,
                    meta,
                    instance);
            dialog.show();
        } catch(Exception exception) {
            GwtDialog.exceptionDialog(node.getServiceProvider(), exception);
        }
    }

    /**
     * Passes the server to the stored node's own setServer. Any node that is not a
     * LicenseFolderNode is cast to RapResourceNode.
     */
    private void setServer(String server)
    {
        if (node instanceof LicenseFolderNode)
            ((LicenseFolderNode) node).setServer(server);
        else
            ((RapResourceNode) node).setServer(server);
    }

    public void gtActionPerformed(GtActionEvent e){
        if (e.getCommand().equals(GwtDialog.CANCEL_BUTTON)) {
                dialog.dispose();
        } else if (e.getCommand().equals(GwtDialog.OK_BUTTON)) {
            try {
                GtObject llmServerObj = dialog.getPanel().getObject(null,false);
                // A null panel object closes the dialog without sending anything.
                if (llmServerObj == null) {
                    dialog.dispose();
                    return;
                }
                if (llmServerObj != null) {
                    GtObject request = new GtObject();
                    request.addAttrList(llmServerObj.getAttrList());
                    node.getServiceProvider().sendMessage("lem/set_lic_server",request);
                }
                // An absent llm_hosts value leads to setServer(null).
                if  (llmServerObj.getAttrList().getSingleValueForAttr("llm_hosts") != null)
                    setServer(llmServerObj.getAttrList().getSingleValueForAttr("llm_hosts").getStringValue());
                else {
                    // This means the user cleared the nlm server name field. In this
                    // case just set the name to null and continue with the change.
                    setServer(null);
                }
                // A refresh failure is swallowed only when llm_hosts is absent. With a host set,
                // it is rethrown to the outer catch, which cancels the event and shows the error.
                try {
                    node.refreshDetailsPane();
                }
                catch (Exception exception) {
                    if  (llmServerObj.getAttrList().getSingleValueForAttr("llm_hosts") != null) {
                        throw exception;
                    }
                }
                // Redisplays the node, closes the dialog, then has the selection manager refresh
                // the current selection.
                node.displayObject();
                dialog.dispose();
                getSelectionManager().refreshSelection();

            } catch(Exception exception){
                e.cancelEvent();
                // The error dialog uses the service provider of the current selection, not the
                // stored node.
                GwtDialog.exceptionDialog(getSelection().getServiceProvider(),exception);
                return;
            }

        }
    }
}
