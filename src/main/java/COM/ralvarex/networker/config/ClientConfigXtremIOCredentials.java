/*
 * Collects an XtremIO array name, username and password for a client configuration wizard, then
 * checks them and stores them as lockbox secrets. The first preProcessPage asks the remote agent
 * for known arrays and their credentials, fills the hostname combo box and prefills the fields for
 * the first entry. processPage tracks edits in the shared fields and turns Next on or off. On
 * Next, postProcessPage verifies the credentials through the remote agent, records them in
 * snapConfig and addedAttrList, and writes the secrets. On Cancel during create, those secrets are
 * deleted unless they already existed. getPageAttrs adds an NSR_XTREMIO_HOSTNAME entry to the
 * application information.
 */
package COM.ralvarex.networker.config;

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

import java.util.Vector;

public class ClientConfigXtremIOCredentials extends ClientConfigCommonPage {

    /**
     * True until the first preProcessPage completes, so the remote query and the combo box fill
     * happen once per page instance.
     */
    boolean firstRun = true;
    /**
     * Objects from the remote agent's list reply; findAttrListForXIOName reads "xtremio array
     * name", "username" and "password" from each. Stays null if the query failed or returned
     * nothing.
     */
    GtObjectList xioIPList = null;
    boolean isUserdatapresent = false;
    boolean isdeleteselected = false;
    /**
     * Remembers whether Next was last enabled, so preProcessPage does not disable it again on a
     * return visit before re-evaluating.
     */
    boolean isenablenext = false;
    /**
     * Combo box entries in display order; index 0 is the preselected array.
     */
    Vector<String> XIOIPListCombobox = new Vector<String>();
    String xioUsername = null;
    String xioPassword = null;
    String selectedxioIP = null;
    String[] xioIPListString = null;
    GtObjectList ifLockboxFileExists = null;
    /**
     * Credentials last accepted by postProcessPage. findAttrListForXIOName checks them before
     * xioIPList, and preProcessPage adds their array name to the combo box on later visits.
     */
    GtAttrList addedAttrList = null;
    /**
     * Cleared by storeLockboxXIOKeys when the username secret already existed, so that Cancel
     * keeps secrets the page did not create.
     */
    boolean isDeleteLockboxOnCancel = true;

    public ClientConfigXtremIOCredentials(ClientConfigWizard wizardObj) {
        super(wizardObj);
    }

    public boolean init(GtObject obj) {
        configWizard.snapConfig.cacheClientResource(obj);
        return true;
    }

    public boolean preProcessPage(GtActionEvent ev) {
        GtAttrList retAttrList = null;

        // Keeps Next disabled while the page loads unless an earlier pass had enabled it; the
        // check at the end sets the final state.
        if (!isenablenext) {
            configWizard.disableNext();
        }
        
        configWizard.snapConfig.setEmcRpMirrorType(null);

        if (firstRun) {
            // Must run before fetchXIOIPlist, which walks xioIPList only when this returned true.
            isUserdatapresent = getXIOUserdata();
            if (fetchXIOIPlist()) {
                // In edit mode this is the client's configured array, which fetchXIOIPlist put at
                // index 0; otherwise it is the first listed array.
                selectedxioIP = XIOIPListCombobox.firstElement();
                xioIPListString = XIOIPListCombobox.toArray(new String[XIOIPListCombobox.size()]);
                configWizard.snapConfig.updateValuesForComboBox(configWizard.getWizard(),
                  "wizard_base.ps_xtremio_hostname", xioIPListString);
                if (null != xioIPList && !xioIPList.isEmpty()
                      && (null != (retAttrList = findAttrListForXIOName(xioIPList, selectedxioIP)))) {
                    xioUsername = retAttrList.getSingleValueForAttr("username").getStringValue();
                    xioPassword = retAttrList.getSingleValueForAttr("password").getStringValue();
                    configWizard.snapConfig.updateValue(configWizard.getWizard(),
                      "wizard_base.ps_xtremio_username", new GtValue(xioUsername));
                    configWizard.snapConfig.updateValue(configWizard.getWizard(),
                      "wizard_base.ps_xtremio_password", new GtValue(xioPassword));
                }
            }
            // Cleared even when the fetch failed, so a failed list query is not retried on later
            // visits.
            firstRun = false;
        } else {
            // On a return visit after a successful Next, the validated array name goes to the
            // front of the combo box if it is not already listed. For example, "arrayA" typed in
            // beside listed "arrayB" gives ["arrayA", "arrayB"].
            if ((null != addedAttrList) && !addedAttrList.isEmpty()) {
                String added = addedAttrList.getSingleValueForAttr("xtremio array name").getStringValue();
                if (XIOIPListCombobox.contains(added)) {
                } else {
                    XIOIPListCombobox.insertElementAt(added, 0);
                    xioIPListString = XIOIPListCombobox.toArray(new String[XIOIPListCombobox.size()]);
                    configWizard.snapConfig.updateValuesForComboBox(configWizard.getWizard(),
                      "wizard_base.ps_xtremio_hostname", xioIPListString);
                }

            }
        }

        // Next needs a non-empty username and password and a non-null array; unlike processPage,
        // an empty array name is not rejected here.
        if ((null != xioUsername) && (null != xioPassword) && (null != selectedxioIP) && !xioUsername.isEmpty()
              && !xioPassword.isEmpty()) {
            isenablenext = true;
            configWizard.enableNext();
        } else {
            isenablenext = false;
            configWizard.disableNext();
        }
        return true;
    }

    public boolean processPage(GtActionEvent ev) {
        boolean makeCurrentPage = false;

        GwtWizard wizard = configWizard.getWizard();

        // Resets the button label and enables Next before any check; the block at the end may
        // disable it again.
        wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
        wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
        // While another page is current, every event except Cancel is ignored without changing
        // state.
        if ((wizard.getCurrentPage() != wizard.getPageIndex("page_ps_extremeio_credentials"))
              && !ev.getName().equals(GwtDialog.CANCEL_BUTTON)) {
            return true;
        }

        if (ev.getCommand().equals("dataChanged")) {
            // Choosing another array reloads its credentials from addedAttrList or xioIPList. For
            // an unknown name both fields are blanked, so Next stays off until the user types
            // them.
            if (ev.getName().equals("wizard_base.ps_xtremio_hostname")) {
                selectedxioIP = ev.getData().toString();
                GtAttrList tempRetAttrList = null;

                if (null != (tempRetAttrList = findAttrListForXIOName(xioIPList, selectedxioIP))) {
                    xioUsername = tempRetAttrList.getSingleValueForAttr("username").getStringValue();
                    xioPassword = tempRetAttrList.getSingleValueForAttr("password").getStringValue();
                } else {
                    xioPassword = "";
                    xioUsername = "";
                }
                configWizard.snapConfig.updateValue(configWizard.getWizard(),
                  "wizard_base.ps_xtremio_username", new GtValue(xioUsername));
                configWizard.snapConfig.updateValue(configWizard.getWizard(),
                  "wizard_base.ps_xtremio_password", new GtValue(xioPassword));
                makeCurrentPage = true;

            } else if (ev.getName().equals("wizard_base.ps_xtremio_username")) {
                xioUsername = ev.getData().toString();
                makeCurrentPage = true;
            } else if (ev.getName().equals("wizard_base.ps_xtremio_password")) {
                xioPassword = ev.getData().toString();
                makeCurrentPage = true;
            }
        } else if (ev.getName().equals(GwtDialog.CANCEL_BUTTON) && isDeleteLockboxOnCancel
              && (configWizard.getClientName() != null) && configWizard.isCreate()) { // delete lockbox on press of cancel
            // cases:
            // 1. master client create and xtremio creds are not already present, then delete the lockbox.
            // 2. local/remote for create is create and xtremio creds are not already present, then delete the lockbox.
            // in case of clone, we should not delete the lockbox.
            String hostname = selectedxioIP;
            // Secret names follow the same pattern as storeLockboxXIOKeys; array "arrayA" gives
            // NSR_XTREMIO_HOSTNAME_arrayA_username and NSR_XTREMIO_HOSTNAME_arrayA_password.
            String clientName = configWizard.getClientName();
            String usernameSecret = "NSR_XTREMIO_HOSTNAME_" + hostname + "_username";
            String passwordSecret = "NSR_XTREMIO_HOSTNAME_" + hostname + "_password";
            // Deletion errors are swallowed so that Cancel still goes through.
            try {
                configWizard.lockboxDeleteSecret(clientName, usernameSecret);
                configWizard.lockboxDeleteSecret(clientName, passwordSecret);
            } catch (Exception e) {
            }
        }

        // An edit made when the furthest page reached is not this page clears the sidebar links,
        // so the user cannot jump to later pages built from the old values.
        if (makeCurrentPage
              && wizard.getFurthestPage() != wizard.getPageIndex("page_ps_extremeio_credentials")) {
            configWizard.clearSidebarHyperLinks();
        }

        if ((null != xioUsername) && (null != xioPassword) && (null != selectedxioIP) && !xioUsername.isEmpty()
              && !xioPassword.isEmpty() && !selectedxioIP.isEmpty()) {
            isenablenext = true;
            configWizard.enableNext();
        } else {
            isenablenext = false;
            configWizard.disableNext();
        }
        return true;
    }

    /**
     * Stores the current credentials as two lockbox secrets on the client, then grants lockbox
     * access to the remote agent host and to the datamover if one is set. Returns false after
     * showing an error dialog.
     */
    public boolean storeLockboxXIOKeys() {
        String hostname = selectedxioIP;
        String username = xioUsername;
        String password = xioPassword;
        String datamover = configWizard.snapConfig.getDatamover();
        String clientName = configWizard.getClientName();
        String usernameSecret = "NSR_XTREMIO_HOSTNAME_" + hostname + "_username";
        String passwordSecret = "NSR_XTREMIO_HOSTNAME_" + hostname + "_password";
        try {
            // Only probes whether the username secret exists; a probe error is logged and the
            // store below is still attempted.
            GtValue oldUsername = configWizard.lockboxRetrieveSecret(clientName, usernameSecret);
            if (null != oldUsername) {
                isDeleteLockboxOnCancel = false; // do not delete if the secret key already present
            }

        } catch (Exception e) {
            Debug.println(3,
                  "Error finding lockbox secrets " + usernameSecret + "," + passwordSecret + " for host: "
                        + clientName);
        }

        try {
            configWizard.lockboxStoreSecret(clientName, usernameSecret, username);
            configWizard.lockboxStoreSecret(clientName, passwordSecret, password);
            String userPrefix = null;
            // The grantee is prefixed per platform, for example "root@" plus the agent host on a
            // non-Windows client.
            if (configWizard.isWinClient()) {
                userPrefix = "system@";
            } else {
                userPrefix = "root@";
            }
            configWizard.lockboxAddUser(clientName, userPrefix + configWizard.getRemoteAgentHost());
            if ((null != datamover) && !datamover.isEmpty()) {
                configWizard.lockboxAddUser(clientName, userPrefix + datamover);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Debug.println(0,
                  "Error creating lockbox secrets " + usernameSecret + "," + passwordSecret + " for host: "
                        + clientName);
            String title = I18N.JI18N(94893, "Error creating lockbox secrets for host: " + clientName);
            GwtDialog dialog =
                  new GwtDialog(this.configWizard.getServiceProvider(), title, true,
                        Rebrand.convert(e.getMessage()));
            dialog.show();
            return false;
        }

    }

    public boolean postProcessPage(GtActionEvent event) {
        // Only the Next command triggers validation; every other event passes.
        if (!event.isCommand(GwtWizard.NEXT_BUTTON)) {
            return true;
        }

        boolean validate = true;
        StringBuffer dialogContent = new StringBuffer();

        GtObject query = new GtObject();
        GtObjectList res = null;
        java.util.Vector<String> types = new java.util.Vector<String>();

        // send message to backend to authenticate the credentials
        query.addAttr(new GtAttr("message type", new GtValue("xtremio check credential")));
        query.addAttr(new GtAttr("nsr_server", new GtValue(configWizard.getConfigServer())));
        query.addAttr(new GtAttr("xtremio array name", new GtValue(selectedxioIP)));
        query.addAttr(new GtAttr("username", new GtValue(xioUsername)));
        query.addAttr(new GtAttr("password", new GtValue(xioPassword)));
        // Marks the password attribute for encryption by setEncrAttr before the query is sent.
        GtAttr pswdMetaAttr = new GtAttr("password", GtValue.GT_STRING);
        query = configWizard.setEncrAttr(query, new GtAttrList(pswdMetaAttr));
        types.addElement("xtremio check credential");
        try {
            // A send failure puts the exception message into the dialog text and fails validation.
            res = configWizard.sendFSPSRemoteAgentMessage(query, types);
        } catch (Exception ex) {
            ex.printStackTrace();
            dialogContent.append(ex.getMessage());
            validate = false;
        }

        // A null or empty reply fails validation; if the send also threw, this message is appended
        // after the exception text.
        if ((null == res) || res.isEmpty()) {
            //empty response
            validate = false;
            dialogContent.append(I18N.JI18N(151946, "Authentication failed. Empty response")); // msg id #151946
        }

        query = null;

        if (validate && (null != res) && !res.isEmpty()) {
            GtObjectList xioValidate = configWizard.snapConfig.processResponse(res, "xtremio check credential");
            // Only the first reply object is read, and validation passes only when its "xtremio
            // check credential" value equals "true", ignoring case.
            validate = xioValidate.objectAt(0).getAttrList().getSingleValueForAttr("xtremio check credential").toString().compareToIgnoreCase("true") == 0;
            if (!validate) {
                dialogContent.append(I18N.JI18N(154318, "Could not connect to XtremIO using specified details"));
            } else {
                // These snapConfig values are what getPageAttrs and later pages read, rather than
                // the page's own fields.
                configWizard.snapConfig.setSelectedXTremIOIP(selectedxioIP);
                configWizard.snapConfig.setXTremIOUserName(xioUsername);
                configWizard.snapConfig.setXTremIOPassword(xioPassword);
                // Kept so that findAttrListForXIOName and later preProcessPage calls see the
                // accepted array even if the remote list lacks it.
                addedAttrList = new GtAttrList();
                addedAttrList.addAttr(new GtAttr("username", new GtValue(xioUsername)));
                addedAttrList.addAttr(new GtAttr("password", new GtValue(xioPassword)));
                addedAttrList.addAttr(new GtAttr("xtremio array name", new GtValue(selectedxioIP)));
                // If storing fails, storeLockboxXIOKeys shows its own dialog and dialogContent
                // stays empty, so no second dialog appears.
                validate = storeLockboxXIOKeys();
            }
        }

        // A failure without message text shows no dialog here.
        if (!validate && (dialogContent.length() > 0)) {
            String title = I18N.JI18N(100019, "Validation error");
            GwtDialog dialog = new GwtDialog(this.configWizard.getServiceProvider(), title, true, dialogContent.toString());
            dialog.show();
        }
        return validate;
    }

    public boolean getUserConfirmation() {
        return true;
    }

    public String getReviewContents() {
        return "";
    }

    public GtAttrList getPageAttrs() {

        // this should get all user entered information for XIO

        GtAttrList al = new GtAttrList();
        // Copies any existing application information attribute into the result, then merges the
        // XtremIO entry into it through NetWorkerUtil.
        GtAttrList origAl = configWizard.getWizardAttr("application information");
        if (origAl != null && origAl.size() > 0) {
            al.add(origAl.getAttr("application information"));
        }
        // add the new attribute
        GtValueList appInfoList = new GtValueList();
        // Uses the array saved in snapConfig on a successful Next, for example
        // "NSR_XTREMIO_HOSTNAME=arrayA".
        String xioIp = "NSR_XTREMIO_HOSTNAME=" + configWizard.snapConfig.getSelectedXTremIOIP();
        appInfoList.add(new GtValue(xioIp));
        GtAttrList newAl = new GtAttrList();
        GtAttr newAppAttr = new GtAttr("application information");
        newAppAttr.addValueList(appInfoList);
        newAl.addAttr(newAppAttr);
        NetWorkerUtil.mergeAppInfoAttributeLists(al, newAl);
        return al;
    }

    /**
     * Builds XIOIPListCombobox from xioIPList and returns whether it ended up non-empty. In edit
     * mode the client's configured array is always placed first.
     */
    private boolean fetchXIOIPlist() {
        boolean isIPListhasElements = false;
        if (!configWizard.isCreate()) {
            selectedxioIP = configWizard.snapConfig.getSelectedXTremIOIP();
        }
        if (isUserdatapresent) {
            // Adds each distinct, non-empty array name. In edit mode, a name containing the
            // configured value replaces selectedxioIP and is skipped here so that it is not added
            // twice. For example, configured "arrayA" with names "arrayA-mgmt" and "arrayB" gives
            // ["arrayA-mgmt", "arrayB"].
            for (GtObject obj : xioIPList) {
                String xioIP = obj.getAttrList().getSingleValueForAttr("xtremio array name").getStringValue();
                if (!XIOIPListCombobox.contains(xioIP) && (xioIP != null) && !xioIP.isEmpty()) {
                    if (!configWizard.isCreate() && (null != selectedxioIP) && !selectedxioIP.isEmpty()
                          && xioIP.contains(selectedxioIP)) {
                        selectedxioIP = xioIP;
                        continue;
                    }
                    XIOIPListCombobox.add(xioIP);
                }
            }
            // Also puts the configured value first when no listed name matched it.
            if (!configWizard.isCreate() && (null != selectedxioIP) && !selectedxioIP.isEmpty()) {
                XIOIPListCombobox.add(0, selectedxioIP);
            }
            if ((null != XIOIPListCombobox) && !XIOIPListCombobox.isEmpty()) {
                isIPListhasElements = true;
            }
        }
        return isIPListhasElements;

    }

    /**
     * Sends the "xtremio list and details" query and keeps the processed reply in xioIPList.
     * Returns false with an error dialog if the send throws, and false without one if the reply is
     * null or empty.
     */
    private boolean getXIOUserdata() {

        GtObject query = new GtObject();
        query.addAttr(new GtAttr("message type", new GtValue("xtremio list and details")));
        query.addAttr(new GtAttr("nsr_server", new GtValue(configWizard.getConfigServer())));
        GtObjectList res = null;
        java.util.Vector<String> types = new java.util.Vector<String>();
        types.addElement("xtremio array name");
        try {
            res = configWizard.sendFSPSRemoteAgentMessage(query, types);
        } catch (Exception ex) {
            ex.printStackTrace();
            GwtDialog dialog =
                  new GwtDialog(this.configWizard.getServiceProvider(), I18N.JI18N(151683, "Error listing XIOA IP"), true,
                        Rebrand.convert(ex.getMessage()));
            dialog.show();
            return false;
        }
        query = null;

        if ((null != res) && !res.isEmpty()) {
            xioIPList = configWizard.snapConfig.processResponse(res, "xtremio array name");
            return true;
        }
        return false;
    }

    /**
     * Returns the credential list for the given array name, checking the locally accepted
     * addedAttrList before the remote list, or null if neither has it. The guard tests the field
     * xioIPList while the loop walks the argument; both callers pass xioIPList.
     */
    private GtAttrList findAttrListForXIOName(GtObjectList xioListObject, String name) {
        GtAttrList tempAttrlist = null;
        // Includes code - addedAttrList != null for validating add of the same name.
        if ((null != addedAttrList) && !addedAttrList.isEmpty()) {
            if (addedAttrList.getSingleValueForAttr("xtremio array name").getStringValue().equals(name)) {
                // no need to pull up data from storage. hence return the local saved values.
                return addedAttrList;
            }
        }
        if ((null != xioIPList) && !xioIPList.isEmpty()) {
            for (GtObject objectp : xioListObject) {
                tempAttrlist = objectp.getAttrList();
                if (tempAttrlist.getSingleValueForAttr("xtremio array name").getStringValue().equals(name)) {
                    return tempAttrlist;
                }
            }
        }
        return null;

    }

}
