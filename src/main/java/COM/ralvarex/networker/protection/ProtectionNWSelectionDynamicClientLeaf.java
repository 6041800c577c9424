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

/*
* Represents an client selection leaf node in the node jTree
*/

public class ProtectionNWSelectionDynamicClientLeaf extends ProtectionNWSelectionClientLeaf
{

    private static final String TAB_NAMES_PATH = "/display_desc/attribute_display/tab_names/";
    private static final String TAB_COMPS_PREFIX_PATH = "/display_desc/attribute_display/components/";

    /**
     * Path to the table_display inside the group_dynamic_client_det meta, where the client table
     * is merged in.
     */
    private static String DYNAMIC_CLIENT_TABLE_COMPS_PATH = "/display_desc/attribute_display/components/work_items_panel/components/table_display/";

    public ProtectionNWSelectionDynamicClientLeaf()
    {

    }

    // @param serverName -- server name where this request sent to
    // @param selectionName -- client name
    // @param rootNode -- root node of jtree
    // @param provider -- service provider
    // @param state -- state passed on to the client leaf
    public ProtectionNWSelectionDynamicClientLeaf(String serverName,
	    String selectionName, RootNavigationNode rootNode,
	    ServiceProvider provider, String state)
    {
	super(serverName, selectionName, rootNode, provider, state,
		"i_tree_selection_16-notprotected");

    }

    /**
     * Overrides default method from resources nodes to always disallow drop on client leaf
     */
    public boolean allowsDrop(Transferable t)
    {
	// Drop is always refused on this leaf, whatever is being transferred.
	return false;
    }

    public String getClosedIcon()
    {
	// The unprotected flag is updated by getDetailsInstanceObject, so the icon follows the last
	// details load.
	if (unprotected) {
	    return "i_tree_selectionnotprotected_16";
	} else
	    return "i_tree_selection_16";
    }

    public String getDetailsTitle()
    {
	return selectionName;
    }

    /**
     * Return the meta information to display in the leaf details view
     *
     * @return the meta information to display in the leaf details view
     */
    public GtObject getDetailsMetaInfo() throws Exception
    {
	// Retrieve the NSR client meta data

	GtObject nsrClientMeta = super.getDetailsMetaInfo();

	// Construct a list of all the component tabs listed in nsr client
	// meta under the "tab_names" attribute.
	// And then add each tab component to one components attribute so that
	// the new
	// group work_items panel group component can use

	// Construct a list of components to display in the the tabs listed in
	// the tab names attribute. This list will be assigned to a "components"
	// attribute.

	GtAttrList tabComponents = new GtAttrList();

	// The tab_names attribute must be present in the client meta, but tab_mapped_names is
	// optional.
	GtAttrList resourceMetaAttrList = nsrClientMeta.getAttrList();
	GtAttr resourceTabsAttr = resourceMetaAttrList.findAttr("tab_names");
	GtAttr resourceTabsMappedAttr = resourceMetaAttrList.findAttr("tab_mapped_names");

	GtValueList resourceTabsValueList = resourceTabsAttr.getValueList();
	GtValueList resourceTabsMappedValueList = null;
	if (resourceTabsMappedAttr != null) {
	    resourceTabsMappedValueList = resourceTabsMappedAttr.getValueList();
	}

	for (int i=0; i<resourceTabsValueList.size(); i++)
	{
	    String eachTab = null;
	    GtAttr eachTabAttr = null;
	   
	    // The actual name of the tab attribute may be different then the name for
	    // this tab displayed in the gui, therefore look to see if there a mapped name 
	    // in the 'tab_mapped_names' attribute.

	    if (resourceTabsMappedValueList != null && resourceTabsMappedValueList.get(i) != null)
	    {
	    	eachTab = resourceTabsMappedValueList.get(i).getStringValue();
	    	eachTabAttr = resourceMetaAttrList.findAttr(eachTab);
		
	    }
	    if (eachTabAttr == null)
	    {
                eachTab = resourceTabsValueList.get(i).getStringValue();
                eachTabAttr = resourceMetaAttrList.findAttr(eachTab);
		
	    }

	    // Tabs whose name matches no attribute contribute no components.
	    if (eachTabAttr != null) 
	    {
		
		// Each tab attribute holds one attribute list, and its "components" value list is merged
		// into the single combined list.
		GtAttrList al = eachTabAttr.getValueList().getFirstValue()
			.getAttrListValue();
		tabComponents.addAll(al.getAttr("components").getValueList()
			.getFirstValue().getAttrListValue());
	    }
	}

	// Now add components attribute to hold all the components listed in
	// the
	// tab names
	GtAttr components = new GtAttr("components");
	components.addValue(new GtValue(tabComponents));

	// Retrieve the client table display and merge it with the new
	// groups meta table in the dynamic client meta object or else it
	// would create another empty table by the same name
	// (table_display) in the second group panel
	GtAttr sourceTableAttr = nsrClientMeta.getAttrList().findAttr(
		"table_display");

	// Only the first value of the client's table_display is merged.
	GtAttrList clientsTableAttrList = sourceTableAttr
		.getValueList().get(0).getAttrListValue();

	// Finally build and update the meta data from the meta reference file
	// for this new extra panel to be added to the bottom of the right
	// detail view.
	GtObject metaInfo = Util.getGuiMetaObject(
		ProtectionNWSelectionQueryLeaf.class, "/oily/nwadmin/meta",
		"group_dynamic_client_det");

	GtAttr tableAttr = GtPath.newInstance().selectFirstAttr(metaInfo,
		DYNAMIC_CLIENT_TABLE_COMPS_PATH);
	GtAttrList tableAttrList = tableAttr.getValueList().get(0)
		.getAttrListValue();

	// Now add remaining client table attributes to new group table
	for (GtAttr attr : clientsTableAttrList) {
	    tableAttrList.addAttr(attr);
	}

	// Finally add in the client components collected from the tabs
	tableAttrList.addAttr(components);

	return metaInfo;
    }

    /**
     * Returns the detailed view instance data for this client leaf.
     * @return GtObject  instance object to be displayed in the detail panel
     */
    public GtObject getDetailsInstanceObject() {

        // Stays null when the group query finds nothing or fails before the object is built.
        GtObject instanceData = null;

        try {
            // Get the protection group attributes
            GtAttrList queryAttributes = new GtAttrList();
            queryAttributes.addAttr(new GtAttr("name", new GtValue(
                    selectionName)));

            GtObjectList res = performRapQuery("NSR Protection Group",
                    queryAttributes, getMessage(MSG_GET_DETAILS_INSTANCE),
                    ((RapResourceNode) getParent()).getShowList());

            if (res != null && res.size() > 0) {
                
                // Used to generate a unique identifier (resnum) for the
                // new GtAttrList.
                generateResnum(res);

                GtObject resObject = res.get(0);
                GtAttrList resAttrList = resObject.getAttrList();

                // Determine the work item query of this protection group
                GtAttr workItemQueryAttr = resAttrList.findAttr("work item query");
                
                // Add the group_type attr here.
                resAttrList.addAttr(new GtAttr("group_type", new GtValue("dynamic client")));

                //Determine selected tags for this dynamic group, if any
                GtValueList tags = null;
                if ((workItemQueryAttr != null)
                        && (workItemQueryAttr.getValueList() != null)) {
                    GtValueList queryList = workItemQueryAttr.getValueList();
                    // Only the first query value decides the filter. "all-clients" leaves tags
                    // null, so every client is listed. Any other single "name=values" value, such
                    // as "tag=gold,silver", filters on "gold,silver". A value with no '=' or
                    // several '=' gives no filter.
                    if (!queryList.getFirstValue().equals(new GtValue("all-clients"))) {
                        GtValue tagValue = queryList.getFirstValue();
                        // Usually this query value is of form "tag=val1, val2, va3, ..."
                        String[] tokens = tagValue.getStringValue().split("=");
                        if (tokens.length == 2) {
                            // Strip off prefix, 'tag=', to form list of individual values
                            tags = GtValueList.valueListFromString(tokens[1]);
                        }
                    }
                }

                if ((workItemQueryAttr != null)
                        && (workItemQueryAttr.getValueList() != null)) {
                    //possible multivalued attribute so iterate through it
                    GtValueList queryList = workItemQueryAttr.getValueList();
                    // This maps each query name to its values. For example, "tag=gold, silver"
                    // gives tag to ["gold", " silver"], keeping the space because the tokenizer
                    // does not trim. Values with no name before '=' are skipped, and a repeated
                    // name keeps only its last entry.
                    Map<String, List<GtValue>> queryMap = new HashMap<String, List<GtValue>>();
                    for (int i = 0; i < queryList.size(); i++) {
                        String queryValue = queryList.get(i).getStringValue();
                        int index = queryValue.indexOf("=");
                        if (index > 0) {
                            String resourceName = queryValue.substring(0, index);
                            List<GtValue> list = new ArrayList<GtValue>();
                            queryMap.put(resourceName, list);
                            String resources = queryValue.substring(index + 1);

                            StringTokenizer st = new StringTokenizer(resources, ",");
                            while (st.hasMoreElements()) {
                                list.add(new GtValue(st.nextToken()));
                            }
                        }
                    }
                    // Add the policy client tag filter list to the group attributes so it may
                    // be displayed to the user if it exists.
                    boolean noClientTags = true;
                    if (queryMap.get("tag") != null) {
                        List<GtValue> clientTags = queryMap.get("tag");
                        GtAttr clientTagAttr = new GtAttr("tag", GtValue.GT_STRING);
                        StringBuilder sb = null;
                        // Tags are joined with newlines, so three tags make three lines and a row
                        // count of 3.
                        for (int j = 0; j < clientTags.size(); j++) {
                            if (sb == null) {
                                sb = new StringBuilder();
                                sb.append(clientTags.get(j));
                            } else {
                                sb.append("\n");
                                sb.append(clientTags.get(j));
                            }
                            noClientTags = false;
                        }

                        // Update the number of rows to display for the 'tag' group panel
                        // attribute prior to populating it so that no scrollbars wil show
                        // in the details tab of the viewer to the user.
                        if (sb != null) {
                            clientTagAttr.addValue(new GtValue(sb.toString()));
                            GtAttrList al = new GtAttrList();
                            al.addAttr(new GtAttr("rows", new GtValue(
                                    clientTags.size())));
                            getPanel().updateMeta(
                                    new GtAttr("tag", new GtValue(al)));
                        }
                        // The tag attribute is added even when it holds no value.
                        resAttrList.addAttr(clientTagAttr);
                    }

                    // The tag panel loses its border when there are no tags to show.
                    getPanel().setFlagForAttrInPanel("tag", "no_bordered",
                            noClientTags);

                } else {
                    // Disable work items panel
                    getPanel().setFlagForAttrInPanel("policy_workflow",
                            "no_bordered", true);
                    getPanel().setFlagForAttrInPanel("tag", "no_bordered", true);
                }

                // Add the policy workflow names refrenced by this group
                // so they may be displayed to the user in the details tab.

                Map<String, Map<String, List<String>>> map = null;
                try {
                    map = getSelectionsPoliciesMap();
                } catch (Exception e) {
                    GwtDialog.exceptionDialog(getServiceProvider(), e);
                }
                
                boolean unprotectedCur = false;
                
                //NW build a newline separated list of action sequences referenced by 
                //this group for use in detecting if client unprotected state
                //has changed by a the user using the Add/remove workflow dialog.
                String currActionSequencePolicy = null;
                
                GtAttr actionSeqsAttr = new GtAttr("policy_workflow", GtValue.GT_STRING);
                boolean noActionSequence = true;
                // The group counts as unprotected when the policy map is unavailable or does not
                // list this group. If it is listed with no policies, it stays protected.
                if (map != null) {
                    Map<String, List<String>> policiesMap = map
                            .get(selectionName);

                    if (policiesMap != null) {
                        Object[] keys = policiesMap.keySet().toArray();
                        StringBuilder sb = null;
                        int rows = 0;
                        for (int j = 0; j < keys.length; j++) {

                            String policy = (String) keys[j];
                            List<String> actionSeqs = policiesMap.get(policy);
                            // The group is protected when it is referenced by a policy.
                            unprotectedCur = false;
                            for (int k = 0; k < actionSeqs.size(); k++) {
                                if (sb == null) {
                                    sb = new StringBuilder();
                                } else {
                                    sb.append("\n");
                                }

                                sb.append(NetWorkerUtil
                                        .getPolicyWorkflowDisplayName(
                                                actionSeqs.get(k), policy));
                                rows++;

                            }

                        }
                        // Rows count workflows across all policies, so this is true only if none
                        // were found.
                        noActionSequence = rows > 0 ? false : true;

                        // Update the number of rows to display for the number of workflows attribute
                        // prior to populating it so that the no scrollbars show to user in panel.
                        GtAttrList al = new GtAttrList();
                        al.addAttr(new GtAttr("rows", new GtValue(rows)));
                        getPanel().updateMeta(
                                new GtAttr("policy_workflow", new GtValue(al)));

                        // The workflow attribute is added only when at least one workflow exists,
                        // and its text is kept for change detection.
                        if (sb != null) {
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
                // If no action sequence referenced by this group
                // disable work items panel
                getPanel().setFlagForAttrInPanel("policy_workflow",
                        "no_bordered", noActionSequence);

                instanceData = new GtObject();
                instanceData.addAttrList(resAttrList);

                // Now append the clients from the query, filtered by the
                // selected tags if there are any
                GtValueList clients = getClientsFilteredByTags(tags);
                // The client table is added only when the client query returned something.
                if (!clients.isEmpty()) {
                    GtAttr tableAttr = new GtAttr("table_display");
                    tableAttr.addValueList(clients);
                    instanceData.addAttr(tableAttr);
                }

                // If previous and current unpotected toggle are different then
                // Need to update nodes status accordingly. 
                if (unprotected != unprotectedCur
                        || //Also if client is not in an action seq, 
                        //action seqs will be null for both.
                        (currActionSequencePolicy == null && actionSequencePolicy != null)
                        || (currActionSequencePolicy != null && actionSequencePolicy == null)
                        || (currActionSequencePolicy != null && actionSequencePolicy != null && !currActionSequencePolicy
                                .equals(actionSequencePolicy))) {

                    unprotected = unprotectedCur;
                    actionSequencePolicy = currActionSequencePolicy;

                    // since unprotected stsatus has changed the selection type has changed as well, thus
                    // refreshing its ancestors in order to get the proper tree node rendered.
                    getSelectionManager().refreshSelection();

                }

            }

        } catch (Exception err) {
            // Errors are shown in a dialog rather than thrown. If the failure comes before the
            // object is built, null is returned.
            GwtDialog.exceptionDialog(getServiceProvider(), err);
        }
        return instanceData;
    }
    /**
     * Returns the resource editor meta data and even instances when needed.
     * @param operation - the edit operation to perform on the selected resource
     * @param reInstance - the attributes to store the resource instance object, only
     * applicable for modify operation.
     * @exception Exception - unexpected error
     */

    public GtObject getResourceEditorMetaAndInstance(String operation,
	    GtObjectList reInstance) throws Exception
    {
	GtObject dialogMeta = null;

	// A create operation gets fresh resource meta. Any other operation reloads the client meta
	// into the meta field.
	if (operation.equals("create_resource")) {
	    dialogMeta = retrieveResourceMeta(true, getResourceType(),
		    MSG_GET_RESOURCE_INFO, reInstance);
	} else {
	    // Retrieve the NetWorker SELECTION Group Client meta data

	    meta = super.getDetailsMetaInfo();

	    // Use a copy of meta data since modifications are made to meta data
	    // goo.
	    dialogMeta = meta.makeCopy();
	    // The copy keeps the stored meta intact while the table display is stripped for the
	    // editor.
	    Util.removeTableDisplayFromMeta(dialogMeta);

	    GtObject instanceData = getResourceInstanceObject(
		    getResourceType(), getShowList());

	    // The caller's list gains an instance only if one was found.
	    if (instanceData != null) {
		reInstance.addElement(instanceData);
	    }
	}

	return dialogMeta;
    }

    /** Query the NSR client resources, restricted to the given tags if any.
     * @param tagFilters the tags to filter the clients by, or null for all clients
     * @return the attribute lists of the found clients
     */

    private GtValueList getClientsFilteredByTags(GtValueList tagFilters) {
        
        GtValueList returnList = new GtValueList();
  
        GtAttrList al = new GtAttrList();

        GtAttrList queryAttributes = null;

        // With no tag filter the query has no attributes, so every NSR client is returned.
        if (tagFilters != null) {
            GtAttr tagAttr = new GtAttr("tag");
            tagAttr.addValueList(tagFilters);
            queryAttributes = new GtAttrList();
            queryAttributes.addAttr(tagAttr);
        }

        GtObjectList clients = null;

        try {

            clients = performRapQuery(getServer(),
                    super.getRapProgramNumber(), super.getRapProgramVersion(),
                    "NSR client", queryAttributes, "networker/query_resources",
                    getShowList());

        } catch (Exception e) {
            Debug.println(e);
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }

        if (clients != null) {
            Iterator<GtObject> objectIterator = clients.iterator();
            while (objectIterator.hasNext()) {
                // Each client's attribute list becomes one value of the table.
                al = objectIterator.next().getAttrList();
                returnList.add(new GtValue(al));
            }
        }
        return returnList;
    }
}
