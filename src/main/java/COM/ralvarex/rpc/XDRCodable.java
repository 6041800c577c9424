package COM.ralvarex.rpc;

import java.io.IOException;

/**
 * The <code>XDRCodable</code> interface defines a protocol for Java objects
 * which can be encoded and decoded with the XDR data encoding.
 *
 */

public interface XDRCodable {

	boolean encode(XDR xdrs) throws IOException;
	boolean decode(XDR xdrs) throws IOException;

	/**
	 * Creates a codable from a name; SocketTransport installs it on its input record.
	 */
	interface XDRCodableFactory {
		XDRCodable createCodable(String name);
	}

}
