/*
 * Keeps the report tree in the store as objects linked by a meta parent id: a path is matched from
 * its last name up through the parents, and a deletion removes all descendants first. The
 * constructor seeds the tree and retention policies from the data file and records, by store id,
 * the definitions, parameters and default instance of each seeded entry that has definitions;
 * nothing else fills that map. Objects with a primary_owner_name are users' reports: only they can
 * be changed, and a definition request climbs past them to the nearest unowned ancestor for its
 * spec, then lays their saved view and parameter values over it.
 */
package standin.server;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.oil.ParseOil;
import COM.ralvarex.util.GstMessageFormat;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * Part of the stand-in for the management server (stubs/), not of the console.
 *
 * The reports: the report tree of base/list_reports and base/get_report (store collection
 * "report": folders, reports and the users' own reports, meta parent the id of the folder or
 * report above), each report's definitions, screen meta and default parameters
 * (base/get_report_definition), the users' reports (base/create_report, update_report,
 * delete_report, acm/update_owners), the report data retention policies
 * (base/get_retention_policy, psm/modify, base/control_purge_report_data), the translation of
 * messages in report data (base/localize_i18n_messages) and the password of the report
 * database (psm/db_read_cred, the setting report.db.password, encrypted with the session key).
 * The report tree and the policies come from the data file of the setting report.data
 * (stubs/standin-reports.oil); the report database's port (report.db.port) is the server
 * configuration's db_port. The stand-in holds no licence: every report is "unlicensed".
 */
final class ReportMessages implements MessageHandler {
    static final String REPORTS = "report";
    static final String RETENTION = "report/retention";
    static final String PURGES = "report/purge";
    private static final List<String> PERIODS = Arrays.asList("Day", "Week", "Month", "Year");

    /** The definitions, parameters and default instance of each report, by the report's id. */
    private final Map<String, GtAttrList> specs = new HashMap<String, GtAttrList>();

    ReportMessages(Store store) {
	String port = store.getSetting("report.db.port", "");
	if (port.length() > 0)
	    store.getServerConfig().addAttr(new GtAttr("db_port", new GtValue(Integer.parseInt(port))));
	String file = store.getSetting("report.data", "");
	try {
	    if (file.length() > 0)
		seed(store, file);
	} catch (Exception e) {
	    throw new IllegalStateException("cannot read the data file " + file + ": " + e, e);
	}
    }

    public String[] getMessages() {
	return new String[] { "base/list_reports", "base/get_report", "base/get_report_definition",
			      "base/localize_i18n_messages", "base/create_report", "base/update_report",
			      "base/delete_report", "acm/update_owners", "base/get_retention_policy",
			      "psm/modify", "base/control_purge_report_data", "psm/db_read_cred" };
    }

    public GtObjectList handle(Request rq) throws Exception {
	Store store = rq.store;
	GtObjectList res = new GtObjectList();
	String op = rq.name;
	if (op.equals("base/list_reports")) {
	    GtValue pid = rq.getAttrs().getSingleValueForAttr("parent_id");
	    String parent = pid == null ? null : pid.toString();
	    for (GtObject o : store.list(REPORTS))
		if (parent == null ? parentId(o) == null : parent.equals(parentId(o)))
		    res.addObject(reply(o));
	} else if (op.equals("base/get_report")) {
	    GtObject o = findByPath(store, rq.getString("report_name"));
	    if (o != null) {
		GtObject r = reply(o);
		GtObject folder = o;
		while (folder != null && !"folder".equals(type(folder)))
		    folder = parent(store, folder);
		if (folder != null)
		    r.getAttrList().addAttr(new GtAttr("folder_name", new GtValue(name(folder))));
		res.addObject(r);
	    }
	} else if (op.equals("base/get_report_definition")) {
	    definition(rq, res);
	} else if (op.equals("base/localize_i18n_messages")) {
	    GtValueList msgs = rq.getAttrs().getValueListForAttr("messages");
	    for (int i = 0; msgs != null && i < msgs.size(); i++) {
		GtAttrList m = msgs.valueAt(i).getAttrListValue();
		GtValueList args = m.getValueListForAttr("msg_args");
		Object[] a = new Object[args == null ? 0 : args.size()];
		for (int j = 0; j < a.length; j++)
		    a[j] = args.valueAt(j).toString();
		GtObject r = new GtObject();
		r.addAttr(new GtAttr("loc_str", new GtValue(GstMessageFormat.format(string(m, "msg_text"), a))));
		res.addObject(r);
	    }
	} else if (op.equals("base/create_report")) {
	    GtValue pid = rq.getAttrs().getSingleValueForAttr("parent_id");
	    GtObject parent = pid == null ? null : store.get(REPORTS, pid.toString());
	    if (parent == null || "folder".equals(type(parent)))
		throw Request.error(GtException.GT_RC_INVALID_OPERATION, "A report is saved under a report");
	    String name = checkName(store, rq.getString("report_name"), parent, rq.session.user.name, null);
	    GtObject o = new GtObject();
	    o.addMetaAttr(new GtAttr("parent", pid));
	    o.addMetaAttr(new GtAttr("owners", GtValue.GT_STRING));
	    o.addMetaAttr(new GtAttr("primary_owner", new GtValue(rq.session.user.name)));
	    o.addAttr(new GtAttr("object_type", new GtValue(rq.getString("report_type"))));
	    setName(o, name);
	    o.addAttr(new GtAttr("status", new GtValue("unlicensed")));
	    o.addAttr(new GtAttr("primary_owner_name", new GtValue(rq.session.user.name)));
	    GtAttr ci = rq.getAttrs().getAttr("configuration_info");
	    if (ci != null)
		o.addAttr(ci.makeCopy());
	    store.add(REPORTS, o);
	    res.addObject(reply(o));
	} else if (op.equals("base/update_report") || op.equals("base/delete_report")
		   || op.equals("acm/update_owners")) {
	    GtObject o = userReport(rq);
	    if (op.equals("base/delete_report")) {
		remove(store, o);
		return res;
	    }
	    if (op.equals("acm/update_owners")) {
		GtValueList owners = new GtValueList();
		GtValueList old = o.getMetaAttrList().getValueListForAttr("owners");
		GtAttr remove = rq.getAttrs().getAttr("Remove");
		GtValue add = rq.getAttrs().getSingleValueForAttr("Add");
		if (add != null)
		    owners.addValue(add);
		for (int i = 0; old != null && i < old.size(); i++)
		    if (!old.valueAt(i).equals(add)
			&& (remove == null || remove.getValueList() == null || !remove.getValueList().contains(old.valueAt(i))))
			owners.addValue(old.valueAt(i));
		GtAttr attr = new GtAttr("owners", GtValue.GT_STRING);
		for (int i = 0; i < owners.size(); i++)
		    attr.addValue(owners.valueAt(i));
		o.addMetaAttr(attr);
	    } else {
		String name = rq.getString("report_name");
		if (name != null && !name.equals(name(o)))
		    setName(o, checkName(store, name, parent(store, o), string(o.getAttrList(), "primary_owner_name"), o));
		GtAttr ci = rq.getAttrs().getAttr("configuration_info");
		if (ci != null)
		    o.getAttrList().addAttr(ci.makeCopy());
	    }
	    res.addObject(reply(o));
	} else if (op.equals("base/get_retention_policy")) {
	    for (GtObject o : store.list(RETENTION))
		res.addObject(o.makeCopy());
	} else if (op.equals("psm/modify")) {
	    GtValue id = rq.payload.getMetaAttrList() == null ? null
		: rq.payload.getMetaAttrList().getSingleValueForAttr("id");
	    GtObject o = id == null ? null : store.get(RETENTION, id.toString());
	    if (o == null)
		throw Request.error(GtException.GT_RC_INVALID_OPERATION, "No such object");
	    String period = rq.getString("period");
	    GtValue num = rq.getAttrs().getSingleValueForAttr("num_periods");
	    if (period != null && !PERIODS.contains(period))
		throw Request.error(GtException.GT_RC_INVALID_OPERATION, "Not a period: " + period);
	    if (num != null && (num.getType() != GtValue.GT_INT || num.getIntValue() < 1))
		throw Request.error(GtException.GT_RC_INVALID_OPERATION, "The number of periods must be 1 or more");
	    if (period != null)
		o.addAttr(new GtAttr("period", new GtValue(period)));
	    if (num != null)
		o.addAttr(new GtAttr("num_periods", num));
	    res.addObject(o.makeCopy());
	} else if (op.equals("base/control_purge_report_data")) {
	    GtAttr start = rq.getMetaAttr("start");
	    if (start != null && start.getValueList() != null && start.getValueList().valueAt(0).getBooleanValue()) {
		GtObject purge = new GtObject();
		purge.addAttr(new GtAttr("start_time", GtValue.createGtValueTime(System.currentTimeMillis() / 1000)));
		purge.addAttr(new GtAttr("user", new GtValue(rq.session.user.name)));
		store.add(PURGES, purge);
	    }
	} else if (op.equals("psm/db_read_cred")) {
	    byte[] enc = Session.crypt(rq.session.key, Cipher.ENCRYPT_MODE,
				       store.getSetting("report.db.password", "").getBytes("UTF-8"));
	    GtObject r = new GtObject();
	    r.addAttr(new GtAttr("db_read_cred", new GtValue(enc)));
	    res.addObject(r);
	}
	return res;
    }

    /** The three parts of get_report_definition: the definitions, the screen meta, the parameters. */
    private void definition(Request rq, GtObjectList res) throws GtException {
	Store store = rq.store;
	GtValue id = rq.payload.getMetaAttrList() == null ? null
	    : rq.payload.getMetaAttrList().getSingleValueForAttr("id");
	GtObject o = id == null ? null : store.get(REPORTS, id.toString());
	if (o == null || "folder".equals(type(o)))
	    throw Request.error(GtException.GT_RC_INVALID_OPERATION, "No such report");
	GtObject base = o;
	while (base != null && string(base.getAttrList(), "primary_owner_name") != null)
	    base = parent(store, base);
	GtAttrList spec = base == null ? null : specs.get(Store.getId(base));
	if (spec == null)
	    throw Request.error(GtException.GT_RC_INVALID_OPERATION, "The report has no definition");
	GtAttrList saved = list(o.getAttrList(), "configuration_info");
	for (GtAttr level : list(spec, "definitions")) {
	    GtObject d = new GtObject();
	    d.setAttrList(list(level).makeCopy());
	    d.addAttr(new GtAttr("object_type", new GtValue("report_definition")));
	    if (saved != null && list(saved, "view") != null)
		GtObject.mergeAttrLists(list(d.getAttrList(), "view"), list(saved, "view").makeCopy());
	    res.addObject(d);
	}

	boolean skipDomains = rq.getAttrs().getAttr("skip_domain_info") != null;
	GtAttrList params = list(spec, "parameters").makeCopy();
	if (skipDomains)
	    for (GtAttr p : params)
		list(p).removeAttr("domain");
	GtAttrList instance = list(spec, "instance").makeCopy();
	GtAttrList configure = new GtAttrList();
	if (params.size() > 0) {
	    GtAttrList pane = new GtAttrList();
	    pane.addAttr(new GtAttr("display_name", new GtValue("Parameters")));
	    pane.addAttr(new GtAttr("components", new GtValue(params)));
	    configure.addAttr(new GtAttr("parameter list", new GtValue(pane)));
	}
	if (instance.getAttr("drilldown") != null) {
	    GtAttrList dd = new GtAttrList();
	    dd.addAttr(new GtAttr("display_name", new GtValue("Drill-down")));
	    dd.addAttr(new GtAttr("control", new GtValue("SingleText")));
	    dd.addAttr(new GtAttr("flags", new GtValue("ro")));
	    configure.addAttr(new GtAttr("drilldown", new GtValue(dd)));
	}
	GtAttrList view = new GtAttrList();
	GtAttrList placeholder = new GtAttrList();
	placeholder.addAttr(new GtAttr("ornament", new GtValue("Comment")));
	placeholder.addAttr(new GtAttr("text", new GtValue("")));
	view.addAttr(new GtAttr("report data", new GtValue(placeholder)));
	GtAttrList tabs = new GtAttrList();
	tabs.addAttr(new GtAttr("report_configure", new GtValue(pane("Configure", configure))));
	tabs.addAttr(new GtAttr("report_view", new GtValue(pane("View Report", view))));
	GtAttrList ad = new GtAttrList();
	ad.addAttr(new GtAttr("panel_type", new GtValue("tabbed")));
	ad.addAttr(new GtAttr("select", new GtValue("Configure")));
	ad.addAttr(new GtAttr("components", new GtValue(tabs)));
	GtAttrList dd = new GtAttrList();
	dd.addAttr(new GtAttr("attribute_display", new GtValue(ad)));
	GtObject meta = new GtObject();
	meta.addAttr(new GtAttr("object_type", new GtValue("gwtmeta")));
	meta.addAttr(new GtAttr("display_desc", new GtValue(dd)));
	res.addObject(meta);

	GtObject inst = new GtObject();
	inst.setAttrList(instance);
	GtAttrList config = saved == null ? null : list(saved, "configuration");
	GtAttrList values = config == null ? null : list(config, "parameter list");
	for (int i = 0; values != null && i < values.size(); i++)
	    inst.addAttr(values.get(i).makeCopy());
	inst.addAttr(new GtAttr("object_type", new GtValue("report_parameters")));
	res.addObject(inst);
    }

    private static GtAttrList pane(String title, GtAttrList components) {
	GtAttrList p = new GtAttrList();
	p.addAttr(new GtAttr("display_name", new GtValue(title)));
	p.addAttr(new GtAttr("components", new GtValue(components)));
	return p;
    }

    /**
     * The report a path names: "[Reports/]folder/.../report", or the report alone; its folders
     * must be the last ones above it.
     */
    private static GtObject findByPath(Store store, String path) {
	if (path == null)
	    return null;
	List<String> seg = new ArrayList<String>(Arrays.asList(path.split("/")));
	seg.remove("");
	if (seg.size() > 1 && seg.get(0).equals("Reports"))
	    seg.remove(0);
	if (seg.isEmpty())
	    return null;
	for (GtObject o : store.list(REPORTS)) {
	    if ("folder".equals(type(o)) || !seg.get(seg.size() - 1).equals(name(o)))
		continue;
	    GtObject up = parent(store, o);
	    boolean match = true;
	    for (int i = seg.size() - 2; i >= 0 && match; i--, up = up == null ? null : parent(store, up))
		match = up != null && seg.get(i).equals(name(up));
	    if (match)
		return o;
	}
	return null;
    }

    /** A user's report named in the request's meta id; the others cannot be changed. */
    private static GtObject userReport(Request rq) throws GtException {
	GtValue id = rq.payload.getMetaAttrList() == null ? null
	    : rq.payload.getMetaAttrList().getSingleValueForAttr("id");
	GtObject o = id == null ? null : rq.store.get(REPORTS, id.toString());
	if (o == null)
	    throw Request.error(GtException.GT_RC_INVALID_OPERATION, "No such report");
	if (string(o.getAttrList(), "primary_owner_name") == null)
	    throw Request.error(GtException.GT_RC_INVALID_OPERATION, "Only a user's own reports can be changed");
	return o;
    }

    /** The trimmed name, unless it is empty or another report of the owner there has it. */
    private static String checkName(Store store, String name, GtObject parent, String owner, GtObject self)
	throws GtException {
	name = name == null ? "" : name.trim();
	if (name.length() == 0)
	    throw Request.error(GtException.GT_RC_INVALID_OPERATION, "Report name cannot be empty");
	for (GtObject o : store.list(REPORTS))
	    if (o != self && Store.getId(parent).equals(parentId(o)) && name.equalsIgnoreCase(name(o))
		&& String.valueOf(owner).equals(string(o.getAttrList(), "primary_owner_name")))
		throw Request.error(GtException.GT_RC_INVALID_OPERATION, "Duplicate Report name");
	return name;
    }

    private static void remove(Store store, GtObject o) {
	for (GtObject c : store.list(REPORTS))
	    if (Store.getId(o).equals(parentId(c)))
		remove(store, c);
	store.remove(REPORTS, Store.getId(o));
    }

    private static void setName(GtObject o, String name) {
	o.addAttr(new GtAttr("report_name", new GtValue(name)));
	o.addAttr(new GtAttr("name", new GtValue(name)));
    }

    private static GtObject reply(GtObject o) {
	GtObject r = o.makeCopy();
	r.addMetaAttr(new GtAttr("object_type", new GtValue(type(o))));
	return r;
    }

    private static String parentId(GtObject o) {
	GtValue v = o.getMetaAttrList() == null ? null : o.getMetaAttrList().getSingleValueForAttr("parent");
	return v == null ? null : v.toString();
    }

    private static GtObject parent(Store store, GtObject o) {
	String p = parentId(o);
	return p == null ? null : store.get(REPORTS, p);
    }

    private static String type(GtObject o) {
	return string(o.getAttrList(), "object_type");
    }

    private static String name(GtObject o) {
	return string(o.getAttrList(), "report_name");
    }

    private static String string(GtAttrList al, String name) {
	GtValue v = al == null ? null : al.getSingleValueForAttr(name);
	return v == null ? null : v.toString();
    }

    private static GtAttrList list(GtAttrList al, String name) {
	GtAttr a = al == null ? null : al.getAttr(name);
	return a == null ? null : list(a);
    }

    /** The list an attribute holds (none: an empty one). */
    private static GtAttrList list(GtAttr a) {
	GtValue v = a.getValueList() == null || a.getValueList().isEmpty() ? null : a.getValueList().valueAt(0);
	return v != null && v.getType() == GtValue.GT_ATTRLIST ? v.getAttrListValue() : new GtAttrList();
    }

    private void seed(Store store, String file) throws Exception {
	InputStream in = new FileInputStream(file);
	GtObject data;
	try {
	    data = ParseOil.parseObject(in);
	} finally {
	    in.close();
	}
	GtAttrList d = data.getAttrList();
	seedReports(store, list(d, "reports"), null);
	GtAttrList policies = list(d, "retention");
	for (int i = 0; policies != null && i < policies.size(); i++) {
	    GtObject p = new GtObject();
	    p.addAttr(new GtAttr("name", new GtValue(policies.get(i).getName())));
	    GtObject.mergeAttrLists(p.getAttrList(), list(policies.get(i)).makeCopy());
	    store.add(RETENTION, p);
	}
    }

    private void seedReports(Store store, GtAttrList entries, GtObject parent) {
	for (int i = 0; entries != null && i < entries.size(); i++) {
	    GtAttr e = entries.get(i);
	    GtAttrList al = list(e);
	    GtObject o = new GtObject();
	    if (parent != null)
		o.addMetaAttr(new GtAttr("parent", new GtValue(Store.getId(parent))));
	    o.addAttr(new GtAttr("object_type", new GtValue(string(al, "object_type"))));
	    setName(o, e.getName());
	    o.addAttr(new GtAttr("status", new GtValue("unlicensed")));
	    String owner = string(al, "primary_owner_name");
	    if (owner != null) {
		o.addMetaAttr(new GtAttr("owners", GtValue.GT_STRING));
		o.addMetaAttr(new GtAttr("primary_owner", new GtValue(owner)));
		o.addAttr(new GtAttr("primary_owner_name", new GtValue(owner)));
		o.addAttr(al.getAttr("configuration_info").makeCopy());
	    }
	    store.add(REPORTS, o);
	    if (al.getAttr("definitions") != null) {
		GtAttrList spec = new GtAttrList();
		spec.addAttr(al.getAttr("definitions"));
		spec.addAttr(al.getAttr("parameters"));
		spec.addAttr(al.getAttr("instance"));
		specs.put(Store.getId(o), spec);
	    }
	    seedReports(store, list(al, "children"), o);
	}
    }
}
