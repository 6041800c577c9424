package standin.server;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;

/**
 * Part of the stand-in for the management server (stubs/), not of the console.
 *
 * Licences: lem/get_lic_server and lem/set_lic_server keep the name of the
 * licence server (llm_hosts; none at first) in the store collection
 * "lem/server". The rapex/* messages are the console server's relay to that
 * licence server's resources; the licence server behind any name is a
 * stand-in that refuses every request. networker/validate_licence (the
 * licence check a backup server runs on its licence file) therefore ends
 * with a failing exit code. This stand-in holds no licence and grants none.
 */
final class LicenceMessages implements MessageHandler {
    static final String SERVER = "lem/server";

    LicenceMessages(Store store) {
	store.add(SERVER, new GtObject());
    }

    public String[] getMessages() {
	return new String[] { "lem/get_lic_server", "lem/set_lic_server", "rapex/get_info", "rapex/query",
			      "rapex/create", "rapex/update", "rapex/delete", "networker/validate_licence" };
    }

    public GtObjectList handle(Request rq) throws Exception {
	GtObject held = rq.store.list(SERVER).get(0);
	GtObjectList res = new GtObjectList();
	synchronized (held) {
	    if (rq.name.equals("lem/get_lic_server")) {
		// no object while no licence server is named
		if (held.getAttrList() != null && held.getAttrList().getAttr("llm_hosts") != null) {
		    GtObject o = new GtObject();
		    o.addAttr(held.getAttrList().getAttr("llm_hosts").makeCopy());
		    res.addObject(o);
		}
	    } else if (rq.name.equals("lem/set_lic_server")) {
		if (!java.util.Arrays.asList(rq.session.user.groups).contains("administrators"))
		    throw Request.error(GtException.ACM_RC_DENIED, "This takes a console application administrator");
		String host = rq.getString("llm_hosts");
		if (held.getAttrList() != null)
		    held.getAttrList().removeAttr("llm_hosts");
		if (host != null && host.trim().length() > 0)
		    held.addAttr(new GtAttr("llm_hosts", new GtValue(host.trim())));
	    } else if (rq.name.equals("networker/validate_licence")) {
		// the check job of the backup server asks the licence server, which refuses
		GtObject o = new GtObject();
		o.addAttr(new GtAttr("job state", new GtValue("COMPLETED")));
		o.addAttr(new GtAttr("actual exit code", new GtValue("1")));
		o.addAttr(new GtAttr("ssn_stdout", new GtValue("Validating the licence file of "
		    + rq.getString("server_name") + "\n")));
		o.addAttr(new GtAttr("ssn_stderr", new GtValue("No valid licence: the licence server refused the request\n")));
		res.addObject(o);
	    } else {
		String server = rq.getString("server_name");
		throw Request.error(GtException.LEM_RC_NOLICMGR, "The licence server "
				    + (server == null ? "" : server + " ") + "refused the request: it grants no licence");
	    }
	}
	return res;
    }
}
