/*
 * Holds one int moved with xdr_int; decode overwrites value even when reading fails, then returns
 * the stream's success flag.
 */
package COM.ralvarex.rpc;

import java.io.IOException;

/**
 * This class implements the XDR <code>integer</code> data type.
 *
 */
public class XDRInteger implements XDRCodable {
	int value;

	public XDRInteger() {
		value = 0;
	}

	public XDRInteger(int v) {
		value = v;
	}

	public int intValue() {
		return value;
	}

	public boolean encode(XDR xdrs) throws IOException {
		return xdrs.xdr_int(value);
	}

	public boolean decode(XDR xdrs) throws IOException {
		value = xdrs.xdr_int();
		return xdrs.getSuccess();
	}
}
