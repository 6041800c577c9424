/*
 * Runs the wizard page for a client's comment, remote access, browse and retention policies,
 * schedule and parallelism, all held in the panel's "wizard_base" attribute. processPage either
 * opens a policy-creation dialog, when the event names one of the two policy add buttons, or
 * refreshes the parallelism note and enables Next. A policy created in that dialog is appended to
 * the wizard-wide newPolicies and policyDomains lists. policyDomains also backs the duplicate-name
 * check and supplies the choices offered by both policy choosers. getReviewContents and
 * getPageAttrs read the same wizard_base fields, one for the summary text and one for the
 * attributes handed back to the wizard.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

public class ClientConfigPropertiesPage extends ClientConfigCommonPage {

	public ClientConfigPropertiesPage(ClientConfigWizard configWizard) {
		super(configWizard);
	}
	
	/**
	 * Ignores the passed instance and reports success; the page needs no setup from it.
	 */
	public boolean init(GtObject instance) {
		return true;
	}
	
	/*
	 * (non-Javadoc)
	 * @see COM.ralvarex.networker.config.ClientConfigWizardPage#preProcessPage(COM.ralvarex.gwt.gtpanel.GtActionEvent)
	 */
	public boolean preProcessPage(GtActionEvent e) {
		GwtWizard wizard = configWizard.getWizard();			
		// Next is enabled on entry with no checks, and no code in this page disables it again.
		wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
		
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see COM.ralvarex.networker.config.ClientConfigWizardPage#processPage(COM.ralvarex.gwt.gtpanel.GtActionEvent)
	 */
	public boolean processPage(GtActionEvent e) {	
		GwtWizard wizard = configWizard.getWizard();
		// The event name picks the branch: the two add buttons open the policy dialog and pass
		// their command, which later decides which chooser receives the new policy; every other
		// event rebuilds the parallelism note.
		if (e.getName().equals("wizard_base.browse_policy_add") ||
            e.getName().equals("wizard_base.retention_policy_add")) {
            popupPolicyAddDialog(wizard, e.getCommand());
        } else {
	        // chosenClientHasSiblings true gives the shared-parallelism warning; false gives an
	        // empty string, so an earlier warning is replaced by blank text.
	        GtAttrList al = new GtAttrList();
	        al.addAttr(new GtAttr("text",
	                       new GtValue(configWizard.chosenClientHasSiblings ?
	                 		       "* Note that a client is already configured for this host so changing" +
	                 		       "\nparallelism will effect all clients for this host." : "")));
	        // The note goes in as metadata of the "parallelism_comment" element; it is not one of
	        // the fields getPageAttrs copies.
	        wizard.getPanel().updateMeta(new GtAttr("parallelism_comment",
	                                           new GtValue(al)));
	                                           
	        // Restores the Next label and enables it for every event that is not a policy add.
	        wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
	        wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
        }

		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see COM.ralvarex.networker.config.ClientConfigWizardPage#postProcessPage(COM.ralvarex.gwt.gtpanel.GtActionEvent)
	 */
	public boolean postProcessPage(GtActionEvent e) {
		return true;
	}

	public boolean getUserConfirmation() {
		return true;
	}
	/**
	 * function to get review contents.
	 * 
	 * @return a string codes the review for this page
	 */
	public String getReviewContents() {
		// Each field is fetched by its dotted panel path plus its leaf name; for the string
		// fields, a null or empty value leaves the item out of the review.
		GwtWizard wizard = configWizard.getWizard();				
		StringBuffer results = new StringBuffer();
		GtValue val = null;
		
		// client comments
		val = RemoteAgentWizard.getValueForAttr(wizard, "wizard_base.comment",
					"comment");
		
		if (val != null && !(val.getStringValue()).equals("")) {
			addReviewItem(results, I18N.JI18N(66252,"Client Comments"), val.toString());
		}
		
		// remote Access 
		val = RemoteAgentWizard.getValueForAttr(wizard, "wizard_base.remote access",
					"remote access");
		
		if (val != null && !(val.getStringValue()).equals("")) {
			addReviewItem(results, I18N.JI18N(66131,"Remote Access"), val.toString());
		}
		
		// Browse Policy
		val = RemoteAgentWizard.getValueForAttr(wizard, "wizard_base.browse policy", "browse policy");
		
		if (val != null && !(val.getStringValue()).equals("")) {
			addReviewItem(results, I18N.JI18N(61995,"Browse Policy"), val.toString());
		}
		
		// Retention Policy
		val = RemoteAgentWizard.getValueForAttr(wizard, "wizard_base.retention policy", "retention policy");
		
		if (val != null && !(val.getStringValue()).equals("")) {
			addReviewItem(results, I18N.JI18N(61996,"Retention Policy"), val.toString());
		}
		
		// schedule
		val = RemoteAgentWizard.getValueForAttr(wizard, "wizard_base.schedule",
					"schedule");
		
		if (val != null && !(val.getStringValue()).equals("")) {
			addReviewItem(results, NetWorkerConstants.GTV_NSRTYPE_SCHEDULE, val.toString());
		}
		
		// Parallelism
		val = RemoteAgentWizard.getValueForAttr(wizard, "wizard_base.parallelism",
					"parallelism");
		
		// Only null is filtered here; there is no empty-string test as for the fields above.
		if (val != null) {
			addReviewItem(results, I18N.JI18N(66253,"Parallelism"), val.toString());
		}
		
		return results.toString(); 
	}
	
	public GtAttrList getPageAttrs() {
		GwtWizard wizard = configWizard.getWizard();
		
		GtAttrList al = new GtAttrList();
		GtAttrList resAl = wizard.getPanel().getObject().getAttrList();
        // Assumes the panel object has a wizard_base value holding an attribute list; the chained
        // calls depend on it.
        GtAttrList baseAl = resAl.getSingleValueForAttr("wizard_base").getAttrListValue();
        // These five are added without a presence check, unlike parallelism below, which is added
        // only when the base list contains it.
        al.addAttr(baseAl.getAttr("schedule"));
        al.addAttr(baseAl.getAttr("comment"));
        al.addAttr(baseAl.getAttr("remote access"));
        al.addAttr(baseAl.getAttr("browse policy"));
        al.addAttr(baseAl.getAttr("retention policy"));
        GtAttr attr = baseAl.getAttr("parallelism");
        if (attr != null) {
        	al.addAttr(attr);
        }
        return al;
	}
	
	/**
     * Function to popup a policy add dialog.
    */
	private void popupPolicyAddDialog(GwtWizard wizard, String command) {
        // Layout comes from the GUI metadata entry named client_config_policy_dialog.
        GtObject metaInfo = Util.getGuiMetaObject(ClientConfigWizard.class,
                                   "/oily/nwadmin/meta", "client_config_policy_dialog");                    
		GtValueList valueList = new GtValueList();
        GtAttrList pal = new GtAttrList();
        // Seeds the form with one policy_base entry defaulting to 14 Weeks, so the user starts
        // from that period.
        pal.addAttr(new GtAttr("number of periods", new GtValue(14)));
        pal.addAttr(new GtAttr("period", new GtValue("Weeks")));
        valueList.add(new GtValue(pal));
		GtAttr pbase = new GtAttr("policy_base");
		pbase.addValueList(valueList);
		GtObject instanceData = new GtObject();
		instanceData.addAttr(pbase);
        // The dialog is created modal (third argument), and its result is read straight after
        // show() returns.
        GwtDialog dialog = new GwtDialog(configWizard.getConfigServiceProvider(), 
					I18N.JI18N(64980, "Create Policy"),
					true,
					null,
					GwtDialog.okcanButtons,
					GwtDialog.okcanCloseButtons,
					null,
					GwtDialog.OK_BUTTON,
					null,
					metaInfo,
					instanceData);
		dialog.show();
		
		if (GwtDialog.OK_BUTTON.equals(dialog.getResult())) {
			GtObject instance = dialog.getObject(null);
							
	        // The name is read from the first value of the first attribute, the policy_base entry
	        // seeded above; a missing name ends the method with nothing stored.
	        GtValue val = ((GtAttr)instance.getAttrList().firstElement()).
	                        getValueList().getFirstValue().getAttrListValue().getSingleValueForAttr("name");
	        
	        if (val == null) {
	            return;
	        }
		
	        // A name already in policyDomains, compared ignoring case, only produces a message and
	        // nothing is stored.
	        if (isPolicyExist(val.getStringValue())) {
	            Object[] arguments = {val.getStringValue()};	          
	            GwtDialog.messageDialog(configWizard.getConfigServiceProvider(),
	                              GstMessageFormat.format(I18N.JI18N(70503,
	                                     "A policy already exists with name '{0}'."),
	                              arguments));
	            
	        } else {
				// keep new policy

		        configWizard.newPolicies.add(instance.makeCopy());
		        // Adding the name to policyDomains puts it into the chooser domain built below and
		        // makes isPolicyExist reject it from now on.
		        configWizard.policyDomains.add(val);
		        GtAttrList al = new GtAttrList();
	                
		        GtAttr attr = new GtAttr("domain");
		        attr.addValueList(configWizard.policyDomains);
		        al.addAttr(attr);
		        // Both current selections are captured before the metadata is replaced, so the
		        // chooser that is not being set can be put back afterwards.
		        GtAttr indexAttr = wizard.getPanel().getAttr("wizard_base.browse policy");
		        GtAttr mediaAttr = wizard.getPanel().getAttr("wizard_base.retention policy");
		        
		        // Both choosers get the same domain, so a policy added from either button is
		        // offered for browse and for retention.
		        wizard.getPanel().updateMeta(new GtAttr("wizard_base.browse policy", new GtValue(al)));
		        wizard.getPanel().updateMeta(new GtAttr("wizard_base.retention policy", new GtValue(al)));
		       
		        // The command decides which chooser is set to the new name; for example,
		        // wizard_base.browse_policy_add sets browse policy to it and restores the saved
		        // retention selection.
		        if(command.equals("wizard_base.browse_policy_add")) {
		            attr = new GtAttr("browse policy", val);
		            al = new GtAttrList();
		            al.addAttr(attr);
		            // Wraps the value as wizard_base then browse policy to match the nested shape
		            // expected at that dotted path.
		            attr = new GtAttr("wizard_base", new GtValue(al));
		            wizard.getPanel().setAttr("wizard_base.browse policy", attr);
		            wizard.getPanel().setAttr("wizard_base.retention policy", mediaAttr);
		        } else {
		            attr = new GtAttr("retention policy", val);
		            al = new GtAttrList();
		            al.addAttr(attr);
		            attr = new GtAttr("wizard_base", new GtValue(al));
		            wizard.getPanel().setAttr("wizard_base.retention policy", attr);
		            wizard.getPanel().setAttr("wizard_base.browse policy", indexAttr);
		        }
	        }
        
        }

	}


	/**
	 * Function to check if a policy exists or not.
	 * 
	 * @param newPolicy - name of the policy that needs to be checked
	 * 
	 * @return true if the policy already existing. false otherwise.
	 */	
	private boolean isPolicyExist(String newPolicy) {
		if (newPolicy == null) {
			return false;
		}
		// Linear scan in which each entry is cast to GtValue, so policyDomains must hold only
		// GtValue entries; case is ignored, so "month" matches an existing "Month".
		for (int i = 0; i < configWizard.policyDomains.size(); i++) {
			if (((GtValue)(configWizard.policyDomains.elementAt(i))).getStringValue().
					equalsIgnoreCase(newPolicy)) {
				return true;
			}
		}
		return false;
	}


}
