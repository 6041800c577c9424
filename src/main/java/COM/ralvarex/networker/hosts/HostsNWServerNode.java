package COM.ralvarex.networker.hosts;

import COM.ralvarex.comtsk.rap.RapResourceCopyAction;
import COM.ralvarex.comtsk.rap.RapResourceDeleteAction;
import COM.ralvarex.comtsk.rap.RapResourceNewAction;
import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.comtsk.rap.RapResourcePropertiesAction;
import COM.ralvarex.comtsk.services.PollService;
import COM.ralvarex.gst.GtArrayList;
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
import COM.ralvarex.networker.NetWorkerUtil;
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.KeyStroke;

/**
 * Most overrides below branch on selectedTable. When it is "host certificates" the node works on
 * "NSR peer information" resources of the host selected in the hosts table, through the NSREXEC
 * program number and version; for every other table it uses the inherited server and resource
 * settings.
 */
public class HostsNWServerNode extends NetWorkerServerNode {
    // Default strings
    private static final String UNKNOWN = "Unknown";
    /**
     * Used as the RAP program number instead of the inherited one whenever a query goes to a
     * host's own agent: NSRLA, system port ranges and peer information. It is paired with
     * NSREXEC_PROGRAM_VERSION on the next line.
     */
    private static final String NSREXEC_PROGRAM_NUMBER = "390113";
    private static final String NSREXEC_PROGRAM_VERSION = "1";
    /**
     * Prefix put before proxy host names whose client OS type is empty. Both getProxyHostname
     * methods strip it again before the name is used, so " * hostA" becomes "hostA" through
     * substring(3).
     */
    private static final String UNKNOWN_INDICATOR = " * ";
    // Dialog button types
    private static final String[] CLOSE_BUTTONS = new String[] {GwtDialog.CLOSE_BUTTON};
    /**
     * The localized label doubles as the event name that listeners test with e.isName, so the
     * button text and the check in the listeners always match.
     */
    private static String UPGRADE_BUTTON = I18N.JI18N(28325, "Upgrade");
    /**
     * Shared by both the Upgrade By Version and the Upgrade Software dialogs, so both listeners
     * react to the same UPGRADE_BUTTON name.
     */
    private static String[] UPGRADE_BY_VERSION_DLG_BUTTONS =
            new String[] {UPGRADE_BUTTON, GwtDialog.CANCEL_BUTTON};
    /**
     * The label is also the event name TransferFilesDialogListener tests to start a transfer.
     */
    private static String TRANSFER_BUTTON = I18N.JI18N(107449, "Transfer");
    private static String[] TRANSFER_FILES_DLG_BUTTONS =
            new String[] {TRANSFER_BUTTON, GwtDialog.CANCEL_BUTTON};
    /**
     * The label is also the event name AddToRepositoryDialogListener tests, and the key passed to
     * setButtonEnabled.
     */
    private static String ADD_BUTTON = I18N.JI18N(3811, "Add");
    private static String[] ADD_REPO_DLG_BUTTONS =
            new String[] {ADD_BUTTON, GwtDialog.CLOSE_BUTTON};
    // Client Push
    private ClientPushUtil clientPushUtil;
    // Table keys
    private String selectedTable = "hosts";
    /**
     * Starts on the hosts tab; TableSelectionCallback changes it on tabChange events and
     * displayObject picks the table to fill from it. getHostnames also reads it to map the
     * software operations table to the hosts or software table.
     */
    private String selectedTab = NetWorkerConstants.GTA_HOSTS_TAB;
    /**
     * Appended to the inherited preference key by getPreferencesKey, so column settings are kept
     * per table. Each method that fills a table sets this first, and the table it fills next
     * decides the key.
     */
    private String tableForPreferencesKey = "hosts";
    /**
     * Lazy cache of action classes per table name, filled by getDetailsActionClassesForTable; a
     * name that matches no table is cached as null.
     */
    private Map<String, Class<? extends BasicAction>[]> tableToActionMap;
    // Job Manager
    private PollService primaryOperationPollingService;
    /**
     * Non-null only between registerSoftwareOperationsObserver and
     * unregisterSoftwareOperationsObserver, which keeps at most one observer on the primary
     * operations key.
     */
    private OperationsMonitor primaryOperationsObserver;
    /**
     * Host name to browse action. Entries are created on demand by getRemoteFilesystemAction and
     * all closed and dropped together by closeRemoteConnections.
     */
    private Map<String, RemoteFilesystemAction> remoteAgentMap;
    // Repository
    private GwtDialog createRepositoryDialog;
    /**
     * Location shown when the repository dialog opened; a change request that equals it, ignoring
     * case, is refused.
     */
    private GtValue currentActualLocation = null;
    /**
     * Static, so it is shared by all instances. getHostnames writes it when exactly one selected
     * row has a product, and the upgrade filter in UpgradeSoftwareAction reads it.
     */
    public static String singleSelectedClientProductName = null;
    /**
     * Static like the field above; getHostnames resets it to 0 and then sets it to the number of
     * selected rows before the upgrade filter uses it.
     */
    public static int selectedClientCount = 0;
    /**
     * Compared with singleSelectedClientProductName: when the single selected row's product equals
     * this string, the upgrade filter lists every product instead of just that one.
     */
    private static final String NMM = "NetWorker Module for Microsoft";  
    /*
     * Key = GtValue representing primary job ID 
     */
    private Map<GtValue, GtValue> jobCache;
    // True if current NW Server has a repository.
    private boolean isRepositoryAvailable;

    /**
     * Only the field initializers run here, so the maps, the push utility and the poll service all
     * stay null until the other constructor is used.
     */
    public HostsNWServerNode() {
    }

    /**
     * Passes the current server as both the server and the source of the service provider state,
     * with "NSR hosts" as the resource type the inherited RAP methods use.
     */
    public HostsNWServerNode(RootNavigationNode rootNode, ServiceProvider provider) {
        super(provider.getCurrentServer(), "NSR hosts", rootNode, provider);

        // A single callback receives every panel event for this node; getDetailsGtActions hands
        // this array out.
        gtActions = new BasicGtAction[1];
        gtActions[0] = new TableSelectionCallback();
        
        // Starts empty; getDetailsActionClassesForTable fills it one table at a time.
        tableToActionMap = new HashMap<String, Class<? extends BasicAction>[]>();
        // The push utility is bound to this node and to the server as the parent reports it at
        // construction time.
        clientPushUtil = new ClientPushUtil(this, super.getServer());
        
        // Start the software operations persistent service job.
        primaryOperationPollingService = new PollService(getServiceProvider(),
                "primary_software_operations",
                "primary_software_operations",
                "NetWorker",
                "primary_software_operations",
                getServiceProvider().getCurrentServer());
        // A start failure is logged and the service dropped, so the node still opens; the
        // operations table then simply gets no updates.
        try {
            primaryOperationPollingService.start();
        } catch (Exception e) {
            Debug.println(e);
            primaryOperationPollingService = null;
        }
        // Browse actions are cached per host so several browse events against the same host reuse
        // one remote connection.
        remoteAgentMap = new HashMap<String, RemoteFilesystemAction>();
        
        // Holds job ids seen as Running so OperationsMonitor can tell when one of them has ended.
        jobCache = new HashMap<GtValue, GtValue>();
        
    }

    /**
     * Add client(s) from the selected hosts to a new or existing group.
     * 
     */
    public static class AddToSelectionAction extends ProtectionUtil.BaseAddToSelectionAction {
    	
    	/**
    	 * Maps client name, save set and backup type, joined with no separator, to the resource
    	 * number. Example: client "h1", save set "All", backup type "Fs" gives key "h1AllFs".
    	 * getClientList fills it and both generate methods read it back with the same format.
    	 */
    	Map<String,String> clientToResnumMap;
        /**
         * Holds the client chooser; the result is read from it right after show returns.
         */
        GwtDialog dialog;
    public AddToSelectionAction() {
    	clientToResnumMap = new HashMap<String, String>();
        dialog = null;
    }

    /**
     * Takes the first selected row of the current table, queries all client resources with that
     * host name and hands their resource numbers to the base add-to-selection action. With exactly
     * one client no dialog appears; with none or several the user ticks clients in a chooser
     * first.
     */
    public void performAction(ActionEvent event) throws
            RuntimeException, Error,
            BasicAction.UnsupportedSelectionException {
        // Configures the base action to work on "client" items identified by "resnum" before any
        // rows are passed to it.
        HostsNWServerNode node = (HostsNWServerNode) getSelection();
        super.setNode(node);
        super.setWorkItemType ("client");
        super.setWorkItemName ("resnum");

        // Only the first selected row is used, even when several hosts are selected.
        GtAttr hostSelected = node.getPanel().getSelection(node.selectedTable);
        if (hostSelected!=null) {
            String selectedHost=hostSelected.getValueList().getFirstValue().getAttrListValue().findSingleValueForAttr("name").getStringValue();
            GtValueList clientList = getClientList(node,selectedHost);
            
            // One matching client means there is nothing to choose, so the base action runs
            // directly on it.
            if (clientList.size()==1)
            {
                GtAttr singleClientToUpdate = generateSingleClientToUpdate(clientList);
                
                if (singleClientToUpdate != null)
                {
                    super.setRowSelected(singleClientToUpdate);
                    super.performAction(event);
                }
            }
            else
            {
                // Zero clients also reach this branch; the chooser then opens with an empty table
                // because getDialogInstance adds no rows.
                GtObject dialogMeta = drawDialog();
                String[] buttons = drawButtons();
                GtObject dialogInstance = getDialogInstance(clientList);
                
                String title = GstMessageFormat.format(I18N.JI18N(121700, "Choose client for - {0}"),
                        new Object[] {selectedHost});
                // Modal chooser whose only default button is OK; Cancel is the escape button. The
                // table it shows is built by drawDialog and filled by getDialogInstance.
                dialog = new GwtDialog(getServiceProvider(),
                        title,
                        true,
                        null,
                        buttons, buttons, new String[] {GwtDialog.OK_BUTTON},
                        GwtDialog.CANCEL_BUTTON, null, dialogMeta, dialogInstance);
                dialog.show();
                    
                // Only OK continues; the edited "table_display" attribute carries the select check
                // boxes the user ticked.
                if (dialog != null && dialog.getResult().equals(GwtDialog.OK_BUTTON))
                {
                    GtAttr resultAttr = dialog.getPanel().getAttr ("table_display");
                    GtAttr clientsToUpdate = generateClientsToUpdate (resultAttr);
                    if (clientsToUpdate != null) {
                        super.setRowSelected(clientsToUpdate);
                        super.performAction(event);
                    }
                }
            }
        }
    }

    /**
     * <p>
     * Generates the GtAttr required to perform add-to-selection operation on the s/w if exactly one s/w is
     * selected (sans user intervention of selecting from a dialog).
     * 
     * @param clientList
     * @return GtAttr
     */
    private GtAttr generateSingleClientToUpdate(GtValueList clientList)
    {
        // Called only when the list has one entry, so the first row is the only row.
        GtAttrList clientAttrList = clientList.valueAt(0).getAttrListValue();
        String singleClientName = clientAttrList.getSingleValueForAttr("client").getStringValue();
        String singleSaveset = clientAttrList.getSingleValueForAttr("saveset").getStringValue();
        String singleBackupType = clientAttrList.getSingleValueForAttr("backup type").getStringValue();
        // Looks up the resource number with the same key format getClientList stored; null means
        // no match and the method returns null.
        String singleResNumToUpdate = clientToResnumMap.get(singleClientName+singleSaveset+singleBackupType);
        
        if (singleResNumToUpdate != null && singleClientName != null) {
            GtAttr singleClientToUpdate = generateClientAttr(singleResNumToUpdate, singleClientName);
            return singleClientToUpdate;
        }
        
        return null;
    }

    /**
     * <p>
     * Inspects the user selection from the dialog to create a GtAttr containing the resource numbers of all
     * selected clients for add-to-selection.
     * 
     * @param AttrIn - TableDisplay generated from the client selection dialog
     * @return GtAttr
     */
    private GtAttr generateClientsToUpdate(GtAttr AttrIn)
    {
        // Walks every chooser row, keeps the ticked ones whose key maps to a resource number, and
        // wraps them in one "table_display" attribute; it returns null when nothing usable was
        // ticked.
        GtAttr clientsToUpdate = null;
        String resNumToUpdate = null;
        String clientToUpdate = null;
        GtValueList clientValueList = AttrIn.getValueList();
        GtArrayList<String> clientNames = new GtArrayList<String>();
        GtArrayList<String> resNums = new GtArrayList<String>();
        
        for (int i=0 ; i<clientValueList.size(); i++)
        {
            GtValue row = clientValueList.get(i);
            
            // Find if the client was selected
            GtValue selectValue = row.getAttrListValue().getSingleValueForAttr("select");
            // The select column holds a boolean because drawDialog declares it as a check box
            // column of type boolean.
            boolean selectedClient = selectValue.getBooleanValue();
            if (selectedClient)
            {
                // update resnum and client name lists
                GtValue clientValue = row.getAttrListValue().getSingleValueForAttr("client");
                if (clientValue != null)
                {
                    clientToUpdate = clientValue.getStringValue();
                
                    // if no saveset then empty string
                    GtValue savesetValue = row.getAttrListValue().getSingleValueForAttr("saveset");
                    // A missing save set or backup type becomes "", the same default getClientList
                    // used when it built the key, so lookups still match.
                    String saveset = savesetValue == null ? "" : savesetValue.getStringValue();

                    GtValue backupTypeValue = row.getAttrListValue().getSingleValueForAttr("backup type");
                    String backupType = backupTypeValue == null ? "" : backupTypeValue.getStringValue();
                
                    // Same key format as getClientList: client, save set and backup type joined
                    // directly.
                    String key = clientToUpdate+saveset+backupType;
                    resNumToUpdate = clientToResnumMap.get(key); 
                    // Names and resource numbers are added in pairs, so the two lists stay the
                    // same length and aligned by index.
                    if (resNumToUpdate != null && clientToUpdate != null )
                    {
                        clientNames.add(clientToUpdate);
                        resNums.add(resNumToUpdate);
                    }
                }
            }
        }
        
        // add-to-selection only if some software is selected
        if (!clientNames.isEmpty() && !resNums.isEmpty() && clientNames.size() == resNums.size())
        {
            // Each call appends a one-row value list, so the result has one row per ticked client
            // in table order. Example: ticking rows 1 and 3 gives two rows, each with its resnum
            // and name.
            clientsToUpdate = new GtAttr();
            clientsToUpdate.setName ("table_display");
            for (int clientIdx = 0; clientIdx < clientNames.size(); clientIdx++)
            {
                String resNum = resNums.get(clientIdx);
                String client = clientNames.get(clientIdx);
                clientsToUpdate.addValueList(generateClientValueList(resNum, client));
            }
            return clientsToUpdate;
        }
        else
            return null;
    }
    
    /**
     * <p>
     * Creates a properly formatted GtAttr for performing add-to-selection on the s/w manifested by the
     * passed-in parameters.
     * 
     * @param resNum
     * @param clientName
     * @return GtAttr
     */
    private GtAttr generateClientAttr(String resNum, String clientName) {
        // Wraps one client in the same "table_display" shape that generateClientsToUpdate builds
        // for several.
        GtAttr clientAttr = new GtAttr();
        clientAttr.setName("table_display");
        clientAttr.addValueList(generateClientValueList(resNum, clientName));
        return clientAttr;
    }

    /**
     * <p>
     * Creates a properly formatted GtValueList for using with add-to-selection.
     * 
     * @param resNum
     * @param clientName
     * @return GtValueList
     * 
     * Format:
     * GtAttrList {
     *      resnum: {[GtValue(string) resNum]}
     *      name: {[GtValue(string) clientName]}
     * }
     */
    private GtValueList generateClientValueList(String resNum, String clientName) {
        // Both values are strings; the base action reads the rows by the attribute names "resnum"
        // and "name".
        GtValue resNumValue = new GtValue(resNum);
        GtValue nameValue = new GtValue(clientName);

        GtAttrList clientAttrList = new GtAttrList();
        clientAttrList.addAttr( new GtAttr("resnum", resNumValue));
        clientAttrList.addAttr( new GtAttr("name", nameValue));
        GtValueList clientValueList = new GtValueList();
        clientValueList.addValue(new GtValue(clientAttrList));
        return clientValueList;
    }
    
    /**
     * <p>
     * Generates the client selection dialog.
     * 
     * @return GtObject - message dialog meta
     */
    private GtObject drawDialog()
    {
        // Works on a clone of the shared message dialog meta, so the table added below goes only
        // into this dialog's meta.
        GtObject dialogMeta = (GtObject)GwtDialog.messageDialogMeta.clone();
        GtAttr ad = dialogMeta.getAttrList().findAttr("attribute_display");

        // construct the 'components' attribute for the dialog
        GtAttrList compList = new GtAttrList();
        // Layout of the chooser table: eight visible rows, sorted by client, shown as a Table
        // control.
        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("xPos", new GtValue(0)));
        al.addAttr(new GtAttr("yPos", new GtValue(0)));
        al.addAttr(new GtAttr("type", new GtValue("list")));
        al.addAttr(new GtAttr("label_type", new GtValue("label_skip_extend")));
        al.addAttr(new GtAttr("rows", new GtValue(8)));
        al.addAttr(new GtAttr("sort_column", new GtValue("client")));
        al.addAttr(new GtAttr("control", new GtValue("Table")));
        // Only the select column can be edited; every other column is read-only text.
        GtAttr columnAttr = new GtAttr("editable_columns", new GtValue("select"));
        al.addAttr(columnAttr);
        // Column order here must match the column definitions below and the order in which
        // getClientList builds each row.
        columnAttr = new GtAttr("columns", new GtValue("select"));
        columnAttr.addValue(new GtValue("client"));
        columnAttr.addValue(new GtValue("backup type"));
        columnAttr.addValue(new GtValue("saveset"));
        columnAttr.addValue(new GtValue(NetWorkerConstants.GTA_COMMENT_STR));
        columnAttr.addValue(new GtValue("group list"));
        al.addAttr(columnAttr);
        
        // Six widths for six columns: 25 for the check box, 75 each for client, backup type, save
        // set and comment, and 300 for the selection list.
        GtAttr attr = new GtAttr("widths", new GtValue(25));
        attr.addValue(new GtValue(75));
        attr.addValue(new GtValue(75));
        attr.addValue(new GtValue(75));
        attr.addValue(new GtValue(75));
        attr.addValue(new GtValue(300));
        al.addAttr(attr);
        
        // Column definitions use positions 0 to 5 in the same order as the columns attribute
        // above.
        GtAttr componentsAttr = new GtAttr("components", GtValue.GT_ATTRLIST);
        GtAttrList columns = new GtAttrList();
        columns.add(ProtectionUtil.createColumn("select", 0, 0, " ", "CheckBox", "boolean"));
        columns.add(ProtectionUtil.createColumn("client", 1, 0, I18N.JI18N(16693, "Client"), "SingleText", "string"));
        columns.add(ProtectionUtil.createColumn("backup type", 2, 0, I18N.JI18N(16469, "Backup Type"), "SingleText", "string"));
        columns.add(ProtectionUtil.createColumn("saveset", 3, 0, I18N.JI18N(121702, "Saveset"), "SingleText", "string"));
        columns.add(ProtectionUtil.createColumn(NetWorkerConstants.GTA_COMMENT_STR, 4, 0, I18N.JI18N(16491, "Comment"), "SingleText", "string"));
        columns.add(ProtectionUtil.createColumn("group list", 5, 0, I18N.JI18N(121703, "Selections"), "SingleText", "string"));
        componentsAttr.addValue(new GtValue(columns));

        al.add(componentsAttr);
        
        // The name "table_display" is the key getDialogInstance fills and performAction reads back
        // after OK.
        compList.addAttr(new GtAttr("table_display", new GtValue(al)));

        // The table is appended to the components of the first attribute_display entry of the
        // cloned meta.
        GtAttr comp = ad.getValueList().valueAt(0).getAttrListValue().getAttr("components");
        comp.addValue(new GtValue(compList));
        return dialogMeta;
    }

    /**
     * <p>
     * Sets up dialog buttons.
     * 
     * @return String[] button strings
     */
    private String[] drawButtons() {
        // OK and Cancel, in that order; performAction also passes this array as the enabled set.
        String[] buttons = new String[2];
        buttons[0] = GwtDialog.OK_BUTTON;
        buttons[1] = GwtDialog.CANCEL_BUTTON;
        return buttons;
    }

    /**
     * <p>
     * Obtain client list.
     * 
     * @param node
     * @param clientName
     * @return GtValueList client list
     */
    private  GtValueList getClientList(HostsNWServerNode node, String clientName)
    {
        // Queries the "NSR client" resources named like the host and turns each into a chooser
        // row, while recording each row's resource number in clientToResnumMap.
        GtValueList clientList = new GtValueList();
        GtObjectList res = null;
        GtAttrList queryAttributes = new GtAttrList();
        queryAttributes.addAttr(new GtAttr("name", new GtValue(clientName)));
        try
        {
        // generateResnum runs on the result list before the "resnum" attribute is read from each
        // object below.
        res = node.performRapQuery("NSR client", queryAttributes, "networker/query_resources", node.getShowList());
            node.generateResnum(res);
        }
        catch (Exception e)
        {
            // A query failure is shown to the user; res stays null and an empty list is returned.
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }
        
        if (res != null && res.size() > 0)
        {
            for (int i =0;i < res.size(); i++)
            {
                // The client column always shows the queried host name, not a value read from the
                // resource.
                GtAttr clientAttr = new GtAttr ("client", new GtValue (clientName));
                
                GtValue backupTypeVal = res.get(i).getAttrList().findSingleValueForAttr("backup type");
                String backupType = backupTypeVal != null ? backupTypeVal.getStringValue() : "";
                
                GtAttr backupTypeAttr = new GtAttr("backup type", new GtValue (backupType));
                
                GtValue savesetVal = res.get(i).getAttrList().findSingleValueForAttr("save set");
                String saveset = savesetVal != null ? savesetVal.getStringValue() : "";
                
                GtAttr savesetAttr = new GtAttr("saveset", new GtValue(saveset));
                
                GtValue commentVal = res.get(i).getAttrList().findSingleValueForAttr("comment");
                String comment = commentVal != null ? commentVal.getStringValue() : "";
                
                GtAttr commentAttr = new GtAttr(NetWorkerConstants.GTA_COMMENT_STR, new GtValue(comment));
                
                // Left with no values when the resource has no "group list"; otherwise it takes
                // the resource's list.
                GtAttr selectionsAttr = new GtAttr("group list", GtValue.GT_STRING);
                
                GtValueList selectionList = res.get(i).getAttrList().getValueListForAttr("group list");
           
                if (selectionList != null && selectionList.size() > 0)
                {
                    selectionsAttr.addValueList(selectionList);
                }
                        
                // Read without a null check, so each returned resource is expected to carry
                // "resnum".
                String resNum = res.get(i).getAttrList().getSingleValueForAttr("resnum").getStringValue();
                
                // Same key that generateSingleClientToUpdate and generateClientsToUpdate rebuild;
                // a second resource with the same three parts replaces the first entry.
                String key = clientName+saveset+backupType;
                clientToResnumMap.put(key, resNum);
                
                // Each attribute is inserted at index 0, so the row ends up ordered select,
                // client, backup type, save set, comment, group list, matching the declared
                // columns.
                GtAttrList row = new GtAttrList();
                row.add(0,selectionsAttr);
                row.add(0,commentAttr);
                row.add(0,savesetAttr);
                row.add(0,backupTypeAttr);
                row.add(0,clientAttr);
                // Rows start unticked, so nothing is chosen until the user ticks it.
                row.add(0, new GtAttr("select", new GtValue(false)));
                
                clientList.add(new GtValue(row));
            }
        }

        return clientList;
    }

    /**
     * <p>
     * Obtain dialog instance from client list.
     * 
     * @param clientList
     * @return GtObject - dialog instance with client list data
     */
    private GtObject getDialogInstance(GtValueList clientList)
    {
        // An empty or null list gives an object with no "table_display", so the dialog shows an
        // empty table.
        GtObject dialogInstance = new GtObject();
        
        if (clientList != null && clientList.size()>0)
        {
            GtAttr dialogInstanceAttr = new GtAttr("table_display");
            dialogInstanceAttr.addValueList(clientList);
            dialogInstance.addAttr(dialogInstanceAttr);
        }
        
        return dialogInstance;
    }
    
    }

    /**
     * Copies packages from a media kit directory, on the server or on a proxy host, into the
     * client push repository. A repository must exist first; doAction offers to create one.
     */
    public static class AddToRepositoryAction extends AbstractClientPushAction {

        /**
         * Kept in a field because the listener and the helper methods all read the open dialog
         * through it.
         */
        private GwtDialog addToRepositoryDialog;
        /**
         * Written only by setEnableProxy; isProxyEnabled also consults isProxySupported before
         * using it.
         */
        private boolean isProxyEnabled;

        public AddToRepositoryAction() {
            super(I18N.JI18N(105926, "Add to Repository"),
                    new MenuLocation(2L, 3L, null));
        }

        /**
         * When no repository exists the create dialog is shown first, and the add dialog opens
         * only if a repository was actually created.
         */
        public void doAction(ActionEvent e) {
            boolean repositoryAvailable = true;
            if (!node.isRepositoryAvailable()) {
                repositoryAvailable = node.showCreateRepositoryDialog(false);
            }

            if (repositoryAvailable) {
                showAddToRepositoryDialog();
            }
        }

        /**
         * Reacts to the add dialog: browse events are routed to the server's or the proxy's remote
         * file system, the media kit listing fills the "software available" table, and Add copies
         * the new packages.
         */
        private class AddToRepositoryDialogListener implements GtActionListener {

            /**
             * Lists the media kit packages and whether each is already in the repository.
             * 
             * @param detach
             */
            private void displayMediaKitContents(boolean detach) {
                // The current push operation is detached before the media kit is read; the refresh
                // after an add passes false and skips this.
                if (detach) {
                    node.getClientPushUtil().detachCurrentOperation();
                }

                String mediaKitPath = getMediaKitLocationPath();
                // The packages in the kit are listed for the OS chosen in the radio pane, as
                // isPackageForWindows decides.
                GtValueList mediaProducts = node.getClientPushUtil().getMediaKitProducts(
                        mediaKitPath, isPackageForWindows());
                GtValueList repositoryProducts = node.getClientPushUtil()
                        .querySoftwareRepository();

                GtValueList tableValues = new GtValueList();
                // Compares each kit package with every repository entry on product, package name,
                // version and OS platform; all four must match for "in repository" to be Yes.
                for (GtValue mediaProduct : mediaProducts) {
                    GtAttrList mediaRow = mediaProduct.getAttrListValue();
                    GtValue mediaProd = mediaRow
                            .getSingleValueForAttr("product");
                    GtValue mediaPkg = mediaRow
                            .getSingleValueForAttr("package name");
                    GtValue mediaVersion = mediaRow
                            .getSingleValueForAttr("version");
                    GtValue mediaPlatform = mediaRow
                            .getSingleValueForAttr("OS platform");

                    boolean inRepository = false;

                    for (GtValue repositoryProduct : repositoryProducts) {
                        GtAttrList repositoryRow = repositoryProduct.getAttrListValue();
                        GtValue repoProd = repositoryRow
                                .getSingleValueForAttr("product");
                        GtValue repoPkg = repositoryRow
                                .getSingleValueForAttr("package name");
                        GtValue repoVersion = repositoryRow
                                .getSingleValueForAttr("version");
                        GtValue repoPlatform = repositoryRow
                                .getSingleValueForAttr("OS platform");

                        if (mediaProd.equals(repoProd) && mediaPkg.equals(repoPkg)
                                && mediaVersion.equals(repoVersion)
                                && mediaPlatform.equals(repoPlatform)) {
                            inRepository = true;
                            break;
                        }
                    }

                    // The "Yes" and "No" strings written here are exactly what the selection
                    // handler and handleAddToRepository test later.
                    if (inRepository) {
                        mediaRow.addAttr(new GtAttr("in repository",
                                new GtValue("Yes")));
                    } else {
                        mediaRow.addAttr(new GtAttr("in repository", new GtValue(
                                "No")));
                    }
                    tableValues.add(new GtValue(mediaRow));
                }

                // The preference key is switched before the table is filled so column settings are
                // kept for the "software available" table.
                node.setTablePreferenceKey("software available");
                addToRepositoryDialog.getPanel().setValueListForAttrInPanel("software available",
                        tableValues);

            }

            /**
             * Returns null when the field has no value list; the selection itself is not checked
             * for null.
             */
            private String getMediaKitLocationPath() {
                GtAttr attr = addToRepositoryDialog.getPanel().getSelection("media kit location");
                String mediaKitPath = null;
                if (attr.getValueList() != null) {
                    mediaKitPath = attr.getValueList().valueAt(0).getStringValue();
                }
                return mediaKitPath;
            }

            /**
             * Returns null when the proxy field has no selection or no value list.
             */
            private String getProxyMediaKitLocationPath() {
                GtAttr attr = addToRepositoryDialog.getPanel().getSelection(
                        "proxy media kit location");
                if (attr != null && attr.getValueList() != null) {
                    String mediaKitPath = attr.getValueList().valueAt(0).getStringValue();
                    return mediaKitPath;
                }

                return null;
            }

            /**
             * Sign on and sign off events are ignored, and nothing happens until the dialog field
             * has been set by showAddToRepositoryDialog.
             */
            public void gtActionPerformed(GtActionEvent e) {
                if (e.isCommandIn(new String[] { "info_signed_on", "info_signed_off" })) {
                    // Nothing to do for sign on/off events.
                } else if (addToRepositoryDialog != null) {
                    // Add starts disabled and is enabled as soon as one selected row is not yet in
                    // the repository. Example: selecting two rows marked Yes and No enables Add;
                    // two Yes rows leave it disabled.
                    if (e.isName("software available") && e.isCommand("selectionChanged")) {
                        // Enable or disable the add button.
                        addToRepositoryDialog.setButtonEnabled(ADD_BUTTON, false);
                        // Selected media kit items.
                        GtAttr attr = addToRepositoryDialog.getPanel().getSelection(
                                "software available");
                        if (attr != null) {
                            for (GtValue value : attr.getValueList()) {
                                GtAttrList al = value.getAttrListValue();
                                GtValue inRepository = al.getSingleValueForAttr("in repository");
                                // If already in the repository check the
                                // next one.
                                if (!inRepository.getStringValue().equals("No")) {
                                    continue;
                                }
                                // Allow the user to add to repository.
                                addToRepositoryDialog.setButtonEnabled(ADD_BUTTON, true);
                                break;
                            }
                        }
                    } else if (e.isName(ADD_BUTTON)) {
                        // Adding runs only from the Add button; the dialog stays open so more
                        // packages can be added.
                        handleAddToRepository();

                    } else if (e.isName("native or cross platform radio pane")) {
                        if (e.isCommand("selectionChanged")) {
                            // With the _92 labels used when a proxy is not supported, neither
                            // cross-platform constant matches, so the proxy fields stay disabled.
                            String osOption = (String) e.getData();
                            // A proxy is only needed for cross-platform packages.
                            if (osOption.equals(NetWorkerConstants.GTA_CROSS_PLATFORM_UNIX)
                                    || osOption
                                            .equals(NetWorkerConstants.GTA_CROSS_PLATFORM_WINDOWS)) {
                                setEnableProxy(true);

                            } else {
                                setEnableProxy(false);
                            }
                        }

                    } else if (e.isName("media kit location")) {
                        // Any edit of the media kit path enables the open button; the path is
                        // checked only when that button is pressed.
                        if (e.isCommand("dataChanged")) {
                            // Allow the user to open the media kit contents.
                            setEnableOpenMediaKit(true);

                        } else if (e.isCommand("browse_is_supported")) {
                            // Adds the host and the browse flag to the event data, forwards the
                            // event to that host's cached browse action, and records that later
                            // file browser events belong to the server.
                            String hostname = node.getServerName();
                            node.processBrowseParameters(e, hostname);
                            node.getRemoteFilesystemAction(hostname).gtActionPerformed(e);
                            isBrowsingProxy = false;
                        }

                    } else if (e.isName("proxy media kit location")) {
                        if (e.isCommand("browse_is_supported")) {
                            // Same as the server case but against the proxy host chosen in the
                            // combo box, with the indicator prefix removed.
                            String proxy = getProxyHostname();
                            node.processBrowseParameters(e, proxy);
                            node.getRemoteFilesystemAction(proxy).gtActionPerformed(e);
                            isBrowsingProxy = true;
                        }

                    } else if (e.isName("file_browser")) {
                        // File browser events carry no host, so the flag set by the last browse
                        // request decides which connection gets them.
                        if (isBrowsingProxy) {
                            node.getRemoteFilesystemAction(getProxyHostname()).gtActionPerformed(e);

                        } else {
                            node.getRemoteFilesystemAction(node.getServerName()).gtActionPerformed(
                                    e);
                        }

                    } else if (e.isName("proxy required combobox")) {
                        // A different proxy host makes the old proxy path meaningless, so it is
                        // cleared.
                        if (e.isCommand("dataChanged")) {
                            addToRepositoryDialog.getPanel().setValueForAttrInPanel(
                                    "proxy media kit location", new GtValue(""));
                        }

                    } else if (e.isName("open media kit button")) {
                        // An invalid path is reported by isPathValidOnHost and the listing is not
                        // refreshed.
                        if (!node.isPathValidOnHost(getMediaKitLocationPath(), node.getServerName())) {
                            return;
                        }
                        displayMediaKitContents(true);

                    } else if (e.isName(GwtDialog.CLOSE_BUTTON)) {
                        // Closing detaches the push operation and closes every cached browse
                        // connection, whichever host it was opened for.
                        node.clientPushUtil.detachCurrentOperation();
                        node.closeRemoteConnections();
                    }
                }
            }

            /**
             * Adds the selected packages that are not yet in the repository, from the proxy's
             * media kit when a proxy is enabled or else from the server's, then refreshes both the
             * dialog table and the repository table.
             */
            private void handleAddToRepository() {
                // Accumulate product to add.
                GtAttr attr = addToRepositoryDialog.getPanel().getSelection("software available");
                if (attr == null) {
                    GwtDialog.messageDialog(getServiceProvider(),
                            I18N
                                    .JI18N(107451, "There are no packages to add to the repository."));
                    return;
                }

                // Works on a copy so removing rows does not change the panel's own selection list.
                GtValueList addList = new GtValueList();
                addList.addAll(attr.getValueList());

                // Rows already marked Yes are dropped; only "No" rows are sent.
                for (Iterator<GtValue> values = addList.iterator(); values.hasNext();) {
                    GtValue value = values.next();
                    GtAttrList al = value.getAttrListValue();
                    GtValue inRepository = al.getSingleValueForAttr("in repository");
                    if (inRepository.getStringValue().equals("Yes")) {
                        values.remove();
                    }
                }
                if (addList.isEmpty()) {
                    GwtDialog.messageDialog(getServiceProvider(),
                            I18N
                                    .JI18N(107451, "There are no packages to add to the repository."));
                    return;
                }

                // Notify the user if some packages will not be added because
                // they already exist in the repository.
                if (addList.size() != attr.getValueList().size()) {
                    // Shown when some rows were dropped. Example: three selected rows with one
                    // marked Yes sends two packages and shows this notice first.
                    GwtDialog
                            .messageDialog(
                                    getServiceProvider(),
                                    I18N
                                            .JI18N(105927, "Packages that are already available in the repository will be ignored."));
                }

                // Determine which media kit is being used.
                String mediaKitPath = null;
                String hostname = null;
                // The kit path and the host must come from the same side: the proxy path with the
                // proxy host, or the server path with the server name.
                if (isProxyEnabled()) {
                    mediaKitPath = getProxyMediaKitLocationPath();
                    hostname = getProxyHostname();
                } else {
                    mediaKitPath = getMediaKitLocationPath();
                    hostname = node.getServerName();
                }

                // An invalid path stops the add after the message from isPathValidOnHost.
                if (!node.isPathValidOnHost(mediaKitPath, hostname)) {
                    return;
                }

                // After a successful add the dialog listing is rebuilt without detaching and the
                // node's repository table is refreshed.
                if (node.getClientPushUtil().addToRepository(addList, mediaKitPath, hostname,
                        isProxyEnabled())) {
                    displayMediaKitContents(false);
                    node.populateRepositoryTable();
                }
            }

            /**
             * Set by the browse handlers above and read when file browser events arrive.
             */
            private boolean isBrowsingProxy;

            /**
             * True for native Windows on a Windows server, and for either cross-platform Windows
             * label on a non-Windows server; every other combination lists packages for the other
             * platform. Each call queries the server OS through isServerWindows.
             */
            private boolean isPackageForWindows() {
                String selection = addToRepositoryDialog.getPanel().getRadioSelectedInPanel(
                        "native or cross platform radio pane");
                if (node.isServerWindows() && selection.equals(NetWorkerConstants.GTA_NATIVE_WINDOWS)) {
                    return true;

                } else if (!node.isServerWindows()
                        && (selection.equals(NetWorkerConstants.GTA_CROSS_PLATFORM_WINDOWS) || selection
                                .equals(NetWorkerConstants.GTA_CROSS_PLATFORM_WINDOWS_92))) {
                    return true;
                }
                return false;
            }
        }

        /**
         * Proxy support is turned off only when NetWorkerUtil.isNW911 reports true for the
         * provider; it also picks the dialog meta and radio labels.
         */
        private boolean isProxySupported() {
            boolean proxySupported = true;

            if (NetWorkerUtil.isNW911(getServiceProvider())) {
                proxySupported = false;
            }
            return proxySupported;
        }

        /**
         * Returns null while the proxy is disabled. The indicator prefix is removed, so " * hostB"
         * becomes "hostB".
         */
        private String getProxyHostname() {
            String hostname = null;
            if (isProxyEnabled()) {
                GtAttr attr = addToRepositoryDialog.getPanel().getSelection("proxy required combobox");
                hostname = attr.getValueList().valueAt(0).getStringValue();

                // removed " * " string if exists
                if (hostname != null && hostname.startsWith(UNKNOWN_INDICATOR)) {
                    hostname = hostname.substring(UNKNOWN_INDICATOR.length());
                }
            }
            return hostname;
        }

        /**
         * A remembered enabled flag is ignored when the server does not support a proxy.
         */
        private boolean isProxyEnabled() {
            if (!isProxySupported()) {
                return false;
            }
            return isProxyEnabled;
        }

        /**
         * Read-only is the inverse of enabled, so true makes the open button usable.
         */
        private void setEnableOpenMediaKit(boolean enable) {
            addToRepositoryDialog.getPanel().setReadOnlyState(!enable, "open media kit button");
        }

        /**
         * Enabling refills the proxy host list each time, which queries client resources and the
         * server OS again.
         */
        private void setEnableProxy(boolean enable) {
            addToRepositoryDialog.getPanel().setReadOnlyState(!enable, "proxy required combobox");
            addToRepositoryDialog.getPanel()
                    .setReadOnlyState(!enable, "proxy media kit location");
            if (enable) {
                setProxyHostList();
            }
            isProxyEnabled = enable;
        }

        /**
         * Replaces the combo box's "domain" values with the current list from getProxyHosts; it
         * does nothing before the dialog exists.
         */
        private void setProxyHostList() {
            if (addToRepositoryDialog != null) {
                GtAttrList proxyDomainList = new GtAttrList();
                GtAttr attr = new GtAttr("domain");
                attr.addValueList(node.getProxyHosts());
                proxyDomainList.addAttr(attr);
                addToRepositoryDialog.getPanel().updateMeta(
                        new GtAttr("proxy required combobox", new GtValue(proxyDomainList)));
            }
        }

        /**
         * Builds the add dialog: chooses the meta by proxy support, writes the platform radio
         * options into the meta, creates the modal dialog with Add disabled, then shows it.
         */
        private void showAddToRepositoryDialog() {
            AddToRepositoryDialogListener dialogListener = new AddToRepositoryDialogListener();

            boolean isProxySupported = isProxySupported();
            GtObject dialogMeta = Util.getGuiMetaObject(HostsNWServerNode.class,
                    "/oily/nwadmin/meta", isProxySupported ? "meta_add_to_repository"
                            : "meta_add_to_repository_92");

            // Generate platform radio list.
            GtValueList radioOptions = new GtValueList();
            // The first option is native for the server's own OS, and it is the one selected by
            // default below; the second is the cross-platform option.
            if (node.isServerWindows()) {
                radioOptions.add(new GtValue(NetWorkerConstants.GTA_NATIVE_WINDOWS));
                radioOptions.add(new GtValue(isProxySupported ? NetWorkerConstants.GTA_CROSS_PLATFORM_UNIX
                        : NetWorkerConstants.GTA_CROSS_PLATFORM_UNIX_92));

            } else {
                radioOptions.add(new GtValue(NetWorkerConstants.GTA_NATIVE_UNIX));
                radioOptions.add(new GtValue(isProxySupported ? NetWorkerConstants.GTA_CROSS_PLATFORM_WINDOWS
                        : NetWorkerConstants.GTA_CROSS_PLATFORM_WINDOWS_92));
            }

            // The radio names and the default selection go into the meta before the dialog is
            // built, so the pane shows them at once.
            GtAttr radioNamesAttr = new GtAttr("radio_names");
            radioNamesAttr.addValueList(radioOptions);
            GtAttr selectedRadioAttr = new GtAttr("select",
                    radioOptions.firstElement());

            GtPath gtpath = GtPath.newInstance();
            GtAttr radioPaneAttr = gtpath.selectFirstAttr(dialogMeta,
                    "/display_desc/attribute_display/components/native or cross platform radio pane");
            GtAttrList attrList = radioPaneAttr.getValueList().firstElement()
                    .getAttrListValue();
            attrList.addAttr(radioNamesAttr);
            attrList.addAttr(selectedRadioAttr);

            // Add and Close are shown, only Close is enabled at first, and Close is the escape
            // button.
            addToRepositoryDialog = new GwtDialog(
                    getServiceProvider(),
                    I18N
                            .JI18N(137880, "Add packages from the media kit location to the repository"),
                    true, null, ADD_REPO_DLG_BUTTONS, new String[] { GwtDialog.CLOSE_BUTTON },
                    null, GwtDialog.CLOSE_BUTTON, dialogListener, dialogMeta);
            addToRepositoryDialog.setButtonEnabled(ADD_BUTTON, false);

            GtObject instance = new GtObject();
            // An empty instance is displayed so the panel has an object before fields are set
            // read-only.
            addToRepositoryDialog.getPanel().displayObject(instance);

            // just to set labels in a way we want
            if (isProxySupported) {
                // Starts with the proxy fields disabled because the default radio choice is the
                // native one.
                setEnableProxy(false);
            }
            // The open button stays disabled until a media kit path is edited.
            setEnableOpenMediaKit(false);
            addToRepositoryDialog.show();
        }

    }

    /**
     * Cancels the primary software operation in the first selected row of the operations table.
     */
    public static class CancelAction extends AbstractClientPushAction {

        public CancelAction() {
            super(
                    I18N.JI18N(7953, "Cancel"),
                    new MenuLocation(2L, 7L, null)
            );
        }

        /**
         * Does nothing without a selection; with several rows only the first job id is cancelled,
         * though enableTableSpecificActions disables this action for more than one row.
         */
        public void doAction(ActionEvent e) {

            GtAttr selection = node.getPanel().getSelection("software operations");
            if (selection == null || selection.getValueList() == null || selection.getValueList().isEmpty()) {
                return;
            }

            GtAttrList row = selection.getValueList().firstElement().getAttrListValue();

            GtValue jobID = row.getSingleValueForAttr("job id");
            node.getClientPushUtil().cancelPrimaryJob(jobID.getStringValue());

        }

    }

    /**
     * Opens the resource editor for the NSRLA resource on the first selected host, talking to that
     * host's agent through the NSREXEC program pair.
     */
    public static class ConfigureLocalAgentAction extends BasicAction {

        public ConfigureLocalAgentAction() {
            super(
                    I18N.JI18N(16651, "Configure Local Agent"),
                    null, null, null,
                    new MenuLocation(4L, 2L, null)
            );
        }

        public boolean hasEllipsis() {
            return true;
        }

        /**
         * The first selected name is used both as the host to query and as the resource name.
         */
        public void performAction(ActionEvent e) {
            NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
            node.identifySelectedResource();
            GtAttr[] selection = node.getNameSelected();

            if (selection == null || selection.length == 0) {
                return;
            }

            String server = selection[0].getValueList().valueAt(0).getStringValue();

            // The anonymous node overrides the RAP program number and version so its queries go to
            // the host's agent instead of the server's.
            NetWorkerResourceNode agent = new NetWorkerResourceNode(server,
                    "NSRLA", server, "",
                    node.getRootNode(), node.getServiceProvider()) {

                protected String getRapProgramNumber() {
                    return HostsNWServerNode.NSREXEC_PROGRAM_NUMBER;
                }

                protected String getRapProgramVersion() {
                    return HostsNWServerNode.NSREXEC_PROGRAM_VERSION;
                }
                
                // A changed "auth methods" value makes the user told that the change needs a
                // service restart on the client.
                protected void processPostCommit() throws Exception {
                    GtObject objChanged = getResourceEditorDialog().getPanel().getObject(null, true);
                    if (objChanged.getAttrList().getSingleValueForAttr("auth methods") != null) {
                        GwtDialog.messageDialog(getServiceProvider(), I18N
                                .JI18N(101530, "Authentication method has changed. Change will not take effect until NetWorker services are restarted on client."));
                    }
                }
            };
            
            
            // The anonymous properties action swaps its node for the agent node before loading
            // details, so the editor works on the agent's resource.
            RapResourcePropertiesAction propertiesAction = new RapResourcePropertiesAction() {

                public void performAction(ActionEvent event) {
                    this.node = agent;

                    GtObject data = this.node.getDetailsInstanceObject();
                    // A null result means the query failed and its error was already shown.
                    if (data == null) return; // the query error has been shown
                    GtAttr attr = data.getAttrList().getAttr("table_display");
                    if (this.node.identifySelectedResource(attr)) {
                        this.launchResourceEditor();
                    }
                }
            };
            
            // Runs the anonymous action with the same event, which opens the editor when the
            // resource is identified.
            propertiesAction.actionPerformed(e);
        }

    }

    /**
     * Same pattern as ConfigureLocalAgentAction, but for the "NSR system port ranges" resource of
     * the first selected host.
     */
    public static class ConfigurePortsAction extends BasicAction {

        public ConfigurePortsAction() {
            super(
                    I18N.JI18N(105930, "Configure Ports"),
                    null, null, null,
                    new MenuLocation(4L, 1L, null)
            );
        }

        public boolean hasEllipsis() {
            return true;
        }

        /**
         * The first selected name serves as both the host the query goes to and the resource name.
         */
        public void performAction(ActionEvent e) {
            NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
        	node.identifySelectedResource();
        	GtAttr[] selection = node.getNameSelected();
            
            if (selection == null || selection.length == 0) {
            	return;
            }

            String server = selection[0].getValueList().valueAt(0).getStringValue();
            
            NetWorkerResourceNode ports =  new NetWorkerResourceNode(
            	    server , // server name
            	    "NSR system port ranges", // type of resource
            	    server, // resources name
            	    "", // instance
            	    node.getRootNode(), // rootnode
            	    node.getServiceProvider()    // service provider (stored by resource node)
            	) {

                // Both overrides send the port range queries to the host's agent rather than to
                // the server.
                protected String getRapProgramNumber() { 
                	return HostsNWServerNode.NSREXEC_PROGRAM_NUMBER;
                }
                
            	protected String getRapProgramVersion() { 
            		return HostsNWServerNode.NSREXEC_PROGRAM_VERSION; 
            	}

        	};
        	
        	RapResourcePropertiesAction propertiesAction = new RapResourcePropertiesAction() {

                public void performAction(ActionEvent event) {
                    // Replaces the action's node with the port range node before the details
                    // query.
                    this.node = ports;

                    GtObject data = this.node.getDetailsInstanceObject();
                    if (data == null) // the query error has been shown
                        return;
                    GtAttr attr = data.getAttrList().getAttr("table_display");
                    if (this.node.identifySelectedResource(attr)) {
                        this.launchResourceEditor();
                    }
                }
            };
            
            // Runs the anonymous action with the incoming event.
            propertiesAction.actionPerformed(e);
        }

    }

    /**
     * Copy is only acted on for the host certificates table; on other tables the menu action does
     * nothing.
     */
    public static class CopyAction extends RapResourceCopyAction {

        private HostsNWServerNode node;

        public CopyAction() {
            super(GwtMenuConstants.GTV_MENU_EDIT_COPY,
                    null, null, null,
                    new MenuLocation(3L, 3L, null));
        }

        /**
         * The node is stored before the table check so the inherited copy logic sees the same
         * selection.
         */
        public void performAction(ActionEvent e) throws BasicAction.UnsupportedSelectionException {
            node = (HostsNWServerNode) getSelection();

            if ("host certificates".equals(node.selectedTable)) {
                super.performAction(e);
            }
        }
    }

    public static class DeleteAction extends RapResourceDeleteAction {

        private HostsNWServerNode node;

        public DeleteAction() {
            super(GwtMenuConstants.GTV_MENU_FILE_DELETE,
                    null, null, null,
                    new MenuLocation(3L, 4L, null));
        }

        /**
         * On host certificates the inherited delete runs and the detail card is refreshed in
         * place; on the repository table the selected packages are removed through the push
         * utility and the table is reloaded.
         */
        public void performAction(ActionEvent e) throws BasicAction.UnsupportedSelectionException {
            node = (HostsNWServerNode) getSelection();

            if ("host certificates".equals(node.selectedTable)) {
                super.performAction(e);
                // Passing true keeps the card as it is and only refills the certificate and host
                // software tables.
                node.showHostDetails(true);
            } else if ("repository".equals(node.selectedTable)) {
                GtAttr attr = node.getPanel().getSelection("repository");

                // The checks run left to right: a selection must exist, then the push connection,
                // which may show a dialog, and only then is removal tried.
                if (attr != null && node.checkClientPushConnection()
                        && node.clientPushUtil.removeFromRepository(attr.getValueList())) {
                    node.populateRepositoryTable();
                }
            }
        }

    }

    /**
     * Shows the detail card for the host selected in the hosts table.
     */
    public static class HostDetailsAction extends BasicAction {

        private HostsNWServerNode node;

        public HostDetailsAction() {
            super(I18N.JI18N(105931, "Host Details"),
                    null, null, null,
                    new MenuLocation(1L, 1L, null)
            );
        }

        public void performAction(ActionEvent e) {
            node = (HostsNWServerNode) getSelection();
            // False switches to the certificates card before filling it.
            node.showHostDetails(false);
        }
    }

    public static class NewAction extends RapResourceNewAction {

        private HostsNWServerNode node;

        public NewAction() {
            super(GwtMenuConstants.GTV_MENU_FILE_NEW,
                    null, null, null,
                    new MenuLocation(3L, 1L, null));
        }

        /**
         * New is only acted on for host certificates; afterwards the card is refilled without
         * switching.
         */
        public void performAction(ActionEvent e) {
            node = (HostsNWServerNode) getSelection();

            if ("host certificates".equals(node.selectedTable)) {
                super.performAction(e);
                node.showHostDetails(true);
            }
        }
    }

    /**
     * Base for actions that need the client push daemon: performAction is final, stores the node
     * and calls doAction only after a successful connection check, so subclasses can use node
     * freely.
     */
    protected static abstract class AbstractClientPushAction extends BasicAction {

        protected HostsNWServerNode node;

        protected AbstractClientPushAction(String name, MenuLocation menuLocation) {
            super(name, null, null, null, menuLocation);
        }

        public final void performAction(ActionEvent e) {
            node = (HostsNWServerNode) getSelection();
            // The connection check also refreshes isRepositoryAvailable, which the repository
            // actions read right after.
            if (node.checkClientPushConnection()) {
                doAction(e);
            }
        }

        protected abstract void doAction(ActionEvent e);
    }

    public static class PerformInventoryAction extends AbstractClientPushAction {

        public PerformInventoryAction() {
            super(
                    I18N.JI18N(105932, "Perform Inventory"),
                    new MenuLocation(1L, 3L, null)
            );
        }

        /**
         * The message appears only when performInventory reports the request was submitted.
         */
        public void doAction(ActionEvent e) {

            if (node.getClientPushUtil().performInventory(node.getHostnames(node.selectedTable))) {
                GwtDialog.messageDialog(node.getServiceProvider(), I18N
                        .JI18N(143261, "Please monitor the progress of the Inventory operation under Software Operations."));
            }
        }
    }

    /**
     * getDefaultDetailsActionClass returns this class, so it is the action used by default on this
     * node.
     */
    public static class PropertiesAction extends RapResourcePropertiesAction {

        public PropertiesAction() {
            super(GwtMenuConstants.GTV_MENU_FILE_PROPERTIES, 
                    "i_tool_properties_18", null, null,
                    new MenuLocation(3L, 2L, null));
        }
    }

    public static class RecoverAction extends BasicAction {

        public RecoverWizard81 recoverWizard;
        public ClientRecoverWizard recoverOracleWizard;

        public RecoverAction() {
            super(
                    I18N.JI18N(2621, "Recover"),
                    null, null, null,
                    new MenuLocation(1L, 5L, null)
            );
        }

        /**
         * Picks the recover wizard for the first selected resource: the legacy client wizard when
         * isLegacyOracleBackupClient says so, otherwise RecoverWizard81 in CREATE mode with the
         * selected name.
         */
        public void performAction(ActionEvent event) {

            NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
            node.identifySelectedResource();

            // An empty selection returns before any wizard is created.
            GtAttrList[] selected = node.getSelectedResourceAttributes();
            if (selected.length == 0) {
                return;
            }

            GtAttrList al = selected[0];
            GtAttr[] attr = node.getNameSelected();
            String name = null;
            // The name stays null when no name attribute is selected, and both the check and the
            // wizard receive that null.
            if (attr != null && attr.length > 0) {
                name = attr[0].getValueList().valueAt(0).getStringValue();
            }

            // A legacy Oracle backup client is recovered with the
            // legacy client recover wizard.
            if (isLegacyOracleBackupClient(node, name, al)) {
                recoverOracleWizard = new ClientRecoverWizard(node);
                recoverOracleWizard.show();
            } else {
                recoverWizard = new RecoverWizard81(node, null, name,
                        RecoverWizard.RecoverWizardTypes.CREATE);
                recoverWizard.show();
            }
        }

        /**
         * Checks if this is a client that supports Legacy Oracle Recovery
         */
        private boolean isLegacyOracleBackupClient(RapResourceNode node, String clientName, GtAttrList al) {
            boolean isLegacyOraClient = true;

            // not an Oracle backup client
            if (al == null || al.size() == 0 || !isOracleBackupClient(al)) {
                // The flag starts true, so this returns false.
                return !isLegacyOraClient;
            }

            try {
                GtObjectList res = RemoteAgentWizard.getExecutableList(node, clientName, "Recover");
                if (res != null) {
                    for (int i = 0; i < res.size(); i++) {
                        GtObject obj = res.objectAt(i);
                        GtAttrList attrList = obj.getAttrList();
                        if (attrList.getSingleValueForAttr("backup type")
                                .getStringValue().equals("Oracle")) {
                            // No break follows; the loop keeps scanning, but the flag cannot
                            // become true again.
                            isLegacyOraClient = false;
                        }
                    }
                }
            } catch (Exception e) {
                Debug.println(e);
            }

            return isLegacyOraClient;
        }

        /**
         * Checks if this is an oracle backup client.
         */
        private boolean isOracleBackupClient(GtAttrList al) {
            // True when the backup type equals the tested value or the save set begins with the
            // tested prefix; null or empty attribute lists give false.
            if (al == null || al.size() == 0) {
                return false;
            }

            GtValue val1 = al.getSingleValueForAttr("backup type");
            GtValue val2 = al.getSingleValueForAttr("save set");
            if ((val1 != null && val1.getStringValue().equals("Oracle"))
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
            super(I18N.JI18N(16632, "Refresh"),
                    null, null, null,
                    new MenuLocation(5L, 1L, null));
        }

        /**
         * Refreshes whichever table is currently selected, as refresh decides.
         */
        public void performAction(ActionEvent e) {
            node = (HostsNWServerNode) getSelection();
            node.refresh();
        }

        public KeyStroke getAccelerator() {
            // F5 with no modifier keys.
            return KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        }
    }

    public static class RestartAction extends AbstractClientPushAction {

        public RestartAction() {
            super(
                    I18N.JI18N(17265, "Restart"),
                    new MenuLocation(2L, 6L, null)
            );
        }

        /**
         * Asks for confirmation first; any answer other than No restarts the selected job with its
         * id and operation type.
         */
        public void doAction(ActionEvent e) {
            GtAttrList row = node.getSelectedPrimaryOperation();
            if (row != null) {
                String question = NetWorkerConstants.CPWIZ_CONFIRM_PRIMARY_JOB_RESTART;
                String answer = GwtDialog.questionDialog(node.getServiceProvider(), question);
                if (answer.equals(GwtDialog.NO_BUTTON)) {
                    return;
                }

                GtValue jobID = row.getSingleValueForAttr("job id");
                GtValue operationType = row.getSingleValueForAttr("type of operation");
                node.getClientPushUtil().restartPrimaryJob(jobID.getStringValue(),
                        operationType.getStringValue());
            }
        }
    }

    /**
     * Shows the per-client operations of the selected primary job in a modal dialog that updates
     * live while open.
     */
    public static class ShowDetailsAction extends AbstractClientPushAction {

        /**
         * The dialog, its poll service and its observer live only for one call of
         * showSoftwareOperationDetailsDialog.
         */
        private GwtDialog softwareUpgradeDetailsDialog;
        private PollService clientOperationPollingService;
        private OperationsMonitor clientOperationsObserver;

        public ShowDetailsAction() {
            super(I18N.JI18N(17278, "Show Details"),
                    new MenuLocation(1L, 2L, null));
        }

        public void doAction(ActionEvent e) {
            showSoftwareOperationDetailsDialog();
        }

        /**
         * Starts a poll service keyed by the primary job id, builds the dialog, registers an
         * observer that fills its table, shows it modally, then unregisters and stops the service,
         * in that order, so updates stop once the dialog closes.
         */
        private void showSoftwareOperationDetailsDialog() {
            GtAttrList primaryOperation = node.getSelectedPrimaryOperation();
            if (primaryOperation == null) {
                return;
            }

            // Start the client operation persistent service job.
            GtValue primaryJobID = primaryOperation.getSingleValueForAttr("job id");
            // Unlike the node's primary service, the second argument is the selected job id, so
            // only that job's client operations are polled.
            clientOperationPollingService = new PollService(
                    getServiceProvider(),
                    "client_software_operations",
                    primaryJobID.getStringValue(),
                    "NetWorker",
                    "client_software_operations",
                    getServiceProvider().getCurrentServer());
            try {
                // A failed start is logged and the field set to null; the dialog still opens but
                // receives no updates.
                clientOperationPollingService.start();
            } catch (Exception e) {
                Debug.println(e);
                clientOperationPollingService = null;
            }

            SoftwareOperationDialogListener dialogListener = new SoftwareOperationDialogListener();
            GtObject dialogMeta = Util.getGuiMetaObject(HostsNWServerNode.class, "/oily/nwadmin/meta",
                    "meta_software_upgrade_details");

            String dialogTitle = null;
            String operation = primaryOperation.getSingleValueForAttr("type of operation")
                    .getStringValue();
            // Inventory jobs get an inventory title; every other type is titled as an upgrade.
            if ("Inventory".equals(operation)) {
                dialogTitle = I18N.JI18N(108406, "Software Inventory Details");

            } else {
                dialogTitle = I18N.JI18N(105934, "Software Upgrade Details");
            }

            softwareUpgradeDetailsDialog = new GwtDialog(getServiceProvider(), dialogTitle, true,
                    null, CLOSE_BUTTONS, CLOSE_BUTTONS, null, GwtDialog.CLOSE_BUTTON, dialogListener,
                    dialogMeta);
            softwareUpgradeDetailsDialog.getPanel().displayObject(new GtObject());
            // Restart stays disabled until a failed client row is selected.
            softwareUpgradeDetailsDialog.getPanel().setReadOnlyState(true, "restart client");

            // The observer writes into the dialog's "software upgrade details" table, not into the
            // node's panel.
            clientOperationsObserver = new OperationsMonitor(node, softwareUpgradeDetailsDialog
                    .getPanel(), "software upgrade details");
            getServiceProvider().registerObserver(
                    "client_software_operations",
                    getServiceProvider().getCurrentServer(), clientOperationsObserver);
            softwareUpgradeDetailsDialog.show();
            // Unregistering right after show returns means the observer never touches the panel of
            // a closed dialog.
            getServiceProvider().unregisterObserver(
                    "client_software_operations",
                    getServiceProvider().getCurrentServer(), clientOperationsObserver);
            clientOperationsObserver = null;

            // Stop JobId service.
            try {
                // The poll service is stopped after the observer is removed; an exception here is
                // only logged.
                clientOperationPollingService.stop();
                clientOperationPollingService = null;

            } catch (Exception e1) {
                Debug.println(e1);
            }

        }

        private class SoftwareOperationDialogListener implements GtActionListener {

            /**
             * Table sign on binds a choose-columns action to the table; selection changes toggle
             * Restart; the Restart button restarts failed client jobs after confirmation.
             */
            public void gtActionPerformed(GtActionEvent e) {
                if (e.isCommand("info_signed_on")) {
                    if (e.getSource() instanceof TableGtAttrDisplay) {
                        TableGtAttrDisplay.ChooseColumnsAction action = new TableGtAttrDisplay.ChooseColumnsAction();
                        action.setTable((TableGtAttrDisplay) e.getSource());
                    }
                } else if (e.isCommand("selectionChanged")) {
                    // Restart becomes enabled if any selected row has status "Failed". Example:
                    // one Succeeded and one Failed row selected enables it; two Succeeded rows
                    // keep it read-only.
                    boolean readonly = true;
                    GtValueList clientJobs = getSelectedClientOperations();

                    if (clientJobs != null) {
                        for (GtValue value : clientJobs) {
                            GtValue status = value.getAttrListValue().getSingleValueForAttr(
                                    "status");
                            if (status != null) {

                                // If any one of the selected clients failed,
                                // then enable restart for the dialog.
                                if (status.getStringValue().equals(
                                        "Failed"))
                                    readonly = false;
                            }
                        }
                    }
                    softwareUpgradeDetailsDialog.getPanel().setReadOnlyState(readonly,
                            "restart client");
                } else if (e.isName("restart client")) {
                    // Asks first; on any answer but No, each selected row whose status is "Failed"
                    // is restarted with its own job id and its parent job id, and other rows are
                    // skipped.
                    String question = NetWorkerConstants.CPWIZ_CONFIRM_CLIENT_JOB_RESTART;
                    String answer = GwtDialog.questionDialog(node.getServiceProvider(), question);
                    if (answer.equals(GwtDialog.NO_BUTTON))
                        return;

                    GtValueList clientJobs = getSelectedClientOperations();

                    for (GtValue value : clientJobs) {
                        GtAttrList jobDetails = value.getAttrListValue();
                        String parentjobID = jobDetails.getSingleValueForAttr("parent job id")
                                .getStringValue();
                        String jobID = jobDetails.getSingleValueForAttr("job id").getStringValue();
                        String status = jobDetails.getSingleValueForAttr("status").getStringValue();

                        if (status.equals("Failed"))
                            node.getClientPushUtil().restartClientJob(jobID, parentjobID);
                    }

                }
            }

            /**
             * Returns null when nothing is selected, so callers get either null or a non-empty
             * list.
             */
            private GtValueList getSelectedClientOperations() {
                GtAttr attr = softwareUpgradeDetailsDialog.getPanel().getSelection(
                        "software upgrade details");
                if (attr == null || attr.getValueList().isEmpty())
                    return null;
                else
                    return attr.getValueList();
            }
        }
    }

    /**
     * <p>
     * This class handles registering the actions appropriate to the currently selected table; disabling all other
     * actions that were previously enabled from another selection.
     *
     */
    private class TableSelectionCallback extends NavigationNode.DefaultTableGtAction {

        /**
         * Bound to the enclosing node so it can read and write selectedTable and selectedTab.
         */
        TableSelectionCallback() {
            super(HostsNWServerNode.this, null);
        }

        /**
         * Dispatches panel events: tab changes reload the tab, selection and focus record the
         * table and re-enable its actions, double clicks open details, and the back button returns
         * to the hosts card. Other events go to the default handler.
         */
        public void gtActionPerformed(GtActionEvent e) {
            if (e.isName("tabbed pane component")
                    && e.isCommand("tabChange")) {
                // Reloading is skipped when the same tab is chosen again.
                if (!HostsNWServerNode.this.selectedTab.equals(e.getData())) {
                    HostsNWServerNode.this.selectedTab = (String) e.getData();
                    HostsNWServerNode.this.displayObject();
                }
            } else if (e.isCommandIn(new String[] {"selectionChanged", "focusGained"})) {
                // Set the currently selected table
                HostsNWServerNode.this.selectedTable = e.getName();

                // Enable the actions dealing with this table
                BasicAction[] actions = HostsNWServerNode.this.getDetailsActions();
                if (actions != null) {
                    // enableTableSpecificActions first disables and then enables the table's
                    // actions; the second call then enables New and Properties for host
                    // certificates only, since detailsActionsToEnable returns null otherwise.
                    HostsNWServerNode.this.enableTableSpecificActions(actions);
                    HostsNWServerNode.this.enableDisableActionList(true,
                            HostsNWServerNode.this.detailsActionsToEnable());
                }
            } else if (e.isCommand("doubleClick")) {

                if (e.isName("hosts")) {
                    HostsNWServerNode.this.showHostDetails(false);
                } else if (e.isName("software on hosts")) {
                    // double clicking the software on hosts table does nothing
                } else if (e.isName("software operations")) {
                    // Details open only for exactly one selected row; several rows are ignored.
                    if (HostsNWServerNode.this.getTableSelectedRowCount("software operations") == 1) {
                        // Calls the registered action directly with a null event;
                        // AbstractClientPushAction.performAction does not read the event.
                        ShowDetailsAction action = (ShowDetailsAction) HostsNWServerNode.this.getDetailsAction(ShowDetailsAction.class);
                        action.performAction(null);
                    }
                } else {
                    super.gtActionPerformed(e);
                }
            } else if (e.isName("back button")) {
                if (getPanel() != null) {
                    // Returns to the hosts card of the first tab panel.
                    getPanel().showCard("first tab comp panel",
                            "hosts panel card");
                }
            } else {
                // Events from tables not handled above refresh the menu bar for that table; the
                // default handler is skipped when the panel is missing or the current table has no
                // selection.
                if (e.getSource() instanceof TableGtAttrDisplay) {

                    if (e.isCommand("focusGained")) {
                        // Set the currently selected table
                        HostsNWServerNode.this.selectedTable = e.getName();
                        super.gtActionPerformed(e);
                    }

                    // Refresh the menu bar
                    HostsNWServerNode.this.tableSignedOn( (TableGtAttrDisplay)e.getSource());
                    if (getPanel() == null) {
                        return;
                    }
                    GtAttr attr = getPanel().getSelection(HostsNWServerNode.this.selectedTable);
                    if (attr == null) {
                        return;
                    }
                }

                // Non-table events, and table events with a selection, go to the default handler.
                super.gtActionPerformed(e);
            }
        }
    }
    
    /**
     * Upgrades clients to the repository version selected in the repository table, letting the
     * user choose which clients to upgrade.
     */
    public static class UpgradeByVersionAction extends AbstractClientPushAction {

        private GwtDialog upgradeByVersionsDialog;

        public UpgradeByVersionAction() {
            super(
                    I18N.JI18N(105935, "Upgrade By Version"),
                    new MenuLocation(2L, 2L, null)
            );
        }

        /**
         * Proceeds only if the user confirms that a recent inventory exists.
         */
        public void doAction(ActionEvent e) {
            if (node.continueWithOperation("Upgrade")) {
                showUpgradeByVersionDialog();
            }
        }

        private class UpgradeByVersionDialogListener implements GtActionListener {

            /**
             * 
             * @return all rows of the upgrade by version table
             */
            private GtValueList getAllRows() {
                // Returns a copy of every row in the table, or an empty list.
                GtValueList allRows = new GtValueList();
                GtAttr attr = upgradeByVersionsDialog.getPanel().getAttr("upgrade by version");
                if (attr != null && !attr.getValueList().isEmpty()) {
                    allRows.addAll(attr.getValueList());
                }
                return allRows;
            }

            /**
             * 
             * @return the selected rows of the upgrade by version table
             */
            private GtValueList getSelectedRows() {
                // Returns a copy of the selected rows, or an empty list, never null.
                GtValueList selectedRows = new GtValueList();
                GtAttr attr = upgradeByVersionsDialog.getPanel().getSelection("upgrade by version");
                if (attr != null && !attr.getValueList().isEmpty()) {
                    selectedRows.addAll(attr.getValueList());
                }
                return selectedRows;
            }

            public void gtActionPerformed(GtActionEvent e) {
                // Selects every row by its "name" value and enables Upgrade only when there is at
                // least one row.
                if (e.isName("select all")) {
                    GtValueList nameList = new GtValueList();
                    for (GtValue value : getAllRows()) {
                        nameList.add(value.getAttrListValue().getSingleValueForAttr("name"));
                    }

                    // Select all result rows.
                    GtAttr nameAttr = new GtAttr("name");
                    nameAttr.addValueList(nameList);
                    upgradeByVersionsDialog.getPanel().setSelection("upgrade by version", nameAttr);

                    // Enable or disable the upgrade button.
                    upgradeByVersionsDialog.setButtonEnabled(UPGRADE_BUTTON, !nameList.isEmpty());

                } else if (e.isName(UPGRADE_BUTTON)) {
                    // Nothing happens with no selected rows; on a submitted upgrade the dialog
                    // closes before the notice appears.
                    GtValueList upgradeInfo = getSelectedRows();
                    if (!upgradeInfo.isEmpty()) {
                        boolean submitted = node.getClientPushUtil().performUpgrade(upgradeInfo);

                        if (submitted) {
                            upgradeByVersionsDialog.dispose();
                            GwtDialog
                                    .messageDialog(
                                            node.getServiceProvider(),
                                            I18N
                                                    .JI18N(142148, "Please monitor the progress of the Upgrade operation under Software Operations."));
                        }
                    }

                } else if (e.isName("upgrade by version")) {
                    // Upgrade is enabled exactly when at least one row is selected.
                    if (e.isCommand("selectionChanged")) {
                        // Enable or disable the upgrade button.
                        upgradeByVersionsDialog.setButtonEnabled(UPGRADE_BUTTON,
                                !getSelectedRows().isEmpty());
                    }

                } else if (e.isName(GwtDialog.CANCEL_BUTTON)) {
                    // Cancel detaches the push operation started for this dialog.
                    node.clientPushUtil.detachCurrentOperation();
                }
            }
        }

        /**
         * Builds the upgrade dialog from the repository rows currently selected: a comment naming
         * the single product and version or saying several products, and a table of matching
         * upgrade rows.
         */
        private void showUpgradeByVersionDialog() {
            // Create the dialog.
            UpgradeByVersionDialogListener dialogListener = new UpgradeByVersionDialogListener();
            GtObject dialogMeta = Util.getGuiMetaObject(HostsNWServerNode.class, "/oily/nwadmin/meta",
                    "meta_upgrade_by_version");

            // The preference key is set before the dialog is built so its tables use the
            // repository key.
            node.setTablePreferenceKey("repository");
            upgradeByVersionsDialog = new GwtDialog(getServiceProvider(),
                    I18N.JI18N(105935, "Upgrade By Version"), true, null,
                    UPGRADE_BY_VERSION_DLG_BUTTONS, new String[] { GwtDialog.CANCEL_BUTTON }, null,
                    GwtDialog.CANCEL_BUTTON, dialogListener, dialogMeta);

            upgradeByVersionsDialog.getPanel().displayObject(new GtObject());
            upgradeByVersionsDialog.setButtonEnabled(UPGRADE_BUTTON, false);

            // Update the comment string.
            GtAttr selectedAttr = node.getPanel().getSelection("repository");
            // enableTableSpecificActions enables this action only when the repository table has a
            // selected row, and this line relies on that.
            GtValueList selectedValueList = selectedAttr.getValueList();
            String comment = null;
            // One selected row names its product and version in the comment; several rows give the
            // generic text.
            if (selectedValueList.size() == 1) {
                GtAttrList al = selectedValueList.get(0).getAttrListValue();
                GtValue productToUpgrade = al
                        .getSingleValueForAttr("product");
                GtValue productVersion = al
                        .getSingleValueForAttr("version");

                Object[] arguments = { productToUpgrade.getStringValue(),
                        productVersion.getStringValue() };
                comment = GstMessageFormat
                        .format(I18N.JI18N(142667, "Select clients to upgrade \"{0}\" to version \"{1}\""), arguments);

            } else {
                comment = I18N.JI18N(141651, "Upgrading multiple products");
            }

            // The comment is shown by updating the meta "text" of the comment component.
            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("text", new GtValue(comment)));
            upgradeByVersionsDialog.getPanel().updateMeta(
                    new GtAttr("upgrade by version comment", new GtValue(al)));

            // Set the upgradeable rows.
            GtValueList packageDetails = getUpgradeDetailsFilteredByProducts(selectedValueList);
            // Rows come from getUpgradeDetailsFilteredByProducts, so only upgrade rows matching a
            // selected repository entry are listed.
            upgradeByVersionsDialog.getPanel().setValueListForAttrInPanel("upgrade by version",
                    packageDetails);
            upgradeByVersionsDialog.show();
        }

        /**
         * Keeps only the highest version per client, product and platform. Example: rows h1:X:lin
         * at 1.0 and at 2.0, with 2.0 the greater, leave just the 2.0 row. The list is rebuilt
         * from the map, so rows come back in hash map order, not input order.
         */
        private void removeLowerVersionEntries(GtValueList pkgDtls) {
            Map<String, GtValue> highestVerItemsMap = new HashMap<String, GtValue>();

            for (Iterator<GtValue> iterator = pkgDtls.iterator(); iterator.hasNext();) {
                GtValue gtvFromInput = iterator.next();
                String key = formKey(gtvFromInput);

                if (highestVerItemsMap.containsKey(key)) {
                    GtValue gtvFromMap = highestVerItemsMap.get(key);
                    GtValue winner = findGreaterVersion(gtvFromInput, gtvFromMap);
                    // Identity comparison: the stored row won, so the incoming row is skipped;
                    // otherwise the incoming row replaces it.
                    if (winner == gtvFromMap) {
                        continue;
                    }
                }
                highestVerItemsMap.put(key, gtvFromInput);
            }

            pkgDtls.clear();
            for (Iterator<GtValue> iterator = highestVerItemsMap.values().iterator(); iterator
                    .hasNext();) {
                GtValue v = iterator.next();
                pkgDtls.addValue(v);
            }
        }

        /**
         * Returns the first string value of the named attribute, or null when any step fails, such
         * as a missing attribute; the failure is logged at level 7.
         */
        private static final String extractValueOfKeyFrom(GtValue gtv, final String key) {
            try {
                return gtv.getAttrListValue().findAttr(key).getValueList().getFirstValue()
                        .getStringValue();

            } catch (Exception e) {
                Debug.print(7, e.getMessage());
                return null;
            }
        }

        /**
         * Reused for every key and reset at the start of formKey.
         */
        private StringBuilder keyBuilder = new StringBuilder();

        /**
         * Builds "name:product:platform". Example: h1, X and lin give "h1:X:lin"; a missing part
         * appears as "null".
         */
        private String formKey(GtValue gtv) {
            final String name = extractValueOfKeyFrom(gtv,
                    "name");
            final String product = extractValueOfKeyFrom(gtv,
                    "product");
            final String platform = extractValueOfKeyFrom(gtv,
                    "OS platform");

            keyBuilder.setLength(0);
            return keyBuilder.append(name).append(":").append(product).append(":").append(platform).toString();
        }

        /**
         * Rows without a version lose: a missing second version returns the first row, a missing
         * first version returns the second.
         */
        private static GtValue findGreaterVersion(GtValue gtv1, GtValue gtv2) {
            String ver1 = extractValueOfKeyFrom(gtv1,
                    "version");
            String ver2 = extractValueOfKeyFrom(gtv2,
                    "version");

            if (ver2 == null) {
                return gtv1;
            }

            if (ver1 == null) {
                return gtv2;
            }

            // When the comparison returns a string equal to the first version, the first row wins;
            // otherwise the second row wins.
            String winner = NetWorkerUtil.findGreaterVersionBetween(ver1, ver2);

            return ver1.equals(winner) ? gtv1 : gtv2;
        }

        /**
         * 
         * @param productFilter
         * @return the upgrade details matching the selected products
         */
        private GtValueList getUpgradeDetailsFilteredByProducts(GtValueList productFilter) {
            // Keeps the upgrade rows whose product, version and platform match any selected
            // repository row. Each kept row gets the matching row's "OS name" and an "other
            // modules" list of the client's other packages, and rows for clients with a failed
            // inventory are dropped.
            GtValueList returnList = new GtValueList();
            if (productFilter == null || productFilter.isEmpty()) {
                return returnList;
            }

            // Fetched once and scanned for every matching upgrade row.
            GtObjectList installedSoftware = node.clientPushUtil.getInstalledSoftware();

            // Get the product upgrade details.
            GtValueList productUpgradeDetails = node.getClientPushUtil().getUpgradeInfo();

            // Only when the same product is chosen in more than one version is the list reduced to
            // each client's highest version.
            if (isSameProdSelectedForMultVersions(productFilter)) {
                removeLowerVersionEntries(productUpgradeDetails);
            }

            for (Iterator<GtValue> iterator = productUpgradeDetails.iterator(); iterator.hasNext();) {
                GtValue value = iterator.next();
                GtAttrList upgradeInfoAL = value.getAttrListValue();

                GtValue upgradeClientName = upgradeInfoAL
                        .getSingleValueForAttr("name");
                GtValue upgradeProduct = upgradeInfoAL
                        .getSingleValueForAttr("product");
                GtValue upgradeVersion = upgradeInfoAL
                        .getSingleValueForAttr("version");
                GtValue upgradePlatform = upgradeInfoAL
                        .getSingleValueForAttr("OS platform");

                // Find out if this row matches our filter.
                boolean satisfyFilter = false;
                for (GtValue value2 : productFilter) {
                    GtAttrList filterAL = value2.getAttrListValue();
                    GtValue filterProduct = filterAL
                            .getSingleValueForAttr("product");
                    GtValue filterVersion = filterAL
                            .getSingleValueForAttr("version");
                    GtValue filterPlatform = filterAL
                            .getSingleValueForAttr("OS platform");

                    // All three values must match; the first matching filter row is used and the
                    // search then stops.
                    if (upgradeProduct.equals(filterProduct)
                            && upgradeVersion.equals(filterVersion)
                            && upgradePlatform.equals(filterPlatform)) {
                        satisfyFilter = true;

                        // Copy the operating system name.
                        upgradeInfoAL.addAttr(filterAL.getAttr("OS name"));

                        // Find out which other packages are installed on this
                        // machine.
                        GtValueList otherPackages = new GtValueList();
                        // Scans all installed software: rows of this client with inventory status
                        // "failed" reject the upgrade row, and packages of other products on this
                        // client are collected.
                        for (GtObject object : installedSoftware) {
                            GtAttrList sal = object.getAttrList();
                            GtValue installedClientName = sal
                                    .getSingleValueForAttr("name");

                            // Set satisfyFilter = false if the client is
                            // listed with a failed inventory status in the
                            // installed software list.
                            final GtValue installedPackage = sal
                                    .getSingleValueForAttr("package name");
                            final GtValue installedProduct = sal
                                    .getSingleValueForAttr("product");
                            final GtValue installedInventoryStatus = sal
                                    .getSingleValueForAttr("inventory status");
                            final GtValue notificationFailed = new GtValue(
                                    "failed");
                            if (upgradeClientName.equals(installedClientName)
                                    && notificationFailed.equals(installedInventoryStatus)) {
                                // The loop continues after a rejection, so the row is still
                                // annotated before it is removed below.
                                satisfyFilter = false;

                            }
                            if (upgradeClientName.equals(installedClientName)
                                    && !upgradeProduct.equals(installedProduct)) {
                                otherPackages.add(installedPackage);
                            }
                        }

                        final GtAttr otherProductsAttr = new GtAttr(
                                "other modules");
                        otherProductsAttr.addValueList(otherPackages);
                        upgradeInfoAL.addAttr(otherProductsAttr);
                        // Stops at the first filter row that matched.
                        break;
                    }
                }

                // Rows that matched no filter, or were rejected for a failed inventory, are
                // removed from the fetched list.
                if (!satisfyFilter) {
                    iterator.remove();
                }
            }

            // The result is a new list holding the kept rows.
            returnList.addAll(productUpgradeDetails);
            return returnList;
        }

        /**
         * True when two selected rows share product, OS name and OS platform; since the version is
         * not in the key, this means the same product was chosen in several versions. Example: X
         * 1.0 and X 2.0 on the same OS give a set of one key against two rows.
         */
        private boolean isSameProdSelectedForMultVersions(GtValueList productFilter) {
            if (productFilter.size() == 1) {
                return false;
            }

            StringBuilder sb = new StringBuilder();

            Set<String> set = new HashSet<String>();
            for (final Iterator<GtValue> itr = productFilter.iterator(); itr.hasNext();) {
                final GtValue gtv = itr.next();
                final String product = extractValueOfKeyFrom(gtv,
                        "product");
                final String os = extractValueOfKeyFrom(gtv, "OS name");
                final String platform = extractValueOfKeyFrom(gtv,
                        "OS platform");

                set.add(sb.append(product).append(":").append(os).append(":").append(platform)
                        .toString());
                // Cleared after each key so the builder can be reused.
                sb.setLength(0);
            }

            return productFilter.size() > set.size();
        }

    }

    /**
     * Upgrades the hosts selected in the current table: the dialog lists the products available
     * for them, and for each chosen product shows which hosts will or will not be upgraded and
     * why.
     */
    public static class UpgradeSoftwareAction extends AbstractClientPushAction {

        private GwtDialog upgradeSoftwareDialog;
        /**
         * Product, platform and version key to the upgrade rows of the selected hosts that share
         * that key. Rebuilt by getUpgradeDetailsFilteredByHostname, and cleared after a submitted
         * upgrade or a cancel.
         */
        private final Map<ClientPushUtil.ProductKey, List<GtAttrList>> productToClientMap;

        public UpgradeSoftwareAction() {
            super(
                    I18N.JI18N(105937, "Upgrade Software"),
                    new MenuLocation(2L, 1L, null)
            );
            productToClientMap = new HashMap<ClientPushUtil.ProductKey, List<GtAttrList>>();
        }

        /**
         * getHostnames runs before the dialog is built and sets the static selection count and
         * product that the dialog's filter then reads.
         */
        public void doAction(ActionEvent e) {
            node = (HostsNWServerNode) getSelection();
            if (node.continueWithOperation("Upgrade")) {
                showUpgradeSoftwareDialog(node.getHostnames(node.selectedTable));
            }
        }

        private class UpgradeSoftwareDialogListener implements GtActionListener {

            private final GtValueList selectedHostnames;

            /**
             * The hosts selected when the dialog opened; used to find hosts that cannot take a
             * product.
             */
            UpgradeSoftwareDialogListener(GtValueList hostnames) {
                this.selectedHostnames = hostnames;
            }

            public void gtActionPerformed(GtActionEvent e) {
                if (e.isCommand("info_signed_on")) {
                    if (e.getSource() instanceof TableGtAttrDisplay) {
                        TableGtAttrDisplay.ChooseColumnsAction action = new TableGtAttrDisplay.ChooseColumnsAction();
                        action.setTable((TableGtAttrDisplay) e.getSource());
                    }

                } else if (e.isName(UPGRADE_BUTTON)) {
                    // Without a selection a message is shown; otherwise only the chosen client
                    // rows marked "Yes" are sent for upgrade.
                    GtAttr selection = upgradeSoftwareDialog.getPanel().getSelection(
                            "upgrade software");
                    if (selection == null || selection.getValueList() == null) {
                        GwtDialog
                                .messageDialog(
                                        node.getServiceProvider(),
                                        I18N.JI18N(105938, "No software selected for upgrade."));
                    } else {
                        boolean submitted = node.getClientPushUtil().performUpgrade(getUpgradableClients());
                        if (submitted) {
                            // The map is cleared only after a submission; a failed submission
                            // leaves the dialog open.
                            upgradeSoftwareDialog.dispose();
                            productToClientMap.clear();
                            GwtDialog
                                    .messageDialog(
                                            node.getServiceProvider(),
                                            I18N
                                                    .JI18N(142148, "Please monitor the progress of the Upgrade operation under Software Operations."));
                        }
                    }

                } else if (e.isName("upgrade software")) {
                    // Rebuilds the comment and the chosen clients table from the selected
                    // products; Upgrade is enabled whenever any product row is selected.
                    if (e.isCommand("selectionChanged")) {
                        String comment = "";
                        GtValueList selectedProducts = getSelectedProducts();
                        GtValueList chosenClients = new GtValueList();

                        upgradeSoftwareDialog.setButtonEnabled(UPGRADE_BUTTON, false);

                        // Display the chosen clients for upgrading the selected
                        // products.
                        if (selectedProducts != null) {
                            upgradeSoftwareDialog.setButtonEnabled(UPGRADE_BUTTON, true);

                            // If only one row is selected, then notify the
                            // user.
                            if (selectedProducts.size() == 1) {
                                GtValue selectedProduct = selectedProducts.firstElement();
                                GtValue productName = selectedProduct.getAttrListValue()
                                        .getSingleValueForAttr(
                                                "product");
                                GtValue version = selectedProduct.getAttrListValue()
                                        .getSingleValueForAttr("version");

                                Object[] arguments = { productName.getStringValue(),
                                        version.getStringValue() };

                                comment = GstMessageFormat
                                        .format(I18N.JI18N(198107, "Upgrading to \"{0}\"  {1}. (The below list does not display incompatible OS entries.)"),
                                        arguments);

                            } else {
                                comment = I18N
                                        .JI18N(198108, "Upgrading multiple products. (The below list does not display incompatible OS entries.)");
                            }

                            GtAttrList al = new GtAttrList();
                            al.addAttr(new GtAttr("text", new GtValue(comment)));
                            upgradeSoftwareDialog.getPanel().updateMeta(
                                    new GtAttr("upgrade software comment", new GtValue(al)));

                            // Client rows of all selected products are joined, so a host can
                            // appear once per product.
                            for (GtValue value : selectedProducts) {
                                GtValueList vl = getClientDetailsForSelectedProduct(value);
                                chosenClients.addAll(vl);
                            }
                        }

                        // Display the chosen clients.
                        node.setTablePreferenceKey("chosen clients");
                        // An empty selection clears the chosen clients table.
                        upgradeSoftwareDialog.getPanel().setValueListForAttrInPanel(
                                "chosen clients", chosenClients);
                    }

                } else if (e.isName(GwtDialog.CANCEL_BUTTON)) {
                    // Cancel forgets the product map and detaches the push operation.
                    productToClientMap.clear();
                    node.clientPushUtil.detachCurrentOperation();
                }
            }

            /**
             * Copies the chosen clients table and keeps only rows whose "will upgrade" value is
             * "Yes"; rows with no attributes are also dropped.
             */
            private GtValueList getUpgradableClients() {
                GtValueList allClients = upgradeSoftwareDialog.getPanel().getAttr("chosen clients")
                        .getValueList();
                GtValueList upgradableClients = new GtValueList();
                upgradableClients.addAll(allClients);

                for (Iterator<GtValue> iterator = upgradableClients.iterator(); iterator.hasNext();) {
                    GtValue client = iterator.next();
                    if (client.getAttrListValue() == null
                            || client.getAttrListValue().isEmpty()
                            || !"Yes".equals(client
                                    .getAttrListValue().findSingleValueForAttr(
                                            "will upgrade")
                                    .getStringValue())) {
                        iterator.remove();
                    }
                }
                return upgradableClients;
            }

            /**
             * Lists the hosts for one selected product: every host stored under the product's key
             * gets a "Yes" row. Hosts that were selected but are not under the key get a "No" row
             * with a reason in the version column, except those on an incompatible OS, which are
             * left out.
             */
            private GtValueList getClientDetailsForSelectedProduct(GtValue selectedProductRow) {
                final GtValueList clientDetailsList = new GtValueList();

                if (selectedProductRow == null) {
                    return clientDetailsList;
                }

                final GtValueList upgradeableHostNames = new GtValueList();

                GtValue selectedProduct = selectedProductRow.getAttrListValue()
                        .getSingleValueForAttr("product");
                GtValue selectedVersion = selectedProductRow.getAttrListValue()
                        .getSingleValueForAttr("version");
                GtValue selectedPlatform = selectedProductRow.getAttrListValue()
                        .getSingleValueForAttr("OS platform");
                // Built in the same product, platform, version order that
                // getUpgradeDetailsFilteredByHostname uses, so the lookup finds the rows stored
                // there.
                ClientPushUtil.ProductKey key = new ClientPushUtil.ProductKey(selectedProduct, selectedPlatform, selectedVersion);

                // The selected rows come from the table that the same method filled, so their key
                // was stored in the map.
                List<GtAttrList> productList = productToClientMap.get(key);

                for (GtAttrList attrList : productList) {
                    GtAttrList newAL = new GtAttrList();
                    GtValue hostname = attrList.getSingleValueForAttr("name");

                    newAL.add(new GtAttr("name", hostname));
                    newAL.add(new GtAttr("OS platform", attrList
                            .getSingleValueForAttr("OS platform")));
                    newAL.add(new GtAttr("package version", attrList
                            .getSingleValueForAttr("package version")));
                    newAL.add(new GtAttr("version", attrList
                            .getSingleValueForAttr("version")));
                    newAL.add(new GtAttr("will upgrade", new GtValue(
                            "Yes")));
                    newAL.add(new GtAttr("product", attrList
                            .getSingleValueForAttr("product")));

                    clientDetailsList.add(new GtValue(newAL));
                    upgradeableHostNames.add(hostname);
                }

                // Get a list of clients that cannot be upgraded, along with the
                // reason for the failure.
                if (selectedHostnames != null && selectedHostnames.size() > upgradeableHostNames.size()) {
                    // Extra work happens only when some selected hosts are not upgradeable; the
                    // repository and the selected hosts' software are each queried once for all of
                    // them.
                    GtValueList softwareRepository = node.getClientPushUtil()
                            .querySoftwareRepository();
                    GtValueList softwareOnHost = node.getClientPushUtil().getSoftwareOnHostsDetails(
                            selectedHostnames);

                    for (final GtValue hostname : selectedHostnames) {

                        // The client is in upgradeableHostNames list if
                        // can be upgraded.
                        if (upgradeableHostNames.contains(hostname)) {
                            // Hosts that already have a "Yes" row are skipped.
                            continue;
                        }

                        // These values describe one host and are reset for each host.
                        GtValue installedPlatform = null;
                        GtValue oldVersion = null;
                        GtValue newVersion = null;
                        boolean serverInstalled = false;
                        boolean nmcInstalled = false;
                        // Host to Software Map
                        Map<GtValue, GtValueList> hostToSoftwareMap = new HashMap<GtValue, GtValueList>();

                        // Discover the installed software matching the
                        // selected product.
                        for (final GtValue installedSoftware : softwareOnHost) {
                            // Looks at every installed package of this host that belongs to the
                            // selected product.
                            final GtAttrList sal = installedSoftware.getAttrListValue();

                            final GtValue sHostname = sal
                                    .getSingleValueForAttr("name");
                            final GtValue sProduct = sal
                                    .getSingleValueForAttr("product");

                            if (sHostname.equals(hostname) && sProduct.equals(selectedProduct)) {

                                // Group package name, version and OS platform
                                // of all packages installed on the host.
                                GtAttrList al = new GtAttrList();
                                // Records package name, platform and version per host so the
                                // prerequisite check below can search them.
                                al.addAttr(sal.getAttr("package name"));
                                al.addAttr(sal.getAttr("OS platform"));
                                al.addAttr(sal.getAttr("version"));
                                if (hostToSoftwareMap.containsKey(hostname)) {
                                    hostToSoftwareMap.get(hostname).add(new GtValue(al));
                                } else {
                                    GtValueList vl = new GtValueList();
                                    vl.add(new GtValue(al));
                                    hostToSoftwareMap.put(hostname, vl);
                                }

                                // Is the Server package installed
                                String installedPackageName = sal.getSingleValueForAttr("package name").getStringValue();
                                // A "Server" or "Management Console" package of this product marks
                                // the host as incompatible further down, whatever else is found.
                                if (installedPackageName.equals("Server")) {
                                    serverInstalled = true;
                                }

                                // Is the Management Console package installed
                                if (installedPackageName.equals("Management Console")) {
                                    nmcInstalled = true;
                                }

                                // Obtain the operating system platform of the client
                                installedPlatform = sal
                                        .getSingleValueForAttr("OS platform");

                                // On the selected platform the installed version is recorded; the
                                // target is the selected version when isLesser(old, selected)
                                // holds, otherwise "Incompatible Version". A later matching
                                // package overwrites both.
                                if (selectedProduct.equals(sProduct)
                                        && selectedPlatform.equals(installedPlatform)) {
                                    oldVersion = sal
                                            .getSingleValueForAttr("version");

                                    if (node.getClientPushUtil().isLesser(oldVersion,
                                            selectedVersion)) {
                                        newVersion = selectedVersion;
                                    } else {
                                        newVersion = new GtValue(
                                                I18N.JI18N(107452, "Incompatible Version"));
                                    }
                                }
                            }
                        }

                        // Only this flag keeps a host out of the list; every other reason still
                        // produces a "No" row.
                        boolean isIncompatibleOS = false;

                        // Check if any version of the host software is
                        // available in software repository.
                        if (installedPlatform != null) {
                            // Is the selected package found in the repository
                            boolean foundInRepository = false;
                            boolean hasPreRequisitePackageInstalled = false;
                            GtValue preRequisitePackage = null;
                            GtValue preRequisiteVersion = null;

                            // Uses the first repository entry with the same product, version and
                            // platform, checks its prerequisite, then stops.
                            for (final GtValue fromRepository : softwareRepository) {
                                final GtAttrList ral = fromRepository.getAttrListValue();
                                final GtValue productInRepository = ral
                                        .getSingleValueForAttr("product");
                                final GtValue platformInRespository = ral
                                        .getSingleValueForAttr("OS platform");
                                final GtValue versionInRepository = ral
                                        .getSingleValueForAttr("version");

                                if (productInRepository.equals(selectedProduct)
                                        && versionInRepository.equals(selectedVersion)
                                        && platformInRespository.equals(selectedPlatform)) {
                                    foundInRepository = true;
                                    // An empty or missing prerequisite counts as satisfied.
                                    preRequisitePackage = ral
                                            .getSingleValueForAttr("first required package choices");

                                    // has a prerequisite
                                    if (preRequisitePackage != null
                                            && !preRequisitePackage.getStringValue().isEmpty()) {
                                        preRequisiteVersion = ral
                                                .getSingleValueForAttr("first required package versions");
                                        // installedPlatform is set only in the branch that also
                                        // adds to hostToSoftwareMap, so this host always has a
                                        // list here.
                                        GtValueList hostPackageList = hostToSoftwareMap
                                                .get(hostname);
                                        for (GtValue pkgValue : hostPackageList) {
                                            GtAttrList attrList = pkgValue.getAttrListValue();
                                            GtValue installedPackage = attrList
                                                    .getSingleValueForAttr("package name");
                                            GtValue installedVersion = attrList
                                                    .getSingleValueForAttr("version");
                                            if (preRequisitePackage.equals(installedPackage)
                                                    && preRequisiteVersion.equals(installedVersion)) {
                                                // Package name and version must both equal the
                                                // repository's first required choice.
                                                hasPreRequisitePackageInstalled = true;
                                            }
                                        }
                                    } else {
                                        // no prerequisite
                                        hasPreRequisitePackageInstalled = true;
                                    }
                                    break;
                                }
                            }

                            if (!foundInRepository) {
                                // No matching repository entry overrides the version target with
                                // "Not in Repository".
                                newVersion = new GtValue(
                                        I18N.JI18N(107453, "Not in Repository"));

                            } else {

                                // Report a missing prerequisite package for an upgradeable version.
                                if (node.getClientPushUtil().isLesser(oldVersion, selectedVersion)
                                        && !hasPreRequisitePackageInstalled) {
                                    // Only hosts that would otherwise upgrade report a missing
                                    // prerequisite. Example: requires P 1.0 while the host has P
                                    // 0.9 gives "\"P\" version \"1.0\" is not installed".
                                    Object[] arguments = {
                                            preRequisitePackage.getStringValue(),
                                            preRequisiteVersion.getStringValue() };
                                    String message = GstMessageFormat
                                            .format(I18N.JI18N(107454, "\"{0}\" version \"{1}\" is not installed"),
                                            arguments);
                                    newVersion = new GtValue(message);
                                }

                                // Is this package compatible with this client?
                                final GtValueList selectedPlatforms = selectedProductRow.getAttrListValue().getValueListForAttr("OS platform");
                                // A platform not among the selected row's platforms marks the host
                                // incompatible and excludes it from the list.
                                if (!selectedPlatforms.contains(installedPlatform)) {
                                    newVersion = new GtValue(I18N.JI18N(107455, "Incompatible OS"));
                                    isIncompatibleOS = true;
                                }
                            }
                        } else {
                            // A host with none of this product installed is shown with platform
                            // "Unknown".
                            installedPlatform = new GtValue(I18N.JI18N(3933, "Unknown"));
                        }

                        // A host with no matching version shows "None" as its current version.
                        if (oldVersion == null) {
                            oldVersion = new GtValue(I18N.JI18N(2384, "None"));
                        }

                        // Is the Server already installed on this client.
                        if (serverInstalled) {
                            // These two checks run last, so they override any earlier reason; when
                            // both packages exist the Management Console text wins.
                            newVersion = new GtValue(I18N.JI18N(107456, "Incompatible (Server Installed)"));
                        }

                        // Is NMC already installed on this client.
                        if (nmcInstalled) {
                            newVersion = new GtValue(I18N.JI18N(112850, "Incompatible (Management Console Installed)"));
                        }

                        // Any host still without a reason is shown as "Incompatible".
                        if (newVersion == null) {
                            newVersion = new GtValue(
                                    I18N.JI18N(105940, "Incompatible"));
                        }

                        // Rows for excluded OS mismatches are left out, matching the note shown in
                        // the dialog comment.
                        if (!isIncompatibleOS) {
                            GtAttrList al = new GtAttrList();
                            al.add(new GtAttr("name", hostname));
                            al.add(new GtAttr("OS platform", installedPlatform));
                            al.add(new GtAttr("package version", oldVersion));
                            al.add(new GtAttr("version", newVersion));
                            al.add(new GtAttr("will upgrade", new GtValue(
                                    "No")));
                            clientDetailsList.add(new GtValue(al));
                        }
                    }
                }
                return clientDetailsList;
            }
        }

        /**
         * 
         * @return the selected products, or null if none are selected
         */
        private GtValueList getSelectedProducts() {
            // Returns null, not an empty list, when nothing is selected.
            GtValueList selectedProducts = null;
            GtAttr selection = upgradeSoftwareDialog.getPanel().getSelection("upgrade software");
            if (selection != null && selection.getValueList() != null) {
                selectedProducts = selection.getValueList();
            }
            return selectedProducts;
        }

        /**
         * Builds the upgrade dialog for the given hosts. If no product qualifies a message lists
         * possible reasons and the dialog is never shown; otherwise the products table is filled
         * and shown with Upgrade disabled.
         */
        private void showUpgradeSoftwareDialog(GtValueList hostnames) {
            // Create the dialog.
            UpgradeSoftwareDialogListener dialogListener = new UpgradeSoftwareDialogListener(
                    hostnames);
            GtObject dialogMeta = Util.getGuiMetaObject(HostsNWServerNode.class, "/oily/nwadmin/meta",
                    "meta_upgrade_software");
            upgradeSoftwareDialog = new GwtDialog(getServiceProvider(),
                    I18N.JI18N(105937, "Upgrade Software"), true, null,
                    UPGRADE_BY_VERSION_DLG_BUTTONS, new String[] { GwtDialog.CANCEL_BUTTON }, null,
                    GwtDialog.CANCEL_BUTTON, dialogListener, dialogMeta);
            upgradeSoftwareDialog.getPanel().displayObject(new GtObject());

            // Display the upgradeable products for the host(s).
            node.setTablePreferenceKey("upgrade software");

            // Also rebuilds productToClientMap, which the listener reads when products are
            // selected.
            GtValueList packageDetails = getUpgradeDetailsFilteredByHostname(hostnames);

            if (packageDetails == null || packageDetails.isEmpty()) {
                // isNW192 picks the longer message that also mentions inactive and unconfigured
                // clients.
                if (NetWorkerUtil.isNW192(node.getServiceProvider())) {
                    GwtDialog
                            .messageDialog(
                                    getServiceProvider(),
                                    I18N
                                            .JI18N(198643, "None of the selected clients can be processed. Following could be the possible reasons: \n\n- Upgrade package is not available. \n- Product version is incompatible. \n- Clients have products installed that prevent upgrade. \n- Clients are not in active state. \n- Few of the clients are no longer configured with Server. Refresh the page and select the clients again to upgrade."));
                } else {
                    GwtDialog
                            .messageDialog(
                                    getServiceProvider(),
                                    I18N
                                            .JI18N(180733, "None of the selected clients can be processed. Following could be the possible reasons: \n\n- Upgrade package is not available. \n- Product version is incompatible. \n- Clients have products installed that prevent upgrade."));
                }
                return;
            }

            // Upgrade stays disabled until a product is selected.
            upgradeSoftwareDialog.getPanel().setValueListForAttrInPanel("upgrade software",
                    packageDetails);
            upgradeSoftwareDialog.setButtonEnabled(UPGRADE_BUTTON, false);

            upgradeSoftwareDialog.show();
        }

        // Input: List of Host Names
        // Process: Find products installed on those hosts and return a list of
        // products with the version grouped and keyed with client names.
        private GtValueList getUpgradeDetailsFilteredByHostname(GtValueList hostNameFilter) {
            // Rows of unselected hosts are dropped from the fetched list, every remaining row is
            // stored under its product key, and only the first row per key is returned, subject to
            // the single-client rule below.
            final GtValueList returnList = new GtValueList();

            // Cleared first so keys from an earlier dialog do not remain.
            productToClientMap.clear();

            // Get the product upgrade details.
            GtValueList productUpgradeDetails = node.getClientPushUtil().getUpgradeInfo();

            for (Iterator<GtValue> iterator = productUpgradeDetails.iterator(); iterator.hasNext();) {
                GtValue value = iterator.next();
                GtAttrList al = value.getAttrListValue();

                GtValue hostname = al.getSingleValueForAttr("name");

                // remove all rows with requested hosts not selected
                if (!hostNameFilter.contains(hostname)) {
                    // Dropped rows are removed from the fetched list and never reach the map.
                    iterator.remove();
                    continue;
                }

                GtValue product = al.getSingleValueForAttr("product");
                GtValue version = al.getSingleValueForAttr("version");
                GtValue platform = al.getSingleValueForAttr("OS platform");

                // Product, platform and version identify one upgrade choice; rows of different
                // hosts with the same key share one entry.
                final ClientPushUtil.ProductKey key = new ClientPushUtil.ProductKey(product, platform, version);

                // Product has not been seen before.
                if (!productToClientMap.containsKey(key)) {
                    // Examples of the rule: count 1 with product "A" lists only rows of "A"; count
                    // 1 with the NMM constant as product lists every product; count 3 lists every
                    // product; count 0 lists nothing, since the inner check needs a count of
                    // exactly 1.
                    productToClientMap.put(key, new ArrayList<GtAttrList>());

                    // The row is listed if more than one client is selected
                    // or the selected client's product is NMM. For a single
                    // selected client, only rows of its own product are listed.
                    if (HostsNWServerNode.selectedClientCount <= 1
                            && (HostsNWServerNode.singleSelectedClientProductName == null
                                    || !HostsNWServerNode.singleSelectedClientProductName
                                            .equals(HostsNWServerNode.NMM))) {

                        if (HostsNWServerNode.selectedClientCount == 1
                                && (HostsNWServerNode.singleSelectedClientProductName != null)
                                && (!HostsNWServerNode.singleSelectedClientProductName
                                        .equals(HostsNWServerNode.NMM))
                                && (HostsNWServerNode.singleSelectedClientProductName
                                        .equals(product.getStringValue()))) {

                            returnList.add(value);
                        }

                    } else {

                        returnList.add(value);

                    }
                }

                // Every row is stored, listed or not, so the chosen clients table shows all
                // selected hosts that share the key.
                final List<GtAttrList> productList = productToClientMap.get(key);
                productList.add(al);
            }

            return returnList;
        }
    }

    /**
     * Moves the repository, or offers to create one when none exists yet.
     */
    public static class ChangeRepositoryLocationAction extends AbstractClientPushAction {

        public ChangeRepositoryLocationAction() {
            super(
                    I18N.JI18N(107457, "Change Repository Location"),
                    new MenuLocation(2L, 4L, null)
            );
        }

        /**
         * With no repository the create dialog is shown and its result is not used; a successful
         * change reloads the repository table.
         */
        public void doAction(ActionEvent e) {
            if (!node.isRepositoryAvailable()) {
                node.showCreateRepositoryDialog(false);

            } else if (node.showCreateRepositoryDialog(true)) {
                node.populateRepositoryTable();
            }
        }
    }

    /**
     * Copies files from a directory on the server, or on a proxy host for cross-platform
     * transfers, to the selected hosts.
     */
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

        /**
         * Asks to confirm a recent inventory, then reads each selected host's OS through getNSRLA
         * and refuses a mix of Windows and UNIX hosts.
         */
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
                // The OS comes from the host's own NSRLA resource; a failed query gives "Unknown",
                // which the check below counts as UNIX.
                GtValue osType = attrList.getSingleValueForAttr("OS");

                // A lower-case OS starting with "windows" counts as Windows; anything else counts
                // as UNIX.
                if (osType.getStringValue().toLowerCase().startsWith(
                        "windows")) {
                    isWindows = true;
                }
                else {
                    isUnix = true;
                }

                // The OS attribute is kept in the row so showTransferFilesDialog can decide native
                // or cross-platform.
                al.addAttr(attrList.getAttr("OS"));
                hostlist.add(new GtValue(al));
            }

            // A mixed set ends with a message and no dialog.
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
            /**
             * Records whether the last browse request was for the proxy, so file browser events go
             * to the same host.
             */
            private boolean isBrowsingProxy;
            /**
             * Rows with "name" and "OS" for every destination host; performFileTransfer sends to
             * the names.
             */
            private final GtValueList destinationHosts;

            TransferFilesDialogListener(GtValueList hosts) {
                this.destinationHosts = hosts;
            }

            /**
             * Sign on and off events are ignored, as are all events before the dialog field is
             * set.
             */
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
                        // Browsing the server's file system adds the server name to the event data
                        // and routes later file browser events to it.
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
                        // Browsing on the proxy uses the combo box host with the indicator
                        // removed.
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
                        // File browser events go to whichever host the last browse request named.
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
                        // The proxy path is cleared so a path from another proxy is never used.
                        transferFilesDialog.getPanel().setValueForAttrInPanel(
                                "location on proxy",
                                new GtValue(""));
                    }
                }
                else if (e.isName(TRANSFER_BUTTON)) {
                    // When the user clicks on the Transfer button,
                    // proceed only if a source location is specified.
                    boolean isCrossPlatformTransfer = false;
                    // Any option other than the two native ones is a cross-platform transfer and
                    // needs a proxy location.
                    String selectedOption = transferFilesDialog.getPanel().getRadioSelectedInPanel(
                            "file transfer radio pane");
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

                    // A native transfer needs a server location; an empty one stops with a
                    // message.
                    if (!isCrossPlatformTransfer) {
                        // it's native file transfer
                        String locationOnServer = getLocation("location on server");

                        if (locationOnServer.isEmpty()) {
                            GwtDialog.messageDialog(
                                    node.getServiceProvider(),
                                    I18N.JI18N(107461,
                                            "The location of files on the NetWorker Server must be specified."));
                            return;

                        }
                    }

                    // Runs only after the required location was found non-empty.
                    performFileTransfer(isCrossPlatformTransfer);
                }
                else if (e.isName(GwtDialog.CANCEL_BUTTON)) {
                    // Cancel closes all cached browse connections.
                    node.closeRemoteConnections();
                }
            }

            /**
             * Sends the destination host names with the server OS flag: a native transfer passes
             * the server location and no proxy, a cross-platform one passes the proxy location and
             * proxy host.
             */
            private void performFileTransfer(boolean isCrossPlatform) {
                GtValueList hosts = new GtValueList();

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
             * Returns "" when the field has no selection, which the Transfer handler treats as
             * missing.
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
             * Unlike the repository dialog's version, this reads the combo box without checking
             * whether a proxy is in use; the indicator prefix is removed.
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

        /**
         * Builds the transfer dialog: radio options by server OS, a default option chosen from
         * server and destination OS with the other option disabled, proxy fields filled for
         * cross-platform transfers, and the destination hosts table.
         */
        private void showTransferFilesDialog(GtValueList hosts) {
            TransferFilesDialogListener dialogListener = new TransferFilesDialogListener(
                    hosts);
            GtObject dialogMeta = Util.getGuiMetaObject(
                    HostsNWServerNode.class,
                    "/oily/nwadmin/meta",
                    "meta_file_transfer");

            String samePlatformOption = null;
            String crossPlatformOption = null;
            // The first option is native for the server's OS and the second is the cross-platform
            // option.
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
            // The radio names are written into the meta before the dialog is created.
            GtAttr radioPaneAttr = gtpath.selectFirstAttr(dialogMeta,
                    "/display_desc/attribute_display/components/file transfer radio pane");
            GtAttrList attrList = radioPaneAttr.getValueList().firstElement().getAttrListValue();
            attrList.addAttr(radioNamesAttr);

            transferFilesDialog = new GwtDialog(getServiceProvider(),
                    I18N.JI18N(107458, "Transfer Files"), true, null,
                    TRANSFER_FILES_DLG_BUTTONS,
                    new String[] { GwtDialog.CANCEL_BUTTON }, null,
                    GwtDialog.CANCEL_BUTTON, dialogListener, dialogMeta);
            transferFilesDialog.getPanel().displayObject(new GtObject());

            // Enable either "Native" or "Cross Platform".
            boolean isDestinationHostWindows = false;
            // One Windows destination is enough to treat the destinations as Windows; doAction
            // already refused mixed sets.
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

            // Cross-platform is chosen when exactly one of server and destinations is Windows.
            // Example: a Windows server sending to UNIX hosts selects cross-platform and disables
            // native.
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

            // The option not chosen is disabled through the pane's meta, so the user cannot
            // switch.
            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("disabled", new GtValue(
                    disabledOption)));
            transferFilesDialog.getPanel().updateMeta(
                    new GtAttr("file transfer radio pane",
                            new GtValue(al)));

            // For cross-platform transfers the server location is read-only and the proxy combo
            // box gets the client list from getProxyHosts.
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
            // The preference key is set first so the destination table keeps its own column
            // settings.
            transferFilesDialog.getPanel().setValueListForAttrInPanel(
                    "file transfer clients", hosts);

            transferFilesDialog.show();
        }

    }

    /**
     * Shows a modal question with the given buttons and returns the label of the button used to
     * close it.
     */
    private String askUser(String question, String[] options, String defaultOption) {
        GwtDialog dialog = new GwtDialog(getServiceProvider(),
                I18N.JI18N(137882, "Software Inventory Required"), true,
                question, options, options, null, defaultOption, null, (GtObject)GwtDialog.messageDialogMeta.clone(), null);
        dialog.show();
        return dialog.getResult();
    }

    /**
     * Returns true only when the user presses "Yes, Continue"; "Upgrade" and "File Transfer" each
     * get their own question text.
     */
    private boolean continueWithOperation(String operation) {
        final String continueWithTheOperation = I18N
                .JI18N(105941, "Yes, Continue");
        String question = null;
        final String[] buttons = { continueWithTheOperation, GwtDialog.NO_BUTTON };

        if (operation.equals("Upgrade")) {
            question = I18N
                    .JI18N(137883, "Before you upgrade the software, perform a client inventory. If you have recently performed a client inventory, click Yes, Continue.  Otherwise, click No, perform an inventory operation, and then upgrade the software.");

        } else if (operation.equals("File Transfer")) {
            question = I18N
                    .JI18N(137884, "Before you transfer files, perform a client inventory. If you have recently performed a client inventory, click Yes, Continue.  Otherwise, click No, perform an inventory operation, and then transfer files.");
        }

        // The continue button is the default, so the default choice proceeds.
        final String answer = askUser(question, buttons, continueWithTheOperation);
        if (answer.equals(continueWithTheOperation)) {
            return true;

        } else {
            return false;
        }
    }

    /**
     * Host certificates add New and Properties to the enabled actions; every other table returns
     * null and nothing extra is enabled.
     */
    public BasicAction[] detailsActionsToEnable() {
        if ("host certificates".equals(selectedTable)) {
            BasicAction[] actions = new BasicAction[2];
            actions[0] = getRootNode().getDetailsActionForNode(this.getClass(), NewAction.class);
            actions[1] = getRootNode().getDetailsActionForNode(this.getClass(), PropertiesAction.class);
            return actions;
        }
        return null;
    }

    /**
     * Matches the tab name ignoring case; an unmatched tab fills no table.
     */
    public void displayObject() {
        if (NetWorkerConstants.GTA_HOSTS_TAB.equalsIgnoreCase(selectedTab)) {
            populateHostsTable();
        } else if (NetWorkerConstants.GTA_SOFTWARE_TAB.equalsIgnoreCase(selectedTab)) {
            populateSoftwareOnHostsTable();
        } else if (NetWorkerConstants.GTA_REPOSITORY_TAB.equalsIgnoreCase(selectedTab)) {
            populateRepositoryTable();
        }

    }

    /**
     * <p>
     * Enables the NW Server Host node specific actions based on the current active tables.
     * 
     * @param actions
     */
    private void enableTableSpecificActions(BasicAction[] actions) {
        // Disables every action, then enables those listed for the current table. Example on
        // software operations with one Running row: Show Details, Cancel and Refresh are enabled
        // and Restart is not; with one Failed row Restart is enabled and Cancel is not. With two
        // rows only Refresh is enabled.
        if (actions != null) {
            // Null classes, for a table with no list, leave every action disabled.
            Class[] classes = getDetailsActionClassesForTable(selectedTable);
            for (int i = 0; i < actions.length; i++) {
                if (actions[i] != null) {
                    // first disable all actions
                    actions[i].setEnabled(false);

                    // then enable individual actions
                    if (classes != null) {
                        for (int j = 0; j < classes.length; j++) {
                            // Classes are compared exactly, so a subclass of a listed action is
                            // not enabled.
                            Class<? extends BasicAction> clz = actions[i].getClass();
                            if (clz.equals(classes[j])) {
                                // Refresh is enabled whatever the selection.
                                if (actions[i].getClass().equals(RefreshAction.class)) {
                                    // Refresh action always needs to be enabled.
                                    actions[i].setEnabled(true);
                                    continue;
                                }

                                // Counts the selected rows of the current table; zero falls
                                // through to the repository case below.
                                int selectionCount = getTableSelectedRowCount(selectedTable);

                                if (selectionCount > 0) {
                                    if (selectionCount > 1) {
                                        // These actions work on one row, so they stay disabled
                                        // when several rows are selected.
                                        if (clz.equals(ShowDetailsAction.class) ||
                                            clz.equals(CancelAction.class) ||
                                            clz.equals(RestartAction.class) ||
                                            clz.equals(HostDetailsAction.class) ||
                                            clz.equals(RecoverAction.class)||
                                            clz.equals(AddToSelectionAction.class)) {
                                            continue;
                                        }
                                    } else {
                                        
                                        // The status comes from the software operations table even
                                        // when another table is current; without a selected
                                        // operation both stay null and neither check below
                                        // applies.
                                        GtValue status = null;
                                        GtValue operation = null;
                                        GtAttrList row = getSelectedPrimaryOperation();
                                        if (row != null) {
                                            status = row.getSingleValueForAttr("status");
                                            operation = row.getSingleValueForAttr("type of operation");
                                        }

                                        // Example: a single "Failed" row leaves Cancel disabled; a
                                        // "Running" row or no status enables it.
                                        if ((clz.equals(CancelAction.class)) && ((status != null && !status.equals(new GtValue("Running"))))) {
                                            // Cancel action is only enabled if it's running
                                            continue;
                                        }
                                        
                                        // Example: a single "Failed" upgrade row enables Restart;
                                        // "Running", "UNKNOWN", "Succeeded" or any "File Transfer"
                                        // row leaves it disabled.
                                        if ((clz.equals(RestartAction.class)) &&
                                                ((status != null && (status.equals(new GtValue("Running")) || 
                                                        status.equals(new GtValue("UNKNOWN")) || 
                                                        status.equals(new GtValue("Succeeded")))) ||
                                                (operation != null && operation.equals(new GtValue("File Transfer"))))) {
                                            // Restart action is disabled for running, unknown
                                            // and succeeded jobs and for file transfer jobs
                                            continue;
                                        }
                                    }
                                    // Reached only by actions that passed every check above.
                                    actions[i].setEnabled(true);

                                } else if ("repository".equals(selectedTable)) {
                                    // add is always enabled for repository
                                    if (clz.equals(AddToRepositoryAction.class)) {
                                        // With no repository rows selected, Add is still enabled;
                                        // Change Location is enabled only when a repository
                                        // exists.
                                        actions[i].setEnabled(true);

                                    } else if (clz.equals(ChangeRepositoryLocationAction.class)
                                            && isRepositoryAvailable()) {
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

    /**
     * @return the client push utility of this node
     */
    private ClientPushUtil getClientPushUtil() {
        return clientPushUtil;
    }

    /**
     * Queries all "NSR client" resources of the server with a five-field show list, drops NDMP
     * clients and clients whose state is not "active", and never returns null.
     */
    private GtObjectList getClientResources() {
        GtObjectList allClients = null;
        GtAttrList showList = new GtAttrList();
        showList.addAttr(new GtAttr("name", GtValue.GT_STRING));
        showList.addAttr(new GtAttr("client OS type", GtValue.GT_STRING));
        showList.addAttr(new GtAttr("NetWorker version", GtValue.GT_STRING));
        showList.addAttr(new GtAttr("ndmp", GtValue.GT_STRING));
        showList.addAttr(new GtAttr("client state", GtValue.GT_STRING));

        try {
            // Calls the inherited server and program values directly so the host certificates
            // overrides do not redirect this query.
            allClients = performRapQuery(super.getServer(),
                    super.getRapProgramNumber(),
                    super.getRapProgramVersion(),
                    "NSR client",
                    null,
                    "networker/query_resources",
                    showList);
        } catch (Exception e) {
            Debug.println(e);
        }

        if (allClients != null) {
            for (Iterator<GtObject> objectIterator = allClients.iterator(); objectIterator.hasNext();) {
                GtAttrList al = objectIterator.next().getAttrList();
                GtValue isNDMP = al.getSingleValueForAttr("ndmp");
                GtValue clState = al.getSingleValueForAttr("client state");

                // The "ndmp" value is read without a null check, so each client is expected to
                // report it.
                if (isNDMP.getStringValue().equals("Yes")) {
                    objectIterator.remove();
                    continue;
                }

                // A client with no state is kept; only an explicit non-active state removes it.
                if (clState != null && !clState.getStringValue().equals("active")){
                    objectIterator.remove();
                }
            }
        } else {
            allClients = new GtObjectList();
        }

        return allClients;
    }

    /**
     * Get VBA servers
     * 
     * @return GtValueList
    */
    private GtValueList getVBAServerNames()
    {
        // Returns the names of all "NSR VBA Server" resources, or an empty list when the query
        // fails.
        GtValueList names = new GtValueList();
        GtObjectList objectList = null;
        GtAttrList showList = new GtAttrList();
        showList.addAttr(new GtAttr("name", GtValue.GT_STRING));
        try {
            // Retrieve VBA server resources
            objectList = performRapQuery(getServer(),
                    super.getRapProgramNumber(),
                    super.getRapProgramVersion(),
                    "NSR VBA Server",
                    null,
                    "networker/query_resources",
                    showList);
        } catch (Exception e)  {
            Debug.println(e);
        }
        
        if (objectList != null)
        {
            for(Iterator<GtObject> objectIterator = objectList.iterator(); objectIterator.hasNext();) {
                GtAttrList al = objectIterator.next().getAttrList();
                GtValue name = al.getSingleValueForAttr("name");
                names.addValue(name);
            }
        }
        return names;
    }

    /**
     * Properties is the action used by default for this node.
     */
    public Class getDefaultDetailsActionClass() {
        return PropertiesAction.class;
    }

    /**
     * Every action class this node offers; getDetailsActionClassesForTable narrows this per table.
     */
    public Class[] getDetailsActionClasses() {
        Class classes[] = new Class[] {
                NewAction.class,
                PropertiesAction.class,
                HostDetailsAction.class,
                PerformInventoryAction.class,
                ShowDetailsAction.class,
                AddToSelectionAction.class,
                TransferFilesAction.class,
                UpgradeSoftwareAction.class, 
                UpgradeByVersionAction.class,
                AddToRepositoryAction.class,
                ChangeRepositoryLocationAction.class,
                RestartAction.class,
                CancelAction.class,
                ConfigureLocalAgentAction.class,
                ConfigurePortsAction.class,
                DeleteAction.class,
                CopyAction.class,
                RefreshAction.class,
                RecoverAction.class,
        };
        return classes;

    }

    /**
     * Actions for the host certificates table, which edit peer information resources.
     */
    private Class[] getDetailsActionClassesForHostCertificates() {
        Class classes[] = new Class[] {
                NewAction.class,
                PropertiesAction.class,
                DeleteAction.class,
                CopyAction.class,
                RefreshAction.class,
        };
        return classes;
    }
    
    /**
     * Actions for the hosts table.
     */
    private Class[] getDetailsActionClassesForHosts() {
        Class classes[] = new Class[] {
                HostDetailsAction.class,
                AddToSelectionAction.class,
                PerformInventoryAction.class,
                TransferFilesAction.class,
                UpgradeSoftwareAction.class,
                ConfigureLocalAgentAction.class,
                ConfigurePortsAction.class,
                RefreshAction.class,
                RecoverAction.class
        };
        return classes;
    }

    /**
     * Actions for the host software table on the detail card.
     */
    private Class[] getDetailsActionClassesForHostSoftware() {
        Class classes[] = new Class[] {
                UpgradeSoftwareAction.class,
                RefreshAction.class,
        };
        return classes;
    }

    /**
     * Actions for the repository table.
     */
    private Class[] getDetailsActionClassesForRepository() {
        Class classes[] = new Class[] {
                UpgradeByVersionAction.class,
                AddToRepositoryAction.class,
                ChangeRepositoryLocationAction.class,
                DeleteAction.class,
                RefreshAction.class,
        };
        return classes;

    }

    /**
     * Actions for the software on hosts table.
     */
    private Class[] getDetailsActionClassesForSoftwareOnHosts() {
        Class classes[] = new Class[] {
                PerformInventoryAction.class,
                TransferFilesAction.class,
                UpgradeSoftwareAction.class,
                RefreshAction.class,
        };
        return classes;
    }

    /**
     * Actions for the software operations table.
     */
    private Class[] getDetailsActionClassesForSoftwareOperations() {
        Class classes[] = new Class[] {
                ShowDetailsAction.class,
                RestartAction.class, 
                CancelAction.class,
                RefreshAction.class,
        };
        return classes;
    }

    /**
     * Looks the table up in the cache and fills it on first use; an unknown name is stored as null
     * and every action then stays disabled for it.
     */
    private Class[] getDetailsActionClassesForTable(String tableName) {
        Class[] actionClasses = (Class[]) tableToActionMap.get(tableName);

        if (actionClasses == null) {
            if (tableName.equals("hosts")) {
                actionClasses = getDetailsActionClassesForHosts();
            } else if (tableName.equals("software on hosts")) {
                actionClasses = getDetailsActionClassesForSoftwareOnHosts();
            } else if (tableName.equals("repository")) {
                actionClasses = getDetailsActionClassesForRepository();
            } else if (tableName.equals("software operations")) {
                actionClasses = getDetailsActionClassesForSoftwareOperations();
            } else if (tableName.equals("host certificates")) {
                actionClasses = getDetailsActionClassesForHostCertificates();
            } else if (tableName.equals("host software")) {
                actionClasses = getDetailsActionClassesForHostSoftware();
            }
            tableToActionMap.put(tableName, actionClasses);
        }

        return actionClasses;
    }

    public BasicGtAction[] getDetailsGtActions() {
        // The single TableSelectionCallback created in the constructor.
        return gtActions;
    }

    public GtObject getDetailsInstanceObject() {
        // No details instance is supplied; the tables are filled by the populate methods instead.
        return null;
    }

    public GtObject getDetailsMetaInfo() {
        // Loads the "nw_hosts" meta that lays out the tabs and tables of this node.
        GtObject hostTaskMeta = Util.getGuiMetaObject(HostsNWServerNode.class,
                "/oily/nwadmin/meta", "nw_hosts");
        return hostTaskMeta;
    }

    /**
     * Returns the unique "name" values of the selected rows and, as a side effect, sets the static
     * selection count and single product read by the upgrade filter.
     */
    private GtValueList getHostnames(String tableName) {
        /*
         * if the software operations table is selected, get the hosts from the selected tab
         */
        if (tableName != null && tableName.equals("software operations")) {
            // The operations table has no host column of its own, so the table of the current tab
            // is used: hosts or software on hosts. On any other tab the name stays "software
            // operations".
            if (selectedTab.equals(NetWorkerConstants.GTA_HOSTS_TAB)) {
                tableName = "hosts";
            } else if (selectedTab.equals(NetWorkerConstants.GTA_SOFTWARE_TAB)) {
                tableName = "software on hosts";
            }
        }

        GtValueList hostnames = new GtValueList();
        GtAttr attr = getPanel().getSelection(tableName);
        // Reset before reading, so no selection leaves the count at 0.
        selectedClientCount = 0;
        if (attr != null && attr.getValueList() != null) {
            // Counts selected rows, including repeated host names.
            selectedClientCount = attr.getValueList().size();
            singleSelectedClientProductName = null;
            if (selectedClientCount == 1 && 
                    attr.getValueList().get(0).getAttrListValue() != null &&
                    attr.getValueList().get(0).getAttrListValue().getSingleValueForAttr("product") != null) {
                singleSelectedClientProductName = 
                    attr.getValueList().get(0).getAttrListValue().getSingleValueForAttr("product").getStringValue();
            }

            for (GtValue value : attr.getValueList()) {
                GtAttrList al = value.getAttrListValue();
                GtValue host = al.getSingleValueForAttr("name");

                // Avoid duplicates; a repeated host is moved to the end.
                hostnames.remove(host);
                // Example: selected rows a, b, a give the list b, a.
                hostnames.add(host);
            }
        }
        return hostnames;
    }

    public Class[] getNodeActionClasses() {
        // The choose-columns action is the only action registered on the node itself.
        Class classes[] = new Class[1];
        classes[0] = TableGtAttrDisplay.ChooseColumnsAction.class;
        return classes;
    }

    /**
     * Queries the NSRLA resource on the named host and returns its OS and version; a failed or
     * empty query gives "Unknown" for both.
     */
    private GtAttrList getNSRLA(GtValue clientName) {
        GtAttrList showList = new GtAttrList();
        showList.addAttr(new GtAttr("OS", new GtValue("string")));
        showList.addAttr(new GtAttr("NetWorker version", new GtValue("string")));

        GtObjectList res = null;
        try {
            res = performRapQuery(clientName.getStringValue(),
                    NSREXEC_PROGRAM_NUMBER,
                    NSREXEC_PROGRAM_VERSION,
                    "NSRLA",
                    null, "networker/query_resources",
                    showList);
        } catch (Exception e) {
            Debug.println(e);
        }

        GtAttrList attrList = new GtAttrList();
        if (res != null && !res.isEmpty()) {
            attrList.add(res.get(0).getAttrList().getAttr("OS"));
            attrList.add(res.get(0).getAttrList().getAttr("NetWorker version"));
        }  else {
            // Protect against anything unexpected in this NSRLA call
            attrList.add(new GtAttr("OS", new GtValue(UNKNOWN)));
            attrList.add(new GtAttr("NetWorker version", new GtValue(UNKNOWN)));
        }

        return attrList;
    }

    public String getPreferencesKey() {
        if (getTablePreferenceKey() != null) {
            // Example: an inherited key "K" with table key "hosts" gives "K.hosts".
            return super.getPreferencesKey() + "." + getTablePreferenceKey();

        } else {
            return super.getPreferencesKey();
        }
    }

    protected String getRapProgramNumber() {
        // Certificate resources are read from the host's agent, so they use the NSREXEC program
        // number.
        if ("host certificates".equals(selectedTable)) {
            return NSREXEC_PROGRAM_NUMBER;
        }
        return super.getRapProgramNumber();
    }

    protected String getRapProgramVersion() {
        // Paired with the program number override above.
        if ("host certificates".equals(selectedTable)) {
            return NSREXEC_PROGRAM_VERSION;
        }

        return super.getRapProgramVersion();
    }

    /**
     * For host certificates a create operation gets fresh resource meta for "NSR peer
     * information"; every other case uses the inherited editor meta. The result is stored in the
     * inherited meta field before it is returned.
     */
    public GtObject getResourceEditorMetaAndInstance(String operation, GtObjectList reInstance) throws Exception {
        GtObject dialogMeta = null;

        if (!"host certificates".equals(selectedTable)) {
            dialogMeta = super.getResourceEditorMetaAndInstance(operation, reInstance);

        } else if (operation.equals("create_resource")) {
            dialogMeta = retrieveResourceMeta(true, getResourceType(),
                    MSG_GET_RESOURCE_INFO, reInstance);

        } else {
            dialogMeta = super.getResourceEditorMetaAndInstance(operation, reInstance);
        }

        super.meta = dialogMeta;
        return dialogMeta;
    }

    /**
     * Returns the type of RAP resource for the current sub-selection.
     * 
     * @return the resource type the node presents visually
     */
    public String getResourceType() {
        // Certificate operations work on "NSR peer information"; other tables keep the inherited
        // resource type.
        if ("host certificates".equals(selectedTable)) {
            return "NSR peer information";
        }
        return super.getResourceType();
    }

    /**
     * Returns the resource type for display purpose based on the current selected sub-table.
     * 
     * @return String the resource type for display purpose.
     */
    protected String getResourceTypeForDisplay() {
        // Certificates use the inherited display name; every other table is shown as "Hosts".
        if ("host certificates".equals(selectedTable)) {
            return super.getResourceTypeForDisplay();
        }
        return I18N.JI18N(19765, "Hosts");
    }

    /**
     * For host certificates, the host selected in the hosts table becomes the server and is stored
     * in hostName; without a selection the inherited server is returned.
     */
    public String getServer() {
        if ("host certificates".equals(selectedTable)) {
            GtValue selectedHost = getPanel().getSelectedValueForAttrInPanel(
                    "hosts", "name");

            if (selectedHost != null) {
                String currentSelectedHost = selectedHost.getStringValue();
                super.hostName = currentSelectedHost;
                return currentSelectedHost;
            }
        }
        return super.getServer();
    }

    public String getTableName() {
        // Certificates keep the inherited table name; other tables report the current table.
        if ("host certificates".equals(selectedTable)) {
            return super.getTableName();
        }
        return selectedTable;
    }

    private String getTablePreferenceKey() {
        return tableForPreferencesKey;
    }

    /**
     * Returns 0 when there is no selection or it is empty.
     */
    private int getTableSelectedRowCount(String tableName) {
        int count = 0;
        GtAttr attr = getPanel().getSelection(tableName);

        if (attr != null && attr.getValueList() != null && !attr.getValueList().isEmpty()) {
            count = attr.getValueList().size();
        }

        return count;
    }

    public boolean hasDetailsToolbar() {
        // This node shows no details toolbar.
        return false;
    }

    /**
     * Identifies the resource from the selection of whichever table is current.
     */
    public boolean identifySelectedResource() {
        GtAttr attr = getPanel().getSelection(selectedTable);
        return identifySelectedResource(attr);
    }

    /**
     * Queries nsrla on the current server and determines if the server OS is windows based.
     * 
     * @return true if the current server runs Windows
     */
    private boolean isServerWindows() {
        // Each call queries the server's NSRLA resource again, so dialogs that call it repeatedly
        // query repeatedly.
        return isWindowsPlatform(getServiceProvider().getCurrentServer());
    }

    /**
     * Queries nsrla on the given host and determines if its OS is windows based.
     * 
     * @return true if the host runs Windows
     */
    private boolean isWindowsPlatform(String hostname) {
        // True when the host's OS text contains "windows" in any case; a failed or empty query
        // gives false.
        boolean isWindows = false;

        GtAttrList showList = new GtAttrList();
        showList.addAttr(new GtAttr("name", new GtValue("string")));
        showList.addAttr(new GtAttr("OS", new GtValue("string")));

        GtObjectList res = null;
        try {
            res = performRapQuery(hostname,
                    HostsNWServerNode.NSREXEC_PROGRAM_NUMBER,
                    HostsNWServerNode.NSREXEC_PROGRAM_VERSION,
                    "NSRLA",
                    null,
                    "networker/query_resources",
                    showList);
        } catch (Exception e) {
            Debug.println(e);
        }

        if (res != null && !res.isEmpty()) {
            GtValue OS = res.get(0).getAttrList().getSingleValueForAttr("OS");
            if (OS.getStringValue().toLowerCase().contains("windows")) {
                isWindows = true;
            }
        }

        return isWindows;
    }

    /**
     * Disconnects the push utility and stops updates, and clearing jobCache means jobs seen
     * running before leaving will not trigger a refresh after returning.
     */
    public void nodeDeselected(NavigationNode movingToNode) {
        super.nodeDeselected(movingToNode);
        clientPushUtil.disconnect();
        unregisterSoftwareOperationsObserver();
        jobCache.clear();
    }

    /**
     * Safe to call more than once; it does nothing when no observer is registered.
     */
    private void unregisterSoftwareOperationsObserver() {
        if (primaryOperationsObserver != null) {
            getServiceProvider().unregisterObserver(
                    "primary_software_operations",
                    getServiceProvider().getCurrentServer(),
                    primaryOperationsObserver);
            primaryOperationsObserver = null;
        }
    }

    /**
     * Stops the primary poll service once; a failure while stopping is only logged.
     */
    public void nodeDestroyed() {
        super.nodeDestroyed();

        // Stop JobId service.
        try {
            if (primaryOperationPollingService != null) {
                primaryOperationPollingService.stop();
                primaryOperationPollingService = null;
            }

        } catch (Exception e) {
            Debug.println(e);
        }
    }

    public void nodeSelected() {
        // The observer is registered after the inherited selection logic runs, so it writes into
        // this node's panel.
        super.nodeSelected();
        registerSoftwareOperationsObserver();
    }

    private void registerSoftwareOperationsObserver() {
        // Removing any existing observer first keeps at most one registered.
        unregisterSoftwareOperationsObserver();

        if (primaryOperationsObserver == null) {
            primaryOperationsObserver = new OperationsMonitor(this, getPanel(),
                    "software operations");

            getServiceProvider().registerObserver(
                    "primary_software_operations",
                    getServiceProvider().getCurrentServer(),
                    primaryOperationsObserver);
        }
    }

    /**
     * Populates the host certificate table.
     * 
     * @param selectedHost
     */
    private void populateHostCertificatesTable(GtValue selectedHost) {
        // Queries "NSR peer information" on the selected host through its agent and fills the
        // certificates table; a failed query leaves the table empty.
        GtAttrList showList = new GtAttrList();
        showList.addAttr(new GtAttr("name", GtValue.GT_STRING));
        showList.addAttr(new GtAttr("peer hostname", GtValue.GT_STRING));
        showList.addAttr(new GtAttr("NW instance ID", GtValue.GT_STRING));
        showList.addAttr(new GtAttr("type", GtValue.GT_STRING));

        GtObjectList objectList = null;
        try {
            // Retrieve peer information resources
            objectList = performRapQuery(selectedHost.getStringValue(),
                    NSREXEC_PROGRAM_NUMBER,
                    NSREXEC_PROGRAM_VERSION, 
                    "NSR peer information",
                    null,
                    this.getMessage(MSG_GET_DETAILS_INSTANCE),
                    showList);

        } catch (Exception e) {
            Debug.println(e);
        }

        GtValueList tableValues = new GtValueList();
        if (objectList != null) {
            for (Iterator<GtObject> objectIterator = objectList.iterator(); objectIterator.hasNext();) {
                GtAttrList al = objectIterator.next().getAttrList();
                tableValues.add(new GtValue(al));
            }
        }

        this.setTablePreferenceKey("host certificates");
        getPanel()
                .setValueListForAttrInPanel("host certificates", tableValues);
    }

    /**
     * Populate the hosts table.
     */
    private void populateHostsTable() {
        // Builds one row per active, non-NDMP client that is not a VBA server, skipping repeated
        // names. OS and version come from the inventory data when present, otherwise from the
        // client resource. Example: inventory says OS "Linux", resource says "Unix", so the row
        // shows "Linux".
        final GtValueList tableValues = new GtValueList();
        GtObjectList clientResourceList = getClientResources();

        // Don't add VBA server entries as they show up in NSR Client query
        GtValueList vbaServerNames = getVBAServerNames();
        // Also serves as the set of names already added, so only the first resource of each host
        // is shown.
        Map<GtValue, GtAttrList> clientMap = new HashMap<GtValue, GtAttrList>(); 
        if (clientResourceList != null) {
            // build up a map of inventoried clients from the software on hosts table
            Map<String, GtValue> invMap = buildInvClientsMap();
            
            // invMap is built once before the loop so the inventory is not read for every client.
            for (final Iterator<GtObject> objectIterator =
                clientResourceList.iterator(); objectIterator.hasNext();) {
                final GtObject object = objectIterator.next();
                final GtAttrList al = object.getAttrList();
                GtValue hostname = al.getSingleValueForAttr("name");
                
                // skip duplicate hosts and VBA servers
                if (clientMap.containsKey(hostname) || vbaServerNames.contains(hostname))
                    continue;
                
                // test to see if the client is the client side of NDMP
                GtValue val = al.getSingleValueForAttr("ndmp");
                if (val != null && val.getStringValue().equals("Yes")) {
                    continue;
                }

                final GtAttrList row = new GtAttrList();
                row.addAttr(new GtAttr("name", hostname));
                
                // Element 0 is the inventory OS name and element 1 the inventory version, either
                // possibly null.
                String[] osAndVer = readOsAndNWVersion(invMap, hostname.getStringValue());
                
                GtValue osTypeVal = null;
                // Blank inventory values fall back to the client resource, and a missing resource
                // value becomes "".
                if (osAndVer[0] != null && !osAndVer[0].trim().isEmpty()) {
                    osTypeVal = new GtValue(osAndVer[0]);
                } else {
                    osTypeVal = al.getSingleValueForAttr("client OS type");                  
                    osTypeVal = osTypeVal == null ? new GtValue("") : osTypeVal;
                }
                
                GtValue nwVersionVal = null;
                if (osAndVer[1] != null && !osAndVer[1].trim().isEmpty()) {
                    nwVersionVal = new GtValue(osAndVer[1]);
                } else {
                    nwVersionVal = al.getSingleValueForAttr("NetWorker version");                  
                    nwVersionVal = nwVersionVal == null ? new GtValue("") : nwVersionVal;
                }
                
                row.addAttr(new GtAttr("OS", osTypeVal));
                row.addAttr(new GtAttr("NetWorker version", nwVersionVal));
                clientMap.put(hostname, row);
                tableValues.add(new GtValue(row));
            }
        }

        // Set the hosts in the table panel.
        setTablePreferenceKey("hosts");
        // The table is replaced as a whole, so removed clients disappear on refresh.
        getPanel().setValueListForAttrInPanel("hosts", tableValues);
    }
    
    /**
     * Create a map that has software on hosts client name as a key and value is the value
     * of software on hosts table row
     * @return map of client name to software on hosts row
     */
    private Map<String, GtValue> buildInvClientsMap() {
        // Uses the software on hosts table already in the panel when it exists; otherwise queries
        // it through the push utility if a connection can be made, and gives an empty map if not.
        // A later row with the same name replaces an earlier one.
        Map<String, GtValue> invMap = new HashMap<String, GtValue>(); 

        GtAttr attr = getPanel().getAttr("software on hosts");
        GtValueList valList = attr != null ? attr.getValueList()
                : checkClientPushConnection() ? clientPushUtil.getSoftwareOnHostsDetails(null)
                        : null;

        if (valList != null && !valList.isEmpty()) {
            for (GtValue val : valList) {
                if (val.getAttrListValue() != null)
                    invMap.put(val.getAttrListValue().getSingleValueForAttr("name").getStringValue(), val);           
            }
        }

        return invMap;
    }
    
    /**
     * Returns OS name and version for the host from the map; both stay null when the host has no
     * inventory row.
     */
    private String[] readOsAndNWVersion(Map<String, GtValue> map, String hostname) {
        final String[] osAndVer = new String[] {null, null};

        final GtValue val = map.get(hostname);
        if (val != null && val.getAttrListValue() != null) {
            GtValue os = val.getAttrListValue().getSingleValueForAttr("OS name");
            osAndVer[0] = os != null ? os.getStringValue() : null;
            
            GtValue ver = val.getAttrListValue().getSingleValueForAttr("NetWorker version");
            osAndVer[1] = ver != null ? ver.getStringValue() : null;
        }
        return osAndVer;
    }
    
    /**
     * Populate the repository table.
     */
    private void populateRepositoryTable() {
        // Without a push connection the table keeps its old content.
        if (checkClientPushConnection()) {
            GtValueList tableValues = clientPushUtil.getRepositoryProducts();

            setTablePreferenceKey("repository");
            getPanel().setValueListForAttrInPanel("repository",
                    tableValues);
        }
    }

    /**
     * Populate the software on hosts table.
     */
    private void populateSoftwareOnHostsTable() {
        // Passing null asks for the software of all hosts.
        if (checkClientPushConnection()) {
            GtValueList tableValues = clientPushUtil.getSoftwareOnHostsDetails(null);

            setTablePreferenceKey("software on hosts");
            getPanel().setValueListForAttrInPanel("software on hosts",
                    tableValues);
        }
    }

    public void processPostCommit() throws Exception {
        super.processPostCommit();
        // A committed edit reloads the current table.
        refresh();
    }

    /**
     * @return true if connected to the client push daemon
     */
    private boolean checkClientPushConnection() {
        // Connects and, on success, updates whether a repository exists. On failure the pending
        // status message is shown once and cleared, or a default message is shown, and false is
        // returned.
        boolean isConnected = true;

        if (clientPushUtil.connect()) {
            isRepositoryAvailable = clientPushUtil.getActualRepositoryLocation() != null;

        } else {
            String displayMessage = null;

            if (clientPushUtil.getClientPushStatusMsg() != null) {
                displayMessage = clientPushUtil.getClientPushStatusMsg();
                clientPushUtil.setClientPushStatusMsg(null);

            } else {
                displayMessage = I18N
                        .JI18N(105943, "Unable to connect to Client Push daemon.");
            }
            isConnected = false;
            GwtDialog.messageDialog(getServiceProvider(), displayMessage);
        }
        return isConnected;
    }

    public void refresh() {
        // The certificate and host software tables are both refreshed through the detail card
        // without switching cards; the software operations table is not reloaded here because its
        // observer keeps it current.
        if ("host certificates".equals(selectedTable)) {
            showHostDetails(true);

        } else if ("host software".equals(selectedTable)) {
            showHostDetails(true);

        } else if ("hosts".equals(selectedTable)) {
            populateHostsTable();

        } else if ("repository".equals(selectedTable)) {
            populateRepositoryTable();

        } else if ("software on hosts".equals(selectedTable)) {
            populateSoftwareOnHostsTable();
        }

    }

    /**
     * @param key
     */
    private void setTablePreferenceKey(String key) {
        // Sets the key that getPreferencesKey appends for the next table filled.
        tableForPreferencesKey = key;
    }

    /**
     * Shows the detail of the selected host in the Hosts table.
     * 
     * @param isCardVisible - true if the host certificates card and host software tabbed pane card is currently visible,
     *        otherwise false
     */
    private void showHostDetails(boolean isCardVisible) {
        // Reads the host selected in the hosts table, switches to the certificates card when
        // asked, and fills the certificates and host software tables for that host.
        GtValue selectedHost = getPanel().getSelectedValueForAttrInPanel(
                "hosts", "name");

        // Show the host certificates card.
        if (!isCardVisible) {
            getPanel().showCard(
                    "first tab comp panel",
                    "certificates panel card");
        }

        if (selectedHost != null) {
            // Certificates are read from the host's agent even if the push connection below fails.
            populateHostCertificatesTable(selectedHost);

            if (checkClientPushConnection()) {
                GtValueList hostnames = new GtValueList();
                hostnames.add(selectedHost);
                GtValueList tableValues = clientPushUtil.getSoftwareOnHostsDetails(hostnames);
                this.setTablePreferenceKey("host software");
                // Set the host software in the table panel.
                getPanel().setValueListForAttrInPanel("host software",
                        tableValues);
            }

        } else {
            // Without a selected host, hostName is cleared.
            this.hostName = null; // so that it doesn't try to do much when not selected host
        }
    }

    /**
     * @return The currently selected primary operation.
     */
    private GtAttrList getSelectedPrimaryOperation() {
        // Returns the first selected operation row, or null when nothing is selected.
        GtAttr attr = getPanel().getSelection("software operations");
        if (attr == null || attr.getValueList().isEmpty()) {
            return null;
        }

        return attr.getValueList().firstElement().getAttrListValue();
    }

    /**
     * Receives poll results for primary or client operations and replaces the whole target table
     * with them. Primary results also trigger a reload of the node's tab when a job it saw running
     * has finished.
     */
    private static class OperationsMonitor implements ChangeObserver {

        /**
         * Suffix added after the minute count in the duration column.
         */
        private final String MINUTES =
            I18N.JI18N(105944, " min");
        private final GtObjectPanel panel;
        private final String tableName;
        private final HostsNWServerNode node;

        /**
         * Status values compared with the poll rows; any of the last four ends a tracked job.
         */
        private static final GtValue JOB_STATUS_SUCCEEDED = new GtValue(
                "Succeeded");
        private static final GtValue JOB_STATUS_COMPLETED = new GtValue(
                "Completed");
        private static final GtValue JOB_STATUS_FAILED = new GtValue(
                "Failed");
        private static final GtValue JOB_STATUS_UNKNOWN = new GtValue(
                "UNKNOWN");
        private static final GtValue JOB_STATUS_RUNNING = new GtValue(
                "Running");

        private OperationsMonitor(HostsNWServerNode node, GtObjectPanel panel, String tableName) {
            this.node = node;
            this.panel = panel;
            this.tableName = tableName;

        }

        /**
         * Ignores other keys and empty responses. Client rows without "phase_I18N" are skipped,
         * each kept row gets a duration, and the table is replaced with the kept rows.
         */
        public void updateChanged(String key, Object arg) {
            if (!key.equals("primary_software_operations")
                    && !key.equals("client_software_operations")) {
                return;
            }

            GtMessageResponse resp = (GtMessageResponse) arg;
            if (resp == null || resp.responseData == null || resp.responseData.size() <= 0) {
                return;
            }

            boolean refreshRequired = false;
            GtValueList rows = new GtValueList();
            for (GtObject object : resp.responseData) {
                GtAttrList al = object.getAttrList();
                if (key.equals("client_software_operations")
                        && al.getSingleValueForAttr("phase_I18N") == null) {
                    continue;
                }

                // After one completed job is found the check is skipped for the rest of this
                // batch, so other jobs stay cached until a later update.
                if (!refreshRequired && key.equals("primary_software_operations")) {
                    if (hasJobCompleted(al)) {
                        refreshRequired = true;
                    }
                }

                calculateAndUpdateDurationAttr(al);
                rows.add(new GtValue(al));
            }

            node.setTablePreferenceKey(tableName);
            panel.setValueListForAttrInPanel(tableName, rows);

            if (refreshRequired) {
                // Reloading the tab after the table is set makes host and software data reflect
                // the finished job.
                node.displayObject();
            }
        }

        /**
         * Records Running jobs and reports true once when a recorded job later shows a final
         * status. Example: job 7 seen as Running and then Succeeded returns true and leaves the
         * cache; a job first seen already Succeeded returns false.
         */
        private boolean hasJobCompleted(GtAttrList attrList) {
            boolean completed = false;
            final GtValue status = attrList.getSingleValueForAttr("status");
            if (status != null) {
                final GtValue jobId = attrList.getSingleValueForAttr("job id");
                if (status.equals(JOB_STATUS_RUNNING)) {
                    node.jobCache.put(jobId, jobId);
                } else if (status.equals(JOB_STATUS_SUCCEEDED)
                        || status.equals(JOB_STATUS_COMPLETED)
                        || status.equals(JOB_STATUS_FAILED)
                        || status.equals(JOB_STATUS_UNKNOWN)) {

                    if (node.jobCache.containsKey(jobId)) {
                        node.jobCache.remove(jobId);
                        completed = true;
                    }
                }
            }
            return completed;
        }

        /**
         * Replaces "start time" with a time value and adds a duration in minutes. Rows without an
         * end time get an empty duration; rows with an end time but no start time get no duration.
         */
        private void calculateAndUpdateDurationAttr(GtAttrList attrList) {
            GtValue starttime = attrList.getSingleValueForAttr("start time");
            GtValue endtime = attrList.getSingleValueForAttr("end time");

            if (starttime != null && endtime != null) {
                long start = starttime.getTimeValue();
                long end = endtime.getTimeValue();

                attrList.addAttr(new GtAttr("start time", GtValue.createGtValueTime(start)));

                // Convert duration to minutes, at least one minute
                long duration = (end - start) / 60L;
                // The difference of the two time values is divided by 60 and a zero result is
                // raised to 1. Example: 150 gives 2, and 30 gives 0 and then 1.
                if (duration == 0L) {
                    duration = 1L;
                }
                attrList.addAttr(new GtAttr("duration", new GtValue(String
                        .valueOf(duration)
                        + MINUTES)));
            }
            if (endtime == null) {
                attrList.addAttr(new GtAttr("duration", new GtValue("")));
            }
        }
    }

    /**
     * Add browse details to the event data.
     */
    private void processBrowseParameters(GtActionEvent e, String hostname) {
        // The event data must be a map; the host and the browse flag are written into it so the
        // browse action knows which host to open.
        Map<String, Object> map = (Map) e.getData();
        map.put("client", hostname);
        map.put("browse_is_supported", Boolean.TRUE);
    }

    /**
     * 
     * @param hostname
     * @return the cached or newly created remote filesystem action for the host
     */
    private RemoteFilesystemAction getRemoteFilesystemAction(String hostname) {
        // Reuses the cached action for the host; otherwise creates one that talks to the host's
        // "nsrfsra" agent and caches it.
        if (remoteAgentMap.containsKey(hostname)) {
            return remoteAgentMap.get(hostname);
        }

        RemoteCommunicationApiImpl impl = new RemoteCommunicationApiImpl(getServiceProvider(),
                hostname, "nsrfsra");

        RemoteFilesystemAction fileSystemAction = new RemoteFilesystemAction(impl);
        remoteAgentMap.put(hostname, fileSystemAction);
        return fileSystemAction;
    }

    /**
     * Closes and forgets all remote filesystem connections.
     */
    private void closeRemoteConnections() {
        // Each cached action is closed and the cache emptied, so the next browse opens a new
        // connection.
        if (!remoteAgentMap.isEmpty()) {
            for (Iterator<RemoteFilesystemAction> iterator = remoteAgentMap.values().iterator(); iterator
                    .hasNext();) {
                iterator.next().close();
            }
            remoteAgentMap.clear();
        }
    }

    /**
     * Lists the clients usable as proxy for cross-platform packages; clients of unknown OS
     * type are marked with the unknown indicator.
     */
    private GtValueList getProxyHosts() {
        // Returns the clients of the opposite OS family to the server, sorted, plus clients with
        // no OS type marked with the indicator prefix. Example on a Windows server: a UNIX client
        // "a" is listed, a Windows client "b" is not, and a client "c" with no OS type appears as
        // " * c".
        GtValueList clientNames = new GtValueList();
        GtObjectList allClientResources = getClientResources();

        if (allClientResources.isEmpty()) {
            return clientNames;
        }

        String lookFor = null;
        if (isServerWindows()) {
            lookFor = "unix";
        } else {
            lookFor = "windows";
        }

        // Tree sets drop repeated names and keep both sets in GtValue order.
        Set<GtValue> known = new TreeSet<GtValue>();
        Set<GtValue> unknown = new TreeSet<GtValue>();

        // Sort the client names into known and unknown sets.
        for (GtObject resource : allClientResources) {
            GtAttrList al = resource.getAttrList();
            final GtValue name = al.getSingleValueForAttr("name");

            final GtValue value = al.getSingleValueForAttr("client OS type");
            if (value == null || value.getStringValue() == null || value.getStringValue().isEmpty()) {
                unknown.add(name);
                continue;
            }

            String clientOSType = value.getStringValue().toLowerCase();
            if (lookFor.equals("windows") && clientOSType.startsWith("windows")) {
                known.add(name);

            } else if (lookFor.equals("unix") && !clientOSType.startsWith("windows")) {
                known.add(name);
            }
        }

        // Remove all known hosts from the unknown set.
        unknown.removeAll(known);
        // Mark the unknown hosts.
        for (Iterator<GtValue> iterator = unknown.iterator(); iterator.hasNext();) {
            known.add(new GtValue(UNKNOWN_INDICATOR + iterator.next().getStringValue()));
        }

        // Return the list.
        for (Iterator<GtValue> iterator = known.iterator(); iterator.hasNext();) {
            clientNames.addValue(iterator.next());
        }
        return clientNames;
    }

    /**
     * @return true if the current NW Server has a repository
     */
    private boolean isRepositoryAvailable() {
        // Updated by checkClientPushConnection and by the create dialog.
        return isRepositoryAvailable;
    }

    /**
     * @return true only if the repository was created or changed in this method
     */
    private boolean showCreateRepositoryDialog(boolean isChanging) {
        // Opens the modal create or change dialog with the current or default location filled in.
        // Returns true only when the repository was created or moved before the dialog closed, and
        // records the result as availability when creating.
        CreateRepositoryDialogListener dialogListener = new CreateRepositoryDialogListener(
                isChanging);

        GtObject dialogMeta = null;
        String title = null;
        if (isChanging) {
            dialogMeta = Util.getGuiMetaObject(HostsNWServerNode.class, "/oily/nwadmin/meta",
                    "meta_change_repository");
            title = I18N.JI18N(107457, "Change Repository Location");

        } else {
            dialogMeta = Util.getGuiMetaObject(HostsNWServerNode.class, "/oily/nwadmin/meta",
                    "meta_create_repository");
            title = I18N.JI18N(105929, "Create Repository Location");
        }

        createRepositoryDialog = new GwtDialog(
                getServiceProvider(),
                title,
                true,
                null,
                new String[] { GwtDialog.OK_BUTTON, GwtDialog.CANCEL_BUTTON },
                new String[] { GwtDialog.CANCEL_BUTTON }, null, GwtDialog.CANCEL_BUTTON,
                dialogListener, dialogMeta);
        createRepositoryDialog.getPanel().displayObject(new GtObject());

        // With no actual location the default one is shown; either way it is remembered for the
        // same-location check.
        GtValue location = this.getClientPushUtil().getActualRepositoryLocation();
        if (location == null) {
            location = this.getClientPushUtil().getDefaultRepositoryLocation();
        }
        currentActualLocation = location;
        createRepositoryDialog.getPanel().setValueForAttrInPanel("repository location", location);

        createRepositoryDialog.show();

        if (!isChanging) {
            // A changed location leaves the flag alone, since a repository already existed.
            isRepositoryAvailable = dialogListener.isRepositoryCreated();
        }

        return dialogListener.isRepositoryCreated();
    }

    private class CreateRepositoryDialogListener implements GtActionListener {

        /**
         * Set only when create or change succeeds, just before the dialog is disposed.
         */
        private boolean isRepositoryCreated;
        private final boolean isChanging;

        CreateRepositoryDialogListener(boolean isChanging) {
            this.isChanging = isChanging;
        }

        /**
         * 
         * @return the repository location entered in the dialog
         */
        private String getRepositoryLocation() {
            // Returns null when the field has no value list.
            GtAttr attr = createRepositoryDialog.getPanel().getSelection("repository location");
            String location = null;
            if (attr.getValueList() != null) {
                location = attr.getValueList().valueAt(0).getStringValue();
            }
            return location;
        }

        /**
         * 
         * @return true if the repository was created or changed
         */
        boolean isRepositoryCreated() {
            return isRepositoryCreated;
        }

        /**
         * OK validates and applies the location, Cancel closes browse connections, and browse
         * events are routed to the server's file system.
         */
        public void gtActionPerformed(GtActionEvent e) {
            if (e.isCommandIn(new String[] { "info_signed_on", "info_signed_off" })) {
                return;
            }

            if (createRepositoryDialog == null) {
                return;
            }

            if (e.isName(GwtDialog.OK_BUTTON)) {
                String location = getRepositoryLocation();

                // An empty location keeps the dialog open after the message.
                if (location == null || location.isEmpty()) {
                    GwtDialog.messageDialog(getServiceProvider(),
                            I18N.JI18N(105928, "Repository location must be specified"));

                } else {
                    if (!isChanging) {
                        // Creation is not preceded by a path check here, unlike a change; on
                        // failure the dialog stays open.
                        if (getClientPushUtil().createRepositoryAtLocation(location)) {
                            GwtDialog.messageDialog(getServiceProvider(),
                                    I18N.JI18N(107463, "Repository created successfully."));
                            createRepositoryDialog.dispose();
                            closeRemoteConnections();
                            isRepositoryCreated = true;
                        }

                    } else {
                        // Compare current and new repository location
                        if (currentActualLocation != null &&
                                currentActualLocation.getStringValue().equalsIgnoreCase(location)) {
                            // The same location, ignoring case, is refused and the dialog stays
                            // open.
                            GwtDialog
                                    .messageDialog(getServiceProvider(), I18N
                                            .JI18N(190370, "Repository location must not be same as the current one."));
                            return;
                        }

                        // The path is checked on the server before the update; if either step
                        // fails the dialog stays open.
                        if (isPathValidOnHost(location, getServerName())
                                && getClientPushUtil().updateRepositoryLocation(location)) {
                            createRepositoryDialog.dispose();
                            closeRemoteConnections();
                            isRepositoryCreated = true;

                            GwtDialog
                                    .messageDialog(getServiceProvider(), I18N
                                            .JI18N(107464, "Repository location has been changed. Please restart the nsrcpd process."));
                        }
                    }
                }

            } else if (e.isName(GwtDialog.CANCEL_BUTTON)) {
                closeRemoteConnections();

            } else if (e.isName("file_browser")) {
                // File browser events always go to the server's browse action.
                getRemoteFilesystemAction(getServerName()).gtActionPerformed(e);

            } else if (e.isName("repository location")) {
                if (e.isCommand("browse_is_supported")) {
                    String serverName = getServerName();
                    processBrowseParameters(e, serverName);
                    getRemoteFilesystemAction(serverName).gtActionPerformed(e);
                }
            }
        }

    }

    /**
     * Checks the path on the host and tells the user if it is not valid.
     * 
     * @param path
     * @param hostname
     * @return true if the path is valid on the host
     */
    private boolean isPathValidOnHost(String path, String hostname) {
        // Uses the cached browse action for the host; an invalid path is reported with both path
        // and host before false is returned.
        boolean isValid = getRemoteFilesystemAction(hostname).isPathValidOnRemoteAgentHost(path);
        if (!isValid) {
            Object[] arguments = {
                    path,
                    hostname };
            String msg = GstMessageFormat
                    .format(I18N.JI18N(112694, "\"{0}\" is not a valid path on host {1}"), arguments);
            GwtDialog.messageDialog(getServiceProvider(), msg);
        }
        return isValid;
    }
}
