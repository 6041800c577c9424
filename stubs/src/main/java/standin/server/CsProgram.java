package standin.server;

import COM.ralvarex.gst.GtMessageResponse;
import COM.ralvarex.gst.GtProtocol;
import COM.ralvarex.gst.gt_cs_clnt;
import COM.ralvarex.rpc.Auth;
import COM.ralvarex.rpc.CredentialSocketTransport;
import COM.ralvarex.rpc.RPCProgram;
import COM.ralvarex.rpc.ServiceRequest;
import COM.ralvarex.rpc.ServiceTransport;
import COM.ralvarex.rpc.XDRBoolean;
import COM.ralvarex.rpc.XDRNonce;
import COM.ralvarex.rpc.XDRWrapper;
import COM.ralvarex.rpc.lg_time64_t;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the stand-in for the management server (stubs/), not of the console.
 *
 * The server side of program GT_CS_PROG on one connection, the procedures
 * that gt_cs_clnt calls.
 */
final class CsProgram implements RPCProgram {
    private final StandInServer server;
    private final StandInServer.Connection conn;

    CsProgram(StandInServer server, StandInServer.Connection conn) {
	this.server = server;
	this.conn = conn;
    }

    public void dispatch(ServiceRequest rq, ServiceTransport st) {
	CredentialSocketTransport xprt = (CredentialSocketTransport) st;
	switch (rq.rq_proc) {
	case gt_cs_clnt.GT_CS_NULL:
	    nonce(xprt);
	    break;
	case gt_cs_clnt.GT_CS_SENDMSG_SYNC:
	case gt_cs_clnt.GT_CS_SENDMSG_ASYNC:
	    sendmsg(xprt, rq.rq_proc == gt_cs_clnt.GT_CS_SENDMSG_ASYNC);
	    break;
	case gt_cs_clnt.GT_CS_SWITCH_ROLES:
	    switchRoles(xprt);
	    break;
	case gt_cs_clnt.GT_CS_SERVER_TIME:
	    if (xprt.getargs(XDRWrapper.getXDRVoidInstance()))
		xprt.sendreply(new lg_time64_t(System.currentTimeMillis() / 1000));
	    else
		xprt.argumentDecodeError();
	    break;
	case gt_cs_clnt.GT_CS_END_SESSION:
	    xprt.getargs(XDRWrapper.getXDRVoidInstance());
	    Session s = conn.session;
	    if (s == null || checkCredential(xprt, s.key) == null) {
		xprt.authenticationError(Auth.AUTH_REJECTEDCRED);
		break;
	    }
	    xprt.sendreply(XDRWrapper.getXDRVoidInstance());
	    xprt.release();
	    server.endSession(s);
	    break;
	default:
	    xprt.procedureNotFoundError();
	}
    }

    /**
     * Procedure 0 with a nonce login credential: a nonce when the name and
     * password given over SSL are right, none (GtSession reports
     * SESSION_ERR_CREDENTIALS) when they are not.
     */
    private void nonce(CredentialSocketTransport xprt) {
	xprt.getargs(XDRWrapper.getXDRVoidInstance());
	String[] cred = xprt.getLgtoCredential();
	if (cred == null || cred.length != 0) {
	    xprt.sendreply(XDRWrapper.getXDRVoidInstance());
	    return;
	}
	byte[] nonce = null;
	if (conn.user != null) {
	    nonce = new byte[8];
	    new SecureRandom().nextBytes(nonce);
	} else {
	    StandInServer.log("login refused for user \"" + conn.userName + "\"");
	    xprt.release();
	}
	xprt.sendreply(new XDRNonce(nonce));
    }

    /**
     * Checks the full login credential of the call: the user of this
     * connection's SSL exchange, and his password encrypted with the session
     * key (hex, as GtSession.negotiateLogin sends it). Returns the user, or
     * null.
     */
    private Store.User checkCredential(CredentialSocketTransport xprt, SecretKeySpec key) {
	String[] cred = xprt.getLgtoCredential();
	if (cred == null || cred.length != 3 || conn.user == null || key == null)
	    return null;
	String password;
	try {
	    password = new String(Session.crypt(key, Cipher.DECRYPT_MODE, fromHex(cred[1])), "UTF-8");
	} catch (Exception e) {
	    return null;
	}
	// the password of the login stays good for the session after the user changes it
	return cred[0].equals(conn.user.name) && password.equals(conn.password) ? conn.user : null;
    }

    private static byte[] fromHex(String s) {
	byte[] b = new byte[s.length() / 2];
	for (int i = 0; i < b.length; i++)
	    b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
	return b;
    }

    private void sendmsg(CredentialSocketTransport xprt, boolean async) {
	final Wire.MessageArgs m = new Wire.MessageArgs();
	if (!xprt.getargs(m)) {
	    xprt.argumentDecodeError();
	    return;
	}
	Store.User u = checkCredential(xprt, conn.key);
	if (u == null) {
	    StandInServer.log("credentials refused for " + m.type);
	    xprt.authenticationError(Auth.AUTH_REJECTEDCRED);
	    return;
	}
	final Session s;
	synchronized (conn) {
	    if (conn.session == null)
		conn.session = server.newSession(u, conn);
	    s = conn.session;
	}
	final Request r = new Request(m.type, m.msgid, m.payload, s, server.store, async);
	if (!async) {
	    xprt.sendreply(new Wire.Response(server.answer(r), false));
	    return;
	}
	// the call itself is only acknowledged; the replies go out on the callback
	GtMessageResponse ack = new GtMessageResponse();
	ack.messageID = m.msgid;
	ack.priority = m.priority;
	ack.resultCode = GtProtocol.RESTYPE_SUCCESS;
	xprt.sendreply(new Wire.Response(ack, false));
	s.getWorker().execute(new Runnable() {
	    public void run() {
		GtMessageResponse res = server.answer(r);
		res.priority = m.priority;
		s.send(res);
		if (!r.keptOpen || res.errorObject != null)
		    s.sendFinished(r.msgid);
	    }
	});
    }

    /**
     * The second connection of a console asks to serve GT_CC_PROG: its
     * argument is the console's port of the main connection, its credential
     * the one of that session.
     */
    private void switchRoles(CredentialSocketTransport xprt) {
	lg_time64_t port = new lg_time64_t();
	if (!xprt.getargs(port)) {
	    xprt.argumentDecodeError();
	    return;
	}
	Session s = server.findSession(port.intValue());
	boolean ok = s != null && checkCredential(xprt, s.key) == s.user;
	xprt.sendreply(new XDRBoolean(ok));
	if (!ok)
	    return;
	xprt.release();
	try {
	    s.attachCallback(conn.socket);
	    conn.handedOver = true;
	} catch (Exception e) {
	    StandInServer.log("callback connection failed: " + e);
	}
    }
}
