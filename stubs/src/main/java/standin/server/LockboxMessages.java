/*
 * Keeps each lockbox secret as a store object keyed by server, client and secret name, and reports
 * the quality of protection from the lockbox.qop setting. Unlike a backup server's lockbox, the
 * value goes into the store exactly as given, with no lockbox file behind it.
 */
package standin.server;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;

/**
 * Part of the stand-in for the management server (stubs/), not of the console.
 *
 * The backup server's lockbox of the remote agent wizards (networker/lockbox_store_secret,
 * lockbox_retrieve_secret, lockbox_delete_secret, lockbox_qop): secrets kept per server, client
 * and name in the store (a secret not held is retrieved as none); the quality of protection is
 * the setting lockbox.qop.
 */
final class LockboxMessages implements MessageHandler {
    private static final String SECRETS = "lockbox/secret";

    LockboxMessages(Store store) {
    }

    public String[] getMessages() {
	return new String[] { "networker/lockbox_store_secret", "networker/lockbox_retrieve_secret",
			      "networker/lockbox_delete_secret", "networker/lockbox_qop" };
    }

    public GtObjectList handle(Request rq) throws Exception {
	GtObjectList res = new GtObjectList();
	if (rq.name.endsWith("qop")) {
	    GtObject o = new GtObject();
	    o.addAttr(new GtAttr("lockbox_qop", new GtValue(rq.store.getSetting("lockbox.qop", ""))));
	    res.addObject(o);
	    return res;
	}
	String server = rq.getString("nsrserverhost");
	String client = rq.getString("client_name");
	String name = rq.getString("lockbox_secret_name");
	if (client == null || name == null)
	    throw Request.error(GtException.GT_RC_REQATTRMISSING, "No client or secret name");
	synchronized (rq.store) {
	    GtObject held = null;
	    for (GtObject s : rq.store.list(SECRETS))
		if (String.valueOf(server).equals(string(s, "nsrserverhost")) && client.equals(string(s, "client_name"))
		    && name.equals(string(s, "lockbox_secret_name")))
		    held = s;
	    if (rq.name.endsWith("store_secret")) {
		if (held != null)
		    rq.store.remove(SECRETS, Store.getId(held));
		GtObject s = new GtObject();
		s.addAttr(new GtAttr("nsrserverhost", new GtValue(String.valueOf(server))));
		s.addAttr(new GtAttr("client_name", new GtValue(client)));
		s.addAttr(new GtAttr("lockbox_secret_name", new GtValue(name)));
		s.addAttr(new GtAttr("lockbox_secret_value", new GtValue(rq.getString("lockbox_secret_value"))));
		rq.store.add(SECRETS, s);
	    } else if (rq.name.endsWith("delete_secret")) {
		if (held == null)
		    throw Request.error(GtException.GT_RC_USER_ERROR, "The lockbox of " + client + " holds no secret " + name);
		rq.store.remove(SECRETS, Store.getId(held));
	    } else if (held != null) {
		GtObject o = new GtObject();
		o.addAttr(new GtAttr("lockbox_secret_value", new GtValue(string(held, "lockbox_secret_value"))));
		res.addObject(o);
	    }
	}
	return res;
    }

    private static String string(GtObject o, String attr) {
	GtValue v = o.getAttrList().getSingleValueForAttr(attr);
	return v == null ? null : v.toString();
    }
}
