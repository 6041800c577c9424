/*
 * Backs a text field whose browse button opens a tree of a remote client's filesystem. When the
 * browse button fires, actionPerformed asks the enclosing handler, through a map filled by
 * processGtActionEvent, whether browsing is supported and for which client. It stores the answers
 * and then passes the event on to the superclass. getDialogInstance and getDialogMeta build the
 * tree dialog from clientName and the treeInfoList kept by updateDialogMeta. The callback turns
 * the dialog's tree back into newline-separated paths for the field.
 */
package COM.ralvarex.networker.remote;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gwt.gtpanel.components.BrowseEditableListGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.BrowseTextGtAttrDisplay;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

public class RemoteFilesystemTextGtAttrDisplay extends BrowseTextGtAttrDisplay {
    
    protected String clientName;
    
    protected GtAttrList treeInfoList;


    public RemoteFilesystemTextGtAttrDisplay() {
    }


    public void actionPerformed(ActionEvent ev) {
	if (ev.getActionCommand() != null && 
	    ev.getActionCommand().equals(buttonText)) {
	    // The handler fills this map, and any key it leaves out reads as null below.
	    Map map = new HashMap();
	    processGtActionEvent(this, "browse_is_supported", map);
	    Boolean isSup = (Boolean) map.get("browse_is_supported");
	    String notSupMsg = (String) map.get("browse_not_supported_msg");
	    String client = (String) map.get("client");
	    // A missing or false answer turns browsing off.
	    if (isSup != null && isSup.booleanValue()) {
		isBrowseSupported = true;
	    } else {
		isBrowseSupported = false;
	    }
	    if (notSupMsg != null) {
		browseNotSupportedMsg = notSupMsg;
	    }
	    clientName = client;
            // Without a client name, getTreeInstance would return null, so browsing is turned off
            // as well.
            if (client == null) {
                isBrowseSupported = false;
            }
	}
	// Runs for every command, after the fields have been refreshed for a browse press.
	super.actionPerformed(ev);
    }


    protected GtObject getDialogInstance() {
	return RemoteFilesystemUtil.getTreeInstance(clientName, getBrowserType(), getAttr());
    }


    protected GtObject getDialogMeta() {
	return RemoteFilesystemUtil.getTreeDialogMeta(treeInfoList, getBrowserType());
    }


    protected void updateDialogMeta(GtAttrList typeInfoList) {
	treeInfoList = RemoteFilesystemUtil.getTreeMeta(typeInfoList);
    }


    protected BrowseEditableListGtAttrDisplay.BrowseCallback getBrowseCallback() {
	return new RemoteBrowseTextCallback(this);
    }


    protected String getBrowserType() {
	return "file_browser";
    }
    
    
    class RemoteBrowseTextCallback extends BrowseTextCallback {

	public RemoteBrowseTextCallback(BrowseTextGtAttrDisplay attrDisplay) {
	    super(attrDisplay);
	}
	
	
	protected String getAllSelected() {
	    return "All";
	}
	
	protected String getValue() {
            // Reads the tree attribute stored under the browser type ("file_browser") on the
            // dialog panel and flattens it with getPaths.
            GtAttr attr = getPanel().getAttr(RemoteFilesystemTextGtAttrDisplay.this.getBrowserType());
            return RemoteFilesystemUtil.getPaths(attr);
        }
    }

}
