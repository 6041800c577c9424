/*
 * Lets the user choose between a traditional recovery and a VMware recovery, restores any stored
 * choice when the page starts, and passes the choice on to the wizard. init restores the radios
 * from stored wizard data. processPage reacts to radio changes and, in edit mode, loads the client
 * lists once. isPageValid keeps Next disabled while VMware is chosen without a vCenter.
 * getPageAttrs packs the selection into the resource attributes. Three flags tie these together:
 * initialized, isTraditionalRecoverLoaded and unloaded.
 */
package COM.ralvarex.networker.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.util.I18N;

public class SelectTheRecoveryTypePage extends RecoverCommonPage {
	/**
	 * Until this is true, isVMWareRecover decides from the wizard mode and stored data rather than
	 * from the panel radio.
	 */
	boolean initialized = false;
	/**
	 * Set after the client lists and destination selection have been pushed for a traditional
	 * recover in edit mode, so later radio toggles do not repeat that work.
	 */
	boolean isTraditionalRecoverLoaded = false;
	/**
	 * Set when handleDataChanged unloads the plugin and cleared on every top-level radio change;
	 * isPageValid checks it so it does not call handleDataChanged again while the vCenter stays
	 * empty.
	 */
	private boolean unloaded = false;

	public SelectTheRecoveryTypePage(RecoverWizard91 wizardObj) {
		super(wizardObj);
	}

	public boolean init(GtObject obj) {
		if (recoverWizard.isCreate() && ((RecoverWizard91) recoverWizard).initialVCenter == null) {
			// Traditional recover in Create mode has no stored values to load.
			initialized = true;
			return true;
		}

		GtValue val = recoverWizard.getWizardDataValue( "recovery type radio" );
		if (val != null) {
			// A stored value using the old traditional constant is rewritten in place to the
			// current one, so the radio selection matches an existing option.
			if (val.getStringValue().equals(NetWorkerConstants.GTA_RECOVERY_TYPE_TRADITIONAL_OLD))
				val.setStringValue(NetWorkerConstants.GTA_RECOVERY_TYPE_TRADITIONAL);
			getPanel().selectRadioInPanel("recovery type radio", val.getStringValue());
		}
		// initialized is still false here, so this test reads the create-mode initialVCenter or
		// the stored radio value, not the panel.
		if (isVMWareRecover()) {
			GtValue vCenter = recoverWizard.defaultValues.findSingleValueForAttr("client");
			if (vCenter != null)
				getPanel().setValueForAttrInPanel("wizard_base.recovery type vcenter", vCenter);
			getPanel().selectRadioInPanel("recovery type radio", NetWorkerConstants.GTA_RECOVERY_TYPE_VMWARE);
			val = recoverWizard.getWizardDataValue( "recovery type vmware radio" );
			if (val != null) {
				getPanel().selectRadioInPanel("recovery type vmware radio", val.getStringValue());
			}
		}
		initialized = true;
		return true;
	}

	public boolean preProcessPage(GtActionEvent e) {
		if (this.isPageValid())
			this.enableNext();
		else
			this.disableNext();
		return true;
	}

	public boolean processPage(GtActionEvent e) {
		if (e.isCommand("selectionChanged")) {
			if (e.isName("recovery type radio")) {
				unloaded = false;
				if (getPanel().isRadioSelectedInPanel( "recovery type radio", 
				    NetWorkerConstants.GTA_RECOVERY_TYPE_VMWARE)) {
					// Reapplies the VMware sub-option the panel already holds after the top-level
					// switch to VMware; the value itself is unchanged.
					String selected = getPanel().getRadioSelectedInPanel( "recovery type vmware radio" );
					getPanel().selectRadioInPanel ( "recovery type vmware radio", selected );
				} else if (!recoverWizard.isCreate() && !isTraditionalRecoverLoaded) {
					// One choice list of available client names becomes the metadata for both the
					// client field and the destination client field.
					GtAttr clientAttrs = new GtAttr("domain", GtValue.GT_STRING);
					GtValueList vals = recoverWizard.getAvailableClientNames();
					clientAttrs.addValueList(vals);
					getPanel().updateMeta(new GtAttr( "wizard_base.client", new GtValue(clientAttrs)));
					getPanel().updateMeta(new GtAttr( "wizard_base.destination client", new GtValue(clientAttrs)));

					RecoverSelectClientPage page = (RecoverSelectClientPage)((RecoverWizard91)recoverWizard).getPageByName(
						NetWorkerConstants.GTA_NWRECWIZ_PAGE_SELECT_CLIENT_TITLE);
					String src = null;
					String dest = null;
					GtValue srcVal = recoverWizard.defaultValues.findSingleValueForAttr("client");
					if (srcVal != null) {
						src = srcVal.getStringValue();
					}
					GtValue destVal = recoverWizard.defaultValues.findSingleValueForAttr("destination client");
					if (destVal != null) {
						dest = destVal.getStringValue();
					}
					// Destination selection is true when no destination is stored, or when it
					// equals the source ignoring case (source "hostA", destination "HOSTA" gives
					// true); it is false when they differ, and left untouched when no source is
					// stored.
					if (src != null) {
						if (dest != null) {
							if (src.equalsIgnoreCase(dest))
								page.setDestClientSelection(true);
							else
								page.setDestClientSelection(false);
						} else
							page.setDestClientSelection(true);
					}
					isTraditionalRecoverLoaded = true;
				}
				this.handleDataChanged();
			} else if (e.isName("recovery type vmware radio"))
				this.handleDataChanged();
			else if (e.isName("wizard_base.recovery type vcenter")) {
				this.handleDataChanged();
			}
		}
		return true;
	}

	public boolean postProcessPage(GtActionEvent e) {
		return true;
	}

	public void handleDataChanged() {
		if (((RecoverWizard91)recoverWizard).isInitializingWizardPages())
			// Do nothing during initialization.
			return;

		int furthest = recoverWizard.getWizard().getFurthestPage();
		// Acts only when the furthest page visited is at or past the VM recovery type page, e.g.
		// furthest index 4 against page index 3.
		if (furthest >= recoverWizard.getWizard().getPageIndex("page_vm_recovery_type")) {
			// Unload the VM recovery plugin once the wizard has reached the VM recovery type page.
			if (this.isVMWareRecover()) {
				recoverWizard.unloadPlugin();
				unloaded = true;
			}

			// Without a remote agent, the default page map is restored and the sidebar cleared.
			if (recoverWizard.getRemoteAgent() == null) {
				recoverWizard.setDefaultPageMap();
				recoverWizard.getWizard().clearSidebar();
			}
		}
	}

	public boolean isPageValid() {
		if (getPanel().isRadioSelectedInPanel("recovery type radio",
				NetWorkerConstants.GTA_RECOVERY_TYPE_VMWARE)) {
			String vCenterName = getPanel().getStringValueForAttrInPanel("wizard_base.recovery type vcenter",
																"recovery type vcenter");
			// With VMware selected, an empty vCenter makes the page invalid.
			if (vCenterName == null) {
				if (!unloaded)
					this.handleDataChanged();
				return false;
			}
		}
		return true;
	}

	public boolean getUserConfirmation() {
		return true;
	}


	public boolean isVMWareRecover() {
		// After init, the panel radio decides.
		if (initialized) {
			return getPanel().isRadioSelectedInPanel("recovery type radio",
						NetWorkerConstants.GTA_RECOVERY_TYPE_VMWARE);
		}
		if( recoverWizard.isCreate() ) {
			if (((RecoverWizard91)recoverWizard).initialVCenter != null) {
				return true;
			}

			return false;
		}
		else {
			// In edit or copy mode before init, the stored radio value decides; missing or null
			// values count as traditional.
			GtValue recoverType = recoverWizard.getWizardDataValue( "recovery type radio" );
			if (recoverType != null && recoverType.getStringValue() != null) {
				if (NetWorkerConstants.GTA_RECOVERY_TYPE_VMWARE.equals(recoverType.getStringValue()))
					return true;
			}
		}

		return false;
	}

	public String getReviewContents() {
		return getReviewContents(0);
	}

    @Override
    public String getReviewContents(int vmIndex) {
        StringBuilder   results = new StringBuilder();

        addReviewItem( results, I18N.JI18N( 95002, "Recover Type" ), isVMWareRecover() ?
                I18N.JI18N(151497, "VMware Recover") : I18N.JI18N(-1, "Traditional Recover"));
        if (isVMWareRecover()) {
			String radio = getPanel().getRadioSelectedInPanel("recovery type vmware radio");
			addReviewItem(results, I18N.JI18N(149600, "Virtual Machine Recovery"),
				radio.equals(NetWorkerConstants.GTA_RECOVERY_TYPE_VMWARE_SINGLE_MULTIPLE) ?
						I18N.JI18N(153145, "Virtual Machine(s)") : I18N.JI18N(151500, "VBA Recovery"));
			radio = getPanel().getRadioSelectedInPanel("recovery method radio");
			// The vCenter name is left out of the review for the instant and VM recovery methods.
			if (!radio.equals(NetWorkerConstants.GTA_RECOVERY_METHOD_INSTANT) &&
			    !radio.equals(NetWorkerConstants.GTA_RECOVERY_METHOD_VM)) {
				addReviewItem(results, I18N.JI18N(158885, "Source vCenter Name"), 
        					getPanel().getStringValueForAttrInPanel("wizard_base.recovery type vcenter",
																"recovery type vcenter"));
			}
		}
        return results.toString();
    }

	public GtAttrList getPageAttrs() {
		GtAttrList al = new GtAttrList();
		GtAttrList wal = new GtAttrList();
		// For VMware, the destination client is the current server, the client is the chosen
		// vCenter if one is set, and the sub-option is saved; traditional sets an empty
		// string-typed client.
		if (this.isVMWareRecover()) {
			al.addAttr(new GtAttr("destination client", new GtValue(recoverWizard.getServiceProvider().getCurrentServer())));
			GtValue vCenter = getPanel().getValueForAttrInPanel("wizard_base.recovery type vcenter", "recovery type vcenter");
			if (vCenter != null)
				al.addAttr(new GtAttr("client", vCenter));
			wal.addAttr(new GtAttr("recovery type vmware radio", new GtValue(
				getPanel().getRadioSelectedInPanel("recovery type vmware radio"))));
		} else
			al.addAttr(new GtAttr("client", GtValue.GT_STRING));

		// Radio values are nested as "wizard data" → "wizard_base" → radio attributes.
		wal.addAttr(new GtAttr("recovery type radio", new GtValue(
			getPanel().getRadioSelectedInPanel("recovery type radio"))));
		GtAttr attr = new GtAttr( "wizard_base", new GtValue(wal) );
		wal = new GtAttrList();
		wal.addAttr( attr );
		attr = new GtAttr( "wizard data", new GtValue( wal ) );
		al.addAttr(attr);

		return al;
	}
}
