package COM.ralvarex.networker.devices;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DevicesNWNewDeviceWizardAction extends BasicAction
implements  GtActionListener
{

  private GwtWizard wizard = null;
  private String storageUnitName = null;
  private boolean retentionLockConfigured = false;
  private boolean isComplianceSupported = false;
  private boolean existingRetentionLockStatus = false;
  private boolean prevRetentionLockStatusRetrieved = false;

  /**
   * Keyed by Data Domain system name, then MTree path, then detail name ("dd_mtree_rl_status",
   * "dd_mtree_rl_type").
   */
  private HashMap <String, HashMap<String, HashMap<String, String>>> ddRetentionLockInfo = new HashMap<String, HashMap<String, HashMap<String, String>>>();
  /**
   * Keyed by Data Domain name; inner keys are "data domain management host", "port", "user",
   * "password" and "certificate".
   */
  private HashMap<String, HashMap<String, String>> dataDomainRapAttributes = new HashMap<String, HashMap<String, String>>();


  /**
   * Modify the device resources.
   */
  public class ModifyDeviceAction extends RemoteAgentWizardInteractionApi.WizardAction
  {
    int priority = 105;
    boolean attributes_updated = false;
    String mtree = null;
    String enableRetentionLock = null;
    String ddRetentionLockType = null;
    String enableRetentionLockRAP = "false" ;
    String retentionLockTypeRAP = null ;
    List<String> listOfDevices = new ArrayList<String>() ;
    Map<String,String> rapAttributesMap = new HashMap<String,String>() ;
    GtAttr resid = null;

    public ModifyDeviceAction(String mtree, List<String> listOfDevices, Map<String,String> rapAttributesMap)
    {
      this.mtree = mtree;
      this.listOfDevices = listOfDevices;
      this.rapAttributesMap = rapAttributesMap;
    }

    @Override
    public String getName()
    {
      return I18N.JI18N(168264, "Modifying Device Resource Attribute(s)");
    }

    @Override
    public String getActionTitle() {
      return I18N.JI18N(168264, "Modifying Device Resource Attribute(s)");
    }

    @Override
    public int getPriority()
    {
      return priority;
    }

    public void setPriority(int priority)
    {
      this.priority = priority;
    }

    @Override
    public String getReviewContents()
    {
      StringBuilder results = new StringBuilder("\n<table align=left frame=void cellpadding=0 cellspacing=1>");
      String value = null;

      // The MTree row appears only when a name was given to the constructor.
      if (mtree != null)
      {
        addReviewItem(results, I18N.JI18N(168265, "MTree name"), mtree);
      }

      addReviewItem(results, I18N.JI18N(168266, "DD Devices List"), listOfDevices.toString());
      value = rapAttributesMap.get("lock_type");
      if (value != null)
      {
        addReviewItem(results, I18N.JI18N(168267, "DD Retention Lock Type"), value);
      }

      value = rapAttributesMap.get("lock_status");
      // Any non-null lock_status other than "true" (any case) is shown as disabled; an absent one
      // leaves the row out.
      if (value != null)
      {
        if(value.equalsIgnoreCase("true"))
        {
          addReviewItem(results, I18N.JI18N(168268, "DD Retention Lock Status"), "enabled");
        }
        else
        {
          addReviewItem(results, I18N.JI18N(168268, "DD Retention Lock Status"), "disabled");
        }
      }

      results.append("</table>");
      return results.toString();
    }

    @Override
    public String invokeAction()throws Exception
    {
      GtObjectList res = null;
      GtAttrList query = new GtAttrList();

      enableRetentionLock = rapAttributesMap.get("lock_status");
      ddRetentionLockType = rapAttributesMap.get("lock_type");

      // The MTree path is built from the outer storageUnitName, e.g. "su1" gives "/data/col1/su1";
      // this path is what goes to the Data Domain below.
      String mtree = "/data/col1/" + DevicesNWNewDeviceWizardAction.this.storageUnitName;

      // Only a governance lock type is written to the Data Domain here; for any other type only
      // the device resources are updated.
      if(NetWorkerConstants.GTA_GOVERNANCE_LOCK_STR.equalsIgnoreCase(ddRetentionLockType))
      {
        DevicesNWNewDeviceWizardAction.this.configureDataDomainRetentionLockAttributes(mtree, ddRetentionLockType,
            enableRetentionLock, "", "", "", "");
      }

      NetWorkerResourceNode node = ((NetWorkerResourceNode)DevicesNWNewDeviceWizardAction.this.getSelection());
      GtAttrList showList = new GtAttrList() ;
      showList.addAttr(new GtAttr("DD Retention Lock Mode",new GtValue("string"))) ;

      for(int index=0;index<listOfDevices.size();index++) {
        query.addAttr(new GtAttr("name",new GtValue(listOfDevices.get(index)))) ;

        res = node.performRapQuery("NSR device", query,
                "networker/query_resources", showList);
        if (res != null && res.size() > 0)
        {
          GtAttrList als = res.objectAt(0).getAttrList();
          GtAttr attr = null;
          GtValue temp = null;

          GtObject updateObj = new GtObject();
          updateObj.addAttr(new GtAttr("server_name",new GtValue(node.getServer())));
          updateObj.addAttr(new GtAttr("type",new GtValue("NSR device")));
          resid = als.getAttr("resource identifier");
          // The resource identifier ties the update to the device just queried; undo reuses it.
          updateObj.addAttr(resid);

          if (ddRetentionLockType != null)
          {
            temp = als.getSingleValueForAttr("DD Retention Lock Mode");
            if(temp != null)
            {
              // Keeps the device's mode before it is overwritten so undo can restore it; with
              // several devices it holds the value read for the last one that reports the
              // attribute.
              retentionLockTypeRAP = temp.getStringValue();
            }


            // The mode is set to the chosen type only when lock_status is "true" in any case;
            // otherwise, including when lock_status is absent, the mode becomes "none".
            if(enableRetentionLock != null && enableRetentionLock.equalsIgnoreCase("true"))
            {
              updateObj.addAttr(new GtAttr("DD Retention Lock Mode", new GtValue(ddRetentionLockType)));
            }
            else
            {
              updateObj.addAttr(new GtAttr("DD Retention Lock Mode", new GtValue("none")));
            }

            // Only a non-null lock type counts as a change, although an update message is sent for
            // every device found.
            attributes_updated = true;
          }

          DevicesNWNewDeviceWizardAction.this.getServiceProvider().sendMessage("networker/update_resource", updateObj);
        }
      }


      if(attributes_updated)
      {
        return I18N.JI18N(168271, "Successfully modified Device Resource attribute(s)");
      }
      else
      {
        return I18N.JI18N(168272, "No change made to Device Resource attribute(s)");
      }
    }

    @Override
    public String undo() throws Exception
    {
      NetWorkerResourceNode node = ((NetWorkerResourceNode)DevicesNWNewDeviceWizardAction.this.getSelection());
      // Nothing is rolled back unless invokeAction changed a lock mode and captured a resource
      // identifier.
      if (attributes_updated && resid != null && node != null)
      {
        GtObject updateObj = new GtObject();
        updateObj.addAttr(new GtAttr("server_name",new GtValue(node.getServer())));
        updateObj.addAttr(new GtAttr("type",new GtValue("NSR device")));
        updateObj.addAttr(resid);

        for(int index=0;index<listOfDevices.size();index++) {
          updateObj.addAttr(new GtAttr("DD Retention Lock Mode", new GtValue(retentionLockTypeRAP)));
          DevicesNWNewDeviceWizardAction.this.getServiceProvider().sendMessage("networker/update_resource", updateObj);
        }
        return I18N.JI18N(168273, "Successfully rolled back saving Device Resource(s) attribute(s)");
      }
      else
      {
        return I18N.JI18N(168274, "No need to roll back saving Device Resource(s) attribute(s)");
      }
    }
  }

  /**
   * Queries the Data Domain for the retention lock details of the given MTree.
   */
  private Map<String, String> retrieveDataDomainRetentionLockAttributes(String mtree)
  {
    boolean invalidQueryParameters = false;
    String  managementPort = null;
    String  managementUsername = null;
    String  managementPassword = null;
    String  managementHost = null;
    String  managementCertificate = null;

    HashMap <String, String> ddRLDetails = new HashMap<String, String>();
    GtObject query = new GtObject();
    GtObjectList res       = null;
    GtValue  value;

    HashMap<String, String> managementDetailsMap = dataDomainRapAttributes.get(getDDSystemName());

    if(managementDetailsMap != null)
    {
      managementHost = managementDetailsMap.get("data domain management host");
      managementPort = managementDetailsMap.get("data domain management port");
      managementUsername = managementDetailsMap.get("data domain management user");
      managementPassword = managementDetailsMap.get("data domain management password");
      managementCertificate = managementDetailsMap.get("data domain management certificate");
    }


    // The map is filled by populateDataDomainRapAttributesMap, which must already have run for the
    // same system name. An empty map is returned on any missing credential, a null server or
    // MTree, or a failed query.
    if(managementPort == null || managementUsername == null || managementPassword == null || managementHost == null)
    {
      Debug.println(0, "One or more the required NSR Data Domain attributes for configuring retention lock is missing. Aborting the configuration process.");
      return ddRLDetails;
    }

    NetWorkerResourceNode node = ((NetWorkerResourceNode)getSelection());
    if (node.getServer() != null)
    {
      query.addAttr(new GtAttr("server_name", new GtValue(node.getServer())) );
    }
    else
    {
      invalidQueryParameters = true;
    }

    if (mtree != null)
    {
      query.addAttr(new GtAttr("data domain mtree", new GtValue(mtree)));
    }
    else
    {
      invalidQueryParameters = true;
    }

    query.addAttr(new GtAttr("data domain management host", new GtValue(managementHost)));
    query.addAttr(new GtAttr("data domain management user", new GtValue(managementUsername)));
    query.addAttr(new GtAttr("data domain management password", new GtValue(managementPassword)));
    query.addAttr(new GtAttr("data domain management port", new GtValue(managementPort)));

    // The certificate is the one optional credential; an empty string is sent when none is stored.
    if (managementCertificate != null)
    {
      query.addAttr(new GtAttr("data domain management certificate", new GtValue(managementCertificate)));
    }
    else
    {
      query.addAttr(new GtAttr("data domain management certificate", new GtValue("")));
    }

    if(invalidQueryParameters)
    {
      return ddRLDetails;
    }

    try
    {
      // A failed send is only printed; res stays null and an empty map is returned.
      res = getServiceProvider().sendMessage("networker/get_dd_mtree_rl_details", query, "networker/get_dd_mtree_rl_details");
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }


    if(res != null && res.size() > 0)
    {
      GtAttrList infoAl = res.objectAt(0).getAttrList();
      if(infoAl != null)
      {
        value = infoAl.getSingleValueForAttr("dd_mtree_rl_status");
        if(!isComplianceSupported && value != null)
        {
          ddRLDetails.put("dd_mtree_rl_status", value.getStringValue());
        }

        value = infoAl.getSingleValueForAttr("dd_mtree_rl_type");
        if(value != null)
        {
          ddRLDetails.put("dd_mtree_rl_type", value.getStringValue());
        }
      }
    }

    // With compliance support the status is never stored, so a complete answer has one entry (the
    // type); without it, a complete answer has two (status and type). && binds tighter than ||, so
    // each size applies only to its own case. Only a complete answer is cached and marks the
    // previous status as retrieved.
    if(isComplianceSupported && ddRLDetails.size() == 1 || !isComplianceSupported && ddRLDetails.size() == 2)
    {
      // Cache the existing retention lock details
      HashMap<String, HashMap<String, String>> mtreeMap = new HashMap<String, HashMap<String, String>>();

      mtreeMap.put(mtree, ddRLDetails);
      ddRetentionLockInfo.put(getDDSystemName(), mtreeMap);

      prevRetentionLockStatusRetrieved = true;
    }

    return ddRLDetails;
  }

  /**
   * This method will populate the previous retention lock type as well as the previous
   * enabled/ disabled status within the panel.
   */
  public void setDataDomainRetentionLockValuesInWizard(Map<String, String> ddRLDetails)
  {
    GtAttr   attr = null;
    String   value = null;
    GtAttrList al = new GtAttrList();


    if (isComplianceSupported)
    {
      attr = new GtAttr("enabled", 6);
      GtAttr attr1 = new GtAttr("disabled", 6);
      attr.addValue(new GtValue(NetWorkerConstants.GTA_COMPLIANCE_LOCK_STR));
      attr.addValue(new GtValue(NetWorkerConstants.GTA_GOVERNANCE_LOCK_STR));

      value = ddRLDetails.get("dd_mtree_rl_type");

      // Governance is selected by default. An existing Compliance lock leaves only Compliance in
      // "enabled", puts Governance in "disabled" and selects Compliance; a Governance lock adds
      // Compliance to both lists; any other value leaves both types enabled and nothing disabled.
      getPanel().selectRadioInPanel("data domain retention lock type radio", NetWorkerConstants.GTA_GOVERNANCE_LOCK_STR);

      if("Compliance".equals(value))
      {
        attr1.addValue(new GtValue(NetWorkerConstants.GTA_GOVERNANCE_LOCK_STR));
        attr.getValueList().remove(new GtValue(NetWorkerConstants.GTA_GOVERNANCE_LOCK_STR));
        getPanel().selectRadioInPanel("data domain retention lock type radio",
            NetWorkerConstants.GTA_COMPLIANCE_LOCK_STR);
      }
      else if("Governance".equals(value))
      {
        attr1.addValue(new GtValue(NetWorkerConstants.GTA_COMPLIANCE_LOCK_STR));
        attr.addValue(new GtValue(NetWorkerConstants.GTA_COMPLIANCE_LOCK_STR));
      }

      getPanel().updateMeta(new GtAttr("data domain retention lock type radio", new GtValue(attr)));
      getPanel().updateMeta(new GtAttr("data domain retention lock type radio", new GtValue(attr1)));
    }
    else
    {
      value = ddRLDetails.get("dd_mtree_rl_status");

      if(value != null)
      {
        // Matches the "RL Enabled" string written by configureDataDomainRetentionLockAttributes,
        // in any case. existingRetentionLockStatus is only ever set to true here, never cleared.
        if(value.equalsIgnoreCase("RL Enabled"))
        {
          attr = new GtAttr("enable retention lock", new GtValue(true));
          existingRetentionLockStatus = true;
        }
        else
          attr = new GtAttr("enable retention lock", new GtValue(false));
      }
      else
        attr = new GtAttr("enable retention lock", new GtValue(false));

      al.addAttr(attr);

      value = ddRLDetails.get("dd_mtree_rl_type");

      if(value != null)
      {
        attr = new GtAttr("data domain retention lock type radio", new GtValue(value));
      }
      else
        attr = new GtAttr("data domain retention lock type radio", new GtValue("Governance"));

      al.addAttr(attr);
      GtAttr base = new GtAttr("ddomain", new GtValue(al));
      // Both panel attributes are set from the same "ddomain" list holding the checkbox value and
      // the radio value.
      getPanel().setAttr("ddomain.enable retention lock", base);
      getPanel().setAttr("data domain retention lock type radio", base);
    }
  }

  /***
   * This method will set the DD RL details on the selected MTree.
   */
  public void configureDataDomainRetentionLockAttributes(String mtree, String retentionLockType,
      String retentionLockStatus, String minValueInterval, String minValueUnit, String maxValueInterval,
      String maxValueUnit)
  {
    String  managementPort = null;
    String  managementUsername = null;
    String  managementPassword = null;
    String  managementHost = null;
    String  managementCertificate = null;


    // Refreshes the cached credentials before every write, so the values sent are those currently
    // stored on the NSR Data Domain resource.
    populateDataDomainRapAttributesMap(getDDSystemName());


    HashMap<String, String> map = dataDomainRapAttributes.get(getDDSystemName());


    if(map != null)
    {
      managementHost = map.get("data domain management host");
      managementPort = map.get("data domain management port");
      managementUsername = map.get("data domain management user");
      managementPassword = map.get("data domain management password");
      managementCertificate = map.get("data domain management certificate");
    }


    if(managementPort == null || managementUsername == null || managementPassword == null || managementHost == null)
    {
      Debug.println(0, "One or more the required NSR Data Domain attributes for configuring retention lock is missing. Aborting the configuration process.");
      return;
    }

    GtObjectList res = null;
    NetWorkerResourceNode node = ((NetWorkerResourceNode)getSelection());
    GtObject query = new GtObject();

    query.addAttr(new GtAttr("server_name", new GtValue(node.getServer())));
    query.addAttr(new GtAttr("data domain management host", new GtValue(managementHost)));
    query.addAttr(new GtAttr("data domain management port", new GtValue(managementPort)));
    query.addAttr(new GtAttr("data domain management user", new GtValue(managementUsername)));
    query.addAttr(new GtAttr("data domain management password", new GtValue(managementPassword)));

    if (managementCertificate != null)
    {
      query.addAttr(new GtAttr("data domain management certificate", new GtValue(managementCertificate)));
    }
    else
    {
      query.addAttr(new GtAttr("data domain management certificate", new GtValue("")));
    }
    query.addAttr(new GtAttr("data domain mtree", new GtValue(mtree)));

    String lockStatus = "RL Enabled";
    // With compliance support the status is always "RL Enabled"; otherwise only "false", in any
    // case, gives "RL Disabled". retentionLockStatus must not be null when compliance is not
    // supported.
    if (!isComplianceSupported && retentionLockStatus.equalsIgnoreCase("false"))
    {
      lockStatus = "RL Disabled";
    }

    query.addAttr(new GtAttr("dd_mtree_rl_status", new GtValue(lockStatus)));
    query.addAttr(new GtAttr("dd_mtree_rl_type", new GtValue(retentionLockType)));
    try
    {
      res = getServiceProvider().sendMessage("networker/set_dd_mtree_rl_details", query, "networker/set_dd_mtree_rl_details");
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return;
  }

  /***
   * Caches the management RAP attributes of the given Data Domain.
   */
  private void populateDataDomainRapAttributesMap(String hostname)
  {
    try
    {
      NetWorkerResourceNode node = ((NetWorkerResourceNode)getSelection());
      GtAttrList query = new GtAttrList();
      query.addAttr(new GtAttr("type", new GtValue("NSR Data Domain")));
      query.addAttr(new GtAttr("name", new GtValue(hostname)));

      GtAttrList showList = new GtAttrList();
      showList.addAttr(new GtAttr("management user", new GtValue("string")));
      showList.addAttr(new GtAttr("management password", new GtValue("string")));
      showList.addAttr(new GtAttr("management host", new GtValue("string")));
      showList.addAttr(new GtAttr("management port", new GtValue("string")));
      showList.addAttr(new GtAttr("management certificate", new GtValue("string")));



      GtObjectList res = node.performRapQuery("NSR Data Domain", query,
          "networker/query_resources", showList);
      // Only the first matching resource is read. The cached entry is replaced only when a result
      // with attributes comes back, so a failed query leaves any earlier entry in place.
      if (res != null && res.size() > 0)
      {
        GtAttrList infoAl = res.objectAt(0).getAttrList();
        GtValue  value = null;
        HashMap<String, String> selectedDataDomainRapAttributes = new HashMap<String, String>();

        if(infoAl != null)
        {
          // RAP names "management ..." are stored under "data domain management ..." keys, the
          // names both Data Domain requests read.
          value = infoAl.getSingleValueForAttr("management user");
          if (value != null)
          {
            selectedDataDomainRapAttributes.put("data domain management user", value.getStringValue());
          }

          value = infoAl.getSingleValueForAttr("management password");
          if (value != null)
          {
            selectedDataDomainRapAttributes.put("data domain management password", value.getStringValue());
          }

          value = infoAl.getSingleValueForAttr("management host");
          if (value != null)
          {
            selectedDataDomainRapAttributes.put("data domain management host", value.getStringValue());
          }

          value = infoAl.getSingleValueForAttr("management port");
          if (value != null)
          {
            selectedDataDomainRapAttributes.put("data domain management port", value.getStringValue());
          }

          value = infoAl.getSingleValueForAttr("management certificate");
          if (value != null)
          {
            selectedDataDomainRapAttributes.put("data domain management certificate", value.getStringValue());
          }

          // Populate the HashMap associated with a data domain
          dataDomainRapAttributes.put(hostname, selectedDataDomainRapAttributes);
        }
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Pre process the Data Domain Retention Lock fields, if available.
   */
  private void preProcessDDRetentionLockData()
  {
    populateDataDomainRapAttributesMap(getDDSystemName());


    // Equal pages mean the user moved forward; after going back with "previous" the query is
    // skipped, so values already changed on the panel are kept.
    if (wizard.getFurthestPage() == wizard.getCurrentPage())
    {
      // If the user is not using the "previous" button
      // query the Data Domain for the retention lock details
      String mtree = "/data/col1/" + storageUnitName;

      Map<String, String> ddRLDetails = retrieveDataDomainRetentionLockAttributes(mtree);
      setDataDomainRetentionLockValuesInWizard(ddRLDetails);
    }

    // With compliance support but no lock configured, the enable box is cleared and the lock type
    // card is hidden.
    if (isComplianceSupported && !retentionLockConfigured)
    {
      getPanel().setValueForAttrInPanel("ddomain.enable retention lock", new GtValue(false));
      GtAttr attr = new GtAttr("visible", new GtValue(false));
      GtAttrList al = new GtAttrList();
      al.addAttr(attr);

      attr = new GtAttr("data domain retention lock type card", new GtValue(al));
      getPanel().updateMeta(attr);
    }
  }

  /***
   * Shows or hides the entire DD Retention Lock pane.
   */
  private void hideDDRLComponents(boolean isVisible)
  {
    // Passing true shows the pane; false hides it.
    GtAttr attr = new GtAttr("visible", new GtValue(isVisible));
    GtAttrList al = new GtAttrList();
    al.addAttr(attr);

    attr = new GtAttr("data domain retention lock pane", new GtValue(al));
    getPanel().updateMeta(attr);
  }
}
