package COM.ralvarex.networker.remote;

import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.util.HTMLEncoder;

public interface RemoteAgentWizardInteractionApi extends RemoteAgentCommunicationApi {
    
    /**
     * Define the snapshot policy support that will be needed by the remote
     * agent.
     */
    static public enum SNAPSHOT_SUPPORT_TYPE {
	SNAPSHOT_NONE,	    // Just ignore the issue
	SNAPSHOT_ASK_USER,  // Ask the user if they want to specify a policy.
	SNAPSHOT_REQUIRED   // The user MUST specify a policy.
    };
    
    /**
     * Interface constants are compile-time constants copied into callers, so a changed value
     * reaches other classes only when they are recompiled.
     */
    static public final int CLIENT_FRAMEWORK_VERSION = 6;

    public GwtWizard getWizard();

    public NavigationNode getNode();
    
    public String getNWServerNameFromClient();

    public void setSnapshotSupport(SNAPSHOT_SUPPORT_TYPE value);

    public void updateWizardPageMap(int pageMap[]);

    public String  getRemoteAgentBackupType();

    public boolean isDedupBackupEnabled();

    public String getDedupNodeName();

    public int getVersion();
    
    /**
     * Set whether this api talks to a virtual host.
     */
    public void setVirtual(boolean value);
    
    public boolean isVirtual();
    
    public void setFilesystemRemoteAgent(String type);
    
    public void setFilesystemRemoteAgent(String type, String proxyClient);

    public void addWizardAction(WizardAction action);
    
    public void removeWizardAction(WizardAction action);
    
    public void removeWizardAction(String tag);
    
    public void clearSidebarHyperLinks();
    
    /**
     * Get the list of NetWorker clients.
     * @throws Exception
     */
    public GtObjectList getNWClientList() throws Exception;
    
    /**
     * Store a secret in the Lockbox on the server.
     * @param scope - name of value
     * @param instance - O - name the instance.
     * @param secret - value of secret
     * @throws Exception
     */
    public void lockboxStoreSecret(String scope, String instance, String secret) throws Exception;
    
    /**
     * Retrieve a secret from the Lockbox on the server.
     * @param scope - name of value
     * @param instance - O - name the instance.
     * @return secret
     * @throws Exception
     */
    public GtValue lockboxRetrieveSecret(String scope, String instance) throws Exception;
    
    /**
     * Delete a secret from the Lockbox on the server.
     * @param scope - name of value
     * @param instance - O - name the instance.
     * @throws Exception
     */
    public void lockboxDeleteSecret(String scope, String instance) throws Exception;
    
    /**
     * Add a user to the Lockbox on the server.
     * @param scope - name of value
     * @param instance - O - name the instance.
     * @throws Exception
     */
    public void lockboxAddUser(String scope, String instance) throws Exception;
    
    /**
     * Get the Lockbox quality of protection on the server.
     * @param scope - name of value
     * @return GtValue of QoP values.
     * @throws Exception
     */
    public GtValue lockboxQoP(String scope) throws Exception;
  
    /**
     * A step shown in the wizard sidebar and review page that can be run and undone.
     */
    public static abstract class WizardAction
    {
	/**
	 * Get a unique name for this step so that it can be tracked in the API
	 * for wizards.
	 */
	public abstract String getName();
	
	/**
	 * Get the title of the action that will appear in the sidebar.
	 */
	public abstract String getActionTitle();
	
	/**
	 * A lower value means to run this step sooner, the same value means it
	 * will be in the insertion order.
	 * @return int that represents ordering
	 */
	public abstract int getPriority();
	
	/**
	 * Get the review page content.
	 * @return HTML contents to appear in the review page.
	 */
	public abstract String getReviewContents();
	
	/**
	 * Invoke the action.
	 * @throws Exception
	 */
	public abstract String invokeAction() throws Exception;
	
	/**
	 * Undo whatever the action did.
	 * @throws Exception
	 */
	public abstract String undo() throws Exception;
	
	/**
	 * This is a convenience method.  This just generates common HTML for
	 * adding a review item.
	 * @param results
	 * @param name
	 * @param value
	 */
	public void addReviewItem(StringBuffer results, String name, String value)
	{
	    // name is inserted without encoding, so it must already be valid HTML text. value must not
	    // be null.
	    results.append("\n<tr valign=top><td nowrap>");
	    results.append(name);
	    results.append(":</td>");
	    results.append("<td width=10></td><td>");
	    // A value starting with "\n<table" is taken as prebuilt HTML, such as the output of
	    // formatValueLists, and is not encoded.
	    if (value.startsWith("\n<table"))
		results.append(value);
	    else
		results.append(HTMLEncoder.encode(value));
	    results.append("</td></tr>");
	}

	/**
	 * This is a convenience method.  This just generates common HTML for
	 * adding a review item.
	 * @param results
	 * @param name
	 * @param value
	 */
	public void addReviewItem(StringBuilder results, String name, String value)
	{
	    // Same markup as the StringBuffer variant; keep the two in step.
	    results.append("\n<tr valign=top><td nowrap>");
	    results.append(name);
	    results.append(":</td>");
	    results.append("<td width=10></td><td>");
	    if (value.startsWith("\n<table"))
		results.append(value);
	    else
		results.append(HTMLEncoder.encode(value));
	    results.append("</td></tr>");
	}

	static public String formatValueLists(GtValueList vl)
	{
	    int i;
	    int colCount;

	    // A null or empty list yields an empty string.
	    if (vl == null || vl.size() == 0)
		return "";

	    // Handle column count
	    int maxLen = 0;
	    for (i = 0; i < vl.size(); i++) {
		int len = vl.valueAt(i).getStringValue().length();
		if (len > maxLen)
		    maxLen = len;
	    }

	    // Rows are fitted to about 60 characters. A longest value of 12 gives 5 columns and 25
	    // gives 2; anything over 60, or all-empty values, give 1.
	    colCount = maxLen == 0 ? 1 : 60 / maxLen;
	    if (colCount == 0)
		colCount = 1;

	    StringBuilder results = new StringBuilder ();
	    results.append("\n<table align=left frame=void>");
	    boolean finishedRow = false;
	    for (i = 0; i < vl.size(); i++) {
		finishedRow = false;
		// Add row start
		if (i % colCount == 0)
		    results.append("\n<tr>");

		results.append("<td>");
		results.append(HTMLEncoder.encode(String.valueOf(vl.valueAt(i))));
		results.append("</td>");

		// Handle space or row end
		if (i % colCount == colCount - 1) {
		    results.append ("</tr>");
		    finishedRow = true;
		} else
		    results.append("<td width=10></td>");
	    }

	    // A partial last row is still open here. For example, 7 values in 5 columns leave a row of
	    // 2, which ends with a spacer cell and is closed now.
	    if (!finishedRow)
		results.append("</tr>");
	    results.append("</table>");

	    return results.toString();
	}
    }
}
