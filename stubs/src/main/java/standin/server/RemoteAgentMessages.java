package standin.server;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtProtocol;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.rpc.XDR;
import COM.ralvarex.rpc.XDRBufferedStream;
import COM.ralvarex.rpc.nulong_t;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the stand-in for the management server (stubs/), not of the console.
 *
 * The backup server's connections to the remote agents of its clients
 * (networker/remote_agent_connect, remote_agent_sendmsg, remote_agent_disconnect),
 * the NSR remote agent resources of a client (query_resources with the client as
 * server_name, asked of its agent each time) and the console's store of accepted agent
 * certificates (acm/store_certificate). An agent is the program at the address the
 * client's name resolves to on this machine, or that the setting agent.address.NAME
 * gives, on the port of the setting agent.port: on this machine the remote agent
 * stand-in (standin.agent.RemoteAgentStandIn). A client whose agent cannot be reached
 * has no remote agent resources, and connecting to it fails.
 */
final class RemoteAgentMessages implements MessageHandler {
    /** An open connection to an agent, with its two XDR streams. */
    private static final class Link {
	final Socket socket;
	final XDR in;
	final XDR out;

	Link(Socket socket) throws IOException {
	    this.socket = socket;
	    in = new XDRBufferedStream(socket.getInputStream());
	    out = new XDRBufferedStream(socket.getOutputStream());
	}
    }

    private final Map<Integer, Link> connections = new HashMap<Integer, Link>();
    private int nextConnection = 1;

    RemoteAgentMessages(final Store store) {
	ResourceMessages.setRefreshHook("NSR remote agent", new ResourceMessages.RefreshHook() {
	    public void refresh(Store s, String client) throws Exception {
		String kind = ResourceMessages.kind(client, "NSR remote agent");
		for (GtObject r : s.list(kind))
		    s.remove(kind, Store.getId(r));
		GtObjectList res;
		try {
		    Link agent = open(s, client);
		    try {
			res = call(agent, request("resources"));
		    } finally {
			agent.socket.close();
		    }
		} catch (Exception e) {
		    StandInServer.log("remote agent of " + client + " not reached: " + e.getMessage());
		    return;
		}
		for (GtObject r : res)
		    ResourceMessages.add(s, client, "NSR remote agent", r.getAttrList());
	    }
	});
    }

    public String[] getMessages() {
	return new String[] { "networker/remote_agent_connect", "networker/remote_agent_sendmsg",
			      "networker/remote_agent_disconnect", "acm/store_certificate" };
    }

    public GtObjectList handle(Request rq) throws Exception {
	GtObjectList res = new GtObjectList();
	if (rq.name.equals("acm/store_certificate")) {
	    GtObject c = new GtObject();
	    c.addAttr(new GtAttr("user", new GtValue(rq.getString("user"))));
	    c.addAttr(rq.getAttrs().getAttr("cert_fields").makeCopy());
	    synchronized (rq.store) {
		rq.store.add(UserMessages.CERTS, c);
	    }
	    return res;
	}
	if (rq.name.endsWith("connect") && !rq.name.endsWith("disconnect")) {
	    String host = rq.getString("remote_agent");
	    Link agent;
	    try {
		agent = open(rq.store, host);
		GtObject connect = request("connect");
		connect.addAttr(new GtAttr("remote agent executable",
					   new GtValue(rq.getString("remote agent executable"))));
		call(agent, connect);
	    } catch (GtException e) {
		throw e;
	    } catch (Exception e) {
		throw Request.error(GtException.GT_RC_NOCONNECT,
		    "Unable to connect to the remote agent on " + host + ": " + e.getMessage());
	    }
	    int id;
	    synchronized (connections) {
		id = nextConnection++;
		connections.put(id, agent);
	    }
	    GtObject o = new GtObject();
	    o.addAttr(new GtAttr("connection", new GtValue(new nulong_t(new byte[] {
		(byte) (id >> 24), (byte) (id >> 16), (byte) (id >> 8), (byte) id }))));
	    o.addMetaAttr(new GtAttr("object_type", new GtValue("connection")));
	    res.addObject(o);
	    return res;
	}
	GtValue c = rq.getAttrs().getSingleValueForAttr("connection");
	Integer id = c == null || c.getType() != GtValue.GT_NULONG ? null : c.get_nulong_t_value().intValue();
	Link agent;
	synchronized (connections) {
	    agent = id == null ? null : rq.name.endsWith("disconnect") ? connections.remove(id) : connections.get(id);
	}
	if (agent == null)
	    throw Request.error(GtException.GT_RC_INVALID_OPERATION, "No such remote agent connection");
	if (rq.name.endsWith("disconnect")) {
	    agent.socket.close();
	    return res;
	}
	GtAttrList msg = rq.getAttrs().makeCopy();
	msg.removeAttr("connection");
	msg.removeAttr("message async");
	GtObject m = request("message");
	m.addAttr(new GtAttr("message", new GtValue(msg)));
	try {
	    synchronized (agent) {
		return call(agent, m);
	    }
	} catch (IOException e) {
	    synchronized (connections) {
		connections.remove(id);
	    }
	    throw Request.error(GtException.GT_RC_NOCONNECT, "The remote agent connection was lost: " + e.getMessage());
	}
    }

    private static GtObject request(String op) {
	GtObject o = new GtObject();
	o.addAttr(new GtAttr("request", new GtValue(op)));
	return o;
    }

    /** Connects to the agent of a client. */
    private static Link open(Store store, String client) throws IOException {
	String address = store.getSetting("agent.address." + client, "");
	// an empty name resolves to nothing (InetAddress takes it for this machine)
	if (address.length() == 0 && client.length() == 0)
	    throw new UnknownHostException("no host name");
	InetAddress a = InetAddress.getByName(address.length() > 0 ? address : client);
	Socket s = new Socket();
	s.connect(new InetSocketAddress(a, Integer.parseInt(store.getSetting("agent.port", "7937"))),
		  Integer.parseInt(store.getSetting("agent.timeout", "5")) * 1000);
	return new Link(s);
    }

    /** Sends one request to an agent and reads its reply; an agent's refusal is an error reply. */
    private static GtObjectList call(Link agent, GtObject rq) throws IOException, GtException {
	XDR out = agent.out;
	out.xdr_pointer(rq);
	out.xdr_flush();
	XDR in = agent.in;
	int status = in.xdr_int();
	String error = in.xdr_string();
	GtObjectList res = (GtObjectList) in.xdr_pointer(GtProtocol.GT_OBJECT_LIST);
	if (!in.getSuccess())
	    throw new IOException("the agent closed the connection");
	if (status != 0)
	    throw Request.error(GtException.GT_RC_USER_ERROR, error);
	return res == null ? new GtObjectList() : res;
    }
}
