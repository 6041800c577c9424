/*
 * Encodes and decodes the reply body of an ONC RPC message: an accepted or denied discriminant
 * followed by the matching AcceptedReply or RejectedReply. On decode it builds the arm from the
 * discriminant. When the arm fails, it copies the arm's RPC status into replyStatus.
 */
package COM.ralvarex.rpc;

import COM.ralvarex.util.Debug;

import java.io.IOException;

final class ReplyBody implements XDRCodable 
{
    public static final int MSG_ACCEPTED = 0;
    public static final int MSG_DENIED = 1;

    int replyStatus = RPC.RPC_SUCCESS;
    int stat;
    XDRCodable resProc;
    Auth resAuth;

    OpaqueAuth verf;

    XDRCodable replyArm;
    
    public ReplyBody (XDRCodable resProc , Auth resAuth)
    {
        this.resProc = resProc;
	this.resAuth = resAuth;
    }
    
    public ReplyBody( XDRCodable replyArm ) 
    {
        this.replyArm = replyArm;
    }

    public int getStatus() 
    {
        return replyStatus;
    }

    public boolean encode (XDR xdrs) throws IOException 
    {
	replyStatus = RPC.RPC_FAILED;
	boolean res = false;

	if( replyArm instanceof AcceptedReply)
	{
	    res = xdrs.xdr_enum(MSG_ACCEPTED);
	}
	else if ( replyArm instanceof RejectedReply )
	{
	    res = xdrs.xdr_enum(MSG_DENIED);
	}
	
	// If replyArm is neither arm type, res is still false, so the arm is not encoded and encode
	// returns false.
	res = res && replyArm.encode(xdrs);
	
	return res;
    }

    public boolean decode (XDR xdrs) throws IOException 
    {
        replyStatus = RPC.RPC_CANTRECV;
        stat = xdrs.xdr_enum();
	if (!xdrs.getSuccess())
	    return false;
	XDRCodable reply = null;

        switch (stat) 
	{

	case MSG_ACCEPTED:
	    reply = new AcceptedReply( resProc, resAuth );
	    break;

	case MSG_DENIED:
	    reply = new RejectedReply();
	    break;

	default:
	    replyStatus = RPC.RPC_FAILED;
	    Debug.println ( 0, "ReplyBody.decode: error stat = " + 
		stat );
	    return false;
      	}
	if (!reply.decode(xdrs)) 
	{
	    // Both arm classes implement RPCStatus, so the cast holds for either one.
	    replyStatus = ((RPCStatus)reply).getStatus();
	    return false;
	}
	replyStatus = RPC.RPC_SUCCESS;
	return true;
    }
}
