package COM.ralvarex.networker.config;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

/**
 * Base client config wizard for NW7.6.2
 */
public class ClientConfigWizard762 extends ClientConfigWizard {
    /** Page index for the first page after plugin page */
    public static int PAGE_AFTER_PLUGIN = 6;

    /** Priority of the create/modify client action. */
    public static final int CLIENT_ACTION_PRIORITY = 1000;

    /**
     * Priority of the group create action.
     */
    public static final int GROUP_ACTION_PRIORITY = 2000;

    /**
     * 4000 (1000 + 3000), defined as an offset from the client action priority.
     */
    public static final int PLAIN_CLIENT_ACTION_PRIORITY = CLIENT_ACTION_PRIORITY + 3000;

    /** Page index shown before the plugin wizard pages */
    public int pageBeforePlugin = 2;

    /** Starting position for plugin wizard page */
    public int pluginPageIdx = 17;

    /**
     * Information in panel attribute "application information".
     * (1) One value in the application information represents one
     *     attribute-value pair separated by "=", for example,
     *     VADP_VM_NAME=xxx.
     * (2) If one value in the application information represents one
     *     attribute only, for example, VADP_APP_INFO_ONLY, the value
     *     will be put in the hash table as the key only.
     * Only VADP_TRANSPORT_MODE values are split on "|".
     */
    private Hashtable<String, String[]> appInfo;

    /**
     * Keep vCenter host if it is newly added.
     */
    private String newVCenterHost = null;

    /**
     * The constructor.
     *
     * @param node the selected RapResourceNode.
     * @param create indicate the true mode of the wizard window (create or edit).
     */
    public ClientConfigWizard762(RapResourceNode node, boolean create) {
        super(node, create);
        appInfo = new Hashtable<String, String[]>();
    }

    @Override
    public void gtActionPerformed(GtActionEvent event) {
        // Every command except the two sign-on notices reaches super.gtActionPerformed at the end,
        // including events cancelled below. The sign-on notices, and any event while there is no
        // wizard, return before anything is dispatched.
        if (event.getCommand().equals("info_signed_on")
                || event.getCommand().equals("info_signed_off")) {
            return;
        }

        if (wizard == null) {
            return;
        }

        // Pages are recognised by name. The branches test the current page first; the three that
        // test the next page run only when the current page matched none of the names before them,
        // and the proxy host option test after them runs only when the next page is none of those
        // three.
        if (event.getCommand().equals(GwtWizard.NEXT_BUTTON)) {
            if (wizard.getPageName(wizard.getCurrentPage()).equals(
                    "page_pk_client_762")) {
                // isStateClearAlready is cleared on Next so that the first name edit after coming
                // back to this page clears the state again.
                boolean goNextPage = true;
                // reset the state-cleared flag
                isStateClearAlready = false;

                /*Make sure the client/host name should not be a short name*/
                checkClientNameAlias();

                /**
                 * Try to load backup type pages, if fails, cancel the event
                 * and return immediately
                 */
                if (!isClientOnVirtualMachine()) {
                    // For a client on a virtual machine, backup type contents are not fetched here
                    // and Next always proceeds. Otherwise a host that fails validation, or a
                    // failed fetch, cancels Next.
                    if (isValidClientHost()) {
                        if (!fetchBackupTypeContents()) {
                            goNextPage = false;
                        }
                    } else {
                        goNextPage = false;
                    }
                }

                if (goNextPage) {
                    // The page map is rebuilt only when the picked client type changed, so
                    // pressing Next again without a change keeps the current route.
                    if (isPickClientChanged()) {
                        postProcessCurrentPage(event);
                        updatePageMapAtPickClientPage();
                    }
                    preProcessNextPage(event);
                } else {
                    event.cancelEvent();
                }

            } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                    "page_cfg_vcb_client")) {
                // The map is updated before processing, so the route follows the chosen backup
                // type even when processing fails and Next is cancelled.
                updatePageMapAtConfigVcbClientPage();
                if (!postProcessCurrentPage(event)) {
                    event.cancelEvent();
                } else {
                    preProcessNextPage(event);
                }
            } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                    "page_avail_backup_type")) {
                // A failed postProcessCurrentPage does not cancel Next here. The plugin pages are
                // fetched before updatePageMapAtBackupTypePage so the map can point to them; a
                // failed fetch cancels Next.
                if (postProcessCurrentPage(event)) {
                    if (!fetchPluginWizardPages()) {
                        event.cancelEvent();
                    } else {
                        updatePageMapAtBackupTypePage();
                        preProcessNextPage(event);
                    }
                }
            } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                    "page_sh_client")) {
                postProcessCurrentPage(event);
                preProcessNextPage(event);
            } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                    "page_vcb_client_backup_level_762")) {
                // On the backup level page only processing runs; the next page is not
                // pre-processed.
                if (!postProcessCurrentPage(event)) {
                    event.cancelEvent();
                }
            } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                    "page_specify_backup_target")) {
                // The map is updated before processing, so the backup level page is routed even if
                // Next is then cancelled.
                updatePageMapBackupTargetPage();
                if (!postProcessCurrentPage(event)) {
                    event.cancelEvent();
                } else {
                    preProcessNextPage(event);
                }
            } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                    "page_sn_affinity")) {
                postProcessCurrentPage(event);
            } else if (wizard.getPageName(wizard.getNextPage()).equals(
                    "page_properties")) {
                preProcessNextPage(event);
            } else if (wizard.getPageName(wizard.getNextPage()).equals(
                    "page_groups")) {
                preProcessNextPage(event);
            } else if (wizard.getPageName(wizard.getNextPage()).equals(
                    "page_sn_affinity")) {
                preProcessNextPage(event);
            } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                    "page_proxy_host_backup_option_762")) {
                updatePageMapProxyHostBackupOptionPage();
                preProcessNextPage(event);
            }

        } else if (event.getCommand().equals(GwtWizard.BACK_BUTTON)) {
            // Next may have been disabled when moving into the plugin failed; going back enables
            // it again.
            wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
            // re-run preprocessing when going back to the backup type or backup level page
            if ((wizard.getPageName(wizard.getPreviousPage()).equals(
                    "page_avail_backup_type") ||
                 wizard.getPageName(wizard.getPreviousPage()).equals(
                    "page_vcb_client_backup_level_762"))
                    && !(commonPages[wizard.getPreviousPage()].preProcessPage(event)))
                event.cancelEvent();
            
            wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
        } else if (event.getCommand().equals("click")
                && event.getName().equals("Sidebar")) {
            if (event.getData().equals(
                    NetWorkerConstants.GTA_NWCCWIZ_PAGE_PICK_CLIENT_762_SIDEBAR)) {
                // Sidebar links map to fixed commonPages entries: 10 pick client, 1 show client, 6
                // properties, 8 storage node affinity, 7 groups, 3 VCB client configuration, 2
                // backup type, 11 backup level, 9 backup target. The Back branch indexes
                // commonPages with the wizard page index, so these indices are the same ones used
                // in pageMap.
                commonPages[10].preProcessPage(event);
            } else if (event.getData().equals(
                    NetWorkerConstants.GTA_NWCCWIZ_PAGE_SHOW_CLIENT_SIDEBAR)) {
                commonPages[1].preProcessPage(event);
            } else if (event.getData().equals(
                            NetWorkerConstants.GTA_NWCCWIZ_PAGE_PROPERTIES_SIDEBAR)) {
                commonPages[6].preProcessPage(event);
            } else if (event.getData().equals(
                    NetWorkerConstants.GTA_NWCCWIZ_PAGE_STORAGE_NODE_AFFINITY_SIDEBAR)) {
                commonPages[8].preProcessPage(event);
            } else if (event.getData().equals(
                    NetWorkerConstants.GTA_NWCCWIZ_PAGE_GROUPS_SIDEBAR)) {
                commonPages[7].preProcessPage(event);
            } else if (event.getData().equals(
                    NetWorkerConstants.GTA_NWCCWIZ_PAGE_CONFIGURE_VCB_CLIENT_SIDEBAR)) {
                commonPages[3].preProcessPage(event);
            } else if (event.getData().equals(
                    NetWorkerConstants.GTA_NWCCWIZ_PAGE_BACKUP_TYPE_SIDEBAR)) {
                commonPages[2].preProcessPage(event);
            } else if (event.getData().equals(
                    NetWorkerConstants.GTA_NWCCWIZ_PAGE_PROPERTIES_SIDEBAR)) {
                commonPages[6].preProcessPage(event);
            } else if (event.getData().equals(
                    NetWorkerConstants.GTA_NWCCWIZ_PAGE_VCB_CLIENT_BACKUP_LEVEL_762_SIDEBAR)) {
                commonPages[11].preProcessPage(event);
            } else if (event.getData().equals(
                    NetWorkerConstants.GTA_NWCCWIZ_PAGE_SPECIFY_BACKUP_TARGET_SIDEBAR)) {
                commonPages[9].preProcessPage(event);
            }
            wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);

        } else if (event.getCommand().equals("dataChanged")) {
            if (event.getName().equals("wizard_base.name") &&
                    wizard.getPageName(wizard.getCurrentPage()).equals("page_pk_client_762")) {
                // the state will be cleared only 1st time editing resource
                //  name in  "page_pk_client" and skip clearing again if add or
                //  edit resource in same page.
                if (!isStateClearAlready) {
                    clearState(false); /* not server switched */
                    // set flag, so state will not be called again till Next,Cancel
                    isStateClearAlready = true;
                }
                commonPages[10].processPage(event);
            } else if (event.getName().equals("wizard_base.group_name") ||
                    event.getName().equals("wizard_base.group_list") ||
                    event.getName().equals("wizard_base.client retries")) {
                commonPages[7].processPage(event);
            } else if (event.getName().equals("wizard_base.Proxy backup host") &&
                    wizard.getPageName(wizard.getCurrentPage()).equals(
                            "page_cfg_vcb_client")) {
                commonPages[3].processPage(event);
            } else  if (event.getName().equals("wizard_base.storage_node_data")) {
                commonPages[8].processPage(event);
            } else  if (event.getName().equals("wizard_base.physical host")) {
                commonPages[3].processPage(event);
            } else  if (event.getName().equals("wizard_base.save set") &&
                    wizard.getPageName(wizard.getCurrentPage()).equals("page_vcb_client_backup_level_762")) {
                commonPages[11].processPage(event);
            } else  if ((event.getName().equals("wizard_base.esx server list") ||
                        event.getName().equals("wizard_base.filesystem mount point")) &&
                    wizard.getPageName(wizard.getCurrentPage()).equals
                           ("page_proxy_host_filesystem_snapshot_options_762")) {
                commonPages[12].processPage(event);
            }
        } else if (event.getCommand().equals("selectionChanged")) {
            if (event.getName().equals("wizard_base.avail_app_data") &&
                    wizard.getPageName(wizard.getCurrentPage()).equals("page_avail_backup_type")) {
                commonPages[2].processPage(event);
            } else if (event.getName().equals("sn_radio_pane") &&
                       wizard.getPageName(wizard.getCurrentPage()).equals("page_sn_affinity")) {
                commonPages[8].processPage(event);
            } else if (wizard.getPageName(wizard.getCurrentPage()).equals("page_groups") &&
                      (event.getName().equals("wizard_base.group_list") ||
                      event.getName().equals("page_groups"))) {
                commonPages[7].processPage(event);
            } else if (event.getName().equals("wizard_base.De-duplication backup") &&
                    wizard.getPageName(wizard.getCurrentPage()).equals("page_enable_dedup")) {
                // Sidebar links are cleared before the dedup choice is processed; failed
                // processing cancels the selection.
                clearSidebarHyperLinks();
                if (!commonPages[9].processPage(event)) {
                    event.cancelEvent();
                }
            } else if (event.getName().equals("pick client type pane") &&
                    wizard.getPageName(wizard.getCurrentPage()).equals("page_pk_client_762")) {
               // Unlike a name edit, a client type change clears the state on every selection, not
               // only the first.
               clearState(true); /* server switched */
               // set flag, so state will not be called again till Next,Cancel
               isStateClearAlready = true;
               commonPages[10].processPage(event);
            } else if (event.getName().equals("vcb backup type pane") &&
                    wizard.getPageName(wizard.getCurrentPage()).equals("page_cfg_vcb_client")) {
                commonPages[3].processPage(event);
            } else if (wizard.getPageName(wizard.getCurrentPage()).equals
                            ("page_vcb_client_backup_level_762")) {
                commonPages[11].processPage(event);    
            } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                    "page_specify_backup_target")) {
                if (!commonPages[9].processPage(event)) {
                    event.cancelEvent();
                }
            } else if (event.getName().equals
                             ("wizard_base.configure proxy host for backup") &&
                      wizard.getPageName(wizard.getCurrentPage()).equals
                             ("page_proxy_host_backup_option_762")) {
                clearSidebarHyperLinks();
                // Update pageMap with new plugin update page index
                updatePageMapProxyHostBackupOptionPage();
            } else if (event.getName().equals("vcb backup type pane") && !create &&
                       wizard.getPageName(wizard.getCurrentPage()).equals("page_sh_client")) {
                // Modify mode only. Without a supported remote agent backup type the client is
                // handled as having no type: the default plugin type is dropped and, unless it is
                // a proxy host, the backup type page is loaded. A non-VCB client that needs its
                // plugin moves into the plugin pages; otherwise the current map is reissued with
                // the review page as furthest page.
                if (!isVCB && (getRemoteAgentBackupType() == null ||
                        !isSupportedRAConfigType(getRemoteAgentHost(), getRemoteAgentBackupType()))) {
                    //remove the default client plugin in this 'no type' page.
                    setRemoteAgentBackupType(null);
                    updatePageMapAtShowPageForNoType();
                    if (!isProxyHost()) {
                        if (fetchBackupTypeContents()) {
                            commonPages[2].preProcessPage(event);
                        } else {
                            event.cancelEvent();
                        }
                    }
                } else if (!isVCB && isPluginNeededForModify()) {
                    if (getRemoteAgent() == null) {
                       updatePageMapAtShowClientPage();
                       // If moving into the plugin fails, Next stays disabled until Back enables
                       // it. On success the map is rebuilt a second time, now with the plugin
                       // wizard fetched.
                       if (!moveIntoPlugin()) {
                           wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
                           clearSidebarHyperLinks();
                           event.cancelEvent();
                       } else {
                           updatePageMapAtShowClientPage();
                           wizard.setFurthestPage(getReviewAndAcceptPage(pageMap));
                           wizard.setNewPageMap((int[]) pageMap.clone(), -3);
                       }
                   }
                } else {
                    wizard.setFurthestPage(getReviewAndAcceptPage(pageMap));
                    wizard.setNewPageMap((int[]) pageMap.clone(), -3);
                }
            }
        } else if (event.getName().equals("wizard_base.browse_policy_add")
                || event.getName().equals("wizard_base.retention_policy_add")) {
            commonPages[6].processPage(event);
        } else if (event.getName().equals("new esx server button")) {
            commonPages[12].processPage(event);
        } else if (event.getName().equals("sn_up_btn")
                || event.getName().equals("sn_down_btn")
                || event.getName().equals("sn_rec_up_btn")
                || event.getName().equals("sn_rec_down_btn")) {
            moveStorageNode(event.getName());
        } else if (event.getName().equals("transport_mode_up_btn")
                || event.getName().equals("transport_mode_down_btn")) {
            moveTransportMode(event.getName());
        }

        super.gtActionPerformed(event);
    }

    // for virtual client feature 
    @Override
    protected void setVCBPageMeta(GtObject clientMeta) {
        // Replace the VCB backup radio name with the 7.6.2 one
        GtPath path = GtPath.newInstance();
        // Each path below is used without a check, so the client meta must contain all three
        // components. Only the first radio_names attribute, and the first GTV_VCB_BACKUP entry in
        // it, are renamed.
        GtAttr aa = path.selectFirstAttr(clientMeta, "/display_desc/attribute_display/components"+
                                         "/page_cfg_vcb_client" +
                                         "/components/vcb backup type pane");
        GtAttrList al = aa.getValueList().getFirstValue().getAttrListValue();
        for (int i = 0; i < al.size(); i++) {
            GtAttr myAttr = (GtAttr)al.elementAt(i);
            if (myAttr.getName().equals("radio_names")) {
                GtValueList chvl = myAttr.getValueList();
                Iterator it = chvl.iterator();
                while (it.hasNext()) {
                    GtValue val = (GtValue)it.next();
                    if (val.getStringValue().
                            equals(NetWorkerConstants.GTV_VCB_BACKUP)) {
                        val.setStringValue(NetWorkerConstants.GTV_VCB_BACKUP_762);
                        break;
                    }
                }
                break;
            }
        }
        
        // set the label
        aa = path.selectFirstAttr(clientMeta, "/display_desc/attribute_display/components"+
                                         "/page_cfg_vcb_client" +
                                         "/components/vcb backup type pane" + 
                                         "/components/vcb backup comment" +
                                         "/text");
        GtValue v = aa.getValueList().getFirstValue();
        v.setStringValue(NetWorkerConstants.GTV_VCB_BACKUP_COMMENT_TEXT_762);
        
        // set sort ascending
        aa = path.selectFirstAttr(clientMeta, "/display_desc/attribute_display/components"+
                                         "/page_cfg_vcb_client" +
                                         "/components/vcb backup type pane" + 
                                         "/components/wizard_base.Proxy backup host" +
                                         "/flags");
        // The existing flags are dropped, so sort_ascending becomes the only flag of the proxy
        // backup host field.
        aa.getValueList().removeAllElements();
        GtValue  val = new GtValue("sort_ascending");
        GtValueList vl = new GtValueList();
        vl.add(val);
        aa.addValueList(vl);
    }

    /**
     * Moves the selected transport mode one place. Example: [SAN, NBD(IP), NBDSSL(Secure Socket
     * IP)] with NBD(IP) selected and up gives [NBD(IP), SAN, NBDSSL(Secure Socket IP)]. Any button
     * name other than the down button counts as up.
     */
    protected void moveTransportMode(String btnName) {
        boolean up = true;
        if (btnName.equals("transport_mode_down_btn")) {
            up = false;
        }

        GtValueList modeList = new GtValueList();
        GtAttr modeAttr = wizard.getPanel().getAttr("wizard_base.transport modes list");

        if (modeAttr != null) {
            modeList = modeAttr .getValueList().getFirstValue().getAttrListValue().getAttr(
                    "transport modes list").getValueList();
        } else {
            return ;
        }

        GtAttr modeSel = wizard.getPanel().getSelection("wizard_base.transport modes list");
        if (modeSel == null) {
            return;
        }

        String mode = modeSel.getValueList().getFirstValue().getAttrListValue().findAttr
              ("transport modes list").getValueList().getFirstValue().getStringValue();

        // first find the mode index from modeList
        boolean found = false;
        int idx = 0;
        for (idx = 0; idx < modeList.size(); idx++) {
            // Modes are matched by string, so when two entries are equal the first one moves.
            if (((GtValue)modeList.elementAt(idx)).getStringValue().equals(mode)) {
                found = true;
                break;
            }
        }

        // Nothing changes when the selected mode is not in the list, is first and moving up, or is
        // last and moving down.
        if (!found || (up && idx == 0) || (!up && idx == modeList.size() - 1)) {
            return;
        }

        String modeCopy = ((GtValue)modeList.elementAt(idx)).getStringValue();
        GtValue modeVal = new GtValue(modeCopy);
        modeList.removeElementAt(idx);
        int newIdx = 0;
        if (up) {
            newIdx = idx - 1;
        } else {
            newIdx = idx + 1;
        }
        modeList.insertElementAt(modeVal, newIdx);

        // The list was changed through modeAttr, which is written back here. The selection taken
        // before the move is then set again.
        wizard.getPanel().setAttr("wizard_base.transport modes list", modeAttr);
        wizard.getPanel().setSelection("wizard_base.transport modes list", modeSel);
    }
    
    /**
     * The action which create or modify client with required attributes and plugin
     * configuration setup.
     */
    public class CreateClient762Action extends ClientConfigWizard.CreateClientAction {
        private GtAttrList pluginAttrs;
        private GtAttrList pluginReviewContents;
        private GtObject newResource;
        private GtObject updatedResource;
        private String clientName;

        /**
         * Constructor.
         *
         * @param pluginAttrs The initialized plugin ojbect attributes.
         * @param pluginReviewContents The html string of contents for plugin.
         */
        public CreateClient762Action(GtAttrList pluginAttrs,
                GtAttrList pluginReviewContents) {
            super();
            this.pluginAttrs = pluginAttrs;
            this.pluginReviewContents = pluginReviewContents;

            // The name is fixed when the action is built: the remote agent host when one is set,
            // otherwise the client name. Later wizard edits do not change titles, messages or the
            // name sent.
            clientName = (getRemoteAgentHost() != null) ? getRemoteAgentHost() :
                    getClientName();
        }

        /**
         * Get action name.
         *
         * @return The name.
         */
        @Override
        public String getName() {
            return create ? "Create Client" : "Modify Client";
        }

        /**
         * Get action title.
         *
         * @return The title.
         */
        @Override
        public String getActionTitle() {
            Object[] arguments = { clientName };
            if (create) {
                return GstMessageFormat.format(
                        I18N.JI18N(66840,
                                   "Adding new client \"{0}\""), arguments);
            } else {
                return GstMessageFormat.format(
                        I18N.JI18N(66841,
                                   "Modifying client \"{0}\""), arguments);
            }
        }

        /**
         * Get task priority.
         *
         * @return The priority.
         */
        @Override
        public int getPriority() {
            return getClientActionPriority();
        }

        /**
         * Get review contents. Overridden to include contents of remote agent, if any.
         *
         * @return The review contents.
         */
        @Override
        public String getReviewContents() {
            // Returns an empty string, without the table, when the panel object has no attribute
            // list. Plugin rows come first; the proxy and non-proxy helpers add the rest and close
            // the table.
            boolean proxyHost = isProxyHost();
            StringBuffer results = new StringBuffer(
                    "\n<table align=left frame=void cellpadding=0 cellspacing=1>");
            GtAttrList resAl = wizard.getPanel().getObject().getAttrList();

            if (resAl == null) {
                return "";
            }

            // The plugin contents will be shown up only when it is not proxy host
            // or proxy host, and user selected configure proxy host for backup.
            if (!proxyHost || (proxyHost && isConfigProxyHostForBackup())) {
                if (pluginReviewContents != null) {
                    for (int i = 0; i < pluginReviewContents.size(); i++) {
                        GtAttr attr = (GtAttr) pluginReviewContents.elementAt(i);
                        addReviewItem(results, attr.getName(), formatValueLists(attr
                                .getValueList()));
                    }
                }
            }

            if (proxyHost) {
                getProxyHostReviewContents(results);
            } else {
                getNonProxyHostReviewContents(results);
            }
            return results.toString();
        }

        /**
         * Create or modify the client resource.
         *
         * @return The result message.
         * @exception Exception if the resource cannot be created or modified.
         */
        @Override
        public String invokeAction() throws Exception {
            GtAttrList al = null;
            GtObject resource = new GtObject();
            updatedResource = null;
            if (create) {
                resource.addAttrList(defaultValues.makeCopy());
                al = commonPages[10].getPageAttrs();
                if (al != null && al.size() > 0) {
                    resource.addAttrList(al);
                }
            }
            resource.addAttr(new GtAttr("name", new GtValue(clientName)));
            if (isProxyHost()) {
                addProxyHostAttrs(resource);
            } else {
                addNonProxyHostAttrs(resource);
            }

            // save sets with non-ASCII characters need a path mode
            boolean isNonAscii = false;
            GtValueList savesets = GtPath.newInstance().selectValues(resource, "save set");
            for (GtValue ss : savesets) {
                if (I18N.isStringNonAscii(ss.getStringValue())) {
                    isNonAscii = true;
                    break;
                }
            }
            if (isNonAscii) {
                // Example: one save set with a non-ASCII character adds "I18N:mode=nativepath", or
                // "I18N:mode=utf8path" on a Windows client. All-ASCII save sets add nothing.
                String saveOps = "I18N:mode=nativepath";
                if (isWinClient()) {
                    saveOps = "I18N:mode=utf8path";
                }
                resource.addAttr(new GtAttr("Save operations", new GtValue(saveOps)));
            }

            if (!create) {
                // In modify mode the resource identifier from the defaults names the existing
                // resource; undo reads it back from updatedResource.
                GtAttr resid = defaultValues.getAttr("resource identifier");
                resource.addAttr(resid);
            }
            // The copy is taken before handleResource runs. updatedResource is reset to null at
            // the start, so undo in modify mode sends nothing when this method fails before this
            // point.
            updatedResource = resource.makeCopy();
            if (create) {
                newResource = handleResource(clientMeta, resource,
                        "NSR client", create);
            } else if (!commonPages[9].getUserConfirmation()) {
                newResource = handleResource(clientMeta, resource,
                        "NSR client", create);
            } else {
                // Only in modify mode after the target page asked for confirmation. handleResource
                // is tried at most twice and the loop stops after a success; an exception from the
                // first pass is dropped and one from the second is rethrown.
                int tryCnt = 2;
                while (tryCnt > 0) {
                    try {
                        tryCnt--;
                        newResource = handleResource(clientMeta, resource,
                                "NSR client", create);
                        break;
                    } catch (Exception e) {
                        if (tryCnt == 0) {
                            throw e;
                        }
                    }
                }
            }

            String retMsg = null;
            Object[] arguments = { clientName };
            if (create) {
                retMsg = GstMessageFormat.format(
                        I18N.JI18N(66842,
                                   "Successfully added new client \"{0}\""), arguments);
            } else {
                retMsg = GstMessageFormat.format(
                        I18N.JI18N(66843,
                                   "Successfully modified client \"{0}\""), arguments);
            }

            // propagate a newly added vCenter to the virtual clients of this proxy host
            if (isProxyHost() && newVCenterHost != null) {
                GtObjectList res = new GtObjectList();
                GtValueList clientVl = new GtValueList();
                // Runs only after the client itself was saved. A failure is logged and shown in a
                // dialog but does not fail the action; the success message is still returned.
                try {
                    res = ((ConfigNWClientNode) node).getVADPVirtualClients(clientName);
                    if (res != null && res.size() > 0) {
                        for (int i = 0; i < res.size(); i++) {
                            clientVl.addValue(((GtObject) res.elementAt(i)).getAttrList()
                                    .getAttr("name").getValueList().getFirstValue());
                        }
                        ((ConfigNWClientNode) node).updateVADPVirtualClients(res, newVCenterHost);
                        Debug.println(2, "The vCenter '" + newVCenterHost
                                + "' is successfully updated to these clients VADP_HYPERVISOR: '"
                                + clientVl.valueListToString() + "'.");
                    }
                } catch (Exception e) {
                    Debug.println(0, "The vCenter '" + newVCenterHost
                            + "' is FAILED to update to these clients VADP_HYPERVISOR: '"
                            + clientVl.valueListToString() + "'.");
                    GwtDialog.exceptionDialog(node.getServiceProvider(), e);
                }
            }
            return retMsg;
        }

        /**
         * Get the contents of non proxy host for review page and append to the review contents string.
         *
         * @param    results Stringbuffer to which the review contents should be appended.
         */
        private void getNonProxyHostReviewContents(StringBuffer results) {
            // The pick client summary appears only in create mode. For a virtual machine client
            // the backup type row shows the remote agent type only for traditional backup, and
            // "Filesystem" otherwise.
            if (create) {
                results.append(commonPages[10].getReviewContents());
            }
            if (!isClientOnVirtualMachine()) {
                addReviewItem(results,
                        I18N.JI18N(16469,
                                   "Backup Type"), getRemoteAgentBackupType());
            } else {
                if (isTraditionBackup()) {
                    addReviewItem(results,
                            I18N.JI18N(16469,
                                       "Backup Type"), getRemoteAgentBackupType());
                    results.append(commonPages[3].getReviewContents());    
                } else {
                    addReviewItem(results,
                            I18N.JI18N(16469,
                                       "Backup Type"), "Filesystem");
                    results.append(commonPages[3].getReviewContents());    
                    results.append(commonPages[11].getReviewContents());
                }
            }
            results.append(commonPages[9].getReviewContents());

            results.append(commonPages[6].getReviewContents());
            results.append(commonPages[7].getReviewContents());
            results.append(commonPages[8].getReviewContents());
            results.append("</table>");
        }

        /**
         * Get the contents of proxy host for review page and append to the review contents string.
         *
         * @param    results Stringbuffer to which the review contents should be appended.
         */
        private void getProxyHostReviewContents(StringBuffer results) {
            // The backup type row appears only when the proxy host is configured for backup and a
            // remote agent backup type is set.
            if (create) {
                results.append(commonPages[10].getReviewContents());
            }
            if (isConfigProxyHostForBackup() && getRemoteAgentBackupType() != null) {
                addReviewItem(results, I18N.JI18N(16469,
                        "Backup Type"), getRemoteAgentBackupType());
            }
            results.append(commonPages[12].getReviewContents());
            // retry failure numbers and wait time between retries.
            results.append(commonPages[13].getReviewContents());

            // The following section is applicable only when user selects 
            // "configure proxy host for backup".
            if (isConfigProxyHostForBackup()) {
                results.append(commonPages[9].getReviewContents());
                results.append(commonPages[6].getReviewContents());            
                results.append(commonPages[7].getReviewContents());
                results.append(commonPages[8].getReviewContents());
            }
            results.append("</table>");
        }

        /**
         * Gather all attribute lists for the page that we need to create
         * the client.
         *
         * @param resource Gst object that would represent client resource.
         */
        private void addNonProxyHostAttrs(GtObject resource) {
            GtAttrList al = null;
            if (getRemoteAgent() != null) {
                resource.addAttrList(getRemoteAgent().getClientCreateAttrs());
            }
            al = commonPages[7].getPageAttrs();
            if (al != null && al.size() > 0) {
                resource.addAttrList(al);
            }

            // merge the hypervisor entry of the VCB client page into the
            // application information
            al = commonPages[3].getPageAttrs();
            if (al != null && al.size() > 0) {
                updateAppInfoAttrs(resource, al, "VADP_HYPERVISOR");
            }
            
            // For a VADP virtual client only the VADP_VM_NAME entry of the backup level page is
            // merged, in the same way; any other non-traditional type adds the attributes of
            // commonPages[5] whole.
            if (isClientOnVirtualMachine() && !isTraditionBackup()) {
                if (getVirtualClientBackupType().equals(NetWorkerConstants.GTV_VCB_BACKUP_762)) {
                    al = commonPages[11].getPageAttrs();
                    updateAppInfoAttrs(resource, al, "VADP_VM_NAME");
                } else {
                    al = commonPages[5].getPageAttrs();
                    if (al != null && al.size() > 0) {
                        resource.addAttrList(al);
                    }
                }
            }

            al = commonPages[6].getPageAttrs();
            if (al != null && al.size() > 0) {
                resource.addAttrList(al);
            }

            al = commonPages[8].getPageAttrs();
            if (al != null && al.size() > 0) {
                resource.addAttrList(al);
            }

            al = commonPages[9].getPageAttrs();
            if (al != null && al.size() > 0) {
                resource.addAttrList(al);
            }
       }

        /**
         * Gather all attribute lists for the page that we need to create
         * the client for proxy host.
         *
         * @param resource Gst object that would represent client resource.
         */
        private void addProxyHostAttrs(GtObject resource) {
            // The filesystem options page and the retry page must both return an "application
            // information" attribute, since each is used without a check. Their values are joined
            // and parsed into newAppInfo.
            GtAttr attr = new GtAttr();
            GtAttrList al = new GtAttrList();

            // Merge the "application information" of the filesystem options
            // page with the one of the retry failure page.
            GtAttrList fsAl = commonPages[12].getPageAttrs();
            GtAttr fsAttr = fsAl.getAttr("application information");
            GtValueList fsVl = new GtValueList();
            if (fsAttr.getValueList() != null && fsAttr.getValueList().size() > 0) {
                fsVl = fsAttr.getValueList();
            }

            GtAttrList retryAl = commonPages[13].getPageAttrs();
            GtAttr retryAttr = retryAl.getAttr("application information");
            GtValueList retryVl = new GtValueList();
            if (retryAttr.getValueList() != null && retryAttr.getValueList().size() > 0) {
                retryVl = retryAttr.getValueList();
            }
            fsVl.merge(retryVl);

            Hashtable<String, String[]> newAppInfo = new Hashtable<String, String[]>();
            attr = new GtAttr("application information");
            attr.addValueList(fsVl);
            convertAppInfoToHashTbl(newAppInfo, attr);

            // check if VADP_HOST is a new one or not
            String[] selectedVCenterHosts = newAppInfo.get("VADP_HOST");
            // This check must stay before the putAll below. It compares the selected host against
            // the VADP_HOST list loaded from the resource, and putAll replaces that list with the
            // selection, after which every selected host would look known. A new vCenter is
            // recorded only when exactly one VADP_HOST is selected and no loaded host matches it,
            // ignoring case.
            if (selectedVCenterHosts != null && selectedVCenterHosts.length == 1) {
                if (isNewVCenterHost(appInfo.get("VADP_HOST"), selectedVCenterHosts[0])) {
                    newVCenterHost = selectedVCenterHosts[0];
                }
            }

            // newly added application information
            appInfo.putAll(newAppInfo);
            // putAll replaces whole keys, so entries the two pages do not produce, such as
            // VADP_VM_NAME, are kept from the loaded application information. Example: loaded
            // {VADP_HOST:[vc1], VADP_VM_NAME:[vm1]} with VADP_HOST=vc2 selected gives
            // newVCenterHost vc2 and {VADP_HOST:[vc2], VADP_VM_NAME:[vm1]}. This changes the
            // wizard's appInfo field itself, not a copy.
            al = ConvertAppInfoToAttrList(appInfo);
            resource.addAttrList(al);

            // user selects proxy host option, add backup type and browse policy.
            if (isConfigProxyHostForBackup()) {
                // Configured for backup: the remote agent attributes, the backup type and the
                // group, properties, target and storage node pages are added. The VADP backup
                // command is sent only when modifying.
                if (getRemoteAgent() != null) {
                    resource.addAttrList(getRemoteAgent().getClientCreateAttrs());
                }
                attr = new GtAttr("backup type", new GtValue(getRemoteAgentBackupType()));
                al = new GtAttrList();
                al.add(attr);
                resource.addAttrList(al);

                al = commonPages[7].getPageAttrs();
                if (al != null && al.size() > 0) {
                    resource.addAttrList(al);
                }

                al = commonPages[6].getPageAttrs();
                if (al != null && al.size() > 0) {
                    resource.addAttrList(al);
                }

                al = commonPages[9].getPageAttrs();
                if (al != null && al.size() > 0) {
                    resource.addAttrList(al);
                }

                al = commonPages[8].getPageAttrs();
                if (al != null && al.size() > 0) {
                    resource.addAttrList(al);
                }

                // send backup command only when modifying the client
                if (!create) {
                    attr = new GtAttr("backup command", new GtValue("nsrvadp_save"));
                    al = new GtAttrList();
                    al.add(attr);
                    resource.addAttrList(al);
                }
            } else {
                // Not configured: create mode replaces only the first "group" attribute already on
                // the resource; modify mode sends backup type and backup command in the same reset
                // form.
                if (create) {
                    // reset the group attribute of the resource
                    GtAttrList tmpAl = resource.getAttrList();
                    for (int i = 0; i < tmpAl.size(); i++) {
                        attr = (GtAttr)tmpAl.elementAt(i);
                        if (attr.getName().equals("group")) {
                            attr = new GtAttr("group", 6);
                            tmpAl.setElementAt(attr, i);
                            break;
                        }
                    }
                } else {
                    // reset backup type and backup command
                    attr = new GtAttr("backup type", 6);
                    al = new GtAttrList();
                    al.add(attr);
                    resource.addAttrList(al);

                    attr = new GtAttr("backup command", 6);
                    al = new GtAttrList();
                    al.add(attr);
                    resource.addAttrList(al);
                }
            }
        }

        /*
         * Add the page attributes to the resource. When both the page and the
         * resource have "application information", only the page entry
         * containing appInfoName is taken, merged with the other entries
         * already in the resource.
         */
        private void updateAppInfoAttrs(GtObject resource, GtAttrList al, String appInfoName) {
            if (al == null || al.size() == 0) {
                return;
            }
            GtAttr attrNew = al.getAttr("application information");
            GtAttr attrExist = resource.getAttrList().getAttr("application information");
            // If either the page or the resource lacks application information, the page
            // attributes are added whole, without merging.
            if (attrNew == null || attrNew.getValueList() == null ||
                    attrExist == null || attrExist.getValueList() == null) {
                resource.addAttrList(al);
                return;
            }
            // Example with appInfoName VADP_HYPERVISOR: page values [VADP_HYPERVISOR=h2, VADP_X=1]
            // and resource values [VADP_HYPERVISOR=h1, VADP_VM_NAME=vm1] give [VADP_HYPERVISOR=h2,
            // VADP_VM_NAME=vm1]; VADP_X=1 is dropped. The page's other attributes are added first
            // and the merged application information last.
            GtAttrList alNew = new GtAttrList();
            for (GtAttr a : al) {
                if (!a.getName().equals("application information")) {
                    alNew.add(a);
                }
            }
            resource.addAttrList(alNew);

            // Now merge appInfo's:
            GtValueList vlNew = new GtValueList();
            GtValueList vl = attrNew.getValueList();
            for (GtValue val : vl) {
                // Matching is a substring test on the value's text, so a value holding the name
                // anywhere, in its key or its value part, also matches. Only the first matching
                // page value is taken.
                if (val.toString().contains(appInfoName)) {
                    vlNew.add(val);
                    break;
                }
            }
            vl = attrExist.getValueList();
            for (GtValue val : vl) {
                if (!val.toString().contains(appInfoName)) {
                    vlNew.add(val);
                }
            }

            attrNew = new GtAttr("application information");
            attrNew.addValueList(vlNew);
            alNew = new GtAttrList();
            alNew.add(attrNew);
            resource.addAttrList(alNew);
            return;
        }

        /**
         * A null new host is never new. With no loaded hosts, any non-null host is new; otherwise
         * it is new unless it equals a loaded host, ignoring case.
         */
        private boolean isNewVCenterHost(String[] vCentersOld, String vCenterNew) {
            boolean isNewVCenter = true;

            if (vCenterNew != null) {
                if (vCentersOld != null && vCentersOld.length != 0) {
                    for (String s : vCentersOld) {
                        if (s.equalsIgnoreCase(vCenterNew)) {
                            isNewVCenter = false;
                            break;
                        }
                    }
                } 
            } else {
                isNewVCenter = false;
            }

            return isNewVCenter;
        }

        /**
         * Undo the action.
         *
         * @return The list of items successfully undone.
         * @exception Exception if undo fails.
         */
        @Override
        public String undo() throws Exception {
            // Create mode needs newResource from invokeAction to carry a resource identifier.
            // Modify mode sends only the attributes compareAttrList reports between the saved copy
            // and the defaults, plus the resource identifier; nothing is sent when there is no
            // difference.
            if (create) {
                GtObject query = new GtObject();
                // add server name if provided by the top level resource
                if (node.getServer() != null) {
                    query.addAttr(new GtAttr("server_name", new GtValue(
                            node.getServer())));
                }
                query.addAttr(new GtAttr("type", new GtValue("NSR client")));
                query.addAttr(newResource.getAttrList().findAttr("resource identifier"));
                getServiceProvider().sendMessage(node.getMessage(6),
                        query);
            } else if (updatedResource != null) {
                GtAttrList origAl = defaultValues.makeCopy();
                GtAttrList newAl = updatedResource.getAttrList();
                if (newAl != null && newAl.size() > 0) {
                    GtAttrList undoAttrList = compareAttrList(newAl, origAl);
                    if (undoAttrList != null && undoAttrList.size() > 0) {
                        GtObject undoResource = new GtObject();
                        GtAttr resid = newAl.getAttr("resource identifier");
                        undoAttrList.addAttr(resid);
                        undoResource.addAttrList(undoAttrList);
                        newResource = handleResource(clientMeta, undoResource,
                                "NSR client", create);
                    }
                }
            }
            Object[] arguments = { clientName };
            return GstMessageFormat
                    .format(I18N.JI18N(66844,
                                       "Successfully rolled back client \"{0}\""),
                            arguments) + "<BR>";
        }
    }
    /**
     * The entry point for set up initialization of the wizard context.
     *
     * @return The true/false flag.
     */
    @Override
    public boolean initializeWizardContext() {
        // The backup target and the proxy host option are set on the panel before the base class
        // initialises the rest of the context.
        initializeBackupTarget();
        initializeFileSystemSnapshotOptions();
        return super.initializeWizardContext();
    }

    /**
     * Select the backup target in the data target pane from the default
     * values: dedup backup first, then Data Domain backup.
     */
    public void initializeBackupTarget() {
        // Dedup wins when both flags are set. With neither set, the pane gets an empty attribute
        // list. Each flag present must have a first value.
        boolean defaultPool = true;

        // Identify and select if there is something for data target
        GtAttrList al = new GtAttrList();

        GtAttr attr = defaultValues.getAttr("De-duplication backup");
        if (attr != null && attr.getValueList().getFirstValue().getBooleanValue()) {
            defaultPool = false;
            al.addAttr(new GtAttr("select", new GtValue(NetWorkerConstants.GTV_AVAMAR_TARGET)));
        }

        if (defaultPool) {
            attr = defaultValues.getAttr("Data Domain backup");
            if (attr != null && attr.getValueList().getFirstValue().getBooleanValue()) {
                defaultPool = false;
                al.addAttr(new GtAttr("select", new GtValue(
                        NetWorkerConstants.GTV_DATA_DOMAIN_TARGET)));
            }
        }

        wizard.getPanel().updateMeta(
                new GtAttr("data target pane", new GtValue(al)));
    }

    /**
     * Initialize the "configure proxy host for backup" option in modify mode.
     */
    public void initializeFileSystemSnapshotOptions() {
        GtAttrList al = new GtAttrList();
        al = new GtAttrList();
        // only in modify mode
        if (!create) {
            // Modify mode only: the option starts checked when the loaded resource has a backup
            // type.
            GtAttr attr = new GtAttr("configure proxy host for backup", new GtValue(
                    !isProxyHostHasNoType()));
            al.addAttr(attr);

            GtAttr selAttr = new GtAttr("wizard_base", new GtValue(al));
            wizard.getPanel().setAttr("wizard_base.configure proxy host for backup",
                    selAttr);
        }
    }

    /**
     * Parse the application info and extract key=value and save it to the
     * class Hashtable for future re-use.
     */
    private void parseApplicationInfo() {
        // appInfo is rebuilt from the loaded defaults each time. It stays empty when there is no
        // application information.
        appInfo = new Hashtable<String, String[]>();

        GtAttr attr = defaultValues.getAttr("application information");
        if (attr == null || attr.getValueList() == null ||
                attr.getValueList().size() == 0) {
            return;
        }

        convertAppInfoToHashTbl(appInfo, attr);
    }

    /**
     * Parse the application info and convert it to the hash table.
     */
    private void convertAppInfoToHashTbl(Hashtable<String, String[]> appInfo, GtAttr attr) {
        GtValueList vl = attr.getValueList();
        for (GtValue val : vl) {
            // Examples: "VADP_TRANSPORT_MODE=san|nbd" gives [SAN, NBD(IP)]; "VADP_VM_NAME=vm1"
            // gives [vm1]; "VADP_APP_INFO_ONLY" gives an empty array. "K=a=b" and "K=" also give
            // an empty array for K, because split then does not return exactly two parts.
            String parts[] = val.getStringValue().split("=");
            if (parts.length == 2) {
                // VADP_TRANSPORT_MODE may hold several modes separated by '|',
                // e.g. VADP_TRANSPORT_MODE=string1|string2. Other keys hold
                // a single value.
                String[] appValues = null;
                if (parts[0].equals("VADP_TRANSPORT_MODE") && parts[1].indexOf("|") > 0) {
                    appValues = parseAppInfoValues(parts[1], "|");
                } else {
                    appValues = new String[1];
                    if (parts[0].equals("VADP_TRANSPORT_MODE")) {
                        // the parts[1] is a string
                        appValues[0] = convertToDisplay(parts[1]);
                    } else {
                        appValues[0] = parts[1];
                    }
                }
                // Repeated keys accumulate: two "VADP_HOST=vc1" values give [vc1, vc1], and
                // duplicates are not removed. A key first seen without a value is replaced by the
                // values found later.
                if (appInfo.get(parts[0]) != null) {
                    String[] oldStr = appInfo.get(parts[0]);
                    if (oldStr != null && oldStr.length > 0) {
                        // append the new string to the old
                        String[] newStr = mergeArray(oldStr, appValues);
                        appInfo.put(parts[0], newStr);
                    } else {
                        appInfo.put(parts[0], appValues);
                    }
                } else {
                    appInfo.put(parts[0], appValues);
                }
            } else {
                // not splittable by '='
                String[] emptyStr = new String[0];
                appInfo.put(parts[0], emptyStr);
            }
        }
    }

    /**
     * Convert the application info hash table to the attr list for saving.
     */
    private GtAttrList ConvertAppInfoToAttrList(Hashtable<String, String[]> appInfo) {
        // Reverses convertAppInfoToHashTbl. Example: {VADP_TRANSPORT_MODE:[SAN, NBD(IP)],
        // VADP_HOST:[vc1, vc2], VADP_VM_NAME:[vm1], FLAG:[]} gives "VADP_TRANSPORT_MODE=san|nbd",
        // "VADP_HOST=vc1", "VADP_HOST=vc2", "VADP_VM_NAME=vm1" and "FLAG". Values come out in
        // Hashtable key order, which is not the order they were read in.
        GtValueList vl = new GtValueList();
        GtValue val = null;
        String valStr = null;

        Set<String> set = appInfo.keySet();
        Iterator<String> itr = set.iterator();
        while (itr.hasNext()) {
            String key = itr.next();
            if (key.equals("VADP_HOST") || key.equals("VADP_TRANSPORT_MODE")) {
                if (key.equals("VADP_TRANSPORT_MODE")) {
                    // all modes go into one value separated by '|'; no
                    // value is added when there is no mode
                    String[] modeStr = appInfo.get(key);
                    String joined = null;
                    for (String mode : modeStr) {
                        if (joined != null) {
                            joined = joined + "|" + convertToOriginal(mode);
                        } else {
                            joined = convertToOriginal(mode);
                        }
                    }
                    if (joined != null) {
                        valStr = key + "=" + joined;
                        val = new GtValue(valStr);
                        vl.add(val);
                    }
                } else if (key.equals("VADP_HOST")) {
                    // each host gets its own value
                    String[] esx = appInfo.get(key);
                    String joined = null;
                    for (String host : esx) {
                        joined = key + "=" + host;
                        val = new GtValue(joined);
                        vl.add(val);
                    }
                }
            } else {
                // Any other key writes only its first value; further values gathered from repeated
                // entries are not saved.
                if (appInfo.get(key).length > 0) {
                    valStr = key + "=" + appInfo.get(key)[0];
                } else {
                    valStr = key;
                }
                val = new GtValue(valStr);
                vl.add(val);
            }
        }

        GtAttr attr = new GtAttr("application information");
        attr.addValueList(vl);

        GtAttrList al = new GtAttrList();
        al.add(attr);
        return al;
    }

    /**
     * Parse the application info value based on the separator.
     */
    private String[] parseAppInfoValues(String appStr, String sep) {
        // The separator is taken to be one character long: the parse below steps exactly one
        // character past each match.
        String subStr[] = null;
        if (!appStr.contains(sep)) {
            subStr = new String[1];
            subStr[0] = appStr;
            return subStr;
        }

        // first count how many substrings
        int cnt = 0, idx = 0;
        // Counts the pieces. The search starts one past the current position, so a separator at
        // position 0 is not counted. Example: "san|nbd|hotadd" finds '|' at 3 and 7 and counts 3.
        while (idx < appStr.length()) {
            cnt++;
            if ((idx = appStr.indexOf(sep, idx + 1)) < 0) {
                break;
            }
        }

        // allocate the string array
        subStr = new String[cnt];

        // parse out the substring
        String mode = null;
        int start = 0, end = 0, j = 0;
        // Example continued: the pieces at 0..3, 4..7 and from 8 to the end give [SAN, NBD(IP),
        // hotadd(Virtual Proxy)].
        while (start < appStr.length()) {
            end = appStr.indexOf(sep, start);
            if (end < 0) {
                mode = convertToDisplay(appStr.substring(start));
                subStr[j] = mode;
                break;
            } else {
                mode = convertToDisplay(appStr.substring(start, end));
                subStr[j] = mode;
            }
            start = end + 1;
            j++;
        }
        return subStr;
    }

    /**
     * Convert the internal string to displayed string
     */
    private String convertToDisplay(String str) {
        // Only these four modes have display names and convertToOriginal maps exactly these four
        // back; any other string passes through both unchanged.
        String displayStr = str;

        if (str.equals("san")) {
            displayStr = "SAN";
        } else if (str.equals("hotadd")) {
            displayStr = "hotadd(Virtual Proxy)";
        } else if (str.equals("nbd")) {
            displayStr = "NBD(IP)";
        } else if (str.equals("nbdssl")) {
            displayStr = "NBDSSL(Secure Socket IP)";
        }

        return displayStr;
    }

    /**
     * Convert the displayed string to the internal string
     */
    private String convertToOriginal(String str) {
        String origStr = str;

        if (str.equals("SAN")) {
            origStr = "san";
        } else if (str.equals("hotadd(Virtual Proxy)")) {
            origStr = "hotadd";
        } else if (str.equals("NBD(IP)")) {
            origStr = "nbd";
        } else if (str.equals("NBDSSL(Secure Socket IP)")) {
            origStr = "nbdssl";
        }

        return origStr;
    }

    /**
     * Merge two string arrays and return a new string array.
     */
    private String[] mergeArray(String s1[], String s2[]) {
        // s1's entries come first, then s2's; neither array may be null.
        String newStr[] = new String[s1.length + s2.length];
        int i = 0;
        for (; i < s1.length; i++) {
            newStr[i] = s1[i];
        }
        for (int j = 0; j < s2.length; j++) {
            newStr[j + i] = s2[j];
        }
        return newStr;
    }

    /**
     * Set client type specific attribute for Wizard page.
     *
     * @param defaultValues The default values for the resource.
     * @param al The attribute list to be filled.
     */
    @Override
    protected void setWizardSpecificAttrs(GtAttrList defaultValues,GtAttrList al) {
        // clear the stored previous appInfo.
        appInfo = new Hashtable<String, String[]>();
        parseApplicationInfo();

        if (defaultValues.getAttr("Checkpoint enabled") != null) {
            al.addAttr(defaultValues.getAttr("Checkpoint enabled").makeCopy());
        }
        if (defaultValues.getAttr("Checkpoint granularity") != null) {
            al.addAttr(defaultValues.getAttr("Checkpoint granularity").makeCopy());
        }

        if (defaultValues.getAttr("Data Domain backup") != null) {
            al.addAttr(defaultValues.getAttr("Data Domain backup").makeCopy());
        }

        if (defaultValues.getAttr("Pool") != null) {
            al.addAttr(defaultValues.getAttr("Pool").makeCopy());

            // copy the pool as the DataDomain pool as well
            GtAttr attr = defaultValues.getAttr("Pool").makeCopy();
            // The pool is added a second time under the Data Domain pool name, so that field
            // starts with the same value.
            attr.setName("DataDomain pool");
            al.addAttr(attr);
        }

        // for esx dynamic selection list
        GtObject obj = null;
        // A failed hypervisor query is only logged; obj stays null and no esx server list is
        // offered.
        try {
            GtAttrList wantedList = new GtAttrList();
            wantedList.addAttr(new GtAttr("name", 6));

            GtObjectList res = node.performRapQuery(
                "NSR hypervisor", null, "networker/query_resources", wantedList);
            if (res != null && res.size() > 0) {
                // set the 'select' tag for esx server list
                obj = Util.convertGtObjectListToGtObject(res, "esx server list");
                // The select flag added here is the one set to true below for each server named in
                // VADP_HOST.
                GtPath.newInstance().addAttr(obj, "esx server list",
                   new GtAttr("select", new GtValue(false)));

                // set the icon for esx server list
                GtPath.newInstance().addAttr(obj, "esx server list",
                   new GtAttr("esx host icon", new GtValue("")));
            }
        } catch (Exception e) {
            Debug.println(e);
        }

        // populate application information to fill VADP related options
        if (al.getAttr("application information") != null) {
            // make sure we set the default value to wait between retries
            int defaultWaitTime = 10;
            // first check if application information exists
            // (could be a NEW client or modifying a client with no application
            // information yet)
            GtValueList vl = al.getAttr("application information").getValueList();
            if (vl != null && vl.size() != 0) {
                String[] esx = appInfo.get("VADP_HOST");
                // The esx server list is added only when VADP_HOST has entries and the query
                // returned servers. Names must match exactly, unlike the case-insensitive vCenter
                // check.
                if (esx != null && esx.length > 0 && obj != null && obj.getAttrList().size() > 0) {
                    GtValueList esxVl = ((GtAttr)obj.getAttrList().elementAt(0)).getValueList();
                    if (esxVl != null && esxVl.size() > 0) {
                        for (int i = 0; i < esxVl.size(); i++) {
                            String esxName = ((GtValue)esxVl.elementAt(i)).getAttrListValue().
                                getAttr("name").getValueList().getFirstValue().getStringValue();
                            for (int j = 0; j < esx.length; j++) {
                                String vadpHost = esx[j];
                                if (vadpHost.equals(esxName)) {
                                    ((GtValue)esxVl.elementAt(i)).getAttrListValue().
                                        getAttr("select").getValueList().getFirstValue().setBooleanValue(true);
                                    break;
                                }
                            }
                        }
                    }
                    al.addAttr(obj.getAttrList().findAttr("esx server list"));
                }

                GtAttr attr = null;
                String[] values = null;
                GtValue val = null;
                attr = new GtAttr("filesystem mount point");
                values = appInfo.get("VADP_BACKUPROOT");
                if (values != null && values.length > 0) {
                    val = new GtValue(values[0]);
                } else {
                    // default mount point
                    val = new GtValue("c:\\mnt");
                }
                attr.addValue(val);
                al.addAttr(attr);

                // populate Retry failure numbers
                values = appInfo.get("VADP_MAX_RETRIES");
                // VADP_MAX_RETRIES and VADP_MAX_BACKOFF_TIME must be decimal integers; otherwise
                // Integer.parseInt throws NumberFormatException, which is not caught here. Retry
                // failures gets no value when absent, while the wait falls back to 10.
                if (values != null && values.length > 0) {
                    al.addAttr(new GtAttr("retry failures",
                            new GtValue(Integer.parseInt(values[0]))));
                }

                // populate Wait between retries
                values = appInfo.get("VADP_MAX_BACKOFF_TIME");
                if (values != null && values.length > 0) {
                    al.addAttr(new GtAttr("wait between reties",
                            new GtValue(Integer.parseInt(values[0]))));
                } else {
                    al.addAttr(new GtAttr("wait between reties",
                            new GtValue(defaultWaitTime)));
                }
                
                values = appInfo.get("VADP_TRANSPORT_MODE");
                if (values != null && values.length > 0) {
                    GtValueList modeList = new GtValueList();
                    for (int i = 0; i < values.length; i++) {
                         modeList.add(new GtValue(values[i]));
                    }
    
                    attr = new GtAttr("transport modes list");
                    attr.addValueList(modeList);
                    al.add(attr);
                } else {
                    // no transport mode defined
                    attr = new GtAttr("transport modes list", 6);
                    al.add(attr);
                }
                
                attr = new GtAttr("virtual machine host name");
                values = appInfo.get("VADP_VM_NAME");
                if (values != null && values.length > 0) {
                    val = new GtValue(values[0]);
                    attr.addValue(val);
                    al.addAttr(attr);
                }
            } else {
                // case: application information does not yet exist.
                // Pass the defaults for the filesystem mount point, the wait
                // between retries, the transport modes and the ESX servers.
                GtAttr attr = new GtAttr("filesystem mount point");
                // Defaults when the application information is empty: mount point c:\mnt, wait 10
                // and all four transport modes in this order.
                GtValue val = new GtValue("c:\\mnt");
                attr.addValue(val);

                al.add(attr);
                // set wait between retries option to default
                al.addAttr(new GtAttr("wait between reties",
                         new GtValue(defaultWaitTime)));

                // add default transport modes lists back so it fills in the
                // default values on the app data page
                attr = new GtAttr("transport modes list");
                attr.addValue(new GtValue("SAN"));
                attr.addValue(new GtValue("hotadd(Virtual Proxy)"));
                attr.addValue(new GtValue("NBDSSL(Secure Socket IP)"));
                attr.addValue(new GtValue("NBD(IP)"));
                al.add(attr);

                // populate the esx server dynamic selection list
                if (obj != null) {
                    al.addAttr(obj.getAttrList().findAttr("esx server list"));
                }
            }
        }
    }

    /**
     * Set client specific domain for the repeating attr in Wizard.
     *
     * @param clientMeta The client meta from server.
     * @param wizardMeta The wizard meta that will be remapped to.
     */
    @Override
    protected void setWizardSpecificDomains(GtObject clientMeta,
                                            GtObject wizardMeta) {
        moveDomain(clientMeta, wizardMeta, "Checkpoint granularity",
                   "wizard_base.Checkpoint granularity");
    }

    /**
     * Set the default page map.
     */
    @Override
    public void setDefaultPageMap() {
        // each pageMap entry holds the index of the following page;
        // -2 marks a page that is not shown and -1 the last page
        int[] order = {-2, -2, 3, 4, 5, 6, 7, 8, 9, 11, 2, 12, 13, 14, 15, 16, 0};
                
        // Worked route in create mode, starting at page 10: 10 → 2 → 3 → 4 → 5 → 6 → 7 → 8 → 9 →
        // 11 → 12 → 13 → 14 → 15 → 16, and page 16 is marked last below. Modify mode starts at
        // page 1, which the assignments below reroute.
        initializeDefaultPageMap(order);
        // cover page
        pageMap[0] = -2;
        // show client page
        if (create) {
            pageMap[1] = -2;
        } else {
            // Modify route for a VCB client: 1 → 3 → 9 → 11 → 6 → 7 → 8 → 15, with pages 6 and 7
            // keeping their default successors.
            if (isVCB) {
                pageMap[10] = -2;
                pageMap[1] = 3;
                pageMap[2] = -2;
                pageMap[3] = 9;
                pageMap[5] = 9;
                pageMap[9] = 11;
                pageMap[4] = -2;
                pageMap[8] = 15;
                pageMap[11] = 6;
                pageMap[12] = -2;
                pageMap[13] = -2;
                pageMap[14] = -2;
            } else {
                // Modify route for any other client: 1 → 2 → 9 → 6 → 7 → 8 → 15.
                pageMap[10] = -2;
                pageMap[1] = 2;
                pageMap[2] = 9;
                pageMap[3] = -2;
                pageMap[9] = 6;
                pageMap[4] = -2;
                pageMap[5] = -2;
                pageMap[8] = 15;
                pageMap[11] = -2;
                pageMap[12] = -2;
                pageMap[13] = -2;
                pageMap[14] = -2;
            }
        }

        pageMap[16] = -1;
        // The wizard gets a clone, so later edits to pageMap take effect only when setNewPageMap
        // is called again. Create mode starts at the pick client page (10), modify mode at the
        // show client page (1).
        wizard.setNewPageMap(pageMap.clone(), create ? 10 : 1);
    }
    
    /**
     * Create an instance of action that does client creation/modification.
     *
     * @return an instance of CreateClientAction.
     */
    @Override
    public ClientConfigWizard.CreateClientAction getCreateClientActionClass(
            GtAttrList attrs, GtAttrList review) {
        return new CreateClient762Action(attrs, review);
    }

    /**
     * Return the page index to start plug-in page.
     *
     * @return The initial page number of the plugin for client type.
     */
    @Override
    public int getPageAfterPlugin() {
        return PAGE_AFTER_PLUGIN;
    }

    /**
     * Return attribute info page index for plugin.
     *
     * @return The index.
     */
    @Override
    public int getPluginPageIdx() {
        return pluginPageIdx;
    }

    /**
     * Set the attribute info page index for plugin.
     *
     * @param idx The index.
     */
    @Override
    public void setPluginPageIdx(int idx) {
        pluginPageIdx = idx;
    }

    /**
     * Return the page index before plugin.
     *
     * @return The page number.
     */
    @Override
    public int getPageBeforePluginIdx() {
        return pageBeforePlugin;
    }

    /**
     * Set the page index before plugin is shown.
     *
     * @param idx The index.
     */
    @Override
    public void setPageBeforePluginIdx(int idx) {
        pageBeforePlugin = idx;
    }

    /**
     * Get priority for create client base action.
     *
     * @return The priority.
     */
    @Override
    public int getClientActionPriority() {
        return CLIENT_ACTION_PRIORITY;
    }

    @Override
    public int getPlainClientActionPriority() {
        return PLAIN_CLIENT_ACTION_PRIORITY;
    }

    /**
     * Get priority value for group create action.
     *
     * @return The priority.
     */
    @Override
    public int getGroupActionPriority() {
        return GROUP_ACTION_PRIORITY;
    }

    /**
     * Update the page map according to the pick client type page.
     */
    protected void updatePageMapAtPickClientPage() {
        pageMap[0] = -2;

        // Routes from the pick client page: traditional 10 → 2 → 9 → 6 → 7 → 8 → 15; VMware 10 → 3
        // → 2 → 9 → 5 → 6 → 7 → 8 → 15; proxy host 10 → 12 → 13 → 14 → 15. The first two use
        // whatever successors pages 6 and 7 (and 5 for VMware) currently hold.
        String clientType = getPickClientType();
        if (clientType.equals(NetWorkerConstants.GTV_TRADITIONAL_NW_CLIENT)) {
            pageMap[10] = 2;
            pageMap[1] = -2;
            pageMap[2] = 9;
            pageMap[3] = -2;
            pageMap[4] = -2;
            pageMap[5] = -2;
            pageMap[9] = 6;
            pageMap[8] = 15;
            pageMap[11] = -2;
            pageMap[12] = -2;
            pageMap[13] = -2;
            pageMap[14] = -2;
            setPageBeforePluginIdx(9);
        } else if (clientType.equals(NetWorkerConstants.GTV_VMWARE_CLIENT)) {
            pageMap[10] = 3;
            pageMap[1] = -2;
            pageMap[3] = 2;
            pageMap[2] = 9;
            pageMap[9] = 5;
            pageMap[4] = -2;
            pageMap[8] = 15;
            pageMap[11] = -2;
            pageMap[12] = -2;
            pageMap[13] = -2;
            pageMap[14] = -2;
        } else {
            pageMap[10] = 12;
            pageMap[11] = -2;
            pageMap[12] = 13;
            pageMap[13] = 14;
            pageMap[14] = 15;
            pageMap[1] = -2;
            pageMap[2] = -2;
            pageMap[3] = -2;
            pageMap[4] = -2;
            pageMap[5] = -2;
            pageMap[6] = -2;
            pageMap[7] = -2;
            pageMap[8] = -2;
            pageMap[9] = -2;
        }
        // Page 16 keeps its onward link only when the plugin wizard was fetched; otherwise it ends
        // the wizard.
        if (!isPluginWizardFetched()) {
            // if plug info is not fetched, we can't process to plugin page.
            pageMap[16] = -1;
        }
        wizard.setNewPageMap(pageMap.clone(), create ? 10 : 1);
    }

    /**
     * Update the page map according to no backup type page.
     */
    protected void updatePageMapAtShowPageForNoType() {
        // Proxy host route: 1 → 12 → 13 → 14 → 15. For a virtual client with GTV_VCB_BACKUP, or a
        // physical client whose plugin was fetched, only page 16 changes.
        boolean vcbBackup = false;
        pageMap[0] = -2;
        
        if (isProxyHost()) {
            pageMap[1] = 12;
            pageMap[2] = -2;
            pageMap[3] = -2;
            pageMap[4] = -2;
            pageMap[5] = -2;
            pageMap[6] = -2;
            pageMap[7] = -2;
            pageMap[8] = -2;
            pageMap[9] = -2;
            pageMap[10] = -2;
            pageMap[11] = -2;
            pageMap[12] = 13;
            pageMap[13] = 14;
            pageMap[14] = 15;
            pageMap[16] = -1;

            wizard.setNewPageMap(pageMap.clone(), create ? 10 : 1);
            return;
        }

        boolean isVirtualClient = isClientOnVirtualMachine();
        if (isVirtualClient) {
            String vcbBackupType = getVirtualClientBackupType();
            if (vcbBackupType != null && vcbBackupType.equals(NetWorkerConstants.GTV_VCB_BACKUP)) {
                vcbBackup = true;
            }
        }

        if (isVirtualClient) {
            if (!vcbBackup) {
                pageMap[1] = 3;
                pageMap[2] = 9;
                pageMap[3] = 2;
                pageMap[4] = -2;
                pageMap[5] = -2;
                pageMap[9] = 6;
                setPageBeforePluginIdx(9);
            }
        } else {
            if (!isPluginWizardFetched()) {
                pageMap[1] = 2;
                pageMap[2] = 9;
                pageMap[3] = -2;
                pageMap[4] = -2;
                pageMap[5] = -2;
                pageMap[9] = 6;
                pageMap[8] = 15;
                pageMap[11] = -2;
                pageMap[12] = -2;
                pageMap[13] = -2;
                pageMap[14] = -2;
                setPageBeforePluginIdx(9);
            }
        }

        pageMap[16] = -1;
        wizard.setNewPageMap(pageMap.clone(), create ? 10 : 1);
    }

    /**
     * Update the page map according to the show client page.
     */
    protected void updatePageMapAtShowClientPage() {
        // Called twice when moving into the plugin from the show client page: once before the
        // plugin wizard is fetched and once after, when the isPluginWizardFetched branches no
        // longer apply.
        String vcbBackupType = null;
        boolean vcbBackup = false;
        boolean vadpBackup = false;
        boolean proxyHost = false;

        boolean isVirtualClient = isClientOnVirtualMachine();
        if (isVirtualClient) {
            vcbBackupType = getVirtualClientBackupType();
            if (vcbBackupType != null) {
                if (vcbBackupType.equals(NetWorkerConstants.GTV_VCB_BACKUP)) {
                    vcbBackup = true;
                } else if (vcbBackupType.equals(NetWorkerConstants.GTV_VCB_BACKUP_762)) {
                    vadpBackup = true;
                }
            }
        } else {
            if (isProxyHost()) {
                proxyHost = true;
            }
        }

        if (isVirtualClient) {
            if (!vcbBackup && !vadpBackup) {
                pageMap[1] = 3;
                pageMap[3] = 2;
                pageMap[2] = 9;
                pageMap[9] = 6;
                pageMap[4] = -2;
                pageMap[5] = -2;
                setPageBeforePluginIdx(2);
            }

            // VADP backup goes through the backup level page (9 → 11 → 6); VCB backup goes through
            // page 5 instead (9 → 5 → 6).
            if (vadpBackup) {
                pageMap[1] = 3;
                pageMap[2] = -2;
                pageMap[3] = 9;
                pageMap[9] = 11;
                pageMap[11] = 6;
                pageMap[4] = -2;
                pageMap[5] = -2;
                pageMap[6] = 7;
                pageMap[7] = 8;
                pageMap[8] = 15;
                setPageBeforePluginIdx(2);
            }

            if (vcbBackup) {
                pageMap[1] = 3;
                pageMap[2] = -2;
                pageMap[3] = 9;
                pageMap[9] = 5;
                pageMap[5] = 6;
                pageMap[4] = -2;
                pageMap[11] = -2;
                pageMap[6] = 7;
                pageMap[7] = 8;
                pageMap[8] = 15;
                setPageBeforePluginIdx(2);
            }
        } else if (!proxyHost && !isPluginWizardFetched()) {
                pageMap[1] = 9;
                pageMap[9] = 6;
                pageMap[2] = -2;
                pageMap[3] = -2;
                pageMap[4] = -2;
                pageMap[5] = -2;
                setPageBeforePluginIdx(9);
        }

        // Proxy host whose plugin is not fetched: 1 → 12 → 13 → 14 → 9 → 6 → 7 → 8 → 15, and the
        // furthest page is set to 14.
        if (proxyHost && !isPluginWizardFetched()) {
            pageMap[1] = 12;
            pageMap[2] = -2;
            pageMap[3] = -2;
            pageMap[4] = -2;
            pageMap[5] = -2;
            pageMap[6] = 7;
            pageMap[7] = 8;
            pageMap[8] = 15;
            pageMap[10] = -2;
            pageMap[11] = -2;
            pageMap[12] = 13;
            pageMap[13] = 14;
            pageMap[14] = 9;
            pageMap[9] = 6;
            setPageBeforePluginIdx(9);
            wizard.setFurthestPage(14);
        }
        pageMap[16] = -1;
        wizard.setNewPageMap(pageMap.clone(), create ? 10 : 1);
    }

    /**
     * Update the page map according to the config vcb client page.
     */
    protected void updatePageMapAtConfigVcbClientPage() {
        // Traditional backup: 3 → 2 → 9, then 6, or the plugin page once the plugin is fetched.
        // Any other type: 3 → 9 → 5 → 6.
        if (!isPluginWizardFetched()) {
            if (isTraditionBackup()) {
                pageMap[3] = 2;
                pageMap[2] = 9;
                pageMap[4] = -2;
                pageMap[5] = -2;
                pageMap[9] = 6;
                setPageBeforePluginIdx(9);
            } else {
                pageMap[3] = 9;
                pageMap[2] = -2;
                pageMap[4] = -2;
                pageMap[9] = 5;
                pageMap[5] = 6;
                pageMap[8] = 15;
                pageMap[11] = -2;
                pageMap[12] = -2;
                pageMap[13] = -2;
                pageMap[14] = -2;
            }
        } else {
            if (isTraditionBackup()) {
                pageMap[3] = 2;
                pageMap[2] = 9;
                pageMap[4] = -2;
                pageMap[5] = -2;
                pageMap[9] = getPluginPageIdx();
            } else {
                pageMap[3] = 9;
                pageMap[2] = -2;
                pageMap[4] = -2;
                pageMap[9] = 5;
                pageMap[5] = 6;
            }
        }
        wizard.setNewPageMap(pageMap.clone(), -3);
    }

    /**
     * Update the page map according to the backup type page.
     */
    protected void updatePageMapAtBackupTypePage() {
        setPageBeforePluginIdx(9);
        if  (!create && 
                ((isVCB && getVirtualClientBackupType().equals(NetWorkerConstants.GTV_TRADITIONAL_BACKUP)) ||
                (isProxyHost() && isProxyHostHasNoType()))) {
             wizard.setFurthestPage(wizard.getCurrentPage());
        }

        wizard.setNewPageMap(pageMap.clone(), -3);
    }

    /**
     * Update the page map according to the backup target page.
     */
    protected void updatePageMapBackupTargetPage() {
        String clientType = getPickClientType();

        // In modify mode the first "Proxy backup type" value replaces the picked type, and "VADP"
        // counts as VMware; the attribute must exist in the defaults. Other client types leave the
        // map unchanged.
        if (!create && defaultValues.getAttr("Proxy backup type").getValueList() != null) {
            // Get the first value only.
            clientType = defaultValues.getAttr("Proxy backup type").getValueList().
                getFirstValue().getStringValue();
        }

        if (clientType.equals(NetWorkerConstants.GTV_VMWARE_CLIENT) ||
               clientType.equals("VADP")) {
            if (isTraditionBackup()) {
                // skip vcb level page
                pageMap[11] = -2;
                // pluginPageIdx starts at 17. While the plugin is not fetched and the index has
                // not moved past 17, the page before the plugin is reset to 9; otherwise that page
                // is linked to the plugin page.
                if (!isPluginWizardFetched() && getPluginPageIdx() <= 17) {
                    setPageBeforePluginIdx(9);
                } else {
                    pageMap[getPageBeforePluginIdx()] = getPluginPageIdx();
                }
                wizard.setNewPageMap(pageMap.clone(), -3);
            } else {
                pageMap[5] = -2;
                pageMap[9] = 11;
                pageMap[11] = 6;
                wizard.setNewPageMap(pageMap.clone(), -3);
            }
        }
    }

    /**
     * Update the page map according to the proxy host backup option page.
     */
    protected void updatePageMapProxyHostBackupOptionPage() {
        // Configured for backup, create mode: 14 → 2 → 9 → 6 → 7 → 8 → 15, set only when the
        // backup type contents load; otherwise the map is left unchanged.
        if (isConfigProxyHostForBackup()) {
            // user selects "configure proxy host for backup"
            if (create) {
                if (fetchBackupTypeContents()) {
                    pageMap[14] = 2;
                    pageMap[2] = 9;
                    pageMap[3] = -2;
                    pageMap[4] = -2;
                    pageMap[5] = -2;
                    pageMap[6] = 7;
                    pageMap[7] = 8;
                    pageMap[8] = 15;
                    pageMap[9] = 6;
                    if (!isPluginWizardFetched() && getPluginPageIdx() <= 17) {
                        setPageBeforePluginIdx(9);
                    } else {
                        pageMap[getPageBeforePluginIdx()] = getPluginPageIdx();
                    }
                    wizard.setNewPageMap(pageMap.clone(), -3);
                }
            } else {
                // A proxy host loaded without a type defaults to "Filesystem" before its plugin
                // pages are fetched.
                if (isProxyHostHasNoType() && getRemoteAgentBackupType() == null) {
                    setRemoteAgentBackupType("Filesystem");
                    setPageBeforePluginIdx(9);
                }
                // With the plugin pages fetched, the backup type page is skipped (14 → 9);
                // otherwise it is shown (14 → 2).
                if (fetchPluginWizardPages()) {
                    pageMap[14] = 9;
                    pageMap[2] = -2;
                    pageMap[3] = -2;
                    pageMap[4] = -2;
                    pageMap[5] = -2;
                    pageMap[6] = 7;
                    pageMap[7] = 8;
                    pageMap[8] = 15;
                    pageMap[9] = 6;
                    if (!isPluginWizardFetched() && getPluginPageIdx() <= 17) {
                        setPageBeforePluginIdx(9);
                    } else {
                        pageMap[getPageBeforePluginIdx()] = getPluginPageIdx();
                    }
                    wizard.setNewPageMap(pageMap.clone(), -3);
                } else {
                    pageMap[14] = 2;
                    pageMap[2] = 9;
                    pageMap[3] = -2;
                    pageMap[4] = -2;
                    pageMap[5] = -2;
                    pageMap[6] = 7;
                    pageMap[7] = 8;
                    pageMap[8] = 15;
                    pageMap[9] = 6;
                    if (!isPluginWizardFetched() && getPluginPageIdx() <= 17) {
                        setPageBeforePluginIdx(9);
                    } else {
                        pageMap[getPageBeforePluginIdx()] = getPluginPageIdx();
                    }
                    wizard.setNewPageMap(pageMap.clone(), -3);
                }
            }
        } else {
            // user selects not "configure proxy host for backup"
            if (create) {
                // Not configured for backup: create mode ends after the proxy pages (14 → 15);
                // modify mode runs 1 → 12 → 13 → 14 → 15.
                pageMap[14] = 15;
                pageMap[2] = -2;
                pageMap[3] = -2;
                pageMap[4] = -2;
                pageMap[5] = -2;
                pageMap[6] = -2;
                pageMap[7] = -2;
                pageMap[8] = -2;
                pageMap[9] = -2;
                wizard.setNewPageMap(pageMap.clone(), -3);
            } else {
                pageMap[1] = 12;
                pageMap[2] = -2;
                pageMap[3] = -2;
                pageMap[4] = -2;
                pageMap[5] = -2;
                pageMap[6] = -2;
                pageMap[7] = -2;
                pageMap[8] = -2;
                pageMap[9] = -2;
                pageMap[10] = -2;
                pageMap[11] = -2;
                pageMap[12] = 13;
                pageMap[13] = 14;
                pageMap[14] = 15;
            }
            wizard.setNewPageMap(pageMap.clone(), -3);
        }
    }

    /**
     * Get the boolean value whether should configure proxy host for backup.
     *
     * @return The boolean value.
     */
    public boolean isConfigProxyHostForBackup() {
        GtAttr attr = wizard.getPanel().getAttr("wizard_base.configure proxy host for backup");
        GtValue val = null;
        if (attr != null) {
            val = GtPath.newInstance().selectFirstValue(attr, "wizard_base/configure proxy host for backup");
        }
        // False when the option is absent from the panel.
        return (val != null) ? val.getBooleanValue() : false;
    }
    
    /**
     * Set the media pool domain of the pool field on the "Specify Backup
     * Target" page.
     *
     * @param clientMeta The client meta from server.
     */
    @Override
    protected void setPoolDomain(GtObject clientMeta) {
        // No domain is added when getMediaPool returns null. The path to the Pool field must exist
        // in the meta.
        GtValueList vl = getMediaPool();
        if (vl != null) {
            GtAttr dispAttr = clientMeta.getAttrList().getAttr("display_desc");
            GtAttr mediaPool = GtPath.newInstance().selectAttrs(dispAttr, 
              "/display_desc/attribute_display/components/page_specify_backup_target/components/media pool pane/components/wizard_base.Pool").findAttr("domain");
            mediaPool.addValueList(vl);
        }
    }

    /**
     * Check if it's a proxy host
     *
     * @return The bool value.
     */
    protected boolean isProxyHost() {
        // If it's create mode, the picked client type decides.
        // If it's modify, a VADP_HOST entry in "application information" does.
        boolean proxyHost = false;
        // In modify mode any application information value containing "VADP_HOST", such as
        // "VADP_HOST=vc1", marks a proxy host.
        if (create) {
            if (getPickClientType().equals(NetWorkerConstants.GTV_PROXY_HOST)) {
                proxyHost = true;
            }
        } else {
            GtAttr attr = defaultValues.getAttr("application information");
            if (attr != null && attr.getValueList() != null && attr.getValueList().size() > 0) {
                GtValueList vl = attr.getValueList();
                Iterator it = vl.iterator();
                while (it.hasNext()) {
                    GtValue v = (GtValue)it.next();
                    String value = v.getStringValue();
                    if (value.contains("VADP_HOST")) {
                        proxyHost = true;
                        break;
                    }
                }
            }
        }
        return proxyHost;
    }

    /**
     * Check if it's a proxy host without client type
     *
     * @return The bool value.
     */
    protected boolean isProxyHostHasNoType() {
        // True when the defaults have no backup type, no value list, or no first value.
        GtAttr attr = defaultValues.findAttr("backup type");
        if (attr == null || attr.getValueList() == null ||
                attr.getValueList().getFirstValue() == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Check if the client is created on a virtual machine 
     *
     * @return The bool value.
     */
    @Override
    protected boolean isClientOnVirtualMachine() {
        // If it's create mode, backup type contains the type of client selected
        // If it's modify, property "virtual client" is set.
        boolean vc = false;
        // A null picked type counts as not virtual; in modify mode a missing "virtual client"
        // value also gives false.
        if (create) {
            String clientType = getPickClientType();
            if (clientType == null) {
                return false;
            }

            vc = clientType.equals(NetWorkerConstants.GTV_VMWARE_CLIENT);
        } else {
            GtValue val = defaultValues.getSingleValueForAttr("virtual client");
            if (val != null) {
                vc = val.getBooleanValue();
            }
        }
        return vc;
    }

    /**
     * Get the dedup backup node settings from wizard attribute.
     *
     * @return The node name.
     */
    @Override
    public String getDedupNodeName() {
        GtAttr attr = wizard.getPanel().getAttr("wizard_base.De-duplication node");
        GtValue val = null;
        if (attr != null) {
            val = GtPath.newInstance().selectFirstValue(attr, "/wizard_base/De-duplication node");
        }
        return (val != null) ? val.getStringValue() : null;
    }

    /*
     * The data target pane offers three targets: media pool, dedup backup
     * and Data Domain.
     */

    /**
     * Returns true if this backup should be to an avamar server.
     *
     * @return The bool value.
     */
    @Override
    public boolean isDedupBackupEnabled() {
        // Needs a "data target pane" attribute with a first string value. The Data Domain check
        // reads the same selection.
        String selection = wizard.getPanel().getAttr(
               "data target pane").getValueList().
               getFirstValue().getStringValue();
        return selection.equals(NetWorkerConstants.GTV_AVAMAR_TARGET);
    }

    /**
     * Returns true if this backup should be to an Data Domain server.
     *
     * @return The bool value.
     */
    @Override
    public boolean isDataDomainBackupEnabled() {
        String selection = wizard.getPanel().getAttr(
               "data target pane").getValueList().
               getFirstValue().getStringValue();
        return selection.equals(NetWorkerConstants.GTV_DATA_DOMAIN_TARGET);
    }

    /**
     * Get the pool for data domain if any is selected.
     *
     * @return The pool name or null.
     */
    @Override
    public String getDataDomainPool() {
        GtValue val = RemoteAgentWizard.getValueForAttr(
                wizard, "wizard_base.DataDomain pool",
                "DataDomain pool");
        if (val != null) {
            return val.getStringValue();
        }
        return null;
    }

    /**
     * Get the selected pool if any is selected.
     *
     * @return The pool name or null.
     */
    @Override
    public String getPool() {
        GtValue val =
            RemoteAgentWizard.getValueForAttr(wizard, "wizard_base.Pool",
                    "Pool");
        if (val != null) {
            return val.getStringValue();
        }
        return null;
    }
}
