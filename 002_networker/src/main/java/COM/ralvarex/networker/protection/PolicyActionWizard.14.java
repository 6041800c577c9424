package COM.ralvarex.networker.protection;
import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.JSONtoGtObjectParser;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PolicyActionWizard implements GtActionListener
{
   PolicyActionWizardCallback callback;
   private NetWorkerResourceNode node;
   private GwtWizard  wizard;
   /**
    * These are the properties of the action being edited. When they are null, the pages fill in
    * default values.
    */
   private GtAttrList actionProperties;
   private boolean initialized;

   /**
    * Builds the attribute list for a vProxy action from the wizard content. The isNW93 flag
    * switches between application protection tiers and the quiesce credential and timeout
    * attributes.
    */
   public class VProxy92ActionSpecificPage extends VProxyActionSpecificPage   {
       private boolean isNW93 = false;

       @Override
       public GtAttrList getActionAttributes(GtObject wizardContent) {
           GtAttrList al = getCommonActionAttributes(wizardContent);
           String protectionTypeAttr = null;

           if (isNW93) {
               GtAttr attr = wizardContent.getAttrList().getAttr("abvProxyUseAppProtection");

               // A null value list means the option carries no value, and nothing is added for it.
               if (attr.getValueList() != null) {
                   boolean appConsistentProtection =  ((GtValue)attr.getValueList().get(0)).getBooleanValue();

                   GtAttr appProtectionAttr = new GtAttr("abvProxyUseAppProtection", new GtValue(appConsistentProtection));
                   al.addAttr(appProtectionAttr);
                   if (appConsistentProtection) {
                        attr = wizardContent.getAttrList().getAttr("vProxy quiesce application protection type");
                        if (attr != null) {
                            protectionTypeAttr = ((GtValue)attr.getValueList().get(0)).getStringValue();
                            // Maps the protection type to a tier. Along with VM backups becomes
                            // tier 3 and separate app backups becomes tier 2, while any other
                            // string is sent unchanged.
                            if (protectionTypeAttr.equals(NetWorkerConstants.GTV_QUIESCE_APPLICATION_ALONG_WITH_VM_BACKUPS)) {
                                protectionTypeAttr = "abvProxyAppTier3";
                            } else if (protectionTypeAttr.equals(NetWorkerConstants.GTV_QUIESCE_APPLICATION_SEPARATE_APP_BACKUPS)) {
                                protectionTypeAttr = "abvProxyAppTier2";
                            }
                            al.addAttr(new GtAttr("abvProxyTierAppOption", new GtValue(protectionTypeAttr)));
                        }
                   }

               }
           }

           GtAttr attr = wizardContent.getAttrList().getAttr("abvProxyVmAppConsistentBackup");
           boolean appConsistentQuiesce = false;

           if (attr.getValueList() != null) {
               appConsistentQuiesce = ((GtValue)attr.getValueList().get(0)).getBooleanValue();
           }

           // When the quiesce box is off or has no value, no abvProxyVmAppConsistentBackup
           // attribute is added. When it is on, the attribute is true only for the advanced radio
           // choice and false otherwise.
           if (appConsistentQuiesce) {
               String quiesceAdvanced = wizard.getPanel().getRadioSelectedInPanel("app consistent quiesce radio");
               if (quiesceAdvanced.equals(NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_ADVANCED)) {
                   GtAttr quiesceAttr = new GtAttr("abvProxyVmAppConsistentBackup", new GtValue(true));
                   al.addAttr(quiesceAttr);

                   // Credentials, transaction log and timeout are sent only outside the NW93 path.
                   // Credentials and timeout are sent only when they carry a value.
                   if (!isNW93) {
                       attr = wizardContent.getAttrList().getAttr("abvProxyTransactionLogBackup");
                       al.addAttr(attr);
                       // set sysadmin credentials
                       attr = wizardContent.getAttrList().getAttr("abvProxySysAdminUserName");
                       if (attr != null && attr.getValueList() != null) {
                           al.addAttr(attr);
                       }

                       attr = wizardContent.getAttrList().getAttr("abvProxySysAdminPassword");
                       if (attr != null && attr.getValueList() != null) {
                           al.addAttr(attr);
                       }

                       attr = wizardContent.getAttrList().getAttr("abvProxyQuiesceTimeout");
                       if (attr != null && attr.getValueList() != null) {
                           int timeout = attr.getValueList().getFirstValue().getIntValue();
                           // The attribute is rebuilt so the timeout is sent as an int value.
                           attr = new GtAttr("abvProxyQuiesceTimeout", new GtValue(timeout));
                           al.addAttr(attr);
                       }

                   }
               } else {
                   GtAttr quiesceAttr = new GtAttr("abvProxyVmAppConsistentBackup", new GtValue(false));
                   al.addAttr(quiesceAttr);
               }
           }

            // Check for EnableDDRetentionLock
            GtAttr applyLockAttr = wizardContent.getAttrList().getAttr("abvProxyZEnableDDRetentionLock");
            if (applyLockAttr != null) {
                al.addAttr(applyLockAttr);

               // add DD Retention Lock time if DDRetentionLock selected
               GtValueList lockAttrValList = applyLockAttr.getValueList();
               // When the lock is off or has no value, the lock time is sent as an empty string
               // instead of the entered time.
               if ((lockAttrValList == null) || !(lockAttrValList.valueAt(0).getBooleanValue())) {
                   al.addAttr(new GtAttr("abvProxyZDDRetentionLockTime", new GtValue("")));
               } else {
                   al.addAttr(wizardContent.getAttrList().getAttr("abvProxyZDDRetentionLockTime"));
               }
            }
           
           return al;
       }
   }

   /**
    * Page for application-consistent options. It loads MSSQL rules for the exclusion choice,
    * restores saved tier 2 settings and removes blank credentials when the page is left.
    */
   public class VProxy93AppConsistentOptionsPage extends ActionWizardPage {
       protected boolean initialized = false;
       private Map<String, String> ruleResIdMap = new HashMap<>();

       public VProxy93AppConsistentOptionsPage() {
           super();
       }

       @Override
       public void preProcessPage(GtActionEvent e) {
           String value = wizard.getPanel().getStringValue("vProxy quiesce application protection type");

           // Separate app backups shows the tier 2 panel, and backups along with the VM shows the
           // tier 3 panel. Any other value leaves both panels as they are.
           if (value.equals(NetWorkerConstants.GTV_QUIESCE_APPLICATION_SEPARATE_APP_BACKUPS)) {
               hideUnhidePanel("vProxy app consistent tier2 panel", false);
               hideUnhidePanel("vProxy app consistent tier3 panel", true);
           } else if (value.equals(NetWorkerConstants.GTV_QUIESCE_APPLICATION_ALONG_WITH_VM_BACKUPS)) {
               hideUnhidePanel("vProxy app consistent tier2 panel", true);
               hideUnhidePanel("vProxy app consistent tier3 panel", false);
           }
           
           // On every entry the transaction log panel is hidden and the interval radio is selected
           // again, whatever was chosen before.
           hideUnhidePanel("app consistent quiesce radio tlog panel", true);
           wizard.getPanel().selectRadioInPanel("app consistent quiesce radio tlog", NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_TLOG_INTERVAL);
           // The rule query and the loading of saved values run only on the first visit to this
           // page. Later visits keep the user's edits and the map built here.
           if (!initialized) {
               GtAttrList attrQuery = new GtAttrList();
               GtAttrList showList = new GtAttrList();
               showList.addAttr(new GtAttr("name", new GtValue("string")));
               showList.addAttr(new GtAttr("rule definition", new GtValue("string")));
               showList.addAttr(new GtAttr("resource identifier", new GtValue("string")));
               GtObjectList resList = null;

               try {
                   // The empty query asks for every NSR Rule resource. On failure a dialog is
                   // shown and resList stays null, so the map stays empty and the exclusion field
                   // offers no rules.
                   resList = node.performRapQuery("NSR Rule", attrQuery, "networker/query_resources", showList);
               } catch (Exception ex) {
                   GwtDialog.exceptionDialog(node.getServiceProvider(),ex);
               }

               if (resList != null && !resList.isEmpty()) {
                   for (GtObject res : resList) {
                       GtValue val = res.getAttrList().getSingleValueForAttr("rule definition");
                       if (val != null) {
                           // parse the JSON rule definition to a GtObject
                           GtObject ruleDefinition = JSONtoGtObjectParser.jsonToGtObject(val.getStringValue(), ProtectionNWRuleNode.JSON_TYPES_MAP);

                           if (ruleDefinition != null && ruleDefinition.getAttrList() != null ) {
                               GtValue datasourceTypeAttrVal = ruleDefinition.getAttrList().getSingleValueForAttr("ruleDataSourceType");

                               // Only rules whose definition names the MSSQL data source are
                               // offered for exclusion. A later rule with the same name replaces
                               // the earlier one in the map.
                               if (datasourceTypeAttrVal != null && datasourceTypeAttrVal.getStringValue().equals(NetWorkerConstants.GTA_PROTECTION_RULE_DATASOURCE_MSSQL)) {
                                   GtValue name  = res.getAttrList().getSingleValueForAttr("name");
                                   GtValue resValue = res.getAttrList().getSingleValueForAttr("resource identifier");
                                   if (name != null && resValue != null) {
                                       String resId = NetWorkerUtil.getResIdString(resValue);
                                       ruleResIdMap.put(name.getStringValue(), resId);
                                   }
                               }
                           }
                       }
                   }
               }

               // This is read before updateMeta replaces the rule domain, so it can be put back
               // below whenever no saved exclusion rule is matched.
               GtAttr exclusionAttr = wizard.getPanel().getAttr("app consistent exclusion rule");
               // The choices come from a HashMap key set, so their order is not defined.
               updateExclusionRuleList(ruleResIdMap.keySet());

               // With no action properties, defaults are set below. Otherwise the saved tier 2
               // settings are loaded into the panel.
               if (PolicyActionWizard.this.actionProperties != null) {
                   GtValue tier2Properties = PolicyActionWizard.this.actionProperties.getSingleValueForAttr("abvProxySQLTier2Props");
                   if (tier2Properties != null) {
                       GtAttrList attrList = tier2Properties.getAttrListValue();
                       if (attrList != null) {
                           GtValue sqlAttrVal = attrList.getSingleValueForAttr("abvProxySqlPromoteToFull");
                           if (sqlAttrVal != null) {
                               wizard.getPanel().setValueForAttrInPanel("app consistent promote full backups", sqlAttrVal);
                           }

                           sqlAttrVal = attrList.getSingleValueForAttr("abvProxySQLDetectAAGFCI");
                           if (sqlAttrVal != null) {
                               wizard.getPanel().setValueForAttrInPanel("app consistent detect aag cfi", sqlAttrVal);
                           }

                           sqlAttrVal = attrList.getSingleValueForAttr("abvProxySQLExcludeRuleId");
                           String ruleName = null;
                           if (sqlAttrVal != null) {
                               // This is a reverse lookup from resource identifier to rule name,
                               // and the first matching entry wins. If the saved rule is not in
                               // the map, the attribute read earlier is set instead.
                               for (Map.Entry<String, String> entry : ruleResIdMap.entrySet()) {
                                   if (entry.getValue().equals(sqlAttrVal.getStringValue())) {
                                       ruleName = entry.getKey();
                                       break;
                                   }
                               }
                           }

                           if (ruleName != null) {
                               wizard.getPanel().setValueForAttrInPanel("app consistent exclusion rule", new GtValue(ruleName));
                           } else {
                               wizard.getPanel().setAttr("app consistent exclusion rule", exclusionAttr);
                           }

                           sqlAttrVal = attrList.getSingleValueForAttr("abvProxySQLClientOverridesBehavior");
                           if (sqlAttrVal != null) {
                               wizard.getPanel().setValueForAttrInPanel("app consistent client overrides behavior", sqlAttrVal);
                           }

                           sqlAttrVal = attrList.getSingleValueForAttr("abvProxySQLactionSchedulePeriod");
                           if (sqlAttrVal != null) {
                               // Any period other than "week" selects the monthly radio.
                               if (sqlAttrVal.getStringValue().equals("week")) {
                                   wizard.getPanel().selectRadioInPanel("app consistent level radio", NetWorkerConstants.GTA_OPTION_WEEKLY_BY_DAY);
                               } else {
                                   wizard.getPanel().selectRadioInPanel("app consistent level radio", NetWorkerConstants.GTA_OPTION_MONTHLY_BY_DAY);
                               }
                           }
                       }
                   } else { // no tier 2 properties
                       wizard.getPanel().setAttr("app consistent exclusion rule", exclusionAttr);
                   }
               } else {
                    // Default values for quiesce timeout and promote full backups
                   wizard.getPanel().setValueForAttrInPanel("abvProxyQuiesceTimeout", new GtValue(15));
                   wizard.getPanel().setAttr("app consistent exclusion rule", exclusionAttr);
                   wizard.getPanel().setValueForAttrInPanel("app consistent promote full backups", new GtValue(true));
               }

               initialized = true;
           }

           super.preProcessPage(e);
       }

       /**
        * Replaces the choices of the exclusion rule field with the given names. An empty set
        * leaves no choices.
        */
       private void updateExclusionRuleList(Set<String> rulesNames) {
           GtValueList valueList = new GtValueList();
           GtValue val;

           for (String ruleName : rulesNames) {
               val = new GtValue(ruleName);
               valueList.add(val);
           }

           GtAttrList domainList = new GtAttrList();
           GtAttr domainAttr = new GtAttr("domain");
           domainAttr.addValueList(valueList);
           domainList.addAttr(domainAttr);

           wizard.getPanel().updateMeta(new GtAttr("app consistent exclusion rule", new GtValue(domainList)));
       }

       @Override
       public boolean isPageValid() {
           String value = wizard.getPanel().getStringValue("vProxy quiesce application protection type");

           if (value.equals(NetWorkerConstants.GTV_QUIESCE_APPLICATION_SEPARATE_APP_BACKUPS)) {
               // require a user name and password
               String appAdminUserName = wizard.getPanel().getStringValue("abvProxySysAdminUserName");
               String appAdminPassword = wizard.getPanel().getStringValue("abvProxySysAdminPassword");
               // Only separate app backups need credentials. A null from the panel fails the page,
               // while an empty string passes.
               if (appAdminUserName == null || appAdminPassword == null) {
                   return false;
               }
           }

           return true;
       }

       @Override
       public boolean processPage(GtActionEvent e) {
           int x;
           String name    = e.getName();
           String command = e.getCommand();

           if (command.equals("selectionChanged")) {
               if (name.equals("abvProxyTransactionLogBackup")) {
               } else if (name.equals("app consistent level radio")) {
                   String selected = wizard.getPanel().getRadioSelectedInPanel("app consistent level radio");
                   boolean isWeekly = selected.equals(NetWorkerConstants.GTA_OPTION_WEEKLY_BY_DAY);
                   GtValueList backupPatternList = null;

                   GtAttr attr = wizard.getPanel().getAttr("app consistent schedule pattern");
                   // The pattern list is copied, so resizing it does not change the list held by
                   // the panel. In weekly mode setSize(7) keeps only the first seven entries of a
                   // monthly pattern.
                   backupPatternList = ((GtValue)attr.getValueList().firstElement() ).getAttrListValue().getValueListForAttr("activities_pattern").makeCopy(null);
                   if (isWeekly) {
                       backupPatternList.setSize(7);
                   } else {
                       //get the data from backupPatternList and copy in the proper order to vl
                       GtValueList vl = new GtValueList();
                       // The monthly pattern has 31 entries built from the first 7: four full
                       // weeks, then days 0, 1 and 2 again. Day n of the month takes the level of
                       // entry n mod 7, so day 30 takes entry 2.
                       backupPatternList.setSize(7);
                       vl.addAll(backupPatternList);
                       vl.addAll(backupPatternList);
                       vl.addAll(backupPatternList);
                       vl.addAll(backupPatternList);
                       vl.addValue(backupPatternList.valueAt(0));
                       vl.addValue(backupPatternList.valueAt(1));
                       vl.addValue(backupPatternList.valueAt(2));
                       backupPatternList = vl;
                   }

                   GtAttr activitiesPatternAttr = new GtAttr("activities_pattern");
                   GtAttrList al = new GtAttrList();
                   activitiesPatternAttr.addValueList(backupPatternList);
                   al.addAttr(activitiesPatternAttr);

                   GtAttr schedulePatternAttr = new GtAttr("app consistent schedule pattern", new GtValue(al));
                   wizard.getPanel().setAttr("app consistent schedule pattern", schedulePatternAttr);
               } else if (name.equals("app consistent app admin credentials option")) {
                   // True data means the default credentials option. The fields are locked and
                   // emptied so no custom name or password stays in them.
                   if ( e.getData() != null &&  (Boolean) e.getData()) {
                       //default clicked
                       wizard.getPanel().setReadOnlyState(true, "abvProxyTierAppAdminUserName");
                       wizard.getPanel().setReadOnlyState(true, "abvProxyTierAppAdminPassword");
                       wizard.getPanel().setValueForAttrInPanel("abvProxyTierAppAdminUserName", new GtValue(""));
                       wizard.getPanel().setValueForAttrInPanel("abvProxyTierAppAdminPassword", new GtValue(""));
                   }  else {
                       //custom admin credentials clicked
                       wizard.getPanel().setReadOnlyState(false, "abvProxyTierAppAdminUserName");
                       wizard.getPanel().setReadOnlyState(false, "abvProxyTierAppAdminPassword");
                   }
               }
           } else if (e.getSource() instanceof ButtonGtOrnamentDisplay) {
               if (name.equals("app consistent schedule pattern card makeall button")) {
                   boolean weekly = wizard.getPanel().getRadioSelectedInPanel("app consistent level radio").equals(NetWorkerConstants.GTA_OPTION_WEEKLY_BY_DAY);
                   GtValue level = null;
                   String patternName = null;
                   GtAttr attr;

                   level = wizard.getPanel().getValue("app consistent schedule pattern card levels combobox");

                   patternName = "app consistent schedule pattern";

                   attr = new GtAttr("activities_pattern",       6);

                   // One copy of the chosen level goes into each slot: 7 slots in weekly mode and
                   // 31 in monthly mode, the same lengths the level radio builds.
                   for (x=0; x<(weekly ? 7:31); x++)
                   {
                       attr.addValue( level.makeCopy() );
                   }

                   GtAttrList al = new GtAttrList();
                   al.addAttr(attr);

                   attr = new GtAttr(patternName, new GtValue(al));
                   wizard.getPanel().setAttr(patternName, attr);
               } else  if (command.equals("app consistent exclusion rule add btn")) {
                       ProtectionNWRuleNode ruleNode = new ProtectionNWRuleNode(node.getServer(), node.getRootNode(), node.getServiceProvider());
                       // The editor opens preset to the MSSQL data source, the same type the rule
                       // list is filtered to.
                       ruleNode.setDatasourceSelection(NetWorkerConstants.GTA_PROTECTION_RULE_DATASOURCE_MSSQL);
                       GtObject meta = null;

                       try {
                           // On failure the dialog is shown and meta stays null.
                           meta = ruleNode.getDetailsMetaInfo();
                       } catch (Exception ex) {
                           GwtDialog.exceptionDialog(node.getServiceProvider(),ex);
                       }
                       // This runs after the new rule is committed. It adds the rule to the map,
                       // rebuilds the exclusion choices and selects the new rule. An object
                       // without a non-empty name and resource identifier is ignored.
                       RapResourceNode.ResourceEditorListener.ResourceEditorListenerCallback callback = new RapResourceNode.ResourceEditorListener.ResourceEditorListenerCallback() {
                       @Override
                       public void processPostCommit(GtObject obj) throws Exception {
                           if (obj != null && obj.getAttrList() != null) {
                               String name = null;
                               String resId = null;

                               GtValue val = obj.getAttrList().getSingleValueForAttr("name");
                               if (val != null) {
                                   name = val.getStringValue();
                               }
                               val  = obj.getAttrList().getSingleValueForAttr("resource identifier");
                               if (val != null) {
                                   resId = val.getStringValue();
                               }
                               if (name != null && resId != null && !name.isEmpty() && !resId.isEmpty()) {
                                   ruleResIdMap.put(name, resId);
                                   updateExclusionRuleList(ruleResIdMap.keySet());
                                   wizard.getPanel().setValueForAttrInPanel("app consistent exclusion rule", new GtValue(name));
                               }
                           }
                       }
                   };
                   RapResourceNode.ResourceEditorListener listener = new RapResourceNode.ResourceEditorListener(ruleNode, true, meta, callback);
                   ruleNode.launchResourceEditor(listener, "create_resource", null, false);
               }
           }

           return true;
       }

       @Override
       public boolean postProcessPage(GtActionEvent e) {
           // The value is read only to surface a NumberFormatException from a timeout that is not
           // a number. Returning false reports the page as not done.
           try {
               wizard.getPanel().getValue("abvProxyQuiesceTimeout");
           } catch(NumberFormatException ex){
               GwtDialog.exceptionDialog(node.getServiceProvider(),ex);
               return(false);
           }

           // The cleanup below runs only when action properties exist.
           if (PolicyActionWizard.this.actionProperties != null ) {
                // drop empty credentials from the action properties
               boolean appAdminCredsOption = wizard.getPanel().getValue("app consistent app admin credentials option").getBooleanValue();
               String val;
               // The tier app admin fields are removed only when custom credentials are chosen.
               // With the default option they were already emptied when that option was selected.
               if (!appAdminCredsOption) {
                   val = wizard.getPanel().getStringValue("abvProxyTierAppAdminUserName");
                   if (val == null || val.isEmpty()) {
                       actionProperties.removeAttr("abvProxyTierAppAdminUserName");
                   }
                   val = wizard.getPanel().getStringValue("abvProxyTierAppAdminPassword");
                   if (val == null || val.isEmpty()) {
                       actionProperties.removeAttr("abvProxyTierAppAdminPassword");
                   }
               }

               val = wizard.getPanel().getStringValue("abvProxySysAdminUserName");
               if (val == null || val.isEmpty()) {
                   actionProperties.removeAttr("abvProxySysAdminUserName");
               }

               val = wizard.getPanel().getStringValue("abvProxySysAdminPassword");
               if (val == null || val.isEmpty()) {
                   actionProperties.removeAttr("abvProxySysAdminPassword");
               }

               boolean isTlogSelected = wizard.getPanel().getValue("abvProxyTransactionLogBackup").getBooleanValue();
               if (!isTlogSelected) {
                   // The tlog run option is dropped whenever transaction log backup is off.
                   actionProperties.removeAttr("abvProxyRunTlogOption");
               }
           }

           return true;
       }
   }

}
