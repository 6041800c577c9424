/*
 * Supplies the tree node for proxy resources: it chooses the node and details actions from the
 * server checks isNW91 and isNW93, and it builds the meta and instance objects the resource editor
 * opens with. The nested actions do the work. The copy action blanks the source proxy's identity
 * and certificate attributes before it opens a create editor, and the wizard action opens
 * VMwareProxyWizard91. The log bundle action asks for a save file, then sends an asynchronous
 * request from a worker thread, and its callback writes the returned opaque bytes to that file
 * while a progress dialog is shown. nodeSelected creates a job listener and nodeDeselected drops
 * it.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.comtsk.rap.RapResourceCopyAction;
import COM.ralvarex.comtsk.rap.RapResourceNewAction;
import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtMessageResponse;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.ChangeObserver;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.framework.GwtClientConnection;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Implements GUI support for VMWareProxy.
 */
public class VMWareProxyNode extends NetWorkerResourceNode {
    // This listener is used to receive periodic monitoring updates for
    // the vProxy deployment or upgrade jobs.
    private VMProxyDeployJobListener vProxyDeplJobListener;

    /**
     * default public constructor
     */
    public VMWareProxyNode() {
    }

    /**
     * Passes the fixed resource type string and tree icon name to the parent, together with the
     * server, root node and provider.
     */
    public VMWareProxyNode(String serverName,
	RootNavigationNode rootNode, ServiceProvider provider) {
	super(serverName, "NSR VMware Proxy",
	    NetWorkerConstants.GTV_NSRTYPE_VMWARE_PROXY_PL, "i_tree_vba_16",
	    rootNode, provider);
    }

    /**
     * returns the actions enabled in the details pane: refresh, the new
     * VMware proxy wizard (93 or later) and new resource.
     */
    public BasicAction[] detailsActionsToEnable() {
	BasicAction[] actions = null;
	// The two branches differ only by the wizard action in the middle slot, and the array order is
	// the order the details pane receives.
	if (NetWorkerUtil.isNW93(getServiceProvider())) {
	    actions = new BasicAction[3];
	    actions[0] = getRootNode().getDetailsActionForNode (
		getClass(), NodeRefreshAction.class);
	    actions[1] = getRootNode().getDetailsActionForNode (
		getClass(), NewVMwareProxyWizardAction.class);
	    actions[2] = getRootNode().getDetailsActionForNode (
		getClass(), RapResourceNewAction.class);
	} else {
	    actions = new BasicAction[2];
	    actions[0] = getRootNode().getDetailsActionForNode (
		getClass(), NodeRefreshAction.class);
	    actions[1] = getRootNode().getDetailsActionForNode (
		getClass(), RapResourceNewAction.class);
	}	    
	return actions;
    }

    /**
     * returns the meta info for the resource editor; for edit requests the
     * current instance is added to the given list.
     */
    public GtObject getResourceEditorMetaAndInstance(
	String action, GtObjectList instance) throws Exception
    {
	GtObject meta = null;

	// Only the exact string "create_resource" selects new-resource meta; any other action value,
	// including an unknown one, takes the edit path.
	if (action.equals("create_resource")) {
	    // get Meta info now
	    meta = retrieveResourceMeta(true,
		    getResourceType(), MSG_GET_RESOURCE_INFO, instance);

            // For VMWareProxy_pl resource, change the flag value to be nullok.
            // vCenter is optional for VMWareProxy_pl.
            if (meta.getAttrList() != null) {
                // The Vcenter attribute's first value holds an attribute list whose "flags"
                // attribute gets "nullok" added, so an empty Vcenter is accepted; if any level is
                // missing, the meta is returned unchanged.
                GtAttr attr = meta.getAttrList().findAttr("Vcenter");
                if (attr != null && attr.getValueList() != null 
                        && attr.getValueList().getFirstValue().getAttrListValue() != null) {
                   GtAttr attr2 = attr.getValueList().getFirstValue().getAttrListValue().getAttr("flags");
                   if (attr2 != null && attr2.getValueList() != null) {
                       attr2.getValueList().addValue(new GtValue("nullok"));
                   }
                }
            }
	}
	else {	// all others are Details (edit) requests
	    // The edit path reads the instance with getShowList and adds it to the caller's list only
	    // when one is found, so the list can come back without an added element.
	    meta = super.getDetailsMetaInfo();

	    // turn off display of table
	    Util.removeTableDisplayFromMeta(meta);
	    
	    GtObject info = getResourceInstanceObject(getResourceType(),
						       getShowList());
	    if (info != null) {
		instance.addElement(info);
	    }
	}

	return meta;
    }

    /**
     * for 93 or later, add the new VMware proxy wizard.
     */
    public Class[] getNodeActionClasses() {
	Class[] classes = super.getNodeActionClasses();
	if (NetWorkerUtil.isNW93(getServiceProvider())) {
	    // The array grows by one and the wizard action goes last, so 4 parent classes become 5.
	    Class[] newclasses = new Class[classes.length + 1];
	    System.arraycopy(classes, 0, newclasses, 0, classes.length);
	    newclasses[classes.length] = NewVMwareProxyWizardAction.class;
	    return newclasses;
	}
	return classes;
    }

    /**
     * for 91 or later, replace the copy action with VProxyCopyAction and add
     * the wizard (93 or later) and log bundle actions.
     */
    public Class[] getDetailsActionClasses() {
	// When isNW91 is false, the parent's classes are returned unchanged.
	Class[] classes = super.getDetailsActionClasses();
	if (NetWorkerUtil.isNW91(getServiceProvider())) {
	    ArrayList<Class> newClasses = new ArrayList<Class>();
	    for (int i = 0; i < classes.length; i++) {
		// Each copy action is swapped for VProxyCopyAction at the same position, and every other
		// class keeps its place.
		if (classes[i].equals(RapResourceCopyAction.class)) {
		    newClasses.add (VProxyCopyAction.class);
		}
		else {
		    newClasses.add (classes[i]);
		}
	    }
	    if (NetWorkerUtil.isNW93(getServiceProvider())) {
		newClasses.add ( NewVMwareProxyWizardAction.class );
	    }
            // The log bundle action is always last in this branch, after the wizard when isNW93
            // holds: parent [A, copy, B] becomes [A, VProxyCopyAction, B, wizard, log bundle].
            newClasses.add (VMwareProxyWizardLogBundleAction.class);
            // The array is sized to the list, so toArray fills it and returns it.
            classes = new Class[newClasses.size()];
	    return newClasses.toArray( classes );
	}

	return classes;
    }

    /**
     * this class overrides the RapResourceCopyAction so that we can
     * censor certain elements from the copy-over meta.
     */
    public static class VProxyCopyAction extends RapResourceCopyAction {

	/**
	 * this launcher routine clears some of the attrs representing
	 * the certificate since a copy can't be used verbatim (needs a
	 * new such cert for the new proxy).
	 */
        protected void launchResourceEditor() {
	    // Both stay null until they are fetched, and the editor opens only when both were found.
	    GtObject instance = null;
	    GtObject meta = null;

	    // get meta info now
	    try {
		// The meta is fetched first because the show list used to read the source instance is
		// derived from it.
		meta = node.retrieveResourceMeta(true, node.getResourceType(),
			MSG_GET_DETAILS_META, true, null);

		// get the instance meta info
		if (meta != null) {
		    instance = node.getResourceInstanceObject(
			node.getResourceType(), node.makeShowList(meta));

		    // modify instance as needed here
		    if (instance != null) {
			// this is the auth UUID of the source proxy
			instance.getAttrList().removeAttr("VM proxy uuid");
			// Removing and then re-adding the attribute as an empty string-typed attribute keeps
			// it in the copy without the source proxy's value; the next two attributes are handled
			// the same way.
			instance.getAttrList().add(new GtAttr(
			    "VM proxy uuid", GtValue.GT_STRING));

			// do the above for each of the three
			instance.getAttrList().removeAttr(
			    "VM proxy service engines");
			instance.getAttrList().add(new GtAttr(
			    "VM proxy service engines", GtValue.GT_STRING));

			instance.getAttrList().removeAttr(
			    "VM proxy certificate");
			instance.getAttrList().add(new GtAttr(
			    "VM proxy certificate", GtValue.GT_STRING));
		    }
		}

	    }
	    catch (Exception e) {
		// Any failure while the meta or instance is fetched is shown to the user, and no editor
		// opens.
		GwtDialog.exceptionDialog(getServiceProvider(), e);
		return;
	    }

	    // The copied attribute list is opened as a create_resource editor, so saving makes a new
	    // resource instead of changing the source.
	    if (meta != null && instance != null) {
		RapResourceNode.ResourceEditorListener reListener =
		    new RapResourceNode.ResourceEditorListener(node, true, meta);
		node.launchResourceEditor(reListener, "create_resource",
					  instance.getAttrList(), true);
	    }
	}
    }

    /**
     * super class so common code can be shared.
     */
    public abstract static class VMwareProxyWizardAction extends BasicAction {
	public VMwareProxyWizardAction(String name, String iconRootName,
				       NamedMenuLocation menuLocation,
			               ToolBarLocation toolBarLocation,
				       MenuLocation popupMenuLocation) {
	    // Only passes its arguments to BasicAction, so subclasses choose the name, icon and menu
	    // placement.
	    super(name, iconRootName, menuLocation,
		  toolBarLocation, popupMenuLocation);
	}

	public void performAction(ActionEvent e) {
	    // The selection is cast to RapResourceNode without a check, and the wizard is built only
	    // when isNW93 holds; otherwise the action does nothing.
	    RapResourceNode node = (RapResourceNode) getSelection();
	    VMwareProxyWizard91 vmwareProxyWizard = null;

	    if (NetWorkerUtil.isNW93(getServiceProvider())) {
		    vmwareProxyWizard = new VMwareProxyWizard91(node);	
	        vmwareProxyWizard.show();
	    }
	}
    }

    public static class NewVMwareProxyWizardAction extends VMwareProxyWizardAction {
	public NewVMwareProxyWizardAction() {
	    // Places the action in the task menu and the popup menu, with no icon or toolbar entry.
	    this ( NetWorkerConstants.GTA_NEW_VMWARE_PROXY_WIZARD, null,
		   new NamedMenuLocation (GwtMenuConstants.GTV_MENU_TASK, 10L, 1L, null),
		   null, new MenuLocation ( 1L, 0L, null ) );
	}

	public NewVMwareProxyWizardAction(String name, String iconRootName,
				       NamedMenuLocation menuLocation,
			               ToolBarLocation toolBarLocation,
				       MenuLocation popupMenuLocation) {
	    super(name, iconRootName, menuLocation, toolBarLocation, popupMenuLocation);
	}

      /**
       * Bound to Ctrl+W.
       */
      public KeyStroke getAccelerator() {
      // ctrl-W
      return KeyStroke.getKeyStroke('W', InputEvent.CTRL_DOWN_MASK);
     }
    }


    /**
        * This class creates the action for collecting the vProxy log bundle.
        */
    public static class VMwareProxyWizardLogBundleAction extends BasicAction {
        /**
         * Appended to the proxy name to suggest a file name, so proxy "px1" is offered as
         * "px1_Bundle.tar.gz".
         */
        private final String LOG_BUNDLE_EXTENSION = "_Bundle.tar.gz";
        /**
         * Set by performAction on the calling thread and read later by the worker in
         * CollectLogBundle.run, so each collection uses the answer given just before it started.
         */
        private boolean collectRecycledLogs = false;
 
        public VMwareProxyWizardLogBundleAction() {
            // Only a popup menu location is given, so the action has no main menu or toolbar
            // entry.
            this (I18N.JI18N(166984, "Log Bundle"), null, null, null,
                             new MenuLocation (10L, 30L));
        }
 
        public VMwareProxyWizardLogBundleAction(String name, String iconRootName,
                                               NamedMenuLocation menuLocation,
                                               ToolBarLocation toolBarLocation,
                                               MenuLocation popupMenuLocation) {
            super(name, iconRootName, menuLocation,
                toolBarLocation, popupMenuLocation);
        }
 
        /* (non-Javadoc)
         * @see COM.ralvarex.gwt.api.BasicAction#performAction(java.awt.event.ActionEvent)
         */
        public void performAction(ActionEvent e) throws RuntimeException, Error,
                BasicAction.UnsupportedSelectionException {
 
            RapResourceNode node = (RapResourceNode)getSelection();
            // A single selected resource is required; selecting more than one raises
            // UnsupportedSelectionException before any dialog is shown.
            if (node != null && node.identifySelectedResource()) {
                if(node.getResidSelected().length > 1){
                 throw new BasicAction.UnsupportedSelectionException (
                                                I18N.JI18N(168487, "Collecting logs for multiple vProxies are not supported. Please select a single vProxy and try again.") );
                }
                String button = GwtDialog.questionDialog(getServiceProvider(),
                                                I18N.JI18N(171526, "Do you wish to collect the recycled vProxy logs as well?"));
                // Any answer other than YES, including closing the dialog, sets the flag to false,
                // so a value from an earlier run is never reused.
                if(button.equals(GwtDialog.YES_BUTTON)){
                        collectRecycledLogs = true;
                }else{
                        collectRecycledLogs = false;
                }
                // The proxy name is the first string value of the first selected name attribute.
                String proxyName =
                    node.getNameSelected()[0].getValueList().getFirstValue().getStringValue();
                CollectLogBundle coll = new CollectLogBundle();
                coll.setProxyName(proxyName);
                coll.setLogFilePath(logBundleLoc(proxyName));
                // A cancelled or failed file chooser leaves the file null, so no request is sent
                // and no progress dialog appears.
                if(coll.selectedFile != null){
                    // Kept by this collection so its worker's failure path and its callback
                    // dispose it.
                    GwtDialog progress = GwtClientConnection.createProgressDialog(getServiceProvider(), I18N.JI18N(166985, "Fetching vProxy logs"), false);
                    // The dialog is created before the worker starts so that the worker and the
                    // callback can dispose it whenever they finish.
                    coll.progress = progress;
                    // Create a new thread to do the work
                    Thread thread = new Thread(coll);
                    // The request is built and sent from a separate thread, and the dialog is
                    // shown after the thread has started.
                    thread.start();
                    progress.show();
                }
            }
        }
 
        /**
         * Not static, so run reads collectRecycledLogs and getServiceProvider from the enclosing
         * action instance.
         */
        class CollectLogBundle implements Runnable {
            private String proxyName = null;
            private File selectedFile = null;
            private GwtDialog progress = null;
 
            public void run() {
                GtObject query = new GtObject();
                query.addAttr(new GtAttr("vproxy_name", new GtValue(proxyName)));
                query.addAttr(new GtAttr("server_name", new GtValue(
                        getServiceProvider().getCurrentServer())));
                // The query always carries the proxy name, the current server and the log bundle
                // flag; the recycled-logs flag is added only when it is true.
                query.addAttr(new GtAttr("vproxy_logbundle", new GtValue(true)));
                if(collectRecycledLogs){
                    query.addAttr(new GtAttr("vproxy_recycled_logs", new GtValue(collectRecycledLogs)));
                }
                Debug.print(7,"Started fetching log bundle");
                try {
                    // The callback is constructed here, and its constructor opens the output file
                    // before the request goes out.
                    getServiceProvider().sendMessageAsync("networker/vproxy_logbundle", query, "networker/vproxy_logbundle",
                            new LogBundleCallback(selectedFile, progress));
                } catch (Exception e) {
                    // A failed send disposes the progress dialog here; the error is printed and
                    // shown to the user.
                    disposeProgressBar(progress);
                    e.printStackTrace();
                    GwtDialog.exceptionDialog(getServiceProvider(), e);
                }
            }
 
            public void setProxyName(String proxyName) {
                this.proxyName = proxyName;
            }
 
           public void setLogFilePath(File logFilePath) {
                this.selectedFile = logFilePath;
           }
        }
 
        public class LogBundleCallback implements ServiceProvider.GtMessageCallback {
            OutputStream logBundleWriter = null;
            GwtDialog progress;
 
           /**
            * For a new file, canWrite is false and createNewFile creates it, so the stream opens;
            * for an existing read-only file, createNewFile returns false, a message is shown and
            * the writer stays null, so any data that arrives is not written.
            */
           public LogBundleCallback(File logFile, GwtDialog progress){
                 this.progress = progress;
                 try{
                      // forcing file write access
                      if(!logFile.canWrite() && !logFile.createNewFile()){
                              Object [] arguments = { logFile.getName() };
                              GwtDialog.messageDialog(getServiceProvider(), GstMessageFormat.format(
                                      I18N.JI18N(182106, "Error while saving the log file. {0} is read only."),
                                      arguments));
                      } else {
                              logBundleWriter = (OutputStream) new FileOutputStream( logFile );
                      }
                } catch (Exception e) {
                    disposeProgressBar(progress);
                    GwtDialog.exceptionDialog(getServiceProvider(), e);
                 }
            }

            /**
             * Called with each response; an error response disposes the dialog, shows the
             * converted error and returns without writing.
             */
            public void response(GtMessageResponse response) {
                if (response.errorObject != null) {
                    try {
                        disposeProgressBar(progress);
                        Util.errorObjectToException(response.errorObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                        GwtDialog.exceptionDialog(getServiceProvider(), e);
                    }
                    return;
                }
                if (response.responseData != null) {
                    // Each attribute of each returned object is checked, only its first value
                    // counts, and only opaque values are appended to the open stream in the order
                    // they arrive.
                    for(GtObject obj: response.responseData){
                       GtAttrList objAttrs = obj.getAttrList();
                       for(GtAttr attr: objAttrs){
                           if(attr.getValueList() == null || attr.getValueList().isEmpty()){
                               continue;
                           }
                           GtValue val = attr.getValueList().getFirstValue();
                           // only opaque values carry the log bundle data
                           if(val == null || val.getType() != GtValue.GT_OPAQUE){
                               continue;
                           }
                           byte [] bytes = val.getOpaqueValue();
                           // A failed write disposes the progress dialog and closes the file, so
                           // no later value is written.
                           if (logBundleWriter != null) {
                               try {
                                    logBundleWriter.write( bytes );
                             } catch (Exception e) {
                                 disposeProgressBar(progress);
                                GwtDialog.exceptionDialog(getServiceProvider(), e);
                                try {
                                    logBundleWriter.close();
                                } catch (IOException ce) {
                                    ce.printStackTrace();
                                }
                                logBundleWriter = null;
                             }
                           }
                      }
                   }
                }
                // Flushed after every response, so each response's data has been handed to the
                // file stream before the next one arrives.
                try{
                    if (logBundleWriter != null) {
                        logBundleWriter.flush();
                    }
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
 
            /**
             * Closes the dialog and the file when the exchange ends; setting the writer to null
             * keeps a second close from running.
             */
            public void finished() {
                disposeProgressBar(progress);
 
                if (logBundleWriter != null) {
                    try {
                        logBundleWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    logBundleWriter = null;
                }
            }
        }
        /**
         * Can be called any number of times for the same dialog; disposing it again does no harm.
         */
        private void disposeProgressBar(final GwtDialog progress){
            // Dispose is queued on the Swing event thread because callers run on the worker thread
            // or the message callback thread.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    progress.dispose();
                }
            });
        }
 
        /**
         * Returns the approved file, or null when the user cancels or the chooser fails.
         */
        public File logBundleLoc(String proxyName) {
            File selectedFile = null;
            try {
                JFileChooser chooser = new JFileChooser() {
                    public void approveSelection() {
                        File selection = getSelectedFile();
                        // An overwrite prompt is shown only for an existing file in a save dialog.
                        // YES approves only a writable file and otherwise shows a message and
                        // keeps the chooser open; NO and closing the prompt keep the chooser open;
                        // CANCEL closes the chooser without a file.
                        if (selection.exists() && getDialogType() == JFileChooser.SAVE_DIALOG) {
                            int result = JOptionPane.showConfirmDialog(this,
                                    I18N.JI18N(96086, "The file exists, overwrite?"),
                                    I18N.JI18N(96087, "Existing file"),
                                    JOptionPane.YES_NO_CANCEL_OPTION);
                            switch (result) {
                                case JOptionPane.YES_OPTION:
                                    if(!selection.canWrite()){
                                        Object [] arguments = { selection.getName() };
                                        GwtDialog.messageDialog(getServiceProvider(), GstMessageFormat.format(
                                                I18N.JI18N(182107, "{0} is read only."), arguments));
                                    } else {
                                           super.approveSelection();
                                    }
                                    return;
                                case JOptionPane.NO_OPTION:
                                    return;
                                case JOptionPane.CLOSED_OPTION:
                                    return;
                                case JOptionPane.CANCEL_OPTION:
                                    cancelSelection();
                                    return;
                            }
                        }
                        super.approveSelection();
                    }
                };
		// Suggests the proxy name plus the bundle extension as the default file name.
		chooser.setSelectedFile(new File(proxyName+LOG_BUNDLE_EXTENSION));
                // The parent window comes from casting the service provider to
                // GwtDialog.ModalDialogHack.
                int retVal = chooser.showSaveDialog( ((GwtDialog.ModalDialogHack) getServiceProvider()).getParentWindow() );
                if (retVal == JFileChooser.APPROVE_OPTION) {
                    selectedFile = chooser.getSelectedFile();
                }
 
                chooser.setVisible(false);
            } catch (Exception ex) {
                GwtDialog.exceptionDialog(getServiceProvider(), ex);
            }
            return selectedFile;
       }
}

  /**
   * Creates the listener only on the first selection and reuses it when the node is selected
   * again.
   */
  public void nodeSelected(){
      super.nodeSelected();
     if( vProxyDeplJobListener == null){
      vProxyDeplJobListener = new VMProxyDeployJobListener();
     }
   }  

/**
	* Called when user selects a different page. Cleanup the listener which was created
	* in nodeSelected().
	*
	*/
     public void nodeDeselected(NavigationNode movingToNode) {
     // Dropping the reference means the next nodeSelected builds a new listener.
     super.nodeDeselected( movingToNode );
    // unregister the listeners
    vProxyDeplJobListener = null;
  }

/**
 * Inner class, so it reaches the node's panel through getPanel.
 */
public class VMProxyDeployJobListener implements ChangeObserver{

/**
 * Called with the job monitoring response; updates the vproxy monitoring
 * table in the panel.
 */
	public void updateChanged (String key, Object arg){
		// The notification argument is cast to GtMessageResponse; the other branch is taken only
		// when the response has no data.
		GtMessageResponse resp = (GtMessageResponse)arg;

		GtObject instance = getPanel().getObject();
		if (resp != null && resp.responseData != null && resp.responseData.size() > 0) {
			GtValueList runningValueList = new GtValueList();
			for (int i=0;i<resp.responseData.size();i++){
				GtObject obj = resp.responseData.objectAt(i);
				GtAttrList theAttrList = obj.getAttrList();
			}
			// Runs only when the response has at least one object, and it sets the panel's
			// monitoring table attribute to the value list built above.
			getPanel().setValueListForAttrInPanel("vproxy_monitoring_table", runningValueList);

		}else if (instance != null && instance.getAttrList() != null && instance.getAttrList().size() > 0){
			
		}
	}
}

    

}
