package COM.ralvarex.rpc;

import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * This class implements the Legato authentication protocol within an
 * ONC RPC connection.
 */

public class AuthLgto extends Auth 
{
    /**
     * Subtype values that begin an encoded AuthLgtoCred. Only LOGIN, SLOGIN and LOGIN_NONCE can be
     * encoded or decoded.
     */
    public static final int ANN_FULLNAME = 0;
    public static final int ANN_NICKNAME = 1;
    public static final int ANN_PROBE = 2;
    public static final int ANN_LOGIN = 3;
    public static final int ANN_SLOGIN = 4;
    public static final int ANN_LOGIN_NONCE = 5;

    /**
     * True while cred is fullcred. refresh checks it so the same full credentials are never
     * retried twice in a row.
     */
    private boolean usingFullcred;
    private OpaqueAuth fullcred;
    private OpaqueAuth shcred;


    //////////////////////////////////////////////////////////////////////
    //
    //      Constructors
    //
    //////////////////////////////////////////////////////////////////////


    /**
     * Creates a new authentication object using a nonce login
     * credential.
     */

    public AuthLgto() {
	// The nonce credential holds only its subtype. fullcred stays null, so refresh always returns
	// false for this object.
	ByteArrayOutputStream bs = new ByteArrayOutputStream();
	XDRBufferedStream xdrs = new XDRBufferedStream(bs);
	AuthLgtoCred creds = new AuthLgtoCred (ANN_LOGIN_NONCE);
	boolean result = false;
	try {
	    result = creds.encode(xdrs);
	    if (!result)
		throw new IllegalArgumentException ("AuthLgto: " + I18N.JI18N(17159,"cannot encode credentials"));
	    // Flushed before bs.size() is read, so all encoded bytes are in the body.
	    xdrs.xdr_flush();
	} 
	catch (IOException e) 
	{
	    Debug.println (0, "IOException: " + e.getMessage());
	    // Encode failures and IOExceptions both surface as IllegalArgumentException, so the
	    // constructor declares no checked exception.
	    throw new IllegalArgumentException ("AuthLgto: " + I18N.JI18N(17159,"cannot encode credentials"));
	}
	int len = bs.size();
	cred = new OpaqueAuth (AUTH_LGTO, len);
	// The body is sized to exactly the encoded length.
	System.arraycopy (bs.toByteArray(), 0, cred.body, 0, len);
	usingFullcred = false;
    }


    /**
     * Creates a new authentication object using the specified user
     * credential.
     * @param user The username for the user logging in.
     * @param password The password for the user logging in.
     * @param domain The domain against which authentication should be
     * performed. null is sent as the empty string.
     */

    public AuthLgto(String user, String password, String domain) {
	ByteArrayOutputStream bs = new ByteArrayOutputStream();
	XDRBufferedStream xdrs = new XDRBufferedStream(bs);
	AuthLgtoCred authCreds = new AuthLgtoCred(user, password, 
                                                  domain);
	boolean result = false;
	try {
	    result = authCreds.encode(xdrs);
	    if (!result)
		throw new IllegalArgumentException ("AuthLgto: " + I18N.JI18N(17159,"cannot encode credentials"));
	    xdrs.xdr_flush();
	} 
	catch (IOException e) 
	{
	    Debug.println (0, "IOException: " + e.getMessage());
	    throw new IllegalArgumentException ("AuthLgto: " + I18N.JI18N(17159,"cannot encode credentials"));
	}
        int len = bs.size();
        // Kept apart from cred so refresh can restore it after a short login verifier has replaced
        // cred.
        this.fullcred = new OpaqueAuth(AUTH_LGTO, len);
	byte[] tempByte = bs.toByteArray();
        System.arraycopy(tempByte, 0, fullcred.body, 0, len);
	this.cred = fullcred;
	usingFullcred = true;
    }


    //////////////////////////////////////////////////////////////////////
    //
    //      Public Methods
    //
    //////////////////////////////////////////////////////////////////////


    /**
     * This function is called after an RPC reply has been received.
     * Verifiers of other types are accepted; a Legato verifier must
     * decode to a login, nonce login or short login credential. A
     * short login verifier becomes the credentials for later calls.
     * @param verf The incoming verifier.
     */

    public boolean validate(OpaqueAuth verf) {
	// Verifiers of other flavors pass with no further checks.
	if (verf.authType != Auth.AUTH_LGTO)
	    return true; // not a Legato verifier
	ByteArrayInputStream bs = new ByteArrayInputStream (verf.body);
	XDRBufferedStream xdrs = new XDRBufferedStream(bs);
	AuthLgtoCred creds = new AuthLgtoCred();
	boolean result = false;
	try 
	{
	    result = creds.decode(xdrs);
            if (!result)
                return false;
	} 
	catch (IOException e) {
	    Debug.println (0, "IOException: " + e.getMessage());
	    return false;
	}
        switch(creds.subtype) {
        case ANN_LOGIN:
	case ANN_LOGIN_NONCE:
            break;
        case ANN_SLOGIN:
	    // use the short credentials for subsequent calls
	    this.shcred = verf;
            this.cred = shcred;
            usingFullcred = false;
            break;
        // Any other subtype fails validation, and AcceptedReply then reports status 7 with
        // AUTH_INVALIDRESP.
        default:
            return false;
        }
	return true;
    }
    

    /**
     * This function is called if the validation fails. It uses the
     * full credentials to login the next time a request is sent to
     * the service.
     */

    public boolean refresh() {
        // Returns false when full credentials are already in use, which ends Client's retry, or
        // when there are none.
        if (usingFullcred || fullcred == null)
            return false;
        cred = fullcred;
        usingFullcred = true;
	return true;
    }
}
