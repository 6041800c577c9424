package COM.ralvarex.rpc;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;

/**
 * Part of the stand-in for the management server (stubs/), not of the console.
 *
 * The server side of a socket transport. It keeps the credential of the call
 * being served, which Service does not hand on to the program, and it can be
 * released from its Service when the connection switches roles, so that the
 * dispatcher stops reading the socket. Its input is a given stream over the
 * socket's, which may hold bytes read ahead.
 */
public class CredentialSocketTransport extends SocketTransport {
	private OpaqueAuth cred;
	private volatile boolean released;

	public CredentialSocketTransport(final Socket s, final InputStream in) throws IOException {
		super(new Socket() {
			public InputStream getInputStream() {
				return in;
			}
			public OutputStream getOutputStream() throws IOException {
				return s.getOutputStream();
			}
			public void setTcpNoDelay(boolean on) throws SocketException {
				s.setTcpNoDelay(on);
			}
		});
	}

	boolean receive(RPCMessage msg) {
		boolean ok = super.receive(msg);
		cred = ok ? msg.cred : null;
		return ok;
	}

	int status() {
		return released ? ServiceTransport.XPRT_DIED : super.status();
	}

	/**
	 * After the current call, Service drops this transport without reading
	 * the socket again.
	 */
	public void release() {
		released = true;
	}

	/**
	 * Returns the Legato credential of the current call: an empty array for
	 * a nonce login, { user, password, domain } for a full login, or null
	 * for any other credential.
	 */
	public String[] getLgtoCredential() {
		if (cred == null || cred.authType != Auth.AUTH_LGTO || cred.body == null)
			return null;
		AuthLgtoCred c = new AuthLgtoCred();
		try {
			if (!c.decode(new XDRBufferedStream(new ByteArrayInputStream(cred.body))))
				return null;
		} catch (IOException e) {
			return null;
		}
		switch (c.subtype) {
		case AuthLgto.ANN_LOGIN_NONCE:
			return new String[0];
		case AuthLgto.ANN_LOGIN:
			return new String[] { c.user, c.password, c.domain };
		default:
			return null;
		}
	}
}
