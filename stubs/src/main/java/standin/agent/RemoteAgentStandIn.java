package standin.agent;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtProtocol;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.rpc.XDR;
import COM.ralvarex.rpc.XDRBufferedStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.JarURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

/**
 * A STAND-IN for the backup client's remote agents (stubs/), not the real
 * ones: the program on a client host that the management server opens agent
 * connections to. It listens on the loopback address; the stand-in management
 * server reaches it at the address the client's name resolves to (its setting
 * agent.address.NAME points a name at this machine).
 *
 * It answers for the file system of one folder (setting root) as if it were
 * the client's unix file system "/": listings, make dir and delete dir. It
 * hands out the NSR remote agent resources of its settings and, for "get
 * plugin", a jar holding the plugin's package and resources from this build,
 * signed with a key made on this machine (keytool, jarsigner). For the recover
 * wizard's required volumes ("get volumes") it lists the volumes that the
 * request's entries name (the recover plugin stand-in, standin.agent.recover,
 * gives them). The snapshot configuration check ("powersnap check mirrors")
 * holds when every save set of the message is in the folder. It writes each
 * message it is sent, with what it did, to its record (setting record, else
 * standard output). Nothing else of a client runs: no backup, no recover.
 *
 * Between it and the stand-in management server (StandInAgentLink): over TCP,
 * XDR, a request object (attribute "request": resources, connect, message;
 * "message" the agent message), answered by a status (0 done), an error text
 * and the reply objects.
 *
 * Start: java -cp target/classes standin.agent.RemoteAgentStandIn root=FOLDER [KEY=value ...]
 * Settings: stubs/standin-agent.properties (or -Dstandin.agent.settings=FILE).
 */
public final class RemoteAgentStandIn {
    final Properties settings;
    private final File root;
    private PrintStream record = System.out;
    private ServerSocket listener;

    public RemoteAgentStandIn(Properties settings) throws IOException {
	this.settings = settings;
	String r = settings.getProperty("root", "");
	if (r.length() == 0)
	    throw new IOException("the folder of the file system is needed: root=FOLDER");
	root = new File(r).getCanonicalFile();
	if (!root.isDirectory())
	    throw new IOException("not a folder: " + root);
	String rec = settings.getProperty("record", "");
	if (rec.length() > 0)
	    record = new PrintStream(new FileOutputStream(rec, true), true, "UTF-8");
    }

    public static void main(String[] args) throws Exception {
	Properties p = new Properties();
	File f = new File(System.getProperty("standin.agent.settings", "stubs/standin-agent.properties"));
	if (f.exists()) {
	    InputStream in = new FileInputStream(f);
	    try {
		p.load(in);
	    } finally {
		in.close();
	    }
	}
	for (String a : args)
	    if (a.indexOf('=') > 0)
		p.setProperty(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
	RemoteAgentStandIn agent = new RemoteAgentStandIn(p);
	agent.start();
	System.out.println("[remote agent stand-in] (not a real client) listening on 127.0.0.1:" + agent.getPort()
	    + ", file system " + agent.root);
    }

    public void start() throws IOException {
	listener = new ServerSocket(Integer.parseInt(settings.getProperty("port", "7937")), 50,
				    InetAddress.getByName("127.0.0.1"));
	Thread t = new Thread(new Runnable() {
	    public void run() {
		while (!listener.isClosed()) {
		    try {
			final Socket s = listener.accept();
			new Thread(new Runnable() {
			    public void run() {
				serve(s);
			    }
			}).start();
		    } catch (IOException e) {
			return;
		    }
		}
	    }
	}, "remote agent stand-in");
	t.start();
    }

    public int getPort() {
	return listener.getLocalPort();
    }

    public void stop() throws IOException {
	listener.close();
    }

    /** One connection of the management server: requests until it closes. */
    private void serve(Socket s) {
	String executable = null;
	try {
	    XDR in = new XDRBufferedStream(s.getInputStream());
	    XDR out = new XDRBufferedStream(s.getOutputStream());
	    while (true) {
		GtObject rq = (GtObject) in.xdr_pointer(GtProtocol.GT_OBJECT);
		if (!in.getSuccess() || rq == null)
		    return;
		String op = string(rq.getAttrList(), "request");
		GtObjectList res = new GtObjectList();
		String error = null;
		try {
		    if ("resources".equals(op)) {
			resources(res);
		    } else if ("connect".equals(op)) {
			executable = string(rq.getAttrList(), "remote agent executable");
			if (backupType(executable) == null)
			    throw new IOException("no remote agent " + executable + " on this client");
			log("connect " + executable);
		    } else {
			GtValue msg = rq.getAttrList().getSingleValueForAttr("message");
			GtAttrList al = msg == null ? new GtAttrList() : msg.getAttrListValue();
			log(executable + ": " + al);
			handle(executable, al, res);
		    }
		} catch (Exception e) {
		    error = e.getMessage() == null ? e.toString() : e.getMessage();
		    log("  refused: " + error);
		}
		out.xdr_int(error == null ? 0 : 1);
		out.xdr_string(error == null ? "" : error);
		out.xdr_pointer(res);
		out.xdr_flush();
	    }
	} catch (IOException e) {
	    // the management server closed the connection
	} finally {
	    try {
		s.close();
	    } catch (IOException ignore) {
	    }
	}
    }

    private synchronized void log(String line) {
	record.println(new Date() + " " + line);
    }

    /** The NSR remote agent resources of the settings. */
    private void resources(GtObjectList res) {
	for (String type : list(settings.getProperty("agents", ""))) {
	    GtObject r = new GtObject();
	    r.addAttr(new GtAttr("name", new GtValue(type)));
	    r.addAttr(new GtAttr("backup type", new GtValue(type)));
	    r.addAttr(new GtAttr("remote agent executable",
				 new GtValue(settings.getProperty("agent." + type + ".executable", ""))));
	    GtAttr features = new GtAttr("features", GtValue.GT_STRING);
	    for (String f : list(settings.getProperty("agent." + type + ".features", "")))
		features.addValue(new GtValue(f));
	    r.addAttr(features);
	    res.addObject(r);
	}
    }

    /** The backup type whose agent is this executable, or null. */
    private String backupType(String executable) {
	for (String type : list(settings.getProperty("agents", "")))
	    if (settings.getProperty("agent." + type + ".executable", "").equals(executable))
		return type;
	return null;
    }

    private void handle(String executable, GtAttrList msg, GtObjectList res) throws Exception {
	String type = string(msg, "message type");
	if ("get plugin".equals(type)) {
	    String main = settings.getProperty("agent." + backupType(executable) + ".plugin." + string(msg, "features"));
	    if (main == null)
		return;
	    GtObject p = reply("plugin");
	    p.addAttr(new GtAttr("plugin jars", new GtValue(pluginJar(main))));
	    p.addAttr(new GtAttr("main classname", new GtValue(main)));
	    res.addObject(p);
	} else if ("set debug".equals(type)) {
	    // no debug output of its own
	} else if ("is dr supported".equals(type) || "is virtual".equals(type)) {
	    // a unix client: no Windows disaster recovery; not a cluster's virtual host
	    GtObject o = reply(type);
	    o.addAttr(new GtAttr(type, new GtValue(false)));
	    res.addObject(o);
	} else if ("list files".equals(type)) {
	    if (msg.getAttr("list fstab") != null && msg.getAttr("dir") == null) {
		GtObject disk = entry("/", "disk");
		if (msg.getAttr("critical_vol") != null)
		    disk.addAttr(new GtAttr("critical_vol", new GtValue(false)));
		res.addObject(disk);
		return;
	    }
	    File dir = file(string(msg, "dir"));
	    String[] names = dir.list();
	    if (!dir.isDirectory() || names == null)
		throw new IOException(string(msg, "dir") + ": no such directory");
	    Arrays.sort(names);
	    boolean volhdr = msg.getAttr("check volhdr") != null || msg.getAttr("check dev serial") != null;
	    for (String n : names) {
		File f = new File(dir, n);
		String t = !f.isDirectory() ? "file" : volhdr && new File(f, "volhdr").isFile() ? "volhdr" : "dir";
		GtObject o = entry(n, t);
		o.addAttr(new GtAttr("size", new GtValue(String.valueOf(f.length()))));
		res.addObject(o);
	    }
	} else if ("get volumes".equals(type) || "non browser lib get volumes".equals(type)) {
	    // the volumes of the save sets to recover, as the recover plugin names them
	    GtValueList entries = msg.getValueListForAttr("recover stdin");
	    for (int i = 0; entries != null && i < entries.size(); i++) {
		GtAttrList e = entries.valueAt(i).getAttrListValue();
		GtValueList vols = e.getValueListForAttr("volumes");
		for (int k = 0; vols != null && k < vols.size(); k++) {
		    GtObject o = reply(type);
		    o.getAttrList().addAll(vols.valueAt(k).getAttrListValue().makeCopy());
		    o.addAttr(new GtAttr("save set", e.getSingleValueForAttr("recover list")));
		    o.addAttr(new GtAttr("status", new GtValue("needed")));
		    res.addObject(o);
		}
	    }
	} else if ("get base install dir".equals(type)) {
	    // the agent's install folder on the client (its vcs/ovas holds the proxy appliances)
	    GtObject o = reply(type);
	    o.addAttr(new GtAttr(type, new GtValue(settings.getProperty("install.dir", "/opt/nsr"))));
	    res.addObject(o);
	} else if ("powersnap check mirrors".equals(type)) {
	    // no storage array: the configuration holds when every save set is on the file system
	    String reason = "Configuration validated successfully";
	    GtValueList ss = msg.getValueListForAttr("save set");
	    for (int i = 0; ss != null && i < ss.size(); i++)
		if (!file(ss.valueAt(i).toString()).exists()) {
		    reason = "Save set " + ss.valueAt(i) + " does not exist on the client";
		    break;
		}
	    GtObject o = reply(type);
	    o.addAttr(new GtAttr("Reason string", new GtValue(reason)));
	    res.addObject(o);
	} else if ("connect index".equals(type)) {
	    res.addObject(reply(type));
	} else if ("make dir".equals(type)) {
	    File dir = file(string(msg, "dir"));
	    if (!dir.mkdirs())
		throw new IOException("cannot make directory " + string(msg, "dir"));
	    log("  made " + dir);
	} else if ("delete dir".equals(type)) {
	    File dir = file(string(msg, "dir"));
	    if (!dir.delete())
		throw new IOException("cannot delete directory " + string(msg, "dir"));
	    log("  deleted " + dir);
	} else {
	    throw new IOException("the " + executable + " agent does not know the message \"" + type + "\"");
	}
    }

    private static GtObject reply(String objectType) {
	GtObject o = new GtObject();
	o.setAttrList(new GtAttrList());
	o.addMetaAttr(new GtAttr("object_type", new GtValue(objectType)));
	return o;
    }

    private static GtObject entry(String name, String type) {
	GtObject o = reply(type);
	o.addAttr(new GtAttr("name", new GtValue(name)));
	o.addAttr(new GtAttr("object_type", new GtValue(type)));
	o.addAttr(new GtAttr("filesystem type", new GtValue("unix")));
	return o;
    }

    /** The file of a client path ("/" is the root folder); a path leading out of it is refused. */
    private File file(String path) throws IOException {
	if (path == null)
	    throw new IOException("no directory named");
	File f = new File(root, path.startsWith("/") ? path.substring(1) : path).getCanonicalFile();
	if (!f.equals(root) && !f.getPath().startsWith(root.getPath() + File.separator))
	    throw new IOException(path + ": not on this file system");
	return f;
    }

    /**
     * The plugin jar: the classes of the main class's package and the resource folders of the
     * setting agent.plugin.resources, from this build, signed with the agent's key.
     */
    private byte[] pluginJar(String main) throws Exception {
	String pkg = main.substring(0, main.lastIndexOf('.')).replace('.', '/') + "/";
	File tmp = File.createTempFile("plugin", ".jar");
	try {
	    JarOutputStream jar = new JarOutputStream(new FileOutputStream(tmp));
	    try {
		copy(pkg, jar);
		for (String dir : list(settings.getProperty("agent.plugin.resources", "")))
		    copy(dir.endsWith("/") ? dir : dir + "/", jar);
	    } finally {
		jar.close();
	    }
	    AgentKeys.sign(this, tmp);
	    return read(tmp);
	} finally {
	    tmp.delete();
	}
    }

    /** Copies the files of one folder of the class path (not its subfolders) into the jar. */
    private void copy(String dir, JarOutputStream jar) throws IOException {
	URL url = getClass().getClassLoader().getResource(dir);
	if (url == null)
	    throw new IOException(dir + " is not in this build");
	if (url.getProtocol().equals("jar")) {
	    JarFile jf = ((JarURLConnection) url.openConnection()).getJarFile();
	    for (Enumeration<JarEntry> e = jf.entries(); e.hasMoreElements();) {
		JarEntry je = e.nextElement();
		String rest = je.getName().substring(Math.min(dir.length(), je.getName().length()));
		if (je.getName().startsWith(dir) && rest.length() > 0 && rest.indexOf('/') < 0)
		    put(jar, je.getName(), jf.getInputStream(je));
	    }
	} else {
	    File[] files = new File(url.getPath()).listFiles();
	    for (int i = 0; files != null && i < files.length; i++)
		if (files[i].isFile())
		    put(jar, dir + files[i].getName(), new FileInputStream(files[i]));
	}
    }

    private static void put(JarOutputStream jar, String name, InputStream in) throws IOException {
	try {
	    jar.putNextEntry(new JarEntry(name));
	    byte[] buf = new byte[8192];
	    for (int n; (n = in.read(buf)) > 0;)
		jar.write(buf, 0, n);
	    jar.closeEntry();
	} finally {
	    in.close();
	}
    }

    static byte[] read(File f) throws IOException {
	ByteArrayOutputStream b = new ByteArrayOutputStream();
	InputStream in = new FileInputStream(f);
	try {
	    byte[] buf = new byte[8192];
	    for (int n; (n = in.read(buf)) > 0;)
		b.write(buf, 0, n);
	} finally {
	    in.close();
	}
	return b.toByteArray();
    }

    static String[] list(String s) {
	return s.trim().length() == 0 ? new String[0] : s.trim().split("\\s*,\\s*");
    }

    private static String string(GtAttrList al, String name) {
	GtValue v = al == null ? null : al.getSingleValueForAttr(name);
	return v == null ? null : v.toString();
    }
}
