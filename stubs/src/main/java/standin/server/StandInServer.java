package standin.server;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtMessageResponse;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtProtocol;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.rpc.CredentialSocketTransport;
import COM.ralvarex.rpc.Service;
import COM.ralvarex.rpc.XDR;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * A STAND-IN for the console's management server, not the real one. It is
 * part of stubs/ and lets the console's own code run on this machine.
 *
 * It listens on the loopback address only, on the port of its settings
 * (default GtProtocol.GT_CS_PORT), and speaks the console's wire protocol
 * with the console's own classes (COM.ralvarex.rpc, COM.ralvarex.gst): the
 * SSL key exchange and login of GtSession, program GT_CS_PROG, the AES
 * encrypted attributes and the callback program GT_CC_PROG. The replies are
 * computed by the message handlers of MessageTable from an in-memory Store.
 * It holds no licence and grants none; it commands no other machine.
 *
 * Start: java -cp target/classes standin.server.StandInServer [key=value ...]
 * Settings: stubs/standin-server.properties (or -Dstandin.settings=file),
 * each overridable by -Dstandin.KEY=value or a KEY=value argument.
 */
public final class StandInServer {

    /** One accepted connection, before and after its login. */
    static final class Connection {
	final Socket socket;
	SSLSocket ssl;
	String userName;
	/** The user of the SSL exchange, null when his password was wrong. */
	Store.User user;
	/** The password he logged in with: his credential for the session. */
	String password;
	SecretKeySpec key;
	Session session;
	/** Set when the connection became the callback of a session. */
	boolean handedOver;

	Connection(Socket socket) {
	    this.socket = socket;
	}
    }

    final Store store;
    private final Properties settings;
    private final MessageTable table;
    private final List<Session> sessions = new ArrayList<Session>();
    /**
     * The SSL layers of the open connections. A layer left to the garbage
     * collector is closed by its finalizer, and its close alert would go into
     * the plain RPC stream that follows the key exchange.
     */
    private final List<SSLSocket> sslLayers = new ArrayList<SSLSocket>();
    private ServerSocket listener;
    private SSLContext sslContext;
    private File trustStore;

    public StandInServer(Properties settings) {
	this.settings = settings;
	this.store = new Store(settings);
	this.table = new MessageTable(store);
    }

    static void log(String s) {
	System.out.println("[stand-in server] " + s);
    }

    /** Reads the settings file, then the -Dstandin.* properties, then KEY=value arguments. */
    public static Properties loadSettings(String[] args) throws IOException {
	Properties p = new Properties();
	String file = System.getProperty("standin.settings", "stubs/standin-server.properties");
	InputStream in = new FileInputStream(file);
	try {
	    p.load(in);
	} finally {
	    in.close();
	}
	for (String key : System.getProperties().stringPropertyNames())
	    if (key.startsWith("standin.") && !key.equals("standin.settings"))
		p.setProperty(key.substring("standin.".length()), System.getProperty(key));
	for (String a : args) {
	    int i = a.indexOf('=');
	    if (i > 0)
		p.setProperty(a.substring(0, i), a.substring(i + 1));
	}
	return p;
    }

    /** Makes or loads the keys, binds the loopback port and starts accepting. */
    public void start() throws Exception {
	String dir = settings.getProperty("keystore.dir", "");
	if (dir.length() == 0)
	    dir = System.getProperty("user.home") + File.separator + ".standin-server";
	char[] pass = settings.getProperty("keystore.password", "changeit").toCharArray();
	File keyStore = ServerKeys.ensure(new File(dir), pass,
	    settings.getProperty("truststore.password", "changeit").toCharArray());
	trustStore = ServerKeys.trustStoreOf(keyStore);

	KeyStore ks = KeyStore.getInstance("PKCS12");
	InputStream in = new FileInputStream(keyStore);
	try {
	    ks.load(in, pass);
	} finally {
	    in.close();
	}
	KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
	kmf.init(ks, pass);
	sslContext = SSLContext.getInstance("TLS");
	sslContext.init(kmf.getKeyManagers(), null, null);

	int port = Integer.parseInt(settings.getProperty("port", Integer.toString(GtProtocol.GT_CS_PORT)));
	listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	Thread t = new Thread(new Runnable() {
	    public void run() {
		accept();
	    }
	}, "stand-in server: accept");
	t.setDaemon(true);
	t.start();
    }

    /** The port it listens on. */
    public int getPort() {
	return listener.getLocalPort();
    }

    /** The trust store the console needs (javax.net.ssl.trustStore). */
    public File getTrustStore() {
	return trustStore;
    }

    /** Stops accepting and ends every session. */
    public void stop() throws IOException {
	listener.close();
	for (Session s : new ArrayList<Session>(sessions))
	    endSession(s);
    }

    private void accept() {
	while (!listener.isClosed()) {
	    final Socket s;
	    try {
		s = listener.accept();
	    } catch (IOException e) {
		return;
	    }
	    Thread t = new Thread(new Runnable() {
		public void run() {
		    serve(s);
		}
	    }, "stand-in server: connection " + s.getPort());
	    t.setDaemon(true);
	    t.start();
	}
    }

    private void serve(Socket sock) {
	Connection c = new Connection(sock);
	try {
	    CredentialSocketTransport xprt = new CredentialSocketTransport(sock, exchangeKeys(c));
	    Service svc = new Service();
	    svc.registerServiceTransport(xprt);
	    svc.registerProgram(GtProtocol.GT_CS_PROG, GtProtocol.GT_CS_VERS1, new CsProgram(this, c));
	    svc.run();
	} catch (Exception e) {
	    log("connection ended: " + e);
	}
	if (c.handedOver)
	    return;
	synchronized (sslLayers) {
	    sslLayers.remove(c.ssl);
	}
	if (c.session != null) {
	    endSession(c.session);
	} else {
	    try {
		sock.close();
	    } catch (IOException ignore) {
	    }
	}
    }

    private static byte[] readChunk(DataInputStream in, int max) throws IOException {
	int len = in.readInt();
	if (len < 0 || len > max)
	    throw new IOException("bad length " + len);
	byte[] b = new byte[len];
	in.readFully(b);
	return b;
    }

    /**
     * The exchange of GtSession.openSocketWithSSL: over SSL the console sends
     * its user name, password and key half, each after a 4-byte length, and
     * reads the server's key half; then it closes the SSL layer and the plain
     * socket carries RPC. Returns the socket's input, at the first RPC byte.
     */
    private InputStream exchangeKeys(Connection c) throws IOException {
	Socket sock = c.socket;
	c.ssl = (SSLSocket) sslContext.getSocketFactory().createSocket(sock,
	    sock.getInetAddress().getHostAddress(), sock.getPort(), false);
	c.ssl.setUseClientMode(false);
	synchronized (sslLayers) {
	    sslLayers.add(c.ssl);
	}
	DataInputStream in = new DataInputStream(c.ssl.getInputStream());
	c.userName = new String(readChunk(in, 1024), "UTF-8");
	String password = new String(readChunk(in, 1024), "UTF-8");
	byte[] clientHalf = readChunk(in, 8);
	byte[] serverHalf = new byte[8];
	new SecureRandom().nextBytes(serverHalf);
	byte[] out = new byte[12];
	XDR.copyIntToBuf(8, out);
	System.arraycopy(serverHalf, 0, out, 4, 8);
	OutputStream os = c.ssl.getOutputStream();
	os.write(out);
	os.flush();
	// The console closes its SSL layer (close_notify, with TLS 1.3 after
	// user_canceled). Those records are passed over unread: read through
	// SSL, they would make this side answer with its own close_notify,
	// which the console would take for the start of an RPC reply.
	PushbackInputStream raw = new PushbackInputStream(sock.getInputStream(), 1);
	for (;;) {
	    int type = raw.read();
	    if (type < 0)
		throw new IOException("closed during the key exchange");
	    if (type < 20 || type > 23) {	// not a TLS record: RPC begins
		raw.unread(type);
		break;
	    }
	    byte[] header = new byte[4];
	    new DataInputStream(raw).readFully(header);
	    new DataInputStream(raw).readFully(new byte[((header[2] & 0xff) << 8) | (header[3] & 0xff)]);
	}
	byte[] key = new byte[16];
	System.arraycopy(clientHalf, 0, key, 0, clientHalf.length);
	System.arraycopy(serverHalf, 0, key, 8, 8);
	c.key = new SecretKeySpec(key, "AES");
	c.user = store.checkPassword(c.userName, password);
	c.password = password;
	return raw;
    }

    Session newSession(Store.User u, Connection c) {
	Session s = new Session(u, c.key, c.socket);
	synchronized (sessions) {
	    sessions.add(s);
	}
	log("session opened for " + u.name);
	UserMessages.recordLogin(store, u.name, "login_time");
	return s;
    }

    /** The session whose main connection comes from this port of the console. */
    Session findSession(int consolePort) {
	synchronized (sessions) {
	    for (Session s : sessions)
		if (s.socket.getPort() == consolePort)
		    return s;
	}
	return null;
    }

    void endSession(Session s) {
	synchronized (sessions) {
	    if (!sessions.remove(s))
		return;
	}
	s.end();
	log("session ended for " + s.user.name);
	UserMessages.recordLogin(store, s.user.name, "logout_time");
    }

    /** Computes the reply of one message with its handler. */
    GtMessageResponse answer(Request r) {
	GtMessageResponse res = new GtMessageResponse();
	res.messageID = r.msgid;
	MessageHandler h = table.get(r.name);
	try {
	    if (h == null) {
		log("no handler for message \"" + r.name + "\": answered with an error");
		throw new GtException("The stand-in management server has no handler for the message " + r.name,
		    GtException.GT_FATAL, GtException.GT_RC_UNKMSG, 0, r.msgid, null, 0, null);
	    }
	    r.session.decryptQuery(r.payload);
	    GtObjectList data = h.handle(r);
	    GtObjectList reply = new GtObjectList();
	    GtAttr serverEncr = r.getMetaAttr("server_encr");
	    for (int i = 0; data != null && i < data.size(); i++) {
		GtObject o = data.objectAt(i).makeCopy();
		if (o.getMetaAttrList() == null || o.getMetaAttrList().getAttr("object_type") == null)
		    o.addMetaAttr(new GtAttr("object_type", new GtValue(r.name)));
		if (serverEncr != null)
		    r.session.encryptReply(o, serverEncr);
		reply.addObject(o);
	    }
	    res.resultCode = GtProtocol.RESTYPE_SUCCESS;
	    res.responseData = reply;
	} catch (GtException e) {
	    res.resultCode = GtProtocol.RESTYPE_ERROR;
	    res.errorObject = errorObject(e);
	} catch (Exception e) {
	    log(r.name + " failed: " + e);
	    e.printStackTrace();
	    res.resultCode = GtProtocol.RESTYPE_ERROR;
	    res.errorObject = errorObject(new GtException(String.valueOf(e),
		GtException.GT_FATAL, GtException.GT_RC_INTERNAL, 0, r.msgid, null, 0, null));
	}
	return res;
    }

    /** The error object of a failed message (object type "gterror"). */
    static GtObject errorObject(GtException e) {
	GtObject err = new GtObject();
	err.addMetaAttr(new GtAttr("object_type", new GtValue("gterror")));
	err.addAttr(new GtAttr("severity", new GtValue(e.getSeverity())));
	err.addAttr(new GtAttr("reason", new GtValue(e.getReason())));
	err.addAttr(new GtAttr("errnum", new GtValue(e.getNumber())));
	err.addAttr(new GtAttr("text", new GtValue(e.getMessage() == null ? "" : e.getMessage())));
	return err;
    }

    public static void main(String[] args) throws Exception {
	StandInServer server = new StandInServer(loadSettings(args));
	server.start();
	log("stand-in for the management server (not the real one) listening on 127.0.0.1:" + server.getPort());
	log("start the console with: -Djavax.net.ssl.trustStore=" + server.getTrustStore().getAbsolutePath()
	    + " -Djavax.net.ssl.trustStorePassword=" + server.settings.getProperty("truststore.password", "changeit"));
	synchronized (server) {
	    server.wait();
	}
    }
}
