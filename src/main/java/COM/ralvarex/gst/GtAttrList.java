package COM.ralvarex.gst;

import COM.ralvarex.rpc.XDR;
import COM.ralvarex.rpc.XDRCodable;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Set;
import java.util.Vector;

/**
 * class GtAttrList
 *
 * This class represents a locally held list of attributes.
 *
 */
public class GtAttrList extends Vector<GtAttr>
    implements XDRCodable
{

    public GtAttrList()
    {
        super();
    }

    public GtAttrList(GtAttr attr)
    {
        super();
        addElement(attr);
    }

    protected GtAttrList(int size) {
        super(size);
    }

    /**
     * Add an attribute to the attr list.
     *
     * If an attribute exist in this list, it will
     * be overwritten with the new value.
     *
     *@param  attr  Attribute to add
     */
    public void addAttr(GtAttr attr)
    {
        GtAttr tmp;
        String name = attr.getName();
        for (int i = 0; i < size() ; i++) {
            tmp = elementAt(i);
            // Only the first entry with the same name is replaced, and it keeps its position; no
            // second copy is added.
            if (tmp.getName().equals(name)) {
                // This needs to replace it
                setElementAt(attr, i);
                return;
            }
        }
        // Just add the element
        addElement(attr);
    }

    /**
     * Remove an attribute from the list
     *
     *@param  name  Attribute to be removed
     */
    public void removeAttr(String name)
    {
        GtAttr attr;
        for (int i=0; i < size(); i++) {
            attr = elementAt(i);
            if (attr.getName().equals(name)) {
                // Earlier entries have other names and so are never equal to attr, which means
                // this removes the entry at i. Every entry with the name is removed, not just the
                // first.
                remove(attr);
                // the next element has moved into this slot
                i--;
            }
        }
    }


    /**
     * Remove an attribute from the list and hand it back
     *
     *@param  name  Attribute to be removed
     *@return       The first attribute of that name, or null if there was none
     */
    public GtAttr removeAttrRet(String name)
    {
        GtAttr attr = getAttr(name);
        if (attr != null)
            removeAttr(name);
        return attr;
    }


    /**
     * Remove every attribute whose name is in the set
     *
     *@param  names  Names of the attributes to be removed
     */
    public void removeAttrs(Set<String> names)
    {
        for (int i = size() - 1; i >= 0; i--) {
            if (names.contains(elementAt(i).getName()))
                removeElementAt(i);
        }
    }


    /**
     * Retrieve an attribute from the list.  This is a non-recursive call.
     *
     *@param  name  Name of the attribute to retrieve
     *@return       The GtAttr object or null if it doesn't exist
     */
    public GtAttr getAttr(String name)
    {
        for (int i = 0; i < size(); i++) {
            GtAttr attr = elementAt(i);

            // Only the top level is searched, and the first match wins.
            if (attr.getName().equals(name))
                return attr;
        }
        return null ;

    }

    /**
     * Find an attribute 'recursively'.  This means that it will also
     * look through any attribute lists inside the current list.  This
     * is probably more expensive; it should be used only as an aid for
     * special situations.
     *
     * @param name the attribute name
     * @return The GtAttr object or null if it doesn't exist
     */

    public GtAttr findAttr(String name)
    {
        GtAttr attr;
        GtValueList vl;

        for (int i = 0; i < size(); i++) {
            attr = elementAt(i);
            // The search goes depth first in list order. A match nested under an earlier entry
            // wins over a same-named entry later at the top level.
            if (attr.getName().equals(name))
                return attr;
            else if (attr.getType() == GtValue.GT_ATTRLIST) {
                vl = attr.getValueList();
                if (vl!= null) {
                    for (int vind = 0; vind < vl.size(); vind++) {
                        GtAttr ret = vl.valueAt(vind).getAttrListValue().findAttr(name);
                        if (ret != null)
                            return ret;
                    }
                }
            }
        }
        return null;
    } // findAttr


    /**
     * Find an attribute 'recursively' that resides under an
     * attribute list, named 'sublistName'.  This is designed
     * to be used with non-Object attribute trees; that is, list
     * of attribute lists.  This routine will parse completely through
     * a single list of lists searching for the given attr/sublist combo.
     * Then, when found, it will try to match 'name'.  If not found, it will
     * recursively search through more levels looking for further matches.
     * It will probably find the first hit if more than one match exists in
     * the tree.
     *
     * @param name the attribute name we're looking for
     * @param sublistName The name of the sub list to look under.
     * @return The GtAttr object or null if it doesn't exist
     */
    public GtAttr findAttr(String name, String sublistName)
    {
        GtAttr attr;
        GtValueList vl;
        GtAttr slattr;

        for (int i = 0; i < size(); i++) {
            attr = elementAt(i);
            if (attr.getName().equals(name))
                return attr;
            else if (attr.getType() == GtValue.GT_ATTRLIST) {
                vl = attr.getValueList();
                if (vl != null) {
                    for (int vind = 0; vind < vl.size(); vind++) {
                        // In each nested list, only the entry named sublistName is followed, and
                        // of that only its first value.
                        slattr = vl.valueAt(vind).getAttrListValue().getAttr(sublistName);
                        if (slattr != null &&
                            slattr.getType() == GtValue.GT_ATTRLIST &&
                            slattr.getValueList() != null &&
                            slattr.getValueList().size() > 0 ) {
                            // The recursion keeps the same sublistName, so deeper levels are
                            // reached only through sublists with that name.
                            GtAttr ret= slattr.getValueList().valueAt(0).getAttrListValue().findAttr(name, sublistName);

                            // Recurse down again and see if we have any
                            // matches.  This is to avoid having to search the
                            // entire tree.
                            if (ret != null)
                                return ret;
                        }
                    }
                }
            }
        }
        return null;
    } // findAttr


    /**
     * Locate the value of a named attribute.
     *
     * @param attr The name of the attribute to search for
     * @return The GtValue object, or null if it doesn't exist
    */
    public GtValue findSingleValueForAttr(String attr)
    {
        GtValue val = null;
        // This uses the recursive search, unlike getSingleValueForAttr, which looks only at the
        // top level.
        GtAttr a = findAttr(attr);
        if (a != null) {
            GtValueList vl = a.getValueList();
            if (vl != null &&
                vl.size() > 0)
                val = vl.valueAt(0);
        }
        return val;
    }


    /**
     * Locate the list of values for an attribute.
     *
     * @param attr The name of the attribute list to retrieve
     * @return The GtValueList object, or null if it doesn't exist
    */
    public GtValueList getValueListForAttr(String attr)
    {
        GtValueList vl = null;
        GtAttr a = getAttr(attr);
        if (a != null) {
            // This may return null, or a list with no values.
            vl = a.getValueList();
        }
        return vl;
    }

    /**
     * Locate the value of a named attribute.
     *
     * @param attr The name of the attribute to search for
     * @return The GtValue object, or null if it doesn't exist
    */
    public GtValue getSingleValueForAttr(String attr)
    {
        GtValue val = null;
        GtAttr a = getAttr(attr);
        if (a != null) {
            GtValueList vl = a.getValueList();
            // Only the first value is returned; any further values are ignored.
            if (vl != null &&
                vl.size() > 0)
                val = vl.valueAt(0);
        }
        return val;
    }


    /**
     * Enumerator for the attribute list.
     */
    public Enumeration attributes()
    {
        return elements();
    }



    /**
     * Method to add a readable string representation of the attribute
     * list to the buffer.
     *
     *@param  buf  The buffer to append to
     *@param  indent The indentation level
     *@param  meta if true, then print "meta" before each attr line.
     */
    void appendString(StringBuffer buf, int indent, boolean meta)
    {
        GtAttr a;
        for (int i=0; i < size(); i++) {
            GtObject.stuffBlank(buf, indent);
            a = elementAt(i);
            // The "meta " prefix goes after the indentation and before the type name.
            if (meta)
                buf.append("meta ");
            a.appendString(buf,indent);
            buf.append(";\n");
        }
    }


    /**
     * Comparison routine.  Attributes are matched by name, so order
     * does not matter in the test.
     *
     * @param arg1 object to compare
     */
    public boolean equals(Object arg1)
    {
        if (!(arg1 instanceof GtAttrList))
            return false;
        GtAttrList cmp = (GtAttrList)arg1;
        GtAttr a;
        GtAttr b;

        // Attributes are matched by name rather than position, so lists with the same attributes
        // in a different order compare equal.
        if (cmp == null ||
            this.size() != cmp.size())
            return false;

        Enumeration e = this.attributes();
        while (e.hasMoreElements()) {
            a = (GtAttr)e.nextElement();
            b = cmp.getAttr(a.getName());
            if (b == null ||
                !a.equals(b))
                return false;
        }
        return true;
    }


    /**
     * Hash code that does not depend on the order of the attributes,
     * matching the comparison done in equals.
     */
    public synchronized int hashCode()
    {
        int h = size();
        for (int i = 0; i < size(); i++)
            h += elementAt(i).getName().hashCode();
        return h;
    }


    /**
     * Method to return a pretty representation of the attr list.
     *
     *@return  String form of the object
     */
    public String getAsString()
    {
        StringBuffer b = new StringBuffer(100);
        this.appendString(b, 0, false);
        return b.toString();
    }


    /** do an actual copy of the list and its attributes */
    public GtAttrList makeCopy()
    {
        GtAttrList cp = new GtAttrList();
        Enumeration e = elements();
        while (e.hasMoreElements())
            cp.addElement(((GtAttr)e.nextElement()).makeCopy());

        return cp;
    }


    /**
     * Overload clone to sufficiently handle deep cloning of
     * attributes with multiple nested structures.
     */
    public synchronized Object clone()
    {
        // super.clone copies only the vector. Attributes other than type 9 remain shared with the
        // original list.
        GtAttrList al = (GtAttrList)super.clone();
        GtAttr attr;
        for (int i = 0; i < al.size(); i++) {
            attr = al.elementAt(i);
            if (attr.getType() == GtValue.GT_ATTRLIST) {
                GtAttr cp = new GtAttr(attr.getName());
                if (attr.getValueList() != null) {
                    for (int vl = 0; vl < attr.getValueList().size(); vl++) {
                        // Each nested attribute list is cloned recursively, so nested structures
                        // are not shared with the original.
                        cp.addValue(new GtValue((GtAttrList)attr.getValueList().valueAt(vl).getAttrListValue().clone()));
                    }
                }
                al.setElementAt(cp, i);
            }
        }
        return al;
    }


    public int getLength()
    {
        int n = 0;
        Enumeration e = elements();
        while (e.hasMoreElements())
           n += ((GtAttr)e.nextElement()).getLength();
        return n;
    }

    public boolean encode(XDR xdrs)
	throws IOException
    {
        GtAttr attr;

        boolean more;
        Enumeration attrEnum = attributes();
        // Each attribute is written as a pointer followed by a "more" flag. For two attributes:
        // ptr a1, true, ptr a2, false. An empty list still writes one null pointer followed by
        // false.
        do {
            if (attrEnum.hasMoreElements())
                attr = (GtAttr)attrEnum.nextElement();
            else
                attr = null;
            if (!xdrs.xdr_pointer(attr)) {
                return false;
            }
            more = attrEnum.hasMoreElements();
            if (!xdrs.xdr_bool(more)) {
                return false;
            }
        } while (more);
        return true;
    }

    public boolean decode(XDR xdrs)
	throws IOException
    {
        GtAttr attr;
        // The GtAttrList is encoded as a sequence of
        // <pointer to attribute>  <boolean indicating if more follow>


        boolean more;
        do {
            attr = (GtAttr)xdrs.xdr_pointer("COM.ralvarex.gst.GtAttr");
            if (!xdrs.getSuccess())
                return false;
            // Null pointers are skipped, so an encoded empty list decodes to no entries. Decoded
            // attributes are appended to whatever the list already holds.
            if (attr!=null)
                addElement(attr);
            more = xdrs.xdr_bool();
            if (!xdrs.getSuccess())
                return false;
        } while (more);
        return true;
    }
}
