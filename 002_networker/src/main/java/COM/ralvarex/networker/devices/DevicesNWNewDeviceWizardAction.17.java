package COM.ralvarex.networker.devices;
import COM.ralvarex.ddomain.DDomainConstants;
import COM.ralvarex.gems.sadmin.NMCConfigWizardAction;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.framework.GwtClientConnection;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

/**
 	Name:	DevicesNWNewDeviceWizardAction
**/
 
public class DevicesNWNewDeviceWizardAction extends BasicAction implements GtActionListener 
{
	// instance variables 
	
	private boolean isNW80 = false ;
	private int trapdPort;
	private GtValueList existingAFTDDevices;
	private GtObject existingManagedApp;

	private  static final String SKIP_BUTTON = 
		I18N.JI18N(14700, "Skip") ;
		
	private static enum VERIFY { 
		LABEL, SKIP, MOUNT
	}
	
	private static final String QUESTION_RELABEL =
		I18N.JI18N(89660,
		"You are about to relabel volume {0}.\nWould you like to continue?") ;

	public class CreateManagedAppAction extends RemoteAgentWizardInteractionApi.WizardAction 
	{
		String hostName;
		GtAttrList attributes = null;
		
		GtValue hostID = null;
		
		boolean create ;
		boolean gatherUsage;
		boolean snmpEvents;
		
		/**
		 * Reads the panel values at construction, so later panel edits are not seen by this
		 * action.
		 */
		public CreateManagedAppAction(boolean create)
		{	
			this.create = create;
			gatherUsage = getPanel().getValueForAttrInPanel("ddomain.gather usage",
					"gather usage").getBooleanValue();
			snmpEvents = getPanel().getValueForAttrInPanel("ddomain.snmp traps",
					"snmp traps").getBooleanValue();
			hostName = getDDSystemName();
			
			// Copy over any existing attributes if present, as to not destroy the old value's
			// other attributes.
			
			attributes = new GtAttrList();
			
			// Starting from a copy of the existing "attributes" value keeps its other keys. Only
			// community_string and enabled traps are supplied here.
			if (existingManagedApp != null && 
					existingManagedApp.getAttrList().getSingleValueForAttr("attributes") != null)
			{
				attributes = existingManagedApp.getAttrList().getSingleValueForAttr("attributes")
						.getAttrListValue().makeCopy();
			}
			
			GtAttr attr = new GtAttr("community_string", 6);
			GtAttr traps = new GtAttr("enabled traps", 6);
							
			// With usage gathering off, community_string is still added but holds no value.
			if (gatherUsage)
			{
				attr.addValue(new GtValue(getPanel().getStringValueForAttrInPanel("ddomain.community string",
						"community string")));
			}
			
			if (snmpEvents)
			{
				traps = getTraps();
			}
			
			attributes.addAttr(attr);
			attributes.addAttr(traps);
		}
		
		public String getName()
		{
			return hostName;
		}
		
		public String getActionTitle()
		{
			Object[] arguments = {hostName};
			if (create)
			{
				return GstMessageFormat.format(I18N.JI18N(78459,
						"Adding new Host \"{0}\""), arguments);
			}
			else
			{
				return GstMessageFormat.format(I18N.JI18N(78460,
						"Modifying existing Host \"{0}\""), arguments);
			}
		}

		/**
		 * Priority value relative to the other actions here: port change 170, mount 190, label
		 * 200.
		 */
		public int getPriority()
		{
			return 180;
		}
		public String getReviewContents()
		{
			StringBuilder results = new StringBuilder("\n<table align=left frame=void cellpadding=0 cellspacing=1>");

			addReviewItem(results, I18N.JI18N(67439, "Hostname"), hostName);
			// Reads the community string only when gathering is on, because otherwise the
			// attribute has no value.
			if (gatherUsage)
			{
				addReviewItem(results, I18N.JI18N(78461, "Community String"),
					attributes.getSingleValueForAttr("community_string").getStringValue());
			}
			else
			{
				addReviewItem(results, I18N.JI18N(80359, "Gather Usage"),
						I18N.JI18N(2401, "Disabled"));
			}
			
			if (snmpEvents)
			{
				GtValueList vl = attributes.getValueListForAttr("enabled traps");
				addReviewItem(results, I18N.JI18N(78462, "Traps"), formatValueLists(vl));
			}
			else
			{
				addReviewItem(results, I18N.JI18N(80360, "Receive SNMP trap events"),
						I18N.JI18N(2401, "Disabled"));
			}
				
			results.append("</table>");
			return results.toString();
		}
		
		public String invokeAction() throws Exception
		{
			// The whole attribute list, copied and updated in the constructor, is sent as one
			// "attributes" value.
			GtAttr attr = new GtAttr("attributes", new GtValue(attributes));
			GtAttr featureAttr =  new GtAttr("app_feature", 6);
			
			// "managed_event" is the feature listed only when trap events are enabled. Otherwise
			// app_feature is sent empty.
			if (snmpEvents)
			{		
				featureAttr.addValue(new GtValue("managed_event"));
			}
			
			GtValueList vl = new GtValueList();
			try
			{
				if (create)
				{
					NMCConfigWizardAction.addHostWithManagedAppAndFeatures(getServiceProvider(),
							hostName, "DataDomain", DDomainConstants.GTV_DATA_DOMAIN_DESCRIPTION,
							I18N.getBrandLocalisedString("EMC Corporation"), null,
							attr, featureAttr, vl);
					// addHostWithManagedAppAndFeatures reports the new host's ID through vl. The
					// first entry is the only one kept.
					if (vl.size() > 0)
					{
						hostID = vl.valueAt(0);
					}
				}
				else
				{
					// Works on a copy, so existingManagedApp stays unchanged for undo.
					GtObject managedApp = existingManagedApp.makeCopy();
					managedApp.addAttr(attr);
					
					NMCConfigWizardAction.modifyManagedApp(getServiceProvider(), hostName, 
							"DataDomain", managedApp, featureAttr);
				}
			}
			catch (Exception e)
			{
				// The host may already exist when a later step fails, so its ID is kept for undo
				// to remove before the exception is rethrown.
				if (vl.size() > 0)
				{
					hostID = vl.valueAt(0);
				}
				
				throw e;
			}
			
			Object arguments [] = {hostName};
			if (create)
			{
				return GstMessageFormat.format(I18N.JI18N(78463,
						"Successfully added Host \"{0}\""), arguments);
			}
			
			else
			{
				return GstMessageFormat.format(I18N.JI18N(78464,
						"Successfully modified Host \"{0}\""), arguments);
			}
		}
		
		public String undo() throws Exception
		{
			if (create)
			{
				// With no ID captured, undo leaves the server untouched.
				if (hostID != null)
				{
					NMCConfigWizardAction.removeHost(getServiceProvider(), hostID);
				}
			}
			else
			{
				// Rolls back by writing a copy of the managed app read before the wizard ran, with
				// its original app_feature attribute.
				GtObject managedApp = existingManagedApp.makeCopy();
				GtAttr featureAttr = existingManagedApp.getAttrList().getAttr("app_feature");
				
				NMCConfigWizardAction.modifyManagedApp(getServiceProvider(), hostName, 
						"DataDomain", managedApp, featureAttr);
			}
			
			Object [] arguments = {hostName};
			return GstMessageFormat.format(I18N.JI18N(78465,
					"Successfully rolled back Host \"{0}\""), arguments) + "<BR>";
		}
	}
	
	public class ChangeTrapdPortAction extends RemoteAgentWizardInteractionApi.WizardAction 
	{
		int newPort;
		
		public ChangeTrapdPortAction(int newPort)
		{	
			this.newPort = newPort;
		}
		
		public String getName()
		{
			return I18N.JI18N(80361, "Change Port");
		}
		
		public String getActionTitle()
		{
			return I18N.JI18N(80362, "Change SNMP Process Port");
		}

		public int getPriority()
		{
			return 170;
		}
		public String getReviewContents()
		{
			StringBuilder results = new StringBuilder("\n<table align=left frame=void cellpadding=0 cellspacing=1>");
			
			addReviewItem(results, I18N.JI18N(80356, "SNMP Process Port"), String.valueOf(newPort));
			results.append("</table>");
			return results.toString();
		}
		
		public String invokeAction() throws Exception
		{
			GtObject query = new GtObject();
			query.addAttr(new GtAttr("trapd_port", new GtValue(newPort)));
			
			getServiceProvider().sendMessage("snmp/setport", query);
			
			return I18N.JI18N(80363, "Successfully changed port");
		}
		
		/**
		 * Restores the port held in the outer trapdPort field.
		 */
		public String undo() throws Exception
		{
			GtObject query = new GtObject();
			query.addAttr(new GtAttr("trapd_port", new GtValue(trapdPort)));
			
			getServiceProvider().sendMessage("snmp/setport", query);
			
			return I18N.JI18N(80364, "Successfully rolled back port change") ;
		}
	}

	public class VerifyDeviceAction extends LabelDevicesAction 
	{
		
		/**
		 * Uses the no-argument super constructor, so poolName stays null. The device's label is
		 * never changed by this action.
		 */
		public VerifyDeviceAction(String deviceName)
		{
			super();
			this.deviceName = deviceName;
		}
		
		public String getActionTitle()
		{
			Object [] arguments = {deviceName};
			return GstMessageFormat.format(I18N.JI18N(89728,
					"Verifying device \"{0}\""), arguments);
		}

		public String getReviewContents()
		{
			StringBuilder results = new StringBuilder("\n<table align=left frame=void cellpadding=0 cellspacing=1>");

			addReviewItem(results, I18N.JI18N(78467, "Device Name"), deviceName);
			results.append("</table>");
			return results.toString();
		}
		
		public String invokeAction() throws Exception
		{
			try 
			{
				// Any failure of the verify command is ignored, and success is reported
				// regardless.
				sendVerifyCommand();
			}
			catch (Exception e) { }
				
			Object [] arguments = {deviceName};
			return GstMessageFormat.format(I18N.JI18N(89729,
					"Successfully verified device \"{0}\""), arguments);
		}
		
		/**
		 * Verification changes nothing, so there is nothing to roll back.
		 */
		public String undo() throws Exception
		{
			Object [] arguments = {deviceName};
			return GstMessageFormat.format(I18N.JI18N(89730,
					"Nothing to do on \"{0}\""), arguments) + "<BR>";
		}
	}

	public class LabelDevicesAction extends RemoteAgentWizardInteractionApi.WizardAction 
	{
		String deviceName;
		String poolName;
		String volumeLabel;
		
		public LabelDevicesAction() { }
		
		/**
		 * Both device_name and pool_name must be present in al.
		 */
		public LabelDevicesAction(GtAttrList al)
		{	
			deviceName = al.getSingleValueForAttr("device_name").getStringValue();
			poolName = al.getSingleValueForAttr("pool_name").getStringValue();
		}
		
		public LabelDevicesAction(String deviceName, String poolName)
		{
			this.deviceName = deviceName;
			this.poolName = poolName;
		}
		
		public String getName()
		{
			return deviceName;
		}
		
		public String getActionTitle()
		{
			Object [] arguments = {deviceName};
			return GstMessageFormat.format(I18N.JI18N(78466,
					"Labeling device \"{0}\""), arguments);
		}

		public int getPriority()
		{
			return 200;
		}
		public String getReviewContents()
		{
			StringBuilder results = new StringBuilder("\n<table align=left frame=void cellpadding=0 cellspacing=1>");

			addReviewItem(results, I18N.JI18N(78467, "Device Name"), deviceName);
			addReviewItem(results, I18N.JI18N(78457, "Pool Name"), poolName);
			results.append("</table>");
			return results.toString();
		}

		public GtObjectList sendVerifyCommand() throws Exception
		{
			// getSelection() must be a NetWorkerResourceNode, otherwise the cast throws
			// ClassCastException.
			NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
			// Operation 3 is sent before the query, so the query reads the device attributes as
			// they stand after it.
			doDeviceOp(3L, deviceName, null, null);
			
			GtAttrList showList = new GtAttrList();
			GtAttrList query = new GtAttrList();
			query.addAttr(new GtAttr("name", new GtValue(deviceName)));
			
			showList.addAttr(new GtAttr("volume name", new GtValue("string")));
			showList.addAttr(new GtAttr("volume error number", new GtValue("string")));
			showList.addAttr(new GtAttr("volume pool", new GtValue("string")));
			showList.addAttr(new GtAttr("path id", new GtValue("string")));
			showList.addAttr(new GtAttr("volume label", new GtValue("string")));
			
			GtObjectList res = node.performRapQuery("NSR device",
					query, "networker/query_resources", showList);
			
			return res;
		}
		
		public VERIFY verifyLabel() throws Exception
		{
			NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
			GtObjectList res = sendVerifyCommand();
						
			// An empty query result is treated as an unlabeled device, but no volumeLabel is
			// chosen here.
			if (res == null || res.size() == 0)
			{
				return VERIFY.LABEL;
			}
			
			GtValue volErr = res.objectAt(0).getAttrList().getSingleValueForAttr("volume error number");
			GtValue volName = res.objectAt(0).getAttrList().getSingleValueForAttr("volume label");
			
			// No existing label found: pick the next label for the pool.
			if ((isNW80 && volErr != null && volErr.getStringValue().equals("170016")) ||
					(!isNW80 && (volName == null || volName.getStringValue() == null || volName.getStringValue().equals(""))))
			{
				volumeLabel = DevicesNWUtil.getNextLabelForPool(getServiceProvider(), 
						getServiceProvider().getCurrentServer(), poolName);
				
				return VERIFY.LABEL ;
			}
			
			if (isNW80)
			{
				GtValue val = res.objectAt(0).getAttrList().getSingleValueForAttr("path id");

				if (val != null)
				{
					String pathId = val.getStringValue();
					
					// Reached only on NW80 with a path id. existingAFTDDevices must then be
					// non-null, and each entry must hold an attribute list.
					for (int i = 0; i < existingAFTDDevices.size(); i++)
					{
						GtAttrList eal = existingAFTDDevices.valueAt(i).getAttrListValue();
						
						val = eal.getSingleValueForAttr("path id");
						
						if (val != null && pathId.equals(val.getStringValue()))
						{
							// Path matches an existing AFTD device, so mount it
							// rather than label it.
							return VERIFY.MOUNT;
						}
					}
				}
			}
			
			String currVol = null;
			String currPool = null;			
			
			if (volName != null)
			{
				currVol = volName.getStringValue();
			}
			
			GtValue val = res.objectAt(0).getAttrList().getSingleValueForAttr("volume pool");
			
			if (val != null)
			{
				currPool = val.getStringValue();
			}
			
			// Keeps the current label only when the volume is already in the requested pool. Any
			// other pool, or no label, gets the next label for that pool.
			if (currVol != null && currPool != null && currPool.equals(poolName))
			{
				volumeLabel = currVol;
			}
			else
			{
				volumeLabel = DevicesNWUtil.getNextLabelForPool(getServiceProvider(), 
						getServiceProvider().getCurrentServer(), poolName);
			}
	
			String [] buttons = new String [] { GwtDialog.YES_BUTTON, SKIP_BUTTON, GwtDialog.CANCEL_BUTTON };
			Object [] arguments = {volumeLabel};
	
			String question = GstMessageFormat.format(QUESTION_RELABEL, arguments);

			GwtDialog dialog = new GwtDialog(node.getServiceProvider(), 
					I18N.JI18N(17170, "Question"), true, question, buttons, buttons, null, 
					GwtDialog.YES_BUTTON, null, (GtObject)GwtDialog.messageDialogMeta.clone(), null); 
			
			dialog.show();
	
			// Yes relabels and Skip leaves the device alone. Any other result, such as Cancel or
			// closing the dialog, throws and stops the action.
			if (dialog.getResult().equals(GwtDialog.YES_BUTTON))
			{
				return VERIFY.LABEL ;
			}
			else if (dialog.getResult().equals(SKIP_BUTTON)) 
			{
				return VERIFY.SKIP ;
			}
			else
			{
				throw new Exception(I18N.JI18N(89661, 
						"Operation canceled by user"));
			}
		}
		
		public String invokeAction() throws Exception
		{
			VERIFY v = verifyLabel();
			
			if (v == VERIFY.SKIP)
			{
				return I18N.JI18N(89662, 
							"Operation skipped by user");
			}
			else if (v == VERIFY.MOUNT)
			{
				GtAttrList al = new GtAttrList();
				al.addAttr(new GtAttr("device_name", new GtValue(deviceName)));
				
				// Runs the mount inline instead of queuing it as a separate wizard action, so it
				// has no undo entry of its own.
				MountDevicesAction mount = new MountDevicesAction(al);
				mount.invokeAction();
				
				Object [] arguments = {deviceName};
				return GstMessageFormat.format(I18N.JI18N(89731,
					"Device \"{0}\" already labeled. Mounting instead."), arguments);
			}
			
			doDeviceOp(4L, deviceName, volumeLabel, poolName);
			
			Object [] arguments = {deviceName};
			return GstMessageFormat.format(I18N.JI18N(78468,
					"Successfully labeled device \"{0}\""), arguments);
		}
		
		/**
		 * Undo applies operation 2 to the device, and to its "/_AF_readonly" companion on non-NW80
		 * servers. It then applies volume operations 4 and 5 to the volume named volumeLabel.
		 */
		public String undo() throws Exception
		{
			doDeviceOp(2L, deviceName, null, null);
			
			if (!isNW80)
			{
				doDeviceOp(2L, deviceName + "/_AF_readonly", null, null);
			}
			
			removeVolume(4L);
			removeVolume(5L);
			
			Object [] arguments = {deviceName};
			return GstMessageFormat.format(I18N.JI18N(78469,
					"Successfully rolled back label on \"{0}\""), arguments) + "<BR>";
		}
		
		public void doDeviceOp(long operation, String name, String label, String pool) throws Exception
		{
			GtObject query = new GtObject();
			
			query.addAttr(new GtAttr("server_name", new GtValue(getServiceProvider().getCurrentServer())));
			query.addAttr(new GtAttr("name", new GtValue(name)));
			query.addAttr(new GtAttr("operation", new GtValue((int) operation)));
			query.addAttr(new GtAttr("operation_value", new GtValue(0)));

			// Storing the label here lets undo's removeVolume find the volume that was labeled.
			if (label != null)
			{
				volumeLabel = label;
				query.addAttr(new GtAttr("volume_label", new GtValue(label)));
			}
			
			if (pool != null)
			{
				query.addAttr(new GtAttr("volume_pool", new GtValue(poolName)));
			}
			
			// Retry schedule: each of the first four retryable failures waits 6, 12, 18, then 24
			// seconds (60 in all). A fifth failure is rethrown to the outer catch, which asks
			// whether to keep waiting. A Yes answer resets the wait to 6 seconds and starts
			// another round of five attempts. A non-retryable exception is rethrown unchanged.
			int sleepSeconds = 6;
			boolean continueWaiting = true;
			while (continueWaiting)
			{
				try
				{
					for (int i = 0; i < 5; i++)
					{
						try 
						{
							getServiceProvider().sendMessage(
								"networker/start_device_operation", query,
								"networker/start_device_operation");

							continueWaiting = false;
							break;
						}
						catch (Exception e)
						{
							// The last attempt (i == 4) never waits here, so its retryable failure
							// goes straight to the continue-or-cancel question.
							if (i < 4 && isRetryException(e))
							{
                                GwtClientConnection.showProgressDialog(getServiceProvider(),
									I18N.JI18N(91464, "Waiting for NetWorker Media Services to start."),
									sleepSeconds);
								sleepSeconds += 6;
							}
							else
							{
								throw e;
							}
						}
					}
				}
				catch (Exception e)
				{
					if (isRetryException(e))
					{
						String question = I18N.JI18N(91465, "Still waiting for NetWorker"
								+ " Media Services to start.\nDo you want to continue waiting"
								+ " or cancel the operation?");
						
						String [] buttons = new String [] { GwtDialog.YES_BUTTON, GwtDialog.CANCEL_BUTTON };
						
						GwtDialog dialog = new GwtDialog(getServiceProvider(), 
								I18N.JI18N(17170, "Question"), true, question, buttons, buttons, null, 
								GwtDialog.YES_BUTTON, null, (GtObject)GwtDialog.messageDialogMeta.clone(), null); 
						
						dialog.show();
						
						if (dialog.getResult().equals(GwtDialog.YES_BUTTON))
						{
							sleepSeconds = 6;
						}
						else
						{
							throw new Exception(I18N.JI18N(89661, 
									"Operation canceled by user"));
						}
					}
					else
					{
						throw e;
					}
				}
			}						
		}
		
		private boolean isRetryException(Exception e)
		{
			// Only GtException can be retried. Any other exception type always propagates.
			if (e instanceof GtException)
			{
				GtException ex = (GtException)e;
				
				if (ex.isError(GtException.GT_RETRY, GtException.GT_RC_ERRTYPE_NSR, 180) ||
						ex.getMsgId() == 74599 || ex.getMsgId() == 11530 || ex.getMsgId() == 11531)
				{
					return true;
				}
			}
			
			return false;
		}
		
		public void removeVolume(long oper) throws Exception
		{
			GtObject query = new GtObject();
			query.addAttr(new GtAttr("server_name", new GtValue(getServiceProvider().getCurrentServer())));
			query.addAttr(new GtAttr("name", new GtValue(volumeLabel)));
			
			GtObjectList res = getServiceProvider().sendMessage(
					"networker/get_volumes", query,
					"networker/get_volumes");
			
			// Returns quietly when no volume has the label or it has no volume_id, so undo still
			// completes.
			if (res == null || res.size() == 0)
			{
				return;
			}
			
			GtValue vol = res.objectAt(0).getAttrList().getSingleValueForAttr("volume_id");
			
			if (vol == null)
			{
				return;
			}
			
			query = new GtObject();
			
			query.addAttr(new GtAttr("server_name", new GtValue(getServiceProvider().getCurrentServer())));
			query.addAttr(new GtAttr("volume_id", vol));
			query.addAttr(new GtAttr("operation", new GtValue((int) oper)));
			query.addAttr(new GtAttr("operation_value", new GtValue(0F)));
			
			getServiceProvider().sendMessage("networker/start_volume_operation", query,
					"networker/start_volume_operation");
			
			return;
		}
	}
	
	public class MountDevicesAction extends LabelDevicesAction 
	{
		String deviceName;
		
		/**
		 * Only device_name is read. This field hides the inherited deviceName, and doDeviceOp
		 * receives the name explicitly.
		 */
		public MountDevicesAction(GtAttrList al)
		{	
			deviceName = al.getSingleValueForAttr("device_name").getStringValue();
		}

		public String getName()
		{
			return deviceName;
		}
		public String getActionTitle()
		{
			Object [] arguments = {deviceName};
			return GstMessageFormat.format(I18N.JI18N(87784,
					"Mounting device \"{0}\""), arguments);
		}

		public int getPriority()
		{
			return 190;
		}

		public String getReviewContents()
		{
			StringBuilder results = new StringBuilder("\n<table align=left frame=void cellpadding=0 cellspacing=1>");

			addReviewItem(results, I18N.JI18N(78467, "Device Name"), deviceName);
			results.append("</table>");
			return results.toString();
		}
		
		public String invokeAction() throws Exception
		{
			doDeviceOp(1L, deviceName, null, null);
			
			Object [] arguments = {deviceName};
			return GstMessageFormat.format(I18N.JI18N(87785,
					"Successfully Mounted device \"{0}\""), arguments);
		}
		
		public String undo() throws Exception
		{
			doDeviceOp(1L, deviceName, null, null);
			doDeviceOp(1L, deviceName + "/_AF_readonly", null, null);
			
			Object [] arguments = {deviceName};
			return GstMessageFormat.format(I18N.JI18N(87786,
					"Successfully rolled back mount on \"{0}\""), arguments) + "<BR>";
		}
	}
}
