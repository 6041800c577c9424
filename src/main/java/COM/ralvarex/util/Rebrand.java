package COM.ralvarex.util;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;

/**
 * Utility class to convert the brand string for different 
 * OEM and vice versa.
 *
 */
public class Rebrand {

    // Brand
    private static String brand = null;
    
    // Source message text
    private static final String BRAND_NETWORKER = "NetWorker";
    /**
     * These strings are passed to replaceAll as regular expressions, so the "." in BRAND_SUN
     * matches any character when reverting.
     */
    private static final String BRAND_EBS = "Sun StorageTek EBS";
    private static final String BRAND_EMC = "EMC Corporation";
    private static final String BRAND_SUN = "Sun Microsystems, Inc.";
    
    /**
     * Set the brand. Only the brand "EBS" causes any conversion.
     *
     * @param newBrand String - source brand name
     */
    public static void setBrand(String newBrand) {
        // brand is one static value shared by every caller and thread; the last call wins.
        brand = newBrand;
    }
    
    /**
     * Convert the input target based on the set brand.
     *
     * @param String - String to be converted
     * @return String - converted string    
     */
    public static String convert(String target) {
        // Only the exact, case-sensitive brand "EBS" changes text. Any other brand returns target
        // unchanged.
        if(brand != null && target != null && brand.equals("EBS")) {
            // NetWorker is replaced before EMC, and revert works in the same order. Text that
            // already held "Sun StorageTek EBS" before convert comes back as "NetWorker" after
            // revert.
            target = target.replaceAll(BRAND_NETWORKER, BRAND_EBS);
            target = target.replaceAll(BRAND_EMC, BRAND_SUN);
        }
        return target;
    }
    
    /**
     * Convert the object based on the set brand.
     *
     *
     * @param GtObject - Object to be converted
     * @param String[] - attribute names to be evaluated for conversion
     */
    public static void convertObject(GtObject input, String[] attrs) {
        // true selects convert(); revertObject passes false to select revert().
        travserseObject(input, true, attrs);
    }
    
    /**
     * Convert the attribute list based on the set brand.
     *
     *
     * @param GtAttrList - Attribute list to be converted
     * @param String[] - attribute names to be evaluated for conversion
     */
    public static void convertAttrList(GtAttrList input, String[] attrs) {
        traverseAttrList(input, true, attrs);
    }

    /**
     * Revert the input target based on the set brand.
     *
     * @param String - String to be converted
     * @return String - converted string    
     */
    public static String revert(String target) {
        if(brand != null && target != null && brand.equals("EBS")) {
            target = target.replaceAll(BRAND_EBS, BRAND_NETWORKER);
            target = target.replaceAll(BRAND_SUN, BRAND_EMC);
        }
        return target;
    }
    
    /**
     * Revert the object based on the set brand.
     *
     *
     * @param GtObject - Object to be converted
     * @param String[] - attribute names to be evaluated for conversion
     */
    public static void revertObject(GtObject input, String[] attrs) {
        travserseObject(input, false, attrs);
    }
    
    /**
     * Revert the attribute list based on the set brand.
     *
     *
     * @param GtAttrList - Attribute list to be converted
     * @param String[] - attribute names to be evaluated for conversion
     */
    public static void revertAttrList(GtAttrList input, String[] attrs) {
        traverseAttrList(input, false, attrs);
    }

    /*
     * Travserse object to convert attribute values to the set brand.
     *
     * @param GtObject - Object to be converted
     * @param boolean - true: convert to brand; false: revert to original
     * @param String[] - attribute names to be evaluated for conversion
     */
    private static void travserseObject(GtObject input, 
                                        boolean convert, String[] attrs) {
        // With no brand set, nothing is visited. input is dereferenced with no null check, so a
        // null object throws NullPointerException once a brand is set.
        if(brand == null)
            return;
            
        // Loop through object and metaobject attribute list
        for(int i = 0 ; i < 2; i++) {
            GtAttrList al = null;
            if(i == 0)
                al = input.getAttrList();
            else
                al = input.getMetaAttrList();
           
            traverseAttrList(al, convert, attrs);
        }
    }
    
    /*
     * Traverse attribute list to convert attribute values to the set brand.
     *
     * 
     * @param GtAttrList - Attribute list to be converted
     * @param boolean - true: convert to brand; false: revert to original
     * @param String[] - attribute names to be evaluated for conversion
     */
    private static void traverseAttrList(GtAttrList input, 
                                        boolean convert, String[] attrs) {
        
        if(input == null || brand == null)
            return;
        
        // Traverse through the list of attributes - string and attrlist
        // only
        for(int i = 0; i < input.size(); i++) {
            GtAttr attr = input.elementAt(i);
            if(attr.getValueList() == null)
                continue;
            // Traverse through attriubte list (type 9)
            if(attr.getType() == GtValue.GT_ATTRLIST) {
                GtValueList vl = attr.getValueList();
                for(int j = 0; j < vl.size(); j++)
                    traverseAttrList(vl.valueAt(j).getAttrListValue() , convert, attrs);
            }
            else {
                // only string attributes (type 6) are converted
                if(attr.getType() != GtValue.GT_STRING)
                    continue;
            }
            
            // If string type, check to see if the attribute name is listed
            // in the attrs list
            if(attrs != null) {
                boolean found = false;
                for(int j = 0; j < attrs.length; j++) {
                    if(attr.getName().equals(attrs[j])) {
                        found =  true;
                        break;
                    }
                }
            
                if(!found) continue;
            }
            GtValueList vl = attr.getValueList();
            for(int j = 0; j < vl.size(); j++) {
                GtValue val = vl.valueAt(j);
                if(val.getType() == GtValue.GT_STRING) {
                    String str = null;
                    if(convert)
                        str = convert(val.getStringValue());
                    else
                        str = revert(val.getStringValue());
                    // Each type 6 value is replaced by a new GtValue in the same slot, even when
                    // its text did not change.
                    vl.setElementAt(new GtValue(str), j);
                }
            }
        }
    }
}
