package COM.ralvarex.networker.config;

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
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.devices.VirtualizationNWVBANode;
import COM.ralvarex.networker.protection.DataProtectionPolicy;
import COM.ralvarex.networker.protection.ProtectionNWSelectionNode;
import COM.ralvarex.networker.protection.ProtectionUtil;
import COM.ralvarex.networker.recover.RecoverNWServerNode;
import COM.ralvarex.networker.recover.RecoverWizard;
import COM.ralvarex.networker.recover.RecoverWizard91;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Map;
import javax.swing.KeyStroke;

/**
 *
 * Class to encapsulate operations on the NetWorker Virtualization
 */

@SuppressWarnings("serial")
public class ConfigNWVirtualizationNode extends NetWorkerResourceNode
{
    /**
     * Every map action sends a single "map_display" meta attribute wrapping one command attribute
     * to the node's panel through updateMeta.
     */
    public static class MappingZoomInAction extends BasicAction
    {

        public MappingZoomInAction()
        {
            // View menu orders 30 to 65 and popup orders 10 to 45 place the map actions in the
            // order zoom in, zoom out, zoom area, fit content, reset.
            super(I18N.JI18N(67478, "Zoom In"), null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 60L, 30L), null, new MenuLocation(30L, 10L));
        }

        @Override
        public void performAction(ActionEvent event)
        {
            // The selection must be a ConfigNWVirtualizationNode, or the cast throws
            // ClassCastException.
            ConfigNWVirtualizationNode node=(ConfigNWVirtualizationNode)getSelection();
            GtAttrList al=new GtAttrList();
            al.addAttr(new GtAttr("zoom",new GtValue("zoom_in")));
            GtAttr attr=new GtAttr("map_display",new GtValue(al));
            node.getPanel().updateMeta(attr);
        }

        public KeyStroke getAccelerator()
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, InputEvent.CTRL_DOWN_MASK);
        }
    }

   public static class MappingZoomOutAction extends BasicAction
    {

        public MappingZoomOutAction()
        {
            super(I18N.JI18N(67479, "Zoom Out"), null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 60L, 40L), null, new MenuLocation(30L, 20L));
        }

        @Override
        public void performAction(ActionEvent event)
        {
            ConfigNWVirtualizationNode node=(ConfigNWVirtualizationNode)getSelection();
            GtAttrList al=new GtAttrList();
            al.addAttr(new GtAttr("zoom",new GtValue("zoom_out")));
            GtAttr attr=new GtAttr("map_display",new GtValue(al));
            node.getPanel().updateMeta(attr);
        }

        public KeyStroke getAccelerator()
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, InputEvent.CTRL_DOWN_MASK);
        }
    }

    /**
     * This action has no keyboard accelerator, unlike the other map actions.
     */
    public static class MappingZoomAreaAction extends BasicAction
    {

        public MappingZoomAreaAction()
        {
            super(I18N.JI18N(67480, "Zoom Area"), null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 60L, 50L), null, new MenuLocation(30L, 30L));
        }

        @Override
        public void performAction(ActionEvent event)
        {
            ConfigNWVirtualizationNode node=(ConfigNWVirtualizationNode)getSelection();
            GtAttrList al=new GtAttrList();
            al.addAttr(new GtAttr("zoom_area",new GtValue(true)));
            GtAttr attr=new GtAttr("map_display",new GtValue(al));
            node.getPanel().updateMeta(attr);
        }

    }

    public static class MappingFitContentAction extends BasicAction
    {

        public MappingFitContentAction()
        {
            super(I18N.JI18N(67481, "Fit Content"), null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 60L, 60L), null, new MenuLocation(30L, 40L));
        }

        @Override
        public void performAction(ActionEvent event)
        {
            ConfigNWVirtualizationNode node=(ConfigNWVirtualizationNode)getSelection();
            GtAttrList al=new GtAttrList();
            al.addAttr(new GtAttr("fit_content",new GtValue(true)));
            GtAttr attr=new GtAttr("map_display",new GtValue(al));
            node.getPanel().updateMeta(attr);
        }

        public KeyStroke getAccelerator()
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_0, InputEvent.CTRL_DOWN_MASK);
        }
    }

    public static class MappingResetAction extends BasicAction
    {

        public MappingResetAction()
        {
            // Order 65 places Reset after Fit Content in the View menu, and 45 does the same in
            // the popup.
            super(I18N.JI18N(3678, "Reset"), null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 60L, 65L), null, new MenuLocation(30L, 45L));
        }

        @Override
        public void performAction(ActionEvent event)
        {
            ConfigNWVirtualizationNode node=(ConfigNWVirtualizationNode)getSelection();
            GtAttrList al=new GtAttrList();
            al.addAttr(new GtAttr("reset_to_default",new GtValue(true)));
            GtAttr attr=new GtAttr("map_display",new GtValue(al));
            node.getPanel().updateMeta(attr);
        }

        public KeyStroke getAccelerator()
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK);
        }
    }

    public static class VCenterStartWithAdhocClientsAction extends ProtectionUtil.StartWithAdhocClientsAction
    {
        private Map<GtValue, List<GtAttrList>> vl;

        @Override
        public void performAction(ActionEvent e)
        {
            ConfigNWVirtualizationNode vNode = (ConfigNWVirtualizationNode)getSelection();
            try {
                ProtectionNWSelectionNode selNode = vNode.getSelectionNode();
                // This default is used when no workflow is selected, when the workflow has no
                // workflowGroups value, or when the group query returns nothing.
                String subType = "All";
                // The work item subtype comes from the protection group of the first selected workflow
                if (vl != null && vl.size() > 0) {
                    // Only the first key in the map's iteration order is used. The key holds a
                    // combined policy and workflow name, which the NetWorkerUtil helpers split
                    // apart.
                    String name = vl.keySet().iterator().next().getStringValue();
                    DataProtectionPolicy dpp = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(),
                            NetWorkerUtil.getPolicyNameFromPolicyWorkflowName(name));
                    GtAttrList al = dpp.getActionSequence(NetWorkerUtil.getWorkflowNameFromPolicyWorkflowName(name));
                    GtValue val = al.getSingleValueForAttr("workflowGroups");
                    if (val != null) {
                        GtAttrList showList = new GtAttrList();
                        showList.addAttr(new GtAttr("work item subtype", new GtValue("string")));
                        GtAttrList query = new GtAttrList();
                        query.addAttr(new GtAttr("name", val));
                        // Only the "work item subtype" attribute is requested for the group named
                        // by workflowGroups.
                        GtObjectList res = selNode.performRapQuery("NSR Protection Group", query,
                                "networker/query_resources", showList);
                        if (res != null && res.size() > 0) {
                            // If several protection groups match, the subtype is taken from the
                            // first one returned.
                            subType = res.objectAt(0).getAttrList().getSingleValueForAttr("work item subtype")
                                    .getStringValue();
                        }
                    }
                }
                // The subtype and the selected workflows must be set before super.performAction
                // runs, because the base action starts from these values.
                setValuesvCenterClients("vmware", subType, selNode, vl);
                super.performAction(e);
            }
            catch (Exception err) {
                // Any failure, including a failed policy or group lookup, shows the message and
                // skips the base action entirely.
                GwtDialog.messageDialog(null, err.getLocalizedMessage());
            }
        }
    }

    /**
     * The array order fixes the order of the map controls: visualization mode, zoom in, zoom out,
     * zoom area, fit content, reset. Each action is looked up from the root node for this node's
     * class.
     */
    public BasicAction[] getMapActions()
    {
        BasicAction[] actions=new BasicAction[6];
        actions[0] = (BasicAction)getRootNode().
            getDetailsActionForNode(this.getClass(),
            ConfigNWVirtualizationNode.VisualizationModeAction.class);
        actions[1] = (BasicAction)getRootNode().
						 getDetailsActionForNode(this.getClass(),
									 MappingZoomInAction.class);
        actions[2] = (BasicAction)getRootNode().
             getDetailsActionForNode(this.getClass(),
                                                         ConfigNWVirtualizationNode.MappingZoomOutAction.class);
	actions[3] = (BasicAction)getRootNode().
             getDetailsActionForNode(this.getClass(),
                                                         ConfigNWVirtualizationNode.MappingZoomAreaAction.class);
	actions[4] = (BasicAction)getRootNode().
             getDetailsActionForNode(this.getClass(),
                                                         ConfigNWVirtualizationNode.MappingFitContentAction.class);
	actions[5] = (BasicAction)getRootNode().
             getDetailsActionForNode(this.getClass(),
                                                         ConfigNWVirtualizationNode.MappingResetAction.class);
        return actions;
    }

    /**
     * Climbs past any nested virtualization nodes to the first other ancestor, then returns that
     * ancestor's first group child, or null if it has none.
     */
    public ConfigNWGroupNode getGroupNode()
    {
        NavigationNode p = getParent();
        while (p!=null && p instanceof ConfigNWVirtualizationNode) {
            p = p.getParent();
        }
        NavigationNode[] children = p.getChildren();
        for(int i=0; i < children.length ; i++) {
            if(children[i] instanceof ConfigNWGroupNode) {
                return (ConfigNWGroupNode)children[i];
            }
        }
        return null;
    }

    /**
     * Same ancestor walk as getGroupNode. Returns null when there is no such ancestor, it has no
     * children, or none is a policy node.
     */
    public ConfigNWDataProtectionPolicyNode getDPPPolicyNode()
    {
        NavigationNode p = getParent();
        while (p!=null && p instanceof ConfigNWVirtualizationNode) {
             p = p.getParent();
        }
        if (p!=null) {
            NavigationNode[] children = p.getChildren();
            if (children!=null) {
                for(int i=0; i < children.length ; i++) {
                    if(children[i] instanceof ConfigNWDataProtectionPolicyNode) {
                        return (ConfigNWDataProtectionPolicyNode)children[i];
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same ancestor walk. Returns the first VBA child or null.
     */
    public VirtualizationNWVBANode getVBANode()
    {
        NavigationNode p = getParent();
        while (p!=null && p instanceof ConfigNWVirtualizationNode) {
            p = p.getParent();
        }
        if (p!=null) {
            NavigationNode[] children = p.getChildren();
            if (children!=null) {
                for(int i=0; i < children.length ; i++) {
                    if(children[i] instanceof VirtualizationNWVBANode) {
                        return (VirtualizationNWVBANode)children[i];
                    }
                }
            }
        }
        return null;
    }

    /** Recover wizard action for Virtualization nodes(Selection node,Group node).
    */
    public static class LaunchRecoverWizardAction extends RecoverNWServerNode.RecoverWizardAction {
        /**
         * Both values are passed unchanged to RecoverWizard91. They stay null unless the setters
         * are called first, and they are kept between invocations.
         */
        String vCenterName = null;
        String vmUUID = null;

        public LaunchRecoverWizardAction() {
            this(NetWorkerConstants.GTA_NEW_RECOVER_WIZARD, null,
                new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 10L, 1L, null),
                null,
                new MenuLocation(1L,0L,null));
        }

        public LaunchRecoverWizardAction(String name, String iconRootName,
            NamedMenuLocation menuLocation, ToolBarLocation toolBarLocation,
            MenuLocation popupMenuLocation) {
            super(name, iconRootName, menuLocation, toolBarLocation,
                popupMenuLocation, RecoverWizard.RecoverWizardTypes.CREATE);
        }

        @Override
        public void performAction(ActionEvent event)
        {
            RapResourceNode node=(RapResourceNode)this.getSelection();
            RecoverWizard recoverWizard = null;
            // A RecoverWizard91 is always created here, whatever the selected node is.
            recoverWizard = new RecoverWizard91(node, vCenterName, vmUUID);

            recoverWizard.show();

        }

        public void setVCenterName(String vCenterName) {
            this.vCenterName = vCenterName;
        }

        public void setVMUUID(String vmUUID) {
            this.vmUUID = vmUUID;
        }

        public KeyStroke getAccelerator() {
            return KeyStroke
                    .getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK);
        }

        /**
         * No resource id or client name is bound to this action.
         */
        @Override
        public GtAttr getResId() { return null; }
        @Override
        public String getClientName() { return null; }
    }

    public static class GroupPropertiesAction extends RapResourcePropertiesAction
    {
        public void performAction(ActionEvent event)
            throws UnsupportedSelectionException
        {
            try {
                ConfigNWVirtualizationNode vNode = (ConfigNWVirtualizationNode)this.getSelection();
                ConfigNWGroupNode group = vNode.getGroupNode();
                // The node is switched to the group before launchResourceEditor, so the editor
                // opens on the group and not on the virtualization node.
                node = group;
                GtAttrList selected = vNode.getSelectedNode();
                GtAttrList query = new GtAttrList();
                // Without a selection the query has no name filter, and the first object returned
                // is the one identified.
                if (selected != null) query.addAttr(selected.getAttr("name"));
                group.getDetailsMetaInfo();
                GtObjectList res = group.performRapQuery("NSR group",query, "networker/query_resources", group.getShowList());
                // Resource numbers are generated on the query result before the first object is
                // identified for editing.
                vNode.generateResnum(res);
                group.identifyResourceFromAttrList(res.objectAt(0).getAttrList());
            }
            catch (Exception e)
            {
            }
            // This sits outside the try, so the editor is launched even when the group lookup
            // threw.
            launchResourceEditor();
        }
    }

    /**
     * Gathers the distinct groups behind the selected VMs and groups, then edits one of them.
     */
    public static class SelectionPropertiesAction extends RapResourcePropertiesAction
    {
       List<GtAttrList> vl;
       public SelectionPropertiesAction(List<GtAttrList> vl)
       {
           this.vl = vl;
       }
       public SelectionPropertiesAction()
       {
           super(I18N.JI18N(133368, "Group Properties"),null,null,null,new MenuLocation(10L, 20L));
       }

        public void performAction(ActionEvent event)
            throws UnsupportedSelectionException
        {
            ConfigNWVirtualizationNode vNode = (ConfigNWVirtualizationNode)this.getSelection();
            GtValueList policies = new GtValueList();
            if (vl!=null && !vl.isEmpty()) {
                for (int i = 0; i < vl.size(); i++) {
                    GtAttrList al = vl.get(i);

                    // node_object_type takes precedence; object_type is read only when the former
                    // is absent.
                    GtValue objectTypeValue = al.getSingleValueForAttr("node_object_type");
                    if (objectTypeValue == null) {
                        objectTypeValue = al.getSingleValueForAttr("object_type");
                    }
                    if (objectTypeValue != null) {
                        String objectType = objectTypeValue.getStringValue();
                        if (objectType.equals("vm")) {
                            // A VM contributes every group it belongs to. The contains check keeps
                            // one entry per group across several selected VMs.
                            GtValueList list = al.getValueListForAttr("group");
                            if (list != null && !list.isEmpty()) {
                                for (int j = 0; j < list.size(); j++) {
                                    GtValue value = (GtValue) list.get(j);
                                    if (!policies.contains(value)) policies.add(value);
                                }
                            }
                        } else if (objectType.equals("group")) {
                            policies.add(al.getSingleValueForAttr("name"));
                        }
                    }
                }
            }

            // With more than one group the user picks one, with exactly one the editor opens
            // directly, and with none an error dialog is shown.
            if (policies.size() > 1) {
                showSelectionsDialog(vNode, policies);
            }
            else if (policies.size() == 1) {
                launchSelectionEditor(vNode, new GtAttr("name", (GtValue) policies.get(0)));
            }
            else {
                GwtDialog.exceptionDialog(
                    getServiceProvider(),
                    new Exception(
                        I18N.JI18N(153332, "There are no groups associated to edit the group properties.")));
            }
        }

        /**
         * Finds the selection resource whose name matches and opens the editor on it.
         */
        private void launchSelectionEditor(ConfigNWVirtualizationNode vNode, GtAttr selectionAttr) {
            try {
                String selectionName = GtAttr.firstStringValue(selectionAttr);
                ProtectionNWSelectionNode protectionNWSelectionNode = vNode.getSelectionNode();
                this.node = protectionNWSelectionNode;
                protectionNWSelectionNode.getDetailsMetaInfo();
                GtObject dppSelectionNodeInstance = protectionNWSelectionNode.getDetailsInstanceObject();
                if (dppSelectionNodeInstance != null && dppSelectionNodeInstance.getAttrList().size()>0) {
                    // The first attribute of the details instance holds the list of all
                    // selections. The one whose name matches is picked out.
                    GtValueList selectionInstanceValueList = ((GtAttr) dppSelectionNodeInstance.getAttrList().get(0)).getValueList();
                    GtAttrList policy = null;
                    for (int i = 0; i < selectionInstanceValueList.size(); i++) {
                        GtAttrList eachSelection = ((GtValue) selectionInstanceValueList.get(i)).getAttrListValue();
                        String eachSelectionName =  eachSelection.getSingleValueForAttr(
                                        "name").getStringValue();
                        if (eachSelectionName.equals(selectionName)) {
                            policy = eachSelection;
                            break;
                        }
                    }
                    protectionNWSelectionNode.identifyResourceFromAttrList(policy);
                }
            }
            catch (Exception e)
            {
            }
            // The editor is launched even when the lookup above threw.
            launchResourceEditor();
        }

        /**
         * Builds a dialog with a single combo box at grid position (1,1) whose choices are the
         * given groups.
         */
        private void showSelectionsDialog(ConfigNWVirtualizationNode vNode, GtValueList selections)
        {
            GtObject dlgMeta = new GtObject();
            GtAttrList display = new GtAttrList();
            GtAttrList components = new GtAttrList();
            GtAttrList clist = new GtAttrList();
            String policiesStr = I18N.JI18N(2600, "Groups");
            GtAttrList selectionsCombo = new GtAttrList();
            selectionsCombo.addAttr(new GtAttr("xPos", new GtValue(1)));
            selectionsCombo.addAttr(new GtAttr("yPos", new GtValue(1)));
            selectionsCombo.addAttr(new GtAttr("control", new GtValue("ComboBox")));
            GtAttr selectionsDomainAttr = new GtAttr("domain");
            selectionsDomainAttr.addValueList(selections);
            selectionsCombo.addAttr(selectionsDomainAttr);
            GtAttr selectionsInsets = new GtAttr("insets");
                GtValueList vlInsets = new GtValueList();
                vlInsets.addValue(new GtValue(12));
                vlInsets.addValue(new GtValue(10));
                vlInsets.addValue(new GtValue(10));
                vlInsets.addValue(new GtValue(10));
                selectionsInsets.addValueList(vlInsets);
            selectionsCombo.addAttr(selectionsInsets);
            clist.addAttr(new GtAttr(policiesStr, new GtValue(selectionsCombo)));
            components.addAttr(new GtAttr("components", new GtValue(clist)));
            display.addAttr(new GtAttr("attribute_display", new GtValue(components)));
            dlgMeta.addAttr(new GtAttr("display_desc", new GtValue(display)));
            GwtDialog dialog = new GwtDialog(
                                 vNode.getServiceProvider(),
                                 Rebrand.convert(I18N.JI18N(2600, "Groups")),
                                 null,
                                 true,
                                 null,
                                 GwtDialog.okcanButtons,
                                 GwtDialog.okcanCloseButtons,
                                 null,
                                 GwtDialog.OK_BUTTON,
                                 null,
                                 dlgMeta,
                                 null,
                                 null,
                                 null,
                                 true,
                                  false,
                                 null,
                                 null);
            dialog.show();
            // Only OK opens the editor. Cancel or close leaves everything unchanged.
            if (dialog.getResult().equals(GwtDialog.OK_BUTTON)) {
                GtObject result = dialog.getObject(null);
                try {
                    launchSelectionEditor(vNode,
                        new GtAttr(
                            "name",
                            result.getAttrList().findSingleValueForAttr(policiesStr)));
                }
                catch (Exception e) {
                    GwtDialog.messageDialog(null, e.getLocalizedMessage());
                }
            }
        }
        public KeyStroke getAccelerator() { return null; }
    }

    /**
     * Same ancestor walk. Returns the first protection selection child or null.
     */
    public ProtectionNWSelectionNode getSelectionNode()
    {
        NavigationNode p = getParent();
        while (p!=null && p instanceof ConfigNWVirtualizationNode) {
             p = p.getParent();
        }
        if (p!=null) {
            NavigationNode[] children = p.getChildren();
            for(int i=0; i < children.length ; i++) {
                if(children[i] instanceof ProtectionNWSelectionNode) {
                    return (ProtectionNWSelectionNode)children[i];
                }
            }
        }
        return null;
    }

    public static class SelectionNewAction extends RapResourceNewAction
    {
        private GtAttrList al;
        public SelectionNewAction(GtAttrList al)
        {
            this.al = al;
        }
        public SelectionNewAction() {
            super(I18N.JI18N(133369, "New Group"), null, null, null, new MenuLocation(10L, 10L));
        }
        @Override
        public void performAction(ActionEvent event) {
            try {
               ConfigNWVirtualizationNode vNode = (ConfigNWVirtualizationNode)this.getSelection();
               if (vNode != null) {
                   ProtectionNWSelectionNode protectionNWSelectionNode = vNode.getSelectionNode();
                   // The target is set to the selection node before launching, so the new-resource
                   // editor creates a selection resource.
                   this.node = protectionNWSelectionNode;
                   protectionNWSelectionNode.getDetailsMetaInfo();
               }
            }
            catch (Exception e)
            {
            }
            // This runs even when there is no selection or the lookup failed.
            launchResourceEditor(null);
        }
        public KeyStroke getAccelerator() { return null; }
    }

}
