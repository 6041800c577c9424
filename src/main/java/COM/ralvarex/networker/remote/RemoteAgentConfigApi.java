package COM.ralvarex.networker.remote;

import COM.ralvarex.gst.GtAttrList;

/**
 * Client configuration calls of a remote agent plugin, adding to RemoteAgentApi what the client
 * configuration wizard needs to create the client. A plugin that does not offer one of the later
 * features leaves its method out.
 */
public interface RemoteAgentConfigApi extends RemoteAgentApi {

    /**
     * Attributes for creating the client, without creating it.
     */
    public GtAttrList getClientCreateAttrs();

    /**
     * Name and value pairs shown on the review page.
     */
    public GtAttrList getClientCreateReviewContents();

    public boolean isDedupSupported();

    public boolean isDataDomainPoolSupported();

    public boolean isMediaPoolSupported();

    default GtAttrList getPowerSnapCheckMirrorInformation() throws Exception {
        return null;
    }

    /**
     * A plugin without it is one built before the feature: the call fails with
     * AbstractMethodError, which the wizard takes as the plugin not saying.
     */
    default boolean isCheckpointRestartSupported() {
        throw new AbstractMethodError("isCheckpointRestartSupported");
    }

    default boolean isBlockBasedBackupByDefault() {
        throw new AbstractMethodError("isBlockBasedBackupByDefault");
    }

    default boolean createRemoteAccessClients() {
        return false;
    }

    /**
     * Null when the storage array is supported, else the message that says why not.
     */
    default String isPowerSnapSCMSupported(String array) {
        return null;
    }
}
