/*
 * Provides the navigation node for client resources. It adds client wizard and recover actions
 * when isNW75() holds. When isNW762() holds, it translates between the server's "Proxy backup
 * type" and "Proxy backup host" attributes and an editor panel, "proxy_backup_panel", that has the
 * fields proxy_host_scsi and proxy_host_vmware. On the way in, processMeta calls updateProxyPanel
 * to rebuild the editor meta and processInstance fills the panel fields, while processEvent keeps
 * the dialog's buttons and application information in step. On the way out, processResult turns
 * the panel back into proxy attributes and processPostCommit updates the hypervisor of dependent
 * virtual clients. The resourceEditorMeta flag and originalMeta carry the unmodified meta from
 * retrieval or copy setup into processResult.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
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
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.remote.RemoteFilesystemCallback;
import COM.ralvarex.util.Debug;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * This class specifies a NetWorker Client (NSR client) configuration node.
 */
public class ConfigNWClientNode
        extends NetWorkerResourceNode {
    /**
     * This creates a new ConfigNWClientNode node.
     */
    public ConfigNWClientNode(){
    }

    /**
     * this creates a new client node with the given server name rootNode, and serviceProvider
     */
    public ConfigNWClientNode(String serverName, RootNavigationNode rootNode, ServiceProvider serviceProvider){
        // Delegates with the fixed resource type "NSR client", the client node-name constant and
        // the client tree icon, so both public constructors end in the six-argument form.
        this(serverName,"NSR client", NetWorkerConstants.GTV_NSRTYPE_CLIENT_PL,
             "i_tree_client_16",rootNode,serviceProvider);
    }
    public ConfigNWClientNode(String serverName,String resourceType, String nodeName, String iconName, RootNavigationNode rootNode,
                              ServiceProvider serviceProvider){
        // The superclass must be fully built first because the action array below is replaced
        // after it.
        super(serverName,resourceType,nodeName,iconName,rootNode,serviceProvider);
        // Replaces gtActions with a single table action. ClientTableGtAction is an inner class, so
        // it needs this enclosing instance, which exists only once the superclass constructor has
        // returned.
        this.gtActions = new BasicGtAction[1];
        gtActions[0] = new ClientTableGtAction();
    }

    /**
     * Returns true for every resource in this node's table. The drag itself is answered by
     * ClientTableGtAction and limited to the copy action by getResourceDragActions.
     */
    public boolean allowsResourceDrag()
    {
        return true;
    }

    /**
     * checks if the give attribute needs to be skipped in copy do action
     * @param attrName
     * @return
     */
    protected boolean allowsToSkipForCopy(String attrName)
    {
        // Only the exact, case-sensitive name "backup type" gets false, and every other name gets
        // true. A null attrName throws a NullPointerException from equals.
        if (attrName.equals("backup type"))
            return false;
        return true;
    }

    public String getResourceDragActions()
    {
        // Copy is the only drag action offered, so a dragged client can only be duplicated.
        return "action_copy";
    }

    // the client wizard actions are only offered when isNW75() holds

    public Class[] getNodeActionClasses()
    {
    	Class[] cltmp = super.getNodeActionClasses();
    	// When isNW75() is false, the superclass array is returned unchanged and no wizard entry
    	// is added.
    	if (isNW75() == false)
    		return cltmp;
    	// Grows the array by one and keeps the inherited classes in front. For example, four
    	// inherited classes give a five-element array with the new-client wizard at index 4.
    	Class[] classes = new Class[cltmp.length + 1];
    	System.arraycopy(cltmp,0,classes,0,cltmp.length);
    	classes[cltmp.length] =  ConfigureNewClientWizardAction.class;
    	return classes;
    }

    public Class[] getDetailsActionClasses()
    {
    	Class[] cltmp = super.getDetailsActionClasses();
    	// Same test as getNodeActionClasses, so the details view offers wizards only when the node
    	// view does.
    	if (isNW75() == false)
    		return cltmp;
    	// Appends three classes in a fixed order: new, modify, recover. With two inherited classes
    	// they land at indexes 2, 3 and 4.
    	Class[] classes = new Class[cltmp.length + 3];
    	System.arraycopy(cltmp,0,classes,0,cltmp.length);
    	classes[cltmp.length] =  ConfigureNewClientWizardAction.class;
    	classes[cltmp.length + 1] =  ModifyExistingClientWizardAction.class;
    	classes[cltmp.length + 2] =  RecoverClientWizardAction.class;
    	return classes;
    }

    public BasicAction[] detailsActionsToEnable()
    {
    	BasicAction[] tmp = super.detailsActionsToEnable();
    	// Without isNW75() only the inherited enabled actions remain.
    	if (isNW75() == false)
    		return tmp;
    	BasicAction[] actions = new BasicAction[tmp.length+1];
    	System.arraycopy(tmp,0,actions,0,tmp.length);
    	// Only the new-client wizard is added to the always-enabled list. The root node looks up
    	// the action instance by this node's runtime class and the action class, and the modify
    	// and recover actions are not added here.
    	actions[tmp.length] = getRootNode().getDetailsActionForNode(getClass(),ConfigureNewClientWizardAction.class);
    	return actions;
    }

    /** Field to indicate that we are fetching the meta-data for the resource editor. This is set while
     * getResourceEditorMetaAndInstance() runs.
     */
    protected boolean resourceEditorMeta = false;
    /** Field to hold the original meta-data for a resource. We store this after we have retrieved the meta-data
     * for the editor so that we can pass this to the processResult() call.
     */
    protected GtObject originalMeta = null;

    public GtObject fetchResourceMeta(boolean showResultsInDialogOnErrors, String entityType,
                                      boolean nullAttsWantedArgumentNotUsed, GtObjectList reInstance) throws Exception
    {
        // The message id depends only on the dialog flag: 3 when errors are to be shown in a
        // dialog and 2 otherwise. The flag is also passed through unchanged as the first argument.
        return this.retrieveResourceMeta(showResultsInDialogOnErrors,entityType,showResultsInDialogOnErrors ?
            3 : 2,
            nullAttsWantedArgumentNotUsed,reInstance);

    }

    public GtObject retrieveResourceMeta(boolean showResultsInDialogOnErrors, String entityType, int getMetaMsgID,
                                         boolean nullAttsWantedArgumentNotUsed, GtObjectList reInstance) throws Exception
    {
        GtObject metaObj = super.retrieveResourceMeta(showResultsInDialogOnErrors,entityType,getMetaMsgID,
                                                      nullAttsWantedArgumentNotUsed,reInstance);
        // save the original set of meta as the result of meta query for editor only
        if (resourceEditorMeta)
            originalMeta = (GtObject)metaObj.makeCopy();
        return metaObj;
    }

    public GtObject getResourceEditorMetaAndInstance(String sessionControlID, GtObjectList reInstance) throws Exception{
        // Setting the flag before the superclass call makes retrieveResourceMeta, reached through
        // it, store originalMeta. On the normal path the flag is true only between these two
        // statements.
        resourceEditorMeta = true;
        GtObject metaObj = super.getResourceEditorMetaAndInstance(sessionControlID, reInstance);
        resourceEditorMeta = false;
        return metaObj;
    }

    public GtObject handleResource(GtObject meta, GtObject resource, String sessionControlID, boolean allBytes)
            throws Exception
    {
        // Converts the editor's panel attributes in resource into server attributes before the
        // resource's attributes are copied into the query below.
        processResult(resource,meta);
        GtObject query = new GtObject();
        // Server name and ONC program number and version are each added only when known. The type
        // and the full resource attribute list are always added.
        if(this.getServer()!=null) {
            query.addAttr(new GtAttr("server_name", new GtValue(this.getServer())));
        }
        if(this.getRapProgramNumber()!=null) {
            query.addAttr(new GtAttr("ONC program number", new GtValue(this.getRapProgramNumber())));
        }
        if(this.getRapProgramVersion()!=null) {
            query.addAttr(new GtAttr("ONC version number", new GtValue(this.getRapProgramVersion())));
        }
        query.addAttr(new GtAttr("type", new GtValue(sessionControlID)));
        query.addAttrList(resource.getAttrList());
        // have to send the encr meta as well
        GtAttr encrMetaAttr = null;
        // The client and server encryption meta attributes go into the query's meta part and are
        // added only when getEncrMetaAttr finds them.
        if((encrMetaAttr=this.getEncrMetaAttr("client_encr"))!=null) {
            query.addMetaAttr(encrMetaAttr);
        }
        if((encrMetaAttr=this.getEncrMetaAttr("server_encr"))!=null) {
            query.addMetaAttr(encrMetaAttr);
        }
        // Message id 4 is used when allBytes is set and 5 otherwise. The resulting message type is
        // passed as both the message name and the third sendMessage argument.
        String msgType = this.getMessage(allBytes? 4 : 5);
        GtObjectList res = this.getServiceProvider().sendMessage(msgType,query,msgType);
        // Only the first returned object is used, and null is returned when the reply is null or
        // empty.
        if(res!=null && res.size()>0) {
            return res.objectAt(0);
        }
        return null;
    }

    public void customizeForCopy(GtObject instance, GtObject meta, GtAttrList options) throws Exception
    {
        super.customizeForCopy(instance,meta,options);
        // After copy setup, processResult will use this meta in place of the copy made during
        // editor retrieval. The reference itself is stored, not a copy.
        originalMeta = meta;
    }
    
    /**
     * Common base of the new- and modify-client wizard actions. The create flag is the only
     * difference and is passed straight to the wizard.
     */
    public static class ClientConfigWizardAction extends BasicAction
    {
        public ClientConfigWizard configWizard;
        private boolean create;

        public ClientConfigWizardAction(String name, String iconRootName, NamedMenuLocation menuLocation, 
                                        ToolBarLocation toolBarLocation, MenuLocation popupMenuLocation, boolean create)
        {
        	super(name,iconRootName,menuLocation,toolBarLocation,popupMenuLocation);
            this.create = create;
        }

        public void performAction(ActionEvent actionEvent)
        {
           // isNW762 is tested before isNW761, and ClientConfigWizard760 is the fallback when
           // neither holds. The selection is cast to ConfigNWClientNode, so a selection of another
           // node type throws a ClassCastException.
           if(NetWorkerUtil.isNW762(getServiceProvider())){
               configWizard = new ClientConfigWizard762((ConfigNWClientNode)getSelection(), create);
           }else if (NetWorkerUtil.isNW761(getServiceProvider())){
               configWizard = new ClientConfigWizard761((ConfigNWClientNode)getSelection(), create);
           }else{
               configWizard = new ClientConfigWizard760((ConfigNWClientNode)getSelection(), create);
           }
        	// The wizard is kept in the public configWizard field before it is shown, and each run
        	// replaces the previous one.
        	configWizard.show();
        }
    }


    public static class ConfigureNewClientWizardAction extends ClientConfigWizardAction
    {
        public ConfigureNewClientWizardAction()
        {
        	// create is true. The entry sits in the client-wizard submenu of the Task menu and in
        	// the popup menu, and it has no toolbar location. Its final submenu argument is 0,
        	// where the modify action uses 1.
        	super(GwtMenuConstants.GTV_MENU_FILE_NEW,"i_tool_new_18",
        	      new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK,10L,10L,
        	                            new NamedMenuLocation(NetWorkerConstants.GTV_MENU_CLIENT_WIZARD,10L,0L)),null,
        	      new MenuLocation(1L,0L,new NamedMenuLocation(NetWorkerConstants.GTV_MENU_CLIENT_WIZARD,10L,0L)),true);
        }

        public KeyStroke getAccelerator()
        {
            // Ctrl+Alt+N opens the new-client wizard.
            return KeyStroke.getKeyStroke(KeyEvent.VK_N,InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK);
        }
    }

    public static class ModifyExistingClientWizardAction extends ClientConfigWizardAction
    {
        public ModifyExistingClientWizardAction()
        {
        	// create is false and no icon is given. Apart from that, the menu placement mirrors
        	// the new-client action, with the final submenu argument 1.
        	super(GwtMenuConstants.GTV_MENU_FILE_MODIFY,null,
        		      new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK,10L,10L,
        		                            new NamedMenuLocation(NetWorkerConstants.GTV_MENU_CLIENT_WIZARD,10L,1L)),null,
        		      new MenuLocation(1L,0L,new NamedMenuLocation(NetWorkerConstants.GTV_MENU_CLIENT_WIZARD,10L,1L)),false);
        }

        public KeyStroke getAccelerator()
        {
            // Ctrl+Alt+M opens the modify-client wizard.
            return KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK);
        }
    }

    public static class RecoverClientWizardAction extends BasicAction
    {
        public ClientRecoverWizard recoverWizard;

        public RecoverClientWizardAction()
        {
        	// Placed directly in the Task menu rather than in the client-wizard submenu, with its
        	// own popup location.
        	super(NetWorkerConstants.GTV_MENU_RECOVER_CLIENT,null,
        		      new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK,15L,15L),null,new MenuLocation(45L,13L));
        }

        public void performAction(ActionEvent actionEvent)
        {
            ConfigNWClientNode selectionNode = (ConfigNWClientNode)getSelection();
            // The selected resource is identified before its attributes are read. Only the first
            // selected row is used, and nothing happens when none is selected.
            selectionNode.identifySelectedResource();
            GtAttrList []selected = selectionNode.getSelectedResourceAttributes();
            if (selected.length == 0)
                return;

            GtAttrList al = selected[0];

            //Check to see if the backup type is an Oracle DB
            GtValue val1 = al.getSingleValueForAttr("backup type");
            GtValue val2 = al.getSingleValueForAttr("save set");

            // Either check is enough. For example, backup type "Oracle" or a save set starting
            // with "RMAN:" opens ClientRecoverWizard. The "Oracle" match is exact and
            // case-sensitive, and any other client launches a native recover program.
            if ( (val1 != null && val1.getStringValue().equals("Oracle")) ||
                    (val2 != null && val2.getStringValue().startsWith("RMAN:"))) {
                recoverWizard = new ClientRecoverWizard(selectionNode);
                recoverWizard.show();
            } else {//Spawn NWRECOVER
                // Windows launches winworkr and other platforms launch nwrecover, each with "-s"
                // and the current server. For example, a current server named srv1 gives the
                // arguments nwrecover, -s, srv1.
                boolean windows = Util.isWindows();
                if ( windows ) {
                    String []args = new String[3];
                    args[0] = "winworkr";
                    args[1] = "-s";
                    args[2] = getServiceProvider().getCurrentServer();
                    getServiceProvider().spawnNativeApplicationWindow(args);
                } else {
                    String []args = new String[3];
                    args[0] = "nwrecover";
                    args[1] = "-s";
                    args[2] = getServiceProvider().getCurrentServer();
                    getServiceProvider().spawnNativeApplicationWindow(args);
                }
            }
        }
    }

    protected void processMeta(GtObject metaObj) throws Exception
    {
        // The superclass runs first, so the browse change and proxy panel change work on the meta
        // it has already processed.
        super.processMeta(metaObj);

        // change the savesets field from a panel type to a user field type with a 'browse' button
        if (isNW75())
        {
            NetWorkerUtil.addBrowseToSaveset(metaObj);
            // The meta field is assigned only in this branch, so without isNW75() it keeps
            // whatever the superclass set.
            meta = metaObj;
        }
        if(isNW762()) {
            // Swaps the proxy attributes in the meta for the panel and fills its host choices
            // before the dialog shows them.
            updateProxyPanel(metaObj);
        }
        
    }

    protected void processInstance() throws Exception {
        // map the proxy backup attributes to the proxy panel attributes
        if (isNW762()){
            // Builds the panel fields from the stored proxy attributes so that the editor shows
            // the current setting. Nothing is added when there is no proxy host.
            GtPath gtpath = GtPath.newInstance();
            GtValue proxyHost = gtpath.selectFirstValue(instance,"Proxy backup host");
            GtValue proxyType = gtpath.selectFirstValue(instance, "Proxy backup type");
            if (proxyHost != null){
                if ("SCSI".equalsIgnoreCase(proxyType.getStringValue())) {
                    // SCSI keeps the host value unchanged in proxy_host_scsi.
                    instance.addAttr(new GtAttr("proxy_host_scsi",proxyHost.makeCopy()));
                }else if ("VCB".equalsIgnoreCase(proxyType.getStringValue())){
                    String host =  proxyHost.getStringValue();
                    // VCB adds the type in parentheses. For example, host h1 becomes "h1 (VCB)",
                    // the same form updateProxyPanel offers as a choice.
                    String proxy = host+" ("+"VCB"+")";
                    instance.addAttr(new GtAttr("proxy_host_vmware",new GtValue(proxy)));
                }else if ("VADP".equalsIgnoreCase(proxyType.getStringValue())){
                    //get the hypervisor host from application information attribute rather than "Proxy backup host"
                    GtValueList appInfo =gtpath.selectValues(instance,"application information");
                    String proxy = proxyHost.getStringValue();
                    // The first "VADP_HYPERVISOR" value wins because of the break, and the text
                    // after its last "=" is the hypervisor. For example, "VADP_HYPERVISOR=vc1"
                    // with host h1 gives "h1:vc1 (VADP)". Without such a value the plain host name
                    // is used.
                    for(GtValue val:appInfo){
                    	String vc = null;
                        String s = val.getStringValue();
                        if(s.contains("VADP_HYPERVISOR")){
                            vc = s.substring(s.lastIndexOf("=")+1);
                            proxy = proxyHost.getStringValue()+":"+vc+" ("+"VADP"+")";
                            break;
                        }
                    }
                    instance.addAttr(new GtAttr("proxy_host_vmware",new GtValue(proxy)));
                    return;
                }
            }
        }
    }

    protected void processResult(GtObject resource, GtObject resMeta){
    	// Conversion happens only with isNW762() and a meta whose "name" is exactly "NSR client".
    	// Any other meta passes straight to the superclass with resMeta.
    	GtPath gtpath = GtPath.newInstance();
        GtValue val = gtpath.selectFirstValue(resMeta,"name");
        String metaName = val != null ? val.getStringValue():null; 
        if(isNW762() && metaName != null && metaName.equals("NSR client")) {
            // need to convert proxy backup options
            GtAttr proxySel = getResourceEditorDialog().getPanel().getSelection("proxy_backup_panel");
            if (proxySel != null) {
                //remove old attrs if exists
                if (resource.getAttrList() != null){
                    // Both old proxy attributes are removed first, so each branch below adds fresh
                    // ones without duplicates.
                    resource.getAttrList().removeAttr("Proxy backup type");
                    resource.getAttrList().removeAttr("Proxy backup host");
                }

                GtValue v = gtpath.selectFirstValue(proxySel,"proxy_backup_panel");
                // SCSI copies the panel's host attribute under the server's attribute name "Proxy
                // backup host".
                if ("SCSI".equalsIgnoreCase(v.getStringValue())) {
                    GtAttr host = getResourceEditorDialog().getPanel().getAttr("proxy_host_scsi").makeCopy();
                    host.setName("Proxy backup host");
                    resource.addAttr(host);
                    resource.addAttr(new GtAttr("Proxy backup type", new GtValue("SCSI")));
                }else if("VMware".equalsIgnoreCase(v.getStringValue())){
                    GtAttr host = getResourceEditorDialog().getPanel().getAttr("proxy_host_vmware");
                    GtValue hostval = gtpath.selectFirstValue(host,"proxy_host_vmware");
                    if(hostval != null){
                        String vhost = hostval.getStringValue();
                        // The type is the text inside the last parentheses. For "h1:vc1 (VADP)",
                        // the type is VADP and the host is the text before the first ":", so "h1".
                        // For "h1 (VCB)", the host ends one character before "(", which drops the
                        // space and leaves "h1".
                        String type = vhost.substring(vhost.lastIndexOf("(")+1,vhost.lastIndexOf(")"));
                        if("VADP".equalsIgnoreCase(type)){
                            String shost = vhost.substring(0,vhost.indexOf(":"));
                            resource.addAttr(new GtAttr("Proxy backup host", new GtValue(shost)));
                            resource.addAttr(new GtAttr("Proxy backup type", new GtValue("VADP")));
                        }else{
                            String shost = vhost.substring(0,vhost.indexOf("(")-1);
                            resource.addAttr(new GtAttr("Proxy backup host", new GtValue(shost)));
                            resource.addAttr(new GtAttr("Proxy backup type", new GtValue("VCB")));
                        }                        
                    }
                } else if (NetWorkerConstants.GTV_DEFAULT_TARGET.equalsIgnoreCase(v.getStringValue())) {
                    // For the default target, both proxy attributes are added through the
                    // integer-argument GtAttr constructor rather than with a value.
                    resource.addAttr(new GtAttr("Proxy backup type", 6));
                    resource.addAttr(new GtAttr("Proxy backup host", 6));
                } else {
                    // An unrecognized option is only logged, and the proxy attributes stay
                    // removed.
                    Debug.println(0, "Error while processResult in ConfigNWClientNode. Invalid option:" +
                                                  v.getStringValue());
                }
            }
            // The panel-only attributes are dropped whether or not a selection existed, so they
            // are never sent to the server. The superclass then gets the meta saved by
            // retrieveResourceMeta or customizeForCopy, not resMeta.
            resource.getAttrList().removeAttr("proxy_host_scsi");
            resource.getAttrList().removeAttr("proxy_host_vmware");
            super.processResult(resource,originalMeta);
        } else {
            super.processResult(resource,resMeta);
        }
    }

    /**
     * this is called from client wizard
     * @param resource
     * @param resMeta
     */
    public void processClientConfigWizardResult(GtObject resource, GtObject resMeta){
        // The wizard passes its own meta, so the proxy panel conversion in processResult is
        // bypassed.
        super.processResult(resource,resMeta);
    }

    protected GtActionListener updateRapResourceCallback(GtActionListener listener)
    {
    	// The remote host is left null, so RemoteSavesetCallback resolves it from the panel. The
    	// save sets are taken from the current instance.
    	return new RemoteSavesetCallback(this,null,listener,NetWorkerUtil.getSavesets(instance));
    }
    
    public static class RemoteSavesetCallback
    	extends RemoteFilesystemCallback
    {
    	public RemoteSavesetCallback(RapResourceNode node, String remoteAgentHost, GtActionListener callbackListener,
    								 GtValueList savesets)
    	{
    		super(node,remoteAgentHost,callbackListener,savesets);
    	}
    	
    	protected boolean checkDRSupport()
    	{
    		// Always reports the check as supported.
    		return true;
    	}
    	
    	/**
    	 * returns the host name on which the action needs to be performed
    	 */
    	protected String getRemoteAgentHost()
    	{
    		// An explicit host given at construction wins. Otherwise the panel's "name" attribute
    		// is used, then the panel object's "name". The result is null when neither exists or
    		// the panel attribute has no value list.
    		if(remoteAgentHost!=null)
    			return remoteAgentHost;
    		GtAttr attr	  = getPanel().getAttr("name");
    		if(attr!=null){
    			GtValueList vl=attr.getValueList();	
    			if(vl!=null)
    				return vl.getFirstValue().getStringValue();
    			return null;
    		}
    		else{
    			GtObject obj=getPanel().getObject();
    			attr = obj.getAttrList().findAttr("name");
    			if(attr!=null)
    				return attr.getValueList().getFirstValue().getStringValue();
    			return null;
    		}
    	}
    	
    	protected String getAuthServerName()
    	{
    		// Uses the first value of the panel's "server network interface" when present, and
    		// otherwise falls back to the current server.
    		GtAttr attr = getPanel().getAttr("server network interface");
    		if(attr!=null){
    			GtValueList vl = attr.getValueList();
    			if(vl!=null)
    				return vl.getFirstValue().getStringValue();
    		}
    		return node.getServiceProvider().getCurrentServer();
    	}

    }

    /**
     * We will be processing the action in response to Event from 762
     * @param e
     */
    protected void processEvent(GtActionEvent e)
    {
        // sign-on and sign-off notifications are ignored
        if (e.getCommand().equals("info_signed_on") ||
            e.getCommand().equals("info_signed_off"))
        {
         return;
        }

        // All handling below applies only with isNW762().
        if(isNW762()) {

                       // On OK, the application information is rebuilt so that it holds at most
                       // one hypervisor entry, matching the chosen VMware host.
                       if (e.getCommand().equals(GwtDialog.OK_BUTTON)){
                           GtPath gtpath = GtPath.newInstance();
                           String vadphypervisor = null;

                           GtAttr attr = getResourceEditorDialog().getPanel().getAttr("proxy_backup_panel");
                           GtValue value = gtpath.selectFirstValue(attr, "proxy_backup_panel");

                           if (value!=null && value.getStringValue().equals("VMware")){
                               GtAttr proxyAttr = getResourceEditorDialog().getPanel().getAttr("proxy_host_vmware");

                               GtValue proxyVal = gtpath.selectFirstValue(proxyAttr, "proxy_host_vmware");
                               if(proxyVal != null){
                                   String s = proxyVal.getStringValue();
                                   // For "h1:vc1 (VADP)", vc is the trimmed text between the first
                                   // ":" and "(", so "vc1", and the type is "VADP", which gives
                                   // "VADP_HYPERVISOR=vc1". Other types leave vadphypervisor null.
                                   String vc = s.substring(s.indexOf(":") + 1, s.indexOf("(")).trim();
                                   String type = s.substring(s.lastIndexOf("(") + 1,s.lastIndexOf(")"));
                                   if("VADP".equalsIgnoreCase(type)){
                                        vadphypervisor  = "VADP_HYPERVISOR="+vc;
                                   }
                                }
                           }

                           GtAttr appAttr = getResourceEditorDialog().getPanel().getAttr("application information");
                           GtValueList vl = appAttr.getValueList();
                           GtValueList valuelist = new GtValueList();

                           // The new hypervisor entry goes first, followed by every old value that
                           // does not contain "VADP_HYPERVISOR". For example,
                           // ["VADP_HOST=x","VADP_HYPERVISOR=old"] becomes
                           // ["VADP_HYPERVISOR=vc1","VADP_HOST=x"].
                           if (vadphypervisor != null){
                               valuelist.add(new GtValue(vadphypervisor));
                           }

                           if(vl!=null){
                               for(GtValue val:vl) {
                                   if(!val.getStringValue().contains("VADP_HYPERVISOR")){
                                       valuelist.add(val);
                                   }
                               }
                               // vl is the attribute's own list, so its values are copied into
                               // valuelist before this clears it. Clearing first would lose them.
                               appAttr.getValueList().removeAllElements();
                           }

                           appAttr.addValueList(valuelist);
                           getResourceEditorDialog().getPanel().setAttr("application information", appAttr);
                       }

            // On Reset, the panel selection is restored from the stored instance. No type gives
            // the default target, SCSI gives SCSI, and VCB or VADP gives VMware. Any other type
            // sends an empty list.
            if (e.getCommand().equals(GwtDialog.RESET_BUTTON)) {

                GtPath gtpath = GtPath.newInstance();
                GtValue proxyType = gtpath.selectFirstValue(instance, "Proxy backup type");
                gtpath.selectFirstValue(instance, "Proxy backup host");

                GtAttrList al = new GtAttrList();
                if(proxyType == null){
                    al.addAttr(new GtAttr("select", new GtValue(NetWorkerConstants.GTV_DEFAULT_TARGET)));
                }else{
                    if ("SCSI".equalsIgnoreCase(proxyType.getStringValue())) {
                        al.addAttr(new GtAttr("select", new GtValue("SCSI")));
                    }else if("VCB".equalsIgnoreCase(proxyType.getStringValue()) || "VADP".equalsIgnoreCase(proxyType.getStringValue())){
                        al.addAttr(new GtAttr("select", new GtValue("VMware")));
                    }
                }

                getResourceEditorDialog().getPanel().updateMeta(new GtAttr("proxy_backup_panel", new GtValue(al)));
            }


            // Because && binds tighter than ||, this enables OK and Reset only when the newly
            // chosen option differs from the stored type. For example, with stored type VCB,
            // choosing VMware changes nothing, while choosing SCSI enables both buttons.
            if (e.getCommand().equals("selectionChanged") &&
                e.getName().equals("proxy_backup_panel") && getResourceEditorDialog() != null) {
                GtValue proxyType = GtPath.newInstance().selectFirstValue(instance, "Proxy backup type");
                String type = proxyType != null ? proxyType.getStringValue():null;
                if (NetWorkerConstants.GTV_DEFAULT_TARGET.equals(e.getData())  && type != null ||
                    "SCSI".equals(e.getData()) && !"SCSI".equals(type) ||
                    "VMware".equals(e.getData()) && !"VADP".equals(type) && !"VCB".equals(type)) {

                    getResourceEditorDialog().setButtonEnabled(GwtDialog.OK_BUTTON, true);
                    getResourceEditorDialog().setButtonEnabled(GwtDialog.RESET_BUTTON, true);
                }

            }
        }

    }

    protected void updateProxyPanel(GtObject metaObj){
        GtPath gtpath = GtPath.newInstance();
        // The panel definition comes from a separate GUI meta, and its "proxy_backup_panel"
        // attribute replaces the three plain proxy attributes in the Apps & Modules components.
        GtObject proxyMeta = Util.getGuiMetaObject(RemoteSavesetCallback.class, "/oily/nwadmin/meta",
                                                   "client_proxy_panel");
        GtAttr proxyAttr= gtpath.selectFirstAttr(proxyMeta,"proxy_backup_panel");
        GtValue val = gtpath.selectFirstValue(metaObj,GTP_CLIENT_APPS_AND_MOD);
        if (val != null) {
            GtAttrList cal = val.getAttrListValue();
            cal.removeAttr("Proxy backup type");
            cal.removeAttr("Proxy backup host");
            cal.removeAttr("Proxy Backup");
            cal.addAttr(proxyAttr);
        }

        // Preselects the panel from the stored type: SCSI stays SCSI, and VCB and VADP both map to
        // VMware. With no type, the selection in the loaded meta is kept.
        GtValue proxyType = gtpath.selectFirstValue(instance,"Proxy backup type");
        if (proxyType != null){
            String type = proxyType.getStringValue();
            if ("SCSI".equalsIgnoreCase(type)){
                GtValue v = gtpath.selectFirstValue(metaObj, GTP_CLIENT_PROXY_PANEL);
                v.setStringValue("SCSI");
            }else if ("VCB".equalsIgnoreCase(type) || "VADP".equalsIgnoreCase(type)){
                GtValue v = gtpath.selectFirstValue(metaObj,GTP_CLIENT_PROXY_PANEL);
                v.setStringValue("VMware");
            }
        }

        //let us grouup the VADP and VCB machines now
        //if backup type is VCB add that entry
        GtObjectList ol = getProxyHosts();
        // domain holds the values that are stored and display_domain holds the labels shown. Both
        // get entries only from clients that getProxyHosts reports.
        if(ol!= null &&  ol.size()> 0 ){
            GtAttr domain = new GtAttr("domain");
            GtAttr disdomain = new GtAttr("display_domain");
            //loop through looking one by one.
            String vc = null;
            for (GtObject obj: ol){
                GtValue name = gtpath.selectFirstValue(obj,"name");
                GtValueList vl =gtpath.selectValues(obj,"application information");
                    for (GtValue v : vl) {
                        String proxyserver = name.getStringValue();
                        String value=v.getStringValue();
                        if(value.contains("VADP_HOST")){
                            // The host part is everything after "VADP_HOST" plus one character.
                            // For example, "VADP_HOST=vc1" on proxy p1 gives "p1:vc1 (VADP)" in
                            // both lists. A value of exactly "VADP_HOST=" is skipped.
                            if(value.length()> "VADP_HOST".length() + 1) {
                                vc = value.substring("VADP_HOST".length() + 1);
                                if (vc != null && vc.length() > 0) {
                                    proxyserver = name.getStringValue() + ":" + vc + " (" + "VADP" + ")";
                                    // Duplicates are detected only through the display list, so a
                                    // label already offered is not added to either list again.
                                    if(disdomain.getValueList()!=null && disdomain.getValueList().contains(new GtValue(proxyserver))){
                                        continue;
                                    }
                                    domain.addValue(new GtValue(proxyserver));
                                    disdomain.addValue(new GtValue(proxyserver));
                                }
                            }
                        }else if(value.contains("VCB_HOST")){
                            if(value.length()> "VCB_HOST".length() + 1){
                                vc = value.substring("VCB_HOST".length() + 1);
                                if(vc != null && vc.length() > 0){
                                    // For VCB the stored value omits the vCenter while the label
                                    // keeps it. For example, "VCB_HOST=vc1" on p1 stores "p1
                                    // (VCB)" but shows "p1:vc1 (VCB)".
                                    String pval = name.getStringValue()+" ("+"VCB"+")";
                                    proxyserver = name.getStringValue()+":"+vc+" ("+"VCB"+")";
                                    if(disdomain.getValueList()!= null && disdomain.getValueList().contains(new GtValue(proxyserver))){
                                        continue;
                                    }
                                    domain.addValue(new GtValue(pval));
                                    disdomain.addValue(new GtValue(proxyserver));
                                }
                            }
                        }
                    }
            }
            // Appends the collected choices to the VMware host's domain and display domain in the
            // editor meta.
            GtAttr domainAttr = gtpath.selectFirstAttr(metaObj,
                    GTP_CLIENT_PROXY_VMARE_DOMAIN);
            GtAttr disdomainAttr = gtpath.selectFirstAttr(metaObj,
                GTP_CLIENT_PROXY_VMARE_DISPLAY_DOMAIN);
            domainAttr.addValueList(domain.getValueList());
            disdomainAttr.addValueList(disdomain.getValueList());
        }
    }


    protected boolean isProxyVADP(GtValue host){
        // Returns false for a null host, an empty result or any exception. Otherwise it returns
        // true only when the named client has an application information value containing
        // "VADP_HOST".
        if(host ==null)
            return false;
        try{
            GtAttrList queryList = new GtAttrList();
            GtAttr attr = new GtAttr("name",host);
            queryList.addAttr(attr);

            GtAttrList wantedList = new GtAttrList();
            wantedList.addAttr(new GtAttr("name",new GtValue("string")));
            wantedList.addAttr(new GtAttr("application information",new GtValue("string")));

            // Looks up a client by name and asks only for its name and application information.
            GtObjectList res = performRapQuery("NSR client", queryList,
                                                    "networker/query_resources",wantedList);
            if(res != null && res.size()!= 0){
                GtObject obj = (GtObject)res.get(0);
                GtPath gtpath = GtPath.newInstance();
                GtValueList vl =gtpath.selectValues(obj,"application information");
                for(GtValue val:vl) {
                    String s = val.getStringValue();
                    if(s.contains("VADP_HOST")){
                        return true;
                    }
                }
            }
        }catch(Exception e){
            Debug.println(e);
            return false;
        }
        return false;
    }

    public GtObjectList getVADPVirtualClients(String proxyHost){
        GtObjectList res = null;
          try {
              GtObject query = new GtObject();
              // Finds virtual clients whose proxy host is proxyHost with proxy type VADP. The
              // empty wanted list is sent as given.
              query.addAttr(new GtAttr("server_name", new GtValue(this.getServer())));

              GtAttrList queryAttrs = new GtAttrList();
              queryAttrs.addAttr(new GtAttr("type",new GtValue("NSR client")));
              queryAttrs.addAttr(new GtAttr("virtual client",new GtValue("Yes")));
              queryAttrs.addAttr(new GtAttr("Proxy backup host",new GtValue(proxyHost)));
              queryAttrs.addAttr(new GtAttr("Proxy backup type",new GtValue("VADP")));
              query.addAttr(new GtAttr("query_attributes",new GtValue(queryAttrs)));

              GtAttrList wantedAttrs = new GtAttrList();
              query.addAttr(new GtAttr("wanted_attributes",new GtValue(wantedAttrs)));

              String message = "networker/query_resources";
              res = getServiceProvider().sendMessage(message, query,message);

              return res;
          } catch (Exception e) {
              // Errors are shown in a dialog and the method then returns null.
              GwtDialog.exceptionDialog(getServiceProvider(), e);
          }
      return null;
    }

    public void updateVADPVirtualClients(GtObjectList res, String vCenterHost){
        try{
            if(res!=null && res.size()> 0){
                // Each returned client of type "NSR client" that has application information gets
                // its hypervisor entries replaced by one for vCenterHost. For example,
                // ["VADP_HYPERVISOR=old","X"] with vc2 becomes ["X","VADP_HYPERVISOR=vc2"].
                for(int i=0;i<res.size();i++){
                    GtAttrList al = ((GtObject) res.elementAt(i)).getAttrList();
                    if(al.getAttr("type").getValueList().getFirstValue().getStringValue().equals("NSR client")){
                        GtValueList vlAppInfo = al.getAttr("application information").getValueList();
                        if (vlAppInfo!=null)
                        {
                            GtValueList vlNew  = new GtValueList();

                            for (GtValue val: vlAppInfo){
                                if (!val.toString().contains("VADP_HYPERVISOR"))
                                vlNew.add(val);
                            }

                            String newHypervisor = "VADP_HYPERVISOR=" + vCenterHost;
                            vlNew.add(new GtValue(newHypervisor));
                            // The attribute is also replaced in the result object, so res reflects
                            // the new value after the update.
                            al.removeAttr("application information");
                            GtAttr attrAppInfoNew = new GtAttr("application information");
                            attrAppInfoNew.addValueList(vlNew);
                            al.addAttr(attrAppInfoNew);

                            // The update carries only the server, type, resource identifier and
                            // new application information. Any exception stops the loop and skips
                            // the remaining clients.
                            GtObject query = new GtObject();
                            query.addAttr(new GtAttr("server_name", new GtValue(getServer())));
                            query.addAttr(new GtAttr("type",new GtValue("NSR client")));
                            GtAttr resid = al.getAttr("resource identifier");
                            query.addAttr(resid);
                            query.addAttr(attrAppInfoNew);

                            String message = "networker/update_resource";
                            getServiceProvider().sendMessage(message, query);
                        }
                    }
                 }
            }
        }
        catch(Exception e){
            GwtDialog.exceptionDialog(getServiceProvider(),e);
        }
    }


    protected GtObjectList getProxyHosts(){
        try{
            GtAttrList wantedList = new GtAttrList();
            wantedList.addAttr(new GtAttr("name",new GtValue("string")));
            wantedList.addAttr(new GtAttr("application information",new GtValue("string")));

            // A null query list asks for all client resources, with only their name and
            // application information.
            GtObjectList res = performRapQuery("NSR client", null,
                                                    "networker/query_resources",wantedList);
            GtObjectList proxyList = new GtObjectList();
            if(res != null && res.size()> 0){
                GtPath gtpath =  GtPath.newInstance();
                for(GtObject obj:res){
                    GtValueList vl =gtpath.selectValues(obj,"application information");
                    for(GtValue val:vl) {
                        String s = val.getStringValue();
                        // A client is added once for each matching value, so a client with both
                        // VCB_HOST and VADP_HOST values appears twice. Returns an empty list when
                        // none match and null on an exception.
                        if(s.contains("VCB_HOST") || s.contains("VADP_HOST")){
                            proxyList.add(obj);
                        }
                    }
                }
            }
            return proxyList;
        }catch(Exception e){
            Debug.println(e);
        }
    return null;
    }

    protected void processPostCommit() throws Exception
    {
        // Runs after commit only with isNW762(), because the dependent virtual clients are updated
        // in separate messages.
        if (isNW762()){
            //This piece of code should be executed only if there is only one VADP Host specified.
            //Update the corresponding virtual client.
            updateProxyClients();
        }
    }

    private void updateProxyClients() throws Exception{

        GtPath gtpath = GtPath.newInstance();
        // Reads the committed values from the editor panel rather than the instance.
        GtObject resource = getResourceEditorDialog().getPanel().getObject();
        GtValueList appVl = gtpath.selectValues(resource, "application information");
        //collect all vadp_virtual clients
        GtValueList vl = new GtValueList();
        for(GtValue val:appVl) {
            String s = val.getStringValue();
            if(s.contains("VADP_HOST")){
                vl.add(val);
            }
        }

        // Only exactly one VADP_HOST entry triggers the update. For example, "VADP_HOST=vc1" takes
        // "vc1", the text after the first "=", as the vCenter for every virtual client proxied by
        // this client's name. Zero or several entries change nothing.
        if (vl.size() == 1){
            String s = vl.getFirstValue().getStringValue();
            String vchost = s.substring(s.indexOf("=")+1);
            String name = gtpath.selectFirstValue(resource,"name").getStringValue();
            GtObjectList res =  getVADPVirtualClients(name);
            updateVADPVirtualClients(res, vchost);
        }
    }

    /**
     * change of RAP Client does not require the full client resource meta. We only query and update few attributes.
     * @return true if we only need to query min info from resource
     */
    protected boolean isTableMinQuery()
	{
		// Returning true limits table queries to minimal client information.
		return true;
	}

    public class ClientTableGtAction
    		extends NavigationNode.DefaultTableGtAction
    {
		public ClientTableGtAction()
			{
				super(ConfigNWClientNode.this);
			}

		public void gtActionPerformed(GtActionEvent e)
		{
            // Answers the drag inquiry with true so that rows can be dragged. Every other command
            // goes to the default table handling.
            if (e.getCommand().equals("inquiry_allow_drag"))
			{
				e.respond(new Boolean(true));
			}
			else
			{
				super.gtActionPerformed(e);
			}
		}
	}

    /**
     * GtPath expressions into the client meta's display description, with each proxy path built on
     * this Apps & Modules prefix.
     */
    private static String GTP_CLIENT_APPS_AND_MOD = "/display_desc/attribute_display/components/Apps & Modules" +
                                                    "/components";
    /**
     * The select value that updateProxyPanel sets to SCSI or VMware.
     */
    private static String GTP_CLIENT_PROXY_PANEL = GTP_CLIENT_APPS_AND_MOD+
                                                                  "/proxy_backup_panel/select";
    private static String GTP_CLIENT_PROXY_SCSI_HOST = GTP_CLIENT_APPS_AND_MOD+
                                                                  "/proxy_backup_panel/components/proxy_host_scsi_panel"+
                                                                  "/components/proxy_host_scsi";
    private static String GTP_CLIENT_PROXY_VMWARE_HOST = GTP_CLIENT_APPS_AND_MOD+
                                                                  "/proxy_backup_panel/components/proxy_host_vmware_panel"+
                                                                  "/components/proxy_host_vmware";
    /**
     * Target lists that receive the VMware host choices collected in updateProxyPanel.
     */
    private static String GTP_CLIENT_PROXY_VMARE_DOMAIN = GTP_CLIENT_APPS_AND_MOD+
                                                                  "/proxy_backup_panel/components/proxy_host_vmware_panel"+
                                                                  "/components/proxy_host_vmware/domain";
    private static String GTP_CLIENT_PROXY_VMARE_DISPLAY_DOMAIN = GTP_CLIENT_APPS_AND_MOD+
                                                                  "/proxy_backup_panel/components/proxy_host_vmware_panel"+
                                                                  "/components/proxy_host_vmware/display_domain";

    private static String GTP_CLIENT_APP_INFO_VADP  = "/application information[@=VADP_HOST]";
}
