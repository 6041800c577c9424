package COM.ralvarex.gst;

import COM.ralvarex.rpc.XDR;
import COM.ralvarex.rpc.XDRCodable;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Sort;

import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Wrapper class for a list of Avdata values representing either a list of
 * values in attribute or a number of matched values for a query. Each value in
 * the list is a GtValue object.
 *
 * 
 */
public class GtValueList extends Vector<GtValue> implements XDRCodable {
    
    /**
     * Message for the IllegalArgumentException thrown when a value's type differs from the
     * attribute's type.
     */
    public static final String typeMismatchError =
        I18N.JI18N(17111,"type does not match existing values");

    /**
     * Optional owner. When set, its type is fixed by the first added value and every later value
     * must match it.
     */
    private GtAttr attr;
    
    /** 
     * Constructor for value list
     */
    public GtValueList() {
        // Initial capacity of 1.
        super(1);
    }

    public GtValueList(GtAttr attr) {
        this();
        this.attr = attr;
    }
    
    ///////////////////////////////    
    // Instance methods for this class
    ///////////////////////////////

    /** 
     * Add a GtValue to the value list.
     *
     * @param value GtValue to add
     */
    public void addValue(GtValue value)
	throws IllegalArgumentException
    {
        // Type 0 on the attribute means no type yet, so the first value decides it. Without an
        // attribute, no type check is made.
        if (attr != null) {
            if (attr.getType() == 0)
                attr.setType(value.getType());
            else if (attr.getType() != value.getType())
                throw new IllegalArgumentException(typeMismatchError);
        }

        addElement(value);
    }

    /**
     * Return the first GtValue of the list.
     *
     * @return first GtValue in list, or null when it is empty
     */
    public GtValue getFirstValue() {
        return isEmpty() ? null : firstElement();
    }

    /**
     * Merge two value lists, adding all elements of the input
     * list into this valueList.
     *
     * @param valueList list whose values are added
     */
    public void merge(GtValueList valueList) {
        // Each value goes through addValue, so a mismatch throws part way, and the values added
        // before it stay in this list.
        for (int i=0; i<valueList.size(); i++)
            addValue(valueList.elementAt(i));
    }

    /**
     * Return the GtValue object at the given location in the value list.
     *
     * @param i index in list to retrieve
     * @return GtValue object at the given index 
     * @exception ArrayIndexOutOfBoundsException
     */
    public GtValue valueAt(int i)
	throws ArrayIndexOutOfBoundsException
    {
        return elementAt(i);
    }
    
    /**
     * Whether the list holds a value whose string equals that of value, compared without regard
     * to case when ignoreCase is set.
     */
    public boolean contains(GtValue value, boolean ignoreCase) {
	for (int i = 0; i < size(); i++) {
	    String s = String.valueOf(valueAt(i));
	    if (ignoreCase ? s.equalsIgnoreCase(String.valueOf(value)) : s.equals(String.valueOf(value)))
		return true;
	}
	return false;
    }

    /** 
     * Return an Enumeration of GtValue's in list.
     *
     * @return Enumeration of GtValue's in list
     */
    public Enumeration values() {
        return elements();
    }

    /**
     * (package access) Append a pretty-printed string representation of this
     * GtValueList object to the given StringBuffer.
     *
     * @param buf StringBuffer to append to
     * @param indent number of indentation characters
     */
    void appendString(StringBuffer buf, int indent) {
	GtValue value;

	for (int i = 0; i < this.size(); ++i) {
	    value = valueAt(i);
	    value.appendString(buf, indent);
	    if (i < this.size() - 1)
                buf.append(", ");
	}
    }
    
    /**
     * Make a copy of this GtValueList.  Each of the GtValue's are copied.
     *
     * @return value list clone
     */
    public GtValueList makeCopy(GtAttr attr) {
	// Copies are added with addElement, so no type check runs against attr.
	GtValueList 	valueList = new GtValueList(attr);
	for (Enumeration e = this.elements(); e.hasMoreElements(); )
	    valueList.addElement(((GtValue)e.nextElement()).makeCopy());
	return valueList;
    }

    /**
     * Predicate to determine whether this GtValueList object is equal to the
     * given GtValueList.
     *
     * @return <code>true</code> if they are equal, <code>false</code>
     * 	       otherwise.
     */
    public boolean equals(Object obj) {
        GtValueList comp;
	
	comp = (GtValueList)obj;
	// The lists must hold equal values in the same order. The argument is cast directly, so it
	// must be a GtValueList or null.
	if (comp != null && this.size() == comp.size()) {
	    for (int i = 0; i < this.size(); i++) {
		if (!this.valueAt(i).equals(comp.valueAt(i)))
		    return false;
	    }
	    return true;
	}
        return false;
    }
    
    /** 
     * sort the elements in this object.
     *
     * @param order sort order passed to <code>Sort.sort</code>.
     */
    public synchronized void sort(int order) {
	// Holds the Vector's lock while the elements are copied out, sorted and written back, so other
	// synchronized Vector calls cannot run in between.
	Sort.Sortable	items[] = new Sort.Sortable[elementCount];

	// put the values in the array.
	copyInto(items);
	Sort.sort(items, order, (Object)null /* GtValue does not care */);
	System.arraycopy(items, 0, elementData, 0, elementCount);
    }

    /**
     * Returns the length (size in bytes) of this value list object. 
     * @return length (size in bytes) of this value list object
     */
    public int getLength() {
	int n = 0;    
	for (Enumeration e = this.elements(); e.hasMoreElements(); )
	    n += ((GtValue)e.nextElement()).getLength();
	return n;
    }


    public String valueListToString() {
        StringBuffer buf = new StringBuffer();
	for (int i=0; i<size(); i++) {
            buf.append(valueAt(i).toString());
            if (i < size()-1)
                buf.append(", ");
        }
        return buf.toString();
    }


    public static GtValueList valueListFromString(String s) {
        GtValueList valueList = new GtValueList();
        // Every token becomes a GT_STRING value with surrounding blanks trimmed. Empty tokens
        // between adjacent commas are skipped, so "a,,b" gives two values.
        StringTokenizer st = new StringTokenizer(s, ",");
        while (st.hasMoreElements()) {
            valueList.addValue(new GtValue(((String)st.nextElement()).trim()));
        }
        return valueList;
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
        GtValue  value = null;
        boolean  more;
        
	
	// The wire form is pairs of (pointer, more-flag). Two values give v1, true, v2, false. An
	// empty list gives null, false.
	Enumeration e = values();
	// an empty list is still encoded as one null entry
	do {
	    if (e.hasMoreElements()) {
		value = (GtValue)e.nextElement();
	    } else {
		value = null;
	    }
            
            if (!xdrs.xdr_pointer(value))
                return false;
            
	    more = e.hasMoreElements();
            if (!xdrs.xdr_bool(more))
                return false;
        } while (more);
        
        return true;
    }


    /**
     * XDR decode the object and its members
     */
    public boolean  decode(XDR xdrs)
        throws IOException
    {
        GtValue 	value = null;
        boolean		morevalues;
        
	do {
	    value = (GtValue)xdrs.xdr_pointer("COM.ralvarex.gst.GtValue");
	    if (!xdrs.getSuccess()) return false;
	    // Null entries are dropped, so an encoded empty list decodes to no elements. Decoded
	    // values are appended to any existing contents without a type check.
	    if ( value != null )
		addElement(value);
            
            morevalues = xdrs.xdr_bool();
            if (!xdrs.getSuccess()) return false;
        } while ( morevalues );
	
        return true;
    }

    
} // end class GtValueList
