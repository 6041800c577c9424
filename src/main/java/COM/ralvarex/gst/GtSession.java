package COM.ralvarex.gst;

import COM.ralvarex.rpc.Auth;
import COM.ralvarex.rpc.AuthLgto;
import COM.ralvarex.rpc.Client;
import COM.ralvarex.rpc.RPC;
import COM.ralvarex.rpc.Service;
import COM.ralvarex.rpc.ServiceTransport;
import COM.ralvarex.rpc.SocketTransport;
import COM.ralvarex.rpc.XDR;
import COM.ralvarex.rpc.XDRCodable;
import COM.ralvarex.rpc.XDRNonce;
import COM.ralvarex.rpc.XDRWrapper;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class GtSession implements Runnable, XDRCodable.XDRCodableFactory {

    public GtSession() {
	try  {
	    jbInit();
	} catch(Exception e) {
	    Debug.println(e);
	}
    }

    /** There were no problems creating the session. */
    public static final int SESSION_ERR_SUCCESS = 0;
    /** There was an RPC error attempting to connect. */
    public static final int SESSION_ERR_RPCFAILED = 1;
    /** The server returned no login nonce. */
    public static final int SESSION_ERR_CREDENTIALS = 2;
    /** Couldn't set up the callback server. */
    public static final int SESSION_ERR_CALLBACK = 3;

    /** Priority for messages sent synchronously by the queue thread. */
    public static final int PRIORITY_INTERACTIVE = 0;

    /** Priority for messages sent asynchronously by the queue thread. */
    public static final int PRIORITY_BACKGROUND  = 1;

    /** The size of an sha1 digest, in bytes. */
    public static final int DIGEST_SIZE         = 20;

    /** AES key shared with the server, set up by connect(). */
    public SecretKeySpec sessionKey;

    //=============================================================//
    // Private Data.                                               //
    //=============================================================//

    private int id = -1;

    private String server;
    private int port;

    private Client clnt;
    private ServiceTransport xprt;
    private Service svc;

    private String user;
    private boolean isAdminUser = false;
    private boolean isSecAdminUser = false;
    private boolean externalAuthMode = false;
    private GtAttrList preferences;

    private GtSessionHandler handler;

    private RunInteraction runner = null;

    // background schedule queue
    private volatile Thread queueThread;
    private Vector<GtMessage> messageQueue;

    // hash of msgids to message handlers
    private Hashtable<Integer, GtMessageWrapper> pending;

    private static final int HANDLER_RESPONSE = 0;
    private static final int HANDLER_ERROR = 1;
    private static final int HANDLER_STATUS = 2;
    private static final int HANDLER_FINISHED = 3;
    private static final int HANDLER_INTERACTION = 4;


    //=============================================================//
    // Constructors.                                               //
    //=============================================================//

    /** Constructor.
	Uses the default port 1970.
	@param server - String: server name or IP address
	@param handler - object to receive asynchronous events
    */
    public GtSession(String server, GtSessionHandler handler) {
	init(server, GtProtocol.GT_CS_PORT, handler);
    }

    /** Constructor.
	@param server - String: server name or IP address
	@param port - int: RPC port number
	@param handler - object to receive asynchronous events
    */
    public GtSession(String server, int port, GtSessionHandler handler) {
	init(server, port, handler);
    }

    /** Constructor.
	Extracts all session arguments from the URLs.
	@param document URL
	@param code URL
	@param handler - GtSessionHandler: to receive asynchronous events
    */
    public GtSession(URL document, URL code, GtSessionHandler handler) {
	this(document, code, GtProtocol.GT_CS_PORT, handler);
    }

    /** Constructor.
	Extracts all session arguments from the URLs.
	@param document URL
	@param code URL
	@param port int: RPC port number
	@param handler - GtSessionHandler: to receive asynchronous events
    */
    public GtSession(URL document, URL code, int port, GtSessionHandler handler) {
	init(code.getHost(), port, handler);

	Hashtable args = getURLArguments(document);
	String value;
	if (args != null && (value = (String) args.get("debug")) != null) {
	    Debug.level = Integer.parseInt(value);
	}
    }

    //=============================================================//
    // (public) Attributes and inquiries.                          //
    //=============================================================//

    /** Initializes various Session variables.
	@param server String or IP address of server
	@param port int port number for RPC connection
	@param handler object to receive session events
    */
    private void init(String server, int port, GtSessionHandler handler) {
	Debug.println(1, "GtSession.init() called");
	this.server = server;
	this.port = port;
	this.handler = handler;

	pending    = new Hashtable<>();
	messageQueue = new Vector<>();

    }

    /** Parses the URL for parameters.
	@param url URL from which parameters are extracted.
    */
    public static Hashtable getURLArguments(URL url) {
	String s = url.toString();
	int i = s.indexOf('?');
	Hashtable<String, String> hash = null;

	if (i > -1) {
	    hash = new Hashtable<>();
	    String args = s.substring(i + 1);
	    StringTokenizer sta = new StringTokenizer(args, "&");

	    while (sta.hasMoreTokens()) {
		String pair = sta.nextToken();
		int j;
		if ((j = pair.indexOf('=')) > 0) {
		    hash.put(pair.substring(0, j), pair.substring(j + 1));
		}
	    }
	}
	return (hash);
    }

    /** Returns the server name this session is connected to. */
    public String getServerName() { return (server); }

    /** Returns the username connected to this session. */
    public String getUserName()   { return (user); }

    /** Returns true if this user has admin privileges. */
    public boolean isAdmin()	  { return (isAdminUser); }

    /** Returns true if this user has sec_admin privileges. */
    public boolean isSecAdmin()	  { return (isSecAdminUser); }

    /** Returns true if the server uses external authentication. */
    public boolean externalAuthentication()	  { return (externalAuthMode); }

    public String asHex (byte buf[]) {
          StringBuffer strbuf = new StringBuffer(buf.length * 2);
          for (int i = 0; i < buf.length; i++) {
           if (((int) buf[i] & 0xff) < 0x10)
            strbuf.append("0");
       
          strbuf.append(Long.toString((int) buf[i] & 0xff, 16));
              }
         return strbuf.toString();
            }

    //=============================================================//
    // Connect/disconnect to String server.
    //=============================================================//

    /** Opens a socket to the server, sends the credentials and the
	client's key half over SSL on top of it and reads the server's
	key half. The SSL layer is closed afterwards and the plain
	socket returned.
	@param username user name
	@param password password
	@param saveSessionKey whether to store the combined key in sessionKey
    */

    public Socket openSocketWithSSL(String username,
                                    String password, 
                                    boolean saveSessionKey) 
    throws
    IOException, NoSuchAlgorithmException, KeyManagementException, 
      NoSuchPaddingException, InvalidKeyException, BadPaddingException,
        IllegalBlockSizeException, IllegalStateException, 
          InvalidAlgorithmParameterException
    {
	SSLSocketFactory sf;
	SSLSocket ssl_socket;
	DataInputStream in_ssl;
	DataOutputStream out_ssl_stream;
	byte[] nameUTF8;
	byte[] pswUTF8;
	int lenPsw;    
	int lenName;
	byte[] sizeByte;
	int strSize;

	SSLContext ctx = SSLContext.getInstance("TLS");
	Socket sock;
	ctx.init(null, null, null);
	sf = ctx.getSocketFactory();
	sock = new Socket(server, port);
	boolean ok = false;
	try {
	ssl_socket= (SSLSocket)sf.createSocket(sock, server, port, false);
	SSLParameters sslParams = ssl_socket.getSSLParameters();
	sslParams.setEndpointIdentificationAlgorithm("HTTPS");
	ssl_socket.setSSLParameters(sslParams);
	
	nameUTF8 = username.getBytes("UTF8");
	
	// Write user name length and name to SSL socket
	byte[] len_buf = new byte[4];
	lenName= nameUTF8.length;
	out_ssl_stream= new DataOutputStream(ssl_socket.getOutputStream());
	
	XDR.copyIntToBuf(lenName, len_buf);
	out_ssl_stream.write(len_buf,0,4);
	out_ssl_stream.flush();
	
	out_ssl_stream.write(nameUTF8,0,lenName);
	out_ssl_stream.flush();
	
	// Write password length and password to SSL socket
	pswUTF8 = password.getBytes("UTF8");

	lenPsw = pswUTF8.length;
	
	XDR.copyIntToBuf(lenPsw, len_buf);
	out_ssl_stream.write(len_buf,0,4);
	out_ssl_stream.flush();
	
	out_ssl_stream.write(pswUTF8,0,lenPsw);
	out_ssl_stream.flush();

	// Generate random string of 8 bytes
	int halfLen= 8;
	byte[] keyClient= new byte[halfLen];
	SecureRandom scrEng= new SecureRandom();
	scrEng.nextBytes(keyClient);
	
	// Write length of key generated and key to ssl socket
	XDR.copyIntToBuf(halfLen, len_buf);
	out_ssl_stream.write(len_buf,0,4);
	out_ssl_stream.flush();
	out_ssl_stream.write(keyClient,0,halfLen); 
	out_ssl_stream.flush();
	
	// Get key from server
	byte[] keySrv= new byte[halfLen];
	sizeByte= new byte[4];
	strSize= 0;
	
	// read the server's key half from SSL socket
	in_ssl= new DataInputStream(ssl_socket.getInputStream());
	in_ssl.read(sizeByte, 0, 4);
	strSize= XDR.copyBufToInt(sizeByte);
	if (strSize < 0 || strSize > halfLen) {
	    ssl_socket.close();
	    throw new IOException("Invalid key length: " + strSize);
	}
	in_ssl.read(keySrv, 0, strSize);
	

	byte[] keyBytes = new byte[16]; 
	int i;
	for (i= 0; i< halfLen; i++)
	    keyBytes[i]= keyClient[i];
	for (int j= 0; j< halfLen; j++) {
	    keyBytes[i]= keySrv[j];
	    i++;
	}

	if (saveSessionKey) {
	    sessionKey = new SecretKeySpec(keyBytes, "AES");
	}
	SSLSession ssl_session= ssl_socket.getSession();
	ssl_session.invalidate();
	out_ssl_stream.close();
	ssl_socket.close();
	ok = true;
	return sock;
	} finally {
	    if (!ok) {
		sock.close();
	    }
	}
    }

    
    // This function runs the input string through AES with the session key.
    // mode = Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE
    
    public byte[] encryptString (String input, int mode) throws 
    NoSuchPaddingException,
    NoSuchAlgorithmException, 
    InvalidAlgorithmParameterException, 
    InvalidKeyException, 
    UnsupportedEncodingException, 
    BadPaddingException,
    IllegalBlockSizeException 
   {  
     final String tmp = "rvyq034cfghg5dfg";
     byte[] encrypted = null;
     byte[] iv;
     
     iv = tmp.getBytes("UTF8");

       Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
       IvParameterSpec ivSpec = new IvParameterSpec(iv);
       cipher.init(mode, sessionKey, ivSpec);
       byte[] passAsByte = input.getBytes("UTF-8");
       encrypted = cipher.doFinal(passAsByte);
    return(encrypted);
   }

    // This function runs the input bytes through AES with the session key
    public byte[] decryptString (byte[] input, int mode) throws 
    NoSuchPaddingException,
    NoSuchAlgorithmException, 
    InvalidAlgorithmParameterException, 
    InvalidKeyException, 
    UnsupportedEncodingException, 
    BadPaddingException,
    IllegalBlockSizeException 
   {  
     final String tmp = "rvyq034cfghg5dfg";
     byte[] decrypted = null;
     byte[] iv;
     iv = tmp.getBytes("UTF8");

       Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
       IvParameterSpec ivSpec = new IvParameterSpec(iv);
       cipher.init(mode, sessionKey, ivSpec);
       decrypted = cipher.doFinal(input);
    return(decrypted);
    }


    /** Connect to a server, and support a callback so that it can
	send messages to us.
	@param username user name
	@param password password
	@param domain login domain
	@return int Returns an SESSION_ERR_* value.
    */
    public int connect(String username, String password, String domain) 
    throws Exception {

	Debug.println(1, "GtSession.connect: Creating client connection"
		      + " with server \"" + server + "\" on port " + port);

	Socket sock = openSocketWithSSL(username, password, true);
	boolean ok = false;
	int code;
	try {
	clnt = new Client(sock, GtProtocol.GT_CS_PROG, GtProtocol.GT_CS_VERS1);
	clnt.setCodableFactory(this);

         byte[] encrypted = encryptString (password,  Cipher.ENCRYPT_MODE);
	code = negotiateLogin(username, encrypted, domain);

	if (code == SESSION_ERR_SUCCESS) {
	    if (setupCallbackService(sock.getLocalPort (), password, username)) {

		/* start the worker thread that sends queued messages */
		queueThread = new Thread (this, "GST Outgoing Message Queue");
		queueThread.start ();

		user = username;
		ok = true;
	    } else {
		code = SESSION_ERR_CALLBACK;
	    }
	}
	} finally {
	    if (!ok) {
		sock.close();
	    }
	}
	return (code);
    }

	

    private int negotiateLogin(String user, byte[] passwd, String domain)
	throws Exception
    {
	Debug.println(1, "GtSession.negotiateLogin: getting nonce and "
		      + "logging in");

	AuthLgto auth = new AuthLgto();
	clnt.setAuth(auth);

	XDRNonce nonce = new XDRNonce();
	int code = clnt.call(gt_cs_clnt.GT_CS_NULL,
			     XDRWrapper.getXDRVoidInstance(), nonce);

	if (code == RPC.RPC_SUCCESS) {
	    if (nonce.getValue() != null) {
		String passwdStr = asHex(passwd);
		clnt.setAuth(new AuthLgto(user, passwdStr, domain));

		// log in and fetch the user's preferences
		code = loginSetPreferences(clnt);

		if (code != SESSION_ERR_SUCCESS) {
		    // clear the credentials
		    clnt.setAuth(new Auth());
		}
	    } else {
		code = SESSION_ERR_CREDENTIALS;
	    }
	}

	return code;
    }



    private int loginSetPreferences(Client clnt)
	throws Exception
    {
	Debug.println(1, "GtSession.loginSetPreferences: sending GTM_ACM_LOGIN");

	GtObject payload = new GtObject();
	payload.addAttr (new GtAttr("locale",
				new GtValue(Locale.getDefault().toString())));
	GtMessageResponse res;
	if ((res = sendmsg_sync("acm/login", payload)) != null) {
	    if (res.responseData != null && !res.responseData.isEmpty()) {
		GtObject obj = res.responseData.firstElement();
		GtAttrList al = obj.getAttrList();
		GtAttr attr = al.getAttr("preferences");

		GtValueList vallist = attr.getValueList();
		if (vallist != null) {
		    if (vallist.getFirstValue().getType () == GtValue.GT_ATTRLIST) {
			preferences = vallist.getFirstValue().getAttrListValue ();
		    }
		    else {
			preferences = null;
		    }
		}


		attr = al.getAttr("membership_name");
		vallist = attr.getValueList();

		// drop the Priv_ memberships
		for (int i = 0; vallist != null && i < vallist.size(); i++) {
		    if (vallist.valueAt(i).getStringValue().startsWith("Priv_")) {
			vallist.remove(i);
			i--;
		    }
		}

		if (vallist == null || vallist.isEmpty ()) {
		    throw new GtException 
			(I18N.JI18N (60801,
				     "You do not have privileges to use NetWorker Management Console"));
		}

		for (int i = 0; vallist != null && i < vallist.size(); i++) {
		    if (vallist.valueAt(i).getStringValue().equals("administrators")) {
			isAdminUser = true;
		    } else if (vallist.valueAt(i).getStringValue().equals("sec_administrators")) {
			isSecAdminUser = true;
		    }
		}

		externalAuthMode = al.getSingleValueForAttr("external_auth_mode").getBooleanValue();			

		return SESSION_ERR_SUCCESS;
	    }
            //In failure cases check if it is a restricted user
            if(res.errorObject != null && res.errorObject.getAttrList() != null)
            {
                // this will get the attribute named reason, which is the ACM_REASON_CODE
                GtValue vl = res.errorObject.getAttrList().getSingleValueForAttr("reason");
                if(vl != null && vl.getIntValue() == GtException.ACM_RC_RESTRICTED_USER)
                {
                    throw new GtException(GtConstants.GTV_ACM_RESTRICTED_USER_STR);
                }
            }
	}

	Debug.println(1, "GtSession.loginSetPreferences: RPC status = "
		      + clnt.getError());
	return SESSION_ERR_RPCFAILED;
    }



    private boolean setupCallbackService(int in_port,
					 String password, String user)
	throws Exception
    {
	boolean result = false;
	Debug.println(1, "GtSession.setupCallbackService: setting up the "
		      + "service dispatcher");

	Socket s = null;
	try {
	    s = openSocketWithSSL(user, password, false);

	    Client tmp = new Client(s, GtProtocol.GT_CS_PROG, GtProtocol.GT_CS_VERS1);
	    tmp.setAuth(clnt.getAuth());

	    if (GtClient.switch_roles(in_port, tmp)) {
		tmp = null; // garbage collectable now - don't use again!
		xprt = new SocketTransport(s);
		((SocketTransport)xprt).setCodableFactory(this);

		svc = new Service(handler);

		// register our transport
		svc.registerServiceTransport(xprt);

		// create a callback object for this session
		GtClientCallbackService callback;
		callback = new GtClientCallbackService(this);

		// register our new service
		svc.registerProgram(GtProtocol.GT_CC_PROG, GtProtocol.GT_CC_VERS1, callback);

		// Start a thread that serves the callback
		Thread t = new Thread(svc, "RPC Service Dispatcher Thread");
		t.start ();

		// Sleep here so that the dispatcher can get going
		Thread.currentThread();
		Thread.sleep(1000);
		result = true;
	    } else {
		Debug.println(1, "GtSession.setupCallbackService: Couldn't "
			      + "switch roles");
	    }
	} catch (IOException e) {
	    Debug.println(1, "GtSession.setupCallbackService: IOException: "
			  + e.getMessage());
	} catch (InterruptedException ex) {
	    Debug.println(1, "GtSession.setupCallbackService: InterruptedException");
	} finally {
	    if (!result && s != null) {
		s.close();
	    }
	}

	return result;
    }


    // Stops the message queue thread and ends the client session.
    public void disconnect() {
	Debug.println(1, "GtSession.disconnect() called");
	// have the queue thread end
	queueThread = null;
	synchronized (messageQueue) {
	    messageQueue.notify ();
	}

	GtClient.end_session(clnt);
    }

    public GtAttrList getPreferences() {
	return preferences;
    }

    //=============================================================//
    // Creating and sending messages.                              //
    //=============================================================//

    /** Returns the next message id that is not pending. */
    private synchronized int generateID() {
	int thisID;

	do {
	    if (id+1 < 0) id = -1;

	    thisID = ++id;
	} while (pending.get(new Integer(thisID)) != null);

	return (thisID);
    }


    /** This creates a new handler chain. Synchronized code adds the
	handler to the hash, then adds the new message to a queue.
	@param type - msgname in the form of 'module/message'.
	@param payload - msgdata
	@param priority - PRIORITY_INTERACTIVE or PRIORITY_BACKGROUND
	@param handler - handler to invoke upon receiving the result. */
    public int sendmsg(String type, GtObject payload, int priority,
		       GtMessageHandler handler) throws Exception {
	int msgid = generateID();
	addMessageHandler(msgid, priority, handler);
	payload.encryptAttrList(this, Cipher.ENCRYPT_MODE); 
	enqueue(new GtMessage(type, msgid, priority, payload));

	return (msgid);
    }


    /** Send message synchronously. This function constructs a new
	RPC message. The Client GtClient.sendmsg_sync does the business.
	@param type - msgname in the form of 'module/message'.
	@param payload - msgdata
	@return GtMessageResponse unpacked results object. */

    public GtMessageResponse sendmsg_sync(String type, GtObject payload) 
    throws Exception {
	Debug.println(1, "GtSession.sendmsg_sync() called");

	int msgid = generateID();

	payload.encryptAttrList(this, Cipher.ENCRYPT_MODE);
	GtMessage message = new GtMessage(type, msgid, PRIORITY_INTERACTIVE,
					  payload);
	GtMessageResponse res;
	// the queue thread sends on clnt too (procqueue)
	synchronized (clnt) {
	    res = GtClient.sendmsg_sync(message, clnt);
	}

	if (res != null && res.responseData != null) {
	    for (int i=0; i < res.responseData.size (); i++) {

		res.responseData.objectAt(i).encryptAttrList(this, Cipher.DECRYPT_MODE);
	    }
	}

	Debug.println(1, "GtSession.sendmsg_sync() message sent");

	return (res);
    }

    //=============================================================//
    // Message handlers.                                           //
    //=============================================================//

    /** Adds a new message handler for a particular msgid.
        @param msgid the message ID for which the handler applies 
        @param priority 0 = PRIORITY_INTERACTIVE, 1 = PRIORITY_BACKGROUND
        @param handler the GtMessageHandler
     */

    private synchronized void addMessageHandler(int msgid, int priority,
						GtMessageHandler handler) {
	pending.put(new Integer(msgid), new GtMessageWrapper(handler, priority));
    }

    /** Removes a message handler for a particular msgid.
	When a session's message is completely handled, the handler is
	removed from the pending table.
    */
    private synchronized void removeMessageHandler(int msgid) {
	pending.remove(new Integer(msgid));
    }

    /** Returns the wrapped message handler for a particular msgid.
    */
    private synchronized GtMessageWrapper getMessageWrapper(int msgid) {
	return pending.get(new Integer(msgid));
    }


    /** Executes a message handler based on the handler
	type which is indicated by the which parameter: RESPONSE,
	ERROR, STATUS, FINISHED or INTERACTION.
    */
    private Object invokeHandler(int which, int msgid, Object arg) {
	Object res = null;
	GtMessageWrapper wrapper = getMessageWrapper(msgid);

	if (wrapper == null) {
	    Debug.println(0, "PANIC: spurious invocation(" + which
			  + ") for msgid " + msgid + " with no handler!");
	    return res;
	}

	boolean remove = false;

	try {
	    switch (which) {
	    case HANDLER_RESPONSE:
		wrapper.handler.response((GtMessageResponse) arg);
		wrapper.responseReceived();
		break;
	    case HANDLER_ERROR:
		wrapper.handler.error(((Integer) arg).intValue());
		remove = true;
		break;
	    case HANDLER_STATUS:
		res = new Boolean(wrapper.handler.status((GtMessageStatus) arg));
		break;
	    case HANDLER_FINISHED:
		wrapper.finishedReceived();
		break;
	    case HANDLER_INTERACTION:
		runner = new RunInteraction (wrapper.handler,
					       ((GtObject [])arg)[0],
					       ((GtObject [])arg)[1],
					       ((GtObject [])arg)[2]);
		break;
	    default:
		throw new Error("invokeHandler: switch default reached");
	    }
	    if (wrapper.isFinishedMessage ()) {
		wrapper.handler.finished();
		remove = true;
	    }
	}
	catch (java.lang.RuntimeException e) {
	    Debug.println(0, "PANIC: handler exception: " + e.getMessage ());
	    Debug.println (e);
	}
	if (remove) removeMessageHandler(msgid);
	return res;
    }


    /** The RPC protocol handler delegates the responsibility for
	invoking the correct handlers to these methods.
    */
	
    void invokeHandlerForResponse(int msgid, GtMessageResponse res) 
	throws Exception
    {

	if (res != null && res.responseData != null) {

	    for (int i=0; i < res.responseData.size (); i++) {
		res.responseData.objectAt(i).encryptAttrList(this, Cipher.DECRYPT_MODE);
	    }
	}

	invokeHandler(HANDLER_RESPONSE, msgid, res);
    }


    void invokeHandlerForError(int msgid, int code) {
	invokeHandler(HANDLER_ERROR, msgid, new Integer(code));
    }

    /** Returns true if processing continues. */

    boolean invokeHandlerForStatus(int msgid, GtMessageStatus status) {
	Boolean res = (Boolean) invokeHandler(HANDLER_STATUS, msgid, status);
	if (res == null) {
	    return false;
	}
	else {
	    return res.booleanValue();
	}
    }

    void invokeHandlerForFinished(int msgid) {
	Debug.println(1, "invokeHandlerForFinished called: msgid = "
		      + msgid);
	invokeHandler(HANDLER_FINISHED, msgid, null);
    }

    void invokeHandlerForInteraction(int msgid, GtObject meta,
				     GtObject params, GtObject initial){

	GtObject [] arg = new GtObject [3];
	arg[0] = meta;
	arg[1] = params;
	arg[2] = initial;
	invokeHandler(HANDLER_INTERACTION, msgid, arg);
    }

    gt_ires_t checkInteraction() {
	gt_ires_t res = new gt_ires_t ();
	if (runner != null) {
	    if (runner.interactionReturned()) {
		String [] pushed = new String [1];
		GtObject [] userdata = new GtObject [1];
		runner.getResult (pushed, userdata);
		res.status = gt_ires_t.ISTAT_RETURNED;
		res.pushed = pushed[0];
		res.userdata = userdata [0];
		runner = null;
	    }
	    else {
		/* Running */
		res.status = gt_ires_t.ISTAT_CALLED;
	    }
	}
	else {
	    /* Bad session. */
	    res.status = gt_ires_t.ISTAT_NOCALL;
	}
	return res;
    }


    public synchronized boolean setLocale(String locale) {
	return true;
    }


    //=============================================================//
    // Asynchronous message scheduler.                             //
    //=============================================================//

    /** Inserts the message into the queue by priority and wakes up
	the queue thread.
    */
    private void enqueue(GtMessage message) {
	synchronized (messageQueue) {
		int i;

		for (i = 0; i < messageQueue.size (); i++) {
		    GtMessage m = messageQueue.elementAt(i);
		    if (message.priority < m.priority) break;
		}

		messageQueue.insertElementAt(message, i);

		messageQueue.notify ();
	}
    }

    /** This is called from within the queue thread. It waits until
	there is something on the queue and takes the first message.
    */
    private GtMessage topqueue() {
	GtMessage message;

	synchronized (messageQueue) {
	    if (messageQueue.size() == 0) {
		boolean go = true;
		while (go && queueThread != null) {
		    try {
			messageQueue.wait ();
			if (messageQueue.size () > 0) go = false;
		    } catch (InterruptedException e) {
			Debug.println(0, "InterruptedException: " + e.getMessage ());
		    }
		}
	    }
	    if (messageQueue.size() == 0) return null;
	    message = messageQueue.elementAt(0);
	    messageQueue.removeElementAt(0);
	}
	return message;
    }

    /** Once there is something to do, request it. */

    private void procqueue() throws Exception {
	GtMessage message = topqueue();
	if (message == null) return;

	int msgid	  = message.msgid;

	Debug.println(1, "GtSession.procqueue: processing msgid " + msgid);

	switch (message.priority) {
	case PRIORITY_INTERACTIVE:
	    GtMessageResponse res;
	    synchronized (clnt) {
		res = GtClient.sendmsg_sync(message, clnt);
	    }
	    if (res == null) {
		Debug.println(1, "Client.getError() = " + clnt.getError());
		invokeHandlerForError(msgid, SESSION_ERR_RPCFAILED);
	    } else {
		invokeHandlerForResponse(msgid, res);
	    }
	    break;
	case PRIORITY_BACKGROUND:
	    synchronized (clnt) {
		if (!GtClient.sendmsg_async(message, clnt)) {
		    invokeHandlerForError(msgid, SESSION_ERR_RPCFAILED);
		}
	    }
	    break;
	default:
	    throw new Error("procqueue: switch default reached");
	}
   }

    //=============================================================//
    // Codable factory and java.lang.Runnable interface.           //
    //=============================================================//

    public XDRCodable createCodable(String xdrObjectName) {
	XDRCodable object = null;

	if (xdrObjectName.endsWith("Value")) {
	    object = new GtValue();
	} else if (xdrObjectName.endsWith("ValueList")) {
	    object = new GtValueList();
	} else if (xdrObjectName.endsWith("Attr")) {
	    object = new GtAttr();
	} else if (xdrObjectName.endsWith("AttrList")) {
	    object = new GtAttrList();
	} else if (xdrObjectName.endsWith("Object")) {
	    object = new GtObject();
	} else if (xdrObjectName.endsWith("ObjectList")) {
	    object = new GtObjectList();
	} else if (xdrObjectName.endsWith("MessageResponse")) {
	    object = new GtMessageResponse();
	}

	return object;
    }


    public void run() {
	while (queueThread != null) {
	    try {
		procqueue();
	    } catch (Exception e) {
		Debug.println(e);
	    }
	}
    }

    private void jbInit() throws Exception {
    }

}
