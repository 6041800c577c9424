package COM.ralvarex.networker.config;

import COM.ralvarex.comtsk.rap.RapResourceNewAction;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.GroupAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.protection.ProtectionNWSelectionNode;
import COM.ralvarex.networker.protection.ProtectionUtil;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.KeyStroke;

public class ConfigNWVirtualizationNode extends NetWorkerResourceNode
{

    private static Pattern nameMatch = Pattern.compile("[a-zA-Z_\\.\\-0-9]+");

    /**
     * Static, so every instance of this node shares one view mode, and switching the view on one
     * switches it for all.
     */
    public static String viewType = "map_view";

    public static class SelectionNewAction extends RapResourceNewAction
    {
        private GtAttrList al;

        public SelectionNewAction(GtAttrList al)
        {
            this.al = al;
        }
 
        public SelectionNewAction()
        {
            super(I18N.JI18N(133369, "New Group"), null,
                  null, null, new MenuLocation(10L, 10));
        }


        /**
         * Any failure while looking up the selection node is ignored, and the resource editor
         * opens anyway. When the lookup succeeds, the editor works on the selection node instead
         * of this node.
         */
        public void performAction(ActionEvent event)
        {
            try
            {
                ConfigNWVirtualizationNode vNode =
                    (ConfigNWVirtualizationNode)
                        getSelection();

                if( vNode != null )
                {
                    ProtectionNWSelectionNode protectionNWSelectionNode =
                        vNode.getSelectionNode();
                    node = protectionNWSelectionNode;

                    protectionNWSelectionNode.getDetailsMetaInfo();
                }
            }
            catch( Exception e ) {}

            launchResourceEditor(null);
        }

        public KeyStroke getAccelerator()
        {
            return (null);
        }

    }

    public static class RemoveSelectionAction extends BasicAction
    {
        private List<GtAttrList> vl;

        public RemoveSelectionAction(List<GtAttrList> vl)
        {
            super(I18N.JI18N(133373, "Remove From Group"), null,
                  null, null, new MenuLocation(10L, 20));

            this.vl = vl;
        }

        public RemoveSelectionAction()
        {
            super(I18N.JI18N(133373, "Remove From Group"), null,
                  null, null, new MenuLocation(10L, 10));
        }


        /**
         * vl is supplied by handleSelection and is null when no selected row is protected by a
         * policy. Any failure, including a selection that is not this node type, is shown in an
         * exception dialog.
         */
        public void performAction(ActionEvent event)
        {
            try
            {
                ConfigNWVirtualizationNode vNode =
                    (ConfigNWVirtualizationNode)
                        getSelection();

                ProtectionNWSelectionNode selectionNode =
                    vNode.getSelectionNode();

                if( selectionNode != null )
                    selectionNode.getDetailsMetaInfo();

                vNode.showRemovePolicyDialog(vNode, vl);
            }
            catch( Exception e )
            {
                GwtDialog.exceptionDialog(getServiceProvider(), e);
            }
        }
    }

    public static class MappingZoomInAction extends BasicAction
    {
        public MappingZoomInAction()
        {
            super(I18N.JI18N(67478, "Zoom In"),
                  null,
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 60, 30),
                  null,
                  new MenuLocation(30, 10));
        }

        /**
         * Zoom requests are sent to the map as a map_display update that carries the zoom command.
         */
        public void performAction(ActionEvent event)
        {
            ConfigNWVirtualizationNode node =
                (ConfigNWVirtualizationNode) getSelection();

            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("zoom",
                                  new GtValue("zoom_in")));
            GtAttr attr = new GtAttr("map_display",
                                     new GtValue(al));

            node.getPanel().updateMeta(attr);
        }

        public KeyStroke getAccelerator()
        {
           return KeyStroke.getKeyStroke(KeyEvent.VK_PLUS,
                                        InputEvent.CTRL_DOWN_MASK);
        }
    }

    public static class MappingZoomOutAction extends BasicAction
    {
        public MappingZoomOutAction()
        {
            super(I18N.JI18N(67479, "Zoom Out"),
                  null,
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 60, 40),
                  null,
                  new MenuLocation(30, 20));
        }

        public void performAction(ActionEvent event)
        {
            ConfigNWVirtualizationNode node =
                (ConfigNWVirtualizationNode) getSelection();

            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("zoom",
                                  new GtValue("zoom_out")));
            GtAttr attr = new GtAttr("map_display",
                                     new GtValue(al));

            node.getPanel().updateMeta(attr);
        }

        public KeyStroke getAccelerator()
        {
           return KeyStroke.getKeyStroke(KeyEvent.VK_MINUS,
                                        InputEvent.CTRL_DOWN_MASK);
        }
    }

    public static class MappingZoomAreaAction extends BasicAction
    {
        public MappingZoomAreaAction()
        {
            super(I18N.JI18N(67480, "Zoom Area"),
                  null,
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 60, 50),
                  null,
                  new MenuLocation(30, 30));
        }

        public void performAction(ActionEvent event)
        {
            ConfigNWVirtualizationNode node =
                (ConfigNWVirtualizationNode) getSelection();

            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("zoom_area",
                                  new GtValue(true)));
            GtAttr attr = new GtAttr("map_display",
                                     new GtValue(al));

            node.getPanel().updateMeta(attr);
        }
    }

    public Class[] getDetailsActionClasses()
    {
        Class[] classes = 
        {
            VisualizationModeAction.class,
            MappingZoomInAction.class,
            MappingZoomOutAction.class,
            MappingZoomAreaAction.class,
            MappingFitContentAction.class,
            MappingResetAction.class,
            SelectionNewAction.class,
            SelectionPropertiesAction.class,
            AddToSelectionAction.class,
            RemoveSelectionAction.class,
            VCenterStartWithAdhocClientsAction.class,
            LaunchRecoverWizardAction.class,
        };

        return classes;
    }

    public GtAttrList environment;

    /**
     * Returns the attributes of the selected map item only when exactly one item is selected. With
     * no selection, several selected items or no panel, it returns null.
     */
    public GtAttrList getSelectedNode()
    {
        GtObjectPanel panel = (GtObjectPanel) getPanel();
            
        if (panel != null)
        {
            GtAttr selAttr = panel.getSelection("map_display");

            if (selAttr != null && selAttr.getValueList() != null)
            {
                if (selAttr.getValueList().size() == 1)
                {
                    GtAttrList al = 
	                    selAttr.getValueList().valueAt(0).getAttrListValue();
                    return (al);
                }
            }
        }
        return (null);
    }

    /**
     * In table view the resource is always a client. In map view it is a group only when exactly
     * one item of object_type "group" is selected.
     */
    public String getResourceType()
    {
        if( !inMapView() )
        {
            return "NSR client";
        }

        GtAttrList selected = getSelectedNode();
        if( selected != null && 
            (selected.getSingleValueForAttr("object_type").getStringValue()).
             	equals("group"))
        {
            return "NSR group";
        }
        else
        {
            return "NSR client";
        }
    }

    /**
     * Fills attrNameSelected, attrResidSelected and resAttributes for the current selection and
     * returns true only when attrResidSelected is non-null.
     */
    public boolean identifySelectedResource()
    {
        GtObject obj = null;
        GtAttr attr;
        GtValueList vl;

        if( !inMapView() )
        {
            // In table view the superclass fills the arrays, and only the names are then replaced
            // with each row's vm value. Rows beyond the length of attrNameSelected are ignored.
            super.identifySelectedResource();

            // Use the vm column of each selected row as the resource name
            attr = (GtAttr) getPanel().getSelection("table_display");

            if (attrNameSelected != null && attr != null)
            {
                vl = attr.getValueList();

                for( int i=0; i<vl.size(); i++)
                {
                    GtAttrList al = attr.getValueList().valueAt(i).
                                    getAttrListValue();
                    if (i<attrNameSelected.length)
                    {
                        attrNameSelected[i] =
                            new GtAttr("name",
                              al.getSingleValueForAttr("vm").makeCopy());
                    }
                }
            }

            // Reflects whether the superclass produced resource identifiers, not whether any names
            // were replaced.
            return attrResidSelected != null;
        }

        GtAttrList selected = getSelectedNode();
        if( selected == null )
            return false;

        String type = selected.getSingleValueForAttr("object_type").
                      getStringValue();

        if( type.equals("application") )
        {
            attrNameSelected = new GtAttr[1];
            attrResidSelected = new GtAttr[1];
            resAttributes = new GtAttrList[1];

            // This provisional identifier is taken from the selected node's name and is then
            // replaced by the identifier of the fetched client resource.
            attrResidSelected[0] = new GtAttr("resource identifier",
                selected.getSingleValueForAttr("name"));
            try{
                obj = getResourceInstanceObject("NSR client",
                    getShowList());
            }
            catch(Exception e)
            {
                return false;
            }

            if( obj != null )
            {
                resAttributes[0] = obj.getAttrList();
            }
            attrNameSelected[0] = resAttributes[0].getAttr("name");
            attrResidSelected[0] = resAttributes[0].
                                       getAttr("resource identifier");

        }
        else if( type.equals("proxy_host") )
        {
            attrNameSelected = new GtAttr[1];
            attrResidSelected = new GtAttr[1];
            resAttributes = new GtAttrList[1];

            GtObjectList res = null;
            try
            {
                GtAttrList gal = new GtAttrList();
                gal.addAttr(selected.getAttr("name"));
                res = performRapQuery("NSR client",
                                      gal,
                                      "networker/query_resources",
                                      getShowList());

                // An empty query result means no client resource has this proxy name, so nothing
                // is identified.
                generateResnum(res);

                if( res.size() == 0 )
                    return false;

                attrResidSelected[0] = res.objectAt(0).getAttrList().
                                       getAttr("resource identifier");

                obj = getResourceInstanceObject("NSR client", 
                                                getShowList());
            }
            catch(Exception e)
            {
                Debug.println(e);
                return false;
            }

            if (obj != null)
            {
                resAttributes[0] = obj.getAttrList();
                attrNameSelected[0] = resAttributes[0].getAttr("name");
                attrResidSelected[0] = resAttributes[0].
                                           getAttr("resource identifier");
            }
           
        }
        else if ( type.equals("vm") )
        {
            attrNameSelected = new GtAttr[1];
            String name = selected.getSingleValueForAttr("name").
                          getStringValue();
            name = getStrippedName(name);
            attrNameSelected[0] = new GtAttr("name", new GtValue(name));
        }

        return attrResidSelected != null;
    }

    /**
     * Returns the first run of hostname-like characters (letters, digits, '_', '.', '-'). For
     * example, "vm01 (copy)" becomes "vm01". A name with no such character is returned unchanged.
     */
    private String getStrippedName(String name)
    {
        Matcher matcher = nameMatch.matcher(name);
        try
        {
            if (matcher.find())
            {
                String tmp = matcher.group(0).toString();
                if (!tmp.equals(name))
                {
                    Debug.println(0,
                                  "Found vm named '"+name+"' which is not a"+
                                  " valid hostname, using '"+tmp+"' instead.");
                    name = tmp;
                }
            }
        }
        catch(Exception e)
        {
            Debug.println(e);
        }
        return name;
    }

    /**
     * Picks the map card when viewType is map_view and the table card for any other value.
     */
    public void pickCardBasedOnViewType()
    {
        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("select",
                   new GtValue(viewType.equals("map_view")?
                               "map_card":"table_card")));
        getPanel().updateMeta(new GtAttr("attribute_display",
                                         new GtValue(al)));
    }

    public boolean inMapView()
    {
        return viewType.equals("map_view");
    }

    /**
     * Hides the map overview. It is safe to call before a panel exists, because it does nothing
     * then.
     */
    public void closeViewDialog()
    {
        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("overview", new GtValue(false)));
        GtAttr attr = new GtAttr("map_display", new GtValue(al));

        if(getPanel() != null)
            getPanel().updateMeta(attr);
    } 

    /**
     * Create dialogs get no default button. Other operations use the superclass buttons.
     */
    public String[] getResourceModifyButtons(String operation)
    {
        if(operation!=null && operation.equals("create_resource"))
        {
            // no default button for creating resource
            return null;
        }
        else
            return super.getResourceModifyButtons(operation);

    }

    public static class VisualizationModeAction extends GroupAction
    {
        /**
         * Every constructed instance is appended to this static list, and nothing removes them.
         */
        public static List actions = new ArrayList();

        private static final String[] groups =
        {
            GtConstants.GTV_TABLE_STR,
            GtConstants.GTV_MAP_STR
        };

        private static final KeyStroke[] accelerators =
        {
            KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.CTRL_MASK),
            KeyStroke.getKeyStroke(KeyEvent.VK_M, ActionEvent.CTRL_MASK)
        };

        private static final String[] icons =
        {
            "i_tool_table_18",
            "i_mapview_18"
        };

        public VisualizationModeAction()
        {
            super(groups,
                  icons,
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW,
                      50, 20),
                      new ToolBarLocation(150, 10),
                      new MenuLocation(30,0),
                      GtConstants.GTV_MAP_STR);

            actions.add(this);
        }

        /**
         * newView stays null when the selected group is neither table nor map.
         */
        public void performAction(ActionEvent event)
        {
            String newView = null;
            super.performAction(event);
            ConfigNWVirtualizationNode node = (ConfigNWVirtualizationNode)
                getSelection();

            if( node != null )
            {
               if( getSelected().equals(GtConstants.GTV_TABLE_STR) )
               {
                    newView = "table_view";
                    // The map overview is closed when leaving the map, because table view has no
                    // map to show it over.
                    node.closeViewDialog();
               }
               else if( getSelected().equals(GtConstants.GTV_MAP_STR) )
               {
                    newView = "map_view";
               }
                
               viewType = newView;
               // The object is redisplayed under the new view mode, and actions are then
               // re-evaluated with no selection because the previous selection belonged to the
               // other view.
               node.getPanel().displayObject(node.getDetailsInstanceObject());
               node.handleSelection(null);
            }
        }

        public KeyStroke[] getAccelerators()
        {
            return accelerators;
        }
    }

    public BasicGtAction[] getDetailsGtActions()
    {
        BasicGtAction[] gtActions =
        {
            new MappingClickGtAction(),
            new TableSelectionCallback(),
            new MappingToolTipGtAction(),
        };

        return (gtActions);
    }

    public class TableSelectionCallback extends NavigationNode.DefaultTableGtAction
    {
        public TableSelectionCallback()
        {
            super(ConfigNWVirtualizationNode.this);
        }

        /**
         * Handles table events. Selection changes always refresh action enablement, but
         * tableSignedOn runs only when at least one row is selected.
         */
        public void gtActionPerformed(GtActionEvent e)
        {
            ConfigNWVirtualizationNode node = ConfigNWVirtualizationNode.this;
            String command = e.getCommand();
            if( command.equals("selectionChanged") )
            {
                TableGtAttrDisplay table = (TableGtAttrDisplay) e.getSource();
                int selCount = table.getSelectedRowCount();

                if( selCount != 0 )
                    tableSignedOn((TableGtAttrDisplay) e.getSource());

                node.handleSelection(e.getValueList());
            }
            else if(e.getCommand().equals("doubleClick"))
            {
                // Double-click uses only the first row, and rows lacking a name or resource
                // identifier are ignored instead of being opened.
                GtAttrList al = e.getValueList().valueAt(0).getAttrListValue();
                if( al.getAttr("name") == null ||
                    al.getAttr("resource identifier") == null )
                    return;
                else
                    super.gtActionPerformed(e);
            }
            else
            {
                super.gtActionPerformed(e);
            }
        }
    }

    /**
     * Expects environment to be set with an object_type value. A virtualcenter environment gets
     * modify and delete, and gets plugin install only when isNW91 holds.
     */
    public BasicAction[] nodeActionsToEnable()
    {
        ArrayList actions = new ArrayList();

        String type = environment.getSingleValueForAttr("object_type").
                      getStringValue();
        actions.add(getRootNode().
                        getNodeActionForNode(getClass(),
                                             TableGtAttrDisplay.ChooseColumnsAction.class));


        if( type.equals("virtualcenter") )
        {
            actions.add(getRootNode().
                    getNodeActionForNode(getClass(),
                                         ModifyVCenterAction.class));
            actions.add(getRootNode().
                getNodeActionForNode(getClass(),DeleteVCenterAction.class));

            if( NetWorkerUtil.isNW91(getServiceProvider()) )
            {
                actions.add(getRootNode().
                    getNodeActionForNode(getClass(),
                                         InstallVcenterPluginAction.class));
            }
        }

        if( this instanceof ConfigNWVirtualizationTopNode )
        {
            actions.add(getRootNode().
                getNodeActionForNode(getClass(),
                                     AddVCenterAction.class));
            actions.add(getRootNode().
                getNodeActionForNode(getClass(),
                                     ConfigNWVirtualizationTopNode.VRefreshAction.class));

            String nodeName = ((ConfigNWVirtualizationTopNode)this).getText();
            // On the top node, modify and delete are offered for every node except the one whose
            // text equals the hypervisor constant. A null text offers neither.
            if((nodeName != null) && 
               !nodeName.equals(NetWorkerConstants.GTV_NSRTYPE_HYPERVISOR_PL))
            {
                actions.add(getRootNode().
                    getNodeActionForNode(getClass(),
                                         ModifyVCenterAction.class));
                actions.add(getRootNode().
                    getNodeActionForNode(getClass(),DeleteVCenterAction.class));
                if( NetWorkerUtil.isNW91(getServiceProvider()) )
                {
                    actions.add(getRootNode().
                       getNodeActionForNode(getClass(),
                                            InstallVcenterPluginAction.class));
                }
            }
        }

        BasicAction[] ret = new BasicAction[actions.size()];

        return (BasicAction[]) actions.toArray(ret);
    }
 

    /**
     * The returned array has baseLength + 5 slots, and slots that nothing fills stay null. In
     * table view baseLength is 5, so the array has 10 slots: 0–4 hold the group and recover
     * actions, 5 holds the view toggle, and 6–9 stay null. In map view the size follows
     * mapActions.length instead of the fixed 5.
     */
    public BasicAction[] detailsActionsToEnable()
    {
        BasicAction[] mapActions = getMapActions();
        int baseLength = inMapView() ? mapActions.length : 5;
        BasicAction[] actions = new BasicAction[baseLength + 5];

        actions[0] =  getRootNode().getDetailsActionForNode(getClass(),
                                                            SelectionNewAction.class);
        actions[1] =  getRootNode().getDetailsActionForNode(getClass(),
                                                            SelectionPropertiesAction.class);
        actions[2] =  getRootNode().getDetailsActionForNode(getClass(),
                                                            AddToSelectionAction.class);
        actions[3] =  getRootNode().getDetailsActionForNode(getClass(),
                                                            RemoveSelectionAction.class);
        actions[4] =  getRootNode().getDetailsActionForNode(getClass(),
                                                            LaunchRecoverWizardAction.class);

        if (inMapView())
        {
            // The map actions are copied in from index 2 onward, so they replace the add, remove
            // and recover actions. They fill indices 2 through mapActions.length + 1.
            System.arraycopy(mapActions, 0, actions, 2, mapActions.length);
        }
        // This is written after the copy, so in map view it overwrites whatever the copy left at
        // index baseLength.
        actions[baseLength] =  
            getRootNode().getDetailsActionForNode(getClass(),
                                                  VisualizationModeAction.class);
        return actions;
    }

    /**
     * Rebuilds enablement from scratch on every selection change. A null or empty selection only
     * disables the four selection-driven actions.
     */
    public void handleSelection(GtValueList selection)
    {
        // Everything is disabled before the allowed set is enabled. If the two calls were swapped,
        // every details action would end up disabled.
        enableDisableActionList(false,
            getDetailsActions());

        enableDisableActionList(true,
            detailsActionsToEnable());

        SelectionPropertiesAction selectionPropertiesAction =
            (SelectionPropertiesAction) getRootNode().
            getDetailsActionForNode(getClass(),
            SelectionPropertiesAction.class);

        AddToSelectionAction addToSelectionAction =
            (AddToSelectionAction) getRootNode().
            getDetailsActionForNode(getClass(),
            AddToSelectionAction.class);

        RemoveSelectionAction removePolicyAction =
            (RemoveSelectionAction) getRootNode().
            getDetailsActionForNode(getClass(),
            RemoveSelectionAction.class);

        VCenterStartWithAdhocClientsAction startWithAdhocClientsAction =
            (VCenterStartWithAdhocClientsAction) getRootNode().
            getDetailsActionForNode(getClass(),
            VCenterStartWithAdhocClientsAction.class);

        LaunchRecoverWizardAction launchRecoverWizard =
            (LaunchRecoverWizardAction) getRootNode().
            getDetailsActionForNode(getClass(),
            LaunchRecoverWizardAction.class);

        List<GtAttrList> addToSelectionList = null;
        List<GtAttrList> removePolicyList = null;
        Map<GtValue,List<GtAttrList>> startWithAdhocClientsMap = null;
        List<GtAttrList> selectionPropertiesList = null;

        // The recover wizard takes its vCenter name and VM uuid from the first selected row only,
        // even when several rows are selected.
        if ((selection != null) && (selection.size() != 0))
        {
            launchRecoverWizard.setVCenterName(selection.valueAt(0).
                getAttrListValue().
                getSingleValueForAttr("virtualcenter").
                getStringValue());

            launchRecoverWizard.setVMUUID(selection.valueAt(0).
                getAttrListValue().
                getSingleValueForAttr("uuid").
                getStringValue());

            addToSelectionList = new ArrayList<GtAttrList>();
            removePolicyList = new ArrayList<GtAttrList>();
            startWithAdhocClientsMap = new HashMap<GtValue,List<GtAttrList>>();
            selectionPropertiesList = new ArrayList<GtAttrList>();

            for (int i = 0; i < selection.size(); i++)
            {
                GtAttrList al = selection.valueAt(i).getAttrListValue();
                GtValueList actionSequenceValueList = al.getValueListForAttr("workflow");
                GtAttr subTypeAttr = al.getAttr("node_object_subtype");

                if (subTypeAttr == null)
                {
                    addToSelectionList.add(al);

                    GtAttr protectedByAttr = al.getAttr("policyvba_protected_by");

                    selectionPropertiesList.add(al);

                    if (protectedByAttr != null)
                    {
                        removePolicyList.add(al);
                    }
                    // This disables start for a protected row that has no workflow attribute, or
                    // for any row whose workflow list is empty. The map-size check after the loop
                    // still decides the final enabled state.
                    if (((protectedByAttr != null) &&
                        (actionSequenceValueList == null)) ||
                        (((actionSequenceValueList != null) &&
                        (actionSequenceValueList.size() == 0))))
                    {
                        startWithAdhocClientsAction.setEnabled(false);
                    }
                    else if ((protectedByAttr != null) &&
                        (actionSequenceValueList != null) &&
                        (actionSequenceValueList.size() > 0))
                    {
                        GtValueList protectedByValueList = protectedByAttr.getValueList();

                        if ((protectedByValueList != null) &&
                            (protectedByValueList.size() > 0))
                        {
                            GtValueList actionSequenceValueListForStart = new GtValueList();
                            ProtectionNWSelectionNode protectionNWSelectionNode = getSelectionNode();

                            ProtectionUtil.fillValidStartAS(getServiceProvider(),
                                serverName,
                                protectedByValueList,
                                protectionNWSelectionNode,
                                actionSequenceValueListForStart);

                            // Rows are grouped by each action sequence they can be started with,
                            // so a row can appear under several keys. The map ends up holding
                            // every start-capable sequence, each with the rows it applies to.
                            for (int j = 0; j < actionSequenceValueListForStart.size(); j++)
                            {
                                GtValue actionSequencePolicy = (GtValue) actionSequenceValueListForStart.get(j);
                                List<GtAttrList> list = startWithAdhocClientsMap.get(actionSequencePolicy);

                                if (list == null)
                                {
                                    list = new ArrayList<GtAttrList>();

                                    startWithAdhocClientsMap.put(actionSequencePolicy,
                                        list);
                                }

                                list.add(al);
                            }
                        }
                    }
                }
            }

            // Each action is handed the list it will act on. The list is set to null whenever the
            // action is disabled.
            if (addToSelectionList.size() > 0)
            {
                addToSelectionAction.setEnabled(true);
                addToSelectionAction.vl = addToSelectionList;
            }
            else
            {
                addToSelectionAction.setEnabled(false);
                addToSelectionAction.vl = null;
            }

            if (removePolicyList.size() > 0)
            {
                removePolicyAction.setEnabled(true);
                removePolicyAction.vl = removePolicyList;
            }
            else
            {
                removePolicyAction.setEnabled(false);
                removePolicyAction.vl = null;
            }

            if (startWithAdhocClientsMap.size() > 0)
            {
                startWithAdhocClientsAction.setEnabled(true);
                startWithAdhocClientsAction.vl = startWithAdhocClientsMap;
            }
            else
            {
                startWithAdhocClientsAction.setEnabled(false);
                startWithAdhocClientsAction.vl = null;
            }

            if (selectionPropertiesList.size() > 0)
            {
                selectionPropertiesAction.setEnabled(true);
                selectionPropertiesAction.vl = selectionPropertiesList;
            }
            else
            {
                selectionPropertiesAction.setEnabled(false);
                selectionPropertiesAction.vl = null;
            }

            // Only two of the three slots are filled, and the third stays null.
            BasicAction[] actions = new BasicAction[3];

            int i=0;
            actions[i++] = getRootNode().
                getDetailsActionForNode(getClass(), RapResourceNewAction.class);
            actions[i++] = getRootNode().
                getDetailsActionForNode(getClass(), NavigationNode.NodeRefreshAction.class);

            enableDisableActionList(true, actions);
        }
        else
        {
            selectionPropertiesAction.setEnabled(false);
            addToSelectionAction.setEnabled(false);
            removePolicyAction.setEnabled(false);
            startWithAdhocClientsAction.setEnabled(false);
        }
    }

}
