/*
 * Editable list attribute display with the same browse flow as the combo box variant: a
 * browse-button press asks listeners, through a map, whether browsing is supported and for which
 * client. It stores the answer and then defers to the base class. After the standard keys are
 * applied, the whole map goes to the checkSupported hook, so subclasses can read extra entries.
 * The client name and the stored tree metadata feed RemoteFilesystemUtil to build the dialog's
 * instance and meta objects. updateTreeInstance copies a returned "file_browser" attribute into
 * the dialog panel, which is where the inner callback reads it back as a path string.
 */
package COM.ralvarex.networker.remote;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gwt.gtpanel.components.BrowseEditableListGtAttrDisplay;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

public class RemoteFilesystemEditableListGtAttrDisplay extends BrowseEditableListGtAttrDisplay {

    protected String clientName;
    protected GtAttrList treeInfoList;


    // override the actionPerformed behavior to determine
    // the client name and browse support at run time
    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand() != null) {
            if (e.getActionCommand().equals(buttonText)){
                Map map = new HashMap();
                processGtActionEvent(this, "browse_is_supported", map);
                Boolean isSup = (Boolean)map.get("browse_is_supported");
                String notSupMsg = (String)map.get("browse_not_supported_msg");
                String client = (String)map.get("client");
                // A missing or false flag means unsupported.
                if (isSup != null && isSup.booleanValue())
                    isBrowseSupported = true;
                else
                    isBrowseSupported = false;
                if (notSupMsg != null)
                    browseNotSupportedMsg = notSupMsg;
                clientName = client;
                // A null client overrides a true flag, since the tree instance is built for that
                // client.
                if (client == null) {
                    isBrowseSupported = false;
                }
                // Called after the fields are set, with the full map, which may include extra keys
                // such as the "windows_dr_supported" entries that RemoteFilesystemCallback adds.
                checkSupported(map);
            }
        }
        super.actionPerformed(e);
    }


    /**
     * Does nothing by default; subclasses override it to inspect the map.
     */
    protected void checkSupported(Map map) {
    }


    /*
     *  Returns an gtobject of the message to obtain the information needed
     *  to fill the browser tree.
     */
    protected GtObject getDialogInstance() {
        return RemoteFilesystemUtil.getTreeInstance(clientName, getBrowserType(), getAttr());
    }




    /*
     * Returns a gtobject of specifying the file system structure.
     */
    protected GtObject getDialogMeta() {
        return RemoteFilesystemUtil.getTreeDialogMeta(treeInfoList, getBrowserType());
    }




    protected void updateDialogMeta(GtAttrList typeInfoList) {
        treeInfoList = RemoteFilesystemUtil.getTreeMeta(typeInfoList);
    }


    protected BrowseEditableListGtAttrDisplay.BrowseCallback getBrowseCallback() {
        return new RemoteBrowseEditableListCallback(this);
    }


    protected String getBrowserType() {
        return "file_browser";
    }




    /**
     * Returns early for null input (which fails instanceof), for non-GtAttr objects and for
     * attributes with any other name.
     */
    protected void updateTreeInstance(Object obj) {
        if (!(obj instanceof GtAttr))
            return;
        GtAttr attr = (GtAttr)obj;
        if (attr != null && attr.getName().equals(getBrowserType())) {
            // Writes into the dialog panel under the same name that
            // RemoteBrowseEditableListCallback.getValue reads.
            dialog.getPanel().setAttr(getBrowserType(), attr);
        }
    }





    class RemoteBrowseEditableListCallback extends BrowseEditableListGtAttrDisplay.BrowseEditableListCallback {

        public RemoteBrowseEditableListCallback(BrowseEditableListGtAttrDisplay attrDisplay) {
            super(attrDisplay);
        }

        protected String getAllSelected() {
            return "All";
        }

        protected String getValue() {
            GtAttr attr = getPanel().getAttr(RemoteFilesystemEditableListGtAttrDisplay.this.getBrowserType());
            return RemoteFilesystemUtil.getPaths(attr);
        }
    }
}
