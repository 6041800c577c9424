/*
 * A menu, toolbar and popup action that checks the snapshot configuration of one selected
 * filesystem client through its remote agent. setEnabled runs first and caches the selected node,
 * the client's attribute list and its "application information" attribute in fields. performAction
 * reads those cached fields, so it relies on an earlier enabling pass with enabled true. It
 * confirms that the host has a Filesystem remote agent with the required feature and asks the user
 * to confirm. It then opens a remote agent connection and sends a message built from parsed
 * application-information entries, lockbox credentials and the highest snapshot retention among
 * the client's groups, shows the reply, and closes the connection.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtArrayList;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.remote.RemoteAgentUtil;
import COM.ralvarex.rpc.nulong_t;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.awt.event.ActionEvent;

public class CheckSnapshotConfig extends BasicAction
{
    /**
     * Remote agent type passed as the last argument when performAction opens the connection.
     */
    private static final String FS_REMOTE_AGENT = "nsrfsra";
    
    /**
     * Set by setEnabled from the current selection; lockboxRetrieveSecret and the resource queries
     * in performAction go through it, so both need setEnabled to have run first.
     */
    ConfigNWClientNode node = null;
    /**
     * Holds the open remote agent connection only while performAction runs; the end of that method
     * closes it and sets it back to null.
     */
    private nulong_t conn = null;

    /**
     * Attributes for resource.
     */
    private GtAttrList client = new GtAttrList();

    /**
     * Application information.
     */
    private GtAttr applInfo = new GtAttr();

    /**
     * Constructor
     *
     * @param menuEntry       Name of menu entry item
     * @param iconRootName    Name of the icon to use as the root
     * @param menuLocation    Location of menu entry
     * @param toolbarLocation Location of toolbar item
     * @param popupLocation   Location of popup menu entry
     */
    public CheckSnapshotConfig(String menuEntry,
                             String iconRootName,
                             NamedMenuLocation menuLocation,
			     ToolBarLocation toolbarLocation,
                             MenuLocation popupLocation)
    {
        // No state of its own is set here; node, client and applInfo are filled later by
        // setEnabled.
        super(menuEntry, iconRootName, menuLocation, toolbarLocation, popupLocation);
    }
    
    @Override
    public void setEnabled(boolean enabled)
    {
    	// Works on a copy so the requested state can be lowered without touching the parameter;
    	// the superclass receives the final result.
    	boolean toEnabled = enabled;
        GtAttrList[] selected = null;

        // A request to disable is passed straight on without inspecting the selection, and the
        // cached fields keep their previous values.
        if (toEnabled) {
            // Any failure in this block, such as a selection that is not a ConfigNWClientNode or
            // an empty result array, lands in the catch and disables the action.
            try {
                // Get the list of selected clients
                node = (ConfigNWClientNode) getSelection();
		        node.identifySelectedResource();
                selected = node.getSelectedResourceAttributes();
                // The first entry is cached before the count is checked, so with a multiple
                // selection the fields still hold the first client even though the action ends up
                // disabled.
                client = selected[0];
                applInfo = client.getAttr("application information");

                // check only one item is selected and it is supported backup type and it is powersnap type client
                if (selected.length > 1 || !supportedBackupType(client) || !powersnapClient(client)) {
                    toEnabled = false;
                }
            } catch (Exception ex) {
                Debug.println(ex);
                toEnabled = false;
            }
        }
        // The superclass receives the adjusted value rather than the requested one.
        super.setEnabled(toEnabled);
    }

    /**
     * Only PowerSnap FS type client is supported
     */
    private boolean supportedBackupType(GtAttrList client)
    {
        // The comparison is exact and case-sensitive, so "filesystem" or a missing backup type
        // both give false.
        boolean support = true;
        if (client.getSingleValueForAttr("backup type") == null ||
                !client.getSingleValueForAttr("backup type").getStringValue().equals("Filesystem")) {
            support = false;
        }
        return support;
    }

    /**
     * check if it is PowerSnap client
     */
    private boolean powersnapClient(GtAttrList client)
    {
        // The presence check reads the parameter, while the text search runs over the string form
        // of the whole applInfo value list, so NSR_SNAP_TYPE appearing anywhere in any entry
        // counts as a match.
        boolean isPSClient = true;
        if (client.getSingleValueForAttr("application information") == null ||
                !applInfo.getValueList().toString().contains("NSR_SNAP_TYPE")) {
            isPSClient = false;
        }
        return isPSClient;
    }

    /**
     * Parse the "application information" attribute, and return the
     * specified attribute value (in string). All string values are of
     * this form: "<attribute name> = <value>".
     */
    private String getApplInfoValueString(GtAttr appl_info, String attrName)
    {
        // Returns null for a null attribute, an empty or missing value list, no matching entry, or
        // a matching entry with nothing usable after its '='.
        if (appl_info == null) {
            return null;
        }

        GtValueList vl = appl_info.getValueList();
        if (null == vl || vl.size() == 0) {
            return null;
        }

        // The first entry whose text contains attrName as a substring wins, so entry order matters
        // when one key name is contained in another.
        for (GtValue val : vl) {
            String attr_s = val.toString();
            if (attr_s.contains(attrName)) {
                // Strip out 'key = '
                int equalsign = attr_s.lastIndexOf("=");
                // An '=' at index 0 or as the last character yields null; with no '=' at all,
                // lastIndexOf gives -1, so the whole trimmed entry is returned.
                if (equalsign == 0 || attr_s.length() <= (equalsign + 1)) {
                    return null;
                }
                return attr_s.substring(equalsign + 1).trim();
            }
        }

        return null;
    }
    
    /**
     * Adds a client_encr and a server_encr meta attribute, both wrapping the same list of
     * attribute names to encrypt, and returns the same msg so callers can reassign it; every call
     * adds another pair.
     */
    private GtObject setEncrAttr(GtObject msg, GtAttrList encryptedAttrList)
    {
        // Mark encrypted attributes
        GtAttr clntEncrAttr = new GtAttr("client_encr", GtValue.GT_ATTRLIST);
        clntEncrAttr.addValue(new GtValue(encryptedAttrList));
        msg.addMetaAttr(clntEncrAttr);

        GtAttr serverEncrAttr = new GtAttr("server_encr", GtValue.GT_ATTRLIST);
        serverEncrAttr.addValue(new GtValue(encryptedAttrList));
        msg.addMetaAttr(serverEncrAttr);
	
	return msg;
    }
    
    /**
     * Asks the server of the cached node for one named lockbox secret of clientName and returns
     * the lockbox_secret_value of the first reply object, or null when there is no reply; node
     * must already be set by setEnabled.
     */
    private GtValue lockboxRetrieveSecret(String clientName, String name) throws Exception
    {
        // Build GtObject
        GtObject msg = new GtObject();

        // Server Host Name
        msg.addAttr(new GtAttr("nsrserverhost", new GtValue(node.getServer())));
        // client_name
        msg.addAttr(new GtAttr("client_name", new GtValue(clientName)));
        // lockbox_secret_name
        msg.addAttr(new GtAttr("lockbox_secret_name", new GtValue(name)));
        // canonical_notused
        msg.addAttr(new GtAttr("canonical_notused", new GtValue("TRUE")));
        
        // Mark encrypted attributes
        GtAttrList encryptedAttrList = new GtAttrList();
        // Both the secret name in the request and the secret value in the reply are listed for
        // encryption.
        encryptedAttrList.add(new GtAttr("lockbox_secret_name", GtValue.GT_STRING));
        encryptedAttrList.add(new GtAttr("lockbox_secret_value", GtValue.GT_STRING));

        
        setEncrAttr(msg, encryptedAttrList);

        // The same service name is passed both as the destination and as the reply type argument.
        GtObjectList res = node.getServiceProvider().sendMessage(
            "networker/lockbox_retrieve_secret",
            msg,
            "networker/lockbox_retrieve_secret");

        if ((null != res) && (res.size() > 0)) {
            GtObject e;

            e = res.get(0);
            // Only the first reply object is read; any further objects are ignored.
            return e.getAttrList().getSingleValueForAttr("lockbox_secret_value");
        }
       return null;
    }

    /**
     * Handles the check snapshot configuration action
     *
     * @param e Action even object from the system
     */
    @Override
    public void performAction(ActionEvent e)
    {
        try {
            // Any other command skips all work, and the close at the end does nothing because conn
            // is still null.
            if (e.getActionCommand().equals(NetWorkerConstants.GTV_CHECK_SNAPSHOT_CONFIGURATION_ACTION)) {
                boolean noNSMFS = false;

                String raHostName = client.getSingleValueForAttr("name").getStringValue();

                // First, check if the remote agent supports the Check Snapshot Configuration action:
                // it needs a Filesystem remote agent resource with the "Snapshot Management 2" feature.

                // Perform list resource query for RA
                GtAttrList showList = new GtAttrList();
                // The show list names the attributes each returned remote agent resource should
                // carry.
                showList.addAttr(new GtAttr("name", new GtValue("string")));
                showList.addAttr(new GtAttr("backup type", new GtValue("string")));
                showList.addAttr(new GtAttr("features", new GtValue("string")));

                // Create query params
                GtAttrList queryAttrs = new GtAttrList();
                // The query filter asks only for remote agents that advertise the "Snapshot
                // Management 2" feature.
                queryAttrs.addAttr(new GtAttr("features", new GtValue("Snapshot Management 2")));

                GtObjectList res = node.performRapQuery(client.getSingleValueForAttr("name").getStringValue(), "390113", "1",
                        "NSR remote agent", queryAttrs, "networker/query_resources", showList);

                // noNSMFS becomes true when the query returns nothing or none of the returned
                // agents has backup type "Filesystem"; the loop stops at the first Filesystem
                // match.
                if (null != res && res.size() != 0) {
                   	boolean foundFS = false;

                    for (GtObject resElement : res) {
                        if (resElement.getAttrList().getSingleValueForAttr("backup type").getStringValue().equals("Filesystem")) {
                            foundFS = true;
                            break;
                        }
                    }
                    noNSMFS = !foundFS;
                } else {
                    noNSMFS = true;
                }

                // If there's no Filesystem RA that has "Snapshot Management 2" feature,
                // display an error message saying the RA doesn't support the
                // Check Snapshot Configuration action.
                if (noNSMFS) {
                    // {0} is filled with the client host name and {1} with the action command
                    // constant.
                    Object[] arguments = {raHostName, NetWorkerConstants.GTV_CHECK_SNAPSHOT_CONFIGURATION_ACTION};
                    String errMsg = GstMessageFormat.format(I18N.JI18N(101199, "{0} does not support {1}"), arguments);
                    GwtDialog.exceptionDialog(this.getServiceProvider(), errMsg);
                }
                // We know that the remote agent supports the action, so let's proceed.
                else {
                    Object[] arguments = {raHostName};
                    StringBuilder confirmMsg = new StringBuilder();
                    confirmMsg.append(GstMessageFormat.format(I18N.JI18N(102215,"Checking the snapshot configuration for the client on host [{0}] may take several minutes.\n"), arguments));
                    confirmMsg.append(I18N.JI18N(102218,"Any issues found may require changes on the storage array and not necessarily in the client resource.\n\n"));
                    confirmMsg.append(I18N.JI18N(102217, "Are you sure you want to continue?"));
                    // Any answer other than Yes skips the check, leaving conn null so the final
                    // close is skipped.
                    if (GwtDialog.questionDialog(this.getServiceProvider(), confirmMsg.toString()).equals(GwtDialog.YES_BUTTON)) {
                        // The connection goes through the auth server resolved for this host and
                        // the current server, and is stored in the field so the tail of
                        // performAction can close it even if a later step throws.
                        this.conn = RemoteAgentUtil.openRemoteAgentConnection(
                            getServiceProvider(),
                            RemoteAgentUtil.getAuthServerName(
                                getServiceProvider(),
                                this.getServiceProvider().getCurrentServer(),
                                raHostName),
                            getServiceProvider().getCurrentServer(), null, null,
                            raHostName, FS_REMOTE_AGENT);

                        // May be null when no NSR_SNAP_TYPE entry exists; "scm-type" is still
                        // added with that null value, and none of the per-type branches below run.
                        String scmType = getApplInfoValueString(applInfo, "NSR_SNAP_TYPE");

                        // Build GtObject
                        GtObject message = new GtObject();

                        // remote_agent_message
                        message.addAttr(new GtAttr("message type", new GtValue("powersnap check mirrors")));
                        // nsr_server
                        message.addAttr(new GtAttr("nsr_server", new GtValue(this.getServiceProvider().getCurrentServer())));
                        // connection
                        message.addAttr(new GtAttr("connection", new GtValue(this.conn)));

                        // datamover
                        String dataMover = getApplInfoValueString(applInfo, "NSR_DATA_MOVER");
                        // The datamover attribute is sent only when the application information
                        // has a value for it.
                        if (dataMover != null) {
                            message.addAttr(new GtAttr("datamover", new GtValue(dataMover)));
                        }

                        // Send scm-type to remote agent
                        message.addAttr(new GtAttr("scm-type", new GtValue(scmType)));
						
						// These collect per-type values; mirrorType and clar_rp_hostname are sent
						// further down, while powerstore_hostname only builds lockbox secret
						// names.
						String mirrorType = null;
                        String clar_rp_hostname = null;
						String powerstore_hostname = null;
                        
                        if (scmType != null) {

                            // Type names are matched case-insensitively; in this branch
                            // credentials are fetched only when NSR_SNAP_TECH has a value, and
                            // secret names are prefix plus host plus suffix, so host "h1" gives
                            // "RP_APPLIANCE_NAME_h1_username".
                            if (scmType.equalsIgnoreCase("emcrp") || scmType.equalsIgnoreCase("protectpoint")) {

                                // RP mirror type
								mirrorType = getApplInfoValueString(applInfo, "NSR_SNAP_TECH");
                                if (mirrorType != null) {
                                    // RP appliance name
                                    clar_rp_hostname = getApplInfoValueString(applInfo, "RP_APPLIANCE_NAME");

                                    String lockboxname = client.getSingleValueForAttr("name").getStringValue();
                                    GtValue username = lockboxRetrieveSecret(lockboxname, "RP_APPLIANCE_NAME_" + clar_rp_hostname + "_username");
                                    GtValue password = lockboxRetrieveSecret(lockboxname, "RP_APPLIANCE_NAME_" + clar_rp_hostname + "_password");
            
                                    // The username and password values are added exactly as the
                                    // lockbox returned them, including null when no reply arrived.
                                    message.addAttr(new GtAttr("username", username));
                                    message.addAttr(new GtAttr("password", password));
            
                                    // Marks only the password attribute for encryption, adding one
                                    // more client_encr and server_encr pair to the message.
                                    GtAttr pswdMetaAttr = new GtAttr("password", GtValue.GT_STRING);
                                    message = setEncrAttr(message, new GtAttrList(pswdMetaAttr));
                                }							
                            } else if (scmType.equalsIgnoreCase("emcclar")) {
                                // CLARiiON mirror type
								mirrorType = getApplInfoValueString(applInfo, "EMCCLAR_SNAP_SUBTYPE");
                                // CLARiiON frame address
                                clar_rp_hostname = getApplInfoValueString(applInfo, "FRAME_IP");
                            } else if (scmType.equalsIgnoreCase("symm-dmx")) {
                                // Symmetrix mirror type
								mirrorType = getApplInfoValueString(applInfo, "SYMM_SNAP_TECH");								
						    } else if (scmType.equalsIgnoreCase("emc-xtremio")) {
                                // Unlike the first branch, credentials are fetched without
                                // requiring a mirror type; the host read here is also sent later
                                // as "clar rp hostname".
                                clar_rp_hostname = getApplInfoValueString(applInfo, "NSR_XTREMIO_HOSTNAME");
                                String lockboxname = client.getSingleValueForAttr("name").getStringValue();
                                GtValue username = lockboxRetrieveSecret(lockboxname, "NSR_XTREMIO_HOSTNAME_" + clar_rp_hostname + "_username");
                                GtValue password = lockboxRetrieveSecret(lockboxname, "NSR_XTREMIO_HOSTNAME_" + clar_rp_hostname + "_password");

                                message.addAttr(new GtAttr("username", username));
                                message.addAttr(new GtAttr("password", password));

                                GtAttr pswdMetaAttr = new GtAttr("password", GtValue.GT_STRING);
                                message = setEncrAttr(message, new GtAttrList(pswdMetaAttr));
						    } else if (scmType.equalsIgnoreCase("emc-powerstore")) {
                                // The host is kept in its own variable, so it is used only for the
                                // secret names and never sent as "clar rp hostname".
                                powerstore_hostname = getApplInfoValueString(applInfo, "NSR_POWERSTORE_HOSTNAME");
                                String lockboxname = client.getSingleValueForAttr("name").getStringValue();
                                GtValue username = lockboxRetrieveSecret(lockboxname, "NSR_POWERSTORE_HOSTNAME_" + powerstore_hostname + "_username");
                                GtValue password = lockboxRetrieveSecret(lockboxname, "NSR_POWERSTORE_HOSTNAME_" + powerstore_hostname + "_password");

                                message.addAttr(new GtAttr("username", username));
                                message.addAttr(new GtAttr("password", password));

                                GtAttr pswdMetaAttr = new GtAttr("password", GtValue.GT_STRING);
                                message = setEncrAttr(message, new GtAttrList(pswdMetaAttr));
                            }
                        } 

                        // CLAR/RP mirror hostname
                        if (clar_rp_hostname != null) {
                            message.addAttr(new GtAttr("clar rp hostname", new GtValue(clar_rp_hostname)));
                        }

                        // mirror type
                        if (mirrorType != null) {
                            message.addAttr(new GtAttr("mirror type", new GtValue(mirrorType)));
                        }

                        // save set
                        message.addAttr(client.getAttr("save set"));

                        // Get group attribute
                        GtValueList vl = client.getAttr("group").getValueList();
                        // Keeps the largest "Retain Snapshots" across the client's groups; groups
                        // whose policies retain 2 and 5 give 5, and it stays 0 when no group has a
                        // policy or retention value.
                        int snapshotsToRetain = 0;
                        if ((null != vl) && (vl.size() > 0)) {
                            for (int i = 0; i < vl.size(); i++) {
                                String grpName = vl.valueAt(i).getStringValue();

                                // Find the snapshot policy of the group.
                                showList.removeAllElements();
                                showList.addAttr(new GtAttr("Snapshot Policy", new GtValue("string")));
                                queryAttrs.removeAllElements();
                                queryAttrs.addAttr(new GtAttr("name", new GtValue(grpName)));
                                // This query uses the overload without a host name.
                                res = node.performRapQuery("NSR group",queryAttrs, "networker/query_resources", showList);

                                if (res != null && res.size() > 0) {
                                    // Only the first group matching the name is consulted.
                                    String snapshotPolicy = res.elementAt(0).getAttrList().getSingleValueForAttr("Snapshot Policy").getStringValue();
                                    if (snapshotPolicy != null) {
                                        // Find the "Retain Snapshots" value of the snapshot policy.
                                        showList.removeAllElements();
                                        showList.addAttr(new GtAttr("Retain Snapshots", new GtValue("string")));
                                        queryAttrs.removeAllElements();
                                        queryAttrs.addAttr(new GtAttr("name", new GtValue(snapshotPolicy)));
                                        res = node.performRapQuery("NSR Snapshot Policy",queryAttrs,"networker/query_resources",showList);
                                        if (res != null && res.size() > 0) {
                                            String snaps = res.elementAt(0).getAttrList().getSingleValueForAttr("Retain Snapshots").getStringValue();
                                            if (snaps != null) {
                                                // A non-numeric value makes Integer.parseInt throw,
                                                // which ends the action in the catch dialog before
                                                // anything is sent.
                                                if (Integer.parseInt(snaps) > snapshotsToRetain) {
                                                    snapshotsToRetain = Integer.parseInt(snaps);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Send "Retain Snapshots" to remote agent.
                        message.addAttr(new GtAttr("Retain Snapshots", new GtValue(snapshotsToRetain)));

                        // Names the reply attribute the remote agent is expected to return.
                        GtArrayList<String> types = new GtArrayList();
                        types.addElement("Reason string");

                        // The remote agent is reached through the "connection" attribute holding
                        // conn, added to the message earlier.
                        res = getServiceProvider().sendMessage(
                            "networker/remote_agent_sendmsg",
                            message,
                            types);

                        String validate = null;
                        // An empty reply shows the "Could not validate" error dialog.
                        if (!res.isEmpty()) {
                        	// The reason is taken with toString on the value rather than
                        	// getStringValue.
                        	validate = res.objectAt(0).getAttrList().getSingleValueForAttr("Reason string").toString();
                        	if ( null != validate && !validate.isEmpty()) {
                        		// A reply containing the success phrase is replaced by the
                        		// localized fixed text; any other non-empty reason is shown as
                        		// returned in an Information dialog.
                        		if (validate.contains("Configuration validated successfully")) {
                                    validate = I18N.JI18N(102535, "Configuration validated successfully");
                        		}
                                GwtDialog dialog = new GwtDialog(this.getServiceProvider(), I18N.JI18N(3112, "Information"), true, validate);
            			        dialog.show();
            		        } else {
                                // A reply whose reason string is empty is reported as an incorrect
                                // result from the remote agent.
                                GwtDialog dialog = new GwtDialog(this.getServiceProvider(), I18N.JI18N(2902, "Error"), true, 
                                    I18N.JI18N(102536,"The remote agent process returned an incorrect result. Check the remote agent logs."));
            			        dialog.show();
            		        }	
        		        } else {
                            GwtDialog dialog = new GwtDialog(this.getServiceProvider(), I18N.JI18N(2902, "Error"), true, I18N.JI18N(102537,"Could not validate the snapshot configuration."));
            			    dialog.show();
            		    }
                    }
                }
            }
        } catch (Exception ex) {
            // Exceptions from any step, including queries, lockbox lookups and number parsing, are
            // shown here and not rethrown, so the close below still runs.
            GwtDialog.exceptionDialog(this.getServiceProvider(), ex);
        }
        
        // Placed after the try/catch so a connection opened above is released whether the check
        // finished or threw an Exception; clearing the field keeps the next call from closing it
        // twice.
        if (this.conn != null) {
          	RemoteAgentUtil.closeRemoveAgentConnectionConnection(getServiceProvider(), conn);
          	this.conn = null;
        }
    }
}
