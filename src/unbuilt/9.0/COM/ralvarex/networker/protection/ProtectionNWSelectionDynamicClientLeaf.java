/*
 * Builds the details view for a dynamic-client protection group in the selection tree.
 * getDetailsMetaInfo takes the parent's client metadata, merges the components of its tabs into
 * one attribute, and places them with the client table attributes inside the group's own meta.
 * getDetailsInstanceObject queries the group by name, reads its work item query for tag filters
 * and tag lines, adds its policy workflows, and attaches the clients returned by
 * getClientsFilteredByTags. When the protection state or the workflow text changes, it stores the
 * new values and refreshes the selection tree. The property editor uses the parent's details meta
 * without its table display.
 */
package COM.ralvarex.networker.protection;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.Debug;

import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class ProtectionNWSelectionDynamicClientLeaf extends
		ProtectionNWSelectionClientLeaf {

    	/**
    	 * Each value found under this path is a tab name, and it is joined with
    	 * TAB_COMPS_PREFIX_PATH to find that tab's components; for a tab x the path is
    	 * "/display_desc/attribute_display/components/x/components".
    	 */
    	private static final String TAB_NAMES_PATH = "/display_desc/attribute_display/tab_names/";
    	private static final String TAB_COMPS_PREFIX_PATH = "/display_desc/attribute_display/components/";
    	/**
    	 * Points into the group meta loaded in getDetailsMetaInfo; the client table attributes and
    	 * the merged components are appended at this location.
    	 */
    	private static String DYNAMIC_CLIENT_TABLE_COMPS_PATH = TAB_COMPS_PREFIX_PATH + "work_items_panel/components/table_display/";

  
	public ProtectionNWSelectionDynamicClientLeaf() {
	    super();
	}

	public ProtectionNWSelectionDynamicClientLeaf(String serverName,
	    String selectionName, RootNavigationNode rootNode,
	    ServiceProvider provider, String state) {
	    super (serverName, selectionName, rootNode, provider, state, 
		   "i_tree_selection_16-notprotected");
	}

	/**
	 * Nothing may be dropped on this node.
	 */
	@Override
	public boolean allowsDrop(Transferable t) {
	    return false;
	}

	@Override
	public String getClosedIcon() {
	    // The unprotected flag is updated by getDetailsInstanceObject, so the icon follows the
	    // last details load.
	    if(unprotected) {
		return "i_tree_selectionnotprotected_16";
	    }
	    return "i_tree_selection_16";
	}
	@Override
	public String getDetailsTitle() {
	    return selectionName;
	}

	@Override
	public GtObject getDetailsMetaInfo() throws Exception {
	    
	    GtObject nsrClientMeta = super.getDetailsMetaInfo();	  
	    GtAttrList tabComponents = new GtAttrList();

	    GtValueList tabNames = GtPath.newInstance().selectValues(nsrClientMeta, TAB_NAMES_PATH); 
	    GtPath path = GtPath.newInstance();

	    for(GtValue tab : tabNames) {
		GtAttr componentsAttr = path.selectFirstAttr(nsrClientMeta, TAB_COMPS_PREFIX_PATH + tab.getStringValue() + "/"  + "components");
		// Assumes every listed tab has a components attribute whose first value is an attribute
		// list; a missing one throws and getDetailsMetaInfo fails.
		GtAttrList al = componentsAttr.getValueList().get(0).getAttrListValue();
		tabComponents.addAll(al);
	    }

	    // Components from all tabs, in tab order, go into one attribute, and that attribute is
	    // placed after the client table attributes.
	    GtAttr components = new GtAttr("components"); 
	    components.addValue(new GtValue(tabComponents));
	    GtAttr sourceTableAttr = nsrClientMeta.getAttrList().findAttr("table_display");
	    
	    GtAttrList clientsTableAttrList = sourceTableAttr.getValueList().get(0).getAttrListValue();

	    // The returned meta is the group detail meta with the client table merged in, not the
	    // parent's meta.
	    GtObject metaInfo = Util.getGuiMetaObject(ProtectionNWSelectionQueryLeaf.class, 
							     "/oily/nwadmin/meta", "group_dynamic_client_det");
	    GtAttr tableAttr = GtPath.newInstance().selectFirstAttr(metaInfo, DYNAMIC_CLIENT_TABLE_COMPS_PATH );
	    
	    GtAttrList tableAttrList = tableAttr.getValueList().get(0).getAttrListValue();	    

	    for(GtAttr attr : clientsTableAttrList) {
		tableAttrList.addAttr(attr);
	    }
	    
	    tableAttrList.addAttr(components);
	    
	    return metaInfo;
	}
        
	@Override
	public GtObject getDetailsInstanceObject() {
	    
	    GtObject instanceData = null;
	    try 
	    {
		String currActionSequencePolicy = null;
		boolean unprotectedCur = false;
		GtAttrList queryAttributes = new GtAttrList();
		queryAttributes.addAttr(new GtAttr("name", new GtValue(selectionName)));
		GtObjectList res =
		    performRapQuery("NSR Protection Group",queryAttributes, 
				    getMessage(1), 
				    ((RapResourceNode)getParent()).getShowList());
	       	
	       	if((res != null) && (res.size() > 0)) 
		{
		    // Resource numbers are generated from the full result before only its first object is
		    // used.
		    generateResnum(res);
		    GtObject resObject = (GtObject)res.get(0);
		    GtAttrList resAttrList = resObject.getAttrList();
	       	    
		    GtAttr workItemQueryAttr = resAttrList.findAttr("work item query");
		    // Add a virtual attr "group_type" so that we can show the client card only for dynamic client groups
		    resAttrList.addAttr(new GtAttr("group_type", new GtValue("dynamic client")));
		    GtValueList tags = null;

		    if ((workItemQueryAttr != null) && (workItemQueryAttr.getValueList() != null))
		    {
			GtValueList queryList = workItemQueryAttr.getValueList();
			// Only the first query value decides the client filter: "all-clients" leaves tags
			// null. A value such as "tag=a,b" splits into two tokens, and "a,b" becomes the filter
			// list. A value with no "=" or with more than one "=" also leaves tags null, and the
			// text before "=" is not checked.
			if(!(queryList.getFirstValue().equals(new GtValue("all-clients")))) {
			    GtValue tagValue = queryList.getFirstValue();
			    String[] tokens = tagValue.getStringValue().split("=");
			    if(tokens.length == 2) {
				tags = GtValueList.valueListFromString(tokens[1]);
			    }
			}
		    }

		    if ((workItemQueryAttr != null) && (workItemQueryAttr.getValueList() != null))
		    {
			GtValueList queryList = workItemQueryAttr.getValueList();
			Map<String,List<GtValue>> queryMap = new HashMap<String,List<GtValue>>();

			// Each value "name=v1,v2" maps name to the list [v1, v2]; values with no "=" or that
			// begin with "=" are skipped, and a repeated name replaces the earlier list.
			for(int j = 0; j < queryList.size(); j++) {
			    String queryValue = queryList.get(j).getStringValue();
			    int index = queryValue.indexOf("=");
			    if(index > 0) {
				String resourceName = queryValue.substring(0, index);
				List<GtValue> list = new ArrayList<GtValue>();
				queryMap.put(resourceName, list);
				String  resources = queryValue.substring(index+1);
				StringTokenizer st = new StringTokenizer(resources, ",");
				while(st.hasMoreElements()) list.add(new GtValue(st.nextToken()));
			    }
			}
			
			boolean noClientTags = true;
			if(queryMap.get("tag") != null) 
			{
			    List<GtValue> clientTags = queryMap.get("tag");
			    GtAttr clientTagAttr = new GtAttr("tag", 6);
			    
			    StringBuffer sb = null;
			    
			    // Tags are joined one per line, and the panel's rows meta is set to the tag count
			    // so each tag shows on its own row.
			    for(int j = 0; j < clientTags.size(); j++) 
			    {
				if(sb == null) {
				    sb = new StringBuffer();
				    sb.append(clientTags.get(j));
				} else {
				    sb.append("\n");
				    sb.append(clientTags.get(j));
				}
				noClientTags = false;
			    }
			    
			    if(sb != null) {
				clientTagAttr.addValue(new GtValue(sb.toString()));
				GtAttrList al = new GtAttrList();
				al.addAttr(new GtAttr("rows", new GtValue(clientTags.size())));
				getPanel().updateMeta(new GtAttr("tag", new GtValue(al)));
			    }
			    
			    resAttrList.addAttr(clientTagAttr);
			}
			
			// The tag field loses its border when the query has no tag entry or the tag list is
			// empty.
			getPanel().setFlagForAttrInPanel("tag", "no_bordered", noClientTags);
		    }
		    else
		    {
			// With no work item query, neither tags nor workflows are read from it, so both fields
			// are shown without a border.
			getPanel().setFlagForAttrInPanel("policy_workflow", "no_bordered", true);
			getPanel().setFlagForAttrInPanel("tag", "no_bordered", true);
		    }
		    
		    Map<String,Map<String,List<String>>> map = null;

		    // If the policies map can't be read, the error is shown, map stays null, and the group
		    // counts as unprotected.
		    try {
		       map = getSelectionsPoliciesMap();
		    }
		    catch(Exception e)
		   {
			GwtDialog.exceptionDialog(getServiceProvider(), e);
		    }
		    
		    GtAttr actionSeqsAttr = new GtAttr("policy_workflow", 6);
		    boolean noActionSequence = true;
		    
		    if(map != null) {
			Map<String,List<String>> policiesMap = map.get(selectionName);
			
			if(policiesMap != null) {
			    Object[] keys = policiesMap.keySet().toArray();
			    StringBuffer sb = null;
			    int rows = 0;
			    
			    // Every workflow of every policy adds one line and one row; two policies with one
			    // and two workflows give three rows.
			    for(int j = 0; j < keys.length; j++) {
				String policy = (String)keys[j];
				List<String> actionSeqs = policiesMap.get(policy);
				// A group listed in the policies map counts as protected even when it has no
				// workflows.
				unprotectedCur = false;
				for(int k = 0; k < actionSeqs.size(); k++) 
				{
				    if(sb == null) {
					sb = new StringBuffer(); 
				    } else {
					sb.append("\n"); 
				    }
				    sb.append(NetWorkerUtil.getPolicyWorkflowDisplayName(actionSeqs.get(k)
									   , policy));
				    rows++;
				}
			    }
			    
			    noActionSequence = rows > 0 ? false: true;
			    GtAttrList al = new GtAttrList();
			    al.addAttr(new GtAttr("rows", new GtValue(rows)));
			    // The rows meta is updated even when rows is zero; the workflow attribute is added
			    // only when there is text.
			    getPanel().updateMeta(new GtAttr("policy_workflow", new GtValue(al)));
			    if(sb != null) {
				currActionSequencePolicy = sb.toString();
				actionSeqsAttr.addValue(new GtValue(currActionSequencePolicy));
				resAttrList.add(actionSeqsAttr);
			    }
			} else {
			    unprotectedCur = true;
			}
		    } else {
			unprotectedCur = true;
		    }
		    
		    getPanel().setFlagForAttrInPanel("policy_workflow", "no_bordered", noActionSequence);
		    
		    instanceData = new GtObject();
		    instanceData.addAttrList(resAttrList);
		    
		    // A null tags value leaves the client query without a tag attribute.
		    GtValueList clients = getClientsFilteredByTags(tags);
		    
		   // The table attribute is added only when at least one client came back.
		   if(!clients.isEmpty()) {
		       GtAttr tableAttr = new GtAttr("table_display");
		       tableAttr.addValueList(clients);
		       instanceData.addAttr(tableAttr);
		   } 
		    // When the protection state or the workflows changed, refresh the selection
		    // tree so the node is marked accordingly.
		    if(unprotected != unprotectedCur || 
		       ( ((currActionSequencePolicy == null)&&(actionSequencePolicy != null)) ||
			 ((currActionSequencePolicy!= null)&&(actionSequencePolicy == null)) ||
			 ((currActionSequencePolicy != null) && (actionSequencePolicy != null) &&
			  !currActionSequencePolicy.equals(actionSequencePolicy)) 
			 ))
			{
				// Both values are stored before the refresh, so a later load with the same state
				// and text does not refresh again.
				unprotected = unprotectedCur;
				actionSequencePolicy = currActionSequencePolicy;
				getSelectionManager().refreshSelection(); 
			}
		}
	    }
	    catch( Exception err ) 
	    {
		// Any failure is shown in a dialog. The result is null if the failure came before the
		// instance object was created; otherwise it is the partly filled object.
		GwtDialog.exceptionDialog(getServiceProvider(), err);
	    }
	    return instanceData;
	}

        @Override
	public GtObject getResourceEditorMetaAndInstance(String operation, GtObjectList reInstance) 
	    throws Exception
	{
	    GtObject dialogMeta = null;
	    
	    if (operation.equals("create_resource")) 
	    {
		dialogMeta = retrieveResourceMeta(true, getResourceType(), 
						  3, reInstance);
	    }
	    else // property editor
	    {
		// Get the meta info first
		meta = super.getDetailsMetaInfo();
	
		dialogMeta = meta.makeCopy();
				
		Util.removeTableDisplayFromMeta(dialogMeta);

		GtObject instanceData = getResourceInstanceObject(getResourceType(), 
								  getShowList());
	      
		if (instanceData != null) 
		{
		    // The caller's list receives the current instance only when one was found.
		    reInstance.addElement(instanceData);
		}
	    }

	    return dialogMeta;
	}

        private GtValueList getClientsFilteredByTags(GtValueList tagFilters) {
	    GtValueList returnList = new GtValueList();
	    GtAttrList clientList = new GtAttrList();
	    GtAttrList queryAttributes = null;
	    
	    // Tag filters become one multi-valued tag attribute; with no filters the query carries no
	    // attributes.
	    if(tagFilters != null) {
		GtAttr tagAttr = new GtAttr("tag");
		tagAttr.addValueList(tagFilters);
		queryAttributes = new GtAttrList();
		queryAttributes.addAttr(tagAttr);
	    }
	    
	    GtObjectList clients = null;
	    try {
		clients = performRapQuery(getServer(), super.getRapProgramNumber(), 
                        super.getRapProgramVersion(),
					  "NSR client",queryAttributes, 
					  "networker/query_resources",
					  getShowList());
	    }
	    catch(Exception e) {
		// A failed client query is logged and shown in a dialog, and yields an empty list.
		Debug.println(e);
		GwtDialog.exceptionDialog(getServiceProvider(), e);
	    }

	    if(clients != null) {
		Iterator<GtObject> objectIterator = clients.iterator();
		while(objectIterator.hasNext()) {
		    GtAttrList al = objectIterator.next().getAttrList();
		    // Each client's attribute list becomes one value, and so one row of the table display.
		    returnList.add(new GtValue(al));
		}
	    }
	    return returnList;
	}
    }
