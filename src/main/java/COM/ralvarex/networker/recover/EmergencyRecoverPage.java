/*
 * Runs the emergency-recovery options page of the VM recover wizard. Connecting to a hypervisor
 * host finds or creates an "NSR hypervisor" resource on the current server, then waits for that
 * host's vcenter tree. From the tree it fills in a unique new VM name, the datastore menu and a
 * per-disk datastore table, and it offers either an existing proxy that matches an appliance VM in
 * the tree or registration of a new proxy. Resources the page creates, and an existing proxy it
 * re-points, are tracked in shared fields so cleanupResources can delete or restore them. init
 * replays saved wizard data through esxConnectAndFetch, processPage handles panel events,
 * postProcessPage sets up the proxy, and getPageAttrs turns the page into a recover options string
 * plus saved wizard data.
 */
package COM.ralvarex.networker.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.framework.GwtClientConnection;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Uses inherited state it does not declare: datastores (datastore moref to display name, filled by
 * getDatastoresInVcenter), defaultVCenter, currentVCenter and selectedIndex. It also calls
 * inherited helpers such as getVmInfo and getUniqueVmName.
 */
public class EmergencyRecoverPage extends ConfigureVMRecoveryPage
{
	/**
	 * Resource identifier of the "NSR hypervisor" resource for the connected host, whether found
	 * or created here. When it is non-null, esxConnectAndFetch fills the rest of the page.
	 */
	private String esxResId = null;
	/**
	 * Identifier of the proxy this page created or re-pointed. cleanupResources sets it to null
	 * once it has deleted or restored that proxy, and postProcessing reports success only while it
	 * is set.
	 */
	private String proxyResId = null;
	/**
	 * Saved disk-table rows read by init. buildEmergencyRecoverDiskTable uses them to keep each
	 * disk's recover flag and datastore moref when the table is rebuilt.
	 */
	private GtValueList tableValues = null;
	/**
	 * Host name used for server queries, the vcenter fetch and the -c option. When the create
	 * fails with error 3, the value from the hostname-to-id lookup replaces the typed name.
	 */
	private String esxResourceName = null;
	private String proxyName = null;
	/**
	 * True only when esxConnectAndFetch created the hypervisor resource itself. Only then may
	 * cleanupResources delete it, and only then does getPageAttrs add -o H.
	 */
	private boolean esxCreated = false;
	/**
	 * True when an "NSR client" with the host's name was found before the hypervisor was created.
	 * In that case that client is never deleted, and -o C is left out.
	 */
	private boolean esxClientExists = false;
	/**
	 * Identifier of the client found right after this page created the hypervisor, when no client
	 * existed before. cleanupResources deletes it together with the hypervisor.
	 */
	private String esxClientRes = null;
	/**
	 * proxyCreated marks a proxy this page created, which cleanup deletes. proxyUpdated marks an
	 * existing proxy whose Vcenter this page changed, which cleanup restores.
	 */
	private boolean proxyCreated = false;
	private boolean proxyUpdated = false;
	/**
	 * Vcenter value of the matching existing proxy, recorded by buildProxySelection.
	 * cleanupResources writes it back, and getPageAttrs appends it directly after -o V.
	 */
	private String proxyvCenterOriginalHost = null;
	/**
	 * Proxy name to resource identifier, filled by buildProxySelection. It is read when the proxy
	 * selected in the menu is updated or restored.
	 */
	private Map<String, String> proxyResIdMap = new HashMap<String, String>();
	/**
	 * These three flags are set from dataChanged events, and also when code fills the fields.
	 * isPageValid reads them instead of the panel values.
	 */
	private boolean isProxyHostNameSet = false;
	private boolean isProxyPasswordSet = false;
	private boolean isVmNameSet = false;
	
	
	
	public EmergencyRecoverPage(RecoverWizard91 wizardObj) {
		super(wizardObj);
	}

	/**
	 * When editing saved data, restores the page only if this is not the check-results page, the
	 * recovery method is emergency and the user has already reached this page. It copies the saved
	 * host, its lockbox credentials, the power options, the table rows and the proxy radio, then
	 * connects automatically. In every mode, Deploy is disabled and the proxy username defaults to
	 * admin. Always returns true.
	 */
	@Override
	public boolean init(GtObject obj)
	{
		// Create mode skips the restore: there is no saved data to replay, and the block further
		// down sets the create defaults.
		if(!recoverWizard.isCreate() && !getWizard().isCurrentPageName("page_check_results"))
		{
			int furthest = getWizard().getFurthestPage();
			String recoveryMethod = getPanel().getRadioSelectedInPanel("recovery method radio");
			if(recoveryMethod.equals(NetWorkerConstants.GTA_RECOVERY_METHOD_EMERGENCY) && (furthest >= getWizard().getPageIndex("page_vm_emergency_options")))
			{
				// Fetch values
				// esx name
				GtValue esxName = recoverWizard.getWizardDataValue("esx name");
				GtValue userName = null;
				GtValue password = null;
				if(esxName != null)
				{
					esxResourceName = esxName.getStringValue();
					getPanel().setValueForAttrInPanel("wizard_base.esx name", esxName);
					
					// esx user name
					// esx password
					String usernameSecret = "emergency esx host_" + esxResourceName + "_username";
					String passwordSecret = "emergency esx host_" + esxResourceName + "_password";
					// The secret names follow storeLockboxESXKeys, so host h1 gives emergency esx
					// host_h1_username and emergency esx host_h1_password. A failed lookup is only
					// logged and leaves the value null, so the field stays empty and the connect
					// button ends up disabled.
					try {
						userName = recoverWizard.lockboxRetrieveSecret(esxName.getStringValue(), usernameSecret);
						password = recoverWizard.lockboxRetrieveSecret(esxName.getStringValue(), passwordSecret);
					} catch (Exception e) {
						Debug.println(3, "Error finding lockbox secrets " + usernameSecret + "," + passwordSecret +  " for host: " + esxName.getStringValue());
					}
					if (userName != null)
						getPanel().setValueForAttrInPanel("wizard_base.esx user name", userName);
					if (password != null)
						getPanel().setValueForAttrInPanel("wizard_base.esx password", password);
				}
				// The saved resource name overrides the typed host name. The two differ when the
				// hostname-to-id lookup in esxConnectAndFetch replaced esxResourceName, and
				// getPageAttrs saves both.
				GtValue resName = recoverWizard.getWizardDataValue("esx resource name");
				if (resName != null && resName.getStringValue() != null)
					esxResourceName = resName.getStringValue();
				
				// VM Power
				GtValue power = recoverWizard.getWizardDataValue("vm emergency vm power");
				getPanel().setValueForAttrInPanel("wizard_base.vm emergency vm power", power);
				// With power off, the connect status is forced to true and made read-only.
				// processPage applies the same rule when the power option changes.
				if(power.getBooleanValue() == false)
				{
					// VM Connection Status
					getPanel().setReadOnlyState(true, "wizard_base.vm emergency vm connect status");
					getPanel().setValueForAttrInPanel("wizard_base.vm emergency vm connect status",new GtValue(true));
				}
				else
				{
					// VM Connection Status
					GtValue connection = recoverWizard.getWizardDataValue("vm emergency vm connect status");
					getPanel().setValueForAttrInPanel("wizard_base.vm emergency vm connect status", connection);
				}
			
				// Data table
				tableValues = recoverWizard.getWizardDataValueList("vm emergency data table");
				
				// Select the proper radio - by default Existing will be disabled, so no select works fine.
				String proxyRadioSelection = recoverWizard.getWizardDataValue("vm emergency proxy radio").getStringValue();
				// buildProxySelection, run later by the auto-connect, can replace this selection.
				// When no matching proxy is found it selects Register and disables Existing.
				getPanel().selectRadioInPanel("vm emergency proxy radio", proxyRadioSelection);
				
				// Gray out the vproxy username
				getPanel().setReadOnlyState(true, "wizard_base.emergency proxy username");
				// The username field is fixed to admin and read-only. createProxyResource reads
				// this field as the proxy user id, and only the password is read back from the
				// lockbox.
				getPanel().setValueForAttrInPanel("wizard_base.emergency proxy username",new GtValue("admin"));
				// Connects automatically only when the host name and both lockbox credentials were
				// found. With isSaved true, esxConnectAndFetch takes the VM name, datastore and
				// proxy choice from saved data and may replay postProcessing.
				if (esxName != null && userName != null && password != null) {
					
					recoverWizard.getWizard().enableWizardButton("wizard_base.emergency esx connect button");
					
					// Populate table based on power/connection options
					// Call some of the prior initialization button callback
					esxConnectAndFetch(true);
					
					
				} else
					recoverWizard.getWizard().disableWizardButton("wizard_base.emergency esx connect button");
				
				
			}
		}
		
		// Create mode offers no connection choice, so the status is fixed to true and read-only,
		// and the connect button starts disabled.
		if(recoverWizard.isCreate())
		{
			// Connect default for create - there is no option to choose.
			getPanel().setValueForAttrInPanel("wizard_base.vm emergency vm connect status", new GtValue(true));
			getPanel().setReadOnlyState(true, "wizard_base.vm emergency vm connect status");
			recoverWizard.getWizard().disableWizardButton("wizard_base.emergency esx connect button");
		}
		
		// Deploy is disabled on every init. buildProxySelection enables only Existing and
		// Register, or disables Existing and Deploy again when no proxy matches.
		GtAttr disableAttrList = new GtAttr("disabled");
		disableAttrList.addValue(new GtValue(NetWorkerConstants.GTA_VM_EMERGENCY_PROXY_DEPLOY));
		GtAttrList list= new GtAttrList();
		list.addAttr(disableAttrList);
		getPanel().updateMeta(new GtAttr("vm emergency proxy radio", new GtValue(list)));
		
		// Default the vproxy username
		getPanel().setValueForAttrInPanel("wizard_base.emergency proxy username",new GtValue("admin"));
		return true;
	}
	
	
	/**
	 * Returns the tracking fields and panel fields to their empty state. The new-VM name, proxy
	 * hostname and password are cleared, power is set off, the connect status is set to true and
	 * read-only, the proxy and datastore menus are emptied, the disk table is emptied, and the
	 * connect button is disabled.
	 */
	private void resetPage()
	{
		esxClientExists = false;
		tableValues = null;
		datastores = new LinkedHashMap<String, String>();
		esxResourceName = null;
		esxResId = null;
		proxyResId = null;
		esxCreated = false;
		proxyCreated = false;
		esxClientRes = null;
		selectedIndex = 0;
		proxyName = null;
		proxyvCenterOriginalHost = null;
		proxyUpdated = false;
		isProxyHostNameSet = false;
		isProxyPasswordSet = false;
		isVmNameSet = false;
		proxyResIdMap = new HashMap<String, String>();
		cleanupResources(false);
		getPanel().setValueForAttrInPanel("wizard_base.esx name",null);
		getPanel().setValueForAttrInPanel("wizard_base.esx user name",null);
		getPanel().setValueForAttrInPanel("wizard_base.esx password",null);
		getPanel().setValueForAttrInPanel("wizard_base.emergency proxy hostname",null);
		getPanel().setValueForAttrInPanel("wizard_base.emergency proxy password",null);
		getPanel().setValueForAttrInPanel("vm emergency vm connect status", new GtValue(true));
		getPanel().setReadOnlyState(true, "vm emergency vm connect status");
		getPanel().setValueForAttrInPanel("wizard_base.vm emergency vm power", new GtValue(false));
		// The table meta is cleared first, then an empty wizard_base table attribute is set.
		// buildEmergencyRecoverDiskTable uses the same wizard_base shape when it fills the table.
		getPanel().updateMeta(new GtAttr("wizard_base.vm emergency data table", new GtValue(new GtAttrList())));
		getPanel().setValueForAttrInPanel("wizard_base.vm emergency newvm name", null);

		// Update the domain drop down menus
		GtAttrList domainList = new GtAttrList();
		GtAttr domainAttr = new GtAttr("domain");
		domainList.addAttr(domainAttr);
		getPanel().updateMeta(new GtAttr("wizard_base.emergency existing proxy select", new GtValue(domainList)));
		domainAttr.addValueList(new GtValueList());
		domainList.addAttr(domainAttr);
		getPanel().updateMeta(new GtAttr("wizard_base.vm emergency datastore", new GtValue(domainList)));
		
		// Clear the disk table
		GtAttrList al = new GtAttrList();
		GtAttr disks = new GtAttr("vm emergency data table", GtValue.GT_ATTRLIST);
		al.addAttr(disks);
		GtAttr attr = new GtAttr("wizard_base",new GtValue(al));
		getPanel().setAttr("wizard_base.vm emergency data table",attr);
		
		recoverWizard.getWizard().disableWizardButton("wizard_base.emergency esx connect button");
	}
	
	
	/**
	 * Recomputes Next from isPageValid on each call. State is wiped through resetPage only while
	 * the furthest page reached is still before this page, so values are kept when the user comes
	 * back from a later page.
	 */
	@Override
	public boolean preProcessPage(GtActionEvent e)
	{
		// re-enable/disable the next button depending on status of ESX
		if(isPageValid())
			recoverWizard.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
		else
			recoverWizard.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
		
		int furthest = getWizard().getFurthestPage();
		if(furthest < getWizard().getPageIndex("page_vm_emergency_options"))
		{
			resetPage();
		}
		return true;
	}
	
	/**
	 * Handles selectionChanged, dataChanged and inquiry_allow_edit events in one chain. The
	 * connect-button check after the chain runs for any event carrying that name. Always returns
	 * true.
	 */
	@Override
	public boolean processPage(GtActionEvent e)
	{
		
		// If the radio button power option changes
		if (e.isCommand("selectionChanged"))
		{
			if (e.isName("wizard_base.vm emergency vm power"))
			{
				// Power on unlocks the connect-status checkbox. Power off forces it to true and
				// locks it, and isConnectNetwork reports false whatever the box shows.
				boolean isSelected = getPanel().getValueForAttrInPanel("wizard_base.vm emergency vm power", "vm emergency vm power").getBooleanValue();
				if (isSelected)
					getPanel().setReadOnlyState(false, "wizard_base.vm emergency vm connect status");
				else {
					getPanel().setValueForAttrInPanel("wizard_base.vm emergency vm connect status", new GtValue(true));
					getPanel().setReadOnlyState(true, "wizard_base.vm emergency vm connect status");
				}
			}
			else if (e.isName("vm emergency proxy radio"))
			{
				// Choosing Register keeps the username read-only. Choosing another option leaves
				// the field's read-only state unchanged.
				String radio = getPanel().getRadioSelectedInPanel("vm emergency proxy radio");
				if (radio.equals(NetWorkerConstants.GTA_VM_EMERGENCY_PROXY_REGISTER))
					getPanel().setReadOnlyState(true, "wizard_base.emergency proxy username");
				
			}
			// A selection change made after the user has gone past this page clears the wizard
			// sidebar.
			int furthest = getWizard().getFurthestPage();
			if (furthest > getWizard().getPageIndex("page_vm_emergency_options"))
				getWizard().clearSidebar();
		}

// If the datastore table is changed, update the moref
		else if (e.isCommand("dataChanged"))
		{
			if (e.isName("wizard_base.vm emergency data table"))
			{
				// A datastore cell edit carries only the new display name. The matching moref is
				// looked up so the row's hidden "data store moref" column agrees with the name.
				if (e.getData() instanceof TableGtAttrDisplay.TableDataChange)
				{
					TableGtAttrDisplay.TableDataChange disp = (TableGtAttrDisplay.TableDataChange)e.getData();

			// Get the list of datastores
					if (datastores.isEmpty())
						getDatastoresInVcenter(currentVCenter.getVcenterName());

			// Use the list to identify moref from name
					String selectedDsName = disp.getNewValue().getValueList().getFirstValue().getStringValue();
					// Linear search by value, where the first name that matches wins. For example,
					// with datastores {ds-1: A, ds-2: B}, choosing B gives ds-2. A name with no
					// match leaves dsMoref null, and the rows get a null moref.
					String dsMoref = null;
					for(Map.Entry<String, String> ds : datastores.entrySet())
					{
						String key = ds.getKey();
						String val = ds.getValue();
						if(val.equals(selectedDsName))
						{
							dsMoref = key;
							break;
						}
					}

					GtValueList tableData = getPanel().getValueListForAttrInPanel("wizard_base.vm emergency data table", "vm emergency data table");

			// Set the moref in the corresponding data table row.
					if(tableData != null)
					{
						GtAttrList dataAttrs;
						// Every row whose "data store" equals the chosen name gets the moref, not
						// only the edited row. Two rows both showing B both receive ds-2.
						for(GtValue data : tableData)
						{
							dataAttrs = data.getAttrListValue();
							if(dataAttrs != null)
							{
								String dsName = dataAttrs.getSingleValueForAttr("data store").getStringValue();
								if(dsName.equals(selectedDsName))
								{
									GtValue val = dataAttrs.getSingleValueForAttr("data store moref");
									val.setStringValue(dsMoref);
								}
							}
						}
					}

					// The edited list is written back so the panel holds the updated morefs that
					// getPageAttrs reads.
					getPanel().setValueListForAttrInPanel("wizard_base.vm emergency data table", tableData);
				}
			}
			else if (e.isName("wizard_base.esx name")) {
				
				// Get other two values - if they are set, enable the connect button
				GtValue esxPassword = getPanel().getValueForAttrInPanel("wizard_base.esx password", "esx password");
				GtValue esxUserName = getPanel().getValueForAttrInPanel("wizard_base.esx user name", "esx user name");
				// The connect button is enabled only when the edited field is non-empty and the
				// other two fields hold values. The other two are checked only for being non-null,
				// not for being non-empty.
				if (e.getData() != null && !((String)e.getData()).isEmpty() && esxUserName != null && esxPassword != null)
					recoverWizard.getWizard().enableWizardButton("wizard_base.emergency esx connect button");
				else
					recoverWizard.getWizard().disableWizardButton("wizard_base.emergency esx connect button");
				
			} else if (e.isName("wizard_base.esx user name")) {
				
				// Get other two values - if they are set, enable the connect button
				GtValue esxName = getPanel().getValueForAttrInPanel("wizard_base.esx name", "esx name");
				GtValue esxPassword = getPanel().getValueForAttrInPanel("wizard_base.esx password", "esx password");
				if (e.getData() != null && !((String)e.getData()).isEmpty() && esxName != null && esxPassword != null)
					recoverWizard.getWizard().enableWizardButton("wizard_base.emergency esx connect button");
				else
					recoverWizard.getWizard().disableWizardButton("wizard_base.emergency esx connect button");
			} else if (e.isName("wizard_base.esx password")) {
				
				// Get other two values - if they are set, enable the connect button
				GtValue esxName = getPanel().getValueForAttrInPanel("wizard_base.esx name", "esx name");
				GtValue esxUserName = getPanel().getValueForAttrInPanel("wizard_base.esx user name", "esx user name");
				if (e.getData() != null && !((String)e.getData()).isEmpty() && esxName != null && esxUserName != null)
					recoverWizard.getWizard().enableWizardButton("wizard_base.emergency esx connect button");
				else
					recoverWizard.getWizard().disableWizardButton("wizard_base.emergency esx connect button");
			
			} else if (e.isName("wizard_base.emergency proxy hostname")) {
				// Sets isProxyHostNameSet from whether the edited text is non-empty. The password
				// and new-VM name branches below do the same for their flags.
				if (e.getData() != null && !((String)e.getData()).isEmpty())
					isProxyHostNameSet = true;
				else
					isProxyHostNameSet = false;
				
			} else if (e.isName("wizard_base.emergency proxy password")) {
				if (e.getData() != null && !((String)e.getData()).isEmpty())
					isProxyPasswordSet = true;
				else
					isProxyPasswordSet = false;
			} else if (e.isName("wizard_base.vm emergency newvm name")) {
				if (e.getData() != null && !((String)e.getData()).isEmpty())
					isVmNameSet = true;
				else
					isVmNameSet = false;
			}
		}

		// Respond with the datastore choices for table editing
		else if(e.isCommand("inquiry_allow_edit") && e.getData() != null && e.getData() instanceof Integer[])
		{
			// Supplies the choices for a datastore cell editor. The vcenter named in "recovery
			// type vcenter" is used, and the datastore map is fetched only when it is empty.
			String vCenterDefault = getPanel().getStringValueForAttrInPanel("wizard_base.recovery type vcenter", "recovery type vcenter");
			((RecoverWizard91)recoverWizard).getVCenterInfo(vCenterDefault);
			if (datastores.isEmpty())
				getDatastoresInVcenter(vCenterDefault);
			
				// build list of values
				GtValueList dataStoreValues = new GtValueList();
				for(String ds : datastores.values())
					dataStoreValues.add(new GtValue(ds));
				
				// The response lists datastore names in the map's iteration order, which follows
				// insertion order for the LinkedHashMap this class assigns.
				e.respond(dataStoreValues.toArray(new GtValue[dataStoreValues.size()]));
		
		}

		// If the typed host differs from the one last connected, cleanupResources(false) first
		// deletes or restores what was set up for the previous host. esxConnectAndFetch then runs
		// with isSaved false, so values come from the panel and the current VM info.
		if (e.isName("wizard_base.emergency esx connect button"))
		{
			GtValue esxName = getPanel().getValueForAttrInPanel("wizard_base.esx name", "esx name");
			if (esxName != null && !esxName.getStringValue().equals(esxResourceName))
				cleanupResources(false);
			esxConnectAndFetch(false);
		}
		return true;
	}
	/**
	 * Creates an "NSR VMware Proxy" resource for the entered host, then waits for it to register.
	 * With isSaved true, the hostname comes from saved wizard data and the password from the
	 * lockbox; otherwise both come from the panel. Nothing is sent unless hostname, username and
	 * password are all non-null.
	 */
	private void createProxyResource(boolean isSaved)
	{
		GtValue proxyHostname = null;
		if (isSaved) {
			proxyHostname = recoverWizard.getWizardDataValue("emergency proxy hostname");
			getPanel().setValueForAttrInPanel("wizard_base.emergency proxy hostname",proxyHostname);
			isProxyHostNameSet = true;
		} else
			proxyHostname = getPanel().getValueForAttrInPanel("wizard_base.emergency proxy hostname", "emergency proxy hostname");
		GtValue userName = null;
		GtValue password = null;
		if (isSaved) {
			if (proxyHostname != null) {
				proxyName = proxyHostname.getStringValue();
				
				// Get the password
				String passwordSecret = "emergency proxy hostname_" + proxyName + "_password";
				try {
					password = recoverWizard.lockboxRetrieveSecret(proxyHostname.getStringValue(), passwordSecret);
				} catch (Exception e) {
					Debug.println(3, "Error finding lockbox secrets " + passwordSecret +  " for host: " + proxyHostname.getStringValue());
				}
				getPanel().setValueForAttrInPanel("wizard_base.emergency proxy password", password);
				isProxyPasswordSet = true;
			}
		} else {
			password = getPanel().getValueForAttrInPanel("wizard_base.emergency proxy password", "emergency proxy password");
		}
		// The username always comes from the panel field, which init fixes to admin.
		userName = getPanel().getValueForAttrInPanel("wizard_base.emergency proxy username", "emergency proxy username");
		if (proxyHostname != null && userName != null && password != null)
		{
			GtObject query = new GtObject();
			GtAttrList encAttrs = new GtAttrList();
			encAttrs.add(new GtAttr("password"));
			GtAttr metaAttr = new GtAttr("client_encr", GtValue.GT_ATTRLIST);
			GtValue metaValue = new GtValue(encAttrs);
			metaAttr.addValue(metaValue);
			query.addMetaAttr(new GtAttr("password"));
			query.addAttr(new GtAttr("type",new GtValue("NSR VMware Proxy")));
			query.addAttr(new GtAttr("password",password));
			query.addAttr(new GtAttr("name",proxyHostname));
			// The server name, enabled flag, session limits, ONC settings and port are fixed
			// values sent on every create. Vcenter is set to esxResourceName, the host connected
			// by esxConnectAndFetch.
			query.addAttr(new GtAttr("server_name",new GtValue(recoverWizard.getServiceProvider().getCurrentServer())));
			
			query.addAttr(new GtAttr("enabled",new GtValue("Yes")));
			query.addAttr(new GtAttr("maximum NBD sessions",new GtValue("5")));
			query.addAttr(new GtAttr("maximum hotadd sessions",new GtValue("5")));
			query.addAttr(new GtAttr("ONC program number",new GtValue("390109")));
			query.addAttr(new GtAttr("ONC transport",new GtValue("TCP")));
			query.addAttr(new GtAttr("ONC version number",new GtValue("2")));
			query.addAttr(new GtAttr("user id",userName));
			query.addAttr(new GtAttr("VM proxy port",new GtValue("9090")));
			query.addAttr(new GtAttr("Vcenter",new GtValue(esxResourceName)));
			try
			{
				// The identifier is taken from the first returned object. proxyCreated is set
				// before the wait, so cleanupResources(true) can delete the proxy if the user
				// stops waiting.
				GtObjectList res = recoverWizard.getServiceProvider().sendMessage("networker/create_resource", query, "networker/create_resource");
				if(res != null && res.size() > 0)
				{
					GtAttr resId = res.objectAt(0).getAttrList().getAttr("resource identifier");
					if(resId != null)
					{
						proxyResId = resId.getValueList().getFirstValue().getStringValue();
						proxyCreated = true;
						// Wait until the proxy registers
						if (waitForProxyToRegister(proxyHostname.getStringValue()))
							proxyName = proxyHostname.getStringValue();
						else {
							// Remove the proxy resource
							cleanupResources(true);
							// The proxy was removed because registration was abandoned. proxyResId
							// and proxyCreated are cleared, so postProcessing returns false and
							// the page does not advance.
							proxyResId = null;
							proxyCreated = false;
						}
						
					}
				}
			}
			catch (Exception ex)
			{
				// During a saved replay, a create failure moves the wizard back to the emergency
				// options page so the user can correct the proxy values.
				GwtDialog.exceptionDialog(recoverWizard.getServiceProvider(), ex);
				if (isSaved)
					recoverWizard.getWizard().setCurrentPage(recoverWizard.page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_EMERGENCY_OPTIONS_TITLE));

			}
		}
	}
	
	@Override
	public boolean postProcessPage(GtActionEvent e)
	{
		return postProcessing();
	}
	
	/**
	 * Existing branch: points the selected proxy's Vcenter at esxResourceName and records its
	 * identifier. Register branch: creates the proxy from the panel values once. Returns false
	 * when a required step fails, which keeps the wizard on this page.
	 */
	private boolean postProcessing()
	{
		if(getPanel().getRadioSelectedInPanel("vm emergency proxy radio").equals(NetWorkerConstants.GTA_VM_EMERGENCY_PROXY_EXISTING))
		{
			GtObject update = new GtObject();
			update.addAttr(new GtAttr("server_name",new GtValue(recoverWizard.getServiceProvider().getCurrentServer())));
			update.addAttr(new GtAttr("type", new GtValue("NSR VMware Proxy")));
			String proxySelectedName = this.getPanel().getStringValueForAttrInPanel("wizard_base.emergency existing proxy select", "emergency existing proxy select");
			update.addAttr(new GtAttr("name", new GtValue(proxySelectedName)));
			// The identifier comes from proxyResIdMap, which only buildProxySelection fills. A
			// name that is not in the map sends a null identifier.
			update.addAttr(new GtAttr("resource identifier", new GtValue(proxyResIdMap.get(proxySelectedName))));
			update.addAttr(new GtAttr("Vcenter",new GtValue(esxResourceName)));
			// A proxy created by an earlier Register choice is removed before the existing one is used.
			if (proxyCreated) {
				// A proxy created earlier under Register is deleted before the existing one is
				// used. If deletion fails, proxyResId stays set and the method stops with false,
				// leaving that proxy tracked.
				cleanupResources(true);
				if (proxyResId != null)
					return false;
				proxyCreated = false;
			}
			try
			{
				// On success, proxyUpdated makes cleanupResources write proxyvCenterOriginalHost
				// back to this proxy instead of deleting it.
				recoverWizard.getServiceProvider().sendMessage("networker/update_resource", update);
				proxyResId = proxyResIdMap.get(proxySelectedName);
				proxyUpdated = true;
			}
			catch(Exception ex)
			{
				GwtDialog.exceptionDialog(recoverWizard.getServiceProvider(), ex);
				return false;
			}
			return true;
		} else {
			GtValue proxyHostname = getPanel().getValueForAttrInPanel("wizard_base.emergency proxy hostname", "emergency proxy hostname");
			
			// A proxy is created only when a hostname is entered and none was created yet.
			// cleanupResources(true) first restores any existing proxy this page re-pointed, and
			// leaves the hypervisor alone.
			if (proxyHostname != null && !proxyCreated) {
				cleanupResources(true);
				createProxyResource(false);
			}
			// For example, a new proxy that the user stops waiting for is deleted and proxyResId
			// is cleared, so this returns false.
			if (proxyResId != null)
				return true;
			else
				return false;
		}
	}
	
	/**
	 * Depth-first search of a tree of attribute lists. A node with a "vcenter" value writes it
	 * into vCenterVal and stops descent into that node's own children. The loop over siblings
	 * continues, so a later match overwrites an earlier one, and the result is left untouched when
	 * nothing matches.
	 */
	private void findVcenter(GtAttrList node, GtValue vCenterVal)
	{

		// Search the tree for a vcenter value
		GtValue val = node.getSingleValueForAttr("vcenter");
		if (val != null && val.getStringValue() != null) {
			vCenterVal.setStringValue(val.getStringValue());
			return;
		}
		
		GtValueList children = node.getValueListForAttr("children");
		if (children != null) {
			for (int i = 0 ; i < children.size(); i++)
				findVcenter(children.valueAt(i).getAttrListValue(), vCenterVal);
		}
	}	
	/**
	 * Connects the page to the typed host. It finds an "NSR hypervisor" by name, or otherwise
	 * creates one with the panel credentials, falling back to the hostname-to-id lookup on error
	 * 3. With an identifier, it waits for the host's vcenter tree and fills the VM name, datastore
	 * menu, disk table and proxy choice. With isSaved true, saved values are used and saved proxy
	 * steps are replayed; without an identifier, the dependent fields are cleared.
	 */
	private void esxConnectAndFetch(boolean isSaved)
	{
		// The client and creation flags and esxResId are reset here, unless they still hold a
		// hypervisor created by an earlier connect, which cleanup must be able to remove.
		if (!esxCreated || esxResId == null) {
			esxClientExists = false;
			esxClientRes = null;
			esxCreated = false;
			esxResId = null;
		}
		GtValue esxName = getPanel().getValueForAttrInPanel("wizard_base.esx name", "esx name");
		esxResourceName = esxName.getStringValue();
		GtAttrList attrQuery = new GtAttrList();
		attrQuery.addAttr(new GtAttr("name",new GtValue(esxName.getStringValue())));
		GtAttrList showList = new GtAttrList();
		showList.addAttr(new GtAttr("resource identifier", new GtValue("string")));
		
		NetWorkerResourceNode rn = new NetWorkerResourceNode(recoverWizard.getServiceProvider().getCurrentServer(), "NSR client", null, null, null, recoverWizard.getServiceProvider());
		GtObjectList clientRes = null;
		NetWorkerResourceNode node = new NetWorkerResourceNode(recoverWizard.getServiceProvider().getCurrentServer(), "NSR hypervisor", null, null, null, recoverWizard.getServiceProvider());
		GtObjectList res = null;
		try {
			// A failed query is treated like no match, which leads to the create attempt below.
			res = node.performRapQuery("NSR hypervisor", attrQuery, "networker/query_resources", showList);
		} catch (Exception e) {
			//do nothing
		}
		if (res != null && !res.isEmpty()) {
			GtValue val = res.get(0).getAttrList().getSingleValueForAttr("resource identifier");
			if (val != null)
				esxResId = val.getStringValue();
		}
		// Before creating, the code checks whether a client with the same name exists. That
		// decides whether cleanup may later delete the client that comes with the hypervisor.
		if (esxResId == null) {
			attrQuery = new GtAttrList();
			attrQuery.addAttr(new GtAttr("name",new GtValue(esxName.getStringValue())));
			showList = new GtAttrList();
			showList.addAttr(new GtAttr("resource identifier", new GtValue("string")));
			try {
				clientRes = rn.performRapQuery("NSR client", attrQuery, "networker/query_resources", showList);
			} catch (Exception e) { }
			if (clientRes != null && !clientRes.isEmpty()) {
				GtValue val = clientRes.get(0).getAttrList().getSingleValueForAttr("resource identifier");
				if (val != null) {
					// Client already exists
					esxClientExists = true;
				}
			}
			// Create esx resource
			GtValue esxPassword = getPanel().getValueForAttrInPanel("wizard_base.esx password", "esx password");
			GtValue esxUserName = getPanel().getValueForAttrInPanel("wizard_base.esx user name", "esx user name");
			// The create request carries username and password as attributes, and both are also
			// added as meta attributes. The new resource's identifier is read from the first
			// returned object.
			GtObject query = new GtObject();
			GtAttrList encAttrs = new GtAttrList();
			encAttrs.add(new GtAttr("username"));
			encAttrs.add(new GtAttr("password"));
			GtAttr metaAttr = new GtAttr("client_encr", GtValue.GT_ATTRLIST);
			GtValue metaValue = new GtValue(encAttrs);
			metaAttr.addValue(metaValue);
			query.addMetaAttr(new GtAttr("username"));
			query.addMetaAttr(new GtAttr("password"));
			// resource attributes.
			query.addAttr(new GtAttr("type",new GtValue("NSR hypervisor")));
			query.addAttr(new GtAttr("username",esxUserName));
			query.addAttr(new GtAttr("password",esxPassword));
			query.addAttr(new GtAttr("name",esxName));
			query.addAttr(new GtAttr("server_name",new GtValue(recoverWizard.getServiceProvider().getCurrentServer())));
			try
			{
				res = recoverWizard.getServiceProvider().sendMessage("networker/create_resource", query, "networker/create_resource");
				if(res != null && res.size() > 0)
				{
					GtAttr resId = res.objectAt(0).getAttrList().getAttr("resource identifier");
					if(resId != null)
					{
						esxResId = resId.getValueList().getFirstValue().getStringValue();
						esxCreated = true;
						// Only a client that did not exist before the create is recorded, so
						// cleanupResources deletes only a client that appeared with this
						// hypervisor. If the query fails, esxClientRes stays null and that client
						// is kept.
						if (!esxClientExists) {
							// Query for client resource id
							attrQuery = new GtAttrList();
							attrQuery.addAttr(new GtAttr("name",new GtValue(esxName.getStringValue())));
							showList = new GtAttrList();
							showList.addAttr(new GtAttr("resource identifier", new GtValue("string")));
							
							rn = new NetWorkerResourceNode(recoverWizard.getServiceProvider().getCurrentServer(), "NSR client", null, null, null, recoverWizard.getServiceProvider());
							clientRes = null;
							try {
								clientRes = rn.performRapQuery("NSR client", attrQuery, "networker/query_resources", showList);
							} catch (Exception e) { }
							if (clientRes != null && !clientRes.isEmpty()) {
								GtValue val = clientRes.get(0).getAttrList().getSingleValueForAttr("resource identifier");
								if (val != null) {
									// Remember the client resource created with the hypervisor
									esxClientRes = val.getStringValue();

								}
							}
						}
					}
				}
				
			} catch (Exception e) {
				// Check for 3, then search for existing host resource
				if (e instanceof GtException && (((GtException)e).getNumber() == 3)) {
					query = new GtObject();
					query.addAttr(new GtAttr("server_name",new GtValue(recoverWizard.getServiceProvider().getCurrentServer())));
					query.addAttr(new GtAttr("client",esxName));
					// get host ID
					try
					{
						// The mapping returns a "client" value that replaces esxResourceName. The
						// hypervisor is then queried under that name, and later steps and the -c
						// option use it.
						res = recoverWizard.getServiceProvider().sendMessage("networker/hostname_to_id_mapping", query, "networker/hostname_to_id_mapping");
						if(res != null && !res.isEmpty())
						{
							GtValue val = res.get(0).getAttrList().findSingleValueForAttr("client");
							if (val != null) {
								esxResourceName = val.getStringValue(); // id
								attrQuery = new GtAttrList();
								attrQuery.addAttr(new GtAttr("name",new GtValue(esxResourceName)));
								showList = new GtAttrList();
								showList.addAttr(new GtAttr("resource identifier", new GtValue("string")));
								try {
									res = node.performRapQuery("NSR hypervisor", attrQuery, "networker/query_resources", showList);
								} catch (Exception ex) {
									GwtDialog.exceptionDialog(recoverWizard.getServiceProvider(), ex);
								}
								if (res != null && !res.isEmpty()) {
									val = res.get(0).getAttrList().getSingleValueForAttr("resource identifier");
									if (val != null)
										esxResId = val.getStringValue();
								}
							}
						}
					}
					catch (Exception msgE) {
						Debug.println(msgE);
					}

				}
				// The original create error is shown only when the fallback lookup also found no
				// hypervisor. Otherwise the page continues with the resource that was found.
				if (esxResId == null)
					GwtDialog.exceptionDialog(recoverWizard.getServiceProvider(), e);
				
			}
			
		}
		
		// Starts the vcenter fetch for the host, then reads its result into the inherited
		// defaultVCenter.
		if (esxResId != null) {
			((RecoverWizard91)recoverWizard).startVCenterFetch(esxResourceName);

			// Fetch the vcenter
			defaultVCenter = ((RecoverWizard91)recoverWizard).getVCenterInfo(esxResourceName);
			
			// A null result means no vcenter information. Resources set up so far are cleaned up,
			// and the remaining steps run with defaultVCenter null, which skips the VM name.
			if (defaultVCenter == null) {
				cleanupResources(false);
				
			}
			// While the fetch is running, the value is the string "in_progress". The loop polls
			// once a second and has no limit: it ends only when getVCenterInfo returns null or
			// another value. Interruptions are ignored.
			while(defaultVCenter != null && defaultVCenter.getType() == GtValue.GT_STRING && defaultVCenter.getStringValue().equals("in_progress"))
			{
				try
				{
					Thread.sleep(1000);
					// refresh
					defaultVCenter = ((RecoverWizard91)recoverWizard).getVCenterInfo(esxResourceName);
				}
				catch(Exception e)
				{
				}
			}
			
			// Find a unique name
			GtValue vmName = null;
			// VM name order: with isSaved, the saved new-VM name; otherwise the current VM's
			// "name". If that is null, the first selected VM is used.
			if (isSaved)
				vmName = recoverWizard.getWizardDataValue("vm emergency newvm name");
			else
				vmName = getVmInfo().getSingleValueForAttr("name");
			if (vmName == null)
				vmName = new GtValue(((RecoverWizard91)recoverWizard).getSelectedVMs().get(0));
			if(defaultVCenter != null)
			{
				// The name is made unique against the vcenter tree before it is shown, and
				// isVmNameSet counts toward isPageValid.
				String newVMName = getUniqueVmName(vmName.getStringValue(), defaultVCenter.getAttrListValue());
				getPanel().setValueForAttrInPanel("wizard_base.vm emergency newvm name",new GtValue(newVMName));
				isVmNameSet = true;
			}
			
			// Datastores table
			String vmdatastoremoref = null;
			// The preferred datastore moref is the saved "datastore-moref" on replay, otherwise
			// the one from the current VM's info.
			if (isSaved)
			{
				if (recoverWizard.getWizardDataValue("datastore-moref") != null)
					vmdatastoremoref = recoverWizard.getWizardDataValue("datastore-moref").getStringValue();
			} else
				vmdatastoremoref = getVmInfo().getSingleValueForAttr("datastore-moref").getStringValue();
			if(datastores.isEmpty())
				getDatastoresInVcenter(esxResourceName);
			if(!datastores.isEmpty())
			{
				// The name stored for the moref is chosen. If the moref is null or not in the map,
				// the first name in map order is used: with {ds-1: A, ds-2: B} and moref ds-3, A
				// is selected.
				String selectedDs = datastores.get(vmdatastoremoref);
				if(selectedDs == null)
				{
					for(String ds : datastores.values())
					{
						selectedDs = ds;
						break;
					}
				}
				GtValueList datastoresList = new GtValueList();
				for(String ds : datastores.values())
				{
					GtValue datastore = new GtValue(ds);
					datastoresList.add(datastore);
				}
				// populate domain list for data store
				GtAttrList domainList = new GtAttrList();
				GtAttr domainAttr = new GtAttr("domain");
				domainAttr.addValueList(datastoresList);
				domainList.addAttr(domainAttr);
				getPanel().updateMeta(new GtAttr("wizard_base.vm emergency datastore", new GtValue(domainList)));
				if(selectedDs != null)
					getPanel().setValueForAttrInPanel("wizard_base.vm emergency datastore",new GtValue(selectedDs));
			}
			
			// Rows are built from the selected backup disks. tableValues carries saved per-disk
			// choices when init restored them, and is null otherwise.
			buildEmergencyRecoverDiskTable(esxResourceName, tableValues, "vm emergency data table", "wizard_base.vm emergency data table");

			// Build proxy list
			if (isSaved) {
				// On replay, the proxy menu is built only when the saved choice was Existing, with
				// the saved hostname preselected. If the user had already passed this page,
				// postProcessing re-points that proxy again. Without isSaved, the menu is built
				// with no preselection.
				String proxyRadioSelection = recoverWizard.getWizardDataValue("vm emergency proxy radio").getStringValue();
				if(proxyRadioSelection.equals(NetWorkerConstants.GTA_VM_EMERGENCY_PROXY_EXISTING))
				{					

				String proxyHostname = recoverWizard.getWizardDataValue("emergency proxy hostname").getStringValue();
				buildProxySelection(proxyHostname);
				if (getWizard().getFurthestPage() > getWizard().getPageIndex("page_vm_emergency_options"))
				{
					String radioSelection = getPanel().getRadioSelectedInPanel("vm emergency proxy radio");
					if (radioSelection.equals(NetWorkerConstants.GTA_VM_EMERGENCY_PROXY_EXISTING))
						postProcessing();
				}
				} } else
				buildProxySelection(null);
			
			
			// Next is enabled once a host is connected, independent of isPageValid. preProcessPage
			// recomputes it from isPageValid.
			recoverWizard.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
			
			// If we are saved, create a vproxy
			if (isSaved) {
				// A saved Register choice recreates the proxy from the saved hostname and lockbox
				// password and waits for registration. postProcessing is replayed only for a user
				// who had gone past this page and whose proxy was created.
				String proxyRadioSelection = recoverWizard.getWizardDataValue("vm emergency proxy radio").getStringValue();
				if(proxyRadioSelection.equals(NetWorkerConstants.GTA_VM_EMERGENCY_PROXY_REGISTER))
				{					
					createProxyResource(true);
					if (getWizard().getFurthestPage() > getWizard().getPageIndex("page_vm_emergency_options")) {
						if (proxyCreated && proxyResId != null) {
							postProcessing();
						}
					}
				}
			}
		
		}
		else
		{
			// ESX was invalid, so reset everything
			isProxyHostNameSet = false;
			// No hypervisor identifier was found or created. The validity flags, disk table, proxy
			// fields, VM name, power options and proxy menu are cleared, and Next is disabled.
			isProxyPasswordSet = false;
			isVmNameSet = false;
			getPanel().updateMeta(new GtAttr("wizard_base.vm emergency data table", new GtValue(new GtAttrList())));
			GtAttrList al = new GtAttrList();
			GtAttr disks = new GtAttr("vm emergency data table", GtValue.GT_ATTRLIST);
			al.addAttr(disks);
			GtAttr attr = new GtAttr("wizard_base",new GtValue(al));
			getPanel().setAttr("wizard_base.vm emergency data table",attr);
			getPanel().setValueForAttrInPanel("wizard_base.emergency proxy hostname",null);
			getPanel().setValueForAttrInPanel("wizard_base.emergency proxy password",null);
			getPanel().setValueForAttrInPanel("wizard_base.vm emergency newvm name", null);
			getPanel().setValueForAttrInPanel("vm emergency vm connect status", new GtValue(true));
			getPanel().setReadOnlyState(true, "vm emergency vm connect status");
			getPanel().setValueForAttrInPanel("wizard_base.vm emergency vm power", new GtValue(false));

			// Update the domain drop down menus
			GtAttrList domainList = new GtAttrList();
			GtAttr domainAttr = new GtAttr("domain");
			domainList.addAttr(domainAttr);
			getPanel().updateMeta(new GtAttr("wizard_base.emergency existing proxy select", new GtValue(domainList)));
			recoverWizard.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
		}
	}
	
	// Find value for name and attr in the existing table data.
	@Override
	protected GtValue findValueInTable(String diskName, String attrName, GtValueList existingTableData)
	{
		// Only "recover" and "datastore-moref" are answered; "datastore-moref" reads the row's
		// "data store moref" column. The first row whose disk name equals diskName decides. Null
		// is returned when there is no table, no row matches, or another attrName is asked for.
		GtValue val = null;
		if(existingTableData != null)
		{
			GtAttrList dataAttrs;
			for(GtValue data : existingTableData)
			{
				dataAttrs = data.getAttrListValue();
				if(dataAttrs != null)
				{
					String existingDiskName = dataAttrs.getSingleValueForAttr("disk name").getStringValue();
					if(existingDiskName.equals(diskName))
					{ 
						if(attrName.equals("recover"))
						{
							val = dataAttrs.getSingleValueForAttr("recover");
							return val;
						}
						else if(attrName.equals("datastore-moref"))
						{
							val = dataAttrs.getSingleValueForAttr("data store moref");
							return val;
						}
					}
				}
			}	
		}
		return val;
	}
	
	/**
	 * Builds one row per selected backup disk, with disk name, disk key, recover flag and
	 * datastore name plus moref. The panel table at tableFullName is replaced. If no backup disks
	 * are selected, the table is left unchanged.
	 */
	private void buildEmergencyRecoverDiskTable(String vCenter, GtValueList existingTableData, String tableName, String tableFullName)
	{
		// Update the datastores
		// Fetch what is selected from values
		GtValueList selectedBackupDisks = getPanel().getSelectedTableValueListForAttrInPanel("wizard_base.available backups table", "available backups table", "Backup Disks");
		if(selectedBackupDisks != null)
		{
			// Create new values for the table
			// For each selected disk
			// Create GtAttrList of values for the disk - disk name, disk key, recover, data store
			GtAttrList al = null;
			GtAttr diskEntries = new GtAttr(tableName,GtValue.GT_ATTRLIST);
			GtAttr attr;
			// Each selected value is an attribute list carrying "display-name", "disk-key" and
			// "datastore-moref". The first two are copied into the row unchanged.
			for(GtValue val : selectedBackupDisks)
			{
				//For NW 19.4, Independent disks types are not supported by emergency provisioning
				//So we will not display those.
				if(NetWorkerUtil.isNW194(recoverWizard.getServiceProvider()) && NetWorkerUtil.isIndependentPersistent(val))
					continue;
				
				GtAttrList diskEntry = new GtAttrList();
				// Disk name
				GtValue diskName = val.getAttrListValue().getSingleValueForAttr("display-name");
				attr = new GtAttr("disk name", diskName);
				diskEntry.add(attr);
				// Disk key
				GtValue diskKey = val.getAttrListValue().getSingleValueForAttr("disk-key");
				attr = new GtAttr("disk key", diskKey);
				diskEntry.add(attr);
				// recover
				if(existingTableData != null)
				{
					// The recover flag is kept from a matching saved row and defaults to true when
					// there is no saved table or no match.
					GtValue value = findValueInTable(diskName.getStringValue(), "recover", existingTableData);
					if (value != null)
						attr = new GtAttr("recover", value);
					else
						attr = new GtAttr("recover", new GtValue(true));
				}
				else
					attr = new GtAttr("recover", new GtValue(true));
				diskEntry.add(attr);
				// datastore
				GtValue datastoreMoref = null;
				// With a saved table, the moref comes only from the matching saved row, so a disk
				// not found there gets blank datastore fields below. Without one, the disk's own
				// backup moref is used.
				if(existingTableData != null)
					datastoreMoref = findValueInTable(diskName.getStringValue(), "datastore-moref", existingTableData);
				else
					datastoreMoref = val.getAttrListValue().getSingleValueForAttr("datastore-moref");
				
				// The map is emptied and fetched again for every disk row, so after the loop
				// datastores holds the list for vCenter.
				if(!datastores.isEmpty())
					datastores = new LinkedHashMap<String, String>();
				
				getDatastoresInVcenter(vCenter);
				
				if(!datastores.isEmpty() && datastoreMoref != null)
				{
					// find if the datastores contain morefs
					Set<String> dsMorefs = datastores.keySet();
					GtValue dsName = null;
					GtValue dsMoref = null;
					// An exact moref match is used. Otherwise the first datastore in map order is
					// kept: with {ds-1: A, ds-2: B} and moref ds-9, the row gets A and ds-1. An
					// empty map or a null moref gives two empty strings.
					for(String ds : dsMorefs)
					{
						if(ds.equals(datastoreMoref.getStringValue()))
						{
							dsName = new GtValue(datastores.get(ds));
							dsMoref = new GtValue(ds);
							break;
						}
						else
						{
							if(dsName == null)
							{
								dsName = new GtValue(datastores.get(ds));
								dsMoref = new GtValue(ds);
							}
						}
					}
					
					if(dsName != null && dsMoref != null)
					{
						attr = new GtAttr("data store",dsName);
						diskEntry.add(attr);
						attr = new GtAttr("data store moref",dsMoref);
						diskEntry.add(attr);
					}
					else
					{
						attr = new GtAttr("data store",new GtValue(""));
						diskEntry.add(attr);
						attr = new GtAttr("data store moref",new GtValue(""));
						diskEntry.add(attr);
					}
				}
				else
				{
					attr = new GtAttr("data store",new GtValue(""));
					diskEntry.add(attr);
					attr = new GtAttr("data store moref",new GtValue(""));
					diskEntry.add(attr);
				}
				
				diskEntries.addValue(new GtValue(diskEntry));
			}
			al = new GtAttrList();
			al.addAttr(diskEntries);
			// Rows are wrapped as a wizard_base attribute holding the table attribute, the same
			// shape resetPage uses. The table meta is cleared before the values are set.
			attr = new GtAttr("wizard_base",new GtValue(al));
			
			// Clear the metadata for the table
			getPanel().updateMeta(new GtAttr(tableFullName, new GtValue(new GtAttrList())));
			
			// Update the values
			getPanel().setAttr(tableFullName,attr);
		}

	}
	
	/**
	 * Fills the existing-proxy menu with "NSR VMware Proxy" resources whose Vcenter equals the
	 * "recovery type vcenter" field and that match an appliance VM from defaultVCenter's tree. It
	 * also records their identifiers in proxyResIdMap. With matches, Existing and Register are
	 * enabled; otherwise the menu is emptied, Register is selected and Existing and Deploy are
	 * disabled.
	 */
	private void buildProxySelection(String proxySelection)
	{
		Map<String, GtAttrList> vms = new HashMap<String, GtAttrList>();
		if (defaultVCenter != null)
			findProxyVm(defaultVCenter.getAttrListValue(), vms);
		boolean isSelectedProxyFound = false;
		boolean isDisableExisting = true;
		if (!vms.isEmpty()) {
			GtAttrList showList = new GtAttrList();
			showList.addAttr(new GtAttr("name",new GtValue("string")));
			showList.addAttr(new GtAttr("IP address",new GtValue("string")));
			showList.addAttr(new GtAttr("Vcenter",new GtValue("string")));
			showList.addAttr(new GtAttr("aliases",new GtValue("string")));
			NetWorkerResourceNode node = new NetWorkerResourceNode(recoverWizard.getServiceProvider().getCurrentServer(), "NSR VMware Proxy", null, null, null, recoverWizard.getServiceProvider());
			GtObjectList res = null;
			try {
				// A null attribute query returns every proxy resource on the server, and the
				// filtering happens in the loop below.
				res = node.performRapQuery("NSR VMware Proxy", null, "networker/query_resources", showList);
			} catch (Exception e) {
				//do nothing
			}
			if (res != null && !res.isEmpty()) {
				GtValueList proxyList = new GtValueList();
				GtValue name, resId, vCenterHost, vmHostname, vmIp;
				GtValueList aliases;
				for(GtObject obj : res)
				{
					resId = obj.getAttrList().getSingleValueForAttr("resource identifier");
					name = obj.getAttrList().getSingleValueForAttr("name");
					vCenterHost = obj.getAttrList().getSingleValueForAttr("Vcenter");
					aliases = obj.getAttrList().getValueListForAttr("aliases");
					if (vCenterHost != null && vCenterHost.getStringValue() != null)
					{
						String vCenterName = getPanel().getStringValueForAttrInPanel("wizard_base.recovery type vcenter", "recovery type vcenter");
						if (vCenterHost.getStringValue().equals(vCenterName))
						{
							// Holds the Vcenter of the last proxy that passed the vcenter check.
							// postProcessing and cleanupResources use it as the value to restore.
							proxyvCenterOriginalHost = vCenterHost.getStringValue();
							// Each proxy is tested against every appliance VM, so one proxy can be
							// added once per VM it matches, and its map entry is rewritten each
							// time.
							for(GtAttrList attrlist : vms.values()) {
								vmHostname = attrlist.getSingleValueForAttr("host-name");
								vmIp = attrlist.getSingleValueForAttr("ip-address");
								if (aliases != null) {
									for(GtValue val : aliases)
									{
										// Host name is compared before IP address, both
										// case-insensitively. The first matching alias adds the
										// proxy, and the rest of that proxy's aliases are skipped
										// for this VM.
										if (vmHostname != null && !vmHostname.getStringValue().isEmpty() && vmHostname.getStringValue().equalsIgnoreCase(val.getStringValue()))
										{
											proxyList.add(name);
											proxyResIdMap.put(name.getStringValue(), resId.getStringValue());
											if (name.getStringValue().equals(proxySelection))
												isSelectedProxyFound = true;
											break;
										} else if (vmIp != null && !vmIp.getStringValue().isEmpty() && vmIp.getStringValue().equalsIgnoreCase(val.getStringValue()))
										{
											proxyList.add(name);
											proxyResIdMap.put(name.getStringValue(), resId.getStringValue());
											if (name.getStringValue().equals(proxySelection))
												isSelectedProxyFound = true;
											break;
										}
									}
								} else {
									// A proxy without aliases is matched by comparing its own name
									// with the VM's host name or IP address.
									if (vmHostname != null && !vmHostname.getStringValue().isEmpty() && vmHostname.getStringValue().equalsIgnoreCase(name.getStringValue()))
									{
										proxyList.add(name);
										proxyResIdMap.put(name.getStringValue(), resId.getStringValue());
										if (name.getStringValue().equals(proxySelection))
											isSelectedProxyFound = true;
									} else if (vmIp != null && !vmIp.getStringValue().isEmpty() && vmIp.getStringValue().equalsIgnoreCase(name.getStringValue()))
									{
										proxyList.add(name);
										proxyResIdMap.put(name.getStringValue(), resId.getStringValue());
										if (name.getStringValue().equals(proxySelection))
											isSelectedProxyFound = true;
									}
								}
							}
						}
					}
				}
				if(!proxyList.isEmpty())
				{
					isDisableExisting = false;
					// Populate with proxylist
					GtAttrList domainList = new GtAttrList();
					GtAttr domainAttr = new GtAttr("domain");
					domainAttr.addValueList(proxyList);
					domainList.addAttr(domainAttr);
					getPanel().updateMeta(new GtAttr("wizard_base.emergency existing proxy select", new GtValue(domainList)));
					// select the passed proxy if it was found
					if (isSelectedProxyFound)
						getPanel().setValueForAttrInPanel("wizard_base.emergency existing proxy select", new GtValue(proxySelection));
					
					// Enable existing
					GtAttr enableAttrList = new GtAttr("enabled");
					// Existing and Register are enabled. Existing is selected only when no saved
					// proxy was passed in, so a replayed selection restored by init stays.
					enableAttrList.addValue(new GtValue(NetWorkerConstants.GTA_VM_EMERGENCY_PROXY_EXISTING));
					enableAttrList.addValue(new GtValue(NetWorkerConstants.GTA_VM_EMERGENCY_PROXY_REGISTER));
					GtAttrList list= new GtAttrList();
					list.addAttr(enableAttrList);
					getPanel().updateMeta(new GtAttr("vm emergency proxy radio", new GtValue(list)));
					
					// select existing
					if (proxySelection == null)
						getPanel().selectRadioInPanel("vm emergency proxy radio", NetWorkerConstants.GTA_VM_EMERGENCY_PROXY_EXISTING);
				}
			}
		}
		
		// Runs when there is no vcenter tree, no appliance VM, no proxy resource, or no match.
		// Register becomes the only usable choice.
		if (isDisableExisting) {
			
				// Disable existing
				// Update the domain drop down menus
				GtAttrList domainList = new GtAttrList();
				GtAttr domainAttr = new GtAttr("domain");
				domainList.addAttr(domainAttr);
				getPanel().updateMeta(new GtAttr("wizard_base.emergency existing proxy select", new GtValue(domainList)));
				getPanel().selectRadioInPanel("vm emergency proxy radio", NetWorkerConstants.GTA_VM_EMERGENCY_PROXY_REGISTER);
				GtAttr disableAttrList = new GtAttr("disabled");
				disableAttrList.addValue(new GtValue(NetWorkerConstants.GTA_VM_EMERGENCY_PROXY_EXISTING));
				disableAttrList.addValue(new GtValue(NetWorkerConstants.GTA_VM_EMERGENCY_PROXY_DEPLOY));
				GtAttrList list= new GtAttrList();
				list.addAttr(disableAttrList);
				getPanel().updateMeta(new GtAttr("vm emergency proxy radio", new GtValue(list)));
				getPanel().setReadOnlyState(true, "wizard_base.emergency proxy username");
		}
		
		
	}
	
	/**
	 * Recursively collects VM nodes whose annotation equals one of two fixed appliance texts,
	 * keyed by VM name so a repeated name keeps the last node. Each node must carry "object_type",
	 * and children are searched whatever the node's type.
	 */
	private void findProxyVm(GtAttrList node, Map<String, GtAttrList> vms)
	{

		GtValue val;
		// VM
		if (node.getSingleValueForAttr("object_type").getStringValue().equals("vm")) {
			val = node.getSingleValueForAttr("annotation");
			if (val != null && val.getStringValue() != null && (val.getStringValue().equals("This is EMC Backup and Recovery vProxy Appliance") || val.getStringValue().equals("This is Backup and Recovery vProxy Appliance"))) {
				vms.put(node.getSingleValueForAttr("name").getStringValue(), node);
			}
		}
		
		GtValueList children = node.getValueListForAttr("children");
		if (children != null) {
			for (int i = 0 ; i < children.size(); i++)
				findProxyVm(children.valueAt(i).getAttrListValue(), vms);
			
		}
	}
	
	/**
	 * Polls the proxy resource by name until "VM proxy service engines" reads All, then returns
	 * true. A failed query counts as not registered yet. A progress dialog is shown between polls,
	 * and after repeated failures the user is asked whether to keep waiting, where No returns
	 * false.
	 */
	private boolean waitForProxyToRegister(String proxyName)
	{
		GtAttrList query = new GtAttrList();
		query.addAttr(new GtAttr("name",new GtValue(proxyName)));
		GtAttrList showList = new GtAttrList();
		showList.addAttr(new GtAttr("name", new GtValue("string")));
		showList.addAttr(new GtAttr("VM proxy service engines", new GtValue("string")));
		NetWorkerResourceNode node = new NetWorkerResourceNode(recoverWizard.getServiceProvider().getCurrentServer(), "NSR VMware Proxy", null, null, null, recoverWizard.getServiceProvider());
		GtObjectList res = null;
		int count = 0;
		while (true) {
			try {
				res = node.performRapQuery("NSR VMware Proxy", query, "networker/query_resources", showList);
				if (res != null && res.size() > 0) {
					GtValue val = res.objectAt(0).getAttrList().getSingleValueForAttr("VM proxy service engines");
					if (val != null) {
						if (val.getStringValue().equals("All"))
							return true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// count starts at 0 and rises after each failed poll, so the question comes after the
			// eighth failed poll. Answering yes resets it, and the question then comes again after
			// every seven more failed polls.
			if (count > 6) {
				String button = GwtDialog.questionDialog(recoverWizard.getServiceProvider(), I18N.JI18N(155318,"Do you wish to keep waiting for the proxy to register?"));
				if (button.equals(GwtDialog.NO_BUTTON))
					return false;
				else
					count = 0;
			}
			GwtClientConnection.showProgressDialog(recoverWizard.getServiceProvider(), I18N.JI18N(155319, "Waiting for proxy to register"), 10);
			count++;
		}

	}

	/**
	 * Existing needs a selected proxy and a VM name. Any other proxy choice needs the hostname,
	 * password and VM name flags all set. The flags reflect the last dataChanged events and the
	 * code paths that fill those fields.
	 */
	@Override
	public boolean isPageValid()
	{
		boolean isValid = false;
		
		
		// If there is no emergency proxy, set disable the button
		if(getPanel().getRadioSelectedInPanel("vm emergency proxy radio").equals(NetWorkerConstants.GTA_VM_EMERGENCY_PROXY_EXISTING))
		{
			// If no existing proxy selected, disable next
			String proxyName = getPanel().getStringValueForAttrInPanel("wizard_base.emergency existing proxy select","emergency existing proxy select");
			if(proxyName != null && isVmNameSet)
				isValid = true;
		} else {

			// Check fields populated
			if (isProxyHostNameSet && isProxyPasswordSet && isVmNameSet)
				isValid = true;
		}
		
		
		return isValid;
	}
	
	/**
	 * Always returns true, so no confirmation is asked for this page.
	 */
	@Override
	public boolean getUserConfirmation()
	{
		return true;
	}
	
	@Override
	public boolean isPowerOn()
	{
		return getPanel().getValueForAttrInPanel("wizard_base.vm emergency vm power", "vm emergency vm power").getBooleanValue();
	}
	
	/**
	 * Power off makes this false whatever the connect-status checkbox shows, which matches the
	 * locked-to-true box the page shows in that state.
	 */
	@Override
	public boolean isConnectNetwork()
	{
		return isPowerOn() && getPanel().getValueForAttrInPanel("wizard_base.vm emergency vm connect status", "vm emergency vm connect status").getBooleanValue();
	}
	
	/**
	 * Builds labelled summary lines for host, proxy, new VM name, VM files datastore, power and
	 * network. vmIndex is not read, so every VM gets the same text.
	 */
	@Override
	public String getReviewContents(int vmIndex)
	{
		StringBuilder results = new StringBuilder();
		GtValue esxName = getPanel().getValueForAttrInPanel("wizard_base.esx name", "esx name");
		if(esxName != null)
			addReviewItem(results, I18N.JI18N(158883,"Target ESX Name"), esxName.getStringValue());
		String proxyOptionName = null;
		if(getPanel().getRadioSelectedInPanel("vm emergency proxy radio").equals(NetWorkerConstants.GTA_VM_EMERGENCY_PROXY_EXISTING))
			proxyOptionName = getPanel().getStringValueForAttrInPanel("wizard_base.emergency existing proxy select","emergency existing proxy select");
		else {
			GtValue val = getPanel().getValueForAttrInPanel("wizard_base.emergency proxy hostname", "emergency proxy hostname");
			if (val != null)
				proxyOptionName = val.getStringValue();
		}
		if(proxyOptionName != null)
			addReviewItem(results, I18N.JI18N(152822,"VProxy Name"), proxyOptionName);
		GtValue vmName = getPanel().getValueForAttrInPanel("wizard_base.vm emergency newvm name", "vm emergency newvm name");
		if(vmName != null)
			addReviewItem(results, I18N.JI18N(158888,"Target Virtual Machine Name"), vmName.getStringValue());
		addReviewItem(results, I18N.JI18N(152961,"Virtual Machine Files"), getPanel().getStringValueForAttrInPanel("wizard_base.vm emergency datastore", "vm emergency datastore"));
		addReviewItem(results, I18N.JI18N(151726,"Power On"), isPowerOn() ? I18N.JI18N(102596,"true") : I18N.JI18N(-1,"false"));
		addReviewItem(results, I18N.JI18N(151727,"Connect Network"), isConnectNetwork() ? I18N.JI18N(102596,"true") : I18N.JI18N(-1,"false"));
		return results.toString();
	}
	
	/**
	 * Builds the recover options string and the wizard data that init reads back. It also writes
	 * the proxy credentials to the lockbox when Existing is not selected, and always writes the
	 * host credentials.
	 */
	@Override
	public GtAttrList getPageAttrs()
	{
		GtAttrList pAttrs = new GtAttrList();
		GtAttrList wal = new GtAttrList();
		String datastoreId = null;
		String datastoreName = null;
		String vmconfigFileDs, diskName;
		GtValueList tableData;
		StringBuilder options = new StringBuilder();
		GtValue esxName = getPanel().getValueForAttrInPanel("wizard_base.esx name", "esx name");
		if(esxName != null)
		{
			// The option uses esxResourceName, while both it and the typed host name are saved for
			// init to restore.
			options.append(" -c ");
			options.append(esxResourceName);
			wal.addAttr(new GtAttr("esx resource name",new GtValue(esxResourceName)));
			wal.addAttr(new GtAttr("esx name",esxName));
		}
		GtValue vmName = getPanel().getValueForAttrInPanel("wizard_base.vm emergency newvm name", "vm emergency newvm name");
		if(vmName != null)
		{
			// For example, host h1, VM vm1 and proxy p1 with power and network on give " -c h1 -V
			// 'vm1' -p p1 -o P -o N".
			options.append(" -V ");
			options.append("'");
			options.append(vmName.getStringValue());
			options.append("'");
			wal.addAttr(new GtAttr("vm emergency newvm name", vmName));
		}
		String proxySelected = getPanel().getRadioSelectedInPanel("vm emergency proxy radio");
		wal.addAttr(new GtAttr("vm emergency proxy radio",new GtValue(proxySelected)));
		String proxyOptionName = null;
		if(proxySelected.equals(NetWorkerConstants.GTA_VM_EMERGENCY_PROXY_EXISTING))
			proxyOptionName = getPanel().getStringValueForAttrInPanel("wizard_base.emergency existing proxy select","emergency existing proxy select");
		else {
			GtValue val = getPanel().getValueForAttrInPanel("wizard_base.emergency proxy hostname", "emergency proxy hostname");
			if (val != null)
				proxyOptionName = val.getStringValue();
			// Lockbox VProxy
			storeLockboxVProxyKeys();
		}
		if(proxyOptionName != null)
		{
			options.append(" -p ");
			options.append(proxyOptionName);
			wal.addAttr(new GtAttr("emergency proxy hostname", new GtValue(proxyOptionName)));
		}
		// Both power values are saved, with connect status reduced to false when power is off.
		if(isPowerOn())
			options.append(" -o P");
		wal.addAttr(new GtAttr("vm emergency vm power", new GtValue(isPowerOn())));
		if(isConnectNetwork())
			options.append(" -o N");
		wal.addAttr(new GtAttr("vm emergency vm connect status", new GtValue(isConnectNetwork())));
		// These flags are added only while proxyResId is set. A created proxy gives " -o V"; a
		// re-pointed proxy appends proxyvCenterOriginalHost directly, so vc1 gives " -o Vvc1". -o
		// H needs a hypervisor created here, and -o C further needs that no client existed before.
		if(proxyResId != null) {
			if (proxyCreated)
				options.append(" -o V");
			else if (proxyUpdated)
				options.append(" -o V" + proxyvCenterOriginalHost);
			if(esxResId != null && esxCreated) {
				options.append(" -o H");
				if (!esxClientExists)
					options.append(" -o C");
			}
		}
		
		tableData = getPanel().getValueListForAttrInPanel("wizard_base.vm emergency data table", "vm emergency data table");
		
		if(tableData != null)
		{
			GtAttrList dataAttrs;
			int diskKey;
			String key, val;
			for(GtValue data : tableData)
			{
				dataAttrs = data.getAttrListValue();
				if(dataAttrs != null)
				{
					
					// Each row adds " -d 'name/key/moref'", with the moref found by datastore
					// name. For example, disk d1 with key 2000 on A (ds-1) gives " -d
					// 'd1/2000/ds-1'", and an unknown name leaves the part after the second slash
					// empty.
					diskName = dataAttrs.getSingleValueForAttr("disk name").getStringValue();
					options.append(" -d ");
					options.append("'");
					options.append(diskName);
					options.append("/");
					diskKey = dataAttrs.getSingleValueForAttr("disk key").getIntValue();
					options.append(diskKey);
					options.append("/");
					
					datastoreName = dataAttrs.getSingleValueForAttr("data store").getStringValue();
					datastoreId = null;
					for(Map.Entry<String, String> ds : datastores.entrySet())
					{
						key = ds.getKey();
						val = ds.getValue();
						if(val.equals(datastoreName))
						{
							datastoreId = key;
							break;
						}
					}
					
					if(datastoreId != null)
					{
						options.append(datastoreId);
					}
					options.append("'");
				}
			}

		}
		
		// The VM files datastore name is mapped back to its moref for -E. The moref is saved as
		// "datastore-moref", which esxConnectAndFetch prefers on replay.
		vmconfigFileDs = getPanel().getStringValueForAttrInPanel("wizard_base.vm emergency datastore", "vm emergency datastore");
		if(vmconfigFileDs != null)
		{
			datastoreId = null;
			for(Map.Entry<String, String> ds : datastores.entrySet())
			{
				String key = ds.getKey();
				String val = ds.getValue();
				if(val.equals(vmconfigFileDs))
				{
					datastoreId = key;
					break;
				}
			}
			if(datastoreId != null)
			{
				options.append(" -E ");
				options.append(datastoreId);
				wal.addAttr(new GtAttr("datastore-moref",new GtValue(datastoreId)));
			}
		}
		
		// Lockbox ESX
		storeLockboxESXKeys();
		// The current table rows are saved and come back as tableValues when init restores the
		// page.
		GtAttr tableDataAttr = new GtAttr("vm emergency data table",GtValue.GT_ATTRLIST);
		tableDataAttr.addValueList(tableData);
		wal.addAttr(tableDataAttr);
		
		// Result layout: "recover options" holds the string, and "wizard data" holds a wizard_base
		// attribute with the saved fields.
		pAttrs.addAttr(new GtAttr("recover options", new GtValue(options.toString())));
		GtAttr attr = new GtAttr("wizard_base", new GtValue(wal));
		wal = new GtAttrList();
		wal.addAttr(attr);
		attr = new GtAttr("wizard data", new GtValue(wal));
		pAttrs.addAttr(attr);
		return pAttrs;
	}
	
	/**
	 * Undoes proxy changes first: a created proxy is deleted, or a re-pointed one gets its Vcenter
	 * back. Unless deleteOnlyProxy is set, a hypervisor created here is then deleted along with a
	 * client that appeared with it. Identifiers are set to null only on success, and the created
	 * or updated flags are left unchanged.
	 */
	protected void cleanupResources(boolean deleteOnlyProxy)
	{
		boolean canDeleteEsx = true;
		// Delete proxy if it was created
		if (proxyResId != null) {
			// If deleting or restoring the proxy fails, canDeleteEsx blocks hypervisor deletion,
			// so the hypervisor stays while a proxy still refers to it.
			if(proxyCreated)
			{
				GtObject query = new GtObject();
				query.addAttr(new GtAttr("resource identifier",new GtValue(proxyResId)));
				query.addAttr(new GtAttr("type", new GtValue("NSR VMware Proxy")));
				query.addAttr(new GtAttr("server_name",new GtValue(recoverWizard.getServiceProvider().getCurrentServer())));
				try
				{
					recoverWizard.getServiceProvider().sendMessage("networker/delete_resource", query, "networker/delete_resource");
					proxyResId = null;
				}
				catch(Exception e)
				{
					canDeleteEsx = false;
					GwtDialog.exceptionDialog(recoverWizard.getServiceProvider(), e);
				}
			} else if (proxyUpdated) {
				GtObject update = new GtObject();
				update.addAttr(new GtAttr("server_name",new GtValue(recoverWizard.getServiceProvider().getCurrentServer())));
				update.addAttr(new GtAttr("type", new GtValue("NSR VMware Proxy")));
				// The proxy to restore is the current menu selection, looked up in proxyResIdMap,
				// and its Vcenter is set back to proxyvCenterOriginalHost.
				String proxyOptionName = getPanel().getStringValueForAttrInPanel("wizard_base.emergency existing proxy select","emergency existing proxy select");
				update.addAttr(new GtAttr("name", new GtValue(proxyOptionName)));
				update.addAttr(new GtAttr("resource identifier", new GtValue(proxyResIdMap.get(proxyOptionName))));
				update.addAttr(new GtAttr("Vcenter",new GtValue(proxyvCenterOriginalHost)));
				try
				{
					recoverWizard.getServiceProvider().sendMessage("networker/update_resource", update);
					proxyResId = null;
				}
				catch(Exception ex)
				{
					canDeleteEsx = false;
					GwtDialog.exceptionDialog(recoverWizard.getServiceProvider(), ex);
				}
			}
		}
		
		// Deletion of the client is attempted even if deleting the hypervisor failed, provided the
		// client did not exist before and its identifier was recorded.
		if (esxResId != null && esxCreated && canDeleteEsx && !deleteOnlyProxy) {
			GtObject query = new GtObject();
			query.addAttr(new GtAttr("resource identifier",new GtValue(esxResId)));
			query.addAttr(new GtAttr("type", new GtValue("NSR hypervisor")));
			query.addAttr(new GtAttr("server_name",new GtValue(recoverWizard.getServiceProvider().getCurrentServer())));
			try
			{
				recoverWizard.getServiceProvider().sendMessage("networker/delete_resource", query, "networker/delete_resource");
				esxResId = null;
			}
			catch(Exception e)
			{
				GwtDialog.exceptionDialog(recoverWizard.getServiceProvider(), e);
			}
			if (!esxClientExists && esxClientRes != null) {
				query = new GtObject();
				query.addAttr(new GtAttr("resource identifier",new GtValue(esxClientRes)));
				query.addAttr(new GtAttr("type", new GtValue("NSR client")));
				query.addAttr(new GtAttr("server_name",new GtValue(recoverWizard.getServiceProvider().getCurrentServer())));
				try
				{
					recoverWizard.getServiceProvider().sendMessage("networker/delete_resource", query, "networker/delete_resource");
					esxClientRes = null;
				}
				catch(Exception e)
				{
					GwtDialog.exceptionDialog(recoverWizard.getServiceProvider(), e);
				}
			}
			
		}
		
	}
	
	/**
	 * Writes the host's username and password to the lockbox under the names init reads back, for
	 * example emergency esx host_h1_username. Null values are skipped. A failure is logged and
	 * shown in a dialog but not thrown, so getPageAttrs continues.
	 */
	public void storeLockboxESXKeys()
	{
		GtValue esxName = getPanel().getValueForAttrInPanel("wizard_base.esx name", "esx name");
		if (esxName != null) {
			String esxHostName = esxName.getStringValue();

			// Get the username/password
			GtValue username = getPanel().getValueForAttrInPanel("wizard_base.esx user name", "esx user name");
			GtValue password = getPanel().getValueForAttrInPanel("wizard_base.esx password", "esx password");

			// Create the secrets
			String usernameSecret = "emergency esx host_" + esxHostName + "_username";
			String passwordSecret = "emergency esx host_" + esxHostName + "_password";
			try {
				if (username != null)
					recoverWizard.lockboxStoreSecret(esxHostName,usernameSecret, username.getStringValue());
				
				if (password != null)
					recoverWizard.lockboxStoreSecret(esxHostName,passwordSecret, password.getStringValue());
			} catch (Exception ex) {
				ex.printStackTrace();
				Debug.println(0, "Error creating lockbox secrets " + usernameSecret + "," + passwordSecret + " for ESX host: " + esxHostName);
				GwtDialog.exceptionDialog(recoverWizard.getServiceProvider(), I18N.JI18N(154624,"Error creating lockbox secrets for ESX host: " + esxHostName));
			}
		}
		
	}
	
	/**
	 * Same as storeLockboxESXKeys for the proxy hostname. Both username and password are stored,
	 * though createProxyResource reads back only the password.
	 */
	public void storeLockboxVProxyKeys()
	{
		GtValue proxy = getPanel().getValueForAttrInPanel("wizard_base.emergency proxy hostname", "emergency proxy hostname");
		if (proxy != null) {
			String proxyHost = proxy.getStringValue();

			// Get the username/password
			GtValue username = getPanel().getValueForAttrInPanel("wizard_base.emergency proxy username", "emergency proxy username");
			GtValue password = getPanel().getValueForAttrInPanel("wizard_base.emergency proxy password", "emergency proxy password");

			// Create the secrets
			String usernameSecret = "emergency proxy hostname_" + proxyHost + "_username";
			String passwordSecret = "emergency proxy hostname_" + proxyHost + "_password";
			try {
				if (username != null)
					recoverWizard.lockboxStoreSecret(proxyHost,usernameSecret, username.getStringValue());
				
				if (password != null)
					recoverWizard.lockboxStoreSecret(proxyHost,passwordSecret, password.getStringValue());
			} catch (Exception ex) {
				ex.printStackTrace();
				Debug.println(0, "Error creating lockbox secrets " + usernameSecret + "," + passwordSecret + " for vProxy host: " + proxyHost);
				GwtDialog.exceptionDialog(recoverWizard.getServiceProvider(), I18N.JI18N(155526,"Error creating lockbox secrets for vProxy host: " + proxyHost));
			}
		}
		
	}

}
