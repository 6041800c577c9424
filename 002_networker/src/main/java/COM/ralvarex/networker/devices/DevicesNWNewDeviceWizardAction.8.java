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
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;

public class DevicesNWNewDeviceWizardAction extends BasicAction implements GtActionListener {
  private GwtWizard wizard;
  private GtObject meta;

  // Private data members.

  // Maintain the list of names in case the protectpoint attribute is switched,
  // so we can replace with correct sub-names.
  private HashSet<GtAttr> vDiskDisplayNames = new HashSet<GtAttr>();

  /**
   * Counterpart of vDiskDisplayNames, used when DDBoost is selected.
   */
  private HashSet<GtAttr> ddBoostDisplayNames = new HashSet<GtAttr>();

  /**
   * These table metas are edited in place by updateDDDomainPagesMeta and pushed back to the panel
   * after each change.
   */
  private GtAttr deviceResultsTableMeta;
  private GtAttr devicePoolsTableMeta;
  private GtAttr deviceStorageNodesTableMeta;
  /**
   * The CloudBoost duplicate check compares the names in these lists as exact strings against the
   * "rd=" form of the new names.
   */
  private GtValueList existingDDDevices;
  private GtValueList existingCBDevices;
  private GtValueList existingAFTDDevices;
  private GtValueList existingOtherDevices;
  private CloudBoostDataModel currentCloudBoostList;
  private String storageUnitName;
  private void processCloudBoostConfigurationPage(GtActionEvent e, boolean isConfiguringProps) {
    // Going back skips all validation and always leaves Next enabled.
    if ( e.getCommand().equals(GwtWizard.BACK_BUTTON) )
    {
      wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
      return;
    }
    String hostname = getPanel().getStringValueForAttrInPanel(
            "cloudboost.cloudboost host fqdn","cloudboost host fqdn");
    String username = getPanel().getStringValueForAttrInPanel(
            "cloudboost.cloudboost username","cloudboost username");
    String password = getPanel().getStringValueForAttrInPanel(
            "cloudboost.cloudboost password","cloudboost password");
    boolean disable = false;
    if (getCBApplianceName() == null) {
      disable = true;
    }
    else if (hostname == null || username == null || password == null) {
      disable = true;
    }

    // While properties are being configured, missing input shows a dialog and returns without
    // changing any button state.
    if (isConfiguringProps && disable==true)
    {
      GwtDialog.messageDialog(getServiceProvider(), I18N.JI18N(151368,"Please provide valid hostname(FQDN), user name " +
              "and password for the CloudBoost Appliance."));
      return;
    }

    // Blank credentials are checked only when the change came from one of the three credential
    // fields. A blank appliance name disables Next on any change.
    if (!disable && e.getCommand().equals("dataChanged")){
      if(getCBApplianceName() == null || getCBApplianceName().trim().length() == 0) {
        disable = true;
      }
      else {
    if ((e.getName().equals("cloudboost.cloudboost host fqdn"))||
            (e.getName().equals("cloudboost.cloudboost username"))||
            (e.getName().equals("cloudboost.cloudboost password"))) {

      if (hostname.trim().length() == 0 || username.trim().length() == 0 ||
              password.trim().length() == 0) {
        disable = true;
      }
    }
    }
    }

    boolean defaultSelected = getPanel().isRadioSelectedInPanel
            ("cbappliance storage node", NetWorkerConstants.GTA_CLOUDBOOST_EMBEDDED_STORAGE_STR);
    // With an external storage node chosen, at least one must be selected before Next is allowed.
    if (!defaultSelected)
    {
      GtValueList valList = getPanel().getValueListForAttrInPanel
              ("cloudboost.cloudboost external storage node","cloudboost external storage node");
      if (valList == null || valList.isEmpty())
      {
          disable = true;
      }
    }
    // Next is relabelled on every call, whatever the outcome. Disabling also clears the sidebar.
    wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
    if (disable)
    {
      wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
      wizard.clearSidebar();
    }
    else
    {
      wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
    }

  }

  /**
   * The radio decides which of the two name fields is read. The attribute names must match the
   * panel definition exactly as spelled.
   */
  private String getCBApplianceName()
  {
    if (getPanel().isRadioSelectedInPanel
            ("cbappliance radio", NetWorkerConstants.GTA_EXISTING_CLOUDBOOST_NAME_STR))
    {
      return getPanel().getStringValueForAttrInPanel(
              "cloudboost.exisiting cloudboost name","exisiting cloudboost name");
    }
    else {
      return getPanel().getStringValueForAttrInPanel(
              "cloudboost.new cloudboost name","new cloudboost name");
    }
  }

  private String getCBApplianceFQDN()
  {
    return getPanel().getStringValueForAttrInPanel(
            "cloudboost.cloudboost host fqdn","cloudboost host fqdn");
  }

  private String getSelectedCBStorageNode()
  {
    boolean defaultSelected = getPanel().isRadioSelectedInPanel("cbappliance storage node",
            NetWorkerConstants.GTA_CLOUDBOOST_EMBEDDED_STORAGE_STR);
    // The embedded choice takes its name from the CloudBoost list, not from the panel.
    if (defaultSelected)
    {
      return currentCloudBoostList.getDefaultStorageNodeName();
    }
    else
    {
      return getPanel().getStringValueForAttrInPanel(
              "cloudboost.cloudboost external storage node","cloudboost external storage node");
    }
  }

  public void updateDDDomainPagesMeta()
  {
    // Meta is rebuilt only when the user is on the furthest page reached; revisiting an earlier
    // page keeps the labels and help already set.
    if (wizard.getFurthestPage() != wizard.getCurrentPage()) {
      return;
    }

    boolean isDDBoost = isDDBoost();
    boolean isProtectPoint = isProtectPoint();
    Iterator<GtAttr> it = isDDBoost ? ddBoostDisplayNames.iterator() :
                                      vDiskDisplayNames.iterator();
    while (it.hasNext()) {
      getPanel().updateMeta(it.next());
    }

    GtAttrList al = new GtAttrList();
    GtAttr attr = new GtAttr("text", new GtValue(NetWorkerConstants.GTV_CHECKLIST_ONE_COMMENT_DDBOOST));
    // ProtectPoint gets its own checklist comment; every other type keeps the DDBoost wording.
    if (isProtectPoint()) {
      attr = new GtAttr("text", new GtValue(NetWorkerConstants.GTV_CHECKLIST_ONE_COMMENT_PROTECTPOINT));
    }
    al.addAttr(attr);
    getPanel().updateMeta(new GtAttr("checklist one comment", new GtValue(al)));

    // Only the first matching column is renamed. The meta is changed in place, which is what lets
    // a later switch back to DDBoost find "disk pool" and restore "storage unit". If neither type
    // is selected the columns stay as they are.
    attr = ((GtValue) deviceResultsTableMeta.getValueList().get(0)).getAttrListValue().getAttr("columns");
    GtValueList vl = attr.getValueList();
    for (int i=0; i<vl.size(); i++) {
      if (isProtectPoint && ((GtValue) vl.get(i)).getStringValue().equals("storage unit")) {
        ((GtValue) vl.get(i)).setStringValue("disk pool");
        break;
      } else if (isDDBoost && ((GtValue) vl.get(i)).getStringValue().equals("disk pool")) {
        ((GtValue) vl.get(i)).setStringValue("storage unit");
        break;
      }
    }
    getPanel().updateMeta(deviceResultsTableMeta);

    attr = ((GtValue) devicePoolsTableMeta.getValueList().get(0)).getAttrListValue().getAttr("columns");
    vl = attr.getValueList();
    for (int i=0; i<vl.size(); i++) {
      if (isProtectPoint && ((GtValue) vl.get(i)).getStringValue().equals("storage unit")) {
        ((GtValue) vl.get(i)).setStringValue("disk pool");
        break;
      } else if (isDDBoost && ((GtValue) vl.get(i)).getStringValue().equals("disk pool")) {
        ((GtValue) vl.get(i)).setStringValue("storage unit");
        break;
      }
    }
    getPanel().updateMeta(devicePoolsTableMeta);

    attr = ((GtValue) deviceStorageNodesTableMeta.getValueList().get(0)).getAttrListValue().getAttr("columns");
    vl = attr.getValueList();
    // There is no break here. Both the storage unit column and the fibre channel column are
    // renamed, the latter to "dummy_col" under ProtectPoint and back again under DDBoost.
    for (int i=0; i<vl.size(); i++) {
      if (isProtectPoint) {
        if (((GtValue) vl.get(i)).getStringValue().equals("storage unit")) {
          ((GtValue) vl.get(i)).setStringValue("disk pool");
        } else if (((GtValue) vl.get(i)).getStringValue().equals("enable fibre channel")) {
          ((GtValue) vl.get(i)).setStringValue("dummy_col");
        }
      } else if (isDDBoost) {
        if (((GtValue) vl.get(i)).getStringValue().equals("disk pool")) {
          ((GtValue) vl.get(i)).setStringValue("storage unit");
        } else if (((GtValue) vl.get(i)).getStringValue().equals("dummy_col")) {
          ((GtValue) vl.get(i)).setStringValue("enable fibre channel");
        }
      }
    }
    getPanel().updateMeta(deviceStorageNodesTableMeta);

    // Every type other than DDBoost gets the ProtectPoint device card and empty cards, not only
    // ProtectPoint.
    if (isDDBoost) {
      wizard.getPanel().showCard("ddboost options pane", "ddboost options card");
      wizard.getPanel().showCard("device type pane", "ddboost device card") ;
      wizard.getPanel().showCard("browse ddboost btn pane", "browse ddboost btn card") ;
      wizard.getPanel().showCard("ddboost fibre channel pane", "ddboost fibre channel options card") ;
    } else {
      wizard.getPanel().showCard("ddboost options pane", "empty_card");
      wizard.getPanel().showCard("device type pane", "ddboost protectpoint device card") ;
      wizard.getPanel().showCard("browse ddboost btn pane", "empty_card") ;
      wizard.getPanel().showCard("ddboost fibre channel pane", "empty_card") ;
    }
    // Page indices 2, 3, 5 and 6 are hard-coded and must match the wizard's page order.
    // isPageInvalid uses the same numbering for browse (3), pools (5) and storage nodes (6).
    wizard.setPageComment(2, isDDBoost() ? NetWorkerConstants.GTA_DEVWIZ_PAGE_HOST_COMMENT :
                                    NetWorkerConstants.GTA_DEVWIZ_PAGE_VDISK_HOST_COMMENT);

    wizard.setPageComment(3, isDDBoost() ? NetWorkerConstants.GTA_DEVWIZ_PAGE_BROWSE_COMMENT :
                                    NetWorkerConstants.GTA_DEVWIZ_PAGE_BROWSE_VDISK_COMMENT);

    wizard.setPageComment(6,
        isDDBoost() ? NetWorkerConstants.GTA_DEVWIZ_PAGE_STORAGE_NODES_COMMENT :
                      NetWorkerConstants.GTA_DEVWIZ_PAGE_STORAGE_NODES_COMMENT_PRE_81);

    wizard.setPageComment(5,
        isDDBoost() ? NetWorkerConstants.GTA_DEVWIZ_PAGE_POOLS_COMMENT :
                      NetWorkerConstants.GTA_DEVWIZ_PAGE_POOLS_VDISK_COMMENT);

    // One attribute list backs both warnings, so both always show the same text.
    if (NetWorkerUtil.isNW191(getServiceProvider())) {
      GtAttrList alist = new GtAttrList();
      alist.addAttr(new GtAttr("text", new GtValue(NetWorkerConstants.GTA_DDWIZ_FC_DDOS_60_WARNING)));
      wizard.getPanel().updateMeta(new GtAttr("ddos warning", new GtValue(alist)));
      wizard.getPanel().updateMeta(new GtAttr("ddboost ddos warning", new GtValue(alist)));
    }
    else {
      GtAttrList alist = new GtAttrList();
      alist.addAttr(new GtAttr("text", new GtValue(NetWorkerConstants.GTA_DDWIZ_FC_DDOS_57_WARNING)));
      wizard.getPanel().updateMeta(new GtAttr("ddos warning", new GtValue(alist)));
      wizard.getPanel().updateMeta(new GtAttr("ddboost ddos warning", new GtValue(alist)));
    }

    // All help fragments go into a single paragraph. The DD system pane help comes first for every
    // type.
    StringBuilder results = new StringBuilder("<html><body><p>");
    results.append(NetWorkerConstants.GTV_DEVWIZ_PAGE_HOST_DDBOOST_DD_SYSTEM_PANE_HELP);
    if (isDDBoost())
    {
      results.append(NetWorkerConstants.GTV_DEVWIZ_PAGE_HOST_DDBOOST_CREDENTIALS_PANE_HELP);
      results.append(NetWorkerConstants.GTV_DEVWIZ_PAGE_HOST_DDBOOST_MANAGEMENT_CREDENTIALS_PANE_HELP);
      results.append(NetWorkerConstants.GTV_DEVWIZ_PAGE_HOST_DDBOOST_SMT_PANE_HELP);
      results.append(NetWorkerConstants.GTV_DEVWIZ_PAGE_HOST_DDBOOST_CONFIGURED_METHOD_PANE_HELP);
    }
    else
    {
      results.append(NetWorkerConstants.GTV_DEVWIZ_PAGE_HOST_VDISK_CREDENTIALS_PANE_HELP);
      results.append(NetWorkerConstants.GTV_DEVWIZ_PAGE_HOST_DDBOOST_MANAGEMENT_CREDENTIALS_PANE_HELP);
    }
    results.append("</p></body></html>");
    //UPDATE Host page help text
    attr = meta.getAttrList().findAttr("devwiz_page_host");
    GtAttr helpAttr = attr.getValueList().valueAt(0).getAttrListValue().getAttr("page_help_text");
    helpAttr.getValueList().set(0, new GtValue(results.toString()));
    wizard.updateHelpTable(meta);

    results = new StringBuilder("<html><body><p>");
    if (isDDBoost())
    {
      results.append(NetWorkerConstants.GTV_DEVWIZ_PAGE_BROWSE_BUTTON_PANE_HELP);
      results.append(NetWorkerConstants.GTV_DEVWIZ_PAGE_BROWSE_DEVICETREE_HELP);
      results.append(NetWorkerConstants.GTV_DEVWIZ_PAGE_BROWSE_DEVICETREE_WARNINGS_HELP);
      results.append(NetWorkerConstants.GTV_DEVWIZ_PAGE_BROWSE_DEVICETREE_DEVTABLE_HELP);
      results.append(NetWorkerConstants.GTV_DEVWIZ_PAGE_BROWSE_STORAGEPATH_HELP);
      results.append(NetWorkerConstants.GTV_DEVWIZ_PAGE_BROWSE_DDBOOST_DEVICENAME_HELP);
    }
    else
    {
      results.append(NetWorkerConstants.GTV_DEVWIZ_PAGE_BROWSE_DEVICETREE_HELP);
      results.append(NetWorkerConstants.GTV_DEVWIZ_PAGE_BROWSE_DEVICETREE_DEVTABLE_HELP);
      results.append(NetWorkerConstants.GTV_DEVWIZ_PAGE_BROWSE_DISKPOOL_HELP);
      results.append(NetWorkerConstants.GTV_DEVWIZ_PAGE_BROWSE_VDISK_DEVICENAME_HELP);
    }
    results.append("</p></body></html>");
    //UPDATE browse page help text
    attr = meta.getAttrList().findAttr("devwiz_page_browse");
    helpAttr = attr.getValueList().valueAt(0).getAttrListValue().getAttr("page_help_text");
    helpAttr.getValueList().set(0, new GtValue(results.toString()));
    wizard.updateHelpTable(meta);
  }


  /**
   * The type checks read the "choose device type" selection on each call, so they reflect the
   * panel's state at that moment.
   */
  protected boolean isDDBoost()
  {
    return getPanel().isRadioSelectedInPanel("choose device type", NetWorkerConstants.GTV_TYPE_DDOMAIN);
  }

  protected boolean isProtectPoint()
  {
    return getPanel().isRadioSelectedInPanel("choose device type", NetWorkerConstants.GTV_TYPE_PROTECTPOINT);
  }

  protected boolean isCloudBoost()
  {
    return getPanel().isRadioSelectedInPanel("choose device type", NetWorkerConstants.GTV_TYPE_CLOUDBOOST);
  }

  protected boolean isCloudTier()
  {
    return getPanel().isRadioSelectedInPanel("choose device type", NetWorkerConstants.GTV_TYPE_CLOUDTIER);
  }

  protected boolean isManualCTConfig()
  {
    return getPanel().isRadioSelectedInPanel("cloudtier configuration type", NetWorkerConstants.GTV_CTWIZ_DDOMAIN_MANUAL);
  }

  protected boolean isManualDDConfig()
  {
    return getPanel().isRadioSelectedInPanel("configuration type", NetWorkerConstants.GTV_DDOMAIN_MANUAL);
  }

  /**
   * Every type other than DDBoost gets the ProtectPoint property name.
   */
  protected String getBrowseDevicePropertyName()
  {
    return (isDDBoost() ? "ddomain.device device name" : "ddomain.device protectpoint device name");
  }

  /**
   * returns true and updates wizard's current page if jump destination page
   * is invalid
   */
  public boolean isCurrentPathInvalid(String pageName) throws Exception
  {
    // The sidebar name is mapped to a page index before comparing.
    int jumpToPage = wizard.getPageIndex(wizard.sidebarToPageName(pageName));
    int currentPage = wizard.getCurrentPage();
    // allow jumps backwards since currently validated data set can only
    // potentially be affected by pages ahead of current
    if (jumpToPage <= currentPage) {
      return false;
    }
    
    // Each page from the current one up to, but not including, the destination is validated. The
    // first invalid page becomes the current page.
    while (currentPage != jumpToPage) 
    {
      if (isPageInvalid(currentPage)){
        //set current page back
        wizard.setCurrentPage(currentPage);
        return true;
      }
      currentPage = wizard.getPageAfter(currentPage);
    }
    return false;
  }
  
  
  public boolean isPageInvalid(int page) throws Exception
  {      
    // Case numbers are wizard page indices and must follow the page order; pages without a case
    // always pass. The duplicate checks throw instead of returning, so a duplicate name aborts the
    // whole jump with an exception carrying the message.
    switch (page) {
      case 3: 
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
      case 14:
        areThereDuplicateCloudBoostDevices();
        return isCloudBoostBrowsePageInvalid();
      case 15: 
        areThereDuplicateCloudBoostDevices();
        return isCloudBoostManualPageInvalid();
      case 16:
        return isCloudBoostPoolsPageInvalid();
      case 18: 
        areThereDuplicateCloudTierDevices();
        return isCloudTierManualPageInvalid();
      case 19: 
        areThereDuplicateCloudTierDevices();
        return isCloudTierBrowsePageInvalid();
      case 20:
        return isCloudTierPoolsPageInvalid(); 
      case 21: 
        return isCloudTierStorageNodesPageInvalid();
      default: 
        return false;
    }
  }
  
  public void areThereDuplicateCloudBoostDevices() throws Exception
  {
    // compute the duplicate name if there is one
    // duplicates could be from this list or in conjection with the preexisiting device names.
    TreeSet<String> devices = new TreeSet<String>();
    // The first duplicate found throws, so at most one name is reported per call. An empty
    // CloudBoost list never throws.
    String dupDevDefinedMsg = I18N.JI18N(80488, "Device \"{0}\" is already defined");
    String dupCBDevNameMsg = I18N.JI18N(151525, "Duplicate CloudBoost device name \"{0}\"");
    for (int i=0; i<currentCloudBoostList.size(); i++) 
    {
     GtAttrList row = currentCloudBoostList.valueAt(i).getAttrListValue();
     String devName = row.getValueListForAttr("device_name").getFirstValue().getStringValue();
     if (devices.contains("rd="+devName)) 
     {
       Object[] arguments = {devName};
       throw new Exception(GstMessageFormat.format(dupCBDevNameMsg, arguments));
     }
     else 
     {
      // Names are kept in "rd=" form. A row "cb1" is stored as "rd=cb1" and clashes with an
      // existing device named exactly "rd=cb1".
      if (!devName.startsWith("rd=")) { devName = "rd="+devName; }
      devices.add(devName);
      // search in the backend list as well
      for (int j=0; j<existingCBDevices.size(); j++) 
      {
        GtAttrList eal  = existingCBDevices.valueAt(j).getAttrListValue();
        if (devices.contains(
                        eal.getSingleValueForAttr("name").getStringValue()))
        {
          Object[] arguments = {eal.getSingleValueForAttr("name").getStringValue()};
          throw new Exception(GstMessageFormat.format(dupDevDefinedMsg, arguments));
        }
      }
     }
    }
    for (int j=0; j<existingDDDevices.size(); j++) 
    {
      GtAttrList eal  = existingDDDevices.valueAt(j).getAttrListValue();
      if (devices.contains(
                      eal.getSingleValueForAttr("name").getStringValue()))
      {
        Object[] arguments = {eal.getSingleValueForAttr("name").getStringValue()};
        throw new Exception(GstMessageFormat.format(dupDevDefinedMsg, arguments));
      }
    }
    for (int j=0; j<existingAFTDDevices.size(); j++) 
    {
      GtAttrList eal  = existingAFTDDevices.valueAt(j).getAttrListValue();
      if (devices.contains(
                    eal.getSingleValueForAttr("name").getStringValue())) 
      {
        Object[] arguments = {eal.getSingleValueForAttr("name").getStringValue()};
        throw new Exception(GstMessageFormat.format(dupDevDefinedMsg, arguments));
      }
    }
    for (int j=0; j<existingOtherDevices.size(); j++) 
    {
      GtAttrList eal  = existingOtherDevices.valueAt(j).getAttrListValue();
      if (devices.contains(
                    eal.getSingleValueForAttr("name").getStringValue())) 
      {
        Object[] arguments = {eal.getSingleValueForAttr("name").getStringValue()};
        throw new Exception(GstMessageFormat.format(dupDevDefinedMsg, arguments));
      }
    }
  }
  private boolean isCloudBoostManualPageInvalid() 
  { 
    GtValueList vl = getPanel().getValueListForAttrInPanel(
                             "cloudboost.manual device results cloudboost", "manual device results cloudboost");
    // A missing or empty results list makes the page invalid. Otherwise the first incomplete or
    // rejected row does.
    boolean disable =  (vl == null || vl.size() == 0);
    if (!disable) 
    {
      // we have values, validate them individually.
      for (int i=0; i<vl.size(); i++) 
      {
        GtAttrList al = vl.valueAt(i).getAttrListValue();
        GtValue val = al.getSingleValueForAttr("device_name");
        if ((val == null) || (val.getStringValue().equals(""))) 
        {
          disable = true;
          break;
        }
        val = al.getSingleValueForAttr("storage path");
        if ((val == null) || (val.getStringValue().equals(""))) 
        {
          disable = true;
          break;
        }
        // validate the path
        String path = val.getStringValue();

        // A path that is only the separator is rejected. Example with separator "/" and
        // storageUnitName "su1": "su1" becomes "/su1" and is rejected, while "su1/d1" becomes
        // "/su1/d1" and goes on to validateStoragePath. The prefixed path is local and never
        // written back.
        if (path.equals(getPathSep()))
        {
          disable = true;
          break;
        }

        if (!path.startsWith(getPathSep()))
        {
          path = getPathSep()+path;
        }
        //path cannot be the storage unit itself
        if (path.equals(getPathSep() + storageUnitName) ||
        path.equals(getPathSep() + storageUnitName + getPathSep()))
        {
          disable = true;
          break;
        }

        // validate the path
        if (!validateStoragePath(path)) {
          disable = true;
          break;
        }
      }
    }
    return disable;
  }
  private boolean isCloudBoostBrowsePageInvalid() 
  { 
    GtValueList vl = getPanel().getValueListForAttrInPanel(
              "cloudboost.device results cloudboost", "device results cloudboost");
    // Only the device name of each row is checked here. An empty or missing list is invalid.
    boolean disable =  (vl == null || vl.size() == 0);
    if (!disable) 
    {
      for (int i=0; i<vl.size(); i++) 
      {
        GtAttrList al = vl.valueAt(i).getAttrListValue();
        GtValue val = al.getSingleValueForAttr("device_name");
        if ((val == null)||(val.getStringValue().equals(""))) {
          disable = true;
          break;
        }
      }
    }
    return disable;
  }

  /**
   * Collects the entries of the browse tree below the given panel attribute, keyed by path.
   */
  private HashMap<String, GtAttrList> getBrowserContents(String baseAttrName, String attrName,
                         TreeSet<String> newFolders)
  {
    HashMap<String, GtAttrList> contents = new HashMap<String, GtAttrList>();
    new GtValueList();
    GtValue val= getPanel().getValueForAttrInPanel(baseAttrName,attrName);
    if (val != null)
    {
      GtAttrList al= val.getAttrListValue();
      GtValueList base = al.getValueListForAttr("children");
      if (base == null)
       return contents;
      // The first argument is true only for the AFTD browse tree. An empty map is returned when
      // the panel has no value or no children.
      traverseChildren((baseAttrName.equals("aftd.browse path")), 
                      contents, base, null);
    }
    return contents;
  }


}
