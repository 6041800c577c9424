/*
 * Backs the navigation node for backup-server client resources, adding protection columns,
 * client-specific actions and client save-set editing to the generic resource node. For the
 * details view, getDetailsMetaInfo adds read-only policy, workflow and state columns.
 * getDetailsInstanceObject then fills them for each row from getClientSelectionsPolicies, which
 * joins the client protection groups returned by a server query with the group-to-policy map from
 * getSelectionsPoliciesMap. The action lists depend on isNW75 and isNW81, and
 * enableDisableActionList enables the start-with-adhoc-clients action from the policy and workflow
 * values of the selected rows. Editing goes through RemoteSavesetCallback, which reads host, NDMP
 * and credential values either from the edit panel or from the selected table row. The fields
 * resourceEditorMeta, originalMeta, currentListener and saveSetWidget carry state between these
 * calls.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.comtsk.rap.RapResourceNewAction;
import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.comtsk.rap.RapResourcePropertiesAction;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtProtocol;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.framework.LServiceProvider;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.protection.DataProtectionPolicy;
import COM.ralvarex.networker.protection.ProtectionNWSelectionClientLeaf;
import COM.ralvarex.networker.protection.ProtectionUtil;
import COM.ralvarex.networker.recover.RecoverWizard;
import COM.ralvarex.networker.recover.RecoverWizard81;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.networker.remote.RemoteFilesystemCallback;
import COM.ralvarex.networker.remote.RemoteSavesetGtAttrDisplay;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.KeyStroke;

/**
 * Holds per-node state that lasts across calls: the client name cache, the meta snapshot taken
 * while the resource editor loads, and the save-set widget and callback used when one column is
 * edited over several rows.
 */
public class ConfigNWClientNode extends NetWorkerResourceNode
          {

     /**
      * Path inside the details meta to the attribute list of the General tab components;
      * getDetailsMetaInfo inserts its three extra columns into the list found here.
      */
     private static String GENERAL_COMPS_PATH = "/display_desc/attribute_display/components/General/components/";
     private static String GTP_CLIENT_APPS_AND_MOD = "/display_desc/attribute_display/components/Apps & Modules/components";
     private static String GTP_CLIENT_PROXY_PANEL = "/display_desc/attribute_display/components/Apps & Modules/components/proxy_backup_panel/select";
     private static String GTP_CLIENT_PROXY_VMARE_DOMAIN = "/display_desc/attribute_display/components/Apps & Modules/components/proxy_backup_panel/components/proxy_host_vmware_panel/components/proxy_host_vmware/domain";
     private static String GTP_CLIENT_PROXY_VMARE_DISPLAY_DOMAIN = "/display_desc/attribute_display/components/Apps & Modules/components/proxy_backup_panel/components/proxy_host_vmware_panel/components/proxy_host_vmware/display_domain";

     /**
      * True only for the span of getResourceEditorMetaAndInstance, so that retrieveResourceMeta
      * can tell an editor load apart from any other meta retrieval.
      */
     protected boolean resourceEditorMeta = false;
     /**
      * Snapshot meta: a copy made by retrieveResourceMeta during an editor load, or the meta
      * passed to customizeForCopy. Any retrieval outside an editor load sets it back to null.
      */
     protected GtObject originalMeta = null;
     /**
      * Callback created by updateRapResourceCallback. processMultiEditRow calls
      * updateSaveOperations on it, so an editor session must have set it before a multi-row
      * save-set edit is processed.
      */
     protected RemoteSavesetCallback currentListener = null;
     /**
      * Save-set widget taken from sign-on or sign-off events by processMultiEditEvent;
      * processMultiEditRow reads the win_disaster_recovery value from this widget's dialog.
      */
     protected RemoteSavesetGtAttrDisplay saveSetWidget = null;
     /**
      * Cache of client names keyed by a resnum string wrapped in a GtValue. getNamesForResId fills
      * it from query results and checks it before each new query; entries last as long as the
      * node.
      */
     private Map<GtValue,GtValue> clientNames = new HashMap<GtValue,GtValue>();

     // -------------------------------------------------------------------------

     public ConfigNWClientNode() {
     }

     public ConfigNWClientNode(String serverName, RootNavigationNode rootNode,
                    ServiceProvider provider) {
          // Convenience constructor for the standard client resource type, using its plural node
          // name and the client tree icon.
          this(serverName, "NSR client", NetWorkerConstants.GTV_NSRTYPE_CLIENT_PL,
                         "i_tree_client_16", rootNode, provider);
     }

     public ConfigNWClientNode(String serverName, String resourceType, String nodeName,
                    String iconName, RootNavigationNode rootNode, ServiceProvider provider) {
          super(serverName, resourceType, nodeName, iconName, rootNode, provider);
          // Replaces gtActions with a single ClientTableGtAction, which answers drag inquiries
          // from the details table and hands every other command to the default table action.
          gtActions = new BasicGtAction[1];
          gtActions[0] = new ClientTableGtAction();
     }

     public boolean allowsResourceDrag() {
          // Works together with getResourceDragActions and ClientTableGtAction: table rows may be
          // dragged, and the only drag action offered is a copy.
          return true;
     }

     /**
      * Adds three read-only text columns (policy, workflow and state) to the base details meta,
      * and stores the result in the meta field as well as returning it.
      */
     public GtObject getDetailsMetaInfo() throws Exception {
          // the NetWorkerResourceNode.getDetailsMetaInfo will be processed inside
          // this call
          meta = super.getDetailsMetaInfo();

          // Requires the General components path to exist in the meta, because the selected value
          // is dereferenced without a null check.
          GtValue generalComponentsValue = GtPath.newInstance().selectFirstValue(
                         meta, GENERAL_COMPS_PATH);
          GtAttrList generalComponentsAttrList = generalComponentsValue.getAttrListValue();
          GtAttr policyAttr = createAttr("policy",
                         NetWorkerConstants.GTV_NSRTYPE_DATA_PROTECTION_POLICY2_PL);
          // Indices 3, 4 and 5 are used in turn, so the new columns sit together, in the order
          // policy, workflow, state, right after the first three existing components.
          generalComponentsAttrList.add(3, policyAttr);
          GtAttr asAttr = createAttr("workflow",
                         NetWorkerConstants.GTV_TAB_ACTION_SEQUENCES_NAME);
          generalComponentsAttrList.add(4, asAttr);
          GtAttr stateAttr = createAttr("state",
                         I18N.JI18N(7718, "State"));
          generalComponentsAttrList.add(5, stateAttr);

          // Passes the state column and the tree icon names for protected and unprotected clients
          // to ProtectionUtil.addStateInfo. The row values that column will carry are the
          // Protected or Unprotected strings set by addSelectionInfo.
          ProtectionUtil.addStateInfo(meta, stateAttr, "i_tree_client_16",
                         "i_tree_clientnotprotected_16");

          return meta;
     }

     /**
      * Builds a column description as a single attribute-list value holding a display name, the
      * string type, a single-line text control and the ro flag.
      */
     private GtAttr createAttr(String name, String displayName) {
          GtAttr attr = new GtAttr(name, GtValue.GT_ATTRLIST);
          GtAttrList attrList = new GtAttrList();
          attrList.add(new GtAttr("display_name", new GtValue(displayName)));
          attrList.add(new GtAttr("type", new GtValue("string")));
          attrList.add(new GtAttr("control", new GtValue("SingleText")));
          attrList.add(new GtAttr("flags", new GtValue("ro")));
          attr.addValue(new GtValue(attrList));
          return attr;
     }

     // -------------------------------------------------------------------------
     protected boolean allowsToSkipForCopy(String attrName) {

          // Only backup type and ndmp vendor information return false; every other attribute name
          // returns true. As a result, these two are never allowed to be skipped when a client
          // resource is copied.
          if (attrName.equals("backup type") || attrName.equals("ndmp vendor information")) {
               return false;
          }

          return true;
     }

     // --------------------------------------------------------------------------------------------
     public String getResourceDragActions() {

          // A dragged client row offers a copy only; this matches the true answer that
          // ClientTableGtAction gives to inquiry_allow_drag.
          return "action_copy";
     }

     public Class[] getNodeActionClasses() {
          Class[] cltmp = super.getNodeActionClasses();
          // When isNW75 is false, the base list is returned unchanged and neither wizard is
          // offered at node level.
          if (!isNW75()) {
               return cltmp;
          }
          // The base classes come first, followed by the multi-client and the single-client
          // new-client wizards; for example, three base classes give an array of five.
          Class[] classes = new Class[cltmp.length + 2];
          System.arraycopy(cltmp, 0, classes, 0, cltmp.length);

          classes[cltmp.length] = ConfigureNewMultiClientWizardAction.class;
          classes[cltmp.length + 1] = ConfigureNewClientWizardAction.class;

          return classes;
     }

     public Class[] getDetailsActionClasses() {
          Class[] cltmp = super.getDetailsActionClasses();
          // When isNW75 is false, the base details actions are returned as they are: no
          // replacements and no added actions.
          if (!isNW75()) {
               return cltmp;
          }
          // replace properties dialog with the new style properties dialog
          for (int i = 0; i < cltmp.length; i++) {
               Class actionClass = cltmp[i];
               if (actionClass == RapResourceNewAction.class) {
                    cltmp[i] = ConfigureNewClientPropertiesAction.class;
               } else if (actionClass == RapResourcePropertiesAction.class) {
                    cltmp[i] = ConfigureModifyClientPropertiesAction.class;
               }
          }
          // Eight classes are appended after the base classes. With four base classes, for
          // example, the result holds twelve, and the recover action lands at index seven.
          Class[] classes = new Class[cltmp.length + 8];
          System.arraycopy(cltmp, 0, classes, 0, cltmp.length);

          classes[cltmp.length] = ConfigureNewMultiClientWizardAction.class;
          classes[cltmp.length + 1] = ConfigureNewClientWizardAction.class;
          classes[cltmp.length + 2] = ModifyExistingClientWizardAction.class;
          // isNW81 selects RecoverWizardAction, which opens RecoverWizard81, over
          // RecoverClientWizardAction, which starts a native recover program for clients that
          // isOracleBackupClient does not match.
          if (isNW81()) {
               classes[cltmp.length + 3] = RecoverWizardAction.class;
          } else {
               classes[cltmp.length + 3] = RecoverClientWizardAction.class;
          }
          classes[cltmp.length + 4] = ConfigurePropertiesAction.class;
          classes[cltmp.length + 5] = CheckSnapshotAction.class;
          classes[cltmp.length + 6] = AddToSelectionAction.class;
          classes[cltmp.length + 7] = ProtectionUtil.StartWithAdhocClientsAction.class;
          return classes;
     }

     public void enableDisableActionList(boolean enabled, BasicAction[] actions) {
          // After the base class has updated the actions, this decides whether the
          // start-with-adhoc-clients action is enabled, based on the policy and workflow values of
          // the selected rows. When actions are being disabled, nothing further happens.
          super.enableDisableActionList(enabled, actions);
          if (enabled) {
               boolean enableStartWith = false;
               GtAttr selectedRows = getPanel().getSelection("table_display");
               // The action instance is looked up on the root node by this node's class; the
               // setValues calls below are made on that instance.
               ProtectionUtil.StartWithAdhocClientsAction startWithAdhocClientsAction = (ProtectionUtil.StartWithAdhocClientsAction)(Object)this.getRootNode().getDetailsActionForNode(this.getClass(),ProtectionUtil.StartWithAdhocClientsAction.class);
               // With no table selection or no value list, enableStartWith stays false and the
               // action is disabled at the end of the method.
               if (selectedRows != null) {
                    GtValueList selectRowsValueList = selectedRows.getValueList();
                    if (selectRowsValueList != null) {
                         // For a single selected row, its policy and workflow lists are used only
                         // when both are non-empty and have the same length.
                         if (selectRowsValueList.size() == 1) {
                              // Remove those protection action sequences which do not have
                              // a scheduled action.
                              GtAttrList selectedRow = selectRowsValueList.valueAt(0)
                                             .getAttrListValue();
                              GtValueList policyValueList = selectedRow
                                             .getValueListForAttr("policy");
                              GtValueList actionSequenceValueList = selectedRow
                                             .getValueListForAttr("workflow");
                              if (policyValueList != null && policyValueList.size() > 0
                                             && actionSequenceValueList != null
                                             && actionSequenceValueList.size() > 0
                                             && (policyValueList.size() == actionSequenceValueList.size())) {
                                   // An empty filtered list leaves the action disabled. In this
                                   // single-row branch, values set on the action by an earlier
                                   // call are not cleared.
                                   GtValueList actionSequenceValueListForStart = ProtectionUtil.getFilteredActionSequencesToStart(
                                                  getServiceProvider(), serverName, policyValueList,
                                                  actionSequenceValueList);
                                   if (actionSequenceValueListForStart.size() > 0) {
                                        enableStartWith = true;
                                        // setValues receives the work item type client, this node,
                                        // the workflows that can be started, the selected rows,
                                        // and false.
                                        startWithAdhocClientsAction
                                                       .setValues("client",
                                                                      this,
                                                                      actionSequenceValueListForStart,
                                                                      selectRowsValueList,
                                                                      false);
                                   }
                              }
                         } else {
                              // For several selected rows, commonPolicies and
                              // commonActionSequences start as copies of the first row's lists and
                              // are narrowed by each later row.
                              GtValueList commonPolicies = new GtValueList();
                              GtValueList commonActionSequences = new GtValueList();
                              for (int i = 0; i < selectRowsValueList.size(); i++) {
                                   GtAttrList selectedRow = selectRowsValueList.valueAt(i)
                                                  .getAttrListValue();
                                   GtValueList policyValueList = selectedRow
                                                  .getValueListForAttr("policy");
                                   GtValueList actionSequenceValueList = selectedRow
                                                  .getValueListForAttr("workflow");
                                   // Check if the policies and action sequences of all
                                   // the selected rows match.
                                   if (policyValueList != null
                                                  && actionSequenceValueList != null) {
                                        if (i == 0) {
                                             commonPolicies.addAll(policyValueList);
                                             commonActionSequences
                                                            .addAll(actionSequenceValueList);
                                        } else {
                                             // The two common lists are walked in step, and a
                                             // policy/workflow pair is kept only if this row
                                             // contains both. For example, common [P1,P2]/[W1,W2]
                                             // against a row holding P1, P2 and only W2 leaves
                                             // [P2]/[W2].
                                             Iterator<GtValue> commonPolicyIter = commonPolicies
                                                            .iterator();
                                             Iterator<GtValue> commonActionSequenceIter = commonActionSequences
                                                            .iterator();
                                             while (commonPolicyIter.hasNext()
                                                            && commonActionSequenceIter
                                                                           .hasNext()) {
                                                  GtValue commonPolicy = commonPolicyIter.next();
                                                  GtValue commonActionSequence = commonActionSequenceIter
                                                                 .next();
                                                  if (policyValueList.contains(commonPolicy)
                                                                 && actionSequenceValueList
                                                                                .contains(commonActionSequence)) {

                                                  } else {
                                                       commonPolicyIter.remove();
                                                       commonActionSequenceIter.remove();
                                                  }
                                             }
                                        }
                                   } else {
                                        // A row that lacks either list clears both common lists.
                                        // Later rows can only remove entries, so the multi-row
                                        // selection can then no longer enable the action.
                                        commonPolicies.removeAllElements();
                                        commonActionSequences.removeAllElements();
                                   }
                              }
                              // The narrowed lists go through the same filter as in the single-row
                              // case. Unlike that case, a failed test here also resets the
                              // action's values to null.
                              if (commonPolicies.size() > 0
                                             && commonActionSequences.size() > 0
                                             && commonPolicies.size() == commonActionSequences
                                                            .size()) {
                                   GtValueList actionSequenceValueListForStart = ProtectionUtil.getFilteredActionSequencesToStart(
                                                  getServiceProvider(), serverName, commonPolicies,
                                                  commonActionSequences);
                                   if (actionSequenceValueListForStart.size() > 0) {
                                        enableStartWith = true;
                                        startWithAdhocClientsAction
                                                       .setValues("client",
                                                                      this,
                                                                      actionSequenceValueListForStart,
                                                                      selectRowsValueList,
                                                                      false);
                                   } else {
                                        startWithAdhocClientsAction.setValues(null,
                                                       null, null, null, false);
                                   }
                              } else {
                                   startWithAdhocClientsAction.setValues(null, null,
                                                  null, null, false);
                              }
                         }
                    }

               }
               // This runs on every enabled pass, so a selection that does not qualify turns the
               // action off even if an earlier selection had turned it on.
               startWithAdhocClientsAction.setEnabled(enableStartWith);
          }
     }

     public BasicAction[] detailsActionsToEnable() {

          // Before isNW75, only the refresh action is enabled for the details view.
          if (!isNW75()) {
               BasicAction[] actions = new BasicAction[1];
               actions[0] = getRootNode().getDetailsActionForNode(this.getClass(),
                              NavigationNode.NodeRefreshAction.class);
               return actions;
          }
          // From isNW75 on, four actions are enabled: the multi-client wizard, the new-client
          // properties dialog, the single-client wizard and refresh.
          BasicAction[] actions = new BasicAction[4];
          // add new client wizard actions
          actions[0] = getRootNode().getDetailsActionForNode(this.getClass(),
                         ConfigureNewMultiClientWizardAction.class);
          actions[1] = getRootNode().getDetailsActionForNode(this.getClass(),
                         ConfigureNewClientPropertiesAction.class);
          actions[2] = getRootNode().getDetailsActionForNode(this.getClass(),
                         ConfigureNewClientWizardAction.class);
          actions[3] = getRootNode().getDetailsActionForNode(this.getClass(),
                         NavigationNode.NodeRefreshAction.class);
          return actions;
     }

     public Class getDefaultDetailsActionClass() {

          // The default details action is the client modify-properties action, the same class that
          // getDetailsActionClasses swaps in for the generic properties action when isNW75 holds.
          return ConfigureModifyClientPropertiesAction.class;
     }

     // -------------------------------------------------------------------------
     public GtObject getDetailsInstanceObject() {
          // Adds policy, workflow and state to each row of the base instance object. The group map
          // is built before the null check, so its server query runs even when there is no
          // instance object.
          GtObject defaultObj = super.getDetailsInstanceObject();
          Map<String,GtAttrList> clientSelectionPolicy = getClientSelectionsPolicies();

          if (defaultObj != null) {
               GtAttr tableDisplayAttr = defaultObj.getAttrList()
                              .findAttr("table_display");
               if (tableDisplayAttr != null) {
                    GtValueList clientValueList = tableDisplayAttr.getValueList();
                    if (clientValueList != null) {
                         for (int i = 0; i < clientValueList.size(); i++) {
                              GtAttrList clientAttrList = clientValueList.valueAt(i)
                                             .getAttrListValue();
                              // Each row's attribute list is changed in place inside defaultObj,
                              // so the returned object already carries the new columns.
                              addSelectionInfo(clientSelectionPolicy, clientAttrList);
                         }
                    }
               }
          }
          return defaultObj;
     }

     public void addSelectionInfo(Map<String,GtAttrList> clientSelectionPolicy, GtAttrList clientAttrList) {
          // The row's resnum string is the key into the map from getClientSelectionsPolicies. Each
          // of the three inserts goes to index 0, so the row ends up starting with state, then
          // workflow, then policy.
          String client = clientAttrList.getSingleValueForAttr(
                         "resnum").getStringValue();
          GtAttrList clientSelectionPolicyList = clientSelectionPolicy.get(client);
          // A row with a map entry takes that entry's policy and workflow attributes. Its state is
          // Protected when the workflow list has at least one value, so a client whose groups map
          // to policies without workflows shows Unprotected.
          if (clientSelectionPolicyList != null) {
               clientAttrList.add(0, clientSelectionPolicyList.getAttr("policy"));
               clientAttrList.add(0,
                              clientSelectionPolicyList.getAttr("workflow"));
               GtValueList actionSequenceValueList = clientSelectionPolicyList
                              .getValueListForAttr("workflow");
               // If a client has no action sequence set its state as
               // 'Unprotected'.
               if (actionSequenceValueList != null && actionSequenceValueList.size() != 0) {
                    clientAttrList.add(0, new GtAttr("state",
                                   new GtValue("Protected")));
               } else {
                    clientAttrList.add(0, new GtAttr("state",
                                   new GtValue("Unprotected")));
               }
          } else {
               // A client in no group gets empty policy and workflow string attributes and the
               // Unprotected state, so each row handled here ends with all three columns.
               clientAttrList.add(0, new GtAttr("policy", GtValue.GT_STRING));
               clientAttrList.add(0, new GtAttr("workflow", GtValue.GT_STRING));
               clientAttrList.add(0, new GtAttr("state",
                              new GtValue("Unprotected")));
          }
     }

     /**
      * Maps a list of client work items to client names. Names are answered from the clientNames
      * cache where possible, and a single server query is sent for all the items that miss the
      * cache.
      */
     public GtValueList getNamesForResId(GtValueList workItemList) {
          GtValueList list = new GtValueList();
          GtValueList query = null;
          for (int i = 0; i < workItemList.size(); i++) {
               GtValue workItem = workItemList.valueAt(i);
               // The lookup key is a new GtValue built from the item's string, the same form used
               // for the keys stored further down.
               GtValue value = clientNames.get(new GtValue(workItem
                              .getStringValue()));
               if (value != null) {
                    list.add(value);
               } else {
                    if (query == null) {
                         query = new GtValueList();
                    }
                    query.add(workItem);
               }
          }
          // When every item is found in the cache, no query is sent and the names keep the input
          // order.
          if (query == null) {
               return list;
          }
          // The query asks for clients whose resource identifier is any of the missed items, and
          // requests only the name attribute.
          GtAttr residList = new GtAttr("resource identifier", GtValue.GT_STRING);
          residList.addValueList(query);
          GtAttrList cQuery = new GtAttrList();
          cQuery.addAttr(residList);
          GtAttrList sl = new GtAttrList();
          sl.addAttr(new GtAttr("name", GtValue.GT_STRING));
          try {
               GtObjectList resList = performRapQuery(
                              "NSR client", cQuery,
                              "networker/query_resources", sl);
               // generateResnum runs on the results before resnum is read, and each name is cached
               // under that resnum. Queried names are appended after the cached ones, so with
               // items [A,B] and only B cached, B's name comes first.
               generateResnum(resList);
               for (int i = 0; i < resList.size(); i++) {
                    GtObject o = resList.objectAt(i);
                    GtAttrList attrList = o.getAttrList();
                    GtValue nameValue = attrList.getSingleValueForAttr("name");
                    GtValue resNumValue = attrList.getSingleValueForAttr("resnum");
                    list.add(nameValue);
                    clientNames.put(new GtValue(resNumValue.getStringValue()), nameValue);
               }
          } catch (Exception err) {
               // On failure, the error is shown in a dialog and the list is returned holding only
               // the names found in the cache.
               GwtDialog.exceptionDialog(getServiceProvider(), err);
          }
          return list;
     }

     public Map<String,Map<String,List<String>>> getSelectionsPoliciesMap() throws Exception {
          // The map is nested: group name, then policy name, then workflow names. For example,
          // policy Gold with workflow Daily on groups G1 and G2, and workflow Weekly on G1, gives
          // G1 -> {Gold: [Daily, Weekly]} and G2 -> {Gold: [Daily]}.
          Map<String,Map<String,List<String>>> selectionsPoliciesMap = new HashMap<String,Map<String,List<String>>>();
          // Create a selectionsPolicyMap, which is a map of protection
          // selection names as keys and a map of policy names as keys
          // and lists of action sequence names associated with those
          // policies as values.
          List<DataProtectionPolicy> dpPolicies = DataProtectionPolicy.getDataProtectionPolicies(getServiceProvider(), null);
          if (dpPolicies != null) {
               for (int i = 0; i < dpPolicies.size(); i++) {
                    DataProtectionPolicy dpPolicy = dpPolicies
                                   .get(i);
                    String policyName = dpPolicy.getPolicyName();
                    GtAttr actionSeqsAttr = dpPolicy.getActionSequences(policyName);
                    // A policy with no workflow attribute, or with a workflow attribute that has
                    // no value list, adds nothing to the map.
                    if (actionSeqsAttr != null) {
                         GtValueList actionSeqsValueList = actionSeqsAttr
                                        .getValueList();
                         if (actionSeqsValueList != null) {
                              for (int j = 0; j < actionSeqsValueList.size(); j++) {
                                   GtAttrList eachActionSeq = actionSeqsValueList
                                                  .valueAt(j).getAttrListValue();
                                   // findSingleValueForAttr is dereferenced directly, so every
                                   // workflow entry read here must carry a workflowName value.
                                   String actionSeqName = eachActionSeq.findSingleValueForAttr(
                                                  "workflowName").getStringValue();
                                   GtAttr actionSeqSelectionsAttr = eachActionSeq
                                                  .findAttr("workflowGroups");
                                   if (actionSeqSelectionsAttr != null) {
                                        GtValueList actionSeqSelectionsValueList = actionSeqSelectionsAttr
                                                       .getValueList();
                                        if (actionSeqSelectionsValueList != null
                                                       && actionSeqSelectionsValueList.size() > 0) {
                                             for (int k = 0; k < actionSeqSelectionsValueList
                                                            .size(); k++) {
                                                  GtValue actionSeqSelectionValue = actionSeqSelectionsValueList
                                                                 .valueAt(k);
                                                  String actionSeqSelection = actionSeqSelectionValue
                                                                 .getStringValue();
                                                  // A group seen for the first time gets a new policy
                                                  // map and workflow list; a known group gets a new
                                                  // list only for a policy it has not seen yet.
                                                  // Workflow names are appended without a duplicate
                                                  // check.
                                                  Map<String,List<String>> policyMap = selectionsPoliciesMap
                                                                 .get(actionSeqSelection);
                                                  List<String> actionSeqList = null;
                                                  if (policyMap == null) {
                                                       policyMap = new HashMap<String,List<String>>();
                                                       actionSeqList = new ArrayList();
                                                       policyMap.put(policyName,
                                                                      actionSeqList);
                                                       selectionsPoliciesMap.put(
                                                                      actionSeqSelection,
                                                                      policyMap);
                                                  } else {
                                                       actionSeqList = (List)policyMap
                                                                      .get(policyName);
                                                       if (actionSeqList == null) {
                                                            actionSeqList = new ArrayList();
                                                            policyMap.put(policyName,
                                                                           actionSeqList);
                                                       }
                                                  }
                                                  actionSeqList.add(actionSeqName);
                                             }
                                        }
                                   }
                              }
                         }
                    }
               }
          }
          return selectionsPoliciesMap;
     }

     public Map<String,GtAttrList> getClientSelectionsPolicies() {
          // create a map keyed on client work items and with values being
          // attribute lists which contain the names of the protection
          // selections the client is part of and the names of the
          // protection policies which are associated with those
          // selections.
          Map<String,GtAttrList> clientMap = new HashMap<String,GtAttrList>();
          // Only protection groups whose work item type is client are requested; each returned
          // group's name is later read as its key into the policy map.
          GtAttrList queryAttributes = new GtAttrList();
          queryAttributes.addAttr(new GtAttr("work item type", new GtValue(
                         "client")));
          GtAttrList selectionsShowList = new GtAttrList();
          selectionsShowList.add(new GtAttr("name", new GtValue("string")));

          try {
               GtObjectList selectionsObjectList = performRapQuery(
                              "NSR Protection Group",
                              queryAttributes, getMessage(MSG_GET_DETAILS_INSTANCE),
                              new GtAttrList());
               // getSelectionsPoliciesMap is built only when at least one group is returned, so an
               // empty query result skips the policy lookup and returns an empty map.
               if (selectionsObjectList != null && selectionsObjectList.size() > 0) {
                    // generate resnums for the protection groups
                    generateResnum(selectionsObjectList);
                    Map<String,Map<String,List<String>>> selectionsPoliciesMap = getSelectionsPoliciesMap();
                    for (int i = 0; i < selectionsObjectList.size(); i++) {
                         GtObject eachSelectionObj = selectionsObjectList
                                        .objectAt(i);
                         String eachSelection = eachSelectionObj.getAttrList()
                                        .getSingleValueForAttr("name").getStringValue();
                         // Groups are matched to the policy map by name. A group with no entry
                         // there is still added to the client's group list, but adds no policy or
                         // workflow.
                         Map<String,List<String>> eachSelectionMap = (Map)selectionsPoliciesMap
                                        .get(eachSelection);
                         GtValueList clientsValueList = eachSelectionObj.getAttrList()
                                        .getValueListForAttr("work items");
                         if (clientsValueList != null && clientsValueList.size() > 0) {
                              for (int j = 0; j < clientsValueList.size(); j++) {
                                   String client = clientsValueList.valueAt(j)
                                                  .getStringValue();
                                   // Each client key gets one attribute list holding group, policy
                                   // and workflow. It is created the first time the client is seen
                                   // and reused for the client's later groups.
                                   GtAttrList map = clientMap.get(client);
                                   if (map == null) {
                                        map = new GtAttrList();
                                        clientMap.put(client, map);
                                   }
                                   GtAttr selectionFromClientAttr = map.findAttr("group");
                                   if (selectionFromClientAttr == null) {
                                        selectionFromClientAttr = new GtAttr(
                                                       "group", GtValue.GT_STRING);
                                        selectionFromClientAttr
                                                       .addValueList(new GtValueList());
                                        map.add(selectionFromClientAttr);
                                   }
                                   GtAttr policiesFromClientAttr = map.findAttr("policy");
                                   if (policiesFromClientAttr == null) {
                                        policiesFromClientAttr = new GtAttr(
                                                       "policy", GtValue.GT_STRING);
                                        policiesFromClientAttr
                                                       .addValueList(new GtValueList());
                                        map.add(policiesFromClientAttr);
                                   }
                                   GtAttr actionsFromClientAttr = map
                                                  .findAttr("workflow");
                                   if (actionsFromClientAttr == null) {
                                        actionsFromClientAttr = new GtAttr(
                                                       "workflow", GtValue.GT_STRING);
                                        actionsFromClientAttr
                                                       .addValueList(new GtValueList());
                                        map.add(actionsFromClientAttr);
                                   }
                                   GtValueList selectionValueList = selectionFromClientAttr
                                                  .getValueList();
                                   GtValue eachSelectionValue = new GtValue(
                                                  eachSelection);
                                   // Group names are added only once per client, but policies and
                                   // workflows are appended without a duplicate check. So a client
                                   // in two groups tied to the same policy lists that policy
                                   // twice.
                                   if (!selectionValueList.contains(eachSelectionValue)) {
                                        selectionValueList.add(eachSelectionValue);
                                   }
                                   if (eachSelectionMap != null) {
                                        Object[] keys = eachSelectionMap.keySet()
                                                       .toArray();
                                        GtValueList policiesFromClientValueList = policiesFromClientAttr
                                                       .getValueList();
                                        // For each of the group's policies, the policy goes into
                                        // the policy list and all of its workflows into the
                                        // workflow list, so the two lists can differ in length.
                                        // For example, Gold with [Daily, Weekly] adds one policy
                                        // and two workflows.
                                        for (int k = 0; k < keys.length; k++) {
                                             String policy = (String)keys[k];
                                             GtValue policyValue = new GtValue(
                                                            policy);
                                             policiesFromClientValueList
                                                            .add(policyValue);
                                             List<String> actions = (List)eachSelectionMap
                                                            .get(policy);
                                             Iterator<String> actionsIter = actions
                                                            .iterator();
                                             while (actionsIter.hasNext()) {
                                                  String workflow = actionsIter
                                                                 .next();
                                                  GtValue workflowValue = new GtValue(
                                                                 workflow);
                                                  GtValueList actionsFromClientValueList = actionsFromClientAttr
                                                                 .getValueList();
                                                  actionsFromClientValueList
                                                                 .add(workflowValue);
                                             }
                                        }
                                   }
                              }
                         }
                    }
               }
          } catch (Exception e) {
               // A failed query or policy lookup is passed through processException and shown in a
               // dialog; whatever part of clientMap was built before the failure is still
               // returned.
               Exception e1 = processException(e);
               GwtDialog.exceptionDialog(getServiceProvider(), e1);
          }
          return clientMap;
     }

     public GtObject retrieveResourceMeta(boolean create, String gtp, int type,
                    boolean fetchAllAttrs, GtObjectList instance) throws Exception {

          GtObject metaObj = super.retrieveResourceMeta(create, gtp, type,
                         fetchAllAttrs, instance);
          // A copy of the meta is kept only while resourceEditorMeta is true; any other retrieval
          // sets originalMeta to null.
          originalMeta = resourceEditorMeta ? metaObj.makeCopy() : null;
          return metaObj;
     }

     public GtObject getResourceEditorMetaAndInstance(String opStr,
                    GtObjectList target) throws Exception {
          // The flag brackets the base call, so any retrieveResourceMeta call made during it keeps
          // its meta copy. The flag is cleared once the call returns.
          resourceEditorMeta = true;
          GtObject metaObj = super.getResourceEditorMetaAndInstance(opStr, target);
          resourceEditorMeta = false;
          return metaObj;
     }

     public GtObject handleResource(GtObject meta, GtObject resource,
                    String gtp, boolean create) throws Exception {
          // Sends a create or modify request for one resource and returns the first object of the
          // reply, or null for an empty reply. processResult runs on the resource before its
          // attributes are copied into the request.
          processResult(resource, meta);
          GtObject query = new GtObject();
          // Server name, program number and version are each added only when set. The resource
          // type and the resource's attribute list follow after them.
          if (getServer() != null) {
               query.addAttr(new GtAttr("server_name", new GtValue(getServer())));
          }
          if (getRapProgramNumber() != null) {
               query.addAttr(new GtAttr("ONC program number", new GtValue(
                              getRapProgramNumber())));
          }
          if (getRapProgramVersion() != null) {
               query.addAttr(new GtAttr("ONC version number", new GtValue(
                              getRapProgramVersion())));
          }
          query.addAttr(new GtAttr("type", new GtValue(gtp)));

          query.addAttrList(resource.getAttrList());
          GtAttr encrMetaAttr;
          // The client_encr and server_encr meta attributes are attached when getEncrMetaAttr
          // returns them; each is checked on its own.
          if ((encrMetaAttr = getEncrMetaAttr("client_encr")) != null) {
               query.addMetaAttr(encrMetaAttr);
          }
          if ((encrMetaAttr = getEncrMetaAttr("server_encr")) != null) {
               query.addMetaAttr(encrMetaAttr);
          }

          // The create flag selects message index 4 or 5 for getMessage, and the same message type
          // is passed as both the request and the reply type to sendMessage.
          int cmd = create ? 4 : 5;
          String msgType = getMessage(cmd);

          GtObjectList res = getServiceProvider().sendMessage(msgType, query,
                         msgType);
          if (res != null && res.size() > 0) {
               return res.objectAt(0);
          } else {
               return null;
          }
     }

     public void customizeForCopy(GtObject instance, GtObject meta,
                    GtAttrList initialValues) throws Exception {

          super.customizeForCopy(instance, meta, initialValues);

          // After the base copy setup, the meta being copied becomes originalMeta, as a snapshot
          // taken during an editor load would.
          originalMeta = meta;
     }

     public GtAttrList makeShowList(GtObject inputMeta) {
          GtAttrList al = super.makeShowList(inputMeta);
          // Outside diagnostic mode, the show list gains Block based backup (a boolean with the
          // values Yes and No) and server network interface (a string). RemoteSavesetCallback
          // reads both names from table rows.
          if (!diagnosticMode) {
               GtAttr bbb = new GtAttr("Block based backup", new GtValue(
                              GtProtocol.typeNames[GtProtocol.TYPE_BOOLEAN]));
               bbb.addValue(new GtValue("Yes"));
               bbb.addValue(new GtValue("No"));
               al.addAttr(bbb);
               al.addAttr(new GtAttr("server network interface", new GtValue(
                              GtProtocol.typeNames[GtProtocol.TYPE_STRING])));
          }
          return al;
     }

     // --------------------------------------------------------------------------------------------
     public static class ClientConfigWizardAction extends BasicAction {

          /**
           * The wizard opened by the most recent run of this action; each run replaces it with a
           * new one.
           */
          public ClientConfigWizard configWizard;
          private boolean create;
          private boolean multiCreate;

          public ClientConfigWizardAction(String label, String iconRoot,
                         NamedMenuLocation nmenu, ToolBarLocation tbar,
                         MenuLocation pmenu, boolean create, boolean multiCreate) {
               super(label, iconRoot, nmenu, tbar, pmenu);
               // create and multiCreate are passed to ClientConfigWizard unchanged. The subclasses
               // use (true, true) for new multiple clients, (true, false) for a new single client
               // and (false, false) for modifying a client.
               this.create = create;
               this.multiCreate = multiCreate;
          }

          public void performAction(ActionEvent event) {
               // The selection must be a NetWorkerResourceNode or the cast throws. When it is a
               // group client leaf, its node name becomes the wizard's initial group; otherwise
               // the initial group is null.
               NetWorkerResourceNode node = (NetWorkerResourceNode)getSelection();
               String initialGroup = null;
               if (node instanceof ProtectionNWSelectionClientLeaf) {
                    initialGroup = node.getNodeName();
               }
               configWizard = new ClientConfigWizard(node, initialGroup, null, create,
                              multiCreate);
               configWizard.show();
          }
     }

     public static class ConfigurePropertiesAction extends
                    RapResourcePropertiesAction {

          public ConfigurePropertiesAction() {
               // Generic properties action that getDetailsActionClasses appends when isNW75 holds,
               // in addition to the client-specific modify-properties action.
               super(GwtMenuConstants.GTV_MENU_FILE_PROPERTIES, "i_tool_properties_18",
                              new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE, 10, 20),
                              new ToolBarLocation(10, 20), null);
          }
     }

     public static class ConfigureNewClientPropertiesAction extends
                    RapResourceNewAction {
          public ConfigureNewClientPropertiesAction() {
               // Takes the place of the base new-resource action in getDetailsActionClasses, and
               // is one of the four actions detailsActionsToEnable returns when isNW75 holds.
               super(I18N.JI18N(100360, "New Client Properties"),
                              "i_tool_new_18", null, null, new MenuLocation(2, 0, null));
          }
     }

     public static class ConfigureModifyClientPropertiesAction extends
                    RapResourcePropertiesAction {
          public ConfigureModifyClientPropertiesAction() {
               // Takes the place of the base properties action and is the class returned by
               // getDefaultDetailsActionClass.
               super(I18N.JI18N(100361, "Modify Client Properties"),
                              "i_tool_properties_18", null, null, new MenuLocation(2,
                                             1, null));
          }
     }

     public static class CheckSnapshotAction extends CheckSnapshotConfig {
          public CheckSnapshotAction() {
               // Adds the snapshot configuration check to the details actions; the check itself is
               // inherited from CheckSnapshotConfig.
               super(NetWorkerConstants.GTV_CHECK_SNAPSHOT_CONFIGURATION_ACTION,
                              "i_tool_new_18",
                              new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 16,
                                             16, null), null, new MenuLocation(46, 0,
                                             null));
          }

     }

     public static class AddToSelectionAction extends ProtectionUtil.BaseAddToSelectionAction {
          public void performAction(ActionEvent event) throws RuntimeException,
                         UnsupportedSelectionException, Error {
               // The selection must be a ConfigNWClientNode. Work items are clients from a static
               // source identified by resnum, together with the node's server and its selected
               // table rows. All setters run before the base performAction so that it sees this
               // node's values.
               ConfigNWClientNode node = (ConfigNWClientNode)getSelection();
               super.setNode(node);
               super.setWorkItemType("client");
               super.setWorkItemSource("static");
               super.setWorkItemName("resnum");
               String serverName = node.getServer();
               super.setServer(serverName);
               GtAttr rowSelected = node.getPanel().getSelection("table_display");
               super.setRowSelected(rowSelected);
               super.performAction(event);
          }
     }

     public static class ConfigureNewMultiClientWizardAction extends
                    ClientConfigWizardAction {
          public ConfigureNewMultiClientWizardAction() {
               // Creation wizard for several clients at once, opened with Alt+M.
               super(
                              I18N.JI18N(134340, "New Multiple Clients"),
                              null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK,
                                             10, 11, null), null, new MenuLocation(1, 1,
                                             null), true, true);
          }

          public KeyStroke getAccelerator() {
               return KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.ALT_DOWN_MASK);
          }
     }

     public static class ConfigureNewClientWizardAction extends
                    ClientConfigWizardAction {
          public ConfigureNewClientWizardAction() {
               // Creation wizard for a single client, opened with Ctrl+W.
               super(I18N.JI18N(100362, "New Client Wizard"),
                              "i_tool_new_18", new NamedMenuLocation(
                                             GwtMenuConstants.GTV_MENU_TASK, 10, 10, null),
                              null, new MenuLocation(1, 0, null), true, false);
          }

          public KeyStroke getAccelerator() {
               return KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.CTRL_DOWN_MASK);
          }
     }

     public static class ModifyExistingClientWizardAction extends
                    ClientConfigWizardAction {
          public ModifyExistingClientWizardAction() {
               // Wizard for an existing client, opened with Ctrl+M; create is false here.
               super(I18N.JI18N(100363, "Modify Client Wizard"),
                              null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK,
                                             10, 12, null), null, new MenuLocation(1, 2,
                                             null), false, false);
          }

          public KeyStroke getAccelerator() {
               return KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.CTRL_DOWN_MASK);
          }
     }

     public static class RecoverClientWizardAction extends BasicAction {
          public ClientRecoverWizard recoverWizard;

          public RecoverClientWizardAction() {
               // Recover entry that getDetailsActionClasses uses when isNW81 is false.
               super(NetWorkerConstants.GTV_MENU_RECOVER_CLIENT, null,
                              new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 15, 15),
                              null, new MenuLocation(45, 13));
          }

          public void performAction(ActionEvent event) {
               ConfigNWClientNode node = (ConfigNWClientNode)getSelection();
               // The selected resource is identified before its attributes are read. Only the
               // first selected row decides which tool opens, and with no selection nothing
               // happens.
               node.identifySelectedResource();
               GtAttrList[] selected = node.getSelectedResourceAttributes();
               if (selected.length == 0) {
                    return;
               }
               GtAttrList al = selected[0];
               // Clients matched by isOracleBackupClient get ClientRecoverWizard. All other
               // clients start a native recover program, whose name depends on Util.isWindows,
               // with the current server passed after -s.
               if (isOracleBackupClient(al)) {
                    recoverWizard = new ClientRecoverWizard(node);
                    recoverWizard.show();
               } else {
                    boolean windows = Util.isWindows();
                    if (windows) {
                         String[] args = {"winworkr", "-s",
                                        getServiceProvider().getCurrentServer()};
                         getServiceProvider().spawnNativeApplicationWindow(args);
                    } else {
                         String[] args = {"nwrecover", "-s",
                                        getServiceProvider().getCurrentServer()};
                         getServiceProvider().spawnNativeApplicationWindow(args);
                    }
               }

               return;
          }
     }

     public static class RecoverWizardAction extends BasicAction {
          public RecoverWizard81 recoverWizard;

          // for Oracle
          public ClientRecoverWizard recoverOracleWizard;

          public RecoverWizardAction() {
               // Recover entry that getDetailsActionClasses uses when isNW81 holds. Clients that
               // isLegacyOracleBackupClient reports as legacy still get the older
               // ClientRecoverWizard.
               super(NetWorkerConstants.GTV_MENU_RECOVER_CLIENT, null,
                              new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK,
                                             15, 15), null, new MenuLocation(45, 13));
          }

          public void performAction(ActionEvent event) {
               ConfigNWClientNode node = (ConfigNWClientNode)getSelection();
               node.identifySelectedResource();
               GtAttrList[] selected = node.getSelectedResourceAttributes();
               if (selected.length == 0) {
                    return;
               }

               GtAttrList al = selected[0];
               // The client name is the first value of the first selected name attribute. When no
               // name is selected it stays null, and the legacy check and RecoverWizard81 both
               // receive null.
               GtAttr[] attr = node.getNameSelected();
               String name = null;
               if (attr != null && attr.length > 0) {
                    name = attr[0].getValueList().valueAt(0).getStringValue();
               }
               if (isLegacyOracleBackupClient(node, name, al)) {
                    recoverOracleWizard = new ClientRecoverWizard(node);
                    recoverOracleWizard.show();
               } else {
                    // Everything not reported as legacy opens RecoverWizard81 in CREATE mode for
                    // this node and client name.
                    recoverWizard = new RecoverWizard81(node, null, name,
                                   RecoverWizard.RecoverWizardTypes.CREATE);
                    recoverWizard.show();
               }
          }
     }

     protected void processMeta(GtObject metaObj) throws Exception {
          // After the base processing, when isNW75 holds, the meta gets the browse-to-save-set
          // addition and becomes the node's meta, so later calls that read meta see this
          // configured object.
          super.processMeta(metaObj);
          if (isNW75()) {
               NetWorkerUtil.addBrowseToSaveset(metaObj);
               // keep reference to the last configured meta object
               meta = metaObj;
          }
     }

     protected void processInstance() throws Exception {
     }

     public void processResult(GtObject resource, GtObject resMeta)
                    throws Exception {
          super.processResult(resource, resMeta);
     }
		
     /**
      * Calls the base processResult directly, so neither this class's override nor any subclass
      * override of processResult takes part.
      */
     public void processClientConfigWizardResult(GtObject resource, GtObject resMeta) throws Exception{
		super.processResult(resource, resMeta);
     }

     public GtAttrList getTableShowList() {
          GtAttrList al = super.getTableShowList();
          // When the table shows save set, a Save operations string column is appended.
          // processMultiEditRow later updates that column for a selected row.
          if (al.getAttr("save set") != null) {
               // Add the save ops attr to display list.
               al.addAttr(new GtAttr("Save operations",
                              new GtValue("string")));
          }

          return al;
     }

     protected GtActionListener updateRapResourceCallback(GtActionListener listener) {
          // Wraps the editor listener in a RemoteSavesetCallback with no preset remote agent host,
          // and keeps it in currentListener. The listener must be a ResourceEditorListener, or the
          // cast throws ClassCastException.
          currentListener = new RemoteSavesetCallback(this,
                         ((ResourceEditorListener)listener).isNewResource(), null,
                         listener);
          return currentListener;
     }

     protected GtAttrList processMultiEditRow(GtAttrList selectedRow) {
          // Acts only when the edited column is save set and a save-set dialog is open; in that
          // case the dialog's win_disaster_recovery value drives the row's Save operations update.
          // Returns a one-attribute list holding that column, or null when nothing applies.
          RapResourceEditColumnAction editColumn = (RapResourceEditColumnAction)(Object)getRootNode()
                         .getDetailsActionForNode(this.getClass(),
                                        RapResourceEditColumnAction.class);
          GtAttrList al = null;
          if (editColumn.columnName != null
                         && editColumn.columnName.equals("save set")
                         && saveSetWidget != null && saveSetWidget.dialog != null) {
               GtAttr attr = saveSetWidget.dialog.getPanel().getAttr(
                              "win_disaster_recovery");
               if (attr != null) {
                    GtValue val = GtAttr.firstValue(attr);
                    attr = selectedRow.getAttr("Save operations");
                    // The flag passed is true only when the value exists and is false. A missing
                    // value passes false, the same as a true value.
                    currentListener.updateSaveOperations(val != null
                                   && val.getBooleanValue() == false, attr);
                    al = new GtAttrList();
                    al.addAttr(attr);
               }
          }
          return al;
     }

     protected void processMultiEditEvent(GtActionEvent e) {
          // Only sign-on and sign-off events are used. When such an event comes from a save-set
          // widget, that widget is kept for processMultiEditRow.
          if (!e.getCommand().equals("info_signed_on")
                         && !e.getCommand().equals("info_signed_off"))
               return;

          if (e.getSource() instanceof RemoteSavesetGtAttrDisplay) {
               saveSetWidget = (RemoteSavesetGtAttrDisplay)e.getSource();
          }
     }

     protected void processMultiEditPostCommit() throws Exception {
     }

     protected void processEvent(GtActionEvent e) {
          if (!e.getCommand().equals("info_signed_on")
                         && !e.getCommand().equals("info_signed_off")) {
               processMultiEditEvent(e);
               return;
          }
     }

     protected void processPostCommit() throws Exception {
     }

     protected boolean isTableMinQuery() {
          return true;
     }

     // Provide a method to determine if the client "is" an Oracle backup
     // client.
     public static boolean isOracleBackupClient(GtAttrList al) {
          // Null or empty lists never match. A client matches when backup type equals the tested
          // value or save set starts with the tested prefix; both are case-sensitive String
          // checks.
          if (al == null || al.size() == 0) {
               return false;
          }

          // check properties first
          GtValue val1 = al.getSingleValueForAttr("backup type");
          // in case the backup type is not set for an established client,
          // check the save set as well
          GtValue val2 = al.getSingleValueForAttr("save set");

          if ((val1 != null && val1.getStringValue().equals("Oracle"))
                         || (val2 != null && val2.getStringValue().startsWith("RMAN:"))) {
               return true;
          }

          return false;
     }

     public static boolean isLegacyOracleBackupClient(RapResourceNode node,
                    String clientName, GtAttrList al) {

          // Decides whether a client matched by isOracleBackupClient must use the older recover
          // wizard. isLegacyOraClient starts true, and empty lists or non-matching clients return
          // its negation, false.
          boolean isLegacyOraClient = true;

          if (al == null || al.size() == 0) {
               return !isLegacyOraClient;
          }

          if (!isOracleBackupClient(al)) {
               return !isLegacyOraClient;
          }

          try {
               // Fetches the client's recover executables through RemoteAgentWizard. Any returned
               // entry whose backup type equals the tested value turns the result false; with no
               // such entry the client counts as legacy.
               GtObjectList res = RemoteAgentWizard.getExecutableList(node,
                              clientName, "Recover");
               if (res != null && res.size() > 0) {
                    for (int i = 0; i < res.size(); i++) {
                         GtObject obj = res.objectAt(i);
                         GtAttrList attrList = obj.getAttrList();
                         // Each entry must carry a backup type, because its value is dereferenced
                         // without a null check.
                         if (attrList
                                        .getSingleValueForAttr("backup type")
                                        .getStringValue()
                                        .equals("Oracle")) {
                              isLegacyOraClient = false;
                         }
                    }
               }
          } catch (Exception e) {
               // Errors are logged but not rethrown, so a failed lookup leaves the result true and
               // the older wizard opens.
               Debug.println(e);
          }

          return isLegacyOraClient;
     }

     /**
      * Table action for this node's details table; only drag inquiries are handled here.
      */
     public class ClientTableGtAction extends NavigationNode.DefaultTableGtAction {
          public ClientTableGtAction() {
               super(ConfigNWClientNode.this);
          }

          public void gtActionPerformed(GtActionEvent e) {
               if (e.getCommand().equals("inquiry_allow_drag")) {
                    // allow resource table drag.
                    e.respond(new Boolean(true));
               } else {
                    // Every command other than inquiry_allow_drag goes to the default table action
                    // unchanged.
                    super.gtActionPerformed(e);
               }
          }
     }

     /**
      * Save-set editing callback for client resources. Most getters first check colEditType: when
      * one column is being edited over table rows, values come from the first selected row;
      * otherwise they come from the edit panel's attribute or its object.
      */
     public static class RemoteSavesetCallback extends RemoteFilesystemCallback {
          public RemoteSavesetCallback(RapResourceNode node,
                         boolean newResource, String remoteAgentHost,
                         GtActionListener listener) {
               super(node, newResource, remoteAgentHost, listener);
          }

          protected boolean checkDRSupport() {
               // Answers true without looking at the client.
               return true;
          }

          public GtValue getFirstValueFromTableAttr(String name) {
               // Reads only the first selected row of the table, and the selection is not checked,
               // so at least one row must be selected. Returns null when the attribute or its
               // values are missing.
               GtAttr sel = node.getPanel().getSelection("table_display");
               GtAttrList al = sel.getValueList().valueAt(0).getAttrListValue();
               GtAttr attr = al.findAttr(name);
               if (attr != null && attr.getValueList() != null) {
                    return attr.getValueList().getFirstValue();
               }
               return null;
          }

          protected String getRemoteAgentHost() {
               // Lookup order: the host given to the constructor, then getGstServer for NDMP
               // clients, then the first row's name during column editing, then the panel's name
               // attribute, and finally the name in the panel object.
               if (remoteAgentHost != null) {
                    return remoteAgentHost;
               }
               if (isNDMP()) {
                    return LServiceProvider.getGstServer();
               }
               if (colEditType == RapResourceNode.RapResourceEditColumnAction.COLUMN_OP_TYPE.EDIT_COLUMN) {
                    GtValue val = getFirstValueFromTableAttr("name");
                    return val != null ? val.getStringValue() : null;
               }
               GtAttr attr = getPanel().getAttr("name");
               if (attr != null) {
                    GtValueList vl = attr.getValueList();
                    if (vl != null) {
                         // A panel name attribute without a value list returns null, without
                         // falling through to the object lookup below.
                         return vl.getFirstValue().getStringValue();
                    } else {
                         return null;
                    }
               }
               GtObject obj = getPanel().getObject();
               attr = obj.getAttrList().findAttr("name");
               if (attr != null) {
                    return attr.getValueList().getFirstValue().getStringValue();
               }
               return null;
          }

          protected boolean isNDMP() {
               // True only when the ndmp value is present and true; during column editing, a
               // missing value gives false.
               if (colEditType == RapResourceNode.RapResourceEditColumnAction.COLUMN_OP_TYPE.EDIT_COLUMN) {
                    GtValue val = getFirstValueFromTableAttr("ndmp");
                    return val != null && val.getBooleanValue();
               }
               GtObject obj = getPanel().getObject();
               GtAttr attr = obj.getAttrList().findAttr("ndmp");
               if (attr != null) {
                    return attr.getValueList().getFirstValue().getBooleanValue();
               }
               return false;
          }

          protected boolean isBlockBasedBackup() {
               // Same lookup as isNDMP, applied to the Block based backup column that makeShowList
               // adds.
               if (colEditType == RapResourceNode.RapResourceEditColumnAction.COLUMN_OP_TYPE.EDIT_COLUMN) {
                    GtValue val = getFirstValueFromTableAttr("Block based backup");
                    return val != null && val.getBooleanValue();
               }
               GtObject obj = getPanel().getObject();
               GtAttr attr = obj.getAttrList().findAttr("Block based backup");
               if (attr != null) {
                    return attr.getValueList().getFirstValue().getBooleanValue();
               }
               return false;
          }

          protected String getNDMPHost() {
               // Like getRemoteAgentHost but without the NDMP and panel-attribute steps: the
               // explicit host, then the row name during column editing, then the name in the
               // panel object.
               if (remoteAgentHost != null) {
                    return remoteAgentHost;
               }
               if (colEditType == RapResourceNode.RapResourceEditColumnAction.COLUMN_OP_TYPE.EDIT_COLUMN) {
                    GtValue val = getFirstValueFromTableAttr("name");
                    return val != null ? val.getStringValue() : null;
               }
               GtObject obj = getPanel().getObject();
               GtAttr attr = obj.getAttrList().findAttr("name");
               if (attr != null) {
                    return attr.getValueList().getFirstValue().getStringValue();
               }
               return null;
          }

          protected String getNDMPUser() {
               // Reads remote user from the first selected row or from the panel object, and
               // returns null when it is absent.
               if (colEditType == RapResourceNode.RapResourceEditColumnAction.COLUMN_OP_TYPE.EDIT_COLUMN) {
                    GtValue val = getFirstValueFromTableAttr("remote user");
                    return val != null ? val.getStringValue() : null;
               }
               GtObject obj = getPanel().getObject();
               GtAttr attr = obj.getAttrList().findAttr("remote user");
               if (attr != null && attr.getValueList() != null) {
                    return attr.getValueList().getFirstValue().getStringValue();
               }
               return null;
          }

          protected String getNDMPPassword() {
               // Same lookup as getNDMPUser, applied to the password attribute.
               if (colEditType == RapResourceNode.RapResourceEditColumnAction.COLUMN_OP_TYPE.EDIT_COLUMN) {
                    GtValue val = getFirstValueFromTableAttr("password");
                    return val != null ? val.getStringValue() : null;
               }
               GtObject obj = getPanel().getObject();
               GtAttr attr = obj.getAttrList().findAttr("password");
               if (attr != null && attr.getValueList() != null) {
                    return attr.getValueList().getFirstValue().getStringValue();
               }
               return null;
          }

          protected String getAuthServerName() {

               // Uses server network interface from the row or the panel when it has a value.
               // Otherwise it falls back to the service provider's current server, also when the
               // panel attribute has no value list.
               if (colEditType == RapResourceNode.RapResourceEditColumnAction.COLUMN_OP_TYPE.EDIT_COLUMN) {
                    GtValue val = getFirstValueFromTableAttr("server network interface");
                    if (val != null) {
                         return val.getStringValue();
                    } else {
                         return node.getServiceProvider().getCurrentServer();
                    }
               }
               GtAttr attr = getPanel().getAttr("server network interface");
               if (attr != null) {
                    GtValueList vl = attr.getValueList();
                    if (vl != null) {
                         return vl.getFirstValue().getStringValue();
                    }
               }

               return node.getServiceProvider().getCurrentServer();
          }

     }
}
