package standin.server;

import COM.ralvarex.gst.GtObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Part of the stand-in for the management server (stubs/), not of the console.
 *
 * The backup server's web service on HTTPS (setting rest.port, the port the
 * console asks, 9090; 0, the default, for none), as far as the admin window's vCenter
 * plug-in install uses it: POST /vcui/api/login (server, username,
 * password of a console user) gives a token; POST
 * /vcui/api/system/registerPlugin (X-Authorization: Bearer TOKEN; host, the
 * vCenter, user, httpsPort, httpPort) registers the plug-in with that
 * vCenter, which must be a hypervisor of the server with that user: at the
 * vCenter stand-in (setting vcenter.HOST.url or vcenter.url), POST /plugins.
 */
final class VcuiService {
    /** The service of this JVM and its port: a later stand-in server of the JVM takes it over. */
    private static VcuiService running;
    private static int runningPort;

    private Store store;
    /** token -> backup server */
    private final Map<String, String> sessions = new HashMap<String, String>();

    private VcuiService(Store store) {
	this.store = store;
    }

    /** Starts the service when rest.port is set, with the stand-in's SSL key. */
    static synchronized void start(Store store) {
	int port = Integer.parseInt(store.getSetting("rest.port", "0"));
	if (port <= 0)
	    return;
	if (running != null && runningPort == port) {
	    synchronized (running) {
		running.store = store;
		running.sessions.clear();
	    }
	    return;
	}
	try {
	    String dir = store.getSetting("keystore.dir", "");
	    if (dir.length() == 0)
		dir = System.getProperty("user.home") + File.separator + ".standin-server";
	    char[] pass = store.getSetting("keystore.password", "changeit").toCharArray();
	    File ks = ServerKeys.ensure(new File(dir), pass, store.getSetting("truststore.password", "changeit").toCharArray());
	    KeyStore keys = KeyStore.getInstance("PKCS12");
	    InputStream in = new FileInputStream(ks);
	    try {
		keys.load(in, pass);
	    } finally {
		in.close();
	    }
	    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
	    kmf.init(keys, pass);
	    SSLContext ssl = SSLContext.getInstance("TLS");
	    ssl.init(kmf.getKeyManagers(), null, null);
	    HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
	    https.setHttpsConfigurator(new HttpsConfigurator(ssl));
	    final VcuiService service = new VcuiService(store);
	    https.createContext("/vcui/api/", new HttpHandler() {
		public void handle(HttpExchange x) throws java.io.IOException {
		    service.serve(x);
		}
	    });
	    https.start();
	    running = service;
	    runningPort = port;
	    System.out.println("[stand-in server] backup server web service on https://127.0.0.1:" + port + "/vcui/api/");
	} catch (Exception e) {
	    System.out.println("[stand-in server] no backup server web service on port " + port + ": " + e);
	}
    }

    private void serve(HttpExchange x) throws java.io.IOException {
	ByteArrayOutputStream b = new ByteArrayOutputStream();
	InputStream in = x.getRequestBody();
	byte[] buf = new byte[4096];
	for (int n; (n = in.read(buf)) > 0;)
	    b.write(buf, 0, n);
	Object parsed = JSONValue.parse(b.toString("UTF-8"));
	Map<?, ?> body = parsed instanceof Map ? (Map<?, ?>) parsed : new HashMap<Object, Object>();
	String path = x.getRequestURI().getPath();
	JSONObject reply = new JSONObject();
	int status = 200;
	synchronized (this) {
	    if (path.endsWith("/login")) {
		if (store.checkPassword(String.valueOf(body.get("username")), String.valueOf(body.get("password"))) == null) {
		    status = 401;
		    reply.put("responseString", "Wrong user name or password");
		} else {
		    String token = UUID.randomUUID().toString();
		    sessions.put(token, String.valueOf(body.get("server")));
		    reply.put("token", token);
		}
	    } else if (path.endsWith("/system/registerPlugin")) {
		String auth = x.getRequestHeaders().getFirst("X-Authorization");
		String server = auth == null ? null : sessions.get(auth.replaceFirst("^Bearer ", ""));
		if (server == null) {
		    status = 401;
		    reply.put("responseString", "Not logged in");
		} else {
		    try {
			reply.put("data", register(server, body));
			reply.put("resultCode", "Success");
		    } catch (Exception e) {
			reply.put("resultCode", "Fail");
			reply.put("responseString", e.getMessage());
		    }
		}
	    } else {
		status = 404;
		reply.put("responseString", "Not found: " + path);
	    }
	}
	byte[] out = reply.toJSONString().getBytes("UTF-8");
	x.getResponseHeaders().set("Content-Type", "application/json");
	x.sendResponseHeaders(status, out.length);
	OutputStream os = x.getResponseBody();
	os.write(out);
	os.close();
    }

    /** Registers the server's plug-in with the vCenter named "host"; returns the vCenter's answer. */
    private String register(String server, Map<?, ?> body) throws Exception {
	String host = String.valueOf(body.get("host"));
	GtObject hypervisor = null;
	for (GtObject h : store.list(ResourceMessages.kind(server, "NSR hypervisor")))
	    if (host.equals(String.valueOf(h.getAttrList().getSingleValueForAttr("name"))))
		hypervisor = h;
	if (hypervisor == null)
	    throw new Exception("No vCenter " + host + " is configured on " + server);
	if (!String.valueOf(body.get("user")).equals(String.valueOf(hypervisor.getAttrList().getSingleValueForAttr("username"))))
	    throw new Exception("The user of vCenter " + host + " is not " + body.get("user"));
	String url = store.getSetting("vcenter." + host + ".url", store.getSetting("vcenter.url", ""));
	if (url.length() == 0)
	    throw new Exception("No address is set for vCenter " + host);
	String form = "key=" + enc("com.backup.server.plugin." + server) + "&server=" + enc(server) + "&httpsPort="
	    + enc(String.valueOf(body.get("httpsPort"))) + "&httpPort=" + enc(String.valueOf(body.get("httpPort")))
	    + "&user=" + enc(String.valueOf(body.get("user")));
	HttpURLConnection c = (HttpURLConnection) new URL(url + "/plugins").openConnection();
	c.setRequestMethod("POST");
	c.setDoOutput(true);
	OutputStream out = c.getOutputStream();
	out.write(form.getBytes("UTF-8"));
	out.close();
	InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
	ByteArrayOutputStream b = new ByteArrayOutputStream();
	byte[] buf = new byte[4096];
	for (int n; (n = in.read(buf)) > 0;)
	    b.write(buf, 0, n);
	if (c.getResponseCode() >= 400)
	    throw new Exception(b.toString("UTF-8"));
	return b.toString("UTF-8");
    }

    private static String enc(String s) throws Exception {
	return URLEncoder.encode(s, "UTF-8");
    }
}
