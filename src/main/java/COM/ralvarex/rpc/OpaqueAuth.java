/*
 * Holds an ONC RPC opaque_auth, which is an auth flavor plus a byte body, and writes it as an
 * enum, a length word and the bytes. Only the null and Legato flavors can be constructed, but
 * decode accepts any flavor.
 */
package COM.ralvarex.rpc;

import COM.ralvarex.util.I18N;

import java.io.IOException;

public class OpaqueAuth implements XDRCodable 
{
    // largest body that ONC RPC allows in an opaque_auth
    private static final int MAX_AUTH_BYTES = 400;

    int authType = Auth.AUTH_NULL;
    byte[] body;

    public OpaqueAuth() 
    {
    }

    public OpaqueAuth(int authType) 
    {
	int len = 0;	
	switch (authType) 
	{
	  case Auth.AUTH_NULL: len = 0; break;
	  case Auth.AUTH_LGTO: len = 0; break;
	  default: throw new IllegalArgumentException ("OpaqueAuth: " + I18N.JI18N(1049,"unsupported auth type"));
	}
        this.authType = authType;
        this.body = new byte[len];
    }

    /**
     * Allocates a zeroed body of len bytes for the caller to fill, as AuthLgto does with its
     * encoded credential.
     */
    public OpaqueAuth (int authType, int len) 
    {
	switch (authType) 
	{
	  case Auth.AUTH_NULL: break;
	  case Auth.AUTH_LGTO: break;
	  default: throw new IllegalArgumentException ("OpaqueAuth: " + I18N.JI18N(1049,"unsupported auth type"));
	}
        this.authType = authType;
        this.body = new byte[len];
    }


    public boolean encode (XDR xdrs) throws IOException 
    {
	if (!xdrs.xdr_enum(authType))
	    return false;
	// A null body is written as length 0, the same as an empty one.
	if (body != null) {
	    if (!xdrs.XDR_PUTLONG(body.length))
		return false;
	    if (body.length > 0)
		if (!xdrs.xdr_opaque(body))
		    return false;
	} 
	else
	    if (!xdrs.XDR_PUTLONG(0))
		return false;
	return true;
    }

    public boolean decode (XDR xdrs) throws IOException 
    {
	authType = xdrs.xdr_enum();
	if (!xdrs.getSuccess())
	    return false;
	int len = xdrs.XDR_GETLONG();
	if (!xdrs.getSuccess())
	    return false;
	// Checked before xdr_opaque so that a length from the wire cannot request a negative or
	// oversized buffer.
	if (len < 0 || len > MAX_AUTH_BYTES)
	    return false;
	body = xdrs.xdr_opaque(len);
	if (!xdrs.getSuccess())
	    return false;
	return true;
    }
}
