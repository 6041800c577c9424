/*
 * Shows the protection policies of the current server as a tree folder with a table, and runs the
 * policy properties editor. getDetailsInstanceObject fetches the policies into one object with a
 * "table_display" attribute, and buildChildren makes one ProtectionNWPolicyNode per row. For the
 * editor, getResourceEditorMetaAndInstance builds the meta and the instance, launchResourceEditor
 * and PolicyResourceEditorListener hide fields and check the name, and processResult folds the
 * notification and protection-period attributes into DataProtectionPolicy.updatePolicyProperties
 * before delegating to the superclass. A copy keeps the source workflows in
 * policyWorkflowsFromCopy until commit or cancel clears them. Single-column edits pass through
 * contextMenuFiringForMultiSelect, findControl and processMultiEditRow.
 */
package COM.ralvarex.networker.protection;

import COM.ralvarex.comtsk.rap.RapResourceNewAction;
import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.JSONtoGtObjectParser;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.SwingUtilities;

public class ProtectionNWPolicyFolder extends NetWorkerResourceNode
{
	/**
	 * GtPath prefix to the restricted-data-zone group in the "policy_properties" meta;
	 * getResourceEditorMetaAndInstance appends the zone entry's display_domain and domain to it.
	 */
	private static final String RDZ_COMPS_PATH 
			= "/display_desc/attribute_display/components/restricted_data_zones/components";
	private static final String GENERAL_COMPS_PATH
			= "/display_desc/attribute_display/components/General/components";
	private static final String NOTIFICATION_PANEL = "notification panel"; // tag combining send notification & notification command
	/**
	 * Copied from the editor listener in updateRapResourceCallback; processResult reads it to
	 * choose between the new name attribute and the selected policy name.
	 */
	boolean isCreate;
    /**
     * Also copied in updateRapResourceCallback; EDIT_COLUMN makes processResult stop after
     * checking the notification fields.
     */
    RapResourceNode.RapResourceEditColumnAction.COLUMN_OP_TYPE colEditType;
	/**
	 * Workflows of the copy source, with their workflowGroups removed, set by customizeForCopy and
	 * null otherwise. Both processResult and processMultiEditRow pass it to
	 * updatePolicyProperties, so it must be cleared after each commit or cancel.
	 */
	GtAttr policyWorkflowsFromCopy;
	public int policySplitterPosition = 0;
	public int workflowSplitterPosition = 0;

    /**
     * Table listener that runs the default table handling, then on each selection change
     * re-targets StartPolicy and sets whether the two migration actions are enabled.
     */
    public class PolicyTableGtAction extends NavigationNode.DefaultTableGtAction
    {
        public PolicyTableGtAction()
        {
            super(ProtectionNWPolicyFolder.this, null);
        }

        public void gtActionPerformed(GtActionEvent e)
        {
            // The default handling runs first, so the panel's selection is current when it is read
            // below.
            super.gtActionPerformed(e);
            if (e.isCommand("selectionChanged")) 
            {
                // The action is looked up per folder class from the root node's registry;
                // getDetailsActionClasses always registers StartPolicy for this folder.
                ProtectionUtil.StartPolicy action = (ProtectionUtil.StartPolicy) getRootNode().getDetailsActionForNode(ProtectionNWPolicyFolder.class, ProtectionUtil.StartPolicy.class);
                if (((TableGtAttrDisplay)e.getSource()).getSelectedRowCount() > 0)
                {
                	try 
                	{
                		String name = getPanel().getSelectedValueForAttrInPanel("table_display", "name").getStringValue();
                		action.setPolicyName(name);
                	} 
                	catch (Exception ex)
                	{
                		// A failed name lookup only shows a dialog; the enabled state below is
                		// still set from the row count.
                		GwtDialog.exceptionDialog(getServiceProvider(), ex);
                	}
                }
                // StartPolicy is enabled only while a row is selected, and its policy
                // name follows the selection.
                action.setEnabled(((TableGtAttrDisplay)e.getSource()).getSelectedRowCount() > 0);

                // Stays false when nothing is selected or the lookup throws, so both migration
                // actions end up disabled in those cases.
                boolean isEnable = false;
                ProtectionNWPolicyNode.MigrationReadinessAction migrationReadinessAction = (ProtectionNWPolicyNode.MigrationReadinessAction) getRootNode().getDetailsActionForNode(ProtectionNWPolicyFolder.class, ProtectionNWPolicyNode.MigrationReadinessAction.class);
                ProtectionNWPolicyNode.MigrationAction migrationAction = (ProtectionNWPolicyNode.MigrationAction) getRootNode().getDetailsActionForNode(ProtectionNWPolicyFolder.class, ProtectionNWPolicyNode.MigrationAction.class);
                if (((TableGtAttrDisplay)e.getSource()).getSelectedRowCount() > 0)
                {
                	try 
                	{
                		String name = getPanel().getSelectedValueForAttrInPanel("table_display", "name").getStringValue();
                		// Both migration actions follow the result of
                		// ProtectionUtil.isVBANonGsanPolicy for the selected name.
                		isEnable = ProtectionUtil.isVBANonGsanPolicy(getServiceProvider(), name);
                	} 
                	catch (Exception ex)
                	{
                		GwtDialog.exceptionDialog(getServiceProvider(), ex);
                	}
                }
                migrationReadinessAction.setEnabled(isEnable);
                migrationAction.setEnabled(isEnable);
            }
        }
    }
	public ProtectionNWPolicyFolder() {}
	
	/**
	 * Registers the folder under the plural policy resource type with its tree icon; installing
	 * PolicyTableGtAction in gtActions is what routes table selection events to the action updates
	 * above.
	 */
	public ProtectionNWPolicyFolder(String serverName, RootNavigationNode rootNode, ServiceProvider provider)
	{                                                                                                                                 
        super(serverName, "NSR Protection Policy", NetWorkerConstants.GTV_NSRTYPE_DATA_PROTECTION_POLICY2_PL, "i_tree_policy_16", rootNode, provider);
        gtActions = new BasicGtAction[] {new PolicyTableGtAction()};
    }
    
    
    /**
     * Finds the folder through the provider by the path [current server, plural policy type] under
     * the protection task; the cast expects the node found there to be this class.
     */
    public static ProtectionNWPolicyFolder getNode(ServiceProvider provider)
	{
		String path[] = new String[2];
		path[0] = provider.getCurrentServer();
		path[1] = NetWorkerConstants.GTV_NSRTYPE_DATA_PROTECTION_POLICY2_PL;
		ProtectionNWPolicyFolder node = (ProtectionNWPolicyFolder) provider.getNode(NetWorkerConstants.GTV_TASK_PROTECTION, null,
                path, false);
        return node; 
	}
	  
        
    public boolean doSortChildren() 
    {
        return true;
    }
    

    /**
     * Builds the action list in a fixed order: StartPolicy, OpenPolicyAction, then the superclass
     * classes minus the append and remove column actions, then the two migration actions only when
     * NetWorkerUtil.isNW91 holds. For example a superclass list [A, Append, B, Remove] gives
     * [StartPolicy, OpenPolicy, A, B] plus the migration pair where that check passes.
     */
    public Class[] getDetailsActionClasses()
    {
        Class[] classes = super.getDetailsActionClasses();
        ArrayList<Class> moreClasses = new ArrayList<Class>();
        moreClasses.add(ProtectionUtil.StartPolicy.class);
        moreClasses.add(OpenPolicyAction.class);
        for (int i = 0; i < classes.length; i++)
        {
            if (!(classes[i].equals(RapResourceNode.RapResourceAppendColumnAction.class) || 
            		classes[i].equals(RapResourceNode.RapResourceRemoveColumnAction.class)))
                moreClasses.add(classes[i]);
        }
        if (NetWorkerUtil.isNW91(getServiceProvider()))
        {
            moreClasses.add(ProtectionNWPolicyNode.MigrationReadinessAction.class);
            moreClasses.add(ProtectionNWPolicyNode.MigrationAction.class);
        }
        Class[] ret = new Class[moreClasses.size()];
        ret = moreClasses.toArray(ret);
        return ret;
    }
    

    /**
     * Returns null when there is no policy data, otherwise one child per "table_display" row,
     * named by that row's "name" value. If an exception occurs after the array is allocated, the
     * slots not yet filled stay null.
     */
    public NavigationNode[] buildChildren()
    {
    	NavigationNode[] children = null;
    	try
    	{
    	    // Fetches from the server again, which also resets objectCount and the node data as
    	    // side effects.
    	    GtObject policies = getDetailsInstanceObject();
    	    if (policies == null)
    	        return null;
    	    GtValueList vl = policies.getAttrList().getValueListForAttr("table_display");
        	children = new NavigationNode[vl.size()];
    	    for (int i = 0; i < vl.size(); i++)
    	    {
    	        GtAttrList al = vl.valueAt(i).getAttrListValue();
    	        children[i] = new ProtectionNWPolicyNode(getServer(), al.getSingleValueForAttr("name").getStringValue(), getRootNode(), getServiceProvider());
    	    }
    	}
    	catch (Exception e)
    	{
            GwtDialog.exceptionDialog(getServiceProvider(), e);
    	}
    	return children;
    }

    
    /**
     * objectCount is zeroed before the fetch, so an empty result or a failure leaves it at 0 with
     * null instance data. A non-empty list gets resource numbers from generateResnum and is then
     * merged into one object whose "table_display" attribute holds one value per policy.
     */
    public GtObject getDetailsInstanceObject()
    {
 		GtObject instanceData = null;
 		objectCount = 0;
  
        try 
        {
        	GtObjectList res = DataProtectionPolicy.getPolicies(getServiceProvider());
                
 			if (res != null && res.size() > 0)
 			{
 	            objectCount = res.size(); 
 	            generateResnum(res);
         		instanceData = Util.convertGtObjectListToGtObject(res, "table_display");
         	} 
        } 
        catch (Exception e)
        {
        	// The exception passes through processException before the dialog shows it.
        	Exception e1 = processException(e);
            GwtDialog.exceptionDialog(getServiceProvider(), e1);
        }  
        // Runs on every path, so after a failed or empty fetch the node data becomes null.
        setNodeData(instanceData);
        return instanceData;
    }
    

    /**
     * Loads the "policy_table" meta and also stores it in the inherited meta field.
     */
    public GtObject getDetailsMetaInfo() throws Exception
    {
    	meta = Util.getGuiMetaObject(ProtectionNWPolicyFolder.class, "/oily/nwadmin/meta", "policy_table");
        return meta;
    }
    

    /**
     * Loads "policy_properties" into the shared meta field, fills the zone choices, and builds the
     * instance for either a new or the selected policy. The instance goes out through reInstance,
     * and the edited meta is the return value.
     */
    public GtObject getResourceEditorMetaAndInstance(String operation, GtObjectList reInstance) throws Exception 
    {
    	meta = Util.getGuiMetaObject(ProtectionNWPolicyFolder.class, "/oily/nwadmin/meta", "policy_properties");   	
        GtObject instance = null;
    	// Fill the restricted data zone choice list with the known zone names
        GtValueList rdzValueList = ProtectionUtil.getRDZNames(this);
        GtPath gtpath = GtPath.newInstance();
        // display_domain and domain receive the same zone-name value list.
        GtAttr rdzDisplayDomainAttr = gtpath.selectFirstAttr(meta, RDZ_COMPS_PATH + 
                "/restricted data zone/display_domain");
    	rdzDisplayDomainAttr.addValueList(rdzValueList);
        GtAttr rdzDomainAttr = gtpath.selectFirstAttr(meta, RDZ_COMPS_PATH + 
                "/restricted data zone/domain");
    	rdzDomainAttr.addValueList(rdzValueList);
    	// Any operation other than "create_resource" is treated as editing the first selected
    	// policy.
    	if (operation.equals("create_resource"))
    	{
    		instance = new GtObject();
    		//For a new Policy
    		instance.addAttr(new GtAttr("policyCompletionNotificationExecuteOn", new GtValue("completion")));
    		instance.addAttr(new GtAttr("policyCompletionNotificationAction", new GtValue("nsrlog -f policy_notifications.log")));
    		// Where NetWorkerUtil.isNW93 holds, protection is off and the period is two values,
    		// number then unit, such as "1" and "Months".
    		if (NetWorkerUtil.isNW93(getServiceProvider()))
    		{
                GtAttr attr;
                attr = new GtAttr("policyProtectionEnable", new GtValue(false));
                instance.addAttr(attr);
                attr = new GtAttr("policyProtectionPeriod", new GtValue("1"));
                attr.addValue(new GtValue("Months"));
                instance.addAttr(attr);
    		}
    	}
    	else
    	{
		    // Takes the first value of the first selected name attribute, so at least one policy
		    // must be selected.
		    String name = getNameSelected()[0].getValueList().valueAt(0).getStringValue();
	        instance = getResourceInstanceObject("NSR Protection Policy", getShowList());
	        GtAttr attr = meta.getAttrList().findAttr("object_display");
	        GtValue val = attr.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("display_name");
	        Object[] arguments = { name };
	        // Puts the policy name into the dialog title, e.g. "Gold" gives "Policy Properties -
	        // Gold".
	        val.setStringValue(GstMessageFormat.format(I18N.JI18N(122623, "Policy Properties - {0}"), arguments));
	        GtAttrList al = gtpath.selectFirstValue(meta, GENERAL_COMPS_PATH + 
                "/name").getAttrListValue();
	        // The name becomes read-only when an existing policy is edited.
	        al.addAttr(new GtAttr("flags", new GtValue("ro")));
	        // Append the notification settings of the stored policy to the instance
	        GtObjectList ol = DataProtectionPolicy.getPolicy(getServiceProvider(), name);
        	// The notification attributes come from a separate getPolicy fetch, from its first
        	// object, and are copied only when present.
        	attr = ol.objectAt(0).getAttrList().getAttr("policyCompletionNotificationExecuteOn");
	        if (attr != null)
	        	instance.addAttr(attr);
	        attr = ol.objectAt(0).getAttrList().getAttr("policyCompletionNotificationAction");
	        if (attr != null)
	            instance.addAttr(attr);
	        if (NetWorkerUtil.isNW93(getServiceProvider()))
	        {
                // Add policyProtectionEnable attr
	            GtAttrList attrList = instance.getAttrList();
                // "policy definition" holds JSON, which is parsed with
                // DataProtectionPolicy.typeMap to read the protection attributes.
                GtValue attrVal = attrList.getSingleValueForAttr("policy definition");
                GtObject origDef = JSONtoGtObjectParser.jsonToGtObject(
                        attrVal.getStringValue(), DataProtectionPolicy.typeMap);
                GtAttr enabledAttr = origDef.getAttrList().findAttr("policyProtectionEnable");
                GtAttr period = origDef.getAttrList().findAttr("policyProtectionPeriod");
                // A missing attribute or value list gives null, which goes to the disabled
                // defaults below.
                GtValue enabled = enabledAttr != null && enabledAttr.getValueList() != null 
                        ? enabledAttr.getValueList().getFirstValue() : null;
                if (enabled != null && enabled.getBooleanValue())
                {
                    instance.addAttr(enabledAttr);
                    // Add policy protection period. Interval value has to be split into periodValue & periodUnit
                    if(period != null)
                    {
                        // The stored period is one string such as "3 Months". It is removed and
                        // split on a single space, and "3" and "Months" are appended as two
                        // values, the same shape used for new policies.
                        val = period.getValueList().remove(0);
                        String[] ar = new String[2];
                        ar = val.getStringValue().split("[ ]");
                        period.addValue(new GtValue(ar[0]));
                        period.addValue(new GtValue(ar[1]));
                    }
    	            instance.addAttr(period);
                }
                else
                {
                    // A disabled or unset protection gets the same defaults as a new policy.
                    GtAttr enable;
                    enable = new GtAttr("policyProtectionEnable", new GtValue(false));
                    instance.addAttr(enable);
                    enable = new GtAttr("policyProtectionPeriod", new GtValue("1"));
                    enable.addValue(new GtValue("Months"));
                    instance.addAttr(enable);
                }
	        }	        	
    	}
    	// Every instance, new or edited, carries the resource type.
    	instance.addAttr(new GtAttr("type", new GtValue("NSR Protection Policy")));
        reInstance.addObject(instance);
        return meta;
    }
    

    /**
     * When copying a policy, checks first for a VMware backup action and refuses the copy. After
     * the superclass opens the editor, sets field visibility from the instance the dialog holds.
     */
    public void launchResourceEditor(BasicGtAction editorListener, String operation, GtAttrList initialValues, boolean isCopyAction)
    {            		
		if (initialValues != null)
		{
			GtValue typeVal = initialValues.getSingleValueForAttr("type");
			GtValue name= initialValues.getSingleValueForAttr("name");
	    	// Only copies of a protection policy are checked; create and edit go straight to the
	    	// editor.
	    	if (typeVal != null && name != null && 
	    			typeVal.getStringValue().equals("NSR Protection Policy") && isCopyAction)
	    	{
	    		// Check if the Policy has a VMware Action before allowing the COPY operation
	    		if (DataProtectionPolicy.hasVMWareAction(getServiceProvider(),name.getStringValue(), null))
	    		{
	    			GwtDialog.messageDialog(getServiceProvider(), I18N.JI18N(144015, "A policy containing a VMWare backup action cannot be copied."));
	    			return;
	    		}
	    	}
		}    
		super.launchResourceEditor(editorListener, operation, initialValues, isCopyAction);
        // Read after the superclass call, because that call opens the dialog that holds the
        // instance.
        GtObject instanceObject = getResourceEditorDialog().getInstance();
        GtValue value = instanceObject.getAttrList().getSingleValueForAttr("policyCompletionNotificationExecuteOn");
        // Hide the notification command when notifications are ignored
        if (value != null && value.getStringValue().equals("ignore"))
        	getResourceEditorDialog().getPanel().setFlagForAttrInPanel("policyCompletionNotificationAction", "invisible", true);
        // Hide the policy protection period panel on servers older than 9.3
        if(!NetWorkerUtil.isNW93(getServiceProvider())) {
            // The meta update has the form {"policy protection period panel": {visible: false}}
            // and hides the whole panel rather than single fields.
            GtAttr attr = null;
            attr = new GtAttr("visible", new GtValue(false));
            GtAttrList al = new GtAttrList();
            al.addAttr(attr);
             attr = new GtAttr("policy protection period panel", new GtValue(al));
        	 getResourceEditorDialog().getPanel().updateMeta(attr);
        } else {
            // A missing enable value counts as false, so the period field starts hidden.
            GtValue val = instanceObject.getAttrList().getSingleValueForAttr("policyProtectionEnable");
            boolean enable = val != null ? val.getBooleanValue() : false;
            getResourceEditorDialog().getPanel().setFlagForAttrInPanel("policyProtectionPeriod", 
                        "invisible", !enable);
        }
    }  
    
    
	public Class getDefaultDetailsActionClass()
    {
        return OpenPolicyAction.class;
    }
    
	/**
	 * Display uses the singular type constant, while the constructor registers the plural one.
	 */
	protected String getResourceTypeForDisplay()
	{
		return NetWorkerConstants.GTV_NSRTYPE_DATA_PROTECTION_POLICY2;
	}
	
    public boolean allowsChildren()
    {
        return true;
    }
 
    /**
     * Adds a name length check and two visibility toggles to the generic editor listener, then
     * passes every event except help on to it.
     */
    public static class PolicyResourceEditorListener extends RapResourceNode.ResourceEditorListener 
    {
        public PolicyResourceEditorListener(RapResourceNode node, boolean isCreate, ResourceEditorListener.ResourceEditorListenerCallback callback)
        {
            super(node, isCreate, null, callback);
        }
 
        public void gtActionPerformed(GtActionEvent e)
        {
            // Help button events return here and never reach the superclass.
            if (e.isCommand(GtConstants.GTV_FIELD_HELP_BUTTON))
            	return;

            ProtectionNWPolicyFolder policyNode = (ProtectionNWPolicyFolder) node;
            String name = e.getName();
            String command = e.getCommand();
            String policyName = null;
            // For new policies each data or selection change re-reads the name and disables OK
            // above 64 characters; 65 characters disables it, and 64 or a null name keeps it
            // enabled.
            if (newResource && (e.isCommand("dataChanged") || e.isCommand("selectionChanged")))
            {
	            policyName = getPanel().getStringValue("name");
	            boolean enabled = true;
	            if (policyName != null) {
	                if (policyName.length() > 64) {
	                    enabled = false;
	                }
	            }
	            policyNode.getResourceEditorDialog().setButtonEnabled(GwtDialog.OK_BUTTON, enabled);
            }

            // Check whether notification action & command to update display as needed
            if (name.equals("policyCompletionNotificationExecuteOn") && command.equals("selectionChanged"))
            {
                Object o = e.getData();
                // Only String data toggles the command field; other payloads leave its visibility
                // as it is.
                if(o instanceof String) 
                {
                    String data = (String) o;
                    if (data.equals("ignore"))
                        policyNode.getResourceEditorDialog().getPanel().setFlagForAttrInPanel("policyCompletionNotificationAction", "invisible", true);
                    else		
                        policyNode.getResourceEditorDialog().getPanel().setFlagForAttrInPanel("policyCompletionNotificationAction", "invisible", false);
                }
            }
            // policyName is set only in the new-resource branch above, so this cancel and error
            // act only while a policy is being created.
            if (e.isCommand("dataChanged") && name.equals("name") && 
                    e.getData() != null && !e.getData().equals(""))
            {
                if (policyName != null)
                {
                    if (policyName.length() > 64) {
                        e.cancelEvent();
                        GwtDialog.exceptionDialog(node.getServiceProvider(),
                                new Exception("Policy \"Name\" cannot have length exceeding 64 characters."));
                    }
                }
            }
            if ("selectionChanged".equals(command) && 
                    "policyProtectionEnable".equals(name)) 
            {
                // The event data is cast to Boolean; the period field shows when the box is
                // checked and hides otherwise.
                boolean isSelected = ((Boolean) e.getData()).booleanValue();
                policyNode.getResourceEditorDialog().getPanel().setFlagForAttrInPanel("policyProtectionPeriod", 
                        "invisible", !isSelected);
            } 
            // The superclass is called last, also after cancelEvent.
            super.gtActionPerformed(e);
        }
    }
    
	/**
	 * Keeps isCreate and colEditType from the generic listener for processResult and swaps in a
	 * PolicyResourceEditorListener; only creation gets a post-commit callback.
	 */
	protected GtActionListener updateRapResourceCallback(GtActionListener listener)
	{
        ResourceEditorListener rel = (ResourceEditorListener)listener;
        isCreate = rel.isNewResource();
        colEditType = rel.colEditType;
        PolicyResourceEditorListener newListener = null;
        if (isCreate)
    	{
            // After commit, select the newly created policy in the tree
        	RapResourceNode node = getNode(getServiceProvider());
        	ResourceEditorListener.ResourceEditorListenerCallback callback = 
        			new ResourceEditorListener.ResourceEditorListenerCallback() {
        		public void processPostCommit(GtObject obj) throws Exception
        		{
        			String name = obj.getAttrList().getSingleValueForAttr("name").getStringValue();
                    // Selection is deferred to the Swing event thread; the path server, policy
                    // folder, new name selects the new child node.
                    SwingUtilities.invokeLater(
                    	new Runnable() {
		               	    public void run() 
		               	    {
		               	        String[] path = new String[3];
		               	        path[0] = node.getServiceProvider().getCurrentServer();
		               	        path[1] = NetWorkerConstants.GTV_NSRTYPE_DATA_PROTECTION_POLICY2_PL;
		               	        path[2] = name;
		               	        node.setSelection(NetWorkerConstants.GTV_TASK_PROTECTION, null, path);
		                    }
                    	} 
                    );
        		}
        	};
            newListener = new PolicyResourceEditorListener(this, isCreate, callback);
        }
        else
        {
            newListener = new PolicyResourceEditorListener(this, isCreate, null);
        }
        return newListener;
	}
	
	/**
	 * The name is read from initialValues before the superclass customizes the copy. The source
	 * policy's "policyWorkflows" are then kept in policyWorkflowsFromCopy with "workflowGroups"
	 * removed from each workflow.
	 */
	public void customizeForCopy(GtObject instance, GtObject meta, GtAttrList initialValues) throws Exception 
	{
		String name = initialValues.getSingleValueForAttr("name").getStringValue();
		super.customizeForCopy(instance, meta, initialValues);
		DataProtectionPolicy policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), name);
		policyWorkflowsFromCopy = policy.getActionSequences("policyWorkflows");
		GtValueList vl = policyWorkflowsFromCopy.getValueList();
		if (vl != null)
		{
			for (int i = 0; i < vl.size(); i++)
			{
				GtAttrList al = vl.valueAt(i).getAttrListValue();
				// The copied workflows do not keep their workflow groups
				al.removeAttr("workflowGroups");  
			}
		}
	}

	/**
	 * Clears the copied workflows so a later edit does not send them again.
	 */
	public void processPostCommit()
	{
		policyWorkflowsFromCopy = null;
	}

	/**
	 * Same clearing on cancel as after commit.
	 */
	public void processCancelCommand()
	{
		policyWorkflowsFromCopy = null;
	}
	
    /**
     * Exactly two actions, New and Refresh, are listed for enabling.
     */
    public BasicAction[] detailsActionsToEnable() 
    {
    	BasicAction[] actions = new BasicAction[2];
        actions[0] = getRootNode().getDetailsActionForNode(this.getClass(), RapResourceNewAction.class);
        actions[1] = getRootNode().getDetailsActionForNode(this.getClass(), NavigationNode.NodeRefreshAction.class);        
        return actions; 
    }

    /**
     * Goes from the folder's table to the child node of the selected row by selecting the path
     * server, policy folder, name; the selection must be this folder with a row selected.
     */
    public static class OpenPolicyAction extends BasicAction
    {
        public void performAction(ActionEvent e)
        {        	
            ProtectionNWPolicyFolder node = (ProtectionNWPolicyFolder) getSelection(); 
            String path[] = new String[3];
            String name = node.getPanel().getSelectedValueForAttrInPanel("table_display", "name").getStringValue();
            path[0] = getServiceProvider().getCurrentServer();
            path[1] = NetWorkerConstants.GTV_NSRTYPE_DATA_PROTECTION_POLICY2_PL;
            path[2] = name;
            node.setSelection(NetWorkerConstants.GTV_TASK_PROTECTION, null, path);
        }
    }

    public void contextMenuFiringForMultiSelect(String columnName)
    {
      GtObject dialogMeta = null;
      // Only these four columns enable the edit-column action; other columns still get its label,
      // disabled.
      boolean enabled = columnName.equals("restricted data zone") || columnName.equals("comment") ||
                          columnName.equals("policyCompletionNotificationExecuteOn") || 
                          columnName.equals("policyCompletionNotificationAction");
      try 
      {
          identifySelectedResource();         // initialize things needed for getDetailsMetaInfo()
          dialogMeta = getDetailsMetaInfo();
      }  
      catch (Exception e) 
      {
          e.printStackTrace();
          return;
      }
      // A column absent from the table meta leaves the edit action unchanged.
      GtAttr colMeta = findControl("attr_desc", dialogMeta.getAttrList(), columnName);
      if(colMeta == null) 
      {
          return;
      }
      GtAttrList al = colMeta.getValueList().valueAt(0).getAttrListValue();
      GtValue val = al.getSingleValueForAttr("display_name");
      // The label falls back to the raw column name when there is no display_name, e.g. "Edit
      // comment".
      String displayName = columnName;
      if (val != null)
      {
          displayName = val.getStringValue();
      }
      RapResourceEditColumnAction editColumn = (RapResourceEditColumnAction)getRootNode().getDetailsActionForNode(this.getClass(),
              RapResourceEditColumnAction.class);
      if (editColumn != null)
      {
          editColumn.setEnabled(enabled);
          editColumn.setColumn(columnName);
          Object[] arguments = { I18N.JI18N(16618, "Edit"), displayName };
          editColumn.putValue(Action.NAME, GstMessageFormat.format(I18N.JI18N(95341, "{0} {1}"), arguments));
      }
    }
    
    /**
     * Returns the edit control for a column: comment and restricted data zone get their own
     * control, and any other column gets a panel holding both notification fields.
     */
    public GtAttr findControl(GtAttrList al, String name)
    {   // Comment and restricted data zone use their own control; any other column
        // is edited through the combined notification panel
        if (name.equals("comment") || name.equals("restricted data zone"))
            return findControl("display_desc", al, name);
        else
        {
            GtAttrList nal = new GtAttrList();
            GtAttr send = findControl("display_desc", al, "policyCompletionNotificationExecuteOn");
            GtAttr cmd = findControl("display_desc", al, "policyCompletionNotificationAction");
            // Only the first selected resource is checked; if its notification is "ignore", the
            // command field starts hidden.
            if(resAttributes != null && resAttributes.length > 0)
            {
                String val = resAttributes[0].getSingleValueForAttr("policyCompletionNotificationExecuteOn").getStringValue();
                if (val.equals("ignore"))
                {
                    GtAttr.firstValue(cmd).getAttrListValue().addAttr(new GtAttr("flags", new GtValue("invisible")));
                }
            }
            nal.addAttr(send);
            nal.addAttr(cmd);
            // The result nests as NOTIFICATION_PANEL → {components: {send, command}, layout}.
            GtAttr comp = new GtAttr("components", new GtValue(nal));
            nal = new GtAttrList();            
            nal.addAttr(comp);

            GtAttrList lo = new GtAttrList();
            lo.addAttr(new GtAttr("type", new GtValue("forms")));
            // Forms layout: label in column 3, a 4dlu gap, and a field in column 5 at least 125dlu
            // wide that grows; the other columns are 0dlu.
            lo.addAttr(new GtAttr("column_spec", new GtValue("0dlu,0dlu,left:pref,4dlu,fill:max(125dlu;pref):grow,0dlu")));
            // Only rows 14 and 16 have content height, with a 3dlu gap in row 15; the two entries
            // of row_groups give those rows equal height.
            lo.addAttr(new GtAttr("row_spec", new GtValue("0dlu,0dlu,0dlu,0dlu,0dlu,0dlu,0dlu,0dlu,0dlu,0dlu,0dlu,0dlu,0dlu,pref,3dlu,pref,0dlu")));
            lo.addAttr(new GtAttr("row_groups", new GtValue("{{14,16}}")));
            nal.addAttr(new GtAttr("layout", new GtValue(lo)));
            return new GtAttr(NOTIFICATION_PANEL, new GtValue(nal));

        }
    } 

    /**
     * For each selected row, starts from that row's values, replaces only the edited column's
     * attributes from the dialog, and updates that policy by name. Returns a list holding the
     * updated attribute, or null for the zone column or after an error.
     */
    protected GtAttrList processMultiEditRow(GtAttrList selectedRow)
    {
        GtAttr comment = selectedRow.getAttr("comment");

        GtAttr sendNotificationAttr = selectedRow.getAttr("policyCompletionNotificationExecuteOn");
        GtAttr commandAttr = selectedRow.getAttr("policyCompletionNotificationAction");
        
        RapResourceEditColumnAction editColumn = (RapResourceEditColumnAction)getRootNode().getDetailsActionForNode(this.getClass(),
            RapResourceEditColumnAction.class);
        if (editColumn.columnName.equals("restricted data zone"))
        {
            //we have already got the new attr
        	//RestDataZone does not need MultiEdit.
            return null; 
        }
        else if (editColumn.columnName.equals("comment"))
        {
            //All we really care about is the new comment
            comment = getResourceEditorDialog().getPanel().getAttr("comment");
        }
        else
        {
            //only notification is up for grabs
            sendNotificationAttr = getResourceEditorDialog().getPanel().getAttr("policyCompletionNotificationExecuteOn");
            // "ignore" sends an empty command attribute in place of the dialog's command.
            if (GtAttr.firstStringValue(sendNotificationAttr).equals("ignore")) {
                commandAttr = new GtAttr("policyCompletionNotificationAction", GtValue.GT_STRING);
            } else {
                commandAttr = getResourceEditorDialog().getPanel().getAttr("policyCompletionNotificationAction");
            }
        }
        // A row with no command still passes an empty attribute, never null.
        if (commandAttr == null)
            commandAttr = new GtAttr("policyCompletionNotificationAction", GtValue.GT_STRING);
        try
        {
            // Name, enable and period are passed as null, so a column edit leaves them unchanged.
            GtAttr attr = DataProtectionPolicy.updatePolicyProperties(getServiceProvider(), selectedRow.getSingleValueForAttr("name").getStringValue(),
                    policyWorkflowsFromCopy, null, comment, sendNotificationAttr, commandAttr, null,null);
            GtAttrList al = new GtAttrList();
            al.addAttr(attr);
            return al;
        }
        catch (Exception e)
        {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }
        return null;
    }

    public void processResult(GtObject resource, GtObject meta) throws Exception 
    {
    	//A single column edit only validates the notification fields and stops there
    	GtAttr name = null;
        String policyName = null;
        GtAttr sendNotificationAttr = null;
        GtAttr commandAttr = null;
        RapResourceEditColumnAction editColumn = (RapResourceEditColumnAction)getRootNode().getDetailsActionForNode(this.getClass(),
        RapResourceEditColumnAction.class);
        // Full edits always check the notification fields; column edits only do so for the two
        // notification columns.
        if (colEditType != RapResourceEditColumnAction.COLUMN_OP_TYPE.EDIT_COLUMN || editColumn.columnName.equals("policyCompletionNotificationExecuteOn") ||
                editColumn.columnName.equals("policyCompletionNotificationAction")) 
        {
            sendNotificationAttr = getResourceEditorDialog().getPanel().getAttr("policyCompletionNotificationExecuteOn");
            commandAttr = getResourceEditorDialog().getPanel().getAttr("policyCompletionNotificationAction");
            
            // "ignore" puts an empty command attribute in the resource; any other choice needs a
            // non-empty command.
            if (GtAttr.firstStringValue(sendNotificationAttr).equals("ignore"))
            {
                commandAttr = new GtAttr("policyCompletionNotificationAction", GtValue.GT_STRING);
                resource.getAttrList().addAttr(commandAttr);
            } 
            else 
            {
                if (GtAttr.firstStringValue(commandAttr) == null)
                {
                    throw new Exception(I18N.JI18N(140640, "Notification Command cannot be empty"));
                }
            }
        }
        
        if (colEditType == RapResourceEditColumnAction.COLUMN_OP_TYPE.EDIT_COLUMN)
            return;

        // A new policy needs a name attribute and leaves policyName null; an edit leaves name null
        // and takes the first selected name, so exactly one of them reaches
        // updatePolicyProperties.
        if (isCreate)
        {
        	name = resource.getAttrList().getAttr("name");
        	if (name == null)
        	{
        		throw new Exception(I18N.JI18N(122617, "Policy name cannot be empty"));
        	}
        }
        else
        {
            // existing policy: use the selected policy name
            policyName = attrNameSelected[0].getValueList().valueAt(0).getStringValue();
        }
        GtAttr comment = resource.getAttrList().getAttr("comment");
        GtAttr enable = resource.getAttrList().getAttr("policyProtectionEnable");
        GtAttr period = resource.getAttrList().getAttr("policyProtectionPeriod");
        // The panel's value is used when the resource lacks the enable attribute.
        if (enable == null) {
            // take the value from the editor panel
            enable = new GtAttr("policyProtectionEnable", getResourceEditorDialog().getPanel().getValue("policyProtectionEnable"));
        }
        resource.addAttr(DataProtectionPolicy.updatePolicyProperties(getServiceProvider(), policyName,
                policyWorkflowsFromCopy, name, comment, sendNotificationAttr, commandAttr, enable, period));
        
        resource.removeAttribute("policyCompletionNotificationExecuteOn");		  /* already folded into the policy properties */
        resource.removeAttribute("policyCompletionNotificationAction");
        // The protection attributes are also removed, so super.processResult gets only the
        // combined properties attribute plus the rest.
        resource.removeAttribute("policyProtectionEnable");
        resource.removeAttribute("policyProtectionPeriod");
        super.processResult(resource, meta);
    }
}
