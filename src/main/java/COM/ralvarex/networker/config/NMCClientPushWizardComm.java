package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.util.Debug;

/**
 * The console's session with the client push service of the current backup server, through the
 * management server. One operation (inventory, upgrade, repository add or remove, file transfer)
 * is attached at a time: an init request starts it, the later requests carry its id, and
 * detachOperation lets it go. Steps that take time leave the status "running"; callers poll
 * isOperationComplete until the step ends. The status of the last step is "succeeded", "failed"
 * or "running", with the service's message.
 *
 * Messages: networker/cp_connect (gives the session), networker/cp_disconnect and
 * networker/cp_request ("request" names the step; its reply's first object carries the status,
 * the others are the step's result rows).
 */
public class NMCClientPushWizardComm {
    private static final String MSG_CONNECT = "networker/cp_connect";
    private static final String MSG_DISCONNECT = "networker/cp_disconnect";
    private static final String MSG_REQUEST = "networker/cp_request";

    private static final String FAILED = "failed";

    private ServiceProvider provider;
    private String server;
    private GtValue session;
    private GtValue operation;
    private String currentStatusStr;
    private String currentStatusMsg;
    private boolean exceptionMsg;
    /** The result rows of the last request that returned rows. */
    private GtObjectList lastRows;

    public NMCClientPushWizardComm(ServiceProvider provider) {
        this.provider = provider;
        this.server = provider.getCurrentServer();
    }

    public boolean initCPConnection() {
        GtObject query = new GtObject();
        query.addAttr(new GtAttr("server_name", new GtValue(server)));
        try {
            GtObjectList reply = provider.sendMessage(MSG_CONNECT, query, MSG_CONNECT);
            session = reply.get(0).getAttrList().getSingleValueForAttr("session");
            setStatus("succeeded", null, false);
            return true;
        } catch (Exception e) {
            Debug.println(e);
            setStatus(FAILED, e.getMessage(), true);
            return false;
        }
    }

    public boolean disconnectCPConnection() {
        if (session == null) {
            return false;
        }
        GtObject query = new GtObject();
        query.addAttr(new GtAttr("server_name", new GtValue(server)));
        query.addAttr(new GtAttr("session", session));
        session = null;
        operation = null;
        try {
            provider.sendMessage(MSG_DISCONNECT, query, MSG_DISCONNECT);
            return true;
        } catch (Exception e) {
            Debug.println(e);
            return false;
        }
    }

    /** Lets the attached operation go; a running one goes on in the service. */
    public void detachOperation() {
        if (operation != null) {
            request("detach", null);
            operation = null;
        }
    }

    /** Asks for the status of the attached operation; true once its last step has ended. */
    public boolean isOperationComplete() {
        if (operation == null) {
            return true;
        }
        if (!request("status", null)) {
            return true;
        }
        return !"running".equals(currentStatusStr);
    }

    public boolean hasExceptionMsg() {
        return exceptionMsg;
    }

    public String getCurrentStatusMsg() {
        return currentStatusMsg;
    }

    public String getCurrentStatusStr() {
        return currentStatusStr;
    }

    /** The operation type of a software job, or null. */
    public String getTypeOp(String jobId) {
        if (!request("get_job_type", new GtAttr[] {attr("job id", jobId)}) || lastRows.isEmpty()) {
            return null;
        }
        GtValue type = lastRows.get(0).getAttrList().getSingleValueForAttr("operation type");
        return type == null ? null : type.getStringValue();
    }

    public boolean restartJob(String jobId, String operationType) {
        return request("restart_job", new GtAttr[] {attr("job id", jobId),
                attr("operation type", operationType)});
    }

    public boolean cancelPrimaryJob(String jobId) {
        return request("cancel_job", new GtAttr[] {attr("job id", jobId)});
    }

    public boolean initInventoryClient() {
        return init("init_inventory");
    }

    public boolean startClientInventory(GtValueList clientNames) {
        return request("start_inventory", new GtAttr[] {list("client names", clientNames)});
    }

    /** The clients the last client request found: rows with "client name" and "platform". */
    public GtValueList getClientList() {
        if (!request("get_client_list", null)) {
            return null;
        }
        return toValues(lastRows);
    }

    /** Looks for the products of a media kit; 1 for a UNIX kit, 2 for a Windows one. */
    public boolean discoverDistribution(String location, int platform) {
        return request("discover_distribution", new GtAttr[] {attr("location", location),
                new GtAttr("platform", new GtValue(platform))});
    }

    public boolean initClientUpgrade() {
        return init("init_upgrade");
    }

    /** Finds the clients the service can push to (read back with getClientList). */
    public boolean getUpgradeClients() {
        return request("find_clients", null);
    }

    public boolean setUpgradeClients(GtValueList clientNames) {
        return request("set_clients", new GtAttr[] {list("client names", clientNames)});
    }

    /** The repository products that the chosen clients can be upgraded to. */
    public GtObjectList getUpgradeProducts() {
        return request("get_upgrade_products", null) ? lastRows : null;
    }

    public boolean setProductsForUpgrade(GtValueList products) {
        return request("set_products", new GtAttr[] {list("products", products)});
    }

    public boolean validateUpgrade() {
        return request("validate_upgrade", null);
    }

    public boolean startUpgrade() {
        return request("start_upgrade", null);
    }

    public boolean initRepositoryAdd() {
        return init("init_repository_add");
    }

    public boolean initRepositoryRemove() {
        return init("init_repository_remove");
    }

    /** Has the media kit read through the agent of a host (a proxy of the other OS). */
    public boolean setRepositoryAgent(String location, String hostname) {
        return request("set_repository_agent", new GtAttr[] {attr("location", location),
                attr("agent", hostname)});
    }

    public boolean setRepositoryLocation(String location) {
        return request("set_repository_location", new GtAttr[] {attr("location", location)});
    }

    public boolean setAddToRepositoryProducts(GtValueList products) {
        return request("set_products", new GtAttr[] {list("products", products)});
    }

    public boolean startAddToRepository() {
        return request("start_repository_add", null);
    }

    /** The packages that the repository holds. */
    public GtObjectList getRepositoryProducts() {
        return request("get_repository_products", null) ? lastRows : null;
    }

    /** The products of the media kit that discoverDistribution found. */
    public GtObjectList getMediaKitProducts() {
        return request("get_media_kit_products", null) ? lastRows : null;
    }

    public boolean startRemoveFromRepository(GtValueList products) {
        return request("start_repository_remove", new GtAttr[] {list("products", products)});
    }

    public boolean initFileTransfer(boolean isServerWindows) {
        return init("init_file_transfer")
                && request("set_platform", new GtAttr[] {new GtAttr("platform",
                        new GtValue(isServerWindows ? 2 : 1))});
    }

    public boolean initFileTransferPaths(String path, String proxyHostName) {
        return request("set_file_transfer_paths", new GtAttr[] {attr("location", path),
                attr("agent", proxyHostName)});
    }

    public boolean initFileTransferClients(GtValueList clientNames) {
        return request("start_file_transfer", new GtAttr[] {list("client names", clientNames)});
    }

    /** Starts a new operation of the given kind, detaching the one attached before. */
    private boolean init(String request) {
        operation = null;
        if (!request(request, null)) {
            return false;
        }
        return operation != null;
    }

    /**
     * Sends one step of the attached operation and keeps its status. A refused step (an error
     * reply, or the status "failed") returns false.
     */
    private boolean request(String request, GtAttr[] args) {
        lastRows = new GtObjectList();
        if (session == null) {
            setStatus(FAILED, null, false);
            return false;
        }
        GtObject query = new GtObject();
        query.addAttr(new GtAttr("server_name", new GtValue(server)));
        query.addAttr(new GtAttr("session", session));
        query.addAttr(new GtAttr("request", new GtValue(request)));
        if (operation != null) {
            query.addAttr(new GtAttr("operation id", operation));
        }
        if (args != null) {
            for (GtAttr arg : args) {
                if (arg != null) {
                    query.addAttr(arg);
                }
            }
        }
        GtObjectList reply;
        try {
            reply = provider.sendMessage(MSG_REQUEST, query, MSG_REQUEST);
        } catch (Exception e) {
            Debug.println(e);
            setStatus(FAILED, e.getMessage(), true);
            return false;
        }
        if (reply == null || reply.isEmpty()) {
            setStatus(FAILED, null, false);
            return false;
        }
        GtAttrList status = reply.get(0).getAttrList();
        GtValue id = status.getSingleValueForAttr("operation id");
        if (id != null) {
            operation = id;
        }
        GtValue str = status.getSingleValueForAttr("status");
        GtValue msg = status.getSingleValueForAttr("status message");
        setStatus(str == null ? null : str.getStringValue(), msg == null ? null : msg.getStringValue(),
                false);
        for (int i = 1; i < reply.size(); i++) {
            lastRows.add(reply.get(i));
        }
        return !FAILED.equals(currentStatusStr);
    }

    private void setStatus(String str, String msg, boolean exception) {
        currentStatusStr = str;
        currentStatusMsg = msg;
        exceptionMsg = exception;
    }

    private static GtAttr attr(String name, String value) {
        return value == null ? null : new GtAttr(name, new GtValue(value));
    }

    private static GtAttr list(String name, GtValueList values) {
        GtAttr attr = new GtAttr(name, name.equals("products") ? GtValue.GT_ATTRLIST : GtValue.GT_STRING);
        if (values != null) {
            attr.addValueList(values);
        }
        return attr;
    }

    private static GtValueList toValues(GtObjectList rows) {
        GtValueList values = new GtValueList();
        for (GtObject row : rows) {
            values.add(new GtValue(row.getAttrList()));
        }
        return values;
    }
}
