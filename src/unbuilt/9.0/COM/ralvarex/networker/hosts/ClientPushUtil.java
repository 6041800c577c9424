/*
 * Wraps a client push session so UI code can manage a software repository, inventory clients, and
 * push upgrades or file transfers to clients of one server. Most calls use the shared clientPush
 * object directly, so connect() must succeed first; disconnect() drops it, and resource queries
 * reconnect once when they fail. Long server operations are followed by startWait, which shows a
 * progress dialog and polls isOperationComplete on a timer until the dialog is disposed. Resource
 * queries return flat rows, which the grouping methods fold into one row per product or per host
 * and product, using the nested key classes and multi-valued package attributes. Failures reach
 * the user through message dialogs and a false or empty result.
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
import COM.ralvarex.networker.config.NMCClientPushWizardComm;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class should isolate all the interactions between the NMC 
 * Client Push Wizard RAP and the UI components that are interested. 
 * All calls coming from the GUI that instantiates this class 
 * interact with the RAP on the server only through this class. 
 */ 
public class ClientPushUtil
{
	/**
	 * Number of attempts connect() makes; with the 5 second pause after each failure, three
	 * failing attempts spend about 15 seconds sleeping.
	 */
	private static final int CONNECT_RETRY_COUNT = 3;
	/**
	 * Passed as the ONC program and version numbers with every resource query and with the
	 * repository update.
	 */
	private static final String CLIENT_PUSH_RPC       = "390437";
	private static final String CLIENT_PUSH_VERSION   = "1";
	/**
	 * Package names compared exactly in getSoftwareOnHostsDetails to mark hosts that carry a
	 * server or console package.
	 */
	private static final String PKG_SERVER     = "Server";	 
	private static final String PKG_CONSOLE    = "Management Console";
	private static final String CP_MASTER      = "Client Push Master";
	private static final String DOT            = ".";
	private static final String EMPTY          = "";
	private static final String SPACE          = " ";
	private static final String HYPHEN         = "-";
	/**
	 * Two spellings checked with contains; a package whose name includes either one is dropped
	 * from the host details.
	 */
	private static final String POWER_SNAP     = "Power Snap";
	private static final String POWERSNAP      = "PowerSnap";
	
	/**
	 * Shared session object: null until connect() succeeds, and null again after disconnect() or a
	 * failed connect(). Most public methods dereference it without a check, and OperationPollTask
	 * reads it from the timer thread.
	 */
	private NMCClientPushWizardComm clientPush;
	/**
	 * Current progress dialog and its polling timer; startWait replaces both, and stopWait cancels
	 * only the timer.
	 */
	private GwtDialog waitDlg = null;
	private Timer waitTimer = null;
	private String server;
	/**
	 * Supplies the service provider for dialogs and messages, and runs the resource queries.
	 */
	private HostsNWServerNode node;
	
	public ClientPushUtil(HostsNWServerNode node, String server)
	{
		this.node = node;
		this.server = server;
	}
	
	/**
	 * Timer task that checks the current operation once per run. When the session reports
	 * complete, it cancels the shared timer through stopWait and disposes the dialog it was
	 * created for. It runs on the Timer's own thread, not the caller's.
	 */
	private class OperationPollTask extends TimerTask
	{
		private GwtDialog dialog;
		
		public OperationPollTask(GwtDialog dialog)
		{
			this.dialog = dialog;
		}
		
		public void run()
		{
			// The task holds its own dialog reference rather than reading waitDlg, so it disposes
			// the dialog it was started with even after waitDlg has been replaced.
			boolean complete = clientPush.isOperationComplete();
			if (complete)
			{
				stopWait();
				
				if (dialog != null)
					dialog.dispose();
			}
		}
	}
	
	/**
	 * Rejects an empty list with a message, stages the products on the session, and in proxy mode
	 * first assigns the repository agent for the media kit path and host. It then starts the add
	 * and waits until the session reports completion. The result comes only from the status
	 * string, so a start that fails still falls through and reports the session's status message;
	 * only "succeeded" returns true.
	 */
	public boolean addToRepository(GtValueList products, 
										  String mediaKitPath, 
								   String hostname,
								   boolean isProxyUsed)
	{
		boolean added = true;
		String message = null;
		
		if ((products == null) || (products.isEmpty()))
		{
      message = I18N.JI18N(105921, "There are no new packages to be added to the repository");
			GwtDialog.messageDialog(node.getServiceProvider(), message);	   
			return false;		
		}

		clientPush.setAddToRepositoryProducts(products);
		
		// Do the agent connect only if in Proxy mode
		if (isProxyUsed)
		{
			// With proxy mode off, the agent step and its wait are skipped, and mediaKitPath and
			// hostname go unused.
			if (!clientPush.setRepositoryAgent(mediaKitPath, hostname))
			{
				// Handle error, show error message
				message = NetWorkerConstants.CPWIZ_HOST_AGENT_ERROR + hostname + 
									SPACE + NetWorkerConstants.CPWIZ_HOST_AGENT_ERROR_2 + 
									SPACE + mediaKitPath;
				
				GwtDialog.messageDialog(node.getServiceProvider(), message);	   
				return false;		
			}
			
			startWait(NetWorkerConstants.GTA_CPWIZ_MSG_SET_AGENT);
		}			
		
		if (clientPush.startAddToRepository())
		{
			// The wait is entered again until isOperationComplete is true; each pass opens a fresh
			// progress dialog.
			while (!clientPush.isOperationComplete())
				startWait(NetWorkerConstants.CPWIZ_ADD_PRODUCTS_MSG);
		}

		String statusStr = clientPush.getCurrentStatusStr();
		
		// Putting the literal first keeps a null status from throwing and counts it as a failure.
		if ("succeeded".equals(statusStr))
		{
			message = NetWorkerConstants.CPWIZ_REPOS_ADD_SUCCESS;
			added = true;
		}
		else
		{
			message = clientPush.getCurrentStatusMsg();
			added = false;
		}
		
		GwtDialog.messageDialog(node.getServiceProvider(), message);	  		
		return added;
	}  
	
	/**
	 * The wait dialog appears only when the cancel request is accepted; a refused cancel returns
	 * with no message.
	 */
	public void cancelMasterJob(String jobID)
	{
		if (clientPush.cancelMasterJob(jobID))
		{
			startWait(NetWorkerConstants.GTA_CPWIZ_START_CANCEL_OPERATION);			
		}
	}
	
	/**
	 * This method should be called when initializing the class. 
	 */
	public boolean connect()
	{	
		return connect(CONNECT_RETRY_COUNT);
	}
	
	/**
	 * Opens the session once and reuses it: a non-null clientPush returns true at once without
	 * being tested. Each failed initCPConnection is followed by a 5 second sleep, including the
	 * last one, and any exception from the sleep, an interrupt included, is ignored. With attempts
	 * of 0 or less no attempt is made and the result is false.
	 */
	public boolean connect(int attempts)
	{
		boolean success = false;
		
		// this will only work the first time you run the wizard, after that, just use the same connection
		if (clientPush != null)
			return true;
		
		clientPush = new NMCClientPushWizardComm(node.getServiceProvider());
		
		for (int i = 0; i < attempts; i++)
		{
			if (clientPush.initCPConnection())
			{
				success = true;
				break;
			}
			else
			{ 		
				// Sleep for 5 seconds before retrying the connection
				try { Thread.currentThread().sleep(5000); } catch(Exception e) {}
			}	
		}
		
		if (success == false)
		{
			// Dropping the failed object makes the check at the top fail next time, so a later
			// call builds a new session instead of reusing one that never connected.
			clientPush = null;
		}
		
		return success;
	}
	
	/**
	 * Needs a connected session. Runs initRepositoryAdd and then setRepositoryLocation, each
	 * followed by a wait. A failed init returns false with no message; only a failed location step
	 * shows the session's status message.
	 */
	public boolean createRepositoryAtLocation(String location)
	{
		boolean success = false;
		
		if (clientPush.initRepositoryAdd())
		{
			startWait(NetWorkerConstants.CPWIZ_INIT_ADD_MSG);
			
			if (clientPush.setRepositoryLocation(location))
			{
				startWait(NetWorkerConstants.CPWIZ_CREATE_REPOS_MSG);
				success = true;
			}
			else
			{
				GwtDialog.messageDialog(node.getServiceProvider(), clientPush.getCurrentStatusMsg());
			}
		}
		
		return success;
	}
	
	/**
	 * This method should be called before exiting the wizard.
	 */
	public boolean disconnect()
	{
		// Stays false when there is no session to disconnect.
		boolean result = false;
		
		if (clientPush != null)
		{
			try
			{
				result = clientPush.disconnectCPConnection();
			}
			finally
			{
				// Clearing in finally leaves the field null even when disconnectCPConnection
				// throws, so the next connect() creates a new session; the exception still
				// propagates.
				clientPush = null;
			}
		}
		
		return result;
	}
	
	/**
	 * Builds the rows for getUpgradeInfo through a chain of steps: initClientUpgrade,
	 * getUpgradeClients, getClientList, setUpgradeClients with every "client name", then
	 * getUpgradeProducts. Each step runs only when the one before it succeeded. A failure at any
	 * step returns the still-empty list with no message, and so does a session that is not
	 * connected.
	 */
	private GtValueList getClientsForUpgradeInternal()
	{		
		GtValueList returnList = new GtValueList();
		
		if (clientPush != null)
		{
			if (clientPush.initClientUpgrade())
			{
				startWait(NetWorkerConstants.GTA_CPWIZ_INIT_UPGRADE_CLIENT);

				if (clientPush.getUpgradeClients())
				{
					startWait(NetWorkerConstants.CPWIZ_GET_CLIENT_INFO_MSG);
					
					GtValueList clientList = clientPush.getClientList();
					if (clientList != null)
					{
						GtValueList clientNames = new GtValueList();
						
						Iterator itr = clientList.iterator();
						while (itr.hasNext())
						{
							GtValue item = (GtValue)itr.next();
							// Client list entries are attribute lists; only their "client name"
							// values are sent back to select the upgrade clients.
							GtValue name = item.getAttrListValue().getSingleValueForAttr("client name");
							clientNames.add(name);
						}
						
						if (clientPush.setUpgradeClients(clientNames))
						{							
							startWait(I18N.JI18N(33607, "Searching for available products from the software repository..."));
							GtObjectList repositoryProducts = clientPush.getUpgradeProducts();
							if (repositoryProducts != null)
							{	
								itr = repositoryProducts.iterator();
								while (itr.hasNext())
								{
									GtObject object = (GtObject)itr.next();
									GtAttrList al = object.getAttrList();
									
									GtValue name = al.getSingleValueForAttr("name");
									
									// Each repository product's "name" is matched against the
									// client names, and the first client with an equal name
									// supplies its "platform" to the product row. A product with
									// no matching client is still returned, only without the
									// platform attribute.
									Iterator iter = clientList.iterator();
									while (iter.hasNext())
									{
										GtValue client = (GtValue)iter.next();
										GtValue clientName = client.getAttrListValue().getSingleValueForAttr("client name");
										GtValue osPlatform = client.getAttrListValue().getSingleValueForAttr("platform");
										
										if (name.equals(clientName) == true)
										{
											al.addAttr(new GtAttr("platform", osPlatform));
											break;
										}
										else
										{
											clientNames.add(name);
										}
									}
									returnList.add(new GtValue(al));
								}								
							}
						}
					}
				}
			}
		}
		
		return returnList;
	}
	
	/**
	 * Queries the Client Push Master resources and returns the "default repository location" of
	 * the last object returned, or null when there are none. performCPRapQuery never returns null,
	 * so iterating without a null check also works on an empty result.
	 */
	public GtValue getDefaultRepositoryLocation()
	{
		GtValue location = null; 
		
		GtObjectList objectList = performCPRapQuery("NSR Client Push Master", null, 
				"networker/query_resources", null);
		
		Iterator itr = objectList.iterator();
		while (itr.hasNext())
		{
			GtObject object = (GtObject) itr.next();
			
			location = object.getAttrList().
				getSingleValueForAttr("default repository location");
		}
		
		return location;
	}
	
	/**
	 * Returns every installed-software resource, or an empty list when the query fails even after
	 * its one reconnect. Later code reads name, product, package name, OS platform and version
	 * from these rows.
	 */
	public GtObjectList getInstalledSoftware()
	{
		GtObjectList returnList = new GtObjectList();
		
		GtAttrList showList = new GtAttrList();				
		
		showList.addAttr(new GtAttr("name", 			   6));
		showList.addAttr(new GtAttr("OS name", 			   6));
		showList.addAttr(new GtAttr("OS platform", 		   6));
		showList.addAttr(new GtAttr("product", 			   6));
		showList.addAttr(new GtAttr("package name", 	   6));
		showList.addAttr(new GtAttr("version", 6));
		
		GtObjectList objectList = performCPRapQuery("NSR Installed Software", null, 
				"networker/query_resources", null);
				
		if (objectList != null)
		{						
			returnList.addAll(objectList);
		}
		
		return returnList;
	}
  
  /**
   * Lists the products found in a media kit. Any current operation is detached first, then
   * initRepositoryAdd and discoverDistribution run; after the wait, the status string decides
   * whether the products are fetched. A failed init or a status other than succeeded shows the
   * session's message and returns an empty list, while a false discoverDistribution returns an
   * empty list with no message.
   */
  public GtValueList getMediaKitProducts(String mediaKitLocation, boolean isWindows)
  {
  	GtValueList returnList = new GtValueList();		
  	GtObjectList productList = new GtObjectList();

  	clientPush.detachOperation();
  	
  	if (clientPush.initRepositoryAdd())
  	{
  		// The product availability argument is 2 for Windows servers and 1 otherwise
  		if (clientPush.discoverDistribution(mediaKitLocation, (isWindows ? 2 : 1)))
  		{
  			startWait(NetWorkerConstants.GTA_CPWIZ_MEDIA_KIT_PRODUCTS);
  			
  			// Find the status string to know if the operation was actually 
  			// successful or not 
  			String statusStr = clientPush.getCurrentStatusStr();

  			if ("succeeded".equals(statusStr))
  			{
  				GtObjectList list = clientPush.getMediaKitProducts();			
  				
  				if (list != null)
  				{							
  					productList.addAll(list);
  				}
  			}
  			else
  			{
  				GwtDialog.messageDialog(node.getServiceProvider(), clientPush.getCurrentStatusMsg());
  			}
		}
  	}
  	else
  	{
  		GwtDialog.messageDialog(node.getServiceProvider(), clientPush.getCurrentStatusMsg());
  	}

		Iterator itRepprod = productList.iterator();
		while (itRepprod.hasNext())
		{
			GtObject object = (GtObject)itRepprod.next();
			// Each product object becomes one GtValue wrapping its attribute list, the row form
			// the UI tables use.
			returnList.add(new GtValue(object.getAttrList()));
		}
		
		return returnList;
	}
  
	/**
	 * Same query as getDefaultRepositoryLocation, but reads "actual repository location";
	 * querySoftwareRepository filters repository rows by this value.
	 */
	public GtValue getActualRepositoryLocation()
	{
		GtValue location = null; 
		
		GtObjectList objectList = performCPRapQuery("NSR Client Push Master", null, 
				"networker/query_resources", null);
		
		Iterator itr = objectList.iterator();
		while (itr.hasNext())
		{
			GtObject object = (GtObject) itr.next();
			
			location = object.getAttrList().
				getSingleValueForAttr("actual repository location");
		}
		
		return location;
	}
	
	/**
	 * Writes a new actual repository location into the Client Push Master resource. The other
	 * attributes identify the server, the RPC program and version, the type and the name. Returns
	 * false with no message when no master object exists, and shows an exception dialog when
	 * sending fails.
	 */
	public boolean updateRepositoryLocation(String newLocation)
	{
		boolean updated = false;
		
	    // get the existing object 
	    GtObjectList objectList = performCPRapQuery("NSR Client Push Master", 
	    		                                    null, 
							                        "networker/query_resources", 
							                        null);
	    
	    if (objectList != null && !objectList.isEmpty())
	    {
	      // Only the first master object is used; its resource identifier makes the update apply
	      // to that object, and any further objects are ignored.
	      GtAttr resid    = 
	      	((GtObject)objectList.get(0)).getAttrList().getAttr("resource identifier");

	      // Now create a new object for update
	      GtObject updateObj = new GtObject();
	      updateObj.addAttr(new GtAttr("server_name", new GtValue(server)));
	      updateObj.addAttr(new GtAttr("ONC program number", new GtValue(CLIENT_PUSH_RPC)));
	      updateObj.addAttr(new GtAttr("ONC version number", new GtValue(CLIENT_PUSH_VERSION)));
	      updateObj.addAttr(new GtAttr("type", new GtValue("NSR Client Push Master")));
	      updateObj.addAttr(resid);
	      updateObj.addAttr(new GtAttr("name", new GtValue("Client Push Master")));
	      updateObj.addAttr(new GtAttr("actual repository location", new GtValue(newLocation)));

	      // update the cpmaster object before continuing
	      try
	      {
	        node.getServiceProvider().sendMessage("networker/update_resource", updateObj, 
	        		                                               "networker/update_resource");
	        
	        updated = true;
	      }
	      catch(Exception e)
	      {
	      	GwtDialog.exceptionDialog(node.getServiceProvider(), e);
	      }
		}
	    
	    return updated;
	}

	/**
	 * Folds the repository rows into one row per product, OS platform and version. Rows are
	 * grouped in a map keyed by ProductKey, and each group becomes a row whose "package name" and
	 * "package size (bytes)" attributes hold all values of the group. For example, two rows for
	 * product P on one platform at version 9.0, with packages A and B, give one row with package
	 * names A and B. Output order follows HashMap iteration and can differ between calls.
	 */
	public GtValueList getRepositoryProducts()
	{
		GtValueList returnList = new GtValueList();
		GtValueList softwareRepository = querySoftwareRepository();
		
	    Map productMap = new HashMap();
		
		Iterator itr = softwareRepository.iterator();
		while (itr.hasNext())
		{
			GtAttrList repositoryRow = ((GtValue)itr.next()).getAttrListValue();
			
			GtValue productName = repositoryRow.getSingleValueForAttr("product");
			GtValue platform = repositoryRow.getSingleValueForAttr("OS platform");
			GtValue version = repositoryRow.getSingleValueForAttr("version");
			
			// ProductKey hashes and compares all three values, so each row needs a non-null
			// product, platform and version to be grouped.
			ProductKey key = new ProductKey(productName, platform, version);
					
			if (productMap.containsKey(key))
			{
				List list = (List) productMap.get(key);
		
				list.add(repositoryRow);
			}
			else
			{
				List list = new ArrayList();
				list.add(repositoryRow);
		
				productMap.put(key, list);
			}
		}
		
		AmountFormatter sizeFormatter = new AmountFormatter(true); 
		
		Iterator keys = productMap.keySet().iterator();
		while (keys.hasNext())
		{
			ProductKey key = (ProductKey) keys.next();
			
			GtAttrList eachRow = new GtAttrList();
			
			eachRow.addAttr(new GtAttr("product", key.getProduct()));
			eachRow.addAttr(new GtAttr("OS platform", key.getPlatform()));
			eachRow.addAttr(new GtAttr("version", key.getVersion()));
			
			GtValueList packageValues = new GtValueList();
			
			GtValueList sizeValues = new GtValueList();
			
			// These single-valued attributes take the value of the last row in the group, since
			// each loop pass overwrites them.
			GtValue resourceId = null;
			GtValue resouceNumber = null;
			GtValue osName = null;
			
			List list = (List) productMap.get(key);
			
			Iterator values = list.iterator();
			while (values.hasNext())
			{
				GtAttrList eachPackage = (GtAttrList) values.next();
				
				resourceId = eachPackage.getSingleValueForAttr("resource identifier");
				resouceNumber = eachPackage.getSingleValueForAttr("resnum");
				osName = eachPackage.getSingleValueForAttr("OS name");
				
				GtValue packageName = eachPackage.getSingleValueForAttr("package name");
				packageValues.add(packageName);
				
				GtValue size = eachPackage.getSingleValueForAttr("package size (bytes)");
				
				if (size != null)
				{
					// The size string is parsed as a long and formatted for display, so a value
					// that is not a whole number throws NumberFormatException out of this method.
					// Only present sizes are added, so the size and package lists line up by
					// position only when every package has a size.
					GtValue formattedValue = 
						new GtValue(sizeFormatter.format(Long.parseLong(size.getStringValue())));
					
					sizeValues.add(formattedValue);
				}
			}
			
			eachRow.addAttr(new GtAttr("OS name", osName));
			eachRow.addAttr(new GtAttr("resource identifier", resourceId));
			eachRow.addAttr(new GtAttr("resnum", resouceNumber));
			
			GtAttr pkg = new GtAttr("package name");
			pkg.addValueList(packageValues);
			eachRow.addAttr(pkg);
			GtAttr size = new GtAttr("package size (bytes)");
			size.addValueList(sizeValues);
			eachRow.addAttr(size);
			
			returnList.addValue(new GtValue(eachRow));
		}
		
		return returnList;
	}
	
	/**
	 * Builds one row per host and product, describing the installed packages and whether they can
	 * be upgraded from the repository. Installed rows are filtered by the optional host list,
	 * packages matching either POWER_SNAP spelling are dropped, and the rest are grouped by
	 * HostProductKey. Repository rows are grouped by product, platform and package name, and an
	 * installed package is flagged upgradable when some repository row with the same key has a
	 * higher version by isLesser. The packages are then grouped again by host and product into the
	 * returned rows.
	 */
	public GtValueList getSoftwareOnHostsDetails(GtValueList filterHostnames)
	{
		GtValueList returnList = new GtValueList();		
	    Map installedSoftwareMap = new HashMap();
		
		GtObjectList installedSoftwareObjectList = getInstalledSoftware();

	    Map hostsWithServerOrNMC = new HashMap(); 
		
		Iterator itInstalledSW = installedSoftwareObjectList.iterator();
		while (itInstalledSW.hasNext())
		{
			GtObject object = (GtObject) itInstalledSW.next();
			GtAttrList software = object.getAttrList();
			
			GtValue product = software.getSingleValueForAttr("product");
			GtValue hostname = software.getSingleValueForAttr("name");
			
			// Check given host name - bail if not good
	        if ((filterHostnames != null) && !(filterHostnames.contains(hostname, true)))  
	        	continue;
	        
			GtValue packageName = software.getSingleValueForAttr("package name");
						
			// Every installed row needs a package name, since its string is read without a check.
			// The server and console check runs before the exclusion filter, and the set is
			// complete before any flag is computed, so a host is kept out of upgrades wherever its
			// server package sits in the query result.
			if (packageName.getStringValue().equals(PKG_SERVER) || 
				packageName.getStringValue().equals(PKG_CONSOLE))
			{
				hostsWithServerOrNMC.put(hostname, hostname);
			}
			
			// ignore power snap
			if (packageName.getStringValue().contains(POWER_SNAP) == true ||
				packageName.getStringValue().contains(POWERSNAP) == true)
			{
				continue;
			}
							
			HostProductKey key = new HostProductKey(hostname, product);
	
			if (installedSoftwareMap.containsKey(key))
			{
				List value = (List) installedSoftwareMap.get(key);
				value.add(software);
			}
			else
			{
				List value = new ArrayList();
				value.add(software);
				
				installedSoftwareMap.put(key, value);
			}
		}		
		
		// When nothing remains after filtering, the repository is not queried at all.
		if (installedSoftwareMap.isEmpty())
			return returnList;
		
		// Now we have grouped the entries by host name and product, we have to go
		// get the list of software that's available in the repository and get it's
		// versions. 
		GtValueList repositoryItems = querySoftwareRepository();
	    Map repositoryMap = new HashMap();
		
		Iterator itrSwRepos = repositoryItems.iterator();
		while (itrSwRepos.hasNext())
		{			
			GtValue repositorySoftware = (GtValue)itrSwRepos.next();			
			GtAttrList repositoryAttrList = repositorySoftware.getAttrListValue();
			
			GtValue product = repositoryAttrList.getSingleValueForAttr("product");	
			GtValue platform = repositoryAttrList.getSingleValueForAttr("OS platform");
			GtValue packageName = repositoryAttrList.getSingleValueForAttr("package name");
			
			// The version is left out of this key so that every repository version of one package
			// lands in the same list for the comparison below.
			RepositoryPackageKey key = new RepositoryPackageKey(product, platform, packageName);
			
			if (repositoryMap.containsKey(key))
			{
				List value = (List) repositoryMap.get(key);
				value.add(repositoryAttrList);
			}
			else
			{
				List value = new ArrayList();
				value.add(repositoryAttrList);
				
				repositoryMap.put(key, value);
			}
		}

		Map hostToProductMap = new HashMap(); 
		
		// We have the installed software grouped by host and product and we have the 
		// "different package versions" for the products in the repository. Just 
		// go across the list of products from the host and see if it is present in 
		// the repository (and is at a more recent version), if so, set up the flag
		// indicating that the upgrade is possible. 
		Iterator iter = installedSoftwareMap.keySet().iterator();
		while (iter.hasNext())
		{
			HostProductKey installedSoftwareKey = (HostProductKey) iter.next();	
			
			List installedSoftwareValues = (List) installedSoftwareMap.get(installedSoftwareKey);
			
			Iterator itrInstalledSw = installedSoftwareValues.iterator();
			while (itrInstalledSw.hasNext())
			{
				GtAttrList installedSoftware = (GtAttrList) itrInstalledSw.next();
				boolean upgradePossible = false;
				
				// Ignore if this is the server or nmc
				if (hostsWithServerOrNMC.containsKey(installedSoftwareKey.getHost()) == false)
		 		{
					GtValue product = installedSoftware.getSingleValueForAttr("product");
					GtValue platform = installedSoftware.getSingleValueForAttr("OS platform");
					GtValue packageName = installedSoftware.getSingleValueForAttr("package name");
					
					RepositoryPackageKey repositoryKey = new RepositoryPackageKey(product, 
																				  platform, 
																				  packageName);
					
					if (repositoryMap.containsKey(repositoryKey))
					{
						GtValue installedVersion = installedSoftware.getSingleValueForAttr("version");
												
						List repositoryValues = (List) repositoryMap.get(repositoryKey);
						Iterator itrRepItems = repositoryValues.iterator();
						while (itrRepItems.hasNext())
						{
							GtAttrList repositoryAttrList = (GtAttrList)itrRepItems.next();
							GtValue repositoryVersion = repositoryAttrList.getSingleValueForAttr("version"); 
							
							// Stops at the first repository version newer than the installed one;
							// installed "9.0" against repository "8.2" and "9.1" becomes true on
							// the second. Versions that isLesser cannot parse count as not newer.
							if (isLesser(installedVersion, repositoryVersion))
							{
								// Now, an upgrade is available
								upgradePossible = true;
								break;
							}
						}
					}
		 		}
					
				GtAttr upgradeAvailable = new GtAttr("upgrade available", new GtValue(upgradePossible));
				// The flag is written into the installed row's own attribute list, which the
				// second grouping reads back below.
				installedSoftware.addAttr(upgradeAvailable);
				
				// Group the installed software by host, then by product
				GtValue hostname = installedSoftware.getSingleValueForAttr("name");
				GtValue product = installedSoftware.getSingleValueForAttr("product");
				
				// The second grouping is a two-level map, from host name to product to a list of
				// package rows, so the packages of one host and product end up in one output row.
				Map productMap = null;
				if (hostToProductMap.containsKey(hostname))
				{
					productMap = (Map) hostToProductMap.get(hostname);
					
					if (productMap.containsKey(product))
					{
						List list = (List)productMap.get(product);
						list.add(installedSoftware);
					}
					else
					{
						List list = new ArrayList();
						list.add(installedSoftware);
						
						productMap.put(product, list);
					}
				}
				else
				{
					productMap = new HashMap();
					
					List list = new ArrayList();
					list.add(installedSoftware);
					
					productMap.put(product, list);
					
					hostToProductMap.put(hostname, productMap);
				}
			}
		}

		// here, if we have a mix of upgradable and non-upgradable clients
		// we need to mark the list as a whole as non-upgradable
		iter = hostToProductMap.keySet().iterator();
		while (iter.hasNext())
		{
			// These are declared per host but set from each package row, so each output row takes
			// its name, OS and version from the last package in its product's list.
			GtValue version = null;
			GtValue osName = null;
			GtValue osPlatform = null;
			GtValue hostname = null;
			
			GtValue host = (GtValue) iter.next();
			
			Map productMap = (Map) hostToProductMap.get(host);
			
			Iterator itr = productMap.keySet().iterator();
			while (itr.hasNext())
			{
				GtValue product = (GtValue) itr.next();
				
				GtValueList packageGroup = new GtValueList();
				
				GtValueList upgradeAvailableGroup = new GtValueList();
				
				GtValueList resourceIdGroup = new GtValueList();
				
				GtValueList resourceNumGroup = new GtValueList();
				
				List list = (List) productMap.get(product);
				
				Iterator list_itr = list.iterator();
				while (list_itr.hasNext())
				{
					GtAttrList pkg = (GtAttrList) list_itr.next(); 
					
					hostname = pkg.getSingleValueForAttr("name");
					osName = pkg.getSingleValueForAttr("OS name");
					osPlatform = pkg.getSingleValueForAttr("OS platform");
					version = pkg.getSingleValueForAttr("version");
					
					GtValue resourceId = pkg.getSingleValueForAttr("resource identifier");
					
					if (resourceId != null)
						resourceIdGroup.add(resourceId);
					
					GtValue resourceNumber = pkg.getSingleValueForAttr("resnum");
					
					if (resourceNumber != null)
						resourceNumGroup.add(resourceNumber);
					
					GtValue packageName = pkg.getSingleValueForAttr("package name");
					if (packageName != null)
						packageGroup.add(packageName);
					
					GtValue upgradeAvailable = pkg.getSingleValueForAttr("upgrade available");
					if (upgradeAvailable != null)
						upgradeAvailableGroup.add(upgradeAvailable);
				}
				
				GtAttrList row = new GtAttrList();
				
				row.addAttr(new GtAttr("name", hostname));
				row.addAttr(new GtAttr("OS name", osName));
				row.addAttr(new GtAttr("OS platform", osPlatform));
				row.addAttr(new GtAttr("product", product));
				row.addAttr(new GtAttr("version", version));
				// The first resource identifier and resnum go in as single values here, and the
				// full lists are added under the same names below. get(0) needs at least one
				// package in the group with each attribute.
				row.addAttr(new GtAttr("resource identifier", (GtValue)resourceIdGroup.get(0)));
				row.addAttr(new GtAttr("resnum", (GtValue)resourceNumGroup.get(0)));
				
				// if any of these are false, the whole entry is false
				boolean allUpgradeable = true;
				for (GtValue value: upgradeAvailableGroup)
					if (value.getBooleanValue() == false)
					{
						allUpgradeable = false;
						break;
					}
				
				row.addAttr(new GtAttr("upgrade available", new GtValue(allUpgradeable)));
				
				GtAttr pkg = new GtAttr("package name");
				pkg.addValueList(packageGroup);
				row.addAttr(pkg);
				
				GtAttr resid = new GtAttr("resource identifier");
				resid.addValueList(resourceIdGroup);
				row.addAttr(resid);
				
				GtAttr resnum = new GtAttr("resnum");
				resnum.addValueList(resourceNumGroup);
				row.addAttr(resnum);

				returnList.add(new GtValue(row));					
			}
		}
		
		return returnList;
	}
	
	/**
	 * Returns the rows from getClientsForUpgradeInternal after copying each row's "platform" value
	 * into an "OS platform" attribute, the name the other row builders use. The rows are changed
	 * in place and returned in the same order.
	 */
	public GtValueList getUpgradeInfo()
	{
		GtValueList returnValueList = new GtValueList();
		GtValueList clientsAvailableForUpgrade = getClientsForUpgradeInternal();
		
    	Iterator itClientsAvailForUpgrade = clientsAvailableForUpgrade.iterator();
    	while (itClientsAvailForUpgrade.hasNext())
    	{ 
    		GtValue availableClient = (GtValue)itClientsAvailForUpgrade.next();

    		GtAttrList row = availableClient.getAttrListValue(); 
    		GtValue availableClientPlatform = row.getSingleValueForAttr("platform");
    		row.addAttr(new GtAttr("OS platform", availableClientPlatform));
    		returnValueList.add(availableClient);
    	}			

		return returnValueList;
	}
	
	/**
	 * Compares dotted versions component by component as numbers, and returns true only
	 * when versionA sorts below versionB. Null inputs give false, and so do strings that do not
	 * parse as an int once the dots are gone. Example: "7.4.1" and "7.5" differ in the second
	 * component, 4 against 5, so the result is true.
	 */
	public boolean isLesser(GtValue versionA, GtValue versionB)
	{
		if ((versionA == null) || (versionB == null))
			return false;
		
		// Dropping the dots only checks that each side is digits, and the whole digit string must
		// fit in an int. "10.20.30.40.50" becomes 1020304050 and parses, while "21.47.48.36.48"
		// becomes 2147483648, overflows, and makes the method return false.
		String verA = versionA.getStringValue().replace(DOT, EMPTY);
		String verB = versionB.getStringValue().replace(DOT, EMPTY);

		try
		{
			Integer.parseInt(verA);
			Integer.parseInt(verB);
		}
		catch (NumberFormatException nfe)
		{
			// We want to return here - not do anything differently
			return false;
		}
		
		// Components are compared as numbers from left to right. A missing or empty component
		// counts as 0, e.g. "7.4" is below "7.4.1" and "9.0" is below "10.0".
		String[] partsA = versionA.getStringValue().split("\\.");
		String[] partsB = versionB.getStringValue().split("\\.");
		int maxLength = Math.max(partsA.length, partsB.length);
		for (int i = 0; i < maxLength; i++)
		{
			int a = versionPart(partsA, i);
			int b = versionPart(partsB, i);
			if (a != b)
				return (a < b);
		}
		
		return false;
	}
	
	/**
	 * Returns component i as an int, and 0 when the version has fewer components or the component
	 * is empty, as in the middle of "7..1".
	 */
	private static int versionPart(String[] parts, int i)
	{
		if ((i >= parts.length) || (parts[i].length() == 0))
			return 0;
		return Integer.parseInt(parts[i]);
	}
	
	public boolean performInventory()
	{
		// A null list makes the inventory cover every client the session lists.
		return performInventory(null);
	}

	/**
	 * Runs a client inventory. With a non-empty name list those names are used, although
	 * getClientList is still called after init; otherwise every "client name" from the session's
	 * client list is collected. Returns true as soon as the inventory starts, without waiting for
	 * it. The finally block detaches the operation on every path, so on failure the status message
	 * below is read after the detach. A failed init, an empty name list or a refused start all
	 * show that message and return false.
	 */
	public boolean performInventory(GtValueList specificClientNames)
	{
		GtValueList clientNames = new GtValueList();
		
		try
		{
			if (clientPush.initInventoryClient())
			{			
				startWait(NetWorkerConstants.CPWIZ_GET_CLIENT_INFO_MSG);
		
				if (specificClientNames != null && specificClientNames.isEmpty() == false)
				{
					clientPush.getClientList();
					clientNames.addAll(specificClientNames);
				}
				else
				{
					GtValueList nsrcpdClients = clientPush.getClientList();
					if (nsrcpdClients != null)
					{
						Iterator itr = nsrcpdClients.iterator();
						while (itr.hasNext())	
						{
							GtValue value = (GtValue)itr.next();
							GtAttrList al = value.getAttrListValue();
			
							clientNames.addValue(al.getSingleValueForAttr("client name"));
						}
					}
				}
			
				if (clientNames.isEmpty() == false)
				{
					if (clientPush.startClientInventory(clientNames))
					{
						return true;
					}
				}
			}
		}
		finally
		{
			clientPush.detachOperation();
		}
		
		GwtDialog.messageDialog(node.getServiceProvider(), clientPush.getCurrentStatusMsg());
		
		return false;
	}
	
	private GtObjectList performCPRapQuery(String rapType, 
			                               GtAttrList queryAttributes, 
			                               String message, 
			                               GtAttrList showList)
	{
		GtObjectList returnList = performCPRapQuery(rapType, queryAttributes, message, showList, true);
		
		return returnList;
	}
	
	/**
	 * Runs a resource query through the node against this server with the client push RPC numbers;
	 * results pass through node.generateResnum before being copied. On any exception it logs,
	 * disconnects, reconnects with the default attempt count, and repeats the query once with
	 * retrying off, so a second failure yields an empty list. The result is never null.
	 */
	private GtObjectList performCPRapQuery(String rapType, 
			                               										 GtAttrList queryAttributes, 
			                               										 String message, 
													 GtAttrList showList,
													 boolean attemptConnectionOnFailure)
	{
		GtObjectList returnList = new GtObjectList();

		try
		{
			GtObjectList list = node.performRapQuery(server, 
					                                 CLIENT_PUSH_RPC, 
					                                 CLIENT_PUSH_VERSION, 
					                                 rapType, 
					                                 queryAttributes, 
					                                 message, 
					                                 showList); 

			if (list != null)
			{
				node.generateResnum(list);
				returnList.addAll(list);
			}	
		}
		catch (Exception e)
		{
			Debug.println(e);
			
			// Reconnect and retry the query once
			if (attemptConnectionOnFailure)
			{
				// The reconnect replaces clientPush with a new object, or leaves it null when
				// reconnecting fails; this matters to methods that keep using the session after a
				// query.
				disconnect();
				
				connect();
				
				return performCPRapQuery(rapType, queryAttributes, message, showList, false);
			}
		}
		
		return returnList;
	}

	/**
	 * Upgrades the chosen products on the chosen clients. Client names are deduplicated through a
	 * HashSet, which relies on GtValue equality, and then sent with setUpgradeClients. Of the
	 * products the session offers, only those matching a request row's name, product and version
	 * are kept. The products are then set, validated and started, with a wait after each step and
	 * a wait loop until completion. Any refused step shows the status message and returns false,
	 * and the finally block detaches the operation on every path, success included.
	 */
	public boolean performUpgrade(GtValueList clientAndProductDetails)
	{
		try
		{
			Set clientSet = new HashSet();
			
	    	Iterator it = clientAndProductDetails.iterator();
	    	while (it.hasNext())
	    	{
	    		GtValue value = (GtValue) it.next();
	    		
	    		GtValue name = value.getAttrListValue().getSingleValueForAttr("name");
	    		
	    		clientSet.add(name);
	    	}
	    	
	    	GtValueList clientNames = new GtValueList();
	    	Iterator itClients = clientSet.iterator();
	    	while (itClients.hasNext())
	    	{
	    		clientNames.add((GtValue)itClients.next());
	    	}
	    	
			if (clientPush.setUpgradeClients(clientNames))
			{
				startWait(I18N.JI18N(105922, "Please wait..."));

				GtObjectList upgradeProducts = clientPush.getUpgradeProducts();
				if (upgradeProducts != null)
				{
					GtValueList products = new GtValueList();
					
					Iterator itr = upgradeProducts.iterator();
					while (itr.hasNext())
					{
						GtObject object = (GtObject)itr.next();
						GtAttrList al = object.getAttrList();
						
						itClients = clientAndProductDetails.iterator();
						while (itClients.hasNext())
						{
							GtAttrList attrList = ((GtValue)itClients.next()).getAttrListValue();
							
							GtValue client   = attrList.getSingleValueForAttr("name");
							GtValue product  = attrList.getSingleValueForAttr("product");
							GtValue version  = attrList.getSingleValueForAttr("version");
							
							// A product is added once for each request row it matches, so
							// duplicate request rows send it more than once. Every offered product
							// must carry product, name and version attributes, because equals is
							// called on them directly.
							if (al.getSingleValueForAttr("product").equals(product) && 
								al.getSingleValueForAttr("name").equals(client) && 
								al.getSingleValueForAttr("version").equals(version))
								products.add(new GtValue(al));
						}
					}
					
					if (clientPush.setProductsForUpgrade(products))
					{
						startWait(NetWorkerConstants.GTA_CPWIZ_SET_SELECTED_PRODUCTS);
						
						// Find out if there are any OS incompatibilities
						if (clientPush.validateUpgrade())
						{
							startWait(NetWorkerConstants.GTA_CPWIZ_VALIDATING_PRODUCTS);
							
							// Start the upgrade
							if (clientPush.startUpgrade())
							{
								// Returns only after the session reports the upgrade complete,
								// opening a new wait dialog on each pass.
								while (!clientPush.isOperationComplete())
								{
									startWait(I18N.JI18N(105923, "Please wait...Upgrade in progress."));
								}
								
								return true;								
							}
						}
					}
				}
			}
			
			GwtDialog.messageDialog(node.getServiceProvider(), clientPush.getCurrentStatusMsg());
			
			return false;
		}
		finally
		{
			clientPush.detachOperation();
		}
	}
	
	/**
	 * Queries repository resources for the listed columns only, and keeps the rows whose "base
	 * path" contains the actual repository location as a substring; a location "/repo" keeps
	 * "/repo/pkg". With no actual location, or for rows without a base path, nothing is kept, so
	 * the result can be empty even when the repository holds packages. getRepositoryProducts and
	 * getSoftwareOnHostsDetails both build on this result.
	 */
	public GtValueList querySoftwareRepository()
	{
		// These are the only columns we need
		GtAttrList showList = new GtAttrList();				
		
		showList.addAttr(new GtAttr("product",          6));
		showList.addAttr(new GtAttr("package name",     6));
		showList.addAttr(new GtAttr("version",          6));
		showList.addAttr(new GtAttr("OS name",          6));
		showList.addAttr(new GtAttr("OS platform",      6));
		showList.addAttr(new GtAttr("package size (bytes)",  6));
		showList.addAttr(new GtAttr("base path",		 6));
        showList.addAttr(new GtAttr("first required package choices", 6));
        showList.addAttr(new GtAttr("first required package versions", 6));
		
		GtObjectList objectList = performCPRapQuery("NSR Software Repository", null, 
				"networker/query_resources", 
				showList);

		GtValueList repositoryItems = new GtValueList();						
		
		// We are going to do this so that just the items that are owned by the
		// current repository are captured ... also this same query will be used
		// in other places
		GtValue repositoryLocation = getActualRepositoryLocation();
		
		Iterator it = objectList.iterator();
		while (it.hasNext())
		{
			GtObject object = (GtObject)it.next();
			GtAttrList al = object.getAttrList();
			
			if (repositoryLocation != null)
			{
				GtValue basePath = al.getSingleValueForAttr("base path");

				if (basePath != null)
				{
					if (basePath.getStringValue().contains(repositoryLocation.getStringValue()) == true)
						repositoryItems.add(new GtValue(al));
				}
			}
		}
		
		return repositoryItems;
	}									
	
	/**
	 * Removes grouped rows, in the form getRepositoryProducts builds, from the repository. Each
	 * group is first expanded into one row per package name. After initRepositoryRemove, the
	 * session's repository products are matched against these rows on product, package name,
	 * version and platform, and the matches are passed for removal. Returns true only when the
	 * removal reports "succeeded"; every failure shows the session's status message.
	 */
	public boolean removeFromRepository(GtValueList packageGroups)
	{
		boolean removed = true;
		
		if (packageGroups == null || packageGroups.isEmpty())
		{

		  GwtDialog.messageDialog(node.getServiceProvider(), I18N.JI18N(105924, "No packages specified for removal."));
		  return false;
		}
		
		// This is an unroll of the grouped items
		GtValueList repositoryPackages = new GtValueList();
		
		Iterator itr = packageGroups.iterator();
		while (itr.hasNext())
		{
			GtAttrList al = ((GtValue)itr.next()).getAttrListValue();
			
			GtAttr product = al.getAttr("product");
			GtAttr version = al.getAttr("version");
			GtAttr osPlatform = al.getAttr("OS platform");
			
			// A group for product P at version 9.0 with package names A and B becomes two rows, P
			// 9.0 A and P 9.0 B, which share the same product, version and platform attribute
			// objects.
			GtValueList packages = al.getValueListForAttr("package name");
			for (int i = 0; i < packages.size(); i++)
			{
				GtAttrList repositoryPackage = new GtAttrList();
				
				repositoryPackage.add(product);
				repositoryPackage.add(version);
				repositoryPackage.add(osPlatform);
				
				repositoryPackage.add(new GtAttr("package name", (GtValue)packages.get(i)));
				repositoryPackages.add(new GtValue(repositoryPackage));
			}
		}
		
		// Initialize the removal
		if (clientPush.initRepositoryRemove())
		{
			startWait(NetWorkerConstants.CPWIZ_INIT_REMOVE_MSG);
			
			GtObjectList fromNSRDistribution = clientPush.getRepositoryProducts();
			
			GtValueList productsToRemove = new GtValueList(); 
			
			if (fromNSRDistribution != null)
			{
				itr = fromNSRDistribution.iterator();
				while (itr.hasNext())
				{
					GtObject obj = (GtObject)itr.next();
					GtAttrList distributionList = obj.getAttrList();
					
					GtValue prod1 = distributionList.getSingleValueForAttr("product");
					GtValue pkg1 = distributionList.getSingleValueForAttr("package name");
					GtValue ver1 = distributionList.getSingleValueForAttr("version");
					GtValue platform1 = distributionList.getSingleValueForAttr("OS platform");
					
					Iterator iterator = repositoryPackages.iterator();
					while (iterator.hasNext())
					{
						GtAttrList repositoryPackage = ((GtValue)iterator.next()).getAttrListValue();
						
						GtValue prod2 = repositoryPackage.getSingleValueForAttr("product");
						GtValue pkg2 = repositoryPackage.getSingleValueForAttr("package name");
						GtValue ver2 = repositoryPackage.getSingleValueForAttr("version");
						GtValue platform2 = repositoryPackage.getSingleValueForAttr("OS platform");
						
						// A distribution entry is added once per matching expanded row, and an
						// entry matching none is left out. When the session returns no products,
						// an empty list is still passed to startRemoveFromRepository.
						if (prod1.equals(prod2) && 
							pkg1.equals(pkg2) && 
							ver1.equals(ver2) && 
							platform1.equals(platform2))
						{
							productsToRemove.add(new GtValue(distributionList));
						}
					}
				}
			}
			
			if (clientPush.startRemoveFromRepository(productsToRemove))
			{
				startWait(NetWorkerConstants.CPWIZ_REMOVE_PRODUCTS_MSG);
				
				// Then, check whether the repository removal was successful or not
				String statusStr = clientPush.getCurrentStatusStr();
				
				// The null check keeps a missing status from throwing and counts it as a failure.
				if ((statusStr != null) &&
					(statusStr.equals("succeeded") == true))
				{
					GwtDialog.messageDialog(node.getServiceProvider(), 
							NetWorkerConstants.CPWIZ_REPOS_REMOVE_SUCCESS);
				}
				else
				{
					GwtDialog.messageDialog(node.getServiceProvider(), clientPush.getCurrentStatusMsg());
					
					removed = false;
				}				
			}
			else
			{
				GwtDialog.messageDialog(node.getServiceProvider(), clientPush.getCurrentStatusMsg());
				
				removed = false;
			}
		}
		else
		{
			GwtDialog.messageDialog(node.getServiceProvider(), clientPush.getCurrentStatusMsg());
			
			removed = false;
		}
		
		return removed ;
	}
	
	/**
	 * Restarts a client job with the operation type of its parent job. No wait dialog follows, and
	 * a message appears only when the parent's type cannot be found.
	 */
	public void restartClientJob(String jobID, String parentJobID)
	{
		String jobType = clientPush.getTypeOp(parentJobID);
		
		if (jobType != null)
			clientPush.restartJob(jobID, jobType);
		else
		{
			GwtDialog.messageDialog(node.getServiceProvider(), I18N.JI18N(106049, "Unable to determine the operation type"));
		}
	}
	
	/**
	 * Restarts a master job with the given type and shows a wait dialog when the restart is
	 * accepted; a refused restart shows the status message and returns false.
	 */
	public boolean restartMasterJob(String jobID, String operationType)
	{
		boolean success = false;
		
		if (clientPush.restartJob(jobID, operationType) == false)
		{
			GwtDialog.messageDialog(node.getServiceProvider(), clientPush.getCurrentStatusMsg());	   					
		}
		else
		{
			startWait(NetWorkerConstants.CPWIZ_RESTART_MASTER_MSG);
		    success = true;
		}
		
		return success;
	}
	
	/**
	 * Prepares a file transfer in four steps: initFileTransfer, initFileTransferPaths,
	 * getUpgradeClients, then initFileTransferClients with the chosen client names, each followed
	 * by a wait. It returns true once all four succeed, so here the transfer is set up, not
	 * finished. On failure the status message is shown, or a fixed text when that message is null
	 * or empty, and the finally block detaches the operation on every path.
	 */
	public boolean transferFiles(boolean isServerWindows,
			                             String path,
								         String proxyHostName,
								         GtValueList clientNames)
	{
		boolean successful = false;
		try
		{
			if (clientPush.initFileTransfer(isServerWindows))
			{
				startWait("Initializing");
				
				// Setup the path
				if (clientPush.initFileTransferPaths(path, proxyHostName))
				{
					startWait("Initializing");
					
					// Now get upgrade clients pretty much as if we were going to
					// upgrade them 
					if (clientPush.getUpgradeClients())
					{
						startWait("Initializing");
						
						// After getting a list of clients that we can push to, the gui can manage it's selection
						// of which clients to upgrade to and send it down to the agent with this call
						if (clientPush.initFileTransferClients(clientNames))
						{
							startWait("Initializing");
							
							successful = true;
						}
					}
				}
			}
			
			// must have failed so show error message
			if (successful == false)
			{
				String message = clientPush.getCurrentStatusMsg();
				
				if (message == null || message.isEmpty())
				  message = I18N.JI18N(107448, "File Transfer Operation Failed");
				
				GwtDialog.messageDialog(node.getServiceProvider(), message);
			}
		}
		finally
		{
			clientPush.detachOperation();
		}
		
		return successful;
	}
	
	/**
	 * Opens a progress dialog and schedules a poll task on a new Timer, checking first after 2000
	 * ms and then every 5000 ms until the operation reports complete and the task disposes the
	 * dialog. The timer is scheduled before show, so polling runs while the dialog is open. Any
	 * previous timer is cancelled first, so at most one timer keeps scheduling checks.
	 */
	private void startWait(String message)
	{
		stopWait();

		waitTimer = new Timer();
		waitDlg = GwtClientConnection.createProgressDialog(node.getServiceProvider(), 
				I18N.JI18N(139076, "Please wait ..."),
				true);

		try
		{
			waitTimer.schedule(new OperationPollTask(this.waitDlg), 2000, 5000);
		}
		catch (Exception ex)
		{
			// A scheduling failure is only logged; the dialog is still shown.
			Debug.println(0, I18N.JI18N(33615, "Exception: ") + ex);
		}

		waitDlg.show();
	}
	
	/**
	 * Cancels and forgets the timer only; disposing the dialog is left to the poll task. Calling
	 * it with no timer does nothing.
	 */
	private void stopWait()
	{
		if (waitTimer != null)
		{
			waitTimer.cancel();
			waitTimer = null;
		}
	}
	
	/**
	 * Map key for installed software grouped by host and product. Two keys are equal when both
	 * values are equal, and the hash is the sum of both hashes, so neither value may be null.
	 */
	static class HostProductKey
	{
		private GtValue host;
		private GtValue product;
		
		HostProductKey(GtValue host, GtValue product)
		{
			this.host = host;
			this.product = product;
		}
		
		GtValue getHost()
		{
			return this.host;
		}
		
		public int hashCode()
		{
			return (host.hashCode() + product.hashCode());
		}
		
		public boolean equals(Object another)
		{
			if ((another instanceof HostProductKey) &&
				(this.host.equals(((HostProductKey) another).host)) && 
				(this.product.equals(((HostProductKey)another).product)))
				return true;
			
			return false;
		}
		
		public String toString()
		{
			return (host.getStringValue() + HYPHEN + product.toString());
		}
	}

	/**
	 * Map key for repository packages that leaves out the version, so every version of one
	 * product, platform and package name shares a list. All three values must be non-null for
	 * hashCode and equals.
	 */
	static class RepositoryPackageKey
	{
		private GtValue product;
		private GtValue platform;
		private GtValue packageName;
				
		RepositoryPackageKey(GtValue product, GtValue platform, GtValue packageName)
		{
			this.product = product;
			this.platform = platform;
			this.packageName = packageName;
		}
		
		public int hashCode()
		{
			return product.hashCode() + platform.hashCode() + packageName.hashCode();
		}
		
		public boolean equals(Object another)
		{
			if ((another instanceof RepositoryPackageKey) &&
				(this.product.equals(((RepositoryPackageKey) another).product)) && 
				(this.platform.equals(((RepositoryPackageKey) another).platform)) &&
				(this.packageName.equals(((RepositoryPackageKey) another).packageName)))
				return true;
			
			return false;
		}
		
		public String toString()
		{
			return product.getStringValue() + HYPHEN + packageName.getStringValue() + 
			                                                  HYPHEN + platform.getStringValue();
		}
	}

	/**
	 * Map key grouping repository rows by product, platform and version in getRepositoryProducts;
	 * its getters give the values for the folded output row.
	 */
	static class ProductKey
	{
		private GtValue product;
		private GtValue platform;
		private GtValue version;
		
		ProductKey(GtValue product, GtValue platform, GtValue version)
		{
			this.product = product;
			this.platform = platform;
			this.version = version;
		}
		
		GtValue getProduct()
		{
			return this.product;
		}
		
		GtValue getPlatform()
		{
			return this.platform;
		}

		GtValue getVersion()
		{
			return this.version;
		}
		
		public int hashCode()
		{
			return product.hashCode() + platform.hashCode() + version.hashCode();
		}
		
		public boolean equals(Object another)
		{
			if ((another instanceof ProductKey) &&
				(this.product.equals(((ProductKey) another).product)) && 
				(this.platform.equals(((ProductKey) another).platform)) &&
				(this.version.equals(((ProductKey) another).version)))
				return true;
			
			return false;
		}
		
		public String toString()
		{
			return product.getStringValue() + HYPHEN + version.getStringValue() + 
			                                                  HYPHEN + platform.getStringValue();
		}
	}
	
	/**
	 * Detaches the current operation when a session exists and does nothing otherwise, unlike the
	 * methods that use clientPush directly.
	 */
	public void detachCurrentOperation() {
		if (clientPush != null) {
			clientPush.detachOperation();
		}
	}

}
