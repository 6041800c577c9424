package COM.ralvarex.gst;

import COM.ralvarex.rpc.XDR;
import COM.ralvarex.rpc.XDRCodable;
import COM.ralvarex.util.I18N;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.Iterator;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
The GtObject stores information about any possible 
Guide Object.
GST Objects serve as the data transfer vehicle in the GST protocol.

<p>See Also GtAttr, GtValue
*/
public class GtObject implements Cloneable, XDRCodable {
  public static final String nullParamError = I18N.JI18N(17109,"null parameter");
  public static final String typeInvalidError = I18N.JI18N(17157,"type is not set");
  
  /**
  Member that holds list of attributes
  */
  private GtAttrList attrList;
  private GtAttrList metaAttrList;
  

  /**
  Create a GST object
  */
  public GtObject() {
  }
  
  /**
  Add a GST attribute to a GST object
  * @param attr attribute(GtAttr) to added to this class
  * @exception IllegalArgumentException
  */

  public void addAttr(GtAttr attr) throws IllegalArgumentException {
    // The list is created before the argument checks, so a rejected call still leaves an empty
    // list behind.
    checkAttrList();
    if(attr == null)
      throw new IllegalArgumentException(nullParamError);
    // A type of 0 means unset and is rejected.
    if(attr.getType() == 0)
      throw new IllegalArgumentException(typeInvalidError);

    attrList.addAttr(attr);
  }

  /**
  Add a GST meta attribute to a GST object
  */

  public void addMetaAttr(GtAttr attr) {
    // Unlike addAttr, no null or type check is made here.
    checkMetaAttrList();
    metaAttrList.addAttr(attr);
  }
  
  /**
  Adds a list of GST attributes to this object
  *
  * @param attrList Class that feeds a list of attributes
  *	  to the GST Object Interface. attributes added
  *	  will overwrite current attributes if they have the
  *	  same name.
  *
  */
  
  public void addAttrList(GtAttrList attrList) {
    checkAttrList();
    
    // An empty list is replaced by the caller's list object, not a copy, so later changes to it
    // show here. A null argument leaves this object with no list.
    if(this.attrList.size() == 0) {
      this.attrList = attrList;
    } else {
      mergeAttrLists(this.attrList, attrList);
    }
  }
  
  public void addMetaAttrList(GtAttrList attrList) {
    checkMetaAttrList();
    
    if(metaAttrList.size() == 0) {
      metaAttrList = attrList;
    } else {
      mergeAttrLists(metaAttrList, attrList);
    }
  }
  
  /**
  * Merges two attribute lists. Any attributes of the same
  * name in the source attribute list will replace the
  * current destination attribute list values.
  *
  * @param dstAttrList	  Destination Attribute list
  * @param srcAttrList    Source Attribute List
  */
  
  public static void mergeAttrLists(GtAttrList dstAttrList, GtAttrList srcAttrList) {
    // A null list on either side does nothing.
    if(dstAttrList == null || srcAttrList == null) {
      return;
    } else {
      Enumeration attrs = srcAttrList.attributes();
      
      while(attrs.hasMoreElements()) {
	GtAttr attr = (GtAttr) attrs.nextElement();
	// A same-named attribute gets the source's value list. Any other attribute is appended to the
	// destination.
	GtAttr found = dstAttrList.getAttr(attr.getName());
	
	if(found != null) {
	  GtValueList vlNew = attr.getValueList();
	  found.setValueList(vlNew);
	} else {
	  dstAttrList.addAttr(attr);
	}
      }
    }
  }

  /**
  * Combine two attribute lists. Any attributes of the same
  * name in the source attribute list will not
  * replace the current destination attribute list values.
  *
  * @param dstAttrList	  Destination Attribute list
  *	@param srcAttrList	Source Attribute List
  */
  
  public static void combineAttrLists(GtAttrList dstAttrList, GtAttrList srcAttrList) {
    // Both lists must be non-null.
    Enumeration attrs = srcAttrList.attributes();
    
    while(attrs.hasMoreElements()) {
      GtAttr attr = (GtAttr) attrs.nextElement();
      GtAttr found = dstAttrList.getAttr(attr.getName());
      
      if(found != null) {
	GtValueList vlNew = attr.getValueList();
	// Source values are added to the existing ones rather than replacing them. A null source list
	// leaves the attribute as it was.
	if(vlNew != null) {
	  found.addValueList(vlNew);
	}
      } else {
	dstAttrList.addAttr(attr);
      }
    }
  }
  
  /**
  Gets an Enumeration of this object's attricute. Each element of the 
  enumeration is of type GtAttr.
  *
  * @return An enumeration of this object's attributes. Each element of the 
  enumeration is of type GtAttr.
  *
  * @see GtAttrList  	
  */
  
  public Enumeration attributes() {
    // attrList is never created lazily here, so it must already be set.
    return attrList.attributes();
  }
  
  /**
  Gets an Enumeration of this objects meta attrubutes. Each element of the
  enumeration is of type GtAttr.
  *
  * @return An enumeration of this object's attributes. Each element of the 
  enumeration is of type GtAttr.
  *
  * @see GtAttrList  	
  */
  
  public Enumeration metaAttributes() {
    // metaAttrList must already be set.
    return metaAttrList.attributes();
  }
  
  /**
  Removes every attribute with the given name from this object's attributes.
  */
  public void removeAttribute(String name) {
    if (attrList != null)
      attrList.removeAttr(name);
  }

  /**
  An Iterator over this object's attributes, in order.
  */
  public Iterator<GtAttr> attrIterator() {
    return attrList.iterator();
  }

  public GtAttrList getAttrList() {
    return attrList;
  }
  
  /**
  Sets the attribute list of this object
  *
  * @param attrList This class feeds a list of attributes
  *	  to the GST Object Interface.
  *
  */

  public void setAttrList(GtAttrList attrList) {
    this.attrList = attrList;
  }
  
  public GtAttrList getMetaAttrList() {
    return metaAttrList;
  }
  
  public void setMetaAttrList(GtAttrList attrList) {
    metaAttrList = attrList;
  }
  
  /**
  Encrypts or decrypts the attributes named in the client_encr or
  server_encr meta attribute, replacing each one with its converted copy.
      
      @param session the GtSession object that does the encryption
      @param mode 1 for client to server, 2 for server to client
  */

  public void encryptAttrList(GtSession session, int mode) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, UnsupportedEncodingException, BadPaddingException, IllegalBlockSizeException {
    GtValueList metaValueList;
    // Mode 1 reads client_encr and any other mode reads server_encr. Mode 2 decrypts and every
    // other mode, 1 included, encrypts.
    String metaAttrName = new String ("server_encr");
    
    if (metaAttrList == null) {
      return;
    }
            
    //pick the meta attribute that lists the attributes for this direction
    if (mode == 1) {
      metaAttrName = new String("client_encr");
    }                  

    //get String list of all attributes to be sent
    metaValueList = metaAttrList.getValueListForAttr(metaAttrName);
    if (metaValueList == null) {
      return;
    }
    // Only the first value of the meta attribute is used. It is an attribute list whose names pick
    // the attributes to convert.
    GtAttrList client_attr_list = metaValueList.valueAt(0).getAttrListValue();
    //loop thru client_attr_list, each at should have the same name as an Attr in this obj
    for (int i = 0; i < client_attr_list.size(); i++) {
      GtAttr attrMeta = client_attr_list.elementAt(i);
      String name = attrMeta.getName();
      // Names with no matching attribute in this object are skipped.
      GtAttr orgAttr = attrList.getAttr(name);
      GtAttr newAttr = null;
      //the new attribute will replace the old attribute
      if (mode == 1) {
        newAttr = new GtAttr(name, GtValue.GT_OPAQUE);
      } else {
        newAttr = new GtAttr(name, GtValue.GT_STRING);
      }
      //check if orgAttr is in listed elements in GtAttrList, if so then continue 
      if (orgAttr != null) { 
        //add each element of orgAttr to newAttr, but between if client->server or server->client
        if (orgAttr.values() != null) {
            
          Enumeration valueEnum = orgAttr.values();
          int j = 0;
          GtValue value;
          
          //get next value element, there could be multiple of them
          while (valueEnum.hasMoreElements()) {
	    value = (GtValue)valueEnum.nextElement();

	    //if server->client, decrypt the opaque value into a string
	    if (mode == 2) {
              byte[] orgVal = value.getOpaqueValue();
	      byte[] encVal = session.decryptString(orgVal, mode);
              // Decrypted bytes become a String in the platform default charset.
              newAttr.addValue(new GtValue(new String(encVal)));
	    } else { //otherwise encrypt the string into an opaque value
              // The string form of each value is what gets encrypted.
              String orgVal = value.toString();
              byte[] encVal = session.encryptString(orgVal, mode);
              newAttr.addValue(new GtValue(encVal));
            }
            j++;
          } // next element in valueList (multiple elements in this one attribute)
        } //if actual values in this particular element to be copied
        //replace the old attribute with the new one
         
        int index = attrList.indexOf(orgAttr);
        attrList.removeElementAt(index);
        attrList.insertElementAt(newAttr, index);
      } // end if original value to copy isn't NULL
    } // end for next element in client_attr_list
  } // end encryptAttrList function
  
  public synchronized Object clone() {
    try {
      // The lists are cloned, so the copy does not share this object's list objects.
      GtObject obj = (GtObject) super.clone();
      
      if(attrList != null) {
	obj.setAttrList((GtAttrList) attrList.clone());
      }
      if(metaAttrList != null) {
	obj.setMetaAttrList((GtAttrList) metaAttrList.clone());
      }
      return obj;
    }
    catch(CloneNotSupportedException e) {
      // This should never happen
      throw new InternalError();
    }
  }
  
  public String toString() {
    StringBuffer buf = new StringBuffer(1024);

    buf.append("{\n");
    // Meta attributes print first, both at indent 1.
    if (metaAttrList != null) 
      metaAttrList.appendString(buf, 1, true);
    if(attrList != null)
      attrList.appendString(buf, 1, false);
    buf.append("};");

    return buf.toString();
  }
  
  static void stuffBlank(StringBuffer buf,int indent) {
    // Two indent levels make one tab and an odd level adds four spaces. For example, indent 3
    // gives 1 tab and 4 spaces, and indent 4 gives 2 tabs.
    int nTabs = indent/2;
    int nWhiteSpace = (indent - (nTabs*2))*4;
    
    for (int i=0; i<nTabs; i++) 
      buf.append('\t');
    
    for (int i=0; i<nWhiteSpace; i++) 
      buf.append(' ');
  }

  public GtObject makeCopy() {
    // Lists that are null here stay null in the copy.
    GtObject object = new GtObject();

    if(attrList != null)
      object.attrList = attrList.makeCopy();
    
    if(metaAttrList != null)
      object.metaAttrList = metaAttrList.makeCopy();

    return object;
  }

  // Return the combined length of the attribute and meta attribute lists
  public int getLength () {
    // Both lists must be non-null.
    return attrList.getLength() + metaAttrList.getLength();
  }

  // xdr encode operation
  public boolean encode(XDR xdrs) throws IOException {
    // Meta attributes go first. decode reads in the same order.
    if(!xdrs.xdr_pointer(getMetaAttrList())) { return false; }
    return xdrs.xdr_pointer(getAttrList());
  }

  // xdr decode operation
  public boolean decode(XDR xdrs) throws IOException {

    GtAttrList attrList;

    attrList = (GtAttrList) xdrs.xdr_pointer("COM.ralvarex.gst.GtAttrList");
    if (! xdrs.getSuccess()) return false;
    // A null pointer on the wire keeps the current list instead of clearing it.
    if (attrList != null) metaAttrList = attrList;

    attrList = (GtAttrList) xdrs.xdr_pointer("COM.ralvarex.gst.GtAttrList");
    if (! xdrs.getSuccess()) return false;
    // The local name hides the field, hence the this. prefix.
    if (attrList != null) this.attrList = attrList;

    return true;
  }
  
  //------------------
  
  private void checkAttrList() {
    if(attrList == null) {
      attrList = new GtAttrList();
    }
  }
  
  private void checkMetaAttrList() {
    if(metaAttrList == null) {
      metaAttrList = new GtAttrList(4);
    }
  }

  public boolean equals(Object obj) {
    // Any argument that is not a GtObject throws ClassCastException.
    GtObject comp = (GtObject) obj;
    if (comp == null)
      return false;
    // When both attribute lists are null the objects are equal whatever their meta attributes
    // hold.
    if (comp.getAttrList() == null && getAttrList() == null)
      return true;
    if ((comp.getAttrList() == null || getAttrList() == null) ||
	(! getAttrList().equals(comp.getAttrList())))
      return false;
    if (getMetaAttrList() == null && comp.getMetaAttrList() == null)
      return true;
    if ((getMetaAttrList() == null || comp.getMetaAttrList() == null) ||
	(! getMetaAttrList().equals(comp.getMetaAttrList())))
      return false;
    return true;
  }
}

// End GtObject.java
