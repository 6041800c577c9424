/*
 * Decodes a message response from XDR: messageID, priority and resultCode as integers, then the
 * error object and response list as XDR pointers, returning false at the first failed read.
 */
package COM.ralvarex.gst;

import COM.ralvarex.rpc.XDR;
import COM.ralvarex.rpc.XDRCodable;

import java.io.IOException;

public class GtMessageResponse implements XDRCodable {
  
  public int messageID;
  public int priority;
  public int resultCode;
  public GtObjectList responseData;
  public GtObject errorObject;

  public boolean encode(XDR xdrs) throws IOException {
    return false;
  }

  public boolean decode(XDR xdrs) throws IOException {
        
    messageID = xdrs.xdr_int();
    if (! xdrs.getSuccess()) { return false; }

    priority  = xdrs.xdr_int();
    if (! xdrs.getSuccess()) { return false; }

    resultCode = xdrs.xdr_int();
    if (! xdrs.getSuccess()) { return false; }

    // On the wire the error object comes before the response data, unlike the field order.
    errorObject = (GtObject)xdrs.xdr_pointer("COM.ralvarex.gst.GtObject");
    if (! xdrs.getSuccess()) { return false; }

    responseData= (GtObjectList)xdrs.xdr_pointer("COM.ralvarex.gst.GtObjectList");

    return xdrs.getSuccess();
  }
}
