package COM.ralvarex.networker.remote;

/**
 * What a recover plugin may ask of the recover wizard it runs in.
 */
public interface RemoteAgentRecoverWizardInteractionApi extends RemoteAgentWizardInteractionApi {

    public boolean isFilesystemBrowsingSupportedByClient();

    public void enableDisableCloseButton(boolean enable);
}
