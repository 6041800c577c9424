/*
 * A client-configuration wizard page where the user picks a snapshot storage type (SCM) and a data
 * mover or mount host, and which emits the matching application information. On entry,
 * preProcessPage restores an existing client's choices once, then asks the remote agent which SCM
 * types the client supports. disableUnsupportedSCMs uses that answer to enable or disable the
 * radio options and may preselect one. processPage follows the local-mount checkbox, the mount
 * host combo and the radio group. On Next, postProcessPage stores everything in
 * configWizard.snapConfig, and getReviewContents and getPageAttrs then read the field selection
 * that it set. getWizardActions returns follow-up actions that create a missing mount host client
 * and store array credentials in the lockbox.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtArrayList;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.remote.RemoteAgentConfigApi;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClientConfigPowersnapOptionsPage extends ClientConfigCommonPage {

	boolean typical = true;
	boolean orig_workflow = true;
	boolean isSingleNode = false;

	/**
	 * Response objects from the supported-SCM query; queryRAforValidSCM fills it and
	 * disableUnsupportedSCMs reads only its first object.
	 */
	GtObjectList scmlist = null;

	/**
	 * The supported_scm values of that first object; when scmlist is null or empty it is not
	 * reset, so the earlier value is parsed again.
	 */
	GtValueList scmValueList = null;

	ClientConfigPowerSnapConfig snapconfig;

	/**
	 * Display string of the chosen storage radio, set only when postProcessPage handles Next;
	 * getReviewContents and getPageAttrs call equals on it, so they need that step to have run.
	 */
	String selection = null;
	/**
	 * Counts entries that ended with a known storage node; restoring values from the existing
	 * resource happens only while it is zero, so later visits keep the user's edits.
	 */
	int modifyCount = 0;
	/**
	 * SCM name sent to snapConfig; postProcessPage overwrites it from the radio, and
	 * disableUnsupportedSCMs may preset it to "emcrp" or "emcclar".
	 */
	String scmtype = "symm-dmx";

	/**
	 * Entries shown in the mount host combo, which may read "name (comment)" rather than the bare
	 * host name.
	 */
	public GtArrayList<String> proxyListCombobox = new GtArrayList<String>();


	/**
	 * Value later stored as the data mover: under local mount it is the client's own name,
	 * otherwise it follows selectedStorageNode.
	 */
	public String selectedproxyIP = null;
	boolean localMount = false;

	/**
	 * Host chosen in the ps_datamover_proxy combo column; Next stays disabled while it or
	 * selectedproxyIP is null or empty.
	 */
	public String selectedStorageNode = null;
	/**
	 * Supported types of storage 
	 */
	protected GtArrayList <String> availSCMtypes = new GtArrayList <String>();
	/**
	 * define the priority of Lockbox actions in code
	 */
	public static final int LOCKBOX_ACTION_PRIORITY = 100;
	/**
	 * Maps SCM names to display names in the configuration wizard.
	 */
	private static final Map<String, String> SCMNameToDisplayName = new HashMap<String, String>();
	/**
	 * Maps SCM display names to SCM names in the configuration wizard.
	 */
	private static Map<String, String> SCMDisplayNameToName;
	static {
		// The two maps hold the same six pairs in opposite directions.
		// GTA_NWCCWIZ_PS_PROTECTPOINT_RECOVERPOINT_RADIO is in neither map; it is stored as scm
		// type "emcrp" with selectedScmType "protectpoint".
		SCMNameToDisplayName.put("symm-dmx", NetWorkerConstants.GTA_NWCCWIZ_PS_SYMMETRIX_RADIO);
		SCMNameToDisplayName.put("protectpoint", NetWorkerConstants.GTA_NWCCWIZ_PS_PROTECTPOINT_RADIO);
		SCMNameToDisplayName.put("emcclar", NetWorkerConstants.GTA_NWCCWIZ_PS_CLARIION_RADIO);
		SCMNameToDisplayName.put("emcrp", NetWorkerConstants.GTA_NWCCWIZ_PS_RECOVERPOINT_RADIO);
		SCMNameToDisplayName.put("emc-xtremio", NetWorkerConstants.GTA_NWCCWIZ_PS_XTREMIO_RADIO);
		SCMNameToDisplayName.put("emc-powerstore", NetWorkerConstants.GTA_NWCCWIZ_PS_POWERSTORE_RADIO);

		SCMDisplayNameToName = new HashMap<String, String>();
		SCMDisplayNameToName.put(NetWorkerConstants.GTA_NWCCWIZ_PS_SYMMETRIX_RADIO, "symm-dmx");
		SCMDisplayNameToName.put(NetWorkerConstants.GTA_NWCCWIZ_PS_PROTECTPOINT_RADIO, "protectpoint");
		SCMDisplayNameToName.put(NetWorkerConstants.GTA_NWCCWIZ_PS_CLARIION_RADIO, "emcclar");
		SCMDisplayNameToName.put(NetWorkerConstants.GTA_NWCCWIZ_PS_RECOVERPOINT_RADIO, "emcrp");
		SCMDisplayNameToName.put(NetWorkerConstants.GTA_NWCCWIZ_PS_XTREMIO_RADIO, "emc-xtremio");
		SCMDisplayNameToName.put(NetWorkerConstants.GTA_NWCCWIZ_PS_POWERSTORE_RADIO, "emc-powerstore");
	}
	
	public ClientConfigPowersnapOptionsPage(ClientConfigWizard configWizard) {
		super(configWizard);
		
	}
	/**
	 * Caches the client resource in snapConfig so that modify mode can read its data mover and SCM
	 * type in preProcessPage.
	 */
	@Override
	public boolean init(GtObject obj) {
		configWizard.snapConfig.cacheClientResource(obj);
		return true;
	}

	@Override
	public boolean preProcessPage(GtActionEvent e) {
		// Modify mode only, first qualifying visit: copies the stored data mover and storage type
		// back into the panel.
		if (!configWizard.isCreate() && modifyCount == 0) {
			String datamover = configWizard.snapConfig.getDatamover();
			if (null != datamover && !datamover.isEmpty()) {
				selectedproxyIP = datamover;
				//The datamover name may be shown in the combo box tagged with a comment,
				//e.g. name (comment)
				selectedStorageNode = configWizard.snapConfig.handleModify("wizard_base.local mount host", "wizard_base.ps_datamover_proxy", 
						"ps_datamover_proxy", "wizard_base.ps_datamover_comment", selectedStorageNode, selectedproxyIP, proxyListCombobox, configWizard);
			}
			// Turns the stored SCM name into the radio label. For example, scm type "emcrp" with
			// selectedScmType "protectpoint" selects the combined radio, while plain "emcrp" maps
			// to GTA_NWCCWIZ_PS_RECOVERPOINT_RADIO.
			String type = configWizard.snapConfig.getScmtype();

			if ("emcrp".equals(type) && "protectpoint".equals(configWizard.snapConfig.getSelectedScmType())) {
				type = NetWorkerConstants.GTA_NWCCWIZ_PS_PROTECTPOINT_RECOVERPOINT_RADIO;
			} else {
				type = SCMNameToDisplayName.get(type);
			}

			configWizard.getPanel().selectRadioInPanel("wizard_base.ps_storage_control_options",  type);	
			String completePath = null;
			// Finds the combo entry for the stored data mover, which may have a comment appended.
			// For datamover "hostA", the entry "hostA (proxy one)" matches, but "hostAB" does not,
			// because the prefix must be followed by " (" and the entry must end with ")".
			if(proxyListCombobox!=null && !proxyListCombobox.isEmpty()){
				for(String storage:proxyListCombobox){
					if(storage.equals(datamover) || (storage.startsWith(datamover+" (") && storage.endsWith(")"))){
						completePath = storage;
						break;
					}
				}
			}else{
				// With no combo entries the bare data mover name is shown instead.
				completePath=datamover;
			}
			configWizard.getPanel().setValueForAttrInPanel("wizard_base.ps_datamover_proxy",new GtValue(completePath));
		}
		// The remote-agent query runs only when the page is reached going forward. Arriving
		// through Back or a sidebar click keeps the radio states and, in create mode, the data
		// mover list that are already shown.
		if (!(e.isCommand(GwtWizard.BACK_BUTTON) || (e.isCommand("click") && e.isName("Sidebar")))) {
			queryRAforValidSCM(); 
			if(configWizard.isCreate()){
				// listDataMover fills the combo and returns the host it selects; both fields take
				// that value.
				selectedproxyIP = selectedStorageNode =configWizard.snapConfig.listDataMover(configWizard,proxyListCombobox,"wizard_base.ps_datamover_proxy","wizard_base.ps_datamover_comment");
			}
		}
		// Next needs a proxy, a storage node and at least one supported SCM type; otherwise it is
		// disabled.
		if(null != selectedproxyIP && !selectedproxyIP.isEmpty() && 
				null != selectedStorageNode && !selectedStorageNode.isEmpty() && availSCMtypes !=null && !availSCMtypes.isEmpty() ){
			configWizard.enableNext();
		}else{
			configWizard.disableNext();
		}

		// Increments only once a storage node is known, so in modify mode the restore above
		// repeats until a value has been set.
		if(selectedStorageNode != null){
			modifyCount++;
		}
		return true;
	}

	@Override
	public boolean processPage(GtActionEvent e) {
		GwtWizard wizard = configWizard.getWizard();
		// Resets the Next button label and enables it; the check at the end of the method may
		// disable it again.
		wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
		wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
		// Local mount checkbox toggled. When checked, the client itself becomes the mount host and
		// the combo is refilled with storage nodes; when unchecked, the data mover list is loaded
		// again.
		if (e.getCommand().equals("selectionChanged") && e.getName().equals("wizard_base.local mount host")) {
			GtValue val = configWizard.getPanel().getValueForAttrInPanel("wizard_base.local mount host", "local mount host");
			localMount = val.getBooleanValue();

			if (localMount) {
				selectedproxyIP = configWizard.getClientName();
				GtValueList snList = configWizard.snapConfig.getStorageNodeList(configWizard);
				snList.toString().split(",");
				if (null != snList) {
					if (!snList.isEmpty()) {
						// The storage node list is flattened to a comma-separated string and split
						// into combo entries.
						String[] proxyIPListString = snList.valueListToString().split(",");
						if (null != proxyIPListString && proxyIPListString.length > 0) {
							configWizard.snapConfig.updateValuesForComboBox(configWizard.getWizard(), "wizard_base.ps_datamover_proxy", proxyIPListString);
							// retainSelection returns the storage node to use after the combo has
							// been refilled, given the previous one.
							selectedStorageNode =  configWizard.snapConfig.retainSelection(configWizard, selectedStorageNode, proxyIPListString, "wizard_base.ps_datamover_proxy", "ps_datamover_proxy");
						}
					}
				}
			}else{
				selectedproxyIP = selectedStorageNode = configWizard.snapConfig.listDataMover(configWizard,proxyListCombobox,"wizard_base.ps_datamover_proxy","wizard_base.ps_datamover_comment");
			}
		} else if (e.getName().equals("wizard_base.ps_datamover_proxy") && e.getCommand().equals("dataChanged")) {
			// The combo selection is a list of rows; the storage node is taken from the
			// ps_datamover_proxy column of the first row.
			GtAttr selection = configWizard.getWizard().getPanel().getSelection("wizard_base.ps_datamover_proxy");
			if (selection != null && selection.getValueList() != null) {
				if (selection.getValueList().size() > 0) {
					GtValueList vl = (selection.getValueList().getFirstValue().getAttrListValue()).findAttr("ps_datamover_proxy").getValueList();
					if (null != vl) {
						selectedStorageNode =  vl.getFirstValue().getStringValue();
					}else{
						selectedStorageNode = null;
					}
					// Under local mount the proxy stays the client name, so only the storage node
					// changes.
					if(!localMount){
						selectedproxyIP = selectedStorageNode;
					}
				}
			}
		} else if (e.getName().equals("wizard_base.ps_storage_control_options") && e.getCommand().equals("selectionChanged")) {
			//clear sidebar hyperlinks as the storage type might have changed
			if(wizard.getCurrentPageName().equals("page_ps_select")){
				// Sidebar links are cleared only while the current page is page_ps_select.
				configWizard.clearSidebarHyperLinks();
			}
		}
		// Same gating as in preProcessPage, applied after every event on this page.
		if(null != selectedproxyIP && !selectedproxyIP.isEmpty() && 
				null != selectedStorageNode && !selectedStorageNode.isEmpty() && availSCMtypes !=null && !availSCMtypes.isEmpty() ){
			configWizard.enableNext();
		}else{
			configWizard.disableNext();
		}

		return true;
	}

	public boolean postProcessPage(GtActionEvent e) {
		// Every command except Next leaves the stored configuration untouched and allows leaving
		// the page.
		if (!e.isCommand(GwtWizard.NEXT_BUTTON)) {
			return true;
		}

		// Maps the radio label to an SCM name. Both RecoverPoint labels give "emcrp"; a label that
		// matches none of the branches leaves scmtype unchanged from its previous value.
		selection = (configWizard.getPanel().getValueForAttrInPanel("wizard_base.ps_storage_control_options", "ps_storage_control_options")).getStringValue();
		//PowerSnap
		if (selection.equals(NetWorkerConstants.GTA_NWCCWIZ_PS_CLARIION_RADIO)) {
			scmtype = "emcclar";
		} else if (selection.equals(NetWorkerConstants.GTA_NWCCWIZ_PS_SYMMETRIX_RADIO)) {
			scmtype = "symm-dmx";
		} else if (selection.equals(NetWorkerConstants.GTA_NWCCWIZ_PS_RECOVERPOINT_RADIO) ||
				selection.equals(NetWorkerConstants.GTA_NWCCWIZ_PS_PROTECTPOINT_RECOVERPOINT_RADIO)) {
			scmtype = "emcrp";
		} else if (selection.equals(NetWorkerConstants.GTA_NWCCWIZ_PS_PROTECTPOINT_RADIO)) {
			scmtype = "protectpoint";
			//Once user navigates from protectpoint to some other SCM and again selects protcpoint recoverpoint the 
			//variable will not be null and it will produce wrong page map
			//To avoid we need to reset
			configWizard.snapConfig.setEmcRpMirrorType(null);
		} else if (selection.equals(NetWorkerConstants.GTA_NWCCWIZ_PS_XTREMIO_RADIO)) {
			scmtype = "emc-xtremio";
		} else if (selection.equals(NetWorkerConstants.GTA_NWCCWIZ_PS_POWERSTORE_RADIO)) {
			scmtype = "emc-powerstore";
		}
		configWizard.snapConfig.setScmtype(scmtype);
		// Cleared first so a previous combined-radio choice does not survive. For example,
		// choosing the combined radio sets scmtype "emcrp" and selectedScmType "protectpoint",
		// while the plain RecoverPoint radio leaves selectedScmType null.
		configWizard.snapConfig.setSelectedScmType(null);
		if(selection.equals(NetWorkerConstants.GTA_NWCCWIZ_PS_PROTECTPOINT_RECOVERPOINT_RADIO)){
			configWizard.snapConfig.setSelectedScmType("protectpoint");
		}
		configWizard.snapConfig.setDatamover(selectedproxyIP);

		configWizard.snapConfig.setStorageNode(selectedStorageNode);
		// The page map is rebuilt only when this page is the furthest page reached, so moving
		// forward again from an earlier visit keeps the existing later pages.
		if (e.isCommand(GwtWizard.NEXT_BUTTON) && 
				getWizard().getFurthestPage() == getWizard().getCurrentPage()) {
			//Update the page map to navigate based on the SCM type
			configWizard.updatePageMapAtPSOptionsPage(scmtype);
		}
		// With local mount the client is its own mount host, so data mover validation is skipped
		// and the page always succeeds.
		if(localMount){
			return true;
		}
		StringBuilder dialogContent = new StringBuilder();
		// validateDatamover checks the selected proxy against the combo entries and writes any
		// error text into dialogContent. The dialog appears only when validation fails and text
		// was produced, and the boolean result becomes the page's result.
		boolean validateDM = configWizard.snapConfig.validateDatamover(configWizard,proxyListCombobox,selectedproxyIP,"wizard_base.ps_datamover_proxy",false, dialogContent);
		if (validateDM == false && dialogContent.length() > 0) {
			String title = I18N.JI18N(100019, "Validation error");
			GwtDialog  dialog = new GwtDialog( configWizard.getServiceProvider(), title, true, dialogContent.toString());
			dialog.show();

		}
		return validateDM;
	}

	/**
	 * No confirmation step is needed for this page; it always returns true.
	 */
	public boolean getUserConfirmation() {
		return true;
	}

	@Override
	public String getReviewContents() {
		StringBuilder results = new StringBuilder();
		GtValue val = configWizard.getPanel().getValueForAttrInPanel("wizard_base.local mount host", "local mount host");
		String localMount = (val.getBooleanValue()) ? I18N.JI18N(2392, "Yes") : I18N.JI18N(2393, "No");
		addReviewItem(results, NetWorkerConstants.GTV_LOCAL_MOUNT, localMount);

		//Check if the user selection is changed to recoverpoint-protectpoint 
		String sType = configWizard.snapConfig.getScmtype();

		if (selection.equals(NetWorkerConstants.GTA_NWCCWIZ_PS_PROTECTPOINT_RECOVERPOINT_RADIO)) {
			sType = NetWorkerConstants.GTA_NWCCWIZ_PS_PROTECTPOINT_RECOVERPOINT_RADIO;
		} else {
			sType = SCMNameToDisplayName.get(sType);
		}
		addReviewItem(results,I18N.JI18N(102236, "Storage Array"),sType);
		addReviewItem(results, I18N.JI18N(97830, "Mount Host"),configWizard.snapConfig.getDatamover());
		return results.toString();
	}

	@Override
	public GtAttrList getPageAttrs() {
		GtAttrList al = new GtAttrList();
		GtAttrList origAl = configWizard.getWizardAttr("application information");
		if (origAl != null && origAl.size() > 0) {
			al.add(origAl.getAttr("application information"));
		}
		GtAttrList newAl = new GtAttrList();
		GtValueList appInfoList = new GtValueList();
		String snapType = configWizard.snapConfig.getScmtype();
		if(selection.equals(NetWorkerConstants.GTA_NWCCWIZ_PS_PROTECTPOINT_RECOVERPOINT_RADIO)){
			snapType="protectpoint";
		}
		snapType = "NSR_SNAP_TYPE=" + snapType;
		appInfoList.add(new GtValue(snapType));
		String dataMover = "NSR_DATA_MOVER=" + configWizard.snapConfig.getDatamover();
		appInfoList.add(new GtValue(dataMover));
		GtAttr newAppAttr = new GtAttr("application information");
		newAppAttr.addValueList(appInfoList);
		newAl.addAttr(newAppAttr);
		NetWorkerUtil.mergeAppInfoAttributeLists(al,newAl);
		return al;
	}

	/**
	 * Sends a "ps list datamovers" message requesting the supported_scm attribute.
	 * filesystem_config is "1" only for the "Filesystem" backup type, otherwise "0".
	 */
	private void queryRAforValidSCM() {
		String filesystem_config = ( "Filesystem".equals(configWizard.getRemoteAgentBackupType()) )? "1" : "0" ;
		GtObject query = new GtObject();
		query.addAttr(new GtAttr("message type", new GtValue("ps list datamovers")));
		query.addAttr(new GtAttr("nsr_server", new GtValue(configWizard.getConfigServer())));
		query.addAttr(new GtAttr("filesystem_config",new GtValue(filesystem_config)));
		GtObjectList res = null;
		GtArrayList<String> types = new GtArrayList<String>(); 
		types.addElement("supported_scm");
		try {
			// A failure is printed and leaves res null, which leads to the error dialog below;
			// processing then still continues with that null response.
			res = configWizard.sendFSPSRemoteAgentMessage(query, types);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		query = null;
		if (null ==  res || res.size() == 0) {
			GwtDialog  dialog = new GwtDialog( configWizard.getServiceProvider(), I18N.JI18N(98421, "Error listing supported storage arrays"), true, 
					"No supported storage arrays were found.\nMore details can be found in nwsnap.raw on " +configWizard.getClientName() );
			dialog.show();
		}
		//Now disable the SCM which are not supported 
		scmlist = configWizard.snapConfig.processResponse(res, "supported_scm");
		
		// Passes the parsed response to disableUnsupportedSCMs, which rebuilds availSCMtypes and
		// the radio states.
		disableUnsupportedSCMs();
	}

	/**
	 * Rebuilds availSCMtypes from the latest response and updates the radio group, one updateMeta
	 * per option. It also sets the info comment and, in create mode, may preselect a radio.
	 */
	public void disableUnsupportedSCMs() {
		GtAttrList list =  new GtAttrList();
		GtAttr disableAttrList = null;
		GtAttr enableAttrList = null;
		// Weights of the disabled options: Symmetrix 4, CLARiiON 2, and RecoverPoint, XtremIO and
		// PowerStore 1 each; ProtectPoint adds nothing. The sum selects the default radio at the
		// end.
		int disabledSCM = 0;
		GtValueList comments = null;
		if(availSCMtypes != null ) 
		{
			availSCMtypes.clear();
		}
		if(null != scmlist && !scmlist.isEmpty()){
			scmValueList = ( scmlist.objectAt(0) ).getAttrList().getValueListForAttr("supported_scm");
			comments = ( scmlist.objectAt(0) ).getAttrList().getValueListForAttr("reason");
		}
		StringBuilder commentText = new StringBuilder();
		if(scmValueList != null)
		{
			// A negative limit keeps trailing empty strings; for example "a,,b," splits into "a",
			// "", "b", "".
			String tokenList[] = scmValueList.valueListToString().split(",", -2);
			RemoteAgentConfigApi remoteAgent = configWizard.getRemoteAgent();
			if (remoteAgent != null && tokenList != null)
			{
				for (String token: Arrays.asList(tokenList))
				{
					// A null message from the remote agent means the token is supported. A
					// non-null message is collected for the info text instead of adding the token.
					String scmSupportMessage = remoteAgent.isPowerSnapSCMSupported(token.trim());
					if (token.isEmpty() == false && null == scmSupportMessage )
					{
						if(availSCMtypes != null ) 
						{
							availSCMtypes.add(token.trim());
						}
					}
					else if(null != scmSupportMessage) {
						commentText.append(scmSupportMessage);
						commentText.append("\n");
					}
				}
			}
		}

		// Reason strings from the response are appended after the remote agent's messages.
		if(null != comments && !comments.isEmpty() ) {
			commentText = commentText.append(comments.valueListToString());
		}
		//Enable or disable each SCM option depending on the supported types
		if( null != availSCMtypes && !availSCMtypes.isEmpty())
		{
			configWizard.enableNext();
			list = new GtAttrList();
			//ProtectPoint option
			if(!availSCMtypes.toString().contains("ProtectPoint")) {
				disableAttrList =  new GtAttr("disabled", new GtValue(NetWorkerConstants.GTA_NWCCWIZ_PS_PROTECTPOINT_RADIO));
				list.addAttr(disableAttrList);
				if(commentText.length() == 0) {
					commentText.append("- Install the documented minimum Solutions Enabler version to enable ProtectPoint\n");
				}
			} else {
				enableAttrList =  new GtAttr("enabled", new GtValue(NetWorkerConstants.GTA_NWCCWIZ_PS_PROTECTPOINT_RADIO));
				list.addAttr(enableAttrList);
				// For "Smart Snap" backups the combined radio is disabled in a separate update,
				// even though ProtectPoint itself is enabled.
				if(configWizard.getRemoteAgentBackupType().compareTo("Smart Snap") == 0)
				{
				    GtAttrList disList =  new GtAttrList();
					disableAttrList =  new GtAttr("disabled", new GtValue(NetWorkerConstants.GTA_NWCCWIZ_PS_PROTECTPOINT_RECOVERPOINT_RADIO));
					disList.addAttr(disableAttrList);
					configWizard.getWizard().getPanel().updateMeta(new GtAttr("wizard_base.ps_storage_control_options", new GtValue(disList)));
				}
			}
			configWizard.getWizard().getPanel().updateMeta(new GtAttr("wizard_base.ps_storage_control_options", new GtValue(list)));
			// Symmetrix option
			list =  new GtAttrList();
			if(!availSCMtypes.toString().contains("VMAX/Symmetrix"))
			{
				list.addAttr(new GtAttr("disabled", new GtValue(NetWorkerConstants.GTA_NWCCWIZ_PS_SYMMETRIX_RADIO)));
				if(commentText.length() == 0) {
					commentText.append("- Install the documented minimum Solutions Enabler version to enable VMax\n");
				}
				disabledSCM += 4;
			}
			else {
				list.addAttr(new GtAttr("enabled", new GtValue(NetWorkerConstants.GTA_NWCCWIZ_PS_SYMMETRIX_RADIO)));
			}
			configWizard.getWizard().getPanel().updateMeta(new GtAttr("wizard_base.ps_storage_control_options", new GtValue(list)));

			// CX option
			list =  new GtAttrList();
			if(!availSCMtypes.toString().contains("VNX/VNXe/VNXe2/CLARiiON"))
			{
				list.addAttr(new GtAttr("disabled", new GtValue(NetWorkerConstants.GTA_NWCCWIZ_PS_CLARIION_RADIO)));
				disabledSCM += 2;
				if(commentText.length() == 0) {
					commentText.append("- Install navicli software to enable CLARiiON on this client\n");
				}
			}
			else {
				list.addAttr(new GtAttr("enabled", new GtValue(NetWorkerConstants.GTA_NWCCWIZ_PS_CLARIION_RADIO)));
			}
			configWizard.getWizard().getPanel().updateMeta(new GtAttr("wizard_base.ps_storage_control_options", new GtValue(list)));

			//RP option
			list =  new GtAttrList();
			if(!availSCMtypes.toString().contains("RecoverPoint")){
				// Disabling RecoverPoint also disables the combined radio, and enabling it enables
				// both.
				disableAttrList =  new GtAttr("disabled", new GtValue(NetWorkerConstants.GTA_NWCCWIZ_PS_RECOVERPOINT_RADIO));
				disableAttrList.addValue(new GtValue(NetWorkerConstants.GTA_NWCCWIZ_PS_PROTECTPOINT_RECOVERPOINT_RADIO));
				list.addAttr(disableAttrList);
				if(commentText.length() == 0) {
					commentText.append("- Recover Point is supported only on Windows 64 bit machines having the documented minimum Solutions Enabler version");
				}
				disabledSCM++;
			}
			else {
				enableAttrList =  new GtAttr("enabled", new GtValue (NetWorkerConstants.GTA_NWCCWIZ_PS_RECOVERPOINT_RADIO)); 
				enableAttrList.addValue(new GtValue(NetWorkerConstants.GTA_NWCCWIZ_PS_PROTECTPOINT_RECOVERPOINT_RADIO));
				list.addAttr(enableAttrList);
			}
			configWizard.getWizard().getPanel().updateMeta(new GtAttr("wizard_base.ps_storage_control_options", new GtValue(list)));

			//XtremIO option
			list =  new GtAttrList();
			if(!availSCMtypes.toString().contains("emc-xtremio")){
				list.addAttr(new GtAttr("disabled", new GtValue(NetWorkerConstants.GTA_NWCCWIZ_PS_XTREMIO_RADIO)));
				if(commentText.length() == 0) {
					commentText.append("- Please validate your NetWorker extended client package on the client");
				}
				disabledSCM++;
			} else {
				list.addAttr(new GtAttr("enabled", new GtValue (NetWorkerConstants.GTA_NWCCWIZ_PS_XTREMIO_RADIO)));
			}
			configWizard.getWizard().getPanel().updateMeta(new GtAttr("wizard_base.ps_storage_control_options", new GtValue(list)));
			//powerstore option
			list =  new GtAttrList();
			if(!availSCMtypes.toString().contains("emc-powerstore")){
				list.addAttr(new GtAttr("disabled", new GtValue(NetWorkerConstants.GTA_NWCCWIZ_PS_POWERSTORE_RADIO)));
				if(commentText.length() == 0) {
					commentText.append("- Please validate your NetWorker extended client package on the client");
				}
				disabledSCM++;
			} else {
				list.addAttr(new GtAttr("enabled", new GtValue (NetWorkerConstants.GTA_NWCCWIZ_PS_POWERSTORE_RADIO)));
			}
			configWizard.getWizard().getPanel().updateMeta(new GtAttr("wizard_base.ps_storage_control_options", new GtValue(list)));

		}
		else  //There are no SCMs supported
		{ 
			// No supported types: all seven radios are disabled, Next is disabled, and disabledSCM
			// becomes 7, which matches neither preselection case below.
			disableAttrList =  new GtAttr("disabled", new GtValue(NetWorkerConstants.GTA_NWCCWIZ_PS_SYMMETRIX_RADIO));
			disableAttrList.addValue(new GtValue(NetWorkerConstants.GTA_NWCCWIZ_PS_CLARIION_RADIO));
			disableAttrList.addValue(new GtValue(NetWorkerConstants.GTA_NWCCWIZ_PS_RECOVERPOINT_RADIO));
			disableAttrList.addValue(new GtValue(NetWorkerConstants.GTA_NWCCWIZ_PS_PROTECTPOINT_RADIO));

			disableAttrList.addValue(new GtValue(NetWorkerConstants.GTA_NWCCWIZ_PS_PROTECTPOINT_RECOVERPOINT_RADIO));
            
			disableAttrList.addValue(new GtValue(NetWorkerConstants.GTA_NWCCWIZ_PS_XTREMIO_RADIO));
			disableAttrList.addValue(new GtValue(NetWorkerConstants.GTA_NWCCWIZ_PS_POWERSTORE_RADIO));

			list.addAttr(disableAttrList);
			configWizard.getWizard().getPanel().updateMeta(new GtAttr("wizard_base.ps_storage_control_options", new GtValue(list)));
			configWizard.disableNext();
			if(commentText.length() == 0) {
				commentText.append("- Install the documented minimum Solutions Enabler version to enable VMax\n");
				commentText.append("- Install navicli software to enable CLARiiON on this client\n");
				commentText.append("- Recover Point is supported only on Windows 64 bit machins having the documented minimum Solutions Enabler version\n");
				commentText.append("- Please validate your NetWorker extended client package on the client");
			}
			disabledSCM = 7;
		}

		// The collected text is shown beside the radio group with an info icon; an empty text is
		// passed when nothing was collected.
		GtAttr attr = new GtAttr("text", new GtValue(commentText.length() != 0 ? commentText.toString() : ""));
		GtAttrList al = new GtAttrList();
		al.addAttr(attr);
		al.addAttr(new GtAttr("icon_name", new GtValue("i_pri6_info_16")));
		configWizard.getWizard().getPanel().updateMeta(new GtAttr("wizard_base.ps_select_comment", new GtValue(al)));

		//Preselect a default option from the combination of disabled SCMs
		if(configWizard.isCreate() && disabledSCM == 6)
		{
			configWizard.snapConfig.updateValuesForRadioPane(configWizard.getWizard(), "wizard_base.ps_storage_control_options", NetWorkerConstants.GTA_NWCCWIZ_PS_RECOVERPOINT_RADIO);
			scmtype = "emcrp";
		}
		else if(configWizard.isCreate() && (disabledSCM == 4 || disabledSCM == 5))
		{
			configWizard.snapConfig.updateValuesForRadioPane(configWizard.getWizard(), "wizard_base.ps_storage_control_options", NetWorkerConstants.GTA_NWCCWIZ_PS_CLARIION_RADIO);
			scmtype ="emcclar";
		} 
	}

	/**
	 * Adds the same attribute list as both the "client_encr" and "server_encr" meta attributes,
	 * and returns the message object it was given after changing it.
	 */
	public GtObject setEncrAttr( GtObject msg,  GtAttrList encryptedAttrList) {
		GtAttr clntEncrAttr = new GtAttr("client_encr", GtValue.GT_ATTRLIST);
		clntEncrAttr.addValue(new GtValue(encryptedAttrList));
		msg.addMetaAttr(clntEncrAttr);
		GtAttr serverEncrAttr = new GtAttr("server_encr", GtValue.GT_ATTRLIST);
		serverEncrAttr.addValue(new GtValue(encryptedAttrList));
		msg.addMetaAttr(serverEncrAttr);
		return msg;
	}

	/**
	 * Asks for one lockbox secret of the named client; the secret name and value are declared in
	 * the encrypted attribute list. Returns the lockbox_secret_value of the first response object,
	 * or null when there is no response. Exceptions from sending pass to the caller.
	 */
	public GtValue lockboxRetrieveSecret(String clientName, String name) throws Exception {
		GtObject msg = new GtObject();
		msg.addAttr(new GtAttr("nsrserverhost", new GtValue(configWizard.getConfigServer())));
		msg.addAttr(new GtAttr("client_name", new GtValue(clientName)));
		msg.addAttr(new GtAttr("lockbox_secret_name", new GtValue(name)));
		msg.addAttr(new GtAttr ("canonical_notused", new GtValue("TRUE")));

		GtAttrList encryptedAttrList = new GtAttrList();
		encryptedAttrList.add(new GtAttr("lockbox_secret_name", GtValue.GT_STRING));
		encryptedAttrList.add(new GtAttr("lockbox_secret_value", GtValue.GT_STRING));
		setEncrAttr(msg, encryptedAttrList);

		GtObjectList res = configWizard.getSelectedNode().getServiceProvider().sendMessage("networker/lockbox_retrieve_secret", msg, "networker/lockbox_retrieve_secret");
		if (res != null && res.size() > 0) {
			return (res.get(0).getAttrList()).getSingleValueForAttr("lockbox_secret_value");
		}
		return null;
	}
	/**
	 * @return A list of actions to run after the wizard completes.
	 */
	public List<RemoteAgentWizardInteractionApi.WizardAction> getWizardActions() {
		// Returns null rather than an empty list when no action is needed. The mount host action
		// is added before the lockbox action, but execution order comes from each action's
		// getPriority.
		ArrayList<RemoteAgentWizardInteractionApi.WizardAction> arr = null;
		CreateMountHostClientAction cma = needMountHostAction();
		if(cma != null) {
			arr = new ArrayList<RemoteAgentWizardInteractionApi.WizardAction>();
			arr.add(cma);
		}
		if(isLockboxRequired()) {
			if(arr == null) {
				arr = new ArrayList<RemoteAgentWizardInteractionApi.WizardAction>();
			}
			arr.add(new StoreLockboxAction());
		}
		return arr; 
	}
	/**
	 * Checks whether the selected mount host is a client resource yet, of if
	 * a client is required, which is the case when mount host is not already
	 * a networker client resource
	 * @return the action to run or null
	 */
	public CreateMountHostClientAction needMountHostAction() {
		// No client is created under local mount, without a data mover, or when the host is
		// already among the remote clients. Otherwise an "NSR client" query by name decides: an
		// empty or null result, or a failed query, means the client must be created.
		boolean create = false;
		GtValue val = configWizard.getPanel().getValueForAttrInPanel("wizard_base.local mount host", "local mount host");
		if(val.getBooleanValue()) {
			return null;
		}
		String mountHost = configWizard.snapConfig.getDatamover();
		if(mountHost == null) {
			return null;
		}
		
		Set<String> remoteClients = configWizard.checkForRemoteClients();
		if(remoteClients.contains(mountHost)) {
			return null;
		}
		
		try {
			GtAttrList queryAttrs = new GtAttrList();
			queryAttrs.addAttr(new GtAttr("name", new GtValue(mountHost)));

			GtObjectList res = getNode().performRapQuery("NSR client", queryAttrs, "networker/query_resources", null);

			create = res == null || res.size() == 0;
		} catch (Exception ex) {
			create = true;
		}
		return create ? new CreateMountHostClientAction() : null;
	}
	/**
	 * An action to add a new client resource for the Mount Host 
	 */
	public class CreateMountHostClientAction extends RemoteAgentWizardInteractionApi.WizardAction {
		/**
		 * Set by invokeAction; undo reads its "resource identifier", so undo depends on
		 * invokeAction having run first.
		 */
		private GtObject newClientRes = null;

		private String mountHost = null;

		public CreateMountHostClientAction() {
			// The data mover is captured when the action is built, so later changes in snapConfig
			// do not affect it.
			mountHost = configWizard.snapConfig.getDatamover();
		}

		public String getName() {
			return "Create Mount Host Client";
		}

		public String getActionTitle() {
			Object[] arguments = { mountHost };
			return  GstMessageFormat.format(I18N.JI18N(134290, "Adding new Mount Host client \"{0}\""), arguments);
		}

		public int getPriority() {
			// Ten below the client action's priority.
			return configWizard.getClientActionPriority() - 10;
		}

		public String getReviewContents() {
			StringBuilder results = new StringBuilder("\n<table align=left frame=void cellpadding=0 cellspacing=1>");
			addReviewItem(results, I18N.JI18N(16495, "Name"), mountHost);
			results.append("</table>");
			return results.toString();
		}

		public String invokeAction() throws Exception {
			GtObjectList cre = new GtObjectList();
			// fetchResourceMeta fills cre with a template resource whose first element is
			// completed with the name and "storage nodes" and then handed to handleResource.
			GtObject meta = getNode().fetchResourceMeta(true, "NSR client", false, cre);
			GtObject resource = cre.elementAt(0);

			GtAttr attr = new GtAttr("name", new GtValue(mountHost));
			resource.addAttr(attr);

			attr = new GtAttr("storage nodes", new GtValue("nsrserverhost"));
			resource.addAttr(attr);

			newClientRes = configWizard.handleResource(meta, resource, "NSR client", true);

			Object[] arguments = { mountHost };
			return  GstMessageFormat.format(I18N.JI18N(134291, "Successfully added new Mount Host client \"{0}\""), arguments);			
		}

		public String undo() throws Exception {
			GtObject query = new GtObject();
			// server_name is added only when the node reports a server; the delete request is then
			// built from the type and the new resource's identifier.
			if (getNode().getServer() != null) {
				query.addAttr(new GtAttr("server_name", new GtValue(getNode().getServer())));
			}
			query.addAttr(new GtAttr("type", new GtValue("NSR client")));
			query.addAttr(newClientRes.getAttrList().findAttr("resource identifier"));

			configWizard.getServiceProvider().sendMessage(getNode().getMessage(RapResourceNode.MSG_GET_DELETE_RESOURCE), query);
			Object[] arguments = { mountHost };
			return GstMessageFormat.format(I18N.JI18N(134292, "Successfully rolled back Mount Host client \"{0}\""), arguments);			
		}
	}
	/**
	 * True only for "emcrp", "emcclar", "emc-xtremio" or "emc-powerstore" (ignoring case), and
	 * only when username, password and "clar rp hostname" are all present and non-empty;
	 * "symm-dmx" and "protectpoint" never need the lockbox.
	 */
	public boolean isLockboxRequired() {
		GtValue scmType = configWizard.getWizardAttrValue("scm-type");
	    GtValue username = configWizard.getWizardAttrValue("username");
	    GtValue password = configWizard.getWizardAttrValue("password");	    
		GtValue hostname = configWizard.getWizardAttrValue("clar rp hostname");
		if(null != scmType  && ((scmType.getStringValue().equalsIgnoreCase("emcrp") || scmType.getStringValue().equalsIgnoreCase("emcclar")
				|| scmType.getStringValue().equalsIgnoreCase("emc-xtremio") || scmType.getStringValue().equalsIgnoreCase("emc-powerstore"))
				&& (null != username && !username.getStringValue().isEmpty()) && (null != hostname && !hostname.getStringValue().isEmpty())
				&& (null != password && !password.getStringValue().isEmpty()))) {
			return true;
		}
		return false;
	}

	/**
	 * A wizard <code>Action</code> which updates the NetWorker lockbox with
	 * the array credentials and the users allowed to access them.
	 */
	public  class StoreLockboxAction extends RemoteAgentWizardInteractionApi.WizardAction {
		public String getName() {
			return I18N.JI18N(153955, "Snapshot Lockbox Update");
		}

		public String getActionTitle() {
			return I18N.JI18N(153956, "Storing snapshot credentials in the lockbox");
		}

		/**
		 * define the order of actions in code
		 */
		public int getPriority() {
			return LOCKBOX_ACTION_PRIORITY;
		}

		public String getReviewContents() {
			return "";		
		}

		/**
		 * The success message is prepared before any lockbox call. For "emcrp", "emc-xtremio" and
		 * "emc-powerstore" it returns immediately without storing anything. For "emcclar" it
		 * stores two secrets keyed by hostname; for example, hostname "arrayA" gives
		 * "FRAME_IP_arrayA_username" and "FRAME_IP_arrayA_password".
		 */
		public String invokeAction() throws Exception {
			String result = null;
			GtValue hostname = configWizard.getWizardAttrValue("clar rp hostname");
			GtValue scmType = configWizard.getWizardAttrValue("scm-type");
			GtValue username = configWizard.getWizardAttrValue("username");
			GtValue password = configWizard.getWizardAttrValue("password");
			
			GtValue datamover = configWizard.getWizardAttrValue("datamover");

			// Secrets and users are recorded under the resolved client resource name, which may
			// differ from the host name the wizard uses.
			String clientName = getClientNameForHost(configWizard.getClientName());

			Object[] arguments = { configWizard.getRemoteAgentHost() };		
			result = GstMessageFormat.format(I18N.JI18N(107595, "Successfully updated the lockbox. Hostname:  \"{0}\""), arguments);
			try {
				if (scmType.getStringValue().equalsIgnoreCase("emcrp") || scmType.getStringValue().equalsIgnoreCase("emc-xtremio")
						|| scmType.getStringValue().equalsIgnoreCase("emc-powerstore")) {
					return result;
				} else if (scmType.getStringValue().equalsIgnoreCase("emcclar")) {
					configWizard.lockboxStoreSecret(clientName, "FRAME_IP_" + hostname.getStringValue() + "_username",  username.getStringValue());
					configWizard.lockboxStoreSecret(clientName, "FRAME_IP_" + hostname.getStringValue() + "_password",  password.getStringValue());
				}
				//STORE USER

				String userPrefix = null;
				// Windows clients grant access to "system@host" and other clients to "root@host",
				// first for the remote agent host and then for a non-empty data mover.
				if (configWizard.isWinClient()) {
					userPrefix = "system@";
				} else {
					userPrefix = "root@";
				}
				configWizard.lockboxAddUser(clientName, userPrefix + configWizard.getRemoteAgentHost());

				if (null != datamover && !datamover.getStringValue().isEmpty() ) {
					configWizard.lockboxAddUser(clientName, userPrefix + datamover.getStringValue());
				}
				return result;
			} catch (Exception e) {
				throw e;
			}

		}
		public String undo() throws Exception {	
			String result = I18N.JI18N(71157, 	"Successfully rollled back the lockbox updates.");		
			return result;
		}
	}
	/**
	 * Gets the client name for the host name or IP address. If no client is found for the host or the client
	 * is not valid then it returns the given name.
	 * @param name An IP address or host of the client resource we are looking for
	 * @return the name of the client resource or null
	 */
	protected String getClientNameForHost(String name){
		if (name == null) {
			return null;
		}
		try{
			GtObject query = new GtObject();
			query.addAttr(new GtAttr("server_name", new GtValue(getNode().getServer())));

			GtAttrList queryAttrs = new GtAttrList();
			queryAttrs.addAttr(new GtAttr("type", new GtValue("NSR client")));
			queryAttrs.addAttr(new GtAttr("aliases", new GtValue(name)));			
			query.addAttr(new GtAttr("query_attributes", new GtValue(queryAttrs)));

			GtAttrList wantedAttrs = new GtAttrList();
			wantedAttrs.addAttr(new GtAttr("name", GtValue.GT_STRING));
			wantedAttrs.addAttr(new GtAttr("aliases", GtValue.GT_STRING));
			query.addAttr(new GtAttr("wanted_attributes", new GtValue(wantedAttrs)));
			final String message = "networker/query_resources";
			GtObjectList res = configWizard.getServiceProvider().sendMessage(message, query, message);
			if (res != null && res.size() > 0) {
				GtObject obj = res.get(0);
				GtValue cname = GtPath.newInstance().selectFirstValue(obj, "name");
				if (!cname.getStringValue().equals(name)) {
					return cname.getStringValue();
				}
			}
		} catch (Exception ex) {
			GwtDialog.exceptionDialog(configWizard.getServiceProvider(), ex);
		}
		// "localhost" is resolved again through the remote agent host name.
		if (name.equalsIgnoreCase("localhost")) {
			return getClientNameForHost(configWizard.getRemoteAgentHost());
		}
		return name;
	}

}
