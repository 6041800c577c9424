package COM.ralvarex.rpc;

/**
 * This abstract class declares methods that provide uniform access
 * for encoding and decoding of data types when they are passed to and
 * returned from procedures in subclasses of <code>Client</code>.  All of the
 * XDR data types are subclasses of XDRWrapper, but this class is not
 * available outside the context of these procedures, and for efficiency
 * reasons it should not be a base class for other XDR data types.
 *
 */
public abstract class XDRWrapper implements XDRCodable {
	/**
	 * Returns a new instance on every call.
	 */
	public static XDRVoid getXDRVoidInstance() {
		return new XDRVoid();
	}
}
