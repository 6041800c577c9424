package COM.ralvarex.rpc;

import COM.ralvarex.util.I18N;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The XDRBufferedStream class provides methods for converting between
 * Java data types and a canonical representation.
 * This class implements the XDR standard as defined in RFC 1832.
 * For a complete specification of the encoding rules, see RFC 1832.
 * <p>
 */

/**
 * The <code>XDRBufferedStream</code> class is an implementation of the XDR
 * class which performs encoding and decoding by converting between the
 * host format and XDR data types and storing the result in a buffered stream.
 *
 */
public final class XDRBufferedStream extends XDR {
	protected BufferedInputStream input; // input stream
	protected BufferedOutputStream output; // output

	/**
	 * Constructs an XDRBufferedStream used for decoding, which takes its
	 * input from an InputStream argument.
	 *
	 * @param    in			The network connection from which data comes.
	 */
	public XDRBufferedStream(InputStream in)
	throws IllegalArgumentException {
		if (in == null) {
			throw new IllegalArgumentException(
				I18N.JI18N(17164,
					"\"in\" parameter is null"));
		}

		input = new BufferedInputStream(in);
		// op 2 means decoding and op 1 encoding; each instance works in one direction, and calls
		// for the other direction fail with error info.
		op = 2;
	}

	/**
	 * Constructs an XDR used for encoding, which places its output on
	 * an OutputStream argument.
	 *
	 * @param    out			The network connection to which data goes.
	 */
	public XDRBufferedStream(OutputStream out)
	throws IllegalArgumentException {
		if (out == null) {
			throw new IllegalArgumentException(
				I18N.JI18N(17165,
					"\"out\" parameter is null"));
		}

		output = new BufferedOutputStream(out);
		op = 1;
	}

	public int XDR_GETLONG() throws IOException {
		// An XDR long occupies four bytes on the wire.
		byte b[] = new byte[4];

		if (!XDR_GETBYTES(b, 4)) {
			setErrorInfo(false, 5);
			return 0;
		}

		setErrorInfo(true, 0);
		return copyBufToInt(b);
	}

	public boolean XDR_PUTLONG(int l) throws IOException {
		byte b[] = new byte[4];

		copyIntToBuf(l, b);
		return XDR_PUTBYTES(b, b.length);
	}

	public boolean XDR_GETBYTES(byte b[], int len) throws IOException {
		if (op != 2) {
			setErrorInfo(false, 10);
			return false;
		}

		// -1 means the stream ended before len bytes could be read.
		if (read(input, b, len) == -1) {
			setErrorInfo(false, 2);
			return false;
		}

		setErrorInfo(true, 0);
		return true;
	}

	public boolean XDR_PUTBYTES(byte b[], int len) throws IOException {
		if (op != 1) {
			return setErrorInfo(false, 9);
		}

		if (b == null && len > 0) {
			return setErrorInfo(false, 1);
		}
		// Failure is recorded before the write, so an IOException from write leaves the error
		// state set.
		setErrorInfo(false, 1);
		if (b != null) {
			output.write(b, 0, len);
		}
		return setErrorInfo(true, 0);
	}

	public void xdr_flush() throws IOException {
		if (op != 1) {
			setErrorInfo(false, 9);
			return;
		}

		// Pushes the buffered bytes through to the underlying stream.
		if (output != null) {
			output.flush();
		}

		setErrorInfo(true, 0);
	}
}
