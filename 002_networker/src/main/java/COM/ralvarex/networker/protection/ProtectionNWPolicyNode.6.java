package COM.ralvarex.networker.protection;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.util.I18N;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class ProtectionNWPolicyNode extends NetWorkerResourceNode {
    /**
     * Edit column action that saves the edited values to the selected
     * policy workflows or to the selected workflow actions.
     */
    public static class PolicyNodeEditColumnAction extends RapResourceNode.RapResourceEditColumnAction implements GtActionListener
    {
        public boolean isWorkflow = false;

        // When isWorkflow is set the edit applies to the selected workflows,
        // otherwise to the selected actions.

        public boolean commitEdit()
        {
            try
            {
                NetWorkerResourceNode node = (NetWorkerResourceNode)getSelection();
                GtObject gtobj = getDialogContents();
                DataProtectionPolicy policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), getPolicyName());
                if (isWorkflow) {
                    HashSet<String> names = new HashSet<String>();
                    GtValueList vl = node.getPanel().getSelection("policyWorkflows").getValueList();
                    GtAttr intervalEndGtAttr = null;
                    GtAttr intervalGtAttr = null;

                    // names is a set, so duplicate workflow names collapse to one. The interval
                    // and end time attributes are overwritten on each pass, so only the last
                    // selected row decides the end time change below.
                    for (int i=0; i<vl.size(); i++) {
                        names.add(vl.valueAt(i).getAttrListValue().getSingleValueForAttr("workflowName").getStringValue());
                        intervalEndGtAttr = vl.valueAt(i).getAttrListValue().getAttr("workflowEndtime");
                        intervalGtAttr = vl.valueAt(i).getAttrListValue().getAttr("workflowInterval");
                    }
                    if (columnName.equals("workflowStarttime")) {
                        // With a one day interval the end time follows the new start time.
                        GtValue intervalGtVal = GtAttr.firstValue(intervalGtAttr);
                        if (intervalGtVal.getTimeValue() == 86400L) {
                            GtValue endTimeVal = GtAttr.firstValue(intervalEndGtAttr);
                            GtAttrList gtAttrList = gtobj.getAttrList();
                            GtAttr startTimeAttr = gtAttrList.getAttr("workflowStarttime");
                            GtValue startTimeVal = GtAttr.firstValue(startTimeAttr);
                            // The end time is set equal to the new start time, and its attribute
                            // is sent along with the edit.
                            endTimeVal.setTimeValue(startTimeVal.getTimeValue());
                            gtobj.addAttr(intervalEndGtAttr);
                        }
                    }
                    policy.multiEditActionSequences(getServiceProvider(), names, gtobj.getAttrList());
                }
                else {
                    ArrayList<GtAttrList> updates = new ArrayList<GtAttrList>();
                    ArrayList<String> actionSequenceNames = new ArrayList<String>();
                    ArrayList<String> actionNames = new ArrayList<String>();
                    GtValueList vl = node.getPanel().getSelection("workflowActions").getValueList();
                    GtValueList combined = new GtValueList();

                    // actionSequenceNames, actionNames and updates get one entry per selected row,
                    // in the same order. multiEditActions receives them as three parallel lists,
                    // so every path through this loop must add to all three.
                    for (int i=0; i<vl.size(); i++) {
                        actionSequenceNames.add(vl.valueAt(i).getAttrListValue().getSingleValueForAttr("actions workflow").getStringValue());
                        actionNames.add(vl.valueAt(i).getAttrListValue().getSingleValueForAttr("actionName").getStringValue());
                        if (columnName.equals("abtDestinationPool") ||
                            columnName.equals("abRetentionPeriod") ||
                            columnName.equals("abDestinationStorageNode")) {
                            GtAttrList instanceAttrList = gtobj.getAttrList();
                            GtValue storageNodeValue = instanceAttrList.findSingleValueForAttr("abDestinationStorageNode");

                            GtAttrList attrList = vl.valueAt(i).getAttrListValue();
                            GtAttr actionTypeAttr = attrList.getAttr("actionType");
                            GtValue actionTypeValue = attrList.findSingleValueForAttr("actionType");

                            // The check runs before anything is saved, since multiEditActions is
                            // called only after the loop. Rejecting one backup action therefore
                            // leaves every selected action unchanged.
                            if (columnName.equals("abDestinationStorageNode") &&
                                actionTypeValue != null &&
                                actionTypeValue.getStringValue().equals("backup") &&
                                storageNodeValue == null) {
                                //
                                // Put up a dialog indicating that this
                                // backup action must have at least one
                                // storage node.
                                //
                                GwtDialog.messageDialog(node.getServiceProvider(),
                                                        I18N.JI18N(142520, "Backup type action must have at least one Storage Node."));
                                return false;
                            }

                            //
                            // Add action type attribute.
                            //
                            GtAttrList edit = gtobj.getAttrList().makeCopy();
                            edit.addAttr(actionTypeAttr);

                            //
                            // Add subtype attribute if it's present.
                            //
                            GtAttr attr = attrList.getAttr("abBackupSubtype");
                            if (attr != null) {
                                edit.addAttr(attr);
                            }
                            updates.add(edit);

                            GtValue val = new GtValue();
                            val.setAttrListValueNoCopy(edit);
                            combined.addValue(val);
                        } else {
                            updates.add(gtobj.getAttrList().makeCopy());
                        }
                    }

                    // combined holds only rows edited on the pool, retention or storage node
                    // columns. When there are none, this step is skipped.
                    if (combined.size() > 0) {
                        DataProtectionPolicy.uncombineCommonActionAttributes(combined);
                    }
                    policy.multiEditActions(getServiceProvider(), actionSequenceNames, actionNames, updates);
                }

                // The view is refreshed only after the save calls return without an exception.
                node.displayObject();

                return true;
            } catch (Exception e)
            {
                // Any exception, including one from the save calls, is shown in a dialog, and the
                // edit is reported as not committed.
                GwtDialog.exceptionDialog(getServiceProvider(), e);
                return false;
            }
        }

    }

    /**
     * Returns an empty "policy groups" attribute when the policy has no selection names or there
     * is no selection node.
     */
    private GtAttr getSelections(DataProtectionPolicy policy, boolean reload) throws Exception
    {
        HashMap<String, GtValueList> names = policy.getSelectionNames();

        if (names != null && names.size() != 0) {
            GtValueList vl = new GtValueList();

            Set<String> keys = names.keySet();
            // The key order comes from a HashMap, so the order of the groups passed on is not
            // fixed.
            for (String key : keys) {
                vl.addValue(new GtValue(key));
            }

            GtAttr sAttr = new GtAttr("policy groups", 9);

            ProtectionNWSelectionNode selectionNode = getSelectionNode();
            if (selectionNode != null) {
                GtValueList scnList = selectionNode.getSelections(vl, reload);

                for (int i=0; i<scnList.size(); i++) {
                    // Works on a copy, so the inserts below don't change the list returned by the
                    // selection node.
                    GtAttrList al = ((GtValue)scnList.get(i)).getAttrListValue().makeCopy();
                    String name = al.getSingleValueForAttr("name").getStringValue();
                    GtAttr attr = new GtAttr("groups workflow", 6);
                    // A group with no workflow list still gets an empty "groups workflow"
                    // attribute.
                    GtValueList values = names.get(name);
                    if (values != null) attr.addValueList(values);
                    al.insertElementAt(attr, 0);

                    attr = new GtAttr("selected objects", 6);
                    attr.addValueList(al.getValueListForAttr("work item desc"));
                    // Both inserts go to position 0, so "selected objects" ends up first and
                    // "groups workflow" second.
                    al.insertElementAt(attr, 0);

                    sAttr.addValue(new GtValue(al));
                }
            }

            return sAttr;
        }
        else
            return new GtAttr("policy groups", 9);
    }
}
