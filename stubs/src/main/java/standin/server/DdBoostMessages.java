package standin.server;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.oil.ParseOil;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Part of the stand-in for the management server (stubs/), not of the console.
 *
 * What the backup server asks the Data Domain systems when the console's
 * New Device Wizard configures DD Boost and Cloud Tier devices: the ddsm/*
 * messages (the DD OS version, whether secure multi-tenancy is there, its
 * storage units, listing, making and removing folders and storage units),
 * the retention lock of a storage unit (networker/get_dd_mtree_rl_details,
 * set_dd_mtree_rl_details) and the certificate of its management interface
 * (networker/fetch_raw_cert, and get_processed_cert_from_raw, which reads
 * any PEM certificate). A Data Domain system is a stand-in too: no machine
 * is asked; each system of the "datadomains" list of the data file of the
 * setting devices.data answers from its folders, its DD Boost user and its
 * certificate there, and the changes stay in memory. A folder that holds a
 * backup volume is listed as "volhdr".
 */
final class DdBoostMessages implements MessageHandler {
    private static final String SYSTEMS = "datadomain/";

    DdBoostMessages(Store store) {
	String file = store.getSetting("devices.data", "");
	try {
	    if (file.length() > 0)
		seed(store, file);
	} catch (Exception e) {
	    throw new IllegalStateException("cannot read the data file " + file + ": " + e, e);
	}
    }

    public String[] getMessages() {
	return new String[] { "ddsm/get_version", "ddsm/is_smt_supported", "ddsm/get_stunits", "ddsm/listdir",
			      "ddsm/mkdir", "ddsm/rmdir", "ddsm/create_stunit", "ddsm/delete_stunit",
			      "networker/get_dd_mtree_rl_details", "networker/set_dd_mtree_rl_details",
			      "networker/fetch_raw_cert", "networker/get_processed_cert_from_raw" };
    }

    public GtObjectList handle(Request rq) throws Exception {
	synchronized (rq.store) {
	    return handleDd(rq, rq.name);
	}
    }

    private GtObjectList handleDd(Request rq, String op) throws Exception {
	GtObjectList res = new GtObjectList();
	if (op.equals("networker/get_processed_cert_from_raw")) {
	    res.addObject(parse(rq.getString("raw_cert_string")));
	    return res;
	}
	if (op.startsWith("networker/")) {
	    GtObject dd = system(rq.store, rq.getString("data domain management host"));
	    if (op.equals("networker/fetch_raw_cert")) {
		if (!String.valueOf(rq.getString("data domain management port")).equals(string(dd, "management port")))
		    throw Request.error(GtException.GT_RC_INVALID_OPERATION, "Cannot connect to "
					+ rq.getString("data domain management host") + " on port " + rq.getString("data domain management port"));
		res.addObject(reply("raw_cert_string", string(dd, "certificate")));
		return res;
	    }
	    if (!String.valueOf(rq.getString("data domain management user")).equals(string(dd, "management user"))
		|| !String.valueOf(rq.getString("data domain management password")).equals(string(dd, "management password")))
		throw Request.error(GtException.GT_RC_INVALID_OPERATION, "The management credentials of "
				    + string(dd, "name") + " are not valid");
	    String mtree = rq.getString("data domain mtree");
	    GtAttr locks = dd.getAttrList().getAttr("retention locks");
	    if (op.equals("networker/set_dd_mtree_rl_details")) {
		if (locks == null)
		    dd.getAttrList().addAttr(locks = new GtAttr("retention locks", GtValue.GT_STRING));
		String entry = mtree + ";" + rq.getString("dd_mtree_rl_status") + ";" + rq.getString("dd_mtree_rl_type");
		for (int i = locks.getValueList() == null ? -1 : locks.getValueList().size() - 1; i >= 0; i--)
		    if (locks.getValueList().valueAt(i).toString().startsWith(mtree + ";"))
			locks.getValueList().removeElementAt(i);
		locks.addValue(new GtValue(entry));
		return res;
	    }
	    String status = "RL Disabled", type = "";
	    for (int i = 0; locks != null && locks.getValueList() != null && i < locks.getValueList().size(); i++) {
		String[] e = locks.getValueList().valueAt(i).toString().split(";", -1);
		if (e[0].equals(mtree)) {
		    status = e[1];
		    type = e[2];
		}
	    }
	    GtObject o = reply("dd_mtree_rl_status", status);
	    o.addAttr(new GtAttr("dd_mtree_rl_type", new GtValue(type)));
	    res.addObject(o);
	    return res;
	}
	// ddsm/*: the DD Boost user of the system must log in
	GtObject dd = system(rq.store, rq.getString("hostname"));
	if (!String.valueOf(rq.getString("username")).equals(string(dd, "username"))
	    || !String.valueOf(rq.getString("password")).equals(string(dd, "password")))
	    throw Request.error(GtException.GT_RC_INVALID_OPERATION, "Invalid user name or password for "
				+ rq.getString("hostname"));
	GtValueList folders = list(dd, "folders");
	GtValueList volumes = list(dd, "volumes");
	String path = rq.getString("path");
	if (path != null && !path.startsWith("/"))
	    path = "/" + path;
	if (op.equals("ddsm/get_version")) {
	    res.addObject(reply("dd_sys_ver", string(dd, "version")));
	} else if (op.equals("ddsm/is_smt_supported")) {
	    GtObject o = new GtObject();
	    o.addAttr(new GtAttr("dd_smt_supported", new GtValue("Yes".equals(string(dd, "smt")))));
	    res.addObject(o);
	} else if (op.equals("ddsm/get_stunits")) {
	    GtAttr units = new GtAttr("dd_storage_units", GtValue.GT_STRING);
	    for (int i = 0; i < folders.size(); i++)
		if (folders.valueAt(i).toString().lastIndexOf('/') == 0)
		    units.addValue(new GtValue(folders.valueAt(i).toString().substring(1)));
	    GtObject o = new GtObject();
	    o.addAttr(units);
	    res.addObject(o);
	} else if (op.equals("ddsm/listdir")) {
	    if (!folders.contains(new GtValue(path)))
		throw Request.error(GtException.PSM_RC_NOSUCH_OBJECT, "5004: " + path + " does not exist on " + string(dd, "name"));
	    for (int i = 0; i < folders.size(); i++) {
		String f = folders.valueAt(i).toString();
		if (f.startsWith(path + "/") && f.indexOf('/', path.length() + 1) < 0) {
		    GtObject o = reply("name", f.substring(path.length() + 1));
		    o.addAttr(new GtAttr("object_type", new GtValue(volumes.contains(new GtValue(f)) ? "volhdr" : "dir")));
		    o.addMetaAttr(new GtAttr("object_type", new GtValue("dir")));
		    res.addObject(o);
		}
	    }
	} else if (op.equals("ddsm/mkdir") || op.equals("ddsm/create_stunit")) {
	    String parent = path.substring(0, path.lastIndexOf('/'));
	    if (folders.contains(new GtValue(path)))
		throw Request.error(GtException.GT_EDUPATTR, path + " already exists on " + string(dd, "name"));
	    if (parent.length() > 0 && !folders.contains(new GtValue(parent)))
		throw Request.error(GtException.PSM_RC_NOSUCH_OBJECT, "5004: " + parent + " does not exist on " + string(dd, "name"));
	    folders.addValue(new GtValue(path));
	} else {
	    // ddsm/rmdir, ddsm/delete_stunit
	    for (int i = 0; i < folders.size(); i++)
		if (folders.valueAt(i).toString().startsWith(path + "/"))
		    throw Request.error(GtException.GT_RC_INVALID_OPERATION, path + " is not empty");
	    if (volumes.contains(new GtValue(path)))
		throw Request.error(GtException.GT_RC_INVALID_OPERATION, path + " holds a backup volume");
	    if (!folders.removeElement(new GtValue(path)))
		throw Request.error(GtException.PSM_RC_NOSUCH_OBJECT, "5004: " + path + " does not exist on " + string(dd, "name"));
	}
	return res;
    }

    /** The fields of a PEM certificate, as the console shows them. */
    private static GtObject parse(String pem) throws Exception {
	if (pem == null || pem.trim().length() == 0)
	    throw Request.error(GtException.GT_RC_REQATTRMISSING, "No certificate");
	X509Certificate c = (X509Certificate) CertificateFactory.getInstance("X.509")
	    .generateCertificate(new ByteArrayInputStream(pem.getBytes("US-ASCII")));
	SimpleDateFormat f = new SimpleDateFormat("MMM d HH:mm:ss yyyy zzz", Locale.US);
	f.setTimeZone(TimeZone.getTimeZone("GMT"));
	StringBuilder sha1 = new StringBuilder();
	for (byte b : MessageDigest.getInstance("SHA-1").digest(c.getEncoded()))
	    sha1.append(sha1.length() == 0 ? "" : ":").append(String.format("%02X", b & 0xff));
	GtObject o = reply("cert_issuer", c.getIssuerX500Principal().getName());
	o.addAttr(new GtAttr("cert_subject", new GtValue(c.getSubjectX500Principal().getName())));
	o.addAttr(new GtAttr("cert_validate_notbefore", new GtValue(f.format(c.getNotBefore()))));
	o.addAttr(new GtAttr("cert_validate_notafter", new GtValue(f.format(c.getNotAfter()))));
	o.addAttr(new GtAttr("cert_fingerprint_sha1", new GtValue(sha1.toString())));
	return o;
    }

    /** The Data Domain system of a host name (case aside), or an error. */
    private static GtObject system(Store store, String host) throws GtException {
	for (GtObject dd : store.list(SYSTEMS))
	    if (string(dd, "name").equalsIgnoreCase(String.valueOf(host)))
		return dd;
	throw Request.error(GtException.GT_RC_INVALID_OPERATION, "Cannot connect to the Data Domain system " + host);
    }

    private static GtValueList list(GtObject dd, String name) {
	GtAttr a = dd.getAttrList().getAttr(name);
	if (a == null)
	    dd.getAttrList().addAttr(a = new GtAttr(name, GtValue.GT_STRING));
	if (a.getValueList() == null)
	    a.addValueList(new GtValueList());
	return a.getValueList();
    }

    private static GtObject reply(String name, String value) {
	GtObject o = new GtObject();
	o.addAttr(new GtAttr(name, new GtValue(value == null ? "" : value)));
	return o;
    }

    private static String string(GtObject o, String name) {
	GtValue v = o.getAttrList().getSingleValueForAttr(name);
	return v == null ? null : v.toString();
    }

    private static void seed(Store store, String file) throws Exception {
	InputStream in = new FileInputStream(file);
	GtObject data;
	try {
	    data = ParseOil.parseObject(in);
	} finally {
	    in.close();
	}
	GtValue v = data.getAttrList().getSingleValueForAttr("datadomains");
	for (GtAttr dd : v == null ? new GtAttrList() : v.getAttrListValue()) {
	    GtObject o = new GtObject();
	    o.setAttrList(dd.getValueList().valueAt(0).getAttrListValue().makeCopy());
	    o.addAttr(new GtAttr("name", new GtValue(dd.getName())));
	    store.add(SYSTEMS, o);
	}
    }
}
