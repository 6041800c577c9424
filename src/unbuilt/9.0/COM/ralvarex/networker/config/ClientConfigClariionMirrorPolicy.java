/*
 * A wizard page that collects CLARiiON snapshot settings: the mirror type, the storage processor
 * address and its credentials. preProcessPage asks the remote agent whether a security file exists
 * and which frame IPs are known. On the first run it also fills the address and mirror-type combos
 * and locks the credential fields when a security file exists. processPage copies field edits into
 * the page's fields and recomputes whether Next is enabled. postProcessPage, on Next, checks the
 * address and sends "update clar creds" to the agent; on success it stores the address and mirror
 * type in snapConfig, which getReviewContents and getPageAttrs read back.
 */
package COM.ralvarex.networker.config;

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

import java.util.Vector;

public class ClientConfigClariionMirrorPolicy extends ClientConfigCommonPage {
	
	/**
	 * preProcessPage sets this to the first predefined type when it is null. On a modify, the type
	 * stored in snapConfig replaces it. Selection events on the mirror-type combo overwrite it.
	 */
	String selectedmirrortype=null;
	
	/*Predefined CLARiiON mirror types*/
	String[] PreDefinedClarmirrorpolicy ={"Copy on Write (SnapView COW/Snapshot)",
									       "Mirror (SnapView Clone)",
									       "VNX-SNAP (VNX Snapshot)",
									       "VNXe-SNAP (VNXe/VNXe2 Snapshot)"};
	
	public ClientConfigClariionMirrorPolicy (ClientConfigWizard configWizard)
	{
	  super (configWizard);
	}
	
	/**
	 * Gates the one-time combo filling, security-file message and modify defaults in
	 * preProcessPage.
	 */
	boolean firstRun = true;
	
	/**
	 * Holds the "frame ip" objects from getClarUserdata's reply; fetchClarIPlist reads it.
	 */
	GtObjectList clarIPList = null; 
	/**
	 * Refreshed by getClarUserdata on each preProcessPage. When true, credentials are neither
	 * required nor sent.
	 */
	boolean isUserdatapresent = false;
	boolean isdeleteselected = false;
	/**
	 * When this is false, preProcessPage disables Next first; the final check in preProcessPage
	 * and processPage sets it again.
	 */
	boolean isenablenext=false;
	/**
	 * Address combo entries. fetchClarIPlist adds only distinct values, and postProcessPage puts a
	 * newly validated address at index 0.
	 */
	Vector<String> clarIPListCombobox=new Vector<String>();
	
	/**
	 * The username and password are filled only from dataChanged events in processPage.
	 */
	String clarusername = null;
	String clarpassword = null;
	String selectedClarIP = null;
	String[] clarIPListString=null;
	
	GtObjectList ifSecFileExists=null;
	GtObjectList frameIpList=null;
	
	/**
	 * Set by fetchClarIPlist when the combo ends up non-empty. It allows the combo's current value
	 * to override selectedClarIP.
	 */
	boolean isIPListhasElements=false;
	
	@Override
	public boolean init(GtObject obj)
	{
		// Caches the client resource in snapConfig; the modify defaults are read from snapConfig
		// later.
		configWizard.snapConfig.cacheClientResource(obj);	  
		 
		return true;
	}
	
	@Override
	public boolean preProcessPage(GtActionEvent e)
	{
		if(null == selectedmirrortype){
			selectedmirrortype = "Copy on Write (SnapView COW/Snapshot)";
		}
		if(isenablenext==false)
		configWizard.disableNext();
		
		// The agent is queried on every preProcessPage, not only the first. This refreshes
		// isUserdatapresent and clarIPList.
		isUserdatapresent = getClarUserdata();
				
		if(firstRun){
			
			// This must follow getClarUserdata, which sets the clarIPList that fetchClarIPlist
			// reads. The first combo entry becomes the selected address.
			if(fetchClarIPlist()){
				 selectedClarIP = clarIPListCombobox.firstElement();
				 clarIPListString = (String [])clarIPListCombobox.
				        toArray(new String [clarIPListCombobox.size()]);
				 
				configWizard.snapConfig
				    .updateValuesForComboBox(configWizard.getWizard(), 
						"wizard_base.ps_clariion_storage_processor_ipaddress",clarIPListString);
			}
				

			// With a security file present, the credential fields are disabled and an info message
			// names the client. The address comes from the combo's trimmed value when it is
			// non-empty.
			if(isUserdatapresent){
				
				configWizard.snapConfig.enableDisableComponent(configWizard.getWizard(), 
						"wizard_base.ps_clariion_storage_processor_username", false);
				
				configWizard.snapConfig.enableDisableComponent(configWizard.getWizard(), 
						"wizard_base.ps_clariion_storage_processor_password", false);
			
				Object [] arguments = { configWizard.getClientName()};
			    String msg = GstMessageFormat.format(
			    		I18N.JI18N(100704,"Username and password cannot be entered since the CLARiiON security file already exists on {0}.\nIf you want to enter a new username and password here, delete this security file then rerun this Wizard."),arguments);
			   					GtAttr attr = new GtAttr("text", new GtValue(msg));
				GtAttrList al = new GtAttrList();
				al.addAttr(attr);
				al.addAttr(new GtAttr("icon_name", new GtValue("i_pri6_info_16")));
				configWizard.getWizard().getPanel().updateMeta(new GtAttr("wizard_base.ps_clariion_comment", new GtValue(al)));
				if(isIPListhasElements)
				{
			    	GtValue selectedClarValue = configWizard.snapConfig
			        	.getValueTrim(configWizard.getWizard(), "wizard_base.ps_clariion_storage_processor_ipaddress");
		        	
					if( !(  null == selectedClarValue || selectedClarValue.getLength()<=0 ))
						selectedClarIP = selectedClarValue.toString(); 
				}
						
			}
			
			configWizard.snapConfig.updateValuesForComboBox(configWizard.getWizard(), "wizard_base.ps_clariion_mirror_type", 
					PreDefinedClarmirrorpolicy);
			
			// On a modify, the stored mirror type is shown in the combo, falling back to Copy on
			// Write when none is stored.
			if(configWizard.isCreate() == false){
				GtAttrList al = new GtAttrList();
				GtAttr attr = null;
				selectedmirrortype = configWizard.snapConfig.getClarMirrorTypeModify();
				if(null == selectedmirrortype){
					selectedmirrortype = "Copy on Write (SnapView COW/Snapshot)";
				}

																
	        	attr = new GtAttr("ps_clariion_mirror_type", new GtValue(selectedmirrortype));
	            al.add(attr);
	            attr = new GtAttr("wizard_base", new GtValue(al));	              
	            configWizard.getWizard().getPanel().setAttr("wizard_base.ps_clariion_mirror_type", attr);	
				
			}
				firstRun = false;
		}
		
		// Next is enabled either when a security file exists and an address is set, or when the
		// mirror type, password, username and address are all non-empty. For example, with a
		// security file and any non-empty address, empty credentials still enable Next.
		if(	( isUserdatapresent && !(null == selectedClarIP || selectedClarIP.isEmpty())) ||
			(!(null == selectedmirrortype || selectedmirrortype.isEmpty()) && 
			  !(null == clarpassword || clarpassword.isEmpty()) && 
			  !(null == clarusername || clarusername.isEmpty()) &&
			 !(null == selectedClarIP || selectedClarIP.isEmpty()))){
			isenablenext=true;
			configWizard.enableNext();
		}else{
			isenablenext=false;
			configWizard.disableNext();
		}
	
		return true;
	}
	
	@Override
	public boolean processPage (GtActionEvent e) {
		GwtWizard wizard = configWizard.getWizard();
		boolean makeCurrentPage = false;
	    
		wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
		wizard.enableWizardButton (GwtWizard.NEXT_BUTTON);
		// Events that arrive while another page is current only re-enable Next.
		if (wizard.getCurrentPage() != wizard.getPageIndex("page_ps_clariion_mirror"))
			return true;
		
		if(e.getCommand().equals("selectionChanged")) {
			if(e.getName().equals("wizard_base.ps_clariion_mirror_type")) {
				
				selectedmirrortype = e.getData().toString();
				makeCurrentPage = true;
			}
		}
		
	        else if(e.getCommand().equals("dataChanged")) {
			
	        	if(e.getName().equals("wizard_base.ps_clariion_storage_processor_ipaddress")) {
			
	        		selectedClarIP = e.getData().toString();
	        		makeCurrentPage = true;
	        	}else if(e.getName().equals("wizard_base.ps_clariion_storage_processor_username")) {
			
	        		clarusername = e.getData().toString();
	        		makeCurrentPage = true;
	        	}else if(e.getName().equals("wizard_base.ps_clariion_storage_processor_password")) {
			
	        		clarpassword= e.getData().toString();
	        		makeCurrentPage = true;
	        	}
	        }
		
		  // Editing any field while the furthest page is past this one clears the sidebar links.
		  if (makeCurrentPage &&
			  wizard.getFurthestPage () != wizard.getPageIndex("page_ps_clariion_mirror")){
		      configWizard.clearSidebarHyperLinks();
		  }
		
		  // This matches the check in preProcessPage, except that on a modify Next is enabled
		  // regardless of the fields.
		  if(configWizard.isCreate() == false || ( (isUserdatapresent == true  && !(null == selectedClarIP || selectedClarIP.isEmpty())) ||
				  (!(null == selectedmirrortype || selectedmirrortype.isEmpty()) && 
					  !(null == clarpassword || clarpassword.isEmpty()) && 
					  !(null == clarusername || clarusername.isEmpty()) &&
					 !(null == selectedClarIP || selectedClarIP.isEmpty())))) {
			isenablenext=true;
			configWizard.enableNext();
		}else{
			isenablenext=false;
			configWizard.disableNext();
		}
		
			return true; 
			
		}
	
	
	@Override
	public boolean postProcessPage(GtActionEvent e)
	  {
		// Only Next triggers validation; other commands pass through.
		if(!e.isCommand(GwtWizard.NEXT_BUTTON))
			return true;
		
		StringBuffer dialogContent = new StringBuffer();
		boolean validate = true;
		 GtObject query = new GtObject ();
		 GtObjectList res = null;
		 
		 Vector<String> types = new Vector<String> ();
		 
		 
		 // An address that fails isIpAddress puts the message in the dialog, and the agent is not
		 // contacted.
		 if (configWizard.snapConfig.isIpAddress(selectedClarIP)==false) {
			 dialogContent.append("Please enter a single valid hostname or IP address. Multiple values are not allowed.");
			 validate = false;
		 }

		 if(validate){
			 		
	    	query.addAttr(new GtAttr ("message type",
	                new GtValue ("update clar creds")));
	    	query.addAttr(new GtAttr ("nsr_server",
	                new GtValue (configWizard.getConfigServer ())));
	    	query.addAttr(new GtAttr ("frame ip",
	                new GtValue (selectedClarIP)));
		
			// Credentials are sent only without a security file. The password attribute is flagged
			// for encryption through setEncrAttr, and both values are kept in snapConfig.
			if(!isUserdatapresent){
				query.addAttr(new GtAttr("username", 
				new GtValue(clarusername)));
					
				query.addAttr(new GtAttr("password", 
				new GtValue(clarpassword)));
				
				//encrypt attributes
				GtAttr pswdMetaAttr = new GtAttr("password", 6); //encryption
				
				query = configWizard.setEncrAttr(query, new GtAttrList(pswdMetaAttr));
				
				configWizard.snapConfig.setClarUserName(clarusername);
				configWizard.snapConfig.setClarPassword(clarpassword);						
					
			}
			types.addElement ("update clar creds");
			try
		      {
		         // A failed send puts the exception message into the dialog text and marks the
		         // page invalid.
		         res = configWizard.sendFSPSRemoteAgentMessage (query, types);
		      }
			catch (Exception ex)
		      {
		    	  ex.printStackTrace();
		    	  dialogContent.append(ex.getMessage());
		    	  validate = false;
		    	  
		      }
			query = null;
			if (validate && null != res && !res.isEmpty ())
	        { 	
	        	GtObjectList clarValidate = configWizard.snapConfig
	        								.processResponse(res, "update clar creds");
				// Success means the reply's "update clar creds" value equals "true", ignoring
				// case.
				validate = (clarValidate.objectAt (0).getAttrList()
                        .getSingleValueForAttr("update clar creds")
               				.toString().compareToIgnoreCase("true") == 0);
	        	
	        	if(validate == false){
	        		dialogContent.append("Could not connect to clariion using specified details");
	        		
	        		
			     }
				else{
		        	
					// On success, an address not yet in the combo is inserted at index 0 and the
					// combo is refreshed, before the address and mirror type are saved to
					// snapConfig.
					if(null != selectedClarIP && !selectedClarIP.isEmpty()){
	    				if(clarIPListCombobox.contains(selectedClarIP)==false){
	    					clarIPListCombobox.insertElementAt(selectedClarIP, 0);
	    					clarIPListString = (String [])clarIPListCombobox.
	    					                   toArray(new String [clarIPListCombobox.size()]);
	    				 
	    					configWizard.snapConfig.updateValuesForComboBox(configWizard.getWizard(), 
	    							"wizard_base.ps_clariion_storage_processor_ipaddress",clarIPListString);
	    				}
	    			}
					configWizard.snapConfig.setSelectedClarIP(selectedClarIP);
					configWizard.snapConfig.setClarMirrorType(selectedmirrortype);
					
				}
	
			}
			else if (validate){
				// A null or empty reply counts as a failed connection.
				validate = false;
				dialogContent.append("Could not connect to clariion using specified details");
			}
		}
		 
		// The dialog appears only on failure with text; returning false keeps the wizard on this
		// page.
		if (!validate && dialogContent.length () > 0)
	    {
	      String title = I18N.JI18N (100019, "Validation error");
	      GwtDialog dialog = new GwtDialog (configWizard.getServiceProvider (), title,
	                                     true, dialogContent.toString ());
	      dialog.show ();
	    }
		 
	    return validate;
	  }
	
	@Override
	public boolean getUserConfirmation ()
	{
		return true;
	}

	
	@Override
	public String getReviewContents ()
	  {
	    StringBuffer results = new StringBuffer ();
	    // The review shows the mirror type saved to snapConfig on a successful Next, not the
	    // field's current value.
	    addReviewItem (results,
	                   I18N.JI18N (92474, "Mirror Type"),configWizard.snapConfig.getClarMirrorType() );

	  	    
	    return results.toString ();
	}
	
	@Override
	  public GtAttrList getPageAttrs ()
	  {
	    GtAttrList al = new GtAttrList ();
	    // The existing "application information" entries are copied, then merged with
	    // EMCCLAR_SNAP_SUBTYPE and FRAME_IP. For example, "Mirror (SnapView Clone)" yields
	    // "EMCCLAR_SNAP_SUBTYPE=Mirror (SnapView Clone)".
	    GtAttrList origAl = configWizard.getWizardAttr ("application information");
	    
	    
	    if (origAl != null && origAl.size () > 0)
	      al.add (origAl.getAttr ("application information"));
	    
	    GtAttrList newAl = new GtAttrList();
        GtValueList appInfoList = new GtValueList ();
        
        String snapSubType = 
        		"EMCCLAR_SNAP_SUBTYPE=" + configWizard.snapConfig.getClarMirrorType();
        String clarFrameIp = 
        		"FRAME_IP=" + configWizard.snapConfig.getSelectedClarIP();
        
        appInfoList.add(new GtValue(snapSubType));
        appInfoList.add(new GtValue(clarFrameIp)); 
        
        GtAttr newAppAttr = new GtAttr("application information");
        newAppAttr.addValueList(appInfoList);
        newAl.addAttr(newAppAttr);
        
        NetWorkerUtil.mergeAppInfoAttributeLists(al, newAl);
	    
	    return al;
	  }
	
	
	/**
	 * Adds each distinct, non-empty "frame ip" value to the combo. When modifying, the stored
	 * address goes at index 0, and an entry equal to the stored address takes its place instead
	 * of being added. Returns true only if the combo ends up non-empty.
	 */
	private boolean fetchClarIPlist(){
		
		isIPListhasElements = false;
		if(configWizard.isCreate() == false)
			selectedClarIP = configWizard.snapConfig.getSelectedClarIP();
	
		String clarIP = null;
		if(null != clarIPList)
		for(GtObject objectp : clarIPList){
			
			clarIP = objectp.getAttrList().getSingleValueForAttr("frame ip")
								.getStringValue();
			
			if((null == clarIP || clarIP.isEmpty()))
					continue;
			else{					
				if(clarIPListCombobox.contains(clarIP)==false){				
					if(configWizard.isCreate() == false && 
							!(null == selectedClarIP || selectedClarIP.isEmpty())){
				
					// Example on a modify with stored address B and agent list [A, B, C]: A is
					// added, B is skipped, C is added, and B is then inserted at index 0, giving
					// [B, A, C].
					if(clarIP.equals(selectedClarIP))
						selectedClarIP = clarIP;
					else			
						clarIPListCombobox.add(clarIP);
					continue;
					}								
					clarIPListCombobox.add(clarIP);				    		                    						
				}
			}
		}
		
		if(configWizard.isCreate() == false &&
	    	  !(null == selectedClarIP || selectedClarIP.isEmpty()))
	    	  clarIPListCombobox.add(0,selectedClarIP);
		
		if(null != clarIPListCombobox && clarIPListCombobox.isEmpty()!=true)
			isIPListhasElements = true;
		
		return isIPListhasElements;
	}
	
	
	/**
	 * Sends a "security file exists" query that also asks for "frame ip". It returns true when the
	 * reply's value equals "true", ignoring case, and stores the frame IP list in clarIPList. A
	 * send failure shows an error dialog and returns false, leaving clarIPList unchanged.
	 */
	private boolean getClarUserdata(){
		
		GtObject query = new GtObject ();
		query.addAttr(new GtAttr("message type",
				new GtValue("security file exists")));
		
		query.addAttr(new GtAttr("nsr_server",
				new GtValue(configWizard.getConfigServer())));
		GtObjectList res = null;
		
		Vector<String> types = new Vector<String>();

		types.addElement("security file exists");
		
		types.addElement("frame ip");
		
		try {
			res = configWizard.sendFSPSRemoteAgentMessage(query, types);
		} catch (Exception ex) {
			ex.printStackTrace();
			GwtDialog dialog = new GwtDialog(configWizard.getServiceProvider(), I18N.JI18N(92458, "Error checking security file"), true,
					Rebrand.convert(ex.getMessage()));
			dialog.show();
			return false;
		}


		query = null;
		ifSecFileExists  = configWizard.snapConfig.processResponse(res, "security file exists");

		boolean secFile = (ifSecFileExists.objectAt(0).getAttrList()
				.getSingleValueForAttr("security file exists")
				.toString().compareToIgnoreCase("true") == 0);
		
		
		frameIpList = configWizard.snapConfig.processResponse(res, "frame ip");
		clarIPList = frameIpList;
		
		return secFile;
		
		}
	
}
