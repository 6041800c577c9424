/*
 * Edits a NetWorker resource whose work items are clients, NAS devices, a saved-set query or
 * VMware objects, and drives its editor dialog through panel attribute and metadata updates. When
 * the dialog's Reset button is pressed, processEvent rebuilds the panel from the stored instance.
 * It parses the query entries, refreshes the query and client/NAS tables, and marks OK and Reset
 * as ro. For VMware work items it also reloads the vCenter tree and reselects the saved VMs and
 * disks. getHours turns an interval and unit into hours before now, which SelectionCallback uses
 * to check the query's relative start and end dates. SelectionCallback holds per-dialog state,
 * such as the chosen VMware subtype, and rebuilds the subtype, tree check box and policy workflow
 * choices for a work item type.
 */
package COM.ralvarex.networker.protection;
import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.components.CommentGtOrnamentDisplay;
import COM.ralvarex.gwt.gtpanel.components.RadioButtonGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.config.ConfigNWVirtualizationTopNode;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.JSONtoGtObjectParser;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class ProtectionNWSelectionNode extends NetWorkerResourceNode {
	/**
	 * Values of the "work item subtype" field: VMware types offer VirtualMachine and VMDK, and
	 * every other type offers only None, shown as a blank.
	 */
	private static final GtValue SUBTYPE_VIRTUALMACHINE = new GtValue("VirtualMachine");
	private static final GtValue SUBTYPE_VMDISK = new GtValue("VMDK");
	private static final GtValue SUBTYPE_NONE = new GtValue("None");

	/**
	 * Shown by validateStartEndDate when the end date lies further back in time than the start
	 * date.
	 */
	protected static final String DATE_EXCEPTION = I18N.JI18N(152779, "Start Date should be lesser than End Date");

	// Per node type of the vCenter tree: whether its check box is enabled for the selected subtype.
	private static final List<Boolean> VMDISK_PROTECTION_GROUPS = Arrays.asList(false,
			false,
			false,
			false,
			false,
			false,
			false,
			false,
			false,
			false,
			false,
			false,
			false,
			false,
			false,
			false,
			true);

	/**
	 * Uses the same positional layout as the list above, with 17 entries. It is applied whenever
	 * the subtype is not VMDK: indexes 0 to 10, 13 and 14 are enabled, and 11, 12, 15 and 16 are
	 * not. Index 16, the only entry enabled for VMDK, is disabled here.
	 */
	private static final List<Boolean> VM_PROTECTION_GROUPS = Arrays.asList(true,
			true,
			true,
			true,
			true,
			true,
			true,
			true,
			true,
			true,
			true,
			false,
			false,
			true,
			true,
			false,
			false);

	/**
	 * Names of the panel attributes that make up the query section; setQueryIsModified sets the
	 * modified flag of each one of them in a single pass.
	 */
	private static final List<String> QUERY_RESOURCES = Arrays.asList("clients", "NAS device", "policies", "workflows", "actions", "groups", "source pools", "levels", "maximum instances", "start time", "date_previous_interval", "date_previous_units", "end time", "date_end_interval", "date_end_units", "period", "query_savesets");

	/**
	 * Each unit exists in a plain and an "ago" form. getHours treats both forms the same, so the
	 * direction of the shift comes only from its useAgo argument, never from the suffix.
	 */
	private static final GtValue HOURS_DOMAIN = new GtValue("hours");
	private static final GtValue DAYS_DOMAIN = new GtValue("days");
	private static final GtValue WEEKS_DOMAIN = new GtValue("weeks");
	private static final GtValue MONTHS_DOMAIN = new GtValue("months");
	private static final GtValue YEARS_DOMAIN = new GtValue("years");
	private static final GtValue HOURS_DOMAIN_AGO = new GtValue("hours ago");
	private static final GtValue DAYS_DOMAIN_AGO = new GtValue("days ago");
	private static final GtValue WEEKS_DOMAIN_AGO = new GtValue("weeks ago");
	private static final GtValue MONTHS_DOMAIN_AGO = new GtValue("months ago");
	private static final GtValue YEARS_DOMAIN_AGO = new GtValue("years ago");

	/**
	 * Type hints handed to JSONtoGtObjectParser when processEvent parses each VMware work item
	 * from its JSON string.
	 */
	public static final HashMap<String, JSONtoGtObjectParser.JSON_TYPES> JSON_TYPES_MAP = new HashMap<String, JSONtoGtObjectParser.JSON_TYPES>();

	/**
	 * Consulted through isNewResource to decide whether the Reset handler restores stored work
	 * items or only rebuilds an empty selection.
	 */
	private SelectionCallback currentListener;
	private GtValue selectionName;

	protected void processEvent(GtActionEvent e) {
		if (e.getCommand().equals(GwtDialog.RESET_BUTTON)) {
			String workItemType = instance.getAttrList().getSingleValueForAttr("group_type").getStringValue();
			GtAttr workItemsAttr = instance.getAttrList().getAttr("work items");
			GtAttr workItemsQueryAttr = instance.getAttrList().getAttr("work item query");
			Map<String, List<GtValue>> resourceMap = null;
			GtValueList queryList = workItemsQueryAttr == null ? null : workItemsQueryAttr.getValueList();
			resourceMap = new HashMap<String, List<GtValue>>();
			// Query entries are only parsed for an existing resource of type "query". Each entry
			// has the form name=v1,v2: for example "clients=a,b" maps "clients" to the values [a,
			// b]. For new resources or other types, resourceMap is passed on empty.
			if (!currentListener.isNewResource() && workItemType.equals("query") && workItemsQueryAttr != null && workItemsQueryAttr.getValueList() != null) {
				for (int j = 0; j < queryList.size(); j++) {
					String queryValue = ((GtValue) queryList.get(j)).getStringValue();
					int index = queryValue.indexOf("=");
					String resourceName = queryValue.substring(0, index);
					List<GtValue> list = new ArrayList<GtValue>();
					resourceMap.put(resourceName, list);
					String resources = queryValue.substring(index + 1);
					StringTokenizer tokenizer = new StringTokenizer(resources, ",");
					while (tokenizer.hasMoreElements()) {
						list.add(new GtValue(tokenizer.nextToken()));
					}
				}
			}

			// A failure while loading policies or resetting the query tables is shown in a dialog,
			// but the rest of the reset still runs.
			try {
				Map<String, GtValueList> policyActionSeqMap = getAllActionSeqPolicies();
				resetQueryTables(instance, policyActionSeqMap, resourceMap);
			} catch (Exception err) {
				GwtDialog.exceptionDialog(getServiceProvider(), err);
			}

			List<String> morefIds = new ArrayList<String>();
			GtAttrList instanceAttrList = instance.getAttrList();
			GtValueList workItemList = instanceAttrList.getValueListForAttr("work items");
			String vCenter = null;
			String rootNode = null;

			// The panel is reset first and then marked unmodified, so the restored values below do
			// not count as user edits.
			getResourceEditorDialog().getPanel().reset();
			getResourceEditorDialog().getPanel().hasBeenModified(false, null);

			// For an existing resource that has work items, only the table matching its type is
			// reset. For a new resource, or one with no work items, both the client and NAS tables
			// are reset.
			if (!currentListener.isNewResource() && workItemsAttr != null && workItemsAttr.getValueList() != null) {
				if (workItemType.equals("client")) {
					resetTables(instanceAttrList, workItemList, "NSR client", "client_table");
				} else if (workItemType.equals("nasdevice")) {
					resetTables(instanceAttrList, workItemList, "NSR NAS Device", "nasdevice_table");
				}
			} else {
				resetTables(instanceAttrList, workItemList, "NSR client", "client_table");
				resetTables(instanceAttrList, workItemList, "NSR NAS Device", "nasdevice_table");
			}

			// Both OK and Reset receive the ro flag through their metadata right after a reset.
			GtAttr flagsAttr = new GtAttr("flags", new GtValue("ro"));
			GtAttrList attrList = new GtAttrList();
			attrList.addAttr(flagsAttr);
			getResourceEditorDialog().getPanel().updateMeta(new GtAttr(GwtDialog.OK_BUTTON, new GtValue(attrList)));
			getResourceEditorDialog().getPanel().updateMeta(new GtAttr(GwtDialog.RESET_BUTTON, new GtValue(attrList)));

			e.cancelEvent();

			// The loop leaves vCenter and rootNode holding the values from the last work item that
			// carries a vcenter_name. Only that vCenter is used for the path lookup below.
			if (!currentListener.isNewResource() && workItemType.equals("vmware") && workItemsAttr != null && workItemsAttr.getValueList() != null) {
				for (int j = 0; j < workItemList.size(); j++) {
					String workItemValue = ((GtValue) workItemList.get(j)).getStringValue();

					GtObject workItem = JSONtoGtObjectParser.jsonToGtObject(workItemValue, JSON_TYPES_MAP);
					GtValue vCenterValue = workItem.getAttrList().getSingleValueForAttr("vcenter_name");
					if (vCenterValue != null) {
						if (vCenterValue != null) {
							GtAttrList treeAttrList = getvCenterMap().get(vCenterValue.getStringValue());
							if (treeAttrList != null) {
								rootNode = treeAttrList.getSingleValueForAttr("name").getStringValue();
							}
							GtAttr browsevCenterAttr = new GtAttr("browse_vcenter", new GtValue(treeAttrList));
							getResourceEditorDialog().getPanel().setAttr("browse_vcenter", browsevCenterAttr);
						}
						vCenter = vCenterValue.getStringValue();
					}

					GtValueList clientList = workItem.getAttrList().getValueListForAttr("clients");
					if (clientList != null) {
						for (int k = 0; k < clientList.size(); k++) {
							String type = ((GtValue) clientList.get(k)).getAttrListValue().getSingleValueForAttr("type").getStringValue();
							if (type != null) {
								// Whole VMs are keyed by their moref-id. A virtual disk is keyed
								// by its file name, then "vm-morefid", then the owning VM's
								// moref-id; for example, "disk1.vmdk" on "vm-42" becomes
								// "disk1.vmdkvm-morefidvm-42".
								if (!type.equals("virtual-disk")) {
									GtValue value = ((GtValue) clientList.get(k)).getAttrListValue().getSingleValueForAttr("moref-id");
									if (value != null) {
										morefIds.add(value.getStringValue());
									}
								} else {
									GtValue value = ((GtValue) clientList.get(k)).getAttrListValue().getSingleValueForAttr("filename");
									GtValue vmMorefIdValue = ((GtValue) clientList.get(k)).getAttrListValue().getSingleValueForAttr("moref-id");
									if (value != null) {
										morefIds.add(value.getStringValue() + "vm-morefid" + vmMorefIdValue.getStringValue());
									}
								}
							}
						}
					}
				}

				ConfigNWVirtualizationTopNode virtualizationNode = getVirtualizationTopNode();
				GtValueList paths = virtualizationNode.getSelectionPaths(vCenter, morefIds, null);

				// Tree selection is only set when at least one path was resolved, and the panel
				// receives a copy of the built selection attribute.
				if (paths != null && paths.size() > 0) {
					GtAttr setNodeSelectionAttr = getTreeAttr(paths, rootNode, "browse_vcenter");
					getResourceEditorDialog().getPanel().setSelection("browse_vcenter", setNodeSelectionAttr.makeCopy());
				}
			} else if (currentListener.isNewResource()) {
				// For a new resource, the tree comes from the vCenter currently chosen in the
				// panel. The panel gets a copy of the cached tree, not the map's own instance.
				Object keyValue = getResourceEditorDialog().getPanel().getValue("vcenter");
				if (keyValue != null) {
					String key = keyValue.toString();
					GtAttrList treeAttrList = getvCenterMap().get(key);
					if (treeAttrList != null) {
						rootNode = treeAttrList.getSingleValueForAttr("name").getStringValue();
						getResourceEditorDialog().getPanel().setAttr("browse_vcenter", new GtAttr("browse_vcenter", new GtValue(treeAttrList.makeCopy())));
					}
				}
			}
		}
	}

	/**
	 * With useAgo true, the calendar is moved back by the interval. For example, 2 "days" moves it
	 * back 2 days, the difference is 172,800,000 ms, and the result is 48 hours. If either
	 * attribute is missing, the result is -1.
	 */
	protected long getHours(GtAttr attr, GtAttr unitAttr, boolean useAgo) {
		if (attr == null | unitAttr == null) {
			return -1;
		}
		GtValue value = GtAttr.firstValue(attr);
		int valueInt = value.getIntValue();
		GtValue unitValue = GtAttr.firstValue(unitAttr);

		Calendar domainCalObj = Calendar.getInstance();
		long currentTime = domainCalObj.getTimeInMillis();
		int factor = 1;
		// Years are handled by setting the year field directly to the current year plus or minus
		// the interval, instead of adding to the calendar.
		int year = domainCalObj.get(Calendar.YEAR) + valueInt;

		if (useAgo) {
			factor = -1;
			year = domainCalObj.get(Calendar.YEAR) - valueInt;
		}

		if (HOURS_DOMAIN.equals(unitValue) || HOURS_DOMAIN_AGO.equals(unitValue)) {
			domainCalObj.add(Calendar.HOUR, valueInt * factor);
		} else if (DAYS_DOMAIN.equals(unitValue) || DAYS_DOMAIN_AGO.equals(unitValue)) {
			domainCalObj.add(Calendar.DAY_OF_YEAR, valueInt * factor);
		} else if (WEEKS_DOMAIN.equals(unitValue) || WEEKS_DOMAIN_AGO.equals(unitValue)) {
			domainCalObj.add(Calendar.DAY_OF_YEAR, valueInt * 7 * factor);
		} else if (MONTHS_DOMAIN.equals(unitValue) || MONTHS_DOMAIN_AGO.equals(unitValue)) {
			domainCalObj.add(Calendar.MONTH, valueInt * factor);
		} else if (YEARS_DOMAIN.equals(unitValue) || YEARS_DOMAIN_AGO.equals(unitValue)) {
			domainCalObj.set(Calendar.YEAR, year);
		}
		// currentTime is read before the shift, so the difference equals the shift itself. An
		// unknown unit leaves the calendar unchanged and gives 0. Only a positive difference is
		// divided down to whole hours; a zero or negative one, from a forward shift with useAgo
		// false, is returned as is in milliseconds.
		long diffTime = currentTime - domainCalObj.getTimeInMillis();
		if (diffTime > 0) {
			diffTime = diffTime / 1000 / 60 / 60;
		}
		return diffTime;
	}

	public static class SelectionCallback extends RapResourceNode.ResourceEditorListener {
		private TableGtAttrDisplay.ChooseColumnsAction clientChooseColumns = new TableGtAttrDisplay.ChooseColumnsAction();
		private TableGtAttrDisplay.ChooseColumnsAction nasDeviceChooseColumns = new TableGtAttrDisplay.ChooseColumnsAction();
		private TableGtAttrDisplay clientTable;
		private TableGtAttrDisplay nasDeviceTable;
		private CommentGtOrnamentDisplay exception;
		private RadioButtonGtAttrDisplay period;
		private boolean treeInitialized = false;
		/**
		 * Defaults to VirtualMachine. It is written back into the subtype field for VMware, and it
		 * selects which check box enable list the vCenter tree receives.
		 */
		private GtValue currentSubType = ProtectionNWSelectionNode.SUBTYPE_VIRTUALMACHINE;
		/**
		 * True only while the subtype or policy_workflow metadata is being replaced in
		 * updateSubTypeAndActionSeqenceList.
		 */
		private boolean startUpdateSubTypeAndActionSeqence = false;
		private GtValueList clientsToBeAdded;
		private GtValueList clientsToBeRemoved;
		private String vCenterString;
		private GtValue selectionName;
		private String lastAutoGeneratedName;
		private CommentGtOrnamentDisplay numberOfClients;
		private CommentGtOrnamentDisplay numberOfNasClients;
		private int origClientCount;
		private int origNasClientCount;

		SelectionCallback(RapResourceNode node, boolean newResource) {
			super(node, newResource);
		}

		/**
		 * Only stores the pending add and remove lists, the vCenter name and the selection name
		 * for later use by this callback.
		 */
		private void setClientToBeAddedRemoved(GtValueList clientsToBeAdded, GtValueList clientsToBeRemoved, String vCenterString, GtValue selectionName) {
			this.clientsToBeAdded = clientsToBeAdded;
			this.clientsToBeRemoved = clientsToBeRemoved;
			this.vCenterString = vCenterString;
			this.selectionName = selectionName;
		}

		RapResourceNode getNode() {
			return node;
		}

		/**
		 * The button is read-only exactly when the table has no rows. Nothing happens if the table
		 * or the editor dialog is not there yet.
		 */
		private void enableRemoveButton(ProtectionNWSelectionNode selectionNode, TableGtAttrDisplay table, String buttonName) {

			if (table == null || selectionNode.getResourceEditorDialog() == null) {
				return;
			}
			if (table.getRowCount() == 0)
				selectionNode.getResourceEditorDialog().getPanel().setReadOnlyState(true, buttonName);
			else
				selectionNode.getResourceEditorDialog().getPanel().setReadOnlyState(false, buttonName);
		}

		private void setQueryIsModified(ProtectionNWSelectionNode selectionNode, boolean modified) {
			for (int i = 0; i < QUERY_RESOURCES.size(); i++) {
				selectionNode.getResourceEditorDialog().getPanel().hasBeenModified(modified, QUERY_RESOURCES.get(i));
			}
		}

		/**
		 * For "up_to", the end units offered are the unit list in order, up to and including the
		 * start unit. For example, if the start unit is days and the order is hours, days, weeks,
		 * then the end units are hours and days. If no unit matches the start unit, the end fields
		 * are left as they were. Any other period locks both end fields and clears the message.
		 */
		private void setPeriod(ProtectionNWSelectionNode selectionNode, String period) {
			if (period.equals("up_to")) {
				GtAttr prevUnitAttr = selectionNode.getResourceEditorDialog().getPanel().getAttr("date_previous_units");
				GtValue prevUnitValue = GtAttr.firstValue(prevUnitAttr);
				GtAttr endDateDomain = new GtAttr("domain", 6);
				GtAttr endDateDisplayDomain = new GtAttr("display_domain", 6);

				// The end units offered are those up to the unit chosen for the start.
				for (int i = 0; i < ProtectionNWSelectionNode.TIME_UNITS_DOMAIN_WO_AGO.size(); i++) {
					GtValue domainValue = ProtectionNWSelectionNode.TIME_UNITS_DOMAIN_WO_AGO.get(i);
					GtValue displayDomainValue = ProtectionNWSelectionNode.TIME_UNITS_DISPLAY_DOMAIN.get(i);
					endDateDomain.addValue(domainValue);
					endDateDisplayDomain.addValue(displayDomainValue);

					if (!domainValue.equals(prevUnitValue)) {
						continue;
					}
					GtAttrList attrList = new GtAttrList();
					attrList.addAttr(endDateDomain);
					attrList.addAttr(endDateDisplayDomain);
					selectionNode.getResourceEditorDialog().getPanel().updateMeta(new GtAttr("date_end_units", new GtValue(attrList)));
					selectionNode.getResourceEditorDialog().getPanel().setReadOnlyState(false, "date_end_interval");
					selectionNode.getResourceEditorDialog().getPanel().setReadOnlyState(false, "date_end_units");
					break;
				}
				validateStartEndDate(selectionNode);
			} else {
				selectionNode.getResourceEditorDialog().getPanel().setReadOnlyState(true, "date_end_interval");
				selectionNode.getResourceEditorDialog().getPanel().setReadOnlyState(true, "date_end_units");
				exception.setText(" ");
			}
		}

		private void setChooseDynamicClientSection(ProtectionNWSelectionNode selectionNode, String selection) {
			boolean setReadOnly = selection.equals("Choose all clients");
			selectionNode.getResourceEditorDialog().getPanel().setReadOnlyState(setReadOnly, "tag");
		}

		/**
		 * Both dates are measured as hours before now. For example, a start of 2 days ago gives 48
		 * and an end of 3 days ago gives 72; since 72 > 48, the error is shown and the end
		 * interval is reset to 1.
		 */
		private void validateStartEndDate(ProtectionNWSelectionNode selectionNode) {
			GtAttr startAttr = selectionNode.getResourceEditorDialog().getPanel().getAttr("date_previous_interval");
			GtAttr startUnitAttr = selectionNode.getResourceEditorDialog().getPanel().getAttr("date_previous_units");
			long startHour = selectionNode.getHours(startAttr, startUnitAttr, true);
			GtAttr endAttr = selectionNode.getResourceEditorDialog().getPanel().getAttr("date_end_interval");
			GtAttr endUnitAttr = selectionNode.getResourceEditorDialog().getPanel().getAttr("date_end_units");
			long endHour = selectionNode.getHours(endAttr, endUnitAttr, true);

			if (endHour > startHour) {
				GwtDialog.exceptionDialog(selectionNode.getServiceProvider(), new Exception(DATE_EXCEPTION));
				this.getPanel().setValueForAttrInPanel("date_end_interval", new GtValue(1));
			} else {
				exception.setText(" ");
			}

		}

		/**
		 * Keeps the previously chosen workflow, rebuilds the subtype choices for the given type,
		 * and then pushes the matching tree check box flags. It reloads the valid workflows for
		 * the type and the selection name, and restores the previous workflow only if it is still
		 * offered.
		 */
		private void updateSubTypeAndActionSeqenceList(ProtectionNWSelectionNode selectionNode, String type) {
			GtValue previousWorkflow = selectionNode.getResourceEditorDialog().getPanel().getValue("policy_workflow");

			GtAttr displayDomainAttr = new GtAttr("display_domain");
			GtAttr domainAttr = new GtAttr("domain");

			if (type.equals("vmware")) {
				displayDomainAttr.addValue(SUBTYPE_VIRTUALMACHINE);
				displayDomainAttr.addValue(SUBTYPE_VMDISK);
				domainAttr.addValue(SUBTYPE_VIRTUALMACHINE);
				domainAttr.addValue(SUBTYPE_VMDISK);
			} else {
				displayDomainAttr.addValue(new GtValue(" "));
				domainAttr.addValue(SUBTYPE_NONE);
			}

			GtAttrList attrList = new GtAttrList();
			attrList.addAttr(displayDomainAttr);
			attrList.addAttr(domainAttr);

			startUpdateSubTypeAndActionSeqence = true;
			selectionNode.getResourceEditorDialog().getPanel().updateMeta(new GtAttr("work item subtype", new GtValue(attrList)));
			startUpdateSubTypeAndActionSeqence = false;

			if (type.equals("vmware")) {
				selectionNode.getResourceEditorDialog().getPanel().setAttr("work item subtype", new GtAttr("work item subtype", currentSubType));
			}

			GtAttr disableNodeTypesAttr = new GtAttr("is cb enabled", 5);
			List<Boolean> disableNodeTypes = VM_PROTECTION_GROUPS;
			// Only the exact string VMDK switches the tree to the disk enable list; any other
			// subtype uses the VM list.
			if (currentSubType != null && currentSubType.getStringValue().equals("VMDK")) {
				disableNodeTypes = VMDISK_PROTECTION_GROUPS;
			}

			for (int i = 0; i < disableNodeTypes.size(); i++) {
				disableNodeTypesAttr.addValue(new GtValue(disableNodeTypes.get(i).booleanValue()));
			}

			// The browse_vcenter metadata carries the subtype domain attributes as well as the new
			// "is cb enabled" flags, because the same attribute list is reused.
			attrList.add(disableNodeTypesAttr);
			selectionNode.getResourceEditorDialog().getPanel().updateMeta(new GtAttr("browse_vcenter", new GtValue(attrList)));

			displayDomainAttr = new GtAttr("display_domain");
			domainAttr = new GtAttr("domain");

			GtValueList actionSequenceValueList = new GtValueList();
			// If loading fails, the error is shown and the workflow list stays empty. The blank
			// value is then selected below, since an empty list cannot contain the previous
			// workflow.
			try {
				actionSequenceValueList = selectionNode.getValidActionSequnces(type, selectionName == null ? null : selectionName.getStringValue());
			} catch (Exception err) {
				GwtDialog.exceptionDialog(selectionNode.getServiceProvider(), err);
			}
			// The display names are derived from the same list used as the domain, so both
			// attributes are built from one source list.
			GtValueList displayPolicyWorkflowList = NetWorkerUtil.getDisplayPolicyWorkflowList(actionSequenceValueList);
			displayDomainAttr.addValueList(displayPolicyWorkflowList);
			domainAttr.addValueList(actionSequenceValueList);

			attrList = new GtAttrList();
			attrList.addAttr(displayDomainAttr);
			attrList.addAttr(domainAttr);

			startUpdateSubTypeAndActionSeqence = true;
			selectionNode.getResourceEditorDialog().getPanel().updateMeta(new GtAttr("policy_workflow", new GtValue(attrList)));
			startUpdateSubTypeAndActionSeqence = false;

			// A workflow that is not valid for the new type is replaced by a single blank value
			// instead of being kept.
			if (!actionSequenceValueList.contains(previousWorkflow)) {
				previousWorkflow = new GtValue(" ");
			}
			selectionNode.getResourceEditorDialog().getPanel().setAttr("policy_workflow", new GtAttr("policy_workflow", previousWorkflow));
		}

	}
}
