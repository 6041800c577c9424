/*
 * Runs a wizard page that requires at least one selected host in the panel's "esx server list" and
 * a filesystem mount point before Next is enabled. processPage rechecks both on each event, except
 * the "new esx server button" event, which opens a modal creation dialog instead. That dialog's
 * subclass validates name, username and password and rejects a name already in the list. On
 * success it records a copy in configWizard.newHypervisors and appends an unselected row to the
 * panel list. getPageAttrs turns the selected names and the mount point into VADP_HOST= and
 * VADP_BACKUPROOT= strings under one "application information" attribute, and getReviewContents
 * shows the same two values.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

public class ClientConfigProxyHostFileSystemSnapshotOptions762Page extends ClientConfigCommonPage {

    
    public ClientConfigProxyHostFileSystemSnapshotOptions762Page(ClientConfigWizard configWizard) {
        super(configWizard);
    }

    public boolean init(GtObject instance) {
        return true;
    }

    public boolean preProcessPage(GtActionEvent e) {
        return processPage(e);
    }

    public boolean processPage(GtActionEvent e) {
		GwtWizard wizard = configWizard.getWizard();
		// enable starts true and each failed check clears it; the mount point is checked only
		// while it is still true.
		boolean enable = true;
		GtAttr attr = null;
		GtValueList vl = null;		
					
		if (e.getName().equals("new esx server button")) {        		
			popupESXServerCreateDialog(wizard, e.getCommand());
		} else {
        
			// at least one esx server must be selected
			attr = wizard.getPanel().getAttr("wizard_base.esx server list");
			if (attr == null) {
				enable = false;
			} else {
				// The path keeps only name values of rows whose select flag is true; an empty
				// result counts as nothing selected.
				vl = GtPath.newInstance().selectValues(attr, "/wizard_base/esx server list/name[select=true]");			
				if (vl == null || vl.size() == 0) {
					enable = false;
				}
			}
	
			// filesystem mount point
			if (enable) {
				// Only null is tested, so an empty-string mount point still lets Next through.
				if (getFilesystemMountPoint(wizard) == null) {
					enable = false;
				}
			}				
			if (enable) {
				wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
			} else {
				wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);            		
				// A Sidebar click while the checks fail still switches to the page named in the
				// event data; the sidebar links are cleared in every failing case.
				if (e.getName().equals("Sidebar")) {
					wizard.setCurrentPage(e.getData().toString());
				}
				configWizard.clearSidebarHyperLinks();
			}
		}
		
        return true;
    }

    public boolean postProcessPage(GtActionEvent e) {
        return true;
    }

    public boolean getUserConfirmation() {
        return true;
    }
    
    public String getReviewContents() {
    	GwtWizard wizard = configWizard.getWizard();
    	StringBuffer results = new StringBuffer();
    	GtValueList vl = null;
    	GtAttr attr = null;
      	
    	attr = wizard.getPanel().getAttr("wizard_base.esx server list");
    	if (attr == null) {
    		vl = null;
    	} else {
			vl = GtPath.newInstance().selectValues(attr, "/wizard_base/esx server list/name[select=true]");
    	}    	
    	// With no list attribute the host line is shown blank; the mount point is passed on even
    	// when it is null.
    	addReviewItem(results, I18N.JI18N(83179, "vCenter host"), vl == null? "" : vl.valueListToString());    		    	
    	addReviewItem(results, I18N.JI18N(82272, "Filesystem Mount Point"), getFilesystemMountPoint(wizard));
    	
    	return results.toString();
    }

    public GtAttrList getPageAttrs(){
      GwtWizard wizard = configWizard.getWizard();
      GtAttrList al = new GtAttrList();
      GtValueList vl = new GtValueList();
      String str = null;
            
      GtAttr attr = wizard.getPanel().getAttr("wizard_base.esx server list");		                 
	   
      // esx server host list 
	  GtValueList esxList = new GtValueList();
      if (attr == null) {
    	  esxList = null;
      } else {
    	  esxList = GtPath.newInstance().selectValues(attr, "/wizard_base/esx server list/name[select=true]"); 
      }

	  // Each selected name becomes its own entry; for example, selected hosts a and b give
	  // VADP_HOST=a and VADP_HOST=b.
	  if (esxList != null && esxList.size() > 0) {
		  for (int i = 0; i < esxList.size(); i++) {
			  str = "VADP_HOST=" + ((GtValue)esxList.elementAt(i)).getStringValue();
	          vl.add(new GtValue(str));	        } 
	  }
      
      // Filesystem Mount Point
      str = "VADP_BACKUPROOT=" + getFilesystemMountPoint(wizard);
      // The mount point entry is always added; string concatenation turns a null mount point into
      // the text VADP_BACKUPROOT=null.
      vl.add(new GtValue(str));
            
      attr = new GtAttr("application information");
      attr.addValueList(vl);
      // Host and mount point settings travel together as values of one multi-valued attribute.
      al.add(attr);

      return al;
    }
    
    /** 
     * Returns the filesystem mount point, or null if it is not set.
     */ 
    private String getFilesystemMountPoint(GwtWizard wizard) {
		GtAttr attr = wizard.getPanel().getAttr("wizard_base.filesystem mount point");
		// This path is relative, unlike the absolute /wizard_base/... paths used for the host
		// list; no match returns null.
		GtValue val = GtPath.newInstance().selectFirstValue(attr,
				"wizard_base/filesystem mount point");
		if (val != null) {
			return val.getStringValue();
		}
		return null;
    }
    

	/**
	 * Function to check if an esx server exists or not.
	 * 
	 * @param newHypervisor
	 *            name of the esx server that needs to be checked
	 * 
	 * @return true if the esx server already existing. false otherwise.
	 */
	private boolean isHypervisorExist(String newHypervisor) {
		GwtWizard wizard = configWizard.getWizard();
		GtAttr attr = wizard.getPanel().getAttr("wizard_base.esx server list");
		if (attr == null) {
			return false;
		}
		GtValueList vl = attr.getValueList();
		if (vl != null && vl.size() != 0) {
			// This path matches every name row, selected or not, and the comparison is
			// case-sensitive, so "Host1" and "host1" count as different.
			GtValueList esxList = GtPath.newInstance().selectValues(attr, "/wizard_base/esx server list/name");
			for (GtValue val : esxList) {
				if (val.getStringValue().equals(newHypervisor)) {
					return true;
				}
			}
		} else {
			return false;
		}
		return false;
	}
	
	private void popupESXServerCreateDialog(GwtWizard wizard, String command) {
        GtObject metaInfo = Util.getGuiMetaObject(ClientConfigWizard.class,
                "/oily/nwadmin/meta", "client_config_hypervisor_dialog");
        GtValueList vl = new GtValueList();
        // Seeds hypervisor_base with one empty attribute list, so the form opens with blank
        // fields.
        vl.add(new GtValue(new GtAttrList()));
		GtAttr hypervisorBase = new GtAttr("hypervisor_base");
		hypervisorBase.addValueList(vl);
		GtObject instanceData = new GtObject();
		instanceData.addAttr(hypervisorBase);
        // Validation and the list update happen in CreateEsxServerDialog's event handler, so
        // nothing is read back after show().
        GwtDialog dialog = new CreateEsxServerDialog(configWizard.getConfigServiceProvider(),
            I18N.JI18N(83180, "Create vCenter host"),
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

	}
	
	/**
	 * Intercepts dialog actions so that invalid input on OK cancels the event and returns before
	 * the base handler runs.
	 */
	private class CreateEsxServerDialog extends GwtDialog {
		private CreateEsxServerDialog(ServiceProvider gtSession, String dialogTitle, boolean modal,
				String helpKey, String[] buttons, String[] closeButtons,
				String[] disabledButtons, String defaultButton, GtActionListener listener,
				GtObject meta, GtObject instance) {
			super(gtSession, dialogTitle, modal, helpKey, buttons, closeButtons, 
					disabledButtons, defaultButton, listener, meta, instance,
					null, null, false, null, null);
		}
		
		public void gtActionPerformed(GtActionEvent e) {
			// Sign-on and sign-off notices are dropped without reaching the base handler.
			if (e.getCommand().equals("info_signed_on") ||
				e.getCommand().equals("info_signed_off")) {
				return;
			}
			
			GwtWizard wizard = configWizard.getWizard();
			if (e.getCommand().equals(GwtWizard.OK_BUTTON)) {
				// Each required field is read from the first value of the first attribute, the
				// hypervisor_base entry seeded earlier; checks run in the order name, username,
				// password and stop at the first missing one.
				GtObject instance = getObject(null);
				
				// validation
		        GtValue nameVal = ((GtAttr)instance.getAttrList().firstElement()).
		        		getValueList().getFirstValue().getAttrListValue().getSingleValueForAttr("name");
		        
		        if (nameVal == null) {
		        	GwtDialog.messageDialog(configWizard.getConfigServiceProvider(),
		        			I18N.JI18N(82440, "Name is required"));
		        	e.cancelEvent();
		            return;
		        }
		        
		        GtValue usernameVal = ((GtAttr)instance.getAttrList().firstElement()).
		        		getValueList().getFirstValue().getAttrListValue().getSingleValueForAttr("username");
		        
		        if (usernameVal == null) {
		        	GwtDialog.messageDialog(configWizard.getConfigServiceProvider(),
		        			I18N.JI18N(82441, "Username is required"));
		        	e.cancelEvent();
		            return;
		        }
		        
		        GtValue passwordVal = ((GtAttr)instance.getAttrList().firstElement()).
		        		getValueList().getFirstValue().getAttrListValue().getSingleValueForAttr("password");
		        
		        if (passwordVal == null) {
		        	GwtDialog.messageDialog(configWizard.getConfigServiceProvider(),
		        			I18N.JI18N(82442, "Password is required"));
		        	e.cancelEvent();
		            return;
		        }
		        
		        // The name is compared against all rows of the panel list, selected or not.
		        if (isHypervisorExist(nameVal.getStringValue())) {
		            Object[] arguments = {nameVal.getStringValue()};	          
		            GwtDialog.messageDialog(configWizard.getConfigServiceProvider(),
		                    GstMessageFormat.format(I18N.JI18N(83181,
		                           "A vCenter already exists with name '{0}'."),
		                    arguments));
		            e.cancelEvent();
		            return;
		        } else {
					//keep new esx server

					configWizard.newHypervisors.add(instance.makeCopy());
					// The new row carries the name, select=false and an empty icon, so the new
					// host is not selected by default.
					GtAttrList al = new GtAttrList();
					GtAttr attr = new GtAttr("name", nameVal);
					al.addAttr(attr);
					attr = new GtAttr("select", new GtValue(false));
					al.addAttr(attr);
					attr = new GtAttr("esx host icon", new GtValue(""));
					al.addAttr(attr);
					
					GtAttr esxAttr = wizard.getPanel().getAttr("wizard_base.esx server list");
					// With no list yet, a fresh wizard_base then esx server list structure is
					// built around the row; otherwise the row is appended to the existing list's
					// values.
					if (esxAttr == null ||
						esxAttr.getValueList() == null ||
						esxAttr.getValueList().size() == 0) {
						GtAttr newAttr = new GtAttr("esx server list", 9);
						newAttr.addValue(new GtValue(al));
						esxAttr = new GtAttr("wizard_base", 9);
						esxAttr.addValue(new GtValue(newAttr));
					} else {
						GtAttr esxlist = GtPath.newInstance().selectFirstAttr(esxAttr, 
							"/wizard_base/esx server list");
						if (esxlist != null && esxlist.getValueList() != null) {
							esxlist.getValueList().add(new GtValue(al));
						}
		        	}
					// Setting the attribute back makes the panel take the updated list in both
					// branches.
					wizard.getPanel().setAttr("wizard_base.esx server list", esxAttr);
				}
			}
			
			// Only a valid OK or a non-OK action reaches the base handler.
			super.gtActionPerformed(e);
	        return;
		}
	}
}
