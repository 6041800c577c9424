package COM.ralvarex.rpc;

import COM.ralvarex.util.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * This class is used by a client to make an ONC RPC call to a
 * server.
 */

public class Client 
{
    private InputStream in;
    private OutputStream out;
    private int prog;
    private int vers;

    private Auth auth;  // authentication scheme
    /**
     * 0 on success, 5 when sent without waiting, 3 if the record cannot be ended, 4 if skipping to
     * a reply fails, 16 on IOException; otherwise the message's status.
     */
    private int stat;   // internal status
    private XDRCodable.XDRCodableFactory codableFactory; 


    /**
     * Creates a new RPC client that is ready to make calls on a
     * socket connected to the remote server.
     */

    public Client (Socket socket, int prog, int vers)
        throws IOException {
	this.in = socket.getInputStream();
	this.out = socket.getOutputStream();
	this.prog = prog;
	this.vers = vers;
	this.auth = new Auth();
    }


    /**
     * Creates a new RPC client that is ready to make calls over the
     * specified input and output stream to a server.
     */

    public Client (InputStream in, OutputStream out, int prog, int vers) {
	this.in = in;
	this.out = out;
	this.prog = prog;
	this.vers = vers;
	this.auth = new Auth();
    }


    /**
     * Changes the authentication scheme used in the client.
     * @param auth A class extending Auth.
     */

    public void setAuth(Auth auth) {
	this.auth = auth;
    }


    /**
     * Returns the authentication scheme used in the client.
     * @return An object representing the authentication scheme used in the client.
     */

    public Auth getAuth() {
        return auth;
    }

    
    /**
     * Set the customized encoding and decoding routine in client for
     * message
     * 
     * @param codableFactory 
     */

    public void setCodableFactory(XDRCodable.XDRCodableFactory codableFactory) {
       this.codableFactory = codableFactory;
    }


    /**
     * Call the specified remote procedure and wait for a reply. This
     * method does not return until a reply has been received or an
     * error occurs.
     * @param proc The number of the remote procedure to call.
     * @param args The arguments to pass to the remote procedure.
     * @param res A place to hold the result of the procedure call.
     * @return The status of the remote procedure call.
     */

    public int call (int proc , XDRCodable args , XDRCodable res) 
    {
        return call (proc, args, res, true);
    }


    /**
     * Call the specified remote procedure optionally waiting for a
     * reply. This method will return immediately after sending a
     * request to the server if the waitForReply parameter is set to
     * false. If the waitForReply parameter is true or the parameter
     * is not specified, it returns only after a reply has been
     * received or an error occurs.
     * @param proc The number of the remote procedure to call.
     * @param args The arguments to pass to the remote procedure.
     * @param res A place to hold the result of the procedure call.
     * @param waitForReply A boolean status determining whether this
     * method should wait for a reply before returning.
     * @return The status of the remote procedure call.
     */

    public int call (int proc , XDRCodable args , XDRCodable res, 
                     boolean waitForReply) 
    {
        stat = RPC.RPC_SUCCESS;
	try
	{
	    // New record wrappers on every call, both given the same codable factory.
	    XDRRecord callrec = new XDRRecord(out);
	    XDRRecord replyrec = new XDRRecord(in);
            
            callrec.setCodableFactory(codableFactory);
            replyrec.setCodableFactory(codableFactory);

	    // Credential and verifier are read from auth on every call, so a change made by validate
	    // or refresh applies to the next call.
	    RPCMessage call = new RPCMessage(prog, vers, proc, 
		auth.getCred(), auth.getVerf(), args);
	    RPCMessage reply = new RPCMessage(res, auth);
	    int xid = call.xid;
	    if (! call.encode(callrec)) 
            {
                stat = call.getStatus();
                // Only status 1, set once the call body starts encoding, is logged with the
                // stream's error number.
                if (stat == RPC.RPC_CANTENCODEARGS) {
                    Debug.println(1,"XDR.getErrorNumber() of " + callrec.getErrorNumber() + " while encoding arguments");
                }
                return stat;
            }
            // The request is not complete until the record is ended.
            if (! callrec.endofrecord())
            {
                return (stat = RPC.RPC_CANTSEND);
            }
            if (waitForReply) 
            {
                while (true) 
                {
                    // Moves to the next reply record, so a reply for another xid is passed over
                    // and the loop reads the next one.
                    if (! replyrec.skiprecord())
                    {
                        stat = RPC.RPC_CANTRECV;
                        return stat;
                    }
                    stat = RPC.RPC_SUCCESS;
                    if (!reply.decode(replyrec)) 
                    {
                        // A failed decode returns at once unless the status is 7. A 7 for another
                        // xid keeps waiting.
                        if ((stat = reply.getStatus()) != 
                            RPC.RPC_AUTHERROR)
                        {
                            return stat;
                        }
                        if (xid == reply.xid)
                            break;
                    }
                    if (xid == reply.xid)
                        break;
                }
                // on an authentication error, retry with refreshed
                // credentials if the scheme allows it
                if (stat == RPC.RPC_AUTHERROR) 
                {
                    // Recursion stops because AuthLgto.refresh returns false once full credentials
                    // are in use. A second 7 is then returned.
                    if (auth.refresh())
                        return this.call(proc, args, res, waitForReply);
                }
            } 
            else 
            {
                // Nothing is read, and res is left untouched.
                stat = RPC.RPC_TIMEDOUT;
            }
	}
	catch ( IOException e )
	{
	    Debug.println (0, "Client.call() IOException: " + e.getMessage());
	    // An IOException at any step ends the call with 16.
	    stat = RPC.RPC_FAILED;
	    return stat;
	}
        return stat;
    }


    /**
     * Returns the result of the last RPC call that was made by this client.
     * @return The status of the last call.
     */
    public int getError() 
    {
        return stat;
    }
}
