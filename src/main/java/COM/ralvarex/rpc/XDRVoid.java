package COM.ralvarex.rpc;

import java.io.IOException;

/**
 * This class implements the XDR <code>void</code> data type.
 *
 */
class XDRVoid extends XDRWrapper {
	/**
	 * Void encodes and decodes nothing and always succeeds.
	 */
	public boolean encode(XDR xdrs) throws IOException {
		return true;
	}

	public boolean decode(XDR xdrs) throws IOException {
		return true;
	}
}
