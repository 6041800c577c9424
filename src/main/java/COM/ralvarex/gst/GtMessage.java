/*
 * Holds a typed, prioritised payload bound for a server and writes it as XDR in the fixed order
 * type, msgid, priority, payload. Encoding stops at the first field that fails. Only encoding is
 * supported, and decode always reports failure.
 */
package COM.ralvarex.gst;

import COM.ralvarex.rpc.XDR;
import COM.ralvarex.rpc.XDRCodable;
import COM.ralvarex.util.I18N;

import java.io.IOException;

/********************************************************************/
/**
 * Class that represents a message to be sent to a system server.
 *
 */
public class GtMessage
    implements XDRCodable
{
    String type;   // message type
    int msgid = 0;
    int priority;
    GtObject payload;

    public GtMessage(String _type, int _msgid, int _priority, GtObject _payload)
	throws IllegalArgumentException
    {
        // Only type and payload are checked; msgid and priority accept any int, including zero or
        // negatives.
        if (_type == null || _payload== null) throw new IllegalArgumentException(I18N.JI18N(17109, "null parameter"));
        type = _type;
        msgid = _msgid;
        priority = _priority;
        payload = _payload;
    }


    public boolean encode(XDR xdrs)
	throws IOException
    {
        if (!xdrs.xdr_string(type))
            return false;
        if (!xdrs.xdr_int(msgid))
            return false;
        if (!xdrs.xdr_int(priority))
            return false;
        if (!xdrs.xdr_pointer(payload))
            return false;
        return true;
    }

    public boolean decode(XDR xdrs)
	throws IOException
    {
        // decoding is not supported
        return false;
    }

}
