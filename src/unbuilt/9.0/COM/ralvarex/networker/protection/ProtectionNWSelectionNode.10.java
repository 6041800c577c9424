package COM.ralvarex.networker.protection;

import COM.ralvarex.comtsk.rap.RapResourceCopyAction;
import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.config.ConfigNWClientNode;
import COM.ralvarex.networker.devices.DevicesNWNASDeviceFolder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProtectionNWSelectionNode extends NetWorkerResourceNode {
    private SelectionCallback currentListener;
    private GtValue selectionName;
    private GtObject instance_local;
	
	public static class SelectionCallback extends RapResourceNode.ResourceEditorListener {

		private GtObject getAllDataForResource(ProtectionNWSelectionNode selectionNode, RapResourceNode node, String type, boolean add, TableGtAttrDisplay table, TableGtAttrDisplay workitemTable, String tableName) {
			List<String> filterList = new ArrayList<>();
	        GtAttr filterAttr = table.getAttr();
	        if (filterAttr != null) {
	            GtValueList filterAttrValueList = filterAttr.getValueList();
	            if (filterAttrValueList != null) {
	                for (int i = 0; i < filterAttrValueList.size(); i++) {
	                    // The identifier is cut at the first "(" and trimmed, so "abc (x)" becomes
	                    // "abc" and matches the queried identifiers cut the same way.
	                    String s = ((GtValue) filterAttrValueList.get(i)).getAttrListValue().findSingleValueForAttr("resource identifier").getStringValue();
	                    int index = s.indexOf("(");
	        			if (index != -1) {
	        				s = s.substring(0, index); //Strip out the alias in () for client and devices
	        			}
	        			filterList.add(s.trim());
	                }
	            }
	        }
	        
	        GtObject returnObject = new GtObject();
			try {
				GtAttrList showList = node.getShowList();
				GtObjectList resourceOjectList = selectionNode.performRapQuery(type, new GtAttrList(), selectionNode.getMessage(1), showList);
				node.generateResnum(resourceOjectList);
				GtAttr tableAttr = new GtAttr(tableName);
				GtValueList valueList = new GtValueList();
				if (workitemTable != null) {
					GtAttr workitemTableAttr = workitemTable.getAttr();
					if (workitemTableAttr != null && workitemTableAttr.getValueList() != null) {
						// Reads the work item rows without changing their list.
						// Their identifiers also go into filterList, so add mode does not offer
						// them again.
						GtValueList workitemValueList = workitemTableAttr.getValueList();
						for (int i = 0; i < workitemValueList.size(); i++) {
							String s = ((GtValue) workitemValueList.get(i)).getAttrListValue().findSingleValueForAttr("resource identifier").getStringValue();
                                                        int index = s.indexOf("(");
                        			if (index != -1) {
                                			s = s.substring(0, index); //Strip out the alias in () for client and devices
                        			}
                        			filterList.add(s.trim());
						}
					}
				}
				Map<String, GtAttrList> selectionPolicy = null;
				// Only NAS device folders and client nodes supply selection policies; for other
				// nodes selectionPolicy stays null and no selection info is added.
				if (node instanceof DevicesNWNASDeviceFolder) {
					selectionPolicy = ((DevicesNWNASDeviceFolder)node).getNasDeviceSelectionsPolicies();
				} else if (node instanceof ConfigNWClientNode) {
					selectionPolicy = ((ConfigNWClientNode)node).getClientSelectionsPolicies();
				}
				
	            for (int i = 0; i < resourceOjectList.size(); i ++) {
	            	GtObject object = resourceOjectList.objectAt(i);
	            	GtAttrList objectAttrList = object.getAttrList();
	            	if (node instanceof DevicesNWNASDeviceFolder) {
	            		((DevicesNWNASDeviceFolder)node).addSelectionInfo(selectionPolicy, objectAttrList);		
	            	} else if (node instanceof ConfigNWClientNode) {
	            		((ConfigNWClientNode)node).addSelectionInfo(selectionPolicy, objectAttrList);
	            	}
	            	
	            	String resNum = objectAttrList.findSingleValueForAttr("resource identifier").getStringValue();
	            	// Expects each queried identifier to contain "("; the text before it is
	            	// compared against filterList.
	            	resNum = resNum.substring(0, resNum.indexOf("("));
	            	// In add mode only rows not already in the table or the work items are
	            	// offered; in remove mode only rows already in them are kept.
	            	if (add) { //We are adding to the work items, filter out the current selections.
	            		if (!filterList.contains(resNum.trim())) {
	            			objectAttrList.add(new GtAttr("select", new GtValue(false)));
	            			valueList.add(new GtValue(objectAttrList));
	                    }
	            	} else {
	            		if (filterList.contains(resNum.trim())) {
	            			objectAttrList.add(new GtAttr("select", new GtValue(false)));
	                        valueList.add(new GtValue(objectAttrList));
	            		}
	            	}
	            }
	            // With no matching rows the returned object has no table attribute at all.
	            if (valueList.size() > 0) {
	            	tableAttr.addValueList(valueList);
	            	returnObject.addAttr(tableAttr);
	            }
			} catch (Exception e) {
				GwtDialog.exceptionDialog(selectionNode.getServiceProvider(), e);
			}
			return returnObject;
		}
    }

    /**
     * Create one column with the following settings
     * @param name: name of each column
     * @param xPos: X position of the column in table
     * @param yPos: Y position of the column in table
     * @param displayName: display name of the column in table
     * @param control: control of the column, "CheckBox" for check box
     * @param type: type of the column value
     * @param flag: flags of the column
     * @return the column attribute
     */
    public GtAttr createColumn (String name, int xPos, int yPos, String displayName, String control, String type, String flag) {
    	GtAttr columnAttr = new GtAttr(name, 9);
		GtAttrList columnAttrList = new GtAttrList();
		columnAttrList.addAttr(new GtAttr("xPos", new GtValue (xPos)));
		columnAttrList.addAttr(new GtAttr("yPos", new GtValue (yPos)));
		columnAttrList.addAttr(new GtAttr("display_name", new GtValue (displayName)));
		columnAttrList.addAttr(new GtAttr("control", new GtValue (control)));
		columnAttrList.addAttr(new GtAttr("type", new GtValue (type)));
		columnAttrList.addAttr(new GtAttr("flags", new GtValue (flag)));
		// Check box columns get a domain of true and false.
		if (control.equals("CheckBox")) {
			GtAttr domainAttr = new GtAttr("domain", new GtValue(true));
			domainAttr.getValueList().add(new GtValue(false));
			columnAttrList.addAttr(domainAttr);
		}
		columnAttr.addValue(new GtValue(columnAttrList));
		return columnAttr;
    }
	
    protected String getResourceTypeForDisplay() {
		return NetWorkerConstants.GTV_NSRTYPE_PROTECTION_GROUP;
	}
    
    /** Replace the given editor listener with a selection callback */
    protected GtActionListener updateRapResourceCallback(GtActionListener listener) {
    	// Assumes the given listener is a ResourceEditorListener and keeps its new-resource flag.
    	currentListener =  new SelectionCallback(this, ((RapResourceNode.ResourceEditorListener) listener).isNewResource());
	return currentListener;
    }
    
	/*
	 * Given a list of selection names and return their details
	 * @return  A list of selection details according to the given selection names
	 */
	public GtValueList getSelections(GtValueList selectionNames) throws Exception {
		GtValueList list = new GtValueList();
		GtObject o = instance_local;
		// Uses the cached instance when set, otherwise fetches the details instance.
		if (instance_local == null) {
			o = getDetailsInstanceObject();
		}
		GtAttrList instanceList = o.getAttrList();
		GtValueList instanceValueList = instanceList.getValueListForAttr("table_display");
		for (int i = 0; i < instanceValueList.size(); i++) {
			GtValue eachGroup = (GtValue) instanceValueList.get(i);
			GtAttrList eachGroupAttrList = eachGroup.getAttrListValue();
			GtValue groupName = eachGroupAttrList.getSingleValueForAttr("name");
			// Matches on the group's "name" value, so names not found are left out of the result.
			if (selectionNames.contains(groupName)) {
				list.add(new GtValue(eachGroupAttrList));
			}
		}
		return list;
	}
	
	public GtAttrList getSelection(GtValue selectionName) throws Exception {
		GtValueList selectionNames = new GtValueList();
		selectionNames.add(selectionName);
		GtValueList selections = getSelections(selectionNames);
		// Returns the first match, or null when the name is not found.
		if (selections != null && selections.size() > 0) {
			return selections.valueAt(0).getAttrListValue();
		} else {
			return null;
		}
	}
    
    public static class ConfigSelectionCopyAction extends RapResourceCopyAction {
    	protected void launchResourceEditor () {
    		GtObject instance = null;
    		GtObject meta = null;
			try {
				GtObjectList ol = new GtObjectList();
				meta = node.getResourceEditorMetaAndInstance("edit_resource", ol);
				// With no instance returned the editor is not opened. A query failure shows a
				// dialog and returns early.
				if (ol.size() > 0) {
					instance = ol.objectAt(0);
				}
			} catch (Exception e) {
				GwtDialog.exceptionDialog(getServiceProvider(), e);
				return;
			}
    		// Passing true marks the editor as creating a new resource, so the copy opens with
    		// "create_resource" and is prefilled with the edited instance's attributes.
    		RapResourceNode.ResourceEditorListener listener = new RapResourceNode.ResourceEditorListener (node, true, meta);
    		if (instance != null) {
    			node.launchResourceEditor(listener, "create_resource", instance.getAttrList(), true);	
    		}
    	}
    }
    
    private class SelectionNodeTableGtAction extends NavigationNode.DefaultTableGtAction {
    	public SelectionNodeTableGtAction () {
	    super(ProtectionNWSelectionNode.this, null);
    	}

    	/**
    	 * Answers the inquiry_allow_drag command so rows can be dragged
    	 */

    	public void gtActionPerformed(GtActionEvent e) {
    		// Answers the drag inquiry with true and still passes every event, this one included,
    		// on to the default handler.
    		if (e.isCommand("inquiry_allow_drag")) {
    			e.respond(new Boolean(true));
    		}
    		super.gtActionPerformed(e);
    	}
    }

	/** 
	 * Call this method to add clients to or remove clients from selections
	 * @param provider	the service provider
	 * @param map		selection names mapped to client resource identifiers
	 * @param isAdd		true to add the clients, false to remove them
	 */
	
	public static void addOrRemoveClientOnSelection(ServiceProvider provider, Map<String, List<String>> map, boolean isAdd) throws Exception {
		// Each selection name costs one query and, if the group is found, one update message.
		Iterator<String> selectionNames = map.keySet().iterator();
		
		/* Only retrieve its resource id and work items */
		GtAttrList showList = new GtAttrList();
		showList.addAttr(new GtAttr("resource identifier", new GtValue("string")));
		showList.addAttr(new GtAttr("work items", new GtValue("string")));
		
		while (selectionNames.hasNext()) {
			String selectionName = selectionNames.next();
			GtAttrList queryAttrs = new GtAttrList();
			queryAttrs.addAttr(new GtAttr("name", new GtValue(selectionName)));
			GtObjectList res = ProtectionNWPolicyFolder.getNode(provider).performRapQuery("NSR Protection Group", queryAttrs, "networker/query_resources", showList);
			// Selection names with no matching group are skipped without any message.
			if (res != null && res.size() > 0) {
				//Take the first group found for that name
				GtAttr selectionResIdAttr = res.objectAt(0).getAttrList().getAttr("resource identifier");
				GtAttr workItemsAttr = res.objectAt(0).getAttrList().getAttr("work items");
				GtValueList workItemsList = workItemsAttr.getValueList();
				// Gives the attribute a list to edit when the group has no work items yet.
				if (workItemsList == null) {
					workItemsList = new GtValueList();
					workItemsAttr.addValueList(workItemsList);
				}
				//Update the groups based on the add or remove flag
				List<String> clientResourceIds = map.get(selectionName);
				for (String clientResourceId : clientResourceIds) {
					GtValue clientResId = new GtValue(clientResourceId);
					// Removing first keeps an identifier from appearing twice. In add mode an
					// existing identifier moves to the end of the list.
					workItemsList.remove(clientResId);
					if (isAdd) {
						workItemsList.addValue(clientResId);
					}
				}
				// The update carries only server, type, resource identifier and work items, so
				// other group attributes are not sent.
				GtObject query = new GtObject();
				query.addAttr(new GtAttr("server_name", new GtValue(provider.getCurrentServer())));
				query.addAttr(new GtAttr("type", new GtValue("NSR Protection Group")));
				query.addAttr(selectionResIdAttr);
				query.addAttr(workItemsAttr);
				provider.sendMessage("networker/update_resource", query, "networker/update_resource");
			}
		}
	}
}
