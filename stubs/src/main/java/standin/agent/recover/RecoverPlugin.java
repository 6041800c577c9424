package standin.agent.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.networker.remote.RemoteAgentRecoverApi;
import COM.ralvarex.networker.remote.RemoteAgentRecoverWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.util.HTMLEncoder;

import java.util.Date;

import javax.swing.SwingUtilities;

/**
 * A STAND-IN for the recover plugin that a client's remote agent hands to the console's recover
 * wizard (stubs/), not the real one. The remote agent stand-in (standin.agent.RemoteAgentStandIn)
 * sends it for the feature "Recover" of its agents (setting agent.TYPE.plugin.Recover), and for
 * "Recovery" to the client recover wizard of a server older than 8.1 or of an Oracle client whose
 * agent has no "Recover" (agent.TYPE.plugin.Recovery).
 *
 * Its one page lists the source client's backups of the recover type (the backup server's
 * networker/get_savesets_by_name): file system save sets, block based backups (extended attribute
 * "*BlockBasedBackup") or an application's save sets (their name starts with the type's prefix,
 * "MYSQL:" for MySQL). The chosen ones become the recover: "recover" with "-S" and their save set
 * ids, a folder to recover to ("-d") and what to do with files that exist; the paths for the
 * recover's stdin; and for the required volumes page the volumes of their instances, which the
 * agent's "get volumes" reads. Nothing else of a real plugin is done.
 */
public class RecoverPlugin implements RemoteAgentRecoverApi {
    private static final String PAGE = "page_plugin_select_backups";
    private static final String BACKUPS = "wizard_base.recover backups";
    private static final String DESTINATION = "wizard_base.recover destination";
    private static final String DUPLICATES = "wizard_base.recover duplicates";
    private static final String[] DUPLICATE_CHOICES = { "Rename recovered file", "Overwrite existing file", "Skip recovered file" };
    private static final String[] DUPLICATE_OPTIONS = { "-iR", "-iY", "-iN" };

    private RemoteAgentWizardInteractionApi api;
    /** The backups of the recover type, as the server gave them. */
    private GtObjectList backups = new GtObjectList();

    public void setInteractionApi(RemoteAgentWizardInteractionApi interaction) {
	api = interaction;
    }

    public GtObject getWizardMeta() throws Exception {
	GtAttrList columns = new GtAttrList();
	columns.addAttr(column("saveset_name", "Save set"));
	columns.addAttr(column("level", "Level"));
	columns.addAttr(column("saveset_time", "Backup time", "time"));
	columns.addAttr(column("saveset_id_as_string", "Save set id"));
	GtAttrList table = new GtAttrList();
	table.addAttr(new GtAttr("control", new GtValue("Table")));
	table.addAttr(new GtAttr("display_name", new GtValue("Backups to recover")));
	table.addAttr(new GtAttr("height", new GtValue(140)));
	table.addAttr(new GtAttr("components", new GtValue(columns)));
	GtAttrList dest = new GtAttrList();
	dest.addAttr(new GtAttr("control", new GtValue("SingleText")));
	dest.addAttr(new GtAttr("display_name", new GtValue("Recover to folder (empty: the original location)")));
	GtAttrList dup = new GtAttrList();
	dup.addAttr(new GtAttr("control", new GtValue("ComboBox")));
	dup.addAttr(new GtAttr("display_name", new GtValue("When a file exists")));
	GtAttr domain = new GtAttr("domain", GtValue.GT_STRING);
	for (String c : DUPLICATE_CHOICES)
	    domain.addValue(new GtValue(c));
	dup.addAttr(domain);
	GtAttrList comps = new GtAttrList();
	comps.addAttr(new GtAttr(BACKUPS, new GtValue(table)));
	comps.addAttr(new GtAttr(DESTINATION, new GtValue(dest)));
	comps.addAttr(new GtAttr(DUPLICATES, new GtValue(dup)));
	GtAttrList page = new GtAttrList();
	page.addAttr(new GtAttr("display_name", new GtValue("Select the Backups to Recover")));
	page.addAttr(new GtAttr("comment", new GtValue("Select the " + type() + " backups of the source host to recover.")));
	page.addAttr(new GtAttr("components", new GtValue(comps)));
	GtAttrList pages = new GtAttrList();
	pages.addAttr(new GtAttr(PAGE, new GtValue(page)));
	GtAttrList ad = new GtAttrList();
	ad.addAttr(new GtAttr("components", new GtValue(pages)));
	GtAttrList dd = new GtAttrList();
	dd.addAttr(new GtAttr("attribute_display", new GtValue(ad)));
	GtObject meta = new GtObject();
	meta.addAttr(new GtAttr("display_desc", new GtValue(dd)));
	return meta;
    }

    private static GtAttr column(String name, String label) {
	return column(name, label, null);
    }

    private static GtAttr column(String name, String label, String type) {
	GtAttrList al = new GtAttrList();
	al.addAttr(new GtAttr("display_name", new GtValue(label)));
	if (type != null)
	    al.addAttr(new GtAttr("type", new GtValue(type)));
	return new GtAttr(name, new GtValue(al));
    }

    /** One page, the last of the plugin. */
    public int[] modifyWizardAttributeDisplay(GtAttrList attributeDisplay) throws Exception {
	return new int[] { -1 };
    }

    /**
     * The client recover wizard calls no pluginLoaded: there the backups are listed once it shows
     * the plugin's page.
     */
    public GtAttrList getWizardInstance() throws Exception {
	if (!(api instanceof RemoteAgentRecoverWizardInteractionApi))
	    SwingUtilities.invokeLater(new Runnable() {
		public void run() {
		    pluginLoaded();
		}
	    });
	return null;
    }

    private String type() {
	return api.getRemoteAgentBackupType();
    }

    private GtObjectPanel panel() {
	return api.getWizard().getPanel();
    }

    /** The source client: the recover wizard's field; the client recover wizard's is its agent's host. */
    private String client() {
	if (!(api instanceof RemoteAgentRecoverWizardInteractionApi))
	    return ((RemoteAgentWizard) api).getRemoteAgentHost();
	return panel().getStringValueForAttrInPanel("wizard_base", "client");
    }

    /** The save set name prefix of an application's backups ("MySQL" gives "MYSQL:"). */
    private String prefix() {
	return type().toUpperCase() + ":";
    }

    private boolean isOfType(GtAttrList ss) {
	String name = ss.getSingleValueForAttr("saveset_name").getStringValue();
	boolean bbb = ss.getSingleValueForAttr("*BlockBasedBackup") != null;
	if (type().equals("Filesystem"))
	    return !bbb && name.indexOf(':') < 0;
	if (type().startsWith("Block Based Backup"))
	    return bbb;
	return name.startsWith(prefix());
    }

    /** Lists the source client's backups of the recover type. */
    public void pluginLoaded() {
	backups = new GtObjectList();
	GtValueList rows = new GtValueList();
	try {
	    GtObject query = new GtObject();
	    query.addAttr(new GtAttr("server_name", new GtValue(api.getServiceProvider().getCurrentServer())));
	    query.addAttr(new GtAttr("client", new GtValue(client())));
	    query.addAttr(new GtAttr("fetch_all", new GtValue(true)));
	    query.addAttr(new GtAttr("include volume info", new GtValue(true)));
	    query.addAttr(new GtAttr("start_time", GtValue.createGtValueTime(System.currentTimeMillis() / 1000)));
	    GtObjectList res = api.getServiceProvider().sendMessage("networker/get_savesets_by_name", query,
								  "networker/get_savesets_by_name");
	    for (int i = 0; res != null && i < res.size(); i++)
		if (isOfType(res.objectAt(i).getAttrList())) {
		    backups.addObject(res.objectAt(i));
		    rows.add(new GtValue(res.objectAt(i).getAttrList()));
		}
	} catch (Exception e) {
	    GwtDialog.exceptionDialog(api.getServiceProvider(), e);
	}
	panel().setValueListForAttrInPanel(BACKUPS, rows);
	panel().setValueForAttrInPanel(DUPLICATES, new GtValue(DUPLICATE_CHOICES[0]));
	if (api instanceof RemoteAgentRecoverWizardInteractionApi && !((RemoteAgentRecoverWizardInteractionApi) api).isCreate())
	    showSaved(((RemoteAgentRecoverWizardInteractionApi) api).getRecoverInitialValues());
    }

    /**
     * A saved recover's backups are chosen again: those of its wizard data, else those of its
     * "-S" options; its folder ("-d") and what it does with existing files come back too.
     */
    private void showSaved(GtAttrList saved) {
	GtValue data = saved.getSingleValueForAttr("wizard data");
	GtValue base = data == null || data.getType() != GtValue.GT_ATTRLIST ? null
	    : data.getAttrListValue().getSingleValueForAttr("wizard_base");
	GtValueList ids = base == null ? null : base.getAttrListValue().getValueListForAttr("recover backups");
	String options = saved.getSingleValueForAttr("recover options") == null ? ""
	    : saved.getSingleValueForAttr("recover options").getStringValue();
	String[] words = options.split("\\s+");
	GtAttr rows = new GtAttr("recover backups", GtValue.GT_ATTRLIST);
	for (int i = 0; i < words.length; i++) {
	    if (words[i].equals("-S") && i + 1 < words.length && ids == null)
		select(rows, words[i + 1]);
	    else if (words[i].equals("-d") && i + 1 < words.length)
		panel().setValueForAttrInPanel(DESTINATION, new GtValue(words[i + 1]));
	    for (int k = 0; k < DUPLICATE_OPTIONS.length; k++)
		if (words[i].equals(DUPLICATE_OPTIONS[k]))
		    panel().setValueForAttrInPanel(DUPLICATES, new GtValue(DUPLICATE_CHOICES[k]));
	}
	for (int i = 0; ids != null && i < ids.size(); i++)
	    select(rows, ids.valueAt(i).getStringValue());
	if (rows.getValueList() != null)
	    panel().setSelection(BACKUPS, rows);
    }

    private void select(GtAttr rows, String ssid) {
	for (int i = 0; i < backups.size(); i++)
	    if (backups.objectAt(i).getAttrList().getSingleValueForAttr("saveset_id_as_string").getStringValue().equals(ssid))
		rows.addValue(new GtValue(backups.objectAt(i).getAttrList()));
    }

    public void pluginBeingUnloaded(boolean showErrors) {
    }

    /** Next on the plugin's page needs a backup chosen. */
    public void gtActionPerformed(GtActionEvent e) {
	if (e.isCommand(GwtWizard.NEXT_BUTTON) && api.getWizard().isCurrentPageName(PAGE) && selected().isEmpty()) {
	    GwtDialog.messageDialog(api.getServiceProvider(), "Select at least one backup to recover.");
	    e.cancelEvent();
	}
    }

    /** The chosen backups. */
    private GtObjectList selected() {
	GtObjectList l = new GtObjectList();
	GtValueList ids = panel().getSelectedValueListForAttrInPanel(BACKUPS, "saveset_id_as_string");
	for (int i = 0; i < backups.size(); i++)
	    if (ids != null && ids.contains(backups.objectAt(i).getAttrList().getSingleValueForAttr("saveset_id_as_string")))
		l.addObject(backups.objectAt(i));
	return l;
    }

    private String names(String sep) {
	StringBuilder b = new StringBuilder();
	GtObjectList l = selected();
	for (int i = 0; i < l.size(); i++)
	    b.append(i > 0 ? sep : "").append(l.objectAt(i).getAttrList().getSingleValueForAttr("saveset_name").getStringValue());
	return b.toString();
    }

    public String getRecoverCreateContents() {
	return getRecoverReviewContents();
    }

    public String getRecoverReviewContents() {
	String dest = panel().getStringValueForAttrInPanel(DESTINATION, "recover destination");
	return "\n<tr valign=top><td nowrap>Backups:</td><td width=10></td><td>" + HTMLEncoder.encode(names(", "))
	    + "</td></tr>\n<tr valign=top><td nowrap>Recover to:</td><td width=10></td><td>"
	    + HTMLEncoder.encode(dest == null || dest.trim().length() == 0 ? "original location" : dest) + "</td></tr>";
    }

    /** What a saved recover is reopened with: the ids of the chosen backups. */
    public GtAttr getWizardDataAttr(boolean showErrorDialog) throws Exception {
	GtAttr ids = new GtAttr("recover backups", GtValue.GT_STRING);
	GtObjectList l = selected();
	for (int i = 0; i < l.size(); i++)
	    ids.addValue(l.objectAt(i).getAttrList().getSingleValueForAttr("saveset_id_as_string"));
	GtAttrList base = new GtAttrList();
	base.addAttr(ids);
	GtAttrList al = new GtAttrList();
	al.addAttr(new GtAttr("wizard_base", new GtValue(base)));
	return new GtAttr("wizard data", new GtValue(al));
    }

    public String getRecoverCommandName() {
	return "recover";
    }

    public String getRecoverCommandLineOptions() {
	StringBuilder b = new StringBuilder("-s " + api.getServiceProvider().getCurrentServer() + " -c " + client());
	String dup = panel().getStringValueForAttrInPanel(DUPLICATES, "recover duplicates");
	for (int i = 0; i < DUPLICATE_CHOICES.length; i++)
	    if (DUPLICATE_CHOICES[i].equals(dup))
		b.append(' ').append(DUPLICATE_OPTIONS[i]);
	String dest = panel().getStringValueForAttrInPanel(DESTINATION, "recover destination");
	if (dest != null && dest.trim().length() > 0)
	    b.append(" -d ").append(dest.trim());
	GtObjectList l = selected();
	for (int i = 0; i < l.size(); i++)
	    b.append(" -S ").append(l.objectAt(i).getAttrList().getSingleValueForAttr("saveset_id_as_string").getStringValue());
	return b.toString();
    }

    /**
     * A file system or snapshot recover lists its paths as the recover's XML; a block based backup
     * or an application its save sets, one a line: the forms that the recover's reader takes.
     */
    public String getRecoverStandardIn() {
	if (!java.util.Arrays.asList("Filesystem", "NAS Snapshots", "Snapshot Management").contains(type()))
	    return names("\n");
	StringBuilder b = new StringBuilder("<xml>\n<browsetime>"
	    + new java.text.SimpleDateFormat("MM/dd/yy HH:mm:ss").format(new Date()) + "</browsetime>\n");
	GtObjectList l = selected();
	for (int i = 0; i < l.size(); i++)
	    b.append("<recoverpath>").append(l.objectAt(i).getAttrList().getSingleValueForAttr("saveset_name").getStringValue())
		.append("</recoverpath>\n");
	return b.append("</xml>").toString();
    }

    public GtValueList getRecoverContents() {
	GtValueList vl = new GtValueList();
	GtObjectList l = selected();
	for (int i = 0; i < l.size(); i++)
	    vl.add(l.objectAt(i).getAttrList().getSingleValueForAttr("saveset_name"));
	return vl;
    }

    /** For each chosen backup its name, id and the volumes of its instances. */
    public GtValueList getRecoverEntriesForGetVolumes() {
	GtValueList vl = new GtValueList();
	GtObjectList l = selected();
	for (int i = 0; i < l.size(); i++) {
	    GtAttrList ss = l.objectAt(i).getAttrList();
	    GtAttrList e = new GtAttrList();
	    e.addAttr(new GtAttr("recover list", ss.getSingleValueForAttr("saveset_name")));
	    e.addAttr(new GtAttr("saveset", ss.getSingleValueForAttr("saveset_id_as_string")));
	    GtAttr vols = new GtAttr("volumes", GtValue.GT_ATTRLIST);
	    GtValueList clones = ss.getValueListForAttr("clones");
	    for (int k = 0; clones != null && k < clones.size(); k++) {
		GtAttrList c = clones.valueAt(k).getAttrListValue();
		GtAttrList v = new GtAttrList();
		for (String[] a : new String[][] { { "volume", "volume name" }, { "volume_pool", "volume pool" },
						   { "volume location", "volume location" }, { "saveset_media_type", "media type" },
						   { "media family", "media family" } })
		    if (c.getSingleValueForAttr(a[0]) != null)
			v.addAttr(new GtAttr(a[1], c.getSingleValueForAttr(a[0])));
		v.addAttr(new GtAttr("clone volume", new GtValue(k > 0)));
		vols.addValue(new GtValue(v));
	    }
	    e.addAttr(vols);
	    vl.add(new GtValue(e));
	}
	return vl;
    }

    public Boolean supportsBrowserLibraryForFindingVolumes() {
	return Boolean.TRUE;
    }

    public GtAttrList getRecoverWarnings() {
	return null;
    }

    public boolean isRecoverCancelable() {
	return true;
    }

    /** The volumes of a file system recover are shown; an application's are found by its agent. */
    public boolean showRequiredVolumesPage() {
	return type().equals("Filesystem");
    }

    public GtValueList getRecoverApplicationInfo() throws Exception {
	GtValueList vl = new GtValueList();
	if (!type().equals("Filesystem") && !type().startsWith("Block Based Backup"))
	    vl.add(new GtValue("application=" + type()));
	return vl;
    }
}
