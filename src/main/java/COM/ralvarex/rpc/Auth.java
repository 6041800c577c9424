package COM.ralvarex.rpc;

/**
 * This class can be extended to support ONC RPC authentication schemes.
 */

public class Auth 
{
    /**
     * Flavor numbers carried as OpaqueAuth.authType. OpaqueAuth's constructors accept only
     * AUTH_NULL and AUTH_LGTO.
     */
    public static final int AUTH_NULL = 0;   /* RPC standard              */
    public static final int AUTH_UNIX = 1;   /* RPC standard              */
    public static final int AUTH_SHORT = 2;  /* used in AUTH_UNIX reply   */
    public static final int AUTH_DES = 3;    /* RPC standard              */
    public static final int AUTH_LGTO = 30013;

    /**
     * Authentication status values. AcceptedReply records AUTH_INVALIDRESP when validate rejects a
     * reply verifier.
     */
    public static final int AUTH_OK = 0;
    public static final int AUTH_BADCRED = 1;
    public static final int AUTH_REJECTEDCRED = 2;
    public static final int AUTH_BADVERF = 3;
    public static final int AUTH_REJECTEDVERF = 4;
    public static final int AUTH_TOOWEAK = 5;
    public static final int AUTH_INVALIDRESP = 6;
    public static final int AUTH_FAILED = 7;


    //////////////////////////////////////////////////////////////////////
    //
    //      Instance Data
    //
    //////////////////////////////////////////////////////////////////////


    /**
     * The credentials.
     */
    protected OpaqueAuth cred = new OpaqueAuth(AUTH_NULL);
    
    /**
     * The verifier.
     */
    protected OpaqueAuth verf = new OpaqueAuth(AUTH_NULL);
    
    
    //////////////////////////////////////////////////////////////////////
    //
    //      Public Methods
    //
    //////////////////////////////////////////////////////////////////////


    /**
     * Returns the credentials for the authentication scheme.
     * @return The credentials for the authentication scheme.
     */

    public OpaqueAuth getCred() {
	// Returns the field itself. Client fetches it anew for every call, so a subclass that
	// reassigns cred changes what the next call sends.
	return cred;
    }

    
    /**
     * Returns the verifier for the authentication scheme.
     * @return The verifier for the authentication scheme.
     */

    public OpaqueAuth getVerf() {
	// In this class the verifier stays AUTH_NULL with an empty body. validate accepts every reply
	// and refresh never allows a retry.
	return verf;
    }

    
    /**
     * Hook for preparing the next verifier.
     */

    public void nextVerf() {
	// do nothing in the base class
    }

    
    /**
     * This function is called after an RPC reply has been received.
     * @param verf The incoming verifier.
     */

    public boolean validate(OpaqueAuth verf) {
	// do nothing in the base class
	return true;
    }

    
    /**
     * This function is called if the validation fails.
     */

    public boolean refresh() {
	// do nothing in the base class
	return false;
    }
}
