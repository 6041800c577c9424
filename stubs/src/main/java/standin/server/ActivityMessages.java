/*
 * Imitates a backup server's activity using the clock alone. Each request and poll first advances
 * the runs to the current second, and jobs are created and ended on that schedule. Nothing is
 * read, written or saved, so what the console shows changes only with time and with the requests
 * that start, stop, cancel or answer work.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Part of the stand-in for the management server (stubs/), not of the console.
 *
 * What a backup server does and shows while it works, as the admin window's
 * Monitoring polls it: the poll types "server_activities" (devices, log
 * messages, alerts and operations, each object with its "data_type") and
 * "policy push data" (each workflow's last run: workflow, actions, clients and
 * sessions), both of server type "NetWorker", and the messages about runs
 * and operations. The policies, groups, clients and devices are the
 * resources of ResourceMessages ("NSR Protection Policy" with its JSON
 * "policy definition", "NSR Protection Group", "NSR client", "NSR device").
 *
 * Starting a workflow (update_resource of its policy with "start now",
 * "Start now" with "override parameters" for chosen work items, "Restart
 * now") makes a run: its actions run one after another for
 * activity.action.seconds each (setting), a backup action with a save
 * session "CLIENT:SAVE SET" for each save set of each client of the
 * workflow's group; "stop now" and jobd_cancel_job
 * end them as interrupted; an update that gives a policy two workflows of
 * one name is refused. Nothing is backed up: the runs only change the
 * state the console shows. Operations (nsr_opstat) wait for input until
 * start_nsr_opstat_operation answers them or cancels them. The first
 * resources, log messages, alerts and operations of each server come from
 * the data file of the setting activities.data (stubs/standin-activities.oil).
 */
final class ActivityMessages implements MessageHandler {
    /** Status numbers of runs and jobs as the console reads them. */
    static final int SUCCEEDED = 1, FAILED = 2, INTERRUPTED = 3, NEVER_RUN = 4, RUNNING = 5;
    private static final String NETWORKER = "NetWorker";
    private static final int MAX_LOG = 200;

    private final Store store;
    private final long actionSeconds;
    /** server -> its runs, oldest first */
    private final Map<String, List<Run>> runs = new HashMap<String, List<Run>>();
    /** open fileaccess connections: id -> text */
    private final Map<Integer, String> files = new HashMap<Integer, String>();
    private int nextJobId = 1000;
    private int nextConnection = 1;

    /** One job: a workflow run, an action, a client or a session, as the policy push shows it. */
    final class Job {
	final String id;
	final String type;
	final String name;
	final Job parent;
	final Run run;
	final String action;
	final String actionType;
	long start;
	long end = -1;
	int status = RUNNING;
	final List<Job> children = new ArrayList<Job>();

	Job(Run run, Job parent, String type, String name, String action, String actionType) {
	    this.id = Integer.toString(nextJobId++);
	    this.run = run;
	    this.parent = parent;
	    this.type = type;
	    this.name = name;
	    this.action = action;
	    this.actionType = actionType;
	    if (parent != null)
		parent.children.add(this);
	}

	boolean running() {
	    return end < 0;
	}

	void finish(long t, int s) {
	    if (!running())
		return;
	    end = t;
	    status = s;
	    for (Job c : children)
		c.finish(t, s);
	    // the policy's job ends with its workflow's
	    if (parent != null && parent == run.policyJob)
		parent.finish(t, s);
	}

	String statusString() {
	    return status == SUCCEEDED ? "Succeeded" : status == FAILED ? "Failed"
		: status == INTERRUPTED ? "Interrupted" : "Running";
	}

	String logFile() {
	    return "/nsr/logs/policy/" + run.policy + "/" + run.workflow + "/" + id + ".raw";
	}

	String messages() {
	    StringBuilder b = new StringBuilder();
	    b.append(type).append(' ').append(name).append(" (job ").append(id).append(") started\n");
	    if (type.equals("save job"))
		b.append(name).append(": ").append(size(now()) / 1024).append(" KB saved\n");
	    if (!running())
		b.append(type).append(' ').append(name).append(' ').append(statusString().toLowerCase()).append('\n');
	    return b.toString();
	}

	/**
	 * A save job's size is made up from elapsed time, not from data. It grows by 1048576 bytes per
	 * second, so a job started 30 seconds ago reports 31457280 bytes, shown as 30720 KB in its
	 * messages. A real backup server reports what was actually saved.
	 */
	long size(long t) {
	    return type.equals("save job") ? 1048576L * ((running() ? t : end) - start) : 0;
	}

	/** The row of the policy push. */
	GtObject row(long t) {
	    GtObject o = new GtObject();
	    o.addMetaAttr(new GtAttr("id", new GtValue(id)));
	    add(o, "id", id);
	    add(o, "type", type);
	    add(o, "name", name);
	    add(o, "job id", id);
	    add(o, "parent job id", parent == null ? "0" : parent.id);
	    add(o, "workflow job id", run.workflowJob.id);
	    add(o, "policy_name", run.policy);
	    if (this != run.policyJob)
		add(o, "workflow", run.workflow);
	    if (action != null)
		add(o, "policy_action_name", action);
	    if (actionType != null)
		add(o, "actionType", actionType);
	    o.addAttr(new GtAttr("status", new GtValue(status)));
	    add(o, "status_string", statusString());
	    add(o, "job state", running() ? "ACTIVE" : status == SUCCEEDED ? "COMPLETED" : "CANCELLED");
	    o.addAttr(new GtAttr("start time", GtValue.createGtValueTime(start)));
	    o.addAttr(new GtAttr("last_run_time", GtValue.createGtValueTime(start)));
	    o.addAttr(new GtAttr("duration", new GtValue(new lg_uint64_t((running() ? t : end) - start))));
	    o.addAttr(new GtAttr("adhoc_job", new GtValue(run.adhoc)));
	    add(o, "messages", messages());
	    add(o, "job log file", logFile());
	    if (type.equals("workflow") && run.previous != null)
		add(o, "Last job id", run.previous.workflowJob.id);
	    if (type.equals("client"))
		o.addAttr(new GtAttr("unresolved_client", new GtValue(false)));
	    if (type.equals("save job")) {
		add(o, "host", parent.name);
		add(o, "NW Client name/id", parent.name);
		add(o, "saveset_name", name.substring(parent.name.length() + 1));
		o.addAttr(new GtAttr("size", new GtValue(new lg_uint64_t(size(t)))));
		// The transfer rate is a fixed 1048576 while the job runs and 0 once it ends, whatever the
		// job is doing.
		o.addAttr(new GtAttr("transfer rate", new GtValue(new lg_uint64_t(running() ? 1048576L : 0L))));
		if (running())
		    add(o, "savesession_stopid", id);
	    }
	    return o;
	}
    }

    /** One run of a workflow. */
    final class Run {
	final String server;
	final String policy;
	final String workflow;
	final boolean adhoc;
	final Run previous;
	/** the policy's job, parent of the workflow's */
	final Job policyJob;
	final Job workflowJob;
	/** the actions to run: name and type */
	final List<String[]> actions;
	/** the clients of the backup actions */
	final List<String> clients;
	final List<Job> jobs = new ArrayList<Job>();

	Run(String server, String policy, String workflow, List<String[]> actions, List<String> clients,
	    boolean adhoc, Run previous, long t) {
	    this.server = server;
	    this.policy = policy;
	    this.workflow = workflow;
	    this.actions = actions;
	    this.clients = clients;
	    this.adhoc = adhoc;
	    this.previous = previous;
	    policyJob = job(null, "NSR Protection Policy", policy, null, null, t);
	    workflowJob = job(policyJob, "workflow", workflow, null, null, t);
	}

	Job job(Job parent, String type, String name, String action, String actionType, long t) {
	    Job j = new Job(this, parent, type, name, action, actionType);
	    j.start = t;
	    jobs.add(j);
	    return j;
	}

	/** Brings the run up to time t: actions start one after another, each for actionSeconds. */
	void advance(long t) {
	    long at = workflowJob.start;
	    for (int i = 0; i < actions.size() && workflowJob.running(); i++) {
		Job a = actionJob(i);
		if (a == null) {
		    if (t < at)
			return;
		    String[] act = actions.get(i);
		    a = job(workflowJob, "action job", act[0], act[0], act[1], at);
		    if (act[1].equals("backup")) {
			for (String c : clients) {
			    Job client = job(a, "client", c, act[0], null, at);
			    for (String set : saveSets(server, c))
				job(client, "save job", c + ":" + set, act[0], null, at);
			}
		    } else if (act[1].equals("clone")) {
			job(a, "Clone Sessions", act[0], act[0], null, at);
		    }
		    log(server, "Action " + policy + "/" + workflow + "/" + act[0] + " started", at);
		}
		if (a.running()) {
		    if (t < a.start + actionSeconds)
			return;
		    // Every action that reaches its time ends as succeeded, so no action fails on its own
		    // here, as one can on a real server. Only stop now and jobd_cancel_job end work any
		    // other way.
		    a.finish(a.start + actionSeconds, SUCCEEDED);
		    log(server, "Action " + policy + "/" + workflow + "/" + a.name + " succeeded", a.end);
		}
		at = a.end;
		if (a.status != SUCCEEDED) {
		    workflowJob.finish(at, a.status);
		    return;
		}
	    }
	    if (workflowJob.running()) {
		workflowJob.finish(at, SUCCEEDED);
		log(server, "Workflow " + policy + "/" + workflow + " succeeded", at);
	    }
	}

	Job actionJob(int i) {
	    int n = 0;
	    for (Job j : jobs)
		if (j.type.equals("action job") && n++ == i)
		    return j;
	    return null;
	}
    }

    ActivityMessages(final Store store) {
	this.store = store;
	actionSeconds = Long.parseLong(store.getSetting("activity.action.seconds", "30"));
	String file = store.getSetting("activities.data", "");
	try {
	    if (file.length() > 0)
		seed(file);
	} catch (Exception e) {
	    throw new IllegalStateException("cannot read the data file " + file + ": " + e, e);
	}
	store.registerPoll("server_activities", NETWORKER, new Store.PollSource() {
	    public GtObjectList poll(Session session, GtAttrList entry) {
		synchronized (store) {
		    return serverActivities(string(entry, "server_name"));
		}
	    }
	});
	store.registerPoll("policy push data", NETWORKER, new Store.PollSource() {
	    public GtObjectList poll(Session session, GtAttrList entry) {
		synchronized (store) {
		    return policyPush(string(entry, "server_name"));
		}
	    }
	});
	ResourceMessages.setUpdateHook("NSR Protection Policy", new ResourceMessages.UpdateHook() {
	    public void update(Request rq, GtObject policy) throws Exception {
		uniqueWorkflows(rq, policy);
		workflowOperation(rq, policy);
	    }
	});
    }

    public String[] getMessages() {
	return new String[] { "networker/get_policy_status", "networker/get_workflow_start_times",
			      "networker/get_workflow_details", "networker/get_action_start_times",
			      "networker/get_action_details", "networker/jobd_cancel_job",
			      "networker/start_nsr_opstat_operation", "networker/get_nsr_opstat_details",
			      "networker/fileaccess_connect", "networker/fileaccess_read",
			      "networker/fileaccess_disconnect" };
    }

    public GtObjectList handle(Request rq) throws Exception {
	synchronized (store) {
	    return handleLocked(rq);
	}
    }

    private GtObjectList handleLocked(Request rq) throws Exception {
	String server = rq.getString("server_name");
	long t = now();
	advance(server, t);
	GtObjectList res = new GtObjectList();
	String op = rq.name.substring(rq.name.indexOf('/') + 1);
	if (op.equals("get_policy_status")) {
	    Run r = lastRun(server, rq.getString("policy_name"), rq.getString("workflow"));
	    GtObject o = new GtObject();
	    o.addAttr(new GtAttr("status", new GtValue(r == null ? NEVER_RUN : r.workflowJob.status)));
	    res.addObject(o);
	} else if (op.equals("get_workflow_start_times")) {
	    for (Run r : runsOf(server))
		if (r.policy.equals(rq.getString("policy_name")) && r.workflow.equals(rq.getString("workflow")))
		    res.addObject(r.workflowJob.row(t));
	} else if (op.equals("get_workflow_details")) {
	    Job w = job(server, rq.getString("workflow job id"));
	    for (Job a : w.children)
		res.addObject(a.row(t));
	} else if (op.equals("get_action_start_times")) {
	    for (Run r : runsOf(server))
		for (Job j : r.jobs)
		    if (j.type.equals("action job") && r.policy.equals(rq.getString("policy_name"))
			&& r.workflow.equals(rq.getString("workflow")) && j.name.equals(rq.getString("policy_action_name")))
			res.addObject(j.row(t));
	} else if (op.equals("get_action_details")) {
	    Job a = job(server, rq.getString("action job id"));
	    res.addObject(a.row(t));
	    for (Job c : a.children) {
		res.addObject(c.row(t));
		for (Job s : c.children)
		    res.addObject(s.row(t));
	    }
	} else if (op.equals("jobd_cancel_job")) {
	    if (RecoverMessages.cancel(store, server, rq.getString("job id"), rq.session.user.name))
		return res;
	    Job j = job(server, rq.getString("job id"));
	    if (!j.running())
		throw Request.error(GtException.GT_RC_INVALID_OPERATION, "Job " + j.id + " has already ended");
	    j.finish(t, INTERRUPTED);
	    log(server, "Job " + j.id + " (" + j.name + ") stopped by " + rq.session.user.name, t);
	} else if (op.equals("start_nsr_opstat_operation")) {
	    operation(rq, server, t);
	} else if (op.equals("get_nsr_opstat_details")) {
	    GtObject o = operation(server, rq.getString("operation instance"));
	    GtObject d = new GtObject();
	    GtAttrList al = o.getAttrList();
	    add(d, "name", string(al, "name"));
	    add(d, "status", string(al, "status"));
	    StringBuilder b = new StringBuilder();
	    b.append("Operation: ").append(string(al, "name")).append('\n');
	    b.append("Device: ").append(string(al, "device")).append('\n');
	    b.append("Status: ").append(string(al, "status")).append('\n');
	    if (al.getSingleValueForAttr("user_input").getBooleanValue())
		b.append("Waiting for input: ").append(string(al, "prompt")).append('\n');
	    GtValueList history = al.getValueListForAttr("history");
	    for (int i = 0; history != null && i < history.size(); i++)
		b.append(history.valueAt(i).getStringValue()).append('\n');
	    add(d, "details", b.toString());
	    res.addObject(d);
	} else if (op.equals("fileaccess_connect")) {
	    String name = rq.getString("filename");
	    String text = null;
	    for (Run r : runsOf(server))
		for (Job j : r.jobs)
		    if (j.logFile().equals(name))
			text = j.messages();
	    if (text == null)
		text = NwAdminMessages.fileText(store, server, name);
	    if (text == null)
		throw Request.error(GtException.PSM_RC_NOSUCH_OBJECT, "No such log file: " + name);
	    int id = nextConnection++;
	    files.put(id, text);
	    GtObject o = new GtObject();
	    o.addMetaAttr(new GtAttr("object_type", new GtValue("connection")));
	    o.addAttr(new GtAttr("connection", new GtValue(id)));
	    res.addObject(o);
	} else if (op.equals("fileaccess_read")) {
	    GtValue id = rq.getAttrs().getSingleValueForAttr("connection");
	    String text = id == null ? null : files.get(id.getIntValue());
	    if (text == null)
		throw Request.error(GtException.GT_RC_INVALID_OPERATION, "No open file connection " + id);
	    GtObject o = new GtObject();
	    o.addAttr(new GtAttr("networker/fileaccess_read", new GtValue(text)));
	    res.addObject(o);
	} else if (op.equals("fileaccess_disconnect")) {
	    GtValue id = rq.getAttrs().getSingleValueForAttr("connection");
	    if (id != null)
		files.remove(id.getIntValue());
	}
	return res;
    }

    // ------------------------------------------------------------------ workflows

    /**
     * The workflow operations that update_resource carries for a policy; they
     * are taken out of the request, so the resource keeps none of them.
     */
    private void workflowOperation(Request rq, GtObject policy) throws Exception {
	String server = rq.getString("server_name");
	long t = now();
	advance(server, t);
	String policyName = string(policy.getAttrList(), "name");
	GtAttrList attrs = rq.getAttrs();
	String override = string(attrs, "override parameters");
	attrs.removeAttr("override parameters");
	attrs.removeAttr("policy_name");
	attrs.removeAttr("workflowName");
	for (String op : new String[] { "start now", "Start now", "Restart now", "stop now" }) {
	    GtValueList vl = attrs.getValueListForAttr(op);
	    attrs.removeAttr(op);
	    for (int i = 0; vl != null && i < vl.size(); i++) {
		String workflow = vl.valueAt(i).getStringValue();
		JSONObject wf = workflow(policy, workflow);
		if (wf == null)
		    throw Request.error(GtException.PSM_RC_NOSUCH_OBJECT, "Policy " + policyName + " has no workflow " + workflow);
		Run last = lastRun(server, policyName, workflow);
		if (op.equals("stop now")) {
		    if (last == null || !last.workflowJob.running())
			throw Request.error(GtException.GT_RC_INVALID_OPERATION, "Workflow " + workflow + " is not running");
		    last.workflowJob.finish(t, INTERRUPTED);
		    log(server, "Workflow " + policyName + "/" + workflow + " stopped by " + rq.session.user.name, t);
		    continue;
		}
		if (last != null && last.workflowJob.running())
		    throw Request.error(GtException.GT_RC_INVALID_OPERATION, "Workflow " + workflow + " is already running");
		List<String[]> actions = new ArrayList<String[]>();
		JSONArray acts = (JSONArray) wf.get("workflowActions");
		for (int j = 0; acts != null && j < acts.size(); j++) {
		    JSONObject a = (JSONObject) acts.get(j);
		    if (!Boolean.FALSE.equals(a.get("actionEnabled")))
			actions.add(new String[] { String.valueOf(a.get("actionName")), actionType(a) });
		}
		List<String> clients = clients(server, wf, override);
		Run r = new Run(server, policyName, workflow, actions, clients, override != null,
				op.equals("Restart now") ? last : null, t);
		runsOf(server).add(r);
		log(server, "Workflow " + policyName + "/" + workflow + " started by " + rq.session.user.name
		    + (override != null ? " for " + clients : ""), t);
		r.advance(t);
	    }
	}
    }

    /** The workflows of a policy have names of their own: an update giving two one name is refused. */
    private static void uniqueWorkflows(Request rq, GtObject policy) throws GtException {
	Object def = JSONValue.parse(String.valueOf(rq.getString("policy definition")));
	Object wfs = def instanceof JSONObject ? ((JSONObject) def).get("policyWorkflows") : null;
	List<Object> names = new ArrayList<Object>();
	for (int i = 0; wfs instanceof JSONArray && i < ((JSONArray) wfs).size(); i++) {
	    Object name = ((JSONObject) ((JSONArray) wfs).get(i)).get("workflowName");
	    if (names.contains(name))
		throw Request.error(GtException.GT_EDUPATTR, "Workflow named \"" + name + "\" already exists in policy "
				    + string(policy.getAttrList(), "name"));
	    names.add(name);
	}
    }

    /** The action's type, at the action or anywhere inside it. */
    private static String actionType(JSONObject a) {
	Object v = a.get("actionType");
	if (v != null)
	    return String.valueOf(v);
	for (Object o : a.values())
	    if (o instanceof JSONObject) {
		String s = actionType((JSONObject) o);
		if (!s.equals("backup"))
		    return s;
	    }
	return "backup";
    }

    /** The workflow of a policy's definition, or null. */
    private static JSONObject workflow(GtObject policy, String workflow) {
	String def = string(policy.getAttrList(), "policy definition");
	Object json = def == null ? null : JSONValue.parse(def);
	JSONArray wfs = json instanceof JSONObject ? (JSONArray) ((JSONObject) json).get("policyWorkflows") : null;
	for (int i = 0; wfs != null && i < wfs.size(); i++)
	    if (workflow.equals(((JSONObject) wfs.get(i)).get("workflowName")))
		return (JSONObject) wfs.get(i);
	return null;
    }

    /**
     * The names of the clients in the workflow's groups; with override
     * parameters "work items: N,M;" only the clients of these resource
     * numbers.
     */
    private List<String> clients(String server, JSONObject wf, String override) throws GtException {
	List<String> chosen = null;
	if (override != null) {
	    chosen = new ArrayList<String>();
	    String s = override.replace(";", "").trim();
	    if (s.startsWith("work items:"))
		s = s.substring("work items:".length());
	    for (String part : Store.split(s))
		chosen.add(part);
	}
	List<String> names = new ArrayList<String>();
	JSONArray groups = (JSONArray) wf.get("workflowGroups");
	for (int i = 0; groups != null && i < groups.size(); i++)
	    for (GtObject g : store.list(ResourceMessages.kind(server, "NSR Protection Group"))) {
		if (!groups.get(i).equals(string(g.getAttrList(), "name")))
		    continue;
		GtValueList items = g.getAttrList().getValueListForAttr("work items");
		for (int j = 0; items != null && j < items.size(); j++) {
		    String item = number(items.valueAt(j).getStringValue());
		    for (GtObject c : store.list(ResourceMessages.kind(server, "NSR client")))
			if (number(string(c.getAttrList(), "resource identifier")).equals(item)
			    && (chosen == null || chosen.contains(item)) && !names.contains(string(c.getAttrList(), "name")))
			    names.add(string(c.getAttrList(), "name"));
		}
	    }
	if (chosen != null && names.isEmpty())
	    throw Request.error(GtException.GT_RC_INVALID_OPERATION, "None of the chosen work items is in the workflow's group");
	return names;
    }

    /** The save sets of the client resources of that name. */
    private List<String> saveSets(String server, String client) {
	List<String> sets = new ArrayList<String>();
	for (GtObject c : store.list(ResourceMessages.kind(server, "NSR client"))) {
	    GtValueList vl = client.equals(string(c.getAttrList(), "name")) ? c.getAttrList().getValueListForAttr("save set") : null;
	    for (int i = 0; vl != null && i < vl.size(); i++)
		if (!sets.contains(vl.valueAt(i).toString()))
		    sets.add(vl.valueAt(i).toString());
	}
	return sets;
    }

    private List<Run> runsOf(String server) {
	List<Run> l = runs.get(server);
	if (l == null)
	    runs.put(server, l = new ArrayList<Run>());
	return l;
    }

    private Run lastRun(String server, String policy, String workflow) {
	Run last = null;
	for (Run r : runsOf(server))
	    if (r.policy.equals(policy) && r.workflow.equals(workflow))
		last = r;
	return last;
    }

    private Job job(String server, String id) throws GtException {
	for (Run r : runsOf(server))
	    for (Job j : r.jobs)
		if (j.id.equals(id))
		    return j;
	throw Request.error(GtException.PSM_RC_NOSUCH_OBJECT, "No job " + id);
    }

    private void advance(String server, long t) {
	for (Run r : runsOf(server))
	    r.advance(t);
    }

    private GtObjectList policyPush(String server) {
	long t = now();
	advance(server, t);
	GtObjectList l = new GtObjectList();
	// each workflow's last run: a new run's start takes the earlier one out of the push (its
	// rows become Deletes), which the run details (get_workflow_start_times) still list
	for (Run r : runsOf(server))
	    for (Job j : r.jobs)
		if (r == lastRun(server, r.policy, r.workflow))
		    l.addObject(j.row(t));
	return l;
    }

    // ------------------------------------------------------------------ devices, log, alerts, operations

    private GtObjectList serverActivities(String server) {
	long t = now();
	advance(server, t);
	GtObjectList l = new GtObjectList();
	// a backup server's log is never empty: a server without seeded messages has started
	if (store.list("log/" + server).isEmpty())
	    log(server, server + ": server started", t);
	int sessions = 0;
	for (Run r : runsOf(server))
	    for (Job j : r.jobs)
		if (j.type.equals("save job") && j.running())
		    sessions++;
	boolean first = true;
	for (GtObject d : store.list(ResourceMessages.kind(server, "NSR device"))) {
	    GtAttrList al = d.getAttrList();
	    GtObject o = row("dev-" + Store.getId(d), "device");
	    add(o, "name", string(al, "name"));
	    String enabled = string(al, "enabled");
	    add(o, "enabled", enabled == null ? "Yes" : enabled);
	    add(o, "status", sessions > 0 && first ? "Writing" : "Idle");
	    add(o, "storage_node", server);
	    if (string(al, "volume name") != null)
		add(o, "volume name", string(al, "volume name"));
	    if (string(al, "volume pool") != null)
		add(o, "volume pool", string(al, "volume pool"));
	    add(o, "message", sessions > 0 && first ? "writing, " + sessions + " session(s)" : "");
	    first = false;
	    l.addObject(o);
	}
	for (GtObject m : store.list("log/" + server))
	    l.addObject(m.makeCopy());
	for (GtObject a : store.list("alert/" + server))
	    l.addObject(a.makeCopy());
	for (GtObject op : store.list("opstat/" + server)) {
	    GtObject o = op.makeCopy();
	    o.getAttrList().removeAttr("history");
	    l.addObject(o);
	}
	return l;
    }

    private GtObject operation(String server, String instance) throws GtException {
	for (GtObject op : store.list("opstat/" + server))
	    if (string(op.getAttrList(), "operation instance").equals(instance))
		return op;
	throw Request.error(GtException.PSM_RC_NOSUCH_OBJECT, "No operation " + instance);
    }

    /** Answers an operation's prompt (prompt_yes, prompt_no) or cancels it (cancel_full). */
    private void operation(Request rq, String server, long t) throws GtException {
	GtObject op = operation(server, rq.getString("operation instance"));
	GtAttrList al = op.getAttrList();
	String what = rq.getString("operation");
	String name = string(al, "name");
	String status = string(al, "status");
	if ("cancel_full".equals(what)) {
	    if (status.equals("Aborted"))
		return; // cancelled already
	    if (!status.equals("Running") && !status.equals("Queued"))
		throw Request.error(GtException.GT_RC_INVALID_OPERATION, "Operation " + name + " has ended: " + status);
	    history(op, "Cancelled by " + rq.session.user.name);
	    end(op, "Aborted", t);
	} else if ("prompt_yes".equals(what) || "prompt_no".equals(what)) {
	    if (!al.getSingleValueForAttr("user_input").getBooleanValue())
		throw Request.error(GtException.GT_RC_INVALID_OPERATION, "Operation " + name + " is not waiting for input");
	    boolean yes = what.equals("prompt_yes");
	    history(op, string(al, "prompt") + " " + (yes ? "Yes" : "No") + " (" + rq.session.user.name + ")");
	    end(op, yes ? "Succeeded" : "Failed", t);
	} else {
	    throw Request.error(GtException.GT_RC_INVALID_OPERATION, "Unknown operation " + what);
	}
	log(server, "Operation " + name + ": " + string(al, "status").toLowerCase(), t);
    }

    private static void end(GtObject op, String status, long t) {
	add(op, "status", status);
	add(op, "prompt", "");
	op.getAttrList().addAttr(new GtAttr("user_input", new GtValue(false)));
	op.getAttrList().addAttr(new GtAttr("end time", GtValue.createGtValueTime(t)));
    }

    private static void history(GtObject op, String line) {
	GtAttr h = op.getAttrList().getAttr("history");
	if (h == null)
	    op.getAttrList().addAttr(h = new GtAttr("history", GtValue.GT_STRING));
	h.addValue(new GtValue(line));
    }

    /** Adds a message to the server's log, keeping the last MAX_LOG. */
    private void log(String server, String text, long t) {
	List<GtObject> l = store.list("log/" + server);
	for (int i = 0; i <= l.size() - MAX_LOG; i++)
	    store.remove("log/" + server, Store.getId(l.get(i)));
	GtObject m = row("log-" + store.newId(), "message");
	add(m, "server message", text);
	m.addAttr(new GtAttr("time", GtValue.createGtValueTime(t)));
	store.add("log/" + server, m);
    }

    // ------------------------------------------------------------------ seed

    /**
     * Reads the data file: for each server its resources (by type and name;
     * a group's "work items" name clients of the file), log messages, alerts
     * and operations.
     */
    private void seed(String file) throws Exception {
	InputStream in = new FileInputStream(file);
	GtObject data;
	try {
	    data = ParseOil.parseObject(in);
	} finally {
	    in.close();
	}
	long t = now();
	GtValueList servers = data.getAttrList().getValueListForAttr("servers");
	for (GtAttr server : servers.valueAt(0).getAttrListValue()) {
	    String name = server.getName();
	    GtAttrList s = server.getValueList().valueAt(0).getAttrListValue();
	    GtAttrList resources = list(s, "resources");
	    Map<String, String> clientIds = new LinkedHashMap<String, String>();
	    for (String type : new String[] { "NSR client", "NSR device", "NSR Protection Group", "NSR Protection Policy" }) {
		GtAttrList ofType = list(resources, type);
		for (int i = 0; ofType != null && i < ofType.size(); i++) {
		    GtAttr r = ofType.get(i);
		    GtAttrList attrs = r.getValueList() == null ? new GtAttrList() : r.getValueList().valueAt(0).getAttrListValue().makeCopy();
		    attrs.addAttr(new GtAttr("name", new GtValue(r.getName())));
		    GtValueList items = attrs.getValueListForAttr("work items");
		    for (int j = 0; items != null && j < items.size(); j++)
			if (clientIds.containsKey(items.valueAt(j).getStringValue()))
			    items.valueAt(j).setStringValue(clientIds.get(items.valueAt(j).getStringValue()));
		    GtObject o = ResourceMessages.add(store, name, type, attrs);
		    if (type.equals("NSR client"))
			clientIds.put(r.getName(), number(string(o.getAttrList(), "resource identifier")));
		}
	    }
	    for (String kind : new String[] { "log", "alert", "opstat" }) {
		GtAttrList rows = list(s, kind);
		for (int i = 0; rows != null && i < rows.size(); i++) {
		    GtObject o = row(kind + "-" + store.newId(),
				     kind.equals("log") ? "message" : kind.equals("alert") ? "alert" : "nsr_opstat");
		    o.getAttrList().addAll(rows.get(i).getValueList().valueAt(0).getAttrListValue().makeCopy());
		    o.addAttr(new GtAttr(kind.equals("log") ? "time" : kind.equals("alert") ? "alert time" : "start time",
					 GtValue.createGtValueTime(t)));
		    if (kind.equals("opstat")) {
			add(o, "operation instance", rows.get(i).getName());
			add(o, "server_name", name);
		    }
		    if (kind.equals("alert"))
			add(o, "object_type", "alert");
		    store.add(kind + "/" + name, o);
		}
	    }
	}
    }

    // ------------------------------------------------------------------ helpers

    static long now() {
	return System.currentTimeMillis() / 1000;
    }

    private static GtObject row(String id, String dataType) {
	GtObject o = new GtObject();
	o.setAttrList(new GtAttrList());
	o.addMetaAttr(new GtAttr("id", new GtValue(id)));
	add(o, "data_type", dataType);
	return o;
    }

    private static void add(GtObject o, String name, String value) {
	o.addAttr(new GtAttr(name, new GtValue(value == null ? "" : value)));
    }

    private static GtAttrList list(GtAttrList al, String name) {
	GtValue v = al == null ? null : al.getSingleValueForAttr(name);
	return v == null || v.getType() != GtValue.GT_ATTRLIST ? null : v.getAttrListValue();
    }

    static String string(GtAttrList al, String name) {
	GtValue v = al == null ? null : al.getSingleValueForAttr(name);
	return v == null ? null : v.toString();
    }

    /** A resource identifier without its sequence: "3.0.127.0.0.1(2)" gives "3.0.127.0.0.1". */
    private static String number(String resid) {
	int i = resid == null ? -1 : resid.indexOf('(');
	return i < 0 ? resid : resid.substring(0, i);
    }
}
