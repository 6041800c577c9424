/*
 * Defines two kinds of undoable wizard step that act on the server of the enclosing action's
 * selected NetWorker node: one labels a device's volume for a pool, and one abstract step adds or
 * modifies a resource. Each step gives the wizard a title, a priority, HTML review rows, an
 * invokeAction that does the work and an undo that reverses it. The label step runs verifyLabel
 * before labeling; verifyLabel picks the label and may ask the user whether to relabel, skip or
 * cancel. The chosen label is kept in volumeLabel so that undo can find and remove the volume.
 * Both step types cast the enclosing action's selection to NetWorkerResourceNode and send their
 * requests through its service provider.
 */
package COM.ralvarex.networker.devices;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.framework.GwtClientConnection;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

/**
 * Every nested step casts getSelection() to NetWorkerResourceNode, so the selection must be such a
 * node whenever a step runs.
 */
public class DevicesNWNewDeviceWizardAction extends BasicAction implements GtActionListener
{

   /**
    * Wizard step that labels one device for a pool and can roll that labeling back.
    */
   public class LabelDevicesAction extends RemoteAgentWizardInteractionApi.WizardAction
      {

         String                     deviceName;
         /**
          * Set by verifyLabel or by doDeviceOp when it is given a label. removeVolume looks
          * volumes up by this value during undo, so undo uses whatever label was last stored, or
          * null if none was.
          */
         String                     volumeLabel;
         String                     poolName;

         public LabelDevicesAction(String deviceName, String poolName)
         {
            this.deviceName = deviceName;
            this.poolName = poolName;
         }

         /**
          * volumeLabel stays unset here, so it is null until verifyLabel or doDeviceOp assigns it.
          */
         public LabelDevicesAction(GtAttrList al)
         {
            deviceName = al.getSingleValueForAttr("device_name").getStringValue();
            poolName = al.getSingleValueForAttr("pool_name").getStringValue();
         }


         public String getName()
         {
            return deviceName;
         }

         public String getActionTitle()
         {
            Object[] arguments = {deviceName};
            return GstMessageFormat.format(I18N.JI18N(78466, "Labeling device \"{0}\""), arguments);
         }

         /**
          * Fixed at 200, whereas resource steps take their priority from the constructor.
          */
         public int getPriority()
         {
            return 200;
         }

         public String getReviewContents()
         {
            StringBuffer results = new StringBuffer("\n<table align=left frame=void cellpadding=0 cellspacing=1>");
            addReviewItem(results, I18N.JI18N(78467,"Device Name"), deviceName);
            addReviewItem(results, I18N.JI18N(78457,"Pool Name"), poolName);
            results.append("</table>");
            return results.toString();
         }

         /**
          * Sends device operation 3 before querying, then reads the "NSR device" resource whose
          * name matches the device and asks for its volume name, pool and label.
          */
         public GtObjectList sendVerifyCommand() throws Exception
         {
            NetWorkerResourceNode node = (NetWorkerResourceNode)DevicesNWNewDeviceWizardAction.this.getSelection();
            doDeviceOp(3L, deviceName, null, null);
            GtAttrList showList = new GtAttrList();
            GtAttrList query = new GtAttrList();
            query.addAttr(new GtAttr("name", new GtValue(deviceName)));
            showList.addAttr(new GtAttr("volume name", new GtValue("string")));
            showList.addAttr(new GtAttr("volume pool", new GtValue("string")));
            showList.addAttr(new GtAttr("volume label", new GtValue("string")));
            GtObjectList res = node.performRapQuery("NSR device", query, "networker/query_resources", showList);
            return res;
         }

         /**
          * Chooses volumeLabel and decides whether labeling goes ahead: LABEL to label, SKIP to
          * leave the device alone; throws if the user cancels.
          */
         public VERIFY verifyLabel() throws Exception
         {
            NetWorkerResourceNode node = (NetWorkerResourceNode)DevicesNWNewDeviceWizardAction.this.getSelection();

            GtObjectList res = sendVerifyCommand();
            // With no matching device row, labeling proceeds without a prompt and volumeLabel
            // keeps its previous value.
            if (res == null || res.size() == 0)
            {
               return VERIFY.LABEL;
            }

            GtValue volName = res.objectAt(0).getAttrList().getSingleValueForAttr("volume label");
            // If the device has no label yet, a fresh label is taken from the pool and labeling
            // proceeds without asking.
            if (volName == null || volName.getStringValue() == null || volName.getStringValue().equals(""))
            {
               volumeLabel = DevicesNWUtil.getNextLabelForPool(DevicesNWNewDeviceWizardAction.this.getServiceProvider(),
                     DevicesNWNewDeviceWizardAction.this.getServiceProvider().getCurrentServer(), poolName);
               return VERIFY.LABEL;
            }


            // Figure Out if the Volume is for the same Pool.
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

            // The current label is reused only when the device's pool equals poolName exactly. If
            // the device is in pool "Default" and the wizard targets "Default", currVol is kept;
            // if the wizard targets "Archive", the next label for "Archive" is fetched instead.
            if (currVol == null || currPool == null || !currPool.equals(poolName))
            {
               volumeLabel = DevicesNWUtil.getNextLabelForPool(DevicesNWNewDeviceWizardAction.this.getServiceProvider(),
                     DevicesNWNewDeviceWizardAction.this.getServiceProvider().getCurrentServer(), poolName);
            }
            else
            {
               volumeLabel = currVol;
            }

            String buttons[] = new String[3];
            buttons[0] = GwtDialog.YES_BUTTON;
            buttons[1] = SKIP_BUTTON;
            buttons[2] = GwtDialog.CANCEL_BUTTON;
            Object[] arguments = {volumeLabel};
            // The question names the label that will be written, whether it is reused or new.
            String question = GstMessageFormat.format(QUESTION_RELABEL, arguments);
            GwtDialog dialog = new GwtDialog(node.getServiceProvider(), I18N.JI18N(17170, "Question"), true, question, 
                                             buttons, buttons, null, GwtDialog.YES_BUTTON, null, (GtObject) 
                                             GwtDialog.messageDialogMeta.clone(), null);
            dialog.show();
        
            // Yes labels and Skip returns SKIP. Any other result, Cancel included, throws, so the
            // step fails with the cancel message.
            if (dialog.getResult().equals(GwtDialog.YES_BUTTON)) 
               return VERIFY.LABEL; 
            else if (dialog.getResult().equals(SKIP_BUTTON))
               return VERIFY.SKIP;
            else
               throw new Exception(I18N.JI18N(89661,"Operation canceled by user"));
         }

         /**
          * Returns a skip message without labeling when the user chose Skip.
          */
         public String invokeAction() throws Exception
         {
            VERIFY v = verifyLabel();
            if (v == VERIFY.SKIP)
                return I18N.JI18N(89662, "Operation skipped by user");
            // Operation 4 with label and pool. doDeviceOp also stores the label into volumeLabel,
            // which undo later relies on.
            doDeviceOp(4L, deviceName, volumeLabel, poolName);
            Object[] arguments = {deviceName};
            return GstMessageFormat.format(I18N.JI18N(78468, "Successfully labeled device \"{0}\""), arguments);
         }

         /**
          * Sends operation 2 to the device and to its "/_AF_readonly" companion, then runs volume
          * operations 4 and 5 on the volume named by volumeLabel.
          */
         public String undo() throws Exception
         {
            doDeviceOp(2L, deviceName, null, null);
            doDeviceOp(2L, deviceName + "/_AF_readonly", null, null);
            removeVolume(4L);
            removeVolume(5L);
            Object[] arguments = {deviceName};
            return GstMessageFormat.format(I18N.JI18N(78469, "Successfully rolled back label on \"{0}\""), arguments) + "<BR>";
         }

         /**
          * Builds a start_device_operation request for the current server and sends it, retrying
          * while the media services report they are not ready. A non-null label is also stored in
          * volumeLabel.
          */
         public void doDeviceOp(long operation, String name, String label, String pool) throws Exception
         {
            GtObject query = new GtObject();
            query.addAttr(new GtAttr("server_name", new GtValue(DevicesNWNewDeviceWizardAction.this.getServiceProvider().getCurrentServer())));
            query.addAttr(new GtAttr("name", new GtValue(name)));
            query.addAttr(new GtAttr("operation", new GtValue((int)operation)));
            query.addAttr(new GtAttr("operation_value", new GtValue(0)));
            if (label != null)
            {
               volumeLabel = label;
               query.addAttr(new GtAttr("volume_label", new GtValue(label)));
            }
            if (pool != null)
            {
               // The value sent is the poolName field; the pool argument only decides whether
               // volume_pool is included.
               query.addAttr(new GtAttr("volume_pool", new GtValue(poolName)));
            }

            // Retry while the media services are still starting up.
            int i = 0;
            int sleepSeconds = 6;
            // At most five sends. After each retryable failure on sends one to four, a progress
            // dialog is shown with sleepSeconds growing 6, 12, 18, 24 before the next try. A fifth
            // failure is rethrown, so the loop ends only by break or by an exception.
            while( i < 5)
            {
               try
               {
                  DevicesNWNewDeviceWizardAction.this.getServiceProvider().sendMessage("networker/start_device_operation", query, "networker/start_device_operation");
                  break;
               }
               catch (Exception e)
               {
                  // The i < 4 test means the fifth attempt's failure is never retried, whatever
                  // its code.
                  if (i < 4 &&
                        e instanceof GtException)
                  {
                     GtException ex = (GtException)e;
                     // Retryable cases are the NSR retry error 180 or message ids 74599, 11530 and
                     // 11531. Any other GtException, and any non-Gt exception, is rethrown at
                     // once.
                     if (ex.isError(GtException.GT_RETRY, GtException.GT_RC_ERRTYPE_NSR, 180) ||
                           ex.getMsgId() == 74599 || ex.getMsgId() == 11530 || 
                           ex.getMsgId() == 11531)
                     {
                        GwtClientConnection.showProgressDialog(DevicesNWNewDeviceWizardAction.this.getServiceProvider(),
                                                               I18N.JI18N(83541,"Waiting for NetWorker media services to start."),
                                                               sleepSeconds);
                        sleepSeconds += 6;
                        i++;
                        continue;
                     }
                  }
                  throw e;
               }
            }
         }

         /**
          * Finds the first volume named volumeLabel on the current server and sends it the volume
          * operation oper. It returns quietly when no volume or no volume_id is found, so undo
          * does not fail on a volume that was never created.
          */
         public void removeVolume(long oper) throws Exception
         {
            GtObject query = new GtObject();
            query.addAttr(new GtAttr("server_name", new GtValue(DevicesNWNewDeviceWizardAction.this.getServiceProvider().getCurrentServer())));
            query.addAttr(new GtAttr("name", new GtValue(volumeLabel)));
            GtObjectList res = DevicesNWNewDeviceWizardAction.this.getServiceProvider().sendMessage("networker/get_volumes",
                  query, "networker/get_volumes");

            if (res == null || res.size() == 0)
            {
               return;
            }
            GtValue vol = res.objectAt(0).getAttrList().getSingleValueForAttr("volume_id");
            if (vol == null) return;
            query = new GtObject();
            query.addAttr(new GtAttr("server_name", new GtValue(DevicesNWNewDeviceWizardAction.this.getServiceProvider().getCurrentServer())));
            query.addAttr(new GtAttr("volume_id", vol));
            query.addAttr(new GtAttr("operation", new GtValue((int)oper)));
            query.addAttr(new GtAttr("operation_value", new GtValue((float)0)));
            DevicesNWNewDeviceWizardAction.this.getServiceProvider().sendMessage("networker/start_volume_operation", query,
                  "networker/start_volume_operation");
         }
      }

   /**
    * Wizard step that creates a resource of resourceType, or modifies an existing one, from
    * resourceAttrs. Undo deletes a created resource or writes back the values saved in
    * existingResource.
    */
   public abstract class WizardResourceAction extends RemoteAgentWizardInteractionApi.WizardAction
      {

         int priority;
         String resourceName;
         String resourceType;
         String title;
         GtAttrList resourceAttrs;
         GtAttrList resourceMetaAttrs;
         /**
          * Object returned by the add or modify request, or null. Undo of a create takes the
          * resource identifier from it when present.
          */
         GtObject newResource;
         /**
          * Snapshot of the original values of a modified resource, filled by setExistingResource.
          * Undo of a modify sends exactly this list.
          */
         GtAttrList existingResource;
         boolean create;
         /**
          * When true, invokeAction makes one extra attempt if the first request throws.
          */
         boolean doTwice;


         public WizardResourceAction(String type, String title, int priority, boolean create, boolean doTwice)
         {
            resourceType = type;
            this.title = title;
            this.create = create;
            this.priority = priority;
            this.doTwice = doTwice;
         }

         /**
          * resourceAttrs is read by invokeAction and setExistingResource, so it must be filled
          * before either runs.
          */
         abstract public void setupAction(GtAttrList al);

         /**
          * Type and name are joined with no separator, so type "NSR pool" with name "x" gives "NSR
          * poolx".
          */
         public String getName()
         {
            return resourceType + resourceName;
         }

         public String getActionTitle()
         {
            Object[] arguments = {title, resourceName};
            if (create)
            {
               return GstMessageFormat.format(I18N.JI18N(78470, "Adding new {0} \"{1}\""), arguments);
            }
            else
            {
               return GstMessageFormat.format(I18N.JI18N(78471, "Modifying existing {0} \"{1}\""), arguments);
            }
         }

         public int getPriority()
         {
            return priority;
         }

         abstract public void addAttrsReviewContents(StringBuffer results);

         public String getReviewContents()
         {
            StringBuffer results = new StringBuffer("\n<table align=left frame=void cellpadding=0 cellspacing=1>");
            addAttrsReviewContents(results);
            results.append("</table>");
            return results.toString();
         }

         /**
          * Sends copies of resourceAttrs and any meta attributes, so the stored lists are not the
          * object that handleRapResource adds server_name and type to.
          */
         public String invokeAction() throws Exception
         {
            GtObject resource = new GtObject();
            resource.addAttrList((GtAttrList)resourceAttrs.makeCopy());
            if (resourceMetaAttrs != null) resource.addMetaAttrList((GtAttrList)resourceMetaAttrs.makeCopy());
            boolean tryAgain = true;
            // The first attempt's exception is dropped and the same object is sent once more. Only
            // the second attempt's failure reaches the caller.
            if (doTwice)
            {
               try
               {
                  newResource = handleRapResource(resource, resourceType);
                  tryAgain = false;
               }
               catch (Exception e)
               {
                  // a failed first attempt is retried below
               }
            }
            if (tryAgain)
            {
               newResource = handleRapResource(resource, resourceType);
            }
            Object[] arguments = {title, resourceName};
            if (create)
            {
               return GstMessageFormat.format(I18N.JI18N(78472, "Successfully added new {0} \"{1}\""), arguments);
            }
            else
            {
               return GstMessageFormat.format(I18N.JI18N(78473, "Successfully modified existing {0} \"{1}\""), arguments);
            }
         }

         /**
          * Sends message 6 with the resource identifier when the step created the resource, or
          * message 5 with the saved original values when it modified one.
          */
         public String undo() throws Exception
         {
            NetWorkerResourceNode node = (NetWorkerResourceNode)DevicesNWNewDeviceWizardAction.this.getSelection();

            GtObject query = new GtObject();
            if (node.getServer() != null) query.addAttr(new GtAttr("server_name", new GtValue(node.getServer())));
            query.addAttr(new GtAttr("type", new GtValue(resourceType)));
            if (create)
            {
               // If the add request returned no object, the identifier is found by querying the
               // resource by type and name.
               GtAttr id = newResource != null ? newResource.getAttrList().findAttr("resource identifier")
                     : findCreatedResourceId(node);
               query.addAttr(id);

            }
            else
            {
               // Message 5 is the same one handleRapResource uses to modify, so this writes the
               // captured original attribute values back.
               query.addAttrList(existingResource);
            }

            node.getServiceProvider().sendMessage(node.getMessage(create ? 6 : 5),
                  query);
            Object[] arguments = {title, resourceName};
            return GstMessageFormat.format(I18N.JI18N(78474, "Successfully rolled back {0} \"{1}\""), arguments) + "<BR>";
         }

         /**
          * Looks up the resource identifier of the created resource by type and name, for when the
          * add request returned no object.
          */
         private GtAttr findCreatedResourceId(NetWorkerResourceNode node) throws Exception
         {
            GtAttrList query = new GtAttrList();
            query.addAttr(new GtAttr("name", new GtValue(resourceName)));
            GtAttrList showList = new GtAttrList();
            showList.addAttr(new GtAttr("resource identifier", new GtValue("string")));
            GtObjectList res = node.performRapQuery(resourceType, query, "networker/query_resources", showList);
            if (res == null || res.size() == 0) return null;
            return res.objectAt(0).getAttrList().findAttr("resource identifier");
         }

         /**
          * Keeps from al only the attributes whose names appear in resourceAttrs, plus the
          * resource identifier, so the rollback restores just the fields this step changes. Names
          * missing from al are skipped.
          */
         public void setExistingResource(GtAttrList al)
         {
            existingResource = new GtAttrList();
            for (int i = 0; i < resourceAttrs.size(); i++)
            {
               GtAttr attr = al.findAttr(((GtAttr)resourceAttrs.elementAt(i)).getName());
               if (attr != null) existingResource.addAttr(attr);
            }
            existingResource.addAttr(al.findAttr("resource identifier"));
         }

         /**
          * Adds the server name (when the node has one) and the type to the given object, then
          * sends it with message 4 to create or 5 to modify. Returns the first object of the
          * reply, or null if the reply is empty.
          */
         public GtObject handleRapResource(GtObject resource, String type) throws Exception
         {
            NetWorkerResourceNode node = (NetWorkerResourceNode)DevicesNWNewDeviceWizardAction.this.getSelection();

            if (node.getServer() != null) resource.addAttr(new GtAttr("server_name", new GtValue(node.getServer())));
            resource.addAttr(new GtAttr("type", new GtValue(type)));

            String msgType = node.getMessage(create ? 4 : 5);

            GtObjectList res = node.getServiceProvider().sendMessage(msgType, resource,
                  msgType);

            if (res != null && res.size() > 0)
            {
               return res.objectAt(0);
            }
            return null;
         }
      }

   /**
    * Result of verifyLabel: LABEL to write the label, SKIP to leave the device unlabeled.
    */
   private enum VERIFY
   { LABEL, SKIP };

   /**
    * Used both as a button label and as the value compared with the dialog result, so the two
    * always match.
    */
   private static final String SKIP_BUTTON = I18N.JI18N(14700, "Skip");
   private static final String QUESTION_RELABEL = I18N.JI18N(89660,
         "You are about to relabel volume {0}.\nWould you like to continue?");
}
