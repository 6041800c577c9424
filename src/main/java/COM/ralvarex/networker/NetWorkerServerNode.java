/*
 * Models a backup server as a node in an administration console's navigation tree. The node's
 * details data arrives as a wrapper object, which it unwraps into the server's own attribute list,
 * and two of those attributes decide whether the node shows as in service mode. A "monitoring"
 * subscription routes server responses to updateChanged. The first error response marks the server
 * down, drops the subscriptions and closes the window. A button callback on the details panel
 * opens the properties action, a web UI page or a help link. The server's supported resource types
 * are fetched on first use and cached.
 */
package COM.ralvarex.networker;

import COM.ralvarex.comtsk.rap.RapResourcePropertiesAction;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtMessageResponse;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.ChangeObserver;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.framework.LServiceProvider;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.networker.devices.DevicesNWServerNode;
import COM.ralvarex.networker.media.MediaNWServerNode;
import COM.ralvarex.networker.protection.ProtectionNWServerNode;
import COM.ralvarex.networker.server.ServerNWServerNode;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class NetWorkerServerNode extends NetWorkerResourceNode implements ChangeObserver {

	/**
	 * Icon names chosen by getClosedIcon and getDefaultIcon; the open icon is always the same as
	 * the closed one.
	 */
	static private String ALERT_ICON_NAME = "nwserveralert.gif";
	static private String DEFAULT_ICON_NAME = "i_tree_nwserver_16";
	static private String DISABLED_ICON_NAME = "i_table_disabled_16";

	/**
	 * Set by the first error response and cleared by a later successful one, so the error handling
	 * in updateChanged runs once per outage rather than once per response.
	 */
	private boolean serverDown = false;

	/**
	 * Changed only through setAlertFlag; when true it overrides every other icon choice.
	 */
	private boolean hasAlerts = false;

	/**
	 * Recomputed on every getDetailsInstanceObject call that gets data back, and read by
	 * getDefaultIcon.
	 */
	private boolean isServiceModeEnabled = false;

	/**
	 * Cache for getSupportedTypes; it stays null after a failed or empty query, so the next call
	 * asks the server again.
	 */
	private GtValueList supportedTypes = null;

	/**
	 * Maps details-panel button names to the web pages TableSelectionCallback opens; a button name
	 * missing from the map yields null from get.
	 */
	private static Map<String,String> LINK_MAP = new HashMap<String,String>();
	
	static {
		LINK_MAP.put("dataprotection_button","https://www.vendor.example/data-protection/");
		LINK_MAP.put("servicecenter_button","https://support.vendor.example/servicecenter/");
		LINK_MAP.put("livechat_button","https://support.vendor.example/servicecenter/liveChat/");
		LINK_MAP.put("networker_button","https://www.vendor.example/data-protection/networker.htm");
		LINK_MAP.put("networkersupport_button","https://support.vendor.example/products/1095_NetWorker");
		LINK_MAP.put("networkerforum_button","https://community.vendor.example/community/support/networker");
		LINK_MAP.put("networkerknowledgebase_button","https://support.vendor.example/search/?text=*&resource=SOL&product_id=1095&sortBy=DREDATE&sortOrder=descending");
		LINK_MAP.put("networkercompatibiltyguide_button","https://elabnavigator.vendor.example/eln/modernHomeAutomatedTiles?page=NetWorker");
		LINK_MAP.put("networkertroubleshootingtool_button","https://support.vendor.example/docu91256");
	}
	
	
	/**
	 * Registers no observer and leaves gtActions null, so getDetailsGtActions returns null for
	 * nodes built this way.
	 */
	public NetWorkerServerNode(){
	}

	/**
	 * Uses the current server as both name and display text with resource type "NSR". Only this
	 * constructor installs TableSelectionCallback as the details action.
	 */
	public NetWorkerServerNode(RootNavigationNode rootNode, ServiceProvider provider) {
		super(provider.getCurrentServer(), "NSR", provider.getCurrentServer(), DEFAULT_ICON_NAME, rootNode, provider);
		
		provider.registerObserver("monitoring", provider.getCurrentServer(), this);

		gtActions = new COM.ralvarex.gwt.api.BasicGtAction[] {new TableSelectionCallback()};
	}

	/**
	 * Passes a null icon and sets no gtActions; the observer is registered on the provider's
	 * current server, not on serverName.
	 */
	public NetWorkerServerNode(String serverName,
			String resourceType, RootNavigationNode rootNode, ServiceProvider provider) {
		super(serverName, resourceType, serverName, null, rootNode, provider);

		provider.registerObserver("monitoring", provider.getCurrentServer(), this);
	}

	/**
	 * Undoes the constructor's "monitoring" registration; the other keys removed by
	 * unregisterAllObserver are not touched here.
	 */
	public void nodeDestroyed() {
		getServiceProvider().unregisterObserver( "monitoring", getServiceProvider().getCurrentServer(), this);

	}

	public BasicAction[] detailsActionsToEnable() {
		return new BasicAction[] {this.getResourcePropertiesAction()};
	}

	public String getAlertIcon() {
		return this.ALERT_ICON_NAME;
	}


	/**
	 * Alerts win over service mode: with hasAlerts true the alert icon shows even when the server
	 * is in service mode.
	 */
	public String getClosedIcon() {
		return hasAlerts? getAlertIcon(): getDefaultIcon();
	}

	public String getDefaultIcon() {
		if(!this.isServiceModeEnabled) {
			return this.DEFAULT_ICON_NAME; 
		}
		return this.DISABLED_ICON_NAME;
	}

	/**
	 * The inherited data holds the server's attributes nested under the attribute named by
	 * getTableName. When that attribute exists, the nested list replaces the outer one and becomes
	 * the node data. The selected name and resource identifier are then set, which makes
	 * identifySelectedResource true. Service mode is read afterwards, so it sees the nested
	 * attributes whenever they were found.
	 */
	public GtObject getDetailsInstanceObject() {

		GtObject instanceData = super.getDetailsInstanceObject();

		if(instanceData != null) {
			GtValue val = instanceData.getAttrList().getSingleValueForAttr(getTableName());

			if(val != null) {
				GtAttrList attrs = val.getAttrListValue();

				instanceData.setAttrList(attrs);
				this.attrNameSelected = new GtAttr[]{attrs.getAttr("name")};
				this.attrResidSelected = new GtAttr[]{attrs.getAttr("resource identifier")};


				setNodeData(instanceData);
			}
			isServiceModeEnabled = isServiceModeEnabled(instanceData);
			// The "launch_nwui" button is hidden in the panel unless the util check on the
			// provider passes.
			if(!NetWorkerUtil.isNW195(getServiceProvider())){
				getPanel().setFlagForAttrInPanel("launch_nwui","invisible",true);
			}
		}


		return instanceData;
	}


	/*
	 * This method will determine if the server is in service mode.
	 * It does this by checking the two attributes returned in instanceData:
	 * 
	 * If new recover sessions and new sessions are disabled then the 
	 * server is in service mode.
	 * 
	 * @param instanceData
	 * @return true if in service mode false if not
	 */
	private Boolean isServiceModeEnabled(GtObject instanceData) {
		// Both attributes must be present and both equal "No", ignoring case. For example
		// "no"/"NO" gives true, "No"/"Yes" gives false, and a missing attribute gives false.
		GtAttrList attrs = instanceData.getAttrList();
		if(attrs != null) {
			GtValue newRecoverSessionAttr = attrs.getSingleValueForAttr("accept new recover sessions");
			GtValue newSessionEnabledAttr = attrs.getSingleValueForAttr("accept new sessions");
			if(newRecoverSessionAttr != null && newSessionEnabledAttr!=null) {
				String newRecoverSessionEnabled = newRecoverSessionAttr.getStringValue();
				String newSessionEnabled = newSessionEnabledAttr.getStringValue();
				if("No".equalsIgnoreCase(newRecoverSessionEnabled) 
						&& "No".equalsIgnoreCase(newSessionEnabled)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The superclass runs first, then two util calls add to metaObj in place, and the result is
	 * kept in meta, which getResourceEditorMetaAndInstance returns.
	 */
	protected void processMeta(GtObject metaObj) throws Exception {
		super.processMeta(metaObj);
		NetWorkerUtil.addBrowseToLicense(metaObj);
		NetWorkerUtil.addLicenseFormatRetention(metaObj);
		meta = metaObj;
	}	

	public GtObject getDetailsMetaInfo() throws Exception {

		// Loads the "nw_server" GUI meta from the bundled "/oily/nwadmin/meta" path; the inherited
		// call below runs only while showList is still null.
		GtObject metaInfo = Util.getGuiMetaObject(NetWorkerServerNode.class, "/oily/nwadmin/meta", "nw_server");

		if(showList == null) {
			super.getDetailsMetaInfo();
		}

		//we have to get the value of this name so we can add it to the showlist
		if(!diagnosticMode) {
			String name = null;
			GtValue val = null;
			// Expects "attr_desc" to be present and each entry's first value to be an attribute
			// list holding "type"; otherwise this loop throws.
			GtAttrList attrDesc = metaInfo.getAttrList().getSingleValueForAttr("attr_desc").getAttrListValue();
			for(int i = 0; i < attrDesc.size(); i++) {
				name = attrDesc.elementAt(i).getName();
				// These two entries are left out of showList; every other entry is appended with
				// its "type" value.
				if(!name.equals("server_start_time") && !name.equals("server_properties_pane")){
					val = attrDesc.elementAt(i).getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("type");
					
					if(showList != null)
						showList.addAttr(new GtAttr(name, val));
				}	
			}
		}

		return metaInfo;
	}

	/**
	 * Hands instance data back through reInstance and returns the stored meta with its table
	 * display removed; nothing is appended when no instance object is found.
	 */
	public GtObject getResourceEditorMetaAndInstance(String operation,
			GtObjectList reInstance) throws Exception {

		// get meta


		super.getDetailsMetaInfo();
		Util.removeTableDisplayFromMeta(meta);
		// get instance data

		GtObject instanceData = getResourceInstanceObject(getResourceType(),getShowList());
		if (instanceData != null) {
			reInstance.addElement(instanceData);
		}


		return meta;

	}	

	/*
	 * @see NavigationNode#getDetailsTitle
	 */
	public String getDetailsTitle() {
		return Rebrand.convert(NetWorkerConstants.GTV_NSRTYPE_NSR) + ": " + getText();
	}

	/*
	 * @see LNavigationNode#getPreferencesKey
	 */
	public String getPreferencesKey() {
		String cName = this.getClass().getName();
		// "COM.ralvarex.networker.NetWorkerServerNode" gives "NetWorkerServerNode", so each subclass
		// gets its own key; a name with no dot is returned whole.
		int index = cName.lastIndexOf('.');
		return cName.substring(index + 1); 
	}

	public BasicGtAction[] getDetailsGtActions() {
		return gtActions;
	}

	public Class[] getNodeActionClasses() {
		return new Class[] {RapResourcePropertiesAction.class};
	}

	/**
	 * Handles button events from the details panel and acts on the first selected node, which need
	 * not be this one.
	 */
	public class TableSelectionCallback extends BasicGtAction {
		public TableSelectionCallback() {
			super(null, null);
		}

		public void gtActionPerformed(GtActionEvent evt) {
			super.gtActionPerformed(evt);

			Object o = evt.getSource();
			NavigationNode[] selection = NetWorkerServerNode.this.getSelectionManager().getSelection();
			// Does nothing when there is no selection or its first element is not a server node.
			if(selection == null || !(selection[0] instanceof NetWorkerServerNode)) {
				return;
			}

			NetWorkerServerNode node = (NetWorkerServerNode)selection[0];
			// The node subclass picks the web UI page; any other subclass keeps "" and opens the
			// UI root.
			String nwuiExtension = "";
			if(node instanceof ProtectionNWServerNode){
				nwuiExtension = "/#/client";
			}else if(node instanceof MediaNWServerNode){
				nwuiExtension = "/#/volume";
			}else if(node instanceof DevicesNWServerNode){
				nwuiExtension = "/#/device";
			}else if(node instanceof ServerNWServerNode){
				nwuiExtension = "/#/directive";
			}
			String command = evt.getCommand();

			// Only button sources are handled, and the sign-on and sign-off commands are ignored.
			if(((o instanceof ButtonGtOrnamentDisplay) && (command.equals("info_signed_on") == false) && (command.equals("info_signed_off") == false))){
				String name = ((ButtonGtOrnamentDisplay)o).getName();

				// The properties action needs both the "server_properties" button name and the
				// localized "Server Properties" command.
				if((((ButtonGtOrnamentDisplay)o).getName()).equals("server_properties") && command.equals(I18N.JI18N(127820,"Server Properties"))){
					node.getRootNode().getNodeActionForNode(node.getClass(), RapResourcePropertiesAction.class).actionPerformed(new ActionEvent(this, 0, null));
				}else if((((ButtonGtOrnamentDisplay)o).getName()).equals("launch_nwui")){
					node.getServiceProvider().spawnApplicationWindow(null, null, "https://"+NetWorkerServerNode.this.getServiceProvider().getCurrentServer()+":"+ (LServiceProvider.AUTHCPORT!=null?LServiceProvider.AUTHCPORT:"9090")+"/nwui"+nwuiExtension);
				}else{
					// Every other button opens the page mapped to its name in LINK_MAP.
					node.getServiceProvider().spawnApplicationWindow(null, null, LINK_MAP.get(name));
				}		
			}
		}
	}	

	public String getOpenIcon() {
		return getClosedIcon();
	}

	public String getServerName() {
		return getText();
	}

	/**
	 * Sends this server's name and takes the "types created" values from the first returned
	 * object. On an exception it shows a dialog and returns null.
	 */
	public GtValueList getSupportedTypes(){
		if(supportedTypes == null) {
			GtObject query = new GtObject();
			query.addAttr(new GtAttr("server_name", new GtValue(this.getServerName())));

			try {
				GtObjectList res = getServiceProvider().sendMessage("networker/get_supported_restypes", query, "networker/get_supported_restypes");
				if(res != null && res.size() > 0) {
					GtAttr attrTypes = res.objectAt(0).getAttrList().getAttr("types created");
					if(attrTypes != null) {
						supportedTypes = attrTypes.getValueList();
					}
				}

			} catch(Exception e) {
				GwtDialog.exceptionDialog(getServiceProvider(), e);
			}
		}

		return supportedTypes;
	}

	public boolean hasAlerts() {
		return hasAlerts;
	}

	public boolean isServerDown() {
		return serverDown;
	}

	/*
	 * Return true if we have enough of an GT instance to select
	 * a resource
	 * 
	 */
	public boolean identifySelectedResource() {
		// True only after getDetailsInstanceObject has found the nested attribute list.
		return (attrNameSelected != null && attrResidSelected != null);
	}


	/**
	 * Returns false if resource type is not supported on the selected server
	 * @param type
	 * @return false if resource type is not supported on the server
	 */
	public boolean isResourceTypeSupported(String type) {
		// Compares whole strings, case-sensitively; when the types cannot be fetched the answer is
		// false.
		boolean isSupported = false;
		GtValueList supportedTypes = getSupportedTypes();
		if(supportedTypes != null) {
			for(Iterator<GtValue> e = supportedTypes.iterator(); e.hasNext();) {
				GtValue val = e.next();
				if(val.getStringValue().equals(type)) {
					isSupported = true;
					break;
				}
			}
		}
		return isSupported;
	}

	public void setAlertFlag(boolean hasAlerts) {
		this.hasAlerts = hasAlerts;
	}

	/*
	 * @see ChangeObserver
	 */
	public void updateChanged(String key, Object arg) {
		// A null response is ignored. An error response while the server is up unregisters all
		// observers and sets serverDown. Further errors are then ignored, and no more "monitoring"
		// updates reach this node to clear the flag.
		GtMessageResponse resp = (GtMessageResponse) arg;
		if (resp == null) return;

		if (resp.errorObject != null) {

			if (!serverDown) {
				unregisterAllObserver();
				serverDown = true;
				try {
					Util.errorObjectToException(resp.errorObject);
				}catch (GtException ex) {

					// The dialogs and the window close run only when errorObjectToException throws
					// a GtException. An expired token shows the session message only in CLP mode;
					// in every case the window closes afterwards.
					if(!NetWorkerUtil.hasTokenExpired(ex))
					{
						Debug.println(0, ex);
						Object[] arguments = {getServerName()};
						GwtDialog.messageDialog(getServiceProvider(),GstMessageFormat.format(
								I18N.JI18N(43008,"Server {0} is not available"), arguments));
					} else {

						LServiceProvider serviceProvider = (LServiceProvider) getServiceProvider();
						if (LServiceProvider.isClp() && NetWorkerUtil.hasTokenExpired(ex))
							GwtDialog.messageDialog(getServiceProvider(), 
									I18N.JI18N(182193, "Session has expired."
											+ "Please relaunch the NetWorker Administration Console"));

					}

					((LServiceProvider) getServiceProvider()).windowClosing(null);
				}

			}	
		}else {
			if(serverDown) {
				serverDown = false;
			}
		}


	}

	/**
	 * Removes this node from all four keys on the current server, including three that this class
	 * itself never registers.
	 */
	private void unregisterAllObserver(){
		getServiceProvider().unregisterObserver( "monitoring", getServiceProvider().getCurrentServer(), this);
		getServiceProvider().unregisterObserver( "policy push data", getServiceProvider().getCurrentServer(), this);
		getServiceProvider().unregisterObserver( "client_software_operations", getServiceProvider().getCurrentServer(), this);
		getServiceProvider().unregisterObserver( "recover_job_info", getServiceProvider().getCurrentServer(), this);
	}

	/**
	 * Set only by the two-argument constructor; getDetailsGtActions returns it as is.
	 */
	protected BasicGtAction[] gtActions;
}
