package COM.ralvarex.gst;

import COM.ralvarex.rpc.XDR;
import COM.ralvarex.rpc.XDRCodable;

import java.io.IOException;
import java.util.Enumeration;

/********************************************************************/
/**
 * GtAttr
 *
 * This class is meant to represent a single named attribute in a
 * GT Object.
 *
 * This class is meant to be used as the main means of interacting
 * with the GT attribute list, instead of ever needing any direct
 * interaction with GtValueList, except where performance is desired.
 *
 */

public class GtAttr
implements XDRCodable
{

    private int type; // Attribute type
    private String name; // Name of the attribute

    // List of value structures
    private GtValueList valueList;

    public GtAttr()
    {
        // Type starts at 0 until setType, addValueList or setValueList changes it.
        this.type = 0;
    }

    public GtAttr(String name)
    {
        this();
        this.setName(name);
    }
    /**
     * Constructor for GtAttr.
     *
     * @param name attribute name
     * @param type attribute type
     */
    public GtAttr(String name, int type)
    {
        this();
        this.setName(name);
        this.setType(type);
    }


    /**
     * Constructor for GtAttr
     *
     * @param name attribute name
     * @param v A GtValue which will be added to the attribute
     */
    public GtAttr(String name, GtValue v)
    {
        // The value is added before the type is set, so setType checks the type against that same
        // value. With a null value the type stays 0.
        this(name);
        addValue(v);
        if (v != null)
            setType(v.getType());
    }

    /**
     * add a GtValue to the GtAttr
     *
     *@param  v  The GtValue to add.
     */
    public void addValue(GtValue v)
    {
        if (valueList==null)
            valueList = new GtValueList(this);
        valueList.addValue(v);
    }


    public boolean equals(Object arg)
    {
        if (!(arg instanceof GtAttr))
            return false;
        GtAttr cmp = (GtAttr)arg;
        if (cmp == null ||
            !getName().equals(cmp.getName()) ||
            getType() != cmp.getType())
            return false;
        else {
            GtValueList ours = getValueList();
            GtValueList theirs = cmp.getValueList();
            if (ours == null && theirs == null)
                return true;
            else if (ours != null && theirs != null)
                return ours.equals(theirs);
            else
                return false;
        }
    }


    /**
     * Name the attribute.
     *
     * @param name String representing the attribute name
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Set the type of the attribute.
     *
     * @param type Integer representing the GT value type.
     */
    public void setType(int type)
        throws IllegalArgumentException
    {
        // An empty or absent list accepts any type. Once values exist, the type must match the
        // first value's type, or the call throws.
        if (valueList != null &&
            valueList.size() > 0 &&
            valueList.getFirstValue().getType() != type )
            throw new IllegalArgumentException(GtValueList.typeMismatchError);
        this.type = type;
    }


    /**
     * get the name of the attribute
     *
     * @return  the name of the attribute
     */
    public String getName() { return name; }

    /**
     * Get the type of the GT attribute
     *
     * @return the type of the GT value
     */
    public int getType()
    {
        return type;
    }


    /**
     * Get enumeration of the GT values contained by this attr
     *
     * @return  the enumeration of values
     */
    public Enumeration values()
    {
        if (valueList!=null)
            return valueList.values();
        else return null;
    }

    /**
     * Get a raw access to the GT values contained by this attr
     *
     * This should be used only if performance access is desired; if so, you need to be
     * familiar with how the protocol works and how the values are stored as XDR objects and
     * lists thereof.
     *
     * @return  the value list
     */
    public GtValueList getValueList() { return valueList; }


    /**
     * Add a new GtValueList  to this attribute.
     *
     * @param vl Values to be added
     */
    public void addValueList(GtValueList vl)
    {
        // An absent or empty list is replaced by vl and shares its storage; otherwise vl's values
        // are merged into the existing list.
        if (valueList == null ||
            valueList.size() == 0)
            valueList = vl;
        else
            valueList.merge(vl);
        // The type is taken from vl's first value without the setType check. An empty or null vl
        // leaves the type unchanged.
        if (vl != null &&
            vl.size() > 0)
            type = vl.getFirstValue().getType();

    }


    /**
     * Set a new GtValueList for the attribute.  This routine does not do
     * any checking; it is used by intermediary classes to efficiently
     * set the list.  DO NOT USE unless you know what you are doing.
     *
     * @param vl Value list
     */
    void setValueList(GtValueList vl)
    {
        valueList = vl;
        // A null or empty list clears nothing but leaves the type as it was.
        if (vl != null &&
            vl.size() > 0)
            type = vl.getFirstValue().getType();
    }

    /**
     * Set a simple string attribute
     */
    public void setSimple(String attrName, String val)
    {
        GtValueList vl = new GtValueList();
        vl.addValue(new GtValue(val));
        setName(attrName);
        // The type is set before the values are added, so this throws if the attribute already
        // holds values of another type.
        this.setType(GtValue.GT_STRING);
        this.addValueList(vl);
    }




    /**
     * Create a simple attr.
     *
     * @param name name of the attr
     * @param value single value
     */
    public static GtAttr createSimple(String name, String value)
    {
        GtAttr attr = new GtAttr();
        attr.setSimple(name, value);
        return attr;
    }


    /**
     * append the attribute to the buffer in a readable format
     *
     *@param  s    buffer to append to
     *@param  indent  the indentation level
     */
    void appendString(StringBuffer s, int indent)
    {
        // Names containing a space are quoted so the printed form stays one token.
        boolean usequotes = name.indexOf(" ")>=0;
        // The type is used as an array index, so it must lie within GtProtocol.typeNames.
        s.append(GtProtocol.typeNames[type]);
        s.append(" ");
        if (usequotes)
            s.append("\"");
        s.append(name);
        if (usequotes)
            s.append("\"");
        if (valueList != null &&
            valueList.size() > 0) {
            s.append(" = ");
            valueList.appendString(s, indent);
        }
    }

    /**
     * The first value of an attribute.
     *
     *@param  attr the attribute, may be null
     *@return      its first value, or null when attr is null or has no values
     */
    public static GtValue firstValue(GtAttr attr)
    {
        if (attr == null ||
            attr.valueList == null ||
            attr.valueList.size() == 0)
            return null;
        return attr.valueList.getFirstValue();
    }

    /**
     * The first value of a string attribute.
     *
     *@param  attr the attribute, may be null
     *@return      its first value as a String, or null when there is none
     */
    public static String firstStringValue(GtAttr attr)
    {
        GtValue v = firstValue(attr);
        return v == null ? null : v.getStringValue();
    }

    /** override toString to return human readable format of the object */
    public String toString() { return getAsString(); }

    /**
     * Convert the attribute to a human readable string representation
     *
     *@return  String representation of the attr.
     */
    public String getAsString()
    {
        StringBuffer b = new StringBuffer(100);
        this.appendString(b, 0);
        return b.toString();
    }

    public GtAttr makeCopy()
    {
        GtAttr newattr = new GtAttr();
        // Fields are copied directly, skipping setType's check. The value list is copied with the
        // new attribute as its owner.
        newattr.name = this.name;
        newattr.type = this.type;
        if (valueList != null)
            newattr.valueList = valueList.makeCopy(newattr);
        return newattr;
    }

    public int getLength()
    {
        return valueList != null ? valueList.getLength() : 0;
    }

    public boolean encode(XDR xdrs)
	throws IOException
    {
        // Wire order is name, type, value list. decode must read in the same order.
        if (!xdrs.xdr_string(getName()))
            return false;
        if (!xdrs.xdr_enum(getType()))
            return false;
        // An absent value list is written as a null pointer.
        if (!xdrs.xdr_pointer(getValueList()))
            return false;
        return true;
    }

    public boolean decode(XDR xdrs)
	throws IOException
    {
        String an = xdrs.xdr_string();
        if (!xdrs.getSuccess())
            return false;
        this.setName(an);


        int atype = xdrs.xdr_enum();
        if (!xdrs.getSuccess())
            return false;
        // setType runs before the decoded list is stored, so it is checked against any list this
        // object already held.
        this.setType(atype);


        GtValueList vl = (GtValueList)xdrs.xdr_pointer("COM.ralvarex.gst.GtValueList");
        if (!xdrs.getSuccess())
            return false;
        // A null list on the wire clears any existing list.
        this.valueList = vl;
        return true;
    }
}// GtAttr
