package COM.ralvarex.networker.remote;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.rpc.nulong_t;

import java.util.Vector;

/**
 * Implements the RemoteAgentCommunicationApi.
 * <p>
 * @see RemoteAgentUtil
 * @see RemoteAgentCommunicationApi
 */
public class RemoteCommunicationApiImpl implements RemoteAgentCommunicationApi {

    /**
     * A null connection means no connection is open. openConnection sets it and closeConnection
     * clears it.
     */
    protected ServiceProvider provider;
    /**
     * When null, openConnection authenticates against the provider's current server.
     */
    protected String authServerName;
    protected String remoteAgentHost;
    protected String backupType;
    protected String username;
    protected String password;
    protected nulong_t connection;

    public RemoteCommunicationApiImpl(ServiceProvider provider, String remoteHost, String backupType) {
        // Without credentials, the connection is opened without a remote user and password.
        this(provider, remoteHost, backupType, null, null);
    }

    public RemoteCommunicationApiImpl(ServiceProvider provider, String remoteHost, String backupType, String username, String password) {
        this.provider = provider;
        this.remoteAgentHost = remoteHost;
        this.backupType = backupType;
        this.username = username;
        this.password = password;
    }

    // Physical methods to support remote agent communication

    /**
     * Sends a message to the remote agent.  A connection to the remote agent will be made.
     *
     * @param message gtobject to be sent
     * @throws Exception if error
     */
    public void sendRemoteAgentMessage(GtObject message) throws Exception {
        // Reuses the open connection if there is one. The connection attribute is added to the
        // caller's message object.
        openConnection(backupType);
        message.addAttr(new GtAttr("connection", new GtValue(connection)));
        getServiceProvider().sendMessage("networker/remote_agent_sendmsg", message);
    }

    /**
     * Sends a message to the remote agent.  A connection to the remote agent will be made.
     *
     * @param message gtobject to be sent
     * @param objectType object type to be paired with gtobject
     * @return a GtObjectList of objects returned depending on the object type type
     * @throws Exception if error
     */
    public GtObjectList sendRemoteAgentMessage(GtObject message, String objectType) throws Exception {
        openConnection(backupType);
        message.addAttr(new GtAttr("connection", new GtValue(connection)));
        return getServiceProvider().sendMessage("networker/remote_agent_sendmsg", message, objectType);
    }

    /**
     * Sends a message to the remote agent.  A connection to the remote agent will be made.
     *
     * @param message gtobject to be sent
     * @param objecttypes vector of object types
     * @return a GtObjectList of objects returned depending on the object types
     * @throws Exception if error
     */
    public GtObjectList sendRemoteAgentMessage(GtObject message, Vector objecttypes) throws Exception {
        openConnection(backupType);
        message.addAttr(new GtAttr("connection", new GtValue(connection)));
        return getServiceProvider().sendMessage("networker/remote_agent_sendmsg", message, objecttypes);
    }

    /**
     * Sends a message to the remote agent.  A connection to the remote agent will be made or a 
     * a previous cached connection will be used.
     *
     * @param remoteAgentHost the remote agent host
     * @param remoteAgentExecuable the remote agent executable
     * @param message gtobject to be sent
     * @param objecttypes vector of object types
     * @return a GtObjectList of objects returned depending on the object types
     * @throws Exception if error
     */
    public GtObjectList sendRemoteAgentMessage(String remoteAgentHost, String remoteAgentExecuable, GtObject message, Vector objecttypes) throws Exception {
        nulong_t agentConnection = RemoteAgentUtil.openRemoteAgentConnection(getServiceProvider(), authServerName != null ? authServerName : provider.getCurrentServer(), username, password, remoteAgentHost, remoteAgentExecuable);
        try {
            message.addAttr(new GtAttr("connection", new GtValue(agentConnection)));
            return getServiceProvider().sendMessage("networker/remote_agent_sendmsg", message, objecttypes);
        } finally {
            if(agentConnection != null) {
                RemoteAgentUtil.closeRemoveAgentConnectionConnection(getServiceProvider(), agentConnection);
            }
        }
    }


    /**
     * Create a connection to the remote agent.  Called before a remote agent message is sent.
     *
     * @param remoteAgentBin backup type 
     * @return true if successful or false if not
     * @throws Exception if error
     */
    public boolean openConnection(String remoteAgentBin) throws Exception {
        // Once a connection is open, remoteAgentBin is no longer used. A call with a different
        // value reuses the existing connection.
        if(connection != null) {
            return true;
        }
        connection = RemoteAgentUtil.openRemoteAgentConnection(getServiceProvider(), authServerName != null ? authServerName : provider.getCurrentServer(), username, password, remoteAgentHost, remoteAgentBin);
        if(connection != null) {
            return true;
        }
        return false;
    }

    /**
     * Close already opened remote agent connection.
     */
    public void closeConnection() {
        if(connection != null) {
            RemoteAgentUtil.closeRemoveAgentConnectionConnection(getServiceProvider(), connection);
            // Cleared so that the next send opens a new connection.
            connection = null;
        }
    }



    // Logical methods to support the RemoteAgentCommunicationApi

    /**
     * Returns the service provider.
     *
     * @return the service provider
     */
    public ServiceProvider getServiceProvider() {
        return provider;
    }


	/**
     * Returns the remote agent host.
     *
     * @return the remote agent host
     */
    public String getRemoteAgentHost() {
        return remoteAgentHost;
    }

    /**
     * Sets the remote agent host.
     *
     * @param hostName the remote agent host
     */
    public void setRemoteAgentHost(String hostName) {
        // An already open connection keeps using the old host until closeConnection is called.
        remoteAgentHost = hostName;
    }

	/**
     * Returns the authentication server name.
     *
     * @return the authentication server name
     */
    public String getAuthServerName() {
        return authServerName;
    }

    /**
     * Sets the authentication server name.
     *
     * @param authServerName the authentication server name
     */
    public void setAuthServerName(String authServerName) {
        // Only affects the next connection opened. An open one keeps its server until
        // closeConnection.
        this.authServerName = authServerName;
    }

    /**
     * Returns the message unchanged.
     *
     * @param message gt message
     * @param encryptList list of attributes to encrypt
     * @return a GtObject
     */
    public GtObject setEncrAttr(GtObject message, GtAttrList encryptList) {
        // No attributes are marked here. Credential encryption is set up in
        // RemoteAgentUtil.openRemoteAgentConnection.
        return message;
    }
}
