/*
 * Finds the NSR client resources that act as backup proxy hosts. It queries every NSR client for
 * its name and application information, then keeps any client that has an application information
 * value containing VCB_HOST or VADP_HOST.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.util.Debug;

public class ClientConfigUtil {

    protected static GtObjectList getProxyHosts(RapResourceNode node) {
        try {
            GtAttrList wantedList = new GtAttrList();
            wantedList.addAttr( new GtAttr("name", new GtValue("string")));
            wantedList.addAttr( new GtAttr("application information", new GtValue("string")));
            // The node must be a NetWorkerResourceNode; any other type throws a
            // ClassCastException, which is caught below.
            GtObjectList res = ((NetWorkerResourceNode) node).performRapQuery("NSR client", null, "networker/query_resources", wantedList);
            GtObjectList proxyList = new GtObjectList();
            if (res != null && res.size() > 0) {
                GtPath gtpath = GtPath.newInstance();
                for (GtObject obj : res){
                    GtValueList vl = gtpath.selectValues(obj, "application information");
                    for (GtValue val : vl){
                        String s = val.getStringValue();
                        // This is a substring test, and a client is added once for each matching
                        // value, so a client with two matching entries appears twice.
                        if ((s.contains("VCB_HOST")) || (s.contains("VADP_HOST"))){
                            proxyList.add(obj);
                        }
                    }
                }
            }
            // When the query returns nothing, the result is an empty list rather than null.
            return proxyList;
        } catch (Exception e) {
            // Any failure is logged and null is returned, so callers can tell a failed query
            // (null) apart from having no proxies (empty list).
            Debug.println(e);
            return null;
        }
    }
 }
