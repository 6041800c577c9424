/*
 * Drives a remote client-push service for one server node: connects with retries, runs multi-step
 * operations (adding packages to or removing them from a software repository, inventory, upgrade,
 * file transfer, job cancel and restart), and reads resource lists that it joins into grouped
 * table rows. Connect stores an NMCClientPushWizardComm in the clientPush field, which disconnect
 * and failed connects clear, and most public methods dereference it, so a successful connect must
 * come first. After each accepted step a method calls startWait, which shows a progress dialog
 * while a timer polls isOperationComplete and closes the dialog once it reports true. Repository
 * and installed-software rows come from performCPRapQuery and are grouped by key classes; each
 * installed row gets an "upgrade available" flag from a dotted-version comparison in isLesser.
 * Failures are reported through message dialogs and false return values.
 */
package COM.ralvarex.networker.hosts;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.framework.GwtClientConnection;
import COM.ralvarex.gwt.gtpanel.AmountFormatter;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.config.NMCClientPushWizardComm;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class ClientPushUtil {
    /**
     * Attempts made by connect(); each failed attempt is followed by a 5 s sleep, so three
     * failures take about 15 s before connect gives up.
     */
    private static final int CONNECT_RETRY_COUNT = 3;
    
    /**
     * Program and version numbers sent with every resource query in performCPRapQuery and also
     * written into the update object in updateRepositoryLocation, so both paths address the same
     * service.
     */
    private static final String CLIENT_PUSH_RPC = "390437";
    private static final String CLIENT_PUSH_VERSION = "1";
    
    /**
     * Exact package names that mark a host as carrying server or console software;
     * getSoftwareOnHostsDetails never sets an upgrade flag on such hosts.
     */
    private static final String PKG_SERVER ="Server";
    private static final String PKG_CONSOLE = "Management Console";
    
    /**
     * Name written into the master resource when its repository location is updated.
     */
    private static final String CP_MASTER = "Client Push Master";
    
    /**
     * DOT and EMPTY are used by isLesser to strip the dots before its numeric check; HYPHEN joins
     * key fields in the key classes' toString.
     */
    private static final String DOT = ".";
    private static final String EMPTY = "";
    private static final String SPACE = " ";
    private static final String HYPHEN = "-";
    /**
     * Both spellings are matched as substrings of the package name; matching installed packages
     * are left out of the host and product grouping entirely.
     */
    private static final String POWER_SNAP = "Power Snap";
    private static final String POWERSNAP = "PowerSnap";
    
    /**
     * Null until connect succeeds and again after disconnect or a failed connect; connect returns
     * at once while it is non-null, so one connection is reused across calls.
     */
    private NMCClientPushWizardComm clientPush;
    /**
     * Last status message from a failed connect; it survives the clearing of clientPush so the
     * caller can still show why connecting failed, and a later successful connect does not clear
     * it.
     */
    private String clientPushStatusMsg;
    /**
     * Replaced on each startWait; stopWait cancels only the timer, and the dialog is disposed by
     * the poll task that was scheduled with it.
     */
    private GwtDialog waitDlg;
    private Timer waitTimer;
    private String server;
    private HostsNWServerNode node;
    
    /**
     * The node supplies the service provider for dialogs and the resource query methods; server is
     * sent as the server name in queries and in update objects.
     */
    public ClientPushUtil(HostsNWServerNode node, String server) {
        this.node = node;
        this.server = server;
    }
    
    /**
     * Timer task built by startWait for the dialog it just created; it runs on the timer's thread,
     * first 2 s after scheduling and then every 5 s.
     */
    private class OperationPollTask extends TimerTask {
        private GwtDialog dialog;
        
        public OperationPollTask(GwtDialog dialog) {
            this.dialog = dialog;
        }
        
        /**
         * A tick that finds the operation unfinished does nothing, so the dialog stays up until a
         * later tick sees completion; on completion stopWait cancels the shared timer, which ends
         * further ticks.
         */
        public void run() {
            boolean complete = clientPush.isOperationComplete();
            
            if (complete) {
                stopWait();
                
                if (dialog != null) {
                    dialog.dispose();
                }
                
                return;
            }
        }
    }
    
    /**
     * Adds in the given products to the repository.  A dialog shows
     * either the success message or detailed information about the failure.
     * 
     * @param products The products to add to the repository.
     * @return true if the products were successfully added to the repository.
     */
    public boolean addToRepository(GtValueList products, String mediaKitPath, String hostname, boolean isProxyUsed) {
        boolean added = true;
        String message = null;
        
        // A null or empty list is rejected with a dialog before clientPush is touched.
        if (products == null || products.isEmpty()) {
            message = I18N.JI18N(105921, "There are no new packages to be added to the repository");
            GwtDialog.messageDialog(node.getServiceProvider(), message);
            return false;
        }
        
        // The products are set before the optional agent step and before the add is started, so
        // the service has them when startAddToRepository runs.
        clientPush.setAddToRepositoryProducts(products);
        
        // With a proxy, the repository agent (host and media kit path) is set first; if the
        // service refuses it, the dialog names both and the add is never started.
        if (isProxyUsed) {
            if (!clientPush.setRepositoryAgent(mediaKitPath, hostname)) {
                message = NetWorkerConstants.CPWIZ_HOST_AGENT_ERROR + hostname +
                                " " + NetWorkerConstants.CPWIZ_HOST_AGENT_ERROR_2 +
                                " " + mediaKitPath;
                GwtDialog.messageDialog(node.getServiceProvider(), message);
                return false;
            }
            
            startWait(NetWorkerConstants.GTA_CPWIZ_MSG_SET_AGENT);
        }
        
        // Each pass through the loop calls startWait, which replaces the previous timer and shows
        // a new dialog, until isOperationComplete reports true; when the start is refused the
        // status below is read at once.
        if (clientPush.startAddToRepository()) {
            while (!clientPush.isOperationComplete()) {
                startWait(NetWorkerConstants.CPWIZ_ADD_PRODUCTS_MSG);
            }
        }
        
        // Only the exact status "succeeded" counts as success; any other value, null included,
        // shows the service's current status message and makes the method return false.
        String statusStr = clientPush.getCurrentStatusStr();
        
        if ("succeeded".equals(statusStr)) { 
        	message = NetWorkerConstants.CPWIZ_REPOS_ADD_SUCCESS;
        	added = true;
        } else {
        	message = clientPush.getCurrentStatusMsg();
        	added = false;
        }
        
        GwtDialog.messageDialog(node.getServiceProvider(), message);
        return added;
    }
    
    /**
     * Cancel the given job.
     * 
     * @param jobID The ID of the job to cancel.
     */
    public void cancelPrimaryJob(String jobID) {
        // The wait dialog appears only when the cancel request is accepted; a refused cancel shows
        // nothing and the caller gets no result.
        if (clientPush.cancelPrimaryJob(jobID)) {
            startWait(NetWorkerConstants.GTA_CPWIZ_START_CANCEL_OPERATION);
        }
    }
    
    /**
     * Attempt to connect to the client push service.
     * This will retry for a set number of times before giving up.
     * 
     * @return true if connection was successful.
     */
    public boolean connect() {
        // Uses the default of three attempts.
        return connect(CONNECT_RETRY_COUNT);
    }
    
    /**
     * Attempt to connect to the client push service.
     * This will retry for a set number of times before giving up.
     * 
     * @param attempts The number of times to attempt connection.
     * @return true if connection was successful.
     */
    public boolean connect(int attempts) {
        boolean success = false;
        
        // An existing connection is returned as success without being rechecked; to force a new
        // connection call disconnect first, as performCPRapQuery does.
        if (clientPush != null) {
        	return true;
        }
        
        // The comm object is created once before the attempts and is kept only if one of them
        // succeeds.
        clientPush = new NMCClientPushWizardComm(node.getServiceProvider());
        
        // With attempts of zero or less the loop never runs and connect fails. Example: with 3
        // attempts where the first two fail and the third succeeds, there are two 5 s pauses.
        for (int i = 0; i < attempts; i++) {
            if (clientPush.initCPConnection()) {
                success = true;
                break;
            }
            
            try {
            	// A status beginning with "Permission denied" ends the retries at once, skipping
            	// the sleep and any remaining attempts.
            	if(clientPush.getCurrentStatusMsg()!=null && clientPush
            			.getCurrentStatusMsg()
            				.startsWith("Permission denied")){
            		break;
            	}
                // The catch also covers any exception from the status check above, so such a
                // failure just moves on to the next attempt.
                Thread.currentThread().sleep(5000);
            } catch (Exception e) {
                // Doesn't matter if sleep is managed corrected.
            }
        }
        
        // The status message is copied only when non-null, so an earlier message stays otherwise;
        // clearing clientPush makes the next connect build a fresh comm object.
        if (!success) {
            if (clientPush.getCurrentStatusMsg() != null)
                setClientPushStatusMsg(clientPush.getCurrentStatusMsg());
            clientPush = null;
        }
        
        return success;
    }
    
    /**
     * Runs two steps, starting a repository add session and then setting the location, each
     * followed by a wait. It returns true once the location is accepted, without checking the
     * final status; if the session cannot be started it returns false with no dialog.
     */
    public boolean createRepositoryAtLocation(String location) {
        boolean success = false;
        
        if (clientPush.initRepositoryAdd()) {
            startWait(NetWorkerConstants.CPWIZ_INIT_ADD_MSG);
            
            if (clientPush.setRepositoryLocation(location)) {
               startWait(NetWorkerConstants.CPWIZ_CREATE_REPOS_MSG);
               success = true;
            } else {
               // Display error message and return.
               GwtDialog.messageDialog(node.getServiceProvider(), clientPush.getCurrentStatusMsg());
            }
            
        }
        
        return success;
    }

    /** Disconnect from the server. */
    public boolean disconnect() {
        // Returns false when not connected.
        boolean result = false;
        
        if (clientPush != null) {
            // The finally clears clientPush even when disconnectCPConnection throws, so a later
            // connect always starts over.
            try {
                result = clientPush.disconnectCPConnection();
            } finally {
                clientPush = null;
            }
        }
        
        return result;
    }
    
    /**
     * Get information on the clients that are available for upgrade.
     * 
     * @return A list of available upgrade products.
     */
    private GtValueList getClientsForUpgradeInternal() {
        GtValueList returnList = new GtValueList();
        
        // Returns an empty list when not connected or when the upgrade session cannot be started;
        // every later step is likewise skipped on the first refusal.
        if (clientPush != null && clientPush.initClientUpgrade()) {
            startWait(NetWorkerConstants.GTA_CPWIZ_INIT_UPGRADE_CLIENT);
            
            if (clientPush.getUpgradeClients()) {
                startWait(NetWorkerConstants.CPWIZ_GET_CLIENT_INFO_MSG);
                
                GtValueList clientList = clientPush.getClientList();
                
                if (clientList != null) {
                    // Create client names list for further operation
                    GtValueList clientNames = new GtValueList();
                    
                    // Names are read from the "client name" attribute of each client record and
                    // added as they are, null values included.
                    for (GtValue item : clientList) {
                        GtValue name = item.getAttrListValue().getSingleValueForAttr("client name");
                        clientNames.add(name);
                    }
                    
                    // The selected client names are sent before asking for upgrade products, since
                    // getUpgradeProducts returns the products for these clients.
                    if (clientPush.setUpgradeClients(clientNames)) {
                        startWait(I18N.JI18N(33607, "Searching for available products from the software repository..."));
                        GtObjectList repositoryProducts = clientPush.getUpgradeProducts();
                        
                        if (repositoryProducts != null) {
                            // Each product's attribute list is changed in place: the "platform" of
                            // the client whose "client name" equals the product's "name" is added
                            // to it.
                            for (GtObject object : repositoryProducts) {
                                GtAttrList al = object.getAttrList();
                                
                                GtValue name = al.getSingleValueForAttr("name");
                                
                                for (GtValue client : clientList) {
                                    GtValue clientName = client.getAttrListValue().getSingleValueForAttr("client name");
                                    GtValue osPlatform = client.getAttrListValue().getSingleValueForAttr("platform");
                                    
                                    if (name.equals(clientName)) {
                                        al.addAttr(new GtAttr("platform", osPlatform));
                                        
                                        break;
                                    } else {
                                        clientNames.add(name);
                                    }
                                }
                                
                                // Every product row is returned whether or not a matching client
                                // was found; rows without a match carry no "platform" attribute.
                                returnList.add(new GtValue(al));
                            }
                        }
                    }
                }
            }
        }
        
        return returnList;
    }
    
    /**
     * Gets the default repository location.
     * 
     * @return The default repository location.
     */
    public GtValue getDefaultRepositoryLocation() {
        GtValue location = null;
        
        // performCPRapQuery never returns null, so the loop is safe; with no master resource the
        // result is null, and with several the last one's value is kept.
        GtObjectList objectList = performCPRapQuery("NSR Client Push Master", null, "networker/query_resources", null);
        
        for (GtObject object : objectList) {
            location = object.getAttrList().getSingleValueForAttr("default repository location");
        }
        
        return location;
    }
    
    /**
     * Gets the list of installed software.
     * 
     * @return The list of installed software.
     */
    public GtObjectList getInstalledSoftware() {
        GtObjectList returnList = new GtObjectList();
        GtAttrList showList = new GtAttrList();
        
        showList.addAttr(new GtAttr("name", GtValue.GT_STRING));
        showList.addAttr(new GtAttr("OS name", GtValue.GT_STRING));
        showList.addAttr(new GtAttr("OS platform", GtValue.GT_STRING));
        showList.addAttr(new GtAttr("product", GtValue.GT_STRING));
        showList.addAttr(new GtAttr("package name", GtValue.GT_STRING));
        showList.addAttr(new GtAttr("version", GtValue.GT_STRING));
        showList.addAttr(new GtAttr("inventory status", GtValue.GT_STRING));
        
        // A failed query yields an empty list here rather than an exception.
        GtObjectList objectList = performCPRapQuery("NSR Installed Software", 
                null, "networker/query_resources", null);
        
        if (objectList != null) {
            returnList.addAll(objectList);
        }
        
        return returnList;
    }
    
    /**
     * Checks the mediakit for all products that can be installed.
     * 
     * @return The media kit products.
     */
    public GtValueList getMediaKitProducts(String mediaKitLocation, boolean isWindows) {
        GtValueList returnList = new GtValueList();
        GtObjectList productList = new GtObjectList();
        
        // Detaches any operation still attached before a new repository add session is started.
        clientPush.detachOperation();
        
        if (clientPush.initRepositoryAdd()) {
            // The distribution type passed is 2 for a Windows media kit and 1 otherwise; if
            // discovery is refused, no dialog is shown and the result is empty.
            if (clientPush.discoverDistribution(mediaKitLocation, (isWindows ? 2 : 1))) {
                startWait(NetWorkerConstants.GTA_CPWIZ_MEDIA_KIT_PRODUCTS);
                
                String statusStr = clientPush.getCurrentStatusStr();
                
                // Products are read only after a "succeeded" status; a null product list shows an
                // exception dialog when the service holds an exception message, and a plain
                // message dialog otherwise.
                if ("succeeded".equals(statusStr)) {
                    GtObjectList list = clientPush.getMediaKitProducts();
                    if (list != null) {
                        productList.addAll(list);
                    } else {
                        if (clientPush.hasExceptionMsg())
                            GwtDialog.exceptionDialog(node.getServiceProvider(), clientPush.getCurrentStatusMsg());
                        else
                            GwtDialog.messageDialog(node.getServiceProvider(), clientPush.getCurrentStatusMsg());
                    }
                } else {
                    GwtDialog.messageDialog(node.getServiceProvider(), clientPush.getCurrentStatusMsg());
                }
            }
        } else {
            GwtDialog.messageDialog(node.getServiceProvider(), clientPush.getCurrentStatusMsg());
        }
        
        // Each product's attribute list is wrapped as a GtValue, so the caller gets one row per
        // product; failure paths return an empty list.
        for (GtObject object : productList) {
            returnList.add(new GtValue(object.getAttrList()));
        }
        
        return returnList;
    }
    
    /**
     * Retrieves the actual repository location.
     * 
     * @return The actual repository location.
     */
    public GtValue getActualRepositoryLocation() {
        GtValue location = null;
        
        // Same query as getDefaultRepositoryLocation with a different attribute; null when no
        // master resource exists, and the last one wins when there are several.
        // querySoftwareRepository depends on this value.
        GtObjectList objectList = performCPRapQuery("NSR Client Push Master", null, "networker/query_resources", null);
        
        for (GtObject object : objectList) {
            location = object.getAttrList().getSingleValueForAttr("actual repository location");
        }
        
        return location;
    }
    
    /**
     * Updates the repository location.
     * 
     * @param newLocation The location to set the repository to.
     * @return true if the update completed successfully.
     */
    public boolean updateRepositoryLocation(String newLocation) {
        boolean updated = false;
        // The first master resource found supplies the resource identifier that tells the service
        // which resource to update.
        GtObjectList objectList = performCPRapQuery("NSR Client Push Master",
                null,
                "networker/query_resources", null);
        
        // With no master resource nothing is sent and false is returned without a dialog.
        if (objectList != null && !objectList.isEmpty()) {
            GtAttr resid = objectList.get(0).getAttrList().getAttr("resource identifier");
            
            GtObject updateObj = new GtObject();
            
            // The update object repeats the server, program and version numbers, type and name
            // alongside the identifier and the new location.
            updateObj.addAttr(new GtAttr("server_name", new GtValue(server)));
            updateObj.addAttr(new GtAttr("ONC program number", new GtValue(CLIENT_PUSH_RPC)));
            updateObj.addAttr(new GtAttr("ONC version number", new GtValue(CLIENT_PUSH_VERSION)));
            updateObj.addAttr(new GtAttr("type", new GtValue("NSR Client Push Master")));
            updateObj.addAttr(resid);
            updateObj.addAttr(new GtAttr("name", new GtValue(CP_MASTER)));
            updateObj.addAttr(new GtAttr("actual repository location", new GtValue(newLocation)));
            
            try {
                // Any exception from the send shows an exception dialog and leaves the result
                // false; true only means the message was sent without an exception.
                node.getServiceProvider().sendMessage("networker/update_resource", updateObj, "networker/update_resource");
                updated = true;
            } catch (Exception e) {
                GwtDialog.exceptionDialog(node.getServiceProvider(), e);
            }
        }
        
        return updated;
    }
    
    /**
     * Gets the available repository products for this server.
     * 
     * @return The list of repository products.
     */
    public GtValueList getRepositoryProducts() {
        GtValueList returnList = new GtValueList();
        
        // Only packages under the actual repository location are grouped here.
        GtValueList softwareRepository = querySoftwareRepository();
        Map<ProductKey, List<GtAttrList>> productMap = new HashMap<ProductKey, List<GtAttrList>>();
        
        // Group together packages by product, os platform and version.
        for (GtValue repositoryItem : softwareRepository) {
            GtAttrList repositoryRow = repositoryItem.getAttrListValue();
            
            GtValue productName = repositoryRow.getSingleValueForAttr("product");
            GtValue platform = repositoryRow.getSingleValueForAttr("OS platform");
            GtValue version = repositoryRow.getSingleValueForAttr("version");
            
            // Packages with equal product, platform and version share one key. Example: "Client"
            // and "Extended Client" of the same product, platform and version end up in one list.
            ProductKey key = new ProductKey(productName, platform, version);
            
            if (productMap.containsKey(key)) {
                List<GtAttrList> list = productMap.get(key);
                list.add(repositoryRow);
            } else {
                List<GtAttrList> list = new ArrayList<GtAttrList>();
                list.add(repositoryRow);
                productMap.put(key, list);
            }
        }
        
        // Build one row per product group.
        AmountFormatter sizeFormatter = new AmountFormatter(true);
        
        // One output row is built per group; HashMap iteration order leaves the row order
        // undefined.
        for (Iterator<ProductKey> keys = productMap.keySet().iterator(); keys.hasNext();) {
            ProductKey key = keys.next();
            GtAttrList eachRow = new GtAttrList();
            eachRow.addAttr(new GtAttr("product", key.getProduct()));
            eachRow.addAttr(new GtAttr("OS platform", key.getPlatform()));
            eachRow.addAttr(new GtAttr("version", key.getVersion()));
            GtValueList packageValues = new GtValueList();
            GtValueList sizeValues = new GtValueList();
            
            // These are overwritten for each package, so the row gets the identifier, resnum and
            // OS name of the group's last package.
            GtValue resourceId = null;
            GtValue resouceNumber = null;
            GtValue osName = null;
            GtValue size = null;
            
            for (GtAttrList eachPackage : productMap.get(key)) {
                resourceId = eachPackage.getSingleValueForAttr("resource identifier");
                resouceNumber = eachPackage.getSingleValueForAttr("resnum");
                osName = eachPackage.getSingleValueForAttr("OS name");
                
                GtValue packageName = eachPackage.getSingleValueForAttr("package name");
                // Every package name is listed, including Windows packages that are skipped below
                // for size, so the size list can be shorter than the package list.
                packageValues.add(packageName);
                String pkgNameStr = packageName.getStringValue();
                
                // On Windows only "Extended Client", "Client" and names containing "Module"
                // contribute a size; other packages hit continue before the size is added.
                if(osName!=null && osName.getStringValue()!=null &&  "Windows".equals(osName.getStringValue())) {
                    if(! ("Extended Client".equals(pkgNameStr) ||
                            "Client".equals(pkgNameStr) || pkgNameStr.contains("Module"))) {
                        continue;
                    } else {
                        size = eachPackage.getSingleValueForAttr("package size (bytes)");
                    }
                } else {
                    size = eachPackage.getSingleValueForAttr("package size (bytes)");
                }
                
                if (size != null) {
                    // The size string is parsed as a long byte count and formatted by
                    // AmountFormatter; a non-numeric size throws NumberFormatException out of this
                    // method.
                    GtValue formattedValue = new GtValue(sizeFormatter.format(Long.parseLong(size.getStringValue())));
                    sizeValues.add(formattedValue);
                }
            }
            
            eachRow.addAttr(new GtAttr("OS name", osName));
            eachRow.addAttr(new GtAttr("resource identifier", resourceId));
            eachRow.addAttr(new GtAttr("resnum", resouceNumber));
            
            // Package names and sizes are stored as multi-valued attributes, one value per package
            // in the group.
            GtAttr packageAttr = new GtAttr("package name");
            packageAttr.addValueList(packageValues);
            eachRow.addAttr(packageAttr);
            
            GtAttr sizeAttr = new GtAttr("package size (bytes)");
            sizeAttr.addValueList(sizeValues);
            eachRow.addAttr(sizeAttr);
            
            returnList.addValue(new GtValue(eachRow));
        }
        
        return returnList;
    }
    
    /**
     * Retrieves details of the currently installed software on some (or all)
     * hosts.  
     * 
     * @param filterHostnames Hostnames used to filter software.  If null, all
     *                         records are returned.
     * @return The details related to installed software.
     */
    public GtValueList getSoftwareOnHostsDetails(GtValueList filterHostnames) {
        GtValueList returnList = new GtValueList();
        
        // Map of host names and available product names.
        GtObjectList installedSoftwareObjectList = getInstalledSoftware();
        Map<HostProductKey, List<GtAttrList>> installedSoftwareMap = new HashMap<HostProductKey, List<GtAttrList>>();
        // If hosts has server or server + NMC
        Map<GtValue, GtValue> hostsWithServerOrNMC = new HashMap<GtValue, GtValue>();
        
        // Prepare map for the installed software.
        for (GtObject object : installedSoftwareObjectList) { 
            GtAttrList software = object.getAttrList();
            GtValue product = software.getSingleValueForAttr("product");
            GtValue hostname = software.getSingleValueForAttr("name");
            
            // If filter hostnames are available
            if (filterHostnames != null && !filterHostnames.contains(hostname, true)) {
                continue;
            }
            
            GtValue packageName = software.getSingleValueForAttr("package name");
            
            // This check runs before the PowerSnap skip, so a host is marked from its server or
            // console package even though those rows still go through grouping.
            if (packageName.getStringValue().equals(PKG_SERVER) || 
                    packageName.getStringValue().equals(PKG_CONSOLE)) {
                hostsWithServerOrNMC.put(hostname, hostname);
            }
            
            // If package name contains 'Power Snap'
            if (packageName.getStringValue().contains(POWER_SNAP) || 
                    packageName.getStringValue().contains(POWERSNAP)) {
                continue;
            }
            
            HostProductKey key = new HostProductKey(hostname, product);
            
            if (installedSoftwareMap.containsKey(key)) {
                List<GtAttrList> list = installedSoftwareMap.get(key);
                list.add(software);
            } else {
                List<GtAttrList> list = new ArrayList<GtAttrList>();
                list.add(software);
                installedSoftwareMap.put(key, list);
            }
            
        }
        
        // Return if no installed software
        if (installedSoftwareMap.isEmpty()) {
            return returnList;
        }
        
        GtValueList repositoryItems = querySoftwareRepository();
        Map<RepositoryPackageKey, List<GtAttrList>> repositoryMap = new HashMap<RepositoryPackageKey, List<GtAttrList>>();
        
        // Maps a product name to the highest win_x64 repository version seen for it.
        Map<String, String> repositoryWinMap = new HashMap<String, String>();       
        // Prepare flat map of the software repository.
        for (GtValue repositorySoftware : repositoryItems) {
            GtAttrList repositoryAttrList = repositorySoftware.getAttrListValue();
            
            GtValue product = repositoryAttrList.getSingleValueForAttr("product");
            GtValue platform = repositoryAttrList.getSingleValueForAttr("OS platform");
            GtValue packageName = repositoryAttrList.getSingleValueForAttr("package name");
            GtValue packageVersion = repositoryAttrList.getSingleValueForAttr("version");
            
            // Windows x64 repository entries are keyed by product only and keep the highest
            // version seen for that product. They are not added to repositoryMap.
            if ("win_x64".equals(platform.getStringValue())) {
                String knownVersion = repositoryWinMap.get(product.getStringValue());
                // Example: versions 19.5.0 then 19.4.1 for one product: 19.5.0 is stored first,
                // isLesser(19.5.0, 19.4.1) is false, so 19.5.0 stays. A version that isLesser
                // cannot compare never replaces the stored one.
                if (knownVersion == null || isLesser(new GtValue(knownVersion), packageVersion)) {
                    repositoryWinMap.put(product.getStringValue(), packageVersion.getStringValue());
                }
                continue;
            }
            
            // All other platforms are grouped by product, platform and package name, so every
            // repository version of one package lands in one list.
            RepositoryPackageKey key = new RepositoryPackageKey(product, platform, packageName);
            
            if (repositoryMap.containsKey(key)) {
                repositoryMap.get(key).add(repositoryAttrList);
            } else {
                List<GtAttrList> list = new ArrayList<GtAttrList>();
                list.add(repositoryAttrList);
                repositoryMap.put(key, list);
            }
        }
        
        // Prepare a map that is organized by host and product.  This will help
        // in grouping individual packages by host and product.
        Map<GtValue, Map<GtValue, List<GtAttrList>>> hostToProductMap = new HashMap<GtValue, Map<GtValue, List<GtAttrList>>>();
        
        // Every installed row gets an upgrade flag before it is regrouped by host and product.
        for (Iterator<HostProductKey> iterator = installedSoftwareMap.keySet().iterator(); iterator.hasNext();) {
            HostProductKey installedSoftwareKey = iterator.next();
            List<GtAttrList> installedSoftwareValues = installedSoftwareMap.get(installedSoftwareKey);
            
            for (GtAttrList installedSoftware : installedSoftwareValues) {
                GtValue platform;
                GtValue packageName;
                boolean upgradePossible = false;
                
                // Hosts with the server or console package installed are never
                // offered an upgrade.
                if (!hostsWithServerOrNMC.containsKey(installedSoftwareKey.getHost())) {
                    GtValue product = installedSoftware.getSingleValueForAttr("product");
                    platform = installedSoftware.getSingleValueForAttr("OS platform");
                    packageName = installedSoftware.getSingleValueForAttr("package name");
                    
                    // win_x64 rows are compared by product only, against the highest repository
                    // version, whatever their package name. Example: installed 19.4 with 19.5 in
                    // the map gives true.
                    if ("win_x64".equals(platform.getStringValue())) {
                        if (repositoryWinMap.containsKey(product.getStringValue())) {
                            GtValue installedVersion = installedSoftware.getSingleValueForAttr("version");

                            String repositoryValue = repositoryWinMap.get(product.getStringValue());
                            GtValue repositoryVersion = new GtValue(repositoryValue);

                            if (isLesser(installedVersion, repositoryVersion)) {
                                upgradePossible = true;
                            }
                        } 
                    } else {
                        // Other platforms need a repository package with the same product,
                        // platform and package name; one higher repository version is enough to
                        // set the flag.
                        RepositoryPackageKey repositoryKey = new RepositoryPackageKey(product, platform, packageName);
                        if (repositoryMap.containsKey(repositoryKey)) {
                            // If there is a possible upgrade then upgradePossible will be set to true.
                            GtValue installedVersion = installedSoftware.getSingleValueForAttr("version");
                            List<GtAttrList> repositoryValues = repositoryMap.get(repositoryKey);
                            
                            for (GtAttrList repositoryAttrList : repositoryValues) {
                                GtValue repositoryVersion = repositoryAttrList.getSingleValueForAttr("version");
                                
                                if (isLesser(installedVersion, repositoryVersion)) {
                                    upgradePossible = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                
                // Add the upgrade attribute to the installed software row.
                GtAttr upgradeAvailable = new GtAttr("upgrade available", new GtValue(upgradePossible));
                // The flag is added to the row returned by the installed-software query itself, so
                // the grouping loop below can read it back.
                installedSoftware.addAttr(upgradeAvailable);
                
                GtValue hostname = installedSoftware.getSingleValueForAttr("name");
                GtValue product = installedSoftware.getSingleValueForAttr("product");
                // hostToProductMap is nested: host, then product, then the installed package rows.
                Map<GtValue, List<GtAttrList>> productMap = null;
                
                if (hostToProductMap.containsKey(hostname)) {
                    productMap = hostToProductMap.get(hostname);
                    
                    if (productMap.containsKey(product)) {
                        List<GtAttrList> list = productMap.get(product);
                        list.add(installedSoftware);
                        continue;
                    } else {
                        List<GtAttrList> list = new ArrayList<GtAttrList>();
                        list.add(installedSoftware);
                        productMap.put(product, list);
                        continue;
                    }
                } else {
                    productMap = new HashMap<GtValue, List<GtAttrList>>();
                    List<GtAttrList> list = new ArrayList<GtAttrList>();
                    list.add(installedSoftware);
                    productMap.put(product, list);
                    
                    hostToProductMap.put(hostname, productMap);
                }
            }
        }
        
        // Group the package details' by host and product.
        for (Iterator<GtValue> hostIterator = hostToProductMap.keySet().iterator(); hostIterator.hasNext();) {
            // Declared once per host and overwritten for each package, so each output row takes
            // its name, OS, version and inventory time from the last package of its product group.
            GtValue version = null;
            GtValue osName = null;
            GtValue osPlatform = null;
            GtValue hostname = null;
            GtValue inventoryTime = null;
            
            GtValue host = hostIterator.next();
            
            Map<GtValue, List<GtAttrList>> productMap = hostToProductMap.get(host);
            
            // Preparing the product map inner group
            for (Iterator<GtValue> productIterator = productMap.keySet().iterator(); productIterator.hasNext();) {
                GtValue product = productIterator.next();
                
                GtValueList packageGroup = new GtValueList();
                GtValueList upgradeAvailableGroup = new GtValueList();
                GtValueList resourceIdGroup = new GtValueList();
                GtValueList resourceNumGroup = new GtValueList();
                
                for (GtAttrList pkg : productMap.get(product)) {
                    hostname = pkg.getSingleValueForAttr("name");
                    osName = pkg.getSingleValueForAttr("OS name");
                    osPlatform = pkg.getSingleValueForAttr("OS platform");
                    version = pkg.getSingleValueForAttr("version");
                    // Inventory time is read only when NetWorkerUtil.isNW195 is true for this
                    // service provider.
                    if (NetWorkerUtil.isNW195(node.getServiceProvider())) {
                        inventoryTime = pkg.getSingleValueForAttr("inventory time");
                    }
                    
                    GtValue resourceId = pkg.getSingleValueForAttr("resource identifier");
                    if (resourceId != null) {
                        resourceIdGroup.add(resourceId);
                    }
                    
                    GtValue resourceNumber = pkg.getSingleValueForAttr("resnum");
                    if (resourceNumber != null) {
                        resourceNumGroup.add(resourceNumber);
                    }
                    
                    GtValue packageName = pkg.getSingleValueForAttr("package name");
                    if (packageName != null) {
                        packageGroup.add(packageName);
                    }
                    
                    GtValue upgradeAvailable = pkg.getSingleValueForAttr("upgrade available");
                    if (upgradeAvailable != null) {
                        upgradeAvailableGroup.add(upgradeAvailable);
                    }
                }
                
                GtAttrList row = new GtAttrList();
                
                row.addAttr(new GtAttr("name", hostname));
                row.addAttr(new GtAttr("OS name", osName));
                row.addAttr(new GtAttr("OS platform", osPlatform));
                row.addAttr(new GtAttr("product", product));
                row.addAttr(new GtAttr("version", version));
                // Inventory time is taken as seconds since the epoch, multiplied by 1000 for Date
                // and shown as day/month/year time in the default locale and time zone; "0" in the
                // UTC zone shows as 01/01/1970 00:00:00.
                if (NetWorkerUtil.isNW195(node.getServiceProvider()) && inventoryTime != null) {
                	DateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
                    
                    String formatted = format.format(new Date(Long.parseLong(inventoryTime.getStringValue()) * 1000));
                    GtValue time = new GtValue(formatted);
                    row.addAttr(new GtAttr("inventory time", time));
                }
                
                // The first identifier and resnum are added as single values here, and
                // multi-valued attributes with the same names are added below, so the row carries
                // both.
                row.addAttr(new GtAttr("resource identifier", resourceIdGroup.get(0)));
                row.addAttr(new GtAttr("resnum", resourceNumGroup.get(0)));
                
                // The group is upgradeable only when every package's flag is true. Example: flags
                // true, true, false give false.
                boolean allUpgradeable = true;
                
                for(GtValue value: upgradeAvailableGroup) {
                    if (!value.getBooleanValue()) {
                        allUpgradeable = false;
                        break;
                    }
                }
                
                row.addAttr(new GtAttr("upgrade available", new GtValue(allUpgradeable)));
                
                GtAttr packageAttr = new GtAttr("package name");
                packageAttr.addValueList(packageGroup);
                row.addAttr(packageAttr);
                
                GtAttr resourceIdAttr = new GtAttr("resource identifier");
                resourceIdAttr.addValueList(resourceIdGroup);
                row.addAttr(resourceIdAttr);                
                
                GtAttr resourceNumberAttr = new GtAttr("resnum");
                resourceNumberAttr.addValueList(resourceNumGroup);
                row.addAttr(resourceNumberAttr);                
                
                returnList.add(new GtValue(row));
            }
        }
        
        return returnList;
    }
    
    /**
     * Get the possible upgrade products.
     * 
     * @return The upgrade products.
     */
    public GtValueList getUpgradeInfo() {
        GtValueList returnValueList = new GtValueList();
        // Copies each row's "platform" into "OS platform", the column name the other row builders
        // use; rows without a matched platform get the attribute with a null value.
        GtValueList clientsAvailableForUpgrade = getClientsForUpgradeInternal();
        
        for(GtValue availableClient : clientsAvailableForUpgrade){
            GtAttrList row = availableClient.getAttrListValue();  
            GtValue availableClientPlatform = row.getSingleValueForAttr("platform");
            row.addAttr(new GtAttr("OS platform", availableClientPlatform));
            returnValueList.add(availableClient);
        }
        
        return returnValueList;
    }
    
    /**
     * Determines whether the first dotted version is lower than the second.
     * 
     * @param versionA The version to check, e.g. the installed version.
     * @param versionB The version to compare against, e.g. the repository version.
     * @return true if versionA is lower than versionB, false otherwise or if
     *         either version is missing or not numeric.
     */
    public boolean isLesser(GtValue versionA, GtValue versionB) {
        if(versionA == null || versionB == null) {
            return false;
        }
        
        // Both versions with their dots removed must parse as int, or the result is false.
        // Examples: "19.5-beta" fails the check, and so does "1.2.3.4.5.6.7.8.9.10", because
        // "12345678910" exceeds Integer.MAX_VALUE.
        String verA = versionA.getStringValue().replace(DOT, EMPTY);
        String verB = versionB.getStringValue().replace(DOT, EMPTY);
        
        try {
            Integer.parseInt(verA);
            Integer.parseInt(verB);
        } catch (NumberFormatException nfe) {
            // Versions that are not purely numeric are not compared.
            return false;
        }
        
        String[] v1Arr = versionA.getStringValue().split("\\.");
        String[] v2Arr = versionB.getStringValue().split("\\.");
        // The shorter version is padded with zeros. Example: 19.5 against 19.5.1 becomes 19.5.0
        // against 19.5.1, and 0 < 1 returns true.
        int max = Math.max(v1Arr.length, v2Arr.length);
        
        if (v1Arr.length > v2Arr.length) {
            v2Arr = fillEmptyToken(v2Arr, max);
        } else if (v1Arr.length < v2Arr.length) {
            v1Arr = fillEmptyToken(v1Arr, max);
        }
        
        int min = Math.min(v1Arr.length, v2Arr.length);
        
        // The first differing component decides, compared as numbers: 19.10 against 19.9 gives 10
        // > 9, so false; equal versions also return false.
        for (int i=0; i<min; i++) {
            if (Integer.parseInt(v1Arr[i]) < Integer.parseInt(v2Arr[i])) {
                return true;
            } else if (Integer.parseInt(v1Arr[i]) > Integer.parseInt(v2Arr[i])) {
                return false;
            }
        }
        
        return false;
    }
        
    /**
     * Copies the tokens into an array of length max and fills the rest with "0"; max must be at
     * least the input length.
     */
    private String[] fillEmptyToken(String[] v2Arr, int max) {
        String[] newAr = new String[max];
        
        for(int i=0; i<max; i++) {
            if (i < v2Arr.length) {
                newAr[i] = v2Arr[i];
            } else {
                newAr[i] = "0";
            }
        }
        
        return newAr;
    }
    
    /** Performs an inventory operation on all clients. */
    public boolean performInventory() {
        // Null selects every client the service lists.
        return performInventory(null);
    }
    
    /** 
     * Performs an inventory operation. 
     * 
     * @param specificClientNames The hostname of the clients to perform inventory on.  If null, 
     *                    perform on all clients.
     **/
    public boolean performInventory(GtValueList specificClientNames) {
        GtValueList clientNames = new GtValueList();
        
        try {
            // The finally detaches the operation on every exit, before the failure dialog below
            // reads the status message.
            if (clientPush.initInventoryClient()) {
                startWait(NetWorkerConstants.CPWIZ_GET_CLIENT_INFO_MSG);
                // Only when NetWorkerUtil.isNW192 is true: a failed status with exactly this
                // message stops with a refresh prompt instead of the generic failure dialog.
                if (NetWorkerUtil.isNW192(node.getServiceProvider())){
	            	if (clientPush.getCurrentStatusStr().equals("failed")) {
	            		String message = clientPush.getCurrentStatusMsg();
	            		if (message.equals("Non Configured Clients present")) {
	            			GwtDialog.messageDialog(node.getServiceProvider(), 
	            					I18N.JI18N(191045, "Few of the clients are no longer configured with Server. Refresh the page and select the clients again to inventory."));
	                        return false;
	            		}
	            	}
                }
                // With no names given, every client in the service's list is inventoried by its
                // "client name".
                if (specificClientNames == null || specificClientNames.isEmpty()) {
                    GtValueList nsrcpdClients = clientPush.getClientList();
                    
                    if (nsrcpdClients != null) {
                        for (GtValue value : nsrcpdClients) {
                            GtAttrList al = value.getAttrListValue();
                            clientNames.addValue(al.getSingleValueForAttr("client name"));
                        }
                    }
                } else {
                    clientPush.getClientList();
                    clientNames.addAll(specificClientNames);
                }
                
                // True only when there is at least one name and the start is accepted; this does
                // not wait for the inventory to finish.
                if (!clientNames.isEmpty() && clientPush.startClientInventory(clientNames)) {
                    return true;
                }
            }
        } finally {
            clientPush.detachOperation();
        }
        
        // Reached on every failure path except the non-configured-clients case above.
        GwtDialog.messageDialog(node.getServiceProvider(), clientPush.getCurrentStatusMsg());
        return false;
    }
    
    /**
     * Performs a Resource query.
     * 
     * @param rapType
     *            The resource type to retrieve.
     * @param queryAttributes
     *            The query attributes.
     * @param message
     *            The message to use for the query.
     * @param showList
     *            The list of attributes to return.
     * @return The results of the query.
     */
    private GtObjectList performCPRapQuery(String rapType,
            GtAttrList queryAttributes,
            String message,
            GtAttrList showList) {
        // Allows one reconnect and retry if the query throws.
        GtObjectList returnList = performCPRapQuery(rapType, queryAttributes, message, showList, true);
        
        return returnList;
    }
    
    /**
     * Sends the query through node.performRapQuery with the program and version numbers;
     * node.generateResnum is applied to the results before they are copied. On an exception with
     * the flag set it reconnects and retries once with the flag cleared, so there are at most two
     * attempts; it never returns null, and a second failure gives an empty list.
     */
    private GtObjectList performCPRapQuery(String rapType,
            GtAttrList queryAttributes,
            String message,
            GtAttrList showList,
            boolean attemptConnectionOnFailure) {
        GtObjectList returnList = new GtObjectList();
        
        try {
            GtObjectList list = node.performRapQuery(server,
                    CLIENT_PUSH_RPC,
                    CLIENT_PUSH_VERSION,
                    rapType,
                    queryAttributes,
                    message,
                    showList);
            
            if (list != null) {
                node.generateResnum(list);
                returnList.addAll(list);
            }
        } catch (Exception e) {
            Debug.println(e);
            
            if (attemptConnectionOnFailure) {
                // Disconnecting first makes connect build a fresh comm object instead of returning
                // early on the old one; the retry does not use clientPush, so it runs even if
                // reconnecting failed.
                disconnect();
                connect();
                
                return performCPRapQuery(rapType, queryAttributes, message, showList, false);
            }
        }
        
        return returnList;
    }
    
    /**
     * Performs the upgrade operation on the given clients.
     * 
     * @param clientAndProductDetails The packages to install on the listed clients.
     * @return true if the upgrade was started successfully.
     */
    public boolean performUpgrade(GtValueList clientAndProductDetails) {
        try {
            // The set drops duplicate names, so a client with several selected products is sent
            // once; the order follows HashSet iteration.
            Set<GtValue> clientSet = new HashSet<GtValue>();
            
            for(GtValue value : clientAndProductDetails) {
                GtValue name = value.getAttrListValue().getSingleValueForAttr("name");
                clientSet.add(name);
            }
            
            GtValueList clientNames = new GtValueList();
            
            for (Iterator<GtValue> iterator = clientSet.iterator(); iterator.hasNext();) {
                clientNames.add(iterator.next());
            }
            
            // The steps run in order: set clients, get their upgrade products, set the chosen
            // products, validate, start; each accepted step is followed by a wait and the first
            // refusal falls through to the dialog.
            if (clientPush.setUpgradeClients(clientNames)) {
                startWait(I18N.JI18N(105922, "Please wait..."));
                
                GtObjectList upgradeProducts = clientPush.getUpgradeProducts();
                
                if(upgradeProducts != null) {
                    GtValueList products = new GtValueList();
                    
                    for(GtObject object : upgradeProducts) {
                        GtAttrList al = object.getAttrList();
                        
                        for (GtValue value : clientAndProductDetails) {
                            GtAttrList attrList = value.getAttrListValue();
                            GtValue client = attrList.getSingleValueForAttr("name");
                            GtValue product = attrList.getSingleValueForAttr("product");
                            GtValue version = attrList.getSingleValueForAttr("version");
                            
                            // A service product row is kept when product, name and version all
                            // match a selected row; a service row matching several selected rows
                            // is added once per match.
                            if(al.getSingleValueForAttr("product").equals(product) 
                                    && al.getSingleValueForAttr("name").equals(client)
                                        && al.getSingleValueForAttr("version").equals(version)) {
                                products.add(new GtValue(al));
                            }
                        }     
                    }

                    
                    if (clientPush.setProductsForUpgrade(products)) {
                        startWait(NetWorkerConstants.GTA_CPWIZ_SET_SELECTED_PRODUCTS);  
                        
                        if (clientPush.validateUpgrade()) {
                            startWait(NetWorkerConstants.GTA_CPWIZ_VALIDATING_PRODUCTS);
                            // The start result is returned directly; a refused start shows no
                            // dialog.
                            return clientPush.startUpgrade();
                        }
                    }
                }
            }
            
            GwtDialog.messageDialog(node.getServiceProvider(), clientPush.getCurrentStatusMsg());
            return false;
        } finally {
            // The operation is detached on every exit, including after a successful start.
            clientPush.detachOperation();
        }
    }

    /**
     * Get the software repository packages located under the actual
     * repository location.
     * 
     * @return The packages that exist in the repository.
     */
    public GtValueList querySoftwareRepository(){
        GtAttrList showList = new GtAttrList();
        
        showList.addAttr(new GtAttr("product", GtValue.GT_STRING));
        showList.addAttr(new GtAttr("package name", GtValue.GT_STRING));
        showList.addAttr(new GtAttr("version", GtValue.GT_STRING));
        showList.addAttr(new GtAttr("OS name", GtValue.GT_STRING));
        showList.addAttr(new GtAttr("OS platform", GtValue.GT_STRING));
        showList.addAttr(new GtAttr("package size (bytes)", GtValue.GT_STRING));
        showList.addAttr(new GtAttr("base path", GtValue.GT_STRING));
        showList.addAttr(new GtAttr("first required package choices", GtValue.GT_STRING));
        showList.addAttr(new GtAttr("first required package versions", GtValue.GT_STRING));
        
        // The show list limits the returned attributes; "base path" is needed by the location
        // filter below.
        GtObjectList objectList = performCPRapQuery("NSR Software Repository", null, "networker/query_resources", showList);
        GtValueList repositoryItems = new GtValueList();
        
        GtValue repositoryLocation = getActualRepositoryLocation();
        
        for (GtObject object : objectList) {
            GtAttrList al = object.getAttrList();
            
            // With no actual location nothing is returned. The filter is a substring test:
            // location "/repo" keeps base path "/repo/pkgs" and also "/old/repo2".
            if (repositoryLocation != null) {
                GtValue basePath = al.getSingleValueForAttr("base path");
                if (basePath != null && basePath.getStringValue().contains(repositoryLocation.getStringValue())) {
                   repositoryItems.add(new GtValue(al));
                }
            }
        }
        
        return repositoryItems;
    }
    
    /**
     * Remove the given packages from the repository.
     * 
     * @param packageGroups The packages to remove.
     * @return true if the removal completes successfully.
     */
    public boolean removeFromRepository(GtValueList packageGroups) {
        boolean removed = true;
        
        if (packageGroups == null || packageGroups.isEmpty()) {
            GwtDialog.messageDialog(node.getServiceProvider(), I18N.JI18N(105924, "No packages specified for removal."));
            
            return false;
        }
        
        // Create a flattened list of all repository packages.
        GtValueList repositoryPackages = new GtValueList();
        
        // Each group row, shaped like the rows getRepositoryProducts builds, is expanded into one
        // row per package name with the same product, version and platform attributes; a group
        // listing "Client" and "Extended Client" gives two rows.
        for (GtValue value : packageGroups) {
            GtAttrList al = value.getAttrListValue();
            
            GtAttr product = al.getAttr("product");
            GtAttr version = al.getAttr("version");
            GtAttr osPlatform = al.getAttr("OS platform");
            GtValueList packages = al.getValueListForAttr("package name");
            
            for (int i = 0; i < packages.size(); i++) {
                GtAttrList repositoryPackage = new GtAttrList();
                
                repositoryPackage.add(product);
                repositoryPackage.add(version);
                repositoryPackage.add(osPlatform);
                repositoryPackage.add(new GtAttr("package name", packages.get(i)));
                
                repositoryPackages.add(new GtValue(repositoryPackage));
            }
        }
        
        if (clientPush.initRepositoryRemove()) {
            startWait(NetWorkerConstants.CPWIZ_INIT_REMOVE_MSG);
            
            // The service's own repository list is fetched so that its rows, with all their
            // attributes, are what gets sent for removal.
            GtObjectList fromNSRDistribution = clientPush.getRepositoryProducts();
            GtValueList productsToRemove = new GtValueList();
            
            if(fromNSRDistribution != null) {
                for(GtObject obj: fromNSRDistribution) {
                    GtAttrList distributionList = obj.getAttrList();
                    
                    GtValue prod1 = distributionList.getSingleValueForAttr("product");
                    GtValue pkg1 = distributionList.getSingleValueForAttr("package name");
                    GtValue ver1 = distributionList.getSingleValueForAttr("version");
                    GtValue platform1 = distributionList.getSingleValueForAttr("OS platform");
                    
                    for (GtValue value : repositoryPackages) {
                        GtAttrList repositoryPackage = value.getAttrListValue();
                        
                        GtValue prod2 = repositoryPackage.getSingleValueForAttr("product");
                        GtValue pkg2 = repositoryPackage.getSingleValueForAttr("package name");
                        GtValue ver2 = repositoryPackage.getSingleValueForAttr("version");
                        GtValue platform2 = repositoryPackage.getSingleValueForAttr("OS platform");
                        
                        // A service row is selected only when product, package name, version and
                        // platform all equal those of a requested package.
                        if (prod1.equals(prod2) && pkg1.equals(pkg2) &&
                            ver1.equals(ver2) && platform1.equals(platform2)) {
                            productsToRemove.add(new GtValue(distributionList));
                        }
                    }
                }
            }
                    
            // Success needs both an accepted start and a final "succeeded" status; a null status
            // counts as failure.
            if (clientPush.startRemoveFromRepository(productsToRemove)) {
                startWait(NetWorkerConstants.CPWIZ_REMOVE_PRODUCTS_MSG);
                
                String statusStr = clientPush.getCurrentStatusStr();
                
                if (statusStr != null && statusStr.equals("succeeded")) {
                    GwtDialog.messageDialog(node.getServiceProvider(), NetWorkerConstants.CPWIZ_REPOS_REMOVE_SUCCESS); 
                } else {
                    GwtDialog.messageDialog(node.getServiceProvider(), clientPush.getCurrentStatusMsg());
                    removed = false;
                }
            } else {
                GwtDialog.messageDialog(node.getServiceProvider(), clientPush.getCurrentStatusMsg());
                removed = false;
            }
        } else {
            GwtDialog.messageDialog(node.getServiceProvider(), clientPush.getCurrentStatusMsg());
            removed = false;
        }
        
        return removed;
    }
    
    /**
     * Restart a client job with given jobID and parent job ID
     * 
     * @param jobID The ID of the job to restart.
     * @param parentJobID The ID of the parent job, used to determine the operation type.
     */
    public void restartClientJob(String jobID, String parentJobID) {

        // The operation type comes from the parent job; when it cannot be found, a dialog is shown
        // and no restart is attempted. The restart's own result is not checked and no wait dialog
        // is shown.
        String jobType = clientPush.getTypeOp(parentJobID);
        if(jobType != null) {
            clientPush.restartJob(jobID, jobType);
        }
        else {
            GwtDialog.messageDialog(
                    node.getServiceProvider(),
                    I18N.JI18N(106049, "Unable to determine the operation type")
            );
        }
    }
    
    /**
     * Restart the given job.
     * 
     * @param jobID The ID of the job to restart.
     * @param operationType The operation type of the job.
     */
    public boolean restartPrimaryJob(String jobID, String operationType) {
        boolean success = false;
        
        // A refused restart shows the status message; an accepted one shows the wait dialog and
        // returns true.
        if (!clientPush.restartJob(jobID, operationType)) {
            GwtDialog.messageDialog(node.getServiceProvider(), clientPush.getCurrentStatusMsg());
        } else {
            startWait(NetWorkerConstants.CPWIZ_RESTART_PRIMARY_MSG);
            success = true;
        }
        
        return success;
    }
    
    /**
     * Transfer files from the server to the given clients.
     * 
     * @param isServerWindows If set, the operating system is assumed to be Windows.
     * @param path The path of the files to transfer.
     * @param proxyHostName The host name of the proxy to use.
     * @param clientNames The clients to use.
     * @return true if the transfer was set up successfully.
     */
	public boolean transferFiles(boolean isServerWindows, String path, String proxyHostName,
	        GtValueList clientNames) {
	    boolean successful = false;
		
		try {
            // Four steps run in order, each followed by a wait: start the transfer, set the paths
            // and proxy, get the clients, set the target clients. The result is true only when all
            // four are accepted.
            if (clientPush.initFileTransfer(isServerWindows)) {
                startWait("Initializing");
                if (clientPush.initFileTransferPaths(path, proxyHostName)) {
                    startWait("Initializing");
                    if (clientPush.getUpgradeClients()) {
                        startWait("Initializing");
                        if (clientPush.initFileTransferClients(clientNames)) {
                           startWait("Initializing");
                           successful = true;
                        }
                    }
                }
            }
            
            if (!successful) {
                String message = clientPush.getCurrentStatusMsg();
                // A null or empty status message is replaced by a fixed failure text so the dialog
                // is never blank.
                if (message == null || message.isEmpty()) {
                    message = I18N.JI18N(107448, "File Transfer Operation Failed");
                }
                
                GwtDialog.messageDialog(node.getServiceProvider(), message);
            }
		} finally {
		    // The operation is detached on every exit, success included.
		    clientPush.detachOperation();
		}
		
		return successful;
	}
	
	/**
	 * Start the wait dialog and poll until the current operation completes.
	 * 
	 * @param message The message for the operation; the dialog shows a generic text.
	 */
    private void startWait(String message) {
           // Cancelling the previous timer first keeps one poll task running at a time. The
           // message argument is not used; the dialog always shows the same fixed text.
           stopWait();
           waitTimer = new Timer();
           waitDlg = GwtClientConnection.createProgressDialog(node.getServiceProvider(), I18N.JI18N(139076, "Please wait ..."), true);
           
           try {
                // First poll after 2000 ms, then every 5000 ms; a scheduling failure is only
                // logged, and the dialog is still shown.
                waitTimer.schedule(new OperationPollTask(waitDlg), 2000, 5000);
           } catch (Exception e) {
                Debug.println(0, I18N.JI18N(33615, "Exception: ") + e);
           }
           // The dialog is shown after the task is scheduled, so the task already holds the dialog
           // it must dispose.
           waitDlg.show();
     }
     
    /** Stops polling for the operation status. */
    private void stopWait() {
        // Nulling the field makes repeated calls harmless, whether they come from startWait or
        // from the poll task.
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
    }

	/**
	 * Holds the message from the last failed connect; a successful connect leaves it unchanged.
	 */
	public String getClientPushStatusMsg() {
		return clientPushStatusMsg;
	}

	public void setClientPushStatusMsg(String clientPushStatusMsg) {
		this.clientPushStatusMsg = clientPushStatusMsg;
	}
	
    /**
     * Internal class for grouping products by host and product.
     * 
     */
    static class HostProductKey {
        private GtValue host;
        private GtValue product;

        /**
         * Constructs a map key for host and product information. This 
         * key is used for retrieving the packages installed on that 
         * host for that product.
         * 
         * @param host The host name.
         * @param product The product to use for this grouping.
         */
        HostProductKey(GtValue host, GtValue product) {
            this.host = host;
            this.product = product;
            
        }
        
        GtValue getHost() {
            return host;
        }

        /**
         * The hash sums both values and equals compares both, so they stay consistent; both fields
         * must be non-null.
         */
        public int hashCode() {
            return host.hashCode() + product.hashCode();
        }

        public boolean equals(Object another) {
            if (another instanceof HostProductKey &&
                    host.equals(((HostProductKey)another).host) &&
                    product.equals(((HostProductKey)another).product)) {
                return true;
            } else {
                return false;
            }
        }
        
        /**
         * Host string and product joined by a hyphen.
         */
        public String toString() {
            return host.getStringValue() + HYPHEN + product.toString();
        }
    }
    
    /**
     * Internal class for grouping packages by product, platform and 
     * package name.
     * 
     */
    static class RepositoryPackageKey {

        private GtValue product;
        private GtValue platform;
        private GtValue packageName;
        
        RepositoryPackageKey(GtValue product, GtValue platform, GtValue packageName) {
            this.product = product;
            this.platform = platform;
            this.packageName = packageName;
        }
        
        /**
         * The hash is a sum, so it ignores field order, while equals compares each field to its
         * counterpart; all three fields must be non-null.
         */
        public int hashCode() {
            return product.hashCode() + platform.hashCode() + packageName.hashCode();
        }

        public boolean equals(Object another) {
            if (another instanceof RepositoryPackageKey &&
                    product.equals(((RepositoryPackageKey)another).product) &&
                    platform.equals(((RepositoryPackageKey)another).platform) &&
                    packageName.equals(((RepositoryPackageKey)another).packageName)) {
                return true;
            } else {
                return false;
            }
        }
        
        /**
         * Joins product, package name and platform with hyphens.
         */
        public String toString() {
            return product.getStringValue() + HYPHEN + 
                       packageName.getStringValue() + HYPHEN + 
                           platform.getStringValue();
        }
    }

    /**
     * Internal class for grouping packages by product, platform and version.
     * 
     */
    static class ProductKey {
        private GtValue product;
        private GtValue platform;
        private GtValue version;

        /**
         * Constructs a map key for product information. This key is used
         * for retrieving the packages of a product version on a platform.
         * 
         * @param product The product that the packages belong to.
         * @param platform The platform of the packages.
         * @param version The version of the product.
         */
        ProductKey(GtValue product, GtValue platform, GtValue version) {
            this.product = product;
            this.platform = platform;
            this.version = version;
        }
        
        GtValue getProduct() {
            return product;
        }
        
        GtValue getPlatform() {
            return platform;
        }

        GtValue getVersion() {
            return version;
        }
        
        /**
         * The hash is the sum of the three values' hashes, matching the three-field equals; all
         * three fields must be non-null.
         */
        public int hashCode() {
            return product.hashCode() + platform.hashCode() + version.hashCode();
        }

        public boolean equals(Object another) {
            if (another instanceof ProductKey &&
                    product.equals(((ProductKey)another).product) &&
                    platform.equals(((ProductKey)another).platform) &&
                    version.equals(((ProductKey)another).version)) {
                return true;
            } else {
                return false;
            }
        }
        
        /**
         * Joins product, version and platform with hyphens.
         */
        public String toString() {
            return product.getStringValue() + HYPHEN + 
                       version.getStringValue() + HYPHEN + 
                           platform.getStringValue();
        }
    }

    /**
     * Detaches the currently running client push operation, if connected.
     */
    public void detachCurrentOperation() {
        // Unlike the operations that call detachOperation directly, this is a no-op when not
        // connected.
        if (clientPush != null) {
            clientPush.detachOperation();
        }
    }
}
