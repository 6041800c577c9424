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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in for the management server (stubs/), not of the console.
 *
 * The backup servers of the admin window (NWAdminProductContext and the
 * Devices task's library configuration), each known by its "NSR" resource
 * (ResourceMessages): networker/get_nw_server_version and the release
 * checks is_nw761_server, is_nw75_server, is_newport_server and
 * is_keystone_server (from the NSR resource's "version"), get_rdz_name (the
 * restricted data zone whose "users" hold the session's user),
 * get_supported_restypes (the types ResourceMessages describes, but those of
 * a host's own agent, setting agent.types), and
 * get_unconfig_library and config_storage_node_library (the libraries its
 * storage nodes detected, collection "unconfigured_library/SERVER"; the
 * configured one becomes an "NSR jukebox" resource). The server's files
 * (collection "file/SERVER", fileText) are read through the fileaccess
 * messages of ActivityMessages.
 *
 * Settings: networker.data names the data files (comma-separated OIL objects) of the
 * resource types ("types": type = { otd; template; }), the resources, the
 * files and the unconfigured libraries, each an entry with its
 * "server_name"; server_config lists flags put into the server
 * configuration (for example fast_start_launch).
 */
final class NwAdminMessages implements MessageHandler {
    static final String FILES = "file/";
    static final String UNCONFIGURED = "unconfigured_library/";

    NwAdminMessages(final Store store) {
	for (String flag : Store.split(store.getSetting("server_config", "")))
	    store.getServerConfig().addAttr(new GtAttr(flag, new GtValue("1")));
	String file = store.getSetting("networker.data", "");
	try {
	    for (String f : Store.split(file))
		seed(store, f);
	} catch (Exception e) {
	    throw new IllegalStateException("cannot read the data file " + file + ": " + e, e);
	}
    }

    public String[] getMessages() {
	return new String[] { "networker/get_nw_server_version", "networker/is_nw761_server",
			      "networker/is_nw75_server", "networker/is_newport_server",
			      "networker/is_keystone_server", "networker/get_rdz_name",
			      "networker/get_supported_restypes", "networker/get_unconfig_library",
			      "networker/config_storage_node_library" };
    }

    public GtObjectList handle(Request rq) throws Exception {
	synchronized (rq.store) {
	    return handleAdmin(rq, rq.name.substring(rq.name.indexOf('/') + 1));
	}
    }

    private GtObjectList handleAdmin(Request rq, String op) throws Exception {
	String server = rq.getString("server_name");
	GtObjectList res = new GtObjectList();
	if (op.equals("get_nw_server_version")) {
	    res.addObject(reply("version", new GtValue(version(rq.store, server))));
	} else if (op.startsWith("is_")) {
	    int version = version(rq.store, server);
	    int since = op.equals("is_nw761_server") ? 7610 : op.equals("is_nw75_server") ? 7500
		: op.equals("is_newport_server") ? 7400 : 7300;
	    res.addObject(reply(op, new GtValue(version >= since)));
	} else if (op.equals("get_rdz_name")) {
	    for (GtObject z : rq.store.list(ResourceMessages.kind(server, "NSR restricted data zone"))) {
		GtValueList users = z.getAttrList().getValueListForAttr("users");
		for (int i = 0; users != null && i < users.size(); i++)
		    if (isUser(users.valueAt(i).toString(), rq.session.user.name)) {
			res.addObject(reply("name", z.getAttrList().getSingleValueForAttr("name")));
			return res;
		    }
	    }
	} else if (op.equals("get_supported_restypes")) {
	    GtAttr types = new GtAttr("types created", GtValue.GT_STRING);
	    java.util.List<String> agentTypes = java.util.Arrays.asList(Store.split(rq.store.getSetting("agent.types", "")));
	    for (String t : ResourceMessages.getTypes())
		if (!agentTypes.contains(t))
		    types.addValue(new GtValue(t));
	    GtObject o = new GtObject();
	    o.addAttr(types);
	    res.addObject(o);
	} else if (op.equals("get_unconfig_library")) {
	    for (GtObject l : rq.store.list(UNCONFIGURED + server))
		if (l.getAttrList().getSingleValueForAttr("storage_node").toString().equals(rq.getString("storage_node"))) {
		    GtObject o = l.makeCopy();
		    o.getAttrList().removeAttr("storage_node");
		    res.addObject(o);
		}
	} else {
	    // config_storage_node_library: the library named by its reference name becomes a jukebox
	    String reference = rq.getString("name");
	    for (GtObject l : rq.store.list(UNCONFIGURED + server)) {
		GtAttrList al = l.getAttrList().makeCopy();
		if (!al.getSingleValueForAttr("storage_node").toString().equals(rq.getString("storage_node"))
		    || !al.getSingleValueForAttr("unconfig library reference names").toString().equals(reference))
		    continue;
		al.removeAttr("storage_node");
		al.removeAttr("unconfig library reference names");
		rq.store.remove(UNCONFIGURED + server, Store.getId(l));
		res.addObject(ResourceMessages.add(rq.store, server, "NSR jukebox", al).makeCopy());
		return res;
	    }
	    throw Request.error(GtException.PSM_RC_NOSUCH_OBJECT, "No unconfigured library " + reference
				+ " on storage node " + rq.getString("storage_node"));
	}
	return res;
    }

    private static GtObject reply(String name, GtValue value) {
	GtObject o = new GtObject();
	o.addAttr(new GtAttr(name, value));
	return o;
    }

    /** True when a "users" entry names the user: the name alone or "user=NAME,...". */
    private static boolean isUser(String entry, String user) {
	return entry.equals(user) || entry.startsWith("user=" + user + ",") || entry.equals("user=" + user);
    }

    /**
     * The release of the server's NSR resource as the console counts it:
     * "NetWorker 19.5.0.1" is 19500, "7.6.1" 7610.
     */
    static int version(Store store, String server) throws GtException {
	for (GtObject nsr : store.list(ResourceMessages.kind(server, "NSR"))) {
	    Matcher m = Pattern.compile("(\\d+)\\.(\\d+)(?:\\.(\\d+))?").matcher(
		String.valueOf(nsr.getAttrList().getSingleValueForAttr("version")));
	    if (m.find())
		return Integer.parseInt(m.group(1)) * 1000 + Integer.parseInt(m.group(2)) * 100
		    + (m.group(3) == null ? 0 : Integer.parseInt(m.group(3)) * 10);
	}
	throw Request.error(GtException.PSM_RC_NOSUCH_OBJECT, "No backup server " + server);
    }

    /** The text of a file of the server (other than the logs of its jobs), or null. */
    static String fileText(Store store, String server, String path) {
	for (GtObject f : store.list(FILES + server))
	    if (f.getAttrList().getSingleValueForAttr("path").toString().equals(path))
		return f.getAttrList().getSingleValueForAttr("text").toString();
	return null;
    }

    /** Whether a file of the server is still being written (its attribute "growing"). */
    static boolean isGrowing(Store store, String server, String path) {
	for (GtObject f : store.list(FILES + server))
	    if (f.getAttrList().getSingleValueForAttr("path").toString().equals(path))
		return f.getAttrList().getSingleValueForAttr("growing") != null
		    && f.getAttrList().getSingleValueForAttr("growing").getBooleanValue();
	return false;
    }

    /** Reads the data file: its types, resources, files and unconfigured libraries. */
    private static void seed(Store store, String file) throws Exception {
	InputStream in = new FileInputStream(file);
	GtObject data;
	try {
	    data = ParseOil.parseObject(in);
	} finally {
	    in.close();
	}
	GtAttrList d = data.getAttrList();
	for (GtAttr t : entries(d, "types")) {
	    GtAttrList al = t.getValueList().valueAt(0).getAttrListValue();
	    GtValue template = al.getSingleValueForAttr("template");
	    ResourceMessages.setTypeInfo(t.getName(), object(al.getSingleValueForAttr("otd").getAttrListValue()),
					 template == null ? null : object(template.getAttrListValue()));
	}
	for (GtAttr r : entries(d, "resources")) {
	    GtAttrList al = r.getValueList().valueAt(0).getAttrListValue().makeCopy();
	    String server = al.getSingleValueForAttr("server_name").toString();
	    al.removeAttr("server_name");
	    ResourceMessages.add(store, server, al.getSingleValueForAttr("type").toString(), al);
	}
	String[][] kinds = { { "files", FILES }, { "unconfigured_libraries", UNCONFIGURED } };
	for (String[] k : kinds)
	    for (GtAttr r : entries(d, k[0])) {
		GtAttrList al = r.getValueList().valueAt(0).getAttrListValue().makeCopy();
		store.add(k[1] + al.getSingleValueForAttr("server_name"), object(al));
	    }
    }

    private static GtObject object(GtAttrList al) {
	GtObject o = new GtObject();
	o.setAttrList(al.makeCopy());
	return o;
    }

    /** The entries of a list attribute of the data file (none: an empty list). */
    private static GtAttrList entries(GtAttrList d, String name) {
	GtValue v = d.getSingleValueForAttr(name);
	return v == null ? new GtAttrList() : v.getAttrListValue();
    }
}
