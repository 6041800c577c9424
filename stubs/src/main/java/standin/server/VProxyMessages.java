package standin.server;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in for the management server (stubs/), not of the console.
 *
 * The VMware proxies of the backup servers, handled through a vCenter: the
 * vCenter stand-in (standin.vcenter.VCenterStandIn) at the address of the
 * setting vcenter.url (or vcenter.NAME.url for the vCenter NAME), which
 * points at this machine. networker/get_vcenter_view gives the vCenter's
 * inventory; networker/vproxymanagement (asynchronous) runs a proxy job:
 * deploy (the vCenter gets the appliance), register (an appliance the
 * vCenter already runs) or redeploy, each making or updating the "NSR
 * VMware Proxy" resource, reporting its progress and leaving its log in
 * the server's files (read by the fileaccess messages); networker/
 * jobd_query_job tells a proxy job's state and log file;
 * networker/vproxy_logbundle streams a proxy's log bundle, which the vCenter
 * gives.
 */
final class VProxyMessages implements MessageHandler {
    private static final String JOBS = "vproxyjob/";
    private static final String APPLIANCE = "This is Backup and Recovery vProxy Appliance";
    private int nextJob = 7001;

    VProxyMessages(Store store) {
    }

    public String[] getMessages() {
	return new String[] { "networker/get_vcenter_view", "networker/vproxymanagement", "networker/jobd_query_job",
			      "networker/vproxy_logbundle" };
    }

    public GtObjectList handle(final Request rq) throws Exception {
	final String server = rq.getString("server_name");
	GtObjectList res = new GtObjectList();
	if (rq.name.equals("networker/get_vcenter_view")) {
	    String vc = rq.getString("vcenter_name");
	    GtObject o = new GtObject();
	    o.addAttr(new GtAttr("name", new GtValue(vc)));
	    o.addAttr(new GtAttr("xml", new GtValue(new String(get(rq.store, vc, "/environment", null), "UTF-8"))));
	    GtAttrList mapping = new GtAttrList();
	    mapping.addAttr(new GtAttr("name", new GtValue("mapping")));
	    mapping.addAttr(new GtAttr("xml", new GtValue(new String(get(rq.store, vc, "/mapping", null), "UTF-8"))));
	    o.addAttr(new GtAttr("additional_info", new GtValue(mapping)));
	    res.addObject(o);
	    return res;
	}
	if (rq.name.equals("networker/jobd_query_job")) {
	    GtAttrList q = rq.getAttrList("query_attributes");
	    GtValue id = q == null ? null : q.getSingleValueForAttr("job id");
	    synchronized (rq.store) {
		for (GtObject j : rq.store.list(JOBS + server))
		    if (id != null && id.toString().equals(string(j.getAttrList(), "job id")))
			res.addObject(j.makeCopy());
		res.addAll(RecoverMessages.query(rq.store, server, q));
	    }
	    return res;
	}
	if (rq.name.equals("networker/vproxy_logbundle")) {
	    String proxy = rq.getString("vproxy_name");
	    GtObject p = proxy(rq.store, server, proxy);
	    if (p == null)
		throw Request.error(GtException.PSM_RC_NOSUCH_OBJECT, "No VMware proxy " + proxy);
	    final byte[] bundle = get(rq.store, string(p.getAttrList(), "Vcenter"), "/vms/logbundle", vmName(rq.store, p));
	    rq.keepOpen();
	    rq.session.getWorker().schedule(new Runnable() {
		public void run() {
		    for (int at = 0; at < bundle.length; at += 16384) {
			byte[] chunk = new byte[Math.min(16384, bundle.length - at)];
			System.arraycopy(bundle, at, chunk, 0, chunk.length);
			GtObjectList l = new GtObjectList();
			GtObject o = new GtObject();
			o.addAttr(new GtAttr("vproxy_logbundle", new GtValue(chunk)));
			l.addObject(o);
			rq.session.sendReply(rq.msgid, l);
		    }
		    rq.session.sendFinished(rq.msgid);
		}
	    }, 200, TimeUnit.MILLISECONDS);
	    return res;
	}
	// networker/vproxymanagement
	final String type = rq.getString("proxy_management_job_type");
	final Map<String, String> cli = cli(rq.getString("proxy_management_type_cli"));
	final String password = rq.getString("vproxy admin passwd");
	final String id;
	synchronized (rq.store) {
	    // Job ids come from a per-handler counter that starts at 7001, so every new handler starts
	    // again there and no id is read back from stored jobs.
	    id = Integer.toString(nextJob++);
	}
	rq.keepOpen();
	// the first reply already carries the job
	final StringBuilder log = new StringBuilder();
	res.addObject(progress(id, type, log, "Starting job " + id + " (" + type + ") on " + server));
	rq.session.getWorker().schedule(new Runnable() {
	    public void run() {
		String failure = null;
		try {
		    if (type.endsWith("_deployment"))
			deploy(rq, server, id, cli, password, log);
		    else if (type.endsWith("_register"))
			register(rq, server, id, cli, password, log);
		    else if (type.endsWith("_redeployment"))
			redeploy(rq, server, id, cli, log);
		    else
			throw new Exception("Unknown proxy job type " + type);
		} catch (Exception e) {
		    failure = e.getMessage();
		    log.append("Failed: ").append(failure).append('\n');
		}
		GtObject done = new GtObject();
		done.addAttr(new GtAttr("job id", new GtValue(id)));
		// The job goes straight to COMPLETED and no running state is ever stored. The job record
		// enters the store only further down, so a networker/jobd_query_job sent while the job
		// runs finds nothing for its id.
		done.addAttr(new GtAttr("job state", new GtValue("COMPLETED")));
		done.addAttr(new GtAttr("completion status", new GtValue(failure == null ? "succeeded" : "failed")));
		if (failure != null)
		    done.addAttr(new GtAttr("Reason job was terminated", new GtValue(failure)));
		synchronized (rq.store) {
		    GtObject file = new GtObject();
		    file.addAttr(new GtAttr("path", new GtValue("/nsr/logs/vproxy/job_" + id + ".log")));
		    file.addAttr(new GtAttr("text", new GtValue(log.toString())));
		    rq.store.add(NwAdminMessages.FILES + server, file);
		    GtObject job = done.makeCopy();
		    job.addAttr(new GtAttr("type", new GtValue("vproxy management job")));
		    job.addAttr(new GtAttr("job log file", new GtValue("/nsr/logs/vproxy/job_" + id + ".log")));
		    rq.store.add(JOBS + server, job);
		}
		GtObjectList l = new GtObjectList();
		l.addObject(done.makeCopy());
		l.objectAt(0).getAttrList().removeAttr("job id");
		l.objectAt(0).addAttr(new GtAttr("job id", jobId(id, type)));
		rq.session.sendReply(rq.msgid, l);
		rq.session.sendFinished(rq.msgid);
	    }
	}, 300, TimeUnit.MILLISECONDS);
	return res;
    }

    private static void progress(Request rq, String id, StringBuilder log, String msg) {
	GtObjectList l = new GtObjectList();
	l.addObject(progress(id, rq.getString("proxy_management_job_type"), log, msg));
	rq.session.sendReply(rq.msgid, l);
    }

    private static GtObject progress(String id, String type, StringBuilder log, String msg) {
	log.append(new java.util.Date()).append(' ').append(msg).append('\n');
	GtObject o = new GtObject();
	o.addAttr(new GtAttr("job id", jobId(id, type)));
	o.addAttr(new GtAttr("msg", new GtValue(msg)));
	return o;
    }

    /** The deploy page reads a job's id as a number, the register page as text. */
    private static GtValue jobId(String id, String type) {
	return type != null && type.endsWith("_deployment") ? new GtValue(Integer.parseInt(id)) : new GtValue(id);
    }

    /** Deploys the appliance through the vCenter and makes its proxy resource. */
    private void deploy(Request rq, String server, String id, Map<String, String> cli, String password, StringBuilder log)
	throws Exception {
	String vc = need(cli, "v"), vm = need(cli, "n"), fqdn = need(cli, "h");
	if (cli.get("b") == null || cli.get("b").trim().length() == 0)
	    throw new Exception("No appliance template (OVA) is given");
	progress(rq, id, log, "Deploying " + vm + " from " + cli.get("b") + " to vCenter " + vc);
	String answer = post(rq.store, vc, "/vms", "name=" + enc(vm) + "&host=" + enc(need(cli, "e")) + "&datastore="
			     + enc(need(cli, "d")) + "&network=" + enc(need(cli, "w")) + "&hostname=" + enc(fqdn)
			     + "&ip=" + enc(cli.get("i")));
	progress(rq, id, log, answer);
	proxy(rq, server, fqdn, vc, cli, password);
	progress(rq, id, log, "Registered VMware proxy " + fqdn + " with " + server);
    }

    /** Makes or updates the proxy resource of an appliance the vCenter runs. */
    private void register(Request rq, String server, String id, Map<String, String> cli, String password, StringBuilder log)
	throws Exception {
	String vc = need(cli, "v"), vm = need(cli, "h");
	// the virtual machine of that name or host name
	String env = new String(get(rq.store, vc, "/environment", null), "UTF-8");
	Matcher m = Pattern.compile("<vm>(.*?)</vm>").matcher(env);
	String block = null;
	while (block == null && m.find())
	    if (vm.equals(tag(m.group(1), "name")) || vm.equals(tag(m.group(1), "host-name")))
		block = m.group(1);
	if (block == null)
	    throw new Exception("vCenter " + vc + " runs no virtual machine " + vm);
	if (!APPLIANCE.equals(tag(block, "annotation")))
	    throw new Exception(vm + " is not a VMware proxy appliance");
	String fqdn = tag(block, "host-name") != null && tag(block, "host-name").length() > 0 ? tag(block, "host-name") : vm;
	progress(rq, id, log, "Configuring " + vm + " as VMware proxy " + fqdn + " of vCenter " + vc);
	proxy(rq, server, fqdn, vc, cli, password);
	progress(rq, id, log, "Registered VMware proxy " + fqdn + " with " + server);
    }

    private void redeploy(Request rq, String server, String id, Map<String, String> cli, StringBuilder log) throws Exception {
	String name = need(cli, "h");
	GtObject p;
	synchronized (rq.store) {
	    p = proxy(rq.store, server, name);
	}
	if (p == null)
	    throw new Exception("No VMware proxy " + name);
	String vc = string(p.getAttrList(), "Vcenter");
	progress(rq, id, log, "Redeploying " + name + " on vCenter " + vc);
	progress(rq, id, log, post(rq.store, vc, "/vms/redeploy", "name=" + enc(vmName(rq.store, p))));
    }

    /** Creates or updates the "NSR VMware Proxy" resource of a proxy. */
    private static void proxy(Request rq, String server, String fqdn, String vc, Map<String, String> cli, String password)
	throws Exception {
	synchronized (rq.store) {
	    GtAttrList al = new GtAttrList();
	    al.addAttr(new GtAttr("name", new GtValue(fqdn)));
	    al.addAttr(new GtAttr("Vcenter", new GtValue(vc)));
	    al.addAttr(new GtAttr("enabled", new GtValue("Yes")));
	    if (cli.get("i") != null)
		al.addAttr(new GtAttr("IP address", new GtValue(cli.get("i"))));
	    if (cli.get("p") != null)
		al.addAttr(new GtAttr("port", new GtValue(cli.get("p"))));
	    if (cli.get("j") != null)
		al.addAttr(new GtAttr("max hotadd sessions", new GtValue(Integer.parseInt(cli.get("j")))));
	    if (cli.get("k") != null)
		al.addAttr(new GtAttr("max nbd sessions", new GtValue(Integer.parseInt(cli.get("k")))));
	    if (cli.get("u") != null)
		al.addAttr(new GtAttr("comment", new GtValue(cli.get("u"))));
	    al.addAttr(new GtAttr("user name", new GtValue("admin")));
	    if (password != null)
		al.addAttr(new GtAttr("password", new GtValue(password)));
	    GtObject p = proxy(rq.store, server, fqdn);
	    if (p == null)
		ResourceMessages.add(rq.store, server, "NSR VMware Proxy", al);
	    else
		for (GtAttr a : al)
		    p.getAttrList().addAttr(a);
	}
    }

    private static GtObject proxy(Store store, String server, String name) {
	for (GtObject p : store.list(ResourceMessages.kind(server, "NSR VMware Proxy")))
	    if (String.valueOf(name).equalsIgnoreCase(string(p.getAttrList(), "name")))
		return p;
	return null;
    }

    /** The virtual machine of a proxy: the one whose host name is the proxy's name. */
    private static String vmName(Store store, GtObject proxy) throws Exception {
	String name = string(proxy.getAttrList(), "name");
	String env = new String(get(store, string(proxy.getAttrList(), "Vcenter"), "/environment", null), "UTF-8");
	Matcher m = Pattern.compile("<vm><name>([^<]*)</name>(?:(?!</vm>).)*?<host-name>" + Pattern.quote(name) + "</host-name>")
	    .matcher(env);
	return m.find() ? m.group(1) : name;
    }

    /** The options of a proxy job: "-v vc1 -n 'My VM' -h host" gives v, n and h. */
    static Map<String, String> cli(String s) {
	Map<String, String> m = new HashMap<String, String>();
	Matcher t = Pattern.compile("-(\\w)\\s+('([^']*)'|(\\S+))").matcher(s == null ? "" : s);
	while (t.find())
	    m.put(t.group(1), t.group(3) != null ? t.group(3) : t.group(4));
	return m;
    }

    private static String need(Map<String, String> cli, String option) throws Exception {
	String v = cli.get(option);
	if (v == null || v.length() == 0 || v.equals("null"))
	    throw new Exception("The proxy job needs option -" + option);
	return v;
    }

    private static String url(Store store, String vc) throws GtException {
	String url = store.getSetting("vcenter." + vc + ".url", store.getSetting("vcenter.url", ""));
	if (url.length() == 0)
	    throw Request.error(GtException.GT_RC_INVALID_OPERATION, "No address is set for vCenter " + vc);
	return url;
    }

    static byte[] get(Store store, String vc, String path, String vm) throws Exception {
	return call(store, vc, path + (vm == null ? "" : "?name=" + enc(vm)), null);
    }

    private static String post(Store store, String vc, String path, String body) throws Exception {
	return new String(call(store, vc, path, body), "UTF-8");
    }

    private static byte[] call(Store store, String vc, String path, String body) throws Exception {
	HttpURLConnection c;
	try {
	    c = (HttpURLConnection) new URL(url(store, vc) + path).openConnection();
	    if (body != null) {
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
	    }
	    c.getResponseCode();
	} catch (java.io.IOException e) {
	    throw Request.error(GtException.GT_RC_INVALID_OPERATION, "Cannot reach vCenter " + vc + ": " + e.getMessage());
	}
	InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
	ByteArrayOutputStream b = new ByteArrayOutputStream();
	byte[] buf = new byte[8192];
	for (int n; in != null && (n = in.read(buf)) > 0;)
	    b.write(buf, 0, n);
	if (c.getResponseCode() >= 400)
	    throw Request.error(GtException.GT_RC_INVALID_OPERATION, "vCenter " + vc + ": " + new String(b.toByteArray(), "UTF-8"));
	return b.toByteArray();
    }

    /** The text of the first element of that name in an XML fragment, or null. */
    private static String tag(String xml, String name) {
	Matcher m = Pattern.compile("<" + Pattern.quote(name) + ">(.*?)</" + Pattern.quote(name) + ">").matcher(xml);
	return m.find() ? m.group(1) : null;
    }

    private static String enc(String s) throws Exception {
	return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    private static String string(GtAttrList al, String name) {
	GtValue v = al.getSingleValueForAttr(name);
	return v == null ? null : v.toString();
    }
}
