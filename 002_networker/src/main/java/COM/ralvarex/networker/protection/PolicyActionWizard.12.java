package COM.ralvarex.networker.protection;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.JSONtoGtObjectParser;
import java.util.Calendar;
import java.util.Locale;

/**
 * Drives the action-specific wizard pages and reads the existing action's values from
 * actionProperties.
 */
public class PolicyActionWizard implements GtActionListener {

  private static final GtValue DEFAULT_VALUE = new GtValue("Default");

  DataProtectionPolicy policy;

  private NetWorkerResourceNode node;

  private GwtWizard wizard;
  private String actionSequenceName;
  private GtAttrList actionProperties;
  /**
   * True while the destination pool domain does not contain "Default". It is cleared only when an
   * existing action already uses "Default", and set again once a vProxy name is picked.
   */
  private boolean defaultPoolRemoved = true;


  public class SnapshotActionSpecificPage extends ActionWizardPage {

    boolean initialized = false;

    public SnapshotActionSpecificPage() {

    }

    @Override
    public boolean isPageValid() {
      return true;
    }

    @Override
    public void preProcessPage(GtActionEvent e) {

      // Runs once per page instance. Later visits skip the domain lookup and the repopulation of
      // existing values.
      if (!initialized) {

        GtAttrList filter = new GtAttrList();
        GtAttr attr = new GtAttr("pool type");
        GtValueList vl = new GtValueList();
        vl.add(new GtValue("Backup"));
        attr.addValueList(vl);
        filter.addAttr(attr);
        // Only pools of type Backup are offered.
        attr = NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool", filter);

        GtAttrList al = new GtAttrList();
        al.addAttr(attr);
        attr = new GtAttr("absDestinationPool", new GtValue(al));
        wizard.getPanel().updateMeta(attr);

        // When editing, the stored value is filled in after its domain has been installed.
        if (!isCreateOrInsert()) {
          populateExistingValue("absDestinationPool");
        }

        initialized = true;
      }

      super.preProcessPage(e);
    }

    @Override
    public boolean processPage(GtActionEvent e) {

      if (e.isCommand("snap new pool")) {
        // Runs after a pool is created. The domain is refreshed first so the new pool is among the
        // choices when it is selected.
        GtActionListener l = new GtActionListener() {
          @Override
          public void gtActionPerformed(GtActionEvent e) {

            GtAttrList filter = new GtAttrList();
            filter.addAttr(new GtAttr("pool type", new GtValue("Backup")));
            GtAttr attr = NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool",
                filter);

            GtAttrList al = new GtAttrList();
            al.addAttr(attr);
            attr = new GtAttr("absDestinationPool", new GtValue(al));
            wizard.getPanel().updateMeta(attr);

            // The event data carries the created pool object, and its name becomes the selection.
            GtObject obj = (GtObject) e.getData();
            GtValue val = obj.getAttrList().getSingleValueForAttr("name");
            attr = new GtAttr("absDestinationPool", val);

            wizard.getPanel().setAttr("absDestinationPool", attr);

          }
        };

        createPool(l, false);

      }

      return true;
    }

    @Override
    public boolean postProcessPage(GtActionEvent e) {
      boolean result = true;
      // Keeps the wizard on this page until the retention period is at least the minimum
      // retention.
      if (!isValidRetentionTime()) {
        GwtDialog
            .exceptionDialog(
                node.getServiceProvider(),
                I18N.JI18N(136400,"Retention period must be greater or equal to Minimum retention time"));
        result = false;
      }
      return result;
    }

    /**
     * Applies both durations to the same starting instant and compares the end times, so units are
     * compared by the calendar. For example, "1 Months" against a minimum of "30 Days" passes in a
     * 31-day month but fails in February, so the result depends on today's date. A missing
     * attribute adds nothing and counts as zero.
     */
    private boolean isValidRetentionTime() {
      Calendar cal1 = Calendar.getInstance(Locale.getDefault());
      // Cloned rather than built with a second getInstance() call, so both sides start from
      // exactly the same millisecond.
      Calendar cal2 = (Calendar) cal1.clone();
      GtAttr retentionPeriod = wizard.getPanel().getAttr("snapshot retention period");
      if (retentionPeriod != null && retentionPeriod.getValueList() != null) {
        updateCalendar(cal1, (GtValue) retentionPeriod.getValueList().elementAt(0),
            (GtValue) retentionPeriod.getValueList().elementAt(1));
      }
      GtAttr retentionPeriodMin = wizard.getPanel().getAttr("absMinimumRetentionPeriod");
      if (retentionPeriodMin != null && retentionPeriodMin.getValueList() != null) {
        updateCalendar(cal2, (GtValue) retentionPeriodMin.getValueList().elementAt(0),
            (GtValue) retentionPeriodMin.getValueList().elementAt(1));
      }
      // Equal periods pass.
      return (cal1.getTimeInMillis() >= cal2.getTimeInMillis());
    }

    /**
     * The amount must parse as an integer, or a NumberFormatException is thrown. An unit not in
     * this list leaves the calendar unchanged, which counts as zero. A negative amount moves the
     * calendar backwards.
     */
    private void updateCalendar(Calendar cal, GtValue value, GtValue period) {
      String periodStr = period.getStringValue();
      Integer val = new Integer(value.getStringValue());
      if (periodStr.equals("Minutes")) {
        cal.add(Calendar.MINUTE, val);
      }
      else if (periodStr.equals("Hours")) {
        cal.add(Calendar.HOUR_OF_DAY, val);
      }
      else if (periodStr.equals("Days")) {
        cal.add(Calendar.DAY_OF_YEAR, val);
      }
      else if (periodStr.equals("Weeks")) {
        cal.add(Calendar.WEEK_OF_YEAR, val);
      }
      else if (periodStr.equals("Months")) {
        cal.add(Calendar.MONTH, val);
      }
      else if (periodStr.equals("Years")) {
        cal.add(Calendar.YEAR, val);
      }

    }

    @Override
    public String getReviewContents() {

      StringBuilder results = new StringBuilder();

      GtAttr attr = getStorageNodeAttr("abDestinationStorageNode",
          "snapshot storage node");
      addReviewItem(results, NetWorkerConstants.GTA_DESTINATION_STORAGE_NODE_STR,
          RemoteAgentWizardInteractionApi.WizardAction.formatValueLists(attr.getValueList()));

      addReviewItem(results, NetWorkerConstants.GTA_DESTINATION_POOL_STR, getReviewItemValue("absDestinationPool"));
      addReviewItem(results, NetWorkerConstants.GTA_RETENTION_PERIOD_STR, getReviewItemValue("snapshot retention period"));
      addReviewItem(results, NetWorkerConstants.GTA_SNAPSHOT_MIN_RETENTION_STR, getReviewItemValue("absMinimumRetentionPeriod"));
      addReviewItem(results, NetWorkerConstants.GTA_SNAPSHOT_CLIENTS_OVERRIDES_BEHAVIOR_STR, getReviewItemValue("snapshot client overrides behavior"));

      return results.toString();
    }

    @Override
    public GtAttrList getActionAttributes(GtObject wizardContent) {
      GtAttrList al = new GtAttrList();

      al.addAttr(getStorageNodeAttr("abDestinationStorageNode",
          "snapshot storage node"));

      al.addAttr(wizardContent.getAttrList().getAttr("absDestinationPool"));

      // Renamed on a copy so the wizard's own attribute keeps its name. The result is sent as
      // abRetentionPeriod.
      GtAttr attr = wizardContent.getAttrList().getAttr("snapshot retention period").makeCopy();

      attr.setName("abRetentionPeriod");
      al.addAttr(attr);

      al.addAttr(wizardContent.getAttrList().getAttr("absMinimumRetentionPeriod"));

      attr = wizardContent.getAttrList().getAttr("snapshot client overrides behavior")
          .makeCopy();
      if (attr != null) {
        attr.setName("abClientOverridesBehavior");
        al.addAttr(attr);
      }
      return al;
    }
  }

  public class DiscoverActionSpecificPage extends ActionWizardPage {

    boolean initialized = false;

    public DiscoverActionSpecificPage() {

    }

    @Override
    public boolean isPageValid() {
      return true;
    }

    @Override
    public boolean processPage(GtActionEvent e) {

      return true;
    }

    @Override
    public boolean postProcessPage(GtActionEvent e) {
      return true;
    }

    @Override
    public String getReviewContents() {
      StringBuilder results = new StringBuilder();
      addReviewItem(results, NetWorkerConstants.GTA_DISCOVER_TYPE_STR, getReviewItemValue("adDiscoverType"));
      return results.toString();
    }

    @Override
    public GtAttrList getActionAttributes(GtObject wizardContent) {
      GtAttrList al = new GtAttrList();
      al.addAttr(wizardContent.getAttrList()
          .getAttr("adDiscoverType"));
      return al;
    }
  }

  public class ProbeActionSpecificPage extends ActionWizardPage {

    boolean initialized = false;

    public ProbeActionSpecificPage() {

    }

    @Override
    public boolean isPageValid() {
      return true;
    }

    @Override
    public boolean processPage(GtActionEvent e) {

      return true;
    }

    @Override
    public boolean postProcessPage(GtActionEvent e) {
      return true;
    }

    @Override
    public String getReviewContents() {
      StringBuilder results = new StringBuilder();
      addReviewItem(results, NetWorkerConstants.GTA_PROBE_SECCESS_CIRTERIA_STR, getReviewItemValue("apAllProbesMustSucceed"));
      return results.toString();
    }

    @Override
    public GtAttrList getActionAttributes(GtObject wizardContent) {
      GtAttrList al = new GtAttrList();
      GtAttr attr = wizardContent.getAttrList().getAttr("apAllProbesMustSucceed");
      // The attribute is sent only when it has a first value, which is converted to a boolean.
      if (attr != null && attr.getValueList() != null && attr.getValueList().valueAt(0) != null) {
        GtAttr attr2 = new GtAttr("apAllProbesMustSucceed", 5);
        attr2.addValue(new GtValue(attr.getValueList().valueAt(0).getBooleanValue()));
        al.addAttr(attr2);
      }
      return al;
    }
  }

  public class VProxyActionSpecificPage extends ActionWizardPage {

    protected boolean initialized = false;
    GtAttrList vProxyList = null;

    public VProxyActionSpecificPage() {

    }

    @Override
    public boolean isPageValid() {
      return true;
    }

    /**
     * The name field is editable only for manual mapping.
     */
    private void setProxyMappingType(boolean autoProxyMapping) {
      GtAttr attr = null;
      if (autoProxyMapping) {
        attr = new GtAttr("vProxy selection radio", new GtValue(
            NetWorkerConstants.GTA_VPROXY_SELECTION_AUTO_STR));
      }
      else {
        attr = new GtAttr("vProxy selection radio", new GtValue(
            NetWorkerConstants.GTA_VPROXY_SELECTION_MANUAL_STR));
      }
      wizard.getPanel().setAttr("vProxy selection radio", attr);
      enableVProxyName(!autoProxyMapping);
    }

    /**
     * Disabling marks the name field read-only and empties its domain. Enabling installs the proxy
     * list, then sends the flags attribute with an empty value list, which clears the read-only
     * flag.
     */
    protected void enableVProxyName(boolean enable) {
      GtValueList vl = new GtValueList();
      GtAttr attr = new GtAttr("flags", 6);
      GtAttrList al = null;
      if (!enable) {
        // disable and blank out field
        vl.add(new GtValue("ro"));
        attr.addValueList(vl);
        al = new GtAttrList(attr);

        // Set the Domain attribute to an empty list.
        GtAttr tmpAttr = new GtAttr("domain", 6);
        GtValueList tmpValueList = new GtValueList();
        tmpAttr.addValueList(tmpValueList);
        al.add(tmpAttr);

        wizard.getPanel().updateMeta(new GtAttr("abvProxyName", new GtValue(al)));
      }
      else {
        // enable and update vProxy list
        if(vProxyList == null){
          getVProxyList();
        }
        if(vProxyList != null) {
          GtAttr vProxyAttr = new GtAttr("abvProxyName", new GtValue(vProxyList));
          wizard.getPanel().updateMeta(vProxyAttr);
        }
        attr.addValueList(vl);
        al = new GtAttrList(attr);
        wizard.getPanel().updateMeta(new GtAttr("abvProxyName", new GtValue(al)));
      }
    }

    @Override
    public void preProcessPage(GtActionEvent e) {
      if (!initialized) {

        String vProxyName = null;
        if (actionProperties != null
            && actionProperties.getSingleValueForAttr("abvProxyName") != null) {
          vProxyName = actionProperties.getSingleValueForAttr("abvProxyName").getStringValue();
        }

        // No stored proxy name, as on creation, means auto mapping. A stored name means manual
        // mapping.
        if (vProxyName == null) {
          // select auto proxy mapping for creation
          setProxyMappingType(true);
        }
        else {
          // else set up for manual mapping
          setProxyMappingType(false);
        }

        GtAttrList filter = new GtAttrList();
        filter.addAttr(new GtAttr("pool type", new GtValue(
            "Backup")));
        filter.addAttr(new GtAttr("media type required", new GtValue(
            "Data Domain")));

        GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool", filter);

        if (actionProperties != null) {
          GtValue poolValue = actionProperties.getSingleValueForAttr("abvProxyDestinationPool");
          // "Default" is offered only when the existing action already uses it, so the stored
          // value stays selectable.
          if (poolValue != null && poolValue.equals(DEFAULT_VALUE)) {
            domain.getValueList().add(DEFAULT_VALUE);
            defaultPoolRemoved = false;
          }
        }

        GtAttrList al = new GtAttrList();
        al.addAttr(domain);
        GtAttr attr = new GtAttr("abvProxyDestinationPool", new GtValue(al));
        wizard.getPanel().updateMeta(attr);

        if (!isCreateOrInsert()) {
          populateExistingValue("abvProxyName");
          populateExistingValue("abvProxyDestinationPool");
        }

        initialized = true;
      }

      super.preProcessPage(e);

    }

    /**
     * Limits the proxy domain to the vCenter named by the first work item of the workflow's group.
     * With no group, no work items or no vcenter_name, the filter stays null and the lookup is
     * unfiltered. A failure is shown in a dialog and also falls back to the unfiltered lookup.
     */
    private void getVProxyList() {
      String actionSequenceName = wizard.getPanel().getStringValue("workflowName");
      GtAttrList actionSequence = policy.getActionSequence(actionSequenceName);
      GtValue groupValue = actionSequence.getSingleValueForAttr("workflowGroups");
      GtAttrList filterList = null;
      if (groupValue != null) {
        ProtectionNWSelectionNode selectionNode = ProtectionNWSelectionNode.getNode(node.getServiceProvider());
        try {
          GtValueList workItemList = new GtValueList();
          GtAttrList selectionAttrList = selectionNode.getSelection(groupValue);
          if (selectionAttrList != null) {
            workItemList = selectionAttrList.getValueListForAttr("work items");
          }

          if (workItemList != null && workItemList.size() > 0) {
            GtObject workItem = JSONtoGtObjectParser.jsonToGtObject(((GtValue) workItemList.get(0))
                .getStringValue(), ProtectionNWSelectionNode.JSON_TYPES_MAP);
            GtValue vCenterValue = workItem.getAttrList().getSingleValueForAttr(
              "vcenter_name");
            if (vCenterValue != null) {
              GtAttr vCenterAttr = new GtAttr("Vcenter", vCenterValue);
              if (filterList == null) {
                filterList = new GtAttrList();
              }
              filterList.add(vCenterAttr);
            }
          }

        }
        catch (Exception err) {
          GwtDialog.exceptionDialog(node.getServiceProvider(), err);
        }
      }

      GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(node,
          "NSR VMware Proxy", filterList);
      vProxyList = new GtAttrList();
      vProxyList.addAttr(domain);
    }

    @Override
    public boolean processPage(GtActionEvent e) {

      String name = e.getName();
      String command = e.getCommand();
      // Only selection changes are handled. Every other event passes through unchanged.
      if (command.equals("selectionChanged")) {
        if (e.isName("vProxy selection radio")) {
          if (wizard.getPanel().getStringValue("vProxy selection radio")
              .equals(NetWorkerConstants.GTA_VPROXY_SELECTION_MANUAL_STR)) {
            enableVProxyName(true);
          }
          else if (wizard.getPanel().getStringValue("vProxy selection radio")
              .equals(NetWorkerConstants.GTA_VPROXY_SELECTION_AUTO_STR)) {
            enableVProxyName(false);
          }
        } else if (name.equals("abvProxyName") && !defaultPoolRemoved) {
          Object dataObj = e.getData();
          if(dataObj != null) {
            String data = (String)dataObj;
            if(!data.equals("")) {
              GtAttrList filter = new GtAttrList();
              filter.addAttr(new GtAttr("pool type", new GtValue(
                  "Backup")));
              filter.addAttr(new GtAttr("media type required", new GtValue(
                  "Data Domain")));

              GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool",
                  filter);

              GtAttrList al = new GtAttrList();
              al.addAttr(domain);
              GtAttr attr = new GtAttr("abvProxyDestinationPool", new GtValue(al));
              wizard.getPanel().updateMeta(attr);

              defaultPoolRemoved = true;
            }
          }
        }
      }

      return true;
    }

    @Override
    public boolean postProcessPage(GtActionEvent e) {
      return true;
    }

    protected String buildCommonReviewContents() {
      StringBuilder results = new StringBuilder();

      GtAttr attr = getStorageNodeAttr("abDestinationStorageNode", "vProxy storage node");
      addReviewItem(results, NetWorkerConstants.GTA_DESTINATION_STORAGE_NODE_STR, GtAttr.firstValue(attr).getStringValue());

      addReviewItem(results, NetWorkerConstants.GTA_RETENTION_PERIOD_STR, getReviewItemValue("vProxy retention period"));
      String selection = getReviewItemValue("vProxy selection radio");
      // The proxy name is listed only for manual mapping.
      if(selection.equals(NetWorkerConstants.GTA_VPROXY_SELECTION_AUTO_STR)){
        addReviewItem(results, NetWorkerConstants.GTA_VPROXY_SELECTION_RADIO_STR, NetWorkerConstants.GTA_VPROXY_SELECTION_AUTO_STR);
      } else {
        addReviewItem(results, NetWorkerConstants.GTA_VPROXY_SELECTION_RADIO_STR, NetWorkerConstants.GTA_VPROXY_SELECTION_MANUAL_STR);
        addReviewItem(results, NetWorkerConstants.GTA_VPROXY_VPROXY_NAME_STR, getReviewItemValue("abvProxyName"));
      }
      addReviewItem(results, NetWorkerConstants.GTA_DESTINATION_POOL_STR, getReviewItemValue("abvProxyDestinationPool"));
      return results.toString();
    }

    @Override
    public String getReviewContents() {
      StringBuilder results = new StringBuilder();
      results.append(buildCommonReviewContents());
      addReviewItem(results, NetWorkerConstants.GTA_VPROXY_QUIESCE_APP_STR, getReviewItemValue("abvProxyQuiesceApp"));
      return results.toString();
    }

    protected GtAttrList getCommonActionAttributes(GtObject wizardContent) {
      GtAttrList al = new GtAttrList();
      al.addAttr(getStorageNodeAttr("abDestinationStorageNode",
          "vProxy storage node"));
      // Renamed on a copy so the wizard's own attribute keeps its name. The result is sent as
      // abRetentionPeriod.
      GtAttr attr = wizardContent.getAttrList().getAttr("vProxy retention period").makeCopy();
      attr.setName("abRetentionPeriod");
      al.addAttr(attr);

      attr = wizardContent.getAttrList().getAttr("abvProxyName");
      // With auto mapping the name has no value, so an empty string is added to make sure the
      // attribute always carries a value. This changes the wizard content's attribute in place.
      if(attr.getValueList() == null) {
        attr.addValue(new GtValue(""));
      }
      al.addAttr(attr);
      
      attr = wizardContent.getAttrList().getAttr("abvProxyDestinationPool");
      al.addAttr(attr);
      return al;
    }

    @Override
    public GtAttrList getActionAttributes(GtObject wizardContent) {
      GtAttrList al = getCommonActionAttributes(wizardContent);

      GtAttr attr = wizardContent.getAttrList().getAttr("abvProxyQuiesceApp");
      // The attribute is sent only when it has a first value, which is converted to a boolean.
      if (attr != null && attr.getValueList() != null && attr.getValueList().valueAt(0) != null) {
        GtAttr attr2 = new GtAttr("abvProxyQuiesceApp", 5);
        attr2.addValue(new GtValue(attr.getValueList().valueAt(0).getBooleanValue()));
        al.addAttr(attr2);
      }
      return al;
    }
  }

  public class VProxy92ActionSpecificPage extends VProxyActionSpecificPage {

    /**
     * Always false here, so the credential check in isPageValid always runs.
     */
    private boolean isNW93 = false;

    public VProxy92ActionSpecificPage() {
      super();
      isNW93 = false;

    }

    @Override
    public boolean isPageValid() {
      // When application-consistent backup is checked, user name and password
      // must either both have values or both be empty.
      if (!isNW93) {
        String appConsistentQuiesce = getReviewItemValue("abvProxyVmAppConsistentBackup");
        if (appConsistentQuiesce != null
            && appConsistentQuiesce.equalsIgnoreCase("true")) {
          GtAttr attr = wizard.getPanel().getAttr("abvProxySysAdminUserName");
          // No user name: a password must not be given either.
          if (attr.getValueList() == null) {
            attr = wizard.getPanel().getAttr("abvProxySysAdminPassword");
            if (attr != null && attr.getValueList() != null) {
              return false;
            }
          }
          else {
            // A user name was given, so a password is required.
            attr = wizard.getPanel().getAttr("abvProxySysAdminPassword");
            if (attr == null || attr.getValueList() == null) {
              return false;
            }
          }
        }
      }
      return true;
    }
  }

}
