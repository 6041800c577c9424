/*
 * Carries a byte array through xdr_bytes; the default constructor leaves value null, and decode
 * replaces it with whatever bytes were read.
 */
package COM.ralvarex.rpc;

import java.io.IOException;

/**
 * This class implements an XDR nonce data type.
 *
 */

public class XDRNonce implements XDRCodable {
	byte[] value;

	public XDRNonce() {
		value = null;
	}

	public XDRNonce(byte[] v) {
		value = v;
	}

	public byte[] getValue() {
		return value;
	}

	public boolean encode(XDR xdrs) throws IOException {
		return xdrs.xdr_bytes(value);
	}

	public boolean decode(XDR xdrs) throws IOException {
		value = xdrs.xdr_bytes();
		return xdrs.getSuccess();
	}
}
