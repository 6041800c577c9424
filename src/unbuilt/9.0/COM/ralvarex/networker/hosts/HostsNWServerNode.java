package COM.ralvarex.networker.hosts;

import COM.ralvarex.comtsk.rap.RapResourceCopyAction;
import COM.ralvarex.comtsk.rap.RapResourceDeleteAction;
import COM.ralvarex.comtsk.rap.RapResourceNewAction;
import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.comtsk.rap.RapResourcePropertiesAction;
import COM.ralvarex.comtsk.services.PollService;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtMessageResponse;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.ChangeObserver;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerServerNode;
import COM.ralvarex.networker.config.ClientRecoverWizard;
import COM.ralvarex.networker.protection.ProtectionUtil;
import COM.ralvarex.networker.recover.RecoverWizard;
import COM.ralvarex.networker.recover.RecoverWizard81;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.networker.remote.RemoteCommunicationApiImpl;
import COM.ralvarex.networker.remote.RemoteFilesystemAction;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.KeyStroke;

/**
 * This class defines and implements the hosts folder and its menus for the
 * Domain Navigator.
 */
public class HostsNWServerNode extends NetWorkerServerNode {
    private static final String UNKNOWN = "Unknown";
    /**
     * Used when a query must go to a host's own agent rather than to the server's program from
     * super.getRapProgramNumber.
     */
    private static final String NSREXEC_PROGRAM_NUMBER = "390113";
    private static final String NSREXEC_PROGRAM_VERSION = "1";
    /**
     * Prefixed to proxy candidates of unknown OS type and stripped again before the name is used.
     */
    private static final String UNKNOWN_INDICATOR = " * ";

    private static final String[] CLOSE_BUTTONS = { GwtDialog.CLOSE_BUTTON };
    /**
     * Button labels double as event names: the listeners compare e.isName against these same
     * strings.
     */
    private static String UPGRADE_BUTTON = I18N.JI18N(28325, "Upgrade");

    private static String[] UPGRADE_BY_VERSION_DLG_BUTTONS = { UPGRADE_BUTTON,
            GwtDialog.CANCEL_BUTTON };

    private static String TRANSFER_BUTTON = I18N.JI18N(107449, "Transfer");

    private static String[] TRANSFER_FILES_DLG_BUTTONS = { TRANSFER_BUTTON,
            GwtDialog.CANCEL_BUTTON };

    private static String ADD_BUTTON = I18N.JI18N(3811, "Add");

    private static String[] ADD_REPO_DLG_BUTTONS = { ADD_BUTTON,
            GwtDialog.CANCEL_BUTTON };

    /**
     * Represents the callback that listens for selection events from each of the
     * host tables
     */
    private class TableSelectionCallback extends NavigationNode.DefaultTableGtAction {
        TableSelectionCallback() {
            super(HostsNWServerNode.this, null);
        }

        /**
         * Performed when an event notification is received for listener.
         */
        @Override
        public void gtActionPerformed(GtActionEvent e) {
            // The tabChange event can happen on the hosts folder display
            // on the details side, then we need to remember which tab got changed
            if (e.isName("tabbed pane component")
                    && e.isCommand("tabChange"))
            {
                // Redisplays only on an actual tab change, so repeated events for the same tab do
                // not query again.
                if (!selectedTab.equals(e.getData())) {
                    selectedTab = (String) e.getData();
                    displayObject();
                }
            }
            else if (e.isCommandIn(new String[] {
                    "selectionChanged",
                    "focusGained" })) {
                // Some of the tables being shown get changed, so we need to
                // remember which one was the table that got selected the last.

                selectedTable = e.getName();

                // Toolbar state follows the table that last got selection or focus.
                BasicAction[] actions = getDetailsActions();
                if (actions != null) {
                    enableTableSpecificActions(actions);
                    enableDisableActionList(true, detailsActionsToEnable());
                }
            }
            else if (e.isCommand("doubleClick")) {
                // A double-click on hosts opens the certificates card for the selected host.
                if (e.isName("hosts")) {
                    showHostDetails(false);
                }
                else if (e.isName("software on hosts")) {
                    // nothing is done for a double-click on the software on
                    // hosts table
                }
                else if (e.isName("software operations"))
                {
                    // double-click "show details" for the master operations table
                    if (getTableSelectedRowCount("software operations") == 1)
                    {
                        // Opens details only when exactly one operation is selected.
                        ShowDetailsAction action = (ShowDetailsAction) getDetailsAction(ShowDetailsAction.class);
                        action.performAction(null);
                    }
                }
                else {
                    super.gtActionPerformed(e);
                }
            }
            else if (e.isName("back button")) {
                // Back returns from the host details card to the hosts tables.
                if (getPanel() != null) {
                    // The back button is clicked.
                    // Switch back to the previous detail card panel of the hosts
                    // folder node.
                    getPanel().showCard(
                            "first tab comp panel",
                            "hosts panel card");
                }

            }
            else {
                // Other table events reach the default handling only when the panel exists and the
                // last selected table has a selection.
                if (e.getSource() instanceof TableGtAttrDisplay) {
                    if (e.isCommand("focusGained")) {
                        // Need to save the selected table name for assigning toolbar
                        // actions
                        selectedTable = e.getName();
                        super.gtActionPerformed(e);
                    }

                    tableSignedOn((TableGtAttrDisplay) e.getSource());

                    // Proceed only if the details side is the hosts
                    // folder, then we proceed for enabling the toolbar buttons.
                    if (getPanel() == null) {
                        return;
                    }

                    // Select the resources of the table of the tab that is visible.
                    GtAttr attr = getPanel().getSelection(selectedTable);
                    if (attr == null) {
                        return;
                    }
                }
                super.gtActionPerformed(e);
            }
        }

    }

    // Store the table that was selected with the last focus. Used by the
    // details actions
    private String selectedTable = "hosts";

    // Store the tab that was selected with the last change
    private String selectedTab = NetWorkerConstants.GTA_HOSTS_TAB;

    // The current table whose name is used in the table preferences key
    private String tableForPreferencesKey = "hosts";

    /**
     * Caches the action classes for each table name; getDetailsActionClassesForTable fills it.
     */
    private Map<String, Class<? extends BasicAction>[]> tableToActionMap;

    private ClientPushUtil clientPushUtil;

    private PollService masterOperationPollingService;
    private OperationsMonitor masterOperationsObserver;

    /**
     * Browsing connections by hostname, emptied by closeRemoteConnections.
     */
    private Map<String, RemoteFilesystemAction> remoteAgentMap;

    /**
     * Refreshed by each checkClientPushConnection and by creating a repository.
     */
    private boolean isRepositoryAvailable;

    private GwtDialog createRepositoryDialog;

    /**
     * Job ids seen Running, stored as both key and value; see OperationsMonitor.hasJobCompleted.
     */
    private Map<GtValue, GtValue> jobCache;

    /**
     * Creates an instance of the class.
     */
    public HostsNWServerNode() {
        super();
    }

    /**
     * Creates an instance of the class with the given root node.
     */
    public HostsNWServerNode(RootNavigationNode rootNode,
            ServiceProvider serviceProvider) {
        super(serviceProvider.getCurrentServer(),
                "NSR hosts", rootNode,
                serviceProvider);

        // Associate a table selection callback object for the instance
        gtActions = new BasicGtAction[1];
        // One callback handles events from every table in the details view.
        gtActions[0] = new HostsNWServerNode.TableSelectionCallback();

        tableToActionMap = new HashMap<String, Class<? extends BasicAction>[]>();

        clientPushUtil = new ClientPushUtil(this, super.getServer());

        masterOperationPollingService = new PollService(getServiceProvider(),
                "master_software_operations",
                "master_software_operations", "NetWorker",
                "master_software_operations", getServiceProvider()
                        .getCurrentServer());

        // Polling starts once per node and runs until nodeDestroyed. On failure the field is
        // nulled so that nodeDestroyed skips it.
        try {
            masterOperationPollingService.start();
        }
        catch (Exception e) {
            Debug.println(e);
            masterOperationPollingService = null;
        }

        remoteAgentMap = new HashMap<String, RemoteFilesystemAction>();
        jobCache = new HashMap<GtValue, GtValue>();

    }

    /**
     * This action is used to add the backup client to the available resources
     */
    public static class AddToSelectionAction extends ProtectionUtil.BaseAddToSelectionAction {
        Map<String, String> clientToResnumMap = new HashMap<String, String>();
        GwtDialog dialog = null;

        public AddToSelectionAction() {
            super();
        }

        /**
         * Adds the client that is selected to the list of resources that are
         * already selected in the protection group wizard
         */
        public void performAction(ActionEvent event) throws RuntimeException, Error, UnsupportedSelectionException {

            // Treat the passed-in selection as the resource node, expected the
            // HostsNWServerNode class.
            // Set the corresponding information to the super class
            // of the AddToSelectionAction action in ProtectionUtil class
            // for later execution.

            HostsNWServerNode node = (HostsNWServerNode) getSelection();
            // Configures the base action with this node, item type "client", key field "resnum"
            // and the node's server before it runs.
            super.setNode(node);
            super.setWorkItemType("client");
            super.setWorkItemName("resnum");
            String serverName = node.getServer();
            super.setServer(serverName);

            // The path of getting the selected host on the panel
            GtAttr hostSelected = node.getPanel().getSelection(
                    node.selectedTable);
            // The host was selected
            if (hostSelected != null) {
                // Only the first selected host is used. enableTableSpecificActions disables this
                // action while several rows are selected.
                String selectedHost = hostSelected.getValueList()
                        .getFirstValue().getAttrListValue().findSingleValueForAttr(
                                "name").getStringValue();

                // Gets the list of clients with their details in a
                // GtValueList instance
                GtValueList clientList = getClientList(node, selectedHost);
                // no Selection mechanism needed, as only one client is associated
                if (clientList.size() == 1) {
                    // Get the GtAttr instance of only the selected
                    // client row. In this case, its corresponding
                    // resource number will need to be retrieved
                    // from the map based on the key client's name + saveset +
                    // backup type
                    GtAttr singleClientToUpdate = generateSingleClientToUpdate(clientList);

                    // The single instance of the table row
                    // needs to be sent to its super class for processing
                    if (singleClientToUpdate != null) {

                        // With exactly one client resource, no chooser is shown. If its resnum
                        // cannot be found in clientToResnumMap, nothing is submitted.
                        super.setRowSelected(singleClientToUpdate);

                        super.performAction(event);
                    }
                }
                // Selection mechanism deployed, as more than one clients are
                // associated
                else {
                    // The static part of the dialog meta info will be drawn
                    // first
                    GtObject dialogMeta = drawDialog();
                    // The buttons will be drawn here
                    String[] buttons = drawButtons();

                    // A new instance of the dialog will have to be drawn if the
                    // dialog gets disposed, hence not cached
                    GtObject dialogInstance = getDialogInstance(clientList);

                    // Set the dialog's title
                    Object[] arguments = { selectedHost };
                    String title = GstMessageFormat.format(I18N.JI18N(121700,
                            "Choose client for - {0}"), arguments);

                    // Initializes the dialog instance
                    dialog = new GwtDialog(getServiceProvider(), title, true,
                            null, buttons, buttons,
                            new String[] { GwtDialog.OK_BUTTON },
                            GwtDialog.CANCEL_BUTTON, null, dialogMeta,
                            dialogInstance);

                    // Displays the dialog
                    dialog.show();

                    // The user made a selection, and OK was pressed
                    if (dialog != null && dialog.getResult() == GwtDialog.OK_BUTTON)
                    {
                        // The current state of the dialog will be output and
                        // relevant client(s) will need to be eventually sent
                        // to its super class for processing
                        GtAttr resultAttr = dialog.getPanel().getAttr(
                                "table_display");
                        // show() returns only after the chooser closes. Only OK, with at least one
                        // ticked row that maps to a resnum, submits anything.
                        GtAttr clientsToUpdate = generateClientsToUpdate(resultAttr);

                        // The instances of the client rows will be sent
                        // to its super class for processing
                        if (clientsToUpdate != null) {
                            super.setRowSelected(clientsToUpdate);
                            super.performAction(event);
                        }
                    }
                }
            }
        }

        /**
         * Generates the relevant instance of the single client to be updated
         */
        private GtAttr generateSingleClientToUpdate(GtValueList clientList) {
            // Gets the retrieved client that is guaranteed to be a single one
            GtAttrList clientAttrList = clientList.valueAt(0).getAttrListValue();
            // And gets its required information
            String singleClientName = clientAttrList.getSingleValueForAttr(
                    "client").getStringValue();
            // Rebuilds the key from the same three fields used in getClientList. The chooser rows
            // always carry "saveset" and "backup type", with "" when absent.
            String singleSaveset = clientAttrList.getSingleValueForAttr(
                    "saveset").getStringValue();
            String singleBackupType = clientAttrList.getSingleValueForAttr(
                    "backup type").getStringValue();

            // Identifies the resource number of the single client by a key that
            // consists of the client's name, saveset name and backup type
            String singleResNumToUpdate = clientToResnumMap.get(singleClientName
                    + singleSaveset + singleBackupType);

            // If both the resource number and the client's name exist do
            // retrieve the GtAttrList instance again containing
            // its resource number
            if (singleResNumToUpdate != null && singleClientName != null) {
                GtAttr singleClientToUpdate = generateClientAttr(
                        singleResNumToUpdate, singleClientName);
                return singleClientToUpdate;
            }
            return null;
        }

        /**
         * Generates the relevant instance of the client(s) to be updated
         */
        private GtAttr generateClientsToUpdate(GtAttr AttrIn) {

            String resNumToUpdate = null;
            String clientToUpdate = null;

            // The GtValueList that stores each of the client's row
            GtValueList clientValueList = AttrIn.getValueList();

            // The list of client names and resource numbers to be preserved
            // throughout the iterative process of producing a GtAttr instance of
            // all the relevant clients
            Vector<String> clientNames = new Vector<String>();
            Vector<String> resNums = new Vector<String>();

            for (int i = 0; i < clientValueList.size(); ++i) {
                // The client row being traversed through
                GtValue row = (GtValue) clientValueList.get(i);

                // To determine whether the client has been selected by its
                // associated value of the "select" attribute
                GtValue selectValue = row.getAttrListValue().getSingleValueForAttr(
                        "select");

                // Only rows whose "select" box is ticked count. Every row starts unticked.
                if (selectValue.getBooleanValue()) {
                    GtValue clientValue = row.getAttrListValue().getSingleValueForAttr(
                            "client");
                    if (clientValue != null) {
                        // If so, assign it to the variable
                        clientToUpdate = clientValue.getStringValue();

                        // To compute the key in the map, get each of the key's
                        // respective components
                        GtValue savesetValue = row.getAttrListValue().getSingleValueForAttr(
                                "saveset");
                        // Missing parts default to "" exactly as in getClientList, otherwise the
                        // key would not match the stored one.
                        String saveset = (savesetValue == null ? "" : savesetValue.getStringValue());

                        GtValue backupTypeValue = row.getAttrListValue().getSingleValueForAttr(
                                "backup type");
                        String backupType = (backupTypeValue == null ? ""
                                : backupTypeValue.getStringValue());

                        // Computes the key for the map with all of its three
                        // components in order to retrieve the proper matching
                        // resource number
                        String key = clientToUpdate + saveset + backupType;

                        // Now make the use of the map to get the matching
                        // resource number
                        resNumToUpdate = clientToResnumMap.get(key);

                        // Only consider the pair if both are not null
                        // Equality is not checked here, because clients are not
                        // guaranteed to have unique names whereas resource
                        // numbers are
                        if (resNumToUpdate != null && clientToUpdate != null) {
                            // If so, expand the arrays that will be used to build
                            // the final GtAttr instance
                            clientNames.add(clientToUpdate);
                            resNums.add(resNumToUpdate);
                        }
                    }
                }
            }

            // Only return a GtAttr instance of all the relevant clients if both
            // arrays have contents and have exactly the same size
            if (!clientNames.isEmpty() && !resNums.isEmpty()
                    && clientNames.size() == resNums.size()) {
                // The result is one "table_display" attribute with one value list per client, each
                // holding resnum then name. Two ticked rows give two value lists.
                GtAttr clientsToUpdate = new GtAttr();
                // Set the name of the GtAttr instance to be created
                // This is the name of the attribute that all relevant clients
                // will be associated with. In this case,
                // "table_display"
                clientsToUpdate.setName("table_display");

                // Go through the collection of resource numbers,
                // with the client names corresponding to each of those
                // at the same index, in order to set the proper fields of the
                // attribute GtAttr instance
                for (int clientIdx = 0; clientIdx < clientNames.size(); ++clientIdx)
                {
                    String resNum = resNums.get(clientIdx);
                    String client = clientNames.get(clientIdx);
                    clientsToUpdate.addValueList(generateClientValueList(resNum,
                            client));
                }
                return clientsToUpdate;
            }
            // Returns null when nothing was ticked or no ticked row had a resnum. The caller then
            // submits nothing.
            return null;

        }

        /**
         * Generates a GtAttr instance for a single client
         */
        private GtAttr generateClientAttr(String resNum, String clientName) {
            // A GtAttr instance specific to each client including its resource
            // number consisting of the following pieces:
            // (a) its name, set to "table_display"
            // (b) its GtValueList instance (composed of its GtAttrList, its GtValue
            // members and each of their respective GtValue fields)
            GtAttr clientAttr = new GtAttr();
            clientAttr.setName("table_display");
            clientAttr.addValueList(generateClientValueList(resNum, clientName));
            return clientAttr;
        }

        /**
         * Generates the client's complete attribute list
         */
        private GtValueList generateClientValueList(String resNum,
                String clientName) {
            // The following creates the client's attribute list. Each client
            // has (a) its resource number and (b) its client's name
            // following this specific order
            GtValue resNumValue = new GtValue(resNum);
            GtValue nameValue = new GtValue(clientName);
            GtAttrList clientAttrList = new GtAttrList();
            clientAttrList.addAttr(new GtAttr("resnum",
                    resNumValue));
            clientAttrList.addAttr(new GtAttr("name",
                    nameValue));

            // This is the list of values and its ultimate composition with its
            // only value will be used to set relevant field in order to
            // create the corresponding GtAttr instance
            GtValueList clientValueList = new GtValueList();
            clientValueList.addValue(new GtValue(clientAttrList));
            return clientValueList;
        }

        /**
         * Now dynamically creates a GtObject instance for the dialog, based on
         * the meta info
         */
        private GtObject drawDialog() {
            // First clone the default type for the dialog's meta info message
            GtObject dialogMeta = (GtObject) GwtDialog.messageDialogMeta.clone();

            // Need to edit the clone's GtAttr list
            GtAttr ad = dialogMeta.getAttrList().findAttr(
                    "attribute_display");

            // Need a GtAttrList to hold all of the pieces of the Table
            // description, to be put inside a "table_display" GtAttr,
            // which will be within the "components"
            GtAttrList compList = new GtAttrList();

            // Gradually build up all of the pieces of the GtAttrList and
            // add each accordingly
            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("xPos", new GtValue(
                    0)));
            al.addAttr(new GtAttr("yPos", new GtValue(
                    0)));
            al.addAttr(new GtAttr("type", new GtValue(
                    "list")));
            al.addAttr(new GtAttr("label_type",
                    new GtValue(
                            "label_skip_extend")));
            al.addAttr(new GtAttr("rows", new GtValue(
                    8)));
            al.addAttr(new GtAttr("sort_column",
                    new GtValue("client")));
            al.addAttr(new GtAttr("control",
                    new GtValue("Table")));
            // Only "select" is editable, so the user can tick rows but cannot alter client data.
            al.addAttr(new GtAttr("editable_columns",
                    new GtValue("select")));

            // The field in which the column details will be built up
            GtAttr attr = new GtAttr("columns",
                    new GtValue("select"));
            // These column names must match the attribute names of the rows built in getClientList
            // and the names passed to createColumn below.
            attr.addValue(new GtValue("client"));
            attr.addValue(new GtValue("backup type"));
            attr.addValue(new GtValue("saveset"));
            attr.addValue(new GtValue(NetWorkerConstants.GTA_COMMENT_STR));
            attr.addValue(new GtValue(
                    "group list"));
            al.addAttr(attr);

            // The field in which the width specification will be built up
            attr = new GtAttr("widths", new GtValue(25));
            // Six widths, one per column in the order of "columns": 25 for the checkbox, 75 for
            // each of the four text columns and 300 for "group list".
            attr.addValue(new GtValue(75));
            attr.addValue(new GtValue(75));
            attr.addValue(new GtValue(75));
            attr.addValue(new GtValue(75));
            attr.addValue(new GtValue(300));
            al.addAttr(attr);

            // Generates the components attribute
            GtAttr componentsAttr = new GtAttr(
                    "components",
                    9);

            // A GtAttrList to hold the specific column details
            GtAttrList columns = new GtAttrList();

            columns.add(ProtectionUtil.createColumn(
                    "select", 0, 0, " ", "CheckBox",
                    "boolean"));
            columns.add(ProtectionUtil.createColumn(
                    "client", 1, 0, I18N.JI18N(
                            16693, "Client"),
                    "SingleText", "string"));
            columns.add(ProtectionUtil.createColumn(
                    "backup type", 2, 0, I18N.JI18N(
                            16469,
                            "Backup Type"), "SingleText",
                    "string"));
            columns.add(ProtectionUtil.createColumn(
                    "saveset", 3, 0, I18N.JI18N(
                            121702, "Saveset"),
                    "SingleText", "string"));
            columns.add(ProtectionUtil.createColumn(
                    NetWorkerConstants.GTA_COMMENT_STR, 4, 0, I18N.JI18N(
                            16491,
                            "Comment"), "SingleText",
                    "string"));

            columns.add(ProtectionUtil.createColumn(
                    "group list", 5, 0, I18N.JI18N(
                            121703,
                            "Selections"), "SingleText", "string"));

            // Add the columns list into the column field
            componentsAttr.addValue(new GtValue(columns));

            al.add(componentsAttr);

            // Add this component attribute to the component attribute list
            compList.addAttr(new GtAttr("table_display",
                    new GtValue(al)));

            // Find the corresponding component attribute
            GtAttr comp = ad.getValueList().valueAt(0).getAttrListValue().getAttr(
                    "components");

            // Add the component attribute list to the component attribute.
            comp.addValue(new GtValue(compList));
            return dialogMeta;
        }

        /**
         * Creates the dialog buttons to be assigned in the dialog instance
         */
        private String[] drawButtons() {
            String[] buttons = new String[2];

            // Only the "OK" and "Cancel" buttons
            buttons[0] = GwtDialog.OK_BUTTON;
            buttons[1] = GwtDialog.CANCEL_BUTTON;
            return buttons;
        }

        /**
         * Gets the list of clients with their details in a GtValueList instance
         */
        private GtValueList getClientList(HostsNWServerNode node,
                String clientName) {
            // Every row repeats the queried host as "client". Rows differ by backup type, save
            // set, comment and groups.
            GtValueList clientList = new GtValueList();
            GtObjectList res = null;

            // This list is the attributes to query the backup clients
            GtAttrList queryAttributes = new GtAttrList();
            queryAttributes.addAttr(new GtAttr(
                    "name",
                    new GtValue(clientName)));
            try {
                // Performs the query
                res = node.performRapQuery(
                        "NSR client",
                        queryAttributes,
                        "networker/query_resources",
                        node.getShowList());

                node.generateResnum(res);

            }
            catch (Exception e) {
                // A failed query is shown to the user and leaves an empty list. The caller treats
                // a size other than one as a choice and opens the chooser with an empty table.
                GwtDialog.exceptionDialog(getServiceProvider(),
                        e);
            }

            // Ensures that results are returned from query
            if (res != null && res.size() > 0) {
                // At least a client is available

                // There are some relevant information from
                // each of the client that is
                // to be included and appended to each
                // of the rows in dialog's GtAttr instance
                for (int i = 0; i < res.size(); i++) {

                    // The client name is just the user
                    // input
                    GtAttr clientAttr = new GtAttr(
                            "client", new GtValue(
                                    clientName));

                    // The client backup type is grabbed through iterating through
                    // the object's attribute list
                    GtValue backupTypeVal = ((GtObject) res.get(i)).getAttrList().findSingleValueForAttr(
                            "backup type");
                    // Adds onto the GtAttr instance
                    String backupType = (backupTypeVal != null ? backupTypeVal.getStringValue()
                            : "");
                    GtAttr backupTypeAttr = new GtAttr(
                            "backup type",
                            new GtValue(backupType));

                    // The client saveset is grabbed through iterating through the
                    // object's attribute list
                    GtValue savesetVal = ((GtObject) res.get(i)).getAttrList().findSingleValueForAttr(
                            "save set");
                    // Adds onto the GtAttr instance
                    String saveset = (savesetVal != null ? savesetVal.getStringValue()
                            : "");
                    // A missing backup type or save set becomes "". The map key below is name +
                    // saveset + backup type with no separator; for example, "hostA", "/data" and
                    // "" give "hostA/data". Rows whose three parts are equal share one entry, and
                    // the last one queried keeps it.
                    GtAttr savesetAttr = new GtAttr(
                            "saveset", new GtValue(
                                    saveset));

                    // The client comment is grabbed through iterating through the
                    // object's attribute list
                    GtValue commentVal = ((GtObject) res.get(i)).getAttrList().findSingleValueForAttr(
                            "comment");

                    // Adds onto the GtAttr instance
                    String comment = (commentVal != null ? commentVal.getStringValue()
                            : "");
                    GtAttr commentAttr = new GtAttr(
                            NetWorkerConstants.GTA_COMMENT_STR, new GtValue(
                                    comment));

                    // The client selections are grabbed through iterating through
                    // the object's attribute list
                    // the client selection can not be confirmed to be a single
                    // value
                    GtAttr selectionsAttr = new GtAttr(
                            "group list",
                            6);
                    GtValueList selectionList = ((GtObject) res.get(i)).getAttrList().getValueListForAttr(
                            "group list");
                    if (selectionList != null && selectionList.size() > 0) {
                        selectionsAttr.addValueList(selectionList);
                    }

                    // The client's resource number is grabbed through iterating
                    // the object's attribute list
                    // This resource number will be later on retrieved from the
                    // map clientToResnumMap.
                    String resNum = ((GtObject) res.get(i)).getAttrList().getSingleValueForAttr(
                            "resnum").getStringValue();

                    // The key for getting the exact resource number from the map
                    String key = clientName + saveset + backupType;

                    // To get the resource number of each client,
                    // a map by a composite key consisting of its name,
                    // saveset (if any) and backup type (if any)
                    // is created. This map's mappings comprises of
                    // these keys and their corresponding resource numbers
                    clientToResnumMap.put(key, resNum);

                    // After all of the components of the GtAttr are collected, the
                    // GtAttrList instance of the corresponding client is built up.
                    // Note that the order for building the attribute list is
                    // the inverse order of the columns, as each attribute is
                    // inserted at the front

                    GtAttrList row = new GtAttrList();
                    // Resulting column order: select, client, backup type, saveset, comment, group
                    // list. This matches positions 0 to 5 given to createColumn in drawDialog.
                    row.add(0, selectionsAttr);
                    row.add(0, commentAttr);
                    row.add(0, savesetAttr);
                    row.add(0, backupTypeAttr);
                    row.add(0, clientAttr);

                    // The select checkbox should appear unticked by default
                    row.add(0, new GtAttr("select",
                            new GtValue(false)));

                    // Now adds this whole client row to the list of clients
                    clientList.add(new GtValue(row));
                }

            }
            return clientList;
        }

        private GtObject getDialogInstance(GtValueList clientList) {

            GtObject dialogInstance = new GtObject();
            // An empty or null client list gives an instance with no table data.
            if (clientList != null && clientList.size() > 0) {
                GtAttr dialogInstanceAttr = new GtAttr(
                        "table_display");
                dialogInstanceAttr.addValueList(clientList);
                dialogInstance.addAttr(dialogInstanceAttr);
            }
            return dialogInstance;
        }

    }

    public static class AddToRepositoryAction extends AbstractClientPushAction {
        private GwtDialog addToRepositoryDialog;

        private boolean isProxyEnabled;

        public AddToRepositoryAction() {
            super(I18N.JI18N(105926, "Add to Repository"),
                    new MenuLocation(
                            2L,
                            3L,
                            null));
        }

        /**
         * Without a repository, the user is first offered to create one. Cancelling that dialog
         * ends the action.
         */
        public void doAction(ActionEvent e) {
            boolean repositoryAvailable = true;

            // If the repository is not available, inform the user and allow them
            // to create a new one
            if (!node.isRepositoryAvailable()) {
                // show create new repository dialog box. If the user cancels the
                // create repository dialog they can't continue with
                // add to repository action
                repositoryAvailable = node.showCreateRepositoryDialog(false);
            }

            if (repositoryAvailable) {
                showAddToRepositoryDialog();
            }
        }

        private class AddToRepositoryDialogListener implements
                GtActionListener {

            private boolean isBrowsingProxy;

            /**
             * Lists the products found at the media kit location. Each is marked "in repository"
             * Yes or No by matching it against the repository. detach is true when a kit is
             * opened, so any pending client push operation is detached first; it is false when
             * redrawing after an add.
             */
            private void displayMediaKitContents(boolean detach) {

                if (detach) {
                    node.getClientPushUtil().detachCurrentOperation();
                }

                String mediaKitPath = getMediaKitLocationPath();
                GtValueList mediaProducts = node.getClientPushUtil().getMediaKitProducts(
                        mediaKitPath, isPackageForWindows());
                GtValueList repositoryProducts = node.getClientPushUtil().querySoftwareRepository();

                // update the media products with those already in the repository
                GtValueList tableValues = new GtValueList();
                for (GtValue mediaProduct : mediaProducts) {
                    GtAttrList mediaRow = mediaProduct.getAttrListValue();

                    // set the media kit product values for easy comparison
                    GtValue mediaProd = mediaRow.getSingleValueForAttr("product");
                    GtValue mediaPkg = mediaRow.getSingleValueForAttr("package name");
                    GtValue mediaVersion = mediaRow.getSingleValueForAttr("version");
                    GtValue mediaPlatform = mediaRow.getSingleValueForAttr("OS platform");

                    // compare with the products in the repository
                    boolean inRepository = false;
                    for (GtValue repositoryProduct : repositoryProducts) {
                        GtAttrList repositoryRow = repositoryProduct.getAttrListValue();

                        // set the repository values for easy comparison
                        GtValue repoProd = repositoryRow.getSingleValueForAttr("product");
                        GtValue repoPkg = repositoryRow.getSingleValueForAttr("package name");
                        GtValue repoVersion = repositoryRow.getSingleValueForAttr("version");
                        GtValue repoPlatform = repositoryRow.getSingleValueForAttr("OS platform");

                        // All four fields must be equal. A product with the same package name but
                        // a different version or platform counts as not in the repository.
                        if (mediaProd.equals(repoProd) && mediaPkg.equals(repoPkg)
                                && mediaVersion.equals(repoVersion)
                                && mediaPlatform.equals(repoPlatform))
                        {
                            // This product is in the repository
                            inRepository = true;
                            break;
                        }
                    }
                    if (inRepository) {
                        mediaRow.addAttr(new GtAttr(
                                "in repository",
                                new GtValue("Yes")));
                    }
                    else {
                        mediaRow.addAttr(new GtAttr(
                                "in repository",
                                new GtValue("No")));
                    }
                    tableValues.add(new GtValue(mediaRow));
                }

                // update the software available table
                node.setTablePreferenceKey("software available");
                addToRepositoryDialog.getPanel().setValueListForAttrInPanel(
                        "software available",
                        tableValues);
            }

            /**
             * Only the first selected value is used. The result is null when the selection holds
             * no values.
             */
            private String getMediaKitLocationPath() {
                // The selection of the media location, if any,
                // contains only 1 row. Get a row by index 0.
                GtAttr attr = addToRepositoryDialog.getPanel().getSelection(
                        "media kit location");
                String mediaKitPath = null;
                if (attr.getValueList() != null) {
                    mediaKitPath = attr.getValueList().valueAt(0).getStringValue();
                }
                return mediaKitPath;
            }

            /**
             * Unlike getMediaKitLocationPath, a missing selection also gives null.
             */
            private String getProxyMediaKitLocationPath() {
                GtAttr attr = addToRepositoryDialog.getPanel().getSelection(
                        "proxy media kit location");

                String mediaKitPath = null;
                if ((attr != null) && (attr.getValueList() != null)) {

                    mediaKitPath = attr.getValueList().valueAt(0).getStringValue();
                }
                else {
                    mediaKitPath = null;
                }

                return mediaKitPath;
            }

            /**
             * Sign-on events are ignored, as are events that arrive before addToRepositoryDialog
             * is assigned in showAddToRepositoryDialog.
             */
            public void gtActionPerformed(GtActionEvent e) {
                if (e.isCommandIn(new String[] {
                        "info_signed_on",
                        "info_signed_off" }) || addToRepositoryDialog == null)
                {
                    return;
                }
                if (e.isName("software available")
                        && e.isCommand("selectionChanged")) {
                    // update the enabled of the button
                    addToRepositoryDialog.setButtonEnabled(ADD_BUTTON, false);
                    GtAttr attr = addToRepositoryDialog.getPanel().getSelection(
                            "software available");
                    if (attr != null) {
                        Iterator<GtValue> values = attr.getValueList().iterator();
                        while (values.hasNext()) {
                            GtValue value = values.next();
                            // the value should be GtAttrList
                            GtAttrList al = value.getAttrListValue();
                            GtValue inRepository = al.getSingleValueForAttr("in repository");
                            if (inRepository.getStringValue().equals(
                                    "No"))
                            {
                                // When at least one of the media kit products is
                                // not in the repository, the add button can be
                                // enabled.
                                addToRepositoryDialog.setButtonEnabled(ADD_BUTTON,
                                        true);
                                break;
                            }
                        }
                    }
                }
                else if (e.isName(ADD_BUTTON)) {
                    handleAddToRepository();
                }
                else if (e.isName("native or cross platform radio pane"))
                {
                    // For media kits for native OS platform, proxy can't be
                    // selected. For media kits for cross-platform, proxy must be
                    // selected.
                    if (e.isCommand("selectionChanged")) {
                        // Cross-platform options need a proxy host; native options turn the proxy
                        // fields off.
                        String osOption = (String) e.getData();
                        if (osOption.equals(NetWorkerConstants.GTA_CROSS_PLATFORM_UNIX)
                                || osOption.equals(NetWorkerConstants.GTA_CROSS_PLATFORM_WINDOWS))
                        {
                            // using cross-platform media kit, need to enable
                            // proxy
                            setEnableProxy(true);
                        }
                        else {
                            // using native-platform media kit, need to disable
                            // proxy
                            setEnableProxy(false);
                        }
                    }
                }
                else if (e.isName("media kit location")) {
                    // Open Media Kit becomes usable once the location field has data.
                    if (e.isCommand("dataChanged")) {
                        // When the user provides a path for the media location,
                        // set the Open Media Kit button to be enabled.
                        setEnableOpenMediaKit(true);
                    }
                    else if (e.isCommand("browse_is_supported"))
                    {
                        // Browsing the media kit location targets the server. isBrowsingProxy
                        // records which host the following file_browser events belong to.
                        String hostname = node.getServerName();
                        node.processBrowseParameters(e, hostname);

                        RemoteFilesystemAction action = node.getRemoteFilesystemAction(hostname);
                        action.gtActionPerformed(e);
                        isBrowsingProxy = false;
                    }
                }
                else if (e.isName("proxy media kit location"))
                {
                    // When using a media kit from proxy, the proxy host is the
                    // target host for file browsing action
                    if (e.isCommand("browse_is_supported"))
                    {
                        String proxy = getProxyHostname();
                        node.processBrowseParameters(e, proxy);

                        RemoteFilesystemAction action = node.getRemoteFilesystemAction(proxy);
                        action.gtActionPerformed(e);
                        isBrowsingProxy = true;
                    }
                }
                else if (e.isName("file_browser")) {
                    // the event is coming from the file browser
                    if (isBrowsingProxy) {
                        RemoteFilesystemAction action = node.getRemoteFilesystemAction(getProxyHostname());
                        action.gtActionPerformed(e);
                    }
                    else {
                        RemoteFilesystemAction action = node.getRemoteFilesystemAction(node.getServerName());
                        action.gtActionPerformed(e);
                    }
                }
                // if proxy data changes, reset the location if browsed on it
                else if (e.isName("proxy required combobox"))
                {
                    // A location chosen on one proxy is cleared when the proxy changes.
                    if (e.isCommand("dataChanged")) {
                        addToRepositoryDialog.getPanel().setValueForAttrInPanel(
                                "proxy media kit location",
                                new GtValue(""));
                    }
                }
                else if (e.isName("open media kit button"))
                {
                    // confirm that the path is valid
                    if (!node.isPathValidOnHost(getMediaKitLocationPath(),
                            node.getServerName()))
                    {
                        return;
                    }

                    displayMediaKitContents(true);
                }
                else if (e.isName(GwtDialog.CANCEL_BUTTON)) {
                    // Cancel detaches the pending client push operation and closes every cached
                    // browsing connection.
                    node.clientPushUtil.detachCurrentOperation();
                    node.closeRemoteConnections();
                }
            }

            private void handleAddToRepository() {
                GtAttr attr = addToRepositoryDialog.getPanel().getSelection(
                        "software available");
                if (attr == null) {
                    GwtDialog.messageDialog(
                            getServiceProvider(),
                            I18N.JI18N(107451,
                                    "There are no packages to add to the repository."));
                    return;
                }

                // Create a list that excludes products that are already in the
                // repository.
                GtValueList addList = new GtValueList();
                // The selection is copied, so rows can be removed from the copy without changing
                // the selection list itself.
                addList.addAll(attr.getValueList());

                Iterator<GtValue> values = addList.iterator();

                while (values.hasNext()) {
                    GtValue value = values.next();
                    // the value should be GtAttrList
                    GtAttrList al = value.getAttrListValue();
                    GtValue inRepository = al.getSingleValueForAttr("in repository");
                    if (inRepository.getStringValue().equals("Yes"))
                    {
                        // The product is already in the repository. Remove it from
                        // the list of selected products.
                        values.remove();
                    }
                }

                if (addList.isEmpty()) {
                    GwtDialog.messageDialog(
                            getServiceProvider(),
                            I18N.JI18N(107451,
                                    "There are no packages to add to the repository."));
                    return;
                }

                // For example, three rows are selected and one is marked Yes: two are added, and
                // the user is told that one is skipped.
                if (addList.size() != attr.getValueList().size()) {
                    // If the intent of the user was to add all of the packages,
                    // they will be confused as to why the selection is getting
                    // reduced. Therefore, this code must display a message
                    // explaining that the products already in the repository
                    // must be ignored.
                    GwtDialog.messageDialog(
                            getServiceProvider(),
                            I18N.JI18N(
                                    105927,
                                    "Packages that are already available in the repository will be ignored."));
                }

                String mediaKitPath = null;
                String hostname = null;

                // With a proxy, packages are read from the proxy location on the proxy host.
                // Otherwise they are read from the server location on the server.
                if (isProxyEnabled()) {
                    mediaKitPath = getProxyMediaKitLocationPath();
                    hostname = getProxyHostname();
                }
                else {
                    mediaKitPath = getMediaKitLocationPath();
                    hostname = node.getServerName();
                }

                if (!node.isPathValidOnHost(mediaKitPath, hostname)) {
                    return;
                }

                boolean isAdded = node.getClientPushUtil().addToRepository(addList,
                        mediaKitPath, hostname, isProxyEnabled());
                // After a successful add, the kit table is redrawn without detaching. The node's
                // repository table is also reloaded, so both reflect the new packages.
                if (isAdded) {
                    // re-display media kit contents to reflect updates
                    displayMediaKitContents(false);
                    node.populateRepositoryTable();
                }
            }

            /**
             * True for the Windows native option on a Windows server and the Windows
             * cross-platform option on a Unix server. Every other case means Unix packages.
             */
            private boolean isPackageForWindows() {
                String selection = addToRepositoryDialog.getPanel().getRadioSelectedInPanel(
                        "native or cross platform radio pane");
                if (node.isServerWindows()
                        && selection.equals(NetWorkerConstants.GTA_NATIVE_WINDOWS))
                {
                    // Native packages for Windows.
                    return true;
                }
                else if (!node.isServerWindows()
                        && selection.equals(NetWorkerConstants.GTA_CROSS_PLATFORM_WINDOWS))
                {
                    // Cross-plaform packages for Windows.
                    return true;
                }
                // the rest of the cases are for Unix packages.
                return false;
            }

        }

        /**
         * Returns null while the proxy is disabled. The UNKNOWN_INDICATOR marker is removed, so "
         * * hostb" becomes "hostb".
         */
        private String getProxyHostname() {
            String hostname = null;

            // if proxy is enabled, set the proxy hostname
            if (isProxyEnabled()) {
                // when browsing the host, need to send hostname without the "*"
                GtAttr attr = addToRepositoryDialog.getPanel().getSelection(
                        "proxy required combobox");
                hostname = attr.getValueList().valueAt(0).getStringValue();
                if ((hostname != null) && (hostname.startsWith(UNKNOWN_INDICATOR))) {
                    // the selected proxy name started with UNKNOWN_INDICATOR
                    // string, remove that string
                    hostname = hostname.substring(UNKNOWN_INDICATOR.length());
                }
            }
            return hostname;
        }

        private boolean isProxyEnabled() {
            return isProxyEnabled;
        }

        private void setEnableOpenMediaKit(boolean enable) {
            addToRepositoryDialog.getPanel().setReadOnlyState(!enable,
                    "open media kit button");
        }

        /**
         * This method is to set the proxy combo box enabled and disabled.
         */
        private void setEnableProxy(boolean enable) {
            // Both proxy fields change state together. The host list is rebuilt on every enable.
            // The flag is set last; handleAddToRepository and getProxyHostname read it.
            addToRepositoryDialog.getPanel().setReadOnlyState(!enable,
                    "proxy required combobox");
            addToRepositoryDialog.getPanel().setReadOnlyState(!enable,
                    "proxy media kit location");
            if (enable) {
                setProxyHostList();
            }
            isProxyEnabled = enable;
        }

        /**
         * This method provides the possible hosts that can be specified as Proxy
         * Hosts. Windows hosts for Unix NW Server, and Unix Hosts for Windows NW
         * Server.
         */
        private void setProxyHostList() {

            if (addToRepositoryDialog != null) {
                GtAttrList proxyDomainList = new GtAttrList();
                GtAttr attr = new GtAttr("domain");
                attr.addValueList(node.getProxyHosts());
                proxyDomainList.addAttr(attr);
                addToRepositoryDialog.getPanel().updateMeta(
                        new GtAttr("proxy required combobox",
                                new GtValue(proxyDomainList)));
            }

        }

        /**
         * The first radio option is always the native one and is preselected. This matches the
         * disabled proxy and Open Media Kit states set before show().
         */
        private void showAddToRepositoryDialog() {
            AddToRepositoryDialogListener dialogListener = new AddToRepositoryDialogListener();
            GtObject dialogMeta = Util.getGuiMetaObject(HostsNWServerNode.class,
                    "/oily/nwadmin/meta",
                    "meta_add_to_repository");

            GtValueList radioOptions = new GtValueList();
            // The "Native" and "cross platform" options depend on the
            // platform of the NetWorker Server.
            if (node.isServerWindows()) {
                radioOptions.add(new GtValue(NetWorkerConstants.GTA_NATIVE_WINDOWS));
                radioOptions.add(new GtValue(
                        NetWorkerConstants.GTA_CROSS_PLATFORM_UNIX));
            }
            else {
                radioOptions.add(new GtValue(NetWorkerConstants.GTA_NATIVE_UNIX));
                radioOptions.add(new GtValue(
                        NetWorkerConstants.GTA_CROSS_PLATFORM_WINDOWS));
            }

            GtAttr radioNamesAttr = new GtAttr(
                    "radio_names");
            radioNamesAttr.addValueList(radioOptions);

            // Select the first option for the radio button
            GtAttr selectedRadioAttr = new GtAttr(
                    "select",
                    (GtValue) radioOptions.firstElement());

            // The radio pane is a part of the add to repository meta info.
            GtPath gtpath = GtPath.newInstance();
            // The radio names and default selection are put into the meta before the dialog is
            // built from it.
            GtAttr radioPaneAttr = gtpath.selectFirstAttr(dialogMeta,
                    "/display_desc/attribute_display/components/native or cross platform radio pane");
            GtAttrList attrList = ((GtValue) radioPaneAttr.getValueList().firstElement()).getAttrListValue();
            attrList.addAttr(radioNamesAttr);
            attrList.addAttr(selectedRadioAttr);

            addToRepositoryDialog = new GwtDialog(
                    getServiceProvider(),
                    I18N.JI18N(
                            137880,
                            "Add packages from the media kit location to the repository"),
                    true, null, ADD_REPO_DLG_BUTTONS,
                    new String[] { GwtDialog.CANCEL_BUTTON }, null,
                    GwtDialog.CANCEL_BUTTON, dialogListener, dialogMeta);

            // set initial state for the display
            addToRepositoryDialog.setButtonEnabled(ADD_BUTTON, false);
            GtObject instance = new GtObject();
            // An empty instance gives the panel its first display before field states are set.
            addToRepositoryDialog.getPanel().displayObject(instance);

            // Need to set the enable/disable flag of the proxy host and the Open
            // Media Kit button before showing the dialog.
            setEnableProxy(false);
            setEnableOpenMediaKit(false);

            addToRepositoryDialog.show();
        }

    }

    public static class CancelAction extends AbstractClientPushAction {

        public CancelAction() {
            super(
                    I18N.JI18N(7953,
                            "Cancel"), new MenuLocation(
                            2L,
                            7L, null));
        }

        /**
         * Cancels only the first selected operation. The action is enabled only for one selected
         * row whose status is "Running" or absent.
         */
        public void doAction(ActionEvent e) {
            GtAttr selection = node.getPanel().getSelection(
                    "software operations");
            if (selection == null || selection.getValueList() == null
                    || selection.getValueList().isEmpty()) {
                return;
            }

            // one single row only
            GtAttrList row = ((GtValue) selection.getValueList().firstElement()).getAttrListValue();
            GtValue jobID = row.getSingleValueForAttr("job id");

            node.getClientPushUtil().cancelMasterJob(jobID.getStringValue());
        }
    }

    public static class ConfigureLocalAgentAction extends BasicAction {
        public ConfigureLocalAgentAction() {
            super(
                    I18N.JI18N(16651, "Configure Local Agent"),
                    null,
                    null,
                    null,
                    new MenuLocation(
                            4L,
                            2L,
                            null));
        }

        public boolean hasEllipsis() {
            return true;
        }

        public void performAction(ActionEvent e) {
            // Opens the NSRLA resource of the first selected host through a temporary node. Its
            // queries go to that host with NSREXEC_PROGRAM_NUMBER and NSREXEC_PROGRAM_VERSION
            // instead of the server's program.
            NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();

            // Identify the selected resource instance before
            // overriding these fields.
            node.identifySelectedResource();
            GtAttr[] selection = node.getNameSelected();
            if (selection == null || selection.length == 0) {
                return;
            }
            // The first value of the first selected name is used both as resource name and as the
            // remote host.
            String server = selection[0].getValueList().valueAt(0).getStringValue();

            // Create a new resource node on the fly and set its associated remote
            // server to be the hostname from *selection*
            final NetWorkerResourceNode agent = new NetWorkerResourceNode(
                    server, "NSRLA", server, // Host to remotely connect to
                    "",
                    node.getRootNode(), node.getServiceProvider()) {
                protected String getRapProgramNumber() {
                    return NSREXEC_PROGRAM_NUMBER;
                }

                protected String getRapProgramVersion() {
                    return NSREXEC_PROGRAM_VERSION;
                }

                // After a commit, the user is warned when the edited object holds "auth methods",
                // because that change takes effect only after a service restart on the client.
                protected void processPostCommit() throws Exception {
                    // Indicate to user that some authentication settings have
                    // changed
                    GtObject objChanged = editorDialog.getPanel().getObject(
                            null, true);
                    if (objChanged.getAttrList().getSingleValueForAttr(
                            "auth methods") != null) {
                        GwtDialog.messageDialog(
                                getServiceProvider(),
                                I18N.JI18N(
                                        101530,
                                        "Authentication method has changed. Change will not take effect until NetWorker services are restarted on client."));
                    }
                }
            };
            // The properties action is rebound to the temporary node, so the editor reads and
            // commits through it.
            RapResourcePropertiesAction propertiesAction = new RapResourcePropertiesAction() {
                public void performAction(ActionEvent event) {
                    this.node = agent;

                    // Proceed to get the details information: go to the source
                    // table to find the selected row and get
                    // its GtAttr instance.

                    GtObject data = this.node.getDetailsInstanceObject();
                    GtAttr attr = data.getAttrList().getAttr(
                            "table_display");
                    if (this.node.identifySelectedResource(attr)) {
                        launchResourceEditor();
                    }
                }
            };
            propertiesAction.actionPerformed(e);
        }
    }

    public static class ConfigurePortsAction extends BasicAction {
        public ConfigurePortsAction() {
            super(
                    I18N.JI18N(105930, "Configure Ports"),
                    null,
                    null,
                    null,
                    new MenuLocation(
                            4L,
                            1L,
                            null));
        }

        public boolean hasEllipsis() {
            return true;
        }

        public void performAction(ActionEvent e) {
            NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();

            // Identify the selected resource instance before
            // overriding these fields.
            node.identifySelectedResource();
            GtAttr[] selection = node.getNameSelected();
            if (selection == null || selection.length == 0) {
                return;
            }

            // Get the resource name for the resource instance to bring up its
            // path.
            String name = selection[0].getValueList().valueAt(0).getStringValue();

            // The port range resource is edited on the selected host, whose name is passed both as
            // resource name and as remote host.
            final NetWorkerResourceNode ports = new NetWorkerResourceNode(
                    name, "NSR system port ranges",
                    name, // For Host, we will set this
                    // field to be the name of the
                    // resource itself
                    "",

                    node.getRootNode(), node.getServiceProvider()) {
                protected String getRapProgramNumber() {
                    return NSREXEC_PROGRAM_NUMBER;
                }

                protected String getRapProgramVersion() {
                    return NSREXEC_PROGRAM_VERSION;
                }
            };

            RapResourcePropertiesAction propertiesAction = new RapResourcePropertiesAction() {
                public void performAction(ActionEvent event) {
                    this.node = ports;

                    // Proceed to get the details information: go to the source
                    // table to find the selected row and get
                    // its GtAttr instance.

                    GtObject data = this.node.getDetailsInstanceObject();
                    GtAttr attr = data.getAttrList().getAttr(
                            "table_display");
                    if (this.node.identifySelectedResource(attr)) {
                        launchResourceEditor();
                    }
                }
            };
            propertiesAction.actionPerformed(e);
        }
    }

    public static class CopyAction extends RapResourceCopyAction {
        private HostsNWServerNode node;

        public CopyAction() {
            super(
                    GwtMenuConstants.GTV_MENU_EDIT_COPY,
                    null,
                    null,
                    null,
                    new MenuLocation(
                            3L,
                            3L, null));
        }

        public void performAction(ActionEvent e)
                throws UnsupportedSelectionException {
            node = (HostsNWServerNode) getSelection();

            // Copying goes through the base action for host certificates.
            if ("host certificates".equals(node.selectedTable))
            {
                super.performAction(e);
            }
        }
    }

    public static class DeleteAction extends RapResourceDeleteAction {
        private HostsNWServerNode node;

        public DeleteAction() {
            super(
                    GwtMenuConstants.GTV_MENU_FILE_DELETE,
                    null,
                    null,
                    null,
                    new MenuLocation(
                            3L,
                            4L, null));
        }

        /**
         * Host certificates are deleted through the base action and the host details reloaded.
         * Repository rows are removed through the client push daemon, and the table is reloaded if
         * that succeeds. Other tables have no delete.
         */
        public void performAction(ActionEvent e)
                throws UnsupportedSelectionException {
            node = (HostsNWServerNode) getSelection();

            if ("host certificates".equals(node.selectedTable))
            {
                super.performAction(e);

                // The table should be refreshed
                node.showHostDetails(true);
            }
            else if ("repository".equals(node.selectedTable))
            {
                GtAttr attr = node.getPanel().getSelection(
                        "repository");
                // checkClientPushConnection reports a failed connection to the user itself.
                if (attr != null && node.checkClientPushConnection()) {
                    if (node.clientPushUtil.removeFromRepository(attr.getValueList())) {
                        node.populateRepositoryTable();
                    }
                }
            }

        }
    }

    public static class HostDetailsAction extends BasicAction {
        private HostsNWServerNode node;

        public HostDetailsAction() {
            super(
                    I18N.JI18N(105931, "Host Details"),
                    null,
                    null,
                    null,
                    new MenuLocation(
                            1L,
                            1L, null));
        }

        public void performAction(ActionEvent e) {
            node = (HostsNWServerNode) getSelection();

            // false switches to the certificates card before the tables are filled.
            node.showHostDetails(false);
        }

    }

    public static class NewAction extends RapResourceNewAction {
        private HostsNWServerNode node;

        public NewAction() {
            super(
                    GwtMenuConstants.GTV_MENU_FILE_NEW,
                    null,
                    null,
                    null,
                    new MenuLocation(
                            3L,
                            1L, null));
        }

        public void performAction(ActionEvent e) {
            node = (HostsNWServerNode) getSelection();

            // For host certificates, the base action creates the resource and the host details are
            // reloaded afterwards.
            if ("host certificates".equals(node.selectedTable))
            {
                super.performAction(e);

                // The table should be refreshed
                node.showHostDetails(true);
            }
        }

    }

    /**
     * Class for actions that needs to contact the Client Push Daemon
     */
    protected static abstract class AbstractClientPushAction extends BasicAction {
        protected HostsNWServerNode node;

        protected AbstractClientPushAction(String name, MenuLocation menuLocation)
        {

            super(name, null, null, null, menuLocation);
        }

        /**
         * Final, so every subclass runs only after a working client push connection. node is taken
         * from the current selection before each run, and the check also refreshes
         * isRepositoryAvailable.
         */
        public final void performAction(ActionEvent e) {
            node = (HostsNWServerNode) getSelection();

            if (node.checkClientPushConnection()) {
                doAction(e);
            }
        }

        protected abstract void doAction(ActionEvent e);

    }

    public static class PerformInventoryAction extends AbstractClientPushAction {
        public PerformInventoryAction() {
            super(I18N.JI18N(105932, "Perform Inventory"), new MenuLocation(
                    1L,
                    3L, null));
        }

        /**
         * isRepositoryAvailable was just refreshed by performAction. The repository is also
         * queried, so at least one product must be present.
         */
        public void doAction(ActionEvent e) {
            // The inventory operation can be performed only if there is at least
            // one product in the repository.
            if (!node.isRepositoryAvailable
                    || node.getClientPushUtil().querySoftwareRepository().isEmpty())
            {
                GwtDialog.messageDialog(
                        node.getServiceProvider(),
                        I18N.JI18N(
                                143260,
                                "The inventory operation did not detect the minimum required software version in the repository. The inventory operation requires that the repository contain software that is greater than or equal to the version installed on the hosts that you want to inventory.  Add the software to the repository and try the inventory operation again."));
                return;
            }

            // Hosts come from the selected table. From the operations table they come from the
            // current tab, as getHostnames explains.
            if (node.getClientPushUtil().performInventory(node.getHostnames(node.selectedTable))) {
                GwtDialog
                        .messageDialog(
                                node.getServiceProvider(),
                                I18N.JI18N(
                                        143261,
                                        "Please monitor the progress of the Inventory operation under Software Operations."));
            }
        }
    }

    public static class PropertiesAction extends RapResourcePropertiesAction {
        public PropertiesAction() {
            super(
                    GwtMenuConstants.GTV_MENU_FILE_PROPERTIES,
                    "i_tool_properties_18",
                    null,
                    null,
                    new MenuLocation(
                            3L,
                            2L, null));
        }
    }

    public static class RecoverAction extends BasicAction {
        // Instances of the Recover wizards.
        public RecoverWizard81 recoverWizard;

        public ClientRecoverWizard recoverOracleWizard;

        /**
         * Constructor for RecoverAction.
         */
        public RecoverAction() {
            super(I18N.JI18N(2621, "Recover"),
                    null,
                    null,
                    null,
                    new MenuLocation(
                            1L,
                            5L, null));
        }

        public void performAction(ActionEvent event) {
            NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
            node.identifySelectedResource();
            // To get the recover wizard to pop up, need to get the
            // properties of the resource selected. If the user has selected
            // more than one resource, then only the first one is used.

            GtAttrList[] selected = node.getSelectedResourceAttributes();
            if (selected.length == 0) {
                // no property to identify the selected resource for recover
                return;
            }

            // Only the first selected resource is used. Its name may be null when no name is
            // selected.
            GtAttrList al = selected[0];
            GtAttr[] attr = node.getNameSelected();
            String name = null;
            if (attr != null && attr.length > 0) {
                name = attr[0].getValueList().valueAt(0).getStringValue();
            }

            // show recover wizard
            if (isLegacyOracleBackupClient(node, name, al)) {
                // launch ClientRecoverWizard
                recoverOracleWizard = new ClientRecoverWizard(node);
                recoverOracleWizard.show();
            }
            else {
                // Specific to the Hosts folder client's recover, No need to
                // pass the resource property
                recoverWizard = new RecoverWizard81(node, null, name,
                        RecoverWizard.RecoverWizardTypes.CREATE);
                recoverWizard.show();
            }
        }

        /**
         * This method is used to identify applications that are supported by the
         * remote agents and are not merged with NetWorker, e.g Oracle.
         * 
         * @param node
         *                Resource node
         * @param clientName
         *                Name of the client
         * @param al
         *                Attributes of the selected resource
         * @return boolean If value corresponds to the legacy agents like Oracle
         */
        private boolean isLegacyOracleBackupClient(RapResourceNode node,
                String clientName, GtAttrList al) {
            // Start out with an assumption that this is legacy
            boolean isLegacyOraClient = true;
            // A resource that is not an Oracle client is never treated as legacy.
            if (al == null || al.size() == 0 || !isOracleBackupClient(al)) {
                return !isLegacyOraClient;
            }
            // We now need to determine whether the Oracle application is a new
            // agent or the old one.
            //
            // Ask the client which executables it offers for recover. If one
            // of them reports the Oracle backup type, this is not a legacy
            // Oracle client.
            try {
                // A host offering a "Recover" executable with backup type "Oracle" is not legacy.
                // A query error leaves the result true, so the legacy ClientRecoverWizard opens.
                GtObjectList res = RemoteAgentWizard.getExecutableList(node,
                        clientName, "Recover");
                if (res != null) {
                    for (int i = 0; i < res.size(); i++) {
                        GtObject obj = res.objectAt(i);
                        GtAttrList attrList = obj.getAttrList();

                        GtValue val = (GtValue) attrList.getSingleValueForAttr("backup type");
                        if (val.getStringValue().equals(
                                "Oracle")) {
                            // Found an application that says oracle.
                            // That is what we want here
                            isLegacyOraClient = false;
                        }
                    }
                }
            }
            catch (Exception e) {
                Debug.println(e);
            }
            return isLegacyOraClient;
        }

        /**
         * This method is used to identify Oracle backup clients.
         * 
         * @param al
         *                Attributes of the selected resource.
         * @return boolean true if the backup type is Oracle or the save set is
         *         an RMAN one
         */
        private boolean isOracleBackupClient(GtAttrList al) {
            if (al == null || al.size() == 0) {
                return false;
            }

            GtValue val1 = al.getSingleValueForAttr("backup type");
            GtValue val2 = al.getSingleValueForAttr("save set");
            // True if the backup type is exactly "Oracle" or the save set starts with "RMAN:", as
            // in "RMAN:nightly".
            if ((val1 != null && val1.getStringValue().equals(
                    "Oracle"))
                    || (val2 != null && val2.getStringValue().startsWith(
                            "RMAN:"))) {
                return true;
            }
            return false;
        }
    }

    public static class RefreshAction extends BasicAction {
        private HostsNWServerNode node;

        public RefreshAction() {
            super(
                    I18N.JI18N(16632,
                            "Refresh"),
                    null,
                    null,
                    null,
                    new MenuLocation(
                            5L,
                            1L, null));
        }

        public void performAction(ActionEvent e) {
            node = (HostsNWServerNode) getSelection();
            node.refresh();
        }

        /**
         * F5 with no modifier keys.
         */
        public KeyStroke getAccelerator() {
            return KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        }

    }

    public static class RestartAction extends AbstractClientPushAction {
        public RestartAction() {
            super(I18N.JI18N(17265,
                    "Restart"), new MenuLocation(
                    2L,
                    6L, null));
        }

        public void doAction(ActionEvent e) {
            // Uses the first selected operation. The action is enabled only for one row whose
            // status is not Running, UNKNOWN or Succeeded and whose type is not "File Transfer".
            GtAttrList row = node.getSelectedMasterOperation();
            if (row == null) {
                return;
            }

            String question = NetWorkerConstants.CPWIZ_CONFIRM_MASTER_JOB_RESTART;

            // Any answer other than No proceeds.
            if (GwtDialog.questionDialog(node.getServiceProvider(), question).equals(
                    GwtDialog.NO_BUTTON)) {
                return;
            }

            // one single row only
            GtValue jobID = row.getSingleValueForAttr("job id");

            GtValue operationType = row.getSingleValueForAttr("type of operation");
            node.getClientPushUtil().restartMasterJob(jobID.getStringValue(),
                    operationType.getStringValue());
        }
    }

    /**
     * Show details of a master job. If there is a failed client job, user is
     * allowed to restart the client job individually.
     */
    public static class ShowDetailsAction extends AbstractClientPushAction {
        private GwtDialog softwareUpgradeDetailsDialog;

        private PollService clientOperationPollingService;

        private OperationsMonitor clientOperationsObserver;

        public ShowDetailsAction() {
            super(I18N.JI18N(17278, "Show Details"), new MenuLocation(
                    1L,
                    2L, null));
        }

        public void doAction(ActionEvent e) {
            showSoftwareOperationDetailsDialog();
        }

        private class SoftwareOperationDialogListener implements
                GtActionListener {

            public void gtActionPerformed(GtActionEvent e) {
                if (e.isCommand("info_signed_on")) {
                    // Binds a ChooseColumnsAction to each table as it signs on.
                    if (e.getSource() instanceof TableGtAttrDisplay) {
                        TableGtAttrDisplay.ChooseColumnsAction action = new TableGtAttrDisplay.ChooseColumnsAction();
                        action.setTable((TableGtAttrDisplay) e.getSource());
                    }
                }
                else if (e.isCommand("selectionChanged")) {
                    boolean readonly = true;
                    // Restart client is enabled while at least one selected sub-job has status
                    // "Failed".
                    GtValueList clientJobs = getSelectedClientOperations();

                    if (clientJobs != null) {
                        // check each of the sub-jobs being selected, see if
                        // there is any that has "Failed" status
                        for (GtValue value : clientJobs) {
                            // the value should be GtAttrList
                            GtValue status = value.getAttrListValue().getSingleValueForAttr(
                                    "status");
                            if (status != null
                                    && status.getStringValue().equals(
                                            "Failed")) {
                                readonly = false;
                                break;
                            }
                        }
                    }
                    softwareUpgradeDetailsDialog.getPanel().setReadOnlyState(
                            readonly, "restart client");
                }
                else if (e.isName("restart client")) {
                    String question = NetWorkerConstants.CPWIZ_CONFIRM_CLIENT_JOB_RESTART;
                    if (GwtDialog.questionDialog(node.getServiceProvider(),
                            question).equals(GwtDialog.NO_BUTTON)) {
                        return;
                    }

                    GtValueList clientJobs = getSelectedClientOperations();
                    for (GtValue value : clientJobs) { // GtValue==GtAttrList

                        GtAttrList jobDetails = value.getAttrListValue();
                        String parentjobID = jobDetails.getSingleValueForAttr(
                                "parent job id").getStringValue();
                        String jobID = jobDetails.getSingleValueForAttr(
                                "job id").getStringValue();
                        String status = jobDetails.getSingleValueForAttr(
                                "status").getStringValue();

                        // Only failed sub-jobs are restarted; the others in the selection are
                        // skipped.
                        if (status.equals("Failed")) {
                            node.getClientPushUtil().restartClientJob(jobID,
                                    parentjobID);
                        }
                    }
                }
            }

            private GtValueList getSelectedClientOperations() {
                GtValueList clientJobs = null;
                GtAttr attr = softwareUpgradeDetailsDialog.getPanel().getSelection(
                        "software upgrade details");
                if (attr != null && !attr.getValueList().isEmpty()) {
                    clientJobs = attr.getValueList();
                }
                return clientJobs;
            }

        }

        private void showSoftwareOperationDetailsDialog() {
            GtAttrList masterOperation = node.getSelectedMasterOperation();
            if (masterOperation == null) {
                return;
            }

            GtValue masterJobID = masterOperation.getSingleValueForAttr("job id");

            // A poll service keyed by the master job id feeds "client_software_operations" for
            // this dialog only.
            clientOperationPollingService = new PollService(
                    getServiceProvider(),
                    "client_software_operations",
                    masterJobID.getStringValue(),
                    "NetWorker",
                    "client_software_operations",
                    getServiceProvider().getCurrentServer());

            try {
                clientOperationPollingService.start();
            }
            catch (Exception e) {
                Debug.println(e);
                clientOperationPollingService = null;
            }

            SoftwareOperationDialogListener dialogListener = new SoftwareOperationDialogListener();
            GtObject dialogMeta = Util.getGuiMetaObject(HostsNWServerNode.class,
                    "/oily/nwadmin/meta",
                    "meta_software_upgrade_details");

            String dialogTitle = null;
            String operation = masterOperation.getSingleValueForAttr(
                    "type of operation").getStringValue();
            // "Inventory" gets its own title; every other operation type is shown as an upgrade.
            if ("Inventory".equals(operation)) {
                dialogTitle = I18N.JI18N(108406, "Software Inventory Details");
            }
            else {
                dialogTitle = I18N.JI18N(105934, "Software Upgrade Details");
            }
            softwareUpgradeDetailsDialog = new GwtDialog(
                    getServiceProvider(), dialogTitle, true, null,
                    CLOSE_BUTTONS, CLOSE_BUTTONS, null, GwtDialog.CLOSE_BUTTON,
                    dialogListener, dialogMeta);

            softwareUpgradeDetailsDialog.getPanel().displayObject(new GtObject());
            // Restart client starts read-only until a failed sub-job is selected.
            softwareUpgradeDetailsDialog.getPanel().setReadOnlyState(true,
                    "restart client");

            // initialize the display for "software upgrade details" table
            clientOperationsObserver = new OperationsMonitor(
                    node,
                    softwareUpgradeDetailsDialog.getPanel(),
                    "software upgrade details");

            // The observer exists only while the dialog is open. show() returns when the dialog
            // closes; then the observer is removed and polling stopped, in that order.
            getServiceProvider().registerObserver(
                    "client_software_operations",
                    getServiceProvider().getCurrentServer(),
                    clientOperationsObserver);

            softwareUpgradeDetailsDialog.show();

            getServiceProvider().unregisterObserver(
                    "client_software_operations",
                    getServiceProvider().getCurrentServer(),
                    clientOperationsObserver);
            clientOperationsObserver = null;

            try {
                clientOperationPollingService.stop();
                clientOperationPollingService = null;
            }
            catch (Exception e1) {
                Debug.println(e1);
            }

        }

    }

    public static class UpgradeByVersionAction extends
            AbstractClientPushAction {
        private GwtDialog upgradeByVersionsDialog;

        public UpgradeByVersionAction() {
            super(I18N.JI18N(105935, "Upgrade By Version"), new MenuLocation(
                    2L,
                    2L, null));
        }

        /**
         * Proceeds only when the user confirms the inventory warning.
         */
        public void doAction(ActionEvent e) {
            // Warn the user that it is recommended to run inventory to obtain
            // accurate details about the host(s).
            if (node.continueWithOperation("Upgrade")) {
                showUpgradeByVersionDialog();
            }
        }

        private class UpgradeByVersionDialogListener implements
                GtActionListener {

            private GtValueList getAllRows() {
                GtValueList allRows = new GtValueList();
                GtAttr attr = upgradeByVersionsDialog.getPanel().getAttr(
                        "upgrade by version");
                if (attr != null && !attr.getValueList().isEmpty()) {
                    allRows.addAll(attr.getValueList());
                }
                return allRows;
            }

            private GtValueList getSelectedRows() {
                GtValueList selectedRows = new GtValueList();
                GtAttr attr = upgradeByVersionsDialog.getPanel().getSelection(
                        "upgrade by version");
                if (attr != null && !attr.getValueList().isEmpty()) {
                    selectedRows.addAll(attr.getValueList());
                }
                return selectedRows;
            }

            public void gtActionPerformed(GtActionEvent e) {
                // Selects every row by its "name". Upgrade is enabled only if there was at least
                // one row.
                if (e.isName("select all"))
                {
                    GtValueList nameList = new GtValueList();
                    for (GtValue value : getAllRows()) {
                        // the value should be GtAttrList
                        nameList.add(value.getAttrListValue().getSingleValueForAttr(
                                "name"));
                    }

                    // convert the nameList to a gtAttr to work on the gtAPI
                    // signature of the setSelection method
                    GtAttr nameAttr = new GtAttr("name");
                    nameAttr.addValueList(nameList);

                    upgradeByVersionsDialog.getPanel().setSelection(
                            "upgrade by version",
                            nameAttr);
                    upgradeByVersionsDialog.setButtonEnabled(UPGRADE_BUTTON,
                            !nameList.isEmpty());
                }
                else if (e.isName(UPGRADE_BUTTON)) {
                    // The Upgrade button can only be enabled when one
                    // or more hostnames are selected.
                    GtValueList upgradeInfo = getSelectedRows();

                    // After a successful submit, the dialog closes before the progress message
                    // appears. A failed submit leaves the dialog open.
                    if (!upgradeInfo.isEmpty()) {
                        boolean submitted = node.getClientPushUtil().performUpgrade(
                                upgradeInfo);
                        if (submitted) {
                            upgradeByVersionsDialog.dispose();
                            GwtDialog
                                    .messageDialog(
                                            node.getServiceProvider(),
                                            I18N.JI18N(
                                                    142148,
                                                    "Please monitor the progress of the Upgrade operation under Software Operations."));
                        }
                    }
                }
                else if (e.isName("upgrade by version")
                        && e.isCommand("selectionChanged")) {
                    upgradeByVersionsDialog.setButtonEnabled(UPGRADE_BUTTON,
                            !getSelectedRows().isEmpty());
                }
                else if (e.isName(GwtDialog.CANCEL_BUTTON)) {
                    node.clientPushUtil.detachCurrentOperation();
                }
            }
        }

        private void showUpgradeByVersionDialog() {
            UpgradeByVersionDialogListener dialogListener = new UpgradeByVersionDialogListener();
            GtObject dialogMeta = Util.getGuiMetaObject(
                    HostsNWServerNode.class,
                    "/oily/nwadmin/meta",
                    "meta_upgrade_by_version");

            node.setTablePreferenceKey("repository");
            upgradeByVersionsDialog = new GwtDialog(
                    getServiceProvider(), I18N.JI18N(105935,
                            "Upgrade By Version"), true, null,
                    UPGRADE_BY_VERSION_DLG_BUTTONS,
                    new String[] { GwtDialog.CANCEL_BUTTON }, null,
                    GwtDialog.CANCEL_BUTTON, dialogListener, dialogMeta);

            upgradeByVersionsDialog.getPanel().displayObject(new GtObject());
            upgradeByVersionsDialog.setButtonEnabled(UPGRADE_BUTTON, false);

            // update the comment in the dialog showing which products
            // will be upgraded
            // update the table with hostnames that will be upgraded
            GtAttr selectedAttr = node.getPanel().getSelection(
                    "repository");
            // The action is enabled only while repository rows are selected, so a selection is
            // expected here.
            GtValueList selectedValueList = selectedAttr.getValueList();
            String comment = null;
            // One selected product gives a specific prompt; several give a generic one.
            if (selectedValueList.size() == 1) {
                GtAttrList al = selectedValueList.get(0).getAttrListValue();
                GtValue productToUpgrade = al.getSingleValueForAttr("product");
                GtValue productVersion = al.getSingleValueForAttr("version");
                Object[] arguments = { productToUpgrade.getStringValue(),
                        productVersion.getStringValue() };
                comment = GstMessageFormat.format(
                        I18N.JI18N(142667,
                                "Select clients to upgrade \"{0}\" to version \"{1}\""),
                        arguments);
            }
            else {
                comment = I18N.JI18N(141651, "Upgrading multiple products");
            }

            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("text", new GtValue(comment)));

            upgradeByVersionsDialog.getPanel().updateMeta(
                    new GtAttr("upgrade by version comment", new GtValue(
                            al)));

            // The table for the host(s) and package(s) that can be upgraded
            // should only contain the selected products.
            GtValueList packageDetails = getUpgradeDetailsFilteredByProducts(selectedValueList);
            upgradeByVersionsDialog.getPanel().setValueListForAttrInPanel(
                    "upgrade by version",
                    packageDetails);
            upgradeByVersionsDialog.show();
        }

        /**
         * Keeps upgrade rows whose product, version and OS platform equal those of a selected
         * repository row. For example, selecting P 9.1 on one platform keeps only the hosts' rows
         * for P 9.1 on that platform. Kept rows are changed in place and get the filter row's "OS
         * name" and an "other modules" list. An empty filter gives an empty result.
         */
        private GtValueList getUpgradeDetailsFilteredByProducts(
                GtValueList productFilter) {
            GtValueList returnList = new GtValueList();
            if (productFilter == null || productFilter.isEmpty()) {
                return returnList;
            }

            GtObjectList installedSoftware = node.clientPushUtil.getInstalledSoftware();

            GtValueList productUpgradeDetails = node.getClientPushUtil().getUpgradeInfo();
            Iterator<GtValue> iterator = productUpgradeDetails.iterator();
            while (iterator.hasNext()) {
                GtValue value = iterator.next();
                // the value should be GtAttrList
                GtAttrList upgradeInfoAL = value.getAttrListValue();
                GtValue upgradeClientName = upgradeInfoAL.getSingleValueForAttr("name");
                GtValue upgradeProduct = upgradeInfoAL.getSingleValueForAttr("product");
                GtValue upgradeVersion = upgradeInfoAL.getSingleValueForAttr("version");
                GtValue upgradePlatform = upgradeInfoAL.getSingleValueForAttr("OS platform");

                boolean satisfyFilter = false;
                for (GtValue value2 : productFilter) {
                    GtAttrList filterAL = value2.getAttrListValue();
                    GtValue filterProduct = filterAL.getSingleValueForAttr("product");
                    GtValue filterVersion = filterAL.getSingleValueForAttr("version");
                    GtValue filterPlatform = filterAL.getSingleValueForAttr("OS platform");
                    // If the version upgrade details does not belong to the
                    // selected products, then that version upgrade detail should
                    // be removed from the upgrade table.
                    if (!upgradeProduct.equals(filterProduct)
                            || !upgradeVersion.equals(filterVersion)
                            || !upgradePlatform.equals(filterPlatform))
                    {
                        continue;
                    }
                    satisfyFilter = true;
                    // add the "OS name" to the value for the host
                    upgradeInfoAL.addAttr(filterAL.getAttr("OS name"));

                    // add "other modules" for each of the hosts, to denote the
                    // other networker software that is installed on the hosts
                    // but not covered in the selected products, so that the
                    // user is reminded of it.
                    GtValueList otherPackages = new GtValueList();
                    for (GtObject object : installedSoftware) {
                        GtAttrList sal = object.getAttrList();
                        GtValue installedClientName = sal.getSingleValueForAttr("name");
                        GtValue installedPackage = sal.getSingleValueForAttr("package name");
                        GtValue installedProduct = sal.getSingleValueForAttr("product");

                        // Other modules are packages installed on the same host under a different
                        // product.
                        if (upgradeClientName.equals(installedClientName)
                                && !upgradeProduct.equals(installedProduct))
                        {
                            otherPackages.add(installedPackage);
                        }
                    }
                    GtAttr otherProductsAttr = new GtAttr(
                            "other modules");
                    otherProductsAttr.addValueList(otherPackages);
                    upgradeInfoAL.addAttr(otherProductsAttr);

                    // no need to go through other items in the filter
                    break;
                }
                if (!satisfyFilter) {
                    iterator.remove();
                }
            }

            returnList.addAll(productUpgradeDetails);
            return returnList;
        }

    }

    public static class UpgradeSoftwareAction extends AbstractClientPushAction
    {
        private GwtDialog upgradeSoftwareDialog;

        // Map of product to clients
        private final Map<ClientPushUtil.ProductKey, List<GtAttrList>> productToClientMap = new HashMap<ClientPushUtil.ProductKey, List<GtAttrList>>();

        public UpgradeSoftwareAction() {
            super(I18N.JI18N(105937, "Upgrade Software"), new MenuLocation(
                    2L,
                    1L, null));
        }

        public void doAction(ActionEvent e) {
            // Warn the user that it is recommended to run inventory to obtain
            // accurate details about the host(s).
            node = (HostsNWServerNode) getSelection();
            if (node.continueWithOperation("Upgrade")) {
                // display the dialog box
                showUpgradeSoftwareDialog(node.getHostnames(node.selectedTable));
            }
        }

        private class UpgradeSoftwareDialogListener implements
                GtActionListener {
            private final GtValueList selectedHostnames;

            UpgradeSoftwareDialogListener(GtValueList hostnames) {
                this.selectedHostnames = hostnames;
            }

            public void gtActionPerformed(GtActionEvent e) {
                if (e.isCommand("info_signed_on")) {
                    if (e.getSource() instanceof TableGtAttrDisplay) {
                        TableGtAttrDisplay.ChooseColumnsAction action = new TableGtAttrDisplay.ChooseColumnsAction();
                        action.setTable((TableGtAttrDisplay) e.getSource());
                    }
                }
                else if (e.isName(UPGRADE_BUTTON)) {
                    GtAttr selection = upgradeSoftwareDialog.getPanel().getSelection(
                            "upgrade software");
                    // Submits the selected product rows. The product map is cleared only when the
                    // submit succeeds; Cancel also clears it.
                    if (selection != null && selection.getValueList() != null) {
                        boolean submitted = node.getClientPushUtil().performUpgrade(
                                selection.getValueList());
                        if (submitted) {
                            upgradeSoftwareDialog.dispose();
                            // Cleaning up the map used to store clients for
                            // later viewing
                            productToClientMap.clear();
                            GwtDialog
                                    .messageDialog(
                                            node.getServiceProvider(),
                                            I18N.JI18N(
                                                    142148,
                                                    "Please monitor the progress of the Upgrade operation under Software Operations."));
                        }
                    }
                    else {
                        GwtDialog.messageDialog(
                                node.getServiceProvider(),
                                I18N.JI18N(105938,
                                        "No software selected for upgrade."));
                    }
                }
                else if (e.isName("upgrade software")
                        && e.isCommand("selectionChanged")) {
                    // Upgrade is enabled whenever any product row is selected. The chosen clients
                    // table lists, for each selected product, the hosts that will and will not
                    // upgrade, so one host can appear once per product.
                    String comment = "";
                    GtValueList selectedProducts = getSelectedProducts();
                    GtValueList chosenClients = new GtValueList();

                    upgradeSoftwareDialog.setButtonEnabled(UPGRADE_BUTTON, false);
                    // set up the data in the other table only if row(s) in the
                    // upgrade table is (are) selected
                    if (selectedProducts != null) {
                        upgradeSoftwareDialog.setButtonEnabled(UPGRADE_BUTTON,
                                true);
                        if (selectedProducts.size() == 1) {
                            GtValue selectedProduct = (GtValue) selectedProducts.firstElement();
                            GtValue productName = selectedProduct.getAttrListValue().getSingleValueForAttr(
                                    "product");
                            GtValue version = selectedProduct.getAttrListValue().getSingleValueForAttr(
                                    "version");
                            Object[] arguments = { productName.getStringValue(),
                                    version.getStringValue() };
                            comment = GstMessageFormat.format(
                                    I18N.JI18N(105939, "Upgrading to \"{0}\"  {1}"),
                                    arguments);
                        }
                        else {
                            comment = I18N.JI18N(141651, "Upgrading multiple products");
                        }
                        GtAttrList al = new GtAttrList();
                        al.addAttr(new GtAttr("text",
                                new GtValue(comment)));
                        upgradeSoftwareDialog.getPanel().updateMeta(
                                new GtAttr(
                                        "upgrade software comment",
                                        new GtValue(al)));

                        for (GtValue value : selectedProducts) {
                            GtValueList vl = getClientDetailsForSelectedProduct(value);
                            chosenClients.addAll(vl);
                        }
                    }

                    // update the "chosen clients" table on the panel
                    node.setTablePreferenceKey("chosen clients");
                    upgradeSoftwareDialog.getPanel().setValueListForAttrInPanel(
                            "chosen clients",
                            chosenClients);
                }
                else if (e.isName(GwtDialog.CANCEL_BUTTON)) {
                    productToClientMap.clear();
                    node.clientPushUtil.detachCurrentOperation();
                }
            }

            /**
             * Hosts listed under the product in productToClientMap get "will upgrade" Yes. Every
             * other selected host gets a "No" row, with the reason shown in "version".
             */
            private GtValueList getClientDetailsForSelectedProduct(
                    GtValue selectedProductRow) {
                GtValueList clientDetailsList = new GtValueList();
                if (selectedProductRow == null) {
                    return clientDetailsList;
                }
                GtValueList upgradeableHostNames = new GtValueList();
                GtValue selectedProduct = selectedProductRow.getAttrListValue().getSingleValueForAttr(
                        "product");
                GtValue selectedVersion = selectedProductRow.getAttrListValue().getSingleValueForAttr(
                        "version");
                GtValue selectedPlatform = selectedProductRow.getAttrListValue().getSingleValueForAttr(
                        "OS platform");
                ClientPushUtil.ProductKey key = new ClientPushUtil.ProductKey(
                        selectedProduct, selectedPlatform, selectedVersion);

                // The key must be built with the same argument order (product, platform, version)
                // as in getUpgradeDetailsFilteredByHostname, or the lookup finds nothing.
                List<GtAttrList> productList = productToClientMap.get(key);

                for (GtAttrList attrList : productList) {
                    GtAttrList newAL = new GtAttrList();
                    GtValue hostname = attrList.getSingleValueForAttr("name");
                    newAL.add(new GtAttr("name", hostname));
                    newAL.add(new GtAttr(
                            "OS platform",
                            attrList.getSingleValueForAttr("OS platform")));
                    newAL.add(new GtAttr(
                            "package version",
                            attrList.getSingleValueForAttr("package version")));
                    newAL.add(new GtAttr(
                            "version",
                            attrList.getSingleValueForAttr("version")));
                    newAL.add(new GtAttr("will upgrade",
                            new GtValue("Yes")));
                    newAL.add(new GtAttr(
                            "product",
                            attrList.getSingleValueForAttr("product")));

                    clientDetailsList.add(new GtValue(newAL));
                    upgradeableHostNames.add(hostname);
                }

                // For the rest of the clients, prepare them to be shown in the
                // table as not upgradeable, with the reason:
                if (selectedHostnames != null
                        && selectedHostnames.size() > upgradeableHostNames.size())
                {
                    // Non-upgradeable rows are built only when the selection holds more hosts than
                    // the product map covered.
                    GtValueList softwareRepository = node.getClientPushUtil().querySoftwareRepository();
                    GtValueList softwareOnHost = node.getClientPushUtil().getSoftwareOnHostsDetails(
                            selectedHostnames);

                    for (GtValue hostname : selectedHostnames) {
                        if (upgradeableHostNames.contains(hostname)) {
                            continue;
                        }

                        GtValue installedPlatform = null;
                        GtValue oldVersion = null;
                        GtValue newVersion = null;

                        // The client is incompatible if a server or a
                        // management console is installed thereon
                        boolean serverInstalled = false;
                        boolean nmcInstalled = false;

                        // map used for quicker access to check availability
                        // of relevant pre-requisite packages
                        Map<GtValue, GtValueList> hostToSoftwareMap = new HashMap<GtValue, GtValueList>();

                        // Get the software on hosts details to compare with the
                        // repository
                        for (GtValue installedSoftware : softwareOnHost) {
                            // the value should be GtAttrList
                            GtAttrList sal = installedSoftware.getAttrListValue();
                            // determine if the package is installed on the host
                            GtValue sHostname = sal.getSingleValueForAttr("name");
                            // Only this host's packages of the selected product enter
                            // hostToSoftwareMap, so the prerequisite below is looked for among
                            // those packages only.
                            GtValue sProduct = sal.getSingleValueForAttr("product");

                            if (sHostname.equals(hostname)
                                    && sProduct.equals(selectedProduct))
                            {

                                // builds "hostToSoftwareMap"
                                GtAttrList al = new GtAttrList();
                                al.addAttr(sal.getAttr("package name"));
                                al.addAttr(sal.getAttr("OS platform"));
                                al.addAttr(sal.getAttr("version"));

                                if (hostToSoftwareMap.containsKey(hostname)) {
                                    hostToSoftwareMap.get(hostname).add(
                                            new GtValue(al));
                                }
                                else {
                                    GtValueList vl = new GtValueList();
                                    vl.add(new GtValue(al));
                                    hostToSoftwareMap.put(hostname, vl);
                                }

                                String installedPackageName = sal.getSingleValueForAttr(
                                        "package name").getStringValue();
                                // A "Server" or "Management Console" package of the selected
                                // product marks the host incompatible. This overrides every other
                                // reason, as shown further down.
                                if (installedPackageName.equals("Server"))
                                {
                                    serverInstalled = true;
                                }
                                if (installedPackageName.equals("Management Console"))
                                {
                                    nmcInstalled = true;
                                }
                                installedPlatform = sal.getSingleValueForAttr("OS platform");
                                if (selectedProduct.equals(sProduct)
                                        && selectedPlatform.equals(installedPlatform))
                                {
                                    // get the current (installed) version and
                                    // compare it with the selected version from
                                    // the upgrade dialog

                                    oldVersion = sal.getSingleValueForAttr("version");
                                    // The reason is "Incompatible Version" when the installed
                                    // version is not lower than the selected one. It is set only
                                    // when the installed platform equals the selected platform.
                                    if (node.getClientPushUtil().isLesser(
                                            oldVersion, selectedVersion))
                                    {
                                        newVersion = selectedVersion;
                                    }
                                    else {
                                        newVersion = new GtValue(
                                                I18N.JI18N(
                                                        107452,
                                                        "Incompatible Version"));
                                    }
                                }
                            }
                        }

                        // installedPlatform stays null when the host has no package of the
                        // selected product. Such a host always ends with platform Unknown, version
                        // "None" and reason "Incompatible", because the Server and Management
                        // Console flags can only be set alongside the platform.
                        if (installedPlatform != null) {

                            boolean foundInRepository = false;
                            boolean hasPreRequisitePackageInstalled = false;

                            GtValue preRequisitePackage = null;
                            GtValue preRequisiteVersion = null;

                            // find out if the repository contains a package
                            // for the selected product, version and platform
                            for (GtValue fromRepository : softwareRepository) {
                                // the repositoryValue should be GtAttrList
                                GtAttrList ral = fromRepository.getAttrListValue();

                                GtValue productInRepository = ral.getSingleValueForAttr("product");
                                GtValue platformInRespository = ral.getSingleValueForAttr("OS platform");
                                GtValue versionInRepository = ral.getSingleValueForAttr("version");

                                if (!productInRepository.equals(selectedProduct)
                                        || !versionInRepository.equals(selectedVersion)
                                        || !platformInRespository.equals(selectedPlatform))
                                {
                                    continue;
                                }
                                foundInRepository = true;

                                // find out if there are pre-required packages
                                // that must be installed
                                preRequisitePackage = ral.getSingleValueForAttr("first required package choices");
                                // A missing or empty "first required package choices" means there
                                // is no prerequisite. Otherwise the named package must be
                                // installed at exactly the listed "first required package
                                // versions" value.
                                if (preRequisitePackage != null
                                        && !preRequisitePackage.getStringValue().isEmpty())
                                {
                                    preRequisiteVersion = ral.getSingleValueForAttr("first required package versions");
                                    GtValueList hostPackageList = hostToSoftwareMap.get(hostname);
                                    for (GtValue pkgValue : hostPackageList) {
                                        // the value should be GtAttrList
                                        GtAttrList attrList = pkgValue.getAttrListValue();
                                        GtValue installedPackage = attrList.getSingleValueForAttr("package name");
                                        GtValue installedVersion = attrList.getSingleValueForAttr("version");
                                        if (preRequisitePackage.equals(installedPackage)
                                                && preRequisiteVersion.equals(installedVersion))
                                        {
                                            hasPreRequisitePackageInstalled = true;
                                        }
                                    }
                                }
                                else {
                                    hasPreRequisitePackageInstalled = true;
                                }
                                break;
                            }

                            if (!foundInRepository) {
                                newVersion = new GtValue(
                                        I18N.JI18N(107453,
                                                "Not in Repository"));
                            }
                            else {
                                // A missing prerequisite matters only when an upgrade would
                                // happen, that is, when the installed version is lower than the
                                // selected one.
                                if (node.getClientPushUtil().isLesser(oldVersion,
                                        selectedVersion)
                                        && !hasPreRequisitePackageInstalled)
                                {

                                    Object[] arguments = {
                                            preRequisitePackage.getStringValue(),
                                            preRequisiteVersion.getStringValue() };
                                    String message = GstMessageFormat.format(
                                            I18N.JI18N(107454,
                                                    "\"{0}\" version \"{1}\" is not installed"),
                                            arguments);
                                    newVersion = new GtValue(message);
                                }
                                // get the set of the selected platforms to see
                                // if we support the installed platform.
                                GtValueList selectedPlatforms = selectedProductRow.getAttrListValue().getValueListForAttr(
                                        "OS platform");
                                // "Incompatible OS" overrides the prerequisite message when the
                                // installed platform is not among the platforms of the selected
                                // product row.
                                if (!selectedPlatforms.contains(installedPlatform))
                                {
                                    newVersion = new GtValue(
                                            I18N.JI18N(107455,
                                                    "Incompatible OS"));
                                }

                            }
                        }
                        else {
                            // can not determine the platform for the host
                            installedPlatform = new GtValue(
                                    I18N.JI18N(3933,
                                            UNKNOWN));
                        }

                        // A host with no matching installed version shows "None" as its current
                        // version.
                        if (oldVersion == null) {
                            oldVersion = new GtValue(
                                    I18N.JI18N(
                                            2384,
                                            "None"));
                        }

                        // Reasons overwrite one another, so the last one set wins. From strongest:
                        // Management Console installed, Server installed, "Incompatible OS",
                        // missing prerequisite. "Not in Repository" replaces "Incompatible
                        // Version". "Incompatible" is used only when no reason was set.
                        if (serverInstalled) {
                            // setting newVersion to be incompatible
                            newVersion = new GtValue(
                                    I18N.JI18N(107456,
                                            "Incompatible (Server Installed)"));
                        }

                        if (nmcInstalled) {
                            // setting newVersion to be incompatible
                            newVersion = new GtValue(
                                    I18N.JI18N(112850,
                                            "Incompatible (Management Console Installed)"));
                        }

                        if (newVersion == null) {
                            newVersion = new GtValue(I18N.JI18N(105940,
                                    "Incompatible"));
                        }

                        GtAttrList al = new GtAttrList();
                        al.add(new GtAttr("name",
                                hostname));
                        al.add(new GtAttr("OS platform",
                                installedPlatform));
                        al.add(new GtAttr("package version",
                                oldVersion));
                        al.add(new GtAttr("version",
                                newVersion));
                        al.add(new GtAttr("will upgrade",
                                new GtValue("No")));
                        clientDetailsList.add(new GtValue(al));
                    }
                }
                return clientDetailsList;
            }
        }

        private GtValue getSelectedProductRow() {
            GtValue selectedProduct = null;
            GtAttr selection = upgradeSoftwareDialog.getPanel().getSelection(
                    "upgrade software");
            if (selection != null && selection.getValueList() != null) {
                selectedProduct = (GtValue) selection.getValueList().firstElement();
            }
            return selectedProduct;
        }

        private GtValueList getSelectedProducts() {
            GtValueList selectedProducts = null;
            GtAttr selection = upgradeSoftwareDialog.getPanel().getSelection(
                    "upgrade software");
            if (selection != null && selection.getValueList() != null) {
                selectedProducts = selection.getValueList();
            }
            return selectedProducts;
        }

        private void showUpgradeSoftwareDialog(GtValueList hostnames) {
            UpgradeSoftwareDialogListener dialogListener = new UpgradeSoftwareDialogListener(
                    hostnames);
            GtObject dialogMeta = Util.getGuiMetaObject(
                    HostsNWServerNode.class,
                    "/oily/nwadmin/meta",
                    "meta_upgrade_software");

            upgradeSoftwareDialog = new GwtDialog(
                    getServiceProvider(), I18N.JI18N(105937,
                            "Upgrade Software"), true, null,
                    UPGRADE_BY_VERSION_DLG_BUTTONS,
                    new String[] { GwtDialog.CANCEL_BUTTON }, null,
                    GwtDialog.CANCEL_BUTTON, dialogListener, dialogMeta);

            upgradeSoftwareDialog.getPanel().displayObject(new GtObject());

            // fill the upgrade table with the upgrade details of the
            // selected hosts
            node.setTablePreferenceKey("upgrade software");
            GtValueList packageDetails = getUpgradeDetailsFilteredByHostname(hostnames);

            upgradeSoftwareDialog.getPanel().setValueListForAttrInPanel(
                    "upgrade software",
                    packageDetails);
            upgradeSoftwareDialog.setButtonEnabled(UPGRADE_BUTTON, false);
            upgradeSoftwareDialog.show();
        }

        /**
         * Keeps the upgrade rows for the given hosts and groups them by product, platform and
         * version. productToClientMap receives every host row per key, while the returned list
         * holds one row per key, the first one seen. For example, hosts a and b both offered
         * product P 9.1 on one platform give a single table row and a map entry with two rows.
         */
        private GtValueList getUpgradeDetailsFilteredByHostname(
                GtValueList hostNameFilter) {
            GtValueList returnList = new GtValueList();

            // Clear any existing mapping
            productToClientMap.clear();

            // This list will be used to retrieve details about the list of
            // chosen clients
            GtValueList productUpgradeDetails = node.getClientPushUtil().getUpgradeInfo();

            Iterator<GtValue> iterator = productUpgradeDetails.iterator();
            while (iterator.hasNext()) {
                GtValue value = iterator.next();
                // the value should be GtAttrList
                GtAttrList al = value.getAttrListValue();
                GtValue hostname = al.getSingleValueForAttr("name");

                // If the version upgrade details does not belong to the selected
                // hostname, then that version upgrade detail should
                // be removed from the upgrade table.
                if (!hostNameFilter.contains(hostname)) {
                    // Rows for unselected hosts are also removed from the list returned by
                    // getUpgradeInfo.
                    iterator.remove();
                    continue;
                }

                GtValue product = al.getSingleValueForAttr("product");
                GtValue version = al.getSingleValueForAttr("version");
                GtValue platform = al.getSingleValueForAttr("OS platform");
                ClientPushUtil.ProductKey key = new ClientPushUtil.ProductKey(
                        product, platform, version);
                if (!productToClientMap.containsKey(key)) {
                    productToClientMap.put(key, new ArrayList<GtAttrList>());
                    returnList.add(value);
                }
                productToClientMap.get(key).add(al);
            }
            return returnList;
        }
    }

    /**
     * This code is to display the change respository dialog.
     */
    public static class ChangeRepositoryLocationAction extends
            AbstractClientPushAction {
        public ChangeRepositoryLocationAction() {
            super(
                    I18N.JI18N(107457, "Change Repository Location"),
                    new MenuLocation(
                            2L,
                            4L,
                            null));
        }

        /**
         * Without a repository, this creates one instead. The repository table is reloaded only
         * after a successful change of location.
         */
        public void doAction(ActionEvent e) {
            if (!node.isRepositoryAvailable()) {
                // display create repository dialog if none exist
                node.showCreateRepositoryDialog(false);
            }
            else {
                // display change repository dialog to allow the user to
                // optionally
                // change the existing location. If the user did update the
                // repository then we must update the repository table.
                if (node.showCreateRepositoryDialog(true)) {
                    node.populateRepositoryTable();
                }
            }
        }
    }

    public static class TransferFilesAction extends AbstractClientPushAction {
        private GwtDialog transferFilesDialog;

        public TransferFilesAction() {
            super(
                    I18N.JI18N(107458, "Transfer Files"),
                    new MenuLocation(
                            2L,
                            5L,
                            null));
        }

        public void doAction(ActionEvent e) {
            // Warn the user that it is recommended to run inventory to obtain
            // accurate details about the host(s).
            if (!node.continueWithOperation("File Transfer")) {
                return;
            }

            // Construct the list of hostsnames and OS type that are valid for
            // sending files.
            GtValueList hosts = node.getHostnames(node.selectedTable);

            GtValueList hostlist = new GtValueList();
            boolean isUnix = false;
            boolean isWindows = false;
            for (GtValue host : hosts) {
                GtAttrList al = new GtAttrList();
                al.addAttr(new GtAttr("name", host));

                // get host OS type
                GtAttrList attrList = node.getNSRLA(host);
                GtValue osType = attrList.getSingleValueForAttr("OS");

                // A host whose NSRLA "OS" starts with "windows", ignoring case, is Windows.
                // Anything else is Unix, including "Unknown" when the host could not be queried.
                // Mixed selections are refused below.
                if (osType.getStringValue().toLowerCase().startsWith(
                        "windows")) {
                    isWindows = true;
                }
                else {
                    isUnix = true;
                }

                al.addAttr(attrList.getAttr("OS"));
                hostlist.add(new GtValue(al));
            }

            if (isUnix && isWindows) {
                String message = I18N.JI18N(137881,
                        "Files cannot be transferred to UNIX and Windows hosts at the same time.");
                GwtDialog.messageDialog(node.getServiceProvider(), message);
            }
            else {
                showTransferFilesDialog(hostlist);
            }
        }

        private class TransferFilesDialogListener implements
                GtActionListener {
            private boolean isBrowsingProxy;
            private final GtValueList destinationHosts;

            TransferFilesDialogListener(GtValueList hosts) {
                this.destinationHosts = hosts;
            }

            public void gtActionPerformed(GtActionEvent e) {
                if (e.isCommandIn(new String[] {
                        "info_signed_on",
                        "info_signed_off" }) || transferFilesDialog == null)
                {
                    return;
                }
                if (e.isName("location on server")) {
                    if (e.isCommand("browse_is_supported"))
                    {
                        String hostname = node.getServerName();

                        node.processBrowseParameters(e, hostname);
                        RemoteFilesystemAction action = node.getRemoteFilesystemAction(hostname);
                        action.gtActionPerformed(e);
                        isBrowsingProxy = false;
                    }
                }
                else if (e.isName("location on proxy"))
                {
                    if (e.isCommand("browse_is_supported"))
                    {
                        String proxy = getProxyHostname();

                        node.processBrowseParameters(e, proxy);
                        RemoteFilesystemAction action = node.getRemoteFilesystemAction(proxy);
                        action.gtActionPerformed(e);
                        isBrowsingProxy = true;
                    }
                }
                else if (e.isName("file_browser")) {
                    // the event is coming from the file browser
                    if (isBrowsingProxy) {
                        RemoteFilesystemAction action = node.getRemoteFilesystemAction(getProxyHostname());
                        action.gtActionPerformed(e);
                    }
                    else {
                        RemoteFilesystemAction action = node.getRemoteFilesystemAction(node.getServerName());
                        action.gtActionPerformed(e);
                    }
                }
                // When user is specifying a different proxy host,
                // the cached file location on current proxy host is reset.
                else if (e.isName("proxy required combobox"))
                {
                    if (e.isCommand("dataChanged")) {
                        transferFilesDialog.getPanel().setValueForAttrInPanel(
                                "location on proxy",
                                new GtValue(""));
                    }
                }
                else if (e.isName(TRANSFER_BUTTON)) {
                    // When the user clicks on the Transfer button,
                    // proceed only if a source location is specified.
                    boolean isCrossPlatformTransfer = false;
                    String selectedOption = transferFilesDialog.getPanel().getRadioSelectedInPanel(
                            "file transfer radio pane");
                    // Any option other than the two native ones is treated as cross-platform,
                    // which needs a location on the proxy.
                    if (!selectedOption.equals(NetWorkerConstants.GTA_FILE_TRANSFER_NATIVE_WINDOWS)
                            && !selectedOption.equals(NetWorkerConstants.GTA_FILE_TRANSFER_NATIVE_UNIX))
                    {
                        // file transfer for cross-platform
                        String locationOnProxy = getLocation("location on proxy");
                        if (locationOnProxy.isEmpty()) {
                            GwtDialog.messageDialog(
                                    node.getServiceProvider(),
                                    I18N.JI18N(107460,
                                            "A Location on the Proxy host must be specified."));
                            return;
                        }
                        isCrossPlatformTransfer = true;
                    }

                    if (!isCrossPlatformTransfer) {
                        // it's native file transfer
                        String locationOnServer = getLocation("location on server");

                        // Native transfers need a location on the server.
                        if (locationOnServer.isEmpty()) {
                            GwtDialog.messageDialog(
                                    node.getServiceProvider(),
                                    I18N.JI18N(107461,
                                            "The location of files on the NetWorker Server must be specified."));
                            return;

                        }
                    }

                    performFileTransfer(isCrossPlatformTransfer);
                }
                else if (e.isName(GwtDialog.CANCEL_BUTTON)) {
                    // Cancel closes every cached browsing connection.
                    node.closeRemoteConnections();
                }
            }

            private void performFileTransfer(boolean isCrossPlatform) {
                GtValueList hosts = new GtValueList();

                // Only the "name" of each destination row is passed on.
                for (GtValue value : destinationHosts) {
                    hosts.add(value.getAttrListValue().getSingleValueForAttr(
                            "name"));
                }

                if (!isCrossPlatform) {
                    // files copy for native OS platform
                    String locationOnServer = getLocation("location on server");
                    node.getClientPushUtil().transferFiles(
                            node.isServerWindows(), locationOnServer, null, hosts);
                }
                else {
                    // cross-platform file transfer
                    String locationOnProxy = getLocation("location on proxy");
                    node.getClientPushUtil().transferFiles(
                            node.isServerWindows(), locationOnProxy,
                            getProxyHostname(), hosts);
                }
            }

            /**
             * Returns "" rather than null when nothing is set, so callers can test isEmpty.
             */
            private String getLocation(String attributeName) {
                GtAttr attr = transferFilesDialog.getPanel().getSelection(
                        attributeName);
                if (attr != null && attr.getValueList() != null) {
                    String location = attr.getValueList().valueAt(0).getStringValue();
                    return location;
                }
                else {
                    return "";
                }
            }

            /**
             * Reads the combobox whether or not a proxy is in use, and strips the
             * UNKNOWN_INDICATOR marker.
             */
            private String getProxyHostname() {
                String hostname = null;
                GtAttr attr = transferFilesDialog.getPanel().getSelection(
                        "proxy required combobox");
                hostname = attr.getValueList().valueAt(0).getStringValue();
                // when browsing the host, need to send hostname without the "*"
                if ((hostname != null) && (hostname.startsWith(UNKNOWN_INDICATOR))) {
                    // the selected proxy name started with UNKNOWN_INDICATOR
                    // string, remove that string
                    hostname = hostname.substring(UNKNOWN_INDICATOR.length());
                }
                return hostname;
            }
        }

        private void showTransferFilesDialog(GtValueList hosts) {
            TransferFilesDialogListener dialogListener = new TransferFilesDialogListener(
                    hosts);
            GtObject dialogMeta = Util.getGuiMetaObject(
                    HostsNWServerNode.class,
                    "/oily/nwadmin/meta",
                    "meta_file_transfer");

            String samePlatformOption = null;
            String crossPlatformOption = null;
            if (node.isServerWindows()) {
                samePlatformOption = NetWorkerConstants.GTA_FILE_TRANSFER_NATIVE_WINDOWS;
                crossPlatformOption = NetWorkerConstants.GTA_FILE_TRANSFER_CROSS_PLATFORM_UNIX;
            }
            else {
                samePlatformOption = NetWorkerConstants.GTA_FILE_TRANSFER_NATIVE_UNIX;
                crossPlatformOption = NetWorkerConstants.GTA_FILE_TRANSFER_CROSS_PLATFORM_WINDOWS;
            }

            // Support 2 different options:
            // native platform and cross platform
            // The first one depends on the NW server's OS type
            GtValueList radioOptions = new GtValueList();
            radioOptions.add(new GtValue(samePlatformOption));
            radioOptions.add(new GtValue(crossPlatformOption));

            GtAttr radioNamesAttr = new GtAttr(
                    "radio_names");
            radioNamesAttr.addValueList(radioOptions);

            // The file transfer radio pane is a part of the file transfer
            // meta info.
            GtPath gtpath = GtPath.newInstance();
            GtAttr radioPaneAttr = gtpath.selectFirstAttr(dialogMeta,
                    "/display_desc/attribute_display/components/file transfer radio pane");
            GtAttrList attrList = ((GtValue) radioPaneAttr.getValueList().firstElement()).getAttrListValue();
            attrList.addAttr(radioNamesAttr);

            transferFilesDialog = new GwtDialog(getServiceProvider(),
                    I18N.JI18N(107458, "Transfer Files"), true, null,
                    TRANSFER_FILES_DLG_BUTTONS,
                    new String[] { GwtDialog.CANCEL_BUTTON }, null,
                    GwtDialog.CANCEL_BUTTON, dialogListener, dialogMeta);
            transferFilesDialog.getPanel().displayObject(new GtObject());

            // Enable either "Native" or "Cross Platform".
            boolean isDestinationHostWindows = false;
            // One Windows destination is enough to treat the set as Windows; doAction has already
            // refused mixed sets.
            for (GtValue host : hosts) {
                if (host.getAttrListValue().getSingleValueForAttr(
                        "OS").getStringValue().toLowerCase().startsWith(
                        "windows")) {
                    isDestinationHostWindows = true;
                    break;
                }
            }

            // For each of the possible cases, specify which option to be
            // selected by default and which
            // option's GUI control should be disabled.
            /*
             * Selected Option Disabled Option Unix-Unix Native Cross Platform
             * Unix-Windows Cross Platform Native Windows-Windows Native Cross
             * Platform Windows-Unix Cross Platform Native
             */
            String selectedOption = null;
            String disabledOption = null;

            // Cross-platform is preselected, and native disabled, when the server and the
            // destinations differ in OS family; otherwise the reverse. For example, a Unix server
            // sending to Windows hosts preselects the Windows cross-platform option.
            if (node.isServerWindows() && !isDestinationHostWindows
                    || (!node.isServerWindows() && isDestinationHostWindows)) {
                selectedOption = crossPlatformOption;
                disabledOption = samePlatformOption;
            }
            else {
                selectedOption = samePlatformOption;
                disabledOption = crossPlatformOption;
            }
            transferFilesDialog.getPanel().selectRadioInPanel(
                    "file transfer radio pane",
                    selectedOption);

            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("disabled", new GtValue(
                    disabledOption)));
            transferFilesDialog.getPanel().updateMeta(
                    new GtAttr("file transfer radio pane",
                            new GtValue(al)));

            // Cross-platform transfers read from the proxy, so the server location becomes
            // read-only and the proxy list is filled.
            if (selectedOption.equals(crossPlatformOption)) {
                transferFilesDialog.getPanel().setReadOnlyState(
                            true,
                    "location on server");

                // The proxy host list contains the hostnames of the Unix hosts
                // when the NW server is on Windows, contains the hostnames of
                // Windows hosts when the NW server is on Unix.
                GtAttrList proxyDomainList = new GtAttrList();
                GtAttr attr = new GtAttr("domain");
                attr.addValueList(node.getProxyHosts());
                proxyDomainList.addAttr(attr);
                transferFilesDialog.getPanel().updateMeta(
                        new GtAttr("proxy required combobox",
                                new GtValue(proxyDomainList)));
            }

            // Set the destination host(s)
            node.setTablePreferenceKey("file transfer clients");
            transferFilesDialog.getPanel().setValueListForAttrInPanel(
                    "file transfer clients", hosts);

            transferFilesDialog.show();
        }

    }

    /**
     * Returns the label of the pressed button. The title is always "Software Inventory Required".
     */
    private String askUser(String question, String options[],
            String defaultOption) {
        GwtDialog dialog = new GwtDialog(
                getServiceProvider(),
                I18N.JI18N(137882, "Software Inventory Required"), true,
                question, options, options, null, defaultOption, null,
                (GtObject) GwtDialog.messageDialogMeta.clone(), null);
        dialog.show();
        return dialog.getResult();
    }

    /**
     * Warns the user that an inventory operation should be performed before
     * the package upgrade and file transfer operations.
     * 
     * @param operation
     *                the operation about to be performed
     * @return true if the user chose to continue
     */
    private boolean continueWithOperation(String operation) {
        String continueWithTheOperation = I18N.JI18N(105941, "Yes, Continue");
        String question = null;
        String[] buttons = { continueWithTheOperation, GwtDialog.NO_BUTTON };
        // operation must be "Upgrade" or "File Transfer"; any other value leaves the question
        // null.
        if (operation.equals("Upgrade")) {
            question = I18N.JI18N(137883,
                    "Before you upgrade the software, perform a client inventory. If you have recently performed a client inventory, click Yes, Continue.  Otherwise, click No, perform an inventory operation, and then upgrade the software.");
        }
        else if (operation.equals("File Transfer")) {
            question = I18N.JI18N(137884,
                    "Before you transfer files, perform a client inventory. If you have recently performed a client inventory, click Yes, Continue.  Otherwise, click No, perform an inventory operation, and then transfer files.");
        }
        String choice = askUser(question, buttons, continueWithTheOperation);
        // Only the "Yes, Continue" button proceeds.
        if (choice.equals(continueWithTheOperation)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Returns the New and Properties actions to be enabled when the host
     * certificates table is selected. For other tables, this method returns
     * null.
     */
    public BasicAction[] detailsActionsToEnable() {

        if ("host certificates".equals(selectedTable))
        {
            BasicAction actions[] = new BasicAction[2];
            actions[0] = (BasicAction) getRootNode().getDetailsActionForNode(
                    this.getClass(), NewAction.class);
            actions[1] = (BasicAction) getRootNode().getDetailsActionForNode(
                    this.getClass(), PropertiesAction.class);
            return actions;
        }
        return null;
    }

    public void displayObject() {
        // Tab names are compared ignoring case. An unrecognised tab leaves the panel unchanged.
        if (NetWorkerConstants.GTA_HOSTS_TAB.equalsIgnoreCase(selectedTab)) {
            populateHostsTable();
        }
        else if (NetWorkerConstants.GTA_SOFTWARE_TAB.equalsIgnoreCase(selectedTab))
        {
            populateSoftwareOnHostsTable();
        }
        else if (NetWorkerConstants.GTA_REPOSITORY_TAB.equalsIgnoreCase(selectedTab))
        {
            populateRepositoryTable();
        }
    }

    /**
     * Identify which toolbar item to be enabled based on the row selection. If
     * no row is selected in the table, the toolbar item should be disabled
     * (i.e. set to false). If there is a row currently selected, the toolbar
     * item should be enabled (i.e. set to) true.
     */
    private void enableTableSpecificActions(BasicAction[] actions) {
        if (actions != null) {
            // Every passed action is disabled first. It is re-enabled only if its class is in the
            // selected table's list, so a table without a list leaves every action disabled.
            Class[] classes = getDetailsActionClassesForTable(selectedTable);

            for (int i = 0; i < actions.length; i++) {
                if (actions[i] != null) {
                    actions[i].setEnabled(false);
                    // The toolbar items can be enabled only when
                    // there are details action classes for the selected table
                    if (classes != null) {
                        for (int j = 0; j < classes.length; j++) {
                            Class<? extends BasicAction> clz = actions[i].getClass();
                            if (clz.equals(classes[j])) {
                                // Refresh stays enabled whatever the selection.
                                if (actions[i].getClass().equals(RefreshAction.class))
                                {
                                    // always enabled
                                    actions[i].setEnabled(true);
                                }
                                else {
                                    // Check if a row is currently selected
                                    int selectionCount = getTableSelectedRowCount(selectedTable);
                                    // Set the toolbar item to be enabled only if
                                    // there is a selected.
                                    if (selectionCount > 0) {
                                        // With several rows selected, actions that act on one row
                                        // stay disabled.
                                        if (selectionCount > 1) {
                                            // these actions apply to a single
                                            // selected row only
                                            if (clz.equals(ShowDetailsAction.class)
                                                    || clz.equals(CancelAction.class)
                                                    || clz.equals(RestartAction.class)
                                                    || clz.equals(HostDetailsAction.class)
                                                    || clz.equals(UpgradeSoftwareAction.class)
                                                    || clz.equals(RecoverAction.class)
                                                    || clz.equals(AddToSelectionAction.class))
                                            {
                                                continue;
                                            }
                                        }
                                        else { // selectionCount == 1
                                            // Status and type come from the first selected row of
                                            // "software operations", whatever table is selected.
                                            // Only Cancel and Restart read them, and those two
                                            // appear only in that table's list.
                                            GtValue status = null;
                                            GtValue operation = null;
                                            GtAttrList row = getSelectedMasterOperation();
                                            if (row != null) {
                                                status = row.getSingleValueForAttr("status");
                                                operation = row.getSingleValueForAttr("type of operation");
                                            }

                                            // Cancel needs status "Running". If the row has no
                                            // status value, Cancel stays enabled.
                                            if (clz.equals(CancelAction.class)
                                                    && (status != null && !status.equals(new GtValue(
                                                            "Running"))))
                                            {
                                                continue;
                                            }
                                            if (clz.equals(RestartAction.class)) {
                                                // if any of the operation in
                                                // progress, deny restarting the
                                                // job
                                                if ((status != null && (status.equals(new GtValue(
                                                        "Running"))
                                                        || status.equals(new GtValue(
                                                                "UNKNOWN")) || status.equals(new GtValue(
                                                        "Succeeded"))))
                                                        || (operation != null && operation.equals(new GtValue(
                                                                "File Transfer"))))
                                                {
                                                    continue;
                                                }
                                            }
                                        }
                                        actions[i].setEnabled(true);
                                    }
                                    else if ("repository".equals(selectedTable))
                                    {
                                        // for the software repository table,
                                        // if
                                        // none of the table rows is selected,
                                        // the Add to Repository menu
                                        // action should be enabled.
                                        if (clz.equals(AddToRepositoryAction.class)) {
                                            // With no row selected in the repository table, Add to
                                            // Repository is always enabled. Change Repository
                                            // Location is enabled only when a repository exists,
                                            // as last found by checkClientPushConnection.
                                            actions[i].setEnabled(true);
                                        }
                                        else if (clz.equals(ChangeRepositoryLocationAction.class)
                                                && isRepositoryAvailable())
                                        {
                                            // Without an existing repository,
                                            // the change location option is
                                            // not allowed
                                            actions[i].setEnabled(true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the helper used to communicate with the Client Push daemon.
     */
    private ClientPushUtil getClientPushUtil() {
        return clientPushUtil;
    }

    /**
     * Get all non-NDMP clients from the server.
     */
    private GtObjectList getClientResources() {
        // Queries the server's NSR client resources and removes those whose "ndmp" is "Yes". A
        // failed query gives an empty list, never null.
        GtObjectList serverResourceList = null;
        GtAttrList showList = new GtAttrList();
        showList.addAttr(new GtAttr("name",
                6));
        showList.addAttr(new GtAttr("client OS type",
                6));
        showList.addAttr(new GtAttr("NetWorker version",
                6));
        showList.addAttr(new GtAttr(
                "ndmp",
                6));
        // retrieve the RAP list for the server
        try {
            serverResourceList = performRapQuery(getServer(),
                    super.getRapProgramNumber(), super.getRapProgramVersion(),
                    "NSR client", null,
                    "networker/query_resources", showList);

        }
        catch (Exception e) {
            Debug.println(e);
        }

        if (serverResourceList != null) {
            Iterator<GtObject> objectIterator = serverResourceList.iterator();
            while (objectIterator.hasNext()) {
                GtAttrList al = objectIterator.next().getAttrList();
                GtValue isNDMP = al.getSingleValueForAttr("ndmp");
                if (isNDMP.getStringValue().equals("Yes")) {
                    objectIterator.remove();
                }
            }
        }
        else {
            serverResourceList = new GtObjectList();
        }

        return serverResourceList;
    }

    /**
     * Get the names of all VBA servers from the server.
     */
    private GtValueList getVBAServerNames() {
        // Empty when the query fails.
        GtValueList names = new GtValueList();

        GtObjectList serverResourceList = null;
        GtAttrList showList = new GtAttrList();
        showList.addAttr(new GtAttr("name",
                6));

        // retrieve the RAP list for the server
        try {
            serverResourceList = performRapQuery(getServer(),
                    super.getRapProgramNumber(), super.getRapProgramVersion(),
                    "NSR VBA Server", null,
                    "networker/query_resources", showList);

        }
        catch (Exception e) {
            Debug.println(e);
        }

        if (serverResourceList != null) {
            Iterator<GtObject> objectIterator = serverResourceList.iterator();
            while (objectIterator.hasNext()) {
                GtAttrList al = objectIterator.next().getAttrList();
                GtValue name = al.getSingleValueForAttr("name");
                names.addValue(name);
            }
        }

        return names;
    }

    /**
     * Action associated with double click is to open dialog box
     */
    public Class getDefaultDetailsActionClass() {
        return PropertiesAction.class;
    }

    /**
     * The list of actions applicable to the details toolbar and the Details
     * submenu. These actions are displayed on the detail view toolbar only if
     * <code>hasDetailsToolbar()</code> also returns true.
     */
    public Class[] getDetailsActionClasses() {
        Class[] classes = new Class[] { NewAction.class, PropertiesAction.class,
                HostDetailsAction.class, PerformInventoryAction.class,
                ShowDetailsAction.class, AddToSelectionAction.class,
                TransferFilesAction.class, UpgradeSoftwareAction.class,
                UpgradeByVersionAction.class, AddToRepositoryAction.class,
                ChangeRepositoryLocationAction.class, RestartAction.class,
                CancelAction.class, ConfigureLocalAgentAction.class,
                ConfigurePortsAction.class, DeleteAction.class, CopyAction.class,
                RefreshAction.class,
                RecoverAction.class
                };
        return classes;
    }

    /**
     * The classes of the actions to be displayed at the <code>host
     * certificates</code> table toolbar.
     */
    private Class[] getDetailsActionClassesForHostCertificates() {
        Class[] classes = { NewAction.class, PropertiesAction.class,
                DeleteAction.class, CopyAction.class, RefreshAction.class };
        return classes;
    }

    /**
     * The classes of the actions to be displayed at the hosts table toolbar.
     */
    private Class[] getDetailsActionClassesForHosts() {
        Class[] classes = { HostDetailsAction.class,
                AddToSelectionAction.class, PerformInventoryAction.class,
                TransferFilesAction.class, UpgradeSoftwareAction.class,
                ConfigureLocalAgentAction.class, ConfigurePortsAction.class,
                RefreshAction.class,
                RecoverAction.class
                };
        return classes;
    }

    /**
     * The classes of the actions to be displayed at the host software table
     * toolbar.
     */
    private Class[] getDetailsActionClassesForHostSoftware() {
        Class[] classes = { UpgradeSoftwareAction.class, RefreshAction.class };
        return classes;
    }

    /**
     * The classes of the actions to be displayed at the repository table
     * toolbar.
     */
    private Class[] getDetailsActionClassesForRepository() {
        Class[] classes = { UpgradeByVersionAction.class,
                AddToRepositoryAction.class, ChangeRepositoryLocationAction.class,
                DeleteAction.class, RefreshAction.class };
        return classes;
    }

    /**
     * The classes of the actions to be displayed at the software on hosts table
     * toolbar.
     */
    private Class[] getDetailsActionClassesForSoftwareOnHosts() {
        Class[] classes = { PerformInventoryAction.class,
                TransferFilesAction.class, UpgradeSoftwareAction.class,
                RefreshAction.class };
        return classes;
    }

    /**
     * The classes of the actions to be displayed at the software operations
     * table toolbar.
     */
    private Class[] getDetailsActionClassesForSoftwareOperations() {
        Class[] classes = { ShowDetailsAction.class, RestartAction.class,
                CancelAction.class, RefreshAction.class };
        return classes;
    }

    private Class[] getDetailsActionClassesForTable(String tableName) {
        // Lists are built once per table name and cached. An unknown name gives null, which
        // disables every table action.
        Class[] actionClasses = tableToActionMap.get(tableName);

        if (actionClasses == null) {
            if (tableName.equals("hosts")) {
                actionClasses = getDetailsActionClassesForHosts();
            }
            else if (tableName.equals("software on hosts"))
            {
                actionClasses = getDetailsActionClassesForSoftwareOnHosts();
            }
            else if (tableName.equals("repository"))
            {
                actionClasses = getDetailsActionClassesForRepository();
            }
            else if (tableName.equals("software operations"))
            {
                actionClasses = getDetailsActionClassesForSoftwareOperations();
            }
            else if (tableName.equals("host certificates"))
            {
                actionClasses = getDetailsActionClassesForHostCertificates();
            }
            else if (tableName.equals("host software"))
            {
                actionClasses = getDetailsActionClassesForHostSoftware();
            }

            tableToActionMap.put(tableName, actionClasses);
        }
        return actionClasses;
    }

    public BasicGtAction[] getDetailsGtActions() {
        return gtActions;
    }

    /**
     * This node has no details instance object.
     */
    public GtObject getDetailsInstanceObject() {
        return null;
    }

    /**
     * Return the meta information used for the details view for the hosts
     * folder.
     */
    public GtObject getDetailsMetaInfo() {

        GtObject hostTaskMeta = Util.getGuiMetaObject(HostsNWServerNode.class,
                "/oily/nwadmin/meta",
                "nw_hosts");

        return hostTaskMeta;
    }

    /**
     * This method is to get the hostnames of the selected rows on of the table.
     * The returned GtValueList includes the host names of the values in
     * <code>tableName</code> in order of their selection.
     */
    private GtValueList getHostnames(String tableName) {
        // When the last selected table is "software operations", the hosts come from the host
        // table on the current tab: "hosts" or "software on hosts". On any other tab the name
        // stays "software operations".
        if (tableName != null
                && tableName.equals("software operations"))
        {
            // the source table can be "hosts" or "software on hosts"
            if (selectedTab.equals(NetWorkerConstants.GTA_HOSTS_TAB)) {
                tableName = "hosts";
            }
            else if (selectedTab.equals(NetWorkerConstants.GTA_SOFTWARE_TAB))
            {
                tableName = "software on hosts";
            }
        }

        // An empty list is returned when the table has no selection.
        GtValueList hostnames = new GtValueList();
        // The selection includes hostnames of values in *tableName* in order of
        // their selection.
        GtAttr attr = getPanel().getSelection(tableName);
        if (attr != null && attr.getValueList() != null) {
            for (GtValue value : attr.getValueList()) {
                GtAttrList al = value.getAttrListValue();
                GtValue host = al.getSingleValueForAttr("name");
                // Remove-then-add keeps each host once, at the position of its last selected row.
                // For example, rows a, b, a give b, a.
                hostnames.remove(host);
                hostnames.add(host);
            }
        }
        return hostnames;
    }

    /**
     * The list of the actions supported by this node
     */
    public Class[] getNodeActionClasses() {
        Class[] classes = new Class[1];
        classes[0] = TableGtAttrDisplay.ChooseColumnsAction.class;
        return classes;
    }

    /**
     * get the information about the client's NSRLA resource from the client.
     */
    private GtAttrList getNSRLA(GtValue clientName) {
        // The GtAttrList to be built with all its required information
        GtAttrList showList = new GtAttrList();
        showList.addAttr(new GtAttr(
                "OS",
                new GtValue("string")));
        showList.addAttr(new GtAttr(
                "NetWorker version",
                new GtValue("string")));
        // perform the query
        GtObjectList res = null;
        try {

            // Queried on the client itself. A failure or an empty result gives "Unknown" for both
            // values.
            res = performRapQuery(clientName.getStringValue(),
                    NSREXEC_PROGRAM_NUMBER, NSREXEC_PROGRAM_VERSION,
                    "NSRLA",
                    null, "networker/query_resources",
                    showList);
        }
        catch (Exception e) {
            Debug.println(e);
        }

        GtAttrList attrList = new GtAttrList();
        if (res != null && !res.isEmpty()) {
            attrList.add(res.get(0).getAttrList().getAttr(
                    "OS"));
            attrList.add(res.get(0).getAttrList().getAttr(
                    "NetWorker version"));
        }
        else {
            attrList.add(new GtAttr("OS", new GtValue(
                    UNKNOWN)));
            attrList.add(new GtAttr(
                    "NetWorker version",
                    new GtValue(UNKNOWN)));
        }
        return attrList;
    }

    /**
     * We need to make the key used for saving of table preference specific to
     * the current table being shown
     */
    public String getPreferencesKey() {
        if (getTablePreferenceKey() != null) {
            // For example, base key "K" and table "repository" give "K.repository", so each table
            // keeps its own column settings.
            return super.getPreferencesKey() + "." + getTablePreferenceKey();
        }
        else {
            return super.getPreferencesKey();
        }
    }

    /**
     * The RPC program number of the rap service
     */
    protected String getRapProgramNumber() {
        // Host certificates are queried on the selected host through NSREXEC_PROGRAM_NUMBER. Every
        // other table uses the server's program; getRapProgramVersion follows the same rule.
        if ("host certificates".equals(selectedTable))
        {
            return NSREXEC_PROGRAM_NUMBER;
        }
        else {
            return super.getRapProgramNumber();
        }
    }

    /**
     * The RPC program version of the rap service.
     */
    protected String getRapProgramVersion() {
        if ("host certificates".equals(selectedTable))
        {
            return NSREXEC_PROGRAM_VERSION;
        }
        else {
            return super.getRapProgramVersion();
        }
    }

    /**
     * Get the editor Meta and instance from the server. In case Instance is
     * required to be baked in the internal cache, call initResourceInstance
     * before hand.
     * 
     * @param operation
     *                The type of operation about to be performed
     * @param reInstance
     *                The resource instances
     * @return GtObject The meta object as obtained from the server
     */
    public GtObject getResourceEditorMetaAndInstance(String operation,
            GtObjectList reInstance) throws Exception {
        GtObject dialogMeta = null;

        if (!"host certificates".equals(selectedTable))
        {
            dialogMeta = super.getResourceEditorMetaAndInstance(operation,
                    reInstance);

        }
        else if (operation.equals("create_resource")) {
            // Get the host certificate meta for creating a resource
            dialogMeta = retrieveResourceMeta(true, getResourceType(), 3,
                    reInstance);
        }
        else {
            dialogMeta = super.getResourceEditorMetaAndInstance(operation,
                    reInstance);
        }
        // The meta from whichever branch ran is stored in super.meta.
        super.meta = dialogMeta;
        return dialogMeta;
    }

    /**
     * The resource type to query and edit.
     */
    public String getResourceType() {
        if ("host certificates".equals(selectedTable))
        {
            return "NSR peer information";
        }
        else {
            return super.getResourceType();
        }
    }

    /**
     * A description of the type of resources queried or displayed on this table.
     */
    protected String getResourceTypeForDisplay() {
        if ("host certificates".equals(selectedTable))
        {
            return super.getResourceTypeForDisplay();
        }
        else {
            return I18N.JI18N(19765,
                    "Hosts");
        }
    }

    /**
     * Get the name of the server that this resource node communicates to
     */
    public String getServer() {
        if ("host certificates".equals(selectedTable))
        {
            // In case of the host certificates table, the communication to
            // the server is determined by the row that is selected on the
            // hosts table, not by the domain node that the folder belongs to
            GtValue selectedHost = getPanel().getSelectedValueForAttrInPanel(
                    "hosts",
                            "name");
            if (selectedHost != null) {
                String currentSelectedHost = selectedHost.getStringValue();
                // Make sure the next query performed
                // to the currently selected host so that
                // the operation execution is also done
                // on the selected host.
                hostName = currentSelectedHost;
                return currentSelectedHost;
            }
        }
        return super.getServer();
    }

    /**
     * This method returns the name of the table that is shown on the details
     * panel.
     */
    public String getTableName() {
        if ("host certificates".equals(selectedTable))
        {
            return super.getTableName();
        }
        return selectedTable;
    }

    private String getTablePreferenceKey() {
        return tableForPreferencesKey;
    }

    /**
     * Return the number of currently selected row in the details panel table.
     */
    private int getTableSelectedRowCount(String tableName) {
        // 0 when there is no selection or it is empty.
        int count = 0;
        GtAttr attr = getPanel().getSelection(tableName);
        if (attr != null && attr.getValueList() != null
                && !attr.getValueList().isEmpty()) {
            count = attr.getValueList().size();
        }
        return count;
    }

    /**
     * Indicates whether the toolbar will appear for the details view.
     */
    public boolean hasDetailsToolbar() {
        return false;
    }

    /**
     * Sets the fields in the resource node that defines the selected resources
     * to be removed, properties or copied. Note that prior to calling this
     * method, a panel should have created first by calling getPanel().
     * 
     * @return false if no resource is selected. This can happen if the task node
     *         has a table but the selection is null.
     */
    public boolean identifySelectedResource() {
        // Uses the table selected last, which may not be the visible one.
        GtAttr attr = getPanel().getSelection(selectedTable);
        return identifySelectedResource(attr);
    }

    /**
     * Check whether the server is on Windows.
     */
    private boolean isServerWindows() {
        return isWindowsPlatform(getServiceProvider().getCurrentServer());
    }

    /**
     * Checks whether the OS of the remote host is Windows.
     */
    private boolean isWindowsPlatform(String hostname) {
        // Assume a default platform
        boolean isWindows = false;

        // Constructs the GtAttrList to be sent to the
        // performing the query of the remote host whose
        // the platform of the host is to be determined

        GtAttrList showList = new GtAttrList();
        showList.addAttr(new GtAttr("name",
                new GtValue("string")));
        showList.addAttr(new GtAttr(
                "OS",
                new GtValue("string")));

        // Perform a Rap query to the NSRLA instance of
        // the specific server in order to determine whether the server
        // is running on Windows

        GtObjectList res = null;
        try {

            // Asks the host's own NSRLA. Any failure or empty answer gives false, so a host that
            // cannot be queried is treated as Unix.
            res = performRapQuery(hostname,
                    NSREXEC_PROGRAM_NUMBER, NSREXEC_PROGRAM_VERSION,
                    "NSRLA",
                    null, "networker/query_resources",
                    showList);
        }
        catch (Exception e) {
            Debug.println(e);
        }

        // If there somehow is no info returned, default isWindows to false

        if (res != null && !res.isEmpty()) {
            // The OS value to be identified
            GtValue OS = res.get(0).getAttrList().getSingleValueForAttr(
                    "OS");

            // check whether the server platform is Windows
            if (OS.getStringValue().toLowerCase().contains(
                    "windows")) {
                // Matches "windows" anywhere in OS, ignoring case, while other checks in this
                // class require it at the start.
                isWindows = true;
            }

        }

        return isWindows;
    }

    /**
     * Called when a tree node is deselected. Subclasses should clean up
     * listeners or implement other specific logic.
     */
    public void nodeDeselected(NavigationNode movingToNode) {
        super.nodeDeselected(movingToNode);
        // While the node is not shown, the client push connection is dropped and the operations
        // observer and job cache are reset. nodeSelected registers the observer again.
        clientPushUtil.disconnect();
        unregisterSoftwareOperationsObserver();
        jobCache.clear();
    }

    private void unregisterSoftwareOperationsObserver() {
        if (masterOperationsObserver != null) {
            getServiceProvider().unregisterObserver(
                    "master_software_operations",
                    getServiceProvider().getCurrentServer(),
                    masterOperationsObserver);
            masterOperationsObserver = null;
        }
    }

    /**
     * Called when a tree node is removed from its parent. Subclasses should
     * clean up listeners or implement other specific logic.
     */
    public void nodeDestroyed() {
        super.nodeDestroyed();

        // Clean up the software operations polling service
        try {
            // The poll service is null if it failed to start in the constructor.
            if (masterOperationPollingService != null) {
                masterOperationPollingService.stop();
                masterOperationPollingService = null;
            }
        }
        catch (Exception e) {
            Debug.println(e);
        }
    }

    /**
     * Invoked just before the node is selected
     */
    public void nodeSelected() {
        super.nodeSelected();
        registerSoftwareOperationsObserver();
    }

    private void registerSoftwareOperationsObserver() {
        // Unregistering first means a repeated selection never leaves two observers. The new
        // observer writes to the current panel.
        unregisterSoftwareOperationsObserver();

        if (masterOperationsObserver == null) {
            masterOperationsObserver = new OperationsMonitor(
                    this, getPanel(),
                    "software operations");
            getServiceProvider().registerObserver(
                    "master_software_operations",
                    getServiceProvider().getCurrentServer(),
                    masterOperationsObserver);
        }
    }

    /**
     * This method can be used to populate the Host Certificate table with the
     * rows that are retrieved by querying the remote hosts.
     */
    private void populateHostCertificatesTable(GtValue selectedHost) {
        // The GtAttrList to be built with all its required information

        GtAttrList showList = new GtAttrList();
        showList.addAttr(new GtAttr("name",
                6));
        showList.addAttr(new GtAttr("peer hostname",
                6));
        showList.addAttr(new GtAttr("NW instance ID",
                6));
        showList.addAttr(new GtAttr("type",
                6));

        // The list of host certificate details to be filled in on the table
        GtObjectList objectList = null;
        try {

            String server = selectedHost.getStringValue();
            GtAttrList queryAttributes = null;

            // Perform a Rap query to the each resource instance
            // of the specific server, if any, in order to retrieve
            // their information and eventually drawing the
            // table along with populating data onto it accordingly
            objectList = performRapQuery(server, NSREXEC_PROGRAM_NUMBER,
                    NSREXEC_PROGRAM_VERSION,
                    "NSR peer information", queryAttributes,
                    getMessage(1),
                    showList);
        }
        catch (Exception e) {
            Debug.println(e);
        }

        // Draw the table accordingly
        GtValueList tableValues = new GtValueList();
        if (objectList != null) {
            for (GtObject object : objectList) {
                GtAttrList al = object.getAttrList();
                tableValues.add(new GtValue(al));
            }
        }

        // Draws the table of Host Certificates from the retrieved result
        setTablePreferenceKey("host certificates");
        getPanel().setValueListForAttrInPanel(
                "host certificates", tableValues);
    }

    /**
     * This method can be used to populate the Hosts table with the rows that
     * are retrieved by querying the client resources of the server.
     */
    private void populateHostsTable() {
        GtValueList tableValues = new GtValueList();
        GtObjectList clientResourceList = getClientResources();
        GtValueList vbaServerNames = getVBAServerNames();

        Map<GtValue, GtAttrList> clientMap = new HashMap<GtValue, GtAttrList>();
        if (clientResourceList != null) {
            for (GtObject object : clientResourceList) {
                GtAttrList al = object.getAttrList();

                GtValue hostname = al.getSingleValueForAttr("name");
                // One row per hostname. Later resources for the same host, VBA server clients and
                // NDMP clients are skipped.
                if (clientMap.containsKey(hostname)) {
                    // do not show duplicated clients
                    continue;
                }
                if (vbaServerNames.contains(hostname)) {
                    // do not show VBA server clients(duplicated clients)
                    continue;
                }

                GtValue val = al.getSingleValueForAttr("ndmp");
                if (val != null && val.getStringValue().equals("Yes")) {
                    // do not show NDMP client
                    continue;
                }

                GtAttrList row = new GtAttrList();
                row.addAttr(new GtAttr("name", hostname));
                GtValue osTypeVal = al.getSingleValueForAttr("client OS type");
                // A missing OS type or version is shown as an empty cell.
                if (osTypeVal == null) {
                    osTypeVal = new GtValue("");
                }
                GtValue nwVersionVal = al.getSingleValueForAttr("NetWorker version");
                if (nwVersionVal == null) {
                    nwVersionVal = new GtValue("");
                }
                row.addAttr(new GtAttr("OS", osTypeVal));
                row.addAttr(new GtAttr(
                        "NetWorker version",
                        nwVersionVal));

                clientMap.put(hostname, row);
                tableValues.add(new GtValue(row));
            }
        }

        // update the data on the panel
        setTablePreferenceKey("hosts");
        getPanel().setValueListForAttrInPanel("hosts",
                tableValues);
    }

    /**
     * This method queries the software in the repository by calling the Client
     * Push operation, and then updates the repository table.
     */
    private void populateRepositoryTable() {
        // Nothing changes if the daemon cannot be reached; checkClientPushConnection has already
        // told the user.
        if (checkClientPushConnection()) {

            // fills in the table with the repository products
            GtValueList tableValues = clientPushUtil.getRepositoryProducts();
            setTablePreferenceKey("repository");
            getPanel().setValueListForAttrInPanel(
                    "repository", tableValues);
        }
    }

    /**
     * This method queries the installed packages on the host(s) by calling the
     * Client Push operation, and then updates the software on host table.
     */
    private void populateSoftwareOnHostsTable() {
        if (checkClientPushConnection()) {
            // fills in the table with the installed software
            GtValueList tableValues = clientPushUtil.getSoftwareOnHostsDetails(null);
            setTablePreferenceKey("software on hosts");
            getPanel().setValueListForAttrInPanel(
                    "software on hosts", tableValues);
        }
    }

    /**
     * Refreshes the node contents after a commit.
     */
    public void processPostCommit() throws Exception {
        super.processPostCommit();
        refresh();
    }

    /**
     * This method checks the connection to the Client Push daemon and notifies
     * user if the connection is not available.
     * 
     * @return true if the connection is available, false otherwise
     */
    private boolean checkClientPushConnection() {
        boolean isConnected = true;

        // Every successful check refreshes isRepositoryAvailable from the actual location. A
        // failed check leaves the flag as it was.
        if (clientPushUtil.connect()) {
            // Once connected, find out whether the repository
            // is available.
            isRepositoryAvailable = clientPushUtil.getActualRepositoryLocation() != null;
        }
        else {
            // Cannot connect to the Client Push daemon. User should be notified
            isConnected = false;
            GwtDialog.messageDialog(
                    getServiceProvider(),
                    I18N.JI18N(105943,
                            "Unable to connect to Client Push daemon."));
        }

        return isConnected;
    }

    /**
     * refresh the node contents.
     */
    public void refresh() {
        // Tables without a branch, such as "software operations", are not reloaded here. That
        // table is filled by OperationsMonitor.
        if ("host certificates".equals(selectedTable)
                || "host software".equals(selectedTable))
        {
            // The "host certificates" and "host software" tables are
            // refreshed by redisplaying the host details.
            showHostDetails(true);

        }
        else if ("hosts".equals(selectedTable)) {
            populateHostsTable();
        }
        else if ("repository".equals(selectedTable))
        {
            populateRepositoryTable();
        }
        else if ("software on hosts".equals(selectedTable))
        {
            populateSoftwareOnHostsTable();
        }
    }

    // set the key for the table (save, load of table prefs)
    private void setTablePreferenceKey(String key) {
        tableForPreferencesKey = key;
    }

    private void showHostDetails(boolean isCardVisible) {
        // The host certificates table and the host software table are
        // populated only if a row is selected in the hosts table
        GtValue selectedHost = getPanel().getSelectedValueForAttrInPanel(
                "hosts",
                "name");

        // false switches to the certificates card; true keeps the card already shown.
        if (!isCardVisible) {
            // show the details card panel for the selected host
            getPanel().showCard("first tab comp panel",
                    "certificates panel card");
        }

        // checks to see if there is a selection on the table of Hosts panel
        if (selectedHost != null) {

            // populates the certificates table
            populateHostCertificatesTable(selectedHost);

            // populates the software table panel
            if (checkClientPushConnection()) {
                // fills in the table with the installed software from the
                // selected hosts
                GtValueList hostnames = new GtValueList();
                hostnames.add(selectedHost);

                GtValueList tableValues = clientPushUtil.getSoftwareOnHostsDetails(hostnames);

                setTablePreferenceKey("host software");
                getPanel().setValueListForAttrInPanel(
                        "host software",
                        tableValues);
            }

        }
        else {
            // With no host selected, hostName is cleared and both detail tables keep their
            // previous contents.
            hostName = null;
        }
    }

    /**
     * @return The first selected operation if there is one
     */
    private GtAttrList getSelectedMasterOperation() {
        // Returns the first selected row of "software operations" whatever the selected table, or
        // null when none is selected.
        GtAttr attr = getPanel().getSelection(
                "software operations");

        if (attr != null && !attr.getValueList().isEmpty()) {
            // get the first selected row
            return attr.getValueList().firstElement().getAttrListValue();
        }
        return null;
    }

    private static class OperationsMonitor implements ChangeObserver {
        private final String MINUTES = I18N.JI18N(105944, " min");
        private final GtObjectPanel panel;
        private final String tableName;
        private final HostsNWServerNode node;

        private OperationsMonitor(HostsNWServerNode node, GtObjectPanel panel,
                String tableName) {
            this.node = node;
            this.panel = panel;
            this.tableName = tableName;
        }

        /**
         * One class serves both the master and the client operation feeds. Each monitor always
         * writes to the table it was built for, so the key given to registerObserver decides which
         * feed reaches which table. A null or empty response leaves the table unchanged.
         */
        public void updateChanged(String key, Object arg) {
            // check if the notification is intended for me
            if (key.equals("master_software_operations")
                    || key.equals("client_software_operations")) {
                GtMessageResponse resp = (GtMessageResponse) arg;
                if ((resp != null) && (resp.responseData != null) && (resp.responseData.size() > 0)) {
                    // Update the operations table with data
                    boolean refreshRequired = false;
                    GtValueList rows = new GtValueList();
                    for (GtObject object : resp.responseData) {
                        GtAttrList al = object.getAttrList();
                        // Client rows without "phase_I18N" are dropped rather than shown with an
                        // empty phase.
                        if (key.equals("client_software_operations")
                                && al.getSingleValueForAttr("phase_I18N") == null)
                        {
                            // client job should have phase value
                            continue;
                        }
                        // Only master notifications can trigger a full redisplay. Client sub-job
                        // completions only update the details dialog table.
                        if (key.equals("master_software_operations")) {
                            if (hasJobCompleted(al)) {
                                refreshRequired = true;
                            }
                        }
                        calculateAndUpdateDurationAttr(al);
                        rows.add(new GtValue(al));
                    }

                    // Use the table's preferences key before updating it
                    node.setTablePreferenceKey(tableName);
                    panel.setValueListForAttrInPanel(tableName, rows);

                    // Redisplays the current tab when at least one watched job in this batch has
                    // finished.
                    if (refreshRequired) {
                        node.displayObject();
                    }
                }
            }
        }

        /**
         * A job counts as completed only if this node saw it "Running" and later sees it
         * "Succeeded", "Completed", "Failed" or "UNKNOWN". A job first seen already finished never counts. Other statuses
         * neither record nor complete a job. Because the cache entry is removed, this returns true
         * at most once per run.
         */
        private boolean hasJobCompleted(GtAttrList attrList) {
            boolean completed = false;
            GtValue status = attrList.getSingleValueForAttr("status");
            if (status != null) {
                GtValue jobId = attrList.getSingleValueForAttr("job id");
                if (status.equals(new GtValue("Running"))) {
                    // jobCache works as a set of watched job ids. It is cleared in nodeDeselected,
                    // so a job that finishes while the node is deselected will not trigger a
                    // redisplay.
                    node.jobCache.put(jobId, jobId);
                }
                else if (status.equals(new GtValue(
                        "Succeeded"))
                        || status.equals(new GtValue(
                                "Completed"))
                        || status.equals(new GtValue(
                                "Failed"))
                        || status.equals(new GtValue(
                                "UNKNOWN"))) {
                    // Job has completed, check to see if we were monitoring this
                    // job
                    if (node.jobCache.containsKey(jobId)) {
                        node.jobCache.remove(jobId);
                        completed = true;
                    }
                }
            }

            return completed;
        }

        private void calculateAndUpdateDurationAttr(GtAttrList attrList) {
            GtValue startTime = attrList.getSingleValueForAttr("start time");
            GtValue endTime = attrList.getSingleValueForAttr("end time");
            if (startTime != null && endTime != null) {
                // calculate, append min, set it on the attrList
                long start = startTime.getTimeValue();
                long end = endTime.getTimeValue();

                // refresh start time to ensure that the time is presented in
                // consistent format
                attrList.addAttr(new GtAttr("start time",
                        GtValue.createGtValueTime(start)));

                // The difference is divided by 60 and labelled with MINUTES, so start and end are
                // taken as seconds. Integer division truncates: 150 gives "2 min", and 45 gives 0,
                // which the next step raises to 1.
                long duration = (end - start) / 60;
                if (duration == 0) { // in case less then 1 min, round up
                    duration = 1;
                }
                attrList.addAttr(new GtAttr("duration",
                        new GtValue(String.valueOf(duration) + MINUTES)));
            }
            // A row without an end time gets an empty "duration". A row with an end time but no
            // start time gets no "duration" attribute at all.
            if (endTime == null) {
                attrList.addAttr(new GtAttr("duration",
                        new GtValue("")));
            }
        }
    }

    private void processBrowseParameters(GtActionEvent e, String hostname) {
        @SuppressWarnings("unchecked" )
        final Map<String, Object> map = (Map<String, Object>) e.getData();
        // Writes into the event's own data map, so this must run before the event is passed to the
        // RemoteFilesystemAction. The data must be a Map<String, Object>.
        map.put("client", hostname);
        map.put("browse_is_supported", Boolean.TRUE);
    }

    /**
     * This method creates the container that handles the communication to the
     * remote agent for tree/file browsing action.
     */
    private RemoteFilesystemAction getRemoteFilesystemAction(String hostname) {
        // first check the cache
        if (remoteAgentMap.containsKey(hostname)) {
            // There is one action per hostname, reused until closeRemoteConnections. Each talks to
            // the "nsrfsra" agent on that host.
            return remoteAgentMap.get(hostname);
        }

        // The RemoteFilesystemAction uses RemoteCommunicationApiImpl
        // to communicate with the remote agent "nsrfsra"
        RemoteCommunicationApiImpl impl = new RemoteCommunicationApiImpl(
                getServiceProvider(), hostname, "nsrfsra");

        RemoteFilesystemAction fileSystemAction = new RemoteFilesystemAction(
                impl);
        // cache the file system action and return
        remoteAgentMap.put(hostname, fileSystemAction);

        return fileSystemAction;
    }

    /**
     * This method cleans up the remote file system browsing resource connections
     * for all the active connections.
     */
    private void closeRemoteConnections() {
        // Closes every connection and clears the cache, so the next browse opens a new connection.
        if (!remoteAgentMap.isEmpty()) {
            Iterator<RemoteFilesystemAction> iterator = remoteAgentMap.values().iterator();
            while (iterator.hasNext()) {
                RemoteFilesystemAction another = iterator.next();
                another.close();
            }
            remoteAgentMap.clear();
        }
    }

    /**
     * This method is try to get the hosts that are eligible as proxy hosts
     * 
     * @return GtValuelist the list of hosts on Windows (for when Unix is the NW
     *         server) or list of hosts on Unix (for when Windows is the NW
     *         server)
     */
    private GtValueList getProxyHosts() {

        GtValueList clientNames = new GtValueList();
        GtObjectList allClientResources = getClientResources();

        // With no client resources, including after a failed query, the result is an empty list.
        if (allClientResources.isEmpty()) {
            // client resource is empty, return empty list
            return clientNames;
        }

        // filter for os
        final String lookFor;

        // If the server's platform cannot be queried, isServerWindows returns false and Windows
        // hosts are offered.
        if (isServerWindows()) {
            // we should look for unix hosts
            lookFor = "unix";
        }
        else {
            // we should look for windows hosts
            lookFor = "windows";
        }

        // we use sets to sort the names and enforce uniqueness
        Set<GtValue> known = new TreeSet<GtValue>();
        Set<GtValue> unknown = new TreeSet<GtValue>();

        for (GtObject resource : allClientResources) {
            GtAttrList al = resource.getAttrList();
            GtValue name = al.getSingleValueForAttr("name");

            GtValue value = al.getSingleValueForAttr("client OS type");
            if (value == null || value.getStringValue() == null
                    || value.getStringValue().isEmpty()) {
                // the OS type is unknown
                unknown.add(name);
                continue;
            }

            // The OS type is compared ignoring case. Any non-empty type that does not start with
            // "windows" counts as Unix.
            String clientOSType = value.getStringValue().toLowerCase();

            if (lookFor.equals("windows")
                    && clientOSType.startsWith("windows")) {
                // the client os is windows and we are looking for windows hosts
                known.add(name);

            }
            else if (lookFor.equals("unix")
                    && !clientOSType.startsWith("windows")) {
                // the client os is unix and we are looking for unix hosts
                known.add(name);
            }
        }

        // make sure we did not get the hostname in unknown in the first place
        unknown.removeAll(known);

        // add all the unknowns
        Iterator<GtValue> iterator = unknown.iterator();
        // Names that also appeared with a known OS type were removed from unknown just above, so
        // they are listed once, without the marker. Marked names go into the same TreeSet, sorted
        // by GtValue ordering together with the known ones.
        while (iterator.hasNext()) {
            known.add(new GtValue(UNKNOWN_INDICATOR
                    + iterator.next().getStringValue()));
        }

        iterator = known.iterator();
        while (iterator.hasNext()) {
            clientNames.addValue(iterator.next());
        }

        return clientNames;
    }

    private boolean isRepositoryAvailable() {
        return isRepositoryAvailable;
    }

    /**
     * This method presents a dialog to allow the user to create a new software
     * repository or to change the software repository location.
     * 
     * @param isChanging
     *                indicates the nature of the operation being requested.
     * @return boolean indicates if a new repository has been created, which the
     *         calling code should use to update it's table contents
     */
    private boolean showCreateRepositoryDialog(boolean isChanging) {
        CreateRepositoryDialogListener dialogListener = new CreateRepositoryDialogListener(
                isChanging);
        GtObject dialogMeta = null;

        String title = null;
        if (isChanging) {
            dialogMeta = Util.getGuiMetaObject(
                    HostsNWServerNode.class,
                    "/oily/nwadmin/meta",
                    "meta_change_repository");
            title = I18N.JI18N(107457, "Change Repository Location");
        }
        else {
            dialogMeta = Util.getGuiMetaObject(
                    HostsNWServerNode.class,
                    "/oily/nwadmin/meta",
                    "meta_create_repository");
            title = I18N.JI18N(105929, "Create Repository Location");
        }

        createRepositoryDialog = new GwtDialog(getServiceProvider(), title,
                true, null, new String[] { GwtDialog.OK_BUTTON,
                        GwtDialog.CANCEL_BUTTON },
                new String[] { GwtDialog.CANCEL_BUTTON }, null,
                GwtDialog.CANCEL_BUTTON, dialogListener, dialogMeta);

        createRepositoryDialog.getPanel().displayObject(new GtObject());

        // Prefills the field with the current location, or with the daemon's default when there is
        // none.
        GtValue location = getClientPushUtil().getActualRepositoryLocation();
        if (location == null) {
            // otherwise, display a default location
            location = getClientPushUtil().getDefaultRepositoryLocation();
        }

        createRepositoryDialog.getPanel().setValueForAttrInPanel(
                "repository location", location);

        createRepositoryDialog.show();

        // Only a creation updates isRepositoryAvailable; a change of location leaves it alone.
        if (!isChanging) {
            isRepositoryAvailable = dialogListener.isRepositoryCreated();
        }

        return dialogListener.isRepositoryCreated();
    }

    /**
     * Class to handle the actions for the create repository dialog
     */
    private class CreateRepositoryDialogListener implements
            GtActionListener {
        private boolean isRepositoryCreated;

        private final boolean isChanging;

        /**
         * Creates an instance of the dialog listener class
         * 
         * @param isChanging
         *                true if the user is changing the repository
         *                location, or false if creating a new one
         */
        CreateRepositoryDialogListener(boolean isChanging) {
            super();
            this.isChanging = isChanging;
        }

        private String getRepositoryLocation() {
            // get the user entered location
            GtAttr attr = createRepositoryDialog.getPanel().getSelection(
                    "repository location");
            String location = null;
            // Only the first value is used; null when the selection has no values.
            if (attr.getValueList() != null) {
                location = attr.getValueList().valueAt(0).getStringValue();
            }

            return location;
        }

        // returns whether any repository is created
        boolean isRepositoryCreated() {
            return isRepositoryCreated;
        }

        public void gtActionPerformed(GtActionEvent e) {
            // Sign-on events and events that arrive before createRepositoryDialog is assigned are
            // ignored.
            if (e.isCommandIn(new String[] {
                    "info_signed_on",
                    "info_signed_off" }) || createRepositoryDialog == null)
            {
                return;
            }

            if (e.isName(GwtDialog.OK_BUTTON)) {
                String location = getRepositoryLocation();
                // An empty location keeps the dialog open with a message. A failed create or
                // update also leaves it open.
                if (location == null || location.isEmpty()) {
                    GwtDialog.messageDialog(getServiceProvider(),
                            I18N.JI18N(105928,
                                    "Repository location must be specified"));
                }
                else {
                    if (!isChanging) {
                        // Only the change path checks the location on the server first. Both paths
                        // close the dialog and the browsing connections on success.
                        if (getClientPushUtil().createRepositoryAtLocation(location)) {
                            // the repository was created successfully.
                            GwtDialog.messageDialog(
                                    getServiceProvider(),
                                    I18N.JI18N(107463,
                                            "Repository created successfully."));
                            createRepositoryDialog.dispose();
                            closeRemoteConnections();
                            isRepositoryCreated = true;
                        }
                    }
                    else {
                        // changing repository

                        // Verify that the location is valid on the NW server
                        if (isPathValidOnHost(location, getServerName())
                                && getClientPushUtil().updateRepositoryLocation(
                                        location))
                        {
                            // the repository location was updated
                            createRepositoryDialog.dispose();
                            closeRemoteConnections();
                            isRepositoryCreated = true;
                            GwtDialog
                                    .messageDialog(
                                            getServiceProvider(),
                                            I18N.JI18N(
                                                    107464,
                                                    "Repository location has been changed. Please restart the nsrcpd process."));
                        }
                    }
                }
            }
            else if (e.isName(GwtDialog.CANCEL_BUTTON)) {
                closeRemoteConnections();
            }
            else if (e.isName("file_browser")) {
                RemoteFilesystemAction action = getRemoteFilesystemAction(getServerName());
                action.gtActionPerformed(e);
            }
            else if (e.isName("repository location")
                    && e.isCommand("browse_is_supported"))
            {
                String serverName = getServerName();

                processBrowseParameters(e, serverName);

                RemoteFilesystemAction action = getRemoteFilesystemAction(serverName);
                action.gtActionPerformed(e);
            }
        }
    }

    /**
     * This method checks that the specified path is a valid directory on the
     * specified host. If it is not a valid directory on the host, an error
     * message is displayed.
     * 
     * @param path
     *                the path to validate
     * @param hostname
     *                the host on which the path is being validated
     * @return boolean indicates whether the path is a valid directory
     */
    private boolean isPathValidOnHost(String path, String hostname) {
        // Uses, or creates, the cached browsing connection to the host. On failure it shows, for
        // example, "\"/x\" is not a valid path on host h".
        boolean isValid = getRemoteFilesystemAction(hostname).isPathValidOnRemoteAgentHost(
                path);

        if (!isValid) {
            Object[] arguments = { path, hostname };
            String msg = GstMessageFormat.format(
                    I18N.JI18N(112694,
                            "\"{0}\" is not a valid path on host {1}"),
                    arguments);

            GwtDialog.messageDialog(getServiceProvider(), msg);
        }

        return isValid;
    }
}
