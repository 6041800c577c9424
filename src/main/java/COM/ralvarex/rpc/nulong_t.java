package COM.ralvarex.rpc;

import java.math.BigInteger;

/**
 *** <code>nulong_t</code> is a wrapper for C 
 ***  unsigned longs.
 **/
public class nulong_t extends BigInteger
{

    public static final int SIZE = 4;

    public nulong_t(byte[] val){
	// Two's complement, as in BigInteger, so pass unsignedByteArray output to keep a set high bit
	// positive.
	super(val);
    }

    /**
     *** Always returns 4 bytes.
     *** It is solely for streamlining.
     *** It will not match BigInteger.toByteArray.
     **/
    public byte[] toByteArray() {
	// Keeps the low four bytes, left-padded with zeros. 2^31 has a five-byte BigInteger form with
	// a leading zero.
	byte[] bytes = new byte[SIZE];
	byte[] quasi = super.toByteArray();
	int count = Math.min(quasi.length, SIZE);
	System.arraycopy(quasi, quasi.length - count, bytes, SIZE - count, count);
	return bytes;
    }

    // *** 
    // *** The nulong_t is magnitude only, i.e. unsigned.
    // *** We then adjust the byte[] with a zero highest order byte.
    // ***
    public static byte[] unsignedByteArray(byte[] val) {
	byte[] result = new byte[SIZE + 1];
	System.arraycopy(val, 0, result, 1, SIZE);
	return result;
    }
}
