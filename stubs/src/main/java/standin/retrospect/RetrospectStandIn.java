package standin.retrospect;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * A STAND-IN for the Retrospect backup server (stubs/), not the real one.
 *
 * It answers the request of COM.ralvarex.retrospect.Retrospect.forceGUIOnScreen
 * on this machine: the 64-byte handshake (big-endian words: the two
 * signatures, the first and current protocol version, the request code at
 * offset 16) is accepted with code 101 at offset 16, then the 8-byte
 * command 205 ("launch the GUI") is read and reported. It shows no GUI.
 *
 * Start: java -cp target/classes standin.retrospect.RetrospectStandIn HOST [PORT]
 * HOST is the name the console's user gives for the Retrospect server; the
 * stand-in listens on the address it resolves to on this machine, on PORT
 * (default 3000, Retrospect.STANDARD_PORT).
 */
public final class RetrospectStandIn {
    static final int SIGNATURE = 0x456d6344;
    static final int PROTOCOL = 0x4e4d4321;
    static final int CONNECT = 1;
    static final int ACCEPTED = 101;
    static final int REFUSED = 102;
    static final int LAUNCH_RETRO = 205;

    private final ServerSocket listener;
    /** How many times the GUI was asked for. */
    private int launches;

    public RetrospectStandIn(String host, int port) throws IOException {
	listener = new ServerSocket(port, 5, InetAddress.getByName(host));
    }

    public int getPort() {
	return listener.getLocalPort();
    }

    public synchronized int getLaunches() {
	return launches;
    }

    /** Serves the connections, one at a time, until stop. */
    public void serve() {
	while (!listener.isClosed()) {
	    try {
		Socket s = listener.accept();
		try {
		    handle(s);
		} finally {
		    s.close();
		}
	    } catch (IOException e) {
		if (!listener.isClosed())
		    System.out.println("[retrospect stand-in] " + e);
	    }
	}
    }

    public void stop() throws IOException {
	listener.close();
    }

    private void handle(Socket s) throws IOException {
	DataInputStream in = new DataInputStream(s.getInputStream());
	OutputStream out = s.getOutputStream();
	byte[] hello = new byte[64];
	in.readFully(hello);
	boolean ok = word(hello, 0) == SIGNATURE && word(hello, 4) == PROTOCOL && word(hello, 16) == CONNECT;
	byte[] reply = new byte[64];
	System.arraycopy(hello, 0, reply, 0, 16);
	put(reply, 16, ok ? ACCEPTED : REFUSED);
	out.write(reply);
	out.flush();
	if (!ok)
	    return;
	byte[] command = new byte[8];
	in.readFully(command);
	if (word(command, 0) == LAUNCH_RETRO) {
	    synchronized (this) {
		launches++;
	    }
	    System.out.println("[retrospect stand-in] the Retrospect GUI is asked for on this machine, by "
		+ s.getInetAddress().getHostAddress());
	}
    }

    private static int word(byte[] b, int off) {
	return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
    }

    private static void put(byte[] b, int off, int v) {
	b[off] = (byte) (v >> 24);
	b[off + 1] = (byte) (v >> 16);
	b[off + 2] = (byte) (v >> 8);
	b[off + 3] = (byte) v;
    }

    public static void main(String[] args) throws Exception {
	if (args.length < 1) {
	    System.err.println("usage: RetrospectStandIn HOST [PORT]");
	    System.exit(2);
	}
	RetrospectStandIn r = new RetrospectStandIn(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 3000);
	System.out.println("[retrospect stand-in] stand-in for a Retrospect server (not the real one) listening on "
	    + InetAddress.getByName(args[0]).getHostAddress() + ":" + r.getPort());
	r.serve();
    }
}
