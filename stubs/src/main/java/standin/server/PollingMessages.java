package standin.server;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Part of the stand-in for the management server (stubs/), not of the console.
 *
 * The polling/* messages of PollService. polling/start and polling/signon
 * stay open: the first reply holds the whole list of each polled type (after
 * a "poll_started" acknowledgement for start), then every poll.interval
 * seconds a reply with the changes, as objects with "action_type" Add,
 * Modify or Delete matched by their meta "id" (none when nothing changed). polling/stop and polling/signoff end
 * the message named by "client_id". What is polled comes from the sources
 * registered with Store.registerPoll; this class registers the console's
 * events, the store's "managed_event" collection.
 */
final class PollingMessages implements MessageHandler {

    PollingMessages(final Store store) {
	store.registerPoll("managed_event", "Console", new Store.PollSource() {
	    public GtObjectList poll(Session session, GtAttrList entry) {
		GtObjectList l = new GtObjectList();
		l.addAll(store.list("managed_event"));
		return l;
	    }
	});
    }

    public String[] getMessages() {
	return new String[] { "polling/query_reg", "polling/start", "polling/stop",
			      "polling/signon", "polling/signoff" };
    }

    public GtObjectList handle(Request rq) throws Exception {
	GtObjectList res = new GtObjectList();
	if (rq.name.equals("polling/query_reg")) {
	    String pollType = rq.getString("poll_type");
	    for (String serverType : rq.store.getPollServerTypes(pollType)) {
		GtObject obj = new GtObject();
		obj.addMetaAttr(new GtAttr("object_type", new GtValue("poll_query_reg_result")));
		obj.addAttr(new GtAttr("poll_type", new GtValue(pollType)));
		obj.addAttr(new GtAttr("server_type", new GtValue(serverType)));
		res.addObject(obj);
	    }
	} else if (rq.name.equals("polling/stop") || rq.name.equals("polling/signoff")) {
	    GtValue id = rq.getAttrs().getSingleValueForAttr("client_id");
	    if (id != null)
		rq.session.sendFinished(id.getIntValue());
	} else {
	    Poll p = new Poll(rq);
	    rq.keepOpen();
	    if (rq.name.equals("polling/start")) {
		GtObject ack = new GtObject();
		ack.addMetaAttr(new GtAttr("object_type", new GtValue(p.types.get(0))));
		ack.addAttr(new GtAttr("poll_started", new GtValue(true)));
		res.addObject(ack);
	    }
	    res.addAll(p.collect(false));
	    long interval = Long.parseLong(rq.store.getSetting("poll.interval", "5"));
	    rq.session.setOpenWork(rq.msgid, rq.session.getWorker().scheduleWithFixedDelay(p,
		interval, interval, TimeUnit.SECONDS));
	}
	return res;
    }

    /** One open start/signon message. */
    private static final class Poll implements Runnable {
	private final Session session;
	private final int msgid;
	private final List<GtAttrList> entries = new ArrayList<GtAttrList>();
	private final List<Store.PollSource> sources = new ArrayList<Store.PollSource>();
	final List<String> types = new ArrayList<String>();
	/** What the console holds now, by meta id. */
	private final Map<String, GtObject> last = new LinkedHashMap<String, GtObject>();

	Poll(Request rq) throws GtException {
	    session = rq.session;
	    msgid = rq.msgid;
	    GtValueList vl = rq.getAttrs().getValueListForAttr("poll");
	    for (int i = 0; vl != null && i < vl.size(); i++) {
		GtAttrList e = vl.valueAt(i).getAttrListValue();
		String pollType = string(e, "poll_type");
		String serverType = string(e, "server_type");
		Store.PollSource src = rq.store.getPollSource(pollType, serverType);
		if (src == null)
		    throw Request.error(GtException.POLL_RC_CANNOT_REGISTER,
			"No poll of type \"" + pollType + "\" for server type \"" + serverType + "\"");
		entries.add(e);
		sources.add(src);
		types.add(pollType);
	    }
	    if (entries.isEmpty())
		throw Request.error(GtException.GT_RC_REQATTRMISSING, "No poll requested");
	}

	private static String string(GtAttrList al, String name) {
	    GtValue v = al.getSingleValueForAttr(name);
	    return v == null ? null : v.toString();
	}

	/**
	 * Polls every source. Returns the whole lists, or with changes only
	 * the differences to the last poll, marked with their action_type.
	 */
	GtObjectList collect(boolean changes) {
	    Map<String, GtObject> now = new LinkedHashMap<String, GtObject>();
	    GtObjectList res = new GtObjectList();
	    for (int i = 0; i < entries.size(); i++) {
		GtObjectList l = sources.get(i).poll(session, entries.get(i));
		for (int j = 0; l != null && j < l.size(); j++) {
		    GtObject o = l.objectAt(j).makeCopy();
		    if (o.getMetaAttrList() == null || o.getMetaAttrList().getAttr("object_type") == null)
			o.addMetaAttr(new GtAttr("object_type", new GtValue(types.get(i))));
		    String id = Store.getId(o);
		    now.put(id, o);
		    GtObject before = last.get(id);
		    if (!changes)
			res.addObject(o);
		    else if (before == null)
			res.addObject(marked(o, "Add"));
		    else if (!before.equals(o))
			res.addObject(marked(o, "Modify"));
		}
	    }
	    if (changes)
		for (Map.Entry<String, GtObject> e : last.entrySet())
		    if (!now.containsKey(e.getKey()))
			res.addObject(marked(e.getValue(), "Delete"));
	    last.clear();
	    last.putAll(now);
	    return res;
	}

	private static GtObject marked(GtObject o, String action) {
	    GtObject m = o.makeCopy();
	    m.addAttr(new GtAttr("action_type", new GtValue(action)));
	    return m;
	}

	public void run() {
	    if (!session.isOpen(msgid))
		return;
	    // every poll answers, with no objects when nothing changed: the console's
	    // observers that came after the first reply hear the data then
	    session.sendReply(msgid, collect(true));
	}
    }
}
