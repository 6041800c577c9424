/*
 * Wizard page that collects PowerStore array credentials for a client being created or edited,
 * checks them, and stores them as lockbox secrets. On its first display, preProcessPage asks the
 * remote agent for the known arrays and their credentials. It then fills the hostname combo box
 * and pre-fills the username and password for the first entry. processPage keeps the three cached
 * fields in step as the user edits them, and cleans up lockbox secrets on Cancel. On Next,
 * postProcessPage asks the remote agent to check the credentials; on success it copies them into
 * snapConfig, remembers them in addedAttrList and writes the lockbox secrets.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtArrayList;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

public class ClientConfigPowerStoreCredentials extends ClientConfigCommonPage
{

	/**
	 * True until the first preProcessPage call, so the server list is fetched and the combo box is
	 * built only once per page instance; later visits only merge in addedAttrList.
	 */
	boolean firstRun = true;
	GtObjectList powerStoreIPList = null;
	boolean isUserdatapresent = false;
	boolean isdeleteselected = false;

	boolean isenablenext = false;
	GtArrayList<String> powerStoreIPListCombobox = new GtArrayList<String>();
	String powerStoreUsername = null;
	String powerStorePassword = null;
	String selectedPowerStoreIP = null;
	String[] powerStoreIPListString = null;
	/**
	 * Credentials that last passed the server check in postProcessPage.
	 * findAttrListForPowerStoreName prefers them over the server list, and preProcessPage adds
	 * their array name to the combo box when the page is shown again.
	 */
	GtAttrList addedAttrList = null;
    /**
     * Cleared by storeLockboxPowerStoreKeys when a username secret for the chosen array already
     * existed, so cancelling the wizard does not delete secrets this page did not create.
     */
    boolean isDeleteLockboxOnCancel = true;

	public ClientConfigPowerStoreCredentials(ClientConfigWizard wizardObj)
	{
		super(wizardObj);
	}

	public boolean init(GtObject obj)
	{
		// Cache the client resource.
		configWizard.snapConfig.cacheClientResource(obj);
		return true;
	}

	/**
	 * Runs before the page is shown. Next starts disabled unless an earlier pass left it enabled,
	 * and is re-evaluated at the end from the cached username, password and selected array.
	 */
	public boolean preProcessPage(GtActionEvent e)
	{

		GtAttrList retAttrList = null;

		if(isenablenext == false)
		{
			configWizard.disableNext();
		}

		configWizard.snapConfig.setEmcRpMirrorType(null);

		if(firstRun)
		{
			isUserdatapresent = getPowerStoreUserdata();

			if(fetchPowerStoreIPlist() == true)
			{
				// The first combo-box entry becomes the selection; in edit mode
				// fetchPowerStoreIPlist has put the client's saved array at index 0.
				selectedPowerStoreIP = powerStoreIPListCombobox.get(0);
				// Convert the Arraylist to string array
				powerStoreIPListString = powerStoreIPListCombobox.toArray(new String[powerStoreIPListCombobox.size()]);

				configWizard.snapConfig.updateValuesForComboBox(configWizard.getWizard(), "wizard_base.ps_powerstore_hostname", powerStoreIPListString);

				if((powerStoreIPList != null) && (!powerStoreIPList.isEmpty()))
				{
					if((retAttrList = findAttrListForPowerStoreName(powerStoreIPList, selectedPowerStoreIP)) != null)
					{
						// Credentials already known for the selected array are pushed into the
						// page fields, so the user sees them filled in.
						powerStoreUsername = retAttrList.getSingleValueForAttr("username").getStringValue();
						powerStorePassword = retAttrList.getSingleValueForAttr("password").getStringValue();

						configWizard.snapConfig.updateValue(configWizard.getWizard(), "wizard_base.ps_powerstore_username", new GtValue(powerStoreUsername));
						configWizard.snapConfig.updateValue(configWizard.getWizard(), "wizard_base.ps_powerstore_password", new GtValue(powerStorePassword));
					}
				}

			}
			firstRun = false;
		}
		else if((addedAttrList != null) && (!addedAttrList.isEmpty()))
		{
			// On a revisit after a successful check, the validated array is put at the front of
			// the combo box if the server list did not already contain it.
			String added =  addedAttrList.getSingleValueForAttr("powerstore array name").getStringValue();
			if(!powerStoreIPListCombobox.contains(added))
			{
				powerStoreIPListCombobox.insertElementAt(added, 0);
				// Convert the Arraylist to string array
				powerStoreIPListString = powerStoreIPListCombobox.toArray(new String[powerStoreIPListCombobox.size()]);;
				configWizard.snapConfig.updateValuesForComboBox(configWizard.getWizard(), "wizard_base.ps_powerstore_hostname", powerStoreIPListString);
			}
		}

		// An empty but non-null array name still passes this test; processPage also rejects that
		// case.
		if ((powerStoreUsername == null) || (powerStorePassword == null) || (selectedPowerStoreIP == null) || (powerStoreUsername.isEmpty())
				|| (powerStorePassword.isEmpty()))
		{
			isenablenext = false;
			configWizard.disableNext();
		}
		else
		{
			isenablenext = true;
			configWizard.enableNext();
		}

		return true;
	}

	/**
	 * Handles field edits and Cancel. Next is renamed and enabled first, then re-evaluated at the
	 * end with the same credential rule as preProcessPage, plus a check for an empty array name.
	 */
	public boolean processPage(GtActionEvent e)
	{
		boolean makeCurrentPage = false;
		GwtWizard wizard = configWizard.getWizard();
		wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
		wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);

		// Events for other pages are ignored, except Cancel, which must reach the lockbox cleanup
		// below.
		if((wizard.getCurrentPage() != wizard.getPageIndex("page_ps_powerstore_credentials")) && (!e.getName().equals(GwtDialog.CANCEL_BUTTON)))
		{
			return true;
		}

		if(e.getCommand().equals("dataChanged"))
		{
			if(e.getName().equals("wizard_base.ps_powerstore_hostname"))
			{
				selectedPowerStoreIP = e.getData().toString();

				GtAttrList tempRetAttrList = null;

				if((tempRetAttrList = findAttrListForPowerStoreName(powerStoreIPList, selectedPowerStoreIP)) != null)
				{
					powerStoreUsername = tempRetAttrList.getSingleValueForAttr("username").getStringValue();
					powerStorePassword = tempRetAttrList.getSingleValueForAttr("password").getStringValue();
				}
				else
				{
					// An array with no stored credentials clears both fields, so Next stays
					// disabled until the user types them.
					powerStorePassword = "";
					powerStoreUsername = "";
				}
				configWizard.snapConfig.updateValue(configWizard.getWizard(),"wizard_base.ps_powerstore_username", new GtValue(powerStoreUsername));
				configWizard.snapConfig.updateValue(configWizard.getWizard(),"wizard_base.ps_powerstore_password", new GtValue(powerStorePassword));
				makeCurrentPage = true;
			}
			else if(e.getName().equals("wizard_base.ps_powerstore_username"))
			{
				powerStoreUsername = e.getData().toString();
				makeCurrentPage = true;
			}
			else if(e.getName().equals("wizard_base.ps_powerstore_password"))
			{
				powerStorePassword = e.getData().toString();
				makeCurrentPage = true;
			}

		}
        else if (e.getName().equals(GwtDialog.CANCEL_BUTTON)) {
            // Remove the lockbox secrets when the user cancels out of
            // creating a new client.
            if (isDeleteLockboxOnCancel) {
                // Secrets are removed only while creating a named client; the names are built as
                // in storeLockboxPowerStoreKeys from the currently selected array.
                if (configWizard.getClientName() != null && configWizard.isCreate()) {

                    String hostname = selectedPowerStoreIP;
                    String clientName = configWizard.getClientName();
                    String usernameSecret = "NSR_POWERSTORE_HOSTNAME_" + hostname + "_username";
                    String passwordSecret = "NSR_POWERSTORE_HOSTNAME_" + hostname + "_password";

                    try {
                        configWizard.lockboxDeleteSecret(clientName, usernameSecret);
                        configWizard.lockboxDeleteSecret(clientName, passwordSecret);
                    }
                    catch (Exception lockboxEx) {
                    }
                }
            }
        }

		// A field changed here while the furthest page reached is not this one, so the sidebar
		// links are cleared.
		if(makeCurrentPage && (wizard.getFurthestPage() != wizard.getPageIndex("page_ps_powerstore_credentials")))
		{
			configWizard.clearSidebarHyperLinks();
		}

		if((powerStoreUsername == null) || (powerStorePassword == null) || (selectedPowerStoreIP == null) || (powerStoreUsername.isEmpty())
				|| (powerStorePassword.isEmpty()) || (selectedPowerStoreIP.isEmpty()))
		{
			isenablenext = false;
			configWizard.disableNext();
		}
		else
		{
			isenablenext = true;
			configWizard.enableNext();
		}

		return true;
	}

	/**
	 * Reports the flag kept by preProcessPage and processPage, so validity follows the Next button
	 * state.
	 */
	public boolean isPageValid()
	{
		return (isenablenext);
	}

	/**
	 * Writes the username and password secrets for the selected array under the client in the
	 * lockbox. It then grants access to the remote agent host and, when one is set, the datamover.
	 * Returns false after showing an error dialog when any store or add-user call throws.
	 */
	public boolean storeLockboxPowerStoreKeys() {
        String hostname = selectedPowerStoreIP;
        String username = powerStoreUsername;
        String password = powerStorePassword;
        String datamover = configWizard.snapConfig.getDatamover();

        String clientName = configWizard.getClientName();
        String usernameSecret = "NSR_POWERSTORE_HOSTNAME_" + hostname + "_username";
        String passwordSecret = "NSR_POWERSTORE_HOSTNAME_" + hostname + "_password";
        GtValue oldUsername = null;

        try {
            // If the username secret already exists, keep the secrets on cancel.
            oldUsername = configWizard.lockboxRetrieveSecret(clientName, usernameSecret);

            if (null != oldUsername) {
                isDeleteLockboxOnCancel = false;
            }
        }

        catch (Exception e) {
            // A failed lookup is only logged; the secrets are still written below, and cancel
            // still deletes them.
            Debug.println(3, "Error finding lockbox secrets " + usernameSecret + "," + passwordSecret + " for host: " +  clientName);
        }
        try {
            // create secrets
            configWizard.lockboxStoreSecret(clientName, usernameSecret, username);
            configWizard.lockboxStoreSecret(clientName, passwordSecret, password);

            String userPrefix = null;
            // The lockbox user is the host name prefixed with system@ on Windows clients and with
            // root@ otherwise.
            if (configWizard.isWinClient()) {
                userPrefix = "system@";
            }
            else {
                userPrefix = "root@";
            }
            // add users:
            configWizard.lockboxAddUser(clientName, userPrefix + configWizard.getRemoteAgentHost());
            // A null or empty datamover adds no second user.
            if (null != datamover && !datamover.isEmpty()) {
                configWizard.lockboxAddUser(clientName, userPrefix + datamover);
            }
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            Debug.println(0, "Error creating lockbox secrets " + usernameSecret + "," + passwordSecret + " for host: " +
                    clientName);
            GwtDialog dialog = new GwtDialog(configWizard.getServiceProvider(),
                    I18N.JI18N(94893, "Error creating lockbox secrets for host: " + clientName), true,
                    Rebrand.convert(e.getMessage()));
            dialog.show();
            return false;
        }
    }

	/**
	 * Acts only on Next; any other command passes. The page may be left only when the remote agent
	 * reports the credentials as true and the lockbox secrets were stored.
	 */
	public boolean postProcessPage(GtActionEvent e)
	{
		if (!(e.isCommand(GwtWizard.NEXT_BUTTON)))
		{
			return true;
		}

		// Create error message.
		StringBuilder dialogContent = new StringBuilder();
		boolean validate = true;
		GtObject query = new GtObject();
		GtObjectList res = null;
		GtArrayList<String> types = new GtArrayList<String>();

		query.addAttr(new GtAttr("message type", new GtValue("powerstore check credential")));
		query.addAttr(new GtAttr("nsr_server", new GtValue(configWizard.getConfigServer())));
		query.addAttr(new GtAttr("powerstore array name", new GtValue(selectedPowerStoreIP)));
		query.addAttr(new GtAttr("username", new GtValue(powerStoreUsername)));
		query.addAttr(new GtAttr("password", new GtValue(powerStorePassword)));
		GtAttr pswdMetaAttr = new GtAttr("password", GtValue.GT_STRING);
		query = configWizard.setEncrAttr(query, new GtAttrList(pswdMetaAttr));

		types.addElement("powerstore check credential");

		try {
			res = configWizard.sendFSPSRemoteAgentMessage(query, types);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			dialogContent.append(ex.getMessage());
			dialogContent.append(". ");
			validate = false;
		}

		// A request exception leaves res null, so the empty-response message is appended after the
		// exception text.
		if(res == null || res.isEmpty())
		{
			validate = false;
			dialogContent.append(I18N.JI18N(151946, "Authentication failed. Empty response"));
		}
		query = null;

		if (validate && res != null && ! res.isEmpty())
		{
			GtObjectList powerStoreValidate = configWizard.snapConfig.processResponse(res, "powerstore check credential");

			// The first processed object's "powerstore check credential" value decides the result,
			// compared with "true" ignoring case, so "TRUE" passes and anything else fails.
			validate = (powerStoreValidate.objectAt(0).getAttrList().getSingleValueForAttr("powerstore check credential")).toString().compareToIgnoreCase("true") == 0;
			if (!validate)
			{
				dialogContent.append(I18N.JI18N(190321, "Could not connect to PowerStore using specified details"));
			}
			else
			{

				configWizard.snapConfig.setSelectedPowerStoreIP(selectedPowerStoreIP);
				configWizard.snapConfig.setPowerStoreUserName(powerStoreUsername);
				configWizard.snapConfig.setPowerStorePassword(powerStorePassword);

				// Remembered so a later preProcessPage keeps this array in the combo box, and its
				// credentials are found first when it is reselected.
				addedAttrList = new GtAttrList();
				addedAttrList.addAttr(new GtAttr("username",  new GtValue(powerStoreUsername)));
				addedAttrList.addAttr(new GtAttr("password", new GtValue(powerStorePassword)));
				addedAttrList.addAttr(new GtAttr("powerstore array name", new GtValue(selectedPowerStoreIP)));
                // The page result now rests on the lockbox write. That method shows its own
                // dialog, and because dialogContent is empty then, no second dialog appears.
                validate = storeLockboxPowerStoreKeys();
			}

		}

		if (!validate && dialogContent.length() > 0)
		{
			String title = I18N.JI18N(100019,"Validation error");
			GwtDialog dialog = new GwtDialog(configWizard.getServiceProvider(), title, true, dialogContent.toString());
			dialog.show();
		}
		return validate;
	}

	public boolean getUserConfirmation()
	{
		return true;
	}

	public String getReviewContents()
	{
		return "";
	}

	public GtAttrList getPageAttrs() {

		GtAttrList newAl = null;

		// Get any attrs from the page and add to a common list.
		GtAttrList al = new GtAttrList();
		GtAttrList origAl = configWizard.getWizardAttr("application information");
		if (origAl != null && origAl.size() > 0) {
			al.add(origAl.getAttr("application information"));
		}

		GtValueList appInfoList = new GtValueList();
		String powerStoreIp = "NSR_POWERSTORE_HOSTNAME=" + configWizard.snapConfig.getSelectedPowerStoreIP();
		appInfoList.add(new GtValue(powerStoreIp));
		newAl = new GtAttrList();
		GtAttr newAppAttr = new GtAttr("application information");
		newAppAttr.addValueList(appInfoList);
		newAl.addAttr(newAppAttr);

		NetWorkerUtil.mergeAppInfoAttributeLists(al, newAl);
		return al;
	}

	private boolean fetchPowerStoreIPlist()
	{
		boolean isIPListhasElements = false;

		if (!configWizard.isCreate())
		{
			selectedPowerStoreIP = configWizard.snapConfig.getSelectedPowerStoreIP();
		}

		if (isUserdatapresent == true)
		{

			for (GtObject obj: powerStoreIPList )
			{
				String powerStoreIP = obj.getAttrList().getSingleValueForAttr("powerstore array name").getStringValue();
				// Names already listed, null or empty are skipped.
				if (!powerStoreIPListCombobox.contains(powerStoreIP) && powerStoreIP != null && !powerStoreIP.isEmpty())
				{
					if ((!configWizard.isCreate()) && (selectedPowerStoreIP != null && !selectedPowerStoreIP.isEmpty()) && (powerStoreIP.contains(selectedPowerStoreIP)))
					{

						selectedPowerStoreIP = powerStoreIP;
					}
					else
					{
						powerStoreIPListCombobox.add(powerStoreIP);
					}
				}
			}

			if (!configWizard.isCreate() && (selectedPowerStoreIP != null && !selectedPowerStoreIP.isEmpty()))
			{
				// The saved array goes in front of every server entry, so preProcessPage selects
				// it.
				powerStoreIPListCombobox.add(0, selectedPowerStoreIP);
			}

			if ((powerStoreIPListCombobox != null) && (!powerStoreIPListCombobox.isEmpty()))
			{
				isIPListhasElements = true;
			}
		}
		return isIPListhasElements;
	}


	/**
	 * Asks the remote agent for the arrays and their details on the configured server and keeps
	 * the processed reply in powerStoreIPList. Returns false on an empty reply, or after showing
	 * an error dialog when the request throws, leaving powerStoreIPList unchanged in both cases.
	 */
	private boolean getPowerStoreUserdata()
	{
		GtObject query = new GtObject();
		query.addAttr(new GtAttr("message type", new GtValue("powerstore list and details")));
		query.addAttr(new GtAttr("nsr_server", new GtValue(configWizard.getConfigServer())));
		GtObjectList res = null;
		GtArrayList<String> types = new GtArrayList<String>();
		types.addElement("powerstore array name");

		try {
			res = configWizard.sendFSPSRemoteAgentMessage(query, types);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			GwtDialog dialog = new GwtDialog(configWizard.getServiceProvider(),
					I18N.JI18N(190322, "Error listing POWERSTORE IP"), true,
					Rebrand.convert(ex.getMessage()));
			dialog.show();
			return false;
		}
		query = null;

		if(res == null || res.isEmpty())
		{
			return false;
		}
		else
		{
			powerStoreIPList = configWizard.snapConfig.processResponse(res, "powerstore array name");
			return true;
		}

	}

	/**
	 * Finds the attribute list whose "powerstore array name" equals name exactly, checking
	 * credentials validated this session before the server list; returns null when neither
	 * matches. Both callers pass powerStoreIPList, so the null-and-empty guard covers the list
	 * that is iterated.
	 */
	private GtAttrList findAttrListForPowerStoreName(GtObjectList powerStoreListObject, String name)
	{
		GtAttrList tempAttrlist = null;

		if((addedAttrList != null) && (!addedAttrList.isEmpty()))
		{
			if(addedAttrList.getSingleValueForAttr("powerstore array name").getStringValue().equals(name))
			{
				return addedAttrList;
			}
		}

		if((powerStoreIPList != null) && (!powerStoreIPList.isEmpty()))
		{
			for (GtObject objectp : powerStoreListObject )
			{
				tempAttrlist = objectp.getAttrList();
				if(tempAttrlist.getSingleValueForAttr("powerstore array name").getStringValue().equals(name))
				{
					return tempAttrlist;
				}

			}
		}

		return null;
	}
}
