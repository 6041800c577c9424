/*
 * Shows one protection selection (a NetWorker "NSR Protection Group") as a leaf node whose details
 * table lists the NAS devices in the group, and supplies the menu actions for it.
 * getDetailsInstanceObject queries the group and resolves its work items into NAS device rows. It
 * also caches the protection state, the row count and the assigned policy/workflow name, and
 * refreshes the selection when any of them changes. nodeActionsToEnable reads those cached fields
 * and asks the server for the workflow status to decide which start, restart and stop actions to
 * offer. The Leaf*Action classes read the workflow name from the selected node, so they see
 * whatever the last details load stored, or the initial empty string.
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
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.devices.DevicesNWNASDeviceFolder;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.KeyStroke;

/**
 * A folder level node in the tree that displays the nodes
 * for the nas device level under one selection.  This is the 
 * details panel for a selection.
 */
public class ProtectionNWSelectionNasDeviceLeaf extends DevicesNWNASDeviceFolder
{
    ///////////////////////////////////////////////////////////////////////////
    /**
     * New action for selection.
     */
    
    public static class SelectionNew extends SelectionModifyProperties
    {
        /**
         * Ctrl+N triggers the new-selection action.
         */
        public KeyStroke getAccelerator() { return KeyStroke.getKeyStroke (KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK); }
        public SelectionNew()    
        {    
            // New action: isNew is true and isCopyAction is false, so the editor opens in create
            // mode; it sits in menu group 10 at weight 1.
            super (GwtMenuConstants.GTV_MENU_FILE_NEW,  
                true,   
                false,   
                "i_tool_properties_18",
                10L, 1L, null);    
        }
        
    }
    
    ///////////////////////////////////////////////////////////////////////////
    /**
     * Copy action for selection.
     */
    
    public static class SelectionCopyProperties extends SelectionModifyProperties
    {
        public SelectionCopyProperties()
        {
            // Copy action: isNew is false and isCopyAction is true, so the existing instance is
            // read but the editor opens in create mode; it sits in menu group 20 at weight 3.
            super (GwtMenuConstants.GTV_MENU_EDIT_COPY, 
                false, 
                true, 
                "i_tool_properties_18",
                20L, 3L, null);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    /**
     * Modify/View action for selection 
     */
    
    public static class SelectionModifyProperties extends RapResourcePropertiesAction.RapResourcePropertiesActionFromParent
    {
        /**
         * Chooses which resource-editor metadata is read in launchResourceEditor:
         * "create_resource" when set, otherwise "edit_resource".
         */
        boolean isNew = false;
        /**
         * When set, the editor opens in create mode, prefilled from the existing instance.
         */
        boolean isCopyAction = false;
        
        /**
         * Plain modify/view action: both flags stay false, giving an edit of the existing resource
         * at File Properties, group 10 weight 2.
         */
        public SelectionModifyProperties()
        {  
            super(GwtMenuConstants.GTV_MENU_FILE_PROPERTIES,   
                "i_tool_properties_18",  
                null, null,  
                new MenuLocation(10L, 2L, null)); 
        }

        public SelectionModifyProperties(String menu,   
            boolean isNew,   
            boolean isCopyAction,   
            String iconName,  
            long menuGroup,   
            long menuWt,   
            NamedMenuLocation subMenu)
        {    
            // The two null arguments are passed unchanged to the parent-based properties action;
            // only the label, icon and menu position vary between the three variants.
            super(menu, iconName, null, null,    
                new MenuLocation(menuGroup, menuWt, subMenu));   
            
            this.isCopyAction = isCopyAction;   
            this.isNew = isNew;  
        }

        public boolean hasEllipsis() { return false; }

        /**
         * Fetches editor metadata and the first instance in one call, then opens the editor with
         * that instance's attributes. Trace for copy: isNew is false, so "edit_resource" metadata
         * and the current instance are loaded. Since isCopyAction is true, the listener is told
         * the result is new, and the editor opens as "create_resource".
         */
        protected void launchResourceEditor()
        {
            GtObject instance = null;
            GtObject meta = null;

            try
            {
                GtObjectList ol = new GtObjectList();
                // The call fills ol with instances and returns the metadata; only element 0 of ol
                // is used.
                meta = node.getResourceEditorMetaAndInstance(isNew ? "create_resource" : "edit_resource", ol);
                if(ol.size() > 0)
                {
                    instance = ol.objectAt(0);
                }
                
            }catch(Exception e)
            {
                // On any failure the error is shown and the method returns before a listener is
                // built, so no editor opens.
                GwtDialog.exceptionDialog(getServiceProvider(), e);
                return;
            }

            // The second argument is true for both new and copy, so the listener treats the
            // editor's result as a created resource in both cases.
            RapResourceNode.ResourceEditorListener listener = new RapResourceNode.ResourceEditorListener(node, isNew || isCopyAction, meta);
            // When the server returns no instance, the method ends quietly without opening an
            // editor, for all three variants.
            if(instance != null)
            {
                node.launchResourceEditor(listener, !isNew && !isCopyAction ? "edit_resource" : "create_resource", instance.getAttrList(), isCopyAction);
            }
        }
    }


    ///////////////////////////////////////////////////////////////////////////
     
    private String selectionName;
    /**
     * True when the selection is not protected. Set from the constructor's state string, copied in
     * resetNodeInformation and recomputed on each details load; it picks the tree icon and blocks
     * start and restart.
     */
    private boolean unprotected;

    public ProtectionNWSelectionNasDeviceLeaf()
    {
    }

    /**
     * A selection leaf never has children in the tree.
     */
    public boolean allowsChildren()    {return false;}

    public String getClosedIcon()
    {
        // Unprotected selections get a distinct tree icon.
        if(unprotected)   return "i_tree_selectionnotprotected_16";
        return "i_tree_selection_16";
    }

    /** 
     * Use the preferences key of the NAS device node of the parent selection node.
     */
    public String getPreferencesKey(){return ((ProtectionNWSelectionNode)getParent()).getNASDeviceNode().getPreferencesKey();}

    /**
     * Menu action labelled "New NAS Device", placed in group 2 at weight 0.
     */
    public static class ConfigureNewNasDevicePropertiesAction
        extends RapResourceNewAction
    {
        public
        ConfigureNewNasDevicePropertiesAction()
        {
            super(I18N.JI18N( 124483, "New NAS Device" ),
                "i_tool_new_18", null, null,
                new MenuLocation(2L, 0L, null));

        }

    }

    /**
     * Menu action labelled "Modify NAS Device Properties", placed in group 1 at weight 1.
     */
    public static class ConfigureModifyNASDevicePropertiesAction
        extends RapResourcePropertiesAction
    {
        public
        ConfigureModifyNASDevicePropertiesAction()
        {
            super(I18N.JI18N( 104133, "Modify NAS Device Properties" ),
                  "i_tool_properties_18", null, null,
                  new MenuLocation(1L, 1L, null));

        }

    }

    /**
     * Edits the superclass's array in place, swapping each exact RapResourceNewAction entry for
     * SelectionNew. It then copies the array into one three slots longer and fills those slots
     * with delete, copy and modify. Example: a 4-entry superclass array gives 7 entries, with
     * delete at 4, copy at 5 and modify at 6.
     */
    public Class[] getNodeActionClasses()
    {
        Class[] sclasses = super.getNodeActionClasses();

        //
        //  replace the super class's new action with your own.
        //

        for (int i = 0; i < sclasses.length; ++i)
        {
            // equals matches the exact class only, so subclasses of RapResourceNewAction are kept
            // as they are.
            if (sclasses[i].equals(RapResourceNewAction.class))
            {
                sclasses[i] = SelectionNew.class;
            }
        }
        
        Class[] classes = new Class[ sclasses.length + 3 ];

        System.arraycopy(sclasses, 0, classes, 0, sclasses.length);
        
        classes[ sclasses.length ] =  RapResourceDeleteAction.RapResourceDeleteActionFromParent.class;
        classes[ sclasses.length + 1] = SelectionCopyProperties.class;
        classes[ sclasses.length + 2] = SelectionModifyProperties.class;

        return classes;

    }

    
    /** 
     * Determine which of the node's actions are enabled for this selection.
     */
    
    public BasicAction[] nodeActionsToEnable()
    {
        // Instances of the classes from getNodeActionClasses, in the same order; the returned
        // array keeps that order.
        BasicAction[] actions = super.getNodesActions();
        List<BasicAction> list = new ArrayList<BasicAction>();
         
        GtObjectList objectList = null;
        GtObject resObject = null;
        int status;
        boolean policyCanBeStarted = false;
        boolean policyCanBeStopped = false;
        boolean policyCanBeRestarted = false;
        String policyName = null;
        String actionSequenceName = null;
        
        
        // Check the selection is assigned to any workflow and obtain related status
        if ( actionSequencePolicy != null ) { 
            // Splits the stored combined name into its policy and workflow parts; the server is
            // queried only if both parts are found.
            policyName = NetWorkerUtil.getPolicyNameFromPolicyWorkflowName( actionSequencePolicy );
            actionSequenceName = NetWorkerUtil.getWorkflowNameFromPolicyWorkflowName( actionSequencePolicy );

            if ( policyName != null && actionSequenceName != null ) {
                GtObject gto = new GtObject();
                gto.addAttr( new GtAttr("server_name", new GtValue(serverName)) );
                gto.addAttr( new GtAttr("policy_name", new GtValue(policyName)));
                gto.addAttr( new GtAttr("workflow", new GtValue(actionSequenceName)) );
                    
                // Check the status of the policy action sequence
                try {                   
                    // objectList is always null at this point, so the status message is sent on
                    // every call.
                    if (objectList == null) {
                      objectList = getServiceProvider().sendMessage ("networker/get_policy_status", gto, "networker/get_policy_status");
                    }                      
                    // Only the first result's integer "status" is read and mapped to the three
                    // permissions. Any failure here is swallowed, leaving all three false, so
                    // start, restart and stop are all withheld.
                    resObject = objectList.get(0);                      
                    status = resObject.getAttrList().getSingleValueForAttr("status").getIntValue();
                    policyCanBeStarted = ProtectionUtil.policyActionSeqCanBeStarted( status );
                    policyCanBeStopped = ProtectionUtil.policyActionSeqCanBeStopped( status );
                    policyCanBeRestarted= ProtectionUtil.policyActionSeqCanBeRestarted( status );                     
                }catch (Exception exc) {
                 }                  
             }
        }
         
        int j = 0;
        // Actions other than the four workflow actions are always kept. Start and adhoc start need
        // a protected selection, at least one device and a startable status. Restart needs the
        // same, but a restartable status. Stop needs only a stoppable status. Example: a protected
        // selection with 2 devices whose status allows only stop keeps stop and loses start and
        // restart.
        for(int i = 0; i < actions.length; i++)
        {
            if (actions[i] instanceof LeafStartWithAdhocClientsAction ||
                    actions[i] instanceof LeafStartActionSequenceAction ||
                        actions[i] instanceof LeafRestartActionSequenceAction ||
                            actions[i] instanceof LeafStopActionSequenceAction)
            {
                //Enable Start/Restart only for protected selections that have objects
                if (actions[i] instanceof LeafStartWithAdhocClientsAction ||
         			     actions[i] instanceof LeafStartActionSequenceAction ||
         				     actions[i] instanceof LeafRestartActionSequenceAction) {	
                 		 if (!unprotected && objectCount > 0) {                    	  
                    	  	  if (actions[i] instanceof LeafStartWithAdhocClientsAction || 
                    	  	                  	  			actions[i] instanceof LeafStartActionSequenceAction) {
                    	  	  	  if (policyCanBeStarted) { 
                    	  	  		        list.add(actions[i]);	  
                    	  	  	  }
                    	  	  }
                    	  	  else {
                              if (actions[i] instanceof LeafRestartActionSequenceAction) {
                            	  	  if (policyCanBeRestarted)  list.add(actions[i]); 
                              }  	  	  	  
                    	  	  }                    	  
                 		 } 
            	        }
                else {
                    if (actions[i] instanceof LeafStopActionSequenceAction) {
                  	     if (policyCanBeStopped) list.add(actions[i]);
                    }                        	  
                }                 		          		
           
            }
            else
               list.add(actions[i]);
        }
        
        BasicAction[] enableActions = new BasicAction[ list.size() ];
        return list.toArray (enableActions);
    }
    
    
    public String getSelection()  {    return selectionName; }
    
   
    
    /**
     * The device argument doubles as the selection name and is passed to the superclass as the
     * device.
     */
    public ProtectionNWSelectionNasDeviceLeaf(String serverName,
                                           String device,
                                           RootNavigationNode rootNode,
                                           ServiceProvider backupSvcProvider,
                                           String state)
    {
        super(serverName, device, rootNode, backupSvcProvider);
        selectionName = device;
        // Only the exact, case-sensitive string "Unprotected" marks the node unprotected; null or
        // any other value means protected.
        this.unprotected = state == null ? false: state.equals("Unprotected");
    }


    /** 
     * Take over the protection state of the given node.
     */
    
    public void resetNodeInformation(NavigationNode node)
    {
        super.resetNodeInformation(node);
        // Assumes the given node is of this class; other node types raise ClassCastException.
        ProtectionNWSelectionNasDeviceLeaf rongNode = (ProtectionNWSelectionNasDeviceLeaf)node;
        unprotected = rongNode.unprotected;
    }


    /** 
     * Policy and workflow assigned to this selection.
     */
    private String actionSequencePolicy = "";  
    
    
    /**
     * Returns an object with one "table_display" attribute of NAS device rows, or null when the
     * group is not found or has no work items. As a side effect it updates unprotected,
     * objectCount and actionSequencePolicy, and refreshes the selection when they change. Errors
     * are shown in a dialog and null is returned.
     */
    public GtObject getDetailsInstanceObject()
    {
    	
              
        GtObject instanceData = null;
        int curObjectCount = 0;
        
        try
        {
            GtAttrList queryAttributes = new GtAttrList();
            queryAttributes.addAttr( new GtAttr( "name", new GtValue( selectionName ) ) );
            // Looks up the protection group by its name, using the parent node's show list for the
            // attributes to fetch.
            GtObjectList res = performRapQuery(
                "NSR Protection Group", 
                queryAttributes, getMessage(MSG_GET_DETAILS_INSTANCE), ((RapResourceNode)getParent()).getShowList());

            if (res != null && res.size() > 0)
            {
                generateResnum(res);
                GtAttrList resAttrList = res.get(0).getAttrList();
                // If the group has no "work items" attribute, the exception reaches the outer
                // catch: a dialog is shown and the cached state is left unchanged.
                GtAttr workItemsAttr = resAttrList.getAttr( "work items" );
                // Tags the group's attribute list with a "nasdevice" group type.
                resAttrList.addAttr( new GtAttr( "group_type", new GtValue("nasdevice")));
           
                GtValueList nasDevicesList
                = workItemsAttr.getValueList();
                if (nasDevicesList != null && nasDevicesList.size() > 0)
                {
                    Map<String, GtAttrList> nasDeviceSelectionPolicy = getNasDeviceSelectionsPolicies();
                    GtAttrList nasDeviceShowList = getShowList();
                    // The parent turns the work item names into "NSR NAS Device" rows, matched on
                    // "name", using this node's show list and the per-device policy map.
                    GtValueList nasDevicesForSelection = ((ProtectionNWSelectionNode)getParent()).getResourceListForSelection(nasDevicesList,
                        "NSR NAS Device", nasDeviceShowList, "name", nasDeviceSelectionPolicy);
                    GtAttr nasDevicesForSelectionAttr = new GtAttr( "table_display",
                        GtValue.GT_ATTRLIST);
                    nasDevicesForSelectionAttr.addValueList( nasDevicesForSelection );
                    instanceData = new GtObject();
                    instanceData.addAttr(nasDevicesForSelectionAttr);
                    
                    // The row count becomes the new object count; it stays 0 when there are no
                    // work items, which later blocks start and restart.
                    curObjectCount = nasDevicesForSelection.size();
                }
            }
            
            Map<String, Map<String, List<String>>> map = null;
            
            try
            {
                // A failure here is reported, but the method carries on with a null map. The
                // workflow then becomes null and the protection state comes from
                // ProtectionUtil.isUnprotected with a null map.
                map = getSelectionsPoliciesMap();
            }
            catch (Exception e)
            {
                GwtDialog.exceptionDialog(getServiceProvider(), e);
            }

           	//find the action sequence for this selection
           	String currActionSequencePolicy = null;           	
            if (map != null)
            {
                // Looks up the policies for this selection; which policy counts as first depends
                // on the map's key order.
                Map<String, List<String>>  policiesMap = map.get(selectionName);               
                if (policiesMap != null && policiesMap.size() > 0) {
                	
	            	//only the first policy is used
	            	String policyName = (String) policiesMap.keySet().toArray()[0];
	            	
	            	//get actionsequence name for this policy
	            	List<String> actionSequenceList = policiesMap.get( policyName );	
	            	if (actionSequenceList != null && actionSequenceList.size() > 0) {
	            		//use the first action sequence of the policy
	            		String actionSequenceName = actionSequenceList.get( 0 );	            		
	            		// Builds the same combined policy/workflow form that nodeActionsToEnable
	            		// splits again.
	            		currActionSequencePolicy = NetWorkerUtil.getPolicyWorkflowName(actionSequenceName, policyName);	            		
	            	}              
                }
            }
            
            
            //Refresh the selection if the status, workflow or object count changed,
            //and keep the new values
            boolean unprotectedCur = ProtectionUtil.isUnprotected(map, selectionName); 
            
            // Compares the fresh values with the cached ones; the null checks let a workflow
            // appearing or vanishing count as a change. Example: cached count 0 and 3 device rows
            // now means a refresh.
            if (unprotected !=  unprotectedCur || 
        		(currActionSequencePolicy == null && actionSequencePolicy != null)	||	
                (currActionSequencePolicy != null && actionSequencePolicy == null)  ||
        		(currActionSequencePolicy != null && actionSequencePolicy != null && !currActionSequencePolicy.equals( actionSequencePolicy)) ||
        		(curObjectCount != objectCount))
            {
              
            	// The cache is updated before the refresh, so anything the refresh reads already
            	// sees the new state.
            	unprotected =  unprotectedCur; 
            	objectCount = curObjectCount;
            	actionSequencePolicy = currActionSequencePolicy;
            	             	
            	getSelectionManager().refreshSelection();            	           
            }
            
        }
        catch (Exception err)
        {
            GwtDialog.exceptionDialog(getServiceProvider(), err);
        }


        return instanceData;
    }
    
    
    ////////////////////////////////////////////////////////
    
    public static class LeafStartWithAdhocClientsAction extends ProtectionUtil.StartWithAdhocClientsAction {
    	
    	/**
    	 * Reloads the details, marks each device row with an unset "select" flag, and passes the
    	 * rows, the node's single workflow name and the "nasdevice" type to setValues before the
    	 * parent action runs. With no selected node, the parent action runs without setValues.
    	 */
    	public void performAction(ActionEvent ev)
        {
            ProtectionNWSelectionNasDeviceLeaf node =  (ProtectionNWSelectionNasDeviceLeaf )getSelection();

        if (node != null)
            {    	
        	    //Add an unset "select" flag to every object in the list
                GtObject details = node.getDetailsInstanceObject();
                // A null details object, meaning group not found or no work items, gives an empty
                // row list; a non-null one always carries "table_display".
                GtValueList detailsValueList = details == null ? new GtValueList() : details.getAttrList().getAttr( "table_display" ).getValueList();
                for (int i = 0; i < detailsValueList.size(); i++ )
                {
                    GtAttrList clientsForSelectionAttrList = detailsValueList.get(i).getAttrListValue();
                    clientsForSelectionAttrList.add(new GtAttr("select", new GtValue(false)));
                }
                GtValueList actionSequences = new GtValueList();
                // Read after getDetailsInstanceObject, so it holds the value just computed, which
                // may be null.
                actionSequences.add(new GtValue(node.actionSequencePolicy));
                setValues("nasdevice", node, actionSequences, detailsValueList, true );
            }
            super.performAction(ev);
         }
    	 	
    }
    
    //////////////////////////////////////////////////////////
    //Start/stop/Restart the workflow assigned to this selection. A message is shown
    //if there is no workflow assigned to the selection.
    
    public static class LeafStartActionSequenceAction extends ProtectionUtil.StartActionSequence
	{
	    /**
	     * "Start" entry in menu group 3 at weight 2.
	     */
	    public LeafStartActionSequenceAction()
	    {
	        super(
	        I18N.JI18N(16639, "Start"), new MenuLocation(3L, 2L, null));
	      }

		public void performAction(ActionEvent ev)
	    {
            // Assumes the current selection is a node of this class.
            ProtectionNWSelectionNasDeviceLeaf node =  (ProtectionNWSelectionNasDeviceLeaf)getSelection();
            String actionSequencePolicy = node.actionSequencePolicy;
 	    	
            // A null workflow name means the last details load found no policy or workflow for
            // this selection, so a message dialog is shown instead of starting.
            if (actionSequencePolicy != null) {
        		setPolicyActionSequenceName(actionSequencePolicy);
        		super.performAction(ev);        		
        	}
        	else 
                  GwtDialog.messageDialog( node.getServiceProvider(),
                          GstMessageFormat.format(I18N.JI18N(130468,
                               "{0} does not have any Policy and Workflow."),
                               selectionName));  
 
     		}
	}
		
	 public static class LeafStopActionSequenceAction extends ProtectionUtil.StopActionSequence
	    {   
	        public LeafStopActionSequenceAction()
	        {
	            // "Stop" entry in menu group 3 at weight 3.
	            super( I18N.JI18N( 17275, "Stop" ), new MenuLocation( 3L, 3L, null ) );
	        }
	        
	        public void performAction(ActionEvent ev)
	        {
                ProtectionNWSelectionNasDeviceLeaf node =  (ProtectionNWSelectionNasDeviceLeaf)getSelection();
                String actionSequencePolicy = node.actionSequencePolicy;
     	    	
                // Same check as start: with no workflow name, a message dialog is shown instead of
                // stopping.
                if (actionSequencePolicy != null) {
            		setPolicyActionSequenceName(actionSequencePolicy);
                    super.performAction(ev);            		
            	}
            	else 
                      GwtDialog.messageDialog( node.getServiceProvider(),
                              GstMessageFormat.format(I18N.JI18N(130468,
                                   "{0} does not have any Policy and Workflow."),
                                   selectionName));  

	        }
	    };
	    
		public static class LeafRestartActionSequenceAction extends ProtectionUtil.RestartActionSequence
		{
		    public LeafRestartActionSequenceAction()
		    {
		        // Restart entry in menu group 3 at weight 4.
		        super(I18N.JI18N(127874, "Retart"),  new MenuLocation(3L, 4L, null));
		    }
		    
		    public void performAction(ActionEvent ev)
		    {
	            ProtectionNWSelectionNasDeviceLeaf node =  (ProtectionNWSelectionNasDeviceLeaf)getSelection();
	            String actionSequencePolicy = node.actionSequencePolicy;
	     	    	
	            // Same check as start: with no workflow name, a message dialog is shown instead of
	            // restarting.
	            if (actionSequencePolicy != null) {
	        		setPolicyActionSequenceName(actionSequencePolicy);
	                super.performAction(ev);            		
	        	}
	        	else 
	                  GwtDialog.messageDialog( node.getServiceProvider(),
	                          GstMessageFormat.format(I18N.JI18N(130468,
	                               "{0} does not have any Policy and Workflow."),
	                               selectionName));  
		    }

		}

}
