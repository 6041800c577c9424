package standin.server;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtMessageResponse;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtProtocol;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.gt_cc_svc;
import COM.ralvarex.rpc.Client;
import COM.ralvarex.rpc.XDRInteger;
import COM.ralvarex.rpc.XDRWrapper;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the stand-in for the management server (stubs/), not of the console.
 *
 * One logged-in console: its user, the AES key agreed over SSL on its main
 * connection, and the callback connection (program GT_CC_PROG, served by the
 * console) on which asynchronous replies and polled data go out. A single
 * worker thread runs the asynchronous messages and the polls, in order.
 */
public final class Session {
    /** The CBC initial vector of the attribute encryption, the console's (GtSession). */
    private static final byte[] IV = { 'r', 'v', 'y', 'q', '0', '3', '4', 'c', 'f', 'g', 'h', 'g', '5', 'd', 'f', 'g' };

    public final Store.User user;
    final SecretKeySpec key;
    final Socket socket;
    String locale;
    private Socket callbackSocket;
    private Client callback;
    private boolean ended;
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();
    private final Map<Integer, Future<?>> open = new HashMap<Integer, Future<?>>();

    Session(Store.User user, SecretKeySpec key, Socket socket) {
	this.user = user;
	this.key = key;
	this.socket = socket;
    }

    /** The console's locale, as acm/login gave it (may be null). */
    public String getLocale() {
	return locale;
    }

    /** The thread that runs this session's asynchronous work. */
    public ScheduledExecutorService getWorker() {
	return worker;
    }

    static byte[] crypt(SecretKeySpec key, int mode, byte[] in) throws Exception {
	Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
	cipher.init(mode, key, new IvParameterSpec(IV));
	return cipher.doFinal(in);
    }

    String decrypt(byte[] in) throws Exception {
	return new String(crypt(key, Cipher.DECRYPT_MODE, in), "UTF-8");
    }

    byte[] encrypt(String in) throws Exception {
	return crypt(key, Cipher.ENCRYPT_MODE, in.getBytes("UTF-8"));
    }

    /** Returns the attribute names listed in a client_encr/server_encr meta attribute. */
    static GtAttrList encrNames(GtAttr meta) {
	if (meta == null || meta.getValueList() == null || meta.getValueList().isEmpty()
	    || meta.getValueList().valueAt(0).getType() != GtValue.GT_ATTRLIST)
	    return new GtAttrList();
	return meta.getValueList().valueAt(0).getAttrListValue();
    }

    /** Decrypts, in place, the attributes the console encrypted (meta client_encr). */
    void decryptQuery(GtObject q) throws Exception {
	if (q.getMetaAttrList() == null || q.getAttrList() == null)
	    return;
	for (GtAttr name : encrNames(q.getMetaAttrList().getAttr("client_encr"))) {
	    GtAttr attr = q.getAttrList().getAttr(name.getName());
	    if (attr == null || attr.getType() != GtValue.GT_OPAQUE || attr.getValueList() == null)
		continue;
	    GtAttr plain = new GtAttr(attr.getName(), GtValue.GT_STRING);
	    for (Enumeration e = attr.values(); e.hasMoreElements(); )
		plain.addValue(new GtValue(decrypt(((GtValue) e.nextElement()).getOpaqueValue())));
	    q.getAttrList().addAttr(plain);
	}
    }

    /**
     * Encrypts, in place, the attributes of a reply that the query listed in
     * its meta server_encr, and marks them so for the console.
     */
    void encryptReply(GtObject reply, GtAttr serverEncr) throws Exception {
	boolean any = false;
	if (reply.getAttrList() == null)
	    return;
	for (GtAttr name : encrNames(serverEncr)) {
	    GtAttr attr = reply.getAttrList().getAttr(name.getName());
	    if (attr == null || attr.getType() == GtValue.GT_OPAQUE || attr.getValueList() == null)
		continue;
	    GtAttr enc = new GtAttr(attr.getName(), GtValue.GT_OPAQUE);
	    for (Enumeration e = attr.values(); e.hasMoreElements(); )
		enc.addValue(new GtValue(encrypt(e.nextElement().toString())));
	    reply.getAttrList().addAttr(enc);
	    any = true;
	}
	if (any)
	    reply.addMetaAttr(serverEncr);
    }

    synchronized void attachCallback(Socket s) throws IOException {
	callbackSocket = s;
	callback = new Client(s, GtProtocol.GT_CC_PROG, GtProtocol.GT_CC_VERS1);
    }

    /** Sends more reply objects of an asynchronous message. */
    public void sendReply(int msgid, GtObjectList data) {
	GtMessageResponse res = new GtMessageResponse();
	res.messageID = msgid;
	res.priority = 1;
	res.resultCode = GtProtocol.RESTYPE_SUCCESS;
	res.responseData = data;
	send(res);
    }

    /** Sends a reply of an asynchronous message (GT_CC_SEND_RESCHUNK, one-way). */
    synchronized void send(GtMessageResponse res) {
	if (callback == null || ended)
	    return;
	callback.call(gt_cc_svc.GT_CC_SEND_RESCHUNK, new Wire.Response(res, true),
	    XDRWrapper.getXDRVoidInstance(), false);
    }

    /** Ends an asynchronous message: the console calls the handler's finished(). */
    public synchronized void sendFinished(int msgid) {
	Future<?> f = open.remove(msgid);
	if (f != null)
	    f.cancel(false);
	if (callback == null || ended)
	    return;
	callback.call(gt_cc_svc.GT_CC_FINISHED, new XDRInteger(msgid),
	    XDRWrapper.getXDRVoidInstance(), false);
    }

    /** Ties repeated work (a poll) to an open message; sendFinished cancels it. */
    public synchronized void setOpenWork(int msgid, Future<?> work) {
	open.put(msgid, work);
    }

    /** Returns whether the message is still open. */
    public synchronized boolean isOpen(int msgid) {
	return open.containsKey(msgid);
    }

    /** Ends the session: no more callbacks, the sockets are closed. */
    void end() {
	synchronized (this) {
	    if (ended)
		return;
	    for (Integer msgid : new ArrayList<Integer>(open.keySet()))
		sendFinished(msgid);
	    ended = true;
	}
	worker.shutdownNow();
	try {
	    socket.close();
	    if (callbackSocket != null)
		callbackSocket.close();
	} catch (IOException ignore) {
	}
    }
}
