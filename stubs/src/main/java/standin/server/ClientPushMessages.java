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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the management server (stubs/), not of the console.
 *
 * The client push service of the backup servers, as the admin window's Hosts
 * task uses it: the session messages networker/cp_connect, cp_disconnect and
 * cp_request (its "request" names the step of the attached operation: an
 * inventory, an upgrade, a repository add or remove, a file transfer; its
 * reply's first object is the status, "running", "succeeded" or "failed" with
 * a message, the others the step's rows), and the poll types
 * "primary_software_operations" and "client_software_operations" (server type
 * "NetWorker") of the software jobs that inventories, upgrades and file
 * transfers start.
 *
 * The client hosts are stand-ins held here: each has its operating system and
 * the software installed on it (setting hosts.data, list "client_hosts"); a
 * configured client without one has no agent that answers, so its jobs fail
 * and a query of its "NSR system port ranges" is refused; so is a query of
 * the "NSRLA" of a host that has no such resource and no agent.address.NAME.
 * A job runs a client job on each of its clients for clientpush.job.seconds;
 * at its end an inventory writes the host's software as "NSR Installed
 * Software" resources of the server, an upgrade installs the repository's
 * packages on the host (and inventories it), a file transfer records the
 * transferred path on the host. Jobs can be cancelled and their failed or
 * cancelled client jobs restarted. The software repository is the server's
 * "NSR Software Repository" resources under the "actual repository location"
 * of its "NSR Client Push Master"; packages are added from the media kits of
 * the data file (list "media_kits": the kits on a host's disk, by location).
 * Nothing is installed or copied anywhere.
 *
 * It also fills the attributes that a real server computes from its clients:
 * "NSR client" gets "ndmp", "client state" and "client OS type", "NSRLA" gets
 * "OS" and "NetWorker version" (and its "version" after an upgrade).
 */
final class ClientPushMessages implements MessageHandler {
    static final String MASTER = "NSR Client Push Master";
    static final String REPOSITORY = "NSR Software Repository";
    static final String INSTALLED = "NSR Installed Software";
    private static final String RUNNING = "running", SUCCEEDED = "succeeded", FAILED = "failed";

    private final Store store;
    private final long jobSeconds;
    private final long stepSeconds;
    /** The client hosts, by name. */
    private final Map<String, Host> hosts = new LinkedHashMap<String, Host>();
    /** The media kits: { server_name (the host whose disk holds it), location, "OS name", packages }. */
    private final List<GtAttrList> kits = new ArrayList<GtAttrList>();
    /** session id -> server */
    private final Map<String, String> sessions = new LinkedHashMap<String, String>();
    private final Map<String, Operation> operations = new LinkedHashMap<String, Operation>();
    /** The software jobs of all servers, oldest first. */
    private final List<Job> jobs = new ArrayList<Job>();

    /** A client host: its system and its software. */
    static final class Host {
	String name;
	String osName;
	String platform;
	/** { product, "package name", version } */
	final List<GtAttrList> software = new ArrayList<GtAttrList>();
	/** The paths transferred to it. */
	final List<String> files = new ArrayList<String>();
    }

    /** An operation attached to a console session, step by step. */
    final class Operation {
	final String id = store.newId();
	final String server;
	final String type;
	String status = SUCCEEDED;
	String message = "";
	long busyUntil;
	/** What the running step does when it ends; it sets the status. */
	Runnable done;
	final List<String> clients = new ArrayList<String>();
	GtValueList products;
	boolean validated;
	GtAttrList kit;
	String platform;
	String path;
	String agent;

	Operation(String server, String type) {
	    this.server = server;
	    this.type = type;
	}

	void set(String s, String m) {
	    status = s;
	    message = m;
	}

	/** Starts a step that takes a while; done ends it. */
	void busy(String m, Runnable r) {
	    set(RUNNING, m);
	    busyUntil = now() + stepSeconds;
	    done = r;
	}

	void advance() {
	    if (done != null && now() >= busyUntil) {
		Runnable r = done;
		done = null;
		r.run();
	    }
	}
    }

    /** A software job: one client job a client. */
    final class Job {
	final String id = store.newId();
	final String server;
	final String type;
	final long start = now();
	final List<ClientJob> clients = new ArrayList<ClientJob>();
	/** Upgrade: the rows { name, product, version } to install. File transfer: the path. */
	GtValueList products;
	String path;

	Job(String server, String type) {
	    this.server = server;
	    this.type = type;
	}

	String status() {
	    boolean failed = false, cancelled = false;
	    for (ClientJob c : clients) {
		if (c.end < 0)
		    return "Running";
		failed |= c.status.equals("Failed");
		cancelled |= c.status.equals("Cancelled");
	    }
	    return failed ? "Failed" : cancelled ? "Cancelled" : "Succeeded";
	}

	long end() {
	    long e = -1;
	    for (ClientJob c : clients)
		if (c.end < 0)
		    return -1;
		else
		    e = Math.max(e, c.end);
	    return e;
	}

	GtObject row() {
	    GtObject o = new GtObject();
	    o.addMetaAttr(new GtAttr("id", new GtValue("cp-" + id)));
	    o.addAttr(new GtAttr("job id", new GtValue(id)));
	    o.addAttr(new GtAttr("type of operation", new GtValue(type)));
	    o.addAttr(new GtAttr("status", new GtValue(status())));
	    o.addAttr(new GtAttr("server_name", new GtValue(server)));
	    o.addAttr(new GtAttr("start time", GtValue.createGtValueTime(start)));
	    if (end() >= 0)
		o.addAttr(new GtAttr("end time", GtValue.createGtValueTime(end())));
	    GtAttr names = new GtAttr("clients", GtValue.GT_STRING);
	    for (ClientJob c : clients)
		names.addValue(new GtValue(c.client));
	    o.addAttr(names);
	    return o;
	}
    }

    /** The part of a job on one client. */
    final class ClientJob {
	final String id = store.newId();
	final Job parent;
	final String client;
	long start = now();
	long end = -1;
	String status = "Running";
	String phase = "Queued";
	String message = "";

	ClientJob(Job parent, String client) {
	    this.parent = parent;
	    this.client = client;
	}

	String[] phases() {
	    return parent.type.equals("Inventory") ? new String[] { "Connecting", "Inventory" }
		: parent.type.equals("Upgrade") ? new String[] { "Connecting", "Copying packages", "Installing", "Inventory" }
		: new String[] { "Connecting", "Copying files" };
	}

	/** Moves the client job on to now; at its end it does its work on the host. */
	void advance(long t) {
	    if (end >= 0)
		return;
	    Host h = hosts.get(client);
	    if (h == null) {
		if (t >= start + 1) {
		    finish(start + 1, "Failed", "Unable to connect to " + client + ": no NetWorker agent answers");
		    phase = "Connecting";
		}
		return;
	    }
	    String[] ph = phases();
	    long part = Math.max(1, jobSeconds / ph.length);
	    int i = (int) Math.min(ph.length - 1, (t - start) / part);
	    phase = ph[i];
	    if (t < start + jobSeconds)
		return;
	    if (parent.type.equals("Upgrade")) {
		install(parent.server, h, parent.products);
		inventory(parent.server, h);
		finish(start + jobSeconds, "Succeeded", "Upgrade completed");
	    } else if (parent.type.equals("Inventory")) {
		inventory(parent.server, h);
		finish(start + jobSeconds, "Succeeded", h.software.size() + " packages found");
	    } else {
		h.files.add(parent.path);
		finish(start + jobSeconds, "Succeeded", parent.path + " transferred");
	    }
	    phase = "Completed";
	}

	void finish(long t, String s, String m) {
	    end = t;
	    status = s;
	    message = m;
	}

	GtObject row() {
	    GtObject o = new GtObject();
	    o.addMetaAttr(new GtAttr("id", new GtValue("cpc-" + id)));
	    o.addAttr(new GtAttr("job id", new GtValue(id)));
	    o.addAttr(new GtAttr("parent job id", new GtValue(parent.id)));
	    o.addAttr(new GtAttr("name", new GtValue(client)));
	    o.addAttr(new GtAttr("type of operation", new GtValue(parent.type)));
	    o.addAttr(new GtAttr("phase_I18N", new GtValue(phase)));
	    o.addAttr(new GtAttr("status", new GtValue(status)));
	    o.addAttr(new GtAttr("message", new GtValue(message)));
	    o.addAttr(new GtAttr("start time", GtValue.createGtValueTime(start)));
	    if (end >= 0)
		o.addAttr(new GtAttr("end time", GtValue.createGtValueTime(end)));
	    return o;
	}
    }

    ClientPushMessages(final Store st) {
	this.store = st;
	jobSeconds = Long.parseLong(st.getSetting("clientpush.job.seconds", "20"));
	stepSeconds = Long.parseLong(st.getSetting("clientpush.step.seconds", "3"));
	String file = st.getSetting("hosts.data", "");
	try {
	    if (file.length() > 0)
		seed(file);
	} catch (Exception e) {
	    throw new IllegalStateException("cannot read the data file " + file + ": " + e, e);
	}
	st.registerPoll("primary_software_operations", "NetWorker", new Store.PollSource() {
	    public GtObjectList poll(Session session, GtAttrList entry) {
		synchronized (store) {
		    GtObjectList l = new GtObjectList();
		    for (Job j : jobs(string(entry, "server_name")))
			l.addObject(j.row());
		    return l;
		}
	    }
	});
	st.registerPoll("client_software_operations", "NetWorker", new Store.PollSource() {
	    public GtObjectList poll(Session session, GtAttrList entry) {
		synchronized (store) {
		    GtObjectList l = new GtObjectList();
		    for (Job j : jobs(string(entry, "server_name")))
			if (j.id.equals(string(entry, "poll_type_key")))
			    for (ClientJob c : j.clients)
				l.addObject(c.row());
		    return l;
		}
	    }
	});
	ResourceMessages.setRefreshHook("NSR client", new ResourceMessages.RefreshHook() {
	    public void refresh(Store s, String server) {
		for (GtObject c : s.list(ResourceMessages.kind(server, "NSR client"))) {
		    GtAttrList al = c.getAttrList();
		    fill(al, "ndmp", "No");
		    fill(al, "client state", "active");
		    Host h = hosts.get(string(al, "name"));
		    if (h != null) {
			fill(al, "client OS type", h.osName);
			for (GtAttrList p : h.software)
			    if (string(p, "package name").equals("Client"))
				al.addAttr(new GtAttr("NetWorker version", new GtValue(string(p, "version"))));
		    }
		}
	    }
	});
	// a host's port ranges are asked of its agent: a host without client software has none that answers
	ResourceMessages.setRefreshHook("NSR system port ranges", new ResourceMessages.RefreshHook() {
	    public void refresh(Store s, String host) throws GtException {
		if (!hosts.containsKey(host))
		    throw Request.error(GtException.GT_RC_NOCONNECT, "Unable to connect to " + host + ": no NetWorker agent answers");
	    }
	});
	// a host's local agent answers for itself: none answers where the server holds no record
	// of it and no agent is set for the host (agent.address.NAME, see RemoteAgentMessages)
	ResourceMessages.setRefreshHook("NSRLA", new ResourceMessages.RefreshHook() {
	    public void refresh(Store s, String host) throws GtException {
		if (s.list(ResourceMessages.kind(host, "NSRLA")).isEmpty() && s.getSetting("agent.address." + host, "").length() == 0)
		    throw Request.error(GtException.GT_RC_NOCONNECT, "Unable to connect to " + host + ": no NetWorker agent answers");
		Host h = hosts.get(host);
		for (GtObject la : s.list(ResourceMessages.kind(host, "NSRLA")))
		    if (h != null) {
			la.getAttrList().addAttr(new GtAttr("OS", new GtValue(h.osName)));
			for (GtAttrList p : h.software)
			    if (string(p, "package name").equals("Client")) {
				la.getAttrList().addAttr(new GtAttr("NetWorker version", new GtValue(string(p, "version"))));
				// the version the agent shows follows an upgrade
				if (!String.valueOf(string(la.getAttrList(), "version")).contains(string(p, "version")))
				    la.getAttrList().addAttr(new GtAttr("version", new GtValue("NetWorker " + string(p, "version"))));
			    }
		    }
	    }
	});
    }

    public String[] getMessages() {
	return new String[] { "networker/cp_connect", "networker/cp_disconnect", "networker/cp_request" };
    }

    public GtObjectList handle(Request rq) throws Exception {
	synchronized (rq.store) {
	    String server = rq.getString("server_name");
	    GtObjectList res = new GtObjectList();
	    if (rq.name.equals("networker/cp_connect")) {
		if (rq.store.list(ResourceMessages.kind(server, "NSR")).isEmpty())
		    throw Request.error(GtException.PSM_RC_NOSUCH_OBJECT,
			"Unable to connect to the client push service of " + server + ": no such backup server");
		String id = rq.store.newId();
		sessions.put(id, server);
		GtObject o = new GtObject();
		o.addAttr(new GtAttr("session", new GtValue(id)));
		res.addObject(o);
		return res;
	    }
	    String session = rq.getString("session");
	    if (session == null || !server.equals(sessions.get(session)))
		throw Request.error(GtException.GT_RC_INVALID_OPERATION, "Not connected to the client push service of " + server);
	    if (rq.name.equals("networker/cp_disconnect")) {
		sessions.remove(session);
		return res;
	    }
	    advanceJobs();
	    String request = rq.getString("request");
	    Operation op = operations.get(rq.getString("operation id"));
	    if (request.startsWith("init_")) {
		op = new Operation(server, request.substring(5));
		operations.put(op.id, op);
	    }
	    GtObjectList rows = new GtObjectList();
	    if (request.endsWith("_job") || request.equals("get_job_type")) {
		// a request about a software job, whatever operation is attached: its first row is the status
		job(rq, request, server, rows);
		return rows;
	    }
	    if (op == null) {
		res.addObject(status(FAILED, "No operation is attached: " + request + " needs one"));
		return res;
	    }
	    op.advance();
	    if (op.status.equals(RUNNING) && !request.equals("detach") && !request.equals("status")) {
		res.addObject(status(FAILED, "The operation is busy: " + op.message));
		return res;
	    }
	    step(rq, request, op, rows);
	    GtObject status = status(op.status, op.message);
	    if (operations.containsKey(op.id))
		status.addAttr(new GtAttr("operation id", new GtValue(op.id)));
	    res.addObject(status);
	    res.addAll(rows);
	    return res;
	}
    }

    /** A request about a software job (no operation attached); its first row is its status. */
    private void job(Request rq, String request, String server, GtObjectList rows) {
	String id = rq.getString("job id");
	Job j = null;
	ClientJob cj = null;
	for (Job each : jobs(server)) {
	    if (each.id.equals(id))
		j = each;
	    for (ClientJob c : each.clients)
		if (c.id.equals(id))
		    cj = c;
	}
	if (j == null && cj == null) {
	    rows.addObject(status(FAILED, "There is no software job " + id));
	} else if (request.equals("get_job_type")) {
	    rows.addObject(status(SUCCEEDED, ""));
	    GtObject o = new GtObject();
	    o.addAttr(new GtAttr("operation type", new GtValue(j != null ? j.type : cj.parent.type)));
	    rows.addObject(o);
	} else if (request.equals("cancel_job")) {
	    List<ClientJob> running = new ArrayList<ClientJob>();
	    for (ClientJob c : j != null ? j.clients : cj.parent.clients)
		if (c.end < 0 && (j != null || c == cj))
		    running.add(c);
	    for (ClientJob c : running)
		c.finish(now(), "Cancelled", "Cancelled by " + rq.session.user.name);
	    rows.addObject(running.isEmpty() ? status(FAILED, "Job " + id + " is not running")
		: status(SUCCEEDED, running.size() + " client jobs cancelled"));
	} else if (request.equals("restart_job")) {
	    Job parent = j != null ? j : cj.parent;
	    if (!parent.type.equals(rq.getString("operation type"))) {
		rows.addObject(status(FAILED, "Job " + id + " is not a " + rq.getString("operation type") + " job"));
		return;
	    }
	    int n = 0;
	    for (ClientJob c : parent.clients)
		if ((j != null || c == cj) && (c.status.equals("Failed") || c.status.equals("Cancelled"))) {
		    c.start = now();
		    c.end = -1;
		    c.status = "Running";
		    c.phase = "Queued";
		    c.message = "Restarted by " + rq.session.user.name;
		    n++;
		}
	    rows.addObject(n == 0 ? status(FAILED, "Job " + id + " has no failed or cancelled client job to restart")
		: status(SUCCEEDED, n + " client jobs restarted"));
	} else {
	    rows.addObject(status(FAILED, "Unknown request " + request));
	}
    }

    /** A step of an attached operation: it sets the operation's status and may add rows. */
    private void step(Request rq, String request, final Operation op, GtObjectList rows) {
	final String server = op.server;
	if (request.equals("status") || request.startsWith("init_")) {
	    if (request.startsWith("init_"))
		op.set(SUCCEEDED, "");
	} else if (request.equals("detach")) {
	    operations.remove(op.id);
	} else if (request.equals("get_client_list")) {
	    for (String c : clients(server)) {
		GtObject o = new GtObject();
		o.addAttr(new GtAttr("client name", new GtValue(c)));
		o.addAttr(new GtAttr("platform", new GtValue(hosts.containsKey(c) ? hosts.get(c).platform : "unknown")));
		rows.addObject(o);
	    }
	    op.set(SUCCEEDED, rows.size() + " clients");
	} else if (request.equals("find_clients")) {
	    op.busy("Looking for clients", new Runnable() {
		public void run() {
		    op.set(SUCCEEDED, clients(server).size() + " clients found");
		}
	    });
	} else if (request.equals("set_clients") || request.equals("start_inventory")
		   || request.equals("start_file_transfer")) {
	    List<String> names = UserMessages.strings(rq.getAttrs().getValueListForAttr("client names"));
	    if (names.isEmpty() || !clients(server).containsAll(names)) {
		op.set(FAILED, names.isEmpty() ? "No clients chosen" : "Non Configured Clients present");
		return;
	    }
	    op.clients.clear();
	    op.clients.addAll(names);
	    if (request.equals("set_clients")) {
		op.set(SUCCEEDED, names.size() + " clients chosen");
	    } else if (request.equals("start_inventory")) {
		op.set(SUCCEEDED, "Inventory job " + start(server, "Inventory", names, null, null).id + " started");
	    } else if (op.path == null) {
		op.set(FAILED, "No files chosen to transfer");
	    } else {
		op.set(SUCCEEDED, "File transfer job " + start(server, "File Transfer", names, null, op.path).id + " started");
	    }
	} else if (request.equals("get_upgrade_products")) {
	    for (String c : op.clients)
		rows.addAll(upgrades(server, c));
	    op.set(SUCCEEDED, rows.size() + " upgrades");
	} else if (request.equals("set_products")) {
	    op.products = rq.getAttrs().getValueListForAttr("products");
	    op.validated = false;
	    op.set(op.products == null || op.products.isEmpty() ? FAILED : SUCCEEDED,
		   op.products == null || op.products.isEmpty() ? "No products chosen" : op.products.size() + " products chosen");
	} else if (request.equals("validate_upgrade")) {
	    String problem = validate(server, op.products);
	    op.validated = problem == null;
	    op.set(problem == null ? SUCCEEDED : FAILED, problem == null ? "The upgrade can start" : problem);
	} else if (request.equals("start_upgrade")) {
	    if (!op.validated) {
		op.set(FAILED, "The upgrade has not been validated");
		return;
	    }
	    List<String> names = new ArrayList<String>();
	    for (GtValue p : op.products)
		if (!names.contains(string(p.getAttrListValue(), "name")))
		    names.add(string(p.getAttrListValue(), "name"));
	    op.set(SUCCEEDED, "Upgrade job " + start(server, "Upgrade", names, op.products, null).id + " started");
	} else if (request.equals("set_repository_location")) {
	    final String location = rq.getString("location");
	    if (!absolute(location)) {
		op.set(FAILED, "\"" + location + "\" is not an absolute path");
		return;
	    }
	    op.busy("Creating the repository", new Runnable() {
		public void run() {
		    master(server).getAttrList().addAttr(new GtAttr("actual repository location", new GtValue(location)));
		    op.set(SUCCEEDED, "Repository created at " + location);
		}
	    });
	} else if (request.equals("discover_distribution") || request.equals("set_repository_agent")) {
	    String host = request.equals("set_repository_agent") ? rq.getString("agent") : server;
	    final String location = rq.getString("location");
	    boolean windows = request.equals("discover_distribution")
		? "2".equals(rq.getString("platform")) : op.kit != null && "Windows".equals(string(op.kit, "OS name"));
	    final GtAttrList kit = kit(host, location, windows);
	    if (kit == null) {
		op.set(FAILED, "No " + (windows ? "Windows" : "UNIX") + " media kit at " + location + " on " + host);
		return;
	    }
	    op.agent = host;
	    op.busy("Reading the media kit", new Runnable() {
		public void run() {
		    op.kit = kit;
		    op.set(SUCCEEDED, "Media kit " + location + " read");
		}
	    });
	} else if (request.equals("get_media_kit_products")) {
	    if (op.kit == null) {
		op.set(FAILED, "No media kit has been read");
		return;
	    }
	    for (GtValue p : op.kit.getValueListForAttr("packages")) {
		GtObject o = new GtObject();
		o.setAttrList(p.getAttrListValue().makeCopy());
		o.addAttr(new GtAttr("OS name", new GtValue(string(op.kit, "OS name"))));
		rows.addObject(o);
	    }
	    op.set(SUCCEEDED, rows.size() + " packages");
	} else if (request.equals("start_repository_add")) {
	    final String location = string(master(server).getAttrList(), "actual repository location");
	    if (location == null) {
		op.set(FAILED, "There is no software repository: create it first");
		return;
	    }
	    if (op.products == null || op.products.isEmpty() || op.kit == null) {
		op.set(FAILED, "No packages chosen to add");
		return;
	    }
	    op.busy("Adding packages", new Runnable() {
		public void run() {
		    op.set(SUCCEEDED, addPackages(server, location, op) + " packages added to the repository");
		}
	    });
	} else if (request.equals("get_repository_products")) {
	    for (GtObject r : repository(server))
		rows.addObject(r.makeCopy());
	    op.set(SUCCEEDED, rows.size() + " packages");
	} else if (request.equals("start_repository_remove")) {
	    final GtValueList remove = rq.getAttrs().getValueListForAttr("products");
	    if (remove == null || remove.isEmpty()) {
		op.set(FAILED, "No packages chosen to remove");
		return;
	    }
	    op.busy("Removing packages", new Runnable() {
		public void run() {
		    int n = 0;
		    for (GtObject r : repository(server))
			for (GtValue p : remove)
			    if (samePackage(r.getAttrList(), p.getAttrListValue())
				&& store.remove(ResourceMessages.kind(server, REPOSITORY), Store.getId(r))) {
				n++;
				break;
			    }
		    op.set(SUCCEEDED, n + " packages removed from the repository");
		}
	    });
	} else if (request.equals("set_platform")) {
	    op.platform = rq.getString("platform");
	    op.set(SUCCEEDED, "");
	} else if (request.equals("set_file_transfer_paths")) {
	    String path = rq.getString("location");
	    String agent = rq.getString("agent");
	    if (!absolute(path)) {
		op.set(FAILED, "\"" + path + "\" is not an absolute path");
	    } else if (agent != null && !hosts.containsKey(agent)) {
		op.set(FAILED, "Unable to connect to " + agent + ": no NetWorker agent answers");
	    } else {
		op.path = path;
		op.agent = agent;
		op.set(SUCCEEDED, "");
	    }
	} else {
	    op.set(FAILED, "Unknown request " + request);
	}
    }

    /** The repository packages a client can be upgraded to: one row a product, version and platform. */
    private GtObjectList upgrades(String server, String client) {
	GtObjectList rows = new GtObjectList();
	List<GtAttrList> installed = new ArrayList<GtAttrList>();
	for (GtObject s : store.list(ResourceMessages.kind(server, INSTALLED)))
	    if (client.equals(string(s.getAttrList(), "name")))
		installed.add(s.getAttrList());
	Map<String, GtObject> byKey = new LinkedHashMap<String, GtObject>();
	for (GtObject r : repository(server)) {
	    GtAttrList ral = r.getAttrList();
	    for (GtAttrList s : installed) {
		if (!string(s, "product").equals(string(ral, "product"))
		    || !string(s, "OS platform").equals(string(ral, "OS platform"))
		    || !string(s, "package name").equals(string(ral, "package name"))
		    || compare(string(s, "version"), string(ral, "version")) >= 0)
		    continue;
		String key = string(ral, "product") + "|" + string(ral, "version") + "|" + string(ral, "OS platform");
		GtObject o = byKey.get(key);
		if (o == null) {
		    o = new GtObject();
		    o.addAttr(new GtAttr("name", new GtValue(client)));
		    o.addAttr(new GtAttr("product", new GtValue(string(ral, "product"))));
		    o.addAttr(new GtAttr("version", new GtValue(string(ral, "version"))));
		    o.addAttr(new GtAttr("OS platform", new GtValue(string(ral, "OS platform"))));
		    o.addAttr(new GtAttr("package version", new GtValue(string(s, "version"))));
		    o.addAttr(new GtAttr("package name", GtValue.GT_STRING));
		    byKey.put(key, o);
		    rows.addObject(o);
		}
		o.getAttrList().getAttr("package name").addValue(new GtValue(string(ral, "package name")));
	    }
	}
	return rows;
    }

    /** Why the upgrade rows cannot be installed, or null. */
    private String validate(String server, GtValueList products) {
	if (products == null || products.isEmpty())
	    return "No products chosen";
	for (GtValue v : products) {
	    GtAttrList p = v.getAttrListValue();
	    String client = string(p, "name");
	    if (!clients(server).contains(client))
		return "Non Configured Clients present";
	    boolean found = false;
	    for (GtObject r : repository(server)) {
		GtAttrList ral = r.getAttrList();
		if (!string(ral, "product").equals(string(p, "product")) || !string(ral, "version").equals(string(p, "version")))
		    continue;
		found = true;
		String needs = string(ral, "first required package choices");
		String needsVersion = string(ral, "first required package versions");
		if (needs != null && needs.length() > 0 && !hasPackage(server, client, needs, needsVersion, products))
		    return "\"" + needs + "\" version \"" + needsVersion + "\" is not installed on " + client;
	    }
	    if (!found)
		return string(p, "product") + " " + string(p, "version") + " is not in the software repository";
	}
	return null;
    }

    /** Whether a client has a package at a version, or gets it in the same upgrade. */
    private boolean hasPackage(String server, String client, String pkg, String version, GtValueList products) {
	for (GtObject s : store.list(ResourceMessages.kind(server, INSTALLED)))
	    if (client.equals(string(s.getAttrList(), "name")) && pkg.equals(string(s.getAttrList(), "package name"))
		&& version.equals(string(s.getAttrList(), "version")))
		return true;
	for (GtValue v : products) {
	    GtValueList names = v.getAttrListValue().getValueListForAttr("package name");
	    if (client.equals(string(v.getAttrListValue(), "name")) && version.equals(string(v.getAttrListValue(), "version"))
		&& names != null && names.contains(new GtValue(pkg)))
		return true;
	}
	return false;
    }

    /** Installs the repository packages of the upgrade rows of one host. */
    private void install(String server, Host h, GtValueList products) {
	for (GtValue v : products) {
	    GtAttrList p = v.getAttrListValue();
	    if (!h.name.equals(string(p, "name")))
		continue;
	    for (GtAttrList s : h.software)
		if (string(s, "product").equals(string(p, "product")))
		    s.addAttr(new GtAttr("version", new GtValue(string(p, "version"))));
	}
    }

    /** Writes the software of a host as the server's "NSR Installed Software" resources. */
    private void inventory(String server, Host h) {
	String kind = ResourceMessages.kind(server, INSTALLED);
	for (GtObject s : store.list(kind))
	    if (h.name.equals(string(s.getAttrList(), "name")))
		store.remove(kind, Store.getId(s));
	for (GtAttrList p : h.software) {
	    GtAttrList al = p.makeCopy();
	    al.addAttr(new GtAttr("name", new GtValue(h.name)));
	    al.addAttr(new GtAttr("OS name", new GtValue(h.osName)));
	    al.addAttr(new GtAttr("OS platform", new GtValue(h.platform)));
	    al.addAttr(new GtAttr("inventory status", new GtValue(SUCCEEDED)));
	    al.addAttr(new GtAttr("inventory time", new GtValue(Long.toString(now()))));
	    ResourceMessages.add(store, server, INSTALLED, al);
	}
    }

    /** Adds the chosen packages of the operation's media kit to the repository; returns how many. */
    private int addPackages(String server, String location, Operation op) {
	int n = 0;
	for (GtValue chosen : op.products)
	    for (GtValue pv : op.kit.getValueListForAttr("packages")) {
		GtAttrList p = pv.getAttrListValue();
		if (!samePackage(p, chosen.getAttrListValue()))
		    continue;
		boolean held = false;
		for (GtObject r : repository(server))
		    held |= samePackage(r.getAttrList(), p);
		if (held)
		    continue;
		GtAttrList al = p.makeCopy();
		al.addAttr(new GtAttr("OS name", new GtValue(string(op.kit, "OS name"))));
		al.addAttr(new GtAttr("base path", new GtValue(location + "/" + string(p, "product") + "/"
		    + string(p, "version") + "/" + string(p, "OS platform"))));
		ResourceMessages.add(store, server, REPOSITORY, al);
		n++;
	    }
	return n;
    }

    private static boolean samePackage(GtAttrList a, GtAttrList b) {
	for (String k : new String[] { "product", "package name", "version", "OS platform" })
	    if (string(a, k) == null || !string(a, k).equals(string(b, k)))
		return false;
	return true;
    }

    /** The repository packages under the server's actual repository location. */
    private List<GtObject> repository(String server) {
	List<GtObject> l = new ArrayList<GtObject>();
	String location = string(master(server).getAttrList(), "actual repository location");
	for (GtObject r : store.list(ResourceMessages.kind(server, REPOSITORY)))
	    if (location != null && string(r.getAttrList(), "base path").startsWith(location))
		l.add(r);
	return l;
    }

    /** The server's "NSR Client Push Master", made when it has none. */
    private GtObject master(String server) {
	List<GtObject> l = store.list(ResourceMessages.kind(server, MASTER));
	if (!l.isEmpty())
	    return l.get(0);
	GtAttrList al = new GtAttrList();
	al.addAttr(new GtAttr("name", new GtValue("Client Push Master")));
	al.addAttr(new GtAttr("default repository location", new GtValue("/nsr/repository")));
	return ResourceMessages.add(store, server, MASTER, al);
    }

    /** The media kit at a location of a host's disk, of the given system. */
    private GtAttrList kit(String host, String location, boolean windows) {
	for (GtAttrList k : kits)
	    if (string(k, "server_name").equals(host) && trim(string(k, "location")).equals(trim(location))
		&& "Windows".equals(string(k, "OS name")) == windows)
		return k;
	return null;
    }

    /** The server's configured clients that are no NDMP clients, by name. */
    private List<String> clients(String server) {
	List<String> l = new ArrayList<String>();
	for (GtObject c : store.list(ResourceMessages.kind(server, "NSR client")))
	    if (!"Yes".equals(string(c.getAttrList(), "ndmp")) && !l.contains(string(c.getAttrList(), "name")))
		l.add(string(c.getAttrList(), "name"));
	return l;
    }

    private Job start(String server, String type, List<String> clients, GtValueList products, String path) {
	Job j = new Job(server, type);
	j.products = products;
	j.path = path;
	for (String c : clients)
	    j.clients.add(new ClientJob(j, c));
	jobs.add(j);
	return j;
    }

    private List<Job> jobs(String server) {
	advanceJobs();
	List<Job> l = new ArrayList<Job>();
	for (Job j : jobs)
	    if (j.server.equals(server))
		l.add(j);
	return l;
    }

    private void advanceJobs() {
	long t = now();
	for (Job j : jobs)
	    for (ClientJob c : j.clients)
		c.advance(t);
    }

    private static GtObject status(String status, String message) {
	GtObject o = new GtObject();
	o.addAttr(new GtAttr("status", new GtValue(status)));
	o.addAttr(new GtAttr("status message", new GtValue(message)));
	return o;
    }

    /** Dotted versions compared number by number: "19.4.0.0" is less than "19.6.0.0". */
    static int compare(String a, String b) {
	String[] x = a.split("\\."), y = b.split("\\.");
	for (int i = 0; i < Math.max(x.length, y.length); i++) {
	    int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
	    if (d != 0)
		return d;
	}
	return 0;
    }

    private static boolean absolute(String path) {
	return path != null && (path.startsWith("/") || path.matches("[A-Za-z]:\\\\.*"));
    }

    private static String trim(String path) {
	return path == null ? "" : path.replaceAll("[/\\\\]+$", "");
    }

    private static void fill(GtAttrList al, String name, String value) {
	if (al.getAttr(name) == null && value != null)
	    al.addAttr(new GtAttr(name, new GtValue(value)));
    }

    static String string(GtAttrList al, String name) {
	GtValue v = al == null ? null : al.getSingleValueForAttr(name);
	return v == null ? null : v.toString();
    }

    private static long now() {
	return System.currentTimeMillis() / 1000;
    }

    /** Reads the client hosts and the media kits of the data file. */
    private void seed(String file) throws Exception {
	InputStream in = new FileInputStream(file);
	GtObject data;
	try {
	    data = ParseOil.parseObject(in);
	} finally {
	    in.close();
	}
	GtValue v = data.getAttrList().getSingleValueForAttr("client_hosts");
	for (GtAttr e : v == null ? new GtAttrList() : v.getAttrListValue()) {
	    GtAttrList al = e.getValueList().valueAt(0).getAttrListValue();
	    Host h = new Host();
	    h.name = string(al, "name");
	    h.osName = string(al, "OS name");
	    h.platform = string(al, "OS platform");
	    GtValue sw = al.getSingleValueForAttr("software");
	    for (GtAttr p : sw == null ? new GtAttrList() : sw.getAttrListValue())
		h.software.add(p.getValueList().valueAt(0).getAttrListValue().makeCopy());
	    hosts.put(h.name, h);
	}
	v = data.getAttrList().getSingleValueForAttr("media_kits");
	for (GtAttr e : v == null ? new GtAttrList() : v.getAttrListValue()) {
	    GtAttrList al = e.getValueList().valueAt(0).getAttrListValue().makeCopy();
	    GtAttr packages = new GtAttr("packages", GtValue.GT_ATTRLIST);
	    GtValue pv = al.getSingleValueForAttr("packages");
	    for (GtAttr p : pv == null ? new GtAttrList() : pv.getAttrListValue())
		packages.addValue(p.getValueList().valueAt(0));
	    al.addAttr(packages);
	    kits.add(al);
	}
    }
}
