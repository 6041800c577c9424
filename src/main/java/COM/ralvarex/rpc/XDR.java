package COM.ralvarex.rpc;

import COM.ralvarex.util.Debug;
import COM.ralvarex.util.MBT;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Subclasses supply the four stream primitives and xdr_flush. The codec methods here record
 * success and errno for the last operation. Callers must check getSuccess wherever a return value
 * cannot signal failure.
 */
public abstract class XDR
{
// XDR error codes
public static final int                 E_XX_NONE = 0;
public static final int                 E_EN_PUTBYTES = 1;
public static final int                 E_DE_GETBYTES = 2;
public static final int                 E_EN_PUTLONG = 3;
public static final int                 E_DE_BOOL = 4;
public static final int                 E_DE_GETLONG = 5;
public static final int                 E_DE_FLOAT = 6;
public static final int                 E_DE_DOUBLE = 7;
public static final int                 E_DE_STRING = 8;
public static final int                 E_EN_MODE = 9;
public static final int                 E_DE_MODE = 10;
public static final int                 E_EN_POINTER = 11;
public static final int                 E_DE_POINTER = 12;
public static final int                 E_EN_LG_UINT64_T = 13;
public static final int                 E_EN_NULONG_T = 14;
public static final int                 E_EN_LG_TIME64_T = 15;

// Determines buffer padding requirements
protected static final int              BYTES_PER_XDR_UNIT = 4;
public static final String              STRING_ENCODING = "UTF8";
public static final int                 XDR_LONG_SIZE = BYTES_PER_XDR_UNIT;
public static final int                 XDR_DOUBLE_SIZE = 2 * BYTES_PER_XDR_UNIT;

protected static final int              XDR_ENCODE = 1;
protected static final int              XDR_DECODE = 2;
int                                     op;

private boolean                         success = true;
private int                             errno = E_XX_NONE;


// Use in context of an XDR_POINTER operation. When defined, this
// XDRCodable factory will be used to create objects during decoding.
private XDRCodable.XDRCodableFactory    codableFactory;

public abstract int XDR_GETLONG() throws IOException;

public abstract boolean XDR_PUTLONG(int value) throws IOException;

public abstract boolean XDR_GETBYTES(byte[] buf, int count) throws IOException;

public abstract boolean XDR_PUTBYTES(byte[] buf, int count) throws IOException;

public abstract void xdr_flush() throws IOException;
  
/**
 *** @return The decoded boolean; false also on a decoding error.
 */
public boolean xdr_bool() throws IOException {
    boolean b = false;
    // Relies on XDR_GETLONG recording a failed read in the error state.
    int n = XDR_GETLONG();
    if (!getSuccess()) {
        return setErrorInfo(false, E_DE_BOOL);
    }
    // Only 0 and 1 are valid. Any other value is a decoding error and returns false, just as a
    // read failure does.
    if (n == 1) {
        b = true;
    } else if (n == 0) {
        b = false;
    } else {
        return setErrorInfo(false, E_DE_BOOL);
    }
    setErrorInfo(true, E_XX_NONE);
    return b;
}
/**
 *** @return boolean
 */
public boolean xdr_bool(boolean bool) throws IOException {
    return XDR_PUTLONG( (bool ? 1 : 0) );
}
/**
 *** @return The decoded char.
 */
public char xdr_char() throws IOException{
    int n;
    n = XDR_GETLONG();
    return (char) n; // !!! Need to add something here to handle ERRORS. TODO
}
/**
 *** Represents a character as a integer.
 **** @return boolean
 */
public boolean xdr_char(char c) throws IOException{
    int i = (int) c;
    // Only the low eight bits are sent, so 0x141 goes out as 0x41. Decoding does not mask.
    i &= 0xFF;
    return XDR_PUTLONG(i);
}
/**
 *** @return The decoded double.
 */
public double xdr_double() throws IOException {
    byte[] bits = new byte[XDR_DOUBLE_SIZE];
    // Eight bytes, most significant first, as written by copyLongToBuf.
    if( !XDR_GETBYTES(bits, XDR_DOUBLE_SIZE) ) {
	setErrorInfo(false, E_DE_DOUBLE);
	// NaN is also a legal decoded value, so callers must check getSuccess.
	return Double.NaN;
    }
    return Double.longBitsToDouble(copyBufToLong(bits));
}
/**
 *** @return boolean
 */
public boolean xdr_double(double d) throws IOException {
    byte[] bits = new byte[XDR_DOUBLE_SIZE];
    copyLongToBuf(Double.doubleToLongBits(d), bits);
    return XDR_PUTBYTES(bits, XDR_DOUBLE_SIZE);
}
/**
 *** @return The decoded enum.
 */
public int xdr_enum() throws IOException {
    return XDR_GETLONG();
}
/**
 *** @return boolean
 */
public boolean xdr_enum(int e) throws IOException {
    return XDR_PUTLONG(e);
}
/**
 *** @return The decoded float.
 */
public float xdr_float() throws IOException {
    int n = XDR_GETLONG();
    if (!getSuccess()) {
	setErrorInfo(false, E_DE_FLOAT);
	return Float.NaN;
    }
    setErrorInfo(true, E_XX_NONE);
    return Float.intBitsToFloat(n);
}
/**
 *** @return boolean
 */
public boolean xdr_float(float f) throws IOException {
    return XDR_PUTLONG(Float.floatToIntBits(f));
}
/**
 *** @return The decoded int.
 */
public int xdr_int() throws IOException {
    // No error is recorded here, so callers check getSuccess after reading.
    return XDR_GETLONG();
}
/**
 ***
 **** @return boolean
 */
public boolean xdr_int(int i) throws IOException {
    return XDR_PUTLONG(i);
}
/**
 ***
 **** @return boolean
 */
public boolean xdr_void() {
    // XDR operations should never fail here.
    // Note: Caller should not check failure.
    setErrorInfo(true, E_XX_NONE);
    return true;
}
/**
 *** @return The decoded byte array, or null if the length could not be
 ***         read, is not positive, or the data could not be read.
 */
public byte[] xdr_bytes() throws IOException {
    int len = XDR_GETLONG();
    if (!getSuccess()) {
        return null;
    }
    // A zero length decodes to null, not an empty array. Null and empty arrays therefore both come
    // back as null.
    return (len > 0  ? xdr_opaque(len) : null);
}
/**
 ***
 **** @return boolean
 */
public boolean xdr_bytes(byte []buf) throws IOException {
    // A null array is sent as length zero with no data.
    if (!XDR_PUTLONG(buf != null ? buf.length : 0)) {
	return false; // TODO: Set error info?
    }
    return buf != null ? xdr_opaque(buf) : true;
}
/**
 *** @return The decoded byte[] with length len, or null if reading fails.
 *** The data is read into a buffer whose size is a multiple of 4, but
 *** only the first 'len' bytes are returned.
 */
public byte[] xdr_opaque(int len) throws IOException {
    int n = xdrEvenUnit(len);
    // For lengths close to Integer.MAX_VALUE, xdrEvenUnit overflows to a negative value, and n <
    // len catches that. xdrEvenUnit maps negative lengths to 4, hence the separate len < 0 test.
    if (len < 0 || n < len) {
        setErrorInfo(false, E_DE_GETBYTES);
        return null;
    }
    // Padding is read and dropped so the next item starts on a four-byte boundary.
    byte []xdrBuf = readUnits(n);

    if( xdrBuf == null ) return null;
    byte[] buf = new byte[len];
    System.arraycopy(xdrBuf, 0, buf, 0, len);
    return buf;
}
/**
 *** @return boolean
 ***  data will be written in a multiple of 4
 *** Note: There is optimization to do here. We should avoid
 ***       copying data since the data is already allocated.
 */
public boolean xdr_opaque(byte[] data) throws IOException {
    if (data == null) {
        // Returns false without writing anything or changing the error state.
        return false;
    }
    int n = xdrEvenUnit(data.length);
    // The new array is zero-filled, so the padding is zero bytes: 5 data bytes go out as 8.
    byte []xdrBuf = new byte[n];
    System.arraycopy(data, 0, xdrBuf, 0, data.length);
    return XDR_PUTBYTES(xdrBuf, n);
}
/**
 *** Encodes an optional object: a presence flag followed by the object.
 *** @return true on success
 */
public boolean xdr_pointer(XDRCodable xdrObject) throws IOException {

    // Valid only in encode mode.
    if (op != XDR_ENCODE) {
	return setErrorInfo(false, E_EN_MODE);
    }
    // The presence flag comes first, then the object body only if the object is present.
    if (xdrObject != null) {
	if (!xdr_bool(true)) {
	    return setErrorInfo(false, E_EN_POINTER);
	}
	if (!xdrObject.encode(this)) {
	    return setErrorInfo(false, E_EN_POINTER);
	}
    } else {
	if (!xdr_bool(false)) {
	    return setErrorInfo(false, E_EN_POINTER);
	}
    }

    return setErrorInfo(true, E_XX_NONE);
}

public XDRCodable xdr_pointer(String xdrObjectName) throws IOException {
    if( op != XDR_DECODE ) {
	setErrorInfo(false, E_DE_MODE);
	return null;
    }
    if( xdrObjectName == null ) {
	setErrorInfo(false, E_DE_POINTER);
	return null;
    }

    // The object is created before the presence flag is read. A creation failure therefore leaves
    // the flag unread, and an absent object is still created and then dropped.
    XDRCodable object = null;
    try {
	// Create object from codable factory if one is defined for this object.
	if ( codableFactory != null ) {
	    object = codableFactory.createCodable(xdrObjectName);
	}
	// If the factory returns null, the class is loaded by name. That class must implement
	// XDRCodable and have an accessible no-argument constructor.
	if ( object == null ) {
	    object = (XDRCodable) Class.forName(xdrObjectName).newInstance();
	}
    } catch (Exception e) {
	Debug.println(0, "xdr_pointer exception: " + e.getMessage());
	setErrorInfo(false, E_DE_POINTER);
	return null;
    }

    boolean opted;

    opted = xdr_bool(); 
    if (!getSuccess()) {
	setErrorInfo(false, E_DE_POINTER);
	return null;
    }
    if (opted) {
	if(!object.decode(this)) {
	    setErrorInfo(false, E_DE_POINTER);
	    return null;
	}
    } else {
	object = null;
    }

    setErrorInfo(true, E_XX_NONE);
    return object;
}

public String xdr_string() throws IOException {
    String str = null;
    int len = XDR_GETLONG();

    if (!getSuccess()) {
        setErrorInfo(false, E_DE_STRING);
        return null;
    }

    // String length has to be an even unit 
    int n = xdrEvenUnit(len);
    // Same negative and overflow check as in xdr_opaque.
    if (len < 0 || n < len) {
        setErrorInfo(false, E_DE_STRING);
        return null;
    }
    byte []buf = readUnits(n);

    if( buf == null ) return null;

    setErrorInfo(true, E_XX_NONE);
    // The MBT check sees the whole padded buffer, while UTF-8 decoding uses only the first len
    // bytes.
    if ( MBT.containsMBT( buf ) ) {
        str = MBT.mbtstombs( buf );
    } else {
        str = new String(buf, 0, len, STRING_ENCODING);
    }

    return str;
}

public boolean xdr_string(String value) throws IOException {
    if (value == null) {
        return false;
    }

    // The length sent is the UTF-8 byte count, not the char count: "é" is 2 bytes, padded to 4.
    byte []valueBytes = value.getBytes(STRING_ENCODING);
    int len = valueBytes.length;
    if( !XDR_PUTLONG(len) ) {
        return false; // TODO: Set error info?
    }

    // String length has to be an even unit 
    int n = xdrEvenUnit(len);
    byte []xdrBuf = new byte[n];
    System.arraycopy(valueBytes, 0, xdrBuf, 0, len);

    return XDR_PUTBYTES(xdrBuf, n);
}


public boolean xdr_lg_uint64_t(lg_uint64_t value) throws IOException {
    if (value == null) {
	return setErrorInfo(false, E_EN_LG_UINT64_T);
    }

    // Data will always be written encoded as 8 bytes
    byte[] b = value.toByteArray();
    // toByteArray always returns exactly SIZE bytes.
    return XDR_PUTBYTES(b, lg_uint64_t.SIZE);
}

public lg_uint64_t xdr_lg_uint64_t() throws IOException {
    lg_uint64_t uint64_t;

    // Data will always be read encoded as 8 bytes
    byte[] bytes = new byte[lg_uint64_t.SIZE];
    if (!XDR_GETBYTES(bytes, lg_uint64_t.SIZE)) {
	return null;
    }

    // unsignedByteArray prepends a zero byte so BigInteger reads the value as unsigned: eight 0xFF
    // bytes give 2^64-1, not -1.
    uint64_t = new lg_uint64_t(lg_uint64_t.unsignedByteArray(bytes)); 
    return uint64_t;
}

public boolean xdr_lg_time64_t(lg_time64_t value) throws IOException {
    if (value == null) {
	return setErrorInfo(false, E_EN_LG_TIME64_T);
    }

    // Data will always be written encoded as 8 bytes
    byte[] b = value.toByteArray();
    return XDR_PUTBYTES(b, lg_time64_t.SIZE);
}

public lg_time64_t xdr_lg_time64_t() throws IOException {
    lg_time64_t time64_t;

    // Data will always be read encoded as 8 bytes
    byte[] bytes = new byte[lg_time64_t.SIZE];
    if (!XDR_GETBYTES(bytes, lg_time64_t.SIZE)) {
	return null;
    }

    // Read as a signed long, most significant byte first.
    time64_t = new lg_time64_t(bytes); 
    return time64_t;
}

public boolean xdr_nulong_t(nulong_t value) throws IOException {
    if (value == null) {
	return setErrorInfo(false, E_EN_NULONG_T);
    }
    byte[] b = value.toByteArray();
    return XDR_PUTBYTES(b, nulong_t.SIZE);
}

public nulong_t xdr_nulong_t() throws IOException {
    nulong_t value;

    // Data will always be read encoded as 4 bytes
    byte[] bytes = new byte[nulong_t.SIZE];
    if (!XDR_GETBYTES(bytes, nulong_t.SIZE)) {
	return null;
    }

    // As with lg_uint64_t, four 0xFF bytes decode to 4294967295, not -1.
    value = new nulong_t(nulong_t.unsignedByteArray(bytes)); 
    return value;
}

/**
 * Big-endian, and buf needs at least four bytes: 0x01020304 gives {1, 2, 3, 4}.
 */
public static byte[] copyIntToBuf(int value, byte[] buf) {
    // copy MSB to LSB
    buf[0] = (byte) ((value >> 24) & 0xFF);
    buf[1] = (byte) ((value >> 16) & 0xFF);
    buf[2] = (byte) ((value >> 8) & 0xFF);
    buf[3] = (byte) (value & 0xFF);
    return buf;
}
public static int copyBufToInt(byte[] buf) {
    int n = ((char) buf[0] & 0xFF) << 24;  // prevent against sign extension
    n |= ((char) buf[1] & 0xFF) << 16;
    n |= ((char) buf[2] & 0xFF) << 8;
    n |= ((char) buf[3] & 0xFF);
    return n;
}
public static void copyLongToBuf(long value, byte[] buf) {
    // copy MSB to LSB
    buf[0] = (byte) ((value >> 56) & 0xFF);
    buf[1] = (byte) ((value >> 48) & 0xFF);
    buf[2] = (byte) ((value >> 40) & 0xFF);
    buf[3] = (byte) ((value >> 32) & 0xFF);
    buf[4] = (byte) ((value >> 24) & 0xFF);
    buf[5] = (byte) ((value >> 16) & 0xFF);
    buf[6] = (byte) ((value >> 8) & 0xFF);
    buf[7] = (byte) (value & 0xFF);
}
/**
 * Inverse of copyLongToBuf. Reads the first eight bytes, most significant first.
 */
public static long copyBufToLong(byte[] buf) {
    // The cast to long must come before the shift. Java masks int shift counts to five bits, so an
    // int shifted by 56 moves only 24.
    long n = ((long) ((char) buf[0] & 0xFF))  << 56;  // prevent against sign extension
    n |= ((long) ((char) buf[1] & 0xFF))  << 48;
    n |= ((long) ((char) buf[2] & 0xFF))  << 40;
    n |= ((long) ((char) buf[3] & 0xFF))  << 32;
    n |= ((long) ((char) buf[4] & 0xFF))  << 24;
    n |= ((long) ((char) buf[5] & 0xFF))  << 16;
    n |= ((long) ((char) buf[6] & 0xFF))  << 8;
    n |= ((long) ((char) buf[7] & 0xFF));
    return n;
}

public void setCodableFactory(XDRCodable.XDRCodableFactory codableFactory) {
    this.codableFactory = codableFactory;
}

// Reads n bytes in pieces so that memory grows only with the data received.
private byte[] readUnits(int n) throws IOException {
    // Chunks are capped at 8192 bytes, so a large claimed length costs memory only as bytes
    // arrive. For n of zero the loop never runs and an empty array is returned.
    byte[] chunk = new byte[Math.min(n, 8192)];
    ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
    int remaining = n;
    while (remaining > 0) {
        int count = Math.min(remaining, chunk.length);
        // Any failed read discards the bytes gathered so far and returns null.
        if (!XDR_GETBYTES(chunk, count)) return null;
        out.write(chunk, 0, count);
        remaining -= count;
    }
    return out.toByteArray();
}

/**
 * Loops because InputStream.read may return fewer bytes than asked. Returns count on success, or
 * -1 on end of stream or IOException, even after a partial read. A count of zero returns 0.
 */
public static int read(InputStream in, byte[] buf, int count)
{
	int res;
	int num = 0;

	try {
		while(count-num > 0) 
		{
			res = in.read(buf, num, count-num);
			if( res == -1 )
			{
				num = -1;
				break;
			}
			num += res;
			if( num == count) break;
		}
	} catch (IOException e)
	{
		Debug.println( 0, "XDR.read() IOException: "+e.getMessage());
		num = -1;
	}

	Debug.println(5, "XDR.read(): requested "+count+"; read "+num);
	return num;
}
public boolean getSuccess() {
    return success;
}
public int getErrorNumber() {
    return errno;
}
/**
 * Rounds up to a multiple of four: 0 gives 0, 1 to 4 give 4, 5 gives 8, and 8 stays 8. Negative
 * input gives 4.
 */
protected static int xdrEvenUnit(int n) {
    int ret = 0;

    if (n == 0) {
	ret = 0;
    } else if (n <= BYTES_PER_XDR_UNIT) { 
	ret = BYTES_PER_XDR_UNIT;
    } else {
	int modulus = n % BYTES_PER_XDR_UNIT;
	ret = (modulus > 0 ? (BYTES_PER_XDR_UNIT - n % BYTES_PER_XDR_UNIT + n) : n);
    }

    return ret;
}
/**
 * Returns success so callers can return this call directly.
 */
protected boolean setErrorInfo(boolean success, int errno) {
    this.success = success;
    this.errno = errno;
    return (success);
}
}
