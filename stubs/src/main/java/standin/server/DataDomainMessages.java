package standin.server;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the management server (stubs/), not of the console.
 *
 * A plain stand-in for the SNMP agents of the Data Domain systems, whose
 * values the console reads through the server: snmp/get answers the value
 * of one object (oid_string), snmp/get_table the rows of a table (the
 * column OIDs "columns", named "names", of value types "types"), for the
 * system "server_name". A system answers only with its community string
 * (community_string), as an agent does. The systems and their MIB values
 * (OID = value; a table column's entries are COLUMN.INDEX) are those of
 * "ddomain" in the stand-in's data file, kept in the store collection
 * "ddomain".
 */
final class DataDomainMessages implements MessageHandler {
    static final String SYSTEMS = "ddomain";

    DataDomainMessages(Store store) {
    }

    public String[] getMessages() {
	return new String[] { "snmp/get", "snmp/get_table" };
    }

    public GtObjectList handle(Request rq) throws Exception {
	GtAttrList mib = mib(rq);
	GtObjectList res = new GtObjectList();
	String oid = rq.getString("oid_string");
	if (rq.name.equals("snmp/get")) {
	    GtValue v = mib.getSingleValueForAttr(oid);
	    if (v == null)
		throw Request.error(GtException.GT_RC_INVALID_OPERATION, "No such object on the agent: " + oid);
	    GtObject o = new GtObject();
	    o.addAttr(new GtAttr("oid_string", new GtValue(oid)));
	    o.addAttr(new GtAttr("value", new GtValue(v.toString())));
	    res.addObject(o);
	    return res;
	}
	GtValueList columns = rq.getAttrs().getValueListForAttr("columns");
	GtValueList names = rq.getAttrs().getValueListForAttr("names");
	GtValueList types = rq.getAttrs().getValueListForAttr("types");
	Map<String, GtObject> rows = new LinkedHashMap<String, GtObject>();
	for (int c = 0; columns != null && c < columns.size(); c++) {
	    String prefix = columns.valueAt(c).toString() + ".";
	    if (!prefix.startsWith(oid + "."))
		throw Request.error(GtException.GT_RC_INVALID_OPERATION, prefix + " is no column of the table " + oid);
	    for (GtAttr a : mib) {
		if (!a.getName().startsWith(prefix))
		    continue;
		String index = a.getName().substring(prefix.length());
		GtObject row = rows.get(index);
		if (row == null)
		    rows.put(index, row = new GtObject());
		String text = a.getValueList().valueAt(0).toString();
		int type = types.valueAt(c).getIntValue();
		GtValue v = type == GtValue.GT_TIME ? GtValue.createGtValueTime(Long.parseLong(text))
		    : type == GtValue.GT_INT ? new GtValue(Integer.parseInt(text)) : new GtValue(text);
		row.addAttr(new GtAttr(names.valueAt(c).toString(), v));
	    }
	}
	for (GtObject row : rows.values())
	    res.addObject(row);
	return res;
    }

    /** The MIB values of the system named, if it answers the request's community. */
    private static GtAttrList mib(Request rq) throws GtException {
	String host = rq.getString("server_name");
	String community = rq.getString("community_string");
	List<GtObject> systems;
	synchronized (rq.store) {
	    systems = new ArrayList<GtObject>(rq.store.list(SYSTEMS));
	}
	for (GtObject s : systems) {
	    GtAttr system = s.getAttrList().elementAt(0);
	    GtAttrList al = system.getValueList().valueAt(0).getAttrListValue();
	    if (system.getName().equals(host) && String.valueOf(community).equals(
		    String.valueOf(al.getSingleValueForAttr("community"))))
		return al.getSingleValueForAttr("mib").getAttrListValue();
	}
	throw Request.error(GtException.GT_RC_INVALID_OPERATION, "The SNMP agent of " + host + " does not answer");
    }
}
