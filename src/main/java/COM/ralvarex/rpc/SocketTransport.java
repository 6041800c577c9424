/*
 * Connects a TCP socket to the service dispatcher, decoding requests through one XDRRecord and
 * encoding replies through another. After receive decodes a request, status peeks one raw byte to
 * tell a closed peer from pending data, then pushes it back. The peek_drained flag limits status
 * to one peek per receive; later calls reuse the cached state.
 */
package COM.ralvarex.rpc;

import COM.ralvarex.util.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

/**
 * The <code>SocketTransport</code> class implements a {@link ServiceTransport}
 * for a TCP socket transport.<P>
 *
 */
public class SocketTransport extends ServiceTransport {
	private XDRRecord recin;
	private XDRRecord recout;
	private int stat;
	private InputStream in;
	/**
	 * True means no byte has been peeked since the last receive, so the next status call reads
	 * one.
	 */
	private boolean peek_drained;

	/**
	 * Constructs an instance of a SocketTransport class given as a
	 * parameter an instance of a Socket class.
	 *
	 * @param	s			The Socket class to be used as this transport
	 */
	public SocketTransport(Socket s)
		throws IOException {
		peek_drained = true;
		s.setTcpNoDelay(true);
		recin = new XDRRecord(in = s.getInputStream());
		recout = new XDRRecord(s.getOutputStream());
		stat = ServiceTransport.XPRT_IDLE;
	}

	public void setCodableFactory(XDRCodable.XDRCodableFactory f)
	{
		recin.setCodableFactory(f);
	}


	boolean receive(RPCMessage msg) {
		try {
			peek_drained = true;
			// Discards any leftover bytes of the previous record before decoding.
			if (!recin.skiprecord()) {
				return false;
			}
			if (!msg.decode(recin))
				return false;
			peek_drained = true;
			xid = msg.xid;
			verf = msg.verf;
			return true;
		} catch (IOException ex) {
			return false;
		}
	}

	int status() {
		byte[] b = new byte[1];
		int r = 0;

		if (peek_drained) {
			try {
				r = in.read(b);
			} catch (IOException ex) {
				Debug.println(0, "peek read IOException: "
						+ ex.getMessage());
				r = -1;
			}

			switch (r) {
			case -1:
				stat = ServiceTransport.XPRT_DIED;
				break;
			case 0:
				stat = ServiceTransport.XPRT_IDLE;
				break;
			default:
				Debug.println(4,
						"SocketTransport.status: push peeked byte");
				// The peeked byte starts the next fragment header; read_fragment_header rebuilds
				// the header from it plus three bytes from the wire.
				recin.ungetc((char) b[0]);
				stat = ServiceTransport.XPRT_MOREREQS;
				break;
			}
			peek_drained = false;
		}

		return stat;
	}


	public boolean getargs(XDRCodable args) {
		if (args == null) {
			return true;
		}

		try {
			return args.decode(recin);
		} catch (IOException ex) {
			return false;
		}
	}

	boolean reply(RPCMessage msg) {
		try {
			if (msg.encode(recout)) {
				return recout.endofrecord();
			}
		} catch (IOException ex) {
		}

		return false;
	}

	/**
	 * destroy()
	 */
	void destroy(Service gcb) {
		gcb.unregisterServiceTransport(this);
	}

	InputStream getInputStream() {
		return in;
	}

	public XDR getXDREncoder() {
		return recout;
	}
	public XDR getXDRDecoder() {
		return recin;
	}
}
