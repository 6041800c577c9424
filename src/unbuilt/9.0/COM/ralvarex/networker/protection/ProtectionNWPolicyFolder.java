/*
 * Lists the NetWorker data protection policies of the current server as a table and as one child
 * tree node per policy, and drives the resource editor for creating, editing, copying and
 * column-editing policies. Policy data is fetched through DataProtectionPolicy, and
 * getDetailsInstanceObject flattens it into a single object whose table_display rows feed both the
 * table and buildChildren. An edit passes through getResourceEditorMetaAndInstance,
 * launchResourceEditor and updateRapResourceCallback. It ends in processResult, or in
 * processMultiEditRow once per row for a multi-row column edit. The fields isCreate and
 * colEditType are set by updateRapResourceCallback and read at commit time.
 * policyWorkflowsFromCopy is filled by customizeForCopy and reset to null after commit or cancel.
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
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

public class ProtectionNWPolicyFolder extends NetWorkerResourceNode {

	/**
	 * Path that GtPath follows in the properties meta to reach the components of the restricted
	 * data zones group, whose "restricted data zone" control receives the zone names.
	 */
	private static final String RDZ_COMPS_PATH = "/display_desc/attribute_display/components/"
			+ "restricted_data_zones/components";
    
    /**
     * Path to the General group's components, where the "name" control is made read-only when an
     * existing policy is edited.
     */
    private static final String GENERAL_COMPS_PATH = "/display_desc/attribute_display/components/"
			+ "General/components";

	public int policySplitterPosition = 0;

	public int workflowSplitterPosition = 0;
	
	/**
	 * Attribute name of the combined notification control that findControl builds for the
	 * notification columns of a multi-row edit.
	 */
	private static final String NOTIFICATION_PANEL = "notification panel";

	public ProtectionNWPolicyFolder(){}

    public ProtectionNWPolicyFolder(String serverName, RootNavigationNode rootNode, ServiceProvider serviceProvider) {
        // The plural policy type is passed as the resource type key, and the same constant forms
        // the second tree path element used by getNode and the selection paths below.
        super(serverName, "NSR Protection Policy", NetWorkerConstants.GTV_NSRTYPE_DATA_PROTECTION_POLICY2_PL, "i_tree_policy_16",
                rootNode, serviceProvider);
        
        // A single table action is installed so that selection changes in the policy table reach
        // PolicyTableGtAction and update the StartPolicy action.
        gtActions = new BasicGtAction[1];
        gtActions[0] = new PolicyTableGtAction();
    }
    
    /**
     * Finds the folder under the protection task by the path [current server, plural policy type];
     * the cast assumes the node found there is of this class.
     */
    public static ProtectionNWPolicyFolder getNode(ServiceProvider sp) {
			
			String path[] = new String[2];
			path[0] = sp.getCurrentServer();
			path[1] = NetWorkerConstants.GTV_NSRTYPE_DATA_PROTECTION_POLICY2_PL;

			ProtectionNWPolicyFolder node = (ProtectionNWPolicyFolder) sp.getNode(
					NetWorkerConstants.GTV_TASK_PROTECTION, null, path);
			
			return node;
	}
    
    public boolean doSortChildren() {
        return true;
    }

    @Override
	public Class[] getDetailsActionClasses() {
		Class[] classes = super.getDetailsActionClasses();
		
		// StartPolicy and OpenPolicyAction are added first, so they come before the inherited
		// actions in the returned array.
		ArrayList<Class> moreClasses = new ArrayList();
		moreClasses.add(ProtectionUtil.StartPolicy.class);
		moreClasses.add(OpenPolicyAction.class);
		
		// leave out the append/remove column actions
		for (int i = 0; i < classes.length; i++) {
			// Every inherited action class except the two column append/remove actions is kept, in
			// its original order.
			if (!classes[i].equals(RapResourceNode.RapResourceAppendColumnAction.class) &&
				!classes[i].equals(RapResourceNode.RapResourceRemoveColumnAction.class)) {
				moreClasses.add(classes[i]);
			}
		}
		
		Class[] ret = new Class[moreClasses.size()];
		ret = moreClasses.toArray(ret);
		
		return ret;
	}
	
    @Override
    public NavigationNode[] buildChildren() {
        NavigationNode[] children = null;
        try {
            // Reuses getDetailsInstanceObject, which fetches the policies again and also replaces
            // the node data; a null result means no policies or a failed fetch, and then the
            // folder gets no child array.
            GtObject policies = getDetailsInstanceObject();
            if (policies == null) {
                return null;
            }

            GtValueList vl = policies.getAttrList().getValueListForAttr("table_display");

            // One child per table row, each named by that row's "name" value; for three policies
            // the array has three ProtectionNWPolicyNode entries.
            children = new NavigationNode[vl.size()];

            for (int i = 0; i < vl.size(); i++) {
                GtAttrList al = vl.valueAt(i).getAttrListValue();

                children[i] = new ProtectionNWPolicyNode(getServer(), al.getSingleValueForAttr("name").getStringValue(), getRootNode(), getServiceProvider());
            }
        } catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }

        return children;

    }
    
    @Override
    public GtObject getDetailsInstanceObject() {
        GtObject instanceData = null;

        // Reset first, so an empty result or a failed fetch leaves the count at zero rather than
        // the previous value.
        objectCount = 0;
        try {
            GtObjectList res = DataProtectionPolicy.getPolicies(getServiceProvider());
            if (res != null && res.size() > 0) {
                objectCount = res.size();
                // Resource numbers are generated on the fetched list before it is converted into
                // table rows.
                generateResnum(res);

                // Folds the list into one object whose table_display attribute has one row per
                // policy; buildChildren and the table both read that attribute.
                instanceData = Util.convertGtObjectListToGtObject(res, "table_display");
            }
        } catch (Exception e) {
        	Exception e1 = processException(e);
            GwtDialog.exceptionDialog(getServiceProvider(), e1);
        }

        // Node data is set even when instanceData is null, so stale rows are cleared after an
        // empty or failed fetch.
        setNodeData(instanceData);
        return instanceData;
    }
    
    @Override
	public GtObject getDetailsMetaInfo() throws Exception {
		// The loaded table meta is also stored in the inherited meta field, and
		// contextMenuFiringForMultiSelect searches it for column descriptions.
		meta = Util.getGuiMetaObject(ProtectionNWPolicyFolder.class, "/oily/nwadmin/meta", "policy_table");
		return meta;
	}
		
    @Override
	public GtObject getResourceEditorMetaAndInstance(String operation, GtObjectList reInstance) throws Exception {
		
		
		// Replaces meta with the properties description; the zone list is then added to both
		// display_domain (panel) and domain (row editor) of the same control.
		meta = Util.getGuiMetaObject(ProtectionNWPolicyFolder.class, "/oily/nwadmin/meta", "policy_properties");
		GtObject instance = null;
		
		// get list of restricted data zone names
		GtValueList rdzValueList = ProtectionUtil.getRDZNames(this);
	
		GtPath gtpath = GtPath.newInstance();
		
		// insert list of restricted data zone names to the GUI on the panel display
		GtAttr rdzDisplayDomainAttr = gtpath.selectFirstAttr(meta,
				RDZ_COMPS_PATH + "/" + "restricted data zone" + "/" +
				"display_domain");
		rdzDisplayDomainAttr.addValueList(rdzValueList);

		// insert list of restricted data zone names to the GUI on the row editor
		GtAttr rdzDomainAttr = gtpath.selectFirstAttr(meta,
				RDZ_COMPS_PATH + "/" + "restricted data zone" + "/" +
				"domain");
		rdzDomainAttr.addValueList(rdzValueList);
		
		
		// A new policy starts with notifications sent on completion and the nsrlog command shown
		// as its default action.
		if (operation.equals("create_resource")) {

			instance = new GtObject();
				
			instance.addAttr(new GtAttr("policyCompletionNotificationExecuteOn", new GtValue("completion")));

			instance.addAttr(new GtAttr("policyCompletionNotificationAction", new GtValue("nsrlog -f policy_notifications.log")));
		} else {
	    	// Edit mode takes the policy name from the first value of the first selected resource.
	    	String name = getNameSelected()[0].getValueList().valueAt(0).getStringValue();
			instance = getResourceInstanceObject("NSR Protection Policy", getShowList());
			
	    	GtAttr attr = meta.getAttrList().findAttr("object_display");
	        GtValue val = attr.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("display_name");
	        Object[] arguments = new Object[] { name };
	    	// The dialog title becomes, for a policy named Gold, "Policy Properties - Gold".
	    	val.setStringValue(GstMessageFormat.format(I18N.JI18N(122623,"Policy Properties - {0}"), arguments));

	    	GtAttrList al = gtpath.selectFirstValue(meta,
					GENERAL_COMPS_PATH + "/" + "name").getAttrListValue();
			// The name control is flagged read-only, so an existing policy cannot be renamed in
			// this editor.
			al.addAttr(new GtAttr("flags", new GtValue("ro")));

	    	// The two notification attributes are read from a separate single-policy query and
	    	// copied only when that policy has them.
	    	GtObjectList ol = DataProtectionPolicy.getPolicy(getServiceProvider(), name);
			attr = ol.objectAt(0).getAttrList().getAttr("policyCompletionNotificationExecuteOn");

	    	if (attr != null) {
				instance.addAttr(attr);
			}
			
	    	attr = ol.objectAt(0).getAttrList().getAttr("policyCompletionNotificationAction");

	    	if (attr != null) {
				instance.addAttr(attr);
			}
	    	
		}
			
		// Both branches add the resource type, and the instance is returned through reInstance
		// while the method returns the meta.
		instance.addAttr(new GtAttr("type", new GtValue("NSR Protection Policy")));
		reInstance.addObject(instance);
		return meta;
	}

	/*
	 * Hides the notification action field when notifications are set to "ignore".
	 */
    @Override
    public void launchResourceEditor(BasicGtAction editorListener, String operation, GtAttrList initialValues,
			boolean isCopyAction) {
		// The field is hidden only for the value present when the dialog opens; later changes are
		// handled by PolicyResourceEditorListener.
		super.launchResourceEditor(editorListener, operation, initialValues, isCopyAction);
		GtObject instanceObject = this.getResourceEditorDialog().getInstance();
		GtValue value = 
			instanceObject.getAttrList().getSingleValueForAttr("policyCompletionNotificationExecuteOn");
		if (value != null && value.getStringValue().equals("ignore")) {
			
			this.getResourceEditorDialog().getPanel().
					setFlagForAttrInPanel("policyCompletionNotificationAction", "invisible", true);
		}
	}

	public Class getDefaultDetailsActionClass() {
        return OpenPolicyAction.class;
    }
    
    @Override
    protected String getResourceTypeForDisplay() {
        return NetWorkerConstants.GTV_NSRTYPE_DATA_PROTECTION_POLICY2;
    }

    @Override
    public boolean allowsChildren() {
        return true;
    }
    
    /**
     * Set in updateRapResourceCallback from the editor listener; processResult reads both to pick
     * the create, edit or column-edit path.
     */
    boolean				isCreate;
    RapResourceNode.RapResourceEditColumnAction.COLUMN_OP_TYPE		colEditType;
    
    protected GtActionListener updateRapResourceCallback(GtActionListener listener) {
		// The incoming listener is assumed to be a ResourceEditorListener; only its create flag
		// and column-edit type are taken, and a new listener replaces it.
		RapResourceNode.ResourceEditorListener rel = (RapResourceNode.ResourceEditorListener)listener;
    	
		isCreate = rel.isNewResource();
		colEditType = rel.colEditType;
		
		PolicyResourceEditorListener newListener = null;
		
		// For a create, the callback selects the new policy in the tree after commit, using the
		// path [server, plural type, new name].
		if (isCreate) {
			final RapResourceNode node = ProtectionNWPolicyFolder.getNode(getServiceProvider());
	
			RapResourceNode.ResourceEditorListener.ResourceEditorListenerCallback callback = new RapResourceNode.ResourceEditorListener.ResourceEditorListenerCallback() {
				public void processPostCommit(GtObject obj) throws Exception {
					String name = obj.getAttrList().getSingleValueForAttr("name").getStringValue();
	
					// Selection is posted to the Swing event thread with invokeLater rather than
					// run inside the commit callback.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							String path[] = new String[3];
							
							path[0] = node.getServiceProvider().getCurrentServer();
							path[1] = NetWorkerConstants.GTV_NSRTYPE_DATA_PROTECTION_POLICY2_PL;
							path[2] = name;
							
							node.setSelection(NetWorkerConstants.GTV_TASK_PROTECTION, null, path);
						}
					});
				}
			};
				newListener = new PolicyResourceEditorListener(this, isCreate, callback);
		} else {
				// Edits get no post-commit callback, so the tree selection is left as it is.
				newListener = new PolicyResourceEditorListener(this, isCreate, null);
		}
		
		return newListener;
	}

    /**
     * Policy editor listener that limits the name length and shows or hides the notification
     * command field as the send option changes.
     */
    public static class PolicyResourceEditorListener extends RapResourceNode.ResourceEditorListener {
        public PolicyResourceEditorListener(RapResourceNode node, boolean newResource, RapResourceNode.ResourceEditorListener.ResourceEditorListenerCallback callback) {
			// The third argument of the parent constructor is always null here.
			super(node, newResource, null, callback);
        }
        
		@Override
		public void gtActionPerformed(GtActionEvent e) {
			
			// if this event is from the meta help button ignore it
			if (e.isCommand(GtConstants.GTV_FIELD_HELP_BUTTON)) {
				// Returns before the parent handler, so help button events get none of the
				// processing below.
				return;
			}
			
			ProtectionNWPolicyFolder policyNode = (ProtectionNWPolicyFolder)node;
			String name = e.getName();
			String command = e.getCommand();
			
			String policyName = null;
			// Only for a new policy: the OK button is enabled only while the name has 64
			// characters or fewer; a 65-character name disables it.
			if (newResource && 
					(e.isCommand("dataChanged") || 
					 e.isCommand("selectionChanged"))) {

				policyName = getPanel().getStringValue("name");
				
				boolean enabled = true;
				if (policyName != null && policyName.length() > 64) {
					enabled = false;
				}
				
				policyNode.getResourceEditorDialog().setButtonEnabled(GwtDialog.OK_BUTTON, enabled);
			}

			// if the user changes the "Send Notification" selection to "Ignore",
			// the text field for notification command should be hidden
	        if (name.equals("policyCompletionNotificationExecuteOn") && 
	        		command.equals("selectionChanged")) {
	        	Object o = e.getData();
	        	if (o instanceof String) {
		        	String data = (String) o;
		        	if (data.equals("ignore")) {
		        		policyNode.getResourceEditorDialog().getPanel().
		        				setFlagForAttrInPanel("policyCompletionNotificationAction", "invisible", true);
		        	} else {
		        		policyNode.getResourceEditorDialog().getPanel().
		        				setFlagForAttrInPanel("policyCompletionNotificationAction", "invisible", false);
		        	}
	        	}
	        }
	        
	        // policyName is assigned only in the new-resource branch above, so this
	        // cancel-and-report path applies only while creating a policy.
	        if (e.isCommand("dataChanged") && name.equals("name") && e.getData() != null && !e.getData().equals("")) {
				if (policyName != null && policyName.toCharArray().length > 64) {
					e.cancelEvent();
					GwtDialog.exceptionDialog(node.getServiceProvider(), new Exception("Policy \"Name\" cannot have length exceeding 64 characters."));
				}
			}
	        // The parent handler runs for every event that reaches here, including one just
	        // cancelled.
	        super.gtActionPerformed(e);
        }
    }
    
    /**
     * Workflows of the policy being copied; passed to updatePolicyNameAndComment at commit and
     * reset to null by processPostCommit and processCancelCommand.
     */
    GtAttr policyWorkflowsFromCopy;
    @Override
    public void customizeForCopy(GtObject instance, GtObject meta, GtAttrList initialValues) throws Exception {
        // The source policy's name is read from the initial values before the parent customizes
        // them for the copy.
        String name = initialValues.getSingleValueForAttr("name").getStringValue();

    	super.customizeForCopy(instance, meta, initialValues);
        
        DataProtectionPolicy policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), name);
        // The workflow sequence is fetched from the source policy, and workflowGroups is removed
        // from every entry, so the copied workflows carry no group list.
        policyWorkflowsFromCopy = policy.getActionSequences("policyWorkflows");
		GtValueList vl = policyWorkflowsFromCopy.getValueList();
		if (vl != null) {
			for (int i = 0; i < vl.size(); i++) {
				GtAttrList al = vl.valueAt(i).getAttrListValue();
				al.removeAttr("workflowGroups");
			}
		}
    }

    @Override
	public void processPostCommit() {
        policyWorkflowsFromCopy = null;
	}

	public void processCancelCommand() {
        policyWorkflowsFromCopy = null;
	}

	@Override
	public BasicAction[] detailsActionsToEnable() {
		// Only New and Refresh are listed to enable for the folder itself.
		BasicAction[] actions = new BasicAction[2];

		actions[0] = getRootNode()
				.getDetailsActionForNode(getClass(), RapResourceNewAction.class);
		actions[1] = getRootNode()
				.getDetailsActionForNode(getClass(), NavigationNode.NodeRefreshAction.class);

		return actions;
	}
	
	public class PolicyTableGtAction extends NavigationNode.DefaultTableGtAction {

        public PolicyTableGtAction() {
        	super(ProtectionNWPolicyFolder.this, null);
        }

        @Override
        public void gtActionPerformed(GtActionEvent e) {
            super.gtActionPerformed(e);

            // StartPolicy is enabled only when at least one row is selected, and it receives the
            // name of the selected row reported by the panel.
            if (e.isCommand("selectionChanged")) {
				// based on selection count, update StartPolicy action
            	
            	ProtectionUtil.StartPolicy action = 
            		(ProtectionUtil.StartPolicy)ProtectionNWPolicyFolder.this.getRootNode().
            				getDetailsActionForNode(ProtectionNWPolicyFolder.class, ProtectionUtil.StartPolicy.class);

            	if (((TableGtAttrDisplay)e.getSource()).getSelectedRowCount() > 0) {
            		try {
	            		String name = ProtectionNWPolicyFolder.this.getPanel().getSelectedValueForAttrInPanel("table_display", "name").getStringValue();
	            		action.setPolicyName(name);
            		} catch (Exception ex) {
            			GwtDialog.exceptionDialog(ProtectionNWPolicyFolder.this.getServiceProvider(), ex);
            		}
            	}
            	
            	action.setEnabled(((TableGtAttrDisplay)e.getSource()).getSelectedRowCount() > 0);
            }

        }
    }

    static public class OpenPolicyAction extends BasicAction {
        @Override
        public void performAction(ActionEvent e) {
            // Opens the selected policy by selecting its child node at [server, plural type, name]
            // under the protection task.
            ProtectionNWPolicyFolder node = (ProtectionNWPolicyFolder)getSelection();
            String path[] = new String[3];
            String name = node.getPanel().getSelectedValueForAttrInPanel("table_display", "name").getStringValue();

			path[0] = getServiceProvider().getCurrentServer();
			path[1] = NetWorkerConstants.GTV_NSRTYPE_DATA_PROTECTION_POLICY2_PL;
			path[2] = name;

			node.setSelection(NetWorkerConstants.GTV_TASK_PROTECTION, null, path);
        }
    }
    
	@Override
	public void contextMenuFiringForMultiSelect(String columnName) {
		
		GtObject dialogMeta = null;
		
		// Only the zone, comment and two notification columns allow a column edit; for any other
		// column the edit action is still labelled but disabled.
		boolean enabled = columnName.equals("restricted data zone") || columnName.equals("comment") || 
							columnName.equals("policyCompletionNotificationExecuteOn") ||
							columnName.equals("policyCompletionNotificationAction");
		try {
			// The selection is identified before the meta is loaded; if either step throws, the
			// stack trace is printed and the edit action is left unchanged.
			identifySelectedResource();

			dialogMeta = getDetailsMetaInfo();

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// The column is looked up among the attr_desc entries of the table meta; a column not
		// described there leaves the action untouched.
		GtAttr colMeta = findControl("attr_desc", dialogMeta.getAttrList(), columnName);
		// unknown column
		if (colMeta == null) {
			return;
		}

		GtAttrList al = colMeta.getValueList().valueAt(0).getAttrListValue();
		
		GtValue val = al.getSingleValueForAttr("display_name");
		// Falls back to the raw column name when no display name exists, giving a label such as
		// "Edit comment".
		String displayName = columnName;
		if (val != null) {
			displayName = val.getStringValue();
		}
		
		RapResourceEditColumnAction editColumn = (RapResourceEditColumnAction)getRootNode()
				.getDetailsActionForNode(getClass(), RapResourceEditColumnAction.class);

		if (editColumn != null) {
			// set up name here
			editColumn.setEnabled(enabled);
			editColumn.setColumn(columnName);
			Object[] arguments = new Object[] { I18N.JI18N(16618,"Edit") , displayName };
			editColumn.putValue("Name", GstMessageFormat.format(
					I18N.JI18N(95341,"{0} {1}"), arguments));
		}

	}
    
	// needed to generate a GUI for an extra column of multi-edit panel
	@Override
	public GtAttr findControl(GtAttrList al, String name) {
		// Comment and zone columns use their own display control; every other column name gets the
		// combined notification panel holding both notification fields.
		if (name.equals("comment") || name.equals("restricted data zone")) {
			return findControl("display_desc", al, name);
		} else {
			GtAttrList nal = new GtAttrList();
			GtAttr send = findControl("display_desc", al, "policyCompletionNotificationExecuteOn");
			GtAttr cmd = findControl("display_desc", al, "policyCompletionNotificationAction");

			// if the send notification field is set to ignore, hide the command field
			
			if (resAttributes != null && resAttributes.length > 0) {
				
				String val = resAttributes[0].getSingleValueForAttr("policyCompletionNotificationExecuteOn").
						getStringValue();
				
				if (val.equals("ignore")) {
					GtAttr.firstValue(cmd).getAttrListValue().addAttr(new GtAttr("flags", new GtValue("invisible")));
				}
				
			}
			
			nal.addAttr(send);
			nal.addAttr(cmd);
			
			// The two fields are wrapped as "components", and that wrapper list then gets a
			// layout, giving the panel attribute both parts.
			GtAttr comp = new GtAttr("components", new GtValue(nal));
			nal = new GtAttrList();
			nal.addAttr(comp);
			
			// Create a forms panel layout to hold these
			GtAttrList lo = new GtAttrList();
			lo.addAttr(new GtAttr("type", new GtValue("forms")));
			lo.addAttr(new GtAttr("column_spec", new GtValue(
					"0dlu,0dlu,left:pref,4dlu,fill:max(125dlu;pref):grow,0dlu")));
			lo
					.addAttr(new GtAttr(
							"row_spec",
							new GtValue(
									"0dlu,0dlu,0dlu,0dlu,0dlu,0dlu,0dlu,0dlu,0dlu,0dlu,0dlu,0dlu,0dlu,pref,3dlu,pref,0dlu")));
			// The row spec has thirteen zero-height rows, then pref at row 14, 3dlu at row 15 and
			// pref at row 16, so the group names the two rows that hold the send and command
			// fields.
			lo.addAttr(new GtAttr("row_groups", new GtValue("{{14,16}}")));

			nal.addAttr(new GtAttr("layout", new GtValue(lo)));
			return new GtAttr(NOTIFICATION_PANEL, new GtValue(nal));
		}
	}
	
	/**
	 * Builds the update for one selected row of a column edit: values start from the row and only
	 * the edited column is taken from the dialog panel.
	 */
	protected GtAttrList processMultiEditRow(GtAttrList selectedRow) {
		GtAttr comment = selectedRow.getAttr("comment");
		GtAttr sendNotificationAttr = selectedRow.getAttr("policyCompletionNotificationExecuteOn");
		GtAttr commandAttr = selectedRow.getAttr("policyCompletionNotificationAction");
		
		// get the GUI panel we want to use values from
		RapResourceEditColumnAction editColumn = (RapResourceEditColumnAction)getRootNode()
				.getDetailsActionForNode(getClass(), RapResourceEditColumnAction.class);
		
		// the restricted data zone column is not updated here
		if (editColumn.columnName.equals("restricted data zone")) {
			return null;
		} 
		
		// should we use fields from the comments panel?
		if (editColumn.columnName.equals("comment")) {
			comment = getResourceEditorDialog().getPanel().getAttr("comment");
		} else { // notifications?
			sendNotificationAttr = getResourceEditorDialog().getPanel().
					getAttr("policyCompletionNotificationExecuteOn");
			// With "ignore" chosen, the command is replaced by a freshly built attribute instead
			// of the panel field.
			if (GtAttr.firstStringValue(sendNotificationAttr).equals("ignore")) {
				commandAttr = new GtAttr("policyCompletionNotificationAction", 6);
			} else {
				commandAttr = getResourceEditorDialog().getPanel().
						getAttr("policyCompletionNotificationAction");
			}
		}
		// When the column edited is comment and the row has no command attribute, a freshly built
		// one is passed so the update never receives null here.
		if (commandAttr == null) {
			commandAttr = new GtAttr("policyCompletionNotificationAction", 6);
		}
		
		try {
			// The row's own name is sent as the existing policy name with null as the new name,
			// together with any copied workflows.
			GtAttr attr = DataProtectionPolicy.updatePolicyNameAndComment(getServiceProvider(), 
					selectedRow.getSingleValueForAttr("name").getStringValue(), policyWorkflowsFromCopy, 
					null, comment, sendNotificationAttr, commandAttr );
			GtAttrList al = new GtAttrList();
			al.addAttr(attr);
			return al;
		} catch (Exception e) {
			// A failed update is shown to the user and null is returned for that row.
			GwtDialog.exceptionDialog(getServiceProvider(), e);
			return null;
		}
	}
	
    @Override
    public void processResult(GtObject resource, GtObject meta) throws Exception {
        GtAttr name = null;
        String policyName = null;
        GtAttr sendNotificationAttr = null;
		GtAttr commandAttr = null;
		
		RapResourceEditColumnAction editColumn = (RapResourceEditColumnAction)getRootNode()
				.getDetailsActionForNode(getClass(), RapResourceEditColumnAction.class);

        
    		// The notification fields are read from the panel for every operation except a column
    		// edit of the zone or comment column.
    		if (colEditType != RapResourceEditColumnAction.COLUMN_OP_TYPE.EDIT_COLUMN ||
    			    editColumn.columnName.equals("policyCompletionNotificationExecuteOn") ||
    			    editColumn.columnName.equals("policyCompletionNotificationAction")) {
    			sendNotificationAttr = getResourceEditorDialog().getPanel().
            			getAttr("policyCompletionNotificationExecuteOn");
        		commandAttr = getResourceEditorDialog().getPanel().
        				getAttr("policyCompletionNotificationAction");
        		// "ignore" replaces the command with a freshly built attribute added to the
        		// resource; otherwise a command without a value stops the commit with an
        		// exception.
        		if (GtAttr.firstStringValue(sendNotificationAttr).equals("ignore")) {
        			commandAttr = new GtAttr("policyCompletionNotificationAction", 6);
        			resource.getAttrList().addAttr(commandAttr);
        		} else if (GtAttr.firstStringValue(commandAttr) == null) {
        			throw new Exception(I18N.JI18N(140640,"Notification Command cannot be empty"));
        		}
    		}
        
    		// Column edits stop here after the check above, before the create or edit update is
    		// built.
    		if (colEditType == RapResourceEditColumnAction.COLUMN_OP_TYPE.EDIT_COLUMN) {
    			// column edits are applied per row in processMultiEditRow
    			return;
    		}
    		
        // A create needs a name attribute in the resource; an edit takes the existing name from
        // the first selected name attribute instead.
        if (isCreate) {
            name = resource.getAttrList().getAttr("name");

            if (name == null) {
            	throw new Exception(I18N.JI18N(122617,"Policy name cannot be empty"));
            }
        } else {
            policyName = attrNameSelected[0].getValueList().valueAt(0).getStringValue();
        }
        
        GtAttr comment = resource.getAttrList().getAttr("comment");
        // One call applies name, comment, copied workflows and notification settings, and its
        // result is added to the resource.
        resource.addAttr(DataProtectionPolicy.updatePolicyNameAndComment(getServiceProvider(),
        		policyName, policyWorkflowsFromCopy, name, comment, sendNotificationAttr,
    			commandAttr));

        // remove these two fields -- they are handled by updatePolicyNameAndComment
        resource.removeAttribute("policyCompletionNotificationExecuteOn");
        // The two notification attributes are removed before the parent processes the resource,
        // since the added update already carries them.
        resource.removeAttribute("policyCompletionNotificationAction");
    	super.processResult(resource, meta);
    }
}
