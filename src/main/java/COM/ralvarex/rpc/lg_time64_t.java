/*
 * Wraps a signed 64-bit time value as a Number and moves it through XDR as eight bytes, most
 * significant first, with toByteArray and the byte-array constructor as the two directions of the
 * conversion.
 */
package COM.ralvarex.rpc;

import java.io.IOException;

/**
 *** <code>lg_time64_t</code> is a wrapper for a time value that is
 ***  transferred as an eight byte array.
 **/
public class lg_time64_t extends Number implements XDRCodable
{

    public static final int SIZE = 8;

    long value;

    public lg_time64_t(){
	value = 0L;
    }

    /**
     * Reads only val[0] to val[7]; a shorter array throws ArrayIndexOutOfBoundsException.
     */
    public lg_time64_t(byte[] val){
	value = XDR.copyBufToLong(val); // MSB first
    }

    public lg_time64_t(long val){
	value = val;
    }

    // Number required
    public byte byteValue(){
	return (byte) value;
    }
    public double doubleValue(){
	return (double) value;
    }
    public float floatValue(){
	return (float) value;
    }
    public int intValue(){
	return (int) value;
    }
    public long longValue(){
	return value;
    }
    public short shortValue(){
	return (short) value;
    }

    public byte[] toByteArray() {
	byte[] bytes = new byte[SIZE];
	XDR.copyLongToBuf(value, bytes);
	return bytes;
    }

    public boolean encode(XDR xdrs) throws IOException {
	return xdrs.xdr_lg_time64_t(this);
    }

    /**
     * Decodes in place, keeping the old value when the stream's success flag reports failure.
     */
    public boolean decode(XDR xdrs) throws IOException {
	lg_time64_t res = xdrs.xdr_lg_time64_t();
	if( !xdrs.getSuccess() ) return false;
	value = res.value;
	return true;
    }

}
