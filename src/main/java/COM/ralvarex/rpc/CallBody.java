/*
 * Encodes and decodes the call body of an ONC RPC message: RPC version, program, version and
 * procedure numbers, credentials, verifier, and on encode the procedure arguments. Decode stops
 * after the verifier and leaves the arguments in the stream. It fills the OpaqueAuth objects it
 * was given, so they must be non-null. status reports RPC_SUCCESS only after a full pass.
 */
package COM.ralvarex.rpc;

import java.io.IOException;

final class CallBody implements XDRCodable 
{
    int rpcVers = 2;
    int prog;
    int vers;
    int proc;
    OpaqueAuth cred;
    OpaqueAuth verf;
    XDRCodable argProc;
    int status;
    
    public CallBody (XDRCodable argProc ,
                     OpaqueAuth cred , OpaqueAuth verf) 
    {
	this.argProc = argProc;
        this.cred = cred;
        this.verf = verf;
        this.status = RPC.RPC_SUCCESS;
    }
    
    public CallBody (int prog, int vers, int proc , OpaqueAuth cred ,
                     OpaqueAuth verf , XDRCodable argProc) 
    {
	this.prog = prog;
	this.vers = vers;
	this.proc = proc;
        this.cred = cred;
        this.verf = verf;
	this.argProc = argProc;
        this.status = RPC.RPC_SUCCESS;
    }
    
    public int getStatus() 
    {
        return status;
    }
    
    public boolean encode (XDR xdrs) throws IOException 
    {
        status = RPC.RPC_FAILED;
	if (!xdrs.xdr_int(rpcVers))
	    return false;
        if (!xdrs.xdr_int(prog))
            return false;
        if (!xdrs.xdr_int(vers))
            return false;
        if (!xdrs.xdr_int(proc))
            return false;
	if (!cred.encode(xdrs))
	    return false;
	if (!verf.encode(xdrs))
	    return false;
	// A null argProc writes no argument bytes, for procedures that take none.
	if (argProc != null) 
	    if (!argProc.encode(xdrs))
		return false;
	status = RPC.RPC_SUCCESS;
        return true;
    }
    
    
    public boolean decode (XDR xdrs) throws IOException 
    {
        status = RPC.RPC_FAILED;
	// The version read from the wire replaces the default of 2.
	rpcVers = xdrs.xdr_int();
	if (!xdrs.getSuccess())
	    return false;
	prog = xdrs.xdr_int();
	if (!xdrs.getSuccess())
	    return false;
	vers = xdrs.xdr_int();
	if (!xdrs.getSuccess())
	    return false;
	proc = xdrs.xdr_int();
	if (!xdrs.getSuccess())
	    return false;
	if (!cred.decode(xdrs))
	    return false;
	if (!verf.decode(xdrs))
	    return false;
	status = RPC.RPC_SUCCESS;
        return true;
    }
}
