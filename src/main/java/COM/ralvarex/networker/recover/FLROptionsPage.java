/*
 * Drives the page where the user chooses where file-level recovery writes: back to the VM being
 * recovered, or to a VM picked from a vCenter tree, along with a vProxy. init restores the saved
 * choices when the page is revisited. preProcessPage rebuilds defaults when the wizard has not yet
 * gone past the target-VM page, and processPage reacts when the destination vCenter changes. Every
 * vCenter tree is filtered by removeUnqualifiedTargetVMs before it is shown. The fields
 * defaultVCenter and currentVCenter feed disableAndSelectOptions, isPageValid and the getters that
 * getReviewContents and getPageAttrs use. getPageAttrs saves values under the same keys that init
 * reads back.
 */
package COM.ralvarex.networker.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.util.I18N;

public class FLROptionsPage extends ConfigureVMRecoveryPage
{

   public FLROptionsPage(RecoverWizard91 wizardObj)
   {
      super(wizardObj);
   }

   public boolean init(GtObject obj) {
      // Returns without touching the panel while creating, on the check-results page, or before
      // the user has reached this page.
      if(recoverWizard.isCreate() || getWizard().isCurrentPageName("page_check_results") || !hasPageBeenReached())
        return true;
      GtValue radio = recoverWizard.getWizardDataValue("vm flr destination radio");
      String vCenterDefault = getPanel().getStringValueForAttrInPanel("wizard_base.recovery type vcenter", "recovery type vcenter");
      // defaultVCenter is the filtered tree of the vCenter chosen earlier for the recovery;
      // disableAndSelectOptions checks the original VM's path against it.
      defaultVCenter = ((RecoverWizard91)recoverWizard).getVCenterInfo(vCenterDefault);
      if (defaultVCenter != null)
          defaultVCenter = new GtValue(removeUnqualifiedTargetVMs(defaultVCenter.getAttrListValue()));

      GtValue selectedVCenter = recoverWizard.getWizardDataValue("vm flr destination vcenter");
      // Relies on the saved wizard data holding a destination vCenter, because getStringValue is
      // called on it with no null check.
      GtValue selVcenterInfo = ((RecoverWizard91)recoverWizard).getVCenterInfo(selectedVCenter.getStringValue());
      getPanel().setValueForAttrInPanel("wizard_base.vm flr destination vcenter", selectedVCenter);
      
      updateProxyList(selectedVCenter.getStringValue());
      GtValue treePath = recoverWizard.getWizardDataValue("vm flr tree browse");
      // If the saved vCenter is unknown, currentVCenter keeps whatever tree it already held.
      if (selVcenterInfo != null) {
          GtAttrList tree = removeUnqualifiedTargetVMs(selVcenterInfo.getAttrListValue()); 
          if (treePath != null) {
              // Passing the saved path lets the tree reopen at the target VM chosen earlier.
              currentVCenter = new ConfigureInstantRecoveryPage.BrowseVCenter("wizard_base.vm flr tree browse", "vm flr tree browse", 
                     tree, treePath.getStringValue(), null);
          } else {
              currentVCenter = new ConfigureInstantRecoveryPage.BrowseVCenter("wizard_base.vm flr tree browse", "vm flr tree browse",
                      tree, null, null);
          }
      }
      GtValue  vProxy = recoverWizard.getWizardDataValue("vm options vproxy selection");
      getPanel().setValueForAttrInPanel("wizard_base.vm flr vproxy selection", vProxy);
      // The original-destination option is labelled with the name of the VM being recovered.
      GtValue vmName = getVmInfo().getSingleValueForAttr("name");
      GtAttrList al = new GtAttrList();
      al.addAttr(new GtAttr("text", vmName));
      GtAttr attr   = new GtAttr("vm flr original destination", new GtValue(al));
      getPanel().updateMeta(attr);
      // The saved radio choice is applied only if the original location still passes the checks;
      // otherwise different location is forced.
      disableAndSelectOptions(radio);
      
      // When the restored state is not valid, for example different location with no VM selected,
      // the wizard jumps to the page indexed by the select-target-VM title constant.
      if(!isPageValid())
         recoverWizard.getWizard().setCurrentPage(recoverWizard.page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_FLR_SELECT_TARGET_VM_TITLE));
      return true;
   }
   
   private void resetPage() {
       // Puts the page back to its starting state: original location selected and no VM picked in
       // the browse tree.
       getPanel().selectRadioInPanel("vm flr destination radio", NetWorkerConstants.GTA_VM_FLR_ORIGINAL_LOCATION);
       getPanel().setValueForAttrInPanel("wizard_base.vm flr tree browse", null);
   }

   public boolean preProcessPage(GtActionEvent e)
   {
      // The Next button follows page validity each time the page is entered.
      if(isPageValid())
         recoverWizard.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
      else
         recoverWizard.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
      int furthest = getWizard().getFurthestPage();
      // Defaults are rebuilt only when the furthest page reached comes before the target-VM page
      // or is the alternate-sources page. If the user has already gone further, earlier selections
      // are kept.
      if (furthest < getWizard().getPageIndex("page_vm_flr_select_target_vm") ||
          furthest == getWizard().getPageIndex("page_vm_alternate_sources")) {
          resetPage();
          String vCenterDefault = getPanel().getStringValueForAttrInPanel("wizard_base.recovery type vcenter", "recovery type vcenter");
          getPanel().setValueForAttrInPanel("wizard_base.vm flr destination vcenter", new GtValue(vCenterDefault));
          GtValue vCenterInfo = ((RecoverWizard91)recoverWizard).getVCenterInfo(vCenterDefault);
          if (vCenterInfo != null) {
              defaultVCenter = new GtValue(removeUnqualifiedTargetVMs(vCenterInfo.getAttrListValue()));
          }
          // getSelectedVMPath(true) always takes the recovered VM's own path, so the default tree
          // opens at the original VM.
          String stp = getSelectedVMPath(true);
          // Without default vCenter info, currentVCenter is left unchanged.
          if (defaultVCenter != null)
              currentVCenter = new ConfigureInstantRecoveryPage.BrowseVCenter("wizard_base.vm flr tree browse", "vm flr tree browse", 
                    defaultVCenter.getAttrListValue(), stp, null);
          GtAttrList al = new GtAttrList();
          GtValue vmName = getVmInfo().getSingleValueForAttr("name");
          al.addAttr(new GtAttr("text", vmName));
          GtAttr attr   = new GtAttr("vm flr original destination", new GtValue(al));
          getPanel().updateMeta(attr);
          // A null radio means original location is selected when it is allowed and different
          // location when it is not.
          disableAndSelectOptions(null);
          updateProxyList(vCenterDefault);
      }
      return true;
   }
   
   
   private void disableAndSelectOptions(GtValue radio) {
       GtAttr  disableAttrList = new GtAttr("disabled");
       GtAttr  enableAttrList  = new GtAttr("enabled");
       // Original location is offered only when the recovered VM's path passes validPath against
       // the filtered default tree and also passes validResourcePath.
       boolean  validPath = false;
       String stp = getSelectedVMPath(true);
       if (defaultVCenter != null)
           validPath = validPath(stp, defaultVCenter.getAttrListValue());
       boolean validResource = validResourcePath(stp);
       // Enables or disables just the original-location choice of the radio group through a meta
       // update.
       if (validPath && validResource) {
           enableAttrList.addValue(new GtValue(NetWorkerConstants.GTA_VM_FLR_ORIGINAL_LOCATION));
           GtAttrList list = new GtAttrList();
           list.addAttr(enableAttrList);
           getPanel().updateMeta(new GtAttr("vm flr destination radio", new GtValue(list)));
       } else {
           disableAttrList.addValue(new GtValue(NetWorkerConstants.GTA_VM_FLR_ORIGINAL_LOCATION));
           GtAttrList list = new GtAttrList();
           list.addAttr(disableAttrList);
           getPanel().updateMeta(new GtAttr("vm flr destination radio", new GtValue(list)));
       }
       // When the choice is allowed, the caller's radio value wins and original location is the
       // fallback. When it is not allowed, different location is selected.
       if (validPath && validResource) {
           if (radio != null)
              getPanel().selectRadioInPanel("vm flr destination radio", radio.getStringValue());
            else
              getPanel().selectRadioInPanel("vm flr destination radio", NetWorkerConstants.GTA_VM_FLR_ORIGINAL_LOCATION);
       } else {
            getPanel().selectRadioInPanel("vm flr destination radio", NetWorkerConstants.GTA_VM_FLR_DIFF_LOCATION);
       }
    
   }

   public boolean processPage(GtActionEvent e)
   {
       // Only selectionChanged events are handled; every other command falls through and returns
       // true.
       if (e.isCommand("selectionChanged")) {
           // A new vCenter rebuilds the browse tree with nothing preselected. If the vCenter has
           // no info, the tree value is cleared instead.
           if (e.isName("wizard_base.vm flr destination vcenter")) {
               String vcenter = getPanel().getStringValueForAttrInPanel("wizard_base.vm flr destination vcenter", "vm flr destination vcenter");
               GtValue val =  ((RecoverWizard91)recoverWizard).getVCenterInfo(vcenter);
               if (val != null) {
                    currentVCenter =     new ConfigureInstantRecoveryPage.BrowseVCenter("wizard_base.vm flr tree browse", "vm flr tree browse", 
                           removeUnqualifiedTargetVMs(val.getAttrListValue()), null, null);
               } else
                  getPanel().setValueForAttrInPanel("wizard_base.vm flr tree browse", null);
               // Proxies are listed per vCenter, so the list is reloaded and the selection
               // emptied.
               updateProxyList(vcenter);
              
           }
           // If the user had already gone past this page, any selection change clears the sidebar.
           // The alternate-sources case is excluded to match the reset rule in preProcessPage.
           int furthest = getWizard().getFurthestPage();
           if (furthest > getWizard().getPageIndex("page_vm_flr_select_target_vm") &&
               furthest != getWizard().getPageIndex("page_vm_alternate_sources")) {
               getWizard().clearSidebar();
           }
       }
       return true;
   }


   public boolean postProcessPage(GtActionEvent e)
   {
      return true;
   }
   
   public boolean isPageValid() {
       // Original location is always valid. Different location needs a browse tree and a selected
       // leaf that has a path.
       if (getPanel().isRadioSelectedInPanel("vm flr destination radio", NetWorkerConstants.GTA_VM_FLR_ORIGINAL_LOCATION))
           return true;
       
       if (currentVCenter == null)
           return false;
       String  stp = getSelectedVMPath(false);
       if (stp == null)
           return false;
               
       return true;
   }
   
   // Copies the vCenter tree, keeping only powered-on, non-proxy VMs whose OS family matches the VM being recovered
   private GtAttrList removeUnqualifiedTargetVMs(GtAttrList al) {
       // The OS family to match comes from the VM-to-recover page.
       SelectTheVMToRecoverPage page = ((RecoverWizard91)recoverWizard).getVMToRecoverPage();
       boolean isWin = page.isWindows();
       GtAttrList  newAl = new GtAttrList();
       removeUnqualifiedTargetVMs(newAl, al, isWin);
       return newAl;
   }
   
   /**
    * Recursive copy: every attribute except children is copied as is, then each child is either
    * kept and copied recursively or dropped.
    */
   private void removeUnqualifiedTargetVMs(GtAttrList dest, GtAttrList src, boolean isWin) {
       for(GtAttr attr: src) {
           if (!attr.getName().equals("children")) {
               dest.addAttr(attr.makeCopy());
           }
       }
       GtValueList vl = src.getValueListForAttr("children");
       if (vl != null) {
           GtAttr newChildren = new GtAttr("children", GtValue.GT_ATTRLIST);
           for(GtValue val: vl) {
               boolean   accept = false;
               GtAttrList al = val.getAttrListValue();
               // Every child must carry object_type. Non-VM nodes are always kept, and their
               // subtrees are still filtered.
               String nodeType = al.getSingleValueForAttr("object_type").getStringValue();
               if (nodeType.equals("vm")) {
                   GtValue osVal = al.getSingleValueForAttr("os-identifier");
                   // A VM with no os-identifier is accepted. Otherwise its family must match: with
                   // isWin true, "windows9Server64Guest" starts with "win" and passes, while
                   // "rhel7" is rejected.
                   if (osVal == null || osVal.getStringValue().startsWith("win") == isWin)
                       accept = true;
                  GtValue vmType = al.getSingleValueForAttr("vm-type");
                  // Being a proxy overrides an OS match.
                  if (vmType != null && vmType.getStringValue().equals("proxy")) {
                      accept = false;
                  }
                  GtValue   powerState = al.getSingleValueForAttr("power-state");
                  // A missing power-state counts as on; any value other than "on" rejects the VM.
                  if (accept) {
                     if (powerState != null && !powerState.getStringValue().equals("on"))
                         accept = false;
                  }
               } else {
                 accept = true;
               }
               if (accept) {
                   GtAttrList  child = new GtAttrList();
                   removeUnqualifiedTargetVMs(child, al, isWin);
                   newChildren.addValue(new GtValue(child));
               }
           }
           if (newChildren.getValueList() != null)
               dest.addAttr(newChildren);
       }
   }
   
   
   /**
    * originalLoc true always returns the recovered VM's info. Otherwise the radio decides, and
    * null results when there is no browse tree.
    */
   protected GtAttrList getSelectedVMInfo(boolean originalLoc) {
       if (originalLoc || getPanel().isRadioSelectedInPanel("vm flr destination radio", NetWorkerConstants.GTA_VM_FLR_ORIGINAL_LOCATION))
           return getVmInfo();
      return (currentVCenter != null) ? currentVCenter.getSelectedLeaf():  null;
 }

    public String getSelectedVCenter() {
        // For original location, the vCenter reported is the one chosen earlier for the recovery,
        // not the destination drop-down.
        if (getPanel().isRadioSelectedInPanel("vm flr destination radio", NetWorkerConstants.GTA_VM_FLR_ORIGINAL_LOCATION))
            return getPanel().getStringValueForAttrInPanel("wizard_base.recovery type vcenter", "recovery type vcenter");
        return getPanel().getStringValueForAttrInPanel("wizard_base.vm flr destination vcenter", "vm flr destination vcenter");
    }
    public String getFlrProxy() {
         return getPanel().getStringValueForAttrInPanel("wizard_base.vm flr vproxy selection", "vm flr vproxy selection");
    }

    /**
     * Returns null when no VM info is selected or the info has no path.
     */
    protected String getSelectedVMPath(boolean originalLoc) {
        String path = null;
        GtAttrList al = getSelectedVMInfo(originalLoc);
        if (al != null) {
            GtValue val = al.getSingleValueForAttr("path");
            if (val != null)
                path = val.getStringValue();
        }
        return path;
    } 
    
    public String getSelectedVmName() {
        // Follows the radio, so different location with nothing selected returns null.
        GtAttrList al = getSelectedVMInfo(false);
        if (al != null) {
            GtValue val = al.getSingleValueForAttr("name");
            if (val != null)
                return val.getStringValue();
        }
        return null;
    }
    
    public boolean getUserConfirmation() {
        return true;
    }

    public String getReviewContents(int vmIndex) {
        StringBuilder results = new StringBuilder();
        // Every row follows the current radio choice; vmIndex is not used.
        addReviewItem(results, I18N.JI18N(158887, "Target vCenter Name"), getSelectedVCenter());
        addReviewItem(results, I18N.JI18N(151593, "vCenter Path"), getSelectedVMPath(false));
        addReviewItem(results, I18N.JI18N(158888, "Target Virtual Machine Name"), getSelectedVmName());
        return results.toString() ;
    }
    

    public GtAttrList getPageAttrs() {
        GtAttrList pAttrs = new GtAttrList();
        GtAttrList wal = new GtAttrList();
        String vCenter = getSelectedVCenter();
        // The radio and vCenter are saved together, and only when a vCenter is known.
        if (vCenter != null)  {
            String radio = getPanel().getRadioSelectedInPanel("vm flr destination radio");
            wal.addAttr(new GtAttr("vm flr destination radio", new GtValue(radio)));
            wal.addAttr(new GtAttr("vm flr destination vcenter", new GtValue(vCenter)));
        }
        
        String path = getSelectedVMPath(false);
        if (path != null) {
            wal.addAttr(new GtAttr("vm flr tree browse", new GtValue(path)));
        }
        // The proxy is stored under "vm options vproxy selection", the key init reads back into
        // this page's proxy field.
        String vProxy = getPanel().getStringValueForAttrInPanel("wizard_base.vm flr vproxy selection", "vm flr vproxy selection");
        if (vProxy != null) {
            wal.addAttr(new GtAttr("vm options vproxy selection", new GtValue(vProxy)));
        }
        // Nested as wizard data, then wizard_base, then the keys, which is the layout init reads
        // through getWizardDataValue.
        GtAttr attr = new GtAttr("wizard_base", new GtValue(wal));
        wal = new GtAttrList();
        wal.addAttr(attr);
        attr = new GtAttr("wizard data", new GtValue(wal));
        pAttrs.addAttr(attr);
        return pAttrs;
    }
    
    private void updateProxyList(String   vCenter) {
        // Builds a domain meta from the proxies of the given vCenter. The selection is then
        // emptied so a proxy belonging to another vCenter is not kept.
        GtValueList  proxyList = ((RecoverWizard91)recoverWizard).getVproxyList(vCenter);
        GtAttrList   vproxyDomain = new GtAttrList();
        GtAttr domainAttr = new GtAttr("domain");
        domainAttr.addValueList(proxyList);
        vproxyDomain.addAttr(domainAttr);
        getPanel().updateMeta(new GtAttr("wizard_base.vm flr vproxy selection", new GtValue(vproxyDomain)));
        getPanel().setValueForAttrInPanel("wizard_base.vm flr vproxy selection", new GtValue(""));
    }
}
