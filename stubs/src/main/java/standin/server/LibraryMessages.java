package standin.server;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;

/**
 * Part of the stand-in for the management server (stubs/), not of the console.
 *
 * Device Central: the libraries of the managed backup servers (the hosts of
 * the Enterprise with a NetWorker application), as the last poll found
 * them in each server's "NSR jukebox" resources (ResourceMessages).
 * base/get_libraries lists them (all, or those of "server_name"; the first
 * one polls all servers); base/poll_library_info polls the servers again
 * (all, or "server_name"). They are kept in the store collection "library".
 */
final class LibraryMessages implements MessageHandler {
    static final String LIBRARIES = "library";
    private boolean polled;

    LibraryMessages(Store store) {
    }

    public String[] getMessages() {
	return new String[] { "base/get_libraries", "base/poll_library_info" };
    }

    public GtObjectList handle(Request rq) throws Exception {
	synchronized (rq.store) {
	    String server = rq.getString("server_name");
	    GtObjectList res = new GtObjectList();
	    if (rq.name.equals("base/poll_library_info")) {
		poll(rq.store, server);
		return res;
	    }
	    if (!polled)
		poll(rq.store, null);
	    for (GtObject l : rq.store.list(LIBRARIES))
		if (server == null || server.equals(l.getAttrList().getSingleValueForAttr("server_name").toString()))
		    res.addObject(l.makeCopy());
	    return res;
	}
    }

    /** Reads the jukeboxes of the managed NetWorker servers (all, or the one named) again. */
    private void poll(Store store, String server) {
	polled |= server == null;
	for (GtObject l : store.list(LIBRARIES))
	    if (server == null || server.equals(l.getAttrList().getSingleValueForAttr("server_name").toString()))
		store.remove(LIBRARIES, Store.getId(l));
	for (GtObject app : store.list(EnterpriseMessages.PSM)) {
	    if (!"managed_app".equals(EnterpriseMessages.type(app)) || !"NetWorker".equals(EnterpriseMessages.name(app)))
		continue;
	    GtObject host = EnterpriseMessages.find(store, EnterpriseMessages.parents(app).isEmpty() ? null
		: EnterpriseMessages.parents(app).valueAt(0));
	    if (host == null || (server != null && !server.equals(EnterpriseMessages.name(host))))
		continue;
	    String name = EnterpriseMessages.name(host);
	    for (GtObject r : store.list(ResourceMessages.kind(name, "NSR jukebox"))) {
		GtAttrList al = r.getAttrList();
		GtObject l = new GtObject();
		l.addAttr(new GtAttr("server_name", new GtValue(name)));
		l.addAttr(new GtAttr("library_name", new GtValue(string(al, "name"))));
		l.addAttr(new GtAttr("model", new GtValue(string(al, "model"))));
		l.addAttr(new GtAttr("comment", new GtValue(string(al, "comment"))));
		l.addAttr(new GtAttr("number_of_slots", new GtValue(string(al, "physical slots"))));
		GtValueList devices = al.getValueListForAttr("devices");
		l.addAttr(new GtAttr("number_of_devices", new GtValue(devices == null ? 0 : devices.size())));
		l.addAttr(new GtAttr("barcode_reader", new GtValue(string(al, "bar code reader"))));
		store.add(LIBRARIES, l);
	    }
	}
    }

    private static String string(GtAttrList al, String name) {
	GtValue v = al.getSingleValueForAttr(name);
	return v == null ? "" : v.toString();
    }
}
