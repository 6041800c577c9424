package COM.ralvarex.networker.protection;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.config.ConfigNWClientNode;
import COM.ralvarex.networker.config.ConfigNWVirtualizationTopNode;
import COM.ralvarex.networker.devices.DevicesNWNASDeviceFolder;
import COM.ralvarex.util.I18N;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Resource node for protection selections: it maps UI fields onto NSR resource attributes, pushes
 * VM and disk selections into the virtualization tree, and builds work-item query strings.
 */
public class ProtectionNWSelectionNode extends NetWorkerResourceNode {
	protected ConfigNWClientNode clientNode;
	private ConfigNWVirtualizationTopNode virtualizationNode;
	protected DevicesNWNASDeviceFolder nasDeviceNode;
	
	private GtValue selectionName;
	private Map<String, String> ruleResIdMap = new HashMap<String, String>();
	
	/**
	 * Only the first work item is used. It is sent for merging only when the dialog's "rule" value
	 * maps to a non-empty id in ruleResIdMap. Otherwise it is returned as is, and null is returned
	 * when workItems is null, empty or starts with null.
	 */
	private String getPreviewVmList(GtValueList workItems) throws Exception{
		String updatedJson = null;
		if( workItems != null && !workItems.isEmpty() 
				&& workItems.getFirstValue()!= null ){
			updatedJson = workItems.getFirstValue().getStringValue();
			GtObject query = new GtObject();
			String rule_id = null;
			GtAttr key = getResourceEditorDialog().getPanel().getAttr("rule");
			
			if(key!= null && key.getValueList()!= null && !key.getValueList().isEmpty()){
				rule_id = ruleResIdMap.get(key.getValueList().getFirstValue().getStringValue());
			}
			
			if(rule_id!= null && !rule_id.isEmpty()){
				query.addAttr(new GtAttr("server_name", new GtValue(this.getServiceProvider().getCurrentServer())));
				query.addAttr(new GtAttr("work items", new GtValue(updatedJson)));
				query.addAttr(new GtAttr("vproxy group rule", new GtValue(rule_id)));
				
				GtObjectList res = null;
				try {
					res = this.getServiceProvider().sendMessage(
					"networker/get_vproxy_merge_workitems", query, "networker/get_vproxy_merge_workitems");
				}catch(Exception ex) {
					// The server error is replaced by a localized message, and the original
					// exception is not attached.
					throw new Exception(
							I18N.JI18N(180298,
							"Error while fetching the merged items"));
				}
				GtObject previewObj = null;
				if(res!= null && res.size() > 0) {
					previewObj = res.objectAt(0);
				}
				
				// An empty reply or an object without attributes leaves the unmerged first work
				// item as the result.
				if(previewObj!= null && previewObj.getAttrList()!= null && previewObj.getAttrList().size() > 0) {
					GtValue previewValue = previewObj.getAttrList().getSingleValueForAttr("clients_preview");
					updatedJson = previewValue.getStringValue();
				}
			}
		}
		return updatedJson;
	}

	/**
	 * Replaces any values of nsrComp with the single value of uiComp, turning booleans into "Yes"
	 * or "No". When uiComp has no value, nsrComp is left untouched.
	 */
	private void updateResourceMeta(GtObject resource, String uiComp, String nsrComp) {
		GtAttr nsrAttr;
		GtValue value = resource.getAttrList().findSingleValueForAttr(uiComp);
		if (value != null) {
			nsrAttr = resource.getAttrList().findAttr(nsrComp);
			if(nsrAttr == null){
				nsrAttr = new GtAttr(nsrComp);
				resource.getAttrList().add(nsrAttr);
			}else if(nsrAttr.getValueList()!= null){
				nsrAttr.getValueList().removeAllElements();
			}
			
			if(nsrAttr != null){
				// type 5 is a boolean value
				if (value.getType() == 5) {
					if(value.getBooleanValue()){
						nsrAttr.addValue(new GtValue("Yes"));
					}else{
						nsrAttr.addValue(new GtValue("No"));
					}
				} else {
					nsrAttr.addValue(value);
				}
			}
		}
	}
	
	/**
	 * Stores the id that ruleResIdMap gives for the uiComp value, and a value with no entry yields
	 * a null id. When uiComp has no string value, nsrComp is reset to one empty string so an
	 * earlier id does not remain.
	 */
	private void updateResourceId(GtObject resource, String uiComp, String nsrComp){
		GtAttr nsrAttr;
		GtValue value = resource.getAttrList().findSingleValueForAttr(uiComp);
		if ((value != null) && (value.getStringValue()!= null)) {
			nsrAttr = resource.getAttrList().findAttr(nsrComp);
			if(nsrAttr == null){
				nsrAttr = new GtAttr(nsrComp);
				resource.getAttrList().add(nsrAttr);
			}else if(nsrAttr.getValueList()!= null){
				nsrAttr.getValueList().removeAllElements();
			}
			
			if(nsrAttr != null){
				String resId = ruleResIdMap.get(value.getStringValue());
				nsrAttr.addValue(new GtValue(resId));
			}
		}else{
			nsrAttr = resource.getAttrList().findAttr(nsrComp);
			if(nsrAttr == null){
				nsrAttr = new GtAttr(nsrComp);
				resource.getAttrList().add(nsrAttr);
			}else if(nsrAttr.getValueList()!= null){
				nsrAttr.getValueList().removeAllElements();
			}
			
			if(nsrAttr != null){
				nsrAttr.addValue(new GtValue(""));
			}
		}
	}

	/**
	 * For each entry, the selection group is removed at the first selection path of its tree node.
	 * Entries with no path are skipped.
	 */
	protected void removeClients(GtValueList clientsToBeRemoved, String vCenterString, GtValue selectionNameValue){
		List<String> morefIds = new ArrayList<String> ();
		for(int i = 0; i < clientsToBeRemoved.size(); i++){
			GtValue value = (GtValue)clientsToBeRemoved.get(i);
			GtValue idValue = value.getAttrListValue().getSingleValueForAttr("filename");
			if(idValue == null) {
				GtValue type = value.getAttrListValue().getSingleValueForAttr("type");
				//if the clientToBeRemoved is VMDisk then use the disks for removing it.
				if(type != null && "VMDisk".equals(type.getStringValue())) {
					idValue = value.getAttrListValue().getSingleValueForAttr("disks");
				}else {
					idValue = value.getAttrListValue().getSingleValueForAttr("moref-id");
				}
			}else {	//Disk
				// A disk key is filename + "vm-morefid" + the VM moref-id. For example, "d.vmdk"
				// and "vm-42" give "d.vmdkvm-morefidvm-42". addSelection builds the same form, so
				// both reach the same node.
				idValue = new GtValue(idValue.getStringValue()+"vm-morefid"+value.getAttrListValue().getSingleValueForAttr("moref-id").getStringValue());
			}
			// Runs on every pass so virtualizationNode is set before its first use.
			intializeVirtualizationTopNode();
			String nodeid = virtualizationNode.getNodeIdForMorefId(vCenterString, idValue.getStringValue());
			// The list is reused, so it is cleared to look up exactly one id per entry.
			morefIds.clear();
			morefIds.add(idValue.getStringValue());
			GtValueList path = virtualizationNode.getSelectionPaths(vCenterString, morefIds, null);
			if(path != null && path.size() > 0){
				GtValueList nodesToBeUpdated = new GtValueList();
				List<GtAttrList> selectionsPathsToBeRemoved = new ArrayList<GtAttrList>();
				GtAttrList selectionPathsToBeRemovedAttrList = new GtAttrList();
				selectionPathsToBeRemovedAttrList.add(new GtAttr("group", selectionNameValue));
				selectionsPathsToBeRemoved.add(selectionPathsToBeRemovedAttrList);
				virtualizationNode.removeSelectionFromEnvironment(
				new GtValue(nodeid), (GtValue)path.get(0), selectionsPathsToBeRemoved,
				virtualizationNode.environment, nodesToBeUpdated, false);
			}
		}
	}
	
	/**
	 * Mirrors removeClients but adds the group. The group comes from the selectionName field,
	 * which must be set before the call.
	 */
	protected void addSelection(GtValueList clientsToBeAdded, String vCenterString){
		List<String> morefIds = new ArrayList<String> ();
		for(int i = 0; i < clientsToBeAdded.size(); i++){
			GtValue value = (GtValue)clientsToBeAdded.get(i);
			GtValue idValue = value.getAttrListValue().getSingleValueForAttr("filename");
			if(idValue == null) {	//filename is only set for a Disk
				GtValue type = value.getAttrListValue().getSingleValueForAttr("type");
				//if the clientToBeAdded is VMDisk then use the disks for adding it.
				if(type != null && "VMDisk".equals(type.getStringValue())) {
					idValue = value.getAttrListValue().getSingleValueForAttr("disks");
				}else {
					idValue = value.getAttrListValue().getSingleValueForAttr("moref-id");
				}
				
			}else {	//Disk
				idValue = new GtValue(idValue.getStringValue()+"vm-morefid"+value.getAttrListValue().getSingleValueForAttr("moref-id").getStringValue());
			}
			intializeVirtualizationTopNode();
			String nodeid = virtualizationNode.getNodeIdForMorefId(vCenterString, idValue.getStringValue());
			morefIds.clear();
			morefIds.add(idValue.getStringValue());
			GtValueList path = virtualizationNode.getSelectionPaths(vCenterString, morefIds, null);
			if(path != null && path.size() > 0){
				GtValueList nodesToBeUpdated = new GtValueList();
				GtAttr selectionAttr = new GtAttr("group", selectionName);
				virtualizationNode.addSelectionToEnvironment(
					new GtValue(nodeid), (GtValue)path.get(0), selectionAttr, virtualizationNode.environment, nodesToBeUpdated, false, vCenterString);
			}
		}
	}
	
	/**
	 * Recursively flattens the selected tree into list. In "All" mode, containers are descended,
	 * and a VirtualMachine with children becomes one "VMDisk" entry carrying its disk uuids. In
	 * other modes, nodes are descended until a leaf or a "VMDisk" node.
	 */
	public void getMorefId(GtAttr attr, GtValueList list, String subType){
		GtValueList selectedValueList = attr.getValueList();
		for(int i = 0; i < selectedValueList.size(); i++){
			GtValue value = (GtValue)selectedValueList.get(i);
			GtAttrList attrList = value.getAttrListValue();
			GtAttr childrenAttr = attrList.getAttr("children");
			if(childrenAttr == null){
				GtAttr morefIdAttr = attrList.getAttr("moref-id");
				// In "VMDK" mode a leaf carrying a moref-id gets its children from the vCenter
				// browse tree, so a VM's disks are reached even if the selection holds none.
				if(subType.equals("VMDK") && morefIdAttr != null) {
					GtValue vCenterValue = attrList.getSingleValueForAttr("virtualcenter");
					GtAttrList vCenterAttrList = (GtAttrList)getvCenterMap().get(vCenterValue.getStringValue());
					GtAttrList returnList = new GtAttrList();
					GtAttr vCenterAttr = new GtAttr("vcenter");
					vCenterAttr.addValue(new GtValue(vCenterAttrList));
					getChildrenForAttrList(vCenterAttr, ((GtValue)morefIdAttr.getValueList().get(0)).getStringValue(), returnList );
					if (returnList.get(0) != null) {
						childrenAttr = (GtAttr)returnList.get(0);
					}
				}
			}
			GtValue typeValue = attrList.getSingleValueForAttr("type");
			if(subType.equals("All")){
				GtAttrList addAttrList = new GtAttrList();
				GtAttr morefIdAttr = attrList.getAttr("moref-id");
				if(childrenAttr != null && (typeValue == null
						|| !typeValue.getStringValue().equals("VirtualMachine")))
					getMorefId(childrenAttr, list, subType);
				else{		
					addAttrList.add(morefIdAttr);
					GtAttr uuidAttr = attrList.getAttr("uuid");
					if(uuidAttr != null)
						addAttrList.add(uuidAttr);
					if(typeValue.getStringValue().equals("VirtualMachine") && childrenAttr != null) {
						GtAttr disks = new GtAttr("disks", 6);
						GtValueList vl = childrenAttr.getValueList();
						for(int j = 0; j < vl.size(); j++){
							disks.addValue(vl.valueAt(j).getAttrListValue().getSingleValueForAttr("uuid"));
						}
						addAttrList.add(disks);
						// This type switch makes addSelection and removeClients key the entry by
						// "disks" instead of "moref-id".
						typeValue = new GtValue("VMDisk");
					}
					addAttrList.add(new GtAttr("type", typeValue));
					list.add(new GtValue(addAttrList));
				}
			}
			else{
				if(childrenAttr != null && (typeValue == null
						|| !typeValue.getStringValue().equals("VMDisk")))
					getMorefId(childrenAttr, list, subType);
				else{
					GtAttrList addAttrList = new GtAttrList();
					GtAttr morefIdAttr = attrList.getAttr("moref-id");
					GtValue subtypeValue = attrList.getSingleValueForAttr("node_object_subtype");
					// Entries without node_object_subtype are keyed by moref-id. Disks are
					// recognized by vm-morefid and stored as filename plus the parent VM id under
					// "moref-id", which matches the filename branch in addSelection and
					// removeClients.
					if(subtypeValue == null && morefIdAttr != null)
						addAttrList.add(morefIdAttr);
					else if(attrList.getAttr("vm-morefid")!= null) {
						//We have a Disk selected
						GtAttr fileNameAttr = attrList.getAttr("filename");
						addAttrList.add(fileNameAttr);
						GtAttr vmMorefIdAttr = attrList.getAttr("vm-morefid");
						addAttrList.add(new GtAttr("moref-id", (GtValue)vmMorefIdAttr.getValueList().get(0)));
					}
					// A node that fits neither case adds nothing to list.
					if(addAttrList.size() > 0){
						GtAttr typeAttr = attrList.getAttr("type");
						addAttrList.add(typeAttr);
						list.add(new GtValue(addAttrList));
					}
				}
			}
		}
	}
	
	/**
	 * Depth-first search that stops at the first node whose moref-id matches and adds that node's
	 * "children" attribute. If nothing matches, returnList stays unchanged.
	 */
	private void getChildrenForAttrList(GtAttr browseVCenterAttr, String morefId, GtAttrList returnList){
		GtValueList valueList = browseVCenterAttr.getValueList();
		for(int i = 0; i < valueList.size(); i++){
			GtValue value = (GtValue)valueList.get(i);
			GtAttrList attrList = value.getAttrListValue();
			GtAttr morefIdAttr = attrList.getAttr("moref-id");
			if(morefIdAttr != null && ((GtValue)morefIdAttr.getValueList().get(0)).getStringValue().equals(morefId)){
				returnList.add(attrList.getAttr("children"));
				return;
			}
			GtAttr children = attrList.getAttr("children");
			if(children != null){
				getChildrenForAttrList(children, morefId, returnList);
			}
		}
	}

	/**
	 * Adds one "name=v1,v2" string per attribute. For example, attribute "level" with values 1 and
	 * 2 and a type other than 6 gives "level=1,2". Type 6 reads values as strings, and attrName
	 * replaces the attribute's own name. An unnamed attribute gives the values alone, and no
	 * values adds nothing.
	 */
	private void addWorkItemToQueryWorkItems(GtValueList workItemsValueList, GtAttr attr, int type, String attrName){
		if(attr != null){
			String name = attr.getName();
			StringBuilder sb = null;
			GtValueList valueList = attr.getValueList();
			if(valueList == null)
				return;
			for(int i = 0; i < valueList.size(); i++){
				String valueStr = type == 6 ? 
						((GtValue)valueList.get(i)).getStringValue() : 
							String.valueOf(((GtValue)valueList.get(i)).getIntValue());
				if(sb == null){
					sb = new StringBuilder();
					if(name != null && !name.isEmpty())
						sb.append((attrName == null ? name : attrName) + "=");
					sb.append(valueStr);
				}
				else{
					sb.append(",");
					sb.append(valueStr);
				}
			}
			if(sb != null){
				workItemsValueList.add(new GtValue(sb.toString()));
			}
		}
	}

	/**
	 * Same format, but only rows whose resourceSelected flag is true contribute their resourceName
	 * column. For example, rows (true,"c1"), (false,"c2"), (true,"c3") under "clients" give
	 * "clients=c1,c3". No selected row adds nothing.
	 */
	private void addResourceToQueryWorkItems(GtValueList workItemsValueList, GtAttr attr, 
			String resourceSelected, String resourceName){
		if(attr != null){
			String name = attr.getName();
			StringBuilder sb = null;
			GtValueList valueList = attr.getValueList();
			if(valueList == null)
				return;
			for(int i = 0; i < valueList.size(); i++){
				GtValue value = (GtValue)valueList.get(i);
				boolean selected = value.getAttrListValue().findSingleValueForAttr(resourceSelected).getBooleanValue();
				if(selected){
					String resource = value.getAttrListValue().findSingleValueForAttr(resourceName).getStringValue();
					if(sb == null){
						sb = new StringBuilder();
						sb.append(name + "=");
						sb.append(resource);
					}
					else{
						sb.append(",");
						sb.append(resource);
					}
				}
			}
			if(sb != null){
				workItemsValueList.add(new GtValue(sb.toString()));
			}
		}
	}

	/**
	 * policyAtionSeqValue carries both the policy name and the workflow name. A removal writes
	 * back only when the group is present. An addition appends without checking for an existing
	 * entry and always writes back.
	 */
	private void updateActionSeq(String policyAtionSeqValue, boolean add)throws Exception{
		String policyName = NetWorkerUtil.getPolicyNameFromPolicyWorkflowName(policyAtionSeqValue);
		String actionSeqName = NetWorkerUtil.getWorkflowNameFromPolicyWorkflowName(policyAtionSeqValue);
		
		DataProtectionPolicy dpPolicy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), policyName);
		GtAttrList actionSeq = dpPolicy.getActionSequence(actionSeqName);
		if(actionSeq != null ){
			GtAttr actionSeqSelectionsAttr = actionSeq.findAttr("workflowGroups");
			if(!add){
				if (actionSeqSelectionsAttr != null) {
					GtValueList actionSeqSelectionsValueList = actionSeqSelectionsAttr.getValueList();
					if (actionSeqSelectionsValueList != null && actionSeqSelectionsValueList.contains(selectionName)) {
						actionSeqSelectionsValueList.remove(selectionName);
						dpPolicy.updateActionSequence(getServiceProvider(), actionSeqName, actionSeq);
					}
	
				}
			}
			else{
				if(actionSeqSelectionsAttr == null) {
					actionSeqSelectionsAttr = new GtAttr("workflowGroups", 6);
					actionSeq.add(actionSeqSelectionsAttr);
				}

				actionSeqSelectionsAttr.addValue(selectionName);
				dpPolicy.updateActionSequence(getServiceProvider(), actionSeqName, actionSeq);
			}
		}
	}

	/**
	 * Adds an attribute of type 6 with an empty value list.
	 */
	private void createAddAttrToResource(GtObject resource, String key){
		GtAttr attr = new GtAttr(key);
		attr.setType(6);
		GtValueList valueList = new GtValueList();
		attr.addValueList(valueList);
		resource.addAttr(attr);
	}
	
	/**
	 * this function returns the value list containing the AttrList corresponding to the resources in the 'resourceList'
	 * @param resourceList
	 * @param type types are "NSR client", "NSR NAS Device", 
	 * @param resourceShowList 
	 * @param queryAttrName 
	 * @param selectionPolicy 
	 * @return
	 */
	protected GtValueList getResourceListForSelection(GtValueList resourceList, String type, GtAttrList resourceShowList, String queryAttrName, Map<String, GtAttrList> selectionPolicy){
		// Both nodes are initialized first because each result row is passed to clientNode or
		// nasDeviceNode according to type.
		intializeNASDeviceNode();
		intializeClientNode();
		GtValueList detailsValueList = new GtValueList();
		GtAttrList queryAttributes = new GtAttrList();
		GtAttr queryAttr = new GtAttr(queryAttrName, 6);
		queryAttr.addValueList(resourceList);
		queryAttributes.addAttr(queryAttr);
		try{
			GtObjectList objectList = performRapQuery(type, queryAttributes, getMessage(1), 
					resourceShowList);
			if(objectList != null && objectList.size() > 0){
				super.generateResnum(objectList);
				for(int i = 0; i < objectList.size(); i++){
					GtAttrList objectAttrList = ((GtObject)objectList.get(i)).getAttrList();
					if(type.equals("NSR client")){
						clientNode.addSelectionInfo(selectionPolicy, objectAttrList);
					}
					else if(type.equals("NSR NAS Device")){
						nasDeviceNode.addSelectionInfo(selectionPolicy, objectAttrList);
					}
					detailsValueList.add(new GtValue(objectAttrList));
				}
			}
		}catch (Exception e){
			// Errors are shown in a dialog, and the rows collected so far, possibly none, are
			// still returned.
			Exception e1 = processException(e);
			GwtDialog.exceptionDialog(getServiceProvider(), e1);
		}
		return detailsValueList;
	}
	
	/**
	 * Keeps the text before the first "(". For example, "42.0.1(host)" gives "42.0.1", and text
	 * without "(" is returned unchanged.
	 */
	private String getResIdString(GtValue value){
		String s = value.getStringValue();
		int index = s.indexOf("(");
		if (index != -1)
			s = s.substring(0, index);
		return s;
	}
	
	/**
	 * this function returns the value list containing the AttrList corresponding to the 'select' and resource name.
	 * @param resourceList
	 * @param type types are "NSR client", "NSR NAS Device"
	 * @return
	 */
	protected GtValueList getSelectedResourceListForSelection(GtValueList resourceList, String type){
		GtValueList detailsValueList = new GtValueList();
		try{
			intializeNASDeviceNode();
			intializeClientNode();
			GtObject object = null;
			GtValueList list = null;
			
			if(type.equals("NSR client")){
				object = clientNode.getDetailsInstanceObject();
				// Client ids are stripped here and in the table rows below, so ids that differ
				// only in the "(" suffix still match.
				if (resourceList != null){
					list = new GtValueList();
					for(int i=0; i<resourceList.size();i++){
						String s = getResIdString((GtValue)resourceList.get(i));
						list.add(new GtValue(s));
					}
				}
			}
			else if(type.equals("NSR NAS Device")){
				object = nasDeviceNode.getDetailsInstanceObject();
				list = resourceList;
			}

			GtAttr tableDisplayAttr = null;
			if (object != null){
				tableDisplayAttr = object.getAttrList().findAttr("table_display");
			}
			if(tableDisplayAttr != null){
				GtValueList resourceValueList = tableDisplayAttr.getValueList();
				if(resourceValueList != null){
					for(int i = 0; i< resourceValueList.size(); i++){
						GtAttrList resourceAttrList = ((GtValue)resourceValueList.get(i)).getAttrListValue();
						boolean selected = false;
						if(type.equals("NSR client")){
							GtValue resIdValue = resourceAttrList.getSingleValueForAttr("resource identifier");
							String s = getResIdString(resIdValue);
							resIdValue = new GtValue(s);
							if(list != null && list.contains(resIdValue)){
								selected = true;
							}
						}
						else if(type.equals("NSR NAS Device")){
							GtValue resIdValue = resourceAttrList.getSingleValueForAttr("name");
							if(list != null && list.contains(resIdValue)){
								selected = true;
							}
						}
						// Every row gets a "select" flag, true or false, inserted first so it is
						// the leading column.
						resourceAttrList.add(0, new GtAttr("select", new GtValue(selected)));
						detailsValueList.add(new GtValue(resourceAttrList));
					}
				}
			}
		}catch(Exception e){
			Exception e1 = processException(e);
			GwtDialog.exceptionDialog(getServiceProvider(), e1);
		}
		return detailsValueList;
	}

}
