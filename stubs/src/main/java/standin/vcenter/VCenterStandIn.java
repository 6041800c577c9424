/*
 * Holds one vCenter inventory parsed from an OIL data file and answers a small HTTP interface from
 * it, synchronized on the instance. Deployments, redeployments, plug-in registrations and log
 * lines change only that in-memory state, so nothing survives a restart and the data file is never
 * written.
 */
package standin.vcenter;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.oil.ParseOil;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

/**
 * A stand-in for a vCenter server (stubs/), not a vCenter: the inventory of
 * one vCenter (datacenters, clusters, hosts, virtual machines and their
 * disks, datastores, networks and tag categories, read from the data file
 * stubs/standin-vcenter.oil), served over plain HTTP on 127.0.0.1 to the
 * stand-in management server, which deploys VMware proxies through it.
 * Nothing runs: a deployed proxy is a new virtual machine entry of the
 * inventory, kept in memory.
 *
 * GET /environment and /mapping give the inventory as the backup server
 * hands it to the console (the XML of networker/get_vcenter_view), the
 * virtual machines with their disks and tags; GET /categorytags gives the
 * categories of its tags with their tags (a hypervisor's "categorytaginfo");
 * POST /vms deploys a proxy appliance (parameters name, host, datastore,
 * network, hostname, ip), POST /vms/redeploy?name= deploys it again, GET
 * /vms/logbundle?name= returns its logs as a .tar.gz; POST /plugins registers
 * a client plug-in of a backup server (key, server, httpsPort, httpPort,
 * user) and GET /plugins lists them. Each answers 404 for
 * an unknown name and 409 for a name that is taken.
 *
 * Start: java -cp ... standin.vcenter.VCenterStandIn [port=N] [data=FILE]
 */
public final class VCenterStandIn {
    private final GtObject inventory;
    private final Map<String, StringBuilder> logs = new HashMap<String, StringBuilder>();
    /** The registered client plug-ins: key -> where they come from. */
    private final Map<String, String> plugins = new java.util.TreeMap<String, String>();
    private HttpServer http;
    private int nextVm = 100;

    public VCenterStandIn(String dataFile) throws Exception {
	InputStream in = new FileInputStream(dataFile);
	try {
	    inventory = ParseOil.parseObject(in);
	} finally {
	    in.close();
	}
    }

    public static void main(String[] args) throws Exception {
	Map<String, String> settings = new HashMap<String, String>();
	settings.put("port", "19443");
	settings.put("data", "stubs/standin-vcenter.oil");
	for (String a : args)
	    if (a.indexOf('=') > 0)
		settings.put(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
	VCenterStandIn vc = new VCenterStandIn(settings.get("data"));
	vc.start(Integer.parseInt(settings.get("port")));
	System.out.println("[vCenter stand-in] " + vc.name() + " (not a real vCenter) listening on 127.0.0.1:" + vc.getPort());
    }

    public void start(int port) throws IOException {
	// Binds plain HTTP on the loopback address and asks for no credentials on any path, unlike a
	// vCenter, which serves HTTPS and requires a login.
	http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
	http.createContext("/", new HttpHandler() {
	    public void handle(HttpExchange x) throws IOException {
		serve(x);
	    }
	});
	http.start();
    }

    public int getPort() {
	return http.getAddress().getPort();
    }

    public void stop() {
	http.stop(0);
    }

    private String name() {
	return inventory.getAttrList().getSingleValueForAttr("name").getStringValue();
    }

    private void serve(HttpExchange x) throws IOException {
	Map<String, String> p = new HashMap<String, String>();
	String q = x.getRequestURI().getRawQuery();
	if ("POST".equals(x.getRequestMethod())) {
	    ByteArrayOutputStream b = new ByteArrayOutputStream();
	    InputStream in = x.getRequestBody();
	    byte[] buf = new byte[4096];
	    for (int n; (n = in.read(buf)) > 0;)
		b.write(buf, 0, n);
	    String body = new String(b.toByteArray(), "UTF-8");
	    q = q == null || q.length() == 0 ? body : body.length() == 0 ? q : q + "&" + body;
	}
	for (String kv : q == null ? new String[0] : q.split("&"))
	    if (kv.indexOf('=') > 0)
		p.put(URLDecoder.decode(kv.substring(0, kv.indexOf('=')), "UTF-8"),
		      URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), "UTF-8"));
	String path = x.getRequestURI().getPath();
	int status = 200;
	byte[] out;
	String type = "text/plain; charset=UTF-8";
	synchronized (this) {
	    GtAttrList vm = p.containsKey("name") ? vm(p.get("name")) : null;
	    if (path.equals("/environment")) {
		out = environment().getBytes("UTF-8");
		type = "text/xml; charset=UTF-8";
	    } else if (path.equals("/categorytags")) {
		out = categoryTags().getBytes("UTF-8");
		type = "text/xml; charset=UTF-8";
	    } else if (path.equals("/mapping")) {
		out = mapping().getBytes("UTF-8");
		type = "text/xml; charset=UTF-8";
	    } else if (path.equals("/vms") && "POST".equals(x.getRequestMethod())) {
		GtAttrList host = host(p.get("host"));
		if (vm != null) {
		    status = 409;
		    out = ("A virtual machine named " + p.get("name") + " exists").getBytes("UTF-8");
		} else if (host == null || !has("datastores", p.get("datastore")) || !has("networks", p.get("network"))) {
		    status = 404;
		    out = ("No host " + p.get("host") + ", datastore " + p.get("datastore") + " or network "
			   + p.get("network") + " in " + name()).getBytes("UTF-8");
		} else {
		    out = deploy(host, p).getBytes("UTF-8");
		    status = 201;
		}
	    } else if (path.equals("/vms/redeploy") && vm != null) {
		// Redeploying only swaps the uuid for a fresh one and writes the power state. The entry's
		// disks, host, datastore and network stay as they were.
		vm.addAttr(new GtAttr("uuid", new GtValue(UUID.randomUUID().toString())));
		vm.addAttr(new GtAttr("power-state", new GtValue("on")));
		out = log(p.get("name"), "Redeployed virtual machine " + p.get("name") + " from its appliance template; powered on")
		    .getBytes("UTF-8");
	    } else if (path.equals("/plugins") && "POST".equals(x.getRequestMethod())) {
		// a client plug-in registered by a backup server (key, server, https and http port)
		if (p.get("key") == null || p.get("server") == null) {
		    status = 400;
		    out = "A plug-in needs a key and a server".getBytes("UTF-8");
		} else {
		    // A registration is kept as one text line under its key in this sorted map, so GET
		    // lists them in key order. Posting the same key again replaces the line, and no port
		    // or user is checked.
		    plugins.put(p.get("key"), "server=" + p.get("server") + " httpsPort=" + p.get("httpsPort")
				+ " httpPort=" + p.get("httpPort") + " user=" + p.get("user"));
		    out = ("Registered plug-in " + p.get("key") + " for " + p.get("server") + " on " + name()).getBytes("UTF-8");
		}
	    } else if (path.equals("/plugins")) {
		StringBuilder b = new StringBuilder();
		for (Map.Entry<String, String> e : plugins.entrySet())
		    b.append(e.getKey()).append(' ').append(e.getValue()).append('\n');
		out = b.toString().getBytes("UTF-8");
	    } else if (path.equals("/vms/logbundle") && vm != null) {
		out = bundle(p.get("name"));
		type = "application/gzip";
	    } else {
		status = 404;
		out = ("Not found: " + path + " " + (p.get("name") == null ? "" : p.get("name"))).getBytes("UTF-8");
	    }
	}
	x.getResponseHeaders().set("Content-Type", type);
	x.sendResponseHeaders(status, out.length);
	OutputStream os = x.getResponseBody();
	os.write(out);
	os.close();
    }

    /** Adds a proxy appliance under the host; returns the deployment log. */
    private String deploy(GtAttrList host, Map<String, String> p) {
	// A deployed proxy is only this inventory entry: nothing is uploaded or booted, and the power
	// state is just written as on. Its host name and ip come verbatim from the request, or stay
	// empty when the request has none.
	GtAttrList vms = list(host, "vms");
	GtAttrList vm = new GtAttrList();
	vm.addAttr(new GtAttr("moref", new GtValue("vm-" + nextVm++)));
	vm.addAttr(new GtAttr("uuid", new GtValue(UUID.randomUUID().toString())));
	vm.addAttr(new GtAttr("annotation", new GtValue("This is Backup and Recovery vProxy Appliance")));
	vm.addAttr(new GtAttr("host-name", new GtValue(p.get("hostname") == null ? "" : p.get("hostname"))));
	vm.addAttr(new GtAttr("ip", new GtValue(p.get("ip") == null ? "" : p.get("ip"))));
	vm.addAttr(new GtAttr("datastore", new GtValue(p.get("datastore"))));
	vm.addAttr(new GtAttr("network", new GtValue(p.get("network"))));
	vm.addAttr(new GtAttr("power-state", new GtValue("on")));
	GtAttrList disk = new GtAttrList();
	disk.addAttr(new GtAttr("uuid", new GtValue(UUID.randomUUID().toString())));
	disk.addAttr(new GtAttr("file", new GtValue("[" + p.get("datastore") + "] " + p.get("name") + "/" + p.get("name") + ".vmdk")));
	disk.addAttr(new GtAttr("mode", new GtValue("persistent")));
	list(vm, "disks").addAttr(new GtAttr("Hard disk 1", new GtValue(disk)));
	vms.addAttr(new GtAttr(p.get("name"), new GtValue(vm)));
	return log(p.get("name"), "Deployed virtual machine " + p.get("name") + " on host " + p.get("host") + ", datastore "
		   + p.get("datastore") + ", network " + p.get("network") + "; powered on");
    }

    private String log(String vm, String line) {
	StringBuilder b = logs.get(vm);
	if (b == null)
	    logs.put(vm, b = new StringBuilder());
	b.append(new java.util.Date()).append(' ').append(line).append('\n');
	return line;
    }

    /** The virtual machine's logs as a .tar.gz of one file. */
    private byte[] bundle(String vm) throws IOException {
	StringBuilder b = logs.get(vm);
	byte[] data = ((b == null ? "" : b.toString()) + "Log bundle of " + vm + " collected\n").getBytes("UTF-8");
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	GZIPOutputStream gz = new GZIPOutputStream(out);
	// Builds a one-entry ustar archive by hand from the log lines this instance wrote for the
	// machine, not from anything the machine produced. For a 100-byte log, the data is followed by
	// 412 bytes of padding up to the 512-byte boundary and then two 512-byte zero blocks that end
	// the archive.
	byte[] header = new byte[512];
	put(header, 0, vm + "/vproxy.log", 100);
	put(header, 100, "0000644", 8);
	put(header, 108, "0000000", 8);
	put(header, 116, "0000000", 8);
	put(header, 124, String.format("%011o", data.length), 12);
	put(header, 136, String.format("%011o", System.currentTimeMillis() / 1000), 12);
	header[156] = '0';
	put(header, 257, "ustar", 6);
	// The eight checksum bytes are set to spaces before the sum is taken, because the tar format
	// counts them that way.
	for (int i = 148; i < 156; i++)
	    header[i] = ' ';
	int sum = 0;
	for (byte h : header)
	    sum += h & 0xff;
	put(header, 148, String.format("%06o", sum), 7);
	gz.write(header);
	gz.write(data);
	gz.write(new byte[(512 - data.length % 512) % 512 + 1024]);
	gz.close();
	return out.toByteArray();
    }

    private static void put(byte[] to, int at, String s, int max) {
	byte[] b = s.getBytes();
	System.arraycopy(b, 0, to, at, Math.min(b.length, max));
    }

    private String environment() {
	StringBuilder x = new StringBuilder("<root>");
	for (GtAttr dc : list(inventory.getAttrList(), "datacenters")) {
	    GtAttrList d = dc.getValueList().valueAt(0).getAttrListValue();
	    x.append("<datacenter>").append(leaf("name", dc.getName())).append(leaf("type", "Datacenter"))
		.append(leaf("moref-id", string(d, "moref"))).append(leaf("path", "/" + dc.getName()));
	    for (GtAttr cl : list(d, "clusters")) {
		GtAttrList c = cl.getValueList().valueAt(0).getAttrListValue();
		x.append("<cluster>").append(leaf("name", cl.getName())).append(leaf("type", "ClusterComputeResource"))
		    .append(leaf("moref-id", string(c, "moref")))
		    .append(leaf("drs-config-enabled", string(c, "drs")))
		    .append(leaf("path", "/" + dc.getName() + "/" + cl.getName()));
		for (GtAttr ho : list(c, "hosts")) {
		    GtAttrList h = ho.getValueList().valueAt(0).getAttrListValue();
		    x.append("<host>").append(leaf("name", ho.getName())).append(leaf("type", "HostSystem"))
			.append(leaf("moref-id", string(h, "moref")))
			.append(leaf("host-moref-id", string(h, "moref")))
			.append(leaf("path", "/" + dc.getName() + "/" + cl.getName() + "/" + ho.getName()));
		    for (GtAttr v : list(h, "vms")) {
			GtAttrList m = v.getValueList().valueAt(0).getAttrListValue();
			x.append("<vm>").append(leaf("name", v.getName())).append(leaf("type", "VirtualMachine")).append(leaf("moref-id", string(m, "moref")))
			    .append(leaf("uuid", string(m, "uuid"))).append(leaf("annotation", string(m, "annotation")))
			    .append(leaf("host-name", string(m, "host-name"))).append(leaf("power-state", string(m, "power-state")))
			    .append(leaf("path", "/" + dc.getName() + "/" + cl.getName() + "/" + ho.getName() + "/" + v.getName()))
			    .append(leaf("tags", tags(m)));
			for (GtAttr dk : list(m, "disks")) {
			    GtAttrList k = dk.getValueList().valueAt(0).getAttrListValue();
			    x.append("<virtual-disk>").append(leaf("name", dk.getName())).append(leaf("display_name", dk.getName()))
				.append(leaf("type", "VMDisk")).append(leaf("uuid", string(k, "uuid"))).append(leaf("filename", string(k, "file")))
				.append(leaf("vm-morefid", string(m, "moref"))).append(leaf("disk-mode", string(k, "mode")))
				.append(leaf("path", "/" + dc.getName() + "/" + cl.getName() + "/" + ho.getName() + "/" + v.getName() + "/" + dk.getName())).append("</virtual-disk>");
			}
			x.append("</vm>");
		    }
		    x.append("</host>");
		}
		x.append("</cluster>");
	    }
	    x.append("</datacenter>");
	}
	return x.append("</root>").toString();
    }

    /** A virtual machine's tags, "CATEGORY:TAG" comma separated. */
    private static String tags(GtAttrList vm) {
	GtValueList l = vm.getValueListForAttr("tags");
	StringBuilder b = new StringBuilder();
	for (int i = 0; l != null && i < l.size(); i++)
	    b.append(i > 0 ? "," : "").append(l.valueAt(i).toString());
	return b.toString();
    }

    /** The categories of the vCenter's tags, each with its tags. */
    private String categoryTags() {
	StringBuilder x = new StringBuilder("<root>");
	for (GtAttr ca : list(inventory.getAttrList(), "categories")) {
	    GtAttrList c = ca.getValueList().valueAt(0).getAttrListValue();
	    x.append("<category>").append(leaf("name", ca.getName())).append(leaf("id", string(c, "id")));
	    for (GtAttr t : list(c, "tags"))
		x.append("<tag>").append(leaf("name", t.getName()))
		    .append(leaf("id", string(t.getValueList().valueAt(0).getAttrListValue(), "id"))).append("</tag>");
	    x.append("</category>");
	}
	return x.append("</root>").toString();
    }

    private String mapping() {
	StringBuilder x = new StringBuilder("<root>");
	Map<String, StringBuilder> hostNetworks = new HashMap<String, StringBuilder>();
	for (GtAttr ds : list(inventory.getAttrList(), "datastores")) {
	    GtAttrList d = ds.getValueList().valueAt(0).getAttrListValue();
	    x.append("<datastore>").append(leaf("name", ds.getName())).append(leaf("moref-id", string(d, "moref")));
	    GtValueList hosts = d.getValueListForAttr("hosts");
	    for (int i = 0; hosts != null && i < hosts.size(); i++)
		x.append("<host>").append(leaf("moref-id", hosts.valueAt(i).toString()))
		    .append(leaf("access-mode", "readWrite")).append(leaf("accessible", "1")).append("</host>");
	    x.append("</datastore>");
	}
	for (GtAttr nw : list(inventory.getAttrList(), "networks")) {
	    GtAttrList n = nw.getValueList().valueAt(0).getAttrListValue();
	    x.append("<network>").append(leaf("name", nw.getName())).append(leaf("moref-id", string(n, "moref"))).append("</network>");
	    GtValueList hosts = n.getValueListForAttr("hosts");
	    for (int i = 0; hosts != null && i < hosts.size(); i++) {
		StringBuilder b = hostNetworks.get(hosts.valueAt(i).toString());
		if (b == null)
		    hostNetworks.put(hosts.valueAt(i).toString(), b = new StringBuilder());
		b.append(leaf("network", string(n, "moref")));
	    }
	}
	for (Map.Entry<String, StringBuilder> e : hostNetworks.entrySet())
	    x.append("<host>").append(leaf("moref-id", e.getKey())).append(e.getValue()).append("</host>");
	return x.append("</root>").toString();
    }

    private static String leaf(String tag, String text) {
	String t = text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	return "<" + tag + ">" + t + "</" + tag + ">";
    }

    private GtAttrList host(String moref) {
	for (GtAttr dc : list(inventory.getAttrList(), "datacenters"))
	    for (GtAttr cl : list(dc.getValueList().valueAt(0).getAttrListValue(), "clusters"))
		for (GtAttr ho : list(cl.getValueList().valueAt(0).getAttrListValue(), "hosts")) {
		    GtAttrList h = ho.getValueList().valueAt(0).getAttrListValue();
		    if (ho.getName().equals(moref) || String.valueOf(moref).equals(string(h, "moref")))
			return h;
		}
	return null;
    }

    private GtAttrList vm(String name) {
	for (GtAttr dc : list(inventory.getAttrList(), "datacenters"))
	    for (GtAttr cl : list(dc.getValueList().valueAt(0).getAttrListValue(), "clusters"))
		for (GtAttr ho : list(cl.getValueList().valueAt(0).getAttrListValue(), "hosts"))
		    for (GtAttr v : list(ho.getValueList().valueAt(0).getAttrListValue(), "vms"))
			if (v.getName().equals(name))
			    return v.getValueList().valueAt(0).getAttrListValue();
	return null;
    }

    private boolean has(String kind, String moref) {
	for (GtAttr a : list(inventory.getAttrList(), kind))
	    if (a.getName().equals(moref) || String.valueOf(moref).equals(string(a.getValueList().valueAt(0).getAttrListValue(), "moref")))
		return true;
	return false;
    }

    private static GtAttrList list(GtAttrList al, String name) {
	GtAttr a = al.getAttr(name);
	if (a == null)
	    al.addAttr(a = new GtAttr(name, new GtValue(new GtAttrList())));
	return a.getValueList().valueAt(0).getAttrListValue();
    }

    private static String string(GtAttrList al, String name) {
	GtValue v = al.getSingleValueForAttr(name);
	return v == null ? null : v.toString();
    }
}
