package standin.server;

import COM.ralvarex.gst.GtMessageResponse;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtProtocol;
import COM.ralvarex.rpc.XDR;
import COM.ralvarex.rpc.XDRCodable;

import java.io.IOException;

/**
 * Part of the stand-in for the management server (stubs/), not of the console.
 *
 * The two XDR codecs whose console classes only work one way: the console
 * encodes a GtMessage and decodes a GtMessageResponse, the server does the
 * opposite. The wire order is the one of GtMessage.encode and
 * GtMessageResponse.decode.
 */
final class Wire {

    private Wire() {
    }

    /** The argument of GT_CS_SENDMSG_SYNC and _ASYNC: a pointer to a message. */
    static final class MessageArgs implements XDRCodable {
	String type;
	int msgid;
	int priority;
	GtObject payload;

	public boolean encode(XDR xdrs) throws IOException {
	    return false;
	}

	public boolean decode(XDR xdrs) throws IOException {
	    if (!xdrs.xdr_bool() || !xdrs.getSuccess())
		return false;
	    type = xdrs.xdr_string();
	    if (!xdrs.getSuccess()) return false;
	    msgid = xdrs.xdr_int();
	    if (!xdrs.getSuccess()) return false;
	    priority = xdrs.xdr_int();
	    if (!xdrs.getSuccess()) return false;
	    payload = (GtObject) xdrs.xdr_pointer(GtProtocol.GT_OBJECT);
	    if (payload == null)
		payload = new GtObject();
	    return xdrs.getSuccess();
	}
    }

    /** A GtMessageResponse, inline or (for GT_CC_SEND_RESCHUNK) as a pointer. */
    static final class Response implements XDRCodable {
	private final GtMessageResponse res;
	private final boolean pointer;

	Response(GtMessageResponse res, boolean pointer) {
	    this.res = res;
	    this.pointer = pointer;
	}

	public boolean encode(XDR xdrs) throws IOException {
	    if (pointer && !xdrs.xdr_bool(true))
		return false;
	    return xdrs.xdr_int(res.messageID)
		&& xdrs.xdr_int(res.priority)
		&& xdrs.xdr_int(res.resultCode)
		&& xdrs.xdr_pointer(res.errorObject)
		&& xdrs.xdr_pointer(res.responseData);
	}

	public boolean decode(XDR xdrs) throws IOException {
	    return false;
	}
    }
}
