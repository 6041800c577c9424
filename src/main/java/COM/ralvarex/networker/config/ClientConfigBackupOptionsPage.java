/*
 * Runs one page of a client configuration wizard that edits general backup options: priority,
 * parallelism, block based backup, client direct, parallel save streams, Data Domain interface,
 * remote access and an advanced debug and application-information panel. All state lives in the
 * shared wizard panel, read and written by attribute names such as "wizard_base.priority".
 * preProcessPage sets visibility and read-only states when the page is first reached, and adds the
 * PowerSnap datamover to remote access on Next. processPage reacts to checkbox and field edits as
 * they happen, and postProcessPage checks the remote access length and client direct before the
 * page is left. getReviewContents and getPageAttrs read the same panel values back, as review text
 * and as an attribute list.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.I18N;

/**
 * Component (inside backup options page) to set up general backup options:
 * priority, parallelism; also parallel streams.
 */
public class ClientConfigBackupOptionsPage extends ClientConfigCommonPage {
    /**
     * Hands the wizard to the superclass; the configWizard field used throughout this class is
     * inherited from there.
     */
    public ClientConfigBackupOptionsPage(ClientConfigWizard configWizard) {
        super(configWizard);
    }

    /**
     * Loads nothing from the object and returns true without any checks.
     */
    @Override
    public boolean init(GtObject obj) {
        // Nothing to do here
        return true;
    }

    @Override
    public boolean preProcessPage(GtActionEvent e) {
        // Setup runs while the wizard loads or when this page is the furthest one reached, so
        // returning to it from a later page does not reapply these read-only states over the
        // user's choices.
        if (e.isName("wizard loading") || getWizard().getFurthestPage() == getWizard().getCurrentPage()) {
            // NDMP clients get the parallel save streams field flagged invisible;
            // getReviewContents and getPageAttrs skip it for them as well.
            showParallelSaveStreams(!configWizard.isNDMPClient());
            if (configWizard.isNASClient()) {
                getPanel().setReadOnlyState(true, "wizard_base.Client direct");
            }
            // Disable if block based backup option is not supported.
            getPanel().setReadOnlyState(!configWizard.isBlockBackupSupported(), "wizard_base.Block based backup");
        }
        // Only PowerSnap clients moving forward with the Next button get the datamover added to
        // remote access.
        if (configWizard.isPowersnapClient() && e.isCommand(GwtWizard.NEXT_BUTTON)) {
            String userPrefix = null;
            // The user prefix depends on the client platform: a datamover "dm1" becomes
            // "system@dm1" for Windows clients and "root@dm1" otherwise.
            if (configWizard.isWinClient()) {
                userPrefix = "system@";
            } else {
                userPrefix = "root@";
            }
            // Need to add configWizard.snapConfig.getDatamover() to
            // the remote access list ....at the end
            GtValueList remoteAccessOrigList = configWizard.getPanel().getValueListForAttrInPanel(
                    "wizard_base.remote access", "remote access");
            GtValue remoteAccessList = new GtValue(userPrefix + configWizard.snapConfig.getDatamover());
            // With no list yet, the entry becomes the only value; otherwise it is appended only
            // when not already contained, so pressing Next repeatedly does not add duplicates.
            if (remoteAccessOrigList == null) {
                configWizard.getPanel().setValueForAttrInPanel("wizard_base.remote access", remoteAccessList);
            } else if (!remoteAccessOrigList.contains(remoteAccessList, true)) {
                remoteAccessOrigList.add(remoteAccessList);
                configWizard.getPanel().setValueListForAttrInPanel("wizard_base.remote access", remoteAccessOrigList);
            }
        }

        // The superclass's own pre-processing runs after this page's changes.
        return super.preProcessPage(e);
    }

    @Override
    public boolean processPage(GtActionEvent e) {
        // Selection changes are routed by the name of the attribute that fired them.
        if (e.isCommand("selectionChanged")) {
            if (e.isName("wizard_base.Block based backup")) {
                // Disabled Parallel save streams per save set if Block based
                // backup is checked.
                boolean isParallelSaveStreamChecked = getPanel().getValueForAttrInPanel(
                        "wizard_base.Block based backup", "Block based backup").getBooleanValue();
                if (isParallelSaveStreamChecked) {
                    // Should also specify Client direct = true in par file.
                    // unless it is a NAS client.
                    if (!configWizard.isNASClient()
                            && !!!getPanel().getValueForAttrInPanel("wizard_base.Client direct", "Client direct")
                                    .getBooleanValue()) {
                        getPanel().setValueForAttrInPanel("wizard_base.Client direct", new GtValue(true));
                    }

                    // Block based backup and parallel save streams are kept mutually exclusive:
                    // checking one makes the other read-only, and unchecking it frees the other
                    // again.
                    getPanel().setReadOnlyState(true, "wizard_base.Parallel save streams per save set");
                } else {
                    getPanel().setReadOnlyState(false, "wizard_base.Parallel save streams per save set");
                }
                // Clears the wizard sidebar when this page is behind the furthest page reached.
                resetIfNecessary();
            }
            // Disabled Block based backup if Parallel save streams per save
            // set is checked.
            else if (e.isName("wizard_base.Parallel save streams per save set")) {
                // If block based backup is not supported then return back.
                if (!configWizard.isBlockBackupSupported()) {
                    // Without block backup support, Block based backup stays read-only as
                    // preProcessPage set it, whatever the streams checkbox says.
                    return true;
                }
                boolean isParallelSaveStreamChecked = getPanel().getValueForAttrInPanel(
                        "wizard_base.Parallel save streams per save set", "Parallel save streams per save set")
                        .getBooleanValue();

                if (isParallelSaveStreamChecked) {
                    getPanel().setReadOnlyState(true, "wizard_base.Block based backup");
                } else {
                    getPanel().setReadOnlyState(false, "wizard_base.Block based backup");
                }
            } else if (e.isName("wizard_base.advanced_options")) {
                handleAdvancedPanel();
            }

        } else if (e.isCommand("dataChanged") && e.getName().equals("wizard_base.priority")) {
            // The event data must be an Integer; any other type fails the cast. Valid priority is
            // 1 to 1000, so 0 or 1001 raises the dialog and resets the field to 500.
            int value = ((Integer) e.getData()).intValue();
            if ((value < 1 || value > 1000)) {
                GwtDialog.exceptionDialog(configWizard.getServiceProvider(), new Exception(I18N.JI18N(153142,
                        "Priority field cannot have value lesser than 1 or exceeding 1000.")));
                getPanel().setValueForAttrInPanel("wizard_base.priority", new GtValue(500));
            }
        } else if (e.isCommand("dataChanged") && e.getName().equals("wizard_base.parallelism")) {
            int value = ((Integer) e.getData()).intValue();
            // Valid parallelism is 1 to 1024; for example, 2000 shows the dialog and restores the
            // wizard's default parallelism.
            if ((value < 1 || value > 1024)) {
                GwtDialog.exceptionDialog(configWizard.getServiceProvider(), new Exception(I18N.JI18N(153143,
                        "Parallelism field cannot have value lesser than 1 or exceeding 1024.")));
                // The default is taken in string form and parsed, so it must hold a decimal
                // integer or parseInt throws.
                String val = configWizard.defaultValues.getSingleValueForAttr("parallelism").toString();
                getPanel().setValueForAttrInPanel("wizard_base.parallelism", new GtValue(Integer.parseInt(val)));
                configWizard.getPanel().setFocusInWindow("wizard_base.parallelism");
            }
        } else if (e.isCommand("dataChanged") && e.getName().equals("wizard_base.debug")) {
            int value = ((Integer) e.getData()).intValue();
            // Only the upper bound is checked: 10 resets the field to 0, while negative values
            // pass.
            if ((value > 9)) {
                GwtDialog.exceptionDialog(configWizard.getServiceProvider(), new Exception(I18N.JI18N(171467,
                        "Debug field cannot have value exceeding 9.")));
                getPanel().setValueForAttrInPanel("wizard_base.debug", new GtValue(0));
            }
        }
        // Every event path, handled or not, returns true.
        return true;
    }

    @Override
    public boolean postProcessPage(GtActionEvent e) {
        GtValue val = configWizard.getPanel().getValueForAttrInPanel("wizard_base.remote access", "remote access");
        // The limit is 255 characters when NetWorkerUtil.isNW194 holds and 64 otherwise; the
        // string form of the value is measured, for example 70 characters is rejected only under
        // the 64 limit.
        if (val != null
                && (val.toString().length() > (NetWorkerUtil.isNW194(configWizard.getServiceProvider()) ? 255 : 64))) {
            GwtDialog.exceptionDialog(configWizard.getServiceProvider(), new Exception(
                    "Remote access field cannot have length exceeding "
                            + ((NetWorkerUtil.isNW194(configWizard.getServiceProvider())) ? 255 : 64) + " characters."));
            configWizard.getPanel().setFocusInWindow("wizard_base.remote access");
            // After the dialog, focus moves back to the remote access field and false is returned.
            return false;
        }
        // 'Client direct' should be set in case 'Block based backup'
        // is enabled.
        GtValue blockBased = configWizard.getPanel().getValueForAttrInPanel("wizard_base.Block based backup",
                "Block based backup");
        GtValue clientDirect = configWizard.getPanel().getValueForAttrInPanel("wizard_base.Client direct",
                "Client direct");
        // Both values are dereferenced without null checks, so both attributes must exist in the
        // panel; only block based on with client direct off is refused.
        if (blockBased.getBooleanValue() && !clientDirect.getBooleanValue()) {
            GwtDialog.exceptionDialog(configWizard.getServiceProvider(), new Exception(
                    "Client direct needs to be enabled for performing Block based backup."));
            return false;
        }
        return true;
    }

    @Override
    public boolean isPageValid() {
        return true;
    }

    /**
     * The sidebar is cleared only when the current page is not the furthest page reached.
     */
    public void resetIfNecessary() {
        if (getWizard().getFurthestPage() != getWizard().getCurrentPage()) {
            getWizard().clearSidebar();
        }
    }

    protected void showParallelSaveStreams(boolean show) {
        // The invisible flag is the inverse of show.
        getPanel().setFlagForAttrInPanel("wizard_base.Parallel save streams per save set", "invisible", !show);
    }

    @Override
    public boolean getUserConfirmation() {
        return true;
    }

    @Override
    public String getReviewContents() {
        // Each present value becomes one review line via addReviewItem, with booleans shown as
        // localized true or false text.
        GwtWizard wizard = configWizard.getWizard();
        StringBuilder results = new StringBuilder();
        GtValue val = null;
        boolean DDBackup = false;

        val = wizard.getPanel().getValueForAttrInPanel("wizard_base.priority", "priority");
        if (val != null) {
            addReviewItem(results, I18N.JI18N(16568, "Priority"), String.valueOf(val.getIntValue()));
        }

        val = wizard.getPanel().getValueForAttrInPanel("wizard_base.parallelism", "parallelism");
        if (val != null) {
            addReviewItem(results, I18N.JI18N(66253, "Parallelism"), String.valueOf(val.getIntValue()));
        }

        // Block based backup option in review changes.
        val = wizard.getPanel().getValueForAttrInPanel("wizard_base.Block based backup", "Block based backup");
        if (val != null) {
            addReviewItem(results, I18N.JI18N(98369, "Block based backup"), val.getBooleanValue() ? I18N.JI18N(102596,
                    "true") : I18N.JI18N(102597, "false"));
        }

        val = wizard.getPanel().getValueForAttrInPanel("wizard_base.Client direct", "Client direct");
        if (val != null) {
            addReviewItem(results, I18N.JI18N(84041, "Client direct"), val.getBooleanValue() ? I18N.JI18N(102596,
                    "true") : I18N.JI18N(102597, "false"));
        }

        // NDMP clients omit the parallel streams line, matching the field hidden for them in
        // preProcessPage.
        if (!configWizard.isNDMPClient()) {
            val = wizard.getPanel().getValueForAttrInPanel("wizard_base.Parallel save streams per save set",
                    "Parallel save streams per save set");
            if (val != null) {
                addReviewItem(results, I18N.JI18N(122995, "Parallel save streams"), val.getBooleanValue() ? I18N
                        .JI18N(102596, "true") : I18N.JI18N(102597, "false"));
            }
        }

        val = wizard.getPanel().getValueForAttrInPanel("wizard_base.Data Domain interface", "Data Domain interface");
        if (val != null) {
            addReviewItem(results, I18N.JI18N(95061, "Data Domain interface"), val.getStringValue());
        }

        GtValueList vl = wizard.getPanel().getValueListForAttrInPanel("wizard_base.remote access", "remote access");
        // Remote access appears only when the list has at least one entry, joined by
        // valueListToString.
        if (vl != null && vl.size() > 0) {
            addReviewItem(results, I18N.JI18N(66131, "Remote Access"), vl.valueListToString());
        }
        val = wizard.getPanel().getValueForAttrInPanel("wizard_base.advanced_options", "advanced_options");
        // Only the presence of the advanced options attribute is tested, not whether it is
        // checked; the debug attribute is then read without a null check, and level 0 is left out
        // of the review.
        if (val != null) {
            int dbg = wizard.getPanel().getValueForAttrInPanel("wizard_base.debug", "debug").getIntValue();
            if (dbg != 0) {
                addReviewItem(results, I18N.JI18N(96301, "Debug Level"), Integer.toString(dbg));
            }
            GtValue val1 = getPanel().getValueForAttrInPanel("wizard_base.client_advanced_options",
                    "client_advanced_options");
            if (val1 != null) {
                addReviewItem(results, I18N.JI18N(166728, "Application information"), val1.getStringValue());
            }
        }
        return results.toString();
    }

    @Override
    public GtAttrList getPageAttrs() {
        // Attributes are gathered from the panel in a fixed order, with Block based backup added
        // before parallel save streams, which NDMP clients leave out.
        GtAttrList al = new GtAttrList();
        al.addAttr(getPanel().getNestedAttrInPanel("wizard_base.priority"));
        al.addAttr(getPanel().getNestedAttrInPanel("wizard_base.parallelism"));

        // Block based backup option in wizard attributes, added before
        // "parallel save streams per saved set".
        al.addAttr(getPanel().getNestedAttrInPanel("wizard_base.Block based backup"));

        al.addAttr(getPanel().getNestedAttrInPanel("wizard_base.Client direct"));

        if (!configWizard.isNDMPClient()) {
            al.addAttr(getPanel().getNestedAttrInPanel("wizard_base.Parallel save streams per save set"));
        }

        // Data Domain interface option as attribute.
        al.addAttr(getPanel().getNestedAttrInPanel("wizard_base.Data Domain interface"));

        al.addAttr(getPanel().getNestedAttrInPanel("wizard_base.remote access"));

        // Only when creating a NAS client is "Backup renamed directories" added, fixed to false.
        if (configWizard.create && configWizard.isNASClient()) {
            al.addAttr(new GtAttr("Backup renamed directories", new GtValue(false)));
        }

        // add the existing application information
        GtAttrList origAl = configWizard.getWizardAttr("application information");
        // Any existing application information from the wizard is carried into the list before the
        // new values are merged in.
        if (origAl != null && origAl.size() > 0) {
            al.add(origAl.getAttr("application information"));
        }
        GtAttrList newAl = new GtAttrList();
        GtValueList appInfoList = new GtValueList();

        // add application information text
        GtValue advOptVal = getPanel().getValueForAttrInPanel("wizard_base.client_advanced_options",
                "client_advanced_options");
        if (advOptVal != null) {
            String val = advOptVal.toString();
            // The comma-separated text is added in reverse order: "A=1,B=2" yields "B=2" and then
            // "A=1". The debug entry, such as "NSR_PS_DEBUG_LEVEL=3", is appended after them.
            String[] appInfo = val.split(",");
            for (int i = appInfo.length - 1; i >= 0; i--) {
                appInfoList.add(new GtValue(appInfo[i]));
            }
        }

        // Add the debug level value
        GtValue dbgAttrVal = getPanel().getValueForAttrInPanel("wizard_base.debug", "debug");
        if (dbgAttrVal != null) {
            appInfoList.add(new GtValue("NSR_PS_DEBUG_LEVEL=" + dbgAttrVal.toString()));
        }

        // Create the new application information attribute list and add the
        // gui text values
        GtAttr newAppAttr = new GtAttr("application information");
        newAppAttr.addValueList(appInfoList);
        newAl.addAttr(newAppAttr);

        // merge lists
        NetWorkerUtil.mergeAppInfoAttributeLists(al, newAl);

        return al;
    }

    /**
     * The advanced options checkbox chooses which card the advanced panel shows; the attribute
     * must exist or the value read fails.
     */
    public void handleAdvancedPanel() {
        boolean enable = getPanel().getValueForAttrInPanel("wizard_base.advanced_options", "advanced_options")
                .getBooleanValue();
        getPanel().showCard("wizard_base.advanced_panel", enable ? "advanced options card" : "no advanced options card");
    }

}
