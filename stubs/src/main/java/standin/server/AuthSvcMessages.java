package standin.server;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;

import java.util.List;

/**
 * Part of the stand-in for the management server (stubs/), not of the console.
 *
 * The authentication service as the console server sees it, kept in the
 * store: its configuration (acm/authsvc_getconfig, setconfig; collection
 * "authsvc/config", first from the settings authsvc.*), tenants
 * ("authsvc/tenant", setting authsvc.tenants), users ("authsvc/user",
 * setting authsvc.users; more come from migrating console users), groups
 * ("authsvc/group", setting authsvc.groups; members are authsvc_user_id),
 * external authorities (LDAP or AD providers, "authsvc/authority") and
 * server options ("authsvc/option", such as TokenTimeoutInMinutes).
 *
 * It also answers the sign-on wizard (acm/is_native_nmc_authenication,
 * set_authenication_method, get_authenication_authorities,
 * validate_external_authority, validate_external_roles,
 * gui_api_commit_authorities, remove_external_authorities); its authorities
 * are the collection "acm/authority". No directory server is contacted: an
 * authority is accepted when it names a server and a valid port.
 */
final class AuthSvcMessages implements MessageHandler {
    static final String CONFIG = "authsvc/config";
    static final String TENANTS = "authsvc/tenant";
    static final String USERS = "authsvc/user";
    static final String GROUPS = "authsvc/group";
    static final String AUTHORITIES = "authsvc/authority";
    static final String OPTIONS = "authsvc/option";
    static final String SIGNON = "acm/authority";
    static final String METHOD = "acm/authentication_method";
    /** What the console's user and group dialogs send along that the service does not keep. */
    private static final String[] CONSOLE_ONLY = { "acm_authsvc_hostname", "existing_user", "modified user",
	"existing_group", "modified group", "password", "confirm_password" };

    AuthSvcMessages(Store store) {
	GtObject config = new GtObject();
	config.addAttr(new GtAttr("acm_authsvc_hostname", new GtValue(store.getSetting("authsvc.hostname", "localhost"))));
	config.addAttr(new GtAttr("acm_authsvc_port", new GtValue(store.getSetting("authsvc.port", "9090"))));
	config.addAttr(new GtAttr("acm_authsvc_svc_act_name", new GtValue(store.getSetting("authsvc.account", ""))));
	store.add(CONFIG, config);
	for (String t : Store.split(store.getSetting("authsvc.tenants", ""))) {
	    GtObject tenant = new GtObject();
	    tenant.addAttr(new GtAttr("name", new GtValue(t)));
	    tenant.addAttr(new GtAttr("tenantId", new GtValue(store.newId())));
	    store.add(TENANTS, tenant);
	}
	for (String g : Store.split(store.getSetting("authsvc.groups", ""))) {
	    GtAttrList al = new GtAttrList();
	    al.addAttr(new GtAttr("name", new GtValue(g)));
	    al.addAttr(new GtAttr("description", new GtValue(store.getSetting("authsvc.group." + g + ".description", ""))));
	    addGroup(store, al);
	}
	for (String u : Store.split(store.getSetting("authsvc.users", ""))) {
	    GtAttrList al = new GtAttrList();
	    al.addAttr(new GtAttr("name", new GtValue(u)));
	    GtAttr groups = new GtAttr("authsvc_group_id", GtValue.GT_STRING);
	    for (String g : Store.split(store.getSetting("authsvc.user." + u + ".groups", ""))) {
		GtObject group = find(store, GROUPS, "name", g);
		if (group != null)
		    groups.addValue(new GtValue(UserMessages.string(group.getAttrList(), "authsvc_group_id")));
	    }
	    al.addAttr(groups);
	    try {
		addUser(store, al);
	    } catch (GtException e) {
		StandInServer.log("authsvc.users: " + e.getMessage());
	    }
	}
	GtObject method = new GtObject();
	method.addAttr(new GtAttr("native_nmc_authenication", new GtValue(true)));
	store.add(METHOD, method);
    }

    public String[] getMessages() {
	return new String[] { "acm/authsvc_getconfig", "acm/authsvc_setconfig", "acm/authsvc_gettenant",
			      "acm/authsvc_getuser", "acm/authsvc_getgroup", "acm/authsvc_creategroup",
			      "acm/authsvc_createuser", "acm/authsvc_setuser", "acm/authsvc_deleteuser",
			      "acm/authsvc_setgroup", "acm/authsvc_deletegroup", "acm/authsvc_get_authority",
			      "acm/authsvc_get_specific_authority", "acm/authsvc_add_authority",
			      "acm/authsvc_modify_authority", "acm/authsvc_get_server_option",
			      "acm/authsvc_create_server_option", "acm/authsvc_modify_server_option",
			      "acm/is_native_nmc_authenication", "acm/set_authenication_method",
			      "acm/get_authenication_authorities", "acm/validate_external_authority",
			      "acm/validate_external_roles", "acm/gui_api_commit_authorities",
			      "acm/remove_external_authorities" };
    }

    public GtObjectList handle(Request rq) throws Exception {
	synchronized (rq.store) {
	    return handleAuthSvc(rq);
	}
    }

    private GtObjectList handleAuthSvc(Request rq) throws Exception {
	Store store = rq.store;
	GtAttrList q = rq.getAttrs();
	String op = rq.name.substring(4);
	GtObjectList res = new GtObjectList();
	if (op.equals("authsvc_getconfig")) {
	    res.addObject(store.list(CONFIG).get(0).makeCopy());
	} else if (op.equals("authsvc_setconfig")) {
	    requireSecAdmin(rq);
	    String host = rq.getString("acm_authsvc_hostname");
	    if (host == null || host.trim().length() == 0)
		throw Request.error(GtException.GT_EATTRREQUIRED, "The authentication service host name is empty");
	    checkPort(rq.getString("acm_authsvc_port"));
	    copy(q, store.list(CONFIG).get(0));
	    store.list(CONFIG).get(0).addAttr(q.getAttr("acm_authsvc_hostname").makeCopy());
	} else if (op.equals("authsvc_gettenant")) {
	    list(store, TENANTS, null, "tenant", res);
	} else if (op.equals("authsvc_getuser") || op.equals("authsvc_getgroup")) {
	    boolean user = op.equals("authsvc_getuser");
	    String host = checkHost(rq);
	    list(store, user ? USERS : GROUPS, rq.getString("name"), user ? "user" : "group", res);
	    // the distinguished name by which restricted data zones and user groups name them
	    for (GtObject o : res) {
		if (user)
		    o.addAttr(memberOf(store, UserMessages.string(o.getAttrList(), "authsvc_user_id")));
		o.addAttr(new GtAttr("dn_name", new GtValue("cn=" + UserMessages.string(o.getAttrList(), "name")
		    + ",cn=" + (user ? "Users" : "Groups") + ",dc=" + host)));
	    }
	} else if (op.equals("authsvc_createuser")) {
	    requireSecAdmin(rq);
	    checkHost(rq);
	    String name = rq.getString("name");
	    if (name == null || name.trim().length() == 0)
		throw Request.error(GtException.GT_EATTRREQUIRED, "The user name is empty");
	    if (rq.getString("password") == null || rq.getString("password").length() == 0)
		throw Request.error(GtException.GT_EATTRREQUIRED, "The password of " + name + " is empty");
	    addUser(store, q);
	} else if (op.equals("authsvc_setuser") || op.equals("authsvc_deleteuser")) {
	    requireSecAdmin(rq);
	    checkHost(rq);
	    GtObject u = find(store, USERS, "authsvc_user_id", rq.getString("authsvc_user_id"));
	    if (u == null)
		throw Request.error(GtException.ACM_RC_NOEXIST, "There is no user " + rq.getString("name"));
	    String id = rq.getString("authsvc_user_id");
	    List<String> groups = UserMessages.strings(q.getValueListForAttr("authsvc_group_id"));
	    if (op.equals("authsvc_deleteuser")) {
		if ("administrator".equalsIgnoreCase(UserMessages.string(u.getAttrList(), "name")))
		    throw Request.error(GtException.ACM_RC_DENIED, "The administrator user cannot be deleted");
		store.remove(USERS, Store.getId(u));
		groups.clear();
	    } else {
		for (String a : new String[] { "first_name", "last_name", "email", "description", "user_enabled" })
		    if (q.getAttr(a) != null)
			u.addAttr(q.getAttr(a).makeCopy());
		if (q.getAttr("authsvc_group_id") == null)
		    groups = UserMessages.strings(memberOf(store, id).getValueList());
	    }
	    // the user is a member of the groups named, and of no other
	    for (GtObject g : store.list(GROUPS)) {
		GtAttr members = g.getAttrList().getAttr("authsvc_user_id");
		if (members == null)
		    g.addAttr(members = new GtAttr("authsvc_user_id", GtValue.GT_STRING));
		GtValue me = new GtValue(id);
		boolean in = members.getValueList() != null && members.getValueList().contains(me);
		boolean wanted = groups.contains(UserMessages.string(g.getAttrList(), "authsvc_group_id"));
		if (in && !wanted)
		    members.getValueList().removeElement(me);
		else if (!in && wanted)
		    members.addValue(me);
	    }
	} else if (op.equals("authsvc_creategroup")) {
	    requireSecAdmin(rq);
	    String name = rq.getString("name");
	    if (name == null || name.trim().length() == 0)
		throw Request.error(GtException.GT_EATTRREQUIRED, "The group name is empty");
	    if (find(store, GROUPS, "name", name) != null)
		throw Request.error(GtException.GT_EDUPATTR, "Group " + name + " already exists");
	    addGroup(store, q);
	} else if (op.equals("authsvc_setgroup") || op.equals("authsvc_deletegroup")) {
	    requireSecAdmin(rq);
	    GtObject g = find(store, GROUPS, "name", rq.getString("name"));
	    if (g == null)
		throw Request.error(GtException.ACM_RC_NOEXIST, "There is no group named " + rq.getString("name"));
	    if (op.equals("authsvc_deletegroup"))
		store.remove(GROUPS, Store.getId(g));
	    else
		copy(q, g);
	} else if (op.equals("authsvc_get_authority")) {
	    list(store, AUTHORITIES, null, "authority", res);
	    // the bind password is never sent back
	    for (GtObject a : res)
		a.getAttrList().removeAttr("bindPassword");
	} else if (op.equals("authsvc_get_specific_authority")) {
	    GtObject a = find(store, AUTHORITIES, "authId", rq.getString("authId"));
	    if (a == null)
		throw Request.error(GtException.ACM_RC_NOEXIST, "There is no such external authority");
	    res.addObject(typed(a, "authority"));
	    res.get(0).getAttrList().removeAttr("bindPassword");
	} else if (op.equals("authsvc_add_authority")) {
	    requireSecAdmin(rq);
	    String name = rq.getString("externalAuthorityName");
	    if (find(store, AUTHORITIES, "externalAuthorityName", name) != null)
		throw Request.error(GtException.GT_EDUPATTR, "External authority " + name + " already exists");
	    if (find(store, TENANTS, "tenantId", rq.getString("tenantId")) == null)
		throw Request.error(GtException.ACM_RC_NOEXIST, "There is no such tenant");
	    GtObject a = new GtObject();
	    a.setAttrList(q.makeCopy());
	    a.addAttr(new GtAttr("authId", new GtValue(store.newId())));
	    store.add(AUTHORITIES, a);
	} else if (op.equals("authsvc_modify_authority")) {
	    requireSecAdmin(rq);
	    GtObject a = find(store, AUTHORITIES, "authId", rq.getString("authId"));
	    if (a == null)
		throw Request.error(GtException.ACM_RC_NOEXIST, "There is no such external authority");
	    copy(q, a);
	} else if (op.equals("authsvc_get_server_option")) {
	    GtObject o = find(store, OPTIONS, "name", rq.getString("name"));
	    if (o != null)
		res.addObject(typed(o, "option"));
	} else if (op.equals("authsvc_create_server_option") || op.equals("authsvc_modify_server_option")) {
	    requireSecAdmin(rq);
	    String value = rq.getString("string_value");
	    try {
		if (Integer.parseInt(value) < 1)
		    throw new NumberFormatException();
	    } catch (NumberFormatException e) {
		throw Request.error(GtException.GT_EINVALIDVALUE, "Invalid option value: " + value);
	    }
	    GtObject o = find(store, OPTIONS, "name", rq.getString("name"));
	    if (op.equals("authsvc_create_server_option")) {
		if (o != null)
		    throw Request.error(GtException.GT_EDUPATTR, "Option " + rq.getString("name") + " already exists");
		o = store.add(OPTIONS, new GtObject());
		o.addAttr(new GtAttr("id", new GtValue(Store.getId(o))));
	    } else if (o == null || !Store.getId(o).equals(rq.getString("id"))) {
		throw Request.error(GtException.ACM_RC_NOEXIST, "There is no such option");
	    }
	    o.addAttr(new GtAttr("name", new GtValue(rq.getString("name"))));
	    o.addAttr(new GtAttr("string_value", new GtValue(value)));
	} else if (op.equals("is_native_nmc_authenication")) {
	    res.addObject(store.list(METHOD).get(0).makeCopy());
	} else if (op.equals("set_authenication_method")) {
	    requireSecAdmin(rq);
	    boolean nativeAuth = UserMessages.isTrue(q, "native_nmc_authenication");
	    if (!nativeAuth && store.list(SIGNON).isEmpty())
		throw Request.error(GtException.GT_EATTRREQUIRED, "External authentication needs an authority");
	    copy(q, store.list(METHOD).get(0));
	} else if (op.equals("get_authenication_authorities")) {
	    for (GtObject a : store.list(SIGNON))
		res.addObject(a.makeCopy());
	} else if (op.equals("validate_external_authority")) {
	    if (rq.getString("serverName") == null || rq.getString("serverName").trim().length() == 0)
		throw Request.error(GtException.GT_EATTRREQUIRED, "The authority names no server");
	    checkPort(rq.getString("portNumber"));
	} else if (op.equals("validate_external_roles")) {
	    GtValueList roles = q.getValueListForAttr("ext_role");
	    if (roles == null || roles.isEmpty())
		throw Request.error(GtException.GT_EATTRREQUIRED, "External role is required");
	} else if (op.equals("gui_api_commit_authorities")) {
	    requireSecAdmin(rq);
	    GtValueList auths = q.getValueListForAttr("authorities");
	    for (int i = 0; auths != null && i < auths.size(); i++) {
		GtAttrList a = auths.valueAt(i).getAttrListValue();
		String status = UserMessages.string(a, "status");
		GtObject held = find(store, SIGNON, "external authority name",
		    UserMessages.string(a, "external authority name"));
		if (held != null && ("delete".equals(status) || "update".equals(status)))
		    store.remove(SIGNON, Store.getId(held));
		if ("add".equals(status) || "update".equals(status)) {
		    GtObject o = new GtObject();
		    o.setAttrList(new GtAttrList());
		    for (GtAttr attr : a)
			if (!attr.getName().equals("status") && !attr.getName().equals("hidden_key")
			    && !attr.getName().equals("auth_type"))
			    o.addAttr(attr.makeCopy());
		    store.add(SIGNON, o);
		}
	    }
	} else if (op.equals("remove_external_authorities")) {
	    requireSecAdmin(rq);
	    for (String name : UserMessages.strings(q.getValueListForAttr("external authority name"))) {
		GtObject held = find(store, SIGNON, "external authority name", name);
		if (held != null)
		    store.remove(SIGNON, Store.getId(held));
	    }
	}
	return res;
    }

    /** True when the console's users log in through external authorities (acm/login external_auth_mode). */
    static boolean isExternal(Store store) {
	List<GtObject> m = store.list(METHOD);
	return !m.isEmpty() && !UserMessages.isTrue(m.get(0).getAttrList(), "native_nmc_authenication");
    }

    /**
     * Adds a user of the authentication service (from the settings, or a
     * console user migrated by acm/createuser with external_users): name,
     * names, email and the groups of authsvc_group_id.
     */
    static void addUser(Store store, GtAttrList al) throws GtException {
	String name = UserMessages.string(al, "name");
	if (find(store, USERS, "name", name) != null)
	    throw Request.error(GtException.GT_EDUPATTR, "User " + name + " already exists in the authentication service");
	GtObject u = new GtObject();
	u.setAttrList(new GtAttrList());
	String id = store.newId();
	for (String a : new String[] { "name", "first_name", "last_name", "email", "description", "user_enabled" })
	    if (al.getAttr(a) != null)
		u.addAttr(al.getAttr(a).makeCopy());
	if (u.getAttrList().getAttr("user_enabled") == null)
	    u.addAttr(new GtAttr("user_enabled", new GtValue(true)));
	u.addAttr(new GtAttr("authsvc_user_id", new GtValue(id)));
	store.add(USERS, u);
	for (String g : UserMessages.strings(al.getValueListForAttr("authsvc_group_id"))) {
	    GtObject group = find(store, GROUPS, "authsvc_group_id", g);
	    if (group == null)
		continue;
	    GtAttr members = group.getAttrList().getAttr("authsvc_user_id");
	    if (members == null)
		group.addAttr(members = new GtAttr("authsvc_user_id", GtValue.GT_STRING));
	    members.addValue(new GtValue(id));
	}
    }

    private static void addGroup(Store store, GtAttrList al) {
	GtObject g = new GtObject();
	g.setAttrList(al.makeCopy());
	g.getAttrList().removeAttr("members_names");
	for (String a : CONSOLE_ONLY)
	    g.getAttrList().removeAttr(a);
	g.addAttr(new GtAttr("authsvc_group_id", new GtValue(store.newId())));
	store.add(GROUPS, g);
    }

    private static void list(Store store, String kind, String name, String type, GtObjectList res) {
	for (GtObject o : store.list(kind))
	    if (name == null || name.equals(UserMessages.string(o.getAttrList(), "name")))
		res.addObject(typed(o, type));
    }

    private static GtObject typed(GtObject o, String type) {
	GtObject r = o.makeCopy();
	r.addMetaAttr(new GtAttr("object_type", new GtValue(type)));
	return r;
    }

    static GtObject find(Store store, String kind, String attr, String value) {
	for (GtObject o : store.list(kind))
	    if (value != null && value.equals(UserMessages.string(o.getAttrList(), attr)))
		return o;
	return null;
    }

    /** Copies the request's attributes onto a held object; ids and names shown only by the console stay. */
    private static void copy(GtAttrList from, GtObject to) {
	for (GtAttr a : from)
	    if (!a.getName().equals("members_names") && !a.getName().equals("object_type")
		&& !java.util.Arrays.asList(CONSOLE_ONLY).contains(a.getName()))
		to.getAttrList().addAttr(a.makeCopy());
    }

    /** The groups (authsvc_group_id) that hold a user. */
    private static GtAttr memberOf(Store store, String id) {
	GtAttr a = new GtAttr("authsvc_group_id", GtValue.GT_STRING);
	for (GtObject g : store.list(GROUPS)) {
	    GtValueList members = g.getAttrList().getValueListForAttr("authsvc_user_id");
	    if (members != null && members.contains(new GtValue(id)))
		a.addValue(new GtValue(UserMessages.string(g.getAttrList(), "authsvc_group_id")));
	}
	return a;
    }

    /**
     * The authentication service asked for (acm_authsvc_hostname, when given)
     * must be the one of the configuration; returns its host name.
     */
    private static String checkHost(Request rq) throws GtException {
	String held = UserMessages.string(rq.store.list(CONFIG).get(0).getAttrList(), "acm_authsvc_hostname");
	String host = rq.getString("acm_authsvc_hostname");
	if (host != null && !host.equalsIgnoreCase(held))
	    throw Request.error(GtException.ACM_RC_NOEXIST, "Unable to connect to the authentication service on " + host);
	return held;
    }

    private static void checkPort(String port) throws GtException {
	try {
	    int p = Integer.parseInt(port == null ? "" : port.trim());
	    if (p >= 1 && p <= 65535)
		return;
	} catch (NumberFormatException e) {
	}
	throw Request.error(GtException.GT_EINVALIDVALUE, "Invalid port number: " + port);
    }

    private static void requireSecAdmin(Request rq) throws GtException {
	if (!UserMessages.isSecAdmin(rq))
	    throw Request.error(GtException.ACM_RC_DENIED, "This takes a console security administrator");
    }
}
