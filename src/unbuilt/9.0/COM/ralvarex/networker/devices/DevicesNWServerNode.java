package COM.ralvarex.networker.devices;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtMessageResponse;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerServerNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.I18N;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class defines the structural nodes of the devices branch of the 
 * navigation tree.
 * 
 * It overrides the buildChildren() method in order to add new nodes to the
 * navigation tree.
 */
public class DevicesNWServerNode extends NetWorkerServerNode {

    public static final String IGNORE_BUTTON     = I18N.JI18N(36574,"Ignore");
    public static final String DIALOG_CANCLED    = "Dialog Cancled";

    /**
     * One dialog slot is shared by all servers, so at most one operation prompt is open at a time.
     */
    private static OpStatusDialog opStatusInputDialog = null;
    /**
     * Pending operations are keyed first by server connection, then by operation instance number.
     * Inner tables are created on demand and never removed.
     */
    private static Hashtable<ServiceProvider, Hashtable<Integer, OperationStatusRequest>> libraryOpsInstanceStore 
              = new Hashtable<ServiceProvider, Hashtable<Integer, OperationStatusRequest>>();

    /** Empty constructor */
    public DevicesNWServerNode(){
    }

    /**
     * Constructor used when building the navigation tree.
     * @param rootNode The root navigation node
     * @param provider ServiceProvider used for network connections
     */
    public DevicesNWServerNode(RootNavigationNode rootNode, ServiceProvider provider) {
	super(rootNode, provider);
    }

    /**
     * Override the allowsChildren method to true so that this node has children
     */
    @Override
    public boolean allowsChildren() {
	return true;
    }

    /**
     * Called by the parent to build the list of children.
     * The CloudBoost folder is only added for servers which support it.
     */
    @Override
    public NavigationNode[] buildChildren() {
	NavigationNode [] children = null;
	// build a temporary list
	ArrayList<NavigationNode> childrenList = new ArrayList<NavigationNode>();
	// Add each of the children
	childrenList.add(new DevicesNWDeviceFolder(getServer(), getRootNode(), getServiceProvider()));
	// The 8.1 Data Domain folder is used here whatever the server version.
	childrenList.add(new DevicesNWDataDomainFolder81(getRootNode(), getServiceProvider()));
        if (NetWorkerUtil.isNW901(getServiceProvider()))
	    childrenList.add(new DevicesNWCloudBoostFolder(getRootNode(), getServiceProvider()));
        childrenList.add(new DevicesNWNASDeviceFolder(getServer(), getRootNode(), getServiceProvider()));
        childrenList.add(new VirtualizationNWVBANode(getServer(), getRootNode(), getServiceProvider()));
	childrenList.add(new DevicesNWLibraryFolder(getServer(), getRootNode(), getServiceProvider()));
	childrenList.add(new DevicesCnfNWStorageNodeFolder(getRootNode(), getServiceProvider()));
	childrenList.add(new NetWorkerResourceNode(getServer(), "NSR stage", 
						   NetWorkerConstants.GTV_NSRTYPE_STAGE_PL,
						   "i_tree_stage_16", getRootNode(), getServiceProvider()));
	// Create my children array and copy from list to array
	children = new NavigationNode[childrenList.size()];
	children = (NavigationNode[]) childrenList.toArray(children);
	// return the array
	return children;

    }
    
    /** 
     *  Return the list of action classes which can be used for this node.
     *  If we are not talking to a keystone NW server, then skip the new actions.
     */
    @Override
    public Class[] getNodeActionClasses() {
      	Class cltmp[] = super.getNodeActionClasses();
      	if (!isKeystone())
	    return cltmp;
      	// The two server actions are appended after the parent's, so the parent's order is kept.
      	Class classes[] = new Class[cltmp.length + 2];
      	System.arraycopy(cltmp, 0, classes, 0, cltmp.length);
      	classes[cltmp.length] = DevicesCnfNWServerActions.ScanServerAction.class ;
      	classes[cltmp.length+1] = DevicesCnfNWServerActions.ConfigureServerAction.class;
	return classes;
    }
    /** 
     *  Return the list of action classes which can be used for this node.
     *  If we are not talking to a keystone NW server, then skip the new actions.
     */
    @Override
    public Class[] getDetailsActionClasses() {
      	Class cltmp[] = super.getDetailsActionClasses();
      	if (!isKeystone())
	    return cltmp;
      	Class classes[] = new Class[cltmp.length + 2];
      	System.arraycopy(cltmp, 0, classes, 0, cltmp.length);
      	classes[cltmp.length] = DevicesCnfNWServerActions.ScanServerAction.class ;
      	classes[cltmp.length+1] = DevicesCnfNWServerActions.ConfigureServerAction.class;
	return classes;
    }

    /**
     *  Return the list of action objects which are enabled when the
     *  user selects this object.  If we are not talking to a keystone
     *  NW server, only the parent's actions are returned.
     */
    @Override
    public BasicAction[] detailsActionsToEnable() {
      	BasicAction batmp[] = super.detailsActionsToEnable();
      	if (!isKeystone())
	    return batmp;
      	BasicAction actions[] = new BasicAction[batmp.length + 2];
      	System.arraycopy(batmp, 0, actions, 0, batmp.length);
      	// These are the same two actions, in the same order, that getDetailsActionClasses appends.
      	actions[batmp.length] = 
	    getRootNode().getDetailsActionForNode(getClass(),
														DevicesCnfNWServerActions.ScanServerAction.class);
      	actions[batmp.length + 1] = 
	    getRootNode().getDetailsActionForNode(getClass(),
														DevicesCnfNWServerActions.ConfigureServerAction.class);
	return actions;
    }

    /**
     * If we are talking to a keystone server, then we want to check for ongoing operations
     * to see if we have any library operations which require user input.
     * @param key The key we got this update for
     * @param arg The value data we got from the server
     */
    @Override
    public void updateChanged(String key, Object arg) {
	super.updateChanged(key, arg);
	if (!isKeystone())
	    return;
        // On a keystone server, arg must be null or a GtMessageResponse for every key, because the
        // cast runs before the key is checked.
        GtMessageResponse resp = (GtMessageResponse) arg;
	if (resp != null && resp.responseData != null &&
		resp.responseData.size() > 0 && key.equals("monitoring")) {
		GtValueList statusResources = new GtValueList();
		for (int i = 0; i < resp.responseData.size(); i++) {
		    GtAttrList al = resp.responseData.objectAt(i).getAttrList();
		    String type = al.getSingleValueForAttr("data_type").getStringValue();
		    if (type.equals("nsr_opstat")) {
			String status = al.getSingleValueForAttr("status").getStringValue();
			// Only queued or running operations are kept. Finished ones drop out, so
			// validateOpStore removes them from the store.
			if (status.equals("Queued") || status.equals("Running")) {
			    statusResources.addValue(new GtValue(al));
			}
		    }
		}
		// This is called even when no operation matched. In that case every stored operation for
		// this server is dropped.
		validateOpStore(getServiceProvider(), statusResources);
	}
    }

    /**
     * This class stores the information which is needed for user interaction with running
     * operations. The sequence number and prompt associated with the operation as well 
     * as the prompt sequence number and instance number. You should use the getInstanceNumber
     * and getSequenceNumber methods to set values
     */
    public static class OperationStatusRequest {
	public int instNum;
	public int seqNum;
	public int promptSeqNum;
	public String prompt;
	public boolean ignore;

	public OperationStatusRequest(int instNum, int seqNum, int promptSeqNum, String prompt) {
	    this.instNum = instNum;
	    this.seqNum = seqNum;
	    this.promptSeqNum = promptSeqNum;
	    this.prompt = prompt;
	}
    }

  public static class OpStatusDialog extends GwtDialog {
      public int instNum;
      public boolean cancled;
      public ServiceProvider opProvider;
      public OpStatusDialog(ServiceProvider provider, String title, String message, String[] buttons,
			    String defaultButton, GtObject meta, int instNum) {
	  super(provider, title, true, message, buttons, buttons, null, defaultButton, null, meta, null);
	  this.instNum = instNum;
	  this.opProvider = provider;
      }
  }

  public static void insertNewOperation(ServiceProvider provider, Integer inst) {
      synchronized (DevicesNWLibraryAction.class) {
	  Hashtable<Integer, OperationStatusRequest> instStore = libraryOpsInstanceStore.get(provider);

	  if (instStore == null) {
	      instStore = new Hashtable<Integer, OperationStatusRequest>();
	      libraryOpsInstanceStore.put(provider, instStore);
	  }
	  // A new entry has no prompt and both sequence numbers at 0. It is not offered until a status
	  // update brings a prompt with a higher sequence number.
	  OperationStatusRequest osr = new OperationStatusRequest(inst.intValue(), 0,0,null);
	  instStore.put(inst, osr);
      }
  }

  public static void validateOpStore(ServiceProvider provider, GtValueList statusResources) {
      Hashtable instStore = null;
      
      // This lock guards the store and opStatusInputDialog, together with handleNextInputRequest
      // and showSupplyInputDialog.
      synchronized (DevicesNWLibraryAction.class) {
	  instStore = libraryOpsInstanceStore.get(provider);
	  if (instStore == null || instStore.size() == 0) {
	      return;
	  }

	  // Removing keys while walking this enumeration does not throw, because Hashtable
	  // enumerations are not fail-fast.
	  for (Enumeration keys = instStore.keys(); keys.hasMoreElements(); ) {
	      Integer key = (Integer)keys.nextElement();
	      boolean found = false;
	      if (statusResources != null) {
		  for (int i = 0; i < statusResources.size(); i++) {
		      GtAttrList al = statusResources.valueAt(i).getAttrListValue();
		      Integer instNum = getInstanceNumber(al);
		      if (instNum.intValue() == key.intValue())
			  found = true;
		  }
	      }
	      if (!found) {
		  instStore.remove(key);
		  // If the open dialog belongs to an operation that has gone, it is marked cancelled and
		  // closed, so showSupplyInputDialog sends nothing for it.
		  if (opStatusInputDialog != null && opStatusInputDialog.instNum == key.intValue()
		      && opStatusInputDialog.opProvider == provider) {
		      OperationStatusRequest osr = (OperationStatusRequest)instStore.get(key);
		      opStatusInputDialog.cancled = true;
		      opStatusInputDialog.dispose();
		  }
	      }
	  }

	  for (int i = 0; i < statusResources.size(); i++) {
	      GtAttrList al = statusResources.valueAt(i).getAttrListValue();
	      Integer instNum = getInstanceNumber(al);
	      Integer seqNum = getSequenceNumber(al);
	      OperationStatusRequest osr = (OperationStatusRequest)instStore.get(instNum);

	      if (osr != null) {
		  GtValue val = al.getSingleValueForAttr("user_input");
		  if (val != null && val.getBooleanValue()) {
		      GtValue prompt = al.getSingleValueForAttr("prompt");
		      if (prompt == null) {
			  osr.seqNum = seqNum.intValue();
			  osr.prompt = null;
		      } else {
			  osr.seqNum = seqNum.intValue();
			  osr.prompt = prompt.getStringValue();
			  if (opStatusInputDialog != null && opStatusInputDialog.instNum == osr.instNum &&
			      opStatusInputDialog.opProvider == provider && osr.seqNum > osr.promptSeqNum) {
			      osr.promptSeqNum = osr.seqNum;
			      GtAttr attr = new GtAttr("msg", 9);
			      GtAttrList tal = new GtAttrList();
			      tal.addAttr(new GtAttr("text", new GtValue(osr.prompt)));
			      tal.addAttr(new GtAttr("flags", new GtValue("force_resize")));
			      attr.addValue(new GtValue(tal));
			      opStatusInputDialog.updateMeta(attr);
			  }
		      }
		  }	else {
		      // The operation no longer wants input, so its prompt is cleared and any dialog open
		      // for it is closed without a reply.
		      osr.seqNum = seqNum.intValue();
		      osr.prompt = null;
		      if (opStatusInputDialog != null && opStatusInputDialog.instNum == osr.instNum &&
			  opStatusInputDialog.opProvider == provider) {
			  opStatusInputDialog.cancled = true;
			  opStatusInputDialog.dispose();
		      }	
		  }
	      }
	  }

	  // While a dialog is showing, no second one is opened. The pending prompt is picked up by the
	  // recursive call in handleNextInputRequest once the open dialog closes.
	  if (opStatusInputDialog != null)
	      return;
      }
      // This runs outside the lock because showing a dialog waits for the user.
      handleNextInputRequest(provider);
  }

  /**
   * This returns the first entry, in Hashtable order rather than insertion order, that has a
   * prompt, is not ignored and has a sequence number above the last one shown. It returns null if
   * there is none. instStore must not be null.
   */
  public static OperationStatusRequest findNextRequest(Hashtable instStore) {
      OperationStatusRequest osr = null;

      for (Enumeration elem = instStore.elements(); elem.hasMoreElements();) {
	  osr = (OperationStatusRequest)elem.nextElement();
	  if (osr == null || osr.prompt == null || osr.ignore ||
	      osr.seqNum <= osr.promptSeqNum) {
	      osr = null;
	      continue;
	  }
	  break;
      }
      return osr;
  }

  public static void handleNextInputRequest(ServiceProvider provider) {
      Hashtable instStore;
      OperationStatusRequest osr = null;
      ServiceProvider currentProvider = provider;
      
      synchronized (DevicesNWLibraryAction.class) {
	  instStore = libraryOpsInstanceStore.get(provider);
	  osr = findNextRequest(instStore);
	  if (osr == null) {
	      // Prompts from other servers are served too. currentProvider follows the chosen entry so
	      // the reply goes to the right server.
	      for (ServiceProvider key: libraryOpsInstanceStore.keySet()) {
		  if (key == provider)
		      continue;
		  instStore = libraryOpsInstanceStore.get(key);
		  osr = findNextRequest(instStore);
		  if (osr != null) {
		      currentProvider = key;
		      break;
		  }
	      }
	      if (osr == null)
		  return;
	  }
	  // The prompt is marked as shown before the lock is released, so a concurrent caller cannot
	  // pick the same prompt.
	  osr.promptSeqNum = osr.seqNum;
      }

      // The recursion ends only when no server has a pending prompt. Ignored and already-shown
      // prompts are skipped, so they cannot repeat.
      showSupplyInputDialog(currentProvider, osr.prompt, osr.instNum);
      // after we have finished with one prompt, see if there are any more outstanding prompts
      // to handle.  This is a recursive call.
      handleNextInputRequest(currentProvider);
  }

  public static String showSupplyInputDialog(ServiceProvider provider, String prompt, int inst) {
      String op = null ;
      GtObject request = new GtObject();
      
      request.addAttr(new GtAttr("server_name", new GtValue(provider.getCurrentServer())));
      request.addAttr(new GtAttr("operation instance", new GtValue(String.valueOf(inst))));

      String[] buttons = {GwtDialog.YES_BUTTON, GwtDialog.NO_BUTTON, IGNORE_BUTTON};
      OpStatusDialog dialog =
	  new OpStatusDialog(provider, 
			     I18N.JI18N(17170,"Question"),
			     prompt, buttons, 
			     GwtDialog.YES_BUTTON,  /* Default button */
			     (GtObject)GwtDialog.messageDialogMeta.clone(), 
			     inst);
      synchronized (DevicesNWLibraryAction.class) {
	  // The dialog is published so validateOpStore can update or close it while it is open.
	  opStatusInputDialog = dialog;
      }
      dialog.show();

      String resp = dialog.getResult();
      GtObjectList res = null;
      
      // A dialog closed by validateOpStore, or an Ignore answer, sends nothing to the server.
      if (dialog.cancled || resp.equals(IGNORE_BUTTON))
      {
      }
      else
      {
	  if (resp.equals(GwtDialog.YES_BUTTON))
	      op = "prompt_yes" ;
	  else if (resp.equals(GwtDialog.NO_BUTTON))
	      op = "prompt_no" ;
	  else {
	      // For any other result, the dialog slot is cleared and null is returned without touching
	      // the store.
	      synchronized (DevicesNWLibraryAction.class) {
		  opStatusInputDialog = null;
	      }
	      return null ;
	  }

	  request.addAttr(new GtAttr("operation", new GtValue(op)));
	  try {
	      // If this call fails, the error is shown to the user and res stays null, so the stored
	      // numbers stay as they were.
	      res = provider.sendMessage("networker/start_nsr_opstat_operation", request ,
					 "networker/start_nsr_opstat_operation");
	  } catch (Exception e) {
	      GwtDialog.exceptionDialog(provider, e);
	  }
      }

      synchronized (DevicesNWLibraryAction.class) {
	  opStatusInputDialog = null;
	  Hashtable<Integer, OperationStatusRequest> instStore = libraryOpsInstanceStore.get(provider);
	  // osr may be null if validateOpStore removed the operation while the dialog was open.
	  OperationStatusRequest osr = instStore.get(new Integer(inst));

	  // An ignored prompt stays skipped by findNextRequest for as long as the entry exists.
	  if (resp.equals(IGNORE_BUTTON) && osr != null) {
	      osr.ignore = true;
	  }
	  if (res != null && res.size() > 0) {
	      GtObject obj = res.objectAt(0);
	      if (osr != null) {
		  // The reply may carry a new instance and sequence number. The store key is left
		  // unchanged, and promptSeqNum matches seqNum so the answered prompt is not asked again.
		  osr.instNum = getInstanceNumber(obj).intValue();
		  osr.seqNum = osr.promptSeqNum = getSequenceNumber(obj).intValue();
	      }
	  }
      }
      return resp;
  }

  public static Integer getInstanceNumber(GtObject obj) {
      return getInstanceNumber(obj.getAttrList());
  }

  public static Integer getInstanceNumber(GtAttrList al) {
      Integer inst = null;
      GtValue val = al.getSingleValueForAttr("operation instance");

      if (val != null) {
	  try {
	      // Integer.decode also accepts hex and octal, so "010" gives 8. Unparseable text gives
	      // null.
	      inst = Integer.decode(val.getStringValue());
	  } catch (NumberFormatException e) {
	  }
      }
      return inst;
  }

  public static Integer getSequenceNumber(GtObject obj) {
      return getSequenceNumber(obj.getAttrList());
  }

  public static Integer getSequenceNumber(GtAttrList al) {
      Integer sequenceNumber = null;

      GtValue val = al.getSingleValueForAttr("resource identifier");
      String tmp = val.getStringValue();

      // the sequence number is the part of the identifier between the parentheses
      int beginSeqnum = tmp.indexOf("(");
      int endSeqnum = tmp.indexOf(")");	      

      try {
	  // For example, "x(42)" gives 42. Only NumberFormatException is caught, so an identifier
	  // without both parentheses makes substring throw.
	  sequenceNumber = Integer.decode(tmp.substring(beginSeqnum+1, endSeqnum));
      } catch (NumberFormatException e) {}
      return sequenceNumber;
  }
}
