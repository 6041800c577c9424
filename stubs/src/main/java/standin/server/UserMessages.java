package standin.server;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Part of the stand-in for the management server (stubs/), not of the console.
 *
 * The console's users and roles: acm/getuser, createuser, setuser,
 * deleteuser, getgroup, setgroup, update_ownership, get_certificate,
 * delete_certificate and get_miguser. Users are the store collection
 * "acm/user" (first the users of the settings, each a member of "all"),
 * roles the collection "acm/group" (the roles of the setting "roles", and a
 * role "Priv_NAME" for each user, the owner of that user's hosts). A user's
 * roles are his membership_name; the members of a role are computed from
 * them, and the login (Store.User) follows them. Passwords are kept as the
 * SHA-1 digest the console sends and never sent back. Changing users and
 * roles takes a security administrator (or, for setuser, the user himself).
 * get_miguser lists the users that the authentication service does not
 * have; createuser with external_users adds one there (AuthSvcMessages).
 */
final class UserMessages implements MessageHandler {
    static final String USERS = "acm/user";
    static final String GROUPS = "acm/group";
    static final String CERTS = "acm/certificate";
    /** The store collection of the hosts (psm/fetch) whose meta "owners" update_ownership changes. */
    static final String HOSTS = EnterpriseMessages.PSM;
    private static final String PRIV = "Priv_";
    /** Attributes of a request that a user does not keep. */
    private static final List<String> NOT_KEPT = Arrays.asList("id", "hidden", "password", "confirm_password",
	"Objects", "object_type", "force");

    UserMessages(Store store) {
	for (String role : Store.split(store.getSetting("roles", "")))
	    addGroup(store, role, store.getSetting("role." + role + ".full_name", role),
		store.getSetting("role." + role + ".description", ""));
	for (String name : Store.split(store.getSetting("users", ""))) {
	    Store.User u = store.getUser(name);
	    if (u == null || findUser(store, name) != null)
		continue;
	    GtObject obj = newUser(name);
	    obj.addAttr(new GtAttr("full_name", new GtValue(store.getSetting("user." + name + ".full_name", name))));
	    obj.addAttr(new GtAttr("description", new GtValue(store.getSetting("user." + name + ".description", ""))));
	    List<String> roles = new ArrayList<String>(Arrays.asList(u.groups));
	    if (!roles.contains("all"))
		roles.add(0, "all");
	    obj.addAttr(stringAttr("membership_name", roles));
	    store.add(USERS, obj);
	    addGroup(store, PRIV + name, PRIV + name, "");
	    setMembership(store, obj, roles);
	}
    }

    public String[] getMessages() {
	return new String[] { "acm/getuser", "acm/createuser", "acm/setuser", "acm/deleteuser", "acm/getgroup",
			      "acm/setgroup", "acm/update_ownership", "acm/get_certificate",
			      "acm/delete_certificate", "acm/get_miguser" };
    }

    public GtObjectList handle(Request rq) throws Exception {
	synchronized (rq.store) {
	    return handleUser(rq);
	}
    }

    private GtObjectList handleUser(Request rq) throws Exception {
	Store store = rq.store;
	GtObjectList res = new GtObjectList();
	String op = rq.name.substring(4);
	String name = rq.getString("name");
	if (op.equals("getuser") || op.equals("get_miguser")) {
	    for (GtObject u : store.list(USERS)) {
		if (name != null && !name.equals(string(u.getAttrList(), "name")))
		    continue;
		// users to migrate: those the authentication service does not have yet
		if (op.equals("get_miguser")
		    && AuthSvcMessages.find(store, AuthSvcMessages.USERS, "name", string(u.getAttrList(), "name")) != null)
		    continue;
		res.addObject(reply(u, "user"));
	    }
	} else if (op.equals("getgroup")) {
	    for (GtObject g : store.list(GROUPS)) {
		if (name != null && !name.equals(string(g.getAttrList(), "name")))
		    continue;
		GtObject r = reply(g, "group");
		List<String> members = new ArrayList<String>();
		for (GtObject u : store.list(USERS))
		    if (roles(u).contains(string(g.getAttrList(), "name")))
			members.add(string(u.getAttrList(), "name"));
		r.getAttrList().addAttr(stringAttr("members_names", members));
		res.addObject(r);
	    }
	} else if (op.equals("createuser")) {
	    requireSecAdmin(rq);
	    if (name == null || name.trim().length() == 0)
		throw Request.error(GtException.GT_EATTRREQUIRED, "The user name is empty");
	    if (isTrue(rq.getAttrs(), "external_users")) {
		// a console user moved to the authentication service (MigrateUserAction)
		AuthSvcMessages.addUser(store, rq.getAttrs());
		return res;
	    }
	    if (findUser(store, name) != null)
		throw Request.error(GtException.GT_EDUPATTR, "User " + name + " already exists");
	    GtObject u = newUser(name);
	    keep(rq.getAttrs(), u);
	    store.add(USERS, u);
	    addGroup(store, PRIV + name, PRIV + name, "");
	    List<String> roles = roles(u);
	    roles.add(PRIV + name);
	    // with a password (native authentication) the new user can log in
	    if (digest(rq.getAttrs()) != null)
		store.addUser(name, new String[0], digest(rq.getAttrs()));
	    setMembership(store, u, roles);
	    res.addObject(reply(u, "user"));
	} else if (op.equals("setuser")) {
	    GtObject u = findUser(store, rq);
	    if (u == null)
		throw Request.error(GtException.ACM_RC_NOEXIST, "There is no user named " + name);
	    String uname = string(u.getAttrList(), "name");
	    if (!uname.equals(rq.session.user.name))
		requireSecAdmin(rq);
	    List<String> before = roles(u);
	    keep(rq.getAttrs(), u);
	    if (!isSecAdmin(rq) && !roles(u).equals(before))
		throw Request.error(GtException.ACM_RC_DENIED, "Only a security administrator changes roles");
	    setMembership(store, u, roles(u));
	    byte[] digest = digest(rq.getAttrs());
	    Store.User login = store.getUser(uname);
	    if (login != null && digest != null)
		login.digest = digest;
	    res.addObject(reply(u, "user"));
	} else if (op.equals("deleteuser")) {
	    requireSecAdmin(rq);
	    GtObject u = findUser(store, rq);
	    if (u == null)
		throw Request.error(GtException.ACM_RC_NOEXIST, "There is no such user");
	    String uname = string(u.getAttrList(), "name");
	    if (uname.equals(rq.session.user.name))
		throw Request.error(GtException.ACM_RC_DENIED, "A user cannot delete himself");
	    store.remove(USERS, Store.getId(u));
	    GtObject priv = findGroup(store, PRIV + uname);
	    if (priv != null)
		store.remove(GROUPS, Store.getId(priv));
	    store.removeUser(uname);
	} else if (op.equals("setgroup")) {
	    requireSecAdmin(rq);
	    GtObject g = findGroup(store, name);
	    if (g == null)
		throw Request.error(GtException.ACM_RC_NOEXIST, "There is no role named " + name);
	    GtAttrList al = rq.getAttrs();
	    // a role always has a full name and a description, if only empty
	    for (String a : new String[] { "full_name", "description" })
		if (al.getAttr(a) != null)
		    g.getAttrList().addAttr(new GtAttr(a, new GtValue(rq.getString(a) == null ? "" : rq.getString(a))));
	    if (al.getAttr("ext_role") != null)
		g.getAttrList().addAttr(al.getAttr("ext_role").makeCopy());
	    GtAttr members = al.getAttr("members_names");
	    if (members != null && !isTrue(al, "is_signon_wizard")) {
		List<String> names = strings(members.getValueList());
		for (GtObject u : store.list(USERS)) {
		    List<String> roles = roles(u);
		    boolean member = names.contains(string(u.getAttrList(), "name"));
		    if (member == roles.contains(name))
			continue;
		    if (member)
			roles.add(name);
		    else
			roles.remove(name);
		    setMembership(store, u, roles);
		}
	    }
	} else if (op.equals("update_ownership")) {
	    requireSecAdmin(rq);
	    GtValue owner = rq.payload.getMetaAttrList() == null ? null
		: rq.payload.getMetaAttrList().getSingleValueForAttr("id");
	    if (owner == null || store.get(GROUPS, owner.toString()) == null)
		throw Request.error(GtException.ACM_RC_NOEXIST, "There is no such role");
	    for (String change : new String[] { "Add", "Remove" }) {
		GtValueList ids = rq.getAttrs().getValueListForAttr(change);
		for (int i = 0; ids != null && i < ids.size(); i++) {
		    GtObject host = store.get(HOSTS, ids.valueAt(i).toString());
		    if (host == null)
			continue;
		    GtAttr owners = host.getMetaAttrList().getAttr("owners");
		    if (owners == null)
			host.addMetaAttr(owners = new GtAttr("owners", GtValue.GT_STRING));
		    GtValue id = new GtValue(owner.toString());
		    if (owners.getValueList() == null)
			owners.addValueList(new GtValueList());
		    if (change.equals("Add") && !owners.getValueList().contains(id))
			owners.addValue(id);
		    else if (change.equals("Remove"))
			owners.getValueList().remove(id);
		}
	    }
	} else if (op.equals("get_certificate")) {
	    String user = rq.getString("user");
	    for (GtObject c : store.list(CERTS))
		if (user != null && user.equals(string(c.getAttrList(), "user"))) {
		    GtObject r = c.makeCopy();
		    r.getAttrList().removeAttr("user");
		    r.getAttrList().addAttr(new GtAttr("id", new GtValue(Store.getId(c))));
		    res.addObject(r);
		}
	} else if (op.equals("delete_certificate")) {
	    String id = rq.getString("id");
	    if (id == null || !store.remove(CERTS, id))
		throw Request.error(GtException.ACM_RC_NOEXIST, "There is no such certificate");
	}
	return res;
    }

    /** Records the time a session of the user opened (login_time) or ended (logout_time). */
    static void recordLogin(Store store, String name, String which) {
	synchronized (store) {
	    GtObject u = findUser(store, name);
	    if (u != null)
		u.getAttrList().getSingleValueForAttr("last_login").getAttrListValue()
		    .addAttr(new GtAttr(which, GtValue.createGtValueTime(System.currentTimeMillis() / 1000)));
	}
    }

    private static GtObject newUser(String name) {
	GtObject u = new GtObject();
	u.setAttrList(new GtAttrList());
	u.addAttr(new GtAttr("name", new GtValue(name)));
	GtAttrList login = new GtAttrList();
	login.addAttr(new GtAttr("login_time", GtValue.GT_TIME));
	login.addAttr(new GtAttr("logout_time", GtValue.GT_TIME));
	login.addAttr(new GtAttr("login_info", GtValue.GT_STRING));
	u.addAttr(new GtAttr("last_login", new GtValue(login)));
	u.addAttr(new GtAttr("preferences", GtValue.GT_ATTRLIST));
	return u;
    }

    private static void addGroup(Store store, String name, String fullName, String description) {
	if (findGroup(store, name) != null)
	    return;
	GtObject g = new GtObject();
	g.addAttr(new GtAttr("name", new GtValue(name)));
	g.addAttr(new GtAttr("full_name", new GtValue(fullName)));
	g.addAttr(new GtAttr("description", new GtValue(description)));
	store.add(GROUPS, g);
    }

    /** Sets a user's roles: membership_name, their display names, the meta membership (role ids) and the login's groups. */
    private static void setMembership(Store store, GtObject u, List<String> roles) {
	List<String> display = new ArrayList<String>();
	GtAttr ids = new GtAttr("membership", GtValue.GT_STRING);
	for (String role : roles) {
	    GtObject g = findGroup(store, role);
	    if (g == null)
		continue;
	    display.add(string(g.getAttrList(), "full_name"));
	    ids.addValue(new GtValue(Store.getId(g)));
	}
	u.getAttrList().addAttr(stringAttr("membership_name", roles));
	u.getAttrList().addAttr(stringAttr("membership_disp_name", display));
	u.getMetaAttrList().addAttr(ids);
	Store.User login = store.getUser(string(u.getAttrList(), "name"));
	if (login != null)
	    login.groups = roles.toArray(new String[roles.size()]);
    }

    /** Copies the request's attributes that a user keeps. */
    private static void keep(GtAttrList from, GtObject u) {
	for (GtAttr a : from)
	    if (!NOT_KEPT.contains(a.getName()))
		u.getAttrList().addAttr(a.makeCopy());
    }

    /** The SHA-1 digest the request gives as password, or null. */
    private static byte[] digest(GtAttrList al) {
	GtValue v = al.getSingleValueForAttr("password");
	return v != null && v.getType() == GtValue.GT_OPAQUE ? v.getOpaqueValue() : null;
    }

    /** The user of the request's meta id, else of its name. */
    private static GtObject findUser(Store store, Request rq) {
	GtValue id = rq.payload.getMetaAttrList() == null ? null
	    : rq.payload.getMetaAttrList().getSingleValueForAttr("id");
	return id != null ? store.get(USERS, id.toString()) : findUser(store, rq.getString("name"));
    }

    static GtObject findUser(Store store, String name) {
	for (GtObject u : store.list(USERS))
	    if (string(u.getAttrList(), "name").equals(name))
		return u;
	return null;
    }

    static GtObject findGroup(Store store, String name) {
	for (GtObject g : store.list(GROUPS))
	    if (string(g.getAttrList(), "name").equals(name))
		return g;
	return null;
    }

    /** The reply object: a copy with the meta object_type, and the meta id also as attribute "id". */
    private static GtObject reply(GtObject o, String type) {
	GtObject r = o.makeCopy();
	r.addMetaAttr(new GtAttr("object_type", new GtValue(type)));
	r.getAttrList().addAttr(new GtAttr("id", new GtValue(Store.getId(o))));
	return r;
    }

    private static List<String> roles(GtObject u) {
	return strings(u.getAttrList().getValueListForAttr("membership_name"));
    }

    static boolean isSecAdmin(Request rq) {
	return Arrays.asList(rq.session.user.groups).contains("sec_administrators");
    }

    private static void requireSecAdmin(Request rq) throws GtException {
	if (!isSecAdmin(rq))
	    throw Request.error(GtException.ACM_RC_DENIED, "This takes a console security administrator");
    }

    static List<String> strings(GtValueList vl) {
	List<String> l = new ArrayList<String>();
	for (int i = 0; vl != null && i < vl.size(); i++)
	    l.add(vl.valueAt(i).toString());
	return l;
    }

    static GtAttr stringAttr(String name, List<String> values) {
	GtAttr a = new GtAttr(name, GtValue.GT_STRING);
	for (String v : values)
	    a.addValue(new GtValue(v));
	return a;
    }

    static String string(GtAttrList al, String name) {
	GtValue v = al == null ? null : al.getSingleValueForAttr(name);
	return v == null ? null : v.toString();
    }

    static boolean isTrue(GtAttrList al, String name) {
	GtValue v = al.getSingleValueForAttr(name);
	return v != null && v.getType() == GtValue.GT_BOOLEAN && v.getBooleanValue();
    }
}
