package COM.ralvarex.gst;

import COM.ralvarex.rpc.XDR;
import COM.ralvarex.rpc.XDRCodable;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.Format;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Wrapper class for GtValue valueRef value (union of string and byte array).  This is used
 * serialize GtValue's as XDR.
 * 
 */
class GtValueRefUnion implements XDRCodable {

    /**
     * For type 2, this holds the UTF-8 path followed by a zero byte. For type 1, it holds a copy
     * of the ID bytes.
     */
    public byte[] data;
    public int type;

    public GtValueRefUnion() {
    }
    
    /**
     * For example, the path "ab" is stored as 3 bytes, and length() returns 3.
     */
    public GtValueRefUnion(String stringVal) {
        try {
            data = GtValue.appendNull(stringVal.getBytes("UTF8"));
        } catch(UnsupportedEncodingException e) {
            // this should not occur, UTF8 always suported
            Debug.println(0, "Impossible exception for UTF8 conversion in GtValueRefUnion");
        }
        type = GtProtocol.GTV_REF_RT_PATH;
    }

    public GtValueRefUnion(byte[] byteVal) {
        data = new byte[byteVal.length];
        System.arraycopy(byteVal,0,data,0,byteVal.length);
        type = GtProtocol.GTV_REF_RT_ID;
    }

    /**
     * This overloads rather than overrides Object.equals, so it is chosen only when the argument's
     * static type is GtValueRefUnion.
     */
    public boolean equals(GtValueRefUnion ref) {
        if (ref == null)
            return false;
        else if (type != ref.type)
            return false;
        else
            return (GtValue.bytesEqual(data, ref.data));
    }

    public String toString() {
        // byte[] case is the same thing as the ID
        if (type == GtProtocol.GTV_REF_RT_PATH) 
            return new String(data);
        else
            return Format.toHexString(data, data.length, true);
    }

    public int length() {
        return (data != null ? data.length : 0);
    }

    public GtValueRefUnion makeCopy() {
        GtValueRefUnion refUnion = new GtValueRefUnion();
        refUnion.type = type;
        if (data != null) {
            refUnion.data = new byte[data.length];
            System.arraycopy(data, 0, refUnion.data, 0, data.length);
        }
        return refUnion;
    }
    


    ///////////////////////////
    // XDR methods
    ///////////////////////////
    
    /**
     * XDR encode the object and its members
     */
    public boolean  encode(XDR xdrs)
        throws IOException
    {
        // The bytes are written before the type. decode must read them in the same order.
        if (!xdrs.xdr_bytes(data)) return false;
        return (xdrs.xdr_int(type));
    }


    public boolean  decode(XDR xdrs)
        throws IOException
    {
        data = xdrs.xdr_bytes();
        if (!xdrs.getSuccess()) return false;
        
        type = xdrs.xdr_int();
        return xdrs.getSuccess();
    }
    
    public int hashCode() {
        // Sum of the type and the bytes. For example, type 1 with data {1,2} gives 4.
        long sum = type; // add long for 64-bit cast
        for (int i=0; i<data.length; i++)
            sum += data[i];
        return (int)(sum ^ (sum >> 32));
    }
    
    
} // GtValueRefUnion
