/*
 * Builds and saves one data protection policy action from a multi-page wizard, and produces the
 * review text and client filter rows that its pages show. When the wizard finishes, the nested
 * action merges each page's attributes in wizard page order over an empty list or over the
 * existing action's properties. It then writes the result to the policy inside one begin/end
 * transaction. The shared fields (wizard, page map, policy, node) are read by the nested classes,
 * so they must be set before any page or the action runs. Filter helpers read the same panel
 * controls, addressed as "filterName.control", to build, validate and render the work item filter.
 */
package COM.ralvarex.networker.protection;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.GtUtils;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.util.I18N;

import java.text.FieldPosition;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Implements GtActionListener and holds the wizard state that the inner action and page classes
 * read directly.
 */
public class PolicyActionWizard implements GtActionListener {

    private GwtWizard wizard;

    /**
     * Workflow that holds the action when the wizard opens; invokeAction compares it with the
     * "workflowName" control to tell whether the action was moved.
     */
    private String actionSequenceName;
    /**
     * Passed to policy.updateAction as the name of the action being written; stays null unless
     * assigned elsewhere.
     */
    private String originalActionName = null;
    /**
     * Existing attributes of the action; outside create or insert mode, invokeAction uses a copy
     * of it as the base for the saved action.
     */
    private GtAttrList actionProperties;

    /**
     * Maps wizard page names to their page objects; a wizard page with no entry is skipped by both
     * review and invoke.
     */
    private HashMap<String, ActionWizardPage> pageNameToPage;

    DataProtectionPolicy policy;

    /**
     * Names already used, checked case-insensitively when a name is generated; when null, the
     * generated name is the bare action type.
     */
    private GtValueList existingActionNames;

    private NetWorkerResourceNode node;

    /**
     * Labels for filter attribute names in the review; a name with no entry gets a null label.
     */
    public static HashMap<String, String> filtersToDisplayName = new HashMap<>();

    /**
     * Attribute key for the VMware internal storage flag, which invokeAction forces to false when
     * a destination pool is chosen.
     */
    public static String NSRJSONPROP_ACTION_BACKUP_VMWARE_USE_VBA_INTERNAL_STORAGE =
            "abvUseVbaInternalStorage";

    /**
     * Action to complete the Policy Action Creation Management Wizard.
     *
     */
    public class PolicyActionWizardAction extends RemoteAgentWizardInteractionApi.WizardAction {

        public String getName() {
            return "policy action wizard";
        }

        /**
         * The title depends only on the mode: one text when editing properties, another for every
         * other mode.
         */
        public String getActionTitle() {
            if ( isProperties() ) {
                return I18N.JI18N( 127516, "Modifying Action" );
            } else {
                return I18N.JI18N( 127515, "Creating new Action" );
            }
        }

        public int getPriority() {
            return 1;
        }

        /**
         * Walks the pages in wizard order, from getFirstPage until getPageAfter returns -1, and
         * appends each page's review fragment inside one HTML table; a null fragment adds nothing.
         */
        public String getReviewContents() {
            StringBuffer results =
                    new StringBuffer( "\n<table align=left frame=void cellpadding=0 cellspacing=1>" );

            for (int i = wizard.getFirstPage(); i != -1; i = wizard.getPageAfter(i) ) {
                ActionWizardPage page = pageNameToPage.get( wizard.getPageName(i) );
                if (page != null) {
                    String pageRev = page.getReviewContents();
                    if (pageRev != null) {
                        results.append( pageRev );
                    }
                }
            }

            results.append( "</table>" );

            return results.toString();
        }

        /**
         * Gathers the whole panel once, merges every page's attributes into one action, strips
         * empty attributes, and then writes the action, and possibly one re-linked sibling, within
         * one policy transaction.
         */
        public String invokeAction() throws Exception {

            GtAttrList action = null;
            // Create and insert start from nothing; other modes keep the existing attributes, so
            // values that no page returns still reach the saved action.
            if (isCreateOrInsert()) {
                action = new GtAttrList();
            } else {
                action = actionProperties.makeCopy();
            }

            // get the entire contents of the wizard
            GtObject wizardContent = wizard.getPanel().getObject( null, false, true );

            // iterate through the action key/value set to add attributes to the GtAttrList
            // we do this to get access to all the key/value pairs pertaining to this action
            for ( int i = wizard.getFirstPage(); i != -1; i = wizard.getPageAfter(i) ) {

                ActionWizardPage page = pageNameToPage.get( wizard.getPageName(i) );
                if (page != null) {
                    // get the attrlist corresponding to this page
                    GtAttrList al = page.getActionAttributes( wizardContent );
                    if (al != null) {
                        // when a VMware page sets a destination pool, the internal storage
                        // flag of the action is reset to false
                        if (page instanceof VMwareActionSpecificPage) {
                            // Example: the action holds abvUseVbaInternalStorage=true and the
                            // VMware page returns a destination pool, so the flag is replaced by
                            // false before the merge. A false or absent flag is left as it is.
                            if (al.getSingleValueForAttr("abvDestinationPool") != null) {
                                GtValue useInternalStorageValue = action.getSingleValueForAttr(NSRJSONPROP_ACTION_BACKUP_VMWARE_USE_VBA_INTERNAL_STORAGE);
                                if (useInternalStorageValue != null && useInternalStorageValue.getBooleanValue()) {
                                    action.removeAttr(NSRJSONPROP_ACTION_BACKUP_VMWARE_USE_VBA_INTERNAL_STORAGE);
                                    action.add(new GtAttr(NSRJSONPROP_ACTION_BACKUP_VMWARE_USE_VBA_INTERNAL_STORAGE, new GtValue(false)));
                                }
                            }
                        }
                        // Pages merge in wizard order onto the same list, so the final action
                        // reflects every page that returned attributes.
                        GtObject.mergeAttrLists( action, al);
                    }
                }
            }

            // Empty strings and an empty filter are removed here, before anything is sent to the
            // policy.
            removeEmptyValueAttr(action);

            // Every delete and update from here to endTransaction belongs to one policy
            // transaction.
            policy.beginTransaction();

            // the destination workflow is specified in this panel ctl.
            String asName = wizard.getPanel().getStringValue("workflowName");

            // the action was moved to another workflow: delete it from the old one
            if ( isProperties() && !asName.equals(actionSequenceName) ) {
                //get the action name vl, and delete it from the workflow.
                GtValueList vl = action.getValueListForAttr("actionName");
                // A moved action is first deleted from its old workflow, using its actionName
                // values, and then written into the new one by the next call.
                policy.deleteActions( node.getServiceProvider(), actionSequenceName, vl );
            }

            // Writes the merged action into the destination workflow read from the "workflowName"
            // control.
            policy.updateAction( node.getServiceProvider(), asName,
                    originalActionName, action );

            // A newly inserted or copied action may slot in ahead of an existing one. The first
            // other action in the workflow that has the same driver and accepts this action's type
            // as its driver is re-pointed to be driven by this action.
            if ( isInsert() || isCopy() ) {
                // add the 'drivenby' parameter
                final GtValue myName = action.getSingleValueForAttr( "actionName" );
                final GtValue drivenValue = action.getSingleValueForAttr( "actionDrivenBy" );

                GtAttr attr = policy.getActionsForActionSequence(asName, "attr");
                if ( attr != null && attr.getValueList() != null ) {
                    // find an action of the workflow which matches this creation/type
                    GtValueList vl = attr.getValueList();
                    for ( int i = 0; i < vl.size(); i++ ) {
                        GtAttrList al = vl.valueAt(i).getAttrListValue();
                        // ignore our own name
                        if( myName.equals(
                                al.getSingleValueForAttr("actionName") ) ) {
                            continue;
                        }

                        // only actions driven by the same action as this one
                        GtValue curDriven = al.getSingleValueForAttr("actionDrivenBy");

                        // Two actions share a driver when both have no actionDrivenBy, or when
                        // both have one and the values are equal.
                        if ( ( curDriven == null && drivenValue == null ) ||
                                ( curDriven != null && drivenValue != null
                                && curDriven.equals(drivenValue) ) ) {
                            String actionType =
                                    al.getSingleValueForAttr("actionType").getStringValue();
                            String fullActionType =
                                    actionType;

                            // The full type is the actionType string with abBackupSubtype
                            // appended, with no separator: type "T" with subtype "S" gives "TS",
                            // and without a subtype it is just "T".
                            GtValue val =
                                    al.getSingleValueForAttr("abBackupSubtype");
                            if ( val != null ) {
                                fullActionType += val.getStringValue();
                            }

                            // drivenByMap is keyed by the sibling's full type, and its set holds
                            // the full types that may drive that sibling.
                            HashSet<String> driven =
                                    ProtectionUtil.drivenByMap.get(fullActionType);

                            // Recomputes the new action's own full type, to test against the
                            // sibling's set.
                            actionType = action.getSingleValueForAttr("actionType").getStringValue();
                            fullActionType = actionType;
                            val = action.getSingleValueForAttr("abBackupSubtype");
                            if ( val != null ) {
                                fullActionType += val.getStringValue();
                            }

                            // Example: new X and existing Y are both driven by A, and Y's set
                            // contains X's type. Y becomes driven by X, which gives the chain A,
                            // X, Y.
                            if ( driven != null && driven.contains( fullActionType ) ) {
                                attr = new GtAttr("actionDrivenBy", action.getSingleValueForAttr("actionName") );
                                al.addAttr( attr );
                                policy.updateAction( node.getServiceProvider(), asName,
                                        al.getSingleValueForAttr("actionName").getStringValue(), al );
                                // Only the first matching sibling is re-linked.
                                break;
                            }
                        }
                    }
                }
            }

            // Closes the transaction opened above, through the node's service provider.
            policy.endTransaction( node.getServiceProvider() );

            if ( isProperties() ) {
                return I18N.JI18N( 127518, "Succesfully updated Action" );
            } else {
                return I18N.JI18N( 127517, "Succesfully created Action" );
            }

        }

        public String undo() throws Exception {
            return null;
        }

        /**
         * Remove any of the action attributes that are not defined.
         */
        private void removeEmptyValueAttr(GtAttrList list) {

            // Each of these four attributes is dropped when its first value is an empty string.
            removeEmptyStringValueAttr( list, "abvVbaName" );
            removeEmptyStringValueAttr( list, "acSourceStorageNode" );
            removeEmptyStringValueAttr( list, "acDestinationStorageNode" );
            removeEmptyStringValueAttr( list, "acDestinationPool" );

            //actionWorkItemFilter
            GtAttr attr = list.getAttr( "actionWorkItemFilter" );
            // A filter attribute with a null value list is dropped, which is how
            // extractPolicyFilterFromUI's result looks when no filter is enabled.
            if ( (attr != null) &&  ( attr.getValueList() == null)) {
                list.removeAttr( "actionWorkItemFilter" );
            }
        }

        /**
         * Check for string value attribute and if it is empty string, remove it.
         */
        private void removeEmptyStringValueAttr(GtAttrList list, String attrName) {
            GtAttr attr = list.getAttr(attrName);
            if ( (attr != null) && (attr.getValueList() != null)) {
                // Only the first value is checked; a null first value leaves the attribute in
                // place.
                GtValue val = attr.getValueList().valueAt(0);
                if (val != null &&  val.getStringValue().equals("")){
                    list.removeAttr( attrName );
                }
            }
        }

    }

    /**
     * Extract the filter contents from the UI. This includes time, client,
     * level, and save set filters.
     *
     * @param filterName The filter container name.
     *
     * @return A GtAttr containing the data.
     */
    public GtAttr extractPolicyFilterFromUI(String filterName)
    {
        // Each of the four sub-filters (time, clients, levels, save set types) is included only
        // when its control is not GTA_FILTER_NO_FILTER. Each one adds its values plus an Exclude
        // flag that is true only for GTA_FILTER_REJECT_FILTER.
        GtAttrList filters = new GtAttrList();

        GtObject obj = wizard.getPanel().getObject();
        // The named filter container must exist in the panel and hold an attribute list; otherwise
        // this dereference fails.
        GtAttrList al = obj.getAttrList().getSingleValueForAttr( filterName ).getAttrListValue();

        // time filter start/end
        String cal = al.getSingleValueForAttr( "time control" ).getStringValue();
        if ( !cal.equals( NetWorkerConstants.GTA_FILTER_NO_FILTER ) ) {
            // The start and end time attributes are copied and renamed, so the panel's own
            // attributes are not renamed.
            GtAttr attr = al.getAttr( "filter start time" ).makeCopy();
            attr.setName( "actionWorkItemFilterTimeRangeStart" );
            filters.addAttr( attr );

            attr = al.getAttr( "filter end time" ).makeCopy();
            attr.setName( "actionWorkItemFilterTimeRangeEnd" );
            filters.addAttr( attr );

            filters.addAttr(
                    new GtAttr( "actionWorkItemFilterTimeRangeExclude", new GtValue(
                            cal.equals( NetWorkerConstants.GTA_FILTER_REJECT_FILTER ) ? true :
                            false ) ) );
        }

        // client filter
        cal = al.getSingleValueForAttr( "clients control" ).getStringValue();
        if ( !cal.equals( NetWorkerConstants.GTA_FILTER_NO_FILTER ) ) {
            GtAttr clients = new GtAttr( "actionWorkItemFilterClient", 6 );

            GtValueList vl = al.getValueListForAttr( "filter clients" );
            for ( int i = 0; i < vl.size(); i++ ) {
                GtAttrList row = vl.valueAt(i).getAttrListValue();
                // Only rows whose checkbox is ticked add their client name.
                if ( row.getSingleValueForAttr( "filter checkbox" ).getBooleanValue() ) {
                    clients.addValue( row.getSingleValueForAttr( "name" ).makeCopy() );
                }
            }

            filters.addAttr( clients );
            filters.addAttr( new GtAttr( "actionWorkItemFilterClientExclude",
                    new GtValue( cal.equals( NetWorkerConstants.GTA_FILTER_REJECT_FILTER ) ? true : false ) ) );
        }

        // level filter
        cal = al.getSingleValueForAttr( "levels control" ).getStringValue();
        if ( !cal.equals( NetWorkerConstants.GTA_FILTER_NO_FILTER ) ) {
            GtAttr attr = new GtAttr( "actionWorkItemFilterLevel", 6 );

            if ( al.getSingleValueForAttr( "filter levels full" ).getBooleanValue() ) {
                // Each ticked level box adds one fixed value: full, incr, "1" for the cincr box,
                // and txnlog for logs.
                attr.addValue( new GtValue( "full" ) );
            }

            if ( al.getSingleValueForAttr( "filter levels incr" ).getBooleanValue() ) {
                attr.addValue( new GtValue( "incr" ) );
            }

            if ( al.getSingleValueForAttr( "filter levels cincr" ).getBooleanValue() ) {
                attr.addValue( new GtValue( "1" ) );
            }

            if ( al.getSingleValueForAttr( "filter levels logs" ).getBooleanValue() ) {
                attr.addValue( new GtValue( "txnlog" ) );
            }

            filters.addAttr( attr );
            filters.addAttr( new GtAttr( "actionWorkItemFilterLevelExclude",
                    new GtValue( cal.equals( NetWorkerConstants.GTA_FILTER_REJECT_FILTER ) ? true : false ) ) );
        }

        // saveset filter
        cal = al.getSingleValueForAttr( "saveset control" ).getStringValue();
        if ( !cal.equals( NetWorkerConstants.GTA_FILTER_NO_FILTER ) ) {
            GtAttr attr = new GtAttr( "actionWorkItemFilterSavesetType", 6 );

            if ( al.getSingleValueForAttr( "filter savset protectp" ).getBooleanValue() ) {
                attr.addValue( new GtValue( "protectpoint" ) );
            }

            if ( al.getSingleValueForAttr( "filter savset snapshot" ).getBooleanValue() ) {
                attr.addValue( new GtValue( "snapshot" ) );
            }

            filters.addAttr( attr );
            filters.addAttr( new GtAttr( "actionWorkItemFilterSavesetTypeExclude",
                    new GtValue( cal.equals( NetWorkerConstants.GTA_FILTER_REJECT_FILTER ) ? true : false ) ) );
        }

        // With no sub-filter enabled, the attribute is built without a value, and
        // removeEmptyValueAttr and getFilterReviewContents then treat it as empty.
        if ( filters.size() == 0 ) {
            return new GtAttr( "actionWorkItemFilter", 9 );
        } else {
            return new GtAttr( "actionWorkItemFilter", new GtValue( filters ) );
        }
    }

    public void getFilterReviewContents(String filterName, ActionWizardPage page, StringBuffer results )
    {
        // Rebuilds the filter from the current panel, so the review shows what the controls hold
        // now.
        GtAttr filter = extractPolicyFilterFromUI( filterName );

        if ( filter == null || filter.getValueList() == null ) {
            return;
        }

        // The sub-filter attributes sit in the attribute list of the filter's first value.
        GtAttrList al = filter.getValueList().valueAt(0).getAttrListValue();

        for(int i = 0; i < al.size(); i++ ) {
            GtAttr attr = (GtAttr)al.elementAt(i);
            String disp = filtersToDisplayName.get( attr.getName() );

            String value = null;
            // Start and end times are shown through the time-only formatter; Exclude flags are
            // shown as the reject or accept constant; any other value list is shown as its string
            // form, or as null when there is none.
            if ( attr.getName().equals( "actionWorkItemFilterTimeRangeStart" ) ||
                    attr.getName().equals( "actionWorkItemFilterTimeRangeEnd" ) ) {
                StringBuffer buf = new StringBuffer();
                value = GtUtils.timeOnlyFormatter.formatDate( attr.getValueList().valueAt(0), buf,
                        new FieldPosition( 0 )).toString();
            } else if ( attr.getName().contains( "Exclude" ) ) {
                value = attr.getValueList().valueAt(0).getBooleanValue() ? NetWorkerConstants.GTA_FILTER_REJECT_FILTER :
                    NetWorkerConstants.GTA_FILTER_ACCEPT_FILTER;
            } else {
                if ( attr.getValueList() != null ) {
                    value = attr.getValueList().valueListToString();
                }
            }

            page.addReviewItem( results, disp, value );
        }
    }

    /**
     * Builds one table row per client in clientsToShow, with the name and a checkbox ticked when
     * filteredClients contains it. Example: showing a, b, c with {b} filtered ticks only b; a null
     * filteredClients ticks none.
     */
    public GtAttr populateClientFilter(GtValueList filteredClients, GtValueList clientsToShow ) {
        GtAttr clients = new GtAttr( "filter clients", 9 );

        for ( GtValue val : clientsToShow ) {
            GtAttrList al = new GtAttrList();
            al.addAttr( new GtAttr( "name", val ) );
            al.addAttr( new GtAttr(  "filter checkbox", new GtValue( filteredClients == null ? false : filteredClients.contains( val ) ) ) );
            clients.addValue( new GtValue( al ) );
        }

        return clients;
    }

    /**
     * Limits the client filter to the clients of the workflow's group when it has any, and
     * otherwise offers every NSR client.
     */
    private GtAttr getFilterClientAttr( GtValueList filterClients, String asName) {

        GtAttr filterClientAttr = null;
        // get the group associated with this workflow
        GtValueList clientsInSelection = null;
        // The named workflow must exist, since its attribute list is read without a null check.
        GtAttrList workFlow = policy.getActionSequence(asName);
        GtValue group = workFlow.getSingleValueForAttr("workflowGroups");
        if (group != null) {
            // get clients from the group instead of the entire list
            clientsInSelection = getClients(group);
        }

        // no clients from the group: show all clients
        if ( clientsInSelection == null || clientsInSelection.size() == 0 ) {
            // The fallback runs when there is no group, or when the group lookup returns null or
            // an empty list.
            GtValueList allClients = NetWorkerUtil.getDomainForResourceType( node, "NSR client", null );
            filterClientAttr = populateClientFilter( filterClients, allClients  );
        }
        else {
            // For any existing filtered clients not in the group remove them
            GtValueList clientsDiff = getFilteredClientsToRemove(clientsInSelection, filterClients);
            if (clientsDiff != null && clientsDiff.size() > 0) {
                // More than one removed client uses the plural message and exactly one uses the
                // singular; both format the whole list as the placeholder.
                if (clientsDiff.size() > 1) {
                    GwtDialog.messageDialog(node.getServiceProvider(),
                            MessageFormat.format(I18N.JI18N(139046, "{0} are removed from Filters\\Clients section, since they are not in the associated group."), clientsDiff));
                } else {
                    GwtDialog.messageDialog(node.getServiceProvider(),
                            MessageFormat.format(I18N.JI18N(139047, "{0} is removed from Filters\\Clients section, since it is not in the associated group."), clientsDiff));
                }
                // Removes the out-of-group clients from the caller's own list, so those clients
                // stay unticked in the rows built next.
                for (int i = 0; i < clientsDiff.size(); i++) {
                    if (filterClients != null && filterClients.contains(clientsDiff.get(i))) {
                        filterClients.remove(clientsDiff.get(i));
                    }
                }
            }
            filterClientAttr = populateClientFilter( filterClients, clientsInSelection );
        }

        return filterClientAttr;
    }

    /**
     * This is to check if there is any existing filtered client which is not in the selected group.
     *
     * @param clientsToShow  = clients in the associated group
     * @param filteredClients = Existing filtered clients
     * @return list of clients to be removed from the filtered client list
     */
    private GtValueList getFilteredClientsToRemove(GtValueList clientsToShow, GtValueList filteredClients) {
        // Returns the filtered clients that are not in the group, in filtered-list order. Example:
        // group {a, b} with filtered {b, c} gives [c]. A null or empty input on either side gives
        // an empty list, never null.
        GtValueList clientsDiff = new GtValueList();
        if (filteredClients != null && filteredClients.size() > 0 && clientsToShow != null && clientsToShow.size() > 0) {
            for (int i = 0; i < filteredClients.size(); i++) {
                GtValue client = (GtValue) filteredClients.get(i);
                if (!clientsToShow.contains(client)) {
                    clientsDiff.add(client);
                }
            }
        }
        return clientsDiff;
    }

    /**
     * Resolves a group's clients through the protection group selection node for this server,
     * using the "work item desc" values of the selection.
     */
    private GtValueList getClients(GtValue group) {


        GtValueList clients = new GtValueList();
        if (group != null) {
            try {
                String[] path = {node.getServer(), NetWorkerConstants.GTV_NSRTYPE_PROTECTION_GROUP_PL};

                // The node found at the path [server, protection group plural type] is expected to
                // be a ProtectionNWSelectionNode; any other node type fails the cast and goes to
                // the catch.
                ProtectionNWSelectionNode selectionNode =
                        (ProtectionNWSelectionNode) node.getServiceProvider().getNode(
                                NetWorkerConstants.GTV_TASK_PROTECTION, null, path);
                GtAttrList scn = selectionNode.getSelection(group);

                if (scn != null) {
                    clients = scn.getValueListForAttr("work item desc");
                }
            } catch (Exception e) {
                // On any exception the error is shown in a dialog and the empty list is returned,
                // so the caller falls back to all clients.
                GwtDialog.exceptionDialog(node.getServiceProvider(), e);
            }
        }
        return clients;
    }

    /**
     * Checks each enabled sub-filter in turn (levels, save set, time, clients) and returns false
     * at the first one with no usable choice. It returns true when all of them pass or are
     * disabled.
     */
    public boolean isFilterValid(String filterName) {
        boolean isValid = false;

        String levels = wizard.getPanel().getStringValueForAttrInPanel(filterName + "." + "levels control", "levels control");
        // levels
        if (!levels.equals(NetWorkerConstants.GTA_FILTER_NO_FILTER)) {
            // An enabled level filter needs at least one of the four level boxes ticked.
            if (!wizard.getPanel().getValueForAttrInPanel(filterName + "." + "filter levels full", "filter levels full").getBooleanValue()
                    && !wizard.getPanel().getValueForAttrInPanel(filterName + "." + "filter levels incr", "filter levels incr").getBooleanValue()
                    && !wizard.getPanel().getValueForAttrInPanel(filterName + "." + "filter levels cincr", "filter levels cincr").getBooleanValue()
                    && !wizard.getPanel().getValueForAttrInPanel(filterName + "." + "filter levels logs", "filter levels logs").getBooleanValue()) {
                return false;
            }
        }

        String saveset = wizard.getPanel().getStringValueForAttrInPanel(( filterName + "." + "saveset control"), "saveset control");
        if (!saveset.equals(NetWorkerConstants.GTA_FILTER_NO_FILTER)) {
            // An enabled save set filter needs the protect point box or the snapshot box ticked.
            if (!wizard.getPanel().getValueForAttrInPanel(filterName + "." + "filter savset protectp", "filter savset protectp").getBooleanValue()
                    && !wizard.getPanel().getValueForAttrInPanel(filterName + "." + "filter savset snapshot", "filter savset snapshot").getBooleanValue()) {
                return false;
            }
        }

        // filter start end
        String tre = wizard.getPanel().getStringValueForAttrInPanel(filterName + "." + "time control", "time control");
        if (!tre.equals(NetWorkerConstants.GTA_FILTER_NO_FILTER)) {
            long start = wizard.getPanel().getValueForAttrInPanel(filterName + "." + "filter start time", "filter start time").getTimeValue();
            long end = wizard.getPanel().getValueForAttrInPanel(filterName + "." + "filter end time", "filter end time").getTimeValue();
            // The start time must be strictly earlier than the end time; equal times fail.
            isValid = start < end;
            if (!isValid){
                return false;
            }
        }

        // client filter has to have a filter.
        String clientFilter = wizard.getPanel().getStringValueForAttrInPanel(filterName + "." + "clients control", "clients control");
        if ( !clientFilter.equals(NetWorkerConstants.GTA_FILTER_NO_FILTER) ) {
            isValid = false;
            GtValueList vl = wizard.getPanel().getValueListForAttrInPanel(filterName + "." + "filter clients", "filter clients");
            // An enabled client filter needs at least one ticked client row.
            for ( int i = 0; i < vl.size(); i++ ) {
                if ( vl.valueAt(i).getAttrListValue().getSingleValueForAttr("filter checkbox").getBooleanValue() ) {
                    isValid = true;
                    break;
                }
            }
            if (!isValid ){
                return false;
            }
        }
        return true;
    }


    /**
     * Choose Action Type Wizard Page.
     */
    public class ChooseActionTypePage extends ActionWizardPage {
        boolean initialized = false;
        /**
         * The last name this page generated; if the name field no longer matches it, the user has
         * typed a name, and generation stops overwriting it.
         */
        private String lastGeneratedName;
        private boolean isScheduleManuallyChanged;

        public ChooseActionTypePage() {
            super();
        }

        /**
         * The page is valid whenever the actionName control returns a non-null string; the
         * string's content is not checked.
         */
        public boolean isPageValid()
        {
            String name = wizard.getPanel().getStringValue( "actionName" );
            return name != null;
        }

        private void autoGenerateActionName()
        {
            // Names are generated only when creating or inserting; editing keeps the existing
            // name.
            if( !isCreateOrInsert() )
            {
                return;
            }

            String currentActionName = wizard.getPanel().getStringValue( "actionName" );

            // On the first call lastGeneratedName is null, so a name is always generated then.
            if (lastGeneratedName != null && !lastGeneratedName.equals(currentActionName))
            {
                // don't override a manually set name
                return;
            }

            String actionType = wizard.getPanel().getValue( "actionType" ).getStringValue();

            // Starts from the bare action type and retries with suffixes starting at _2,
            // rescanning all names after each clash. Example: with existing Backup and backup_2
            // and type "backup", the result is backup_3.
            int i = 1;
            String actionName = actionType;

            if( existingActionNames != null )
            {
                boolean finding = true;
                while( finding )
                {
                    finding = false;
                    for( GtValue name : existingActionNames )
                    {
                        if( name.getStringValue().equalsIgnoreCase( actionName ))
                        {
                            actionName = actionType + "_" + (++i);
                            finding = true;
                            break;
                        }

                        finding = false;
                    }
                }
            }

            lastGeneratedName = actionName;
            // Writes the chosen name into the panel and revalidates, so the page state follows the
            // new name.
            wizard.getPanel().setValueForAttrInPanel( "actionName", new GtValue( actionName ) );

            validatePage();
        }

    }
}
