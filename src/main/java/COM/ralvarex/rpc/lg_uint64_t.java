package COM.ralvarex.rpc;

import COM.ralvarex.util.I18N;

import java.math.BigInteger;

/**
 *** <code>lg_uint64_t</code> is a wrapper for C 
 ***  unsigned long longs.
 **/
public class lg_uint64_t extends BigInteger
{

    public static final int SIZE = 8;

    // lg_uint64_t representation of 0, the default value.
    public final static lg_uint64_t UINT_ZERO = new lg_uint64_t(new byte[SIZE]);

    /**
     *** Construct from a signed byte array
     **/
    public lg_uint64_t(byte[] val){
	// BigInteger reads val as two's complement, so a set high bit gives a negative value. Decoders
	// pass unsignedByteArray output here.
	super(val);
    }

    /**
     *** Construct from a long
     **/
    public lg_uint64_t(long val){
	super( buildByteArrayFromLong(val) );
    }

    /**
     *** Signed longs are not allowed.
     **/
    private static byte[] buildByteArrayFromLong(long val) {
	// Negative longs are rejected, so this constructor reaches at most 2^63-1.
	if (val < 0) {
	    throw new NumberFormatException(I18N.JI18N(17161, "Signed value not allowed for unsigned integer"));
	}

	byte[] mag = new byte[SIZE];
	for(int i = SIZE - 1; i >= 0; i--) {
	    mag[i] = (byte) val;
	    val >>>= 8;
	}

	return mag;
    }

    /** Always returns 8 bytes.
     ** It is solely for streamlining.
     ** It will not match BigInteger.toByteArray.
     **/
    public byte[] toByteArray() {
	// BigInteger.toByteArray gives nine bytes from 2^63 up, because of a leading sign byte, and
	// fewer than eight for small values. The low bytes are kept and left-padded with zeros, so 5
	// becomes seven zeros then 5.
	byte[] bytes = new byte[SIZE];
	byte[] quasi = super.toByteArray();
	int count = Math.min(quasi.length, SIZE);
	System.arraycopy(quasi, quasi.length - count, bytes, SIZE - count, count);
	return bytes;
    }

    // *** 
    // *** The lg_uint64_t is magnitude only, i.e. unsigned.
    // *** We then adjust the byte[] with a zero highest order byte.
    // ***
    public static byte[] unsignedByteArray(byte[] val) {
	// val must hold at least eight bytes, and only the first eight are used.
	byte[] result = new byte[SIZE + 1];
	System.arraycopy(val, 0, result, 1, SIZE);
	return result;
    }
}
