package COM.ralvarex.rpc;

import COM.ralvarex.util.Debug;
import COM.ralvarex.util.Format;
import COM.ralvarex.util.I18N;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The <code>XDRRecord</code> class is an implementation of the XDR class
 * which can perform encoding and decoding by converting between the host format
 * and XDR data types and handling XDR encoded record transfers.
 *
 */
public class XDRRecord extends XDR {
	private static final int DBG = 10;

	/**
	 * The largest multiple of 4 that fits in the 31 length bits of a fragment header: 2147483644.
	 */
	private static final int MAX_FRAG = 0x7ffffffc;
	private static final int IN_BUFSIZE = 4000;
	private static final int OUT_BUFSIZE = 4000;

	/**
	 * A high byte of 0xff marks a pending pushed-back byte held in the low byte; ungetc of 0x80
	 * stores 0xff80.
	 */
	private static final char UNGET_SET = 0xff00;
	/**
	 * The top bit of a fragment header marks the last fragment of a record; the low 31 bits give
	 * its length.
	 */
	private static final int LAST_FRAG = 0x80000000;
	/**
	 * The first four bytes of out_buf are kept free for the fragment header, which flush_out
	 * writes.
	 */
	private static final int RESERVED_BASE = 4;

	private InputStream in;
	private int in_bufsize;
	private char unget_char;
	private byte[] in_buf;
	private int in_count;
	private int in_finger;
	/**
	 * Bytes of the current fragment not yet read from the stream.
	 */
	private int fbtbc;

	private OutputStream out;
	private int out_bufsize;
	private boolean last_frag;
	private byte[] out_buf;
	private int out_finger;


	/**
	 * Constructs an XDR used for decoding, which takes its input from the
	 * InputStream argument in.
	 * A buffer size of 4000 bytes will be allocated upon invocation of the
	 * XDR_GETLONG or XDR_GETBYTES routines.
	 */
	public XDRRecord(InputStream source) {
		init_in(source, 0);
	}

	/**
	 * Constructs an XDR used for decoding, which takes its input from the
	 * InputStream argument in and uses a buffer of size bufsize bytes.
	 */
	public XDRRecord(InputStream source, int bufsize) {
		init_in(source, bufsize);
	}

	/**
	 * init_in
	 */
	private void init_in(InputStream source, int bufsize) {
		unget_char = 0;
		in_buf = null;
		fbtbc = 0;

		in = source;
		if (in == null) {
			throw new IllegalArgumentException(
				I18N.JI18N(17109, "null parameter"));
		}

		if (bufsize == 0) {
			bufsize = IN_BUFSIZE;
		} else {
			// A custom size is passed through xdrEvenUnit and then capped at MAX_FRAG.
			bufsize = xdrEvenUnit(bufsize);
			bufsize = Math.min(bufsize, MAX_FRAG);
		}

		in_bufsize = bufsize;
		op = 2;
	}

	/**
	 * Constructs a XDR used for encoding, sending its output to
	 * an OutputStream argument.
	 * A buffer size of 4000 bytes will be allocated upon invocation of the
	 * XDR_PUTLONG or XDR_PUTBYTES routines.
	 */
	public XDRRecord(OutputStream sink) {
		init_out(sink, 0);
	}

	/**
	 * Constructs an XDR used for encoding, sending its output to
	 * an OutputStream argument and uses a buffer of size bufsize bytes.
	 */
	public XDRRecord(OutputStream sink, int bufsize) {
		init_out(sink, bufsize);
	}

	/**
	 * init_out
	 */
	private void init_out(OutputStream sink, int bufsize) {
		out_buf = null;
		last_frag = false;

		out = sink;
		if (out == null) {
			throw new IllegalArgumentException(
				I18N.JI18N(17109, "null parameter"));
		}

		if (bufsize == 0) {
			bufsize = OUT_BUFSIZE;
		} else {
			bufsize = xdrEvenUnit(bufsize);
			bufsize = Math.min(bufsize, MAX_FRAG);
		}

		out_bufsize = bufsize;
		op = 1;
	}

	public int XDR_GETLONG() throws IOException {
		byte b[] = new byte[4];

		if (!XDR_GETBYTES(b, 4)) {
			setErrorInfo(false, 5);
			return (0);
		}

		setErrorInfo(true, 0);
		return (copyBufToInt(b));
	}


	public boolean XDR_GETBYTES(byte b[], int len) throws IOException {
		int b_finger = 0;

		if (op != 2) {
			return false;
		}

		// The buffer is allocated on first read, so an input that is never read holds no buffer.
		if (in_buf == null) {
			in_buf = new byte[in_bufsize];
			in_finger = in_count = 0;
		}

		while (len > 0) {
			// Refills once the buffer is used up; a read may span several fragments but never runs
			// past the end of the record.
			if (in_finger >= in_count) {
				if (fill_input_buffer() == false) {
					return false;
				}
			} else {
				int m = Math.min(len, in_count - in_finger);
				System.arraycopy(in_buf, in_finger, b, b_finger, m);

				b_finger += m;
				in_finger += m;
				len -= m;
			}
		}
		return true;
	}

	private boolean fill_input_buffer() throws IOException {
		int c = 0;
		int m = 0;

		// Loops until some data has been read; a zero-length fragment only leads to the next
		// header.
		while (true) {
			if (c != 0) {
				break;	// got a fragment
			}

			if (fbtbc > 0) {
				m = Math.min(fbtbc, in_buf.length);
				Debug.println(DBG, "XDRRecord.fill_input_buffer(): filling with " + m + " bytes from fragment");

				if (read(in, in_buf, m) < 0) {
					return false;
				}
			} else {
				m = 0;
				Debug.println(DBG, "XDRRecord.fill_input_buffer(): exhausted current fragment");

				// The last fragment is used up, so this returns false instead of reading into the
				// next record.
				if (last_frag) {
					Debug.println(DBG, "XDRRecord.fill_input_buffer(): end of record during fill");
					return (false);
				}

				if (read_fragment_header() == false) {
					return false;
				}
			}

			c += m;
			fbtbc -= m;
		}

		in_count = c;
		in_finger = 0;

		return true;
	}

	/**
	 * read_fragment_header
	 */
	private boolean read_fragment_header() throws IOException {
		byte header_bytes[] = new byte[4];

		Debug.println(DBG, "XDRRecord.read_fragment_header(): reading header...");

		// A byte pushed back by ungetc is the first header byte, so only three more come from the
		// stream.
		if ((unget_char & UNGET_SET) == UNGET_SET) {
			Debug.println(DBG,
				"XDRRecord.read_fragment_header(): header = unget_char + remaining wire bits");

			if (read(in, header_bytes, header_bytes.length - 1) < 0) {
				return false;
			}

			// Shifts the three bytes read so the header reads as the pushed-back byte followed by
			// them.
			header_bytes[3] = header_bytes[2];
			header_bytes[2] = header_bytes[1];
			header_bytes[1] = header_bytes[0];
			header_bytes[0] = (byte)unget_char;
			unget_char = 0;
		} else {
			Debug.println(DBG, "XDRRecord.read_fragment_header(): header = wire bits");

			if (read(in, header_bytes, header_bytes.length) < 0) {
				return false;
			}
		}

		Debug.println(DBG, "XDRRecord.read_fragment_header(): "
			+ "fragment bytes: "
			+ Format.toHexString(header_bytes));

		int header = copyBufToInt(header_bytes);

		// For example, header 0x80000010 is the last fragment, with 16 bytes.
		last_frag = ((header & 0x80000000) != 0);
	        fbtbc = header & ~0x80000000;
	        return true;
    	}

	/**
	 * XDR_PUTLONG()
	 */
	public boolean XDR_PUTLONG(int l) throws IOException {
		byte[] b = new byte[4];

		copyIntToBuf(l, b);
		return XDR_PUTBYTES(b, b.length);
	}

	/**
	 * XDR_PUTBYTES()
	 */
	public boolean XDR_PUTBYTES(byte b[], final int len) throws IOException {
		int b_finger = 0;

		if (op != 1) {
			return setErrorInfo(false, 9);
		}

		if (len < 0) {
			if (Debug.level >= 1) {
				Debug.println(1, "XDRRecord.XDR_PUTBYTES: len < 0");
				Thread.dumpStack();
			}
			return setErrorInfo(false, 1);
		}

		int actlen = len;
	    	if (out_buf == null) {
			// Four extra bytes hold the header, so the payload capacity is exactly out_bufsize.
			out_buf = new byte[out_bufsize + RESERVED_BASE];
			out_finger = RESERVED_BASE;
	    	}

	    	while (actlen > 0) {
			Debug.println(DBG, "XDRRecord.XDR_PUTBYTES: processed " + actlen + " bytes");
			// A full buffer is sent as a non-final fragment before more bytes are copied.
			if (out_finger == out_buf.length) {
				flush_out(false);
			}

			int n = Math.min(out_buf.length - out_finger, actlen);
			System.arraycopy(b, b_finger, out_buf, out_finger, n);

			b_finger += n;
			out_finger += n;
			actlen -= n;
		}
		return true;
	}

	/**
	 * flush_out()
	 */
	private void flush_out(boolean eor) throws IOException {
		if (out_buf == null) {
			out_buf = new byte[out_bufsize + RESERVED_BASE];
			out_finger = RESERVED_BASE;
		}
		int eormask = eor ? LAST_FRAG : 0;
		int n = out_finger - RESERVED_BASE;

		Debug.println(DBG, "XDRRecord.flush_out: flushing " + n + " bytes");
		// For example, 12 payload bytes at the end of a record give the header 0x8000000C.
		n = n | eormask;

		copyIntToBuf(n, out_buf);
		out.write(out_buf, 0, out_finger);
		// The next fragment's data starts after the reserved header bytes.
		out_finger = RESERVED_BASE;
	}

	/**
	 * xdr_flush()
	 */
	public void xdr_flush() throws IOException {
		if (op != 1) {
			return;
		}
		// Sends buffered data as a non-final fragment; the record stays open.
		flush_out(false);
	}

	/**
	 * endofrecord()
	 */
	public boolean endofrecord() throws IOException {
		if (op != 1) {
			return setErrorInfo(false, 9);
		}
	    	// Writes even when nothing is buffered, producing an empty last fragment.
	    	flush_out(true);
	    	return true;
    	}

	/**
	 * skiprecord()
	 */
	public boolean skiprecord() throws IOException {
		// Nothing has been read yet, so there is no partial record to skip.
		if (in_buf == null) {
			return true;
		}

		for (;;) {
			// skip to the end of the current fragment
		        if (fbtbc <= 0 && last_frag) {
				// Reset decoding states to defaults
				in_finger = in_count = 0;
				last_frag = false;
				return true;
			}
			Debug.println(DBG, "XDRRecord.skiprecord: skipping " + fbtbc + " bytes leftover in fragment");
			if (fill_input_buffer() == false) {
				return false;
			}
		}
	}

	/**
	 * ungetc()
	 */
	void ungetc(char c) {
		// Only the low byte of c is used later, as a header byte.
		unget_char = (char) (UNGET_SET | c);
	}
}
