/*
 * Shows one protection group of NetWorker clients as a leaf under a selection node in the
 * protection tree. getDetailsInstanceObject queries the group, builds the table of its clients and
 * refreshes three cached fields: the unprotected flag, the client count and the group's first
 * policy/workflow name. Those fields then choose the tree icon, decide which start, stop and
 * restart actions nodeActionsToEnable keeps, and give the nested run actions the workflow they act
 * on. Drag and drop lets client rows be added to or moved into this group, or a workflow be
 * assigned to it when dropped on a policy node. The properties, copy and new actions take the
 * place of the inherited menu actions through getNodeActionClasses.
 */
package COM.ralvarex.networker.protection;

import COM.ralvarex.comtsk.rap.RapResourceDeleteAction;
import COM.ralvarex.comtsk.rap.RapResourceNewAction;
import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.comtsk.rap.RapResourcePropertiesAction;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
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
import COM.ralvarex.gwt.components.GTransferable;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.config.ConfigNWClientNode;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.KeyStroke;

public class ProtectionNWSelectionClientLeaf
        extends ConfigNWClientNode {
    protected static final String STATIC=
            "static";
    protected static final String DYNAMIC=
            "dynamic";

    /**
     * Group name. It is the "name" key of the details query, the only key of the add map in
     * pasteTransferable and the key looked up in the selections-policies map.
     */
    protected String selectionName;
    /**
     * Set from the constructor's state text and replaced whenever getDetailsInstanceObject sees a
     * different result from ProtectionUtil.isUnprotected; it picks the closed icon and hides the
     * start and restart actions.
     */
    protected boolean unprotected;
    /**
     * Combined policy/workflow name built by NetWorkerUtil.getPolicyWorkflowName from the group's
     * first policy and workflow. getDetailsInstanceObject sets it to null when the group has none,
     * and the nested run actions then show a message instead of running.
     */
    protected String actionSequencePolicy = "";




    public ProtectionNWSelectionClientLeaf() {
    }

    public ProtectionNWSelectionClientLeaf(String serverName, String selectionName, RootNavigationNode rootNode,
                                    ServiceProvider provider, String state) {
        // Without an icon argument the leaf starts with the protected selection icon.
        this(serverName, selectionName, rootNode, provider, state, "i_tree_selection_16");
    }

    public ProtectionNWSelectionClientLeaf(String serverName, String selectionName, RootNavigationNode rootNode,
                                    ServiceProvider provider, String state, String iconName){
        super(serverName,
              "NSR client",
              selectionName,
               iconName,
               rootNode,
               provider);
        this.selectionName = selectionName;
        // A null state counts as protected, and the match is case-sensitive, so only the exact
        // text "Unprotected" marks the leaf.
        unprotected = state == null ? false : state.equals("Unprotected");
    }

    public void resetNodeInformation(NavigationNode node){
        super.resetNodeInformation(node);
        // Besides the superclass reset, this method copies only the unprotected flag; the cast
        // needs node to be a ProtectionNWSelectionClientLeaf, and the cached policy/workflow name
        // and client count are left as they are.
        unprotected = ((ProtectionNWSelectionClientLeaf) node).unprotected;
    }

    /**
     * Returns true if this node will have children. Only composite
     * TreeNodes will have children.
     * Overridden by subclasses as needed.
     *
     * @return true if tree node has children, else false
     */
    public boolean allowsChildren() {
        return false;
    }


    public String getPreferencesKey() {
        // Preferences are shared with the client node of the parent selection node, so the parent
        // must be a ProtectionNWSelectionNode or the cast fails.
        return ((ProtectionNWSelectionNode) getParent()).getClientNode()
                .getPreferencesKey();
    }
    public boolean allowsDrag() {
       return true;
    }

    /**
     * Only the first offered flavor is examined. With the table flavor, an attribute named
     * "policyWorkflows" is accepted, and otherwise the first row's "type" must equal "NSR client",
     * ignoring case. With the tree flavor, only a dragged ProtectionNWActionSequenceNode is
     * accepted. Any exception, such as an empty flavor array, an empty value list or a failed
     * cast, leaves the answer false.
     */
    public boolean allowsDrop(Transferable t){
        boolean allows=false;
        try{
            GTransferable.GDataFlavor[]transferFlavors=(GTransferable.GDataFlavor[])t.getTransferDataFlavors();
            GTransferable data=(GTransferable)t.getTransferData(transferFlavors[0]);
            if(transferFlavors[0].equals(GTransferable.TABLE_FLAVOR)){
                GtAttr attr = (GtAttr)data.copyTransferable();
                if (attr.getName().equals("policyWorkflows")){
                    allows = true;
                } else {
                    GtValueList vl = attr.getValueList();
                    if (vl != null){
                        // Only the first dragged row is checked, so a mixed selection is judged by
                        // its first row.
                        GtAttrList al = (vl.valueAt(0)).getAttrListValue();
                        GtValue rapType =
                                al.getSingleValueForAttr("type");
                        if (rapType != null &&
                                rapType.getStringValue().equalsIgnoreCase(
                                "NSR client")) {
                            allows = true;
                        }
                    }
                }
            } else if (transferFlavors[0].equals(GTransferable.TREE_FLAVOR)){
                if (data instanceof ProtectionNWActionSequenceNode){
                    allows = true;
                }
            }
        } catch(Exception e){
            //return false: not valid
        }
        return allows;
    }

    public String getClosedIcon() {
        String iconName;
        // The flag read here is refreshed by getDetailsInstanceObject, so the icon follows the
        // last details query.
        if (unprotected) {
            iconName = "i_tree_selectionnotprotected_16";
        } else{
            iconName = "i_tree_selection_16";
        }
        return iconName;
    }
    public Object cutTransferable() {
       // The leaf itself, not a copy, is handed over for both cut and copy.
       return this;
    }

    public Object copyTransferable() {
       return this;
    }

    public String getResourceDragActions(){
        return  "action_copy_or_move";
    }


    /**
     * With a client node as context, every dropped client is added to this group. Action 2 also
     * removes each client from the group named in its "group" value. The add is sent before the
     * remove. Each call reports its own failure in a dialog, and the remove is skipped after a
     * failed add.
     */
    public void pasteTransferable(Object data, int action, Object context) {
        // The drop target given as context decides the meaning: a client node means changing group
        // membership, and a policy node means assigning this group to a workflow of that policy.
        if (context instanceof ConfigNWClientNode) {
            if (data instanceof GtAttr) {
                GtAttr attr = (GtAttr) data;
                Map<String,List<String>> mapForadd =
                        new HashMap<String, List<String>>();
                // The add map holds a single key, this group's name, and every dropped client goes
                // into its list.
                mapForadd.put(selectionName, new ArrayList<String>());
                Map<String,List<String>> mapForRemove = null;
                for (GtValue value : attr.getValueList()) {
                    GtAttrList al = value.getAttrListValue();
                    String clientResIdStr = al.getSingleValueForAttr(
                                                    "resource identifier").
                                                    getStringValue();
                    // The identifier is cut at its first "(", so a value "A(B)" is sent as "A";
                    // without a "(" it is sent whole.
                    int index = clientResIdStr.indexOf("(");
                    if (index != -1) {
                        clientResIdStr = clientResIdStr.substring(0, index);
                    }
                    mapForadd.get(selectionName).add(clientResIdStr);
                    // Only action 2 gathers the old group of each client, grouped by group name;
                    // rows without a "group" value are only added.
                    if (action == 2) {
                        GtValue oldSelection = al.getSingleValueForAttr(
                                "group");
                        if (oldSelection != null) {
                            String oldSelectionName = oldSelection.
                                                      getStringValue();
                            // The remove map is created only when the first old group is found, so
                            // a null map means nothing needs removing.
                            if (mapForRemove == null) {
                                mapForRemove = new HashMap<String, List<String>>();
                            }
                            if (!mapForRemove.containsKey(oldSelectionName)) {
                                mapForRemove.put(oldSelectionName,
                                                 new ArrayList<String>());
                            }
                            mapForRemove.get(oldSelectionName).add(
                                    clientResIdStr);
                        }
                    }
                }
                boolean added = false;
                try {
                    // The add calls the static method directly instead of the helper below,
                    // because the helper swallows failures and the added flag must reflect whether
                    // the add succeeded.
                    ProtectionNWSelectionNode
                    .addOrRemoveClientOnSelection(getServiceProvider(), mapForadd, true);
                    added = true;
                } catch (Exception e) {
                    GwtDialog.exceptionDialog(getServiceProvider(), e);
                }
                if (added && mapForRemove != null && !mapForRemove.isEmpty()){
                    addOrRemoveClientOnSelection(mapForRemove, false);
                }
            }
        } else if (context instanceof ProtectionNWPolicyNode) {
            ProtectionNWPolicyNode policyNode = (ProtectionNWPolicyNode) context;
            if (data instanceof GtAttr) {
                GtAttr attr = (GtAttr)data;
                // Only the first dragged row's "workflowName" is used; if it is missing, nothing
                // is assigned and nothing is refreshed.
                GtAttrList al = ((attr.getValueList())).get(0).
                                getAttrListValue();
                GtValue actionSequence = al.getSingleValueForAttr("workflowName");
                if (actionSequence != null) {
                    String actionSequenceName = actionSequence.getStringValue();
                    assignSelectionToActionSequence(actionSequenceName, policyNode.getNodeName());
                    // The policy node is refreshed even when the assignment failed, because
                    // assignSelectionToActionSequence shows its error and returns normally.
                    policyNode.refresh();
                }
            } else if (data instanceof ProtectionNWActionSequenceNode) {
                ProtectionNWActionSequenceNode asNode =
                        (ProtectionNWActionSequenceNode) data;
                String actionSequenceName = asNode.getNodeName();
                assignSelectionToActionSequence(actionSequenceName, policyNode.
                        getNodeName());
                policyNode.refresh();
            }
        }
    }
    /**
     * Assigns this group to the named workflow of the named policy on the server and refreshes
     * this leaf only on success; a failure is shown in a dialog and not rethrown.
     */
    private void assignSelectionToActionSequence(String actionSequenceName, String policyName) {
        try {
            DataProtectionPolicy.assignSelectionToActionSequence(getServiceProvider(),
                                                                 selectionName,
                                                                 actionSequenceName,
                                                                 policyName);
            refresh();
        } catch (Exception exp) {
            GwtDialog.exceptionDialog(getServiceProvider(), exp);
        }

    }
    /**
     * Reports a failure in a dialog and returns normally, so the caller cannot tell whether the
     * server call worked.
     */
    private void addOrRemoveClientOnSelection(Map<String,List<String>> map, boolean add){
        try{
            ProtectionNWSelectionNode
            .addOrRemoveClientOnSelection(getServiceProvider(), map, add);
        }catch(Exception e){
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }
    }

     /**
     * Returns a list of GAction objects that are appropriate to be displayed in our menu.
     * We override this method to replace the new action and to add delete, copy and
     * properties actions to the list of actions returned by super.
     *
     * @return Class[]
     */
    public Class[] getNodeActionClasses(){
        Class[] sclasses=super.getNodeActionClasses();
        for (int i=0;i <sclasses.length; i++) {
            // The inherited new action is replaced in its own slot, which keeps its menu order.
            if(sclasses[i].equals(RapResourceNewAction.class)){
                sclasses[i]=SelectionNew.class;
            }
        }
        // Three slots are appended after the inherited actions. For example, if super returns 4
        // classes, delete goes to index 4, copy to 5 and modify to 6.
        Class[] classes=new Class[sclasses.length+3];
        System.arraycopy(sclasses,0,classes,0,sclasses.length);
        classes[sclasses.length]=
                RapResourceDeleteAction.RapResourceDeleteActionFromParent.class;
        classes[sclasses.length+1]=SelectionCopyProperties.class;
        classes[sclasses.length+2]=SelectionModifyProperties.class;
        return classes;
    }

    public BasicAction[] nodeActionsToEnable(){
        BasicAction[] actions=getNodesActions();
        List<BasicAction> list = new ArrayList<BasicAction>();

        // Get the state of the current policy to see whether this action is enabled
        // If its start button enable start action buttons
        // if its stop button enable stop action buttons

        // declare policy status variables
        GtObjectList responseData = null;
        boolean policyCanBeStarted = false;
                   boolean policyCanBeStopped = false;
                   boolean policyCanBeRestarted = false;

        // The server is asked for the policy status only when the cached name splits into both a
        // policy name and a workflow name.
        if (actionSequencePolicy != null) {
            String policyName = NetWorkerUtil.getPolicyNameFromPolicyWorkflowName(
                    actionSequencePolicy);
            String actionSequenceName = NetWorkerUtil.
                                    getWorkflowNameFromPolicyWorkflowName(
                                            actionSequencePolicy);
            if (policyName != null && actionSequenceName != null){
                // make the server request to get the current state of the policy
                GtObject query = new GtObject();
                query.addAttr(new GtAttr("server_name",new GtValue(serverName)));
                query.addAttr(new GtAttr("policy_name",new GtValue(policyName)));
                query.addAttr(new GtAttr("workflow",new GtValue(actionSequenceName)));
                try{
                    if (responseData == null) {
                        // The status request carries server, policy and workflow names, and only
                        // the integer "status" of the first returned object is read.
                        responseData = getServiceProvider().
                                sendMessage("networker/get_policy_status", query,
                                        "networker/get_policy_status");
                    }
                    // read the state and enable the action buttons if the policy can be started / stopped
                    GtObject responseObject = responseData.get(0);
                    GtValue value=responseObject.getAttrList().
                                    getSingleValueForAttr("status");
                    int status=value.getIntValue();
                    // ProtectionUtil turns the status into three flags. Any failure in the request
                    // or in reading the reply leaves all three false, which hides Start, Start
                    // with adhoc clients, Restart and Stop.
                    policyCanBeStarted=
                            ProtectionUtil.policyActionSeqCanBeStarted(status);
                    policyCanBeStopped=
                            ProtectionUtil.policyActionSeqCanBeStopped(status);
                    policyCanBeRestarted =
                            ProtectionUtil.policyActionSeqCanBeRestarted(status);
                } catch (Exception e) {
                }
            }
        }
        int j=0;
        // Actions other than the four run actions are always kept. Start and Start with adhoc
        // clients need a protected group, at least one client and a startable policy. Restart
        // needs the same group conditions and a restartable policy. Stop needs only a stoppable
        // policy. For example, an unprotected group whose policy can be stopped shows Stop but
        // neither Start.
        for(int i =0; i<actions.length ; i++){
            if((actions[i] instanceof LeafStartWithAdhocClientsAction) ||
               (actions[i] instanceof LeafStartActionSequenceAction) ||
               (actions[i] instanceof LeafRestartActionSequenceAction) ||
               (actions[i] instanceof LeafStopActionSequenceAction)){
                if(((actions[i] instanceof LeafStartWithAdhocClientsAction) ||
                    (actions[i] instanceof LeafStartActionSequenceAction) ||
                    (actions[i] instanceof LeafRestartActionSequenceAction)) &&
                   !unprotected &&
                   objectCount > 0) {
                    if(((actions[i] instanceof LeafStartWithAdhocClientsAction) ||
                        (actions[i] instanceof LeafStartActionSequenceAction)) && policyCanBeStarted){
                        list.add(actions[i]);
                    } else if((actions[i] instanceof LeafRestartActionSequenceAction) && policyCanBeRestarted){
                        list.add(actions[i]);
                    }
                }
                else if((actions[i] instanceof LeafStopActionSequenceAction) && policyCanBeStopped){
                    list.add(actions[i]);
                }
            }
            else {
                list.add(actions[i]);
            }
        }

        BasicAction[] enableActions=new BasicAction[list.size()];
        // The typed array makes the result a BasicAction[] and not an Object[].
        return list.toArray(enableActions);
    }

    /**
     * Starts the group's workflow with a chosen subset of the group's clients, using the clients
     * from a fresh details query.
     */
    public static class LeafStartWithAdhocClientsAction
                                    extends ProtectionUtil.
                                    StartWithAdhocClientsAction {
        public LeafStartWithAdhocClientsAction(){
        }

        public void performAction(ActionEvent e){

            ProtectionNWSelectionClientLeaf node =
                    (ProtectionNWSelectionClientLeaf) getSelection();
            // Each call to getDetailsInstanceObject runs the server queries again, and the table
            // from the second call is the one passed on. A null result, meaning the group has no
            // clients, skips setValues but still runs the inherited action.
            if(node != null && node.getDetailsInstanceObject() != null){

                GtValueList detailsValueList=node.
                                            getDetailsInstanceObject().
                                            getAttrList().
                                            getAttr("table_display").
                                            getValueList();
                for (int i =0; i < detailsValueList.size(); i++){
                    GtAttrList clientsForSelectionAttrList =
                            detailsValueList.get(i).getAttrListValue();
                    // Every client row is given "select" set to false, so all clients start
                    // unchecked.
                    clientsForSelectionAttrList.add(new GtAttr("select", new GtValue(false)));
                }
                GtValueList actionSequences = new GtValueList();
                // A single workflow is offered: the policy/workflow name cached on the leaf.
                actionSequences.add(new GtValue(node.actionSequencePolicy));
                setValues("client",
                          node,
                          actionSequences,
                          detailsValueList,
                          true);
            }
            super.performAction(e);
        }

    }

    public static class LeafStartActionSequenceAction extends
             ProtectionUtil.StartActionSequence {

        public LeafStartActionSequenceAction(){
            // Start, Stop and Restart share menu group 3 and are ordered 2, 3 and 4 within it.
            super(I18N.JI18N(16639,"Start"),
                  new MenuLocation(3L,
                                   2L,
                                   null));
        }

        /**
         * Uses the policy/workflow name cached by the last details query; when it is null, a
         * message names the group and nothing is started.
         */
        public void performAction(ActionEvent e) {
            ProtectionNWSelectionClientLeaf node = (ProtectionNWSelectionClientLeaf) getSelection();
            String actionSequencePolicy = node.actionSequencePolicy;
            if (actionSequencePolicy != null){
                setPolicyActionSequenceName(actionSequencePolicy);
                super.performAction(e);
            } else{
                GwtDialog.messageDialog(node.getServiceProvider(),
                                        GstMessageFormat.format(I18N.JI18N(130468,
                                                                           "{0} does not have any Policy and Workflow."),
                                                                selectionName));
            }
        }
    }

    public static class LeafStopActionSequenceAction extends
             ProtectionUtil.StopActionSequence {

        public LeafStopActionSequenceAction(){
            super(I18N.JI18N(17275,"Stop"),
                  new MenuLocation(3L,
                                   3L,
                                   null));
        }

        /**
         * Same flow as Start: the cached policy/workflow name is passed to the inherited stop, or
         * a message is shown when it is null.
         */
        public void performAction(ActionEvent e) {
            ProtectionNWSelectionClientLeaf node = (ProtectionNWSelectionClientLeaf) getSelection();
            String actionSequencePolicy = node.actionSequencePolicy;
            if( actionSequencePolicy != null){
                setPolicyActionSequenceName(actionSequencePolicy);
                super.performAction(e);
            } else {
                  GwtDialog.messageDialog(node.getServiceProvider(),
                                        GstMessageFormat.format(I18N.JI18N(130468,
                                                                           "{0} does not have any Policy and Workflow."),
                                                                selectionName));
            }
        }
    }

    public static class LeafRestartActionSequenceAction extends
             ProtectionUtil.RestartActionSequence {

        public LeafRestartActionSequenceAction(){
            super(I18N.JI18N(127874, "Retart"),
                  new MenuLocation(3L,
                                   4L,
                                   null));
        }

        /**
         * Same flow as Start, but a different message text is used when no policy/workflow name is
         * cached.
         */
        public void performAction(ActionEvent e) {
            ProtectionNWSelectionClientLeaf node = (ProtectionNWSelectionClientLeaf) getSelection();
            String actionSequencePolicy = node.actionSequencePolicy;
            if (actionSequencePolicy != null){
                setPolicyActionSequenceName(actionSequencePolicy);
                super.performAction(e);
            } else{
                GwtDialog.messageDialog(node.getServiceProvider(),
                                        GstMessageFormat.format(I18N.JI18N(130467,
                                                                           "{0} does not have any Policy and workflow."),
                                                                selectionName));
            }
        }
    }

    /**
     * Queries the group's resource, turns its "work items" into client rows under "table_display",
     * and returns a new object holding only that attribute, or null when the group has no clients
     * or is not found. As a side step it re-derives the protected state, client count and
     * policy/workflow name, and it refreshes the tree selection when any of them changed.
     */
    public GtObject getDetailsInstanceObject() {
        GtObject instanceData = null;
        int curObjectCount = 0;
        try {
            GtAttrList queryAttributes=new GtAttrList();
            queryAttributes.addAttr(new GtAttr("name",new GtValue(selectionName)));
            // The query is made by group name against the "NSR Protection Group" type with the
            // parent's show list, so the parent must be a RapResourceNode.
            GtObjectList res= performRapQuery("NSR Protection Group", queryAttributes,getMessage(MSG_GET_DETAILS_INSTANCE),((RapResourceNode)getParent()).getShowList());
            if (res != null && res.size() > 0) {

                generateResnum(res);
                GtAttrList resAttrList=res.objectAt(0).getAttrList();
                GtAttr workItemsAttr=resAttrList.getAttr("work items");
                // The "group_type" marker is added to the attribute list of the first queried
                // resource, not to the returned object.
                resAttrList.addAttr(new GtAttr("group_type", new GtValue("client")));
                GtValueList clientsList=workItemsAttr.getValueList();

                if(clientsList != null && clientsList.size()>0){
                    Map<String,GtAttrList> clientSelectionPolicy = getClientSelectionsPolicies();
                    //for details table display show list will be different
                    GtAttrList clientShowList = getShowList();
                    // The parent resolves each work item to its "NSR client" resource by "resource
                    // identifier", using the leaf's own show list and each client's policies.
                    GtValueList clientsForSelection= ((ProtectionNWSelectionNode)getParent()).getResourceListForSelection(clientsList, "NSR client",clientShowList, "resource identifier",clientSelectionPolicy);

                    //the clients of this selection are shown in the details table
                    GtAttr clientsForSelectionAttr=new GtAttr("table_display",GtValue.GT_ATTRLIST);
                    clientsForSelectionAttr.addValueList(clientsForSelection);

                    instanceData = new GtObject();
                    instanceData.addAttr(clientsForSelectionAttr);

                    curObjectCount = clientsForSelection.size();
                }
            }
            //check if policy has changed
            Map<String, Map<String, List<String>>> map=null;
            try{
                // A failure here is shown but not fatal: the map stays null, so the
                // policy/workflow name is treated as absent.
                map = getSelectionsPoliciesMap();
            }catch(Exception e){
                GwtDialog.exceptionDialog(this.getServiceProvider(), e);
            }
            String currActionSequencePolicy = null;
            if (map != null) {
                Map<String, List<String>> policiesMap = map.get(selectionName);
                if (policiesMap != null && policiesMap.size() > 0){
                    // Only the first policy in the map's iteration order and the first workflow in
                    // its list are kept; any others are ignored.
                    String policyName = (String)policiesMap.keySet().
                                          toArray()[0];
                    List<String> actionSequenceList =
                            policiesMap.get(policyName);
                    if (actionSequenceList != null &&
                        actionSequenceList.size() > 0) {
                        String actionSequenceName = actionSequenceList.get(0);
                        currActionSequencePolicy =
                                NetWorkerUtil.getPolicyWorkflowName(
                                        actionSequenceName,
                                        policyName);
                    }
                }
            }
               boolean unprotectedCur = ProtectionUtil.isUnprotected(map,
                          selectionName);

            // The comparison handles nulls on both sides. For example, if the client count moves
            // from 3 to 2 while the rest is unchanged, all three fields are still rewritten and
            // the selection is refreshed, so the icon and enabled actions are worked out again.
            if (unprotected != unprotectedCur
                    || (currActionSequencePolicy == null
                        && actionSequencePolicy != null)
                    || (currActionSequencePolicy != null
                        && actionSequencePolicy == null)
                    || (currActionSequencePolicy != null
                        && actionSequencePolicy != null
                        &&!currActionSequencePolicy.
                              equals(actionSequencePolicy))
                    || curObjectCount != objectCount){
                unprotected = unprotectedCur;
                objectCount = curObjectCount;
                actionSequencePolicy = currActionSequencePolicy;
                //update icon in tree
                getSelectionManager().refreshSelection();
            }
        } catch(Exception err){
            // An error shows a dialog, and whatever instanceData had been built before it is still
            // returned.
            GwtDialog.exceptionDialog(this.getServiceProvider(), err);
        }
        return instanceData;
    }

    public String getSelection(){
        return selectionName;
    }




    /**
     * An action that edits the properties of the selected tree node in its dialog.
     *
     * @version 1.0
     */
    public static class SelectionModifyProperties
            extends RapResourcePropertiesAction.RapResourcePropertiesActionFromParent{

        /**
         * Opens the editor with "create_resource" instead of "edit_resource"; metadata is fetched
         * for creation.
         */
        boolean isNew=false;
        /**
         * Opens the editor in create mode but fills it from the existing instance, which turns an
         * edit into a copy of the resource.
         */
        boolean isCopyAction=false;

        /**
         * The default constructor gives a plain properties editor, with both flags false.
         */
        public SelectionModifyProperties() {
            super(GwtMenuConstants.GTV_MENU_FILE_PROPERTIES,
                  "i_tool_properties_18",
                  null,
                  null,
                  new MenuLocation(
                          10L,
                          2L,
                          null
                          ));
        }

        public SelectionModifyProperties(String menu,
                                    boolean isNew,
                                    boolean isCopyAction,
                                    String iconName,
                                    long menuGroup,
                                    long menuWt,
                                    NamedMenuLocation subMenu){
            super(menu,
                  iconName,
                  null,
                  null,
                  new MenuLocation(menuGroup, menuWt, subMenu));
            this.isCopyAction=isCopyAction;
            this.isNew=isNew;
        }

        protected void launchResourceEditor(){
            //Fetch the resource metadata and instance
            GtObject instance = null;
            GtObject meta = null;
            try{
                GtObjectList ol=new GtObjectList();
                // Metadata is fetched as create only for a new resource, so a copy fetches the
                // existing instance as an edit and then opens the editor as a create.
                meta=node.getResourceEditorMetaAndInstance(isNew?"create_resource":"edit_resource",ol);
                if(ol.size()>0){
                    instance=ol.objectAt(0);
                }
            } catch (Exception e) {
                GwtDialog.exceptionDialog(this.getServiceProvider(), e);
                // A failed fetch shows its error and returns before any listener or editor is
                // made.
                return;
            }
            // Launch the resource editor only when an instance was returned.
            RapResourceNode.ResourceEditorListener listener =
                    new RapResourceNode.ResourceEditorListener(node, (isNew||isCopyAction), meta);
            // When no instance came back, the listener is created but no editor opens.
            if(instance!=null)
                node.launchResourceEditor(listener,
                                                             isNew ||
                                                             isCopyAction ? "create_resource" : "edit_resource",
                                                             instance.getAttrList(),
                                                             isCopyAction);
        }
        /**
         * No ellipsis is shown for this action.
         *
         * @return boolean
         */
        public boolean hasEllipsis(){
            return false;
        }

        public KeyStroke getAccelerator() {
           return null;
        }


    }

    /**
     * A copy action in menu group 20, with isNew false and isCopyAction true.
     */
    public static class SelectionCopyProperties extends SelectionModifyProperties {
        public SelectionCopyProperties() {
            super(GwtMenuConstants.GTV_MENU_EDIT_COPY,
                  false,
                  true,
                  "i_tool_properties_18",
                  20,
                  3,
                  null);
        }

        public KeyStroke getAccelerator() {
            return null;
        }
    }

    /**
     * A new-resource action that getNodeActionClasses puts in place of the inherited new action;
     * isNew is true and isCopyAction is false.
     */
    public static class SelectionNew extends SelectionModifyProperties {
        public SelectionNew() {
            super(GwtMenuConstants.GTV_MENU_FILE_NEW,
                  true,
                  false,
                  "i_tool_properties_18",
                  10,
                  1,
                  null);
        }

        public KeyStroke getAccelerator() {
            return null;
        }
    }

}
