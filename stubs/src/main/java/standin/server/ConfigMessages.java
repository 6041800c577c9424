package standin.server;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

/**
 * Part of the stand-in for the management server (stubs/), not of the console.
 *
 * The backup server's side of the admin window's Configuration task (clients,
 * schedules, licences, virtualization): networker/get_schedule_overrides
 * (the days of a year that a schedule's "override" entries "LEVEL M/D/YYYY"
 * fall on), networker/is_valid_host (whether a name is one of the hosts this
 * machine knows: the setting known.hosts, the backup servers and the names
 * and aliases of the server's clients). A new "NSR client" is refused unless
 * its name is such a host, and gets a client id (and, without aliases, its
 * name and short name as aliases). A new "NSR task" is idle. Setting an "NSR task" to
 * autostart "Start now" runs its action at once: for "NSR hypervisor:NAME"
 * the auto-discovery reads the vCenter's inventory (the vCenter stand-in at
 * the setting vcenter.NAME.url or vcenter.url) into the hypervisor's
 * "environment", and the categories of its tags into "categorytaginfo". The "NSR" resource's "license conformance" lines are
 * computed from the "NSR license" resources and the number of clients.
 * The server's web service for the vCenter plug-in install is VcuiService.
 */
final class ConfigMessages implements MessageHandler {
    private static final Pattern DATE_OVERRIDE = Pattern.compile("(\\S+)\\s+(\\d{1,2})/(\\d{1,2})/(\\d{4})");

    ConfigMessages(Store store) {
	ResourceMessages.setCreateHook("NSR client", new ResourceMessages.CreateHook() {
	    public void create(Request rq) throws Exception {
		String name = rq.getString("name");
		if (!knownHosts(rq.store, rq.getString("server_name")).contains(name))
		    throw Request.error(GtException.GT_EINVALIDVALUE,
			"The client name \"" + name + "\" is not a valid host name: it cannot be resolved");
		if (rq.getString("client id") == null || rq.getString("client id").length() == 0)
		    rq.getAttrs().addAttr(new GtAttr("client id", new GtValue(UUID.randomUUID().toString())));
		// a server gives a new client the names its host goes by
		GtValueList aliases = rq.getAttrs().getValueListForAttr("aliases");
		if (aliases == null || aliases.isEmpty()) {
		    GtAttr a = new GtAttr("aliases", new GtValue(name));
		    if (name.indexOf('.') > 0)
			a.addValue(new GtValue(name.substring(0, name.indexOf('.'))));
		    rq.getAttrs().removeAttr("aliases");
		    rq.getAttrs().addAttr(a);
		}
	    }
	});
	// a server gives a new task its state: idle
	ResourceMessages.setCreateHook("NSR task", new ResourceMessages.CreateHook() {
	    public void create(Request rq) throws Exception {
		if (rq.getString("status") == null)
		    rq.getAttrs().addAttr(new GtAttr("status", new GtValue("idle")));
	    }
	});
	ResourceMessages.setUpdateHook("NSR task", new ResourceMessages.UpdateHook() {
	    public void update(Request rq, GtObject task) throws Exception {
		String start = rq.getString("autostart");
		if ("Start now".equals(start) || "preview".equals(start)) {
		    rq.getAttrs().removeAttr("autostart");
		    run(rq.store, rq.getString("server_name"), task, "preview".equals(start));
		}
	    }
	});
	ResourceMessages.setRefreshHook("NSR", new ResourceMessages.RefreshHook() {
	    public void refresh(Store st, String server) throws Exception {
		conformance(st, server);
	    }
	});
	ResourceMessages.setInfoHook("NSR clone", new ResourceMessages.InfoHook() {
	    public void fill(Store st, String server, GtObject otd) throws Exception {
		cloneChoices(st, server, otd);
	    }
	});
	VcuiService.start(store);
    }

    public String[] getMessages() {
	return new String[] { "networker/get_schedule_overrides", "networker/is_valid_host",
			      "networker/clone_status_saveset" };
    }

    public GtObjectList handle(Request rq) throws Exception {
	GtObjectList res = new GtObjectList();
	GtObject o = new GtObject();
	if (rq.name.equals("networker/is_valid_host")) {
	    o.addAttr(new GtAttr("is_valid_host", new GtValue(knownHosts(rq.store, rq.getString("server_name"))
		.contains(rq.getString("hostname")))));
	} else if (rq.name.equals("networker/clone_status_saveset")) {
	    synchronized (rq.store) {
		o.addAttr(savesetTable(rq.store, rq.getString("server_name"), "status_successful_ss", rq.getAttrs().getValueListForAttr("good")));
		o.addAttr(savesetTable(rq.store, rq.getString("server_name"), "status_failed_ss", rq.getAttrs().getValueListForAttr("failed")));
	    }
	} else {
	    o.addAttr(overrides(rq.getAttrs().getValueListForAttr("override"), Integer.parseInt(rq.getString("year"))));
	}
	res.addObject(o);
	return res;
    }

    /**
     * The days of the year that the overrides "LEVEL M/D/YYYY" name, each
     * { day (of the year); action (the level); override (the date) }; of two
     * overrides of one day the first counts.
     */
    static GtAttr overrides(GtValueList overrides, int year) {
	GtAttr days = new GtAttr("days_override", GtValue.GT_ATTRLIST);
	List<Integer> seen = new ArrayList<Integer>();
	for (int i = 0; overrides != null && i < overrides.size(); i++) {
	    Matcher m = DATE_OVERRIDE.matcher(overrides.valueAt(i).toString().trim());
	    if (!m.matches() || Integer.parseInt(m.group(4)) != year)
		continue;
	    Calendar c = Calendar.getInstance();
	    c.clear();
	    c.setLenient(false);
	    c.set(year, Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)));
	    int day = c.get(Calendar.DAY_OF_YEAR);
	    if (seen.contains(day))
		continue;
	    seen.add(day);
	    GtAttrList al = new GtAttrList();
	    al.addAttr(new GtAttr("day", new GtValue(day)));
	    al.addAttr(new GtAttr("action", new GtValue(m.group(1))));
	    al.addAttr(new GtAttr("override", new GtValue(m.group(2) + "/" + m.group(3) + "/" + m.group(4))));
	    days.addValue(new GtValue(al));
	}
	return days;
    }

    /**
     * The host names that resolve here, without regard to case: those of the
     * setting known.hosts, the backup servers, and the clients and their
     * aliases of the server (of every server when it is null).
     */
    static TreeSet<String> knownHosts(Store store, String server) {
	TreeSet<String> hosts = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
	hosts.addAll(Arrays.asList(Store.split(store.getSetting("known.hosts", ""))));
	hosts.add("localhost");
	for (String kind : store.kinds("resource/")) {
	    String s = kind.substring(kind.indexOf('/') + 1, kind.lastIndexOf('/'));
	    if (kind.endsWith("/NSR"))
		hosts.add(s);
	    if (!kind.endsWith("/NSR client") || (server != null && !server.equals(s)))
		continue;
	    for (GtObject c : store.list(kind)) {
		hosts.add(c.getAttrList().getSingleValueForAttr("name").toString());
		GtValueList aliases = c.getAttrList().getValueListForAttr("aliases");
		for (int i = 0; aliases != null && i < aliases.size(); i++)
		    hosts.add(aliases.valueAt(i).toString());
	    }
	}
	return hosts;
    }

    /**
     * Runs a task's action now: its last start is now, its last message
     * "Successful" or what went wrong.
     */
    private static void run(Store store, String server, GtObject task, boolean preview) {
	GtAttrList t = task.getAttrList();
	t.addAttr(new GtAttr("last start", GtValue.createGtValueTime(System.currentTimeMillis() / 1000)));
	String action = String.valueOf(t.getSingleValueForAttr("action"));
	String message = "Successful";
	try {
	    if (action.startsWith("NSR hypervisor:"))
		discover(store, server, action.substring(action.indexOf(':') + 1));
	    else if (action.startsWith("NSR clone:"))
		clone(store, server, action.substring(action.indexOf(':') + 1), preview);
	    else
		throw new Exception("Unknown task action " + action);
	} catch (Exception e) {
	    message = e.getMessage();
	}
	t.addAttr(new GtAttr("last end", GtValue.createGtValueTime(System.currentTimeMillis() / 1000)));
	t.addAttr(new GtAttr("last message", new GtValue(message)));
	t.addAttr(new GtAttr("status", new GtValue("idle")));
	t.addAttr(new GtAttr("job id", new GtValue("")));
    }

    /**
     * Runs a scheduled clone: its "all" becomes the save sets it selects
     * (ssid/clone id), and, unless it is a preview, its "good" the ones cloned.
     * A clone selects its "ssids", or else the save sets saved since its
     * "start time" ("N days|weeks|months|years ago") of its clients, groups'
     * clients, source pools, save set names and levels (each, when given).
     */
    private static void clone(Store store, String server, String name, boolean preview) throws Exception {
	GtObject clone = null;
	for (GtObject c : store.list(ResourceMessages.kind(server, "NSR clone")))
	    if (name.equals(String.valueOf(c.getAttrList().getSingleValueForAttr("name"))))
		clone = c;
	if (clone == null)
	    throw new Exception("No clone " + name);
	GtAttrList c = clone.getAttrList();
	List<String> ssids = values(c, "ssids");
	List<String> clients = values(c, "clients");
	for (String g : values(c, "groups"))
	    for (GtObject client : store.list(ResourceMessages.kind(server, "NSR client")))
		if (values(client.getAttrList(), "group").contains(g))
		    clients.add(String.valueOf(client.getAttrList().getSingleValueForAttr("name")));
	List<String> pools = values(c, "source pools");
	List<String> names = values(c, "save sets");
	List<String> levels = values(c, "levels");
	long since = since(String.valueOf(c.getSingleValueForAttr("start time")));
	GtAttr all = new GtAttr("all", GtValue.GT_STRING);
	all.addValueList(new GtValueList());
	for (GtObject ss : store.list(MediaMessages.SAVESETS + server)) {
	    GtAttrList a = ss.getAttrList();
	    String ssid = String.valueOf(a.getSingleValueForAttr("saveset_id_as_string"));
	    if (!ssids.isEmpty()) {
		if (!ssids.contains(ssid))
		    continue;
	    } else if ((!values(c, "groups").isEmpty() || !values(c, "clients").isEmpty()) && !clients.contains(String.valueOf(a.getSingleValueForAttr("client")))
		       || !names.isEmpty() && !names.contains(String.valueOf(a.getSingleValueForAttr("saveset_name")))
		       || !levels.isEmpty() && !levels.contains(String.valueOf(a.getSingleValueForAttr("level")))
		       || !pools.isEmpty() && !inPools(store, server, a, pools)
		       || a.getSingleValueForAttr("saveset_time").getTimeValue() < since)
		continue;
	    all.addValue(new GtValue(ssid + "/" + System.currentTimeMillis() / 1000));
	}
	c.addAttr(all);
	if (!preview) {
	    GtAttr good = all.makeCopy();
	    good.setName("good");
	    c.addAttr(good);
	}
    }

    private static List<String> values(GtAttrList al, String name) {
	List<String> l = new ArrayList<String>();
	GtValueList vl = al.getValueListForAttr(name);
	for (int i = 0; vl != null && i < vl.size(); i++)
	    if (vl.valueAt(i).toString().trim().length() > 0)
		l.add(vl.valueAt(i).toString().trim());
	return l;
    }

    /** The time (seconds) that "N unit ago" names; 0 for anything else. */
    private static long since(String ago) {
	Matcher m = Pattern.compile("(\\d+)\\s+(day|week|month|year)s?\\s+ago").matcher(ago.trim());
	if (!m.matches())
	    return 0;
	long days = Long.parseLong(m.group(1)) * (m.group(2).equals("day") ? 1 : m.group(2).equals("week") ? 7
						  : m.group(2).equals("month") ? 31 : 366);
	return System.currentTimeMillis() / 1000 - days * 86400L;
    }

    /** Whether an instance of the save set is on a volume of one of the pools. */
    private static boolean inPools(Store store, String server, GtAttrList ss, List<String> pools) {
	GtValueList clones = ss.getValueListForAttr("clones");
	for (int i = 0; clones != null && i < clones.size(); i++) {
	    String volume = String.valueOf(clones.valueAt(i).getAttrListValue().getSingleValueForAttr("volume"));
	    for (GtObject v : store.list("volume/" + server))
		if (volume.equals(String.valueOf(v.getAttrList().getSingleValueForAttr("name")))
		    && pools.contains(String.valueOf(v.getAttrList().getSingleValueForAttr("volume_pool"))))
		    return true;
	}
	return false;
    }

    /** A table of the save sets "ssid[/clone id]": ssid, client, name, level, saved. */
    private static GtAttr savesetTable(Store store, String server, String table, GtValueList ids) {
	GtAttr t = new GtAttr(table, GtValue.GT_ATTRLIST);
	t.addValueList(new GtValueList());
	for (int i = 0; ids != null && i < ids.size(); i++) {
	    String ssid = ids.valueAt(i).toString().split("/")[0];
	    for (GtObject ss : store.list(MediaMessages.SAVESETS + server)) {
		GtAttrList a = ss.getAttrList();
		if (!ssid.equals(String.valueOf(a.getSingleValueForAttr("saveset_id_as_string"))))
		    continue;
		GtAttrList row = new GtAttrList();
		row.addAttr(new GtAttr("ssid", new GtValue(ssid)));
		row.addAttr(new GtAttr("client", a.getSingleValueForAttr("client")));
		row.addAttr(new GtAttr("name", a.getSingleValueForAttr("saveset_name")));
		row.addAttr(new GtAttr("level", a.getSingleValueForAttr("level")));
		row.addAttr(new GtAttr("saved", a.getSingleValueForAttr("saveset_time")));
		t.addValue(new GtValue(row));
	    }
	}
	return t;
    }

    /**
     * The choices of a clone's Miscellaneous attributes: the server's time
     * policies, pools, storage nodes and groups.
     */
    private static void cloneChoices(Store store, String server, GtObject otd) {
	String[][] choices = { { "browse policy", "NSR policy" }, { "retention policy", "NSR policy" },
			       { "source pools", "NSR pool" }, { "destination pool", "NSR pool" },
			       { "destination storage node", "NSR Storage Node" },
			       { "source storage node", "NSR Storage Node" }, { "groups", "NSR group" } };
	GtValueList tabs = otd.getAttrList().getSingleValueForAttr("display_desc").getAttrListValue()
	    .getSingleValueForAttr("attribute_display").getAttrListValue().getValueListForAttr("components");
	for (int i = 0; tabs != null && i < tabs.size(); i++) {
	    GtValue misc = tabs.valueAt(i).getAttrListValue().getSingleValueForAttr("Miscellaneous");
	    if (misc == null)
		continue;
	    GtAttrList fields = misc.getAttrListValue().getSingleValueForAttr("components").getAttrListValue();
	    for (String[] ch : choices) {
		GtAttr domain = new GtAttr("domain", GtValue.GT_STRING);
		for (GtObject r : store.list(ResourceMessages.kind(server, ch[1])))
		    domain.addValue(r.getAttrList().getSingleValueForAttr("name"));
		fields.getSingleValueForAttr(ch[0]).getAttrListValue().addAttr(domain);
	    }
	}
    }

    /** The auto-discovery of a vCenter: its inventory becomes the hypervisor's environment. */
    private static void discover(Store store, String server, String vc) throws Exception {
	GtObject hypervisor = null;
	for (GtObject h : store.list(ResourceMessages.kind(server, "NSR hypervisor")))
	    if (vc.equals(String.valueOf(h.getAttrList().getSingleValueForAttr("name"))))
		hypervisor = h;
	if (hypervisor == null)
	    throw new Exception("No hypervisor " + vc);
	String url = store.getSetting("vcenter." + vc + ".url", store.getSetting("vcenter.url", ""));
	if (url.length() == 0)
	    throw new Exception("No address is set for vCenter " + vc);
	HttpURLConnection c;
	try {
	    c = (HttpURLConnection) new URL(url + "/environment").openConnection();
	    if (c.getResponseCode() != 200)
		throw new Exception(c.getResponseCode() + " " + c.getResponseMessage());
	} catch (java.io.IOException e) {
	    throw new Exception("Cannot reach vCenter " + vc + ": " + e.getMessage());
	}
	InputStream in = c.getInputStream();
	ByteArrayOutputStream b = new ByteArrayOutputStream();
	byte[] buf = new byte[8192];
	for (int n; (n = in.read(buf)) > 0;)
	    b.write(buf, 0, n);
	in.close();
	hypervisor.getAttrList().addAttr(new GtAttr("environment", new GtValue(b.toString("UTF-8"))));
	hypervisor.getAttrList().addAttr(new GtAttr("categorytaginfo",
	    new GtValue(new String(VProxyMessages.get(store, vc, "/categorytags", null), "UTF-8"))));
    }

    /**
     * The licence conformance report of the server's NSR resource: the report
     * date, the base enabler, and a line for each other licence with the
     * number in use (clients, for a client licence) against the number
     * licensed, and a checksum of the lines.
     */
    static void conformance(Store store, String server) {
	GtAttr lines = new GtAttr("license conformance", GtValue.GT_STRING);
	lines.addValue(new GtValue("report date: " + System.currentTimeMillis() / 1000));
	int clients = store.list(ResourceMessages.kind(server, "NSR client")).size();
	for (GtObject l : store.list(ResourceMessages.kind(server, "NSR license"))) {
	    GtAttrList al = l.getAttrList();
	    String name = String.valueOf(al.getSingleValueForAttr("name"));
	    String type = String.valueOf(al.getSingleValueForAttr("license type"));
	    if (type.equals("Base")) {
		lines.addValue(new GtValue("base license: " + name));
		continue;
	    }
	    GtValue v = al.getSingleValueForAttr("instances");
	    int licensed = v == null ? 0 : v.getIntValue();
	    int used = type.equals("Client") ? clients : 0;
	    GtValue comment = al.getSingleValueForAttr("comment");
	    lines.addValue(new GtValue("license: " + name + "; used: " + used + "; licensed: " + licensed
		+ "; conformance: " + (used <= licensed ? "Yes" : "No") + "; notes: " + (comment == null ? "" : comment)));
	}
	CRC32 crc = new CRC32();
	for (GtValue v : lines.getValueList())
	    crc.update(v.toString().getBytes());
	for (GtObject nsr : store.list(ResourceMessages.kind(server, "NSR"))) {
	    nsr.getAttrList().addAttr(lines.makeCopy());
	    nsr.getAttrList().addAttr(new GtAttr("license conformance checksum", new GtValue(Long.toHexString(crc.getValue()))));
	}
    }
}
