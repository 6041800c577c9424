/*
 * Runs the wizard page where the user picks how a VM backup is recovered. It enables or disables
 * the recovery-method radio buttons based on whether vCenter information is available and whether
 * several VMs are being recovered, selects a default or saved choice, and asks the wizard to
 * rebuild its page map for that choice. init restores saved state when a page at or beyond this
 * one was already reached, preProcessPage applies defaults when Next is pressed before this page
 * was reached, and processPage reacts to radio changes. getPageAttrs turns the choice and debug
 * level into recover options and a command name, and stores both values under "wizard data" for
 * restoring later.
 */
package COM.ralvarex.networker.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.util.I18N;

import java.util.Iterator;
import java.util.List;

public class SelectTheVMRecoveryMethodPage extends RecoverCommonPage
{
    public SelectTheVMRecoveryMethodPage (
	RecoverWizard91 wizardObj)
    {
	super(wizardObj);
    }

    @Override
    public boolean init(GtObject obj)
    {
        // Saved values are restored only outside create mode and only once the wizard has already
        // reached this page.
        if (!recoverWizard.isCreate()) {
            int furthest = getWizard().getFurthestPage();
            if (furthest >= getWizard().getPageIndex("page_vm_recovery_method")) {

                GtValue val = recoverWizard.getWizardDataValue("recovery method radio");
                boolean returnVal = handleRadioPanel(val.getStringValue());
    
                // A false result means a saved rollback choice could not be kept because vCenter
                // information is missing; if the user had moved past this page, the wizard returns
                // here so later pages do not rest on a method that is no longer allowed.
                if ( ( getWizard().getFurthestPage() > getWizard().getPageIndex("page_vm_recovery_method")) && !returnVal)
                    recoverWizard.getWizard().setCurrentPage(recoverWizard.page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_RECOVERY_METHOD_TITLE));
                    
                val = recoverWizard.getWizardDataValue("vmware recover debug");
                if (val != null)
                    getPanel().setValueForAttrInPanel("wizard_base.vmware recover debug", val);
            }
        }
	return true;
    }

    /**
     * Depth-first search of the "children" value list for an entry whose "moref-id" first value,
     * as a string, equals morefid. Each child's own children are searched before its next sibling.
     * Example: child A (moref x) holding child B (moref y): a search for y misses A, recurses into
     * A and returns B. Returns null when nothing matches or no "children" attribute exists.
     */
    public GtValue findVMByMorId(String morefid, GtAttrList attrs)
    {
	GtValue returnVal = null;
	GtValueList vals = attrs.getValueListForAttr("children");

	if (vals != null) {
	    Iterator iter = vals.iterator();

	    while (iter.hasNext()) {
		GtValue val = (GtValue) iter.next();
		GtAttrList attributes = val.getAttrListValue();
		Iterator iter2 = attributes.iterator();
		while (iter2.hasNext()) {
		    GtAttr attr = (GtAttr) iter2.next();
		    if (attr.getName().equals("moref-id")) {
			if (attr.getValueList() != null && attr.getValueList().getFirstValue().toString().equals(morefid)) {
					returnVal = val;
					// This break only leaves the attribute loop; the match is returned just below.
					break;
				}
			}
		}
		if (returnVal != null)
		    return returnVal;

                returnVal = findVMByMorId(morefid, val.getAttrListValue());
		if (returnVal != null)
		    return returnVal;
	    }
	}

	return returnVal;
    }

    /**
     * Returns false only when the requested radio is rollback and no vCenter information exists;
     * the fallback selection is applied instead. Every other path returns true.
     */
    private boolean handleRadioPanel(String radio)
    {
	GtAttr attr = null;
	GtAttrList list = new GtAttrList();
	GtValue val;

	val = ((RecoverWizard91) recoverWizard).getVCenterInfo(getPanel().getStringValueForAttrInPanel("wizard_base.recovery type vcenter", "recovery type vcenter"), false);

	// Default to recovering over the existing VM; fall back to a VM image
	// recovery when no vCenter information is available.
	String radioSelection = NetWorkerConstants.GTA_RECOVERY_METHOD_ROLLBACK;

	// A null vCenter result is the signal used throughout this method that rollback cannot be
	// offered.
	if (val == null)
	    radioSelection = NetWorkerConstants.GTA_RECOVERY_METHOD_VM;

	// With several VMs, every method except VM image recovery and rollback is disabled, and
	// rollback is also disabled when vCenter information is missing.
	if (((RecoverWizard91) recoverWizard).isMultiVMRecover()) {
	    attr = new GtAttr("disabled", GtValue.GT_STRING);
	    attr.addValue(new GtValue(NetWorkerConstants.GTA_RECOVERY_METHOD_INSTANT));
	    attr.addValue(new GtValue(NetWorkerConstants.GTA_RECOVERY_METHOD_VMDISK));
	    attr.addValue(new GtValue(NetWorkerConstants.GTA_RECOVERY_METHOD_EMERGENCY));
	    attr.addValue(new GtValue(NetWorkerConstants.GTA_RECOVERY_METHOD_FLR));

	    if (val == null)
		attr.addValue(new GtValue(NetWorkerConstants.GTA_RECOVERY_METHOD_ROLLBACK));

	    list.addAttr(attr);
	    getPanel().updateMeta(new GtAttr("recovery method radio", new GtValue(list)));
	} else {
	    // Enable every method; recovering over the existing VM is offered
	    // only when vCenter information is available.
	    attr = new GtAttr("enabled", GtValue.GT_STRING);

	    if (val != null)
		attr.addValue(new GtValue(NetWorkerConstants.GTA_RECOVERY_METHOD_ROLLBACK));

	    attr.addValue(new GtValue(NetWorkerConstants.GTA_RECOVERY_METHOD_INSTANT));
	    attr.addValue(new GtValue(NetWorkerConstants.GTA_RECOVERY_METHOD_VM));
	    attr.addValue(new GtValue(NetWorkerConstants.GTA_RECOVERY_METHOD_VMDISK));
	    attr.addValue(new GtValue(NetWorkerConstants.GTA_RECOVERY_METHOD_EMERGENCY));
	    attr.addValue(new GtValue(NetWorkerConstants.GTA_RECOVERY_METHOD_FLR));

	    list.addAttr(attr);
	    getPanel().updateMeta(new GtAttr("recovery method radio", new GtValue(list)));

	    // The same list, now holding the enabled attribute and this disabled one, is sent again.
	    // Rollback was left out of the enabled list above, so it only appears as disabled.
	    if (val == null) {
		attr = new GtAttr("disabled", GtValue.GT_STRING);
		attr.addValue(new GtValue(NetWorkerConstants.GTA_RECOVERY_METHOD_ROLLBACK));
		list.addAttr(attr);
		getPanel().updateMeta(new GtAttr("recovery method radio", new GtValue(list)));
	    }
	}

	// A null radio means no saved choice exists, so the default from above is selected and drives
	// the page map.
	if (radio == null) {
	    getPanel().selectRadioInPanel("recovery method radio", radioSelection);
	    ((RecoverWizard91) recoverWizard).updatePageMapFromRecoveryMethod(radioSelection);
	} else {
	    if (radio.equals(NetWorkerConstants.GTA_RECOVERY_METHOD_ROLLBACK) &&
		    val == null) {
		getPanel().selectRadioInPanel("recovery method radio", radioSelection);
		((RecoverWizard91) recoverWizard).updatePageMapFromRecoveryMethod(radioSelection);
		return false;
	    }
	    getPanel().selectRadioInPanel("recovery method radio", radio);
	    ((RecoverWizard91) recoverWizard).updatePageMapFromRecoveryMethod(radio);
	}

	return true;
    }

    @Override
    public boolean preProcessPage(GtActionEvent e)
    {
        if (isPageValid())
            recoverWizard.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
        else
            recoverWizard.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
        
        // Defaults are applied only when the user arrives with Next before this page had been
        // reached, so a choice from an earlier visit is not overwritten.
        int furthest = getWizard().getFurthestPage();	
        if ((furthest < getWizard().getPageIndex("page_vm_recovery_method")) &&
            e.getCommand().equals(GwtWizard.NEXT_BUTTON))
            handleRadioPanel(null);

        return true;
    }

    @Override
    public boolean processPage(GtActionEvent e)
    {
	if (e.isCommand("selectionChanged") &&
	    e.isName("recovery method radio")) {
	    String rm = getPanel().getRadioSelectedInPanel("recovery method radio");

	    int furthest = getWizard().getFurthestPage();
	    // Changing the method after later pages were visited makes them stale: the
	    // emergency-options page releases its resources and the sidebar is cleared before the page
	    // map is rebuilt for the new method.
	    if (furthest > getWizard().getPageIndex("page_vm_recovery_method")) {
                EmergencyRecoverPage page = 
                    (EmergencyRecoverPage)recoverWizard.getCommonPage(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_EMERGENCY_OPTIONS_TITLE);
                if (page != null)
                    page.cleanupResources(false);
		getWizard().clearSidebar();
	    }

	    ((RecoverWizard91) recoverWizard).updatePageMapFromRecoveryMethod(rm);
	}

	return true;
    }

    @Override
    public boolean postProcessPage(GtActionEvent e)
    {
	try {
	    // The value is read only to check that it converts to an int; on failure an exception
	    // dialog is shown and false is returned.
	    getPanel().getValueForAttrInPanel("wizard_base.vmware recover debug", "vmware recover debug").getIntValue();
	} catch (Exception ex) {
	    GwtDialog.exceptionDialog(recoverWizard.getServiceProvider(), ex);
	    return false;
	}

	return true;
    }

    @Override
    public boolean isPageValid()
    {
	return true;
    }

    @Override
    public boolean getUserConfirmation()
    {
	return true;
    }

    @Override
    public String getReviewContents(int vmIndex)
    {
	StringBuilder results = new StringBuilder();
	String selectedRadio = getPanel().getRadioSelectedInPanel("recovery method radio");

	// The review shows the raw radio value that is selected.
	addReviewItem(results, I18N.JI18N(151534, "VM Recover Method"), selectedRadio);

	return results.toString();
    }

    @Override
    public GtAttrList getPageAttrs()
    {
	GtAttrList al;
	GtAttr attr;
	GtAttr options = new GtAttr("recover options", GtValue.GT_STRING);
	GtAttrList wal;

	al = new GtAttrList();

	// Read the vmware recover debug level
	int debugValue = getPanel().getValueForAttrInPanel("wizard_base.vmware recover debug", "vmware recover debug").getIntValue();

	String selectedRadio = getPanel().getRadioSelectedInPanel("recovery method radio");

	// For any method other than file level recovery, one options value is built per VM selected on
	// the select-VM page. Instant maps to N, VM image to I, emergency to E and VM disk to D; an
	// unmatched value yields just " -m ".
	if (!selectedRadio.equals(NetWorkerConstants.GTA_RECOVERY_METHOD_FLR)) {
	    SelectTheVMToRecoverPage page = (SelectTheVMToRecoverPage) ((RecoverWizard91) recoverWizard).getPageByName(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_SELECT_VM_TITLE);

	    List<String> vms = page.getSelectedVMs();
	    Iterator iter = vms.iterator();

	    while (iter.hasNext()) {
		String vm = (String) iter.next();

		StringBuilder sb = new StringBuilder();
		sb.append(" -m ");
		if (selectedRadio.equals(NetWorkerConstants.GTA_RECOVERY_METHOD_ROLLBACK)) {
		    sb.append("R");
		    sb.append(" -V ");
		    sb.append("'");
		    // Embedded single quotes are closed, escaped and reopened so the name stays one
		    // single-quoted word. Example: rollback of VM O'Neil with debug 3 gives " -m R -V
		    // 'O'\''Neil' -D 3".
		    sb.append(vm.replace("'", "'\\''"));
		    sb.append("'");
		} else if (selectedRadio.equals(NetWorkerConstants.GTA_RECOVERY_METHOD_INSTANT)) {
		    sb.append("N");
		} else if (selectedRadio.equals(NetWorkerConstants.GTA_RECOVERY_METHOD_VM)) {
		    sb.append("I");
		} else if (selectedRadio.equals(NetWorkerConstants.GTA_RECOVERY_METHOD_EMERGENCY)) {
		    sb.append("E");
		} else if (selectedRadio.equals(NetWorkerConstants.GTA_RECOVERY_METHOD_VMDISK)) {
		    sb.append("D");
		}

		// A debug level of zero adds no -D flag.
		if (debugValue != 0) {
		    sb.append(" -D ");
		    sb.append(debugValue);
		}

		options.addValue(new GtValue(sb.toString()));
	    }

	    al.addAttr(options);
	    al.addAttr(new GtAttr("recovery type", new GtValue ("vProxy Image Recovery")));
	} else {
	    // File level recovery adds options only when the debug level is nonzero, and then only the
	    // " -D n" flag.
	    al.addAttr(new GtAttr("recovery type", new GtValue ("File Level Recovery")));

	    if (debugValue != 0) {
		StringBuilder sb = new StringBuilder();
		sb.append(" -D ");
		sb.append(debugValue);

		options.addValue(new GtValue(sb.toString()));
		al.addAttr(options);
	    }
	}

	// Add the appropriate recover command based on radio selection
	al.addAttr(new GtAttr("recover command", new GtValue (selectedRadio.equals(NetWorkerConstants.GTA_RECOVERY_METHOD_FLR) ? "nsrvproxy_flr_recover" : "nsrvproxy_recover")));

	// Since pages themselves do not really carry their individual results
	// within their own attrs (other than the review item), let's save the
	// data so that if the user selects Back, we can restore the page's
	// UI.
	wal = new GtAttrList();

	// Stored under "wizard data", then "wizard_base", using the same attribute names that init
	// reads back when the user returns to this page.
	wal.addAttr(new GtAttr("recovery method radio", new GtValue (selectedRadio)));
	wal.addAttr(new GtAttr("vmware recover debug", new GtValue (debugValue)));

	attr = new GtAttr("wizard_base", new GtValue(wal));

	wal = new GtAttrList();
	wal.addAttr(attr);

	attr = new GtAttr("wizard data", new GtValue (wal));
	al.addAttr(attr);

	return al;
    }
}
