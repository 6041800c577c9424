package COM.ralvarex.networker.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.util.I18N;

/**
 * The recover wizard's page that picks the source client, whose backups are recovered, the
 * destination client, where they go ("dest client radio": the same host or another one), and the
 * recover type among those the source client's agent offers. Next loads the destination agent's
 * recover plugin for that type.
 */
public class RecoverSelectClientPage extends RecoverCommonPage
{
    static final String BASE = "wizard_base";
    static final String CLIENT = "client";
    static final String DEST_CLIENT = NetWorkerConstants.GTA_DESTINATION_CLIENT;

    /** The client whose recover types the table shows. */
    private String typesClient = null;

    public RecoverSelectClientPage(RecoverWizard recoverWizard)
    {
        super(recoverWizard);
    }

    public boolean init(GtObject obj)
    {
        GtAttrList defaults = obj.getAttrList();
        GtValue src = defaults == null ? null : defaults.getSingleValueForAttr(CLIENT);
        GtValue dest = defaults == null ? null : defaults.getSingleValueForAttr(DEST_CLIENT);
        String srcName = src == null ? null : src.getStringValue();
        String destName = dest == null ? null : dest.getStringValue();
        setDestClientSelection(srcName == null || destName == null || srcName.equalsIgnoreCase(destName));
        if (srcName != null && recoverWizard.isValidClient(srcName))
            showClient(srcName);
        return true;
    }

    public boolean preProcessPage(GtActionEvent e)
    {
        String src = getClientName(true);
        if (src != null && !src.equals(typesClient) && recoverWizard.isValidClient(src))
            showClient(src);
        validatePage();
        return true;
    }

    public boolean processPage(GtActionEvent e)
    {
        if (!getWizard().isCurrentPageName(NetWorkerConstants.GTA_NWRECWIZ_PAGE_SELECT_CLIENT))
            return true;
        if (e.isCommand("selectionChanged") || e.isCommand("dataChanged")) {
            if (e.isName(NetWorkerConstants.GTA_WBASE_CLIENT)) {
                String src = getClientName(true);
                if (src != null && !recoverWizard.isValidClient(src)) {
                    // an address of a client's host stands for that client
                    String mapped = recoverWizard.canMapIPToClient(src);
                    if (mapped != null) {
                        getPanel().setValueForAttrInPanel(NetWorkerConstants.GTA_WBASE_CLIENT, new GtValue(mapped));
                        src = mapped;
                    }
                }
                if (src != null && !src.equals(typesClient) && recoverWizard.isValidClient(src)) {
                    // another client: the plugin of the former one goes with its pages
                    recoverWizard.unloadPlugin();
                    showClient(src);
                }
                if (isSameHost())
                    showDestinationChoice(true);
            } else if (e.isName(NetWorkerConstants.GTA_DESTINATION_CLIENT_RADIO)) {
                showDestinationChoice(isSameHost());
                checkDestination();
            } else if (e.isName(NetWorkerConstants.GTA_WBASE_DESTINATION_CLIENT)
                       || e.isName(NetWorkerConstants.GTA_WBASE_RECOVER_TYPES)) {
                checkDestination();
            }
        }
        validatePage();
        return true;
    }

    /**
     * Next: the destination must resolve, run the same kind of system and have the software of
     * the recover type; it is then allowed to recover the source's data and its agent's plugin is
     * loaded.
     */
    public boolean postProcessPage(GtActionEvent e)
    {
        String src = getClientName(true);
        String dest = getClientName(false);
        String type = recoverWizard.getRecoverType();
        if (src == null || dest == null || type == null || !recoverWizard.isValidClient(src))
            return false;
        boolean ndmp = recoverWizard.isNDMPClient() || recoverWizard.isNASClient();
        if (!ndmp) {
            if (!recoverWizard.isValidClientHost(dest))
                return false;
            String srcOS = recoverWizard.getClientOS(src);
            String destOS = recoverWizard.getClientOS(dest);
            if (srcOS != null && destOS != null && isWindows(srcOS) != isWindows(destOS)) {
                GwtDialog.messageDialog(recoverWizard.getServiceProvider(),
                                        NetWorkerConstants.GTA_CROSS_PLATFORMS_RECOVER_TEXT);
                return false;
            }
            if (!src.equals(dest)) {
                recoverWizard.getClientRecoverTypeInfo(dest, src);
                if (!recoverWizard.isClientSupportType(dest, type)) {
                    recoverWizard.setDestClientWarning(NetWorkerConstants.GTA_MISSING_DESTINATION_TEXT);
                    return false;
                }
                if (!recoverWizard.updateAccessList(src, dest))
                    return false;
            }
        }
        String host = ndmp ? recoverWizard.getServiceProvider().getCurrentServer() : dest;
        if (!recoverWizard.fetchPluginWizardPages(host, type))
            return false;
        return recoverWizard.isSupportedByRA(src);
    }

    public boolean getUserConfirmation()
    {
        return true;
    }

    /**
     * A recover needs its source client, a destination and a recover type.
     */
    public boolean isPageValid()
    {
        String src = getClientName(true);
        return src != null && recoverWizard.isValidClient(src) && getClientName(false) != null
            && recoverWizard.getRecoverType() != null;
    }

    /**
     * The source client (source true) or the destination client; a destination left empty is the
     * source client. Null when none is chosen.
     */
    public String getClientName(boolean source)
    {
        String name = getPanel().getStringValueForAttrInPanel(BASE, source ? CLIENT : DEST_CLIENT);
        if (name != null && name.trim().length() == 0)
            name = null;
        if (name == null && !source)
            return getClientName(true);
        return name;
    }

    /**
     * sameHost true recovers to the source client itself: the destination follows the source.
     * Otherwise the destination is chosen among the clients that can take the source's data.
     */
    public void setDestClientSelection(boolean sameHost)
    {
        if (sameHost != isSameHost())
            getPanel().selectRadioInPanel(NetWorkerConstants.GTA_DESTINATION_CLIENT_RADIO,
                                          sameHost ? NetWorkerConstants.GTA_DESTINATION_SAME
                                          : NetWorkerConstants.GTA_DESTINATION_PICK);
        showDestinationChoice(sameHost);
    }

    /** The destination of the radio's choice: the source itself, or one of the other clients. */
    private void showDestinationChoice(boolean sameHost)
    {
        String src = getClientName(true);
        if (src == null)
            return;
        if (sameHost) {
            getPanel().setValueForAttrInPanel(NetWorkerConstants.GTA_WBASE_DESTINATION_CLIENT, new GtValue(src));
            showDestination(src);
            return;
        }
        GtAttr domain = new GtAttr("domain");
        domain.addValueList(recoverWizard.isNDMPClient(src) ? recoverWizard.getFilteredNDMPClientNames(src)
                            : recoverWizard.getFilteredClientNames(src));
        getPanel().updateMeta(new GtAttr(NetWorkerConstants.GTA_WBASE_DESTINATION_CLIENT, new GtValue(new GtAttrList(domain))));
    }

    private boolean isSameHost()
    {
        return !getPanel().isRadioSelectedInPanel(NetWorkerConstants.GTA_DESTINATION_CLIENT_RADIO,
                                                  NetWorkerConstants.GTA_DESTINATION_PICK);
    }

    private static boolean isWindows(String os)
    {
        return os.toLowerCase().startsWith("windows");
    }

    /**
     * Shows what the source client has: its system, the dates of its backups and the recover
     * types of its agent with the backups found of each.
     */
    private void showClient(String src)
    {
        typesClient = src;
        String os = recoverWizard.getClientOS(src);
        if (os != null)
            recoverWizard.srcOS = os;
        GtValue date = recoverWizard.getClientEarliestBackupDate(src);
        getPanel().setValueForAttrInPanel(NetWorkerConstants.GTA_WBASE_EARLIEST_BACKUP, date);
        date = recoverWizard.getClientLatestBackupDate(src);
        getPanel().setValueForAttrInPanel(NetWorkerConstants.GTA_WBASE_LATEST_BACKUP, date);
        GtObjectList types = recoverWizard.getClientRecoverTypeInfo(src);
        GtValueList rows = new GtValueList();
        for (int i = 0; types != null && i < types.size(); i++)
            rows.add(new GtValue(types.objectAt(i).getAttrList()));
        getPanel().setValueListForAttrInPanel(NetWorkerConstants.GTA_WBASE_RECOVER_TYPES, rows);
        recoverWizard.setDestClientWarning(null);
    }

    /** The system and release of the destination client. */
    private void showDestination(String dest)
    {
        String os = recoverWizard.getClientOS(dest);
        getPanel().setValueForAttrInPanel(NetWorkerConstants.GTA_WBASE_DEST_CL_OSTYPE, os == null ? null : new GtValue(os));
        String version = recoverWizard.getClientNWVersion(dest, true);
        getPanel().setValueForAttrInPanel(NetWorkerConstants.GTA_WBASE_DEST_CL_NWVERSION,
                                          version == null ? null : new GtValue(version));
    }

    /**
     * Warns when the destination client lacks the software of the chosen recover type.
     */
    private void checkDestination()
    {
        String src = getClientName(true);
        String dest = getClientName(false);
        String type = recoverWizard.getRecoverType();
        if (dest == null || !recoverWizard.isValidClient(dest)) {
            recoverWizard.setDestClientWarning(null);
            return;
        }
        showDestination(dest);
        if (type != null && !dest.equals(src)) {
            recoverWizard.getClientRecoverTypeInfo(dest, src);
            recoverWizard.setDestClientWarning(recoverWizard.isClientSupportType(dest, type) ? null
                                               : NetWorkerConstants.GTA_MISSING_DESTINATION_TEXT);
        } else {
            recoverWizard.setDestClientWarning(null);
        }
    }

    public String getReviewContents()
    {
        StringBuilder results = new StringBuilder();
        addReviewItem(results, I18N.JI18N(-1, "Source client"), getClientName(true));
        addReviewItem(results, I18N.JI18N(-1, "Destination client"), getClientName(false));
        addReviewItem(results, I18N.JI18N(95002, "Recover Type"), recoverWizard.getRecoverType());
        return results.toString();
    }

    /**
     * The clients and the recover type, and in the wizard data what a saved recover is reopened
     * with: the type, the destination choice, the source's system and whether it is NDMP or NAS.
     */
    public GtAttrList getPageAttrs()
    {
        GtAttrList al = new GtAttrList();
        String src = getClientName(true);
        String type = recoverWizard.getRecoverType();
        if (src == null)
            return al;
        al.addAttr(new GtAttr(CLIENT, new GtValue(src)));
        al.addAttr(new GtAttr(DEST_CLIENT, new GtValue(getClientName(false))));
        GtAttrList base = new GtAttrList();
        if (type != null) {
            al.addAttr(new GtAttr("recovery type", new GtValue(type)));
            base.addAttr(new GtAttr("backup type", new GtValue(type)));
        }
        base.addAttr(new GtAttr(NetWorkerConstants.GTA_DESTINATION_CLIENT_RADIO,
                                new GtValue(getPanel().getRadioSelectedInPanel(NetWorkerConstants.GTA_DESTINATION_CLIENT_RADIO))));
        if (recoverWizard.srcOS != null)
            base.addAttr(new GtAttr("OS", new GtValue(recoverWizard.srcOS)));
        base.addAttr(new GtAttr("ndmp", new GtValue(recoverWizard.isNDMPClient() ? "Yes" : "No")));
        base.addAttr(new GtAttr("NAS device", new GtValue(recoverWizard.isNASClient() ? "Yes" : "No")));
        GtAttrList data = new GtAttrList();
        data.addAttr(new GtAttr(BASE, new GtValue(base)));
        al.addAttr(new GtAttr("wizard data", new GtValue(data)));
        return al;
    }
}
