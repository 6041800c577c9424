/*
 * Wraps one boolean for an XDR stream; decode stores what xdr_bool read and returns the stream's
 * success flag rather than the value itself.
 */
package COM.ralvarex.rpc;

import java.io.IOException;

/**
 * This class implements the XDR <code>boolean</code> data type.
 *
 */
public class XDRBoolean implements XDRCodable {
	boolean value;

	public XDRBoolean() {
		value = false;
	}

	public XDRBoolean(boolean v) {
		value = v;
	}

	public boolean booleanValue() {
		return value;
	}

	public boolean encode(XDR xdrs) throws IOException {
		return xdrs.xdr_bool(value);
	}

	public boolean decode(XDR xdrs) throws IOException {
		value = xdrs.xdr_bool();
		return xdrs.getSuccess();
	}
}
