package COM.ralvarex.networker.config;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.components.ComboBoxGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.protection.ProtectionNWSelectionNode;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.JSONtoGtObjectParser;
import COM.ralvarex.util.Rebrand;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConfigNWVirtualizationNode extends NetWorkerResourceNode {
	
	private static String CLIENTS = "clients";
	
	public GtAttrList environment ;
	
	
	private Map<String, Map<String, List<String>>> selectionsPoliciesMap;
	private int currLevel = 1 ;
	
	public static class AddToSelectionAction extends BasicAction implements GtActionListener {

		private List<GtAttrList> vl ;
		private Map<String, GtValueList> policyVBAsMap ; 
		private GwtDialog dialog ;
		
		private void showAddPolicyDialog (ConfigNWVirtualizationNode vNode, String nodeName, List<GtAttrList> vl, GtValueList selectionList, String vCenter) {
			
			GtObject dialogMeta = vNode.getAddRemoveSelectionMeta(false) ; 
			String[] buttons = new String[2];
			buttons[0] = GwtDialog.OK_BUTTON;
			buttons[1] = GwtDialog.CANCEL_BUTTON;
			
			GtValueList rows = new GtValueList (); 
			
			for (int i=0; i<selectionList.size(); i++) {
				GtAttrList row = new GtAttrList () ;
				
				Map<String, List<String>> map = vNode.selectionsPoliciesMap.get(((GtValue) selectionList.get(i)).getStringValue()) ;
				Object[] key = null ;
				if (map != null)
					key = map.keySet().toArray() ;				
				// Each add(0, ...) prepends, so the row ends up ordered group, policy, workflow.
				// Groups with no policy entry show blank policy and workflow cells. Otherwise the
				// first key of the map and its first workflow are shown.
				row.add(0, new GtAttr ("workflow", new GtValue (map == null ? " " : map.get(key[0]).get(0)))) ;
				row.add(0, new GtAttr ("policy", new GtValue (map == null ? " " :(String) key[0]))) ;
				row.add(0,  new GtAttr ("group", (GtValue) selectionList.get(i))) ;
				rows.add(new GtValue (row)) ;
			}
			
			GtObject dialogInstance = new GtObject () ; 
			
			GtAttr dialogInstanceAttr = new GtAttr ("table_display") ;
			dialogInstanceAttr.addValueList(rows);
			
			// The table attribute is attached only when there is at least one group to list.
			if ((rows != null) && (rows.size() > 0))
				dialogInstance.addAttr(dialogInstanceAttr);
			
			BasicGtAction addToSelectionAction = new BasicGtAction("Add To Selction", "table_display") {
				
			    public void gtActionPerformed(GtActionEvent e) {
			    	Object source = e.getSource();
			        String command = e.getCommand();
			        
			        // OK stays disabled until a table row is selected.
			        if ((source instanceof TableGtAttrDisplay) && command.equals("selectionChanged") )
			        {
						GtAttr selectedValue = getPanel().getSelection("table_display") ;
						boolean okButtonEnabled = false;
						if (selectedValue != null){
							GtValueList selectedValueValueList = selectedValue.getValueList();
							if ((selectedValueValueList != null) && (selectedValueValueList.size() > 0)) 
								okButtonEnabled = true;							
							else
								okButtonEnabled = false;
						} else			
							okButtonEnabled = false;
							
						dialog.setButtonEnabled(GwtDialog.OK_BUTTON, okButtonEnabled);
			        }
			    }
			};			

			// The title uses the single client's name, or "Multiple Clients" when several are
			// selected. The passed nodeName is replaced here.
			if (vl.size() == 1)
				nodeName = vl.get(0).getSingleValueForAttr("name").getStringValue() ;
			else 
				nodeName = "Multiple Clients" ;
			
			dialog = new GwtDialog(getServiceProvider(), Rebrand.convert(I18N.JI18N(133372, "Add Group") + " - "
					+ nodeName), true, null, buttons, buttons,
					new String[] { GwtDialog.OK_BUTTON }, GwtDialog.CANCEL_BUTTON,
					addToSelectionAction, dialogMeta,dialogInstance);

			dialog.show();
		
			// The result is read as soon as show returns, so the selection below is the one made
			// in the dialog.
			if (dialog.getResult().equals(GwtDialog.OK_BUTTON)){
				GtAttr selectedAttr = dialog.getPanel().getSelection("table_display") ;
				if (selectedAttr != null) {
					GtValueList selectedValueList = selectedAttr.getValueList() ;
					if ((selectedValueList != null) && (selectedValueList.size() > 0)) {
						// single selection
						GtValue selectedValue = (GtValue) selectedValueList.get(0) ;
						GtAttr selectionAttr = selectedValue.getAttrListValue().getAttr("group");
						
						GtValue selectionValue = GtAttr.firstValue(selectionAttr);
						String selectionString = selectionValue.getStringValue() ;
						
						GtAttrList queryAttributes = new GtAttrList();
						queryAttributes.addAttr(new GtAttr("name", new GtValue(selectionString)));
						GtAttrList showList = new GtAttrList();
						showList.addAttr(new GtAttr("work items"));
						showList.addAttr(new GtAttr("resource identifier"));
						showList.addAttr(new GtAttr("work item subtype"));
						try {
							// Every protection group matching the chosen name is updated. If
							// several match, each client is added to each of them, and it appears
							// in vlToBeAdded once per group.
							GtObjectList res = vNode.performRapQuery("NSR Protection Group", queryAttributes, vNode.getMessage(1), showList);
							
							List<GtAttrList> vlToBeAdded = new ArrayList<GtAttrList> () ;
							
							if(res != null)
							{
								for(int j=0; j<res.size(); j++){
				
									GtObject eachRes = (GtObject) res.get(j);
									GtAttrList eachSelectionAttrList = eachRes.getAttrList();
									
									GtAttr residAttr = eachSelectionAttrList.getAttr("resource identifier");
									String subTypeStr = eachSelectionAttrList.getSingleValueForAttr("work item subtype").getStringValue();
									
									GtValueList workItemList = eachSelectionAttrList.getValueListForAttr("work items");
									
									GtObject workItemObject = null ;
									
									// A group with no work items starts from a new object holding
									// the vCenter name and an empty clients attribute.
									if (workItemList != null){
										String workItem = workItemList.getFirstValue().getStringValue() ;
										// parse it using the json parser
										workItemObject = JSONtoGtObjectParser.jsonToGtObject(workItem, ProtectionNWSelectionNode.JSON_TYPES_MAP) ;
									} else {
										workItemObject = new GtObject () ;
										workItemObject.addAttr(new GtAttr ("vcenter_name", new GtValue (vCenter))) ;
										workItemObject.addAttr(new GtAttr (ConfigNWVirtualizationNode.CLIENTS, 9)) ;
									}
									
									GtValueList clientValueList = workItemObject.getAttrList().getValueListForAttr(CLIENTS);
									// If clients has no value list, attach one and re-read it
									// through the attribute, so the adds below land in the list
									// that gets serialised.
									if (clientValueList == null) {
										clientValueList = new GtValueList () ;
										
										GtAttr clientsAttr = workItemObject.getAttrList().getAttr(ConfigNWVirtualizationNode.CLIENTS) ;
										clientsAttr.addValueList(clientValueList);
										
										clientValueList = workItemObject.getAttrList().getValueListForAttr(ConfigNWVirtualizationNode.CLIENTS);
									}
									
									for (int i = 0; i < vl.size(); i ++) {
										GtAttrList al = vl.get(i) ;
										
										GtAttr  morefIdAttr = al.getAttr("moref-id") ;
										GtAttrList clientToBeAdded = new GtAttrList() ;
										boolean added = false ;

										GtValue type = al.getSingleValueForAttr("type");
										// Disks are added only when the group's subtype is VMDK or
										// All. Under any other subtype the disk is skipped
										// entirely and never reaches the environment or map
										// updates. VMDK records the filename plus the owning VM's
										// moref. All records the VM moref with the disk uuid under
										// disks.
										if ((type != null) && type.getStringValue().equals("VMDisk")){
											// add moref and filename
											if (subTypeStr.equals("VMDK")) {
												GtAttr fileNameAttr = al.getAttr("filename");
												clientToBeAdded.add(fileNameAttr);
												GtAttr vmMorefIdAttr = al.getAttr("vm-morefid");
												clientToBeAdded.add(new GtAttr("moref-id", (GtValue) vmMorefIdAttr.getValueList().get(0)));
												added = true ;
												vlToBeAdded.add(al) ;
											} else if (subTypeStr.equals("All")) {
												GtAttr vmMorefIdAttr = al.getAttr("vm-morefid");
												clientToBeAdded.add(new GtAttr("moref-id", (GtValue) vmMorefIdAttr.getValueList().get(0)));
												clientToBeAdded.add(new GtAttr("disks", al.getSingleValueForAttr("uuid")));
												added = true ;
												vlToBeAdded.add(al) ;
											}
										} else {
											clientToBeAdded.add(morefIdAttr);
											// also add disks
											GtAttr uuidAttr = al.getAttr("uuid");
											if (uuidAttr != null) 
												clientToBeAdded.add(uuidAttr);
											
											added = true ;
											vlToBeAdded.add(al) ;
										}
										
										// The type attribute is attached only to clients that were
										// actually added.
										GtAttr attr = vNode.getAttrFromInfo("type", al) ;
										if ((attr != null) && added)
											clientToBeAdded.add(attr);
										if (added)
											clientValueList.add(new GtValue (clientToBeAdded));
									}

									// The whole work item object is written back as one JSON
									// value, so the resource's work items are replaced by this
									// merged copy.
									GtAttr workItemAttrUpdate = new GtAttr("work items", 6);
									String jsonString = JSONtoGtObjectParser.gtObjectToJSON(workItemObject, ProtectionNWSelectionNode.JSON_TYPES_MAP) ;
									workItemAttrUpdate.addValue(new GtValue(jsonString));
									
									// modify resource to include the entry
									GtObject query = new GtObject();
									if(vNode.getServer() != null){
										query.addAttr(new GtAttr("server_name", new GtValue(vNode.getServer())));
									}
		
									query.addAttr(new GtAttr("type", new GtValue("NSR Protection Group")));
									// The resource identifier from the query picks which group
									// resource is modified.
									query.addAttr(residAttr);
									query.addAttr(workItemAttrUpdate);
									getServiceProvider().sendMessage(vNode.getMessage(5), query, vNode.getMessage(5)) ;
								}
							}
							
							GtValueList nodesToBeUpdated = new GtValueList () ;
							
							for (int i = 0; i < vlToBeAdded.size(); i ++) {
								GtAttrList al = vlToBeAdded.get(i) ;
								GtAttr pathAttr = vNode.getAttrFromInfo("path", al) ;

								// Each added client is hung under its own node in the environment
								// tree, and touched nodes are collected for the map refresh.
								vNode.addSelectionToEnvironment(al.getSingleValueForAttr("node_id"), GtAttr.firstValue(pathAttr), selectionAttr, vNode.environment, nodesToBeUpdated, false, vCenter) ;
							}
							
				            // update the map
		
				            if (vNode.inMapView()) {
							
								GtAttrList returnAL = new GtAttrList () ;
								returnAL.addAttr(new GtAttr ("update", new GtValue ("add_edge")));
								
								Map<String, List<String>> policyASMap = vNode.selectionsPoliciesMap.get(selectionValue.getStringValue()) ;
								GtValue policyValue = null ;
								GtValue actionSequenceValue = null ;
								GtAttrList policyAttrList = null ;
								
								if (policyASMap != null) {
									policyAttrList = new GtAttrList () ;
									
									// When several policies are listed for the group, the one
									// shown depends on the map's key order.
									String policyStr = (String) policyASMap.keySet().toArray()[0] ;
									policyValue = new GtValue(policyStr) ;
									actionSequenceValue = new GtValue (policyASMap.get(policyStr).get(0)) ;
									
									policyAttrList.addAttr(new GtAttr("name", policyValue));
									policyAttrList.addAttr((new GtAttr("node_object_type", new GtValue ("policy")))) ;
				                    policyAttrList.add(new GtAttr("node_id", policyValue)) ;
				                    policyAttrList.addAttr((new GtAttr("node_renderer", new GtValue ("COM.ralvarex.networker.config.MappingGroupFolderRenderer")))) ;
				                    // With currLevel 1 this gives "a2", one level below the
				                    // current one.
				                    policyAttrList.addAttr((new GtAttr("object_type", new GtValue ("a" + (vNode.currLevel + 1))))) ;      
									policyAttrList.addAttr((new GtAttr("type", new GtValue ("NSR Protection Policy")))) ;
									policyAttrList.addAttr(new GtAttr("more_info", new GtValue(ConfigNWVirtualizationNode.getMoreInfo(policyAttrList, DISPLAY_INFO, DISPLAY_INFO_STR))));
								}
								
								GtAttr policyChildrenAttr = new GtAttr ("children") ;
								GtAttrList policyChildrenAttrList = new GtAttrList () ;
			
								// The "Selection>>" id is also the source_node of every edge
								// below, so both must use the same value.
								GtValue sourceValue = new GtValue ("Selection>>" + selectionValue.getStringValue()) ;
								policyChildrenAttrList.add(new GtAttr ("node_id", sourceValue));
								policyChildrenAttrList.add(new GtAttr("name", selectionValue));
								
								if (policyAttrList != null) {
									policyChildrenAttrList.addAttr((new GtAttr("object_type", new GtValue ("group")))) ;
									policyChildrenAttrList.add(new GtAttr("workflow", actionSequenceValue)) ;
									policyChildrenAttrList.add(new GtAttr("policy", policyValue)) ;
								} else {
									policyChildrenAttrList.addAttr((new GtAttr("object_type", new GtValue ("a" + (vNode.currLevel + 1))))) ;
								}
								
								policyChildrenAttrList.add(new GtAttr("node_object_type", new GtValue("group"))) ;
								policyChildrenAttrList.addAttr((new GtAttr("type", new GtValue ("NSR Protection Group")))) ;			
								policyChildrenAttrList.addAttr(new GtAttr("more_info", new GtValue(ConfigNWVirtualizationNode.getMoreInfo(policyChildrenAttrList, DISPLAY_INFO, DISPLAY_INFO_STR))));
								policyChildrenAttr.addValue(new GtValue (policyChildrenAttrList));
								
								// With a known policy the group becomes that policy's child and
								// the policy is the main source. Otherwise the group node stands
								// alone as the main source.
								if (policyAttrList != null) {
									policyAttrList.add(policyChildrenAttr);
								}
								
								GtAttr nodeAttr = new GtAttr ("node_list", 9);
								GtValueList nodeList = new GtValueList () ;
								
								if (policyAttrList != null)
									nodeList.add(new GtValue (policyAttrList));
								
								nodeList.add(new GtValue (policyChildrenAttrList));
								nodeAttr.addValueList(nodeList);
								returnAL.addAttr(nodeAttr);
								
			                    GtAttr policyToBeUpdatedAttr = new GtAttr ("main_source", 9);
			                    
								if (policyAttrList != null)
									policyToBeUpdatedAttr.addValue(new GtValue (policyAttrList));
								else
									policyToBeUpdatedAttr.addValue(new GtValue (policyChildrenAttrList));
									
			                    returnAL.addAttr(policyToBeUpdatedAttr);
			                    
								GtValueList edgeList = new GtValueList () ;
			
								// One dashed edge runs from the group node to each added client.
								for (int i = 0; i < vlToBeAdded.size(); i ++) {
									GtAttrList al = vlToBeAdded.get(i) ;
									GtAttr source = new GtAttr("source_node", sourceValue);
									GtAttr target = new GtAttr("target_node", al.getSingleValueForAttr("node_id"));
									GtAttr lineType = new GtAttr("edge_line_type", new GtValue("dashed"));								
									GtAttrList pathToBeAdded = new GtAttrList () ;
									pathToBeAdded.add(source);
									pathToBeAdded.add(target);			
									pathToBeAdded.add(lineType);
									edgeList.add(new GtValue(pathToBeAdded));
								}
			
								GtAttr edgeAttr = new GtAttr("edge_list");
								edgeAttr.addValueList(edgeList);
								returnAL.addAttr(edgeAttr);
								
								GtAttr nodesToBeUpdatedAttr = new GtAttr("nodes_to_be_updated") ;
								nodesToBeUpdatedAttr.addValueList(nodesToBeUpdated);
								returnAL.addAttr(nodesToBeUpdatedAttr);
								
								// These names cover the attributes addSelection rewrites on each
								// node, plus policy and protected_containers.
								GtAttr nodeAttrsToBeUpdatedAttr = new GtAttr("node_attrs_to_be_updated") ;
								nodeAttrsToBeUpdatedAttr.addValue(new GtValue("group")) ;
								nodeAttrsToBeUpdatedAttr.addValue(new GtValue("policy")) ;
								nodeAttrsToBeUpdatedAttr.addValue(new GtValue("policyvba_protected_by")) ;
								nodeAttrsToBeUpdatedAttr.addValue(new GtValue("warning")) ;
								nodeAttrsToBeUpdatedAttr.addValue(new GtValue("more_info")) ;
								nodeAttrsToBeUpdatedAttr.addValue(new GtValue("protected_containers")) ;
								
								returnAL.addAttr(nodeAttrsToBeUpdatedAttr);
								
								GtAttr updateAttr = new GtAttr("map_display", new GtValue(returnAL));
								vNode.getPanel().updateMeta(updateAttr);
		
								vNode.updatePolicyMap () ;
				            } else {
								vNode.getPanel().displayObject(vNode.getDetailsInstanceObject()) ;
				            }
						} catch (Exception e) {
							// Any failure is shown in a dialog. Resources already sent before the
							// failure keep their new work items.
							GwtDialog.exceptionDialog(getServiceProvider(), e);
						}
					}
				}
			}			
		}

		public void gtActionPerformed(GtActionEvent e) {
			Object o = e.getSource();
			String command = e.getCommand();
			if ((o instanceof ComboBoxGtAttrDisplay)
					&& command.equals("selectionChanged")) {
				ComboBoxGtAttrDisplay c = (ComboBoxGtAttrDisplay) o;
				String name = c.getName();
				if (name.equals("policy")) {
					// update VBAs
					Object data = e.getData();
					if (data instanceof String) {
						// get the vbaAttr update
				    	GtAttr vbaAttr = new GtAttr("vba", 9) ;

				    	GtAttr vbasDomainAttr = new GtAttr("domain") ;
				    	// The VBA domain list is replaced with the one stored for the chosen
				    	// policy.
				    	vbasDomainAttr.addValueList(policyVBAsMap.get((String) data));
				    	
				    	GtAttrList list = new GtAttrList () ;
				    	list.add(vbasDomainAttr) ;
				    	
				    	vbaAttr.addValue(new GtValue (list)) ;
				    	dialog.getPanel().updateMeta(vbaAttr) ;        				
					}
				}
			}
		}
	}

    public void addSelectionToEnvironment (GtValue containerToBeAddedTo, GtValue path, GtAttr selectionAttr, GtAttrList current, GtValueList nodesToBeUpdated, boolean updateChildren, String virtualCenter) {

    	// node_object_type wins over object_type when both are present.
    	GtValue idValue = current.getSingleValueForAttr("node_id");
    	GtValue typeValue = current.getSingleValueForAttr("node_object_type") ;
    	if (typeValue == null)
    		typeValue = current.getSingleValueForAttr("object_type") ;
    	String objTypeStr = typeValue.getStringValue() ;
    	
    	GtValue subType = current.getSingleValueForAttr("node_object_subtype");
    	
    	boolean updateChildren1 = false ;
    	
    	if ((idValue != null) && idValue.equals(containerToBeAddedTo)) {    		
    		updateChildren1 = true ;
    		// A node matches when its node_id equals the target container. It gets the group child
    		// and is reported once in nodesToBeUpdated, and every node below it is then visited
    		// with updateChildren set.
    		addSelection(containerToBeAddedTo, current, selectionAttr, virtualCenter) ;
    		nodesToBeUpdated.add(new GtValue (current)) ; 
    	} else if (updateChildren && !objTypeStr.equals("vba") && !objTypeStr.equals("policy") && !objTypeStr.equals("group") && (subType == null)) {    		
    		addPolicyVBAToChildren (containerToBeAddedTo, current, selectionAttr, path) ;
    		nodesToBeUpdated.add(new GtValue (current)) ; 
    	}
    	
    	GtValueList children = current.getValueListForAttr("children") ;
    	
    	// Nodes with a subtype are leaves for this walk, so their children are never visited.
    	if ((children != null) && (subType == null)) {
    		for (int i = 0; i < children.size(); i++) {    			
    			GtAttrList child = children.valueAt(i).getAttrListValue() ;     			
    			// Once true, the flag stays true for the whole subtree, so a match high in the
    			// tree reaches every descendant.
    			addSelectionToEnvironment (containerToBeAddedTo, path, selectionAttr, child, nodesToBeUpdated, (updateChildren ? updateChildren : updateChildren1), virtualCenter) ;
    		}
    	}
    }
    
    /**
     * Adds the group as a child node of al and records it in al's group and policyvba_protected_by
     * attributes. It then rebuilds more_info and sets a warning when the node ends up with more
     * than one protection.
     */
    private void addSelection (GtValue containerToBeAddedTo, GtAttrList al, GtAttr selectionAttr, String virtualCenter) {
    	
		GtValue selectionValue = GtAttr.firstValue(selectionAttr);
    	GtAttr children = al.getAttr("children") ;
    	GtValueList childrenValueList = null ;    	
    	
    	// Make sure a children attribute with a value list exists before the group child is
    	// appended.
    	if (children == null) {
    		children = new GtAttr ("children", 9) ;
    		childrenValueList = new GtValueList () ;
    		children.addValueList(childrenValueList);
    		al.add(children) ;
    	}    	
    	childrenValueList = children.getValueList() ;
    	if (childrenValueList == null) {
    		childrenValueList = new GtValueList () ;
    		children.addValueList(childrenValueList);
    	}
    	
		GtAttrList addPolicyAttrList = new GtAttrList () ;
		
		addPolicyAttrList.add(new GtAttr("name", selectionValue));
		addPolicyAttrList.add(new GtAttr("object_type", new GtValue ("group"))) ;
        addPolicyAttrList.add(new GtAttr("node_id", selectionValue)) ;
        addPolicyAttrList.add(new GtAttr("parent", al.getSingleValueForAttr("node_id"))) ;
        addPolicyAttrList.add(new GtAttr("virtualcenter", new GtValue (virtualCenter))) ;
        addPolicyAttrList.add(new GtAttr("path", al.getSingleValueForAttr("path"))) ;
    	
    	childrenValueList.add(new GtValue (addPolicyAttrList)) ;
    	
        GtValueList selectionList = al.getValueListForAttr("group") ;
        
        // The first time, a copy of the whole selection attribute is added. After that, only its
        // first value is appended.
        if (selectionList == null) {    	
        	al.add(selectionAttr.makeCopy()) ;    	
        } else {
        	selectionList.add(selectionValue.makeCopy()) ;
        }
		// record the group in the protected-by list: extend the existing entry or create it
        GtValueList protectedByList = al.getValueListForAttr("policyvba_protected_by") ;
		
		// The protected-by list is read before this entry is added. If it already existed, the
		// size check below counts the new entry too.
		GtAttrList policyVBAAttrList = new GtAttrList () ;
		policyVBAAttrList.add(new GtAttr ("group", selectionValue.makeCopy())) ;
		
		// add it to the existing list or create a new one
		if (protectedByList == null) {
			GtAttr protectedByAttr = new GtAttr ("policyvba_protected_by") ;
			protectedByAttr.addValue(new GtValue (policyVBAAttrList)) ;
			al.add(protectedByAttr) ;
		} else {
			protectedByList.add(new GtValue (policyVBAAttrList)) ;
		}
		
		// update more info to show multiple protections
		al.removeAttr("more_info") ;
		al.addAttr(new GtAttr("more_info", new GtValue(getMoreInfo(al, DISPLAY_INFO, DISPLAY_INFO_STR)))) ;
		
		GtValueList selectionsValueList = al.getValueListForAttr("group") ;
		
		// The warning is set here and never cleared. A node that had no protected-by list before
		// this call is flagged only through its group count.
		if (((protectedByList != null) && (protectedByList.size() > 1)) || ((selectionsValueList != null) && (selectionsValueList.size() > 1))) {
			// flag multiple protections with a warning
			al.addAttr(new GtAttr ("warning", new GtValue (Boolean.TRUE.booleanValue()))) ;
		}
	}
}
