package standin.server;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.util.SHA1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Part of the stand-in for the management server (stubs/), not of the console.
 *
 * The stand-in's whole state, in memory: the users of its settings, the
 * server configuration, and named collections of objects (backup-server
 * resources, events, and whatever the message handlers keep). Every object
 * of a collection carries the meta attribute "id". The state is lost when
 * the stand-in stops.
 */
public final class Store {

    /** A console user, from the settings or made by acm/createuser. */
    public static final class User {
	public final String name;
	final String password;
	/** The SHA-1 digest of the password acm/createuser or acm/setuser gave; it replaces password. */
	public byte[] digest;
	public String[] groups;
	/** The user's preferences, sent back by acm/login. */
	public final GtAttrList preferences = new GtAttrList();

	User(String name, String password, String[] groups) {
	    this.name = name;
	    this.password = password;
	    this.groups = groups;
	}
    }

    /** Lists the objects that one subscription of a poll type sees now. */
    public interface PollSource {
	/**
	 * @param session the console session that polls
	 * @param entry one entry of the "poll" attribute: server_type, poll_type
	 *              and, when given, server_name and poll_type_key
	 * @return the objects, each with the meta attribute "id"
	 */
	GtObjectList poll(Session session, GtAttrList entry);
    }

    private final Properties settings;
    private final Map<String, User> users = new HashMap<String, User>();
    private final GtAttrList serverConfig = new GtAttrList();
    private final Map<String, List<GtObject>> collections = new HashMap<String, List<GtObject>>();
    /** poll type -> server type -> source */
    private final Map<String, Map<String, PollSource>> polls = new LinkedHashMap<String, Map<String, PollSource>>();
    private long nextId = 1;

    Store(Properties settings) {
	this.settings = settings;
	for (String name : split(settings.getProperty("users", ""))) {
	    String password = settings.getProperty("user." + name + ".password");
	    if (password != null)
		users.put(name, new User(name, password,
		    split(settings.getProperty("user." + name + ".groups", ""))));
	}
    }

    /** Splits a comma-separated setting. */
    public static String[] split(String s) {
	List<String> out = new ArrayList<String>();
	for (String part : s.split(","))
	    if (part.trim().length() > 0)
		out.add(part.trim());
	return out.toArray(new String[out.size()]);
    }

    /** Returns the stand-in's setting for key, or def. */
    public String getSetting(String key, String def) {
	return settings.getProperty(key, def);
    }

    /** Returns the user if the password is his, else null. */
    public synchronized User checkPassword(String name, String password) {
	User u = users.get(name);
	if (u == null)
	    return null;
	if (u.digest == null)
	    return u.password.equals(password) ? u : null;
	SHA1 sha1 = new SHA1();
	sha1.updateUTF8(password);
	sha1.finish();
	return Arrays.equals(u.digest, sha1.digestBits) ? u : null;
    }

    public synchronized User getUser(String name) {
	return users.get(name);
    }

    /** Adds a user who logs in with the password of this SHA-1 digest. */
    public synchronized User addUser(String name, String[] groups, byte[] digest) {
	User u = new User(name, "", groups);
	u.digest = digest;
	users.put(name, u);
	return u;
    }

    public synchronized void removeUser(String name) {
	users.remove(name);
    }

    /** The server configuration of the generic/*_server_config messages. */
    public GtAttrList getServerConfig() {
	return serverConfig;
    }

    /** Returns a new id, unique in this store. */
    public synchronized String newId() {
	return Long.toString(nextId++);
    }

    /** Returns the meta id of an object, or null. */
    public static String getId(GtObject obj) {
	if (obj.getMetaAttrList() == null)
	    return null;
	GtValue v = obj.getMetaAttrList().getSingleValueForAttr("id");
	return v == null ? null : v.toString();
    }

    /** Returns the objects of a collection (a copy of the list, the objects themselves). */
    public synchronized List<GtObject> list(String kind) {
	List<GtObject> l = collections.get(kind);
	return l == null ? new ArrayList<GtObject>() : new ArrayList<GtObject>(l);
    }

    /** Returns the names of the collections that start with prefix. */
    public synchronized List<String> kinds(String prefix) {
	List<String> l = new ArrayList<String>();
	for (String k : collections.keySet())
	    if (k.startsWith(prefix))
		l.add(k);
	return l;
    }

    /** Adds an object to a collection, giving it a meta id if it has none. */
    public synchronized GtObject add(String kind, GtObject obj) {
	if (getId(obj) == null)
	    obj.addMetaAttr(new GtAttr("id", new GtValue(newId())));
	List<GtObject> l = collections.get(kind);
	if (l == null)
	    collections.put(kind, l = new ArrayList<GtObject>());
	l.add(obj);
	return obj;
    }

    /** Returns the object of a collection with this meta id, or null. */
    public synchronized GtObject get(String kind, String id) {
	for (GtObject obj : list(kind))
	    if (id.equals(getId(obj)))
		return obj;
	return null;
    }

    /** Removes the object with this meta id; false if there was none. */
    public synchronized boolean remove(String kind, String id) {
	GtObject obj = get(kind, id);
	return obj != null && collections.get(kind).remove(obj);
    }

    /** Makes a poll type answer polling/query_reg and polling/start for a server type. */
    public synchronized void registerPoll(String pollType, String serverType, PollSource source) {
	Map<String, PollSource> m = polls.get(pollType);
	if (m == null)
	    polls.put(pollType, m = new LinkedHashMap<String, PollSource>());
	m.put(serverType, source);
    }

    /** Returns the server types registered for a poll type (none: empty). */
    public synchronized List<String> getPollServerTypes(String pollType) {
	Map<String, PollSource> m = polls.get(pollType);
	return m == null ? new ArrayList<String>() : new ArrayList<String>(m.keySet());
    }

    public synchronized PollSource getPollSource(String pollType, String serverType) {
	Map<String, PollSource> m = polls.get(pollType);
	return m == null ? null : m.get(serverType);
    }
}
