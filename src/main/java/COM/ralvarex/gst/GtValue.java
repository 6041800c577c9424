package COM.ralvarex.gst;

import COM.ralvarex.rpc.XDR;
import COM.ralvarex.rpc.XDRCodable;
import COM.ralvarex.rpc.lg_time64_t;
import COM.ralvarex.rpc.lg_uint64_t;
import COM.ralvarex.rpc.nulong_t;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.Format;
import COM.ralvarex.util.Sort;

import java.io.IOException;

/**
 * Wrapper class for a value in an Avdata List or a query's value list
 *
 */
public class GtValue implements Cloneable, XDRCodable, Sort.Sortable, Comparable<GtValue> {
    /**
     * Value type: int
     */
    public static final int	    	GT_INT = 1;
    /**
     * Value type: long
     */
    public static final int	    	GT_LONG = 2;
    /**
     * Value type: float
     */
    public static final int	    	GT_FLOAT = 3;
    /**
     * Value type: double
     */
    public static final int	    	GT_DOUBLE = 4;
    /**
     * Value type: boolean
     */
    public static final int	    	GT_BOOLEAN = 5;
    /**
     * Value type: String
     */
    public static final int	    	GT_STRING = 6;
    /**
     * Value type: byte[]
     */
    public static final int	    	GT_OPAQUE = 7;
    /**
     * Value type: Reference
     */
    public static final int	    	GT_REFERENCE = 8;
    /**
     * Value type: AttrList
     */
    public static final int	    	GT_ATTRLIST = 9;
    /**
     * Value type: Time
     */
    public static final int	    	GT_TIME = 10;
    /**
     * Value type: NULong
     */
    public static final int	    	GT_NULONG = 11;

    /**
     * Holds the GT_* tag of theValue. It stays 0 until a setter runs, so every typed getter throws
     * IllegalStateException on an object made by the default constructor.
     */
    private int 	type;   	/* type of value, one of the GT_* */
    /**
     * Boxed scalar, String, byte[], GtValueRefUnion, GtAttrList, lg_uint64_t or nulong_t, matching
     * type. It stays null when a setter was given null or an empty array.
     */
    private Object 	theValue; 	/* value */

    /**
     * Default constructor for XDR
     */
    public GtValue() {}

    /**
     * Create a new GtValue from an int
     *
     * @param value value to store
     */
    public GtValue(int value) {
        setIntValue(value);
    }

    /**
     * Create a new GtValue from a lg_uint64_t
     *
     * @param value value to store
     */
    public GtValue(lg_uint64_t value) {
        set_lg_uint64_t_value(value);
    }

    /**
     * Create a new GtValue from a float
     *
     * @param value value to store
     */
    public GtValue(float value) {
        setFloatValue(value);
    }

    /**
     * Create a new GtValue from a double
     *
     * @param value value to store
     */
    public GtValue(double value) {
        setDoubleValue(value);
    }

    /**
     * Create a new GtValue from a boolean
     *
     * @param value value to store
     */
    public GtValue(boolean value) {
        setBooleanValue(value);
    }

    /**
     * Create a new GtValue from a String
     *
     * @param value value to store
     */
    public GtValue(String value) {
        setStringValue(value);
    }

    /**
     * Create a new GtValue from a opaque (byte[]) value.
     *
     * @param value value to store
     */
    public GtValue(byte[] value) {
        setOpaqueValue(value);
    }

    /**
     * Create a new GtValue from a GtAttr object.  This associates the
     * value with the given attribute object. The object is added to a
     * new GtAttrList.
     *
     * @param value value to store
     */
    public GtValue(GtAttr value) {
        // The attribute is put in a fresh list, and setAttrListValue then copies that list as
        // well.
        setAttrListValue(new GtAttrList(value));
    }

    /**
     * Create a new GtValue with the contents of the given attribute list.
     *
     * @param value value to store
     */
    public GtValue(GtAttrList value) {
        setAttrListValue(value);
    }

    /**
     * Create a new GtValue whose type is GT_NULONG.
     * @param value nu_ulong_t value.
     */
    public GtValue(nulong_t value) {
	set_nulong_t_value(value);
    }

    /**
     * Create a new GtValue from the given reference id.
     *
     * @param id valueRef for GtValue
     */
    public static GtValue createGtValueRef(byte[] id) {
        GtValue val = new GtValue();
        val.setReferenceValue(id);
        return val;
    }

    /**
     * Create a new GtValue from the given path string value.
     *
     * @param path pathname for GtValue
     */
    public static GtValue createGtValueRef(String path) {
        GtValue val = new GtValue();
        val.setReferenceValue(path);
        return val;
    }

    /**
     * Create a new GtValue from the given time value.
     *
     * @param time seconds since January 1, 1970 GMT
     */
    public static GtValue createGtValueTime(long time) {
        GtValue val = new GtValue();
        val.setTimeValue(time);
        return val;
    }

    ///////////////////////////
    // Setter methods.
    ///////////////////////////

    /**
     * Set this GtValue's value to an int value
     *
     * @param value value for GtValue
     */
    public void setIntValue(int value) {
        setType(GT_INT);
        theValue = new Integer(value);
    }

    /**
     * Set this GtValue's value to a lg_uint64_t value
     *
     * @param value value for GtValue
     */
    public void set_lg_uint64_t_value(lg_uint64_t value) {
        setType(GT_LONG);
        theValue = value;
    }

    /**
     * Set this GtValue's value to a float value
     *
     * @param value value for GtValue
     */
    public void setFloatValue(float value) {
        setType(GT_FLOAT);
        theValue = new Float(value);
    }

    /**
     * Set this GtValue's value to a double value
     *
     * @param value value for GtValue
     */
    public void setDoubleValue(double value) {
        setType(GT_DOUBLE);
        theValue = new Double(value);
    }

    /**
     * Set this GtValue's value to a boolean value
     *
     * @param value value for GtValue
     */
    public void setBooleanValue(boolean value) {
        setType(GT_BOOLEAN);
        theValue = new Boolean(value);
    }

    /**
     * Set this GtValue's value to a String value
     *
     * @param value value for GtValue
     */
    public void setStringValue(String value) {
        setType(GT_STRING);
        // On null only the type changes; theValue keeps whatever it held before, which is null on
        // a fresh object.
        if (value != null)
            theValue = value;
    }

    /**
     * Set this GtValue's value to a String value (valueRef pathname)
     *
     * @param value value for GtValue
     */
    public void setReferenceValue(String value) {
        setType(GT_REFERENCE);
        if (value != null)
            theValue = new GtValueRefUnion(value);
    }

    /**
     * Set this GtValue's value to a byte array value (valueRef ID)
     *
     * @param value value for GtValue
     */
    public void setReferenceValue(byte[] value) {
        setType(GT_REFERENCE);
        // A null or zero-length ID changes the type but stores nothing, so getLength later reports
        // 0.
        if (value != null && value.length > 0) {
            theValue = new GtValueRefUnion(value);
        }
    }

    /**
     * Set this GtValue's value to a GtValueRefUnion value (valueRef pathname or ID)
     *
     * @param value value for GtValue
     */
    protected void setReferenceValue(GtValueRefUnion value) {
        setType(GT_REFERENCE);
        theValue = value; // could clone here if needed
    }

    /**
     * Set this GtValue's value to an opaque value (i.e. byte[])
     *
     * @param value value for GtValue
     */
    public void setOpaqueValue(byte[] value) {
        setType(GT_OPAQUE);
        // The caller's array is copied, so later changes to it do not reach this value. A null or
        // empty array leaves theValue as it was.
        if (value != null && value.length > 0) {
            theValue = new byte[value.length];
            System.arraycopy(value,0,theValue,0,value.length);
        }
    }

    /**
     * Set this GtValue's value to the contents of the given attribute list
     *
     * @param value value for GtValue
     */
    public void setAttrListValue(GtAttrList value) {
        setType(GT_ATTRLIST);
        // The list is copied, so the caller keeps ownership of the one passed in. Use
        // setAttrListValueNoCopy to share it instead.
        if (value != null) theValue = value.makeCopy();
    }

    /**
     * Set this GtValue's value to the contents of the given attribute list, but does not
     * make a copy
     *
     * @param value value for GtValue
     */
    public void setAttrListValueNoCopy(GtAttrList value) {
        setType(GT_ATTRLIST);
        if (value != null) theValue = value;
    }

    /**
     * Set this GtValue's value to the seconds since January 1, 1970 GMT
     *
     * @param value seconds since January 1, 1970 GMT
     */
    public void setTimeValue(long value) {
        setType(GT_TIME);
        theValue = new Long(value);
    }

    /**
     * Set this GtValue's value to a nulong_t value.
     * @param value nulong_t value
     */
    public void set_nulong_t_value(nulong_t value) {
        setType(GT_NULONG);
        theValue = value;
    }

    ///////////////////////////
    // Getter methods.
    ///////////////////////////

    /**
     * Returns the type of this value
     */
    public int getType() {
        return type;
    }

    /**
     * Returns the length of this value
     */
    public int getLength() {
	// Scalars report fixed byte sizes. String, reference, opaque and attribute list sizes come
	// from the stored content, and an unset content counts as 0.
	int length = 0;
	switch (type) { //               bytes
	case GT_INT:     length = 4;	break;
	case GT_LONG:    length = 8;	break;
	case GT_FLOAT:   length = 4;	break;
	case GT_DOUBLE:  length = 8;	break;
	case GT_BOOLEAN: length = 1;	break;
	case GT_STRING:
	    if (theValue != null)
		length = ((String)theValue).length();
	    break;
        case GT_REFERENCE:
            if (theValue != null)
                length = ((GtValueRefUnion)theValue).length();
            break;
	case GT_OPAQUE:
	    if (theValue != null)
		length = ((byte[])theValue).length;
	    break;
	case GT_ATTRLIST:
	    if (theValue != null)
		length = ((GtAttrList)theValue).getLength();
	    break;
	case GT_TIME:	 length = 8;  break;
	case GT_NULONG: length = 4; break;
	default: break;
	};
	return length;
    }

    /**
     * Get this GtValue's value as an int
     */
    public int getIntValue() throws IllegalStateException {
        checkType(GT_INT);
        return ((Integer)theValue).intValue();
    }

    /**
     * Get this GtValue's value as a lg_uint64_t
     */
    public lg_uint64_t get_lg_uint64_t_value() throws IllegalStateException {
        checkType(GT_LONG);
        return (lg_uint64_t)theValue;
    }

    /**
     * Same as get_lg_uint64_t_value()
     */
    public lg_uint64_t getLongValue() {
       return get_lg_uint64_t_value();
    }

    /**
     * Get this GtValue's value as a float
     */
    public float getFloatValue() throws IllegalStateException {
        checkType(GT_FLOAT);
        return ((Float)theValue).floatValue();
    }

    /**
     * Get this GtValue's value as a double
     */
    public double getDoubleValue() throws IllegalStateException {
        checkType(GT_DOUBLE);
        return ((Double)theValue).doubleValue();
    }

    /**
     * Get this GtValue's value as a boolean
     */
    public boolean getBooleanValue() throws IllegalStateException {
        checkType(GT_BOOLEAN);
        return ((Boolean)theValue).booleanValue();
    }

    /**
     * Get this GtValue's value as a String
     */
    public String getStringValue() throws IllegalStateException {
        checkType(GT_STRING);
        return (String)theValue;
    }

    /**
     * Get this GtValue instance's valueRef value as a GtValueRefUnion object
     * which contains the ref type (a String or byte[]) and the actual value.
     * @return this GtValue instance's valueRef value as a GtValueRefUnion object
     */
    public GtValueRefUnion getReferenceValue() throws IllegalStateException {
        checkType(GT_REFERENCE);
        return (GtValueRefUnion)theValue;
    }

    /**
     * Get this GtValue's value as an byte array
     */
    public byte[] getOpaqueValue() throws IllegalStateException {
        checkType(GT_OPAQUE);
        return (byte[])theValue;
    }

    /**
     * Returns seconds since January 1, 1970 GMT
     */
    public long getTimeValue() throws IllegalStateException {
        checkType(GT_TIME);
        return ((Long)theValue).longValue();
    }

    /**
     * Returns this GtValue's value as a GtAttrList object
     */
    public GtAttrList getAttrListValue() throws IllegalStateException {
        checkType(GT_ATTRLIST);
        return (GtAttrList)theValue;
    }

    /**
     * Returns this GtValue's nulong_t value.
     */
    public nulong_t get_nulong_t_value() throws IllegalStateException {
        checkType(GT_NULONG);
	return (nulong_t)theValue;
    }

    ///////////////////////////
    // Overrides, utility methods.
    ///////////////////////////

    /**
     * Predicate to determine whether this GtValue object is equal to the
     * given GtValue.
     *
     * @return <code>true</code> if they are equal, <code>false</code>
     * 	       otherwise.
     */
    public boolean equals(Object obj) {
        GtValue 	comp;
        boolean		ret = false;

        // The argument is cast directly, so it must be a GtValue or null. Values of different GT_*
        // types are never equal.
        comp = (GtValue)obj;
        if (comp != null && type == comp.getType()) {
            switch (type) {
            case GT_INT: ret = (getIntValue() == comp.getIntValue()); break;
            case GT_LONG: ret = get_lg_uint64_t_value().equals(comp.get_lg_uint64_t_value()); break;
            case GT_FLOAT: ret = (getFloatValue() == comp.getFloatValue()); break;
            case GT_DOUBLE: ret = (getDoubleValue() == comp.getDoubleValue()); break;
            case GT_BOOLEAN: ret = (getBooleanValue() == comp.getBooleanValue()); break;
            case GT_STRING: ret = (getStringValue() == null) ? comp.getStringValue() == null : getStringValue().equals(comp.getStringValue()); break;
            // The static type here is GtValueRefUnion, so this calls its byte-comparing equals
            // overload rather than Object.equals.
            case GT_REFERENCE:  ret = getReferenceValue().equals(comp.getReferenceValue()); break;
            case GT_OPAQUE:
                // Opaque values compare by content. Two unset arrays are equal.
                ret = bytesEqual((byte[])theValue, comp.getOpaqueValue());
                break;
            case GT_ATTRLIST:
                ret = getAttrListValue().equals(comp.getAttrListValue());
                break;
            case GT_TIME: ret = (getTimeValue() == comp.getTimeValue()); break;
            case GT_NULONG: ret = (get_nulong_t_value().equals(comp.get_nulong_t_value())); break;
            default: break;
            };
        }
        return ret;
    }

    /**
     * Compare this GtValue with the given one, as compareTo(value, null) does.
     */
    public int compareTo(GtValue value) {
        return compareTo(value, null);
    }

    /**
     * Compare this GtValue object with the given GtValue.
     *
     * @param obj GtValue object
     * @param parameter not used
     *
     * @return -1, 0 or 1 if this value is less than, equal to or greater
     *	       than the given one; -1 if the given value is null or of
     *	       another type. Reference, opaque and attribute list values
     *	       always compare as equal.
     */
    public int compareTo(Object obj, Object parameter) {
        GtValue 	comp;
        int		ret;

        comp = (GtValue)obj;
        if (comp != null && type == comp.getType()) {
            switch (type) {
            case GT_INT:
                if (getIntValue() < comp.getIntValue())
                    return -1;
                else if (getIntValue() > comp.getIntValue())
                    return 1;
                break;
            case GT_LONG:
            ret = get_lg_uint64_t_value().compareTo(comp.get_lg_uint64_t_value());
                if (ret < 0)
                    return -1;
                else if (ret > 0)
                    return 1;
                break;
            case GT_FLOAT:
                if (getFloatValue() < comp.getFloatValue())
                    return -1;
                else if (getFloatValue() > comp.getFloatValue())
                    return 1;
                break;
            case GT_DOUBLE:
                if (getDoubleValue() < comp.getDoubleValue())
                    return -1;
                else if (getDoubleValue() > comp.getDoubleValue())
                    return 1;
                break;
            case GT_BOOLEAN:
                // Booleans order false before true.
                if (getBooleanValue() == false && comp.getBooleanValue())
                    return -1;
                else if (getBooleanValue() && comp.getBooleanValue() == false)
                    return 1;
                break;
            case GT_STRING:
                // Strings order ignoring case, so two values can compare as 0 while equals returns
                // false for them.
                ret = getStringValue().compareToIgnoreCase(comp.getStringValue());
                if (ret < 0)
                    return -1;
                else if (ret > 0)
                    return 1;
                break;
            case GT_REFERENCE:
                return 0;
            case GT_OPAQUE:
                return 0;
            case GT_ATTRLIST:
                return 0;
            case GT_TIME:
                if (getTimeValue() < comp.getTimeValue())
                    return -1;
                else if (getTimeValue() > comp.getTimeValue())
                    return 1;
                break;
            case GT_NULONG:
	        ret = get_nulong_t_value().compareTo(comp.get_nulong_t_value());
		if (ret < 0)
		    return -1;
		else if (ret > 0)
		    return 1;
		break;
            default:
                break;
            };
        } else
            return -1;
        return 0;
    }





    /**
     * Utility method to determine if two byte arrays are equal
     */
    public static boolean bytesEqual(byte[] a, byte[] b) {
        if ((a == null && b != null) || (a != null && b == null))
            return false;
        if (a == null && b == null)
            return true;
        if (a.length != b.length)
            return false;
        for (int i = 0; i < a.length; i++)
            if (a[i] != b[i])
                return false;
        return true;
    }

    /**
     * Return a "pretty-printed" string representation of this GtValue object.
     *
     * @return string representation of this object
     */
    public String toString() {
        String s = null;
        switch (type) {
        case GT_INT: s = theValue.toString(); break;
        case GT_LONG: s = theValue.toString(); break;
        case GT_FLOAT: s = theValue.toString(); break;
        case GT_DOUBLE: s = theValue.toString(); break;
        case GT_BOOLEAN: s = theValue.toString(); break;
        case GT_STRING: s = theValue.toString(); break;
        case GT_REFERENCE: s = theValue.toString(); break;
        case GT_OPAQUE:
            // Opaque bytes print as hex, since they may not be text.
            s = (theValue == null) ? "" : Format.toHexString((byte[])theValue, ((byte[])theValue).length, true);
            break;
        case GT_ATTRLIST: s = ((GtAttrList)theValue).getAsString(); break;
        case GT_TIME:   s = theValue.toString(); break;
        case GT_NULONG: s = theValue.toString(); break;
        default: break;
        };
        return s;
    }


    void appendString(StringBuffer buf, int indent) {
	// Attribute lists print inside braces with their entries indented one level deeper. Strings
	// print quoted.
	if (type == GT_ATTRLIST) {
	    buf.append("{\n");
	    getAttrListValue().appendString(buf, indent + 1, false);
	    GtObject.stuffBlank(buf, indent);
	    buf.append("}");

	} else if (type == GT_STRING) {
	    buf.append("\"");
            buf.append(this.toString());
	    buf.append("\"");
	} else {
	    buf.append(this.toString());
	}
    }




    /**
     * clone() copies the fields only. Attribute lists, byte arrays and reference unions are then
     * copied so the copy shares no mutable content with this value. All other types share the same
     * object as the original.
     */
    public GtValue makeCopy() {
	GtValue newValue = null;
	try {
	    // clones object, but need to clone any attribute lists & opaques
	    newValue = (GtValue)this.clone();
	}  catch (CloneNotSupportedException e) {/*ignore*/}

        switch(type) {
        case GT_ATTRLIST:
            if (getAttrListValue() != null)
                newValue.theValue = getAttrListValue().makeCopy();;
            break;
            
        case GT_OPAQUE:
            if (theValue != null) {
                newValue.theValue = new byte[((byte[])theValue).length];
                System.arraycopy(theValue, 0, newValue.theValue, 0, ((byte[])theValue).length);
            }
            break;
        case GT_REFERENCE: // uses different class...
            if (theValue != null) {
                newValue.theValue = ((GtValueRefUnion)theValue).makeCopy();
            }
            break;
        default:
            break;
        }
        return newValue;
    }


    /**
     * Every typed getter goes through this, so reading a value as the wrong type throws instead of
     * failing a cast later.
     */
    private void checkType(int type) throws IllegalStateException {
        if (this.type != type)
            throw new IllegalStateException();
    }


    /**
     * utility method to append null to end of a byte array
     */
    public static byte[] appendNull(byte[] data) {
        // Returns a new array one byte longer whose last byte is zero, because a new array is
        // zero-filled. For example, 3 bytes become 4 with the fourth set to 0. A null input gives
        // null.
        if (data == null)
            return null;
        int len = data.length;
        byte[] newBytes = new byte[len+1];
        System.arraycopy(data, 0, newBytes, 0, len);
        return newBytes;
    }


    /**
     * Set the type field.
     */
    private void setType(int type) {
	this.type = type;
    }

    ///////////////////////////
    // XDR methods
    ///////////////////////////
    
    /**
     * XDR encode the object and its members
     */
    public boolean  encode(XDR xdrs )
        throws IOException
    {
	int type = getType();
	boolean   res = false;
    
        // The GT_* tag is written before the payload, and decode reads it first to choose how to
        // read the rest. Both methods must keep the same order and arms.
        if (!xdrs.xdr_enum(type)) return false;
    
	switch ( type ) {
	case GtValue.GT_INT:
	    res = xdrs.xdr_int( getIntValue() );
	    break;

	case GtValue.GT_LONG:
	    res = xdrs.xdr_lg_uint64_t( get_lg_uint64_t_value() );
	    break;

	case GtValue.GT_FLOAT:
	    res = xdrs.xdr_float( getFloatValue() );
	    break;

	case GtValue.GT_DOUBLE:
	    res = xdrs.xdr_double( getDoubleValue() );
	    break;

	case GtValue.GT_BOOLEAN:
	    res = xdrs.xdr_bool( getBooleanValue() );
	    break;

	case GtValue.GT_STRING:
	    res = xdrs.xdr_string( getStringValue() );
	    break;

	case GtValue.GT_OPAQUE:
	    res = xdrs.xdr_bytes( getOpaqueValue() );
	    break;

	case GtValue.GT_REFERENCE:
            res = theValue != null && ((GtValueRefUnion)theValue).encode(xdrs);
	    break;

	case GtValue.GT_ATTRLIST:
	    res = xdrs.xdr_pointer( getAttrListValue() );
	    break;
	
	case GtValue.GT_TIME:
	    // Time is sent as a 64-bit lg_time64_t holding the seconds.
	    res = xdrs.xdr_lg_time64_t(new lg_time64_t(getTimeValue()));
	    break;

	case GtValue.GT_NULONG:
	    res = xdrs.xdr_nulong_t(get_nulong_t_value());
	    break;

	default:
	    Debug.println(0,"GtValue.encode(): default arm reached");
	    res = false;
	    break;
	}

	if ( !res )
	    return false;

	return true;
    }
    
    /**
     * XDR decode the object and its members
     */
    public boolean  decode(XDR xdrs)
        throws IOException
    {
	int 	type = 0;
	
	type = xdrs.xdr_enum();
	// The tag read must succeed before it is used to pick an arm.
	if (!xdrs.getSuccess()) return false;
	
	// decode the value portion of the object
	switch ( type ) {
	case GtValue.GT_INT:
	    setIntValue( xdrs.xdr_int() );
	    break;

	case GtValue.GT_LONG:
	    set_lg_uint64_t_value( xdrs.xdr_lg_uint64_t() );
	    break;

	case GtValue.GT_FLOAT:
	    setFloatValue(xdrs.xdr_float());
	    break;

	case GtValue.GT_DOUBLE:
	    setDoubleValue( xdrs.xdr_double() );
	    break;

	case GtValue.GT_BOOLEAN:
	    setBooleanValue( xdrs.xdr_bool() );
	    break;

	case GtValue.GT_STRING:
	    setStringValue( xdrs.xdr_string() );
	    break;

	case GtValue.GT_OPAQUE:
	    setOpaqueValue( xdrs.xdr_bytes() );
	    break;

        case GtValue.GT_REFERENCE:
            GtValueRefUnion refUnion = new GtValueRefUnion();
            // This return value is not checked here. A failure still shows in getSuccess() at the
            // end.
            refUnion.decode(xdrs);
            setReferenceValue(refUnion);
            break;

	case GtValue.GT_ATTRLIST:
            GtAttrList attrList = (GtAttrList)xdrs.xdr_pointer("COM.ralvarex.gst.GtAttrList");
            if (!xdrs.getSuccess()) return false;

	    // A null list pointer leaves the type unset. A non-null list is stored without the copy
	    // that setAttrListValue would make.
	    if ( attrList != null )
		setAttrListValueNoCopy( attrList );
	    break;

	case GtValue.GT_TIME:
	    setTimeValue(xdrs.xdr_lg_time64_t().longValue());
	    break;

       case GtValue.GT_NULONG:
	    set_nulong_t_value(xdrs.xdr_nulong_t());
	    break;

	// An unknown tag reads no payload and leaves this object unchanged. The result is still
	// whatever the stream reports as success.
	default:
	    break;
	}
    
        return xdrs.getSuccess();
    }

    /**
     * Must agree with equals: values that are equal give the same hash.
     */
    public int hashCode() {
        long sum=0; // long for 64 bit hashcode
        int i;
        switch (type) {
        case GT_INT: return getIntValue();
        case GT_LONG: return get_lg_uint64_t_value().hashCode();
        case GT_FLOAT: return Float.floatToIntBits(getFloatValue());
        case GT_DOUBLE:
            long lng = Double.doubleToLongBits(getDoubleValue());
            return (int)(lng ^ (lng >> 32));
        case GT_BOOLEAN: return getBooleanValue() ? 321 : 123;
        case GT_STRING: return getStringValue() == null ? 0 : getStringValue().hashCode();
        case GT_REFERENCE: return getReferenceValue().hashCode();
        case GT_OPAQUE:
            // The byte sum is order-independent. For example, {1,2,3} gives sum 6 and hash 6, and
            // {-1} gives sum -1, and -1 ^ (-1 >> 32) = 0.
            for (i=0; theValue != null && i < ((byte[])theValue).length; i++)
                sum += ((byte[])theValue)[i];
            return (int)(sum ^ (sum >> 32));            
        case GT_ATTRLIST:
            return getAttrListValue().hashCode();
        case GT_TIME:
            long t = getTimeValue();
            // For example, t = 1 gives hash 1.
            return (int)(t ^ (t >> 32));
        case GT_NULONG:
	    return get_nulong_t_value().hashCode();
        } // end switch
        // Reached only for an unset or unknown type.
        return 0;
    }
    
} // End class GtValue
