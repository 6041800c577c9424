package COM.ralvarex.networker.remote;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.rpc.nulong_t;

import java.util.List;
import java.util.Vector;

/**
 * A Default implementation of RemoteAgentCommunicationApi
 *
 */
public class RemoteCommunicationApiImpl implements  RemoteAgentCommunicationApi
{
    protected ServiceProvider provider;
    protected String authServerName;
    protected String remoteAgentHost;
    protected String remoteExecutableName;
    protected String username;
    protected String password;
    protected String ndmpHost;
    protected String ndmpUser;
    protected String ndmpPassword;
    protected String nasHost;
    protected String nasUser;
    protected String nasPassword;
    /**
     * Null means no connection is open; openConnection fills it and closeConnection clears it.
     */
    protected nulong_t connection;

    public RemoteCommunicationApiImpl(
        ServiceProvider provider,
        String remoteHost,
        String remoteExecutableName)
    {
        // No credentials; null username and password are passed on when connecting.
        this(provider, remoteHost, remoteExecutableName,null,null);
    }

    public RemoteCommunicationApiImpl(
        ServiceProvider provider,
        String remoteHost,
        String remoteExecutableName,
        String username,
        String password)
    {
        this.provider = provider;
        this.remoteAgentHost = remoteHost;
        this.remoteExecutableName = remoteExecutableName;
        this.username = username;
        this.password = password;
        // NDMP and NAS are off by default, so openConnection takes the plain branch.
        this.ndmpHost = null;
        this.ndmpUser = null;
        this.ndmpPassword = null;
        this.nasHost = null;
        this.nasUser = null;
        this.nasPassword = null;
    }
    /**
     * sends an msg to an remote client. used to communicate with remote NetWorker agents
     *@param msg the msg to send to a remote client
     */
    public void sendRemoteAgentMessage(GtObject msg) throws Exception {
        // The connection must exist before the message is tagged. If opening throws, nothing is
        // sent and the message is left unchanged.
        openConnection(remoteAgentHost, remoteExecutableName);
        // The caller's message object itself gets the connection attribute.
        msg.addAttr( new GtAttr("connection", new GtValue(connection)));
        getServiceProvider().sendMessage("networker/remote_agent_sendmsg", msg);
    }

    /**
     * sends an msg to an remote client and returns the response. used to communicate with remote NetWorker agents
     *@param msg the msg to send to a remote client
     *@param objectType NetWorker object type (client,saveset,directive ...). Refer to NetWorker documentation for available
     * message types and object types
     *@return the reply from the remote client. can be null.
     */
    public GtObjectList sendRemoteAgentMessage(GtObject msg, String objectType) throws Exception {
        openConnection(remoteAgentHost, remoteExecutableName);
        msg.addAttr( new GtAttr("connection", new GtValue(connection)));
        return  getServiceProvider().sendMessage("networker/remote_agent_sendmsg", msg,objectType);
    }
    /**
     * sends an msg to an remote client and returns the response. used to communicate with remote NetWorker agents
     *@param msg the msg to send to a remote client
     *@param objectTypes NetWorker object types (client,saveset,directive ...). Refer to NetWorker documentation for available
     * message types and object types
     *@return the reply from the remote client. can be null.
     */
    public GtObjectList sendRemoteAgentMessage(GtObject msg, List objectTypes) throws Exception {
        openConnection(remoteAgentHost, remoteExecutableName);
        msg.addAttr( new GtAttr("connection", new GtValue(connection)));
        return getServiceProvider().sendMessage("networker/remote_agent_sendmsg", msg,objectTypes);
    }

    /**
     * sends an msg to an remote client and returns the response. used to communicate with remote NetWorker agents
     *@param msg the msg to send to a remote client
     *@param objectTypes NetWorker object types (client,saveset,directive ...). Refer to NetWorker documentation for available
     * message types and object types
     *@return the reply from the remote client. can be null.
     */
    public GtObjectList sendRemoteAgentMessage(
        String remoteAgentHost,
        String remoteAgentExecuable,
        GtObject msg,
        List objectTypes) throws Exception {
            // The host and executable only matter when no connection is open yet; an open one is
            // reused as it is.
            openConnection(remoteAgentHost, remoteAgentExecuable);
            msg.addAttr( new GtAttr("connection", new GtValue(connection)));
            return getServiceProvider().sendMessage("networker/remote_agent_sendmsg", msg,objectTypes);
    }

    /**
     * Not supported by this implementation; always throws UnsupportedOperationException.
     */
    @Deprecated
    public GtObjectList sendRemoteAgentMessage(
        GtObject msg,
        String remoteAgentHost,
        String backupType,
        List objectTypes)  throws Exception {
            throw new UnsupportedOperationException("This method is unsupported");
    }
    
    /**
     * sends an msg to an remote client and returns the response. used to communicate with remote NetWorker agents
     * asynchronously. Only the "Filesystem" backup type is supported.
     *@param msg the msg to send to a remote client
     *@param remoteAgentHost Remote client host name to send the msg
     *@param backupType Type of backup for the msg
     *@param objectTypes NetWorker object types (client,saveset,directive ...). Refer to NetWorker documentation for available
     * message types and object types
     *@param callback GtMessageCallback to process the response replies
     *@return unique asyncToken used to identify the callback
     */    
    @Deprecated
    public int sendRemoteAgentMessageAsync(
        GtObject msg,
        String remoteAgentHost,
        String backupType,
        List objectTypes,
        ServiceProvider.GtMessageCallback callback) throws Exception {
            // backupType must be non-null. Anything other than "Filesystem" throws
            // UnsupportedOperationException without connecting. The returned token comes from the
            // provider.
            if(backupType.equals("Filesystem")){
                openConnection(remoteAgentHost, remoteExecutableName);
                msg.addAttr( new GtAttr("connection", new GtValue(connection)));
                msg.addAttr( new GtAttr("message async", new GtValue("Yes")));
                return getServiceProvider().sendMessageAsync("networker/remote_agent_sendmsg", msg,objectTypes,callback);
            }
            throw new UnsupportedOperationException("This method is unsupported");
    }

    /**
     * Not supported by this implementation; always throws UnsupportedOperationException.
     */
    @Deprecated
    public void remoteAgentCancelCurrentAsyncMsg(
        String remoteAgentHost,
        String backupType)
        throws Exception
    {
        throw new UnsupportedOperationException("This method is unsupported");
    }
    
    /**
     * sends an FSPS msg to an remote client. used to communicate with remote NetWorker agents
     *@param msg the msg to send to a remote client
     */
    public void sendFSPSRemoteAgentMessage(GtObject msg) throws Exception {
        // FSPS sends name the FS_REMOTE_AGENT executable. Because a cached connection is reused,
        // that name only takes effect when no connection is open.
        openConnection(remoteAgentHost, RemoteFilesystemAction.FS_REMOTE_AGENT);
        msg.addAttr( new GtAttr("connection", new GtValue(connection)));
        getServiceProvider().sendMessage("networker/remote_agent_sendmsg", msg);
    }

    /**
     * sends an FSPS msg to an remote client and returns the response. used to communicate with remote NetWorker agents
     *@param msg the msg to send to a remote client
     *@param objectType NetWorker object type (client,saveset,directive ...). Refer to NetWorker documentation for available
     * message types and object types
     *@return the reply from the remote client. can be null.
     */
    public GtObjectList sendFSPSRemoteAgentMessage(GtObject msg, String objectType) throws Exception {
        openConnection(remoteAgentHost, RemoteFilesystemAction.FS_REMOTE_AGENT);
        msg.addAttr( new GtAttr("connection", new GtValue(connection)));
        return  getServiceProvider().sendMessage("networker/remote_agent_sendmsg", msg,objectType);
    }

    /**
     * sends an FSPS msg to an remote client and returns the response. used to communicate with remote NetWorker agents
     *@param msg the msg to send to a remote client
     *@param objectTypes NetWorker object types (client,saveset,directive ...). Refer to NetWorker documentation for available
     * message types and object types
     *@return the reply from the remote client. can be null.
     */
    public GtObjectList sendFSPSRemoteAgentMessage(GtObject msg, List objectTypes) throws Exception {
        openConnection(remoteAgentHost, RemoteFilesystemAction.FS_REMOTE_AGENT);
        msg.addAttr( new GtAttr("connection", new GtValue(connection)));
        return getServiceProvider().sendMessage("networker/remote_agent_sendmsg", msg,objectTypes);
    }

    /**
     * sends an FSPS msg to an remote client and returns the response. used to communicate with remote NetWorker agents
     *@param remoteAgentHost Remote client host name to send the msg
     *@param remoteAgentExecuable Remote client executable name to send the msg
     *@param msg the msg to send to a remote client
     *@param objectTypes NetWorker object types (client,saveset,directive ...). Refer to NetWorker documentation for available
     * message types and object types
     *@return the reply from the remote client. can be null.
     */
    public GtObjectList sendFSPSRemoteAgentMessage(
        String remoteAgentHost,
        String remoteAgentExecuable,
        GtObject msg,
        List objectTypes) throws Exception {
            // The executable argument is not used; FS_REMOTE_AGENT is always requested, and the
            // host counts only if no connection is open.
            openConnection(remoteAgentHost, RemoteFilesystemAction.FS_REMOTE_AGENT);
            msg.addAttr( new GtAttr("connection", new GtValue(connection)));
            return getServiceProvider().sendMessage("networker/remote_agent_sendmsg", msg,objectTypes);
    }

    /**
     * Opens a connection to the remote agent running. The connection is re used if it exists already
     * @param remoteHost remote host name to connect.
     * @param remoteExecutableName remote executable name
     */
    public nulong_t openConnection(String remoteHost, String remoteExecutableName) throws Exception{
        // A cached connection is returned whatever host and executable are passed, and later
        // NDMP/NAS or auth changes have no effect until closeConnection is called.
        if(connection != null) return connection;
        // NDMP is checked before NAS; the setters keep the two exclusive anyway.
        if(ndmpHost!=null){
            // Without an explicit auth server, the current server authenticates as well as
            // serving.
            connection = RemoteAgentUtil.openRemoteAgentConnectionforNDMP(
                getServiceProvider(),
                authServerName!=null?authServerName:provider.getCurrentServer(),
                provider.getCurrentServer(),
                username,
                password,
                remoteHost,
                remoteExecutableName,
                ndmpHost,
                ndmpUser,
                ndmpPassword);
        }else if(nasHost!=null){
            connection = RemoteAgentUtil.openRemoteAgentConnectionforNAS(
                getServiceProvider(),
                authServerName!=null?authServerName:provider.getCurrentServer(),
                provider.getCurrentServer(),
                username,
                password,
                remoteHost,
                remoteExecutableName,
                nasHost,
                nasUser,
                nasPassword);
        }else{
            connection = RemoteAgentUtil.openRemoteAgentConnection(
                getServiceProvider(),
                authServerName!=null?authServerName:provider.getCurrentServer(),
                provider.getCurrentServer(),
                username,
                password,
                remoteHost,
                remoteExecutableName);
        }
	  // If the utility yields null, the next call tries to connect again.
	  return connection;
    }

    /**
     * Closes the connection to the remote agent.
     */
    public void closeConnection(){
        // Safe to call repeatedly; clearing the field lets the next send reconnect with the
        // current settings.
        if(connection != null){
            RemoteAgentUtil.closeRemoveAgentConnectionConnection(
                getServiceProvider(),
                connection);
            connection = null;
        }
    }
    /**
     * Gets the service provider instance of the RemoteCommunicationApi
     */
    public ServiceProvider getServiceProvider(){
        return provider;
    }

    /**
     * Gets the remote agent host
     */
   public String getRemoteAgentHost(){
     return remoteAgentHost;
   }

   /**
    * Sets the remote agent host
    */
   public void setRemoteAgentHost(String remoteAgentHost){
     // Does not affect a connection that is already open.
     this.remoteAgentHost = remoteAgentHost;
   }

    /**
     * Authentication server name for authenticating the remote client
     * @return the authServerName. if its not set, the current server name is used when connecting
     */
    public String getAuthServerName() {
        return authServerName;
    }

    /**
     * Authentication  server name for authenticating the remote client
     * @param authServerName the authServerName to set
     */
    public void setAuthServerName(String authServerName) {
        this.authServerName = authServerName;
    }

    /**
     * Sets the NDMP parameters and clears the NAS device parameters
     */
    public void setNDMPParams(String ndmpHost, String ndmpUser, String ndmpPassword) {
        // Clearing NAS keeps openConnection from ever seeing both modes set.
        this.ndmpHost = ndmpHost;
        this.ndmpUser = ndmpUser;
        this.ndmpPassword = ndmpPassword;
        this.nasHost = null;
        this.nasUser = null;
        this.nasPassword = null;
    }

    /**
     * Sets the NAS device parameters and clears NDMP, keeping the two modes exclusive.
     */
    public void setNASDeviceParams(String nasHost, String nasUser, String nasPassword) {
        this.nasHost = nasHost;
        this.nasUser = nasUser;
        this.nasPassword = nasPassword;
        this.ndmpHost = null;
        this.ndmpUser = null;
        this.ndmpPassword = null;
    }

    public GtObject setEncrAttr (GtObject msg, GtAttrList encryptedAttrList) {
     // returns the same message back unchanged.
       return msg;
    }
    
   /**
    * The List cast is required. With a Vector argument, overload resolution would pick this method
    * again and recurse without end.
    */
   @Override
	public GtObjectList sendRemoteAgentMessage(GtObject msg,
			Vector objectTypes) throws Exception {
		return sendRemoteAgentMessage(msg, (List)objectTypes);
	}

   @Override
	public GtObjectList sendRemoteAgentMessage(
			String remoteAgentHost, String remoteAgentExecuable, GtObject msg,
			Vector objectTypes) throws Exception {
		return sendRemoteAgentMessage(remoteAgentHost, remoteAgentExecuable, msg, (List)objectTypes);
	}

   @Override
	public GtObjectList sendRemoteAgentMessage(GtObject msg,
			String remoteAgentHost, String backupType, Vector objectTypes)
			throws Exception {
		// Ends in the List variant, which always throws UnsupportedOperationException.
		return sendRemoteAgentMessage(msg, remoteAgentHost, backupType, (List)objectTypes);
	}

    @Override
	public int sendRemoteAgentMessageAsync(GtObject msg,
			String remoteAgentHost, String backupType, Vector objectTypes,
			ServiceProvider.GtMessageCallback callback) throws Exception {
		return sendRemoteAgentMessageAsync(msg, remoteAgentHost, backupType, (List)objectTypes, callback);
	}

   @Override
	public GtObjectList sendFSPSRemoteAgentMessage(GtObject msg,
			Vector objectTypes) throws Exception {
		return sendFSPSRemoteAgentMessage(msg, (List)objectTypes);
	}

   @Override
	public GtObjectList sendFSPSRemoteAgentMessage(String remoteAgentHost,
			String remoteAgentExecuable, GtObject msg, Vector objectTypes)
			throws Exception {
		return sendFSPSRemoteAgentMessage(remoteAgentHost, remoteAgentExecuable, msg, (List)objectTypes);
	}    
}
