/*
 * Builds the NAS device folder node: it extends the inherited resource metadata with read-only
 * group, policy, workflow and state columns, then fills those columns in every device row.
 * getDetailsInstanceObject calls getNasDeviceSelectionsPolicies, which queries protection groups
 * holding NAS devices and joins them with getSelectionsPoliciesMap (group to policy to workflow
 * names). addSelectionInfo then merges the result into each row by device name. buildChildren
 * turns the same rows into one child node per device. enableDisableActionList reads the policy and
 * workflow columns of selected rows to decide whether the start-with-adhoc-clients action is
 * enabled, and the nested classes supply the node's actions.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.comtsk.rap.RapResourceNewAction;
import COM.ralvarex.comtsk.rap.RapResourcePropertiesAction;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.config.ClientConfigWizard;
import COM.ralvarex.networker.config.ConfigNWClientNode;
import COM.ralvarex.networker.config.ConfigNWClientNode.ClientConfigWizardAction;
import COM.ralvarex.networker.protection.DataProtectionPolicy;
import COM.ralvarex.networker.protection.ProtectionUtil;
import COM.ralvarex.util.I18N;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The object for the 'NSR NAS Device' class.
 * <p>
 * This object serves as the top level 'NSR NAS Device' node (folder)
 * to contain lower level 'NSR NAS Device' node objects.
 */
public class DevicesNWNASDeviceFolder extends NetWorkerResourceNode {

	/**
	 * Path into the metadata that selects the component list of the General tab;
	 * getDetailsMetaInfo inserts its extra column descriptors into the list found here.
	 */
	private static String GENERAL_COMPS_PATH =
		"/display_desc/attribute_display/components/General/components/";

	public DevicesNWNASDeviceFolder() {
		super();
	}

	/**
		Constructor.
	*/
	public DevicesNWNASDeviceFolder(String serverName, RootNavigationNode rootNode, ServiceProvider sp) {
		// Folder form: uses the folder icon and the localized folder label as the node name.
		super(serverName, "NSR NAS Device", I18N.JI18N(104136,"NAS Devices") , "i_tree_nasdevices-folder_16", rootNode, sp);
	}

	public DevicesNWNASDeviceFolder(String serverName, String nodeName, RootNavigationNode rootNode, ServiceProvider sp) {
		// Per-device form: uses the device icon and the caller's node name, and records serverName
		// in the inherited field that enableDisableActionList later passes to ProtectionUtil.
		super(serverName, "NSR NAS Device", nodeName , "i_tree_nasdevice_16", rootNode, sp);
		this.serverName = serverName;
	}

	/**
		Overridden to return true.  A 'NSR NAS Device' node is allowed to have
		children. e.g. 'NSR NAS Device' device nodes.
	*/
	public boolean allowsChildren() {
		return true;
	}

	/**
		getDetailsMetaInfo

		Method to get the metadata for this resource.
		<P><hr><BLOCKQUOTE>Modified to create the columns which are specific to 'NSR NAS Device'.</BLOCKQUOTE>
		<P><HR><BR>
	*/
	public GtObject getDetailsMetaInfo()
		throws Exception
	{
		// Also stores the result in the inherited meta field, so the edits below change the cached
		// metadata as well as the returned object.
		meta = super.getDetailsMetaInfo();

		// The General component list is edited in place, so the attributes added below become part
		// of meta without being put back.
		GtValue generalComponentsValue = GtPath.newInstance().selectFirstValue(meta, GENERAL_COMPS_PATH);
		GtAttrList generalComponentsAttrList = generalComponentsValue.getAttrListValue();

		GtAttr selectionAttr = createAttr("group", NetWorkerConstants.GTV_TAB_PROTECTION_GROUPS_NAME);
		// Inserts run in ascending index order, so group, policy, workflow and state occupy
		// positions 3 to 6 in that order; the list must already hold at least three entries for
		// index 3 to be valid.
		generalComponentsAttrList.add(3, selectionAttr);

		GtAttr policyAttr = createAttr("policy", NetWorkerConstants.GTV_NSRTYPE_DATA_PROTECTION_POLICY2_PL);
		generalComponentsAttrList.add(4, policyAttr);

		GtAttr asAttr = createAttr("workflow", NetWorkerConstants.GTV_TAB_ACTION_SEQUENCES_NAME);
		generalComponentsAttrList.add(5, asAttr);

		GtAttr stateAttr = createAttr("state", I18N.JI18N(7718, "State"));
		generalComponentsAttrList.add(6, stateAttr);
		// Supplies the icon for protected rows and the icon for unprotected rows to the state
		// column, matching the Protected and Unprotected values written by addSelectionInfo.
		ProtectionUtil.addStateInfo(meta, stateAttr, "i_tree_nasdevice_16", "i_tree_nasdevicenotprotected_16");

		return meta;
	}

	public GtObject getDetailsInstanceObject() {
		GtObject defaultObj = super.getDetailsInstanceObject();
		// Computed once before the loop; each row then looks up its device by name instead of
		// querying the server again.
		Map<String, GtAttrList> nasDeviceSelectionPolicy = getNasDeviceSelectionsPolicies();

		if (defaultObj != null) {
			GtAttr tableDisplayAttr = defaultObj.getAttrList().findAttr("table_display");

			if (tableDisplayAttr != null) {
				GtValueList nasDeviceValueList = tableDisplayAttr.getValueList();
				if (nasDeviceValueList != null) {
					for (int i = 0; i < nasDeviceValueList.size(); i++) {
						GtValue eachNasDeviceValue = nasDeviceValueList.get(i);
						GtAttrList nasDeviceAttrList = eachNasDeviceValue.getAttrListValue();
						// Mutates each row's attribute list in place, so defaultObj is returned
						// already carrying the new columns.
						addSelectionInfo(nasDeviceSelectionPolicy, nasDeviceAttrList);
					}
				}
			}
		}

		return defaultObj;
	}

	/**
	 * Every insert uses index 0, so the row ends up starting with state, workflow, policy and
	 * group, in that order. A device is Protected only when its map entry has a non-empty workflow
	 * list.
	 */
	public void addSelectionInfo(
		Map<String, GtAttrList> nasDeviceSelectionPolicy,
		GtAttrList nasDeviceAttrList)
	{
		String nasDevice = nasDeviceAttrList.getSingleValueForAttr("name").getStringValue();
		GtAttrList nasDeviceSelectionPolicyList = nasDeviceSelectionPolicy.get(nasDevice);

		if (nasDeviceSelectionPolicyList != null) {
			// Adds the attribute objects held in the lookup map directly to the row rather than
			// building new ones.
			nasDeviceAttrList.add(0, nasDeviceSelectionPolicyList.getAttr("group"));
			nasDeviceAttrList.add(0, nasDeviceSelectionPolicyList.getAttr("policy"));
			nasDeviceAttrList.add(0, nasDeviceSelectionPolicyList.getAttr("workflow"));
			GtValueList actionSequenceValueList = nasDeviceSelectionPolicyList.getValueListForAttr("workflow");
			if ((actionSequenceValueList != null) &&
				(actionSequenceValueList.size() != 0)) {

				nasDeviceAttrList.add(0, new GtAttr("state", new GtValue("Protected")));
			} else {
				nasDeviceAttrList.add(0, new GtAttr("state", new GtValue("Unprotected")));
			}
		} else {
			// A device found in no protection group gets empty typed group, policy and workflow
			// columns, so every row has the same columns, and is marked Unprotected.
			nasDeviceAttrList.add(0, new GtAttr("group", GtValue.GT_STRING));
			nasDeviceAttrList.add(0, new GtAttr("policy", GtValue.GT_STRING));
			nasDeviceAttrList.add(0, new GtAttr("workflow", GtValue.GT_STRING));
			nasDeviceAttrList.add(0, new GtAttr("state", new GtValue("Unprotected")));
		}

	}

	/**
	 * Builds group name to policy name to workflow names from every data protection policy.
	 * Example: policy P with workflow W whose workflowGroups lists G1 and G2 gives G1 -> {P: [W]}
	 * and G2 -> {P: [W]}. A workflow that lists the same group twice is appended twice.
	 */
	public Map<String, Map<String, List<String>>> getSelectionsPoliciesMap()
		throws Exception
	{
		Map<String, Map<String, List<String>>> selectionsPoliciesMap =
			new HashMap<String, Map<String, List<String>>>();

		// The null argument asks for all policies; a null result yields an empty map.
		List<DataProtectionPolicy> dpPolicies = DataProtectionPolicy.getDataProtectionPolicies(getServiceProvider(), null);

		if (dpPolicies != null) {
			for (int i = 0; i < dpPolicies.size(); i++) {
				DataProtectionPolicy dpPolicy = dpPolicies.get(i);
				String policyName = dpPolicy.getPolicyName();
				GtAttr actionSeqsAttr = dpPolicy.getActionSequences(policyName);
				if (actionSeqsAttr != null) {
					GtValueList actionSeqsValueList = actionSeqsAttr.getValueList();

					if (actionSeqsValueList != null) {
						for (int j = 0; j < actionSeqsValueList.size(); j++) {
							GtValue actionSeqValue = actionSeqsValueList.get(j);
							GtAttrList eachActionSeq = actionSeqValue.getAttrListValue();
							String actionSeqName = eachActionSeq.findSingleValueForAttr("workflowName").getStringValue();
							GtAttr actionSeqSelectionsAttr = eachActionSeq.findAttr("workflowGroups");

							if (actionSeqSelectionsAttr != null) {
								GtValueList actionSeqSelectionsValueList = actionSeqSelectionsAttr.getValueList();
								if (actionSeqSelectionsValueList != null &&
									actionSeqSelectionsValueList.size() > 0) {

									for (int k = 0; k < actionSeqSelectionsValueList.size(); k++) {
										GtValue actionSeqSelectionValue = actionSeqSelectionsValueList.get(k);
										String actionSeqSelection = actionSeqSelectionValue.getStringValue();
										// The nested map and list are created only when first
										// needed, so groups used by no workflow never appear as
										// keys.
										Map<String, List<String>> policyMap = selectionsPoliciesMap.get(actionSeqSelection);
										List<String> actionSeqList = null;
										if (policyMap == null) {
											policyMap =  new HashMap<String, List<String>>();
											actionSeqList = new ArrayList<String>();
											policyMap.put(policyName, actionSeqList);
											selectionsPoliciesMap.put(actionSeqSelection, policyMap);
										} else {
											actionSeqList = policyMap.get(policyName);
											if (actionSeqList == null) {
												actionSeqList = new ArrayList<String>();
												policyMap.put(policyName, actionSeqList);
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

	/*
	Returns a Map which has the name of the nasDevice as key
	and gtattrlist has policy, group, workflow values
	*/
	public Map<String, GtAttrList> getNasDeviceSelectionsPolicies() {
		Map<String, GtAttrList> nasDeviceMap = new HashMap<String, GtAttrList>();
		GtAttrList queryAttributes = new GtAttrList();
		// Restricts the query to protection groups whose work items are NAS devices.
		queryAttributes.addAttr(new GtAttr("work item type", new GtValue("nasdevice")));

		GtAttrList selectionsShowList = new GtAttrList();
		selectionsShowList.add(new GtAttr("name", new GtValue("string")));

		try {
			GtObjectList selectionsObjectList = performRapQuery("NSR Protection Group", queryAttributes, getMessage(MSG_GET_DETAILS_INSTANCE), new GtAttrList());

			if (selectionsObjectList != null && selectionsObjectList.size() > 0) {
				// generateResnum is applied to the whole result list before any group is read.
				generateResnum(selectionsObjectList);

				// The policy map is built only when at least one group came back, avoiding the
				// policy queries otherwise.
				Map<String, Map<String, List<String>>> selectionsPoliciesMap = getSelectionsPoliciesMap();
				for (int i = 0; i < selectionsObjectList.size(); i++) {
					GtObject eachSelectionObj = selectionsObjectList.get(i);
					String eachSelection = eachSelectionObj.getAttrList().getSingleValueForAttr("name").getStringValue();

					Map<String, List<String>> eachSelectionMap = selectionsPoliciesMap.get(eachSelection);
					GtValueList nasDevicesValueList = eachSelectionObj.getAttrList().getValueListForAttr("work items");
					if (nasDevicesValueList != null && nasDevicesValueList.size() > 0) {
						for (int j = 0; j < nasDevicesValueList.size(); j++) {
							String nasDevice = nasDevicesValueList.get(j).getStringValue();
							GtAttrList map = nasDeviceMap.get(nasDevice);
							if (map == null) {
								map = new GtAttrList();
								nasDeviceMap.put(nasDevice, map);
							}

							// Each of the three attributes is created once per device, with an
							// empty value list, so that later groups only append values.
							GtAttr selectionFromNasDeviceAttr = map.findAttr("group");
							if (selectionFromNasDeviceAttr == null) {
								selectionFromNasDeviceAttr = new GtAttr("group", GtValue.GT_STRING);
								selectionFromNasDeviceAttr.addValueList(new GtValueList());
								map.add(selectionFromNasDeviceAttr);
							}

							GtAttr policiesFromNasDeviceAttr = map.findAttr("policy");
							if (policiesFromNasDeviceAttr == null) {
								policiesFromNasDeviceAttr = new GtAttr("policy", GtValue.GT_STRING);
								policiesFromNasDeviceAttr.addValueList(new GtValueList());
								map.add(policiesFromNasDeviceAttr);
							}

							GtAttr actionsFromNasDeviceAttr = map.findAttr("workflow");
							if (actionsFromNasDeviceAttr == null) {
								actionsFromNasDeviceAttr = new GtAttr("workflow", GtValue.GT_STRING);
								actionsFromNasDeviceAttr.addValueList(new GtValueList());
								map.add(actionsFromNasDeviceAttr);
							}

							GtValueList selectionValueList = selectionFromNasDeviceAttr.getValueList();
							GtValue eachSelectionValue = new GtValue(eachSelection);
							// Group names are added only if not already present. Policy and
							// workflow values below are appended without this check, so their two
							// lists can differ in length, as in the example above.
							if (!selectionValueList.contains(eachSelectionValue)) {
								selectionValueList.add(eachSelectionValue);
							}

							// A group that no workflow uses still appears in the device's group
							// list, but adds no policy or workflow.
							if (eachSelectionMap != null) {
								Object[] keys = eachSelectionMap.keySet().toArray();
								GtValueList policiesFromNasDeviceValueList = policiesFromNasDeviceAttr.getValueList();
								for (int k = 0; k < keys.length; k++) {
									String policy = (String)keys[k];
									GtValue policyValue = new GtValue(policy);
									policiesFromNasDeviceValueList.add(policyValue);
									List<String> actions = eachSelectionMap.get(policy);
									Iterator<String> actionsIter = actions.iterator();
									while (actionsIter.hasNext()) {
										String workflow = actionsIter.next();
										GtValue workflowValue = new GtValue(workflow);
										GtValueList actionsFromNasDeviceValueList = actionsFromNasDeviceAttr.getValueList();
										actionsFromNasDeviceValueList.add(workflowValue);
									}
								}

							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure is shown in an exception dialog, and whatever was collected before the
			// failure is still returned.
			Exception e1 = processException(e);
			GwtDialog.exceptionDialog(getServiceProvider(),e1);
		}

		return nasDeviceMap;
	}

	/**
	 * Builds a column descriptor: a string value shown in a single-line text control with the ro
	 * flag, labelled with the given display name.
	 */
	private GtAttr createAttr(String name, String displayName) {
		GtAttr attr = new GtAttr(name, GtValue.GT_ATTRLIST);
		GtAttrList attrList = new GtAttrList();
		attrList.add(new GtAttr("display_name",
								new GtValue(displayName)));
		attrList.add(new GtAttr("type",
								new GtValue("string")));
		attrList.add(new GtAttr("control",
								new GtValue("SingleText")));
		attrList.add(new GtAttr("flags",
								new GtValue("ro")));

		attr.addValue(new GtValue(attrList));
		return attr;
	}

	/**
		Method to build the children nodes for this node.
		<P><hr><BLOCKQUOTE>
		Method executes a RSTAT request to the networker server
		for obtaining 'NSR NAS Device' information.
		A 'NSR NAS Device' node is created for each row of the table display.
		</BLOCKQUOTE><HR><P>
	*/
	public NavigationNode[] buildChildren() {
		NavigationNode[] children = null;
		GtObject instanceData = null;
		GtValueList deviceList = null;

		// Loads metadata first when none is cached; a failure here is swallowed so the instance
		// rows are still fetched.
		if (getResourceMeta() == null) {
			try {
				getDetailsMetaInfo();
			} catch (Exception e) {

			}
		}
		instanceData = getDetailsInstanceObject();
		// Returns null rather than an empty array when no instance data is available.
		if ((instanceData == null)||(instanceData.getAttrList() == null)) {
			return children;
		}
		deviceList = instanceData.getAttrList().getValueListForAttr("table_display");
		if (deviceList != null) {
			int groupCount = deviceList.size();
			// One child per table row, created with the same server, root node and service
			// provider as this folder and named from the row's name attribute.
			children =  new DevicesNWNASDeviceNode[groupCount];
			for (int i = 0; i < groupCount; i++) {
				GtValue group = deviceList.valueAt(i);
				GtAttrList attrl = group.getAttrListValue();
				String deviceName = attrl.getSingleValueForAttr("name").getStringValue();
				children[i] = new DevicesNWNASDeviceNode(this.getServer(), deviceName, this.getRootNode(), this.getServiceProvider());
			}
		}
		return children;
	}

	/**
		Overridden to return true. The children nodes for the 'NSR NAS Device'
		node should be lexigraphically sorted for display.
	*/
	public boolean doSortChildren() {
		return true;
	}

	/**
		Returns the Classes for the actions to show within
		the details panel as buttons.
		<P><HR><BR>
	*/
	public Class[] getDetailsActionClasses() {
		// Replaces the generic new and properties actions with the NAS-specific ones, keeps the
		// others in place, and appends five more.
		Class[] tmp = super.getDetailsActionClasses();

		// The extra five slots match exactly the five assignments after the loop.
		Class[] classes = new Class[tmp.length+5];

		for (int i = 0; i < tmp.length; i++) {
			if (tmp[i].equals(RapResourceNewAction.class)) {
				classes[i] = DevicesNWNASNewAction.class;
			} else if (tmp[i].equals(RapResourcePropertiesAction.class)) {
				classes[i] = DevicesNWNASModifyAction.class; 
			} else {
				classes[i] = tmp[i];
			}
		}

		classes[tmp.length] = ClientConfigWizardAction.class;
		classes[tmp.length+1] = ConfigurePropertiesAction.class;
		classes[tmp.length+2] = AddToSelectionAction.class;
		classes[tmp.length+3] = ProtectionUtil.StartWithAdhocClientsAction.class;
		classes[tmp.length+4] = NASConfigureNewMultiClientWizardAction.class;

		return classes;
	}

	public BasicAction[] detailsActionsToEnable() {
		// The four actions returned here are looked up by this node's class from the root node's
		// action registry.
		BasicAction[] actions = new BasicAction[4];

		actions[0] = getRootNode().getDetailsActionForNode(this.getClass(), ClientConfigWizardAction.class);
		actions[1] = getRootNode().getDetailsActionForNode(this.getClass(), DevicesNWNASNewAction.class);
		actions[2] = getRootNode().getDetailsActionForNode(this.getClass(), NavigationNode.NodeRefreshAction.class);
		actions[3] = getRootNode().getDetailsActionForNode(this.getClass(), NASConfigureNewMultiClientWizardAction.class);

		return actions;
	}

	public void enableDisableActionList(boolean enabled, BasicAction[] actions) {
		super.enableDisableActionList(enabled, actions);

		// Only the enabling path does extra work; disabling is left entirely to the superclass.
		if (enabled) {
			GtAttr selectedRows = getPanel().getSelection("table_display");
			boolean enableStartWith = false;


			ProtectionUtil.StartWithAdhocClientsAction startWithAdhocClientsAction =
				(ProtectionUtil.StartWithAdhocClientsAction)getRootNode().getDetailsActionForNode(this.getClass(),
					ProtectionUtil.StartWithAdhocClientsAction.class);

			if (selectedRows != null) {
				GtValueList selectRowsValueList = selectedRows.getValueList();

				if (selectRowsValueList != null) {
					// For one row, policy and workflow lists must both be non-empty and of equal
					// length before ProtectionUtil filters them into startable workflows.
					if (selectRowsValueList.size() == 1) {
						GtAttrList selectedRow = selectRowsValueList.get(0).getAttrListValue();
						GtValueList policyValueList = selectedRow.getValueListForAttr("policy");
						GtValueList actionSequenceValueList = selectedRow.getValueListForAttr("workflow");
						if (policyValueList != null && policyValueList.size() > 0 &&
								actionSequenceValueList != null && actionSequenceValueList.size() > 0 &&
								(policyValueList.size() == actionSequenceValueList.size()) )  {

							GtValueList actionSequenceValueListForStart =
								ProtectionUtil.getFilteredActionSequencesToStart(getServiceProvider(),
									serverName, policyValueList, actionSequenceValueList);
							if (actionSequenceValueListForStart.size() > 0) {
								enableStartWith = true;
								startWithAdhocClientsAction.setValues("nasdevice",
										this, actionSequenceValueListForStart,
										selectRowsValueList, false);
							}
						}
					} else {

						/*
						Iterate through all the selected rows and keep only the
						policies and action sequences common to all of them.
						*/
						GtValueList commonPolicies = new GtValueList();
						GtValueList commonActionSequences = new GtValueList();

						// Walks the common lists in lockstep and drops a policy/workflow pair
						// unless the current row contains both. Example: row 1 has [P1, P2] and
						// [W1, W2], row 2 has [P2] and [W2]; the pair (P1, W1) is removed, leaving
						// [P2] and [W2].
						for (int i = 0; i < selectRowsValueList.size(); i++) {
							GtAttrList selectedRow = selectRowsValueList.get(i).getAttrListValue();
							GtValueList policyValueList = selectedRow.getValueListForAttr("policy");
							GtValueList actionSequenceValueList = selectedRow.getValueListForAttr("workflow");
							// The first row seeds the common lists; a row lacking either list
							// empties them.
							if (policyValueList != null && actionSequenceValueList != null) {
								if (i == 0) {
									commonPolicies.addAll(policyValueList);
									commonActionSequences.addAll(actionSequenceValueList);
								} else {
									Iterator<GtValue> commonPolicyIter = commonPolicies.iterator();
									Iterator<GtValue> commonActionSequenceIter = commonActionSequences.iterator();
									while(commonPolicyIter.hasNext() && commonActionSequenceIter.hasNext()) {
										GtValue commonPolicy = commonPolicyIter.next();
										GtValue commonActionSequence = commonActionSequenceIter.next();
										if (policyValueList.contains(commonPolicy) && actionSequenceValueList.contains(commonActionSequence)) {
											// do nothing
										} else {
											commonPolicyIter.remove();
											commonActionSequenceIter.remove();
										}
									}
								}
							} else {
								// Once emptied, later rows cannot add values back, because only
								// the row at index 0 fills the lists.
								commonPolicies.removeAllElements();
								commonActionSequences.removeAllElements();
							}

						}
						// An empty selection also reaches this branch: the loop does not run, the
						// lists stay empty, and the action's values are cleared.
						if (commonPolicies.size() > 0 &&
							commonActionSequences.size() > 0 &&
							(commonPolicies.size() == commonActionSequences.size()) )  {

							GtValueList actionSequenceValueListForStart =
								ProtectionUtil.getFilteredActionSequencesToStart(getServiceProvider(),
									serverName, commonPolicies, commonActionSequences);

							if (actionSequenceValueListForStart.size() > 0) {
								enableStartWith = true;
								startWithAdhocClientsAction.setValues("nasdevice",
									this, actionSequenceValueListForStart,
									selectRowsValueList, false);
							} else {
								startWithAdhocClientsAction.setValues(null, null, null, null, false);
							}
						}   else {
							startWithAdhocClientsAction.setValues(null, null, null, null, false);
						}
					}
				}
			}

			// Enabled only when a non-empty filtered workflow list has just been given to the
			// action.
			startWithAdhocClientsAction.setEnabled(enableStartWith);
		}
	}

	/**
		Method to return the Class for the default details action.
	*/
	public Class getDefaultDetailsActionClass() {
		// ConfigurePropertiesAction is also listed among the details actions by
		// getDetailsActionClasses.
		return ConfigurePropertiesAction.class;
	}

	/**
		Returns the Class objects for all of the actions for which
		this object is to take an appearance of the Action on a menu.
	*/
	public Class[] getNodeActionClasses() {
		// Copies the inherited menu actions unchanged and appends the two client configuration
		// wizards.
		Class[] tmp = super.getNodeActionClasses();

		Class[] classes = new Class[tmp.length+2];

		System.arraycopy(tmp, 0, classes, 0, tmp.length);

		classes[tmp.length] = ClientConfigWizardAction.class;
		classes[tmp.length+1] = NASConfigureNewMultiClientWizardAction.class;

		return classes;
	}

	/*
		Reimplement this method to return true in case of table min query
	*/
	protected boolean isTableMinQuery() {
		// Returns true, which the inherited query code receives as this node's table-min query
		// setting.
		return true;
	}


	/**
	 * Opens the multi-client configuration wizard for the selected node with the NAS client type,
	 * storing it in the inherited configWizard field before showing it.
	 */
	public static class NASConfigureNewMultiClientWizardAction extends ConfigNWClientNode.ConfigureNewMultiClientWizardAction {
		public void performAction(ActionEvent event) {
			NetWorkerResourceNode node = (NetWorkerResourceNode)getSelection();
			configWizard = new ClientConfigWizard(node, null, NetWorkerConstants.GTV_CLIENT_TYPE_NAS, true, true);
			configWizard.show();
		}
	}

	/**
	 * Properties action placed on the File menu and the toolbar at positions 10 and 20;
	 * getDefaultDetailsActionClass makes it the default details action.
	 */
	public static class ConfigurePropertiesAction extends RapResourcePropertiesAction {
		public ConfigurePropertiesAction() {
			super(GwtMenuConstants.GTV_MENU_FILE_PROPERTIES,
				"i_tool_properties_18",
				new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE,10,20),
				new ToolBarLocation(10,20),
				null);
		}
	}

	/**
	 * Substituted for the generic properties action in the details panel, using the NAS device
	 * modify label and menu position 2, 2.
	 */
	public static class DevicesNWNASModifyAction extends RapResourcePropertiesAction {
		public DevicesNWNASModifyAction() {
			super(NetWorkerConstants.GTV_MODIFY_NAS_DEVICE_PROPERTIES,
				"i_tool_new_18",
				null,
				null,
				new MenuLocation(2,2,null));
		}
	}

	/**
	 * Substituted for the generic new action in the details panel, using the NAS device new label
	 * and menu position 2, 1.
	 */
	public static class DevicesNWNASNewAction extends RapResourceNewAction {
		public DevicesNWNASNewAction() {
			super(NetWorkerConstants.GTV_NEW_NAS_DEVICE_PROPERTIES,
				"i_tool_new_18",
				null,
				null,
				new MenuLocation(2,1,null));
		}
	}

	public static class AddToSelectionAction extends ProtectionUtil.BaseAddToSelectionAction {
		/**
		 * All setters must run before super.performAction, which uses the node, work item type
		 * nasdevice, name key, server and selected table rows set here.
		 */
		public void performAction(ActionEvent event)
			throws RuntimeException, BasicAction.UnsupportedSelectionException, Error
		{
			DevicesNWNASDeviceFolder node = (DevicesNWNASDeviceFolder)getSelection();
			super.setNode(node);
			super.setWorkItemType("nasdevice");
			super.setWorkItemName("name");

			String serverName = node.getServer();
			super.setServer(serverName);

			GtAttr rowSelected = node.getPanel().getSelection("table_display");

			super.setRowSelected(rowSelected);

			super.performAction(event);
		}
	}
}
