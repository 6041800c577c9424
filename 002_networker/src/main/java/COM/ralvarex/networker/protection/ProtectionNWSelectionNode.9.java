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
import COM.ralvarex.networker.config.ConfigNWVirtualizationTopNode;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.JSONtoGtObjectParser;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

public class ProtectionNWSelectionNode extends NetWorkerResourceNode
{
    private static final GtValue SUBTYPE_ALL = new GtValue("All");

    private SelectionCallback currentListener;

    private GtValue selectionName;

    protected static final String DATE_EXCEPTION = I18N.JI18N(152779, "Start Date should be lesser than End Date");

    /**
     * These are the panel fields of a query rule. All of them have their modified flag set or
     * cleared together.
     */
    private static final List<String> QUERY_RESOURCES = Arrays.asList(new String[]{"clients", "NAS device", "policies",
        "workflows", "actions", "groups", "source pools", "levels", "maximum instances", "start time",
        "date_previous_interval", "date_previous_units", "end time", "date_end_interval", "date_end_units",
        "period", "query_savesets"});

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
     * Shared by every instance when parsing work item JSON.
     */
    public static final HashMap<String, JSONtoGtObjectParser.JSON_TYPES> JSON_TYPES_MAP = new HashMap<>();

    private ConfigNWVirtualizationTopNode virtualizationNode;

    /**
     * Merges slash-separated paths into one tree under a top node named after vCenter. Shared
     * prefixes become a single node. Example: "dc/host/vm1" and "dc/host/vm2" give one "dc" node,
     * one "host" node, and two leaves. Empty segments, such as those from "//", are skipped by the
     * tokenizer. A null paths argument returns the attribute with no top node at all.
     */
    public GtAttr getTreeAttr(GtValueList paths, String vCenter, String attrName, List<String> morefIds, List<String> uuIds)
    {
        GtAttr treeSelection = new GtAttr(attrName, 9);
        GtAttrList top = new GtAttrList();
        GtAttrList al;
        GtValueList vl = null;
        GtValue vl1;

        top.addAttr(new GtAttr("name", new GtValue(vCenter)));
        if (null == paths)
        {
            return treeSelection;
        }
        GtAttr first = new GtAttr("children", 9);
        GtAttr children;

        for (int i = 0; i < paths.size(); i++)
        {
            children = first;
            StringTokenizer st = new StringTokenizer(paths.valueAt(i).getStringValue(), "/");
            // The walk for this path stops early once no "children" attribute can be found for the
            // current level.
            while (st.hasMoreTokens() && null != children)
            {
                String tok = st.nextToken();
                vl = children.getValueList();

                if (null != vl)
                {
                    GtAttrList match = null;
                    for (int j = 0; j < vl.size(); j++)
                    {
                        vl1 = vl.valueAt(j);
                        al = vl1.getAttrListValue();
                        String name = al.getSingleValueForAttr("name").getStringValue();
                        if (name.equals(tok))
                        {
                            match = al;
                            // an existing leaf that has no ids yet gets them here
                            if (!st.hasMoreTokens() && null == al.getSingleValueForAttr("moref-id")
                                    && null == al.getSingleValueForAttr("uuid"))
                            {
                                // Ids are taken from position i, so they attach only when the id
                                // list runs parallel to paths, with one entry per path.
                                if ((null != morefIds) && (morefIds.size() == paths.size()))
                                {
                                    al.addAttr(new GtAttr("moref-id", new GtValue(morefIds.get(i))));
                                }
                                if ((null != uuIds) && (uuIds.size() == paths.size()))
                                {
                                    al.addAttr(new GtAttr("uuid", new GtValue(uuIds.get(i))));
                                }
                            }
                            break;
                        }
                    }

                    // A matching node with no "children" is a leaf. The token is then added as a
                    // new node instead of descending into it.
                    if (null != match)
                    {
                        GtAttr ch = match.getAttr("children");
                        if (null != ch)
                        {
                            children = ch;
                            continue;
                        }
                    }
                }

                al = new GtAttrList();
                if (st.hasMoreTokens())
                {
                    al.addAttr(new GtAttr("name", new GtValue(tok)));
                    al.addAttr(new GtAttr("children", 9));
                }
                else
                {
                    /*leaf node*/
                    al.addAttr(new GtAttr("name", new GtValue(tok)));
                    if ((null != morefIds) && (morefIds.size() == paths.size()))
                    {
                        // Here the morefIds verification is to check
                        // tag based selection
                        al.addAttr(new GtAttr("moref-id", new GtValue(morefIds.get(i))));
                    }
                    if ((null != uuIds) && (uuIds.size() == paths.size()))
                    {
                        // Here the uuIds verification is to check
                        // tag based selection
                        al.addAttr(new GtAttr("uuid", new GtValue(uuIds.get(i))));
                    }
                }

                children.addValue(new GtValue(al));

                // After adding an intermediate node, the walk continues into the first child whose
                // name equals the token.
                if (st.hasMoreTokens())
                {
                    vl = children.getValueList();
                    for (int j = 0; j < children.getValueList().size(); j++)
                    {
                        vl1 = children.getValueList().valueAt(j);
                        al = vl1.getAttrListValue();
                        String name = al.getSingleValueForAttr("name").getStringValue();
                        if (name.equals(tok))
                        {
                            children = al.findAttr("children");
                            break;
                        }
                    }
                }
            }
        }
        top.addAttr(first);
        treeSelection.addValue(new GtValue(top));
        return treeSelection;
    }

    /**
     * Replaces the whole content of the table with the resources of the given type that are found
     * in the work items.
     */
    private void resetTables(GtAttrList instanceAttrList, GtValueList workItemList, String resourceName, String resourceTable)
    {
        // we need to reset the clients/nasdevices table
        GtValueList resourcesForSelection = getSelectedResourceListForSelection(workItemList, resourceName);
        GtAttr resourceTableAttr = instanceAttrList.getAttr(resourceTable);
        resourceTableAttr.getValueList().removeAllElements();
        resourceTableAttr.addValueList(resourcesForSelection);
    }

    @Override
    protected void processEvent(GtActionEvent e)
    {
        int j;
        GtAttrList al;

        if (e.getCommand().equals(GwtDialog.RESET_BUTTON))
        {
            String vCenter = null;
            String rootNode = null;
            String workItemType = instance.getAttrList().getSingleValueForAttr("group_type").getStringValue();
            GtAttr workItemsAttr = instance.getAttrList().getAttr("work items");
            GtAttr workItemsQueryAttr = instance.getAttrList().getAttr("work item query");
            Map<String, List<GtValue>> resourceMap = new HashMap<String, List<GtValue>>();
            List<GtValue> list;
            String queryValue;
            GtValue value;
            GtValueList queryList = null != workItemsQueryAttr ? workItemsQueryAttr.getValueList() : null;

            // Saved query values are read back only when an existing query-type rule is being
            // edited. Otherwise the map stays empty.
            if (!currentListener.isNewResource() && workItemType.equals("query") && null != workItemsQueryAttr && null != workItemsQueryAttr.getValueList())
            {
                // Each query entry has the form "resource=value1,value2". It is split at the first
                // "=" and the values at commas.
                for (j = 0; j < queryList.size(); j++)
                {
                    queryValue = queryList.get(j).getStringValue();
                    int index = queryValue.indexOf("=");
                    String resourceName = queryValue.substring(0, index);
                    list = new ArrayList<GtValue>();
                    resourceMap.put(resourceName, list);
                    String resources = queryValue.substring(index + 1);
                    StringTokenizer st = new StringTokenizer(resources, ",");
                    while (st.hasMoreElements())
                    {
                        value = new GtValue(st.nextToken());
                        list.add(value);
                    }
                }
            }

            // If the policy lookup fails, the error is shown and the rest of the reset still runs.
            try
            {
                // we need to populate all the action/sequence policies which are not supported by client
                Map<String, GtValueList> policyActionSeqMap = getAllActionSeqPolicies();
                resetQueryTables(instance, policyActionSeqMap, resourceMap);
            }
            catch (Exception err)
            {
                GwtDialog.exceptionDialog(getServiceProvider(), err);
            }

            List<String> morefIds = new ArrayList<String>();
            GtAttrList instanceAttrList = instance.getAttrList();
            GtValueList workItemList = instanceAttrList.getValueListForAttr("work items");

            // Reset the clients table and nas device table
            getResourceEditorDialog().getPanel().reset();
            getResourceEditorDialog().getPanel().hasBeenModified(false, null);

            // A new rule, or one without stored work items, gets both tables rebuilt. An existing
            // rule rebuilds only the table for its own type.
            if (currentListener.isNewResource() || !(null != workItemsAttr && null != workItemsAttr.getValueList()))
            {
                resetTables(instanceAttrList, workItemList, "NSR client", "client_table");
                resetTables(instanceAttrList, workItemList, "NSR NAS Device", "nasdevice_table");
            }
            else
            {
                if (workItemType.equals("client"))
                {
                    resetTables(instanceAttrList, workItemList, "NSR client", "client_table");
                }
                else if (workItemType.equals("nasdevice"))
                {
                    resetTables(instanceAttrList, workItemList, "NSR NAS Device", "nasdevice_table");
                }
            }

            // We need to make the Ok and Reset button disabled again after reset, so adding the following code
            GtAttr flagsAttr = new GtAttr("flags", new GtValue("ro"));
            al = new GtAttrList();
            al.addAttr(flagsAttr);
            getResourceEditorDialog().getPanel().updateMeta(new GtAttr(GwtDialog.OK_BUTTON, new GtValue(al)));
            getResourceEditorDialog().getPanel().updateMeta(new GtAttr(GwtDialog.RESET_BUTTON, new GtValue(al)));
            e.cancelEvent();

            // virtual tree related code
            // Initialize tree and reset its selection for vmware type
            if (currentListener.isNewResource() || !(workItemType.equals("vmware") && null != workItemsAttr && null != workItemsAttr.getValueList()))
            {
                if (currentListener.isNewResource())
                {
                    // We need to perform the following steps in the case of create mode also, so adding
                    // the following code for new rule create mode
                    Object keyValue = getResourceEditorDialog().getPanel().getValue("vcenter");
                    if (null != keyValue)
                    {
                        String key = keyValue.toString();
                        GtAttrList treeAttrList = getvCenterMap().get(key);
                        if (null != treeAttrList)
                        {
                            rootNode = treeAttrList.getSingleValueForAttr("name").getStringValue();
                            GtAttr browsevCenterAttr = new GtAttr("browse_vcenter", new GtValue(treeAttrList.makeCopy()));
                            getResourceEditorDialog().getPanel().setAttr("browse_vcenter", browsevCenterAttr);
                        }
                    }
                }
            }
            else
            {
                // we need to do this only for vmware work item type resource editing
                for (j = 0; j < workItemList.size(); j++)
                {
                    value = workItemList.get(j);
                    queryValue = value.getStringValue();

                    // Each vmware work item is stored as a JSON string and parsed with the shared
                    // type map.
                    GtObject workItem = JSONtoGtObjectParser.jsonToGtObject(queryValue, JSON_TYPES_MAP);
                    GtValue vCenterValue = workItem.getAttrList().getSingleValueForAttr("vcenter_name");
                    if (null != vCenterValue)
                    {
                        if (null != vCenterValue)
                        {
                            GtAttrList treeAttrList = getvCenterMap().get(vCenterValue.getStringValue());
                            if (null != treeAttrList)
                            {
                                rootNode = treeAttrList.getSingleValueForAttr("name").getStringValue();
                            }
                            GtAttr browsevCenterAttr = new GtAttr("browse_vcenter", new GtValue(treeAttrList));
                            getResourceEditorDialog().getPanel().setAttr("browse_vcenter", browsevCenterAttr);
                            rootNode = treeAttrList.getSingleValueForAttr("name").getStringValue();
                        }

                        // When several work items name a vCenter, the last one wins.
                        vCenter = vCenterValue.getStringValue();
                    }

                    GtValueList clientList = workItem.getAttrList().getValueListForAttr("clients");
                    if (null != clientList)
                    {
                        for (int k = 0; k < clientList.size(); k++)
                        {
                            String type = clientList.get(k).getAttrListValue().getSingleValueForAttr("type").getStringValue();

                            if (null != type)
                            {
                                if (!type.equals("virtual-disk"))
                                {
                                    value = clientList.get(k).getAttrListValue().getSingleValueForAttr("moref-id");
                                    if (null != value)
                                    {
                                        morefIds.add(value.getStringValue());
                                    }
                                }
                                else
                                {
                                    value = clientList.get(k).getAttrListValue().getSingleValueForAttr("filename");
                                    GtValue vmMorefIdValue = clientList.get(k).getAttrListValue().getSingleValueForAttr("moref-id");
                                    if (null != value)
                                    {
                                        // Virtual disks are keyed by file name plus the owning
                                        // VM's id, so they can be told apart from VM entries.
                                        // Example: file "a.vmdk" on "vm-12" gives
                                        // "a.vmdkvm-morefidvm-12".
                                        morefIds.add(value.getStringValue() + "vm-morefid"+vmMorefIdValue.getStringValue());
                                    }
                                }
                            }
                        }
                    }
                }

                // initialize Virtualization Top Node
                intializeVirtualizationTopNode();
                // The ids are passed on to getTreeAttr, but they land on leaves only if exactly
                // one id was collected per returned path.
                GtValueList paths = virtualizationNode.getSelectionPaths(vCenter, morefIds, null);
                if (null != paths)
                {
                    if (paths.size() > 0)
                    {
                        GtAttr setNodeSelectionAttr = getTreeAttr(paths, rootNode, "browse_vcenter", morefIds, null);
                        getResourceEditorDialog().getPanel().setSelection("browse_vcenter", setNodeSelectionAttr.makeCopy());
                    }
                }
            }
        }
    }


    /**
     * This API is used to convert all the values into hours from the input.
     * Please donot use this for any calculation unless you know its conversion
     * --- Its used only for comparision
     */
    protected long getHours(GtAttr attr, GtAttr unitAttr, boolean useAgo)
    {
        if (null == attr | null == unitAttr)
        {
            return -1;
        }
        GtValue value = GtAttr.firstValue(attr);
        int valueInt = value.getIntValue();
        GtValue unitValue = GtAttr.firstValue(unitAttr);
        Calendar domainCalObj  = Calendar.getInstance(Locale.getDefault());
        long currentTime = domainCalObj.getTimeInMillis();
        int factor = 1;
        int year = domainCalObj.get(Calendar.YEAR) + valueInt;
        if (useAgo)
        {
            factor = -1;
            year = domainCalObj.get(Calendar.YEAR) - valueInt;
        }
        if (HOURS_DOMAIN.equals(unitValue) || HOURS_DOMAIN_AGO.equals(unitValue))
        {
            domainCalObj.add(Calendar.HOUR, (valueInt * factor));
        }
        else if (DAYS_DOMAIN.equals(unitValue) || DAYS_DOMAIN_AGO.equals(unitValue))
        {
            domainCalObj.add(Calendar.DAY_OF_YEAR, (valueInt * factor));
        }
        else if (WEEKS_DOMAIN.equals(unitValue) || WEEKS_DOMAIN_AGO.equals(unitValue))
        {
            domainCalObj.add(Calendar.DAY_OF_YEAR, (valueInt * 7 * factor));
        }
        else if (MONTHS_DOMAIN.equals(unitValue) || MONTHS_DOMAIN_AGO.equals(unitValue))
        {
            domainCalObj.add(Calendar.MONTH, (valueInt * factor));
        }
        else if (YEARS_DOMAIN.equals(unitValue) || YEARS_DOMAIN_AGO.equals(unitValue))
        {
            // Years are set rather than added, using the year computed above with the sign already
            // applied.
            domainCalObj.set(Calendar.YEAR, year);
        }
        // The offset date is subtracted from now, so with useAgo a past date gives a positive
        // span. Only a positive span is converted; zero or a negative span comes back in raw
        // milliseconds, not hours. Example: 2 "days ago" gives 172800000 ms, which becomes 48
        // hours.
        long diffTime = currentTime - domainCalObj.getTimeInMillis();
        if (diffTime > 0)
        {
            //Converting into hours
            diffTime = diffTime / 1000 / 60 / 60;
        }
        return diffTime;
    }





    public static class SelectionCallback extends ResourceEditorListener
    {
        private TableGtAttrDisplay.ChooseColumnsAction clientChooseColumns = new TableGtAttrDisplay.ChooseColumnsAction();
        private TableGtAttrDisplay.ChooseColumnsAction nasDeviceChooseColumns = new TableGtAttrDisplay.ChooseColumnsAction();

        private TableGtAttrDisplay clientTable;
        private TableGtAttrDisplay nasDeviceTable;
        private CommentGtOrnamentDisplay exception;
        private RadioButtonGtAttrDisplay period;

        private boolean treeInitialized = false;

        /**
         * Every callback starts with the subtype "All".
         */
        private GtValue currentSubType = SUBTYPE_ALL;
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

        /**
         * The newResource flag passed here decides whether reset rebuilds the panel for a new rule
         * or for an existing one.
         */
        SelectionCallback(RapResourceNode node, boolean newResource)
        {
            super(node, newResource);
        }

        private void setClientToBeAddedRemoved(GtValueList clientsToBeAdded, GtValueList clientsToBeRemoved, String vCenterString, GtValue selectionName)
        {
            this.clientsToBeAdded = clientsToBeAdded;
            this.clientsToBeRemoved = clientsToBeRemoved;
            this.vCenterString = vCenterString;
            this.selectionName = selectionName;
        }

        RapResourceNode getNode()
        {
            return node;
        }

        private void enableRemoveButton(ProtectionNWSelectionNode selectionNode,TableGtAttrDisplay table,String buttonName)
        {
            if (table == null || selectionNode.getResourceEditorDialog() == null)
            {
                return;
            }
            // The remove button is read-only while the table is empty. Nothing is done while
            // either the table or the dialog is missing.
            if (table.getRowCount() == 0)
            {
                selectionNode.getResourceEditorDialog().getPanel().setReadOnlyState(true, buttonName);
            }
            else
            {
                selectionNode.getResourceEditorDialog().getPanel().setReadOnlyState(false, buttonName);
            }
        }

        /**
         * Setting the flag on every query field keeps their modified states in step.
         */
        private void setQueryIsModified(ProtectionNWSelectionNode selectionNode, boolean modified)
        {
            for (int i = 0; i < QUERY_RESOURCES.size(); i++)
            {
                selectionNode.getResourceEditorDialog().getPanel().hasBeenModified(modified, QUERY_RESOURCES.get(i));
            }
        }

        private void setPeriod(ProtectionNWSelectionNode selectionNode, String period)
        {
            if (period.equals("up_to"))
            {
                GtAttr prevUnitAttr = selectionNode.getResourceEditorDialog().getPanel().getAttr(
                        "date_previous_units");
                GtValue prevUnitValue = GtAttr.firstValue(prevUnitAttr);
                GtAttr endDateDomain = new GtAttr("domain", 6);
                GtAttr endDateDisplayDomain = new GtAttr("display_domain", 6);
                GtValue domainValue;
                GtValue displayDomainValue;
                // The end-unit choices are the list entries from the first one up to and including
                // the current start unit. If the start unit is not in the list, the end fields
                // keep their old metadata and read-only state.
                for (int i = 0; i < TIME_UNITS_DOMAIN_WO_AGO.size(); i++)
                {
                    domainValue = TIME_UNITS_DOMAIN_WO_AGO.get(i);
                    displayDomainValue = TIME_UNITS_DISPLAY_DOMAIN.get(i);
                    endDateDomain.addValue(domainValue);
                    endDateDisplayDomain.addValue(displayDomainValue);
                    if (!domainValue.equals(prevUnitValue))
                    {
                        continue;
                    }
                    GtAttrList al = new GtAttrList();
                    al.addAttr(endDateDomain);
                    al.addAttr(endDateDisplayDomain);
                    selectionNode.getResourceEditorDialog().getPanel().updateMeta(
                            new GtAttr("date_end_units", new GtValue(al)));
                    selectionNode.getResourceEditorDialog().getPanel().setReadOnlyState(false, "date_end_interval");
                    selectionNode.getResourceEditorDialog().getPanel().setReadOnlyState(false, "date_end_units");
                    break;
                }
                // The dates are validated only for "up_to". For any other period the end fields
                // are locked and the error text is cleared.
                validateStartEndDate(selectionNode);
            }
            else
            {
                selectionNode.getResourceEditorDialog().getPanel().setReadOnlyState(true, "date_end_interval");
                selectionNode.getResourceEditorDialog().getPanel().setReadOnlyState(true, "date_end_units");
                exception.setText(" ");
            }
        }

        private void setChooseDynamicClientSection(ProtectionNWSelectionNode selectionNode, String selection)
        {
            // The tag field is locked only for the exact choice "Choose all clients". Any other
            // selection makes it editable.
            boolean setReadOnly = selection.equals("Choose all clients");
            selectionNode.getResourceEditorDialog().getPanel().setReadOnlyState(setReadOnly, "tag");
        }

        private void validateStartEndDate(ProtectionNWSelectionNode selectionNode)
        {
            GtAttr startAttr = selectionNode.getResourceEditorDialog().getPanel().getAttr("date_previous_interval");
            GtAttr startUnitAttr = selectionNode.getResourceEditorDialog().getPanel().getAttr(
                    "date_previous_units");
            long startHour = selectionNode.getHours(startAttr, startUnitAttr, true);
            GtAttr endAttr = selectionNode.getResourceEditorDialog().getPanel().getAttr("date_end_interval");
            GtAttr endUnitAttr = selectionNode.getResourceEditorDialog().getPanel().getAttr(
                    "date_end_units");
            long endHour = selectionNode.getHours(endAttr, endUnitAttr, true);
            // Both fields are measured as hours back from now, so a larger end value means the end
            // lies further in the past than the start. Example: start 2 days ago (48) and end 3
            // days ago (72) is rejected, and the end interval is forced back to 1.
            if (endHour > startHour)
            {
                GwtDialog.exceptionDialog(selectionNode.getServiceProvider(), new Exception(DATE_EXCEPTION));
                getPanel().setValueForAttrInPanel("date_end_interval", new GtValue(1));
            }
            else
            {
                exception.setText(" ");
            }
        }


    }//end of inner class SelectionCallback

}
