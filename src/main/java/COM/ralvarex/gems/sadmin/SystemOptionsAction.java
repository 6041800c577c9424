/*
 * Edits server-wide system options in a dialog. performAction first asks the server for the dialog
 * meta, translates its display names and adds a comment component to it. It then fetches the
 * current options object and un-doubles backslashes in the logon banner. The callback reads the
 * edited values, escapes the banner again, and sends them in a modify message. It then tells the
 * user which options changed and that the Console server must restart. The fields data and dialog
 * are shared between performAction and the callback, so the callback relies on performAction
 * having set both.
 */
package COM.ralvarex.gems.sadmin;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

public class SystemOptionsAction extends BasicAction
{
    private GtObject data;

    private GwtDialog dialog;  

    /**
     * Constructor.
     */
    public SystemOptionsAction()
    {
        super(I18N.JI18N(17095, "System Options"),
              null,
              new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 0L, 0L),
              null, null);
    }
    
    public boolean hasEllipsis()
    {
	return true;
    }

    /**
     * Performs the action of modifying system options.
     */
    public void performAction(ActionEvent anEvent)
    {
        try
        {
            // If the meta query returns nothing, this stays null and is handed to the dialog as
            // is.
            GtObject dialogObject = null;

	    // prepare a query object.
	    GtObject query = new GtObject();

	    // get the dialog meta info.
	    GtObjectList res =
		getServiceProvider().sendMessage("generic/get_sys_options_meta",
						 query,
						 "generic/get_sys_options_meta");

	    if(res!=null && res.size()>0)
	    {
		dialogObject = res.objectAt(0);

		String[] transAttrs = { "display_name" };
		I18N.translateObject(dialogObject, transAttrs);

		// Builds a comment component at grid position 0,0 spanning two rows, showing the
		// SYSOP_COMMNET_TEXT constant with a properties icon.
		GtAttrList comment = new GtAttrList();

		comment.addAttr(new GtAttr("xPos", new GtValue(0)));
		comment.addAttr(new GtAttr("yPos", new GtValue(0)));
		comment.addAttr(new GtAttr("rows", new GtValue(2)));
		comment.addAttr(new GtAttr("ornament", new GtValue("Comment")));
		comment.addAttr(new GtAttr("label_type", new GtValue("label_skip_extend")));
		comment.addAttr(new GtAttr("text", new GtValue(GtConstants.SYSOP_COMMNET_TEXT)));
		comment.addAttr(new GtAttr("icon_name", new GtValue("i_tool_properties_18")) );
		// Follows the first value of attribute_display down to its components list; only this last
		// step is null-checked before the comment is added.
		GtAttrList componentList = dialogObject.getAttrList().findAttr("attribute_display").getValueList().valueAt(0).
			getAttrListValue().getSingleValueForAttr("components").getAttrListValue();
		if (componentList != null)
			componentList.addAttr(new GtAttr("Comment", new GtValue(comment)));
		Rebrand.convertObject(dialogObject, null);
	    }

	    // Get System options object. 
	    GtObjectList systemObjects =
		getServiceProvider().sendMessage("generic/get_sys_options",
						 query,
						 "generic/get_sys_options");

	    // Without an options object there is nothing to edit, so data is cleared and no dialog is
	    // shown.
	    if(systemObjects!=null && systemObjects.size()>0)
	    {
		data = systemObjects.objectAt(0);
	    }
	    else
	    {
		data = null;
		return;
	    }

	    GtValue bannerVal = data.getAttrList().findSingleValueForAttr("GST_LOGON_BANNER");
	    if (bannerVal != null)
	    {
	    	String banner = bannerVal.getStringValue();
	    	// The Java literals form the regex \\\\ with replacement \\, so each pair of
	    	// backslashes becomes one: a stored C:\\\\logs reads C:\\logs in the dialog. The OK
	    	// handler reverses this.
	    	banner = banner.replaceAll("\\\\\\\\", "\\\\");
	    	// convert en string to localized
	    	String locBanner = I18N.getLocalizedStringByEn(banner);
	    	bannerVal.setStringValue(locBanner);
	    }

            CallbackGtAction callback = new CallbackGtAction();

            // Uses OK/Reset/Cancel as the action buttons and okrstcanModifiedButtons in the slot
            // after the null close buttons, with OK as the default. dialogObject gives the layout
            // and data gives the values.
            dialog = new GwtDialog(getServiceProvider(), 
				   I18N.JI18N(17095, "System Options"),
				   false, null,
				   GwtDialog.okrstcanButtons, null,
				   GwtDialog.okrstcanModifiedButtons, 
				   GwtDialog.OK_BUTTON, callback, 
				   dialogObject, data);

	    dialog.show();
	}
        catch (Exception e)
        {
            GwtDialog.exceptionDialog(getServiceProvider(),e);
        }

        return;
    }

    // -----------------------------------------------------------------------
    // Inner Classes
    // -----------------------------------------------------------------------
    public class CallbackGtAction extends BasicGtAction
    {
        public CallbackGtAction()
        {
	    super(null, null);
        }
        
        // Handles the cancel and OK buttons.
        public void gtActionPerformed(GtActionEvent anEvent)
        {
            // Cancel disposes but leaves the field set; commands other than Cancel and OK have no
            // effect in this handler.
            if(anEvent.getCommand().equals(GwtDialog.CANCEL_BUTTON))
            {
                dialog.dispose();        
            }
            else if(anEvent.getCommand().equals(GwtDialog.OK_BUTTON))
            {
                try
                {
                    // Get the changed system options object 
                    GtObject changedObj = dialog.getObject(data.makeCopy(), true);

                    // The modify message is sent and the dialog closed only when edited attributes
                    // come back; otherwise the dialog stays open.
                    if(changedObj!=null && changedObj.getAttrList()!=null)
                    {
                        GtObject query = new GtObject();
                        // Build a query for sending to server
                        query.addAttrList(changedObj.getAttrList());
			GtValue bannerVal = query.getAttrList().findSingleValueForAttr("GST_LOGON_BANNER");
			if (bannerVal != null)
	    		{
	    			String banner = bannerVal.getStringValue();
	    			// Backslashes are doubled first, then each quote gets a backslash, so a banner
	    			// of say "hi" \ bye is sent as say \"hi\" \\ bye. Reversing the order would
	    			// double the backslashes just added before the quotes.
	    			banner = banner.replaceAll("\\\\", "\\\\\\\\");
	    			banner = banner.replaceAll("\"", "\\\\\"");
	    			bannerVal.setStringValue(banner);
	    		}

			    GtObjectList res =
				SystemOptionsAction.this.getServiceProvider().sendMessage("generic/modify_sys_options",
								 query,
								 "generic/modify_sys_options");
				
			if(res!=null && res.size()>0)
			{
			    String optionName = "";
			    // Joins the names of the returned attributes other than object_type, each followed
			    // by a space. A reply holding object_type and GST_LOGON_BANNER yields
			    // GST_LOGON_BANNER with a trailing space for {0}.
			    Enumeration attributes = res.objectAt(0).getAttrList().attributes();
			    while(attributes.hasMoreElements())
			    {
				String name = ((GtAttr) attributes.nextElement()).getName();
				if(!name.equals("object_type"))
				    optionName += name+" ";
			    }
                			    Object[] arguments = { optionName };
			    String msg = GstMessageFormat.format(
				     I18N.JI18N(17096, "You have updated {0} option. You must restart the Console server for this change to take effect."),
				     arguments);
			    GwtDialog.messageDialog(SystemOptionsAction.this.getServiceProvider(), msg);
			}

                        dialog.dispose();        
                        dialog = null;
                    }
                }
                catch (Exception e)
                {
                    // On failure the error is shown and the dialog stays open for another try.
                    GwtDialog.exceptionDialog(SystemOptionsAction.this.getServiceProvider(),e);
                } 
            }
        }
    }
}
