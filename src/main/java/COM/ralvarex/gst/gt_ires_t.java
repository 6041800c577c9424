/*
 * Encodes a status-tagged union: the status is written as an enum, then the arm it selects; only
 * RETURNED carries data, the pushed string and an optional userdata pointer.
 */
package COM.ralvarex.gst;

import COM.ralvarex.rpc.XDR;
import COM.ralvarex.rpc.XDRCodable;

import java.io.IOException;

public class gt_ires_t implements XDRCodable {

    public static final int ISTAT_CALLED = 0;
    public static final int ISTAT_RETURNED = 1;
    public static final int ISTAT_NOCALL = 2;

    public int status;
    public String pushed;
    public GtObject userdata;

    public boolean encode(XDR xdrs) throws IOException {
	if (!xdrs.xdr_enum(status))
	    return false;
	switch(status) {
	case ISTAT_CALLED:
	    return xdrs.xdr_bool(true);	// locally it is "void"
	case ISTAT_RETURNED:
	    if (!xdrs.xdr_string(pushed))
		return false;
	    return xdrs.xdr_pointer(userdata);
	case ISTAT_NOCALL:
	    return xdrs.xdr_bool(true);	// locally it is "void"
	}
	// Any other status writes its tag followed by a false boolean in place of an arm.
	return xdrs.xdr_bool(false);	// unknown status
    }
    
    public boolean decode(XDR xdrs) throws IOException {
	return false;	// decoding is not supported
    }
}
