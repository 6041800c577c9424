package COM.ralvarex.gst;

import COM.ralvarex.rpc.XDR;
import COM.ralvarex.rpc.XDRCodable;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
Contains a list of GtObjects
*/

public class GtObjectList extends Vector<GtObject> implements XDRCodable {

  /**
  Add a GtObject to the list
  * @param object GtObject to be added to this list
  */
  public void addObject(GtObject object) {
    addElement(object);
  }

  /**
  Returns the GtObject at a position in the list
  * @param i index of the GtObject desired form the list
  */
  public GtObject objectAt(int i) throws ArrayIndexOutOfBoundsException {
    return elementAt(i);
  }

  public GtObjectList makeCopy() {
    GtObjectList ol = new GtObjectList();
    for (int i=0; i<size(); i++)
      ol.addObject(objectAt(i).makeCopy());
    return ol;
  }

  /**
  get an enumeration of the GtObjects in the list
  * @return an Enumeration of GtObject
  */
  public Enumeration objects() {
    return elements();
  }

  /**
   * Each entry is a pointer followed by a "more" flag. An empty list is written as one null
   * pointer with more set to false.
   */
  public boolean encode(XDR xdrs) throws IOException {
    GtObject object;
    boolean more;
    Enumeration objectEnum = objects();
    
    for(;;) {
      // Past the last element a null pointer is written, which only happens for an empty list.
      object = objectEnum.hasMoreElements() ? ((GtObject)objectEnum.nextElement()) : null;
      if (!xdrs.xdr_pointer(object)) return false;
      more = objectEnum.hasMoreElements();
      if (!xdrs.xdr_bool(more)) return false;
      
      if (!more) break;
    }
    return true;
  }

  /**
   * Decoded objects are appended to any current contents.
   */
  public boolean decode(XDR xdrs) throws IOException {
    GtObject object;
    boolean more;
    for (;;) {
      object = (GtObject)xdrs.xdr_pointer("COM.ralvarex.gst.GtObject");
      if (! xdrs.getSuccess()) return false;
      
      // Null entries are dropped, so an empty list decodes to size 0.
      if (object != null) addElement(object);
      
      more = xdrs.xdr_bool();
      if (! xdrs.getSuccess()) return false;
      
      if (!more) break;
    }
    return true;
  }
}

// End GtObjectList.java
