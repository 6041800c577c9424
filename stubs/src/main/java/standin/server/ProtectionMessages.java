package standin.server;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.concurrent.TimeUnit;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Part of the stand-in for the management server (stubs/), not of the console.
 *
 * The protection messages of the admin window that are not generic resource
 * messages: networker/vbaupgrade (policy migration: "analyze" writes a log
 * of the VMware (VBA) backup actions of a policy that would move to vProxy,
 * a migration moves them in the stored "policy definition" and notes it on
 * the server's NSR resource), networker/fileaccess_fetchasync
 * and fileaccess_cancelasync (the server's files, collection "file/SERVER"
 * of NwAdminMessages, sent in pieces to an open message), and
 * networker/get_vproxy_merge_workitems (a VMware group's work items merged
 * with the virtual machines of its vCenter that its rule matches). Before the
 * policies are read, their definitions are completed as the server keeps
 * them (the workflows' next start, the defaults of the actions' settings);
 * before the groups are read, the clients that a client group names are
 * kept as the numbers of their resource identifiers.
 * Nothing is migrated or read on any other machine.
 */
final class ProtectionMessages implements MessageHandler {
    private static final String POLICY = "NSR Protection Policy";
    private static final String GROUP = "NSR Protection Group";
    /** The characters of one piece of a file sent by fileaccess_fetchasync. */
    private static final int PIECE = 4096;

    /** open fetches: connection -> message id */
    private final Map<Integer, Integer> fetches = new HashMap<Integer, Integer>();
    private int nextConnection = 5001;

    ProtectionMessages(Store store) {
	ResourceMessages.setRefreshHook(POLICY, new ResourceMessages.RefreshHook() {
	    public void refresh(Store store, String server) {
		for (GtObject p : store.list(ResourceMessages.kind(server, POLICY))) {
		    Object def = JSONValue.parse(String.valueOf(p.getAttrList().getSingleValueForAttr("policy definition")));
		    if (def instanceof JSONObject && complete((JSONObject) def, System.currentTimeMillis()))
			p.getAttrList().addAttr(new GtAttr("policy definition", new GtValue(((JSONObject) def).toJSONString())));
		}
	    }
	});
	ResourceMessages.setRefreshHook(GROUP, new ResourceMessages.RefreshHook() {
	    public void refresh(Store store, String server) {
		clientIds(store, server);
	    }
	});
    }

    /**
     * The work items of a static client group are the numbers of its clients' resource
     * identifiers; a data file may name a client instead, and such a name is kept as its number.
     */
    static void clientIds(Store store, String server) {
	Map<String, String> ids = new HashMap<String, String>();
	for (GtObject c : store.list(ResourceMessages.kind(server, "NSR client"))) {
	    String id = String.valueOf(c.getAttrList().getSingleValueForAttr("resource identifier"));
	    ids.put(String.valueOf(c.getAttrList().getSingleValueForAttr("name")), id.indexOf('(') < 0 ? id : id.substring(0, id.indexOf('(')));
	}
	for (GtObject g : store.list(ResourceMessages.kind(server, GROUP))) {
	    GtAttr items = g.getAttrList().getAttr("work items");
	    if (!"client".equals(String.valueOf(g.getAttrList().getSingleValueForAttr("work item type"))) || items == null
		|| items.getValueList() == null)
		continue;
	    for (int i = 0; i < items.getValueList().size(); i++) {
		String id = ids.get(items.getValueList().valueAt(i).toString());
		if (id != null)
		    items.getValueList().setElementAt(new GtValue(id), i);
	    }
	}
    }

    /**
     * Completes a policy definition as the server keeps it: the next start
     * of each workflow (the next time of its start time, when it has none it
     * can read or one not at its start time, as after a change of the start
     * time), the defaults of its actions' settings and no start time
     * for an action whose start time was sent empty. True when it changed.
     */
    static boolean complete(JSONObject def, long now) {
	boolean changed = false;
	JSONArray wfs = def.get("policyWorkflows") instanceof JSONArray ? (JSONArray) def.get("policyWorkflows") : new JSONArray();
	for (Object o : wfs) {
	    JSONObject wf = (JSONObject) o;
	    Object start = wf.get("workflowStarttime");
	    Object next = wf.get("workflowNextstart");
	    if (start instanceof String && ((String) start).matches("\\d+:\\d\\d")) {
		String[] hm = ((String) start).split(":");
		long day = 24L * 3600 * 1000;
		long at = now - now % day + (Long.parseLong(hm[0]) * 3600 + Long.parseLong(hm[1]) * 60) * 1000;
		java.util.Date kept = next instanceof String && ((String) next).matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d[+-]\\d{4}")
		    ? new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse((String) next, new java.text.ParsePosition(0)) : null;
		if (kept == null || (kept.getTime() - at) % day != 0) {
		    java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss+0000");
		    f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
		    wf.put("workflowNextstart", f.format(new java.util.Date(at > now ? at : at + day)));
		    changed = true;
		}
	    }
	    JSONArray acts = wf.get("workflowActions") instanceof JSONArray ? (JSONArray) wf.get("workflowActions") : new JSONArray();
	    for (Object a : acts) {
		// a start time sent empty (Disabled) is cleared: the action has none
		if ("".equals(((JSONObject) a).get("actionStarttime"))) {
		    ((JSONObject) a).remove("actionStarttime");
		    changed = true;
		}
		JSONObject actions = child(child((JSONObject) a, "actionSpecific"), "actions");
		if (actions == null)
		    continue;
		Object type = actions.get("actionType");
		JSONObject sub = child(child(actions, "actionBackupSubtypeSpecific"), "backupSubtypes");
		if ("backup".equals(type))
		    changed |= missing(actions, "abRetentionPeriod", "1 Months");
		if ("backup".equals(type) && sub != null && "traditional".equals(sub.get("abBackupSubtype"))) {
		    changed |= missing(sub, "abtEstimate", Boolean.FALSE);
		    changed |= missing(sub, "abtVerifySyntheticFull", Boolean.TRUE);
		    changed |= missing(sub, "abtRevertToFullWhenSyntheticFullFails", Boolean.TRUE);
		}
		if ("backup".equals(type) && sub != null && "snapshot".equals(sub.get("abBackupSubtype")))
		    changed |= missing(sub, "absMinimumRetentionPeriod", "12 Hours");
		if ("server backup".equals(type))
		    changed |= missing(actions, "asbRetentionPeriod", "1 Months");
		if ("VBA checkpoint backup".equals(type))
		    changed |= missing(actions, "vbaCheckPointBackupRetentionPeriod", "1 Months");
	    }
	}
	return changed;
    }

    private static boolean missing(JSONObject o, String name, Object value) {
	if (o.get(name) != null && !"".equals(o.get(name)))
	    return false;
	o.put(name, value);
	return true;
    }

    public String[] getMessages() {
	return new String[] { "networker/vbaupgrade", "networker/fileaccess_fetchasync",
			      "networker/fileaccess_cancelasync", "networker/get_vproxy_merge_workitems" };
    }

    public GtObjectList handle(Request rq) throws Exception {
	String op = rq.name.substring(rq.name.indexOf('/') + 1);
	String server = rq.getString("server_name");
	GtObjectList res = new GtObjectList();
	if (op.equals("vbaupgrade")) {
	    synchronized (rq.store) {
		String action = rq.getString("policy_action");
		res.addObject(migrate(rq.store, server, rq.getString("policy_name"), !"analyze".equals(action),
		    "force_migrate".equals(action)));
	    }
	} else if (op.equals("fileaccess_fetchasync")) {
	    fetch(rq, server);
	} else if (op.equals("fileaccess_cancelasync")) {
	    GtValue c = rq.getAttrs().getSingleValueForAttr("connection");
	    Integer msgid;
	    synchronized (fetches) {
		msgid = c == null ? null : fetches.remove(c.getIntValue());
	    }
	    if (msgid != null)
		rq.session.sendFinished(msgid);
	} else {
	    res.addObject(mergeWorkItems(rq.store, server, rq.getString("work items"), rq.getString("vproxy group rule")));
	}
	return res;
    }

    // ------------------------------------------------------------------ migration

    /** The backup actions of subtype vmware (through VBA) of a definition: {workflow, action, subtype fields}. */
    private static void vbaActions(JSONObject def, java.util.List<Object[]> found) {
	JSONArray wfs = (JSONArray) def.get("policyWorkflows");
	for (int i = 0; wfs != null && i < wfs.size(); i++) {
	    JSONObject wf = (JSONObject) wfs.get(i);
	    JSONArray acts = (JSONArray) wf.get("workflowActions");
	    for (int j = 0; acts != null && j < acts.size(); j++) {
		JSONObject a = (JSONObject) acts.get(j);
		JSONObject sub = child(child(child(child(a, "actionSpecific"), "actions"), "actionBackupSubtypeSpecific"), "backupSubtypes");
		if (sub != null && "vmware".equals(sub.get("abBackupSubtype")) && !Boolean.TRUE.equals(sub.get("abvUseVbaInternalStorage")))
		    found.add(new Object[] { wf.get("workflowName"), a.get("actionName"), sub });
	    }
	}
    }

    private static JSONObject child(JSONObject o, String name) {
	return o == null || !(o.get(name) instanceof JSONObject) ? null : (JSONObject) o.get(name);
    }

    /**
     * Analyzes ("analyze") or migrates ("migrate", "analyze_migrate", and
     * "force_migrate", which does not fail for want of VBA actions) a policy;
     * the reply carries "completion status" and "job log file", a file of the
     * server that fileaccess reads.
     */
    private static GtObject migrate(Store store, String server, String policyName, boolean migrate, boolean force) throws GtException {
	GtObject policy = null;
	for (GtObject r : store.list(ResourceMessages.kind(server, POLICY)))
	    if (String.valueOf(r.getAttrList().getSingleValueForAttr("name")).equals(policyName))
		policy = r;
	if (policy == null)
	    throw Request.error(GtException.PSM_RC_NOSUCH_OBJECT, "No such protection policy: " + policyName);
	Object json = JSONValue.parse(String.valueOf(policy.getAttrList().getSingleValueForAttr("policy definition")));
	if (!(json instanceof JSONObject))
	    throw Request.error(GtException.GT_RC_INVALID_OPERATION, "Policy " + policyName + " has no readable definition");
	java.util.List<Object[]> actions = new java.util.ArrayList<Object[]>();
	vbaActions((JSONObject) json, actions);
	StringBuilder log = new StringBuilder();
	log.append(migrate ? "Migration" : "Analysis").append(" of policy ").append(policyName).append('\n');
	for (Object[] a : actions) {
	    JSONObject sub = (JSONObject) a[2];
	    log.append("Workflow ").append(a[0]).append(", action ").append(a[1]).append(": VMware backup through VBA ")
		.append(sub.get("abvVbaName")).append(" to pool ").append(sub.get("abvDestinationPool"))
		.append(migrate ? " moved to vProxy" : " can move to vProxy").append('\n');
	    if (migrate) {
		sub.put("abBackupSubtype", "vmware-vproxy");
		sub.put("abvProxyDestinationPool", sub.remove("abvDestinationPool"));
		sub.remove("abvVbaName");
		sub.remove("abvUseVbaInternalStorage");
	    }
	}
	String status = actions.isEmpty() && !force ? "failed" : "succeeded";
	if (actions.isEmpty())
	    log.append("The policy has no VMware backup action through VBA to migrate\n");
	log.append(migrate ? "Migration " : "Analysis ").append(status).append('\n');
	if (migrate && !actions.isEmpty()) {
	    policy.getAttrList().addAttr(new GtAttr("policy definition", new GtValue(((JSONObject) json).toJSONString())));
	    String resid = String.valueOf(policy.getAttrList().getSingleValueForAttr("resource identifier"));
	    int i = resid.indexOf('(');
	    int seq = Integer.parseInt(resid.substring(i + 1, resid.length() - 1));
	    policy.getAttrList().addAttr(new GtAttr("resource identifier", new GtValue(resid.substring(0, i) + "(" + (seq + 1) + ")")));
	}
	String path = "/nsr/logs/policy/" + policyName + (migrate ? "_migrate.log" : "_analyze.log");
	GtObject file = null;
	for (GtObject f : store.list(NwAdminMessages.FILES + server))
	    if (String.valueOf(f.getAttrList().getSingleValueForAttr("path")).equals(path))
		file = f;
	if (file == null) {
	    file = new GtObject();
	    file.setAttrList(new GtAttrList());
	    file.addAttr(new GtAttr("path", new GtValue(path)));
	    store.add(NwAdminMessages.FILES + server, file);
	}
	file.addAttr(new GtAttr("text", new GtValue(log.toString())));
	if (migrate)
	    for (GtObject nsr : store.list(ResourceMessages.kind(server, "NSR"))) {
		nsr.getAttrList().addAttr(new GtAttr("Policy migration attempted", new GtValue("Yes")));
		nsr.getAttrList().addAttr(new GtAttr("Policy migration status", new GtValue(actions.isEmpty() ? "Failed" : "Success")));
		nsr.getAttrList().addAttr(new GtAttr("Policy migration logs", new GtValue(path)));
	    }
	GtObject o = new GtObject();
	o.addAttr(new GtAttr("completion status", new GtValue(status)));
	o.addAttr(new GtAttr("job log file", new GtValue(path)));
	return o;
    }

    // ------------------------------------------------------------------ files

    /**
     * Sends a file of the server to the open message: first its connection,
     * then its text a piece a reply, then the end. A file still being written
     * (attribute "growing", a job's log) is followed: what it gains is sent
     * each second until it is complete or the fetch is cancelled.
     */
    private void fetch(final Request rq, final String server) throws Exception {
	final String path = rq.getString("filename");
	synchronized (rq.store) {
	    if (NwAdminMessages.fileText(rq.store, server, path) == null)
		throw Request.error(GtException.PSM_RC_NOSUCH_OBJECT, "No such file: " + path);
	}
	rq.keepOpen();
	final int id;
	synchronized (fetches) {
	    id = nextConnection++;
	    fetches.put(id, rq.msgid);
	}
	GtObjectList first = new GtObjectList();
	GtObject c = new GtObject();
	c.addMetaAttr(new GtAttr("object_type", new GtValue("connection")));
	c.addAttr(new GtAttr("connection", new GtValue(id)));
	first.addObject(c);
	rq.session.sendReply(rq.msgid, first);
	rq.session.getWorker().execute(new Runnable() {
	    private int sent = 0;

	    public void run() {
		String text;
		boolean growing;
		synchronized (rq.store) {
		    text = NwAdminMessages.fileText(rq.store, server, path);
		    growing = NwAdminMessages.isGrowing(rq.store, server, path);
		}
		for (int i = sent; text != null && i < text.length(); i += PIECE) {
		    synchronized (fetches) {
			if (!fetches.containsKey(id))
			    return;
		    }
		    GtObjectList piece = new GtObjectList();
		    GtObject o = new GtObject();
		    o.addMetaAttr(new GtAttr("object_type", new GtValue("networker/fileaccess_read")));
		    o.addAttr(new GtAttr("networker/fileaccess_read",
			new GtValue(text.substring(i, Math.min(text.length(), i + PIECE)))));
		    piece.addObject(o);
		    rq.session.sendReply(rq.msgid, piece);
		}
		sent = text == null ? sent : text.length();
		synchronized (fetches) {
		    if (!fetches.containsKey(id))
			return;
		    if (growing && !rq.session.getWorker().isShutdown()) {
			rq.session.getWorker().schedule(this, 1, TimeUnit.SECONDS);
			return;
		    }
		    fetches.remove(id);
		}
		rq.session.sendFinished(rq.msgid);
	    }
	});
    }

    // ------------------------------------------------------------------ VMware groups

    /**
     * The group's work items (JSON: vcenter_name, clients) with the virtual machines of that
     * vCenter (the environment of its "NSR hypervisor" resource) that its rule matches: by name
     * or vSphere tag, with the rule's operators, all or any of its items as its match type says.
     */
    private static GtObject mergeWorkItems(Store store, String server, String workItems, String ruleId) throws GtException {
	Object json = workItems == null ? null : JSONValue.parse(workItems);
	if (!(json instanceof JSONObject))
	    throw Request.error(GtException.GT_RC_REQATTRMISSING, "No work items to merge");
	JSONObject items = (JSONObject) json;
	JSONArray clients = items.get("clients") instanceof JSONArray ? (JSONArray) items.get("clients") : new JSONArray();
	items.put("clients", clients);
	GtObject rule = null;
	for (GtObject r : store.list(ResourceMessages.kind(server, "NSR Rule")))
	    if (ruleId != null && String.valueOf(r.getAttrList().getSingleValueForAttr("resource identifier")).startsWith(ruleId))
		rule = r;
	if (rule == null)
	    throw Request.error(GtException.PSM_RC_NOSUCH_OBJECT, "No such rule: " + ruleId);
	Object def = JSONValue.parse(String.valueOf(rule.getAttrList().getSingleValueForAttr("rule definition")));
	JSONArray defs = def instanceof JSONObject ? (JSONArray) ((JSONObject) def).get("ruleItem_Definitions") : null;
	boolean all = def instanceof JSONObject && "All".equals(((JSONObject) def).get("ruleMatchType"));
	String env = "";
	for (GtObject h : store.list(ResourceMessages.kind(server, "NSR hypervisor")))
	    if (String.valueOf(h.getAttrList().getSingleValueForAttr("name")).equals(items.get("vcenter_name")))
		env = String.valueOf(h.getAttrList().getSingleValueForAttr("environment"));
	Matcher vms = Pattern.compile("<vm>(.*?)</vm>", Pattern.DOTALL).matcher(env);
	while (vms.find() && defs != null) {
	    String name = leaf(vms.group(1), "name");
	    int hits = 0;
	    for (Object o : defs) {
		JSONObject d = (JSONObject) o;
		if ("VirtualMachine".equals(d.get("item_definitionType")) && "Name".equals(d.get("item_definitionProperty"))
		    && matches(name, String.valueOf(d.get("item_definitionOperator")), String.valueOf(d.get("item_definitionValue"))))
		    hits++;
		else if ("VirtualMachine".equals(d.get("item_definitionType")) && "Tag".equals(d.get("item_definitionProperty"))
		    && tagged(leaf(vms.group(1), "tags"), String.valueOf(d.get("item_definitionOperator")), String.valueOf(d.get("item_definitionValue"))))
		    hits++;
	    }
	    boolean known = false;
	    for (Object c : clients)
		known |= leaf(vms.group(1), "moref-id").equals(((JSONObject) c).get("moref-id"));
	    if (hits > 0 && (!all || hits == defs.size()) && !known) {
		JSONObject vm = new JSONObject();
		vm.put("type", "VirtualMachine");
		vm.put("moref-id", leaf(vms.group(1), "moref-id"));
		vm.put("uuid", leaf(vms.group(1), "uuid"));
		clients.add(vm);
	    }
	}
	GtObject o = new GtObject();
	o.addAttr(new GtAttr("clients_preview", new GtValue(items.toJSONString())));
	return o;
    }

    private static String leaf(String xml, String name) {
	Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">").matcher(xml);
	return m.find() ? m.group(1) : "";
    }

    /**
     * Whether one of a machine's vSphere tags ("CATEGORY:TAG", comma separated) matches a rule
     * item's value: a tag name, or "Category:C,Tag:T" as the rule's tag browser writes it. A
     * negated operator is the negation of that: none of its tags matches.
     */
    private static boolean tagged(String tags, String operator, String value) {
	if (operator.startsWith("DoesNot"))
	    return !tagged(tags, operator.substring(7), value);
	Matcher m = Pattern.compile("Category:(.*),Tag:(.*)").matcher(value);
	boolean both = m.matches();
	for (String t : tags.split(","))
	    if (t.indexOf(':') > 0 && (!both || t.substring(0, t.indexOf(':')).equals(m.group(1)))
		&& matches(t.substring(t.indexOf(':') + 1), operator, both ? m.group(2) : value))
		return true;
	return false;
    }

    /** A rule item's operator (as the rule definition stores it) applied to a name. */
    private static boolean matches(String name, String operator, String value) {
	boolean not = operator.startsWith("DoesNot");
	String op = not ? operator.substring(7) : operator;
	boolean r = op.startsWith("Equal") ? name.equals(value) : op.startsWith("Contain") ? name.contains(value)
	    : op.startsWith("StartsWith") ? name.startsWith(value) : op.startsWith("EndsWith") ? name.endsWith(value)
	    : op.equals("RegExp") && name.matches(value);
	return not ? !r : r;
    }
}
