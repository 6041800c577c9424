package COM.ralvarex.gems.sadmin;

import COM.ralvarex.gems.GemsBaseConstants;
import COM.ralvarex.gems.GemsProductContext;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import javax.swing.KeyStroke;

public class ExternalAuthoritiesNavigationNode extends NavigationNode {
	
	private  static final String COLON             = ":";	
	private  static final String FORWARD_SLASH     = "/";		
	private  static final String DC_CONST          = "dc=";	
	private  static final String OPENING_BRACKET   = "[";
	private  static final String CLOSING_BRACKET   = "]";
	/**
	 * Rebuilt from empty on every checkPageValidity call; it holds the dc= chain derived from the
	 * domain field, so its content only means something right after that call.
	 */
	private  static StringBuilder domainControllerString = null;	
    /**
     * Holds the single TableSelectionCallback when the two-argument constructor is used; the
     * no-argument constructor leaves it null.
     */
    BasicGtAction[] gtActions;
    /**
     * Shared empty value written for properties the dialog leaves unset, so the server receives
     * the attribute with an empty string instead of no attribute.
     */
    static GtValue GTV_EMPTY = new GtValue("");

	public static final String NODE_NAME = "External Authority";
    
    /**
     * Defaults applied to the attribute fields when LDAP or LDAP over SSL is chosen; it is the
     * only map with a groupNameAttribute entry, which setDefaultsValuesBasedOnProtocol uses for
     * every protocol.
     */
    static HashMap<String, String> ldapDefaultValues; 
    /**
     * Defaults applied when the AD protocol is chosen; it has no groupNameAttribute key, so that
     * field always takes the LDAP default.
     */
    static HashMap<String, String> adDefaultValues;
    /**
     * Maps each authority's externalAuthorityName to its authId; filled on every table load and
     * never cleared, so renamed or deleted authorities keep their entries.
     */
    static HashMap<String, String> providersMap;
    /**
     * Maps tenant name to tenant id. fetchAvailableTenants refills it, the table load uses it in
     * reverse to show names, and both dialogs use it forward to send ids back.
     */
    static HashMap<String, String> tenantsMap;
    
    /**
     * Dialog field names read by readUserConfigurationFromUI and by the modify path. As a HashSet
     * its iteration order is unspecified, which is why those readers gather order-dependent values
     * into locals and combine them only after the loop.
     */
    static Set<String> propertyNamesSet;
    /**
     * Starts empty and is filled lazily by the first checkPageValidity call; its order decides
     * which missing field is reported first and makes domain get read before bindDN.
     */
    static List<String> mandatoryProps;
    
    static { 
    	ldapDefaultValues = new HashMap<String, String>();
    	adDefaultValues   = new HashMap<String, String>();
    	providersMap      = new HashMap<String, String>();
    	tenantsMap        = new HashMap<String, String>();
    	mandatoryProps    = new ArrayList<String>();
    	
    	ldapDefaultValues.put("userIdAttribute",       GemsBaseConstants.GTV_DEFAULT_LDAP_USER_ID_VALUE);
    	ldapDefaultValues.put("userObjectClass",       GemsBaseConstants.GTV_DEFAULT_LDAP_USER_OBJ_CLASS_VALUE);
    	ldapDefaultValues.put("groupObjectClass",      GemsBaseConstants.GTV_DEFAULT_LDAP_GROUP_OBJ_CLASS_VALUE);
    	ldapDefaultValues.put("groupNameAttribute",    GemsBaseConstants.GTV_DEFAULT_GROUP_NAME_VALUE);	
    	ldapDefaultValues.put("groupMemberAttribute",  GemsBaseConstants.GTV_DEFAULT_LDAP_GROUP_MEMBER_VALUE);
    	
    	adDefaultValues.put("userIdAttribute",         GemsBaseConstants.GTV_DEFAULT_AD_USER_ID_VALUE);
    	adDefaultValues.put("groupObjectClass",        GemsBaseConstants.GTV_DEFAULT_AD_GROUP_OBJ_CLASS_VALUE);
    	adDefaultValues.put("groupMemberAttribute",    GemsBaseConstants.GTV_DEFAULT_AD_GROUP_MEMBER_VALUE);
    	adDefaultValues.put("userObjectClass",         GemsBaseConstants.GTV_DEFAULT_AD_USER_OBJ_CLASS_VALUE);
    	
    	propertyNamesSet = new HashSet<String>();
    	propertyNamesSet.add("domain");
    	propertyNamesSet.add("serverAddress");
    	propertyNamesSet.add("tenantId");
    	propertyNamesSet.add("protocol");
    	propertyNamesSet.add("portNumber");
    	propertyNamesSet.add("bindDN");
    	propertyNamesSet.add("bindPassword");
    	propertyNamesSet.add("userIdAttribute");
    	propertyNamesSet.add("userObjectClass");
    	propertyNamesSet.add("groupObjectClass");
    	propertyNamesSet.add("userSearchPath");
    	propertyNamesSet.add("groupSearchPath");
    	propertyNamesSet.add("groupNameAttribute");		
    	propertyNamesSet.add("groupMemberAttribute");	
    	propertyNamesSet.add("name");
    }	
    
    /**
     * Used only to set the help ID; gtActions stays null, so getDetailsGtActions returns null for
     * nodes built this way.
     */
    public ExternalAuthoritiesNavigationNode() {
        setHelpID(GemsProductContext.HID_SOFT_ADMIN_TASK_USERS_NODE);
    }
    
    public ExternalAuthoritiesNavigationNode(RootNavigationNode rootNode,ServiceProvider provider) {
        super(NODE_NAME,rootNode,provider);
        setHelpID(GemsProductContext.HID_SOFT_ADMIN_TASK_USERS_NODE);       
         
        // A one-element array whose callback keeps the create and modify actions' enabled state in
        // step with the table selection.
        gtActions = new BasicGtAction[1];
        gtActions[0]   = new TableSelectionCallback();
        
    }
    
    public String getText() {
        String nodeName = getNodeName();
        return I18N.getLocalizedStringByEn(nodeName);
    }
    
    /**
     * Appending "_combined" gives this node a preferences key distinct from the one the superclass
     * computes, e.g. "X" becomes "X_combined".
     */
    public String getPreferencesKey() {
        String pref = super.getPreferencesKey();
        pref = pref.concat("_combined");
        return pref;
    }
    
    /**
     * Returns the actions to enable on the details panel; the create action
     * is only included for the Security Admin role
     */
    public BasicAction[] detailsActionsToEnable() { 
        // The array is sized to the role: two slots (create, refresh) for a security admin, one
        // (refresh) otherwise. i is advanced only in the admin branch, so refresh lands in the
        // last slot either way.
        BasicAction[] actions = null;
        int i = 0;
        
        if (getServiceProvider().isSecAdmin()==true) {
            actions = new BasicAction[2];
            actions[i++] = getRootNode().getDetailsActionForNode(getClass(),
                    CreateExternalAuthProviderAction.class);
        }
        else
            actions = new BasicAction[1];
        
        actions[i] = getRootNode().getDetailsActionForNode(getClass(),
                NodeRefreshAction.class);
        
        return actions;
    }
    
    /**
     * Returns the actions to enable on the node; the create action
     * is only included for the Security Admin role
     */
    public BasicAction[] nodeActionsToEnable() {
        // Same sizing scheme as detailsActionsToEnable: three slots with create first for a
        // security admin, else two, with choose-columns and refresh always filling the remaining
        // slots in that order.
        BasicAction[] actions = null;
        int i = 0;
        
        if (getServiceProvider().isSecAdmin()==true) {
            actions = new BasicAction[3];
            actions[i++] = getRootNode().getNodeActionForNode(getClass(),
                    CreateExternalAuthProviderAction.class);
        }
        else
            actions = new BasicAction[2];
        
        actions[i++] = getRootNode().getNodeActionForNode(getClass(),
                TableGtAttrDisplay.ChooseColumnsAction.class);
        
        actions[i++] = getRootNode().getNodeActionForNode(getClass(),
                NodeRefreshAction.class);
        
        return actions;
    }
    
    /**
     * The modify action is the default details action, presumably the one run when a table row is
     * activated.
     */
    public Class getDefaultDetailsActionClass() {
        return ModifyExternalAuthProviderAction.class;
    }
    
    /**
     * Lists every node action class regardless of role; nodeActionsToEnable decides which of them
     * are actually enabled.
     */
    public Class[] getNodeActionClasses() {
        Class[] classes = new Class[3];
        classes[0] = CreateExternalAuthProviderAction.class;
        classes[1] = TableGtAttrDisplay.ChooseColumnsAction.class;
        classes[2] = NodeRefreshAction.class;
        
        return classes;
    }
    
    public Class[] getDetailsActionClasses() {
        Class[] classes = new Class[3];
        classes[0] = CreateExternalAuthProviderAction.class;
        classes[1] = ModifyExternalAuthProviderAction.class;        
        classes[2] = NodeRefreshAction.class;
        
        return classes;
    }
    
    public BasicGtAction[] getDetailsGtActions() {
        return gtActions;
    }
    
    public String getClosedIcon() {
        return "i_tree_grouprole_16";
    }
    
    public String getDetailsTitle(){
        // objectCount is set by getDetailsInstanceObject, so the title shows the count from the
        // last table load, e.g. three authorities give "<localized node name> (3)".
        return getText() + " (" + objectCount + ")"; //$NON-NLS-1$ //$NON-NLS-2$
    }
    
    /**
     * Loads the details table layout from the GUI meta resources and patches the "table_display"
     * title so it carries the current object count.
     */
    public GtObject getDetailsMetaInfo() throws Exception {
        String metaVal = "external_athority_provider_config_det";
        GtObject meta  = Util.getGuiMetaObject(ExternalAuthoritiesNavigationNode.class,
                "/oily/gconsole/meta",metaVal);
        Util.patchTableTitle(meta,"table_display",getDetailsTitle());
        return meta;
    }
    
    public GtObject getDetailsInstanceObject() {
        String providerName = null;
        GtObject query = new GtObject();
        GtObjectList providers = new GtObjectList();

        // Refreshes tenantsMap first, because the loop below translates each authority's tenant id
        // into a tenant name through it.
        fetchAvailableTenants(this);

        try {
            query.addAttr(new GtAttr("externalAuthorityName", GtValue.GT_STRING));
            query.addAttr(new GtAttr("serverAddress", GtValue.GT_STRING));
            query.addAttr(new GtAttr("bindDN", GtValue.GT_STRING));
            query.addAttr(new GtAttr("tenantId", GtValue.GT_STRING));
            query.addAttr(new GtAttr("domain", GtValue.GT_STRING));
            // Asks the service for all authorities with an empty request object; each returned
            // object's attribute list is then reshaped in place for the table.
            providers = getServiceProvider().sendMessage("acm/authsvc_get_authority",new GtObject(),"authority");

            if (providers != null){			    
                for (int i =0; i < providers.size(); i++) {
                    GtAttrList attributes = providers.objectAt(i).getAttrList();

                    String tenantId = attributes.getSingleValueForAttr("tenantId").getStringValue();

                    // Reverse lookup through tenantsMap (name to id): each entry whose id equals
                    // the row's tenantId adds a tenantId attribute carrying the tenant name, so
                    // the table and the modify dialog see names. If no tenant matches, the row
                    // keeps only its stored id.
                    tenantsMap.forEach(
                            (key, value) -> {
                                if (value.equalsIgnoreCase(tenantId)) {
                                    attributes.addAttr(new GtAttr("tenantId", new GtValue(key)));
                                }
                            }
                    );

                    // Parse the serverAddress string and add protocol type and port number to GtAttrList
                    String[] urlComponents = parseServerAddress(attributes);
                    // parseServerAddress returns nulls when serverAddress is null, so each
                    // component is applied only when present. The host replaces the full URL in
                    // serverAddress, and the port is stored as "portName", which
                    // ModifyExternalAuthProviderAction.patchInstance later reads.
                    if (urlComponents[0] != null) {
                        attributes.addAttr(new GtAttr("protocol", new GtValue(urlComponents[0])));
                    }
                    if (urlComponents[1] != null) {
                        attributes.getSingleValueForAttr("serverAddress").setStringValue(urlComponents[1]);                  
                    }
                    if (urlComponents[2] != null) {	
                        attributes.addAttr(new GtAttr("portName", new GtValue(urlComponents[2])));
                    }

                    // The authority's name is recorded in providersMap against its authId and
                    // copied into a "name" attribute, the field name the dialog meta uses.
                    providerName = attributes.getSingleValueForAttr("externalAuthorityName").getStringValue();
                    providersMap.put(providerName, attributes.getSingleValueForAttr("authId").getStringValue());
                    attributes.addAttr(new GtAttr("name", new GtValue(providerName)));
                }

            }
        } catch(Exception e) {
            // Any failure shows an error dialog, but the method still returns a table, possibly
            // holding the rows built so far or an empty list.
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }

        // The response may be null; an empty list keeps objectCount at 0 and still yields a valid
        // table object.
        if (providers == null) {
            providers = new GtObjectList();
        }
        objectCount = providers.size();
        return Util.convertGtObjectListToGtObject(providers,"table_display");
    }

    /**
     * Hands the newly shown table to the choose-columns action, so that action knows which table's
     * columns to edit.
     */
    public void tableSignedOn(TableGtAttrDisplay table) {
        BasicAction action = getRootNode().getNodeActionForNode(
                getClass(),
                TableGtAttrDisplay.ChooseColumnsAction.class);
        ((TableGtAttrDisplay.ChooseColumnsAction)action).setTable(table);
    }

    /**
     * Reacts to table selection changes after the default table handling has run in the
     * superclass.
     */
    public class TableSelectionCallback extends DefaultTableGtAction {
        public TableSelectionCallback() {
            super(ExternalAuthoritiesNavigationNode.this);
        }

        public void gtActionPerformed(GtActionEvent e) {
            super.gtActionPerformed(e);

            if (e.getCommand().equals("selectionChanged")) {
                ExternalAuthoritiesNavigationNode node = ExternalAuthoritiesNavigationNode.this;
                boolean enabled = false;

                // The create action is enabled only for a security admin, whatever the selection.
                if (node.getServiceProvider().isSecAdmin() == true) {
                    enabled = true;
                }

                BasicAction action = node.getRootNode().getDetailsActionForNode(
                        ExternalAuthoritiesNavigationNode.this.getClass(),
                        CreateExternalAuthProviderAction.class
                );

                action.setEnabled(enabled);

                int selCount = ((TableGtAttrDisplay)e.getSource()).getSelectedRowCount();

                // The modify action needs a security admin and at least one selected row; with no
                // rows selected enabled becomes false, so modify is disabled even for an admin.
                if (selCount < 1) {
                    if (enabled) {
                        enabled = false;
                    }
                }

                action = node.getRootNode().getDetailsActionForNode(
                        ExternalAuthoritiesNavigationNode.this.getClass(),
                        ModifyExternalAuthProviderAction.class
                );

                action.setEnabled(enabled);
            }
        }
    }

    /**
     * Loads the layout for the create and modify dialogs; both actions throw when it returns null.
     */
    public GtObject getUserMetaInfo() throws Exception {
        String metaVal = "external_athority_provider_config_dlg";
        GtObject meta = Util.getGuiMetaObject(ExternalAuthoritiesNavigationNode.class, "/oily/gconsole/meta", metaVal);        
        return meta;
    }

    /**
     * Opens the create dialog and handles its button and field events. It keeps the meta, instance
     * and dialog in fields because gtActionPerformed runs later, on dialog events, and needs them.
     */
    public static class CreateExternalAuthProviderAction extends BasicAction implements GtActionListener {
        GtObject meta;
        GtObject instance;
        GwtDialog dialog;

        /**
         * Registers as File > New at position 10 in the menu, toolbar and popup menu; the
         * accelerator is Ctrl+N.
         */
        public CreateExternalAuthProviderAction() {
            super(
                GwtMenuConstants.GTV_MENU_FILE_NEW,
                "i_tool_new_18",
                new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE, 10, 10),
                new ToolBarLocation(10, 10),
                new MenuLocation(10, 10)
            );
        }

        public KeyStroke getAccelerator() {
            return KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK);
        }

        public void performAction(final ActionEvent event) {
            // getSelection is expected to be this node; with nothing selected the action does
            // nothing.
            ExternalAuthoritiesNavigationNode node = (ExternalAuthoritiesNavigationNode)getSelection();
            if (node == null)
                return;

            try {
                meta = node.getUserMetaInfo();
                if (meta == null) {
                    throw new IllegalStateException(errormsgNoMeta);
                }

                instance = new GtObject();

                // The dialog is built with this action as its listener, so button presses and
                // field changes come back through gtActionPerformed.
                dialog = new GwtDialog  (node.getServiceProvider(),
                        I18N.JI18N(173965, "Create External Authentication Authority"),
                        false,
                        null,
                        GwtDialog.okrstcanButtons,
                        null,
                        GwtDialog.okrstcanModifiedButtons,
                        GwtDialog.OK_BUTTON,
                        this,
                        meta,
                        instance,
                        (BasicAction[]) null,
                        (BasicAction[]) null,
                        true,
                        true,
                        null,
                        null);
                // Both patch steps need the dialog to exist and patchInstance reads meta, so they
                // must run after construction and before show.
                patchMeta();
                patchInstance();
                dialog.show();
            } catch(Exception e) {
                GwtDialog.exceptionDialog(node.getServiceProvider(), e);
            }
        }

        public void gtActionPerformed(final GtActionEvent event) {
            String cmd = event.getCommand();

            // Sign-on and sign-off notifications need no handling.
            if (cmd.equals("info_signed_on") || cmd.equals("info_signed_off")) {
                return;
            }

            final ExternalAuthoritiesNavigationNode node = (ExternalAuthoritiesNavigationNode)getSelection();

            if (cmd.equals(GwtDialog.CANCEL_BUTTON)) {
                dialog.dispose();
            } else if (cmd.equals(GwtDialog.RESET_BUTTON)) {
                // Reset clears the panel and then reapplies LDAP defaults, matching the state the
                // dialog opened in. The event is cancelled and the dialog stays open.
                dialog.getPanel().reset();
                handleLDAPSelection(dialog, true);
                event.cancelEvent();
                return;
            } else if (cmd.equals(GwtDialog.OK_BUTTON)) {                	    	                   

                // Validation runs before any server call; the non-empty result is shown as an
                // error, the event is cancelled and the dialog stays open for correction.
                String errorMessage = checkPageValidity(dialog);

                if (errorMessage.length() != 0) {                	  
                    GwtDialog.exceptionDialog (getServiceProvider(), new Error(errorMessage));
                    event.cancelEvent();
                    return;
                }

                try {		
                    // readUserConfigurationFromUI relies on checkPageValidity having passed, since
                    // it dereferences the server, domain and bindDN values. On success the dialog
                    // closes and displayObject reloads the table so the new authority appears.
                    getServiceProvider().sendMessage("acm/authsvc_add_authority",readUserConfigurationFromUI(dialog),"authority");		                   
                    GwtDialog.messageDialog(getServiceProvider(), GemsBaseConstants.GTV_LDAP_PROVIDER_CREATION_SUCCESS_MSG);			
                    dialog.dispose();
                    node.displayObject();
                } catch (Exception ex) {		
                    // On failure the server's message is appended to the generic error text, the
                    // event is cancelled so the dialog stays open, and the message is logged at
                    // level 0.
                    GwtDialog.exceptionDialog (getServiceProvider(), 
                            GemsBaseConstants.GTV_LDAP_PROVIDER_CREATION_ERROR_MSG + "\n\n" + ex.getLocalizedMessage());  
                    event.cancelEvent();
                    Debug.println(0, ex.getLocalizedMessage());
                    return;
                }
            } else if (cmd.equals("selectionChanged")) {			  
                String component;
                component = event.getName();			

                // Choosing a protocol reloads the attribute defaults and the port for that
                // protocol.
                if (component.equals("protocol")) {
                    String protocolType = (String)event.getData();   
                    handleProtocolTypeSelection(protocolType, dialog, true);
                } 
                else if (component.equals("external auth display advanced config options")) {
                    // The advanced options checkbox shows or hides the advanced attributes group.
                    Boolean displayAdvOptions = (Boolean)event.getData(); 
                    handleAdvancedOptionSelection("advanced attributes group", dialog, displayAdvOptions.booleanValue());                
                }
            }
        }

        /**
         * Prepares a new dialog: LDAP defaults and port first, then a fresh tenant list. The names
         * go into a copy of the tenantId meta attribute, which updateMeta applies so the tenant
         * field offers those names.
         */
        void patchInstance() {
            GtAttr tenantAttr = null;

            handleLDAPSelection(dialog, true);
            GtAttr domain = fetchAvailableTenants((ExternalAuthoritiesNavigationNode)getSelection());
            tenantAttr = meta.getAttrList().findAttr("tenantId").makeCopy();
            // The tenant names are added to the attribute list in the first value of the copied
            // tenantId meta; the meta layout is expected to hold such a value there.
            tenantAttr.getValueList().valueAt(0).getAttrListValue().addAttr(domain);
            dialog.getPanel().updateMeta(tenantAttr);
        }

        /**
         * New dialogs open with the advanced options group hidden.
         */
        void patchMeta() {                      
            // Hide the advanced config options display group by default.
            handleAdvancedOptionSelection("advanced attributes group", dialog, false);
        }
    }

    /**
     * Opens an edit dialog for the single selected table row and sends changed fields to the
     * service. previousObj holds the row as it was loaded, and both the change check and the
     * request are built from copies of it.
     */
    public static class ModifyExternalAuthProviderAction extends BasicAction implements GtActionListener {

        GtObject meta;
        GtObject instance;
        GwtDialog dialog;
        GtObject previousObj;
        String selectedProtocol = null;

        /**
         * Registers as File > Properties at position 20; hasEllipsis marks that it opens a dialog,
         * and the accelerator is Ctrl+O.
         */
        public ModifyExternalAuthProviderAction() {
            super(GwtMenuConstants.GTV_MENU_FILE_PROPERTIES, "i_tool_properties_18",
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE, 10, 20),
                    new ToolBarLocation(10, 20),
                    new MenuLocation(10,20));
            setEnabled(true);
        }

        /**
         * Lets callers supply their own name, icon and menu, toolbar and popup locations.
         */
        public ModifyExternalAuthProviderAction(String name, String iconRootName,
                NamedMenuLocation menuLocation,
                ToolBarLocation toolBarLocation,
                MenuLocation popupMenuLocation) {
            super(name,iconRootName,menuLocation,toolBarLocation,popupMenuLocation);
        }

        public boolean hasEllipsis() {
            return true;
        }

        public KeyStroke getAccelerator() {
            return KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK);
        }

        public void performAction(final ActionEvent event) throws UnsupportedSelectionException {          
            ExternalAuthoritiesNavigationNode node = (ExternalAuthoritiesNavigationNode)getSelection();
            if (node == null)
                return;
            GtValueList selection;
            // Nothing happens when the table has no selection; selecting several rows raises
            // UnsupportedSelectionException.
            if ((node.getPanel().getSelection("table_display")) != null) {
                selection = (node.getPanel().getSelection("table_display")).getValueList();
                if (selection.size() > 1) {
                    throw new UnsupportedSelectionException();
                }	
                try {
                    meta = (node.getUserMetaInfo());
                    if (meta == null) {
                        throw new IllegalStateException(errormsgNoMeta);
                    }			
                    previousObj = new GtObject();
                    // The dialog's instance is a copy of the selected row, so edits don't touch
                    // the table's data. patchInstance then overwrites bindDN and portNumber with
                    // values from a fresh server read.
                    previousObj.addAttrList(selection.valueAt(0).getAttrListValue().makeCopy());
                    patchInstance(selection, previousObj);
                    // The flag that the create dialog sets to true is false here; the edit dialog
                    // starts from previousObj rather than an empty object.
                    dialog = new GwtDialog(node.getServiceProvider(),
                            I18N.JI18N(175068, "Edit External Authentication Authority"),
                            false,
                            null,
                            GwtDialog.okrstcanButtons,
                            null,
                            GwtDialog.okrstcanModifiedButtons,
                            GwtDialog.OK_BUTTON,
                            this,
                            meta,
                            previousObj,
                            (BasicAction[]) null,
                            (BasicAction[]) null,
                            false,
                            true,
                            null,
                            null);
                    // patchMeta must run after construction because it changes the dialog's panel,
                    // making name and tenant read-only and disabling OK and Reset until something
                    // changes.
                    patchMeta(meta, dialog);                     
                    dialog.show();
                } catch(Exception e) {
                    GwtDialog.exceptionDialog(node.getServiceProvider(), e);
                }
            } 
        }

        public void gtActionPerformed(final GtActionEvent event) {
            GtObject delta;

            String cmd = event.getCommand();

            if (cmd.equals("info_signed_on") ||
                    cmd.equals("info_signed_off")) {
                return;
            }

            final ExternalAuthoritiesNavigationNode node    = (ExternalAuthoritiesNavigationNode)getSelection();		

            if (cmd.equals(GwtDialog.CANCEL_BUTTON)) {
                dialog.dispose();
            } else if (cmd.equals("selectionChanged")) {		  
                handleDialogSelectionChanges(event, dialog);
                dialog.getPanel().setReadOnlyState(false, GwtDialog.OK_BUTTON);
                dialog.getPanel().setReadOnlyState(false, GwtDialog.RESET_BUTTON);
            } else if (cmd.equals(GwtDialog.OK_BUTTON)) {
                try {
                    // Both calls read the dialog into copies of previousObj: delta with true,
                    // modifiedObj with false. modifiedObj is what gets sent, and an empty delta
                    // means nothing needs saving.
                    delta = dialog.getObject(previousObj.makeCopy(), true); 
                    GtObject modifiedObj = dialog.getObject(previousObj.makeCopy(), false);
                    // The advanced options checkbox is display state only, so toggling it alone
                    // must not count as a change.
                    delta.removeAttribute("external auth display advanced config options");			

                    GtValue gtVal = modifiedObj.getAttrList().getSingleValueForAttr("tenantId");
                    // tenantId and portNumber are dropped from delta when the new value equals the
                    // old one ignoring case. Otherwise these fields would always count as changed,
                    // because patchInstance adds portNumber itself.
                    if (gtVal != null && (previousObj.getAttrList().getSingleValueForAttr("tenantId")).getStringValue().equalsIgnoreCase(gtVal.getStringValue())) {
                        delta.removeAttribute("tenantId"); 
                    }

                    gtVal = (modifiedObj.getAttrList().getSingleValueForAttr("portNumber"));
                    if (gtVal != null && (previousObj.getAttrList().getSingleValueForAttr("portNumber")).getStringValue().equalsIgnoreCase(gtVal.getStringValue())) {
                        delta.removeAttribute("portNumber"); 
                    }

                    // With no real changes the dialog closes and the table is reloaded without
                    // contacting the service.
                    if (delta.getAttrList().isEmpty()) {
                        dialog.dispose();
                        node.displayObject();   
                        return;
                    } else {                		              			    
                        String errorMessage = checkPageValidity(dialog);

                        if (errorMessage.length() == 0) {
                            StringBuilder serverAddress = null;
                            String protocol             = null;
                            String serverIP             = null;  
                            String portNum              = null;
                            String[] domain             = null;

                            // The protocol's first value is removed and replaced with the stored
                            // form: AD becomes the plain LDAP protocol with isAD true, LDAP over
                            // SSL becomes its scheme string with isAD false, and anything else is
                            // LDAP with isAD false. isAD's first value is replaced the same way.
                            GtAttr attrProtocol     = (modifiedObj.getAttrList()).getAttr("protocol");
                            protocol                = attrProtocol.getValueList().getFirstValue().getStringValue();
                            attrProtocol.getValueList().remove(0);

                            GtAttr attrIsAD     = (modifiedObj.getAttrList()).getAttr("isAD");
                            attrIsAD.getValueList().remove(0);

                            if (protocol.equalsIgnoreCase(GemsBaseConstants.GTV_PROTOCOL_AD)) {
                                protocol = GemsBaseConstants.GTV_PROTOCOL_LDAP;
                                attrProtocol.addValue(new GtValue(GemsBaseConstants.GTV_PROTOCOL_LDAP));
                                attrIsAD.addValue(new GtValue(true));
                            } else if (protocol.equalsIgnoreCase(GemsBaseConstants.GTV_PROTOCOL_LDAPS)) {
                                protocol = GemsBaseConstants.GTV_PROTOCOL_LDAPS_STR;
                                attrProtocol.addValue(new GtValue(GemsBaseConstants.GTV_PROTOCOL_LDAPS_STR));
                                attrIsAD.addValue(new GtValue(false));
                            } else {
                                protocol = GemsBaseConstants.GTV_PROTOCOL_LDAP;
                                attrProtocol.addValue(new GtValue(GemsBaseConstants.GTV_PROTOCOL_LDAP));
                                attrIsAD.addValue(new GtValue(false));
                            }

                            // serverAddress is rebuilt into URL form the way
                            // readUserConfigurationFromUI builds it. The lower-cased protocol,
                            // "://", the host, ":", the port and "/" come first, then the dc=
                            // chain. For example host h, port 389 and domain "a.b" give
                            // "<scheme>://h:389/dc=a,dc=b".
                            serverAddress = new StringBuilder(protocol.toLowerCase());
                            serverAddress.append(COLON).append(FORWARD_SLASH).append(FORWARD_SLASH);
                            serverIP = modifiedObj.getAttrList().getSingleValueForAttr("serverAddress").getStringValue();
                            modifiedObj.removeAttribute("serverAddress");
                            portNum  = modifiedObj.getAttrList().getSingleValueForAttr("portNumber").getStringValue();
                            modifiedObj.removeAttribute("portNumber");

                            // Add support for server address as IPv6 address.
                            // If IPv6 address format then server IP's must be enclosed in brackets.
                            if (serverIP.contains(COLON) ) {                                 
                                // A host containing a colon is treated as IPv6 and gets brackets
                                // unless it already has them, so "::1" becomes "[::1]" and "[::1]"
                                // stays as it is. This keeps the port colon unambiguous for
                                // parseServerAddress.
                                if (!serverIP.matches("^\\[(.+)\\]$")) {
                                    serverIP = OPENING_BRACKET + serverIP + CLOSING_BRACKET;
                                }	        	
                            }  

                            serverAddress.append(serverIP).append(COLON).append(portNum).append(FORWARD_SLASH);  
                            // Each dot-separated domain label becomes one "dc=" component joined
                            // by commas; "a.b.c" gives "dc=a,dc=b,dc=c".
                            domain = modifiedObj.getAttrList().getSingleValueForAttr("domain").getStringValue().split("\\.");

                            for (int i = 0; i < domain.length; i++) {
                                if (i > 0) { 
                                    serverAddress.append(",");
                                }
                                serverAddress.append(DC_CONST).append(domain[i]);
                            }
                            modifiedObj.addAttr(new GtAttr("serverAddress", new GtValue(serverAddress.toString())));
                            GtAttr userDNAttr = (modifiedObj.getAttrList()).getAttr("bindDN");
                            // The bindDN is lower-cased here, and the domain's dc= components are
                            // appended only when it contains no "dc=", so "CN=Admin" with domain
                            // "a.b" becomes "cn=admin,dc=a,dc=b".
                            StringBuilder userDN  = new StringBuilder(userDNAttr.getValueList().getFirstValue().getStringValue().toLowerCase());
                            userDNAttr.getValueList().remove(0);
                            int index = userDN.indexOf(DC_CONST);
                            if (index == -1) {
                                for (int i = 0; i < domain.length; i++) {	  
                                    userDN.append(",").append(DC_CONST).append(domain[i]);
                                }
                            }
                            modifiedObj.addAttr(new GtAttr("bindDN", new GtValue(userDN.toString())));
                            // Display-only attributes (name, the parsed portName and the advanced
                            // toggle) are removed so they are not sent to the service.
                            modifiedObj.removeAttribute("name");			
                            modifiedObj.removeAttribute("portName");
                            modifiedObj.removeAttribute("external auth display advanced config options");
                            try {		  
                                GtAttrList al = modifiedObj.getAttrList();
                                if (al != null) {
                                    String attrName = null;
                                    String value = null;
                                    Iterator<String> iter = propertyNamesSet.iterator();
                                    // Any property whose dialog field is null is replaced by an
                                    // empty value, so the modify request carries every known
                                    // property name.
                                    while (iter.hasNext()) {	 
                                        attrName = iter.next();
                                        value = dialog.getPanel().getStringValue(attrName);
                                        if (value == null) {	
                                            modifiedObj.removeAttribute(attrName);
                                            modifiedObj.addAttr(new GtAttr(attrName, GTV_EMPTY));
                                        }
                                    } 
                                }
                                // The tenant field holds a name; tenantsMap turns it back into the
                                // tenant id that the service stores.
                                modifiedObj.addAttr(new GtAttr("tenantId", new GtValue(tenantsMap.get((modifiedObj.getAttrList().getSingleValueForAttr("tenantId")).getStringValue()))));
                                getServiceProvider().sendMessage("acm/authsvc_modify_authority",modifiedObj);
                                GwtDialog.messageDialog(getServiceProvider(), GemsBaseConstants.GTV_LDAP_PROVIDER_MODIFICATION_SUCCESS_MSG);
                            } catch (Exception ex) {			
                                GwtDialog.exceptionDialog (getServiceProvider(), 
                                        GemsBaseConstants.GTV_LDAP_PROVIDER_MODIFICATION_ERROR_MSG + "\n\n" + ex.getLocalizedMessage());  
                                event.cancelEvent();
                                Debug.println(0, ex.getLocalizedMessage());
                                return;
                            }
                            dialog.dispose();
                            node.displayObject();
                            return;
                        } else {
                            GwtDialog.exceptionDialog (getServiceProvider(), new Error(errorMessage));
                            event.cancelEvent();
                            return;
                        }
                    }	
                } catch (Exception e) {		
                    GwtDialog.exceptionDialog(node.getServiceProvider(), e);
                    return;
                }
            } else if (cmd.equals("dataChanged")) {
                dialog.getPanel().setReadOnlyState(false, GwtDialog.OK_BUTTON);
                dialog.getPanel().setReadOnlyState(false, GwtDialog.RESET_BUTTON);
            }
        }
        /**
         * Fills previousObj from a fresh read of the selected authority (looked up by its authId)
         * rather than from the table row. It strips the domain part from bindDN and copies the
         * parsed port into portNumber. Any failure is logged and rethrown as
         * IllegalStateException, which performAction shows as an error dialog.
         */
        void patchInstance(GtValueList selection, GtObject previousObj) {
            GtObject query = null;        
            GtObjectList provider = null;
            GtAttrList gtl = null;
            GtAttr portNumberAttr = null;

            GtAttrList gal = selection.valueAt(0).getAttrListValue();
            if (gal != null) {	
                query = new GtObject();          
                query.addAttr(new GtAttr("authId", new GtValue(gal.getSingleValueForAttr("authId").toString())));

                try {
                    provider = getServiceProvider().sendMessage("acm/authsvc_get_specific_authority",query,"authority");
                    if (provider != null) {
                        // Only the first returned object is used; the lookup by authId is expected
                        // to match a single authority.
                        gtl = provider.firstElement().getAttrList();
                        String userDN = gtl.getSingleValueForAttr("bindDN").getStringValue();
                        if (userDN != null) {
                            // The cut is made one character before the first "dc=" to drop the
                            // separating comma, so "cn=admin,dc=a,dc=b" gives "cn=admin". When the
                            // DN starts with "dc=" (index 0) or has none (index -1), the whole DN
                            // is kept.
                            int index = userDN.toLowerCase().indexOf(DC_CONST);
                            // Strip the trailing ",dc=..." part; keep the whole DN when it has none
                            String value = index > 0 ? userDN.substring(0, index-1) : null;
                            if (value != null) {
                                previousObj.addAttr(new GtAttr("bindDN", new GtValue(value)));
                            }
                            else {
                                previousObj.addAttr(new GtAttr("bindDN", new GtValue(userDN)));
                            }
                        }

                        // Parse the serverAddress string to get the protocol type and port number.
                        String[] urlComponents = parseServerAddress(gtl);
                        // selectedProtocol keeps the parsed protocol type. The port comes from the
                        // "portName" attribute added by getDetailsInstanceObject, copied from the
                        // table row into previousObj, and is republished as "portNumber", the
                        // field the dialog edits.
                        selectedProtocol = urlComponents[0];                        		        			     
                        portNumberAttr = previousObj.getAttrList().findAttr("portName");
                        previousObj.addAttr(new GtAttr("portNumber", new GtValue(portNumberAttr.getValueList().getFirstValue().getStringValue())));               
                    }
                } catch(Exception e) {    			       
                    Debug.println(0, e.getLocalizedMessage());  
                    throw new IllegalStateException(e);
                }           
            }
        }
        /**
         * Sets up the edit dialog once it exists. The tenant choice is limited to the authority's
         * current tenant, name and tenant are locked, advanced options are hidden, and OK and
         * Reset stay disabled until a field changes.
         */
        void patchMeta(GtObject meta, GwtDialog dialog) {
            GtAttr domain             = null;
            GtAttr tenantAttr         = null;
            String tenantId           = null;

            // Display domain name
            tenantId = (previousObj.getAttrList().getSingleValueForAttr("tenantId")).getStringValue();
            domain = new GtAttr("domain", GtValue.GT_STRING);	            
            domain.addValue(new GtValue(tenantId));                 
            // This reads the meta field, which performAction set to the same object it passes in
            // as the parameter.
            tenantAttr = this.meta.getAttrList().findAttr("tenantId").makeCopy();
            tenantAttr.getValueList().valueAt(0).getAttrListValue().addAttr(domain);
            dialog.getPanel().updateMeta(tenantAttr);

            dialog.getPanel().setReadOnlyState(true,"name");
            dialog.getPanel().setReadOnlyState(true,"tenantId");
            handleAdvancedOptionSelection("advanced attributes group", dialog, false);     
            dialog.getPanel().setReadOnlyState(true, GwtDialog.OK_BUTTON);
            dialog.getPanel().setReadOnlyState(true, GwtDialog.RESET_BUTTON); 
        }
    }

    /**
     * Applies the LDAP defaults and LDAP port; used when a create dialog opens and on its Reset.
     */
    static void handleLDAPSelection(GwtDialog dialog, boolean updateDefaultValues) {
        setDefaultsValuesBasedOnProtocol(dialog, GemsBaseConstants.GTV_PROTOCOL_LDAP, updateDefaultValues);	   
    }

    /*
     * parseServerAddress - @param: attribute list of an external authority
     *					  - returns: string array containing protocol, server address and port number 
     *                               as [0], [1], [2] respectively
     */
    public static String[] parseServerAddress(GtAttrList gtl) {
        String[] urlComponents = new String[3];
        String serverAddress = gtl.getSingleValueForAttr("serverAddress").getStringValue();
        boolean isAD = gtl.getSingleValueForAttr("isAD").getBooleanValue();

        if (serverAddress != null) {                
            // Add support for parsing IPv6 address  		                   
            // IPv6 address format to parse: serverAddress=ldap://[::1]:389/dc=example,dc=com		   
            String port;
            if (serverAddress.matches("^(ldap|ldaps)://\\[(.+)\\]:(.+)")) {                			
                urlComponents[1] = serverAddress.substring(serverAddress.indexOf(OPENING_BRACKET)+1, serverAddress.indexOf(CLOSING_BRACKET));            		           		               		
                port = serverAddress.substring(serverAddress.lastIndexOf(COLON) + 1);                		
            }
            else {
                String[] tokens = serverAddress.split(COLON);            		
                port = tokens[2];
                urlComponents[1] = tokens[1].substring(2); // removing `//`                		
            }
            // the port part may be followed by '/dc=example,dc=com'
            int slash = port.indexOf(FORWARD_SLASH);
            urlComponents[2] = slash >= 0 ? port.substring(0, slash) : port;

            // Derive the protocol type from the stored scheme and the AD flag
            if (serverAddress.toLowerCase().startsWith("ldaps:")) {
                urlComponents[0] = GemsBaseConstants.GTV_PROTOCOL_LDAPS;
            } else if (isAD) {                    	
                urlComponents[0] = GemsBaseConstants.GTV_PROTOCOL_AD;
            } else {
                urlComponents[0] = GemsBaseConstants.GTV_PROTOCOL_LDAP;                     		                   			                      		              		                           		          
            }
        }
        return urlComponents;
    }

    /**
     * A protocol matching none of the three known types leaves the dialog unchanged.
     */
    public static void handleProtocolTypeSelection(String protocol, GwtDialog dialog, boolean updateDefaultValues) {
        if (protocol.equalsIgnoreCase(GemsBaseConstants.GTV_PROTOCOL_LDAP)) {
            handleLDAPSelection(dialog, updateDefaultValues);
        } else if (protocol.equalsIgnoreCase(GemsBaseConstants.GTV_PROTOCOL_AD)) {
            handleActiveDirectorySelection(dialog, updateDefaultValues);
        } else if (protocol.equalsIgnoreCase(GemsBaseConstants.GTV_PROTOCOL_LDAPS)) {
            handleLDAPOverSSLSelection(dialog, updateDefaultValues);
        }
    }

    /**
     * Asks the service for all tenants. On a non-null reply it rebuilds tenantsMap as name to id
     * and collects the names as values of a "domain" attribute, which the create dialog uses as
     * its tenant choices. On a null reply or an error the map keeps its previous content and the
     * returned attribute may be empty.
     */
    public static GtAttr fetchAvailableTenants(ExternalAuthoritiesNavigationNode node) {
        GtValue tenantName = null;
        GtValue tenantID   = null;
        GtAttrList attributes = null;
        GtObjectList tenants = null;
        GtAttr domain  = new GtAttr("domain", GtValue.GT_STRING);
        try {		       
            tenants = node.getServiceProvider().sendMessage("acm/authsvc_gettenant",new GtObject(),"tenant");
            if (tenants != null) {
                // The map is cleared only when a reply arrived, so a failed call keeps the last
                // known mapping instead of wiping it.
                tenantsMap.clear();
                for (int i = 0; i < tenants.size(); i++) {
                    attributes = tenants.objectAt(i).getAttrList();
                    if (attributes != null) {
                        tenantName = new GtValue(attributes.getSingleValueForAttr("name").getStringValue());
                        tenantID = new GtValue(attributes.getSingleValueForAttr("tenantId").getStringValue());
                        domain.addValue(tenantName);
                        // Two tenants with the same name collapse into one map entry, the later
                        // one winning, while both names still go into the returned attribute.
                        tenantsMap.put(tenantName.getStringValue(), tenantID.getStringValue());                        	   
                    }
                }
                Debug.println(3, "[LDAP Configuration Wizard] Total number of Tenants: " + tenantsMap.size());
                Debug.println(3, "[LDAP Configuration Wizard] List of Tenants: " + tenantsMap);
            }
        } catch(Exception e) {         
            Debug.println(0, e.getLocalizedMessage());
        }	      
        return domain;
    }

    /**
     * The modify dialog's field handler; the same logic appears inline in the create action's
     * selectionChanged branch.
     */
    public static void handleDialogSelectionChanges(GtActionEvent event, GwtDialog dialog) {
        String component = event.getName();
        if (component.equals("protocol")) {
            String protocolType = (String)event.getData();               
            handleProtocolTypeSelection(protocolType, dialog, true);
        } 
        else if (component.equals("external auth display advanced config options")) {
            Boolean displayAdvOptions = (Boolean)event.getData(); 
            handleAdvancedOptionSelection("advanced attributes group", dialog, displayAdvOptions.booleanValue());                
        }
    }

    static void handleActiveDirectorySelection(GwtDialog dialog, boolean updateDefaultValues) {	 
        setDefaultsValuesBasedOnProtocol(dialog, GemsBaseConstants.GTV_PROTOCOL_AD, updateDefaultValues);	   
    }

    static void handleLDAPOverSSLSelection(GwtDialog dialog, boolean updateDefaultValues) {
        setDefaultsValuesBasedOnProtocol(dialog, GemsBaseConstants.GTV_PROTOCOL_LDAPS, updateDefaultValues);	 
    }

    /**
     * Builds an attribute list holding a single "visible" flag and applies it as meta to the named
     * group. It then packs the window so the dialog resizes to fit the shown or hidden fields.
     */
    static void handleAdvancedOptionSelection(String attrName, GwtDialog dialog, boolean displayAdvOptions) {
        GtAttr attr               = null;
        GtAttrList al             = new GtAttrList();

        if (displayAdvOptions) {
            attr = new GtAttr("visible", new GtValue(true));
        } else {                   
            attr = new GtAttr("visible", new GtValue(false));
        }
        al.addAttr(attr);
        dialog.getPanel().updateMeta(new GtAttr(attrName, new GtValue(al)));
        dialog.getWindow().pack();
    }

    /**
     * With updateDefaultValues, groupNameAttribute always takes the LDAP default. The four other
     * attributes take the LDAP defaults for LDAP and LDAP over SSL, and the AD defaults for any
     * other protocol value.
     */
    static void setDefaultsValuesBasedOnProtocol(GwtDialog dialog, String protocol, boolean updateDefaultValues) {	 
        GtAttr base = null;	

        // Set the default attribute values only when requested
        if (updateDefaultValues) {	
            //default value
            base = new GtAttr("groupNameAttribute", new GtValue(ldapDefaultValues.get("groupNameAttribute")));	  	
            dialog.getPanel().setAttr("groupNameAttribute", base);

            // default attributes for ldap/ldapOverSSL
            if (protocol.equalsIgnoreCase(GemsBaseConstants.GTV_PROTOCOL_LDAP) || protocol.equalsIgnoreCase(GemsBaseConstants.GTV_PROTOCOL_LDAPS)) {
                base = new GtAttr("userObjectClass", new GtValue(ldapDefaultValues.get("userObjectClass")));	  	
                dialog.getPanel().setAttr("userObjectClass", base);
                base = new GtAttr("userIdAttribute", new GtValue(ldapDefaultValues.get("userIdAttribute")));	  	
                dialog.getPanel().setAttr("userIdAttribute", base);
                base = new GtAttr("groupObjectClass", new GtValue(ldapDefaultValues.get("groupObjectClass")));	  	
                dialog.getPanel().setAttr("groupObjectClass", base);
                base = new GtAttr("groupMemberAttribute", new GtValue(ldapDefaultValues.get("groupMemberAttribute")));	  	
                dialog.getPanel().setAttr("groupMemberAttribute", base);
            }
            else { // default attributes for active directory
                base = new GtAttr("userObjectClass", new GtValue(adDefaultValues.get("userObjectClass")));	  	
                dialog.getPanel().setAttr("userObjectClass", base);
                base = new GtAttr("userIdAttribute", new GtValue(adDefaultValues.get("userIdAttribute")));	  	
                dialog.getPanel().setAttr("userIdAttribute", base);	         
                base = new GtAttr("groupObjectClass", new GtValue(adDefaultValues.get("groupObjectClass")));	  	
                dialog.getPanel().setAttr("groupObjectClass", base);
                base = new GtAttr("groupMemberAttribute", new GtValue(adDefaultValues.get("groupMemberAttribute")));	  	
                dialog.getPanel().setAttr("groupMemberAttribute", base);
            }
        }

        // The port is reset even when updateDefaultValues is false: LDAP and AD get the default
        // LDAP port, and anything else, including LDAP over SSL, gets the LDAPS port.
        if (protocol.equalsIgnoreCase(GemsBaseConstants.GTV_PROTOCOL_LDAP) || protocol.equalsIgnoreCase(GemsBaseConstants.GTV_PROTOCOL_AD)) {	   
            dialog.getPanel().setAttr("portNumber", new GtAttr("portNumber", new GtValue(GemsBaseConstants.GTV_DEFAULT_LDAP_PORT_NUMBER)));
        } 
        else { 	   
            dialog.getPanel().setAttr("portNumber", new GtAttr("portNumber", new GtValue(GemsBaseConstants.GTV_DEFAULT_LDAPS_PORT_NUMBER)));
        }
    }    

    /**
     * Converts the create dialog's fields into the authority object sent to the service. Most
     * properties are copied as they are. Protocol, port, server, domain and bindDN are gathered
     * into locals during the loop and combined afterwards into the serverAddress URL and a full
     * bindDN, so the HashSet's iteration order does not matter.
     */
    static GtObject readUserConfigurationFromUI(GwtDialog dialog) {
        String attrName     = null;
        String protocol     = null;	 
        String port         = null;
        String server       = null;
        String userGroupName = null;
        String[] domain     = null;
        String value        = null;
        GtObject providerConfig = new GtObject();	 

        Iterator<String> iter = propertyNamesSet.iterator();		
        while (iter.hasNext()) {
            attrName = iter.next();
            value = dialog.getPanel().getStringValue(attrName);

            // A null field becomes an empty-valued attribute under its own name, including
            // protocol, server and bindDN, whose non-null values are otherwise held back for the
            // URL and DN built below.
            if (value != null) {	   
                if (attrName.equalsIgnoreCase("protocol")) {
                    // AD is stored as the plain LDAP scheme with isAD true and userGroupAttribute
                    // "memberOf". Both other protocols set isAD false and an empty
                    // userGroupAttribute, and LDAP over SSL keeps its own scheme string.
                    if (value.equalsIgnoreCase(GemsBaseConstants.GTV_PROTOCOL_AD)) {	        	
                        protocol = GemsBaseConstants.GTV_PROTOCOL_LDAP;
                        providerConfig.addAttr(new GtAttr("isAD", new GtValue(true)));
                        providerConfig.addAttr(new GtAttr("userGroupAttribute", new GtValue("memberOf")));
                    } 
                    else {	        	
                        if (value.equalsIgnoreCase(GemsBaseConstants.GTV_PROTOCOL_LDAPS)) {
                            protocol = GemsBaseConstants.GTV_PROTOCOL_LDAPS_STR;
                        } 
                        else {                    	
                            protocol = GemsBaseConstants.GTV_PROTOCOL_LDAP;
                        }
                        providerConfig.addAttr(new GtAttr("isAD", new GtValue(false)));
                        providerConfig.addAttr(new GtAttr("userGroupAttribute", GTV_EMPTY));
                    }
                }
                else if (attrName.equalsIgnoreCase("portNumber")) {
                    port   = value;	        			 
                }
                else if (attrName.equalsIgnoreCase("serverAddress")) {		
                    server = value;	      	
                }
                else if (attrName.equalsIgnoreCase("domain")) {				 
                    domain = value.split("\\.");	        		
                    providerConfig.addAttr(new GtAttr(attrName, new GtValue(value)));
                }
                else if (attrName.equalsIgnoreCase("tenantId")){	        		     		
                    // The tenant field shows a name; tenantsMap translates it to the id the
                    // service expects. A name not in the map gives a null value.
                    providerConfig.addAttr(new GtAttr(attrName, new GtValue(tenantsMap.get(value))));
                }
                else if (attrName.equalsIgnoreCase("name")) {	        	   		       
                    // The dialog's "name" field is sent as externalAuthorityName, the attribute
                    // the table load reads.
                    providerConfig.addAttr(new GtAttr("externalAuthorityName", new GtValue(value)));
                }	        
                else if (attrName.equalsIgnoreCase("bindDN")) {        		
                    userGroupName = value;
                }
                else{	        	
                    providerConfig.addAttr(new GtAttr(attrName, new GtValue(value)));
                }
            }
            else {
                providerConfig.addAttr(new GtAttr(attrName, GTV_EMPTY));
            }    			        						        		 						       
        } 

        StringBuilder serverAddress = new StringBuilder(protocol.toLowerCase());
        serverAddress.append(COLON).append(FORWARD_SLASH).append(FORWARD_SLASH);

        // Add support for server address as IPv6 address.
        // If IPv6 address format then server IP's must be enclosed in brackets.
        if (server.contains(COLON) ) {                                 
            if (!server.matches("^\\[(.+)\\]$")) {
                server = OPENING_BRACKET + server + CLOSING_BRACKET;
            }	        	
        }	        

        // For example, host "h", port 636 and domain "a.b" produce "<scheme>://h:636/dc=a,dc=b",
        // the form parseServerAddress splits apart again.
        serverAddress.append(server).append(COLON).append(port).append(FORWARD_SLASH);	        	               

        for (int i = 0; i < domain.length; i++) {
            if (i > 0) {
                serverAddress.append(",");
            }        	
            serverAddress.append(DC_CONST).append(domain[i]);
        }

        providerConfig.addAttr(new GtAttr("serverAddress", new GtValue(serverAddress.toString())));	         
        // The bindDN keeps its original case here. Domain components are appended only when no
        // "dc=" appears in any case, so "cn=admin" with domain "a.b" becomes "cn=admin,dc=a,dc=b",
        // while a DN that already has dc= parts is sent unchanged.
        StringBuilder userDN = new StringBuilder(userGroupName);
        if (userGroupName.toLowerCase().indexOf(DC_CONST) == -1) {
            for (int i = 0; i < domain.length; i++) {	  
                userDN.append(",").append(DC_CONST).append(domain[i]);
            }  
        }

        providerConfig.addAttr(new GtAttr("bindDN", new GtValue(userDN.toString())));	        
        // Fixed values complete the request: empty user and group search filters, subtree search
        // on, and the default provider object class.
        providerConfig.addAttr(new GtAttr("userSearchFilter", GTV_EMPTY));
        providerConfig.addAttr(new GtAttr("groupSearchFilter", GTV_EMPTY));
        providerConfig.addAttr(new GtAttr("searchSubtree", new GtValue(true)));
        providerConfig.addAttr(new GtAttr("providerObjectClass", new GtValue(GemsBaseConstants.GTV_DEFAULT_OBJ_CLASS_VALUE)));               
        return providerConfig;
    }

    /**
     * Returns "" when the dialog passes all checks, or the first applicable error message. Each
     * mandatory field must be non-null and non-empty. Name and domain must be at most 256
     * characters, contain no space and be ASCII only. If bindDN contains "dc=", its dc= tail must
     * equal the chain built from the domain, ignoring case.
     */
    static String checkPageValidity(GwtDialog dialog) {
        String attrName  = null;
        String attrVal   = null;
        String errorMessage = ""; 
        String specifiedDomainName = null;
        String extractedDomainName = null;
        String value = null;
        domainControllerString = new StringBuilder();

        // Include additional mandatory properties that can't be left blank.
        if (!mandatoryProps.contains("name")) {
            mandatoryProps.add("name");
            mandatoryProps.add("domain");         
            mandatoryProps.add("serverAddress"); 
            mandatoryProps.add("bindDN");
            mandatoryProps.add("bindPassword");
            mandatoryProps.add("portNumber");
        }

        ListIterator<String> iter = mandatoryProps.listIterator();

        while (iter.hasNext()) {
            attrName = iter.next();
            attrVal = dialog.getPanel().getStringValue(attrName);            
            if (attrVal == null) {
                return GemsBaseConstants.GTV_DLG_LDAPS_ERROR_MESSAGE_ONE_STR;          
            } else if (attrVal.length() == 0) {          	 	
                return GemsBaseConstants.GTV_DLG_LDAPS_ERROR_MESSAGE_ONE_STR;   	
            } else {
                // Domain is listed before bindDN in mandatoryProps, so specifiedDomainName is
                // always set by the time the bindDN comparison below runs.
                if (attrName.equalsIgnoreCase("domain") || attrName.equalsIgnoreCase("name")) {        		
                    if (attrName.equalsIgnoreCase("domain")) {        			
                        specifiedDomainName = attrVal;        			
                    }        	    		
                    if (attrVal.length() > 256) {
                        return GemsBaseConstants.GTV_DLG_LDAPS_ERROR_MESSAGE_TWO_STR;                    
                    } 
                    else if (attrVal.indexOf(' ') >= 0) {                       
                        return GemsBaseConstants.GTV_DLG_LDAPS_ERROR_MESSAGE_THREE_STR;                       
                    } 
                    else if (!attrVal.matches("\\p{ASCII}*")) {
                        return GemsBaseConstants.GTV_DLG_LDAPS_ERROR_MESSAGE_FOUR_STR;                      
                    }
                }
                else if (attrName.equalsIgnoreCase("bindDN")) {       			 
                    extractedDomainName = attrVal;
                }
            }
        }

        // Verify domain component validation against user distinguished name.            
        if (extractedDomainName != null) {        	 
            // Example: bindDN "cn=admin,DC=a,DC=b" gives tail "DC=a,DC=b", domain "a.b" builds
            // "dc=a,dc=b", and the two match ignoring case. Domain "a.c" would return the mismatch
            // message. A bindDN with no "dc=" skips the check, and readUserConfigurationFromUI
            // later appends the components.
            int index = extractedDomainName.toLowerCase().indexOf(DC_CONST);
            if (index > -1) {
                value = extractedDomainName.substring(index);
                if (value != null) {	
                    String[] domain = specifiedDomainName.split("\\.");
                    for (int i = 0; i < domain.length; i++) {	   
                        if (i > 0) { 
                            domainControllerString.append(",");
                        }
                        domainControllerString.append(DC_CONST).append(domain[i]);
                    }

                    if (!value.equalsIgnoreCase(domainControllerString.toString())) {                    	
                        return GemsBaseConstants.GTV_DLG_LDAPS_ERROR_MESSAGE_FIVE_STR;
                    }   	        
                }
            }    	
        }	
        // An empty string means valid; both callers test its length rather than null.
        return errorMessage;     
    }
}
