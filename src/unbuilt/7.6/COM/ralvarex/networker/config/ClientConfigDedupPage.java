package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

/**
 * Page for de-duplication backup. If a backup was already configured, it asks the user to confirm
 * changing the node from the one loaded in init.
 */
public class ClientConfigDedupPage extends ClientConfigCommonPage {
	private String dedupWarning = null;
	private boolean cfgDedupNodeBackup = false;
	private String cfgDedupNode = null;
	private String selDedupNode = null;
	/**
	 * Set only when the user answers YES to the node change dialog; getUserConfirmation reports
	 * it.
	 */
	private boolean cfgDedupchgConfirm = false; // true if user wanted to change

	public ClientConfigDedupPage(ClientConfigWizard configWizard)
	{
		super(configWizard);
	}

	/**
	 * init the page with default values
	 * @param obj default object
	 * @returns boolean return true if succeeds.
	 *                  Or the wizard page cannot be displayed
	 */
	public boolean init(GtObject obj)
	{
		GtAttrList defaultValues = obj.getAttrList();
		if (defaultValues == null) {
			return false;
		}
		// The "De-duplication backup" attribute must be present with at least one value; unlike
		// the node attribute below, it has no null check.
		cfgDedupNodeBackup = defaultValues.getAttr("De-duplication backup").
				getValueList().getFirstValue().getBooleanValue();
		// Reset so a second init does not keep the node from an earlier object.
		cfgDedupNode = null;
		// The node is optional: it stays null when the attribute is absent or has no values.
		GtAttr attr = defaultValues.getAttr("De-duplication node");
		if (attr != null) {
			GtValueList vl = attr.getValueList();
			if (vl != null && vl.size() > 0) {
				cfgDedupNode = vl.getFirstValue().getStringValue();
			}
		}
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
		// Reuses processPage so the Next button state, and any change prompt, is computed on entry
		// to the page.
		return processPage(e);
	}

	/**
	 * process the current page
	 * @returns true to continue else false to stop from further processing
	 *
	 */
	public boolean processPage(GtActionEvent e)
	{
		GwtWizard wizard = configWizard.getWizard();
		boolean enable = false;
		// Only events other than "dataChanged" can raise the confirmation dialog.
		boolean dataChanged = e.getCommand().equals("dataChanged");
		wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
		// With de-duplication backup off, Next is always enabled.
		if (!configWizard.isDedupBackupEnabled()){
			enable = true;
		}
		else {
			// Assigns selDedupNode. With backup on and no node selected, enable stays false and
			// Next is disabled.
			if((selDedupNode = configWizard.getDedupNodeName()) != null){
				enable = true;
				 // De-duplication node has been selected; clear the
				// warning string and confirmation flag
				dedupWarning = null;
				cfgDedupchgConfirm = false;
				
                // Prompts only if backup was already configured at init and the selected node
                // differs from the configured one.
                if (cfgDedupNodeBackup && !dataChanged) {	
	                // if user selects a new De-duplication and the "De-duplication backup"
	                // option was already configured only then warning message has to be displayed
	                if (selDedupNode != null && !selDedupNode.equals(cfgDedupNode)){
		                 Object [] arguments = {cfgDedupNode, selDedupNode };
		                 String resp = 
		                     GwtDialog.questionDialog(configWizard.getConfigServiceProvider() ,
		                    	GstMessageFormat.format(
		                        I18N.JI18N(73830, "Confirm the Deduplication node change " +
		                        		"from [{0}] to [{1}]."), arguments));
		                 // Any answer other than YES disables Next and leaves the warning cleared.
		                 if (resp.equals(GwtDialog.YES_BUTTON)){
		                	 cfgDedupchgConfirm = true;
		                     dedupWarning = GstMessageFormat.format(
		                         I18N.JI18N(73831, "Warning: Deduplication node " +
		                         		"will be changed from [{0}] to [{1}]."), arguments);
		                    enable = true;
		                 }
		                 else 
		                	 enable = false;
		  		    }
	            }
			}
		}
		if (enable){
			wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
		}
		else{
			// Whenever Next is disabled, sidebar links are cleared. On a Sidebar event, the
			// current page is set from the event data.
			wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);

			if (e.getName().equals("Sidebar")){
				wizard.setCurrentPage(e.getData().toString());
			}
			configWizard.clearSidebarHyperLinks();
		}
		// Unlike the other pages, this result follows enable.
		return enable;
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
		// True only after the user confirmed a node change; false otherwise, including when no
		// change was made.
		return cfgDedupchgConfirm;
	}


	/**
	 * html content for review page
	 * @returns String contents
	 *
	 */
	public String getReviewContents ()
	{
		GwtWizard wizard = configWizard.getWizard();
		StringBuffer results = new StringBuffer ();
		GtValue val = null;
		String msg = null;
		val = RemoteAgentWizard.getValueForAttr (wizard,
		      "wizard_base.De-duplication backup","De-duplication backup");
		if (val != null){ 
			addReviewItem (results, NetWorkerConstants.GTV_ENABLE_DE_DUPLICATION,
					String.valueOf (val.getBooleanValue()));
		}
		// The node is read from "Avamar De-duplication node"; an empty string adds no row.
		val = RemoteAgentWizard.getValueForAttr (wizard,
				      "wizard_base.Avamar De-duplication node","Avamar De-duplication node");
				if (val != null && !val.getStringValue().equals("")){
					String dedupWarning = getDedupWarning();
					msg = null;
					if (dedupWarning != null) {
				         // The error div makes addReviewItem skip encoding, so the node name is
				         // emitted raw as well, e.g. "node1<div class=Error>Warning: ...".
				         msg = val.toString() + "<div class=Error>" + dedupWarning;
				    } else {
				         msg = val.toString();
				    } 
					addReviewItem (results, NetWorkerConstants.GTV_NSRTYPE_DEDUP,msg);
				}
		return results.toString();
	}


	/**
	 *
	 *
	 * @ attr list for the page
	 */
	public GtAttrList getPageAttrs()
	{

		GwtWizard wizard = configWizard.getWizard();
		GtAttrList al = new GtAttrList();
		GtAttrList resAl = wizard.getPanel().getObject().getAttrList();

		// "wizard_base" must exist on the panel object, or this throws.
		GtAttrList baseAl = resAl.getSingleValueForAttr("wizard_base").getAttrListValue();
		GtAttr attr = baseAl.getAttr ("De-duplication backup");
		if (attr != null){
			boolean enable =  attr.getValueList().getFirstValue().getBooleanValue();
			// The boolean is sent as the strings "Yes" or "No".
			GtAttr enableAttr = new GtAttr("De-duplication backup", 6);
			if(enable){
				enableAttr.addValue(new GtValue("Yes"));
			}
			else{
				enableAttr.addValue(new GtValue("No"));
			}
			al.addAttr(enableAttr);
		}
	    // Must exist, since there is no null check. As on the group page, a copy is renamed
	    // before being added.
	    attr = (GtAttr) baseAl.getAttr ("Avamar De-duplication node").makeCopy();
	    attr.setName("De-duplication node");
		al.addAttr (attr);
		return al;
	}
	/**
	 * Get the De-duplication node warning message
	 */
	private String getDedupWarning()
	{
	    return dedupWarning;
	}
}
