/*
 * Encodes and decodes the denied arm of an ONC RPC reply: a reject status followed by either the
 * supported RPC version range or an auth error code. A sender sets the status in the constructor,
 * and the range or auth code with the setters, before calling encode.
 */
package COM.ralvarex.rpc;

import COM.ralvarex.util.Debug;

import java.io.IOException;

final class RejectedReply implements XDRCodable, RPCStatus 
{
    public static final int RPC_MISMATCH = 0;
    public static final int AUTH_ERROR = 1;

    int replyStatus = RPC.RPC_SUCCESS;
    int stat;
    int low;
    int high;
    int authStat = Auth.AUTH_OK;

    public RejectedReply() 
    {
    }   
    
    public RejectedReply(int stat) 
    {
        this.stat = stat;
    }

    public void setProtocolRange (int low, int high) 
    {
        this.low = low;
        this.high = high;
    }

    public void setAuthStat (int authStat) 
    {
        this.authStat = authStat;
    }

    public int getStatus() 
    {
        return replyStatus;
    }

    public boolean encode (XDR xdrs) throws IOException 
    {
        replyStatus = RPC.RPC_FAILED;

        if (!xdrs.xdr_enum(stat))
            return false;

        switch (stat) {
          
        case RPC_MISMATCH:
            if (!xdrs.xdr_int(low)) {
                return false;
            }
            if (!xdrs.xdr_int(high)) {
                return false;
            }
	    break;
          
        case AUTH_ERROR:
            if (!xdrs.xdr_enum(authStat))
                return false;
	    break;

        // Any other status has already been written as a bare word, and encode then fails.
        default:
            Debug.println(0,"RejectedReply.encode: default arm reached");
            return false;
        }
        return true;
    }
    
    public boolean decode (XDR xdrs) throws IOException 
    {
	boolean res = true;
        replyStatus = RPC.RPC_CANTRECV;
        stat = xdrs.xdr_enum();
	if (!xdrs.getSuccess())
	    return false;

        // A denied reply is never a success, so decode returns false for every status. It sets
        // replyStatus to RPC_VERSMISMATCH for stat 0 and to RPC_AUTHERROR for stat 1. Client
        // answers RPC_AUTHERROR by calling Auth.refresh and retrying when refresh returns true.
        switch(stat) {

        case RPC_MISMATCH:
            low = xdrs.xdr_int();
	    if (!xdrs.getSuccess())
                return false;
            high = xdrs.xdr_int();
	    if (!xdrs.getSuccess())
                return false;
            replyStatus = RPC.RPC_VERSMISMATCH;
            res = false;
	    break;
        
        case AUTH_ERROR:
            authStat = xdrs.xdr_int();
	    if (!xdrs.getSuccess())
                return false;
            replyStatus = RPC.RPC_AUTHERROR;
            res = false;
	    break;

        default:
            replyStatus = RPC.RPC_FAILED;
            Debug.println (0, "RejectedReply.decode: error stat = " + stat );
            res = false;
        }
	return res;
    }
}
