package standin.server;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.oil.ParseOil;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the management server (stubs/), not of the console.
 *
 * The console's Enterprise: the object store that psm/fetch reads, with the
 * folders ("hdir") and hosts of the hierarchy, the managed applications of
 * each host and their features, and the messages that change them
 * (hierarchy/*, host/*, managed_app/*, base/set_app_features and the trap
 * port of snmp/getport and snmp/setport). Every object is kept in the store
 * collection "psm" with the meta attributes id (a reference), hpath (the
 * path a reference may name instead: /product/legato/gconsole/Hierarchy,
 * /etc/hosts/HOST, /etc/hosts/HOST/APP, /etc/default/MA/APP) and parent (the
 * folders a host is in, the host of an application, the application of a
 * feature). The managed application types, the
 * folders and the first hosts come from the data file of the setting
 * enterprise.data (stubs/standin-enterprise.oil), which also holds what
 * EventMessages, LibraryMessages and DataDomainMessages serve.
 */
final class EnterpriseMessages implements MessageHandler {
    static final String PSM = "psm";
    static final String ROOT_PATH = "/product/legato/gconsole/Hierarchy";
    static final String MA_TYPES_PATH = "/etc/default/MA";
    /** Attributes of a request that the store does not keep: the console adds them for its tables. */
    private static final String[] NOT_STORED = { "id", "icon_type", "app_feature", "managed_app" };

    private int trapdPort;

    EnterpriseMessages(Store store) {
	trapdPort = Integer.parseInt(store.getSetting("snmp.trapd.port", "162"));
	String file = store.getSetting("enterprise.data", "");
	try {
	    if (file.length() > 0)
		seed(store, file);
	} catch (Exception e) {
	    throw new IllegalStateException("cannot read the data file " + file + ": " + e, e);
	}
    }

    public String[] getMessages() {
	return new String[] { "psm/fetch", "hierarchy/list", "hierarchy/create", "hierarchy/rename",
			      "hierarchy/delete", "hierarchy/move", "hierarchy/copy", "hierarchy/add_location",
			      "hierarchy/move_location", "hierarchy/remove_location",
			      "hierarchy/create_managed_node", "hierarchy/delete_managed_node", "host/query",
			      "host/modify", "host/get_hostname_from_addr", "managed_app/create",
			      "managed_app/modify", "managed_app/delete", "managed_app/query",
			      "base/set_app_features", "snmp/getport", "snmp/setport" };
    }

    public GtObjectList handle(Request rq) throws Exception {
	synchronized (rq.store) {
	    GtObjectList res = new GtObjectList();
	    for (GtObject o : handleLocked(rq))
		res.addObject(reply(rq.store, o));
	    return res;
	}
    }

    private List<GtObject> handleLocked(Request rq) throws Exception {
	Store store = rq.store;
	String op = rq.name;
	List<GtObject> res = new ArrayList<GtObject>();
	if (op.equals("psm/fetch") || op.equals("managed_app/query")) {
	    for (GtObject o : fetch(store, rq))
		if (op.equals("psm/fetch") || "managed_app".equals(type(o)))
		    res.add(o);
	} else if (op.equals("hierarchy/list")) {
	    GtObject folder = folder(store, metaValue(rq, "id"));
	    res.addAll(children(store, folder, "hdir"));
	    res.addAll(children(store, folder, "host"));
	} else if (op.equals("hierarchy/create")) {
	    GtObject parent = folder(store, metaValue(rq, "parent"));
	    String name = "New Folder";
	    for (int n = 2; childNamed(store, parent, "hdir", name) != null; n++)
		name = "New Folder " + n;
	    res.add(add(store, "hdir", name, null, parent));
	} else if (op.equals("hierarchy/rename")) {
	    GtObject folder = folder(store, metaValue(rq, "id"));
	    String name = name(rq.getAttrs());
	    GtObject other = childNamed(store, parentOf(store, folder), "hdir", name);
	    if (other != null && other != folder)
		throw exists("A folder named", name, parentOf(store, folder));
	    folder.getAttrList().addAttr(new GtAttr("name", new GtValue(name)));
	} else if (op.equals("hierarchy/delete")) {
	    GtObject folder = folder(store, metaValue(rq, "id"));
	    GtValueList children = rq.getAttrs().getValueListForAttr("delete_children");
	    if (children == null || children.isEmpty()) {
		if (parentOf(store, folder) == null)
		    throw Request.error(GtException.GT_RC_INVALID_OPERATION, "The Enterprise folder cannot be deleted");
		deleteFolder(store, folder);
	    }
	    for (int i = 0; children != null && i < children.size(); i++) {
		GtObject child = need(store, children.valueAt(i), null);
		if ("hdir".equals(type(child)))
		    deleteFolder(store, child);
		else
		    removeLocation(store, child, folder);
	    }
	} else if (op.equals("hierarchy/move") || op.equals("hierarchy/copy")) {
	    GtObject folder = folder(store, metaValue(rq, "id"));
	    GtObject target = folder(store, metaValue(rq, "parent"));
	    for (GtObject t = target; t != null; t = parentOf(store, t))
		if (t == folder)
		    throw Request.error(GtException.GT_RC_INVALID_OPERATION,
			"The folder " + name(folder) + " cannot go into itself");
	    if (childNamed(store, target, "hdir", name(folder)) != null)
		throw exists("A folder named", name(folder), target);
	    if (op.equals("hierarchy/move"))
		folder.getMetaAttrList().addAttr(new GtAttr("parent", id(target)));
	    else
		res.add(copyFolder(store, folder, target));
	} else if (op.endsWith("_location")) {
	    GtObject host = need(store, value(rq.getAttrs(), "host"), "host");
	    GtObject folder = folder(store, metaValue(rq, "parent"));
	    if (op.equals("hierarchy/remove_location")) {
		removeLocation(store, host, folder);
	    } else {
		if (op.equals("hierarchy/move_location"))
		    parents(host).remove(id(folder(store, value(rq.getAttrs(), "old_parent"))));
		else if (parents(host).contains(id(folder)))
		    throw exists("The host", name(host), folder);
		if (!parents(host).contains(id(folder)))
		    parents(host).addValue(id(folder));
	    }
	} else if (op.equals("hierarchy/create_managed_node")) {
	    GtObject folder = folder(store, metaValue(rq, "parent"));
	    String name = name(rq.getAttrs());
	    if (hostNamed(store, name) != null)
		throw Request.error(GtException.GT_RC_INVALID_OPERATION, "The host " + name + " already exists");
	    GtObject host = add(store, "host", name, "/etc/hosts/" + name, folder);
	    copyAttrs(rq.getAttrs(), host);
	    res.add(host);
	} else if (op.equals("hierarchy/delete_managed_node")) {
	    delete(store, need(store, metaValue(rq, "id"), "host"));
	} else if (op.equals("host/query")) {
	    GtObject host = hostNamed(store, rq.getString("name"));
	    if (host != null)
		res.add(host);
	} else if (op.equals("host/modify")) {
	    GtObject host = need(store, metaValue(rq, "id"), "host");
	    String name = name(rq.getAttrs());
	    GtObject other = hostNamed(store, name);
	    if (other != null && other != host)
		throw Request.error(GtException.GT_RC_INVALID_OPERATION, "The host " + name + " already exists");
	    copyAttrs(rq.getAttrs(), host);
	    rename(store, host, "/etc/hosts/" + name);
	} else if (op.equals("host/get_hostname_from_addr")) {
	    GtObject o = new GtObject();
	    o.addAttr(new GtAttr("hostname", new GtValue(
		InetAddress.getByName(rq.getString("ipaddress")).getCanonicalHostName())));
	    res.add(o);
	} else if (op.equals("managed_app/create")) {
	    GtObject host = need(store, metaValue(rq, "parent"), "host");
	    String name = name(rq.getAttrs());
	    if (appType(store, name) == null)
		throw Request.error(GtException.GT_RC_INVALID_OPERATION, "Unknown managed application " + name);
	    for (GtObject app : children(store, host, "managed_app"))
		if (name(app).equals(name))
		    throw Request.error(GtException.GT_RC_INVALID_OPERATION,
			"The host " + name(host) + " already has the managed application " + name);
	    GtObject app = add(store, "managed_app", name, path(host) + "/" + name, host);
	    copyAttrs(rq.getAttrs(), app);
	    res.add(app);
	} else if (op.equals("managed_app/modify")) {
	    GtObject app = need(store, metaValue(rq, "id"), "managed_app");
	    String name = name(app);
	    copyAttrs(rq.getAttrs(), app);
	    app.getAttrList().addAttr(new GtAttr("name", new GtValue(name)));
	} else if (op.equals("managed_app/delete")) {
	    delete(store, need(store, metaValue(rq, "id"), "managed_app"));
	} else if (op.equals("base/set_app_features")) {
	    GtObject app = need(store, metaValue(rq, "parent"), "managed_app");
	    GtObject type = appType(store, name(app));
	    GtValueList wanted = rq.getAttrs().getValueListForAttr("app_feature");
	    for (int i = 0; wanted != null && i < wanted.size(); i++)
		if (childNamed(store, type, "app_feature", wanted.valueAt(i).toString()) == null)
		    throw Request.error(GtException.GT_RC_INVALID_OPERATION, "The managed application "
			+ name(app) + " has no feature " + wanted.valueAt(i));
	    for (GtObject f : children(store, app, "app_feature"))
		delete(store, f);
	    for (int i = 0; wanted != null && i < wanted.size(); i++)
		add(store, "app_feature", wanted.valueAt(i).toString(),
		    path(app) + "/" + wanted.valueAt(i), app);
	} else if (op.equals("snmp/setport")) {
	    GtValue port = rq.getAttrs().getSingleValueForAttr("trapd_port");
	    if (port == null || port.getIntValue() < 1 || port.getIntValue() > 65535)
		throw Request.error(GtException.GT_RC_INVALID_OPERATION, "The trap port must be from 1 to 65535");
	    trapdPort = port.getIntValue();
	} else if (op.equals("snmp/getport")) {
	    GtObject o = new GtObject();
	    o.addAttr(new GtAttr("trapd_port", new GtValue(trapdPort)));
	    res.add(o);
	}
	return res;
    }

    // ------------------------------------------------------------------
    // Finding objects

    /**
     * psm/fetch: the objects named by the meta id (one or more), else the
     * children of the meta parent, else all; then those whose attributes
     * match each attribute of the query that has a value.
     */
    private static List<GtObject> fetch(Store store, Request rq) {
	List<GtObject> found = new ArrayList<GtObject>();
	GtAttr ids = rq.getMetaAttr("id");
	GtAttr parent = rq.getMetaAttr("parent");
	for (GtObject o : store.list(PSM)) {
	    boolean in;
	    if (ids != null && ids.getValueList() != null) {
		in = false;
		for (GtValue v : ids.getValueList())
		    in |= named(o, v);
	    } else if (parent != null && parent.getValueList() != null) {
		GtObject p = find(store, parent.getValueList().valueAt(0));
		in = parents(o).contains(p != null ? id(p) : parent.getValueList().valueAt(0));
	    } else {
		in = true;
	    }
	    for (GtAttr a : rq.getAttrs()) {
		GtValue want = a.getValueList() == null || a.getValueList().isEmpty() ? null : a.getValueList().valueAt(0);
		GtValue have = value(o.getAttrList(), a.getName());
		if (want != null && (have == null || !have.toString().equals(want.toString())))
		    in = false;
	    }
	    if (in)
		found.add(o);
	}
	return found;
    }

    /** Whether a reference (by id or by path) names the object. */
    private static boolean named(GtObject o, GtValue ref) {
	return ref.equals(id(o)) || (path(o) != null && GtValue.createGtValueRef(path(o)).equals(ref));
    }

    static GtObject find(Store store, GtValue ref) {
	for (GtObject o : store.list(PSM))
	    if (ref != null && named(o, ref))
		return o;
	return null;
    }

    /** The object a reference names, of the type given (null: any); else an error. */
    private static GtObject need(Store store, GtValue ref, String type) throws GtException {
	GtObject o = find(store, ref);
	if (o == null || (type != null && !type.equals(type(o))))
	    throw Request.error(GtException.GT_RC_INVALID_OPERATION,
		"No " + (type == null ? "object" : type) + " " + ref + " in the Enterprise");
	return o;
    }

    private static GtObject folder(Store store, GtValue ref) throws GtException {
	return need(store, ref, "hdir");
    }

    static List<GtObject> children(Store store, GtObject parent, String type) {
	List<GtObject> l = new ArrayList<GtObject>();
	for (GtObject o : store.list(PSM))
	    if (parent != null && type.equals(type(o)) && parents(o).contains(id(parent)))
		l.add(o);
	return l;
    }

    private static GtObject childNamed(Store store, GtObject parent, String type, String name) {
	for (GtObject o : children(store, parent, type))
	    if (name(o).equals(name))
		return o;
	return null;
    }

    static GtObject hostNamed(Store store, String name) {
	for (GtObject o : store.list(PSM))
	    if ("host".equals(type(o)) && name(o).equals(name))
		return o;
	return null;
    }

    /** The default managed application of a type (in /etc/default/MA), or null. */
    static GtObject appType(Store store, String name) {
	return find(store, GtValue.createGtValueRef(MA_TYPES_PATH + "/" + name));
    }

    private static GtObject parentOf(Store store, GtObject o) {
	return parents(o).isEmpty() ? null : find(store, parents(o).valueAt(0));
    }

    // ------------------------------------------------------------------
    // Changing them

    /** Adds an object of the type and name, with its path and parent, and returns it. */
    static GtObject add(Store store, String type, String name, String path, GtObject parent) {
	GtObject o = new GtObject();
	o.addMetaAttr(new GtAttr("id", GtValue.createGtValueRef(store.newId().getBytes())));
	o.addMetaAttr(new GtAttr("object_type", new GtValue(type)));
	if (path != null)
	    o.addMetaAttr(new GtAttr("hpath", new GtValue(path)));
	GtAttr p = new GtAttr("parent", GtValue.GT_REFERENCE);
	if (parent != null)
	    p.addValue(id(parent));
	o.addMetaAttr(p);
	o.addAttr(new GtAttr("name", new GtValue(name)));
	o.addAttr(new GtAttr("object_type", new GtValue(type)));
	return store.add(PSM, o);
    }

    /** Takes the attributes of a request into an object, but for its type and the console's own. */
    private static void copyAttrs(GtAttrList from, GtObject o) {
	for (GtAttr a : from) {
	    boolean kept = !a.getName().equals("object_type");
	    for (String n : NOT_STORED)
		kept &= !a.getName().equals(n);
	    if (kept)
		o.addAttr(a.makeCopy());
	}
    }

    /** Gives an object a new path; the paths of the objects below it follow. */
    private static void rename(Store store, GtObject o, String path) {
	for (String t : new String[] { "managed_app", "app_feature" })
	    for (GtObject c : children(store, o, t))
		rename(store, c, path + "/" + name(c));
	o.getMetaAttrList().addAttr(new GtAttr("hpath", new GtValue(path)));
    }

    /** Deletes an object and what is below it. */
    private static void delete(Store store, GtObject o) {
	for (String t : new String[] { "managed_app", "app_feature" })
	    for (GtObject c : children(store, o, t))
		delete(store, c);
	store.remove(PSM, Store.getId(o));
    }

    /** Deletes a folder with its folders; its hosts leave it (a host in no folder goes). */
    private static void deleteFolder(Store store, GtObject folder) {
	for (GtObject f : children(store, folder, "hdir"))
	    deleteFolder(store, f);
	for (GtObject h : children(store, folder, "host"))
	    removeLocation(store, h, folder);
	store.remove(PSM, Store.getId(folder));
    }

    private static void removeLocation(Store store, GtObject host, GtObject folder) {
	parents(host).remove(id(folder));
	if (parents(host).isEmpty())
	    delete(store, host);
    }

    /** A copy of a folder with its folders into target; its hosts are in the copies too. */
    private static GtObject copyFolder(Store store, GtObject folder, GtObject target) {
	GtObject copy = add(store, "hdir", name(folder), null, target);
	for (GtObject f : children(store, folder, "hdir"))
	    copyFolder(store, f, copy);
	for (GtObject h : children(store, folder, "host"))
	    parents(h).addValue(id(copy));
	return copy;
    }

    /** A reply object: a copy; a host also lists its managed applications in "managed_app". */
    private static GtObject reply(Store store, GtObject o) {
	GtObject r = o.makeCopy();
	if ("host".equals(type(o))) {
	    GtAttr apps = new GtAttr("managed_app", GtValue.GT_STRING);
	    for (GtObject app : children(store, o, "managed_app"))
		apps.addValue(new GtValue(name(app)));
	    r.addAttr(apps);
	}
	return r;
    }

    // ------------------------------------------------------------------
    // Attributes

    static GtValue id(GtObject o) {
	return value(o.getMetaAttrList(), "id");
    }

    static String path(GtObject o) {
	GtValue v = value(o.getMetaAttrList(), "hpath");
	return v == null ? null : v.toString();
    }

    static String type(GtObject o) {
	GtValue v = value(o.getAttrList(), "object_type");
	return v == null ? null : v.toString();
    }

    static String name(GtObject o) {
	GtValue v = value(o.getAttrList(), "name");
	return v == null ? "" : v.toString();
    }

    /** The parents of an object: the values of its meta attribute "parent". */
    static GtValueList parents(GtObject o) {
	GtAttr p = o.getMetaAttrList().getAttr("parent");
	if (p.getValueList() == null)
	    p.addValueList(new GtValueList());
	return p.getValueList();
    }

    static GtValue value(GtAttrList al, String name) {
	return al == null ? null : al.getSingleValueForAttr(name);
    }

    private static GtValue metaValue(Request rq, String name) {
	GtAttr a = rq.getMetaAttr(name);
	return a == null || a.getValueList() == null || a.getValueList().isEmpty() ? null : a.getValueList().valueAt(0);
    }

    /** The name a request gives, which must not be empty. */
    private static String name(GtAttrList al) throws GtException {
	GtValue v = value(al, "name");
	if (v == null || v.toString().trim().length() == 0)
	    throw Request.error(GtException.GT_RC_REQATTRMISSING, "The name must not be empty");
	return v.toString().trim();
    }

    private static GtException exists(String what, String name, GtObject folder) {
	return Request.error(GtException.GT_RC_INVALID_OPERATION,
	    what + " " + name + " is already in the folder " + name(folder));
    }

    // ------------------------------------------------------------------
    // The data file

    /**
     * Reads the data file (an OIL object): "types" the managed application
     * types (description, vendor, url, attributes, features: name = display
     * name), "folders" the folders below Enterprise (a list a folder, its
     * folders inside), "hosts" the hosts (folder, applications: name =
     * {attributes, features}), "events" the managed events, and "ddomain"
     * the Data Domain systems, read by DataDomainMessages. The libraries
     * come from the "NSR jukebox" resources listed in "resources".
     */
    private static void seed(Store store, String file) throws Exception {
	InputStream in = new FileInputStream(file);
	GtObject data;
	try {
	    data = ParseOil.parseObject(in);
	} finally {
	    in.close();
	}
	GtAttrList d = data.getAttrList();
	GtObject root = add(store, "hdir", "Enterprise", ROOT_PATH, null);
	for (GtAttr t : lists(d, "types")) {
	    GtAttrList al = body(t);
	    GtObject type = add(store, "managed_app", t.getName(), MA_TYPES_PATH + "/" + t.getName(), null);
	    parents(type).addValue(GtValue.createGtValueRef(MA_TYPES_PATH));
	    copyAttrs(al, type);
	    type.getAttrList().removeAttr("features");
	    for (GtAttr f : lists(al, "features"))
		add(store, "app_feature", f.getName(), path(type) + "/" + f.getName(), type)
		    .addAttr(new GtAttr("display_name", f.getValueList().valueAt(0)));
	}
	seedFolders(store, lists(d, "folders"), root);
	for (GtAttr h : lists(d, "hosts")) {
	    GtAttrList al = body(h);
	    GtObject folder = root;
	    for (GtObject f : store.list(PSM))
		if ("hdir".equals(type(f)) && name(f).equals(String.valueOf(value(al, "folder"))))
		    folder = f;
	    GtObject host = add(store, "host", h.getName(), "/etc/hosts/" + h.getName(), folder);
	    for (GtAttr a : lists(al, "applications")) {
		GtAttrList aal = body(a);
		GtObject app = add(store, "managed_app", a.getName(), path(host) + "/" + a.getName(), host);
		copyAttrs(appType(store, a.getName()).getAttrList(), app);
		copyAttrs(aal, app);
		app.getAttrList().removeAttr("features");
		GtValueList fl = aal.getValueListForAttr("features");
		for (int i = 0; fl != null && i < fl.size(); i++)
		    add(store, "app_feature", fl.valueAt(i).toString(), path(app) + "/" + fl.valueAt(i), app);
	    }
	}
	for (GtAttr e : lists(d, "events")) {
	    GtObject event = new GtObject();
	    copyAttrs(body(e), event);
	    event.addAttr(new GtAttr("event_time", GtValue.createGtValueTime(System.currentTimeMillis() / 1000)));
	    // what the admin window's Monitoring reads of an event it shows as an alert
	    event.addAttr(new GtAttr("object_type", new GtValue(EventMessages.EVENTS)));
	    event.addAttr(new GtAttr("poll_type", new GtValue(EventMessages.EVENTS)));
	    event.addAttr(new GtAttr("action_type", new GtValue("Add")));
	    store.add(EventMessages.EVENTS, event);
	}
	for (GtAttr r : lists(d, "resources")) {
	    GtAttrList al = body(r);
	    String server = value(al, "server_name").toString();
	    al.removeAttr("server_name");
	    ResourceMessages.add(store, server, value(al, "type").toString(), al);
	}
	for (GtAttr s : lists(d, "ddomain"))
	    store.add(DataDomainMessages.SYSTEMS, new GtObject()).addAttr(s.makeCopy());
    }

    private static void seedFolders(Store store, List<GtAttr> folders, GtObject parent) {
	for (GtAttr f : folders) {
	    seedFolders(store, new ArrayList<GtAttr>(body(f)), add(store, "hdir", f.getName(), null, parent));
	}
    }

    /** The list an attribute holds (none: an empty one). */
    private static GtAttrList body(GtAttr a) {
	GtValue v = a.getValueList() == null || a.getValueList().isEmpty() ? null : a.getValueList().valueAt(0);
	return v != null && v.getType() == GtValue.GT_ATTRLIST ? v.getAttrListValue() : new GtAttrList();
    }

    /** The entries of the list attribute name of al (none: empty). */
    private static List<GtAttr> lists(GtAttrList al, String name) {
	GtValue v = value(al, name);
	List<GtAttr> l = new ArrayList<GtAttr>();
	if (v != null && v.getType() == GtValue.GT_ATTRLIST)
	    l.addAll(v.getAttrListValue());
	return l;
    }
}
