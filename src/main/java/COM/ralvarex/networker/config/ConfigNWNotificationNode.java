/*
 * Provides the tree node for notification resources and hides the "Mail Home Events" tab unless
 * the server reports mail home as on. getMailHomeEnabled queries the "NSR" resource's status
 * values once and caches the answer in mailHomeFlag. processMeta asks it each time display
 * metadata arrives and removes the tab from that metadata when the answer is false. A failed query
 * is shown in a dialog and counts as false, so the tab is removed, but that answer is not cached.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;

import java.util.Enumeration;

public class ConfigNWNotificationNode
        extends NetWorkerResourceNode {

    /**
     * Null means the server has not been answered yet; after the first successful call the answer is cached for
     * this node's lifetime.
     */
    private Boolean mailHomeFlag = null;

    /**
     * Matched by exact string comparison, so any difference in case or spacing means mail home is
     * treated as off.
     */
    private static final String MAIL_HOME_ON = "mail home=true";

    public ConfigNWNotificationNode() {

    }

    public ConfigNWNotificationNode(String serverName, RootNavigationNode rootNode,
                                    ServiceProvider provider) {
        super(serverName, "NSR notification", NetWorkerConstants.
              GTV_NSRTYPE_NOTIFICATION_PL, "i_tree_notify_16", rootNode, provider);
    }

    public ConfigNWNotificationNode(String serverName, String resourceType,
                                    String nodeName, String iconName,
                                    RootNavigationNode rootNode, ServiceProvider provider) {
        super(serverName, resourceType, nodeName, iconName, rootNode, provider);
    }

    /**
     * Returns the cached answer when there is one; otherwise it runs the query, which may show an
     * error dialog.
     */
    protected boolean getMailHomeEnabled() {
        if (mailHomeFlag == null) {
            boolean found = false;

            try {
                GtAttrList wantedList = new GtAttrList();
                // Only the status attribute is requested from the server.
                wantedList.addAttr(new GtAttr("status", GtValue.GT_STRING));
                GtObjectList res = performRapQuery("NSR", null,
                                                    "networker/query_resources",
                                                   wantedList);

                // An empty result or a missing status attribute leaves found false, and that false
                // is cached.
                if (res != null && res.size() > 0 &&
                    res.objectAt(0).getAttrList().getAttr("status") != null) {
                    GtValueList vl = res.objectAt(0).getAttrList()
                                     .getAttr("status").getValueList();
                    Enumeration values = vl.values();
                    // Stops at the first status value that matches.
                    while (values.hasMoreElements() && !found) {
                        GtValue tmpVal = (GtValue) values.nextElement();
                        if (tmpVal.getStringValue().compareTo(MAIL_HOME_ON) ==
                            0) {
                            found = true;
                        }

                    }
                }
            } catch (Exception e) {
                GwtDialog.exceptionDialog(getServiceProvider(), e);
                // Returns before mailHomeFlag is set, so the next call queries the server again.
                return false;
            }
            mailHomeFlag = new Boolean(found);
        }
        return mailHomeFlag.booleanValue();
    }

    protected void processMeta(GtObject metaObj) throws Exception {
        if (metaObj != null && !getMailHomeEnabled()) {
            GtAttrList dispDescriptor = metaObj.getAttrList().
                                           getSingleValueForAttr("display_desc").
                                           getAttrListValue();
            GtAttrList attrDisplay = dispDescriptor.getSingleValueForAttr(
                "attribute_display").getAttrListValue();
            // tab_names and components are parallel lists, so the same index is removed from both
            // to keep each name paired with its component.
            GtValueList vlNames = attrDisplay.getAttr("tab_names").getValueList();
            GtValueList vlComp = attrDisplay.getAttr("components").getValueList();
            boolean found = false;
            // Scans from the last component backward and stops after one removal, so only the last
            // matching tab is removed and the index stays valid after the list shrinks.
            for (int i = vlComp.size() - 1; i >= 0 && !found; i--) {
                GtAttrList al = vlComp.valueAt(i).getAttrListValue();
                // A component is identified by the name of the first attribute in its attribute
                // list.
                GtAttr attr = al.elementAt(0);
                if (attr.getName().compareTo("Mail Home Events") == 0) {
                    vlComp.remove(i);
                    vlNames.remove(i);
                    found = true;
                }
            }

        }
    }

}
