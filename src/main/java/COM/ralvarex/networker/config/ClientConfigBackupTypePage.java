/*
 * A wizard page where the user picks a backup type from the "avail_app_data" table; it keeps the
 * snapshot-management checkbox and the extended-client section in step with that choice.
 * preProcessPage preselects "Filesystem" on the first arrival and refreshes the snapshot option on
 * navigation and table events. processPage reacts to selection and checkbox changes and clears
 * later wizard state when a revisited choice differs. postProcessPage, on Next from the furthest
 * page, commits the type, updates the page map and enters the plugin. chosenBackupType and the
 * cached backupTypeTableData are shared across these calls, and pageCleared resets both.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.util.I18N;

public class ClientConfigBackupTypePage extends ClientConfigCommonPage {
	
	/**
	 * Stays null until Next is pressed from the furthest page. While it is null, preProcessPage
	 * may apply the default selection, and processPage does not clear state on a selection change.
	 */
	public String chosenBackupType    = null;
	/**
	 * Unfiltered backup-type table, captured the first time the checkbox is handled. The filtered
	 * view is built from it, and it is put back when the checkbox is unticked.
	 */
	GtAttr backupTypeTableData = null;
	
	public ClientConfigBackupTypePage (ClientConfigWizard configWizard)
	{
	  super (configWizard);
	}

    @Override
    public boolean init(GtObject obj)
    {
      return true;
    }
    
	@Override
	public boolean preProcessPage(GtActionEvent e) {
		

		// The default is applied only when nothing is committed and the furthest page is the
		// client-and-type page (create) or the show-client page (modify).
		if (chosenBackupType == null) {
			if (getWizard().getFurthestPage() == 
					(configWizard.isCreate() ? 
					     configWizard.getClientAndTypePageIdx() :
					     configWizard.getShowClientPageIdx())) {
				getPanel().setSelection("wizard_base.avail_app_data",
					                    new GtAttr("avail_app",
					                               new GtValue("Filesystem")));
			}
			
		}
		
		//update enabled powersnap management option
		if (e.isCommandIn(new String[]{GwtWizard.NEXT_BUTTON,GwtWizard.BACK_BUTTON}) ||
			e.isName("wizard_base.avail_app_data"))
			manageSnapshotOption(true);
		// The base class then runs validatePage on Next, click or loading events, which enables or
		// disables Next.
		return super.preProcessPage(e);
	}
	
	@Override
	public boolean processPage (GtActionEvent e)
	{
	  if (e.isCommand ("selectionChanged"))
	    { 
	      if (e.isName ("wizard_base.avail_app_data"))
	      {
	    	  
	    	// Passing false skips the table rewrite; only the checkbox's read-only state and the
	    	// extended-client section are refreshed.
	    	manageSnapshotOption(false);
	    	
	        // check if anything changed to clear everything
	        GtValue val = getPanel ().getSelectedTableValueForAttrInPanel (
										                            "wizard_base.avail_app_data",
										                            "avail_app_data",
										                            "avail_app");
	        // Later state is cleared only when a type was committed, the new row differs from it
	        // and the current page is behind the furthest. For example, with "Filesystem"
	        // committed, picking another type on a revisit resets the wizard state and
	        // chosenBackupType.
	        if (val != null && chosenBackupType != null &&
	           !chosenBackupType.equals(val.getStringValue()) &&
	           getWizard ().getCurrentPage() != getWizard ().getFurthestPage ())
	            {
	              // its the not first run so clear everything
	              configWizard.clearStateAtBackupTypePage ();
	              chosenBackupType = null;
	             }
	       }
	      else if (e.isName ("wizard_base.powersnap enabled"))
	       {
	          // its the not first run so clear everything
	    	   if(getWizard ().getCurrentPage() != getWizard ().getFurthestPage ()){
	    		   // Toggling the checkbox on a revisit clears later state even when the backup
	    		   // type is unchanged; the table is then re-filtered with checkbox=true.
	    		   configWizard.clearStateAtBackupTypePage ();
	    	   }
	    	   manageSnapshotOption(true);
	       }
	    } 
	  
	  return true;
	}
	
	@Override
	public boolean postProcessPage (GtActionEvent e)
	{
		boolean pluginLoaded = true;
	  // Next from a position behind the furthest page skips this block, and the method returns
	  // true.
	  if (e.isCommand (GwtWizard.NEXT_BUTTON) &&
		  getWizard ().getFurthestPage () == getWizard ().getCurrentPage ())
	    {
	      // going forward from the furthest page, so store the chosen
		  // backup type and update the page map
          GtValue val = getPanel ().getSelectedTableValueForAttrInPanel (
										                            "wizard_base.avail_app_data",
										                            "avail_app_data",
										                            "avail_app");
	      // With no row selected, returning false keeps the wizard on this page.
	      if (val == null)
	        return false;
	      chosenBackupType = val.getStringValue ();
	        configWizard.setRemoteAgentBackupType( chosenBackupType );
	      // The remote agent type is set before the page map is updated and the plugin is entered,
	      // so both see the new type.
	      configWizard.updatePageMapAtBackupTypePage ();
	      if(configWizard.moveIntoPlugin()){
		      
	    	  //default BBB for new client
	    	   
	    	  if(configWizard.isCreate()){	    		
		    	  // Only a new client gets the block-based-backup default. For both new and
		    	  // existing clients, "Client direct" becomes read-only when that default is true.
		    	  configWizard.getPanel().setValueForAttrInPanel("wizard_base.Block based backup",
		    			  						new GtValue(configWizard.isClientPerformBBBByDefault()));
	    	  }
	    	  getPanel().setReadOnlyState( configWizard.isClientPerformBBBByDefault(), "wizard_base.Client direct" );
	      }
	      else{
	    	  pluginLoaded = false;
	      }
	      
	    }
	  return pluginLoaded;
	}
	
    @Override
    public boolean isPageValid ()
      {
      	// Any value in the table attribute makes the page valid, which lets validatePage enable
      	// Next.
      	return getPanel ().getValueForAttrInPanel ("wizard_base.avail_app_data",
      	                                           "avail_app_data") != null;
      }
    
    @Override
    public void pageCleared ()
      {
        // clear required things
        chosenBackupType = null;
        backupTypeTableData = null;
      }

    @Override
    public boolean getUserConfirmation ()
    {
      return true;
    }

    @Override
    public String getReviewContents ()
    {
        // Lists the selected backup type, then the checkbox state as localized true/false when the
        // checkbox has a value.
        StringBuffer results = new StringBuffer ();
        GtValue val = getPanel ().getSelectedTableValueForAttrInPanel (
				                            "wizard_base.avail_app_data",
				                            "avail_app_data",
				                            "avail_app");
        if (val != null)
          addReviewItem (results, 
                         I18N.JI18N (16469, "Backup Type"),
                         val.getStringValue ());
        val = getPanel ().getValueForAttrInPanel ("wizard_base.powersnap enabled",
        		                                    "powersnap enabled");
        if (val != null) {
          addReviewItem (results, I18N.JI18N(92136,"Snapshot Management"),
        		         	val.getBooleanValue() ? 
        		         			I18N.JI18N(102596,"true") : 
        		         			I18N.JI18N(102597,"false"));
        }
      return results.toString();
    }
  
    @Override
    public GtAttrList getPageAttrs ()
    {
        // Reads the type from the current table selection rather than from chosenBackupType.
        GtAttrList al = new GtAttrList ();
        // add the backup type value
        GtValue val = getPanel ().getSelectedTableValueForAttrInPanel (
        		"wizard_base.avail_app_data",
        		"avail_app_data",
        		"avail_app");
        
        GtAttr attr = new GtAttr ("backup type", val);
        al.addAttr (attr);
      return al;
    }
    
    /**
     * On a modify, the checkbox is made read-only and only the extended-client section is
     * refreshed. On a create, the checkbox is editable only for a row whose ps_enabled is "Yes".
     * When checkbox is true, the table is replaced: the full cached table when the box is
     * unticked, or a copy without the ps_enabled "No" rows when it is ticked.
     */
    private void manageSnapshotOption(boolean checkbox){
    	
    	GwtWizard wizard = configWizard.getWizard();    			
    
		//when modifying an existing client the option is read-only
		if(!configWizard.isCreate()){
			wizard.getPanel().setReadOnlyState(true, "wizard_base.powersnap enabled");	        			
			
			setExtClientSection();
			return;
		}
		
		
    	//disable snapshot management option unless the selected application supports it
		GtValue val = getPanel ().getSelectedTableValueForAttrInPanel("wizard_base.avail_app_data","avail_app_data",
								                 	 "ps_enabled");
		
		
		
		// Example: a row with ps_enabled "Yes" while is_nsm_supported returns false gives psYes
		// false, so the checkbox stays read-only.
		boolean psYes = (val != null && val.getStringValue().equals("Yes")&& configWizard.is_nsm_supported());
	
		getPanel().setReadOnlyState(!psYes, "wizard_base.powersnap enabled");
		
		if (checkbox){
			
			val = getPanel ().getValueForAttrInPanel ("wizard_base.powersnap enabled","powersnap enabled");
							
			if(backupTypeTableData ==null){
				backupTypeTableData = getPanel().getAttr("wizard_base.avail_app_data");
			}
			
			GtAttr newTable = backupTypeTableData;
			
			if(val.getBooleanValue()){
				// Rows are removed from the makeCopy result, not from the cached attribute itself.
				newTable = backupTypeTableData.makeCopy();
				
			
				GtValueList vl = newTable.getValueList().valueAt(0).getAttrListValue()
																			.getValueListForAttr("avail_app_data");
				// i advances only when a row is kept, because remove shifts later rows down. For
				// example, [No, No, Yes] removes at index 0 twice, then keeps Yes and ends with
				// i=1.
				for(int i = 0 ; i< vl.size();){
					
					GtAttrList al = vl.valueAt(i).getAttrListValue();
					if(al.getSingleValueForAttr("ps_enabled").getStringValue().equals("No")){
						vl.remove(i);
					}else{
						i++;
					}
				}
				
			}	
				
			getPanel().setAttr("wizard_base.avail_app_data", newTable,"avail_app");	            			
		}
			
		setExtClientSection();
	
	}
   
    /* 
     * Below Method will display the Extended Client Section if 
     * the client version starts with 9.0
     */
	private void setExtClientSection() {
		//set hide the extended client
		boolean hideExtClientFeature = true;	
		
		GtValue clientVerVal = getPanel().getValueForAttrInPanel("wizard_base.NetWorker version", "NetWorker version");			
		// A missing version becomes the empty string, so the section stays hidden. "9.0.2" shows
		// it; "9.1" or "19.0" hide it.
		String clientVer = null!=clientVerVal ? clientVerVal.getStringValue():"";
        
		//only a 9.0 client allows setting the extended client option
		if(clientVer.startsWith("9.0")) {
			hideExtClientFeature = false;
		}
        getPanel().setFlagForAttrInPanel ("wizard_base.Extended client installed","invisible",hideExtClientFeature); 
        
        //if NOT hide section, set defaults EC selection for client
        if(!hideExtClientFeature) {
        	GtAttrList al = new GtAttrList();
        	
	        // The extended-client default is "Yes" when NSM is supported, otherwise "No".
	        String extClientStrVal = configWizard.is_nsm_supported()?"Yes":"No" ;
	        
	        GtAttr extClientAttr = new GtAttr("Extended client installed",  new GtValue(extClientStrVal));
            al.add( extClientAttr);		
            // The value is wrapped under "wizard_base", the same shape other setAttr calls on this
            // panel use.
            GtAttr metaAttr =	new GtAttr("wizard_base", new GtValue(al));
            
            getPanel().setAttr("wizard_base.Extended client installed", metaAttr) ;
        }
	}
}
