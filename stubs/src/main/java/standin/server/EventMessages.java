package standin.server;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;

/**
 * Part of the stand-in for the management server (stubs/), not of the console.
 *
 * What the console does to the managed events of the store collection
 * "managed_event" (polled by PollingMessages): polling/add_annotation adds
 * an annotation to the event of the meta id, polling/edit_note sets its
 * note, polling/dismiss removes it. The next poll brings the change to
 * every console.
 */
final class EventMessages implements MessageHandler {
    static final String EVENTS = "managed_event";

    EventMessages(Store store) {
    }

    public String[] getMessages() {
	return new String[] { "polling/add_annotation", "polling/edit_note", "polling/dismiss" };
    }

    public GtObjectList handle(Request rq) throws Exception {
	synchronized (rq.store) {
	    GtAttr id = rq.getMetaAttr("id");
	    GtObject event = id == null || id.getValueList() == null ? null
		: rq.store.get(EVENTS, id.getValueList().valueAt(0).toString());
	    if (event == null)
		throw Request.error(GtException.GT_RC_INVALID_OPERATION, "No such event: it may have been dismissed");
	    if (rq.name.equals("polling/dismiss")) {
		rq.store.remove(EVENTS, Store.getId(event));
	    } else if (rq.name.equals("polling/edit_note")) {
		GtValue note = rq.getAttrs().getSingleValueForAttr("note");
		event.addAttr(new GtAttr("note", new GtValue(note == null ? "" : note.toString())));
	    } else {
		String text = rq.getString("annotation");
		if (text == null || text.trim().length() == 0)
		    throw Request.error(GtException.GT_RC_REQATTRMISSING, "The annotation is empty");
		GtAttr annotations = event.getAttrList().getAttr("annotations");
		if (annotations == null || annotations.getValueList() == null) {
		    annotations = new GtAttr("annotations", GtValue.GT_STRING);
		    event.addAttr(annotations);
		}
		annotations.addValue(new GtValue(rq.session.user.name + ": " + text));
	    }
	    return new GtObjectList();
	}
    }
}
