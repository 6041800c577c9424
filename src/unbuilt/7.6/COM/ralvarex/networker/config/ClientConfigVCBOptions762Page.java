/*
 * Runs the wizard page for a virtual machine client's proxy backup options. It reads the backup
 * level, the save set and the virtual machine host name from the wizard panel, enables or disables
 * Next, and turns those choices into review text and attributes for submit. preProcessPage first
 * adjusts panel metadata and clears a missing or 'All' save set, then delegates to processPage.
 * prevClientName carries the last client name between visits, and preProcessPage and
 * postProcessPage both update it. In getPageAttrs, the chosen level decides the save set: *FULL*
 * for image level, ALLVMFS for all files, otherwise the listed entries.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.util.I18N;

public class ClientConfigVCBOptions762Page extends ClientConfigCommonPage {
    public ClientConfigVCBOptions762Page(ClientConfigWizard configWizard) {
        super(configWizard);
    }

    /**
     * Stays null until a first visit completes, so the reset branch in preProcessPage is skipped
     * on the page's first display.
     */
    private String prevClientName = null;

    public boolean init(GtObject obj) {
        return true;
    }

    public boolean preProcessPage(GtActionEvent evt){
	GwtWizard wizard = configWizard.getWizard();

	// Metadata updates and the save set clearing run before processPage, so its Next check already
	// treats an 'All' save set as empty.
	validateWindowsOnlyComponent(wizard);
	setImageLevelBackupComment(wizard);
        // Clear a missing or 'All' save set.
        clearSaveset(wizard);

        // The selected client may have changed since this page was last
        // shown; if so, reset the backup level and the save set.
	if (prevClientName != null && (prevClientName == null || !prevClientName.equals(configWizard.getClientName()))) {
            // Reset path: selects image-level backup and writes an empty save set list.
            // prevClientName is not updated on this path, so it keeps the old name until
            // postProcessPage runs.
            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("select", new GtValue(NetWorkerConstants.GTV_IMAGE_LEVEL_BACKUP)));		
            wizard.getPanel().updateMeta(new GtAttr("vcb backup level pane", new GtValue(al)));

            GtAttr attr = new GtAttr("save set", 6);
            al = new GtAttrList();
            al.addAttr(attr);		
            attr = new GtAttr("wizard_base", new GtValue(al));
            wizard.getPanel().setAttr("wizard_base.save set", attr);

            processPage(evt);
            return true;
        }

        processPage(evt);
        prevClientName = configWizard.getClientName();
        return true;
    }

    public boolean processPage(GtActionEvent evt){
        GwtWizard wizard = configWizard.getWizard();

        // Disable next when the save set list is chosen but empty; the save
        // set field is only enabled for the save set list choice.
	boolean disable = false;

        // Example: level is the file-list choice and the save set is empty, so getVCBSaveSet
        // returns null and Next is disabled; any other level leaves Next enabled.
        if (getVCBBackupLevel(wizard).equals(
              NetWorkerConstants.GTV_LIST_FILES_FOR_BACKUP) &&
            getVCBSaveSet(wizard) == null) {
	    disable = true;
	}

	if (disable) {
	    wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
	    // A sidebar event carries the target page in its data, which is made the current page.
	    if (evt.getName().equals("Sidebar"))
		wizard.setCurrentPage(evt.getData().toString());
	    // When disabling next, disable the sidebar links to subsequent pages.
	    configWizard.clearSidebarHyperLinks();
	}
	else {
	    wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
	}

 	if (getVCBBackupLevel(wizard).equals(NetWorkerConstants.GTV_LIST_FILES_FOR_BACKUP)) {
            configWizard.enableDisableComponent("wizard_base.save set",true);
	} else {
            configWizard.enableDisableComponent("wizard_base.save set",false);
	}	    

        return true;
    }

    public boolean postProcessPage(GtActionEvent e) {
	prevClientName = configWizard.getClientName();    
        return true;
    }

    public boolean getUserConfirmation() {
        return true;
    }

    // Report the virtual machine name and the save set for the chosen backup level.
    public String getReviewContents() {
        GwtWizard wizard = configWizard.getWizard();
        StringBuffer results = new StringBuffer();

        // An absent host still yields a review row, with an empty value.
        String vm = getVirtualMachinelHost(wizard) ;
	if (vm != null)
	    addReviewItem(results, NetWorkerConstants.GTV_VIRTUAL_MACHINE_NAME, getVirtualMachinelHost(wizard));
	else
	    addReviewItem(results, NetWorkerConstants.GTV_VIRTUAL_MACHINE_NAME, "");

        String bklevel = getVCBBackupLevel(wizard);
        // At most one save set row is added, chosen by level; a null or unknown level adds none.
        if (bklevel != null && bklevel.equals(
              NetWorkerConstants.GTV_LIST_FILES_FOR_BACKUP))
            addReviewItem(results, 
              I18N.JI18N(16770, "Save Set"), 
              RemoteAgentWizardInteractionApi.WizardAction.formatValueLists(getVCBSaveSet(wizard)));

        if (bklevel != null && bklevel.equals(NetWorkerConstants.GTV_IMAGE_LEVEL_BACKUP))
            addReviewItem(results, 
              I18N.JI18N(16770, "Save Set"), 
              "*FULL*");

        if (bklevel != null && bklevel.equals(NetWorkerConstants.GTV_BACKUP_ALL_FILES))
            addReviewItem(results, 
              I18N.JI18N(16770, "Save Set"), 
              "ALLVMFS");
        return results.toString();
    }

    public GtAttrList getPageAttrs() {

        GwtWizard wizard = configWizard.getWizard();
        GtAttrList al = new GtAttrList();

        // The VADP_VM_NAME=<host> entry comes first, followed by every default application
        // information entry that does not mention VADP_VM_NAME, so the stored name is replaced
        // rather than duplicated. Example: defaults [VADP_VM_NAME=old, X=1] with host vm2 give
        // [VADP_VM_NAME=vm2, X=1].
        GtValueList vadpList = new GtValueList();
	String vm = getVirtualMachinelHost(wizard);
        if (vm != null) {
	    vm = "VADP_VM_NAME" + "=" + vm;
	    vadpList.add(new GtValue(vm));
        }

        GtAttr appAttr =
          (GtAttr)configWizard.defaultValues.getAttr(
                    "application information");
                
        if (appAttr != null && appAttr.getValueList() != null && appAttr.getValueList().size() > 0) {
            GtValueList vl = appAttr.getValueList();
            if (vl != null) {
                for (GtValue val : vl) {
                    if (!val.getStringValue().contains("VADP_VM_NAME")) {
                        vadpList.add(val);
                    }
                }
            }
        }
                
        // The attribute is left out entirely when there is neither a host name nor any other
        // entry.
        if (vadpList.size() > 0) {
            GtAttr newAppAttr = new GtAttr("application information");
            newAppAttr.addValueList(vadpList);		
            al.addAttr(newAppAttr);
        }    
        
        String backupLevel = getVCBBackupLevel(wizard);        
        if (backupLevel.equals(NetWorkerConstants.GTV_IMAGE_LEVEL_BACKUP)) {
            al.addAttr(new GtAttr("save set", new GtValue("*FULL*")));
        }//if backup all files selected
        else if (backupLevel.equals(NetWorkerConstants.GTV_BACKUP_ALL_FILES)) {
           al.addAttr(new GtAttr("save set", new GtValue("ALLVMFS"))); 
        }else{
            // Any level other than the two fixed ones sends the listed entries, and that list is
            // null when empty.
            GtValueList vl = getVCBSaveSet(wizard);
            GtAttr attr = new GtAttr("save set", 6);
            attr.addValueList((GtValueList)vl);
            al.addAttr(attr);
        }

        return al;
    }

    private GtValueList getVCBSaveSet(GwtWizard wizard) {
        GtAttr attr = wizard.getPanel().getAttr("wizard_base.save set");
        GtValueList vl =
          GtPath.newInstance().selectValues(attr, "/wizard_base/save set");
        // An empty selection is turned into null, so callers only need to test for null.
        return (vl != null && vl.size() != 0) ? vl : null;
    }

    private String getVCBBackupLevel(GwtWizard wizard) {
        GtAttr attr = wizard.getPanel().getAttr("Specify proxy backup options pane");
	// Returns null when the options pane has no selection.
	if(attr == null ||
	   attr.getValueList() == null ||
	   attr.getValueList().size() == 0) 
	    return null;
	return attr.getValueList().valueAt(0).getStringValue();
    }
    
    // Enables the Windows-only backup choices only for Windows virtual machines.
    private void validateWindowsOnlyComponent(GwtWizard wizard) {
        GtAttrList al = new GtAttrList();
	String disableEnableSwitch = null; 

	if (configWizard.vmOSIsWindows) {
	    disableEnableSwitch = "enabled";
	} else {
	    disableEnableSwitch = "disabled";
	}

	al = new GtAttrList();
	// al accumulates, so the first updateMeta call sends only the all-files entry and the second
	// sends both entries. Example: for a non-Windows VM, both choices end up marked disabled.
	al.addAttr(new GtAttr(disableEnableSwitch, new GtValue(NetWorkerConstants.GTV_BACKUP_ALL_FILES)));		
	wizard.getPanel().updateMeta(new GtAttr("Specify proxy backup options pane", new GtValue(al)));
	al.addAttr(new GtAttr(disableEnableSwitch, new GtValue(NetWorkerConstants.GTV_LIST_FILES_FOR_BACKUP)));		
	wizard.getPanel().updateMeta(new GtAttr("Specify proxy backup options pane", new GtValue(al)));
    }

    private void setImageLevelBackupComment(GwtWizard wizard) {
	GtAttrList al = new GtAttrList();
	// The comment text depends on whether the proxy backup host is flagged as 7.5.2.
	if (configWizard.is_7_5_2_ProxyBackupHost) {
	   al.addAttr(new GtAttr("text", new GtValue(NetWorkerConstants.GTV_IMAGE_LEVEL_BACKUP_COMMENT_7_5_2)));		
	} else {
	   al.addAttr(new GtAttr("text", new GtValue(NetWorkerConstants.GTV_IMAGE_LEVEL_BACKUP_COMMENT)));		
	}
	wizard.getPanel().updateMeta(new GtAttr("vcb backup comment", new GtValue(al)));
    }

    private String getVirtualMachinelHost(GwtWizard wizard) {
       GtAttr attr = wizard.getPanel().getAttr("wizard_base.virtual machine host name");
       GtValue val =
          GtPath.newInstance().selectFirstValue(attr, "/wizard_base/virtual machine host name");
       // Returns null when the panel holds no host name.
       return val != null ? val.getStringValue() : null;
    }
    
    // Resets the save set to an empty list when it is missing or 'All'.
    private void clearSaveset(GwtWizard wizard) {

	boolean clear = false;
	GtAttr ssattr = wizard.getPanel().getAttr("wizard_base.save set");	
	if (ssattr == null)
	    clear = true;
	else {
	    String ss = GtPath.newInstance().getFirstStringValue(ssattr, "/wizard_base/save set");
	    // The match ignores case, so "ALL" is cleared too. A null value is left as it is, because
	    // equalsIgnoreCase(null) is false.
	    if ("All".equalsIgnoreCase(ss))
		clear = true;
	}

	if (clear) {
            // Writes the same empty save set shape that the client-change reset in preProcessPage
            // uses.
            GtAttr attr = new GtAttr("save set", 6);
	    GtAttrList al = new GtAttrList();
	    al.addAttr(attr);		
	    attr = new GtAttr("wizard_base", new GtValue(al));
	    wizard.getPanel().setAttr("wizard_base.save set", attr);
	}
    }    
}
