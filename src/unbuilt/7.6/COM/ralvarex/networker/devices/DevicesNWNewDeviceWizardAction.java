/*
 * Opens a device configuration wizard for the selected navigation node and routes it through one
 * of three page sequences: the DDOMAIN pages, the AFTD pages, or the AVAMAR_CONFIG_PAGE.
 * performAction gathers pools, managed DataDomain hosts and storage nodes, builds the wizard's
 * meta and instance objects, and resets its per-run state before showing the wizard. The order
 * matters: getWizardMeta reads existingDDManagedHosts, and setWizardPageMap needs the wizard to
 * exist. Page flow lives in pageMap, which setWizardPageMap rebuilds from the user's current
 * choices and clearDevicesTable rebuilds after wiping the DDOMAIN fields.
 */
package COM.ralvarex.networker.devices;
import COM.ralvarex.gems.sadmin.NMCConfigWizardAction;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.TreeGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.config.ClientConfigWizard;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.networker.remote.RemoteCommunicationApiImpl;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.regex.Pattern;

public class DevicesNWNewDeviceWizardAction extends BasicAction implements GtActionListener
{
    private GwtWizard wizard;
    private GtObject meta;
    private TableGtAttrDisplay storageNodeTable;
    private TreeGtAttrDisplay browseDDTree;
    private TreeGtAttrDisplay browseAFTDTree;

    /**
     * Next-page table passed to the wizard, indexed by the page constants below: each entry holds
     * the page that follows, and -2 marks a page the current device type skips.
     */
    private int     pageMap[];
    private int     currentID;
    private int     deviceID;
    private int     trapdPort;
    private boolean selectingInTable;
    /**
     * True while this class is writing panel fields itself; clearDevicesTable saves and restores
     * it, so a nested call leaves the caller's value intact.
     */
    private boolean updatingField;
    private boolean loadedDataDomainTree;
    private boolean loadedSNDomain;
    private boolean loadedSNMPPage;
    private boolean loadedAFTDTree;
    private boolean loadedAFTDSNDomain;
    private boolean storageUnitExists;
    private boolean createdStorageUnit;
    private GtObjectList pools;
    private GtAttr poolChoiceMeta;
    private GtAttr aftdPoolChoiceMeta;
    private GtValueList storageNodes;
    private GtValueList existingDDDevices;
    private GtValueList existingAFTDDevices;
    private GtValueList existingOtherDevices;

    private TreeSet<String> dedicatedStorageNodes;
    private TreeSet<String> existingDDManagedHosts;

    private DeviceDataModel currentDeviceList;
    private AFTDDataModel   currentAFTDList;

    private RemoteAgentWizard.WizardActionFactory actionFactory;
    private GtValueList newStorageUnitPaths;
    private GtObject existingManagedApp;
    private RemoteCommunicationApiImpl remoteCommApi;
    private String filesystem;
    private String storageUnitName;

    /**
     * Total page count, which sizes pageMap; it must stay one more than the highest page constant
     * (WIZARD_FINISH_PAGE = 14).
     */
    private static int DATA_DOMAIN_PAGES = 15;
    private static final int WIZARD_PICK_DEV_TYPE_PAGE = 0;
    private static final int DDOMAIN_CHECKLIST_PAGE    = 1;
    private static final int DDOMAIN_HOST_PAGE         = 2;
    private static final int DDOMAIN_BROWSE_PAGE       = 3;
    private static final int DDOMAIN_MANUAL_PAGE       = 4;
    private static final int DDOMAIN_POOLS_PAGE        = 5;
    private static final int DDOMAIN_STORAGE_NODES_PAGE = 6;
    private static final int DDOMAIN_SNMP_PAGE         = 7;
    private static final int AFTD_ST_NODE_PAGE         = 8;
    private static final int AFTD_BROWSE_PAGE          = 9;
    private static final int AFTD_POOLS_PAGE           = 10;
    private static final int AFTD_CONFIG_PAGE          = 11;
    private static final int AVAMAR_CONFIG_PAGE        = 12;
    private static final int WIZARD_REVIEW_PAGE        = 13;
    private static final int WIZARD_FINISH_PAGE        = 14;

    private static final String HIDDEN_ID = "hidden_id";
    private static final String NEW_POOL  = "new pool";
    private static final String NEW_STNODE = "new stnode";
    private static final String CONFIGURE_BUTTON =
        I18N.JI18N(16425, "Configure");
    private static final String GTA_ORIGINAL_DEV_NAME = "original name";
    private static final String CONFIGURE_MANUALLY_BUTTON =
        I18N.JI18N(78756, "Configure Manually");
    private static final String SKIP_BUTTON =
        I18N.JI18N(14700, "Skip");

    private enum VERIFY {
        LABEL,
        SKIP
    };

    private static final String QUESTION_RELABEL =
        I18N.JI18N(0x15E3C,
                   "You are about to relabel volume {0}.\nWould you like to continue?"); //89660

    private static final int GT_ERR_MMD_UNAVAILABLE = 180;

    /**
     * Used with matches(), this accepts names made only of ASCII letters, digits, underscores and
     * hyphens, and rejects the empty string.
     */
    private static Pattern nameMatch = Pattern.compile("[a-zA-Z_\\-0-9]+");
    
    /**
     * Registers the action in the file menu at position 10/11.
     */
    public DevicesNWNewDeviceWizardAction()
    {
        super("New Device Wizard", null,
              new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE, 10L, 11L),
              null,
              new MenuLocation(10L, 11L));
    }

    /**
     * Each run rebuilds every list and resets every flag, so a reused action instance never
     * carries state over from an earlier wizard.
     */
    public void performAction(ActionEvent e)
        throws UnsupportedSelectionException
    {
        NavigationNode node = getSelection();
        pools = getPoolList(null);
        // This must come before getWizardMeta, which reads existingDDManagedHosts to decide how
        // the existing-name page is built.
        existingDDManagedHosts = NMCConfigWizardAction.getHostsForManagedAppType(node.getServiceProvider(), "DataDomain");
        storageNodes = getStorageNodeList();
        // getWizardMeta also stores this object in the meta field; the local only shadows it.
        GtObject meta = getWizardMeta();
        GtObject instance = getWizardInstance();
        wizard = new GwtWizard(node.getServiceProvider(), "Device Configuration Wizard",
                               false, this, meta, instance, false);
        trapdPort = getCurrentTrapdPort();
        currentDeviceList = new DeviceDataModel();
        currentAFTDList = new AFTDDataModel();
        getExistingDeviceList();
        // Must run after the wizard is created, because setWizardPageMap hands the new map to it.
        setWizardPageMap();
        setStorageUnitName();
        this.currentID = 0;
        deviceID = 1;
        selectingInTable = false;
        updatingField = false;
        loadedDataDomainTree = false;
        loadedSNDomain = false;
        loadedSNMPPage = false;
        loadedAFTDTree = false;
        loadedAFTDSNDomain = false;
        filesystem = null;
        actionFactory = new RemoteAgentWizard.WizardActionFactory(wizard);
        newStorageUnitPaths = new GtValueList();
        createdStorageUnit = false;
        storageUnitExists = false;
        wizard.show();
    }

    /**
     * Loads the wizard's GUI meta object and saves renamed copies of the two "use existing pool"
     * attributes, prefixed "ddomain." and "aftd.", for later use. Every findAttr result is
     * dereferenced directly, so the meta resource must define each attribute named here. If
     * DataDomain hosts are already managed, their names are offered in TreeSet (sorted) order.
     * Otherwise the name radio starts on the new-name choice.
     */
    public GtObject getWizardMeta()
    {
        meta = Util.getGuiMetaObject(
            ClientConfigWizard.class, 
            "/oily/nwadmin/meta",
            "dev_config_wizard");
        poolChoiceMeta =
            meta.getAttrList().findAttr("ddomain").getValueList().valueAt(0).
            getAttrListValue().findAttr("use existing pool").makeCopy();
        poolChoiceMeta.setName("ddomain.use existing pool");
        aftdPoolChoiceMeta =
            meta.getAttrList().findAttr("aftd").getValueList().valueAt(0).
            getAttrListValue().findAttr("use existing pool").makeCopy();
        aftdPoolChoiceMeta.setName("aftd.use existing pool");
        if((existingDDManagedHosts != null) && (existingDDManagedHosts.size() > 0))
        {
            // Attribute type 6 matches the empty placeholder attributes that clearDevicesTable
            // creates.
            GtAttr attr = new GtAttr("domain", 6);
            Iterator<String> it = existingDDManagedHosts.iterator();
            while(it.hasNext())
                attr.addValue(new GtValue(it.next()));
            GtAttr exist = meta.getAttrList().findAttr("exisiting ddomain name");
            exist.getValueList().valueAt(0).getAttrListValue().addAttr(attr);
        }
        else
        {
            GtAttr attr = meta.getAttrList().findAttr("attribute_display");
            attr = attr.getValueList().valueAt(0).getAttrListValue()
                .findAttr("ddsysname radio");
            attr.getValueList().valueAt(0).getAttrListValue().addAttr(
                new GtAttr("select", new GtValue(NetWorkerConstants.GTA_NEW_DD_NAME_STR)));
        }
        // Rebranding runs last, so it also covers the attributes added above.
        Rebrand.convertObject(meta, null);
        return meta;
    }

    /**
     * Pre-fills the DDOMAIN section with defaults: pools used, "Backup" mode, pool labelling,
     * usage gathering and SNMP traps all on. The selection is cast to NetWorkerResourceNode, so
     * any other node type throws ClassCastException.
     */
    public GtObject getWizardInstance()
    {
        GtObject instance = new GtObject();
        GtAttrList al = new GtAttrList();
        NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
        if((node instanceof DevicesNWDataDomainFolder) ||
           (node instanceof DevicesNWDataDomainNode)) {
            String name = null;
            // A DataDomain node supplies its own name. A DataDomain folder supplies the "name" of
            // the first selected row in its table, and leaves the name unset when no row is
            // selected.
            if(node instanceof DevicesNWDataDomainNode)
                name = node.getNodeName();
            else {
                GtAttr attr = node.getPanel().
                    getSelection("table_display");
                if(attr != null)
                    name = attr.getValueList().valueAt(0).getAttrListValue().
                        getSingleValueForAttr("name").getStringValue();
            }
            if(name != null)
                al.addAttr(new GtAttr("exisiting ddomain name",
                                      new GtValue(name)));
        }
        al.addAttr(new GtAttr("use pools",
                              new GtValue(true)));
        al.addAttr(new GtAttr("backup or clone",
                              new GtValue("Backup")));
        al.addAttr(new GtAttr("pools label",
                              new GtValue(true)));
        al.addAttr(new GtAttr("gather usage",
                              new GtValue(true)));
        al.addAttr(new GtAttr("snmp traps",
                              new GtValue(true)));
        instance.addAttr(new GtAttr("ddomain", new GtValue(al)));
        return instance;
    }

    /**
     * Rebuilds the next-page table from the current answers. Before the branches, entry i is set
     * to i + 1 for i from 0 to 13. Worked paths: DDOMAIN with browse goes 0, 1, 2, 3, 5, 6, 7, 13,
     * 14; DDOMAIN manual goes 0, 1, 2, 4, 5, 6, 7, 13. AFTD with browse goes 0, 8, 9, 10, 11, 13;
     * without browse it goes 0, 8, 10, 11, 13. Any other type goes 0, 12, 13.
     */
    public void setWizardPageMap()
    {
        boolean data_domain = getBooleanFromWizard("choose device type", NetWorkerConstants.GTV_TYPE_DDOMAIN);
        boolean aftd = getBooleanFromWizard("choose device type", NetWorkerConstants.GTV_TYPE_AFTD);
        boolean browse = getBooleanFromWizard("configuration type", NetWorkerConstants.GTV_DDOMAIN_BROWSE);
        boolean browseAftd = getBooleanFromWizard("browse or manual", NetWorkerConstants.GTV_BROWSE_AFTD);
        pageMap = new int[DATA_DOMAIN_PAGES];

        // -2 marks a page as skipped, -1 on the finish page goes back
        for(int i = 0; i < DATA_DOMAIN_PAGES - 1; i++)
            pageMap[i] = i + 1;
        if(data_domain) {
            if(browse) {
                pageMap[DDOMAIN_BROWSE_PAGE] = DDOMAIN_POOLS_PAGE;
                pageMap[DDOMAIN_MANUAL_PAGE] = -2;
            }
            else {
                pageMap[DDOMAIN_HOST_PAGE] = DDOMAIN_MANUAL_PAGE;
                pageMap[DDOMAIN_BROWSE_PAGE] = -2;
            }
            pageMap[DDOMAIN_SNMP_PAGE] = WIZARD_REVIEW_PAGE;
            pageMap[AFTD_ST_NODE_PAGE] = -2;
            pageMap[AFTD_BROWSE_PAGE] = -2;
            pageMap[AFTD_POOLS_PAGE] = -2;
            pageMap[AFTD_CONFIG_PAGE] = -2;
            pageMap[AVAMAR_CONFIG_PAGE] = -2;
        }
        else if(aftd) {
            pageMap[WIZARD_PICK_DEV_TYPE_PAGE] = AFTD_ST_NODE_PAGE;
            if(!browseAftd) {
                pageMap[AFTD_ST_NODE_PAGE] = AFTD_POOLS_PAGE;
                pageMap[AFTD_BROWSE_PAGE] = -2;
            }
            pageMap[AFTD_CONFIG_PAGE] = WIZARD_REVIEW_PAGE;
            pageMap[DDOMAIN_CHECKLIST_PAGE] = -2;
            pageMap[DDOMAIN_HOST_PAGE] = -2;
            pageMap[DDOMAIN_BROWSE_PAGE] = -2;
            pageMap[DDOMAIN_MANUAL_PAGE] = -2;
            pageMap[DDOMAIN_POOLS_PAGE] = -2;
            pageMap[DDOMAIN_STORAGE_NODES_PAGE] = -2;
            pageMap[DDOMAIN_SNMP_PAGE] = -2;
            pageMap[AVAMAR_CONFIG_PAGE] = -2;
        }
        else {
            pageMap[WIZARD_PICK_DEV_TYPE_PAGE] = AVAMAR_CONFIG_PAGE;
            pageMap[AVAMAR_CONFIG_PAGE] = WIZARD_REVIEW_PAGE;
            pageMap[DDOMAIN_CHECKLIST_PAGE] = -2;
            pageMap[DDOMAIN_HOST_PAGE] = -2;
            pageMap[DDOMAIN_BROWSE_PAGE] = -2;
            pageMap[DDOMAIN_MANUAL_PAGE] = -2;
            pageMap[DDOMAIN_POOLS_PAGE] = -2;
            pageMap[DDOMAIN_STORAGE_NODES_PAGE] = -2;
            pageMap[DDOMAIN_SNMP_PAGE] = -2;
            pageMap[AFTD_ST_NODE_PAGE] = -2;
            pageMap[AFTD_BROWSE_PAGE] = -2;
            pageMap[AFTD_POOLS_PAGE] = -2;
            pageMap[AFTD_CONFIG_PAGE] = -2;
        }
        pageMap[WIZARD_FINISH_PAGE] = -1;
        wizard.setNewPageMap(pageMap, -3);
        // Any change of path invalidates the storage-node and SNMP pages, so they reload on their
        // next visit.
        loadedSNDomain = false;
        loadedSNMPPage = false;
    }

    /**
     * Empties the collected DDOMAIN device list and resets the panel fields that feed it. Setting
     * updatingField first marks the field writes below as coming from this class. With configPage
     * true, it also reloads the SNMP page, forgets the loaded device tree, and clears the tree
     * selection and both results tables. The pools and storage-node tables are always cleared.
     */
    public void clearDevicesTable(boolean configPage)
    {
        boolean prevUpdatingField = updatingField;
        updatingField = true;
        currentDeviceList.clear();
        currentDeviceList.defaultPoolName = null;
        if(configPage) {
            preloadSNMPPage(true);
            loadedDataDomainTree = false;
        }
        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("use pools", new GtValue(true)));
        al.addAttr(new GtAttr("device device name", 6));
        al.addAttr(new GtAttr("device storage unit",
                              6));
        al.addAttr(new GtAttr("gather usage",
                              new GtValue(true)));
        al.addAttr(new GtAttr("snmp traps",
                              new GtValue(true)));
        // One attribute list with empty device-name and storage-unit values and default flags is
        // pushed into each affected field, so they all reset together.
        GtAttr attr = new GtAttr("ddomain", new GtValue(al));
        wizard.getPanel().setAttr(
            "ddomain.use pools", attr);
        wizard.getPanel().setAttr(
            "ddomain.manual device name", attr);
        wizard.getPanel().setAttr(
            "ddomain.manual storage unit", attr);
        wizard.getPanel().setAttr("gather usage", attr);
        if(configPage) {
            wizard.getPanel().setAttr("snmp traps", attr);
            wizard.getPanel().setSelection(
                "ddomain.device tree", new GtAttr("clear_selection", new GtValue(true)));
            currentDeviceList.refreshTable(null, "ddomain.device results", "device results");
            currentDeviceList.refreshTable(null, "ddomain.manual device results", "manual device results");
        }
        currentDeviceList.refreshTable(null, "ddomain.device pools", "device pools");
        currentDeviceList.refreshTable(null, "ddomain.device storage nodes", "device storage nodes");
        // Making the current page the furthest page reached stops the user jumping ahead to pages
        // built from the discarded devices.
        wizard.setFurthestPage(wizard.getCurrentPage());
        setWizardPageMap();
        updatingField = prevUpdatingField;
    }

    /**
     * Derives a default storage-unit name from the name of the first "NSR" resource: it keeps the
     * text before the first dot and caps it at 50 characters, so "srv1.lab" becomes "srv1". With
     * no result, storageUnitName keeps its previous value, which is null on the first run. Query
     * errors, including a missing name value, are printed and otherwise ignored.
     */
    public void setStorageUnitName()
    {
        NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
        GtAttrList showList = new GtAttrList();
        GtAttrList query = new GtAttrList();
        showList.addAttr(new GtAttr("name", new GtValue("string")));
        try {
            GtObjectList res = node.performRapQuery("NSR",
                query,
                "networker/query_resources",
                showList);
            if(res == null || res.size() == 0)
                return;
            GtValue val = res.objectAt(0).getAttrList()
                             .getSingleValueForAttr("name");
            String tmp = val.getStringValue();
            if(tmp.indexOf('.') >= 0)
                tmp = tmp.substring(0, tmp.indexOf('.'));
            if(tmp.length() > 50)
                tmp = tmp.substring(0, 50);
            storageUnitName = tmp;
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
