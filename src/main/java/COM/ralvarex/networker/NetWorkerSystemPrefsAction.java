/*
 * Backs an action that opens the NetWorker system preferences dialog. performAction first asks the
 * service provider for the dialog's meta object with a psm/fetch query for the otd named
 * networker_system_prefs. It then pairs that meta object with an empty instance object and shows a
 * GwtDialog built from both. Any failure while fetching is reported in an exception dialog, and
 * the dialog is then not opened.
 */
package COM.ralvarex.networker;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

import java.awt.event.ActionEvent;

public class NetWorkerSystemPrefsAction extends BasicAction
{

        private static final String  GTA_PREF_POLLING_INTERVAL = "polling_interval";

    public NetWorkerSystemPrefsAction() {}

/**
 * Passes the name and icon root straight to BasicAction; no menu, toolbar or popup location is
 * given here.
 */
public NetWorkerSystemPrefsAction(String name, String iconRootName) {
        super(name, iconRootName);
}

/**
 * Also places the action in a named menu, a toolbar and a popup menu through the BasicAction
 * constructor.
 */
public NetWorkerSystemPrefsAction(String name, String iconRootName,
                                  NamedMenuLocation  menuLoc,
                                  ToolBarLocation    tbLoc,
                                  MenuLocation       popupLoc) {
    super(name, iconRootName, menuLoc, tbLoc, popupLoc);
}
    /**
     * Shows the NetWorker system preferences dialog.
     * @param event java.awt.event.ActionEvent
     */
    public void performAction(ActionEvent event)
    {
        GtObject        metaInfo = null;
        GtObject        instance = null;

        // Both fetches sit in one try block, so a failed meta fetch ends the action before any
        // dialog is built. This includes the IllegalStateException thrown when the server returns
        // nothing.
        try
        {
            //
            // Get the meta information
            //
            metaInfo = getDialogMetaInfo();
            instance = getDialogInstanceData();
        }
        catch (Exception ex)
        {
            // The error is shown against the selection's service provider and the method returns,
            // so a dialog without meta information is never shown.
            GwtDialog.exceptionDialog(getSelection().getServiceProvider(), ex);
            return;
        }

        //
        // Create the dialog.
        //
        GwtDialog dialog = new       GwtDialog(getSelection().getServiceProvider(),
                                               Rebrand.convert(I18N.JI18N(17252, "NetWorker System Preferences")),
                                               true,
                                               null,
                                               GwtDialog.okrstcanButtons,
                                               GwtDialog.okrstcanCloseButtons,
                                               GwtDialog.okrstcanModifiedButtons,
                                               GwtDialog.OK_BUTTON,
                                               null,
                                               metaInfo,
                                               instance);
        //
        // Display the dialog and if they pressed OK, read back the object.
        //
        dialog.show();
        // Only the OK result leads to reading the object back; any other button leaves nothing
        // more to do.
        if (dialog.getResult().equals(GwtDialog.OK_BUTTON))
        {
            dialog.getObject(null);
        }
    }

    /**
     * Returns a new GtObject with no attributes, so the dialog opens with no instance values
     * filled in.
     */
    private GtObject    getDialogInstanceData()
    {
        GtObject            instance      = new GtObject();

        return instance;
    }


    private GtObject    getDialogMetaInfo()
        throws Exception
    {
        //
        // Create the query
        //
        //  otd: name:str = networker_system_prefs;
        //
        GtObject            metaInfo = null;
        // The query carries two attributes, object_type otd and name networker_system_prefs, as
        // the comment above describes.
        GtObject            query    = new GtObject();
        GtObjectList        res      = null;

        query.addAttr(new GtAttr("object_type", new GtValue("otd")));
        query.addAttr(new GtAttr("name",        new GtValue("networker_system_prefs")));

        res = getServiceProvider().sendMessage("psm/fetch",
                                               query,
                                               "otd");

        //
        // Did we get anything?
        //
        if( (res != null) && (res.size() > 0) )
        {
            //
            // Extract the meta object
            //
            GtObject obj  = res.objectAt(0);
            // Only the first returned object is used; any further objects in the reply list are
            // ignored.
            metaInfo = obj;
        }
        else
        {
            // An empty or null reply becomes an exception, which performAction catches and shows
            // to the user.
            throw new IllegalStateException();
        }
        return metaInfo;
    }

}
