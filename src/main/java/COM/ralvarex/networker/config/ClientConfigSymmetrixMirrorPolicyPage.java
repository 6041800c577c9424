package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.I18N;

/**
 * This page takes the mirror policy input for Symmetrix
 */
public class ClientConfigSymmetrixMirrorPolicyPage extends ClientConfigCommonPage {

	/**
	 * Both lists are identical. setupPage picks one by the local flag to fill the mirror type
	 * combo.
	 */
	String [] localMirrorPolicies={"SNAPVX","CLONE","VDEV","VPSNAP","BCV"};
	String [] remoteMirrorPolicies={"SNAPVX","CLONE","VDEV","VPSNAP","BCV"};
	/**
	 * Default used on create, and in edit mode when no mirror type is stored.
	 */
	String mirrortype = "CLONE";
	boolean local = true;

	/**
	 * Page constructor.
	 * 
	 * @param configWizard
	 *            The high-level container object for this page
	 */
	public ClientConfigSymmetrixMirrorPolicyPage(ClientConfigWizard configWizard) {
		super(configWizard);
	}

	/**
	 * Caches the client resource to be configured.
	 * 
	 * @param obj
	 *            The resource to be configured
	 * @return Whether this routine ran AOK
	 */
	public boolean init(GtObject obj) {
		configWizard.snapConfig.cacheClientResource(obj);
		return true;
	}

	public boolean preProcessPage(GtActionEvent e) {
		// Only edit mode reads the stored operation and mirror type. Create keeps the field
		// defaults.
		if(!configWizard.isCreate()) {
			//get the resource attributes here
			mirrortype = configWizard.snapConfig.getSymmMirrorType();
			if(null == mirrortype) {
				mirrortype = "CLONE";
	    }
			local = configWizard.snapConfig.isSymmIsLocal();
		}
		// On Back, the panel keeps its current values and is not rewritten from the fields.
		if (!e.isCommand(GwtWizard.BACK_BUTTON)) {
			setupPage();
		}
		return true;
	}

	public GtValueList listSelectedObjects() {
		return null;
	}

	/**
	 * Handles action events from the page's widgets. The GtActionEvent
	 * parameter indicates what was selected (the name of the widget) and what
	 * value was selected.
	 * 
	 * @param e
	 *            Some information about what caused the page to be
	 *            processed
	 * @return Whether this routine should continue to the next page
	 */
	public boolean processPage(GtActionEvent e) {
		GwtWizard wizard = configWizard.getWizard();
		wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
		wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);

		// Events meant for other pages leave this page's state untouched, but Next is still
		// renamed and enabled above.
		if (wizard.getCurrentPage() != wizard.getPageIndex("page_ps_symmetrix_mirror"))
			return true;

		if (e.getCommand().equals("selectionChanged")) {
			if (e.getName().equals("wizard_base.ps_symmetrix_operation")) {
				// Any operation other than "Local" is treated as remote (SRDF).
				if (e.getData().toString().equals("Local")) {
					local = true;
					setupPage();
				} else {
					local = false;
					setupPage();
				}
			} else if (e.getName().equals("wizard_base.ps_symmetrix_mirror_type")) {
				// Get mirror type
				mirrortype = e.getData().toString();
			}
			
			// When pages beyond this one have already been reached, any selection change clears
			// the sidebar hyperlinks.
			if (wizard.getFurthestPage() != wizard.getPageIndex("page_ps_symmetrix_mirror"))
				configWizard.clearSidebarHyperLinks();
		}

		return true;
	}

	/**
	 * Stores the chosen operation and mirror type in the snap configuration.
	 * 
	 * @param e
	 *            Some information about what caused the page to be
	 *            post-processed
	 * @return Whether this routine should continue to the next page
	 */
	public boolean postProcessPage(GtActionEvent e) {
		configWizard.snapConfig.setSymmIsLocal(local);
        // VDEV is stored as SNAP
        if (mirrortype.equalsIgnoreCase("VDEV")) {
           mirrortype = "SNAP";
        }
		configWizard.snapConfig.setSymmMirrorType( mirrortype);

		return true;
	}

	public boolean getUserConfirmation() {return true;}

	public String getReviewContents() {
		StringBuffer results = new StringBuffer();
		// Shows the stored value, so a VDEV choice appears as SNAP here.
		addReviewItem(results, I18N.JI18N(92474, "Mirror Type"), configWizard.snapConfig.getSymmMirrorType());
		return results.toString();
	}

	public GtAttrList getPageAttrs() {
		GtAttrList al = new GtAttrList();
		// Pick up the "application information" attribute that's already in the wizard
		// obj.
		GtAttrList origAl = configWizard.getWizardAttr("application information");
		// Existing application information entries are carried over, then merged with this page's
		// entries.
		if (origAl != null && origAl.size() > 0)
			al.add(origAl.getAttr("application information"));

		// Now the part for the current page
		GtAttrList newAl = new GtAttrList();
		GtValueList appInfoList = new GtValueList();

		// For example, a local clone yields "SYMM_SNAP_TECH=CLONE" and "SYMM_SNAP_REMOTE=FALSE".
		String snapTech = "SYMM_SNAP_TECH=" + configWizard.snapConfig.getSymmMirrorType();
		appInfoList.add(new GtValue(snapTech));

		if (!configWizard.snapConfig.isSymmIsLocal())
			appInfoList.add(new GtValue("SYMM_SNAP_REMOTE=TRUE"));
		else
			appInfoList.add(new GtValue("SYMM_SNAP_REMOTE=FALSE"));

		GtAttr newAppAttr = new GtAttr("application information");
		newAppAttr.addValueList(appInfoList);
		newAl.addAttr(newAppAttr);

		NetWorkerUtil.mergeAppInfoAttributeLists(al, newAl);

		return al;
	}

	public String listSetMirrorType() {
		return mirrortype;
	}

	public void setupPage() {
		GtAttrList al = new GtAttrList();
		GtAttr attr = null;

		// Mirror type choice
	
		if (local) {
			attr = new GtAttr("ps_symmetrix_operation", new GtValue("Local"));
			configWizard.snapConfig.updateValuesForComboBox(configWizard.getWizard(), "wizard_base.ps_symmetrix_mirror_type", localMirrorPolicies);
		} else {
			attr = new GtAttr("ps_symmetrix_operation", new GtValue("SRDF"));
			configWizard.snapConfig.updateValuesForComboBox(configWizard.getWizard(), "wizard_base.ps_symmetrix_mirror_type", remoteMirrorPolicies);
		}
		al.addAttr(attr);
		
		attr = new GtAttr("wizard_base", new GtValue(al));
		configWizard.getWizard().getPanel().setAttr("wizard_base.ps_symmetrix_operation", attr);
		
		attr = new GtAttr("ps_symmetrix_mirror_type", new GtValue(listSetMirrorType()));
		// The same list is reused, so this update carries both the operation and the mirror type
		// under "wizard_base".
		al.add(attr);
		attr = new GtAttr("wizard_base", new GtValue(al));
		configWizard.getWizard().getPanel().setAttr("wizard_base.ps_symmetrix_mirror_type", attr);
		
	}
}
