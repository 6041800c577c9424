package standin.server;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;

/**
 * Part of the stand-in for the management server (stubs/), not of the console.
 *
 * The console server's options: generic/get_sys_options_meta,
 * get_sys_options and modify_sys_options (the system options, each in the
 * setting sysoption.NAME, shown by the meta built here), acm/get_banner (the
 * login banner, system option GST_LOGON_BANNER), and generic/get_dbbkp_server
 * and set_dbbkp_server (the backup server of the console's database; with
 * nmc_db_create_res it gets an "NSR client" resource for the client named).
 * The values live in the store collection "generic/options", one object.
 */
final class OptionsMessages implements MessageHandler {
    static final String OPTIONS = "generic/options";
    /** The system options, with their labels: the setting sysoptions lists them. */
    private final String[] names;

    OptionsMessages(Store store) {
	names = Store.split(store.getSetting("sysoptions", ""));
	GtObject options = new GtObject();
	options.setAttrList(new GtAttrList());
	for (String n : names)
	    options.addAttr(new GtAttr(n, new GtValue(store.getSetting("sysoption." + n, ""))));
	store.add(OPTIONS, options);
    }

    public String[] getMessages() {
	return new String[] { "generic/get_sys_options_meta", "generic/get_sys_options", "generic/modify_sys_options",
			      "acm/get_banner", "generic/get_dbbkp_server", "generic/set_dbbkp_server" };
    }

    public GtObjectList handle(Request rq) throws Exception {
	synchronized (rq.store) {
	    return handleOptions(rq);
	}
    }

    private GtObjectList handleOptions(Request rq) throws Exception {
	GtAttrList held = rq.store.list(OPTIONS).get(0).getAttrList();
	GtObjectList res = new GtObjectList();
	if (rq.name.equals("generic/get_sys_options_meta")) {
	    GtAttrList components = new GtAttrList();
	    int row = 2;
	    for (String n : names) {
		GtAttrList c = new GtAttrList();
		// below the comment that the console puts in the first two rows
		c.addAttr(new GtAttr("xPos", new GtValue(0)));
		c.addAttr(new GtAttr("yPos", new GtValue(row++)));
		c.addAttr(new GtAttr("control", new GtValue(rq.store.getSetting("sysoption." + n + ".control", "SingleText"))));
		c.addAttr(new GtAttr("display_name", new GtValue(rq.store.getSetting("sysoption." + n + ".label", n))));
		components.addAttr(new GtAttr(n, new GtValue(c)));
	    }
	    GtAttrList display = new GtAttrList();
	    display.addAttr(new GtAttr("components", new GtValue(components)));
	    GtAttrList desc = new GtAttrList();
	    desc.addAttr(new GtAttr("attribute_display", new GtValue(display)));
	    GtObject meta = new GtObject();
	    meta.addAttr(new GtAttr("display_desc", new GtValue(desc)));
	    res.addObject(meta);
	} else if (rq.name.equals("generic/get_sys_options")) {
	    GtObject o = new GtObject();
	    o.setAttrList(new GtAttrList());
	    for (String n : names)
		// the option file keeps a backslash doubled; the console halves it
		o.addAttr(new GtAttr(n, new GtValue(held.getSingleValueForAttr(n).toString().replace("\\", "\\\\"))));
	    res.addObject(o);
	} else if (rq.name.equals("generic/modify_sys_options")) {
	    requireAdmin(rq);
	    GtObject changed = new GtObject();
	    changed.setAttrList(new GtAttrList());
	    for (GtAttr a : rq.getAttrs()) {
		if (held.getAttr(a.getName()) == null)
		    throw Request.error(GtException.GT_EINVALIDVALUE, "Unknown system option " + a.getName());
		String v = a.getValueList() == null || a.getValueList().isEmpty() ? "" : a.getValueList().valueAt(0).toString();
		// the console sends a backslash doubled and a quote escaped
		v = v.replace("\\\"", "\"").replace("\\\\", "\\");
		if (!v.equals(held.getSingleValueForAttr(a.getName()).toString())) {
		    held.addAttr(new GtAttr(a.getName(), new GtValue(v)));
		    changed.addAttr(new GtAttr(a.getName(), new GtValue(v)));
		}
	    }
	    if (!changed.getAttrList().isEmpty())
		res.addObject(changed);
	} else if (rq.name.equals("acm/get_banner")) {
	    GtValue accepted = rq.getAttrs().getSingleValueForAttr("isAccepted");
	    if (accepted != null) {
		StandInServer.log("login banner " + (accepted.getBooleanValue() ? "accepted" : "declined") + " by "
				  + rq.session.user.name);
	    } else {
		GtValue banner = held.getSingleValueForAttr("GST_LOGON_BANNER");
		if (banner != null && banner.toString().trim().length() > 0) {
		    GtObject o = new GtObject();
		    o.addAttr(new GtAttr("banner", new GtValue(banner.toString())));
		    res.addObject(o);
		}
	    }
	} else if (rq.name.equals("generic/get_dbbkp_server")) {
	    GtObject o = new GtObject();
	    o.setAttrList(new GtAttrList());
	    for (String n : new String[] { "nmc_db_bkp_server", "nmc_db_create_res", "nmc_db_bkp_client" })
		if (held.getAttr(n) != null)
		    o.addAttr(held.getAttr(n).makeCopy());
	    if (!o.getAttrList().isEmpty())
		res.addObject(o);
	} else if (rq.name.equals("generic/set_dbbkp_server")) {
	    requireAdmin(rq);
	    String server = rq.getString("nmc_db_bkp_server");
	    if (server == null || server.trim().length() == 0)
		throw Request.error(GtException.GT_EATTRREQUIRED, "The database backup server name is empty");
	    String client = rq.getString("nmc_db_bkp_client");
	    boolean create = UserMessages.isTrue(rq.getAttrs(), "nmc_db_create_res");
	    if (create && (client == null || client.trim().length() == 0))
		throw Request.error(GtException.GT_EATTRREQUIRED, "The client name is empty");
	    for (String n : new String[] { "nmc_db_bkp_server", "nmc_db_create_res", "nmc_db_bkp_client" }) {
		held.removeAttr(n);
		if (rq.getAttrs().getAttr(n) != null && rq.getAttrs().getAttr(n).getValueList() != null)
		    held.addAttr(rq.getAttrs().getAttr(n).makeCopy());
	    }
	    if (create && !hasClient(rq.store, server, client)) {
		GtAttrList al = new GtAttrList();
		al.addAttr(new GtAttr("name", new GtValue(client)));
		al.addAttr(new GtAttr("comment", new GtValue("Console database backup")));
		ResourceMessages.add(rq.store, server, "NSR client", al);
	    }
	}
	return res;
    }

    private static boolean hasClient(Store store, String server, String client) {
	for (GtObject r : store.list(ResourceMessages.kind(server, "NSR client")))
	    if (client.equals(UserMessages.string(r.getAttrList(), "name")))
		return true;
	return false;
    }

    private static void requireAdmin(Request rq) throws GtException {
	if (!java.util.Arrays.asList(rq.session.user.groups).contains("administrators"))
	    throw Request.error(GtException.ACM_RC_DENIED, "This takes a console application administrator");
    }
}
