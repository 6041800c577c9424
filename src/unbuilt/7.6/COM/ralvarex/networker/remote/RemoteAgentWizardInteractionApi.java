package COM.ralvarex.networker.remote;

import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.util.HTMLEncoder;

/**
 * Provides a wizard interaction API for remote agent plugins wizards.
 */

public interface RemoteAgentWizardInteractionApi extends RemoteAgentCommunicationApi{

    /**
     * Indication of what application version this client is.
     */
    public static final int CLIENT_FRAMEWORK_VERSION = 3;
    
    /**
     * The three supported types of filesystem snapshot support
     * that a NetWorker shared plugin may want to provide in any filesystem selection wizard.
     * <p>
     * SNAPSHOT_NONE --- not provide any snapshot support
     * <p>
     * SNAPSHOT_ASK_USER --- allow the user to enable/disable snapshot support as an option
     * <p>
     * SNAPSHOT_REQUIRED --- enforce snapshot use 
     */
    public static enum SNAPSHOT_SUPPORT_TYPE {
        SNAPSHOT_NONE,
        SNAPSHOT_ASK_USER,
        SNAPSHOT_REQUIRED;
    };


    /**
	 * Returns the wizard.
	 */
    public GwtWizard getWizard();

    /**
	 * Returns the current NavigationNode.
     *
	 * @return a GWT NavigationNode
	 */
    public NavigationNode getNode();

    /**
	 * Updates the GwtWizard tabs and the framework udpates the GUI.
     *
	 * @param indices of wizard tabs
	 */
    public void updateWizardPageMap(int[] indices);

    /**
	 * Returns the name of the remote backup type provided by the plugin.
     *
	 * @return remote backup type
	 */
    public String getRemoteAgentBackupType();

    /**
	 * Adds a new wizard action.
     *
	 * @param  action a new WizardAction
	 */
    public void addWizardAction(WizardAction action);

    /**
	 * Removes a wizard action from the existing actions.
	 *
	 * @param   action a WizardAction
	 */
    public void removeWizardAction(WizardAction action);

    /**
	 * Removes an action by name.
     *
     * @param actionName String name of action
	 */
    public void removeWizardAction(String actionName);

    /**
	 * Clears Sidebar HyperLinks
	 */
    public void clearSidebarHyperLinks();

    /**
	 * Get Client list from server
	 *
	 * @return list of nw clients
	 */
    public GtObjectList getNWClientList() throws Exception;

    /**
	 * Saves the password using the client lockbox.
	 *
	 * @param key the key for the password
	 * @param name the name of the lockbox
	 * @param password the password to store
	 */
    public void lockboxStoreSecret(String key, String name, String password) throws Exception;

    /**
	 * Retrieves the password from the client lockbox.
	 *
	 * @param key the key for the password
	 * @param name the name of the lockbox
	 * @return the stored secret
	 */
    public GtValue lockboxRetrieveSecret(String key, String name) throws Exception;
    
    /**
	 * Deletes the password from the lockbox.
     *
	 * @param key the key for the password
	 * @param name the name of the lockbox
	 */
	public void lockboxDeleteSecret(String key, String name) throws Exception;

    /**
     * Add the given user to the clients lockbox.
     *
     * @param key the key for the password
     * @param name the name of the lockbox
     */
    public void lockboxAddUser(String key, String name) throws Exception;

    /**
     * Retrieve the lockbox quality of protection.
     *
     * @param key the key for the password
     */
    public GtValue lockboxQoP(String key) throws Exception;

    /**
     * Returns whether or not this is a 'virtual' browse.
     * <br>
     * If the top mount points during browse are limited to removeable media
     * such as CDs or CD Writers, then this data selection will be considered virtual.
     *     
     * @return Returns whether or not this is a 'virtual' browse
     */
    public boolean isVirtual();
    
    /**
     * Called by the filesystem plugin to specify if this is a virtual browse.
     * 
     * @param isVirtual Puts into 'virtual' browse mode
     */
    public void setVirtual(boolean isVirtual);
    
	/**
	 * Set's the filesystem remote agent to be used.
     *
	 * @param name name of the remote agent
	 */
	public void setFilesystemRemoteAgent(String name);

	/**
	 * Set's the filesystem remote agent to be used.
     *
	 * @param name name of the remote agent
	 * @param host the host where this remote agent is to be executed
	 */
	public void setFilesystemRemoteAgent(String name, String host);

    /**
     * Returns whether deduplication backup is enabled.
     *
     * @return boolean whether deduplication backup is enabled
     */
    public boolean isDedupBackupEnabled();

    /**
     * Returns the name of the deduplication node.
     *
     * @return String name of the deduplication node
     */
    public String getDedupNodeName();

    /**
     * Indicate the support type that the plugin will want to provide when the
     * <code>setVirtual(boolean isVirtual)</code> method has been called with a true value.
     * 
     * @param supportType type of snapshot support
     */
    public void setSnapshotSupport(SNAPSHOT_SUPPORT_TYPE supportType);


    /**
     * Returns an integer which identifies the version of this client.
     *
     * @return an integer which identifies the version of this client
     */
    public int getVersion();

    /**
     * Abstract class for a Wizard action.
     */ 
    public abstract class WizardAction {

        /**
        * Returns the action name
        *
        * @return the action name
        */
       public abstract String getName();

        /**
        * Returns the name of the action.  This can be an HTML description of the action.
        *
        * @return the name of the action
        */
        public abstract String getActionTitle();
    
        /**
        * Returns the priority of the action.
        *
        * @return the priority of the action
        */
        public abstract int getPriority();

        /**
        * Returns the content to review within the client including the title.
        * The string returned is HTML.
        *
        * @return the review contents
        */
        public abstract String getReviewContents();
    
        /**
        * Executes the action and returns null (if successful) other wise returns an
        * error string.
        *
        * @return null or error string
        */
        public abstract String invokeAction() throws Exception;

        /**
        * Executes the undo action and returns null (if successful) other wise returns an
        * error string.
        *
        * @return null or error string
        */
        public abstract String undo() throws Exception;

        /**
        * Add HTML code for a table row to display an item in the Review Page.
        * @param results the StringBuffer we are currently building
        * @param itemLabel the label for the item to add
        * @param itemValue the value for the item to add
        */
        public void addReviewItem(StringBuffer results, String itemLabel, String itemValue) {
            // One review row has three cells: label, a 10 pixel spacer, and value. The label is
            // appended as given; only a plain value is HTML-encoded.
            results.append("\n<tr valign=top><td nowrap>");
            results.append(itemLabel);
            results.append(":</td><td width=10></td><td>");

            // values that are already an HTML table are appended unescaped
            if (itemValue.startsWith("\n<table")) {
                // Output of formatValueLists begins with "\n<table", so it is inserted as markup.
                // itemValue must not be null.
                results.append(itemValue);
            } else {
                results.append(HTMLEncoder.encode(itemValue));
            }
            results.append("</td></tr>");
        }

        /**
        * Format lists in a way that shows many items in a minimum of screen space.
        * @param vl a GtValueList containing the items
        * @return an HTML fragment that neatly shows the contents of the given list.
        */
        public static String formatValueLists(GtValueList vl) {
            // A null or empty list gives an empty string and no table.
            if (vl == null || vl.size() == 0) {
                return "";
            }
                
            int maxLen = 0;
            for (int i = 0; i < vl.size(); i++) {
                int len = vl.valueAt(i).getStringValue().length();
                if (len > maxLen) {
                    maxLen = len;
                }
            }

            // fit as many columns as the longest item allows within 60 characters
            int colCount = maxLen > 0 ? 60/maxLen : 1;
            // Example: a longest item of 25 characters gives 60/25 = 2 columns. At 80 characters
            // the result 0 is raised to 1. If every item is empty, maxLen is 0, which avoids
            // dividing by zero and uses 1 column.
            if (colCount == 0)
                colCount = 1;
            
            // now create the table

            StringBuffer results = new StringBuffer();

            results.append("\n<table align=left frame=void>");

            // Tracks whether the last item closed its row. Example: 5 items in 2 columns close
            // rows after items 1 and 3, leaving item 4's row open until after the loop.
            boolean finishedRow = false;
            for (int i = 0; i < vl.size(); i++) {
                finishedRow = false;
                    if (i % colCount == 0) {
                        results.append("\n<tr>");
                    }
                    
                    results.append("<td>");
                    // The item is appended through its string form with HTML encoding.
                    results.append(HTMLEncoder.encode(vl.valueAt(i).getStringValue()));
                    results.append("</td>");
                    
                    if (i % colCount == (colCount-1)) {
                        results.append("</tr>");
                        finishedRow = true;
                    } else {
                         // The spacer cell goes between columns only, never after the last one in
                         // a row.
                         results.append("<td width=10></td>");
                    }
            }
            
            // Closes a partly filled last row.
            if (!finishedRow) {
                results.append("</tr>");
            }
            
            results.append("</table>");

            return results.toString();
        }
    }

}
