/*
 * Adds a task-menu action whose dialog shows and sets the database backup server. performAction
 * asks the service provider for the current setting with "generic/get_dbbkp_server" and opens the
 * dialog on the first returned object, with this action as its listener. gtActionPerformed closes
 * the dialog on Cancel and sends the panel's values with "generic/set_dbbkp_server" on OK. A
 * checkbox event makes the backup client field read-only or editable, holding its value in client
 * so it can be put back.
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

public class BackupServerAction
    extends BasicAction
    implements GtActionListener
{
	/**
	 * Holds the client attribute taken out when the checkbox is cleared. It stays null until a
	 * clear finds one, and it is not reset after being restored, so a later check puts the same
	 * stored attribute back.
	 */
	GtAttr client = null;
    private GwtDialog dialog;

    public BackupServerAction()
    {
        super(
            I18N.JI18N(16439
            ,"Set Database Backup Server"
            ),
            null,
            new NamedMenuLocation(
                GwtMenuConstants.GTV_MENU_TASK,
                0,
                10), null, null);

    }
    
    public boolean hasEllipsis()
    {
        return true;
    }
    
    public GtObject getDialogMeta() throws Exception
    {
    	GtObject meta = Util.getGuiMetaObject(BackupServerAction.class, "/oily/gconsole/meta", "backup_server_dlg");
        Rebrand.convertObject(meta, null);
        return meta;
    }
    
    public void performAction(ActionEvent event)
    {
        GtObject instance = null;
		// A failed query is reported but does not stop the dialog. It then opens with a null
		// instance, as it does when the reply is null or empty.
		try
		{
			GtObject query = new GtObject();
			GtObjectList objs = getServiceProvider().sendMessage("generic/get_dbbkp_server", query, "generic/get_dbbkp_server");
			if (objs != null && objs.size() > 0)
			{
				instance = objs.objectAt(0);
			}
		}
		catch (Exception exception)
		{
			GwtDialog.exceptionDialog(getServiceProvider(), exception);
		}

        try {
    		GtObject meta = getDialogMeta();
    		dialog = new GwtDialog(
                    getServiceProvider(),
                    I18N.JI18N(16439,"Set Database Backup Server"),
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
            GwtDialog.exceptionDialog(getServiceProvider(), exception);
        }
    }

    public void gtActionPerformed(GtActionEvent e){
		if (e.getCommand().equals(GwtDialog.CANCEL_BUTTON)) {
            dialog.dispose();
            return;
		} else if (e.getCommand().equals(GwtDialog.OK_BUTTON)) {
			try {
                GtObject detailsObj = dialog.getPanel().getObject(null,false);
                if (detailsObj != null) {
					GtObject request = new GtObject();
	    			request.addAttrList(detailsObj.getAttrList());
                    getServiceProvider().sendMessage("generic/set_dbbkp_server",request);
                }
                // Runs only if sending did not throw. On failure the event is cancelled and the
                // error is shown.
                dialog.dispose();

            } catch(Exception exception){
                e.cancelEvent();
                GwtDialog.exceptionDialog(getServiceProvider(),exception);
                return;
            }
        }
		// signal from the checkbox
		else{
			if (e.getName().equals("nmc_db_create_res") && e.getCommand().equals("selectionChanged") ){
		        GtObject detailsObj = dialog.getPanel().getObject(null,false);
				// The checkbox state arrives as a Boolean in the event data.
				Boolean val = (Boolean) e.getData();
				// Unchecked: replace the field's value with an empty string attribute, then set
				// the field's meta flags to "ro".
				if(!val){
					client = detailsObj.getAttrList().getAttr("nmc_db_bkp_client");
					if(client != null){
						detailsObj.getAttrList().removeElement(client);
						detailsObj.addAttr(new GtAttr("nmc_db_bkp_client",GtValue.GT_STRING));
						dialog.getPanel().displayObject(detailsObj);
					}
					// now make the panel read_only
					GtAttrList al = new GtAttrList();
					al.addAttr(new GtAttr("flags", new GtValue("ro")));
					dialog.getPanel().updateMeta(new GtAttr("nmc_db_bkp_client",new GtValue(al)));
				}
				else{
					// Checked: put the stored client attribute back in place of whatever the field
					// now holds, then set flags to GtValue.GT_STRING instead of "ro".
					GtAttrList al = new GtAttrList();
					if(client != null){
						GtAttr oldAttr = detailsObj.getAttrList().getAttr("nmc_db_bkp_client");
						if(oldAttr != null){
							detailsObj.getAttrList().removeElement(oldAttr);
						}
						detailsObj.addAttr(client);
						dialog.getPanel().displayObject(detailsObj);
					}
					al.addAttr(new GtAttr("flags", GtValue.GT_STRING));
					dialog.getPanel().updateMeta(new GtAttr("nmc_db_bkp_client",new GtValue(al)));
				}
			}
		}
	}
}
