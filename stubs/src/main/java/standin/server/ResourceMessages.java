package standin.server;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the management server (stubs/), not of the console.
 *
 * The generic backup-server resource messages of NetWorkerResourceNode and
 * RapResourceNode (networker/query_resources, create_resource,
 * update_resource, delete_resource, get_resource_info). Resources are kept
 * per server_name and resource type; each has a "resource identifier"
 * "N.0.127.0.0.1(S)", N its number and S its sequence, raised by each update.
 * get_resource_info answers with the type description (otd) registered with
 * setTypeInfo; a type without one is refused as unknown.
 */
public final class ResourceMessages implements MessageHandler {
    /** Attributes of a query that are not attributes of the resource. */
    private static final List<String> NOT_STORED = Arrays.asList("server_name", "ONC program number",
	"ONC version number", "operation", "resource identifier", "diagnostic_mode");
    /** The obfuscation of crypt attributes that RapResourceNode.performRapQuery undoes. */
    private static final byte[] RAP_CRYPT = { 8, 1, 7, 6, 7, 9, 2 };

    private static final Map<String, GtObject[]> typeInfo = new HashMap<String, GtObject[]>();

    ResourceMessages(Store store) {
    }

    /**
     * Gives a resource type the description (otd) and the initial instance
     * of a new resource that get_resource_info returns.
     */
    public static void setTypeInfo(String type, GtObject otd, GtObject template) {
	synchronized (typeInfo) {
	    typeInfo.put(type, new GtObject[] { otd, template });
	}
    }

    /**
     * Adds a resource to the store, as create_resource does (it checks the
     * name first), and returns it.
     */
    public static GtObject add(Store store, String server, String type, GtAttrList attrs) {
	GtObject r = new GtObject();
	r.setAttrList(new GtAttrList());
	copyAttrs(attrs, r);
	r.getAttrList().addAttr(new GtAttr("type", new GtValue(type)));
	String number = store.newId();
	r.addMetaAttr(new GtAttr("id", new GtValue(number)));
	r.getAttrList().addAttr(new GtAttr("resource identifier", new GtValue(number + ".0.127.0.0.1(1)")));
	return store.add(kind(server, type), r);
    }

    /** The store collection of one server's resources of one type. */
    public static String kind(String server, String type) {
	return "resource/" + (server == null ? "" : server) + "/" + type;
    }

    public String[] getMessages() {
	return new String[] { "networker/query_resources", "networker/create_resource",
			      "networker/update_resource", "networker/delete_resource",
			      "networker/get_resource_info" };
    }

    public GtObjectList handle(Request rq) throws Exception {
	synchronized (rq.store) {
	    return handleResource(rq);
	}
    }

    private GtObjectList handleResource(Request rq) throws Exception {
	String server = rq.getString("server_name");
	String op = rq.name.substring(rq.name.indexOf('/') + 1);
	GtObjectList res = new GtObjectList();
	if (op.equals("query_resources")) {
	    GtAttrList q = rq.getAttrList("query_attributes");
	    String type = q == null ? null : string(q, "type");
	    if (type == null)
		throw Request.error(GtException.GT_RC_REQATTRMISSING, "The query names no resource type");
	    GtAttrList wanted = rq.getAttrList("wanted_attributes");
	    GtAttrList crypt = Session.encrNames(rq.getMetaAttr("server_encr"));
	    for (GtObject r : rq.store.list(kind(server, type)))
		if (matches(r, q))
		    res.addObject(reply(r, wanted, crypt));
	    return res;
	}
	String type = rq.getString("type");
	if (type == null)
	    throw Request.error(GtException.GT_RC_REQATTRMISSING, "No resource type");
	if (op.equals("get_resource_info")) {
	    GtObject[] info;
	    synchronized (typeInfo) {
		info = typeInfo.get(type);
	    }
	    if (info == null)
		throw Request.error(GtException.GT_EOTDTYPE, "Unknown resource type: " + type);
	    GtObject otd = info[0].makeCopy();
	    otd.addMetaAttr(new GtAttr("object_type", new GtValue("otd")));
	    res.addObject(otd);
	    if ("create_resource".equals(rq.getString("operation"))) {
		GtObject inst = info[1] != null ? info[1].makeCopy() : new GtObject();
		inst.addAttr(new GtAttr("type", new GtValue(type)));
		inst.addMetaAttr(new GtAttr("object_type", new GtValue(type)));
		res.addObject(inst);
	    }
	    return res;
	}
	String kind = kind(server, type);
	if (op.equals("create_resource")) {
	    if (Arrays.asList(Store.split(rq.store.getSetting("licence.types", ""))).contains(type))
		throw Request.error(GtException.LEM_RC_LICALLOCFAILED,
		    "The stand-in management server holds no licence and grants none");
	    String name = rq.getString("name");
	    if (name == null || name.trim().length() == 0)
		throw Request.error(GtException.GT_EATTRREQUIRED, "The attribute \"name\" needs a value");
	    if (find(rq.store, kind, null, name) != null)
		throw Request.error(GtException.GT_EDUPATTR, type + " named \"" + name + "\" already exists");
	    res.addObject(add(rq.store, server, type, rq.getAttrs()).makeCopy());
	    return res;
	}
	String resid = rq.getString("resource identifier");
	GtObject r = find(rq.store, kind, resid, resid == null ? rq.getString("name") : null);
	if (r == null)
	    throw Request.error(GtException.PSM_RC_NOSUCH_OBJECT, "No such " + type + " resource");
	if (op.equals("delete_resource")) {
	    rq.store.remove(kind, Store.getId(r));
	    return res;
	}
	// update_resource
	String name = rq.getString("name");
	GtObject other = name == null ? null : find(rq.store, kind, null, name);
	if (other != null && other != r)
	    throw Request.error(GtException.GT_EDUPATTR, type + " named \"" + name + "\" already exists");
	copyAttrs(rq.getAttrs(), r);
	resid = string(r.getAttrList(), "resource identifier");
	int seq = Integer.parseInt(resid.substring(resid.indexOf('(') + 1, resid.length() - 1));
	r.getAttrList().addAttr(new GtAttr("resource identifier", new GtValue(number(resid) + "(" + (seq + 1) + ")")));
	res.addObject(r.makeCopy());
	return res;
    }

    private static String string(GtAttrList al, String name) {
	GtValue v = al.getSingleValueForAttr(name);
	return v == null ? null : v.toString();
    }

    /** The part of a resource identifier before its sequence. */
    private static String number(String resid) {
	int i = resid.indexOf('(');
	return i < 0 ? resid : resid.substring(0, i);
    }

    /** Finds a resource by the number of its resource identifier, or by name. */
    private static GtObject find(Store store, String kind, String resid, String name) {
	for (GtObject r : store.list(kind)) {
	    if (resid != null && number(resid).equals(number(string(r.getAttrList(), "resource identifier"))))
		return r;
	    if (resid == null && name != null && name.equals(string(r.getAttrList(), "name")))
		return r;
	}
	return null;
    }

    private static void copyAttrs(GtAttrList from, GtObject to) {
	for (GtAttr a : from)
	    if (!NOT_STORED.contains(a.getName()) && !a.getName().equals("type"))
		to.getAttrList().addAttr(a.makeCopy());
    }

    /** Every valued attribute of the query but type must be held with the same values. */
    private static boolean matches(GtObject r, GtAttrList q) {
	for (GtAttr a : q) {
	    if (a.getName().equals("type") || a.getValueList() == null || a.getValueList().isEmpty())
		continue;
	    GtAttr held = r.getAttrList().getAttr(a.getName());
	    if (held == null || held.getValueList() == null)
		return false;
	    if (a.getName().equals("resource identifier")) {
		if (!number(a.getValueList().valueAt(0).toString())
		    .equals(number(held.getValueList().valueAt(0).toString())))
		    return false;
	    } else {
		for (GtValue v : a.getValueList())
		    if (!held.getValueList().contains(v))
			return false;
	    }
	}
	return true;
    }

    /**
     * The reply object of a query: the wanted attributes (all when none are
     * named) with type, name and resource identifier; the crypt attributes
     * the query lists in server_encr go obfuscated the way
     * RapResourceNode.performRapQuery reads them.
     */
    private static GtObject reply(GtObject r, GtAttrList wanted, GtAttrList crypt) throws Exception {
	GtObject o = new GtObject();
	o.setAttrList(new GtAttrList());
	for (GtAttr a : r.getAttrList()) {
	    String n = a.getName();
	    if (wanted != null && wanted.getAttr(n) == null && !n.equals("type") && !n.equals("name")
		&& !n.equals("resource identifier"))
		continue;
	    GtAttr c = a.makeCopy();
	    if (crypt.getAttr(n) != null && c.getType() == GtValue.GT_STRING)
		for (GtValue v : c.getValueList())
		    v.setStringValue(obfuscate(v.getStringValue()));
	    o.getAttrList().addAttr(c);
	}
	o.addMetaAttr(new GtAttr("id", new GtValue(Store.getId(r))));
	return o;
    }

    private static String obfuscate(String s) throws Exception {
	byte[] b = s.getBytes("UTF8");
	for (int i = 0; i < b.length; i++)
	    b[i] = (byte) (b[i] ^ RAP_CRYPT[i % RAP_CRYPT.length]);
	return new String(b, "UTF8");
    }
}
