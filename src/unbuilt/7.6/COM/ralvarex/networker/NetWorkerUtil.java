/*
 * Static helpers for NetWorker server dialogs and queries. Some send networker messages through a
 * ServiceProvider and return the raw result lists. Others edit GtObject meta objects in place by
 * reaching into their attr_desc or save set attribute lists. A set of checks compares the
 * provider's integer version property against fixed thresholds. The class keeps no state, so the
 * methods can be called in any order.
 */
package COM.ralvarex.networker;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.ServiceProvider;

public class NetWorkerUtil {




    /**
     * Sends the server name and resource type as a networker/get_resource_names query and returns
     * the reply list unchanged; exceptions from sendMessage reach the caller.
     */
    public static GtObjectList getResourceNames( ServiceProvider clientConnection,
                                                 String          serverName,
                                                 String          resourceType) throws Exception
    {
                    GtObject  query  = new GtObject();
                    query.addAttr(new GtAttr("server_name", new GtValue(serverName)));
                    query.addAttr(new GtAttr("type", new GtValue(resourceType)));
                    GtObjectList res = (GtObjectList)clientConnection.sendMessage(
                                                                    "networker/get_resource_names",
                                                                                    query,
                                                                                    "networker/get_resource_names");
            return res;

    }

    /**
     * Adds newAttribute to the attribute list that describes attrName inside the meta object's
     * attr_desc. meta must carry attr_desc, and when attrName has no entry there the meta is left
     * as it was.
     */
    public static void updateMetaForAttribute(GtObject  meta,
                                              String   attrName,
                                              GtAttr   newAttribute)
    {
        GtAttrList attributesAll = (GtAttrList) meta.getAttrList().getSingleValueForAttr("attr_desc").getAttrListValue();
        GtValue    value         = (GtValue)    attributesAll.getSingleValueForAttr(attrName);
        if (value != null)
            value.getAttrListValue().addAttr(newAttribute);
    }

    /**
     * Returns the position of sel_data in the domain list of the data entry under attr_desc, or
     * -1. For a domain of a, b, c and sel_data b, the loop stops at i = 1 and returns 1; when a
     * value repeats, the break keeps its first position.
     */
    public static int getDialogIndex(GtObject meta, String sel_data)
    {
        GtAttrList attributeDesc = null;
        int index = -1;

        GtValue val = (GtValue) meta.getAttrList().getSingleValueForAttr("attr_desc");
    if( val != null) {
            attributeDesc = (GtAttrList) val.getAttrListValue();
    }
    // A meta object without attr_desc, or with an empty value there, yields -1 without searching.
    if( attributeDesc == null ) {
        return index;
    }

        GtValue val_domain = (GtValue) attributeDesc.getSingleValueForAttr("data"); // combo box
    // Without a data entry there is no domain list to search, so -1 is returned.
    if( val_domain == null ) {
        return index;
    }
    if( val_domain != null ) {
        attributeDesc = (GtAttrList) val.getAttrListValue();
    }

        GtAttrList alst = val_domain.getAttrListValue();

        GtValueList val_list  = alst.getValueListForAttr("domain");
        if (val_list != null)
        {
                int n = val_list.size();
                int i = 0;
                for (; i < n; i++)
                {
                        if (sel_data.equals(val_list.valueAt(i).getStringValue()))
                        {
                                index = i;
                                break;
                        }
                }
        }

        return index;
    }

    /**
     * Builds a domain attribute for a clone pool choice. The automatic selection value always
     * comes first, followed by the name of each enabled NSR pool whose pool type is Backup Clone
     * or Archive Clone, in the order the server returns them. With no matching pools the domain
     * holds only the automatic selection entry; a failing send throws to the caller.
     */
    public static GtAttr getClonePoolDomain(ServiceProvider clientConnection, String serverName)
    throws Exception
    {
        GtAttr poolDomain = null;
        GtValueList   poolList = new GtValueList();
    poolList.add(new GtValue(NetWorkerConstants.GTV_AUTOMATIC_SELECTION));

    GtObject data = null;

        //
        // Create the query to send to the server.
        //
        GtObject query = new GtObject();
        query.addAttr(new GtAttr("server_name", new GtValue(serverName)));

        //
        // Create the query attributes. This query returns
        // all enabled clone pools on the server.
        //
        GtAttrList queryAttrs = new GtAttrList();
        queryAttrs.addAttr(new GtAttr("type", new GtValue("NSR pool")));
        queryAttrs.addAttr(new GtAttr("enabled", new GtValue("Yes")));
        GtValueList poolTypes = new GtValueList();
        poolTypes.add(new GtValue("Backup Clone"));
        poolTypes.add(new GtValue("Archive Clone"));
        // Giving pool type a value list of two entries lets one query match either clone type.
        GtAttr poolTypeAttr = new GtAttr("pool type");
        poolTypeAttr.addValueList(poolTypes);
        queryAttrs.addAttr(poolTypeAttr);
        query.addAttr(new GtAttr("query_attributes", new GtValue(queryAttrs)));



        //
        // Create the wanted attributes. This query returns
        // the pool name.
        //
        GtAttrList wantedAttrs = new GtAttrList();
        // Only the name is requested, which is all the loop below reads from each reply object.
        wantedAttrs.addAttr(new GtAttr("name"));
        query.addAttr(new GtAttr("wanted_attributes", new GtValue(wantedAttrs)));

            //
            // Fetch the resources.
            //
            GtObjectList res = (GtObjectList)clientConnection.sendMessage(
                                                    "networker/query_resources",
                                                    query,
                                                    "networker/query_resources");

            //
            // Did we get anything?
            //
            if( (res != null) && (res.size() > 0) )
            {

                for (int i = 0; i < res.size(); i++)
                {
                    GtAttrList al = ((GtObject)res.objectAt(i)).getAttrList();

                    String pool = al.getSingleValueForAttr("name").getStringValue();

                    poolList.addValue(new GtValue(pool));
                }
            }
        poolDomain = new GtAttr("domain");
        poolDomain.addValueList(poolList);

        return poolDomain;

    }

    /**
     * Each version check reads the provider's version property as an Integer and compares it with
     * a fixed threshold; a null provider gives false. For a version of 7415, this check and the
     * 7410 one return true, while the 7420 and higher checks return false.
     */
    public static boolean isKeystone(ServiceProvider provider)
    {
        if (provider != null)
        {
            int ver = ((Integer)provider.getProperty("version")).intValue();
            if (ver >= 7300)  return true;
        }
        return false;
    }

    public static boolean isNewport(ServiceProvider provider)
    {
    if (provider != null)
        {
            int ver = ((Integer)provider.getProperty("version")).intValue();
            if (ver >= 7410)  return true;
        }
        return false;
    }

    public static boolean isNW742(ServiceProvider provider)
    {
    if (provider != null)
        {
            int ver = ((Integer)provider.getProperty("version")).intValue();
            if (ver >= 7420)  return true;
        }
        return false;
    }

    public static boolean isNW75(ServiceProvider provider)
    {
    if (provider != null)
        {
            int ver = ((Integer)provider.getProperty("version")).intValue();
            if (ver >= 7500)  return true;
        }
        return false;
    }

    public static boolean isNW76(ServiceProvider provider)
    {
    if (provider != null)
        {
            int ver = ((Integer)provider.getProperty("version")).intValue();
            if (ver >= 7600)  return true;
        }
        return false;
    }
    public static boolean isNW761(ServiceProvider provider)
    {
        if (provider != null)
        {
            int ver = ((Integer)provider.getProperty("version")).intValue();
            if (ver >= 7610)  return true;
        }
        return false;
    }
    public static boolean isNW762(ServiceProvider provider)
    {
        if (provider != null)
        {
            int ver = ((Integer)provider.getProperty("version")).intValue();
            if (ver >= 7620)  return true;
        }
        return false;
    }
    /**
     * Turns the save set entry of a meta object into a browse control. The first value of save set
     * holds its description list, whose control value becomes RemoteSaveset. The custom_package,
     * browse_button_name, browse_image and flags checkboxes attributes are then appended to that
     * list. A null meta or attribute list leaves everything unchanged.
     */
    public static void addBrowseToSaveset(GtObject metaObj)
    {
        if(metaObj== null)
            return;
        GtAttrList al = metaObj.getAttrList();
        if(al !=null)
        {
            GtAttr attr = al.findAttr("save set");
            GtValueList vl = attr.getValueList();
            if(vl !=null)
            {
                al = vl.getFirstValue().getAttrListValue();
                attr = al.findAttr("control");
                // When the description has no control attribute, only the browse attributes are
                // added.
                if(attr != null)
                    attr.getValueList().getFirstValue().setStringValue("RemoteSaveset");
                // Add browse stuff here to save set attr list
                GtAttr custom = new GtAttr("custom_package");
                custom.addValue(new GtValue("COM.ralvarex.networker.remote."));
                al.addAttr(custom);
                GtAttr attrtext = new GtAttr("browse_button_name");
                attrtext.addValue(new GtValue(GtConstants.GTV_BROWSE));
                al.addAttr(attrtext);
                GtAttr icon = new GtAttr("browse_image");
                icon.addValue(new GtValue("i_browse_24"));
                al.addAttr(icon);
                GtAttr flags = new GtAttr("flags");
                flags.addValue(new GtValue("checkboxes"));
                al.addAttr(flags);
            }
        }
    }


    /**
     * Returns the save set value list of an instance, or null when the instance has no attribute
     * list or no save set attribute.
     */
    public static GtValueList getSavesets(GtObject instance)
    {
        GtAttrList al = instance.getAttrList();
        if (al != null)
        {
            GtAttr attr = al.findAttr("save set");
            if (attr != null)
            {
                return attr.getValueList();
            }
        }
        return null;
    }
}
