package COM.ralvarex.networker.protection;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.JSONtoGtObjectParser;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProtectionNWSelectionNode extends NetWorkerResourceNode {
  private GtValue selectionName;
  // Map to hold relationship between Rule name and Rule id.
  private Map<String, String> ruleResIdMap = new HashMap<String, String>();


  /**
   * Adds or removes Client Resource IDs on a set of Protection Group selections.
   * 
   * @param sp service provider used for the queries and updates.
   * @param selectionResources key-> Selection name value-> Client resource IDs.
   * @param addWorkItem true if work item needs to be added, false to remove it.
   * @throws Exception if a query or update fails.
   */
 public static void addOrRemoveClientOnSelection(ServiceProvider sp,  Map<String, List<String>> selectionResources,
                                          boolean addWorkItem) throws Exception {

    Iterator<Map.Entry<String, List<String>>> iterator = selectionResources.entrySet().iterator();

    // List of attributes required for 'query_resources' query.
    GtAttrList showList = new GtAttrList();
    showList.addAttr(new GtAttr("resource identifier", new GtValue("string")));
    showList.addAttr(new GtAttr("work items", new GtValue("string")));

    // Iterate over selection names. Fire one resources_query for each selection to
    // populate resource ID and existing work items.
    while (iterator.hasNext()) {
      Map.Entry<String,List<String>> entry = iterator.next();
      String selectionName = entry.getKey();

      GtAttrList queryAttrs = new GtAttrList();
      queryAttrs.addAttr(new GtAttr("name", new GtValue(selectionName)));
      GtObjectList res = ProtectionNWPolicyFolder.getNode(sp).performRapQuery ("NSR Protection Group", 
                                                                      queryAttrs, "networker/query_resources", showList);
      // A selection name that matches no Protection Group is skipped and no update is sent for it.
      // If several match, only the first result is used.
      if (res != null && res.size() > 0) {
        GtAttr selectionResIdAttr = res.get(0).getAttrList().getAttr("resource identifier");
        GtAttr workItemsAttr  = res.get(0).getAttrList().getAttr("work items");

        GtValueList workItemsList = workItemsAttr.getValueList();
        // work items list can be missing.
        if (workItemsList == null) {
          workItemsList = new GtValueList();
          // The new list is attached to workItemsAttr so that the later update sends it, even when
          // the query returned no work items.
          workItemsAttr.addValueList(workItemsList);
        }

        // List of Client resource ids to be added to or removed from a selection.
        List<String> clientResourceIds = entry.getValue();
        // Removing first and then adding means a client already in the list appears once after an
        // add. A remove of an absent ID leaves the list unchanged.
        for (String clientResourceId : clientResourceIds) {
          GtValue clientResId = new GtValue(clientResourceId);
          // If client with same resource id exists in work items list, then remove it
          // else it will be duplicated.
          workItemsList.remove(clientResId);
          // Add value in work items list only if addWorkItem is true.
          // otherwise workItemsList will be removed of existing client resource Id.
          if (addWorkItem) {
            workItemsList.addValue(clientResId);
          }
        }
        // Construct Resource attribute list.
        GtObject query = new GtObject();
        // The update targets the server currently selected in the service provider.
        query.addAttr(new GtAttr("server_name", new GtValue(sp.getCurrentServer())));
        query.addAttr(new GtAttr("type", new GtValue("NSR Protection Group")));
        // The resource identifier and work items attributes from the query result are sent back as
        // they are, so the update carries the whole work items list. Client IDs not named in the
        // map are kept unchanged.
        query.addAttr(selectionResIdAttr);
        query.addAttr(workItemsAttr);
        // Update the selection.
        sp.sendMessage("networker/update_resource", query, "networker/update_resource");
      }
    }
  }

  /**
   * Show or hide the 9.3 rule components:
   * Preview button, add rule button, rule list box.
   */
  private void enableCompFor93 (boolean enableComp) {
    // enableComp=true means this feature is not supported and the components are hidden.
    // !enableComp=true means this feature is supported.
    getResourceEditorDialog().getPanel().setFlagForAttrInPanel("preview_rule", "invisible", enableComp);
    // When the components are shown, preview_rule is also made read-only. When they are hidden,
    // this call is skipped.
    if (!enableComp) { disableComponent(getResourceEditorDialog().getPanel(), !enableComp, "preview_rule"); }
    getResourceEditorDialog().getPanel().setFlagForAttrInPanel("add_rule", "invisible", enableComp);
    getResourceEditorDialog().getPanel().setFlagForAttrInPanel("rule", "invisible", enableComp);
  }


  /**
   * Disable Component if the parameter
   * disableCompFlag is true, else enable.
   */
  private void disableComponent (GtObjectPanel panel,  boolean disableCompFlag, String attrFullName) {

    GtAttr flagsAttr = new GtAttr("flags", 6);

    // With disableCompFlag false, the flags attribute is sent with no values, so the "ro" flag is
    // not set.
    if (disableCompFlag) {
      // Adding the read-only flag disables the component.
      flagsAttr.addValue(new GtValue("ro"));
    }

    GtAttrList alFlag = new GtAttrList();
    alFlag.addAttr(flagsAttr);
    // Update read-only flag for the attribute from panel.
    panel.updateMeta (new GtAttr(attrFullName, new GtValue(alFlag)));
  }

  /**
   * Update the rule combo box domain with the given rule names.
   * @param rulesNames Rule Names 
   */
  private void updateRuleListCombo (Set<String> rulesNames) {
    // Creating domain list for RULE DROP DOWN.
    GtValueList valueList = new GtValueList();
    // The combo lists the names in the iteration order of the given set.
    for (String ruleName: rulesNames) {
      valueList.add (new GtValue (ruleName));
    }
    GtAttrList domainList = new GtAttrList();
    // Creating domain for rule list combo field.
    GtAttr domainAttr = new GtAttr("domain");
    domainAttr.addValueList(valueList);
    // Adding Domain attributes to domain list.
    domainList.addAttr(domainAttr);

    // Update RULE DROP DOWN domject.
    getResourceEditorDialog().updateMeta(new GtAttr("rule", new GtValue(domainList)));
  }

  /**
   * Call query_resources for "NSR Rule" and rebuild the map of VMware rule names to rule ids.
   */
  public void updateRuleList() {
    // Empty query attributes: fetch all rules.
    GtAttrList attrQuery = new GtAttrList();
    GtAttrList showList = new GtAttrList();
    showList.addAttr (new GtAttr("name", new GtValue("string")));
    showList.addAttr (new GtAttr("rule definition", new GtValue("string")));
    showList.addAttr (new GtAttr("resource identifier", new GtValue("string")));

    GtObjectList resList = null;
    try {
      resList = performRapQuery("NSR Rule", attrQuery,
                                "networker/query_resources", showList);
    } catch (Exception ex) {
      // On failure the error is shown to the user and resList stays null, so no rules are loaded.
      GwtDialog.exceptionDialog(getServiceProvider(), ex);
    }

    // Clear ruleResId map.
    if (!ruleResIdMap.isEmpty()) {
      ruleResIdMap.clear();
    }

    // Checking resources returned from the query.
    if (resList != null && !resList.isEmpty()) {

      for (GtObject res : resList) {
        GtValue val = res.getAttrList().getSingleValueForAttr("rule definition");
        if (val != null) {
          // The rule definition is stored as a JSON string and parsed with the rule node's type
          // map. Rules whose definition cannot be parsed are skipped.
          GtObject ruleDefinition = JSONtoGtObjectParser.jsonToGtObject(val.getStringValue(),
              ProtectionNWRuleNode.JSON_TYPES_MAP);
          // Next check if we found the rule definition.
          if (ruleDefinition != null && ruleDefinition.getAttrList() != null) {
            // Get datasource type for rule
            GtValue datasourceTypeAttrVal = ruleDefinition.getAttrList().getSingleValueForAttr(
                "ruleDataSourceType");

            // Only rules with a VMware datasource type are added to ruleResIdMap.
            if (datasourceTypeAttrVal != null && datasourceTypeAttrVal.getStringValue().equals(
                NetWorkerConstants.GTA_PROTECTION_RULE_DATASOURCE_VMWARE)) {
              GtValue name = res.getAttrList().getSingleValueForAttr("name");
              GtValue resValue = res.getAttrList().getSingleValueForAttr("resource identifier");
              if (name != null && resValue != null) {
                String resId = NetWorkerUtil.getResIdString(resValue);
                // If two VMware rules share a name, the one seen later replaces the earlier id.
                ruleResIdMap.put(name.getStringValue(), resId);
              }
            }
          } // Found rule definition
        } // rule definition
      } // for loop
    } // rule list not null
  }

}
