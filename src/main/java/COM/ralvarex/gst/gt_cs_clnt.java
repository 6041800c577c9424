/*
 * Static client stubs for a six-procedure session program; each one hands a procedure number, an
 * argument encoder and a result object to Client.call, which fills the result, and maps any status
 * other than RPC_SUCCESS to null or false.
 */
package COM.ralvarex.gst;

import COM.ralvarex.rpc.Client;
import COM.ralvarex.rpc.RPC;
import COM.ralvarex.rpc.XDRBoolean;
import COM.ralvarex.rpc.XDRCodable;
import COM.ralvarex.rpc.XDRWrapper;
import COM.ralvarex.rpc.lg_time64_t;

/*
 * Client stubs that call the remote methods on the session server.
 */
public final class gt_cs_clnt {
	public static final int GT_CS_NULL = 0;
	public static final int GT_CS_SENDMSG_SYNC = 1;
	public static final int GT_CS_SENDMSG_ASYNC = 2;
	public static final int GT_CS_SWITCH_ROLES = 3;
	public static final int GT_CS_SERVER_TIME = 4;
	public static final int GT_CS_END_SESSION = 5;

	public static boolean clntgt_cs_null_1( Client clnt) {
		if ((clnt.call(GT_CS_NULL, XDRWrapper.getXDRVoidInstance(), 
		    XDRWrapper.getXDRVoidInstance())) != RPC.RPC_SUCCESS)
			return false;
		else
			return true;
	}

	public static GtMessageResponse clntgt_cs_sendmsg_sync_1(
	    GtMessage message, Client clnt) {
		GtMessageResponse res = new GtMessageResponse();
		XDRCodable args = new xdr_GT_CS_SYNC_1_args(message);
		int code;
		// Any failing status returns null, so callers cannot see which RPC error occurred.
		code = clnt.call(GT_CS_SENDMSG_SYNC, args, res);
		if (code != RPC.RPC_SUCCESS)
			return null;
		else {
			return res;
		}
	}

	public static boolean clntgt_cs_sendmsg_async_1(GtMessage message,
	    Client clnt) {
		// Shares the sync argument wrapper, which encodes the message as an optional pointer, and
		// expects a void result.
		XDRCodable args = new xdr_GT_CS_SYNC_1_args(message);
		if ((clnt.call(GT_CS_SENDMSG_ASYNC, args,
		    XDRWrapper.getXDRVoidInstance())) != RPC.RPC_SUCCESS)
			return false;
		else
			return true;
	}

	public static boolean clntgt_cs_switch_roles_1(long instId,
	    Client clnt) {
		XDRBoolean res = new XDRBoolean();
		// The instance id travels as a 64-bit lg_time64_t; a false return means either the call
		// failed or the server answered false.
		int code = clnt.call(GT_CS_SWITCH_ROLES,
		    new lg_time64_t(instId), res);
		if (code != RPC.RPC_SUCCESS)
			return false;
		else
			return res.booleanValue();
	}

	public static lg_time64_t clntgt_cs_server_time_1(Client clnt) {
		lg_time64_t res = new lg_time64_t();
		int code = clnt.call(GT_CS_SERVER_TIME,
		    XDRWrapper.getXDRVoidInstance(), res);
		if (code != RPC.RPC_SUCCESS)
			return null;
		else
			return res;
	}

	public static boolean clntgt_cs_end_session_1(Client clnt) {
		if ((clnt.call(GT_CS_END_SESSION, XDRWrapper.getXDRVoidInstance(),
		    XDRWrapper.getXDRVoidInstance())) != RPC.RPC_SUCCESS)
			return false;
		else
			return true;
	}
}
