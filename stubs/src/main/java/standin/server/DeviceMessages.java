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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Part of the stand-in for the management server (stubs/), not of the console.
 *
 * The devices of the backup servers, as the admin window's Devices task
 * reads and changes them: the "NSR device", "NSR jukebox" and "NSR Storage
 * Node" resources of ResourceMessages and the drives and libraries that the
 * storage nodes have (the "hardware" and "libraries" of the data file of
 * the setting devices.data, stubs/standin-devices.oil). A drive or library
 * is detected once its storage node is scanned (scan_storage_node_devices)
 * or when the data file says so; a detected drive that no "NSR device"
 * names is unconfigured ("unconfig device names" of its storage node), a
 * detected library that no jukebox names waits in the collection of
 * NwAdminMessages until it is configured.
 *
 * A device name "rd=SN:PATH" is the device PATH of storage node SN, any
 * other name a device of the server itself. Device operations
 * (start_device_operation: mount, unmount, read label, label, eject, path
 * and credential checks) change the device's "volume label", "volume pool"
 * and "volume name" (reading the label sets "volume error number" 170016
 * when the device holds no labelled volume); a label comes from the pool's label template
 * ("next", raised when used). Library operations
 * (start_autochanger_operation: inventory, label, reset, deposit,
 * withdraw) change the jukebox's "volumes" ("SLOT:LABEL", LABEL empty for
 * a blank cartridge; a label enters the new volume in the media database of
 * MediaMessages with its pool) and show as operations (nsr_opstat, collection of
 * ActivityMessages); relabelling labelled volumes first asks, and goes on
 * once start_nsr_opstat_operation answered yes (the old volumes then leave
 * the media database of MediaMessages). Nothing is written to any medium.
 */
final class DeviceMessages implements MessageHandler {
    static final String HARDWARE = "hardware/";
    static final String LIBRARIES = "libraries/";
    private static final String OPSTAT = "opstat/";

    private final Store store;
    /** operation instance -> the relabelling it waits for: server, jukebox id, slots, pool */
    private final Map<String, String[]> waiting = new HashMap<String, String[]>();
    private int nextInstance = 5001;

    DeviceMessages(final Store store) {
	this.store = store;
	String file = store.getSetting("devices.data", "");
	try {
	    if (file.length() > 0)
		seed(file);
	} catch (Exception e) {
	    throw new IllegalStateException("cannot read the data file " + file + ": " + e, e);
	}
	ResourceMessages.setRefreshHook("NSR Storage Node", new ResourceMessages.RefreshHook() {
	    public void refresh(Store s, String server) {
		refreshStorageNodes(server);
	    }
	});
	ResourceMessages.setRefreshHook("NSR device", new ResourceMessages.RefreshHook() {
	    public void refresh(Store s, String server) {
		for (GtObject d : s.list(ResourceMessages.kind(server, "NSR device")))
		    if (string(d.getAttrList(), "media family") == null)
			set(d, "media family", family(string(d.getAttrList(), "media type")));
	    }
	});
	Timer timer = new Timer("library operations", true);
	timer.schedule(new TimerTask() {
	    public void run() {
		synchronized (store) {
		    finishAnswered();
		}
	    }
	}, 1000, 1000);
    }

    public String[] getMessages() {
	return new String[] { "networker/get_config_library", "networker/get_config_drive",
			      "networker/get_unconfig_drive", "networker/get_unconfig_device",
			      "networker/scan_storage_node_devices", "networker/reconfig_storage_node_library",
			      "networker/start_device_operation", "networker/get_next_label_for_pool",
			      "networker/start_autochanger_operation" };
    }

    public GtObjectList handle(Request rq) throws Exception {
	synchronized (rq.store) {
	    return handleDevices(rq, rq.name.substring(rq.name.indexOf('/') + 1));
	}
    }

    private GtObjectList handleDevices(Request rq, String op) throws Exception {
	String server = rq.getString("server_name");
	String sn = rq.getString("storage_node");
	GtAttrList query = rq.getAttrList("query_attributes");
	GtAttrList wanted = rq.getAttrList("wanted_attributes");
	GtObjectList res = new GtObjectList();
	if (op.equals("get_config_library")) {
	    GtValueList names = query == null ? null : query.getValueListForAttr("name");
	    for (GtObject j : resources(server, "NSR jukebox"))
		if ((sn == null || sn.equals(storageNode(j, server)))
		    && (names == null || names.contains(j.getAttrList().getSingleValueForAttr("name"))))
		    res.addObject(pick(j, wanted));
	} else if (op.equals("get_config_drive")) {
	    for (GtObject d : resources(server, "NSR device")) {
		String name = string(d.getAttrList(), "name");
		if (sn.equals(storageNode(name, server)) && jukeboxOf(server, name) == null)
		    res.addObject(pick(d, wanted));
	    }
	} else if (op.equals("get_unconfig_drive")) {
	    for (GtObject h : store.list(HARDWARE + server))
		if (sn.equals(string(h.getAttrList(), "storage_node")) && string(h.getAttrList(), "library") == null
		    && unconfigured(server, h))
		    res.addObject(drive(server, h, false));
	} else if (op.equals("get_unconfig_device")) {
	    GtValueList names = query == null ? null : query.getValueListForAttr("name");
	    for (int i = 0; names != null && i < names.size(); i++) {
		String name = names.valueAt(i).toString();
		String node = server, path = name;
		if (name.startsWith("rd=") && name.indexOf(':') > 0) {
		    node = name.substring(3, name.indexOf(':'));
		    path = name.substring(name.indexOf(':') + 1);
		} else if (name.indexOf(':') > 0 && !name.startsWith("/")) {
		    node = name.substring(0, name.indexOf(':'));
		    path = name.substring(name.indexOf(':') + 1);
		}
		GtObject h = hardware(server, node, path);
		if (h != null && unconfigured(server, h))
		    res.addObject(drive(server, h, true));
	    }
	} else if (op.equals("scan_storage_node_devices")) {
	    if (find(server, "NSR Storage Node", sn) == null)
		throw Request.error(GtException.PSM_RC_NOSUCH_OBJECT, "No storage node " + sn + " on " + server);
	    for (GtObject h : store.list(HARDWARE + server))
		if (sn.equals(string(h.getAttrList(), "storage_node"))) {
		    set(h, "detected", "Yes");
		    if (unconfigured(server, h) && string(h.getAttrList(), "library") == null)
			res.addObject(named(qualify(server, sn, string(h.getAttrList(), "name"))));
		}
	    for (GtObject l : store.list(LIBRARIES + server)) {
		GtAttrList al = l.getAttrList();
		if (!sn.equals(string(al, "storage_node")) || find(server, "NSR jukebox", string(al, "name")) != null)
		    continue;
		boolean known = false;
		for (GtObject u : store.list(NwAdminMessages.UNCONFIGURED + server))
		    known |= string(al, "unconfig library reference names").equals(
			string(u.getAttrList(), "unconfig library reference names"));
		if (!known)
		    store.add(NwAdminMessages.UNCONFIGURED + server, copy(al));
		res.addObject(named(string(al, "name")));
	    }
	    refreshStorageNodes(server);
	} else if (op.equals("reconfig_storage_node_library")) {
	    GtObject j = find(server, "NSR jukebox", rq.getString("name"));
	    if (j == null)
		throw Request.error(GtException.PSM_RC_NOSUCH_OBJECT, "No library " + rq.getString("name"));
	    configureDrives(store, server, sn == null ? storageNode(j, server) : sn, j);
	    res.addObject(j.makeCopy());
	} else if (op.equals("start_device_operation")) {
	    res.addObject(deviceOperation(rq, server).makeCopy());
	} else if (op.equals("get_next_label_for_pool")) {
	    res.addObject(named(null));
	    res.objectAt(0).addAttr(new GtAttr("volume_label", new GtValue(nextLabel(server, rq.getString("volume_pool")))));
	} else {
	    res.addObject(libraryOperation(rq, server));
	}
	return res;
    }

    // ------------------------------------------------------------------ devices

    private GtObject deviceOperation(Request rq, String server) throws Exception {
	String name = rq.getString("name");
	GtObject d = find(server, "NSR device", name);
	if (d == null)
	    throw Request.error(GtException.PSM_RC_NOSUCH_OBJECT, "No device " + name);
	GtAttrList al = d.getAttrList();
	int operation = Integer.parseInt(rq.getString("operation"));
	if ("No".equals(string(al, "enabled")))
	    throw Request.error(GtException.GT_RC_INVALID_OPERATION, "Device " + name + " is disabled");
	String mounted = string(al, "volume name");
	String label = string(al, "volume label");
	switch (operation) {
	case 1: // mount
	    if (rq.getString("volume_label") != null)
		label = rq.getString("volume_label");
	    if (label == null || label.length() == 0)
		label = mounted;
	    if (label == null || label.length() == 0)
		throw Request.error(GtException.GT_RC_INVALID_OPERATION, "Device " + name + " holds no labelled volume; label one first");
	    set(d, "volume name", label);
	    set(d, "volume label", label);
	    break;
	case 2: // unmount
	    if (mounted == null || mounted.length() == 0)
		throw Request.error(GtException.GT_RC_INVALID_OPERATION, "No volume is mounted in device " + name);
	    set(d, "volume name", "");
	    set(d, "volume label", mounted);
	    break;
	case 3: // read the label
	    if (mounted != null && mounted.length() > 0)
		set(d, "volume label", mounted);
	    // 170016: the device holds no labelled volume
	    set(d, "volume error number", empty(string(al, "volume label")) ? "170016" : "");
	    break;
	case 4: // label and mount
	case 5: // label
	    String newLabel = rq.getString("volume_label");
	    String pool = rq.getString("volume_pool");
	    if (newLabel == null || newLabel.trim().length() == 0)
		throw Request.error(GtException.GT_EATTRREQUIRED, "A volume label is needed");
	    if (pool == null)
		pool = "Default";
	    if (find(server, "NSR pool", pool) == null)
		throw Request.error(GtException.PSM_RC_NOSUCH_OBJECT, "No pool " + pool);
	    for (GtObject other : resources(server, "NSR device"))
		if (other != d && (newLabel.equals(string(other.getAttrList(), "volume label"))
				   || newLabel.equals(string(other.getAttrList(), "volume name"))))
		    throw Request.error(GtException.GT_EDUPATTR, "Volume " + newLabel + " already exists");
	    set(d, "volume label", newLabel);
	    set(d, "volume pool", pool);
	    set(d, "volume name", operation == 4 ? newLabel : "");
	    used(server, pool, newLabel);
	    break;
	case 6: // eject
	    if ((mounted == null || mounted.length() == 0) && (label == null || label.length() == 0))
		throw Request.error(GtException.GT_RC_INVALID_OPERATION, "Device " + name + " holds no volume");
	    set(d, "volume name", "");
	    set(d, "volume label", "");
	    set(d, "volume pool", "");
	    break;
	case 7: // check the path of a file device
	case 8:
	case 9: // check the credentials of a cloud device
	    String type = string(al, "media type");
	    if ("Atmos COS".equals(type) || operation == 9) {
		if (empty(string(al, "remote user")) || empty(string(al, "password")))
		    throw Request.error(GtException.GT_RC_INVALID_OPERATION, "The user name and password of " + name + " are not valid");
	    } else {
		String path = name.startsWith("rd=") ? name.substring(name.indexOf(':') + 1) : name;
		if (!path.startsWith("/") && !path.startsWith("\\\\") && !path.matches("[A-Za-z]:\\\\.*"))
		    throw Request.error(GtException.GT_RC_INVALID_OPERATION, "The path " + path + " is not a valid device path");
	    }
	    break;
	default:
	    throw Request.error(GtException.GT_RC_INVALID_OPERATION, "Unknown device operation " + operation);
	}
	return d;
    }

    /** The label the pool's next volume gets: the "next" of its label template. */
    private String nextLabel(String server, String pool) throws GtException {
	GtObject template = template(server, pool);
	String next = string(template.getAttrList(), "next");
	if (next == null || next.length() == 0) {
	    GtValueList fields = template.getAttrList().getValueListForAttr("fields");
	    String sep = string(template.getAttrList(), "separator");
	    StringBuilder b = new StringBuilder();
	    for (int i = 0; fields != null && i < fields.size(); i++) {
		String f = fields.valueAt(i).toString();
		if (i > 0)
		    b.append(sep == null ? "." : sep);
		b.append(f.matches("\\d+-\\d+") ? f.substring(0, f.indexOf('-')) : f);
	    }
	    next = b.toString();
	}
	while (inUse(server, next))
	    next = up(next);
	return next;
    }

    /** True when a device or a library holds a volume of this label, or the media database has it. */
    private boolean inUse(String server, String label) {
	for (GtObject d : resources(server, "NSR device"))
	    if (label.equals(string(d.getAttrList(), "volume label")) || label.equals(string(d.getAttrList(), "volume name")))
		return true;
	for (GtObject v : store.list(MediaMessages.VOLUMES + server))
	    if (label.equals(string(v.getAttrList(), "name")))
		return true;
	for (GtObject j : resources(server, "NSR jukebox"))
	    if (volumes(j).containsValue(label))
		return true;
	return false;
    }

    /** The label after this one: its number at the end one up ("Default.009" gives "Default.010"). */
    private static String up(String label) {
	int i = label.length();
	while (i > 0 && Character.isDigit(label.charAt(i - 1)))
	    i--;
	if (i == label.length())
	    return label + ".1";
	String digits = label.substring(i);
	String up = Long.toString(Long.parseLong(digits) + 1);
	while (up.length() < digits.length())
	    up = "0" + up;
	return label.substring(0, i) + up;
    }

    private GtObject template(String server, String pool) throws GtException {
	GtObject p = find(server, "NSR pool", pool);
	if (p == null)
	    throw Request.error(GtException.PSM_RC_NOSUCH_OBJECT, "No pool " + pool);
	GtObject template = find(server, "NSR label", string(p.getAttrList(), "label template"));
	if (template == null)
	    throw Request.error(GtException.PSM_RC_NOSUCH_OBJECT, "Pool " + pool + " has no label template");
	return template;
    }

    /** After a volume got the pool's next label, the label template's "next" goes one up. */
    private void used(String server, String pool, String label) throws GtException {
	GtObject template = template(server, pool);
	String next = string(template.getAttrList(), "next");
	if (next != null && prefix(next).equals(prefix(label)) && number(label) >= number(next))
	    set(template, "next", up(label));
    }

    /** A label without the number at its end. */
    private static String prefix(String label) {
	int i = label.length();
	while (i > 0 && Character.isDigit(label.charAt(i - 1)))
	    i--;
	return label.substring(0, i);
    }

    /** The number at the end of a label, or -1. */
    private static long number(String label) {
	String digits = label.substring(prefix(label).length());
	return digits.length() == 0 ? -1 : Long.parseLong(digits);
    }

    // ------------------------------------------------------------------ libraries

    /** Gives every drive of the jukebox's library an "NSR device" and the jukebox their names. */
    static void configureDrives(Store store, String server, String sn, GtObject jukebox) {
	GtAttr devices = new GtAttr("devices", GtValue.GT_STRING);
	List<String> paths = new ArrayList<String>();
	GtValueList old = jukebox.getAttrList().getValueListForAttr("devices");
	for (int i = 0; old != null && i < old.size(); i++)
	    paths.add(old.valueAt(i).toString());
	for (GtObject h : store.list(HARDWARE + server)) {
	    String lib = string(h.getAttrList(), "library");
	    if (lib != null && sn.equals(string(h.getAttrList(), "storage_node"))
		&& (lib.equals(string(jukebox.getAttrList(), "name")) || lib.equals(string(jukebox.getAttrList(), "control port")))
		&& !paths.contains(string(h.getAttrList(), "name")) && !paths.contains(qualify(server, sn, string(h.getAttrList(), "name"))))
		paths.add(string(h.getAttrList(), "name"));
	}
	for (String p : paths) {
	    String name = p.startsWith("rd=") ? p : qualify(server, sn, p);
	    devices.addValue(new GtValue(name));
	    boolean exists = false;
	    for (GtObject d : store.list(ResourceMessages.kind(server, "NSR device")))
		exists |= name.equals(string(d.getAttrList(), "name"));
	    if (exists)
		continue;
	    GtObject h = null;
	    for (GtObject x : store.list(HARDWARE + server))
		if (sn.equals(string(x.getAttrList(), "storage_node")) && p.endsWith(string(x.getAttrList(), "name")))
		    h = x;
	    String type = h == null ? null : string(h.getAttrList(), "media type");
	    GtAttrList al = new GtAttrList();
	    al.addAttr(new GtAttr("name", new GtValue(name)));
	    al.addAttr(new GtAttr("media type", new GtValue(type == null ? "LTO Ultrium-7" : type)));
	    al.addAttr(new GtAttr("media family", new GtValue("tape")));
	    al.addAttr(new GtAttr("enabled", new GtValue("Yes")));
	    al.addAttr(new GtAttr("jukebox device", new GtValue("Yes")));
	    ResourceMessages.add(store, server, "NSR device", al);
	}
	jukebox.getAttrList().addAttr(devices);
    }

    private GtObject libraryOperation(Request rq, String server) throws Exception {
	String name = rq.getString("name");
	GtObject j = find(server, "NSR jukebox", name);
	if (j == null)
	    throw Request.error(GtException.PSM_RC_NOSUCH_OBJECT, "No library " + name);
	if ("No".equals(string(j.getAttrList(), "enabled")))
	    throw Request.error(GtException.GT_RC_INVALID_OPERATION, "Library " + name + " is disabled");
	int operation = Integer.parseInt(rq.getString("operation"));
	List<Integer> slots = slots(rq.getString("slot_list"), string(j.getAttrList(), "physical slots"));
	Map<Integer, String> volumes = volumes(j);
	String pool = rq.getString("volume_pool") == null ? "Default" : rq.getString("volume_pool");
	String title;
	String prompt = null;
	String relabel = "";
	switch (operation) {
	case 6: // inventory: every slot of the range holds a cartridge
	    title = "Inventory";
	    for (Integer s : slots)
		if (!volumes.containsKey(s))
		    volumes.put(s, "");
	    break;
	case 4: // label: blank cartridges now, labelled ones once the user agrees
	case 5:
	    title = "Label";
	    nextLabel(server, pool);
	    List<String> labelled = new ArrayList<String>();
	    for (Integer s : slots) {
		String v = volumes.get(s);
		if (v == null)
		    continue;
		if (v.length() == 0) {
		    volumes.put(s, nextLabel(server, pool));
		    used(server, pool, volumes.get(s));
		    set(MediaMessages.newVolume(store, server, volumes.get(s), "LTO Ultrium-7", "tape", pool, 6000L << 30), "location", name + " slot " + s);
		} else {
		    labelled.add(v);
		    relabel += (relabel.length() == 0 ? "" : ",") + s;
		}
	    }
	    if (!labelled.isEmpty())
		prompt = "Volumes " + labelled + " hold labels. Relabel them for pool " + pool + "?";
	    break;
	case 8: // reset: the library's drives are unloaded
	    title = "Reset";
	    GtValueList devices = j.getAttrList().getValueListForAttr("devices");
	    for (int i = 0; devices != null && i < devices.size(); i++) {
		GtObject d = find(server, "NSR device", devices.valueAt(i).toString());
		if (d != null)
		    set(d, "volume name", "");
	    }
	    break;
	case 9: // deposit: blank cartridges into the empty slots of the range
	    title = "Deposit";
	    for (Integer s : slots)
		if (!volumes.containsKey(s))
		    volumes.put(s, "");
	    break;
	case 10: // withdraw
	    title = "Withdraw";
	    for (Integer s : slots)
		volumes.remove(s);
	    break;
	default:
	    throw Request.error(GtException.GT_RC_INVALID_OPERATION, "Unknown library operation " + operation);
	}
	setVolumes(j, volumes);
	String instance = Integer.toString(nextInstance++);
	GtObject o = new GtObject();
	o.setAttrList(new GtAttrList());
	o.addMetaAttr(new GtAttr("id", new GtValue("libop-" + instance)));
	set(o, "data_type", "nsr_opstat");
	set(o, "name", title + " " + name);
	set(o, "device", name);
	set(o, "operation source", "GUI jb op");
	set(o, "operation instance", instance);
	set(o, "resource identifier", instance + ".0.127.0.0.1(1)");
	set(o, "server_name", server);
	set(o, "status", prompt == null ? "Succeeded" : "Running");
	o.addAttr(new GtAttr("user_input", new GtValue(prompt != null)));
	set(o, "prompt", prompt == null ? "" : prompt);
	o.addAttr(new GtAttr("start time", GtValue.createGtValueTime(ActivityMessages.now())));
	store.add(OPSTAT + server, o);
	if (prompt != null)
	    waiting.put(instance, new String[] { server, Store.getId(j), relabel, pool });
	GtObject reply = new GtObject();
	reply.addAttr(new GtAttr("operation instance", new GtValue(instance)));
	reply.addAttr(new GtAttr("resource identifier", new GtValue(instance + ".0.127.0.0.1(1)")));
	return reply;
    }

    /** Relabels the volumes of the library operations that were answered yes. */
    private void finishAnswered() {
	for (String instance : new ArrayList<String>(waiting.keySet())) {
	    String[] w = waiting.get(instance);
	    GtObject op = null;
	    for (GtObject o : store.list(OPSTAT + w[0]))
		if (instance.equals(string(o.getAttrList(), "operation instance")))
		    op = o;
	    String status = op == null ? "Aborted" : string(op.getAttrList(), "status");
	    if (status.equals("Running") || status.equals("Queued"))
		continue;
	    waiting.remove(instance);
	    GtObject j = null;
	    for (GtObject x : store.list(ResourceMessages.kind(w[0], "NSR jukebox")))
		if (Store.getId(x).equals(w[1]))
		    j = x;
	    if (j == null || !status.equals("Succeeded"))
		continue;
	    Map<Integer, String> volumes = volumes(j);
	    try {
		for (String s : w[2].split(",")) {
		    // the old volume and the save-set instances on it leave the media database
		    String old = volumes.get(Integer.valueOf(s));
		    for (GtObject v : store.list(MediaMessages.VOLUMES + w[0]))
			if (old.equals(string(v.getAttrList(), "name")))
			    store.remove(MediaMessages.VOLUMES + w[0], Store.getId(v));
		    for (GtObject ss : store.list(MediaMessages.SAVESETS + w[0]))
			MediaMessages.dropInstances(store, w[0], ss, old);
		    volumes.put(Integer.valueOf(s), nextLabel(w[0], w[3]));
		    used(w[0], w[3], volumes.get(Integer.valueOf(s)));
		    set(MediaMessages.newVolume(store, w[0], volumes.get(Integer.valueOf(s)), "LTO Ultrium-7", "tape", w[3], 6000L << 30),
			"location", string(j.getAttrList(), "name") + " slot " + s);
		}
	    } catch (GtException e) {
		continue;
	    }
	    setVolumes(j, volumes);
	}
    }

    /** The slots of a list "1-5,8" (none: all the library's physical slots "1-20"). */
    private static List<Integer> slots(String list, String physical) throws GtException {
	List<Integer> slots = new ArrayList<Integer>();
	String spec = list == null || list.trim().length() == 0 ? physical : list;
	if (spec == null)
	    return slots;
	try {
	    for (String part : spec.split(",")) {
		String[] range = part.trim().split("-");
		int from = Integer.parseInt(range[0].trim());
		int to = range.length > 1 ? Integer.parseInt(range[1].trim()) : from;
		for (int s = from; s <= to; s++)
		    slots.add(s);
	    }
	} catch (NumberFormatException e) {
	    throw Request.error(GtException.GT_RC_INVALID_OPERATION, "The slot list " + spec + " is not valid");
	}
	return slots;
    }

    private static Map<Integer, String> volumes(GtObject jukebox) {
	Map<Integer, String> volumes = new java.util.TreeMap<Integer, String>();
	GtValueList vl = jukebox.getAttrList().getValueListForAttr("volumes");
	for (int i = 0; vl != null && i < vl.size(); i++) {
	    String v = vl.valueAt(i).toString();
	    volumes.put(Integer.valueOf(v.substring(0, v.indexOf(':'))), v.substring(v.indexOf(':') + 1));
	}
	return volumes;
    }

    private static void setVolumes(GtObject jukebox, Map<Integer, String> volumes) {
	GtAttr attr = new GtAttr("volumes", GtValue.GT_STRING);
	for (Map.Entry<Integer, String> e : volumes.entrySet())
	    attr.addValue(new GtValue(e.getKey() + ":" + e.getValue()));
	jukebox.getAttrList().addAttr(attr);
    }

    // ------------------------------------------------------------------ storage nodes

    /** Gives each storage node its "unconfig device names". */
    private void refreshStorageNodes(String server) {
	for (GtObject n : store.list(ResourceMessages.kind(server, "NSR Storage Node"))) {
	    String sn = string(n.getAttrList(), "name");
	    GtAttr names = new GtAttr("unconfig device names", GtValue.GT_STRING);
	    for (GtObject h : store.list(HARDWARE + server))
		if (sn.equals(string(h.getAttrList(), "storage_node")) && unconfigured(server, h))
		    names.addValue(new GtValue(string(h.getAttrList(), "name")));
	    n.getAttrList().addAttr(names);
	    if (string(n.getAttrList(), "enabled") == null)
		set(n, "enabled", "Yes");
	}
    }

    /**
     * True for a detected drive that no device names: a stand-alone one, or
     * one of a library that is not configured yet.
     */
    private boolean unconfigured(String server, GtObject h) {
	GtAttrList al = h.getAttrList();
	String sn = string(al, "storage_node");
	String lib = string(al, "library");
	boolean detected = "Yes".equals(string(al, "detected"));
	if (lib != null) {
	    detected = false;
	    for (GtObject u : store.list(NwAdminMessages.UNCONFIGURED + server))
		detected |= sn.equals(string(u.getAttrList(), "storage_node"))
		    && (lib.equals(string(u.getAttrList(), "name")) || lib.equals(string(u.getAttrList(), "unconfig library reference names")));
	}
	return detected && find(server, "NSR device", qualify(server, sn, string(al, "name"))) == null;
    }

    private GtObject hardware(String server, String sn, String path) {
	for (GtObject h : store.list(HARDWARE + server))
	    if (sn.equals(string(h.getAttrList(), "storage_node")) && path.equals(string(h.getAttrList(), "name")))
		return h;
	return null;
    }

    /** An unconfigured drive as the storage node lists it. */
    private static GtObject drive(String server, GtObject h, boolean qualified) {
	GtAttrList al = h.getAttrList();
	String type = string(al, "media type");
	GtObject o = named(qualified ? qualify(server, string(al, "storage_node"), string(al, "name")) : string(al, "name"));
	o.addAttr(new GtAttr("media type", new GtValue(type)));
	o.addAttr(new GtAttr("media family", new GtValue(family(type))));
	o.addAttr(new GtAttr("jukebox device", new GtValue(string(al, "library") == null ? "No" : "Yes")));
	o.addAttr(new GtAttr("enabled", new GtValue("No")));
	return o;
    }

    // ------------------------------------------------------------------ helpers

    /** "rd=SN:PATH" for a device of another storage node than the server, else PATH. */
    static String qualify(String server, String sn, String path) {
	return sn == null || sn.equals(server) ? path : "rd=" + sn + ":" + path;
    }

    /** The storage node of a device name. */
    static String storageNode(String device, String server) {
	if (device != null && device.startsWith("rd=") && device.indexOf(':') > 3)
	    return device.substring(3, device.indexOf(':'));
	return server;
    }

    /** The storage node of a jukebox: that of its first device. */
    private static String storageNode(GtObject jukebox, String server) {
	GtValueList devices = jukebox.getAttrList().getValueListForAttr("devices");
	return storageNode(devices == null || devices.isEmpty() ? null : devices.valueAt(0).toString(), server);
    }

    private GtObject jukeboxOf(String server, String device) {
	for (GtObject j : resources(server, "NSR jukebox")) {
	    GtValueList devices = j.getAttrList().getValueListForAttr("devices");
	    if (devices != null && devices.contains(new GtValue(device)))
		return j;
	}
	return null;
    }

    static String family(String mediaType) {
	if (mediaType == null)
	    return "tape";
	if (mediaType.equals("Atmos COS"))
	    return "cloud";
	if (mediaType.equals("adv_file") || mediaType.equals("file") || mediaType.equals("Data Domain")
	    || mediaType.equals("Cloud Boost"))
	    return "disk";
	return "tape";
    }

    private List<GtObject> resources(String server, String type) {
	return store.list(ResourceMessages.kind(server, type));
    }

    private GtObject find(String server, String type, String name) {
	for (GtObject r : resources(server, type))
	    if (name != null && name.equals(string(r.getAttrList(), "name")))
		return r;
	return null;
    }

    /** The wanted attributes of a resource (all when none are named) with its name, type and identifier. */
    private static GtObject pick(GtObject r, GtAttrList wanted) {
	GtObject o = new GtObject();
	o.setAttrList(new GtAttrList());
	for (GtAttr a : r.getAttrList()) {
	    String n = a.getName();
	    if (wanted == null || wanted.getAttr(n) != null || n.equals("name") || n.equals("type")
		|| n.equals("resource identifier") || n.equals("enabled"))
		o.getAttrList().addAttr(a.makeCopy());
	}
	o.addMetaAttr(new GtAttr("id", new GtValue(Store.getId(r))));
	return o;
    }

    private static GtObject named(String name) {
	GtObject o = new GtObject();
	o.setAttrList(new GtAttrList());
	if (name != null)
	    o.addAttr(new GtAttr("name", new GtValue(name)));
	return o;
    }

    private static GtObject copy(GtAttrList al) {
	GtObject o = new GtObject();
	o.setAttrList(al.makeCopy());
	return o;
    }

    /** Sets an attribute of a resource; an empty value leaves it without values, as unset. */
    static void set(GtObject o, String name, String value) {
	o.getAttrList().addAttr(value == null || value.length() == 0 ? new GtAttr(name, GtValue.GT_STRING) : new GtAttr(name, new GtValue(value)));
    }

    static String string(GtAttrList al, String name) {
	GtValue v = al.getSingleValueForAttr(name);
	return v == null ? null : v.toString();
    }

    private static boolean empty(String s) {
	return s == null || s.trim().length() == 0;
    }

    /** Reads the data file: resource types, resources, drives and libraries of the storage nodes. */
    private void seed(String file) throws Exception {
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
	    ResourceMessages.setTypeInfo(t.getName(), copy(al.getSingleValueForAttr("otd").getAttrListValue()),
					 template == null ? null : copy(template.getAttrListValue()));
	}
	for (GtAttr r : entries(d, "resources")) {
	    GtAttrList al = r.getValueList().valueAt(0).getAttrListValue().makeCopy();
	    String server = string(al, "server_name");
	    al.removeAttr("server_name");
	    ResourceMessages.add(store, server, string(al, "type"), al);
	}
	for (String[] k : new String[][] { { "hardware", HARDWARE }, { "libraries", LIBRARIES } })
	    for (GtAttr r : entries(d, k[0])) {
		GtAttrList al = r.getValueList().valueAt(0).getAttrListValue().makeCopy();
		store.add(k[1] + string(al, "server_name"), copy(al));
	    }
    }

    private static GtAttrList entries(GtAttrList d, String name) {
	GtValue v = d.getSingleValueForAttr(name);
	return v == null ? new GtAttrList() : v.getAttrListValue();
    }
}
