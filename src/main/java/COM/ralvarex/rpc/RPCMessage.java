/*
 * Encodes and decodes a whole ONC RPC message: a transaction id, a message type, then a CallBody
 * or a ReplyBody. One constructor builds a call with a fresh xid. Another builds a reply receiver
 * from a result codec and an Auth. A third builds a reply to send from a given xid and an
 * AcceptedReply or RejectedReply arm. Client compares the decoded xid with the one it sent to
 * match a reply to its call.
 */
package COM.ralvarex.rpc;

import COM.ralvarex.util.Debug;

import java.io.IOException;
import java.util.Calendar;

class RPCMessage implements XDRCodable, RPCStatus 
{
  public static final int CALL = 0;
  public static final int REPLY = 1;
  int xid;
  int msgType;
  int prog;
  int vers;
  int proc;

  OpaqueAuth cred;       // Authentication  Credential Object
  OpaqueAuth verf;
  XDRCodable argProc;    // A Function Call Object
  XDRCodable resProc;
  Auth resAuth;
  int status = RPC.RPC_SUCCESS;
  XDRCodable replyArm;

  RPCMessage() { }

  RPCMessage (int prog, int vers, int proc, OpaqueAuth cred, 
              OpaqueAuth verf, XDRCodable argProc ) 
  {
    xid       = RPCMessage.xid();
    msgType   = RPCMessage.CALL;
    this.prog = prog;
    this.vers = vers;
    this.proc = proc;
    this.cred = cred;
    this.verf = verf;
    this.argProc = argProc;
  }

  RPCMessage (XDRCodable resProc, Auth resAuth) 
  {
    this.msgType = RPCMessage.REPLY;
    this.resProc = resProc;
    this.resAuth = resAuth;
  }

  RPCMessage (int xid, XDRCodable replyArm)
  {
    this.msgType = RPCMessage.REPLY;
    this.xid = xid;
    this.replyArm = replyArm;
  }

  public int getStatus() {
    return status;
  }

  /**
   * XORs the current thread's identity hash with the low 32 bits of the current time in
   * milliseconds, so calls from different threads or milliseconds usually get different ids.
   */
  static public int xid() 
  {
    Calendar c = Calendar.getInstance();
    int id = System.identityHashCode(Thread.currentThread());
    return id ^ ( (int)c.getTime().getTime() );
  }
  
  public boolean encode(XDR xdrs) throws IOException 
  {
      // status is raised in steps. A failure leaves RPC_CANTSEND in the header, RPC_CANTENCODEARGS
      // anywhere in the call body including the credentials, and RPC_FAILED in a reply body.
      // Client checks for RPC_CANTENCODEARGS to log the codec error number.
      status = RPC.RPC_CANTSEND;
    if (!xdrs.xdr_int(xid))
      return false;
    if (!xdrs.xdr_enum(msgType))
      return false;
    XDRCodable body = null;
    switch (msgType) 
    {
    case CALL:
      status = RPC.RPC_CANTENCODEARGS;
      body = new CallBody( prog, vers, proc, cred, verf, argProc );
      if (!body.encode(xdrs))
        return false;
      break;
    case REPLY:
      status = RPC.RPC_FAILED;
      body = new ReplyBody( replyArm );
      if (!body.encode(xdrs))
        return false;
      break;
    default:
      status = RPC.RPC_FAILED;
      Debug.println(0,"RPCMessage.encode: default arm reached");
      return false;
    } // end switch
    status = RPC.RPC_SUCCESS;
    return true;
  } // end RPCMessage.encode()


  public boolean decode(XDR xdrs) throws IOException 
  {
    status = RPC.RPC_CANTRECV;
    xid = xdrs.xdr_int();
    if (!xdrs.getSuccess())
      return false;
    msgType = xdrs.xdr_enum();
    XDRCodable body = null;
    switch (msgType) 
    {
    case CALL:
        status = RPC.RPC_FAILED;
        cred = new OpaqueAuth();
	verf = new OpaqueAuth();
        // Only the header, credentials and verifier are decoded into the cred, verf, prog, vers
        // and proc fields; the arguments stay unread in the stream.
        body = new CallBody( argProc, cred, verf );
        if (!body.decode(xdrs)) {
            status = ((CallBody)body).getStatus();
	    return false;
        }
        prog = ((CallBody)body).prog;
        vers = ((CallBody)body).vers;
        proc = ((CallBody)body).proc;
      break;
    case REPLY:
        body = new ReplyBody( resProc, resAuth );
        if (!body.decode(xdrs)) {
            status = ((ReplyBody)body).getStatus();
   	    return false;
        }
      break;
    default:
        status = RPC.RPC_FAILED;
      Debug.println(0,"RPCMessage.decode: default arm reached");
      return false;
    } // end switch
    status = RPC.RPC_SUCCESS;
    return true;
  } // end RPCMessage.decode()
}
