package standin.server;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the stand-in for the management server (stubs/), not of the console.
 *
 * The generic backup-server resource messages of NetWorkerResourceNode and
 * RapResourceNode (networker/query_resources, create_resource,
 * update_resource, delete_resource, get_resource_info, get_resource_names). Resources are kept
 * per server_name and resource type; each has a "resource identifier"
 * "N.0.127.0.0.1(S)", N its number and S its sequence, raised by each update.
 * get_resource_info answers with the type description (otd) registered with
 * setTypeInfo; a type without one is refused as unknown. Its attributes
 * flagged "hidden" go out only in diagnostic mode (then not hidden), and
 * the otd of a new resource has no table. Create and update refuse an
 * attribute flagged "required" left without a value.
 */
public final class ResourceMessages implements MessageHandler {
    /** Attributes of a query that are not attributes of the resource. */
    private static final List<String> NOT_STORED = Arrays.asList("server_name", "ONC program number",
	"ONC version number", "operation", "resource identifier", "diagnostic_mode");
    /** The obfuscation of crypt attributes that RapResourceNode.performRapQuery undoes. */
    private static final byte[] RAP_CRYPT = { 8, 1, 7, 6, 7, 9, 2 };

    private static final Map<String, GtObject[]> typeInfo = new HashMap<String, GtObject[]>();

    /**
     * Hears update_resource of one resource type before the resource is
     * changed: it may act on the request and take attributes out of it.
     */
    public interface UpdateHook {
	void update(Request rq, GtObject resource) throws Exception;
    }

    private static final Map<String, UpdateHook> updateHooks = new HashMap<String, UpdateHook>();

    public static void setUpdateHook(String type, UpdateHook hook) {
	synchronized (updateHooks) {
	    updateHooks.put(type, hook);
	}
    }

    /**
     * Hears create_resource of one resource type before the resource is
     * added: it may refuse it (throw) or set attributes in the request.
     */
    public interface CreateHook {
	void create(Request rq) throws Exception;
    }

    private static final Map<String, CreateHook> createHooks = new HashMap<String, CreateHook>();

    public static void setCreateHook(String type, CreateHook hook) {
	synchronized (createHooks) {
	    createHooks.put(type, hook);
	}
    }

    /**
     * Brings attributes that other state decides up to date before
     * query_resources reads the resources of one type.
     */
    public interface RefreshHook {
	void refresh(Store store, String server) throws Exception;
    }

    private static final Map<String, RefreshHook> refreshHooks = new HashMap<String, RefreshHook>();

    public static void setRefreshHook(String type, RefreshHook hook) {
	synchronized (refreshHooks) {
	    refreshHooks.put(type, hook);
	}
    }

    /**
     * Fills the choices of a type description (otd) that the server's
     * other resources decide, before get_resource_info answers with it.
     */
    public interface InfoHook {
	void fill(Store store, String server, GtObject otd) throws Exception;
    }

    private static final Map<String, InfoHook> infoHooks = new HashMap<String, InfoHook>();

    public static void setInfoHook(String type, InfoHook hook) {
	synchronized (infoHooks) {
	    infoHooks.put(type, hook);
	}
    }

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

    /** The resource types that have a description (setTypeInfo). */
    public static List<String> getTypes() {
	synchronized (typeInfo) {
	    return new ArrayList<String>(typeInfo.keySet());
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
			      "networker/get_resource_info", "networker/get_resource_names" };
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
	    RefreshHook refresh;
	    synchronized (refreshHooks) {
		refresh = refreshHooks.get(type);
	    }
	    if (refresh != null)
		refresh.refresh(rq.store, server);
	    GtAttrList wanted = rq.getAttrList("wanted_attributes");
	    // an empty list names none: all are wanted
	    if (wanted != null && wanted.size() == 0)
		wanted = null;
	    GtAttrList crypt = Session.encrNames(rq.getMetaAttr("server_encr"));
	    for (GtObject r : rq.store.list(kind(server, type)))
		if (matches(r, q))
		    res.addObject(withEmpty(reply(r, wanted, crypt), type, wanted));
	    return res;
	}
	String type = rq.getString("type");
	if (type == null)
	    throw Request.error(GtException.GT_RC_REQATTRMISSING, "No resource type");
	if (op.equals("get_resource_names")) {
	    // NetWorkerUtil.getResourceNames: the name of each resource of the type
	    for (GtObject r : rq.store.list(kind(server, type))) {
		GtObject o = new GtObject();
		o.addAttr(new GtAttr("name", r.getAttrList().getSingleValueForAttr("name")));
		res.addObject(o);
	    }
	    return res;
	}
	if (op.equals("get_resource_info")) {
	    GtObject[] info;
	    synchronized (typeInfo) {
		info = typeInfo.get(type);
	    }
	    if (info == null)
		throw Request.error(GtException.GT_EOTDTYPE, "Unknown resource type: " + type);
	    GtObject otd = info[0].makeCopy();
	    fit(otd.getAttrList(), "true".equals(rq.getString("diagnostic_mode")),
		"create_resource".equals(rq.getString("operation")));
	    InfoHook fill;
	    synchronized (infoHooks) {
		fill = infoHooks.get(type);
	    }
	    if (fill != null)
		fill.fill(rq.store, server, otd);
	    complete(otd.getAttrList());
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
	    checkRequired(type, rq.getAttrs(), true);
	    if (find(rq.store, kind, null, name) != null)
		throw Request.error(GtException.GT_EDUPATTR, type + " named \"" + name + "\" already exists");
	    CreateHook create;
	    synchronized (createHooks) {
		create = createHooks.get(type);
	    }
	    if (create != null)
		create.create(rq);
	    // a server gives a new resource its type's template value of each attribute the request leaves out
	    GtObject[] info;
	    synchronized (typeInfo) {
		info = typeInfo.get(type);
	    }
	    for (GtAttr t : info == null || info[1] == null ? new GtAttrList() : info[1].getAttrList())
		if (rq.getAttrs().getAttr(t.getName()) == null && !empty(t))
		    rq.getAttrs().addAttr(t.makeCopy());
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
	checkRequired(type, rq.getAttrs(), false);
	UpdateHook hook;
	synchronized (updateHooks) {
	    hook = updateHooks.get(type);
	}
	if (hook != null)
	    hook.update(rq, r);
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

    /**
     * Completes an otd the way a backup server sends it: its table with "columns" (its
     * components, or else the attributes of the first tab, in order), "widths" and "flags", and
     * "tab_names" (the first entry of each list of components).
     */
    private static void complete(GtAttrList otd) {
	GtValue dd = otd.getSingleValueForAttr("display_desc");
	GtValue ad = dd == null ? null : dd.getAttrListValue().getSingleValueForAttr("attribute_display");
	if (ad == null || ad.getType() != GtValue.GT_ATTRLIST)
	    return;
	GtAttrList al = ad.getAttrListValue();
	GtAttr tabs = al.getAttr("components");
	if (al.getAttr("tab_names") == null && tabs != null && tabs.getValueList() != null) {
	    GtAttr names = new GtAttr("tab_names", GtValue.GT_STRING);
	    for (GtValue v : tabs.getValueList())
		if (v.getType() == GtValue.GT_ATTRLIST && v.getAttrListValue().size() > 0)
		    names.addValue(new GtValue(v.getAttrListValue().elementAt(0).getName()));
	    al.addAttr(names);
	}
	GtValue table = al.getSingleValueForAttr("table_display");
	if (table == null || table.getType() != GtValue.GT_ATTRLIST)
	    return;
	GtAttrList t = table.getAttrListValue();
	if (t.getAttr("columns") == null) {
	    GtValue cols = t.getSingleValueForAttr("components");
	    if (cols == null && tabs != null && tabs.getValueList() != null && tabs.getValueList().size() > 0) {
		GtAttrList first = tabs.getValueList().valueAt(0).getAttrListValue();
		cols = first.size() == 0 ? null : first.elementAt(0).getValueList().valueAt(0).getAttrListValue()
		    .getSingleValueForAttr("components");
	    }
	    GtAttr columns = new GtAttr("columns", GtValue.GT_STRING);
	    GtAttr widths = new GtAttr("widths", GtValue.GT_INT);
	    for (int i = 0; cols != null && i < cols.getAttrListValue().size(); i++) {
		columns.addValue(new GtValue(cols.getAttrListValue().elementAt(i).getName()));
		widths.addValue(new GtValue(120));
	    }
	    t.addAttr(columns);
	    if (t.getAttr("widths") == null)
		t.addAttr(widths);
	}
	if (t.getAttr("flags") == null) {
	    // no values (a null list): the console reads a list it gets as holding one
	    t.addAttr(new GtAttr("flags", GtValue.GT_STRING));
	}
    }

    /** True when the attribute holds no value but blanks. */
    private static boolean empty(GtAttr a) {
	for (int i = 0; a != null && a.getValueList() != null && i < a.getValueList().size(); i++)
	    if (a.getValueList().valueAt(i).toString().trim().length() > 0)
		return false;
	return true;
    }

    /** The description (its entry in the otd) of each attribute, the table's columns left out. */
    private static void components(GtAttrList al, List<GtAttr> found) {
	for (GtAttr a : al) {
	    if (a.getName().equals("table_display") || a.getValueList() == null)
		continue;
	    for (GtValue v : a.getValueList()) {
		if (v.getType() != GtValue.GT_ATTRLIST)
		    continue;
		if (v.getAttrListValue().getAttr("control") != null)
		    found.add(a);
		else
		    components(v.getAttrListValue(), found);
	    }
	}
    }

    private static boolean flagged(GtAttr component, String flag) {
	GtValueList flags = component.getValueList().valueAt(0).getAttrListValue().getValueListForAttr("flags");
	return flags != null && flags.contains(new GtValue(flag));
    }

    /**
     * Refuses a request that leaves an attribute flagged "required" without
     * a value: on create when it is missing or blank, on update when it is
     * sent blank.
     */
    private static void checkRequired(String type, GtAttrList attrs, boolean create) throws GtException {
	GtObject[] info;
	synchronized (typeInfo) {
	    info = typeInfo.get(type);
	}
	if (info == null)
	    return;
	List<GtAttr> found = new ArrayList<GtAttr>();
	components(info[0].getAttrList(), found);
	for (GtAttr c : found) {
	    GtAttr a = attrs.getAttr(c.getName());
	    if (flagged(c, "required") && (create || a != null) && empty(a)) {
		GtValue label = c.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("display_name");
		throw Request.error(GtException.GT_EATTRREQUIRED,
		    "The attribute \"" + (label != null ? label : c.getName()) + "\" needs a value");
	    }
	}
    }

    /**
     * Fits an otd to the request: the attributes flagged "hidden" are left
     * out, or in diagnostic mode shown; a new resource's otd has no table.
     */
    private static void fit(GtAttrList al, boolean diagnostic, boolean create) {
	for (int i = al.size() - 1; i >= 0; i--) {
	    GtAttr a = al.elementAt(i);
	    if (create && a.getName().equals("table_display")) {
		al.removeElementAt(i);
		continue;
	    }
	    GtValueList vl = a.getValueList();
	    for (int j = vl == null ? -1 : vl.size() - 1; j >= 0; j--) {
		if (vl.valueAt(j).getType() != GtValue.GT_ATTRLIST)
		    continue;
		GtAttrList sub = vl.valueAt(j).getAttrListValue();
		if (create && sub.size() == 1 && sub.elementAt(0).getName().equals("table_display")) {
		    vl.removeElementAt(j);
		} else if (sub.getAttr("control") != null && flagged(a, "hidden")) {
		    if (!diagnostic) {
			al.removeElementAt(i);
			break;
		    }
		    sub.getAttr("flags").getValueList().removeElement(new GtValue("hidden"));
		    if (sub.getAttr("flags").getValueList().isEmpty())
			sub.removeAttr("flags");
		} else {
		    fit(sub, diagnostic, create);
		}
	    }
	}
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
	    // "rap_user_action_disabled" only says the user did not ask for the query himself
	    if (a.getName().equals("type") || a.getName().equals("rap_user_action_disabled")
		|| a.getValueList() == null || a.getValueList().isEmpty())
		continue;
	    GtAttr held = r.getAttrList().getAttr(a.getName());
	    if (held == null || held.getValueList() == null)
		return false;
	    // several values ask for a resource holding any of them (a group's "work item subtype"
	    // VirtualMachine or All, a clone's "work item type" query or saveset-id)
	    boolean any = false;
	    for (GtValue v : a.getValueList())
		if (a.getName().equals("resource identifier"))
		    any |= number(v.toString()).equals(number(held.getValueList().valueAt(0).toString()));
		else
		    any |= held.getValueList().contains(v);
	    if (!any)
		return false;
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
	    o.getAttrList().addAttr(wanted == null ? c : typed(c, wanted.getAttr(n)));
	}
	o.addMetaAttr(new GtAttr("id", new GtValue(Store.getId(r))));
	return o;
    }

    /**
     * A resource has every attribute of its type: a wanted one that the type
     * describes and the resource holds no value for goes out empty.
     */
    private static GtObject withEmpty(GtObject o, String type, GtAttrList wanted) {
	GtObject[] info;
	synchronized (typeInfo) {
	    info = typeInfo.get(type);
	}
	if (wanted == null || info == null)
	    return o;
	List<GtAttr> described = new ArrayList<GtAttr>();
	components(info[0].getAttrList(), described);
	for (GtAttr d : described)
	    if (wanted.getAttr(d.getName()) != null && o.getAttrList().getAttr(d.getName()) == null) {
		GtAttr empty = new GtAttr(d.getName(), GtValue.GT_STRING);
		empty.addValueList(new GtValueList());
		o.getAttrList().addAttr(empty);
	    }
	return o;
    }

    /**
     * A resource's values are text, as the console sends them; a wanted
     * attribute of type "boolean" (its other values the true and the false
     * text) or "int" gets them back typed. A time that the server keeps
     * (a task's last start) goes out as its text when "string" is wanted.
     */
    private static GtAttr typed(GtAttr held, GtAttr want) {
	GtValueList w = want == null ? null : want.getValueList();
	if (w == null || w.isEmpty() || held.getValueList() == null)
	    return held;
	String type = w.valueAt(0).toString();
	if (held.getType() == GtValue.GT_TIME && type.equals("string")) {
	    GtAttr t = new GtAttr(held.getName(), GtValue.GT_STRING);
	    for (GtValue v : held.getValueList())
		t.addValue(new GtValue(new SimpleDateFormat("EEE MMM d HH:mm:ss yyyy", Locale.US).format(new Date(v.getTimeValue() * 1000L))));
	    return t;
	}
	if (held.getType() != GtValue.GT_STRING)
	    return held;
	if (!type.equals("boolean") && !type.equals("int"))
	    return held;
	GtAttr t = new GtAttr(held.getName(), type.equals("int") ? GtValue.GT_INT : GtValue.GT_BOOLEAN);
	for (GtValue v : held.getValueList()) {
	    String s = v.toString().trim();
	    if (type.equals("boolean"))
		t.addValue(new GtValue(w.size() > 1 ? s.equalsIgnoreCase(w.valueAt(1).toString()) : Boolean.parseBoolean(s)));
	    else if (s.matches("-?\\d+"))
		t.addValue(new GtValue(Integer.parseInt(s)));
	    else
		return held;
	}
	return t;
    }

    private static String obfuscate(String s) throws Exception {
	byte[] b = s.getBytes("UTF8");
	for (int i = 0; i < b.length; i++)
	    b[i] = (byte) (b[i] ^ RAP_CRYPT[i % RAP_CRYPT.length]);
	return new String(b, "UTF8");
    }
}
