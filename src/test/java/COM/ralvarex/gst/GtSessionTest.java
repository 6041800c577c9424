/*
 * Drives GtSession against a StandInServer started once for the class, on a port the system picks,
 * with its key store in a temporary folder and its data settings given empty. Each test logs in
 * with connect and sends messages, either synchronously with sendmsg_sync or asynchronously with
 * sendmsg and a GtMessageHandler. It then checks the response data or the error object. The class
 * setup has to run first, because it points the JVM's SSL trust store at the server's own store.
 */
package COM.ralvarex.gst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.server.StandInServer;

/**
 * GtSession against the stand-in management server (stubs/), started here on
 * a free loopback port with the settings shipped in stubs/.
 */
public class GtSessionTest {
    /**
     * Holds the key store directory; as a class rule it exists before startServer runs and is
     * removed after stopServer.
     */
    @ClassRule
    public static TemporaryFolder keys = new TemporaryFolder();
    private static StandInServer server;

    /**
     * Session events the tests do not check: lost connections and service display messages are
     * dropped.
     */
    private static final GtSessionHandler NO_EVENTS = new GtSessionHandler() {
	public void lostConnection() {
	}
	public void serviceDisplay(int severity, String message) {
	}
    };

    @BeforeClass
    public static void startServer() throws Exception {
	// port=0 lets the system choose a free port, read back later with getPort; resourceLifecycle
	// relies on the pool it creates being the only one a query finds.
	server = new StandInServer(StandInServer.loadSettings(new String[] {
	    "port=0", "keystore.dir=" + keys.getRoot().getPath(), "networker.data=", "devices.data=", "media.data=",
	    "hosts.data=", "recover.data=", "activities.data=" }));
	server.start();
	// The default SSL context reads these system properties when it is first built, so they are
	// set before any session connects.
	System.setProperty("javax.net.ssl.trustStore", server.getTrustStore().getPath());
	System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
    }

    @AfterClass
    public static void stopServer() throws Exception {
	server.stop();
    }

    private static GtSession login() throws Exception {
	GtSession s = new GtSession("localhost", server.getPort(), NO_EVENTS);
	// Asserting success here makes a failed login stop the test at once rather than at a later
	// message.
	assertEquals(GtSession.SESSION_ERR_SUCCESS, s.connect("administrator", "admin", ""));
	return s;
    }

    /**
     * attrs are name/value pairs, so resource("name", "Daily") adds name=Daily after server_name
     * and type; an odd count would throw ArrayIndexOutOfBoundsException on the last name.
     */
    private static GtObject resource(String... attrs) {
	GtObject q = new GtObject();
	q.addAttr(new GtAttr("server_name", new GtValue("localhost")));
	q.addAttr(new GtAttr("type", new GtValue("NSR pool")));
	for (int i = 0; i < attrs.length; i += 2)
	    q.addAttr(new GtAttr(attrs[i], new GtValue(attrs[i + 1])));
	return q;
    }

    /**
     * Lists every pool on the server by filtering on type through query_attributes; a non-null
     * error object fails the test.
     */
    private static GtObjectList query(GtSession s) throws Exception {
	GtObject q = new GtObject();
	GtAttrList qa = new GtAttrList();
	qa.addAttr(new GtAttr("type", new GtValue("NSR pool")));
	q.addAttr(new GtAttr("server_name", new GtValue("localhost")));
	q.addAttr(new GtAttr("query_attributes", new GtValue(qa)));
	GtMessageResponse res = s.sendmsg_sync("networker/query_resources", q);
	assertNull(res.errorObject);
	return res.responseData;
    }

    private static String value(GtObject o, String attr) {
	return o.getAttrList().getSingleValueForAttr(attr).getStringValue();
    }

    @Test
    public void resourceLifecycle() throws Exception {
	GtSession s = login();
	assertTrue(s.isAdmin());

	// the password goes encrypted (client_encr) and is stored decrypted
	GtObject create = resource("name", "Daily", "comment", "first", "password", "pw");
	// client_encr is a meta attribute whose value is an attribute list naming the attributes sent
	// encrypted; here that is only password, declared by type alone.
	GtAttrList encr = new GtAttrList();
	encr.addAttr(new GtAttr("password", GtValue.GT_STRING));
	GtAttr meta = new GtAttr("client_encr", GtValue.GT_ATTRLIST);
	meta.addValue(new GtValue(encr));
	create.addMetaAttr(meta);
	GtMessageResponse res = s.sendmsg_sync("networker/create_resource", create);
	// The assertion message carries the error object's text into the failure report.
	assertNull(String.valueOf(res.errorObject), res.errorObject);
	// The identifier the server assigned is what the later update and delete use to name the pool.
	String resid = value(res.responseData.objectAt(0), "resource identifier");

	GtObjectList found = query(s);
	assertEquals(1, found.size());
	// Reading back pw exactly as typed shows that the value the session encrypted arrived
	// decrypted.
	assertEquals("pw", value(found.objectAt(0), "password"));

	// The update's response is not checked; the query that follows proves the comment changed.
	s.sendmsg_sync("networker/update_resource", resource("resource identifier", resid, "comment", "second"));
	assertEquals("second", value(query(s).objectAt(0), "comment"));

	res = s.sendmsg_sync("networker/delete_resource", resource("resource identifier", resid));
	assertNull(res.errorObject);
	assertEquals(0, query(s).size());
	s.disconnect();
    }

    @Test
    public void aSecondSessionLeavesTheFirstOnesEncryptionAlone() throws Exception {
	GtSession first = login();
	// The second session logs in before the first one sends anything, so any encryption state set
	// up at that login must not replace the first session's.
	GtSession second = login();

	// the first session's encrypted password still reaches the server as typed
	GtObject create = resource("name", "Weekly", "password", "pw");
	GtAttrList encr = new GtAttrList();
	encr.addAttr(new GtAttr("password", GtValue.GT_STRING));
	GtAttr meta = new GtAttr("client_encr", GtValue.GT_ATTRLIST);
	meta.addValue(new GtValue(encr));
	create.addMetaAttr(meta);
	GtMessageResponse res = first.sendmsg_sync("networker/create_resource", create);
	assertNull(String.valueOf(res.errorObject), res.errorObject);
	String resid = value(res.responseData.objectAt(0), "resource identifier");
	GtObjectList found = query(first);
	assertEquals(1, found.size());
	assertEquals("pw", value(found.objectAt(0), "password"));

	assertNull(first.sendmsg_sync("networker/delete_resource", resource("resource identifier", resid)).errorObject);
	second.disconnect();
	first.disconnect();
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
	// The login helper is not used because it asserts success; connect reports the refused
	// password as the return code SESSION_ERR_CREDENTIALS.
	GtSession s = new GtSession("localhost", server.getPort(), NO_EVENTS);
	assertEquals(GtSession.SESSION_ERR_CREDENTIALS, s.connect("administrator", "wrong", ""));
    }

    @Test
    public void asynchronousReplyComesThroughTheCallback() throws Exception {
	GtSession s = login();
	// A one-element array lets the anonymous handler, which can capture only final locals, pass
	// the response back to the test thread.
	final GtMessageResponse[] got = new GtMessageResponse[1];
	// Counted down in finished; the ten-second await bounds the wait and fails the test if
	// finished never comes.
	final CountDownLatch finished = new CountDownLatch(1);
	GtObject q = new GtObject();
	q.addAttr(new GtAttr("poll_type", new GtValue("managed_event")));
	s.sendmsg("polling/query_reg", q, GtSession.PRIORITY_BACKGROUND, new GtMessageHandler() {
	    public boolean status(GtMessageStatus st) {
		return true;
	    }
	    public void response(GtMessageResponse r) {
		got[0] = r;
	    }
	    public void finished() {
		finished.countDown();
	    }
	    public void interaction(GtObject meta, GtObject param, GtObject initial, String[] prompts, GtObject[] values) {
	    }
	    public void error(int error) {
	    }
	});
	assertTrue(finished.await(10, TimeUnit.SECONDS));
	assertNotNull(got[0]);
	assertEquals("Console", value(got[0].responseData.objectAt(0), "server_type"));

	// a failed message comes back as an error object
	q = new GtObject();
	q.addAttr(new GtAttr("x", new GtValue(1)));
	// An unknown message name does not throw: the reason attribute of the returned error object
	// holds GT_RC_UNKMSG.
	GtMessageResponse res = s.sendmsg_sync("nosuch/message", q);
	assertEquals(GtException.GT_RC_UNKMSG, res.errorObject.getAttrList().getSingleValueForAttr("reason").getIntValue());
	s.disconnect();
    }
}
