package standin.server;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;

/**
 * Part of the stand-in for the management server (stubs/), not of the console.
 *
 * acm/login: the reply GtSession.loginSetPreferences reads, the user's
 * preferences and the groups of the settings; gwt/store_preferences: the
 * user's preferences, kept for his next login.
 */
final class AcmMessages implements MessageHandler {

    AcmMessages(Store store) {
    }

    public String[] getMessages() {
	return new String[] { "acm/login", "gwt/store_preferences" };
    }

    public GtObjectList handle(Request rq) throws Exception {
	Store.User u = rq.session.user;
	if (rq.name.equals("gwt/store_preferences")) {
	    GtValue prefs = rq.getAttrs().getSingleValueForAttr("preferences");
	    synchronized (u.preferences) {
		u.preferences.removeAllElements();
		if (prefs != null)
		    u.preferences.addAll(prefs.getAttrListValue().makeCopy());
	    }
	    return new GtObjectList();
	}
	rq.session.locale = rq.getString("locale");
	GtObject obj = new GtObject();
	obj.addAttr(new GtAttr("preferences", new GtValue(u.preferences)));
	GtAttr groups = new GtAttr("membership_name", GtValue.GT_STRING);
	for (String g : u.groups)
	    groups.addValue(new GtValue(g));
	obj.addAttr(groups);
	obj.addAttr(new GtAttr("external_auth_mode", new GtValue(AuthSvcMessages.isExternal(rq.store))));
	GtObjectList res = new GtObjectList();
	res.addObject(obj);
	return res;
    }
}
