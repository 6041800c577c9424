/*
 * Encodes and decodes the accepted arm of an ONC RPC reply. The arm is a verifier and an accept
 * status, then the procedure result, a supported version range, or nothing. The constructor that
 * takes a status, a result codec and a verifier prepares a reply to encode. The one that takes a
 * result codec and an Auth prepares a receiver, whose decode checks the verifier with that Auth
 * before decoding the result. After a decode, replyStatus holds an RPC status that ReplyBody
 * passes up.
 */
package COM.ralvarex.rpc;

import COM.ralvarex.util.Debug;

import java.io.IOException;

final class AcceptedReply implements XDRCodable, RPCStatus 
{
    public static final int SUCCESS =      0;
    public static final int PROG_UNAVAIL = 1;
    public static final int PROG_MISMATCH = 2;
    public static final int PROC_UNAVAIL =  3;
    public static final int GARBAGE_ARGS =  4;
    public static final int SYSTEM_ERROR =  5;

    OpaqueAuth verf;            // Verifier
    Auth resAuth;               // The authentication object whose
                                // validate method accepts or denies
                                // the reply verifier
    int stat;
    XDRCodable resProc;         // Decodes the procedure result
    int replyStatus = RPC.RPC_SUCCESS;
    int authStat = Auth.AUTH_OK;
    /**
     * low and high bound the program versions the server supports; they are written or read only
     * for PROG_MISMATCH and are set by setProgramRange before encoding.
     */
    int low;
    int high;

    public AcceptedReply (XDRCodable resProc, Auth resAuth) 
    {
	this.resProc = resProc;
	this.resAuth = resAuth;
    }

    public AcceptedReply (int stat, XDRCodable resProc, OpaqueAuth verf)
    {
        this.stat = stat;
        this.resProc = resProc;
        this.verf = verf;
    }

    public void setProgramRange (int low, int high) 
    {
        this.low = low;
        this.high = high;
    }

    public int getStatus() 
    {
        return replyStatus;
    }

    public boolean encode (XDR xdrs) throws IOException 
    {
        replyStatus = RPC.RPC_FAILED;
	if (!verf.encode(xdrs))
	    return false;

        if (!xdrs.xdr_enum(stat))
	    return false;
        // Only SUCCESS and PROG_MISMATCH carry data after the status word; the other four statuses
        // end the reply here.
        switch (stat) {
        case SUCCESS:
	    if (!resProc.encode(xdrs))
		return false;
	    break;
        case PROG_MISMATCH:
	    if (!xdrs.xdr_int(low))
                return false;
	    if (!xdrs.xdr_int(high))
                return false;
	    break;
        case PROG_UNAVAIL:
        case PROC_UNAVAIL:
        case GARBAGE_ARGS:
        case SYSTEM_ERROR:
            break;
        }
        return true;
    }
    
    public boolean decode (XDR xdrs) throws IOException 
    {
	boolean res = true;
        replyStatus = RPC.RPC_CANTRECV;
	authStat = Auth.AUTH_OK;
	verf = new OpaqueAuth();
	if (!verf.decode(xdrs))
	    return false;
        stat = xdrs.xdr_enum();
	if (!xdrs.getSuccess())
	    return false;
	
        switch(stat) {

        case SUCCESS:
	    // Set before validation so that a failed result decode leaves RPC_CANTDECODERES. The
	    // verifier is checked first, and validate may change resAuth's credentials for later
	    // calls, as AuthLgto does on a short login verifier.
	    replyStatus = RPC.RPC_CANTDECODERES;
	    if (!resAuth.validate(verf)) {
		replyStatus = RPC.RPC_AUTHERROR;
		authStat = Auth.AUTH_INVALIDRESP;
		return false;
	    }
	    if (!resProc.decode(xdrs))
		return false;
            res = true;
            break;

        // Each non-success status returns false with its own RPC status; for example stat 2 reads
        // the two range words and gives RPC_PROGVERSMISMATCH.
        case PROC_UNAVAIL:
            replyStatus = RPC.RPC_PROCUNAVAIL;
            res = false;
	    break;

	case PROG_UNAVAIL:
            replyStatus = RPC.RPC_PROGUNAVAIL;
            res = false;
            break;

        case PROG_MISMATCH:
            low = xdrs.xdr_int();
	    if (!xdrs.getSuccess())
		return false;
            high = xdrs.xdr_int();
	    if (!xdrs.getSuccess())
		return false;
            replyStatus = RPC.RPC_PROGVERSMISMATCH;
            res = false;
	    break;

	case GARBAGE_ARGS:
            replyStatus = RPC.RPC_CANTDECODEARGS;
            res = false;
	    break;

        default:
            replyStatus = RPC.RPC_FAILED;
            Debug.println ( 0, "AcceptedReply.decode: error stat = " + 
                stat );
            res = false;
        }
        return res;
    }
}
