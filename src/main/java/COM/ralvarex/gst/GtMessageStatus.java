/*
 * Carries a message's ID, status text and completion value over XDR; encode and decode handle the
 * three fields in the same order, each returning false at the first failed step.
 */
package COM.ralvarex.gst;

import COM.ralvarex.rpc.XDR;
import COM.ralvarex.rpc.XDRCodable;

import java.io.IOException;

public class GtMessageStatus implements XDRCodable {
  
  public int messageID;
  public String text;
  public int complete;

  public boolean encode(XDR xdrs) throws IOException {
    if (!xdrs.xdr_int(messageID)) { return false; }
    if (!xdrs.xdr_string(text)) { return false; }
    if (!xdrs.xdr_int(complete)) { return false; }
    return true;
  }

  /**
   * Reads must follow the order that encode writes.
   */
  public boolean decode(XDR xdrs) throws IOException {


    messageID = xdrs.xdr_int();   
    if (! xdrs.getSuccess()) { return false; }

    text = xdrs.xdr_string();
    if (! xdrs.getSuccess()) { return false; }
   
    complete = xdrs.xdr_int();
    return xdrs.getSuccess();
    
  }
}
