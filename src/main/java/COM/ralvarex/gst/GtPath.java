package COM.ralvarex.gst;

import COM.ralvarex.util.Debug;

import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class is an utility which helps retrieving values.
 */
public class GtPath {

    public static final String OPERATOR_EQUAL = "=";
    public static final String CURRENT_ATTR = "@";
    public static final String OILPATH_SEPARATOR = "/";
    public static final String WILDCARD = "*";

    // (attrName)[(attrNameRef)(operator)(value)]
    protected static String s_oilpath = "([\\w\\s]*)\\[([\\w\\s@]+)([!=<>]+)(.*)\\]";
    // (attrName)[(attrName)(operator)?(argType)]
    protected static String s_filterarg = "[\\w\\s]*\\[[\\w\\s@]+[!=<>]+\\?.*\\]";

    // oilpath pattern
    protected static Pattern s_oilpathRegEx = Pattern.compile(s_oilpath);
    // oilpath contains an argument pattern
    protected static Pattern s_filterargRegEx = Pattern.compile(s_filterarg);

    protected GtPath() {
    }

    /**
     * Get a new GtPath
     * 
     * @return GtPath
     */
    public static GtPath newInstance() {
        return new GtPath();
    }

    /**
     * Checks if the passed oilPathSpec contains a filter specification, i.e.
     * "Attr1[Attr2 = DataSet]/Attr3".
     * 
     * @param attrName
     * @return boolean
     */
    protected boolean hasFilter(String attrName) {
        if (attrName == null) {
            return false;
        }
        // Regardless if this is a proper oilpath spec this will check
        // if there is an simple filter '[...]'
        if (attrName.endsWith("]")) {
            return true;
        }

        return false;
    }

    /**
     * Checks if the passed oilPathSpec contains an argument, i.e.
     * "Attr1[Attr2=?]". The "=" may also be something like "<","!=", etc. The
     * value in the values list should have the same type as the referenced
     * attribute.
     * 
     * @param attrName
     * @return boolean
     */
    protected boolean hasArgument(String attrName) {
        if (attrName == null) {
            return false;
        }

        // The "?" must follow the operator directly: "A[B=?]" is an argument, while "A[B= ?]" is a
        // literal filter on the text " ?".
        Matcher matcher = s_filterargRegEx.matcher(attrName);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    /**
     * Collects the values matching the path from the attribute lists held by
     * the given value list. Returns null if a value in the list is not an
     * attribute list.
     * 
     * @param vl GtValueList
     * @param path String
     * @return GtValueList
     */
    public GtValueList selectValues(GtValueList vl, String path) {
        if (vl == null || path == null) {
            throw new IllegalArgumentException("GtPath parameters cannot be null!");
        }

        GtValueList returnList = new GtValueList();
        GtValueList vallist = null;
        for (int i = 0; i < vl.size(); i++) {
            GtValue val = vl.get(i);
            // One value that is not an attribute list makes the whole result null and discards
            // anything already collected.
            if (val.getType() != GtProtocol.TYPE_ATTR_LIST) {
                return null;
            } else {
                GtAttrList al = val.getAttrListValue();
                if (al != null) {
                    for (int j = 0; j < al.size(); j++) {
                        GtAttr attr = al.get(j);
                        // recursive routine
                        vallist = selectValues(attr, path);
                        if (vallist != null) {
                            returnList.merge(vallist);
                        }
                    }
                }
            }
        }

        return returnList;
    }

    /**
     * @param obj GtObject
     * @param path String
     * @param values GtValueList
     * @return GtValue
     */
    public GtValue selectFirstValue(GtObject obj, String path, GtValueList values) {
        GtAttrList al = selectAttrs(obj, path, values);
        if (al != null && al.size() > 0) {
            // Only the first matched attribute is examined; if it has no values the result is null
            // even when a later match has some.
            GtAttr attr = al.get(0);
            if (attr.getValueList() != null && attr.getValueList().size() > 0) {
                return attr.getValueList().getFirstValue();
            }
        }
        return null;
    }

    /**
     * @param obj GtObject
     * @param path String
     * @return GtValue
     */
    public GtValue selectFirstValue(GtObject obj, String path) {
        GtValueList vl = selectValues(obj, path);
        if (vl != null && vl.size() > 0) {
            return vl.getFirstValue();
        }
        return null;
    }

    /**
     * @param attr GtAttr
     * @param path String
     * @return GtValue
     */
    public GtValue selectFirstValue(GtAttr attr, String path) {
        GtValueList vl = selectValues(attr, path);
        if (vl != null && vl.size() > 0) {
            return vl.getFirstValue();
        }
        return null;
    }

    /**
     * @param objlist GtObjectList
     * @param path String
     * @return GtValueList
     */
    public GtValueList selectValues(GtObjectList objlist, String path) {
        if (objlist == null || path == null) {
            throw new IllegalArgumentException("GtPath parameters cannot be null!");
        }

        GtValueList returnList = new GtValueList();
        // Objects in the list must have a non-null attribute list.
        for (GtObject obj : objlist) {
            // Get all GtAttrs from the GtObject
            GtAttrList al = obj.getAttrList();
            // Search for the attribute names
            GtValueList vl = null;

            for (int i = 0; i < al.size(); i++) {
                GtAttr attr = al.get(i);
                vl = selectValues(attr, path);
                if (vl != null) {
                    // A {} list here is not an error, the value is simply not in this object.
                    returnList.merge(vl);
                }
            }
        }

        return returnList;
    }

    /**
     * @param obj GtObject
     * @param path String
     * @return GtValueList
     */
    public GtValueList selectValues(GtObject obj, String path) {
        if (obj == null || path == null) {
            throw new IllegalArgumentException("GtPath parameters cannot be null!");
        }

        GtValueList returnList = new GtValueList();
        // Get all GtAttrs from the GtObject
        GtAttrList al = obj.getAttrList();
        // Search for the attribute
        GtValueList vl = null;

        if (al != null) {
            for (int i = 0; i < al.size(); i++) {
                GtAttr attr = al.get(i);
                vl = selectValues(attr, path);
                if (vl != null) {
                    // A {} list here is not an error, the value is simply not in this object.
                    returnList.merge(vl);
                }
            }
        }
        return returnList;
    }

    /**
     * @param attr GtAttr
     * @param path String
     * @return GtValueList
     */
    public GtValueList selectValues(GtAttr attr, String path) {
        // Never returns null: no match, an empty path or a null result from selectAttrs all give
        // an empty list. A null path still throws from selectAttrs.
        GtValueList returnList = new GtValueList();
        GtAttrList attrlist = selectAttrs(attr, path);
        if (attrlist != null) {
            for (int i = 0; i < attrlist.size(); i++) {
                GtAttr tempAttr = attrlist.get(i);
                if (tempAttr != null && tempAttr.getValueList() != null) {
                    returnList.merge(tempAttr.getValueList());
                }
            }
        }
        return returnList;
    }

    /**
     * @param attr GtAttr
     * @param path String
     * @param values GtValueList[]
     * @return GtAttrList
     */
    public GtAttrList selectAttrs(GtAttr attr, String path, GtValueList... values) {
        if (attr == null || path == null) {
            throw new IllegalArgumentException("GtPath parameters cannot be null!");
        }

        int valIdx = 0;

        GtAttrList attrlist = null;

        // StringTokenizer drops empty tokens, so "/A//B/" walks the same as "A/B". A path with no
        // tokens at all, such as "" or "/", leaves attrlist null and the method returns null.
        StringTokenizer st = new StringTokenizer(path, OILPATH_SEPARATOR);
        int i = 0;
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            GtValueList tempvl = null;

            // Arguments are consumed in path order: the n-th token written as "[X op ?]" takes
            // values[n]. When fewer lists are passed than there are such tokens, the later tokens
            // get a null list.
            if (hasArgument(token)) {
                // Check for an argument if there are some in the values list
                if (values != null && values.length > valIdx) {
                    tempvl = values[valIdx];
                    valIdx++;
                }
            }

            if (i == 0) {
                // Wrap the attribute into a root attribute so the first token is matched against it.
                GtAttrList wrapAl = new GtAttrList();
                wrapAl.add(attr);

                GtValue wrapVal = new GtValue();
                wrapVal.setAttrListValueNoCopy(wrapAl);

                GtAttr wrapAttr = new GtAttr("Oil");
                wrapAttr.addValue(wrapVal);

                attrlist = new GtAttrList();
                attrlist.add(wrapAttr);
            }

            // Each step replaces attrlist with the matches of one token, so every token after the
            // first is looked up inside the attribute-list values of the previous matches. A step
            // that matches nothing gives an empty list, and the remaining steps keep it empty, so
            // a path that stops matching ends in an empty list rather than null.
            attrlist = searchAttrList(attrlist, token, tempvl);
            if (attrlist == null) {
                return null;
            }

            i++;
        }
        return attrlist;
    }

    /**
     * @param obj GtObject
     * @param path String
     * @return GtAttrList
     */
    public GtAttrList selectAttrs(GtObject obj, String path) {
        if (obj == null) {
            return null;
        }

        GtAttrList al = new GtAttrList();
        GtAttrList attrlist = obj.getAttrList();
        // Each top-level attribute is a root of the path, so the first token must name it. Returns
        // null only for a null object.
        for (int i = 0; i < attrlist.size(); i++) {
            GtAttr tempAttr = attrlist.get(i);
            GtAttrList tempAl = selectAttrs(tempAttr, path);
            if (tempAl != null) {
                al.addAll(tempAl);
            }
        }
        return al;
    }

    /**
     * @param obj GtObject
     * @param path String
     * @param values GtValueList[]
     * @return GtAttrList
     */
    public GtAttrList selectAttrs(GtObject obj, String path, GtValueList... values) {
        if (obj == null) {
            return null;
        }

        GtAttrList al = new GtAttrList();
        GtAttrList attrlist = obj.getAttrList();
        for (int i = 0; i < attrlist.size(); i++) {
            GtAttr tempAttr = attrlist.get(i);
            GtAttrList tempAl = selectAttrs(tempAttr, path, values);
            if (tempAl != null) {
                al.addAll(tempAl);
            }
        }
        return al;
    }

    /**
     * @param attr GtAttr
     * @param path String
     * @return GtAttrList
     */
    public GtAttrList selectAttrs(GtAttr attr, String path) {
        return selectAttrs(attr, path, (GtValueList[]) null);
    }

    /**
     * @param obj GtObject
     * @param path String
     * @return GtAttr
     */
    public GtAttr selectFirstAttr(GtObject obj, String path) {
        GtAttrList al = selectAttrs(obj, path);
        if (al != null && al.size() > 0) {
            return al.get(0);
        }
        return null;
    }

    /**
     * @param attr GtAttr
     * @param path String
     * @return GtAttr
     */
    public GtAttr selectFirstAttr(GtAttr attr, String path) {
        GtAttrList al = selectAttrs(attr, path, (GtValueList[]) null);
        if (al != null && al.size() > 0) {
            return al.get(0);
        }
        return null;
    }

    /**
     * @param objlist GtObjectList
     * @param path String
     * @return GtObject
     */
    public GtObject selectFirstObject(GtObjectList objlist, String path) {
        if (objlist == null || path == null) {
            return null;
        }
        for (GtObject obj : objlist) {
            // Returns the first object in which the path selects at least one attribute. Literal
            // filters work as written, but "?" tokens receive no values here.
            if (contains(obj, path)) {
                return obj;
            }
        }
        return null;
    }

    /**
     * Searches the attribute lists held by the values of the given attributes
     * for the attributes matching one oilpath token.
     * 
     * @param attrlist GtAttrList
     * @param attrName String
     * @param vallist GtValueList
     * @return GtAttrList
     */
    protected GtAttrList searchAttrList(GtAttrList attrlist, String attrName, GtValueList vallist) {
        if (attrlist == null || attrName == null) {
            return null;
        }

        boolean hasFilter = hasFilter(attrName);
        boolean hasArgument = hasArgument(attrName);

        // Filter expressions
        String sibAttrName = null;
        String sibValue = null;
        String operator = null;

        if (hasFilter) {
            // The value group is greedy up to the final "]", so "A[B=x]y]" gives attrName "A",
            // sibAttrName "B", operator "=" and value "x]y". When a token ends in "]" but does not
            // fit the pattern, attrName keeps the whole token and operator stays null, which
            // hasValue answers with false.
            Matcher matcher = s_oilpathRegEx.matcher(attrName);
            if (matcher.matches()) {
                // Group 1 : attrName
                // Group 2 : sibAttrName
                // Group 3 : operator
                // Group 4 : sibValue
                attrName = matcher.group(1);
                sibAttrName = matcher.group(2);
                operator = matcher.group(3);
                sibValue = matcher.group(4);
            }
        }

        // Go through the GtValues of the parent GtAttrList to find the
        // matching GtObjects one by one
        GtAttrList returnList = new GtAttrList();

        for (int j = 0; j < attrlist.size(); j++) {
            GtAttr attr = attrlist.get(j);
            GtValueList vl = attr.getValueList();

            if (vl != null) {
                for (int i = 0; i < vl.size(); i++) {
                    GtValue val = vl.get(i);
                    if (val.getType() == GtProtocol.TYPE_ATTR_LIST) {
                        GtAttr sattr = null;
                        GtAttrList al = val.getAttrListValue();

                        // "*" skips the name lookup and the filter, so "*[Name=x]" returns every
                        // child of every list, the same as "*".
                        if (WILDCARD.equals(attrName)) {
                            // Match everything regardless of the filter,
                            // filters are ignored in this case.
                            if (al != null) {
                                returnList.addAll(al);
                            }
                        } else if (al != null) {
                            if (hasFilter) {
                                // "@" names the selected attribute itself, so "Name[@=node]" keeps
                                // a Name attribute only when one of its own values equals "node".
                                if (CURRENT_ATTR.equals(sibAttrName)) {
                                    sibAttrName = attrName;
                                }

                                GtValueList arglist = new GtValueList();

                                // A "?" token compares against the caller's list; any other filter
                                // compares against the literal text after the operator.
                                if (hasArgument) {
                                    arglist.merge(vallist);
                                } else {
                                    arglist.add(new GtValue(sibValue));
                                }

                                // Find the filter condition's attribute.
                                GtAttr sibattr = al.getAttr(sibAttrName);
                                if (hasValue(sibattr, operator, arglist)) {
                                    // An empty name before the bracket, as in "[Name=node]",
                                    // selects the attribute that holds the list instead of a
                                    // child. The break leaves the value loop after the first
                                    // matching value, so that attribute is added once.
                                    if (attrName.length() == 0) {
                                        // Add the containing object to the result list
                                        returnList.add(attr);

                                        // Go to the next object
                                        break;
                                    }

                                    // get the attribute
                                    sattr = al.getAttr(attrName);
                                }
                            } else {
                                // Get the GtAttr.
                                sattr = al.getAttr(attrName);
                            }

                            if (sattr != null) {
                                returnList.add(sattr);
                            }
                        }
                    }
                }
            }
        }

        return returnList;
    }

    public boolean contains(GtObject obj, String path) {
        return contains(obj, path, null);
    }

    /**
     * Use the enhanced oilpath, i.e. "GtSysElem[Name=node]/@"
     * 
     * @param obj GtObject
     * @param path String
     * @param vallist GtValueList
     * @return boolean
     */
    public boolean contains(GtObject obj, String path, GtValueList vallist) {
        if (obj == null || path == null) {
            return false;
        }

        GtAttrList attrlist = obj.getAttrList();
        if (attrlist != null && attrlist.size() > 0) {
            for (GtAttr attr : attrlist) {
                if (contains(attr, path, vallist) == true) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @param attr GtAttr
     * @param path String
     * @return boolean
     */
    public boolean contains(GtAttr attr, String path) {
        return contains(attr, path, null);
    }

    /**
     * @param attr GtAttr
     * @param path String
     * @param vallist GtValueList
     * @return boolean
     */
    public boolean contains(GtAttr attr, String path, GtValueList vallist) {
        if (attr == null || path == null) {
            return false;
        }

        boolean hasData = false;
        // The list goes in as a one-element array, so it feeds only the first "?" token of the
        // path.
        GtAttrList attrlist = selectAttrs(attr, path, vallist);
        if (attrlist != null && attrlist.size() > 0) {
            hasData = true;
        }
        return hasData;
    }

    /**
     * @param obj GtObject
     * @param path String
     * @param addAttr GtAttr
     * @return boolean
     */
    public boolean addAttr(GtObject obj, String path, GtAttr addAttr) {

        if (obj == null) {
            return false;
        }

        boolean updated = false;
        GtAttrList attrlist = obj.getAttrList();
        // All top-level attributes are tried with no early exit, so one call can update several.
        // obj must have a non-null attribute list.
        for (int i = 0; i < attrlist.size(); i++) {
            GtAttr tempAttr = attrlist.get(i);
            if (addAttr(tempAttr, path, addAttr) == true) {
                updated = true;
            }
        }

        return updated;
    }

    /**
     * Use the enhanced oilpath, i.e. "GtSysElem[Name=node]/@"
     * oilpath "containerName/objectName/@" for adding a GtAttr to an GtObject,
     * For example, "GtSysElem[Name = node]/@"
     * 
     * @param attr GtAttr
     * @param path String
     * @param addAttr GtAttr
     * @return boolean
     */
    public boolean addAttr(GtAttr attr, String path, GtAttr addAttr) {
        if (attr == null || path == null || addAttr == null) {
            return false;
        }

        boolean updated = false;

        // Search for the GtObject with this path
        GtAttrList attrlist = selectAttrs(attr, path);
        if (attrlist != null) {
            for (int i = 0; i < attrlist.size(); i++) {
                GtAttr tempAttr = attrlist.get(i);

                GtValueList vl = tempAttr.getValueList();
                if (vl != null) {
                    for (int j = 0; j < vl.size(); j++) {
                        GtValue val = vl.get(j);
                        // Every attribute-list value of every matched attribute receives an entry
                        // from makeCopy(); a match holding two such values gains two entries.
                        if (val != null && val.getType() == GtProtocol.TYPE_ATTR_LIST) {
                            GtAttrList tmpattrlist = val.getAttrListValue();
                            if (tmpattrlist != null) {
                                tmpattrlist.add(addAttr.makeCopy());
                                updated = true;
                            }
                        }
                    }
                }
            }
        }

        return updated;
    }

    protected boolean hasValue(GtAttr attr, String operator, GtValueList vallist) {
        if (attr == null || operator == null || vallist == null) {
            return false;
        }

        boolean hasVal = false;
        // Only "=" is evaluated. Any other operator the pattern accepts, such as "!=", "<" or
        // "==", makes the filter match nothing.
        if (OPERATOR_EQUAL.equals(operator)) {
            // Search the value list
            GtValueList vl = attr.getValueList();
            if (vl != null) {
                for (GtValue val : vl) {
                    boolean match = false;
                    for (int i = 0; i < vallist.size(); i++) {
                        GtValue value = vallist.get(i);
                        // Matching uses toString forms and is true as soon as any value of attr
                        // equals any value in vallist. An empty vallist or an attribute without
                        // values never matches.
                        hasVal = val.toString().equals(value.toString());
                        if (hasVal == true) {
                            match = true;
                            break;
                        }
                    }

                    if (match) {
                        break;
                    }
                }
            }
        }
        return hasVal;
    }

    protected boolean isMatch(GtAttr attr, String attrName) {
        if (attr == null || attrName == null) {
            return false;
        }

        if (attr.getName().equals(attrName)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param objlist GtObjectList
     * @return boolean
     */
    public boolean hasNullValue(GtObjectList objlist) {
        if (objlist == null) {
            return false;
        }
        boolean hasNullValue = false;
        for (GtObject obj : objlist) {
            if (hasNullValue(obj) == true) {
                hasNullValue = true;
                break;
            }
        }
        return hasNullValue;
    }

    /**
     * @param obj GtObject
     * @return boolean
     */
    public boolean hasNullValue(GtObject obj) {
        if (obj == null) {
            return false;
        }
        return hasNullValue(obj.getAttrList());
    }

    /**
     * @param attrlist GtAttrList
     * @return boolean
     */
    public boolean hasNullValue(GtAttrList attrlist) {
        if (attrlist == null) {
            return false;
        }
        boolean hasNullValue = false;
        for (GtAttr attr : attrlist) {
            if (hasNullValue(attr) == true) {
                hasNullValue = true;
                break;
            }
        }
        return hasNullValue;
    }

    /**
     * @param attr GtAttr
     * @return boolean
     */
    public boolean hasNullValue(GtAttr attr) {
        if (attr == null) {
            return false;
        }
        return hasNullValue(attr.getValueList());

    }

    /**
     * @param vallist GtValueList
     * @return boolean
     */
    public boolean hasNullValue(GtValueList vallist) {
        if (vallist == null) {
            return false;
        }

        boolean hasNullValue = false;
        for (GtValue value : vallist) {
            if (hasNullValue(value) == true) {
                hasNullValue = true;
                break;
            }
        }
        return hasNullValue;
    }

    /**
     * @param value GtValue
     * @return boolean
     */
    public boolean hasNullValue(GtValue value) {
        boolean hasNullOrBadValue = false;
        // A null value makes getType() throw, which lands in the catch, so hasNullValue((GtValue)
        // null) is true while the other overloads return false for null.
        try {
            switch (value.getType()) {
                case GtProtocol.TYPE_UNDEF:
                // An undefined value always counts as a null value
                {
                    hasNullOrBadValue = true;
                    break;
                }
                case GtProtocol.TYPE_STRING: {
                    if (value.getStringValue() == null) {
                        hasNullOrBadValue = true;
                    }
                    break;
                }

                case GtProtocol.TYPE_OPAQUE: {
                    if (value.getOpaqueValue() == null) {
                        hasNullOrBadValue = true;
                    }
                    break;
                }

                case GtProtocol.TYPE_REF: {
                    if (value.getReferenceValue() == null) {
                        hasNullOrBadValue = true;
                    }
                    break;
                }
                case GtProtocol.TYPE_ATTR_LIST: {
                    // Recurses into nested lists, so a single null string at any depth marks the
                    // whole value.
                    hasNullOrBadValue = hasNullValue(value.getAttrListValue());
                    break;
                }

                case GtProtocol.TYPE_NULONG_T: {
                    if (value.get_nulong_t_value() == null) {
                        hasNullOrBadValue = true;
                    }
                    break;
                }

                // Null,Min or Max are also valid values - no need to check
                case GtProtocol.TYPE_INT:
                case GtProtocol.TYPE_LONG:
                case GtProtocol.TYPE_FLOAT:
                case GtProtocol.TYPE_DOUBLE:
                case GtProtocol.TYPE_BOOLEAN:
                case GtProtocol.TYPE_TIME_T:
                default:
                    break;
            }
        } catch (Exception e) {
            // An exception from any getter is logged and counted as a bad value instead of being
            // thrown.
            Debug.println(e);
            hasNullOrBadValue = true;
        }
        return hasNullOrBadValue;
    }

    /**
     * @param attr GtAttr
     * @param path String
     * @return String
     */
    public String getFirstStringValue(GtAttr attr, String path) {
        // A null attr gives null, but a null path reaches selectAttrs and throws
        // IllegalArgumentException.
        if (attr == null) {
            return null;
        }
        GtValue val = selectFirstValue(attr, path);
        if (val == null) {
            return null;
        }
        return val.getStringValue();
    }
}
