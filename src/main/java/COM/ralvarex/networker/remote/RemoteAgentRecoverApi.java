package COM.ralvarex.networker.remote;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValueList;

/**
 * Recover-side calls of a remote agent plugin, adding to RemoteAgentApi what a recover needs:
 * create and review contents, the command with its options and stdin, the entries and volume
 * lookup, warnings, and application info.
 */
public interface RemoteAgentRecoverApi extends RemoteAgentApi {
    public void pluginLoaded();
    /**
     * showErrors tells the implementation whether problems met during unload may be reported.
     */
    public void pluginBeingUnloaded(boolean showErrors);

   /**
     * return Recover Create Contents
     *
     * @return String The recover create contents
     */
    public String getRecoverCreateContents();

   /**
     * return Recover Review Contents
     *
     *
     * @return String Recover Review Contents
     */
    public String getRecoverReviewContents();

   /**
     * return Wizard Data Attr
     *
     * @return GtAttr Wizard Data Attr
     */
    public GtAttr getWizardDataAttr(boolean showErrorDialog) throws Exception;

   /**
     * return Recover Command Name
     *
     * @return String Recover Command Name
     */
    public String getRecoverCommandName();

   /**
     * return Recover Command Line Options
     *
     * @return String Recover Command Line Options
     */
    public String getRecoverCommandLineOptions();

   /**
     * return Recover stdin
     *
     * @return String Recover stdin
     */
    public String getRecoverStandardIn();

   /**
     * return Recover Contents
     *
     * @return GtValueList Recover Contents
     */
    public GtValueList getRecoverContents();

   /**
     * return Recover Entries For Get Volumes
     *
     * @return GtValueList Recover Entries For Get Volumes
     */
    public GtValueList getRecoverEntriesForGetVolumes();


   /**
     * return true if library browser will be used to select volume for recovery
     *
     * @return Boolean true/false
     */
    public Boolean supportsBrowserLibraryForFindingVolumes();


   /**
     * return Recover Warnings
     *
     * @return GtAttrList Recover Warnings
     */
    public GtAttrList getRecoverWarnings();


    /**
     * Tells whether a running recover can be cancelled.
     */
    public boolean isRecoverCancelable();


   /**
     * determine if the Required Volume page will/can be shown.
     */
    public boolean showRequiredVolumesPage();

   /**
     * return Recover Application Info
     *
     * @return GtValueList Recover Application Info
     */
    public GtValueList getRecoverApplicationInfo() throws Exception;

}
