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

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in for the management server (stubs/), not of the console.
 *
 * What the admin window's Recover task asks of a backup server. Saved recovers are "NSR recover"
 * resources (ResourceMessages; their type and first ones come from the data file of the setting
 * recover.data, which networker.data also reads). A recover whose status is "Start now", or
 * "Start later" once its start date has passed, gets a recover job: it is started, then running
 * for the setting recover.job.seconds, then finished. The job finds the save sets it recovers
 * from the request (the save set ids of "-S" in its options, else the paths of its stdin matched
 * to the source client's save sets), sums their sizes for its progress, names their volumes and
 * writes its log to the server's files; it fails when no save set is found, when the destination
 * is no client of the server, or when a save set has no recoverable instance left, and "stop now"
 * interrupts it. A recover that is not to persist is removed once its job succeeded. The poll
 * "recover_job_info" lists the recovers with their jobs; networker/jobd_query_job
 * (VProxyMessages) and jobd_cancel_job (ActivityMessages) reach the jobs through find and
 * cancel.
 *
 * The backups are the save sets of the media database (MediaMessages): get_savesets_by_range,
 * get_savesets_by_name and enum_ss_names read them, the data file adds the recover task's own
 * (with their extended attributes, and the VMware backups of a vCenter with their virtual
 * machine's description). File level recovery mounts a VMware backup as a job (flr_mount, a
 * "vproxyflr mount job"), browses its files and those of the target machine (flr_browse, from
 * the data file's lists of each machine's files) and ends the mount (flr_cancel).
 * hostname_to_id_mapping gives the resource identifier of a host's client. Nothing is read from
 * a medium and nothing is written on any client.
 */
final class RecoverMessages implements MessageHandler {
    static final String TYPE = "NSR recover";
    static final String JOBS = "recoverjob/";
    /** The job type of a recover and of a file level recovery mount. */
    static final String RECOVER_JOB = "recover job", MOUNT_JOB = "vproxyflr mount job";
    /** The attributes of a recover. */
    private static final String[] ATTRS = { "comment", "client", "destination client", "recovery type", "recover command",
					    "recover options", "recover stdin", "recover requestor", "application information",
					    "status", "start date", "hard stop date", "persist resource", "wizard data" };
    private static final Pattern SSID = Pattern.compile("-S\\s*(\\d+)");
    /** The mount job of a file level recovery. */
    private static final Pattern MOUNT = Pattern.compile("-m\\s+(\\d+)");
    private static final Pattern RECOVER_PATH = Pattern.compile("<recoverpath>(.*?)</recoverpath>", Pattern.DOTALL);

    private final Store store;
    private final long jobSeconds;
    /** Each machine's files of the data file: name -> paths ("/etc/hosts", "/home/"). */
    private final java.util.Map<String, List<String>> vmFiles = new java.util.HashMap<String, List<String>>();
    private static int nextJob = 91001;

    RecoverMessages(final Store store) {
	this.store = store;
	jobSeconds = Long.parseLong(store.getSetting("recover.job.seconds", "20"));
	String file = store.getSetting("recover.data", "");
	try {
	    if (file.length() > 0)
		seed(file);
	} catch (Exception e) {
	    throw new IllegalStateException("cannot read the data file " + file + ": " + e, e);
	}
	ResourceMessages.setCreateHook(TYPE, new ResourceMessages.CreateHook() {
	    public void create(Request rq) {
		listWizardData(rq.getAttrs());
	    }
	});
	ResourceMessages.setUpdateHook(TYPE, new ResourceMessages.UpdateHook() {
	    public void update(Request rq, GtObject r) throws Exception {
		String server = rq.getString("server_name");
		listWizardData(rq.getAttrs());
		GtObject job = lastJob(server, string(r.getAttrList(), "name"));
		boolean running = job != null && !state(job).equals("COMPLETED");
		if (rq.getAttrs().getAttr("stop now") != null) {
		    rq.getAttrs().removeAttr("stop now");
		    if (!running)
			throw Request.error(GtException.GT_RC_INVALID_OPERATION,
			    "Recover " + string(r.getAttrList(), "name") + " is not running");
		    finish(server, job, "COMPLETED", "cancelled", "Stopped by " + rq.session.user.name);
		}
		if ("Start now".equals(rq.getString("status")) && running)
		    throw Request.error(GtException.GT_RC_INVALID_OPERATION,
			"Recover " + string(r.getAttrList(), "name") + " is already running");
	    }
	});
	ResourceMessages.setRefreshHook(TYPE, new ResourceMessages.RefreshHook() {
	    public void refresh(Store s, String server) {
		advance(server);
	    }
	});
	store.registerPoll("recover_job_info", "NetWorker", new Store.PollSource() {
	    public GtObjectList poll(Session session, GtAttrList entry) {
		synchronized (store) {
		    return rows(string(entry, "server_name"));
		}
	    }
	});
    }

    public String[] getMessages() {
	return new String[] { "networker/get_savesets_by_range", "networker/get_savesets_by_name",
			      "networker/enum_ss_names", "networker/hostname_to_id_mapping", "networker/flr_mount",
			      "networker/flr_browse", "networker/flr_cancel" };
    }

    public GtObjectList handle(final Request rq) throws Exception {
	final String server = rq.getString("server_name");
	String op = rq.name.substring(rq.name.indexOf('/') + 1);
	GtObjectList res = new GtObjectList();
	synchronized (store) {
	    if (op.equals("get_savesets_by_range") || op.equals("get_savesets_by_name")) {
		boolean byName = op.equals("get_savesets_by_name");
		GtValueList names = rq.getAttrs().getValueListForAttr("saveset_name");
		GtAttrList criteria = rq.getAttrList("ss query list");
		long from = byName ? 0 : time(rq.getAttrs(), "start_time");
		long to = byName ? time(rq.getAttrs(), "start_time") : time(rq.getAttrs(), "end_time");
		GtValue fetchAll = rq.getAttrs().getSingleValueForAttr("fetch_all");
		List<GtObject> found = new ArrayList<GtObject>();
		for (GtObject ss : store.list(MediaMessages.SAVESETS + server)) {
		    long t = time(ss.getAttrList(), "saveset_time");
		    if (string(ss.getAttrList(), "client").equals(rq.getString("client")) && t >= from && t <= to
			&& (names == null || names.contains(ss.getAttrList().getSingleValueForAttr("saveset_name")))
			&& matches(ss, criteria))
			found.add(ss);
		}
		sortByTime(found, byName);
		long count = numeric(rq.getAttrs().getSingleValueForAttr("count"));
		Set<String> seen = new HashSet<String>();
		for (GtObject ss : found) {
		    if (byName && (fetchAll == null || !fetchAll.getBooleanValue())
			&& !seen.add(string(ss.getAttrList(), "saveset_name")))
			continue;
		    if (!byName && count > 0 && res.size() >= count)
			break;
		    res.addObject(saveset(server, ss));
		}
	    } else if (op.equals("enum_ss_names")) {
		GtValueList names = new GtValueList();
		for (GtObject ss : store.list(MediaMessages.SAVESETS + server))
		    if (string(ss.getAttrList(), "client").equals(rq.getString("client"))
			&& !names.contains(ss.getAttrList().getSingleValueForAttr("saveset_name")))
			names.addValue(ss.getAttrList().getSingleValueForAttr("saveset_name"));
		GtAttr name = new GtAttr("name", GtValue.GT_STRING);
		if (!names.isEmpty())
		    name.addValueList(names);
		GtObject o = new GtObject();
		o.addAttr(name);
		res.addObject(o);
	    } else if (op.equals("hostname_to_id_mapping")) {
		String host = rq.getString("hostname");
		for (GtObject c : store.list(ResourceMessages.kind(server, "NSR client")))
		    if (host != null && host.equals(string(c.getAttrList(), "name"))) {
			GtObject o = new GtObject();
			o.addAttr(new GtAttr("hostname", new GtValue(host)));
			o.addAttr(new GtAttr("resource identifier", c.getAttrList().getSingleValueForAttr("resource identifier")));
			res.addObject(o);
		    }
		if (res.isEmpty())
		    throw Request.error(GtException.PSM_RC_NOSUCH_OBJECT, "No client " + host + " on server " + server);
	    } else if (op.equals("flr_cancel")) {
		// without "All Sessions" only the browsing ends: the mount stays for the recover
		GtObject job = find(server, null, rq.getString("job id"));
		GtValue all = rq.getAttrs().getSingleValueForAttr("All Sessions");
		if (job != null && !state(job).equals("COMPLETED") && all != null && all.getBooleanValue())
		    finish(server, job, "COMPLETED", "cancelled", "Mount ended by " + rq.session.user.name);
		else if (job != null)
		    log(server, job, "Browsing ended by " + rq.session.user.name);
	    } else if (op.equals("flr_browse")) {
		browse(rq, server, res);
	    } else {
		return mount(rq, server);
	    }
	}
	return res;
    }

    // ------------------------------------------------------------------ recover jobs

    /** The recovers of a server with their last jobs, and the jobs of recovers removed since. */
    private GtObjectList rows(String server) {
	advance(server);
	GtObjectList res = new GtObjectList();
	Set<String> names = new HashSet<String>();
	for (GtObject r : store.list(ResourceMessages.kind(server, TYPE))) {
	    GtObject o = r.makeCopy();
	    String name = string(r.getAttrList(), "name");
	    names.add(name);
	    GtObject job = lastJob(server, name);
	    if (job == null) {
		o.addAttr(new GtAttr("status_string", new GtValue("Start later".equals(string(r.getAttrList(), "status"))
								     ? "Scheduled" : "Configured")));
	    } else {
		jobAttrs(o, job);
	    }
	    res.addObject(o);
	}
	for (GtObject job : store.list(JOBS + server))
	    if (RECOVER_JOB.equals(string(job.getAttrList(), "type")) && !names.contains(string(job.getAttrList(), "name"))
		&& job == lastJob(server, string(job.getAttrList(), "name"))) {
		GtObject o = new GtObject();
		o.setAttrList(job.getAttrList().getAttr("recover").getValueList().valueAt(0).getAttrListValue().makeCopy());
		o.addMetaAttr(new GtAttr("id", new GtValue("job" + Store.getId(job))));
		jobAttrs(o, job);
		res.addObject(o);
	    }
	return res;
    }

    /** What the console shows of a recover's job: its state, progress and log. */
    private void jobAttrs(GtObject o, GtObject job) {
	GtAttrList j = job.getAttrList();
	String state = state(job);
	String status = string(j, "completion status");
	o.addAttr(new GtAttr("status_string", new GtValue(!state.equals("COMPLETED") ? "Running"
	    : "succeeded".equals(status) ? "Succeeded" : "failed".equals(status) ? "Failed" : "Interrupted")));
	o.addAttr(new GtAttr("job state", new GtValue(state)));
	o.addAttr(new GtAttr("job id", j.getSingleValueForAttr("job id")));
	o.addAttr(new GtAttr("job log file", j.getSingleValueForAttr("job log file")));
	long start = time(j, "start time");
	long end = j.getSingleValueForAttr("end time") != null ? time(j, "end time") : ActivityMessages.now();
	o.addAttr(new GtAttr("start time", GtValue.createGtValueTime(start)));
	o.addAttr(new GtAttr("duration", new GtValue(new lg_uint64_t(Math.max(0, end - start)))));
	long total = numeric(j.getSingleValueForAttr("total"));
	long done = state.equals("ACTIVE") ? 0 : "succeeded".equals(status) ? total
	    : Math.min(total, total * Math.max(0, end - start - 2) / Math.max(1, jobSeconds - 2));
	o.addAttr(new GtAttr("total amount to be read/written", new GtValue(new lg_uint64_t(total))));
	o.addAttr(new GtAttr("current read/write total", new GtValue(new lg_uint64_t(done))));
	o.addAttr(new GtAttr("percentage_complete", new GtValue((int) (total == 0 ? 0 : done * 100 / total))));
	if (j.getAttr("volumes") != null && !state.equals("ACTIVE")) {
	    o.addAttr(new GtAttr("volume name", new GtValue(join(j.getValueListForAttr("volumes")))));
	    o.addAttr(new GtAttr("Device path", j.getSingleValueForAttr("device")));
	}
    }

    /** Starts the jobs whose time has come and moves the others on; called on every look. */
    private void advance(String server) {
	long now = ActivityMessages.now();
	for (GtObject r : store.list(ResourceMessages.kind(server, TYPE))) {
	    GtAttrList al = r.getAttrList();
	    // a recover holds each of its type's attributes, those not set without a value
	    for (String a : ATTRS)
		if (al.getAttr(a) == null)
		    al.addAttr(new GtAttr(a, a.endsWith("date") ? GtValue.GT_TIME : GtValue.GT_STRING));
	    String status = string(al, "status");
	    if ("Start now".equals(status)
		|| ("Start later".equals(status) && al.getSingleValueForAttr("start date") != null
		    && time(al, "start date") <= now)) {
		al.addAttr(new GtAttr("status", GtValue.GT_STRING));
		start(server, r);
	    }
	}
	for (GtObject job : store.list(JOBS + server)) {
	    GtAttrList j = job.getAttrList();
	    if (state(job).equals("COMPLETED"))
		continue;
	    long elapsed = now - time(j, "start time");
	    if (MOUNT_JOB.equals(string(j, "type")))
		continue;
	    GtAttr hardStop = j.getAttr("hard stop date");
	    if (hardStop != null && hardStop.getValueList() != null && hardStop.getValueList().size() > 0
		&& hardStop.getValueList().valueAt(0).getTimeValue() <= now) {
		finish(server, job, "COMPLETED", "failed", "Hard stop time reached: recover stopped");
	    } else if (elapsed >= jobSeconds) {
		String failure = string(j, "failure");
		finish(server, job, "COMPLETED", failure == null ? "succeeded" : "failed",
		       failure == null ? "Recovered " + numeric(j.getSingleValueForAttr("files")) + " files ("
		       + numeric(j.getSingleValueForAttr("total")) / (1 << 20) + " MB); recover completed successfully"
		       : failure);
	    } else if (elapsed >= 2 && state(job).equals("ACTIVE")) {
		j.addAttr(new GtAttr("job state", new GtValue("SESSION ACTIVE")));
		log(server, job, "Reading from volume(s) " + join(j.getValueListForAttr("volumes")));
	    }
	}
    }

    /**
     * Starts the job of a recover: the save sets of its request, their size and volumes, the
     * reason it will fail, if any.
     */
    private GtObject start(String server, GtObject r) {
	GtAttrList al = r.getAttrList();
	String name = string(al, "name");
	String client = string(al, "client");
	String dest = string(al, "destination client");
	GtObject job = newJob(server, RECOVER_JOB, name, "/nsr/logs/recover/" + name.replaceAll("[^A-Za-z0-9._-]", "_"));
	GtAttrList j = job.getAttrList();
	j.addAttr(new GtAttr("NSR recover resource resid", al.getSingleValueForAttr("resource identifier")));
	j.addAttr(new GtAttr("recover", new GtValue(al.makeCopy())));
	if (al.getAttr("hard stop date") != null)
	    j.addAttr(al.getAttr("hard stop date").makeCopy());
	String options = join(al.getValueListForAttr("recover options"));
	log(server, job, "Recover " + name + " started: " + join(al.getValueListForAttr("recover command")) + " " + options);
	log(server, job, "Source client " + client + ", destination client " + dest + ", requested by "
	    + string(al, "recover requestor"));
	List<GtObject> sets = new ArrayList<GtObject>();
	String failure = null;
	Matcher m = SSID.matcher(options);
	while (m.find()) {
	    GtObject ss = savesetById(server, m.group(1));
	    if (ss == null)
		failure = "No save set with id " + m.group(1) + " in the media database";
	    else if (!sets.contains(ss))
		sets.add(ss);
	}
	Matcher mount = MOUNT.matcher(options);
	List<String> files = null;
	if (sets.isEmpty() && failure == null && mount.find()) {
	    // file level recovery: the files of the backup that the mount job holds
	    GtObject job2 = find(server, MOUNT_JOB, mount.group(1));
	    if (job2 == null || state(job2).equals("COMPLETED"))
		failure = "No backup is mounted (job " + mount.group(1) + ")";
	    else {
		sets.add(savesetById(server, string(job2.getAttrList(), "ssid")));
		j.addAttr(new GtAttr("mount", job2.getAttrList().getSingleValueForAttr("job id")));
	    }
	    files = new ArrayList<String>();
	    for (GtValue f : al.getValueListForAttr("recover stdin") == null ? new GtValueList() : al.getValueListForAttr("recover stdin")) {
		files.add(f.toString());
		log(server, job, "File " + f + " of the mounted backup");
	    }
	    if (files.isEmpty() && failure == null)
		failure = "Nothing to recover was named";
	}
	if (sets.isEmpty() && failure == null)
	    for (String path : paths(join(al.getValueListForAttr("recover stdin"), "\n"))) {
		GtObject ss = latestHolding(server, client, path);
		if (ss == null)
		    failure = "No backup of " + path + " on client " + client;
		else if (!sets.contains(ss))
		    sets.add(ss);
	    }
	if (sets.isEmpty() && failure == null)
	    failure = "Nothing to recover was named";
	if (failure == null && dest != null && !dest.equals(server) && !isClient(server, dest)
	    && !isClient(server, client))
	    failure = "Destination " + dest + " is no client of server " + server;
	long total = 0, count = 0;
	GtAttr volumes = new GtAttr("volumes", GtValue.GT_STRING);
	List<String> vols = new ArrayList<String>();
	for (GtObject ss : sets) {
	    GtAttrList s = ss.getAttrList();
	    total += numeric(s.getSingleValueForAttr("size"));
	    count += numeric(s.getSingleValueForAttr("files"));
	    String volume = recoverableVolume(server, ss);
	    log(server, job, "Save set " + string(s, "saveset_id_as_string") + " " + string(s, "saveset_name") + " level "
		+ string(s, "level") + ", " + numeric(s.getSingleValueForAttr("size")) / (1 << 20) + " MB"
		+ (volume == null ? ": no recoverable instance" : " on volume " + volume));
	    if (volume == null && failure == null)
		failure = "Save set " + string(s, "saveset_id_as_string") + " has no recoverable instance left";
	    else if (volume != null && !vols.contains(volume))
		vols.add(volume);
	}
	for (String v : vols)
	    volumes.addValue(new GtValue(v));
	j.addAttr(volumes);
	j.addAttr(new GtAttr("total", new GtValue(new lg_uint64_t(files == null ? total : 0))));
	j.addAttr(new GtAttr("files", new GtValue(new lg_uint64_t(files == null ? count : files.size()))));
	GtObject device = vols.isEmpty() ? null : volume(server, vols.get(0));
	j.addAttr(new GtAttr("device", new GtValue(device == null ? "" : "/nsr/devices/" + string(device.getAttrList(), "media family")
						    + "/" + string(device.getAttrList(), "name"))));
	if (failure != null) {
	    j.addAttr(new GtAttr("failure", new GtValue(failure)));
	    log(server, job, failure);
	}
	return job;
    }

    private void finish(String server, GtObject job, String state, String status, String line) {
	finish(store, server, job, state, status, line);
    }

    /** Ends a job; a recover that is not to persist goes once its job succeeded. */
    private static void finish(Store store, String server, GtObject job, String state, String status, String line) {
	GtAttrList j = job.getAttrList();
	j.addAttr(new GtAttr("job state", new GtValue(state)));
	j.addAttr(new GtAttr("completion status", new GtValue(status)));
	j.addAttr(new GtAttr("end time", GtValue.createGtValueTime(ActivityMessages.now())));
	log(store, server, job, line);
	written(store, server, job);
	// the backup a file level recovery read from is unmounted with it
	for (String kind : store.kinds(JOBS + server))
	    for (GtObject m : store.list(kind))
		if (j.getSingleValueForAttr("mount") != null && string(m.getAttrList(), "job id").equals(string(j, "mount"))
		    && !state(m).equals("COMPLETED"))
		    finish(store, server, m, "COMPLETED", "succeeded", "Backup unmounted after recover " + string(j, "name"));
	GtAttrList recover = j.getAttr("recover") == null ? null
	    : j.getAttr("recover").getValueList().valueAt(0).getAttrListValue();
	GtValue persist = recover == null ? null : recover.getSingleValueForAttr("persist resource");
	if ("succeeded".equals(status) && persist != null && persist.getType() == GtValue.GT_BOOLEAN && !persist.getBooleanValue())
	    for (GtObject r : store.list(ResourceMessages.kind(server, TYPE)))
		if (string(r.getAttrList(), "name").equals(string(j, "name")))
		    store.remove(ResourceMessages.kind(server, TYPE), Store.getId(r));
    }

    private GtObject newJob(String server, String type, String name, String logBase) {
	GtObject job = new GtObject();
	job.setAttrList(new GtAttrList());
	String id = Integer.toString(nextJob++);
	job.addAttr(new GtAttr("job id", new GtValue(id)));
	job.addAttr(new GtAttr("type", new GtValue(type)));
	job.addAttr(new GtAttr("name", new GtValue(name)));
	job.addAttr(new GtAttr("job state", new GtValue("ACTIVE")));
	job.addAttr(new GtAttr("start time", GtValue.createGtValueTime(ActivityMessages.now())));
	job.addAttr(new GtAttr("job log file", new GtValue(logBase + "_" + id + ".log")));
	GtObject file = new GtObject();
	file.addAttr(new GtAttr("path", new GtValue(logBase + "_" + id + ".log")));
	file.addAttr(new GtAttr("text", new GtValue("")));
	file.addAttr(new GtAttr("growing", new GtValue(true)));
	store.add(NwAdminMessages.FILES + server, file);
	return store.add(JOBS + server, job);
    }

    private void log(String server, GtObject job, String line) {
	log(store, server, job, line);
    }

    private static void log(Store store, String server, GtObject job, String line) {
	String path = string(job.getAttrList(), "job log file");
	for (GtObject f : store.list(NwAdminMessages.FILES + server))
	    if (string(f.getAttrList(), "path").equals(path))
		f.addAttr(new GtAttr("text", new GtValue(string(f.getAttrList(), "text") + new java.util.Date() + " " + line + "\n")));
    }

    /** The job's log is complete. */
    private static void written(Store store, String server, GtObject job) {
	String path = string(job.getAttrList(), "job log file");
	for (GtObject f : store.list(NwAdminMessages.FILES + server))
	    if (string(f.getAttrList(), "path").equals(path))
		f.addAttr(new GtAttr("growing", new GtValue(false)));
    }

    private static String state(GtObject job) {
	return string(job.getAttrList(), "job state");
    }

    private GtObject lastJob(String server, String name) {
	GtObject last = null;
	for (GtObject job : store.list(JOBS + server))
	    if (RECOVER_JOB.equals(string(job.getAttrList(), "type")) && string(job.getAttrList(), "name").equals(name))
		last = job;
	return last;
    }

    /** The jobs of jobd_query_job: by id, or the recover job of a recover's name. */
    static GtObjectList query(Store store, String server, GtAttrList q) {
	GtObjectList res = new GtObjectList();
	GtValue id = q == null ? null : q.getSingleValueForAttr("job id");
	GtValue name = q == null ? null : q.getSingleValueForAttr("name");
	for (GtObject job : store.list(JOBS + server)) {
	    GtAttrList j = job.getAttrList();
	    if ((id != null && id.toString().equals(string(j, "job id")))
		|| (id == null && name != null && name.toString().equals(string(j, "name"))
		    && RECOVER_JOB.equals(string(q, "type")))) {
		GtObject o = new GtObject();
		for (String a : new String[] { "job id", "type", "name", "NSR recover resource resid", "job state",
					       "completion status", "job log file" })
		    if (j.getAttr(a) != null)
			o.addAttr(j.getAttr(a).makeCopy());
		res.addObject(o);
	    }
	}
	return res;
    }

    /** jobd_cancel_job of a recover or mount job; false when the id is none of these. */
    static boolean cancel(Store store, String server, String id, String user) throws GtException {
	for (GtObject job : store.list(JOBS + server))
	    if (string(job.getAttrList(), "job id").equals(id)) {
		if (state(job).equals("COMPLETED"))
		    throw Request.error(GtException.GT_RC_INVALID_OPERATION, "Job " + id + " has already ended");
		finish(store, server, job, "COMPLETED", "cancelled", "Stopped by " + user);
		return true;
	    }
	return false;
    }

    /** A job by its id; without a server (flr_browse names none) among every server's jobs. */
    private GtObject find(String server, String type, String id) {
	for (String kind : server != null ? java.util.Collections.singletonList(JOBS + server) : store.kinds(JOBS))
	    for (GtObject job : store.list(kind))
		if (string(job.getAttrList(), "job id").equals(id) && (type == null || type.equals(string(job.getAttrList(), "type"))))
		    return job;
	return null;
    }

    // ------------------------------------------------------------------ save sets

    /** The paths of a recover's stdin: its recoverpath elements, else its lines. */
    private static List<String> paths(String stdin) {
	List<String> l = new ArrayList<String>();
	Matcher m = RECOVER_PATH.matcher(stdin);
	while (m.find())
	    l.add(m.group(1).replace("\n", "").trim());
	if (l.isEmpty() && !stdin.contains("<xml>"))
	    for (String line : stdin.split("\n"))
		if (line.trim().length() > 0)
		    l.add(line.trim());
	return l;
    }

    private GtObject savesetById(String server, String ssid) {
	for (GtObject ss : store.list(MediaMessages.SAVESETS + server))
	    if (string(ss.getAttrList(), "saveset_id_as_string").equals(ssid))
		return ss;
	return null;
    }

    /** The newest save set of the client whose name is the path or a folder above it. */
    private GtObject latestHolding(String server, String client, String path) {
	GtObject best = null;
	for (GtObject ss : store.list(MediaMessages.SAVESETS + server)) {
	    GtAttrList s = ss.getAttrList();
	    String name = string(s, "saveset_name");
	    boolean holds = path.equals(name) || (path.startsWith(name) && (name.endsWith("/") || name.endsWith("\\")
		|| path.charAt(name.length()) == '/' || path.charAt(name.length()) == '\\'));
	    if (string(s, "client").equals(client) && holds
		&& (best == null || time(s, "saveset_time") > time(best.getAttrList(), "saveset_time")))
		best = ss;
	}
	return best;
    }

    /** A volume of an instance of the save set that has not passed its retention, or null. */
    private String recoverableVolume(String server, GtObject ss) {
	GtValueList clones = ss.getAttrList().getValueListForAttr("clones");
	for (int i = 0; clones != null && i < clones.size(); i++) {
	    GtAttrList c = clones.valueAt(i).getAttrListValue();
	    if (time(c, "clretent") > ActivityMessages.now() && volume(server, string(c, "volume")) != null)
		return string(c, "volume");
	}
	return null;
    }

    private GtObject volume(String server, String name) {
	for (GtObject v : store.list(MediaMessages.VOLUMES + server))
	    if (string(v.getAttrList(), "name").equals(name))
		return v;
	return null;
    }

    private boolean isClient(String server, String name) {
	for (GtObject c : store.list(ResourceMessages.kind(server, "NSR client")))
	    if (name.equals(string(c.getAttrList(), "name")))
		return true;
	return false;
    }

    /** Every criterion of an "ss query list" ("*policy name" and the like) held by the save set. */
    private static boolean matches(GtObject ss, GtAttrList criteria) {
	for (int i = 0; criteria != null && i < criteria.size(); i++) {
	    GtAttr c = criteria.elementAt(i);
	    String name = c.getName().startsWith("*") ? c.getName().substring(1) : c.getName();
	    GtValue v = c.getValueList() == null || c.getValueList().isEmpty() ? null : c.getValueList().valueAt(0);
	    if (v != null && !v.equals(ss.getAttrList().getSingleValueForAttr(name)))
		return false;
	}
	return true;
    }

    private static void sortByTime(List<GtObject> l, final boolean newestFirst) {
	Collections.sort(l, new Comparator<GtObject>() {
	    public int compare(GtObject a, GtObject b) {
		long d = time(a.getAttrList(), "saveset_time") - time(b.getAttrList(), "saveset_time");
		return (d < 0 ? -1 : d > 0 ? 1 : 0) * (newestFirst ? -1 : 1);
	    }
	});
    }

    /** A save set as the recover wizard reads it, with its instances and their media. */
    private GtObject saveset(String server, GtObject ss) {
	GtObject o = ss.makeCopy();
	GtAttrList al = o.getAttrList();
	al.removeAttr("clones");
	GtAttr clones = new GtAttr("clones", GtValue.GT_ATTRLIST);
	GtValueList vl = ss.getAttrList().getValueListForAttr("clones");
	for (int i = 0; vl != null && i < vl.size(); i++) {
	    GtAttrList c = vl.valueAt(i).getAttrListValue().makeCopy();
	    GtObject v = volume(server, string(c, "volume"));
	    if (v != null) {
		c.addAttr(new GtAttr("volume_pool", v.getAttrList().getSingleValueForAttr("volume_pool")));
		c.addAttr(new GtAttr("saveset_media_type", v.getAttrList().getSingleValueForAttr("media type")));
		c.addAttr(new GtAttr("media type", v.getAttrList().getSingleValueForAttr("media type")));
		c.addAttr(new GtAttr("volume location", v.getAttrList().getSingleValueForAttr("location")));
		c.addAttr(new GtAttr("media family", v.getAttrList().getSingleValueForAttr("media family")));
		// the same with the names of the media database's volume records
		c.addAttr(new GtAttr("volume_name", v.getAttrList().getSingleValueForAttr("name")));
		c.addAttr(new GtAttr("volume_location", v.getAttrList().getSingleValueForAttr("location")));
		c.addAttr(new GtAttr("volume_id_as_string", v.getAttrList().getSingleValueForAttr("volume_id_as_string")));
	    }
	    c.addAttr(new GtAttr("saveset_name", ss.getAttrList().getSingleValueForAttr("saveset_name")));
	    clones.addValue(new GtValue(c));
	}
	al.addAttr(clones);
	return o;
    }

    // ------------------------------------------------------------------ file level recovery

    /** Mounts a VMware backup: a job that reports its steps to the open message, then ends. */
    private GtObjectList mount(final Request rq, final String server) throws Exception {
	// the save set's long id, with the instance after a "/"
	String ssid = rq.getString("vm_ssid");
	if (ssid != null && ssid.indexOf('/') > 0)
	    ssid = ssid.substring(0, ssid.indexOf('/'));
	String vm = rq.getString("vm_name");
	GtObject ss = null;
	for (GtObject s : store.list(MediaMessages.SAVESETS + server))
	    if (ssid != null && (ssid.equals(string(s.getAttrList(), "saveset_id_as_string"))
				 || ssid.equals(string(s.getAttrList(), "saveset_longid_as_string"))))
		ss = s;
	if (ss == null)
	    throw Request.error(GtException.PSM_RC_NOSUCH_OBJECT, "No VMware backup with save set id " + ssid);
	final GtObject job = newJob(server, MOUNT_JOB, vm, "/nsr/logs/flr/mount");
	job.addAttr(new GtAttr("vm", new GtValue(vm)));
	job.addAttr(new GtAttr("backup vm", new GtValue(vmName(ss))));
	job.addAttr(new GtAttr("ssid", ss.getAttrList().getSingleValueForAttr("saveset_id_as_string")));
	final String user = rq.getString("vm_userid");
	final String[] steps = { "Mounting backup " + ssid + " of " + vmName(ss) + " through proxy "
				 + (rq.getString("vm_vproxy") == null ? "(any)" : rq.getString("vm_vproxy")),
				 "Backup mounted; connecting to " + vm + " as " + user };
	rq.keepOpen();
	rq.session.getWorker().schedule(new Runnable() {
	    public void run() {
		String status;
		synchronized (store) {
		    for (String s : steps)
			log(server, job, s);
		    status = user == null || user.length() == 0 ? "failed" : "Success";
		    if (status.equals("failed")) {
			finish(server, job, "COMPLETED", "failed", "No user to log in to " + string(job.getAttrList(), "vm"));
		    } else {
			job.addAttr(new GtAttr("job state", new GtValue("SESSION ACTIVE")));
			log(server, job, "Ready to browse");
			written(store, server, job);
		    }
		}
		GtObject o = new GtObject();
		o.addAttr(new GtAttr("job id", new GtValue(Integer.parseInt(string(job.getAttrList(), "job id")))));
		o.addAttr(new GtAttr("msg", new GtValue(status.equals("Success") ? steps[1] : "Login to the virtual machine failed")));
		o.addAttr(new GtAttr("status", new GtValue(status)));
		GtObjectList l = new GtObjectList();
		l.addObject(o);
		rq.session.sendReply(rq.msgid, l);
		rq.session.sendFinished(rq.msgid);
	    }
	}, 500, TimeUnit.MILLISECONDS);
	GtObject first = new GtObject();
	first.addAttr(new GtAttr("job id", new GtValue(Integer.parseInt(string(job.getAttrList(), "job id")))));
	first.addAttr(new GtAttr("msg", new GtValue(steps[0])));
	GtObjectList res = new GtObjectList();
	res.addObject(first);
	return res;
    }

    private static String vmName(GtObject ss) {
	GtValue info = ss.getAttrList().getSingleValueForAttr("vm_info");
	Matcher m = Pattern.compile("\"name\"\\s*:\\s*\"([^\"]*)\"").matcher(info == null ? "" : info.toString());
	return m.find() ? m.group(1) : string(ss.getAttrList(), "saveset_name");
    }

    /**
     * The entries of one folder of a mounted backup (browse_destination false: the backed-up
     * machine's files) or of the target machine: its disks, folders and files.
     */
    private void browse(Request rq, String server, GtObjectList res) throws GtException {
	GtObject job = find(server, MOUNT_JOB, rq.getString("job id"));
	if (job == null || state(job).equals("COMPLETED"))
	    throw Request.error(GtException.GT_RC_INVALID_OPERATION, "No backup is mounted (job " + rq.getString("job id") + ")");
	boolean target = rq.getAttrs().getSingleValueForAttr("browse_destination") != null
	    && rq.getAttrs().getSingleValueForAttr("browse_destination").getBooleanValue();
	String machine = string(job.getAttrList(), target ? "vm" : "backup vm");
	List<String> files = vmFiles.get(machine);
	if (files == null)
	    throw Request.error(GtException.PSM_RC_NOSUCH_OBJECT, "No files of " + machine + " are known");
	// the top of a machine's files is its root folder "/"
	String path = rq.getString("browse path");
	String dir = path == null ? "/" : path.startsWith("/") ? path : "/" + path;
	if (!dir.endsWith("/"))
	    dir += "/";
	Set<String> names = new HashSet<String>();
	for (String f : files)
	    if (f.startsWith(dir) && f.length() > dir.length()) {
		String rest = f.substring(dir.length());
		int slash = rest.indexOf('/');
		String name = slash < 0 ? rest : rest.substring(0, slash);
		if (names.add(name))
		    res.addObject(entry(name, slash < 0 ? "file" : "dir"));
	    }
	if (res.isEmpty() && !files.contains(dir) && !dir.equals("/"))
	    throw Request.error(GtException.PSM_RC_NOSUCH_OBJECT, path + ": no such directory on " + machine);
    }

    private static GtObject entry(String name, String type) {
	GtObject o = new GtObject();
	o.addAttr(new GtAttr("name", new GtValue(name)));
	o.addAttr(new GtAttr("object_type", new GtValue(type)));
	o.addMetaAttr(new GtAttr("object_type", new GtValue(type)));
	return o;
    }

    // ------------------------------------------------------------------ data

    /**
     * The wizard data of a recover comes as the text of its attribute list; it is kept as that
     * list, which the console reads back.
     */
    private static void listWizardData(GtAttrList attrs) {
	// "persist resource" is kept as the boolean of its Yes or No
	GtValue persist = attrs.getSingleValueForAttr("persist resource");
	if (persist != null && persist.getType() == GtValue.GT_STRING)
	    attrs.addAttr(new GtAttr("persist resource", new GtValue(!persist.getStringValue().equals("No"))));
	GtValue v = attrs.getSingleValueForAttr("wizard data");
	if (v == null || v.getType() != GtValue.GT_STRING)
	    return;
	try {
	    GtObject o = ParseOil.parseObject(new ByteArrayInputStream(("{" + v.getStringValue() + "};").getBytes("UTF-8")));
	    attrs.addAttr(new GtAttr("wizard data", new GtValue(o.getAttrList())));
	} catch (Exception e) {
	    StandInServer.log("wizard data kept as text: " + e.getMessage());
	}
    }

    /**
     * Reads the data file's save sets (as MediaMessages' with their extended attributes and a
     * virtual machine's description in "vm_info") and the files of the virtual machines.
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
	GtValue sv = data.getAttrList().getSingleValueForAttr("savesets");
	for (int i = 0; sv != null && i < sv.getAttrListValue().size(); i++) {
	    GtAttrList al = sv.getAttrListValue().elementAt(i).getValueList().valueAt(0).getAttrListValue();
	    long ssid = Long.parseLong(string(al, "ssid"));
	    long saved = now + al.getSingleValueForAttr("saved").getIntValue() * 86400L;
	    long retention = now + al.getSingleValueForAttr("retention").getIntValue() * 86400L;
	    GtObject ss = new GtObject();
	    ss.setAttrList(new GtAttrList());
	    ss.addAttr(new GtAttr("saveset_id", new GtValue(new lg_uint64_t(ssid))));
	    ss.addAttr(new GtAttr("saveset_id_as_string", new GtValue(Long.toString(ssid))));
	    ss.addAttr(new GtAttr("saveset_longid_as_string", new GtValue(Long.toString(ssid) + "0000")));
	    ss.addAttr(new GtAttr("client", al.getSingleValueForAttr("client")));
	    ss.addAttr(new GtAttr("saveset_name", al.getSingleValueForAttr("name")));
	    ss.addAttr(new GtAttr("saveset_time", GtValue.createGtValueTime(saved)));
	    ss.addAttr(new GtAttr("level", al.getSingleValueForAttr("level")));
	    ss.addAttr(new GtAttr("size", new GtValue(new lg_uint64_t((long) al.getSingleValueForAttr("size").getIntValue() << 20))));
	    ss.addAttr(new GtAttr("files", new GtValue(new lg_uint64_t(al.getSingleValueForAttr("files").getIntValue()))));
	    ss.addAttr(new GtAttr("saveset_browse_time", GtValue.createGtValueTime(now + al.getSingleValueForAttr("browse").getIntValue() * 86400L)));
	    for (GtAttr a : al)
		if (a.getName().startsWith("*") || a.getName().startsWith("vm_") || a.getName().startsWith("policy")
		    || a.getName().equals("types") || a.getName().equals("group"))
		    ss.addAttr(a.makeCopy());
	    GtAttr clones = new GtAttr("clones", GtValue.GT_ATTRLIST);
	    GtValueList vols = al.getValueListForAttr("volumes");
	    for (int k = 0; k < vols.size(); k++) {
		GtAttrList c = new GtAttrList();
		c.addAttr(new GtAttr("clone_id", new GtValue(new lg_uint64_t(saved + k))));
		c.addAttr(new GtAttr("volume", vols.valueAt(k)));
		c.addAttr(new GtAttr("clretent", GtValue.createGtValueTime(retention)));
		clones.addValue(new GtValue(c));
	    }
	    ss.addAttr(clones);
	    store.add(MediaMessages.SAVESETS + string(al, "server_name"), ss);
	}
	GtValue fv = data.getAttrList().getSingleValueForAttr("vm_files");
	for (int i = 0; fv != null && i < fv.getAttrListValue().size(); i++) {
	    GtAttr a = fv.getAttrListValue().elementAt(i);
	    List<String> l = new ArrayList<String>();
	    for (GtValue v : a.getValueList())
		l.add(v.toString());
	    vmFiles.put(a.getName(), l);
	}
    }

    // ------------------------------------------------------------------ helpers

    private static String string(GtAttrList al, String name) {
	GtValue v = al == null ? null : al.getSingleValueForAttr(name);
	return v == null ? null : v.toString();
    }

    private static long time(GtAttrList al, String name) {
	GtValue v = al.getSingleValueForAttr(name);
	return v == null ? 0 : v.getTimeValue();
    }

    private static long numeric(GtValue v) {
	if (v == null)
	    return 0;
	if (v.getType() == GtValue.GT_INT)
	    return v.getIntValue();
	if (v.getType() == GtValue.GT_LONG)
	    return ((BigInteger) v.get_lg_uint64_t_value()).longValue();
	return Long.parseLong(v.toString().trim());
    }

    private static String join(GtValueList vl) {
	return join(vl, " ");
    }

    private static String join(GtValueList vl, String sep) {
	StringBuilder b = new StringBuilder();
	for (int i = 0; vl != null && i < vl.size(); i++)
	    b.append(i > 0 ? sep : "").append(vl.valueAt(i).toString());
	return b.toString();
    }
}
