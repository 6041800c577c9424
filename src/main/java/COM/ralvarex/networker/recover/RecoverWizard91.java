/*
 * Drives a multi-page recover wizard with two paths: a client recovery path and a virtual machine
 * recovery path. The eighteen pages are created into commonPages by title position. The int page
 * maps link each page to the next, and updatePageMapFromRecoveryMethod rewires the chain when a VM
 * recovery method is picked. initializeWizardContext seeds defaults, restores the furthest page
 * reached, initializes every page and replays the furthest-page event. vCenter environment data is
 * fetched synchronously or asynchronously and cached per vCenter name; the pages read it back
 * through the getter methods, and the inner action class builds review text and recover attributes
 * from the pages along the chain.
 */
package COM.ralvarex.networker.recover;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtMessageResponse;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.framework.GwtClientConnection;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.config.ConfigNWVirtualizationTopNode;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class RecoverWizard91
  extends RecoverWizard81
{
    /**
     * Sentinel that startVCenterFetch places in vCenters while an asynchronous fetch for that name
     * is pending. getVCenterInfo compares cached values against it to decide whether to show the
     * progress dialog. It is static and not final, so all wizard instances share the same object.
     */
    private static GtValue IN_PROGRESS = new GtValue("in_progress");
    /**
     * Cache keyed by vCenter name. It holds either IN_PROGRESS or an attribute-list value with
     * name, object_type "virtualcenter" and a children attribute built from the environment XML.
     * An entry is removed when a fetch fails or returns no XML, so the next request fetches again.
     */
    private HashMap<String, GtValue> vCenters = new HashMap<String, GtValue>();
    /**
     * Per-vCenter datastore summary built from the "mapping" XML. It is an attribute-list value
     * with name, object_type and a "datastores" list, and it is stored only when at least one
     * datastore survives filtering.
     */
    private HashMap<String, GtValue> vCenterDSMap = new HashMap<String, GtValue>();
    /**
     * Per-vCenter map from folder moref-id to its properties (name, parent, permissions).
     * parseVmFolderInfo fills it only when the isNW921 check passes and at least one VM folder is
     * found.
     */
    private HashMap<String, LinkedHashMap<String, HashMap<String, String>>> vCenterVmFolderMap = new HashMap<String, LinkedHashMap<String,HashMap<String,String>>>();
    /**
     * Per-vCenter map from a parent moref-id to the moref-ids of its child VM folders, in document
     * order. It is written and removed together with vCenterVmFolderMap, so the two stay in step.
     */
    private HashMap<String, LinkedHashMap<String, ArrayList<String>>> vCenterVmFolderParentMap = new HashMap<String, LinkedHashMap<String,ArrayList<String>>>();
    /**
     * Progress dialog that getVCenterInfo opens while an asynchronous fetch is pending. The
     * callback disposes it and resets it to null once a response arrives. Only one dialog is
     * tracked, so a second wait replaces the reference.
     */
    private GwtDialog vCenterFetching = null;
    
    /**
     * True only while initializeCommonPages is calling each page's init; isInitializingWizardPages
     * reports it.
     */
    private boolean initializingWizardPages = false;
    
    /**
     * Set only by the vCenter/VM constructor. initializeWizardContext uses these values to
     * preselect the VM recovery type, the client and optionally the VM UUID, and to jump to a
     * later page. Both stay null for the resource-based constructor.
     */
    protected String initialVCenter = null;
    protected String initialVM = null;
    
    /**
     * Names of hypervisor resources whose "cloud" attribute is "Yes", collected without duplicates
     * by getvCenterDomainForResourceType. The list grows across calls and is not cleared anywhere
     * in this class.
     */
    protected ArrayList<String> cloudvCenters = new ArrayList<String>();
    
  /**
   * Page titles of the wizard, in page-index order. The page maps
   * below are indexed by these positions.
   */
  
  public static String[] wizardCommonPages = {
      NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_RECOVERY_TYPE_TITLE,
      NetWorkerConstants.GTA_NWRECWIZ_PAGE_SELECT_CLIENT_TITLE,
      NetWorkerConstants.GTA_NWRECWIZ_PAGE_GET_VOLUME_INFO_TITLE,
      NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_SELECT_VM_TITLE,
      NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_SELECT_BACKUP_TITLE,
      NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_RECOVERY_METHOD_TITLE,
      NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_ROLLBACK_OPTIONS_TITLE,
      NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_INSTANT_OPTIONS_TITLE,
      NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_VM_OPTIONS_TITLE,
      NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_VIRTUAL_DISK_OPTIONS_TITLE,
      NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_EMERGENCY_OPTIONS_TITLE,
      NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_FLR_SELECT_TARGET_VM_TITLE,
      NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_FLR_MOUNT_SAVESET_TITLE,
      NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_FLR_BROWSE_TITLE,
      NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_FLR_SELECT_RESTORE_LOCATION_TITLE,
      NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_ALTERNATE_SOURCES_TITLE,
      NetWorkerConstants.GTA_NWRECWIZ_PAGE_RUN_RECOVER_TITLE,
      NetWorkerConstants.GTA_NWRECWIZ_PAGE_CHECK_RESULTS_TITLE
  };
  
  /**
   * Each page map is indexed by page position. The value at a position is the position of the page
   * shown after it; -1 marks the last page, and -2 appears on pages left out of the chain. Traced
   * from position 0: recovery type 0, select client 1, volume info 2, run recover 16, check
   * results 17, then -1.
   */
  int[] traditionalClientMap = {1, 2, 16, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, 17, -1};
  /**
   * Chain from position 0: recovery type, select VM 3, select backup 4, recovery method 5,
   * rollback options 6, alternate sources 15, run recover 16, check results 17.
   * updatePageMapFromRecoveryMethod clones this map and swaps position 6 for the chosen options
   * page.
   */
  int[] vmwareSingleVMMap = {3, -2, -2, 4, 5, 6, 15, -2, -2, -2, -2, -2, -2, -2, -2, 16, 17, -1};

  /**
   * File level recovery chain: 0, 3, 4, recovery method 5, alternate sources 15, then the FLR
   * pages 11, 12, 13 and 14, then run recover 16 and check results 17. Unlike the single-VM map,
   * it visits alternate sources before the method-specific pages. updatePageMapFromRecoveryMethod
   * assigns it directly rather than a clone.
   */
  int[] flrPageMap = {3, -2, -2, 4, 5, 15, -2, -2, -2, -2, -2, 12, 13, 14, 16, 11, 17, -1};
  protected static final int RAPERR_BADCREATE = 3;
  
  /**
   * Constructor for RecoverWizard91. Used to bring up the Recover
   * Wizard for a given resource and client.
   * 
   * @param  parentCom  the COM that is opening this COM
   * @param  resid      the resource id for the Recover object we are
   *         bringing up (if there is one)
   * @param  clientName the client name, if there is one
   * @param  type       the type of the recover wizard
   */
  public RecoverWizard91( RapResourceNode parentCom,
      GtAttr resid, String clientName, RecoverWizardTypes type ) {
    super( parentCom, resid, clientName, type );
  }
  
  /**
   * Constructor for RecoverWizard91. Used to bring up the Recover
   * Wizard for a given vCenter and virtual machine.
   *
   * @param  parentCom  the COM that is opening this COM
   * @param  vCenterName  The vCenter that should be selected
   * @param  vmUUID The virtual machine that should be selected
   */
  public RecoverWizard91( RapResourceNode parentCom,
      String vCenterName, String vmUUID ) {
    // Opens in create mode with no resource or client. The stored vCenter and VM values take
    // effect later, in initializeWizardContext, not here.
    super( parentCom, null, null, RecoverWizardTypes.CREATE);
    initialVCenter = vCenterName;
    initialVM = vmUUID;
  }
  
  /**
   * Returns the meta object for the recover wizard
   * 
   * @param  none
   * 
   * @return the meta object
   */
  @Override
  public GtObject getWizardMeta()
    throws Exception
    {
    // Loads the GUI meta object named nw_recover_wizard_91 from the meta path, keyed by this
    // class.
    GtObject meta = Util.getGuiMetaObject( RecoverWizard91.class,
        "/oily/nwadmin/meta", "nw_recover_wizard_91" );

    GtPath gtpath = GtPath.newInstance();
    // For Modify, the first value of the name attribute's flags is overwritten with "ro", so the
    // pages receive a meta whose name flag differs from the Create and Copy cases.
    if (isModify())
      {
      GtAttr attr = gtpath.selectFirstAttr
      (meta, "/attr_desc/wizard_base/attr_desc/name/flags");
      attr.getValueList().get(0).setStringValue("ro");
      }
    
    return meta;
    }
  
  /**
   * Returns the wizard instance object.
   *
   * @param  wizardMeta  the meta object of the wizard
   *
   * @return Returns the wizard instance object.
   */
  @Override
  public GtObject getWizardInstance(GtObject wizardMeta) throws Exception{
      GtObject instance = new GtObject();
      
      // Runs before the branch, so the meta always receives the vCenter domain lists whatever the
      // recovery type. It also issues the hypervisor query each time an instance is requested.
      buildVCenterDomain(wizardMeta);
      // A VM recovery gets an empty instance object with no attributes; a client recovery gets the
      // base class instance.
      if(isVMWareRecover()){
          
          return instance;
      }else{
          
          return super.getWizardInstance(wizardMeta);
      }
  }
  
  @Override
  public void gtActionPerformed(GtActionEvent e){
      
      super.gtActionPerformed(e);
      
      if (e.isCanceled()) return;
  }
  /**
   * Notifies pages that the recover wizard has been loaded from
   * a Modify or Copy.
   *
   * @return false if the wizard should not be opened
   */
  @Override
  public boolean initializeWizardContext()
  {
      // Client recoveries go straight to the base class; everything below handles the VM path. The
      // steps run in this order: seed defaults from the constructor values, restore the furthest
      // page for Modify and Copy, initialize all pages with the defaults, then replay the
      // furthest-page event to the pages reached so far.
      if(isVMWareRecover()){
          int furthestIndex = 0;
          if (initialVCenter != null) {
              // The two radio values select the VM recovery type and the single/multiple VM
              // option, so the type page opens preset when the wizard was launched for a given
              // vCenter.
              GtAttrList al = new GtAttrList();
              al.addAttr(new GtAttr("recovery type radio",
                                    new GtValue(NetWorkerConstants.GTA_RECOVERY_TYPE_VMWARE)));
              al.addAttr(new GtAttr("recovery type vmware radio",
                                    new GtValue(NetWorkerConstants.GTA_RECOVERY_TYPE_VMWARE_SINGLE_MULTIPLE)));
              
              // Unlike the radios, the client entry is added at the top level of defaultValues
              // rather than inside the wizard data attribute.
              defaultValues.addAttr(new GtAttr("client",
                                               new GtValue(initialVCenter)));
              furthestIndex = page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_RECOVERY_TYPE_TITLE);
              if (initialVM != null) {
                  al.addAttr(new GtAttr("vm_uuid",
                                        new GtValue(initialVM)));
                  // When a VM UUID is also given, the target page becomes select backup; with only
                  // a vCenter it stays on the recovery type page.
                  furthestIndex = page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_SELECT_BACKUP_TITLE);
              }
              // The radio list is nested as "wizard data", then "wizard_base", then the radios,
              // matching the wizard_base prefix used by the meta attribute paths.
              GtAttr wBase = new GtAttr("wizard_base", new GtValue(al));
              al = new GtAttrList();
              al.addAttr(wBase);
              GtAttr wizardData = new GtAttr("wizard data", new GtValue(al));
              // Any existing "wizard data" attribute is removed before the new one is added, so
              // the seeded values replace it rather than sit beside it.
              defaultValues.removeAttr("wizard data");
              defaultValues.add(wizardData);
              
              // Moves the wizard to the chosen page before any page is initialized.
              wizard.setCurrentPage(furthestIndex);
          }
          // Built after the seeding above, so every page's init sees the preset radios, client and
          // VM UUID.
          GtObject defaultObj = new GtObject();
          defaultObj.addAttrList(defaultValues);
      
          if (!isCreate())
          {
              // For Modify and Copy, the saved "furthest page" value in the wizard data decides
              // where the wizard reopens. A missing value or a negative index leaves the current
              // page unchanged.
              GtValue val = getWizardDataValue("furthest page");
              if (val != null)
              {
                  furthestIndex = val.getIntValue();
                  if(furthestIndex >= 0) {
                      // Example: a copied recover saved at the check results page (position 17 in
                      // wizardCommonPages order) reopens one page earlier, at run recover (16), so
                      // it can be reviewed and run again.
                      if (isCopy() && (furthestIndex == page.getPageIndex( NetWorkerConstants.GTA_NWRECWIZ_PAGE_CHECK_RESULTS_TITLE)))
                          {
                              // A Copy where the review page has currently been done should
                              // go back to the Recover Options page to allow the recover
                              // to be reviewed again.
                          furthestIndex -= 1;
                          }
                      
                      // Modify of a recover saved at the run recover page moves to check results
                      // only when getRecoverJob returns a job; with no job it stays at run
                      // recover.
                      if (isModify() && (furthestIndex == page.getPageIndex( NetWorkerConstants.GTA_NWRECWIZ_PAGE_RUN_RECOVER_TITLE)))
                      {
                  // A Modify option on a completed recover job should
                  // show the review page for that recover.
                  // Since the review page is always shown for a completed
                  // recover job, we simply need to get the recover job id
                  // and set the furthestIndex to the review page
                  GtObject job = getRecoverJob();
                  if (job != null)
                      {
                      furthestIndex = page.getPageIndex
                          (NetWorkerConstants.GTA_NWRECWIZ_PAGE_CHECK_RESULTS_TITLE);
                      }
                      }
                      
                      
                  wizard.setCurrentPage(furthestIndex);
                  
                  // Opening directly on the check results page sets showLastPageOnly, which makes
                  // RecoverClient91Action.getReviewContents return an empty string.
                  if (furthestIndex == checkResultsPageIdx)
                      showLastPageOnly = true;
                  }
              }
          }
          // Every page's init runs here with defaultObj. This happens after the current page has
          // been set and before any furthest-page event is sent.
          initializeCommonPages(defaultObj);
          
          // Only reopened resources and wizards seeded with a vCenter replay the event; a plain
          // create sends none. furthestIndex is re-read from the wizard here, so it reflects what
          // the wizard tracks after setCurrentPage, not the local value computed above.
          if (!isCreate() || initialVCenter != null) {
              
              furthestIndex = wizard.getFurthestPage();
              if(furthestIndex >=0){
              // Send the furthest-page-reached event to allow all pages a
              // chance to load their furthest reached context.
              GtActionEvent event = new GtActionEvent(wizard,
                  "furthest page", "furthest page", furthestIndex);
              
              // Notify pages up to the furthest page only.
              for (int i = wizard.getFirstPage();
                         i != -1;
                         i =  wizard.getPageAfter(i)) {
                  // The walk follows the page chain from the first page and includes the furthest
                  // page itself. It stops there or at the end of the chain (-1), so pages outside
                  // the chain or beyond the furthest page get no event.
                  commonPages[i].preProcessPage(event);
                  if( i == wizard.getFurthestPage())
                      break;
              }
              }
          }

          return true;
      
      }else{
          return super.initializeWizardContext();  
      }
  }
  
  
  /**
   * Returns whether this is a VMWare Recovery or a Traditional Client Recovery
   *
   * @param  none
   *
   * @return true if this is a VMWare Recovery, false otherwise.
   */
  public boolean isVMWareRecover()
  {
      // Decided entirely by the recovery type page's radio state, so commonPages must already be
      // created. Many branches in this class depend on this result.
      return ((SelectTheRecoveryTypePage) getCommonPage(
                                                        NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_RECOVERY_TYPE_TITLE)).isVMWareRecover();
  }
  
  protected String[] getCommonPages()
  {
      return wizardCommonPages;
  }
  
  /**
   * Update the pageMap depending on the type of VMWare recovery to be performed
   * (rollback, instant, full vm, virtual disk, emergency, or file level recovery)
   *
   * @param  recoveryMethod - the selected recovery method, which decides the
   *                          configuration pages to display
   */
  public void updatePageMapFromRecoveryMethod(String recoveryMethod)
  {
      // Starts from a fresh copy of the single-VM chain, so the previous method's rewiring is
      // discarded before the new one is applied.
      pageMap = vmwareSingleVMMap.clone();
      
      // The rollback options page is the default target, so a method string not matched below is
      // treated like rollback.
      int destination = page.getPageIndex
      (NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_ROLLBACK_OPTIONS_TITLE);
      if (recoveryMethod.equals(NetWorkerConstants.GTA_RECOVERY_METHOD_ROLLBACK))
          destination =
          page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_ROLLBACK_OPTIONS_TITLE);
      else if (recoveryMethod.equals(NetWorkerConstants.GTA_RECOVERY_METHOD_INSTANT))
          destination =
          page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_INSTANT_OPTIONS_TITLE);
      else if (recoveryMethod.equals(NetWorkerConstants.GTA_RECOVERY_METHOD_VM))
          destination =
          page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_VM_OPTIONS_TITLE);
      else if (recoveryMethod.equals(NetWorkerConstants.GTA_RECOVERY_METHOD_VMDISK))
          destination =
          page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_VIRTUAL_DISK_OPTIONS_TITLE);
      else if (recoveryMethod.equals(NetWorkerConstants.GTA_RECOVERY_METHOD_EMERGENCY))
          destination =
          page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_EMERGENCY_OPTIONS_TITLE);
      
      else if (recoveryMethod.equals(NetWorkerConstants.GTA_RECOVERY_METHOD_FLR)) {
          // File level recovery takes its own complete chain and skips the rewiring block below.
          pageMap = flrPageMap;
          destination =
                  page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_ALTERNATE_SOURCES_TITLE);
      }
      
      // drop the previous options page and chain the recovery method page
      // to the selected options page, followed by the alternate sources page
      if (!recoveryMethod.equals(NetWorkerConstants.GTA_RECOVERY_METHOD_FLR)) {
          // Example with the instant method and positions as in wizardCommonPages: to is 5 and
          // pageMap[5] is 6, so position 6 becomes -2. Then pageMap[5] becomes 7 and pageMap[7]
          // becomes 15, giving the chain 0, 3, 4, 5, 7, 15, 16, 17.
          int to = page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_RECOVERY_METHOD_TITLE);
          
        // The old target is cleared before the new links are set, and the order matters. For
        // rollback the destination equals the old target, and the last assignment restores it to
        // 15, so the chain ends up unchanged.
        pageMap[pageMap[to]] = -2;
        pageMap[to] = destination;
        pageMap[destination] =
        page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_ALTERNATE_SOURCES_TITLE);
      }
      
      // The rewired map is handed to the wizard with -3, whereas setDefaultPageMap passes 0.
      wizard.setNewPageMap(pageMap, -3);
  }

  /**
   * Sets the page map.
   *
   * @param  none
   *
   * @return nothing
   */
  public void setDefaultPageMap()
  {
      // Chooses the chain from the recovery type page's state. Each call installs a fresh copy,
      // which undoes any method-specific rewiring.
      if (isVMWareRecover())
          pageMap = vmwareSingleVMMap.clone();
      else
          pageMap = traditionalClientMap.clone();
      wizard.setNewPageMap(pageMap, 0);
  }
  
  /**
   * Gets the page map.
   *
   * @param  none
   *
   * @return a copy of the traditional client page map
   */
  public int[] getDefaultPageMap()
  {
      // Always returns the traditional chain; unlike setDefaultPageMap, it does not check the
      // recovery type.
      return traditionalClientMap.clone();
  }

  public int[] getDefaultPageMapNoVolPage()
      {
      // Traditional chain without the volume information page: select client links straight to run
      // recover, and volume info is marked -2, giving 0, 1, 16, 17.
      int[] map = traditionalClientMap.clone();
      int clientPage = page.getPageIndex(
      NetWorkerConstants.GTA_NWRECWIZ_PAGE_SELECT_CLIENT_TITLE);
      int volPage = page.getPageIndex(
      NetWorkerConstants.GTA_NWRECWIZ_PAGE_GET_VOLUME_INFO_TITLE);
      int runPage = page.getPageIndex(
      NetWorkerConstants.GTA_NWRECWIZ_PAGE_RUN_RECOVER_TITLE);

      map[clientPage] = runPage;
      map[volPage] = -2;

      return map;
      }
  
  /**
   * Initializes the common pages array.
   * 
   * @param   none
   * 
   * @return  nothing
   */
  protected void createCommonPages() {
    // The array is sized from page.getSize(), and each slot is filled at the position of its
    // title, so commonPages indices line up with the page maps. Every page receives this wizard in
    // its constructor.
    commonPages = new RecoverCommonPage[page.getSize()];
    
    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_RECOVERY_TYPE_TITLE)] = new SelectTheRecoveryTypePage(this);
    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_SELECT_CLIENT_TITLE)] = new RecoverSelectClientPage(this);
    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_GET_VOLUME_INFO_TITLE)] = new RecoverGetVolumeInfoPage(this);
    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_SELECT_VM_TITLE)] = new SelectTheVMToRecoverPage(this);
    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_SELECT_BACKUP_TITLE)] = new SelectTheTargetBackupPage(this);
    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_RECOVERY_METHOD_TITLE)] = new SelectTheVMRecoveryMethodPage(this);
    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_ROLLBACK_OPTIONS_TITLE)] = new ConfigureRollbackRecoveryPage(this);
    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_INSTANT_OPTIONS_TITLE)] = new ConfigureInstantRecoveryPage(this);
    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_VM_OPTIONS_TITLE)] = new ConfigureVMRecoveryPage(this);
    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_VIRTUAL_DISK_OPTIONS_TITLE)] = new VirtualDiskRecoverPage(this);
    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_EMERGENCY_OPTIONS_TITLE)] = new EmergencyRecoverPage(this);
    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_FLR_SELECT_TARGET_VM_TITLE)] = new FLROptionsPage(this);
    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_FLR_MOUNT_SAVESET_TITLE)] = new FLRMountSavesetPage(this);
    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_FLR_BROWSE_TITLE)] = new FLRBrowsePage(this);
    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_FLR_SELECT_RESTORE_LOCATION_TITLE)] = new FLRSelectRestoreLocationPage(this);
    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_ALTERNATE_SOURCES_TITLE)] = new SelectAlternateSourcesForRecoverPage(this);
    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_RUN_RECOVER_TITLE)] = new RecoverRunRecoverPage(this);
    commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_CHECK_RESULTS_TITLE)] = new RecoverCheckResultsPage(this);
  }
  
  /**
   * Initializes the common pages.
   * 
   * @param   defaultObj  the object with the defaults/edited values
   * 
   * @return  nothing
   */
  protected void initializeCommonPages(GtObject defaultObj)
    {
      // Send the object with the defaults/edited values to each of the
      // common pages to be initialized
      
      initializingWizardPages = true;
      
      // Pages are initialized in wizardCommonPages order. The initializingWizardPages flag is
      // raised for the whole sequence and lowered after the last init.
      commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_RECOVERY_TYPE_TITLE)].init(defaultObj);
      commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_SELECT_CLIENT_TITLE)].init(defaultObj);
      commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_GET_VOLUME_INFO_TITLE)].init(defaultObj);
      commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_SELECT_VM_TITLE)].init(defaultObj);
      commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_SELECT_BACKUP_TITLE)].init(defaultObj);
      commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_RECOVERY_METHOD_TITLE)].init(defaultObj);
      commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_ROLLBACK_OPTIONS_TITLE)].init(defaultObj);
      commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_INSTANT_OPTIONS_TITLE)].init(defaultObj);
      commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_VM_OPTIONS_TITLE)].init(defaultObj);
      commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_VIRTUAL_DISK_OPTIONS_TITLE)].init(defaultObj);
      commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_EMERGENCY_OPTIONS_TITLE)].init(defaultObj);
      commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_FLR_SELECT_TARGET_VM_TITLE)].init(defaultObj);
      commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_FLR_MOUNT_SAVESET_TITLE)].init(defaultObj);
      commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_FLR_BROWSE_TITLE)].init(defaultObj);
      commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_FLR_SELECT_RESTORE_LOCATION_TITLE)].init(defaultObj);
      commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_ALTERNATE_SOURCES_TITLE)].init(defaultObj);
      commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_RUN_RECOVER_TITLE)].init(defaultObj);
      commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_CHECK_RESULTS_TITLE)].init(defaultObj);
      
      initializingWizardPages = false;
    }
  
  /**
   * Reports whether the init sequence in initializeCommonPages is running at the time of the call.
   */
  public boolean isInitializingWizardPages() {
      return initializingWizardPages;
  }
  
  /**
   * Get the select the VM's to recover page.
   *
   * @param  none
   *
   * @return SelectTheVMToRecoverPage
   */
  public SelectTheVMToRecoverPage getVMToRecoverPage()
  {
      // The cast relies on createCommonPages having placed a SelectTheVMToRecoverPage at the
      // select VM position. The other page getters below follow the same pattern with their own
      // titles and classes.
      return ((SelectTheVMToRecoverPage)getCommonPage(
                                                      NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_SELECT_VM_TITLE));
  }
  
  /**
   * Get the select the target backup page.
   *
   * @param  none
   *
   * @return SelectTheTargetBackupPage
   */
  public SelectTheTargetBackupPage getTargetBackupPage()
  {
      return ((SelectTheTargetBackupPage)getCommonPage(
                                                       NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_SELECT_BACKUP_TITLE));
  }
  
  /**
   * Get the mount savesets page for file level recovery
   * @param   none
   * 
   * @return  FLRMountSavesetPage
   */
  public FLRMountSavesetPage getFLRMountSavesetPage() {
    return ((FLRMountSavesetPage)getCommonPage(
        NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_FLR_MOUNT_SAVESET_TITLE));
  }
  
  /**
   * Get the FLR browse page for file level recovery
   * @param   none
   * 
   * @return  FLRBrowsePage
   */
  public FLRBrowsePage getFLRBrowsePage() {
    return ((FLRBrowsePage)getCommonPage(
        NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_FLR_BROWSE_TITLE));
  }
  
  /**
   * Get the FLR options target vm page 
   * @param   none
   * 
   * @return  FLROptionsPage
   */
  public FLROptionsPage getFLROptionsPage() {
    return ((FLROptionsPage)getCommonPage(
        NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_FLR_SELECT_TARGET_VM_TITLE));
  }

    /**
     * Returns true if this is a valid Recover based on the furthest
     * page and the contents of the Object passed in.
     *
     * @param   none
     *
     * @return  true if this is a valid recover resource
     */
    protected boolean isValidRecoverResource()
      {
      // A wizard whose furthest page is still the recovery type page counts as valid without
      // further checks, and so does any VM recovery. Only client recoveries reach the base class
      // validation.
      if (wizard.getFurthestPage() ==
          page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_RECOVERY_TYPE_TITLE))
        return true;
      
      if (isVMWareRecover())
          return true;
      else
          return super.isValidRecoverResource();
      }

    /**
     * Maps the prefix of a vSphere moref id to a tree node type.
     */
    public String vmINfoMorefTypeToNodeType(String morefType) {
        // Classifies a moref id by its prefix. For example, "datacenter-2" gives "datacenter",
        // "domain-c7" gives "cluster", "domain-s12" gives "host", a "resgroup-" id gives
        // "resource-pool" and a "group-" id gives "folder".
        if(morefType.startsWith("datacenter-")) {
            return "datacenter";
        }else if (morefType.startsWith("domain-c")) {
            return "cluster";
        }else if (morefType.startsWith("domain-s")) {
            return "host";
        }else if (morefType.startsWith("resgroup-")) {
            return "resource-pool";
        }else if (morefType.startsWith("vm-")) {
            return "vm";
        }else if (morefType.startsWith("group-")) {
            return "folder";
        }
        // An id with an unrecognized prefix, such as "host-5", falls back to "vm", the same result
        // as a "vm-" id.
        return "vm";
    }

    public boolean isMultiVMRecover() {
      // These three methods delegate to the select VM page, which holds the selection state.
      SelectTheVMToRecoverPage page =
      getVMToRecoverPage();
        return page.isMultiVMRecover();
    }

    public List<String> getSelectedVMs() {
        SelectTheVMToRecoverPage page =
      getVMToRecoverPage();
        return page.getSelectedVMs();
    }

    public List<String> getSelectedVMMorefs() {
        SelectTheVMToRecoverPage page =
      getVMToRecoverPage();
        return page.getSelectedVMMorefs();
    }

    protected void buildVCenterDomain(GtObject wizardMeta) {
        // A single "domain" string attribute is filled with the hypervisor names and then appended
        // to five vCenter choice attributes in the meta: recovery type, instant, VM, virtual disk
        // and FLR destinations. Each findAttr path must exist in the meta with an attribute-list
        // first value.
        GtAttr domain = new GtAttr("domain", GtValue.GT_STRING);
        getvCenterDomainForResourceType(domain);
        
        /*
         * add vCenter domain to all recovery location attribute lists
         */
        GtAttr attr = wizardMeta.getAttrList().findAttr(
            "wizard_base.recovery type vcenter");
        // The same GtAttr object is added to all five lists, not a separate copy for each.
        attr.getValueList().valueAt(0).getAttrListValue().addAttr(domain);

        attr  = wizardMeta.getAttrList().findAttr(
            "wizard_base.instant options destination vcenter");
        attr.getValueList().valueAt(0).getAttrListValue().addAttr(domain);

        attr  = wizardMeta.getAttrList().findAttr(
            "wizard_base.vm options destination vcenter");
        attr.getValueList().valueAt(0).getAttrListValue().addAttr(domain);

        attr  = wizardMeta.getAttrList().findAttr(
            "wizard_base.vm virtual disk destination vcenter");
        attr.getValueList().valueAt(0).getAttrListValue().addAttr(domain);

        attr  = wizardMeta.getAttrList().findAttr(
            "wizard_base.vm flr destination vcenter");
        attr.getValueList().valueAt(0).getAttrListValue().addAttr(domain);
    }

    /**
     * Fills attr with one value per distinct hypervisor name and, as a side effect, records cloud
     * names in cloudvCenters.
     */
    private void getvCenterDomainForResourceType(GtAttr attr) {
        GtValueList valueList = new GtValueList();

        try {
            GtAttrList showList = new GtAttrList();
            showList.addAttr(new GtAttr("name", new GtValue("string")));
            showList.addAttr(new GtAttr("cloud", new GtValue("string")));
            // Queries resources of type "NSR hypervisor", asking only for name and cloud.
            GtObjectList res = node.performRapQuery("NSR hypervisor", null,
                "networker/query_resources", showList);

            for (int i = 0; i < res.size(); i++ ) {
                GtObject obj = res.objectAt(i);

                GtValue name = obj.getAttrList().getSingleValueForAttr("name");

                // Duplicate names are skipped, so each name appears once in the domain, in query
                // order.
                if (!valueList.contains(name))
                    valueList.addValue(name);

                // Only an exact "Yes" cloud value adds the name; a null or any other value leaves
                // cloudvCenters unchanged.
                GtValue cloudVal = obj.getAttrList().getSingleValueForAttr("cloud");
                if (cloudVal != null) {
                    String val = cloudVal.getStringValue();
                    if (val.equals("Yes")) {
                        if (!cloudvCenters.contains(name.getStringValue()))
                            cloudvCenters.add(name.getStringValue());
                    }
                }

            }
        } catch (Exception e) {
            // A failed query shows an error dialog but does not stop the wizard. attr still
            // receives the values gathered before the failure, possibly none.
            GwtDialog.exceptionDialog(node.getServiceProvider(), e);
        }

        attr.addValueList(valueList);
    }

    /*
     * Closes the FLR mount when a single VM file level recovery
     * is selected.
     */
    public void closeMount(boolean cancelAll) {
        // Acts only for a single-VM recovery whose recovery method radio is file level recovery;
        // in other cases it does nothing. cancelAll is passed unchanged to the mount page.
        if (isVMWareRecover() && !isMultiVMRecover()) {
            // The selected method is read from the panel radio, not from the current page map.
            String selectedRadio = getPanel().getRadioSelectedInPanel("recovery method radio");
            if (selectedRadio.equals(NetWorkerConstants.GTA_RECOVERY_METHOD_FLR)) {
                FLRMountSavesetPage page = getFLRMountSavesetPage();
                page.closeMount(cancelAll);
            }
        }
    }

    /*
     * Cancels any FLR mount unless the wizard has reached its finish
     * page, then closes the connection.
     */
    public void closeConnection() {
      // Leaving before the finish page cancels all FLR mounts (cancelAll true) before the base
      // connection is closed.
      if (!wizard.isFinishPage()) {
          closeMount(true);
      }
      super.closeConnection();
    }

    public void startVCenterFetch(String vCenterName) {
        // A name that is already present, whether cached or still IN_PROGRESS, starts no new
        // request. The marker is written before the send, so a second call while the request is in
        // flight is also ignored.
        if(!vCenters.containsKey(vCenterName)) {
            vCenters.put(vCenterName, IN_PROGRESS);
            fetchVCenterViewAsync(vCenterName);
        }
    }

    public GtValue getVCenterInfo(String vCenterName) {
        return getVCenterInfo(vCenterName, true);
    }

    public GtValue getVCenterInfo(String vCenterName, boolean showError) {
        // Three cases: a cached view is returned at once, an IN_PROGRESS entry shows the progress
        // dialog, and a missing entry triggers a synchronous fetch.
        GtValue val = vCenters.get(vCenterName);

        if( val != null ) {
            if( val.getType() == GtValue.GT_STRING && val.equals(IN_PROGRESS)) {
                // fetching vcenter
                vCenterFetching = GwtClientConnection.createProgressDialog(
                    getServiceProvider(),
                    I18N.JI18N(149715, "Fetching vCenter Information")+" "+ vCenterName
                    , true);
                // After show() the map is read again, so the result is whatever the callback has
                // stored by then. That is the view, IN_PROGRESS, or null if the fetch failed and
                // removed the entry.
                vCenterFetching.show();
                val = vCenters.get(vCenterName);
            }
            return val;
        }

        // Synchronous path. showError controls whether failures surface as dialogs, and null comes
        // back when no view could be built.
        val = fetchVCenterView(vCenterName, showError);
        return val;
    }

    public GtValue getVCenterDSInfo(String vCenterName) {
        // Returns only what an earlier fetch cached. It starts no fetch and gives null for a
        // vCenter without stored datastores.
        GtValue val = vCenterDSMap.get(vCenterName);

        return val;
    }

    /**
     * Both folder getters return cached maps only. They give null when the isNW921 check failed or
     * no VM folders were found.
     */
    public LinkedHashMap<String, HashMap<String, String>> getVCenterVmFolderInfo(String vCenterName) {
        return vCenterVmFolderMap.get(vCenterName);
    }

    public LinkedHashMap<String, ArrayList<String>> getVCenterVmParentFolderInfo(String vCenterName) {
        return vCenterVmFolderParentMap.get(vCenterName);
    }

    
    private void parseVmFolderInfo(Document result, 
            LinkedHashMap<String, HashMap<String, String>> folder,
            LinkedHashMap<String, ArrayList<String>> parentFolderMapping) {
        // getElementsByTagName searches all descendants, so every "folder" element in the mapping
        // XML is examined, however deeply nested.
        NodeList folderNodes = result.getElementsByTagName("folder");
        if (folderNodes != null)
        {
            for (int i = 0; i < folderNodes.getLength(); i++) {
                Node folderNode = folderNodes.item(i);
                
                NodeList typeNodes = ((Element) folderNode).getElementsByTagName("type");
                // Only folders whose first "type" descendant has the text "VirtualMachine" are
                // kept; other folder types are ignored.
                if(typeNodes != null && typeNodes.item(0)!= null && 
                        typeNodes.item(0).getFirstChild().getNodeValue().equals("VirtualMachine"))
                {
                    HashMap<String, String> properties = new HashMap<String, String>();
                    String parentMorefId = null;
                    NodeList name = ((Element) folderNode).getElementsByTagName("name");
                    if(name != null && name.item(0)!= null)
                        properties.put("name", name.item(0).getFirstChild().getNodeValue());
                    NodeList parent = ((Element) folderNode).getElementsByTagName("parent");
                    if(parent != null && parent.item(0)!= null) {
                        parentMorefId = parent.item(0).getFirstChild().getNodeValue();
                        properties.put("parent",parentMorefId);
                    }
                    // permissions is "Yes" when the first Permission element has any child node,
                    // and "No" when that element is missing or empty.
                    NodeList permissions = ((Element) folderNode).getElementsByTagName("Permission");
                    if(permissions != null && permissions.item(0)!= null && permissions.item(0).getFirstChild() != null)
                        properties.put("permissions", "Yes");
                    else
                        properties.put("permissions", "No");

                    // A folder with no moref-id is dropped entirely, even though its properties
                    // were built, and it is not added under its parent.
                    NodeList morefIds = ((Element) folderNode).getElementsByTagName("moref-id");
                    if(morefIds != null && morefIds.item(0)!= null) {
                        String morefId = morefIds.item(0).getFirstChild().getNodeValue();
                        folder.put(morefId, properties);
                        if(parentMorefId != null) {
                            // Children are appended per parent in document order. Example: folders
                            // group-v5 and group-v9 with parent group-d1 give {group-d1:
                            // [group-v5, group-v9]}, while folder maps each id to its name, parent
                            // and permissions. A repeated moref-id overwrites its properties but
                            // is appended to the parent list again.
                            ArrayList<String> folderList = parentFolderMapping.get(parentMorefId);
                            if( folderList == null )
                                folderList = new ArrayList<String>();

                            folderList.add(morefId);
                            parentFolderMapping.put(parentMorefId, folderList);
                        }
                    }
                }
            }
        }
    }

    public GtValueList getVproxyList(String vcenter) {
        // Looks up proxy resources whose "Vcenter" attribute equals the given name and returns
        // their names.
        GtAttrList queryAttrs = new GtAttrList();
        queryAttrs.addAttr(new GtAttr("Vcenter",
                new GtValue(vcenter)));
        GtAttrList showList = new GtAttrList();
        showList.addAttr( new GtAttr("name", new GtValue("string")));

        GtObjectList res = null;
        try {
            res = node.performRapQuery("NSR VMware Proxy",
                                       queryAttrs,
                                       "networker/query_resources",
                                       showList);
        } catch (Exception exp) {
            // A failed query is only printed, and the method then returns an empty list.
            exp.printStackTrace();
        }
        GtValueList proxyList = new GtValueList();
        if( res != null && !res.isEmpty()) {
            for( GtObject obj : res) {
                GtValue name = obj.getAttrList().getSingleValueForAttr("name");
                proxyList.add(name);
            }
        }

        return proxyList;
    }


    /**
     * Sends networker/get_vcenter_view for the vCenter on the current server and updates every
     * cache for that name from the reply. The tree built from "xml" goes to vCenters and is
     * returned. The "mapping" XML in additional_info feeds the datastore cache and, when isNW921
     * passes, the folder caches.
     */
    public GtValue fetchVCenterView(final String vCenterName, boolean showError) {
        GtValue vc = null;
        
        try {
            GtObject query = new GtObject();
            query.addAttr(new GtAttr("vcenter_name", new GtValue(vCenterName)));
            query.addAttr(new GtAttr("server_name", 
                                            new GtValue(getServiceProvider().getCurrentServer())));
                        GtObjectList res = getServiceProvider().sendMessage("networker/get_vcenter_view", query,
                                                                                                                                                "networker/get_vcenter_view");
                        
            // A null reply clears every cache entry for the name and is turned into an exception.
            // The caller gets null and, if showError is set, sees a dialog.
            if (res == null) {
                vCenters.remove(vCenterName);
                vCenterDSMap.remove(vCenterName);
                if( NetWorkerUtil.isNW921(getServiceProvider())) {
                    vCenterVmFolderMap.remove(vCenterName);
                    vCenterVmFolderParentMap.remove(vCenterName);
                }
                throw new Exception(I18N.JI18N(155889, "Unable to fetch vCenter environment.") + " " + vCenterName);
            }
            
            GtAttrList al = res.objectAt(0).getAttrList();
            
            // An empty or blank "xml" value removes the cached view and leaves the return value
            // null, but the mapping below is still processed.
            GtValue val = al.getSingleValueForAttr("xml");
            if (val != null && !val.getStringValue().trim().equals("")) {
                GtValueList vl = ConfigNWVirtualizationTopNode.parseEnvironment(node,
                        val.getStringValue(), vCenterName);
                GtAttrList wal = new GtAttrList();
                wal.addAttr(new GtAttr("name", new GtValue(vCenterName)));
                wal.addAttr(new GtAttr("object_type", new GtValue("virtualcenter")));
                
                GtAttr attr = new GtAttr("children", GtValue.GT_ATTRLIST);
                if (vl != null) {
                    attr.addValueList(vl);
                }
                
                wal.addAttr(attr);
                
                // vc and the cached value are two GtValue objects over the same attribute list.
                vc = new GtValue(wal);                
                GtValue xml = new GtValue(wal);
                vCenters.put(vCenterName, xml);                
            } else {
                vCenters.remove(vCenterName);
            }
            
            // Only a missing additional_info clears the datastore and folder caches. When it is
            // present but carries no usable mapping, earlier cached entries are left as they are.
            GtValueList additionalInfo = al.getValueListForAttr("additional_info");
            if (additionalInfo != null) {
                GtAttrList infos = additionalInfo.getFirstValue().getAttrListValue();
                boolean mappingfound = false;
                String mappingXml = null;
                // The first additional_info value is scanned for a "name" attribute equal to
                // "mapping" and an "xml" attribute holding the mapping document. Both must be
                // present before anything is parsed.
                for (GtAttr attr : infos) {
                    if (attr.getName().equals("name")) {
                        if (attr.getValueList().getFirstValue() != null &&
                            attr.getValueList().getFirstValue().getStringValue().equals("mapping"))
                            mappingfound = true;
                        continue;
                    }
                    
                    if (attr.getName().equals("xml")) {
                        if (attr.getValueList().getFirstValue() != null)
                            mappingXml = attr.getValueList().getFirstValue().getStringValue();
                    }
                    
                }
                
                if (mappingfound && mappingXml != null && !mappingXml.trim().equals("")) {
                    // parse the mapping
                    GtAttrList datastoreList = new GtAttrList();
                    // Map contains key -> folder moref-id and value -> properties (name, parent moref-id, permissions)
                    LinkedHashMap<String, HashMap<String, String>> folder = new LinkedHashMap<String, HashMap<String, String>>();
                    // Map contains key -> parent moref-id and values -> Arraylist of child folder moref-ids
                    LinkedHashMap<String, ArrayList<String>> parentFolderMapping = new LinkedHashMap<String, ArrayList<String>>();
                    try {
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        // The parser rejects any document that carries a DOCTYPE declaration, so
                        // nothing new is cached from such mapping XML.
                        dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        InputSource in = new InputSource( new StringReader(mappingXml) );
                        Document result = db.parse(in);
                        if (result != null) {
                            NodeList nodeList = result.getElementsByTagName("datastore");
                            if (nodeList != null) {
                                for (int i = 0; i < nodeList.getLength(); i++) {
                                    NodeList children = nodeList.item(i).getChildNodes();
                                    if (children != null) {
                                        // Each datastore becomes a "datastore" attribute. Its name
                                        // and moref-id values follow the order of its child
                                        // elements, and the accessible host string is added last.
                                        GtAttr attr = new GtAttr("datastore");
                                        StringBuilder esxHost = new StringBuilder();
                                        GtValue dsNameVal = null;
                                        for (int j = 0; j < children.getLength(); j++) {
                                            if (children.item(j).getNodeName().equals("name")) {
                                                Node child = children.item(j);
                                                dsNameVal = new GtValue(child.getFirstChild().getNodeValue());
                                                attr.addValue(dsNameVal);
                                            } else if (children.item(j).getNodeName().equals("moref-id")) {
                                                Node child = children.item(j);
                                                GtValue dsMorefIdVal = new GtValue(child.getFirstChild().getNodeValue());
                                                attr.addValue(dsMorefIdVal);
                                            } else if (children.item(j).getNodeName().equals("host")) {
                                                // A host counts only when its first access-mode is
                                                // "readWrite" and its first accessible value is "1".
                                                // Its first moref-id is then appended after a slash.
                                                Element esxElement = (Element) children.item(j);
                                                NodeList accessModeChildren =
                                                            esxElement.getElementsByTagName("access-mode");
                                                if (accessModeChildren != null &&
                                                    accessModeChildren.getLength() > 0) {
                                                    String accessMode =
                                                            accessModeChildren.item(0).getFirstChild().getNodeValue();
                                                    if (accessMode.equals("readWrite")) {
                                                        // check to see accessibility
                                                        NodeList accessibleChildren =
                                                            esxElement.getElementsByTagName("accessible");
                                                        if (accessibleChildren != null &&
                                                            accessibleChildren.getLength() > 0) {
                                                            String accessible =
                                                                    accessibleChildren.item(0).getFirstChild().getNodeValue();
                                                            if (accessible.equals("1")) {
                                                                // esx host item
                                                                NodeList morefIdChildren =
                                                                    esxElement.getElementsByTagName("moref-id");
                                                                if (morefIdChildren != null &&
                                                                    morefIdChildren.getLength() > 0) {
                                                                    String morefId =
                                                                        morefIdChildren.item(0).getFirstChild().getNodeValue();
                                                                    esxHost.append("/");
                                                                    esxHost.append(morefId);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                            
                                            }
                                        }
                                        // Drops the leading slash. Example: qualifying hosts
                                        // host-10 and host-22 build "/host-10/host-22", which
                                        // becomes "host-10/host-22"; with no qualifying host the
                                        // value is an empty string.
                                        String accessibleEsxHosts = "";
                                        if (esxHost.toString().startsWith("/"))
                                            accessibleEsxHosts = esxHost.toString().replaceFirst("/", "");
                                        
                                        attr.addValue(new GtValue(accessibleEsxHosts));
                                        
                                        // A datastore without a name element is dropped, and so is
                                        // one whose name starts with either excluded prefix.
                                        if (dsNameVal != null) {
                                            if (!dsNameVal.getStringValue().startsWith("EMC-FLR") 
                                                    && !dsNameVal.getStringValue().startsWith("EMC-Recover"))
                                                datastoreList.add(attr);
                                        }
                                    }
                            
                                }
                            }
                            
                            // Folder data is parsed only when isNW921 passes; otherwise folder and
                            // parentFolderMapping stay empty.
                            if( NetWorkerUtil.isNW921(getServiceProvider())) {
                                parseVmFolderInfo(result, folder, parentFolderMapping);
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure is shown only when showError is set. Datastores
                        // collected before the failure are still stored below.
                        if (showError)
                            GwtDialog.exceptionDialog(node.getServiceProvider(), e);
                    }

                    // The datastore cache entry is replaced only when at least one datastore
                    // survived; an empty result leaves any earlier entry in place.
                    if( !datastoreList.isEmpty()) {
                        GtAttrList newal = new GtAttrList();
                        newal.addAttr(new GtAttr("name", new GtValue(vCenterName)));
                        newal.addAttr(new GtAttr("object_type", new GtValue("virtualcenter")));
                        
                        GtAttr attr = new GtAttr("datastores", new GtValue(datastoreList));
                        
                        newal.addAttr(attr);
                        
                        GtValue xml = new GtValue(newal);
                        vCenterDSMap.put(vCenterName, xml);
                    }
                    // The two folder maps are stored together, and only when some VM folder was
                    // found.
                    if( NetWorkerUtil.isNW921(getServiceProvider())) {
                        if(!folder.isEmpty()) {
                            vCenterVmFolderMap.put(vCenterName, folder);
                            vCenterVmFolderParentMap.put(vCenterName, parentFolderMapping);
                        }
                    }
                }
            } else {
                vCenterDSMap.remove(vCenterName);
                if( NetWorkerUtil.isNW921(getServiceProvider()) ) {
                    vCenterVmFolderMap.remove(vCenterName);
                    vCenterVmFolderParentMap.remove(vCenterName);
                }
            }
                
            // A "reason" in the reply becomes an exception only after the caches were updated.
            // Because vc is already set, a view built from "xml" is still returned alongside the
            // error dialog.
            GtValue err = al.getSingleValueForAttr("reason");
            if (err != null) {
                throw new Exception(err.getStringValue());
            }
            
        } catch (Exception e) {
            if (showError)
                GwtDialog.exceptionDialog(getServiceProvider(), e);
        }
        
        // Null when the reply was missing, carried no view XML, or failed before the view was
        // built.
        return vc;
    }

    /**
     * Result handling happens in GetVCenterViewCallback. A send failure removes the IN_PROGRESS
     * marker from vCenters.
     */
    public void fetchVCenterViewAsync(String vCenterName) {
        // Sends the same query as fetchVCenterView without waiting. The reply is handled by
        // GetVCenterViewCallback for this name.
        try {
            GtObject query = new GtObject();
            query.addAttr(new GtAttr("vcenter_name", new GtValue(vCenterName)));
            query.addAttr(new GtAttr("server_name", 
                                            new GtValue(getServiceProvider().getCurrentServer())));
            
            getServiceProvider().sendMessageAsync("networker/get_vcenter_view", query, "networker/get_vcenter_view", new GetVCenterViewCallback(vCenterName));
        } catch (Exception e) {
            // Removing the IN_PROGRESS marker lets a later startVCenterFetch try again.
            vCenters.remove(vCenterName);
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }
    }

    /**
     * Handles the asynchronous get_vcenter_view reply for one vCenter name. It makes the same
     * cache updates as fetchVCenterView and closes the wait dialog opened by getVCenterInfo.
     */
    private class GetVCenterViewCallback implements ServiceProvider.GtMessageCallback
    {
        String vCenterName;

        private GetVCenterViewCallback(String vCenterName) {
            this.vCenterName = vCenterName;
        }
        
        /**
         * Completion does no work; all handling happens in response.
         */
        public void finished()
        {
        }
    
        public void response(GtMessageResponse response)
        {
                        // A reply without data clears every cache entry for the name, including
                        // the IN_PROGRESS marker, so the next request fetches again.
                        if (response.responseData != null)
                        {
                                GtAttrList al = response.responseData.objectAt(0).getAttrList();
                                // Unlike the synchronous path, a "reason" is shown at once, and
                                // processing continues with the rest of the reply.
                                GtValue err = al.getSingleValueForAttr("reason");
                                if (err != null) {
                                        GwtDialog.exceptionDialog(getServiceProvider(), err.getStringValue());
                                }

                                // A blank view XML removes the entry, replacing IN_PROGRESS. A
                                // later getVCenterInfo for the name then fetches synchronously
                                // instead of showing the wait dialog.
                                GtValue val = al.getSingleValueForAttr("xml");
                                if (val != null && !val.getStringValue().trim().equals("")) {
                                        GtValueList vl = ConfigNWVirtualizationTopNode.parseEnvironment(node,
                                            val.getStringValue(), vCenterName);
                                        
                                        GtAttrList newal = new GtAttrList();
                                        newal.addAttr(new GtAttr("name", new GtValue(vCenterName)));
                                        newal.addAttr(new GtAttr("object_type", new GtValue("virtualcenter")));
                                        
                                        GtAttr attr = new GtAttr("children", GtValue.GT_ATTRLIST);
                                        if (vl != null) {
                                                attr.addValueList(vl);
                                        }
                                        
                                        newal.addAttr(attr);
                                        
                                        GtValue xml = new GtValue(newal);
                                        vCenters.put(vCenterName, xml);
                                } else {
                                        vCenters.remove(vCenterName);
                                }
                
                                // From here the mapping handling follows fetchVCenterView: the
                                // same name and xml scan, the same datastore and host filtering,
                                // and folder parsing when isNW921 passes.
                                GtValueList additionalInfo = al.getValueListForAttr("additional_info");
                                if (additionalInfo != null) {
                    GtAttrList infos = additionalInfo.getFirstValue().getAttrListValue();
                    boolean mappingfound = false;
                    String mappingXml = null;
                    for (GtAttr attr : infos) {
                        if (attr.getName().equals("name")) {
                            if (attr.getValueList().getFirstValue() != null &&
                                attr.getValueList().getFirstValue().getStringValue().equals("mapping"))
                                mappingfound = true;
                            continue;
                        }
                        
                        if (attr.getName().equals("xml")) {
                            if (attr.getValueList().getFirstValue() != null)
                                mappingXml = attr.getValueList().getFirstValue().getStringValue();
                        }
                        
                    }
                    
                                    if (mappingfound && mappingXml != null && !mappingXml.trim().equals("")) {
                                            // parse the mapping
                                            GtAttrList datastoreList = new GtAttrList();
                    LinkedHashMap<String, HashMap<String, String>> folder = new LinkedHashMap<String, HashMap<String, String>>();
                    LinkedHashMap<String, ArrayList<String>> parentFolderMapping = new LinkedHashMap<String, ArrayList<String>>();
                                            // Any exception during parsing is ignored without a
                                            // dialog. Datastores gathered before it are still
                                            // stored below.
                                            try {
                                                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                                                    dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                                                    DocumentBuilder db = dbf.newDocumentBuilder();
                                                    InputSource in = new InputSource( new StringReader(mappingXml) );
                                                    Document result = db.parse(in);
                                if (result != null) {
                                                            NodeList nodeList = result.getElementsByTagName("datastore");
                                                            if (nodeList != null)
                                                            {
                                                                    for (int i = 0; i < nodeList.getLength(); i++) {
                                                                            NodeList children = nodeList.item(i).getChildNodes();
                                                                            if (children != null) {
                                                                                    GtAttr attr = new GtAttr("datastore");
                                                                                    StringBuilder esxHost = new StringBuilder();
                                                    GtValue dsNameVal = null;
                                                                                    for (int j = 0; j < children.getLength(); j++) {
                                                                                            if (children.item(j).getNodeName().equals("name")) {
                                                                                                    Node child = children.item(j);
                                                            dsNameVal = new GtValue(child.getFirstChild().getNodeValue());
                                                                                                    attr.addValue(dsNameVal);
                                                                                            } else if (children.item(j).getNodeName().equals("moref-id")) {
                                                                                                    Node child = children.item(j);
                                                                                                    GtValue dsMorefIdVal = new GtValue(child.getFirstChild().getNodeValue());
                                                                                                    attr.addValue(dsMorefIdVal);
                                                                                            } else if (children.item(j).getNodeName().equals("host")) {
                                                                                                    Element esxElement = (Element) children.item(j);
                                                                                                    NodeList accessModeChildren =
                                                                                                                    esxElement.getElementsByTagName("access-mode");
                                                                                                    if (accessModeChildren != null &&
                                                                                                            accessModeChildren.getLength() > 0) {
                                                                                                            String accessMode =
                                                                                                                            accessModeChildren.item(0).getFirstChild().getNodeValue();
                                                                                                            if (accessMode.equals("readWrite")) {
                                                                                                                    // check to see accessibility
                                                                                                                    NodeList accessibleChildren =
                                                                                                                                    esxElement.getElementsByTagName("accessible");
                                                                                                                    if (accessibleChildren != null &&
                                                                                                                            accessibleChildren.getLength() > 0) {
                                                                                                                            String accessible =
                                                                                                                                            accessibleChildren.item(0).getFirstChild().getNodeValue();
                                                                                                                            if (accessible.equals("1")) {
                                                                                                                                    // esx host item
                                                                                                                                    NodeList morefIdChildren =
                                                                                                                                                    esxElement.getElementsByTagName("moref-id");
                                                                                                                                    if (morefIdChildren != null &&
                                                                                                                                            morefIdChildren.getLength() > 0) {
                                                                                                                                            String morefId =
                                                                                                                                                            morefIdChildren.item(0).getFirstChild().getNodeValue();
                                                                                                                                            esxHost.append("/");
                                                                                                                                            esxHost.append(morefId);
                                                                                                                                    }
                                                                                                                            }
                                                                                                                    }
                                                                                                            }
                                                                                                    }
                                                                                            }
                                                                                    }
                                                                                    String accessibleEsxHosts = "";
                                                                                    if (esxHost.toString().startsWith("/"))
                                                                                            accessibleEsxHosts = esxHost.toString().replaceFirst("/", "");
                                    
                                                                                    attr.addValue(new GtValue(accessibleEsxHosts));
                                                                                    
                                                                                    if (dsNameVal != null) {
                                                                                            if (!dsNameVal.getStringValue().startsWith("EMC-FLR")
                                                                                                    && !dsNameVal.getStringValue().startsWith("EMC-Recover"))
                                                                                                    datastoreList.add(attr);
                                                                                    }
                                                                            }

                                                                    }
                                                            }

                                                            if( NetWorkerUtil.isNW921(getServiceProvider())) {
                                    parseVmFolderInfo(result, folder, parentFolderMapping);
                                }
                                }
                                            } catch (Exception e) {
                                            }

                                            // As in the synchronous path, the datastore entry is
                                            // written only when some datastore survived.
                                            if( !datastoreList.isEmpty() ) {
                                                    GtAttrList newal = new GtAttrList();
                                                    newal.addAttr(new GtAttr("name", new GtValue(vCenterName)));
                                                    newal.addAttr(new GtAttr("object_type", new GtValue("virtualcenter")));
                                                    
                                                    GtAttr attr = new GtAttr("datastores", new GtValue(datastoreList));
                                                    
                                                    newal.addAttr(attr);
                                                    
                                                    GtValue xml = new GtValue(newal);
                                                    vCenterDSMap.put(vCenterName, xml);                                                
                                            }
                                            if( NetWorkerUtil.isNW921(getServiceProvider())) {
                                if(!folder.isEmpty()) {
                                    vCenterVmFolderMap.put(vCenterName, folder);
                                    vCenterVmFolderParentMap.put(vCenterName, parentFolderMapping);
                                }
                            }
                                    } 
                                } else {
                                        vCenterDSMap.remove(vCenterName);
                                        if( NetWorkerUtil.isNW921(getServiceProvider())) {
                                vCenterVmFolderMap.remove(vCenterName);
                                vCenterVmFolderParentMap.remove(vCenterName);
                            }
                                }
                        } else {
                                vCenters.remove(vCenterName);
                                vCenterDSMap.remove(vCenterName);
                                if( NetWorkerUtil.isNW921(getServiceProvider())) {
                        vCenterVmFolderMap.remove(vCenterName);
                        vCenterVmFolderParentMap.remove(vCenterName);
                    }
                        }
                        
                        // The dialog is disposed after any response that reaches this point,
                        // whichever branch was taken above.
                        if (vCenterFetching != null) {
                                vCenterFetching.dispose();
                                vCenterFetching = null;
                        }
                }
    }
    /**
   * Implements our own createRecoverAction class from the base class
   */
  public RecoverWizard.CreateRecoverAction getCreateRecoverActionClass() {
    // Supplies the action class whose review and attribute methods account for VM recoveries.
    return new RecoverClient91Action();
  }

  /**
   * Extends the base recover action with VM-aware review text, attribute collection and FLR mount
   * cleanup.
   */
  public class RecoverClient91Action extends RecoverClient81Action {
    protected String recoverName = null;
    protected GtAttrList pluginAttrs;
    protected String pluginReviewContents;

    /**
     * The default constructor
     */
    public RecoverClient91Action() {
      super();
    }


    /**
     * Override of base class getReviewContents to provide the actual strings to
     * be shown in the reivew page for the wizard.
     *
     * @param none
     *
     * @return String
     */
    public String getReviewContents()
    {
        // Client recoveries keep the base review text.
        if (!isVMWareRecover())
            return super.getReviewContents();

        // Set when the wizard reopened on check results; no review summary is built in that case.
        if (showLastPageOnly) {
            return "";
        }

        GtAttr pageIndex = getWizardDataAttr("furthest page");

        if ((pageIndex != null) && (pageIndex.getValueList().getFirstValue().getIntValue()+4 ==
                                    wizard.getPageIndex("page_check_results"))) {
            return "";
        }

        // Builds one HTML table per selected VM; a null list yields an empty string.
        List<String> vms = getSelectedVMs();
        StringBuilder results = new StringBuilder();
        boolean firstPageComplete = false;

        if (vms != null)
        {
            for (int i = 0; i<vms.size(); i++) {
                results.append("\n<table align=left frame=void cellpadding=0 cellspacing=1>");
                // The recovery type page's summary is added once, inside the first VM's table, and
                // only when the first page is that page.
                if ((commonPages[wizard.getFirstPage()] instanceof
                     SelectTheRecoveryTypePage) && !firstPageComplete) {
                    results.append(commonPages[wizard.getFirstPage()].getReviewContents());
                    firstPageComplete = true;
                }
            
                // With more than one VM, each table gets a heading naming its VM. Example: VMs a
                // and b give two tables. The first has the recovery type summary and a "Recovering
                // virtual machine a" heading; the second has only the heading for b.
                if (vms.size() > 1) {
                    Object[] arguments = new Object[] {vms.get(i)};
                    results.append("\n<tr><td colspan=1 class=ActionHdr>");
                    results.append(GstMessageFormat.format(I18N.JI18N(153172, "Recovering virtual machine {0}"), arguments));
                    results.append("</td></tr>");
                }
            
                // For each VM the chain is walked from the first page, skipping that page, and
                // each page is asked for its review text with the VM index i. The walk ends at -1
                // or past the end of the array.
                for (int j = wizard.getFirstPage();j < commonPages.length && j >=0;j=wizard.getPageAfter(j))
                {
                    if (!(j == wizard.getFirstPage())) {
                        results.append(commonPages[j].getReviewContents(i));
                    }
                }
                results.append("</table>");
            }
        }

        return results.toString();
    }

      /**
       * Returns the GtAttrList containing the common attributes
       * needed by every recover, regardless of the type of client.
       * Overrides the method in the base class.
       *
       * @return The GtAttrList containing the common attributes.
       */
      public GtAttrList getCommonPageAttrs()  throws Exception {
          GtAttrList al;

          // The recovery type page's attribute list is the collector. The base class attributes
          // and, for VM recoveries, each VM page's attributes are merged into it with
          // combineAttrLists.
          GtAttrList destination = getCommonPage(
                  NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_RECOVERY_TYPE_TITLE).getPageAttrs();

          al = super.getCommonPageAttrs();
          if (al != null)
              combineAttrLists(destination, al);

          // Client recoveries stop after the base attributes.
          if (!isVMWareRecover())
              return destination;

            // Now, walk through the common page attrs and append them to the attrlist
            int furthest = wizard.getFurthestPage();
            int start = page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_SELECT_VM_TITLE);
            int end = page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_RUN_RECOVER_TITLE);

            // A furthest page before the select VM position means no VM page has been reached, so
            // none contributes attributes.
            if (start > furthest) {
                return destination;
            } else {
                // Walk through all of the VMWare pages and get their attribute
                for (int i = start;i < end; i=wizard.getPageAfter(i)) {
                    // Walks the chain from select VM up to, but not including, the run recover
                    // position, and stops after the furthest page. Example: with furthest at the
                    // recovery method page (5), pages 3, 4 and 5 contribute. With the instant
                    // chain complete, pages 3, 4, 5, 7 and 15 contribute.
                    al = commonPages[i].getPageAttrs();
                    combineAttrLists(destination, al);
                    if (i == furthest)
                        break;
                }
            }
            return destination;
      }

      /**
       * Closes any FLR mount unless the wizard is only being saved,
       * then invokes the base class action.
       *
       * @return  the result of the base class action
       */
      public String invokeAction() throws Exception
          {
              // A save-only dialog keeps any FLR mount open. Otherwise a single-VM FLR mount is
              // closed, with cancelAll false, before the base action runs.
              if (!isSaveDialog)
                  closeMount(false);
              
              return super.invokeAction();
          }
  }

}
