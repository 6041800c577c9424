package COM.ralvarex.gst;

import COM.ralvarex.rpc.Client;
import COM.ralvarex.rpc.RPC;
import COM.ralvarex.rpc.XDRCodable;
import COM.ralvarex.rpc.lg_time64_t;

/**
 * Client API.
 *
 * All calls to gst routines can be routed through here.
 */
public final class GtClient {


    /*****
     * SEND MESSAGE
     ****/
    /**
     * Send a message synchronously.  The entire response payload will
     * be sent back at once.
     *
     *@param  msg   Message to send
     *@param  clnt  Client to send it to
     *@return       Response from the server
     */
    static public GtMessageResponse sendmsg_sync(GtMessage msg, Client clnt)
    {
        // The whole response comes back in a single reply.
        return gt_cs_clnt.clntgt_cs_sendmsg_sync_1(msg, clnt);
    }


    /**
     * Send a message asynchronously; send response later in a series
     * of calls.  This may be used when queuing a message for later
     * processing.
     *
     *@param  msg   GtMessage to send to the client
     *@param  clnt  Client connection
     *@return       True if the call went through successfully.
     */
    static public boolean sendmsg_async(GtMessage msg, Client clnt)
    {

        // The result object is never filled, because the call does not wait for a reply.
        XDRCodable arg = new xdr_GT_CS_SYNC_1_args(msg);
        XDRCodable res = (XDRCodable)new GtMessageResponse();

        // This call must be one-way; i.e, we shouldn't expect a
        // response.
        if (clnt.call(gt_cs_clnt.GT_CS_SENDMSG_ASYNC, arg, res, true)!=RPC.RPC_SUCCESS)
            return false;
        else
            return true;
    }



    /*****
     * SWITCH ROLES
     ****/
    static public boolean switch_roles(int port, Client clnt)
    {
        // These calls delegate directly to the generated client stub.
        return gt_cs_clnt.clntgt_cs_switch_roles_1(port, clnt);
    }



    /*****
     * SERVER TIME
     ****/

    /**
     * Get the server time.
     *
     *@param  clnt  Client connection to get time from
     *@return       Time on server
     */
    static public lg_time64_t server_time(Client clnt)
    {
        return gt_cs_clnt.clntgt_cs_server_time_1(clnt);
    }



    /*****
     * END SESSION
     ****/

    /**
     * Ends the session with a server.
     *
     *@param  clnt  Client connection to end
     *@return True if the call was made successfully.
     */
    static public boolean end_session(Client clnt)
    {
        return gt_cs_clnt.clntgt_cs_end_session_1(clnt);
    }

}
