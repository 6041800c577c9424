package COM.ralvarex.rpc;

import java.io.InputStream;

/**
 * This abstract class defines a protocol for communications to and from
 * an ONC RPC transport for the needs of a service dispatch program.
 * This class assumes that the underlying transport represents a
 * connection to a single client.
 *
 */
public abstract class ServiceTransport {
	/**
	 * Values returned by status(); Service destroys a transport that reports XPRT_DIED.
	 */
	public static final int XPRT_DIED = 0;
	public static final int XPRT_MOREREQS = 1;
	public static final int XPRT_IDLE = 2;

	/**
	 * Filled in by receive() from the latest call. Every reply echoes them, so a reply must go out
	 * before the next receive.
	 */
	protected int xid;
	protected OpaqueAuth verf;

	abstract boolean receive(RPCMessage msg);
	abstract int status();
	public abstract boolean getargs(XDRCodable xargs);
	abstract boolean reply(RPCMessage msg);
	abstract void destroy(Service gcb);

	abstract InputStream getInputStream();

	public abstract XDR getXDREncoder();
	public abstract XDR getXDRDecoder();


	/**
	 * Constructs and sends a successful reply to the caller.
	 *
	 * @param		results			The results to be sent to the RPC client
	 * @return		<code>true</code>
	 * 				If the message was sent successfully
	 * <br>
	 * @return		<code>false</code>
	 * <DL><DD>
	 * 				Otherwise
	 * </DL>
	 */
	public boolean sendreply(XDRCodable results) {
		// Accept status 0 is SUCCESS, and the results are encoded into the reply.
		RPCMessage m = new RPCMessage(xid,
			new AcceptedReply(0,
				results, verf));
		return (reply(m));
	}

	/**
	 * Constructs an error reply message for the caller; in this case,
	 * the requested program version number is not available.
	 * The caller supplies the highest and lowest supported version numbers.
	 *
	 * @param		vers_low		The lowest number program version supported
	 * @param		vers_high		The highest numbered program version supported
	 *
	 * @return		<code>true</code>
	 * 				If the message was sent successfully
	 * <br>
	 * @return		<code>false</code>
	 * <DL><DD>
	 * 				Otherwise
	 * </DL>
	 */
	public boolean programVersionError(int vers_low, int vers_high) {
		// Accept status 2 is PROG_MISMATCH; the reply carries the supported version range.
		AcceptedReply ar = new AcceptedReply(2,
				null, verf);
		RPCMessage m = new RPCMessage(xid, ar);

		//
		// Kludge alert!   Ask for the range on the
		// same 'ar' object we just created.
		//
		ar.setProgramRange(vers_low, vers_high);
		return (reply(m));
	}

	/**
	 * Constructs an error reply message for the caller; in this case,
	 * the requested RPC program is not available.
	 *
	 * @return		<code>true</code>
	 * 				If the message was sent successfully
	 * <br>
	 * @return		<code>false</code>
	 * <DL><DD>
	 * 				Otherwise
	 * </DL>
	 */
	public boolean programNotFoundError() {
		// Accept status 1 is PROG_UNAVAIL.
		return (genericErrorImpl(1));
	}

	/**
	 * Constructs an error reply message for the caller; in this case,
	 * the requested arguments could not be properly decoded by the
	 * service dispatcher.
	 *
	 * @return		<code>true</code>
	 * 				If the message was sent successfully
	 * <br>
	 * @return		<code>false</code>
	 * <DL><DD>
	 * 				Otherwise
	 * </DL>
	 */
	public boolean argumentDecodeError() {
		// Accept status 4 is GARBAGE_ARGS.
		return (genericErrorImpl(4));
	}

	/**
	 * Constructs an error reply message for the caller; in this case,
	 * the requested procedure is not available.
	 *
	 * @return		<code>true</code>
	 * 				If the message was sent successfully
	 * <br>
	 * @return		<code>false</code>
	 * <DL><DD>
	 * 				Otherwise
	 * </DL>
	 */
	public boolean procedureNotFoundError() {
		// Accept status 3 is PROC_UNAVAIL.
		return (genericErrorImpl(3));
	}

	/**
	 * Constructs an error reply message for the caller; in this case,
	 * a system error occurred in the service dispatcher.
	 *
	 * @return		<code>true</code>
	 * 				If the message was sent successfully
	 * <br>
	 * @return		<code>false</code>
	 * <DL><DD>
	 * 				Otherwise
	 * </DL>
	 */
	public boolean systemError() {
		// Accept status 5 is SYSTEM_ERR.
		return (genericErrorImpl(5));
	}

	/**
	 * genericErrorImpl
	 */
	private boolean genericErrorImpl(int pe) {
		RPCMessage m = new RPCMessage(xid,
			new AcceptedReply(pe, null, verf));
		return (reply(m));
	}

	/**
	 * Constructs a rejected reply message for the caller; in this case,
	 * the caller could not be authenticated.
	 *
	 * @param		stat			The authentication status to report
	 * @return		<code>true</code>
	 * 				If the message was sent successfully
	 * <br>
	 * @return		<code>false</code>
	 * <DL><DD>
	 * 				Otherwise
	 * </DL>
	 */
	public boolean authenticationError(int stat) {
		// Reject status 1 is AUTH_ERROR; the detailed auth status is set on rr below, before the
		// reply is sent.
		RejectedReply rr = new RejectedReply(1);
		RPCMessage m = new RPCMessage(xid, rr);

		//
		// Kludge alert!   Ask for the error on the
		// same 'rr' object we just created.
		//
		rr.setAuthStat(stat);
		return (reply(m));
	}

}
