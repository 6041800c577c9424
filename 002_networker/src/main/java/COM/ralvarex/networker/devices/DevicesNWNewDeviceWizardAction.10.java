package COM.ralvarex.networker.devices;
import COM.ralvarex.gems.enterprise.HostSupport;
import COM.ralvarex.gst.GtArrayList;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.components.TreeGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import java.util.ArrayList;
import java.util.TreeSet;

/**
 * The action class associated with the "New Device Wizard" dialog
 * used with NetWorker.
 */
public class DevicesNWNewDeviceWizardAction extends BasicAction 
    implements GtActionListener
{
	private GwtWizard	wizard;
	private boolean	isNW80 = false;
	private boolean	isNW91 = false;
	private TreeGtAttrDisplay	browseDDTree;
	private TreeGtAttrDisplay  browseCloudBoostTree;
	private TreeGtAttrDisplay  browseCloudTierTree;
	private boolean	selectingInTable;
	private boolean	updatingField;
	private boolean  loadedDataDomainTree;
	private GtValueList	existingDDDevices;
	private GtValueList	existingAFTDDevices;
	private GtValueList	existingOtherDevices;
	private DeviceDataModel		currentDeviceList;
	private AFTDDataModel		currentAFTDList;
	private CloudBoostDataModel     currentCloudBoostList;
	private CloudTierDataModel	currentCloudTierDeviceList;
	private String	filesystem;
	private String	storageUnitName;
	/**
	 * The "Configure Manually" button.
	 */
    private final static String	 CONFIGURE_MANUALLY_BUTTON = I18N.JI18N(78756,
		"Configure Manually");
	
    /**
     * Check if the host 'system name' field contains a 'data domain'
     * which has devices with the same name, or the same storage path.
     * 
     * @exception Exception Thrown when host or pool contain duplicate 
     *   devices or storage path
     */
	public void areThereDuplicateDevices() throws Exception
	{
		// First check all devices being added
		TreeSet<String>	devices = new TreeSet<String>();
		TreeSet<String>	paths = new TreeSet<String>();
		String		dupDevMsg = I18N.JI18N(80488, "Device \"{0}\" is already defined");
		String		dupDevPerSUMsg = I18N.JI18N(87782, "Duplicate device name \"{0}\" for \"{1}\"");
		String		dupDevPerNullSUMsg = I18N.JI18N(87783, "Duplicate device name \"{0}\"");
		String		dupPathMsg = I18N.JI18N(80489, "Storage path \"{0}\" is already defined");
		String	host = HostSupport.getHostNameByAddress(getServiceProvider(), getDDSystemName());
                // Each new device's full path is this prefix with its storage unit appended
                // directly, with no separator in between. Paths are compared only as whole
                // strings.
                String  suPath = getPathSep() + storageUnitName;
		for (int i=0; i<currentDeviceList.size(); i++)
		{
			GtAttrList	row = currentDeviceList.valueAt(i).getAttrListValue();
			String	devName = row.getValueListForAttr("device_name").getFirstValue().getStringValue();
                        GtValueList storageUnitValue = row.getValueListForAttr("storage unit");
                        String	storageUnit = null;
		        if (storageUnitValue != null && !storageUnitValue.isEmpty())
                        {
                          storageUnit = storageUnitValue.getFirstValue().getStringValue();
			}

			if (devices.contains(devName))
			{
                                if (storageUnit != null)
                                {
                                  Object[] arguments = new Object[]{devName, storageUnit};
                                  throw new Exception(GstMessageFormat.format(dupDevPerSUMsg,
				        arguments));
			        }
			        else
			        {
                                  Object[] arguments = new Object[]{devName};
                                  throw new Exception(GstMessageFormat.format(dupDevPerNullSUMsg,
				        arguments));
			        }
			}
			// A name is added only after the lookup, so the first row with a given name passes and
			// any later row with the same name throws.
			devices.add(devName);
			
                        // Rows without a storage unit skip the path checks and do not run the loop
                        // over existing Data Domain devices. Their names are still in the set, so
                        // a later row that does have a storage unit checks them too.
                        if (storageUnit != null)
                        {
				String	fullPath = suPath + storageUnit;
				if (paths.contains(fullPath))
				{
					// On NW80, duplicate paths among the new devices are allowed. The path is
					// already in the set, so nothing more is added.
					if (!isNW80)
					{
                                                Object[] arguments = new Object[]{storageUnit};
						throw new Exception(GstMessageFormat.format(
						    dupPathMsg, arguments));
					}
				}
				else
				{
					paths.add(fullPath);
				}
			
				// Now check the other devices for this host
				for (int j=0; j<existingDDDevices.size(); j++)
				{
					GtAttrList	eal = existingDDDevices.valueAt(j).getAttrListValue();
					// Each time this runs, it tests every name collected so far, not just the
					// current row's name. If no row has a storage unit, existing Data Domain
					// devices are never checked.
					if (devices.contains(eal.getSingleValueForAttr("name").getStringValue()))
					{
						Object[] arguments = new Object[]{eal.getSingleValueForAttr("name").getStringValue()};
						throw new Exception(GstMessageFormat.format(
							dupDevMsg, arguments));
					}
					if (!isNW80)
					{	
						// Both host names go through the address lookup before comparing, so the
						// same system reached by name or by address counts as one host.
						if (HostSupport.hostNameCompare(HostSupport.getHostNameByAddress(getServiceProvider(), 
							eal.getSingleValueForAttr("hostname").getStringValue()), host) && 
							eal.getSingleValueForAttr("path").getStringValue().equals(fullPath))
						{
                                                        Object[] arguments = new Object[]{storageUnit};
							throw new Exception(GstMessageFormat.format(
							    dupPathMsg, arguments));
						}
					}
				}
			}
		}
		
		// Check against all advanced file type devices
		for (int j=0; j<existingAFTDDevices.size(); j++)
		{
			// Advanced file type devices and all other devices are checked against every new name,
			// whether or not it has a storage unit. Only the first conflict found is reported.
			GtAttrList	eal = existingAFTDDevices.valueAt(j).getAttrListValue();
			if (devices.contains(eal.getSingleValueForAttr("name").getStringValue()))
			{
				Object[] arguments = new Object[]{eal.getSingleValueForAttr("name").getStringValue()};
				throw new Exception(GstMessageFormat.format(
					dupDevMsg, arguments));
			}
		}
		
		// Finally, check against all other devices
		for (int j=0; j<existingOtherDevices.size(); j++)
		{
			GtAttrList	eal = existingOtherDevices.valueAt(j).getAttrListValue();
			if (devices.contains(eal.getSingleValueForAttr("name").getStringValue()))
			{
				Object[] arguments = new Object[]{eal.getSingleValueForAttr("name").getStringValue()};
				throw new Exception(GstMessageFormat.format(
					dupDevMsg, arguments));
			}
		}
	}

	/**
         * Read the content of a DataDomain's top container, and load it into the
         * tree.
         *
         * @param event An event indicating the user wants to browse from
         * the Manual Configuration Page
	 */
	public void loadDataDomainTree(GtActionEvent event) throws Exception 
        {
          boolean is_smt_supported = false;

	  // The tree is built at most once. The flag is set only after a successful build, so a
	  // cancelled or failed attempt is retried on the next browse.
	  if (!loadedDataDomainTree)
	  {
	    try
	    {
              // SMT support is probed first so that the error handling below can tailor its
              // message. If this call itself throws, the flag stays false.
              GtObjectList res = callDDCLFunction(null, null, "ddsm/is_smt_supported");
              if (res != null)
              {
                GtAttrList al = ((GtObject) res.get(0)).getAttrList();

                GtValue val = al.getSingleValueForAttr("dd_smt_supported");
                if (val != null && val.getBooleanValue())
                  is_smt_supported = true;
              }

              wizard.disableWizardButton("new folder");
	      wizard.disableWizardButton("remove folder");
	      checkDataDomainHostname(event);
	      // A cancelled hostname check leaves the tree unloaded and skips the dialogs below.
	      if (event.isCanceled())
	      {
	        return;
	      }
	          
	      // Create the attributes so browse() can make a tree
	      GtAttrList	al = new GtAttrList();
	      String devName = getDDSystemName();
	      al.addAttr(new GtAttr("name", new GtValue(devName)));
	      al.addAttr(new GtAttr("object_type", new GtValue("ddr")));
	      GtValueList	vl = listDDCLDirectory();
	      GtAttr	children = new GtAttr("children", 9);
	      if (vl != null)
	      {	          
	        children.addValueList(vl);
              }
	      // The nesting is ddomain, then device tree, then the name, object_type and children of
	      // the system.
	      GtAttr  attr = new GtAttr("device tree", new GtValue(al));
	      al = new GtAttrList();
	      al.addAttr(attr);
	      GtAttr	base = new GtAttr("ddomain", new GtValue(al));
	      loadedDataDomainTree = true;
	      getPanel().setAttr("ddomain.device tree", base);
	    }
            catch (Exception e)
	    {
              // Only GtException gets the dialog handling below. Any other exception propagates
              // unchanged.
              if (!(e instanceof GtException))
              { 
                throw e;
              }

              GwtDialog.exceptionDialog(getServiceProvider(),e);
	      GtException ex = (GtException) e;
              String[] questionDialogButtons = null;
              String msg = null;
              // Button choice: an unsupported-platform warning offers only manual setup. DD Boost
              // with SMT support and ProtectPoint offer only Cancel. Any other failure offers
              // both.
              if (ex.getSeverity() == GtException.GT_WARNING &&
                           ex.getReason() == GtException.GT_RC_UNSUPPORTED)
              {
                questionDialogButtons = new String[1];
                questionDialogButtons[0] = CONFIGURE_MANUALLY_BUTTON;
                msg = I18N.JI18N(80863, "Browsing a Data Domain system is " +
                "not supported on this NetWorker Management Console\n" +
                "server platform. You must configure manually");
              }
              else if  (isDDBoost() && is_smt_supported)
              {
                questionDialogButtons = new String[1];
                questionDialogButtons[0] = GwtWizard.CANCEL_BUTTON;
                Object[] arguments = new Object[]{ex.getMessage()};
                msg = GstMessageFormat.format(I18N.JI18N(138692, 
                      "{0}\nProvide the intended DDboost user name or use Secure Multi-Tenancy to specify the storage unit"), arguments);
              }
              else if (isProtectPoint())
              {
                questionDialogButtons = new String[1];
                questionDialogButtons[0] = GwtWizard.CANCEL_BUTTON;
                Object[] arguments = new Object[]{ex.getMessage()};
                msg = GstMessageFormat.format( I18N.JI18N(124492,
		   "Unable to contact Data Domain system.\n\n{0}"), arguments);
              }
              else
              {
                questionDialogButtons = new String[2];
                questionDialogButtons[0] = CONFIGURE_MANUALLY_BUTTON;
                questionDialogButtons[1] = GwtWizard.CANCEL_BUTTON;
                Object[] arguments = new Object[]{ex.getMessage()};
                msg = GstMessageFormat.format( I18N.JI18N(114547,
		  "Unable to contact Data Domain system. Host could be unreachable, or\n\"{0}\"\nDo you wish to configure devices manually?"),
		   arguments);
              }

	      // Now prompt the user if they want to manually configure this device
              GwtDialog dialog = new GwtDialog(getServiceProvider(),
                ((questionDialogButtons != null) && (questionDialogButtons.length > 1)) 
                ? I18N.JI18N(17170, "Question") : I18N.JI18N(2902, "Error"),
	          true,
		  msg,
		  questionDialogButtons,
		  questionDialogButtons,
		  null,
                  CONFIGURE_MANUALLY_BUTTON,null,
		  (GtObject)GwtWizard.messageDialogMeta.clone(),null);
	      dialog.show();
	      // The title reads "Question" only when there is more than one button.
	      if (dialog.getResult().equals(CONFIGURE_MANUALLY_BUTTON))
              {
                // Flip things over to manual page
                GtAttrList	al = new GtAttrList();
                al.addAttr(new GtAttr("select", new GtValue(NetWorkerConstants.GTV_DDOMAIN_MANUAL)));
		getPanel().updateMeta(new GtAttr("configuration type", new GtValue(al)));
                // The table is cleared before switching to manual configuration.
                clearDevicesTable(true);
                processManualPage(event);
              }
              else
              {
                // Reset page 1 and eliminate the event
                currentDeviceList.defaultPoolName = null;
		// The host page is re-run and the event cancelled. The tree stays unloaded, so browsing
		// again retries the connection.
		processHostPage(event);
		event.cancelEvent();
	      }
	    }
	  }
        }
	
	/**
	 * Add a new folder to the currently selected portion of a tree.
	 * 
	 * @param tree The tree to do the add to
	 */
	public void addFolder(TreeGtAttrDisplay tree)
	{
		tree.addNewFolderAtSelection("New_Folder", "new folder", filesystem, true);
	}
	
	/**
	 * Remove the currently selected folders from the currently selected tree.
	 * 
	 * @param tree	The tree to remove the folders from
	 */
	public void removeFolder(TreeGtAttrDisplay tree)
	{
		// Only folders of type "new folder" are removed, the same type that addFolder creates.
		GtArrayList	types = new GtArrayList();
		types.addElement("new folder");
		ArrayList<String>	checked = tree.removeSelectedFolder(types);
		if (checked != null)
		{
			for (int i=0; i<checked.size(); i++)
			{
                          String path = checked.get(i);
                          // Each returned path must contain a '/' after its first character. The
                          // leading segment is dropped, so "/dd1/su1/dev1" becomes "/su1/dev1".
                          // Without that second slash, the index is -1 and substring throws.
                          int index = path.indexOf('/',1);
                          path = path.substring(index);
                          // The tree is matched by identity, and each model is keyed by a
                          // different column. Any tree not listed here is treated as the AFTD
                          // tree.
                          if (tree == browseDDTree)
                            currentDeviceList.removeDevice(
                                 "storage unit",path);
                          else if (tree == browseCloudBoostTree)
                            currentCloudBoostList.removeDevice(
                                  "storage path",path);
                          else if (tree == browseCloudTierTree)
                            currentCloudTierDeviceList.removeDevice(
                                "storage unit",path);
                          else
                          {
                            currentAFTDList.removeDevice(
                              "device_name",path);
                          }
			}
                        // The table is refreshed once, after all removals.
                        if (tree == browseDDTree)
                          currentDeviceList.refreshTable(null,
				      "ddomain.device results",
                                      "device results", true);
                        else if (tree == browseCloudBoostTree)
                        {
                          currentCloudBoostList.refreshTable(null,
				      "cloudboost.device results cloudboost",
                                      "device results cloudboost", true);
                          updateCBBrowseValue();
                        }
                        else if (tree == browseCloudTierTree)
                          currentCloudTierDeviceList.refreshTable(null,
				      "cloudtier.cloudtier device results",
                                      "cloudtier device results", true);
                        else
			{
                          updateAFTDBrowseValue();
			}
		}
	}
	
	/**
	 * Called when the user changes the selection in the device results
	 * table.
	 */
	public void handleDevResultsTableSelect()
	{
		// selectingInTable and updatingField keep this handler and handleDeviceNameChanged from
		// triggering each other. Field updates made while refreshing the table are ignored here,
		// and field writes made here are ignored there.
		if (updatingField)
			return;
		selectingInTable = true;
		GtAttr	attr = getPanel().getSelection("ddomain.device results");
                if (attr == null)
                {
                  // With nothing selected, the three detail fields are reset to empty attributes.
                  getPanel().setAttr("ddomain.device device name",
                    new GtAttr("device_name", 6));
                  getPanel().setAttr("ddomain.device protectpoint device name",
                    new GtAttr("device protectpoint device name", 6));
                  getPanel().setAttr("ddomain.device storage unit",
                    new GtAttr("storage unit", 6));
                }
                else
                {
		  GtAttrList	al = attr.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("device results").getAttrListValue();
                  GtAttr name = al.getAttr("device_name").makeCopy();
                  // The ProtectPoint device name field is filled from device_name, so it shows the
                  // same value as the device name field.
                  GtAttr ppointDev = al.getAttr("device_name").makeCopy();
                  GtAttr stunit = al.getAttr("storage unit").makeCopy();
		  name.setName("device device name");
                  ppointDev.setName("device protectpoint device name");
                  stunit.setName("device storage unit");
		  al = new GtAttrList();
		  al.addAttr(ppointDev);
		  al.addAttr(name);
		  al.addAttr(stunit);
		  GtAttr	base = new GtAttr("ddomain", new GtValue(al));
		  getPanel().setAttr("ddomain.device device name", base);
                  getPanel().setAttr("ddomain.device protectpoint device name", base);
		  getPanel().setAttr("ddomain.device storage unit", base);
                }
		selectingInTable = false;
	}
	
	/**
	 * Called when the user changes the device name field.
	 */
	public void handleDeviceNameChanged()
	{
		if (selectingInTable)
			return;
		// The previous value is restored, not forced to false, so a nested call leaves an outer
		// update still guarded.
		boolean	prevUpdatingField = updatingField;
		updatingField = true;
		GtAttr	sel = getPanel().getSelection("ddomain.device results");
		if ((sel != null) && (sel.getValueList() != null) &&
			(sel.getValueList().size() > 0))
		{
			currentDeviceList.updateDeviceFromAttr(
                          sel.getValueList().valueAt(0).getAttrListValue().
                          getValueListForAttr("device results"), 
                          getBrowseDevicePropertyName(), "device_name",true);
			currentDeviceList.refreshTable(null,
				"ddomain.device results",
                                "device results", true);
		}
		updatingField = prevUpdatingField;
	}
	
	/**
	 * Copy the value of a field in the browse property pane into a column
	 * of a table row.
	 * 
	 * @param al The list of values of the row to update
	 * @param propertyName	The full name of the field
	 * @param attrName		The simple name of the column to update
	 */
	private void updateRowData(GtAttrList al,
		String propertyName, String attrName)
	{
		GtAttr attr = null;
                try
                {
			// Reading the field can throw NumberFormatException on non-numeric input. Only the two
			// session columns recover from this. Any other column rethrows.
			attr = getPanel().getAttr(propertyName);
                }
                catch (NumberFormatException nfe)
		{
		  // Replace an invalid session count with its default value
		  if ( attrName.equalsIgnoreCase("target sessions")
		       || attrName.equalsIgnoreCase("max sessions") )
		  {
		    GtValueList vl = new GtValueList();
		    GtAttr column1 = al.getAttr(attrName);
		    if (column1.getValueList() != null) {
		      GtValue gtVal = null;
		      if (attrName.equalsIgnoreCase("target sessions"))
		      {
			// An invalid target sessions entry becomes 4, and an invalid max sessions entry
			// becomes 32.
			gtVal = new GtValue(4);
		      }
		      else if (attrName.equalsIgnoreCase("max sessions"))
		      {
			gtVal = new GtValue(32);
		      }
		      vl.addValue(gtVal);
                      // Clear the value from the display column
                      column1.getValueList().clear();
		    }
		    // If the column had no value list, the list added here is empty.
		    column1.addValueList(vl);
		    return;
		  }
		  else
		  {
		    throw nfe;
		  }
		}

          // Nothing to copy if the field is not in the page
          if (attr == null)
          {
            return;
          }
		// Here copy the contents of the right-hand field to the main table
		GtAttr	column = al.getAttr(attrName);
		// The field's value is taken from the first element of the attribute list in its first
		// value.
		GtValueList	vl = ((GtAttr) attr.getValueList().valueAt(0).
                    getAttrListValue().elementAt(0)).getValueList();
		if (vl != null)
		{
                  if (column.getValueList() != null)
                  {
                    column.getValueList().clear();
                  }

                  column.addValueList(vl);
		}
		else
		{
			// Add an attribute using the name and type provided
			al.addAttr(new GtAttr(column.getName(), column.getType()));
		}
	}
        
        /**
         * Clear the table whenever the host name has changed in the host page.
         * This ensures that the devices added in a previous host, do not get
         * confused with the devices that will be listed for the new host.
         */
        public void handleDDSystemNameChanged()
        {
          // The table is cleared only when the user has been past this page and returned. On the
          // first visit, furthest and current page are the same.
          if (wizard.getFurthestPage() != wizard.getCurrentPage())
            clearDevicesTable(true);
        }

        /**
         * Process the configuration page to be displayed to the user.
         */
	public void processPickTypePage()
	{
	    wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
	    wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
	}

	/**
	 * Process the page to let the user perform pre-install checks.
	 */
	public void processChecklistPage()
	{
	    wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
	    wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
	}

        /**
         * The SMT Storage Unit pane is enabled whenever the "Configure SMT"
         * checkbox is checked and the Data Domain system supports SMT.
         * Otherwise it remains disabled.
         */
        public boolean enableSMTStorageUnitPane(boolean configuredSMT)
        {
            boolean enable = false;
	    boolean smt_supported = false;
	    boolean gotexp = false;
            boolean gotnone = false;
            
	    if (configuredSMT)
            {
              try
              {
                GtObjectList res = callDDCLFunction(null, null, "ddsm/is_smt_supported");
                if (res != null)
                {
                  GtAttrList al = ((GtObject) res.get(0)).getAttrList();

                  GtValue val = al.getSingleValueForAttr("dd_smt_supported");
                  if (val != null && val.getBooleanValue())
                  {
                    smt_supported = true;
                    // Storage units are fetched only after SMT support is confirmed.
                    res = callDDCLFunction(null, null, "ddsm/get_stunits");
                    GtAttr domain = new GtAttr("domain", 6);
                    // If the storage unit call returns nothing, gotnone stays false, and the
                    // existing-unit list is replaced with an empty domain.
                    if (res != null && res.size()>0)
                    {
                      GtValueList vl = res.objectAt(0).getAttrList().getValueListForAttr("dd_storage_units");
                      if (vl != null && vl.size() > 0)
                      {
                        domain.addValueList(vl);
                      }
                      else
                        gotnone = true;
                    }

                    GtAttrList al1 = new GtAttrList();
                    al1.add(domain);

                    getPanel().updateMeta(new GtAttr("ddomain.SMT existing su",
                      new GtValue(al1)));

                  }
                }
              }
              catch (Exception ex)
              {
                // A message containing 5004 means there are no storage units yet. It is not an
                // error: no dialog is shown, and the pane is forced to "create new" below.
                if (ex instanceof GtException &&
                    ((GtException) ex).getMessage().indexOf("5004") >= 0)
                {
                  //error code 5004 is that there is no existing storage unit.
                  //this is ok
                  Debug.println(1, "GTM_DDSM_GET_STUNITS returns: " + ((GtException)ex).getMessage());
                  gotnone = true;
                  gotexp = false;
                  //we need to carry on in this case
                  configuredSMT = true;
                }
                else
                {
                  GwtDialog.exceptionDialog(getServiceProvider(), ex);
		  gotexp = true;
                  // If SMT support was already confirmed before the failure, the checkbox stays
                  // checked.
                  if (!smt_supported)
                  {
                    //uncheck configuring SMT flag
                    unCheckConfiguringSMT();
		    configuredSMT = false;
                  }
                }
              }
            }
	    
	    // gotexp stops this message from appearing right after an exception dialog.
	    if (configuredSMT && !smt_supported && !gotexp)
	    {
               GwtDialog.messageDialog(getServiceProvider(),
                                       I18N.JI18N(112894, "SMT is not supported, cannot create SMT device on a system below DDOS 5.5"));

	       unCheckConfiguringSMT();
	       configuredSMT = false;
	    }

            enable = (configuredSMT && smt_supported);
            
            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("flags",
	      new GtValue(enable ? "enabled" : "disabled")));
            getPanel().updateMeta(new GtAttr("SMT su pane", new GtValue(al)));
            
            // With no existing units, the list is emptied and the create-new option is selected.
            if (gotnone)
            {
	      GtAttr domain = new GtAttr("domain", 6);
	      al = new GtAttrList();
              al.add(domain);
              getPanel().updateMeta(new GtAttr("ddomain.SMT existing su",
                                    new GtValue(al)));
            }
            
	    // The pane must already have a selection with at least one value. When units exist, the
	    // current choice is written back unchanged.
	    GtAttr rbAttr = getPanel().getSelection("SMT su pane");
	    
	    al = new GtAttrList();
	    al.addAttr(new GtAttr("select",
	      new GtValue(gotnone ? NetWorkerConstants.GTV_CREATE_NEW_SU_BTN : 
	      ((GtValue)rbAttr.getValueList().get(0)).getStringValue())));

            getPanel().updateMeta(new GtAttr("SMT su pane", new GtValue(al)));

            return enable;
        }
        
	    /**
	     * Process the page where the DD host name is obtained.
	     */
        public void processHostPage(
                GtActionEvent e)
        {            
	    // Going back only re-enables Next and skips validation.
	    if ( e.getCommand().equals(GwtWizard.BACK_BUTTON) )
	    {
	        wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
	        return;
	    }
	    
	    // Changing the host choice or credentials while SMT is checked unchecks SMT and returns
	    // without re-evaluating the Next button.
	    if ( isConfiguringSMT() &&
	        ( (e.getCommand().equals("selectionChanged") &&
	        e.getName().equals("ddsysname radio")) ||
    	        (e.getCommand().equals("dataChanged") &&
    	        (e.getName().equals("ddomain.new ddomain name") ||
    	        e.getName().equals("ddomain.ost username") ||
    	        e.getName().equals("ddomain.ost password"))) ) )
	    {
	    	unCheckConfiguringSMT();
	    	return ;
	    }
	    
	    // Next stays disabled until host, user name and password are all present.
	    boolean	disable = getDDSystemName() == null ||
	        getPanel().getStringValueForAttrInPanel("ddomain.ost username",
                    "ost username") == null ||
	        getPanel().getStringValueForAttrInPanel("ddomain.ost password",
                    "ost password") == null;
	    
	    if (isConfiguringSMT() && disable)
	    {
    	        GwtDialog.messageDialog(getServiceProvider(),
    	            I18N.JI18N(112895, "Please provide valid host name, user name and password"));
    	    	unCheckConfiguringSMT();
	        return;
	    }

	    if ( !disable &&
		 e.getCommand().equals(NetWorkerConstants.GTV_CONFIGURED_SMT) &&
		 e.getName().equals("ddomain.SMT configured") )
	    {
        	    // The DDCL calls are made only for the SMT checkbox event. If the pane ends up
        	    // disabled, the SMT state no longer blocks Next.
        	    if (enableSMTStorageUnitPane(isConfiguringSMT()))
        	    {
        		disable = !isSMTStorageUnitPaneValid();
        	    }
        	    else
    	            disable = false;
	    }
	    
	    if ( !disable && e.getName().equals("SMT su pane") )
	    {
	    	disable = !isSMTStorageUnitPaneValid();
	    }
	    
	    if ( !disable && e.getCommand().equals("dataChanged") &&
	    	e.getName().equals("ddomain.SMT new su") )
	    {
	    	// An empty new storage unit name blocks Next.
	    	disable = e.getData().toString().isEmpty();
	    }    

            //if this is nw91 and we are configuring Enter Management Credentials
            //then both the management username and password need to be entered
            //in order to enable the next button
            if (!disable && isNW91 && wizard.getPanel().isRadioSelectedInPanel(
                "management radio", NetWorkerConstants.GTV_ENTER_MANAGMENT_CREDS)
                && (getPanel().getStringValueForAttrInPanel("ddomain.management username",
                "management username") == null
                || getPanel().getStringValueForAttrInPanel("ddomain.management password",
                "management password") == null))
            {
                disable = true;
            }

	    wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
	    if (disable)
	    {
	        wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
		// The sidebar is always cleared when Next is disabled. When Next is enabled, it is cleared
		// only for the SMT checkbox event.
		wizard.clearSidebar();
	    }
	    else
	    {
	        wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
		if (e.getCommand().equals(
		    NetWorkerConstants.GTV_CONFIGURED_SMT) &&
		    e.getName().equals("ddomain.SMT configured"))
		{	
	          wizard.clearSidebar();
		}
            }
	}
	
	public boolean isSMTStorageUnitPaneValid()
	{
	    if (!isConfiguringSMT())
	    {
	        return true;
	    }
	    
	    // With SMT checked, a storage unit must be chosen or entered.
	    return getSMTConfiguredStorageUnit() != null;
	}
	
	public boolean isConfiguringSMT()
        {
            GtAttr attr = getPanel().getAttr("ddomain.SMT configured");
            if (attr == null)
              return false;

            // The attribute must have a first value holding an attribute list.
            GtAttrList	al = attr.getValueList().getFirstValue().
                getAttrListValue();
            GtValue val =
                al.getSingleValueForAttr("SMT configured");

            return val != null ? val.getBooleanValue() : false ;
        }

        public void unCheckConfiguringSMT()
        {
	    GtAttr smtAttr = new GtAttr("SMT configured", 5);
	    smtAttr.addValue(new GtValue(false));

	    GtAttrList al1 = new GtAttrList();
	    al1.addAttr(smtAttr);

	    // This resets the whole SMT state: the checkbox is unchecked, the existing-unit list is
	    // emptied, the new-unit text is blanked and the pane is disabled.
	    getPanel().setAttr("ddomain.SMT configured", smtAttr);

	    GtAttr domain = new GtAttr("domain", 6);
	    al1 = new GtAttrList();
	    al1.add(domain);
        
	    getPanel().updateMeta(new GtAttr("ddomain.SMT existing su",
		new GtValue(al1)));
		
	    getPanel().setAttr("ddomain.SMT new su",
		new GtAttr("SMT new su", new GtValue("")));
	    al1 = new GtAttrList();
	    al1.addAttr(new GtAttr("flags", new GtValue("disabled")));
	    getPanel().updateMeta(new GtAttr("SMT su pane", new GtValue(al1)));
	}

        /**
         * Show the table in the browse page containing the devices for
         * a specific host/pool combination.
         */
        public void showBrowsePage()
        {
		currentDeviceList.refreshTable(null,
			"ddomain.device results",
                        "device results", true);
        }
}
