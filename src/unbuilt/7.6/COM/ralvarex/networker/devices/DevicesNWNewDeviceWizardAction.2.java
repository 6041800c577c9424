package COM.ralvarex.networker.devices;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.gwt.gtpanel.components.RadioButtonGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.TreeGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.util.I18N;
import java.util.TreeSet;

/**
 * Action listener for the NetWorker "New Device Wizard".  It handles the
 * navigation between the wizard pages (next, back and sidebar) and reacts
 * to button presses, selections and data changes in the page components.
 */
public class DevicesNWNewDeviceWizardAction extends BasicAction implements GtActionListener {
    private GwtWizard wizard; // the wizard being driven
    private TableGtAttrDisplay storageNodeTable; // external TableGtAttrDisplay containing storage nodes
    private TreeGtAttrDisplay browseDDTree; // Data Domain browse tree, used for the folder actions
    private TreeGtAttrDisplay browseAFTDTree;
    private DeviceDataModel currentDeviceList;
    private AFTDDataModel currentAFTDList;

    // some NMC-specific buttons
    private static final String CONFIGURE_BUTTON = I18N.JI18N(16425, "Configure");

    // this is pretty much our main, and everything emanates from it.  The page
    // to continue to is determined based on navigation button pressed,
    // then based on the current page and several conditions.  Any exception
    // is shown in a dialog and cancels the event.
    @Override
    public void gtActionPerformed(GtActionEvent e) {
        // keep references to the storage node table and the browse trees as they sign on
        if (e.getCommand().equals("info_signed_on")) {
            // The sign on events hand over the components that later handlers work on directly.
            // The last component signed on under a name replaces any earlier one.
            if (e.getName().equals("ddomain.device storage nodes")) {
                storageNodeTable = (TableGtAttrDisplay) e.getSource();
            } else if (e.getName().equals("ddomain.device tree")) {
                browseDDTree = (TreeGtAttrDisplay) e.getSource();
            } else if (e.getName().equals("aftd.browse path")) {
                browseAFTDTree = (TreeGtAttrDisplay) e.getSource();
            }
            // Sign on events are not passed on to the navigation logic.
            return;
        }
        if (e.getCommand().equals("info_signed_off")) {
            // The stored component references are kept when a component signs off.
            return;
        }

        // Component sign on events are handled above even before a wizard is set. Everything else
        // needs one.
        if (wizard == null) {
            return;
        }

        // here is where the real logic starts
        try {
            if (e.getCommand().equals(GwtWizard.NEXT_BUTTON)) {
                // the next button handling is by far the most complicated part of this
                // class.
                if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_pick_type")) {
                    // Data Domain and AFTD are tested explicitly. Any other choice goes to the
                    // Avamar flow.
                    if (getBooleanFromWizard("choose device type", NetWorkerConstants.GTV_TYPE_DDOMAIN)) {
                        // going to the checklist page
                        processChecklistPage();
                    } else if (getBooleanFromWizard("choose device type", NetWorkerConstants.GTV_TYPE_AFTD)) {
                        // going to the AFTD storage node page
                        showAFTDStNodePage();
                        processAFTDStNodePage(false, false);
                    } else {
                        // the next page is the Avamar Config page
                        processAvamarConfigPage(false);
                    }
                } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_checklist")) {
                    // going to the host page
                    processHostPage();
                } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_host")) {
                    // going to the browse or the manual page
                    if (getBooleanFromWizard("configuration type", NetWorkerConstants.GTV_DDOMAIN_BROWSE)) {
                        processBrowsePage(e);
                    } else {
                        processManualPage(e);
                    }
                    // Either call may cancel the event. In that case the wizard stays on the host
                    // page, so that page is processed again.
                    if (e.isCanceled()) {
                        // staying on the host page
                        processHostPage();
                    }
                } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_browse")) {
                    // going to the pools page
                    areThereDuplicateDevices();
                    // The result is not used here. If the check throws, the catch below cancels
                    // the move to the pools page.
                    showPoolsPage();
                    processPoolsPage();
                } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_manual")) {
                    // going to the pools page
                    areThereDuplicateDevices();
                    showPoolsPage();
                    processPoolsPage();
                } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_pools")) {
                    // going to the storage nodes page
                    showStorageNodesPage();
                    processStoragNodesPage();
                } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_storage_nodes")) {
                    // going to the SNMP page
                    preloadSNMPPage(false);
                    processSNMPPage();
                } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_snmp")) {
                    // going to the review page
                    processReviewPage();
                } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_aftd_st_node")) {
                    // going to the AFTD browse page, or to the AFTD pools page for manual paths
                    if (getBooleanFromWizard("browse or manual", NetWorkerConstants.GTV_BROWSE_AFTD)) {
                        processAFTDBrowsePage(e);
                    } else {
                        makeManualAFTDDevices();
                        showAFTDPoolsPage();
                        processAFTDPoolsPage();
                    }
                } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_aftd_browse")) {
                    // going to the AFTD pools page
                    showAFTDPoolsPage();
                    processAFTDPoolsPage();
                } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_aftd_pools")) {
                    // next page will be the AFTD config page
                    showAFTDConfigPage();
                    processAFTDConfigPage();
                } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_aftd_config")) {
                    // next page is the AFTD review page
                    processAFTDReviewPage();
                } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_avamar_config")) {
                    // next page is the Avamar review page
                    processAvamarReviewPage();
                } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_review")) {
                    // next page is the finish page
                    processFinishPage();
                }
            } else if (e.getCommand().equals(GwtWizard.BACK_BUTTON)) {
                // back navigation is much simpler than next - we mostly know
                // where we're coming from
                if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_checklist")) {
                    // we always go to the pick type page from the checklist page
                    processPickTypePage();
                } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_host")) {
                    // we always go to the checklist page from host page
                    processChecklistPage();
                } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_browse")) {
                    // we always go to the host page from the browse page
                    processHostPage();
                } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_manual")) {
                    // we always go to the host page from the manual page
                    processHostPage();
                } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_pools")) {
                    // we could come from either the browse or the manual page
                    if (getBooleanFromWizard("configuration type", NetWorkerConstants.GTV_DDOMAIN_BROWSE)) {
                        showBrowsePage();
                        processBrowsePage(e);
                    } else {
                        showManualPage();
                        processManualPage(e);
                    }
                } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_storage_nodes")) {
                    // we always go to the pools page from the storage nodes page
                    showPoolsPage();
                    processPoolsPage();
                } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_snmp")) {
                    // we always go to the storage nodes page from the SNMP page
                    showStorageNodesPage();
                    processStoragNodesPage();
                } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_aftd_st_node")) {
                    // we always go to the pick type page from this page
                    processPickTypePage();
                } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_avamar_config")) {
                    // we always go to the pick type page from this page
                    processPickTypePage();
                } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_aftd_browse")) {
                    // back to the AFTD storage node page
                    showAFTDStNodePage();
                    processAFTDStNodePage(false, false);
                } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_aftd_pools")) {
                    // we could come from either the AFTD node page or the AFTD browse page
                    if (wizard.getPageName(wizard.getPreviousPage()).equals("devwiz_page_aftd_browse")) {
                        processAFTDBrowsePage(e);
                    } else {
                        showAFTDStNodePage();
                        processAFTDStNodePage(false, false);
                    }
                } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_aftd_config")) {
                    // we always go to the AFTD pools page
                    showAFTDPoolsPage();
                    processAFTDPoolsPage();
                } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_review")) {
                    // determine the previous page based on the chosen device type
                    if (getBooleanFromWizard("choose device type", NetWorkerConstants.GTV_TYPE_DDOMAIN)) {
                        processSNMPPage();
                    } else {
                        showAFTDConfigPage();
                        processAFTDConfigPage();
                    }
                }
            } else if (e.getCommand().equals("click") && e.getName().equals("Sidebar")) {
                // sidebar navigation - the pages between the current one and the
                // target are checked first, then the target page is shown
                if (isCurrentPathInvalid((String) e.getData())) {
                    // isCurrentPathInvalid may already have moved the wizard to the first invalid
                    // page. The catch below shows this message and cancels the sidebar click.
                    throw new Exception(I18N.JI18N(79479, "You must complete the current page before moving."));
                } else {
                    if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_PICK_TYPE_SIDEBAR)) {
                        processPickTypePage();
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_CHECKLIST_SIDEBAR)) {
                        processChecklistPage();
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_HOST_SIDEBAR)) {
                        processHostPage();
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_BROWSE_SIDEBAR)) {
                        showBrowsePage();
                        processBrowsePage(e);
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_MANUAL_SIDEBAR)) {
                        showManualPage();
                        processManualPage(e);
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_POOLS_SIDEBAR)) {
                        showPoolsPage();
                        processPoolsPage();
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_STORAGE_NODES_SIDEBAR)) {
                        showStorageNodesPage();
                        processStoragNodesPage();
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_SNMP_SIDEBAR)) {
                        processSNMPPage();
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_AFTD_ST_NODE_SIDEBAR)) {
                        showAFTDStNodePage();
                        processAFTDStNodePage(false, false);
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_AFTD_BROWSE_SIDEBAR)) {
                        processAFTDBrowsePage(e);
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_AFTD_POOLS_SIDEBAR)) {
                        showAFTDPoolsPage();
                        processAFTDPoolsPage();
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_AFTD_CONFIG_SIDEBAR)) {
                        showAFTDConfigPage();
                        processAFTDConfigPage();
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_AVAMAR_CONFIG_SIDEBAR)) {
                        processAvamarConfigPage(false);
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_REVIEW_SIDEBAR)) {
                        // There is one review page per device type. Any type that is neither Data
                        // Domain nor AFTD gets the Avamar review.
                        if (getBooleanFromWizard("choose device type", NetWorkerConstants.GTV_TYPE_DDOMAIN)) {
                            processReviewPage();
                        } else if (getBooleanFromWizard("choose device type", NetWorkerConstants.GTV_TYPE_AFTD)) {
                            processAFTDReviewPage();
                        } else {
                            processAvamarReviewPage();
                        }
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_FINISH_SIDEBAR)) {
                        processFinishPage();
                    }
                }
            } else if (e.getCommand().equals("dataChanged")) {
                // only a few components need to modify other components based on what was
                // typed
                if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_host") &&
                    (e.getName().equals("ddomain.new ddomain name") ||
                    e.getName().equals("ddomain.ost username") ||
                    e.getName().equals("ddomain.ost password"))) {
                    handleDDSystemNameChanged();
                    processHostPage();
                } else if (e.getName().equals("ddomain.device device name")) {
                    handleDeviceNameChanged();
                    processBrowsePage(e);
                } else if (e.getName().equals("ddomain.manual device name") ||
                    e.getName().equals("ddomain.manual storage unit")) {
                    handleManualDeviceChanged();
                    processManualPage(e);
                } else if (e.getName().equals("ddomain.use new pool")) {
                    handlePoolDataChanged(currentDeviceList, "use new pool");
                } else if (e.getName().equals("ddomain.snode new")) {
                    handleSNDataChanged("snode new");
                } else if (e.getName().equals("ddomain.community string")) {
                    processSNMPPage();
                } else if (e.getName().equals("aftd.remote user") || e.getName().equals("aftd.password")) {
                    // Changing the credentials and changing the manual path both reprocess the
                    // AFTD storage node page in the same way.
                    processAFTDStNodePage(true, false);
                } else if (e.getName().equals("aftd.manual path")) {
                    processAFTDStNodePage(true, false);
                } else if (e.getName().equals("aftd.comment")) {
                    handleAFTDConfigDataChanged("aftd.comment");
                    processAFTDConfigPage();
                } else if (e.getName().equals("aftd.target sessions")) {
                    handleAFTDConfigDataChanged("aftd.target sessions");
                    processAFTDConfigPage();
                } else if (e.getName().equals("aftd.max sessions")) {
                    handleAFTDConfigDataChanged("aftd.max sessions");
                    processAFTDConfigPage();
                } else if (
                    // text field data for Avamar as well
                    wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_avamar_config") &&
                    (e.getName().equals("avamar.name") || e.getName().equals("avamar.remote user") ||
                    e.getName().equals("avamar.password"))) {
                    processAvamarConfigPage(true);
                }
            } else if (e.getCommand().equals("dataChanging")) {
                // changing data is handled only for the browse trees
                if (e.getName().equals("ddomain.device tree")) {
                    // The last argument tells the handler whether the tree is the AFTD tree or the
                    // Data Domain tree.
                    handleTreeNodeChanging(e, currentDeviceList, false);
                } else if (e.getName().equals("aftd.browse path")) {
                    handleTreeNodeChanging(e, currentAFTDList, true);
                }
            } else if (e.getCommand().equals("selectionChanged")) {
                if (e.getName().equals("choose device type")) {
                    // A new device type makes both device lists stale, so the Data Domain and the
                    // AFTD lists are both cleared.
                    clearDevicesTable(true);
                    clearAFTDDevices(true);
                    processPickTypePage();
                } else if (
                    e.getName().equals("ddomain.exisiting ddomain name") ||
                    e.getName().equals("ddsysname radio")) {
                    handleDDSystemNameChanged();
                    processHostPage();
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
                } else if (e.getName().equals("ddomain.gather usage")) {
                    enableDisableGatherUsage();
                    processSNMPPage();
                } else if (e.getName().equals("ddomain.snmp traps")) {
                    enableDisableSNMPTraps();
                    processSNMPPage();
                } else if (e.getName().equals("ddomain.device tree")) {
                    handleTreeSelected((GtAttr) e.getData(), false);
                } else if (e.getName().equals("configuration type")) {
                    // Switching between browse and manual configuration discards the devices
                    // chosen so far.
                    clearDevicesTable(true);
                    processHostPage();
                } else if (e.getName().equals("aftd.storage_node")) {
                    processAFTDStNodePage(true, true);
                } else if (e.getName().equals("browse or manual")) {
                    processAFTDStNodePage(true, false);
                    // The page map is reset because the choice between browse and manual paths
                    // changes which pages follow.
                    setWizardPageMap();
                } else if (e.getName().equals("aftd.aftd dedicated snode")) {
                    processAFTDStNodePage(true, false);
                } else if (e.getName().equals("aftd.browse path")) {
                    handleTreeSelected((GtAttr) e.getData(), true);
                } else if (e.getName().equals("aftd.aftd pools table")) {
                    selectPoolTable(false);
                } else if (e.getName().equals("aftd.pools label")) {
                    handlePoolDataChanged(currentAFTDList, "pools label");
                    enableDisablePools(false);
                } else if (e.getName().equals("aftd.use existing pool")) {
                    handlePoolDataChanged(currentAFTDList, "use existing pool");
                } else if (e.getName().equals("aftd.aftd config table")) {
                    selectAFTDConfigTable();
                }
            } else if (e.getCommand().equals("treePathChecked")) {
                if (e.getName().equals("ddomain.device tree")) {
                    handleTreePathChecked(currentDeviceList, "ddomain.device tree", "device tree",
                                          "ddomain.device results", "device results");
                    processBrowsePage(e);
                } else if (e.getName().equals("aftd.browse path")) {
                    // The AFTD tree has no results table, so the table names are passed as null.
                    handleTreePathChecked(currentAFTDList, "aftd.browse path", "browse path", null, null);
                    processAFTDBrowsePage(e);
                }
            } else if (e.getCommand().equals("treeExpanded")) {
                if (e.getName().equals("ddomain.device tree")) {
                    handleTreeExpanded(e, "device tree");
                    processBrowsePage(e);
                } else if (e.getName().equals("aftd.browse path")) {
                    handleTreeExpanded(e, "browse path");
                    processAFTDBrowsePage(e);
                }
            } else if (e.getSource() instanceof RadioButtonGtAttrDisplay) {
                if (e.getName().equals("ddomain.backup or clone")) {
                    handlePoolDataChanged(currentDeviceList, "backup or clone");

                } else if (e.getName().equals("aftd.backup or clone")) {
                    handlePoolDataChanged(currentAFTDList, "backup or clone");
                }
            } else if (e.getCommand().equals(GwtWizard.FINISH_BUTTON)) {
                // the finish button also refreshes the selection manager
                closeRemoteAgentConnection();
                // The selection is refreshed after the connection is closed, so it can show the
                // devices the wizard created.
                getSelectionManager().refreshSelection();
                // From here on every event other than sign on and sign off is ignored until a
                // wizard is set again.
                wizard = null;
            } else if (e.getCommand().equals(GwtWizard.CANCEL_BUTTON)) {
                // also the cancel button - terminate the remote agent connection if there is one
                closeRemoteAgentConnection();
                // Dropping the wizard makes later events return early.
                wizard = null;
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
                } else if (e.getCommand().equals(CONFIGURE_BUTTON)) {
                    processWizardActions();
                } else if (e.getName().equals("new aftd folder")) {
                    addFolder(browseAFTDTree);
                } else if (e.getName().equals("remove aftd folder")) {
                    removeFolder(browseAFTDTree);
                }
            }
        } catch (Exception ex) {
            // Every failure in the handling ends here. The message is shown in a dialog, and
            // cancelling the event keeps the wizard from completing the navigation.
            GwtDialog.exceptionDialog(getServiceProvider(), ex);
            e.cancelEvent();
        }
    }

    /**
     * Runs down the pages in turn from the current page to the page being
     * moved to, to see if they are all consistent.  If an "invalid" page is
     * found, the wizard moves right there and true is returned.
     */
    public boolean isCurrentPathInvalid(String sidebarPage) throws Exception {
        // The sidebar entry is turned into a page name and then into an index, so it can be
        // compared with the current page.
        int jumpPage = wizard.getPageIndex(wizard.sidebarToPageName(sidebarPage));
        int currPage = wizard.getCurrentPage();
        /*
         * if this page is beyond where we currently are then check all the
         * pages in between to see if we can make this a valid jump, otherwise
         * just allow it.
         */
        if (jumpPage > currPage) {
            // The walk starts at the current page, so that page is checked too, and it stops
            // before the target, which is never checked. For example, jumping from page 3 to page
            // 6 checks 3, 4 and 5 when each follows the other. The loop ends only when
            // getPageAfter reaches or passes jumpPage, or stops moving forward.
            int walk = currPage;
            while (walk < jumpPage) {
                if (isPageInvalid(walk)) {
                    // The wizard is left on the first invalid page found, so the user lands where
                    // the missing input is.
                    wizard.setCurrentPage(walk);
                    return true;
                }
                int next = wizard.getPageAfter(walk);
                if (next <= walk) {
                    break;
                }
                walk = next;
            }
        }
        return false;

    }

    public boolean isPageInvalid(int pageNum) throws Exception {
        // These indices must match the wizard's page order: 3 browse, 4 manual, 5 pools, 6 storage
        // nodes, 8 AFTD storage node, 9 AFTD browse and 12 Avamar config. Any other page always
        // counts as valid.
        switch (pageNum) {
        case 3:
            // The duplicate check runs before the page check, the same as on a Next from this
            // page.
            areThereDuplicateDevices();
            return isBrowsePageInvalid();
        case 4:
            areThereDuplicateDevices();
            return isManualPageInvalid();
        case 5:
            return isPoolsPageInvalid();
        case 6:
            return isStorageNodesPageInvalid();
        case 8:
            return isAFTDStNodePageInvalid();
        case 9:
            return isAFTDBrowsePageInvalid();
        case 12:
            return isAvamarConfigPageInvalid();
        default:
            return false;
        }
    }

    /*
     * goes down the tree to the given value
     * and collects both the checked values and the new folders
     * returns an empty list if it can't find them
     */
    private GtValueList getBrowserContents(String page, String path, TreeSet<String> newFolders) {
        GtValueList vl = new GtValueList();

        // When no value is found for the path, the empty list is returned unchanged.
        GtValue val = RemoteAgentWizard.getValueForAttr(wizard, page, path);
        if (val != null) {
            GtAttrList al = val.getAttrListValue();
            GtValueList base = al.getValueListForAttr("children");
            // A node without a "children" attribute yields an empty list.
            if (base == null) {
                return vl;
            }
            // The first argument is true only for the AFTD browse tree. The checked values are
            // added to vl, and new folders are collected through newFolders.
            traverseChildren(page.equals("aftd.browse path"), vl, newFolders, base, null);
        }
        return vl;
    }

}
