package COM.ralvarex.networker.remote;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.rpc.nulong_t;

import java.util.List;
import java.util.Vector;

/**
 * Protocol-level calls to a remote agent. Wizard interaction is added by
 * RemoteAgentWizardInteractionApi, which extends this interface.
 */
public interface RemoteAgentCommunicationApi {
    
    /**
     * Set the encrypted value for an attribute (if necessary.)
     * @param value - GtObject that belongs to the encrypted attribute to be set.
     * @param attr - attribute list for the encrypted attribute.
     * @return GtObject with the encrypted value baked in.
     */
    public GtObject setEncrAttr(GtObject value,GtAttrList attr);

    /**
     * Get the service provider.  This api talks about protocols and not states
     * so this should just provide low level protocol support for encryption and
     * such.  It should not know anything about what commands to send or wizard
     * interaction to occur.
     */
    public ServiceProvider getServiceProvider();
    
    /**
     * Get the remote agent host name that this api is talking to.
     */
    public String getRemoteAgentHost();
    
    public void sendRemoteAgentMessage(GtObject message) throws Exception;
    
    public GtObjectList sendRemoteAgentMessage(GtObject message, String user, String password, List nwserverList) throws Exception;
    
    public GtObjectList sendRemoteAgentMessage(GtObject message, List nwserverList) throws Exception;

    /**
     * A bare null second argument does not compile against these overloads, since both the String
     * and the Vector variants apply. Cast it to the intended type.
     */
    public GtObjectList sendRemoteAgentMessage(GtObject message, String rbaHost) throws Exception;

    public GtObjectList sendRemoteAgentMessage(String user, String password, GtObject message, List nwserverList) throws Exception;

    /**
     * When the argument's static type is Vector, Java picks the Vector overload over the List one.
     * An argument typed as List always reaches the List variant.
     */
    public GtObjectList sendRemoteAgentMessage(GtObject message, String user, String password, Vector nwserverList) throws Exception;

    public GtObjectList sendRemoteAgentMessage(String user, String password, GtObject message, Vector nwserverList) throws Exception;

    public GtObjectList sendRemoteAgentMessage(GtObject message, Vector nwserverList) throws Exception;

    public int sendRemoteAgentMessageAsync(GtObject message, String user, String password, List nwserverList, ServiceProvider.GtMessageCallback callback)
           throws Exception;

    public int sendRemoteAgentMessageAsync(GtObject message, String user, String password, Vector nwserverList, ServiceProvider.GtMessageCallback callback)
           throws Exception;          

    public void remoteAgentCancelCurrentAsyncMsg(String parameterName,String parameterValue) throws Exception;

    public void sendFSPSRemoteAgentMessage(GtObject message) throws Exception;

    public GtObjectList sendFSPSRemoteAgentMessage(GtObject message, String rbaHost) throws Exception;

    public GtObjectList sendFSPSRemoteAgentMessage(GtObject message, List nwserverList) throws Exception;

    public GtObjectList sendFSPSRemoteAgentMessage(String user, String password, GtObject message, List nwserverList) throws Exception;

    public GtObjectList sendFSPSRemoteAgentMessage(GtObject message, Vector nwserverList) throws Exception;

    public GtObjectList sendFSPSRemoteAgentMessage(String user, String password, GtObject message, Vector nwserverList) throws Exception;

    public void closeConnection();

    public nulong_t openConnection(String remoteHost, String service) throws Exception;
}
