/*
 * Drives a client recovery wizard from the NSR client resource selected in the navigation tree.
 * getWizardInstance reads the selection to set the remote agent host and backup type.
 * initializeWizardContext then builds the executable list and loads the plugin's pages.
 * updateWizardPageMap appends the plugin's page map after the common pages, renumbering it. On the
 * review page a RecoverClientAction is registered that takes its review text and result from the
 * remote agent's recover API.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.remote.RemoteAgentRecoverApi;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

public class ClientRecoverWizard extends RemoteAgentWizard implements RemoteAgentWizardInteractionApi {

    /**
     * Pages owned by this wizard come before any plugin pages; plugin page indices are shifted by
     * this count.
     */
    public static final int NUMBER_OF_COMMON_PAGES = 2;

    /**
     * A plugin entry of -1 is rewritten to this page index.
     */
    public static final int PAGE_AFTER_PLUGIN = 0;

    public static final int RECOVER_ACTION_PRIORITY = 1000;

    GtObject clientMeta;

    GtAttrList defaultValues;

    public ClientRecoverWizard(RapResourceNode node) {
        super(node, I18N.JI18N(66793, "Client Recover"), // msg Id #66793
              I18N.JI18N(34107, "Create")); // msg id #34107
    }

    public GtObject getWizardMeta() throws Exception {

        GtObject meta =
              Util.getGuiMetaObject(ClientConfigWizard.class, "/oily/nwadmin/meta",
                    "recover_base_wizard");
        Rebrand.convertObject(meta, null);
        return meta;
    }

    public String getWizardFeature() throws Exception {
        return "Recovery";
    }

    public GtObject getWizardInstance(GtObject meta) throws Exception {
        GtObject instance = new GtObject();

        // Clears state from an earlier run before reading the current selection.
        node.identifySelectedResource();
        clientMeta = null;
        defaultValues = null;
        GtObjectList cre = new GtObjectList();
        clientMeta =
              ((NetWorkerResourceNode) node).fetchResourceMeta(false, "NSR client", false, cre);

        GtAttrList[] tmp = node.getSelectedResourceAttributes();

        // With no selected resource the wizard cannot start, so this throws.
        if ((tmp == null) || (tmp.length == 0)) {
            throw new Exception("Unable to get selection");
        }

        defaultValues = tmp[0];

        GtValue val = defaultValues.getSingleValueForAttr("name").makeCopy();
        setRemoteAgentHost(val.getStringValue());

        // A missing backup type becomes "". A save set starting with "RMAN:" forces "Oracle"; for
        // example, type "" with save set "RMAN:/db" yields "Oracle".
        GtValue val1 = defaultValues.getSingleValueForAttr("backup type");
        val = (val1 == null) ? new GtValue("") : val1.makeCopy();
        GtValue val2 = defaultValues.getSingleValueForAttr("save set");
        if (!val.getStringValue().equals("Oracle") && (val2 != null)
              && val2.getStringValue().startsWith("RMAN:")) {
            val.setStringValue("Oracle");
        }
        setRemoteAgentBackupType(val.getStringValue());

        return instance;
    }

    public boolean initializeWizardContext() {
        // Both steps must succeed, in this order, or the wizard context is not ready.
        if (!buildExecutableList(getRemoteAgentHost(), "Recovery")) {
            return false;
        }
        if (!fetchPluginWizardPages()) {
            return false;
        }

        return true;
    }

    public void gtActionPerformed(GtActionEvent e) {
        // Sign-on and sign-off commands are dropped; other events are forwarded only once the
        // wizard exists.
        if (!e.getCommand().equals("info_signed_on")
              && !e.getCommand().equals("info_signed_off")) {
            if (wizard == null) {
                // We haven't been created yet (can't be since we handle signon)
            } else {
                super.gtActionPerformed(e);
            }
        }
    }

    public RemoteAgentRecoverApi getRemoteAgent() {
        return (RemoteAgentRecoverApi) remoteAgent;
    }

    public void processReviewPage() {
        // Renames Next to the create label and registers the recover action before the base class
        // builds the review.
        wizard.setNextButtonName(NetWorkerConstants.GTV_CREATE_BUTTON);

        actionFactory.addWizardAction(new RecoverClientAction(getRemoteAgent()));
        super.processReviewPage();
    }

    public void setDefaultPageMap() {
        // Each common page points to the next, and the last points to -1; with two pages the map
        // is {1, -1}. The wizard receives a copy.
        pageMap = new int[NUMBER_OF_COMMON_PAGES];
        for (int i = 0; i < (NUMBER_OF_COMMON_PAGES - 1); i++) {
            pageMap[i] = i + 1;
        }
        pageMap[NUMBER_OF_COMMON_PAGES - 1] = -1;
        wizard.setNewPageMap(pageMap.clone(), 0);
    }

    /**
     * Appends the plugin map after the common entries, with -2 kept, -1 sent to page 0, and other
     * values shifted by the common page count. For example, current {1, -1} plus plugin {1, -1}
     * gives {1, -1, 3, 0}.
     */
    public void updateWizardPageMap(int[] newPageMap) {

        boolean firstUpdate = false;
        int[] tmp = new int[NUMBER_OF_COMMON_PAGES + newPageMap.length];
        // A length change, as on the first call when only common pages are mapped, starts the
        // wizard at the first plugin page; otherwise -3 is passed.
        if (pageMap.length != tmp.length) {
            firstUpdate = true;
        }

        for (int i = 0; i < NUMBER_OF_COMMON_PAGES; i++) {
            tmp[i] = pageMap[i];
        }

        for (int i = 0; i < newPageMap.length; i++) {
            if (newPageMap[i] == -2) {
                tmp[i + NUMBER_OF_COMMON_PAGES] = -2;
            } else if (newPageMap[i] == -1) {
                tmp[i + NUMBER_OF_COMMON_PAGES] = PAGE_AFTER_PLUGIN;
            } else {
                tmp[i + NUMBER_OF_COMMON_PAGES] = newPageMap[i] + NUMBER_OF_COMMON_PAGES;
            }
        }

        pageMap = tmp;

        if (firstUpdate) {
            wizard.setNewPageMap(pageMap, NUMBER_OF_COMMON_PAGES);
        } else {
            wizard.setNewPageMap(pageMap, -3);
        }

        clearSidebarHyperLinks();
    }

    public void clearSidebarHyperLinks() {
        wizard.clearSidebar();
    }

    /**
     * Recover action shown on the review page; its review text and result both come from the
     * remote agent's recover API, and undo does nothing.
     */
    public class RecoverClientAction extends WizardAction {

        private RemoteAgentRecoverApi recoverApi;

        public RecoverClientAction(RemoteAgentRecoverApi recoverApi) {
            this.recoverApi = recoverApi;
        }

        public String getName() {
            return I18N.JI18N(2621, "Recover"); // msg id #2621
        }

        public String getActionTitle() {
            return I18N.JI18N(66173, "Recover Script");// msg id #66173
        }

        public int getPriority() {
            return RECOVER_ACTION_PRIORITY;
        }

        public String getReviewContents() {
            return recoverApi.getRecoverReviewContents();
        }

        public String invokeAction() throws Exception {
            return recoverApi.getRecoverCreateContents();
        }

        public String undo() throws Exception {
            return null;
        }
    }
}
