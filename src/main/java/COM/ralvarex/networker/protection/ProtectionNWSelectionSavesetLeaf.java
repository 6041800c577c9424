/*
 * Represents one saveset-type protection group as a childless tree leaf whose icon reflects
 * whether the group is protected. When the details panel asks for instance data, the group
 * resource is queried by name, its work item query is parsed into a saveset id list, and the
 * policy workflows that the client node maps to the group are added, with panel row counts and
 * borders adjusted to match. The protected flag and the joined workflow text are kept between
 * calls, and a change in either triggers a selection refresh. The nested actions create, copy or
 * edit the group through the resource editor.
 */
package COM.ralvarex.networker.protection;

import COM.ralvarex.comtsk.rap.RapResourceDeleteAction;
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
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.networker.NetWorkerUtil;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.KeyStroke;

/** 
    A class to represent a Selection Group Leaf Node.
    This  represents the Saveset Type Selection
*/
public class ProtectionNWSelectionSavesetLeaf extends ProtectionNWSelectionNode
	
{
	private String selectionName;	
    /**
     * True when the group has no policy workflows; it starts from the constructor's state, is
     * carried over by resetNodeInformation, and is updated by getDetailsInstanceObject.
     */
    private boolean unprotected;
	/**
	 * Newline-joined workflow display names from the previous details load; it is null until a
	 * load finds at least one workflow and is compared against each new load.
	 */
	private String actionSequencePolicy = null;

	public ProtectionNWSelectionSavesetLeaf ()
	{
		
	}
	
	public boolean allowsChildren()
	{
	    return false;
	}

	public String getClosedIcon()
	{
		// The icon follows the current protection flag, so it changes once a details load flips
		// that flag.
		if(unprotected)
			return "i_tree_selectionnotprotected_16";
		else
	    	return "i_tree_selection_16";
	}
	

	
	//Constructor
	public ProtectionNWSelectionSavesetLeaf(String serverName, String selectionName, RootNavigationNode rootNode,
	    	                    ServiceProvider provider, String state)
	{
		super(serverName, "NSR Protection Group", selectionName,rootNode,provider, "i_tree_selection_16-notprotected");
		this.selectionName = selectionName;
		// A null state, or any text other than "Unprotected", leaves the group marked as
		// protected.
		unprotected = state == null ? false : state.equals("Unprotected");
	}
	
	public void resetNodeInformation(NavigationNode oldNode)
	{
		super.resetNodeInformation(oldNode);
		// The cast requires oldNode to be of this same class. Only the protection flag is carried
		// over, so the next details load compares workflows against a null previous value.
		this.unprotected = ((ProtectionNWSelectionSavesetLeaf)oldNode).unprotected;
	}
	
	public String getDetailsTitle()
	 // returns the selection name as the title of the detail panel.
	{
		return selectionName;
	}				

	public BasicAction[] detailsActionsToEnable() 
	 // returns action to enable/disable for the right-panel when this node is selected.
	{
		return getDetailsActions();
	}
			
	public Class[] getNodeActionClasses() 
	 // returns classes for the actions to render when this node is clicked on.
	{
		return new Class[] {SelectionSavesetNew.class,
		                    RapResourceDeleteAction.RapResourceDeleteActionFromParent.class,
				    		SelectionCopySavesetProperties.class,
				    		SelectionModifySavesetProperties.class,
						    NodeRefreshAction.class};
		
	}
		
	public Class[] getDetailsActionClasses() 
	 // returns classes for the actions to render in the details panel for this node.
	{
		return new Class[]{SelectionSavesetNew.class,
							SelectionCopySavesetProperties.class,
		          			SelectionModifySavesetProperties.class,
					    	NodeRefreshAction.class};	
	}
	
	
	public GtObject getDetailsMetaInfo() throws Exception
 // returns Metadata that is needed when the detailsPanel is constructed for this node.
	{
		GtObject metaInfo = Util.getGuiMetaObject(ProtectionNWSelectionQueryLeaf.class,
			"/oily/nwadmin/meta",
			"group_saveset_det");
		return metaInfo;
	}			

	public BasicAction[] nodeActionsToEnable()
	 // returns action to enable/disable for the contextual menu when this node is selected.
	{
		return getNodesActions();
	}
	
	
	public GtObject getDetailsInstanceObject()
	 // returns instance data that is needed when the detailsPanel is constructed for this node.
	{
		GtObject instanceData = null;
		try 
        {
        	//Determine which resources to query for.
        	String currActionSequencePolicy = null;
        	boolean unprotectedCur = false;
			GtAttrList queryAttributes = new GtAttrList();
			queryAttributes.addAttr(new GtAttr("name", new GtValue(selectionName)));
 			// The group is looked up by its name alone, using the parent node's show list. The
 			// parent must be a RapResourceNode, or the cast throws into the catch below.
 			GtObjectList res = performRapQuery
			(
				"NSR Protection Group", 
				queryAttributes, 
				getMessage(MSG_GET_DETAILS_INSTANCE), 
				((RapResourceNode)getParent()).getShowList()
			); 
			
			//process the results
      	if(res != null && res.size()>0)
      	{    
					// Only the first returned object is used for the panel data.
					generateResnum(res);		
					
					GtObject resObject = res.get(0);
			
					GtAttrList resAttrList = resObject.getAttrList();
					
					GtAttr workItemQueryAttr = resAttrList.findAttr("work item query");
					
					// Mark the group type as Saveset.
					resAttrList.addAttr(new GtAttr("group_type", new GtValue("Saveset")));
					/* 
						Each value of the "work item query" attribute has the form name=value1,value2,...
						
						example: att "work item query"
						value:
							'level=full'
							'share1=/exhead'
							'idb=##'
					*/
					
					if(workItemQueryAttr != null && workItemQueryAttr.getValueList() != null)
					{												
												
							GtValueList queryList = workItemQueryAttr.getValueList();
							Map queryMap = new HashMap();
							// Each value is split at its first "=" into a key and a
							// comma-separated list. For example, "ssids=111,222" maps "ssids" to
							// [111, 222]. A value without "=" makes substring throw, which ends in
							// the error dialog with null returned. A repeated key replaces the
							// earlier list.
							for(int j=0; j<queryList.size(); j++)
							{
								String queryValue = queryList.get(j).getStringValue();
								int index = queryValue.indexOf("=");
								String resourceName = queryValue.substring(0, index);
								List list = new ArrayList();
								queryMap.put(resourceName, list);
								String resources = queryValue.substring(index+1);
								StringTokenizer st = new StringTokenizer(resources, ",");
								while(st.hasMoreElements())
									list.add(new GtValue(st.nextToken()));
							}										
							
							boolean noSavesets = true;
							//Saveset ids
							if(queryMap.get("ssids") != null)
							{
								List savesets = (List)queryMap.get("ssids");
								GtAttr savesetsAttr = new GtAttr("ssids", GtValue.GT_STRING);
								StringBuffer sb = null;
								// The ids are joined with newlines into a single string value. For
								// [111, 222] this gives "111\n222", and the panel's ssids field
								// gets 2 rows.
								for(int j=0; j<savesets.size(); j++) {
									if(sb == null)
									{
										sb = new StringBuffer();
										sb.append(savesets.get(j));
									}
									else
									{
										sb.append("\n");
										sb.append(savesets.get(j));
									}									
									noSavesets = false;
								}
								if(sb != null)
								{
									savesetsAttr.addValue(new GtValue(sb.toString()));
									GtAttrList al = new GtAttrList();
									al.addAttr(new GtAttr("rows", new GtValue(savesets.size())));
									getPanel().updateMeta(new GtAttr("ssids", new GtValue(al)));
								}
								// The ssids attribute is added even when its list is empty; in
								// that case it has no value.
								resAttrList.addAttr(savesetsAttr);
							}							
							// Without a borderless flag the ssids field keeps its border only when
							// at least one id was found; with no work item query both fields below
							// lose their border.
							getPanel().setFlagForAttrInPanel("ssids", "no_bordered", noSavesets);
					}
					else
					{
							getPanel().setFlagForAttrInPanel("policy_workflow", "no_bordered", true);
							getPanel().setFlagForAttrInPanel("ssids", "no_bordered", true);
					}
					Map map = null;
					try
					{
						// The client node is fetched lazily and reused on later loads. A failure
						// only shows a dialog and leaves the map null, which marks the group
						// unprotected.
						if(clientNode == null)
							clientNode = getClientNode();
						map = clientNode.getSelectionsPoliciesMap();
					}
					catch(Exception e) 
					{
						GwtDialog.exceptionDialog(getServiceProvider(), e);
					}
					GtAttr actionSeqsAttr = new GtAttr("policy_workflow", GtValue.GT_STRING);
					boolean noActionSequence = true;						
					
					if(map != null)
					{
						// The map is keyed by selection name. Each entry maps a policy name to the
						// list of action sequences (workflows) that group belongs to.
						Map policiesMap = (Map)map.get(selectionName);
						if(policiesMap != null)
						{
							
							Object[] keys = policiesMap.keySet().toArray();
							StringBuffer sb = null;
							int rows = 0;
							for(int j=0; j<keys.length; j++) 
							{
								String policy = (String)keys[j];
								List actionSeqs = (List)policiesMap.get(policy);							
								// A group counts as protected whenever it has a policies entry,
								// even when that entry yields no workflows.
								unprotectedCur = false;
								
								for(int k=0; k<actionSeqs.size(); k++)
								{
									if(sb == null)
									{
										sb = new StringBuffer();
									}
									else
										sb.append("\n");
									// Each line shows one workflow together with its policy. The
									// row count equals the total number of workflows across all
									// policies.
									sb.append(NetWorkerUtil.getPolicyWorkflowDisplayName((String)actionSeqs.get(k), policy));									
									rows++;									
								}
								
							}
							// With zero rows the workflow field is drawn without a border, and no
							// value is added to its attribute.
							noActionSequence = rows <= 0;
										
							
							GtAttrList al = new GtAttrList();					
                            al.addAttr(new GtAttr("rows", new GtValue(rows)));
                            getPanel().updateMeta(new GtAttr("policy_workflow", new GtValue(al)));

                            if(sb != null)
                            {
                                currActionSequencePolicy = sb.toString();
                            
                                actionSeqsAttr.addValue(new GtValue(currActionSequencePolicy));
                            }
                            resAttrList.add(actionSeqsAttr);
						}
						else
							unprotectedCur = true;
						
					}
					else
						unprotectedCur = true;
					
					getPanel().setFlagForAttrInPanel("policy_workflow", "no_bordered", noActionSequence);
				
					instanceData = new GtObject();
					 instanceData.addAttrList(resAttrList);
				

					//Compare current and previous status and refresh the selection only if
					//the protection status or the policy workflows changed.
					if(unprotected != unprotectedCur || (currActionSequencePolicy == null && actionSequencePolicy != null)
					   || (currActionSequencePolicy != null && actionSequencePolicy == null) 
					   || (currActionSequencePolicy != null && actionSequencePolicy != null && !currActionSequencePolicy.equals(actionSequencePolicy)))
					{

								unprotected = unprotectedCur;
								actionSequencePolicy = currActionSequencePolicy;
								
  							getSelectionManager().refreshSelection();
					}
	    	}
        }
        catch (Exception err)
        {
            GwtDialog.exceptionDialog(getServiceProvider(), err);
        } 
        
		// Returns null when the query finds nothing or any step throws.
		return instanceData;
	}
	
	
	//Helper classes that represent actions.
    public static class SelectionModifySavesetProperties extends RapResourcePropertiesAction.RapResourcePropertiesActionFromParent  {
        /**
         * isNew picks create metadata and create mode. isCopyAction opens existing data in create
         * mode so a new resource can be made from it.
         */
        boolean isNew = false;
        boolean isCopyAction = false;
        
		public SelectionModifySavesetProperties() {
			// The default properties entry sits in menu group 10 at weight 2, between New (weight
			// 1) and Copy (group 20).
			super(GwtMenuConstants.GTV_MENU_FILE_PROPERTIES,
				  "i_tool_properties_18",
				  null,
				  null, new MenuLocation(10,2, (NamedMenuLocation)null));
			
		}
		
        public SelectionModifySavesetProperties(String menu, boolean isNew, boolean isCopyAction, String iconName, 
            long menuGroup, long menuWt, NamedMenuLocation subMenu) 
        {
            super(menu, iconName, null, null, new MenuLocation(menuGroup, menuWt, subMenu));
            this.isCopyAction = isCopyAction;
            this.isNew = isNew;
        }
        
		/** Launches the RapResourceEditor for the currently selected nodes.
		 */		
		protected void launchResourceEditor () 
		{
			GtObject instance = null;
			GtObject meta = null;
			
			try {
				GtObjectList ol = new GtObjectList();
				// Metadata comes from create_resource only for New. Copy and Modify both load
				// edit_resource metadata and the current instance into ol.
				meta = node.getResourceEditorMetaAndInstance(isNew?"create_resource" : "edit_resource", ol);
				if(ol.size() > 0)
					instance = ol.objectAt(0);
			}
			catch(Exception e) {
				GwtDialog.exceptionDialog(getServiceProvider(), e);
				return;
			}
			
			// The listener and editor mode treat Copy like New. If no instance was returned, the
			// editor is not opened.
			RapResourceNode.ResourceEditorListener listener = new RapResourceNode.ResourceEditorListener(node, isNew || isCopyAction, meta);
			if(instance != null)
				node.launchResourceEditor(listener, (isNew || isCopyAction)?"create_resource" : "edit_resource",  instance.getAttrList(), isCopyAction);
		}
		
		public boolean hasEllipsis() {
			return false;
		}		
    }
    
    public static class SelectionCopySavesetProperties extends SelectionModifySavesetProperties
    {
		public SelectionCopySavesetProperties()
		{
            // Copy loads the existing group but saves it as a new resource.
            super(GwtMenuConstants.GTV_MENU_EDIT_COPY, false, true, "i_tool_properties_18", 20,3, null);
		}
    } 

    public static class SelectionSavesetNew extends SelectionModifySavesetProperties 
    {
    	public SelectionSavesetNew()
		{
            // New shares the parent action's editor launch but requests create metadata.
            super(GwtMenuConstants.GTV_MENU_FILE_NEW, true, false, "i_tool_properties_18", 10,1, null);
		}    	
		
		public KeyStroke getAccelerator()
		{
			// Ctrl+N triggers the New action.
			return KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK);
		}
    }    
}
