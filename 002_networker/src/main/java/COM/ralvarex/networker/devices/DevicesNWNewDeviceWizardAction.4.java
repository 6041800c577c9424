package COM.ralvarex.networker.devices;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.gwt.gtpanel.components.RadioButtonGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.SingleTextGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.TreeGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import java.util.HashMap;

/**
 * Wizard action for adding new NetWorker devices.
 */
public class DevicesNWNewDeviceWizardAction extends BasicAction implements GtActionListener {

    ///////////////////////////////////////////////////////////////////////////
    // Instance Variables
    ///////////////////////////////////////////////////////////////////////////
    private     GwtWizard                           wizard;
    /**
     * Version flags that select which constants and steps apply. They stay false unless set
     * elsewhere.
     */
    private     boolean                             isNW80 = false;
    private     boolean                             isNW81 = false;
    private     boolean                             isNW92 = false;
    /**
     * Tree displays set when the matching tree signs on, and used by the add and remove folder
     * buttons.
     */
    private     TreeGtAttrDisplay                   browseDDTree;
    private     TreeGtAttrDisplay                   browseAFTDTree;
    private     TreeGtAttrDisplay                   browseCloudBoostTree;
    private     TreeGtAttrDisplay                   browseCloudTierTree;
    private     boolean                             retentionLockConfigured;
    /**
     * When set, every route skips its pools page and goes to storage nodes or review.
     */
    private     boolean                             noLablingNeeded;
    /**
     * Starts true. It is recomputed on every Next from the host page and may be cleared on the
     * storage nodes page by the user's choice.
     */
    private     boolean                             useDDRetentionLockFeature           =   true;
    private     boolean                             isComplianceSupported               =   false;
    private     boolean                             existingRetentionLockStatus         =   false;
    /**
     * Cleared on Next from the type page for DD Boost and ProtectPoint, so retention lock status
     * is fetched again.
     */
    private     boolean                             prevRetentionLockStatusRetrieved    =   false;
    /**
     * Emptied on Next from the type page for DD Boost and ProtectPoint.
     */
    private     HashMap<String, HashMap<String, HashMap<String, String>>> ddRetentionLockInfo
                                                                                =   new HashMap<String, HashMap<String, HashMap<String, String>>>();
    /**
     * Per-host RAP attributes, keyed by DD system name. Emptied on Next from the type page for DD
     * Boost and ProtectPoint.
     */
    private     HashMap<String, HashMap<String, String>> dataDomainRapAttributes
                                                                                =   new HashMap<String, HashMap<String, String>>();
    /**
     * An empty list stops DD Boost, ProtectPoint and CloudTier on the type page.
     */
    private     GtValueList                         storageNodes;
    /**
     * Current device lists for each device type, passed to the pool, tree and path handlers.
     */
    private     DeviceDataModel                     currentDeviceList;
    private     AFTDDataModel                       currentAFTDList;
    private     CloudBoostDataModel                 currentCloudBoostList;
    private     CloudTierDataModel                  currentCloudTierDeviceList;

    ///////////////////////////////////////////////////////////////////////////
    // Constants
    ///////////////////////////////////////////////////////////////////////////
    private final static String CONFIGURE_BUTTON = I18N.JI18N(16425, "Configure");

    /**
     * Localized placeholder. A device name equal to it disables Next.
     */
    private final static String DEFAULT_DEVICE_NAME = I18N.JI18N(91653, "<Enter a device name>");

    ///////////////////////////////////////////////////////////////////////////
    // Implementation
    ///////////////////////////////////////////////////////////////////////////

    /**
     * This is the central point of control for the wizard.  We process all wizard page navigation, 1st page information retrieval,
     * and table and list manipulation
     *
     * @param   e
     *          the event received from the wizard.
     */
    @Override
    public void gtActionPerformed(GtActionEvent e) {
        // Sign-on and sign-off events are handled outside the try, so tree displays can register
        // whether or not a wizard is open. Every other event is ignored once wizard is null, which
        // Finish and Cancel set.
        if (!e.getCommand().equals("info_signed_on")
                && !e.getCommand().equals("info_signed_off")
                && wizard != null) {
            // Any exception thrown by the handling below reaches the catch at the end, which shows
            // it in a dialog and cancels the event. A throw is therefore how a step refuses a Next
            // or sidebar move with a message.
            try {
                // Next is dispatched on the name of the page being left. Each branch checks that
                // page and prepares the page that comes after it for the chosen device type.
                if (e.getCommand().equals(GwtWizard.NEXT_BUTTON)) {
                    if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_pick_type")) {
                        // The native branch covers AFTD, CloudBoost and CloudTier; DD Boost and
                        // ProtectPoint go to the else branch. If none of the three native tests
                        // matches, nothing is prepared here.
                        if (!isDDBoost() && !isProtectPoint()) {    // Native Device Selected
                            if (getPanel().isRadioSelectedInPanel(
                                    "choose device type", NetWorkerConstants.GTV_TYPE_AFTD
                            )) {
                                showAFTDStNodePage();
                                processAFTDStNodePage(false, false);
                            } else if (isCloudBoost()) {
                                processChecklistPage();
                            } else if (isCloudTier()) {
                                // CloudTier checks the DD RAP resources before the storage node
                                // count. Any exception from either check cancels the move off the
                                // type page.
                                verifyExistenceOfDDRapResources(e);

                                // With zero storage nodes, the exception is shown by the catch and
                                // the move off the type page is cancelled.
                                if (storageNodes.size() == 0) {
                                    throw new Exception(
                                            I18N.JI18N(88376, "There are no defined storage nodes on this server.")
                                    );
                                }
                                processCloudTierConfigurationPage(e);
                            }
                        } else {    // DD Boost or ProtectPoint Selected
                            // DD Boost and ProtectPoint devices need at least one storage node. An
                            // empty list stops the wizard on the type page.
                            if (storageNodes.size() == 0) {
                                throw new Exception(
                                        I18N.JI18N(88376, "There are no defined storage nodes on this server.")
                                );
                            }

                            updateDDDomainPagesMeta();

                            processChecklistPage();

                            // Forces retention lock status to be fetched again, since a new pass
                            // may target a different DD system.
                            prevRetentionLockStatusRetrieved    =   false;
                            existingRetentionLockStatus         =   false;

                            // The retention lock type radio is hidden by sending a nested meta
                            // update. The component name maps to an attribute list holding
                            // "visible" set to false.
                            if (!isComplianceSupported) {
                                GtAttr attr1    = new GtAttr(
                                        "visible", new GtValue(false)
                                );

                                GtAttrList al1  =   new GtAttrList();
                                al1.addAttr(attr1);

                                attr1   = new GtAttr(
                                        "data domain retention lock type radio", new GtValue(al1)
                                );
                                getPanel().updateMeta(attr1);
                            }

                            // Per-host caches from an earlier pass are dropped. RAP attributes and
                            // retention lock data are then looked up fresh for the system chosen
                            // on this pass.
                            dataDomainRapAttributes.clear();
                            ddRetentionLockInfo.clear();
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_checklist")
                    ) {
                        processHostPage(e);
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_host")
                    ) {
                        // The storage unit name is reset before the browse or manual page is built
                        // from the host page values.
                        resetStorageUnitName();

                        // Recomputed on every Next from the host page. A flag that the storage
                        // nodes page turned off is switched back on when the user returns here and
                        // picks a system that qualifies. ProtectPoint never qualifies, and DD
                        // Boost qualifies only at DD OS 6.0 or later.
                        if (isProtectPoint()
                                || (isDDBoost() && !isDDOSOfRequiredVersion(getDDSystemName(), "6.0", false))) {
                            useDDRetentionLockFeature = false;
                            // The retention lock components are hidden or shown to match the flag
                            // just set. The storage nodes page then offers the checkbox only when
                            // its checks can run.
                            hideDDRLComponents(false);
                        } else {
                            useDDRetentionLockFeature = true;
                            hideDDRLComponents(true);
                        }

                        if (getPanel().isRadioSelectedInPanel(
                                "configuration type", NetWorkerConstants.GTV_DDOMAIN_BROWSE
                        )) {
                            processBrowsePage(e);
                        } else {
                            processManualPage(e);
                        }

                        // If building the browse or manual page cancelled the event, the host page
                        // is processed again so it matches the state the user stays on.
                        if (e.isCanceled()) {
                            processHostPage(e);
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_browse")
                    ) {
                        // On NetWorker 19.1 with DD Boost, an invalid device list cancels the
                        // move. The steps below still run after the cancel, because there is no
                        // return here.
                        if (NetWorkerUtil.isNW191(getServiceProvider()) && isDDBoost()) {
                            if (!validateDDDevicesList()) {
                                e.cancelEvent();
                            }
                        }

                        // Retention lock data is prepared only when isNW92 is set. The same step
                        // is repeated for the manual route below.
                        if (isNW92) {
                            preProcessDDRetentionLockData();
                        }

                        // When no labeling is needed, the pools page is skipped and the storage
                        // nodes page follows directly. Back from storage nodes mirrors this
                        // choice.
                        if (!noLablingNeeded) {
                            showPoolsPage();
                            processPoolsPage();
                        } else {
                            showStorageNodesPage();
                            processStoragNodesPage();
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_manual")
                    ) {
                        if (isNW92) {
                            preProcessDDRetentionLockData();
                        }

                        if (!noLablingNeeded) {
                            showPoolsPage();
                            processPoolsPage();
                        } else {
                            showStorageNodesPage();
                            processStoragNodesPage();
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_pools")
                    ) {
                        // New pool names are checked before the labeling check. A thrown exception
                        // cancels the move through the catch.
                        validateNewPoolNames();

                        if (ensureDataDomainPoolsAreEnabledForLabeling()) {
                            showStorageNodesPage();
                            processStoragNodesPage();
                            // Applies the storage node radio state as soon as the page is shown,
                            // so its dependent fields match the current selection.
                            handleSNDataChanged("sn_radio_pane");
                        } else {
                            e.cancelEvent();
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_storage_nodes")
                    ) {
                        // useDDRetentionLockFeature was decided when leaving the host page: false
                        // for ProtectPoint and for DD Boost below DD OS 6.0. Those setups skip
                        // every retention lock check here. A null checkbox value also skips them
                        // and goes straight to the storage node step.
                        if (useDDRetentionLockFeature) {
                            GtValue val =   getPanel().getValueForAttrInPanel(
                                    "ddomain.enable retention lock",
                                    "enable retention lock"
                            );

                            if (val != null) {
                                if (isComplianceSupported) {
                                    // With compliance support, unchecking the box turns the
                                    // feature off without asking. The flag stays off until the
                                    // host page is left again with Next.
                                    if (!val.getBooleanValue()) {
                                        useDDRetentionLockFeature = false;
                                    }
                                } else {
                                    // Without compliance support, an unchecked box asks the user
                                    // to confirm. Only an explicit No turns the feature off; any
                                    // other result keeps it on, and the checks below still run.
                                    if (!val.getBooleanValue()) {
                                        String[] buttons    =   new String[2];
                                        buttons[0]          =   GwtDialog.YES_BUTTON;
                                        buttons[1]          =   GwtDialog.NO_BUTTON;

                                        // The confirmation text is formatted with no arguments.
                                        Object[] arguments  =   new Object[0];
                                        String question =
                                            GstMessageFormat.format(
                                                NetWorkerConstants.GTV_DDWIZ_RETENTION_LOCK_DISP_MESSAGE_CONFIRM_CONFIG_RL,
                                                arguments
                                        );

                                        GwtDialog dialog =   new GwtDialog(
                                                getServiceProvider(),
                                                I18N.JI18N(17170, "Question"),
                                                true,
                                                question,
                                                buttons,
                                                buttons,
                                                null,
                                                GwtDialog.YES_BUTTON,
                                                null,
                                                (GtObject)GwtDialog.messageDialogMeta.clone(),
                                                null
                                        );

                                        dialog.show();

                                        // The flag is cleared only on No. A Yes leaves it true,
                                        // which is the case the condition below treats as
                                        // "unchecked but still checked against the DD system".
                                        if (dialog.getResult().equals(GwtDialog.NO_BUTTON)) {
                                            useDDRetentionLockFeature = false;
                                        }
                                    }
                                }   //@if (isComplianceSupported)

                                // Retention lock checks run only while the feature is still
                                // wanted. With compliance support, an unchecked box has already
                                // turned the feature off, so only a checked box gets here. Without
                                // it, the condition comes down to: box checked, or box unchecked
                                // and the user answered Yes to the prompt above. Answering No
                                // cleared useDDRetentionLockFeature, so that case drops out.
                                if ((isComplianceSupported && useDDRetentionLockFeature)
                                        || (!isComplianceSupported && ((useDDRetentionLockFeature && !val.getBooleanValue()) || val.getBooleanValue()))) {
                                    String hostname =   getDDSystemName();
                                    boolean isValidDDVersion    =
                                        isDDOSOfRequiredVersion(
                                                hostname, "6.0", true
                                        );

                                    // A DD system below 6.0 cancels the move and returns. The
                                    // storage node check, the duplicate check and the SNMP page
                                    // setup below are skipped, so the wizard does not advance.
                                    if (!isValidDDVersion) {
                                        e.cancelEvent();
                                        return;
                                    }

                                    // The map is filled for the current DD system and then read
                                    // back by the same host name. The lookup below depends on
                                    // populateDataDomainRapAttributesMap keying its entries by
                                    // that name.
                                    populateDataDomainRapAttributesMap(getDDSystemName());
                                    HashMap<String, String> singleDDMap   = dataDomainRapAttributes.get(hostname);
                                    // No entry for this host after populating shows the
                                    // missing-resource error, cancels the move and returns, so
                                    // nothing further on this page is processed.
                                    if (singleDDMap == null) {
                                        GwtDialog.exceptionDialog(getServiceProvider(),
                                                new Exception(NetWorkerConstants.GTV_DDWIZ_RETENTION_LOCK_DISP_MESSAGE_MISSING_DD_RESOURCE_ERROR));
                                        e.cancelEvent();
                                        return;
                                    }

                                    //TODO: remove hardcoded value.
                                    if (singleDDMap != null && singleDDMap.size() < 4) {
                                        e.cancelEvent();

                                        GwtDialog.exceptionDialog(
                                                getServiceProvider(), new Exception(
                                                        NetWorkerConstants.GTV_DDWIZ_RETENTION_LOCK_DISP_MESSAGE_MISSING_DD_ATTRIBUTES_ERROR
                                                )
                                        );

                                        e.cancelEvent();

                                        return;
                                    }
                                }
                            }
                        }

                        // Duplicate detection and SNMP page setup run only when the enabled-state
                        // check for the chosen storage nodes passes.
                        if (processStNodeEnabledStateForNonAFTD(e)) {
                            areThereDuplicateDevices();

                            preloadSNMPPage(false);
                            processSNMPPage();
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_snmp")
                    ) {
                        processReviewPage();
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_aftd_st_node")
                    ) {
                        // The browse/manual radio value compared here depends on isNW80, so the
                        // matching constant must be kept in step with that flag.
                        if (processStNodeEnabledStateForAFTD(e)) {
                            if (getPanel().isRadioSelectedInPanel(
                                    "browse or manual",
                                    isNW80? NetWorkerConstants.GTV_BROWSE_AFTD : NetWorkerConstants.GTV_BROWSE_AFTD_PRE_80
                            )) {
                                processAFTDBrowsePage(e);
                            } else {
                                // Manual Entry.
                                makeManualAFTDDevices();
                                showAFTDConfigPage();
                                processAFTDConfigPage();
                            }
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_aftd_browse")
                    ) {
                        showAFTDConfigPage();
                        processAFTDConfigPage();

                        // Session values are checked after the config page is rebuilt, so the
                        // check sees the current device rows.
                        validateTargetAndMaxSessions(
                                new String[]{
                                        "aftd.target sessions",
                                        "aftd.max sessions"
                                },
                                true
                        );
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_aftd_config")
                    ) {
                        // Without labeling, the AFTD pools page is skipped and the review page is
                        // prepared directly. Back from review follows the same rule.
                        if (!noLablingNeeded) {
                            showAFTDPoolsPage();
                            processAFTDPoolsPage();
                        } else {
                            processAFTDReviewPage();
                        }

                        validateTargetAndMaxSessions(
                                new String[]{
                                        "aftd.target sessions",
                                        "aftd.max sessions"
                                },
                                true
                        );
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_aftd_pools")
                    ) {
                        if (ensureAFTDPoolsAreEnabledForLabeling()) {
                            processAFTDReviewPage();
                        } else {
                            e.cancelEvent();
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_cloud_checklist")
                    ) {
                        handleCBApplianceNameChanged(e);
                        processCloudBoostConfigurationPage(e, false);
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_cloudboost_configuration")
                    ) {
                        // The page map is refreshed before the configuration page is processed, so
                        // browse or manual pages match the current radio choice.
                        setWizardPageMap();

                        processCloudBoostConfigurationPage(e, true);

                        // An unsupported CloudBoost client version is written to the debug log at
                        // level 1. The move is cancelled, and returning here skips building the
                        // browse or manual page.
                        boolean isValidCBVer =
                                getCloudBoostApplianceNWClientVersion(e);

                        if (!isValidCBVer) {
                            Debug.println(1, "The CloudBoost version is unsupported for device type \"CloudBoost\".");
                            e.cancelEvent();
                            return;
                        }

                        if (getPanel().isRadioSelectedInPanel(
                                "configuration type cloudboost", NetWorkerConstants.GTV_BROWSE_CLOUDBOOST
                        )) {
                            processCloudBoostBrowsePage(e);
                        } else {
                            processCloudBoostManualPage(e);
                        }

                        // If building the browse or manual page cancelled the event, the
                        // configuration page is reprocessed without the second-pass flag.
                        if (e.isCanceled()) {
                            processCloudBoostConfigurationPage(e, false);
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_cloudboost_browse")
                    ) {
                        // Duplicate devices are checked before either the pools or the review page
                        // is prepared.
                        areThereDuplicateCloudBoostDevices();

                        if (!noLablingNeeded) {
                            showCloudBoostPoolsPage();
                            processCloudBoostPoolsPage();
                        } else {
                            processCloudBoostDeviceNames();
                            processCloudBoostReviewPage();
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_cloudboost_manual")
                    ) {
                        areThereDuplicateCloudBoostDevices();

                        if (!noLablingNeeded) {
                            // The manual path is validated only on the labeling route. The pools
                            // page is prepared only when the path is valid.
                            if (isCloudBoostManualPathValid(e)) {
                                showCloudBoostPoolsPage();
                                processCloudBoostPoolsPage();
                            }
                        } else {
                            processCloudBoostDeviceNames();
                            processCloudBoostReviewPage();
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_pools_cloud")
                    ) {
                        validateCloudBoostNewPoolNames();

                        if (ensureCloudBoostPoolsAreEnabledForLabeling()) {
                            processCloudBoostDeviceNames();
                            processCloudBoostReviewPage();
                        } else {
                            e.cancelEvent();
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_cloudtier_configuration_options")) {

                        // The page map is refreshed before the DD version check, so it reflects
                        // the current configuration type choice.
                        setWizardPageMap();

                        //check that DD version is 6.0 or later
                        String hostname =   getPanel().getStringValueForAttrInPanel(
                                "ddomain.exisiting ddomain name", "exisiting ddomain name"
                        );

                        // CloudTier needs a DD system at 6.0 or later. Below that the move is
                        // cancelled and returns before the storage unit name is reset.
                        boolean isValidDDVersion    =
                                isDDOSOfRequiredVersion(hostname, "6.0", true);

                        if (!isValidDDVersion) {
                            e.cancelEvent();
                            return;
                        }

                        resetCloudTierStorageUnitName();

                        if (getPanel().isRadioSelectedInPanel(
                                "cloudtier configuration type", NetWorkerConstants.GTV_CTWIZ_DDOMAIN_BROWSE
                        )) {
                            processCloudTierBrowsePage(e);
                        } else {
                            processCloudTierManualPage(e);
                        }

                        // If browse or manual processing cancelled the event, the configuration
                        // options page is reprocessed so it matches the state the user stays on.
                        if (e.isCanceled()) {
                            processCloudTierConfigurationPage(e);
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_cloudtier_page_browse")
                    ) {
                        if (!noLablingNeeded) {
                            // Pool data is refreshed for the current device list with no control
                            // name before the pools page is shown.
                            handleCloudTierPoolDataChanged(currentCloudTierDeviceList, null, true);
                            showCloudTierPoolsPage();
                            processCloudTierPoolsPage();
                        } else {
                            showCloudTierStorageNodesPage();
                            processCloudTierStoragNodesPage();
                        }

                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_cloudtier_page_manual")
                    ) {
                        if (!noLablingNeeded) {
                            // Both routes require a valid manual path. Only the page prepared next
                            // differs by labeling.
                            if (isCloudTierManualPathValid(e)) {
                                handleCloudTierPoolDataChanged(currentCloudTierDeviceList, null, true);
                                showCloudTierPoolsPage();
                                processCloudTierPoolsPage();
                            }
                        } else {
                            if (isCloudTierManualPathValid(e)) {
                                showCloudTierStorageNodesPage();
                                processCloudTierStoragNodesPage();
                            }
                        }

                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_cloudtier_page_pools")
                    ) {
                        validateNewPoolNamesForCloudTier();

                        if (ensureCloudTierPoolsAreEnabledForLabeling()) {
                            showCloudTierStorageNodesPage();
                            processCloudTierStoragNodesPage();
                            handleCloudTierSNDataChanged("cloudtier_sn_radio_pane");
                        } else {
                            e.cancelEvent();
                        }

                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_cloudtier_page_storage_nodes")
                    ) {
                        if (processStNodeEnabledStateForCloudTier(e)) {
                            areThereDuplicateCloudTierDevices();
                            showCloudTierMgmntPolicySettingsPage(e);
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_cloudtier_page_mgmnt_policy_settings")
                    ) {
                        // The certificate warning is shown only when this page is the furthest one
                        // reached, not when the user comes back to it from a later page.
                        if (wizard.getFurthestPage() == wizard.getCurrentPage()) {
                            displayCertificateWarningDialog();
                        }
                        // Policy settings are processed before the review page is built from them.
                        processCloudTierMgmntPolicySettingsPage(e);
                        processCloudTierReviewPage(e);
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_review")
                    ) {
                        processFinishPage();
                    }
                } else if (e.getCommand().equals(GwtWizard.BACK_BUTTON)) {
                    if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_checklist")) {
                        processPickTypePage();
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_host")) {
                        processChecklistPage();
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_browse")) {
                        processHostPage(e);
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_manual")) {
                        processHostPage(e);
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_pools")) {
                        // Going back from pools returns to browse or manual, whichever the
                        // configuration type radio selected on the way forward.
                        if (getPanel().isRadioSelectedInPanel(
                                "configuration type", NetWorkerConstants.GTV_DDOMAIN_BROWSE
                        )) {
                            showBrowsePage();
                            processBrowsePage(e);
                        } else {
                            showManualPage();
                            processManualPage(e);
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_storage_nodes")) {
                        // Without labeling, the pools page was skipped going forward, so Back goes
                        // to browse or manual instead.
                        if (noLablingNeeded) {
                            if (getPanel().isRadioSelectedInPanel(
                                    "configuration type", NetWorkerConstants.GTV_DDOMAIN_BROWSE
                            )) {
                                showBrowsePage();
                                processBrowsePage(e);
                            } else {
                                showManualPage();
                                processManualPage(e);
                            }
                        } else {
                            showPoolsPage();
                            processPoolsPage();
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_snmp")) {
                        showStorageNodesPage();
                        processStoragNodesPage();
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_aftd_st_node")) {
                        processPickTypePage();
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_aftd_browse")) {
                        showAFTDStNodePage();
                        processAFTDStNodePage(false, false);
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_aftd_config")) {
                        // Back from the AFTD config page returns to browse only if browse was the
                        // previous page. Otherwise the manual path came from the storage node
                        // page.
                        if (wizard.getPageName(wizard.getPreviousPage()).equals("devwiz_page_aftd_browse")) {
                            processAFTDBrowsePage(e);
                        } else {
                            showAFTDStNodePage();
                            processAFTDStNodePage(false, false);
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_aftd_pools")) {
                        showAFTDConfigPage();
                        processAFTDConfigPage();
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_review")) {
                        // Back from review depends on the device type: DD goes to SNMP and
                        // CloudTier goes to policy settings. CloudBoost goes to pools or
                        // browse/manual depending on labeling. AFTD goes to config or pools
                        // depending on labeling.
                        if (getPanel().isRadioSelectedInPanel(
                                "choose device type", NetWorkerConstants.GTV_TYPE_DDOMAIN
                        )) {
                            processSNMPPage();
                        } else if (getPanel().isRadioSelectedInPanel(
                                "choose device type", NetWorkerConstants.GTV_TYPE_CLOUDBOOST
                        )) {
                            if (noLablingNeeded) {
                                if (getPanel().isRadioSelectedInPanel(
                                        "configuration type cloudboost", NetWorkerConstants.GTV_BROWSE_CLOUDBOOST
                                )) {
                                    showCloudBoostBrowsePage();
                                    processCloudBoostBrowsePage(e);
                                } else {
                                    showCloudBoostManualPage();
                                    processCloudBoostManualPage(e);
                                }
                            } else {
                                showCloudBoostPoolsPage();
                                processCloudBoostPoolsPage();
                            }
                        } else if (getPanel().isRadioSelectedInPanel(
                                "choose device type", NetWorkerConstants.GTV_TYPE_CLOUDTIER
                        )) {
                            processCloudTierMgmntPolicySettingsPage(e);
                        } else if (noLablingNeeded) {
                            showAFTDConfigPage();
                            processAFTDConfigPage();
                        } else {
                            showAFTDPoolsPage();
                            processAFTDPoolsPage();
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_cloud_checklist")) {
                        processPickTypePage();
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_cloudboost_configuration")) {
                        processChecklistPage();
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_cloudboost_browse")) {
                        processCloudBoostConfigurationPage(e, false);
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_cloudboost_manual")) {
                        processCloudBoostConfigurationPage(e, false);
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_pools_cloud")) {
                        if (getPanel().isRadioSelectedInPanel(
                                "configuration type cloudboost", NetWorkerConstants.GTV_BROWSE_CLOUDBOOST
                        )) {
                            showCloudBoostBrowsePage();
                            processCloudBoostBrowsePage(e);
                        } else {
                            showCloudBoostManualPage();
                            processCloudBoostManualPage(e);
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_cloudtier_configuration_options")) {
                        processPickTypePage();
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_cloudtier_page_browse")) {
                        processCloudTierConfigurationPage(e);
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_cloudtier_page_manual")) {
                        processCloudTierConfigurationPage(e);
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_cloudtier_page_pools")) {
                        if (getPanel().isRadioSelectedInPanel(
                                "cloudtier configuration type", NetWorkerConstants.GTV_CTWIZ_DDOMAIN_BROWSE
                        )) {
                            showCloudTierBrowsePage();
                            processCloudTierBrowsePage(e);
                        } else {
                            showCloudTierManualPage();
                            processCloudTierManualPage(e);
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_cloudtier_page_storage_nodes")) {
                        // Mirrors the forward route: without labeling, the pools page was skipped,
                        // so Back returns to browse or manual.
                        if (noLablingNeeded) {
                            if (getPanel().isRadioSelectedInPanel(
                                    "cloudtier configuration type", NetWorkerConstants.GTV_CTWIZ_DDOMAIN_BROWSE
                            )) {
                                showCloudTierBrowsePage();
                                processCloudTierBrowsePage(e);
                            } else {
                                showCloudTierManualPage();
                                processCloudTierManualPage(e);
                            }
                        } else {
                            showCloudTierPoolsPage();
                            processCloudTierPoolsPage();
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_cloudtier_page_mgmnt_policy_settings")) {
                        processCloudTierStoragNodesPage();
                    }
                } else if (e.getCommand().equals("click")
                        && e.getName().equals("Sidebar")) {
                    // A sidebar jump is refused with a message while the target page's route is
                    // invalid. The catch cancels the click.
                    if (isCurrentPathInvalid((String)e.getData())) {
                        throw new Exception(I18N.JI18N(79479, "You must complete the current page before moving."));
                    }

                    if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_PICK_TYPE_SIDEBAR)) {
                        processPickTypePage();
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_CHECKLIST_SIDEBAR)) {
                        processChecklistPage();
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_HOST_SIDEBAR)) {
                        processHostPage(e);

                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_BROWSE_SIDEBAR)) {
                        showBrowsePage();
                        processBrowsePage(e);

                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_MANUAL_SIDEBAR)) {
                        showManualPage();
                        processManualPage(e);
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_POOLS_SIDEBAR)) {
                        showPoolsPage();
                        processPoolsPage();
                    } else if (e.getData().equals(
                                isNW81
                              ? NetWorkerConstants.GTA_DEVWIZ_PAGE_STORAGE_NODES_SIDEBAR
                              : NetWorkerConstants.GTA_DEVWIZ_PAGE_STORAGE_NODES_SIDEBAR_PRE_81
                    )) {
                        // Jumping straight to storage nodes skips the pools page's Next, so new
                        // pool names are checked here instead.
                        validateNewPoolNames();
                        showStorageNodesPage();
                        processStoragNodesPage();
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_SNMP_SIDEBAR)) {
                        // Jumping to SNMP skips the storage nodes Next, so duplicate devices are
                        // checked here.
                        areThereDuplicateDevices();
                        processSNMPPage();
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_AFTD_ST_NODE_SIDEBAR)) {
                        showAFTDStNodePage();
                        processAFTDStNodePage(false, false);
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_AFTD_BROWSE_SIDEBAR)) {
                        processAFTDBrowsePage(e);
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_AFTD_CONFIG_SIDEBAR)) {
                        showAFTDConfigPage();
                        processAFTDConfigPage();

                        validateTargetAndMaxSessions(
                                new String[]{
                                        "aftd.target sessions",
                                        "aftd.max sessions"
                                }, true
                        );
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_AFTD_POOLS_SIDEBAR)) {
                        showAFTDPoolsPage();
                        processAFTDPoolsPage();
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_REVIEW_SIDEBAR)) {
                        // DD, AFTD and CloudTier are exclusive. CloudBoost is tested separately
                        // below and also gets device names built before its review.
                        if (getPanel().isRadioSelectedInPanel(
                                "choose device type",
                                NetWorkerConstants.GTV_TYPE_DDOMAIN
                        )) {
                            processReviewPage();
                        } else if (getPanel().isRadioSelectedInPanel(
                                "choose device type",
                                NetWorkerConstants.GTV_TYPE_AFTD
                        )) {
                            processAFTDReviewPage();
                        } else if (isCloudTier()) {
                            processCloudTierReviewPage(e);
                        }

                        if (getPanel().isRadioSelectedInPanel(
                                "choose device type",
                                NetWorkerConstants.GTV_TYPE_CLOUDBOOST
                        )) {
                            processCloudBoostDeviceNames();
                            processCloudBoostReviewPage();
                        }
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_FINISH_SIDEBAR)) {
                        processFinishPage();
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_CLOUDBOOST_CHECKLIST_SIDEBAR)) {
                        processChecklistPage();
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_CLOUDBOOST_CONFIGURATION_SIDEBAR)) {
                        processCloudBoostConfigurationPage(e, false);
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_CLOUDBOOST_BROWSE_SIDEBAR)) {
                        showCloudBoostBrowsePage();
                        processCloudBoostBrowsePage(e);
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_CLOUDBOOST_MANUAL_SIDEBAR)) {
                        showCloudBoostManualPage();
                        processCloudBoostManualPage(e);
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_CLOUDBOOST_POOLS_SIDEBAR)) {
                        areThereDuplicateCloudBoostDevices();
                        showCloudBoostPoolsPage();
                        processCloudBoostPoolsPage();
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_CLOUDTIER_CONFIGURATION_OPTIONS_SIDEBAR)) {
                        processCloudTierConfigurationPage(e);
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_CLOUDTIER_PAGE_BROWSE_SIDEBAR)) {
                        showCloudTierBrowsePage();
                        processCloudTierBrowsePage(e);
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_CLOUDTIER_PAGE_MANUAL_SIDEBAR)) {
                        showCloudTierManualPage();
                        processCloudTierManualPage(e);
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_CLOUDTIER_PAGE_POOLS_SIDEBAR)) {
                        showCloudTierPoolsPage();
                        processCloudTierPoolsPage();
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_CLOUDTIER_PAGE_STORAGE_NODES_SIDEBAR)) {
                        // Jumping to CloudTier storage nodes skips the pools Next, so new pool
                        // names are checked here.
                        validateNewPoolNamesForCloudTier();
                        showCloudTierStorageNodesPage();
                        processCloudTierStoragNodesPage();
                    } else if (e.getData().equals(
                                    NetWorkerConstants.GTA_DEVWIZ_CLOUDTIER_PAGE_MGMNT_POLICY_SETTINGS_SIDEBAR)) {
                        processCloudTierMgmntPolicySettingsPage(e);
                    }
                } else if (e.getCommand().equals("dataSet")) {
                    // A device name still equal to the placeholder is selected for editing and
                    // Next is disabled. The placeholder can therefore not be accepted as a device
                    // name.
                    if (e.getName().equals("aftd.device_name")) {
                        Object obj  = e.getSource();
                        if (obj instanceof SingleTextGtAttrDisplay) {
                            SingleTextGtAttrDisplay deviceNameField =   ((SingleTextGtAttrDisplay)obj);
                            String deviceName =                         ((String)e.getData());
                            // Compared against the localized placeholder, so the check follows the
                            // language the wizard is shown in.
                            if (DEFAULT_DEVICE_NAME.equals(deviceName)) {
                                deviceNameField.highlightText();
                                wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
                            } else {
                                validateTargetAndMaxSessions(
                                        new String[]{
                                                "aftd.target sessions",
                                                "aftd.max sessions"
                                        },
                                        true
                                );
                            }
                        }
                    }
                } else if (e.getCommand().equals("dataChanged")) {
                    // DD system and credential edits are acted on only while the host page is
                    // current.
                    if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_host")
                            && e.isNameIn(
                            new String[]{
                                    "ddomain.new ddomain name",
                                    "ddomain.ost username",
                                    "ddomain.ost password",
                                    "ddomain.SMT new su",
                                    "ddomain.management username",
                                    "ddomain.management password"
                            }
                    )) {
                        handleDDSystemNameChanged();
                        processHostPage(e);
                    } else if (e.isNameIn(
                            new String[]{
                                    "ddomain.device device name",
                                    "ddomain.device protectpoint device name"
                            }
                    )) {
                        handleDeviceNameChanged();
                        processBrowsePage(e);
                    } else if (e.getName().equals("ddomain.manual device name")
                            || e.getName().equals("ddomain.manual storage unit")) {
                        handleManualDeviceChanged(e);
                        processManualPage(e);
                    } else if (e.getName().equals("ddomain.use new pool")) {
                        // Only this pool control goes through dataChanged. The other pool controls
                        // report through selectionChanged or the radio branch at the end.
                        handlePoolDataChanged(currentDeviceList, "use new pool");
                    } else if (e.getName().equals("ddomain.snode new")) {
                        handleSNDataChanged("snode new");
                    }else if (e.getName().equals("ddomain.fc hostname")) {
                        handleSNDataChanged("ddomain.fc hostname");
                    } else if (e.getName().equals("ddomain.community string")) {
                        processSNMPPage();
                    } else if (e.getName().equals("aftd.remote user")
                            || e.getName().equals("aftd.password")) {
                        // Credential, manual path and network path edits rebuild the AFTD storage
                        // node page with the same flags.
                        processAFTDStNodePage(true, false);
                    } else if (e.getName().equals("aftd.manual path")) {
                        processAFTDStNodePage(true, false);
                    } else if (e.getName().equals("aftd.aftd network path")) {
                        processAFTDStNodePage(true, false);
                    } else if (e.getName().equals("aftd.device_name")) {
                        handleAFTDConfigDataChanged("aftd.device_name");
                        processAFTDConfigPage();

                        // A device name edit checks both session values without the flag the other
                        // session checks pass as true.
                        validateTargetAndMaxSessions(
                                new String[]{
                                        "aftd.target sessions",
                                        "aftd.max sessions"
                                },
                                false
                        );
                    } else if (e.getName().equals("aftd.comment")) {
                        handleAFTDConfigDataChanged("aftd.comment");
                        processAFTDConfigPage();
                    } else if (e.getName().equals("aftd.client direct")) {
                        handleAFTDConfigDataChanged("aftd.client direct");
                        processAFTDConfigPage();
                    } else if (e.getName().equals("aftd.target sessions")) {
                        handleAFTDConfigDataChanged("aftd.target sessions");
                        processAFTDConfigPage();

                        validateTargetAndMaxSessions(
                                new String[]{
                                        "aftd.target sessions"
                                },
                                true
                        );
                    } else if (e.getName().equals("aftd.max sessions")) {
                        handleAFTDConfigDataChanged("aftd.max sessions");
                        processAFTDConfigPage();

                        validateTargetAndMaxSessions(
                                new String[]{
                                        "aftd.max sessions"
                                },
                                true
                        );
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_cloudboost_configuration")
                            && (e.getName().equals("cloudboost.new cloudboost name")
                            || e.getName().equals("cloudboost.cloudboost username")
                            || e.getName().equals("cloudboost.cloudboost password")
                            || e.getName().equals("cloudboost.cloudboost host fqdn"))
                    ) {
                        handleCBApplianceNameChanged(e);
                        processCloudBoostConfigurationPage(e, false);
                    } else if (e.isNameIn(
                            new String[]{
                                    "cloudboost.cloudboost embedded storage node",
                                    "cloudboost.cloudboost external storage node"
                            }
                    )) {
                        // Changing between embedded and external storage nodes empties the
                        // CloudBoost devices table.
                        clearCloudBoostDevicesTable(true);
                    } else if (e.isNameIn(
                            new String[]{
                                    "cloudboost.device device name cloudboost"
                            }
                    )) {
                        handleCloudBoostDeviceNameChanged();
                        processCloudBoostBrowsePage(e);
                    } else if (e.getName().equals("cloudboost.manual storage path cloudboost")) {
                        handleCloudBoostManualDeviceChanged(e);
                        processCloudBoostManualPage(e);
                    } else if (e.getName().equals("cloudboost.create new pool cloudboost")) {
                        handleCloudBoostPoolDataChanged(currentCloudBoostList, "create new pool cloudboost");
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_cloudtier_configuration_options")
                            && (e.getName().equals("cloudtier.dd username")
                            || e.getName().equals("cloudtier.dd password")
                            || e.getName().equals("cloudtier.cloudtier SMT new su"))
                    ) {
                        handleCTSystemNameChanged(e);
                        processCloudTierConfigurationPage(e);
                    } else if (e.isNameIn(
                            new String[]{
                                    "cloudtier.cloudtier device type pane"
                            }
                    )) {
                        handleCloudTierDeviceNameChanged();
                        processCloudTierBrowsePage(e);
                    } else if (e.getName().equals("cloudtier.cloudtier manual device name")
                            || e.getName().equals("cloudtier.cloudtier manual storage unit")) {
                        handleCloudTierManualDeviceChanged(e);
                        processCloudTierManualPage(e);
                    } else if (e.getName().equals("cloudtier.cloudtier use new pool")) {
                        handleCloudTierPoolDataChanged(currentCloudTierDeviceList, "cloudtier use new pool", false);
                    } else if (e.getName().equals("cloudtier.cloudtier snode new")) {
                        handleCloudTierSNDataChanged("cloudtier snode new");
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_cloudtier_page_mgmnt_policy_settings")
                            && (e.getName().equals("cloudtier.data domain management host")
                            || e.getName().equals("cloudtier.data domain management user")
                            || e.getName().equals("cloudtier.data domain management password")
                            || e.getName().equals("cloudtier.data domain management port")
                            || e.getName().equals("cloudtier.data domain cloud unit"))
                    ) {
                        processCloudTierMgmntPolicySettingsPage(e);
                    }
                } else if (e.getCommand().equals("treeNodeStartEdit")) {
                    // Next is disabled while a tree node is being edited, and enabled again when
                    // editing stops.
                    if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_aftd_browse")) {
                        wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_cloudboost_browse")) {
                        wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
                    }
                } else if (e.getCommand().equals("treeNodeStopEdit")) {
                    // After editing stops, the browse page is reprocessed so it reflects the
                    // edited node.
                    if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_aftd_browse")) {
                        wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
                        processAFTDBrowsePage(e);
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_cloudboost_browse")) {
                        wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
                        processCloudBoostBrowsePage(e);
                    }
                } else if (e.getCommand().equals("dataChanging")) {
                    if (e.getName().equals("ddomain.device tree")) {
                        // The third argument is false for the DD tree and true for the AFTD tree.
                        // The same split is used for handleTreeSelected below.
                        handleTreeNodeChanging(e, currentDeviceList, false);
                    } else if (e.getName().equals("aftd.browse path")) {
                        handleTreeNodeChanging(e, currentAFTDList, true);
                    } else if (e.getName().equals("cloudboost.device tree cloudboost")) {
                        handleCloudBoostTreeNodeChanging(e, currentCloudBoostList);
                    } else if (e.getName().equals("cloudtier.cloudtier device tree")) {
                        handleCloudTierTreeNodeChanging(e, currentCloudTierDeviceList, false);
                    }
                } else if (e.getCommand().equals("selectionChanged")) {
                    // A device type change empties all four device tables before the type page is
                    // reprocessed, so devices from another type are not carried over.
                    if (e.getName().equals("choose device type")) {
                        // Clear tables and lists if anything was previously stored in them
                        clearDevicesTable(true);
                        clearAFTDDevices(true);
                        clearCloudBoostDevicesTable(true);
                        clearCloudTierDevicesTable(true);

                        processPickTypePage();
                    } else if (e.isNameIn(
                            new String[]{
                                    "ddomain.exisiting ddomain name",
                                    "ddsysname radio",
                                    "management radio"
                            }
                    )) {
                        handleDDSystemNameChanged();
                        processHostPage(e);
                    } else if (e.getName().equals("ddomain.device results")) {
                        handleDevResultsTableSelect();

                    } else if (e.getName().equals("ddomain.manual device results")) {
                        selectManualDeviceTable();

                    } else if (e.getName().equals("ddomain.device pools")) {
                        selectPoolTable(true);

                    } else if (e.getName().equals("ddomain.use pools")) {
                        enableDisablePools(true);
                        processPoolsPage();
                    } else if (e.getName().equals("ddomain.pools label")) {
                        handlePoolDataChanged(currentDeviceList, "pools label");
                    } else if (e.getName().equals("pools radio")) {
                        handlePoolDataChanged(currentDeviceList, "pools radio");
                    } else if (e.getName().equals("ddomain.use existing pool")) {
                        handlePoolDataChanged(currentDeviceList, "use existing pool");
                    } else if (e.getName().equals("ddomain.device storage nodes")) {
                        handleStorageNodeTableSelect();

                    } else if (e.getName().equals("ddomain.snode pick")) {
                        handleSNDataChanged("snode pick");
                    } else if (e.getName().equals("sn_radio_pane")) {
                        handleSNDataChanged("sn_radio_pane");
                    } else if (e.getName().equals("ddomain.dedicated snode")) {
                        handleSNDataChanged("ddomain.dedicated snode");
                    } else if (e.getName().equals("ddomain.enable fibre channel")) {
                        enableDisableFibreChannel();
                        handleSNDataChanged("ddomain.enable fibre channel");
                    } else if (e.getName().equals("ddomain.enable retention lock")) {
                        // The retention lock type card is shown or hidden only when compliance is
                        // supported. retentionLockConfigured follows the checkbox, and a null
                        // value counts as unchecked.
                        if (isComplianceSupported) {
                            GtValue val =   getPanel().getValueForAttrInPanel(
                                    "ddomain.enable retention lock",
                                    "enable retention lock"
                            );

                            GtAttrList al1  =   new GtAttrList();
                            GtAttr attr1    =   null;

                            if (val != null && val.getBooleanValue()) {
                                retentionLockConfigured = true;
                                attr1                   = new GtAttr(
                                        "visible", new GtValue(true)
                                );
                            } else {
                                retentionLockConfigured = false;
                                attr1                   = new GtAttr(
                                        "visible", new GtValue(false)
                                );
                            }

                            al1.addAttr(attr1);

                            attr1   = new GtAttr(
                                    "data domain retention lock type card", new GtValue(al1)
                            );
                            getPanel().updateMeta(attr1);
                        }
                    } else if (e.getName().equals("ddomain.gather usage")) {
                        enableDisableGatherUsage();
                        processSNMPPage();
                    } else if (e.getName().equals("ddomain.snmp traps")) {
                        enableDisableSNMPTraps();
                        processSNMPPage();
                    } else if (e.getName().equals("ddomain.device tree")) {
                        handleTreeSelected((GtAttr)e.getData(), false);

                    } else if (e.getName().equals("configuration type")) {
                        // Clear devices tables if anything previously stored in them
                        clearDevicesTable(true);
                        processHostPage(e);
                    } else if (e.getName().equals("aftd.storage_node")) {
                        processAFTDStNodePage(true, true);
                    } else if (e.getName().equals("aftd.aftd storage is remote")) {
                        enableDisableNetworkPath();
                        processAFTDStNodePage(true, false);
                    } else if (e.getName().equals("browse or manual")) {
                        // The page map is refreshed after the storage node page, so the sidebar
                        // follows the browse or manual choice.
                        processAFTDStNodePage(true, false);
                        setWizardPageMap();
                    } else if (e.getName().equals("aftd.aftd dedicated snode")) {
                        processAFTDStNodePage(true, false);
                    } else if (e.getName().equals("aftd.browse path")) {
                        handleTreeSelected((GtAttr)e.getData(), true);
                    } else if (e.getName().equals("aftd.aftd pools table")) {
                        selectPoolTable(false);

                    } else if (e.getName().equals("aftd.pools label")) {
                        handlePoolDataChanged(currentAFTDList, "pools label");
                        // The AFTD label change updates pool data first and then the pool enable
                        // state, with the AFTD flag false.
                        enableDisablePools(false);
                    } else if (e.getName().equals("aftd.use existing pool")) {
                        handlePoolDataChanged(currentAFTDList, "use existing pool");
                    } else if (e.getName().equals("aftd.aftd config table")) {
                        selectAFTDConfigTable();

                    } else if (e.getName().equals("SMT su pane")){
                        processHostPage(e);
                    } else if (e.getName().equals("cloudboost.exisiting cloudboost name")
                            || e.getName().equals("cbappliance radio")) {
                        handleCBApplianceNameChanged(e);
                        processCloudBoostConfigurationPage(e, false);
                    } else if (e.getName().equals("configuration type cloudboost")) {
                        // Clear devices tables if anything previously stored in them

                        clearCloudBoostDevicesTable(true);
                        processCloudBoostConfigurationPage(e, false);
                    } else if (e.getName().equals("cbappliance storage node")) {
                        // A storage node change refills the storage node combo and reprocesses the
                        // page. It then empties the devices table, which was built for the
                        // previous node.
                        populateSNsComboInCBConfPage();
                        processCloudBoostConfigurationPage(e, false);
                        // Clear devices tables if anything previously stored in them

                        clearCloudBoostDevicesTable(true);
                    } else if (e.getName().equals("cloudboost.device results cloudboost")) {
                        handleCloudBoostDevResultsTableSelect();
                    } else if (e.getName().equals("cloudboost.manual device results cloudboost")) {
                        selectCloudBoostManualDeviceTable();
                    } else if (e.getName().equals("cloudboost.table device cloudboost")) {
                        selectCloudBoostPoolTable();
                    } else if (e.getName().equals("cloudboost.configure media cloudboost")) {
                        enableDisableCloudBoostPools();
                        processCloudBoostPoolsPage();
                    } else if (e.getName().equals("cloudboost.mount label cloudboost")) {
                        handleCloudBoostPoolDataChanged(currentCloudBoostList, "cloudboost.mount label cloudboost");
                    } else if (e.getName().equals("radio pane cloudboost")) {
                        handleCloudBoostPoolDataChanged(currentCloudBoostList, "radio pane cloudboost");
                    } else if (e.getName().equals("cloudboost.pick pool cloudboost")) {
                        handleCloudBoostPoolDataChanged(currentCloudBoostList, "pick pool cloudboost");
                    } else if (e.getName().equals("cloudboost.device tree cloudboost")) {
                        handleCloudBoostTreeSelected((GtAttr) e.getData(), true);
                    } else if (e.getName().equals("cloudtier.select existing dd device")
                            || e.getName().equals("select existing dd device")) {
                        handleCTSystemNameChanged(e);
                        processCloudTierConfigurationPage(e);
                    } else if (e.getName().equals("cloudtier configuration type")) {
                        // The CloudTier devices table is emptied and the page map refreshed before
                        // the page is reprocessed for the new configuration type.
                        clearCloudTierDevicesTable(true);
                        setWizardPageMap();
                        processCloudTierConfigurationPage(e);
                    } else if (e.getName().equals("cloudtier.cloudtier device tree")) {
                        handleCloudTierTreeSelected((GtAttr)e.getData());
                    } else if (e.getName().equals("cloudtier.cloudtier device results")) {
                        handleCloudTierDevResultsTableSelect();
                    } else if (e.getName().equals("cloudtier.cloudtier manual device results")) {
                        selectCloudTierManualDeviceTable();
                    } else if (e.getName().equals("cloudtier.cloudtier use pools")) {
                        enableDisableCloudTierPools(true);
                        processCloudTierPoolsPage();
                    } else if (e.getName().equals("cloudtier.cloudtier mount label")) {
                        handleCloudTierPoolDataChanged(currentCloudTierDeviceList, "pools label", false);
                    } else if (e.getName().equals("cloudtier pools radio")) {
                        handleCloudTierPoolDataChanged(currentCloudTierDeviceList, "cloudtier pools radio", false);
                    } else if (e.getName().equals("cloudtier.cloudtier use existing pool")) {
                        handleCloudTierPoolDataChanged(currentCloudTierDeviceList, "cloudtier use existing pool", false);
                    } else if (e.getName().equals("cloudtier.cloudtier device pools")) {
                        selectCloudTierPoolTable(true);
                    } else if (e.getName().equals("cloudtier.cloudtier device storage nodes")) {
                        handleCloudTierStorageNodeTableSelect();
                    } else if (e.getName().equals("cloudtier.cloudtier snode pick")) {
                        handleCloudTierSNDataChanged("cloudtier snode pick");
                    } else if (e.getName().equals("cloudtier.cloudtier dedicated snode")) {
                        handleCloudTierSNDataChanged("cloudtier dedicated snode");
                    } else if (e.getName().equals("cloudtier.cloudtier snode new")
                            || e.getName().equals("cloudtier.cloudtier snode pick")
                            || e.getName().equals("cloudtier_sn_radio_pane")) {
                        handleCloudTierSNDataChanged("cloudtier_sn_radio_pane");
                    }  else if (e.getName().equals("SMT radio pane")) {
                        // When the user is on an earlier page than the furthest reached, the
                        // sidebar is cleared before the configuration page is reprocessed for the
                        // new choice.
                        if (wizard.getFurthestPage() != wizard.getCurrentPage()) {
                            wizard.clearSidebar();
                        }
                        processCloudTierConfigurationPage(e);
                    } else if (e.getName().equals("cloudtier.cloudtier SMT existing su")) {
                        if (wizard.getFurthestPage() != wizard.getCurrentPage()) {
                            wizard.clearSidebar();
                        }
                        processCloudTierConfigurationPage(e);
                    } else if (e.getName().equals("cloudtier.cloudtier SMT new su")) {
                        processCloudTierConfigurationPage(e);
                    }
                } else if (e.getCommand().equals("treePathChecked")) {
                    if (e.getName().equals("ddomain.device tree")) {
                        handleTreePathChecked(
                                currentDeviceList, "ddomain.device tree",
                                "device tree",
                                "ddomain.device results",
                                "device results"
                        );

                        processBrowsePage(e);

                    } else if (e.getName().equals("aftd.browse path")) {
                        // The sidebar is cleared when the AFTD tree changes on a page behind the
                        // furthest one reached.
                        if (wizard.getFurthestPage() != wizard.getCurrentPage()) {
                            wizard.clearSidebar();
                        }

                        handleTreePathChecked(
                                currentAFTDList, "aftd.browse path",
                                "browse path",
                                null, null
                        );

                        processAFTDBrowsePage(e);
                    } else if (e.getName().equals("cloudboost.device tree cloudboost")) {
                        if (wizard.getFurthestPage() != wizard.getCurrentPage()) {
                            wizard.clearSidebar();
                        }
                        handleCloudBoostTreePathChecked(
                                currentCloudBoostList, "cloudboost.device tree cloudboost",
                                "device tree cloudboost",
                                "cloudboost.device results cloudboost",
                                "device results cloudboost"
                        );
                        processCloudBoostBrowsePage(e);
                    } else if (e.getName().equals("cloudtier.cloudtier device tree")) {
                        handleCloudTierTreePathChecked(
                                currentCloudTierDeviceList, "cloudtier.cloudtier device tree",
                                "cloudtier device tree",
                                "cloudtier.cloudtier device results",
                                "cloudtier device results"
                        );
                        processCloudTierBrowsePage(e);
                    }
                } else if (e.getCommand().equals("treeExpanded")) {
                    if (e.getName().equals("ddomain.device tree")) {
                        handleTreeExpanded(e, "device tree");
                        processBrowsePage(e);

                    } else if (e.getName().equals("aftd.browse path")) {
                        handleTreeExpanded(e, "browse path");
                        processAFTDBrowsePage(e);
                    } else if (e.getName().equals("cloudboost.device tree cloudboost")) {
                        handleCloudBoostTreeExpanded(e, "device tree cloudboost");
                        processCloudBoostBrowsePage(e);
                    } else if (e.getName().equals("cloudtier.cloudtier device tree")) {
                        handleCloudTierTreeExpanded(e, "cloudtier device tree");
                        processCloudTierBrowsePage(e);
                    }
                } else if (e.getCommand().equals(NetWorkerConstants.GTV_CONFIGURED_SMT)
                        && e.getName().equals("ddomain.SMT configured")) {
                    processHostPage(e);
                } else if (e.getCommand().equals(NetWorkerConstants.GTV_CT_CONFIGURED_SMT)
                        && e.getName().equals("cloudtier.cloudtier SMT configured")) {
                    processCloudTierConfigurationPage(e);
                } else  {
                    // Handle the radio switch event variants
                    if (e.getSource() instanceof RadioButtonGtAttrDisplay) {
                        if (e.getName().equals("ddomain.backup or clone")) {
                            handlePoolDataChanged(currentDeviceList, "backup or clone");
                        } else if (e.getName().equals("aftd.backup or clone")) {
                            handlePoolDataChanged(currentAFTDList, "backup or clone");
                        } else if (e.getName().equals("cloudboost.select type cloudboost")) {
                            handleCloudBoostPoolDataChanged(currentCloudBoostList, "select type cloudboost");
                        }
                    } else  if (e.getCommand().equals(GwtWizard.FINISH_BUTTON)) {
                        // Finish closes the remote agent connection and refreshes the selection.
                        // Clearing wizard makes the guard at the top ignore any later events.
                        closeRemoteAgentConnection();
                        getSelectionManager().refreshSelection();

                        wizard  =   null;
                    } else if (e.getCommand().equals(GwtWizard.CANCEL_BUTTON)) {
                        // Cancel closes the connection without refreshing the selection.
                        closeRemoteAgentConnection();
                        wizard  =   null;
                    } else if (e.getSource() instanceof ButtonGtOrnamentDisplay) {
                        if (e.getName().equals("new device")) {
                            addManualDevice();
                            processManualPage(e);

                        } else if (e.getName().equals("remove device")) {
                            removeManualDevice();
                            processManualPage(e);

                        } else if (e.getName().equals("new folder")) {
                            addFolder(browseDDTree);

                        } else if (e.getName().equals("remove folder")) {
                            removeFolder(browseDDTree);
                            processBrowsePage(e);
                        } else if (e.getName().equals("reset to default")) {
                            resetTrapTable();
                        }
                        // Separate from the chain above, so every button event is also tested
                        // against these names and the Configure command.
                        if (e.getName().equals("cloudboost new device")) {
                            addCloudBoostManualDevice();
                            processCloudBoostManualPage(e);

                        } else if (e.getName().equals("cloudboost remove device")) {
                            removeCloudBoostManualDevice();
                            processCloudBoostManualPage(e);

                        } else if (e.getName().equals("cloudboost new folder")) {
                            addFolder(browseCloudBoostTree);

                        } else if (e.getName().equals("cloudboost remove folder")) {
                            // After a folder is removed, the path-checked handling runs again to
                            // rebuild the devices table from the tree.
                            removeFolder(browseCloudBoostTree);

                            // Reset config table
                            handleCloudBoostTreePathChecked(
                                    currentCloudBoostList, "cloudboost.device tree cloudboost",
                                    "device tree cloudboost",
                                    "cloudboost.device results cloudboost",
                                    "device results cloudboost"
                            );
                            processCloudBoostBrowsePage(e);
                        }
                        else if (e.getCommand().equals(CONFIGURE_BUTTON)) {
                            // Run processWizardActions only for the storage nodes
                            // that are enabled for the wizard.
                            if (!isDDBoost() && !isProtectPoint()) {
                                // CloudBoost runs the wizard actions without a storage node check.
                                // Every other type runs them only if its enabled-state check
                                // passes.
                                if (isCloudBoost()) {
                                    processWizardActions();
                                } else if (isCloudTier()) {
                                    if (processStNodeEnabledStateForCloudTier(e)) {
                                        processWizardActions();
                                    }
                                } else {
                                    if (processStNodeEnabledStateForAFTD(e)) {
                                        processWizardActions();
                                    }
                                }
                            } else {
                                if (processStNodeEnabledStateForNonAFTD(e)) {
                                    processWizardActions();
                                }
                            }
                        } else if (e.getName().equals("new aftd folder")) {
                            addFolder(browseAFTDTree);
                        } else if (e.getName().equals("remove aftd folder")) {
                            // After an AFTD folder is removed, the path-checked handling runs
                            // again to reset the config table.
                            removeFolder(browseAFTDTree);

                            // Reset config table
                            handleTreePathChecked(
                                    currentAFTDList, "aftd.browse path",
                                    "browse path",
                                    null, null
                            );
                            processAFTDBrowsePage(e);
                        } else if (e.getName().equals("cloudtier new device")) {
                            addCloudTierManualDevice();
                            processCloudTierManualPage(e);
                        } else if (e.getName().equals("cloudtier remove device")) {
                            removeCloudTierManualDevice();
                            processCloudTierManualPage(e);
                        } else if (e.getName().equals("cloudtier new folder")) {
                            addFolder(browseCloudTierTree);
                        } else if (e.getName().equals("cloudtier remove folder")) {
                            removeFolder(browseCloudTierTree);
                            processCloudTierBrowsePage(e);
                        } else if (e.getName().equals("cloudtier get management certificate")) {
                            showDataDomainManagementCertificateDetails(false, e);
                        } else if (e.getName().equals("cloudtier show management certificate details")) {
                            showDataDomainManagementCertificateDetails(true, e);
                        }
                    }
                }
            } catch (Exception ex) {
                // Reports any failure from the handling above and cancels the triggering event. A
                // failed Next or sidebar click therefore does not complete.
                GwtDialog.exceptionDialog(getServiceProvider(), ex);
                e.cancelEvent();
            }
        } else if (e.getCommand().equals("info_signed_on")) {
            if (e.getName().equals("ddomain.device tree")) {
                browseDDTree = (TreeGtAttrDisplay)(e.getSource());
            } else if (e.getName().equals("aftd.browse path")) {
                browseAFTDTree = (TreeGtAttrDisplay)(e.getSource());
            } else if (e.getName().equals("cloudboost.device tree cloudboost")) {
                browseCloudBoostTree =  (TreeGtAttrDisplay) (e.getSource());
            }  else if (e.getName().equals("cloudtier.cloudtier device tree")) {
                browseCloudTierTree =  (TreeGtAttrDisplay) (e.getSource());
            }
        }
    }
}
