package COM.ralvarex.networker.devices;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.util.I18N;
import java.util.HashSet;

public class DevicesNWNewDeviceWizardAction extends BasicAction
        implements GtActionListener {

    private GwtWizard wizard;

    private boolean isNW80 = false;
    private int[] pageMap;
    private boolean updatingField;
    private boolean loadedDataDomainTree;
    private boolean retentionLockConfigured;
    private boolean loadedSNDomain;
    private boolean loadedCloudTierSNDomain;

    private boolean loadedSNMPPage;
    private String fcHostName;
    private boolean fcSupportChecked = false;
    private boolean disableFC = false;

    private boolean noLablingNeeded;

    private HashSet<GtAttr> vDiskDisplayNames = new HashSet<GtAttr>();
    private HashSet<GtAttr> ddBoostDisplayNames = new HashSet<GtAttr>();

    private GtAttr deviceResultsTableMeta;
    private GtAttr devicePoolsTableMeta;
    private GtAttr deviceStorageNodesTableMeta;

    private DeviceDataModel currentDeviceList;

    private String storageUnitName;
    private String cloudtierStorageUnitName;

    private String storageUnitNameDefault;
    private String cloudtierStorageUnitNameDefault;

    private static int DATA_DOMAIN_PAGES = 25;

    /**
     * Does nothing if the metadata has no "ddboost pane". The relabeling is done on a copy, so the
     * meta passed in is never changed.
     */
    public void getDDDomainPagesMeta(GtObject meta) {

        GtPath gtpath = GtPath.newInstance();
        GtAttrList al = meta.getAttrList().findAttr("attribute_display").
                        getValueList().valueAt(0).getAttrListValue();
        if (al.findAttr("ddboost pane") == null)
            return;

        GtObject tmpMeta = meta.makeCopy();
        al = tmpMeta.getAttrList().findAttr("attribute_display").
                    getValueList().valueAt(0).getAttrListValue();
        // These are taken before relabeling, so ddBoostDisplayNames holds the DD Boost labels and
        // vDiskDisplayNames holds the vdisk labels for the same four attributes.
        ddBoostDisplayNames.add(al.findAttr("ddboost pane").makeCopy());
        ddBoostDisplayNames.add(al.findAttr("ddomain.ost username").makeCopy());
        ddBoostDisplayNames.add(al.findAttr("ddomain.ost password").makeCopy());
        ddBoostDisplayNames.add(al.findAttr("ddomain.device storage unit").makeCopy());

        GtValue val = gtpath.selectFirstValue(tmpMeta,
                "/display_desc/attribute_display/components/devwiz_page_host"
                + "/components/ddboost pane");
        // The vdisk labels and the three table metas are set only when the pane has a
        // display_name. Otherwise the table metas keep their earlier values.
        if ((val != null) && (val.getAttrListValue().getSingleValueForAttr("display_name") != null))
        {
            val.getAttrListValue().getSingleValueForAttr("display_name").setStringValue(
                    I18N.JI18N(144029, "vdisk Credentials"));

            val = gtpath.selectFirstValue(tmpMeta,
                    "/display_desc/attribute_display/components/devwiz_page_host/components/ddboost pane"
                    + "/components/ddomain.ost username/display_name");
            val.setStringValue(I18N.JI18N(144030, "vdisk User Name"));

            val = gtpath.selectFirstValue(tmpMeta,
                    "/display_desc/attribute_display/components/devwiz_page_host/components/ddboost pane"
                    + "/components/ddomain.ost password/display_name");
            val.setStringValue(I18N.JI18N(144031, "vdisk Password"));


            val = gtpath.selectFirstValue(tmpMeta,
                    "/display_desc/attribute_display/components/devwiz_page_browse"
                    + "/components/ddomain.device storage unit/display_name");
            val.setStringValue(I18N.JI18N(78482, "Disk Pool"));

            al = tmpMeta.getAttrList().findAttr("attribute_display").getValueList().
                        valueAt(0).getAttrListValue();
            vDiskDisplayNames.add(al.findAttr("ddboost pane").makeCopy());
            vDiskDisplayNames.add(al.findAttr("ddomain.ost username").makeCopy());
            vDiskDisplayNames.add(al.findAttr("ddomain.ost password").makeCopy());
            vDiskDisplayNames.add(al.findAttr("ddomain.device storage unit").makeCopy());

            // The table metas are copied after relabeling, so they carry the vdisk version of the
            // metadata.
            deviceResultsTableMeta = al.findAttr("ddomain.device results").makeCopy();
            devicePoolsTableMeta = al.findAttr("ddomain.device pools").makeCopy();
            deviceStorageNodesTableMeta = al.findAttr("ddomain.device storage nodes").makeCopy();
        }
    }

    public GtObject getWizardInstance() {

        GtObject instance = new GtObject();
        GtAttrList al = new GtAttrList();
        GtAttrList alct = new GtAttrList();

        NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
        // With a Data Domain node, its own name is used. With the folder, the name comes from the
        // first selected table row. With no selection, nothing is preselected.
        if (node instanceof DevicesNWDataDomainFolder ||
             node instanceof DevicesNWDataDomainNode) {
            String name=null;
            if (node instanceof DevicesNWDataDomainNode) {
                name = node.getNodeName();
            }
            else {
                GtAttr attr = node.getPanel().getSelection("table_display");
                if (attr!=null) {
                    name = attr.getValueList().valueAt(0).getAttrListValue().
                               getSingleValueForAttr("name").getStringValue();
                }
            }
            if (name!=null) {
                // Select the existing data domain in the configuration page
                // if it is selected in the tree.
                al.addAttr(new GtAttr("exisiting ddomain name", new GtValue(name)));
                alct.addAttr(new GtAttr("select existing dd device", new GtValue(name)));
            }
        }
        al.addAttr(new GtAttr("use pools", new GtValue(true)));
        al.addAttr(new GtAttr("backup or clone", new GtValue("Backup")));
        al.addAttr(new GtAttr("pools label", new GtValue(true)));
        al.addAttr(new GtAttr("gather usage", new GtValue(true)));
        al.addAttr(new GtAttr("snmp traps", new GtValue(true)));
        al.addAttr(new GtAttr("aftd storage is remote", new GtValue(false)));
        instance.addAttr(new GtAttr("ddomain", new GtValue(al)));
        GtAttrList alcb = new GtAttrList();

        alcb.addAttr(new GtAttr("configure media cloudboost", new GtValue(true)));
        alcb.addAttr(new GtAttr("select type cloudboost", new GtValue("Backup")));
        alcb.addAttr(new GtAttr("pools label", new GtValue(true)));
        alcb.addAttr(new GtAttr("mount label cloudboost", new GtValue(true)));
        instance.addAttr(new GtAttr("cloudboost", new GtValue(alcb)));

        alct.addAttr(new GtAttr("cloudtier use pools", new GtValue(true)));
        alct.addAttr(new GtAttr("pools label", new GtValue(true)));
        alct.addAttr(new GtAttr("cloudtier mount label", new GtValue(true)));
        instance.addAttr(new GtAttr("cloudtier", new GtValue(alct)));

        return instance;
    }

    public void setWizardPageMap() {

        boolean cloudtier =
                (getPanel().isRadioSelectedInPanel("choose device type", NetWorkerConstants.GTV_TYPE_CLOUDTIER));
        boolean cloudBoost =
                (getPanel().isRadioSelectedInPanel("choose device type", NetWorkerConstants.GTV_TYPE_CLOUDBOOST));
        boolean aftd =
                (getPanel().isRadioSelectedInPanel("choose device type", NetWorkerConstants.GTV_TYPE_AFTD));
        boolean browse =
                (getPanel().isRadioSelectedInPanel("configuration type", NetWorkerConstants.GTV_DDOMAIN_BROWSE));
        // The radio value for the AFTD browse choice differs with isNW80, so the flag must be set
        // before the page map is built.
        boolean browseAftd =
                (getPanel().isRadioSelectedInPanel("browse or manual",  ((isNW80 == true) ? NetWorkerConstants.GTV_BROWSE_AFTD : NetWorkerConstants.GTV_BROWSE_AFTD_PRE_80)));

        boolean browseCloudBoost =
                (getPanel().isRadioSelectedInPanel("configuration type cloudboost", NetWorkerConstants.GTV_BROWSE_CLOUDBOOST));

        boolean browseCloudTier =
                (getPanel().isRadioSelectedInPanel("cloudtier configuration type", NetWorkerConstants.GTV_CTWIZ_DDOMAIN_BROWSE));

        // Entries 0 to 23 start as i + 1, so each page is followed by the next one until a branch
        // below reroutes it. Entry 24 is set to -1 after the branches, so no branch needs to write
        // it. Entries for pages the chosen path never reaches are set to -2.
        pageMap = new int[DATA_DOMAIN_PAGES];
        for (int i = 0; i < (DATA_DOMAIN_PAGES - 1); i++) {
            pageMap[i] = i + 1;
        }

        // DD Boost and ProtectPoint are checked before the device type radio buttons, so they
        // override any AFTD, CloudBoost or Cloud Tier selection. Example: browse with labeling
        // gives 0, 1, 2, 3, 5, 6, 7, 23. Browse with noLablingNeeded skips page 5 as well.
        if (isDDBoost() || isProtectPoint())
        {
            if(browse) {
                if (noLablingNeeded) {
                    pageMap[3] = 6;
                    pageMap[5] = -2;
                }
                else {
                    pageMap[3] = 5;
                }
                pageMap[4] = -2;
            } else {
                pageMap[2] = 4;
                pageMap[3] = -2;
                if (noLablingNeeded) {
                    pageMap[4] = 6;
                    pageMap[5] = -2;
                }
                else {
                    pageMap[4] = 5;
                }
            }
            pageMap[7] = 23;
            pageMap[8] = -2;
            pageMap[9] = -2;
            pageMap[10] = -2;
            pageMap[11] = -2;
            pageMap[12] = -2;
            pageMap[13] = -2;
            pageMap[14] = -2;
            pageMap[15] = -2;
            pageMap[16] = -2;
            pageMap[17] = -2;
            pageMap[18] = -2;
            pageMap[19] = -2;
            pageMap[20] = -2;
            pageMap[21] = -2;
            pageMap[22] = -2;
        }
        else if(aftd) {
            pageMap[0] = 8;
            if(!browseAftd) {
                pageMap[8] = 10;
                pageMap[9] = -2;
            }
            if (noLablingNeeded) {
                pageMap[10] = 23;
                pageMap[11] = -2;
            }
            else {
                pageMap[11] = 23;
            }
            pageMap[1] = -2;
            pageMap[2] = -2;
            pageMap[3] = -2;
            pageMap[4] = -2;
            pageMap[5] = -2;
            pageMap[6] = -2;
            pageMap[7] = -2;
            pageMap[12] = -2;
            pageMap[13] = -2;
            pageMap[14] = -2;
            pageMap[15] = -2;
            pageMap[16] = -2;
            pageMap[17] = -2;
            pageMap[18] = -2;
            pageMap[19] = -2;
            pageMap[20] = -2;
            pageMap[21] = -2;
            pageMap[22] = -2;
        }
        else if (cloudBoost){
            pageMap[0] = 12;
            pageMap[12] = 13;
            if (browseCloudBoost) {
                pageMap[13] = 14;
                pageMap[15] = -2;
                if (noLablingNeeded){
                    pageMap[14] = 23;
                    pageMap[16] = -2;
                }
                else {
                    pageMap[14] = 16;
                    pageMap[16] = 23;
                }
            }else {
                pageMap[13] = 15;
                pageMap[14] = -2;
                if (noLablingNeeded)
                {
                    pageMap[15] = 23;
                    pageMap[5] = -2;
                }else {
                    pageMap[15] = 16;
                    pageMap[16] = 23;
                }
            }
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
            pageMap[17] = -2;
            pageMap[18] = -2;
            pageMap[19] = -2;
            pageMap[20] = -2;
            pageMap[21] = -2;
            pageMap[22] = -2;

        } else if(cloudtier) {
            pageMap[0] = 17;
            if (browseCloudTier) {
                pageMap[17] = 19;
                pageMap[18] = -2;
                if (noLablingNeeded) {
                    pageMap[19] = 21;
                    pageMap[20] = -2;
                }
                else {
                    pageMap[19] = 20;
                    pageMap[20] = 21;
                }
                 pageMap[18] = -2;
            } else {
                pageMap[17] = 18;
                pageMap[19] = -2;
                if (noLablingNeeded) {
                    pageMap[18] = 21;
                    pageMap[20] = -2;
                }
                else {
                    pageMap[18] = 20;
                    pageMap[20] = 21;
                }
            }
            pageMap[21] = 22;
            pageMap[22] = 23;
            pageMap[1] = -2;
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
            pageMap[12] = -2;
            pageMap[13] = -2;
            pageMap[14] = -2;
            pageMap[15] = -2;
            pageMap[16] = -2;


        }
        pageMap[24] = -1;
        wizard.setNewPageMap(pageMap, -3);
        // The storage node and SNMP pages are marked as not loaded because a new path may show
        // them with different inputs.
        loadedSNDomain= false;
        loadedCloudTierSNDomain= false;
        loadedSNMPPage= false;
    }

    public void clearDevicesTable(boolean configPage) {

        // updatingField is held true while the panel is rewritten. It is then restored, not
        // cleared, so a caller that already set it keeps it set.
        boolean prevUpdatingField= updatingField;
        updatingField= true;
        // This resets labeling to needed. The page map is rebuilt at the end of this method to
        // match.
        noLablingNeeded = false;
        currentDeviceList.clear();
        currentDeviceList.defaultPoolName= null;
        currentDeviceList.defaultClonePoolName= null;

        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("use pools",new GtValue(true)));
        al.addAttr(new GtAttr("device device name", 6));
        al.addAttr(new GtAttr("device storage unit", 6));
        al.addAttr(new GtAttr("disk pool", 6));
        al.addAttr(new GtAttr("gather usage", new GtValue(true)));
        al.addAttr(new GtAttr("snmp traps", new GtValue(true)));
        // The same attr object is written to every field below, so they all take their values from
        // this one list.
        GtAttr attr = new GtAttr("ddomain", new GtValue(al));
        getPanel().setAttr("ddomain.device device name", attr);
        getPanel().setAttr("ddomain.device storage unit", attr);
        getPanel().setAttr("ddomain.disk pool", attr);
        getPanel().setAttr("ddomain.use pools", attr);
        getPanel().setAttr("ddomain.manual device name", attr);
        getPanel().setAttr("ddomain.manual storage unit", attr);
        getPanel().setAttr("gather usage", attr);

        // Only a reset from the configuration page drops the Data Domain tree, retention lock,
        // Fibre Channel and SNMP state. Otherwise those settings and the results tables are kept.
        if (configPage) {
            preloadSNMPPage(true);

            loadedDataDomainTree = false;
            retentionLockConfigured = false;
            fcSupportChecked = false;
            disableFC= false;
            fcHostName= null;

            getPanel().setAttr("snmp traps", attr);
            getPanel().setSelection("ddomain.device tree", new GtAttr("clear_selection", new GtValue(true)));
            currentDeviceList.refreshTable(null, "ddomain.device results", "device results", true);
            currentDeviceList.refreshTable(null, "ddomain.manual device results", "manual device results", true);
        }
        currentDeviceList.refreshTable(null, "ddomain.device pools", "device pools", true);
        currentDeviceList.refreshTable(null, "ddomain.device storage nodes", "device storage nodes", false);
        // Pages past the current one count as unvisited again, so the user has to go through them
        // with the cleared data.
        wizard.setFurthestPage(wizard.getCurrentPage());
        setWizardPageMap();

        updatingField=prevUpdatingField;
    }

    public void setStorageUnitName() {

        NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
        GtAttrList showList= new GtAttrList();
        GtAttrList query= new GtAttrList();

        showList.addAttr(new GtAttr("name", new GtValue("string")));
        try {
            // Only the first NSR resource is used. With no result, or on any exception, the
            // storage unit names keep their earlier values.
            GtObjectList res= node.performRapQuery("NSR", query, "networker/query_resources", showList);
            if ((res==null) || (res.size()==0))
                return;

            GtValue val = res.objectAt(0).getAttrList().getSingleValueForAttr("name");
            String tmp= val.getStringValue();
            // The name is cut at the first dot and then to at most 50 characters. For example,
            // "abc.def.ghi" gives "abc".
            if (tmp.indexOf('.') >= 0) {
                tmp= tmp.substring(0, tmp.indexOf('.'));
            }
            if (tmp.length() > 50) {
                tmp= tmp.substring(0, 50);
            }

            // All four names get the same value. The defaults are what resetStorageUnitName goes
            // back to when SMT is not configured.
            storageUnitName= tmp;
            storageUnitNameDefault= tmp;
            cloudtierStorageUnitName= tmp;
            cloudtierStorageUnitNameDefault= tmp;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns without change if the SMT attribute or its value is missing.
     */
    public void resetStorageUnitName() {

        GtAttr attr= getPanel().getAttr("ddomain.SMT configured");
        if (attr==null)
            return;

        GtValue val = attr.getValueList().getFirstValue().getAttrListValue().
                        getSingleValueForAttr("SMT configured");
        if (val == null)
            return;
        if (val.getBooleanValue()) {
            String selSU= getSMTConfiguredStorageUnit();
            // The device table is cleared only when the storage unit name actually changes.
            // Clearing also resets the furthest page and the page map.
            if (!storageUnitName.equals(selSU)) {
                storageUnitName= selSU;
                clearDevicesTable(true);
            }
        } else {
            if (!storageUnitName.equals(storageUnitNameDefault)) {
                storageUnitName= storageUnitNameDefault;
                clearDevicesTable(true);
            }
        }
    }

}
