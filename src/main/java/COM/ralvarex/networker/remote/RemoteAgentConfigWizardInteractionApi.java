package COM.ralvarex.networker.remote;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValueList;

/**
 * What a client configuration plugin may ask of the client configuration wizard it runs in.
 */
public interface RemoteAgentConfigWizardInteractionApi extends RemoteAgentWizardInteractionApi {

    /**
     * The client's values when the wizard started (empty for a new client).
     */
    public GtAttrList getClientInitialValues();

    /**
     * The wizard's value of one attribute.
     */
    public GtAttrList getWizardAttr(String attrName);

    /**
     * True when the wizard creates the client, false when it modifies one.
     */
    public boolean isCreate();

    public boolean isNASClient();

    public boolean isNDMPClient();

    public boolean isPowersnapClient();

    public boolean isBlockBasedBackupClient();

    /**
     * The NDMP or NAS host of the client, null for other clients.
     */
    public String getNDMPClientName();

    /**
     * The meta of the client resource the wizard creates or modifies.
     */
    public GtObject getClientResourceMeta();

    public boolean isDataDomainBackupEnabled();

    public String getDataDomainPool();

    public boolean isPoolEnabled();

    public String getPool();

    /**
     * The snapshot settings chosen in the wizard (snapshot type, data mover, storage array).
     */
    public GtAttrList getPowerSnapCommonAttributes();

    /**
     * Which of the paths the chosen snapshot configuration can take; null when it cannot tell.
     */
    public GtValueList arePathsSnappable(GtValueList pathComponents);
}
