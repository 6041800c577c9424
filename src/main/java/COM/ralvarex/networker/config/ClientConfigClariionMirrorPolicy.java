/*
 * Runs one wizard page that collects a mirror policy type, a storage frame IP, a username and a
 * password for a snapshot client setup. Each preProcessPage call asks the remote agent whether a
 * security file exists and which frame IPs it knows. The first call also fills the combo boxes
 * and, when a file exists, locks the credential fields. processPage copies field edits into
 * instance fields and turns Next on or off, and on Next postProcessPage sends the details for
 * server validation and saves the accepted values in configWizard.snapConfig, which
 * getReviewContents and getPageAttrs read back.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtArrayList;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

public class ClientConfigClariionMirrorPolicy extends ClientConfigCommonPage
{
	String selectedmirrortype = null; // selected mirror policy
	/**
	 * Stays true until the first preProcessPage finishes its one-time combo box and default setup,
	 * so later visits to the page skip that block.
	 */
	boolean firstRun = true;
	/**
	 * Set together with frameIpList from the same processResponse result in getClarUserdata;
	 * fetchClarIPlist reads it to build the IP choices.
	 */
	GtObjectList clarIPList = null; //frame ip entries returned by the server
	/**
	 * Result of the security file query, refreshed on every preProcessPage; when true the username
	 * and password are neither required nor sent.
	 */
	boolean isUserdatapresent = false;
	boolean isdeleteselected = false;
	/**
	 * Holds the last computed Next state, so preProcessPage keeps Next disabled on re-entry until
	 * the rule below has been checked again.
	 */
	boolean isenablenext = false;
	/**
	 * Display strings offered in the mirror type combo; the selected string is saved as is and
	 * later becomes the EMCCLAR_SNAP_SUBTYPE value, and the first entry is the fallback default.
	 */
	String[] PreDefinedClarmirrorpolicy = { "Copy on Write (SnapView COW/Snapshot)","Mirror (SnapView Clone)",
			"VNX-SNAP (VNX Snapshot)","VNXe-SNAP (VNXe/VNXe2 Snapshot)" };
	/**
	 * Order matters: the entry at index 0 becomes the initial selection.
	 */
	GtArrayList<String> clarIPListCombobox = new GtArrayList<String>(); //IP addresses offered in the combo box
	String clarusername = null;
	String clarpassword= null;
	String selectedClarIP = null;
	String[] clarIPListString = null;
	GtObjectList ifSecFileExists= null;
	GtObjectList frameIpList = null;
	boolean isIPListhasElements = false;
	
	
	public ClientConfigClariionMirrorPolicy(ClientConfigWizard frame)
	{
		super(frame);
	}
	
	public boolean init(GtObject args)
	{
			
		// Only caches the client resource in snapConfig; the page itself needs nothing from args,
		// so it always returns true.
		configWizard.snapConfig.cacheClientResource(args);
		return true;
	}
	
	public boolean preProcessPage(GtActionEvent action)
	{
		
		if(null == selectedmirrortype)
		{
			selectedmirrortype = "Copy on Write (SnapView COW/Snapshot)"; //default
		}
		
		if(!isenablenext)
			configWizard.disableNext();
		 	
		// The remote query runs on every visit, so the security file state and clarIPList follow
		// the server each time; if the call throws, an error dialog is shown and false is
		// returned.
		isUserdatapresent = getClarUserdata(); //check the response and fill frameIpList object with values
		
		if(firstRun)
		{	
			if(fetchClarIPlist()) //server side data contains some frame ip
				{ 
					// In edit mode this is the saved IP, because fetchClarIPlist puts it at index
					// 0.
					selectedClarIP = clarIPListCombobox.get(0);
					clarIPListString = clarIPListCombobox.toArray(new String[clarIPListCombobox.size()]);  
					configWizard.snapConfig.updateValuesForComboBox(configWizard.getWizard(), "wizard_base.ps_clariion_storage_processor_ipaddress", clarIPListString);
				}
			
			if(isUserdatapresent)
				{
					configWizard.snapConfig.enableDisableComponent(configWizard.getWizard(), "wizard_base.ps_clariion_storage_processor_username", false);
					configWizard.snapConfig.enableDisableComponent(configWizard.getWizard(), "wizard_base.ps_clariion_storage_processor_password", false);
					
					Object[] arguments = { configWizard.getClientName() };
	        		String msg = GstMessageFormat.format(I18N.JI18N(100704, "Username and password cannot be entered since the CLARiiON security file already exists on {0}.\nIf you want to enter a new username and password here, delete this security file then rerun this Wizard."),
	                     		arguments);
					//disable username, password and show message
		            GtAttr attr = new GtAttr("text", new GtValue(msg));
		            GtAttrList al = new GtAttrList();	   
		            al.addAttr(attr);
		            al.addAttr(new GtAttr("icon_name", new GtValue("i_pri6_info_16")));
		            configWizard.getWizard().getPanel().updateMeta(new GtAttr(
		                    "wizard_base.ps_clariion_comment", new GtValue(al)));
		            
		            // With a security file present, the value currently shown in the IP combo
		            // overrides the index 0 default chosen above.
		            if(isIPListhasElements)
		            {
		            	GtValue selectedClarValue  = configWizard.snapConfig.getValueTrim(configWizard.getWizard(), "wizard_base.ps_clariion_storage_processor_ipaddress");
		            	if(null != selectedClarValue && selectedClarValue.getLength() > 0){
		            		selectedClarIP = selectedClarValue.toString();
		            }
		            }
		            
				}
			
			configWizard.snapConfig.updateValuesForComboBox(configWizard.getWizard(),
					"wizard_base.ps_clariion_mirror_type", PreDefinedClarmirrorpolicy);
			
	 
			if(!configWizard.isCreate()) //specify defaults to pre defined values only in case of non create
			{
				GtAttrList al = new GtAttrList();
				
				GtAttr attr = null;
				
				// Edit mode restores the saved mirror type into the combo and falls back to the
				// first predefined entry when none was saved.
				selectedmirrortype = configWizard.snapConfig.getClarMirrorTypeModify();
				if(null == selectedmirrortype)
					selectedmirrortype = "Copy on Write (SnapView COW/Snapshot)";
				attr = new GtAttr("ps_clariion_mirror_type", new GtValue(selectedmirrortype));
				al.add(attr);
				
				// The value is nested: a wizard_base attribute whose list holds
				// ps_clariion_mirror_type.
				attr = new GtAttr("wizard_base", new GtValue(al));
				configWizard.getWizard().getPanel().setAttr("wizard_base.ps_clariion_mirror_type", attr);				
			}
			
			firstRun = false;
		}
		
		// Next rule: edit mode always allows Next. With a security file present, a selected IP is
		// enough. Otherwise the mirror type, username, password and IP must all be non-empty.
		if(!configWizard.isCreate() || (isUserdatapresent && null != selectedClarIP && !selectedClarIP.isEmpty())
			||(((null != selectedmirrortype && !selectedmirrortype.isEmpty() && null != clarpassword && !clarpassword.isEmpty()
				&& null != clarusername && !clarusername.isEmpty() && null!= selectedClarIP && !selectedClarIP.isEmpty())))){
					isenablenext = true;
					configWizard.enableNext();
				}
		else{
				isenablenext = false;
				configWizard.disableNext();
			}
		
		return true;}
	
	public boolean processPage(GtActionEvent action)
	{
		
		GwtWizard wizard = configWizard.getWizard();
		boolean makeCurrentPage = false; //if this is true , clear side bar links
		// Next is enabled here first; events from other pages return early and leave it enabled,
		// while events on this page recompute it below.
		wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
		wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
		
		// Look for change in content. If content changed, clear side bar hyper link information
		if ( wizard.getCurrentPage() != wizard.getPageIndex("page_ps_clariion_mirror"))
			return true;
		
		
		 // Only mirror type selection changes and IP, username or password data changes are
		 // tracked, each stored as the raw text of the event data.
		 if (action.getCommand().equals( "selectionChanged")) 
		 {
			 if( action.getName().equals("wizard_base.ps_clariion_mirror_type") )
			 {
				 selectedmirrortype = action.getData().toString();
				 makeCurrentPage = true;
			 }
		 }
		 else if (action.getCommand().equals("dataChanged"))
		 {
			 if( action.getName().equals("wizard_base.ps_clariion_storage_processor_ipaddress") ) 
			 {
				 selectedClarIP = action.getData().toString();
				 makeCurrentPage = true;
			 }
			 else if ( action.getName().equals("wizard_base.ps_clariion_storage_processor_username"))
			 {
				 clarusername = action.getData().toString();
				 makeCurrentPage = true;
			 }
			 else if ( action.getName().equals("wizard_base.ps_clariion_storage_processor_password"))
			 {
				 clarpassword = action.getData().toString();
				 makeCurrentPage = true;
			 }
			 
		 }
		
		if (makeCurrentPage)
        {
            // Sidebar links are cleared only when the user had already gone past this page, since
            // a change here invalidates the later pages.
            if ( wizard.getFurthestPage() != wizard.getPageIndex("page_ps_clariion_mirror"))
                configWizard.clearSidebarHyperLinks();
        }
		
		if(configWizard.isCreate())   //Case when EMC Clariion is newly added .
		{
						
				if(!isUserdatapresent || (null == selectedClarIP || selectedClarIP.isEmpty()))
				{   
					if((null == selectedmirrortype || selectedmirrortype.isEmpty()) || (null == clarpassword || clarpassword.isEmpty())
							|| (null == clarusername || clarusername.isEmpty()) || (null == selectedClarIP || selectedClarIP.isEmpty()))
					{
						isenablenext = false;
						configWizard.disableNext();	
					}
					else{
						isenablenext = true;
						configWizard.enableNext();
					}
					
				}
				else{
					isenablenext = true;
					configWizard.enableNext();
				}
		}
			
		else{
			isenablenext = true;
			configWizard.enableNext();
		}
		    
		
		
		return true;
	}
	
	public boolean isPageValid()
	{
		
		// Returns false only in create mode when the security-file shortcut does not apply and any
		// of mirror type, username, password or IP is null or empty.
		if(configWizard.isCreate() && ((!isUserdatapresent) || (isUserdatapresent && (null == selectedClarIP || selectedClarIP.isEmpty())))
				&& ((null == selectedmirrortype || selectedmirrortype.isEmpty()) || 
				((null == clarpassword || clarpassword.isEmpty()) || (null == clarusername || clarusername.isEmpty()))
				|| (null == selectedClarIP || selectedClarIP.isEmpty())))
			return false;
		else
			return true;
		
	}
	
	
	// Validates the data using server, set Global Attr and ready for save
	public boolean postProcessPage(GtActionEvent e)
	{
		// Validation runs only for the Next command; other buttons leave the page without a server
		// round trip.
		if (!e.isCommand(GwtWizard.NEXT_BUTTON)) return true;
		
       	  StringBuilder dialogContent = new StringBuilder();
          
          boolean validate = true;
          
          GtObject query = new GtObject ();
          GtObjectList res    = null;
	      GtArrayList<String> types = new GtArrayList<String>();
	      
	      // A value that fails isIpAddress stops validation before any message is sent to the
	      // server.
	      if ( !configWizard.snapConfig.isIpAddress(selectedClarIP))  
	      	{
	      		dialogContent.append("Please enter a single valid hostname or IP address. Multiple values are not allowed.");
	      		validate = false;
	      	}
	      
	      
	      	if(validate)
	    {
	    		query.addAttr(new GtAttr("message type", new GtValue("update clar creds")));
		  		query.addAttr(new GtAttr("nsr_server", new GtValue(configWizard.getConfigServer())));
		  		query.addAttr(new GtAttr("frame ip", new GtValue(selectedClarIP)));
		  		// Credentials are sent only when no security file exists; setEncrAttr marks the
		  		// password attribute for encryption, and snapConfig receives the credentials
		  		// before the server has answered.
		  		if(!isUserdatapresent)
		  		{	
		  			query.addAttr(new GtAttr("username", new GtValue(clarusername)));
		  			query.addAttr(new GtAttr("password", new GtValue(clarpassword)));
		  			GtAttr pswdMetaAttr = new GtAttr ("password", GtValue.GT_STRING); 
					query = configWizard.setEncrAttr(query, new GtAttrList(pswdMetaAttr));
					
					configWizard.snapConfig.setClarUserName(clarusername);
					configWizard.snapConfig.setClarPassword(clarpassword);
		  				
		  		}
    
		        types.addElement("update clar creds");
			  	try 
			    {
			      // Any exception turns its message into the dialog text and fails validation.
			      res = configWizard.sendFSPSRemoteAgentMessage(query, types);
			    }	
			  	catch (Exception ex) 
			    {
			  	  ex.printStackTrace();
			      dialogContent.append(ex.getMessage());
			      validate = false;
			    }	
			  	
			  query = null;
			  	
			  if (validate && res != null && !res.isEmpty())
			    {
			  	  GtObjectList clarValidate = configWizard.snapConfig.processResponse(res,"update clar creds");
			  	  // The reply passes only if its "update clar creds" value equals "true", ignoring
			  	  // case.
			  	  validate = (clarValidate.objectAt(0).getAttrList().getSingleValueForAttr("update clar creds").toString().compareToIgnoreCase("true") == 0);
			  	  
			  	  if(!validate) {
			  		 dialogContent.append("Could not connect to clariion using specified details");
			  	  }
			  		else
			  		{
			  			// An accepted IP not yet listed is put at the front of the combo so it is
			  			// still offered when the page is shown again.
			  			if(null != selectedClarIP && !selectedClarIP.isEmpty() && !clarIPListCombobox.contains(selectedClarIP))
						{
			  				clarIPListCombobox.insertElementAt(selectedClarIP, 0);
							clarIPListString = clarIPListCombobox.toArray(new String[clarIPListCombobox.size()]);  
							configWizard.snapConfig.updateValuesForComboBox(configWizard.getWizard(), "wizard_base.ps_clariion_storage_processor_ipaddress", clarIPListString);
						}
					
			  			
			  		    // Saved only after a successful check, so the review and page attributes
			  		    // reflect the last validated choice.
			  		    configWizard.snapConfig.setSelectedClarIP(selectedClarIP);
						configWizard.snapConfig.setClarMirrorType(selectedmirrortype);
					}
			    }
			  else if (validate)
			    {
			      validate = false;
			      dialogContent.append("Could not connect to clariion using specified details");
			    }
	      }
	      
	      
	      /**
          * Display a dialog with error message
          */
         if (!validate && dialogContent.length() > 0)
         {
             // The dialog appears only when an error text was gathered; the return value still
             // reports failure either way.
             String title = I18N.JI18N(100019, "Validation error");
             GwtDialog dialog = new GwtDialog(configWizard.getServiceProvider(), title, true, dialogContent.toString());
             dialog.show();
         }
      
         return validate;
	}
		
	
	// no extra user confirmation is needed for this page
	public boolean getUserConfirmation()
	{
		return true;
	}
	
	
	// Generates the content for review screen with field id and field value
    public String getReviewContents()
    {
        StringBuilder results= new StringBuilder();        
      
        // Shows the mirror type stored in snapConfig by the last successful postProcessPage, not
        // the current combo value.
        addReviewItem(results, I18N.JI18N(92474, "Mirror Type"), configWizard.snapConfig.getClarMirrorType());
        
               
        return results.toString();
    }
		
    
    public GtAttrList getPageAttrs()
    {
        GtAttrList al = new GtAttrList();           

        // Read the existing application info to see if there were there
        GtAttrList origAl = configWizard.getWizardAttr("application information");          
        // Existing application information is copied first so the merge below keeps entries this
        // page does not set.
        if (origAl != null && origAl.size() > 0)     
        {
            al.add(origAl.getAttr("application information"));            
        }

        GtAttrList newAl = new GtAttrList();       

        String snapSubType;
        String clarFrameIp;
        GtValueList appInfoList = new GtValueList();              
           
            snapSubType = "EMCCLAR_SNAP_SUBTYPE=" + configWizard.snapConfig.getClarMirrorType();
            clarFrameIp = "FRAME_IP=" + configWizard.snapConfig.getSelectedClarIP();
            appInfoList.add(new GtValue(snapSubType));
            appInfoList.add(new GtValue(clarFrameIp));
        
               
     
        GtAttr newAppAttr = new GtAttr("application information");
        newAppAttr.addValueList(appInfoList);        
        newAl.addAttr(newAppAttr);        
        NetWorkerUtil.mergeAppInfoAttributeLists(al, newAl);

        return (al);
    }
	
	
	private boolean fetchClarIPlist()
	{
		// Rebuilds the flag on each call; the return value says whether the combo has at least one
		// IP.
		isIPListhasElements = false;
		// In edit mode the saved IP is the starting selection.
		if(!configWizard.isCreate()) //ex:- edit wizard is valid case
			selectedClarIP = configWizard.snapConfig.getSelectedClarIP();
		
		// Stays null when no query response has been processed yet, leaving only the saved IP, if
		// any, in the list.
		if(null != clarIPList) //null when the security file query failed
		{
		for (GtObject objectp : clarIPList) 
		{
			
			String clarIP = objectp.getAttrList().getSingleValueForAttr("frame ip").getStringValue();
			// Empty IPs and IPs already in the combo are skipped, so each address appears once.
			if(null != clarIP && !clarIP.isEmpty() && !clarIPListCombobox.contains(clarIP))
			{
				// The match is an equality test. In edit mode a server entry
				// equal to the saved IP replaces selectedClarIP instead of being added, so it is
				// not listed twice once line 397 puts it first.
				if(!configWizard.isCreate() && (null != selectedClarIP && !selectedClarIP.isEmpty()) && clarIP.equals(selectedClarIP)) //ex:- edit policy
					selectedClarIP = clarIP;
				else	 
					clarIPListCombobox.add(clarIP);
			
			}
		}
		}
		 
		
		// Example: the server returns A and B and the saved IP is B; B is not added during the
		// loop, then goes in at index 0, giving B, A.
		if(!configWizard.isCreate() && (null != selectedClarIP && !selectedClarIP.isEmpty())) { //ex:- edit wizard is valid case
			
			clarIPListCombobox.add(0, selectedClarIP);
			
		}
		
		
		if(null != clarIPListCombobox && !clarIPListCombobox.isEmpty())
			isIPListhasElements = true;
		return isIPListhasElements;
	}
 
	/**
	 * One message asks for two reply types, so a single round trip returns both the security file
	 * flag and the frame IP list; the flag is returned and the list is kept in clarIPList.
	 */
	private boolean getClarUserdata()
	{
	
		GtObject query = new GtObject ();
		query.addAttr(new GtAttr("message type", new GtValue("security file exists")));
		query.addAttr(new GtAttr("nsr_server", new GtValue(configWizard.getConfigServer())));
		GtObjectList res    = null;
    	GtArrayList<String> types = new GtArrayList<String>();
    	types.addElement("security file exists");
    	types.addElement("frame ip");
		try 
	    {
	      res = configWizard.sendFSPSRemoteAgentMessage(query, types);
	    }	
	  	catch (Exception ex) 
	    {
	      ex.printStackTrace();
	      GwtDialog dialog = new GwtDialog(configWizard.getServiceProvider(), I18N.JI18N(92458, "Error checking security file"), true, Rebrand.convert(ex.getMessage()));
	      dialog.show();
	      return false;
	    }	
	  	
	  	query = null;
	

	  	ifSecFileExists =configWizard.snapConfig.processResponse(res, "security file exists");
	  	
	  	// The check is case-insensitive, so "TRUE" also counts as an existing security file.
	  	boolean secFile = (ifSecFileExists.objectAt(0).getAttrList().getSingleValueForAttr("security file exists").toString().compareToIgnoreCase("true") == 0);  	
	  								
	  	// Assigned after the flag is read, so a call that throws earlier keeps the previous list.
	  	clarIPList = frameIpList = configWizard.snapConfig.processResponse(res,"frame ip");
		
	
	  	return secFile;
		
	
	}
	
}
