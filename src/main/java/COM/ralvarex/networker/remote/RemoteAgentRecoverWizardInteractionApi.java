package COM.ralvarex.networker.remote;

import COM.ralvarex.gst.GtAttrList;

/**
 * What a recover plugin may ask of the recover wizard it runs in.
 */
public interface RemoteAgentRecoverWizardInteractionApi extends RemoteAgentWizardInteractionApi {

    public boolean isFilesystemBrowsingSupportedByClient();

    public void enableDisableCloseButton(boolean enable);

    /**
     * The saved recover's values the wizard was opened with (for a new one, the server's
     * defaults).
     */
    public GtAttrList getRecoverInitialValues();

    public boolean isCreate();
}
