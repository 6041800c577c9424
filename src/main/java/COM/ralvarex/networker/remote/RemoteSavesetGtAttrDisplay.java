/*
 * Browses a client's save sets in the remote filesystem tree and adds Windows disaster recovery
 * handling to it. checkSupported records from the support map whether disaster recovery applies
 * and whether the off flag is set. getDialogInstance then passes the inverse of that flag as the
 * checkbox value, and getDialogMeta loads a stored dialog description and makes the disaster
 * recovery panel visible. The callback updates the flag when the checkbox changes, resets the tree
 * to the client root, and on every expansion hides system volumes by name prefix chosen from the
 * flag.
 */
package COM.ralvarex.networker.remote;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.components.BrowseEditableListGtAttrDisplay;
import COM.ralvarex.networker.config.ConfigNWCloneNode;

import java.awt.event.ActionEvent;
import java.util.Map;
import java.util.Vector;

public class RemoteSavesetGtAttrDisplay extends RemoteFilesystemEditableListGtAttrDisplay {
    
    
    /**
     * Must match the structure of the client_saveset_dialog description, or selectFirstValue finds
     * nothing and the panel stays as stored.
     */
    public static final String GTP_REMOTE_SS_DR_SUPPORT= 
	"/display_desc/attribute_display/components/page_browse/components/win_disaster_recovery_panel/visible";
	
    
    protected boolean isWindowDR;

    protected boolean hasDROffFlag;

    /** Whether the client (8.0 or later, or an NDMP client) takes the DR flag only when edited alone. */
    protected boolean isSteamWhistle;
    

    public RemoteSavesetGtAttrDisplay() {
    }


    public void actionPerformed(ActionEvent ev) {
	super.actionPerformed(ev);
    }
    
    
    protected void checkSupported(Map map) {
	Boolean isDRSup = (Boolean)map.get("windows_dr_supported");
	Boolean hasDRFlag = (Boolean) map.get("windows_dr_off_flag");
	// Only Boolean.TRUE counts; a missing or non-Boolean value gives false.
	isSteamWhistle = Boolean.TRUE.equals(map.get("is steamwhistle"));
	if (isDRSup != null && isDRSup.booleanValue()) {
	    isWindowDR = true;
	} else {
	    isWindowDR = false;
	}
	
	if (hasDRFlag != null && hasDRFlag.booleanValue()) {
	    hasDROffFlag = true;
	} else {
	    hasDROffFlag = false;
	}
    }


    protected GtObject getDialogInstance() {
	GtObject obj = RemoteFilesystemUtil.getTreeInstance(clientName, getBrowserType(), getAttr());
        if (isWindowDR) {
            // The checkbox starts checked exactly when no off flag is set.
            obj.addAttr(new GtAttr("win_disaster_recovery", new GtValue(!hasDROffFlag)));
        }
	return obj;
    }


    protected GtObject getDialogMeta() {
        GtObject dialogMeta =  Util.getGuiMetaObject(ConfigNWCloneNode.ConfigCloneNewAction.class, 
                                                "/oily/nwadmin/meta", "client_saveset_dialog");
	if (isWindowDR) {
            GtValue val = GtPath.newInstance().selectFirstValue(dialogMeta,
                              GTP_REMOTE_SS_DR_SUPPORT);
            if (val != null) {
                val.setBooleanValue(true);
            }
        } 
        return dialogMeta;
    }

    
    protected void updateDialogMeta(GtAttrList typeInfoList) {
	treeInfoList = RemoteFilesystemUtil.getTreeMeta(typeInfoList);
    }

    
    protected BrowseEditableListGtAttrDisplay.BrowseCallback getBrowseCallback() {
	return new RemoteSavesetCallback(this);
    }


    class RemoteSavesetCallback extends RemoteBrowseEditableListCallback {

	public RemoteSavesetCallback(BrowseEditableListGtAttrDisplay attrDisplay) {
	    super(attrDisplay);
	}

	public void gtActionPerformed(GtActionEvent ev) {
	    if (ev.getCommand().equals("selectionChanged") &&
		ev.getName().equals("win_disaster_recovery")) {
		// An unchecked box sets the off flag; a checked box, or no value found, clears it.
		GtAttr drAttr = dialog.getPanel().getAttr("win_disaster_recovery");
		GtValue val = GtPath.newInstance().selectFirstValue(drAttr,
		                     "win_disaster_recovery");
		if (val != null && val.getBooleanValue() == false) {
		    hasDROffFlag = true;
		} else {
		    hasDROffFlag = false;
		}

		// The saved selection is put back after the tree attribute is rebuilt from just the client
		// root, whose string_value is "All".
		GtAttr selection = dialog.getPanel().getSelection("file_browser");
		GtAttr attr = dialog.getPanel().getAttr("file_browser");
	    
		GtAttrList attrList = new GtAttrList();	    
		attrList.addAttr(new GtAttr("name", new GtValue(clientName)));
		attrList.addAttr(new GtAttr("object_type", new GtValue("client")));
		attrList.addAttr(new GtAttr("string_value", new GtValue("All")));
		attr = new GtAttr("file_browser", new GtValue(attrList));
		dialog.getPanel().setAttr("file_browser", attr);
		dialog.getPanel().setSelection("file_browser", selection);
	    } else if (ev.getCommand().equals("treeExpanded") && 
		       ev.getName().equals("file_browser")) { 
		// The superclass handles the expansion first. Filtering then edits the Vector in
		// ev.getData() in place: with the off flag set, names starting with "DISASTER_RECOVERY"
		// are hidden, and otherwise names starting with "VSS".
		super.gtActionPerformed(ev);
		RemoteSavesetGtAttrDisplay.this.getAttr();
		if (isWindowDR) {
                    if (hasDROffFlag) {
                        hideSystemVolume(ev.getData(), "DISASTER_RECOVERY");
		    } else {
                        hideSystemVolume(ev.getData(), "VSS");
                    }
		}
	    } else {
		super.gtActionPerformed(ev);
	    }
	}

	// Drops the expanded node's system volume children whose name starts with volname.
	protected void hideSystemVolume(Object obj,  String volname) {
	    // Only a Vector whose first element is a GtValueList is filtered; any other data is left
	    // untouched.
	    if (!(obj instanceof Vector)) {
		return;
	    }
	    
	    Vector values = (Vector)obj;
	    if (values.size() == 0) {
		return;
	    }
	    if (!(values.get(0) instanceof GtValueList)) {
		return;
	    }
	    GtValueList valueList = (GtValueList)values.get(0);
	    GtValueList kept = new GtValueList ();
	    for (GtValue val : valueList) {
		GtValue name = val.getAttrListValue().getSingleValueForAttr("name");
		GtValue type = val.getAttrListValue().getSingleValueForAttr("object_type");
		// The type is compared ignoring case, while the name is upper-cased before the prefix
		// test, so volname must be upper case: "VssData" matches "VSS".
		if (type != null && 
		    type.getStringValue().equalsIgnoreCase("system volume") &&
		    name != null && 
		    name.getStringValue().toUpperCase().startsWith(volname)) {
		    continue;
		}
		kept.add(val);
	    }
	    // Replacing element 0 of the same Vector makes the filtered list visible to whoever holds
	    // the event's data.
	    values.set(0, kept);
	}
    }
}
