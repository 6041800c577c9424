package COM.ralvarex.gst;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;

/**
 * Protocol specific information and constants rarely used outside of the protocol stuff itself.
 */
public class GtProtocol {
    /** The well-known port number for System Agent connections */
    public static final int GT_CS_PORT = 1970;
    /** The program number for System Agent service bindings. */
    public static final int GT_CS_PROG = 390402;
    /** The protocol version for System Agent service bindings. */
    public static final int GT_CS_VERS1 = 1;
    /** The program number for configuration service bindings */
    public static final int GT_CC_PROG = 390403;
    /** The protocol version for configuration service bindings */
    public static final int GT_CC_VERS1 = 1;

    /** GSL's (Java) package */
    public static final String GT_PACKAGE = "COM.ralvarex.gst";

    /** Fully qualified names of GSL's (Java) classes */
    public static final String GT_OBJECT = "COM.ralvarex.gst.GtObject";
    /**
     * These names repeat GT_PACKAGE literally, so a package rename has to update all of them
     * together.
     */
    public static final String GT_OBJECT_LIST = "COM.ralvarex.gst.GtObjectList";
    public static final String GT_ATTR = "COM.ralvarex.gst.GtAttr";
    public static final String GT_ATTR_LIST = "COM.ralvarex.gst.GtAttrList";
    public static final String GT_VALUE = "COM.ralvarex.gst.GtValue";
    public static final String GT_VALUE_LIST = "COM.ralvarex.gst.GtValueList";

    /* The constants used to represent value types on the wire */
    /** Undefined value */
    public static final int TYPE_UNDEF = 0;
    /** int/long value */
    public static final int TYPE_INT = 1;
    /** long/unsigned int value */
    public static final int TYPE_LONG = 2;
    /** float value */
    public static final int TYPE_FLOAT = 3;
    /** double value */
    public static final int TYPE_DOUBLE = 4;
    /** boolean value */
    public static final int TYPE_BOOLEAN = 5;
    /** string value */
    public static final int TYPE_STRING = 6;
    /** opaque value */
    public static final int TYPE_OPAQUE = 7;
    /** object reference value */
    public static final int TYPE_REF = 8;
    /** child attr list (may represent values as well as entries in a list attr) */
    public static final int TYPE_ATTR_LIST = 9;
    /** time_t value as seconds since the Epoch */
    public static final int TYPE_TIME_T = 10;
    /** unsigned int value */
    public static final int TYPE_NULONG_T = 11;

    /** Reference type for references given by id */
    public static final int GTV_REF_RT_ID = 1;
    /** Reference type for references given by path */
    public static final int GTV_REF_RT_PATH = 2;

    /** The string names of the various data types, indexed by their type numbers */
    public static final String[] typeNames = { "undef", "int", "long", "float", "double", "boolean", "string", "opaque",
            "ref", "list", "time", "uint" };

    /** Constants used in the CS to distinguish the type of result data */
    public static final int RESTYPE_SUCCESS = 1;
    public static final int RESTYPE_ERROR = 2;
    /** Internal types for handling retries and polling */
    public static final int RESTYPE_RETRY = 3;
    public static final int RESTYPE_WORKING = 4;

    public static final int INT_SIZE = 4;
    public static final int TIME_T_SIZE = 4;
    public static final int LONG_SIZE = 8;
    public static final int CHAR_SIZE = 2;
    public static final int FLOAT_SIZE = 4;
    public static final int DOUBLE_SIZE = 8;
    public static final int BOOLEAN_SIZE = 1;

    /** Convert a type string to an integer type. Unrecognized strings return TYPE_UNDEF. */
    public static int typeStringToInt(String type) {
        //convert string to array index
        for (int i = 0; i < GtProtocol.typeNames.length; ++i) {
            // The comparison is exact and case-sensitive, and a null type matches nothing. Each
            // name sits at the index of its TYPE_ constant, so "list" gives 9 and "uint" gives 11.
            if (typeNames[i].equals(type)) {
                return i;
            }
        }
        // This is also the result for "undef" itself, so callers cannot tell an unknown name from
        // an undefined type.
        return GtProtocol.TYPE_UNDEF;
    }

    //----------------------------------------------------------------------------
    /**
     * Print a GtObjectList to the specified OutputStream.
     *
     * @param   os             The OutputStream to which the GtObjectList is
     *                         printed
     * @param   objList        The GtObjectList to be printed
     */
    public static void printObjectList(OutputStream os, GtObjectList objList) throws IOException {
        // Autoflush is on, so every println pushes output to os. The writer is never closed, which
        // leaves os open for the caller.
        PrintWriter prn = new PrintWriter(os, true);
        for (Enumeration eObjects = objList.objects(); eObjects.hasMoreElements();) {
            GtObject obj = (GtObject) eObjects.nextElement();
            // The leading newline puts a blank line before each object block.
            prn.println("\nOBJECT:");
            for (Enumeration eAttrs = obj.attributes(); eAttrs.hasMoreElements();) {
                GtAttr attr = (GtAttr) eAttrs.nextElement();
                prn.print(attr.getName() + ':');
                int i = 0;
                for (Enumeration eValues = attr.values(); eValues.hasMoreElements();) {
                    GtValue val = (GtValue) eValues.nextElement();
                    // One line per attribute: an attribute Size with values 1 and 2 prints "Size:
                    // 1, 2", and one with no values prints "Size:".
                    prn.print((i++ > 0 ? ", " : " ") + val.getStringValue());
                }

                prn.println();
            }
        }
    }

    // Internal constants for representing error/success status data returned on the wire
    /** the operation was successfully completed */
    public static final int E_SUCCESS = 0;
    /** an error occurred during translation of the data on the wire */
    public static final int E_XDRFAILED = 1;
    /** the data received from the server violated the server protocol */
    public static final int E_CORRUPTED = 2;
    /** the operation was canceled */
    public static final int E_CANCELED = 3;
    /** A streaming request was made to a nonstreaming service, or vice-versa */
    public static final int E_WRNGMODE = 4;
}
