package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.util.I18N;

/**
 * Page for either creating a new group by name or adding the client to existing groups picked from
 * a list.
 */
public class ClientConfigGroupPage extends ClientConfigCommonPage {
	public ClientConfigGroupPage(ClientConfigWizard configWizard)
    {
        super(configWizard);
    }

    /**
     * init the page with default values
     * @param obj default object
     * @returns boolean return true if succeeds.
     *                  Or the wizard page cannot be displayed
     */
    public boolean init (GtObject obj)
    {
        return true;
    }

    /**
     * preprocess the page
     * @returns true to continue else false to stop from further processing
     *          Or the page won't be displayed, if information required is not
     *          available at this point.
     */
    public boolean preProcessPage(GtActionEvent e)
    {
        return  processPage(e);
    }

    /**
     * process the current page
     * @returns true to continue else false to stop from further processing
     *
     */
    public boolean processPage(GtActionEvent e)
    {
        GwtWizard wizard = configWizard.getWizard();
        wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
        boolean disable = false;
        // getGroupPageSelection returns null when "page_groups" has no value, and equals would
        // then throw, so the selection must be set first.
        if (getGroupPageSelection(wizard).equals(NetWorkerConstants.GTA_CREATE_NEW_GRP)) {
        	GtValue val = RemoteAgentWizard.getValueForAttr(wizard,
                    "wizard_base.group_name","group_name");
        	// A new group needs a name, and the name must not match an existing group.
        	disable = (val == null || isGroupNameExist(val.getStringValue())) 
        			? true : false;
            if (!disable) {
            	// Retries are validated only once the name passes.
            	disable = !isClientRetriesValid(e,wizard);
            }
       }
        if (disable) {
            wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
            // On a Sidebar event, the current page is set from the event data; sidebar links are
            // cleared whenever Next is disabled.
            if (e.getName().equals("Sidebar")){
                wizard.setCurrentPage(e.getData().toString());                
            }
            configWizard.clearSidebarHyperLinks();
        }
        else{
            wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
        }

       // Always true; validity is shown only through the Next button state.
       return true;
    }

    /**
     * postprocess page, called only if user decides to continue
     * @returns true to continue else false to stop from further processing
     *
     */
    public boolean postProcessPage(GtActionEvent e)
    {
        return true;
    }

    /**
     * To notify user for  any changes that's going to happen
     * @returns true if no confirmation is required.
     *              false if confirmation is required (wizard page will be brought into focus)
     *
     */
    public boolean getUserConfirmation ()
    {
        return true;
    }


    /**
     * html content for review page
     * @returns String contents
     *
     */
    public String getReviewContents ()
    {
        GwtWizard wizard = configWizard.getWizard();
        GtValue val = null;
        GtValueList vl = null;
        GtAttr attr = null;
        StringBuffer results = new StringBuffer ();

        if (getGroupPageSelection(wizard).equals(NetWorkerConstants.GTA_CREATE_NEW_GRP)) {
            // A missing group name shows an empty value cell.
            val = RemoteAgentWizard.getValueForAttr(wizard,"wizard_base.group_name","group_name");
            addReviewItem (results, I18N.JI18N(16697 ,"Group"),
                               (val==null)?"":val.toString());
        } else {
            attr = wizard.getPanel().getAttr("wizard_base.group_list");
            if (attr == null){
                vl = null;
            }
            else {
                // Lists only the names whose entries have select=true; with no list, the cell is
                // empty.
                vl = GtPath.newInstance().selectValues(attr,
                        "/wizard_base/group_list/name[select=true]");
            }
            addReviewItem (results, I18N.JI18N(16697 ,"Group"),
                               (vl==null)?"":(vl.valueListToString()));
        }
        return results.toString();

    }


    /**
     * page attrs
     * @ attr list for the page
     */
    public GtAttrList getPageAttrs()
    {
        GwtWizard wizard = configWizard.getWizard();
        GtAttrList al = new GtAttrList();
        GtAttr attr = null;

        GtAttrList resAl = wizard.getPanel().getObject().getAttrList();
        GtAttrList baseAl = resAl.getSingleValueForAttr("wizard_base").getAttrListValue();

        // For existing groups, an empty "group" attribute of type 6 is added when nothing is
        // selected or the list is absent.
        if (getGroupPageSelection(wizard).equals(NetWorkerConstants.GTA_ADD_EXISTING_GRP)) {
        	attr = wizard.getPanel().getAttr("wizard_base.group_list");
    	    if (attr != null) {
    	        GtValueList vl = GtPath.newInstance().selectValues(attr,
    	            "/wizard_base/group_list/name[select=true]");
    	        if (vl == null || vl.size() == 0){
    	        	al.addAttr(new GtAttr("group", 6));
    	        }
    	        else{
    	            GtAttr gattr = new GtAttr("group");
    	            gattr.addValueList(vl);
    	            al.addAttr(gattr);
    	        }
    	    }
    	    else {
    	    	al.addAttr(new GtAttr("group", 6));
    	    }
        }
    	else {
    		// "group_name" must exist in wizard_base; it is sent under the name "group".
    		attr = baseAl.getAttr ("group_name").makeCopy();
    		attr.setName("group");
    		al.addAttr (attr);
    	}
        return al;
    }

    /**
     * Get the Group page Selection Option
     * @return selection option
     */
    private String getGroupPageSelection(GwtWizard wizard)
    {
        // Returns the first value of "page_groups", or null when it is absent or empty.
        GtAttr attr =  wizard.getPanel().getAttr("page_groups");
        if (attr != null &&
             attr.getValueList() != null &&
             attr.getValueList().size() != 0){
            return attr.getValueList().valueAt(0).getStringValue();
        }
        return null;
     }

     /**
      * Checks to see if name entered is already existing or not
      * @param name name to be checked
      * @returns true if exists else false
      */
    private boolean isGroupNameExist(String name)
    {
        // A null name counts as not existing.
        if (name == null){
            return false;
         }
        // Construct a domain list to check if the group given is already present or name is invalid.
        GtValueList groupDomains = RemoteAgentWizard.getDomain(configWizard.clientMeta, "group", null);
        for (int i=0; i<groupDomains.size(); i++){
           if (((GtValue)groupDomains.elementAt(i)).getStringValue().equalsIgnoreCase(name)){
              return true;
            }
         }
        return false;
    }

    /**
     * check if client retries is valid
     * @param e gt action event associated with page action
     * @param wizard wizard object for getting attr object
     * @returns true is valid or false (with error)
     */
    private boolean isClientRetriesValid(GtActionEvent e, GwtWizard wizard){
        // Validity is decided only by whether reading the value throws; the value itself is
        // discarded.
        try {
            RemoteAgentWizard.getValueForAttr(wizard,"wizard_base.client retries","client retries");
            return true;

        }
        catch(Exception ex) {
            // The error dialog appears only when the event came from the retries field on
            // "page_groups". Other events just get false.
            if (wizard.getPageName(wizard.getCurrentPage()).equals("page_groups") &&
                e.getName().equals("wizard_base.client retries") ){
                GwtDialog.exceptionDialog(configWizard.getConfigServiceProvider(), ex);
            }
        }
        return false;
    }
}
