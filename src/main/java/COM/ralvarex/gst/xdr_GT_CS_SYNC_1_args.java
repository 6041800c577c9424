package COM.ralvarex.gst;

import COM.ralvarex.rpc.XDR;
import COM.ralvarex.rpc.XDRCodable;

import java.io.IOException;

/*
 * The arguments to the remote methods on this server.
 */
public class xdr_GT_CS_SYNC_1_args implements XDRCodable
{
    /**
     * Holds the single call argument, which is encoded as a pointer. decode always returns false.
     */
    XDRCodable objref;

    public xdr_GT_CS_SYNC_1_args(XDRCodable objref) {
        this.objref = objref;
    }

    public boolean encode(XDR xdrs) throws IOException {
        if (!xdrs.xdr_pointer(objref))
	    return false;
	return true;
    }
    
    public boolean decode(XDR xdrs) throws IOException {
        return false;    // decoding is not supported
    }
}
