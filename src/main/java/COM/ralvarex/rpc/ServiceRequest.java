package COM.ralvarex.rpc;

/**
 * The <code>ServiceRequest</code> class contains data sent to an ONC RPC
 * service dispatcher by a client over an RPC transport.
 *
 */

public class ServiceRequest {
	/**
	 * Holds one request's header values, set once in the constructor; Service passes null for both
	 * credential fields.
	 */
	public int rq_prog;
	public int rq_vers;
	public int rq_proc;
	public OpaqueAuth rq_cred;
	public byte[] rq_clntcred;
	public ServiceTransport rq_xprt;	// connection info

	public ServiceRequest(int prog, int vers, int proc, OpaqueAuth cred,
			byte[] clntcred, ServiceTransport xprt) {
		rq_prog = prog;
		rq_vers = vers;
		rq_proc = proc;
		rq_cred = cred;
		rq_clntcred = clntcred;
		rq_xprt = xprt;
	}
}
