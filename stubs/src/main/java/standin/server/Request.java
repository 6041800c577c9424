package standin.server;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;

/**
 * Part of the stand-in for the management server (stubs/), not of the console.
 *
 * One message from the console, as a handler sees it: its name, its query
 * object (with the attributes the console encrypted already decrypted), the
 * session that sent it and the store.
 */
public final class Request {
    public final String name;
    public final int msgid;
    public final GtObject payload;
    public final Session session;
    public final Store store;
    final boolean async;
    boolean keptOpen;

    Request(String name, int msgid, GtObject payload, Session session, Store store, boolean async) {
	this.name = name;
	this.msgid = msgid;
	this.payload = payload;
	this.session = session;
	this.store = store;
	this.async = async;
    }

    /** The query's attributes (never null). */
    public GtAttrList getAttrs() {
	if (payload.getAttrList() == null)
	    payload.setAttrList(new GtAttrList());
	return payload.getAttrList();
    }

    /** The first value of an attribute as a string, or null. */
    public String getString(String attr) {
	GtValue v = getAttrs().getSingleValueForAttr(attr);
	return v == null ? null : v.toString();
    }

    /** The first value of an attribute that holds an attribute list, or null. */
    public GtAttrList getAttrList(String attr) {
	GtValue v = getAttrs().getSingleValueForAttr(attr);
	return (v == null || v.getType() != GtValue.GT_ATTRLIST) ? null : v.getAttrListValue();
    }

    /** The meta attribute of the query with this name, or null. */
    public GtAttr getMetaAttr(String attr) {
	return payload.getMetaAttrList() == null ? null : payload.getMetaAttrList().getAttr(attr);
    }

    /**
     * For a message sent asynchronously: keeps it open when the handler
     * returns, so that more replies can follow with Session.sendReply until
     * Session.sendFinished.
     */
    public void keepOpen() throws GtException {
	if (!async)
	    throw error(GtException.GT_RC_INVALID_OPERATION, name + " must be sent asynchronously");
	keptOpen = true;
    }

    /** An error that the console shows with this text. */
    public static GtException error(int reason, String text) {
	return new GtException(text, GtException.GT_RECOVERABLE, reason, 0, 0, null, 0, null);
    }
}
