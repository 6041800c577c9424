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
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The top level server folder.
 */
public class DevicesNWServerNode extends NetWorkerServerNode {
	public static final String IGNORE_BUTTON = I18N.JI18N(36574, "Ignore");
	public static final String DIALOG_CANCLED = "Dialog Cancled";

	/**
	 * A single dialog reference is shared across all service providers.
	 */
	private static OpStatusDialog opStatusInputDialog = null;
	/**
	 * Tracked operations are kept per provider and keyed by operation instance number.
	 */
	private static Map<ServiceProvider, Map<Integer, OperationStatusRequest>> libraryOpsInstanceStore =
		new HashMap<ServiceProvider, Map<Integer, OperationStatusRequest>>();

    public DevicesNWServerNode() {
    }

	public DevicesNWServerNode(RootNavigationNode rootNode, ServiceProvider provider) {
		super(rootNode, provider);
	}

	public boolean allowsChildren() {
		return true;
	}

	public NavigationNode[] buildChildren() {
		NavigationNode[] children = null;

		ArrayList<NavigationNode> childrenList = new ArrayList<NavigationNode>();

		// The list order sets the order of the child nodes. The CloudBoost and VMware proxy nodes
		// appear only on the matching server versions.
		childrenList.add(new DevicesNWDeviceFolder(getServer(), getRootNode(), getServiceProvider()));
		childrenList.add(new DevicesNWDataDomainFolder81(getRootNode(), getServiceProvider()));
		if (NetWorkerUtil.isNW901(getServiceProvider())) {
			childrenList.add(new DevicesNWCloudBoostFolder(getRootNode(), getServiceProvider()));
		}
		childrenList.add(new DevicesNWNASDeviceFolder(getServer(), getRootNode(), getServiceProvider()));
		childrenList.add(new DevicesNWLibraryFolder(getServer(), getRootNode(), getServiceProvider()));
		childrenList.add(new DevicesCnfNWStorageNodeFolder(getRootNode(), getServiceProvider()));
		childrenList.add(new NetWorkerResourceNode(getServer(), "NSR stage",
				NetWorkerConstants.GTV_NSRTYPE_STAGE_PL, "i_tree_stage_16", getRootNode(), getServiceProvider()));
		childrenList.add(new VirtualizationNWVBANode(getServer(), getRootNode(), getServiceProvider()));
		if (NetWorkerUtil.isNW91(getServiceProvider()) || NetWorkerUtil.isNW9050(getServiceProvider())) {
			childrenList.add(new VMWareProxyNode(getServer(), getRootNode(), getServiceProvider()));
		}

		children = new NavigationNode[childrenList.size()];
		children = childrenList.toArray(children);

		return (children);
	}

	/**
	 * Gets a list of classes for the NavigationNode which implement the
	 * BasicAction interface which represent the actions that are valid for the
	 * NavigationNode When the user invokes the action from the popup menu, this
	 * class will be instantiated and used to actually perform the action. The
	 * order that the array of classes is returned determines the order that the
	 * action will appear in the popup menu.
	 */
    public Class[] getNodeActionClasses() {
        Class[] cltmp = super.getNodeActionClasses();
        if (!isKeystone()) {
            return cltmp;
        }

        // For keystone, Scan and Configure are appended after the inherited actions, so they
        // appear last in the popup menu.
        Class[] classes = new Class[cltmp.length+2];
    	System.arraycopy(cltmp, 0, classes, 0, cltmp.length);
        classes[cltmp.length] = DevicesCnfNWServerActions.ScanServerAction.class;
        classes[cltmp.length+1] = DevicesCnfNWServerActions.ConfigureServerAction.class;
        return classes;
    }

    public Class[] getDetailsActionClasses() {
        Class[] cltmp = super.getDetailsActionClasses();
        if (!isKeystone()) {
            return cltmp;
        }

        Class[] classes = new Class[cltmp.length+2];
    	System.arraycopy(cltmp, 0, classes, 0, cltmp.length);
        classes[cltmp.length] = DevicesCnfNWServerActions.ScanServerAction.class;
        classes[cltmp.length+1] = DevicesCnfNWServerActions.ConfigureServerAction.class;
        return classes;
    }

    public BasicAction[] detailsActionsToEnable() {
        BasicAction[] batmp = super.detailsActionsToEnable();
        if (!isKeystone()) {
            return batmp;
        }

        // The order here must match getDetailsActionClasses, with Scan first and then Configure.
        BasicAction[] actions = new BasicAction[batmp.length+2];
        System.arraycopy(batmp, 0, actions, 0, batmp.length);
        actions[batmp.length] = getRootNode().getDetailsActionForNode(this.getClass(),
                DevicesCnfNWServerActions.ScanServerAction.class);
        actions[batmp.length+1] = (getRootNode().getDetailsActionForNode(this.getClass(),
                DevicesCnfNWServerActions.ConfigureServerAction.class));
        return actions;
    }

    public void updateChanged(String key, Object arg) {
        super.updateChanged(key, arg);
        if (!isKeystone()) {
            return;
        }

		GtMessageResponse resp = (GtMessageResponse) arg;
		// When there is no response data, the method returns before validateOpStore, so tracked
		// operations are kept as they are. A non-null arg must be a GtMessageResponse.
		if (resp == null || resp.responseData == null || resp.responseData.size() <= 0) {
			return;
		}

		if (key.equals("monitoring")) {
			GtValueList statusResources = new GtValueList();

            // The return event data is a list of resources (which typically only has one item).
            for (int i = 0; i < resp.responseData.size(); i++) {
				GtAttrList al = resp.responseData.objectAt(i).getAttrList();
				String type = al.getSingleValueForAttr("data_type").getStringValue();
				if (type.equals("nsr_opstat")) {
					// only handle the NSR_OPSTAT object
					String status = al.getSingleValueForAttr("status").getStringValue();
					// Finished operations are left out on purpose, so that validateOpStore removes
					// them from tracking.
					if (status.equals("Queued") || status.equals("Running")) {
						// only handle the operations that are queued or running
						statusResources.addValue(new GtValue(al));
					}
				}
			}

			// now that we have the current status values, let's process them
			validateOpStore(getServiceProvider(), statusResources);
		}
    }

	/**
	 * This class collects the information from the nsr_opstat return event data.
	 */
	public static class OperationStatusRequest {
		public int instNum; // operation instance
		public int seqNum; // current sequence number assigned to this operation
		public int promptSeqNum; // sequence number of the prompt
		public String prompt; // prompt message to show to the user
		public boolean ignore; // whether to ignore this operation

		public OperationStatusRequest(int instNum, int seqNum, int promptSeqNum, String prompt) {
			this.instNum = instNum;
			this.seqNum = seqNum;
			this.promptSeqNum = promptSeqNum;
			this.prompt = prompt;
		}
	}

	/**
	 * This is a simple dialog used to inquire of a yes/no question of the library
	 * operation being monitored for the callback.
	 */
	public static class OpStatusDialog extends GwtDialog {
		public int instNum;					// instance number of the operation being monitored
		public boolean cancled;				// whether the dialog was cancled by a different operation
		public ServiceProvider opProvider;	// service provider that owns the operation

		public OpStatusDialog(ServiceProvider provider, String title, String message,
				String[] buttons, String defaultButton, GtObject meta, int instNum) {
			super (provider, title, true, message, buttons, buttons, null, defaultButton, null, meta, null);
			this.instNum = instNum;
			this.opProvider = provider;
		}
	}

	/**
	 * Add an operation to monitor
	 */
	public static void insertNewOperation(ServiceProvider provider, Integer inst) {
		synchronized(DevicesNWLibraryAction.class) {
			Map<Integer, OperationStatusRequest> instStore = libraryOpsInstanceStore.get(provider);
			if (instStore == null) {
				instStore = new HashMap<Integer, OperationStatusRequest>();
				libraryOpsInstanceStore.put(provider, instStore);
			}
			OperationStatusRequest osr = new OperationStatusRequest(inst.intValue(), 0, 0, null);
			instStore.put(inst, osr);
		}
	}

	/**
	 * Examine the data from the monitor rsult callback for the operation that is
	 * being monitored. The 'user_input' attribute indicates whether the operation
	 * requires user input while the 'prompt' attribute gives the message to display to
	 * get the user input.
	 */
	public static void validateOpStore(ServiceProvider provider, GtValueList statusResources) {
		// This lock on DevicesNWLibraryAction.class is shared with handleNextInputRequest and
		// showSupplyInputDialog, and it guards both libraryOpsInstanceStore and
		// opStatusInputDialog. The dialog itself is shown outside the lock, so later callbacks can
		// still cancel it while it is open.
		synchronized(DevicesNWLibraryAction.class) {		// synchronize so only one thread at a time
			Map<Integer, OperationStatusRequest> instStore;
			instStore = libraryOpsInstanceStore.get(provider);
			if (instStore == null || instStore.size() == 0) {
				// no more operations to monitor.
				return;
			}

			// go through all the current monitored operations and see if they are still
			// reported as active. If they aren't, remove them and dispose the user input
			// dialog if it is active for them.
			Iterator<Map.Entry<Integer, OperationStatusRequest>> iterator =
					instStore.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<Integer, OperationStatusRequest> entry = iterator.next();
				Integer key = entry.getKey();
				boolean found = false;
				if (statusResources != null) {
					for (int i = 0; i < statusResources.size(); i++) {
						GtAttrList al = statusResources.valueAt(i).getAttrListValue();
						// Each status resource must carry a numeric "operation instance". A null
						// result here fails on intValue().
						Integer instNum = getInstanceNumber(al);
						if (instNum.intValue() == key.intValue()) {
							found = true;
							break;
						}
					}
				}
				if (!found) {
					// Any tracked operation missing from the active list is dropped. A list
					// holding only non-active resources therefore clears every tracked operation
					// of this provider.
					iterator.remove();
					if (opStatusInputDialog != null && opStatusInputDialog.instNum == key.intValue()
							&& opStatusInputDialog.opProvider == provider) {
						// the dialog is around, but the operation is no longer active
						opStatusInputDialog.cancled = true;
						opStatusInputDialog.dispose();
					}
				}
			}

	        // Update the tracked operations from the current status resources
	        for (int i = 0; i < statusResources.size(); i++) {
	        	GtAttrList al = statusResources.valueAt(i).getAttrListValue();
				Integer instNum = getInstanceNumber(al);
				Integer seqNum = getSequenceNumber(al);
	        	OperationStatusRequest osr = instStore.get(instNum);
	        	if (osr == null) {
	        		// we don't track this operation
	        		continue;
	        	}

	        	GtValue val = al.getSingleValueForAttr("user_input");
				if (val != null && val.getBooleanValue() == true) {
					// user input is requested; check whether there is a prompt message to display.
					GtValue prompt = al.getSingleValueForAttr("prompt");
					if (prompt == null) {
						osr.seqNum = seqNum.intValue();
						osr.prompt = null;
					} else {
						osr.seqNum = seqNum.intValue();
						osr.prompt = prompt.getStringValue();
						// When a newer prompt arrives for the operation whose dialog is already
						// open, the text is replaced in place instead of opening a second dialog.
						if (opStatusInputDialog != null &&
								opStatusInputDialog.instNum == osr.instNum &&
								opStatusInputDialog.opProvider == provider &&
								osr.seqNum > osr.promptSeqNum) {
							// modify the existing dialog with the new prompt message
							osr.promptSeqNum = osr.seqNum;
							GtAttr attr = new GtAttr("msg", GtValue.GT_ATTRLIST);
							GtAttrList tal = new GtAttrList();
							tal.addAttr(new GtAttr("text", new GtValue(osr.prompt)));
							tal.addAttr(new GtAttr("flags", new GtValue("force_resize")));
							attr.addValue(new GtValue(tal));
							opStatusInputDialog.updateMeta(attr);
						}
					}
				} else {
					// there isn't a user input request necessary at this point
					osr.seqNum = seqNum.intValue();
					osr.prompt = null;
					// The operation no longer waits for input, so its open dialog is closed and
					// flagged cancelled. showSupplyInputDialog then sends no reply for it.
					if (opStatusInputDialog != null &&
							opStatusInputDialog.instNum == osr.instNum &&
							opStatusInputDialog.opProvider == provider) {
						// dispose the active dialog
						opStatusInputDialog.cancled = true;
						opStatusInputDialog.dispose();
					}
				}
			}

			// Only one prompt dialog exists at a time across all providers. While one is open,
			// newer prompts wait in the store until it closes.
			if (opStatusInputDialog != null) {
				// there is an active dialog, so it needs to be used
				return;
			}
		}
		// at this point there is no more active dialog
		handleNextInputRequest(provider);
	}

	private static OperationStatusRequest findNextRequest(Map<Integer, OperationStatusRequest> instStore) {
		Iterator<OperationStatusRequest> elem = Collections.synchronizedMap(instStore).values().iterator();
		while (elem.hasNext()) {
			OperationStatusRequest osr = elem.next();
			// A request needs the user only when it has a prompt, is not ignored, and has a
			// sequence number newer than the last one prompted. Example: seqNum 5 with
			// promptSeqNum 3 is picked, while 5 with 5 is not.
			if (osr != null && osr.prompt != null && osr.ignore == false && osr.seqNum > osr.promptSeqNum) {
				return osr;
			}
		}
		return (null);
	}

	/**
	 * Search the map for the next inputMessadge that needs to be processed
	 */
	public static void handleNextInputRequest(ServiceProvider provider) {
		OperationStatusRequest osr = null;
		ServiceProvider currentProvider = provider;
		synchronized(DevicesNWLibraryAction.class) {
			// see if there are any entries left in the map for the current session
			Map<Integer, OperationStatusRequest> instStore;
			instStore = libraryOpsInstanceStore.get(provider);
			osr = findNextRequest(instStore);
			if (osr == null) {
				// When this provider has nothing pending, other providers are searched. The dialog
				// and the server reply then go through the provider that owns the request.
				for (ServiceProvider key : libraryOpsInstanceStore.keySet()) {
					if (key == provider) {
						continue;
					}
					instStore = libraryOpsInstanceStore.get(key);
					osr = findNextRequest(instStore);
					if (osr != null) {
						currentProvider = key;
						break;
					}
				}
				if (osr == null) {
					return;
				}
			}
			// Marking the prompt as shown before releasing the lock stops findNextRequest from
			// returning the same request again. This is what ends the recursion below.
			osr.promptSeqNum = osr.seqNum;
		}

		// now that we have an osr to display the dialog with, call showSupplyInputDialog().
		// The dialog is shown outside of the lock.
		showSupplyInputDialog(currentProvider, osr.prompt, osr.instNum);

		// see if there is another operation that needs user input
		handleNextInputRequest(currentProvider);
	}

	/**
	 * Displays the supply questions dialog and returns the value that is chosen by the user.
	 */
	public static String showSupplyInputDialog(ServiceProvider provider, String prompt, int inst) {
		GtObject request = new GtObject();
		String op = null;

		request.addAttr(new GtAttr("server_name", new GtValue(provider.getCurrentServer())));
		request.addAttr(new GtAttr("operation instance", new GtValue(String.valueOf(inst))));

		String[] buttons = new String[3];
		buttons[0] = GwtDialog.YES_BUTTON;
		buttons[1] = GwtDialog.NO_BUTTON;
		buttons[2] = IGNORE_BUTTON;

		OpStatusDialog dialog = new OpStatusDialog(provider, I18N.JI18N( 17170, "Question"),
				 prompt, buttons, GwtDialog.YES_BUTTON,
				 (GtObject)GwtDialog.messageDialogMeta.clone(), inst);
		synchronized(DevicesNWLibraryAction.class) {
			opStatusInputDialog = dialog;
		}
		dialog.show();
		String resp = dialog.getResult();

		GtObjectList res = null;
		// A dialog cancelled by validateOpStore, or answered with Ignore, sends nothing to the
		// server.
		if (dialog.cancled == false && !resp.equals(IGNORE_BUTTON)) {
			if (resp.equals(GwtDialog.YES_BUTTON)) {
				op = "prompt_yes";
			} else if (resp.equals(GwtDialog.NO_BUTTON)) {
				op = "prompt_no";
			} else {
				// unknown response, return
				synchronized(DevicesNWLibraryAction.class) {
					opStatusInputDialog = null;
				}
				return (null);
			}

			// the reponse was yes or no, so now tell the server how to proceed
			request.addAttr(new GtAttr("operation", new GtValue(op)));

			try {
				res = provider.sendMessage(
						"networker/start_nsr_opstat_operation",
						request, "networker/start_nsr_opstat_operation");
			} catch (Exception e) {
				GwtDialog.exceptionDialog(provider, e);
			}
		}
		synchronized(DevicesNWLibraryAction.class) {
			// Clearing the field lets the next validateOpStore call move on to
			// handleNextInputRequest.
			opStatusInputDialog = null;
			Map<Integer, OperationStatusRequest> instStore = libraryOpsInstanceStore.get(provider);
			OperationStatusRequest osr = instStore.get(new Integer(inst));
			if (resp.equals(IGNORE_BUTTON) && osr != null) {
				// An ignored operation is skipped by findNextRequest for as long as it stays
				// tracked, even if new prompts arrive.
				osr.ignore = true;
			}
			if (res != null && res.size() > 0) {
				GtObject obj = res.objectAt(0);
				if (osr != null) {
					// update the tracked operation from the server response
					osr.instNum = getInstanceNumber(obj).intValue();
					// Setting both numbers from the server reply marks the current prompt as
					// handled. The dialog comes back only for a later sequence number.
					osr.seqNum = osr.promptSeqNum = getSequenceNumber(obj).intValue();
				}
			}
		}
		return (resp);
	}

	public static Integer getInstanceNumber(GtObject obj) {
		return getInstanceNumber(obj.getAttrList());
	}

	/**
	 * Returns null when the attribute is absent or not an integer, for example "abc".
	 */
	public static Integer getInstanceNumber(GtAttrList al) {
		Integer inst = null;
		GtValue val = al.getSingleValueForAttr("operation instance");
		if (val != null) {
			try {
				inst = Integer.decode(val.getStringValue());
			} catch (NumberFormatException e) {
				// value doesn't represent an integer
				inst = null;
			}
		}
		return (inst);
	}

	public static Integer getSequenceNumber(GtObject obj) {
		return getSequenceNumber(obj.getAttrList());
	}

	/**
	 * Reads the number between the first "(" and the first ")" of "resource identifier". For
	 * example, "...(17)" gives 17. The attribute must be present and contain both parentheses.
	 * Integer.decode also accepts hex such as "0x11".
	 */
	public static Integer getSequenceNumber(GtAttrList al) {
		Integer sequenceNumber = null;
		// the resource identifier contains the sequence number of this object in parentheses
		GtValue val = al.getSingleValueForAttr("resource identifier");
		String tmp = val.getStringValue();
		int beginSeqnum = tmp.indexOf("(");
		int endSeqnum = tmp.indexOf(")");
		try {
			sequenceNumber = Integer.decode(tmp.substring(beginSeqnum+1, endSeqnum));
		} catch (NumberFormatException e) {
			// value doesn't represent an integer
			sequenceNumber = null;
		}
		return (sequenceNumber);
	}
}
