package COM.ralvarex.networker.protection;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import java.util.Set;

public class PolicyActionWizard implements GtActionListener
{
	private NetWorkerResourceNode node;
	private GwtWizard wizard;
	private GtAttrList actionProperties;
	private boolean initialized;

	// New Image(vProxy) page map for NW 9.3
	private static int[] vproxy93pageMap = {
		13, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, 15, -2, 16, 17, -1
	};

	// New Image(vProxy) page map for app consistent quiesce(NW 9.3)
	private static int[] vproxy93AppConsistentOptionspageMap = {
		13, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, 14, 15, 16, 17, -1
	};

	private static Set<String> quiesceCommonAttrs;
	private static Set<String> quiesceTier2Attrs;
	private static Set<String> quiesceTier3Attrs;

	public class VProxy92ActionSpecificPage extends VProxyActionSpecificPage
	{
		private boolean isNW93 = false;

		@Override
		public boolean postProcessPage(GtActionEvent e)
		{
			boolean appConsistentQuiesce = wizard.getPanel().getValue("abvProxyVmAppConsistentBackup").getBooleanValue ();
			if (!isNW93 && appConsistentQuiesce && wizard.getPanel().getRadioSelectedInPanel("app consistent quiesce radio"). equals(NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_ADVANCED))
			{
				try
				{
					// The value itself is not used. The read is there so that a timeout that fails
					// to parse as a number shows an error dialog, and returning false keeps the
					// wizard on this page.
					wizard.getPanel().getValue("abvProxyQuiesceTimeout");
				}
				catch (NumberFormatException ex)
				{
					GwtDialog.exceptionDialog(node.getServiceProvider(), ex);
					return false;
				}
			}
			
			// DD Retention lock component validation
			GtValue backupRetentionLockApply = wizard.getPanel().getValue("abvProxyZEnableDDRetentionLock");
			// The panel may not have a retention lock attribute, so a null value skips validation.
			if(backupRetentionLockApply != null){
				boolean applyRL = backupRetentionLockApply.getBooleanValue();
				if(applyRL){
					validateDDRetentionLockTime(e, "abvProxyZDDRetentionLockTime", "vProxy retention period");
				}
			}
			
			String appProtectionType = null;
			// Attributes the user's choices make irrelevant are removed, so the saved action
			// carries only the quiesce settings that apply. With protection along with VM backups
			// the tier 2 set goes. With separate app backups the tier 3 set goes. With protection
			// off, every quiesce set and the flag go.
			if (actionProperties != null) {
				if (isNW93) {
					boolean appConsistentProtection = wizard.getPanel().getValue("abvProxyUseAppProtection").getBooleanValue();
					if (appConsistentProtection) {
						appProtectionType = wizard.getPanel().getStringValue("vProxy quiesce application protection type");
						if (appProtectionType.equals(NetWorkerConstants.GTV_QUIESCE_APPLICATION_ALONG_WITH_VM_BACKUPS)) {
							actionProperties.removeAttrs(quiesceTier2Attrs);
						} else if (appProtectionType.equals(NetWorkerConstants.GTV_QUIESCE_APPLICATION_SEPARATE_APP_BACKUPS)) {
							actionProperties.removeAttrs(quiesceTier3Attrs);
						}
					} else {
						actionProperties.removeAttr("abvProxyVmAppConsistentBackup");
						actionProperties.removeAttrs(quiesceCommonAttrs);
						actionProperties.removeAttrs(quiesceTier2Attrs);
						actionProperties.removeAttrs(quiesceTier3Attrs);
					}
				}

				if (appConsistentQuiesce) {
					// Basic quiesce keeps none of the common quiesce attributes. In the NW93 case
					// this applies only with protection along with VM backups. appProtectionType
					// stays null when protection is off or not NW93, so the null check must come
					// first.
					if (wizard.getPanel().getRadioSelectedInPanel("app consistent quiesce radio").equals(NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_BASIC) && 
						(!isNW93 || (appProtectionType != null && appProtectionType.equals(NetWorkerConstants.GTV_QUIESCE_APPLICATION_ALONG_WITH_VM_BACKUPS)))) {
						actionProperties.removeAttrs(quiesceCommonAttrs);
					}
				} else {
					actionProperties.removeAttr("abvProxyVmAppConsistentBackup");
					if (!isNW93) {
						actionProperties.removeAttrs(quiesceCommonAttrs);
						actionProperties.removeAttrs(quiesceTier3Attrs);
					}
				}
			}
		        return true;
		}

		@Override
		public void preProcessPage (GtActionEvent e)
		{
			// The defaults below are applied only while initialized is false. Retention lock state
			// and the superclass step run on every visit.
			if (!initialized) {
				if (actionProperties != null) {
					GtValue quiesceSet = null;
					GtValue protectionSet = actionProperties.getSingleValueForAttr("abvProxyUseAppProtection");
					quiesceSet = actionProperties.getSingleValueForAttr("abvProxyVmAppConsistentBackup");
					String appConsistentQuiesce = null;
					GtValue appProtectionType = actionProperties.getSingleValueForAttr("abvProxyTierAppOption");
					if ( quiesceSet != null)
					{
						if (isNW93) {
							// An existing NW93 action that has a quiesce setting but no app
							// protection attribute is shown as protection along with VM backups.
							// The quiesce checkbox is locked on.
							if (protectionSet == null) {
								// actionProperties does not have "abvProxyUseAppProtection"
								wizard.getPanel().setValueForAttrInPanel("abvProxyUseAppProtection", new GtValue (true));
								wizard.getPanel().setValueForAttrInPanel("vProxy quiesce application protection type", new GtValue (NetWorkerConstants.GTV_QUIESCE_APPLICATION_ALONG_WITH_VM_BACKUPS));
								wizard.getPanel().setReadOnlyState(true, "abvProxyVmAppConsistentBackup");
								showAppConsistentProtectionPanel(true);
							}
						}
						hideUnhidePanel("app consistent quiesce radio panel", false);
						appConsistentQuiesce = getReviewItemValue("abvProxyVmAppConsistentBackup");
						// When the stored flag is not "true", quiesce is switched on with the
						// basic radio and a 15 minute timeout. Otherwise the advanced radio is
						// selected.
						if (appConsistentQuiesce == null || !appConsistentQuiesce.equalsIgnoreCase("true"))
						{
							wizard.getPanel().setValueForAttrInPanel("abvProxyVmAppConsistentBackup", new GtValue (true));
							wizard.getPanel().selectRadioInPanel("app consistent quiesce radio", NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_BASIC);
							wizard.getPanel().setValueForAttrInPanel("abvProxyQuiesceTimeout", new GtValue(15));
							if (isNW93 && appProtectionType != null && appProtectionType.getStringValue().equals("abvProxyAppTier2")) {
								wizard.setNewPageMap(PolicyActionWizard.vproxy93AppConsistentOptionspageMap, -3);
								disableEnableRadio("app consistent quiesce radio", NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_ADVANCED, true);
							}
						}
						else
						{
							wizard.getPanel().selectRadioInPanel("app consistent quiesce radio", NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_ADVANCED);
							if (isNW93) {
								wizard.setNewPageMap(PolicyActionWizard.vproxy93AppConsistentOptionspageMap, -3);
							}
						}
					}
					else
					{
						if (isNW93) {
							boolean showAppConsistentProtectionPanel = false;
							if (protectionSet != null && protectionSet.getBooleanValue()) {
								showAppConsistentProtectionPanel = true;
							}
							showAppConsistentProtectionPanel(showAppConsistentProtectionPanel);
							if (appProtectionType != null && appProtectionType.getStringValue().equals("abvProxyAppTier2")) {
								wizard.setNewPageMap(PolicyActionWizard.vproxy93AppConsistentOptionspageMap, -3);
							}
						}
						hideUnhidePanel("app consistent quiesce radio panel", true);
						wizard.getPanel().setValueForAttrInPanel("abvProxyQuiesceTimeout", new GtValue(15));
					}
					// Tier 3 maps to protection along with VM backups and locks the quiesce
					// checkbox. Tier 2 maps to separate app backups.
					if (appProtectionType != null) {
						if (appProtectionType.getStringValue().equals("abvProxyAppTier3"))
						{
							wizard.getPanel().setValueForAttrInPanel("vProxy quiesce application protection type", new GtValue(NetWorkerConstants.GTV_QUIESCE_APPLICATION_ALONG_WITH_VM_BACKUPS));
							wizard.getPanel().setReadOnlyState(true, "abvProxyVmAppConsistentBackup");
						}
						else if (appProtectionType.getStringValue().equals("abvProxyAppTier2"))
						{
							wizard.getPanel().setValueForAttrInPanel("vProxy quiesce application protection type", new GtValue(NetWorkerConstants.GTV_QUIESCE_APPLICATION_SEPARATE_APP_BACKUPS));
						}
					}
				}
				else
				{
					if (isNW93) {
						showAppConsistentProtectionPanel(false);
					}
					hideUnhidePanel("app consistent quiesce radio panel", true);
					wizard.getPanel().setValueForAttrInPanel("abvProxyQuiesceTimeout", new GtValue(15));
				}
			}// initialized
			 
			// enable or disable DD retention lock components
			enableDisableDDRetentionLockComponents("abvProxyZEnableDDRetentionLock", "abvProxyZDDRetentionLockTime");
				
			// The superclass runs after this page's own defaults and visibility are set.
			super.preProcessPage(e);
		}

		private void showAppConsistentProtectionPanel(boolean show) {
			// Hiding the protection type chooser also hides the quiesce checkbox. Both take the
			// same flag.
			wizard.getPanel().setFlagForAttrInPanel("vProxy quiesce application protection type", "invisible", !show);
			wizard.getPanel().setFlagForAttrInPanel("abvProxyVmAppConsistentBackup", "invisible", !show);
		}

		/**
		 * Page map rule kept by every branch below: the app consistent options map is used when
		 * the advanced quiesce radio is selected or the protection type is separate app backups.
		 * Otherwise the plain map is used.
		 */
		@Override
		public boolean processPage(GtActionEvent e)
		{
			
			String name = e.getName();
			String command = e.getCommand();
			// Only selection changes are handled here. getData is cast to Boolean for the
			// checkboxes and to String for the radio and choice, so a different data type throws
			// ClassCastException.
			if (command.equals("selectionChanged"))
			{
				if (name.equals("abvProxyUseAppProtection")) {
					boolean isSet = ((Boolean) e.getData()).booleanValue();
					showAppConsistentProtectionPanel(isSet);
					if (isSet) {
						String value = wizard.getPanel().getStringValue("vProxy quiesce application protection type");
						if (value.equals(NetWorkerConstants.GTV_QUIESCE_APPLICATION_ALONG_WITH_VM_BACKUPS)) {
							wizard.getPanel().setValueForAttrInPanel("abvProxyVmAppConsistentBackup", new GtValue(true));
							wizard.getPanel().setReadOnlyState(true, "abvProxyVmAppConsistentBackup");
							if (wizard.getPanel().getRadioSelectedInPanel("app consistent quiesce radio").equals(NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_ADVANCED)) {
								wizard.setNewPageMap(PolicyActionWizard.vproxy93AppConsistentOptionspageMap, -3);
							} else {
								wizard.setNewPageMap(PolicyActionWizard.vproxy93pageMap, -3);
							}
						} else {
							wizard.setNewPageMap(PolicyActionWizard.vproxy93AppConsistentOptionspageMap, -3);
							// Separate app backups also turn on promotion of full backups.
							wizard.getPanel().setValueForAttrInPanel("app consistent promote full backups", new GtValue(true));
						}
					} else {
						hideUnhidePanel("app consistent quiesce radio panel", true);
						wizard.getPanel().setValueForAttrInPanel("abvProxyVmAppConsistentBackup", new GtValue(false));
						wizard.setNewPageMap(PolicyActionWizard.vproxy93pageMap, -3);
					}
				} else if (name.equals("abvProxyVmAppConsistentBackup")) {
					boolean isSet = ((Boolean) e.getData()).booleanValue();
					hideUnhidePanel("app consistent quiesce radio panel", !isSet);
					if (isSet) {
						if (isNW93) {
							String value = wizard.getPanel().getStringValue("vProxy quiesce application protection type");
							if (value.equals(NetWorkerConstants.GTV_QUIESCE_APPLICATION_SEPARATE_APP_BACKUPS)) {
								disableEnableRadio("app consistent quiesce radio", NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_ADVANCED, true);
								wizard.setNewPageMap(PolicyActionWizard.vproxy93AppConsistentOptionspageMap, -3);
							} else {
								if (wizard.getPanel().getRadioSelectedInPanel("app consistent quiesce radio").equals(NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_ADVANCED)) {
									wizard.setNewPageMap(PolicyActionWizard.vproxy93AppConsistentOptionspageMap, -3);
								} else {
									wizard.setNewPageMap(PolicyActionWizard.vproxy93pageMap, -3);
								}
							}
						}
					} else {
						if (isNW93) {
							String value = wizard.getPanel().getStringValue("vProxy quiesce application protection type");
							if (value.equals(NetWorkerConstants.GTV_QUIESCE_APPLICATION_SEPARATE_APP_BACKUPS)) {
								wizard.setNewPageMap(PolicyActionWizard.vproxy93AppConsistentOptionspageMap, -3);
								wizard.getPanel().selectRadioInPanel("app consistent quiesce radio", NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_BASIC);
							} else {
								wizard.setNewPageMap(PolicyActionWizard.vproxy93pageMap, -3);
							}
						}
					}
				}
				else if (name.equals("app consistent quiesce radio"))
				{
					if (isNW93) {
						String value = (String)e.getData();
						if (value.equals(NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_ADVANCED)) {
							wizard.setNewPageMap(PolicyActionWizard.vproxy93AppConsistentOptionspageMap, -3);
						} else {
							String point = wizard.getPanel().getStringValue("vProxy quiesce application protection type");
							if (point.equals(NetWorkerConstants.GTV_QUIESCE_APPLICATION_ALONG_WITH_VM_BACKUPS)) {
								wizard.setNewPageMap(PolicyActionWizard.vproxy93pageMap, -3);
							} else {
								wizard.setNewPageMap(PolicyActionWizard.vproxy93AppConsistentOptionspageMap, -3);
							}
						}
					}
				}
				else if (name.equals("vProxy quiesce application protection type"))
				{
					String value = (String)e.getData();
					// Separate app backups unlock and clear the quiesce checkbox. Along with VM
					// backups forces the checkbox on and locks it, and the advanced radio's
					// enabled state is toggled to match.
					if (value.equals(NetWorkerConstants.GTV_QUIESCE_APPLICATION_SEPARATE_APP_BACKUPS)) {
						wizard.getPanel().setReadOnlyState(false, "abvProxyVmAppConsistentBackup");
						wizard.getPanel().setValueForAttrInPanel("abvProxyVmAppConsistentBackup", new GtValue(false));
						disableEnableRadio("app consistent quiesce radio", NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_ADVANCED, true);
						wizard.setNewPageMap(PolicyActionWizard.vproxy93AppConsistentOptionspageMap, -3);
					} else if (value.equals(NetWorkerConstants.GTV_QUIESCE_APPLICATION_ALONG_WITH_VM_BACKUPS)) {
						wizard.getPanel().setValueForAttrInPanel("abvProxyVmAppConsistentBackup", new GtValue(true));
						wizard.getPanel().setReadOnlyState(true, "abvProxyVmAppConsistentBackup");
						disableEnableRadio("app consistent quiesce radio", NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_ADVANCED, false);
						if (wizard.getPanel().getRadioSelectedInPanel("app consistent quiesce radio").equals(NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_ADVANCED)) {
							wizard.setNewPageMap(PolicyActionWizard.vproxy93AppConsistentOptionspageMap, -3);
						} else {
							wizard.setNewPageMap(PolicyActionWizard.vproxy93pageMap, -3);
						}
					}
				}
			        // This check sits outside the if chain because no earlier branch handles the
			        // retention lock checkbox.
			        if (name.equalsIgnoreCase("abvProxyZEnableDDRetentionLock")) {
			        	enableDisableDDRetentionLockComponents("abvProxyZEnableDDRetentionLock", "abvProxyZDDRetentionLockTime");
			        }

			}
			// The superclass step always runs, and its result decides whether the event is
			// accepted.
			return super.processPage(e);
		}

		@Override
		public String getReviewContents()
		{
			StringBuilder results = new StringBuilder();
			results.append(buildCommonReviewContents());

			if (isNW93) {
				String appProtection = getReviewItemValue("abvProxyUseAppProtection");
				addReviewItem(results, NetWorkerConstants.GTA_VPROXY_APP_PROTECTION_STR, appProtection);

				if (appProtection != null && appProtection.equalsIgnoreCase("true")) {
					String appConsistentType = getReviewItemValue("vProxy quiesce application protection type");
					addReviewItem(results, NetWorkerConstants.GTA_QUIESCE_APPLICATION_PROTECTION_TYPE_STR, appConsistentType);
				}
			}

			String appConsistentQuiesce = getReviewItemValue("abvProxyVmAppConsistentBackup");
			addReviewItem(results, NetWorkerConstants.GTA_VPROXY_QUIESCE_APP_STR, appConsistentQuiesce);
			// Advanced quiesce details are listed only when not NW93 and quiesce is "true" in any
			// case.
			if (!isNW93) {
				if (appConsistentQuiesce != null && appConsistentQuiesce.equalsIgnoreCase("true"))
				{
					if (wizard.getPanel().getRadioSelectedInPanel("app consistent quiesce radio"). equals(NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_ADVANCED))
					{
						addReviewItem(results, NetWorkerConstants.GTA_APP_CONSISTENT_TRANSACTION_LOG_STR, getReviewItemValue("abvProxyTransactionLogBackup"));
						addReviewItem(results, NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_SYSADMIN_UNAME_STR, getReviewItemValue("abvProxySysAdminUserName"));
						// The password is always masked in the review and never read from the
						// panel.
						addReviewItem(results, NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_SYSADMIN_PASSWD_STR, "*******");
						// The timeout is listed in minutes. The default of 15 set on this page
						// reads as "15 minutes".
						addReviewItem(results, NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_TIMEOUT_STR, getReviewItemValue("abvProxyQuiesceTimeout") + " minutes");
					}
				}
			}
			
			// Show DD retention lock review text
			String isApplyDDRetentionLock = getReviewItemValue("abvProxyZEnableDDRetentionLock");
			if(isApplyDDRetentionLock != null){	
				addReviewItem(results, NetWorkerConstants.GTA_POLICY_ENABLE_RETENTION_LOCK_STR, isApplyDDRetentionLock);
				// Boolean.valueOf is true only for "true" in any case. Any other text lists no
				// lock time.
				if (Boolean.valueOf(isApplyDDRetentionLock).booleanValue()){
					addReviewItem(results, NetWorkerConstants.GTA_POLICY_RETENTION_LOCK_TIME_STR, getReviewItemValue("abvProxyZDDRetentionLockTime"));
				}
			}
			return results.toString();
		}

	}

}
