/*
 * Keeps the media database, the client file indexes and the clone jobs of each server as store
 * collections, and answers the Media task's messages from those records alone, with every request
 * running under the store's lock. Unlike a backup server, it derives flags, volume use and index
 * sizes from these records rather than from media or index files. Cloning completes within the
 * request.
 */
package standin.server;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.oil.ParseOil;
import COM.ralvarex.rpc.lg_uint64_t;

import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the management server (stubs/), not of the console.
 *
 * The media database and the client file indexes of the backup servers, as the admin window's
 * Media task reads and changes them. Volumes (collection "volume/SERVER") hold the instances
 * ("clones") of save sets ("saveset/SERVER"); a save set is browsable until its browse time,
 * recoverable until the retention time of an instance, recyclable after it. The client file
 * index ("index/SERVER") holds one entry for each save set that was browsable; removing a volume
 * leaves the entries until the index is cross-checked.
 *
 * Volume operations (start_volume_operation, the VO_* operations of the console: location, mode,
 * recycle policy, removal from the file index or the media database, scan flag) change the volume;
 * a mounted volume is not removed. Cloning (start_volume_clone, start_saveset_clone) adds an
 * instance of each save set on an appendable volume of the chosen pool and is kept as a manual
 * clone job (poll_job_history, clone_job_details). The save-set query (get_savesets_by_query)
 * filters by the console's criteria and refuses a query that finds nothing; change_ss_expiration
 * sets browse and retention times. A volume labelled in a device of the Devices task
 * (DeviceMessages) joins the media database when the volumes are next read, one labelled in a
 * library at once, in the pool it was labelled for (a library's first volumes: Default), and a pool's
 * devices are chosen among the server's devices (get_resource_info of "NSR pool"). Nothing is read
 * from or written to any medium.
 *
 * Settings: media.data names the data file (stubs/standin-media.oil) of the first volumes and
 * save sets; its times are days from the stand-in's start.
 */
final class MediaMessages implements MessageHandler {
    static final String VOLUMES = "volume/", SAVESETS = "saveset/", INDEX = "index/", JOBS = "clonejob/";
    /** The console's volume operations (NetWorkerConstants VO_*) and values (VOV_*). */
    static final int VO_CHANGE_LOCATION = 1, VO_CHANGE_MODE = 2, VO_RECYCLE = 3, VO_REMOVE_FROM_FILE_INDEX = 4,
	VO_REMOVE_FROM_MEDIA_INDEX = 5, VO_MARK_SCAN = 7;
    static final int VOV_RECYCLE_MANUAL = 5, VOV_REMOVE_FILE_MEDIA_ENTRIES = 7, VOV_SCAN_NEEDED = 10;
    static final String[] MODES = { "appendable", "read only", "recyclable" };
    /** The status bits of the save-set query and the flag each stands for. */
    static final int[] STATUS_BITS = { 1, 2, 4, 8, 0x10, 0x800, 0x10000, 0x20000 };
    static final String[] STATUS_FLAGS = { "browsable", "recyclable", "scannedin", "recoverable", "inprogress",
					    "checkpoint", "aborted", "suspect" };
    /** The type bits of the save-set query and the type each stands for. */
    static final int[] TYPE_BITS = { 0x40000000, 0x100, 0x200000, 0x100000, 0x4000000, 0x200, 0x400 };
    static final String[] TYPES = { "nw", "datadomain_dedupe", "ndmp", "raw", "snapshot", "synthetic full", "rehydrated" };
    static final long FOREVER = 0x7fffffffL;

    private final Store store;
    private static long nextVolumeId = 2000000001L;
    private int nextJobId = 700001;

    MediaMessages(Store store) {
	this.store = store;
	String file = store.getSetting("media.data", "");
	try {
	    if (file.length() > 0)
		seed(file);
	} catch (Exception e) {
	    throw new IllegalStateException("cannot read the data file " + file + ": " + e, e);
	}
	// a pool's devices are chosen among the server's devices
	ResourceMessages.setInfoHook("NSR pool", new ResourceMessages.InfoHook() {
	    public void fill(Store s, String server, GtObject otd) {
		GtAttr domain = new GtAttr("domain", GtValue.GT_STRING);
		for (GtObject d : s.list(ResourceMessages.kind(server, "NSR device")))
		    domain.addValue(d.getAttrList().getSingleValueForAttr("name"));
		otd.getAttrList().findAttr("Selection Criteria").getValueList().valueAt(0).getAttrListValue()
		    .findAttr("devices").getValueList().valueAt(0).getAttrListValue().addAttr(domain);
	    }
	});
    }

    public String[] getMessages() {
	return new String[] { "networker/get_volumes", "networker/get_savesets_by_volume",
			      "networker/start_volume_operation", "networker/start_volume_clone",
			      "networker/start_saveset_clone", "networker/get_savesets_by_query",
			      "networker/change_ss_expiration", "networker/get_indexes",
			      "networker/get_saveset_summaries", "networker/get_savesets_by_client",
			      "networker/start_index_operation", "networker/poll_job_history",
			      "networker/clone_job_details" };
    }

    public GtObjectList handle(Request rq) throws Exception {
	synchronized (store) {
	    String op = rq.name.substring(rq.name.indexOf('/') + 1);
	    String server = rq.getString("server_name");
	    GtObjectList res = new GtObjectList();
	    if (op.equals("get_volumes")) {
		syncLabels(server);
		String family = rq.getString("media family");
		String type = rq.getString("media type");
		for (GtObject v : store.list(VOLUMES + server))
		    if ((family == null || family.equals(string(v, "media family")))
			&& (type == null || type.equals(string(v, "media type")))
			&& (rq.getString("name") == null || rq.getString("name").equals(string(v, "name"))))
			res.addObject(volumeRow(server, v));
	    } else if (op.equals("get_savesets_by_volume")) {
		GtObject v = volume(server, rq.getAttrs());
		for (GtObject ss : store.list(SAVESETS + server))
		    for (GtAttrList c : clones(ss))
			if (string(c, "volume").equals(string(v, "name")))
			    res.addObject(row(server, ss, c));
	    } else if (op.equals("start_volume_operation")) {
		volumeOperation(server, rq.getAttrs());
	    } else if (op.equals("start_volume_clone") || op.equals("start_saveset_clone")) {
		res.addObject(clone(server, rq, op.equals("start_volume_clone")));
	    } else if (op.equals("get_savesets_by_query")) {
		for (GtObject ss : store.list(SAVESETS + server))
		    for (GtAttrList c : clones(ss))
			if (matches(server, ss, c, rq.getAttrs()))
			    res.addObject(row(server, ss, c));
		if (res.size() == 0)
		    throw Request.error(GtException.PSM_RC_NOSUCH_OBJECT,
					"No save sets were found that matched the specified query.");
	    } else if (op.equals("change_ss_expiration")) {
		changeExpiration(server, rq.getAttrs());
	    } else if (op.equals("get_indexes")) {
		Map<String, long[]> clients = new LinkedHashMap<String, long[]>();
		for (GtObject e : store.list(INDEX + server)) {
		    long[] c = clients.get(string(e, "client_name"));
		    if (c == null)
			clients.put(string(e, "client_name"), c = new long[2]);
		    c[0]++;
		    // The index size is a fixed estimate of 160 bytes per file, so 1000 files give 160000.
		    // A backup server reports the actual size of the client's index files instead.
		    c[1] += number(e, "files") * 160;
		}
		for (Map.Entry<String, long[]> c : clients.entrySet())
		    res.addObject(object("client_name", new GtValue(c.getKey()), "saveset_count", new GtValue((int) c.getValue()[0]),
					 "index_size", new GtValue(new lg_uint64_t(c.getValue()[1]))));
	    } else if (op.equals("get_saveset_summaries")) {
		Map<String, long[]> names = new LinkedHashMap<String, long[]>();
		for (GtObject e : entries(server, rq.getString("client_name"), null)) {
		    long[] n = names.get(string(e, "saveset_name"));
		    if (n == null)
			names.put(string(e, "saveset_name"), n = new long[3]);
		    n[0] += "full".equals(string(e, "level")) ? 1 : 0;
		    n[1]++;
		    n[2] += number(e, "size");
		}
		for (Map.Entry<String, long[]> n : names.entrySet())
		    res.addObject(object("saveset_name", new GtValue(n.getKey()), "cycles", new GtValue((int) n.getValue()[0]),
					 "entries", new GtValue((int) n.getValue()[1]), "size", new GtValue(new lg_uint64_t(n.getValue()[2]))));
	    } else if (op.equals("get_savesets_by_client")) {
		for (GtObject e : entries(server, rq.getString("client_name"), rq.getString("saveset_name"))) {
		    GtObject o = e.makeCopy();
		    o.addAttr(new GtAttr("in_media_db", new GtValue(saveset(server, string(e, "saveset_id_as_string")) != null)));
		    res.addObject(o);
		}
	    } else if (op.equals("start_index_operation")) {
		indexOperation(server, rq);
	    } else if (op.equals("poll_job_history")) {
		for (GtObject j : store.list(JOBS + server))
		    if (rq.getString("type") == null || rq.getString("type").equals(string(j, "type"))) {
			GtObject o = j.makeCopy();
			o.getAttrList().removeAttr("details");
			res.addObject(o);
		    }
	    } else {
		// clone_job_details
		String id = rq.getString("job id");
		for (GtObject j : store.list(JOBS + server))
		    if (String.valueOf(j.getAttrList().getSingleValueForAttr("job id")).equals(id))
			for (GtValue d : j.getAttrList().getValueListForAttr("details")) {
			    GtObject o = new GtObject();
			    o.setAttrList(d.getAttrListValue().makeCopy());
			    res.addObject(o);
			}
	    }
	    return res;
	}
    }

    // ------------------------------------------------------------------ volumes

    /** The volume a request names by its "volume_id" (or "name"). */
    private GtObject volume(String server, GtAttrList q) throws GtException {
	GtValue id = q.getSingleValueForAttr("volume_id");
	for (GtObject v : store.list(VOLUMES + server))
	    if (id != null ? id.equals(v.getAttrList().getSingleValueForAttr("volume_id"))
		: string(v, "name").equals(string(q, "name")))
		return v;
	throw Request.error(GtException.PSM_RC_NOSUCH_OBJECT, "No such volume in the media database");
    }

    private GtObject volumeByName(String server, String name) {
	for (GtObject v : store.list(VOLUMES + server))
	    if (string(v, "name").equals(name))
		return v;
	return null;
    }

    /** A volume as the console reads it: its mode, use and save-set count computed. */
    private GtObject volumeRow(String server, GtObject v) {
	long written = 0;
	int count = 0;
	for (GtObject ss : store.list(SAVESETS + server))
	    for (GtAttrList c : clones(ss))
		if (string(c, "volume").equals(string(v, "name"))) {
		    written += number(ss, "size");
		    count++;
		}
	GtObject o = v.makeCopy();
	GtAttrList al = o.getAttrList();
	boolean manual = al.getSingleValueForAttr("manual recycle").getBooleanValue();
	al.removeAttr("capacity");
	al.removeAttr("manual recycle");
	al.addAttr(new GtAttr("mode", new GtValue(string(v, "mode base") + (manual ? ", man" : ""))));
	al.removeAttr("mode base");
	// Volume use here is the sum of the sizes of the save sets holding an instance on the volume,
	// divided by the stored capacity and capped at 1. For example, 150 GB written on a 100 GB
	// volume reads as 1.0 and "100%", where a backup server reports what it has actually written
	// to the medium.
	float used = Math.min(1f, (float) written / Math.max(1, number(v, "capacity")));
	al.addAttr(new GtAttr("written", new GtValue(new lg_uint64_t(written))));
	al.addAttr(new GtAttr("percent_used_as_float", new GtValue(used)));
	al.addAttr(new GtAttr("percent_used_as_string", new GtValue(Math.round(used * 100) + "%")));
	al.addAttr(new GtAttr("savesets", new GtValue(count)));
	return o;
    }

    static GtObject newVolume(Store store, String server, String name, String mediaType, String family, String pool, long capacity) {
	GtObject v = new GtObject();
	v.setAttrList(new GtAttrList());
	long id = nextVolumeId++;
	v.addAttr(new GtAttr("name", new GtValue(name)));
	v.addAttr(new GtAttr("volume_id", new GtValue(new lg_uint64_t(id).toByteArray())));
	v.addAttr(new GtAttr("volume_id_as_string", new GtValue(Long.toString(id))));
	v.addAttr(new GtAttr("media type", new GtValue(mediaType)));
	v.addAttr(new GtAttr("media family", new GtValue(family)));
	v.addAttr(new GtAttr("volume_pool", new GtValue(pool)));
	v.addAttr(new GtAttr("location", new GtValue("")));
	v.addAttr(new GtAttr("mode base", new GtValue(name.endsWith(".RO") ? "read only" : "appendable")));
	v.addAttr(new GtAttr("manual recycle", new GtValue(false)));
	v.addAttr(new GtAttr("read_only", new GtValue(name.endsWith(".RO"))));
	v.addAttr(new GtAttr("worm_volume", new GtValue(false)));
	v.addAttr(new GtAttr("volume_scan_needed", new GtValue(false)));
	v.addAttr(new GtAttr("capacity", new GtValue(new lg_uint64_t(capacity))));
	v.addAttr(new GtAttr("volume_expiration", GtValue.createGtValueTime(ActivityMessages.now() + 2 * 365 * 86400L)));
	return store.add(VOLUMES + server, v);
    }

    /** Labels of the Devices task's devices and libraries become volumes of the media database. */
    private void syncLabels(String server) {
	// A label seen in a device becomes a volume with a fixed 100 GB capacity, whatever the medium,
	// and goes in the Default pool when the device names none.
	for (GtObject d : store.list(ResourceMessages.kind(server, "NSR device"))) {
	    String label = string(d, "volume label");
	    if (label != null && label.length() > 0 && volumeByName(server, label) == null) {
		String pool = string(d, "volume pool");
		newVolume(store, server, label, string(d, "media type"), DeviceMessages.family(string(d, "media type")),
			  pool == null || pool.length() == 0 ? "Default" : pool, 100L << 30);
	    }
	}
	for (GtObject j : store.list(ResourceMessages.kind(server, "NSR jukebox"))) {
	    GtValueList vols = j.getAttrList().getValueListForAttr("volumes");
	    for (int i = 0; vols != null && i < vols.size(); i++) {
		String entry = vols.valueAt(i).toString(), label = entry.substring(entry.indexOf(':') + 1);
		if (label.length() > 0 && volumeByName(server, label) == null)
		    set(newVolume(store, server, label, "LTO Ultrium-7", "tape", "Default", 6000L << 30), "location",
			new GtValue(string(j, "name") + " slot " + entry.substring(0, entry.indexOf(':'))));
	    }
	}
    }

    private void volumeOperation(String server, GtAttrList q) throws GtException {
	GtObject v = volume(server, q);
	String name = string(v, "name");
	int op = (int) numeric(q.getSingleValueForAttr("operation"));
	int value = (int) numeric(q.getSingleValueForAttr("operation_value"));
	if (op == VO_CHANGE_LOCATION) {
	    set(v, "location", new GtValue(string(q, "volume_location") == null ? "" : string(q, "volume_location")));
	} else if (op == VO_CHANGE_MODE) {
	    if (value < 1 || value > MODES.length)
		throw Request.error(GtException.GT_RC_INVALID_OPERATION, "Unknown volume mode " + value);
	    if (v.getAttrList().getSingleValueForAttr("read_only").getBooleanValue() && value != 2)
		throw Request.error(GtException.GT_RC_INVALID_OPERATION, "Volume " + name + " is a read-only volume; its mode stays read only");
	    set(v, "mode base", new GtValue(MODES[value - 1]));
	} else if (op == VO_RECYCLE) {
	    set(v, "manual recycle", new GtValue(value == VOV_RECYCLE_MANUAL));
	} else if (op == VO_MARK_SCAN) {
	    set(v, "volume_scan_needed", new GtValue(value == VOV_SCAN_NEEDED));
	} else if (op == VO_REMOVE_FROM_FILE_INDEX || op == VO_REMOVE_FROM_MEDIA_INDEX) {
	    for (GtObject d : store.list(ResourceMessages.kind(server, "NSR device")))
		if (name.equals(string(d, "volume name")))
		    throw Request.error(GtException.GT_RC_INVALID_OPERATION, "Volume " + name + " is mounted in device "
					+ string(d, "name") + "; unmount it first");
	    for (GtObject ss : store.list(SAVESETS + server)) {
		boolean on = false;
		for (GtAttrList c : clones(ss))
		    on |= string(c, "volume").equals(name);
		boolean gone = op == VO_REMOVE_FROM_MEDIA_INDEX && dropInstances(store, server, ss, name);
		// the file index loses the volume's save sets, or with the media database those gone
		if (on && (op == VO_REMOVE_FROM_FILE_INDEX || (gone && value == VOV_REMOVE_FILE_MEDIA_ENTRIES)))
		    for (GtObject e : store.list(INDEX + server))
			if (string(e, "saveset_id_as_string").equals(string(ss, "saveset_id_as_string")))
			    store.remove(INDEX + server, Store.getId(e));
	    }
	    if (op == VO_REMOVE_FROM_MEDIA_INDEX)
		store.remove(VOLUMES + server, Store.getId(v));
	} else {
	    throw Request.error(GtException.GT_RC_INVALID_OPERATION, "Unknown volume operation " + op);
	}
    }

    // ------------------------------------------------------------------ save sets

    /**
     * Takes the save set's instances on the volume out of the media database, and the save set
     * itself when none is left; true when it is gone.
     */
    static boolean dropInstances(Store store, String server, GtObject ss, String volume) {
	GtValueList vl = ss.getAttrList().getValueListForAttr("clones");
	for (int i = vl == null ? -1 : vl.size() - 1; i >= 0; i--)
	    if (string(vl.valueAt(i).getAttrListValue(), "volume").equals(volume))
		vl.removeElementAt(i);
	if (!clones(ss).isEmpty())
	    return false;
	store.remove(SAVESETS + server, Store.getId(ss));
	return true;
    }

    private static List<GtAttrList> clones(GtObject ss) {
	List<GtAttrList> l = new ArrayList<GtAttrList>();
	GtValueList vl = ss.getAttrList().getValueListForAttr("clones");
	for (int i = 0; vl != null && i < vl.size(); i++)
	    l.add(vl.valueAt(i).getAttrListValue());
	return l;
    }

    private GtObject saveset(String server, String ssid) {
	for (GtObject ss : store.list(SAVESETS + server))
	    if (string(ss, "saveset_id_as_string").equals(ssid))
		return ss;
	return null;
    }

    /** The flags of one instance: browsable, recoverable or recyclable, and the save set's own. */
    private static List<String> flags(GtObject ss, GtAttrList c) {
	long now = ActivityMessages.now();
	List<String> f = new ArrayList<String>();
	if (time(ss.getAttrList(), "saveset_browse_time") > now)
	    f.add("browsable");
	else if (time(c, "clretent") > now)
	    f.add("recoverable");
	else
	    f.add("recyclable");
	GtValueList own = ss.getAttrList().getValueListForAttr("flags");
	for (int i = 0; own != null && i < own.size(); i++)
	    f.add(own.valueAt(i).toString());
	if (c.getSingleValueForAttr("suspect") != null && c.getSingleValueForAttr("suspect").getBooleanValue())
	    f.add("suspect");
	return f;
    }

    /** One instance as a row of the console's save-set tables. */
    private GtObject row(String server, GtObject ss, GtAttrList c) {
	GtAttrList s = ss.getAttrList();
	GtObject v = volumeByName(server, string(c, "volume"));
	String status = flags(ss, c).toString();
	GtObject o = object("saveset_id", s.getSingleValueForAttr("saveset_id"),
			    "saveset_id_as_string", s.getSingleValueForAttr("saveset_id_as_string"),
			    "clone_id", c.getSingleValueForAttr("clone_id"),
			    "client", s.getSingleValueForAttr("client"),
			    "saveset_name", s.getSingleValueForAttr("saveset_name"),
			    "saveset_time", s.getSingleValueForAttr("saveset_time"),
			    "level", s.getSingleValueForAttr("level"),
			    "status", new GtValue(status.substring(1, status.length() - 1)),
			    "size", s.getSingleValueForAttr("size"),
			    "files", s.getSingleValueForAttr("files"),
			    "volume_name", c.getSingleValueForAttr("volume"),
			    "volume_pool", new GtValue(v == null ? "" : string(v, "volume_pool")),
			    "saveset_browse_time", s.getSingleValueForAttr("saveset_browse_time"),
			    "clretent", c.getSingleValueForAttr("clretent"),
			    "copies", new GtValue(clones(ss).size()),
			    "type", new GtValue(join(s.getValueListForAttr("types"))));
	for (String a : new String[] { "policy_name", "workflow_name", "action_name" })
	    if (s.getSingleValueForAttr(a) != null)
		o.addAttr(new GtAttr(a, s.getSingleValueForAttr(a)));
	// the save set's extended attributes ("*BlockBasedBackup" and the like) and its medium
	for (GtAttr a : s)
	    if (a.getName().startsWith("*"))
		o.addAttr(a.makeCopy());
	o.addAttr(new GtAttr("saveset_media_type", new GtValue(v == null ? "" : string(v, "media type"))));
	return o;
    }

    /** Whether an instance meets every criterion of a get_savesets_by_query request. */
    private boolean matches(String server, GtObject ss, GtAttrList c, GtAttrList q) {
	GtAttrList s = ss.getAttrList();
	GtValueList clients = q.getValueListForAttr("client");
	if (clients != null && clients.size() > 0 && clients.valueAt(0).toString().length() > 0
	    && !clients.contains(s.getSingleValueForAttr("client")))
	    return false;
	if (!same(q, "name", string(c, "volume")) || !same(q, "saveset_name", string(ss, "saveset_name"))
	    || !same(q, "saveset_id_as_string", string(ss, "saveset_id_as_string")))
	    return false;
	GtObject v = volumeByName(server, string(c, "volume"));
	if (!same(q, "volume_pool", v == null ? "" : string(v, "volume_pool")))
	    return false;
	long t = time(s, "saveset_time");
	if (q.getSingleValueForAttr("start_time") != null
	    && (t < time(q, "start_time") || t > time(q, "end_time")))
	    return false;
	long r = time(c, "clretent");
	if (q.getSingleValueForAttr("clone_retention_start_time") != null
	    && (r < time(q, "clone_retention_start_time") || r > time(q, "clone_retention_stop_time")))
	    return false;
	if (q.getSingleValueForAttr("count") != null) {
	    int copies = clones(ss).size(), n = q.getSingleValueForAttr("count").getIntValue();
	    String op = string(q, "count_op");
	    if (!(">".equals(op) ? copies > n : "<".equals(op) ? copies < n : ">=".equals(op) ? copies >= n
		  : "<=".equals(op) ? copies <= n : copies == n))
		return false;
	}
	int status = q.getSingleValueForAttr("status") == null ? 0 : q.getSingleValueForAttr("status").getIntValue();
	if (status != 0 && !anyBit(status, STATUS_BITS, STATUS_FLAGS, flags(ss, c)))
	    return false;
	int type = q.getSingleValueForAttr("type") == null ? 0 : q.getSingleValueForAttr("type").getIntValue();
	List<String> types = new ArrayList<String>();
	for (GtValue tv : s.getValueListForAttr("types"))
	    types.add(tv.toString());
	if (type != 0 && !anyBit(type, TYPE_BITS, TYPES, types))
	    return false;
	if (q.getSingleValueForAttr("level") != null && level(string(ss, "level")) > q.getSingleValueForAttr("level").getIntValue())
	    return false;
	GtValueList policies = q.getValueListForAttr("policies");
	if (policies != null && policies.size() > 0) {
	    boolean any = false;
	    for (GtValue p : policies) {
		GtAttrList pl = p.getAttrListValue();
		GtValueList actions = pl.getValueListForAttr("policy action name");
		any |= same(pl, "policy name", string(ss, "policy_name")) && same(pl, "policy workflow name", string(ss, "workflow_name"))
		    && (actions == null || actions.size() == 0 || actions.contains(s.getSingleValueForAttr("action_name")));
	    }
	    if (!any)
		return false;
	}
	return true;
    }

    /** True when the criterion is absent or empty, or holds this value. */
    private static boolean same(GtAttrList q, String attr, String value) {
	GtValue v = q.getSingleValueForAttr(attr);
	return v == null || v.toString().length() == 0 || v.toString().equals(value);
    }

    private static boolean anyBit(int mask, int[] bits, String[] names, List<String> held) {
	for (int i = 0; i < bits.length; i++)
	    if ((mask & bits[i]) != 0 && held.contains(names[i]))
		return true;
	return false;
    }

    /** The level as a number: full 0, 1 to 9, incr 10, txnlog 12. */
    private static int level(String level) {
	if (level.equals("full"))
	    return 0;
	if (level.equals("incr"))
	    return 10;
	if (level.equals("txnlog"))
	    return 12;
	return Integer.parseInt(level);
    }

    private void changeExpiration(String server, GtAttrList q) throws GtException {
	GtValue browse = q.getSingleValueForAttr("browse policy");
	GtValue retention = q.getSingleValueForAttr("retention policy");
	GtValueList list = q.getValueListForAttr("save sets");
	if (list == null || list.size() == 0)
	    throw Request.error(GtException.GT_RC_REQATTRMISSING, "No save sets to change");
	if (browse != null && retention != null && browse.getTimeValue() > retention.getTimeValue())
	    throw Request.error(GtException.GT_RC_INVALID_OPERATION, "The browse time cannot be later than the retention time");
	for (GtValue e : list) {
	    GtAttrList al = e.getAttrListValue();
	    GtObject ss = null;
	    for (GtObject o : store.list(SAVESETS + server))
		if (o.getAttrList().getSingleValueForAttr("saveset_id").equals(al.getSingleValueForAttr("saveset_id")))
		    ss = o;
	    if (ss == null)
		throw Request.error(GtException.PSM_RC_NOSUCH_OBJECT, "No save set " + al.getSingleValueForAttr("saveset_id"));
	    for (GtAttrList c : clones(ss))
		if (retention != null && (al.getSingleValueForAttr("clone_id") == null
					  || al.getSingleValueForAttr("clone_id").equals(c.getSingleValueForAttr("clone_id"))))
		    c.addAttr(new GtAttr("clretent", GtValue.createGtValueTime(retention.getTimeValue())));
	    if (browse != null)
		set(ss, "saveset_browse_time", GtValue.createGtValueTime(browse.getTimeValue()));
	}
    }

    // ------------------------------------------------------------------ cloning

    /**
     * Clones the instances that the request names (the save sets of its volumes, or its save
     * sets) onto an appendable volume of its pool, and keeps the job.
     */
    private GtObject clone(String server, Request rq, boolean ofVolumes) throws GtException {
	String pool = rq.getString("pool");
	if (pool == null || pool.length() == 0)
	    throw Request.error(GtException.GT_EATTRREQUIRED, "Choose the pool to clone into");
	List<GtObject> sources = new ArrayList<GtObject>();
	List<String> names = new ArrayList<String>();
	if (ofVolumes) {
	    for (GtValue id : rq.getAttrs().getValueListForAttr("volume_id")) {
		GtAttrList q = new GtAttrList();
		q.addAttr(new GtAttr("volume_id", id));
		names.add(string(volume(server, q), "name"));
	    }
	    for (GtObject ss : store.list(SAVESETS + server))
		for (GtAttrList c : clones(ss))
		    if (names.contains(string(c, "volume")) && !sources.contains(ss))
			sources.add(ss);
	} else {
	    for (GtValue e : rq.getAttrs().getValueListForAttr("save sets"))
		for (GtObject ss : store.list(SAVESETS + server))
		    if (ss.getAttrList().getSingleValueForAttr("saveset_id").equals(e.getAttrListValue().getSingleValueForAttr("saveset_id"))
			&& !sources.contains(ss))
			sources.add(ss);
	}
	GtObject target = null;
	for (GtObject v : store.list(VOLUMES + server))
	    if (pool.equals(string(v, "volume_pool")) && "appendable".equals(string(v, "mode base")) && target == null)
		target = v;
	if (target == null)
	    throw Request.error(GtException.GT_RC_INVALID_OPERATION, "No appendable volume in pool " + pool
				+ "; label a volume for it first");
	// No data is copied: the new instances are added at once, so the job's start and end times are
	// the same moment. A backup server's clone job instead runs until the data is written.
	long start = ActivityMessages.now();
	GtAttr details = new GtAttr("details", GtValue.GT_ATTRLIST);
	int ok = 0;
	for (GtObject ss : sources) {
	    boolean there = false;
	    for (GtAttrList c : clones(ss))
		there |= string(c, "volume").equals(string(target, "name"));
	    GtAttrList d = new GtAttrList();
	    d.addAttr(new GtAttr("ssid", ss.getAttrList().getSingleValueForAttr("saveset_id_as_string")));
	    d.addAttr(new GtAttr("name", ss.getAttrList().getSingleValueForAttr("saveset_name")));
	    d.addAttr(new GtAttr("host", ss.getAttrList().getSingleValueForAttr("client")));
	    d.addAttr(new GtAttr("volume name", new GtValue(string(target, "name"))));
	    if (there) {
		d.addAttr(new GtAttr("status", new GtValue("failed: volume " + string(target, "name") + " already holds a clone")));
	    } else {
		// the clone keeps the longest retention of the save set's instances
		GtAttrList c = clones(ss).get(0).makeCopy();
		for (GtAttrList o : clones(ss))
		    if (time(o, "clretent") > time(c, "clretent"))
			c = o.makeCopy();
		lg_uint64_t cloneId = new lg_uint64_t(start + clones(ss).size());
		c.addAttr(new GtAttr("clone_id", new GtValue(cloneId)));
		c.addAttr(new GtAttr("volume", new GtValue(string(target, "name"))));
		c.removeAttr("suspect");
		ss.getAttrList().getAttr("clones").addValue(new GtValue(c));
		d.addAttr(new GtAttr("clone_id", new GtValue(cloneId)));
		d.addAttr(new GtAttr("status", new GtValue("cloned")));
		ok++;
	    }
	    details.addValue(new GtValue(d));
	}
	GtObject job = object("job id", new GtValue(nextJobId++), "type", new GtValue("clone job"),
			      "start time", GtValue.createGtValueTime(start), "end time", GtValue.createGtValueTime(start),
			      "status", new GtValue(ok == sources.size() ? "succeeded" : "failed"),
			      "source", new GtValue(ofVolumes ? join(names) : sources.size() + " save sets"),
			      "pool", new GtValue(pool), "successful", new GtValue(ok),
			      "failed", new GtValue(sources.size() - ok));
	job.addAttr(details);
	store.add(JOBS + server, job);
	GtObject reply = job.makeCopy();
	reply.getAttrList().removeAttr("details");
	return reply;
    }

    // ------------------------------------------------------------------ client file indexes

    /** The index entries of a client (and save-set name), oldest first. */
    private List<GtObject> entries(String server, String client, String name) {
	List<GtObject> l = new ArrayList<GtObject>();
	for (GtObject e : store.list(INDEX + server))
	    if (string(e, "client_name").equals(client) && (name == null || name.equals(string(e, "saveset_name"))))
		l.add(e);
	Collections.sort(l, new Comparator<GtObject>() {
	    public int compare(GtObject a, GtObject b) {
		return Long.compare(time(a.getAttrList(), "saveset_time"), time(b.getAttrList(), "saveset_time"));
	    }
	});
	return l;
    }

    /**
     * Operation 1 drops the entries whose save set is no longer browsable in the media database;
     * 3 drops the oldest cycle (a full and what follows it up to the next full) of a save set,
     * but never its last cycle.
     */
    private void indexOperation(String server, Request rq) throws GtException {
	String client = rq.getString("client_name");
	int op = rq.getAttrs().getSingleValueForAttr("operation").getIntValue();
	if (op == 1) {
	    for (GtObject e : entries(server, client, null)) {
		GtObject ss = saveset(server, string(e, "saveset_id_as_string"));
		if (ss == null || time(ss.getAttrList(), "saveset_browse_time") <= ActivityMessages.now())
		    store.remove(INDEX + server, Store.getId(e));
	    }
	} else if (op == 3) {
	    String name = rq.getString("saveset_name");
	    List<GtObject> l = entries(server, client, name);
	    int next = 1;
	    while (next < l.size() && !"full".equals(string(l.get(next), "level")))
		next++;
	    if (next >= l.size())
		throw Request.error(GtException.GT_RC_INVALID_OPERATION, "Save set " + name + " of " + client
				    + " has one cycle only; it is not removed");
	    for (int i = 0; i < next; i++)
		store.remove(INDEX + server, Store.getId(l.get(i)));
	} else {
	    throw Request.error(GtException.GT_RC_INVALID_OPERATION, "Unknown index operation " + op);
	}
    }

    // ------------------------------------------------------------------ seed

    /**
     * Reads the data file: volumes (name, server_name, media type, pool, capacity in GB, and
     * optionally location, mode, manual recycle) and save sets (ssid, client, name, level, size in
     * MB, files, saved/browse/retention in days from now, volumes, types, flags, policy_name,
     * workflow_name, action_name). A save set browsable at start is in its client's index.
     */
    private void seed(String file) throws Exception {
	InputStream in = new FileInputStream(file);
	GtObject data;
	try {
	    data = ParseOil.parseObject(in);
	} finally {
	    in.close();
	}
	long now = ActivityMessages.now();
	for (GtAttr a : entries(data.getAttrList(), "volumes")) {
	    GtAttrList al = a.getValueList().valueAt(0).getAttrListValue();
	    String server = string(al, "server_name");
	    GtObject v = newVolume(store, server, string(al, "name"), string(al, "media type"),
				   DeviceMessages.family(string(al, "media type")), string(al, "pool"),
				   (long) al.getSingleValueForAttr("capacity").getIntValue() << 30);
	    for (String k : new String[] { "location", "mode base" })
		if (al.getSingleValueForAttr(k) != null)
		    set(v, k, al.getSingleValueForAttr(k));
	    if (al.getSingleValueForAttr("manual recycle") != null)
		set(v, "manual recycle", new GtValue(true));
	}
	for (GtAttr a : entries(data.getAttrList(), "savesets")) {
	    GtAttrList al = a.getValueList().valueAt(0).getAttrListValue();
	    String server = string(al, "server_name");
	    long ssid = Long.parseLong(string(al, "ssid"));
	    long saved = now + al.getSingleValueForAttr("saved").getIntValue() * 86400L;
	    long retention = now + al.getSingleValueForAttr("retention").getIntValue() * 86400L;
	    GtObject ss = object("saveset_id", new GtValue(new lg_uint64_t(ssid)),
				 "saveset_id_as_string", new GtValue(Long.toString(ssid)),
				 "client", al.getSingleValueForAttr("client"), "saveset_name", al.getSingleValueForAttr("name"),
				 "saveset_time", GtValue.createGtValueTime(saved), "level", al.getSingleValueForAttr("level"),
				 "size", new GtValue(new lg_uint64_t((long) al.getSingleValueForAttr("size").getIntValue() << 20)),
				 "files", new GtValue(new lg_uint64_t(al.getSingleValueForAttr("files").getIntValue())),
				 "saveset_browse_time", GtValue.createGtValueTime(now + al.getSingleValueForAttr("browse").getIntValue() * 86400L));
	    for (String k : new String[] { "types", "flags", "policy_name", "workflow_name", "action_name" })
		if (al.getAttr(k) != null)
		    ss.addAttr(al.getAttr(k).makeCopy());
	    GtAttr clones = new GtAttr("clones", GtValue.GT_ATTRLIST);
	    GtValueList vols = al.getValueListForAttr("volumes");
	    for (int i = 0; i < vols.size(); i++)
		clones.addValue(new GtValue(list("clone_id", new GtValue(new lg_uint64_t(saved + i)), "volume", vols.valueAt(i),
						 "clretent", GtValue.createGtValueTime(retention))));
	    ss.addAttr(clones);
	    store.add(SAVESETS + server, ss);
	    if (time(ss.getAttrList(), "saveset_browse_time") > now)
		store.add(INDEX + server, object("client_name", al.getSingleValueForAttr("client"),
						  "saveset_name", al.getSingleValueForAttr("name"),
						  "saveset_id_as_string", new GtValue(Long.toString(ssid)),
						  "saveset_time", GtValue.createGtValueTime(saved), "level", al.getSingleValueForAttr("level"),
						  "size", ss.getAttrList().getSingleValueForAttr("size"),
						  "files", ss.getAttrList().getSingleValueForAttr("files")));
	}
    }

    // ------------------------------------------------------------------ helpers

    private static GtAttrList entries(GtAttrList d, String name) {
	GtValue v = d.getSingleValueForAttr(name);
	return v == null ? new GtAttrList() : v.getAttrListValue();
    }

    private static GtAttrList list(Object... nameValues) {
	GtAttrList al = new GtAttrList();
	for (int i = 0; i < nameValues.length; i += 2)
	    al.addAttr(new GtAttr((String) nameValues[i], (GtValue) nameValues[i + 1]));
	return al;
    }

    private static GtObject object(Object... nameValues) {
	GtObject o = new GtObject();
	o.setAttrList(list(nameValues));
	return o;
    }

    private static void set(GtObject o, String name, GtValue value) {
	o.getAttrList().addAttr(new GtAttr(name, value));
    }

    private static String string(GtObject o, String name) {
	return string(o.getAttrList(), name);
    }

    private static String string(GtAttrList al, String name) {
	GtValue v = al.getSingleValueForAttr(name);
	return v == null ? null : v.toString();
    }

    private static long time(GtAttrList al, String name) {
	GtValue v = al.getSingleValueForAttr(name);
	return v == null ? 0 : v.getTimeValue();
    }

    /** A number of any numeric value type. */
    private static long numeric(GtValue v) throws GtException {
	if (v == null)
	    return 0;
	switch (v.getType()) {
	case GtValue.GT_INT:
	    return v.getIntValue();
	case GtValue.GT_FLOAT:
	    return (long) v.getFloatValue();
	case GtValue.GT_DOUBLE:
	    return (long) v.getDoubleValue();
	case GtValue.GT_LONG:
	    return v.get_lg_uint64_t_value().longValue();
	default:
	    return Long.parseLong(v.toString());
	}
    }

    private static long number(GtObject o, String name) {
	GtValue v = o.getAttrList().getSingleValueForAttr(name);
	return v == null ? 0 : ((BigInteger) v.get_lg_uint64_t_value()).longValue();
    }

    private static String join(List<String> l) {
	StringBuilder b = new StringBuilder();
	for (String s : l)
	    b.append(b.length() > 0 ? ", " : "").append(s);
	return b.toString();
    }

    private static String join(GtValueList vl) {
	List<String> l = new ArrayList<String>();
	for (int i = 0; vl != null && i < vl.size(); i++)
	    l.add(vl.valueAt(i).toString());
	return join(l);
    }
}
